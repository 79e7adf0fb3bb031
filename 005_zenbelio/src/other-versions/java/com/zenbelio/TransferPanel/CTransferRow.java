package com.zenbelio.TransferPanel;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.threads.CWorkerThread;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsgTransfer;

import java.awt.AWTEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * One row of the transfer table: it reads progress from the visual message and sends control
 * requests to the original message.
 */
public class CTransferRow 
{
	private static final boolean DEBUG = CMainFrame.DEBUG; 
	/**
	 * Assigned in the static block; while it is false, percentages are shown instead of raw byte
	 * counts.
	 */
	private static final boolean DEBUG_SHOW_BYTES;
	
	//constants for the type of transfer
	public static final int TRANSFER_TYPE_UNKNOWN 	= 0x00;
	public static final int TRANSFER_TYPE_DOWNLOAD 	= 0x01;
	public static final int TRANSFER_TYPE_UPLOAD	= 0x02;
		
	//constants for the status of the transfer
	public static final int	STATUS_UNKNOWN			= 0x00;
	public static final int	STATUS_RUNNING			= 0x01;	//default status
	public static final int	STATUS_PAUSED			= 0x02;
	public static final int	STATUS_STOPPED			= 0x03;
	public static final int	STATUS_CANCELLED		= 0x04;
	public static final int	STATUS_ERROR			= 0x05;
	public static final int	STATUS_QUESTION			= 0x06;	//waiting for answer
	public static final int	STATUS_DONE				= 0x07;
	
	
	static 
	{
		if(DEBUG)
		{
		}
		
		DEBUG_SHOW_BYTES = false;
	}
	
	/*transfer information*/
	private boolean m_bHasChanged;
	
	/**
	 * All display getters read this message and return 0, null or "" while it is null.
	 */
	private CThreadMsgTransfer m_rVisualMsg;		//it is reporting the information from here (updated regularly)
	/**
	 * Control calls such as stop, resume and skip go to this message, not to the visual one.
	 */
	private CThreadMsgTransfer m_OriginalMsg;	//this is the orginal thread message
	
	/*row data*/
	private int m_nThreadStatus;	
	
	/*Event listeners listening to events happening in this row*/
	private Vector<ITransferRowListener> m_aTransferRowListeners;
	
	/**
	 * Status starts as STATUS_UNKNOWN, which displays as downloading or uploading until an event
	 * sets it.
	 */
	public CTransferRow(CThreadMsgTransfer rVisualMsg, CThreadMsgTransfer rOriginalMsg)
	{
		InitVars(rVisualMsg, rOriginalMsg);
	}
	
	private void InitVars(CThreadMsgTransfer rVisualMsg, CThreadMsgTransfer rOriginalMsg)
	{
		m_nThreadStatus		= STATUS_UNKNOWN;
		
		m_aTransferRowListeners = new Vector<ITransferRowListener>();
		
		SetVisualMsg(rVisualMsg);
		SetOriginalMsg(rOriginalMsg);
		
	}
	
	protected CThreadMsgTransfer GetVisualMsg()
	{
		return m_rVisualMsg;
	}
	
	protected void SetVisualMsg(CThreadMsgTransfer rThreadMsg)
	{
		m_rVisualMsg = rThreadMsg;
	}
	
	/**
	 * Function:		GetFromPath()
	 * @return The path where we transfer from (e.g. "C:\Temp\HelloWorld.txt")
	 */
	public CPath GetFromPath()
	{
		CPath rPath = null;
		
		if(this.GetVisualMsg() != null)
		{
			rPath = this.GetVisualMsg().GetFromPath(this.GetVisualMsg().GetPathIndex());
		}
		
		return rPath;
	}
	
	/**
	 * Function: GetToPath()
	 * @return The path where we transfer to (e.g "/home/user/HelloWorld.txt")
	 */
	public CPath GetToPath()
	{
		CPath rPath = null;
		
		if(this.GetVisualMsg() != null)
		{
			rPath = this.GetVisualMsg().GetToPath(this.GetVisualMsg().GetPathIndex());
		}
				
		return rPath;
	}
	
