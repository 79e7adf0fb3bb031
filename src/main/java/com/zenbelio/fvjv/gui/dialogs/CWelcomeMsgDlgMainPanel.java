/*
 * Builds the welcome dialog's content: an icon beside a read-only header message loaded from
 * resources, a scrollable read-only pane holding the caller's welcome text, and a centred OK
 * button that closes the enclosing dialog. The welcome text can be set before or after OnCreate:
 * it is kept in a field, copied into the pane when OnCreate builds it, and pushed straight to the
 * pane when set later. Key presses in both text panes are re-sent to the enclosing CDialog, so
 * dialog-level key handling still works while a pane has focus. Every lookup of the dialog goes
 * through the Swing ancestor chain and finds nothing until the panel sits inside a CDialog.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.strings.CString;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class CWelcomeMsgDlgMainPanel extends CDialogMainPanel implements ActionListener {
	private JLabel m_cMainMsgImage;
	private JScrollPane m_cMainMsgScroll;
	private JTextPane m_cMainMsgCtrl;
	/**
	 * Welcome text kept here so it survives until the text pane exists; null until SetWelcomeMsg
	 * is called.
	 */
	private String m_sWelcomeMsg;
	private JTextPane m_cTextPane;
	private JScrollPane m_cTextPaneScroller;
	private JButton m_cOKBtn;
	
	public CWelcomeMsgDlgMainPanel(){
		InitVars();
	}
	
	private void InitVars() {
		m_sWelcomeMsg = null;
	}
	
	/**
	 * Stores the text first; the pane is updated only if OnCreate has already built it, otherwise
	 * OnCreate picks up the stored value.
	 */
	public void SetWelcomeMsg(String sWelcomeMsg) {
		m_sWelcomeMsg = sWelcomeMsg; 
		if (GetTextPane() != null) {
			GetTextPane().setText(m_sWelcomeMsg);
		}
	}
	
	public String GetWelcomeMsg() {
		return m_sWelcomeMsg;
	}
	
	private JTextPane GetMainMsgCtrl() {
		return m_cMainMsgCtrl;
	}
	
	private JLabel GetMainMsgImage() {
		return m_cMainMsgImage;
	}
	
	private JScrollPane GetMainMsgScrollCtrl() {
		return m_cMainMsgScroll;
	}
	
	private JTextPane GetTextPane() {
		return m_cTextPane;
	}
	
	private JScrollPane GetTextPaneScroller() {
		return m_cTextPaneScroller;
	}
	
	private JButton GetOKBtn() {
		return m_cOKBtn;
	}
	
	/**
	 * Creates every child control and the layout; the control fields stay null before this runs,
	 * which is why callers null-check the getters.
	 */
	public void OnCreate() {
		super.OnCreate();
		
		String sMsg = CString.LoadString("IDS_WELCOME_MSG_DLG_MSG");
		
		//Main message
		m_cMainMsgCtrl = new JTextPane();
		if (GetMainMsgCtrl() != null) {
			GetMainMsgCtrl().setCaretPosition(0);
			GetMainMsgCtrl().setMargin(new Insets(5,5,5,5));
			// No border and a transparent background, so the header text blends into the panel
			// instead of looking like an input field.
			GetMainMsgCtrl().setBorder(null);
			GetMainMsgCtrl().setOpaque(false);
			GetMainMsgCtrl().setEditable(false);
			GetMainMsgCtrl().setText(sMsg);
			
			//On key pressed events.
			GetMainMsgCtrl().addKeyListener(new KeyAdapter() {
				//On key pressed
				public void keyPressed(KeyEvent rKeyEvent) {
					// Finds the enclosing CDialog and re-dispatches the key as a new KEY_PRESSED
					// event whose source is the dialog, with the same key code, char and
					// modifiers, so the dialog reacts to keys typed while this pane has focus.
					CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(
																		CDialog.class, 
																		(JComponent)rKeyEvent.getSource());
					if (rDlg != null) {
						//Pass it to the dialog
						KeyEvent rEvt = new KeyEvent(
									rDlg,
									KeyEvent.KEY_PRESSED,
									System.currentTimeMillis(),
									rKeyEvent.getModifiers(),
									rKeyEvent.getKeyCode(),
									rKeyEvent.getKeyChar());
							
						
						rDlg.dispatchEvent(rEvt);
					}
				} //End of on key pressed.
			});
		}
		
		m_cMainMsgImage = new JLabel();
		if (GetMainMsgImage() != null) {
			GetMainMsgImage().setIcon(
					CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_APP_32x32_PNG.GetFileName()));
		}
		
		//Scroll the main message
		m_cMainMsgScroll = new JScrollPane(GetMainMsgCtrl());
		// The header's scroll pane also drops its border to keep the header flat.
		if (GetMainMsgScrollCtrl() != null) {
			GetMainMsgScrollCtrl().setBorder(null);
		}
		
		m_cTextPane = new JTextPane();
		if (GetTextPane() != null) {
			GetTextPane().setCaretPosition(0);
			GetTextPane().setMargin(new Insets(5,5,5,5));
			GetTextPane().setEditable(false);
			// Fills the pane from the stored text, so a SetWelcomeMsg call made before OnCreate is
			// not lost.
			GetTextPane().setText(GetWelcomeMsg());
			
			//On key pressed events.
			GetTextPane().addKeyListener(new KeyAdapter() {
				//On key pressed
				public void keyPressed(KeyEvent rKeyEvent) {
					// Same forwarding to the enclosing dialog as for the header pane.
					CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(
																		CDialog.class, 
																		(JComponent)rKeyEvent.getSource());
					if (rDlg != null) {
						//Pass it to the dialog
						KeyEvent rEvt = new KeyEvent(
									rDlg,
									KeyEvent.KEY_PRESSED,
									System.currentTimeMillis(),
									rKeyEvent.getModifiers(),
									rKeyEvent.getKeyCode(),
									rKeyEvent.getKeyChar());
							
						
						rDlg.dispatchEvent(rEvt);
					}
				} //End of on key pressed.
			});
		}
		
		// This scroller keeps its default border, unlike the header's, so the welcome text shows
		// as a framed area.
		m_cTextPaneScroller = new JScrollPane(GetTextPane());
		
		m_cOKBtn = new JButton();
		//Set the button text.
		SetBtnTxt(GetOKBtn(), CString.LoadString("IDS_OK", false));
		if (GetOKBtn() != null) {
			GetOKBtn().addActionListener(this);
			GetOKBtn().addKeyListener(this);
			
			//Set default button
			CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(
																CDialog.class, 
																(JComponent)this);
			if (rDlg != null &&
					rDlg.getRootPane() != null) {
				rDlg.getRootPane().setDefaultButton(GetOKBtn());
			}
			
			GetOKBtn().requestFocus();
			
			CDialog rParentDlg = (CDialog)SwingUtilities.getAncestorOfClass(
					CDialog.class, 
					(JComponent)this);
			if (rParentDlg != null &&
				rParentDlg.getRootPane() != null) {
				rParentDlg.getRootPane().setDefaultButton(GetOKBtn());
			}
		}
		
		// Horizontally: icon and header side by side on top, the text scroller at full width, and
		// OK centred between two equal stretchable gaps. Vertically: the header row at its
		// preferred height, a fixed 20-pixel gap, the text scroller, which takes all spare height,
		// another 20-pixel gap, then OK.
		GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        layout.setHorizontalGroup(
        							layout.createParallelGroup()
        							.addGroup(layout.createSequentialGroup()
        									.addComponent(GetMainMsgImage(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        									.addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
        							.addComponent(GetTextPaneScroller(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        							.addGroup(layout.createSequentialGroup()
        									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        									.addComponent(GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        						 );
		
		
		layout.setVerticalGroup(
								layout.createSequentialGroup()
									.addGroup(layout.createParallelGroup()
											.addComponent(GetMainMsgImage(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(GetMainMsgScrollCtrl(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 20, 20)
									.addComponent(GetTextPaneScroller(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 20, 20)
									.addGroup(layout.createParallelGroup()
											.addComponent(GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
									);
	}
	
	/**
	 * Only the OK button is handled; it calls OnClose(0) on the enclosing dialog, and a click
	 * arriving before the panel is inside a CDialog does nothing.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == GetOKBtn()) {
			CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, (JComponent)this);
			if (rDlg != null) {
				rDlg.OnClose(0);
			}
		}
	}
	
	/**
	 * Asks the enclosing dialog, if there is one, to redo its layout.
	 */
	private void RecalcLayout() {
		//Recalculate the layout for the dialog
		CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, (JComponent)this);
		if (rDlg != null) {
			rDlg.RecalcLayout();
		}
	}
	
	/**
	 * True only for a non-null, non-empty string; for example "" gives false while " " gives true.
	 */
	private boolean IsValid(String sArg) {
		boolean bIsValid = false;
		
		if (sArg != null && !sArg.isEmpty()) {
			bIsValid = true;
		}
		
		return bIsValid;
	}
}
