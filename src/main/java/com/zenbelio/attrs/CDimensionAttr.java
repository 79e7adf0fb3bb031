/*
 * Holds an AWT Dimension value and default and moves the value to and from an IArchive under the
 * attribute's archive key. Save passes both value and default to the archive. Load replaces the
 * value with whatever the archive returns for the key, passing the default along. Both do nothing
 * beyond a debug assertion when the key is not valid or the archive is null.
 */
package com.zenbelio.attrs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.log.CDebugLog;

import java.awt.Dimension;

public class CDimensionAttr extends CAttr {
  // Constants
  public static final Dimension DEFAULT_DIMENSION = new Dimension(0, 0);

  // Constructor
  public CDimensionAttr(Dimension ptVal, Dimension ptDefault) {
    super();
    InitVars(ptVal, ptDefault);
  }

  public CDimensionAttr(Dimension ptVal, Dimension ptDefault, String sArchiveKey) {
    super(sArchiveKey);
    InitVars(ptVal, ptDefault);
  }
  
  /**
   * Keeps the given Dimension objects by reference, so a caller that changes one afterwards
   * changes this attribute.
   */
  private void InitVars(Dimension ptVal, Dimension ptDefault) {
    // Assign values
    m_dimValue = ptVal;
    m_dimDefault = ptDefault;
  }  
  
  public Dimension GetDefault() {
    return m_dimDefault;
  }

  public void SetDefault(Dimension ptVal) {
    m_dimDefault = ptVal;
  }

  public Dimension GetValue() {
    return m_dimValue;
  }

  public void SetValue(Dimension ptVal) {
    m_dimValue = ptVal;
  }

  // IAttr
  @Override
  public void Save(IArchive rArchive) {
    // Basic validation
    if (IsValid(GetArchiveKey()) && rArchive != null) {
      // Save
      rArchive.SetValue(GetArchiveKey(), m_dimValue, m_dimDefault);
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
      m_dimValue = rArchive.GetValueDimension(GetArchiveKey(), m_dimDefault);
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

    // Start Dimension
    sRet.append(String.format("Value: %s\r\n", GetValue() == null ? "null" : GetValue().toString()));
    sRet.append(String.format("Default: %s\r\n", GetDefault() == null ? "null" : GetDefault().toString()));

    return sRet.toString();
  }

  // Vars
  private Dimension m_dimDefault;
  private Dimension m_dimValue;
}
