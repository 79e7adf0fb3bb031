/*
 * Reads a directory-size reply one line at a time. It takes a result code and a size from the
 * first comma-separated line and ignores every later line. A column that fails to parse makes
 * ProcessLine return 21, while the other column is still stored.
 */
package com.zenbelio.net.HTTP.SU;

import com.zenbelio.fvjv.parsers.CResult;

public class CDirSize extends CResult {
   public static final int CSV_COL_DIR_SIZE = 1;
   public static final int CSV_MAX_COLS = 2;

   private long m_lDirSize = 0;

   public CDirSize(CSUConnection rSUConnection) {
      super(rSUConnection);
   }
   public long GetDirectorySize() {
      return (m_lDirSize);
   }
   /**
    * Called once for each reply line; m_nLineNumber counts every call, empty lines included, so an
    * empty first line means no later line is ever parsed.
    */
   protected int ProcessLine(StringBuilder rsLine) {
      int nRet = 0;
      if (rsLine.length() > 0) {
         // Only the first line carries the result code and the directory size
         if (m_nLineNumber == 0) {
            String   sValue   = null;
            String   asCols[] = rsLine.toString().split(",");
            Integer  nVal     = null;

            // A line with three or more columns is skipped entirely, leaving both the result and
            // the size unchanged.
            if (asCols.length <= CSV_MAX_COLS) {
               for (int nIdx = 0; nIdx < asCols.length; nIdx++) {
                  sValue = asCols[nIdx];
                  switch (nIdx) {
                     case 0:
                        nVal = ParseInteger(sValue);
                        if (nVal != null) {
                           m_nResult = nVal.intValue();
                        } else {
                           nRet = 21;
                        }
                        break;
                     case 1:
                        Long lVal = ParseLong(sValue);
                        if (lVal != null) {
                           m_lDirSize = lVal.longValue();
                        } else {
                           nRet = 21;
                        }
                        break;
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
      m_nLineNumber++;
      return (nRet);
   }
}
