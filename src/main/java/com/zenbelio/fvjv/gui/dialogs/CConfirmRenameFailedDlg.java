/*
 * Failure dialog with the rename-failed title and the rename image as its icon, built on the
 * thread-operation failure dialog. Both constructors call the superclass constructor and then
 * InitVars. CreateMainPanel supplies a CConfirmRenameFailedPanel, and GetMainPanel returns it with
 * that narrower type. Its size bounds are larger than those of the sibling failure dialogs.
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
 * Implements a dialog showing a message and an image in case rename fails.
 * 
 * 
 */
public class CConfirmRenameFailedDlg extends CConfirmThreadOpFailedDlg
{   
	public CConfirmRenameFailedDlg(Frame wndOwner, boolean bIsModal, long nDlgID) 
	{  
      super(wndOwner, bIsModal, nDlgID);
      InitVars();
	}
   
   public CConfirmRenameFailedDlg(Dialog wndOwner, boolean bIsModal, long nDlgID) 
   {  
      super(wndOwner, bIsModal, nDlgID);
      InitVars();
   }   
   
   
   private void InitVars()
   {
      setTitle(CString.LoadString("IDS_CONFIRM_RENAME_FAILED_TITLE"));       
      Image rImage = null;
      
      // The rename image becomes the window icon only if it loads; otherwise the inherited icon
      // stays.
      ImageIcon rIcon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILE_RENAME_PNG.GetFileName());
      if(rIcon != null) 
         rImage = rIcon.getImage();   
      
      if(rImage != null) 
         setIconImage(rImage);
      
      // Default button index 0, as in the other thread-operation failure dialogs.
      SetDefaultBtn(0);
   }
   
   //overwritten from CConfirmThreadOpFailedDlg
   //return our own main panel (with our own layout)
   @Override
   protected CConfirmRenameFailedPanel CreateMainPanel()
   {
      return (new CConfirmRenameFailedPanel());
   }
   
   //overwritten from CConfirmThreadOpFailedDlg
   @Override
   public CConfirmRenameFailedPanel GetMainPanel()
   {
      // Stays null when the superclass has no panel or holds another type.
      CConfirmRenameFailedPanel rRet = null;
      
      CDialogMainPanel rMainPanel = super.GetMainPanel();
      if(rMainPanel != null && rMainPanel instanceof CConfirmRenameFailedPanel)
      {
         rRet = (CConfirmRenameFailedPanel)rMainPanel;
      }
      
      return rRet;
   }  

   //overwritten from CConfirmThreadOpFailedDlg
   @Override
   protected Dimension CreateDlgSizeMin()
   {
      // Minimum is 360x260, larger than the 320x200 of the sibling failure dialogs, and 460x310 on
      // Mac.
      Dimension dimSize = new Dimension(360, 260); 
      
      if(CFileSystemUtils.GetFileSysUtils().IsMac()) {  // larger size on Mac
         dimSize.width += 100;
         dimSize.height += 50;
      }
           
      return dimSize;
   }
   
   //overwritten from CConfirmThreadOpFailedDlg
   @Override
   protected Dimension CreateDlgSizeMax()
   {
      // Maximum is 360x360, or 460x410 on Mac; the width equals the minimum, so only the height
      // can vary, by 100 pixels.
      Dimension dimSize = new Dimension(360, 360);

      if(CFileSystemUtils.GetFileSysUtils().IsMac()) {  // larger size on Mac
         dimSize.width += 100;
         dimSize.height += 50;
      }
      
      return dimSize;
   } 
}
