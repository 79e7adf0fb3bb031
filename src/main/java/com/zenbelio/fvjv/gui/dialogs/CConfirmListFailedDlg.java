/*
 * Failure dialog with the list-failed title, built on the thread-operation failure dialog and
 * changing only its title, refresh icon, default button, panel class and size bounds. Both
 * constructors call the superclass constructor and then InitVars. CreateMainPanel supplies a
 * CConfirmListFailedPanel, which adds nothing to its base panel, and GetMainPanel returns it with
 * that type.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CConfirmThreadOpFailedDlg;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Implements a dialog showing a message and an image in case list ops fail.
 * 
 * 
 */
public class CConfirmListFailedDlg extends CConfirmThreadOpFailedDlg
{   
	public CConfirmListFailedDlg(Frame wndOwner, boolean bIsModal, long nDlgID) 
	{  
      super(wndOwner, bIsModal, nDlgID);
      InitVars();
	}
   
   public CConfirmListFailedDlg(Dialog wndOwner, boolean bIsModal, long nDlgID) 
   {  
      super(wndOwner, bIsModal, nDlgID);
      InitVars();
   }   
   
   
   private void InitVars()
   {
      setTitle(CString.LoadString("IDS_CONFIRM_LIST_FAILED_TITLE"));       
      Image rImage = null;
      
      // The refresh image becomes the window icon only if it loads; otherwise the inherited icon
      // stays.
      ImageIcon rIcon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_REFRESH_PNG.GetFileName());
      if(rIcon != null) 
         rImage = rIcon.getImage();   
      
      if(rImage != null) 
         setIconImage(rImage);
      
      // Default button index 0, matching the sibling failure dialogs.
      SetDefaultBtn(0);
   }
   
   //overwritten from CConfirmThreadOpFailedDlg
   //return our own main panel (with our own layout)
   @Override
   protected CConfirmListFailedPanel CreateMainPanel()
   {
      return (new CConfirmListFailedPanel());
   }
   
   //overwritten from CConfirmThreadOpFailedDlg
   @Override
   public CConfirmListFailedPanel GetMainPanel()
   {
      // Stays null if the superclass has no panel or holds another type.
      CConfirmListFailedPanel rRet = null;
      
      CDialogMainPanel rMainPanel = super.GetMainPanel();
      if(rMainPanel != null && rMainPanel instanceof CConfirmListFailedPanel)
      {
         rRet = (CConfirmListFailedPanel)rMainPanel;
      }
      
      return rRet;
   }  
   
   //overwritten from CConfirmThreadOpFailedDlg
     @Override
     protected Dimension CreateDlgSizeMin()
     {
        // Minimum is 320x200. Unlike the Mac-only checks in the sibling dialogs, every platform
        // that is not Windows gets the enlargement, so Linux also gets 420x250.
        Dimension dimSize = new Dimension(320, 200);
        
        if(!CFileSystemUtils.GetFileSysUtils().IsWindows()) {       
           dimSize.width += 100;
           dimSize.height += 50;
        }
             
        return dimSize;
     }
     
     //overwritten from CConfirmThreadOpFailedDlg
     @Override
     protected Dimension CreateDlgSizeMax()
     {
        // Maximum is 320x300, or 420x350 on any platform that is not Windows; the width equals the
        // minimum, so only the height can change.
        Dimension dimSize = new Dimension(320, 300);

        if(!CFileSystemUtils.GetFileSysUtils().IsWindows()) {  
           dimSize.width += 100;
           dimSize.height += 50;
        }
        
        return dimSize;
     }    
}
