package com.zenbelio.TransferPanel;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.threads.CWorkerThread;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;

import java.awt.AWTEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * One row of the transfer list, wrapping two transfer messages: the visual message is read for
 * display, and the original message receives control requests such as stop, resume and
 * move-to-next. The listeners hear only thread-status changes.
 */
public class CTransferRow
{
	private static final boolean DEBUG = (true && com.zenbelio.fvjv.gui.frames.CMainFrame.DEBUG);
	private static final boolean DEBUG_SHOW_BYTES = false;
	public static final int TRANSFER_TYPE_UNKNOWN = 0;
	public static final int TRANSFER_TYPE_DOWNLOAD = 1;
	public static final int TRANSFER_TYPE_UPLOAD = 2;
	
	public static final int STATUS_UNKNOWN = 0;
	public static final int STATUS_RUNNING = 1;
	public static final int STATUS_PAUSED = 2;
	public static final int STATUS_STOPPED = 3;
	public static final int STATUS_CANCELLED = 4;
	public static final int STATUS_ERROR = 5;
	public static final int STATUS_QUESTION = 6;
	public static final int STATUS_DONE = 7;
	
	//==========================================
	// Local Variables
	//==========================================
	
	private boolean m_bHasChanged;
	private CThreadMsgTransfer m_rVisualMsg;
	private CThreadMsgTransfer m_OriginalMsg;
	private int m_nThreadStatus;
	private Vector<ITransferRowListener> m_aTransferRowListeners;
	private int m_nNumOfThreads;
	
	//==========================================
	// Constructor(s) / Destructor
	//==========================================
	
	public CTransferRow(CThreadMsgTransfer rVisualMsg, CThreadMsgTransfer rOriginalMsg)
	{
		super();
		InitVars(rVisualMsg, rOriginalMsg);
	}
	
	private void InitVars(CThreadMsgTransfer rVisualMsg, CThreadMsgTransfer rOriginalMsg)
	{
		//---------------------------------
		// Initialize the variables
		//---------------------------------
		
		m_nThreadStatus = STATUS_UNKNOWN;
		m_aTransferRowListeners = new Vector<>();
		
		// The visual message may be null. Every getter below then falls back to 0, null, an empty
		// string or TRANSFER_TYPE_UNKNOWN.
		SetVisualMsg(rVisualMsg);
		SetOriginalMsg(rOriginalMsg);
		
		//---------------------------------
		// Initialize Constants
		//---------------------------------
		
		m_nNumOfThreads = 4;
	}
	
	//==========================================
	// Methods
	//==========================================
	
	protected CThreadMsgTransfer GetVisualMsg()
	{
		return m_rVisualMsg;
	}
	
	protected void SetVisualMsg(CThreadMsgTransfer rThreadMsg)
	{
		m_rVisualMsg = rThreadMsg;
	}
	
	public CPath GetFromPath()
	{
		CPath rPath = null;
		
		if(GetVisualMsg() != null)
		{
			rPath = GetVisualMsg().GetFromPath(GetVisualMsg().GetPathIndex());
		}
		
		return rPath;
	}
	
	public CPath GetToPath()
	{
		CPath rPath = null;
		
		if(GetVisualMsg() != null)
		{
			rPath = GetVisualMsg().GetToPath(GetVisualMsg().GetPathIndex());
		}
		
		return rPath;
	}
	
	public String GetDisplayName()
	{
		String sRet = "";
		
		CPath rFromPath = GetFromPath();
		if(rFromPath != null)
		{
			sRet = CString.GetFileName(rFromPath.GetPath());
		}
		
		return sRet;
	}
	
	//=========================================================
	// FormatPercentDone
	//   DESCRIPTION
	//     Returns the percent done text
	//   INPUT
	//     nRead - The number of bytes read
	//     nTotal - The total number of bytes
	//     bShowAccumulated - Include the number of bytes read
	//   RETURN
	//     String 
	//=========================================================
	private String FormatPercentDone(long nRead, long nTotal, boolean bShowAccumulated)
	{
		String sRet = CString.LoadString("IDS_NOT_AVAILABLE");
		
		if(DEBUG_SHOW_BYTES)
		{
			//---------------------------------
			// Debug In Number of Bytes
			//---------------------------------
			
			sRet = String.format("%s of %s", nRead, nTotal);
		}
		else
		{
			// A total of zero or less leaves the not-available text, so a zero-byte file never
			// divides by zero.
			if(nTotal > 0)
			{
				String sTotal = CString.FormatNumOfBytesDouble(nTotal, false, 2);
				
				// The multiplication is done in float so the percentage keeps its fraction. For
				// example, 512 read of 2048 gives 25.0.
				float fPercentDone = ((nRead*100.0f)/(float)nTotal);
				String sPercentDone = CString.FormatFloat(fPercentDone, 2);
				
				if(bShowAccumulated)
				{
					sRet = String.format(CString.LoadString("IDS_FMT_PERCENT_DONE2"),
							sPercentDone,
							CString.FormatNumOfBytesDouble(nRead, false, 2),
							sTotal);
				}
				else
				{
					sRet = String.format(CString.LoadString("IDS_FMT_PERCENT_DONE"), sPercentDone, sTotal);
				}
			}
		}
		
		return sRet;
	}
	
