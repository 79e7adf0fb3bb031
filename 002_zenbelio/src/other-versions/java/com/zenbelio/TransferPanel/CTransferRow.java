/*
 * Wraps one transfer job as a row of the transfer table, backed by two transfer messages. The
 * visual message is what the row reads progress, paths and counts from, and the original message
 * is where control calls (skip, stop, resume, stop-at-next) are sent. Worker-thread events arrive
 * through processEvent, which maps event and error IDs to a status code and then copies the
 * event's message into the visual message through UpdateData. Status changes go through
 * SetThreadStatus, which notifies the registered listeners only when the value really differs.
 * After Clear, the message-backed getters return their zero, null or empty defaults.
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

public class CTransferRow
{
    /**
     * Mirrors the main frame's debug switch and is used only to choose DEBUG_SHOW_BYTES.
     */
    private static final boolean DEBUG = CMainFrame.DEBUG;
    /**
     * Assigned in the static block below; when true, FormatPercentDone prints raw "read of total"
     * byte counts instead of a localized percentage.
     */
    private static final boolean DEBUG_SHOW_BYTES;
    static
    {
        if (DEBUG) DEBUG_SHOW_BYTES = false;
        else DEBUG_SHOW_BYTES = false;
    }

    /**
     * Returned by GetType; UNKNOWN appears only when there is no visual message.
     */
    public static final int TRANSFER_TYPE_UNKNOWN = 0;
    public static final int TRANSFER_TYPE_DOWNLOAD = 1;
    public static final int TRANSFER_TYPE_UPLOAD = 2;

    /**
     * Codes held in m_nThreadStatus, which FmtThreadStatus and GetIconTransferStatus map to text
     * and icon; RUNNING, UNKNOWN and any unlisted value display the same way.
     */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_STOPPED = 3;
    public static final int STATUS_CANCELLED = 4;
    public static final int STATUS_ERROR = 5;
    public static final int STATUS_QUESTION = 6;
    public static final int STATUS_DONE = 7;

    /**
     * Set by every UpdateData call and read back through HasChanged, so it reflects only the most
     * recent update.
     */
    private boolean m_bHasChanged;
    /**
     * Source of every displayed value; UpdateData copies incoming event messages into it.
     */
    private CThreadMsgTransfer m_rVisualMsg;
    /**
     * Target of the control calls ProcessNextItem, StopProcessing, ResumeProcessing and
     * OnStopAtNextFile.
     */
    private CThreadMsgTransfer m_OriginalMsg;
    private int m_nThreadStatus;
    /**
     * Set to null by Clear, which is why the add, remove and fire methods check it first.
     */
    private Vector<ITransferRowListener> m_aTransferRowListeners;
    /**
     * Starts at 4 in InitVars and is only stored and returned by this class.
     */
    private int m_nNumOfThreads;

    public CTransferRow(CThreadMsgTransfer rVisualMsg, CThreadMsgTransfer rOriginalMsg)
    {
        InitVars(rVisualMsg, rOriginalMsg);
    }

    private void InitVars(CThreadMsgTransfer rVisualMsg, CThreadMsgTransfer rOriginalMsg)
    {
        // Starting at UNKNOWN means the first SetThreadStatus with any other code counts as a
        // change and notifies listeners.
        m_nThreadStatus = STATUS_UNKNOWN;
        m_aTransferRowListeners = new Vector<ITransferRowListener>();
        SetVisualMsg(rVisualMsg);
        SetOriginalMsg(rOriginalMsg);
        m_nNumOfThreads = 4;
    }

    protected CThreadMsgTransfer GetVisualMsg()
    { return m_rVisualMsg; }
    protected void SetVisualMsg(CThreadMsgTransfer rThreadMsg)
    { m_rVisualMsg = rThreadMsg; }

    /**
     * Takes the entry at the message's current path index, so the result moves forward as the
     * transfer works through its list; null without a visual message.
     */
    public CPath GetFromPath()
    {
        CPath rPath = null;
        if (GetVisualMsg() != null) rPath = GetVisualMsg().GetFromPath(GetVisualMsg().GetPathIndex());
        return rPath;
    }

    public CPath GetToPath()
    {
        CPath rPath = null;
        if (GetVisualMsg() != null) rPath = GetVisualMsg().GetToPath(GetVisualMsg().GetPathIndex());
        return rPath;
    }

    public String GetDisplayName()
    {
        String sRet = "";
        CPath rFromPath = GetFromPath();
        // Only the file-name part of the current source path is shown; without a path the name
        // stays empty.
        if (rFromPath != null) sRet = CString.GetFileName(rFromPath.GetPath());
        return sRet;
    }

    /**
     * Example: nRead 512, nTotal 2048 gives 25.0, formatted to two decimals and placed into
     * IDS_FMT_PERCENT_DONE2 with the read and total sizes. With nTotal 0 the percentage stays at
     * -1 and the not-available text is returned, unless bOverrideIsDone forces 100.
     */
    private String FormatPercentDone(long nRead, long nTotal, boolean bShowAccumulated, boolean bOverrideIsDone)
    {
        String sRet = CString.LoadString("IDS_NOT_AVAILABLE");
        if (DEBUG_SHOW_BYTES) sRet = String.format("%s of %s", nRead, nTotal);
        else
        {
            String sTotal = CString.FormatNumOfBytesDouble(nTotal, true, 2);
            float fPercentDone = -1f;
            // The counters are converted to float before multiplying by 100, so the division keeps
            // fractions instead of truncating as long arithmetic would.
            if (nTotal > 0) fPercentDone = (float)(((float)nRead * 100f) / (float)nTotal);
            else if (bOverrideIsDone) fPercentDone = 100f;
            if (fPercentDone > -1f)
            {
                String sPercentDone = CString.FormatFloat(fPercentDone, 2);
                if (bShowAccumulated) sRet = String.format(CString.LoadString("IDS_FMT_PERCENT_DONE2"), sPercentDone, CString.FormatNumOfBytesDouble(nRead, true, 2), sTotal);
                else sRet = String.format(CString.LoadString("IDS_FMT_PERCENT_DONE"), sPercentDone, sTotal);
            }
        }

        return sRet;
    }

    /**
     * Lets zero-byte transfers report completion where the byte counters alone stay at 0 of 0. In
     * the overall case, three empty files at dir-free index 2 give 2 + 1 = 3, matching a size of 3
     * and three empty files, so the result is true. In the single-file case, the current file only
     * has to be empty.
     */
    public boolean GetOverrideIsDone(boolean bOverall)
    {
        boolean bOverrideIsDone = false;

        if (GetVisualMsg() != null)
        {
            if (bOverall)
            {
                // The index is zero-based, so adding 1 turns it into a position that can equal the
                // count once the last entry is reached.
                int nIdx = GetPathIndex(true) + 1;
                int nSize = GetFromPathSize(false);
                if (GetOverallRead() == 0 && GetOverallTotal() == 0 && nIdx == nSize &&
                    GetVisualMsg().GetNumOfEmptyFiles() == nSize) bOverrideIsDone = true;
            }
            else if (GetVisualMsg().IsEmptyFile()) bOverrideIsDone = true;
        }

        return bOverrideIsDone;
    }

    public String FormatStatusTxt()
    {
        boolean bShowAccumulated = true;
        // Shows the current file's progress, with the accumulated read size included alongside the
        // total.
        return FormatPercentDone(GetFileRead(), GetFileTotal(), bShowAccumulated, GetOverrideIsDone(false));
    }

    /**
     * Example: total 10,000,000, read 4,000,000, rate 100,000 B/s gives 6,000,000 / 100,000 = 60
     * s, so 60,000 ms and "00:01:00 (rate)". With a rate of 0 no estimate can be made and the
     * not-available text is returned.
     */
    public String FormatCompletionTxt()
    {
        String sRet = CString.LoadString("IDS_NOT_AVAILABLE");

        long nRemainingBytes = GetOverallTotal() - GetOverallRead();
        // Subtracts the resume start offset from the remaining bytes, but only when that would not
        // make the value negative.
        if (GetResumeStartIndex() <= nRemainingBytes) nRemainingBytes -= GetResumeStartIndex();
        if (GetBytesPerSecond() > 0)
        {
            String sBytesPerSecond = CString.FormatBytesPerSecond(GetBytesPerSecond(), 2);
            // Integer division truncates to whole seconds before scaling to milliseconds, so under
            // one second of remaining data shows "00:00:00".
            long nEstimatedCompletionTimeInMillis = (nRemainingBytes / GetBytesPerSecond()) * 1000;
            String sEstComp = "00:00:00";
            if (nEstimatedCompletionTimeInMillis > 0)
            {
                // Hours are not wrapped, so a long estimate simply prints a larger hour field.
                sEstComp = String.format("%02d:%02d:%02d",
                    (nEstimatedCompletionTimeInMillis / 1000 / 60 / 60),      // hours
                    (nEstimatedCompletionTimeInMillis / 1000 / 60 % 60),      // minutes
                    (nEstimatedCompletionTimeInMillis / 1000     % 60));      // seconds
            }
            sRet = String.format("%s (%s)", sEstComp, sBytesPerSecond);
        }

        return sRet;
    }

    public String FormatOverallTxt()
    {
        boolean bShowAccumulated = true;
        return FormatPercentDone(GetOverallRead(), GetOverallTotal(), bShowAccumulated, GetOverrideIsDone(true));
    }

    public int GetType()
    {
        int nRet = TRANSFER_TYPE_UNKNOWN;
        if (GetVisualMsg() != null)
        {
            // Any visual message that does not report a download counts as an upload.
            if (GetVisualMsg().IsDownload()) nRet = TRANSFER_TYPE_DOWNLOAD;
            else nRet = TRANSFER_TYPE_UPLOAD;
        }
        return nRet;
    }

    /**
     * Covers every int value: unlisted codes fall to the default branch and show downloading or
     * uploading according to GetType.
     */
    public String FmtThreadStatus()
    {
        String sStatus = CString.LoadString("IDS_TRANSFER_RUNNING");
        switch (m_nThreadStatus)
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
            case STATUS_RUNNING:
            case STATUS_UNKNOWN:
            default:
                if (IsDownload()) sStatus = CString.LoadString("IDS_TRANSFER_DOWNLOADING");
                else sStatus = CString.LoadString("IDS_TRANSFER_UPLOADING");
                break;
        }

        return sStatus;
    }

    public ImageIcon GetIconTransferStatus()
    {
        ImageIcon icoImage = null;
        // Returns null when the application frame is unavailable; otherwise the status picks the
        // image, with the running image as fallback.
        if (CMainFrame.GET_APP() != null)
        {
            icoImage = CMainFrame.GET_APP().GetJarImage("TransferRunning.png");
            switch (m_nThreadStatus)
            {
                case STATUS_PAUSED:
                    icoImage = CMainFrame.GET_APP().GetJarImage("TransferPaused.png");
                    break;
                case STATUS_STOPPED:
                    icoImage = CMainFrame.GET_APP().GetJarImage("TransferStop.png");
                    break;
                case STATUS_CANCELLED:
                    icoImage = CMainFrame.GET_APP().GetJarImage("TransferCancelled.png");
                    break;
                case STATUS_ERROR:
                    icoImage = CMainFrame.GET_APP().GetJarImage("TransferError.png");
                    break;
                case STATUS_QUESTION:
                    icoImage = CMainFrame.GET_APP().GetJarImage("TransferQuestion.png");
                    break;
                case STATUS_DONE:
                    icoImage = CMainFrame.GET_APP().GetJarImage("TransferDone.png");
                    break;
                case STATUS_RUNNING:
                case STATUS_UNKNOWN:
                default:
                    icoImage = CMainFrame.GET_APP().GetJarImage("TransferRunning.png");
                    break;
            }
        }

        return icoImage;
    }

    /**
     * Returns true and notifies listeners only when the code differs, so repeating the current
     * status is silent. Listeners run synchronously on the caller's thread before this returns.
     */
    public boolean SetThreadStatus(int nThreadStatus)
    {
        boolean bChanged = false;
        if (m_nThreadStatus != nThreadStatus)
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

    public long GetFileRead()
    {
        long lRet = 0;
        // Each of these counters is 0 without a visual message, for example after Clear.
        if (GetVisualMsg() != null) lRet = GetVisualMsg().GetFileRead();
        return lRet;
    }

    public long GetFileTotal()
    {
        long lRet = 0;
        if (GetVisualMsg() != null) lRet = GetVisualMsg().GetFileTotal();
        return lRet;
    }

    public long GetOverallRead()
    {
        long lRet = 0;
        if (GetVisualMsg() != null) lRet = GetVisualMsg().GetOverallRead();
        return lRet;
    }

    public long GetOverallTotal()
    {
        long lRet = 0;
        if (GetVisualMsg() != null) lRet = GetVisualMsg().GetOverallTotal();
        return lRet;
    }

    /**
     * Feeds FormatCompletionTxt, where 0 means no estimate is shown.
     */
    private long GetBytesPerSecond()
    {
        long lRet = 0;
        if (GetVisualMsg() != null) lRet = GetVisualMsg().GetBytesPerSecond();
        return lRet;
    }

    public int GetPathIndex()
    {
        int nRet = 0;
        if (GetVisualMsg() != null) nRet = GetVisualMsg().GetPathIndex();
        return nRet;
    }

    /**
     * Forwards bRemoveDirs to the message; the overall-done check and the renderer call it with
     * true.
     */
    public int GetPathIndex(boolean bRemoveDirs)
    {
        int nRet = 0;
        if (GetVisualMsg() != null) nRet = GetVisualMsg().GetPathIndex(bRemoveDirs);
        return nRet;
    }

    public int GetFromPathSize()
    {
        int nRet = 0;
        if (GetVisualMsg() != null) nRet = GetVisualMsg().GetFromPathSize();
        return nRet;
    }

    public int GetFromPathSize(boolean bRemoveDirs)
    {
        int nRet = 0;
        if (GetVisualMsg() != null) nRet = GetVisualMsg().GetFromPathSize(bRemoveDirs);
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

    public CWorkerThread GetThread()
    {
        CWorkerThread tThread = null;
        // Returns a thread only when the message's thread is a CWorkerThread; otherwise null, and
        // Clear and CancelTransfer then leave the thread alone.
        if (GetVisualMsg() != null && GetVisualMsg().GetThread() != null && GetVisualMsg().GetThread() instanceof CWorkerThread) tThread = (CWorkerThread)GetVisualMsg().GetThread();
        return tThread;
    }

    /**
     * When both messages are CThreadMsgSyncFoldersExecute, that subclass's Copy overload is used;
     * otherwise the base Copy is used. The returned flag and m_bHasChanged are true whenever both
     * messages exist and false otherwise.
     */
    public boolean UpdateData(CThreadMsgTransfer rThreadMsg)
    {
        boolean bChanged = false;
        if (GetVisualMsg() != null && rThreadMsg != null)
        {
            if ((GetVisualMsg() instanceof CThreadMsgSyncFoldersExecute) && (rThreadMsg instanceof CThreadMsgSyncFoldersExecute))
            {
                if (((CThreadMsgSyncFoldersExecute)GetVisualMsg()).Copy(((CThreadMsgSyncFoldersExecute)rThreadMsg), true)) bChanged = true;
            }
            else if (GetVisualMsg().Copy(rThreadMsg, true)) bChanged = true;
            bChanged = true;
        }

        SetHasChanged(bChanged);
        return bChanged;
    }

    public boolean HasChanged()
    { return m_bHasChanged; }
    public void SetHasChanged(boolean bHasChanged)
    { m_bHasChanged = bHasChanged; }

    private Vector<ITransferRowListener> GetTransferRowListeners()
    { return m_aTransferRowListeners; }
    public void AddTransferRowListener(ITransferRowListener rListener)
    { if (GetTransferRowListeners() != null) { GetTransferRowListeners().add(rListener); } }
    public void RemoveTransferRowListener(ITransferRowListener rListener)
    { if (GetTransferRowListeners() != null) { GetTransferRowListeners().remove(rListener); } }
    /**
     * One event object is shared by all listeners, and null entries are skipped. Vector's iterator
     * fails fast, so a listener must not add or remove listeners from inside OnChangeStatus.
     */
    private void FireOnStatusChange()
    {
        CTransferRowEvent rEvent = new CTransferRowEvent(this);

        if (GetTransferRowListeners() != null)
        {
            Iterator<ITransferRowListener> itr = GetTransferRowListeners().iterator();
            while (itr.hasNext())
            {
                ITransferRowListener rListener = itr.next();
                if (rListener != null) rListener.OnChangeStatus(rEvent);
            }
        }
    }

    public void ProcessNextItem()
    {
        // Control calls act on the original message, leaving the visual message as display state
        // only.
        if (GetOriginalMsg() != null) GetOriginalMsg().SetMoveToNextItem(true, true);
    }

    public void StopProcessing()
    {
        if (GetOriginalMsg() != null) GetOriginalMsg().Stop();
    }

    public void ResumeProcessing()
    {
        // Only a PAUSED row is resumed; a row that is stopped, errored or in any other state
        // ignores this call.
        if (GetThreadStatus() == STATUS_PAUSED && GetOriginalMsg() != null) GetOriginalMsg().OnResume();
    }

    public void OnStopAtNextFile()
    {
        if (GetOriginalMsg() != null)
        {
            boolean bVal = GetOriginalMsg().GetStopAtNextItem();
            // Toggles the flag, so two calls in a row cancel each other.
            GetOriginalMsg().SetStopAtNextItem(!bVal);
        }
    }

    public boolean GetStopAtNextItem()
    {
        boolean bVal = false;
        if (GetOriginalMsg() != null) bVal = GetOriginalMsg().GetStopAtNextItem();
        return bVal;
    }

    /**
     * Only CRhinoEvent is handled. 2902 sets RUNNING; 3005 with a transfer message sets STOPPED or
     * PAUSED for error 10, QUESTION for 41, and ERROR for any other error. 3020 sets CANCELLED,
     * 3021 only refreshes data, 3022 sets DONE, and other IDs are ignored. Status is set before
     * data is copied, so listeners see the new status while the counters still hold the previous
     * values.
     */
    public void processEvent(AWTEvent event)
    {
        if (event instanceof CRhinoEvent)
        {
            CRhinoEvent rEvent = (CRhinoEvent)event;

            // map the worker thread's event IDs onto the row status
            boolean bUpdateData = false;
            switch(event.getID())
            {
                case 2902:
                {
                    bUpdateData = true;
                    SetThreadStatus(STATUS_RUNNING);
                    break;
                }

                case 3005:
                {
                    // When the event object is not a transfer message, this ID neither changes
                    // status nor copies data.
                    if (rEvent.GetEventObj() instanceof CThreadMsgTransfer)
                    {
                        CThreadMsgTransfer rThreadMsg = (CThreadMsgTransfer)rEvent.GetEventObj();
                        bUpdateData = true;

                        int nErrorID = rThreadMsg.GetErrorID();
                        switch (nErrorID)
                        {
                            case 10:
                            {
                                if (rThreadMsg.GetStopAtNextItem()) SetThreadStatus(STATUS_STOPPED);
                                else SetThreadStatus(STATUS_PAUSED);
                                break;
                            }
                            case 41:
                            {
                                SetThreadStatus(STATUS_QUESTION);
                                break;
                            }

                            default:
                            {
                                SetThreadStatus(STATUS_ERROR);
                                break;
                            }
                        }
                    }
                    break;
                }

                case 3020:
                {
                    bUpdateData = true;
                    SetThreadStatus(STATUS_CANCELLED);
                    break;
                }
                case 3021:
                    bUpdateData = true;
                    break;
                case 3022:
                {
                    bUpdateData = true;
                    SetThreadStatus(STATUS_DONE);
                    break;
                }
                default:
                    break;
            }

            // The copy runs only for IDs that set bUpdateData and only when the event carries a
            // transfer message.
            if (rEvent.GetEventObj() instanceof CThreadMsgTransfer)
            {
                CThreadMsgTransfer rThreadMsg = (CThreadMsgTransfer)rEvent.GetEventObj();
                if (bUpdateData) UpdateData(rThreadMsg);
            }
        }
    }

    protected CThreadMsgTransfer GetOriginalMsg()
    { return m_OriginalMsg; }
    private void SetOriginalMsg(CThreadMsgTransfer rMsg)
    { m_OriginalMsg = rMsg; }

    public void Clear()
    {
        // The thread is quit before the visual message is cleared, because GetThread finds the
        // thread through that message. Once the message is null, the thread can no longer be
        // reached.
        if (GetThread() != null) GetThread().Quit(true);
        SetVisualMsg(null);
        SetOriginalMsg(null);
        if (m_aTransferRowListeners != null)
        {
            // After this, listener registration silently does nothing, because the vector is gone.
            m_aTransferRowListeners.removeAllElements();
            m_aTransferRowListeners = null;
        }
    }

    public void CancelTransfer()
    {
        // In non-running states the row is only marked CANCELLED locally and no thread call is
        // made. In RUNNING, DONE or UNKNOWN the worker thread is asked to cancel, and the status
        // is left for later events to change.
        switch (GetThreadStatus())
        {
            case STATUS_PAUSED:
            case STATUS_STOPPED:
            case STATUS_CANCELLED:
            case STATUS_ERROR:
            case STATUS_QUESTION:
            {
                SetThreadStatus(STATUS_CANCELLED);
                break;
            }
            case STATUS_RUNNING:
            case STATUS_DONE:
            case STATUS_UNKNOWN:
            default:
            {
                if (GetThread() != null) GetThread().Cancel();
                break;
            }
        }
    }

    /**
     * Bytes already present when a resumed transfer started; FormatCompletionTxt subtracts them
     * from the remaining bytes.
     */
    public long GetResumeStartIndex()
    {
        long lRet = 0;
        if (GetVisualMsg() != null) lRet = GetVisualMsg().GetResumeStartIndex();
        return lRet;
    }

    public int GetNumOfThreads()
    { return m_nNumOfThreads; }
    /**
     * Reports whether the value changed; unlike SetThreadStatus, no listener is notified.
     */
    public boolean SetNumOfThreads(int nNumOfThreads)
    {
        boolean bChanged = false;
        if (m_nNumOfThreads != nNumOfThreads)
        {
            bChanged = true;
            m_nNumOfThreads = nNumOfThreads;
        }
        return bChanged;
    }
}
