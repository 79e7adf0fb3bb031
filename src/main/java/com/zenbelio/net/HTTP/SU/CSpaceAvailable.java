package com.zenbelio.net.HTTP.SU;

import com.zenbelio.fvjv.parsers.CResult;

/**
 * Parses a space-available response: the first non-empty line holds the result code and the
 * available byte count.
 */
public class CSpaceAvailable  extends CResult
{
	public static final int CSV_COL_AVAIL_BYTES = 1;
	public static final int CSV_MAX_COLS = 2;

	private long m_lAvailableBytes;			// available space in bytes
	private boolean m_bLineParsed;			// true once the first non-empty line was seen

	public CSpaceAvailable(final CSUConnection rSUConnection)
	{
		super(rSUConnection);

		m_lAvailableBytes = 0;
	}

	// -------------------------------------------------------------
	// Access
	// -------------------------------------------------------------

	public long GetSpaceAvailable()
	{
		return m_lAvailableBytes;
	}

	// -------------------------------------------------------------
	// CSV Parsing Methods
	//
	// Node:  Only the first non empty line is parsed
	// -------------------------------------------------------------

	@Override
	protected int ProcessLine(final StringBuilder rsLine)
	{
		int nRet = 0;

		// Only the first non-empty line is parsed; leading empty lines are skipped.
		if ( (rsLine.length() > 0) && !m_bLineParsed )
		{
			m_bLineParsed = true;
			String sValue = null;
			String[] asCols = rsLine.toString().split(",");
			// Lines with more than two columns are ignored entirely, leaving the result and the
			// byte count unchanged with a return of 0.
			if (asCols.length <= CSV_MAX_COLS)
			{
				for (int nIdx = 0; nIdx < asCols.length; nIdx++)
				{
					sValue = asCols[nIdx];

					switch (nIdx)
					{
						case 0:
						{
							Integer nVal = ParseInteger(sValue);
							if (nVal != null)
							{
								m_nResult = nVal.intValue();
							}
							else
							{
								// Returns 21 on any unparsable column, but parsing continues, so a
								// valid byte count can still be stored after a bad result code.
								nRet = 21;
							}
							break;
						}

						case CSV_COL_AVAIL_BYTES:
						{
							Long lVal = ParseLong(sValue);
							if (lVal != null)
							{
								m_lAvailableBytes = lVal.longValue();
							}
							else
							{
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
				if (DEBUG)
				{
					System.out.println("WARNING:  Unknown column length in CListing.ProcessLine | Parent.");
				}
			}
		}

		// Always increment the parent's line counter...
		m_nLineNumber++;

		// Returns 0 unless a column failed to parse.
		return nRet;
	}// EO ProcessLine.

}// CSpaceAvailable