	public String FormatStatusTxt()
	{
		final boolean bShowAccumulated = true;
		return FormatPercentDone(GetFileRead(), GetFileTotal(),bShowAccumulated);
	}
	
	public String FormatCompletionTxt()
	{
		String sRet = CString.LoadString("IDS_NOT_AVAILABLE");
		
		//---------------------------------
		// Calculate Remaining Bytes
		//---------------------------------
		
		long nRemainingBytes = GetOverallTotal() - GetOverallRead();
		// The resume offset is subtracted only when it fits, so the remaining count never goes
		// below zero this way. For example, total 1000, read 400 and resume 200 leave 400
		// remaining.
		if(GetResumeStartIndex() <= nRemainingBytes)
		{
			nRemainingBytes -= GetResumeStartIndex();
		}
		
		//---------------------------------
		// Calculate the estimated completion time
		//---------------------------------
		
		if(GetBytesPerSecond() > 0)
		{
			String sBytesPerSecond = CString.FormatBytesPerSecond(GetBytesPerSecond(),2);
			
			// Whole seconds are computed before scaling to milliseconds, so the fraction is
			// dropped. For example, 2500 bytes at 1000 per second gives 2000 ms, not 2500.
			long nEstimatedCompletionTimeInMillis = (nRemainingBytes / GetBytesPerSecond()) * 1000;
			String sEstComp = "00:00:00";
			
			if(nEstimatedCompletionTimeInMillis > 0)
			{
				// The hour field is not wrapped at 24, so long estimates show hours above 23. For
				// example, 3725000 ms shows 01:02:05.
				sEstComp = String.format("%02d:%02d:%02d",
						(nEstimatedCompletionTimeInMillis / (1000*60*60)),		// hour
						((nEstimatedCompletionTimeInMillis / (1000*60)) % 60),	// minute
						((nEstimatedCompletionTimeInMillis / 1000) % 60));		// second
			}
			
			sRet = String.format("%s (%s)", sEstComp, sBytesPerSecond);
		}
		
		return sRet;
	}

	public String FormatOverallTxt()
	{
		final boolean bShowAccumulated = true;
		return FormatPercentDone(GetOverallRead(), GetOverallTotal(),bShowAccumulated);
	}
	
	public int GetType()
	{
		int nRet = TRANSFER_TYPE_UNKNOWN;
		
		if(GetVisualMsg() != null)
		{
			// Any message that is not a download counts as an upload. UNKNOWN is returned only
			// when there is no message.
			if(GetVisualMsg().IsDownload())
			{
				nRet = TRANSFER_TYPE_DOWNLOAD;
			}
			else
			{
				nRet = TRANSFER_TYPE_UPLOAD;
			}
		}
   		
		return nRet;
	}
	
	public String FmtThreadStatus()
	{
		String sStatus = CString.LoadString("IDS_TRANSFER_RUNNING");
		
		switch(m_nThreadStatus)
		{
			case CTransferRow.STATUS_ERROR:
				sStatus = CString.LoadString("IDS_TRANSFER_ERROR");
				break;
			case CTransferRow.STATUS_DONE:
				sStatus = CString.LoadString("IDS_TRANSFER_COMPLETED");
				break;
			case CTransferRow.STATUS_QUESTION:
				sStatus = CString.LoadString("IDS_TRANSFER_CONFIRMING");
				break;
			case CTransferRow.STATUS_PAUSED:
				sStatus = CString.LoadString("IDS_TRANSFER_PAUSED");
				break;
			case CTransferRow.STATUS_STOPPED:
				sStatus = CString.LoadString("IDS_TRANSFER_STOPPED");
				break;
			case CTransferRow.STATUS_CANCELLED:
				sStatus = CString.LoadString("IDS_TRANSFER_CANCELLED");
				break;
			// STATUS_UNKNOWN and STATUS_RUNNING both fall through to here and show the transfer
			// direction.
			default:
				if(IsDownload())
				{
					sStatus = CString.LoadString("IDS_TRANSFER_DOWNLOADING");
				}
				else
				{
					sStatus = CString.LoadString("IDS_TRANSFER_UPLOADING");
				}
				break;
		}
		
		return sStatus;
	}
	
