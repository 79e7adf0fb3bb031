/*
 * Shows an overwrite-confirmation prompt for transfers, using a CMsgBox whose body is a
 * CConfirmTransferOverwritePanel. Each public setter fetches the panel through GetMainPanel and
 * forwards to it, doing nothing when the panel is missing or of another type. Callers can
 * therefore adjust the Skip, Resume, apply-to-all and Cancel buttons and the No label without
 * holding the panel. Closing the window asks for confirmation first, and GetApplyToAll reports the
 * panel's apply-to-all answer.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class CConfirmTransferOverwriteDlg extends CMsgBox
{
    public CConfirmTransferOverwriteDlg(Frame wndOwner, boolean bIsModal, long nDlgID)
    {
        super(wndOwner,
              bIsModal,
              nDlgID,
              1,
              3);
        InitVars();
    }
    
    public CConfirmTransferOverwriteDlg(Dialog wndOwner, boolean bIsModal, long nDlgID)
    {
        super(wndOwner,
              bIsModal,
              nDlgID,
              1,
              3);
        InitVars();
    }
    
    private void InitVars()
    {
        setTitle(CString.LoadString("IDS_CONFIRM_OVERWRITE_DLG_TITLE"));
        Image rImage = null;
        ImageIcon rIcon = CMainFrame.GetJARImage("Refresh.png");
        if ( null != rIcon )
        {
            rImage = rIcon.getImage();
        }
        if ( null != rImage )
        {
            setIconImage(rImage);
        }
        // Preferred size starts at the minimum: 320x200, or 420x250 on Mac.
        setPreferredSize(CreateDlgSizeMin());

        SetDefaultBtn(0);
    }

    @Override
    protected CConfirmTransferOverwritePanel CreateMainPanel()
    {
        return new CConfirmTransferOverwritePanel();
    }
    
    @Override
    public CConfirmTransferOverwritePanel GetMainPanel()
    {
        CConfirmTransferOverwritePanel rRet = null;
        // Null when the base panel is missing or is not an overwrite panel. In that case every
        // forwarding method below does nothing and GetApplyToAll returns false.
        CDialogMainPanel rMainPanel = super.GetMainPanel();
        if ( null != rMainPanel &&
             rMainPanel instanceof CConfirmTransferOverwritePanel )
        {
            rRet = (CConfirmTransferOverwritePanel) rMainPanel;
        }
        return rRet;
    }
    
    public void SetNoBtnText(String sTxt)
    {
        CConfirmTransferOverwritePanel rMainPanel = GetMainPanel();
        if ( null != rMainPanel )
        {
            rMainPanel.SetNoBtnText(sTxt);
        }
    }

    public void HideCancelBtn()
    {
        CConfirmTransferOverwritePanel rMainPanel = GetMainPanel();
        if ( null != rMainPanel )
        {
            rMainPanel.HideCancelBtn();
        }
    }
    
    /**
     * Show and hide requests are passed to the panel as given; the dialog keeps no copy of them.
     */
    public void ShowSkipBtn(boolean bShow)
    {
        CConfirmTransferOverwritePanel rMainPanel = GetMainPanel();
        if ( null != rMainPanel )
        {
            rMainPanel.ShowSkipBtn( bShow );
        }
    }
    
    public void ShowResumeBtn(boolean bShow)
    {
        CConfirmTransferOverwritePanel rMainPanel = GetMainPanel();
        if ( null != rMainPanel )
        {
            rMainPanel.ShowResumeBtn(bShow);
        }
    }
    
    public void ShowApplyToAllBtn(boolean bShow)
    {
        CConfirmTransferOverwritePanel rMainPanel = GetMainPanel();
        if ( null != rMainPanel )
        {
            rMainPanel.ShowApplyToAllBtn(bShow);
        }
    }

    @Override
    public void windowClosing( WindowEvent rWndEvent )
    {
        int nRc = 
            JOptionPane.showConfirmDialog( this, 
                                           CString.LoadString("IDS_CONFIRM_CANCEL_ON_CLOSE_MSG"),
                                           CString.LoadString("IDS_CONFIRM_CANCEL_ON_CLOSE_TITLE"),
                                           JOptionPane.YES_NO_OPTION,
                                           JOptionPane.WARNING_MESSAGE );
        // Only a Yes answer closes with option 2; answering No or dismissing the prompt returns
        // without calling OnClose.
        if ( JOptionPane.YES_OPTION == nRc ) 
        {
            OnClose(2);
        }
    }
    
    protected Dimension CreateDlgSizeMin()
    {
        Dimension dimSize= new Dimension(320, 200);
        // On Mac 100 wide and 50 high are added, so 320x200 becomes 420x250.
        if ( CFileSystemUtils.GetFileSysUtils().IsMac() ) 
        {
            dimSize.width += 100;
            dimSize.height += 50;
        }
        return dimSize;
    }
    
    protected Dimension CreateDlgSizeMax()
    {
        // Taller than the minimum by 100 pixels; 420x350 on Mac.
        Dimension dimSize= new Dimension(320, 300);
        if ( CFileSystemUtils.GetFileSysUtils().IsMac() ) 
        {
            dimSize.width += 100;
            dimSize.height += 50;
        }
        return dimSize;
    }
    
    /**
     * False when the panel is missing; otherwise the panel's own answer.
     */
    public boolean GetApplyToAll()
    {
        boolean bApplyToAll = false;
        CConfirmTransferOverwritePanel rMainPanel = GetMainPanel();
        if ( null != rMainPanel )
        {
            bApplyToAll = rMainPanel.GetApplyToAll();
        }
        return bApplyToAll;
    }
}
