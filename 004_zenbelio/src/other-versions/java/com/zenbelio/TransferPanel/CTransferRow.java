/*
 * Models one row of a transfer panel around two transfer messages: a visual copy whose paths and
 * byte counters feed the displayed text and icon, and an original message that receives control
 * requests such as stop, resume, skip and stop-at-next-item. Progress arrives through
 * processEvent, which maps each event ID to a status with SetThreadStatus and then copies the
 * event's message into the visual copy with UpdateData. Status changes are pushed to registered
 * listeners. Every getter falls back to zero, null or an empty string when the visual message is
 * absent, as it is after Clear.
 */
package com.zenbelio.TransferPanel;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.threads.CWorkerThread;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;
import com.zenbelio.fvjv.threads.remote.CThreadMsgSyncFoldersExecute;

import java.awt.AWTEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;

public class CTransferRow {
	private static final boolean DEBUG = CMainFrame.DEBUG;
	private static final boolean DEBUG_SHOW_BYTES = DEBUG && false;

	public static final int TRANSFER_TYPE_UNKNOWN	= 0;
	public static final int TRANSFER_TYPE_DOWNLOAD	= 1;
	public static final int TRANSFER_TYPE_UPLOAD 	= 2;
	
	/**
	 * Status codes held in m_nThreadStatus; processEvent and CancelTransfer set them, and
	 * FmtThreadStatus and GetIconTransferStatus map each one to text and an icon.
	 */
	public static final int STATUS_UNKNOWN		= 0x00;	//unknown type
	public static final int STATUS_RUNNING		= 0x01;	//running
	public static final int STATUS_PAUSED		= 0x02;	//paused 
	public static final int STATUS_STOPPED		= 0x03;	//stopped
	public static final int STATUS_CANCELLED	= 0x04;	//cancelled
	public static final int STATUS_ERROR		= 0x05;	//error
	public static final int STATUS_QUESTION		= 0x06;	//waiting for a confirmation
	public static final int STATUS_DONE			= 0x07;	//done transferring

	/**
	 * Holds the result of the last UpdateData call, or whatever SetHasChanged last stored.
	 */
	private boolean					m_bHasChanged;
	/**
	 * Visual message: refreshed in place by UpdateData from event messages and read by every
	 * display getter; its thread is the one GetThread, Clear and CancelTransfer act on.
	 */
	private CThreadMsgTransfer 		m_rVisualMsg;
	/**
	 * Original message: control requests (next item, stop, resume, stop-at-next-item) go here
	 * rather than to the visual copy.
	 */
	private CThreadMsgTransfer 		m_OriginalMsg;
	private int						m_nThreadStatus;
	private Vector<ITransferRowListener>	m_aTransferRowListeners;
	/**
	 * Starts at 4 in InitVars; SetNumOfThreads accepts any value and only reports whether it
	 * differed.
	 */
	private int						m_nNumOfThreads;

