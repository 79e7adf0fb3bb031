/*
 * Shows the details of the files held by the enclosing CPropertiesDlgMainPanel in a panel laid out
 * with GroupLayout, and lets the user toggle three file attributes. The constructor installs the
 * layout. OnCreate then builds every label, separator and checkbox and ends by calling
 * LoadFileInfo. LoadFileInfo reads the file list from the ancestor panel, gathers icon, name,
 * type, location, size, modified date and attribute flags, picks one of three row arrangements,
 * and writes the values into the widgets. The panel keeps no file list of its own; each lookup
 * walks up the component tree to the ancestor. Toggling a checkbox enables Apply on that ancestor
 * and pushes the new flag to every file at once.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Tab panel whose widgets only exist after OnCreate runs. Until then every component field is
 * null, which is why LoadFileInfo null-checks them before writing.
 */
public class CPropertiesGeneral extends CPropertiesDlgTabPanel implements ActionListener 
{
	/**
	 * Layout installed on this panel by the constructor; LoadFileInfo replaces its horizontal and
	 * vertical groups to choose which rows appear.
	 */
	private GroupLayout m_Layout;
	
	protected JLabel			m_cIconLabel;
	protected JLabel			m_cMsgPane;
	protected JSeparator		m_cSepSection1;
	private JLabel				m_cTypeTitle;
	private JLabel				m_cTypeMsg;
	protected JSeparator		m_cSepSection2;
	private JLabel				m_cLocationTitle;
	private JLabel				m_cLocationMsg;
	private JLabel				m_cSizeTitle;
	private JLabel				m_cSizeMsg;
	/**
	 * The size-on-disk, created and accessed rows start invisible. GroupLayout honours visibility
	 * by default, so they take no space even where a layout includes them.
	 */
	private JLabel				m_cSizeOnDiskTitle;
	private JLabel				m_cSizeOnDiskMsg;
	protected JSeparator		m_cSepSection3;
	private JLabel				m_cCreatedTitle;
	private JLabel				m_cCreatedMsg;
	private JLabel				m_cModifiedTitle;
	private JLabel				m_cModifiedMsg;
	private JLabel				m_cAccessedTitle;
	private JLabel				m_cAccessedMsg;
	protected JSeparator		m_cSepSection4;
	private JLabel				m_cAttrs;
	private JCheckBox			m_cReadOnly;
	private JCheckBox			m_cHidden;
	private JCheckBox			m_cArchived;
	
	/**
	 * Read once from the general options when the object is built; SetAdjustForDST can override it
	 * before OnCreate.
	 */
	private boolean m_bAdjustForDST = COptionsGeneral.GetDefaultShowDST();
	
	public CPropertiesGeneral()
	{
		// Auto gaps add standard spacing between components and around the panel edge, so the
		// groups built later only set the title-to-value gap explicitly.
		m_Layout 	= new GroupLayout(this);
		m_Layout.setAutoCreateGaps(true);
		m_Layout.setAutoCreateContainerGaps(true);
		
		setLayout(m_Layout);
	}
	
