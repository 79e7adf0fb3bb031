/*
 * Holds an int array value and default and saves or loads the value through an IArchive under the
 * attribute's archive key. When the key is invalid or the archive is null, nothing happens beyond
 * a debug assertion. Arrays are stored and returned by reference, so a caller that changes the
 * array from GetValue changes this attribute's value.
 */
package com.zenbelio.attrs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.log.CDebugLog;

public class CIntArrayAttr extends CAttr {
  // Constructor
  public CIntArrayAttr(int[] anValue, int[] anDefault, String sArchiveKey) {
    super(sArchiveKey);
    InitVars(anValue, anDefault);
  }

  private void InitVars(int[] anValue, int[] anDefault) {
    // Assign values
    m_anValue = anValue;
    m_anDefault = anDefault;
  }  
  
  public int[] GetDefault() {
    return m_anDefault;
  }

  public void SetDefault(int[] anVal) {
    m_anDefault = anVal;
  }

  public int[] GetValue() {
    return m_anValue;
  }

  public void SetValue(int[] anVal) {
    m_anValue = anVal;
  }

  // IAttr
  @Override
  public void Save(IArchive rArchive) {
    // Basic validation
    if (IsValid(GetArchiveKey()) && rArchive != null) {
      // Save
      rArchive.SetValue(GetArchiveKey(), m_anValue, m_anDefault);
    } else {
      // Basic invalid check
      if (DEBUG) {
        CDebugLog.ASSERT(CAttr.class.getName(), CDebugLog.GetLineNumber(), "Cannot save CAttr due to an invalid ArchiveKey!");
      }
    }
  }

  @Override
  public void Load(IArchive rArchive) {
    // Basic validation
    if (IsValid(GetArchiveKey()) && rArchive != null) {
      // Load
      m_anValue = rArchive.GetValueInts(GetArchiveKey(), m_anDefault);
    } else {
      // Basic invalid check
      if (DEBUG) {
        CDebugLog.ASSERT(CAttr.class.getName(), CDebugLog.GetLineNumber(), "Cannot load CAttr due to an invalid ArchiveKey!");
      }
    }
  }

  // Object Interface
  @Override
  public String toString() {
    StringBuilder sRet = new StringBuilder(super.toString());

    // Start Int
    sRet.append(String.format("Value: %s\r\n", GetValue() == null ? "null" : GetValue().toString()));
    sRet.append(String.format("Default: %s\r\n", GetDefault() == null ? "null" : GetDefault().toString()));

    return sRet.toString();
  }

  // Vars
  private int[] m_anDefault;
  private int[] m_anValue;
}
