package com.zenbelio.dialogs;

import com.zenbelio.attrs.CAttrs;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CCacheMsg;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class CRhinoPrefsTreePanel extends JPanel
{
	//Dialog size constants.
	public static final int		DLG_MIN_WIDTH		= 400;
	public static final int		DLG_MIN_HEIGHT		= 300;

	private String				m_sLookupKey;
	private String				m_sTitle;

	private JLabel				m_cHeaderIcon;
	private JTextPane			m_cHeaderMsg;
	private JSeparator			m_cHeaderSeparator;

	private Icon				m_TreeNodeIcon;

	/*****************************************************************************
	 * 								Constructors
	 ****************************************************************************/
	public CRhinoPrefsTreePanel(String sLookupKey, String sTitle) {
		super();

		_CRhinoPrefsTreePanel(sLookupKey, sTitle);
	}

	/**
	 * InitAttrs is called from the constructor, so a subclass override runs before that subclass's
	 * own field initializers.
	 */
	private void _CRhinoPrefsTreePanel(String sLookupKey, String sTitle) {
		//Store the lookup key and title of the preference dialog.
		m_sLookupKey = sLookupKey;
		m_sTitle = sTitle;

		//Initialize the attributes for the dialog.
		InitAttrs();
	}

	/**
	 * Initialize the attributes of the preference view.
	 */
	protected void InitAttrs() {
	}

	/**
	 * Called when the preference view is to be created.
	 */
	public void OnCreate() {
		//@formatter:off
		//Create the tree icon for the dialog.
		String sTreeNodeFileName = GetTreeNodeIconFileName();
		// Panels without a tree node icon file keep a null icon.
		if (sTreeNodeFileName != null) 
			SetTreeNodeIcon(CRhinoApp.GetImage(sTreeNodeFileName));
		
		//Create the controls for the header.
		m_cHeaderIcon = new JLabel();
		m_cHeaderMsg = new JTextPane();
		m_cHeaderSeparator = new JSeparator();

		//Add a listener to the header message control.
		if (GetHeaderMsgCtrl() != null) {
			CRhinoDialog.AddEscapeKeyListener(GetHeaderMsgCtrl());
			GetHeaderMsgCtrl().setEditable(false);
			GetHeaderMsgCtrl().setOpaque(false);
		}
		
		if (GetHeaderIconCtrl() != null) {
			//Center the header icon.
			GetHeaderIconCtrl().setHorizontalAlignment(SwingConstants.CENTER);

			//Initialize the image icon for the header.
			ImageIcon icoIcon = CRhinoApp.GetImage(GetHeaderIconFileName());
			GetHeaderIconCtrl().setIcon(icoIcon);

			//Set the preferred size of the header icon.
			if (icoIcon != null) {
				Dimension dimSize = new Dimension(icoIcon.getIconWidth(), icoIcon.getIconHeight());
				
				GetHeaderIconCtrl().setMinimumSize(dimSize);
				GetHeaderIconCtrl().setPreferredSize(dimSize);
				GetHeaderIconCtrl().setMaximumSize(dimSize);
			}
		}
		
		//Create the group layout manager for the dialog.	
		GroupLayout groupLayout = new GroupLayout(this);
		this.setLayout(groupLayout);
		
		//Setup the gap spacing for the dialog.
		groupLayout.setAutoCreateGaps(true);
		
		//Layout the horizontal sizing for the layout manager.
		groupLayout
			.setHorizontalGroup(groupLayout
				.createParallelGroup()
				.addGroup(groupLayout.createSequentialGroup()
					.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 
										Short.MAX_VALUE)
					.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 
										Short.MAX_VALUE))
				.addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 
									Short.MAX_VALUE));
			
		//Layout the vertical sizing for the layout manager.
		groupLayout
			.setVerticalGroup(groupLayout
				.createSequentialGroup()
				.addGroup(groupLayout.createParallelGroup()
					.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 
											GroupLayout.PREFERRED_SIZE)
					.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 
											GroupLayout.PREFERRED_SIZE))
				.addGap(10)
				.addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, 
											GroupLayout.PREFERRED_SIZE)
				.addGap(5));
		//@formatter:on

		//Set the minimum size of the preferences dialog.
		this.setMinimumSize(new Dimension(DLG_MIN_WIDTH, DLG_MIN_HEIGHT));
		// The preferred size is the minimum, so the panel opens at 400 by 300 unless its layout
		// asks for more.
		this.setPreferredSize(this.getMinimumSize());
	}

	/*****************************************************************************
	 * 							Getters / Setters
	 ****************************************************************************/
	/**
	 * Get the control for the header icon of the preference page.
	 * 
	 * @return the control for the header icon of the preference page.
	 */
	protected JLabel GetHeaderIconCtrl() {
		return m_cHeaderIcon;
	}

	/**
	 * Get the control for the header message of the preference page.
	 * 
	 * @return the control for the header message of the preference page.
	 */
	protected JTextPane GetHeaderMsgCtrl() {
		return m_cHeaderMsg;
	}

	/**
	 * Get the control for the header separator of the preference page.
	 * 
	 * @return the control for the header separator of the preference page.
	 */
	protected JSeparator GetHeaderSeparator() {
		return m_cHeaderSeparator;
	}

	/*****************************************************************************
	 * 								Public Methods
	 ****************************************************************************/
	public boolean ValidatePage() {
		return true;
	}

	/**
	 * Final so every page opens help the same way; pages choose the content by overriding
	 * GetHelpDoc and GetHelpNode. Without a running application nothing is shown.
	 */
	public final void OnHelp() {
		//DEBUG INFO message.
		if (CAttrs.DEBUG)
			CDebugLog.INFO("Show the help documentation.");

		if (CRhinoApp.GET_RHINO_APP() != null) {
			//Show the help document.
			CRhinoApp.GET_RHINO_APP().PostShowHelpDoc(GetHelpDoc(),
					GetHelpNode());
		}
	}

	protected String GetHelpDoc() {
		return null;
	}

	protected String GetHelpNode() {
		return "none";
	}

	/*****************************************************************************
	 * 						 Getters and Setters
	 ****************************************************************************/
	public String GetLookupKey() {
		return m_sLookupKey;
	}

	public String GetTitle() {
		return m_sTitle;
	}

	/*****************************************************************************
	 * 								Message Handling
	 ****************************************************************************/
	public void OnMessage(CAttrMsg rMsg) {
		if (rMsg != null) {
			switch (rMsg.GetMsgID()) {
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
					// Refresh the dialog.
					SwingUtilities.updateComponentTreeUI(this);
					break;
				case 4004:
					OnLoadAttrs();
					break;
				case 4005:
					OnSaveAttrs();
					break;
				case 4235:
					if (rMsg instanceof CCacheMsg) {
						CCacheMsg rCacheMsg = (CCacheMsg) rMsg;
						OnRecvCacheImage(rCacheMsg.GetFileName());
					}
					break;
			}
		}
	}

	protected void OnRecvCacheImage(String sFileName) {
		// GetHeaderIconFileName must not return null here; the label is repainted only for the
		// cache image it displays, and other cache arrivals are ignored.
		if (GetHeaderIconFileName().equals(sFileName))
			GetHeaderIconCtrl().repaint();
	}

	protected void OnSaveAttrs() {
	}

	protected void OnLoadAttrs() {
	}

	/*****************************************************************************
	 * 							Protected Methods
	 ****************************************************************************/
	protected String GetTreeNodeIconFileName() {
		return null;
	}

	protected String GetHeaderIconFileName() {
		return IRhinoConsts.CACHE_IMAGES_COMMON.IMG_RHINO_48x48_PNG.GetFileName();
	}

	/*****************************************************************************
	 * 						Getters and Setters
	 ****************************************************************************/
	/**
	 * Get the tree node icon for the preference panel.
	 * 
	 * @return the tree node icon for the preference panel.
	 */
	public Icon GetTreeNodeIcon() {
		return m_TreeNodeIcon;
	}

	/**
	 * Set the tree node icon for the preference panel.
	 * 
	 * @param rIcon the tree node icon to use for the preference panel.
	 */
	public void SetTreeNodeIcon(Icon rIcon) {
		m_TreeNodeIcon = rIcon;
	}
}
