/*
 * Builds the preferences panel for the speed graph pane. It lays out color choosers, an axes
 * transparency spinner, grid-line checkboxes, grid-line style comboboxes and a defaults button in
 * a GroupLayout form. The constructor builds every widget through OnCreate. OnLoadAttrs reloads
 * the speed-pane attributes object from the application archive and pushes its values into the
 * widgets; OnSaveAttrs does the reverse, copying widget state into that object and saving it back.
 * The attributes object is fetched from the running application in InitAttrs rather than created
 * here.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.app.attrs.CSpeedPaneAttrs;
import com.zenbelio.archive.IArchive;
import com.zenbelio.dialogs.CRhinoPrefsTreePanel;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.controls.CSeparator;
import com.zenbelio.ui.controls.buttons.CColorChooserBtn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

/**
 * Every widget field below is assigned only in OnCreate, so all of them are null until the
 * constructor has called it.
 */
public class COptionsSpeedPanel extends CRhinoPrefsTreePanel implements ActionListener
{
	/**
	 * Speed-pane settings that the load and save methods move between the archive and the widgets;
	 * stays null if InitAttrs finds no application instance.
	 */
	private CSpeedPaneAttrs m_rattrsSpeedPane;

	private CSeparator m_cBackgroundSep; // Separator
	private CColorChooserBtn m_cBackgroundClrBtn; // Color chooser
	private JLabel m_cBackgroundClrLbl; // Label
	private CColorChooserBtn m_cGraphAreaClrBtn; // Color chooser
	private JLabel m_cGraphAreaClrLbl; // Label
	private CSeparator m_cAxesSep; // Separator
	private CColorChooserBtn m_cAxesClrBtn; // Color chooser
	private JLabel m_cAxesClrLbl; // Label
	private JLabel m_cAxesTransparencyLbl; // Label
	private JSpinner m_cAxesTransparencySpinner; // Spinner
	private JCheckBox m_cShowGridLinesInFrontOfData; // Checkbox
	private CSeparator m_cXAxisSep; // Separator
	private JCheckBox m_cShowXAxisGridLines; // Checkbox
	private JLabel m_cXAxisGridLineTypeLbl; // Label
	private JComboBox m_cXAxisGridLineTypeCombobox; // Combobox
	private CSeparator m_cYAxisSep; // Separator
	private JCheckBox m_cShowYAxisGridLines; // Checkbox
	private JLabel m_cYAxisGridLineTypeLbl; // Label
	private JComboBox m_cYAxisGridLineTypeCombobox; // Combobox
	private CSeparator m_cDataSep; // Separator
	private CColorChooserBtn m_cOverallDownloadRateClrBtn; // Color chooser
	private JLabel m_cOverallDownloadRateClrLbl; // Label
	private CColorChooserBtn m_cOverallUploadRateClrBtn; // Color chooser
	private JLabel m_cOverallUploadRateClrLbl; // Label
	private JButton m_cDefaultBtn; // Button

	public COptionsSpeedPanel()
	{
		// GetKey is static, so it can supply the key to the superclass constructor before this
		// object exists. The key and the displayed title are the same loaded string.
		super(GetKey(), CString.LoadString("IDS_OPTIONS_SPEED_PANEL"));
		// Widget creation and layout happen here, at the end of construction, after the superclass
		// constructor has finished.
		InitVars();
	}

	public static String GetKey()
	{
		// Returning the title resource as the key means the key and the title always change
		// together.
		return CString.LoadString("IDS_OPTIONS_SPEED_PANEL");
	}

	/**
	 * Only forwards to OnCreate.
	 */
	private void InitVars()
	{
		OnCreate();
	}

	@Override
	protected void InitAttrs()
	{
		// Superclass attributes are set up first, then the speed-pane attributes are taken from
		// the application; with no application instance the field is left unchanged.
		super.InitAttrs();

		if (CApp.GET_APP() != null)
		{
			m_rattrsSpeedPane = CApp.GET_APP().GetAttr_SpeedPane();
		}
	}

	protected String GetTreeNodeIconFileName()
	{
		return IAppConsts.CACHE_IMAGES_APP.IMG_SPEED_PANE_16_PNG.GetFileName();
	}

