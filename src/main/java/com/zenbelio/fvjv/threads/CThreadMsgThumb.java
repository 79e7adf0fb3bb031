package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.net.CTransferStatsEvent;

import javax.swing.ImageIcon;

/**
 * Abstract base for thumbnail downloads. A subclass supplies RetrieveThumb, and this class runs it
 * through the download transfer path as message 22.
 */
public abstract class CThreadMsgThumb  extends CThreadMsgDownload {
	/**
	 * The defaults are 100 by 100 pixels in preview mode; the public constructor always replaces
	 * them.
	 */
	private boolean m_bIsPreview = true;	//If true, we are just getting the preview
	private int m_nThumbWidth = 100;		//The desired width
	private int m_nThumbHeight = 100;		//The desired height
	private ImageIcon m_ThumbImage = null;	//The image
	
	/********************************************************************************
	 * Description: This constructor is used by the rest of the Java code in 
	 * 		the client.
	 * 
	 * Parameters:
	 *		tThread - The thread we are working on.
	 *		rSource - The window or panel that is the source of the message
	 *		rClientInfo - The associated client info (SU connection)
	 *      nCompressionType - Can be one of COMPRESSION_TYPE_* values
	 *      nThumbWidth - The desired thumb width
	 *      nThumbHeight - The desired thumb height
	 *      bIsPreview - If true, we are just getting the preview
	 *        
	 * Returns: None
	 *******************************************************************************/
	public CThreadMsgThumb(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, int nThumbWidth, int nThumbHeight, boolean bIsPreview) {
		super(tThread, 22, rSource, rClientInfo, nCompressionType);
		InitVars(nThumbWidth, nThumbHeight, bIsPreview);
	}
	
	/********************************************************************************
	 * Description: Copy constructor for creating a copy of the CThreadMsgThumb object.
	 * 
	 * Parameters:
	 *		rCopyFrom - The class to copy from
	 *        
	 * Returns: None
	 *******************************************************************************/
	protected CThreadMsgThumb(CWorkerThreadID rCopyFrom) {
		super(rCopyFrom);
		if(rCopyFrom instanceof CThreadMsgThumb){
			CThreadMsgThumb rCopyFromMsg = (CThreadMsgThumb)rCopyFrom;
			// Copy is called without super because the base copy constructor has already copied
			// the inherited fields.
			Copy(rCopyFromMsg, false);
			// The copy wraps the source image in a new ImageIcon, so the copy holds its own icon
			// object rather than the source's.
			if(rCopyFromMsg.m_ThumbImage != null){
				m_ThumbImage = new ImageIcon(rCopyFromMsg.m_ThumbImage.getImage());
			}
		}
	}

	/********************************************************************************
	 * Description: This method is called by the subclass in order to retrieve the 
	 * 		 the thumb.
	 * 
	 * Parameters:
	 * 		sFromPath - The path to get the thumb from
	 * 		lFromSize - The number of bytes in the from path
	 * 		sToPath - The path of a temporary file to store the image
	 *      nThumbWidth - The desired thumb width
	 *      nThumbHeight - The desired thumb height
	 *        
	 * Returns: 
	 * 		Returns an array of length 2 of the form:
	 * 		nRetCodes[0] - The HTTP response code see HTTP_RESPONSE_* constants 
	 * 			in CSUConnection.
	 * 		nRetCodes[1] - The SU (Server Utility) return code see RETCODE_* macros
	 *******************************************************************************/
	protected abstract int[] RetrieveThumb(String sFromPath, long lFromSize, String sToPath, int nThumbWidth, int nThumbHeight);
	
	/******************************************************************************
	 * Description: Initializes the variables for this class
	 * 
	 * Parameters:
	 *      nThumbWidth - The desired thumb width
	 *      nThumbHeight - The desired thumb height
	 *      bIsPreview - If true, we are just getting the preview
	 * 
	 * Returns: None
	 ******************************************************************************/
	private void InitVars(int nThumbWidth, int nThumbHeight, boolean bIsPreview){
		m_bIsPreview = bIsPreview;
		m_nThumbWidth = nThumbWidth;
		m_nThumbHeight = nThumbHeight;
	}
	
	/******************************************************************************
	 * Description: Copies the values from another CThreadMsgThumb object
	 * 
	 * Parameters: 
	 * 		rCopyFrom - The CThreadMsgThumb object to copy from
	 * 		bCallSuper - If true, super.Copy is called
	 * 
	 * Returns: Returns true if any variables were changed, false otherwise
	 ******************************************************************************/
	public boolean Copy(CThreadMsgThumb rCopyFrom, boolean bCallSuper) {
		boolean bChanged = false;
		if(null != rCopyFrom){
			if(bCallSuper){
				if(super.Copy(rCopyFrom, bCallSuper)){bChanged = true;}
			}
			// SetThumbImage compares references, so a different icon always counts as a change
			// even if it shows the same image.
			if(SetIsPreview(rCopyFrom.IsPreview())){bChanged = true;}
			if(SetThumbWidth(rCopyFrom.GetThumbWidth())){bChanged = true;}
			if(SetThumbHeight(rCopyFrom.GetThumbHeight())){bChanged = true;}
			if(SetThumbImage(rCopyFrom.GetThumbImage())){bChanged = true;}
		}
		return bChanged;
	}
	
	/******************************************************************************
	 * Description: Sets the thumb width
	 * 
	 * Parameters: 
	 *		nThumbWidth - The new width
	 * 
	 * Returns: true if the value was changed, false otherwise
	 ******************************************************************************/
	public boolean SetThumbWidth(int nThumbWidth){
		boolean bChanged = false;
		if(m_nThumbWidth != nThumbWidth){
			m_nThumbWidth = nThumbWidth;
			bChanged = true;
		}
		return bChanged;
	}
	
