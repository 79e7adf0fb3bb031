/*
 * Hosts a CPropertiesDlgMainPanel for an array of files, adding each file to the panel in order
 * and setting the window title and icon again after each addition. The title and icon are specific
 * to one file only when the panel holds exactly one file; otherwise the multiple-file title is
 * used. OnClose asks the panel's ValidatePage before closing, but only for exit code -1.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class CPropertiesDlg extends CDialog {
	public CPropertiesDlg(Frame wndOwner, boolean bIsModal, CFile[] afFiles) {
		super(wndOwner, bIsModal, -1L);
		InitVars(afFiles);
	}
	
	/**
	 * A null array adds nothing; null entries still reach AddFile, where the panel skips them but
	 * the title is still recomputed.
	 */
	private void InitVars(CFile[] afFiles) {
		if (afFiles != null) {
			for (int nIdx = 0; nIdx < afFiles.length; nIdx++) {
				CFile fNext = afFiles[nIdx];
				AddFile(fNext);
			}
		}
	}
	
	@Override
	protected CDialogMainPanel CreateMainPanel() {
		return (new CPropertiesDlgMainPanel());
	}
	
	@Override
	public CPropertiesDlgMainPanel GetMainPanel() {
		CPropertiesDlgMainPanel rRet = null;
		CDialogMainPanel rMainPanel = super.GetMainPanel();
		if (rMainPanel instanceof CPropertiesDlgMainPanel) {
			rRet = ((CPropertiesDlgMainPanel) rMainPanel);
		}
		return (rRet);
	}
	
	@Override
	protected Dimension CreateInitialSize() {
		return (new Dimension(380, 375));
	}
	
	private void AddFile(CFile fFile) {
		if (GetMainPanel() != null) {
			GetMainPanel().AddFile(fFile);
			
			// add window title...
			String sWndTitle = CString.LoadString("IDS_FILE_PROPS_DLG_TITLE_MULTIPLE");
			
			Icon icoWndIcon = null;
			if (CMainFrame.GET_APP() != null) {
				icoWndIcon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILE_PROPERTIES_PNG.GetFileName());
			}
			
			// Example with two files: the first call sees a count of 1 and sets that file's title
			// and icon. The second call sees 2 and sets the multiple-file title, and the icon
			// changes to the common properties image only if CMainFrame.GET_APP() is non-null.
			if (GetMainPanel().GetFileCount() > 0 && GetMainPanel().GetFileCount() == 1) {
				CFile fFirstFile = GetMainPanel().GetFile(0);
				if (fFirstFile != null) {
					sWndTitle = String.format(CString.LoadString("IDS_FILE_PROPS_DLG_TITLE_FILE"), fFirstFile
							.GetDisplayName());
					icoWndIcon = fFirstFile.GetIcon16();
				}
			}
			setTitle(sWndTitle);
			if (icoWndIcon != null) {
				// setIconImage takes an Image, so the Icon is first converted by the file-system
				// utilities.
				setIconImage(new ImageIcon(CFileSystemUtils.GetFileSysUtils().IconToImage(icoWndIcon)).getImage());
			}
		}
	}
	
	@Override
	protected void OnCreate() {
		super.OnCreate();
	}
	
	@Override
	public void OnClose(int nExitCode) {
		boolean bCanExit = true;
		// Only exit code -1 runs the panel's ValidatePage; any other code closes without checking.
		if (nExitCode == -1 && GetMainPanel() != null) {
			bCanExit = GetMainPanel().ValidatePage();
		}
		
		if (bCanExit) {
			super.OnClose(nExitCode);
		}
	}
}
