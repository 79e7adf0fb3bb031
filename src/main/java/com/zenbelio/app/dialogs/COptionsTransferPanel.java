/*
 * Extends the transfer preferences page with an auto-resume check box and a watchdog-expiration
 * spinner, each backed by an application attribute. InitAttrs fetches the two attributes, and
 * OnCreate builds the new controls and lays them out together with the controls inherited from the
 * base. OnLoadAttrs reads both attributes from the archive into the controls, and OnSaveAttrs
 * copies the controls back into the attributes and archives them. Each override calls its base
 * version first, so the inherited settings are handled before these two.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.CIntAttr;
import com.zenbelio.dialogs.CRhinoDialog;
import com.zenbelio.dialogs.CTransferPrefs;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.LayoutStyle.ComponentPlacement;

public class COptionsTransferPanel extends CTransferPrefs {

	/**
	 * Attribute references obtained from the application in InitAttrs; the panel reads and writes
	 * them but does not create them.
	 */
	private CBoolAttr m_rbAutoResumeTransfers;
	private JCheckBox m_cAutoResumeEnabled;
	private CIntAttr m_rnWatchdogExpiration;
	private JLabel m_cWatchdogExpirationLabel;
	private JSpinner m_cWatchdogExpirationSpinner;
	private JLabel m_cWatchdogExpirationLabelSecs;
	
	@Override
	protected void InitAttrs() {
		super.InitAttrs();
		
  		// Without an application object both attribute fields stay null.
  		if (CApp.GET_APP()!=null) {
  			m_rbAutoResumeTransfers = CApp.GET_APP().GetAttr_AutoResumeTransfers();
  			m_rnWatchdogExpiration = CApp.GET_APP().GetAttr_WatchdogExpiration();
  		}
	}

	@Override
	public void OnCreate() {
		super.OnCreate();

		m_cAutoResumeEnabled = new JCheckBox(CString.LoadString("IDS_AUTO_RESUME_ENABLED"));  
		CRhinoDialog.AddEscapeKeyListener(m_cAutoResumeEnabled);
		// Seconds before a stalled transfer connection is cut off.
		m_cWatchdogExpirationLabel = new JLabel(CString.LoadString("IDS_WATCHDOG_EXPIRATION"));
		// The spinner starts at 180 and steps by 10 between 10 and 3600. Its model is built from
		// int arguments, so it yields Integer values, which the cast in OnSaveAttrs relies on.
		m_cWatchdogExpirationSpinner = new JSpinner(new SpinnerNumberModel(180, 10, 3600, 10));
		m_cWatchdogExpirationLabelSecs = new JLabel(CString.LoadString("IDS_SECONDS"));

		// Now lay it out ...
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Automatic gaps are off, so only the explicit gaps below separate components.
		layout.setAutoCreateGaps(false);
		layout.setAutoCreateContainerGaps(false);
        
		// Horizontally every row is a member of one parallel group, so the rows share the left
		// edge. The header message and the separators stretch to full width, and the watchdog row
		// places label, spinner and seconds label in sequence with 10- and 6-pixel gaps.
		layout.setHorizontalGroup(layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
				.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.UNRELATED, 10, 10)
				.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
				.addComponent(m_cThreadConfigSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
				.addComponent(m_cNumOfThreadsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED, 10, 10)
				.addComponent(m_cNumOfThreadsSpinner, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createSequentialGroup()
				.addComponent(m_cWatchdogExpirationLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED, 10, 10)
				.addComponent(m_cWatchdogExpirationSpinner, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED, 6, 6)
				.addComponent(m_cWatchdogExpirationLabelSecs, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addComponent(m_cRowColorsSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(m_cEnableRowColorsBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cEvenRowClrBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cOddRowClrBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAutomaticOperationsSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(m_cAutoResumeEnabled, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAutoExpandNewTransfers, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAutoStartNewTransfers, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAutoRemoveCompletedTransfers, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
		
		// Vertically the rows stack in order, with 10-pixel gaps before each separator and at
		// least 5 after it. Each multi-control row is a parallel group, so its components share
		// one line.
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup()
				.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(10)
				.addComponent(m_cThreadConfigSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(5)
				.addGroup(layout.createParallelGroup()
				.addComponent(m_cNumOfThreadsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cNumOfThreadsSpinner, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(5)
				.addGroup(layout.createParallelGroup()
				.addComponent(m_cWatchdogExpirationLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cWatchdogExpirationSpinner, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cWatchdogExpirationLabelSecs, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(10)
				.addComponent(m_cRowColorsSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(5)
				.addComponent(m_cEnableRowColorsBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED, 5, 5)
				.addComponent(m_cEvenRowClrBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED, 3, 3)
				.addComponent(m_cOddRowClrBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(10)
				.addComponent(m_cAutomaticOperationsSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(5)
				.addPreferredGap(ComponentPlacement.RELATED, 3, 3)
				.addComponent(m_cAutoResumeEnabled, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAutoExpandNewTransfers, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED, 3, 3)
				.addComponent(m_cAutoStartNewTransfers, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED, 3, 3)
				.addComponent(m_cAutoRemoveCompletedTransfers, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				);
	}
	
	/**
	 * Control values are pushed into the attributes before saving, so the archive receives what
	 * the user set; the attributes keep the new values even when no archive is available.
	 */
	@Override
	protected void OnSaveAttrs() {
		super.OnSaveAttrs();
		
		m_rbAutoResumeTransfers.SetValue(m_cAutoResumeEnabled.isSelected());
		m_rnWatchdogExpiration.SetValue(((Integer)m_cWatchdogExpirationSpinner.getValue()).intValue());

		IArchive rArchive = null;

		if (CRhinoApp.GET_RHINO_APP() != null) {
			rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
		}

		if (rArchive != null) {
			m_rbAutoResumeTransfers.Save(rArchive);
			m_rnWatchdogExpiration.Save(rArchive);
		}	
	}

	/**
	 * The archive is read first and the attribute values are then copied into the controls, so
	 * without an archive the controls show the attributes' current in-memory values.
	 */
	@Override
	protected void OnLoadAttrs() {
		super.OnLoadAttrs();
		
		IArchive rArchive = null;

		if (CRhinoApp.GET_RHINO_APP() != null) {
			rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
		}

		if (rArchive != null) {
			m_rbAutoResumeTransfers.Load(rArchive);
			m_rnWatchdogExpiration.Load(rArchive);
		}
		
		m_cAutoResumeEnabled.setSelected(m_rbAutoResumeTransfers.GetValue());
		m_cWatchdogExpirationSpinner.setValue(m_rnWatchdogExpiration.GetValueInt());
 	}

	protected String GetHelpDoc() {
		return "Help-Dlg-Prefs-Transfers.htm";
	}


	protected String GetHelpNode() {
		return "none";
	}
}
