package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.cipher.CDESCipher;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileSystemView;

/**
 * Panel of the save-login dialog that writes a JNLP file holding the host, both ports, user,
 * encrypted password, language and secure flag. It also listens to the password document so the
 * verify field is enabled only while a password is present.
 */
public class CSaveLoginDlgMainPanel extends CBaseLoginPanel implements DocumentListener
{
	// Private port
	private JLabel m_cPrivatePortLabel;
	private JTextField m_cPrivatePortField;
	// Verify password and destination
	private JLabel m_cVerifyPasswordLabel;
	private JPasswordField m_cVerifyPasswordField;
	private JLabel m_cDestinationLabel;
	private JTextField m_cDestinationField;
	private JButton m_cBrowseForDestBtn;
	// Data Members
	private String m_sAbsDestFolder;
	private long m_lPrivatePort;
	private CDESCipher m_Cipher;

	public CSaveLoginDlgMainPanel()
	{
		InitVars();
	}
	
	private void InitVars()
	{
		// -1 means no private port is set. CreateJNLPFile rejects a port that is not above zero,
		// so no file is written until a positive private port has been stored.
		m_lPrivatePort = -1;
		m_sAbsDestFolder = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
		// This cipher encrypts the password written as the -pw argument.
		m_Cipher = new CDESCipher("DES_KEY_PLACEHOLDER", CMainFrame.DEBUG);
	}
	
	private CDESCipher GetCipher()
	{
		return m_Cipher;
	}
	
	private JLabel GetPrivatePortLabel()
	{
		return m_cPrivatePortLabel;
	}
	
	private JTextField GetPrivatePortField()
	{
		return m_cPrivatePortField;
	}
	
	private JLabel GetVerifyPasswordLabel()
	{
		return m_cVerifyPasswordLabel;
	}
	
	private JPasswordField GetVerifyPasswordField()
	{
		return m_cVerifyPasswordField;
	}
	
	private JLabel GetDestLabel()
	{
		return m_cDestinationLabel;
	}
	
	private JTextField GetDestField()
	{
		return m_cDestinationField;
	}
	
	private JButton GetBrowseForDestBtn()
	{
		return m_cBrowseForDestBtn;
	}
	
	public long GetPrivatePort()
	{
		return GetPrivatePort(true);
	}
	
	/**
	 * With bFromGUI true, the value is parsed from the private port field text; false returns the
	 * value last stored by SetPrivatePort.
	 */
	protected long GetPrivatePort(boolean bFromGUI)
	{
		// Get the current backing variable value
		long lPrivatePort = m_lPrivatePort;
	
		// See if we need to update from GUI instead
		if(bFromGUI)
		{
			// See if the public port field exists
			if(null != GetPublicPortField())
			{
				// Update the backing variable from the private port field's data
				lPrivatePort = GetValueLong(GetPrivatePortField().getText());
			}
		}
		
		return lPrivatePort;
	}
	
	/**
	 * Stores first and then pushes the stored value back into the field, so the field shows the
	 * canonical number.
	 */
	public void SetPrivatePort(long lPrivatePort)
	{
		// Set the backing variable
		m_lPrivatePort = lPrivatePort;
	
		// Update the GUI data if needed
		UpdateFieldLong(GetPrivatePortField(), GetPrivatePort(false));
	}
	
	/**
	 * True pushes the stored values into the fields and rebuilds the destination path from folder
	 * and host. False pulls only the private port from its field. The superclass handles the
	 * remaining fields in both cases.
	 */
	protected void UpdateData(boolean bUpdateGUI)
	{
		if(bUpdateGUI)
		{
			if(null != GetPrivatePortField())
			{
				GetPrivatePortField().setText(Long.toString(GetPrivatePort(false)));
			}
			
			if(null != GetDestField())
			{
				GetDestField().setText(GetPathJNLPFile());
			}
		}
		else
		{
			if (null != GetPrivatePortField())
				SetPrivatePort(GetValueLong(GetPrivatePortField().getText()));
		}

		super.UpdateData(bUpdateGUI);
	}
	
