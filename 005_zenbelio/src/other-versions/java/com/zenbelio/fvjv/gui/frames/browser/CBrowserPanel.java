/*
 * Hosts a file browser inside a docking panel, where subclasses supply the key, the default start
 * directory, the worker threads and the file panel. This class then hands those threads to the
 * bread bar, tree and preview pane as each one is set. Construction creates the threads first,
 * then the file panel, then a history model that calls back through IHistoryListener. Most
 * behaviour runs through processEvent. It either acts on a CRhinoEvent by ID or forwards it to
 * child components, often only when IsEventSource accepts the sender. The working directory and
 * thumbnail sizes are archived under keys built from GetKey().
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.jidesoft.action.DockableBar;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideSplitButton;
import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.components.files.preview.CFilePreviewPane;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.crumbbar.CBreadBar;
import com.zenbelio.fvjv.gui.events.CFVJVAction;
import com.zenbelio.fvjv.gui.frames.CFVJVCommandBar;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.IArchive;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgList;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Listens to its own history model so the toolbar's forward menu mirrors history changes. It also
 * listens for show and hide events on the bread bar and toolbar so their keys can be reported to
 * the application.
 */
public abstract class CBrowserPanel extends CCustomPanel implements IHistoryListener, ComponentListener
{
    public static final boolean DEBUG = true;
    public static final boolean DEBUG_TRACK_STARTUP_DIR = false;
    public static final boolean DEBUG_DUMP_FRAME_KEYS = false;

    public static final String     STORED_LAYOUT_BROWSER_FILE_NAME     = "BrowserPane";
    public static final String     STORED_LAYOUT_SEPARATOR             = "_";

    /**
     * Child components are attached after construction through the Set methods; every use checks
     * for null, so any of them may be absent.
     */
    private CBreadBar           m_cBreadBar;
    private CBrowserTree        m_cTree;
    private CFilePreviewPane    m_cPreviewPane;
    /**
     * Directory currently listed. Only SetWorkingDir assigns it, from a 6005 event, so it stays
     * null until the first listing is accepted.
     */
    private CFile               m_rfWorkingDir;
    /**
     * Created once in InitVars. The general thread serves the bread bar, tree and directory
     * listings; the thumbnail thread goes only to the file panel; the preview thread goes only to
     * the preview pane.
     */
    private CBaseThread         m_tGeneralThread;
    private CBaseThread         m_tThumbThread;
    private CBaseThread         m_tPreviewThread;
    private CFilePanel          m_cFilePanel;
    /**
     * Created in InitVars after the file panel; events 2112 and 2113 draw navigation targets from
     * it, and SetWorkingDir feeds it.
     */
    private CHistoryModel       m_HistoryModel;
    private String              m_sPrevActiveKey;

    /**
     * InitVars runs inside this constructor, before any subclass field initialisers. Overrides of
     * the Create methods and GetKey therefore cannot rely on subclass fields being set yet.
     */
    public CBrowserPanel(RootPaneContainer rFrameOrApplet, long lKeyID)
    {
        super(rFrameOrApplet, lKeyID);
        InitVars();
    }

