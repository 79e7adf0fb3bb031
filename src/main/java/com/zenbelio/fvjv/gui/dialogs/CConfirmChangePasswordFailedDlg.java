/*
 * Reports a failed password change, built on CConfirmThreadOpFailedDlg. Both constructors pass
 * owner, modality and id to the parent, then set the title, the Keys icon and default button 0.
 * CreateMainPanel provides a CConfirmChangePasswordFailedPanel, and GetMainPanel narrows the
 * parent's panel back to that type or returns null. The size methods return a minimum and a
 * maximum, each enlarged on Mac. Their Mac increases differ: 150 by 100 for the minimum, but 100
 * by 50 for the maximum.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CConfirmThreadOpFailedDlg;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;

public class CConfirmChangePasswordFailedDlg extends CConfirmThreadOpFailedDlg
{
   /**
    * Constructors
    */
   public CConfirmChangePasswordFailedDlg(Frame wndOwner, boolean bIsModal, 
                                          long nDlgID)
   {
      super(wndOwner, bIsModal, nDlgID);
      InitVars();
   }
   public CConfirmChangePasswordFailedDlg(Dialog wndOwner, boolean bIsModal, 
                                          long nDlgID)
   {
      super(wndOwner, bIsModal, nDlgID);
      InitVars();
   }

   /**
    * InitVars() initializes member variables.
    */
   private void InitVars()
   {
      setTitle(CString.LoadString("IDS_CONFIRM_CHANGE_PASSWORD_FAILED_TITLE"));
      Image rImage = null;
      // The window icon is set only when the Keys.png image resource loads; a null icon or image
      // leaves it as it was.
      ImageIcon rIcon = CMainFrame.GetJARImage("Keys.png");
      if (rIcon != null)
      {
         rImage = rIcon.getImage();
      }
      if (rImage != null)
      {
         setIconImage(rImage);
      }
      // Button index 0 is made the default, as in the other failure dialogs shown.
      SetDefaultBtn(0);      
   }

   /**
    * The covariant return lets callers see the change-password panel type directly.
    */
   protected CConfirmChangePasswordFailedPanel CreateMainPanel()
   {
      return new CConfirmChangePasswordFailedPanel();
   }
   /**
    * GetMainPanel
    */
   public CConfirmChangePasswordFailedPanel GetMainPanel()
   {
      CConfirmChangePasswordFailedPanel rRet = null;
      
      // The result is null when the parent has no panel yet or its panel is of another class.
      CDialogMainPanel rMainPanel = super.GetMainPanel();
      if (rMainPanel != null)
      {
         if (rMainPanel instanceof CConfirmChangePasswordFailedPanel)
         {
            rRet = (CConfirmChangePasswordFailedPanel)rMainPanel;
         }
      }
      
      return rRet;
   }
   /* (non-Javadoc)
    * @see com.zenbelio.fvjv.gui.dialogs.CConfirmThreadOpFailedDlg#CreateDlgSizeMin()
    */
   protected Dimension CreateDlgSizeMin()
   {
      // The minimum is 320x200, which becomes 470x300 on Mac.
      Dimension dimSize = new Dimension(320, 200);
      if (CFileSystemUtils.GetFileSysUtils().IsMac())
      {
         dimSize.width += 150;
         dimSize.height += 100;
      }
      return dimSize;
   }
   
   /* (non-Javadoc)
    * @see com.zenbelio.fvjv.gui.dialogs.CConfirmThreadOpFailedDlg#CreateDlgSizeMax()
    */
   protected Dimension CreateDlgSizeMax()
   {
      // The maximum is 320x300, which becomes 420x350 on Mac, so on Mac its width is 50 less than
      // the minimum's 470.
      Dimension dimSize =  new Dimension(320, 300);
      if (CFileSystemUtils.GetFileSysUtils().IsMac())
      {
         dimSize.width += 100;
         dimSize.height += 50;
      }
      return dimSize;
   }
}
