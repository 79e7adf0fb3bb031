package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CMsgBoxMainPanel;
import com.zenbelio.strings.CString;

/**
 * Implements a panel containing a message and an image.
 * The 'Yes' button is shown as 'Retry', the 'No' button is hidden.
 *  
 */
public class CConfirmListFailedInitialDirPanel extends CMsgBoxMainPanel
{
   // messages
   public static final int RETRY_OPTION 			= 0;
   /**
    * Retry uses the 'Yes' slot, value 0.
    */
   public static final int EXIT_APP_OPTION 		= 1;
   
   
   /**
    * Constructor
    */
  public CConfirmListFailedInitialDirPanel()
   {
      super();
      
      InitVars();
   }
   
   //init vars here that are not initialized in the class variable declaration
   private void InitVars()
   {      
    
   }

   /**
    * This method initializes this
    */
   @Override
   public void OnCreate()
   {  
      // The buttons exist only after super.OnCreate, so they are relabelled and hidden after this
      // call.
      super.OnCreate();  
      
      // Only the visible text changes; the button's option value does not.
      if(GetYesBtn() != null) GetYesBtn().setText(CString.LoadString("IDS_RETRY"));        
      if(GetNoBtn() != null) GetNoBtn().setVisible(false);
   }
}
