/*
 * Narrows CLongAttr to int. The int constructors bound the value by the full int range, while the
 * long constructors pass the caller's bounds straight through. Integer.MIN_VALUE doubles as the
 * "no value" marker: ConvertToInt returns it and IsValidInt rejects it.
 */
package com.zenbelio.attrs;

import com.zenbelio.log.CDebugLog;

public class CIntAttr extends CLongAttr {
  protected static int ABSOLUTE_MIN_VAL_INT = Integer.MIN_VALUE;
  protected static int ABSOLUTE_MAX_VAL_INT = Integer.MAX_VALUE;

  public CIntAttr(int nValue, int nDefault) {
    super(nValue, nDefault, ABSOLUTE_MIN_VAL_INT, ABSOLUTE_MAX_VAL_INT);
  }

  public CIntAttr(int nValue, int nDefault, String sArchiveKey) {
    super(nValue, nDefault, ABSOLUTE_MIN_VAL_INT, ABSOLUTE_MAX_VAL_INT, sArchiveKey);
  }
  
  public CIntAttr(long nValue, long nDefault, long nMin, long nMax) {
    super(nValue, nDefault, nMin, nMax);
  }
  
  public CIntAttr(long nValue, long nDefault, long nMin, long nMax, String sArchiveKey) {
    super(nValue, nDefault, nMin, nMax, sArchiveKey);
  }
  
  public int GetValueInt() {
    // The cast keeps only the low 32 bits, so a stored value outside the int range, such as
    // 2147483648, would read back as -2147483648.
    return (int) super.GetValue();
  }
  
  /**
   * A genuine value equal to Integer.MIN_VALUE therefore counts as invalid.
   */
  public static boolean IsValidInt(int nVal) {
    return (nVal != Integer.MIN_VALUE);
  }
  
  public static int ConvertToInt(Object rValue) {
    // An Integer is unboxed and a String is parsed in base 10, so "42" gives 42. Null and any
    // other type return MIN_VALUE silently. A string such as "4.2" or " 42" throws inside
    // parseInt, is logged even without DEBUG, and also returns MIN_VALUE.
    int nVal = Integer.MIN_VALUE;
    
    try {
      if (rValue instanceof Integer) {
        nVal = (Integer)rValue;
      }
      else if (rValue instanceof String) {
        nVal = Integer.parseInt((String) rValue);
      }
    }
    catch (Exception e) {
      CDebugLog.EXCEPTION(CIntAttr.class.getName(),
                          CDebugLog.GetLineNumber(),
                          String.format("EXCEPTION:  failed to convert object to int (%s)", e.getMessage()),
                          false);
    }
    
    return nVal;
  }
}
