/*
 * Hosts a file browser inside its own docking area and ties together a file list, a folder tree, a
 * preview pane, a breadcrumb bar, a toolbar and a search bar, all served by four worker threads
 * that subclasses supply. The constructor builds the threads, the file panel, the history model
 * and the lock-navigation state; the tree, preview pane, bars and toolbar are attached afterwards
 * through their setters, which wire each one to the right thread and listener. Nearly all
 * behaviour comes through OnMessage, which switches on numeric message IDs and forwards each one
 * to the children that own it. Working directory, locked-frame key and thumbnail size are stored
 * in the server archive under keys built from GetKey(). A change of working directory can be
 * relayed, path-mapped, to a locked partner panel.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import com.jidesoft.action.DockableBar;
import com.jidesoft.action.event.DockableBarEvent;
import com.jidesoft.action.event.DockableBarListener;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideSplitButton;
import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.app.CApp;
import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.CFilePathAttr;
import com.zenbelio.attrs.CIntAttr;
import com.zenbelio.attrs.CStringAttr;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.components.files.preview.CFilePreviewPane;
import com.zenbelio.base.gui.frames.CBaseDockFrameFactory;
import com.zenbelio.docking.fvjv.search.CSearchBar;
import com.zenbelio.docking.fvjv.search.CSearchEvent;
import com.zenbelio.docking.fvjv.search.ISearchListener;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.crumbbar.CBreadBar;
import com.zenbelio.fvjv.gui.events.CLockNavInfo;
import com.zenbelio.fvjv.gui.frames.CFVJVCommandBar;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgList;
import com.zenbelio.fvjv.threads.CThreadMsgSearch;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;
import com.zenbelio.ui.CRhinoHourGlassInfo;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.security.InvalidParameterException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public abstract class CBrowserPanel extends CCustomPanel implements IHistoryListener, ComponentListener, ISearchListener, ISearchStateListener {			

	/**
	 * Follows the main frame's DEBUG switch and also gates the search-parameter and wait-cursor
	 * traces in OnSearch and OnMessage.
	 */
	final public static boolean DEBUG = CMainFrame.DEBUG;
	/**
	 * Each of these four flags evaluates to false for either value of DEBUG, so the traces they
	 * guard print nothing.
	 */
	final public static boolean DEBUG_FRAME_ACTIVATION = DEBUG ? false : false;
	final public static boolean DEBUG_FOCUS = DEBUG ? false : false;
	final public static boolean DEBUG_TRACK_STARTUP_DIR = DEBUG ? false : false;
	final public static boolean DEBUG_DUMP_FRAME_KEYS = DEBUG ? false : false;		// Debug frame keys for tree, list, & preview
	
	/**
	 * Public layout-naming constants; STORED_LAYOUT_LOCKED evaluates to "Locked_".
	 */
	final public static String STORED_LAYOUT_BROWSER_FILE_NAME = "BrowserPane";
	final public static String STORED_LAYOUT_SEPARATOR = "_";
	final public static String STORED_LAYOUT_LOCKED = "Locked" + STORED_LAYOUT_SEPARATOR;  
	
	
	/**
	 * Shared attribute handed out by the application rather than created here; OnLoadAttrs loads
	 * it and pushes its value into the search thread, but OnSaveAttrs never saves it.
	 */
	private CBoolAttr m_rbSearchLinkTargets;			// Search Nav, linked targets
	/**
	 * Last working directory, stored under GetKey(); OnSaveAttrs refreshes it from the live
	 * working directory, and GetLastSessionDir reads it back at startup.
	 */
	private CFilePathAttr m_sCurrentWorkingDir;			
	/**
	 * Stored under GetKeyPrevLockFrame(). The default is "<unlocked>", but OnSaveAttrs writes an
	 * empty string whenever the panel is not locked.
	 */
	private CStringAttr m_sLockedTargetFrameKey;		// Key to the target of a locked frame
	
	/**
	 * Thumbnail size attributes, default 100 each. They are kept in step with the file panel by
	 * OnSaveAttrs and by the thumb-size messages 3249 to 3253.
	 */
	private CIntAttr m_nThumbWidth;
	private CIntAttr m_nThumbHeight;	
	
	
	private CBreadBar m_cBreadBar;
	private CBrowserTree m_cTree;
	private CFilePreviewPane m_cPreviewPane;
	/**
	 * Set only by SetWorkingDir, which runs from message 16008. It stays null until the first
	 * listing arrives, and the 16008 case uses that null to load the stored attributes once.
	 */
	private CFile m_rfWorkingDir;			
	/**
	 * Four worker threads, created once in InitVars by the subclass factories and never replaced
	 * afterwards.
	 */
	private CBaseThread m_tGeneralThread;
	private CBaseThread m_tThumbThread;
	private CBaseThread m_tPreviewThread;
	private CBaseThread m_tSearchThread;
	private CFilePanel m_cFilePanel;
	/**
	 * Back and forward history. This panel listens to it so that items it adds or removes are
	 * mirrored into the toolbar's forward split button.
	 */
	private CHistoryModel m_HistoryModel;
	private String m_sPrevActiveKey;
	

	private CSearchBar m_cSearchBar;
	/**
	 * Source frame, target frame and root paths for lock navigation; messages 12012, 12201 and
	 * 12203 change it, and the 16008 case reads it.
	 */
	private CLockNavInfo m_cLockNavInfo;
	/**
	 * Cleared only by SetWorkingDir, once the first working directory that matches the stored
	 * session directory has been registered as a startup lock key.
	 */
	private boolean m_bInitStartupLocks = true;				// One time, on startup only
	/**
	 * Receives messages that OnMessage does not handle, and begins or ends the wait cursor for
	 * messages 19113 and 19114.
	 */
	private CRhinoHourGlassInfo m_HourGlassInfo;				// Used to set wait cursor on all components whether visible or not.
	
		

	
	// =================================================================================================================================
	// Constructors
	// =================================================================================================================================	
	
	
	public CBrowserPanel(RootPaneContainer rDockFrameParent, long lKeyID) {
		// The base constructor runs first, so InitVars can use getDockingManager() when it adds
		// the file panel to the workspace.
		super(rDockFrameParent, lKeyID);

		InitVars();		
	}



	abstract protected String GetKey();						// CANNOT be null!
	abstract protected String GetKeyPrevLockFrame();		// The string USED BY the former dockFrame which was locked to this frame
	/**
	 * Fallback directory used when no stored working directory exists or a default load is asked
	 * for. It is called from the constructor, so an implementation cannot rely on the subclass's
	 * own instance fields, which are not yet initialised at that point.
	 */
	abstract protected String GetDefLastSessionDir();
	
	/**
	 * The thread factories below are called once each from the constructor, before any subclass
	 * field initialiser has run. A factory may return null, and every use of the threads checks
	 * for that.
	 */
	abstract protected CBaseThread CreateThread(String sName);

	abstract protected CBaseThread CreateThreadGeneral();
	abstract protected CBaseThread CreateThreadThumbs();

	abstract protected CBaseThread CreateThreadPreview();

	abstract protected CBaseThread CreateThreadSearch();

		
	/**
	 * Decides whether the panel browses local or remote files. It picks the path separator,
	 * filters file events in 16001 to 16007 and 16004, and is passed into every listing request.
	 */
	abstract protected boolean IsLocal();

	
	/**
	 * Receives the general and thumb threads already built, plus an ID that the application
	 * derives from GetKey(), or -1 when no application exists.
	 */
	abstract protected CFilePanel CreateFilePanel(CBaseThread tGeneral, CBaseThread tThumb, long lKeyID);

	
	public CFilePanel GetFilePanel() {
		return m_cFilePanel;
	}
	
	

	
	// =================================================================================================================================
	// 	CBrowserPanel init & shutdown 
	// =================================================================================================================================	
	
	
	
	private void InitVars() {

		// The order matters: attributes first, then the threads, and only then the file panel,
		// because CreateFilePanel is handed the general and thumb threads.
		m_HourGlassInfo = new CRhinoHourGlassInfo(this);
		InitAttrs();

		// The preview and search threads are not given to the file panel. The preview thread
		// reaches the preview pane through SetPreviewPane, and the search thread is driven only by
		// this class.
		m_tGeneralThread = CreateThreadGeneral();
		m_tThumbThread = CreateThreadThumbs();
		m_tPreviewThread = CreateThreadPreview();
		m_tSearchThread = CreateThreadSearch();

		// -1 is the fallback ID when no main application exists, for example when the panel is
		// built on its own.
		long lUniqueID = -1;
		if (CMainFrame.GET_APP() != null) {
			lUniqueID = CMainFrame.GET_APP().GetUniqueID(GetKey());
		}
		m_cFilePanel = CreateFilePanel(GetGeneralThread(), GetThumbThread(), lUniqueID);

		// The file panel reports its search state back to this panel, which mirrors it onto the
		// tree in OnChangedSearchState.
		if (GetFilePanel() != null) {
			GetFilePanel().OnCreate();			
			GetFilePanel().AddSearchStateListener(this);
		}

		if (GetFilePanel() != null) {
			// The file panel fills the docking workspace. The tree and preview live in docked
			// frames around it, which is why "activate workspace" means "focus the list"
			// throughout this class.
			getDockingManager().getWorkspace().add(GetFilePanel());
			
			getDockingManager().setNestedFloatingAllowed(true);
		}


		// Created after the file panel, so history callbacks cannot arrive before the panel
		// exists.
		m_HistoryModel = new CHistoryModel();
		if (GetHistoryModel() != null) {
			GetHistoryModel().AddHistoryListener(this);
		}
		

		m_cLockNavInfo = new CLockNavInfo();
	}
	

	

	/**
	 * Builds the stored attributes with their defaults, keyed off the abstract key methods.
	 * Without an application none of these fields is created and all of them stay null.
	 */
	protected void InitAttrs() {

		// Note: default values MUST be set here, they ARE used.
		if (CApp.GET_APP() != null) {

			m_rbSearchLinkTargets = CApp.GET_APP().GetAttr_SearchLinkTargets();

			
			// If the stored value later loads empty, GetLastSessionDir falls back to this default
			// again.
			String sDefault = GetDefLastSessionDir();
			m_sCurrentWorkingDir = new CFilePathAttr(sDefault, sDefault, GetKey());
			
			sDefault = "<unlocked>";
			m_sLockedTargetFrameKey = new CStringAttr(sDefault, sDefault, GetKeyPrevLockFrame());

			// A thumbnail defaults to 100 by 100, and the value only changes after OnLoadAttrs
			// pushes stored values into the file panel.
			int nDefault = 100;
			m_nThumbWidth = new CIntAttr(nDefault, nDefault, GetKeyThumbWidth());
			nDefault = 100;
			m_nThumbHeight = new CIntAttr(nDefault, nDefault, GetKeyThumbHeight());		
		}
	}	
	
	

	protected CBaseThread GetGeneralThread() {
		return m_tGeneralThread;
	}	
	

	protected CBaseThread GetThumbThread() {
		return m_tThumbThread;
	}
	
	
	protected CBaseThread GetPreviewThread() {
		return m_tPreviewThread;
	}

	
	protected CBaseThread GetSearchThread() {
		return m_tSearchThread;
	}	
	
	
	/**
	 * Returns the fixed key "Tree". It is used as a docking-manager frame key by the 12098
	 * visibility toggle and by UpdateBtnSelections.
	 */
	public String GetTreeFrameKey() {
		StringBuilder sRet = new StringBuilder();

		sRet.append("Tree");
		
		return sRet.toString();
	}
	

	/**
	 * Returns the fixed key "Preview", used the same way by the 12099 toggle and by
	 * UpdateBtnSelections.
	 */
	public String GetPreviewFrameKey() {
		StringBuilder sRet = new StringBuilder();

		sRet.append("Preview");
		
		return sRet.toString();
	}
	


	protected CBreadBar GetBreadBar() {
		return m_cBreadBar;
	}




	/**
	 * Replaces the bread bar and wires it to the general thread. Passing null only clears the
	 * field.
	 */
	public void SetBreadBar(CBreadBar rBar) {

		m_cBreadBar = rBar;


		// Internal init
		if (GetBreadBar() != null) {
			GetBreadBar().SetThread(GetGeneralThread());

			// Lets componentShown and componentHidden report the bar's visibility through
			// UpdateWindowStateFlags.
			GetBreadBar().addComponentListener(this);
		}
	}	

	
	public CBrowserTree GetTree() {
		return m_cTree;
	}	
	
	

	/**
	 * Attaches the tree to the general thread and subscribes to its search-state changes so they
	 * can be mirrored onto the file panel.
	 */
	public void SetTree(CBrowserTree rTree) {

		m_cTree = rTree;


		// Internal init
		if (GetTree() != null) {
			GetTree().SetGeneralThread(GetGeneralThread());

			GetTree().AddSearchStateListener(this);
		}
	}

	
	
	protected CFilePreviewPane GetPreviewPane() {
		return m_cPreviewPane;
	}


	/**
	 * Gives the preview pane its own thread and passes the same pane to the file panel. Because
	 * the file panel already exists after construction, the pane reaches it at once.
	 */
	public void SetPreviewPane(CFilePreviewPane rPreviewPane) {

		m_cPreviewPane = rPreviewPane;


		// Internal init
		if (GetPreviewPane() != null) {
			GetPreviewPane().SetThread(GetPreviewThread());
		}
		
		if (GetFilePanel() != null) {
			GetFilePanel().SetPreviewPane(rPreviewPane);
		}
	}

	
	
	
	/**
	 * Supplies the factory that builds this panel's inner docked frames.
	 */
	@Override
	protected CBaseDockFrameFactory CreateDockFrameFactory() {
		return new CBrowserFrameFactory(this);
	}




	// =============================================================================================================
	// Working Directory
	// =============================================================================================================
	
	
	public CFile GetWorkingDir() {
		return m_rfWorkingDir;
	}	


	/**
	 * Applies a new working directory from a 16008 message. It records a startup lock key, updates
	 * the outer frame's tooltip and keeps the history model in step. rSource is accepted but not
	 * read.
	 */
	private void SetWorkingDir(CFile fWorkingDir, Object rSource, CHistoryItem rItem) {
		
		// Captured before the field is overwritten, so the old directory can still be pushed into
		// history.
		CFile fPrevWorkingDir = m_rfWorkingDir;
		
		String sLastSessionWorkingDir = GetLastSessionDir(false);

		// The startup lock key is registered only for the first directory that equals the stored
		// session directory. If the first listings go elsewhere, the flag stays set and the check
		// runs again on later changes.
		if (m_bInitStartupLocks
			&& fWorkingDir != null
			&& fWorkingDir.GetPath().equals(sLastSessionWorkingDir) 
			&& (CMainFrame.GET_APP()) != null) {
			CMainFrame.GET_APP().AddStartupLockKey(GetKey(), sLastSessionWorkingDir);
			m_bInitStartupLocks = false;			
		}
		
		m_rfWorkingDir = fWorkingDir;
		
		
		// The tooltip belongs to the outer frame, which the application's docking manager finds by
		// GetKey(), not to any of this panel's inner frames.
		if (CMainFrame.GET_APP() != null && GetWorkingDir() != null) {
			DockableFrame frame = CMainFrame.GET_APP().getDockingManager().getFrame(GetKey());
			if (frame != null) {
				frame.setToolTipText(fWorkingDir.GetPath());
			}
		}
		
		// There are three history paths. A given item means back or forward navigation, so the
		// item is only selected. A previous directory plus a new one adds both entries. The very
		// first directory, with no previous one, adds nothing.
		if (GetHistoryModel() != null) {
			if (rItem != null) {
				// If the reference is provided then we are changing the history model to that item
				// and thus we do NOT need to add the item to the history
				GetHistoryModel().OnSelectItem(rItem);
			}
			else if (fPrevWorkingDir != null) {
				// Enter the previous and the new working dir into the history
				rItem = new CHistoryItem(fPrevWorkingDir, 12112);
				// Adding the previous directory before the new one keeps the order of the history.
				GetHistoryModel().OnUpdateWorkingDir(rItem);
				
				if (m_rfWorkingDir != null) {
					rItem = new CHistoryItem(m_rfWorkingDir, 12112);
					GetHistoryModel().OnUpdateWorkingDir(rItem);
				}
			}
			GetHistoryModel().UpdateBtnStates();
		}
	
		// 12114 is the same ID that OnMessage handles by listing the parent directory, so the
		// control for that action follows whether the new directory has a parent to go up to.
		SetBtnEnabled(12114, fWorkingDir.IsUpDirEnabled());
	}
	
	
	/**
	 * Asks the general thread to list either the stored session directory or the default one,
	 * depending on the flag. Message 19115 calls it with that flag. A null or empty directory
	 * posts nothing.
	 */
	protected void LoadWorkingDir(boolean bLoadDefaultDir) {
        
		String sLastSessionWorkingDir = GetLastSessionDir(bLoadDefaultDir);
		if (sLastSessionWorkingDir != null && !sLastSessionWorkingDir.isEmpty()) {			
			
			if (DEBUG_TRACK_STARTUP_DIR) {
				System.out.printf("Pane: %s | StartupDir: %s\r\n", GetKey(), sLastSessionWorkingDir);
			}
			
			if (GetGeneralThread() != null)
				GetGeneralThread().PostListWorkingDir(this, GetClientInfo(), GetCompressionType(), new CPath(sLastSessionWorkingDir, true, IsLocal()),							 
						true,
						false, null, null, false);							
		}
	}
	
	
	/**
	 * Picks the directory to start in. With bLoadDefaultDir false and a stored value of
	 * "C:\\work", that value is returned. With the flag true, or with a stored value that is null
	 * or empty, the GetDefLastSessionDir() value is returned.
	 */
	protected String GetLastSessionDir(boolean bLoadDefaultDir) {
		String sLastSessionDir = null;
		String sDefLastSessionDir = GetDefLastSessionDir();
		
		if (!bLoadDefaultDir && m_sCurrentWorkingDir != null) sLastSessionDir = m_sCurrentWorkingDir.GetValue();
		if (sLastSessionDir == null || sLastSessionDir.isEmpty()) sLastSessionDir = sDefLastSessionDir;
		return sLastSessionDir;				
	}
	

	
	// =============================================================================================================
	// Attrs, load & save
	// =============================================================================================================
	
	
	@Override
	protected void OnSaveAttrs() {

		// BaseClass enhancements
		super.OnSaveAttrs();		


		// Save
        if (GetWorkingDir() != null) {
			// Part of OnSaveAttrs, which copies live state into the attributes: the working
			// directory's absolute name, the lock target key and the thumb size. It then writes
			// those four attributes to the archive returned by GetServerArchive.
			m_sCurrentWorkingDir.SetValue(GetWorkingDir().GetAbsFileName());
		}
		
        // An empty string stands for "not locked", so a stored empty value later means that no
        // lock target frame was saved.
        String sLockedTargetFrame = "";
        if (GetLockNavInfo() != null 
        	&& GetLockNavInfo().IsLocked()) {
        	sLockedTargetFrame = GetLockNavInfo().GetDockFrameTarget().getKey();       	
        }
        m_sLockedTargetFrameKey.SetValue(sLockedTargetFrame);
        
        if (GetFilePanel() != null) {
        	m_nThumbWidth.SetValue(GetFilePanel().GetThumbWidth());
        	m_nThumbHeight.SetValue(GetFilePanel().GetThumbHeight());
        }
                
        
		if (CApp.GET_APP() != null) {

			IArchive rArchive = CApp.GET_APP().GetArchive();	// Get our base class handle to our archive
			rArchive = CApp.GET_APP().GetServerArchive();		// Our scheme uniquely identifies us to the server
			
			if (rArchive != null) {
				m_sCurrentWorkingDir.Save(rArchive);
				m_sLockedTargetFrameKey.Save(rArchive);
				
				m_nThumbWidth.Save(rArchive);
				m_nThumbHeight.Save(rArchive);				
			}
		}		


   }	

       
   
    /**
     * Loads the four stored attributes plus the shared link-target flag from the server archive,
     * then applies them. The thumb size goes to the file panel and the flag goes to the search
     * thread. The 16008 case calls this once, before the first working directory is set.
     */
    @Override
    protected void OnLoadAttrs() {
    	
    	// BaseClass enhancements
    	super.OnLoadAttrs();		


		// Load attrs
		if (CApp.GET_APP() != null) {

			IArchive rArchive = CApp.GET_APP().GetArchive();	// Get our base class handle to our archive
			rArchive = CApp.GET_APP().GetServerArchive();		// Our scheme uniquely identifies us to the server
		
			if (rArchive != null) {
				m_sCurrentWorkingDir.Load(rArchive);
				m_sLockedTargetFrameKey.Load(rArchive);
				m_nThumbWidth.Load(rArchive);
				m_nThumbHeight.Load(rArchive);
				
				m_rbSearchLinkTargets.Load(rArchive);
			}
		}

		// Init attrs
		if (GetFilePanel() != null) {
			GetFilePanel().SetThumbSize(m_nThumbWidth.GetValueInt(), m_nThumbHeight.GetValueInt(), true);
		}
		
		if (GetSearchThread() != null) {
			GetSearchThread().SetSearchLinkTargets(m_rbSearchLinkTargets.GetValue());
		}
    }	       
	    
	    
    
    private CHistoryModel GetHistoryModel() {
    	return m_HistoryModel;
    }
    
    
    /**
     * Narrows the base toolbar to CBrowserToolbar and returns null if the toolbar is some other
     * command bar, so every caller that needs the forward button has to check for null.
     */
    @Override
	public CBrowserToolbar GetToolbar() {
		
    	CBrowserToolbar rToolbar = null;
    	
    	if (super.GetToolbar() instanceof CBrowserToolbar) {
        	rToolbar = (CBrowserToolbar)super.GetToolbar(); 			
    	}

		return rToolbar;
	}



	/**
	 * Looks up a shared application action by ID, or returns null when no application exists.
	 */
	protected CRhinoAction GetAction(int nActionID) {
		
		CRhinoAction rAction = null;
		
		if (CApp.GET_APP() != null) {
			rAction = CApp.GET_APP().GetAction(nActionID);    				    			
		}
			
		return rAction;
	}
	
	
    /**
     * Mirrors a new history item into the forward split button's menu at the same index it has in
     * the model. The check allows indexes from 0 to the menu count inclusive, so with 3 menu
     * entries index 3 appends at the end and index 4 is skipped.
     */
    @Override
    public void OnAddHistoryItem(CHistoryItem rItem) {
		
    	if (GetToolbar() != null && rItem != null) {
			JideSplitButton rInsertInto = GetToolbar().GetForwardBtn();
			if (rInsertInto != null && GetHistoryModel() != null) {
				int nIndex = GetHistoryModel().GetItemIndex(rItem);				
				if (nIndex >= 0 && nIndex < rInsertInto.getMenuComponentCount() + 1) {
					rInsertInto.insert(rItem, nIndex);
				}
			}
		}
    } 

    
    
    /**
     * Removes the item from the forward button's menu when the model drops it. An item that is not
     * in the menu is just not found there.
     */
    @Override
    public void OnRemoveHistoryItem(CHistoryItem rItem) {
		
    	if (GetToolbar() != null && rItem != null) {
			JideSplitButton rRemoveFrom = GetToolbar().GetForwardBtn();
			if (rRemoveFrom != null) {
				rRemoveFrom.remove(rItem);
			}
		}
    } 	    
    
    
    
    /**
     * Returns the application's client info, or null when no application exists; it is passed with
     * every thread request.
     */
    private CClientInfo GetClientInfo() {
    	
        CClientInfo rInfo = null;

        if (CMainFrame.GET_APP() != null) {
            rInfo = CMainFrame.GET_APP().GetClientInfo();
        }

        return rInfo;
    }	    


	
	/**
	 * Checks whether an event came from this panel or any of its parts: the panel itself, then the
	 * bread bar, toolbar, search bar, tree, preview pane, file panel and history model, stopping
	 * at the first match. Absent parts are skipped. Most message cases use this to ignore messages
	 * meant for other browser panels.
	 */
	public boolean IsEventSource(Object objSource) {

		boolean bIsEventSource = false;
		
		if (objSource == this) bIsEventSource = true;
		if (!bIsEventSource && GetBreadBar() != null && GetBreadBar().IsEventSource(objSource)) bIsEventSource = true;
		if (!bIsEventSource && GetToolbar() != null && GetToolbar().IsEventSource(objSource)) bIsEventSource = true;
		if (!bIsEventSource && GetSearchBar() != null && GetSearchBar().IsEventSource(objSource)) bIsEventSource = true;		
		if (!bIsEventSource && GetTree() != null && GetTree().IsEventSource(objSource)) bIsEventSource = true;
		if (!bIsEventSource && GetPreviewPane() != null && GetPreviewPane().IsEventSource(objSource)) bIsEventSource = true;
		if (!bIsEventSource && GetFilePanel() != null &&  GetFilePanel().IsEventSource(objSource)) bIsEventSource = true;
		if (!bIsEventSource && GetHistoryModel() != null && GetHistoryModel().IsEventSource(objSource)) bIsEventSource = true;
		

		return bIsEventSource;
	}	
	
	
	/**
	 * Sends message 19020 with {ID, flag} to the application. OnMessage's 19020 case forwards
	 * messages whose source is this panel on to the bars, tree, preview and file panel.
	 */
	private void SetBtnEnabled(int nEventID, boolean bEnabled) {
		
        Object[] anItems = {nEventID, bEnabled};
        
        if (CApp.GET_APP() != null) {
        	CApp.GET_APP().OnMessage(new CUIMessage(19020, this, anItems));
        }							
	}
	
	
	/**
	 * Same as SetBtnEnabled but uses message 19022 to report a checked state, for example whether
	 * a frame or bar is visible.
	 */
	private void SetBtnSelected(int nEventID, boolean bSelected) {
		
		Object[] anItems = {nEventID, bSelected};
        
        if (CApp.GET_APP() != null) {
        	CApp.GET_APP().OnMessage(new CUIMessage(19022, this, anItems));
        }		
	}
	
	
    /**
     * Called for message 19021 and currently does nothing.
     */
    private void UpdateBtnStates() {
    }	 
	
	
    
    /**
     * Reports the visibility of the tree and preview frames and of the three bars as checked
     * states, using the table of message IDs to keys below.
     */
    private void UpdateBtnSelections() {

    	// Checkable toggles for the tree and preview frames
    	if (getDockingManager() != null) {
            // The tree and preview keys are the fixed strings from GetTreeFrameKey and
            // GetPreviewFrameKey. A frame that the docking manager cannot find sends nothing.
            Object[][] aItems = {
       	            {12098, GetTreeFrameKey()},
       	            {12099, GetPreviewFrameKey()},
   	            	};
   	
   	        for (int nIdx = 0; nIdx < aItems.length; nIdx++) {
   	        	Integer nEventID = (Integer)aItems[nIdx][0];
   	        	String sKey = (String)aItems[nIdx][1];
   	            if (nEventID != null && sKey != null) {
   	            	DockableFrame rFrame = getDockingManager().getFrame(sKey);
   	            	if (rFrame != null) {
   	            		SetBtnSelected(nEventID, rFrame.isVisible());
   	            	}
   	            }   		    			
   			}
    	}

    	// Checkable toggles for the toolbars
    	if (getDockableBarManager() != null) {
            // The bar keys come from the bars themselves. When a bar is not attached its key is
            // null, and that row is skipped.
            Object[][] aItems = {
        	            {12092, GetBreadBarKey()},
        	            {12093, GetToolbarKey()},
        	            {12023, GetSearchBarKey()},
    	            	};
            
	        for (int nIdx = 0; nIdx < aItems.length; nIdx++) {
	        	Integer nEventID = (Integer)aItems[nIdx][0];
	        	String sKey = (String)aItems[nIdx][1];
	            if (nEventID != null && sKey != null) {
	            	DockableBar rBar = getDockableBarManager().getDockableBar(sKey);
					if (rBar != null) {
						SetBtnSelected(nEventID, rBar.isVisible());
					}
	            }   		    			
			}
    	}                
    }	
    
    
  
    
	/**
	 * Returns the bread bar's dockable-bar key, or null without a bar; message 12092 and
	 * UpdateBtnSelections use it.
	 */
	public String GetBreadBarKey() {

		String sKey = null;
		
		if (GetBreadBar() != null) {
			sKey = GetBreadBar().getKey();
		}
		
		return sKey;		
	}	    

    
	public String GetSearchBarKey() {

		String sKey = null;
		
		if (GetSearchBar() != null) {
			sKey = GetSearchBar().getKey();
		}
		
		return sKey;		
	}	    
    
	
	/**
	 * Suffixes for the per-panel thumb-size archive keys.
	 */
	private final static String STR_THUMB_WIDTH = "ThumbWidth";
	private final static String STR_THUMB_HEIGHT = "ThumbHeight";
	/**
	 * For a panel whose key is "Left", this gives "Left_ThumbWidth". OnDockFrameRemoved deletes
	 * the same key.
	 */
	protected String GetKeyThumbWidth() {
		
		return GetKey() + CBrowserPanel.STORED_LAYOUT_SEPARATOR + STR_THUMB_WIDTH;
	}


	protected String GetKeyThumbHeight() {
		
		return GetKey() + CBrowserPanel.STORED_LAYOUT_SEPARATOR + STR_THUMB_HEIGHT;
	}
	    

	
    /**
     * Finds the nearest DockableFrame that contains this panel, which is the outer frame, or null
     * if the panel is not docked.
     */
    protected DockableFrame GetDockFrame() {
    	
        DockableFrame rRetDockFrame = null;
        
        DockableFrame rFrame = (DockableFrame) SwingUtilities.getAncestorOfClass(DockableFrame.class, this);
        if (rFrame != null) {
            rRetDockFrame = rFrame;
        }
        
        return rRetDockFrame;
    }



    
    /**
     * Returns the given frame if it is the dock frame holding this panel
     * or one of the frames of our own docking manager, otherwise null.
     */
    private DockableFrame GetMatchingDockableFrame(DockableFrame rFindMatch) {
    	
        // The outer frame is tried first. Only after that are all frames of the inner docking
        // manager scanned.
        DockableFrame rRetDockFrame = null;
        
        
        if (rFindMatch != null) {
        	DockableFrame rDockFrame = GetDockFrame();
        	if (rDockFrame != null && rFindMatch == rDockFrame) {
        		rRetDockFrame = rDockFrame;
        	}
        	
        	// A linear scan by frame name that compares identity and stops at the first match.
        	// Empty or null names are skipped.
        	if (rRetDockFrame == null && getDockingManager() != null) {
        		List<String> asKeys = getDockingManager().getAllFrameNames();
        		if (asKeys != null) {        			
        			Iterator<String> itr = asKeys.iterator();
        			while (itr.hasNext() && rRetDockFrame == null) {
        				String sKey = itr.next();
        				if (sKey != null && !sKey.isEmpty()) {
        					DockableFrame rNextFrame = getDockingManager().getFrame(sKey);
        					if (rNextFrame != null && rNextFrame == rFindMatch) {
        						rRetDockFrame = rNextFrame;
        					}
        				}
        			}
        		}
        	}
        }
        
        
        return rRetDockFrame;        
    }
    
    
	/**
	 * Gives the focus colours to the part whose frame was just activated. If the match is the tree
	 * frame, the tree gets them. If it is the preview frame, the preview gets them. Any other
	 * matching frame, including the outer frame, gives them to the file list. A frame that is not
	 * this panel's clears all three. rDeactivated is not used.
	 */
	private void OnUpdateFocusClrsActivated(DockableFrame rActivated, DockableFrame rDeactivated) {
		
		boolean bHasClrsTree = false;
		boolean bHasClrsPreview = false;
		boolean bHasClrsList = false;
		
		DockableFrame rMatchingFrame = GetMatchingDockableFrame(rActivated);
		if (rMatchingFrame != null) { 
			
			// Debug			
			if (DEBUG_DUMP_FRAME_KEYS && getDockingManager() != null) {
				List<String> asDockKeys = getDockingManager().getAllFrameNames();
				if (asDockKeys != null) {
					System.out.println("--> dockingManager Key dump");
					
					for (String sKey : asDockKeys) {
						if (sKey != null && !sKey.isEmpty()) {
							String sDockKey = "";
							DockableFrame rFrame = getDockingManager().getFrame(sKey);
							if (rFrame != null) {
								sDockKey = rFrame.getKey();
							}
							System.out.printf("<dockingManager>.key = %s | <dockableFrame>.getKey: %s\r\n", sKey, sDockKey);
						}
					}
					
					
					System.out.println("<-- dockingManager Key dump");
				}
			}
			
					
			// Identity comparison against frames looked up by GetKeyTree() and GetKeyPreview().
			if (GetTreeFrame() == rMatchingFrame)
				bHasClrsTree = true;
			else if (GetPreviewFrame() == rMatchingFrame)
				bHasClrsPreview = true;
			else
				bHasClrsList = true;
		}
		
    	if (GetTree() != null) GetTree().SetHasFocusClrs(bHasClrsTree);
    	if (GetPreviewPane() != null) GetPreviewPane().SetHasFocusClrs(bHasClrsPreview);
    	if (GetFilePanel() != null) GetFilePanel().SetHasFocusClrs(bHasClrsList);

	}
	
	
	/**
	 * Clears the tree and preview focus colours only when one of this panel's frames loses
	 * activation and nothing else is activated. The list gets its colours back only if the
	 * application's active outer frame is still this panel's.
	 */
	private void OnUpdateFocusClrsDeactivated(DockableFrame rDeactivated, DockableFrame rActivated) {
		
		DockableFrame rMatchingFrame = GetMatchingDockableFrame(rDeactivated);
		if (rMatchingFrame != null && rActivated == null) {

			if (GetTree() != null) GetTree().SetHasFocusClrs(false);
			if (GetPreviewPane() != null) GetPreviewPane().SetHasFocusClrs(false);

			
			
			// Give the focus colors back to the list when our outer frame is still active
			if (CMainFrame.GET_APP() != null 
				&& CMainFrame.GET_APP().getDockingManager() != null) {
				// Compared with GetKey(), because the outer frame is registered under this panel's
				// key.
				String sActiveFrameKey = CMainFrame.GET_APP().getDockingManager().getActiveFrameKey();
				if (sActiveFrameKey != null 
					&& GetKey() != null 
					&& sActiveFrameKey.equals(GetKey())) {

					if (GetFilePanel() != null) {
						GetFilePanel().SetHasFocusClrs(true);
						// The current time is passed as the rename marker, as is also done when a
						// frame is activated in the 19140 case.
						GetFilePanel().SetRenameMarker(System.currentTimeMillis());
					}
				}
			}
		}
		
	}


	/**
	 * Handles message 19143. When the message came from this panel, it switches the inner docking
	 * manager to the workspace and then gives the file list keyboard focus.
	 */
	private void OnDockFrameActivateWorkspace(CUIMessage rUIMsg) {

		if (IsEventSource(rUIMsg.GetSource())
			&& getDockingManager() != null) {

			
			if (DEBUG_FRAME_ACTIVATION) {
				System.out.println("CBrowserPanel.OnDockFrameActivateWorkspace -->");
				if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().getDockingManager() != null) {
					System.out.printf("ActiveDockable |  Outer: %s  |  Inner: %s\r\n",
							CMainFrame.GET_APP().getDockingManager().getActiveFrameKey(),
							GetKey());
				}
			}
						
			
			// Activating the workspace first takes focus away from the tree or preview frame, so
			// the focus request that follows lands on the list.
			getDockingManager().activateWorkspace();
			
			
			if (GetFilePanel() != null) {
				GetFilePanel().RequestFocus();
			}
			
			if (DEBUG_FRAME_ACTIVATION) {
				System.out.println("CBrowserPanel.OnDockFrameActivateWorkspace <--");
			}				
		}
	}
	
	
	/**
	 * Handles message 19141. The source is the frame losing activation and the attached object is
	 * the frame gaining it; both are cast to DockableFrame.
	 */
	private void OnDockFrameDeactivated(CUIMessage rUIMsg) {
		
		if (DEBUG_FRAME_ACTIVATION) {
			System.out.println("CBrowserPanel.OnDockFrameDeactivated -->");
		}

				
		// A source or attachment that is not a DockableFrame raises a ClassCastException here.
		DockableFrame rDeactivated = (DockableFrame)rUIMsg.GetSource();
		DockableFrame rActivated = (DockableFrame)rUIMsg.GetAttachedObject();

		// Debug		
		if (DEBUG_FRAME_ACTIVATION) {
			System.out.printf("Deactivated: %s\r\n", (rDeactivated != null ? rDeactivated.getKey() : "null"));
			System.out.printf("Activated: %s\r\n", (rActivated != null ? rActivated.getKey() : "null"));
		}
		
		DockableFrame rMatchingFrame = GetMatchingDockableFrame(rDeactivated);

		// See if we have a nested dockpanel in an outer dockframe
		if (rMatchingFrame != null && rMatchingFrame instanceof CNestedBrowserFrame) {
			CNestedBrowserFrame rNestedFrame = ((CNestedBrowserFrame)rMatchingFrame);
			CBrowserPanel rBrowserPanel = rNestedFrame.GetBrowserPanel();
			if (rBrowserPanel != null && rBrowserPanel.getDockingManager() != null) {
				
				// Reset the inner dockingManager to its workspace
				if (rBrowserPanel != null && rBrowserPanel.getDockingManager() != null) {
					rBrowserPanel.getDockingManager().activateWorkspace();
				}				
			}
		}
		

		// Update focus colors, if the file panel had focus... restore now that it does not.
		OnUpdateFocusClrsDeactivated(rDeactivated, rActivated);

		if (DEBUG_FRAME_ACTIVATION) {
			System.out.println("CBrowserPanel.OnDockFrameDeactivated <--");
		}		
	}

	

	/**
	 * Looks up the inner tree frame by GetKeyTree(), or returns null without a docking manager;
	 * the focus-colour matching uses it.
	 */
	private DockableFrame GetTreeFrame() {

		// Init
		DockableFrame rRetFrame = null;


		// Check
		if (getDockingManager() != null) {
			rRetFrame = getDockingManager().getFrame(GetKeyTree());
		}


		return rRetFrame;
	}

	

	private DockableFrame GetPreviewFrame() {

		// Init
		DockableFrame rRetFrame = null;


		// Check
		if (getDockingManager() != null) {
			rRetFrame = getDockingManager().getFrame(GetKeyPreview());	 
		}


		return rRetFrame;
	}

	

	/**
	 * Handles message 19142. When the outer frame holding this panel is removed, its stored
	 * directory and thumb-size keys are deleted from the server archive and the message is passed
	 * to the tree, preview and file list.
	 */
	private void OnDockFrameRemoved(CUIMessage rUIMsg) {

		DockableFrame rRemoved = (DockableFrame)rUIMsg.GetSource();


		// Nothing happens while the main window is hidden or missing, so the stored keys survive
		// in that case.
		if (	CApp.GET_APP() != null 
			&& CApp.GET_APP().GetMainWnd() != null
			&& CApp.GET_APP().GetMainWnd().isVisible()) {

			// Note: check that the window being closed is OUR window
			DockableFrame rDockFrame = GetDockFrame();
			if (rDockFrame != null && rRemoved == rDockFrame) {

				// Delete from the attr archive				
				IArchive rArchive = CApp.GET_APP().GetServerArchive();
				// Removes the keys under GetKey() and both thumb keys. The lock key under
				// GetKeyPrevLockFrame() is left in place.
				if (rArchive != null) {
					rArchive.RemoveKey(GetKey());
					
					rArchive.RemoveKey(GetKeyThumbWidth());
					rArchive.RemoveKey(GetKeyThumbHeight());
				}			
			
				// Pass along to our internal children

				if (GetTree() != null) {
					GetTree().OnMessage(rUIMsg);				
				}
				
                if (GetPreviewPane() != null) {
                    GetPreviewPane().OnMessage(rUIMsg);
                }
                
				if (GetFilePanel() != null) {
					GetFilePanel().OnMessage(rUIMsg);										
				}
			}
		}
	}
	


	/**
	 * Handles message 19200, whose attached array holds {outer frame key, inner frame key,
	 * component to focus}. It activates both frames and gives the focus colours to whichever part
	 * owns that component.
	 */
	private void OnSetFocus(CUIMessage rUIMsg) {
		
        if (rUIMsg != null) {

        	// The 3101 and 3102 case builds this array as {GetKey(), null, active component}, so
        	// the null inner key there leads to activating the workspace below.
        	Object[] arItems = (Object[])rUIMsg.GetAttachedObject();
        	if (arItems != null) {
    			String sOuterFrameKey = (String)arItems[0];
    			String sInnerFrameKey = (String)arItems[1];
        		Component cNeedsFocus = (Component)arItems[2];
        				
        		if (DEBUG_FOCUS) {
        			System.out.printf("OuterFrameKey: %s - InnerFrameKey: %s - Component for Focus: %s\r\n", 
        					(sOuterFrameKey != null ? sOuterFrameKey : "null"),
        					(sInnerFrameKey != null ? sInnerFrameKey : "null"),
        					(cNeedsFocus != null ? cNeedsFocus.getClass().getName() : "null") );
        		}
        		
        		
        		// Activate our outer frame
        		if (sOuterFrameKey != null && CMainFrame.GET_APP().getDockingManager() != null) {
					// The outer frame is activated in the application's docking manager, and the
					// inner frame in this panel's own manager.
					CMainFrame.GET_APP().getDockingManager().activateFrame(sOuterFrameKey);
        		}
        		
        		// Activate our inner frame
        		if (getDockingManager() != null) {
        			// A null inner key means the list. Activating the workspace brings the file
        			// panel to the front instead of a docked frame.
        			if (sInnerFrameKey != null) {
        				if (getDockingManager() != null)
        					getDockingManager().activateFrame(sInnerFrameKey);
        			}
        			else {
						getDockingManager().activateWorkspace();						
					}
        		}
        		
        		// Exactly the parts that own the component get the focus colours; every other part
        		// is set to false.
        		if (cNeedsFocus != null) {
        			if (GetTree() != null) {
        				boolean bHasSelClrs = false;
        				if (GetTree().IsEventSource(cNeedsFocus)) bHasSelClrs = true;
        				GetTree().SetHasFocusClrs(bHasSelClrs);
        			}
        			if (GetPreviewPane() != null) {
        				boolean bHasSelClrs = false;
        				if (GetPreviewPane().IsEventSource(cNeedsFocus)) bHasSelClrs = true;
        				GetPreviewPane().SetHasFocusClrs(bHasSelClrs);
        			}
        			if (GetFilePanel() != null) {
        				boolean bHasSelClrs = false;
        				if (GetFilePanel().IsEventSource(cNeedsFocus)) bHasSelClrs = true;
        				GetFilePanel().SetHasFocusClrs(bHasSelClrs);
        			}
        		}
        	}
		}
				
	}
	
	
	

	/**
	 * Called when listing a path fails, through message 13005 with thread message 5. If the failed
	 * path differs from the folder the list still shows, the tree is moved back to that folder. If
	 * they are equal, nothing changes.
	 */
	private void OnRecvListError(String sFailedPath) {
			
		if (sFailedPath != null && GetFilePanel() != null) {
			
			CFile fDisplayFile = GetFilePanel().GetDisplayFile();
			if (fDisplayFile != null) {
				
				String sDisplayPath = fDisplayFile.GetPath();
				if (sDisplayPath != null 
					&& sFailedPath != null
					&& !sDisplayPath.equals(sFailedPath) 
					&& GetTree() != null) {
					GetTree().MoveTo(fDisplayFile);
				}				
			}
				
		}
		
	}




	/**
	 * Sends message 19099 with a bar key so the application can record that bar's state. A null
	 * key sends nothing.
	 */
	private void UpdateWindowStateFlags(String sKey) {
		
		if (CApp.GET_APP() != null && sKey != null) {
			CApp.GET_APP().OnMessage(new CUIMessage(19099, this, sKey));						
		}
	}

	
	
	
	// =================================================================================================================================
	// ComponentListener
	// =================================================================================================================================	
	
	public void componentResized(ComponentEvent e) {
		
	}
	
	
	public void componentMoved(ComponentEvent e) {
		
	}
	
	
	/**
	 * Called for the bread bar and the toolbar, which register this panel as a listener in their
	 * setters. Events from any other source give a null key, and no message is sent.
	 */
	public void componentShown(ComponentEvent e) {

		String sKey = null;
		
		if (e.getSource() == GetBreadBar()) {
			sKey = GetBreadBar().getKey();
		}
		else if (e.getSource() == GetToolbar()) {
			sKey = GetToolbar().getKey();
		}

		UpdateWindowStateFlags(sKey);		
	}
	
	
	
	public void componentHidden(ComponentEvent e) {

		String sKey = null;
		
		if (e.getSource() == GetBreadBar()) {
			sKey = GetBreadBar().getKey();
		}
		else if (e.getSource() == GetToolbar()) {
			sKey = GetToolbar().getKey();
		}

		
		UpdateWindowStateFlags(sKey);		
	}	
	
	
	
	/**
	 * Registers this panel as a component listener on the toolbar, so showing or hiding it reaches
	 * UpdateWindowStateFlags.
	 */
	@Override
	public void SetToolbar(CFVJVCommandBar rBar) {

		// BaseClass begin all
		super.SetToolbar(rBar);
		
		
		if (GetToolbar() != null) {
			GetToolbar().addComponentListener(this);	
		}
	}



	/**
	 * Returns true when no bread bar is attached, so a missing bar counts as visible.
	 */
	public boolean IsBreadBarVisible() {

		boolean bIsVisible = true;
		
		if (GetBreadBar() != null) {
			bIsVisible = !GetBreadBar().isHidden();
		}

		return bIsVisible;
	}
	
	
	
	public boolean IsSearchBarVisible() {

		boolean bIsVisible = true;
		
		if (GetSearchBar() != null) {
			bIsVisible = !GetSearchBar().isHidden();
		}

		return bIsVisible;
	}	
	

	// =================================================================================================================================
	// 	Search Bar
	// =================================================================================================================================	

	
	protected CSearchBar GetSearchBar() {
		return m_cSearchBar;
	}
	
	
	
	/**
	 * Subscribes to the search bar's search, cancel and pause events. It also keeps the 12023
	 * toggle's checked state in step with the bar's visibility.
	 */
	public void SetSearchBar(CSearchBar rBar) {

		m_cSearchBar = rBar;
				

		// Internal init
		if (GetSearchBar() != null) {

			// Add our listener, to handle all search 
			GetSearchBar().AddSearchListener(this);
			
			
			// Add our listener, to change the checked toggle state for the toolbar
			GetSearchBar().addDockableBarListener(new DockableBarListener() {
				
				// Only the shown and hidden events matter. Each one reports the bar's current
				// visibility as the checked state for 12023, the same ID that OnMessage handles by
				// toggling the search bar.
				public void dockableBarAdded(DockableBarEvent e) {}
				public void dockableBarRemoved(DockableBarEvent e) {}
				public void dockableBarShown(DockableBarEvent e) {	
					
							SetBtnSelected(12023, e.getDockableBar().isVisible());
							
				}
				
				public void dockableBarHidden(DockableBarEvent e) {
					
							SetBtnSelected(12023, e.getDockableBar().isVisible());
							
				}

				public void dockableBarHoriDocked(DockableBarEvent e) {}					
				public void dockableBarVertDocked(DockableBarEvent e) {}
				public void dockableBarFloating(DockableBarEvent e) {}
			});
		}
	}	
	

	
	
	/**
	 * Toggles the search bar for message 12023. Only the panel whose part holds the permanent
	 * keyboard focus reacts, so several panels given the same message do not all toggle.
	 */
	private void OnShowSearchBar() {
		
		// Note: only react when the permanent focus owner is one of our components
		if (IsEventSource(KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner()) 
			&& getDockableBarManager() != null
			&& GetSearchBar() != null) {
									
			// Counts as visible only when the bar is both visible and displayable. Hiding it sends
			// focus back to the list, and showing it moves focus into the bar.
			boolean bIsVisible = GetSearchBar().isVisible() && GetSearchBar().isDisplayable();
			if (bIsVisible) {
				getDockableBarManager().hideDockableBar(GetSearchBar().getKey());
					GetFilePanel().RequestFocus();
			}
			else {
				getDockableBarManager().showDockableBar(GetSearchBar().getKey());
				GetSearchBar().RequestFocus();
			}						
		}
	}
		
	
	
	/**
	 * Starts a search rooted at the current working directory. The search state of every part is
	 * set to ON first, then the criteria from the event are posted to the search thread. A null
	 * event throws InvalidParameterException.
	 */
	@Override
	public void OnSearch(CSearchEvent rEvent) {

        if (rEvent != null) {

			if (DEBUG) {
				String sText = String.format("Search parm: %s \r\nDate - Type: %s | Context: %s | Date: %d\r\nSize - Context: %s | Size: %d\r\n\r\n", 
						rEvent.GetSearchParms(),
						rEvent.GetDateType().toString(), rEvent.GetDateContext().toString(), rEvent.GetFileDate(), 
						rEvent.GetSizeContext().toString(), rEvent.GetFileSize()); 
	  
				System.out.printf(sText); 
			}            
            
			// File Search
			CFile rRootDir = GetWorkingDir();

			// A null working directory is still passed on as the search root.
			if (GetBreadBar() != null) {
				GetBreadBar().SetSearchState(CSearchStateEvent.SEARCH_STATE.ON);
			}
			
			if (GetTree() != null) {
				// This panel stops listening while it sets the state, so any state event that the
				// change raises does not come back into OnChangedSearchState and get mirrored or
				// cancelled again.
				GetTree().RemoveSearchStateListener(this);
				GetTree().SetSearchState(CSearchStateEvent.SEARCH_STATE.ON);
				GetTree().AddSearchStateListener(this);
			}
			
			if (GetFilePanel() != null) {
				GetFilePanel().RemoveSearchStateListener(this);
				GetFilePanel().SetSearchState(CSearchStateEvent.SEARCH_STATE.ON);
				GetFilePanel().AddSearchStateListener(this);
			}

			if (GetHistoryModel() != null) {
				GetHistoryModel().SetSearchState(CSearchStateEvent.SEARCH_STATE.ON);
			}
			
			// The search runs on its own thread. Results come back as messages 13021, one per
			// item, and 13022 when the search is done.
			if (GetSearchThread() != null) {
				GetSearchThread().PostSearch(this, GetClientInfo(), GetCompressionType(), 
									  rRootDir, 
									  rEvent.GetSearchParms(),
									  rEvent.GetDateType(), rEvent.GetDateContext(), rEvent.GetFileDate(), rEvent.GetSizeContext(), rEvent.GetFileSize(),
									  rEvent.GetBitmaskFileAttribs(),
									  rEvent.GetDirAndFilesOpt());
			}
        }
        else {
            throw new InvalidParameterException("rEvent == null");
        }		
	}
	
	
	
	/**
	 * Takes the search state from the file panel, or returns false when there is none.
	 */
	public boolean IsSearch() {
		
		boolean bIsSearch = false;
				
		if (GetFilePanel() != null) {
			bIsSearch = GetFilePanel().IsSearch();
		}
		
		return bIsSearch;
	}



	
	/**
	 * Mirrors a search-state change between the tree and the file list, whichever side it came
	 * from. An OFF state from either side also cancels the running search and calls
	 * HideCancelBtn(false) on the search bar.
	 */
	public void OnChangedSearchState(CSearchStateEvent rEvent) {

		if (rEvent.getSource() == GetTree()) {
			if (GetFilePanel() != null) {
				GetFilePanel().SetSearchState(rEvent.GetSearchState());
			}
		}
		else if (rEvent.getSource() == GetFilePanel()) {
			if (GetTree() != null) {
				GetTree().SetSearchState(rEvent.GetSearchState());
			}			
		}
		
		if (rEvent.GetSearchState() == CSearchStateEvent.SEARCH_STATE.OFF) {
			CancelSearch();
			if (GetSearchBar() != null) {
				GetSearchBar().HideCancelBtn(false);
			}

		}
	}	
	
	
	/**
	 * Handles the search bar's cancel. A null event throws InvalidParameterException, as OnSearch
	 * does.
	 */
	@Override
	public void OnCancelSearch(CSearchEvent rEvent) {

        if (rEvent != null) {
			CancelSearch();
        }
        else {
            throw new InvalidParameterException("rEvent == null");
        } 
	}

	
	
	/**
	 * Sets every part's search state to OFF, detaching the listener around each change as OnSearch
	 * does, and only then cancels the search thread.
	 */
	private void CancelSearch() {
		
		if (GetFilePanel() != null) {		
			GetFilePanel().RemoveSearchStateListener(this);
			GetFilePanel().SetSearchState(CSearchStateEvent.SEARCH_STATE.OFF);
			GetFilePanel().AddSearchStateListener(this);
		}
		
		if (GetHistoryModel() != null) {
			GetHistoryModel().SetSearchState(CSearchStateEvent.SEARCH_STATE.OFF);
		}

		if (GetTree() != null) {
			GetTree().RemoveSearchStateListener(this);
			GetTree().SetSearchState(CSearchStateEvent.SEARCH_STATE.OFF);
			GetTree().AddSearchStateListener(this);
		}
			
		if (GetSearchThread() != null) {
			GetSearchThread().Cancel();
		}
	}
	

	
	/**
	 * The event's pause flag decides the direction: true pauses the search, false resumes it.
	 */
	@Override
	public void OnPauseSearch(CSearchEvent rEvent) {

        if (rEvent != null) {

        	if (rEvent.GetPauseSearch()) {
        		PauseSearch();
        	}
        	else {
        		ResumeSearch();
        	}
        }
        else {
            throw new InvalidParameterException("rEvent == null");
        }		
	}
	

	
	
	/**
	 * Pauses the search thread and stops the progress bar; ResumeSearch below does the reverse.
	 */
	private void PauseSearch() {
		if (GetSearchThread() != null) {
			GetSearchThread().PauseThread();
		}

		if (GetSearchBar() != null) {
			GetSearchBar().StopProgressBar();
		}		
	}
	

	
	private void ResumeSearch() {
		if (GetSearchThread() != null) {
			GetSearchThread().ResumeThread();
		}

		if (GetSearchBar() != null) {
			GetSearchBar().StartProgressBar();
		}		
	}
	
	
    
    /**
     * The application's compression type, or 0 without an application; it is passed with every
     * listing and search request.
     */
    public int GetCompressionType() {

        int nCompressionType = 0;

        if (CMainFrame.GET_APP() != null) {
            nCompressionType = CMainFrame.GET_APP().GetCompressionType();
        }

        return nCompressionType;
    }
    

	
	/**
	 * Asks the application to list a path by sending message 14000 with {local flag, path, general
	 * thread, history item, relay flag}. The history item is null here. The 12112 and 12113 case
	 * sends the same layout with a real item and relay set to true.
	 */
	public void OnListPath(String sAbsPath, boolean bRelayToLockNav) {

        Object[] anItems = {IsLocal(), sAbsPath, GetGeneralThread(), null, bRelayToLockNav};
        
        if (CApp.GET_APP() != null) {    		    			
            CApp.GET_APP().OnMessage(new CUIMessage(14000, this, anItems));
        }    		    		
	}





	/**
	 * Always non-null after construction, since InitVars creates it and nothing replaces it.
	 */
	public CLockNavInfo GetLockNavInfo() {
		return m_cLockNavInfo;
	}


	
	// The nested browser frame that contains this panel, if any
	protected CNestedBrowserFrame GetNestedBrowserFrame() {
	    
		// Walks the Swing parent chain for the first CNestedBrowserFrame; lock navigation uses the
		// result to identify this panel's frame.
		CNestedBrowserFrame rRetDockFrame = null;
	    
		CNestedBrowserFrame rFrame = (CNestedBrowserFrame) SwingUtilities.getAncestorOfClass(CNestedBrowserFrame.class, this);
		if (rFrame != null) {
			rRetDockFrame = rFrame;
		}
	    
	    
		return rRetDockFrame;
	}



	
	/**
	 * True only when lock info exists and reports that the panel is locked.
	 */
	public boolean IsLockNavEnabled() {
		
		boolean bIsLockNavEnabled = false;
		
		if (GetLockNavInfo() != null
			&& GetLockNavInfo().IsLocked()) {
			bIsLockNavEnabled = true;
		}
		
		return bIsLockNavEnabled;
	}
	
	
	

    
    // =================================================================================================================================
    // CAttrMsg
    // =================================================================================================================================    
    
    
	@Override
	public void OnMessage(CAttrMsg rMsg) {


		// Set by every case that takes the message. Anything left unhandled, including 25000, goes
		// to the wait-cursor helper and then to the base class.
		boolean bHandled = false;

		
		if (rMsg != null) {

			// Note, if message is processed within switch, bHandled = true
			switch (rMsg.GetMsgID()) {				

				// Forwards 3101 and 3102 to the list, then queues a focus request (19200) that
				// targets this panel's outer frame and workspace together with the list's active
				// component.
				case 3101:
				case 3102:
					bHandled = true;
					
					if (GetFilePanel() != null) {
						GetFilePanel().OnMessage(rMsg);
					
						// Set default focus
						if (CApp.GET_APP() != null) {								
							Object[] arFocusItems = {GetKey(), null, GetFilePanel().GetActiveComponent()};
							CApp.GET_APP().NewMessage(new CUIMessage(19200, this, arFocusItems));
						}
					}
					
					break;				
					
					
				// Messages 3243 to 3248 belong to the file list alone.
				case 3243:
				case 3244:
				case 3245:
				case 3246:
				case 3247:
				case 3248:
					bHandled = true;
					
					if (GetFilePanel() != null) {
						GetFilePanel().OnMessage(rMsg);
					}														
					break;
				
          	
				
				// Thumb-size messages. After the list applies one, its resulting size is copied
				// into the attributes so that the next OnSaveAttrs stores it.
				case 3249:
				case 3250:
				case 3251:
				case 3252:
				case 3253:
					bHandled = true;					
					
					if (GetFilePanel() != null) {
						GetFilePanel().OnMessage(rMsg);

						m_nThumbWidth.SetValue(GetFilePanel().GetThumbWidth());
						m_nThumbHeight.SetValue(GetFilePanel().GetThumbHeight());
					}					

					break;
					
					
				// Sets the cursor through the application, then relays the same message as an
				// event to this panel's listeners.
				case 3490:

					bHandled = true;
					
					if (CRhinoApp.GET_RHINO_APP() != null) {
						CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, this);
					}
					
					RelayEvent(new CRhinoEvent(rMsg));
					break;
					
					
				// Besides passing the message to the toolbar and list, this case gives the tree
				// and preview this panel's inner docking manager whenever that manager differs
				// from the application's, as OnInitialUpdate also does.
				case 4022:
					bHandled = true;

					if (GetToolbar() != null) {
						GetToolbar().OnMessage(rMsg);
					}
					
					if (GetFilePanel() != null) {
						GetFilePanel().OnMessage(rMsg);				
					}


					if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().getDockingManager() != getDockingManager()) {
						
						if (GetTree() != null) {
							GetTree().SetDockingManager(getDockingManager());
						}	
						
						if (GetPreviewPane() != null) {
							GetPreviewPane().SetDockingManager(getDockingManager());
						}				
					}

					break;
					
				
				// Focus next: tree -> preview -> list
				case 9497: {
					// Cycles focus forward from the tree to the preview and then to the list. With
					// no active inner frame, the tree is activated. The frame keys are matched by
					// prefix.
					bHandled = true;	
					
					// Unlike most cases, this one does not check for a missing docking manager.
					String sActiveFrameKey = getDockingManager().getActiveFrameKey();					
					if (sActiveFrameKey != null && !sActiveFrameKey.isEmpty()) {
						if (sActiveFrameKey.startsWith(GetKeyTree())) {
							getDockingManager().activateFrame(GetKeyPreview());
						}
						else if (sActiveFrameKey.startsWith(GetKeyPreview())) {																					
							getDockingManager().activateWorkspace();		

							if (CApp.GET_APP() != null) {
								CApp.GET_APP().NewMessage(new CUIMessage(12622, this, GetKey()));
							}
						}					
					}
					else {
						// Also covers an active key that is empty.
						getDockingManager().activateFrame(GetKeyTree());
					}
					break;
				}
					
					
				// Focus previous: preview -> tree -> list
				case 9498: {
					// The reverse cycle: from the preview to the tree and then to the list. With
					// no active inner frame, the preview is activated.
					bHandled = true;
					
					String sActiveFrameKey = getDockingManager().getActiveFrameKey();
					if (sActiveFrameKey != null && !sActiveFrameKey.isEmpty()) {
						if (sActiveFrameKey.startsWith(GetKeyPreview())) {
							getDockingManager().activateFrame(GetKeyTree());
						}
						else if (sActiveFrameKey.startsWith(GetKeyTree())) {
							getDockingManager().activateWorkspace();

							if (CApp.GET_APP() != null) {
								CApp.GET_APP().NewMessage(new CUIMessage(12623, this, GetKey()));
							}
						}					
					}
					else {
						getDockingManager().activateFrame(GetKeyPreview());
					}					
					break;
				}
					
				
				// Messages 12003 to 12009 go to the active inner frame as an event when there is
				// one. Otherwise they go to the tree if the tree sent them, and to the list in
				// every other case.
				case 12003:
				case 12004:
				case 12005:
				case 12006:
				case 12007:
				case 12008:
				case 12009:
					bHandled = true;	
					
					if (rMsg instanceof CUIMessage) {

						CUIMessage rUIMsg = (CUIMessage)rMsg;
						
						if (getDockingManager() != null) {
							
							DockableFrame rActiveFrame = GetActiveFrame();
							if (rActiveFrame != null) {
								rActiveFrame.dispatchEvent(new CRhinoEvent(rMsg));
							}
							else if (GetTree() != null && GetTree().IsEventSource(rUIMsg.GetSource())) {
								GetTree().OnMessage(rMsg);
							}
							else {
								if (GetFilePanel() != null) {
									GetFilePanel().OnMessage(rMsg);
								}
							}
						}	
					}
					
					break;
		

				
				// Halts whatever listing the general thread is running.
				case 12010:	
					bHandled = true;					
					
					if (GetGeneralThread() != null) {
						GetGeneralThread().StopCurrentOperation();
					}
					
					break;
					
					
				case 12011:
					bHandled = true;
					
					RelayEvent(new CRhinoEvent(rMsg));
					break;
					
					
				// Starts a lock request. This panel's nested frame becomes the source, and the
				// lock info is sent to the application as message 12200.
				case 12012:
					bHandled = true;
					
					if (GetLockNavInfo() != null) {
						GetLockNavInfo().SetDockFrameSource(GetNestedBrowserFrame());
					}
					
					if (CApp.GET_APP() != null) {
						CApp.GET_APP().OnMessage(new CUIMessage(12200, this, GetLockNavInfo()));			    	
					}					
					break;
					
					
				case 12023:
					bHandled = true;					
					OnShowSearchBar();
					break;
					
					
				// Toggles the bread bar (12092) or the toolbar (12093). Only the panel whose key
				// equals the application's active outer frame key acts, so other panels leave
				// their bars alone.
				case 12092:					
				case 12093:
					bHandled = true;
										
					if (rMsg instanceof CUIMessage) {	
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						
						// Only the panel in the active outer frame toggles its bar
						if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().getDockingManager() != null) {
							String sActiveFrameKey = CMainFrame.GET_APP().getDockingManager().getActiveFrameKey();				
							if (sActiveFrameKey != null
								&& GetKey() != null 
								&& GetKey().equals(sActiveFrameKey)
								&& getDockableBarManager() != null) {
								
								String sKey = null;
								if (rUIMsg.GetMsgID() == 12092) {
									sKey = GetBreadBarKey();
								}
								else {
									sKey = GetToolbarKey();
								}
									
								if (sKey != null) {			
									DockableBar rBar = getDockableBarManager().getDockableBar(sKey);
									if (rBar != null) {
										// The second argument is whether the bar is hidden right
										// now, so the call depends on its current state.
										ShowToolbar(sKey, rBar.isHidden());
									}													
								}
							}	
						}

					}
										
					break;			

					
				// Toggles the tree frame (12098) or the preview frame (12099) by showing it when
				// hidden and hiding it when visible.
				case 12098:
				case 12099:
					bHandled = true;
					
					if (rMsg instanceof CUIMessage) {

						CUIMessage rUIMsg = (CUIMessage) rMsg;	
						if (getDockingManager() != null) {
							boolean bVisible = false;
							String sKey = null;
							if (rUIMsg.GetMsgID() == 12098) {
								sKey = GetTreeFrameKey();
							}
							else {
								sKey = GetPreviewFrameKey();
							}				            
							
							if (sKey != null) {
								
								DockableFrame rFrame = getDockingManager().getFrame(sKey);								
								if (rFrame != null) {
									// Toggle the visibility
									if (rFrame.isVisible()) {
										getDockingManager().hideFrame(sKey);
									}
									else {
										getDockingManager().showFrame(sKey);
									}
								}								
							}
						}
					}

					break;					
					
					
				// History back & forward
				case 12112:
				// Navigates back (12112) or forward (12113). A history item used as the message
				// source comes from a menu click on the split button and is used as it is.
				// Otherwise the model supplies the next back or forward item.
				case 12113:
					bHandled = true;
					
					if (rMsg instanceof CUIMessage) {
						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						// For forward with the split button's popup open, the button's menu click
						// is triggered before the item is resolved.
						if (rUIMsg.GetMsgID() == 12113 && GetToolbar() != null) {
							JideSplitButton rSplitBtn = GetToolbar().GetForwardBtn();
							if (rSplitBtn != null && rSplitBtn.getPopupMenu().isVisible()) {
								rSplitBtn.doClickOnMenu();
							}
						}
						
						CHistoryItem rItem = null;
						Object objSource = rUIMsg.GetSource();
						if (objSource instanceof CHistoryItem) {
							rItem = (CHistoryItem) objSource;
						}
						else if (GetHistoryModel() != null) {
							if (rUIMsg.GetMsgID() == 12112) {
								rItem = GetHistoryModel().GetNextBackItem();
							}
							else {
								rItem = GetHistoryModel().GetNextForwardItem();
							}
						}
						
						// Lists the item's path through message 14000 with the item attached and
						// relay set to true. The 16008 case reads a history item at index 4 and
						// gives it to SetWorkingDir, which selects that item instead of adding new
						// entries.
						if (rItem != null && CApp.GET_APP() != null) {
							Object[] anItems = {rItem.GetFile().IsLocal(), rItem.GetFile().GetPath(), GetGeneralThread(), rItem, true};
							CApp.GET_APP().OnMessage(new CUIMessage(14000, this, anItems));
						}
					}
					
					break;
					
	 				
				// Lists the parent of the working directory. When there is no parent, the
				// application's local or remote root is used instead, depending on where the
				// current directory lives.
				case 12114:	
					bHandled = true;
					
		    			if (GetWorkingDir() != null) {
		    				CFile fWorkingDir = GetWorkingDir().GetParent();
		    				if (fWorkingDir == null && CMainFrame.GET_APP() != null) {
		    					
		    					if (GetWorkingDir().IsLocal()) {
		    						fWorkingDir = CMainFrame.GET_APP().GetLocalRoot();
		    					}
		    					else {
		    						fWorkingDir = CMainFrame.GET_APP().GetRemoteRoot();
		    					}
		    				}
		    			
		    				if (fWorkingDir != null) {
		    					// The listing goes through the general thread, and its result
		    					// arrives later as a 16008 working-directory change.
		    					fWorkingDir.GetListing(GetGeneralThread(), this, false, true, false, false, null);					    					
		    				}
		    			}					
					
					break;	
					
					
				// Refresh. During an active search, the search is fired again instead of
				// relisting.
				case 12115:				
					bHandled = true;
					
					// 19645 is relayed as an event before either kind of refresh begins.
					RelayEvent(new CRhinoEvent(new CUIMessage(19645, this)));
            		
					if (GetFilePanel() != null && GetFilePanel().IsSearch() && GetSearchBar() != null) {
						GetSearchBar().FireSearchEvent();
					}
					else if (rMsg instanceof CUIMessage) {										
						
						// An attached file overrides the standard refresh on working dir					
						CUIMessage rUIMsg = (CUIMessage) rMsg;					
						// A CFile attached to the message replaces the working directory as the
						// thing to refresh, and the preview pane also receives the message.
						CFile fRefreshFile = GetWorkingDir();
						if (rUIMsg.GetAttachedObject() != null && rUIMsg.GetAttachedObject() instanceof CFile) {
							fRefreshFile = (CFile)rUIMsg.GetAttachedObject();
						}	
						
						if (fRefreshFile != null) {
							fRefreshFile.GetListing(GetGeneralThread(), this, true, true, true, false, null);						
						}
						
						if (GetPreviewPane() != null) {
							GetPreviewPane().OnMessage(rUIMsg);
						}
					}
					break;
					
					
				// Lock navigation
				case 12201:
					// Applies a confirmed lock, but only when the message came from this panel's
					// own nested frame.
					bHandled = true;
					
					if (rMsg instanceof CUIMessage) {
						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						CNestedBrowserFrame rNestedBrowserFrame = GetNestedBrowserFrame();
						if (rUIMsg.GetSource() == rNestedBrowserFrame) {
							CLockNavInfo rLockNavInfo = (CLockNavInfo)rUIMsg.GetAttachedObject();
							if (rLockNavInfo != null && GetLockNavInfo() != null) {
								// Orients the lock so this panel's frame is always the source. If
								// frame A locks to B, A stores A as source and B as target, while
								// B stores B as source and A as target.
								if (rNestedBrowserFrame == rLockNavInfo.GetDockFrameSource()) {
									GetLockNavInfo().SetDockFrameSource(rLockNavInfo.GetDockFrameSource());
									GetLockNavInfo().SetDockFrameTarget(rLockNavInfo.GetDockFrameTarget(), true);
									GetLockNavInfo().SetLocked(true);
								}
								else if (rNestedBrowserFrame == rLockNavInfo.GetDockFrameTarget()) {
									GetLockNavInfo().SetDockFrameSource(rLockNavInfo.GetDockFrameTarget());
									GetLockNavInfo().SetDockFrameTarget(rLockNavInfo.GetDockFrameSource(), true);
									GetLockNavInfo().SetLocked(true);
								}
							}
							
							// 12202 is relayed with the updated lock info whether or not the info
							// matched this frame.
							RelayEvent(new CRhinoEvent(new CUIMessage(12202, this, GetLockNavInfo())));
						}
					}
					
					break;
					
					
				// Unlock navigation
				case 12203:
					// Unlocks. A Boolean attached to the message decides whether the target is
					// told about the unlock, and the default is true.
					bHandled = true;
					
					if (rMsg instanceof CUIMessage) {
						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						boolean bDispatchTargetUnlock = true;
						if (rUIMsg.GetAttachedObject() instanceof Boolean) {
							bDispatchTargetUnlock = (Boolean)rUIMsg.GetAttachedObject();
						}
						
						if (GetLockNavInfo() != null) {
							GetLockNavInfo().SetLocked(false);
							GetLockNavInfo().SetDockFrameTarget(null, bDispatchTargetUnlock);
						}
						
						// The relay happens before the source is cleared, so listeners of 12202
						// still see which frame the lock belonged to.
						RelayEvent(new CRhinoEvent(new CUIMessage(12202, this, GetLockNavInfo())));
						
						if (GetLockNavInfo() != null) {
							GetLockNavInfo().SetDockFrameSource(null);
						}
					}
					
					break;
					
					
				// Relayed to listeners without any handling here.
				case 12215:
				case 18040:
				case 18041:
					bHandled = true;
					
					RelayEvent(new CRhinoEvent(rMsg));
					break;
					
					
				// Adds one found file to the list's search results, but only when this panel sent
				// the message.
				case 12250:
					bHandled = true;
					
					if (rMsg instanceof CUIMessage) {
						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if (IsEventSource(rUIMsg.GetSource())) {
							CFile rFile = (CFile)rUIMsg.GetAttachedObject();
							if (rFile != null && GetFilePanel() != null) {
								GetFilePanel().AddSearchFile(rFile);
							}
						}
					}
					
					break;
					
					
				// Thread status. Only thread message 5, a failed listing, is acted on. Every 13005
				// message is relayed, including ones from other panels.
				case 13005:
					bHandled = true;

					if (rMsg instanceof CUIMessage) {	

						CUIMessage rUIMsg = (CUIMessage) rMsg;	
						Object rSource = rUIMsg.GetSource();
						if (IsEventSource(rSource) && rUIMsg.GetAttachedObject() instanceof CThreadMsg) {
												
							CThreadMsg rThreadMsg = (CThreadMsg)rUIMsg.GetAttachedObject();					
							switch (rThreadMsg.GetMsgID()) {

							case 5:
								// Listing failed, move the tree back to the displayed folder
								if (rThreadMsg instanceof CThreadMsgList) {
									CThreadMsgList rThreadMsgList = (CThreadMsgList)rThreadMsg;
									// The path that failed is the from-path at the message's
									// current path index.
									CPath rFromPath = rThreadMsgList.GetFromPath(rThreadMsgList.GetPathIndex());
									if (rFromPath != null) {
										OnRecvListError(rFromPath.GetPath());										
									}
								}

								break;
								

							default:

								break;
							}			
						}
						
						RelayEvent(new CRhinoEvent(rMsg));
					}
														
					break;
					
					
				// Passed to the bread bar and the tree only.
				case 13020:
					bHandled = true;
					
					if (rMsg instanceof CUIMessage) {
						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if (GetBreadBar() != null) {
							GetBreadBar().OnMessage(rUIMsg);
						}
						
						if (GetTree() != null) {
							GetTree().OnMessage(rUIMsg);
						}
					}
					
					break;
					
					
				// Search item found
				case 13021:
					// One search item is done. The progress bar's range is set to 0 to the number
					// of from-paths and its position to the current path index, and then the
					// search thread is told the item was handled.
					bHandled = true;
					
					RelayEvent(new CRhinoEvent(rMsg));
					
					if (rMsg instanceof CUIMessage) {
						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if (rUIMsg.GetAttachedObject() instanceof CThreadMsgSearch && IsEventSource(rUIMsg.GetSource())) {
							CThreadMsgSearch rSearchMsg = (CThreadMsgSearch)rUIMsg.GetAttachedObject();
							if (GetSearchBar() != null) {
								GetSearchBar().SetProgressRange(0, rSearchMsg.GetFromPathSize());
								GetSearchBar().SetProgressIndex(rSearchMsg.GetPathIndex());
							}
							
							if (GetSearchThread() != null) {
								GetSearchThread().PostSearchItemDone(rSearchMsg);
							}
						}
					}
					
					break;
					
					
				// Search done
				case 13022:
					// Search finished: the pause button and the progress bar are hidden. The relay
					// runs for every 13022, whether or not this panel sent it.
					bHandled = true;
					
					RelayEvent(new CRhinoEvent(rMsg));
					
					if (rMsg instanceof CUIMessage) {
						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if (rUIMsg.GetAttachedObject() instanceof CThreadMsgSearch && IsEventSource(rUIMsg.GetSource())) {
							CThreadMsgSearch rSearchMsg = (CThreadMsgSearch)rUIMsg.GetAttachedObject();
							if (GetSearchBar() != null) {
								GetSearchBar().HidePauseBtn();
								GetSearchBar().HideProgressBar();
							}
						}
					}
					
					break;
					
					
				// Passed to the bread bar, tree and list.
				case 16000:
					bHandled = true;
					
					if (GetBreadBar() != null) {
						GetBreadBar().OnMessage(rMsg);
					}
					
					if (GetTree() != null) {
						GetTree().OnMessage(rMsg);
					}
					
					if (GetFilePanel() != null) {
						GetFilePanel().OnMessage(rMsg);
					}
					
					break;
					
					
				// File-change messages whose source is a CFile. The check passes only when the
				// file and the panel are both local or both remote, so a local panel ignores
				// remote changes.
				case 16001:
				case 16003:
				case 16005:
				case 16006:
				case 16007:
					bHandled = true;
					
					if (rMsg instanceof CUIMessage) {
						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						
						CFile fParent = (CFile)rUIMsg.GetSource();
						if (fParent != null 
							&& ((IsLocal() && fParent.IsLocal())
								|| (!IsLocal() && !fParent.IsLocal()))) {
							
							if (GetBreadBar() != null) {
								GetBreadBar().OnMessage(rUIMsg);
							}
						
							if (GetTree() != null) {
								GetTree().OnMessage(rUIMsg);
							}
						
							if (GetFilePanel() != null) {
								GetFilePanel().OnMessage(rUIMsg);	
							}
						
							if (GetPreviewPane() != null) {
								GetPreviewPane().OnMessage(rUIMsg);
							}						
						}
					}
					
					break;
					
					
				// Relayed to listeners without any handling here.
				case 16002:
					bHandled = true;
					
					RelayEvent(new CRhinoEvent(rMsg));
					break;
					
					
				// The same locality filter as above, applied to the parent CFile in slot 0 of the
				// attached array. A match is only relayed.
				case 16004:				
					bHandled = true;
					
					if (rMsg instanceof CUIMessage) {						
						CUIMessage rUIMsg = (CUIMessage) rMsg;						
						Object[] aObjs = (Object[])rUIMsg.GetAttachedObject();
						if (aObjs != null) {
							CFile rParent = (CFile)aObjs[0];
							if ((IsLocal() && rParent.IsLocal())
								|| (!IsLocal() && !rParent.IsLocal())) {
								
								RelayEvent(new CRhinoEvent(rUIMsg));
							}
						}
					}						
					
					break;
					
					
				// Working dir changed
		    	case 16008:	
					// Working directory changed. The attached array holds the CFile in slot 0, the
					// request's source in slot 1, an optional history item in slot 4 and a Boolean
					// relay flag in slot 5.
					bHandled = true;
					
					// Attrs are loaded on the first working-dir change, before the dir is
					// applied, so the thumb size and search options on the file panel and search
					// thread start from the stored values.
					if (GetWorkingDir() == null) {
						OnLoadAttrs();
					}
					
					if (rMsg instanceof CUIMessage) {
						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						// Only a listing that one of this panel's parts asked for is applied;
						// other panels' listings fall through.
						Object[] arObjs = (Object[])rUIMsg.GetAttachedObject();
						if (IsEventSource(arObjs[1])) {
							
							CFile fFile = null;
							CHistoryItem rItem = null;
							if (arObjs[0] != null && arObjs[0] instanceof CFile) {
								fFile = (CFile)arObjs[0];
							}
							
							if (arObjs[4] != null && arObjs[4] instanceof CHistoryItem) {
								rItem = (CHistoryItem)arObjs[4];
							}
							
							// The working directory is applied before the bread bar, tree and list
							// are told, so they can already read the new GetWorkingDir().
							SetWorkingDir(fFile, arObjs[1], rItem);
							
							if (GetBreadBar() != null) {
								GetBreadBar().OnMessage(rMsg);
							}
								
							if (GetTree() != null) {								
								GetTree().OnMessage(rMsg);
							}
								
							if (GetFilePanel() != null) {
								GetFilePanel().OnMessage(rMsg);
							}
							
							// The relay flag is true only for requests made with it set.
							// OnListPath sends false from the lock relay itself, which keeps a
							// target panel from relaying back again.
							boolean bRelayToLockNav = false;
							Boolean rRelayToLockNav = (Boolean)arObjs[5];
							if (rRelayToLockNav != null) {
								bRelayToLockNav = rRelayToLockNav;
							}
							
							// Relay the navigation to the locked target frame
							if (bRelayToLockNav 
								&& GetLockNavInfo() != null 
								&& GetLockNavInfo().IsLocked()
								&& GetLockNavInfo().GetDockFrameTarget() != null) {
								
								// Maps the new directory from the source root onto the target root
								// and lists that path in the locked target panel.
								CNestedBrowserFrame rTargetFrame = GetLockNavInfo().GetDockFrameTarget();
								String sRootPath = GetLockNavInfo().GetRootPathSource();
								String sWorkingDir = fFile.GetPath();
								if (sWorkingDir != null && sRootPath != null) {
									
									// A null application attribute leaves auto-adjust on.
									boolean bAutoAdjustLockNavRoot = true;
									if (CApp.GET_APP() != null) {
										CBoolAttr rAutoAdjust = CApp.GET_APP().GetAttr_LockNavAutoAdjustRoot();
										if (rAutoAdjust != null) {
											bAutoAdjustLockNavRoot = rAutoAdjust.GetValue();
										}
									}
									
									// Moved above the lock root: strip the common trailing dirs from both roots
									if (bAutoAdjustLockNavRoot && sWorkingDir.length() < sRootPath.length()) {
										
										// Remote paths are split on '/', and local ones on the
										// platform separator.
										Character chSourceFileSep = '/';
										if (IsLocal()) {
											chSourceFileSep = File.separatorChar;
										}
										Vector<String> asSourceDirs = CString.SplitPaths(chSourceFileSep, sRootPath);
										
										Character chTargetFileSep = '/';
										if (GetLockNavInfo().GetDockFrameTarget().IsLocal()) {
											chTargetFileSep = File.separatorChar;
										}
										String sTargetRootPath = GetLockNavInfo().GetRootPathTarget();
										Vector<String> asTargetDirs = CString.SplitPaths(chTargetFileSep, sTargetRootPath);
										
										// The two roots are trimmed from the end in step, as long
										// as their last components agree.
										StringBuilder sRelSource = new StringBuilder(sRootPath);
										StringBuilder sRelTarget = new StringBuilder(sTargetRootPath);
										int nSourceIdx = asSourceDirs.size() - 1;
										int nTargetIdx = asTargetDirs.size() - 1;
										// The loop index only caps the number of rounds at the
										// shorter component count; the components are actually
										// read through nSourceIdx and nTargetIdx. For example,
										// roots "/a/c" and "/b/c" with last components both "c"
										// become "/a/" and "/b/", and the next pair, a and b,
										// stops the loop.
										for (int nIdx = Math.min(nSourceIdx, nTargetIdx); nIdx >= 0; nIdx--) {
											String sSourceDir = asSourceDirs.get(nSourceIdx);
											String sTargetDir = asTargetDirs.get(nTargetIdx);
											if (!sSourceDir.equals(sTargetDir)) {
												break;
											}
											
											int nLastIdx1 = sRelSource.lastIndexOf(sSourceDir);
											int nLastIdx2 = sRelTarget.lastIndexOf(sTargetDir);
											// The loop also stops when a component is not found,
											// or is found only at index 0, so a root is never
											// trimmed to an empty string.
											if (nLastIdx1 <= 0 || nLastIdx1 >= sRelSource.length() 
												|| nLastIdx2 <= 0 || nLastIdx2 >= sRelTarget.length()) {
												break;
											}
											
											sRelSource = sRelSource.delete(nLastIdx1, sRelSource.length());
											sRelTarget = sRelTarget.delete(nLastIdx2, sRelTarget.length());
											nSourceIdx--;
											nTargetIdx--;
										}
										
										// The trimmed roots are written back and 12202 is sent to
										// the source panel. The target panel gets the same roots
										// swapped, so the lock pair stays consistent in both
										// directions.
										GetLockNavInfo().SetRootPathSource(sRelSource.toString());
										GetLockNavInfo().SetRootPathTarget(sRelTarget.toString());
										
										if (GetLockNavInfo().GetDockFrameSource().GetBrowserPanel() != null) {
											GetLockNavInfo().GetDockFrameSource().GetBrowserPanel().OnMessage(
													new CUIMessage(12202, GetLockNavInfo().GetDockFrameSource(), GetLockNavInfo()));
										}
										
										if (rTargetFrame.GetBrowserPanel() != null 
											&& rTargetFrame.GetBrowserPanel().GetLockNavInfo() != null) {
											CLockNavInfo rLockNavInfoTarget = rTargetFrame.GetBrowserPanel().GetLockNavInfo();
											rLockNavInfoTarget.SetRootPathSource(sRelTarget.toString());
											rLockNavInfoTarget.SetRootPathTarget(sRelSource.toString());
											rTargetFrame.GetBrowserPanel().OnMessage(
													new CUIMessage(12202, rLockNavInfoTarget.GetDockFrameSource(), rLockNavInfoTarget));
										}
										
										// After adjusting, matching below uses the new source
										// root.
										sRootPath = GetLockNavInfo().GetRootPathSource();
									}
									
									// Only directories at or below the source root are mapped;
									// anything outside it lists nothing.
									if (sWorkingDir.startsWith(sRootPath)) {
										
										// With root "/a" and directory "/a/d/e", the relative part
										// is "/d/e". With root "/a/" and directory "/a/", the
										// relative part is empty, and the target root itself is
										// listed.
										String sRelPath = "";
										if (sRootPath.length() > sWorkingDir.length()) {
											int nLastChar = sRootPath.length() - sWorkingDir.length();
											if (nLastChar >= 0) {
												sRelPath = sRootPath.substring(sRootPath.length() - nLastChar);
											}
										}
										else {
											int nLastChar = sWorkingDir.length() - sRootPath.length();
											if (nLastChar >= 0) {
												sRelPath = sWorkingDir.substring(sWorkingDir.length() - nLastChar);
											}
										}
										
										String sTargetRootPath = GetLockNavInfo().GetRootPathTarget();
										// For target root "/b" and relative path "/d/e", the
										// leading separator is stripped and the root is made to
										// end with '/', giving "/b/d/e". A local target then
										// converts every slash to the platform separator, and a
										// remote one turns backslashes into '/'.
										if (!sRelPath.isEmpty()) {
											sRelPath = CString.EnsureNotFirstChar('/', sRelPath);
											sRelPath = CString.EnsureNotFirstChar(File.separatorChar, sRelPath);
											sTargetRootPath = CString.EnsureLastCharIsAForwardSlash(sTargetRootPath);
											sTargetRootPath = sTargetRootPath + sRelPath;
											if (rTargetFrame.GetBrowserPanel().IsLocal()) {
												sTargetRootPath = sTargetRootPath.replace('\\', File.separatorChar);
												sTargetRootPath = sTargetRootPath.replace('/', File.separatorChar);
											}
											else {
												sTargetRootPath = sTargetRootPath.replace('\\', '/');
											}
										}
										
										// Relay is false here, so the target panel does not pass
										// the change on again.
										rTargetFrame.GetBrowserPanel().OnListPath(sTargetRootPath, false);
									}
								}
							}
						}
					}
					
					break;
					
					
				// Passed to the preview and the list, only when this panel sent it.
				case 16009:
					bHandled = true;

					if (rMsg instanceof CUIMessage) {						
						CUIMessage rUIMsg = (CUIMessage) rMsg;						
						
						if (IsEventSource(rUIMsg.GetSource())) {
						
							if (GetPreviewPane() != null) {
								GetPreviewPane().OnMessage(rUIMsg);
							}							
							
							if (GetFilePanel() != null) { 
								GetFilePanel().OnMessage(rUIMsg);
							}
						}
					}
					break;
					
					
				// Button enable and select reports from SetBtnEnabled and SetBtnSelected. When
				// this panel sent one and it has a docking manager, the bars, tree, preview and
				// list all receive it.
				case 19020:
				case 19022:
					bHandled = true;
					
					if (rMsg instanceof CUIMessage) {
						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if (IsEventSource(rUIMsg.GetSource())) {
							
							switch (rUIMsg.GetMsgID()) {
							case 19021:
								UpdateBtnStates();
								break;
								
							case 19023:
								UpdateBtnSelections();
								break;
								
							default:
								break;
							}
							
							if (getDockingManager() != null) {
								if (GetBreadBar() != null) {
									GetBreadBar().OnMessage(rMsg);
								}
								
								if (GetToolbar() != null) {
									GetToolbar().OnMessage(rMsg);
								}
								
								if (GetTree() != null) {
									GetTree().OnMessage(rMsg);
								}
								
								if (GetPreviewPane() != null) {
									GetPreviewPane().OnMessage(rMsg);
								}
								
								if (GetFilePanel() != null) {
									GetFilePanel().OnMessage(rMsg);
								}
							}
						}
					}
					
					break;
					
					
				// Runs the button-state or selection refresh, then passes the message to the
				// active inner frame as an event when there is one. Otherwise it goes to the bread
				// bar, toolbar and list directly.
				case 19021:
				case 19023:
					bHandled = true;					
										
					if (rMsg instanceof CUIMessage) {

						CUIMessage rUIMsg = (CUIMessage) rMsg;
												
						switch (rUIMsg.GetMsgID()) {
				        
				        // Update UI enabled
				        case 19021:
				        	UpdateBtnStates();
				            break;
				            
				        // Select appropriate buttons
				        case 19023:
				        	UpdateBtnSelections();
				            break;
				            
				        default:
				        	break;
				        }		
						
						if (getDockingManager() != null) {
							DockableFrame rActiveFrame = GetActiveFrame();
							if (rActiveFrame != null) {
								rActiveFrame.dispatchEvent(new CRhinoEvent(rMsg));
							}
							else {
								if (GetBreadBar() != null) {
									GetBreadBar().OnMessage(rMsg);			            			
								}
		
								if (GetToolbar() != null) {
									GetToolbar().OnMessage(rMsg);
								}
								
								if (GetFilePanel() != null) {
									GetFilePanel().OnMessage(rMsg);
								}
							}
						}
					}
					
		    			break;	
		    			
		    			
				// Relayed to listeners without any handling here.
				case 19100:
				case 19646:
					bHandled = true;
					
					RelayEvent(new CRhinoEvent(rMsg));
					break;
					
					
				// Before relaying, any lock this panel holds is released by sending 12203 to
				// itself with the lock's source frame as the message source. No Boolean is
				// attached, so the target is told too.
				case 19102:
					bHandled = true;
					
					if (GetLockNavInfo() != null && GetLockNavInfo().GetDockFrameSource() != null) {
						OnMessage(new CUIMessage(12203, GetLockNavInfo().GetDockFrameSource()));
					}
					
					RelayEvent(new CRhinoEvent(rMsg));
					break;
					
					
				// Passed to the tree, preview, bars and toolbar, and last to the list, which needs
				// an attached array whose slot 1 holds a Boolean.
				case 19111:
					bHandled = true;
					
					if (GetTree() != null) {
						GetTree().OnMessage(rMsg);
					}
					
					if (GetPreviewPane() != null) {
						GetPreviewPane().OnMessage(rMsg);
					}
					
					if (GetBreadBar() != null) {
						GetBreadBar().OnMessage(rMsg);
					}
					
					if (GetToolbar() != null) {
						GetToolbar().OnMessage(rMsg);
					}
					
					if (GetFilePanel() != null && rMsg instanceof CUIMessage) {
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						Object[] anItems = (Object[])rUIMsg.GetAttachedObject();
						Boolean bEnterRenameMode = (Boolean)anItems[1];
						if (bEnterRenameMode 
							&& IsEventSource(rUIMsg.GetSource())
							&& !GetFilePanel().IsEventSource(rUIMsg.GetSource())) {
						}
						
						GetFilePanel().OnMessage(rMsg);
					}
					
					break;
					
					
	            // Starts the wait cursor and tells the bars and toolbar, only when this panel sent
	            // the message.
	            case 19113:
					bHandled = true;
	            	
	    			if (rMsg instanceof CUIMessage) {			    				
	    				
	    	        	CUIMessage rUIMsg = (CUIMessage) rMsg;					
	    	        	if (IsEventSource(rUIMsg.GetSource())) {

	    	        		if (DEBUG) {
	    	        			System.out.println("Received:  ON_STOP_LIST_BTN_ENABLE");
	    	        		}
	    	        		
	    	        		m_HourGlassInfo.PostBeginWaitCursor();
	    	        		if (GetBreadBar() != null) {
	    	        			GetBreadBar().OnMessage(rUIMsg);			            			
	    	        		}

	    	        		if (GetToolbar() != null) {
	    	        			GetToolbar().OnMessage(rUIMsg);
	    	        		}
	    	        	}		
	    			}
	            	
		    			break;
		    			
		    			
	            // The counterpart of 19113: ends the wait cursor and tells the bars and toolbar.
	            case 19114:
					bHandled = true;
	            	
	    			if (rMsg instanceof CUIMessage) {			    				
	    				
	    	        	CUIMessage rUIMsg = (CUIMessage) rMsg;					
	    	        	if (IsEventSource(rUIMsg.GetSource())) {

	    	        		if (DEBUG) {
	    	        			System.out.println("Received:  ON_STOP_LIST_BTN_DISABLE");
	    	        		}
	    	        		
	    	        		m_HourGlassInfo.PostEndWaitCursor();
	    	        		if (GetBreadBar() != null) {
	    	        			GetBreadBar().OnMessage(rUIMsg);			            			
	    	        		}

	    	        		if (GetToolbar() != null) {
	    	        			GetToolbar().OnMessage(rUIMsg);
	    	        		}
	    	        	}		
	    			}
	            	
		    			break;
		    			
		    			
				// Reloads the working directory. An attached true uses the default directory and
				// false uses the stored one; any other attachment is ignored.
				case 19115:
					bHandled = true;
					
					if (rMsg instanceof CUIMessage) {
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						Object obj = rUIMsg.GetAttachedObject();
						if (obj instanceof Boolean) {
							Boolean bVal = (Boolean) obj;
							LoadWorkingDir(bVal);
						}
					}
					
					break;
					
					
				// Dock frame activated
				case 19140:
					// Frame activated. The source is the activated frame and the attached object
					// is the deactivated one, the reverse of the 19141 layout.
					bHandled = true;
					
					if (rMsg instanceof CUIMessage) {
						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
			       			DockableFrame rActivated = (DockableFrame)rUIMsg.GetSource();
			       			DockableFrame rDeactivated = (DockableFrame)rUIMsg.GetAttachedObject();								
									
		       			OnUpdateFocusClrsActivated(rActivated, rDeactivated);
						
						// The list's rename marker is set to the time of every activation, even
						// one that belongs to another panel.
						long lTime = System.currentTimeMillis();
						if (GetFilePanel() != null) {						
							GetFilePanel().SetRenameMarker(lTime);																					
						}
					}
	       			
	       			break;
	        		

           		// Frame-deactivation, frame-removal and workspace-activation messages each go to
           		// their own handler.
           		case 19141:
					bHandled = true;
					
					if (rMsg instanceof CUIMessage) {						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						OnDockFrameDeactivated(rUIMsg);
					}		       		 					
					break;

				

				case 19142:
		       		bHandled = true;
		       		
					if (rMsg instanceof CUIMessage) {						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						OnDockFrameRemoved(rUIMsg);
					}
	        		
	        		break;		       
	        		
	        		
	            case 19143:	       	
					bHandled = true;
					
					if (rMsg instanceof CUIMessage) {						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						OnDockFrameActivateWorkspace(rUIMsg);
					}
               
                	break;
	        	
	        		
				// Passed to the tree and the list only.
				case 19146:
					bHandled = true;
					
					if (GetTree() != null) {
						GetTree().OnMessage(rMsg);
					}
					
					if (GetFilePanel() != null) {
						GetFilePanel().OnMessage(rMsg);
					}
					break;
					
					
				// When keyboard focus sits inside this panel, its outer frame is activated in the
				// application's docking manager, so the outer and inner activation agree.
				case 19147: {
					bHandled = true;
					
					Component cHasFocus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
					if (cHasFocus != null 
						&& IsEventSource(cHasFocus) 
						&& CMainFrame.GET_APP() != null
						&& CMainFrame.GET_APP().getDockingManager() != null) {
						CMainFrame.GET_APP().getDockingManager().activateFrame(GetKey());
					}
					break;
				}
							
							
				// Focus request; the 3101 and 3102 case above queues one.
				case 19200:
					bHandled = true;
					
					if (rMsg instanceof CUIMessage) {						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						OnSetFocus(rUIMsg);
					}
					break;
					
					
				// Opens the bread bar's combo popup when this panel sent the request.
				case 19201:
					bHandled = true;
					
					if (rMsg instanceof CUIMessage) {						
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						if (IsEventSource(rUIMsg.GetSource()) && GetBreadBar() != null) {
							GetBreadBar().ShowComboPopup();
						}
					}
					break;
					
					
				// Prints a trace and leaves bHandled false, so the message also reaches the
				// wait-cursor helper and the base class.
				case 25000:
					System.out.println("Tracker at: CBaseDockPanel");
					break;
					
					
				default:
					break;
			}
			
		}
			
		// Fallback for every ID not taken above.
		if (!bHandled) {
			if (m_HourGlassInfo != null) {
				m_HourGlassInfo.OnMessage(rMsg);
			}
			
			super.OnMessage(rMsg);
		}

	}

	
	/**
	 * Resolves the active inner frame through its key, or returns null when nothing is active or
	 * there is no docking manager.
	 */
	private DockableFrame GetActiveFrame() {

		DockableFrame rActiveFrame = null;
		
		if (getDockingManager() != null) {			
			String sActiveFrameKey = getDockingManager().getActiveFrameKey();
			if (sActiveFrameKey != null) {
				rActiveFrame = getDockingManager().getFrame(sActiveFrameKey);
			}						
		}
		
		return rActiveFrame;
	}



	/**
	 * Gives the tree and preview this panel's inner docking manager when it is not the
	 * application's own manager, so they dock into this panel and not into the main window.
	 */
	@Override
	protected void OnInitialUpdate() {

        if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().getDockingManager() != getDockingManager()) {						
		
            if (GetTree() != null) {
                GetTree().SetDockingManager(getDockingManager());
            }

            if (GetPreviewPane() != null) {
                GetPreviewPane().SetDockingManager(getDockingManager());
            }                        	
        }        
	}
   
}
