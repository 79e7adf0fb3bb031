/*
 * Holds a String value and its default, and saves it to and loads it from an IArchive under the
 * archive key. The four constructors cover the combinations of an optional range and an optional
 * key, and each one stores value and default through the shared initializer after the base
 * constructor. Save and Load follow the same guard on key and archive as the other attribute
 * types. The encoding helpers hand off to CString, passing along this class's debug flags.
 */
package com.zenbelio.attrs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.strings.CString;

public class CStringAttr extends CAttr {
    //============
    // Debug flags
    protected static boolean DEBUG_ENCODINGS = DEBUG ? true : false;
    /**
     * Off unless changed here; it is passed to CString as the per-character debug switch.
     */
    protected static boolean DEBUG_ENCODING_CHARS = false;

    // Fields
    private String m_sDefault;
    private String m_sValue;

    //===============
    // Constructor(s)
    public CStringAttr(String sValue, String sDefault) {
        super();

        _CStringAttr(sValue, sDefault);
    }

    public CStringAttr(String sValue, String sDefault, String sArchiveKey) {
        super(sArchiveKey);

        _CStringAttr(sValue, sDefault);
    }

    /**
     * The long bounds go to the base class; this class never checks the string against them.
     */
    public CStringAttr(String sValue, String sDefault, long lMin, long lMax) {
        super(lMin, lMax);

        _CStringAttr(sValue, sDefault);
    }

    public CStringAttr(String sValue, String sDefault, long lMin, long lMax, String sArchiveKey) {
        super(lMin, lMax, sArchiveKey);

        _CStringAttr(sValue, sDefault);
    }

    private void _CStringAttr(String sValue, String sDefault) {
        m_sValue = sValue;
        m_sDefault = sDefault;
    }

    //==============
    // Default value
    public String GetDefault() {
        return m_sDefault;
    }

    public void SetDefault(String sVal) {
        m_sDefault = sVal;
    }

    //======
    // Value
    public String GetValue() {
        return m_sValue;
    }

    public void SetValue(String sVal) {
        m_sValue = sVal;
    }

    //=================
    //Public method(s)
    public void Save(IArchive rArchive) {
        // Writes only when the key is valid and an archive is given; otherwise a DEBUG build logs
        // an assertion.
        if (IsValid(GetArchiveKey()) && (rArchive != null))
            rArchive.SetValue(GetArchiveKey(), m_sValue, m_sDefault);
        else if (DEBUG)
            CDebugLog.ASSERT(CAttr.class.getName(), CDebugLog.GetLineNumber(), "Cannot save CAttr due to an invalid ArchiveKey!");
    }

    public void Load(IArchive rArchive) {
        // Reads through the archive's plain GetValue, with the default as fallback.
        if (IsValid(GetArchiveKey()) && (rArchive != null))
            m_sValue = rArchive.GetValue(GetArchiveKey(), m_sDefault);
        else if (DEBUG)
            CDebugLog.ASSERT(CAttr.class.getName(), CDebugLog.GetLineNumber(), "Cannot load CAttr due to an invalid ArchiveKey!");
    }

    //==============================
    // Debugging methods and classes
    public String toString() {
        StringBuilder sRet = new StringBuilder(super.toString());
        sRet.append(String.format("Value: %s\r\n", GetValue() == null ? "null" : GetValue().toString()));
        sRet.append(String.format("Default: %s\r\n", GetDefault() == null ? "null" : GetDefault().toString()));
        return sRet.toString();
    }

    /**
     * Uses no instance state, even though it is an instance method; HexEncode below is static.
     */
    public String HTMLEncode(String sOriginal) {
        return CString.HTMLEncode(sOriginal, DEBUG_ENCODINGS, DEBUG_ENCODING_CHARS);
    }

    public static String HexEncode(String sOriginal) {
        return CString.HexEncode(sOriginal, DEBUG_ENCODINGS, DEBUG_ENCODING_CHARS);
    }

}
