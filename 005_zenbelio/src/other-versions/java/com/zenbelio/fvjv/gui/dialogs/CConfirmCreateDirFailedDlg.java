/*
 * Reports a failed directory creation, built on CConfirmThreadOpFailedDlg. Both constructors pass
 * owner, modality and id to the parent and then run InitVars, which sets the title, the NewFolder
 * icon and default button 0. CreateMainPanel supplies a panel subclass, and GetMainPanel narrows
 * the parent's panel back to that subclass. The two size methods give a minimum and a maximum
 * size, each enlarged on Mac.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;

public class CConfirmCreateDirFailedDlg extends CConfirmThreadOpFailedDlg
{
   /**
    * Constructors
    */
   public CConfirmCreateDirFailedDlg(Frame wndOwner, boolean bIsModal, long nDlgID)
   {
      super(wndOwner, bIsModal, nDlgID);
      InitVars();
   }
   public CConfirmCreateDirFailedDlg(Dialog wndOwner, boolean bIsModal, long nDlgID)
   {
      super(wndOwner, bIsModal, nDlgID);
      InitVars();
   }

   /**
    * InitVars() initializes member variables.
    */
   private void InitVars()
   {
      setTitle(CString.LoadString("IDS_CONFIRM_CREATE_DIR_FAILED_TITLE"));
      Image rImage = null;
      // The window icon changes only when the image resource loads; otherwise the icon is left as
      // it was.
      ImageIcon rIcon = CMainFrame.GetJARImage("NewFolder.png");
      if (rIcon != null)
      {
         rImage = rIcon.getImage();
      }
      if (rImage != null)
      {
         setIconImage(rImage);
      }
      SetDefaultBtn(0);      
   }

   /**
    * This overrides the parent's factory with a covariant return of the panel subclass.
    */
   protected CConfirmCreateDirFailedPanel CreateMainPanel()
   {
      return new CConfirmCreateDirFailedPanel();
   }
   /**
    * GetMainPanel
    */
   public CConfirmCreateDirFailedPanel GetMainPanel()
   {
      CConfirmCreateDirFailedPanel rRet = null;
      
      // A missing panel or a panel of another type yields null rather than a ClassCastException.
      CDialogMainPanel rMainPanel = super.GetMainPanel();
      if (rMainPanel != null)
      {
         if (rMainPanel instanceof CConfirmCreateDirFailedPanel)
         {
            rRet = (CConfirmCreateDirFailedPanel)rMainPanel;
         }
      }
      
      return rRet;
   }

   /* (non-Javadoc)
    * @see com.zenbelio.fvjv.gui.dialogs.CConfirmThreadOpFailedDlg#CreateDlgSizeMin()
    */
   protected Dimension CreateDlgSizeMin()
   {
      // The minimum is 380x200, which becomes 480x250 on Mac.
      Dimension dimSize = new Dimension(380, 200);
      if (CFileSystemUtils.GetFileSysUtils().IsMac())
      {
         dimSize.width += 100;
         dimSize.height += 50;
      }
      return dimSize;
   }
   
   /* (non-Javadoc)
    * @see com.zenbelio.fvjv.gui.dialogs.CConfirmThreadOpFailedDlg#CreateDlgSizeMax()
    */
   protected Dimension CreateDlgSizeMax()
   {
      // The maximum has the same width as the minimum but is 100 taller: 380x300, or 480x350 on
      // Mac.
      Dimension dimSize =  new Dimension(380, 300);
      if (CFileSystemUtils.GetFileSysUtils().IsMac())
      {
         dimSize.width += 100;
         dimSize.height += 50;
      }
      return dimSize;
   }
}
