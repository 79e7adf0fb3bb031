package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.gui.CDateFormatStringVerifier;
import com.zenbelio.base.gui.CRhinoProperties;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * CFVJVPrefsTreePanel which represents the user interface for viewing and
 * editing general user preferences for FTP Voyager JV.
 */
public class COptionsGeneral extends CFVJVPrefsTreePanel implements
		ActionListener {

/* Begin attribute members. */
	// Controls of this panel
	private JCheckBox m_cRemoveTransferedFiles;
	private CSeparator m_cDateFormattingSep;
	private JCheckBox m_cShowDST;

	private CDateFormatStringVerifier m_DateVerifier;
	private JCheckBox m_cUseDateFormat;
	private JTextField m_cDateFormat;

	private CSeparator m_cConfirmationsSep;
	private JCheckBox m_cConfirmUploadOverwrite;
	private JCheckBox m_cConfirmDownloadOverwrite;
	private JCheckBox m_cConfirmFileDelete;
	private JCheckBox m_cConfirmFolderDelete;
	private JCheckBox m_cConfirmLogout;

	private CSeparator m_cSearchSep;
	private JCheckBox m_cSearchLinkTargets;
/* End attribute members. */

	/**
	 * Two parameter constructor. Constructor which is passed the title of this
	 * panel and the main frame.
	 * 
	 * @param sTitle -
	 *            Title for this panel.
	 * @param rMainFrame -
	 *            The application's main frame.
	 */
	public COptionsGeneral(String sTitle, CMainFrame rMainFrame) {
		super(sTitle, rMainFrame);
		{
			InitVars();
		}
	}

	/**
	 * Initialize member data and objects
	 */
	private void InitVars() {
		// Create and initialize the date verifier
		m_DateVerifier = new CDateFormatStringVerifier();

		// Refreshes this panel's look-and-feel before OnCreate adds any controls. Child controls
		// created later are not covered by this call.
		SwingUtilities.updateComponentTreeUI(this);
	}

	/**
	 * Called after the Dialog has been created.
	 */
	@Override
	public void OnCreate() {
		super.OnCreate();
		// Create separators
		m_cDateFormattingSep = new CSeparator();
		m_cConfirmationsSep = new CSeparator();
		m_cSearchSep = new CSeparator();

		// Set separator text
		{
			m_cDateFormattingSep.setText(CString
					.LoadString("IDS_DATE_FORMAT_TITLE"));
			m_cConfirmationsSep.setText(CString
					.LoadString("IDS_OPTIONS_CONFIRM_PANEL"));
			m_cSearchSep.setText(CString.LoadString("IDS_SEARCH_MENU"));
		}

		// Do any needed customizations here, for the created controls.
		if (GetHeaderIconCtrl() != null) {
			GetHeaderIconCtrl().setVisible(false);
		}
		if (GetHeaderMsgCtrl() != null) {
			// The intro string's format placeholder receives the product name. If the control is
			// null, the header text is left unset.
			GetHeaderMsgCtrl().setText(
					String.format(CString
							.LoadString("IDS_OPTIONS_GENERAL_PANEL_INTRO"),
							"FTP Voyager JV"));
		}

		// Initialize labels and create controls
		m_cRemoveTransferedFiles = new JCheckBox(CString
				.LoadString("IDS_REMOVE_TRANSFERRED_FILES"));
		m_cShowDST = new JCheckBox(CString.LoadString("IDS_SHOW_DST"));

		// Set defaults
		if (GetRemoveTransferredFilesCtrl() != null) {
			GetRemoveTransferredFilesCtrl().setSelected(false);
		}
		if (GetShowDSTCtrl() != null) {
			// This initial state only remains if the archive is unavailable. LoadPage at the end
			// of OnCreate overwrites it from the stored "ShowDST" value.
			GetShowDSTCtrl().setSelected(GetDefaultShowDST());
		}

		// Add escape Key listeners to the checkboxes
		AddEscapeKeyListener(GetRemoveTransferredFilesCtrl());
		AddEscapeKeyListener(GetShowDSTCtrl());

		// Create Date Format Checkbox & Edit
		m_cUseDateFormat = new JCheckBox();
		if (GetUseDateFmtCtrl() != null) {
			// Register UseDateFormat Action handler
			GetUseDateFmtCtrl().addActionListener(this);
			GetUseDateFmtCtrl().setText(
					CString.LoadString("IDS_USE_DATE_FORMAT"));

			if (GetMainFrame() != null
					&& GetMainFrame().GetArchive() != null) {
				// "UseDateFormatString" is loaded here rather than in LoadPage. Its state must be
				// set before LoadPage calls UpdateDateCtrlState, so the field's enabled state
				// matches it.
				Boolean bUseDateFmt = GetMainFrame().GetArchive()
						.GetValueBool("UseDateFormatString", false);
				if (bUseDateFmt != null) {
					GetUseDateFmtCtrl().setSelected(bUseDateFmt);
				}
			}
		}

		// Create Date Format Label
		JLabel cDateLabel = new JLabel(CString
				.LoadString("IDS_DATE_FORMAT"));
		cDateLabel.setVerticalAlignment(SwingConstants.CENTER);
		cDateLabel.setVerticalTextPosition(SwingConstants.CENTER);
		// Create Date Format Edit
		m_cDateFormat = new JTextField();
		if (GetDateFmtCtrl() != null) {
			// Set properties
			GetDateFmtCtrl().setAlignmentY(0.5f);
			// Add Verifier
			if (GetDateFmtVerifier() != null) {
				// The verifier watches this field. The same verifier is later asked to verify it
				// in ValidatePage and SavePage, so both rely on this registration.
				GetDateFmtVerifier().AddWatch(GetDateFmtCtrl());
			}
		}

		int nEditCtrlWidth = 150;

		// Add escape key listeners for these controls
		AddEscapeKeyListener(GetUseDateFmtCtrl());
		AddEscapeKeyListener(GetDateFmtCtrl());

		// Create controls
		m_cConfirmUploadOverwrite = new JCheckBox(
				CString
						.LoadString("IDS_SHOW_CONFIRM_UPLOAD_OVERWRITE"));
		m_cConfirmDownloadOverwrite = new JCheckBox(
				CString
						.LoadString("IDS_SHOW_CONFIRM_DOWNLOAD_OVERWRITE"));
		m_cConfirmFileDelete = new JCheckBox(CString
				.LoadString("IDS_SHOW_CONFIRM_FILE_DELETE"));
		m_cConfirmFolderDelete = new JCheckBox(CString
				.LoadString("IDS_SHOW_CONFIRM_FOLDER_DELETE"));
		m_cConfirmLogout = new JCheckBox(CString
				.LoadString("IDS_SHOW_CONFIRM_LOGOUT_DLG"));

		// Set defaults
		if (GetConfirmUploadOverwriteCtrl() != null) {
			GetConfirmUploadOverwriteCtrl().setSelected(true);
		}
		if (GetConfirmDownloadOverwriteCtrl() != null) {
			GetConfirmDownloadOverwriteCtrl().setSelected(true);
		}
		if (GetConfirmFileDeleteCtrl() != null) {
			GetConfirmFileDeleteCtrl().setSelected(true);
		}
		if (GetConfirmFolderDeleteCtrl() != null) {
			GetConfirmFolderDeleteCtrl().setSelected(true);
		}
		if (GetConfirmLogoutCtrl() != null) {
			GetConfirmLogoutCtrl().setSelected(true);
		}

		// Add escape Key listeners to the checkboxes
		AddEscapeKeyListener(GetConfirmUploadOverwriteCtrl());
		AddEscapeKeyListener(GetConfirmDownloadOverwriteCtrl());
		AddEscapeKeyListener(GetConfirmFileDeleteCtrl());
		AddEscapeKeyListener(GetConfirmFolderDeleteCtrl());

		// Create
		m_cSearchLinkTargets = new JCheckBox(CString
				.LoadString("IDS_SEARCH_LINK_TARGETS"));
		// Set defaults
		if (GetSearchLinkTargets() != null) {
			GetSearchLinkTargets().setSelected(false);
		}
		// Add escape key listeners
		AddEscapeKeyListener(GetSearchLinkTargets());

		// Set the layout.
		{
			GroupLayout layout = new GroupLayout(this);
			// Every control sits in one parallel horizontal group, so the rows stack with a shared
			// left edge. Only the order of the vertical sequential group decides the top-to-bottom
			// order.
			this.setLayout(layout);
			// These preferred sizes are the minimums the layout works from. Both controls are
			// allowed to grow to Short.MAX_VALUE horizontally.
			cDateLabel.setPreferredSize(new Dimension(30, 20));
			GetDateFmtCtrl().setPreferredSize(new Dimension(50, 20));
			// Separators and the header message stretch to Short.MAX_VALUE so they span the full
			// panel width. Checkboxes stay at their preferred width.
			layout.setHorizontalGroup(layout
					.createParallelGroup()
					.addComponent(GetTitleCtrl(),
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					.addGroup(
							layout
									.createSequentialGroup()
									.addComponent(
											GetHeaderIconCtrl(),
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE)
									.addComponent(
											GetHeaderMsgCtrl(),
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE,
											Short.MAX_VALUE))
					.addComponent(GetHeaderSeparator(),
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					.addComponent(GetRemoveTransferredFilesCtrl(),
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.PREFERRED_SIZE)
					.addComponent(m_cDateFormattingSep,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					.addComponent(GetShowDSTCtrl(),
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.PREFERRED_SIZE)
					.addComponent(GetUseDateFmtCtrl(),
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.PREFERRED_SIZE)
					.addComponent(cDateLabel,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					.addComponent(GetDateFmtCtrl(),
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					.addComponent(m_cConfirmationsSep,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					.addComponent(GetConfirmUploadOverwriteCtrl(),
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.PREFERRED_SIZE)
					.addComponent(GetConfirmDownloadOverwriteCtrl(),
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.PREFERRED_SIZE)
					.addComponent(GetConfirmFileDeleteCtrl(),
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.PREFERRED_SIZE)
					.addComponent(GetConfirmFolderDeleteCtrl(),
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.PREFERRED_SIZE)
					.addComponent(GetConfirmLogoutCtrl(),
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.PREFERRED_SIZE)
					.addComponent(m_cSearchSep,
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					.addComponent(GetSearchLinkTargets(),
							GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.PREFERRED_SIZE)
			);

			// Gaps between groups are 5 px for related items and 10 or 15 px for unrelated ones.
			// Each gap is given as equal preferred and maximum values, so it does not grow when
			// the panel is resized.
			layout
					.setVerticalGroup(layout
							.createSequentialGroup()
							.addComponent(GetTitleCtrl(),
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addGap(10)
							.addGroup(
									layout
											.createParallelGroup()
											.addComponent(
													GetHeaderIconCtrl(),
													GroupLayout.DEFAULT_SIZE,
													GroupLayout.PREFERRED_SIZE,
													GroupLayout.PREFERRED_SIZE)
											.addComponent(
													GetHeaderMsgCtrl(),
													GroupLayout.DEFAULT_SIZE,
													GroupLayout.PREFERRED_SIZE,
													GroupLayout.PREFERRED_SIZE))
							.addComponent(GetHeaderSeparator(),
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(
									LayoutStyle.ComponentPlacement.RELATED,
									5, 5)
							.addComponent(GetRemoveTransferredFilesCtrl(),
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(
									LayoutStyle.ComponentPlacement.UNRELATED,
									10, 10)
							.addComponent(m_cDateFormattingSep,
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(
									LayoutStyle.ComponentPlacement.RELATED,
									5, 5)
							.addComponent(GetShowDSTCtrl(),
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addComponent(GetUseDateFmtCtrl(),
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addComponent(cDateLabel,
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addComponent(GetDateFmtCtrl(),
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(
									LayoutStyle.ComponentPlacement.UNRELATED,
									15, 15)
							.addComponent(m_cConfirmationsSep,
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(
									LayoutStyle.ComponentPlacement.RELATED,
									5, 5)
							.addComponent(
									GetConfirmUploadOverwriteCtrl(),
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addComponent(
									GetConfirmDownloadOverwriteCtrl(),
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addComponent(GetConfirmFileDeleteCtrl(),
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addComponent(GetConfirmFolderDeleteCtrl(),
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addComponent(GetConfirmLogoutCtrl(),
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(
									LayoutStyle.ComponentPlacement.UNRELATED,
									10, 10)
							.addComponent(m_cSearchSep,
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(
									LayoutStyle.ComponentPlacement.RELATED,
									5, 5)
							.addComponent(GetSearchLinkTargets(),
									GroupLayout.DEFAULT_SIZE,
									GroupLayout.PREFERRED_SIZE,
									GroupLayout.PREFERRED_SIZE)
			);

		}

		// Load page data
		LoadPage();
	}

	/**
	 * Gets a handle to the JCheckBox which stores whether to search link
	 * targets.
	 * 
	 * @return A handle to the JCheckBox which stores whether to search link
	 *         targets.
	 */
	private JCheckBox GetSearchLinkTargets() {
		return m_cSearchLinkTargets;
	}

	/**
	 * Loads the page contents.
	 */
	private void LoadPage() {
		// If the main frame or its archive is missing, no stored values are read. The controls
		// keep the defaults set in OnCreate.
		if (GetMainFrame() != null && GetMainFrame().GetArchive() != null) {
			// Get the boolean value
			Boolean objBoolVal = null;

			// Load in the remove transferred files
			objBoolVal = GetMainFrame().GetArchive().GetValueBool(
					"TransferRemoveDone", false);
			if (objBoolVal != null) {
				if (GetRemoveTransferredFilesCtrl() != null) {
					GetRemoveTransferredFilesCtrl().setSelected(objBoolVal);
				}
			}
			// Load in show daylight savings time
			objBoolVal = GetMainFrame().GetArchive().GetValueBool("ShowDST",
					GetDefaultShowDST());
			if (objBoolVal != null) {
				if (GetShowDSTCtrl() != null) {
					GetShowDSTCtrl().setSelected(objBoolVal);
				}
			}
			// Load in date format string
			String sDateFmt = GetMainFrame().GetArchive().GetValue(
					"DateFormatString", CRhinoProperties.GetDefaultDatePattern());
			if (sDateFmt != null) {
				if (GetDateFmtCtrl() != null) {
					GetDateFmtCtrl().setText(sDateFmt);
				}
			}

			// Get the upload overwrite confirmation preference value
			objBoolVal = GetMainFrame().GetArchive().GetValueBool(
					"ConfirmUploadOverwrite", true);
			if (objBoolVal != null) {
				if (GetConfirmUploadOverwriteCtrl() != null) {
					GetConfirmUploadOverwriteCtrl().setSelected(objBoolVal);
				}
			}

			// Get the download overwrite confirmation preference value
			objBoolVal = GetMainFrame().GetArchive().GetValueBool(
					"ConfirmDownloadOverwrite", true);
			if (objBoolVal != null) {
				if (GetConfirmDownloadOverwriteCtrl() != null) {
					GetConfirmDownloadOverwriteCtrl().setSelected(objBoolVal);
				}
			}

			// Get the file del preference value
			objBoolVal = GetMainFrame().GetArchive().GetValueBool(
					"ConfirmFileDel", true);
			if (objBoolVal != null) {
				if (GetConfirmFileDeleteCtrl() != null) {
					GetConfirmFileDeleteCtrl().setSelected(objBoolVal);
				}
			}

			// Get the folder del preference value
			objBoolVal = GetMainFrame().GetArchive().GetValueBool(
					"ConfirmFolderDel", true);
			if (objBoolVal != null) {
				if (GetConfirmFolderDeleteCtrl() != null) {
					GetConfirmFolderDeleteCtrl().setSelected(objBoolVal);
				}
			}

			// Get the show logout dlg preference value
			objBoolVal = GetMainFrame().GetArchive().GetValueBool(
					"DoNotShowLogoutDlg", false);
			if (objBoolVal != null) {
				// "DoNotShowLogoutDlg" is stored inverted relative to the checkbox. A stored true
				// means the confirmation checkbox is cleared.
				boolean bVal = objBoolVal.booleanValue();
				if (GetConfirmLogoutCtrl() != null) {
					GetConfirmLogoutCtrl().setSelected(!bVal);
				}
			}

			// Get the search link targets value.
			objBoolVal = GetMainFrame().GetArchive().GetValueBool(
					"SearchLinkTargets", false);
			if (objBoolVal != null) {
				boolean bVal = objBoolVal.booleanValue();
				if (GetSearchLinkTargets() != null) {
					GetSearchLinkTargets().setSelected(bVal);
				}
			}

		}

		// Update the state of the items which are dependent on other settings
		UpdateDateCtrlState();
	}

	/**
	 * Save all settings of this panel.
	 */
	@Override
	public void SavePage() {
		// The base class saves its own settings first. This panel then writes its values into the
		// archive.
		super.SavePage();

		// Save settings
		if (GetMainFrame() != null && GetMainFrame().GetArchive() != null) {

			// This one local variable carries each checkbox's value in turn, from one setting to
			// the next.
			boolean bIsSelected = false;
			if (GetRemoveTransferredFilesCtrl() != null) {
				bIsSelected = GetRemoveTransferredFilesCtrl().isSelected();
			}
			GetMainFrame().GetArchive().SetValue("TransferRemoveDone",
					bIsSelected, false);

			if (GetShowDSTCtrl() != null) {
				bIsSelected = GetShowDSTCtrl().isSelected();
			}
			// The third argument is the same default LoadPage uses for "ShowDST".
			GetMainFrame().GetArchive().SetValue("ShowDST", bIsSelected,
					GetDefaultShowDST());

			// Save the use dateformat setting
			if (GetUseDateFmtCtrl() != null) {
				// The "use date format" flag is saved whether or not the format string itself
				// passes verification.
				GetMainFrame().GetArchive().SetValue("UseDateFormatString",
						GetUseDateFmtCtrl().isSelected(), false);
			}
			// Save the date format string
			if (GetDateFmtCtrl() != null) {
				String sDateFmt = GetDateFmtCtrl().getText();
				if (GetDateFmtVerifier() != null) {
					// Text the verifier rejects is not written, so the previously stored format
					// string stays in the archive. Nothing is saved if the verifier is null.
					if (GetDateFmtVerifier().verify(GetDateFmtCtrl())) {
						GetMainFrame().GetArchive().SetValue("DateFormatString",
								sDateFmt, CRhinoProperties.GetDefaultDatePattern());
					}
				}
			}
			if (GetConfirmUploadOverwriteCtrl() != null) {
				bIsSelected = GetConfirmUploadOverwriteCtrl().isSelected();
			}
			GetMainFrame().GetArchive().SetValue("ConfirmUploadOverwrite",
					bIsSelected, true);

			if (GetConfirmDownloadOverwriteCtrl() != null) {
				bIsSelected = GetConfirmDownloadOverwriteCtrl().isSelected();
			}
			GetMainFrame().GetArchive().SetValue("ConfirmDownloadOverwrite",
					bIsSelected, true);

			if (GetConfirmFileDeleteCtrl() != null) {
				bIsSelected = GetConfirmFileDeleteCtrl().isSelected();
			}
			GetMainFrame().GetArchive().SetValue("ConfirmFileDel",
					bIsSelected, true);

			if (GetConfirmFolderDeleteCtrl() != null) {
				bIsSelected = GetConfirmFolderDeleteCtrl().isSelected();
			}
			GetMainFrame().GetArchive().SetValue("ConfirmFolderDel",
					bIsSelected, true);

			if (GetConfirmLogoutCtrl() != null) {
				// The archive key is named for suppressing the dialog, so the value saved below is
				// the negation of this checkbox.
				bIsSelected = GetConfirmLogoutCtrl().isSelected();
			}

			// Note that DoNotShowLogoutDlg is opposite of what the
			// control indicates
			GetMainFrame().GetArchive().SetValue("DoNotShowLogoutDlg",
					!bIsSelected, false);

			if (GetSearchLinkTargets() != null) {
				bIsSelected = GetSearchLinkTargets().isSelected();
			}

			// Set the value in the application's archive.
			GetMainFrame().GetArchive().SetValue("SearchLinkTargets",
					bIsSelected, false);
		}
	}

	/**
	 * Gets the default whether to show daylight savings time settings.
	 * 
	 * @return The default for whether to show daylight savings time.
	 */
	public static boolean GetDefaultShowDST() {
		boolean bDefault = false;
		// The default is true only when the file system utilities report Windows, and false on
		// every other platform.
		if (CFileSystemUtils.GetFileSysUtils().IsWindows()) {
			bDefault = true;
		}
		return bDefault;
	}

	/**
	 * Gets a handle to the JCheckBox which stores whether to remove transferred
	 * files when done.
	 * 
	 * @return A handle to the JCheckBox which stores whether to remove
	 *         transferred files when done.
	 */
	private JCheckBox GetRemoveTransferredFilesCtrl() {
		return m_cRemoveTransferedFiles;
	}

	/**
	 * Gets a handle to the JCheckBox which stores whether to show daylight
	 * savings time.
	 * 
	 * @return A handle to the JCheckBox which stores whether daylight savings
	 *         should be shown.
	 */
	private JCheckBox GetShowDSTCtrl() {
		return this.m_cShowDST;
	}

	/**
	 * Gets a handle to the JTextField containing the date format information.
	 * 
	 * @return A handle to the JTextField containing the date format
	 *         information.
	 */
	protected JTextField GetDateFmtCtrl() {
		return m_cDateFormat;
	}

	/**
	 * Gets a handle to the JCheckBox whose value indicates whether date
	 * formatting is to be used.
	 * 
	 * @return A handle to the JCheckBox whose value indicates whether date
	 *         formatting is to be used.
	 */
	protected JCheckBox GetUseDateFmtCtrl() {
		return m_cUseDateFormat;
	}

	/**
	 * Gets a handle to the CDateFormatStringVerifier.
	 * 
	 * @return A handle to the CDateFormatStringVerifier.
	 */
	private CDateFormatStringVerifier GetDateFmtVerifier() {
		return m_DateVerifier;
	}

	/**
	 * Gets a handle to the JCheckBox whose value indicates whether a dialog
	 * will be shown prior to overwriting a file on upload.
	 * 
	 * @return A handle to the JCheckBox whose value indicates whether a dialog
	 *         will be shown prior to overwriting a file on upload.
	 */
	protected JCheckBox GetConfirmUploadOverwriteCtrl() {
		return m_cConfirmUploadOverwrite;
	}

	/**
	 * Gets a handle to the JCheckBox whose value indicates whether a dialog
	 * will be shown prior to overwriting a file on download.
	 * 
	 * @return A handle to the JCheckBox whose value indicates whether a dialog
	 *         will be shown prior to overwriting a file on download.
	 */
	protected JCheckBox GetConfirmDownloadOverwriteCtrl() {
		return m_cConfirmDownloadOverwrite;
	}

	/**
	 * Gets a handle to the JCheckBox whose value indicates whether a dialog
	 * will be shown prior to deleting a file.
	 * 
	 * @return A handle to the JCheckBox whose value indicates whether a dialog
	 *         will be shown prior to deleting a file.
	 */
	protected JCheckBox GetConfirmFileDeleteCtrl() {
		return m_cConfirmFileDelete;
	}

	/**
	 * Gets a handle to the JCheckBox whose value indicates whether a dialog
	 * will be shown prior to deleting a folder.
	 * 
	 * @return A handle to the JCheckBox whose value indicates whether a dialog
	 *         will be shown prior to deleting a folder.
	 */
	protected JCheckBox GetConfirmFolderDeleteCtrl() {
		return m_cConfirmFolderDelete;
	}

	/**
	 * Gets a handle to the JCheckBox whose value indicates whether a dialog
	 * will be shown prior to logging out.
	 * 
	 * @return A handle to the JCheckBox whose value indicates whether a dialog
	 *         will be shown prior to logging out.
	 */
	protected JCheckBox GetConfirmLogoutCtrl() {
		return m_cConfirmLogout;
	}

	/**
	 * Validate the current state of the page
	 * 
	 * @return true if the page is in a valid state; otherwise, false
	 */
	@Override
	public boolean ValidatePage() {
		// Initialize return status
		boolean bIsValid = false;

		// Determine whether the date format is valid
		if (GetDateFmtVerifier() != null) {
			// The page is valid only if a verifier exists and accepts the current text. The text
			// is checked even while the field is disabled.
			if (GetDateFmtVerifier().verify(GetDateFmtCtrl())) {
				bIsValid = true;
			}
		}

		// Return status
		return bIsValid;
	}

	/**
	 * Displays the help page for this panel.
	 */
	@Override
	public void OnHelp() {
		// Get a handle to the main frame
		if (GetMainFrame() != null) {
			// Create the arguments for this event
			// (zero index is the help page which should be displayed)
			String[] asInfo = new String[] { "Help-Dlg-Prefs-General.htm",
					"none" };

			// Create and post the help event
			CRhinoEvent rEvent = new CRhinoEvent(GetMainFrame(),
					7000, asInfo);
			// The help request is posted to the AWT event queue rather than handled directly, so
			// it is processed later on the event dispatch thread. asInfo[0] names the help page.
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
		}
	}

	/**
	 * Handles action events performed by the UI.
	 * 
	 * @param rActionEvent
	 *            The action event which was performed by the UI.
	 */
	@Override
	public void actionPerformed(ActionEvent rActionEvent) {
		// Update the UI if required
		if (rActionEvent != null) {
			// The source is compared by reference, so only the "use date format" checkbox triggers
			// the update.
			if (rActionEvent.getSource() == GetUseDateFmtCtrl()) {
				UpdateDateCtrlState();
			}
		}
	}

	/**
	 * Updates the state of the date control.
	 */
	private void UpdateDateCtrlState() {
		// If either control is missing, the date field's enabled state is left as it is.
		if (GetUseDateFmtCtrl() != null && GetDateFmtCtrl() != null) {
			// Enable date format based on whether its checkbox is checked
			GetDateFmtCtrl().setEnabled(GetUseDateFmtCtrl().isSelected());
		}
	}

}
