package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.action.CommandBar;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.gui.events.CBaseAction;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.base.threads.CRhinoThread;
import com.zenbelio.base.threads.CWorkerThread;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CBrowserLayoutDlg;
import com.zenbelio.fvjv.gui.dialogs.CLogoutDlg;
import com.zenbelio.fvjv.gui.dialogs.CMsgBox;
import com.zenbelio.fvjv.gui.events.CFVJVAction;
import com.zenbelio.fvjv.gui.frames.browser.CCustomPanel;
import com.zenbelio.fvjv.net.CSUURLFactory;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.local.CLocalThread;
import com.zenbelio.fvjv.threads.remote.CRemoteThread;
import java.awt.Dimension;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import javax.swing.ImageIcon;

public class CMainFrame extends CBaseMainFrame
{
	/**
	 *  Debug switches
	 */
	public static boolean DEBUG_LOG_METHODS;
	public static boolean DEBUG_LOG_THREAD_LIFE;
	public static boolean DEBUG_TRACK_THREAD_LIST;
	public static boolean DEBUG_BROWSER_URLS;
	/**
     * URL factory. 
     */
	private CSUURLFactory m_URLFactory;
	/**
     * Main menu. 
     */
	private CommandBar m_cMainMenu;
	/**
     * The CFVJVMainFrame's command bar instance.
     */
	private CFVJVCommandBar m_cMainToolbar;
	/**
     * The CFVJVMainFrame's status bar instance.
     */
	private CStatusBar m_cStatusBar;
	/**
     * Browser template panel. 
     */
	private CCustomPanel m_BrowserTemplatePanel;
	/**
     * The tracked threads, keyed by thread id.
     */
	private HashMap<Long,CRhinoThread> m_aThreadMap;
	
