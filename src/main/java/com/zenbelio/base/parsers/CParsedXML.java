/*
 * Builds a tree of CXMLTag objects from XML text that arrives in chunks. The inherited Parse
 * decodes each read into m_sData and calls ProcessData, which scans for '<' and '>' and acts on
 * each pair it completes: text from '<' to '>' opens or closes an element, and text from '>' to
 * the next '<' becomes the current element's value. Open elements sit on the m_aTags stack with
 * m_rCurTag as the innermost one, and m_rRootTag holds the first tag. Text from the last pending
 * '<' or '>' stays in m_sData, so a tag or value split between reads finishes on a later call.
 */
package com.zenbelio.base.parsers;

import java.io.FileInputStream;
import java.util.Stack;

import javax.swing.SwingUtilities;

public class CParsedXML extends CParsedObj
{
	public static final boolean DEBUG_XML_PARSING = false;
	
	public static final int RET_BAD_XML = 4;
	
	protected int m_nLineNumber;
	protected int m_nDepth;
	
	protected CXMLTag m_rRootTag;
	protected CXMLTag m_rCurTag;
	
	/**
	 * Runs a simple test when running the CParsedXML directly.
	 * 
	 * @param asArguments
	 */
	public static void main(String asArguments[] )
	{
		// Test entry: on the Swing event thread it turns on the shared DEBUG flag, parses a fixed
		// local file without decompression, and then frees the tag tree.
		SwingUtilities.invokeLater( 
				new Runnable() 
	         {
	            @Override
	            public void run() 
	            {
	            	DEBUG = true;
	            	
	            	CParsedXML Tag = new CParsedXML();
	            	
	            	FileInputStream fis = null;
	            	
	            	try
	            	{
	            		fis = new FileInputStream( "C:\\Temp2\\Noop.xml" );
	            		Tag.Parse(fis, false);
	            		
	            		Tag.ReleaseObjs();
	            	}
	            	catch(Exception e)
	            	{
	            		if(DEBUG)
	            		{
	            			e.printStackTrace();
	            		}
	            	}
	            	finally
	            	{
	            		try
	            		{
	            			if(fis != null)
	            			{
	            				fis.close();
	            			}
	            		}
	            		catch(Exception e)
	            		{
	            			if(DEBUG)
	            			{
	            				e.printStackTrace();
	            			}
	            		}
	            	}
	            }
	         });
	}
	
	/**
	 * After each push the top of this stack is m_rCurTag; a matching closing tag pops it, and the
	 * new top becomes current.
	 */
	protected Stack<CXMLTag> m_aTags = new Stack<CXMLTag>();
	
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
		
