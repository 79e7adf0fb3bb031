package com.zenbelio.fvjv.gui.dialogs;

/**
 * The create-directory failure panel: the inherited panel with the No button hidden after the
 * parent builds it.
 */
public class CConfirmCreateDirFailedPanel extends CConfirmThreadOpFailedPanel
{
   /**
    * Constructors
    */
   public CConfirmCreateDirFailedPanel()
   {
      InitVars();
   }

   /**
    * InitVars() initializes member variables.
    */
   private void InitVars()
   {
   }

   /**
    * OnCreate() overrides the parent method and creates the controls in the 
    * client window.
    */
   public void OnCreate()
   {
      super.OnCreate();
      if (GetNoBtn() != null)
      {
         GetNoBtn().setVisible(false);
      }
   }
}