	/************************************************************************
	 *	Method	:	OnSupport()
	 *
	 *	Purpose	:	Called when [Technical Support] button is pressed.
	 *				Tries to go to the technical support url of the
	 *				client info or presents a message box when no url
	 *				is set.
	 ***********************************************************************/				
	private void OnSupport()
	{
		CClientInfo rClientInfo = GetClientInfo();
		if(rClientInfo !=  null)
		{
			String sSupportURL = rClientInfo.GetTechSupportURL();
			if(sSupportURL != null)
			{
				URL rURL = null;
				try
				{
					// A malformed URL leaves rURL null, and LaunchURL then does nothing, so no
					// dialog is shown in that case.
					rURL = new URL(sSupportURL);
				}
				catch (MalformedURLException mue)
				{/* Ignored */
					if(DEBUG)mue.printStackTrace();
				}
				LaunchURL(rURL);
			}
			else
			{
				CMsgBox dlg =	new CMsgBox(this, true, -1L, -1,
				                            2);
				dlg.setTitle(CString.LoadString("IDS_NOTIFY_NO_SUPPORT_URL_TITLE"));
				ImageIcon rIcon = GetJarImage("TechSupport.png");
				if(rIcon != null)
				{
					dlg.setIconImage(rIcon.getImage());
				}
				dlg.setPreferredSize(new Dimension(260, 160));
				dlg.SetMainMsg(CString.LoadString("IDS_NOTIFY_NO_SUPPORT_URL_MSG"));
				dlg.setResizable(false);
				dlg.setVisible(true);
			}
		}
	}
	/************************************************************************
	 *	Method	:	GetMainMenu()
	 *
	 *	Purpose	:	The main menu instance.
	 *
	 *	Returns	:	The main menu.
	 ***********************************************************************/				
	private CommandBar GetMainMenu()
	{
		return m_cMainMenu;
	}	
	/************************************************************************
     *	Method	:	GetResellerLogo()
     *	Purpose	:	Picks the reseller logo for the client's language.
     *	Returns	:	The logo, or null when no language specific logo exists.
     ***********************************************************************/
	public ImageIcon GetResellerLogo()
	{
		ImageIcon icoRet = null;
		if(GetClientInfo() != null)
		{
			String sLangCode = GetClientInfo().GetLanguageCode();
			if((sLangCode != null) &&!sLangCode.isEmpty())
			{
				sLangCode = sLangCode.toLowerCase();
				if(sLangCode.equals(Locale.GERMAN.getLanguage()))
				{
					icoRet = GetJarImage("Reseller_German.png");
				}
				else if(sLangCode.equals(Locale.FRENCH.getLanguage()))
				{
					icoRet = GetJarImage("Reseller_French.png");
				}
				else if(sLangCode.equals(Locale.ITALIAN.getLanguage()))
				{
					icoRet = GetJarImage("Reseller_Italian.png");
				}
				else if(sLangCode.equals(Locale.CHINESE.getLanguage()))
				{
					icoRet = GetJarImage("Reseller_Chinese.png");
				}
				else if(	sLangCode.equals(Locale.JAPANESE.getLanguage()) ||
							sLangCode.equals("jp")											)
				{
					icoRet = GetJarImage("Reseller_Japanese.png");
				}
			}
		}
		return icoRet;
	}
	/************************************************************************
	 *	Method	:	SetMainMenu(CommandBar rBar)
	 *
	 *	Purpose	:	The main menu instance.
	 *
	 *	Arguments	:	Main menu instance for object.
	 ***********************************************************************/				
	public void SetMainMenu(CommandBar rBar)
	{
		m_cMainMenu = rBar;
	}
	/**
	 * GetMainToolbar
	 * 
	 * @return CFVJVCommandBar
	 */
	private CFVJVCommandBar GetMainToolbar()
	{
		return m_cMainToolbar;
	}
	/**
	 * SetMainToolbar
	 * 
	 * @param rBar CFVJVCommandBar
	 */
	public void SetMainToolbar(CFVJVCommandBar rBar)
	{
		m_cMainToolbar = rBar;
		
		if( getDockableBarManager() != null )
			getDockableBarManager().setDockableBarPopupMenuCustomizer(GetMainToolbar());
	}
	/**
	 * GetStatusBar
	 * 
	 * @return CStatusBar
	 */
	private CStatusBar GetStatusBar()
	{
		return m_cStatusBar;
	}
	/**
	 * StoreLookAndFeel
	 * 
	 */
	public void StoreLookAndFeel()
	{
		if(GetArchive() != null)
		{
	   		//	Store look and feel
			int n16BitID = 2048;
	   		CFVJVAction cSelected =	GetAction(2048);
	   		if(cSelected != null)
	   		{
		   		CBaseAction bSelected =	cSelected.GetSelectedGroupItem();
	   			if(bSelected != null)
	   			{
	   				Integer IDBase =  bSelected.GetEventID();
	   				if(IDBase != null)
	   				{
			   			n16BitID = IDBase;
	   				}
	   			}
	   		}
			// When no look-and-feel item is selected, 2048 is stored. This matches the Windows
			// default from GetDefLnFID.
			GetArchive().SetValue("LnFEventID", n16BitID, GetDefLnFID());
		}									
 	}
	/**
	 * ShowHelpDoc
	 * 
	 * @param sFile String
	 * @param sNode String
	 */
	private void ShowHelpDoc(String sFile, String sNode)
	{
		if(GetURLFactory() != null)
		{
			String sTemp = Locale.ENGLISH.getLanguage();
			if(GetClientInfo() != null)
			{
				String sLang = GetClientInfo().GetLanguageCode();
				if(	(sLang != null) &&
					sLang.toLowerCase().equals(Locale.JAPANESE.getLanguage())	)
				{
					// The help URL uses "jp" rather than the ISO code "ja" for Japanese. For
					// example, "JA" with country "JP" yields "jp,JP".
					sLang = "jp";
				}
				// When client info exists, its language replaces English even if it is null, which
				// produces "null,<country>".
				sTemp = String.format("%s,%s",
				            sLang,
				            GetClientInfo().GetCountryCode());
			}
			URL rURL =	GetURLFactory().CreateHelp(sFile, sNode, sTemp);
			LaunchURL(rURL);
		}
	}
	/**
	 * GetURLFactory
	 * 
	 * @return CSUURLFactory
	 */
	public CSUURLFactory GetURLFactory()
	{
		return m_URLFactory;
	}
	/**
	 * LaunchURL
	 * 
	 * @param rURL URL
	 */
	public void LaunchURL(URL rURL)
	{
		if(rURL != null)
		{
			if(DEBUG_BROWSER_URLS)Info(rURL.toString());
			CFileSystemUtils fsu = CFileSystemUtils.GetFileSysUtils();
			if(fsu != null)
			{
				fsu.ShowURLInBrowser(rURL.toString());
			}
		}
	}
	/************************************************************************
	 *	Method	:	LoadLookAndFeel()
	 *
	 *	Purpose	:	Retrive stored look and feel.
	 ***********************************************************************/									
	public void LoadLookAndFeel()
	{
		//	Do the Look and Feel change(s)
		if(GetArchive() != null)
		{
	   		//	Set the seleted look and feel
			int nSelectedActionID = GetArchive().GetValueInt("LnFEventID",
			                                                 GetDefLnFID());
			CFVJVAction rAction = GetAction(nSelectedActionID);
			if(rAction != null)
			{
				rAction.SetSelected(true);
				// The action is marked selected before it is dispatched, so the handler sees the
				// restored selection state.
				OnAction(this, GetAction(nSelectedActionID));
			}
		}
	}
	/**
	 * GetDefLnFID
	 * 
	 * @return int
	 */
	public int GetDefLnFID()
	{
		// 2032 is kept when the file system utilities are missing or the platform is not Windows,
		// a *NIX system or Mac.
		int nID = 2032;
		if(CFileSystemUtils.GetFileSysUtils() != null)
		{
			if(CFileSystemUtils.GetFileSysUtils().IsWindows())
			{
				nID = 2048;
			}
			else if(CFileSystemUtils.GetFileSysUtils().IsNIX())
			{
				nID = 2070;
			}
			else if(CFileSystemUtils.GetFileSysUtils().IsMac())
			{
				nID = 2080;
			}
		}
		return nID;
	}
	/**
	 * GetNextLocalFrameName
	 * 
	 * @return String
	 */
	public String GetNextLocalFrameName()
	{
		StringBuilder sRet = new StringBuilder();
		sRet.append("Local");
		sRet.append("_");
		sRet.append(GetNextUniqueID());
		return sRet.toString();
	}
	/**
	 * GetNextRemoteFrameName
	 * 
	 * @return String
	 */
	public String GetNextRemoteFrameName()
	{
		StringBuilder sRet = new StringBuilder();
		sRet.append("Remote");
		sRet.append("_");
		sRet.append(GetNextUniqueID());
		return sRet.toString();
	}
	/**
	 * GetNextSyncFoldersFrameName
	 * 
	 * @return String
	 */
	public String GetNextSyncFoldersFrameName()
	{
		StringBuilder sRet = new StringBuilder();
		sRet.append("SyncFolders");
		sRet.append("_");
		sRet.append(GetNextSyncFolderID());
		return sRet.toString();
	}
	/**
	 * GetUniqueID
	 * 
	 * @param sKey String
	 * @return long
	 */
	public long GetUniqueID(String sKey)
	{
		long lUniqueID = -1;
		if(sKey != null)
		{
			// Only keys with exactly one underscore parse, so "Local_42" gives 42 while a name
			// such as "Remote_Download_7" splits into three parts and gives -1. A missing key or a
			// non-numeric suffix also gives -1.
			String[] asParms = sKey.split("_");
			if((asParms != null) && (asParms.length == 2))
			{
				try
				{
					lUniqueID = Long.parseLong(asParms[1]);
				}
				catch(NumberFormatException nfe)
				{
					lUniqueID = -1;
					if(DEBUG)nfe.printStackTrace();
				}
			}
		}
		return lUniqueID;
	}
	/**
	 * ShowEditBrowserTemplateDlg
	 * 
	 */
	private void ShowEditBrowserTemplateDlg()
	{
		CCustomPanel rPanel = GetBrowserTemplatePanel(true);
		CBrowserLayoutDlg dlg = new CBrowserLayoutDlg(this, rPanel);
		if(rPanel != null)
		{
			// The panel is docked into the modal dialog while it is open. After setVisible
			// returns, the panel is re-docked into this frame.
			rPanel.SetDockContainer(dlg);
		}
		dlg.pack();
		dlg.setVisible(true);
		if(rPanel != null)
		{
			rPanel.SetDockContainer(this);
		}
	}
	/**
	 * GetBrowserTemplatePanel
	 * 
	 * @param bLoadTemplateLayout boolean
	 * @return CCustomPanel
	 */
	private CCustomPanel GetBrowserTemplatePanel(boolean bLoadTemplateLayout)
	{
		if((m_BrowserTemplatePanel != null) && bLoadTemplateLayout)
		{
			// Loading from the template layout file replaces any unsaved layout in the panel.
			// SaveBrowserLayoutFromTemplate therefore writes the template's stored layout to
			// fDest, not edits made in memory.
			m_BrowserTemplatePanel.
			    SetStoredLayout(new File(GetDiskPathBrowserTemplateLayout()));
			m_BrowserTemplatePanel.LoadStoredLayout();
		}
		return m_BrowserTemplatePanel;
	}
	/**
	 * SaveBrowserLayoutFromTemplate
	 * 
	 * @param fDest File
	 */
	public void SaveBrowserLayoutFromTemplate(File fDest)
	{
		if(fDest != null)
		{
			CCustomPanel rTemplate = GetBrowserTemplatePanel(true);
			if(rTemplate != null)
			{
				rTemplate.SetStoredLayout(fDest);
				rTemplate.SaveStoredLayout();
			}
		}
	}
	/**
	 * ExtractJARFiles
	 * 
	 */
	private void ExtractJARFiles()
	{
		ExtractJARFile(GetJARPathInitialUILayout(),
		               GetDiskPathInitialUILayout(),
		               true);
		ExtractJARFile(GetJARPathInitialBrowserTemplateLayout(),
		               GetDiskPathInitialBrowserTemplateLayout(),
		               true);
		ExtractJARFile(GetJARPathInitialTransferTemplateLayout(),
		               GetDiskPathInitialTransferTemplateLayout(),
		               true);
		ExtractJARFile(GetJARPathInitialMediaPlaylistTemplateLayout(),
                       GetDiskPathInitialMediaPlaylistTemplateLayout(),
                       true);
	}
	/**
	 * ExtractJARFile
	 * 
	 * @param sJARPath String
	 * @param sDiskPath String
	 * @param bOverwrite boolean
	 */
	private void ExtractJARFile(	String sJARPath,
									String sDiskPath,
									boolean bOverwrite	)
	{
		if(	(sJARPath != null) && !sJARPath.isEmpty() &&
			(sDiskPath != null) && !sDiskPath.isEmpty()	)
		{
			File fDest = new File(sDiskPath);
			if(bOverwrite || !fDest.exists())
			{
				InputStream inStream = getClass().getResourceAsStream(sJARPath);
				if(inStream != null)
				{
					FileOutputStream outStream = null;
					byte[] aBuf = new byte[1024];
					try
					{
						outStream = new FileOutputStream(fDest);
						int nRead = 0;
						// read returns -1 only at end of stream. A zero-length read writes nothing
						// and loops again.
						while( (nRead = inStream.read(aBuf, 0, aBuf.length))
								> -1										)
						{
							outStream.write(aBuf, 0, nRead);
						}
					}
					catch(FileNotFoundException fnfe)
					{
						// On a write failure the destination may be left partly written. The
						// bOverwrite flag passed from ExtractJARFiles makes the next extraction
						// replace it.
						if(DEBUG)fnfe.printStackTrace();
					}
					catch(IOException ioe)
					{
						if(DEBUG)ioe.printStackTrace();
					}
					finally
					{
						try
						{
							if(outStream != null)outStream.close();
							// The input stream is closed only if the output close does not throw.
							// An exception there skips closing the input.
							inStream.close();
						}
						catch(IOException ioe)
						{
							if(DEBUG)ioe.printStackTrace();
						}
					}
				}
			}
		}
	}
	/**
	 * GetThreadMap
	 * 
	 * @return HashMap<Long,CRhinoThread>
	 */
	private HashMap<Long,CRhinoThread> GetThreadMap()
	{
		return m_aThreadMap;
	}
	/**
	 * Method	:	GetThread(long nThreadID)
	 *
	 * @param	nThreadID long
	 * @return	CRhinoThread     
	 */                   
	public CRhinoThread GetThread(long nThreadID)
	{
		CRhinoThread tThread = null;
		if(GetThreadMap() != null)
		{
			tThread = (CRhinoThread) GetThreadMap().get(nThreadID);
		}	
		return tThread;
	}	
	/**
	 * AddThread
	 * 
	 * @param tThread CRhinoThread
	 */
	private void AddThread(CRhinoThread tThread)
	{
		if(tThread != null)
		{
			if(DEBUG_TRACK_THREAD_LIST)
			{
				String sTrack =	String.format("%40s %s-%d has been added to the internal array.",
												"<<< DEBUG_TRACK_THREAD_LIST >>>",
												tThread.getName(),
												tThread.getId());
				System.out.println(sTrack);
				Finer(sTrack);
			}		
			if(GetThreadMap() != null)
			{
				// Keyed by getId(), so adding a thread whose id is already present replaces the
				// earlier entry.
				GetThreadMap().put(tThread.getId(), tThread);
			}
		}
		else
		{
			Info("ASSERT:  Programming error, tThread == null");
		}				
	}	
	/**
	 * RemoveThread
	 * 
	 * @param lThreadID long
	 * @return CRhinoThread
	 */
	private CRhinoThread RemoveThread(long lThreadID)
	{
		CRhinoThread tRemoved = null;
		if(DEBUG_LOG_METHODS)
		{
			Entering(CMainFrame.class.getName(),
			         "RemoveThread", 
			         lThreadID);
		}
		if(GetThreadMap() != null)
		{
			tRemoved = GetThreadMap().remove(lThreadID);
			if(	(tRemoved != null) && DEBUG_TRACK_THREAD_LIST )
			{
				String sTrack =	String.format("%40s %s-%d has been removed from the internal array.",
												"<<< DEBUG_TRACK_THREAD_LIST >>>",
												tRemoved.getName(),
												tRemoved.getId());
				System.out.println(sTrack);
				Finer(sTrack);
			}
		}					
		if(DEBUG_LOG_METHODS)
		{
			Exiting(CMainFrame.class.getName(), "RemoveThread", tRemoved);
		}
		return tRemoved;
	}	
	/**
	 * RemoveThread
	 * 
	 * @param tThread CRhinoThread
	 * @return boolean
	 */
	private boolean RemoveThread(CRhinoThread tThread)
	{
		CRhinoThread tRemoved = RemoveThread(tThread.getId());
		// Compares references, so this is true only when the map held this exact instance under
		// its id. A different thread stored under the same id is still removed, but the method
		// returns false.
		return (tRemoved == tThread)?true:false;
	}	
	/**
	 * KillThreads
	 * 
	 */
	private void KillThreads()
	{
		if(DEBUG_LOG_METHODS)
		{
			Entering(CMainFrame.class.getName(), "KillThreads");
		}
		// The event is relayed before any thread is asked to quit, so listeners see it while the
		// workers are still running.
		RelayEventEx(new CRhinoEvent(this, 9646));
		HashMap<Long,CRhinoThread> rThreadMap = GetThreadMap();
		if(rThreadMap != null)
		{
			Collection<CRhinoThread> aThreads = rThreadMap.values();
			Iterator<CRhinoThread> itr = aThreads.iterator();
			while(itr.hasNext())
			{
				CRhinoThread tThread = itr.next();
				KillThread(tThread);
			}
			// The map is cleared even for threads that outlived their timeout, so those threads
			// are no longer tracked or reachable through GetThread.
			rThreadMap.clear();
		}
		if(DEBUG_LOG_METHODS)
		{
			Exiting(CMainFrame.class.getName(), "KillThreads");
		}
	}
	/**
	 * KillThread
	 * 
	 * @param lThreadID long
	 * @return CRhinoThread
	 */
	public CRhinoThread KillThread(long lThreadID)
	{
		CRhinoThread tThread = GetThread(lThreadID);
		KillThread(tThread);
		return tThread;
	}
	/**
	 * KillThread
	 * 
	 * @param tThread CRhinoThread
	 * @return boolean
	 */
	public boolean KillThread(CRhinoThread tThread)
	{
		// give them up to 5 seconds to die
		return KillThread(tThread, 5000);
	}
	/**
	 * KillThread
	 * 
	 * @param tThread CRhinoThread
	 * @param nTimeout int
	 * @return boolean
	 */
	private boolean KillThread(CRhinoThread tThread, int nTimeout)
	{
		boolean	bIsDead = false;
		if(DEBUG_LOG_METHODS)
		{
			Entering(CMainFrame.class.getName(), "KillThread");
		}
		if(tThread != null)
		{
			if(DEBUG_LOG_THREAD_LIFE)
			{
				Log(Level.CONFIG,
					String.format("%40s KillThread | %s-%d", "<<< DEBUG >>>", tThread.getName(), tThread.getId()));
			}
			tThread.Quit(true);
			long nExpire = System.currentTimeMillis() + nTimeout;
			boolean bExpired = false;
			// Polls every millisecond until the thread ends or the timeout passes. The loop runs
			// one more pass after the deadline is first seen, so the wait can run slightly past
			// nTimeout.
			while((tThread.isAlive() == true) && (bExpired == false))
			{
				bExpired =	(System.currentTimeMillis() >=	nExpire)?
				             true:
				             false;
				try
				{
					// The interrupt is reported but not restored, and the wait continues until the
					// deadline.
					Thread.currentThread().sleep(1);
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
				}
			}
			if( (bExpired == true) && DEBUG_LOG_THREAD_LIFE )
			{
				String sTrack =	String.format("%40s Expired waiting on %s-%d to die.",
												"<<< DEBUG_LOG_THREAD_LIFE >>>",
												tThread.getName(),
												tThread.getId() );
				System.out.println(sTrack);
				Finest(sTrack);
			}
			// The result reflects liveness after the wait, so a thread that ignored Quit within
			// the timeout reports false even though it is no longer waited on.
			bIsDead = (tThread.isAlive() == true)?false:true;
		}
		else
		{
			Info("ASSERT:  Programming error, tThread == null");
		}				
		if(DEBUG_LOG_METHODS)
		{
			Exiting(CMainFrame.class.getName(), "KillThread");
		}
		return bIsDead;
	}
	/**
	 * IsATransferActive
	 * 
	 * @param bCheckThumbThreads boolean
	 * @return boolean
	 */
	public boolean IsATransferActive(boolean bCheckThumbThreads)
	{
		boolean bIsActive = false;
		if(GetThreadMap() != null)
		{
			Set<Long> aKeys = GetThreadMap().keySet();
			Iterator<Long> itr = aKeys.iterator();
			// The scan stops at the first worker reporting activity. Each worker overwrites
			// bIsActive, so only the last checked value decides the result.
			while(itr.hasNext() && !bIsActive)
			{
				Long lKey = itr.next();
				if(lKey != null)
				{
					Thread tThread = GetThreadMap().get(lKey);
					if((tThread != null) && (tThread instanceof CWorkerThread))
					{
						CWorkerThread tWorkerThread = (CWorkerThread) tThread;
						bIsActive =	(tWorkerThread.IsProcessingJob())?
									true:
									false;
						boolean bIsThumbThread =	tWorkerThread.getName().
															equals("LocalThumbs")	||
													tWorkerThread.getName().
															equals("RemoteThumbs")	;
						// A busy thumbnail worker ("LocalThumbs" or "RemoteThumbs") is ignored
						// unless the caller asks for thumbnail threads, letting the scan continue
						// to other workers.
						if( !bCheckThumbThreads && bIsThumbThread)
						{
							bIsActive = false;
						}
					}
				}
			}
		}
		return bIsActive;
	}	
	/**
	 * CreateRemoteThread
	 * 
	 * @param sThreadName String
	 * @return CRemoteThread
	 */
	public CRemoteThread CreateRemoteThread(String sThreadName)
	{
		CRemoteThread tThread =	new CRemoteThread(this, sThreadName);
		// The thread is registered before it starts, so KillThreads and IsATransferActive can
		// already find it once it begins running.
		AddThread(tThread);
		boolean bVal = true;
		if(GetArchive() != null)
		{
			// Only the download and upload thread names read an overwrite-confirmation setting.
			// Any other name, or a missing archive, confirms overwrites by default.
			if(sThreadName.equals("RemoteDownloadThread"))
			{
					bVal = GetArchive().
					                GetValueBool(
					                	"ConfirmDownloadOverwrite",
					                	true	);
			}
			else if(sThreadName.equals("RemoteUploadThread"))
			{
					bVal = GetArchive().
					                GetValueBool(
					                	"ConfirmUploadOverwrite",
					                	true	);
			}
		}
		// The setting is applied before start() so the running thread never sees the default
		// value.
		tThread.SetConfirmOverwrite(bVal);
		tThread.start();
		return tThread;		
	}	
	/**
	 * CreateLocalThread
	 * 
	 * @param sThreadName String
	 * @return CLocalThread
	 */
	public CLocalThread CreateLocalThread(String sThreadName)
	{
		CLocalThread tThread = new CLocalThread(this, sThreadName);
		AddThread(tThread);
		tThread.start();
		return tThread;
	}
	/**
	 * Logout
	 * 
	 */
	private void Logout()
	{
		boolean bExitApp = true;
		if(HasCommunication() == true)
		{
			boolean bLogout = false;
			// When logged in, logout is posted without asking. Otherwise the archived "Logout"
			// value decides whether to post, and the dialog below decides whether to exit.
			if(IsLoggedIn() == true)
			{
				bLogout = true;
			}
			else if(GetArchive() != null)
			{
				Boolean bConfirmLogout =	GetArchive().
											GetValueBool(
												"DoNotShowLogoutDlg",
												false	);
				// The dialog is shown only while the "do not show" setting is false. When that
				// flag is set, the application exits without asking.
				if((bConfirmLogout != null) &&(bConfirmLogout == false))
				{
					CLogoutDlg dlg =	new CLogoutDlg(this,
													true,
													0L, GetArchive() );
					dlg.setVisible(true);
					int nRc = dlg.GetExitCode();
					// Only exit codes 0 and 1 exit the application. Any other code keeps it open,
					// although a logout may still be posted.
					bExitApp =	( (nRc == 0) || (nRc == 1) )?
								true:
								false;
				}
				else
				{
					bExitApp = true;
				}
				Boolean bCanLogout =	GetArchive().
											GetValueBool("Logout", true);
				if(bCanLogout != null)
				{
					bLogout = bCanLogout;
				}
			}			
			if((bLogout == true) && (GetGeneralThread() != null))
			{
				GetGeneralThread().PostLogout(this,
												GetClientInfo(),
												GetCompressionType() );
			}
		}
		if(bExitApp)
		{
			ExitApp();
		}
	}
}
