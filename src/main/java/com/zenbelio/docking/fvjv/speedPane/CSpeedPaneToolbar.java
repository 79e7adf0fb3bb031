package com.zenbelio.docking.fvjv.speedPane;

import com.jidesoft.swing.JideButton;
import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.app.attrs.CActionLayoutToolbarAttr;
import com.zenbelio.app.dialogs.COptionsSpeedPanel;
import com.zenbelio.app.dialogs.COptionsToolbarSpeedPanel;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.fvjv.gui.frames.CFVJVCommandBar;
import com.zenbelio.fvjv.gui.frames.CMainToolbar;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The toolbar for the SpeedPane. 
 *
 */
public class CSpeedPaneToolbar extends CFVJVCommandBar {

	/**
	 * The key in the Layout File associated with this particular Toolbar instance.
	 */
	public static final String	DOCK_KEY_TOOLBAR = "Toolbar";
	
	/**
	 * The button that will allow the user to show or hide the legend.
	 */
    private JideButton		m_cShowLegendBtn;
    
    /**
     * The button that will allow the user to pause the data update.
     */
    private JideButton		m_cPauseBtn;
    
    /**
     * The button that will allow the user to resume the data update.
     */
    private JideButton		m_cResumeBtn;
    
    /**
     * The button that will allow the user to clear the data 
     */
    private JideButton		m_cClearDataBtn;

    /**
     * The button that will allow the user to add some test data 
     */
    private JideButton		m_cTestDataBtn;

	/**
	 * The menu item that will open the Options/Speed Panel Graph Options panel.
	 */
	private JMenuItem		m_cShowGraphOpts;

	/**
	 * @param sKey The DockingKey for the panel.
	 */
	public CSpeedPaneToolbar(String sKey) {
		super(sKey);
	}

	/**
	 * This method allows subclasses to initialize any objects that they have declared but not created.
	 */
	@Override
	protected void InitAttrs() {
		super.InitAttrs();

		// The label is fixed text and the button has no action until AddTestDataListener is
		// called.
		m_cTestDataBtn = new JideButton("Add Test Data");
		add(m_cTestDataBtn);
	}
	
	/**
	 * This method will return the CApp attribute key/id for the Customize tab in the Options Dialog that will control this 
	 * particular toolbar panel.
	 */
	@Override
	protected String GetCustomizeStartupKey() {
		return COptionsToolbarSpeedPanel.GetKey();
	}

