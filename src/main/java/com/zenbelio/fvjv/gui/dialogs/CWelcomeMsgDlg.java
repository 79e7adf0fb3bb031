/*
 * Modal welcome dialog that takes its title from a string resource and its window icon from the
 * cached 16x16 application image, and uses CWelcomeMsgDlgMainPanel as its content. CreateMainPanel
 * and CreateInitialSize override CDialog hooks for that panel and the starting size. SetWelcomeMsg
 * hands the text on to the panel and has no effect until a panel of that type exists.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.strings.CString;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ImageIcon;

public class CWelcomeMsgDlg extends CDialog {
	public CWelcomeMsgDlg(Frame wndOwner) {
		super(wndOwner, true, -1L);
		
		InitVars();
	}
	
	public CWelcomeMsgDlg(Dialog wndOwner) {
		super(wndOwner, true, -1L);

		InitVars();
	}
	
	private void InitVars() {
		//Welcome Msg Dlg Title
		String sTitle =
			CString.LoadString("IDS_WELCOME_MSG_DLG_TITLE");
		setTitle(sTitle);
		
		//Create the icon
		ImageIcon rIcon = CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_APP_16x16_PNG.GetFileName());
		// Only set the window icon when the image was found, so a missing image leaves the default
		// icon in place.
		if (rIcon != null) {
        	setIconImage(rIcon.getImage());
        }
	}
	
	protected CWelcomeMsgDlgMainPanel CreateMainPanel() {
		return new CWelcomeMsgDlgMainPanel();
	}
	
	/**
	 * Narrows the base panel to this dialog's panel type; returns null when no panel exists yet or
	 * it is some other type, so callers must check for null.
	 */
	public CWelcomeMsgDlgMainPanel GetMainPanel() {
		CWelcomeMsgDlgMainPanel rRet = null;
		CDialogMainPanel rMainPanel = super.GetMainPanel();
		if (rMainPanel != null &&
				rMainPanel instanceof CWelcomeMsgDlgMainPanel) {
			rRet = (CWelcomeMsgDlgMainPanel)rMainPanel;
		}
		return rRet;
	}
	
	/**
	 * Starts at 450x300 and grows by 100x50 on systems other than Windows, giving 550x350 there.
	 */
	protected Dimension CreateInitialSize() {
		Dimension dimSize = new Dimension(450, 300);
		if (!CFileSystemUtils.GetFileSysUtils().IsWindows()) {
			dimSize.width += 100;
			dimSize.height += 50;
		}
		return dimSize;
	}
	
	/**
	 * Quietly ignored when the main panel is missing or not of the expected type.
	 */
	public void SetWelcomeMsg(String sWelcomeMsg) {
		if (GetMainPanel() != null) {
			GetMainPanel().SetWelcomeMsg(sWelcomeMsg);
		}
	}
}
