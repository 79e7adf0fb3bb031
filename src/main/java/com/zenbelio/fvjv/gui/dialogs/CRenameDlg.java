/*
 * Modal rename dialog that passes an owner component and a CBaseThread to its CRenameDlgMainPanel
 * and sets a rename icon when that image loads. Once SetRenameFile is called, the dialog titles
 * itself for a file or a folder. The chosen target path is read back through GetAbsRenameToPath,
 * which returns null when no rename panel is present.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ImageIcon;

public class CRenameDlg extends CDialog {
	
	public CRenameDlg(Frame wndOwner, Component rOwner, CBaseThread rThread) {
		super(wndOwner, true, -1L);
		
		InitVars(rOwner, rThread);
	}
	
	public CRenameDlg(Dialog wndOwner, Component rOwner, CBaseThread rThread) {
		super(wndOwner, true, -1L);
		
		InitVars(rOwner, rThread);
	}
	
	private void InitVars(Component rOwner, CBaseThread rThread) {
		m_rThread = rThread;
		m_rOwner = rOwner;
		
		// The owner and the thread reach the panel only if GetMainPanel already returns one at
		// this point; otherwise they are kept only in the fields.
		if (GetMainPanel() != null) {
			GetMainPanel().SetOwner(m_rOwner);
			GetMainPanel().SetThread(m_rThread);
		}
		
		ImageIcon rIcon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILE_RENAME_PNG.GetFileName());
		if (rIcon != null) {
			setIconImage(rIcon.getImage());
		}
	}
	
	@Override
	protected CRenameDlgMainPanel CreateMainPanel() {
		return (new CRenameDlgMainPanel());
	}
	
	@Override
	public CRenameDlgMainPanel GetMainPanel() {
		CRenameDlgMainPanel rRet = null;
		CDialogMainPanel rMainPanel = super.GetMainPanel();
		// Returns null when the base panel is missing or of another type, so every caller in this
		// class checks for null first.
		if (rMainPanel != null && rMainPanel instanceof CRenameDlgMainPanel) {
			rRet = (CRenameDlgMainPanel) rMainPanel;
		}
		return (rRet);
	}
	
	@Override
	protected Dimension CreateInitialSize() {
		return (new Dimension(390, 150));
	}
	
	public String GetAbsRenameToPath() {
		String sRet = null;
		if (GetMainPanel() != null) {
			sRet = GetMainPanel().GetAbsRenameToPath();
		}
		return (sRet);
	}
	
	public void SetRenameFile(CFile rRenameFile) {
		if (GetMainPanel() != null) {
			GetMainPanel().SetRenameFile(rRenameFile);
		}
		
		String sTitle = CString.LoadString("IDS_RENAME_DLG_TITLE_FILE");
		// A null file or a non-directory gets the file title; only a directory gets the folder
		// title.
		if (rRenameFile != null && rRenameFile.IsDir()) {
			sTitle = CString.LoadString("IDS_RENAME_DLG_TITLE_FOLDER");
		}
		
		setTitle(sTitle);
	}
	
	
	/* instance variables */
	
	private Component m_rOwner;
	private CBaseThread m_rThread;
	
}
