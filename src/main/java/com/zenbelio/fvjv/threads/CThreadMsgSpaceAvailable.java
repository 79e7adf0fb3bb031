package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.files.WindowsLink.CWindowsLink;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmDirInfoFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.net.CSUConnection;
import com.zenbelio.strings.CString;

import java.awt.Dialog;
import java.io.File;

public class CThreadMsgSpaceAvailable  extends CThreadMsgList {
	private Dialog m_rDlg;					//The window that owns us..
	private long m_lSpaceAvailable;			//The amount of space available for the requested path
	
	/********************************************************************************
	 * Description: This constructor is used by the rest of the Java code in 
	 * 		the client.
	 * 
	 * Parameters:
	 *		tThread - The thread we are working on.
	 *		rSource - The window or panel that is the source of the message
	 *		rClientInfo - The associated client info (SU connection)
	 *      nCompressionType - Can be one of COMPRESSION_TYPE_* values
	 *        
	 * Returns: None
	 *******************************************************************************/
	public CThreadMsgSpaceAvailable(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType) {
		super(tThread, 34, rSource, rClientInfo, nCompressionType);
	}
	
	/********************************************************************************
	 * Description: Copy constructor for creating a copy of the CThreadMsg object.
	 * 
	 * Parameters:
	 *		rCopyFrom - The class to copy from
	 *        
	 * Returns: None
	 *******************************************************************************/
	protected CThreadMsgSpaceAvailable(CWorkerThreadID rCopyFrom) {
		super(rCopyFrom);
		if(rCopyFrom instanceof CThreadMsgSpaceAvailable){
			Copy((CThreadMsgSpaceAvailable)rCopyFrom, false);
		}
	}
	
	/******************************************************************************
	 * Description: This method is overridden to make a clone of this class
	 * 
	 * Parameters: None
	 * Returns: Returns a copy of the object
	 ******************************************************************************/	
	@Override
	public Object clone() {
		return new CThreadMsgSpaceAvailable(this);
	}
	
	/******************************************************************************
	 * Description: Copies the values from another CThreadMsgSpaceAvailable object
	 * 
	 * Parameters: 
	 * 		rCopyFrom - The CThreadMsgSpaceAvailable object to copy from
	 * 		bCallSuper - If true, super.Copy is called
	 * 
	 * Returns: Returns true if any variables were changed, false otherwise
	 ******************************************************************************/
	public boolean Copy(CThreadMsgSpaceAvailable rCopyFrom, boolean bCallSuper) {
		boolean bChanged = false;
		if(null != rCopyFrom){
			if(SetSpaceAvailable(rCopyFrom.GetSpaceAvailable())){bChanged = true;}
			if(bCallSuper){
				if(super.Copy(rCopyFrom, bCallSuper)){bChanged = true;}
			}
		}
		return bChanged;
	}

	@Override
	public void ProcessEvent() {
		switch(GetMsgID()){
			case 34:
				OnSpaceAvailable();
			break;
		}
	}
	
	/******************************************************************************
	 * Description: Gets the space available for the current path
	 * Parameters: None
	 * Returns: None
	 ******************************************************************************/
	private void OnSpaceAvailable(){
		SetErrorID(0);
		SetHTTPCode(-1);
		SetSUResult(-1);

		// When the path index has no entry, SU result 4 and error 31 are set and the failure is
		// posted without calling the connection.
		int nIdx = GetPathIndex();
		CPath rPath = GetFromPath(nIdx);
		if(null != rPath){
			// Both return codes are copied only if the array has exactly two entries; otherwise
			// HTTP stays -1 and SU stays -1, which later counts as failure.
			int[] anRetCodes = GetSpaceAvailable(rPath);
			if((null != anRetCodes) && (anRetCodes.length == 2)){
				SetHTTPCode(anRetCodes[0]);
				SetSUResult(anRetCodes[1]);
			}
			// Cancel is checked after the request finishes, so a cancelled run still issues the
			// request but posts 13020 instead of a result.
			if(GetCancel()){
				if(DEBUG){System.out.println("CThreadMsg.OnGetDirInfo | Cancelled");}
				PostMessage(13020, this);
			}else{
				if(DEBUG){System.out.printf("CThreadMsg.OnGetDirInfo | RetCodes: %d, %d\r\n", GetHTTPCode(), GetSUResult());}
				if( (GetHTTPCode() == 200) &&
					(GetSUResult() == 0)){
					//We were successful.
					PostMessage(13021, clone());
				}else{
					//We are done here..., set the error id to failed to get the space available
					SetErrorID(31);
					// This object itself is posted with error 31; ProcessError then shows the
					// dialog for the same path index.
					PostMessage(13005, this);
				}
			}
		}else{
			SetSUResult(4);
			SetErrorID(31);
			PostMessage(13005, this);
		}
	}
	
