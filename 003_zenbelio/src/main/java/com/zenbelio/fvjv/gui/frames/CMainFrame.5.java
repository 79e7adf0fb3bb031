package com.zenbelio.fvjv.gui.frames;
import com.jidesoft.docking.DockableFrame;
import com.zenbelio.base.CSpeedTest;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.events.CBaseAction;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.dialogs.CPropertiesDlg;
import com.zenbelio.fvjv.gui.dialogs.CSaveLoginDlg;
import com.zenbelio.fvjv.gui.dialogs.CTargetNestedFrameDlg;
import com.zenbelio.fvjv.gui.events.CFVJVAction;
import com.zenbelio.fvjv.gui.events.CLockNavInfo;
import com.zenbelio.fvjv.gui.frames.browser.CNestedBrowserFrame;
import com.zenbelio.fvjv.gui.frames.browser.local.CNestedLocalFrame;
import com.zenbelio.fvjv.gui.frames.browser.remote.CNestedRemoteFrame;
import com.zenbelio.fvjv.gui.frames.transfer.CNestedTransferFrame;
import com.zenbelio.fvjv.net.CListDirEvent;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgList;

import java.awt.AWTEvent;
import java.awt.Component;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Main window that routes every CRhinoEvent by its ID to docked frames, menus, toolbars, dialogs
 * or file roots; any other AWT event, and any unlisted ID, goes to the base class.
 */
public class CMainFrame extends CBaseMainFrame
{
	//This flag enables you to print the speed results of processing the received child files.
	public static boolean DEBUG_TRACK_RECV_CHILD_FILES = CMainFrame.DEBUG;

	//This flag logs received thread death notices.
	public static boolean DEBUG_LOG_THREAD_LIFE;

	//This flag lets you track events that are processed by this class.
	public static boolean DEBUG_TRACK_EVENTS;


	private CPropertiesDlg m_PropertiesDlg;

	//Set while received child files are being processed.
	private boolean m_bBusyWithChildFiles = false;
	private boolean m_bBusy = false;

	private int m_nTargetDlgRetCode;

