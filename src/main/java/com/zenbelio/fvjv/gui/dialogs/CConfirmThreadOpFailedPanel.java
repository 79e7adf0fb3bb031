/*
 * Builds the body of a failed-operation prompt: Yes is relabelled Retry, No is relabelled Skip, an
 * extra Resume button starts hidden, and a Details button shows or hides a read-only text pane.
 * The constructor creates the Resume button and registers this panel as its listener. OnCreate
 * creates the details controls before super.OnCreate, relabels the buttons and applies any detail
 * text cached by SetDetailMsg. RecalcLayout arranges everything in a GroupLayout. actionPerformed
 * handles the details toggle and Resume itself and passes every event except Resume on to the base
 * class.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CConfirmThreadOpFailedDlg;
import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CMsgBoxMainPanel;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class CConfirmThreadOpFailedPanel extends CMsgBoxMainPanel {
	//*********************************************************************************
	//
	// STATIC MEMBERS
	//
	//*********************************************************************************
	public static final boolean DEBUG_LAYOUT = false ? DEBUG : false;
	
	/**
	 * Retry and Skip match the values of JOptionPane.YES_OPTION (0) and NO_OPTION (1);
	 * RESUME_OPTION (-2) is the code actionPerformed passes to the enclosing CDialog's OnClose.
	 */
	public static final int RETRY_OPTION = 0;
	public static final int RESUME_OPTION = -2;
	public static final int SKIP_OPTION = 1;
	
	//*********************************************************************************
	//
	// MEMBERS
	//
	//*********************************************************************************
	private JButton m_cResumeBtn;
	/**
	 * Both details controls stay null until OnCreate, which is why every use goes through a
	 * null-checked getter.
	 */
	private JButton m_cDetailsBtn;
	private JTextPane m_cDetails;
	/**
	 * OnCreate copies this into the pane; once the pane exists, SetDetailMsg writes to the pane
	 * directly and this field keeps its old value.
	 */
	private String m_sDetailMsg;	// save this one in case SetDetailMsg() is called before 
									// m_cDetails is actually created.

	//*********************************************************************************
	//
	// CONSTRUCTORS
	//
	//*********************************************************************************
	//=============================================================
	// main
	//=============================================================
	public static void main(String []sArgs) {
		// Stand-alone launcher that shows the dialog on the event thread with a new, never-shown
		// JFrame as owner.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				CConfirmThreadOpFailedDlg rDlg = new CConfirmThreadOpFailedDlg(new JFrame(), true, -1);
				
				// Closing the test dialog ends the process directly.
				rDlg.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						System.exit(0);
					}
				});
				
				rDlg.setVisible(true);
			}
		});
	}	// main()
	
	//=============================================================
	// CConfirmThreadOpFailedPanel
	//=============================================================
	public CConfirmThreadOpFailedPanel() {
		InitVars();
	}	// CConfirmThreadOpFailedPanel()

	//=============================================================
	// InitVars
	//=============================================================
	private void InitVars() {
		// Created in the constructor rather than in OnCreate, so SetResumeBtnVisible has a button
		// to act on straight after construction; the IDS_YES label is replaced in OnCreate.
		m_cResumeBtn = new JButton(CString.LoadString("IDS_YES"));
		m_cResumeBtn.setVisible(false);
		
		// GetResumeBtn is protected, so a subclass could override it to return null; the check
		// covers that case.
		if (GetResumeBtn() != null) {
			// Clicks reach actionPerformed below, which closes the dialog with RESUME_OPTION.
			GetResumeBtn().addActionListener(this);
			GetResumeBtn().addKeyListener(this);
		}
	}	// InitVars()
	
	//=============================================================
	// GetResumeBtn
	//=============================================================
	protected JButton GetResumeBtn() {
		return m_cResumeBtn;
	}	// GetResumeBtn()
	
	//=============================================================
	// SetResumeBtnVisible
	//=============================================================
	public void SetResumeBtnVisible(boolean bVisible) {
		if (GetResumeBtn() != null) {
			GetResumeBtn().setVisible(bVisible);
		}
	}	// SetResumeBtnVisible()
	
	//=============================================================
	// OnCreate
	//=============================================================
	public void OnCreate() {
		// Created before super.OnCreate, so the getters are non-null for everything after this
		// point, including RecalcLayout, which places both controls.
		m_cDetailsBtn = new JButton(CString.LoadString("IDS_DETAILS_SHOW"));
		m_cDetails = new JTextPane();
		
		super.OnCreate();
		
		if (GetYesBtn() != null) {
			// Done after super.OnCreate, so these labels replace any text the base class gave the
			// buttons.
			SetBtnTxt(GetYesBtn(),CString.LoadString("IDS_RETRY",false));
		}

		if (GetResumeBtn() != null) {
			SetBtnTxt(GetResumeBtn(),CString.LoadString("IDS_RESUME_MENU",false));
		}
		
		if (GetNoBtn() != null) {
			SetBtnTxt(GetNoBtn(),CString.LoadString("IDS_SKIP",false));
		}
		
		if (GetDetailsBtn() != null) {
			// Only an action listener is added here; the Resume button also gets a key listener.
			GetDetailsBtn().addActionListener(this);
		}
		
		if (GetDetails() != null) {
			// The pane starts hidden; the first Details click shows it.
			GetDetails().setVisible(false);
			
			if (m_sDetailMsg != null) {
				GetDetails().setText(m_sDetailMsg);
			}

			// The 5-pixel margin and lowered bevel set the pane apart from the message above;
			// DEBUG_LAYOUT replaces this border with a red line.
			GetDetails().setMargin(new Insets(5,5,5,5));
			GetDetails().setBorder(BorderFactory.createLoweredBevelBorder());
			GetDetails().setEditable(false);
		}

	}	// OnCreate()
	
	//=============================================================
	// GetDetailsBtn
	//=============================================================
	private JButton GetDetailsBtn() {
		return m_cDetailsBtn;
	}	// GetDetailsBtn()
	
	//=============================================================
	// GetDetails
	//=============================================================
	private JTextPane GetDetails() {
		return m_cDetails;
	}	// GetDetails()
	
	//=============================================================
	// RecalcLayout
	//=============================================================
	protected void RecalcLayout() {
		if (DEBUG_LAYOUT) {
			// Each colour marks one control's bounds, so overlaps and gaps show up on screen.
			GetMainImageCtrl().setBorder(BorderFactory.createLineBorder(Color.RED));
			GetMainMsgScrollCtrl().setBorder(BorderFactory.createLineBorder(Color.YELLOW));
			GetBtnMsgCtrl().setBorder(BorderFactory.createLineBorder(Color.BLUE));
			GetYesBtn().setBorder(BorderFactory.createLineBorder(Color.YELLOW));
			GetNoBtn().setBorder(BorderFactory.createLineBorder(Color.CYAN));
			GetCancelBtn().setBorder(BorderFactory.createLineBorder(Color.YELLOW));
			GetDetailsBtn().setBorder(BorderFactory.createLineBorder(Color.BLUE));
			GetDetails().setBorder(BorderFactory.createLineBorder(Color.RED));
		}
		
		LayoutManager rLayout = getLayout();
		
		// Nothing is laid out unless the panel's layout manager is a GroupLayout.
		if (rLayout instanceof GroupLayout) {
			GroupLayout layout = (GroupLayout)rLayout;
			
			layout.setAutoCreateContainerGaps(true);
			layout.setAutoCreateGaps(true);
			// Rows are image plus stretching message, then the button message centred by flexible
			// gaps, then the Retry, Resume, Skip and Cancel buttons centred the same way, then the
			// Details button on the left. The details pane is a direct member of the outer
			// parallel group, so it can span the full width. GroupLayout ignores invisible
			// components by default, so the hidden Resume button and the hidden pane take no
			// space.
			layout.setHorizontalGroup(
					layout.createParallelGroup()
					.addGroup(layout.createSequentialGroup()
							.addComponent(GetMainImageCtrl(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,10,10)
							.addComponent(GetMainMsgCtrl(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,Short.MAX_VALUE))
					.addGroup(layout.createSequentialGroup()
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
							.addComponent(GetBtnMsgCtrl(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE))
					.addGroup(layout.createSequentialGroup()
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
							.addComponent(GetYesBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addComponent(GetResumeBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addComponent(GetNoBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addComponent(GetCancelBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE))
					.addGroup(layout.createSequentialGroup()
							.addComponent(GetDetailsBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE))
							.addComponent(GetDetails(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,Short.MAX_VALUE)
					);
			
			// From top to bottom the layout is: image and message side by side, a fixed 20-pixel
			// gap, the button message, the button row, a 10-pixel gap, the Details button, and
			// then the pane. Only the pane may grow taller than its preferred size.
			layout.setVerticalGroup(
					layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup()
							.addComponent(GetMainImageCtrl(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addComponent(GetMainMsgCtrl(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE))
					.addGap(20)
					.addComponent(GetBtnMsgCtrl(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
					.addGroup(layout.createParallelGroup()
							.addComponent(GetYesBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addComponent(GetResumeBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addComponent(GetNoBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addComponent(GetCancelBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED,10,10)
					.addComponent(GetDetailsBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
					.addComponent(GetDetails(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,Short.MAX_VALUE)
		    );
		}
	}	// RecalcLayout()

	//=============================================================
	// actionPerformed
	//=============================================================
	public void actionPerformed(ActionEvent rEvent) {
		// Only the Resume branch sets this flag, so a Details click still falls through to
		// super.actionPerformed at the end.
		boolean bIsResume = false;
		
		if (rEvent != null) {
			if (rEvent.getSource() == GetDetailsBtn()) {
				if (GetDetails() != null) {
					boolean bShowing = GetDetails().isVisible();
					
					// Flips the current state, so repeated clicks alternate between showing and
					// hiding the pane and switching the label between IDS_DETAILS_SHOW and
					// IDS_DETAILS_HIDE.
					GetDetails().setVisible(!bShowing);
					
					String sBtn = CString.LoadString("IDS_DETAILS_SHOW");
					
					if (GetDetails().isVisible()) {
						sBtn = CString.LoadString("IDS_DETAILS_HIDE");
					}
					
					GetDetailsBtn().setText(sBtn);
					
					// The enclosing JDialog is resized to its reported maximum size when the pane
					// is shown and to its minimum size when it is hidden; if the panel has no
					// JDialog ancestor, only the pane and label change.
					JDialog rDlg = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
					
					if (rDlg != null) {
						Dimension dimSize = rDlg.getMinimumSize();
						
						if (GetDetails().isVisible()) {
							dimSize = rDlg.getMaximumSize();
						}
						
						rDlg.setSize(dimSize);
					}
					
				}
			} else if (rEvent.getSource() == GetResumeBtn()) {
				bIsResume = true;
				
				// If the panel is not inside a CDialog, nothing is closed, but
				// super.actionPerformed is still skipped.
				CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
				
				if (rDlg != null) {
					rDlg.OnClose(RESUME_OPTION);
				}
			}
		}
		
		if (!bIsResume) {
			super.actionPerformed(rEvent);
		}
	}	// actionPerformed()
	
	//=============================================================
	// SetDetailMsg
	//=============================================================
	public void SetDetailMsg(String sMsg) {
		// Before OnCreate the text is cached in m_sDetailMsg; after OnCreate it goes straight into
		// the pane and replaces whatever text the pane held.
		if (GetDetails() != null) {
			GetDetails().setText(sMsg);
		} else {
			m_sDetailMsg = sMsg;
		}
	}	// SetDetailMsg()
}
