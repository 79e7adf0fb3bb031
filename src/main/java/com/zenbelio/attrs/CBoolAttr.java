/*
 * Holds a boolean value plus a default under an optional archive key, and gets its unique ID and
 * global registration from the CAttr constructor. Save writes both value and default to an
 * IArchive, and Load reads the value back, using the default when nothing is stored. Two static
 * helpers turn objects and strings into booleans, and CAttr's startup-flag parsing relies on
 * IsTrue.
 */
package com.zenbelio.attrs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.log.CDebugLog;

public class CBoolAttr extends CAttr
{
  private boolean m_bDefault;
  private boolean m_bValue;

  /**
   * With no archive key, Save and Load leave the archive alone and only raise a debug assert when
   * DEBUG is on.
   */
  public CBoolAttr(boolean bValue, boolean bDefault)
  {
    _CBoolAttr(bValue, bDefault);
  }
  
  public CBoolAttr(boolean bValue, boolean bDefault, String sArchiveKey)
  {
    super(sArchiveKey);    

    _CBoolAttr(bValue, bDefault);
  }

  private void _CBoolAttr(boolean bValue, boolean bDefault)
  {
    m_bValue   = bValue;
    m_bDefault = bDefault;
  }//end:  _CBoolAttr

  public boolean GetDefault()
  {
    return m_bDefault;
  }
  
  public void SetDefault(boolean bVal)
  {
    m_bDefault = bVal;
  }

  public boolean GetValue()
  {
    return m_bValue;
  }
  
  public void SetValue(boolean bVal)
  {
    m_bValue = bVal;
  }

  public void Save(IArchive rArchive)
  {
    if((IsValid(GetArchiveKey()))&&(rArchive != null))
    {
      rArchive.SetValue(GetArchiveKey(), m_bValue, m_bDefault);
    }//endif
    else if(CAttr.DEBUG)
    {
      CDebugLog.ASSERT(CAttr.class.getName(), CDebugLog.GetLineNumber(), "Cannot save CAttr due to an invalid ArchiveKey!");
    }//end:  else
  }

  public void Load(IArchive rArchive)
  {
    if((IsValid(GetArchiveKey()))&&(rArchive != null))
    {
      // The current default is passed as the fallback, so it must be set before Load for a missing
      // key to give the intended value.
      m_bValue = rArchive.GetValueBool(GetArchiveKey(), m_bDefault);
    }//endif
    else if(CAttr.DEBUG)
    {
      CDebugLog.ASSERT(CAttr.class.getName(), CDebugLog.GetLineNumber(), "Cannot load CAttr due to an invalid ArchiveKey!");
    }//end:  else
  }
  
  public String toString()
  {
    StringBuilder sRet = new StringBuilder(super.toString());

    sRet.append(String.format("Value: %s\r\n", Boolean.toString(GetValue())));
    sRet.append(String.format("Default: %s\r\n", Boolean.toString(GetDefault())));
    
    return sRet.toString();
  }//end:  toString
  
  /**
   * Boolean is taken as is, a String goes through Boolean.parseBoolean (only "true", in any case,
   * gives true), and any nonzero Integer is true; null or any other type gives false.
   */
  public static boolean ConvertToBool(Object rValue)
  {
    boolean bVal = false;
    
    try
    {
      if(rValue instanceof Boolean)
      {
        bVal = ((Boolean)rValue).booleanValue();
      }//endif - standard boolean value
      else if(rValue instanceof String)
      {
        bVal = Boolean.parseBoolean((String)rValue);
      }//endif - string value
      else if(rValue instanceof Integer)
      {
        if(((Integer)rValue).intValue() != 0)
        {
          bVal = true;
        }//endif
      }//endif - integer value
    }//end:  try
    catch(Exception e)
    {
      CDebugLog.EXCEPTION(CBoolAttr.class.getName(), CDebugLog.GetLineNumber(), 
                          String.format("EXCEPTION:  failed to convert object to int (%s)", e.getMessage()), false);
    }//end:  catch

    return bVal;
  }//end:  ConvertToBool
  
  public static boolean IsTrue(String sVal)
  {
    boolean bIsTrue = false;
    
    if((sVal != null)&&(!sVal.isEmpty()))
    {
      String sLower = sVal.toLowerCase();
      
      // Anything nonempty other than "0", "false" or "null" in any case counts as true, so "no" or
      // "2" also return true.
      if((!sLower.equals("0"))&&(!sLower.equals("false"))&&(!sLower.equals("null")))
      {
        //Has to be something, may not be equal to "1" or "true" though.
        bIsTrue = true;
      }//endif
    }//endif - it has value
    return bIsTrue;
  }//end:  IsTrue
}//end:  class CBoolAttr
