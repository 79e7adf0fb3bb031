/*
 * A string attribute for a file path that also records whether the path names a directory. Only
 * the constructor taking a boolean sets that flag, and it uses the path as both value and default.
 * Every other constructor forwards to CStringAttr and marks the path as not a directory.
 */
package com.zenbelio.attrs;

public class CFilePathAttr extends CStringAttr {
  public CFilePathAttr(String sPath, boolean bIsDir) {
    super(sPath, sPath);
    _CFilePathAttr(bIsDir);
  }
  
  public CFilePathAttr(String sValue, String sDefaultVal) {
    super(sValue, sDefaultVal);
    _CFilePathAttr(false);
  }
  
  public CFilePathAttr(String sValue, String sDefaultVal, String sArchiveKey) {
    super(sValue, sDefaultVal, sArchiveKey);
    _CFilePathAttr(false);
  }
  
  public CFilePathAttr(String sValue, String sDefaultVal, long lMin, long lMax) {
    super(sValue, sDefaultVal, lMin, lMax);
    _CFilePathAttr(false);
  }
  
  public CFilePathAttr(String sValue, String sDefaultVal, long lMin, long lMax, String sArchiveKey) {
    super(sValue, sDefaultVal, lMin, lMax, sArchiveKey);
    _CFilePathAttr(false);
  }
  
  private void _CFilePathAttr(boolean bIsDir) {
    m_bIsDir = bIsDir;
  }
  
  public boolean IsDir() {
    return m_bIsDir;
  }
  
  private boolean m_bIsDir;
}
