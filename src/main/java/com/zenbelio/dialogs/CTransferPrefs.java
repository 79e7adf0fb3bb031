/*
 * Shows and edits the transfer preferences: a thread-count spinner, a row-coloring checkbox with
 * two color buttons, and three checkboxes for automatic operations. InitAttrs takes the attribute
 * objects from the application singleton. OnLoadAttrs loads those objects from the application's
 * archive and copies their values into the controls. OnSaveAttrs copies the control values back
 * and saves them. The row-coloring checkbox enables or disables both color buttons, and setVisible
 * gives the two color buttons a common size each time the panel is shown.
 */
package com.zenbelio.dialogs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.CColorAttr;
import com.zenbelio.attrs.CIntAttr;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;
import com.zenbelio.ui.controls.CSeparator;
import com.zenbelio.ui.controls.buttons.CColorChooserBtn;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

/**
 * Preferences tree panel for transfer settings; it listens to its own checkboxes so the color
 * buttons follow the row-coloring checkbox.
 */
public class CTransferPrefs extends CRhinoPrefsTreePanel implements ActionListener
{
	// This is so that we know which prefs tree node this pertains to
	public static String GetKey(){return CString.LoadString("IDS_TRANSFER_PREFS_TITLE"); }

	/**
	 * The localized title serves both as the tree key from GetKey and as the panel title, so the
	 * key changes with the language; the controls exist once the constructor returns because
	 * OnCreate runs inside it.
	 */
	public CTransferPrefs() {
		super(GetKey(), CString.LoadString("IDS_TRANSFER_PREFS_TITLE"));
		_CTransferPrefs();
	}
	/**
	 * Only forwards to OnCreate; the controls and layout are built here, after the superclass
	 * constructor has finished.
	 */
	private void _CTransferPrefs() {
		OnCreate();
	}

	protected void InitAttrs()	{
		// Without an application instance none of the attribute fields is assigned, and they stay
		// null.
		if(CRhinoApp.GET_RHINO_APP() != null) {
			m_rnNumOfTransferThreads = CRhinoApp.GET_RHINO_APP().GetAttr_NumOfTransferThreads();
			m_rbColorRows = CRhinoApp.GET_RHINO_APP().GetAttr_TransferRowsEnableColor();
			m_rclrOddRows = CRhinoApp.GET_RHINO_APP().GetAttr_TransferRowColorOdd();
			m_rclrEvenRows = CRhinoApp.GET_RHINO_APP().GetAttr_TransferRowColorEven();
			m_rbAutoExpandNewTransfers = CRhinoApp.GET_RHINO_APP().GetAttr_AutoExpandNewTransfers();
			m_rbAutoStartNewTransfers = CRhinoApp.GET_RHINO_APP().GetAttr_AutoStartNewTransfers();
			m_rbAutoRemoveCompletedTransfers = CRhinoApp.GET_RHINO_APP().GetAttr_AutoRemoveCompletedTransfers();
		}
	}

	// This is so that we can get an icon for the tree-node that this prefs panel takes up
	protected String GetTreeNodeIconFileName() {
		return IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PANE_16_PNG.GetFileName();
	}

	// This is so that we can get a large header icon to show above the prefs panels title
	protected String GetHeaderIconFileName() {
		return IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_PANE_48_PNG.GetFileName();
	}