	public ImageIcon GetIconTransferStatus()
	{
		ImageIcon icoImage = null;
		
		if(com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP() != null)
		{
			icoImage = com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP().GetJarImage("TransferRunning.png");
			
			// STATUS_UNKNOWN has no case here, so it keeps the running icon set above. With no
			// application object the result is null.
			switch(m_nThreadStatus)
			{
				case CTransferRow.STATUS_ERROR:
					icoImage = com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP().GetJarImage("TransferError.png");
					break;
				case CTransferRow.STATUS_DONE:
					icoImage = com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP().GetJarImage("TransferDone.png");
					break;
				case CTransferRow.STATUS_QUESTION:
					icoImage = com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP().GetJarImage("TransferQuestion.png");
					break;
				case CTransferRow.STATUS_PAUSED:
					icoImage = com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP().GetJarImage("TransferPaused.png");
					break;
				case CTransferRow.STATUS_RUNNING:
					icoImage = com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP().GetJarImage("TransferRunning.png");
					break;
				case CTransferRow.STATUS_STOPPED:
					icoImage = com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP().GetJarImage("TransferStop.png");
					break;
				case CTransferRow.STATUS_CANCELLED:
					icoImage = com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP().GetJarImage("TransferCancelled.png");
					break;
			}
		}
		
		return icoImage;
	}
	
	//=========================================================
	// SetThreadStatus
	//   DESCRIPTION
	//     Set the status of the thread
	//   INPUT
	//     nThreadStatus - The status of the thread
	//   RETURN
	//     TRUE - The status has been changed
	//     FALSE - The status hasn't been changed
	//=========================================================
	public boolean SetThreadStatus(int nThreadStatus)
	{
		boolean bChanged = false;
		
		// Listeners are notified only on a real change, so setting the same status again fires
		// nothing.
		if(m_nThreadStatus != nThreadStatus)
		{
			m_nThreadStatus = nThreadStatus;
			bChanged = true;
			FireOnStatusChange();
		}
		
		return bChanged;
	}

	public int GetThreadStatus()
	{
		return m_nThreadStatus;
	}
	
	//=========================================================
	// GetFileRead
	//   DESCRIPTION
	//     Returns the number of bytes read
	//   INPUT
	//     None
	//   RETURN
	//     long 
	//=========================================================
	public long GetFileRead()
	{
		long lRet = 0;
		
		if(GetVisualMsg() != null)
		{
			lRet = GetVisualMsg().GetFileRead();
		}
		
		return lRet;
	}

	//=========================================================
	// GetFileTotal
	//   DESCRIPTION
	//     Returns the Total number of bytes for the source file
	//   INPUT
	//     None
	//   RETURN
	//     long 
	//=========================================================
	public long GetFileTotal()
	{
		long lRet = 0;
		
		if(GetVisualMsg() != null)
		{
			lRet = GetVisualMsg().GetFileTotal();
		}
		
		return lRet;
	}

	//=========================================================
	// GetOverallRead
	//   DESCRIPTION
	//     returns the overall bytes transfered
	//   INPUT
	//     None
	//   RETURN
	//     long 
	//=========================================================
	public long GetOverallRead()
	{
		long lRet = 0;
		
		if(GetVisualMsg() != null)
		{
			lRet = GetVisualMsg().GetOverallRead();
		}
		
		return lRet;
	}

	//=========================================================
	// GetOverallTotal
	//   DESCRIPTION
	//     Returns the total number of bytes that should be transfered
	//   INPUT
	//     None
	//   RETURN
	//     long 
	//=========================================================
	public long GetOverallTotal()
	{
		long lRet = 0;
		
		if(GetVisualMsg() != null)
		{
			lRet = GetVisualMsg().GetOverallTotal();
		}
		
		return lRet;
	}
	
