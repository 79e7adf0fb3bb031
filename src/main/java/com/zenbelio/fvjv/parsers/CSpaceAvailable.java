package com.zenbelio.fvjv.parsers;

import com.zenbelio.fvjv.net.CSUConnection;

/**
 * Parsing class for the available space result. The first column is the
 * primary result followed by the number of bytes available.
 * 
 * @see CResult
 *
 */
public class CSpaceAvailable extends CResult {
    //CSV Column Identifiers
    //Each line contains these columns separated by commas (,):  Result, Available bytes
    // 0: Result
    // 1:  bytes (bytes).
    public static final int CSV_COL_AVAIL_BYTES = 1;
    /**
     * Two columns allowed: "0,1048576" gives result 0 and 1048576 bytes available.
     */
    public static final int CSV_MAX_COLS = CSV_COL_AVAIL_BYTES + 1;
    
    //Parsed values...
    private long m_lAvailableBytes = 0;

    public CSpaceAvailable(CSUConnection rSUConnection) {
        super(rSUConnection);
    }
    
    public long GetSpaceAvailable() {
        return m_lAvailableBytes;
    }
    
    @Override
    protected int ProcessLine(StringBuilder rsLine) {
        int nRet = 0;
        if (rsLine.length() > 0) {
            // Replaces the parent's parsing completely so that the second column can be read; the
            // parent's one-column limit does not apply here.
            if (m_nLineNumber == 0) { //Only the first line is parsed.
                String sValue = null;
                String[] asCols = rsLine.toString().split(",");

                //Each line is a comma delimtted list of column values.
                if (asCols.length <= CSV_MAX_COLS) {
                    for (int nIdx = 0; nIdx < asCols.length; nIdx++) {
                        sValue = asCols[nIdx];
                        switch (nIdx) {
                            case CSV_COL_RESULT: { //Paranoid:  Need this to be numeric
                                Integer nVal = ParseInteger(sValue);
                                if (nVal != null) {
                                    m_nResult = nVal;
                                } else {
                                    nRet = 21;
                                }
                                break;
                            }

                            case CSV_COL_AVAIL_BYTES: {
                                // Parsed as a long because byte counts above about 2 GB overflow
                                // an int.
                                Long lVal = ParseLong(sValue);
                                if (lVal != null) {
                                    m_lAvailableBytes = lVal;
                                } else {
                                    // Any bad column sets 21 and the others are still stored, so a
                                    // valid result can come with 0 bytes.
                                    nRet = 21;
                                }
                                break;
                            }

                            default:
                                if (DEBUG) {
                                    System.out.println("WARNING:  Unknown case in CListing.ProcessLine | Parent.");
                                }
                        }
                    }
                } else {
                    // Too many columns leaves both values at their defaults and returns 0.
                    if (DEBUG) {
                        System.out.println("WARNING:  Unknown column length in CListing.ProcessLine | Parent.");
                    }
                }
            }
        }
        
        //Update the line count regardless of whether we actually parsed anything interesting.
        m_nLineNumber++;
        return nRet;
    }
}
