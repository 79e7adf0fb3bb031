/*
 * Adds a checkbox to a message-box body and keeps its state in an IArchive under
 * "DoNotShowLogoutDlg". OnCreate builds the checkbox before super.OnCreate and loads the saved
 * state. OnDestroy saves the current state back. RecalcLayout puts the checkbox at the left of the
 * button row. The archive can come from the constructor or from a later SetArchive call, and
 * loading and saving are both skipped while it is null.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CMsgBoxMainPanel;
import com.zenbelio.archive.IArchive;
import com.zenbelio.fvjv.strings.CString;

import java.awt.LayoutManager;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.LayoutStyle;

public class CLogoutPanel extends CMsgBoxMainPanel {
	//*********************************************************************************
	//
	// MEMBERS
	//
	//*********************************************************************************
	private IArchive m_rArchive;
	
	/**
	 * Null until OnCreate; the getter's callers check for null.
	 */
	private JCheckBox m_cDoNotShowAgain;
	
	//*********************************************************************************
	//
	// CONSTRUCTORS
	//
	//*********************************************************************************
	//=============================================================
	// CLogoutPanel
	//=============================================================
	public CLogoutPanel(IArchive rArchive) {
		InitVars(rArchive);
	}	// CLogoutPanel()

	//=============================================================
	// InitVars
	//=============================================================
	private void InitVars(IArchive rArchive) {
		SetArchive(rArchive);
	}	// InitVars()

	//*********************************************************************************
	//
	// IMPLEMENTATION
	//
	//*********************************************************************************
	//=============================================================
	// GetArchive
	//=============================================================
	private IArchive GetArchive() {
		return m_rArchive;
	}	// GetArchive()
	
	//=============================================================
	// SetArchive
	//=============================================================
	public void SetArchive(IArchive rArchive) {
		// Must be set before OnCreate for the saved state to load, and before OnDestroy for the
		// state to be saved.
		m_rArchive = rArchive;
	}	// SetArchive()
	
	//=============================================================
	// GetDoNotShowAgain
	//=============================================================
	private JCheckBox GetDoNotShowAgain() {
		return m_cDoNotShowAgain;
	}	// GetDoNotShowAgain()
	
	//=============================================================
	// OnCreate
	//=============================================================
	public void OnCreate() {
		// Created before super.OnCreate, so it exists for RecalcLayout and the state load below.
		m_cDoNotShowAgain = new JCheckBox(CString.LoadString("IDS_DO_NOT_ASK_AGAIN"));
		
		super.OnCreate();
		
		if (GetArchive() != null) {
			// The result is a Boolean, so the null check avoids unboxing null when passing it to
			// setSelected.
			Boolean bVal = GetArchive().GetValueBool("DoNotShowLogoutDlg", false);
			
			if ((bVal != null) && (GetDoNotShowAgain() != null)) {
				GetDoNotShowAgain().setSelected(bVal);
			}
		}
	}	// OnCreate()

	//=============================================================
	// OnDestroy
	//=============================================================
	public void OnDestroy() {
		// The checkbox state is saved on every destroy, whether it changed or not, using the key
		// OnCreate reads.
		super.OnDestroy();
		
		if ((GetArchive() != null) &&
			(GetDoNotShowAgain() != null)) {
			GetArchive().SetValue("DoNotShowLogoutDlg", GetDoNotShowAgain().isSelected(), false);
		}
	}	// OnDestroy()
	
	//=============================================================
	// RecalcLayout
	//=============================================================
	protected void RecalcLayout() {
		LayoutManager rLayout = getLayout();
		
		// Nothing is laid out unless the panel's layout manager is a GroupLayout.
		if (rLayout instanceof GroupLayout) {
			GroupLayout layout = (GroupLayout)rLayout;
			
			// The checkbox sits at the left of the last row, and the flexible UNRELATED gap after
			// it pushes the Yes, No and Cancel buttons to the right edge. The message scroll area
			// widens to fill the space beside the image.
			layout.setHorizontalGroup(
					layout.createParallelGroup()
					.addGroup(layout.createSequentialGroup()
							.addComponent(GetMainImageCtrl(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,10,10)
							.addComponent(GetMainMsgScrollCtrl(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,Short.MAX_VALUE))
					.addGroup(layout.createSequentialGroup()
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
							.addComponent(GetBtnMsgCtrl(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE))
					.addGroup(layout.createSequentialGroup()
							.addComponent(GetDoNotShowAgain(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
							.addComponent(GetYesBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addComponent(GetNoBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addComponent(GetCancelBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE))
					);
			
			// The message scroll area may grow taller than its preferred size, with a fixed
			// 10-pixel gap above the row that holds the checkbox and the buttons.
			layout.setVerticalGroup(
					layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup()
							.addComponent(GetMainImageCtrl(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addComponent(GetMainMsgScrollCtrl(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,Short.MAX_VALUE))
					.addComponent(GetBtnMsgCtrl(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,10,10)
					.addGroup(layout.createParallelGroup()
							.addComponent(GetDoNotShowAgain(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addComponent(GetYesBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addComponent(GetNoBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
							.addComponent(GetCancelBtn(),GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE))
		    );
		}
	}	// RecalcLayout()
}
