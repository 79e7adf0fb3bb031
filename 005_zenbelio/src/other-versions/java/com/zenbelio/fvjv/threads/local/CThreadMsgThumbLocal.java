package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.net.CTransferStatsEvent;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgThumb;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class CThreadMsgThumbLocal extends CThreadMsgThumb {
	
	// Waits for local image files to finish loading
	private MediaTracker m_MediaTracker = new MediaTracker(new JPanel());

	public CThreadMsgThumbLocal(Thread tThread, Object rSource, CClientInfo rClientInfo, 
		int nThumbWidth, int nThumbHeight, boolean bIsPreview) {
		super(tThread, rSource, rClientInfo, nThumbWidth, nThumbHeight, bIsPreview);
		InitVars();
	}
	
	protected CThreadMsgThumbLocal(CWorkerThreadID rCopyFrom) {
		super(rCopyFrom);
		if (rCopyFrom instanceof CThreadMsgThumbLocal) {
			Copy((CThreadMsgThumbLocal)rCopyFrom, false);
		}
	}
	
	private void InitVars() {

	}
	
	public boolean Copy(CThreadMsgThumbLocal rCopyFrom, boolean bCallSuper) {
		boolean bChanged = false;
		if (rCopyFrom != null) {
			if (bCallSuper && super.Copy(rCopyFrom, bCallSuper)) {
				bChanged = true;
			}
		}
		return bChanged;
	}
	
	@Override
	public Object clone() {
		return new CThreadMsgThumbLocal(this);
	}
	
	@Override
	protected int[] RetrieveThumb(String sFromPath, long lFromSize,
		String sToPath, int nThumbWidth, int nThumbHeight) {
		
		int[] anRetCodes = null;
		
		anRetCodes = new int[2];
		// The two codes are an HTTP-style status and a result where 0 means success; both start as
		// failure values so a load failure reports 200 with result 1.
		anRetCodes[0] = 200;
		anRetCodes[1] = 1;
		
		Icon rRetImage = null;
		
		// Load and scale the image from the local file
		rRetImage = GetScaledImage(sFromPath, nThumbWidth, nThumbHeight);
		if (rRetImage != null) {
			
			anRetCodes[1] = 0;
			
			// Create a thumbnail 
			SetThumbImage(new ImageIcon(CFileSystemUtils.GetFileSysUtils().IconToImage(rRetImage)));
			
			// Size comes from the current source path entry, not from lFromSize.
			CPath rSourcePath = GetFromPath(GetPathIndex());
			
			// Send a fake event that we've transferred the final byte
			CTransferStatsEvent event = new CTransferStatsEvent(
				rSourcePath.GetSize(), 
				rSourcePath.GetSize(), 
				rSourcePath.GetSize(), 0L, sToPath);
			
			OnUpdateTransferStats(event);
			
		}
		
		return anRetCodes;
	}
	
	/** Loads the image at the given path and shrinks it to fit the given dimensions.
	 * Returns null if the image could not be loaded.
	 */
	private ImageIcon GetScaledImage(String sAbsPath, int nWidth, int nHeight) {
		ImageIcon iRetImage = null;
		
		// Path separators are converted to forward slashes before the path goes to the toolkit.
		sAbsPath = CString.MakeForwardSlashes(sAbsPath);
	
		Image rImage = Toolkit.getDefaultToolkit().createImage(sAbsPath);
		
		// The same tracker ID 1 is reused for every image, so the image is removed again after the
		// wait to keep later checks from seeing it.
		m_MediaTracker.addImage(rImage, 1); 
		// Passing true starts loading now instead of waiting for the first draw.
		m_MediaTracker.checkID(1, true); 
		
		// An interrupt is swallowed, and the error check below still decides whether the image is
		// used.
		try { 
			m_MediaTracker.waitForID(1); 
		} catch (InterruptedException ex) { 
			
		}
		
		// isErrorAny also sees errors from any image still registered, which is why each one is
		// removed after use.
		if (!m_MediaTracker.isErrorAny()) {
			iRetImage = new ImageIcon(rImage);
			// SHRINK fits the image inside the thumbnail size; the unscaled icon built just before
			// is replaced.
			Image rScaledImage = CUtils.CreateScaledImage(null, rImage, nWidth, nHeight, CUtils.SCALE_OPTION.SHRINK);
			iRetImage = new ImageIcon(rScaledImage);
		}
		
		m_MediaTracker.removeImage(rImage, 1);
		
		return iRetImage;
	}
	
	
	/** Local thumbnails post no new transfer event.
	 */
	@Override
	protected void PostNewTransferEvent() {
		
	}
	
	/** Returns a new instance of local create dir message.
	 */
	@Override
	protected CThreadMsgCreateDir CreateThreadMsgCreateDir(CThreadMsg rCopyFrom) {
		CThreadMsgCreateDir rMsg = null;
		// Returns null when there is no message to copy thread, source and client info from.
		if (rCopyFrom != null) {
			rMsg = new CThreadMsgCreateDirLocal(rCopyFrom.GetThread(), rCopyFrom.GetSource(), 
				rCopyFrom.GetClientInfo(), false);
		}
		return rMsg;
	}

}
