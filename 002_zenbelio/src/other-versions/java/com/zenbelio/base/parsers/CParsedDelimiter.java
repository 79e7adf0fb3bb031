package com.zenbelio.base.parsers;

/**
 * INTRODUCTION
 * 
 * The CParsedDelimiter is a class that accumulates the response data for a buffer
 * and then processes it line by line.
 * 
 * This class must be inheritted.
 */
public abstract class CParsedDelimiter extends CParsedObj
{
	private StringBuilder m_sLine;
	
	protected int m_nLineNumber = 0;
	
	/**
	 * Constructs a CParsedDelimiter.
	 * 
	 */
	public CParsedDelimiter()
	{
		m_sLine = new StringBuilder();
	}
	
	/**
	 * Overriden by subclass. Cleans up the object.
	 * @throws Throwable
	 */
	@Override
	public void finalize() throws Throwable
	{
		super.finalize();
	}
	
	/**
	 * Processes a line of read data.
	 * 
	 * @param sLine The line.
	 * 
	 * @return The result of the line parsing.
	 */
	protected abstract int ProcessLine(StringBuilder sLine);
	
	/**
	 * Processes the buffer of read data.
	 * 
	 * @param bIsEndOfFile True if at the end of file. Otherwise, false.  
	 * 
	 * @return The result.
	 */
	@Override
	protected int ProcessData(boolean bIsEndOfFile)
	{
		int nRc = RET_OKAY;
		
		// Data of one character or less is left in the buffer for the next read; at end of file it
		// is processed as the last line.
		if((m_sData != null) && ((m_sData.length() > 1) || bIsEndOfFile))
		{
			int nStartOfLine = 0;
			int nCarriageReturn = m_sData.indexOf("\r", nStartOfLine);
			int nLineFeed = m_sData.indexOf("\n", nStartOfLine);
			int nEndOfLine = nLineFeed;
			// For the first line, a CR before the LF ends the line at the CR.
			if((nCarriageReturn > -1) && (nCarriageReturn < nLineFeed))
			{
				nEndOfLine = nCarriageReturn;
			}
			
			// Stops on a line result of RET_END_OF_FILE, on cancel, or when no further LF is
			// found.
			while((nEndOfLine > -1) && (nRc != RET_END_OF_FILE) && (!GetCancel()))
			{
				m_sLine.setLength(0);
				//Check to see if the data is still valid.
				if((m_sData != null) && (m_sData.length() > 0))
				{
					m_sLine.append(m_sData.substring(nStartOfLine, nEndOfLine));
					nRc = ProcessLine(m_sLine);
					// Skips the terminator (CR, LF or CR LF), so the next line search starts just
					// past it.
					nStartOfLine = nEndOfLine + 1;
					if((m_sData.charAt(nEndOfLine) == '\r') && (nStartOfLine < m_sData.length()) && (m_sData.charAt(nStartOfLine) == '\n'))
					{
						nStartOfLine++;
					}
					nEndOfLine = m_sData.indexOf("\n", nStartOfLine);
					if((nEndOfLine > nStartOfLine) && (m_sData.charAt(nEndOfLine - 1) == '\r'))
					{
						nEndOfLine--;
					}
				}
				else
				{
					nRc = RET_SILENT_PARSE_FAILED;
				}
			}
			
			// At end of file, trailing text with no LF is processed as the last line.
			if(bIsEndOfFile && (nRc != RET_END_OF_FILE) && (!GetCancel()) && (m_sData != null) && (nStartOfLine < m_sData.length()))
			{
				m_sLine.setLength(0);
				m_sLine.append(m_sData.substring(nStartOfLine));
				nRc = ProcessLine(m_sLine);
				nStartOfLine = m_sData.length();
			}
			
			// Only consumed lines are removed. Otherwise, trailing text with no LF stays in m_sData
			// for the next call.
			if(nStartOfLine > 0)
			{
				int nProcessed = nStartOfLine; 
				
				if(nProcessed > m_sData.length())
				{
					nProcessed = m_sData.length();
				}
				
				//If the user is downloading a partial chunk, the processed length may be greater than the 
				//actual data length.
				m_sData.delete(0, nProcessed);
			}
		}
		else if((m_sData == null) && (m_nRead != END_OF_FILE))
		{
			// Only a missing buffer fails; a short one waits for the next read.
			nRc = RET_FAILED;
		}
		
		return nRc;
	}
}
