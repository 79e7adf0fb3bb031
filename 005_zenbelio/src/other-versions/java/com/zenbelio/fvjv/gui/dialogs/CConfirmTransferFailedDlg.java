/*
 * Shows a failed-transfer prompt by reusing the thread-operation failure dialog with its own
 * title, window icon, panel type and size limits. CreateMainPanel supplies a
 * CConfirmTransferFailedPanel, and GetMainPanel narrows the base panel back to that type.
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

public class CConfirmTransferFailedDlg extends CConfirmThreadOpFailedDlg
{
    public CConfirmTransferFailedDlg(Frame wndOwner, boolean bIsModal, long nDlgID)
    {
        super(wndOwner, bIsModal, nDlgID);
        InitVars();
    }
    
    public CConfirmTransferFailedDlg(Dialog wndOwner, boolean bIsModal, long nDlgID)
    {
        super(wndOwner, bIsModal, nDlgID);
        InitVars();
    }
    
    private void InitVars()
    {
        // Both constructors set the title and icon; if the image resource cannot be loaded, the
        // dialog keeps its default icon.
        setTitle(CString.LoadString("IDS_CONFIRM_TRANSFER_FAILED_TITLE"));
        Image rImage = null;
        ImageIcon rIcon = CMainFrame.GetJARImage("RunningError.png");
        if ( null != rIcon )
        {
            rImage = rIcon.getImage();
        }
        if ( null != rImage )
        {
            setIconImage(rImage);
        }
    }

    @Override
    protected CConfirmTransferFailedPanel CreateMainPanel()
    {
        return new CConfirmTransferFailedPanel();
    }
    
    @Override
    public CConfirmTransferFailedPanel GetMainPanel()
    {
        CConfirmTransferFailedPanel rRet = null;
        // Returns null rather than throwing when the base panel is missing or of another type, so
        // callers must check the result.
        CDialogMainPanel rMainPanel = super.GetMainPanel();
        if ( null != rMainPanel &&
             rMainPanel instanceof CConfirmTransferFailedPanel )
        {
            rRet = (CConfirmTransferFailedPanel) rMainPanel;
        }
        return rRet;
    }

    @Override
    protected Dimension CreateDlgSizeMin()
    {
        Dimension dimSize= new Dimension(380, 280);
        // On Mac both sizes grow by 100 wide and 50 high, so this minimum of 380x280 becomes
        // 480x330.
        if ( CFileSystemUtils.GetFileSysUtils().IsMac() ) 
        {
            dimSize.width += 100;
            dimSize.height += 50;
        }
        return dimSize;
    }

    @Override
    protected Dimension CreateDlgSizeMax()
    {
        // Same width as the minimum but 100 pixels taller; 480x430 on Mac.
        Dimension dimSize= new Dimension(380, 380);
        if ( CFileSystemUtils.GetFileSysUtils().IsMac() ) 
        {
            dimSize.width += 100;
            dimSize.height += 50;
        }
        return dimSize;
    }
}
