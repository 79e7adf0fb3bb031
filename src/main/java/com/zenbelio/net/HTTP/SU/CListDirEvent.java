/*
 * Carries one item of type F, a list of items, and a flag telling whether those items should be
 * added to the GUI.
 */
package com.zenbelio.net.HTTP.SU;

import java.util.Vector;

public class CListDirEvent<F> {
   private F m_fFile;
   private Vector<F> m_afFiles;
   private boolean m_bAddFilesToGUI;

   public CListDirEvent(F fFile) {
      SetFile(fFile);
      m_afFiles = new Vector<F>();
      m_bAddFilesToGUI = false;

   }
   private void SetFile(F fFile) {
      m_fFile = fFile;
   }
   public F GetFile() {
      return (m_fFile);
   }
   /**
    * Appends to the existing list rather than replacing it, so two calls keep both sets; a null
    * argument makes addAll throw NullPointerException.
    */
   public void SetFiles(Vector<F> afFiles) {
      m_afFiles.addAll(afFiles);
   }
   public Vector<F> GetFiles() {
      return (m_afFiles);
   }
   public void SetAddFilesToGUI(boolean bAddFilesToGUI) {
      m_bAddFilesToGUI = bAddFilesToGUI;
   }
   public boolean GetAddFilesToGUI() {
      return (m_bAddFilesToGUI);
   }
}
