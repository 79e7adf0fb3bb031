package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CConfirmThreadOpFailedPanel;

/**
 * Implements a panel containing a message, an image 
 * The 'No' button is hidden.
 * 
 * 
 */
public class CConfirmLogoutFailedPanel extends CConfirmThreadOpFailedPanel
{
   //CONSTRUCTOR
   public CConfirmLogoutFailedPanel()
   {
      // Nothing extra is done here; all setup is in OnCreate.
      super();
   }
   
   /**
    * This method initializes this
    */
   @Override
   public void OnCreate()
   {  
      // The 'No' button exists only after super.OnCreate, so hiding it must come after this call.
      super.OnCreate();
      
      if(GetNoBtn() != null) GetNoBtn().setVisible(false);
   }
   
}
