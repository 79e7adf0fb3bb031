package com.zenbelio.app.dialogs;

import com.zenbelio.strings.CString;

import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Message-box panel with up to three buttons (yes/ok, no, cancel). Settings made before OnCreate
 * are cached in fields and applied when the controls are built; button presses close the enclosing
 * CDialog with option 0, 1 or 2.
 */
public class CMsgBoxMainPanel extends CDialogMainPanel implements ActionListener
{

	//////////////////
	// Constructors //
	//////////////////

	public CMsgBoxMainPanel()
	{
		// Init data members
		InitVars();
	}

	/////////////////////////
	// Initialization data //
	/////////////////////////

	/**
		Sets sensible values to the data members of
		the class before the contents are built.

		@param None.
		@return void.
	*/
	private void InitVars()
	{
		// Init data members
		m_nDlgType = -1;
		// -1 selects no icon in UpdateImage; the same -1 as dialog type makes the first button
		// read OK and hides both no and cancel.
		m_nImageType = -1;
		m_nDefBtnOption = 0;
		m_sMainMsg = "";
		m_icoMainIcon = null;
		m_sBtnMsg = "";
		// 0.5 means centered buttons, 0 left, any other value right; RecalcLayout compares these
		// exact float values.
		m_fBtnAlignment = .5f;
	}   //InitVars

	////////////////////
	// Helper methods //
	////////////////////

	protected JLabel GetMainImageCtrl() { return m_cMainImage; }

	protected JTextPane GetMainMsgCtrl() { return m_cMainMsg; }

	protected JLabel GetBtnMsgCtrl() { return m_cBtnMsg; }

	protected JButton GetYesBtn() { return m_cYesBtn; }

	protected JButton GetNoBtn() { return m_cNoBtn; }

	protected JButton GetCancelBtn() { return m_cCancelBtn; }

	/////////////////////
	// Base methods    //
	/////////////////////

	/**
		Callback triggered on creation of the dialog.
		This method must build the contents of the main panel as well as the button panel.

		@param None.
		@return void.
	*/
	public void OnCreate()
	{
		// Call base class
		super.OnCreate();

		// Check for main image available and display
		m_cMainImage = new JLabel();
		// The image type must be set before OnCreate; SetImageType alone does not refresh the icon
		// afterwards.
		UpdateImage(m_nImageType);

		// Check for main msg available and display
		m_cMainMsg = new JTextPane();
		// The control was just created, so this check always passes; the text is applied only now
		// because SetMainMsg before OnCreate only caches it.
		if (GetMainMsgCtrl() != null) {
			// Set text data to main msg ctrl
			GetMainMsgCtrl().setCaretPosition(0);
			GetMainMsgCtrl().setMargin(new Insets(5, 5, 5, 5));
			GetMainMsgCtrl().setBorder(null);
			GetMainMsgCtrl().setOpaque(false);
			GetMainMsgCtrl().setEditable(false);
			GetMainMsgCtrl().setText(m_sMainMsg);

			// Set key-listener
			GetMainMsgCtrl().addKeyListener(new KeyAdapter() {
				// Event-driven methods
				public void keyPressed(KeyEvent rKeyEvent) {
					// Forward event to main-panel
					CMsgBoxMainPanel rMainPanel = (CMsgBoxMainPanel)SwingUtilities.getAncestorOfClass(CMsgBoxMainPanel.class, (JComponent) rKeyEvent.getSource());
					// The text pane holds focus but the panel owns the key handling, so key
					// presses are re-sent to the panel as a new KEY_PRESSED event with the same
					// code, char and modifiers. Without this, arrow keys and mnemonics would do
					// nothing while the message has focus.
					if (rMainPanel != null) {
						KeyEvent rEvt = new KeyEvent(rMainPanel, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), rKeyEvent.getModifiers(), rKeyEvent.getKeyCode(), rKeyEvent.getKeyChar());
						rMainPanel.dispatchEvent(rEvt);

					}
				}
			});
		}
		m_cBtnMsg = new JLabel();
		if (GetBtnMsgCtrl() != null) {
			// SEt text data to button msg ctrl
			GetBtnMsgCtrl().setText(m_sBtnMsg);
		}