	/**
	 * This method will return the 16x16 icon that will be used for the "Customize Toolbar" link.
	 */
	@Override
	protected ImageIcon FetchCustomizeImage() {
		return CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_TBAR_SPEED_PANE_16_PNG.GetFileName());
	}
	
	/**
	 * This method gives the derived class a chance to override any of the popup menus that are associated with the panel.
	 */
	@Override
	protected void InitContextMenuItems() {
		super.InitContextMenuItems();

		// 12301: speed pane graph options action
		m_cShowGraphOpts = new JMenuItem(CApp.GET_APP().GetAction(12301));
	}
	
	/**
	 * This method will create the popup menu in which the derived class may add its menu items.
	 * @param rPopMenu A JPopupMenu into which the derived class can add menu items.
	 */
	@Override
	protected void OnCreatePopupMenu(JPopupMenu rPopMenu)
	{
		// The graph options item and a separator go first, so they appear above the items the base
		// class adds.
		if (rPopMenu != null) {
			rPopMenu.add(m_cShowGraphOpts);
			rPopMenu.addSeparator();
		}

		super.OnCreatePopupMenu(rPopMenu);
	}
	
	/**
	 * This method will retrieve the toolbar attributes for this type of toolbar layout.
	 * @return The toolbar attributes associated with this type of Toolbar layout.
	 */
	@Override
	protected CActionLayoutToolbarAttr FetchToolbarAttr() {
		CActionLayoutToolbarAttr	rToolbarAttr	= null;

		// Returns null when no application instance exists.
		if (CApp.GET_APP() != null) {
			rToolbarAttr = CApp.GET_APP().GetAttr_ActionLayoutToolbarSpeed();
		}

		return rToolbarAttr;
	}
	
	/**
	 * This method will return the Toolbar components that are specific to the Speed pane.
	 * @return A list of all components to manage for this particular Toolbar panel.
	 */
	@Override
	protected Component[] GetAllComponents() {
		// The test data button is not listed, so it is never managed by the customizable layout;
		// it is added directly in InitAttrs. Entries may be null when their IDs were never
		// created.
		Component[]		aComps	= {
			m_cShowLegendBtn,
			m_cPauseBtn,
			m_cResumeBtn,
			m_cClearDataBtn
		};
		
		return aComps;
	}
	
	/**
	 * This method handles any message that has been sent to this component through the attribute/message system.
	 * <ul>
	 * <li> 12301 (speed pane options): Shows the options Graph Configuration page.
	 * </ul>
	 * @param rMsg The message to handle.
	 */
	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		// A null message is never handled here, so it is passed on to the base class unchanged.
		boolean	bHandled	= false;
		
		if (rMsg != null) {
			switch (rMsg.GetMsgID()) {
			// The context menu item for this ID is built from action 12301 in
			// InitContextMenuItems, so choosing it arrives here and is turned into a request that
			// opens the Speed Panel options page.
			case 12301:
				bHandled = true;
				// 2024: select the options pane with the given key
				CUIMessage	rUIMsg = new CUIMessage(
						2024,
						this,
						COptionsSpeedPanel.GetKey());

				// The message is built before the app check, so without an app the request is
				// silently dropped but still counts as handled and does not reach the base class.
				if (CApp.GET_APP() != null) {
					CApp.GET_APP().NewMessage(rUIMsg);
				}
				break;
			}
		}

		if (!(bHandled)) {
			super.OnMessage(rMsg);
		}
	}

	/**
	 * This is the method that Toolbar will call to create a component of ID the developer assigned.
	 * @param nMsgID The ID of the button that the component needs to sync up with when its clicked.
	 * @param bIsVisible True if the component should be visible.
	 */
	@Override
	protected void CreateToolbarComponent(int nMsgID, boolean bIsVisible) {
        // Unknown IDs create nothing, which leaves the matching field null and later makes
        // GetButton return null.
        switch (nMsgID) {
        case 12300: // show/hide legend
        	m_cShowLegendBtn = CreateJideButton(nMsgID, bIsVisible);
			break;
        case 12302: // pause
        	m_cPauseBtn = CreateJideButton(nMsgID, bIsVisible);
			break;
        case 12303: // resume
        	m_cResumeBtn = CreateJideButton(nMsgID, bIsVisible);
    		break;
        case 12304: // clear data
        	m_cClearDataBtn = CreateJideButton(nMsgID, bIsVisible);
    		break;
        }
	}

	/**
	 * Returns the specified button object based on the given msg id.
	 * 
	 * @param nMsgID The ID of the button we're looking for.
	 * @return JideButton If the msg id matches, the actual button object will 
	 *         be returned.
	 */
	protected JideButton GetButton(int nMsgID) {
		JideButton rBtn = null;
		
		// Returns null for any ID other than the four speed pane buttons, or when that button has
		// not been created yet.
		switch (nMsgID) {
        case 12300:
        	rBtn = m_cShowLegendBtn;
			break;
        case 12302:
        	rBtn = m_cPauseBtn;
			break;
        case 12303:
        	rBtn = m_cResumeBtn;
    		break;
        case 12304:
        	rBtn = m_cClearDataBtn;
    		break;
        }
		
		return rBtn;
	}
	
	/**
	 * This method will add a component with a specific ID that was created in the method 
	 *  CreateToolbarComponent() into this toolbar.
	 * @param nMsgID The ID of the button/item.
	 * @param bIsVisible True if the component should be visible.
	 */
	@Override
	protected void AddToolbarComponent(int nMsgID, boolean bIsVisible) {
        // IDs other than these four are ignored without calling the base class, unlike SetEnabled,
        // which forwards unknown IDs.
        switch (nMsgID) {
        case 12300:
        case 12302:
        case 12303:
        case 12304:{
        	// A null button here means CreateToolbarComponent was not called for this ID first;
        	// the assert only fires in debug builds and otherwise nothing is added.
        	JideButton rBtn = GetButton(nMsgID);
        	if (rBtn != null) {
        		rBtn.setVisible(bIsVisible);
        		add(rBtn);
        	} else {
				if (CAttr.DEBUG) {
					CDebugLog.ASSERT(CMainToolbar.class.getName(),
								CDebugLog.GetLineNumber(),
								"Programming error, the button doesn't match a MsgID.");
				}
			}
            break;
        }
        }
	}

	/**
	 * This method will enable your button with the specified ID.
	 * @param nMsgID The ID of the button/item.
	 * @param bIsEnabled True if the button/item should be enabled.
	 */
	@Override
	protected void SetEnabled(int nMsgID, boolean bIsEnabled) {
        switch (nMsgID) {
        case 12300:
        case 12302:
        case 12303:
        case 12304: {
        	JideButton rBtn = GetButton(nMsgID);
        	if (rBtn != null) {
        		rBtn.setEnabled(bIsEnabled);
        	} else {
				if (CAttr.DEBUG) {
					CDebugLog.ASSERT(CMainToolbar.class.getName(),
								CDebugLog.GetLineNumber(),
								"Programming error, the button doesn't match a MsgID.");
				}
			}
            break;
        }
        default:
    		super.SetEnabled(nMsgID, bIsEnabled);
    		break;
        }
	}

	/**
	 * Add the action listener for the test data button
	 * @param rListener the listener to add to the button
	 */
	protected void AddTestDataListener(ActionListener rListener) {
		// Listeners added before InitAttrs has run are dropped, because the button does not exist
		// yet.
		if (m_cTestDataBtn != null) {
			m_cTestDataBtn.addActionListener(rListener);
		}
	}
	
}