    /**
     * GetKey names this panel's frame in the application docking manager and is also the archive
     * key for the last directory. GetDefLastSessionDir is the fallback start path, and IsLocal
     * selects the kind of CPath that LoadWorkingDir builds.
     */
    protected abstract String GetKey();
    protected abstract String GetDefLastSessionDir();
    protected abstract CBaseThread CreateThread(String sName);
    protected abstract CBaseThread CreateThreadGeneral();
    protected abstract CBaseThread CreateThreadThumbs();
    protected abstract CBaseThread CreateThreadPreview();
    protected abstract boolean IsLocal();
    /**
     * Receives the general and thumbnail threads and an ID from the application. The ID is -1 when
     * CMainFrame.GET_APP() returns null.
     */
    protected abstract CFilePanel CreateFilePanel(CBaseThread tGeneral,
                                                  CBaseThread tThumb, long lUniqueID);
    public CFilePanel GetFilePanel()
    {
        return m_cFilePanel;
    }
    /**
     * Order matters here. The threads must exist before CreateFilePanel receives them, and the
     * file panel must exist before it is added to the docking workspace and given its frame key.
     */
    private void InitVars()
    {
		m_tGeneralThread = CreateThreadGeneral();
		m_tThumbThread = CreateThreadThumbs();
        m_tPreviewThread = CreateThreadPreview();

		long lUniqueID = -1L;
		if (CMainFrame.GET_APP() != null)
		{
			// The application hands out the ID per key, so the file panel's ID comes from
			// GetKey().
			lUniqueID = CMainFrame.GET_APP().GetUniqueID(GetKey());
		}
		m_cFilePanel = CreateFilePanel(GetGeneralThread(), GetThumbThread(), lUniqueID);
		if (GetFilePanel() != null)
		{
			GetFilePanel().OnCreate();
		}
		if (GetFilePanel() != null)
		{
			GetFilePanel().SetFrameKey(GetKey());
            // The file panel becomes the content of this panel's docking workspace, and nested
            // floating is enabled on the same docking manager.
            getDockingManager().getWorkspace().add(GetFilePanel());
        	getDockingManager().setNestedFloatingAllowed(true);
		}
        m_HistoryModel = new CHistoryModel();
        if (GetHistoryModel() != null)
        {
            // Registering here makes history additions and removals flow back into
            // OnAddHistoryItem and OnRemoveHistoryItem, which edit the toolbar's forward split
            // button.
            GetHistoryModel().AddHistoryListener(this);
        }
	}
    protected CBaseThread GetGeneralThread()
    {
        return m_tGeneralThread;
    }
    protected CBaseThread GetThumbThread()
    {
        return m_tThumbThread;
    }
    protected CBaseThread GetPreviewThread()
    {
        return m_tPreviewThread;
    }
    /**
     * Builds the fixed string "Tree" on each call. The 2098 handler and UpdateBtnSelections look
     * the tree frame up by this key.
     */
    public String GetTreeFrameKey()
    {
        StringBuilder sRet = new StringBuilder();
        sRet.append("Tree");
        return sRet.toString();
    }
    /**
     * Builds the fixed string "Preview". It serves the 2099 handler and UpdateBtnSelections in the
     * same way GetTreeFrameKey serves the tree.
     */
    public String GetPreviewFrameKey()
    {
        StringBuilder sRet = new StringBuilder();
        sRet.append("Preview");
        return sRet.toString();
    }
    protected CBreadBar GetBreadBar()
    {
        return m_cBreadBar;
    }
    /**
     * Gives the bread bar the general thread and registers this panel as its component listener,
     * so showing or hiding the bar reports its key. Passing null only clears the field; no
     * listener is removed from a previous bar.
     */
    public void SetBreadBar(CBreadBar rBar)
    {
        m_cBreadBar = rBar;
        if (GetBreadBar() != null)
        {
            GetBreadBar().SetThread(GetGeneralThread());
            GetBreadBar().addComponentListener(this);
        }
    }
    public CBrowserTree GetTree()
    {
        return m_cTree;
    }
    /**
     * The tree shares the general thread with the bread bar and with directory listings.
     */
    public void SetTree(CBrowserTree rTree)
    {
        m_cTree = rTree;
        if (GetTree() != null)
        {
            GetTree().SetGeneralThread(GetGeneralThread());
        }
    }
    protected CFilePreviewPane GetPreviewPane()
    {
        return m_cPreviewPane;
    }
    /**
     * Gives the pane the preview thread and then passes the same reference, null included, on to
     * the file panel.
     */
    public void SetPreviewPane(CFilePreviewPane rPreviewPane)
    {
        m_cPreviewPane = rPreviewPane;
        if (GetPreviewPane() != null)
        {
            GetPreviewPane().SetThread(GetPreviewThread());
        }
        if (GetFilePanel() != null)
        {
            GetFilePanel().SetPreviewPane(rPreviewPane);
        }
    }
    /**
     * The factory receives this panel, so the frames it builds can refer back to it.
     */
    protected CBaseDockFrameFactory CreateDockFrameFactory()
    {
        return new CBrowserFrameFactory(this);
    }
    public CFile GetWorkingDir()
    {
        return m_rfWorkingDir;
    }
    /**
     * Records the new directory, updates the outer frame's tooltip and updates history. A supplied
     * history item is selected in the model. Without one, both the previous and the new directory
     * are passed to OnUpdateWorkingDir as items with ID 2112, but only when a previous directory
     * exists, so the very first directory adds nothing. fWorkingDir must not be null, because
     * IsUpDirEnabled is called on it at the end.
     */
    private void SetWorkingDir(CFile fWorkingDir,
                               Object rSource,
                               CHistoryItem rItem)
    {
        CFile fPrevWorkingDir = m_rfWorkingDir;
        m_rfWorkingDir = fWorkingDir;
        if (CMainFrame.GET_APP() != null && GetWorkingDir() != null)
        {
            // The frame holding this panel is found by GetKey() in the application's docking
            // manager, not in this panel's own manager, and its tooltip shows the full path.
            DockableFrame frame = CMainFrame.GET_APP().getDockingManager().getFrame(GetKey());
            if (frame != null)
            {
                frame.setToolTipText(fWorkingDir.GetPath());
            }
        }
        if (GetHistoryModel() != null)
        {
            if (rItem != null)
            {
                GetHistoryModel().OnSelectItem(rItem);
            }
            else
            {
                if (fPrevWorkingDir != null)
                {
                    rItem = new CHistoryItem(fPrevWorkingDir, 2112);
                    GetHistoryModel().OnUpdateWorkingDir(rItem);
                    if (m_rfWorkingDir != null)
                    {
                        rItem = new CHistoryItem(m_rfWorkingDir, 2112);
                        GetHistoryModel().OnUpdateWorkingDir(rItem);
                    }
                }
            }
            GetHistoryModel().UpdateBtnStates();
        }
        // Enabling of the 2114 button is broadcast through SetBtnEnabled rather than set directly.
        // The flag comes from the new directory's IsUpDirEnabled.
        SetBtnEnabled(2114,
                      fWorkingDir.IsUpDirEnabled());
    }
    /**
     * Asks the general thread to list the chosen directory; nothing is applied here. SetWorkingDir
     * runs only when a matching 6005 event later reaches processEvent. No request is posted when
     * the path is null or empty or there is no general thread.
     */
    protected void LoadWorkingDir(boolean bLoadDefaultDir)
    {
        String sLastWorkingDir = GetLastSessionDir(bLoadDefaultDir);
        if (sLastWorkingDir != null && !sLastWorkingDir.isEmpty() && GetGeneralThread() != null)
        {
            // The CPath is built from the string with IsLocal(), so a subclass decides whether the
            // stored path is treated as local or remote.
            GetGeneralThread().PostListWorkingDir(this,
                                                  GetClientInfo(),
                                                  new CPath(sLastWorkingDir, true, IsLocal()),
                                                  true, false, null,
												  null);
        }
    }
    /**
     * Stores the current directory's absolute name under GetKey(), passing the default directory
     * alongside. Without a working directory, application or archive, nothing is written.
     */
    private void SaveWorkingDir()
    {
        if (GetWorkingDir() != null)
        {
            String sLastWorkingDir = GetWorkingDir().GetAbsFileName();
            if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetArchive() != null)
            {
                CMainFrame.GET_APP().GetArchive().SetValue(GetKey(),
                                                           sLastWorkingDir,
                                                           GetDefLastSessionDir());
            }
        }
    }
    /**
     * When bLoadDefaultDir is true the archive is skipped. Any null or empty result falls back to
     * GetDefLastSessionDir. Example: if the archive returns "" for the key, the default directory
     * is returned.
     */
    protected String GetLastSessionDir(boolean bLoadDefaultDir)
    {
        String sLastSessionDir = null;
        if (!bLoadDefaultDir)
        {
            if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetArchive() != null)
            {
                sLastSessionDir = CMainFrame.GET_APP().GetArchive().GetValue(GetKey(),
                                                                             GetDefLastSessionDir());
            }
        }
        if (sLastSessionDir == null || sLastSessionDir.isEmpty())
        {
            sLastSessionDir = GetDefLastSessionDir();
        }
        return sLastSessionDir;
    }
    public void LoadStoredLayout()
    {
        super.LoadStoredLayout();
    }
	/**
	 * The superclass saves first, then the working directory and the thumbnail size are written.
	 */
	protected void OnUpdateArchiveSave(AWTEvent event)
	{
		super.OnUpdateArchiveSave(event);
		SaveWorkingDir();
		SaveThumbSize();
	}
	/**
	 * Only the thumbnail size is restored here. The directory is loaded separately, through
	 * LoadWorkingDir from event 9115 or from a 3021 thread message with ID 6.
	 */
	protected void OnUpdateArchiveLoad(AWTEvent event)
	{
		super.OnUpdateArchiveLoad(event);
		LoadThumbSize();
	}
    /**
     * Dispatches CRhinoEvent IDs. Non-CRhinoEvent events and unhandled IDs go to the superclass.
     * Handlers act locally, post follow-up events, or forward the same event to children. In
     * several cases a break inside a nested if ends the case early, so the remaining targets are
     * skipped.
     */
    protected void processEvent(AWTEvent event)
    {
        if (event instanceof CRhinoEvent)
        {
            CRhinoEvent rEvent = (CRhinoEvent)event;
            switch (event.getID())
            {
                case 2003:
                case 2004:
                case 2005:
                case 2006:
                case 2007:
                case 2008:
                case 2009:
                {
                    // Exclusive routing. The active docked frame takes the event if there is one;
                    // otherwise the tree takes it when it sent the event; otherwise the file panel
                    // takes it. Without a docking manager the event is dropped.
                    if (getDockingManager() != null)
                    {
                        DockableFrame rActiveFrame = getDockingManager().getActiveFrame();
                        if (rActiveFrame != null)
                        {
                            rActiveFrame.dispatchEvent(event);
                            break;
                        }
                        if (GetTree() != null && GetTree().IsEventSource(event.getSource()))
                        {
                            GetTree().dispatchEvent(event);
                            break;
                        }
                        if (GetFilePanel() != null)
                        {
                            GetFilePanel().dispatchEvent(event);
                        }
                    }
                    break;
                }
                case 2010:
                {
                    if (event instanceof CRhinoEvent)
                    {
                        CRhinoEvent rRhinoEvent = (CRhinoEvent)event;
                        System.out.println("STOP button was hit!");
                    }
                    break;
                }
                case 2021:
                case 2022:
                {
                    // After the file panel handles the event, a 9200 event carrying {GetKey(),
                    // null, active component} is posted to the system queue. Because it is posted
                    // rather than dispatched, OnSetFocus restores focus later on the event queue,
                    // not inside this call.
                    if (GetFilePanel() != null)
                    {
                        GetFilePanel().dispatchEvent(event);
                        // Move the focus back to the file panel's active view
                        Object[] arFocusItems = new Object[] {GetKey(),
                                                              null,
                                                              GetFilePanel().GetActiveComponent()};
                        CRhinoEvent Event = new CRhinoEvent(this, 9200, arFocusItems);
                        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(Event);
                    }
                    break;
                }
                case 2092:
                case 2093:
                {
                    // Acts only when the application's active frame key equals GetKey(), so only
                    // the active browser panel toggles a bar. 2092 selects the bread bar and 2093
                    // the toolbar, and the bar's visibility is inverted.
                    if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().getDockingManager() != null)
                    {
                        String sActiveFrameKey = CMainFrame.GET_APP().getDockingManager().getActiveFrameKey();
                        if (sActiveFrameKey != null && GetKey() != null && GetKey().equals(sActiveFrameKey)
                            && getDockableBarManager() != null)
                        {
                            boolean bVisible = false;
                            String sKey = null;
                            if (event.getID() == 2092)
                            {
                                sKey = GetBreadBarKey();
                            }
                            else
                            {
                                sKey = GetToolbarKey();
                            }
                            if (sKey != null)
                            {
                                DockableBar rBar = getDockableBarManager().getDockableBar(sKey);
                                if (rBar != null)
                                {
                                    ShowToolbar(sKey, !rBar.isVisible());
                                }
                            }
                        }
                    }
                    break;
                }
                case 2098:
                case 2099:
                {
                    // Toggles the tree frame for 2098 or the preview frame for 2099 inside this
                    // panel's own docking manager. The break after hideFrame keeps showFrame from
                    // running for a frame that was visible.
                    if (getDockingManager() != null)
                    {
                        boolean bVisible = false;
                        String sKey = null;
                        if (event.getID() == 2098)
                        {
                            sKey = GetTreeFrameKey();
                        }
                        else
                        {
                            sKey = GetPreviewFrameKey();
                        }
                        if (sKey != null)
                        {
                            DockableFrame rFrame = getDockingManager().getFrame(sKey);
                            if (rFrame != null)
                            {
                                if (rFrame.isVisible())
                                {
                                    getDockingManager().hideFrame(sKey);
                                    break;
                                }
                                getDockingManager().showFrame(sKey);
                            }
                        }
                    }
                    break;
                }
                case 2100:
                case 2101:
                case 2102:
                case 2103:
                case 2104:
                case 2105:
                {
                    // These IDs are handled entirely by the file panel.
                    if (GetFilePanel() != null)
                    {
                        GetFilePanel().dispatchEvent(event);
                    }
                    break;
                }
                case 2106:
                case 2107:
                case 2108:
                case 2109:
                case 2110:
                {
                    // OnActionThumbSize forwards these IDs to the file panel and then archives the
                    // size it ends up with.
                    OnActionThumbSize(event);
                    break;
                }
                case 2112:
                case 2113:
                {
                    // For 2113, if the forward split button's popup menu is showing, doClickOnMenu
                    // is called on that button before navigating.
                    if (event.getID() == 2113)
                    {
                        if (GetToolbar() != null)
                        {
                            JideSplitButton rSplitBtn = GetToolbar().GetForwardBtn();
                            if (rSplitBtn != null && rSplitBtn.getPopupMenu().isVisible())
                            {
                                rSplitBtn.doClickOnMenu();
                            }
                        }
                    }
                    // The target is the event source when that source is a CHistoryItem. Otherwise
                    // the model supplies its next back item for 2112 or its next forward item for
                    // 2113. With no target, nothing happens.
                    CHistoryItem rItem = null;
                    Object objSource = event.getSource();
                    if (objSource instanceof CHistoryItem)
                    {
                        rItem = (CHistoryItem)objSource;
                    }
                    else
                    {
                        if (GetHistoryModel() != null)
                        {
                            if (event.getID() == 2112)
                            {
                                rItem = GetHistoryModel().GetNextBackItem();
                            }
                            else
                            {
                                rItem = GetHistoryModel().GetNextForwardItem();
                            }
                        }
                    }
                    if (rItem != null)
                    {
                        // Navigation is not done here. A 4000 event carrying {is-local flag, path,
                        // general thread, item} is dispatched to the application. When the item
                        // later comes back in slot 4 of a 6005 event, SetWorkingDir selects it
                        // instead of adding history entries.
                        Object[] anItems = new Object[] {rItem.GetFile().IsLocal(),
                                                         rItem.GetFile().GetPath(),
                                                         GetGeneralThread(),
                                                         rItem};
                        CRhinoEvent rListEvent = new CRhinoEvent(this,
                                                                 4000,
                                                                 anItems);
                        if (CMainFrame.GET_APP() != null)
                        {
                            CMainFrame.GET_APP().dispatchEvent(rListEvent);
                        }
                    }
                    break;
                }
                case 2114:
                {
                    // Lists the parent directory. When the working directory has no parent, the
                    // application's local or remote root is used instead, matching the current
                    // directory's locality; if that is also null, nothing is listed.
                    if (GetWorkingDir() != null)
                    {
                        CFile fWorkingDir = GetWorkingDir().GetParent();
                        if (fWorkingDir == null)
                        {
                            if (CMainFrame.GET_APP() != null)
                            {
                                if (GetWorkingDir().IsLocal())
                                {
                                    fWorkingDir = CMainFrame.GET_APP().GetLocalRoot();
                                }
                                else
                                {
                                    fWorkingDir = CMainFrame.GET_APP().GetRemoteRoot();
                                }
                            }
                        }
                        if (fWorkingDir != null)
                        {
                            fWorkingDir.GetListing(GetGeneralThread(), this, false, true, false, false, null);
                        }
                    }
                    break;
                }
                case 2115:
                {
                    // Refreshes the CFile carried in the event, or the working directory when
                    // there is none. The preview pane then receives the same event whether or not
                    // a refresh was posted.
                    CFile fRefreshFile = GetWorkingDir();
                    if (rEvent.GetEventObj() != null && rEvent.GetEventObj() instanceof CFile)
                    {
                        fRefreshFile = (CFile)rEvent.GetEventObj();
                    }
                    if (fRefreshFile != null)
                    {
                        fRefreshFile.GetListing(GetGeneralThread(), this, true, true, true, false, null);
                    }
                    if (GetPreviewPane() != null)
                    {
                        GetPreviewPane().dispatchEvent(event);
                    }
                    break;
                }
                case 3005:
                {
                    // Only a message from this panel's own parts that has ID 5 and a list payload
                    // triggers OnRecvListError, for the path at the message's current path index.
                    // The bread bar and tree receive the event regardless of its source.
                    Object rSource = rEvent.getSource();
                    if (IsEventSource(rSource))
                    {
                        if (rEvent.GetEventObj() instanceof CThreadMsg)
                        {
                            CThreadMsg rThreadMsg = (CThreadMsg)rEvent.GetEventObj();
                            switch (rThreadMsg.GetMsgID())
                            {
                                case 5:
                                {
                                    if (rThreadMsg instanceof CThreadMsgList)
                                    {
                                        CThreadMsgList rThreadMsgList = (CThreadMsgList)rThreadMsg;
                                        CPath rFromPath = rThreadMsgList.GetFromPath(rThreadMsgList.GetPathIndex());
                                        if (rFromPath != null)
                                        {
                                            OnRecvListError(rFromPath.GetPath());
                                        }
                                    }
                                    break;
                                }
                                default : break;
                            }
                        }
                    }
                    if (GetBreadBar() != null)
                    {
                        GetBreadBar().dispatchEvent(rEvent);
                    }
                    if (GetTree() != null)
                    {
                        GetTree().dispatchEvent(rEvent);
                    }
                    break;
                }
                // Forwarded unchanged to the bread bar and then the tree.
                case 3020:
                {
                    if (GetBreadBar() != null)
                    {
                        GetBreadBar().dispatchEvent(rEvent);
                    }
                    if (GetTree() != null)
                    {
                        GetTree().dispatchEvent(rEvent);
                    }
                    break;
                }
                case 3021:
                {
                    // A thread message with ID 6 loads the archived last directory
                    // (bLoadDefaultDir false). The bread bar and tree then receive the event as
                    // well.
                    if (rEvent.GetEventObj() instanceof CThreadMsg)
                    {
                        CThreadMsg rThreadMsg = (CThreadMsg)rEvent.GetEventObj();
                        switch (rThreadMsg.GetMsgID())
                        {
                            case 6:
                            {
                                LoadWorkingDir(false);
								break;
							}
                            default : break;
                        }
                    }
                    if (GetBreadBar() != null)
                    {
                        GetBreadBar().dispatchEvent(rEvent);
                    }
                    if (GetTree() != null)
                    {
                        GetTree().dispatchEvent(rEvent);
                    }
                    break;
                }
                // Forwarded to the bread bar, tree and file panel in that order, with no source
                // check.
                case 6000:
				{
					if (GetBreadBar() != null)
					{
						GetBreadBar().dispatchEvent(event);
					}
					if (GetTree() != null)
					{
						GetTree().dispatchEvent(event);
					}
					if (GetFilePanel() != null)
					{
						GetFilePanel().dispatchEvent(event);
					}
                    break;
                }
				// Same fan-out as 6000: bread bar, tree, file panel, without a source check.
				case 6001:
				case 6002:
				case 6003:
				case 6004:
				{
					if (GetBreadBar() != null)
					{
						GetBreadBar().dispatchEvent(event);
					}
					if (GetTree() != null)
					{
						GetTree().dispatchEvent(event);
					}
					if (GetFilePanel() != null)
					{
						GetFilePanel().dispatchEvent(event);
					}
					break;
				}
				// The payload is an array: slot 0 is the listed directory, slot 1 the requester
				// and slot 4 an optional history item. It must have at least five slots. Only
				// listings requested by this panel's own parts are applied, so a listing requested
				// by another browser panel is ignored here.
				case 6005:
                {
					Object[] arObjs = (Object[])rEvent.GetEventObj();
					if (IsEventSource(arObjs[1]))
					{
						CFile fFile = null;
						CHistoryItem rItem = null;
						if (arObjs[0] != null && arObjs[0] instanceof CFile)
						{
							fFile = (CFile)arObjs[0];
						}
						if (arObjs[4] != null && arObjs[4] instanceof CHistoryItem)
						{
							rItem = (CHistoryItem)arObjs[4];
						}
						// The working directory is updated before forwarding, so children that
						// handle this event already see the new GetWorkingDir().
						SetWorkingDir(fFile, arObjs[1], rItem);
						if (GetBreadBar() != null)
						{
							GetBreadBar().dispatchEvent(event);
						}
						if (GetTree() != null)
						{
							GetTree().dispatchEvent(event);
						}
						if (GetFilePanel() != null)
						{
						    GetFilePanel().dispatchEvent(event);
						}
					}
                    break;
                }
				// Passed to the preview pane and the file panel, but only when this panel sent it.
				case 6006:
				{
					if (IsEventSource(event.getSource()))
					{
						if (GetPreviewPane() != null)
						{
							GetPreviewPane().dispatchEvent(event);
						}
						if (GetFilePanel() != null)
						{
						    GetFilePanel().dispatchEvent(event);
						}
					}
					break;
				}
				// These are the IDs that SetBtnEnabled and SetBtnSelected dispatch. When one comes
				// from this panel and a docking manager exists, it is passed to every existing
				// child: bread bar, toolbar, tree, preview pane and file panel.
				case 9020:
                case 9022:
                {
                    if (IsEventSource(event.getSource()))
                    {
                        switch (event.getID())
                        {
                            case 9021:
                            {
                                UpdateBtnStates();
                                break;
                            }
							case 9023:
							{
								UpdateBtnSelections();
								break;
							}
                            default : break;
                        }
                        if (getDockingManager() != null)
                        {
							if (GetBreadBar() != null)
							{
								GetBreadBar().dispatchEvent(event);
							}
							if (GetToolbar() != null)
							{
								GetToolbar().dispatchEvent(event);
							}
							if (GetTree() != null)
							{
								GetTree().dispatchEvent(event);
							}
							if (GetPreviewPane() != null)
							{
								GetPreviewPane().dispatchEvent(event);
							}
							if (GetFilePanel() != null)
							{
							    GetFilePanel().dispatchEvent(event);
							}
                        }
                    }
					break;
                }
				case 9021:
                case 9023:
                {
                    // 9021 refreshes button states. 9023 recomputes selections, which itself
                    // dispatches 9022 events through SetBtnSelected.
                    switch (event.getID())
                    {
                        case 9021:
                        {
                            UpdateBtnStates();
                            break;
                        }
                        case 9023:
                        {
                            UpdateBtnSelections();
                            break;
                        }
                        default : break;
                    }
                    // As with IDs 2003 to 2009, the active docked frame takes the event
                    // exclusively. Only when there is none do the bread bar, toolbar and file
                    // panel receive it.
                    if (getDockingManager() != null)
                    {
                        DockableFrame rActiveFrame = getDockingManager().getActiveFrame();
                        if (rActiveFrame != null)
                        {
                            rActiveFrame.dispatchEvent(event);
                            break;
                        }
						if (GetBreadBar() != null)
						{
							GetBreadBar().dispatchEvent(event);
						}
						if (GetToolbar() != null)
						{
							GetToolbar().dispatchEvent(event);
						}
						if (GetFilePanel() != null)
						{
						    GetFilePanel().dispatchEvent(event);
						}
                    }
                    break;
                }
                // After the file panel handles the event, the tree and preview pane are pointed at
                // this panel's docking manager when it is not the application's manager.
                case 9025:
                {
                    if (GetFilePanel() != null)
                    {
                        GetFilePanel().dispatchEvent(event);
                    }
                    if (CMainFrame.GET_APP() != null)
                    {
                        if (CMainFrame.GET_APP().getDockingManager() != getDockingManager())
                        {
                            if (GetTree() != null)
                            {
                                GetTree().SetDockingManager(getDockingManager());
                            }
                            if (GetPreviewPane() != null)
                            {
                                GetPreviewPane().SetDockingManager(getDockingManager());
                            }
                        }
                    }
                    break;
                }
				// Forwarded to the tree, preview pane, bread bar and toolbar, then the file panel.
				// Slot 1 of the payload must be a non-null Boolean, because it is unboxed before
				// the file panel receives the event.
				case 9111:
                {
					if (GetTree() != null)
					{
						GetTree().dispatchEvent(event);
					}
					if (GetPreviewPane() != null)
					{
						GetPreviewPane().dispatchEvent(event);
					}
					if (GetBreadBar() != null)
					{
						GetBreadBar().dispatchEvent(event);
					}
					if (GetToolbar() != null)
					{
						GetToolbar().dispatchEvent(event);
					}
                    if (GetFilePanel() != null)
                    {
                        Object[] anItems = (Object[])rEvent.GetEventObj();
						Boolean bEnterRenameMode = (Boolean)anItems[1];
						if (bEnterRenameMode)
						{
							if (IsEventSource(rEvent.getSource()))
							{
								if (!GetFilePanel().IsEventSource(rEvent.getSource()))
								{
								}
							}
						}
						GetFilePanel().dispatchEvent(event);
                    }
                    break;
                }
                // Only the toolbar receives this ID, and only when this panel sent it.
                case 9114:
                {
                    if (event instanceof CRhinoEvent)
                    {
                        CRhinoEvent rRhinoEvent = (CRhinoEvent)event;
                        if (IsEventSource(rRhinoEvent.getSource()))
                        {
                            if (GetToolbar() != null)
                            {
                                GetToolbar().dispatchEvent(event);
                            }
                        }
                    }
                    break;
                }
				// The Boolean payload becomes bLoadDefaultDir: true starts at the default
				// directory, false at the archived one. Any other payload type is ignored.
				case 9115:
				{
					Object obj = rEvent.GetEventObj();
					if (obj instanceof Boolean)
					{
						Boolean bVal = (Boolean)obj;
						LoadWorkingDir(bVal);
					}
					break;
				}
                // The source must be the activated frame and the payload the deactivated one, both
                // DockableFrame. Focus colours are reassigned, and the tree and file panel receive
                // the same millisecond timestamp as their rename marker.
                case 9140:
                {
                    DockableFrame rActivated = (DockableFrame)rEvent.getSource();
                    DockableFrame rDeactivated = (DockableFrame)rEvent.GetEventObj();
                    OnUpdateFocusClrsActivated(rActivated, rDeactivated);
					long lTime = System.currentTimeMillis();
					if (GetTree() != null)
					{
						GetTree().SetRenameMarker(lTime);
					}
					if (GetFilePanel() != null)
					{
						GetFilePanel().SetRenameMarker(lTime);
					}
                    break;
                }
                case 9141:
                {
                    OnDockFrameDeactivated(rEvent);
                    break;
                }
				// OnDockFrameRemoved acts only when the removed frame is the one enclosing this
				// panel.
				case 9142:
				{
					OnDockFrameRemoved(rEvent);
                    break;
                }
				case 9146:
				{
					// Forwarded to the tree and then the file panel.
					if (GetTree() != null)
                    {
                        GetTree().dispatchEvent(event);
                    }
					if (GetFilePanel() != null)
					{
						GetFilePanel().dispatchEvent(event);
					}
					break;
				}
                case 9147:
				{
					// Activates this panel's outer frame in the application docking manager only
					// when the current keyboard focus owner belongs to this panel.
					Component cHasFocus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
					if (cHasFocus != null && IsEventSource(cHasFocus))
					{
						if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().getDockingManager() != null)
						{
							CMainFrame.GET_APP().getDockingManager().activateFrame(GetKey());
						}
                    }
                    break;
                }
                case 9201:
                {
                    // Opens the bread bar's combo popup only for requests from this panel.
                    if (IsEventSource(event.getSource()) && GetBreadBar() != null)
                    {
                        GetBreadBar().ShowComboPopup();
                    }
                    break;
                }
                case 9200:
                {
                    // Arrives from the event posted in the 2021 and 2022 case, or from any other
                    // sender using the same payload layout.
                    OnSetFocus(rEvent);
                    break;
                }
                default :
                {
                    super.processEvent(event);
                    break;
                }
            }
        }
        else
        {
            super.processEvent(event);
        }
    }
    private CHistoryModel GetHistoryModel()
    {
        return m_HistoryModel;
    }
	/**
	 * Narrows the superclass toolbar to CBrowserToolbar. It returns null when no toolbar is set or
	 * the toolbar is another command bar type, so every caller checks for null.
	 */
	public CBrowserToolbar GetToolbar()
	{
		CBrowserToolbar rToolbar = null;
		if (super.GetToolbar() instanceof CBrowserToolbar)
		{
			rToolbar = (CBrowserToolbar)super.GetToolbar();
		}
		return rToolbar;
	}
	/**
	 * Returns null when no application exists; otherwise the application resolves the action ID.
	 */
	protected CFVJVAction GetAction(int nActionID)
	{
		CFVJVAction rAction = null;
		if (CMainFrame.GET_APP() != null)
		{
			rAction = CMainFrame.GET_APP().GetAction(nActionID);
		}
		return rAction;
	}
    /**
     * Inserts the item into the forward split button at the index the model reports. The bound
     * allows an index equal to the current menu count, which appends; for example, with 3 menu
     * entries, indices 0 to 3 are accepted and 4 is dropped.
     */
    public void OnAddHistoryItem(CHistoryItem rItem)
    {
        if (GetToolbar() != null)
        {
            if (rItem != null)
            {
                JideSplitButton rInsertInto = GetToolbar().GetForwardBtn();
                if (rInsertInto != null && GetHistoryModel() != null)
                {
                    int nIndex = GetHistoryModel().GetItemIndex(rItem);
                    if (nIndex >= 0 && nIndex < rInsertInto.getMenuComponentCount() + 1)
                    {
                        rInsertInto.insert(rItem, nIndex);
                    }
                }
            }
        }
    }
    /**
     * Removes the item from the same forward split button. No index is needed because the item
     * itself is the menu component.
     */
    public void OnRemoveHistoryItem(CHistoryItem rItem)
    {
        if (GetToolbar() != null)
        {
            if (rItem != null)
            {
                JideSplitButton rRemoveFrom = GetToolbar().GetForwardBtn();
                if (rRemoveFrom != null)
                {
                    rRemoveFrom.remove(rItem);
                }
            }
        }
    }
    /**
     * Null when no application exists. The thread receives it as is in LoadWorkingDir.
     */
    private CClientInfo GetClientInfo()
    {
        CClientInfo rInfo = null;
        if (CMainFrame.GET_APP() != null)
        {
            rInfo = CMainFrame.GET_APP().GetClientInfo();
        }
        return rInfo;
    }
    /**
     * True when the object is this panel, or when a child's own IsEventSource accepts it. Children
     * are checked in the order bread bar, toolbar, tree, preview pane, file panel, history model;
     * absent children are skipped and checking stops at the first match.
     */
    private boolean IsEventSource(Object objSource)
    {
        boolean bIsEventSource = false;
        if (objSource == this)
        {
            bIsEventSource = true;
        }
        if (!bIsEventSource && GetBreadBar() != null && GetBreadBar().IsEventSource(objSource))
        {
            bIsEventSource = true;
        }
        if (!bIsEventSource && GetToolbar() != null && GetToolbar().IsEventSource(objSource))
        {
            bIsEventSource = true;
        }
        if (!bIsEventSource && GetTree() != null && GetTree().IsEventSource(objSource))
        {
            bIsEventSource = true;
        }
        if (!bIsEventSource && GetPreviewPane() != null && GetPreviewPane().IsEventSource(objSource))
        {
            bIsEventSource = true;
        }
        if (!bIsEventSource && GetFilePanel() != null && GetFilePanel().IsEventSource(objSource))
        {
            bIsEventSource = true;
        }
        if (!bIsEventSource && GetHistoryModel() != null && GetHistoryModel().IsEventSource(objSource))
        {
            bIsEventSource = true;
        }
        return bIsEventSource;
    }
    /**
     * Button enabling is broadcast to the application as a 9020 event carrying {button event ID,
     * flag}, with this panel as source. If the event is delivered back here, the 9020 case accepts
     * it as this panel's own.
     */
    private void SetBtnEnabled(int nEventID,
                               boolean bEnabled)
    {
        Object[] anItems = new Object[] {nEventID,
                                         bEnabled};
        CRhinoEvent rEvent = new CRhinoEvent(this,
                                             9020,
                                             anItems);
        if (CMainFrame.GET_APP() != null)
        {
            CMainFrame.GET_APP().dispatchEvent(rEvent);
        }
    }
    /**
     * Counterpart of SetBtnEnabled for selection state, sent as a 9022 event with the same {button
     * event ID, flag} payload.
     */
    private void SetBtnSelected(int nEventID,
                                boolean bSelected)
    {
        Object[] anItems = new Object[] {nEventID,
                                         bSelected};
        CRhinoEvent rEvent = new CRhinoEvent(this,
                                             9022,
                                             anItems);
        if (CMainFrame.GET_APP() != null)
        {
            CMainFrame.GET_APP().dispatchEvent(rEvent);
        }
    }
    private void UpdateBtnStates()
    {

    }
    /**
     * Reports visibility as selection state for two frames, 2098 for the tree and 2099 for the
     * preview, and for two bars, 2092 for the bread bar and 2093 for the toolbar. Missing frames,
     * missing bars and null keys are skipped. For example, with no bread bar GetBreadBarKey
     * returns null, so only 2093 is reported for the bars.
     */
    private void UpdateBtnSelections()
    {
        if (getDockingManager() != null)
        {
            Object[][] aItems = {{2098, GetTreeFrameKey()},
                                 {2099, GetPreviewFrameKey()}};
            for (int nIdx = 0; nIdx < aItems.length; nIdx++)
            {
                Integer nEventID = (Integer)aItems[nIdx][0];
                String sKey = (String)aItems[nIdx][1];
                if (nEventID != null && sKey != null)
                {
                    DockableFrame rFrame = getDockingManager().getFrame(sKey);
                    if (rFrame != null)
                    {
                        SetBtnSelected(nEventID, rFrame.isVisible());
                    }
                }
            }
        }
        if (getDockableBarManager() != null)
        {
            Object[][] aItems = {{2092, GetBreadBarKey()},
                                 {2093, GetToolbarKey()}};
            for (int nIdx = 0; nIdx < aItems.length; nIdx++)
            {
                Integer nEventID = (Integer)aItems[nIdx][0];
                String sKey = (String)aItems[nIdx][1];
                if (nEventID != null && sKey != null)
                {
                    DockableBar rBar = getDockableBarManager().getDockableBar(sKey);
                    if (rBar != null)
                    {
                        SetBtnSelected(nEventID, rBar.isVisible());
                    }
                }
            }
        }
    }
    /**
     * Null when no bread bar is set; the 2092 handler and UpdateBtnSelections skip a null key.
     */
    public String GetBreadBarKey()
    {
        String sKey = null;
        if (GetBreadBar() != null)
        {
            sKey = GetBreadBar().getKey();
        }
        return sKey;
    }
    /**
     * Joins GetKey() and a suffix with the separator; for example, a key "Remote" gives
     * "Remote_ThumbWidth".
     */
    protected String GetKeyThumbWidth()
    {
        return GetKey() + STORED_LAYOUT_SEPARATOR + "ThumbWidth";
    }
    protected String GetKeyThumbHeight()
    {
        return GetKey() + STORED_LAYOUT_SEPARATOR + "ThumbHeight";
    }
    /**
     * Default size in both directions; it also serves as the archive default when reading and
     * writing.
     */
    protected int GetDefThumbWidth()
    {
        return 100;
    }
    protected int GetDefThumbHeight()
    {
        return 100;
    }
    protected IArchive GetArchive()
    {
        IArchive rArchive = null;
        if (CMainFrame.GET_APP() != null)
        {
            rArchive = CMainFrame.GET_APP().GetArchive();
        }
        return rArchive;
    }
    /**
     * Reads the archived width. The default is kept when there is no archive or the archive
     * returns null.
     */
    protected int GetStoredThumbWidth()
    {
        int nVal = GetDefThumbWidth();
        if (GetArchive() != null)
        {
            Integer nTemp = GetArchive().GetValueInt(GetKeyThumbWidth(),
                                                     GetDefThumbWidth());
            if (nTemp != null)
            {
                nVal = nTemp;
            }
        }
        return nVal;
    }
    /**
     * Reads the archived height under GetKeyThumbHeight. The starting value is kept when there is
     * no archive or the archive returns null.
     */
    protected int GetStoredThumbHeight()
    {
        int nVal = GetDefThumbWidth();
        if (GetArchive() != null)
        {
            Integer nTemp = GetArchive().GetValueInt(GetKeyThumbHeight(),
                                                     GetDefThumbHeight());
            if (nTemp != null)
            {
                nVal = nTemp;
            }
        }
        return nVal;
    }
    /**
     * Applies the archived size to the file panel only when both width and height come back
     * non-null, so a half-stored size is never applied.
     */
    private void LoadThumbSize()
    {
        if (CMainFrame.GET_APP() != null && GetArchive() != null)
        {
            Integer nThumbWidth = GetArchive().GetValueInt(GetKeyThumbWidth(),
                                                           GetDefThumbWidth());
            Integer nThumbHeight = GetArchive().GetValueInt(GetKeyThumbHeight(),
                                                            GetDefThumbHeight());
            if (nThumbWidth != null && nThumbHeight != null)
            {
                if (GetFilePanel() != null)
                {
                    GetFilePanel().SetThumbSize(nThumbWidth, nThumbHeight, true);
                }
            }
        }
    }
    /**
     * Writes the stored width and height back under their keys, passing each default alongside.
     */
    private void SaveThumbSize()
    {
        if (GetArchive() != null)
        {
            GetArchive().SetValue(GetKeyThumbWidth(),
                                  GetStoredThumbWidth(),
                                  GetDefThumbWidth());
            GetArchive().SetValue(GetKeyThumbHeight(),
                                  GetStoredThumbHeight(),
                                  GetDefThumbHeight());
        }
    }
    /**
     * The file panel handles the size event first, and the size it then reports is archived. The
     * stored value therefore follows the panel's resulting size rather than the event's contents.
     */
    private void OnActionThumbSize(AWTEvent event)
    {
        if (GetFilePanel() != null)
        {
            GetFilePanel().dispatchEvent(event);
            if (GetArchive() != null)
            {
                GetArchive().SetValue(GetKeyThumbWidth(),
                                      GetFilePanel().GetThumbWidth(),
                                      GetDefThumbWidth());
                GetArchive().SetValue(GetKeyThumbHeight(),
                                      GetFilePanel().GetThumbHeight(),
                                      GetDefThumbHeight());
            }
        }
    }
    /**
     * Nearest DockableFrame ancestor in the Swing hierarchy, or null while this panel is not
     * inside one.
     */
    protected DockableFrame GetDockFrame()
    {
        DockableFrame rRetDockFrame = null;
        DockableFrame rFrame = (DockableFrame)SwingUtilities.getAncestorOfClass(DockableFrame.class,
                                                                                this);
        if (rFrame != null)
        {
            rRetDockFrame = rFrame;
        }
		return rRetDockFrame;
    }
    /**
     * Returns the given frame when it is this panel's enclosing frame or a frame registered in
     * this panel's own docking manager, and null otherwise. A non-null result therefore means the
     * frame belongs to this browser panel. The name search stops at the first match, and null or
     * empty names are skipped.
     */
    private DockableFrame GetMatchingDockableFrame(DockableFrame rFindMatch)
    {
        DockableFrame rRetDockFrame = null;
        if (rFindMatch != null)
        {
            DockableFrame rDockFrame = GetDockFrame();
            if (rDockFrame != null)
            {
                if (rFindMatch == rDockFrame)
                {
                    rRetDockFrame = rDockFrame;
                }
            }
            if (rRetDockFrame == null)
            {
                if (getDockingManager() != null)
                {
                    List<String> asKeys = getDockingManager().getAllFrameNames();
                    if (asKeys != null)
                    {
                        Iterator<String> itr = asKeys.iterator();
                        while (itr.hasNext() && rRetDockFrame == null)
                        {
                            String sKey = itr.next();
                            if (sKey != null)
                            {
                                if (!sKey.isEmpty())
                                {
                                    DockableFrame rNextFrame = getDockingManager().getFrame(sKey);
                                    if (rNextFrame != null)
                                    {
                                        if (rNextFrame == rFindMatch)
                                        {
                                            rRetDockFrame = rNextFrame;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return rRetDockFrame;
    }
    /**
     * At most one child gets focus colours. If the activated frame belongs to this panel, the tree
     * frame gives them to the tree and the preview frame to the preview pane, and any other
     * matching frame, including the enclosing one, gives them to the file panel. A foreign or null
     * frame clears all three.
     */
    private void OnUpdateFocusClrsActivated(DockableFrame rActivated,
                                            DockableFrame rDeactivated)
    {
        boolean bHasClrsTree = false;
        boolean bHasClrsPreview = false;
        boolean bHasClrsList = false;
        DockableFrame rMatchingFrame = GetMatchingDockableFrame(rActivated);
        if (rMatchingFrame != null)
        {
            if (GetTreeFrame() == rMatchingFrame)
            {
                bHasClrsTree = true;
            }
            else if (GetPreviewFrame() == rMatchingFrame)
            {
                bHasClrsPreview = true;
            }
            else
            {
                bHasClrsList = true;
            }
		}
        if (GetTree() != null)
        {
            GetTree().SetHasFocusClrs(bHasClrsTree);
        }
        if (GetPreviewPane() != null)
        {
            GetPreviewPane().SetHasFocusClrs(bHasClrsPreview);
		}
        if (GetFilePanel() != null)
        {
            GetFilePanel().SetHasFocusClrs(bHasClrsList);
        }
	}
    /**
     * Acts only when one of this panel's frames loses activation and no frame gains it. The tree
     * and preview pane lose focus colours. The file panel regains them, with a fresh rename
     * marker, if this panel's outer frame is still the application's active frame.
     */
    private void OnUpdateFocusClrsDeactivated(DockableFrame rDeactivated,
                                              DockableFrame rActivated)
    {
        DockableFrame rMatchingFrame = GetMatchingDockableFrame(rDeactivated);
        if ((rMatchingFrame != null) && (rActivated == null))
        {
            if (GetTree() != null)
            {
                GetTree().SetHasFocusClrs(false);
            }
            if (GetPreviewPane() != null)
            {
                GetPreviewPane().SetHasFocusClrs(false);
            }
			if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().getDockingManager() != null)
			{
				String sActiveFrameKey = CMainFrame.GET_APP().getDockingManager().getActiveFrameKey();
				if (sActiveFrameKey != null && GetKey() != null && sActiveFrameKey.equals(GetKey()))
				{
					if (GetFilePanel() != null)
					{
						GetFilePanel().SetHasFocusClrs(true);
						GetFilePanel().SetRenameMarker(System.currentTimeMillis());
					}
				}
			}
        }
    }
    /**
     * Source is the deactivated frame and payload the activated one. When the deactivated frame is
     * a nested browser frame, the docking manager of that frame's own panel reactivates its
     * workspace before focus colours are updated.
     */
    private void OnDockFrameDeactivated(CRhinoEvent rEvent)
    {
        DockableFrame rDeactivated = (DockableFrame)rEvent.getSource();
        DockableFrame rActivated = (DockableFrame)rEvent.GetEventObj();
        DockableFrame rMatchingFrame = GetMatchingDockableFrame(rDeactivated);
		if (rMatchingFrame != null)
		{
			if (rMatchingFrame instanceof CNestedBrowserFrame)
			{
				CNestedBrowserFrame rNestedFrame = (CNestedBrowserFrame)rMatchingFrame;
				CBrowserPanel rBrowserPanel = rNestedFrame.GetBrowserPanel();
				if (rBrowserPanel != null && rBrowserPanel.getDockingManager() != null &&
					getDockingManager() != null)
				{
					rBrowserPanel.getDockingManager().activateWorkspace();
				}
			}
		}
        OnUpdateFocusClrsDeactivated(rDeactivated, rActivated);
    }
    /**
     * Looks up the frame named by GetKeyTree in this panel's docking manager, and returns null
     * when there is no manager.
     */
    private DockableFrame GetTreeFrame()
    {
        DockableFrame rRetFrame = null;
        if (getDockingManager() != null)
        {
            rRetFrame = getDockingManager().getFrame(GetKeyTree());
        }
		return rRetFrame;
	}
    /**
     * Looks up the frame named by GetKeyPreview in this panel's docking manager, and returns null
     * when there is no manager.
     */
    private DockableFrame GetPreviewFrame()
    {
        DockableFrame rRetFrame = null;
        if (getDockingManager() != null)
        {
            rRetFrame = getDockingManager().getFrame(GetKeyPreview());
        }
		return rRetFrame;
	}
    /**
     * Acts only when the removed frame is this panel's enclosing frame. The archived directory and
     * thumbnail keys are deleted, so a later panel with the same key falls back to the defaults.
     * The tree, preview pane and file panel then receive the removal event.
     */
    private void OnDockFrameRemoved(CRhinoEvent rEvent)
    {
        DockableFrame rRemoved = (DockableFrame)rEvent.getSource();
        DockableFrame rDockFrame = GetDockFrame();
        if (rDockFrame != null)
        {
            if (rRemoved == rDockFrame)
            {
                IArchive rArchive = GetArchive();
                if (rArchive != null)
                {
                    rArchive.RemoveKey(GetKey());
                    rArchive.RemoveKey(GetKeyThumbWidth());
                    rArchive.RemoveKey(GetKeyThumbHeight());
                }
                if (GetTree() != null)
                {
                    GetTree().dispatchEvent(rEvent);
                }
                if (GetPreviewPane() != null)
                {
                    GetPreviewPane().dispatchEvent(rEvent);
                }
                if (GetFilePanel() != null)
                {
                    GetFilePanel().dispatchEvent(rEvent);
                }
            }
		}
	}
	/**
	 * The payload is {outer frame key, inner frame key, component}. Focus goes to the file panel's
	 * table when GetView() returns 3 and a table exists, otherwise to its list. Each child then
	 * gets focus colours only if it owns the component. The outer frame is activated in the
	 * application manager and the inner frame in this panel's manager, each only when its key is
	 * non-null.
	 */
	private void OnSetFocus(CRhinoEvent rEvent)
	{
		if (rEvent != null)
		{
			Object[] arItems = (Object[])rEvent.GetEventObj();
			if (arItems != null)
			{
				String sOuterFrameKey = (String)arItems[0];
				String sInnerFrameKey = (String)arItems[1];
				Component cNeedsFocus = (Component)arItems[2];
				if (cNeedsFocus != null)
				{
					if (GetFilePanel() != null)
					{
						if (GetFilePanel().GetView() == 3 && GetFilePanel().GetTable() != null)
						{
						    GetFilePanel().GetTable().requestFocusInWindow();
						}
						else if (GetFilePanel().GetList() != null)
						{
						    GetFilePanel().GetList().requestFocusInWindow();
						}
					}
					if (GetTree() != null)
					{
						boolean bHasSelClrs = false;
						if (GetTree().IsEventSource(cNeedsFocus))
						{
							bHasSelClrs = true;
						}
						GetTree().SetHasFocusClrs(bHasSelClrs);
					}
					if (GetPreviewPane() != null)
					{
						boolean bHasSelClrs = false;
						if (GetPreviewPane().IsEventSource(cNeedsFocus))
						{
							bHasSelClrs = true;
						}
						GetPreviewPane().SetHasFocusClrs(bHasSelClrs);
					}
					if (GetFilePanel() != null)
					{
						boolean bHasSelClrs = false;
						if (GetFilePanel().IsEventSource(cNeedsFocus))
						{
							bHasSelClrs = true;
						}
						GetFilePanel().SetHasFocusClrs(bHasSelClrs);
					}
				}
				if (sOuterFrameKey != null && CMainFrame.GET_APP().getDockingManager() != null)
				{
					CMainFrame.GET_APP().getDockingManager().activateFrame(sOuterFrameKey);
				}
				if (sInnerFrameKey != null && getDockingManager() != null)
				{
					getDockingManager().activateFrame(sInnerFrameKey);
				}
			}
		}
	}
	/**
	 * When listing fails for a path other than the one the file panel is showing, the tree is
	 * moved back to the displayed directory. For example, while showing /a, a failure for /a/b
	 * moves the tree to /a. A failure for the displayed path itself changes nothing.
	 */
	private void OnRecvListError(String sFailedPath)
    {
        if (sFailedPath != null)
        {
            if (GetFilePanel() != null)
            {
                CFile fDisplayFile = GetFilePanel().GetDisplayFile();
                if (fDisplayFile != null)
                {
                    String sDisplayPath = fDisplayFile.GetPath();
                    if (sDisplayPath != null)
                    {
                        if (sFailedPath != null)
                        {
                            if (!sDisplayPath.equals(sFailedPath))
                            {
                                if (GetTree() != null)
                                {
                                    GetTree().MoveTo(fDisplayFile);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Tells the application which bar changed by dispatching a 9099 event whose payload is the
     * bar's key. Nothing is sent for a null key or when no application exists.
     */
    private void UpdateWindowStateFlags(String sKey)
    {
        if (CMainFrame.GET_APP() != null && sKey != null)
        {
            CRhinoEvent rEvent = new CRhinoEvent(this,
                                                 9099,
                                                 sKey);
            CMainFrame.GET_APP().dispatchEvent(rEvent);
        }
    }
    public void componentResized(ComponentEvent rEvent)
    {
    }
    public void componentMoved(ComponentEvent rEvent)
    {
    }
    /**
     * Only the bread bar and toolbar register this listener. For any other source the key stays
     * null, and UpdateWindowStateFlags sends nothing.
     */
    public void componentShown(ComponentEvent rEvent)
    {
        String sKey = null;
        if (rEvent.getSource() == GetBreadBar())
        {
            sKey = GetBreadBar().getKey();
        }
        else if (rEvent.getSource() == GetToolbar())
        {
            sKey = GetToolbar().getKey();
        }
        UpdateWindowStateFlags(sKey);
    }
    /**
     * Same as componentShown; the application receives only the key, not whether the bar was shown
     * or hidden.
     */
    public void componentHidden(ComponentEvent rEvent)
    {
        String sKey = null;
        if (rEvent.getSource() == GetBreadBar())
        {
            sKey = GetBreadBar().getKey();
        }
        else if (rEvent.getSource() == GetToolbar())
        {
            sKey = GetToolbar().getKey();
        }
        UpdateWindowStateFlags(sKey);
    }
	/**
	 * The superclass stores the bar first. The listener is added only when the stored bar is a
	 * CBrowserToolbar, because GetToolbar returns null for other types.
	 */
	public void SetToolbar(CFVJVCommandBar rBar)
	{
		super.SetToolbar(rBar);
        if (GetToolbar() != null)
        {
            GetToolbar().addComponentListener(this);
        }
	}
    /**
     * A missing bread bar counts as visible; otherwise the result is the inverse of isHidden.
     */
    public boolean IsBreadBarVisible()
    {
        boolean bIsVisible = true;
        if (GetBreadBar() != null)
        {
            bIsVisible = !GetBreadBar().isHidden();
        }
        return bIsVisible;
    }
}
