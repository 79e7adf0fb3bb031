package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CConfirmThreadOpFailedPanel;

/**
 * Implements a panel containing a message, an image 
 * 
 *
 */
public class CConfirmListFailedPanel extends CConfirmThreadOpFailedPanel
{
   //CONSTRUCTOR
   public CConfirmListFailedPanel()
   {
      // Unlike its siblings, this panel keeps the 'No' button visible.
      super();
   }   
}