		if((m_sData != null) && (m_sData.length() > 1))
		{
			int nNextCharLoc = 0;
			int nOpenCharLoc = -1;
			int nCloseCharLoc = -1;

			char chNext;
			
			while((nNextCharLoc < m_sData.length()) && 
				  (nRc == RET_OKAY) &&
				  (!GetCancel()))
			{
				chNext = m_sData.charAt(nNextCharLoc);
				
				if(chNext == '<')
				{
					nOpenCharLoc = nNextCharLoc;
				}
				else if(chNext == '>')
				{
					nCloseCharLoc = nNextCharLoc;
				}
				
				// The order of the pair tells what lies between. For "<a>x</a>": '<' at 0 and '>'
				// at 2 give the tag "a", the '<' at 4 after the '>' at 2 gives the value "x", and
				// the '>' at 7 gives the closing tag.
				if((nOpenCharLoc > -1) && 
				   (nCloseCharLoc > -1) && 
				   (nOpenCharLoc != nCloseCharLoc))
				{
					if(nOpenCharLoc < nCloseCharLoc)
					{
						if((m_sData.charAt(nOpenCharLoc + 1) == '?') && (m_sData.charAt(nCloseCharLoc - 1) == '?'))
						{
							String sDocType = m_sData.substring(nOpenCharLoc + 2, nCloseCharLoc - 1);
							
							if(DEBUG_XML_PARSING)
							{
								System.out.println(sDocType);
							}
						
						}
						else if(m_sData.charAt(nOpenCharLoc + 1) == '/')
						{
							String sName = m_sData.substring(nOpenCharLoc + 2, nCloseCharLoc);
							
							// The closing name must equal the innermost open tag's name exactly;
							// otherwise, or when no tag is open, RET_BAD_XML ends the scan.
							if((sName != null) && 
							   (m_rCurTag != null) && 
							   (m_rCurTag.GetName() != null) && 
							   (m_rCurTag.GetName().equals(sName)))
							{
								CXMLTag rCompleted = m_aTags.pop();
								
								if(m_aTags.size() > 0)
								{
									m_rCurTag = m_aTags.lastElement();
								}
								else
								{
									m_rCurTag = null;
								}
							}
							else
							{
								nRc = RET_BAD_XML;
							}
						}
						else
						{
							// The name ends at the first whitespace, so attributes are not part of
							// it: "<a x='1'>" gives the name "a". A self-closing tag such as "<a/>"
							// ends in '/', which is not part of the name either.
							boolean bIsSelfClosing = (m_sData.charAt(nCloseCharLoc - 1) == '/');
							// For "<br />" the trailing '/' marks the tag as self-closing, the
							// substring is "br " and the name is "br". For "<>" the name is empty,
							// which yields RET_BAD_XML.
							String sName = m_sData.substring(nOpenCharLoc + 1, bIsSelfClosing ? nCloseCharLoc - 1 : nCloseCharLoc).split("[ \t\r\n]", 2)[0];
							
							if(DEBUG_XML_PARSING)
							{
								System.out.println(sName);
							}
							
							if(sName != null && !sName.isEmpty())
							{
								if(m_rCurTag == null)
								{
									m_rCurTag = new CXMLTag(sName, true);
									m_rRootTag = m_rCurTag;
								}
								else
								{
									m_rCurTag = new CXMLTag(sName, m_rCurTag);
								}
								
								// A self-closing tag is complete at once, so it is not left open.
								if(bIsSelfClosing)
								{
									// The current tag returns to the top of the stack, or to null
									// when no tag is open.
									m_rCurTag = (m_aTags.size() > 0) ? m_aTags.lastElement() : null;
								}
								else
								{
									m_aTags.push(m_rCurTag);
								}
								
							}
							else
							{
								nRc = RET_BAD_XML;
							}
						}
						
						// Only the '<' is reset; the '>' stays pending, so the text after it is
						// read as a value once the next '<' arrives.
						nOpenCharLoc = -1;
					}
					else
					{
						// Whitespace-only text is dropped, and text found while no tag is open is
						// discarded.
						String sValue = m_sData.substring(nCloseCharLoc + 1, nOpenCharLoc);
						sValue = sValue.trim();
						
						if(sValue != null && !sValue.isEmpty())
						{
							if(DEBUG_XML_PARSING)
							{
								System.out.println(sValue);
							}
							
							if(m_rCurTag != null)
							{
								m_rCurTag.SetValue(sValue);
							}
						}
						
						nCloseCharLoc = -1;
					}
				}

				if(nRc == RET_OKAY)
				{
					nNextCharLoc++;
				}
			}
			
			// Removes text up to the earliest pending '<' or '>'. For "<a>te", "<a" is removed and
			// ">te" waits; when "xt</a>" arrives, ">text</a>" yields the value "text".
			int nProcessed = m_sData.length();
			
			if(nOpenCharLoc >= 0)
			{
				nProcessed = Math.min(nProcessed, nOpenCharLoc);
			}
			if(nCloseCharLoc >= 0)
			{
				nProcessed = Math.min(nProcessed , nCloseCharLoc);
			}
			
			if(nProcessed > 0)
			{
				m_sData.delete(0, nProcessed);
				
				// Each pass tests one character at each end and steps past each one that is
				// whitespace; it goes on only while both ends were whitespace. For ">x  " it steps
				// back over one space and stops, leaving ">x ".
				boolean bIsFrontWhitespace = true;
				boolean bIsBackWhitespace = true;
				char chFront;
				char chBack;
				int nTrimFront = 0;
				int nTrimBack = m_sData.length() - 1;
				char[] aWhitespaceChars = {' ', '\t', '\r', '\n'};
				int nIdx;
				
				while((bIsFrontWhitespace == true) && (bIsBackWhitespace == true) && (nTrimFront < nTrimBack))
				{
					chFront = m_sData.charAt(nTrimFront);
					chBack = m_sData.charAt(nTrimBack);
					
					bIsFrontWhitespace = false;
					bIsBackWhitespace = false;
					
					for(nIdx = 0; 
					    (nIdx < aWhitespaceChars.length) && !(bIsFrontWhitespace == true && bIsBackWhitespace == true);
					    nIdx++)
					{
						if(chFront == aWhitespaceChars[nIdx])
						{
							bIsFrontWhitespace = true;
						}
						
						if(chBack == aWhitespaceChars[nIdx])
						{
							bIsBackWhitespace = true;
						}
					}
					
					if(bIsFrontWhitespace)
					{
						nTrimFront++;
					}
					
					if(bIsBackWhitespace)
					{
						nTrimBack--;
					}
				}
				
				if((nTrimBack > -1) && ((nTrimBack + 1) < m_sData.length()))
				{
					m_sData.delete((nTrimBack + 1), m_sData.length());
				}
				
				if(nTrimFront > 0)
				{
					m_sData.delete(0, nTrimFront);
				}
			}
		}
		else if((m_sData == null) && (m_nRead != END_OF_FILE))
		{
			// Fewer than two characters wait for the next read; only a missing buffer fails.
			nRc = RET_FAILED;
		}
		
		if(DEBUG_XML_PARSING)
		{
			System.out.printf("Return: %d\r\n", nRc);
		}
		
		return nRc;
	}
	
	@Override
	protected boolean GetCancel()
	{
		//Here, we'll handle data stops. Right now, no cancel is needed.
		return false;
	}
	
	/**
	 * Empties the tree from the root and drops the reference, so GetRootTag returns null
	 * afterwards.
	 */
	@Override
	protected void ReleaseObjs()
	{
		if(m_rRootTag != null)
		{
			m_rRootTag.RemoveAll();
			m_rRootTag = null;
		}
		
		super.ReleaseObjs();
	}
	
	protected CXMLTag GetRootTag()
	{
		return m_rRootTag;
	}
}