	public String GetDisplayName()
	{
		String sRet = "";
		
		CPath rFromPath = this.GetFromPath();
		
		if(rFromPath != null)
		{
			sRet = CString.GetFileName(rFromPath.GetPath()); 
		}
		
		return sRet;
	}
	
	/**
	 * Returns the not-available text when nTotal is 0 or less, which also keeps the division from
	 * dividing by zero.
	 */
	private String FormatPercentDone(long nRead, long nTotal, boolean bShowAccumulated)
	{
		String sRet = CString.LoadString("IDS_NOT_AVAILABLE");
		
		if(DEBUG_SHOW_BYTES)
		{
			sRet = String.format("%s of %s", nRead, nTotal);
		}
		else
		{
			if(nTotal > 0)
			{
				String sTotal 		= CString.FormatNumOfBytes(nTotal, false);
				// Integer percentage that rounds down, e.g. 512 of 2048 bytes gives 25; nRead *
				// 100 overflows only near Long.MAX_VALUE / 100.
				long nPercentDone 	= (nRead * 100) / nTotal;
				
				if(bShowAccumulated)
				{
					sRet = String.format(CString.LoadString("IDS_FMT_PERCENT_DONE2"), nPercentDone, CString.FormatNumOfBytes(nRead, false), sTotal);
				}
				else
				{
					sRet = String.format(CString.LoadString("IDS_FMT_PERCENT_DONE"), nPercentDone, sTotal);
				}				
			}			
		}		
		
		return sRet;
	}
	
	/**
	 * Function:		FormatStatusTxt()
	 * 
	 * @return Returns a percentage of how much has been downloaded (relative to the current file).
	 */
	public String FormatStatusTxt()
	{
		boolean bShowAccumulated = true;		//currently we always show accumulated text
		
		return FormatPercentDone(this.GetFileRead(), this.GetFileTotal(), bShowAccumulated);		
	}
	
	/**
	 * Function:		FormatCompletionTxt()
	 * @return Returns the estimated completion time and bytes per second.
	 * Currently this is formatted as "00:00:00 (185.83 KB/s)"
	 */
	public String FormatCompletionTxt()
	{
		String sRet = CString.LoadString("IDS_NOT_AVAILABLE");
		
		//first figure out how many more bytes we have to read
		long nRemainingBytes = this.GetOverallTotal() - this.GetOverallRead();
		
		//if the resume index is set we have to subtract this from our total remaining bytes to get
		//the right completion time
		if(this.GetResumeStartIndex() <= nRemainingBytes)
		{
			nRemainingBytes -= this.GetResumeStartIndex();
		}
		
		// Zero speed gives the not-available text instead of dividing by zero.
		if(this.GetBytesPerSecond() > 0)
		{
			String sBytesPerSecond = 	CString.FormatBytesPerSecond(this.GetBytesPerSecond());
			// Divides before multiplying, so the estimate is in whole seconds, e.g. 1000 bytes at
			// 300 B/s gives 3 and then 3000 ms.
			long nEstimatedCompletionTimeInMillis = nRemainingBytes / this.GetBytesPerSecond() * 1000;
			
			String sEstComp = "00:00:00";			
			// Hours are not wrapped at 24, so a long estimate shows as, for example, 30:00:00.
			if(nEstimatedCompletionTimeInMillis > 0)
			{
				sEstComp = String.format("%02d:%02d:%02d", 
						(nEstimatedCompletionTimeInMillis / (1000 * 60 * 60)), 	//hours
						(nEstimatedCompletionTimeInMillis / (1000 * 60) % 60),	//mins
						(nEstimatedCompletionTimeInMillis / 1000 % 60));	//seconds
				
			}
			
			
			sRet = String.format("%s (%s)", sEstComp, sBytesPerSecond);
		}
		
		return sRet;
	}
	
