package com.zenbelio.fvjv.parsers;

import com.zenbelio.base.parsers.CParsedDelimiter;
import com.zenbelio.fvjv.net.CSUConnection;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.SwingUtilities;

/**
 * Parsing class for <i>Result.csv</i>.
 * 
 * <p>
 * Following is an example <i>Result.csv</i>:
 * <p>
 * 0
 * <p>
 * The most basic example:  the first column is the primary result.
 * 
 * @see CParsedDelimiter
 *
 */
public class CResult extends CParsedDelimiter {

    public static final boolean DEBUG_DUMP_OBJS = false;

    //Each line contains these columns separated by commas (,):  Result
    // 0: Result
    public static final int CSV_COL_RESULT = 0;
    /**
     * One past the last column index, so here a line may hold at most 1 column.
     */
    public static final int CSV_MAX_COLS_RESULT = CSV_COL_RESULT + 1;
    
    //Parsed values...
    protected int m_nResult = 1; //By default, generic return is a failure.
    private CSUConnection m_rSUConnection = null;
    
    //Test only:
    public static void main(String[] asArguments) {
        Runnable run = new Runnable() {
            public void run() {
                // A null connection is allowed because this class never dereferences it.
                CResult Tag = new CResult(null);
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream("C:\\Temp2\\Result.csv");
                    Tag.Parse(fis, false);

                } catch (Exception e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        if (fis != null) fis.close();
                    } catch (Exception e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        // Runs on the Swing event thread, the same as when the parser is used from the GUI.
        SwingUtilities.invokeLater(run);
    }
    
    public CResult(CSUConnection rSUConnection) {
        m_rSUConnection = rSUConnection;
    }
    
    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    protected int ProcessLine(StringBuilder rsLine) {
        int nRet = 0;
        // An empty line is not parsed, so if the first line is blank m_nLineNumber becomes 1 and
        // the data on the next line is never read.
        if (rsLine.length() > 0) {
            // Later lines are ignored, but the counter below still goes up for them.
            if (m_nLineNumber == 0) { //Only the first line is parsed.
                String sValue = null;
                // split drops trailing empty strings, so "0," yields 1 column and passes the limit
                // check.
                String[] asCols = rsLine.toString().split(",");

                //Each line is a comma delimtted list of column values.
                if (asCols.length <= CSV_MAX_COLS_RESULT) {
                    for (int nIdx = 0; nIdx < asCols.length; nIdx++) {
                        sValue = asCols[nIdx];
                        switch (nIdx) {
                            case CSV_COL_RESULT: { //Paranoid:  Need this to be numeric
                                Integer nVal = ParseInteger(sValue);
                                if (nVal != null) {
                                    m_nResult = nVal; 
                                } else {
                                    // 21 marks a non-numeric result column; parsing continues and
                                    // the default result is kept.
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
    
    @Override
    public int Parse(InputStream inStream, boolean bIsCompressedData) {
        int nRet = super.Parse(inStream, bIsCompressedData);
        if (DEBUG_DUMP_OBJS) {
            DumpObj(nRet);
        }
        return nRet;
    }

    @Override
    public int GetResult() {
        return m_nResult;
    }

    protected void DumpObj(int nRetCode) {
        //Hope you like System.out :)
        System.out.println("Start dump object...");
        System.out.printf("  Routine Code: %d\n", nRetCode);
        System.out.printf("  Result: %s\n", Integer.toString(m_nResult));
        System.out.println("... End dump object");
    }

    @Override
    protected boolean GetCancel() {
        // Parsing this small file can never be cancelled, even if the connection has been
        // cancelled.
        return false;
    }

    protected CSUConnection GetSUConnection() {
        return m_rSUConnection;
    }
}
