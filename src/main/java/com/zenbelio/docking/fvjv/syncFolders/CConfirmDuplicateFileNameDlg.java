/*
 * Shows a message-box dialog that asks the user how to handle a duplicate file name. Both
 * constructors pass the same settings to CMsgBox and then run InitVars, which sets the title, the
 * icon and the default button. CreateMainPanel supplies a CConfirmDuplicateFileNamePanel, and
 * GetMainPanel narrows the base panel back to that type so GetApplyToAll can read the panel's
 * choice.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class CConfirmDuplicateFileNameDlg
	extends CMsgBox{

	public CConfirmDuplicateFileNameDlg(Frame wndOwner, boolean bIsModal, long nDlgID){
		super(wndOwner, bIsModal, nDlgID, 1, 3);
		InitVars();
	}

	public CConfirmDuplicateFileNameDlg(Dialog wndOwner, boolean bIsModal, long nDlgID){
		super(wndOwner, bIsModal, nDlgID, 1, 3);
		InitVars();
	}

	private void InitVars(){
		setTitle(CString.LoadString("IDS_CONFIRM_DUPLICATE_FILE"));
		Image rImage = null;
		// The icon is set only when the cached image resolves; otherwise the window keeps its
		// default icon.
		ImageIcon rIcon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COPY_16_PNG.GetFileName());
		if (rIcon != null){
			rImage = rIcon.getImage();
		}
		if (rImage != null){
			setIconImage(rImage);
		}
		SetDefaultBtn(0);
	}

	protected CConfirmDuplicateFileNamePanel CreateMainPanel(){
		return new CConfirmDuplicateFileNamePanel();
	}

	public CConfirmDuplicateFileNamePanel GetMainPanel(){
		CConfirmDuplicateFileNamePanel rRet = null;
		CDialogMainPanel rMainPanel = super.GetMainPanel();
		// Yields null rather than throwing when the base panel is absent or of another type.
		if (rMainPanel != null && rMainPanel instanceof CConfirmDuplicateFileNamePanel){
			rRet = (CConfirmDuplicateFileNamePanel) rMainPanel;
		}
		return rRet;
	}

	protected Dimension CreateInitialSize(){
		return new Dimension(440, 150);
	}

	/**
	 * User clicked X button to try to close the dialog.
	 *
	 * @param rWndEvent The window event object.
	 */
	public void windowClosing(WindowEvent rWndEvent){
		/** Confirm. */
		int nRc = JOptionPane.showConfirmDialog(this, CString.LoadString("IDS_CONFIRM_CANCEL_ON_CLOSE_MSG"),
												CString.LoadString("IDS_CONFIRM_CANCEL_ON_CLOSE_TITLE"),
												JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		// Only a Yes answer closes the dialog; No leaves it open and unchanged.
		if (nRc == JOptionPane.YES_OPTION){
			OnClose(2);
		}
	}

	public boolean GetApplyToAll(){
		// Stays false when no matching main panel exists.
		boolean bApplyToAll = false;
		if (GetMainPanel() != null){
			bApplyToAll = GetMainPanel().GetApplyToAll();
		}
		return bApplyToAll;
	}

}
