/*
 * Lays out a tabbed properties page with OK, Cancel and Apply buttons for a list of files owned by
 * the enclosing CPropertiesDlg. OnCreate builds the buttons, the layout and the single General
 * tab. OnInitialUpdate, OnDestroy and ValidatePage then walk every tab page, and OnMessage
 * forwards messages to the General tab. The file list exists from construction, so files can be
 * added before or after OnCreate. Apply stays hidden and disabled until EnableApply is called, and
 * both OK and Apply disable it again.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.base.files.CFile;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.strings.CString;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class CPropertiesDlgMainPanel extends CDialogMainPanel implements ActionListener {
	
	/* consts */
	
	public static final int TAB_IDX_GENERAL = (0);
	
	
	/* data/init methods */
	
	@Override
	public void OnCreate() {
		m_cTabbedPane = new JTabbedPane();
		// Key events on the tab control are delivered to this panel's own key handling.
		m_cTabbedPane.addKeyListener(this);
		
		m_cOk = new JButton(CString.LoadString("IDS_OK"));
		SetBtnTxt(m_cOk, CString.LoadString("IDS_OK", false));
		
		m_cCancel = new JButton(CString.LoadString("IDS_CANCEL"));
		SetBtnTxt(m_cCancel, CString.LoadString("IDS_CANCEL", false));
		
		m_cApply = new JButton(CString.LoadString("IDS_APPLY"));
		SetBtnTxt(m_cApply, CString.LoadString("IDS_APPLY", false));
		
		m_cOk.addActionListener(this);
		m_cCancel.addActionListener(this);
		m_cApply.addActionListener(this);
		
		// Only works if the panel is already inside a CDialog; otherwise there is no default
		// button for Enter.
		CDialog rDlg = (CDialog) (SwingUtilities.getAncestorOfClass(CDialog.class, this));
		if (rDlg != null && rDlg.getRootPane() != null) {
			rDlg.getRootPane().setDefaultButton(m_cOk);
		}
		
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		
		// The tab pane fills the width; the flexible gap right-aligns OK, Cancel and Apply in that
		// order.
		layout.setHorizontalGroup(layout.createParallelGroup().
				addGroup(layout.createSequentialGroup().
						addComponent(m_cTabbedPane, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
				addGroup(layout.createSequentialGroup().
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
						addComponent(GetOk()).
						addComponent(GetCancel()).
						addComponent(GetApply())));
		
		layout.setVerticalGroup(layout.createSequentialGroup().
				addGroup(layout.createParallelGroup().
						addComponent(m_cTabbedPane)).
				addGroup(layout.createSequentialGroup().
						addGroup(layout.createParallelGroup().
								addComponent(GetOk()).
								addComponent(GetCancel()).
								addComponent(GetApply()))));
		
		// setup tabs...
		m_Tab1 = new CPropertiesGeneral();
		// The page is inserted at position TAB_IDX_GENERAL first, so its OnCreate runs while it
		// already sits in the tabbed pane.
		if (GetTabbedPane() != null && m_Tab1 != null) {
			GetTabbedPane().insertTab(CString.LoadString("IDS_FILE_PROPS_TAB_TITLE_GENERAL"), null, m_Tab1,
					CString.LoadString("IDS_FILE_PROPS_TAB_TITLE_GENERAL"), TAB_IDX_GENERAL);
			m_Tab1.OnCreate();
		}
		
		// Apply is disabled until values are changed...
		SetApplyBtnEnabled(false);
	}
	
	private void SetApplyBtnEnabled(boolean bEnabled) {
		if (GetApply() != null) {
			GetApply().setEnabled(bEnabled);
			// Visibility follows the enabled state, so a disabled Apply is also hidden, and
			// GroupLayout by default lays out OK and Cancel as if Apply were absent.
			GetApply().setVisible(bEnabled);
		}
	}
	
	@Override
	public void OnInitialUpdate() {
		if (GetTabbedPane() != null) {
			for (int nIdx = 0; nIdx < GetTabbedPane().getTabCount(); nIdx++) {
				// getComponentAt returns the page content, not the tab-header component.
				CPropertiesDlgTabPanel rPanel = ((CPropertiesDlgTabPanel) GetTabbedPane().getComponentAt(nIdx));
				if (rPanel != null) {
					rPanel.OnInitialUpdate();
				}
			}
		}
	}
	
	@Override
	public void OnDestroy() {
		if (GetTabbedPane() != null) {
			for (int nIdx = 0; nIdx < GetTabbedPane().getTabCount(); nIdx++) {
				CPropertiesDlgTabPanel rPanel = ((CPropertiesDlgTabPanel) GetTabbedPane().getComponentAt(nIdx));
				if (rPanel != null) {
					rPanel.OnDestroy();
				}
			}
		}
	}
	
	@Override
	public boolean ValidatePage() {
		boolean bIsValid = super.ValidatePage();
		
		if (GetTabbedPane() != null) {
			for (int nIdx = 0; nIdx < GetTabbedPane().getTabCount(); nIdx++) {
				Component rNext = GetTabbedPane().getComponentAt(nIdx);
				if (rNext != null && rNext instanceof CPropertiesDlgTabPanel) {
					CPropertiesDlgTabPanel rPanel = (CPropertiesDlgTabPanel) rNext;
					// Each page's ValidatePage is called before the && is evaluated, so every page
					// is validated even after an earlier one fails; the result is true only if the
					// base class and all pages pass.
					bIsValid = rPanel.ValidatePage() && bIsValid;
				}
			}
		}
		
		return (bIsValid);
	}
	
	
	/* component methods */
	
	protected ArrayList<CFile> GetFileList() {
		return (m_afFiles);
	}
	
	protected JTabbedPane GetTabbedPane() {
		return (m_cTabbedPane);
	}
	
	protected Component GetTabPanel(int nIdx) {
		Component rComp = null;
		if (GetTabbedPane() != null) {
			rComp = GetTabbedPane().getTabComponentAt(nIdx);
		}
		return (rComp);
	}
	
	protected JButton GetOk() {
		return (m_cOk);
	}
	
	protected JButton GetCancel() {
		return (m_cCancel);
	}
	
	protected JButton GetApply() {
		return (m_cApply);
	}
	
	public void AddFile(CFile fFile) {
		if (fFile != null && GetFileList() != null) {
			// Null files are skipped; the list stores the result of clone(), not the passed
			// reference.
			GetFileList().add(fFile.clone());
		}
	}
	
	public int GetFileCount() {
		int nCount = 0;
		if (GetFileList() != null) {
			nCount = GetFileList().size();
		}
		return (nCount);
	}
	
	public CFile GetFile(int nIdx) {
		CFile fFile = null;
		if (GetFileList() != null) {
			// An index outside 0 to GetFileCount()-1 throws IndexOutOfBoundsException from the
			// list.
			fFile = (CFile) (GetFileList().get(nIdx));
		}
		return (fFile);
	}
	
	
	/* action methods */
	
	@Override
	public void actionPerformed(ActionEvent rActionEvent) {
		// Expects a non-null event; only the three buttons are handled.
		if (rActionEvent.getSource() == GetOk()) {
			OnOk();
		}
		else if (rActionEvent.getSource() == GetCancel()) {
			OnCancel();
		}
		else if (rActionEvent.getSource() == GetApply()) {
			OnApply();
		}
	}
	
	private void OnOk() {
		// Applies first, then closes the enclosing CPropertiesDlg with code 0; that dialog runs
		// ValidatePage only for code -1.
		OnApply();
		
		CPropertiesDlg rDlg = (CPropertiesDlg) (SwingUtilities.getAncestorOfClass(CPropertiesDlg.class, this));
		if (rDlg != null) {
			rDlg.OnClose(0);
		}
	}
	
	private void OnCancel() {
		CDialog rDlg = (CDialog) (SwingUtilities.getAncestorOfClass(CDialog.class, this));
		if (rDlg != null) {
			// Closes with code 2 through whichever CDialog encloses the panel.
			rDlg.OnClose(2);
		}
	}
	
	private void OnApply() {
		// Apply is hidden again before updates are posted, so it returns only on the next
		// EnableApply.
		SetApplyBtnEnabled(false);
		PostUpdateAttrs();
	}
	
	private void PostUpdateAttrs() {
		CPropertiesDlg rPropDlg = ((CPropertiesDlg) (SwingUtilities.getAncestorOfClass(CPropertiesDlg.class, this)));
		// Does nothing when the panel is not inside a CPropertiesDlg.
		if (rPropDlg != null) {
			rPropDlg.GetEventSource();
		}
	}
	
	public void EnableApply() {
		SetApplyBtnEnabled(true);
	}
	
	
	/* message handling methods */
	
	@Override
	public void OnMessage(CAttrMsg rMsg) {
		super.OnMessage(rMsg);
		
		// After the base class handles the message, only the General tab receives it.
		if (m_Tab1 != null) {
			m_Tab1.OnMessage(rMsg);
		}
	}
	
	
	/* instance variables */
	
	private JTabbedPane m_cTabbedPane;
	
	private CPropertiesGeneral m_Tab1;
	
	private JButton m_cOk;
	private JButton m_cCancel;
	private JButton m_cApply;
	
	private ArrayList<CFile> m_afFiles;
	
	{
		// The list is created at construction, so AddFile works even before OnCreate.
		m_afFiles = new ArrayList<CFile>();
	}
	
}
