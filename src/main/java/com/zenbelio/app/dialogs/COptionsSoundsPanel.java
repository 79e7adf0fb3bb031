/*
 * Preferences page where the user picks two sound files, one for a finished transfer and one for a
 * failed transfer, each through a text field and a Browse button. The constructor builds the
 * controls at once by calling OnCreate. The three file-path attributes come from the application
 * object in InitAttrs. OnLoadAttrs reads them from the application archive into the fields, and
 * OnSaveAttrs writes the field text back and saves it. Both Browse buttons share actionPerformed.
 * It opens a chooser filtered to supported sound extensions and remembers the chosen file's folder
 * as the next starting folder.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CFilePathAttr;
import com.zenbelio.base.gui.CSoundMachine;
import com.zenbelio.dialogs.CFileChooser;
import com.zenbelio.dialogs.CRhinoDialog;
import com.zenbelio.dialogs.CRhinoPrefsTreePanel;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.ParallelGroup;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.filechooser.FileFilter;

public class COptionsSoundsPanel extends CRhinoPrefsTreePanel implements ActionListener
{
	/**
	 * Attribute references taken from the application object in InitAttrs; they stay null when no
	 * application object exists, and the load, save and browse code dereferences them without
	 * checking.
	 */
	private CFilePathAttr 	m_rsAbsSoundLookinDir;
	private CFilePathAttr 	m_rsAbsSoundFileTransferDone;
	private CFilePathAttr 	m_rsAbsSoundFileTransferError;
	
	/**
	 * Controls are created in OnCreate, so they exist only after construction has finished.
	 */
	private JLabel m_cTransferDoneLabel;
	private JTextField m_cTransferDoneField;
	private JButton m_cTransferDoneBtn;
	private JLabel m_cTransferErrorLabel;
    private JTextField m_cTransferErrorField;
    private JButton m_cTransferErrorBtn;
    
	
	/**
	 * The same localized string is passed as both constructor arguments.
	 */
	public COptionsSoundsPanel()
	{
		super(CString.LoadString("IDS_OPTIONS_SOUNDS_PANEL"), CString.LoadString("IDS_OPTIONS_SOUNDS_PANEL")); //$NON-NLS-1$

		InitVars();
	}
	
	private void InitVars()
	{
		// Building the controls here means OnLoadAttrs and OnSaveAttrs can use the text fields as
		// soon as the panel exists.
		OnCreate();
	}
	
	@Override
	protected void InitAttrs() {
		super.InitAttrs();

		// Without an application object the three attribute fields keep their previous value, null
		// on a fresh panel.
		if( CApp.GET_APP() != null )
		{
			m_rsAbsSoundLookinDir = CApp.GET_APP().GetAttr_AbsSoundLookinDir();
			m_rsAbsSoundFileTransferDone = CApp.GET_APP().GetAttr_AbsSoundFileTransferDone();
			m_rsAbsSoundFileTransferError = CApp.GET_APP().GetAttr_AbsSoundFileTransferError();
		}
	}
	

	
	/**
	 * Get the tree node icon file name for this panel.
	 * 
	 * @return The file name for the tree node icon.
	 */
	protected String GetTreeNodeIconFileName() {
		return IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_SOUNDS_16_PNG.GetFileName();
	}
		 
	/**
	 * Get the file name for the header icon.
	 * 
	 * @return The header icon file name.
	 */
	protected String GetHeaderIconFileName() {
		return IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_SOUNDS_48_PNG.GetFileName();
	}
	
    /*
     * (non-Javadoc)
     * 
     * @see com.zenbelio.dialogs.CRhinoPrefsTreePanel#OnCreate()
     */
    @Override
    public void OnCreate() {
        super.OnCreate();

        // The intro format string receives the application name twice, once for each of its
        // placeholders.
        if (GetHeaderMsgCtrl() != null && CRhinoApp.GET_RHINO_APP() != null) {
            String sAppName = CRhinoApp.GET_RHINO_APP().GetAppName();
            GetHeaderMsgCtrl().setText(String.format(CString.LoadString("IDS_OPTIONS_SOUNDS_PANEL_INTRO"), sAppName, sAppName)); //$NON-NLS-1$
        }
        
        m_cTransferDoneLabel = new JLabel(CString.LoadString("IDS_OPTIONS_SOUND_FILE_TRANSFER_DONE"));        		 //$NON-NLS-1$
        m_cTransferDoneField = new JTextField();
        m_cTransferDoneBtn = new JButton(CString.LoadString("IDS_BROWSE_DOTS"));	  //$NON-NLS-1$
        m_cTransferErrorLabel = new JLabel(CString.LoadString("IDS_OPTIONS_SOUND_FILE_TRANSFER_FAILED")); //$NON-NLS-1$
        m_cTransferErrorField = new JTextField();
        m_cTransferErrorBtn = new JButton(CString.LoadString("IDS_BROWSE_DOTS")); //$NON-NLS-1$
        
        // One listener serves both buttons, and actionPerformed tells them apart by the event
        // source.
        m_cTransferDoneBtn.addActionListener(this);
        m_cTransferErrorBtn.addActionListener(this);

        CRhinoDialog.AddEscapeKeyListener(m_cTransferDoneField);
        CRhinoDialog.AddEscapeKeyListener(m_cTransferDoneBtn);
        CRhinoDialog.AddEscapeKeyListener(m_cTransferErrorField);
        CRhinoDialog.AddEscapeKeyListener(m_cTransferErrorBtn);

        // Each button takes the text field's preferred height with its own width, so the button
        // lines up with the field in the same row. Both buttons get the Done button's size, so
        // they match in width.
        Dimension dimSize = m_cTransferDoneField.getPreferredSize();
        if( dimSize != null )
        {
        	Dimension dimSize2 = m_cTransferDoneBtn.getPreferredSize();
        	if( dimSize2 != null )
        		dimSize.width = dimSize2.width;
        	
        	m_cTransferDoneBtn.setPreferredSize(dimSize);
        	m_cTransferDoneBtn.setMinimumSize(dimSize);
        	m_cTransferDoneBtn.setMaximumSize(dimSize);
        	
        	m_cTransferErrorBtn.setPreferredSize(dimSize);
        	m_cTransferErrorBtn.setMinimumSize(dimSize);
        	m_cTransferErrorBtn.setMaximumSize(dimSize);
        }
        
        // Horizontally, every row sits in one parallel group. Each text field stretches up to
        // Short.MAX_VALUE, and its button stays at preferred size after a fixed 4-pixel gap.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        //Create a parallel group for the horizontal axis
        ParallelGroup hGroup = layout.createParallelGroup();

        hGroup.addGroup(layout.createSequentialGroup().addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addGap(8)
            .addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE));
        hGroup.addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE);
        hGroup.addComponent(m_cTransferDoneLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hGroup.addGroup(layout.createSequentialGroup().addComponent(m_cTransferDoneField, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED, 4, 4)
            .addComponent(m_cTransferDoneBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
        hGroup.addComponent(m_cTransferErrorLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hGroup.addGroup(layout.createSequentialGroup().addComponent(m_cTransferErrorField, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED, 4, 4)
            .addComponent(m_cTransferErrorBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

        //Create the horizontal group
        layout.setHorizontalGroup(hGroup);
        
        // Vertically, the rows are stacked in order: header icon and message side by side, a
        // 10-pixel gap, the separator, 5 pixels plus a fixed 10-pixel related gap, then each label
        // above its field-and-button pair, with a fixed 5-pixel gap between the two pairs.
        SequentialGroup vGroup = layout.createSequentialGroup();
        
        vGroup.addGroup(layout.createParallelGroup().addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
        vGroup.addGap(10);
        vGroup.addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vGroup.addGap(5);
        vGroup.addPreferredGap(ComponentPlacement.RELATED, 10, 10);
        vGroup.addComponent(m_cTransferDoneLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vGroup.addGroup(layout.createParallelGroup().addComponent(m_cTransferDoneField, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(m_cTransferDoneBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
        vGroup.addPreferredGap(ComponentPlacement.UNRELATED, 5, 5);
        vGroup.addComponent(m_cTransferErrorLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vGroup.addGroup(layout.createParallelGroup().addComponent(m_cTransferErrorField, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(m_cTransferErrorBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
        
        layout.setVerticalGroup(vGroup);
    }
    
	@Override
	public void actionPerformed(ActionEvent rEvent) {
		// Events from any other source are ignored.
		if( rEvent.getSource() == m_cTransferDoneBtn || rEvent.getSource() == m_cTransferErrorBtn )
		{
			// select a sound file, filtered to the supported sound extensions
			CFileChooser rFileChooser = new CFileChooser(this, new File(m_rsAbsSoundLookinDir.GetValue()));  //$NON-NLS-1$
			rFileChooser.setMultiSelectionEnabled(false);
			rFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// The filter accepts every directory, so the user can still move through folders. It
			// accepts a file only when it has a non-empty extension that CSoundMachine reports as
			// supported; a file with no extension is rejected.
			rFileChooser.addChoosableFileFilter(new FileFilter() {

	            @Override
	            public boolean accept(File fPathname) {
	            	
	            	boolean bAccept = false;
	            	
	                if( fPathname != null )
	                {
	                	if( !fPathname.isDirectory() )
	                	{
	                		String sAbsPath = fPathname.getAbsolutePath();
		                	String sFileExt = CString.GetFileExtension(sAbsPath, fPathname.isDirectory(), false);
		                	if( sFileExt != null && !sFileExt.isEmpty() )
		                		bAccept = CSoundMachine.IsSupportedSoundExt(sFileExt);
	                	}
	                	else
	                	{
	                		bAccept = true;
	                	}
	                }
	                
	                return bAccept;
	            }

	            @Override
	            public String getDescription() {
	                return CString.LoadString("IDS_OPTIONS_SOUND_FILE_FILTER");   //$NON-NLS-1$
	            }
	        });
			
			// The chooser starts in the remembered folder only when that folder still exists on
			// disk.
			File fCurDir = new File(m_rsAbsSoundLookinDir.GetValue());
			if( fCurDir != null && fCurDir.exists() )
				rFileChooser.setCurrentDirectory(fCurDir);
			
			// preselect the file currently entered in the field.
			String sSelFile = null;
			// The field tied to the pressed button supplies the preselected file, after
			// surrounding blanks are trimmed; an empty or blank field leaves nothing preselected.
			if( rEvent.getSource() == m_cTransferDoneBtn )
			{
				if( m_cTransferDoneField != null )
					sSelFile = m_cTransferDoneField.getText();
			}
			else
			{
				if( m_cTransferErrorField != null )
					sSelFile = m_cTransferErrorField.getText();
			}
			
			if( sSelFile != null ) sSelFile = sSelFile.trim();
			if( sSelFile != null && !sSelFile.isEmpty() )
				rFileChooser.setSelectedFile(new File(sSelFile));
			
			rFileChooser.setDialogTitle(CString.LoadString("IDS_OPTIONS_SOUND_FILE_LOOKIN_TITLE"));    //$NON-NLS-1$
			int nResultCode = rFileChooser.showDialog(this, CString.LoadString("IDS_OK"));   //$NON-NLS-1$
			// A cancelled dialog, or a chosen path that does not exist, changes neither the field
			// nor the remembered folder.
			if( nResultCode == JFileChooser.APPROVE_OPTION)
			{
				File fSelFile = rFileChooser.getSelectedFile();
				if( fSelFile != null && fSelFile.exists() )
				{
					// save latest look in directory
					String sParentPath = CString.GetFilePath(fSelFile.getAbsolutePath(),true);
					// The chosen file's folder becomes the new starting folder for the next
					// browse. It stays in memory until OnSaveAttrs writes it to the archive.
					if( sParentPath != null && !sParentPath.isEmpty() )
						m_rsAbsSoundLookinDir.SetValue(sParentPath);
					
					if( rEvent.getSource() == m_cTransferDoneBtn )
					{
						if( m_cTransferDoneField != null )
							m_cTransferDoneField.setText(fSelFile.getAbsolutePath());
					}
					else
					{
						if( m_cTransferErrorField != null )
							m_cTransferErrorField.setText(fSelFile.getAbsolutePath());
					}
				}
			}
		}
	}
	
	@Override
    protected void OnSaveAttrs() {
        super.OnSaveAttrs();

        // Field text is stored untrimmed, exactly as typed or as filled in by browsing.
        m_rsAbsSoundFileTransferDone.SetValue(m_cTransferDoneField.getText());
        m_rsAbsSoundFileTransferError.SetValue(m_cTransferErrorField.getText());
        
        IArchive rArchive = null;
        // When there is no application or archive, the new values stay only in the in-memory
        // attributes.
        if (CRhinoApp.GET_RHINO_APP() != null) {
            rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
        }
        if (rArchive != null) {
        	
        	// The remembered folder is saved with the two sound paths, so a folder changed by
        	// browsing is kept even when neither path changed.
        	m_rsAbsSoundLookinDir.Save(rArchive);
        	m_rsAbsSoundFileTransferDone.Save(rArchive);
        	m_rsAbsSoundFileTransferError.Save(rArchive);
        }
    }
	
    @Override
    protected void OnLoadAttrs() {
        super.OnLoadAttrs();

        IArchive rArchive = null;
        if (CRhinoApp.GET_RHINO_APP() != null) {
            rArchive =  CRhinoApp.GET_RHINO_APP().GetArchive();
        }
        if (rArchive != null) {
        	
        	// Loading replaces the in-memory values, including any folder remembered during
        	// browsing but not yet saved.
        	m_rsAbsSoundLookinDir.Load(rArchive);
        	m_rsAbsSoundFileTransferDone.Load(rArchive);
        	m_rsAbsSoundFileTransferError.Load(rArchive);
        }
        
        // The fields are refreshed from the attributes even when no archive was available, so they
        // show whatever values the attributes already hold.
        m_cTransferDoneField.setText(m_rsAbsSoundFileTransferDone.GetValue());
        m_cTransferErrorField.setText(m_rsAbsSoundFileTransferError.GetValue());
    
    }

    /**
     * Returns the help page name for this preferences panel.
     */
    protected String GetHelpDoc() {
        return "Help-Dlg-Prefs-Sounds.htm"; //Non-NLS-1$
    }

    protected String GetHelpNode() {
       // Returns the literal "none" as the help node name.
       return "none"; //Non-NLS-1$
    }
}