	@Override
	public void OnCreate()
	{
		// The base class setup runs first, before any widgets of this tab are created.
		super.OnCreate();
		
		// Non-opaque so the background of the containing tab shows through. The checkboxes below
		// are made non-opaque for the same reason.
		setOpaque(false);
		
		m_cIconLabel = new JLabel();
		
		m_cMsgPane = new JLabel();
		
		m_cSepSection1 = new JSeparator();
		m_cSepSection1.setOrientation(JSeparator.HORIZONTAL);
		
		m_cTypeTitle = new JLabel();
		m_cTypeTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_TYPE_TITLE"));
		
		m_cTypeMsg = new JLabel();
		
		m_cSepSection2 = new JSeparator();
		m_cSepSection2.setOrientation(JSeparator.HORIZONTAL);
		
		m_cLocationTitle = new JLabel();
		m_cLocationTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_LOCATION_TITLE"));
		
		m_cLocationMsg = new JLabel();
		
		m_cSizeTitle = new JLabel();
		m_cSizeTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_SIZE_TITLE"));
		
		m_cSizeMsg = new JLabel();
		
		m_cSizeOnDiskTitle = new JLabel();
		m_cSizeOnDiskTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_SIZE_ON_DISK_TITLE"));
		m_cSizeOnDiskTitle.setVisible(false);
		
		m_cSizeOnDiskMsg = new JLabel();
		m_cSizeOnDiskMsg.setVisible(false);
		
		m_cSepSection3 = new JSeparator();
		m_cSepSection3.setOrientation(JSeparator.HORIZONTAL);
		
		m_cCreatedTitle = new JLabel();
		m_cCreatedTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_CREATED_TITLE"));
		m_cCreatedTitle.setVisible(false);
		
		m_cCreatedMsg = new JLabel();
		m_cCreatedMsg.setVisible(false);
		
		m_cModifiedTitle = new JLabel();
		m_cModifiedTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_MODIFIED_TITLE"));
		
		m_cModifiedMsg = new JLabel();
		
		m_cAccessedTitle = new JLabel();
		m_cAccessedTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_ACCESSED_TITLE"));
		m_cAccessedTitle.setVisible(false);
		
		m_cAccessedMsg = new JLabel();
		m_cAccessedMsg.setVisible(false);
		
		m_cSepSection4 = new JSeparator();
		m_cSepSection4.setOrientation(JSeparator.HORIZONTAL);
		
		m_cAttrs = new JLabel();
		m_cAttrs.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_ATTRIBUTES_TITLE"));
		m_cAttrs.setVerticalAlignment(SwingConstants.CENTER);
		
		m_cReadOnly = new JCheckBox();
		m_cReadOnly.setText(CString.LoadString("IDS_READ_ONLY"));
		m_cReadOnly.setOpaque(false);
		// All three checkboxes share this panel as listener; actionPerformed tells them apart by
		// comparing the event source.
		m_cReadOnly.addActionListener(this);
		
		m_cHidden = new JCheckBox();
		m_cHidden.setText(CString.LoadString("IDS_HIDDEN"));
		m_cHidden.setOpaque(false);
		m_cHidden.addActionListener(this);
		
		m_cArchived = new JCheckBox();
		m_cArchived.setText(CString.LoadString("IDS_ARCHIVED"));
		m_cArchived.setOpaque(false);
		m_cArchived.addActionListener(this);
		
		// Must run last: LoadFileInfo writes into the widgets created above. It also gets its file
		// list from the ancestor panel, so it finds zero files unless this panel is already inside
		// a CPropertiesDlgMainPanel when OnCreate is called.
		LoadFileInfo();
	}
	
	/**
	 * Finds the nearest CPropertiesDlgMainPanel above this panel and asks it to enable its Apply
	 * action; does nothing when the panel is not inside one.
	 */
	private void EnableApply()
	{
		CPropertiesDlgMainPanel rMainPanel = (CPropertiesDlgMainPanel)SwingUtilities.getAncestorOfClass(CPropertiesDlgMainPanel.class, this);
		
		if(rMainPanel != null)
			rMainPanel.EnableApply();
	}
	
