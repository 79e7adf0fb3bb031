/*
 * Shows the general properties of one or more selected files: icon, name or count, type, location,
 * size, available space, timestamps and attribute check boxes. The constructor only prepares the
 * GroupLayout; OnCreate builds every widget and then calls LoadFileInfo, which reads the files
 * through the enclosing CPropertiesDlgMainPanel, creates the worker thread and picks one of four
 * layouts. Check box clicks write the new attribute to every selected file and enable Apply. The
 * available-size button posts directory-size and space-available jobs to the worker thread. Their
 * results come back through OnMessage, and three shared flags drive ToggleCalcControls, which
 * decides which labels, progress bars and buttons are visible.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgDirSize;
import com.zenbelio.fvjv.threads.CThreadMsgSpaceAvailable;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

public class CPropertiesGeneral extends CPropertiesDlgTabPanel implements ActionListener
{
	/**
	 * Name given to CreateLocalThread or CreateRemoteThread when LoadFileInfo creates this panel's
	 * worker thread.
	 */
	public static final String PROPERTIES_GENERAL_THREAD_NAME = "PropertiesGeneralThread";
	
	/**
	 * Bound to this panel once; LoadFileInfo replaces its horizontal and vertical groups, and
	 * GroupLayout adds a component to the panel only when it is placed in a group.
	 */
	private GroupLayout m_Layout = new GroupLayout(this);

	// Section 1 of the panel.
	protected JLabel m_cIconLabel;

	/**
	 * Holds the display name of a single file, or the formatted file and folder count when several
	 * are selected.
	 */
	protected JLabel m_cMsgPane;

	protected JSeparator m_cSepSection1;

	private JLabel m_cTypeTitle;

	private JLabel m_cTypeMsg;

	// Section 2 of the panel.
	protected JSeparator m_cSepSection2;
	
	private JLabel m_cLocationTitle;
	private JLabel m_cLocationMsg;
	
	private JLabel m_cSizeTitle;
	private JLabel m_cSizeMsg;
	private JLabel m_cSizeOnDiskTitle;
	private JLabel m_cSizeOnDiskMsg;
	/**
	 * Indeterminate bar that takes the place of m_cSizeMsg while a requested directory size has
	 * not arrived yet.
	 */
	private JProgressBar m_cSizeProgress;

	private JLabel m_cAvailableSizeTitle;
	private JLabel m_cAvailableSizeMsg;
	/**
	 * Starts both size jobs. It is shown only for a single directory or drive when LoadFileInfo
	 * decides extended size rows apply, and it is hidden while a calculation runs.
	 */
	private JButton m_cAvailableSizeBtn;
	private JProgressBar m_cAvailableSizeProgress;
	/**
	 * Cancels every job on the worker thread. It is visible only while m_bIsCalculatingSizes is
	 * true.
	 */
	private JButton m_cAvailableSizeProgCancelBtn;

	// Section 3 of the panel.
  	protected JSeparator m_cSepSection3;

	private JLabel m_cCreatedTitle;
	private JLabel m_cCreatedMsg;
	private JLabel m_cModifiedTitle;
	private JLabel m_cModifiedMsg;
	private JLabel m_cAccessedTitle;
	private JLabel m_cAccessedMsg;

	// Section 4 of the panel
	protected JSeparator m_cSepSection4;
	
	private JLabel m_cAttrs;
	/**
	 * Each of these three check boxes writes its state to all selected files the moment it is
	 * clicked, not when Apply is pressed.
	 */
	private JCheckBox m_cReadOnly;
	private JCheckBox m_cHidden;
	private JCheckBox m_cArchived;

	// -- Worker threads
	private CBaseThread m_tWorkerThread;

	// -- State variables
	private boolean m_bIsCalculatingSizes;
	/**
	 * Set when each result arrives and cleared when a new calculation starts; the calculation
	 * counts as finished only once both flags are true.
	 */
	private boolean m_bHasDirSize;
	private boolean m_bHasAvailSize;
	
	/**
	 * Only layout and state are set here. The widgets stay null until OnCreate runs, so methods
	 * that touch them directly must not be called before it.
	 */
	public CPropertiesGeneral()
	{
		// Lets GroupLayout insert the standard spacing between components and at the panel edges,
		// so the groups below only state explicit gaps where they differ.
		m_Layout.setAutoCreateGaps(true);
		m_Layout.setAutoCreateContainerGaps(true);

		setLayout(m_Layout);
		
		m_tWorkerThread = null;
		m_bIsCalculatingSizes = false;
		m_bHasDirSize = false;
		m_bHasAvailSize = false;
	}

	/**
	 * Builds every widget in a fixed order and calls LoadFileInfo last, because LoadFileInfo sets
	 * text, icons and layout groups on these widgets and would fail on nulls if run earlier.
	 */
	@Override
	public void OnCreate()
	{
		super.OnCreate();

		setOpaque(false);
		
		// Construct image and section 1
		m_cIconLabel = new JLabel();
		m_cMsgPane = new JLabel();

		m_cSepSection1 = new JSeparator();
		m_cSepSection1.setOrientation(JSeparator.HORIZONTAL);
		
		m_cTypeTitle = new JLabel();
		m_cTypeTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_TYPE_TITLE"));
		m_cTypeMsg = new JLabel();

		// Construct section 2
		m_cSepSection2 = new JSeparator();
		m_cSepSection2.setOrientation(JSeparator.HORIZONTAL);
		
		m_cLocationTitle = new JLabel();
		m_cLocationTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_LOCATION_TITLE"));
		m_cLocationMsg = new JLabel();
		m_cSizeTitle = new JLabel();
		m_cSizeTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_SIZE_TITLE"));
		m_cAvailableSizeTitle = new JLabel();
		m_cAvailableSizeTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_AVAILABLE_SIZE_TITLE"));
		m_cSizeMsg = new JLabel();
		m_cSizeOnDiskTitle = new JLabel();
		m_cSizeOnDiskTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_SIZE_ON_DISK_TITLE"));
		// The size-on-disk row is hidden here and never made visible anywhere in this class,
		// although several layouts still reserve a row for it.
		m_cSizeOnDiskTitle.setVisible(false);
		m_cSizeOnDiskMsg = new JLabel();
		m_cSizeOnDiskMsg.setVisible(false);
		m_cAvailableSizeMsg = new JLabel();
		// The button takes its behaviour from an application action. Setting the text to null
		// drops any text the action supplied, leaving a compact 25x20 button.
		m_cAvailableSizeBtn = new JButton(CApp.GET_APP().GetAction(12240));
		m_cAvailableSizeBtn.setText(null);
		m_cAvailableSizeBtn.setPreferredSize(new Dimension(25, 20));

		m_cSizeProgress = new JProgressBar();
		m_cAvailableSizeProgress = new JProgressBar();
		// No progress amount is ever reported for these jobs, so both bars only animate.
		m_cSizeProgress.setIndeterminate(true);
		m_cAvailableSizeProgress.setIndeterminate(true);
		m_cAvailableSizeProgCancelBtn = new JButton(CApp.GET_APP().GetAction(12241));
		m_cAvailableSizeProgCancelBtn.setText(null);
		m_cAvailableSizeProgCancelBtn.setPreferredSize(new Dimension(25, 20));
		
		// Both buttons share actionPerformed, which tells them apart by comparing the event
		// source.
		m_cAvailableSizeBtn.addActionListener(this);
		m_cAvailableSizeProgCancelBtn.addActionListener(this);
		
		// Everything tied to the size calculation starts hidden; LoadFileInfo and
		// ToggleCalcControls decide later what to show.
		m_cAvailableSizeMsg.setVisible(false);
		m_cAvailableSizeBtn.setVisible(false);
		m_cSizeProgress.setVisible(false);
		m_cAvailableSizeProgress.setVisible(false);
		m_cAvailableSizeProgCancelBtn.setVisible(false);

		// Construct section 3
		m_cSepSection3 = new JSeparator();
		m_cSepSection3.setOrientation(JSeparator.HORIZONTAL);

		m_cCreatedTitle = new JLabel();
		m_cCreatedTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_CREATED_TITLE"));
		m_cCreatedTitle.setVisible(false); // Hidden until the file info is loaded.
		m_cCreatedMsg = new JLabel();
		m_cCreatedMsg.setVisible(false); // Hidden until the file info is loaded.
		m_cModifiedTitle = new JLabel();
		m_cModifiedTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_MODIFIED_TITLE"));
		m_cModifiedMsg = new JLabel();
		m_cAccessedTitle = new JLabel();
		m_cAccessedTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_ACCESSED_TITLE"));
		m_cAccessedTitle.setVisible(false); // Hidden until the file info is loaded.
		m_cAccessedMsg = new JLabel();
		m_cAccessedMsg.setVisible(false); // Hidden until the file info is loaded.

		// Construct section 4
		m_cSepSection4 = new JSeparator();
		m_cSepSection4.setOrientation(JSeparator.HORIZONTAL);
		
		m_cAttrs = new JLabel();
		m_cAttrs.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_ATTRIBUTES_TITLE"));
		m_cAttrs.setVerticalAlignment(JLabel.CENTER);
		m_cReadOnly = new JCheckBox();
		m_cReadOnly.setText(CString.LoadString("IDS_READ_ONLY"));
		m_cReadOnly.setOpaque(false);
		// The check boxes use the same listener, so actionPerformed must test them before it tests
		// the buttons.
		m_cReadOnly.addActionListener(this);
		m_cHidden = new JCheckBox();
		m_cHidden.setText(CString.LoadString("IDS_HIDDEN"));
		m_cHidden.setOpaque(false);
		m_cHidden.addActionListener(this);
		m_cArchived = new JCheckBox();
		m_cArchived.setText(CString.LoadString("IDS_ARCHIVED"));
		m_cArchived.setOpaque(false);
		m_cArchived.addActionListener(this);
		
		// Must stay last, after every widget exists.
		LoadFileInfo();
	}
	
	/**
	 * Looks up the enclosing main panel at call time. If this panel is not yet inside one, the
	 * call does nothing.
	 */
	private void EnableApply()
	{
		CPropertiesDlgMainPanel rMainPanel = (CPropertiesDlgMainPanel)SwingUtilities.getAncestorOfClass(CPropertiesDlgMainPanel.class, this);
		
		if(rMainPanel != null)
		{
			rMainPanel.EnableApply();
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent rActionEvent)
	{
		// Only Component sources are handled; any other event source is ignored.
		Object objSource = rActionEvent.getSource();
		
		if(objSource instanceof Component)
		{
			Component cSource = (Component)objSource;

			if(cSource == m_cReadOnly || cSource == m_cHidden || cSource == m_cArchived)
			{
				// Apply is enabled first. Each non-null selected file then gets the same value,
				// the new check box state, whatever each file held before; for example, ticking
				// Hidden with three files selected calls SetIsHidden(true) on all three.
				EnableApply();
				
				for(int nIdx = 0; nIdx < GetFileCount(); nIdx++)
				{
					CFile fNext = GetFile(nIdx);
					
					if(fNext != null)
					{
						if(cSource == m_cReadOnly)
						{
							fNext.SetIsReadOnly(m_cReadOnly.isSelected());
						}
						else if(cSource == m_cHidden)
						{
							fNext.SetIsHidden(m_cHidden.isSelected());
						}
						else if(cSource == m_cArchived)
						{
							fNext.SetIsArchived(m_cArchived.isSelected());
						}
					}
				}
			}
			else if(cSource == m_cAvailableSizeBtn)
			{
				// Both result flags are cleared so ToggleCalcControls shows both progress bars and
				// the cancel button. The controls are switched before the jobs are posted.
				m_bIsCalculatingSizes = true;
				m_bHasDirSize = false;
				m_bHasAvailSize = false;
				ToggleCalcControls();
				// Each post does nothing unless file 0 is a directory and a worker thread exists.
				PostGetSpaceAvailable();
				PostGetDirectorySize();
			}
			else if(cSource == m_cAvailableSizeProgCancelBtn)
			{
				// Clearing the flag before ToggleCalcControls makes it take the idle branch,
				// restoring the start button and both labels.
				m_bIsCalculatingSizes = false;
				m_tWorkerThread.CancelAllJobs();
				ToggleCalcControls();
			}
		}
	}
	
	private GroupLayout GetLayout()
	{
		return m_Layout;
	}
	
	/**
	 * Asks the enclosing main panel at every call; outside one, the count is 0, and loops over the
	 * files then run zero times.
	 */
	public int GetFileCount()
	{
		int nCount = 0;
		CPropertiesDlgMainPanel rMainPanel = (CPropertiesDlgMainPanel)SwingUtilities.getAncestorOfClass(CPropertiesDlgMainPanel.class, this);
		
		if(rMainPanel != null)
		{
			nCount = rMainPanel.GetFileCount();
		}
		
		return nCount;
	}
	
	/**
	 * Returns null when there is no enclosing main panel; the range of nIdx is left to the main
	 * panel.
	 */
	public CFile GetFile(int nIdx)
	{
		CFile fFile = null;
		CPropertiesDlgMainPanel rMainPanel = (CPropertiesDlgMainPanel)SwingUtilities.getAncestorOfClass(CPropertiesDlgMainPanel.class, this);
		
		if(rMainPanel != null)
		{
			fFile = rMainPanel.GetFile(nIdx);
		}
		
		return fFile;
	}
	
	// Loads the misc file info into the dialog for display	
	private void LoadFileInfo()
	{
		// Values are first collected into locals, with -1 or null meaning unknown. A layout is
		// then chosen, and at the end only the known values are written to the widgets, so unknown
		// ones leave the labels as they were.
		int nFileCount = GetFileCount();
		Icon icoImage = null;
		String sMsgPane = null;
		String sType = null;
		String sLocation = null;
		// -1 marks an unknown size. The final write requires nSize > -1, and the full single-file
		// layout requires nSize >= 0.
		long nSize = -1;
		long nAvailableSize = -1;
		long lModified = -1;
		Date dtModified = null;
		long lTimestampLastAccessed = -1;
		Date dtLastAccessed = null;
		long lTimestampCreated = -1;
		Date dtCreated = null;
		
		boolean bIsReadOnly = false;
		boolean bIsHidden = false;
		boolean bIsArchived = false;

		boolean bIsDir = false;
		boolean bIsDrive = false;
		boolean bIsRoot = false;
		boolean bIsLocal = false;

		if(nFileCount > 0)
		{
			CFile fFirstFile = GetFile(0);
			
			if(fFirstFile != null)
			{
				// Whether the first file is local decides the thread type and, for a single file,
				// whether the created and accessed rows are shown.
				if(fFirstFile instanceof CLocalFile)
				{
					bIsLocal = true;
				}
				
				// The worker thread is created only here, from the first file's kind, so a mixed
				// selection uses the thread type of whichever file is first.
				m_tWorkerThread = CreateThread(bIsLocal);
				
				// The location always comes from the first file, even when several are selected.
				sLocation = fFirstFile.GetParentPath(false);

				// Only a single selection reads per-file details. With several files the dates
				// stay null and all three attributes stay false.
				if(nFileCount == 1)
				{
					bIsDir = fFirstFile.IsDirectory();
					bIsDrive = fFirstFile.IsDrive();
					bIsRoot = fFirstFile.IsARoot();
					icoImage = fFirstFile.GetIcon32();
					sMsgPane = fFirstFile.GetDisplayName();
					sType = fFirstFile.GetType();
					nSize = fFirstFile.GetSize();
					nAvailableSize = fFirstFile.GetAvailableSize();
					lModified = fFirstFile.GetLastModified();
					dtModified = fFirstFile.GetModifiedDate();
					lTimestampLastAccessed = fFirstFile.GetTimestampLastAccessed();
					dtLastAccessed = fFirstFile.GetDateLastAccessed();
					lTimestampCreated = fFirstFile.GetTimestampCreated();
					dtCreated = fFirstFile.GetDateCreated();
					
					bIsReadOnly = fFirstFile.IsReadOnly();
					bIsHidden = fFirstFile.IsHidden();
					bIsArchived = fFirstFile.IsArchived();
				}
			}
			
			if(nFileCount > 1)
			{
				// Folder and file counts feed the message pane, and the running type comparison
				// feeds the type label.
				int nNumOfFiles = 0;
				int nNumOfFolders = 0;
				String sPrevType = null;
				String sNextType = null;
				boolean bMultipleFiles = false;
				
				// Sum the sizes of all selected files.
				nSize = 0;
				
				// Preset in case no type can be taken from any file; the loop overwrites it while
				// types agree.
				sType = CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_MULTIPLE_TYPES");
				
				for(int nIdx = 0; nIdx < nFileCount; nIdx++ )
				{
					// Types A, A, B trace as follows. At index 0 the previous type is null, so
					// sType becomes A. At index 1, A equals A, so sType stays A. At index 2, A
					// differs from B, so bMultipleFiles is set and sType is left alone until after
					// the loop. A null type makes the else branch store null in sType, and the
					// next file then has no previous type to compare against.
					sPrevType = sNextType;		// Save last file's type before it is replaced with the next file's type.

					CFile fFile = GetFile(nIdx);
					
					if(fFile != null)
					{
						if(fFile.IsDirectory())
						{
							nNumOfFolders++;
						}
						else
						{
							nNumOfFiles++;
						}
						
						// Sizes are summed as long; a file reporting -1 for an unknown size adds
						// nothing to the total.
						nSize += Math.max(0L, fFile.GetSize());
						
						// Check for multiple file types.
						sNextType = fFile.GetType();
						
						if(bMultipleFiles == false)
						{
							if(sNextType != null && sPrevType != null && sPrevType.equals(sNextType) == false)
							{
								bMultipleFiles = true;
							}
							else
							{
								sType = sNextType;
							}
						}
					}
				}

				// Once any two neighbouring types differed, the label shows the multiple-types
				// text instead of the last matching type.
				if(bMultipleFiles == true)
				{
					sType = CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_MULTIPLE_TYPES");
				}

				// Several files share a single stock icon from the common image cache instead of a
				// per-file icon.
				icoImage = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_MULTIPLE_FILES_32x32_PNG.GetFileName());

				// NumberFormat.getInstance uses the default locale, so the counts get locale
				// grouping. The format string receives the file count first and the folder count
				// second.
				NumberFormat Formatter = NumberFormat.getInstance();
				sMsgPane = String.format(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_MULTIPLE_MSG"), Formatter.format(nNumOfFiles), Formatter.format(nNumOfFolders));
			}			
		}
		else if(DEBUG)
		{
			// Placeholder texts
			m_cTypeMsg.setText("< file type>");
			// With no files and DEBUG on, the labels get fixed placeholder texts so the layout can
			// still be seen.
			m_cLocationMsg.setText("<directory>");
			m_cSizeMsg.setText("<size>");
			m_cSizeOnDiskMsg.setText("<size on disk>");
			m_cAvailableSizeMsg.setText("<available size>");

			// Timestamps
			m_cCreatedMsg.setText("<created>");
			m_cModifiedMsg.setText("<modified>");

			// Attributes checkboxes
			m_cReadOnly.setText("Read-only");
			m_cHidden.setText("Hidden");
			m_cArchived.setText("Archived");
			
			m_cAccessedMsg.setText("<accessed>");
		}
		
		// Hide the created and last accessed times by default.
		ShowCreatedAndLastAccessControls(false);

		// Width of the title column.
		final int nMaxSize = 90;
		// GetLayout returns the field set in the constructor, so this test always passes here.
		GroupLayout layout = GetLayout();
		
		if(layout != null)
		{
			// Four arrangements are possible. A single file with known size and modified time gets
			// every row. A single file with unknown values and extended sizes gets rows through
			// size-on-disk but no timestamps. A single file with unknown values and no extended
			// sizes gets no size rows. Several files get rows through the size row only.
			if(nFileCount == 1)
			{
				// Display time stamps for a remote file system.
				if(bIsLocal == false)
				{
					// Only remote single files show the created and last accessed rows. Local ones
					// keep them hidden by the call above.
					ShowCreatedAndLastAccessControls(true);
				}
				
				// Available size is shown for directories and drives that are not roots.
				boolean bShowExtendedSizeProperties = (bIsDir || bIsDrive) && bIsRoot == false;
				
				// For a remote root, show it unless the root contains drives.
				if(!bIsLocal && bIsRoot)
				{
					bShowExtendedSizeProperties = true;
					CFile fFirstFile = GetFile(0);
					if(fFirstFile != null)
					{
						// The first child that reports IsDrive ends the scan and hides the
						// extended size rows; null children are skipped.
						for(int nChild = 0; nChild < fFirstFile.GetChildFileCount(); nChild++)
						{
							CFile fChild = fFirstFile.GetChildFile(nChild);

							if(fChild != null && fChild.IsDrive())
							{
								bShowExtendedSizeProperties = false;
								break;
							}
						}
					}
				}

				// Is the data that we require set yet?
				if(nSize >= 0 && lModified > 0)
				{
					layout.setHorizontalGroup(
						layout.createParallelGroup()
							// Section 1 of dialog
					        .addGroup(layout.createSequentialGroup()
					            .addComponent(m_cIconLabel, nMaxSize, nMaxSize, nMaxSize)
								.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
					            .addComponent(m_cMsgPane, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					        .addComponent(m_cSepSection1)
					        .addGroup(layout.createSequentialGroup()
					            .addComponent(m_cTypeTitle, nMaxSize, nMaxSize, nMaxSize)
								.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
					            .addComponent(m_cTypeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					        .addComponent(m_cSepSection2)
					        // Section 2 of dialog
					        .addGroup(layout.createSequentialGroup()
					            .addComponent(m_cLocationTitle, nMaxSize, nMaxSize, nMaxSize)
								.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
					            .addComponent(m_cLocationMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					        .addGroup(layout.createSequentialGroup()
					            .addComponent(m_cSizeTitle, nMaxSize, nMaxSize, nMaxSize)
								.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
					            .addComponent(m_cSizeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					            .addComponent(m_cSizeProgress, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					        .addGroup(layout.createSequentialGroup()
					            .addComponent(m_cAvailableSizeTitle, nMaxSize, nMaxSize, nMaxSize)
								.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
					            .addComponent(m_cAvailableSizeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					            .addComponent(m_cAvailableSizeBtn, 0, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					            .addComponent(m_cAvailableSizeProgress, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					            .addComponent(m_cAvailableSizeProgCancelBtn, 0, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					        .addGroup(layout.createSequentialGroup()
					            .addComponent(m_cSizeOnDiskTitle, nMaxSize, nMaxSize, nMaxSize)
								.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
					            .addComponent(m_cSizeOnDiskMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							// Section 3 of dialog
					        .addComponent(m_cSepSection3)
					        .addGroup(layout.createSequentialGroup()
					            .addComponent(m_cCreatedTitle, nMaxSize, nMaxSize, nMaxSize)
								.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
					            .addComponent(m_cCreatedMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					        .addGroup(layout.createSequentialGroup()
					            .addComponent(m_cModifiedTitle, nMaxSize, nMaxSize, nMaxSize)
								.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
					            .addComponent(m_cModifiedMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					        .addGroup(layout.createSequentialGroup()
					            .addComponent(m_cAccessedTitle, nMaxSize, nMaxSize, nMaxSize)
					            .addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
					            .addComponent(m_cAccessedMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		
					// Vertically, the icon row is fixed at 32 pixels, and the message pane ranges
					// from 16 to 26 pixels. Every other row keeps its preferred height.
					layout.setVerticalGroup(layout.createSequentialGroup()
						// Section 1 of dialog
					    .addGroup(layout.createParallelGroup()
					        .addComponent(m_cIconLabel, 32, 32, 32)
					        .addComponent(m_cMsgPane, 16, 16, 26))
					    .addComponent(m_cSepSection1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addGroup(layout.createParallelGroup()
					        .addComponent(m_cTypeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addComponent(m_cTypeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					    .addComponent(m_cSepSection2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    // Section 2 of dialog
					    .addGroup(layout.createParallelGroup()
					        .addComponent(m_cLocationTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addComponent(m_cLocationMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					    .addGroup(layout.createParallelGroup()
					        .addComponent(m_cSizeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addComponent(m_cSizeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addComponent(m_cSizeProgress, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					    .addGroup(layout.createParallelGroup()
					        .addComponent(m_cAvailableSizeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addComponent(m_cAvailableSizeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addComponent(m_cAvailableSizeBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addComponent(m_cAvailableSizeProgress, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addComponent(m_cAvailableSizeProgCancelBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					 	.addGroup(layout.createParallelGroup()
					        .addComponent(m_cSizeOnDiskTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addComponent(m_cSizeOnDiskMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					    // Section 3 of dialog
					    .addComponent(m_cSepSection3, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addGroup(layout.createParallelGroup()
					        .addComponent(m_cCreatedTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addComponent(m_cCreatedMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					    .addGroup(layout.createParallelGroup()
					        .addComponent(m_cModifiedTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addComponent(m_cModifiedMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					    .addGroup(layout.createParallelGroup()
					        .addComponent(m_cAccessedTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					        .addComponent(m_cAccessedMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));
					
					// In the idle state the start button shows and the progress bars and cancel
					// button stay hidden until the button is pressed. The else branch also hides
					// the available-size title, while the size title stays visible.
					if(bShowExtendedSizeProperties)
					{
						// Display available size properties controls.
						m_cAvailableSizeTitle.setVisible(true);
						m_cAvailableSizeMsg.setVisible(true);
						m_cAvailableSizeBtn.setVisible(true);
						m_cSizeProgress.setVisible(false);
						m_cAvailableSizeProgress.setVisible(false);
						m_cAvailableSizeProgCancelBtn.setVisible(false);
					}
					else
					{
						// Hide available size properties controls.
						m_cAvailableSizeTitle.setVisible(false);
						m_cAvailableSizeMsg.setVisible(false);
						m_cAvailableSizeBtn.setVisible(false);
						m_cSizeProgress.setVisible(false);
						m_cAvailableSizeProgress.setVisible(false);
						m_cAvailableSizeProgCancelBtn.setVisible(false);
					}
				}
				else // The size or the modified time is not known.
				{
					// The unknown-timestamp layouts leave out section 3 entirely, so the created,
					// modified and accessed rows do not appear.
					if(bShowExtendedSizeProperties)
					{
						layout.setHorizontalGroup(
							layout.createParallelGroup()
								// Section 1 of dialog
						        .addGroup(layout.createSequentialGroup()
						            .addComponent(m_cIconLabel, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
						            .addComponent(m_cMsgPane, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						        .addComponent(m_cSepSection1)
						        .addGroup(layout.createSequentialGroup()
						            .addComponent(m_cTypeTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
						            .addComponent(m_cTypeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						        .addComponent(m_cSepSection2)
						        // Section 2 of dialog
						        .addGroup(layout.createSequentialGroup()
						            .addComponent(m_cLocationTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
						            .addComponent(m_cLocationMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						        .addGroup(layout.createSequentialGroup()
						            .addComponent(m_cSizeTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
						            .addComponent(m_cSizeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						            .addComponent(m_cSizeProgress, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						        .addGroup(layout.createSequentialGroup()
						            .addComponent(m_cAvailableSizeTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
						            .addComponent(m_cAvailableSizeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						            .addComponent(m_cAvailableSizeBtn, 0, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						            .addComponent(m_cAvailableSizeProgress, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						            .addComponent(m_cAvailableSizeProgCancelBtn, 0, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						        .addGroup(layout.createSequentialGroup()
						            .addComponent(m_cSizeOnDiskTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
						            .addComponent(m_cSizeOnDiskMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
			
						layout.setVerticalGroup(layout.createSequentialGroup()
							// Section 1 of dialog
						    .addGroup(layout.createParallelGroup()
						        .addComponent(m_cIconLabel, 32, 32, 32)
						        .addComponent(m_cMsgPane, 16, 16, 26))
						    .addComponent(m_cSepSection1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    .addGroup(layout.createParallelGroup()
						        .addComponent(m_cTypeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .addComponent(m_cTypeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						    .addComponent(m_cSepSection2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    // Section 2 of dialog
						    .addGroup(layout.createParallelGroup()
						        .addComponent(m_cLocationTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .addComponent(m_cLocationMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						    .addGroup(layout.createParallelGroup()
						        .addComponent(m_cSizeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .addComponent(m_cSizeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .addComponent(m_cSizeProgress, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						    .addGroup(layout.createParallelGroup()
						        .addComponent(m_cAvailableSizeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .addComponent(m_cAvailableSizeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .addComponent(m_cAvailableSizeBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .addComponent(m_cAvailableSizeProgress, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .addComponent(m_cAvailableSizeProgCancelBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						 	.addGroup(layout.createParallelGroup()
						        .addComponent(m_cSizeOnDiskTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .addComponent(m_cSizeOnDiskMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));

						// Display available size properties controls.
						m_cAvailableSizeTitle.setVisible(true);
						m_cAvailableSizeMsg.setVisible(true);
						m_cAvailableSizeBtn.setVisible(true);
						m_cSizeProgress.setVisible(false);
						m_cAvailableSizeProgress.setVisible(false);
						m_cAvailableSizeProgCancelBtn.setVisible(false);
					}
					else
					{
						// Without extended sizes the size and available-size rows are not placed
						// at all. Only the size-on-disk row remains, and OnCreate keeps it hidden.
						layout.setHorizontalGroup(
							layout.createParallelGroup()
								// Section 1 of dialog
						        .addGroup(layout.createSequentialGroup()
						            .addComponent(m_cIconLabel, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
						            .addComponent(m_cMsgPane, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						        .addComponent(m_cSepSection1)
						        .addGroup(layout.createSequentialGroup()
						            .addComponent(m_cTypeTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
						            .addComponent(m_cTypeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						        .addComponent(m_cSepSection2)
						        // Section 2 of dialog
						        .addGroup(layout.createSequentialGroup()
						            .addComponent(m_cLocationTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
						            .addComponent(m_cLocationMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						        .addGroup(layout.createSequentialGroup()
						            .addComponent(m_cSizeOnDiskTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
						            .addComponent(m_cSizeOnDiskMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
			
						layout.setVerticalGroup(layout.createSequentialGroup()
							// Section 1 of dialog
						    .addGroup(layout.createParallelGroup()
						        .addComponent(m_cIconLabel, 32, 32, 32)
						        .addComponent(m_cMsgPane, 16, 16, 26))
						    .addComponent(m_cSepSection1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    .addGroup(layout.createParallelGroup()
						        .addComponent(m_cTypeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .addComponent(m_cTypeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						    .addComponent(m_cSepSection2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						    // Section 2 of dialog
						    .addGroup(layout.createParallelGroup()
						        .addComponent(m_cLocationTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .addComponent(m_cLocationMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						    .addGroup(layout.createParallelGroup()
						        .addComponent(m_cSizeOnDiskTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						        .addComponent(m_cSizeOnDiskMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));
					}
				}
			}
			else // Multiple files/folders selected.
			{
				// Several files end at the summed size row: no available space, no size on disk
				// and no timestamps.
				layout.setHorizontalGroup(
					layout.createParallelGroup()
					// Section 1 of dialog
			        .addGroup(layout.createSequentialGroup()
			            .addComponent(m_cIconLabel, nMaxSize, nMaxSize, nMaxSize)
						.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
			            .addComponent(m_cMsgPane, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			        .addComponent(m_cSepSection1)
			        .addGroup(layout.createSequentialGroup()
			            .addComponent(m_cTypeTitle, nMaxSize, nMaxSize, nMaxSize)
						.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
			            .addComponent(m_cTypeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			        .addComponent(m_cSepSection2)
			        // Section 2 of dialog
			        .addGroup(layout.createSequentialGroup()
			            .addComponent(m_cLocationTitle, nMaxSize, nMaxSize, nMaxSize)
						.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
			            .addComponent(m_cLocationMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			        .addGroup(layout.createSequentialGroup()
			            .addComponent(m_cSizeTitle, nMaxSize, nMaxSize, nMaxSize)
						.addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
			            .addComponent(m_cSizeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

				layout.setVerticalGroup(layout.createSequentialGroup()
					// Section 1 of dialog
				    .addGroup(layout.createParallelGroup()
				        .addComponent(m_cIconLabel, 32, 32, 32)
				        .addComponent(m_cMsgPane, 16, 16, 26))
				    .addComponent(m_cSepSection1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    .addGroup(layout.createParallelGroup()
				        .addComponent(m_cTypeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addComponent(m_cTypeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addComponent(m_cSepSection2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				    // Section 2 of dialog
				    .addGroup(layout.createParallelGroup()
				        .addComponent(m_cLocationTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addComponent(m_cLocationMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				    .addGroup(layout.createParallelGroup()
				        .addComponent(m_cSizeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addComponent(m_cSizeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));
			}
		}
		
		// Each write is guarded, so a value still null or -1 leaves the widget's current text or
		// icon untouched.
		if(m_cIconLabel != null && icoImage != null)
		{
			m_cIconLabel.setIcon(icoImage);
		}
	
		if(m_cMsgPane != null && sMsgPane != null)
		{
			m_cMsgPane.setText(sMsgPane);
		}
		
		if(m_cTypeMsg != null && sType != null)
		{
			m_cTypeMsg.setText(sType);
		}
		
		if(m_cLocationMsg != null && sLocation != null)
		{
			m_cLocationMsg.setText(sLocation);
		}

		// For several files the sum is at least 0, because unknown sizes are clamped; sizes -1 and
		// 100 give 100. For a single file, an unknown size of -1 skips the write.
		if(m_cSizeMsg != null && nSize > -1)
		{
			SetSizeText(nSize);
		}
		
		// UpdateTimestampField returns early on a null date, which is always the case for
		// multi-file selections.
		UpdateTimestampField(m_cModifiedMsg, dtModified);
		UpdateTimestampField(m_cAccessedMsg, dtLastAccessed);
		UpdateTimestampField(m_cCreatedMsg, dtCreated);
		
		// For several files these are all false, so every box starts unticked whatever the files
		// hold.
		if(m_cReadOnly != null)
		{
			m_cReadOnly.setSelected(bIsReadOnly);
		}
		
		if(m_cHidden != null)
		{
			m_cHidden.setSelected(bIsHidden);
		}
		
		if(m_cArchived != null)
		{
			m_cArchived.setSelected(bIsArchived);
		}
	}

	/**
	 * Full weekday and month names, a two-digit day, a four-digit year and a 12-hour clock with
	 * seconds and an AM/PM marker.
	 */
	private String GetDateFmtString()
	{
		return "EEEE, MMMM dd, yyyy, hh:mm:ss a";
	}
	
	/**
	 * The null checks let this run even if the widgets have not been built.
	 */
	private void ShowCreatedAndLastAccessControls(boolean bShow)
	{
		if(m_cCreatedTitle != null)
		{
			m_cCreatedTitle.setVisible(bShow);
		}

		if(m_cCreatedMsg != null)
		{
			m_cCreatedMsg.setVisible(bShow);
		}
		
		if(m_cAccessedTitle != null)
		{
			m_cAccessedTitle.setVisible(bShow);
		}

		if(m_cAccessedMsg != null)
		{
			m_cAccessedMsg.setVisible(bShow);
		}
	}
	
	/**
	 * Starts from the default in com.zenbelio.files.CFile, which is a different class from the
	 * imported CFile, and uses the application attribute instead whenever the application and that
	 * attribute both exist.
	 */
	private boolean AdjustForDST()
	{
		boolean bAdjustForDST = com.zenbelio.files.CFile.GetDefaultShowDST();

		if(CApp.GET_APP() != null)
		{
			CBoolAttr rShowDst = CApp.GET_APP().GetAttr_ShowDST();

			if(rShowDst != null)
			{
				bAdjustForDST = rShowDst.GetValue();
			}
		}

		return bAdjustForDST;
	}
	
	/**
	 * Converts the date with AdjustToLocal using the current DST setting and then formats it. A
	 * null label or date leaves the label unchanged.
	 */
	private void UpdateTimestampField(JLabel rTextField, Date dtTimestamp)
	{
		if(rTextField == null || dtTimestamp == null)
		{
			return;
		}
		
		dtTimestamp = CFileSystemUtils.GetFileSysUtils().AdjustToLocal(dtTimestamp, AdjustForDST());
		
		String sFmt = GetDateFmtString();
		
		// SimpleDateFormat uses the default locale and time zone and is not thread-safe, so a
		// fresh instance per call avoids sharing one.
		SimpleDateFormat sdf = new SimpleDateFormat(sFmt);
		
		StringBuffer sbuf = new StringBuffer();
		// format with a StringBuffer appends into the buffer it is given and returns that same
		// buffer, so sbuf2 is sbuf.
		StringBuffer sbuf2 = sdf.format(dtTimestamp, sbuf, new FieldPosition(0));
		
		if(sbuf2 != null)
		{
			rTextField.setText(sbuf2.toString());
		}
	}
	
	/**
	 * Returns null when CMainFrame.GET_APP() returns null; callers then skip posting jobs. Being
	 * protected, it can be overridden by subclasses.
	 */
	protected CBaseThread CreateThread(boolean bIsLocal)
	{
		CBaseThread tThread = null;
		
		if(CMainFrame.GET_APP() != null)
		{
			if(bIsLocal == true)
			{
				tThread = CMainFrame.GET_APP().CreateLocalThread(PROPERTIES_GENERAL_THREAD_NAME);
			}
			else
			{
				tThread = CMainFrame.GET_APP().CreateRemoteThread(PROPERTIES_GENERAL_THREAD_NAME);
			}
		}
		
		return tThread;
	}

	/**
	 * Only the first selected file is used, and only when it is a directory. The worker receives a
	 * clone cast to CPath rather than the file itself, and this panel is passed as the receiver of
	 * the result messages.
	 */
	private void PostGetDirectorySize()
	{
		CFile fDir = GetFile(0);
		
		if(fDir != null && fDir.IsDirectory())
		{
			CPath rPath = (CPath)fDir.clone();
			
			if(m_tWorkerThread != null)
			{
				m_tWorkerThread.PostGetDirectorySize(this, CMainFrame.GET_APP().GetClientInfo(), rPath.GetCompressionType(), rPath);
			}
		}
	}

	/**
	 * Same guards and cloning as PostGetDirectorySize, but it requests the free space instead.
	 */
	private void PostGetSpaceAvailable()
	{
		CFile fDir = GetFile(0);
		
		if(fDir != null && fDir.IsDirectory())
		{
			CPath rPath = (CPath)fDir.clone();
			
			if(m_tWorkerThread != null)
			{
				m_tWorkerThread.PostGetSpaceAvailable(this, CMainFrame.GET_APP().GetClientInfo(), rPath.GetCompressionType(), rPath);
			}
		}
	}

	/**
	 * Handles three outer IDs and checks the attached CThreadMsg ID. Inner ID 33 is treated as a
	 * directory-size message and 34 as a space-available message. A message with one of the three
	 * outer IDs is consumed even if its attachment matches neither; every other ID goes to the
	 * superclass.
	 */
	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		boolean bHandled = false;
		
		if(rMsg != null)
		{
			switch(rMsg.GetMsgID())
			{
				case 13005:
				{
					// A size calculation failed.
					bHandled = true;
					if(rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						if(rUIMsg.GetAttachedObject() instanceof CThreadMsg)
						{
							CThreadMsg rThreadMsg = (CThreadMsg)rUIMsg.GetAttachedObject();
					
							switch(rThreadMsg.GetMsgID())
							{
								case 33:
								case 34:
								{
									OnRecvCalcSizeError(rThreadMsg);
									break;
								}
							}
						}
					}
					
					break;
				}
				
				case 13020:
				{
					// The size calculation stopped.
					bHandled = true;
					
					if(rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						
						if(rUIMsg.GetAttachedObject() instanceof CThreadMsg)
						{
							CThreadMsg rThreadMsg = (CThreadMsg)rUIMsg.GetAttachedObject();
					
							switch(rThreadMsg.GetMsgID())
							{
								case 33:
								case 34:
								{
									// Either job stopping restores the idle controls, even if the
									// other job is still running.
									m_bIsCalculatingSizes = false;
									ToggleCalcControls();
									break;
								}
							}
						}
					}
					
					break;
				}
				
				case 13021:
				{
					// A size calculation result arrived.
					bHandled = true;
					
					if(rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage)rMsg;
						
						if(rUIMsg.GetAttachedObject() instanceof CThreadMsg)
						{
							CThreadMsg rThreadMsg = (CThreadMsg)rUIMsg.GetAttachedObject();
					
							switch(rThreadMsg.GetMsgID())
							{
								case 33:
								{
									// The cast depends on inner ID 33 always carrying a
									// CThreadMsgDirSize, and 34 a CThreadMsgSpaceAvailable.
									OnRecvDirSize((CThreadMsgDirSize)rThreadMsg);
									break;
								}
								
								case 34:
								{
									OnRecvAvailableSize((CThreadMsgSpaceAvailable)rThreadMsg);
									break;
								}
							}
						}
					}
					
					break;
				}
			}
		}
		
		if(bHandled == false)
		{
			super.OnMessage(rMsg);
		}
	}
	
	/**
	 * If the directory size arrives first, the calculation stays active: the size label replaces
	 * its progress bar, while the available-size bar and cancel button remain. When the second
	 * result arrives, the flag clears and the idle controls return.
	 */
	private void OnRecvDirSize(CThreadMsgDirSize rThreadMsg)
	{
		long lDirSize = rThreadMsg.GetDirectorySize();
		
		if(DEBUG)
		{
			System.out.printf("DirectorySize: %d\r\n", lDirSize);
		}
		
		m_bHasDirSize = true;
		
		if(m_bHasAvailSize)
		{
			m_bIsCalculatingSizes = false;
		}
		
		SetSizeText(lDirSize);
		
		ToggleCalcControls();
	}
	
	/**
	 * Mirrors OnRecvDirSize: the calculation ends only when the directory size has already
	 * arrived.
	 */
	private void OnRecvAvailableSize(CThreadMsgSpaceAvailable rThreadMsg)
	{
		long lSpaceAvailable = rThreadMsg.GetSpaceAvailable();
		
		if(DEBUG)
		{
			System.out.printf("SpaceAvailable: %d\r\n", lSpaceAvailable);
		}
		
		m_bHasAvailSize = true;
		
		if(m_bHasDirSize)
		{
			m_bIsCalculatingSizes = false;
		}
		
		SetAvailableSizeText(lSpaceAvailable);
		
		ToggleCalcControls();
	}

	/**
	 * Derives all visibility from the three flags, so it must run after every flag change.
	 */
	private void ToggleCalcControls()
	{
		if(m_bIsCalculatingSizes)
		{
			if(m_bHasDirSize == false)
			{
				// Pending values are reset to zero text. If the calculation is cancelled, the
				// revealed label then shows zero rather than an earlier value.
				SetSizeText(0);
			}
			
			if(m_bHasAvailSize == false)
			{
				SetAvailableSizeText(0);
			}
			
			m_cAvailableSizeBtn.setVisible(false);
			m_cSizeMsg.setVisible(m_bHasDirSize);
			m_cAvailableSizeMsg.setVisible(m_bHasAvailSize);
			m_cSizeProgress.setVisible(!m_bHasDirSize);
			m_cAvailableSizeProgress.setVisible(!m_bHasAvailSize);
			m_cAvailableSizeProgCancelBtn.setVisible(true);
		}
		else
		{
			m_cAvailableSizeBtn.setVisible(true);
			m_cSizeMsg.setVisible(true);
			m_cAvailableSizeMsg.setVisible(true);
			m_cSizeProgress.setVisible(false);
			m_cAvailableSizeProgress.setVisible(false);
			m_cAvailableSizeProgCancelBtn.setVisible(false);
		}
	}
	
	/**
	 * Shows the size twice, scaled with two decimals and then as grouped bytes, in the form
	 * "scaled (grouped bytes-word)".
	 */
	private void SetSizeText(long lSize)
	{
		String sFmt1 = CString.FormatNumOfBytesDouble(lSize, true, 2);
		String sFmt2 = CString.FormatNumberForThousands(lSize);
		String sTxt = String.format("%s (%s %s)", sFmt1, sFmt2, CString.LoadString("IDS_BYTES"));
		m_cSizeMsg.setText(sTxt);
	}
	
	private void SetAvailableSizeText(long lSize)
	{
		String sFmt1 = CString.FormatNumOfBytesDouble(lSize, true, 2);
		String sFmt2 = CString.FormatNumberForThousands(lSize);
		String sTxt = String.format("%s (%s %s)", sFmt1, sFmt2, CString.LoadString("IDS_BYTES"));
		m_cAvailableSizeMsg.setText(sTxt);
	}
	
	/**
	 * Sets the enclosing CPropertiesDlg as the owner of the thread message when it can be found,
	 * then calls OnError whether or not it was found. The calculation flags are left unchanged
	 * here.
	 */
	private void OnRecvCalcSizeError(CThreadMsg rThreadMsg)
	{
		if(rThreadMsg != null)
		{
			CPropertiesDlg rDlg = (CPropertiesDlg)SwingUtilities.getAncestorOfClass(CPropertiesDlg.class, this);
			
			if(rDlg != null)
			{
				if(rThreadMsg instanceof CThreadMsgDirSize)
				{
					((CThreadMsgDirSize)rThreadMsg).SetOwnerDlg(rDlg);
				}
				else if(rThreadMsg instanceof CThreadMsgSpaceAvailable)
				{
					((CThreadMsgSpaceAvailable)rThreadMsg).SetOwnerDlg(rDlg);
				}
			}

			rThreadMsg.OnError();
		}
	}
}
