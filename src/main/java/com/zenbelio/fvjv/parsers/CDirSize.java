/*
 * Parses a directory-size reply sent as one CSV line of the form result,size, and reads only the
 * first line given to ProcessLine. Column 0 goes into the inherited m_nResult and column 1 into
 * m_lDirSize, which GetDirectorySize then returns.
 */
package com.zenbelio.fvjv.parsers;

import com.zenbelio.fvjv.net.CSUConnection;

public class CDirSize extends CResult
{
    /*
        Extended column definitions.
    */
    public static final int CSV_COL_DIR_SIZE   = 1;                // The directory size.
    /*
        Maximum number of columns we expect to see.
    */
    public static final int CSV_MAX_COLS     = 2;

    /**
     * Stays 0 until a first line with a valid size column is parsed.
     */
    private long            m_lDirSize       = 0;

    public CDirSize(CSUConnection Parent)
    {
        super(Parent);
    }

    public long GetDirectorySize()
    {
        return m_lDirSize;
    }

    /**
     * Returns 0 on success or 21 when a column fails to parse. A failure in column 0 does not stop
     * column 1 from being stored, so "x,4096" returns 21 and still sets the size to 4096.
     */
    @Override
    protected int ProcessLine(StringBuilder rsLine)
    {
        int     nRet = 0;
        
        // An empty first line still advances the counter below, so no later line is ever parsed.
        if (rsLine.length() > 0 && m_nLineNumber == 0)
        {
            int         nIdx;
            String      sValue, rgColumns[];
            Long        lValue;
            Integer     nValue;
            
            sValue = null;
            rgColumns = rsLine.toString().split(",");
            // A line with three or more fields is ignored and returns 0, so the result and size
            // keep their values. A single field such as "0" sets only the result.
            if (rgColumns.length <= CSV_MAX_COLS)
            {
                for (nIdx=0; nIdx < rgColumns.length; nIdx++)
                {
                    sValue = rgColumns[nIdx];
                    switch(nIdx)
                    {
                        case 0:                                     // Result column.
                            nValue = ParseInteger(sValue);
                            if (nValue != null)
                            {
                                m_nResult = nValue;
                            }
                            else
                            {
                                nRet = 21;
                            }
                        break;
                        
                        case CSV_COL_DIR_SIZE:
                            lValue = ParseLong(sValue);
                            if (lValue != null)
                            {
                                m_lDirSize = lValue;
                            }
                            else
                            {
                                nRet = 21;
                            }
                        break;

                        default:
                            if(DEBUG)
                            {
                                System.out.println("WARNING:  Unknown case in CListing.ProcessLine | Parent.");
                            }
                        break;
                    }
                }
            }
            else
            {
                if(DEBUG)
                {
                    System.out.println("WARNING:  Unknown column length in CListing.ProcessLine | Parent.");
                }
            }
        }
        // Counts every call, empty or not, which limits parsing to the first line.
        m_nLineNumber++;
    
        return nRet;
    }
    
}// END CLASS DEFINITION CDirSize
