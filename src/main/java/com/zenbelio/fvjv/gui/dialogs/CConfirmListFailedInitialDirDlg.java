/*
 * Message box for a failed listing of the initial directory, built on CMsgBox rather than the
 * thread-operation failure dialog. Its panel relabels Yes as Retry and hides No. GetMainPanel
 * narrows the panel type and also resets the dialog's preferred size to CreateDlgSizeMin on every
 * call.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Implements a dialog showing a message and an image in case list ops fail with the initial directory.
 * 
 * 
 */
public class CConfirmListFailedInitialDirDlg extends CMsgBox
{
	public CConfirmListFailedInitialDirDlg(Frame wndOwner, boolean bIsModal, long nDlgID) 
	{  
      super(wndOwner, bIsModal, nDlgID, 1, 0);
      InitVars();
	}
   
   public CConfirmListFailedInitialDirDlg(Dialog wndOwner, boolean bIsModal, long nDlgID) 
   {  
      super(wndOwner, bIsModal, nDlgID, 1, 0);
      InitVars();
   }   
   
   
   private void InitVars()
   {      
      setTitle(CString.LoadString("IDS_CONFIRM_LIST_FAILED_TITLE"));       
      Image rImage = null;
      
      // The window icon is set only when the refresh image loads.
      ImageIcon rIcon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_REFRESH_PNG.GetFileName());
      if(rIcon != null) 
         rImage = rIcon.getImage();   
      
      if(rImage != null) 
         setIconImage(rImage);      
      
     // Default button index 2 here, where the thread-operation failure dialogs pass 0.
     SetDefaultBtn(2);
   }
   
   //overwritten from CMsgBox
   //return our own main panel (with our own layout)
   @Override
   protected CConfirmListFailedInitialDirPanel CreateMainPanel()
   {
      return (new CConfirmListFailedInitialDirPanel());
   }
   
   //overwritten from CMsgBox
   @Override
   public CConfirmListFailedInitialDirPanel GetMainPanel()
   {
      // Null when the panel is missing or of another type.
      CConfirmListFailedInitialDirPanel rRet = null;
      
      CDialogMainPanel rMainPanel = super.GetMainPanel();
      if(rMainPanel != null && rMainPanel instanceof CConfirmListFailedInitialDirPanel)
      {
         rRet = (CConfirmListFailedInitialDirPanel)rMainPanel;
      }
      
      // Runs on every call, even when null is returned, so each lookup reapplies 440x280, or
      // 540x330 on Mac.
      setPreferredSize(CreateDlgSizeMin());
      
      return rRet;
   }    
   
   /**
    * Not an override; within this class only GetMainPanel uses it, and there is no matching
    * maximum size.
    */
   protected Dimension CreateDlgSizeMin()
   {
      Dimension dimSize = new Dimension(440, 280);
      
      if(CFileSystemUtils.GetFileSysUtils().IsMac()) {  // larger size on Mac
         dimSize.width += 100;
         dimSize.height += 50;
      }

      return dimSize;
   }
}