		// Check for yes-btn available
		m_cYesBtn = new JButton(CString.LoadString("IDS_YES"));
		if (GetYesBtn() != null) {
			// Update btn text
			UpdateYesTxt(m_nDlgType);

			// Set callback handlers
			GetYesBtn().addActionListener(this);
			// The panel doubles as key listener for each button so arrow keys move focus between
			// buttons and mnemonic keys press them.
			GetYesBtn().addKeyListener(this);
		}

		// Check for no-btn available
		m_cNoBtn = new JButton(CString.LoadString("IDS_NO"));
		if (GetNoBtn() != null) {
			// Update btn text
			SetBtnTxt(GetNoBtn(), CString.LoadString("IDS_NO", false));

			// Set callback handlers
			GetNoBtn().addActionListener(this);
			GetNoBtn().addKeyListener(this);

			// Hide if not needed
			boolean bShow = false;
			// Dialog type 0 or 1 shows the no button; types -1 and 2 hide it.
			if (m_nDlgType == 0 || m_nDlgType == 1) {
				// Display btn
				bShow = true;
			}
			GetNoBtn().setVisible(bShow);
		}

		// Check for cancel-btn available
		m_cCancelBtn = new JButton(CString.LoadString("IDS_CANCEL"));
		if (GetCancelBtn() != null) {
			// Update btn text
			SetBtnTxt(GetCancelBtn(), CString.LoadString("IDS_CANCEL", false));

			// Set callback handlers
			GetCancelBtn().addActionListener(this);
			GetCancelBtn().addKeyListener(this);

			// Hide if not needed
			boolean bShow = false;
			// Dialog type 1 or 2 shows the cancel button. Example: type 1 gives yes, no and
			// cancel; type 2 gives OK and cancel.
			if (m_nDlgType == 2 || m_nDlgType == 1) {
				// Display btn
				bShow = true;
			}
			GetCancelBtn().setVisible(bShow);
		}

		// SEt default-btn
		SetDefaultBtn(m_nDefBtnOption);

