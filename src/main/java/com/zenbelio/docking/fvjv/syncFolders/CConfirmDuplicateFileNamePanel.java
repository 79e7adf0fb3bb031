/*
 * Shows a confirmation box for a duplicate file name by extending CMsgBoxMainPanel with a help
 * button and an "apply to all" checkbox. The constructor creates both extra controls. OnCreate
 * then fills in the message and the Yes/No captions. RecalcLayout places the base controls and the
 * two extras in a GroupLayout. actionPerformed sends help clicks to OnHelp and every other event
 * to the base class, and GetApplyToAll lets callers read the checkbox.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.zenbelio.app.dialogs.CMsgBoxMainPanel;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.LayoutStyle;

public class CConfirmDuplicateFileNamePanel extends CMsgBoxMainPanel
{
	public CConfirmDuplicateFileNamePanel()
	{
		// Creates the two extra controls during construction, so that later calls to RecalcLayout,
		// actionPerformed and GetApplyToAll can find them.
		InitVars();
	}

	private void InitVars()
	{
		m_cHelpBtn = new JButton(CString.LoadString("IDS_HELP_MENU"));
		if(GetHelpBtn()!=null)
		{
			// With this panel registered as the listener, help clicks reach actionPerformed below,
			// which takes them out of the base class's handling.
			GetHelpBtn().addActionListener(this);
		}
		m_cApplyToAll = new JCheckBox(CString.LoadString("IDS_APPLY_TO_ALL"));
	}
	
	private JButton GetHelpBtn()
	{
		return m_cHelpBtn;
	}
	private JButton m_cHelpBtn;

	private JCheckBox GetApplyToAllBtn()
	{
		return m_cApplyToAll;
	}
	private JCheckBox m_cApplyToAll;
	
	public void OnCreate()
	{
		// The base setup runs first; the Yes and No buttons are checked for null afterwards
		// because creating them is left to the base class.
		super.OnCreate();
		// The loaded message is a format string, and its placeholder receives the fixed
		// application name.
		SetMainMsg(String.format(CString.LoadString("IDS_CONFIRM_DUPLICATE_FILE_DEF_MSG"),
				"FTP Voyager JV"));
		SetBtnMsg(CString
				.LoadString("IDS_CONFIRM_DUPLICATE_FILE_MSG_BTNS"));
		if (GetYesBtn() != null)
		{
			GetYesBtn().setText(
					CString.LoadString("IDS_CONFIRM_DUPLICATE_FILE_BTN_YES"));
		}
		if (GetNoBtn() != null)
		{
			GetNoBtn().setText(
					CString.LoadString("IDS_CONFIRM_DUPLICATE_FILE_BTN_NO"));
		}
	}

	/**
	 * Does nothing unless the current layout manager is a GroupLayout. Each call replaces both the
	 * horizontal and the vertical group, so calling it again rebuilds the layout rather than
	 * adding to it.
	 */
	protected void RecalcLayout()
	{
		LayoutManager rLayout = getLayout();
		if (rLayout instanceof GroupLayout)
		{
			GroupLayout layout = (GroupLayout) rLayout;
			// Horizontally: the image, a fixed 10-pixel gap and a message area that may grow to
			// Short.MAX_VALUE. Below that, the button message and the button row, each centred
			// between two flexible gaps. The checkbox sits at the leading edge.
			layout.setHorizontalGroup(layout.createParallelGroup()
					.addGroup(
							layout.createSequentialGroup()
									.addComponent(GetMainImageCtrl(),
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
											LayoutStyle.ComponentPlacement.RELATED,
											10, 10)
									.addComponent(GetMainMsgScrollCtrl(),
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE,
											Short.MAX_VALUE))
					.addGroup(
							layout.createSequentialGroup()
									.addPreferredGap(
											LayoutStyle.ComponentPlacement.RELATED,
											GroupLayout.DEFAULT_SIZE,
											Short.MAX_VALUE)
									.addComponent(GetBtnMsgCtrl(),
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
											LayoutStyle.ComponentPlacement.RELATED,
											GroupLayout.DEFAULT_SIZE,
											Short.MAX_VALUE))
					.addGroup(
							layout.createSequentialGroup()
									.addPreferredGap(
											LayoutStyle.ComponentPlacement.RELATED,
											GroupLayout.DEFAULT_SIZE,
											Short.MAX_VALUE)
									.addComponent(GetYesBtn(),
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE)
									.addComponent(GetNoBtn(),
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE)
									.addComponent(GetCancelBtn(),
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE)
									.addComponent(GetHelpBtn(),
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
											LayoutStyle.ComponentPlacement.RELATED,
											GroupLayout.DEFAULT_SIZE,
											Short.MAX_VALUE))
					.addComponent(GetApplyToAllBtn(), GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.PREFERRED_SIZE));
			// Vertically, from top to bottom: the image and message side by side, the button
			// message, a fixed 10-pixel gap, the four buttons in one row, and the checkbox last.
			layout.setVerticalGroup(layout
					.createSequentialGroup()
					.addGroup(
							layout.createParallelGroup()
									.addComponent(GetMainImageCtrl(),
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE)
									.addComponent(GetMainMsgScrollCtrl(),
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE,
											Short.MAX_VALUE))
					.addComponent(GetBtnMsgCtrl(), GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10,
							10)
					.addGroup(
							layout.createParallelGroup()
									.addComponent(GetYesBtn(),
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE)
									.addComponent(GetNoBtn(),
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE)
									.addComponent(GetCancelBtn(),
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE)
									.addComponent(GetHelpBtn(),
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.PREFERRED_SIZE))
					.addComponent(GetApplyToAllBtn(), GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE,
							GroupLayout.PREFERRED_SIZE));
		}
	}

	public void actionPerformed(ActionEvent rEvent)
	{
		// The source is compared by reference, so only the help button created in InitVars
		// triggers OnHelp.
		if (rEvent.getSource() == GetHelpBtn())
		{
			OnHelp();
		}else
		{
			super.actionPerformed(rEvent);
		}
	}

	private void OnHelp()
	{
		// When no application instance exists, the help request is silently skipped.
		if (CRhinoApp.GET_RHINO_APP() != null)
		{
			CRhinoApp.GET_RHINO_APP().PostShowHelpDoc(
					"Help-Dlg-SyncFolders.htm", "none");
		}
	}

	/**
	 * Returns false when the checkbox was never created; otherwise returns its current selection
	 * state.
	 */
	public boolean GetApplyToAll()
	{
		boolean bApplyToAll = false;
		if(GetApplyToAllBtn()!=null)
		{
			bApplyToAll = GetApplyToAllBtn().isSelected();
		}
		return bApplyToAll;
	}
}
