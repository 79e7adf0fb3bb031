/*
 * Builds a modal preferences dialog: a category tree sits on the left and the settings panel for
 * the selected category on the right, above a separator and an OK/Cancel/Help row. Subclasses
 * register panels through AddTreePanel, either from the InitTreePanels hook that construction runs
 * last or later on. Each panel is stored in an insertion-ordered map under its lookup key,
 * formatted under the tree root, and the same string names its tree node. Selecting a node runs
 * valueChanged, which asks the shown panel to ValidatePage before SetCurTreePanel swaps the new
 * panel into the right-hand scroll pane. Messages and cached-image arrivals are passed on to the
 * tree and to every registered panel.
 */
package com.zenbelio.dialogs;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;
import com.zenbelio.ui.controls.CGradientLabel;
import com.zenbelio.ui.controls.CLinkLabel;
import com.zenbelio.ui.controls.CTreeCtrl;
import com.zenbelio.ui.controls.CTreeCtrlModel;
import com.zenbelio.ui.controls.CTwoToneLabel;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public abstract class CRhinoPrefsDlg extends CRhinoDialog
	implements TreeSelectionListener
{
	/**
	 * Takes the value of CAttr.DEBUG when the class is initialised. Within this class only GetKey
	 * reads it, to print a diagnostic when the panel map is null.
	 */
	public static boolean DEBUG = CAttr.DEBUG;
	public static final String URL_ZENBELIO = "http://www.company.example/";

	// Gaps around the perimeter of the whole dialog frame.
	public static final int GAP_FRAME = 6;
	/**
	 * All four frame gaps equal GAP_FRAME. Assign a different value to one side to move only that
	 * edge; each is used once, as an outer gap in OnCreate's layout.
	 */
	public static final int GAP_FRAME_NORTH = GAP_FRAME;
	public static final int GAP_FRAME_SOUTH = GAP_FRAME;
	public static final int GAP_FRAME_WEST = GAP_FRAME;
	public static final int GAP_FRAME_EAST = GAP_FRAME;

	// Gaps between the tree view (left) / content view (right).
	public static final int GAP_BETWEEN_PANES = 6;
	/**
	 * Vertical gap placed above each logo in the left column, below the tree scroll pane.
	 */
	public static final int GAP_BETWEEN_LOGOS = 3;

	// Dialog minimum width / height.
	public static final int DLG_MIN_WIDTH = 450;

	public static final int DLG_MIN_HEIGHT = 350;

	// Startup key to check.
	private String                                       m_sStartupKey;

	// Tree Panel.
	//@WBP.<Swing>.<ComponentReference>
	private JPanel                                      m_cTreeTitlePanel;
	//@WBP.</Swing>.<ComponentReference>
	//@WBP.<Swing>.<ComponentReference>
	private JLabel                                      m_cTreeTitleLabel;
	//@WBP.</Swing>.<ComponentReference>
	
	//@WBP.<Swing>.<ComponentReference>
	private JPanel                                      m_cTreePanel;
	//@WBP.</Swing>.<ComponentReference>
	
	//@WBP.<Swing>.<ComponentReference>
	private CTreeCtrl                                   m_cTree;
	//@WBP.</Swing>.<ComponentReference>
	//@WBP.<Swing>.<ComponentReference>
	private JScrollPane                                 m_cTreeScrollPane;
	//@WBP.</Swing>.<ComponentReference>

	//@WBP.<Swing>.<ComponentReference>
	private JLabel                                      m_cRhinoLogo;
	//@WBP.</Swing>.<ComponentReference>
	//@WBP.<Swing>.<ComponentReference>
	private JLabel                                      m_cResellerLogo;
	//@WBP.</Swing>.<ComponentReference>

	// Content Panel.
	//@WBP.<Swing>.<ComponentReference>
	private JPanel                                      m_cTreeNodePanel;
	//@WBP.</Swing>.<ComponentReference>
	//@WBP.<Swing>.<ComponentReference>
	private CGradientLabel                              m_cTreeNodeLabel;
	//@WBP.</Swing>.<ComponentReference>
	// Hosts the currently selected tree panel.
	//@WBP.<Swing>.<ComponentReference>
	private JScrollPane                                 m_cDynamicPanel;
	//@WBP.</Swing>.<ComponentReference>

	// Key has to be string; otherwise, you won't be able to look-up using
	// a passed in key (as against to navigating through iterators).
	private LinkedHashMap<String, CRhinoPrefsTreePanel> m_aTreePanels;

	/**
	 * The panel now shown in the dynamic scroll pane, or null before the first selection. Only
	 * SetCurTreePanel assigns it, and valueChanged validates it before letting the selection move
	 * away.
	 */
	private CRhinoPrefsTreePanel                         m_cCurTreePanel;

	// Button Panel.
	//@WBP.<Swing>.<ComponentReference>
	private JPanel                                      m_cBtnSeparatorPanel;
	//@WBP.</Swing>.<ComponentReference>
	//@WBP.<Swing>.<ComponentReference>
	private JPanel                                      m_cBtnPanel;
	//@WBP.</Swing>.<ComponentReference>
	//@WBP.<Swing>.<ComponentReference>
	private CTwoToneLabel                               m_cTextBanner;
	//@WBP.</Swing>.<ComponentReference>
	//@WBP.<Swing>.<ComponentReference>
	private JButton                                     m_cOKBtn;
	//@WBP.</Swing>.<ComponentReference>
	//@WBP.<Swing>.<ComponentReference>
	private JButton                                     m_cCancelBtn;
	//@WBP.</Swing>.<ComponentReference>
	//@WBP.<Swing>.<ComponentReference>
	private JButton                                     m_cHelpBtn;
	//@WBP.</Swing>.<ComponentReference>

	public CRhinoPrefsDlg(final Window wndOwner, String sTitle)
	{
		// This constructor defaults to DOCUMENT_MODAL. The other constructor lets the caller
		// choose the modality.
		super(wndOwner, sTitle, Dialog.ModalityType.DOCUMENT_MODAL);
		// Runs the whole UI build, including the InitTreePanels hook, inside the superclass
		// constructor. Any subclass override therefore runs before the subclass's own field
		// initialisers.
		_CRhinoPrefsDlg();
		return;
	}

	public CRhinoPrefsDlg(final Window wndOwner,
	        String sTitle, Dialog.ModalityType nModalType)
	{
		super(wndOwner, sTitle, nModalType);
		_CRhinoPrefsDlg();
		return;
	}

	private void _CRhinoPrefsDlg()
	{
		OnCreate();
		return;
	}

	private void OnCreate()
	{
		// Must be created first, because InitTreePanels at the end of OnCreate adds panels through
		// AddTreePanel, which needs this map.
		m_aTreePanels   = new LinkedHashMap<>();

		// Set the minimum size of the dialog.
		setMinimumSize(new Dimension(DLG_MIN_WIDTH, DLG_MIN_HEIGHT));

		//--------------------------------------------------------------------
		//                S E T T I N G   U P   C O M P O N E N T S
		//--------------------------------------------------------------------
		// Sets the dialog's title icon.
		InitTitleIcon();

		m_cTreeTitlePanel    = new JPanel();
		m_cTreeTitleLabel    = new JLabel(CString.LoadString("IDS_TREE_CATEGORY"));

		m_cTreePanel         = new JPanel();
		// The root name passed here must match the "DEFAULT_ROOT" used by AddTreePanel and
		// CheckStartupKey when they format keys. Otherwise map keys and tree paths will not line
		// up.
		m_cTree              = new CTreeCtrl(false, "DEFAULT_ROOT");

		// GetTreeCtrl can be overridden, so a null return is tolerated. In that case no selection
		// listener is attached and selecting categories never swaps panels.
		if (GetTreeCtrl() != null)
		{
			AddEscapeKeyListener(GetTreeCtrl());
			// Single selection keeps exactly one lead path, which valueChanged maps to one panel.
			GetTreeCtrl().getSelectionModel().setSelectionMode
				(TreeSelectionModel.SINGLE_TREE_SELECTION);
			GetTreeCtrl().addTreeSelectionListener(this);
		}

		m_cTreeScrollPane    = new JScrollPane(m_cTree);

		// Starts hidden. It becomes visible only if SetResellerLogo later receives a non-null
		// icon.
		m_cResellerLogo      = CreateLinkLabel
			(CString.LoadString("IDS_RESELLER_COMPANY_URL"));
		if (m_cResellerLogo != null)
		{
			m_cResellerLogo.setVisible(false);
		}

		m_cRhinoLogo         = CreateLinkLabel(URL_ZENBELIO);
		if (m_cRhinoLogo != null)
		{
			// Hidden until SetRhinoLogo() sets a logo.
			m_cRhinoLogo.setVisible(false);
		}
		
		m_cTreeNodePanel     = new JPanel();
		m_cTreeNodeLabel     = new CGradientLabel();
		// The title strip fades from black into the panel's own background, with white text on
		// top.
		m_cTreeNodeLabel.SetGradientColors(Color.BLACK, m_cTreeNodePanel.getBackground());
		m_cTreeNodeLabel.setForeground(Color.WHITE);

		m_cBtnSeparatorPanel = new JPanel();
		m_cTextBanner        = new CTwoToneLabel();
		m_cBtnPanel          = new JPanel();
		m_cOKBtn             = new JButton();
		SetBtnTxt(m_cOKBtn, CString.LoadString("IDS_OK", false));
		AddEscapeKeyListener(m_cOKBtn);
		m_cOKBtn             .addActionListener(this);
		m_cCancelBtn         = new JButton();
		SetBtnTxt(m_cCancelBtn, CString.LoadString("IDS_CANCEL", false));
		AddEscapeKeyListener(m_cCancelBtn);
		m_cCancelBtn         .addActionListener(this);
		m_cHelpBtn           = new JButton();
		SetBtnTxt(m_cHelpBtn, CString.LoadString("IDS_HELP_MENU", false));
		AddEscapeKeyListener(m_cHelpBtn);
		m_cHelpBtn           .addActionListener(this);

		// Borderless scroll pane that hosts the selected tree panel.
		m_cDynamicPanel      = new JScrollPane();
		// An empty border keeps the hosted panel flush with the title label above it.
		m_cDynamicPanel      .setBorder(BorderFactory.createEmptyBorder());

		//--------------------------------------------------------------------
		//     S E T T I N G   U P   C O N T A I N I N G   P A N E L S
		//--------------------------------------------------------------------
		// The main contentpane and UI.
		JPanel cPanel             = new JPanel();
		GroupLayout groupLayout     = new GroupLayout(cPanel);

		cPanel                    .setLayout(groupLayout);
		// Automatic gaps are off, so only the explicit gaps written in the groups below separate
		// the components.
		groupLayout               .setAutoCreateGaps(false);
		groupLayout               .setAutoCreateContainerGaps(false);

		// Init. each panel.
		InitCategoryLabelPanel(m_cTreeTitlePanel);
		// Give the logos a lowered bevel border.
		if (m_cResellerLogo != null)
		{
			m_cResellerLogo.setBorder(BorderFactory.createLoweredBevelBorder());
		}
		if (m_cRhinoLogo != null)
		{
			m_cRhinoLogo.setBorder(BorderFactory.createLoweredBevelBorder());
		}

		// Paint the logo.
		ImageIcon iRhinoLogo = CRhinoApp.GetImage
			(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ZENBELIO_LOGO_PNG.GetFileName());
		// Both logos get their icons before InitSelectionPanel lays them out. SetRhinoLogo goes
		// last because it also calls UpdateLogoSizes, which fixes the width of the logos and of
		// the tree scroll pane.
		SetResellerLogo(FetchResellerLogo());
		SetRhinoLogo(iRhinoLogo);
		// These panels are built before the outer groups below reference them. Each Init method
		// installs its own GroupLayout on the panel it is given.
		InitSelectionPanel(m_cTreePanel);
		InitTreeNodePanel(m_cTreeNodePanel);
		InitButtonSeparatorPanel(m_cBtnSeparatorPanel);
		InitButtons(m_cBtnPanel);

		// Horizontal
		groupLayout               .setHorizontalGroup
			(groupLayout          .createSequentialGroup()
			 .addGap(GAP_FRAME_WEST)
			 .addGroup(groupLayout.createParallelGroup()
				 .addComponent(m_cTreeTitlePanel,
                          GroupLayout.DEFAULT_SIZE,
                          GroupLayout.PREFERRED_SIZE,
						  Short.MAX_VALUE)
				 .addGroup(groupLayout.createSequentialGroup()
					.addComponent(m_cTreePanel,
						 GroupLayout.DEFAULT_SIZE,
	                     GroupLayout.PREFERRED_SIZE,
	                     GroupLayout.PREFERRED_SIZE)
				    .addGap(GAP_BETWEEN_PANES)
			        .addComponent(m_cTreeNodePanel,
                          GroupLayout.DEFAULT_SIZE,
                          GroupLayout.PREFERRED_SIZE,
						  Short.MAX_VALUE))
				 .addComponent(m_cBtnSeparatorPanel,
                          GroupLayout.DEFAULT_SIZE,
                          GroupLayout.PREFERRED_SIZE,
						  Short.MAX_VALUE)
				 .addComponent(m_cBtnPanel,
                          GroupLayout.DEFAULT_SIZE,
                          GroupLayout.PREFERRED_SIZE,
						  Short.MAX_VALUE))
			 .addGap(GAP_FRAME_EAST));
		// Vertical
		groupLayout               .setVerticalGroup
			(groupLayout          .createSequentialGroup()
			 .addGap(GAP_FRAME_NORTH)
			 .addComponent(m_cTreeTitlePanel,
                          GroupLayout.DEFAULT_SIZE,
                          GroupLayout.PREFERRED_SIZE,
						  GroupLayout.PREFERRED_SIZE)
			 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                          GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE)
			 .addGroup(groupLayout.createParallelGroup()
                 .addComponent(m_cTreePanel,
                          GroupLayout.DEFAULT_SIZE,
                          GroupLayout.PREFERRED_SIZE,
						  Short.MAX_VALUE)
                 .addComponent(m_cTreeNodePanel,
                          GroupLayout.DEFAULT_SIZE,
                          GroupLayout.PREFERRED_SIZE,
						  Short.MAX_VALUE))
			 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, 8)
			 .addComponent(m_cBtnSeparatorPanel,
                          GroupLayout.DEFAULT_SIZE,
                          GroupLayout.PREFERRED_SIZE,
                          GroupLayout.PREFERRED_SIZE)
			 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
			 .addComponent(m_cBtnPanel,
                          GroupLayout.DEFAULT_SIZE,
                          GroupLayout.PREFERRED_SIZE,
                          GroupLayout.PREFERRED_SIZE)
			 .addGap(GAP_FRAME_SOUTH)
			);
		setContentPane(cPanel);

		// Sets the dialog's default close operation.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		// This is the subclass hook for registering panels. The first panel added gets its node
		// selected by AddTreePanel.
		InitTreePanels();

		return;
	}

	/**
	 * The category title label fills this panel in both directions.
	 */
	protected void InitCategoryLabelPanel(JPanel rPanel)
	{
		if (rPanel != null)
		{
			GroupLayout groupLayout     = new GroupLayout(rPanel);

			rPanel                    .setLayout(groupLayout);
			groupLayout               .setAutoCreateGaps(false);
			groupLayout               .setAutoCreateContainerGaps(false);

			// Horizontal
			groupLayout               .setHorizontalGroup
				(groupLayout          .createSequentialGroup()
				 .addComponent(m_cTreeTitleLabel,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              Short.MAX_VALUE));
			// Vertical
			groupLayout               .setVerticalGroup
				(groupLayout          .createSequentialGroup()
				 .addComponent(m_cTreeTitleLabel,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              Short.MAX_VALUE));
		}

		return;
	}

	/**
	 * The gradient title sits at its preferred height, then an 8-pixel gap, then the dynamic
	 * scroll pane, which takes all remaining height and width.
	 */
	protected void InitTreeNodePanel(JPanel rPanel)
	{
		if (rPanel != null)
		{
			GroupLayout groupLayout     = new GroupLayout(rPanel);

			rPanel                    .setLayout(groupLayout);
			groupLayout               .setAutoCreateGaps(false);
			groupLayout               .setAutoCreateContainerGaps(false);

			// Horizontal
			groupLayout               .setHorizontalGroup
				(groupLayout          .createParallelGroup()
				 .addComponent(m_cTreeNodeLabel,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              Short.MAX_VALUE)
			     .addComponent(m_cDynamicPanel,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              Short.MAX_VALUE));
			// Vertical
			groupLayout               .setVerticalGroup
				(groupLayout          .createSequentialGroup()
 				 .addComponent(m_cTreeNodeLabel,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              GroupLayout.PREFERRED_SIZE)
			     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
			    		      8,
			    		      8)
			     .addComponent(m_cDynamicPanel,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              Short.MAX_VALUE));
		}
		
		return;
	}

	// This is the tree panel (TreeView, reseller and company logos).
	protected void InitSelectionPanel(JPanel rPanel)
	{
		if (rPanel != null)
		{
			GroupLayout groupLayout     = new GroupLayout(rPanel);

			rPanel                    .setLayout(groupLayout);
			groupLayout               .setAutoCreateGaps(false);
			groupLayout               .setAutoCreateContainerGaps(false);

			// Horizontal
			groupLayout               .setHorizontalGroup
				(groupLayout          .createParallelGroup()
				 .addComponent(m_cTreeScrollPane,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              Short.MAX_VALUE)
				 .addComponent(m_cResellerLogo,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              Short.MAX_VALUE)
				 .addComponent(m_cRhinoLogo,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              Short.MAX_VALUE));
			// Vertical
			groupLayout               .setVerticalGroup
				(groupLayout          .createSequentialGroup()
 				 .addComponent(m_cTreeScrollPane,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              Short.MAX_VALUE)
			     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
			    		      GAP_BETWEEN_LOGOS,
			    		      GAP_BETWEEN_LOGOS)
			     .addComponent(m_cResellerLogo,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              GroupLayout.PREFERRED_SIZE)
			     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
			    		      GAP_BETWEEN_LOGOS,
			    		      GAP_BETWEEN_LOGOS)
			     .addComponent(m_cRhinoLogo,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              GroupLayout.PREFERRED_SIZE));
		}

		return;
	}

	protected void InitEastPanel(JPanel rPanel)
	{
		return;
	}

	/**
	 * The horizontal separator stretches across the panel, with a minimum height of 3 pixels.
	 */
	protected void InitButtonSeparatorPanel(JPanel rPanel)
	{
		if (rPanel != null)
		{
			JSeparator cSep         = new JSeparator();
			cSep.setOrientation(SwingConstants.HORIZONTAL);
			GroupLayout groupLayout     = new GroupLayout(rPanel);

			rPanel                    .setLayout(groupLayout);
			groupLayout               .setAutoCreateGaps(false);
			groupLayout               .setAutoCreateContainerGaps(false);

			// Horizontal
			groupLayout               .setHorizontalGroup
				(groupLayout          .createSequentialGroup()
				 .addComponent(cSep,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              Short.MAX_VALUE));
			// Vertical
			groupLayout               .setVerticalGroup
				(groupLayout          .createSequentialGroup()
 				 .addComponent(cSep,
			              3,
			              GroupLayout.PREFERRED_SIZE,
			              GroupLayout.PREFERRED_SIZE));
		}

		return;
	}

	/**
	 * Override to make another button the root pane's default. InitButtons and PreSetVisible both
	 * install whatever this returns.
	 */
	protected JButton GetDefaultBtn()
	{
		return m_cOKBtn;
	}

	protected void InitButtons(JPanel rPanel)
	{
		if (rPanel != null)
		{
			// GetBannerText is an overridable hook. Like InitTreePanels, it is called during
			// construction.
			m_cTextBanner.setText(GetBannerText());
			// Set here and set again in PreSetVisible each time the dialog is shown.
			if (getRootPane() != null)
			{
				getRootPane().setDefaultButton(GetDefaultBtn());
			}

			GroupLayout groupLayout     = new GroupLayout(rPanel);

			rPanel                    .setLayout(groupLayout);
			groupLayout               .setAutoCreateGaps(false);
			groupLayout               .setAutoCreateContainerGaps(false);

			// Horizontal
			groupLayout               .setHorizontalGroup
				(groupLayout          .createSequentialGroup()
				 .addComponent(m_cTextBanner,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              Short.MAX_VALUE)

				 .addComponent(m_cOKBtn,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              GroupLayout.PREFERRED_SIZE)
			     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
				 .addComponent(m_cCancelBtn,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              GroupLayout.PREFERRED_SIZE)
			     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
				 .addComponent(m_cHelpBtn,
			              GroupLayout.DEFAULT_SIZE,
			              GroupLayout.PREFERRED_SIZE,
			              GroupLayout.PREFERRED_SIZE));
			// Vertical
			groupLayout               .setVerticalGroup
				(groupLayout          .createSequentialGroup()
 				 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
							   1,
							   1
			                   )
				 .addGroup(groupLayout.createParallelGroup()
 				           .addComponent(m_cTextBanner,
			                     GroupLayout.DEFAULT_SIZE,
			                     GroupLayout.PREFERRED_SIZE,
			                     Short.MAX_VALUE)
 				           .addComponent(m_cOKBtn,
 			                     GroupLayout.DEFAULT_SIZE,
			                     GroupLayout.PREFERRED_SIZE,
			                     GroupLayout.PREFERRED_SIZE)
			               .addComponent(m_cCancelBtn,
			                     GroupLayout.DEFAULT_SIZE,
			                     GroupLayout.PREFERRED_SIZE,
			                     GroupLayout.PREFERRED_SIZE)
			               .addComponent(m_cHelpBtn,
			                     GroupLayout.DEFAULT_SIZE,
			                     GroupLayout.PREFERRED_SIZE,
			                     GroupLayout.PREFERRED_SIZE)
			              )
			     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
					   1,
					   1
				                 )
				);
		}

		return;
	}

	/**
	 * A null component is ignored. A null icon clears the image and hides the label, so the left
	 * column loses that row.
	 */
	private void SetLogo(JLabel rComp, ImageIcon rLogo)
	{
		if (rComp != null)
		{
			// Set the image; show the control only when there is one.
			rComp.setIcon(rLogo);
			rComp.setVisible(rLogo != null);
		}

		return;
	}

	public void SetResellerLogo(ImageIcon rLogo)
	{
		SetLogo(m_cResellerLogo, rLogo);

		return;
	}

	/**
	 * Unlike SetResellerLogo, this also recomputes the logo and tree widths from the new icon. A
	 * null icon hides the logo and leaves the earlier sizes unchanged.
	 */
	public void SetRhinoLogo(ImageIcon rLogo)
	{
		SetLogo(m_cRhinoLogo, rLogo);

		UpdateLogoSizes();

		return;
	}

	private JLabel GetLogoCtrl()
	{
		return m_cRhinoLogo;
	}

	private JLabel GetResellerLogoCtrl()
	{
		return m_cResellerLogo;
	}

	/**
	 * Builds the clickable logo label for the given URL, centred. The paint override below fills
	 * its background before the label draws.
	 */
	private CLinkLabel CreateLinkLabel(String sURL)
	{
		CLinkLabel cLinkLabel = new CLinkLabel(sURL)
		{
			@Override
			protected void paintComponent(Graphics rGraphics)
			{
				// Both gradient endpoints are white, so the fill is a solid white over the full
				// bounds. The previous paint is restored before super.paintComponent so the
				// label's own drawing is unaffected.
				Graphics2D  g2d             = (Graphics2D) rGraphics;
				Paint       oldPaint        = g2d.getPaint();
				int         nWidth          = getWidth();
				int         nHeight         = getHeight();
				// Fill the background before painting the label.
				GradientPaint paint         =
					new GradientPaint(0, 0,
							Color.WHITE,
							nWidth, nHeight,
							Color.WHITE, true);
				g2d                         .setPaint(paint);
				g2d                         .fillRect(0, 0, nWidth, nHeight);
				g2d                         .setPaint(oldPaint);
				super.paintComponent(rGraphics);
				return;
			}
		};
		cLinkLabel.setHorizontalAlignment(JLabel.CENTER);
		return cLinkLabel;
	}

	@Override
	public void actionPerformed(ActionEvent rEvent)
	{
		// Buttons are matched by identity against the three fields. Events from any other source,
		// or a null event, do nothing.
		if (rEvent == null)
		{
			// Invalid argument.
		}
		else if (rEvent.getSource() == m_cOKBtn)
		{
			OnOK();
		}
		else if (rEvent.getSource() == m_cCancelBtn)
		{
			OnCancelBtn();
		}
		else if (rEvent.getSource() == m_cHelpBtn)
		{
			OnHelpBtn();
		}

		return;
	}

	/**
	 * Passes 0 to the base class's OnClose. Cancel passes 2; Help does not close the dialog.
	 */
	protected void OnOK()
	{
		OnClose(0);
		return;
	}

	protected void OnCancelBtn()
	{
		OnClose(2);
		return;
	}

	/**
	 * Help is delegated to the panel now shown. With no panel selected the button does nothing.
	 */
	protected void OnHelpBtn()
	{
		// Invoke help on the selected pane, if any.
		if (GetCurTreePanel() != null)
		{
			GetCurTreePanel().OnHelp();
		}
		
		return;
	}

	protected CTreeCtrl GetTreeCtrl()
	{
		return m_cTree;
	}

	@Override
    public void valueChanged(TreeSelectionEvent rTreeEvent)
	{
		if (rTreeEvent != null)
		{
			// This is null when the selection is cleared, and then nothing changes.
			TreePath rNewTreePath = rTreeEvent.getNewLeadSelectionPath();

			if (rNewTreePath != null &&
				GetTreeCtrl() != null)
			{
				// The tree formats the path into the same string form that AddTreePanel used as a
				// map key, so the lookup finds the panel for that node. A node with no registered
				// panel yields null, which SetCurTreePanel shows as an empty pane with a blank
				// title.
				String sSelTreePath = GetTreeCtrl().FormatTreePath(rNewTreePath);
				if (GetTreePanels() != null)
				{
					CRhinoPrefsTreePanel cNewPanel =
						(CRhinoPrefsTreePanel) GetTreePanels().get(sSelTreePath);
					boolean          bChangePanel = true;
					// With no current panel there is nothing to validate, so the switch always
					// goes ahead.
					if (GetCurTreePanel() != null)
					{
						bChangePanel = GetCurTreePanel().ValidatePage();
					}
					if (bChangePanel)
					{
						// Feedback that we are selecting another item.
						SetCurTreePanel(cNewPanel);
					}
					else
					{
						// The current page is invalid; go back to it.
						GetTreeCtrl().SetSelectionPath(GetKey(GetCurTreePanel()));
					}
				}
			}
		}

		return;
	}

	protected LinkedHashMap<String, CRhinoPrefsTreePanel> GetTreePanels()
	{
		return m_aTreePanels;
	}

	/**
	 * A linear search of the map by reference identity, not equals, skipping null or empty keys.
	 * It returns the first matching formatted key, or null if the panel is not registered.
	 */
	protected String GetKey(JPanel rTreePanel)
	{
		String                                sRetKey = null;
		LinkedHashMap<String, CRhinoPrefsTreePanel> aTreePanels = GetTreePanels();

		if (aTreePanels != null)
		{
			Collection<String>             aKeys = aTreePanels.keySet();
			Iterator<String>               itr = aKeys.iterator();
			while (itr.hasNext())
			{
				String sKey = itr.next();
				if (sKey != null && !sKey.isEmpty())
				{
					if (aTreePanels.get(sKey) == rTreePanel)
					{
						sRetKey = sKey;
						break;
					}
				}
			}
		}
		else
		{
			if (DEBUG)
			{
				System.out.println
					("ASSERT:  Programming error, aTreePanels = null");
			}
		}

		return sRetKey;
	}

	//--------------------------------------------------------------------
	//                       A D D   T R E E   P A N E L
	//--------------------------------------------------------------------
	// Description : Adds a tree panel.
	// Input       : rTreePanel - Panel to add.
	// Output      : none
	// Return      : true if the panel was added.
	//--------------------------------------------------------------------
	public boolean AddTreePanel(CRhinoPrefsTreePanel rTreePanel)
	{
		boolean bAdded = false;

		if (rTreePanel != null)
		{
			// A panel with a null or empty lookup key is rejected and false is returned.
			String sKey = rTreePanel.GetLookupKey();
			if (sKey != null && !sKey.isEmpty())
			{
				// Adds the settings panel into the tree.
				LinkedHashMap<String, CRhinoPrefsTreePanel> aTreePanels = GetTreePanels();

				if (aTreePanels != null)
				{
					boolean bCanAdd = true;

					// The key is formatted so it gets added to the tree
					// underneath the root node.
					sKey = CTreeCtrlModel.FormatTreePath(sKey, "DEFAULT_ROOT");

					// A key already mapped to a non-null panel blocks the add. A key present with
					// a null value is overwritten, and its node is added to the tree again.
					if (aTreePanels.containsKey(sKey))
					{
						Object objVal = aTreePanels.get(sKey);
						if (objVal != null)
						{
							// We already have a node for this prefs panel, don't add again.
							bCanAdd = false;
						}
					}

					if (bCanAdd)
					{
						// The size is taken before put, so 0 means this is the first panel
						// registered.
						int           nSize     = aTreePanels.size();

						// Add to hash table.
						aTreePanels.put(sKey, rTreePanel);

						if (GetTreeCtrl() != null)
						{
							// Add to the tree.
							GetTreeCtrl().AddNode(sKey, rTreePanel.GetTreeNodeIcon());
							// Select the node.
							if (nSize < 1)
							{
								// Select the first node only.
								GetTreeCtrl().SetSelectionPath(sKey);
							}
						}

						bAdded = true;
					}
				}
			}
		}

		return bAdded;
	}

	protected CRhinoPrefsTreePanel GetCurTreePanel()
	{
		return m_cCurTreePanel;
	}

	protected JScrollPane GetDynamicPanel()
	{
		return m_cDynamicPanel;
	}

	/**
	 * The old panel is hidden and removed from the viewport before the new one is installed. Only
	 * one panel is ever the viewport's view. A null new panel leaves the pane empty and the title
	 * blank.
	 */
	private void SetCurTreePanel(CRhinoPrefsTreePanel rNewPanel)
	{
		if (GetDynamicPanel() != null)
		{
			if (GetCurTreePanel() != null)
			{
				GetCurTreePanel().setVisible(false);
				// Hides this panel.
				GetDynamicPanel().getViewport().setView(null);
			}
			m_cCurTreePanel = rNewPanel;

			m_cTreeNodeLabel.SetText(rNewPanel != null ? rNewPanel.GetTitle() : "");

			if (GetCurTreePanel() != null)
			{
				GetCurTreePanel().setVisible(true);
				// Show the new panel in the dynamic panel.
				GetDynamicPanel().getViewport().setView(GetCurTreePanel());
				// Revalidates the scroll pane so it lays out the newly set view and its
				// scrollbars.
				GetDynamicPanel().validate();
			}
		}

		return;
	}

	/**
	 * Does nothing here. Subclasses override it to call AddTreePanel for each category; it runs
	 * once, at the end of construction.
	 */
	protected void InitTreePanels()
	{
		// Subclasses add their tree panels here.

		return;
	}

	// Accessors.
	protected JButton GetOKBtn()
	{
		return m_cOKBtn;
	}

	protected JButton GetCancelBtn()
	{
		return m_cCancelBtn;
	}

	protected JButton GetHelpBtn()
	{
		return m_cHelpBtn;
	}

	//--------------------------------------------------------------------
	//                       G E T   B A N N E R   T E X T
	//--------------------------------------------------------------------
	// Description : Returns back the banner text shown on the bottom left
	//               corner of the dialog.
	// Input       : none
	// Output      : none
	// Return      : The banner text.
	//--------------------------------------------------------------------
	protected String GetBannerText()
	{
		return CRhinoApp.GetAppNameAndVersion();
	}

	/**
	 * The default of null keeps the reseller logo hidden. Overrides are called during
	 * construction, before the layout is built.
	 */
	protected ImageIcon FetchResellerLogo()
	{
		return null;
	}

	//--------------------------------------------------------------------
	//                             O N   M E S S A G E
	//--------------------------------------------------------------------
	// Description : Handles catching messages.
	// Input       : rMsg                 - Message object.
	// Output      : none
	// Return      : none
	//--------------------------------------------------------------------
	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		// Invoke the base class.
		super.OnMessage(rMsg);

		// The order is base class, tree, then each registered panel in insertion order. Panels not
		// now shown still receive the message.
		if (GetTreeCtrl() != null)
		{
			GetTreeCtrl().OnMessage(rMsg);
		}
		LinkedHashMap<String, CRhinoPrefsTreePanel> aTreePanels = GetTreePanels();

		if (aTreePanels != null)
		{
			Collection<String>             aKeys = aTreePanels.keySet();
			Iterator<String>               itr = aKeys.iterator();

			while (itr.hasNext())
			{
				String sKey = itr.next();
				CRhinoPrefsTreePanel             rPanel = aTreePanels.get(sKey);

				if (rPanel != null)
				{
					// Propagate the event on.
					rPanel.OnMessage(rMsg);
				}
			}
		}

		if (rMsg != null)
		{
			switch (rMsg.GetMsgID())
			{
				// Update the look-and-feel.
				case 3010:
				case 3202:
				case 3203:
				case 3204:
				case 3205:
				case 3207:
				case 3208:
				case 3211:
				case 3212:
				case 3213:
				case 3215:
				case 3217:
				case 3218:
				case 3219:
				{
					// This refreshes only the components currently in the dialog's hierarchy, so
					// only the shown panel among the registered ones. The other panels got the
					// message in the loop above.
					SwingUtilities.updateComponentTreeUI(this);
				}
				break;

				default:
				{
					// Ignore the event.
				}
				break;
			}
		}
		return;
	}

	//--------------------------------------------------------------------
	//                        O N   R E C V   C A C H E   I M A G E
	//--------------------------------------------------------------------
	// Description : Overrides the base class for CRhinoDialog, which is 
	//               invoked when a cached image is received.
	// Input       : sFileName      - String of the file name.
	// Output      : none
	// Return      : none
	//--------------------------------------------------------------------
	@Override
	protected void OnRecvCacheImage(String sFileName)
	{
		// Invoke the base class.
		super.OnRecvCacheImage(sFileName);

		// Each logo is only repainted when its image file arrives. The icons themselves were set
		// in OnCreate.
		if (IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ZENBELIO_LOGO_PNG.GetFileName().equals(sFileName))
		{
			m_cRhinoLogo.repaint();
		}

		IRhinoConsts.CACHE_IMAGES_COMMON rImage             = null;

		// The reseller image comes from the application instance. When that instance or its image
		// is null, the reseller logo is never repainted here.
		if (CRhinoApp.GET_RHINO_APP() != null)
		{
			rImage =
				CRhinoApp.GET_RHINO_APP().GetResellerImage();
		}

		if (rImage != null &&
			rImage.GetFileName().equals(sFileName))
		{
			m_cResellerLogo.repaint();
		}

		LinkedHashMap<String, CRhinoPrefsTreePanel> aTreePanels            = GetTreePanels();

		if (aTreePanels != null)
		{
			// Repaint the tree if the image is one of its node icons.
			Set<String>                    aKeys              =
				aTreePanels.keySet();
			Iterator<String>               aKeyItr            = aKeys.iterator();

			while (aKeyItr.hasNext())
			{
				String             sKey = aKeyItr.next();
				CRhinoPrefsTreePanel rPanel = null;

				if (sKey != null && !sKey.isEmpty())
				{
					rPanel = aTreePanels.get(sKey);
					if (rPanel != null)
					{
						// Check to see if it's the same image.
						String sIconName = rPanel.GetTreeNodeIconFileName();
						if (sIconName != null)
						{
							if (sIconName.equals(sFileName))
							{
								// One tree repaint redraws every node, so the loop stops at the
								// first panel whose icon file matches.
								GetTreeCtrl().repaint();
								break;
							}
						}
					}
				}
			}
		}

		return;
	}

	/**
	 * Without a logo icon, the width comes from the image constant's declared width. Otherwise it
	 * is the icon width plus the left and right border insets. For example, a 180-pixel icon
	 * inside the 2-pixel lowered bevel border gives 184.
	 */
	protected int GetTreeSizeWidth()
	{
		int       nWidth = IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ZENBELIO_LOGO_PNG.GetWidth();

		if (GetLogoCtrl() != null &&
			GetLogoCtrl().getIcon() != null)
		{
			// Use the width of the logo plus its border.
			nWidth = GetLogoCtrl().getIcon().getIconWidth();
			if (GetLogoCtrl().getBorder() != null)
			{
				Insets rInsets = GetLogoCtrl().getBorder().getBorderInsets(GetLogoCtrl());

				if (rInsets != null)
				{
					nWidth += (rInsets.left + rInsets.right);
				}
			}
		}

		return nWidth;
	}

	/**
	 * Called only from SetRhinoLogo, and a no-op while the logo has no icon. Both logos take the
	 * width from GetTreeSizeWidth and the Rhino logo's icon height. The reseller logo is sized the
	 * same even if its own icon differs.
	 */
	private void UpdateLogoSizes()
	{
		if (GetLogoCtrl() != null &&
			GetLogoCtrl().getIcon() != null)
		{
			int nWidth  = GetTreeSizeWidth();
			int nHeight = GetLogoCtrl().getIcon().getIconHeight();
			GetLogoCtrl().setMinimumSize(new Dimension(nWidth, nHeight));
			GetLogoCtrl().setPreferredSize(new Dimension(nWidth, nHeight));
			GetLogoCtrl().setSize(new Dimension(nWidth, nHeight));
			if (GetResellerLogoCtrl() != null)
			{
				GetResellerLogoCtrl().setMinimumSize
					(new Dimension(nWidth, nHeight));
				GetResellerLogoCtrl().setPreferredSize
					(new Dimension(nWidth, nHeight));
				GetResellerLogoCtrl().setSize(new Dimension(nWidth, nHeight));
			}
			// The 100-pixel height is only a minimum and preferred size. The outer vertical group
			// lets the tree pane stretch, while this width fixes the left column.
			if (GetTreePaneCtrl() != null)
			{
				GetTreePaneCtrl().setMinimumSize
					(new Dimension(nWidth, 100));
				GetTreePaneCtrl().setPreferredSize
					(new Dimension(nWidth, 100));

				GetTreePaneCtrl().setSize
					(new Dimension(nWidth, 100));
			}
		}

		return;
	}

	protected JScrollPane GetTreePaneCtrl()
	{
		return m_cTreeScrollPane;
	}

	@Override
	protected void PreSetVisible(boolean bVisible)
	{
		super.PreSetVisible(bVisible);
		
		// Showing reinstalls the default button and applies any startup key. Hiding clears the
		// key, so SetInitialStartupKey must be called again before each show that needs one.
		if (bVisible)
		{
			// Reset the default button.
			if (getRootPane() != null)
			{
				getRootPane().setDefaultButton(GetDefaultBtn());
			}
			
			// Check whether or not the passed in startup key was set.
			CheckStartupKey();
		}
		else
		{
			// Clear the startup key we may have remembered.
			SetInitialStartupKey(null);
		}
		return;
	}

	/**
	 * A null or empty key does nothing. Otherwise the key is formatted under "DEFAULT_ROOT", as in
	 * AddTreePanel, before being handed to the tree.
	 */
	private void CheckStartupKey()
	{
		if (m_sStartupKey != null &&
			!m_sStartupKey.isEmpty())
		{
			if (GetTreeCtrl() != null)
			{
				String sKey = CTreeCtrlModel.FormatTreePath(m_sStartupKey, "DEFAULT_ROOT");
				GetTreeCtrl().CheckStartupKey(sKey);
			}
		}
		return;
	}
	
	/**
	 * Only stored here. It takes effect the next time the dialog is shown, through PreSetVisible,
	 * and is cleared when the dialog is hidden.
	 */
	public void SetInitialStartupKey(String sStartupKey)
	{
		// Remember the key for when we are shown.
		m_sStartupKey = sStartupKey;
		return;
	}
}