	@Override
	protected void processEvent(AWTEvent event)
	{
		// Raised for the whole dispatch of one event and lowered again at the end of this method.
		m_bBusy = true;

		if (DEBUG_TRACK_EVENTS)
		{
			System.out.printf("CMainFrame.processEvent(%d)\r\n", event.getID());
		}

		if (event instanceof CRhinoEvent)
		{
			CRhinoEvent rEvent = (CRhinoEvent) event;

			switch(event.getID())
			{
				case 2001:
				case 2002:
				{
					// A new docked browser frame is only made once the docking manager and its
					// frame factory exist. 2002 makes a remote frame and 2001 a local one.
					if (getDockingManager() != null && getDockingManager().getDockableFrameFactory() != null)
					{
						String sKey = null;

						if (event.getID() == 2002)
						{
							sKey = GetNextRemoteFrameName();
						}
						else
						{
							sKey = GetNextLocalFrameName();
						}

						CreateNewDockFrame(sKey, true);
					}
					break;
				}
				case 2003:
				case 2004:
				case 2005:
				case 2006:
				case 2007:
				case 2021:
				case 2022:
				case 2098:
				case 2099:
				case 2100:
				case 2101:
				case 2102:
				case 2103:
				case 2104:
				case 2106:
				case 2107:
				case 2108:
				case 2109:
				case 2110:
				case 2112:
				case 2113:
				case 2114:
				case 2115:
				case 2230:
				{
					if (getDockingManager() != null)
					{
						// Navigation and view commands go only to the frame that owns the active
						// key.
						DockableFrame rActiveFrame = getDockingManager().getFrame(getDockingManager().getActiveFrameKey());

						if (rActiveFrame != null)
						{
							rActiveFrame.dispatchEvent(event);
						}
					}

					break;
				}
				case 2008:
				case 2009:
				{
					CPath rTargetPath = null;

					// 2009 asks for a local target and 2008 for a remote one. The path is attached
					// to the event before dispatch so the receiving frame can read it, even if it
					// is null.
					if (event.getID() == 2009)
					{
						rTargetPath = GetTransferTargetPath(CNestedLocalFrame.class.getName(), true);
					}
					else
					{
						rTargetPath = GetTransferTargetPath(CNestedRemoteFrame.class.getName(), true);
					}

					rEvent.SetEventObj(rTargetPath);

					if (getDockingManager() != null)
					{
						DockableFrame rActiveFrame = getDockingManager().getActiveFrame();

						// With no active docked frame, the frame that opened the target dialog
						// receives the event instead.
						if(rActiveFrame == null && GetFileTargetDlg() != null)
						{
							rActiveFrame = GetFileTargetDlg().GetSource();
						}

						if (rActiveFrame != null)
						{
							rActiveFrame.dispatchEvent(event);
						}
					}
					break;
				}
				case 2010:
				{
					if (getDockingManager() != null)
					{
						DockableFrame rActiveFrame = getDockingManager().getActiveFrame();

						if (rActiveFrame != null)
						{
							rActiveFrame.dispatchEvent(event);
						}
					}
					break;
				}
				case 2011:
				{
					if (getDockingManager() != null && getDockingManager().getDockableFrameFactory() != null)
					{
						boolean bWasTargetDlgCancelled = false;
						CPath rLocalPath = null;
						CPath rRemotePath = null;

						if (rEvent.GetEventObj() != null && rEvent.GetEventObj() instanceof CPath[])
						{
							CPath[] arPaths = (CPath[]) rEvent.GetEventObj();

							// Only a two-element array is used, with the local path at index 0 and
							// the remote path at index 1. Any other length makes both paths come
							// from the target dialogs.
							if (arPaths.length == 2)
							{
								rLocalPath = arPaths[0];
								rRemotePath = arPaths[1];
							}
						}

						if (rLocalPath == null)
						{
							rLocalPath = GetTransferTargetPath(CNestedLocalFrame.class.getName(), true);
							// A non-zero return code from the target dialog means it was not
							// accepted. The flag reflects only the most recent dialog shown.
							bWasTargetDlgCancelled = m_nTargetDlgRetCode != 0;
						}

						if (rRemotePath == null)
						{
							rRemotePath = GetTransferTargetPath(CNestedRemoteFrame.class.getName(), true);
							// If both paths were asked for, this result replaces the one from the
							// local dialog.
							bWasTargetDlgCancelled = m_nTargetDlgRetCode != 0;
						}

						if (rLocalPath != null && rRemotePath != null)
						{
							String sKey = GetNextSyncFoldersFrameName();
							CreateNewSyncFolderFrame(sKey, rLocalPath, rRemotePath);
						}
						else
						{
							// The assertion fires only when a path is missing and the last dialog
							// was not cancelled.
							if (!bWasTargetDlgCancelled && DEBUG)
							{
								CUtils.ASSERT(this.getClass().getName(), CUtils.GetLineNumber(),
									"If the user cancelled the TargetDirDlg, you can ignore this ASSERTION.  Otherwise, you should investigate what went wrong.",
									true);
							}
						}
					}
					break;
				}
				case 2012:
				{
					CSaveLoginDlg dlg = new CSaveLoginDlg(this);

					if (GetClientInfo() != null)
					{
						dlg.SetConnectionInfo(GetClientInfo().IsSecure(), GetClientInfo().GetHost(), GetClientInfo().GetHeaderPort(), GetClientInfo().GetLoginID(),
							GetClientInfo().GetLanguageCode(), GetClientInfo().GetCountryCode());
					}

					dlg.SetPrivatePort(GetClientInfo().GetPort());

					dlg.setVisible(true);
					break;
				}
				case 2013:
				{
					OnChangePassword();
					break;
				}
				case 2014:
				{
					OnExit();
					break;
				}
				case 2023:
				case 8000:
				case 8001:
				case 8002:
				case 8003:
				case 8004:
				case 8005:
				case 8006:
				case 8007:
				case 8008:
				case 8009:
				case 8010:
				case 8011:
				case 8012:
				case 8013:
				case 8014:
				case 8015:
				case 8016:
				case 8017:
				case 8018:
				case 8019:
				case 8020:
				case 8021:
				case 8030:
				case 8031:
				case 8032:
				case 8040:
				case 8041:
				case 8042:
				case 8100:
				case 8101:
				case 9205:
				case 9206:
				case 9500:
				{
					RelayEventEx(event);
					break;
				}
				case 2024:
				{
					ShowOptionsDlg();
					break;
				}
				case 2025:
				{
					ShowEditBrowserTemplateDlg();
					break;
				}
				case 2032:
				{
					CLookAndFeels.SetLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
					break;
				}
				case 2033:
				{
					CLookAndFeels.SetLookAndFeel(CLookAndFeels.GetNimbusClassName());
					break;
				}
				case 2034:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 5);
					break;
				}
				case 2035:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 2);
					break;
				}
				case 2041:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
					break;
				}
				case 2042:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 1);
					break;
				}
				case 2044:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 3, "Default");
					break;
				}
				case 2045:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 3, "Gray");
					break;
				}
				case 2046:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 3, "HomeStead");
					break;
				}
				case 2047:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 3, "Metallic");
					break;
				}
				case 2048:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 3, "NormalColor");
					break;
				}
				case 2060:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel", 4);
					break;
				}
				case 2070:
				{
					CLookAndFeels.SetLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
					break;
				}
				case 2080:
				{
					CLookAndFeels.SetLookAndFeel("apple.laf.AquaLookAndFeel");
					break;
				}
				case 2091:
				{
					Object rObj = rEvent.GetEventObj();

					if (rObj instanceof CFVJVAction)
					{
						CFVJVAction rAction = (CFVJVAction) rObj;

						if (getDockableBarManager() != null)
						{
							// The main toolbar is shown or hidden to match the selected state of
							// the action that sent the event.
							if (rAction.IsSelected() == true)
							{
								getDockableBarManager().showDockableBar("MainToolbar");
							}
							else
							{
								getDockableBarManager().hideDockableBar("MainToolbar");
							}
						}
					}
					break;
				}
				case 2092:
				case 2093:
				case 9600:
				case 9601:
				case 9602:
				{
					RelayEvent(event);
					break;
				}
				case 2105:
				{
					// Used when the group action, its selected item or that item's ID is missing,
					// so the cycle starts at 2107.
					int nNextID = 2107;

					CFVJVAction rGroupAction = GetAction(2107);

					if (rGroupAction != null)
					{
						CBaseAction rSelAction = rGroupAction.GetSelectedGroupItem();

						if (rSelAction != null)
						{
							Integer rID = rSelAction.GetEventID();

							if (rID != null)
							{
								nNextID = rID;

								//Cycle to the next item of the group
								switch (nNextID)
								{
									case 2107:
									{
										nNextID = 2108;
										break;
									}
									case 2108:
									{
										nNextID = 2109;
										break;
									}
									case 2109:
									{
										nNextID = 2110;
										break;
									}
									case 2110:
									{
										nNextID = 2106;
										break;
									}
									default:
									{
										nNextID = 2107;
										break;
									}
								}
							}
						}
					}

					//Now we have to set the newly selected item to selected, then process this event
					CFVJVAction rSelAction = GetAction(nNextID);

					if (rSelAction != null)
					{
						rSelAction.SetSelected(true);
					}

					// Re-enters this method with the newly selected action's own ID and the action
					// as the event object, so the chosen item is handled like a direct click.
					processEvent(new CRhinoEvent(event.getSource(), (rSelAction.GetEventID().intValue()), rSelAction));
					break;
				}
				case 2121:
				case 2122:
				case 2123:
				case 2124:
				case 2125:
				case 2126:
				case 2127:
				case 2128:
				case 2129:
				{
					if (GetMainMenu() != null)
					{
						GetMainMenu().dispatchEvent(event);
					}
					break;
				}
				case 2130:
				{
					if (rEvent.GetEventObj() instanceof String)
					{
						String sKey = (String) rEvent.GetEventObj();

						if (getDockingManager() != null)
						{
							getDockingManager().showFrame(sKey);
						}
					}
					break;
				}
				case 2135:
				{
					ShowAllFramesDlg();
					break;
				}
				case 2141:
				{
					Component rActiveFrame = getDockingManager().getActiveFrame();

					if (rActiveFrame instanceof CNestedFrame)
					{
						CNestedFrame rFrame = (CNestedFrame) rActiveFrame;

						String sName = rFrame.getName();

						if (sName != null && ! sName.isEmpty())
						{
							String sHelpDoc = "Help-Layout-Browser-Overview.htm";
							String sHelpNode = "none";

							// The help page depends on the active outer frame's name prefix.
							// Inside a local or remote browser, an active tree or preview
							// sub-frame selects a more specific page. Other names keep the browser
							// overview.
							if (sName.startsWith("Local") ||
									sName.startsWith("Remote"))
							{
								CFVJVDockPanel rSubFrame = rFrame.GetDockPanel();

								if (rSubFrame != null && rSubFrame.getDockingManager() != null)
								{
									Component rSubActiveFrame = rSubFrame.getDockingManager().getActiveFrame();

									if (rSubActiveFrame != null)
									{
										String sSubName = rSubActiveFrame.getName();

										if (sSubName != null && ! sSubName.isEmpty())
										{
											if (sSubName.startsWith("Tree"))
											{
												sHelpDoc = "Help-Layout-Browser-Tree-Overview.htm";
												sHelpNode = "none";
											}
											else if (sSubName.startsWith("Preview"))
											{
												sHelpDoc = "Help-Layout-Browser-Preview-Overview.htm";
												sHelpNode = "none";
											}
										}
									}
								}
							}
							else if (sName.startsWith("Transfer"))
							{
								sHelpDoc = "Help-Layout-Transfer-Overview.htm";
								sHelpNode = "none";
							}

							ShowHelpDoc(sHelpDoc, sHelpNode);
						}
					}
					break;
				}
				case 2142:
				{
					ShowHelpDoc("Help-Overview.htm", "none");
					break;
				}
				case 2143:
				{
					OnSupport();
					break;
				}
				case 2144:
				{
					ShowAboutDlg();
					break;
				}
				case 2160:
				case 2161:
				case 2162:
				case 2163:
				case 2164:
				case 2165:
				case 2166:
				case 2167:
				{
					RelayEvent(event, CNestedTransferFrame.class.getName());

					break;
				}
				case 2170:
				case 2171:
				case 2172:
				case 2173:
				case 2174:
				case 2175:
				case 2176:
				case 2177:
				case 2178:
				case 2179:
				case 2180:
				case 2181:
				case 2182:
				case 2183:
				case 2184:
				case 2193:
				case 2194:
				case 2195:
				case 2196:
				case 2197:
				case 2198:
				case 2199:
				case 2200:
				case 2201:
				case 2202:
				case 2203:
				case 2204:
				case 2205:
				case 2206:
				case 2207:
				case 2208:
				case 2209:
				case 2220:
				case 2221:
				case 2222:
				case 2223:
				case 2224:
				case 2225:
				case 2226:
				case 2227:
				case 2231:
				case 9626:
				{
					// These settings changes go to the toolbar and then to every local, remote and
					// transfer frame.
					if (GetMainToolbar() != null)
					{
						GetMainToolbar().dispatchEvent(event);
					}
					RelayEvent(event, CNestedLocalFrame.class.getName());
					RelayEvent(event, CNestedRemoteFrame.class.getName());
					RelayEvent(event, CNestedTransferFrame.class.getName());
					break;
				}
				case 2902:
				{
					RelayEvent(event, CNestedTransferFrame.class.getName());
					break;
				}
				case 2903:
				{
					Object rObj = rEvent.GetEventObj();

					if (rObj instanceof Long)
					{
						Long lThreadID = (Long) rObj;
						
						if (DEBUG_LOG_THREAD_LIFE)
						{
							String sTrack = String.format("%40s Received Thread %d's death notice.", "<<< DEBUG_LOG_THREAD_LIFE >>>", lThreadID);
							System.out.println(sTrack);
							Finest(sTrack);
						}

						RemoveThread(lThreadID.longValue());
					}
					break;
				}
				case 2904:
				{
					Integer nCompressionType = (Integer) rEvent.GetEventObj();

					if (nCompressionType != null)
					{
						SetCompressionType(nCompressionType);
					}

					RelayEventEx(event);
					break;
				}
				case 3005:
				{
					if (rEvent.GetEventObj() instanceof CThreadMsg)
					{
						CThreadMsg rThreadMsg = (CThreadMsg) rEvent.GetEventObj();

						// For a local tray admin, a negative SU result only shows the tray error.
						// The break then ends this case, so the per-message error handlers and the
						// properties dialog are skipped.
						if (GetClientInfo() != null && GetClientInfo().IsLocalTrayAdmin() && rThreadMsg.GetSUResult() < 0)	
						{
								//Warn user about tray error
								JOptionPane.showMessageDialog(this, CString.LoadString("IDS_TRAY_ERR_MSG"), CString.LoadString("IDS_TRAY_ERR_TITLE"), JOptionPane.ERROR_MESSAGE);
								break;
						}
						else
						{
							// Each message ID gets its own error handler. ID 22 is relayed rather
							// than handled here, and unknown IDs are ignored.
							switch(rThreadMsg.GetMsgID())
							{
								case 5:
								{
									OnRecvListError(rEvent, rThreadMsg);
									break;
								}
								case 6:
								{
									OnRecvListRootDirError(rEvent, rThreadMsg);
									break;
								}
								case 8:
								{
									OnRecvDeleteError(rEvent, rThreadMsg);
									break;
								}
								case 9:
								{
									OnRecvRenameError(rEvent, rThreadMsg);
									break;
								}
								case 10:
								{
									OnRecvCreateDirError(rEvent, rThreadMsg);
									break;
								}
								case 20:
								case 21:
								case 23:
								case 24:
								{
									OnRecvTransferError(rEvent, rThreadMsg);
									break;
								}
								case 22:
								{
									RelayEventEx(rEvent);
									break;
								}
								case 30:
								{
									OnRecvNoopError(rEvent, rThreadMsg);
									break;
								}
								case 31:
								{
									OnRecvLogoutError(rEvent, rThreadMsg);
									break;
								}
								case 32:
								{
									OnRecvChangePasswordError(rEvent, rThreadMsg);
									break;
								}
								case 40:
								case 41:
								{
									// Message IDs 40 and 41 let the message handle its own error.
									if (rThreadMsg != null)
									{
										rThreadMsg.OnError();
									}
									break;
								}
								default:
								{
									break;
								}
							}
						}
					}

					if (m_PropertiesDlg != null)
					{
						m_PropertiesDlg.dispatchEvent(event);
					}

					break;
				}
				case 3020:
				{
					if (rEvent.GetEventObj() instanceof CThreadMsg)
					{
						CThreadMsg rThreadMsg = (CThreadMsg) rEvent.GetEventObj();

						if (rThreadMsg instanceof CThreadMsgList)
						{
							CThreadMsgList rMsg = (CThreadMsgList) rThreadMsg;

							HideWaitCursor();
						}

						// Transfer messages 20 to 24 are passed to the file system before the
						// event is relayed to the other windows.
						switch(rThreadMsg.GetMsgID())
						{
							case 20:
							case 21:
							case 22:
							case 23:
							case 24:
							{
								SendTransferToFileSystem(rEvent, rThreadMsg);
								break;
							}

							default:
							{
								break;
							}
						}
					}

					RelayEventEx(event);

					if (m_PropertiesDlg != null)
					{
						m_PropertiesDlg.dispatchEvent(event);
					}

					break;
				}
				case 3021:
				{
					//Relay over to DockableFrames
					RelayEvent(event);

					if (rEvent.GetEventObj() instanceof CThreadMsg)
					{
						CThreadMsg rThreadMsg = (CThreadMsg) rEvent.GetEventObj();

						switch(rThreadMsg.GetMsgID())
						{
							case 5:
							{
								OnRecvList(rEvent, rThreadMsg);
								break;
							}
							case 6:
							{
								OnRecvListRootDir(rEvent, rThreadMsg);
								break;
							}
							case 8:
							{
								OnRecvDelete(rEvent, rThreadMsg);
								break;
							}
							case 9:
							{
								OnRecvRename(rEvent, rThreadMsg);
								break;
							}
							case 10:
							{
								OnRecvCreateDir(rEvent, rThreadMsg);
								break;
							}
							case 20:
							case 21:
							case 22:
							case 23:
							case 24:
							{
								OnRecvTransfer(rEvent, rThreadMsg);
								break;
							}
							case 30:
							{
								OnRecvNoop(rEvent, rThreadMsg);
								break;
							}
							case 31:
							{
								OnRecvLogout(rEvent, rThreadMsg);
								break;
							}
							case 32:
							{
								OnRecvChangePassword(rEvent, rThreadMsg);
								break;
							}
							default:
							{
								break;
							}
						}
					}

					if (m_PropertiesDlg != null)
					{
						m_PropertiesDlg.dispatchEvent(event);
					}

					if (GetOverwriteDlg() != null)
					{
						GetOverwriteDlg().dispatchEvent(event);
					}

					break;
				}
				case 3022:
				case 9107:
				case 9641:
				{
					RelayEventEx(event);
					break;
				}
				case 4000:
				{	
					// The first item must be a Boolean: true picks the local root and false the
					// remote root. A null flag or an empty array leaves no file to notify.
					Object[] anItems = (Object[]) rEvent.GetEventObj();

					if (anItems != null && anItems.length > 0)
					{
						CFile fFile = null;
						Boolean bIsLocal = (Boolean) anItems[0];

						if (bIsLocal != null)
						{
							if (bIsLocal == true)
							{
								fFile = GetLocalRoot();
							}
							else
							{
								fFile = GetRemoteRoot();
							}
						}

						if (fFile != null)
						{
							fFile.processEvent(rEvent);
						}
					}

					break;
				}
				case 4001:
				{
					//Received parent file from worker thread
					if (rEvent.GetEventObj() instanceof CLocalFile)
					{
						CLocalFile fListFile = (CLocalFile) rEvent.GetEventObj();

						if (GetLocalRoot() != null)
						{
							GetLocalRoot().OnRecvParentFile(fListFile);
						}
					}
					else if (rEvent.GetEventObj() instanceof CRemoteFile)
					{
						CRemoteFile fListFile = (CRemoteFile) rEvent.GetEventObj();

						// The remote root is initialised before it receives a parent file, so the
						// first remote listing has a root to land in.
						InitRemoteRoot();

						if (GetRemoteRoot() != null)
						{
							GetRemoteRoot().OnRecvParentFile(fListFile);
						}
					}

					break;
				}
				case 4002:
				{
					//Received Child Dir from Local or Remote Worker Thread
					if (rEvent.GetEventObj() instanceof CLocalFile)
					{
						CLocalFile fListFile = (CLocalFile) rEvent.GetEventObj();

						if (GetLocalRoot() != null)
						{
							GetLocalRoot().OnRecvChildFile(fListFile);
						}
					}
					else if (rEvent.GetEventObj() instanceof CRemoteFile)
					{
						CRemoteFile fListFile = (CRemoteFile) rEvent.GetEventObj();

						if (GetRemoteRoot() != null)
						{
							GetRemoteRoot().OnRecvChildFile(fListFile);
						}
					}

					break;
				}
				case 4003:
				{
					//Flag that child files are being processed
					m_bBusyWithChildFiles = true;

					CSpeedTest spt = new CSpeedTest();

					// Timing only starts when the debug flag is on. The same flag guards Stop and
					// PrintResults, so they are never called on a timer that was not started.
					if (DEBUG_TRACK_RECV_CHILD_FILES)
					{
						spt.Start();
					}

					CListDirEvent rListEvent = (CListDirEvent) rEvent.GetEventObj();

					if (rListEvent != null)
					{
						CFile fParent = rListEvent.GetFile();

						if (fParent != null)
						{
							String sAbsParentPath = fParent.GetPath();
							Vector<CFile> afFiles = rListEvent.GetFiles();

							// A listing goes to the local or the remote root by its parent file.
							// It is dropped when the matching root does not exist.
							if(fParent.IsLocal())
							{
								if(GetLocalRoot() != null)
								{
									GetLocalRoot().OnRecvChildFiles(sAbsParentPath, afFiles);
								}
							}
							else
							{
								if(GetRemoteRoot() != null)
								{
									GetRemoteRoot().OnRecvChildFiles(sAbsParentPath, afFiles);
								}
							}
						}
					}

					if (DEBUG_TRACK_RECV_CHILD_FILES)
					{
						spt.Stop();
						spt.PrintResults("Speed test for processing received child files from worker thread");
					}

					//Switch back
					m_bBusyWithChildFiles = false;
					break;
				}
				case 5000:
				case 5001:
				{
					if (GetMainToolbar() != null)
					{
						GetMainToolbar().dispatchEvent(event);
					}

					RelayEvent(event, CNestedLocalFrame.class.getName());
					RelayEvent(event, CNestedRemoteFrame.class.getName());
					RelayEvent(event, CNestedTransferFrame.class.getName());

					UpdateThreadVars();

					// Both IDs refresh the toolbar, the three frame kinds and the thread
					// variables. Only 5000 also saves the window position and size.
					if (event.getID() == 5000)
					{
						SaveWindowPositionAndSize();
					}

					break;
				}
				case 6000:
				{
					// A file-based event reaches only the frame kind that matches the file's side.
					if (rEvent.GetEventObj() instanceof CLocalFile)
					{
						RelayEvent(event, CNestedLocalFrame.class.getName());
					}
					else if (rEvent.GetEventObj() instanceof CRemoteFile)
					{
						RelayEvent(event, CNestedRemoteFrame.class.getName());
					}
					break;
				}
				case 6001:
				case 6002:
				case 6003:
				case 6004:
				case 6005:
				{
					RelayEvent(event);
					break;
				}
				case 6006:
				{
					CFile rOwner = (CFile) rEvent.GetEventObj();
					CFile fInternalRoot = null;
					String sClassNameForRelay = null;

					if (rOwner instanceof CLocalFile)
					{
						fInternalRoot = GetLocalRoot();
						sClassNameForRelay = CNestedLocalFrame.class.getName();
					}
					else if (rOwner instanceof CRemoteFile)
					{
						fInternalRoot = GetRemoteRoot();
						sClassNameForRelay = CNestedRemoteFrame.class.getName();
					}

					if (fInternalRoot != null)
					{
						//Assume it's in directory somewhere
						CFile fChanged = fInternalRoot.FindFile(rOwner.GetPrevPath(), rOwner.IsDir());

						if (fChanged == null)
						{
							//It's the root
							fChanged = fInternalRoot.FindFile(rOwner.GetPath(), rOwner.IsDir());
						}

						// Renaming is skipped when the lookup returned the owner object itself,
						// since it already carries the new path.
						if (fChanged != null && fChanged != rOwner)
						{
							fChanged.Rename(rOwner.GetPath(), false, false);
						}
					}

					//Relay only to appropriate DockableFrames
					RelayEvent(event, sClassNameForRelay);
					break;
				}
				case 6007:
				{
					CFile rOwner = (CFile) rEvent.GetEventObj();
					CFile fInternalRoot = null;
					String sClassNameForRelay = null;

					if (rOwner instanceof CLocalFile)
					{
						fInternalRoot = GetLocalRoot();
						sClassNameForRelay = CNestedLocalFrame.class.getName();
					}
					else if (rOwner instanceof CRemoteFile)
					{
						fInternalRoot = GetRemoteRoot();
						sClassNameForRelay = CNestedRemoteFrame.class.getName();
					}

					if (fInternalRoot != null)
					{
						//Assume it's in directory somewhere
						CFile fChanged = fInternalRoot.FindFile(rOwner.GetPrevPath(), rOwner.IsDir());

						if (fChanged == null)
						{
							//It's the root
							fChanged = fInternalRoot.FindFile(rOwner.GetPath(), rOwner.IsDir());
						}
					}

					//Relay only to appropriate DockableFrames
					RelayEvent(event, sClassNameForRelay);
					break;
				}
				case 6008:
				{
					RelayEvent(event);
					break;
				}
				case 6009:
				{
					Object[] anItems = (Object[]) rEvent.GetEventObj();

					// Only a three-item array whose first item is a local or remote file is
					// relayed to frames. The overwrite dialog receives the event in every case.
					if (anItems != null && anItems.length == 3)
					{
						if (anItems[0] instanceof CLocalFile)
						{
							RelayEvent(event, CNestedLocalFrame.class.getName());
						}
						else if (anItems[0] instanceof CRemoteFile)
						{
							RelayEvent(event, CNestedRemoteFrame.class.getName());
						}
					}

					if (GetOverwriteDlg() != null)
					{
						GetOverwriteDlg().dispatchEvent(event);
					}
					break;
				}
				case 6050:
				case 6051:
				case 6052:
				case 6053:
				case 6054:
				{
					//Relay over to Transfer DockableFrame
					RelayEvent(event, CNestedTransferFrame.class.getName());

					//Relay over to any additional windows.
					RelayEventEx(event);
					break;
				}
				case 7000:
				{
					String[] asHelpInfo = (String[]) rEvent.GetEventObj();

					// The event object must hold exactly two strings: the help document and the
					// node within it.
					if (asHelpInfo != null && asHelpInfo.length == 2)
					{
						ShowHelpDoc(asHelpInfo[0], asHelpInfo[1]);
					}
					break;
				}
				case 8043:
				{
					RelayEventEx(event);
					break;
				}
				case 9020:
				case 9022:
				{
					if (GetMainMenu() != null)
					{
						GetMainMenu().dispatchEvent(event);
					}

					if (GetMainToolbar() != null)
					{
						GetMainToolbar().dispatchEvent(event);
					}

					RelayEvent(event);
					break;
				}
				case 9021:
				case 9023:
				{
					if (getDockingManager() != null)
					{
						DockableFrame rActiveFrame = getDockingManager().getActiveFrame();

						if (rActiveFrame != null)
						{
							rActiveFrame.dispatchEvent(event);
						}

					}

					if (GetMainMenu() != null)
					{
						GetMainMenu().dispatchEvent(event);
					}

					if (GetMainToolbar() != null)
					{
						GetMainToolbar().dispatchEvent(event);
					}
					break;
				}
				case 9024:
				{
					RelayEvent(event, CNestedTransferFrame.class.getName());
					break;
				}
				case 9025:
				{
					if (rEvent.GetEventObj() instanceof Component)
					{
						((Component) rEvent.GetEventObj()).dispatchEvent(event);
					}
					break;
				}
				case 9026:
				{
					if (GetLoadingScreen() != null)
					{
						GetLoadingScreen().dispatchEvent(event);
					}
					break;
				}
				case 9027:
				{
					OnHideLoadingScreen();
					break;
				}
				case 9099:
				{
					if (GetMainMenu() != null)
					{
						GetMainMenu().dispatchEvent(event);
					}

					if (rEvent.GetEventObj() instanceof String)
					{
						OnUpdatePopupItems((String) rEvent.GetEventObj());
					}
					break;
				}
				case 9100:
				case 9101:
				case 9102:
				case 9105:
				case 9106:
				case 9642:
				case 9643:
				{
					RelayEventEx(event);
					break;
				}
				case 9111:
				{
					RelayEvent(event);
					break;
				}
				case 9114:
				{
					RelayEvent(event, CNestedLocalFrame.class.getName());
					RelayEvent(event, CNestedRemoteFrame.class.getName());
					RelayEvent(event, CNestedTransferFrame.class.getName());
					break;
				}
				case 9140:
				case 9141:
				case 9146:
				{
					RelayEvent(event);
					break;
				}
				case 9142:
				{
					// The frame that raised the event is also its only receiver.
					DockableFrame rRemoved = (DockableFrame) rEvent.getSource();

					if (rRemoved != null)
					{
						rRemoved.dispatchEvent(rEvent);
					}
					break;
				}
				case 9145:
				{
					String sAbsPath = (String) rEvent.GetEventObj();
					// The error text is a format string from resources, with the file's absolute
					// path inserted.
					String sMsg = String.format(CString.LoadString("IDS_FILE_OPEN_ERR_MSG"), sAbsPath);

					JOptionPane.showMessageDialog(this, sMsg, CString.LoadString("IDS_FILE_OPEN_ERR_TITLE"), JOptionPane.ERROR_MESSAGE);
					break;
				}
				case 9200:
				{
					OnSetFocus(rEvent);
					break;
				}
				case 9201:
				{
					RelayEvent(event);
					break;
				}
				case 9620:
				case 9621:
				{
					if (getDockingManager() != null)
					{
						DockableFrame rActiveFrame = getDockingManager().getFrame(getDockingManager().getActiveFrameKey());

						if (rActiveFrame != null)
						{
							rActiveFrame.dispatchEvent(event);
						}
					}

					break;
				}
				case 9622:
				{
					String sOuterKey = (String) rEvent.GetEventObj();

					if (sOuterKey != null && !sOuterKey.isEmpty())
					{
						//Find the next inner frame and show it.
						DockableFrame rActivateFrame = GetNextDockFrame(false);

						if (rActivateFrame != null)
						{
							getDockingManager().activateFrame(rActivateFrame.getKey());
						}
					}
					
					break;
				}
				case 9623:
				{
					String sOuterKey = (String) rEvent.GetEventObj();

					if (sOuterKey != null && !sOuterKey.isEmpty())
					{
						//Find the next inner frame and show it.
						DockableFrame rActivateFrame = GetNextDockFrame(true);

						if (rActivateFrame != null)
						{
							getDockingManager().activateFrame(rActivateFrame.getKey());
						}
					}
					
					break;
				}
				case 9625:
				{
					//Get the active frame
					boolean bDispatchInitSource = true;
					// The frame is looked up by the active key, so a frame that is active but not
					// focused can still receive the event.
					DockableFrame rActiveFrame = getDockingManager().getFrame(getDockingManager().getActiveFrameKey());
					
					if (rActiveFrame != null)
					{
						CMainMenu rMenu = (CMainMenu) GetMainMenu();

						// An event from the lock-navigation init-source button always reaches the
						// frame.
						if (rMenu != null && ! rMenu.IsLockNavInitSourceBtn(event.getSource()))
						{
							//If nav lock is enabled, then turn it off instead
							if (rActiveFrame instanceof CNestedBrowserFrame)
							{
								CNestedBrowserFrame rNestedBrowserFrame = (CNestedBrowserFrame) rActiveFrame;

								if (rNestedBrowserFrame.GetBrowserPanel() != null &&
										rNestedBrowserFrame.GetBrowserPanel().IsLockNavEnabled())
								{
									bDispatchInitSource = false;
									CRhinoEvent rUnlockEvent = new CRhinoEvent(rActiveFrame, 9630);

									rNestedBrowserFrame.dispatchEvent(rUnlockEvent);
								}
							}
						}

						if (bDispatchInitSource)
						{
							//Only this frame should deal with this event
							rActiveFrame.dispatchEvent(event);
						}
					}
					break;
				}
				case 9627:
				{
					CLockNavInfo rLockNavInfo = (CLockNavInfo) rEvent.GetEventObj();
					
					if (rLockNavInfo != null)
					{
						CNestedBrowserFrame rDockFrameSource = rLockNavInfo.GetDockFrameSource();
						CNestedBrowserFrame rDockFrameTarget = null;
						Vector<DockableFrame> aTargetFrames = new Vector<DockableFrame>();
						
						// Candidate targets come from the opposite side: a local source collects
						// only remote frames, and a remote source collects only local frames.
						if (rDockFrameSource.IsLocal())
						{
							GetSortedFrames(null, aTargetFrames);
						}
						else
						{
							GetSortedFrames(aTargetFrames, null);
						}
						
						// A single candidate is used without asking the user.
						if (aTargetFrames.size() == 1 && aTargetFrames.get(0) instanceof CNestedBrowserFrame)
						{
							rDockFrameTarget = (CNestedBrowserFrame) aTargetFrames.get(0);
						}
						
						// With several candidates the user picks one. Only a return code of 0 with
						// a browser frame selected sets a target. A cancel leaves no lock in
						// place.
						if (rDockFrameTarget == null && aTargetFrames.size() > 1)
						{
							//Let the user pick the target frame
							CTargetNestedFrameDlg dlg = new CTargetNestedFrameDlg(this,	true);
							
							//Show enabled frames from the opposite side of this one
							dlg.ShowLocal(!rDockFrameSource.IsLocal());
							dlg.SetDockingManager(getDockingManager());
							dlg.UpdateActiveFrames();
							dlg.setVisible(true);
							
							int nRc = dlg.GetDlgRetCode();
							
							if (nRc == 0)
							{
								DockableFrame rSelectedFrame = dlg.GetSelectedFrame();
								
								if (rSelectedFrame instanceof CNestedBrowserFrame)
								{
									rDockFrameTarget = (CNestedBrowserFrame) rSelectedFrame;
								}
							}
						}
						
						if (rDockFrameTarget != null)
						{
							//Tell the Source CBrowserFrame the Target
							rLockNavInfo.SetDockFrameTarget(rDockFrameTarget, true);
							
							//Send the locking info to both the Source and the Target
							CRhinoEvent rNewEvent = new CRhinoEvent(rDockFrameSource, 9628, rLockNavInfo);

							rDockFrameSource.dispatchEvent(rNewEvent);
							
							rNewEvent = new CRhinoEvent(rDockFrameTarget, 9628, rLockNavInfo);

							rDockFrameTarget.dispatchEvent(rNewEvent);
						}
					}
					else if (DEBUG)
					{
						CUtils.ASSERT(this.getClass().getName(), CUtils.GetLineNumber(), 
								"We have to have a DockableFrame Source in order to process this message.", true);
					}
					break;
				}
				case 9628:
				{
					CLockNavInfo rLockNavInfo = (CLockNavInfo) rEvent.GetEventObj();
					
					if (rLockNavInfo != null)
					{
						// Re-sends the lock info to both the source and the target frame, each
						// with an event sourced from that frame.
						CRhinoEvent rNewEvent = new CRhinoEvent(rLockNavInfo.GetDockFrameSource(), 9628, rLockNavInfo);

						rLockNavInfo.GetDockFrameSource().dispatchEvent(rNewEvent);
						
						rNewEvent = new CRhinoEvent(rLockNavInfo.GetDockFrameTarget(), 9628, rLockNavInfo); 
						
						rLockNavInfo.GetDockFrameTarget().dispatchEvent(rNewEvent);
					}
					break;
				}
				case 9630:
				{
					DockableFrame rActiveFrame = getDockingManager().getFrame(getDockingManager().getActiveFrameKey());
					
					if (rActiveFrame != null)
					{
						//Only this frame should deal with this event
						rActiveFrame.dispatchEvent(event);
					}
					break;
				}
				default:
				{
					super.processEvent(event);
					break;
				}
			}
		}
		else
		{
			// Non-Rhino AWT events get the standard Swing handling.
			super.processEvent(event);
		}

		m_bBusy = false;
	}
}