	/******************************************************************************
	 * Description: Gets the amount of free space for the specified path
	 * 
	 * Parameters:
	 * 		rPath - The path to get the available space for
	 * 
	 * Returns:
	 * 		Returns an array of length 2 of the form:
	 * 		nRetCodes[0] - The HTTP response code see HTTP_RESPONSE_* constants 
	 * 			in CSUConnection.
	 * 		nRetCodes[1] - The SU (Server Utility) return code see RETCODE_* macros
	 ******************************************************************************/
	public int[] GetSpaceAvailable(CPath rPath){
		return GetSpaceAvailable(GetSUConnection(), rPath);
	}
	
	/******************************************************************************
	 * Description: Gets the amount of free space for the specified path
	 * 
	 * Parameters:
	 *      rSUConn - The class that manages the HTTP / SU connection to the server
	 * 		rPath - The path to get the available space for
	 * 
	 * Returns:
	 * 		Returns an array of length 2 of the form:
	 * 		nRetCodes[0] - The HTTP response code see HTTP_RESPONSE_* constants 
	 * 			in CSUConnection.
	 * 		nRetCodes[1] - The SU (Server Utility) return code see RETCODE_* macros
	 ******************************************************************************/	
	protected int[] GetSpaceAvailable(CSUConnection rSUConn, CPath rPath){
		int[] anRetCodes = new int[2];
		anRetCodes[0] = -1;
		anRetCodes[1] = -1;
		// The local and remote helpers each build their own code array, so the -1 defaults set
		// above are always replaced.
		if(rPath.IsLocal()){
			anRetCodes = GetSpaceAvailableLocal(rSUConn, rPath);
		}else{
			anRetCodes = GetSpaceAvailableRemote(rSUConn, rPath);
		}
		return anRetCodes;
	}
	
	/******************************************************************************
	 * Description: Gets the amount of free space for the specified local path
	 * 
	 * Parameters:
	 * 		rSUConn - The class that manages the HTTP / SU connection to the server
	 * 		rPath - The path to get the available space for
	 * 
	 * Returns:
	 * 		Returns an array of length 2 of the form:
	 * 		nRetCodes[0] - The HTTP response code see HTTP_RESPONSE_* constants 
	 * 			in CSUConnection.
	 * 		nRetCodes[1] - The SU (Server Utility) return code see RETCODE_* macros
	 ******************************************************************************/	
	protected int[] GetSpaceAvailableLocal(CSUConnection rSUConn, CPath rPath){
		if(DEBUG){System.out.println("CThreadMsgSpaceAvailable.GetSpaceAvailableLocal -->");}
		// The space is reset to 0 first, so a missing path, a file or a broken link reports zero
		// bytes rather than an older value.
		SetSpaceAvailable(0);
		int[] anRetCodes = new int[2];
		// The local check makes no HTTP call, so the HTTP code is fixed at 200 and only the SU
		// code tells success from failure.
		anRetCodes[0] = 200;
		anRetCodes[1] = -1;
		File fFile = null;
		if(rPath != null){
			fFile = GetJavaFile(rPath.GetPath());
		}
		if( (null != fFile) && (fFile.exists()) ){
			String sAbsPath = rPath.GetPath();
			// A name ending in "lnk" is resolved through the shortcut and the target is measured
			// instead; an empty or null target leads to result 33.
			if(null != sAbsPath && sAbsPath.endsWith("lnk")){//Check to see if the selected file is a Windows shrtcut
				CWindowsLink link = new CWindowsLink(sAbsPath);
				String sResolvedPath = link.GetResolvedPath();
				if(sResolvedPath != null && !sResolvedPath.isEmpty()){
					fFile =  new File(sResolvedPath);
				}else{
					fFile = null;
				}
			}
			if( (null != fFile) && (fFile.exists()) ){
				// A path that exists but is not a directory gives SU result 14 and leaves the
				// space at 0.
				if(!fFile.isDirectory()){
					anRetCodes[1] = 14;
				}else{
					anRetCodes[1] = 0;
					// getFreeSpace returns 0 when the size cannot be read, which still counts as
					// success here.
					SetSpaceAvailable(fFile.getFreeSpace());
				}
			}else{
				anRetCodes[1] = 33;
			}
		}else{
			anRetCodes[1] = 33;
		}
		if(DEBUG){System.out.println("CThreadMsgSpaceAvailable.GetSpaceAvailableLocal <--");}
		return anRetCodes;
	}
	
