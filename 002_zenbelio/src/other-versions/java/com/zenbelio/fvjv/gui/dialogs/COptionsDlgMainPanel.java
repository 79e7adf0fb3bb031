/*
 * Builds the main panel of the options dialog. It registers each option page in a navigation tree
 * under a comma-separated path, and it lays out the tree, logo, page area, separator and dialog
 * buttons with a GroupLayout. It also reads and writes the tree path of the last selected node in
 * the main frame's archive. OnCreate calls the base OnCreate before building the layout, and every
 * control the layout uses is fetched through base-class getters.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

// ============================================================================
// COptionsDlgMainPanel
// ============================================================================
//
// This is the main options dialg panel, which is responsible for laying out
// the title, tree, dynamic panel, and dlg buttons.
//
// It's up to the dynamic panels to layout their contents nicely.
//
@SuppressWarnings("serial")
public class COptionsDlgMainPanel extends CFVJVPrefsDlgMainPanel
{
	// ========================================================================
	// Constructors
	// ========================================================================

	public COptionsDlgMainPanel()
	{
		InitVars();
	}

	// ============================================================================
	// InitVars
	// ============================================================================
	private void InitVars()
	{
	}

	// ============================================================================
	// InitTreePanels
	// ============================================================================
	@Override
	protected void InitTreePanels()
	{
		// Without a main frame no page is added, so the tree stays empty. Each page constructor
		// receives the same frame.
		CMainFrame rMainFrame = GetMainFrame();
		if (rMainFrame != null)
		{
			// The first argument is the page's tree path and the second is the page itself. A
			// top-level page uses its plain localized title as its path.
			AddTreePanel(CString.LoadString("IDS_OPTIONS_GENERAL_PANEL"),		new COptionsGeneral(CString.LoadString("IDS_OPTIONS_GENERAL_PANEL"), rMainFrame));
			AddTreePanel(CString.LoadString("IDS_OPTIONS_CONFIRM_PANEL"),		new COptionsConfirm(CString.LoadString("IDS_OPTIONS_CONFIRM_PANEL"), rMainFrame));
			AddTreePanel(CString.LoadString("IDS_OPTIONS_SOUNDS_PANEL"),		new COptionsSounds(CString.LoadString("IDS_OPTIONS_SOUNDS_PANEL"), rMainFrame));

			// The toolbar title is loaded once and reused as the parent segment. A child path
			// joins it to the child's title with a comma. For example, a toolbar title of
			// "Toolbars" and a child title of "Main" give "Toolbars,Main", which nests that page
			// under the toolbar node.
			String sToolbarPanel = CString.LoadString("IDS_OPTIONS_TOOLBAR_PANEL");
			// The parent toolbar node gets its own intro page, so selecting the parent also shows
			// content.
			AddTreePanel(sToolbarPanel,																		new COptionsToolbarIntroPanel(CString.LoadString("IDS_OPTIONS_TOOLBAR_PANEL"), rMainFrame));
			AddTreePanel(sToolbarPanel + "," + CString.LoadString("IDS_OPTIONS_MAIN_TOOLBAR_PANEL"),		new COptionsMainToolbarPanel(CString.LoadString("IDS_OPTIONS_MAIN_TOOLBAR_PANEL"), rMainFrame));
			AddTreePanel(sToolbarPanel + "," + CString.LoadString("IDS_OPTIONS_LOCAL_TOOLBAR_PANEL"),		new COptionsLocalToolbarPanel(CString.LoadString("IDS_OPTIONS_LOCAL_TOOLBAR_PANEL"), rMainFrame));
			AddTreePanel(sToolbarPanel + "," + CString.LoadString("IDS_OPTIONS_REMOTE_TOOLBAR_PANEL"),		new COptionsRemoteToolbarPanel(CString.LoadString("IDS_OPTIONS_REMOTE_TOOLBAR_PANEL"), rMainFrame));
			AddTreePanel(sToolbarPanel + "," + CString.LoadString("IDS_OPTIONS_TRANSFER_TOOLBAR_PANEL"),	new COptionsTransferToolbarPanel(CString.LoadString("IDS_OPTIONS_TRANSFER_TOOLBAR_PANEL"), rMainFrame));
		}
	}

	// ============================================================================
	// CreateLogoCtrl
	// ============================================================================
	protected JLabel CreateLogoCtrl()
	{
		// The logo is a link label built with the main frame, not a plain image label. OnCreate
		// places it under the tree at the tree's width.
		return new CLinkLabel(GetMainFrame(), "http://www.vendor.example/");
	}

	// ============================================================================
	// OnCreate
	// ============================================================================
	@Override
	public void OnCreate()
	{
		super.OnCreate();

		// Every component added below must appear in both the horizontal and the vertical group,
		// because GroupLayout rejects a component placed on only one axis when it lays out.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		CSeparator cSouthSep = new CSeparator();

		// The tree and the logo take this width as their minimum, preferred and maximum size. Only
		// the page area to their right widens when the dialog is resized.
		int nTreeWidthMin = GetTreeSizeWidth();

		// The panel has a 10-pixel margin on each side and a single column. From top to bottom the
		// column holds the tree label, the tree and logo beside the page area, the separator, and
		// the footer row. The footer title may stretch to Short.MAX_VALUE, which pushes the OK,
		// Cancel and Help buttons against the right edge.
		layout.setHorizontalGroup(layout.createSequentialGroup()
			.addGap(10)
			.addGroup(layout.createParallelGroup()
				.addComponent(GetTreeLabelCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup()
						.addComponent(GetTreePaneCtrl(), nTreeWidthMin, nTreeWidthMin, nTreeWidthMin)
						.addComponent(GetLogoCtrl(), nTreeWidthMin, nTreeWidthMin, nTreeWidthMin)
					)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
					.addComponent(GetDynamicPanel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
				.addComponent(cSouthSep, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
					.addComponent(GetFooterTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					.addComponent(GetOkBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
					.addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 8, 8)
					.addComponent(GetHelpBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
			)
			.addGap(10)
		);

		// The tree grows vertically while the logo stays at its preferred height directly below
		// it. Both share one parallel group with the page area, so the taller side sets the height
		// of that band. The footer title's height is pinned to its own normal height.
		layout.setVerticalGroup(layout.createSequentialGroup()
			.addGap(3)
			.addComponent(GetTreeLabelCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 3, 3)
			.addGroup(layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addComponent(GetTreePaneCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, -1)
					.addComponent(GetLogoCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addComponent(GetDynamicPanel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			)
			.addGap(5)
			.addComponent(cSouthSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addGap(5)
			.addGroup(layout.createParallelGroup()
				.addComponent(GetFooterTitleCtrl(), GetFooterTitleCtrl().GetNormalHeight(), GetFooterTitleCtrl().GetNormalHeight(), GetFooterTitleCtrl().GetNormalHeight())
				.addComponent(GetOkBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetHelpBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addGap(10)
		);

		// Set the default button on the dialog's root pane
		JDialog rDlg = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
		// A panel that is not yet inside a JDialog gets no ancestor, so no default button is set.
		// When one is set, Enter in the dialog triggers OK.
		if (rDlg != null)
		{
			rDlg.getRootPane().setDefaultButton(GetOkBtn());
		}

		// These paths name two parent nodes that are expanded when the dialog opens, so their
		// child pages are visible. Both are built with the same DEFAULT_ROOT root used for the
		// stored path.
		String sExpandNode = CTreeCtrlModel.FormatTreePath(CString.LoadString("IDS_OPTIONS_UI_PANEL"), "DEFAULT_ROOT");
		String sExpandToolbarNode = CTreeCtrlModel.FormatTreePath(CString.LoadString("IDS_OPTIONS_TOOLBAR_PANEL"), "DEFAULT_ROOT");
		if(GetTreeCtrl() != null)
		{
			GetTreeCtrl().ExpandNode(sExpandNode);
			GetTreeCtrl().ExpandNode(sExpandToolbarNode);
		}
		
		// The footer shows a fixed string that is not loaded through CString, so it is not
		// localized.
		if (GetFooterTitleCtrl() != null)
		{
			GetFooterTitleCtrl().setText("FTP Voyager JV");
		}
	}



	// -------------------------------------------------------------------------
	// GetStoredTreePath
	// -------------------------------------------------------------------------
	// Returns the last selected tree path from the archive for when the dialog
	// is being openned up
	//
	@Override
	protected String GetStoredTreePath()
	{
		// The result stays null when there is no main frame or archive. In that case callers get
		// null instead of the general page.
		String sTreePath = null;

		if (GetMainFrame() != null && GetMainFrame().GetArchive() != null)
		{
			// The general page is the fallback when the archive holds no "StartupNodeOptionsDlg"
			// value, as on a first open.
			String sDefault = CTreeCtrlModel.FormatTreePath(CString.LoadString("IDS_OPTIONS_GENERAL_PANEL"), "DEFAULT_ROOT");
			sTreePath = GetMainFrame().GetArchive().GetValue("StartupNodeOptionsDlg", sDefault);
		}

		return sTreePath;
	}

	// -------------------------------------------------------------------------
	// SetStoredTreePath
	// -------------------------------------------------------------------------
	// Stores the last selected tree path in the archive
	//
	@Override
	protected void SetStoredTreePath(String sTreePath)
	{
		if (GetMainFrame() != null && GetMainFrame().GetArchive() != null)
		{
			String sDefault = CTreeCtrlModel.FormatTreePath(CString.LoadString("IDS_OPTIONS_GENERAL_PANEL"), "DEFAULT_ROOT");
			// This uses the same key and the same default as GetStoredTreePath, so the path
			// written here is the one read back on the next open.
			GetMainFrame().GetArchive().SetValue("StartupNodeOptionsDlg", sTreePath, sDefault);
		}
	}
}

//----[ EOF ]------------------------------------------------------------------
