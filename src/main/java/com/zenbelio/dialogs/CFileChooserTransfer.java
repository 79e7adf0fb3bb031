/*
 * Lets the user pick what to upload or where to download, adapting a CFileChooser to the transfer
 * direction chosen at construction. InitVars sets selection mode, multi-selection and title from
 * that direction; for a download of one non-directory source, the second constructor builds a
 * default target file that showDialog puts back on each show. The dialog-confirmation and
 * existence hooks then act on that mode: uploads may ask to confirm a chosen directory, and a kept
 * default download name counts as existing.
 */
package com.zenbelio.dialogs;

import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

@SuppressWarnings("serial")
public class CFileChooserTransfer extends CFileChooser {

	/**
	 * Fixed at construction; decides the icon, title, selection mode and which overridden hooks do
	 * anything.
	 */
	protected boolean m_bIsDownload;
	private String m_sAbsSourcePathRoot;
	//both upload and download sources
	private Object[] m_asAbsSourcePaths; //[0] String - source path, [1] Boolean - is directory
	//only download target
	private String m_sAbsTargetDir;
	/**
	 * Default target for a single-file download; stays null in the first constructor because
	 * InitVars clears it.
	 */
	private File m_fDownloadSelFile = null;

	public CFileChooserTransfer(Component rCenterTo, File fCurDir, boolean bIsDownload, String sAbsSourcePathRoot) {
		super(rCenterTo, fCurDir, true, true);
		// Source paths are null here, so a download built this way never counts as a single-file
		// download.
		InitVars(bIsDownload, sAbsSourcePathRoot, null);
	}

	public CFileChooserTransfer(Component rCenterTo, File fCurDir, boolean bIsDownload, String sAbsSourcePathRoot,
			Object[] asAbsSourcePaths) {
		super(rCenterTo, fCurDir, true, true);
		InitVars(bIsDownload, sAbsSourcePathRoot, asAbsSourcePaths);
		
		//this is for renaming single file download item immediately
		
		//default behavior of JFileChooser is that setSelectedFile() only takes place if we are typing in the file name edit box 
		//so construct default selected file from current dir and source file name
		m_fDownloadSelFile = fCurDir;
		// For example, fCurDir /home/u and source /srv/a.txt give /home/u/a.txt if GetFileName
		// yields a.txt; on a null fCurDir or null path, fCurDir stays as the selection.
		if (IsSingleDownloadFile(bIsDownload, asAbsSourcePaths)) {
			String sTargetFile = null;
			if (fCurDir != null) {
				sTargetFile = fCurDir.getAbsolutePath();
				sTargetFile = CString.EnsureLastCharIsAFileSeparator(sTargetFile);
				
				if (asAbsSourcePaths != null && (asAbsSourcePaths.length == 2)) {
					String sSourcePath = (String)asAbsSourcePaths[0];
					if (sSourcePath != null) {
						sSourcePath = CString.GetFileName(sSourcePath);
						sTargetFile += sSourcePath;
						m_fDownloadSelFile = new File(sTargetFile);
					}
				}
			}
		}
		
	}
	
	/**
	 * Upload allows many files and directories at once; download starts as one directory only.
	 */
	private void InitVars(boolean bIsDownload, String sAbsSourcePathRoot, Object[] asAbsSourcePaths) {
		m_bIsDownload = bIsDownload;
		m_sAbsSourcePathRoot = sAbsSourcePathRoot;
		if (!bIsDownload) {
			setMultiSelectionEnabled(true);
			setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			setDialogTitle(CString.LoadString("IDS_SELECT_UPLOAD_ITEMS"));
		}
		else {
			setMultiSelectionEnabled(false);
			setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			setDialogTitle(CString.LoadString("IDS_DOWNLOAD_TO_MENU"));
			
			//handle Download To option & Move to...
			SetAbsSourcePaths(asAbsSourcePaths);
		}
		m_fDownloadSelFile = null;
	}
	
	@Override
	public void Destroy() {
        m_asAbsSourcePaths = null;
        m_fDownloadSelFile = null;
		super.Destroy();
	}
	
