package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CConfirmThreadOpFailedPanel;

/**
 * The password-failure panel: the inherited panel with its No button hidden.
 */
public class CConfirmChangePasswordFailedPanel extends CConfirmThreadOpFailedPanel
{
   /**
    * Constructors
    */
   public CConfirmChangePasswordFailedPanel()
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
         // Hiding the button keeps it in the layout object but removes it from view, so only the
         // other choices remain.
         GetNoBtn().setVisible(false);
      }
   }
}
