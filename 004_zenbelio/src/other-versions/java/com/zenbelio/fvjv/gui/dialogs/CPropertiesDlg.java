package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class represents a custom dialog which will display properties about the
 * file(s) and directories represented by the files objects provided to this
 * PropertiesDlg.
 */
public class CPropertiesDlg extends CDialog {

	/**
	 * Three parameter constructor. Takes the owner frame, the modality and
	 * the files which are to be represented by this dialog.
	 * 
	 * @param wndOwner The frame which instantiated this dialog.
	 * @param bIsModal True if dialog is to be modal, otherwise false.
	 * @param afFiles The array of files which represent the properties which
	 *        are to be displayed by this properties dialog.
	 */
	public CPropertiesDlg(Frame wndOwner, boolean bIsModal, CFile[] afFiles) {
		// -1L is passed unchanged to the CDialog constructor.
		super(wndOwner, bIsModal, -1L);

		// Initialize members
		InitVars(afFiles);
	}

	/**
	 * Initialize member data
	 * 
	 * @param afFiles The array of files which represent the properties which
	 *        are to be displayed by this properties dialog.
	 */
	private void InitVars(CFile[] afFiles) {
		// Initialize the panel
		if (afFiles != null) {
			// Cycle through each of the files
			for (int nIdx = 0; nIdx < afFiles.length; nIdx++) {
				// Get the next file
				CFile fNext = afFiles[nIdx];

				// Place the next file within the panel
				AddFile(fNext);
			}
		}
	}

	/**
	 * Creates the main panel.
	 * 
	 * @return A handle to the created main panel.
	 */
	@Override
	protected CDialogMainPanel CreateMainPanel() {
		return new CPropertiesDlgMainPanel();
	}

	/**
	 * Gets a handle to the dialog's main panel.
	 * 
	 * @return A handle to the dialog's main panel.
	 */
	@Override
	public CPropertiesDlgMainPanel GetMainPanel() {
		// Initialize return
		CPropertiesDlgMainPanel rRet = null;

		// Call base class's get main panel
		CDialogMainPanel rMainPanel = super.GetMainPanel();
		// Returns null when the base class holds some other panel type. Callers check for null
		// before using the result.
		if (rMainPanel instanceof CPropertiesDlgMainPanel) {
			rRet = (CPropertiesDlgMainPanel)rMainPanel;
		}

		// Return the dialog's main panel
		return rRet;
	}

	/**
	 * Creates the dialog's initial size.
	 * 
	 * @return The dialog's initial size.
	 */
	@Override
	protected Dimension CreateInitialSize() {
		// A fixed starting size of 380 x 375 pixels.
		return new Dimension(380,375);
	}

	/**
	 * Adds the given file to the dialog's main panel.
	 * 
	 * @param fFile The file which is to be added to the dialog's main panel.
	 */
	private void AddFile(CFile fFile) {
		// Make sure main panel is valid
		if (GetMainPanel() != null) {
			// Add the file to the main panel
			GetMainPanel().AddFile(fFile);

			// Get the title of the property dialog
			String sWndTitle = CString
					.LoadString("IDS_FILE_PROPS_DLG_TITLE_MULTIPLE");

			// Set the icon image
			Icon icoWndIcon = null;
			// The image from the application's jar is the icon for the multiple-item case. A
			// single file replaces it with the file's own 16-pixel icon.
			CMainFrame rMainFrame = CMainFrame.GET_APP();
			if (rMainFrame != null) {
				// Get icon image
				String sIconName = "CheckFile.png";
				icoWndIcon = rMainFrame.GetJarImage(sIconName);
			}

			// If only one item is being represented by this dialog, then
			// set the title of the window for this file or folder
			if (GetMainPanel().GetFileCount() > 0
					&& GetMainPanel().GetFileCount() == 1) {
				// Set window title for the first item
				CFile fFirstFile = GetMainPanel().GetFile(0);
				if (fFirstFile != null) {
					// Format the window text
					sWndTitle = String
							.format(
									CString
											.LoadString("IDS_FILE_PROPS_DLG_TITLE_FILE"),
									fFirstFile.GetDisplayName());

					// Set the icon for this dialog
					icoWndIcon = fFirstFile.GetIcon16();
				}
			}

			// Set window title
			this.setTitle(sWndTitle);
			// Set icon image
			if (icoWndIcon != null) {
				// setIconImage needs an Image, so the Swing Icon is converted first.
				this.setIconImage(new ImageIcon(CFileSystemUtils
						.GetFileSysUtils().IconToImage(icoWndIcon)).getImage());
			}
		}
	}

	/**
	 * Called after the dialog has been created.
	 */
	@Override
	protected void OnCreate() {
		super.OnCreate();
	}

	/**
	 * Called when user selects an item after which comes a close event.
	 */
	@Override
	public void OnClose(int nExitCode) {
		// Initialize local vars
		boolean bCanExit = true;

		// On an exit code of -1, validate the page before closing.
		if (nExitCode == -1 && GetMainPanel() != null) {
			// Make sure panels are in a valid state
			bCanExit = GetMainPanel().ValidatePage();
		}

		// Determine whether can exit
		if (bCanExit) {
			// Call the base class's OnClose procedure, indicating the exit code
			super.OnClose(nExitCode);
		}
	}
}