	//ActionListener
	@Override
	public void actionPerformed(ActionEvent rActionEvent)
	{
		// ActionEvent sources are plain Objects, so the type check guards the cast before the
		// identity comparisons.
		Object objSource = rActionEvent.getSource();
		if(objSource instanceof Component)
		{
			Component cSource = (Component)objSource;
			
			if(cSource == m_cReadOnly || cSource == m_cHidden ||
			  cSource == m_cArchived)
			{
				// Apply is enabled before the loop, so it is switched on even when the ancestor
				// reports zero files.
				EnableApply();
				
				// The checkbox's new state is copied to every file in the selection, not only the
				// first. GetFileCount and GetFile each search the ancestor chain again on every
				// call.
				for(int nIdx = 0; nIdx < GetFileCount(); ++nIdx)
				{
					CFile fNext = GetFile(nIdx);
					// Null entries are skipped so that the other files still receive the change.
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
		}
	}	//actionPerformed(ActionEvent)
	
	private GroupLayout GetLayout() { return m_Layout; }
	
	/**
	 * Returns 0 when this panel has no CPropertiesDlgMainPanel ancestor. With zero, LoadFileInfo
	 * shows no file data and the checkbox handler changes nothing.
	 */
	public int GetFileCount()
	{
		int nCount = 0;
		
		CPropertiesDlgMainPanel rMainPanel = (CPropertiesDlgMainPanel)SwingUtilities.getAncestorOfClass(CPropertiesDlgMainPanel.class, this);
		
		if(rMainPanel != null)
			nCount = rMainPanel.GetFileCount();
		
		return nCount;
	}	//GetFileCount()
	
	/**
	 * Returns null when there is no CPropertiesDlgMainPanel ancestor; otherwise whatever the
	 * ancestor returns for that index.
	 */
	public CFile GetFile(int nIdx)
	{
		CFile fFile = null;
		
		CPropertiesDlgMainPanel rMainPanel = (CPropertiesDlgMainPanel)SwingUtilities.getAncestorOfClass(CPropertiesDlgMainPanel.class, this);
		
		if(rMainPanel != null)
			fFile = rMainPanel.GetFile(nIdx);
		
		return fFile;
	}	//GetFile(int)
	
	/**
	 * Gathers values into locals first, then builds the layout, then writes the locals into the
	 * widgets. A value left null, or a size left at -1, leaves that widget's text unset.
	 */
	private void LoadFileInfo()
	{
		int nFileCount = GetFileCount();
		
		Icon			icoImage 			= null;
		String 			sMsgPane			= null;
		String 			sType 				= null;
		String 			sLocation 			= null;
		// -1 marks size and modified time as unknown. The layout choice below and the size display
		// both test these sentinels.
		long 			nSize 				= -1;
		long 			lModified			= -1;
		Date dtModified		= null;
		boolean 		bIsReadOnly 		= false;
		boolean 		bIsHidden  			= false;
		boolean 		bIsArchived 		= false;
		boolean  		bIsLocal			= false;
		
		if(nFileCount > 0)
		{
			CFile fFirstFile = GetFile(0);
			if(fFirstFile != null)
			{
				if(fFirstFile instanceof CLocalFile)
					bIsLocal = true;
				
				// The location always comes from the first file's parent path, even when several
				// files are selected.
				sLocation = fFirstFile.GetParentPath(false);	//get parent location
				
				// Per-file details such as icon, name, date and attribute flags are only read for
				// a single selection. With several files the checkboxes stay unticked and the
				// modified label stays empty.
				if(nFileCount == 1)
				{
					icoImage 	= fFirstFile.GetIcon32();
					sMsgPane	= fFirstFile.GetDisplayName();
					sType 		= fFirstFile.GetType();
					nSize		= fFirstFile.GetSize();
					lModified	= fFirstFile.GetLastModified();
					dtModified = fFirstFile.GetModifiedDate();
					bIsReadOnly = fFirstFile.IsReadOnly();
					bIsHidden	= fFirstFile.IsHidden();
					bIsArchived = fFirstFile.IsArchived();
				}
			}
			
			// The multiple-file branch replaces the icon, message and type with aggregate values
			// and sums every file's size.
			if(nFileCount > 1)
			{
				int 		nNumOfFiles 	= 0;
				int 		nNumOfFolders 	= 0;
				String 		sPrevType 		= null;
				String 		sNextType 		= null;
				boolean 	bMultipleFiles	= false;
				
				// This preset only survives when no non-null file is found; otherwise the loop
				// overwrites sType.
				sType = CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_MULTIPLE_TYPES");
				
				//the total size is summed from zero
				nSize = 0;
				
				for(int nIdx = 0; nIdx < nFileCount; ++nIdx)
				{
					// sPrevType holds the type of the last non-null file seen, because sNextType
					// is only updated inside the null check below.
					sPrevType = sNextType;
					
					CFile fFile = GetFile(nIdx);
					if(fFile != null)
					{
						//count the files and folders for the message pane
						if(fFile.IsDirectory())
						{
							++nNumOfFolders;
						}
						else
						{
							++nNumOfFiles;
						}
						
						nSize += fFile.GetSize();
						
						sNextType 	= fFile.GetType();
						// A type is compared only when both it and the previous type are non-null.
						// For example, types Text, Text, Image: the first sets sType to Text with
						// no previous type, the second matches, and the third differs and sets the
						// flag.
						if(!bMultipleFiles)
						{
							if(sNextType != null && sPrevType != null && !sPrevType.equals(sNextType))
							{
								bMultipleFiles = true;
							}
							else
							{
								//the types match so far, so use the type of this file
								sType = sNextType;
							}
						}
					}
				}	//for(nIdx)
				
				// Once any two consecutive types differ, the label shows the localised
				// multiple-types text instead of the last matching type.
				if(bMultipleFiles)
				{
					sType = CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_MULTIPLE_TYPES");
				}
				
				// The icon is loaded only when the application frame exists; otherwise icoImage
				// stays null and the icon label keeps no icon.
				if(CMainFrame.GET_APP() != null)
					icoImage = CMainFrame.GET_APP().GetJarImage("MultipleFiles-32x32.png");
				
				//format the text for the m_cMsgPane label
				sMsgPane = String.format(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_MULTIPLE_MSG"), nNumOfFiles, nNumOfFolders);
			}
		}
		else
		{
			//no files selected.. in debug environment, set the label items to something useful.
			if(DEBUG)
			{
				m_cTypeMsg.setText("< file type>");
				
				m_cLocationMsg.setText("<directory>");
				
				m_cSizeMsg.setText("<size>");
				m_cSizeOnDiskMsg.setText("<size on disk>");
				
				m_cCreatedMsg.setText("<created>");
				
				m_cModifiedMsg.setText("<modified>");
				m_cReadOnly.setText("Read-only");
				m_cHidden.setText("Hidden");
				m_cArchived.setText("Archived");
				m_cAccessedMsg.setText("<accessed>");
			}
		}
		
		// Fixed width in pixels for the icon and every title column; min, preferred and max are
		// all set to it so the value column starts at the same x in each row.
		int nMaxSize = 90;
		GroupLayout layout = GetLayout();
		if(layout != null)
		{
			//do the horizontal and vertical layout first, since it differs
			//	for a multiple file selection.
			if(nFileCount == 1)
			{
				// Full layout only when size is known and the modified time is positive. With -1
				// or 0, the size, separator 3 and all date rows are left out of the groups.
				if(nSize >= 0 && lModified > 0)
				{
					// Each row is a sequential group of title, a gap of at most 10 pixels, and a
					// value that can shrink to 0 or stretch to fill the width. The rows are
					// stacked in one parallel group so they share the panel width.
					layout.setHorizontalGroup(layout.createParallelGroup()
							//icon : menu item
							.addGroup(layout.createSequentialGroup()
									.addComponent(m_cIconLabel, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
									.addComponent(m_cMsgPane, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							.addComponent(m_cSepSection1)
							//type
							.addGroup(layout.createSequentialGroup()
									.addComponent(m_cTypeTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
									.addComponent(m_cTypeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							.addComponent(m_cSepSection2)
							//location
							.addGroup(layout.createSequentialGroup()
									.addComponent(m_cLocationTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
									.addComponent(m_cLocationMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							//size
							.addGroup(layout.createSequentialGroup()
									.addComponent(m_cSizeTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
									.addComponent(m_cSizeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							//size on disk
							.addGroup(layout.createSequentialGroup()
									.addComponent(m_cSizeOnDiskTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
									.addComponent(m_cSizeOnDiskMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							
							.addComponent(m_cSepSection3)
							//created
							.addGroup(layout.createSequentialGroup()
									.addComponent(m_cCreatedTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
									.addComponent(m_cCreatedMsg, 0 , GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							//modified
							.addGroup(layout.createSequentialGroup()
									.addComponent(m_cModifiedTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
									.addComponent(m_cModifiedMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							//accessed
							.addGroup(layout.createSequentialGroup()
									.addComponent(m_cAccessedTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
									.addComponent(m_cAccessedMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							);
					
					// The icon cell is fixed at 32 pixels high; the message label is 16 high and
					// may grow to 26. Every other row and separator uses its preferred height.
					layout.setVerticalGroup(layout.createSequentialGroup()
							//icon : menu item
							.addGroup(layout.createParallelGroup()
									.addComponent(m_cIconLabel, 32, 32, 32)
									.addComponent(m_cMsgPane, 16, 16, 26)
									)
							.addComponent(m_cSepSection1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							//type
							.addGroup(layout.createParallelGroup()
									.addComponent(m_cTypeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cTypeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							.addComponent(m_cSepSection2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							//location
							.addGroup(layout.createParallelGroup()
									.addComponent(m_cLocationTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cLocationMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							//size
							.addGroup(layout.createParallelGroup()
									.addComponent(m_cSizeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cSizeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							.addGroup(layout.createParallelGroup()
									.addComponent(m_cSizeOnDiskTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cSizeOnDiskMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							
							.addComponent(m_cSepSection3, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							//Created
							.addGroup(layout.createParallelGroup()
									.addComponent(m_cCreatedTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cCreatedMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							//Modified
							.addGroup(layout.createParallelGroup()
									.addComponent(m_cModifiedTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cModifiedMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							//Accessed
							.addGroup(layout.createParallelGroup()
									.addComponent(m_cAccessedTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cAccessedMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							);
				}
				else
				{
					// Reduced single-file layout: size and date rows are omitted, and the
					// size-on-disk row is placed, though it stays invisible.
					layout.setHorizontalGroup(layout.createParallelGroup()
							//icon : menu item
							.addGroup(layout.createSequentialGroup()
									.addComponent(m_cIconLabel, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
									.addComponent(m_cMsgPane, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							.addComponent(m_cSepSection1)
							//type
							.addGroup(layout.createSequentialGroup()
									.addComponent(m_cTypeTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
									.addComponent(m_cTypeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							.addComponent(m_cSepSection2)
							//location
							.addGroup(layout.createSequentialGroup()
									.addComponent(m_cLocationTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
									.addComponent(m_cLocationMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							//size on disk
							.addGroup(layout.createSequentialGroup()
									.addComponent(m_cSizeOnDiskTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
									.addComponent(m_cSizeOnDiskMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							);
					
					layout.setVerticalGroup(layout.createSequentialGroup()
							//icon : menu item
							.addGroup(layout.createParallelGroup()
									.addComponent(m_cIconLabel, 32, 32, 32)
									.addComponent(m_cMsgPane, 16, 16, 26)
									)
							.addComponent(m_cSepSection1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							//type
							.addGroup(layout.createParallelGroup()
									.addComponent(m_cTypeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cTypeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							.addComponent(m_cSepSection2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
							//location
							.addGroup(layout.createParallelGroup()
									.addComponent(m_cLocationTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cLocationMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							//size on disk
							.addGroup(layout.createParallelGroup()
									.addComponent(m_cSizeOnDiskTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cSizeOnDiskMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
							);
				}
			}
			else
			{
				// Layout for several files or none: icon, type, location and the summed size.
				// Checkboxes are never placed in any of the three arrangements.
				layout.setHorizontalGroup(layout.createParallelGroup()
						//icon : menu item
						.addGroup(layout.createSequentialGroup()
								.addComponent(m_cIconLabel, nMaxSize, nMaxSize, nMaxSize)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
								.addComponent(m_cMsgPane, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addComponent(m_cSepSection1)
						//type
						.addGroup(layout.createSequentialGroup()
								.addComponent(m_cTypeTitle, nMaxSize, nMaxSize, nMaxSize)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
								.addComponent(m_cTypeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addComponent(m_cSepSection2)
						//location
						.addGroup(layout.createSequentialGroup()
								.addComponent(m_cLocationTitle, nMaxSize, nMaxSize, nMaxSize)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
								.addComponent(m_cLocationMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						//size
						.addGroup(layout.createSequentialGroup()
								.addComponent(m_cSizeTitle, nMaxSize, nMaxSize, nMaxSize)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 10)
								.addComponent(m_cSizeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						);
				
				layout.setVerticalGroup(layout.createSequentialGroup()
						//icon : menu item
						.addGroup(layout.createParallelGroup()
								.addComponent(m_cIconLabel, 32, 32, 32)
								.addComponent(m_cMsgPane, 16, 16, 26)
								)
						.addComponent(m_cSepSection1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						//type
						.addGroup(layout.createParallelGroup()
								.addComponent(m_cTypeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(m_cTypeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						.addComponent(m_cSepSection2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						//location
						.addGroup(layout.createParallelGroup()
								.addComponent(m_cLocationTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(m_cLocationMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						//size
						.addGroup(layout.createParallelGroup()
								.addComponent(m_cSizeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(m_cSizeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
						);
			}
		}
		
		//now that the layout is set up, fill in the text and icon of the fields
		if(m_cIconLabel != null && icoImage != null)
			m_cIconLabel.setIcon(icoImage);
		
		// Each write below is skipped when OnCreate has not built the widget or the value was
		// never gathered, so the widget keeps its earlier text.
		if(m_cMsgPane != null && sMsgPane != null)
			m_cMsgPane.setText(sMsgPane);
		
		if(m_cTypeMsg != null && sType != null)
			m_cTypeMsg.setText(sType);
		
		if(m_cLocationMsg != null && sLocation != null)
			m_cLocationMsg.setText(sLocation);
		
		// Zero bytes still displays, because only the -1 sentinel is excluded. The text is the
		// short byte form followed in parentheses by the grouped digit count and the localised
		// bytes word.
		if(m_cSizeMsg != null && nSize > -1)
		{
			String sFmt1 = CString.FormatNumOfBytes(nSize, true);
			String sFmt2 = CString.FormatNumberForThousands(nSize);
			
			String sTxt = String.format("%s (%s %s)", 
					sFmt1,
					sFmt2,
					CString.LoadString("IDS_BYTES"));
			
			m_cSizeMsg.setText(sTxt);
		}
		
		//Modified display
		if(this.AdjustForDST())
			dtModified = CFileSystemUtils.GetFileSysUtils().AdjustToLocal(dtModified, this.AdjustForDST());
		
		if(m_cModifiedMsg != null && dtModified != null)
		{
			String sFmt = GetDateFmtString();
			// Built with the default locale, so weekday and month names and the AM/PM marker
			// follow that locale.
			SimpleDateFormat sdf = new SimpleDateFormat(sFmt);
			StringBuffer sbuf = new StringBuffer();
			
			// format appends to sbuf and returns that same buffer; FieldPosition(0) is required by
			// the signature but no field position is read back.
			StringBuffer sbuf2 = sdf.format(dtModified, sbuf, new FieldPosition(0));
			if(sbuf2 != null)
				m_cModifiedMsg.setText(sbuf2.toString());
		}
		
		// setSelected raises no ActionEvent, so loading the flags here does not re-enter
		// actionPerformed or enable Apply.
		if(m_cReadOnly != null)
			m_cReadOnly.setSelected(bIsReadOnly);
		
		if(m_cHidden != null)
			m_cHidden.setSelected(bIsHidden);
		
		if(m_cArchived != null)
			m_cArchived.setSelected(bIsArchived);
	}	//LoadFileInfo()
	
	//SetAdjustForDST() has to be called before OnCreate(), where the dates are formatted.
	//	(the default comes from COptionsGeneral.GetDefaultShowDST()).
	private boolean AdjustForDST() { return m_bAdjustForDST; }
	public void SetAdjustForDST(boolean bAdjustForDST)
	{
		m_bAdjustForDST = bAdjustForDST;
	}
	
	/**
	 * Full weekday and month names, two-digit day, four-digit year, then a 12-hour time with
	 * seconds and an AM/PM marker.
	 */
	private String GetDateFmtString()
	{
		return "EEEE, MMMM dd, yyyy, hh:mm:ss a";
	}	//GetDateFmtString()
	
}	//class
