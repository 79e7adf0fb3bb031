/*
 * Panel for the delete-failure dialog; it adds no controls or behaviour to
 * CConfirmThreadOpFailedPanel.
 */
package com.zenbelio.fvjv.gui.dialogs;

public class CConfirmDeleteFailedPanel extends CConfirmThreadOpFailedPanel
{
   /**
    * Constructors
    */
   public CConfirmDeleteFailedPanel()
   {
      InitVars();
   }

   /**
    * InitVars() initializes member variables.
    */
   private void InitVars()
   {
   }
}