	/******************************************************************************
	 * Description: Gets the amount of free space for the specified remote path
	 * 
	 * Parameters:
	 *      rSUConn - The class that manages the HTTP / SU connection to the server
	 * 		rPath - The path to get the available space for
	 * 
	 * Returns:
	 * 		Returns an array of length 2 of the form:
	 * 		nRetCodes[0] - The HTTP response code see HTTP_RESPONSE_* constants 
	 * 			in CSUConnection.
	 * 		nRetCodes[1] - The SU (Server Utility) return code see RETCODE_* macros
	 ******************************************************************************/	
	protected int[] GetSpaceAvailableRemote(CSUConnection rSUConn, CPath rPath){
		if(DEBUG){System.out.println("CThreadMsgSpaceAvailable.GetSpaceAvailableRemote -->");}
		int[] anRetCodes = new int[2];
		anRetCodes[0] = -1;
		anRetCodes[1] = -1;
		// With no connection both codes stay -1, which OnSpaceAvailable treats as failure.
		if(null != rSUConn){
			// A remote non-directory is rejected locally with HTTP 200 and SU 14, and no request
			// is sent.
			if(rPath.IsDir()){
				anRetCodes = rSUConn.SendGetSpaceAvailable(rPath.GetPath());
				// The byte count is read back from the connection after the send, not from the
				// returned codes.
				SetSpaceAvailable(rSUConn.GetSpaceAvailable());
			}else{
				anRetCodes[0] = 200;
				anRetCodes[1] = 14;
			}
		}
		if(DEBUG){System.out.println("CThreadMsgSpaceAvailable.GetSpaceAvailableRemote <--");}
		return anRetCodes;
	}
	
	/******************************************************************************
	 * Description: Gets the amount of space for the selected path
	 * 
	 * Parameters: None
	 * 
	 * Returns:
	 * 		The amount of space available in bytes.
	 ******************************************************************************/	
	public long GetSpaceAvailable(){
		return m_lSpaceAvailable;
	}
	
	/******************************************************************************
	 * Description: Sets the amount space available
	 * 
	 * Parameters: 
	 * 		lSpaceAvailable - The amount of space available in bytes
	 * 
	 * Returns:
	 * 		Returns true if the variable was changed, false otherwise
	 ******************************************************************************/
	public boolean SetSpaceAvailable(long lSpaceAvailable){
		boolean bChanged = false;
		// Returns true only on a real change, so Copy can tell whether any field differed.
		if(m_lSpaceAvailable != lSpaceAvailable){
			m_lSpaceAvailable = lSpaceAvailable;
			bChanged = true;
		}
		return bChanged;
	}

