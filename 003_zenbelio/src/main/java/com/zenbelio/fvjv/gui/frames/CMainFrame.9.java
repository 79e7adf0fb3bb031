package com.zenbelio.fvjv.gui.frames;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.swing.LayoutPersistence;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.docking.fvjv.syncFolders.CSyncFoldersDlg;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.net.CLogin;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class CMainFrame extends CBaseMainFrame {
	/**
	 * Flag to print debugging for showing the preview media 
	 */
	public static boolean DEBUG_MEDIA = false;

	/**
	 * Flag to print debugging for the startup key=value parms 
	 */
	public static boolean DEBUG_LOG_STARTUP_PARAMS = DEBUG ? true : false;

	/**
	 * Flag to print debugging for methods automatically logged when entered 
	 */
	public static boolean DEBUG_LOG_METHODS;

	/**
	 * Flag to print debugging log for threads that start and stop 
	 */
	public static boolean DEBUG_LOG_THREAD_LIFE;

	/**
	 * Flag to keep a list of all active threads in memory. 
	 */
	public static boolean DEBUG_TRACK_THREAD_LIST;

	/**
	 * Flag to debug the list of active dialogs.
	 */
	public static boolean DEBUG_TRACK_DIALOG_LIST;

	/**
	 * Flag to warn when the focus owner is out of step with the active frame 
	 */
	public static boolean DEBUG_FOCUS_OWNER;

	/**
	 * Default debugging level.
	 */
	private static final Level DEBUG_DEF_LOG_LEVEL;

	public static int VERSION_MAJOR_1;
	public static int VERSION_MAJOR_2;
	public static int VERSION_MINOR_1;
	public static int VERSION_MINOR_2;

	/**
	 * Points to future version numbers
	 *   - used in place of the version numbers when DEBUG_FUTURE_FEATURES is set
	 */
	public static int FF_VERSION_MAJOR_1;
	public static int FF_VERSION_MAJOR_2;
	public static int FF_VERSION_MINOR_1;
	public static int FF_VERSION_MINOR_2;

	/** 
	 * The login object.
	 */
	private CLogin m_Login;

	/** 
	 * Whether there is communication with the server.
	 */
	private boolean m_bHasServerCommunication = false;
	
	/**
	 * Sizes and places a new sync-folders dialog. Saved window values come from the archive, and
	 * the defaults are used when there is no archive or no stored key. The dialog keeps the
	 * archive keys so it can store its own bounds under the same names. The path setters run
	 * before the dialog is shown, the event is dispatched, and OnCompare is called, so the
	 * comparison uses the paths just set.
	 */
	private DockableFrame CreateNewSyncFolderFrame(String sNewFrameKey, CPath rLocalPath, CPath rRemotePath) {
		DockableFrame rNewFrame = null;
		CSyncFoldersDlg dlg = new CSyncFoldersDlg();	
		dlg.CreateNewDockFrame(sNewFrameKey);
		// Each key comes from GetNextSyncFoldersWndKey, so every new dialog gets its own stored
		// bounds.
		String sWndKeyX = GetNextSyncFoldersWndKey("SyncFolders_Wnd_X");
		String sWndKeyY = GetNextSyncFoldersWndKey("SyncFolders_Wnd_Y");
		String sWndKeyWidth = GetNextSyncFoldersWndKey("SyncFolders_Wnd_Width");
		String sWndKeyHeight = GetNextSyncFoldersWndKey("SyncFolders_Wnd_Height");
		int nX = GetDefSyncFoldersX();
		int nY = GetDefSyncFoldersY();
		int nWidth = GetDefSyncFoldersWidth();
		int nHeight = GetDefSyncFoldersHeight();
		if (GetArchive() != null) {
			nX = GetArchive().GetValueInt(sWndKeyX, nX);
			nY = GetArchive().GetValueInt(sWndKeyY, nY);
			nWidth = GetArchive().GetValueInt(sWndKeyWidth, nWidth);
			nHeight = GetArchive().GetValueInt(sWndKeyHeight, nHeight);
		}
		dlg.setSize(new Dimension(nWidth, nHeight));
		dlg.setLocation(new Point(nX, nY));
		dlg.SetArchiveKeyWndX(sWndKeyX);
		dlg.SetArchiveKeyWndY(sWndKeyY);
		dlg.SetArchiveKeyWndWidth(sWndKeyWidth);
		dlg.SetArchiveKeyWndHeight(sWndKeyHeight);
		dlg.SetLocalPath(rLocalPath);
		dlg.SetRemotePath(rRemotePath);
		dlg.setVisible(true);
		CRhinoEvent rEvent = new CRhinoEvent(this, 9025);
		dlg.dispatchEvent(rEvent);
		dlg.OnCompare();
		return(rNewFrame);
	}
	
	/**
	 * Returns whether AddDockableFrame succeeded. A null frame adds nothing and returns false.
	 */
	private boolean AddNewDockFrame(DockableFrame rNewFrame) {
		boolean bAdded = false;
		if (rNewFrame != null) {
			bAdded = AddDockableFrame(rNewFrame);
			// If a docked, visible frame already sits in the same init mode and side, the new
			// frame is moved next to it instead of keeping its own place.
			DockableFrame rFindFrame = FindDockFrame(getDockingManager(), rNewFrame.getInitMode(), rNewFrame.getInitSide());
			if (rFindFrame != null) {
				getDockingManager().moveFrame(rNewFrame.getKey(), rFindFrame.getKey());
			}
			// The load event is dispatched only when the server connection is known; otherwise the
			// frame stays unloaded.
			if (HasCommunication()) {
				CRhinoEvent rLoadWorkingDir = new CRhinoEvent(rNewFrame, 9115, (Boolean)true);
				rNewFrame.dispatchEvent(rLoadWorkingDir);
			}
		}
		return(bAdded);
	}
	
	/**
	 * Returns the first docked, non-hidden frame whose init mode and side both match, or null.
	 * Blank keys and keys without a frame are skipped.
	 */
	private DockableFrame FindDockFrame(DockingManager docMgr, int nInitMode, int nInitSide) {
		DockableFrame rFound = null;
		if (docMgr != null) {
			List<String> asDockKeys = docMgr.getAllFrameNames();
			if (asDockKeys != null) {
				Iterator<String> itr = asDockKeys.iterator();
				while (itr.hasNext() && rFound == null) {
					String sKey = itr.next();
					if (sKey != null && !sKey.isEmpty()) {
						DockableFrame rFrame = docMgr.getFrame(sKey);
						if (   rFrame != null 
							&& rFrame.getInitMode() == nInitMode 
							&& rFrame.getInitSide() == nInitSide
							&& rFrame.isDocked()
							&& !rFrame.isHidden()) {
							rFound = rFrame;
						}
					}
				}
			}
		}
		return(rFound);
	}
	
	private boolean LoadLayout(String sAbsPath) {
		return(LoadLayout(getLayoutPersistence(), sAbsPath));
	}
	
	/**
	 * Loads only when the file exists. The result is true once loading was requested, and false
	 * for a null persistence object, a null or empty path, or a missing file.
	 */
	public static boolean LoadLayout(LayoutPersistence rLayoutPersistence, String sAbsPath) {
		boolean bLoaded = false;
		if (   rLayoutPersistence != null 
			&& sAbsPath != null
			&& !sAbsPath.isEmpty()) {
			File fLayoutFile = new File(sAbsPath);
			if (fLayoutFile != null && fLayoutFile.exists()) {
				rLayoutPersistence.loadLayoutDataFromFile(fLayoutFile.getPath());
				bLoaded = true;
			}
		}
		return(bLoaded);
	}
	
	/**
	 * Never returns null. An empty vector means a null manager, a null or empty prefix, or no
	 * frame key starting with the prefix.
	 */
	private Vector<DockableFrame> GetDockFrames(DockingManager docMgr, String sKeyStartsWith) {
		Vector<DockableFrame> afFrames = new Vector<DockableFrame>();
		if (docMgr != null && sKeyStartsWith != null  && !sKeyStartsWith.isEmpty()) {
			List<String> asDockKeys = docMgr.getAllFrameNames();
			if (asDockKeys != null) {
				Iterator<String> itr = asDockKeys.iterator();
				while (itr.hasNext()) {
					String sKey = itr.next();
					if (sKey != null && !sKey.isEmpty()) {
						DockableFrame rFrame = docMgr.getFrame(sKey);
						if (rFrame != null && sKey.startsWith(sKeyStartsWith)) {
							afFrames.add(rFrame);
						}
					}
				}
			}
		}
		return(afFrames);
	}
	
	/**
	 * Makes sure at least one local frame and one remote frame exist after a layout load. A side
	 * is created only when no frame key starts with "Local" or "Remote" respectively.
	 */
	private void CheckInitialFrames() {
		if (getDockingManager() != null) {
			Vector<DockableFrame> afFrames = null;
			DockableFrame rFrame = null;
			String sNewFrameKey = null;
			// Index 0 is the local frame, index 1 the remote frame
			for (int nIdx = 0; nIdx < 2; nIdx++) {
				afFrames = null;
				rFrame = null;
				sNewFrameKey = null;
				if (nIdx == 0) {
					afFrames = GetDockFrames(getDockingManager(), "Local");
					sNewFrameKey = "Local_0";							
				} else {
					afFrames = GetDockFrames(getDockingManager(), "Remote");
					sNewFrameKey = "Remote_1";							
				}
				if (afFrames == null || afFrames.isEmpty()) {
					rFrame = CreateNewDockFrame(sNewFrameKey, false);
					InitFrame(rFrame, (nIdx == 0) );
					AddNewDockFrame(rFrame);
				}
			}
		}
	}

	/**
	 * The local and remote frames share every setting except the init side and the undocked
	 * bounds.
	 */
	private void InitFrame(DockableFrame rFrame, boolean bIsLocal) {
		if (rFrame != null) {
			rFrame.setAutohidable(true);
			rFrame.setAutohideHeight(200);
			rFrame.setAutohideWidth(200);
			rFrame.setAvailableButtons(15);
			rFrame.setDefaultCloseAction(0);
			rFrame.setDefaultEscapeAction(0);
			rFrame.setDockable(true);
			rFrame.setDockedHeight(371);
			rFrame.setDockedWidth(200);
			rFrame.setFloatable(true);
			rFrame.setHidable(true);
			rFrame.setInitIndex(0);
			rFrame.setInitMode(4);
			rFrame.setMaximizable(true);
			rFrame.setPreferredAutohideSide(-1);
			rFrame.setPreferredSize(new java.awt.Dimension(200, 371));
			rFrame.setRearrangable(true);
			rFrame.setShowContextMenu(true);
			rFrame.setShowGripper(false);
			rFrame.setShowTitleBar(false);
			rFrame.setSideDockAllowed(true);
			rFrame.setSlidingAutohide(true);
			rFrame.setTabDockAllowed(true);
			if (bIsLocal) {
				rFrame.setInitSide(8);
				rFrame.setUndockedBounds(new java.awt.Rectangle(1060, 239, 200, 200));
			} else {
				rFrame.setInitSide(4);
				rFrame.setUndockedBounds(new java.awt.Rectangle(20, 20, 200, 200));	
			}
		}
	}
	
	/**
	 * Layout load errors are swallowed and printed only in debug mode. CheckInitialFrames still
	 * runs afterward, so the local and remote frames exist even when no layout could be read.
	 */
	private void LoadStoredLayout() {
		try {
	    	String sPath = GetDiskPathInitialUILayout();
	    	if (sPath != null && !sPath.isEmpty()) {
		    	File fFile = new File(sPath);
		    	// The initial layout is loaded first, and the saved user layout is then loaded
		    	// over it.
		    	LoadInitialLayout(fFile);
		    	String sLayoutPath = GetDiskPathUILayout();
		    	getLayoutPersistence().loadLayoutDataFromFile(sLayoutPath);			
		    	toFront();
	    	}	
		} catch (ParserConfigurationException pce) {
			if (DEBUG) pce.printStackTrace();
		} catch (SAXException se) {
			if (DEBUG) se.printStackTrace();
		} catch (IOException ioe) {
			if (DEBUG) ioe.printStackTrace();
		}
    	CheckInitialFrames();
	}
	
    /**
     * The event object is expected to be an array holding the outer frame key, the inner frame key
     * and a component. The event is passed on to the outer docked frame.
     */
    private void OnSetFocus(CRhinoEvent rEvent) {
    	if (rEvent != null) {
			Object[] arItems = (Object[]) (Object[]) rEvent.GetEventObj();
			if (arItems != null) {
				String sOuterFrameKey = (String)(String)arItems[0];
				String sInnerFrameKey = (String)(String)arItems[1];
				Component cNeedsFocus = (Component)(Component)arItems[2];
				if (sOuterFrameKey != null && getDockingManager() != null) {
					DockableFrame rFrame = getDockingManager().getFrame(sOuterFrameKey);
					rFrame.dispatchEvent(rEvent);
				}
			}
    	}
    }
    
    /**
     * Screen coordinates are converted into the menu's own space before the bounds test. The
     * result is false when the menu is absent or hidden.
     */
    public boolean IsPointInMainMenu(Point ptLoc) {
    	boolean bHasPoint = false;
    	if (GetMainMenu() != null && GetMainMenu().isVisible()) {
	    	Rectangle rBounds = GetMainMenu().getBounds();
	    	Point ptTemp = new Point(ptLoc);
	    	SwingUtilities.convertPointFromScreen(ptTemp, GetMainMenu());
	    	if (rBounds.contains(ptTemp)) {
	    		bHasPoint = true;
	    	}
    	}
    	return(bHasPoint);
    }
    
    public boolean IsPointInMainToolbar(Point ptLoc) {
    	boolean bHasPoint = false;
    	if (GetMainToolbar() != null && GetMainToolbar().isVisible()) {
	    	Rectangle rBounds = GetMainToolbar().getBounds();
	    	Point ptTemp = new Point(ptLoc);
	    	SwingUtilities.convertPointFromScreen(ptTemp, GetMainMenu());
	    	if (rBounds.contains(ptTemp)) {
	    		bHasPoint = true;
	    	}
    	}
    	return(bHasPoint);
    }
    
	/**
	 * Focus is corrected only when the focus owner lies inside a nested frame that is not the
	 * active docked frame. In that case focus moves into the active browser panel: to the tree
	 * when the active inner frame key starts with "Tree", and otherwise, when there is no active
	 * inner frame, to the table in view 3 or to the list in any other view.
	 */
	public void OnUpdateFocus() {
		boolean bChangeFocus = false;
		Component rHasFocusComp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (rHasFocusComp != null) {
			CNestedFrame rNestedFrame = (CNestedFrame) SwingUtilities.getAncestorOfClass(CNestedFrame.class, rHasFocusComp);
			if (rNestedFrame != null) {
				String sActiveKey = getDockingManager().getActiveFrameKey();
				if (getDockingManager() != null) {
					List<String> asDockKeys = getDockingManager().getAllFrameNames();
					if (asDockKeys != null) {
						Iterator<String> itr = asDockKeys.iterator();
						while (itr.hasNext() && !bChangeFocus) {
							String sKey = itr.next();
							if (sKey != null && !sKey.isEmpty()) {
								DockableFrame rFrame = getDockingManager().getFrame(sKey);
								if (rFrame != null) {
									if (rFrame == rNestedFrame) {
										if (sActiveKey != null && sKey != null && 
												!sKey.equals(sActiveKey)) {
											bChangeFocus = true;
										}
									}
								}
							}
						}
					}					
				}
			}
		}
		if (bChangeFocus) {
			if (DEBUG_FOCUS_OWNER) {
				Warning("FocusBUG!  This should never be called if we (or JIDE) updated the focus owner correctly.");
			}
			String sKey = getDockingManager().getActiveFrameKey();
			if (sKey != null) {
				DockableFrame rFrame = getDockingManager().getFrame(sKey);
				if (rFrame != null && 
						rFrame instanceof CNestedFrame &&
						((CNestedFrame)rFrame).GetDockPanel() instanceof CBrowserPanel) {
					CBrowserPanel rPanel = (CBrowserPanel) (CBrowserPanel)((com.zenbelio.fvjv.gui.frames.CNestedFrame)rFrame).GetDockPanel();
					if (rPanel.getDockingManager() != null) {
						String sInner = rPanel.getDockingManager().getActiveFrameKey();
						if (sInner != null) {
							DockableFrame rInnerFrame = rPanel.getDockingManager().getFrame(sInner);
							if (rInnerFrame != null) {
								if (sInner.startsWith("Tree")) {
									if (rPanel.GetTree() != null) {
										if (rPanel.GetTree().GetTree() != null) {
											rPanel.GetTree().GetTree().requestFocusInWindow();
										}
									}
								}
							}
						} else {
							if (rPanel.GetFilePanel() != null) {
								if (rPanel.GetFilePanel().GetView() == 3 && rPanel.GetFilePanel().GetTable() != null) {
									rPanel.GetFilePanel().GetTable().requestFocusInWindow();
								} else {
									if (rPanel.GetFilePanel().GetList() != null) 
										rPanel.GetFilePanel().GetList().requestFocusInWindow();
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	protected String GetDebugLoggerFileName() {
		return("FTPVoyagerJV_DEBUG.log");
	}

	@Override
	protected String GetDebugLoggerKey() {
		return("com.zenbelio.FVJV_DEBUG");
	}

	@Override
	protected Level GetDebugLoggerLvl() {
		return(DEBUG_DEF_LOG_LEVEL);
	}

	/**
	 * Returns null when there is no URL factory.
	 */
	public URL GetPreviewURL(String sAbsPath) {
		URL rURL = null;
		if (GetURLFactory() != null) {
			rURL =  GetURLFactory().CreateDownloadMedia(sAbsPath);
		}
		return(rURL);
	}
	
	/**
	 * The title is the host followed by the product name when a host is set, and the product name
	 * alone otherwise.
	 */
	private void UpdateMainTitle() {
		String sAppTitle = "FTP Voyager JV";
		if (GetClientInfo() != null && GetClientInfo().GetHost() != null && !GetClientInfo().GetHost().isEmpty()) {
			sAppTitle = String.format("%s - %s", GetClientInfo().GetHost(), "FTP Voyager JV");
		}
		setTitle(sAppTitle);
	}

	private CLogin GetLogin() {
		return(m_Login);
	}
	
	private boolean HasCommunication() {
		return(m_bHasServerCommunication);
	}
	
	private void SetHasCommunication(boolean bHasCommunication) {
		m_bHasServerCommunication = bHasCommunication;
	}
	
	/**
	 * True only when GetStartupKeyIndex found an index inside the array; it inherits the prefix
	 * matching described there.
	 */
	private boolean HasStartupKey(String[] asArguments, String sKey) {
		boolean bHasStartupKey = false;
		int nFoundIdx = GetStartupKeyIndex(asArguments, sKey);
		if (nFoundIdx > -1 && nFoundIdx < asArguments.length) {
			bHasStartupKey = true;
		}
		return(bHasStartupKey);
	}
	
	/**
	 * Matching is by prefix, and the first match wins. For example, with "-debug" as the key, an
	 * argument "-debugMedia" also matches, so HasStartupKey(args, "-debug") is true whenever any
	 * "-debug..." key is given. Returns -1 for a null or empty array, a null or empty key, or no
	 * match.
	 */
	private int GetStartupKeyIndex(String[] asArguments, String sKey) {
		int nFoundIndex = -1;
		if (asArguments != null && asArguments.length > 0 && 
				    sKey != null && !sKey.isEmpty()) {
			for (int nIdx = 0; nIdx < asArguments.length && nFoundIndex == -1; nIdx++) {
				String sNextArg = asArguments[nIdx];
				if (sNextArg != null && !sNextArg.isEmpty() && 
						sNextArg.startsWith(sKey)) {
					nFoundIndex = nIdx;
				}
			}
		}
		return(nFoundIndex);
	}
	
	/**
	 * Never returns null: the result is "" when there is no array or no match. Otherwise it is the
	 * whole matching argument, key included.
	 */
	private String GetStartupArgument(String[] asArguments, String sKey) {
		String sFoundArgument = "";
		if (asArguments != null) {
			int nFoundIdx = GetStartupKeyIndex(asArguments, sKey);
			if (nFoundIdx > -1 && nFoundIdx < asArguments.length) {
				// The whole comma separated argument string is returned
				sFoundArgument = asArguments[nFoundIdx];
			}
		}
		return(sFoundArgument);
	}
	
	/**
	 * Builds a single string representing a key,value pair for 
	 * startup arguments.
	 *  
	 * @param sKey - value used to detect a specific argument
	 * @param sValue - associated with that argument.
	 * @return string with both values joined by a comma, or an empty string.
	 */
	public String FormatStartupArgument(String sKey, String sValue) {
		String sFormatted = "";
		if (sKey != null && sValue != null) {
			sFormatted = String.format("%s,%s", sKey, sValue);
		}
		return(sFormatted);
	}
	
	private void InitStartupDebug(String[] asArguments) {
		DEBUG = HasStartupKey(asArguments, "-debug") ? true : false;
		// Future features need both "-debugFutureFeatures" and "-debug"; without "-debug" this
		// stays false even when its own key is given.
		DEBUG_FUTURE_FEATURES = HasStartupKey(asArguments, "-debugFutureFeatures") && DEBUG ? true : false;
		// The future version numbers overwrite the current ones, so anything that reads VERSION_*
		// later in startup sees the future numbers.
		if (DEBUG_FUTURE_FEATURES) {
			VERSION_MAJOR_1 = FF_VERSION_MAJOR_1;
			VERSION_MAJOR_2 = FF_VERSION_MAJOR_2;   
			VERSION_MINOR_1 = FF_VERSION_MINOR_1;
			VERSION_MINOR_2 = FF_VERSION_MINOR_2;
		}
		// "-debugMedia" depends on DEBUG_FUTURE_FEATURES, which in turn depends on DEBUG, so all
		// three keys are needed. This line must stay after the DEBUG_FUTURE_FEATURES assignment.
		DEBUG_MEDIA = HasStartupKey(asArguments, "-debugMedia") && DEBUG_FUTURE_FEATURES ? true : false;
		// Each flag below is set only when its key is present and DEBUG is already true, so DEBUG
		// must be assigned first.
		DEBUG_LOG_STARTUP_PARAMS = HasStartupKey(asArguments, "-logStartupParms") && DEBUG ? true : false;
		DEBUG_LOG_METHODS = HasStartupKey(asArguments, "-logMethods") && DEBUG ? true : false;
		DEBUG_LOG_THREAD_LIFE = HasStartupKey(asArguments, "-logThreadLife") && DEBUG ? true : false;
		DEBUG_TRACK_THREAD_LIST = HasStartupKey(asArguments, "-trackThreadList") && DEBUG ? true : false;
		DEBUG_TRACK_DIALOG_LIST = HasStartupKey(asArguments, "-trackDialogList") && DEBUG ? true : false;
	}
	
	/**
	 * The argument is expected to have the form "-hl,<language>,<country>", for example
	 * "-hl,de,DE", which gives language "de" and country "US" replaced by "DE". Any other number
	 * of comma-separated parts falls back to "en" and "US". When there is no "-hl" argument, the
	 * client info is left untouched.
	 */
	private void InitStartupLocale(String[] asArguments) {
		String sArgument = GetStartupArgument(asArguments, "-hl");
		if (sArgument != null && !sArgument.isEmpty()) {
			String sLanguageCode = "en";
			String sCountryCode = "US";
			String[] asSplit = sArgument.split(",");
			if (asSplit != null && asSplit.length == 3) {
				sLanguageCode = asSplit[1];
				sCountryCode = asSplit[2];
			}
			if (GetClientInfo() != null) {
				GetClientInfo().SetLanguageCode(sLanguageCode);
				GetClientInfo().SetCountryCode(sCountryCode);
			}
		}
	}
}