		// Set gapped layout
		GroupLayout layout = new GroupLayout(this);
		// The layout must be installed before RecalcLayout, which does nothing unless the current
		// layout is a GroupLayout.
		setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);

		// Build scrollable message pane
		m_cMainMsgScroll = new JScrollPane(GetMainMsgCtrl());
		// The scroll pane wraps the message pane, so the layout places the scroll pane, not the
		// text pane.
		if (GetMainMsgScrollCtrl() != null) {
			// Disable border
			GetMainMsgScrollCtrl().setBorder(null);
		}

		// Layout controls
		RecalcLayout();
	}   //OnCreate

	/**
	 * Rebuilds the group layout from the current button alignment. The three horizontal variants
	 * differ only in the flexible gaps around the button row: both sides centers it, trailing only
	 * pushes it left, leading only pushes it right.
	 */
	protected void RecalcLayout()
	{
		// Check layout-manager
		LayoutManager rLayout = getLayout();
		if (rLayout instanceof GroupLayout) {
			// Cast to group-layout
			GroupLayout layout = (GroupLayout) rLayout;

			// Set layout data
			if (GetBtnAlignment() == .5f) {
				// Center align
				// Set Hgroup
				layout.setHorizontalGroup(layout.createParallelGroup().
						addGroup(layout.createSequentialGroup().
						addComponent(GetMainImageCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 10).
						addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)).
						addGroup(layout.createSequentialGroup().
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
						addComponent(GetBtnMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
						addGroup(layout.createSequentialGroup().
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
						addComponent(GetYesBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
						addComponent(GetNoBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
						addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
			} else if (GetBtnAlignment() == 0f) {
				// Left align
				// Set Hgroup
				layout.setHorizontalGroup(layout.createParallelGroup().
						addGroup(layout.createSequentialGroup().
						addComponent(GetMainImageCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 10).
						addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)).
						addGroup(layout.createSequentialGroup().
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
						addComponent(GetBtnMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
						addGroup(layout.createSequentialGroup().
						addComponent(GetYesBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
						addComponent(GetNoBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
						addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
			} else {
				// Right align
				// Set Hgroup
				layout.setHorizontalGroup(layout.createParallelGroup().
						addGroup(layout.createSequentialGroup().
						addComponent(GetMainImageCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 10).
						addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)).
						addGroup(layout.createSequentialGroup().
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
						addComponent(GetBtnMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
						addGroup(layout.createSequentialGroup().
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
						addComponent(GetYesBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
						addComponent(GetNoBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
						addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));
			}
			// Vertically the image and message share a row, followed by the button message, a
			// fixed 10-pixel gap, and the button row.
			layout.setVerticalGroup(layout.createSequentialGroup().
					addGroup(layout.createParallelGroup().
					addComponent(GetMainImageCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
					addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)).
					addComponent(GetBtnMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
					addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 10).
					addGroup(layout.createParallelGroup().
					addComponent(GetYesBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
					addComponent(GetNoBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
					addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));
		}
	}   //RecalcLayout

	/**
	 * Before OnCreate this only caches the text; afterwards it writes to the control and leaves
	 * the cached value unchanged.
	 */
	public void SetMainMsg(String sMsg)
	{
		// Check for main msg ctrl available
		if (GetMainMsgCtrl() != null) {
			// Update msg text
			GetMainMsgCtrl().setText(sMsg);
		} else {
			// Store data for later use
			m_sMainMsg = sMsg;
		}
	}   //SetMainMsg

	public String GetMainMsg()
	{
		// Return cached value, fall back to the ctrl text if the cached value is empty
		String sMainMsg = m_sMainMsg;
		// After OnCreate the cached value may be stale, so an empty cache falls back to the
		// control text. An empty control text still returns the cached value, which may be empty.
		if ((sMainMsg == null || sMainMsg.isEmpty()) && GetMainMsgCtrl() != null) {
			// Read text from ctrl
			String sTemp = GetMainMsgCtrl().getText();
			if (sTemp != null && !sTemp.isEmpty()) {
				// Update return val
				sMainMsg = sTemp;
			}
		}
		return sMainMsg;
	}   //GetMainMsg

	protected JScrollPane GetMainMsgScrollCtrl() { return m_cMainMsgScroll; }

	/**
	 * As with SetMainMsg, the icon is cached only while no label exists. Otherwise it is shown
	 * directly, though OnCreate then replaces it with the icon from the image type.
	 */
	public void SetMainImage(Icon icon)
	{
		// Check for main icon available
		if (GetMainImageCtrl() != null) {
			// Update icon
			GetMainImageCtrl().setIcon(icon);
		} else {
			// Store data for later use
			m_icoMainIcon = icon;
		}
	}   //SetMainImage

	public void SetBtnMsg(String sBtnMsg)
	{
		// Check for btn msg available
		if (GetBtnMsgCtrl() != null) {
			// Update text
			GetBtnMsgCtrl().setText(sBtnMsg);
		} else {
			// Store data for later use
			m_sBtnMsg = sBtnMsg;
		}
	}   //SetBtnMsg

	/////////////////////////
	// Event-driven methods //
	//////////////////////////

	/**
	 * Dispatches the events to the right callback handler methods.
	 */
	public void actionPerformed(ActionEvent rEvent)
	{
		if (rEvent != null) {
			// Forward event to dlg
			int nCloseOpt = -1;
			// Buttons are matched by identity. 0 is yes/OK, 1 no, 2 cancel; events from other
			// sources close nothing.
			if (rEvent.getSource() == GetYesBtn()) {
				// Yes
				nCloseOpt = 0;
			} else if (rEvent.getSource() == GetNoBtn()) {
				// No
				nCloseOpt = 1;
			} else if (rEvent.getSource() == GetCancelBtn()) {
				// Cancel
				nCloseOpt = 2;
			}

			// Check option
			if (nCloseOpt != -1) {
				// Closing goes through the enclosing CDialog; while the panel is not inside one,
				// clicks do nothing.
				CDialog rDlg = (CDialog) SwingUtilities.getAncestorOfClass(CDialog.class, this);
				if (rDlg != null) {
					// Close dlg with option
					rDlg.OnClose(nCloseOpt);
				}
			}
		}
	}   //actionPerformed

	/**
	 * Mnemonics are checked first and only when the panel sits inside a CDialog. Arrow keys then
	 * move focus among the buttons that exist. Unhandled keys go to the base class; handled ones
	 * are consumed.
	 */
	public void keyPressed(KeyEvent rKeyEvent)
	{
		// Check data params
		boolean bHandled = false;
		if (rKeyEvent != null) {
			// Look for dlg
			CDialog rDlg = (CDialog) SwingUtilities.getAncestorOfClass(CDialog.class, this);
			if (rDlg != null) {
				// Check for key-mnemonics
				if (GetYesBtn() != null && GetYesBtn().getMnemonic() == rKeyEvent.getKeyCode()) {
					// Press btn
					GetYesBtn().doClick();
					bHandled = true;
				} else if (GetNoBtn() != null && GetNoBtn().getMnemonic() == rKeyEvent.getKeyCode()) {
					// Press btn
					GetNoBtn().doClick();
					bHandled = true;
				} else if (GetCancelBtn() != null && GetCancelBtn().getMnemonic() == rKeyEvent.getKeyCode()) {
					// Press btn
					GetCancelBtn().doClick();
					bHandled = true;
				}
			}

			// Check for other keys
			if (!bHandled) {
				if (rKeyEvent.getKeyCode() == KeyEvent.VK_LEFT) {
					// Left key (move from right to left)
					if (GetCancelBtn() != null && GetCancelBtn().hasFocus()) {
						// Move focus
						if (GetNoBtn() != null) {
							GetNoBtn().requestFocus();
						} else if (GetYesBtn() != null) {
							GetYesBtn().requestFocus();
						}
						// The key counts as handled even if no button took focus.
						bHandled = true;
					} else if (GetNoBtn() != null && GetNoBtn().hasFocus()) {
						// Move focus
						if (GetYesBtn() != null) {
							GetYesBtn().requestFocus();
						}
						bHandled = true;
					} else {
						// No-btn not existing or not having focus, set focus to yes-btn
						if (GetYesBtn() != null) {
							// Set focus to yes btn
							GetYesBtn().requestFocus();
						} else if (GetNoBtn() != null) {
							// Set focus to no btn
							GetNoBtn().requestFocus();
						} else if (GetCancelBtn() != null) {
							// Set focus to cancel btn
							GetCancelBtn().requestFocus();
						}
					}
				} else if (rKeyEvent.getKeyCode() == KeyEvent.VK_RIGHT) {
					// Right key (move from left to right)
					if (GetYesBtn() != null && GetYesBtn().hasFocus()) {
						// Move focus
						if (GetNoBtn() != null) {
							GetNoBtn().requestFocus();
						} else if (GetCancelBtn() != null) {
							GetCancelBtn().requestFocus();
						}
						bHandled = true;
					} else if (GetNoBtn() != null && GetNoBtn().hasFocus()) {
						// Move focus
						if (GetCancelBtn() != null) {
							GetCancelBtn().requestFocus();
						}
						bHandled = true;
					} else {
						// No-btn not existing or not having focus, set focus to cancel-btn
						if (GetCancelBtn() != null) {
							// Set focus to cancel btn
							GetCancelBtn().requestFocus();
						} else if (GetNoBtn() != null) {
							// Set focus to no btn
							GetNoBtn().requestFocus();
						} else if (GetYesBtn() != null) {
							// Set focus to yes btn
							GetYesBtn().requestFocus();
						}
					}
				}
			}
		}

		// Check to forward as super call
		if (!bHandled) {
			// Not handeled, forward
			super.keyPressed(rKeyEvent);
		} else {
			// Set consumed
			rKeyEvent.consume();
		}
	}   //keyPressed

	//////////////////////
	// Interface methods //
	///////////////////////

	public void SetDlgType(int nDlgType)
	{
		// Update data
		m_nDlgType = nDlgType;
	}   //SetDlgType
	
	/**
	 * Takes effect only on the next OnCreate; it does not refresh an existing image.
	 */
	public void SetImageType(int nImageType) 
	{
		// Update data
		m_nImageType = nImageType;
	}   //SetImageType

	//////////////////////
	// Internal methods //
	//////////////////////

	private void UpdateImage(int nImageType)
	{
		// Check main ctrl
		if (GetMainImageCtrl() != null) {
			// Determine image to display based on ID
			Icon icon = null;
			// The icons come from the current look-and-feel. Types outside 0 to 3 give no icon.
			switch (nImageType) {
				case 0:		icon = UIManager.getIcon("OptionPane.errorIcon");		break;
				case 1:		icon = UIManager.getIcon("OptionPane.informationIcon");	break;
				case 2:		icon = UIManager.getIcon("OptionPane.warningIcon");		break;
				case 3:		icon = UIManager.getIcon("OptionPane.questionIcon");	break;
				default:
					icon = null;
					break;
			}
			m_icoMainIcon = icon;

			// Update image
			GetMainImageCtrl().setIcon(icon);
		}
	}   //UpdateImage

	/**
	 * Type -1 or 2 labels the first button OK; any other type keeps Yes.
	 */
	private void UpdateYesTxt(int nDlgType)
	{
		// Compose text based on type+
		String sTxt = CString.LoadString("IDS_YES", false);
		if (GetYesBtn() != null) {
			// Check type
			if (nDlgType == -1 || nDlgType == 2) {
				// OK type
				sTxt = CString.LoadString("IDS_OK", false);
			}
			// Update button text
			SetBtnTxt(GetYesBtn(), sTxt);
		}
	}   //UpdateYesTxt

	/**
	 * Relayout runs only when the value actually changes, so repeating the same alignment costs
	 * nothing.
	 */
	public void SetBtnAlignment(float fAlignment)
	{
		// Detect change
		if (m_fBtnAlignment != fAlignment) {
			// Update data
			m_fBtnAlignment = fAlignment;

			// Re-display pane
			RecalcLayout();
			repaint();
		}
	}   //SetBtnAlignment

	protected float GetBtnAlignment() { return m_fBtnAlignment; }

	/**
	 * Option 1 makes no the default button, 2 cancel, anything else yes. It is applied only if the
	 * panel is already inside a CDialog, which may not be true during OnCreate.
	 */
	public void SetDefaultBtn(int nBtnOption)
	{
		// Store data
		m_nDefBtnOption = nBtnOption;

		// Update ui-depending elements
		UpdateDefaultBtn(m_nDefBtnOption);
	}

	private void UpdateDefaultBtn(int nBtnOption)
	{
		// Compose default button depending on state
		JButton rDefBtn = GetYesBtn();

		if (nBtnOption == 1) {
			// Use no as default
			rDefBtn = GetNoBtn();
		} else if (nBtnOption == 2) {
			// Use cancel as default
			rDefBtn = GetCancelBtn();
		}

		// Update default button#
		CDialog rDlg = (CDialog) SwingUtilities.getAncestorOfClass(CDialog.class, this);
		if (rDlg != null && rDlg.getRootPane() != null) {
			rDlg.getRootPane().setDefaultButton(rDefBtn);
		}
	}

	/////////////////
	// Data fields //
	/////////////////
	private int m_nDlgType;
	private int m_nImageType;

	// Main message section
	private JLabel         m_cMainImage;        // Main image
	private Icon           m_icoMainIcon;       // Main icon used by image
	private JTextPane      m_cMainMsg;          // Main msg
	private String         m_sMainMsg;
	private JScrollPane    m_cMainMsgScroll;

	// Second message section
	private JLabel         m_cBtnMsg;
	private String         m_sBtnMsg;

	// Button section
	private JButton        m_cYesBtn;
	private JButton        m_cNoBtn;
	private JButton        m_cCancelBtn;

	// Process data
	private float          m_fBtnAlignment;
	private int            m_nDefBtnOption;
}   //CMsgBoxMainPanel
