/*
 * Abstract command bar for a file browser panel that builds, places, enables and checks its
 * toolbar items by message ID. For any ID, CreateToolbarComponent must run before
 * AddToolbarComponent, because the latter adds the fields the former fills and dereferences some
 * of them directly. ID 3243 yields a split button holding a view menu and a thumbnail submenu;
 * 12230 yields a back button and a forward split button together; 12012 yields a lock-navigation
 * split button whose target frame is set again in OnInitialUpdate. SetEnabled and SetSelected map
 * later state changes onto those components, and subclasses say through IsLocal which kind of
 * panel the bar serves.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideMenu;
import com.jidesoft.swing.JideSplitButton;
import com.zenbelio.app.CApp;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.docking.CRhinoSplitBtn;
import com.zenbelio.fvjv.gui.frames.CFVJVCommandBar;
import com.zenbelio.fvjv.gui.frames.CMainToolbar;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoAction;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public abstract class CBrowserToolbar extends CFVJVCommandBar
{
    /**
     * Each field stays null until CreateToolbarComponent has built its message ID; a view or
     * thumbnail menu item also stays null when its action is missing.
     */
    private JideButton                  m_cBackBtn;
    private JideSplitButton             m_cForwardBtn;
    private JideButton                  m_cUpDirBtn;
    private JideButton                  m_cNewFolderBtn;
    private JideButton                  m_cDeleteBtn;
    private JideSplitButton             m_cViewsBtn;
    private JCheckBoxMenuItem           m_cViewLargeIcons;
    private JCheckBoxMenuItem           m_cViewSmallIcons;
    private JCheckBoxMenuItem           m_cViewListIcons;
    private JCheckBoxMenuItem           m_cViewDetailsIcons;
    private JCheckBoxMenuItem           m_cViewThumbs75;
    private JCheckBoxMenuItem           m_cViewThumbs100;
    private JCheckBoxMenuItem           m_cViewThumbs150;
    private JCheckBoxMenuItem           m_cViewThumbs200;
    private JCheckBoxMenuItem           m_cViewThumbs250;
    private JideButton                  m_cSyncFoldersBtn;
    private JideButton                  m_cRenameBtn;
    private JideButton                  m_cPropertiesBtn;
    private CRhinoSplitBtn              m_cLockNavBtn;
		
	
    
	/**************************************************************************************
	 * Method:
	 * 		CBrowserToolbar
	 * Description:
     *      Constructor
	 * Parameters:
	 * 		1. 	String sKey (IN)	-	The key that identifies this object.
	 * Returns:
	 * 		N/A
	 * Notes:
	 ***************************************************************************************/ 
    public
    CBrowserToolbar(String sKey)
    {
        super(sKey);
    } //CBrowserToolbar
    




    /**************************************************************************************
	 * Method:
	 * 		IsLocal
	 * Description:
     *      Returns true if this toolbar is for a local panel.
	 * Parameters:
	 * 		N/A
	 * Returns:
	 * 		boolean
	 * Notes:
	 ***************************************************************************************/ 
    protected abstract
    boolean
    IsLocal();




    /**************************************************************************************
	 * Method:
	 * 		GetAllComponents
	 * Description:
     *      Returns all the components in this toolbar.  Components that haven't been
     *      created yet are null entries in the array.
	 * Parameters:
	 * 		N/A
	 * Returns:
	 * 		Component[]
	 * Notes:
	 ***************************************************************************************/ 
    @Override
    protected
    Component[]
    GetAllComponents()
    {
        // Lists only the ten top-level components. The nine check items sit inside the views
        // button menu and are reached through SetSelected instead.
        Component[] aComps = {m_cBackBtn, m_cForwardBtn, m_cUpDirBtn, m_cNewFolderBtn, 
                              m_cDeleteBtn, m_cViewsBtn, m_cSyncFoldersBtn, m_cRenameBtn, 
                              m_cPropertiesBtn, m_cLockNavBtn };
		return (aComps);
    } //GetAllComponents
    
    
    
    
    
    
    /**************************************************************************************
	 * Method:
	 * 		GetForwardBtn()
	 * Description:
     *      Returns the handle to the forward button.
	 * Parameters:
	 * 		N/A
	 * Returns:
	 * 		JideSplitButton
	 * Notes:
	 ***************************************************************************************/ 
    public
    JideSplitButton
    GetForwardBtn()
    {
        // Null until ID 12230 has been built.
        return (m_cForwardBtn);
    } //GetForwardBtn
    
    
    
    
    
	/**************************************************************************************
	 * Method:
	 * 		OnInitialUpdate
	 * Description:
     *      Call to do OnInitialUpdate processing.
	 * Parameters:
	 * 		N/A
	 * Returns:
	 * 		void
	 * Notes:
	 ***************************************************************************************/ 
    @Override
    protected
    void
    OnInitialUpdate()
    {
        super.OnInitialUpdate();
        // Re-points the button at the CNestedBrowserFrame found from the toolbar's current
        // position in the hierarchy, which can differ from the one looked up when the button was
        // built in CreateToolbarComponent.
        if (m_cLockNavBtn != null) {
            m_cLockNavBtn.SetDockFrameSource(GetNestedBrowserFrame());
        }
    } //OnInitialUpdate
    
    
    
    
    
    /**************************************************************************************
	 * Method:
	 * 		OnMessage
	 * Description:
     *      Called to process a CAttrMsg.
	 * Parameters:
	 * 		1. 	CAttrMsg rMsg (IN)	-	The message to process.
	 * Returns:
	 * 		void
	 * Notes:
	 ***************************************************************************************/ 
    @Override
    public
    void
    OnMessage(CAttrMsg rMsg)
    {
        boolean     bHandled = false;
        
        if (rMsg != null) {
            // Messages 12202, 19100 and 19102 go only to the lock-navigation button and bypass the
            // base command bar. Every other message, including a null one, goes to the base first
            // and then also to the button.
            switch (rMsg.GetMsgID()) {
            case 12202:
            case 19100:
            case 19102:
                bHandled = true;
                if (m_cLockNavBtn          != null) m_cLockNavBtn.OnMessage(rMsg);
                break;
            default:
                break;
            }
        }

        if (!bHandled) {
            super.OnMessage(rMsg);
            if (m_cLockNavBtn          != null) m_cLockNavBtn.OnMessage(rMsg);
        }
    } //OnMessage
    
    
    
    
    
    /**************************************************************************************
	 * Method:
	 * 		GetDockFrame
	 * Description:
     *      Returns the parent of type DockableFrame that this toolbar is held in, if any.
	 * Parameters:
	 * 		N/A
	 * Returns:
	 * 		DockableFrame
	 * Notes:
	 ***************************************************************************************/ 
    protected
    DockableFrame
    GetDockFrame()
    {
		DockableFrame rRetDockFrame = null;
		// getAncestorOfClass walks up the parent chain to the nearest DockableFrame, so the result
		// is null until the toolbar has been added inside one.
		DockableFrame rFrame = (DockableFrame) SwingUtilities.getAncestorOfClass(DockableFrame.class, this);
		if(rFrame != null) rRetDockFrame = rFrame;
		return (rRetDockFrame);
    } //GetDockFrame
    
    
    
    
    
    /**************************************************************************************
	 * Method:
	 * 		GetNestedBrowserFrame
	 * Description:
     *      Returns the parent of type CNestedBrowserFrame that this toolbar is held in, if any.
	 * Parameters:
	 * 		N/A
	 * Returns:
	 * 		CNestedBrowserFrame
	 * Notes:
	 ***************************************************************************************/ 
    protected
    CNestedBrowserFrame
    GetNestedBrowserFrame()
    {
		CNestedBrowserFrame rRetDockFrame = null;
		// Same parent-chain search as GetDockFrame, stopping at the nearest CNestedBrowserFrame;
		// null while the toolbar has no such ancestor.
		CNestedBrowserFrame rFrame = (CNestedBrowserFrame) SwingUtilities.getAncestorOfClass(CNestedBrowserFrame.class, this);
		if(rFrame != null) rRetDockFrame = rFrame;
		return (rRetDockFrame);
    } //GetNestedBrowserFrame
    
	
    
    
	/**
	 * Builds the component or components for one message ID without adding them to the bar. IDs
	 * not listed in the switch are ignored.
	 */
	@Override
	protected
    void
    CreateToolbarComponent(int nMsgID, boolean bIsVisible)
    {
        switch (nMsgID) {
	        case 3243:
	            // The split button's main action is 3243 itself; its drop-down receives the view
	            // items and the thumbnail submenu built below.
	            m_cViewsBtn = new JideSplitButton(GetAction(3243));
	            m_cViewsBtn.setVisible(bIsVisible);
	            {
	                // The four layout modes become check items placed directly in the views button
	                // menu. Each item is registered with its action through AddOwner. An ID whose
	                // action is missing is skipped, and its field stays null.
	                int[] anViewItems = { 3244,
	                                      3245,
	                                      3246,
	                                      3247,
	                                     };
	                for (int nIdx=0; nIdx<anViewItems.length; nIdx++) {
	                    CRhinoAction    rAction = GetAction(anViewItems[nIdx]);
	                    if (rAction != null) {
	                        JCheckBoxMenuItem           rMenuItem = null;
	                        switch (anViewItems[nIdx]) {
	                        case 3244:
	                            m_cViewLargeIcons = new JCheckBoxMenuItem(rAction);
	                            rMenuItem = m_cViewLargeIcons;
	                            break;
	                            
	                        case 3245:
	                            m_cViewSmallIcons = new JCheckBoxMenuItem(rAction); 
	                            rMenuItem = m_cViewSmallIcons;
	                            break;
	                            
	                        case 3246:
	                            m_cViewListIcons = new JCheckBoxMenuItem(rAction); 
	                            rMenuItem = m_cViewListIcons;
	                            break;
	                            
	                        case 3247:
	                            m_cViewDetailsIcons = new JCheckBoxMenuItem(rAction); 
	                            rMenuItem = m_cViewDetailsIcons;
	                            break;
	                        }
	                        if (rMenuItem != null) {
	                            rAction.AddOwner(rMenuItem);
	                            m_cViewsBtn.add(rMenuItem);
	                        }
	                    }
	                }
	                // The thumbnail submenu is added to the views menu even when none of its five
	                // items can be built.
	                JideMenu                rThumbMenu = new JideMenu(GetAction(3248));
	                m_cViewsBtn.add(rThumbMenu);
	                // Follows the same pattern as the view items, but the items go into the
	                // submenu, and IDs 3249 to 3253 map in order onto the five m_cViewThumbs
	                // fields.
	                int[] anThumbItems = { 3249,
	                                       3250,
	                                       3251,
	                                       3252,
	                                       3253,
	                                     };
	                for (int nIdx=0; nIdx<anThumbItems.length; nIdx++) {
	                    CRhinoAction    rAction = GetAction(anThumbItems[nIdx]);
	                    if (rAction != null) {
	                        JCheckBoxMenuItem           rMenuItem = null;
	                        switch (anThumbItems[nIdx]) {
	                        case 3249:
	                            m_cViewThumbs75 = new JCheckBoxMenuItem(rAction);
	                            rMenuItem = m_cViewThumbs75;
	                            break;
	                            
	                        case 3250:
	                            m_cViewThumbs100 = new JCheckBoxMenuItem(rAction);
	                            rMenuItem = m_cViewThumbs100;
	                            break;
	                            
	                        case 3251:
	                            m_cViewThumbs150 = new JCheckBoxMenuItem(rAction);
	                            rMenuItem = m_cViewThumbs150;
	                            break;
	                            
	                        case 3252:
	                            m_cViewThumbs200 = new JCheckBoxMenuItem(rAction);
	                            rMenuItem = m_cViewThumbs200;
	                            break;
	                            
	                        case 3253:
	                            m_cViewThumbs250 = new JCheckBoxMenuItem(rAction);
	                            rMenuItem = m_cViewThumbs250;
	                            break;
	                        }
	                        if (rMenuItem != null) {
	                            rAction.AddOwner(rMenuItem);
	                            rThumbMenu.add(rMenuItem);
	                        }
	                    }
	                }
	            }
	            break;
	            
	        case 12003:
	            // Unlike the delete, rename and properties buttons, this button also gets a text
	            // label loaded from string resources.
	            m_cNewFolderBtn = CreateJideButton(nMsgID, bIsVisible);
	            m_cNewFolderBtn.setText(CString.LoadString("IDS_NEW_FOLDER_BTN"));
	            break;
	            
	        case 12005:
	            m_cDeleteBtn = CreateJideButton(nMsgID, bIsVisible);
	            break;
	            
	        case 12006:
	            m_cRenameBtn = CreateJideButton(nMsgID, bIsVisible);
	            break;
	            
	        case 12007:
	            m_cPropertiesBtn = CreateJideButton(nMsgID, bIsVisible);
	            break;
	            
            case 12011:
                m_cSyncFoldersBtn = CreateJideButton(nMsgID, bIsVisible);
	            m_cSyncFoldersBtn.setText(CString.LoadString("IDS_SYNC_FOLDERS_TIP"));
                break;
	            
            case 12012:
                {
                    // The split button is built with the panel kind reported by the subclass and
                    // with whatever nested frame is found at this moment; OnInitialUpdate later
                    // resets that frame through SetDockFrameSource.
                    boolean             bIsLocal = this.IsLocal();
                    m_cLockNavBtn = new CRhinoSplitBtn(bIsLocal, this.GetNestedBrowserFrame());
                    m_cLockNavBtn.setVisible(bIsVisible);
                    // The listener captures this final copy, so it keeps refreshing the button it
                    // was attached to even if the field is reassigned later.
                    final CRhinoSplitBtn    rLockNavBtn = m_cLockNavBtn;
                    
	                //Every time the popup menu is shown, the target info is updated.
                    m_cLockNavBtn.getPopupMenu().addPopupMenuListener(new PopupMenuListener() {
                        
                        @Override
                        public void popupMenuWillBecomeVisible(PopupMenuEvent event)
                        {
                            // Refreshing on each opening keeps the menu's target info current for
                            // whichever frame the button points at by then.
                            if (rLockNavBtn != null) {
                                rLockNavBtn.UpdateTargetInfo();
                            }
                        } //popupMenuWillBecomeVisible

                        @Override
                        public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
                        {
                        } //popupMenuWillBecomeInvisible

                        @Override
                        public void popupMenuCanceled(PopupMenuEvent event)
                        {
                        } //popupMenuCanceled
                    });
                }
                break;
	            
            case 12114:
	            m_cUpDirBtn = CreateJideButton(nMsgID, bIsVisible);
	            m_cUpDirBtn.setText(CString.LoadString("IDS_UP_DIR_BTN") );
	            break;
	            
            // ID 12230 stands for the back-and-forward pair. The back button is built from action
            // 12112. The forward split button is built from action 12113, taken from the
            // application's action table rather than this bar's GetAction. Both get empty text.
            case 12230:
	            //Builds both the back and the forward button.
                m_cBackBtn = CreateJideButton(12112, bIsVisible);
                m_cBackBtn.setText("");
	            {
	                m_cForwardBtn = new JideSplitButton(CApp.GET_APP().GetAction(12113));
	                m_cForwardBtn.setText("");
	                m_cForwardBtn.setVisible(bIsVisible);
	            }
	            break;
            }
    } //CreateToolbarComponent
    
    
    
    
    
    /**************************************************************************************
	 * Method:
	 * 		GetButton
	 * Description:
	 *		Returns the JideButton matching the msg id.  If the button doesn't exist or
     *      the msg id doesn't match a button, returns null.
	 * Parameters:
	 * 		1. 	int nMsgID (IN)	- The button's cmd.
	 * Returns:
	 * 		JideButton
	 * Notes:
	 ***************************************************************************************/ 
    protected
    JideButton
    GetButton(int nMsgID)
    {
        JideButton                  rBtn = null;
        // Covers only the plain JideButton IDs. Split-button IDs 3243, 12012 and 12230, any
        // unknown ID, and a listed ID whose button is not built yet all return null.
        switch (nMsgID) {
        case 12003:
            rBtn = m_cNewFolderBtn;
            break;
            
        case 12005:
            rBtn = m_cDeleteBtn;
            break;
            
        case 12006:
            rBtn = m_cRenameBtn;
            break;
            
        case 12007:
            rBtn = m_cPropertiesBtn;
            break;
            
        case 12011:
            rBtn = m_cSyncFoldersBtn;
            break;
            
        case 12114:
            rBtn = m_cUpDirBtn;
            break;
        }
        
        return (rBtn);
    } //GetButton
    
    
    
    
    
    /**************************************************************************************
	 * Method:
	 * 		AddToolbarComponent
	 * Description:
     *      Adds a component to the toolbar.
	 * Parameters:
	 * 		1. 	int nMsgID (IN)	- The msg id of the item to add.
	 * Returns:
	 * 		void
	 * Notes:
	 ***************************************************************************************/ 
	@Override
	protected
    void
    AddToolbarComponent(int nMsgID, boolean bIsVisible)
    {
        // Adds the components built for one ID to the bar, reapplying visibility first. Unknown
        // IDs are ignored here rather than passed to the base command bar.
        switch (nMsgID) {
	        case 3243:
	            // Relies on CreateToolbarComponent having already built ID 3243.
	            m_cViewsBtn.setVisible(bIsVisible);
	            this.add(m_cViewsBtn);
	            break;
	            
	        case 12003:
	        case 12005:
	        case 12006:
	        case 12007:
	        case 12011:
	        case 12114:
	            {
	                // A null here means the ID is one of those listed but its button was never
	                // built; this only logs an assertion in debug mode.
	                JideButton      rBtn = this.GetButton(nMsgID);
	                if (rBtn != null) {
	                    rBtn.setVisible(bIsVisible);
	                    this.add(rBtn);
	                }
	                else if (CAttr.DEBUG)
	                    CDebugLog.ASSERT(CMainToolbar.class.getName(), CDebugLog.GetLineNumber(), "Programming error, the button doesn't match a MsgID.");
	            }
	            break;
	            
            case 12012:
                // Relies on CreateToolbarComponent having already built ID 12012.
                m_cLockNavBtn.setVisible(bIsVisible);
	            this.add(m_cLockNavBtn);
	            break;
	            
	        case 12230:
	            // Back is added before forward, which fixes their order on the bar.
	            m_cBackBtn.setVisible(bIsVisible);
	            this.add(m_cBackBtn);
	            m_cForwardBtn.setVisible(bIsVisible);
	            this.add(m_cForwardBtn);
	            break;
	            
	        default:
	            break;
	            
        }
    } //AddToolbarComponent
 
	
	
	
	@Override
	protected
	void
	SetEnabled(int nMsgID, boolean bIsEnabled)
	{
        // Back and forward can be toggled one at a time through 12112 and 12113, or together
        // through 12230. The views button is enabled as a whole, not item by item. IDs not handled
        // here go to the base command bar.
        switch (nMsgID) {
	        case 3243:
                m_cViewsBtn.setEnabled(bIsEnabled);
                break;
            
            case 12003:
            case 12005:
            case 12006:
            case 12007:
            case 12011:
	        case 12114:
                {
                    JideButton      rBtn = this.GetButton(nMsgID);
                    if (rBtn != null) {
                        rBtn.setEnabled(bIsEnabled);
                    }
                    else if (CAttr.DEBUG)
                        CDebugLog.ASSERT(CMainToolbar.class.getName(), CDebugLog.GetLineNumber(), "Programming error, the button doesn't match a MsgID.");
                }
                break;
	            
	        case 12012:
                m_cLockNavBtn.setEnabled(bIsEnabled);
	            break;
            
            case 12112:
                m_cBackBtn.setEnabled(bIsEnabled);
                break;
            
            case 12113:
                m_cForwardBtn.setEnabled(bIsEnabled);
                break;
            
            case 12230:
                m_cBackBtn.setEnabled(bIsEnabled);
                m_cForwardBtn.setEnabled(bIsEnabled);
                break;
            
            default:
                super.SetEnabled(nMsgID, bIsEnabled);
                break;
	    }
	} //SetEnabled





    @Override
    protected
    void
    SetSelected(int nMsgID, boolean bIsSelected)
    {
        // After the base command bar's handling, each view or thumbnail item whose action event ID
        // equals nMsgID takes the new state; every other item is left as it was.
        super.SetSelected(nMsgID, bIsSelected);
        JCheckBoxMenuItem[]     aSubItems = { m_cViewLargeIcons,
                                              m_cViewSmallIcons,
                                              m_cViewListIcons,
                                              m_cViewDetailsIcons,
                                              m_cViewThumbs75,
                                              m_cViewThumbs100,
                                              m_cViewThumbs150,
                                              m_cViewThumbs200,
                                              m_cViewThumbs250,
                                            };
        for (int nIdx=0; nIdx<aSubItems.length; nIdx++) {
            JCheckBoxMenuItem   rNextItem = aSubItems[nIdx];
            // Items that were never created are null entries and are skipped here; all nine exist
            // only after 3243 has been built with all of its actions found.
            Action              rObj = (rNextItem != null ? rNextItem.getAction() : null);
            if (rObj instanceof CRhinoAction) {
                CRhinoAction    rAction = (CRhinoAction)rObj;
                // A missing event ID maps to -1, so such an item matches only when nMsgID is -1.
                // For example, if one item's action has event ID 3245, SetSelected(3245, true)
                // checks that item alone and leaves the other eight unchanged.
                int             nEventID = (rAction.GetEventID() != null ? rAction.GetEventID().intValue() : -1);
                if (nMsgID == nEventID) {
                    rNextItem.setSelected(bIsSelected);
                }
            }
        }
    } //SetSelected
}
