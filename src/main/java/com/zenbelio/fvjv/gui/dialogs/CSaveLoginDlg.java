/*
 * Builds a dialog whose main panel is a CSaveLoginDlgMainPanel, gives it a localized title, a
 * window icon and a platform-dependent starting size, and forwards connection details and a
 * private port to that panel.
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

public class CSaveLoginDlg extends CDialog {

	public CSaveLoginDlg(Frame wndOwner) {
		super(wndOwner, true, -1L);

		InitVars();
	}

	public CSaveLoginDlg(Dialog wndOwner) {
		super(wndOwner, true, -1L);

		InitVars();
	}

	/**
	 * Shared by both constructors; the icon is set only when the image lookup returns one,
	 * otherwise the window keeps its default icon.
	 */
	private void InitVars() {
		setTitle(CString.LoadString("IDS_SAVE_LOGIN_DLG_TITLE"));
		ImageIcon rIcon = CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_SAVE_LOGIN_PNG.GetFileName());
		if(rIcon != null) {
			setIconImage(rIcon.getImage());
		}

		//recalculate passed-in initial layout values
		SetRecalcLayout(true);
	}

	@Override
	protected CSaveLoginDlgMainPanel CreateMainPanel() {
		return new CSaveLoginDlgMainPanel();
	}

	/**
	 * Narrows the base main panel to CSaveLoginDlgMainPanel and returns null when there is none or
	 * it is another panel type, which is why the setters below check for null first.
	 */
	@Override
	public CSaveLoginDlgMainPanel GetMainPanel() {
		CSaveLoginDlgMainPanel rRet = null;
		CDialogMainPanel rMainPanel = super.GetMainPanel();

		if(rMainPanel != null && rMainPanel instanceof CSaveLoginDlgMainPanel) {
			rRet = (CSaveLoginDlgMainPanel) rMainPanel;
		}

		return rRet;
	}

	@Override
	protected Dimension CreateInitialSize() {
		// On a Mac the 500 x 520 base grows by 100 in width and 50 in height, giving 600 x 570.
		Dimension dimSize = new Dimension(500, 520);

		if(CFileSystemUtils.GetFileSysUtils().IsMac() == true) {
			dimSize.width += 100;
			dimSize.height += 50;
		}
		return dimSize;
	}

	/**
	 * If no main panel is present, the values are dropped without any error.
	 */
	public void SetConnectionInfo(boolean bIsSecure, String sHost, long lPublicPort, String sUserID, String sLanguage, String sLocale) {
		if(GetMainPanel() != null) {
			GetMainPanel().SetConnectionInfo(bIsSecure, sHost, lPublicPort, sUserID, sLanguage, sLocale);
		}
	}

	public void SetPrivatePort(long lPrivatePort) {
		if(GetMainPanel() != null) {
			GetMainPanel().SetPrivatePort(lPrivatePort);
		}
	}
}
