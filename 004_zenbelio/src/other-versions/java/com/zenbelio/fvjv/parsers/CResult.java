package com.zenbelio.fvjv.parsers;

import com.zenbelio.base.parsers.CParsedDelimiter;
import com.zenbelio.base.parsers.CParsedObj;
import com.zenbelio.fvjv.net.CSUConnection;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.SwingUtilities;

public class CResult extends CParsedDelimiter
{
	/**
	 * DEBUG
	 */
	public static final boolean DEBUG_DUMP_OBJS = false;

	/**
	 * Results columns (CResult.ProcessLine).
	 */
	public static final int CSV_COL_RESULT = 0;

	
	protected int m_nResult;
	private CSUConnection m_rSUConnection;

	
	/**
	 * Main method for testing the class on its own.
	 */
	public static void main(String[] asArguments)
	{
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run()
			{
				CResult rResult = new CResult(null);
				FileInputStream fis = null;
				try
				{
					fis =  new FileInputStream("C:\\Temp2\\Result.csv");
					rResult.Parse(fis, true, false);
				}
				catch (Exception rExcpt)
				{
					if (CParsedObj.DEBUG) rExcpt.printStackTrace();
				}
				finally
				{
					try
					{
						if (fis != null) fis.close();
					}
					catch (Exception rExcptFinally)
					{
						if (CParsedObj.DEBUG) rExcptFinally.printStackTrace();
					}
				}
			}
		});
	}


	/**
	 * Constructor.
	 */
	public CResult(CSUConnection rSUConnection)
	{
		super();
		m_rSUConnection = rSUConnection;
	}
	
	
	/**
	 * Dispose of object.
	 */
	@Override
	public void finalize() throws Throwable
	{
		// Call super.
		super.finalize();
	}

	
	/**
	 * ProcessLine is implemented here.  It depends on the columns
	 * contained in the Result.csv input file.
	 */
	@Override
	protected int ProcessLine(StringBuilder rsLine)
	{
		// Routine code.
		int nRet = 0;

		// Check for empty line.
		if (rsLine.length() > 0)
		{
			// Check the line number.  Only the first line is read.
			if (m_nLineNumber == 0)
			{
				// Get the columns.
				String sValue = null;
				String[] asCols = rsLine.toString().split(",");
				// Only the result column is read; a second column is accepted but ignored, and
				// three or more skip the line.
				if (asCols.length <= 2)
				{
					// Read each column.
					for (int nIdx=0; nIdx < asCols.length; nIdx++)
					{
						// Get the value at this column.
						sValue = asCols[nIdx];
						switch (nIdx)
						{
							case CSV_COL_RESULT:
							{
								// Convert the string to an Integer and set the value.
								Integer nVal = ParseInteger(sValue);
								if (nVal != null)
								{
									m_nResult = nVal;
								}
								else
								{
									// The error code is returned, but m_nResult keeps its earlier
									// value, which is zero if nothing has been parsed.
									nRet = 21;
								}
								break;
							}

							default:
							{
								if (DEBUG)
								{
									System.out.println("WARNING:  Unknown case in CListing.ProcessLine | Parent.");
								}
								break;
							}
						}
					}
				}
				else
				{
					// Did not allocate column (line) maximum correctly.
					if (DEBUG)
					{
						System.out.println("WARNING:  Unknown column length in CListing.ProcessLine | Parent.");
					}									
				}
			}
		}

		// Update the line number.
		m_nLineNumber++;

		// All done, return routine code.
		return nRet;
	}

	
	/**
	 * Parse the contents of the file.
	 */
	@Override
	public int Parse(InputStream inStream, boolean bReset, boolean bIsCompressedData)
	{
		// Call super to parse the input stream.
		int nRet = super.Parse(inStream, bReset, bIsCompressedData);
		
		// Dump the object.
		if (DEBUG_DUMP_OBJS)
		{
			// Dumped after the whole parse, so a subclass override sees its final state.
			DumpObj(nRet);
		}
		
		// Return the routine result.
		return nRet;
	}


	/**
	 * Get the result parsed.
	 */
	public int GetResult()
	{
		return m_nResult;
	}
	
	
	/**
	 * Dump the object.  Called during the execution of the parse method.
	 */
	protected void DumpObj(int nRetCode)
	{
		System.out.println("Start dump object...");
		System.out.printf("  Routine Code: %d\n", nRetCode);
		System.out.printf("  Result: %s\n", Integer.toString(m_nResult));
		System.out.println("... End dump object");
	}


	/**
	 * Get the canceled status.
	 */
	@Override
	protected boolean GetCancel()
	{
		// With no connection, parsing can never be cancelled.
		boolean bCancel = false;
		
		// Return if canceled was set.  This does not tell you how it
		// was canceled but it lets you know whether you should continue
		// or not.
		if (m_rSUConnection != null)
		{
			bCancel = m_rSUConnection.GetCancel();			
		}
		
		return bCancel;
	}


	/**
	 * Get the SU connection (may be null).
	 */
	protected CSUConnection GetSUConnection()
	{
		return m_rSUConnection;
	}	
}
