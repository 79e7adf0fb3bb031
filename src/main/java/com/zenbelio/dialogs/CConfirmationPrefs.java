/*
 * Builds and runs an options panel that turns confirmation prompts on or off for overwrites,
 * folder merges, deletes and two other dialogs, and chooses a fixed action for when an overwrite
 * prompt is off. The constructor runs OnCreate, which builds the Swing controls and lays them out
 * with a GroupLayout. OnLoadAttrs pulls the attribute objects' values, from the application
 * archive when one exists, into the controls. OnSaveAttrs copies the controls back into the
 * attributes and writes them out. The attribute fields are set only by InitAttrs, so it must run
 * before either load or save. The four overwrite checkboxes drive OnUpdateActions through
 * actionPerformed, so each action combo is enabled only while its prompt is unchecked.
 */
package com.zenbelio.dialogs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.CIntAttr;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;
import com.zenbelio.ui.controls.CSeparator;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class CConfirmationPrefs extends CRhinoPrefsTreePanel implements ActionListener
{
	/**
	 * Boolean attributes, one per checkbox, are fetched from the application in InitAttrs and stay
	 * null when no application instance exists. OnLoadAttrs and OnSaveAttrs call them without a
	 * null check.
	 */
	private CBoolAttr	m_rbConfirmUploadFileOverwrites;
	private CBoolAttr	m_rbConfirmDownloadFileOverwrites;
	private CBoolAttr	m_rbConfirmUploadFolderOverwrites;
	private CBoolAttr	m_rbConfirmDownloadFolderOverwrites;
	/**
	 * These hold stored option codes (0, 1, 4 or 5), not combo indices. MapIndexToOption and
	 * MapOptionToIndex convert between the two forms.
	 */
	private CIntAttr	m_rnOptionUploadFileOverwrites;
	private CIntAttr	m_rnOptionDownloadFileOverwrites;
	private CIntAttr	m_rnOptionUploadFolderOverwrites;
	private CIntAttr	m_rnOptionDownloadFolderOverwrites;
	private CBoolAttr	m_rbConfirmFileDeletes;
	private CBoolAttr	m_rbConfirmFolderDeletes;
	private CBoolAttr	m_rbConfirmMultiDeletes;
	private CBoolAttr   m_rbConfirmLogoutDlg;
	private CBoolAttr   m_rbConfirmTransferRelistDlg;
	
	private CSeparator m_cOverwriteFileSep;
	private JCheckBox m_cConfirmUploadFileOverwrite;
	/**
	 * Each action label pairs with the combo declared after it, and OnUpdateActions enables and
	 * disables the two together.
	 */
	private JLabel		m_cAction1; 
	private JComboBox m_cOptionUploadFileOverwrite;
	
	private JCheckBox m_cConfirmDownloadFileOverwrite;
	private JLabel		m_cAction2; 
	private JComboBox m_cOptionDownloadFileOverwrite;
	
	private CSeparator m_cMergeFolderSep;	
	private JCheckBox m_cConfirmUploadFolderOverwrite;
	private JLabel		m_cAction3; 
	private JComboBox m_cOptionUploadFolderOverwrite;
	
	
	
	private JCheckBox m_cConfirmDownloadFolderOverwrite;	
	private JLabel		m_cAction4; 
	private JComboBox m_cOptionDownloadFolderOverwrite;
	
	private CSeparator m_cDeleteSep;
	
	private JCheckBox m_cConfirmFileDelete;
	private JCheckBox m_cConfirmFolderDelete;
	private JCheckBox m_cConfirmMultiDelete;
	
	private CSeparator m_cOtherSep;
	private JCheckBox m_cConfirmLogout;
	private JCheckBox m_cConfirmTransferRelist;
	
	public CConfirmationPrefs()
	{
		// The panel key and its displayed title come from the same string resource, so both have
		// the same value.
		super(GetKey(), CString.LoadString("IDS_OPTIONS_CONFIRM_PANEL"));
		_CConfirmationPrefs();
	}
	
	public static String GetKey()
	{
		// Static so the key can be read before an instance exists. It returns the same resource as
		// the title passed to the superclass.
		return CString.LoadString("IDS_OPTIONS_CONFIRM_PANEL");
	}
		
	private void _CConfirmationPrefs()
	{
		// Everything the panel shows is built during construction, so the controls exist before
		// any load, save or action call reaches them.
		OnCreate();
	}
	
	/**
	 * Each attribute is read from the application singleton. Without an application instance every
	 * field stays null.
	 */
	protected void InitAttrs()
	{
		if(CRhinoApp.GET_RHINO_APP() != null)
		{
			m_rbConfirmUploadFileOverwrites  = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmUploadFileOverwrites();
			m_rbConfirmDownloadFileOverwrites = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmDownloadFileOverwrites();
			
			m_rbConfirmUploadFolderOverwrites = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmUploadFolderOverwrites();
			m_rbConfirmDownloadFolderOverwrites = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmDownloadFolderOverwrites();
			
			m_rnOptionUploadFileOverwrites = CRhinoApp.GET_RHINO_APP().GetAttr_OptionUploadFileOverwrites();
			m_rnOptionDownloadFileOverwrites = CRhinoApp.GET_RHINO_APP().GetAttr_OptionDownloadFileOverwrites();
			
			m_rnOptionUploadFolderOverwrites = CRhinoApp.GET_RHINO_APP().GetAttr_OptionUploadFolderOverwrites();
			m_rnOptionDownloadFolderOverwrites = CRhinoApp.GET_RHINO_APP().GetAttr_OptionDownloadFolderOverwrites();
			
			m_rbConfirmFileDeletes = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmFileDeletes();
			m_rbConfirmFolderDeletes = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmFolderDeletes();
			m_rbConfirmMultiDeletes = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmMultiDeletes();
			m_rbConfirmLogoutDlg = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmLogoutDlg();
			m_rbConfirmTransferRelistDlg = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmTransferRelistDlg();
		}
	}
	
	public void OnCreate()
	{
		super.OnCreate();
		
		// The intro string is formatted with the application name for two placeholders.
		if(GetHeaderMsgCtrl() != null)
			GetHeaderMsgCtrl().setText(String.format(CString.LoadString("IDS_OPTIONS_CONFIRM_PANEL_INTRO"), CRhinoApp.GET_RHINO_APP().GetAppName(), CRhinoApp.GET_RHINO_APP().GetAppName()));
		
		m_cOverwriteFileSep = new CSeparator();
		m_cOverwriteFileSep.setText(CString.LoadString("IDS_SEP_OVERWRITE_FILE"));
		
		m_cMergeFolderSep = new CSeparator();
		m_cMergeFolderSep.setText(CString.LoadString("IDS_SEP_MERGE_FOLDER"));
		
		m_cDeleteSep = new CSeparator();
		m_cDeleteSep.setText(CString.LoadString("IDS_SEP_DELETES"));
		
		m_cOtherSep = new CSeparator();
		m_cOtherSep.setText(CString.LoadString("IDS_SEP_OTHER"));
		
		m_cConfirmUploadFileOverwrite = new JCheckBox(CString.LoadString("IDS_SHOW_CONFIRM_UPLOAD_OVERWRITE"));
		m_cConfirmDownloadFileOverwrite = new JCheckBox(CString.LoadString("IDS_SHOW_CONFIRM_DOWNLOAD_OVERWRITE"));
		
		m_cConfirmUploadFolderOverwrite = new JCheckBox(CString.LoadString("IDS_SHOW_CONFIRM_UPLOAD_FOLDER_OVERWRITE"));
		m_cConfirmDownloadFolderOverwrite = new JCheckBox(CString.LoadString("IDS_SHOW_CONFIRM_DOWNLOAD_FOLDER_OVERWRITE"));
		
		
		m_cConfirmFileDelete = new JCheckBox(CString.LoadString("IDS_SHOW_CONFIRM_FILE_DELETE"));
		m_cConfirmFolderDelete = new JCheckBox(CString.LoadString("IDS_SHOW_CONFIRM_FOLDER_DELETE"));
		m_cConfirmMultiDelete = new JCheckBox(CString.LoadString("IDS_SHOW_CONFIRM_MULTI_DELETE"));
		
		m_cConfirmLogout = new JCheckBox(CString.LoadString("IDS_SHOW_CONFIRM_LOGOUT_DLG"));
		m_cConfirmTransferRelist = new JCheckBox(CString.LoadString("IDS_SHOW_CONFIRM_TRANSFER_RELIST_DLG"));
		
		// All nine checkboxes start checked. OnLoadAttrs later overwrites these defaults with the
		// stored values.
		m_cConfirmUploadFileOverwrite.setSelected(true);
		m_cConfirmDownloadFileOverwrite.setSelected(true);
		m_cConfirmUploadFolderOverwrite.setSelected(true);
		
		m_cConfirmDownloadFolderOverwrite.setSelected(true);
		m_cConfirmFileDelete.setSelected(true);
		m_cConfirmFolderDelete.setSelected(true);
		m_cConfirmMultiDelete.setSelected(true);
		m_cConfirmLogout.setSelected(true);
		m_cConfirmTransferRelist.setSelected(true);
		
		// Entry order fixes the combo indices 0 to 3. MapIndexToOption turns them into the stored
		// codes 0, 1, 4 and 5, so adding or reordering entries here requires matching changes in
		// both map methods.
		String[] asFileOptions = new String[] { 
											CString.LoadString("IDS_OVERWRITE_FILE_OPT_OVERWRITE"), 
											CString.LoadString("IDS_OVERWRITE_FILE_OPT_DO_NOTHING"),
											CString.LoadString("IDS_OVERWRITE_FILE_OPT_RESUME"),
											CString.LoadString("IDS_OVERWRITE_FILE_OPT_DUPLICATE")
												};
		m_cOptionUploadFileOverwrite = new JComboBox(asFileOptions);
		m_cOptionDownloadFileOverwrite = new JComboBox(asFileOptions);
		
		// The folder combos have only two entries. Their indices 0 and 1 map to the stored codes 0
		// and 1.
		String[] asFolderOptions = new String[] { 
				 CString.LoadString("IDS_OVERWRITE_FOLDER_OPT_MERGE"), 
				 CString.LoadString("IDS_OVERWRITE_FOLDER_OPT_DO_NOT_MERGE")
		};
		
			m_cOptionUploadFolderOverwrite = new JComboBox(asFolderOptions);
			m_cOptionDownloadFolderOverwrite = new JComboBox(asFolderOptions);
		
		m_cAction1 = new JLabel(CString.LoadString("IDS_OVERWRITE_ACTION"));
		m_cAction2 = new JLabel(CString.LoadString("IDS_OVERWRITE_ACTION"));
		m_cAction3 = new JLabel(CString.LoadString("IDS_OVERWRITE_ACTION"));
		m_cAction4 = new JLabel(CString.LoadString("IDS_OVERWRITE_ACTION"));
		
		
		// Checkboxes get a 260 by 20 minimum size, so their text keeps room in the column.
		Dimension dimSize = new Dimension(260, 20);
		
		m_cConfirmUploadFileOverwrite.setMinimumSize(dimSize);
		m_cConfirmDownloadFileOverwrite.setMinimumSize(dimSize);
		
		m_cConfirmUploadFolderOverwrite.setMinimumSize(dimSize);
		m_cConfirmDownloadFolderOverwrite.setMinimumSize(dimSize);
		
		m_cConfirmFileDelete.setMinimumSize(dimSize);
		m_cConfirmFolderDelete.setMinimumSize(dimSize);
		m_cConfirmMultiDelete.setMinimumSize(dimSize);
		
		m_cConfirmLogout.setMinimumSize(dimSize);
		m_cConfirmTransferRelist.setMinimumSize(dimSize);
		
		 // Combos are pinned to 160 by 20, both minimum and preferred, so each stays a fixed width
		 // and does not grow to its longest entry.
		 dimSize = new Dimension(160, 20);
		 
		 m_cOptionUploadFileOverwrite.setMinimumSize(dimSize);
		 m_cOptionDownloadFileOverwrite.setMinimumSize(dimSize);
		 
		 m_cOptionUploadFolderOverwrite.setMinimumSize(dimSize);
		 m_cOptionDownloadFolderOverwrite.setMinimumSize(dimSize);
		 
		 m_cOptionUploadFileOverwrite.setPreferredSize(dimSize);
		 m_cOptionDownloadFileOverwrite.setPreferredSize(dimSize);
		 
		 m_cOptionUploadFolderOverwrite.setPreferredSize(dimSize);
		 m_cOptionDownloadFolderOverwrite.setPreferredSize(dimSize);
		
		 // Labels get a minimum width of 40. The height reuses the previous dimension's height,
		 // which is 20.
		 dimSize = new Dimension(40, dimSize.height);
		 
		 m_cAction1.setMinimumSize(dimSize);
		 m_cAction2.setMinimumSize(dimSize);
		 
		 m_cAction3.setMinimumSize(dimSize);
		 m_cAction4.setMinimumSize(dimSize);
		
		// Gaps are managed by hand below, so automatic gaps are turned off and the explicit gaps
		// give all the spacing.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		
		layout.setAutoCreateGaps(false);
		layout.setAutoCreateContainerGaps(false);
		
		// layout the fields //
		layout.setHorizontalGroup(layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)			
						.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
						)
				.addComponent(m_cOverwriteFileSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(m_cConfirmUploadFileOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAction1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cOptionUploadFileOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)	
				.addComponent(m_cConfirmDownloadFileOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAction2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cOptionDownloadFileOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				
				.addComponent(m_cMergeFolderSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)	
				.addComponent(m_cConfirmUploadFolderOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAction3, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cOptionUploadFolderOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)	
				.addComponent(m_cConfirmDownloadFolderOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAction4, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cOptionDownloadFolderOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				
				.addComponent(m_cDeleteSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(m_cConfirmFileDelete, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cConfirmFolderDelete, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cConfirmMultiDelete, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				
				.addComponent(m_cOtherSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(m_cConfirmLogout, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cConfirmTransferRelist, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				
		);
		
		// Vertically each checkbox, its action label and its combo take three stacked rows. There
		// is a 10-pixel gap before each separator, a 5-pixel gap after it, and a related gap of 10
		// between the upload and download blocks.
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup()
						.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						)
				.addGap(10)
				.addComponent(m_cOverwriteFileSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(5)
				.addComponent(m_cConfirmUploadFileOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAction1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cOptionUploadFileOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)	
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 10)
				.addComponent(m_cConfirmDownloadFileOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAction2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cOptionDownloadFileOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				
				.addGap(10)
				.addComponent(m_cMergeFolderSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(5)
				.addComponent(m_cConfirmUploadFolderOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAction3, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cOptionUploadFolderOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)	
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 10)
				.addComponent(m_cConfirmDownloadFolderOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAction4, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cOptionDownloadFolderOverwrite, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				
				.addGap(10)
				.addComponent(m_cDeleteSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(5)
				.addComponent(m_cConfirmFileDelete, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cConfirmFolderDelete, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cConfirmMultiDelete, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				
				.addGap(10)
				.addComponent(m_cOtherSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(5)
				.addComponent(m_cConfirmLogout, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)	
				.addComponent(m_cConfirmTransferRelist, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				
				);
		
		// The logout checkbox is shown only when the application says so. It stays hidden when no
		// application instance exists.
		boolean bShowConfirmLogout = false;
		if(CRhinoApp.GET_RHINO_APP() != null)
			bShowConfirmLogout = CRhinoApp.GET_RHINO_APP().GetShowConfirmLogout();
		
		m_cConfirmLogout.setVisible(bShowConfirmLogout);
		
		// Only the four overwrite checkboxes get listeners, since they are the only ones that
		// enable or disable other controls.
		m_cConfirmUploadFileOverwrite.addActionListener(this);
		m_cConfirmDownloadFileOverwrite.addActionListener(this);
		
		m_cConfirmUploadFolderOverwrite.addActionListener(this);
		m_cConfirmDownloadFolderOverwrite.addActionListener(this);
	}
	
	/**
	 * A checked prompt means the user will be asked each time, so the fixed action does not apply
	 * and its label and combo are disabled. For example, unchecking the upload file box enables
	 * m_cAction1 and its combo.
	 */
	protected void OnUpdateActions()
	{
		m_cAction1.setEnabled(!m_cConfirmUploadFileOverwrite.isSelected());
		m_cOptionUploadFileOverwrite.setEnabled(!m_cConfirmUploadFileOverwrite.isSelected());
		
		m_cAction2.setEnabled(!m_cConfirmDownloadFileOverwrite.isSelected());
		m_cOptionDownloadFileOverwrite.setEnabled(!m_cConfirmDownloadFileOverwrite.isSelected());
		
		m_cAction3.setEnabled(!m_cConfirmUploadFolderOverwrite.isSelected());
		m_cOptionUploadFolderOverwrite.setEnabled(!m_cConfirmUploadFolderOverwrite.isSelected());
		
		m_cAction4.setEnabled(!m_cConfirmDownloadFolderOverwrite.isSelected());
		m_cOptionDownloadFolderOverwrite.setEnabled(!m_cConfirmDownloadFolderOverwrite.isSelected());
	}
	
	public void actionPerformed(ActionEvent rEvent)
	{
		// The source check keeps the listener limited to these four checkboxes if it is later
		// attached to other controls.
		if(rEvent.getSource() == m_cConfirmUploadFileOverwrite || rEvent.getSource() == m_cConfirmDownloadFileOverwrite
				|| rEvent.getSource() == m_cConfirmUploadFolderOverwrite || rEvent.getSource() == m_cConfirmDownloadFolderOverwrite )
			OnUpdateActions();
	}
	
	/**
	 * The widget state is first copied into the attribute objects, then those are persisted.
	 * Reversing the order would write the old values.
	 */
	protected void OnSaveAttrs()
	{
		super.OnSaveAttrs();
		m_rbConfirmUploadFileOverwrites.SetValue(m_cConfirmUploadFileOverwrite.isSelected());
		m_rbConfirmDownloadFileOverwrites.SetValue(m_cConfirmDownloadFileOverwrite.isSelected());
		
		m_rbConfirmUploadFolderOverwrites.SetValue(m_cConfirmUploadFolderOverwrite.isSelected());
		m_rbConfirmDownloadFolderOverwrites.SetValue(m_cConfirmDownloadFolderOverwrite.isSelected());
		
		// Combo index to stored code: with "resume" selected at upload file index 2,
		// MapIndexToOption returns 4 and 4 is stored.
		int nSelIdx = m_cOptionUploadFileOverwrite.getSelectedIndex();
		int nOpt = MapIndexToOption(nSelIdx);
		m_rnOptionUploadFileOverwrites.SetValue( nOpt);
		
		nSelIdx = m_cOptionDownloadFileOverwrite.getSelectedIndex();
		nOpt = MapIndexToOption(nSelIdx);
		m_rnOptionDownloadFileOverwrites.SetValue( nOpt);
		
		nSelIdx = m_cOptionUploadFolderOverwrite.getSelectedIndex();
		nOpt = MapIndexToOption(nSelIdx);
		m_rnOptionUploadFolderOverwrites.SetValue( nOpt);
		
		nSelIdx = m_cOptionDownloadFolderOverwrite.getSelectedIndex();
		nOpt = MapIndexToOption(nSelIdx);
		m_rnOptionDownloadFolderOverwrites.SetValue( nOpt);
		
		m_rbConfirmFileDeletes.SetValue(m_cConfirmFileDelete.isSelected());
		m_rbConfirmFolderDeletes.SetValue(m_cConfirmFolderDelete.isSelected());
		m_rbConfirmMultiDeletes.SetValue(m_cConfirmMultiDelete.isSelected());
		m_rbConfirmLogoutDlg.SetValue(m_cConfirmLogout.isSelected());
		m_rbConfirmTransferRelistDlg.SetValue(m_cConfirmTransferRelist.isSelected());
		
		// The logout attribute goes through the application's own save call, not the archive. It
		// is also left out of the archive block below.
		IArchive rArchive = null;
		if(CRhinoApp.GET_RHINO_APP() != null)
		{
			rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
			CRhinoApp.GET_RHINO_APP().SaveConfirmLogoutDlgAttr(m_rbConfirmLogoutDlg);
		}
		
		// The other attributes are written only when the application supplies an archive. Their
		// in-memory values are updated either way.
		if(rArchive != null)
		{
			m_rbConfirmUploadFileOverwrites.Save(rArchive);
			m_rbConfirmDownloadFileOverwrites.Save(rArchive);
			
			m_rbConfirmUploadFolderOverwrites.Save(rArchive);
			m_rbConfirmDownloadFolderOverwrites.Save(rArchive);
			
			m_rnOptionUploadFileOverwrites.Save(rArchive);
			m_rnOptionDownloadFileOverwrites.Save(rArchive);
			
			m_rnOptionUploadFolderOverwrites.Save(rArchive);
			m_rnOptionDownloadFolderOverwrites.Save(rArchive);
			
			m_rbConfirmFileDeletes.Save(rArchive);
			m_rbConfirmFolderDeletes.Save(rArchive);
			m_rbConfirmMultiDeletes.Save(rArchive);
			m_rbConfirmTransferRelistDlg.Save(rArchive);
		}
	}
	
	/**
	 * An index outside 0 to 3, such as -1 when nothing is selected, falls through the switch and
	 * yields 0.
	 */
	protected int MapIndexToOption(int nComboIdx)
	{// combo index -> stored overwrite option value //
		
		int nOption = 0;
		switch(nComboIdx)
		{
		case 0: nOption = 0; break;
		case 1: nOption = 1; break;
		case 2: nOption = 4; break;
		case 3: nOption = 5; break;
		}
		return nOption;
	}
	
	/**
	 * This reverses MapIndexToOption, and unknown codes such as 2 or 3 give index 0. Folder
	 * attributes must hold 0 or 1, because index 2 or 3 is beyond the end of a two-entry folder
	 * combo.
	 */
	protected int MapOptionToIndex(int nOption)
	{
		int nIndex = 0;
		switch(nOption)
		{
		case 0: nIndex = 0; break;
		case 1: nIndex = 1; break;
		case 4: nIndex = 2; break;
		case 5: nIndex = 3; break;
		}
		return nIndex;
	}
	
	protected void OnLoadAttrs()
	{
		// The superclass load runs first, then the values are read from storage, and only then are
		// the controls set, so the controls show the freshly loaded values.
		super.OnLoadAttrs();
		
		IArchive rArchive = null;
		if(CRhinoApp.GET_RHINO_APP() != null)
		{
			rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
			// The logout attribute is loaded through the application, matching how OnSaveAttrs
			// saves it.
			CRhinoApp.GET_RHINO_APP().LoadConfirmLogoutDlgAttr(m_rbConfirmLogoutDlg);
		}
		
		// When no archive exists, the attributes keep whatever values they already hold, and those
		// values are still pushed into the controls below.
		if(rArchive != null)
		{
			m_rbConfirmUploadFileOverwrites.Load(rArchive);
			m_rbConfirmDownloadFileOverwrites.Load(rArchive);
			
			m_rbConfirmUploadFolderOverwrites.Load(rArchive);
			m_rbConfirmDownloadFolderOverwrites.Load(rArchive);
			
			m_rnOptionUploadFileOverwrites.Load(rArchive);
			m_rnOptionDownloadFileOverwrites.Load(rArchive);
			
			m_rnOptionUploadFolderOverwrites.Load(rArchive);
			m_rnOptionDownloadFolderOverwrites.Load(rArchive);
			
			m_rbConfirmFileDeletes.Load(rArchive);
			m_rbConfirmFolderDeletes.Load(rArchive);
			m_rbConfirmMultiDeletes.Load(rArchive);
			m_rbConfirmTransferRelistDlg.Load(rArchive);
		}
		
		m_cConfirmUploadFileOverwrite.setSelected(m_rbConfirmUploadFileOverwrites.GetValue());
		m_cConfirmDownloadFileOverwrite.setSelected(m_rbConfirmDownloadFileOverwrites.GetValue());
		
		m_cConfirmUploadFolderOverwrite.setSelected(m_rbConfirmUploadFolderOverwrites.GetValue());
		m_cConfirmDownloadFolderOverwrite.setSelected(m_rbConfirmDownloadFolderOverwrites.GetValue());
		
		m_cConfirmFileDelete.setSelected(m_rbConfirmFileDeletes.GetValue());
		m_cConfirmFolderDelete.setSelected(m_rbConfirmFolderDeletes.GetValue());
		m_cConfirmMultiDelete.setSelected(m_rbConfirmMultiDeletes.GetValue());
		m_cConfirmLogout.setSelected(m_rbConfirmLogoutDlg.GetValue());
		m_cConfirmTransferRelist.setSelected(m_rbConfirmTransferRelistDlg.GetValue());
		
		// Combo and attribute are stored in pairs: even slots hold a combo and the next odd slot
		// holds its attribute. Swapping any two entries breaks the casts in the loop.
		Object[] anObjs = new Object[] { 	m_cOptionUploadFileOverwrite,  m_rnOptionUploadFileOverwrites, 
											 m_cOptionDownloadFileOverwrite, m_rnOptionDownloadFileOverwrites,
											 m_cOptionUploadFolderOverwrite, m_rnOptionUploadFolderOverwrites,
											 m_cOptionDownloadFolderOverwrite, m_rnOptionDownloadFolderOverwrites
									 		};
		// The loop steps by two over the pairs. For example, an upload file code of 5 maps to
		// index 3, which selects the "duplicate" entry.
		for(int nIdx = 0; nIdx < anObjs.length; nIdx += 2)
		{
			int nOption = ((CIntAttr) anObjs[nIdx + 1]).GetValueInt();
			int nComboIdx = MapOptionToIndex(nOption);
			((JComboBox) anObjs[nIdx]).setSelectedIndex(nComboIdx);
		}
		
		// This runs last so that the enabled state of the combos matches the checkbox values just
		// loaded. The initial state set in OnCreate is not synced until this call.
		OnUpdateActions();
	}
	
	protected String GetHeaderIconFileName()
	{ 		
		// The header uses the 48-pixel confirmation image from the common image cache constants.
		return IRhinoConsts.CACHE_IMAGES_COMMON.IMG_CONFIRMATION_48_PNG.GetFileName();
	}
	
	protected String GetTreeNodeIconFileName()
	{
		// The tree node uses the 16-pixel version of the same confirmation image.
		return IRhinoConsts.CACHE_IMAGES_COMMON.IMG_CONFIRMATION_16_PNG.GetFileName();
	}
}
