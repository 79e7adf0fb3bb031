/*
 * Configures the About dialog on top of CRhinoPrefsDlg. The constructor fixes its size and sets
 * the icon and title. It creates a CAboutDlgMainPanel as the main panel and narrows GetMainPanel
 * to that type. SetBuildDate forwards to that panel.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.Date;

import javax.swing.ImageIcon;

public class CAboutDlg extends CRhinoPrefsDlg
{
	public CAboutDlg(Frame wndOwner, boolean bIsModal, long nDlgID) {
		super(wndOwner, bIsModal, nDlgID);
		// Runs after the base constructor, so GetMainFrame and the window setters operate on a
		// constructed dialog.
		InitVars();
	}
	
	private void InitVars() {
		setResizable(false);
		// Comes from CMainFrame.GET_APP(), not from the owner window; a null frame only skips the
		// icon.
		CMainFrame rMainPanel = GetMainFrame();
		if (rMainPanel != null) {
			ImageIcon ico = rMainPanel.GetJarImage("About.png");
			if (ico != null)
				setIconImage(ico.getImage());
		} // if
		
		setTitle( CString.LoadString("IDS_ABOUT_DLG_TITLE") ); 
	}

	protected Dimension CreateInitialSize() {	
		// On Windows the size is 600x500; elsewhere it is 700x520.
		Dimension dim = new Dimension(600, 500);
		if (!CFileSystemUtils.GetFileSysUtils().IsWindows()) {
			dim.width += 100;
			dim.height += 20;
		}
		return dim;
	}
	
	protected CMainFrame GetMainFrame() {
		CMainFrame rRet = CMainFrame.GET_APP();
		return rRet;
	}

	protected CAboutDlgMainPanel CreateMainPanel() {
		return new CAboutDlgMainPanel();
	}
	
	public CAboutDlgMainPanel GetMainPanel() {
		CAboutDlgMainPanel rMainPanel = null; 
		// Returns null when the base panel is missing or is of another type, so callers must
		// check.
		if (super.GetMainPanel() instanceof CAboutDlgMainPanel)
			rMainPanel = (CAboutDlgMainPanel) super.GetMainPanel();
		return rMainPanel;
	}
	
	// delegates to main panel
	public void SetBuildDate(Date dtBuildDate) {
		// The date is silently dropped when no About main panel exists.
		if (GetMainPanel() != null) 
			GetMainPanel().SetBuildDate(dtBuildDate);
	}
	
}
