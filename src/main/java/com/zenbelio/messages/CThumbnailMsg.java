/*
 * Abstract transfer message that produces a thumbnail of the source in the local thumbnail cache.
 * Created with message ID 4238, it runs OnSendThumbnail on the worker. That method posts a
 * transferring status to the UI and works out the cache folder and file from the source path and
 * thumb size. It then creates the folder, points the target at the cache file and calls the
 * subclass TransferFile. The resulting HTTP and SU codes and a result message ID are stored on
 * this message, which is then posted back. It also holds the loaded icon, an after-thumbnail
 * action and the related file-operation message.
 */
package com.zenbelio.messages;

import com.zenbelio.files.CFile;
import com.zenbelio.images.CImageUtil;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;

import java.awt.Component;

import javax.swing.ImageIcon;

@SuppressWarnings("serial")
public abstract class CThumbnailMsg extends CTransferMsg {
	public static enum AFTER_THUMB_ACTION {NOTHING, DELETE, OVERWRITE};

	private int m_nThumbWidth = 0;
	private int m_nThumbHeight = 0;
	private boolean m_bIsPreview = false;
	private ImageIcon m_rThumbImageIcon = null;

	private AFTER_THUMB_ACTION m_nAfterThumbAction = AFTER_THUMB_ACTION.NOTHING;
	private CSUMsg m_rFileOpMsg = null;
	private long m_lUISourceAttrID_AfterThumb = 0;

	public CThumbnailMsg(String sHost, long lServerPort, boolean bIsSecure, long lHeaderPort, String sUserAgent,
			String sEncSessionID, long lUITransferID,
			boolean bSourceIsLocal, String sAbsPathSource, boolean bSourceIsDir,
			boolean bTargetIsLocal, int nWidth, int nHeight, boolean bIsPreview, CSUMsg rFileOpMsg) {
		super(4238, sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, sEncSessionID, lUITransferID,
				bSourceIsLocal, sAbsPathSource, bSourceIsDir, false, bTargetIsLocal);

		InitVars(nWidth, nHeight, bIsPreview, rFileOpMsg);
	}

	private void InitVars(int nWidth, int nHeight, boolean bIsPreview, CSUMsg rFileOpMsg)
	{
		m_nThumbWidth = nWidth;
		m_nThumbHeight = nHeight;
		m_bIsPreview = bIsPreview;
		m_rFileOpMsg = rFileOpMsg;
	}

	@Override
	protected abstract int[] TransferFile(long lResumeStartIdx);


	@Override
	public void OnMessage()
	{
		// Only ID 4238 is handled here; any other ID goes to the transfer base class.
		switch(GetMsgID())
		{
		case 4238:
			OnSendThumbnail();
			break;
		default:
			super.OnMessage();
			break;
		}
	}

	protected void OnSendThumbnail()
	{
		//First notify the ui that the thumbnail is being transferred
		CUIMessage rStatusMsg = new CUIMessage(GetMsgID_OnRecvTransferring(), GetThreadAttrID(), GetUISourceAttrID());
		PostBack(rStatusMsg);

		// Failure defaults: both codes stay -1 and the result ID stays 4201 unless a transfer
		// returns a two-slot result.
		int nHTTPCode = -1;
		int nSUCode = -1;
		int nMsgID = 4201;

		//Get the thumbnail cache paths for the source.
		String sAbsPathThumbFolder = CFile.GetAbsPathThumbFolder(GetSourcePath(), GetThumbCacheRootDir_Source());
		String sAbsPathThumbFile = CFile.GetAbsPathThumbFile(sAbsPathThumbFolder, GetThumbWidth(), GetThumbHeight());
		// A cancel or a missing cache path skips the transfer and reports SU code 11009 with HTTP
		// code -1.
		if(GetCancel() || sAbsPathThumbFolder==null || sAbsPathThumbFile==null)
		{
			//TODO: What is appropriate thumbnail error codes for user here???
			if(DEBUG) CDebugLog.ASSERT(CThumbnailMsg.class.getName(), CDebugLog.GetLineNumber(), "Programming error, failed to get thumbnail paths.");
			nMsgID = 4201;
			nSUCode = 11009;
		}
		else
		{
			//Create thumbnail path
			CLocalFileSystem.GetLocalFileSystem().CreateAllLocalDirs(sAbsPathThumbFolder);

			SetTargetPath(sAbsPathThumbFile);	//Target is the thumbnail file in the cache
			SetTargetIsDir(false);

			int[] anRetCodes = TransferFile(0);
			// A null or wrongly sized result keeps the -1 codes and ID 4201. Only 200 with SU code
			// 0 becomes 4239, the same ID GetMsgID_OnRecvTransfer returns.
			if(anRetCodes!=null && anRetCodes.length==2)
			{
				nHTTPCode = anRetCodes[0];
				nSUCode = anRetCodes[1];
				if(anRetCodes[0]==200 && anRetCodes[1]==0)
				{
					//Thumbnail transfer succeeded
					nMsgID = 4239;
				}
				else
				{
					//TODO: What is appropriate thumbnail error codes for user here???
					nMsgID = 4201;
				}
			}
		}

		//Return the result to the ui
		SetHTTPCode(nHTTPCode);
		SetSUCode(nSUCode);
		SetMsgID(nMsgID);
		// The message itself is posted back as the reply, carrying the codes and ID set just
		// above.
		PostBack(this);
	}