	protected String GetHeaderIconFileName()
	{
		return IAppConsts.CACHE_IMAGES_APP.IMG_SPEED_PANE_48_PNG.GetFileName();
	}

	@Override
	public void OnCreate()
	{
		// The superclass version runs first; the header icon and message controls from the
		// inherited getters are then placed at the top of this panel's layout.
		super.OnCreate();

		// Set some text for the header stuff
		if (GetHeaderMsgCtrl() != null && CRhinoApp.GET_RHINO_APP() != null)
		{
			String sAppName = CRhinoApp.GET_RHINO_APP().GetAppName();
			// The intro format string receives the application name as both of its first two
			// arguments; String.format ignores extra arguments if the pattern uses fewer.
			GetHeaderMsgCtrl().setText(String.format(CString.LoadString("IDS_OPTIONS_SPEED_PANEL_INTRO"), sAppName, sAppName));
		}

		// ***** Background Section *****************************************

		// Background separator
		m_cBackgroundSep = new CSeparator();
		// Each section starts with a separator whose text is a loaded section title; the
		// separators are placed full width in the layout below.
		m_cBackgroundSep.setText(CString.LoadString("IDS_SEP_SPEED_GENERAL"));

		// Background color
		m_cBackgroundClrBtn = new CColorChooserBtn(IAppConsts.ARCHIVE_SPEED_PANE_CLR_BACKGROUND_DEF, CString
				.LoadString("IDS_SPEED_PANE_BACKGROUND_COLOR_CHOOSER_TITLE"));
		m_cBackgroundClrLbl = new JLabel(CString.LoadString("IDS_SPEED_PANE_BACKGROUND_COLOR"));

		// Graph area color
		m_cGraphAreaClrBtn = new CColorChooserBtn(IAppConsts.ARCHIVE_SPEED_PANE_CLR_GRAPH_AREA_DEF, CString
				.LoadString("IDS_SPEED_PANE_GRAPH_AREA_COLOR_CHOOSER_TITLE"));
		m_cGraphAreaClrLbl = new JLabel(CString.LoadString("IDS_SPEED_PANE_GRAPH_AREA_COLOR"));

		// Axes section
		m_cAxesSep = new CSeparator();
		m_cAxesSep.setText(CString.LoadString("IDS_SEP_SPEED_AXES"));
		// Each color chooser starts from an archive default constant and receives a loaded title
		// string; OnLoadAttrs later replaces that starting color with the stored one.
		m_cAxesClrBtn = new CColorChooserBtn(IAppConsts.ARCHIVE_SPEED_PANE_CLR_AXES_DEF, CString
				.LoadString("IDS_SPEED_PANE_AXES_COLOR_CHOOSER_TITLE"));
		m_cAxesClrLbl = new JLabel(CString.LoadString("IDS_SPEED_PANE_AXES_COLOR"));

		m_cAxesTransparencyLbl = new JLabel(CString.LoadString("IDS_SPEED_PANE_AXES_TRANSPARENCY"));
		// The spinner works in whole percent: 0.4 times 100 gives 40, inside a 0 to 100 range that
		// steps by 1. The cast truncates, so a default of 0.405 would also show as 40.
		float fDef = 0.4f;
		int nDef = (int) (fDef * 100.0f);
		SpinnerNumberModel rSpinModel = new SpinnerNumberModel(nDef, 0, 100, 1);
		m_cAxesTransparencySpinner = new JSpinner(rSpinModel);

		// Show in front of data
		m_cShowGridLinesInFrontOfData = new JCheckBox(CString.LoadString("IDS_SPEED_PANE_SHOW_GRID_LINES_IN_FRONT_OF_DATA"));

		// X Axis grid lines
		m_cXAxisSep = new CSeparator();
		m_cXAxisSep.setText(CString.LoadString("IDS_SEP_SPEED_X_AXIS"));
		m_cShowXAxisGridLines = new JCheckBox(CString.LoadString("IDS_SPEED_PANE_SHOW_X_GRID_LINES"));
		m_cXAxisGridLineTypeLbl = new JLabel(CString.LoadString("IDS_SPEED_PANE_SHOW_X_GRID_LINES_AS"));
		// Item order fixes the stored number: 0 is ticks, 1 dashed lines, 2 solid lines, because
		// OnSaveAttrs stores getSelectedIndex and OnLoadAttrs restores it by index.
		String[] asGridLineTypeModelX = new String[3];
		asGridLineTypeModelX[0] = CString.LoadString("IDS_SPEED_PANE_SHOW_GRIDLINES_AS_TICKS");
		asGridLineTypeModelX[1] = CString.LoadString("IDS_SPEED_PANE_GRIDLINES_ARE_DASHED_LINES");
		asGridLineTypeModelX[2] = CString.LoadString("IDS_SPEED_PANE_GRIDLINES_ARE_SOLID_LINES");
		m_cXAxisGridLineTypeCombobox = new JComboBox(asGridLineTypeModelX);

		// Y Axis grid lines
		m_cYAxisSep = new CSeparator();
		m_cYAxisSep.setText(CString.LoadString("IDS_SEP_SPEED_Y_AXIS"));
		m_cShowYAxisGridLines = new JCheckBox(CString.LoadString("IDS_SPEED_PANE_SHOW_Y_GRID_LINES"));
		m_cYAxisGridLineTypeLbl = new JLabel(CString.LoadString("IDS_SPEED_PANE_SHOW_Y_GRID_LINES_AS"));
		// Same three items in the same order as the X axis list, so both axes share one numbering
		// of grid-line types.
		String[] asGridLineTypeModelY = new String[3];
		asGridLineTypeModelY[0] = CString.LoadString("IDS_SPEED_PANE_SHOW_GRIDLINES_AS_TICKS");
		asGridLineTypeModelY[1] = CString.LoadString("IDS_SPEED_PANE_GRIDLINES_ARE_DASHED_LINES");
		asGridLineTypeModelY[2] = CString.LoadString("IDS_SPEED_PANE_GRIDLINES_ARE_SOLID_LINES");
		m_cYAxisGridLineTypeCombobox = new JComboBox(asGridLineTypeModelY);

		// The data section
		m_cDataSep = new CSeparator();
		m_cDataSep.setText(CString.LoadString("IDS_SEP_SPEED_DATA"));
		// Download and upload rate colors follow the same pattern as the colors above: an archive
		// default constant plus a loaded title string.
		m_cOverallDownloadRateClrBtn = new CColorChooserBtn(IAppConsts.ARCHIVE_SPEED_PANE_CLR_OVERALL_DOWNLOAD_RATE_DEF,
				CString.LoadString("IDS_SPEED_PANE_OVERALL_DOWNLOAD_RATE_COLOR_CHOOSER_TITLE"));
		m_cOverallDownloadRateClrLbl = new JLabel(CString.LoadString("IDS_SPEED_PANE_OVERALL_DOWNLOAD_RATE_COLOR"));
		m_cOverallUploadRateClrBtn = new CColorChooserBtn(IAppConsts.ARCHIVE_SPEED_PANE_CLR_OVERALL_UPLOAD_RATE_DEF,
				CString.LoadString("IDS_SPEED_PANE_OVERALL_UPLOAD_RATE_COLOR_CHOOSER_TITLE"));
		m_cOverallUploadRateClrLbl = new JLabel(CString.LoadString("IDS_SPEED_PANE_OVERALL_UPLOAD_RATE_COLOR"));

		// Standardize btn/lbl sizes a bit more
		Dimension dimSize = new Dimension(30, 30);
		// Color buttons end up a fixed 30 by 30, since minimum, preferred and maximum are all set.
		// Labels get only minimum and preferred, so the layout's Short.MAX_VALUE maximum still
		// lets them stretch across the panel.
		Component[] aBtns =
		{ m_cBackgroundClrBtn, m_cBackgroundClrLbl, m_cGraphAreaClrBtn, m_cGraphAreaClrLbl, m_cAxesClrBtn,
				m_cAxesClrLbl,
				m_cOverallDownloadRateClrBtn, m_cOverallDownloadRateClrLbl, m_cOverallUploadRateClrBtn, m_cOverallUploadRateClrLbl };
		for (int nIdx = 0; nIdx < aBtns.length; nIdx++)
		{
			Component rNext = aBtns[nIdx];
			if (rNext != null)
			{
				if (rNext instanceof AbstractButton)
				{
					rNext.setMinimumSize(dimSize);
					rNext.setPreferredSize(dimSize);
					rNext.setMaximumSize(dimSize);
				}
				else if (rNext instanceof JLabel)
				{
					rNext.setMinimumSize(dimSize);
					rNext.setPreferredSize(dimSize);
				}
			}
		}

		// Combobox / label
		dimSize = new Dimension(200, 25);
		// Each combobox comes before its label in this array. The loop first copies the combobox's
		// preferred height into dimSize, then gives the label its own preferred width with that
		// height. For example, a label 150 wide next to a combobox 24 high becomes 150 by 24. The
		// starting 200 by 25 is only a seed, because each label overwrites the width.
		Component[] aComps =
		{ m_cXAxisGridLineTypeCombobox, m_cXAxisGridLineTypeLbl, m_cYAxisGridLineTypeCombobox, m_cYAxisGridLineTypeLbl };
		for (int nIdx = 0; nIdx < aComps.length; nIdx++)
		{
			Component rNext = aComps[nIdx];
			if (rNext != null)
			{
				if (rNext instanceof JComboBox)
				{
					dimSize.height = rNext.getPreferredSize().height;
				}
				else if (rNext instanceof JLabel)
				{
					dimSize.width = rNext.getPreferredSize().width;
					// A copy is passed because dimSize keeps being changed by later iterations and
					// the next loop. Passing dimSize itself would let those writes alter the size
					// this label has stored.
					rNext.setPreferredSize(new Dimension(dimSize));
				}
			}
		}

		// Axes transparency lbl/spinner
		Component[] aComps2 =
		{ m_cAxesTransparencyLbl, m_cAxesTransparencySpinner };
		for (int nIdx = 0; nIdx < aComps2.length; nIdx++)
		{
			Component rNext = aComps2[nIdx];
			if (rNext != null)
			{
				// Label and spinner each keep their own preferred width, and both take a height of
				// 22, so the two line up in their row.
				dimSize.width = rNext.getPreferredSize().width;
				dimSize.height = 22;
				rNext.setPreferredSize(new Dimension(dimSize));
			}
		}

		// Defaults button
		m_cDefaultBtn = new JButton(CString.LoadString("IDS_DEFAULTS"));

		// Layout
		GroupLayout layout = new GroupLayout(this);
		// Every component must be added to both the horizontal and the vertical group; GroupLayout
		// throws IllegalStateException at layout time for one missing from either.
		setLayout(layout);
		layout.setAutoCreateGaps(true);
		// All rows share one parallel group and sit at the left edge. The header icon and message
		// are split by a fixed 10-pixel gap. Separators and color labels may grow to
		// Short.MAX_VALUE, but the X and Y axis separators only to 100. In the last row, a gap
		// growing to Short.MAX_VALUE pushes the defaults button to the right edge.
		layout.setHorizontalGroup(layout

				.createParallelGroup()

				.addGroup(
						layout.createSequentialGroup().addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
								LayoutStyle.ComponentPlacement.UNRELATED, 10, 10).addComponent(GetHeaderMsgCtrl(),
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))

				.addComponent(m_cBackgroundSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)

				.addGroup(
						layout.createSequentialGroup().addComponent(m_cBackgroundClrBtn, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(m_cBackgroundClrLbl,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))

				.addGroup(
						layout.createSequentialGroup().addComponent(m_cGraphAreaClrBtn, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(m_cGraphAreaClrLbl,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))

				.addComponent(m_cAxesSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)

				.addGroup(
						layout.createSequentialGroup().addComponent(m_cAxesClrBtn, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(m_cAxesClrLbl,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))

				.addGroup(
						layout.createSequentialGroup().addComponent(m_cAxesTransparencyLbl, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
								m_cAxesTransparencySpinner, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE))

				.addComponent(m_cShowGridLinesInFrontOfData, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE)

				.addComponent(m_cXAxisSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 100)

				.addComponent(m_cShowXAxisGridLines, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE)

				.addGroup(
						layout.createSequentialGroup().addComponent(m_cXAxisGridLineTypeLbl, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
								m_cXAxisGridLineTypeCombobox, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE))

				.addComponent(m_cYAxisSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 100)

				.addComponent(m_cShowYAxisGridLines, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE)

				.addGroup(
						layout.createSequentialGroup().addComponent(m_cYAxisGridLineTypeLbl, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
								m_cYAxisGridLineTypeCombobox, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE))

				.addComponent(m_cDataSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)

				.addGroup(
						layout.createSequentialGroup().addComponent(m_cOverallDownloadRateClrBtn,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(m_cOverallDownloadRateClrLbl, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))

				.addGroup(
						layout.createSequentialGroup().addComponent(m_cOverallUploadRateClrBtn, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(m_cOverallUploadRateClrLbl,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))

				.addGroup(
						layout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED,
								GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE).addComponent(m_cDefaultBtn,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));

		// Rows run top to bottom in the same order as the horizontal group. A fixed 10-pixel gap
		// follows the header, and a 4-pixel gap follows each of the five separators. A final gap
		// growing to Short.MAX_VALUE pushes the defaults button to the bottom.
		layout.setVerticalGroup(layout

				.createSequentialGroup()

				.addGroup(
						layout.createParallelGroup()

						.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE).addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(10)

				// General
				.addComponent(m_cBackgroundSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
				.addGroup(
						layout.createParallelGroup().addComponent(m_cBackgroundClrBtn, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(m_cBackgroundClrLbl,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(
						layout.createParallelGroup().addComponent(m_cGraphAreaClrBtn, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(m_cGraphAreaClrLbl,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))

				// Axes
				.addComponent(m_cAxesSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
				.addGroup(
						layout.createParallelGroup().addComponent(m_cAxesClrBtn, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(m_cAxesClrLbl,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(
						layout.createParallelGroup().addComponent(m_cAxesTransparencyLbl, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
								m_cAxesTransparencySpinner, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE))

				// Grid lines
				.addComponent(m_cShowGridLinesInFrontOfData, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE)

				// X axis
				.addComponent(m_cXAxisSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
				.addComponent(m_cShowXAxisGridLines, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE).addGroup(
						layout.createParallelGroup().addComponent(m_cXAxisGridLineTypeLbl, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
								m_cXAxisGridLineTypeCombobox, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE)).addComponent(m_cYAxisSep, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

				// Y axis
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
				.addComponent(m_cShowYAxisGridLines, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
						GroupLayout.PREFERRED_SIZE).addGroup(
						layout.createParallelGroup().addComponent(m_cYAxisGridLineTypeLbl, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
								m_cYAxisGridLineTypeCombobox, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE))

				// Data
				.addComponent(m_cDataSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
				.addGroup(
						layout.createParallelGroup().addComponent(m_cOverallDownloadRateClrBtn, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
								m_cOverallDownloadRateClrLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE))
				.addGroup(
						layout.createParallelGroup().addComponent(m_cOverallUploadRateClrBtn, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(
								m_cOverallUploadRateClrLbl, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
								GroupLayout.PREFERRED_SIZE))

				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(m_cDefaultBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

	}

	@Override
	public void actionPerformed(ActionEvent rEvent)
	{
	}

	@Override
	protected void OnSaveAttrs()
	{
		// Widget values go into the attributes object first, and only then is the object written
		// out. Without an application or an archive, the attributes change in memory only.
		super.OnSaveAttrs();

		// Save the widgets to their corresponding attrs
		Color clrValue;
		// Colors come from each chooser button's current choice, not from its starting default.
		clrValue = m_cBackgroundClrBtn.GetCurColor();
		m_rattrsSpeedPane.SetBackgroundColor(clrValue);
		clrValue = m_cGraphAreaClrBtn.GetCurColor();
		m_rattrsSpeedPane.SetGraphAreaColor(clrValue);
		clrValue = m_cAxesClrBtn.GetCurColor();
		m_rattrsSpeedPane.SetAxesColor(clrValue);
		boolean bValue = m_cShowGridLinesInFrontOfData.isSelected();
		m_rattrsSpeedPane.SetShowGridLinesInFrontOfData(bValue);
		bValue = m_cShowXAxisGridLines.isSelected();
		m_rattrsSpeedPane.SetShowXAxisGridLines(bValue);
		// The grid-line type is stored as the raw combobox index, which is -1 when nothing is
		// selected, so item order and stored numbers must stay in step.
		int nValue = m_cXAxisGridLineTypeCombobox.getSelectedIndex();
		m_rattrsSpeedPane.SetXAxisGridLineType(nValue);
		bValue = m_cShowYAxisGridLines.isSelected();
		m_rattrsSpeedPane.SetShowYAxisGridLines(bValue);
		nValue = m_cYAxisGridLineTypeCombobox.getSelectedIndex();
		m_rattrsSpeedPane.SetYAxisGridLineType(nValue);
		clrValue = m_cOverallDownloadRateClrBtn.GetCurColor();
		m_rattrsSpeedPane.SetOverallDownloadRateColor(clrValue);
		clrValue = m_cOverallUploadRateClrBtn.GetCurColor();
		m_rattrsSpeedPane.SetOverallUploadRateColor(clrValue);

		// Save the speed attrs object to the archive
		IArchive rArchive = null;
		// The archive is looked up on each save rather than kept, so a missing application at this
		// moment simply skips persisting.
		if (CRhinoApp.GET_RHINO_APP() != null)
		{
			rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
		}
		if (rArchive != null)
		{
			m_rattrsSpeedPane.Save(rArchive);
		}
	}

	@Override
	protected void OnLoadAttrs()
	{
		// The attributes are reloaded from the archive before being read, so the widgets show
		// stored values. With no archive, they show whatever the attributes object already holds.
		super.OnLoadAttrs();

		IArchive rArchive = null;
		if (CRhinoApp.GET_RHINO_APP() != null)
		{
			rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
		}
		if (rArchive != null)
		{
			m_rattrsSpeedPane.Load(rArchive);
		}

		// Each value is pushed into its matching widget, mirroring the order and pairing used in
		// OnSaveAttrs.
		Color clrVal = m_rattrsSpeedPane.GetBackgroundColor();
		m_cBackgroundClrBtn.SetCurColor(clrVal);
		clrVal = m_rattrsSpeedPane.GetGraphAreaColor();
		m_cGraphAreaClrBtn.SetCurColor(clrVal);
		clrVal = m_rattrsSpeedPane.GetAxesColor();
		m_cAxesClrBtn.SetCurColor(clrVal);
		boolean bValue = m_rattrsSpeedPane.GetShowGridLinesInFrontOfData();
		m_cShowGridLinesInFrontOfData.setSelected(bValue);
		bValue = m_rattrsSpeedPane.GetShowXAxisGridLines();
		m_cShowXAxisGridLines.setSelected(bValue);
		int nValue = m_rattrsSpeedPane.GetXAxisGridLineType();
		// Each combobox has three items, so setSelectedIndex accepts only -1 to 2 and throws
		// IllegalArgumentException for any other stored type.
		m_cXAxisGridLineTypeCombobox.setSelectedIndex(nValue);
		bValue = m_rattrsSpeedPane.GetShowYAxisGridLines();
		m_cShowYAxisGridLines.setSelected(bValue);
		nValue = m_rattrsSpeedPane.GetYAxisGridLineType();
		m_cYAxisGridLineTypeCombobox.setSelectedIndex(nValue);
		clrVal = m_rattrsSpeedPane.GetOverallDownloadRateColor();
		m_cOverallDownloadRateClrBtn.SetCurColor(clrVal);
		clrVal = m_rattrsSpeedPane.GetOverallUploadRateColor();
		m_cOverallUploadRateClrBtn.SetCurColor(clrVal);
	}

	protected String GetHelpDoc()
	{
		// The help document and node are fixed strings; the node value is the literal word none.
		return "Help-Dlg-Prefs-SpeedPane.htm";
	}

	protected String GetHelpNode()
	{
		return "none";
	}
}
