package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.base.threads.CRhinoThread;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.dialogs.CAllFramesDlg;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.gui.frames.browser.local.CNestedLocalFrame;
import com.zenbelio.fvjv.gui.frames.transfer.CNestedTransferFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgDelete;
import com.zenbelio.fvjv.threads.CThreadMsgList;
import com.zenbelio.fvjv.threads.CThreadMsgRename;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;
import com.zenbelio.fvjv.threads.remote.CThreadMsgChangePassword;
import com.zenbelio.fvjv.threads.remote.CThreadMsgLogout;
import com.zenbelio.fvjv.threads.remote.CThreadMsgNoop;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import javax.swing.JOptionPane;

public class CMainFrame extends CBaseMainFrame
{
	private int m_nFailedToListInitialHomeDir = 0;
	private Timer m_NoopTimer;
	private Date m_dtBuildDate;

	private DockableFrame ShowTargetFramesDlg()
	{
		DockableFrame rTargetFrame = null;

		CAllFramesDlg cDlg = InitAllFramesDlg();
		if (getDockingManager() != null && cDlg != null)
		{
			GetAllFramesDlg().SetDockingManager(getDockingManager());
			GetAllFramesDlg().UpdateActiveFrames();
			// setVisible blocks while the dialog is modal, so the return code is read after the
			// user closes it. Anything other than OK gives a null frame.
			cDlg.setVisible(true); // The user might cancel the dialog
			int nRc = cDlg.GetDlgRetCode();
			if (nRc == JOptionPane.OK_OPTION)
			{
				rTargetFrame = cDlg.GetSelectedFrame();
			}
		}

		return rTargetFrame;
	}

	private void UpdateThreadVars()
	{
		// Without an archive, both confirmations default to on.
		boolean bConfirmUploadOverwrite = true;
		boolean bConfirmDownloadOverwrite = true;
		if (GetArchive() != null)
		{
			bConfirmUploadOverwrite = GetArchive().GetValueBool("ConfirmUploadOverwrite", true);
			bConfirmDownloadOverwrite = GetArchive().GetValueBool("ConfirmDownloadOverwrite", true);
		}

		HashMap<Long, CRhinoThread> rThreadMap = GetThreadMap();
		if (rThreadMap != null)
		{
			Set<Long> keySet = rThreadMap.keySet();
			Iterator<Long> itr = keySet.iterator();
			while (itr.hasNext())
			{
				Long lThreadID = itr.next();
				if (lThreadID != null)
				{
					CRhinoThread tThread = rThreadMap.get(lThreadID);
					if (tThread != null && tThread instanceof CBaseThread)
					{
						CBaseThread tBaseThread = (CBaseThread) tThread;

						String sThreadName = tBaseThread.getName();
						// Thread names decide which setting each thread gets. Threads with other
						// names keep their current overwrite setting.
						if (sThreadName.equals("RemoteDownloadThread"))
						{
							tBaseThread.SetConfirmOverwrite(bConfirmDownloadOverwrite);
						} else if (sThreadName.equals("RemoteUploadThread"))
						{
							tBaseThread.SetConfirmOverwrite(bConfirmUploadOverwrite);
						}
					}
				}
			}
		}

	}

