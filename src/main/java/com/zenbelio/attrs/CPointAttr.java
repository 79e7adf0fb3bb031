/*
 * Holds a java.awt.Point value and its default, and moves the value through an IArchive under the
 * archive key. Save writes the value together with the default, and Load reads the value back,
 * passing the default as fallback. Points are kept as the given references, so changes callers
 * make to them later show up here.
 */
package com.zenbelio.attrs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.log.CDebugLog;

import java.awt.Point;

public class CPointAttr extends CAttr {
    // Constants
    public static final Point DEFAULT_POINT = new Point(0, 0);

    // Fields
    private Point m_ptDefault;
    private Point m_ptValue;

    //===============
    // Constructor(s)
    public CPointAttr(Point ptVal, Point ptDefault) {
        // This constructor calls the base class's no-argument constructor implicitly, so no
        // archive key is set.
        InitVars(ptVal, ptDefault);
    }

    public CPointAttr(Point ptVal, Point ptDefault, String sArchiveKey) {
        super(sArchiveKey);

        InitVars(ptVal, ptDefault);
    }

    /**
     * Stores the caller's Point references as they are, without copying them.
     */
    private void InitVars(Point ptVal, Point ptDefault) {
        m_ptValue = ptVal;
        m_ptDefault = ptDefault;
    }

    //==============
    // Default value
    public Point GetDefault() {
        return m_ptDefault;
    }

    public void SetDefault(Point ptVal) {
        m_ptDefault = ptVal;
    }

    //======
    // Value
    public Point GetValue() {
        return m_ptValue;
    }

    public void SetValue(Point ptVal) {
        m_ptValue = ptVal;
    }

    //=================
    //Public method(s)
    public void Save(IArchive rArchive) {
        // The key is checked before the archive; if either test fails, nothing is written.
        if (IsValid(GetArchiveKey()) && (rArchive != null))
            rArchive.SetValue(GetArchiveKey(), m_ptValue, m_ptDefault);
        else if (DEBUG)
            CDebugLog.ASSERT(CAttr.class.getName(), CDebugLog.GetLineNumber(), "Cannot save CAttr due to an invalid ArchiveKey!");
    }

    public void Load(IArchive rArchive) {
        // On success the returned Point replaces the reference held in m_ptValue.
        if (IsValid(GetArchiveKey()) && (rArchive != null))
            m_ptValue = rArchive.GetValuePoint(GetArchiveKey(), m_ptDefault);
        else if (DEBUG)
            CDebugLog.ASSERT(CAttr.class.getName(), CDebugLog.GetLineNumber(), "Cannot load CAttr due to an invalid ArchiveKey!");
    }

    //==============================
    // Debugging methods and classes
    public String toString() {
        StringBuilder sRet = new StringBuilder(super.toString());
        // A null value prints as "null" rather than throwing.
        sRet.append(String.format("Value: %s\r\n", GetValue() == null ? "null" : GetValue().toString()));
        sRet.append(String.format("Default: %s\r\n", GetDefault() == null ? "null" : GetDefault().toString()));
        return sRet.toString();
    }
}
