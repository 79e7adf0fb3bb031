package com.zenbelio.net.HTTP.SU;

import com.zenbelio.files.CFile;

import java.util.Vector;

/**
 * Carries a listed directory and the files found in it. Files are not added to the GUI unless
 * asked for.
 */
public class CListDirEvent {
   private CFile m_fFile;
   private Vector<CFile> m_afFiles;
   private boolean m_bAddFilesToGUI;

   public CListDirEvent(CFile fFile) {
      SetFile(fFile);
      m_afFiles = new Vector<CFile>();
      m_bAddFilesToGUI = false;

   }
   private void SetFile(CFile fFile) {
      m_fFile = fFile;
   }
   public CFile GetFile() {
      return (m_fFile);
   }
   /**
    * Appends to the current list instead of replacing it, so repeated calls gather files together.
    */
   public void SetFiles(Vector<CFile> afFiles) {
      m_afFiles.addAll(afFiles);
   }
   /**
    * Returns the live list rather than a copy, so changes made by the caller show up here.
    */
   public Vector<CFile> GetFiles() {
      return (m_afFiles);
   }
   public void SetAddFilesToGUI(boolean bAddFilesToGUI) {
      m_bAddFilesToGUI = bAddFilesToGUI;
   }
   public boolean GetAddFilesToGUI() {
      return (m_bAddFilesToGUI);
   }
}