	/******************************************************************************
	 * Description: Gets the thumb width
	 * 
	 * Parameters: None
	 * 
	 * Returns: The width
	 ******************************************************************************/
	public int GetThumbWidth(){
		return m_nThumbWidth;
	}
	
	/******************************************************************************
	 * Description: Sets the thumb Height
	 * 
	 * Parameters: 
	 *		nThumbHeight - The new Height
	 * 
	 * Returns: true if the value was changed, false otherwise
	 ******************************************************************************/
	public boolean SetThumbHeight(int nThumbHeight){
		boolean bChanged = false;
		if(m_nThumbHeight != nThumbHeight){
			m_nThumbHeight = nThumbHeight;
			bChanged = true;
		}
		return bChanged;
	}
	
	/******************************************************************************
	 * Description: Gets the thumb Height
	 * 
	 * Parameters: None
	 * 
	 * Returns: The Height
	 ******************************************************************************/
	public int GetThumbHeight(){
		return m_nThumbHeight;
	}

	/******************************************************************************
	 * Description: Sets the image when it completely downloads
	 * 
	 * Parameters:
	 * 		rImage - The new image
	 * 
	 * Returns: true if the value was changed, false otherwise
	 ******************************************************************************/
	public boolean SetThumbImage(ImageIcon rImage){
		boolean bChanged = false;
		// Compared by reference; assigning null clears the image and reports a change only if one
		// was set.
		if(m_ThumbImage != rImage){
			m_ThumbImage = rImage;
			bChanged = true;
		}
		return bChanged;
	}
	
	/******************************************************************************
	 * Description: Gets the image when it completely downloads
	 * 
	 * Parameters: None
	 * 
	 * Returns: The image
	 ******************************************************************************/
	public ImageIcon GetThumbImage(){
		return m_ThumbImage;
	}
	
	/*******************************************************************************
	 * Description: Sets or clears a flag to tell if this thread is running in
	 * 		preview mode.  
	 * 
	 * Parameters: 
	 *        bVal - If true, this thread is running in preview mode
	 *        
	 * Returns:
	 * 		Returns true if the variable was changed, false otherwise
	 *******************************************************************************/
	public boolean SetIsPreview(boolean bVal) {
		boolean bChanged = false;
		if (m_bIsPreview != bVal) {
			m_bIsPreview = bVal;
			bChanged = true;
		}
		return bChanged;
	}
	
	/*******************************************************************************
	 * Description: Gets a flag indicating if this thread is running in preview mode
	 * 
	 * Parameters: None
	 * 
	 * Returns:
	 * 		Returns true if this thread is running in preview mode, false otherwise
	 *******************************************************************************/
	public boolean IsPreview() {
		return m_bIsPreview;
	}
	
	/*******************************************************************************
	 * Description: This method is called by OnTransferFile, in order to determine 
	 * 		whether or not we want to overwrite a file or possibly skip it.  
	 *       
	 * Parameters:
	 * 		rToPath - The path that we are potentially going to write.
	 * 				
	 * Returns:
	 * 		Returns true if the io should continue.
	 *******************************************************************************/
	@Override
	protected boolean IsOverwritePathAvailable(CPath rToPath){
		// Overwrite checking only asks whether the local target path is available; no overwrite
		// prompt is shown for thumbnails.
		return IsLocalPathAvailable(rToPath);
	}
	
	@Override
	protected boolean Transfer(CPath rFromPath, CPath rToPath){
		boolean bContinue = false;
		// The start time is set only on the first attempt or on a resume, so restarts inside one
		// run keep the original time.
		if((GetStartTime() <= 0) || GetResume()){
			SetStartTime(System.currentTimeMillis());
		}
		// RetrieveThumb gets the source size from the path, so the subclass can report progress
		// against it.
		int[] anRetCodes = RetrieveThumb(rFromPath.GetPath(), rFromPath.GetSize(), rToPath.GetPath(), GetThumbWidth(), GetThumbHeight());
		if((null != anRetCodes) && (anRetCodes.length == 2)){
			SetHTTPCode(anRetCodes[0]);
			SetSUResult(anRetCodes[1]);
			//HTTP OK or partial content, and SU success
			if( ((anRetCodes[0] == 200) || 
				(anRetCodes[0] == 206)) &&
				(anRetCodes[1] == 0)){
				//We were successful..
				bContinue = true;
			}
		}
		return bContinue;
	}
	
	@Override
	public void OnUpdateTransferStats(CTransferStatsEvent event){
		// Progress comes straight from the event's read position and maximum, replacing the values
		// used by normal downloads.
		SetFileRead(event.GetReadPos());
		SetFileTotal(event.GetReadMax());
	}
	
	@Override
	public void OnError(){
		// Outside preview mode a failed item is skipped so the rest of the batch continues; in
		// preview mode the base error handling runs.
		if(!IsPreview()){
			//When not previewing, skip the failed item
			OnSkip();
		}else{
			super.OnError();
		}
	}
	
	@Override
	protected boolean OnTransferItemFailed(){
		// Posting 13005 and returning true reports the failure to the UI and marks the item as
		// handled.
		PostMessage(13005, this);
		return true;
	}
	
	@Override
	protected boolean VerifyOverwrite(boolean bIgnoreDirs){
		// Always true, so existing thumbnail files are overwritten without asking.
		return true;
	}
}