	private long GetBytesPerSecond()
	{
		long lRet = 0;
		
		if(GetVisualMsg() != null)
		{
			lRet = GetVisualMsg().GetBytesPerSecond();
		}
		
		return lRet;
	}

	
	//=========================================================
	// GetPathIndex
	//   DESCRIPTION
	//     Return the Path Index of the row
	//   INPUT
	//     None
	//   RETURN
	//     int 
	//=========================================================
	public int GetPathIndex()
	{
		int nRet = 0;
		
		if(GetVisualMsg() != null)
		{
			nRet = GetVisualMsg().GetPathIndex();
		}
		
		return nRet;
	}
	
	//=========================================================
	// GetPathIndex
	//   DESCRIPTION
	//     Return the Path Index of the row
	//   INPUT
	//     bRemoveDirs - Passed on to the message's GetPathIndex
	//   RETURN
	//     int 
	//=========================================================
	public int GetPathIndex(boolean bRemoveDirs)
	{
		int nRet = 0;
		
		if(GetVisualMsg() != null)
		{
			nRet = GetVisualMsg().GetPathIndex(bRemoveDirs);
		}
		
		return nRet;
	}
	
	//=========================================================
	// GetFromPathSize
	//   DESCRIPTION
	//     Return the total number of items in the From Path
	//   INPUT
	//     None
	//   RETURN
	//     int 
	//=========================================================
	public int GetFromPathSize()
	{
		int nRet = 0;
		
		if(GetVisualMsg() != null)
		{
			nRet = GetVisualMsg().GetFromPathSize();
		}
		
		return nRet;
	}
	
	//=========================================================
	// GetFromPathSize
	//   DESCRIPTION
	//     Return the total number of items in the From Path
	//   INPUT
	//     bRemoveDirs - Passed on to the message's GetFromPathSize
	//   RETURN
	//     int 
	//=========================================================
	public int GetFromPathSize(boolean bRemoveDirs)
	{
		int nRet = 0;
		
		if(GetVisualMsg() != null)
		{
			nRet = GetVisualMsg().GetFromPathSize(bRemoveDirs);
		}
		
		return nRet;
	}
	
	public boolean IsDownload()
	{
		return (GetType() == TRANSFER_TYPE_DOWNLOAD);
	}

	public boolean IsUpload()
	{
		return (GetType() == TRANSFER_TYPE_UPLOAD);
	}
	
	//=========================================================
	// GetThread
	//   DESCRIPTION
	//     Returns a pointer to the thread (if possible)
	//   INPUT
	//     None
	//   RETURN
	//     CWorkerThread 
	//=========================================================
	public CWorkerThread GetThread()
	{
		CWorkerThread tThread = null;
		
		if((GetVisualMsg() != null) &&
		   (GetVisualMsg().GetThread() != null) &&
		   (GetVisualMsg().GetThread() instanceof CWorkerThread))
		{
			tThread = (CWorkerThread)GetVisualMsg().GetThread();
		}
		
		return tThread;
	}
	
	//=========================================================
	// UpdateData
	//   DESCRIPTION
	//     This function will update the data for the row
	//   INPUT
	//     rThreadMsg - The message to copy the data from
	//   RETURN
	//     boolean 
	//=========================================================
	public boolean UpdateData(CThreadMsgTransfer rThreadMsg)
	{
		boolean bChanged = false;
		
		// If either message is null, nothing is copied and the row is marked unchanged.
		if((GetVisualMsg() != null) && (rThreadMsg != null))
		{
			// Sync-folder messages are copied through their own Copy overload when both sides have
			// that type; otherwise the base copy is used.
			if((GetVisualMsg() instanceof com.zenbelio.fvjv.threads.remote.CThreadMsgSyncFoldersExecute) &&
			   (rThreadMsg instanceof com.zenbelio.fvjv.threads.remote.CThreadMsgSyncFoldersExecute))
			{
				if(((com.zenbelio.fvjv.threads.remote.CThreadMsgSyncFoldersExecute)GetVisualMsg()).Copy((com.zenbelio.fvjv.threads.remote.CThreadMsgSyncFoldersExecute)rThreadMsg, true))
				{
					bChanged = true;
				}
			}
			else
			{
				if(GetVisualMsg().Copy(rThreadMsg, true))
				{
					bChanged = true;
				}
			}
			
			// Once both messages are present, the row is always reported as changed, whatever the
			// copy returned, so the list repaints it.
			bChanged = true;
		}
		
		SetHasChanged(bChanged);
		return bChanged;
	}
	
	//=========================================================
	// HasChanged
	//   DESCRIPTION
	//     Return TRUE / FALSE if the data has changed and be updated in the list
	//   INPUT
	//     None
	//   RETURN
	//     boolean 
	//=========================================================
	public boolean HasChanged()
	{
		return m_bHasChanged;
	}
	