	/******************************************************************************
	 * Description: Process the error for this thread and notify the user.
	 * 
	 * Parameters: None
	 * 
	 * Returns: None
	 ******************************************************************************/
	@Override
	protected void ProcessError(){
		// The base handler always runs first; for codes other than 31 it runs a second time in the
		// default branch.
		super.ProcessError();
		switch(GetErrorID()){
			case 31:
				// The same path index used by OnSpaceAvailable is read again so the dialog names
				// the path that failed.
				CPath rFromPath = GetFromPath(GetPathIndex());
				OnConfirmFailedToGetDirInfo(rFromPath);
			break; 
			default:
				super.ProcessError();
			break;
		}
	}
	
	/*******************************************************************************
	 * Description: This method is called when the application fails to get the
	 * 		space available for a specific dir.
	 * Parameters: 
	 * 		rListPath - The path of the dir in failure
	 * Returns: None
	 *******************************************************************************/
	protected void OnConfirmFailedToGetDirInfo(CPath rListPath){
		// Nothing is shown without an application frame, a worker thread and a path; the message
		// is then neither retried nor cancelled here.
		if(CMainFrame.GET_APP() != null && null != this.GetThread() && null != rListPath){
			long lThreadID = this.GetThread().getId();
			
			//For dlg based windows
			CConfirmDirInfoFailedDlg dlg = null;
			// The dialog is parented to the owning dialog when one is set, otherwise to the main
			// frame.
			if(null != GetOwnerDlg()){
				dlg = new CConfirmDirInfoFailedDlg(GetOwnerDlg(), true, lThreadID);
			}else{
				dlg = new CConfirmDirInfoFailedDlg(CMainFrame.GET_APP(), true, lThreadID);
			}
			
			String sMsg = CString.LoadString("IDS_CONFIRM_DIR_INFO_FAILED_DEF_MSG");
			// SU result 3 selects the permission-denied text; every other code uses the general
			// format.
			if(GetSUResult() == 3){
				sMsg = String.format(CString.LoadString("IDS_CONFIRM_DIR_INFO_FAILED_FMT_MSG_PERM_DENIED"), rListPath.GetPath());
			}else{
				sMsg = String.format(CString.LoadString("IDS_CONFIRM_DIR_INFO_FAILED_FMT_MSG"), rListPath.GetPath());
			}
			dlg.SetMainMsg(sMsg);
			
			String sBtnMsg = CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
			dlg.SetBtnMsg(sBtnMsg);
			
			String sDetails;
			// Remote paths format the details from both the HTTP and SU codes; local paths have no
			// real HTTP result, so only the SU text is used.
			if(false == rListPath.IsLocal()){
				sDetails = FormatErrorMsg(this.GetHTTPCode(), this.GetSUResult());
				sDetails = String.format("%s\r\n\r\n%s", sDetails, CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
			}else{
				sDetails = String.format("%s\r\n\r\n%s", GetSUError(this.GetSUResult()), CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
			}
			dlg.SetDetailMsg(sDetails);
			// The dialog is created modal, so this call waits until the user picks a button and
			// the exit code is set.
			dlg.setVisible(true);
			
			// Only exit code 0 retries; closing the dialog or any other button cancels.
			switch(dlg.GetExitCode()){
				case 0: //Retry
					OnRetry();
				break;
				default: //Anything else is considered a cancel
					OnCancel(true);
				break;
			}
		}
	}
	
	/*******************************************************************************
	 * Description: Gets the dialog that owns or is parent of this thread message
	 * 
	 * Parameters: 
	 *        None
	 *        
	 * Returns:
	 * 		Returns the dialog that owns or is parent of this thread message
	 *******************************************************************************/
	public Dialog GetOwnerDlg() {
		return m_rDlg;
	}

	/*******************************************************************************
	 * Description: Sets the owning dialog
	 * 
	 * Parameters: 
	 *        rDlg - The new owning dialog
	 *        
	 * Returns: None
	 *******************************************************************************/
	public void SetOwnerDlg(Dialog rDlg) {
		m_rDlg = rDlg;
	}
	
}
