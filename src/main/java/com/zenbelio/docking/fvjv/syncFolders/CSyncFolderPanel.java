/*
 * Hosts a docking panel with local, remote and options frames for comparing two folders and
 * queuing the transfers and deletes that would bring them in line. A comparison is posted to a
 * background remote thread; its results come back through OnMessage as rows added to the local or
 * remote table, and as start and finish notices that show or hide progress in the status bar. The
 * posted message is kept in m_rCompareMsg, so results from an older, superseded comparison can be
 * recognised and dropped. Option changes and transfers or deletes under either synced root restart
 * a countdown timer, which runs a new comparison once it reaches zero. The sync buttons turn the
 * sorted action rows into add-transfer and add-delete messages sent to the application.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.event.DockableFrameDropListener;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.zenbelio.app.CApp;
import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.docking.CDockableFrame;
import com.zenbelio.docking.CDockablePanel;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.remote.CRemoteThread;
import com.zenbelio.fvjv.threads.remote.CThreadMsgSyncFoldersCompare;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAddDeleteItemsMsg;
import com.zenbelio.messages.CAddDownloadItemsMsg;
import com.zenbelio.messages.CAddTransferItemsMsg;
import com.zenbelio.messages.CAddUploadItemsMsg;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CDeleteMsg;
import com.zenbelio.messages.CTransferMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class CSyncFolderPanel extends CDockablePanel 
                             implements DockableFrameDropListener, ActionListener, KeyListener, IRhinoDestroy
{
	//===========================
	private static boolean DEBUG = CMainFrame.DEBUG;
	/**
	 * Stays false whatever DEBUG is, because of the literal false in the AND, so the dock-tracking
	 * output in dockableFrameDocked never prints.
	 */
	private static boolean DEBUG_TRACK_DOCKED = false && DEBUG;
	//===========================

	private static final String KEY_LOCAL   = "Local";
	private static final String KEY_REMOTE  = "Remote";
	private static final String KEY_OPTIONS = "Options";
	
	/**
	 * Persisted copy of m_bDoNotShowAgain. OnLoadAttrs reads it into the plain flag, and
	 * OnSaveAttrs writes the flag back into it before saving it to the archive.
	 */
	private CBoolAttr        m_bDoNotShowSyncFolderExecute;  	//A bool indicating if the "sent to transfer queue" dialog should no longer be displayed
	
	private CLocalFrame      m_cLocalFrame;
	private CRemoteFrame     m_cRemoteFrame;
	private COptionsFrame    m_cOptionsFrame;
	
	private String           m_sSyncLocalToRemote;
	private String           m_sSyncRemoteToLocal;
	/**
	 * Set just before this panel re-docks the partner frame itself, so the dock event that move
	 * causes is passed over once instead of starting another re-dock.
	 */
	private boolean          m_bSkipDockEvent      = false;
	private CRemoteThread    m_tComparisonThread;                //Thread for doing comparison
	private CStatusBar       m_rStatusBar;                       //The status bar at bottom of the main frame
	
	private CPath            m_rLocalPath;                       //The path of the local folder being synced.
	private CPath            m_rRemotePath;                      //The path of the remote folder on the server being synced.
	
	/**
	 * Period of the compare timer and also its initial delay. With m_nTimerTickMax at 3 ticks, a
	 * comparison starts about 3 seconds after the last change.
	 */
	private int              m_nCompareDelay      = 1000;  //Milliseconds to wait for compare after actions change to allow for "bulk changes"
	private Timer            m_CompareTimer;
	private int              m_nTimerTickMax      = 3;
	private int              m_nTimerTickMin      = 0;
	/**
	 * Countdown state for the compare timer. It is reset to the maximum on each start or stop,
	 * drops by one on each timer tick, and the comparison runs once it reaches the minimum.
	 */
	private int              m_nTimerTickCur      = m_nTimerTickMax;
	private boolean    	     m_bDoNotShowAgain    = false;
	private CSentToTransferQueueDlg m_SentToTransferQueueDlg;
	/**
	 * The comparison message most recently posted. Completion and row messages are matched against
	 * this reference, and a mismatch means the result belongs to a comparison that has since been
	 * cancelled or replaced.
	 */
	private CThreadMsgSyncFoldersCompare m_rCompareMsg;  
    private int m_nDialogNumber;
	
	public CSyncFolderPanel(RootPaneContainer rootPaneContainer, JComponent rParent, File fInitialLayout,
							File fStoredLayout, int nDialogNumber)
	{
		super(rootPaneContainer, rParent, fInitialLayout, fStoredLayout);
		InitVars(nDialogNumber);
	}

	/**
	 * Releases the three child frames, quits the comparison thread, stops the timer and destroys
	 * any pending compare message. Each reference is nulled so later callbacks find nothing to act
	 * on.
	 */
	public void Destroy()
	{
		if(m_cLocalFrame != null)
		{
			m_cLocalFrame.Destroy();
		}
		m_cLocalFrame = null;
		if(m_cRemoteFrame != null)
		{
			m_cRemoteFrame.Destroy();
		}
		m_cRemoteFrame = null;
		if(m_cOptionsFrame != null)
		{
			m_cOptionsFrame.Destroy();
		}
		m_cOptionsFrame = null;

		if(m_tComparisonThread != null)
		{
			m_tComparisonThread.Quit(true);
		}
		m_tComparisonThread  = null;
		m_rLocalPath         = null;
		m_rRemotePath        = null;
		if(m_CompareTimer != null)
		{
			m_CompareTimer.stop();
		}
		m_CompareTimer       = null;
		m_SentToTransferQueueDlg = null;
		
		if(m_rCompareMsg != null)
		{
			m_rCompareMsg.Destroy();
		}
		m_rCompareMsg = null;
	}
	
	private void InitVars(int nDialogNumber)
	{
		// Passes the number on to whichever child frames already exist at this point. Frames
		// created later do not receive it here.
		SetDialogNumber(nDialogNumber);
		m_sSyncLocalToRemote = String.format(CString.LoadString("IDS_SYNC_DIRECTION"), CString.LoadString("IDS_SYNC_LOCAL"), CString.LoadString("IDS_SYNC_REMOTE"));
		m_sSyncRemoteToLocal = String.format(CString.LoadString("IDS_SYNC_DIRECTION"), CString.LoadString("IDS_SYNC_REMOTE"), CString.LoadString("IDS_SYNC_LOCAL"));
		
		if(getDockingManager() != null)
		{
			//No action on double click
			getDockingManager().setDoubleClickAction(-1);
			getDockingManager().addDockableFrameDropListener(this);
		}

		// The sync-button listeners and initial focus are hooked up only for frames that already
		// exist when the constructor reaches this point.
		if(GetLocalFrame() != null)
		{
			GetLocalFrame().AddSyncBtnListener(this);
			GetLocalFrame().RequestInitialFocus();
		}
		if(GetRemoteFrame() != null)
		{
			GetRemoteFrame().AddSyncBtnListener(this);
		}

		m_tComparisonThread  = CreateComparisonThread();
		// The timer is created but not started. It runs only after StartCompareTimer, and each of
		// its events reaches actionPerformed as a tick.
		m_CompareTimer       = new Timer(m_nCompareDelay, this);
		
		// Looks up the window that holds this panel and uses it as the dialog's owner. If the
		// panel is not yet inside a window, the owner is null.
		Window rWnd = (Window) SwingUtilities.getAncestorOfClass(Window.class, this);
		m_SentToTransferQueueDlg = new CSentToTransferQueueDlg(rWnd);
	}
	
	protected void InitAttrs()
	{
		super.InitAttrs();
		boolean bDefault = false;
		// Creates the stored flag with a default of false, so the queue dialog is shown until the
		// user turns it off.
		m_bDoNotShowSyncFolderExecute = new CBoolAttr(bDefault, bDefault, "DoNotShowSyncFolderExecute");
	}
	

	protected CLocalFrame GetLocalFrame()
	{
		return m_cLocalFrame;
	}

	protected CRemoteFrame GetRemoteFrame()
	{
		return m_cRemoteFrame;
	}

	protected COptionsFrame GetOptionsFrame()
	{
		return m_cOptionsFrame;
	}
	
    //------------------------------
	//Return if the Local panel currently located infront of the Remote panel
	private boolean IsLocalBeforeRemote()
	{
		boolean bIsLocalBeforeRemote = true;
		// Defaults to true when either frame is missing. Only dock sides 8 and 1 of the remote
		// frame count as coming before the local frame.
		if(GetLocalFrame() != null && GetRemoteFrame() != null)
		{
			//If the remote panel was docked to the left or top of the local panel
			//indicate that it should now be treated as being after the local panel
			if(GetRemoteFrame().getContext().getCurrentDockSide() == 8 ||
			   GetRemoteFrame().getContext().getCurrentDockSide() == 1)
			{
				bIsLocalBeforeRemote = false;
			}
		}
		return bIsLocalBeforeRemote;
	}

    //------------------------------
	//Return if the local and remote panels are vertically split or horizontally split.
	private boolean IsVertSplit()
	{
		boolean bIsVertSplit = true;
		// Defaults to true when either frame is missing. The split counts as horizontal as soon as
		// either frame reports dock side 1 or 2.
		if(GetLocalFrame() != null && GetRemoteFrame() != null)
		{
			//If the remote panel was docked above/below or below/above the local panel
			if(GetLocalFrame().getContext().getCurrentDockSide() == 1 ||
			   GetLocalFrame().getContext().getCurrentDockSide() == 2 ||
			   GetRemoteFrame().getContext().getCurrentDockSide() == 1 ||
			   GetRemoteFrame().getContext().getCurrentDockSide() == 2)
			{
				bIsVertSplit = false;
			}
		}
		return bIsVertSplit;
	}
	
	private String GetSyncLocalToRemoteString()
	{
		return m_sSyncLocalToRemote;
	}

	private String GetSyncRemoteToLocalString()
	{
		return m_sSyncRemoteToLocal;
	}
	
	@Override
	public void dockableFrameDocked(DockableFrameEvent event)
	{
		super.dockableFrameDocked(event);

		if(GetOptionsFrame() != null)
		{
			GetOptionsFrame().dockableFrameDocked(event);
		}	
		// Nothing is re-docked when this event comes from the panel's own previous move. That
		// event only clears the flag again, in the else branch.
		if(!m_bSkipDockEvent) //Flag m_bSkipDockEvent is only true when the panel moves itself
		{
			//If either local or remote just moved, make sure they are docked on opposite 
			//sides of eachother.  
			
			if(GetLocalFrame() != null && GetRemoteFrame() != null)
			{
				DockableFrame rJustMoved = null;
				DockableFrame rNeedToMove = null;
				// Only moves of the local or remote frame matter. For any other frame, both
				// references stay null and nothing is re-docked.
				if(event.getDockableFrame() == GetLocalFrame())
				{
					rJustMoved = GetLocalFrame();
					rNeedToMove = GetRemoteFrame();
				}
				else if(event.getDockableFrame() == GetRemoteFrame())
				{
					rJustMoved = GetRemoteFrame();
					rNeedToMove = GetLocalFrame();
				}
				if(rJustMoved != null && rNeedToMove != null)
				{
					// The flag is raised before dockFrame so the event fired by that call is the
					// one skipped.
					m_bSkipDockEvent = true;
					// Docks the partner on the mirror side: 4 and 8 swap, as do 2 and 1. For
					// example, if the local frame lands on side 4, the remote frame is sent to
					// side 8.
					if(rJustMoved.getContext().getCurrentDockSide() == 4)
					{
						getDockingManager().dockFrame(rNeedToMove.getKey(), 8, 0);
					}
					else if(rJustMoved.getContext().getCurrentDockSide() == 8)
					{
						getDockingManager().dockFrame(rNeedToMove.getKey(), 4, 0);
					}
					else if(rJustMoved.getContext().getCurrentDockSide() == 2)
					{
						getDockingManager().dockFrame(rNeedToMove.getKey(), 1, 0);
					}
					else if(rJustMoved.getContext().getCurrentDockSide() == 1)
					{
						getDockingManager().dockFrame(rNeedToMove.getKey(), 2, 0);
					}

					boolean bIsLocalBeforeRemote = IsLocalBeforeRemote();
					boolean bIsVertSplit = IsVertSplit();
					if(DEBUG_TRACK_DOCKED)
					{
						System.out.println("bIsLocalBeforeRemote = " + bIsLocalBeforeRemote);
						System.out.println("bIsVertSplit = " + bIsVertSplit);
					}
				}	
			}
		}
		else
		{
			m_bSkipDockEvent = false;
		}
	}

	@Override
	public boolean isDockingAllowed(DockableFrame rSource, Component cTarget, int nSide)
	{
		boolean bIsDockAllowed = true;
		// Docking is allowed only beside the panel's own edges. The workspace, tab docking (side
		// 16) and docking onto another frame are all refused.
		if (cTarget == getDockingManager().getWorkspace()) 
		{
			bIsDockAllowed = false; //Workspace docking is not allowed
		}
		else if(nSide == 16)
		{
			bIsDockAllowed = false; //Tab docking is not allowed
		}
		else if (cTarget instanceof DockableFrame) 
		{
			bIsDockAllowed = false; //Docking onto another frame is not allowed
		}
		return bIsDockAllowed;
	}
	
	@Override
	public void dockableFrameActivated(DockableFrameEvent event)
	{
		super.dockableFrameActivated(event);
		// Switches on focus colours only for frames of the application's own frame class. Other
		// frames are passed to the superclass only.
		if(event.getDockableFrame() instanceof CDockableFrame)
		{
			CDockableFrame rFrame = (CDockableFrame) event.getDockableFrame();
			rFrame.TurnOnFocusClrs();
		}
	}

	@Override
	public void dockableFrameDeactivated(DockableFrameEvent event)
	{
		super.dockableFrameDeactivated(event);
		if(event.getDockableFrame() instanceof CDockableFrame)
		{
			CDockableFrame rFrame = (CDockableFrame) event.getDockableFrame();
			rFrame.TurnOffFocusClrs();
			if(rFrame.GetDockPanel() != null &&
			   rFrame.GetDockPanel().getDockingManager() != null)
			{
				// Hands activation back to the workspace once a frame loses focus, so no frame
				// stays marked as active.
				rFrame.GetDockPanel().getDockingManager().activateWorkspace();
			}
		}
	}

	/**
	 * Acts as the single listener for the compare button, option changes, the compare timer and
	 * both sync buttons, telling them apart by event source.
	 */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		JButton rLocalSync = null;
		if(GetLocalFrame() != null)
		{
			rLocalSync = GetLocalFrame().GetDoActionsBtn();
		}
		JButton rRemoteSync = null;
		if(GetRemoteFrame() != null)
		{
			rRemoteSync = GetRemoteFrame().GetDoActionsBtn();
		}
		// When the options frame is missing, GetCompareBtn returns null. A null source does not
		// match it, so that branch is skipped.
		if (event.getSource() == GetCompareBtn()) 
		{
			StartComparison();
		}
		else if(event.getSource() == GetOptionsFrame())
		{
			//User changed options which may affect the results.
			StartCompareTimer();
		}
		else if(event.getSource() == m_CompareTimer)
		{
			// Each timer tick moves the countdown one step closer to zero. For example, starting
			// from 3, the third tick reaches 0 and starts the comparison.
			SetTickCount(GetTickCount() - 1);
			if(IsTickExpired())
			{
				StartComparison();
			}
		}
		else if(rLocalSync != null && event.getSource() == rLocalSync) 
		{
			OnSyncLocal();
		}
		else if(rRemoteSync != null && event.getSource() == rRemoteSync) 
		{
			OnSyncRemote();
		}
	}

	private CPath GetLocalPath()
	{
		return m_rLocalPath;
	}

	private CPath GetRemotePath()
	{
		return m_rRemotePath;
	}
	
	/**
	 * Returns null when no application instance exists. That null is then passed on to the
	 * comparison request.
	 */
	private CClientInfo GetClientInfo()
	{
		CClientInfo rInfo = null;
		if(CMainFrame.GET_APP() != null)
		{
			rInfo = CMainFrame.GET_APP().GetClientInfo();
		}
		return rInfo;
	}
	
	//Start comparison for folder sync
	private void StartComparison()
	{
		// Any comparison still running is cancelled and its message dropped first, so its late
		// rows or completion are treated as stale.
		OnCancelCompare();
		// Stopping the timer also resets the countdown, so a pending automatic compare does not
		// fire again right after this one.
		StopCompareTimer();
		if(GetLocalFrame() != null)
		{
			GetLocalFrame().ClearTable();
		}
		if(GetRemoteFrame() != null)
		{
			GetRemoteFrame().ClearTable();
		}
		// A comparison is posted only when the thread and both paths are set. Otherwise the tables
		// stay cleared and, in debug builds, an assertion is raised.
		if(GetComparisonThread() != null && GetLocalPath() != null && GetRemotePath() != null)
		{
			// If there is no options frame, every option defaults to on.
			boolean bCompareSize            = true;
			boolean bCompareDateModified    = true;
			boolean bDelete                 = true;
			boolean bIncludeSubfolders      = true;
			if(GetOptionsFrame() != null)
			{
				bCompareSize         = GetOptionsFrame().IsCompareSize();
				bCompareDateModified = GetOptionsFrame().IsCompareDateModified();
				bDelete              = GetOptionsFrame().IsDelete();
				bIncludeSubfolders   = GetOptionsFrame().IsIncludeSubfolders();
			}
			// One-element out parameter that receives the message actually posted, so it can be
			// kept and matched against later replies.
			CThreadMsgSyncFoldersCompare[] arRetMsg = new CThreadMsgSyncFoldersCompare[1];
			if(GetComparisonThread().PostSyncFoldersCompare(this, GetClientInfo(), GetCompressionType(),
									GetLocalPath(), GetRemotePath(), bCompareSize,
									bCompareDateModified, bDelete,
									bIncludeSubfolders, arRetMsg))
			{
				if(arRetMsg != null && arRetMsg.length > 0)
				{
					m_rCompareMsg = arRetMsg[0];
				}
				ShowProgressInStatusBar(true);
			}
		}
	    else
	    {
	    	if(DEBUG)
	    	{
	    		CUtils.ASSERT(this.getClass().getName(), CUtils.GetLineNumber(),
	    					  "Check your parameters.",
	    					  true);
	    	}
	    }
	}
	
	private CRemoteThread CreateComparisonThread()
	{
		CRemoteThread tThread = null;
		if (CMainFrame.GET_APP() != null)
		{
			tThread = CMainFrame.GET_APP ().CreateRemoteThread("SyncFoldersComparisonThread");
		}
		return tThread;
	}
	
	private CRemoteThread GetComparisonThread()
	{
		return m_tComparisonThread;
	}

	private void ShowProgressInStatusBar(boolean bShow)
	{
    	if(GetStatusBar() != null)
    	{
    		if(bShow)
    		{
    			GetStatusBar().ShowProgress();
    		}
    		else
    		{
    			GetStatusBar().HideProgress();
    		}
    	}
	}
	
    public void SetStatusBar(CStatusBar rStatusBar)
    {
    	if(m_rStatusBar != null)
    	{
    		m_rStatusBar.RemoveCancelBtnListener(this);
    	}
    	m_rStatusBar = rStatusBar;
    	// The status bar's cancel button cancels the running comparison through OnCancelCompare.
    	m_rStatusBar.AddCancelBtnListener(new ActionListener()
    	{
			public void actionPerformed(ActionEvent event)
			{
				OnCancelCompare();
			}
    	});
    }
    
    public CStatusBar GetStatusBar()
    {
    	return m_rStatusBar;
    }
    
    private void OnCancelCompare()
    {
    	// The message is told to suppress errors and cancel, and then forgotten, so any reply
    	// still on its way no longer matches m_rCompareMsg.
    	if(m_rCompareMsg != null)
    	{
    		m_rCompareMsg.SetSuppressError(true);
    		m_rCompareMsg.SetCancel(true);
    		m_rCompareMsg = null;
    	}
		if(GetComparisonThread() != null)
		{
			GetComparisonThread().Cancel();
		}
    }
    
    //------------------------------
    //Receive confirmation
    private void OnRecvConfirmDuplicates(CUIMessage rUIMsg)
    {
    	if(rUIMsg != null)
    	{
    		// Only messages whose source passes IsEventSource are handled, so duplicate prompts
    		// for other panels are ignored.
    		if(IsEventSource(rUIMsg.GetSource()))
    		{
    			if(rUIMsg.GetAttachedObject() instanceof CThreadMsgSyncFoldersCompare)
    			{
    				CThreadMsgSyncFoldersCompare rMsg = (CThreadMsgSyncFoldersCompare) rUIMsg.GetAttachedObject();
        			if(GetStatusBar() != null)
        			{
        				GetStatusBar().ShowConfirming();
        			}
    		        // The dialog is owned by the frame holding this panel. Its exit code and
    		        // apply-to-all choice are read right after setVisible returns.
    		        Frame owner = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
        	        CConfirmDuplicateFileNameDlg dlg = new CConfirmDuplicateFileNameDlg(owner, true, -1L);
        	        dlg.setVisible(true);
            	    int nRc = dlg.GetExitCode();
            	    //0 = rename, 1 = exclude, anything else cancels
            	    if(nRc == 0 || nRc == 1)
            	    {
            	    	ShowProgressInStatusBar(true);
        				rMsg.SetApplyToAllDuplicates(dlg.GetApplyToAll());
            	    	if(nRc == 0)
            	    	{
            				rMsg.SetActionForMultipleLocalFile(CThreadMsgSyncFoldersCompare.MULTIPLE_LOCAL_FILE_ACTION.RENAME);
            	    	}
            	    	else if(nRc == 1)
            	    	{
            				rMsg.SetActionForMultipleLocalFile(CThreadMsgSyncFoldersCompare.MULTIPLE_LOCAL_FILE_ACTION.EXCLUDE);	
            	    	}
            	    }
            	    else
            	    {
            	    	ShowProgressInStatusBar(false);
            			if(GetComparisonThread() != null)
            			{
            				GetComparisonThread().Cancel();
            			}
            	    	rMsg.SetCancel(true);
            	    }
    				// Resumes in both branches, so the waiting comparison continues with the
    				// chosen action or finds its cancel flag set.
    				rMsg.ResumeFromConfirmDuplicates();
    			}
    		}
    	}
    }

    //------------------------------
    //Receive a row for the local table
    private void OnRecvLocalRow(CUIMessage rUIMsg)
    {
    	OnRecvRow(rUIMsg, true);
    }
    
    //------------------------------
    //Receive a row for the remote table
    private void OnRecvRemoteRow(CUIMessage rUIMsg)
    {
    	OnRecvRow(rUIMsg, false);
    }

    private void OnRecvRow(CUIMessage rUIMsg, boolean bIsLocal)
    {
    	if(rUIMsg != null)
    	{
    		if(IsEventSource(rUIMsg.GetSource()))
    		{
    			// Rows are added to the table of the side named by bIsLocal. If that frame or its
    			// model is missing, the row is dropped.
    			if(rUIMsg.GetAttachedObject() instanceof CSyncTableRow)
    			{
    				CSyncTableRow rRow = (CSyncTableRow) rUIMsg.GetAttachedObject();
    				if(rRow != null)
    				{
    					CSyncTableModel rModel = null;
    					if(bIsLocal)
    					{
    						if(GetLocalFrame() != null && GetLocalFrame().GetModel() != null)
    						{
    							rModel = GetLocalFrame().GetModel();
    						}
    					}
    					else
    					{
    						if(GetRemoteFrame() != null && GetRemoteFrame().GetModel() != null)
    						{
    							rModel = GetRemoteFrame().GetModel();
    						}
    					}
    					if(rModel != null)
    					{
    						rModel.AddRow(rRow);
    					}
    				}
    				else
    				{
    					//Should never get here
    					JOptionPane.showMessageDialog(this, "ASSERT:  Local/Remote rows are invalid");
    				}
    			}
    		}
    	}
    }

	private JButton GetCompareBtn()
	{
		JButton rBtn = null;
		if(GetOptionsFrame() != null)
		{
			rBtn = GetOptionsFrame().GetCompareBtn();
		}
		return rBtn;
	}
	
	public boolean SetLocalPath(CPath rLocalPath)
	{
		boolean bChanged = false;
		// Compares references, not path text, so a different CPath object with the same path still
		// counts as a change and updates the title.
		if(m_rLocalPath != rLocalPath)
		{
			m_rLocalPath = rLocalPath;
			bChanged = true;
			if(GetLocalFrame() != null)
			{
				GetLocalFrame().UpdateTitleBarText(rLocalPath);
			}
		}
		return bChanged;
	}
	
	public boolean SetRemotePath(CPath rRemotePath)
	{
		boolean bChanged = false;
		if(m_rRemotePath != rRemotePath)
		{
			m_rRemotePath = rRemotePath;
			bChanged = true;
			if(GetRemoteFrame() != null)
			{
				GetRemoteFrame().UpdateTitleBarText(rRemotePath);
			}
		}
		return bChanged;
	}
	
	
	public void OnCompare() 
	{
		StartComparison();
	}
	
	private void OnSyncLocal() 
	{
		Vector<CSyncTableRow> aActionList = new Vector<CSyncTableRow>();
		if(GetLocalFrame() != null)
		{
			// The action list is filled from the local frame, and OnExecute then runs it as a
			// download, from the remote path to the local path.
			GetLocalFrame().GetSortedActionList(aActionList, 3);
		}
		OnExecute(true, aActionList);
	}
	
	private void OnSyncRemote() 
	{
		Vector<CSyncTableRow> aActionList = new Vector<CSyncTableRow>();
		if(GetRemoteFrame() != null)
		{
			// The action list is filled from the remote frame, and OnExecute then runs it as an
			// upload, from the local path to the remote path.
			GetRemoteFrame().GetSortedActionList(aActionList, 4);
		}
		OnExecute(false, aActionList);
	}
	
	public void keyTyped(KeyEvent event) 
	{

	}

	public void keyPressed(KeyEvent event) 
	{

	}

	public void keyReleased(KeyEvent event) 
	{
		switch(event.getKeyCode())
		{
			//------------------------------
			case KeyEvent.VK_F5:
				// F5 starts a comparison only when IsEventSource accepts the key's source. Key
				// listeners are added to all three frames.
				if(IsEventSource(event.getSource()))
				{
					StartComparison();
				}
				break;
			//------------------------------
			default:
				break;
		}
	}

	private int GetCompareDelay()
	{
		return m_nCompareDelay;
	}
	
	private void StartCompareTimer()
	{
		// Each new change resets the countdown to the maximum. A series of changes therefore keeps
		// delaying the comparison until they stop for the whole countdown.
		SetTickCount(GetTickMax());
		if(m_CompareTimer != null)
		{
			// Calls restart when the timer is already running, so the next tick is again a full
			// delay away instead of arriving early.
			if(!IsCompareTimerRunning())
			{
				m_CompareTimer.setInitialDelay(GetCompareDelay());
				m_CompareTimer.setDelay(GetCompareDelay());
				m_CompareTimer.start();				
			}
			else
			{
				m_CompareTimer.restart();
			}
		}
	}

	private void StopCompareTimer()
	{
		SetTickCount(GetTickMax());
		if(m_CompareTimer != null)
		{
			if(m_CompareTimer.isRunning())
			{
				m_CompareTimer.stop();
			}
		}		
	}

	private boolean IsCompareTimerRunning()
	{
		boolean bIsRunning = false;
		if(m_CompareTimer != null)
		{
			if(m_CompareTimer.isRunning())
			{
				bIsRunning = true;
			}
		}
		return bIsRunning;
	}

	private int GetTickMax()
	{
		return m_nTimerTickMax;
	}
	
	private int GetTickMin()
	{
		return m_nTimerTickMin;
	}
	
	private int GetTickCount()
	{
		return m_nTimerTickCur;
	}
	
	/**
	 * Refreshes the button text only when the value really changes, so repeated resets to the
	 * maximum leave the label alone.
	 */
	private boolean SetTickCount(int nTickCount)
	{
		boolean bChanged = false;
		if(m_nTimerTickCur != nTickCount)
		{
			m_nTimerTickCur = nTickCount;
			bChanged = true;
		}
		if(bChanged)
		{
			OnUpdateTickCount();
		}
		return bChanged;
	}
	
	private void OnUpdateTickCount()
	{
		String sCompareBtnText = CString.LoadString("IDS_SYNC_COMPARE");
		// The count is shown only while a countdown is in progress, for values 0 to 2 with the
		// defaults. At the maximum of 3, the plain label is used.
		if(GetTickCount() >= GetTickMin() && GetTickCount() < GetTickMax())
		{
			sCompareBtnText = String.format("%s (%s)", sCompareBtnText, Integer.toString(GetTickCount()));
		}
		if(GetOptionsFrame() != null)
		{
			GetOptionsFrame().SetCompareBtnText(sCompareBtnText);
		}
	}
	
	private boolean IsTickExpired()
	{
		boolean bExpired = false;
		if(GetTickCount() <= GetTickMin())
		{
			bExpired = true;
		}
		return bExpired;
	}

	public int GetCompressionType()
	{
		// Defaults to 0 when no application instance exists.
		int nCompressionType = 0;
		if(CMainFrame.GET_APP() != null)
		{
			nCompressionType = CMainFrame.GET_APP().GetCompressionType();
		}
		return nCompressionType;
	}
	
	@Override
	protected void OnSaveAttrs()
	{
		//bool: do not show the "sent to transfer queue" dialog again
		m_bDoNotShowSyncFolderExecute.SetValue(m_bDoNotShowAgain);
		if(CApp.GET_APP() != null)
		{
			IArchive rArchive = CApp.GET_APP().GetArchive();
			if(rArchive != null)
			{
				m_bDoNotShowSyncFolderExecute.Save(rArchive);
			}
		}
		super.OnSaveAttrs();
	}
	
	private void OnLoadAttrs()
	{
		if(CApp.GET_APP() != null)
		{
			IArchive rArchive = CApp.GET_APP().GetArchive();
			if(rArchive != null)
			{
				m_bDoNotShowSyncFolderExecute.Load(rArchive);
			}
		}
		// The loaded value becomes the working flag that ShowSentToTransferQueueDlg checks.
		m_bDoNotShowAgain = m_bDoNotShowSyncFolderExecute.GetValue();
	}
	
	public void InitEscapeListeners()
	{
		if(m_cLocalFrame != null)
		{
			m_cLocalFrame.InitEscapeListeners();
		}
		if(m_cRemoteFrame != null)
		{
			m_cRemoteFrame.InitEscapeListeners();
		}
		if(m_cOptionsFrame != null)
		{
			m_cOptionsFrame.InitEscapeListeners();
		}
	}
	
	public void AddCloseListener(ActionListener rListener)
	{
		if(m_cOptionsFrame != null)
		{
			m_cOptionsFrame.AddCloseListener(rListener);
		}
	}
	
    private int GetDefOptionsDockWidth()
	{
    	// Base width, widened for some language codes per platform. For example, on a Mac with
    	// code "RU", it is lowercased to "ru" and the width becomes 170 + 80 = 250.
    	int nDefWidth = 170;
		if(CMainFrame.GET_APP() != null)
		{
			CClientInfo rClientInfo = CMainFrame.GET_APP().GetClientInfo();
			if(rClientInfo != null)
			{
				String sLang = rClientInfo.GetLanguageCode();
				if(sLang != null && !sLang.isEmpty())
				{
					sLang = sLang.toLowerCase();
					if(CFileSystemUtils.GetFileSysUtils().IsWindows())
					{
						if(sLang.equals("ru"))
						{
							nDefWidth += 30;
						}
					}
					else if(CFileSystemUtils.GetFileSysUtils().IsNIX())
					{
						if(sLang.equals("ru"))
						{
							nDefWidth += 50;
						}
					}
					else if(CFileSystemUtils.GetFileSysUtils().IsMac())
					{
						if(sLang.equals("it"))
						{
							nDefWidth += 30;
						}
						else if(sLang.equals("es") || sLang.equals("sr"))
						{
							nDefWidth += 50;
						}
						else if(sLang.equals("ru"))
						{
							nDefWidth += 80;
						}
					}
				}
			}
		}
		return nDefWidth;
	}
	
    private int GetDefOptionsDockHeight()
	{
    	return 200;
	}
    
	@Override
	public DockableFrame CreateDockableFrame(String sKey)
	{
		DockableFrame rRet = null;
		// Each known key creates one frame, stores it in its field and wires it to this panel. Any
		// other key goes to the superclass.
		if(sKey.equals(KEY_LOCAL))
		{
			m_cLocalFrame = new CLocalFrame(KEY_LOCAL, this, 4, 1);
			rRet = m_cLocalFrame;
			//----------------------
			if(GetLocalFrame() != null)
			{
				GetLocalFrame().addKeyListener(this);
				if(CMainFrame.GET_APP() != null)
				{
					// The local frame gets the application's local root and the remote frame the
					// remote root, but only when an application instance exists.
					GetLocalFrame().SetRootNode(CMainFrame.GET_APP().GetLocalRoot());
				}
			}
		}
		else if(sKey.equals(KEY_REMOTE))
		{
			m_cRemoteFrame = new CRemoteFrame(KEY_REMOTE, this, 4, 2);
			rRet = m_cRemoteFrame;
			//----------------------
			if(GetRemoteFrame() != null)
			{
				GetRemoteFrame().addKeyListener(this);
				if(CMainFrame.GET_APP() != null)
				{
					GetRemoteFrame().SetRootNode(CMainFrame.GET_APP().GetRemoteRoot());
				}
			}
		}
		else if(sKey.equals(KEY_OPTIONS))
		{
			m_cOptionsFrame = new COptionsFrame(KEY_OPTIONS, this, 4, 4);
			rRet = m_cOptionsFrame;
			int nDefWidth = GetDefOptionsDockWidth();
			int nDefHeight = GetDefOptionsDockHeight();
			//----------------------
			if(GetOptionsFrame() != null)
			{
				// The panel listens to option changes, which restart the compare countdown, and to
				// the compare button, which compares at once. Both arrive in actionPerformed.
				GetOptionsFrame().SetChangeListener(this);
				GetOptionsFrame().AddCompareListener(this);
				GetOptionsFrame().setDockedWidth(nDefWidth);
				GetOptionsFrame().setPreferredSize(new Dimension(nDefWidth, nDefHeight));
				GetOptionsFrame().addKeyListener(this);
			}
		}
		else
		{
			rRet = super.CreateDockableFrame(sKey);
		}

		return rRet;
	}
	
	private void SetDialogNumber(int nDialogNumber)
	{
		m_nDialogNumber = nDialogNumber;
		if(GetLocalFrame() != null)
		{
			GetLocalFrame().SetDialogNumber(nDialogNumber);
		}
		if(GetRemoteFrame() != null)
		{
			GetRemoteFrame().SetDialogNumber(nDialogNumber);
		}
		if(GetOptionsFrame() != null)
		{
			GetOptionsFrame().SetDialogNumber(nDialogNumber);
		}
	}
	
	@Override
	public void OnMessage(CAttrMsg rMsg) 
	{
		if(rMsg != null)
		{
			// Every message, handled or not, still reaches super.OnMessage after this switch.
			switch (rMsg.GetMsgID())
			{
				//------------------------------
				case 19600:    	
					if(rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						OnRecvConfirmDuplicates(rUIMsg);
					}
					break;
				//------------------------------
				case 19601:
					if(rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						OnRecvLocalRow(rUIMsg);
					}
					break;

				//------------------------------
				case 19602:
					if(rMsg instanceof CUIMessage)
					{
						CUIMessage rUIMsg = (CUIMessage) rMsg;
						OnRecvRemoteRow(rUIMsg);
					}
					break;
				//------------------------------
				case 4004:
					// Message 4004 loads the stored do-not-show flag. OnSaveAttrs is its
					// counterpart.
					OnLoadAttrs();
					break;
				//------------------------------
				case 4224:
					// Deletes, and both transfer message IDs, only restart the countdown when
					// their path lies under one of the synced roots.
					OnRecvDelete((CDeleteMsg) rMsg);
					break;
				//------------------------------
				case 4226:
				case 4228:
					OnRecvTransfer((CTransferMsg) rMsg);
					break;
				//------------------------------
				case 13020:
					if(rMsg instanceof CUIMessage)
					{
				    	CUIMessage rUIMsg = (CUIMessage) rMsg;
						if(IsEventSource(rUIMsg.GetSource()))
						{
							if(rUIMsg.GetAttachedObject() instanceof CThreadMsg) 
							{
								CThreadMsg rThreadMsg = (CThreadMsg) rUIMsg.GetAttachedObject();
								if(rThreadMsg.GetMsgID() == 40)
								{
									// A thread message with ID 40 that is not the tracked
									// comparison, while one is tracked, is treated as stale. The
									// tables are cleared and the break leaves the switch without
									// hiding progress. The same happens when there is no status
									// bar.
									if ((rThreadMsg != m_rCompareMsg && m_rCompareMsg != null) || GetStatusBar() == null) 
									{
										//If the thread that sent the message was not observed,
										//this probably means compare was re-started since the completion of this message was sent.
										//Clear the tables for now - Wait for another compare msg.
										if(GetLocalFrame() != null)
										{
											GetLocalFrame().ClearTable();
										}
										if(GetRemoteFrame() != null)
										{
											GetRemoteFrame().ClearTable();
										}
										break;
									}
									GetStatusBar().HideProgress();
								}
							}
						}
					}
					break;
				//------------------------------
				case 13022:
					if(rMsg instanceof CUIMessage)
					{
				    	CUIMessage rUIMsg = (CUIMessage) rMsg;
						if(IsEventSource(rUIMsg.GetSource()))
						{
							if(rUIMsg.GetAttachedObject() instanceof CThreadMsg) 
							{
								CThreadMsg rThreadMsg = (CThreadMsg) rUIMsg.GetAttachedObject();
								switch(rThreadMsg.GetMsgID())
								{
									//------------------------------
									case 40:
										// A reply that no longer matches m_rCompareMsg counts as
										// cancelled. Its tables are still sorted, but they are not
										// checked for being synchronized.
										boolean bCancelled = rThreadMsg.GetCancel();
										if(rThreadMsg == m_rCompareMsg)
										{
											m_rCompareMsg = null;
										}
										else
										{
											//A new compare was started while this one was still processing.
											bCancelled = true;
										}
										if(GetStatusBar() != null)
										{
											GetStatusBar().HideProgress();
										}
										boolean bHasError = false;
										// Any non-zero error ID is passed on, so each frame's
										// synchronized check can take the failed comparison into
										// account.
										if(rThreadMsg.GetErrorID() != 0)
										{
											bHasError = true;
										}
										if(GetLocalFrame() != null)
										{
											if(!bCancelled)
											{
												GetLocalFrame().CheckIsSynchronized(bHasError);
											}
											GetLocalFrame().OnSort();
										}
										if(GetRemoteFrame() != null)
										{
											if(!bCancelled)
											{
												GetRemoteFrame().CheckIsSynchronized(bHasError);
											}
											GetRemoteFrame().OnSort();
										}
										break;
									//------------------------------
									case 41:
										// Thread message ID 41 starts a fresh comparison, which
										// also cancels any comparison still running.
										StartComparison();
										break;
									//------------------------------
									default:
										break;
								}
							}
						}
					}
					break;
				//------------------------------
				default:
					break;
			}
		}
		super.OnMessage(rMsg);
	}

	@Override
	protected void OnInitialUpdate() 
	{
		super.OnInitialUpdate();
		// Focus goes to the local frame and falls back to the remote frame only when the local
		// frame does not exist.
		if(GetLocalFrame() != null)
		{
			GetLocalFrame().RequestInitialFocus();
		}
		else if(GetRemoteFrame() != null)
		{
			GetRemoteFrame().RequestInitialFocus();
		}
	}
	
	//Execute actions for folder sync
	private void OnExecute(boolean bIsDownload, Vector<CSyncTableRow> aActionList)
	{
		//Check attributes of the options panel to see if the user wants to be prompted
		//prior to overwriting files
		boolean bConfirmOverwrite = true;
		boolean bConfirmDelete  = true;
		if(GetOptionsFrame() != null)
		{
			bConfirmOverwrite = GetOptionsFrame().IsPromptOverwrite();
			bConfirmDelete = GetOptionsFrame().IsPromptDelete();
		}
		if(aActionList != null && aActionList.size() > 0)
		{
			CPath rFrom = GetLocalPath();
			CPath rTo   = GetRemotePath();
			// Sets which root is the source and which is the target. A download copies from the
			// remote root to the local root, and an upload the other way.
			if(bIsDownload)
			{
				rFrom = GetRemotePath();
				rTo   = GetLocalPath();
			}
			
			//--------------------
			ArrayList<Object> arTransferInfo = new ArrayList<Object>();
			ArrayList<Object> arDeleteInfo   = new ArrayList<Object>();
			
			for(int nIdx = 0; nIdx < aActionList.size(); nIdx++)
			{
				CSyncTableRow rRow = aActionList.get(nIdx);
				if(rRow != null)
				{
					switch(rRow.GetAction())
					{
						case UPLOAD: 
		            		CFile rFile = rRow.GetLocalFile();
		            		if(rFile != null)
		            		{
		            			arTransferInfo.add(rFile.GetAbsFileName());
		            			arTransferInfo.add(rFile.IsDirectory());
		            		}
		            		break;
						case DOWNLOAD: 
		            		rFile = rRow.GetRemoteFile();
		            		if(rFile != null)
		            		{
		            			arTransferInfo.add(rFile.GetAbsFileName());
		            			arTransferInfo.add(rFile.IsDirectory());
		            		}
		            		break;
						case DELETE:
		            		rFile = null;
		            		// For a delete, the file comes from the side that has it: the remote
		            		// file when it is missing locally, the local file when it is missing
		            		// remotely. Other results add nothing.
		            		if(rRow.GetResult() == CSyncTableRow.ROW_RESULT.NOT_ON_LOCAL)
		            		{
		            			rFile = rRow.GetRemoteFile();
		            		}
		            		else if(rRow.GetResult() == CSyncTableRow.ROW_RESULT.NOT_ON_REMOTE)
		            		{
		            			rFile = rRow.GetLocalFile();
		            		}
		            		if(rFile != null)
		            		{
		            			arDeleteInfo.add(rFile.GetAbsFileName());
		            			arDeleteInfo.add(rFile.IsDirectory());
		            		}
		            		break;
						default:
							break;
					}
				}
			}
			
			if(arTransferInfo != null && arTransferInfo.size() > 0)
			{
				CAddTransferItemsMsg rAddTransferMsg = null;
				if(bIsDownload)
				{
					rAddTransferMsg = new CAddDownloadItemsMsg(rFrom.GetPath(), arTransferInfo.toArray(), rTo.GetPath());
				}
				else
				{
					rAddTransferMsg = new CAddUploadItemsMsg(rFrom.GetPath(), arTransferInfo.toArray(), rTo.GetPath());
				}
				if(!bConfirmOverwrite)
				{
					//The user set attribute to make false
					//So we should turn off confirmations
					rAddTransferMsg.TurnOffConfirmations();
				}
				if(CApp.GET_APP() != null)
				{
					CApp.GET_APP().NewMessage(rAddTransferMsg);
				}
			}

			if(arDeleteInfo != null && arDeleteInfo.size() > 0)
			{
				// Deletes are sent with the direction flag and the target root, separately from
				// the transfer message.
				CAddDeleteItemsMsg rDeleteMsg = new CAddDeleteItemsMsg(bIsDownload, rTo.GetPath(), arDeleteInfo.toArray());
				if(!bConfirmDelete)
				{
					//The user set attribute to make false
					//So we should turn off confirmations
					rDeleteMsg.TurnOffConfirmations();
				}
				if(CApp.GET_APP() != null)
				{
					CApp.GET_APP().NewMessage(rDeleteMsg);
				}
			}

			// Runs whenever the action list was non-empty, even if no row yielded a file to queue.
			ShowSentToTransferQueueDlg();
		}
		else
		{
			if(DEBUG)
			{
				CDebugLog.ASSERT(CSyncFolderPanel.class.getName(), CDebugLog.GetLineNumber(),
								 "Programming error, invalid args.");	
			}
		}
	}
	
	/**
	 * Checks whether the path starts with the local or remote root text. Null or empty roots are
	 * skipped, and the loop stops at the first match.
	 */
	private boolean CouldAffectResults(String sAbsFilePath)
	{
		boolean bCouldAffectResults = false;
		if(sAbsFilePath != null && !sAbsFilePath.isEmpty())
		{
			CPath[] arRoots = new CPath[] { GetLocalPath(), GetRemotePath() };
			for (int nIdx = 0; nIdx < arRoots.length && !bCouldAffectResults; nIdx++) 
			{
				CPath rRoot = arRoots[nIdx];
				if(rRoot != null)
				{
					String sRootPath = rRoot.GetPath();
					if(sRootPath != null && !sRootPath.isEmpty())
					{
						if(sAbsFilePath.startsWith(sRootPath))
						{
							bCouldAffectResults = true;
							break;
						}
					}
				}
			}
		}
		return bCouldAffectResults;
	}
	
	private void OnRecvTransfer(CTransferMsg rTransferMsg)
	{
		if(rTransferMsg != null)
		{
			String sAbsTargetPath = rTransferMsg.GetTargetPath();
			if(CouldAffectResults(sAbsTargetPath))
			{
				StartCompareTimer();
			}
		}
	}
	
	private void OnRecvDelete(CDeleteMsg rDeleteMsg)
	{
		if(rDeleteMsg != null)
		{
			String sAbsDeletedPath = rDeleteMsg.GetSourcePath();
			if(CouldAffectResults(sAbsDeletedPath))
			{
				StartCompareTimer();
			}
		}
	}
	
	private void ShowSentToTransferQueueDlg()
	{
		if(!m_bDoNotShowAgain)
		{
			// The dialog's do-not-show-again choice replaces the flag. The flag is saved
			// afterwards in every case, even when the dialog was not shown.
			m_SentToTransferQueueDlg.setVisible(true);
			m_SentToTransferQueueDlg.GetResult();   
			m_bDoNotShowAgain = m_SentToTransferQueueDlg.GetDoNotShowAgain();
		}
		OnSaveAttrs();
	}
}