	public CTransferRow(CThreadMsgTransfer rVisualMsg, CThreadMsgTransfer rOriginalMsg) {
		super();
		InitVars(rVisualMsg, rOriginalMsg);
	}
	private void InitVars(CThreadMsgTransfer rVisualMsg, CThreadMsgTransfer rOriginalMsg) {
		m_nThreadStatus = STATUS_UNKNOWN;
		m_aTransferRowListeners = new Vector<ITransferRowListener>();
		SetVisualMsg(rVisualMsg);
		SetOriginalMsg(rOriginalMsg);
		m_nNumOfThreads = 4;
	}
	protected CThreadMsgTransfer GetVisualMsg() {
		return m_rVisualMsg;
	}
	protected void SetVisualMsg(CThreadMsgTransfer rThreadMsg) {
		this.m_rVisualMsg = rThreadMsg;
	}
	/**
	 * Resolves the path at the message's current path index, so the result moves forward as the
	 * transfer advances through its items.
	 */
	public CPath GetFromPath() {
		CPath rPath = null;
		if (GetVisualMsg() != null) {
			rPath = GetVisualMsg().GetFromPath(GetVisualMsg().GetPathIndex());
		}
		return rPath;
	}
	public CPath GetToPath() {
		CPath rPath = null;
		if (GetVisualMsg() != null) {
			rPath = GetVisualMsg().GetToPath(GetVisualMsg().GetPathIndex());
		}
		return rPath;
	}
	public String GetDisplayName() {
		String sRet = "";
		CPath rFromPath = GetFromPath();
		if (rFromPath != null) {
			sRet = CString.GetFileName(rFromPath.GetPath());
		}
		return sRet;
	}
	/**
	 * Returns the not-available text when nTotal is zero or negative, which also avoids dividing
	 * by zero; otherwise the percentage is read * 100 / total, e.g. 512 of 2048 bytes gives 25.0.
	 */
	private String FormatPercentDone(long nRead, long nTotal, boolean bShowAccumulated) {
		String sRet = CString.LoadString("IDS_NOT_AVAILABLE");
		
		if (DEBUG_SHOW_BYTES) {
			// get read and total
			sRet = String.format("%s of %s", nRead, nTotal);
		} else {
			// proceed
			if (nTotal > 0) {
				// percent done formatter (for display later)

				String sTotal = CString.FormatNumOfBytesDouble(nTotal, false, 2);
				
				// get percent done
				float fPercentDone = (nRead * 100.0f / nTotal);
				// The accumulated format also shows the bytes read so far, so it takes three
				// arguments where the plain format takes two (percent and total).
				if (bShowAccumulated) {
					sRet = String.format(CString.LoadString("IDS_FMT_PERCENT_DONE2"), fPercentDone, CString.FormatNumOfBytesDouble(nRead, false, 2), sTotal);
				} else {
					sRet = String.format(CString.LoadString("IDS_FMT_PERCENT_DONE"), fPercentDone, sTotal);
				}
			}
		}
		
		return sRet;
	}
	public String FormatStatusTxt() {
		boolean bShowAccumulated = true;
		return FormatPercentDone(GetFileRead(), GetFileTotal(), bShowAccumulated);
	}
	/**
	 * Estimates remaining time from overall totals and the current rate; with no positive
	 * bytes-per-second rate the not-available text is returned.
	 */
	public String FormatCompletionTxt() {
		String sRet = CString.LoadString("IDS_NOT_AVAILABLE");
		
		// get remaining bytes
		long nRemainingBytes = GetOverallTotal() - GetOverallRead();
		
		// The resume offset is subtracted only when it does not exceed what remains, so the
		// remaining count cannot go negative here.
		if (GetResumeStartIndex() <= nRemainingBytes) { 
			// remaining bytes are just what we still have ahead of us
			nRemainingBytes -= GetResumeStartIndex();
		}

		// validate
		if (GetBytesPerSecond() > 0) {
			// format bytes/sec
			String sBytesPerSecond = CString.FormatBytesPerSecond(GetBytesPerSecond(), 2);
			
			// estimated completion
			long nEstimatedCompletionTimeInMillis = (nRemainingBytes / GetBytesPerSecond()) * 1000;
			// Integer division truncates to whole seconds before scaling to milliseconds, e.g.
			// 10,500,000 remaining bytes at 1,000,000 B/s gives 10 s, shown as "00:00:10"; hours
			// are not wrapped, so 100 hours prints as "100:00:00".
			String sEstComp = "00:00:00";
			if (nEstimatedCompletionTimeInMillis > 0) {
				sEstComp = String.format("%02d:%02d:%02d", 
					(nEstimatedCompletionTimeInMillis / (1000 * 60 * 60)),		// hours 
					((nEstimatedCompletionTimeInMillis / (1000 * 60)) % 60),	// minutes
					((nEstimatedCompletionTimeInMillis / 1000) % 60) 			// seconds								
					);
			}
			
			// estimated completion
			sRet = String.format("%s (%s)", 
					sEstComp, 
					sBytesPerSecond);
		}
		
		// done
		return sRet;
	}
	public String FormatOverallTxt() {
		boolean bShowAccumulated = true;
		return FormatPercentDone(GetOverallRead(), GetOverallTotal(), bShowAccumulated);
	}
	public int GetType() {
		int nRet = TRANSFER_TYPE_UNKNOWN;
		if (GetVisualMsg() != null) {
			if (GetVisualMsg().IsDownload()) {
				nRet = TRANSFER_TYPE_DOWNLOAD;
			} else {
				nRet = TRANSFER_TYPE_UPLOAD;
			}
		}
		return nRet;
	}
	/**
	 * STATUS_UNKNOWN and any unlisted code fall into the default branch, so a fresh row reads as
	 * downloading or uploading.
	 */
	public String FmtThreadStatus() {
		String sStatus = CString.LoadString("IDS_TRANSFER_RUNNING");
		switch (m_nThreadStatus) {
			case STATUS_ERROR:
				sStatus = CString.LoadString("IDS_TRANSFER_ERROR");
				break;
			case STATUS_RUNNING:
			default:
				if (this.IsDownload()) {
					sStatus = CString.LoadString("IDS_TRANSFER_DOWNLOADING");
				} else {
					sStatus = CString.LoadString("IDS_TRANSFER_UPLOADING");
				}
				break;

			case STATUS_STOPPED:
				sStatus = CString.LoadString("IDS_TRANSFER_STOPPED");
				break;
			case STATUS_PAUSED:
				sStatus = CString.LoadString("IDS_TRANSFER_PAUSED");
				break;
			case STATUS_CANCELLED:
				sStatus = CString.LoadString("IDS_TRANSFER_CANCELLED");
				break;
			case STATUS_QUESTION:
				sStatus = CString.LoadString("IDS_TRANSFER_CONFIRMING");
				break;

			case STATUS_DONE:
				sStatus = CString.LoadString("IDS_TRANSFER_COMPLETED");
				break;
		}
		return sStatus;
	}
	/**
	 * Returns null when no application frame exists; otherwise each status has its own image, and
	 * unknown codes use the running image.
	 */
	public ImageIcon GetIconTransferStatus() {
		ImageIcon icoImage = null;
		
		if (CMainFrame.GET_APP() != null) {
			// default
			icoImage = CMainFrame.GET_APP().GetJarImage("Running.png");
			
			// get icon based on status
			switch (m_nThreadStatus) {
				case STATUS_ERROR:
					icoImage = CMainFrame.GET_APP().GetJarImage("RunningError.png");
					break;
				case STATUS_PAUSED:
					icoImage = CMainFrame.GET_APP().GetJarImage("RunningPaused.png");
					break;
				case STATUS_CANCELLED:
					icoImage = CMainFrame.GET_APP().GetJarImage("RunningCancelled.png");
					break;
				case STATUS_STOPPED:
					icoImage = CMainFrame.GET_APP().GetJarImage("RunningStop.png");
					break;
				case STATUS_QUESTION:
					icoImage = CMainFrame.GET_APP().GetJarImage("RunningQuestion.png");
					break;

				case STATUS_DONE:
					icoImage = CMainFrame.GET_APP().GetJarImage("RunningDone.png");
					break;

				case STATUS_RUNNING:
				default:
					icoImage = CMainFrame.GET_APP().GetJarImage("Running.png");
					break;
			}
		}
		return icoImage;
	}
	/**
	 * Listeners fire only on an actual change, so repeated progress events with the same status
	 * cause no notifications.
	 */
	public boolean SetThreadStatus(int nThreadStatus) {
		boolean bChanged = false;
		if (m_nThreadStatus != nThreadStatus) {
			m_nThreadStatus = nThreadStatus;
			bChanged = true;
			
			// fire event
			FireOnStatusChange();
		}
		return bChanged;
	}
	public int GetThreadStatus() {
		return m_nThreadStatus;
	}
	/**
	 * Per-file counters, used by FormatStatusTxt; the overall counters below cover the whole
	 * transfer and feed FormatOverallTxt and FormatCompletionTxt.
	 */
	public long GetFileRead() {
		long lRet = 0L;
		if (GetVisualMsg() != null) {
			lRet = GetVisualMsg().GetFileRead();
		}
		return lRet;
	}
	public long GetFileTotal() {
		long lRet = 0L;
		if (GetVisualMsg() != null) {
			lRet = GetVisualMsg().GetFileTotal();
		}
		return lRet;
	}
	public long GetOverallRead() {
		long lRet = 0L;
		if (GetVisualMsg() != null) {
			lRet = GetVisualMsg().GetOverallRead();
		}
		return lRet;
	}
	public long GetOverallTotal() {
		long lRet = 0L;
		if (GetVisualMsg() != null) {
			lRet = GetVisualMsg().GetOverallTotal();
		}
		return lRet;
	}
	private long GetBytesPerSecond() {
		long lRet = 0L;
		if (GetVisualMsg() != null) {
			lRet = GetVisualMsg().GetBytesPerSecond();
		}
		return lRet;
	}
	public int GetPathIndex() {
		int nRet = 0;
		if (GetVisualMsg() != null) {
			nRet = GetVisualMsg().GetPathIndex();
		}
		return nRet;
	}
	public int GetPathIndex(boolean bRemoveDirs) {
		int nRet = 0;
		if (GetVisualMsg() != null) {
			nRet = GetVisualMsg().GetPathIndex(bRemoveDirs);
		}
		return nRet;
	}
	public int GetFromPathSize() {
		int nRet = 0;
		if (GetVisualMsg() != null) {
			nRet = GetVisualMsg().GetFromPathSize();
		}
		return nRet;
	}
	public int GetFromPathSize(boolean bRemoveDirs) {
		int nRet = 0;
		if (GetVisualMsg() != null) {
			nRet = GetVisualMsg().GetFromPathSize(bRemoveDirs);
		}
		return nRet;
	}
	public boolean IsDownload() {
		return (GetType() == TRANSFER_TYPE_DOWNLOAD);
	}
	public boolean IsUpload() {
		return (GetType() == TRANSFER_TYPE_UPLOAD);
	}
	public CWorkerThread GetThread() {
		CWorkerThread tThread = null;
		if ((GetVisualMsg() != null) && (GetVisualMsg().GetThread() != null) && (GetVisualMsg().GetThread() instanceof CWorkerThread)) {
			tThread = (CWorkerThread) GetVisualMsg().GetThread();
		}
		return tThread;
	}
	/**
	 * When both messages are sync-folder messages the cast selects the Copy overload for that
	 * type; otherwise the base Copy is used.
	 */
	public boolean UpdateData(CThreadMsgTransfer rThreadMsg) {
		boolean bChanged = false;

		if (GetVisualMsg() != null && rThreadMsg != null) {
			if ((GetVisualMsg() instanceof CThreadMsgSyncFoldersExecute) && (rThreadMsg instanceof CThreadMsgSyncFoldersExecute)) {
				if (((CThreadMsgSyncFoldersExecute) GetVisualMsg()).Copy((CThreadMsgSyncFoldersExecute) rThreadMsg, true)) {
					bChanged = true;
				}
			} else {
				if (GetVisualMsg().Copy(rThreadMsg, true)) {
					bChanged = true;
				}
			}
			bChanged = true;
		}
		SetHasChanged(bChanged);
		return bChanged;
	}
	public boolean HasChanged() {
		return m_bHasChanged;
	}
	public void SetHasChanged(boolean bHasChanged) {
		this.m_bHasChanged = bHasChanged;
	}
	private Vector<ITransferRowListener> GetTransferRowListeners() {
		return m_aTransferRowListeners;
	}
	public void AddTransferRowListener(ITransferRowListener rListener) {
		if (GetTransferRowListeners() != null) {
			GetTransferRowListeners().add(rListener);
		}
	}
	public void RemoveTransferRowListener(ITransferRowListener rListener) {
		if (GetTransferRowListeners() != null) {
			GetTransferRowListeners().remove(rListener);
		}
	}
	/**
	 * One event object is built per change and shared by all listeners.
	 */
	private void FireOnStatusChange() {
		CTransferRowEvent rEvent = new CTransferRowEvent(this);
		
		// notify
		if (GetTransferRowListeners() != null) {
			Iterator<ITransferRowListener> itr = GetTransferRowListeners().iterator();
			while (itr.hasNext()) {
				ITransferRowListener rListener = itr.next();
				if (rListener != null) {
					rListener.OnChangeStatus(rEvent);
				}
			}
		}
	}
	public void ProcessNextItem() {
		if (GetOriginalMsg() != null) {
			GetOriginalMsg().SetMoveToNextItem(true, true);
		}
	}
	public void StopProcessing() {
		if (GetOriginalMsg() != null) {
			GetOriginalMsg().Stop();
		}
	}
	/**
	 * Resume is forwarded only while the row shows paused, so resuming a stopped, cancelled or
	 * running row does nothing.
	 */
	public void ResumeProcessing() {
		if (GetThreadStatus() == STATUS_PAUSED) {
			if (GetOriginalMsg() != null) {
				GetOriginalMsg().OnResume();
			}
		}
	}
	/**
	 * Toggles the flag; calling it twice restores the previous setting.
	 */
	public void OnStopAtNextFile() {
		if (GetOriginalMsg() != null) {
			boolean bVal = GetOriginalMsg().GetStopAtNextItem();
			GetOriginalMsg().SetStopAtNextItem(!bVal);
		}
	}
	public boolean GetStopAtNextItem() {
		boolean bVal = false;
		if (GetOriginalMsg() != null) {
			bVal = GetOriginalMsg().GetStopAtNextItem();
		}
		return bVal;
	}
	/**
	 * Non-CRhinoEvent events and unlisted IDs leave status and data untouched.
	 */
	public void processEvent(AWTEvent event) {
		int nErrorID;
		if (event instanceof CRhinoEvent) {
			CRhinoEvent rEvent = (CRhinoEvent) event;
			CThreadMsgTransfer rThreadMsg;
			boolean bUpdateData = false;

			// update status based on event
			switch (event.getID()) {
				case 3005: // error
					if (rEvent.GetEventObj() instanceof CThreadMsgTransfer) {
						rThreadMsg = (CThreadMsgTransfer) rEvent.GetEventObj();
						
						// update data
						bUpdateData = true;
	
						// get ID
						nErrorID = rThreadMsg.GetErrorID();
						
						// handle each error
						switch (nErrorID) {
							// A pause is shown as stopped when stop-at-next-item was requested, so
							// the user sees the transfer halted on purpose rather than suspended.
							case 10: // paused
								
								// check if stop should be considerd
								if (rThreadMsg.GetStopAtNextItem()) { // was selected to stop at next item
									SetThreadStatus(CTransferRow.STATUS_STOPPED);
								} else { // wasn't selected to stop at next item - it's a regular pause
									SetThreadStatus(CTransferRow.STATUS_PAUSED);
								}
								break;
							case 41: // waiting for a confirmation
								SetThreadStatus(CTransferRow.STATUS_QUESTION);
								break;
							default:	
								// set to error
								SetThreadStatus(CTransferRow.STATUS_ERROR);
								break;
						}
					}	
					break; 
				// This event only refreshes data; the paused status itself comes from the error
				// event's code 10.
				case 3021: // paused
					bUpdateData = true;
					break;
				case 2902: // progress
					bUpdateData = true;
					SetThreadStatus(STATUS_RUNNING);
					break;
				case 3020: // cancelled
					bUpdateData = true;
					SetThreadStatus(STATUS_CANCELLED);
					break;
				case 3022: // terminated
					bUpdateData = true;
					SetThreadStatus(STATUS_DONE);
					break;
			}	
			
			// get data
			if (rEvent.GetEventObj() instanceof CThreadMsgTransfer) {
				// Data is copied after SetThreadStatus, so listeners notified by a status change
				// still see the previous counters.
				rThreadMsg = (CThreadMsgTransfer) rEvent.GetEventObj();
				
				// update
				if (bUpdateData) {
					UpdateData(rThreadMsg);
				}
			}
		}
	}
	protected CThreadMsgTransfer GetOriginalMsg() {
		return m_OriginalMsg;
	}
	private void SetOriginalMsg(CThreadMsgTransfer rMsg) {
		m_OriginalMsg = rMsg;
	}
	/**
	 * Quits the worker thread first, then drops both messages and the listeners; afterwards
	 * getters return defaults and status changes notify nobody, because each access checks for
	 * null.
	 */
	public void Clear() {
		// sanity check
		if (GetThread() != null) {
			// quit
			GetThread().Quit(true);
		}

		// remove messages
		SetVisualMsg(null);
		SetOriginalMsg(null);
		
		// remove listeners
		if (m_aTransferRowListeners != null) {
			m_aTransferRowListeners.removeAllElements();
			m_aTransferRowListeners = null;
		}
	}
	/**
	 * When the row is paused, stopped, cancelled, errored or waiting for confirmation, the status
	 * is set to cancelled directly; in running, done or unknown states the cancel is sent to the
	 * worker thread instead, and the cancelled status arrives later through processEvent.
	 */
	public void CancelTransfer() {
		// get status
		switch (GetThreadStatus()) {
			case STATUS_PAUSED:
			case STATUS_STOPPED:
			case STATUS_CANCELLED:
			case STATUS_ERROR:
			case STATUS_QUESTION:
				// no actual thread was running (was paused or stopped) - manually set to cancelled
				SetThreadStatus(STATUS_CANCELLED);
				break;
				
			default:
				// regular cancellation - means we have a thread
				// sanity check
				if (GetThread() != null) {
					// cancel
					GetThread().Cancel();
				}
				break;
		}
	}
	public long GetResumeStartIndex() {
		long lRet = 0L;
		if (GetVisualMsg() != null) {
			lRet = GetVisualMsg().GetResumeStartIndex();
		}
		return lRet;
	}
	public int GetNumOfThreads() {
		return m_nNumOfThreads;
	}
	/**
	 * Returns true only when the stored count changes.
	 */
	public boolean SetNumOfThreads(int nNumOfThreads) {
		boolean bChanged = false;
		
		// validate
		if (m_nNumOfThreads != nNumOfThreads) {
			bChanged = true;
			m_nNumOfThreads = nNumOfThreads;
		}
		
		// done
		return bChanged;
	}
}
