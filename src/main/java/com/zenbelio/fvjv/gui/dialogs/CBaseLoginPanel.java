/*
 * Builds and runs a login form inside a dialog: host, port, user, password, language and a secure
 * check box, with OK and Cancel buttons laid out by a GroupLayout. Each value except the language
 * is kept twice, in a member field and in its Swing control. The public getters read the control
 * when it exists, and each setter stores the member and then pushes it into the control. Values
 * set before OnCreate are kept in the members and copied into the controls when OnCreate creates
 * them. OK copies the controls back into the members and closes the dialog with 0, Cancel clears
 * the password and closes with 2, and toggling the secure box swaps the default port between 80
 * and 443.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.app.dialogs.CMsgBoxMainPanel;
import com.zenbelio.base.gui.CLanguageComboBox;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class CBaseLoginPanel extends CDialogMainPanel implements ActionListener
{
	/**
	 * When true, TrackDlgSize prints the enclosing JDialog's size and preferred size to standard
	 * output.
	 */
	public static boolean DEBUG_TRACK_DLG_SIZE = false;
	/**
	 * When true, PrintFocusOwner prints the current and permanent focus owners.
	 */
	public static boolean DEBUG_FOCUS = false;

	private JLabel m_cMainMsgImage;
	private JScrollPane m_cMainMsgScroll;
	private JTextPane m_cMainMsgCtrl;		// main msg text

	private JLabel m_cHostLabel;
	private JTextField m_cHostField;

	private JLabel m_cPublicPortLabel;
	private JTextField m_cPublicPortField;

	private JLabel m_cUserLabel;
	private JTextField m_cUserField;

	private JLabel m_cPasswordLabel;
	private JPasswordField m_cPasswordField;

	private JLabel m_cLanguageLabel;
	private CLanguageComboBox m_cLanguageComboBox;

	private JLabel m_cIsSecureLabel;
	private JCheckBox m_cIsSecureCheckBox;

	private JButton m_cOKBtn;
	private JButton m_cCancelBtn;

	// holds the values taken from the controls in UpdateData().
	private String m_sHost;
	/**
	 * A value of -1 means no port is set; GetValueLong also returns -1 for empty or non-numeric
	 * text, and OnIsSecure treats any negative port as unset.
	 */
	private long m_lPublicPort;
	private String m_sUser;
	private String m_sPassword;
	private boolean m_bIsSecure;
	private String m_sLanguageCode;
	private String m_sCountryCode;


	///////////////////////////////////////////////////////////////////////////
	// === Constructors and Variable Initialization
	///////////////////////////////////////////////////////////////////////////
	public CBaseLoginPanel()
	{
		InitVars();
	}


	/**
	 * Resets every member to its unset state (null strings, port -1, not secure); it runs before
	 * any control exists, so no control is touched.
	 */
	private void InitVars()
	{
		m_sHost = null;
		m_lPublicPort = -1;
		m_sUser = null;
		m_sPassword = null;
		m_bIsSecure = false;
		m_sLanguageCode = null;
		m_sCountryCode = null;
	}


	/**
	 * Delegates to the setters in turn; when called before OnCreate, only the members are stored,
	 * and the language is not kept at all because the combo box does not exist yet.
	 */
	public void SetConnectionInfo(boolean bIsSecure, String sHost, long lPublicPort, String sUserID, String sLanguageCode, String sCountryCode)
	{
		SetIsSecure(bIsSecure);
		SetHost(sHost);
		SetPublicPort(lPublicPort);
		SetUser(sUserID);
		SetLanguage(sLanguageCode, sCountryCode);
	}




	///////////////////////////////////////////////////////////////////////////
	// === Getters & Setters
	///////////////////////////////////////////////////////////////////////////
	protected JButton GetOKBtn()
	{
		return m_cOKBtn;
	}


	protected JButton GetCancelBtn()
	{
		return m_cCancelBtn;
	}


	protected JTextPane GetMainMsgCtrl()
	{
		return m_cMainMsgCtrl;
	}


	protected JLabel GetMainMsgImage()
	{
		return m_cMainMsgImage;
	}


	protected JScrollPane GetMainMsgScrollCtrl()
	{
		return m_cMainMsgScroll;
	}


	protected JLabel GetHostLabel()
	{
		return m_cHostLabel;
	}


	protected JTextField GetHostField()
	{
		return m_cHostField;
	}


	protected JLabel GetPublicPortLabel()
	{
		return m_cPublicPortLabel;
	}


	protected JTextField GetPublicPortField()
	{
		return m_cPublicPortField;
	}


	protected JLabel GetUserLabel()
	{
		return m_cUserLabel;
	}


	protected JTextField GetUserField()
	{
		return m_cUserField;
	}


	protected JLabel GetPasswordLabel()
	{
		return m_cPasswordLabel;
	}


	protected JPasswordField GetPasswordField()
	{
		return m_cPasswordField;
	}


	protected JLabel GetLanguageLabel()
	{
		return m_cLanguageLabel;
	}


	protected CLanguageComboBox GetLanguageComboBox()
	{
		return m_cLanguageComboBox;
	}


	protected JLabel GetIsSecureLabel()
	{
		return m_cIsSecureLabel;
	}


	protected JCheckBox GetIsSecureCheckBox()
	{
		return m_cIsSecureCheckBox;
	}


	public String GetHost()
	{
		return GetHost(true);
	}


	/**
	 * With bFromGUI true the text field wins when it exists, otherwise the member is returned;
	 * with false the member is always returned, which is what the setters and OnCreate rely on.
	 */
	protected String GetHost(boolean bFromGUI)
	{
		String sHost = m_sHost;
		if (bFromGUI && GetHostField() != null)
			sHost = GetHostField().getText();
		return sHost;
	}


	/**
	 * GetHost(false) reads the member just set, so the field shows the new text here. The port,
	 * user and password setters work the same way.
	 */
	public void SetHost(String sVal)
	{
		m_sHost = sVal;
		UpdateField(GetHostField(), GetHost(false));
	}


	public long GetPublicPort()
	{
		return GetPublicPort(true);
	}


	/**
	 * Text from the field goes through GetValueLong, so "" or "21a" both give -1, the same value
	 * as an unset port.
	 */
	protected long GetPublicPort(boolean bFromGUI)
	{
		long lPublicPort = m_lPublicPort;
		if (bFromGUI && GetPublicPortField() != null)
			lPublicPort = GetValueLong(GetPublicPortField().getText());
		return lPublicPort;
	}


	public void SetPublicPort(long lPublicPort)
	{
		m_lPublicPort = lPublicPort;
		// A port of -1 is written to the field as the text "-1".
		UpdateFieldLong(GetPublicPortField(), GetPublicPort(false));
	}


	public String GetUser()
	{
		return GetUser(true);
	}


	protected String GetUser(boolean bFromGUI)
	{
		String sUser = m_sUser;
		if (bFromGUI && GetUserField() != null)
			sUser = GetUserField().getText();
		return sUser;
	}


	public void SetUser(String sVal)
	{
		m_sUser = sVal;
		UpdateField(GetUserField(), GetUser(false));
	}


	public String GetPassword()
	{
		return GetPassword(true);
	}


	protected String GetPassword(boolean bFromGUI)
	{
		String sPassword = m_sPassword;
		// JPasswordField returns a char array, which is copied into a new String here.
		if (bFromGUI && GetPasswordField() != null)
			sPassword = new String(GetPasswordField().getPassword());
		return sPassword;
	}


	public void SetPassword(String sPassword)
	{
		m_sPassword = sPassword;
		UpdateField(GetPasswordField(), GetPassword(false));
	}


	/**
	 * No member holds the language, so the code comes only from the combo box, and it is "" before
	 * OnCreate creates it.
	 */
	public String GetLanguageCode()
	{
		String sCode = "";
		if (GetLanguageComboBox() != null)
			sCode = GetLanguageComboBox().GetLanguageCode();
		return sCode;
	}


	public String GetCountryCode()
	{
		String sCode = "";
		if (GetLanguageComboBox() != null)
			sCode = GetLanguageComboBox().GetCountryCode();
		return sCode;
	}


	public void SetLanguage(String sLangCode, String sCountryCode)
	{
		if (GetLanguageComboBox() != null)
			GetLanguageComboBox().SetSelectedLanguage(sLangCode, sCountryCode);
	}


	public boolean GetIsSecure()
	{
		return GetIsSecure(true);
	}


	protected boolean GetIsSecure(boolean bFromGUI)
	{
		boolean bIsSecure = m_bIsSecure;
		if (bFromGUI && GetIsSecureCheckBox() != null)
			bIsSecure = GetIsSecureCheckBox().isSelected();

		return bIsSecure;
	}


	/**
	 * JCheckBox.setSelected does not fire an ActionEvent, so calling this from UpdateData or
	 * OnIsSecure does not re-enter actionPerformed.
	 */
	protected void SetIsSecure(boolean bIsSecure)
	{
		m_bIsSecure = bIsSecure;
		if (GetIsSecureCheckBox() != null)
			GetIsSecureCheckBox().setSelected(bIsSecure);
	}


	// ===
	// === Utility Functions
	// ===
	protected int GetValueInt(String sText)
	{
		// Returns -1 for null, empty or unparsable text; a parsed "-1" gives the same result, so
		// callers cannot tell the two apart.
		int nValue = -1;
		if (IsValid(sText))
		{
			try
			{
				nValue = Integer.parseInt(sText);
			}
			catch (Exception ex)
			{
				if (CMainFrame.DEBUG)
					ex.printStackTrace();
			}
		}

		return nValue;
	}


	protected long GetValueLong(String sText)
	{
		long lValue = -1;
		if (IsValid(sText))
		{
			try
			{
				lValue = Long.parseLong(sText);
			}
			catch (Exception ex)
			{
				if (CMainFrame.DEBUG)
					ex.printStackTrace();
			}
		}

		return lValue;
	}


	protected boolean IsValid(String sArg)
	{
		boolean bIsValid = false;
		// Only null and "" are rejected; text such as " " passes here, then fails to parse and
		// yields -1.
		if (sArg != null  &&  !sArg.isEmpty())	// require sArg != "" to prevent edit-boxes with no entries.
			bIsValid = true;
		return bIsValid;
	}


	protected void UpdateField(JTextField rComp, String sText)
	{
		if (rComp != null)
			rComp.setText(sText);
	}


	protected void UpdateFieldInt(JTextField rComp, int nVal)
	{
		if (rComp != null)
			rComp.setText(Integer.toString(nVal));
	}


	protected void UpdateFieldLong(JTextField rComp, long lVal)
	{
		if (rComp != null)
			rComp.setText(Long.toString(lVal));
	}






	///////////////////////////////////////////////////////////////////////////
	// === Event Handlers
	///////////////////////////////////////////////////////////////////////////
	public void actionPerformed(ActionEvent event)
	{
		// Logs the dialog size on every button or check-box action when the debug flag is set.
		TrackDlgSize();

		// Sources are compared by reference against the controls created in OnCreate.
		if (event.getSource() == GetOKBtn())
		{
			// Pulls the controls into the members first, so the members hold a snapshot of what
			// the user entered when the dialog closes.
			UpdateData(false);
			OnOK();
		}
		else if (event.getSource() == GetCancelBtn())
		{
			OnCancel();

			// Cancel passes 2 to the enclosing CDialog's OnClose, while OnOK passes 0; with no
			// CDialog ancestor nothing is closed.
			CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
			if (rDlg != null)
				rDlg.OnClose(2);
		}
		else if (event.getSource() == GetIsSecureCheckBox())
		{
			OnIsSecure();
		}
	}


	protected void OnOK()
	{
		// bCanClose is fixed at true here, so OK always closes the enclosing CDialog when one
		// exists.
		boolean bCanClose = true;

		if (bCanClose)
		{
			CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
			if (rDlg != null)
				rDlg.OnClose(0);
		}
	}


	/**
	 * Only the password field is cleared; m_sPassword keeps whatever SetPassword or the last
	 * UpdateData(false) stored.
	 */
	protected void OnCancel()
	{
		// clear the password field.
		if (GetPasswordField() != null)
			GetPasswordField().setText(null);
	}


	/**
	 * true copies members into controls and false copies controls into members through the
	 * setters; no control is null-checked, so this must only run after OnCreate has created them
	 * all.
	 */
	protected void UpdateData(boolean bUpdateGUI)
	{
		if (bUpdateGUI)
		{
			// Controls <- variables.
			GetHostField().setText(GetHost(false));
			// An unset port shows as "-1" in the field.
			GetPublicPortField().setText(Long.toString(GetPublicPort(false)));
			GetUserField().setText(GetUser(false));
			GetPasswordField().setText(GetPassword(false));
			GetIsSecureCheckBox().setSelected(GetIsSecure(false));
		}
		else
		{
			// Controls -> variables.
			SetHost(GetHostField().getText());	// Calling setter so updates controls too.
			// The setter writes the parsed value back, so field text "abc" becomes -1 in the
			// member and the field then shows "-1".
			SetPublicPort(GetValueLong(GetPublicPortField().getText()));	// Calling setter so updates controls too.
			SetUser(GetUserField().getText());	// calling setter so updates controls too.
			SetPassword(new String(GetPasswordField().getPassword()));	// calling setter so updates controls too.
			SetIsSecure(GetIsSecureCheckBox().isSelected());	// calling setter so updates controls too.
		}
	}


	/**
	 * Creates every control, copies any member values set earlier into them, wires the listeners
	 * and builds the layout; super.OnCreate runs first.
	 */
	public void OnCreate()
	{
		super.OnCreate();

		// The loaded message is a format string whose placeholder is filled with a fixed string.
		String sMsg = String.format(CString.LoadString("IDS_LOGIN_DLG_MSG"), "FTP Voyager JV");

		// main message
		m_cMainMsgCtrl = new JTextPane();
		if (GetMainMsgCtrl() != null)
		{
			GetMainMsgCtrl().setCaretPosition(0);
			GetMainMsgCtrl().setMargin(new Insets(5, 5, 5, 5));
			GetMainMsgCtrl().setBorder(null);
			GetMainMsgCtrl().setOpaque(false);	// uses background color of parent.
			GetMainMsgCtrl().setEditable(false);
			GetMainMsgCtrl().setText(sMsg);
			GetMainMsgCtrl().addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent rKeyEvent)
				{
					// forward event to CMsgBoxMainPanel so can be dispatched to CMsgBoxMainPanel key-listeners too.
					CMsgBoxMainPanel rMainPanel = (CMsgBoxMainPanel)SwingUtilities.getAncestorOfClass(CMsgBoxMainPanel.class, (JComponent)rKeyEvent.getSource());
					if (rMainPanel != null)
					{
						// A new KEY_PRESSED event with the panel as source, the current time and
						// the original modifiers, key code and character is built; only key
						// presses are forwarded, not typed or released events.
						KeyEvent rEvt = new KeyEvent(rMainPanel, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), rKeyEvent.getModifiers(), rKeyEvent.getKeyCode(), rKeyEvent.getKeyChar());
						rMainPanel.dispatchEvent(rEvt);
					}
				}
			});	// end addKeyListener
		}

		// main msg image
		m_cMainMsgImage = new JLabel();
		if (GetMainMsgImage() != null)
		{
			// The icon is loaded from the application's JAR by file name.
			GetMainMsgImage().setIcon(CMainFrame.GetJARImage("FVJV_32x32.png"));
		}

		// main msg text: scroll pane
		m_cMainMsgScroll = new JScrollPane(GetMainMsgCtrl());	// used only for the JTextPane
		if (GetMainMsgScrollCtrl() != null)
			GetMainMsgScrollCtrl().setBorder(null);	// avoids border around the JTextPane

		m_cHostLabel = new JLabel(CString.LoadString("IDS_SAVE_LOGIN_DLG_HOST"));
		m_cHostField = new JTextField();
		// Copies a host set before OnCreate into the new field; the port, user and password below
		// do the same.
		UpdateField(GetHostField(), GetHost(false));

		m_cPublicPortLabel = new JLabel(CString.LoadString("IDS_SAVE_LOGIN_DLG_PORT"));
		m_cPublicPortField = new JTextField();
		// With no port set earlier, the field starts with the text "-1".
		UpdateFieldLong(GetPublicPortField(), GetPublicPort(false));

		m_cUserLabel = new JLabel(CString.LoadString("IDS_SAVE_LOGIN_DLG_USER_ID"));
		m_cUserField = new JTextField();
		UpdateField(GetUserField(), GetUser(false));

		String sPwordLbl = CString.LoadString("IDS_SAVE_LOGIN_DLG_ENTER_PASSWORD");
		m_cPasswordLabel = new JLabel(sPwordLbl);
		m_cPasswordField = new JPasswordField();
		UpdateField(GetPasswordField(), GetPassword(false));
		AddEscapeKeyListener(GetPasswordField());

		m_cLanguageLabel = new JLabel(CString.LoadString("IDS_SAVE_LOGIN_DLG_LANGUAGE"));
		m_cLanguageComboBox = new CLanguageComboBox();
		// The language combo box is preselected from the running application's client info, not
		// from SetConnectionInfo, whose language call was a no-op before this point.
		if (GetLanguageComboBox() != null  &&  CMainFrame.GET_APP() != null)
		{
			CClientInfo rClientInfo = CMainFrame.GET_APP().GetClientInfo();
			if (rClientInfo != null)
				GetLanguageComboBox().SetSelectedLanguage(rClientInfo.GetLanguageCode(), rClientInfo.GetCountryCode());
		}

		m_cIsSecureCheckBox = new JCheckBox(CString.LoadString("IDS_SAVE_LOGIN_DLG_IS_SECURE"));
		if (GetIsSecureCheckBox() != null)
		{
			// set the initial state before adding the action-listener.
			GetIsSecureCheckBox().setSelected(GetIsSecure(false));
			GetIsSecureCheckBox().addActionListener(this);
		}

		String sOKBtnTxt = CString.LoadString("IDS_LOGIN_DLG_BTN_OK");
		m_cOKBtn = new JButton(sOKBtnTxt);
		// The button text is loaded again with a false second argument and that text is passed to
		// SetBtnTxt; the Cancel button below follows the same pattern.
		sOKBtnTxt = CString.LoadString("IDS_LOGIN_DLG_BTN_OK", false);
		SetBtnTxt(GetOKBtn(), sOKBtnTxt);
		if (GetOKBtn() != null)
		{
			GetOKBtn().addActionListener(this);
			GetOKBtn().addKeyListener(this);

			// The OK button becomes the root pane's default button, so Enter triggers it, only if
			// the panel is already inside a CDialog with a root pane at this point.
			CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
			if (rDlg != null  &&  rDlg.getRootPane() != null)
				rDlg.getRootPane().setDefaultButton(GetOKBtn());

			GetOKBtn().requestFocus();
		}

		String sCancelBtnTxt = CString.LoadString("IDS_CANCEL");
		m_cCancelBtn = new JButton(sCancelBtnTxt);
		sCancelBtnTxt = CString.LoadString("IDS_CANCEL", false);
		SetBtnTxt(GetCancelBtn(), sCancelBtnTxt);
		if (GetCancelBtn() != null)
		{
			GetCancelBtn().addActionListener(this);
			GetCancelBtn().addKeyListener(this);
		}


		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		layout.setAutoCreateGaps(true);


		// Set all the fields to the height of the first edit-box and a fixed width.
		if (GetHostField() != null)
		{
			// The host field's preferred height is reused for every listed component with a fixed
			// width of 300; for example a 120x20 preferred size becomes 300x20 for all of them.
			Dimension dimPrefSize = GetHostField().getPreferredSize();

			// override the width as a fixed size.
			dimPrefSize.width = 300;

			// The message area and the buttons are left out, so they keep their own preferred
			// sizes.
			JComponent[] aSizeComps =
			{
				GetHostLabel(), GetHostField(),
				GetPublicPortLabel(), GetPublicPortField(),
				GetUserLabel(), GetUserField(),
				GetPasswordLabel(), GetPasswordField(),
				GetLanguageLabel(), GetLanguageComboBox(),
				GetIsSecureCheckBox()
			};

			for (int nIdx = 0; nIdx < aSizeComps.length; nIdx++)
			{
				JComponent rComp = aSizeComps[nIdx];
				if (rComp != null)
					rComp.setPreferredSize(dimPrefSize);
			}
		}


		// Horizontal Layout
		// Components with a maximum of 32767 stretch to the available width.
		layout.setHorizontalGroup
		(
			layout.createParallelGroup()
				.addGroup
				(
					layout.createSequentialGroup()
						.addComponent(GetMainMsgImage(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 32767)
				)
				.addComponent(GetHostLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 32767)
				.addComponent(GetHostField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 32767)
				.addComponent(GetPublicPortLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 32767)
				.addComponent(GetPublicPortField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 32767)
				.addComponent(GetUserLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 32767)
				.addComponent(GetUserField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 32767)
				.addComponent(GetPasswordLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 32767)
				.addComponent(GetPasswordField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 32767)
				.addComponent(GetLanguageLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 32767)
				.addComponent(GetLanguageComboBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 32767)
				.addComponent(GetIsSecureCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGroup
				(
					layout.createSequentialGroup()
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
							GroupLayout.DEFAULT_SIZE, 32767)	// push the OK/Cancel buttons right.
						.addComponent(GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
		);


		// Vertical Layout
		layout.setVerticalGroup
		(
			layout.createSequentialGroup()
				.addGroup
				(
					layout.createParallelGroup()
						.addComponent(GetMainMsgImage(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetMainMsgScrollCtrl(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED,
					20, 20)
				.addComponent(GetHostLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetHostField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetPublicPortLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetPublicPortField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetUserLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetUserField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetPasswordLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetPasswordField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetLanguageLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetLanguageComboBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetIsSecureCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED,
					20, 20)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
					GroupLayout.PREFERRED_SIZE, 32767)	// takes up extra height when the window is resized.
				.addGroup
				(
					layout.createParallelGroup()
						.addComponent(GetOKBtn(), GroupLayout.DEFAULT_SIZE,	GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
		);


		// Sizes are logged before and after the enclosing dialog recalculates its layout, so the
		// debug output shows what the recalculation changed.
		TrackDlgSize();
		RecalcLayout();
		TrackDlgSize();
	}


	/**
	 * Does nothing when the panel has no CDialog ancestor.
	 */
	protected void RecalcLayout()
	{
		// use this to ensure the initial dialog size is shown.
		CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
		if (rDlg != null)
			rDlg.RecalcLayout();
	}


	/**
	 * Reads the nearest JDialog ancestor, which need not be a CDialog, and prints nothing when
	 * there is none.
	 */
	protected void TrackDlgSize()
	{
		if (DEBUG_TRACK_DLG_SIZE)
		{
			JDialog dlg = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
			if (dlg != null)
				System.out.printf("Size: %d,%d | PrefSize: %d,%d\r\n", dlg.getSize().width, dlg.getSize().height, dlg.getPreferredSize().width, dlg.getPreferredSize().height);
		}
	}


	/**
	 * Prints the class of the current and the permanent focus owners, plus the text of a text pane
	 * or button; a password field's content is not printed.
	 */
	protected void PrintFocusOwner()
	{
		if (DEBUG_FOCUS)
		{
			Component cFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			if (cFocusOwner != null)
			{
				System.out.printf("FocusOwner: %s\r\n", cFocusOwner.getClass().getName());
				if (cFocusOwner instanceof JTextPane)
					System.out.printf("JTextPane: %s\r\n", ((JTextPane)cFocusOwner).getText());
				else if (cFocusOwner instanceof JButton)
					System.out.printf("JButton: %s\r\n", ((JButton)cFocusOwner).getText());
				else if (cFocusOwner instanceof JPasswordField)
					System.out.printf("JPasswordField: %s\r\n", "(hidden)");	// never print the password.
			}

			Component cPermFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
			if (cPermFocusOwner != null)
			{
				System.out.printf("PermFocusOwner: %s\r\n", cPermFocusOwner.getClass().getName());
				if (cPermFocusOwner instanceof JTextPane)
					System.out.printf("JTextPane: %s\r\n", ((JTextPane)cPermFocusOwner).getText());
				else if (cPermFocusOwner instanceof JButton)
					System.out.printf("JButton: %s\r\n", ((JButton)cPermFocusOwner).getText());
				else if (cPermFocusOwner instanceof JPasswordField)
					System.out.printf("JPasswordField: %s\r\n", "(hidden)");	// never print the password.
			}
		}
	}


	/**
	 * Example: port field "80" with the box just checked, UpdateData(false) stores secure=true and
	 * port 80, so the port becomes 443. With an empty field the port is -1 and becomes 443, and
	 * with 8080 it is left unchanged.
	 */
	protected void OnIsSecure()
	{
		// security changed.  update the default port if it is either not set yet (-1), or the default port-number
		// 80 when setting to secure, or 443 when setting to not secure.
		UpdateData(false);
		// GetIsSecure and GetPublicPort read the controls, which at this point match the members
		// just synchronized.
		if (GetIsSecure() && (GetPublicPort() < 0  ||  GetPublicPort() == 80))
		{
			SetPublicPort(443);
		}
		else if (!GetIsSecure() && (GetPublicPort() < 0  ||  GetPublicPort() == 443))
		{
			SetPublicPort(80);
		}
		// Rewrites every control from the members; only the port can differ from what the user
		// entered, since UpdateData(false) has just copied everything else back unchanged.
		UpdateData(true);
	}
}