	@Override
	protected JDialog createDialog(Component parent) throws HeadlessException {
		JDialog rDlg = super.createDialog(parent);
		ImageIcon rImage = null;
		if (m_bIsDownload) {
			rImage = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILE_DOWNLOAD_PNG.GetFileName());
		}
		else {
			rImage = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILE_UPLOAD_PNG.GetFileName());
		}
		if (rImage != null) {
			rDlg.setIconImage(rImage.getImage());
		}
		
        //center dialog on the application window
		if (CRhinoApp.GET_RHINO_APP() != null) {
			CRhinoApp.GET_RHINO_APP().CenterWindow(rDlg);
		}
		return rDlg;
	}

	@Override
	protected String GetDirConfirmMsg() {
		String sRet = super.GetDirConfirmMsg();
		if (m_bIsDownload) {
			sRet = CString.LoadString("IDS_CONFIRM_FILE_CHOOSER_DIR_DOWNLOAD_MSG");
		}
		else {
			sRet = CString.LoadString("IDS_CONFIRM_FILE_CHOOSER_DIR_UPLOAD_MSG");
		}
		return sRet;
	}

	@Override
	protected boolean CanShowDirConfirmation(int nRet) {
		// Only uploads can ask for confirmation; downloads always return false.
		boolean bShowDirConfirmation = false;
		// Cleared first so that a location from an earlier approval is not reused.
		SetDirConfirmLoc(null);
		if (nRet == JFileChooser.APPROVE_OPTION) {
			if (!m_bIsDownload) {
				File fSelFile = null;
				File[] afSelFiles = getSelectedFiles();
				// Several selected items leave fSelFile null, so no confirmation; an empty or null
				// array falls back to the single selection.
				if ((afSelFiles != null) && (afSelFiles.length > 0)) {
					if (afSelFiles.length == 1) {
						//one item was selected in multisel Upload
						fSelFile = afSelFiles[0];
					}
				}
				else { //no multi-selection results -> use the single selected file
					fSelFile = getSelectedFile();
				}
				
				if ((fSelFile != null) && fSelFile.isDirectory()) {
					bShowDirConfirmation = true;
					SetDirConfirmLoc(fSelFile);
				}
			}
		}
		return bShowDirConfirmation;
	}
	
	
	public boolean IsDownload() {
		return m_bIsDownload;
	}
	
	/**
	 * The array must be exactly [path, isDirectory]; any other length is stored but leaves the
	 * selection mode unchanged.
	 */
	public void SetAbsSourcePaths(Object[] asAbsSourcePaths) {
		m_asAbsSourcePaths = asAbsSourcePaths;
		if (m_asAbsSourcePaths != null && (m_asAbsSourcePaths.length == 2)) {
			Boolean bIsDir = (Boolean)m_asAbsSourcePaths[1];
			// A single non-directory source widens the mode so a target file name can be chosen,
			// not just a folder.
			if (bIsDir != null && !bIsDir) {
				setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			}
		}
	}
	
	public Object[] GetAbsSourcePaths() {
		return m_asAbsSourcePaths;
	}
	
	public void SetAbsTargetDir(String sAbsTargetDir) {
		m_sAbsTargetDir = sAbsTargetDir;
	}
	
	public String GetAbsTargetDir() {
		return m_sAbsTargetDir;
	}
	
	private boolean IsSingleDownloadFile(boolean bIsDownload, Object[] arSourcePaths) {
		boolean bIsSingleDownloadFile = false;
		// True only for a download whose two-element source array marks a non-directory.
		if (bIsDownload && (arSourcePaths != null) && (arSourcePaths.length == 2)) {
			Boolean bIsDir = (Boolean)arSourcePaths[1];
			if (bIsDir != null && !bIsDir) {
				bIsSingleDownloadFile = true;
			}
		}
		return bIsSingleDownloadFile;
	}

	public boolean IsSingleDownload() {
		return IsSingleDownloadFile(m_bIsDownload, GetAbsSourcePaths());
	}
	
	@Override
	public int showDialog(Component parent, String approveButtonText) throws HeadlessException {
		//restore the constructed default selection on each show
		if (IsSingleDownload()) {
			setSelectedFile(m_fDownloadSelFile);
		}
		return super.showDialog(parent, approveButtonText);
	}

	@Override
	protected INSPECT_CODE InspectSelectedFileDoesNotExist(INSPECT_CODE nRet, File fInspectFile) {
		nRet = super.InspectSelectedFileDoesNotExist(nRet, fInspectFile);
		
		// Compares only the name parts, so a target with the default file name in any folder
		// counts as existing and is not rejected.
		if ((nRet == INSPECT_CODE.DOES_NOT_EXIST) && IsSingleDownload()) {
			String sStartedOnPath = null;
			if (m_fDownloadSelFile != null) {
				sStartedOnPath = m_fDownloadSelFile.getAbsolutePath();
			}
			String sCurPath = null;
			if (getSelectedFile() != null) {
				sCurPath = getSelectedFile().getAbsolutePath();
			}
			if ((sStartedOnPath != null) && (sCurPath != null)) {
				sStartedOnPath = CString.GetFileName(sStartedOnPath);
				sCurPath = CString.GetFileName(sCurPath);
				
				if ((sStartedOnPath != null) && (sCurPath != null) && sStartedOnPath.equals(sCurPath)) {
					nRet = INSPECT_CODE.EXISTS;
				}
			}
		}
		
		return nRet;
	}
	
	public final String GetAbsSourcePathRoot() {
		return m_sAbsSourcePathRoot;
	}
}