	public void SetHasChanged(boolean bHasChanged)
	{
		m_bHasChanged = bHasChanged;
	}
	
	//==========================================
	// Getters / Setters
	//==========================================
	
	private Vector<ITransferRowListener> GetTransferRowListeners()
	{
		return m_aTransferRowListeners;
	}
	
	//=========================================================
	// AddTransferRowListener
	//   DESCRIPTION
	//     This function will add the transfer row listener for the object
	//   INPUT
	//     rListener - The listener to add
	//   RETURN
	//     None
	//=========================================================
	public void AddTransferRowListener(ITransferRowListener rListener)
	{
		// The list is null after Clear, so adding or removing a listener is then silently ignored.
		if(GetTransferRowListeners() != null)
		{
			GetTransferRowListeners().add(rListener);
		}
	}
	
	//=========================================================
	// RemoveTransferRowListener
	//   DESCRIPTION
	//     Remove the Transfer row listener for the object
	//   INPUT
	//     rListener - The listener to remove
	//   RETURN
	//     None
	//=========================================================
	public void RemoveTransferRowListener(ITransferRowListener rListener)
	{
		if(GetTransferRowListeners() != null)
		{
			GetTransferRowListeners().remove(rListener);
		}
	}
	
	//=========================================================
	// FireOnStatusChange
	//   DESCRIPTION
	//     Fire off a status change event
	//   INPUT
	//     None
	//   RETURN
	//     None
	//=========================================================
	private void FireOnStatusChange()
	{
		CTransferRowEvent rEvent = new CTransferRowEvent(this);
		
		if(GetTransferRowListeners() != null)
		{
			//---------------------------------
			// Fire the event
			//---------------------------------
			
			for(Iterator<ITransferRowListener> itr = GetTransferRowListeners().iterator(); itr.hasNext();)
			{
				ITransferRowListener rListener = (ITransferRowListener)itr.next();
				
				if(rListener != null)
				{
					rListener.OnChangeStatus(rEvent);
				}
			}
		}
	}

	//=========================================================
	// ProcessNextItem
	//   DESCRIPTION
	//     Process the next item
	//   INPUT
	//     None
	//   RETURN
	//     None
	//=========================================================
	public void ProcessNextItem()
	{
		if(GetOriginalMsg() != null)
		{
			GetOriginalMsg().SetMoveToNextItem(true, true);
		}
	}

	//=========================================================
	// StopProcessing
	//   DESCRIPTION
	//     Stop the processing in the background thread
	//   INPUT
	//     None
	//   RETURN
	//     None
	//=========================================================
	public void StopProcessing()
	{
		if(GetOriginalMsg() != null)
		{
			GetOriginalMsg().Stop();
		}
	}
	
	public void ResumeProcessing()
	{
		// Only a paused transfer is resumed; any other status does nothing.
		switch(GetThreadStatus())
		{
			case CTransferRow.STATUS_PAUSED:
				if(GetOriginalMsg() != null)
				{
					GetOriginalMsg().OnResume();
				}
				break;
		}
	}
	
	//=========================================================
	// OnStopAtNextFile
	//   DESCRIPTION
	//     Toggle the stop at next item flag
	//   INPUT
	//     None
	//   RETURN
	//     None
	//=========================================================
	public void OnStopAtNextFile()
	{
		if(GetOriginalMsg() != null)
		{
			boolean bVal = GetOriginalMsg().GetStopAtNextItem();
			GetOriginalMsg().SetStopAtNextItem(!bVal);
		}
	}
	
	//=========================================================
	// GetStopAtNextItem
	//   DESCRIPTION
	//     Returns the stop at next item flag
	//   INPUT
	//     None
	//   RETURN
	//     boolean 
	//=========================================================
	public boolean GetStopAtNextItem()
	{
		boolean bVal = false;
		
		if(GetOriginalMsg() != null)
		{
			bVal = GetOriginalMsg().GetStopAtNextItem();
		}
		
		return bVal;
	}
	
	//==========================================
	// Events
	//==========================================
	