	public void OnCreate()
	{
		super.OnCreate();
		
		// Set the correct text for label's text field
		String sMsg = String.format(CString.LoadString("IDS_SAVE_LOGIN_DLG_MSG"), "FTP Voyager JV");
		
		if(null != GetMainMsgCtrl())
			GetMainMsgCtrl().setText(sMsg);
		
		// Set the text of the button
		SetBtnTxt(GetOKBtn(), CString.LoadString("IDS_CREATE", false));
		
		// Private Port
		m_cPrivatePortLabel = new JLabel(CString.LoadString("IDS_SAVE_LOGIN_DLG_PORT"));
		m_cPrivatePortField = new JTextField();
		UpdateFieldLong(GetPrivatePortField(), GetPrivatePort(false));
		// Typing in the password field fires insertUpdate or removeUpdate, which enable or disable
		// the verify field.
		if(null != GetPasswordField() && null != GetPasswordField().getDocument())
			GetPasswordField().getDocument().addDocumentListener(this);
		
		// Verify Password
		m_cVerifyPasswordLabel = new JLabel(CString.LoadString("IDS_VERIFY_NEW_PASSWORD_LABEL"));
		// Created before CheckEnableVerifyPasswordField runs below. That method skips a null
		// field, so creating this later would leave the field enabled with an empty password.
		m_cVerifyPasswordField = new JPasswordField();
		AddEscapeKeyListener(GetVerifyPasswordField());
		
		// Destination directory
		m_cDestinationLabel = new JLabel(CString.LoadString("IDS_SAVE_LOGIN_DLG_DESTINATION"));
		m_cDestinationField = new JTextField();
		
		// Browse button
		m_cBrowseForDestBtn = new JButton(CString.LoadString("IDS_BROWSE_DOTS"));
		if(null != GetBrowseForDestBtn())
			GetBrowseForDestBtn().addActionListener(this);
		
		// Enable Verify Password Field
		CheckEnableVerifyPasswordField();
		
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateContainerGaps(true);

		// Every listed control gets a preferred width of 300 and the destination field's preferred
		// height.
		if(null != GetDestField())
		{
			// Use the destination field's preferred size with a width of 300
			Dimension dimPrefSize = GetDestField().getPreferredSize();
			dimPrefSize.width = 300;
			
			// Get the components that should have aligned widths
			JComponent[] aSizeComps = 
			{
				(JComponent)GetUserLabel(), (JComponent)GetUserField(),
				(JComponent)GetPasswordLabel(), (JComponent)GetPasswordField(),
				(JComponent)GetVerifyPasswordLabel(), (JComponent)GetVerifyPasswordField(),
				GetDestField()
			};
			
			for(int nIdx = 0; nIdx < aSizeComps.length; ++nIdx)
			{
				// Get the reference to the current component
				JComponent rComp = aSizeComps[nIdx];
				
				if(null != rComp)
				{
					rComp.setPreferredSize(dimPrefSize);
				}
			}
		}

		// See if we can find the dialog parent's width to properly
		// set the width of the top and bottom components
		CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
		
		// Skipped when the panel is not yet inside a CDialog; the host, port and secure controls
		// then keep their own preferred sizes.
		if(null != rDlg)
		{
			// Get the dialog's width and calculate the available column layout width
			final int nDlgWidth = rDlg.getWidth();
			final int nGap = 5;
			final int nMultiplier = 4;
			final int nWidth = (nDlgWidth / nMultiplier) - (nGap * nMultiplier);
			final int nHeight = GetHostField().getHeight();
			// The dialog's full width and the host field's current height become the preferred
			// size of the host, port and secure controls.
			Dimension dimPrefSize = new Dimension(nDlgWidth, nHeight);
			
			// Get the components that should have aligned widths
			JComponent[] aSizeComps = 
			{
				(JComponent)GetHostLabel(), (JComponent)GetHostField(),
				(JComponent)GetPublicPortLabel(), (JComponent)GetPublicPortField(),
				(JComponent)GetPrivatePortLabel(), (JComponent)GetPrivatePortField(),
				(JComponent)GetIsSecureCheckBox()
			};
			
			for(int nIdx = 0; nIdx < aSizeComps.length; ++nIdx)
			{
				// Get the reference to the current component
				JComponent rComp = aSizeComps[nIdx];
				
				if(null != rComp)
				{
					rComp.setPreferredSize(dimPrefSize);
				}
			}
		}
		int nMaxLabelWidth = 100;
		
		// This is a single column with each label above its field. The flexible leading gap in the
		// last row pushes OK and Cancel to the right edge.
		layout.setHorizontalGroup(layout.createParallelGroup()
									.addGroup(
										layout.createSequentialGroup()
											.addComponent(GetMainMsgImage(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									)
									.addComponent(GetHostLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addComponent(GetHostField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addComponent(GetPublicPortLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addComponent(GetPublicPortField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addComponent(GetPrivatePortLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addComponent(GetPrivatePortField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addComponent(GetIsSecureCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetLanguageLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addComponent(GetLanguageComboBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addComponent(GetUserLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addComponent(GetUserField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addComponent(GetPasswordLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addComponent(GetPasswordField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addComponent(GetVerifyPasswordLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addComponent(GetVerifyPasswordField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addComponent(GetDestLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addGroup(
										layout.createSequentialGroup()
											.addComponent(GetDestField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
											.addComponent(GetBrowseForDestBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									)
									.addGroup(
										layout.createSequentialGroup()
											.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
											.addComponent(GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									)
		);

		// Fields are stacked with 5-pixel gaps between groups and 20 pixels after the message and
		// before the buttons. The flexible gap before the buttons takes any extra height, so they
		// stay at the bottom.
		layout.setVerticalGroup(layout.createSequentialGroup()
									.addGroup(
										layout.createParallelGroup()
											.addComponent(GetMainMsgImage(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(GetMainMsgScrollCtrl(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 20, 20)
									.addComponent(GetHostLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetHostField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
									.addComponent(GetPublicPortLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetPublicPortField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
									.addComponent(GetPrivatePortLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetPrivatePortField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
									.addComponent(GetIsSecureCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
									.addComponent(GetLanguageLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetLanguageComboBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
									.addComponent(GetUserLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetUserField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
									.addComponent(GetPasswordLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetPasswordField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
									.addComponent(GetVerifyPasswordLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(GetVerifyPasswordField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
									.addComponent(GetDestLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									.addGroup(
										layout.createParallelGroup()
											.addComponent(GetDestField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(GetBrowseForDestBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
									)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 20, 20)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                                        .addGroup(
										layout.createParallelGroup()
                                                                .addComponent(GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                        )
		);
		
		// Host, public port, secure flag and user are shown but not editable here. These base
		// controls are not null-checked, so they must exist once super.OnCreate has run.
		Component[] aDisabled = { GetHostField(), GetPublicPortField(), GetIsSecureCheckBox(), GetUserField() };
		for (int nIdx = 0; nIdx < aDisabled.length; ++nIdx)
			aDisabled[nIdx].setEnabled(false);
		
		TrackDlgSize();
		RecalcLayout();
		
		TrackDlgSize();
		
		// Run last so the destination field shows the default folder plus the host-based file name
		// once all controls exist.
		UpdateDestField();
	}
	
	/**
	 * The checks run in a fixed order: password match, file name, parent folder, public port. Once
	 * one fails, the later ones are skipped, so the user sees only the first problem.
	 */
	protected void OnOK()
	{
		// For now assume we can create the JNLP file, until we
		// can prove otherwise
		boolean bCreateFile = true;
		String sPassword = null;
		
		if(VerifyPassword())
		{
			sPassword = GetPassword();
		}
		else
		{
			// Do not create a file
			bCreateFile = false;
			
			// Display a message box to notify the user that the
			// passwords do not match
			CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
			
			// Create a new message box dialog to pass the parameters to
			CMsgBox dlg = new CMsgBox(rDlg, true, -1L, -1, 0);
			
			// Set the title bar text
			dlg.setTitle(CString.LoadString("IDS_SAVE_LOGIN_DLG_PASSWORDS_DIFFER_TITLE"));
			
			// Get the parent's window icon and set it
			if(null != rDlg && null != rDlg.getIconImages() && rDlg.getIconImages().size() > 0)
				dlg.setIconImage(rDlg.getIconImages().get(0));
			
			// Set the main message text
			dlg.SetMainMsg(CString.LoadString("IDS_SAVE_LOGIN_DLG_PASSWORDS_DIFFER_MSG"));
			
			// Set the preferred width and height of the message box
			Dimension dimSize = new Dimension(320, 120);
			// On a Mac the box grows by 100 by 50, so 320 by 120 becomes 420 by 170.
			if(CFileSystemUtils.GetFileSysUtils().IsMac())
			{
				dimSize.width += 100;
				dimSize.height += 50;
			}
			
			dlg.setPreferredSize(dimSize);
	
			dlg.setResizable(false);
	
			// Show the message box dialog modal
			dlg.setVisible(true);
			
			// Select the contents of the 2 password fields
			if(null != GetPasswordField())
				GetPasswordField().selectAll();
			if(null != GetVerifyPasswordField())
			GetVerifyPasswordField().selectAll();
		}
		
		String sAbsFileName = null;
		if(null != GetDestField())
		{
			sAbsFileName = GetDestField().getText();
		}
		
		if(bCreateFile)
			bCreateFile = VerifyFileName(sAbsFileName);
		
		if(bCreateFile)
			bCreateFile = VerifyParentFolder(CString.GetFilePath(sAbsFileName, true));
		
		if(bCreateFile)
			bCreateFile = VerifyValidPort(GetPublicPort());
		
		// Create the file if everything is sane
		if(bCreateFile)
		{
			String sHost = GetHost(false);
			long lPublicPort = GetPublicPort(false);
			// Reads the stored value. Text typed into the private port field only counts once
			// UpdateData(false) or SetPrivatePort has copied it.
			long lPrivatePort = GetPrivatePort(false);
			String sUserID = GetUser(false);
			String sLanguageCode = GetLanguageCode();
			String sCountryCode = GetCountryCode();
			boolean bIsSecure = GetIsSecure(false);
			String sJNLPFile = sAbsFileName;
			
			// If the user declines to overwrite, nothing is written and the dialog stays open.
			// Otherwise the dialog closes after the result message, whether or not the write
			// succeeded.
			if(CanOverwrite(sJNLPFile))
			{
				// Create the file
				String sMsg = "";
				
				int nOption = 1;

				if(CreateJNLPFile(sJNLPFile, sHost, lPrivatePort, lPublicPort, sUserID, sPassword, sLanguageCode, sCountryCode, bIsSecure))
				{
					sMsg = String.format(CString.LoadString("IDS_SAVE_LOGIN_DLG_JNLP_CREATED"), "FTP Voyager JV", sJNLPFile);
					nOption = 1;
				}
				else
				{
					sMsg = String.format(CString.LoadString("IDS_SAVE_LOGIN_DLG_JNLP_FAILED"), sJNLPFile);
					nOption = 0;
				}

				// Display a message box to notify the user whether the JNLP
				// file was created at the given location
				CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);

				// Create a new message box dialog to pass the parameters to
				CMsgBox dlg = new CMsgBox(rDlg, true, -1L, -1, nOption);

				// Set the title bar text
				dlg.setTitle(CString.LoadString("IDS_SAVE_LOGIN_DLG_TITLE"));

				// Get the parent's window icon and set it
				if(null != rDlg && null != rDlg.getIconImages() && rDlg.getIconImages().size() > 0)
					dlg.setIconImage(rDlg.getIconImages().get(0));
				
				// Set the main message text
				dlg.SetMainMsg(sMsg);

				// Set the preferred width and height of the message box
				Dimension dimSize = new Dimension(350, 200);
				if(CFileSystemUtils.GetFileSysUtils().IsMac())
				{
					dimSize.width += 100;
					dimSize.height += 50;
				}

				dlg.setPreferredSize(dimSize);
                                // Minimum equal to preferred, with resizing off, keeps the box at
                                // a fixed size: 350 by 200, or 450 by 250 on a Mac.
                                dlg.setMinimumSize(dimSize);

				dlg.setResizable(false);

				// Show the message box dialog modal
				dlg.setVisible(true);
				
				// Exit the dialog
				if(null != rDlg)
					rDlg.OnClose(0);
			}
		}
	}
	
	/**
	 * The private port text is cleared and the dialog closes with code 2; the success path in OnOK
	 * closes with 0.
	 */
	protected void OnCancel()
	{
		super.OnCancel();
		
		if(null != GetPrivatePortField())
			GetPrivatePortField().setText(null);
			
		CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
		
		if(null != rDlg)
		{
			rDlg.OnClose(2);
		}
	}
	
	/**
	 * Returns false when either field is missing. Two empty fields count as a match, which leads
	 * to an empty password being written.
	 */
	private boolean VerifyPassword()
	{
		// Start by assuming the data is not valid
		boolean bIsValid = false;
		
		// We can't test for validity if either field is null
		if(null != GetPasswordField() && null != GetVerifyPasswordField())
		{
			// Read the contents once and convert to string
			String sTemp1 = new String(GetPasswordField().getPassword());
			String sTemp2 = new String(GetVerifyPasswordField().getPassword());

			// Compare the two passwords
			if(null != sTemp1 && null != sTemp2
			   && sTemp1.equals(sTemp2))
				bIsValid = true;
		}
		
		return bIsValid;
	}
	
	/**
	 * lPort is the private port and is written as -sp; lHeaderPort is the public port, used in the
	 * download URLs and written as -hp. If the path, host or user fail IsValid, or lPort is not
	 * above zero, it returns false without touching the disk. A null password becomes empty, and a
	 * missing language or country falls back to Locale.US ("en", "US").
	 */
	private boolean CreateJNLPFile(String sAbsCreatePath, String sHost, long lPort, long lHeaderPort, String sUserID, String sPassword, String sLanguageCode, String sCountryCode, boolean bIsSecure)
	{
		// Start by assuming the file will not be successfully created
		boolean bSuccessful = false;

		if(	IsValid(sAbsCreatePath)
			&& IsValid(sHost)
			&& lPort > 0
			&& IsValid(sUserID))
		{	
			if(null == sPassword)
				sPassword = "";

			if(!IsValid(sLanguageCode))
				sLanguageCode = Locale.US.getLanguage();
			
			if(!IsValid(sCountryCode))
				sCountryCode = Locale.US.getCountry();

			// Create a file object
			File fJNLPFile = new File(sAbsCreatePath);

			// Check to see if the entire path to save to exists
			if(fJNLPFile.getParentFile().exists()
					// Check to see if the path points to a "directory"
					&& !fJNLPFile.isDirectory())
			{
				// Create the file if it does not exist
				if(!fJNLPFile.exists())
				{
					// A false return or an IOException drops the file reference, so nothing is
					// written and the method returns false.
					try
					{
						if(!fJNLPFile.createNewFile())
							fJNLPFile = null;
					}//try (create file)
					catch(IOException ioe)
					{
						fJNLPFile = null;
					}//catch (create file)
				}

				if (null != fJNLPFile && fJNLPFile.exists())
				{
					FileOutputStream outStream = null;
					PrintWriter outWriter = null; 
				
					fJNLPFile.setWritable(true);
					
					try
					{
						// Opening truncates an existing file; CanOverwrite has already asked the
						// user before this point.
						outStream = new FileOutputStream(fJNLPFile);
						// PrintWriter does not throw on write errors, so success is judged by
						// checkError after the last line rather than by the catch block.
						outWriter = new PrintWriter(outStream, true);
						
						String sProtocol = "http://";
						
						if(bIsSecure)
							sProtocol = "https://";
						
						// Get the URL for the headers of the Protocol
						String sHeaderURL = "";
						
						// Get the header URL
						if((!bIsSecure && lHeaderPort == 80)
							|| (bIsSecure && lHeaderPort == 443))
						{
							sHeaderURL = String.format("%s%s", sProtocol, sHost);
						}
						else
						{
							sHeaderURL = String.format("%s%s:%d", sProtocol, sHost, lHeaderPort);
						}
						
						String sText = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
						
						// Add the text to the file
						Println(outWriter, sText);

						sText = "<jnlp spec=\"1.0+\">";
						
						// Add the text to the file
						Println(outWriter, sText);
						
						// Information section
						// Title
						sText = "\t<information>";
						
						// Add the text to the file
						Println(outWriter, sText);

						sText = String.format("\t\t<title>%s</title>", "FTP Voyager JV");
						
						// Add the text to the file
						Println(outWriter, sText);
						
						// Vendor
						sText = "\t\t<vendor>Sample Vendor Ltd.</vendor>";
						
						// Add the text to the file
						Println(outWriter, sText);
						
						// Large icon
						sText = String.format("\t\t<icon href=\"%s/FVJV/FVJV_64x64.png\" width=\"64\" height=\"64\" />", sHeaderURL);
						
						// Add the text to the file
						Println(outWriter, sText);
						
						// Small icon
						sText = String.format("\t\t<icon kind=\"splash\" href=\"%s/FVJV/FVJV_32x32.png\" width=\"32\" height=\"32\" />", sHeaderURL);
						
						// Add the text to the file
						Println(outWriter, sText);

						sText = "\t</information>";
						
						// Add the text to the file
						Println(outWriter, sText);
						
						// Security section
						sText = "\t<security>";
						
						// Add the text to the file
						Println(outWriter, sText);
						
						// All permissions
						sText = "\t\t<all-permissions/>";
						
						// Add the text to the file
						Println(outWriter, sText);
						
						sText = "\t</security>";
						
						// Add the text to the file
						Println(outWriter, sText);

						// Resources section
						sText = "\t<resources>";
						
						// Add the text to the file
						Println(outWriter, sText);

						sText = "\t\t<j2se version=\"1.6+\"/>";

						// Add the text to the file
						Println(outWriter, sText);
						
						// Main FVJV Jar file
						sText = String.format("\t\t<jar href=\"%s/FVJV/FTP_Voyager_JV.jar\"/>", sHeaderURL);

						// Add the text to the file
						Println(outWriter, sText);
						
						// jide-action.jar
						sText = String.format("\t\t<jar href=\"%s/FVJV/lib/jide-action.jar\"/>", sHeaderURL);

						// Add the text to the file
						Println(outWriter, sText);
						
						// jide-common.jar
						sText = String.format("\t\t<jar href=\"%s/FVJV/lib/jide-common.jar\"/>", sHeaderURL);

						// Add the text to the file
						Println(outWriter, sText);
						
						// jide-dock.jar
						sText = String.format("\t\t<jar href=\"%s/FVJV/lib/jide-dock.jar\"/>", sHeaderURL);

						// Add the text to the file
						Println(outWriter, sText);

						// The JavaFX runtime extension is added only when DEBUG_MEDIA is set.
						if(CMainFrame.DEBUG_MEDIA)
						{
							sText = "\t\t<extension name=\"JavaFX Runtime\" href=\"http://dl.javafx.com/javafx-rt.jnlp\"/>";

							// Add the text to the file
							Println(outWriter, sText);
						}

						sText = "\t</resources>";
						
						// Add the text to the file
						Println(outWriter, sText);

						// Application descriptor section
						sText = "\t<application-desc>";
						
						// Add the text to the file
						Println(outWriter, sText);

						sText = String.format("\t\t<argument>%s</argument>", "-login");
						
						// Add the text to the file
						Println(outWriter, sText);

						// Host
						sText = String.format("\t\t<argument>%s,%s</argument>", "-hh", sHost);
						
						// Add the text to the file
						Println(outWriter, sText);
						
						// Port
						sText = String.format("\t\t<argument>%s,%d</argument>", "-sp", lPort);
						
						// Add the text to the file
						Println(outWriter, sText);
						
						// Header Port
						sText = String.format("\t\t<argument>%s,%d</argument>", "-hp", lHeaderPort);

						// Add the text to the file
						Println(outWriter, sText);

						// Make sure the value is non-null
						String sEncoded = CUtils.UrlEncode(sUserID);
						// A null encoding result writes an empty value, so the argument keeps its
						// "-li," form.
						if (null == sEncoded)
							sEncoded = "";
						
						// User ID
						sText = String.format("\t\t<argument>%s,%s</argument>", "-li", sEncoded);
						
						// Add the text to the file
						Println(outWriter, sText);
						
						// Make sure the value is non-null
						String sEncrypted = GetCipher().Encrypt(sPassword);
						// The password is written only in encrypted form; a null result writes an
						// empty value after "-pw,".
						if (null == sEncrypted)
							sEncrypted = "";
						
						// Password
						sText = String.format("\t\t<argument>%s,%s</argument>", "-pw", sEncrypted);
						
						// Add the text to the file
						Println(outWriter, sText);
						
						// Language & Country code
						sText = String.format("\t\t<argument>%s,%s,%s</argument>", "-hl", sLanguageCode, sCountryCode);

						// Add the text to the file
						Println(outWriter, sText);
						
						// Security
						sText = String.format("\t\t<argument>%s,%s</argument>", "-is", (true == bIsSecure ? "1" : "0"));
						
						// Add the text to the file
						Println(outWriter, sText);
						
						sText = "\t</application-desc>";
						
						// Add the text to the file
						Println(outWriter, sText);

						sText = "</jnlp>";
						
						// Add the text to the file
						Println(outWriter, sText);

						// See if we encountered any errors
						if(outWriter.checkError())
						{
							if(CMainFrame.DEBUG)
								System.out.println("PrintWriter encountered an error");
						}
						else
							bSuccessful = true;
					}
					catch(Exception e)
					{
						if(CMainFrame.DEBUG)
							CMainFrame.Warning("Failed to write data to JNLP file");
					}
					finally
					{	
						try
						{
							// Closing the writer also closes the stream. The second close covers
							// the case where the stream opened but the writer was never created.
							if(null != outWriter)
								outWriter.close();
						}
						catch(Exception e)
						{
							if(CMainFrame.DEBUG)
								CMainFrame.Warning("Failed to close PrintWriter");
						}

						try
						{
							if(null != outStream)
								outStream.close();
						}
						catch(Exception e)
						{
							if(CMainFrame.DEBUG)
								CMainFrame.Warning("Failed to close OutputStream");
						}
					}
				}
			}
		}
		
		return bSuccessful;		
	}
	
	private boolean Print(PrintWriter outWriter, String sText)
	{
		// Start by assuming no error occurred
		boolean bSuccessful = false;
		
		if(null != outWriter)
		{
			// Write the text to the PrintWriter but don't write the new line
			outWriter.print(sText);
			
			// See if we encountered any errors
			bSuccessful = outWriter.checkError();
		}
		
		return bSuccessful;
	}
	
	/**
	 * Returns the writer's checkError value, which is true once an error has occurred; a null
	 * writer gives false.
	 */
	private boolean Println(PrintWriter outWriter, String sText)
	{
		// Start by assuming no error occurred
		boolean bSuccessful = false;
		
		if(null != outWriter)
		{
			// Write the text to the PrintWriter
			outWriter.println(sText);
			
			// See if we encountered any errors
			bSuccessful = outWriter.checkError();
		}
		
		return bSuccessful;
	}
	
	public void actionPerformed(ActionEvent event)
	{
		// See if this is the browse button click event
		if(event.getSource() == GetBrowseForDestBtn())
		{
			JFileChooser fc = new JFileChooser();
			// The chooser returns a folder only; the file name inside it is always regenerated
			// from the host.
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			
			// Set a default directory path of the current path, if it exists
			if(null != GetPathDestFolder())
			{
				File fCurDir = new File(GetPathDestFolder());
				if(null != fCurDir && fCurDir.exists())
					fc.setCurrentDirectory(fCurDir);
			}
			
			// If the user clicked 'Open,' then we know they selected something
			int nRc = fc.showOpenDialog(this);
			
			if(JFileChooser.APPROVE_OPTION == nRc)
			{
				if(null != fc.getSelectedFile())
					SetPathDestFolder(fc.getSelectedFile().getAbsolutePath(), true);
			}
		}
		else
			super.actionPerformed(event);
	}
	
	/**
	 * Returns true when no file exists at the path. Otherwise only exit code 0 (Replace) from the
	 * confirmation dialog allows overwriting, and any other way of closing it refuses.
	 */
	private boolean CanOverwrite(String sAbsJNLP)
	{
		// Always assume the file cannot be overwritten
		boolean bCanOverwrite = false;
		
		File fFile = new File(sAbsJNLP);
		
		// See if an actual file exists or not
		if(null != fFile &&
			fFile.exists())
		{
			// Ask the user whether the existing file should be replaced
			CConfirmRenameOverwriteDlg dlg = new CConfirmRenameOverwriteDlg(CMainFrame.GET_APP(), true, -1L);
			
			// Set the first line of the main message box text
			String sMsg = String.format(CString.LoadString("IDS_CONFIRM_OVERWRITE_DLG_MSG1"), sAbsJNLP);
			dlg.SetMainMsg(sMsg);
			
			// Add the second line to message box text
			sMsg = CString.LoadString("IDS_CONFIRM_REPLACE_DLG_MSG2");
			dlg.SetBtnMsg(sMsg);
			
			// Display the dialog and wait for the user to click
			// Cancel or Replace
			dlg.setVisible(true);
			
			// Get the exit code from the dialog
			int nRc = dlg.GetExitCode();
			
			switch(nRc)
			{
				// User clicked OK aka Replace
				case 0:
				{
					bCanOverwrite = true;
					break;	
				}
				// All other values do nothing
				default:
				{
					break;
				}
			}
		}
		else
		{
			bCanOverwrite = true;
		}
			
		return bCanOverwrite;
	}
	
	private void CheckEnableVerifyPasswordField()
	{
		// Start by assuming the verify password field should NOT be enabled
		boolean bEnableVerify = false;
		
		// See if we can find any text in the password field
		if(null != GetPasswordField() && GetPasswordField().getPassword().length > 0)
		{
			// Found text in password field so therefore enable the verify password field
			bEnableVerify = true;
		}
		
		// Set the enabled value of the verify password field
		if(null != GetVerifyPasswordField())
			GetVerifyPasswordField().setEnabled(bEnableVerify);
	}

	/**
	 * Only events from the password document are acted on, since this panel is registered only
	 * there.
	 */
	public void insertUpdate(DocumentEvent event)
	{
		if(null != GetPasswordField()
			&& null != GetPasswordField().getDocument()
			&& event.getDocument() == GetPasswordField().getDocument())
		{
			// Check to see if we need to enable the verify password field
			CheckEnableVerifyPasswordField();
		}
	}

	public void removeUpdate(DocumentEvent event)
	{
		if(null != GetPasswordField()
				&& null != GetPasswordField().getDocument()
				&& event.getDocument() == GetPasswordField().getDocument())
		{
			// Check to see if we need to disable the verify password field
			CheckEnableVerifyPasswordField();
		}
	}

	/**
	 * Attribute changes do not alter the password length, so there is nothing to recheck.
	 */
	public void changedUpdate(DocumentEvent event)
	{
		// Do nothing
	}
	
	/**
	 * This is the destination folder plus a separator, a name built from the formatted host, and
	 * ".jnlp". If FormatHostForPath returns null, the result is, for example, "/home/u/FTP Voyager
	 * JV.jnlp".
	 */
	private String GetPathJNLPFile()
	{
		String sJNLPFile = GetPathDestFolder();
		
		// Make sure the path ends with a file separator
		sJNLPFile = CString.EnsureLastCharIsAFileSeparator(sJNLPFile);
		
		// Get the host
		String sFileName = "FTP Voyager JV";
		String sHost = GetHost(false);
		
		// Format the host so it has valid chars for the JNLP file name
		sHost = CClientInfo.FormatHostForPath(sHost);
		
		// See if we got data from the format method
		if(null != sHost)
			sFileName = String.format(CString.LoadString("IDS_SAVE_LOGIN_DLG_FMT_FILE_NAME"), "FTP Voyager JV", sHost);
		
		// Add the JNLP file name
		sJNLPFile = sJNLPFile + sFileName;
		
		// Add the JNLP file extension
		sJNLPFile = sJNLPFile + ".jnlp";
		
		return sJNLPFile;
	}
	
	private String GetPathDestFolder()
	{
		return m_sAbsDestFolder;
	}
	
	/**
	 * With bUpdateGUI true, the destination field is rebuilt from the folder and host, which
	 * replaces any file name typed there.
	 */
	private void SetPathDestFolder(String sDestFolder, boolean bUpdateGUI)
	{
		// Set the backing variable
		m_sAbsDestFolder = sDestFolder;
	
		// See if we need to update the GUI immediately
		if(bUpdateGUI)
			UpdateDestField();
	}
	
	private void UpdateDestField()
	{
		if(null != GetDestField())
			GetDestField().setText(GetPathJNLPFile());
	}
	
	/**
	 * The text after the last dot must be "jnlp" in any case, and at least one character must sit
	 * between the last separator and that dot. For example, "/tmp/A.JNLP" passes, while
	 * "/tmp/.jnlp" fails for a missing name. A dotted folder such as "/my.dir/file" yields the
	 * extension "dir/file" and fails.
	 */
	private boolean VerifyFileName(String sAbsFileName)
	{
		// Start by assuming the abs file name is not valid
		boolean bIsValid = false;

		// Assume the path does not have a JNLP file extension
		boolean bHasJNLPExtension = false;
		// Assume the path does not have a file name
		boolean bHasAName = false;
		
		if(null != sAbsFileName && !sAbsFileName.isEmpty())
		{
			int nLastFileExtIndex = sAbsFileName.lastIndexOf("."); 
			
			// Make sure we found an extension
			if(nLastFileExtIndex > 0
				&& nLastFileExtIndex < sAbsFileName.length())
			{
				// Get the text after the last period
				String sFileExt = sAbsFileName.substring(nLastFileExtIndex + 1);
				
				if(null != sFileExt && !sFileExt.isEmpty())
				{
					// Convert the file extension to lowercase
					sFileExt = sFileExt.toLowerCase();
					
					if(sFileExt.equals("jnlp"))
						bHasJNLPExtension = true;
				}
				
				// Now see if there is a file name in between the last
				// path separator and the file extension.
				// Example: A.jnlp
				int nLastFilePathIndex = sAbsFileName.lastIndexOf(File.separator); 
				
				// Make sure there is a name before the extension
				if(nLastFilePathIndex > 0
					&& nLastFilePathIndex < sAbsFileName.length()
					&& nLastFilePathIndex + 1 < nLastFileExtIndex)
				{
					bHasAName = true;
				}
			}
		}
		
		if(bHasJNLPExtension && bHasAName)
		{
			// It passed all our tests
			bIsValid = true;
		}
		else
		{
			// Display a message box to the user indicating the
			// reason why the JNLP file cannot be saved
			CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);

			// Create a new message box dialog to pass the parameters to
			CMsgBox dlg = new CMsgBox(rDlg, true, -1L, -1, 0);

			// Set the title bar text
			dlg.setTitle(CString.LoadString("IDS_SAVE_LOGIN_DLG_MISSING_REQUIREMENTS"));

			// Get the parent's window icon and set it
			if(null != rDlg && null != rDlg.getIconImages() && rDlg.getIconImages().size() > 0)
				dlg.setIconImage(rDlg.getIconImages().get(0));
			
			// Set the main message text
			String sMainMsg = CString.LoadString("IDS_SAVE_LOGIN_DLG_MISSING_FILE_DEF");
			
			// A missing extension is reported before a missing name when both apply.
			if(!bHasJNLPExtension)
			{
				// Missing file extension
				sMainMsg = CString.LoadString("IDS_SAVE_LOGIN_DLG_MISSING_FILE_EXT");
			}
			else
			{
				// Missing file name
				sMainMsg = CString.LoadString("IDS_SAVE_LOGIN_DLG_MISSING_FILE_NAME");
			}
			
			dlg.SetMainMsg(sMainMsg);
			
			// Set the preferred width and height of the message box
			Dimension dimSize = new Dimension(300, 150);
			if(CFileSystemUtils.GetFileSysUtils().IsMac())
			{
				dimSize.width += 100;
				dimSize.height += 50;
			}
			
			dlg.setPreferredSize(dimSize);
			dlg.setMinimumSize(dimSize);
			
			dlg.setResizable(false);

			// Show the message box dialog modal
			dlg.setVisible(true);
		}
		
		return bIsValid;
	}
	
	/**
	 * Only existence is tested here; CreateJNLPFile checks the parent again before writing.
	 */
	private boolean VerifyParentFolder(String sAbsParentPath)
	{
		// Start by assuming the parent folder is missing
		boolean bIsValid = false;
		boolean bMissingDest = true;
		
		if(null != sAbsParentPath && !sAbsParentPath.isEmpty())
		{
			File fDir = new File(sAbsParentPath);
			
			if(fDir.exists())
				bMissingDest = false;
		}
		
		if(bMissingDest)
		{
			// Display a message box to the user indicating the
			// reason why the JNLP file cannot be saved
			CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);

			// Create a new message box dialog to pass the parameters to
			CMsgBox dlg = new CMsgBox(rDlg, true, -1L, -1, 0);

			// Set the title bar text
			dlg.setTitle(CString.LoadString("IDS_SAVE_LOGIN_DLG_MISSING_REQUIREMENTS"));

			// Get the parent's window icon and set it
			if(null != rDlg && null != rDlg.getIconImages() && rDlg.getIconImages().size() > 0)
				dlg.setIconImage(rDlg.getIconImages().get(0));
			
			// Set the main message text
			dlg.SetMainMsg(CString.LoadString("IDS_SAVE_LOGIN_DLG_MISSING_PARENT_FOLDER"));
			
			// Set the preferred width and height of the message box
			Dimension dimSize = new Dimension(300, 150);
			if(CFileSystemUtils.GetFileSysUtils().IsMac())
			{
				dimSize.width += 100;
				dimSize.height += 50;
			}
			
			dlg.setPreferredSize(dimSize);
			dlg.setMinimumSize(dimSize);
			
			dlg.setResizable(false);

			// Show the message box dialog modal
			dlg.setVisible(true);
		}
		else
			bIsValid = true;
		
		return bIsValid;
	}
	
	/**
	 * Only the public port is checked here; the private port is checked in CreateJNLPFile. On
	 * failure, the public port field's text is selected and focused so it can be retyped.
	 */
	private boolean VerifyValidPort(long lPort)
	{
		// Accepted ports are numbers ranging from 0-65534
		boolean bIsValid = false;
		boolean bMissingPort = true;
		
		if(lPort >= 0
			&& lPort < 65535)
		{
			bMissingPort = false;
		}
		
		if(bMissingPort)
		{
			// Display a message box to the user indicating the
			// reason why the JNLP file cannot be saved
			CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);

			// Create a new message box dialog to pass the parameters to
			CMsgBox dlg = new CMsgBox(rDlg, true, -1L, -1, 0);

			// Set the title bar text
			dlg.setTitle(CString.LoadString("IDS_SAVE_LOGIN_DLG_MISSING_REQUIREMENTS"));

			// Get the parent's window icon and set it
			if(null != rDlg && null != rDlg.getIconImages() && rDlg.getIconImages().size() > 0)
				dlg.setIconImage(rDlg.getIconImages().get(0));
			
			// Set the main message text
			dlg.SetMainMsg(CString.LoadString("IDS_SAVE_LOGIN_DLG_MISSING_PORT"));
			
			// Set the preferred width and height of the message box
			Dimension dimSize = new Dimension(300, 150);
			if(CFileSystemUtils.GetFileSysUtils().IsMac())
			{
				dimSize.width += 100;
				dimSize.height += 50;
			}
			
			dlg.setPreferredSize(dimSize);
			dlg.setMinimumSize(dimSize);
			
			dlg.setResizable(false);

			// Show the message box dialog modal
			dlg.setVisible(true);
		
			// Select the data in the public port field
			if(null != GetPublicPortField())
			{
				GetPublicPortField().selectAll();
				GetPublicPortField().requestFocus();
			}
		}
		else
			bIsValid = true;
		
		return bIsValid;
	}
}
