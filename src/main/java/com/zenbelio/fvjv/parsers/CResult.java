/*
 * Reads a comma-separated response whose first line carries an integer result code, which
 * GetResult returns. ProcessLine acts only while m_nLineNumber is 0 and advances that counter on
 * every call, so later lines are ignored. Cancellation is answered by the HTTP connection passed
 * to the constructor, or is false when there is none.
 */
package com.zenbelio.fvjv.parsers;

import com.zenbelio.base.parsers.CParsedDelimiter;
import com.zenbelio.base.net.CHTTPConnection;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.SwingUtilities;

public class CResult extends CParsedDelimiter
{

  ////* Members

  public static final boolean DEBUG_DUMP_OBJS = DEBUG ? false : false;
  
  /**
   * Index of the result code among the first line's columns.
   */
  public static final int CSV_COL_RESULT = 0;

  protected int m_nResult;
  
  private CHTTPConnection m_rSUConnection;


  ////* Methods

  public static void main(String[] asArguments)
  {
    // Test entry point that parses a local file on the Swing event thread with no connection, so
    // GetCancel reports false throughout.
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        CResult result = new CResult(null);
        FileInputStream fis = null;
        try
        {
          fis = new FileInputStream("C:\\Temp2\\Result.csv");
          result.Parse(fis, false);
        }
        catch (Exception ex)
        {
          if (DEBUG) ex.printStackTrace();
        }
        finally
        {
          try { if (fis != null) fis.close(); } catch (Exception ex) { if (DEBUG) ex.printStackTrace(); }
        }
      }
    });
  }
  
  public CResult(CHTTPConnection rSUConnection)
  {
    super();
    
    // Stays 1 until a first line with an integer in column 0 is parsed.
    m_nResult = 1;
    m_rSUConnection = rSUConnection;
  }
  
  @Override
  public void finalize() throws Throwable
  {
    super.finalize();
  }
  
  @Override
  protected int ProcessLine(StringBuilder rsLine)
  {
    int nRet = 0;
    // An empty first line is skipped but still counted, so a response starting with a blank line
    // keeps the result at 1.
    if ((rsLine.length() > 0) && (m_nLineNumber == 0)) {
      Integer nVal = null;
      String sValue = null;
      String[] asCols = rsLine.toString().split(",");
      // One or two fields are accepted: "0,done" sets the result to 0, and the second field only
      // logs a debug warning. Three or more fields leave the result unchanged and return 0.
      if (asCols.length <= 2)
      {
        for (int nIdx = 0; nIdx < asCols.length; nIdx++)
        {
          sValue = asCols[nIdx];
          switch (nIdx)
          {
            case CSV_COL_RESULT:
              nVal = ParseInteger(sValue);
              if ((nVal != null))
              {
                m_nResult = nVal;
              }
              else
              {
                // A non-integer in column 0 returns 21 and keeps the previous result.
                nRet = 21;
              }
              break;
            default:
              if (DEBUG) System.out.println("WARNING:  Unknown case in CListing.ProcessLine | Parent.");
              break;
          }
        }
      }
      else {
        if (DEBUG) System.out.println("WARNING:  Unknown column length in CListing.ProcessLine | Parent.");
      }
    }
    m_nLineNumber++;
    return nRet;
  }
  
  @Override
  public int Parse(InputStream inStream, boolean bIsCompressedData)
  {
    int nRet = super.Parse(inStream, bIsCompressedData);
    if (DEBUG_DUMP_OBJS)
    {
      DumpObj(nRet);
    }
    return nRet;
  }
  
  public int GetResult()
  {
    return m_nResult;
  }

  protected void DumpObj(int nRetCode)
  {
    System.out.println("Start dump object...");
    System.out.printf("  Routine Code: %d\n", nRetCode);
    System.out.printf("  Result: %s\n", Integer.toString(m_nResult));
    System.out.println("... End dump object");
  }
  
  @Override
  protected boolean GetCancel()
  {
    boolean bCancel = false;
    if (m_rSUConnection != null)
      bCancel = m_rSUConnection.GetCancel();
    return bCancel;
  }
  
  protected CHTTPConnection GetSUConnection()
  {
    return m_rSUConnection;
  }

}
