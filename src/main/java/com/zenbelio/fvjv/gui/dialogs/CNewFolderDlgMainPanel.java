/*
 * Builds the body of a new-folder dialog: a label, a text field for the folder name, and OK and
 * Cancel buttons aligned to the right. A caller stores an absolute path with SetAbsNewDir, and the
 * file-name part of that path is shown in the text field. GetAbsNewDir later builds a path from
 * the path part of the stored value plus whatever the user typed. Until OnCreate has created the
 * controls, name updates do nothing and GetAbsNewDir returns null. Button clicks go through
 * actionPerformed to OnClose on the enclosing CDialog.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.strings.CString;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class CNewFolderDlgMainPanel extends CDialogMainPanel implements ActionListener {
	
	
	/* component methods */
	
	protected JTextField GetNewFolderCtrl() {
		return (m_cNewFolder);
	}
	
	protected JButton GetOKBtn() {
		return (m_cOKBtn);
	}
	
	protected JButton GetCancelBtn() {
		return (m_cCancelBtn);
	}
	
	
	/* other methods */
	
	public CNewFolderDlgMainPanel() {
		InitVars();
	}
	
	private void InitVars() {
		// Starts as an empty string, so UpdateName and GetAbsNewDir only pass null to CString if
		// SetAbsNewDir is given null.
		m_sAbsNewDir = ("");
	}
	
	@Override
	public void OnCreate() {
		super.OnCreate();
		
		JLabel cNewFolderLabel = (new JLabel(CString.LoadString("IDS_NEW_FOLDER_DLG_LABEL")));
		
		m_cNewFolder = (new JTextField());
		if (GetNewFolderCtrl() != null) {
			this.AddEscapeKeyListener(GetNewFolderCtrl());
		}
		
		// Fills the new field from a path set before OnCreate; an earlier SetAbsNewDir could not
		// do this because the field did not exist yet. Selecting everything lets the first
		// keystroke replace the suggested name.
		UpdateName();
		if (GetNewFolderCtrl() != null) {
			GetNewFolderCtrl().selectAll();
		}
		
		
		m_cOKBtn = (new JButton(CString.LoadString("IDS_OK")));
		SetBtnTxt(m_cOKBtn, CString.LoadString("IDS_OK", false));
		
		if (GetOKBtn() != null) {
			GetOKBtn().addActionListener(this);
			
			// Finds the enclosing CDialog; if the panel is not inside one yet, no default button
			// is set and Enter does not trigger OK.
			CDialog rDlg = (CDialog) (SwingUtilities.getAncestorOfClass(CDialog.class, this));
			if (rDlg != null && rDlg.getRootPane() != null) {
				rDlg.getRootPane().setDefaultButton(GetOKBtn());
			}
			
			GetOKBtn().requestFocus();
		}
		
		m_cCancelBtn = (new JButton(CString.LoadString("IDS_CANCEL")));
		SetBtnTxt(m_cCancelBtn, CString.LoadString("IDS_CANCEL", false));
		if (GetCancelBtn() != null) {
			GetCancelBtn().addActionListener(this);
		}
		
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		
		// Horizontally, the label and the field share one column and the field stretches; the
		// flexible gap before the buttons pushes OK and Cancel to the right edge.
		layout.setHorizontalGroup(layout.createParallelGroup().
				addComponent(cNewFolderLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE).
				addComponent(GetNewFolderCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						Short.MAX_VALUE).
				addGroup(layout.createSequentialGroup().
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
						addComponent(GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE).
						addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));
		
		// Vertically, the flexible gap takes any extra height, so the buttons stay at the bottom.
		layout.setVerticalGroup(layout.createSequentialGroup().
				addComponent(cNewFolderLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE).
				addComponent(GetNewFolderCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE).
				addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
				addGroup(layout.createParallelGroup().
						addComponent(GetOKBtn(), GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
						addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));
	}
	
	@Override
	public void actionPerformed(ActionEvent rEvent) {
		if (rEvent != null) {
			// OK closes the dialog with code 0 and Cancel with code 2; any other source is
			// ignored, and so is a click when the panel is not inside a CDialog.
			if (rEvent.getSource() == GetOKBtn()) {
				CDialog rDlg = (CDialog) (SwingUtilities.getAncestorOfClass(CDialog.class, this));
				if (rDlg != null) {
					rDlg.OnClose(0);
				}
			}
			else if (rEvent.getSource() == GetCancelBtn()) {
				CDialog rDlg = (CDialog) (SwingUtilities.getAncestorOfClass(CDialog.class, this));
				if (rDlg != null) {
					rDlg.OnClose(2);
				}
			}
		}
	}
	
	/**
	 * Joins what CString.GetFilePath returns for the stored path to the typed text by plain
	 * concatenation, so any separator has to come from that returned prefix; returns null before
	 * OnCreate.
	 */
	public String GetAbsNewDir() {
		String sAbsNewDir = null;
		if (GetNewFolderCtrl() != null) {
			sAbsNewDir = CString.GetFilePath(GetAbsNewDirEx(), true);
			sAbsNewDir += GetNewFolderCtrl().getText();
		}
		return (sAbsNewDir);
	}
	
	protected String GetAbsNewDirEx() {
		return (m_sAbsNewDir);
	}
	
	/**
	 * Stores the path and rewrites the text field at once, replacing anything the user has typed.
	 */
	public void SetAbsNewDir(String sAbsNewDir) {
		m_sAbsNewDir = sAbsNewDir;
		UpdateName();
	}
	
	private void UpdateName() {
		String sName = CString.GetFileName(GetAbsNewDirEx());
		if (GetNewFolderCtrl() != null) {
			GetNewFolderCtrl().setText(sName);
		}
	}
	
	
	/* instance variables */
	
	private JTextField m_cNewFolder;
	private JButton m_cOKBtn;
	private JButton m_cCancelBtn;
	
	private String m_sAbsNewDir;
	
}