	/**
	 * Function:		FormatOverallTxt()
	 * 
	 * @return Returns a percentage of how much has been downloaded (relative to the entire transfer queue)
	 */
	public String FormatOverallTxt()
	{
		boolean bShowAccumulated = true;		//currently we always show accumulated text
		return FormatPercentDone(this.GetOverallRead(), this.GetOverallTotal(), bShowAccumulated);
	}
	
	/**
	 * Function:		GetType()
	 * @return Returns the type of transfer (upload or download)as an enum int.
	 * @see TRANSFER_TYPE_DOWNLOAD, TRANSFER_TYPE_UPLOAD
	 */
	public int GetType()
	{
		int nRet = TRANSFER_TYPE_UNKNOWN;
		
		if(this.GetVisualMsg() != null)
		{
			if(this.GetVisualMsg().IsDownload())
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
		String sStatus  = CString.LoadString("IDS_TRANSFER_RUNNING");
		
		//based on the thread status we can adjust this text further
		switch(m_nThreadStatus)
		{		
		case STATUS_PAUSED:
			sStatus = CString.LoadString("IDS_TRANSFER_PAUSED");
			break;
		case STATUS_STOPPED:
			sStatus = CString.LoadString("IDS_TRANSFER_STOPPED");
			break;
		case STATUS_CANCELLED:
			sStatus = CString.LoadString("IDS_TRANSFER_CANCELLED");
			break;
		case STATUS_ERROR:
			sStatus = CString.LoadString("IDS_TRANSFER_ERROR");
			break;
		case STATUS_QUESTION:
			sStatus = CString.LoadString("IDS_TRANSFER_CONFIRMING");
			break;
		case STATUS_DONE:
			sStatus = CString.LoadString("IDS_TRANSFER_COMPLETED");
			break;
		// Covers STATUS_RUNNING and STATUS_UNKNOWN, and any other value.
		default:
			if(this.IsDownload())
				sStatus = CString.LoadString("IDS_TRANSFER_DOWNLOADING");
			else
				sStatus = CString.LoadString("IDS_TRANSFER_UPLOADING");
			break;
		}
		
		return sStatus;
	}
	
	/**
	 * Returns null while the application frame is not available.
	 */
	public ImageIcon GetIconTransferStatus()
	{
		ImageIcon icoImage = null;
		if(CMainFrame.GET_APP() != null)
		{	
			icoImage = CMainFrame.GET_APP().GetJarImage("Running.png");
			//based on the thread status we can adjust this icon
			switch(m_nThreadStatus)
			{		
			case STATUS_PAUSED:
				icoImage = CMainFrame.GET_APP().GetJarImage("RunningPaused.png");
				break;
			case STATUS_STOPPED:
				icoImage = CMainFrame.GET_APP().GetJarImage("RunningStop.png");
				break;
							
			case STATUS_CANCELLED:
				icoImage = CMainFrame.GET_APP().GetJarImage("RunningCancelled.png");
				break;
			case STATUS_ERROR:
				icoImage = CMainFrame.GET_APP().GetJarImage("RunningError.png");
				break;
			case STATUS_QUESTION:
				icoImage = CMainFrame.GET_APP().GetJarImage("RunningQuestion.png");
				break;
			case STATUS_DONE:
				icoImage = CMainFrame.GET_APP().GetJarImage("RunningDone.png");
				break;
			default:
				icoImage = CMainFrame.GET_APP().GetJarImage("Running.png");
				break;
			}
		}
		
		return icoImage;
	}
	
	/**
	 * Listeners are notified only when the value really changes, so setting the same status twice
	 * fires nothing.
	 */
	public boolean SetThreadStatus(int nThreadStatus)
	{
		boolean bChanged = false;
		
		if(m_nThreadStatus != nThreadStatus)
		{
			m_nThreadStatus = nThreadStatus;
			bChanged = true;
			
			FireOnStatusChange();
		}	
		
		return bChanged;
	}	
	
	/**
	 * Function
	 * @return nThreadStatus - Returns the status of this thread (pause, cancelled etc) as an status enum int constant
	 * @see #STATUS_CANCELLED
	 * @see #STATUS_ERROR
	 * @see #STATUS_PAUSED
	 * @see #STATUS_QUESTION
	 * @see #STATUS_RUNNING
	 * @see #STATUS_STOPPED
	 * @see #STATUS_UNKNOWN
	 */
	public int GetThreadStatus()
	{
		return m_nThreadStatus;
	}

	public long GetFileRead() 
	{
		long lRet = 0;
		if(this.GetVisualMsg() != null)
			lRet = this.GetVisualMsg().GetFileRead();
		
		return lRet;
	}

	public long GetFileTotal() 
	{
		long lRet = 0;
		if(this.GetVisualMsg() != null)
			lRet = this.GetVisualMsg().GetFileTotal();
		
		return lRet;
		
	}

	public long GetOverallRead() 
	{
		long lRet = 0;
		if(this.GetVisualMsg() != null)
			lRet = this.GetVisualMsg().GetOverallRead();
		
		return lRet;
	}

	public long GetOverallTotal() 
	{
		long lRet = 0;
		if(this.GetVisualMsg() != null)
			lRet = this.GetVisualMsg().GetOverallTotal();		
		
		return lRet;
	}
	
	private long GetBytesPerSecond()
	{
		long lRet = 0;
		if(this.GetVisualMsg() != null)
			lRet = this.GetVisualMsg().GetBytesPerSecond();		
		
		return lRet;
	}
	
	public int GetPathIndex()
	{
		int nRet = 0;
		
		if(this.GetVisualMsg() != null)
			nRet = this.GetVisualMsg().GetPathIndex();
		
		return nRet;
	}
	
	public int GetPathIndex(boolean bRemoveDirs)
	{
		int nRet = 0;
		
		if(this.GetVisualMsg() != null)
			nRet = this.GetVisualMsg().GetPathIndex(bRemoveDirs);
		
		return nRet;
	}
	
	
	public int GetFromPathSize()
	{
		int nRet = 0;
		
		if(this.GetVisualMsg() != null)
			nRet = this.GetVisualMsg().GetFromPathSize();
		
		return nRet;
	}
	
	public int GetFromPathSize(boolean bRemoveDirs)
	{
		int nRet = 0;
		
		if(this.GetVisualMsg() != null)
			nRet = this.GetVisualMsg().GetFromPathSize(bRemoveDirs);
		
		return nRet;
	}
	
	public boolean IsDownload()
	{
		return (this.GetType() == TRANSFER_TYPE_DOWNLOAD);			
	}
	
	public boolean IsUpload()
	{
		return (this.GetType() == TRANSFER_TYPE_UPLOAD);				
	}
	
	/**
	 * Function:		GetThread()
	 * 
	 * @return Returns the thread encapsulated in the thread message.
	 */
	public CWorkerThread GetThread()
	{		
		CWorkerThread tThread = null;
			
		if(this.GetVisualMsg() != null && this.GetVisualMsg().GetThread() != null && this.GetVisualMsg().GetThread() instanceof CWorkerThread)
			tThread = (CWorkerThread) this.GetVisualMsg().GetThread();
		
		return tThread;
	}
	
	/**
	 * Function:		UpdateData()
	 * Copies the given thread message into the visual message.
	 * @return Returns TRUE if the row was updated.
	 */
	public boolean UpdateData(CThreadMsgTransfer rThreadMsg)
	{
		boolean bChanged = false;
		
		if(this.GetVisualMsg() != null && rThreadMsg != null)
		{
			if(this.GetVisualMsg().Copy(rThreadMsg, true))
				bChanged = true;			
			
			bChanged = true;			
		}
		
		this.SetHasChanged(bChanged);
		
		return bChanged;
	}
	
	/**
	 * Function:		HasChanged()
	 * @return Returns TRUE if any data has changed.
	 */
	public boolean HasChanged()
	{
		return m_bHasChanged;
	}
	
	public void SetHasChanged(boolean bHasChanged)
	{
		m_bHasChanged = bHasChanged;
	}
	
	/**
	 * Function: GetTransferRowListeners()
	 * @return Returns the collection of ITransferRowListener
	 */
	private Vector<ITransferRowListener> GetTransferRowListeners()
	{
		return m_aTransferRowListeners;
	}
	
	/**
	 * Function:		AddTransferRowListener()
	 * Adds a transfer listener. The listener will be informed about any changes to this row (e.g. status change)
	 * @param rListener - The listener to be added
	 */
	public void AddTransferRowListener(ITransferRowListener rListener)
	{
		if(GetTransferRowListeners() != null)
		{
			GetTransferRowListeners().add(rListener);
		}
	}
	
	/**
	 * Function:		RemoveTransferRowListener()
	 * Removes a transfer listener from the collection
	 * @param rListener - The listener to be removed
	 */
	public void RemoveTransferRowListener(ITransferRowListener rListener)
	{
		if(GetTransferRowListeners() != null)
			GetTransferRowListeners().remove(rListener);
	}
	
	/**
	 * Listeners run on the calling thread in the order they were added, and null entries are
	 * skipped.
	 */
	private void FireOnStatusChange()
	{
		CTransferRowEvent rEvent = new CTransferRowEvent(this);
		
		//send it to the listeners, if we have any
		if(GetTransferRowListeners() != null)
		{
			//go through all the listeners informing them of this event
			Iterator<ITransferRowListener> itr = GetTransferRowListeners().iterator();
			while(itr.hasNext()) 
			{
				ITransferRowListener rListener = itr.next();
				
				if(rListener != null)
				{
					//process the event
					rListener.OnChangeStatus(rEvent);			
				}		
			}
		}
		
	}
	
	
	/**
	 * Function:		ProcessNextItem()
	 * Moves the thread to the next item to be processed. (e.g. for directory transfers it will move
	 * 	to the next file in the tree structure, for batch transfers it adjust its eye on the selected
	 * files to transfer.
	 */
	public void ProcessNextItem()
	{
		if(this.GetOriginalMsg() != null)
			this.GetOriginalMsg().SetMoveToNextItem(true, true);
	}
	
	
	/**
	 * Function:		StopProcessing()
	 * Informs the thread to stop processing.
	 */
	public void StopProcessing()
	{
		if(this.GetOriginalMsg() != null)
			this.GetOriginalMsg().Stop();		
	}
	
	/**
	 * Function:		ResumeProcessing()
	 * Starts the thread again if it is paused.
	 */
	public void ResumeProcessing()
	{
		// Does nothing in any state other than PAUSED.
		if(this.GetThreadStatus() == CTransferRow.STATUS_PAUSED)
		{
			if(this.GetOriginalMsg() != null)
			{
				this.GetOriginalMsg().OnResume();
			}
		}
	}
	
	/**	 
	 * Function:		OnStopAtNextFile()
	 * Toggles whether the thread stops at the next item.
	 */
	public void OnStopAtNextFile()
	{
		if(this.GetOriginalMsg() != null)
		{	
			boolean bVal = this.GetOriginalMsg().GetStopAtNextItem(); 
			this.GetOriginalMsg().SetStopAtNextItem(!bVal);
		}		
	} 
	
	public boolean GetStopAtNextItem()
	{
		boolean bVal = false;
		if(this.GetOriginalMsg() != null)
		{	
			bVal = this.GetOriginalMsg().GetStopAtNextItem();
		}
		return bVal;
	} 
	
	
	//needed here because of the event processing
	public void processEvent(AWTEvent event)
	{
		if (event instanceof CRhinoEvent)
		{
			CRhinoEvent rEvent = (CRhinoEvent) event;

			boolean bUpdateData = false;
			switch (event.getID())
			{
				// After the status switch, the event object is copied into the visual message when
				// it is a CThreadMsgTransfer and bUpdateData is set.
				case 2902:	//thread started
					bUpdateData = true;
					
					this.SetThreadStatus(STATUS_RUNNING);
									
					break;
					
				case 3005:
					
					//we are receiving a message from the thread
					//so update the status
					if(rEvent.GetEventObj() instanceof CThreadMsgTransfer)
					{
						CThreadMsgTransfer rThreadMsg = (CThreadMsgTransfer) rEvent.GetEventObj();
	
						//cause updates every time we receive a note from the thread 
						bUpdateData = true;
										
						int nErrorID = rThreadMsg.GetErrorID();
						
						switch(nErrorID)
						{
							// A pause that comes with stop-at-next-item set is shown as stopped
							// instead of paused.
							case 10:	//paused
								
								//check if our thread was stopped only after it 
								if(rThreadMsg.GetStopAtNextItem())
								{
									this.SetThreadStatus(CTransferRow.STATUS_STOPPED);
								}
								else
								{
									this.SetThreadStatus(CTransferRow.STATUS_PAUSED);
								}
																
								break;
								
							case 41:	//confirmation required
								this.SetThreadStatus(CTransferRow.STATUS_QUESTION);
								break;
								
							// Every error ID other than the two handled above is shown as an
							// error.
							default:
								
								//if anything else happens
								//set it to STATUS_ERROR
								this.SetThreadStatus(CTransferRow.STATUS_ERROR);
								break;
						}					
					}			
					break;
					
				case 3020:	//cancelled
										
					bUpdateData = true;
					this.SetThreadStatus(CTransferRow.STATUS_CANCELLED);
					
					break;

				// Refreshes the data without changing the status.
				case 3021:

					bUpdateData = true;
				
					break;
					
				case 3022:	//completed
					
					bUpdateData = true;
					this.SetThreadStatus(CTransferRow.STATUS_DONE);
				
					break;
				default:
					break;
			}

			//get the thread msg if available
			if(rEvent.GetEventObj() instanceof CThreadMsgTransfer)
			{
				CThreadMsgTransfer rThreadMsg = (CThreadMsgTransfer) rEvent.GetEventObj();
				
				if(bUpdateData)
					this.UpdateData(rThreadMsg);
			}
		}
	}
	
	private CThreadMsgTransfer GetOriginalMsg() 
	{
		return m_OriginalMsg;
	}

	private void SetOriginalMsg(CThreadMsgTransfer rMsg)
	{
		m_OriginalMsg = rMsg;
	}
	
	/**
	 * Function:		Clear()
	 * Cleans up resources used by this object
	 */
	public void Clear()
	{		
		/*cleanup threads if any*/
		if(this.GetThread() != null)
		{
			this.GetThread().Quit(true);
		}
		
		/*cleanup thread messages*/
		this.SetVisualMsg(null);
		this.SetOriginalMsg(null);
		
		if(m_aTransferRowListeners != null)
		{
			m_aTransferRowListeners.removeAllElements();
			m_aTransferRowListeners = null;
		}	
	}

	/**
	 * For rows already idle, only the status is set here; a running thread is asked to cancel and
	 * reports back through an event.
	 */
	public void CancelTransfer() 
	{
		switch(this.GetThreadStatus())
		{
			case CTransferRow.STATUS_CANCELLED:		
			case CTransferRow.STATUS_STOPPED:
			case CTransferRow.STATUS_PAUSED:	
			case CTransferRow.STATUS_QUESTION:
			case CTransferRow.STATUS_ERROR:
			
				this.SetThreadStatus(CTransferRow.STATUS_CANCELLED);
				break;
				
			default:

				// With no thread, a running row keeps its status unchanged.
				if(this.GetThread() != null)
				{
					this.GetThread().Cancel();					
					break;
				}
				
		}			
	}
	
	/**
	 * Function:		GetResumeStartIndex()
	 * @return Returns the bytes the threads resume index is set to
	 */
	public long GetResumeStartIndex() 
	{		
		long lRet = 0;
		if(this.GetVisualMsg() != null)
			lRet = this.GetVisualMsg().GetResumeStartIndex();
		
		return lRet;
	}

}
