/*
 * Holds a java.awt.Color value and default under an optional archive key, and follows the same
 * Save and Load pattern as the other attribute types. GetHexValue builds a six-digit RGB hex
 * string from the current value's channels, and GetHtmlValue puts a '#' in front of it.
 * IsADarkColor is a static test that works on any color, not just this attribute's.
 */
package com.zenbelio.attrs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.strings.CString;

import java.awt.Color;

public class CColorAttr extends CAttr
{
  public static final Color DEFAULT_COLOR = Color.BLACK;
  
  private Color m_clrDefault;
  private Color m_clrValue;

  public CColorAttr(Color clrVal, Color clrDefault)
  {
    _CColorAttr(clrVal, clrDefault);
  }
  
  public CColorAttr(Color clrVal, Color clrDefault, String sArchiveKey)
  {
    super(sArchiveKey);

    _CColorAttr(clrVal, clrDefault);
  }

  private void _CColorAttr(Color clrVal, Color clrDefault)
  {
    m_clrValue   = clrVal;
    m_clrDefault = clrDefault;
  }

  public Color GetDefault()
  {
    return m_clrDefault;
  }
  
  public void SetDefault(Color clrVal)
  {
    m_clrDefault = clrVal;
  }

  public Color GetValue()
  {
    return m_clrValue;
  }
  
  public void SetValue(Color clrVal)
  {
    m_clrValue = clrVal;
  }

  /**
   * Left-pads with zeros up to nDigits; a string already that long or longer comes back unchanged,
   * e.g. "a" with 2 gives "0a".
   */
  private String EnsureDigits(String sTemp, int nDigits)
  {
    StringBuilder sRet = new StringBuilder();
    
    if(sTemp.length() < nDigits)
    {
      for(int nIdx=sTemp.length();(nIdx<nDigits);nIdx++)
      {
        sRet = sRet.append("0");
      }//end:  for
    }//endif
    
    sRet.append(sTemp);
    
    return sRet.toString();
  }//end:  EnsureDigits

  public String GetHexValue()
  {
    //RGB note:  
    //
    // Each of red, green and blue is written as one byte, i.e. two hexadecimal digits.
    //
    
    //Long.toHexString drops leading zeros for values below 16.
    //Let's force 2 chars per element, then.
    String sHexRed   = EnsureDigits(String.format("%s", Long.toHexString(GetValue().getRed())), 2);
    // Each channel is 0 to 255, so padding each to two digits always yields six characters, e.g.
    // red 255, green 8, blue 0 gives "ff0800"; the value must not be null here.
    String sHexGreen = EnsureDigits(Long.toHexString(GetValue().getGreen()), 2);
    String sHexBlue  = EnsureDigits(Long.toHexString(GetValue().getBlue()), 2);
    
    String sRet = String.format("%s%s%s", sHexRed, sHexGreen, sHexBlue);

    return sRet;
  }//end:  GetHexValue

  public String GetHtmlValue()
  {
    //HTML?  Need a prepended '#'.
    String sRet = GetHexValue();
    
    sRet = CString.EnsureFirstChar('#', sRet);

    return sRet;
  }//end:  GetHtmlValue
  
  public static boolean IsADarkColor(Color clrTest)
  {
    boolean bIsADarkColor = false;
    
    if(clrTest != null)
    {
      int nRed   = clrTest.getRed();
      int nGreen = clrTest.getGreen();
      int nBlue  = clrTest.getBlue();

      // Dark means at least two of the three channels are below 129, e.g. (200, 100, 50) is dark
      // but (200, 150, 50) is not; a null color gives false.
      if(    ((nRed   < 129)&&(nGreen < 129))
           ||((nRed   < 129)&&(nBlue  < 129))
           ||((nGreen < 129)&&(nBlue  < 129)) )
      {
        bIsADarkColor = true;
      }//endif - is a dark color
    }//endif - color object is valid
    
    return bIsADarkColor;
  }//end:  IsADarkColor
  
  public void Save(IArchive rArchive)
  {
    if((IsValid(GetArchiveKey()))&&(rArchive != null))
    {
      rArchive.SetValue(GetArchiveKey(), m_clrValue, m_clrDefault);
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
      // The current default is the fallback the archive returns when the key holds no color.
      m_clrValue = rArchive.GetValueColor(GetArchiveKey(), m_clrDefault);
    }//endif
    else if(CAttr.DEBUG)
    {
      CDebugLog.ASSERT(CAttr.class.getName(), CDebugLog.GetLineNumber(), "Cannot load CAttr due to an invalid ArchiveKey!");
    }//end:  else
  }
  
  public String toString()
  {
    StringBuilder sRet = new StringBuilder(super.toString());

    // The null checks let toString run even when the value or default was never set.
    sRet.append(String.format("Value: %s\r\n", GetValue() == null? "null" : GetValue().toString()));
    sRet.append(String.format("Default: %s\r\n", GetDefault() == null? "null" : GetDefault().toString()));
    
    return sRet.toString();
  }//end:  toString
}//end:  class CColorAttr
