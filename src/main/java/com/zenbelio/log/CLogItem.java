/*
 * Holds one log entry: its text as the string attribute value, plus a text colour, a timestamp and
 * a timestamp colour, each in its own attribute. GetText renders the entry as a plain-text line or
 * an HTML fragment, chosen by the format code fixed at construction. CLog writes that rendering to
 * its file.
 */
package com.zenbelio.log;

import com.zenbelio.attrs.CColorAttr;
import com.zenbelio.attrs.CDateAttr;
import com.zenbelio.attrs.CStringAttr;
import com.zenbelio.strings.CString;

import java.awt.Color;
import java.util.Date;

public class CLogItem extends CStringAttr
{
    /**
     * Values match CLog's FORMAT_TEXT and FORMAT_HTML, so CLog's format code can be passed
     * straight in.
     */
    public static final int     FORMAT_TEXT = 0;
    public static final int     FORMAT_HTML = 1;
    
    
    private int                 m_nFormat;
    private boolean             m_bIncludeTimestamp;
    private CColorAttr          m_Color;
    private CDateAttr           m_Timestamp;
    private CColorAttr          m_TimestampColor;
    
    public CLogItem(int nFormat, boolean bIncludeTimestamp, String sValue, Color clrValue, Date dtTimestamp, Color clrTimeValue)
    {
        // The text serves as both the current value and the default.
        super(sValue, sValue);
        
        _CLogItem(nFormat, bIncludeTimestamp, clrValue, dtTimestamp, clrTimeValue);
    }
    
    private void _CLogItem(int nFormat, boolean bIncludeTimestamp, Color clrValue, Date dtTimestamp, Color clrTimeValue)
    {
        m_nFormat = nFormat;
        m_bIncludeTimestamp = bIncludeTimestamp;
        m_Color = new CColorAttr(clrValue, clrValue);
        m_Timestamp = new CDateAttr(dtTimestamp, dtTimestamp);
        m_TimestampColor = new CColorAttr(clrTimeValue, clrTimeValue);
    }
    
    public void SetColor(Color clr)
    {
        m_Color.SetValue(clr);
    }

    public Color GetColor()
    {
        return m_Color.GetValue();
    }
    
    public void SetIncludeTimestamp(boolean bIncludeTimestamp)
    {
        m_bIncludeTimestamp = bIncludeTimestamp;
    }
    
    public boolean GetIncludeTimestamp()
    {
        return m_bIncludeTimestamp;
    }
    
    public CDateAttr GetTimestamp()
    {
        return m_Timestamp;
    }
    
    /**
     * Returns an empty string when there is no timestamp attribute. Otherwise it returns the
     * timestamp rendered by CDateAttr.Format with the pattern below.
     */
    public final String GetFormattedTimestamp()
    {
        String  sRet = "";
        
        if(GetTimestamp() != null)
            sRet = GetTimestamp().Format("EE ddMMMyyyy HH:mm:ss");
        
        return sRet;
    }
    
    /**
     * Text format gives the optional timestamp and " - ", then the value, made to end with CR LF.
     * HTML format gives one indented line such as <font style='color:T'>timestamp</font> - <font
     * style='color:C'>text</font><br> plus CR LF. T and C come from GetHtmlValue, and any trailing
     * CR LF is removed from the text first so the break tag ends the line. Any other format code
     * yields an empty string, which CLog passes to IsValid before writing.
     */
    public String GetText()
    {
        StringBuilder   sRet = new StringBuilder();
        String  sTimestamp = GetFormattedTimestamp();
        
        switch(m_nFormat)
        {
            case FORMAT_TEXT:
                if(GetIncludeTimestamp())
                {
                    sRet.append(sTimestamp);
                    sRet.append(" - ");
                }
                
                String  sVal = GetValue();
                sVal = CString.EnsureLastSubString("\r\n", sVal);
                
                sRet.append(sVal);
                
                break;
                
            case FORMAT_HTML:
                String  sForegroundClr = "";
                String  sBackgroundClr = "";
                
                // The opening <font is completed below. When a timestamp is included, it is first
                // closed around the timestamp and reopened so the value gets its own colour.
                sRet.append("    <font");
                if(GetIncludeTimestamp())
                {
                    sRet.append(String.format(" style='color:%s'>", m_TimestampColor.GetHtmlValue()));
                
                    sRet.append(sTimestamp);
                    sRet.append("</font>");
                    sRet.append(" - ");

                    sRet.append("<font");
                }
                
                sRet.append(String.format(" style='color:%s'>", m_Color.GetHtmlValue()));
                
                String  sTemp = CString.EnsureNotLastSubString("\r\n", GetValue());
                
                sRet.append(sTemp);
                sRet.append("</font><br>\r\n");
                
                break;
        }
        
        return sRet.toString();
    }
}
