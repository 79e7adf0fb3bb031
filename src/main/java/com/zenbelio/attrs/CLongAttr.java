/*
 * Holds a long value together with its default, and moves the value in and out of an IArchive
 * under the base class's archive key. Every constructor hands range and key to CAttr first and
 * then stores value and default through the shared initializer. Save writes the current value
 * along with the default, and Load replaces only the current value. Neither SetValue nor Load
 * checks the value against the range given to the base.
 */
package com.zenbelio.attrs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.log.CDebugLog;

/**
 * A mutable long attribute that can be saved to and loaded from an archive.
 *
 * @see com.zenbelio.archive.IArchive
 */
public class CLongAttr extends CAttr {
    //=======
    // Fields
    private long m_lDefault;
    /**
     * Current value; Load overwrites it and Save writes it.
     */
    private long m_lValue;

    //===============
    // Constructor(s)
    public CLongAttr(long lValue, long lDefault) {
        // Without an explicit range, the base gets its widest bounds, ABSOLUTE_MIN_VAL to
        // ABSOLUTE_MAX_VAL.
        super(ABSOLUTE_MIN_VAL, ABSOLUTE_MAX_VAL);

        _CLongAttr(lValue, lDefault);
    }

    public CLongAttr(long lValue, long lDefault, String sArchiveKey) {
        super(ABSOLUTE_MIN_VAL, ABSOLUTE_MAX_VAL, sArchiveKey);

        _CLongAttr(lValue, lDefault);
    }

    public CLongAttr(long lValue, long lDefault, long lMin, long lMax) {
        super(lMin, lMax);

        _CLongAttr(lValue, lDefault);
    }

    public CLongAttr(long lValue, long lDefault, long lMin, long lMax, String sArchiveKey) {
        super(lMin, lMax, sArchiveKey);

        _CLongAttr(lValue, lDefault);
    }

    /**
     * Shared by all four constructors so each one stores value and default the same way, after
     * super has run.
     */
    private void _CLongAttr(long lValue, long lDefault) {
        m_lValue = lValue;
        m_lDefault = lDefault;
    }

    //==============
    // Default value
    public long GetDefault() {
        return m_lDefault;
    }

    public void SetDefault(long lVal) {
        m_lDefault = lVal;
    }

    //======
    // Value
    public long GetValue() {
        return m_lValue;
    }

    public void SetValue(long lVal) {
        m_lValue = lVal;
    }

    //=================
    //Public method(s)
    public void Save(IArchive rArchive) {
        // Writes only when there is an archive and a valid key; otherwise nothing is stored, and
        // in DEBUG builds an assertion is logged.
        if ((rArchive != null) && IsValid(GetArchiveKey()))
            rArchive.SetValue(GetArchiveKey(), m_lValue, m_lDefault);
        else if (DEBUG)
            CDebugLog.ASSERT(CAttr.class.getName(), CDebugLog.GetLineNumber(), "Cannot save CAttr due to an invalid ArchiveKey!");
    }

    public void Load(IArchive rArchive) {
        // The default goes to the archive as the fallback for the read; when the guard fails,
        // m_lValue keeps its current contents.
        if ((rArchive != null) && IsValid(GetArchiveKey()))
            m_lValue = rArchive.GetValueLong(GetArchiveKey(), m_lDefault);
        else if (DEBUG)
            CDebugLog.ASSERT(CAttr.class.getName(), CDebugLog.GetLineNumber(), "Cannot load CAttr due to an invalid ArchiveKey!");
    }

    public String toString() {
        // Starts from the base class's text and appends two CRLF-terminated lines, for example
        // "Value: 5" and "Default: 0".
        StringBuilder sRet = new StringBuilder(super.toString());
        sRet.append(String.format("Value: %s\r\n", Long.toString(GetValue())));
        sRet.append(String.format("Default: %s\r\n", Long.toString(GetDefault())));
        return sRet.toString();
    }


}
