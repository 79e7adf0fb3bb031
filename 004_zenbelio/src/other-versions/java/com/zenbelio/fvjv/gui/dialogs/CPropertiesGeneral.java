/*
 * Fills one tab of a properties dialog with general details about the files held by an enclosing
 * CPropertiesDlgMainPanel. For one file it gathers icon, name, type, location, size, dates and
 * attribute flags; for several it gathers file and folder counts, a shared or "multiple" type and
 * a total size. OnCreate builds the labels and checkboxes and then calls LoadFileInfo, which picks
 * one of three GroupLayout arrangements and fills the labels. The file list is never stored here:
 * GetFileCount and GetFile look up the ancestor panel on every call, so outside that panel the tab
 * acts as if no files were selected. Checkbox events push the new flag to every file and enable
 * the dialog's Apply.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.IArchive;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.FieldPosition;
import java.text.NumberFormat;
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

public class CPropertiesGeneral extends CPropertiesDlgTabPanel implements ActionListener
{
  /**
   * Bound to this panel as its host. The constructor installs it and LoadFileInfo replaces its
   * groups. GroupLayout adds to the panel each component named in a group, which is why OnCreate
   * never calls add.
   */
  private GroupLayout m_Layout = new GroupLayout(this);
  
  /**
   * Protected so subclasses can reach the header and separators; the icon and message get their
   * content only in LoadFileInfo.
   */
  protected JLabel m_cIconLabel;
  protected JLabel m_cMsgPane;
  protected JSeparator m_cSepSection1;
  
  private JLabel m_cTypeTitle;
  private JLabel m_cTypeMsg;
  
  protected JSeparator m_cSepSection2;
  
  private JLabel m_cLocationTitle;
  private JLabel m_cLocationMsg;
  
  private JLabel m_cSizeTitle;
  private JLabel m_cSizeMsg;
  
  private JLabel m_cSizeOnDiskTitle;
  private JLabel m_cSizeOnDiskMsg;

  protected JSeparator m_cSepSection3;

  private JLabel m_cCreatedTitle;
  private JLabel m_cCreatedMsg;
  
  private JLabel m_cModifiedTitle;
  private JLabel m_cModifiedMsg;
  
  private JLabel m_cAccessedTitle;
  private JLabel m_cAccessedMsg;

  protected JSeparator m_cSepSection4;

  private JLabel m_cAttrs;
  
  private JCheckBox m_cReadOnly;
  private JCheckBox m_cHidden;
  private JCheckBox m_cArchived;
  
 	/**
 	 * Auto gaps let the look and feel supply the spacing between rows and at the panel edges, so
 	 * the groups only set the gap between a title and its value.
 	 */
 	public CPropertiesGeneral()
 	{
 	  m_Layout.setAutoCreateGaps(true);
		m_Layout.setAutoCreateContainerGaps(true);
 	  setLayout(m_Layout);
 	}
 	
 	@Override
 	public void OnCreate()
 	{
 	  super.OnCreate();

		// Non-opaque so the dialog's own background shows through; the checkboxes below are made
		// non-opaque for the same reason.
		setOpaque(false);

 	  m_cIconLabel = new JLabel();
 	  m_cMsgPane = new JLabel();
 	  m_cSepSection1 = new JSeparator();
 	  m_cSepSection1.setOrientation(SwingConstants.HORIZONTAL);

    m_cTypeTitle = new JLabel();
 	  m_cTypeTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_TYPE_TITLE"));
 	  m_cTypeMsg = new JLabel();
 	  m_cSepSection2 = new JSeparator();
 	  m_cSepSection2.setOrientation(SwingConstants.HORIZONTAL);

 	  m_cLocationTitle = new JLabel();
 	  m_cLocationTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_LOCATION_TITLE"));
 	  m_cLocationMsg = new JLabel();

 	  m_cSizeTitle = new JLabel();
 	  m_cSizeTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_SIZE_TITLE"));
 	  m_cSizeMsg = new JLabel();

 	  // todo: complete
 	  m_cSizeOnDiskTitle = new JLabel();
 	  // The size-on-disk row is hidden from the start and nothing in this class shows it or sets
 	  // its text outside the DEBUG placeholders.
 	  m_cSizeOnDiskTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_SIZE_ON_DISK_TITLE"));
 	  m_cSizeOnDiskTitle.setVisible(false);
 	  m_cSizeOnDiskMsg = new JLabel();
 	  m_cSizeOnDiskMsg.setVisible(false);

 	 
 	  m_cSepSection3 = new JSeparator();
		m_cSepSection3.setOrientation(SwingConstants.HORIZONTAL);

 	  m_cCreatedTitle = new JLabel();
 	  m_cCreatedTitle.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_CREATED_TITLE"));
 	  // Created and accessed start hidden. LoadFileInfo sets their visibility again through
 	  // ShowCreatedAndLastAccessControls, while the modified row stays visible.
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
		m_cSepSection4.setOrientation(SwingConstants.HORIZONTAL);

 	  m_cAttrs = new JLabel();
 	  m_cAttrs.setText(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_ATTRIBUTES_TITLE"));
 	  m_cAttrs.setVerticalAlignment(SwingConstants.CENTER);

 	  m_cReadOnly = new JCheckBox();
 	  m_cReadOnly.setText(CString.LoadString("IDS_READ_ONLY"));
 	  m_cReadOnly.setOpaque(false);
 	  // One listener serves all three checkboxes; actionPerformed tells them apart by the event
 	  // source.
 	  m_cReadOnly.addActionListener(this);
 	  
 	  m_cHidden = new JCheckBox();
 	  m_cHidden.setText(CString.LoadString("IDS_HIDDEN"));
 	  m_cHidden.setOpaque(false);
 	  m_cHidden.addActionListener(this);
 	  
 	  m_cArchived = new JCheckBox();
 	  m_cArchived.setText(CString.LoadString("IDS_ARCHIVED"));
 	  m_cArchived.setOpaque(false);
 	  m_cArchived.addActionListener(this);

 	  // Must come after every component above exists, since it fills them and its DEBUG branch
 	  // calls setText without null checks.
 	  LoadFileInfo();
 	} // OnCreate
 	
  private void EnableApply()
  {
    // getAncestorOfClass walks up the parent chain and yields null while this tab is not inside a
    // main panel; in that case nothing is enabled.
    CPropertiesDlgMainPanel rMainPanel = (CPropertiesDlgMainPanel)SwingUtilities.getAncestorOfClass(CPropertiesDlgMainPanel.class, this);
    if (rMainPanel != null)
      rMainPanel.EnableApply();
  }

 	@Override
  public void actionPerformed(ActionEvent rActionEvent)
 	{
 	  Object objSource = rActionEvent.getSource();
 	  if (objSource instanceof Component)
 	  {
 	    Component cSource = (Component)objSource;
 	    // Only the three attribute checkboxes react; events from any other source are ignored.
 	    if (cSource == m_cReadOnly || cSource == m_cHidden || cSource == m_cArchived)
 	    {
 	      EnableApply();
 	      // TODO: maybe we should put this code in CPropertiesDlg when the user clicks the apply button?
 	      for (int nIdx = 0; nIdx < GetFileCount(); nIdx++)
 	      {
 	        // The loop test re-reads GetFileCount and each file is fetched through a fresh
 	        // ancestor lookup. Null entries are skipped.
 	        CFile fNext = GetFile(nIdx);
 	        if (fNext != null)
 	        {
 	          // isSelected already holds the state after the click, and the same value goes to
 	          // every file. For example, ticking read-only with three files of mixed read-only
 	          // state makes all three read-only.
 	          if (cSource == m_cReadOnly)
 	            fNext.SetIsReadOnly(m_cReadOnly.isSelected());
 	          else if (cSource == m_cHidden)
 	            fNext.SetIsHidden(m_cHidden.isSelected());
 	          else if (cSource == m_cArchived)
 	            fNext.SetIsArchived(m_cArchived.isSelected());
 	        }
 	      }
 	    }
 	  }
 	}
 	
 	private GroupLayout GetLayout()
 	{
    return m_Layout;
 	}
 	
 	/**
 	 * Walks the ancestors on each call and returns 0 when the tab is not inside a main panel, so
 	 * callers treat a detached tab as empty.
 	 */
 	public int GetFileCount()
 	{
 	  int nCount = 0;
 	  CPropertiesDlgMainPanel rMainPanel = (CPropertiesDlgMainPanel)SwingUtilities.getAncestorOfClass(CPropertiesDlgMainPanel.class, this);
    if (rMainPanel != null)
    {
   	  nCount = rMainPanel.GetFileCount();
    }
    return nCount;
 	}
 	
 	/**
 	 * The index is passed through to the main panel unchanged; the result is null when the tab is
 	 * detached.
 	 */
 	public CFile GetFile(int nIdx)
 	{
 	  CFile fFile = null;
 	  CPropertiesDlgMainPanel rMainPanel = (CPropertiesDlgMainPanel)SwingUtilities.getAncestorOfClass(CPropertiesDlgMainPanel.class, this);
    if (rMainPanel != null)
    {
   	  fFile = rMainPanel.GetFile(nIdx);
    }
    return fFile;
 	}

 	/**
 	 * Gathers values into locals first, then chooses a layout, then writes the labels. Any value
 	 * left at its null or -1 default leaves its label untouched.
 	 */
 	private void LoadFileInfo()
 	{
 	  int nFileCount = GetFileCount();
 	  Icon icoImage = null;
 	  String sMsgPane = null;
 	  String sType = null;
 	  String sLocation = null;
 	  // -1 marks "no size known"; the size-label step below only writes when the value is above
 	  // -1.
 	  long nSize = -1;
 	  // measurements in epoch
 	  long lModified = -1;
 	  Date dtModified = null;
 	  long lTimestampLastAccessed = -1;
 	  Date dtLastAccessed = null;
 	  long lTimestampCreated = -1;
 	  Date dtCreated = null;
 	  boolean bIsReadOnly = false;
 	  boolean bIsHidden = false;
 	  boolean bIsArchived = false;
 	  // Set only for a CLocalFile, and used to decide whether the created and accessed rows are
 	  // shown.
 	  boolean bIsLocal = false;
 	  
 	  if (nFileCount > 0)
 	  {
 	    CFile fFirstFile = GetFile(0);
 	    if (fFirstFile != null)
 	    {
 	      if (fFirstFile instanceof CLocalFile)
 	        bIsLocal = true;
 	      // Taken from the first file whatever the count, so a multi-selection shows the first
 	      // item's parent path.
 	      sLocation = fFirstFile.GetParentPath(false);
 	      
 	      if (nFileCount == 1)
 	      {
 	        icoImage = fFirstFile.GetIcon32();
 	        sMsgPane = fFirstFile.GetDisplayName();
 	        sType = fFirstFile.GetType();
 	        nSize = fFirstFile.GetSize();
 	        lModified = fFirstFile.GetLastModified();
 	        // todo: verify the following line's logic
 	        // todo: create a mutator object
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
 	    
 	    // Runs for two or more files even when the first one came back null.
 	    if (nFileCount > 1)
 	    {
 	      // todo: how do we know there is nothing selected?
 	      // low priority
 	      int nNumOfFiles = 0;
 	      int nNumOfFolders = 0;
 	      // The two types let each item be compared with the last non-null file's type.
 	      String sPrevType = null;
 	      String sNextType = null;
 	      boolean bMultipleFiles = false;
 	      
 	      // Placeholder that the loop overwrites with the shared type as soon as a non-null file
 	      // is seen.
 	      sType = CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_MULTIPLE_TYPES");
 	      
 	      // the total size starts from zero, not from the "no size" marker
 	      nSize = 0;
 	      for (int nIdx = 0; nIdx < nFileCount; nIdx++)
 	      {
 	        // Shifted at the top of every pass. A null file leaves sNextType alone, so the
 	        // comparison spans over it.
 	        sPrevType = sNextType;
 	        
 	        CFile fFile = GetFile(nIdx);
 	        if (fFile != null)
 	        {
 	          // Every non-null item counts once, either as a folder or as a file.
 	          if (fFile.IsDirectory())
 	            nNumOfFolders++;
 	          else
 	            nNumOfFiles++;
 	          // An item that reports a negative size, such as a folder, adds nothing to the
 	          // total.
 	          nSize += Math.max(0L, fFile.GetSize());
 	          
 	          sNextType = fFile.GetType();
 	          if (!bMultipleFiles)
 	          {
     	        // A null type never counts as a difference but is still copied into sType. Trace
     	        // for types A, A, B: pass 1 sets sType to A, pass 2 sees A equal to A and keeps A,
     	        // pass 3 sees A differ from B and sets the flag, after which sType is no longer
     	        // overwritten.
     	        if (sNextType != null && sPrevType != null && !sPrevType.equals(sNextType))
     	          bMultipleFiles = true;
     	        else
     	          sType = sNextType;
 	          }
 	          
 	        }
 	      }
 	      
 	      // Restores the multiple-types text once a difference was found, since the loop may have
 	      // left sType at an earlier single type.
 	      if (bMultipleFiles)
 	        sType = CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_MULTIPLE_TYPES");
 	      
 	      
 	      // todo: finish this
 	      if (CMainFrame.GET_APP() != null)
 	      {
 	        // Only when the application frame exists; otherwise icoImage stays null and the icon
 	        // label is left as it was.
 	        icoImage = CMainFrame.GET_APP().GetJarImage("MultipleFiles-32x32.png");
 	      }
 	      // todo: get a proper msg
 	      NumberFormat Formatter = NumberFormat.getInstance();
 	      sMsgPane = String.format(CString.LoadString("IDS_FILE_PROPS_TAB_GENERAL_MULTIPLE_MSG"),
 	        Formatter.format(nNumOfFiles), Formatter.format(nNumOfFolders));
 	    }
 	  }
 	  else if (DEBUG)
 	  {
 	    // Debug
 	    m_cTypeMsg.setText("< file type>");
 	    // Placeholder text only when there are no files and DEBUG is set. The later steps leave it
 	    // in place because every gathered value is still null or -1.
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
 	  
    // hide controls that require us being able to read info that we currently don't have
 	  // i.e. created and last access
 	  ShowCreatedAndLastAccessControls(false);
 	  
 	  // Used as the minimum, preferred and maximum width of the icon and title columns, so every
 	  // value column starts at the same x position.
 	  int nMaxSize = 90;
    GroupLayout layout = GetLayout();
    if (layout != null)
    {
      // todo: need a setting for when the icon and marquee should be in the center
    		// when a folder is selected, its size will be -1, so only the short layout is used
    		if (nFileCount == 1)
    		{
    		  // created and last accessed are only shown for non local files
    		  if (!bIsLocal)
    		    ShowCreatedAndLastAccessControls(true);

    		  // The full layout needs a known size and a positive modified time. A folder
    		  // reporting -1, or a file with size 0 but modified time 0, gets the short layout
    		  // instead.
    		  if (nSize >= 0 && lModified > 0)
    		  {
       		  // Rows are stacked in a parallel group, each row being a sequence of title, gap and
       		  // value. The value is free to shrink to 0 or grow to Short.MAX_VALUE, and the gap
       		  // uses the default preferred size capped at 10 pixels.
       		  layout.setHorizontalGroup(
       		    layout.createParallelGroup()
							 .addGroup(layout.createSequentialGroup()
							    .addComponent(m_cIconLabel, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
									.addComponent(m_cMsgPane, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addComponent(m_cSepSection1)
								.addGroup(layout.createSequentialGroup()
									.addComponent(m_cTypeTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
									.addComponent(m_cTypeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addComponent(m_cSepSection2)
								.addGroup(layout.createSequentialGroup()
									.addComponent(m_cLocationTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
									.addComponent(m_cLocationMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addGroup(layout.createSequentialGroup()
									.addComponent(m_cSizeTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
									.addComponent(m_cSizeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addGroup(layout.createSequentialGroup()
									.addComponent(m_cSizeOnDiskTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
									.addComponent(m_cSizeOnDiskMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addComponent(m_cSepSection3)
								.addGroup(layout.createSequentialGroup()
									.addComponent(m_cCreatedTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
									.addComponent(m_cCreatedMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addGroup(layout.createSequentialGroup()
									.addComponent(m_cModifiedTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
									.addComponent(m_cModifiedMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addGroup(layout.createSequentialGroup()
									.addComponent(m_cAccessedTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
									.addComponent(m_cAccessedMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
       		  );
       		  // The icon row is fixed at 32 pixels high and the message takes 16 pixels,
       		  // stretching to 26. All other rows keep their preferred height.
       		  layout.setVerticalGroup(
        			  layout.createSequentialGroup()
							 .addGroup(layout.createParallelGroup()
								 .addComponent(m_cIconLabel, 32, 32, 32)
								 .addComponent(m_cMsgPane, 16, 16, 26))
								.addComponent(m_cSepSection1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGroup(layout.createParallelGroup()
									.addComponent(m_cTypeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cTypeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
								.addComponent(m_cSepSection2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGroup(layout.createParallelGroup()
									.addComponent(m_cLocationTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cLocationMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(layout.createParallelGroup()
									.addComponent(m_cSizeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cSizeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(layout.createParallelGroup()
									.addComponent(m_cSizeOnDiskTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cSizeOnDiskMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
								.addComponent(m_cSepSection3, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGroup(layout.createParallelGroup()
									.addComponent(m_cCreatedTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cCreatedMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(layout.createParallelGroup()
									.addComponent(m_cModifiedTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cModifiedMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(layout.createParallelGroup()
									.addComponent(m_cAccessedTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cAccessedMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
        	);
    		  }
    		  else
    		  {
       		  // The short layout leaves out the size and date rows. Components never named in a
       		  // group are never added to the panel, so they stay off screen even if their text is
       		  // set.
       		  layout.setHorizontalGroup(
       		    layout.createParallelGroup()
							 .addGroup(layout.createSequentialGroup()
							    .addComponent(m_cIconLabel, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
									.addComponent(m_cMsgPane, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addComponent(m_cSepSection1)
								.addGroup(layout.createSequentialGroup()
									.addComponent(m_cTypeTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
									.addComponent(m_cTypeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addComponent(m_cSepSection2)
								.addGroup(layout.createSequentialGroup()
									.addComponent(m_cLocationTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
									.addComponent(m_cLocationMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addGroup(layout.createSequentialGroup()
									.addComponent(m_cSizeOnDiskTitle, nMaxSize, nMaxSize, nMaxSize)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
									.addComponent(m_cSizeOnDiskMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
       		  );
       		  layout.setVerticalGroup(
        			  layout.createSequentialGroup()
							 .addGroup(layout.createParallelGroup()
								 .addComponent(m_cIconLabel, 32, 32, 32)
								 .addComponent(m_cMsgPane, 16, 16, 26))
								.addComponent(m_cSepSection1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGroup(layout.createParallelGroup()
									.addComponent(m_cTypeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cTypeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
								.addComponent(m_cSepSection2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGroup(layout.createParallelGroup()
									.addComponent(m_cLocationTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cLocationMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGroup(layout.createParallelGroup()
									.addComponent(m_cSizeOnDiskTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(m_cSizeOnDiskMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
        	);
    		  }
    		}
    		else
    		{
	   		  // Used for zero files as well as several. It shows header, type, location and size,
	   		  // but no date rows.
	   		  layout.setHorizontalGroup(
	   		    layout.createParallelGroup()
								 .addGroup(layout.createSequentialGroup()
								    .addComponent(m_cIconLabel, nMaxSize, nMaxSize, nMaxSize)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
										.addComponent(m_cMsgPane, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
									.addComponent(m_cSepSection1)
									.addGroup(layout.createSequentialGroup()
										.addComponent(m_cTypeTitle, nMaxSize, nMaxSize, nMaxSize)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
										.addComponent(m_cTypeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
									.addComponent(m_cSepSection2)
									.addGroup(layout.createSequentialGroup()
										.addComponent(m_cLocationTitle, nMaxSize, nMaxSize, nMaxSize)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
										.addComponent(m_cLocationMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
									.addGroup(layout.createSequentialGroup()
										.addComponent(m_cSizeTitle, nMaxSize, nMaxSize, nMaxSize)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, 10)
										.addComponent(m_cSizeMsg, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	   		  );
	   		  layout.setVerticalGroup(
	   			  layout.createSequentialGroup()
								 .addGroup(layout.createParallelGroup()
									 .addComponent(m_cIconLabel, 32, 32, 32)
									 .addComponent(m_cMsgPane, 16, 16, 26))
									.addComponent(m_cSepSection1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addGroup(layout.createParallelGroup()
										.addComponent(m_cTypeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(m_cTypeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
									.addComponent(m_cSepSection2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addGroup(layout.createParallelGroup()
										.addComponent(m_cLocationTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(m_cLocationMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
									.addGroup(layout.createParallelGroup()
										.addComponent(m_cSizeTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(m_cSizeMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
	        	);
    		}
      }
    
    // Each label is written only when its value was gathered, so with zero files the labels keep
    // their prior text.
    if (m_cIconLabel != null && icoImage != null)
      m_cIconLabel.setIcon(icoImage);
    
    if (m_cMsgPane != null && sMsgPane != null)
      m_cMsgPane.setText(sMsgPane);
    if (m_cTypeMsg != null && sType != null)
      m_cTypeMsg.setText(sType);
    if (m_cLocationMsg != null && sLocation != null)
      m_cLocationMsg.setText(sLocation);
    // Uses > -1 so a zero-byte file still shows its size. A multi-selection always reaches here
    // because its total starts at 0.
    if (m_cSizeMsg != null && nSize > -1)
    {
      // todo: this logic for displaying size should be part of the CString class
      // todo: get locale from archive
      String sFmt1 = CString.FormatNumOfBytesDouble(nSize, true, 2);
      String sFmt2 = CString.FormatNumberForThousands(nSize);
      // Joins the two formatted forms of the same byte count, the second in parentheses followed
      // by the localized bytes word.
      String sTxt = String.format("%s (%s %s)", sFmt1, sFmt2, CString.LoadString("IDS_BYTES"));
      m_cSizeMsg.setText(sTxt);
    }
    
 	  // With several files all three dates are null, so these labels are left unchanged.
 	  UpdateTimestampField(m_cModifiedMsg, dtModified);
 	  UpdateTimestampField(m_cAccessedMsg, dtLastAccessed);
 	  UpdateTimestampField(m_cCreatedMsg, dtCreated);
 	  
 	  // setSelected fires no ActionEvent, so loading neither calls actionPerformed nor changes any
 	  // file. For several files the boxes are reset to unticked.
 	  if (m_cReadOnly != null)
 	    m_cReadOnly.setSelected(bIsReadOnly);
 	  if (m_cHidden != null)
 	    m_cHidden.setSelected(bIsHidden);
 	  if (m_cArchived != null)
 	    m_cArchived.setSelected(bIsArchived);
 	} // Load File info
 	
 	// todo: how do we change this?
 	private String GetDateFmtString()
 	{
 	  // Full weekday name, full month name, two-digit day, year, then a 12-hour clock with
 	  // minutes, seconds and the AM/PM marker. Names follow the default locale.
 	  return "EEEE, MMMM dd, yyyy, hh:mm:ss a";
 	}
 	
 	/**
 	 * The null checks let this run before OnCreate has built the labels.
 	 */
 	private void ShowCreatedAndLastAccessControls(boolean bShow)
 	{
 	  if (m_cCreatedTitle != null)
 	    m_cCreatedTitle.setVisible(bShow);
 	  if (m_cCreatedMsg != null)
 	    m_cCreatedMsg.setVisible(bShow);
 	  
 	  if (m_cAccessedTitle != null)
 	    m_cAccessedTitle.setVisible(bShow);
 	  if (m_cAccessedMsg != null)
 	    m_cAccessedMsg.setVisible(bShow);
 	}

  /**
   * Returns null when no application frame exists; callers must check before use.
   */
  private IArchive GetArchive()
  {
    IArchive rArchive = null;
    if (CMainFrame.GET_APP() != null)
      rArchive = CMainFrame.GET_APP().GetArchive();
    return rArchive;
  }
  
  /**
  @returns the daylight savings flag
  */
  private boolean AdjustForDST()
  {
    // Stays false when there is no archive or when the stored value comes back null. false is also
    // the default passed for a missing "ShowDST" entry.
    boolean bAdjustForDST = false;
    // todo: what is the default value for ShowDST?
    
    if (GetArchive() != null)
    {
      Boolean bVal = GetArchive().GetValueBool("ShowDST", false);
      if (bVal != null)
      	bAdjustForDST = bVal.booleanValue();
    }
    
    return bAdjustForDST;
  }

  private void UpdateTimestampField(JLabel rTextField, Date dtTimestamp)
 	{
 	  // A null label or date leaves the label text unchanged.
 	  if (rTextField != null && dtTimestamp != null)
 	  {
	    // Adjust the timestamp to local time, optionally for Daylight Savings
	    dtTimestamp = CFileSystemUtils.GetFileSysUtils().AdjustToLocal(dtTimestamp, AdjustForDST());
	    
 	    String sFmt = GetDateFmtString();
	    // A new formatter is built on each call with the default locale, so no formatter state is
	    // shared between calls.
	    SimpleDateFormat sdf = new SimpleDateFormat(sFmt);
	    StringBuffer sbuf = new StringBuffer();
	    // FieldPosition(0) only records where field 0 falls and is not read afterwards. format
	    // appends to sbuf and returns that same buffer as sbuf2.
	    StringBuffer sbuf2 = sdf.format(dtTimestamp, sbuf, new FieldPosition(0));
			if (sbuf2 != null)
	 	  {
	      rTextField.setText(sbuf2.toString());
	 	  }
 	  }
 	} // UpdateTimestampField

} // CPropertiesGeneral
