/*
 * Shows a confirmation box for a duplicate file name, with its title and icon taken from
 * resources. Its body is a CConfirmDuplicateFileNamePanel made through the CreateMainPanel hook.
 * Closing the window first asks the user to confirm the cancel, and GetApplyToAll reads the
 * panel's check box so the caller can reuse the answer.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.zenbelio.fvjv.gui.dialogs.CDialogMainPanel;
import com.zenbelio.fvjv.gui.dialogs.CMsgBox;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class CConfirmDuplicateFileNameDlg extends CMsgBox
{
    public CConfirmDuplicateFileNameDlg(Frame wndOwner, boolean bIsModal, long nDlgID)
    {
        super(wndOwner, bIsModal, nDlgID, 1, 3);
        InitVars();
    }

    public CConfirmDuplicateFileNameDlg(Dialog wndOwner, boolean bIsModal, long nDlgID)
    {
        super(wndOwner, bIsModal, nDlgID, 1, 3);
        InitVars();
    }

    private void InitVars()
    {
        setTitle(CString.LoadString("IDS_CONFIRM_DUPLICATE_FILE"));
        Image rImage = null;
        
        // If the image is missing, the dialog keeps its default window icon.
        ImageIcon rIcon = CMainFrame.GetJARImage("Copy16.png");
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

    protected CConfirmDuplicateFileNamePanel CreateMainPanel()
    {
        return (new CConfirmDuplicateFileNamePanel());
    }

    /**
     * Null when the base panel has not been created or is of another type.
     */
    public CConfirmDuplicateFileNamePanel GetMainPanel()
    {
        CConfirmDuplicateFileNamePanel rRet = null;
        CDialogMainPanel rMainPanel = super.GetMainPanel();
        if (rMainPanel != null && rMainPanel instanceof CConfirmDuplicateFileNamePanel)
        {
            rRet = (CConfirmDuplicateFileNamePanel)rMainPanel;
        }
        return (rRet);
    }

    protected Dimension CreateInitialSize()
    {
        return (new Dimension(440, 150));
    }

    /**
     * The dialog closes, with code 2, only when the user answers Yes; No leaves it open.
     */
    public void windowClosing(WindowEvent rWndEvent)
    {
       int nRc = JOptionPane.showConfirmDialog(this, CString.LoadString("IDS_CONFIRM_CANCEL_ON_CLOSE_MSG"),
                       CString.LoadString("IDS_CONFIRM_CANCEL_ON_CLOSE_TITLE"),
                       JOptionPane.YES_NO_OPTION,
                       JOptionPane.WARNING_MESSAGE);
        if (nRc == JOptionPane.YES_OPTION)
        {
            OnClose(2);
        }
    }
    /**
     * False when the panel is absent.
     */
    public boolean GetApplyToAll()
    {
        boolean bApplyToAll = false;
        if (GetMainPanel() != null)
        {
            bApplyToAll = GetMainPanel().GetApplyToAll();
        }
        
        return (bApplyToAll);
    }
}
