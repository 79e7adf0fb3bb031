/*
 * Failure dialog with the dir-info-failed title, built on the thread-operation failure dialog and
 * changing only its title, window icon, default button, panel class and size bounds. Both
 * constructors run the superclass constructor first and then InitVars. CreateMainPanel supplies a
 * CConfirmDirInfoFailedPanel, which hides the No button, and GetMainPanel returns it with that
 * narrower type.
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
 * Implements a dialog showing a message and an image in case the dir info fails.
 * 
 * 
 */
public class CConfirmDirInfoFailedDlg extends CConfirmThreadOpFailedDlg
{   
	public CConfirmDirInfoFailedDlg(Frame wndOwner, boolean bIsModal, long nDlgID) 
	{  
      super(wndOwner, bIsModal, nDlgID);
      InitVars();
	}
   
   public CConfirmDirInfoFailedDlg(Dialog wndOwner, boolean bIsModal, long nDlgID) 
   {  
      super(wndOwner, bIsModal, nDlgID);
      InitVars();
   }   
   
   
   private void InitVars()
   {
      setTitle(CString.LoadString("IDS_CONFIRM_DIR_INFO_FAILED_TITLE"));       
      Image rImage = null;
      
      // The window icon is set only when the image loads; otherwise the inherited icon stays.
      ImageIcon rIcon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_REFRESH_PNG.GetFileName());
      if(rIcon != null) 
         rImage = rIcon.getImage();   
      
      if(rImage != null) 
         setIconImage(rImage);
      
      // Passes index 0, the same value the other thread-operation failure dialogs here use.
      SetDefaultBtn(0);
   }
   
   //overwritten from CConfirmThreadOpFailedDlg
   //return our own main panel (with our own layout)
   @Override
   protected CConfirmDirInfoFailedPanel CreateMainPanel()
   {
      // Supplies the panel subclass whose OnCreate hides the No button.
      return (new CConfirmDirInfoFailedPanel());
   }
   
   //overwritten from CConfirmThreadOpFailedDlg
   @Override
   public CConfirmDirInfoFailedPanel GetMainPanel()
   {
      // Stays null when the superclass has no panel yet or holds another panel type, so callers
      // must check for null.
      CConfirmDirInfoFailedPanel rRet = null;
      
      CDialogMainPanel rMainPanel = super.GetMainPanel();
      if(rMainPanel != null && rMainPanel instanceof CConfirmDirInfoFailedPanel)
      {
         rRet = (CConfirmDirInfoFailedPanel)rMainPanel;
      }
      
      return rRet;
   }    
   
  //overwritten from CConfirmThreadOpFailedDlg
   @Override
   protected Dimension CreateDlgSizeMin()
   {
      // Minimum is 320x200, widened on Mac to 420x250.
      Dimension dimSize = new Dimension(320, 200);
      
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
      // Maximum is 320x300, or 420x350 on Mac. The width matches the minimum, so only the height
      // can vary, by 100 pixels.
      Dimension dimSize = new Dimension(320, 300);

      if(CFileSystemUtils.GetFileSysUtils().IsMac()) {  // larger size on Mac
         dimSize.width += 100;
         dimSize.height += 50;
      }
      
      return dimSize;
   }   
}