	public int GetThumbWidth(){ return m_nThumbWidth; }

	public int GetThumbHeight(){ return m_nThumbHeight; }


	@Override
	protected int GetMsgID_OnRecvTransferring(){ return 4271; }

	@Override
	protected int GetMsgID_OnRecvTransfer(){ return 4239; }


	@Override
	protected int[] CreateTargetDir()
	{
		// Reports 200 in slot 0 and the local directory result in slot 1; no server call is made.
		int[] anRet = new int[2];
		anRet[0]= 200;
		anRet[1] = -1;
		//The thumbnail target is always in the local cache.

		anRet[1] = CreateLocalDirectory(GetTargetPath());
		return anRet;
	}


	public boolean IsPreview(){ return m_bIsPreview; }

	public ImageIcon GetThumbImage(){ return m_rThumbImageIcon; }



	@Override
	public void OnError(Component rSource, Component rCenterTo)
	{
		if(DEBUG) CDebugLog.TRACE("CThumbnailMsg.OnError - We failed to retrieve a thumbnail.");
	}

	@Override
	protected String GetErrorDlgTitle(){
		String sTitle = String.format(CString.LoadString("IDS_ERROR_FMT_TITLE"), CString.LoadString("IDS_ERROR_TITLE_THUMBNAIL"));
		return sTitle;
	}

	@Override
	protected int GetErrorDlgType(){ return 8; }

	@Override
	protected String GetErrorDlgMsg()
	{
		String sMsg = CSUMsg.GetSUError(GetSUCode());
		// Both paths are appended on their own quoted lines, but only when source and target are
		// both known.
		if(GetSourcePath()!=null && GetTargetPath()!=null)
			sMsg = String.format("%s\r\n\r\n\"%s\"\r\n\r\n\"%s\"", sMsg, GetSourcePath(), GetTargetPath());
		return sMsg;
	}

	protected void SetThumbImageIcon(ImageIcon rImageIcon){ m_rThumbImageIcon = rImageIcon; }


	/**
	 * Loads the cached file at the target path as the icon. On cancel or a null load, the previous
	 * icon is kept.
	 */
	protected void InitThumbImageIconFromCache()
	{
		if(!GetCancel())
		{
			ImageIcon rImageIcon = CImageUtil.GetImageFromFile(GetTargetPath());
			if(rImageIcon!=null) SetThumbImageIcon(rImageIcon);
		}
	}

	@Override
	protected boolean CanUpdateTransferStats()	//Don't update on thumbnails
	{
		return false;
	}

	@Override
	public boolean SetCancel(boolean bCancel)
	{
		boolean bChanged = super.SetCancel(bCancel);
		return bChanged;
	}

	public void SetAfterThumbAction(AFTER_THUMB_ACTION nAfterThumbAction)
	{
		m_nAfterThumbAction = nAfterThumbAction;
	}

	public AFTER_THUMB_ACTION GetAfterThumbAction(){ return m_nAfterThumbAction; }

	public void SetUISourceAttrID_AfterThumb(long lUISourceAttrID)
	{
		m_lUISourceAttrID_AfterThumb = lUISourceAttrID;
	}


	public long GetUISourceAttrID_AfterThumb(){ return m_lUISourceAttrID_AfterThumb; }

	public CSUMsg GetFileOpMsg(){ return m_rFileOpMsg; }
}