	private void OnRecvListRootDir(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgList)
		{
			CThreadMsgList rMsg = (CThreadMsgList) rEvent.GetEventObj();
			CFile fListFile = rMsg.GetListFile();
			if (fListFile != null)
			{
				if (fListFile instanceof CLocalFile)
				{
					CLocalFile fRoot = (CLocalFile) fListFile;
					// Only a CLocalFile becomes the local root, but the event is relayed to the
					// local frame for any non-null list file.
					SetLocalRoot(fRoot);
				}
				RelayEvent(rEvent, CNestedLocalFrame.class.getName());
			}
		}
	}

	private void OnRecvListRootDirError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgList)
		{
			CThreadMsgList rMsg = (CThreadMsgList) rEvent.GetEventObj();

			RelayEvent(rEvent, CNestedLocalFrame.class.getName());
			// A failed root listing still has to clear the loading screen, or it would stay up.
			HideLoadingScreen();
		}
	}

	private void OnRecvList(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgList)
		{
			CThreadMsgList rMsg = (CThreadMsgList) rEvent.GetEventObj();
			CFile fListFile = rMsg.GetListFile();
			if (fListFile != null)
			{
				if (!fListFile.IsLocal())
				{
					// The first successful remote listing starts the keep-alive timer.
					InitNoopTimer();
					if (GetRemoteRoot() != null)
					{
						GetRemoteRoot().processEvent(rEvent);
					}

					String sChangeDirMsg = rMsg.GetDirChangeMsg();
					// A server message about the directory change is shown only when it is
					// non-empty.
					if (sChangeDirMsg != null && !sChangeDirMsg.isEmpty())
					{
						JOptionPane.showMessageDialog(this, sChangeDirMsg,
								CString.LoadString("IDS_CHANGE_DIR_MSG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
					}
				} else
				{
					if (GetLocalRoot() != null)
					{
						// A local listing goes to the local view only. The keep-alive timer and
						// the directory-change message apply only to remote listings.
						GetLocalRoot().processEvent(rEvent);
					}
				}
			}
		}

		// The wait cursor is hidden even when the message is not a list or has no list file.
		HideWaitCursor();
	}

	private void OnRecvListError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rEvent != null && rThreadMsg != null)
		{
			boolean bHandleError = true;
			if (rThreadMsg instanceof CThreadMsgList)
			{
				CThreadMsgList rMsg = (CThreadMsgList) rThreadMsg;
				// Message ID 6 is a local listing failure and is handled quietly here. ID 5 is
				// relayed to the panels instead. Any other list message ID falls through to
				// OnError with no extra handling.
				if (rThreadMsg.GetMsgID() == 6)
				{
					// If this was on the local file system, then do not report it
					CFile fListFile = rMsg.GetListFile();
					if (fListFile != null && fListFile.IsLocal())
					{
						bHandleError = false;

						// Put the panel back to a known state
						CRhinoEvent rSetRootAsWorkingDirEvent = new CRhinoEvent(this, 2115,
								GetLocalRoot());
						if (rEvent.getSource() instanceof CBrowserPanel)
						{
							CBrowserPanel rPanel = (CBrowserPanel) rEvent.getSource();
							if (rPanel != null)
							{
								rPanel.dispatchEvent(rSetRootAsWorkingDirEvent);
							}
						}
					}
				} else if (rThreadMsg.GetMsgID() == 5)
				{
					RelayEvent(rEvent);
					// The loading screen is cleared only when there is no list file, so a failed
					// listing of a specific file leaves it up.
					if (rMsg.GetListFile() == null)
					{
						HideLoadingScreen();
					}
				}
			}

			if (DEBUG)
			{
				System.out.printf("CMainFrame.OnRecvListError | bHandleError = %s\r\n",
						Boolean.toString(bHandleError));
			}

			if (bHandleError)
			{
				rThreadMsg.OnError();
			}
		}
	}

	private void OnRecvDelete(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgDelete)
		{
			CThreadMsgDelete rMsg = (CThreadMsgDelete) rThreadMsg;
			CPath rDelPath = rMsg.GetDeletePath();
			if (rDelPath != null)
			{
				if (rDelPath.IsLocal())
				{
					if (GetLocalRoot() != null)
					{
						GetLocalRoot().processEvent(rEvent);
					}
				} else
				{
					if (GetRemoteRoot() != null)
					{
						GetRemoteRoot().processEvent(rEvent);
					}
				}
			}
		}
	}

	private void OnRecvDeleteError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			rThreadMsg.OnError();
		}
	}

	private void SendTransferToFileSystem(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgTransfer)
		{
			CThreadMsgTransfer rTransfer = (CThreadMsgTransfer) rEvent.GetEventObj();

			boolean bSendToLocalFileSystem = true;
			// Default to local file system if download
			if (!rTransfer.IsDownload())
			{
				bSendToLocalFileSystem = false;
			}

			// Override the download check based on where the transfer comes from
			if (rTransfer.GetMsgID() == 22
					|| rTransfer.GetMsgID() == 23)
			{
				CPath rFromPath = rTransfer.GetFromPath(rTransfer.GetPathIndex());
				if (rFromPath != null && !rFromPath.IsLocal())
				{
					bSendToLocalFileSystem = false;
				}
			} else if (rTransfer.GetMsgID() == 20)
			{
				CPath rFromPath = rTransfer.GetFromPath(rTransfer.GetPathIndex());
				if (rFromPath != null && rFromPath.IsLocal())
				{
					bSendToLocalFileSystem = true;
				} else
				{
					bSendToLocalFileSystem = false;
				}
			}

			if (bSendToLocalFileSystem)
			{
				if (GetLocalRoot() != null)
				{
					GetLocalRoot().processEvent(rEvent);
				}
			} else
			{
				if (GetRemoteRoot() != null)
				{
					GetRemoteRoot().processEvent(rEvent);
				}
			}
		}
	}

	private void OnRecvTransfer(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		SendTransferToFileSystem(rEvent, rThreadMsg);
	}

	private void OnRecvTransferError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			// The transfer frame is told of the failure first, then the file system view that owns
			// the transfer, and only then does the message report its own error.
			RelayEvent(rEvent, CNestedTransferFrame.class.getName());
			SendTransferToFileSystem(rEvent, rThreadMsg);

			rThreadMsg.OnError();
		}
	}

	private void OnRecvRename(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgRename)
		{
			CThreadMsgRename rMsg = (CThreadMsgRename) rEvent.GetEventObj();
			CPath rPath = rMsg.GetFromPath(rMsg.GetPathIndex());
			if (rPath != null)
			{
				if (!rPath.IsLocal())
				{
					if (GetRemoteRoot() != null)
					{
						GetRemoteRoot().processEvent(rEvent);
					}
				} else
				{
					if (GetLocalRoot() != null)
					{
						GetLocalRoot().processEvent(rEvent);
					}
				}
			}
		}
	}

	private void OnRecvRenameError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			// Refresh the affected file system on rename errors, except for error 41
			if (rThreadMsg.GetErrorID() != 41 && rThreadMsg instanceof CThreadMsgRename)
			{
				CThreadMsgRename rMsg = (CThreadMsgRename) rThreadMsg;
				CPath rPath = rMsg.GetFromPath(rMsg.GetPathIndex());
				if (rPath != null)
				{
					if (!rPath.IsLocal())
					{
						if (GetRemoteRoot() != null)
						{
							GetRemoteRoot().processEvent(rEvent);
						}
					} else
					{
						if (GetLocalRoot() != null)
						{
							GetLocalRoot().processEvent(rEvent);
						}
					}
				}
			}

			rThreadMsg.OnError();
		}
	}

	private void OnRecvCreateDir(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgCreateDir)
		{
			CThreadMsgCreateDir rMsg = (CThreadMsgCreateDir) rEvent.GetEventObj();
			CPath rCreateDirPath = rMsg.GetFromPath(rMsg.GetPathIndex());
			if (rCreateDirPath != null)
			{
				if (!rCreateDirPath.IsLocal())
				{
					if (GetRemoteRoot() != null)
					{
						GetRemoteRoot().processEvent(rEvent);
					}
				} else
				{
					if (GetLocalRoot() != null)
					{
						GetLocalRoot().processEvent(rEvent);
					}
				}
			}
		}
	}

	private void OnRecvCreateDirError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			rThreadMsg.OnError();
		}
	}

	private void OnRecvChangePassword(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgChangePassword)
		{
			CThreadMsgChangePassword rMsg = (CThreadMsgChangePassword) rEvent.GetEventObj();

			String sTitle = CString.LoadString("IDS_CONFIRM_CHANGE_PASSWORD_OK_TITLE");
			String sMsg = CString.LoadString("IDS_CONFIRM_CHANGE_PASSWORD_OK_DEF_MSG");
			JOptionPane.showMessageDialog(this, sMsg, sTitle, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void OnRecvChangePasswordError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			rThreadMsg.OnError();
		}
	}

	private void OnRecvLogout(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgLogout)
		{
			CThreadMsgLogout rMsg = (CThreadMsgLogout) rEvent.GetEventObj();

			// A successful logout ends the application.
			ExitApp();
		}
	}

	private void OnRecvLogoutError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			rThreadMsg.OnError();
		}
	}

	public void IncFailedToListInitialHomeDir()
	{
		// The pre-increment already updates the field, so the assignment only stores the same
		// value again. The count can go below zero if decrements outnumber increments, and
		// HasFailedToListInitialHomeDir then reports false.
		m_nFailedToListInitialHomeDir = ++m_nFailedToListInitialHomeDir;
	}

	public void DecFailedToListInitialHomeDir()
	{
		m_nFailedToListInitialHomeDir = --m_nFailedToListInitialHomeDir;
	}

	private boolean HasFailedToListInitialHomeDir()
	{
		return m_nFailedToListInitialHomeDir > 0;
	}

	private void OnRecvNoop(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg instanceof CThreadMsgNoop)
		{
			CThreadMsgNoop rMsg = (CThreadMsgNoop) rEvent.GetEventObj();
			// Only a no-op that checks the connection marks communication as working and starts
			// any pending remote listings. The timer's periodic no-ops pass false.
			if (rMsg.IsCheckingCommunication())
			{
				SetHasCommunication(true);
				CheckNeedInitialRemoteListings();
			}
		}
	}

	private void OnRecvNoopError(CRhinoEvent rEvent, CThreadMsg rThreadMsg)
	{
		if (rThreadMsg != null)
		{
			rThreadMsg.OnError();
		}
	}

	private void InitNoopTimer()
	{
		if (m_NoopTimer == null)
		{
			m_NoopTimer = new Timer(true);
			// Sends a keep-alive no-op on a daemon timer: first after 50 s, then every 55 s. The
			// null check makes this idempotent, so every remote listing can call it and only one
			// timer ever runs.
			m_NoopTimer.scheduleAtFixedRate(new TimerTask()
			{
				@Override
				public void run()
				{
					if (GetGeneralThread() != null)
					{
						GetGeneralThread().PostNoop(this, GetClientInfo(), GetCompressionType(), false);
					}
				}
			}, 50000, 55000);
		}
	}

	private void LoadBuildDate()
	{
		Date rDate = null;
		InputStream rInStream = null;
		BufferedReader bufReader = null;
		try
		{
			rInStream = getClass().getResourceAsStream("/bin/BuildDate.txt");

			if (rInStream != null)
			{
				bufReader = new BufferedReader(new InputStreamReader(rInStream));
			}
			if (bufReader != null)
			{
				// Format: IDS_BUILD_DATE=YYYY,MM,DD,HH,MM,SS
				String sDateIdentifier = "IDS_BUILD_DATE=";

				String sLine = null;
				while ((sLine = bufReader.readLine()) != null)
				{
					int nStartIdx = sLine.indexOf(sDateIdentifier);
					if (nStartIdx >= 0)
					{
						String sTemp = sLine.substring(nStartIdx + sDateIdentifier.length(), sLine.length());
						sTemp = sTemp.trim();
						// Format: YYYY,MM,DD,HH,MM,SS-Split in pieces
						String[] asItems = sTemp.split(",");
						// A line without exactly six comma-separated fields leaves the build date
						// null, yet the loop still stops at the first matching line. A non-numeric
						// field throws NumberFormatException, which the IOException handler does
						// not catch.
						if (asItems.length == 6)
						{
							// The build date is read as Central time. For example, a line
							// "IDS_BUILD_DATE=2010,03,05,14,30,00" gives March 5 at 14:30:00 CST.
							// Milliseconds are left at the current time's value because set() does
							// not clear them.
							Calendar cCal = Calendar.getInstance(TimeZone.getTimeZone("CST"), new Locale("en", "US"));

							int nYear = Integer.parseInt(asItems[0]);
							int nMonth = Integer.parseInt(asItems[1]);
							int nDay = Integer.parseInt(asItems[2]);
							int nHour = Integer.parseInt(asItems[3]);
							int nMin = Integer.parseInt(asItems[4]);
							int nSec = Integer.parseInt(asItems[5]);

							cCal.set(nYear, (nMonth - 1) /* 0 based */, nDay, nHour, nMin, nSec);
							m_dtBuildDate = cCal.getTime();
						}
						// Only the first line that contains the identifier is used.
						break;
					}
				}
			}
		} catch (IOException ioe)
		{
			if (DEBUG)
			{
				ioe.printStackTrace();
			}
		}
		// Closing the reader also closes the resource stream beneath it. When the resource is
		// missing, both stay null and GetBuildDate returns null.
		try
		{
			if (bufReader != null)
			{
				bufReader.close();
			}
		} catch (IOException ioe)
		{
			if (DEBUG)
			{
				ioe.printStackTrace();
			}
		}
	}

	public Date GetBuildDate()
	{
		return m_dtBuildDate;
	}

	public int GetThumbSizeEventID(int nThumbWidth, int nThumbHeight)
	{
		int nEventID = 2107;
		if (nThumbWidth == 250
				&& nThumbHeight == 250)
		{
			nEventID = 2110;
		} else if (nThumbWidth == 200
				&& nThumbHeight == 200)
		{
			nEventID = 2109;
		} else if (nThumbWidth == 150
				&& nThumbHeight == 150)
		{
			nEventID = 2108;
		} else if (nThumbWidth == 75
				&& nThumbHeight == 75)
		{
			nEventID = 2106;
		} else
		{
			nEventID = 2107;
		}
		return nEventID;
	}

	public int GetThumbSizeWidth(int nEventID)
	{
		int nVal = 100;
		switch (nEventID)
		{
			case 2106:
				nVal = 75;
				break;

			case 2108:
				nVal = 150;
				break;

			case 2109:
				nVal = 200;
				break;

			case 2110:
				nVal = 250;
				break;

			default:
				nVal = 100;
				break;
		}
		return nVal;
	}

	public int GetThumbSizeHeight(int nEventID)
	{
		int nVal = 100;
		switch (nEventID)
		{
			case 2106:
				nVal = 75;
				break;

			case 2108:
				nVal = 150;
				break;

			case 2109:
				nVal = 200;
				break;

			case 2110:
				nVal = 250;
				break;

			default:
				nVal = 100;
				break;
		}
		return nVal;
	}

	private DockableFrame CreateNewDockFrame(String sNewFrameKey, boolean bAddToMgr)
	{
		DockableFrame rNewFrame = null;

		// A null or empty key, or no docking manager, gives null.
		if (sNewFrameKey != null && !sNewFrameKey.isEmpty() && getDockingManager() != null)
		{
			rNewFrame = getDockingManager().getDockableFrameFactory().create(sNewFrameKey);
			if (rNewFrame != null)
			{
				if (bAddToMgr)
				{
					AddNewDockFrame(rNewFrame);
					// Event 9025 is sent only after the frame has been added to the manager.
					rNewFrame.dispatchEvent(new CRhinoEvent(this, 9025));
				}

				// Hide the frame's title bar
				rNewFrame.setShowTitleBar(false);
			}
		}
		return rNewFrame;
	}
}
