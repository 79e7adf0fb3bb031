/*
 * Asks the user to confirm cancelling a transfer, using a CMsgBox whose body is a
 * CConfirmTransferCancelPanel. At construction the dialog sets its title, icon, preferred size and
 * default button. It forwards HideCancelBtn and ShowApplyToAllBtn to the panel and reports the
 * apply-to-all choice through GetApplyToAll. Closing the window asks for confirmation before
 * closing with option 2.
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

public class CConfirmTransferCancelDlg extends CMsgBox
{
    public CConfirmTransferCancelDlg(Frame wndOwner, boolean bIsModal, long nDlgID)
    {
        super(wndOwner,
              bIsModal,
              nDlgID,
              0,
              3);
        InitVars();
    }
    
    public CConfirmTransferCancelDlg(Dialog wndOwner, boolean bIsModal, long nDlgID)
    {
        super(wndOwner,
              bIsModal,
              nDlgID,
              0,
              3);
        InitVars();
    }
    
    private void InitVars()
    {
        setTitle(CString.LoadString("IDS_CONFIRM_TRANSFER_CANCEL_DLG_TITLE"));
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
        // Preferred size starts at the minimum: 320x160, or 420x210 on Mac.
        setPreferredSize(CreateDlgSizeMin());

        SetDefaultBtn(0);
    }

    @Override
    protected CConfirmTransferCancelPanel CreateMainPanel()
    {
        return new CConfirmTransferCancelPanel();
    }
    
    @Override
    public CConfirmTransferCancelPanel GetMainPanel()
    {
        CConfirmTransferCancelPanel rRet = null;
        CDialogMainPanel rMainPanel = super.GetMainPanel();
        // Null when the base panel is absent or not a cancel panel; the forwarding methods below
        // then do nothing.
        if ( null != rMainPanel &&
             rMainPanel instanceof CConfirmTransferCancelPanel )
        {
            rRet = (CConfirmTransferCancelPanel) rMainPanel;
        }
        return rRet;
    }
    
    public void HideCancelBtn()
    {
        CConfirmTransferCancelPanel rMainPanel = GetMainPanel();
        if ( null != rMainPanel )
        {
            rMainPanel.HideCancelBtn();
        }
    }
    
    /**
     * The panel only records this flag and applies it in its OnCreate, so this call has an effect
     * only if it comes before the panel is created.
     */
    public void ShowApplyToAllBtn(boolean bShow)
    {
        CConfirmTransferCancelPanel rMainPanel = GetMainPanel();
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
        // Answering No or dismissing the prompt returns without calling OnClose; only Yes closes
        // with option 2.
        if ( JOptionPane.YES_OPTION == nRc ) 
        {
            OnClose(2);
        }
    }
    
    protected Dimension CreateDlgSizeMin()
    {
        Dimension dimSize= new Dimension(320, 160);
        // Mac adds 100 wide and 50 high, so the 320x160 minimum becomes 420x210 and the 320x200
        // maximum becomes 420x250.
        if ( CFileSystemUtils.GetFileSysUtils().IsMac() ) 
        {
            dimSize.width += 100;
            dimSize.height += 50;
        }
        return dimSize;
    }
    
    protected Dimension CreateDlgSizeMax()
    {
        Dimension dimSize= new Dimension(320, 200);
        if ( CFileSystemUtils.GetFileSysUtils().IsMac() ) 
        {
            dimSize.width += 100;
            dimSize.height += 50;
        }
        return dimSize;
    }
    
    /**
     * False when no cancel panel exists, or before the panel has created its checkbox.
     */
    public boolean GetApplyToAll()
    {
        boolean bApplyToAll = false;
        CConfirmTransferCancelPanel rMainPanel = GetMainPanel();
        if ( null != rMainPanel )
        {
            bApplyToAll = rMainPanel.GetApplyToAll();
        }
        return bApplyToAll;
    }
}
