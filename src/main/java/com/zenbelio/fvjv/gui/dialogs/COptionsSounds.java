/*
 * Provides an options page for choosing the sound files linked to a finished transfer and a failed
 * transfer. OnCreate builds the controls and the layout, then LoadPage fills both path fields and
 * the look-in folder from the main frame's archive. Each browse button opens a file chooser
 * filtered to sound extensions that CSoundMachine supports. A chosen file's path goes into the
 * matching field, and a folder derived from it becomes the chooser's next starting folder.
 * SavePage writes both trimmed paths and that folder back under the same archive keys that
 * LoadPage reads.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.gui.CSoundMachine;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

// ============================================================================
// COptionsSounds
// ============================================================================
//
// Options panel for choosing the sound files played when a transfer
// finishes or fails.
//
@SuppressWarnings("serial")
public class COptionsSounds extends CRhinoPrefsTreePanel implements ActionListener
{
	// ========================================================================
	// Form Controls
	// ========================================================================
	
	private String m_sAbsSoundLookinDir;
	
	/**
	 * These controls are created in OnCreate, not in the constructor, so they are null until then.
	 * LoadPage, SavePage and actionPerformed each check them for null before use.
	 */
	private JLabel m_cTransferDoneLabel;
	private JTextField m_cTransferDoneField;
	private JButton m_cTransferDoneBtn;
	private JLabel m_cTransferErrorLabel;
	private JTextField m_cTransferErrorField;
	private JButton m_cTransferErrorBtn;

	// ========================================================================
	// Constructors
	// ========================================================================
	
	public COptionsSounds(String sTitle, CMainFrame rMainFrame)
	{
		super(sTitle, rMainFrame);
		
		// The look-in folder starts at the platform default directory. LoadPage later replaces it
		// with any saved folder.
		InitVars();
	}
	
	// ============================================================================
	// InitVars
	// ============================================================================
   private void InitVars()
	{
		m_sAbsSoundLookinDir = GetDefaultBrowsePath();
	}
	
	// ============================================================================
	// OnCreate
	// ============================================================================
	@Override
	public void OnCreate()
	{
		super.OnCreate();

		// The hidden header icon is still placed in both layout groups below, so the layout stays
		// complete on both axes.
		if (GetHeaderIconCtrl() != null)
		{
			GetHeaderIconCtrl().setVisible(false);
		}

		if (GetHeaderMsgCtrl() != null)
		{
			// The intro format string receives two arguments, both set to the same fixed name.
			GetHeaderMsgCtrl().setText(String.format(CString.LoadString("IDS_OPTIONS_SOUNDS_PANEL_INTRO"), "FTP Voyager JV", "FTP Voyager JV"));
		}
		
		m_cTransferDoneLabel = new JLabel(CString.LoadString("IDS_OPTIONS_SOUND_FILE_TRANSFER_DONE"));
		m_cTransferDoneField = new JTextField();
		m_cTransferDoneBtn = new JButton(CString.LoadString("IDS_BROWSE_DOTS"));
		m_cTransferErrorLabel = new JLabel(CString.LoadString("IDS_OPTIONS_SOUND_FILE_TRANSFER_FAILED"));
		m_cTransferErrorField = new JTextField();
		m_cTransferErrorBtn = new JButton(CString.LoadString("IDS_BROWSE_DOTS"));

		// One listener serves both browse buttons, and actionPerformed tells them apart by the
		// event source.
		m_cTransferDoneBtn.addActionListener(this);
		m_cTransferErrorBtn.addActionListener(this);
		
		AddEscapeKeyListener(m_cTransferDoneField);
		AddEscapeKeyListener(m_cTransferDoneBtn);
		AddEscapeKeyListener(m_cTransferErrorField);
		AddEscapeKeyListener(m_cTransferErrorBtn);
		
		// Make the browse button the same height as the text box
		Dimension dimSize = m_cTransferDoneField.getPreferredSize();
		// The buttons take their height from the text field and their width from the done button.
		// For example, a field of 200x24 and a button of 90x28 give 90x24 for both buttons.
		// Setting the minimum, preferred and maximum to the same size stops the layout from
		// stretching either button.
		if (dimSize != null)
		{
			Dimension dimSize2 = m_cTransferDoneBtn.getPreferredSize();
			if (dimSize2 != null)
			{
				dimSize.width = dimSize2.width;
			}

			m_cTransferDoneBtn.setPreferredSize(dimSize);
			m_cTransferDoneBtn.setMinimumSize(dimSize);
			m_cTransferDoneBtn.setMaximumSize(dimSize);

			m_cTransferErrorBtn.setPreferredSize(dimSize);
			m_cTransferErrorBtn.setMinimumSize(dimSize);
			m_cTransferErrorBtn.setMaximumSize(dimSize);
		}

		// All rows share one column. The header text, separator and path fields stretch across it,
		// while each browse button keeps its fixed size 4 pixels to the right of its field.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		
		layout.setHorizontalGroup(layout.createParallelGroup()
			.addComponent(GetTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			.addGroup(layout.createSequentialGroup()
				.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			)
			.addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			.addComponent(m_cTransferDoneLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addGroup(layout.createSequentialGroup()
				.addComponent(m_cTransferDoneField, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
				.addComponent(m_cTransferDoneBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addComponent(m_cTransferErrorLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addGroup(layout.createSequentialGroup()
				.addComponent(m_cTransferErrorField, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
				.addComponent(m_cTransferErrorBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
		);

		// The rows stack top to bottom as title, header, separator, done label, done field row,
		// error label and error field row. Each field and its button share one parallel group so
		// they line up.
		layout.setVerticalGroup(layout.createSequentialGroup()
			.addComponent(GetTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addGap(10)
			.addGroup(layout.createParallelGroup()
				.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 10)
			.addComponent(m_cTransferDoneLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addGroup(layout.createParallelGroup()
				.addComponent(m_cTransferDoneField, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cTransferDoneBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 5, 5)
			.addComponent(m_cTransferErrorLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addGroup(layout.createParallelGroup()
				.addComponent(m_cTransferErrorField, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cTransferErrorBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
		);

		// Saved values load only after the fields exist, because LoadPage skips any field that is
		// still null.
		LoadPage();
	}
	
	// ============================================================================
	// LoadPage
	// ============================================================================
   private void LoadPage()
	{
      // With no main frame or archive nothing is loaded. The fields stay empty and the look-in
      // folder keeps the default set in the constructor.
      if(GetMainFrame() != null && GetMainFrame().GetArchive() != null)
		{
			String sVal = null;
			String sDefDir = GetDefaultBrowsePath();

			// If no folder has been saved, the current platform default directory is used.
			m_sAbsSoundLookinDir = GetMainFrame().GetArchive().GetValue("SoundFileLookinDir", sDefDir);

			sVal = GetMainFrame().GetArchive().GetValue("SoundFileTransferDone", "");
			// An empty saved value leaves the field untouched, so an empty entry and a missing key
			// show the same empty field.
			if (sVal != null && !sVal.isEmpty() && m_cTransferDoneField != null)
			{
				m_cTransferDoneField.setText(sVal);
			}

			sVal = GetMainFrame().GetArchive().GetValue("SoundFileTransferError", "");
			if (sVal != null && !sVal.isEmpty() && m_cTransferErrorField != null)
			{
				m_cTransferErrorField.setText(sVal);
			}
      }
   }

	// ============================================================================
	// GetDefaultBrowsePath
	// ============================================================================
   private String GetDefaultBrowsePath()
	{
		// This returns null when the file system view or its default directory is unavailable.
		// LoadPage and SavePage then pass that null on as their folder default.
		String sDefaultDir = null;

		if (FileSystemView.getFileSystemView() != null)
		{
			File fDefDir = FileSystemView.getFileSystemView().getDefaultDirectory();
			if (fDefDir != null)
			{
				sDefaultDir = fDefDir.getAbsolutePath();
			}
		}

		return sDefaultDir;
	}

	// -------------------------------------------------------------------------
	// SavePage
	// -------------------------------------------------------------------------
	@Override
	public void SavePage()
	{
		// The base page saves first, and then this page writes its own three values.
		super.SavePage();

		if (GetMainFrame() != null && GetMainFrame().GetArchive() != null)
		{
			String sVal = null;
			String sDefDir = GetDefaultBrowsePath();

			// The folder default given here is the same one LoadPage reads with, keeping the read
			// and the write in step.
			GetMainFrame().GetArchive().SetValue("SoundFileLookinDir", m_sAbsSoundLookinDir, sDefDir);
			
			sVal = null;
			if (m_cTransferDoneField != null)
			{
				sVal = m_cTransferDoneField.getText();
			}
			if (sVal != null)
			{
				// Spaces around a typed path are dropped before storing. A blank field is stored
				// as an empty string, which matches the "" default used when loading.
				sVal = sVal.trim();
			}
			GetMainFrame().GetArchive().SetValue("SoundFileTransferDone", sVal, "");

			sVal = null;
			if (m_cTransferErrorField != null)
			{
				sVal = m_cTransferErrorField.getText();
			}
			if (sVal != null)
			{
				sVal = sVal.trim();
			}
			GetMainFrame().GetArchive().SetValue("SoundFileTransferError", sVal, "");
		}
	}

	// ============================================================================
	// OnHelp
	// ============================================================================
	@Override
	public void OnHelp()
	{
		if(GetMainFrame() != null)
		{
			// The event carries this panel's help page name. Posting it to the system event queue
			// means it is handled later on the event dispatch thread, not inside this call.
			String[] asInfo = new String[2];
			asInfo[0] = "Help-Dlg-Prefs-Sounds.htm";
			asInfo[1] = "none";

			// 7000 requests the help display for the given page
			CRhinoEvent rEvent = new CRhinoEvent(GetMainFrame(), 7000, asInfo);
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
		}
	}

	// -------------------------------------------------------------------------
	// actionPerformed()
	// -------------------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Both buttons follow one chooser flow and differ only in which field is read and written.
		if (e.getSource() == m_cTransferDoneBtn || e.getSource() == m_cTransferErrorBtn)
		{
			CFileChooser	rFileChooser = new CFileChooser(this, new File(m_sAbsSoundLookinDir));
			rFileChooser.setMultiSelectionEnabled(false);
			rFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

			rFileChooser.addChoosableFileFilter(new FileFilter()
			{
			   @Override
			   public boolean accept(File fPathname)
				{
					boolean bAccept = false;

					if (fPathname != null)
					{
						// A file passes only if it has a non-empty extension that
						// IsSupportedSoundExt accepts. A file with no extension is rejected.
						if (!fPathname.isDirectory())
						{
							String sAbsPath = fPathname.getAbsolutePath();
							String sFileExt = CString.GetFileExtension(sAbsPath, fPathname.isDirectory(), false);
							if(sFileExt != null && !sFileExt.isEmpty())
							{
								bAccept = CSoundMachine.IsSupportedSoundExt(sFileExt);
							}
						}
						else
						{
							bAccept = true; // Always allow the user to navigate into subdirectories
						}
					}

			      return bAccept;
			   }

			   @Override
			   public String getDescription()
				{
			      return CString.LoadString("IDS_OPTIONS_SOUND_FILE_FILTER");
			   }
			});

			// The chooser's folder is set only if the saved folder still exists. A folder that has
			// been removed leaves the chooser's current directory as it was.
			File fCurDir = new File(m_sAbsSoundLookinDir);
			if (fCurDir != null && fCurDir.exists())
			{
				rFileChooser.setCurrentDirectory(fCurDir);
			}

			// The file already named in the matching field is preselected. Blank or
			// whitespace-only text preselects nothing.
			String sSelFile = null;
			if (e.getSource() == m_cTransferDoneBtn)
			{
				if (m_cTransferDoneField != null)
				{
					sSelFile = m_cTransferDoneField.getText();
				}
			}
			else
			{
				if (m_cTransferErrorField != null)
				{
					sSelFile = m_cTransferErrorField.getText();
				}
			}
			if (sSelFile != null)
			{
				sSelFile = sSelFile.trim();
			}
			if (sSelFile != null && !sSelFile.isEmpty())
			{
				rFileChooser.setSelectedFile(new File(sSelFile));
			}
			rFileChooser.setDialogTitle(CString.LoadString("IDS_OPTIONS_SOUND_FILE_LOOKIN_TITLE"));

			// The dialog is modal and shows a localized OK label. Only approval goes on;
			// cancelling or closing leaves both the fields and the look-in folder unchanged.
			int nResultCode = rFileChooser.showDialog(this, CString.LoadString("IDS_OK"));
			if (nResultCode == JFileChooser.APPROVE_OPTION)
			{
				File fSelFile = rFileChooser.getSelectedFile();
				// A selected name that does not exist on disk is ignored, and neither the field
				// nor the folder changes.
				if (fSelFile != null && fSelFile.exists())
				{
					// The path GetFilePath derives from the chosen file becomes the chooser's next
					// look-in folder, but only when it is non-empty. It reaches the archive only
					// when SavePage runs.
					String sParentPath = CString.GetFilePath(fSelFile.getAbsolutePath(), true);
					if (sParentPath != null && !sParentPath.isEmpty())
					{
						m_sAbsSoundLookinDir = sParentPath;
					}

					// The full absolute path is written into the field that belongs to the button
					// that was clicked.
					if (e.getSource() == m_cTransferDoneBtn)
					{
						if (m_cTransferDoneField != null)
						{
							m_cTransferDoneField.setText(fSelFile.getAbsolutePath());
						}
					}
					else
					{
						if (m_cTransferErrorField != null)
						{
							m_cTransferErrorField.setText(fSelFile.getAbsolutePath());
						}
					}
				}
			}
		}
	}
}

//----[ EOF ]------------------------------------------------------------------