	public void processEvent(AWTEvent event)
	{
		if(event instanceof CRhinoEvent)
		{
			CRhinoEvent rEvent = (CRhinoEvent)event;
			boolean bUpdateData = false;
			
			switch(event.getID())
			{
				case 3005:
					if(rEvent.GetEventObj() instanceof CThreadMsgTransfer)
					{
						CThreadMsgTransfer rThreadMsg = (CThreadMsgTransfer)rEvent.GetEventObj();
						bUpdateData = true;
						
						//---------------------------------
						// Check the Error
						//---------------------------------
						
						int nErrorID = rThreadMsg.GetErrorID();
						switch(nErrorID)
						{
							// A paused report becomes STOPPED when stop-at-next-item was
							// requested, otherwise PAUSED.
							case 10:
								//---------------------------------
								// If we want to stop at the next
								//  item, then lets just go ahead and
								//  say we stopped, otherwise, it's
								//  paused
								//---------------------------------
								
								if(rThreadMsg.GetStopAtNextItem())
								{
									SetThreadStatus(CTransferRow.STATUS_STOPPED);
								}
								else
								{
									SetThreadStatus(CTransferRow.STATUS_PAUSED);
								}
								break;
							
							case 41:
								SetThreadStatus(CTransferRow.STATUS_QUESTION);
								break;
							// Every other error ID shows as an error status.
							default:
								SetThreadStatus(CTransferRow.STATUS_ERROR);
								break;
						}
					}
					break;
				case 3020:
					bUpdateData = true;
					SetThreadStatus(CTransferRow.STATUS_CANCELLED);
					break;
				case 3022:
					bUpdateData = true;
					SetThreadStatus(CTransferRow.STATUS_DONE);
					break;
				case 3021:
					bUpdateData = true;
					break;
				case 2902:
					bUpdateData = true;
					SetThreadStatus(CTransferRow.STATUS_RUNNING);
					break;
			}
			
			//---------------------------------
			// Update the status
			//---------------------------------
			
			if(rEvent.GetEventObj() instanceof CThreadMsgTransfer)
			{
				CThreadMsgTransfer rThreadMsg = (CThreadMsgTransfer)rEvent.GetEventObj();
				
				if(bUpdateData)
				{
					UpdateData(rThreadMsg);
				}
			}
		}
	}
	
	protected CThreadMsgTransfer GetOriginalMsg()
	{
		return m_OriginalMsg;
	}

	private void SetOriginalMsg(CThreadMsgTransfer rMsg)
	{
		this.m_OriginalMsg = rMsg;
	}

	//=========================================================
	// Clear
	//   DESCRIPTION
	//     Clear the object
	//   INPUT
	//     None
	//   RETURN
	//     None
	//=========================================================
	public void Clear()
	{
		// The worker thread is quit before the messages are dropped, because GetThread reaches it
		// through the visual message.
		if(GetThread() != null)
		{
			GetThread().Quit(true);
		}
		
		SetVisualMsg(null);
		SetOriginalMsg(null);
		
		if(m_aTransferRowListeners != null)
		{
			m_aTransferRowListeners.removeAllElements();
			m_aTransferRowListeners = null;
		}
	}
	
	//=========================================================
	// CancelTransfer
	//   DESCRIPTION
	//     Cancel the Transfer
	//   INPUT
	//     None
	//   RETURN
	//     None
	//=========================================================
	public void CancelTransfer()
	{
		// A transfer that is no longer running is only marked cancelled. A running one (RUNNING,
		// UNKNOWN or DONE) asks its worker thread to cancel, and the status then follows from the
		// thread's events.
		switch(GetThreadStatus())
		{
			case CTransferRow.STATUS_ERROR:
			case CTransferRow.STATUS_STOPPED:
			case CTransferRow.STATUS_PAUSED:
			case CTransferRow.STATUS_CANCELLED:
			case CTransferRow.STATUS_QUESTION:
				//---------------------------------
				// The thread is no longer running
				//---------------------------------
				
				SetThreadStatus(CTransferRow.STATUS_CANCELLED);
				break;
			default:
				//---------------------------------
				// The thread is running
				//---------------------------------
				
				if(GetThread() != null)
				{
					GetThread().Cancel();
				}
				break;
		}
	}
	
	public long GetResumeStartIndex()
	{
		long lRet = 0;
		
		if(GetVisualMsg() != null)
		{
			lRet = GetVisualMsg().GetResumeStartIndex();
		}
		
		return lRet;
	}
	
	public int GetNumOfThreads()
	{
		return m_nNumOfThreads;
	}
	
	public boolean SetNumOfThreads(int nNumOfThreads)
	{
		boolean bChanged = false;
		
		// Reports whether the value differed; nothing is notified.
		if(m_nNumOfThreads != nNumOfThreads)
		{
			bChanged = true;
			m_nNumOfThreads = nNumOfThreads;
		}
		
		return bChanged;
	}
}