	/**
	 * The superclass OnCreate runs first because the header icon and message controls it supplies
	 * are placed in the layout below.
	 */
	public void OnCreate() {
		super.OnCreate();
		// The description is set only if the superclass created a header message control.
		if(GetHeaderMsgCtrl() != null)
			GetHeaderMsgCtrl().setText(CString.LoadString("IDS_TRANSFER_PREFS_DESC"));

		m_cThreadConfigSep = new CSeparator();
		m_cThreadConfigSep.setText(CString.LoadString("IDS_SEP_THREAD_CONFIGURATION"));
		m_cRowColorsSep = new CSeparator();
		m_cRowColorsSep.setText(CString.LoadString("IDS_SEP_ROW_COLORS"));
		m_cAutomaticOperationsSep = new CSeparator();
		m_cAutomaticOperationsSep.setText(CString.LoadString("IDS_SEP_AUTOMATIC_OPERATIONS"));
		// The odd-row button starts with the light grey from this hex string and the even-row
		// button with white, until OnLoadAttrs sets the stored colors.
		java.awt.Color clrDefault = java.awt.Color.decode("#eeeeee");
		m_cOddRowClrBtn = new CColorChooserBtn(clrDefault, CString.LoadString("IDS_EVEN_ROW_CLR"));
		m_cOddRowClrBtn.setText(CString.LoadString("IDS_EVEN_ROW_CLR"));
		clrDefault = java.awt.Color.WHITE;
		m_cEvenRowClrBtn = new CColorChooserBtn(clrDefault, CString.LoadString("IDS_ODD_ROW_CLR"));
		m_cEvenRowClrBtn.setText(CString.LoadString("IDS_ODD_ROW_CLR"));
		m_cEnableRowColorsBtn = new JCheckBox(CString.LoadString("IDS_ENABLE_ROW_CLRS"));
		// Checkbox clicks reach actionPerformed, which updates the enabled state of the two color
		// buttons.
		m_cEnableRowColorsBtn.addActionListener(this);

		// Fallback range of 1 to 10 when no application instance supplies its limits.
		int nMin = 1;
		int nMax = 10;
		if(CRhinoApp.GET_RHINO_APP() != null) {
			nMin = CRhinoApp.GET_RHINO_APP().GetNumOfTransferThreadsMin();
			nMax = CRhinoApp.GET_RHINO_APP().GetNumOfTransferThreadsMax();
		}

		m_cNumOfThreadsLabel = new JLabel(CString.LoadString("IDS_NUM_OF_THREADS"));
		// The spinner starts at 4 in steps of 1; SpinnerNumberModel throws
		// IllegalArgumentException unless min <= 4 <= max, so an application range such as 5..8
		// would fail here.
		SpinnerNumberModel rSpinModel = new SpinnerNumberModel(4, nMin, nMax, 1);
		m_cNumOfThreadsSpinner = new JSpinner(rSpinModel);
		// Spinner is 40 by 24 pixels and the label 100 by the same 24 height, so they line up in
		// their shared row.
		java.awt.Dimension dimSize = new java.awt.Dimension(40, 24);
		m_cNumOfThreadsSpinner.setPreferredSize(dimSize);
		dimSize = new java.awt.Dimension(100, dimSize.height);
		m_cNumOfThreadsLabel.setPreferredSize(dimSize);

		// Automatic operations...
		m_cAutoExpandNewTransfers = new JCheckBox(CString.LoadString("IDS_AUTO_EXPAND_NEW_TRANSFERS"));
		m_cAutoExpandNewTransfers.addActionListener(this);
		m_cAutoStartNewTransfers = new JCheckBox(CString.LoadString("IDS_AUTO_START_NEW_TRANSFERS"));
		m_cAutoStartNewTransfers.addActionListener(this);
		m_cAutoRemoveCompletedTransfers = new JCheckBox(CString.LoadString("IDS_AUTO_REMOVE_COMPLETED_TRANSFERS"));
		m_cAutoRemoveCompletedTransfers.addActionListener(this);


		// Each gap is given explicitly because automatic gaps are turned off.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateGaps(false);
		layout.setAutoCreateContainerGaps(false);
		// Horizontally every row sits in one parallel group at the leading edge; only the header
		// message and the separators grow to Short.MAX_VALUE, and all other controls keep their
		// preferred width.
		layout.setHorizontalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
					.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
				.addComponent(m_cThreadConfigSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
					.addComponent(m_cNumOfThreadsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 10)
					.addComponent(m_cNumOfThreadsSpinner, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addComponent(m_cRowColorsSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(m_cEnableRowColorsBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cEvenRowClrBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cOddRowClrBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAutomaticOperationsSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(m_cAutoExpandNewTransfers, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAutoStartNewTransfers, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cAutoRemoveCompletedTransfers, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		);
		// Vertically the header icon and message share a row, and the sections follow one another
		// with 10-pixel gaps before each separator, 5 after it and 3 or 5 between stacked
		// controls; the even-row button sits above the odd-row button.
		layout.setVerticalGroup(
			layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup()
					.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addGap(10)
				.addComponent(m_cThreadConfigSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(5)
				.addGroup(layout.createParallelGroup()
					.addComponent(m_cNumOfThreadsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(m_cNumOfThreadsSpinner, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addGap(10)
				.addComponent(m_cRowColorsSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(5)
				.addComponent(m_cEnableRowColorsBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
				.addComponent(m_cEvenRowClrBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 3, 3)
				.addComponent(m_cOddRowClrBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(10)
				.addComponent(m_cAutomaticOperationsSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(5)
				.addComponent(m_cAutoExpandNewTransfers, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 3, 3)
				.addComponent(m_cAutoStartNewTransfers, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 3, 3)
				.addComponent(m_cAutoRemoveCompletedTransfers, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		);
	}

	// ActionListener method
	public void actionPerformed(ActionEvent rEvent) {
		// Compares the event source by identity, so of the registered checkboxes only the
		// row-coloring one has an effect.
		if(rEvent.getSource() == m_cEnableRowColorsBtn) {
			boolean bSelected = m_cEnableRowColorsBtn.isSelected();
			OnUpdateColorBtns();
		}
	}

	// Called when color enabled chkbox is toggled
	private void OnUpdateColorBtns() {
		// Both color buttons follow the checkbox state, so colors can be picked only while row
		// coloring is on.
		boolean bEnableClrs = m_cEnableRowColorsBtn.isSelected();
		m_cOddRowClrBtn.setEnabled(bEnableClrs);
		m_cEvenRowClrBtn.setEnabled(bEnableClrs);
	}
	
	// Save the attrs for this prefs panel
	protected void OnSaveAttrs() {
		// The superclass saves its own state first, before this panel's attributes.
		super.OnSaveAttrs();
		// The spinner holds Integer values, so the cast unboxes the selected thread count.
		m_rnNumOfTransferThreads.SetValue(((Integer)m_cNumOfThreadsSpinner.getValue()).intValue());
		m_rbColorRows.SetValue(m_cEnableRowColorsBtn.isSelected());
		m_rclrOddRows.SetValue(m_cOddRowClrBtn.GetCurColor());
		m_rclrEvenRows.SetValue(m_cEvenRowClrBtn.GetCurColor());
		m_rbAutoExpandNewTransfers.SetValue(m_cAutoExpandNewTransfers.isSelected());
		m_rbAutoStartNewTransfers.SetValue(m_cAutoStartNewTransfers.isSelected());
		m_rbAutoRemoveCompletedTransfers.SetValue(m_cAutoRemoveCompletedTransfers.isSelected());
		
		// The attribute objects have already taken the control values above, so they hold the new
		// settings even when there is no archive to save them to.
		IArchive rArchive = null;
		if(CRhinoApp.GET_RHINO_APP() != null)
			rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
		if(rArchive != null) {
			m_rnNumOfTransferThreads.Save(rArchive);
			m_rbColorRows.Save(rArchive);
			m_rclrOddRows.Save(rArchive);
			m_rclrEvenRows.Save(rArchive);
			m_rbAutoExpandNewTransfers.Save(rArchive);
			m_rbAutoStartNewTransfers.Save(rArchive);
			m_rbAutoRemoveCompletedTransfers.Save(rArchive);
		}
	}

	// Catch when we're made visible or else some tricky layout stuff wont work
	public void setVisible(boolean aFlag) {
		// The superclass is made visible first so the buttons report sizes for the current look
		// before they are compared.
		super.setVisible(aFlag);
		// The buttons are null until OnCreate runs, and sizing is done only when the panel is
		// being shown.
		if(aFlag && m_cOddRowClrBtn != null && m_cEvenRowClrBtn != null) {

			// We want to make both color buttons the same size, so let's start
			// off by making sure they're both the same size.
			java.awt.Dimension dimSize = new java.awt.Dimension(30, 15);
			java.awt.Dimension dimEvenSize = null;
			java.awt.Dimension dimOddSize = null;
			// Pass 0 equalizes minimum sizes and pass 1 preferred sizes; each pass writes the
			// larger width and height of the two buttons into dimSize.
			for(int nIdx=0; nIdx<2; nIdx++) {
				dimEvenSize = null; dimOddSize = null;
				if(nIdx == 0) {
					dimEvenSize = m_cEvenRowClrBtn.getMinimumSize();
					dimOddSize = m_cOddRowClrBtn.getMinimumSize();
				} else if(nIdx == 1) {
					dimEvenSize = m_cEvenRowClrBtn.getPreferredSize();
					dimOddSize = m_cOddRowClrBtn.getPreferredSize();
				} else{
					dimEvenSize = m_cEvenRowClrBtn.getSize();
					dimOddSize = m_cOddRowClrBtn.getSize();
				}

				// Example: minimum sizes of 60x20 for the even button and 70x18 for the odd button
				// give 70x20 for both.
				dimSize.width = Math.max(dimEvenSize.width, dimOddSize.width);
				dimSize.height = Math.max(dimEvenSize.height, dimOddSize.height);
				if(nIdx == 0) {
					m_cEvenRowClrBtn.setMinimumSize(dimSize);
					m_cOddRowClrBtn.setMinimumSize(dimSize);
				} else if(nIdx == 1) {
					m_cEvenRowClrBtn.setPreferredSize(dimSize);
					m_cOddRowClrBtn.setPreferredSize(dimSize);
				} else {
					m_cEvenRowClrBtn.setSize(dimSize);
					m_cOddRowClrBtn.setSize(dimSize);
				}
			}
		}
	}

	protected void OnLoadAttrs() {
		// The superclass state loads first; the attributes are read from the archive only if the
		// application and its archive exist.
		super.OnLoadAttrs();
		IArchive rArchive = null;
		if(CRhinoApp.GET_RHINO_APP() != null)
			rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
		if(rArchive != null) {
			m_rnNumOfTransferThreads.Load(rArchive);
			m_rbColorRows.Load(rArchive);
			m_rclrOddRows.Load(rArchive);
			m_rclrEvenRows.Load(rArchive);
			m_rbAutoExpandNewTransfers.Load(rArchive);
			m_rbAutoStartNewTransfers.Load(rArchive);
			m_rbAutoRemoveCompletedTransfers.Load(rArchive);
		}
		// Controls are filled from the attributes whether or not the archive was read, so without
		// an archive they show the values the attributes already held.
		m_cNumOfThreadsSpinner.setValue(m_rnNumOfTransferThreads.GetValueInt());
		m_cEnableRowColorsBtn.setSelected(m_rbColorRows.GetValue());
		m_cOddRowClrBtn.SetCurColor(m_rclrOddRows.GetValue());
		m_cEvenRowClrBtn.SetCurColor(m_rclrEvenRows.GetValue());
		m_cAutoExpandNewTransfers.setSelected(m_rbAutoExpandNewTransfers.GetValue());
		m_cAutoStartNewTransfers.setSelected(m_rbAutoStartNewTransfers.GetValue());
		m_cAutoRemoveCompletedTransfers.setSelected(m_rbAutoRemoveCompletedTransfers.GetValue());
		// setSelected does not fire an ActionEvent, so the color buttons are updated directly to
		// match the loaded checkbox state.
		OnUpdateColorBtns();
	}	


	// Ctrls & attrs
	private CIntAttr m_rnNumOfTransferThreads;
	/**
	 * The attribute objects come from the application in InitAttrs; OnLoadAttrs and OnSaveAttrs
	 * copy between them and the controls, and they are also what gets written to or read from the
	 * archive.
	 */
	private CBoolAttr m_rbColorRows;
	private CColorAttr m_rclrOddRows;
	private CColorAttr m_rclrEvenRows;
	private CBoolAttr m_rbAutoExpandNewTransfers;
	private CBoolAttr m_rbAutoStartNewTransfers;
	private CBoolAttr m_rbAutoRemoveCompletedTransfers;

	/**
	 * Controls are created in OnCreate and are null before it runs, which the null checks in
	 * setVisible rely on.
	 */
	protected CSeparator m_cThreadConfigSep;
	protected JLabel m_cNumOfThreadsLabel;
	protected JSpinner m_cNumOfThreadsSpinner;
	protected CSeparator m_cRowColorsSep;
	protected JCheckBox m_cEnableRowColorsBtn;
	protected CColorChooserBtn m_cOddRowClrBtn;
	protected CColorChooserBtn m_cEvenRowClrBtn;
	protected CSeparator m_cAutomaticOperationsSep;
	protected JCheckBox m_cAutoExpandNewTransfers;
	protected JCheckBox m_cAutoStartNewTransfers;
	protected JCheckBox m_cAutoRemoveCompletedTransfers;
}
