package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.CUtils;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.net.CTransferStatsEvent;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.fvjv.threads.CThreadMsgCreateDir;
import com.zenbelio.fvjv.threads.CThreadMsgThumb;
import com.zenbelio.strings.CString;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Thumbnail generation on the local file system.  For now, images are the
 * only possible thumbnails for local files.
 * 
 */
public class CThreadMsgThumbLocal extends CThreadMsgThumb {
	/**
	 * One tracker is reused for every image this message loads; the panel exists only because
	 * MediaTracker needs a component.
	 */
	private MediaTracker	m_MediaTracker	= new MediaTracker(new JPanel());	// Just so we have a panel to work with

	public CThreadMsgThumbLocal(Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, int nThumbWidth, int nThumbHeight, boolean bIsPreview) {
		super(tThread, rSource, rClientInfo, nCompressionType, nThumbWidth, nThumbHeight, bIsPreview);
		InitVars();
	}

	/**
	 * Copy constructor used by clone(); the superclass has already copied its own state, so Copy
	 * is called without it.
	 */
	protected CThreadMsgThumbLocal(CWorkerThreadID rCopyFrom) {
		super(rCopyFrom);

		if (rCopyFrom instanceof CThreadMsgThumbLocal) {
			Copy((CThreadMsgThumbLocal) rCopyFrom, false);
		}
	}

	private void	InitVars() {
	}

	/**
	 * This class adds no fields, so only the superclass state can change, and only when bCallSuper
	 * is true.
	 */
	public boolean	Copy(CThreadMsgThumbLocal rCopyFrom, boolean bCallSuper) {
		boolean	bChanged	= false;
		if (rCopyFrom != null) {
			if (bCallSuper) {
				if (super.Copy(rCopyFrom, bCallSuper)) {
					bChanged	= true;
				}
			}
		}
		return bChanged;
	}

	public Object	clone() {
		return new CThreadMsgThumbLocal(this);
    }

    /**
     * Returns {HTTP-style code, result}: the first is always 200 here; the second is 0 when a
     * scaled image was produced and 1 when the file could not be loaded as an image.
     */
    protected int[]	RetrieveThumb(String sFromPath, long lFromSize, String sToPath, int nThumbWidth, int nThumbHeight) {
		int[]	anRetCodes	= null;

		anRetCodes	= new int[2];
		anRetCodes[0]	= 200;
		anRetCodes[1]	= -1;

		Icon			rRetImage		= GetScaledImage(sFromPath, nThumbWidth, nThumbHeight);
		if (rRetImage != null) {
			anRetCodes[1]	= 0;
			// Transfer stats are reported only on success, with done, total and current all equal
			// to the source size, so progress reads as complete.
			SetThumbImage(new ImageIcon(CFileSystemUtils.GetFileSysUtils().IconToImage(rRetImage)));
			CPath	rSourcePath	= GetFromPath(GetPathIndex());
			CTransferStatsEvent	event	= new CTransferStatsEvent(rSourcePath.GetSize(), rSourcePath.GetSize(), rSourcePath.GetSize(), 0, sToPath);
			OnUpdateTransferStats(event);
		}
		else {
			anRetCodes[1]	= 1;
		}

		return anRetCodes;
	}

	/**
	* Retrieve the image from the file system, and create a scaled version of the required size
	* Return the scaled version of the icon
	*
	* @param sAbsPath Full UNIX path (including file name)
	* @param nWidth Width of the scaled image
	* @param nHeight Height of the scaled image
	*  @return ImageIcon, or null if we could not retrieve the image
	*/
	private ImageIcon	GetScaledImage(String sAbsPath, int nWidth, int nHeight) {
		ImageIcon	iRetImage	= null;

		// Toolkit gets the path with forward slashes, matching the UNIX-style path described in
		// the javadoc.
		sAbsPath	= CString.MakeForwardSlashes(sAbsPath);
		Image	rImage		= Toolkit.getDefaultToolkit().createImage(sAbsPath);

		// Every load uses ID 1, so the tracker must hold only one image at a time; the removeImage
		// below keeps that true for the next call.
		m_MediaTracker.addImage(rImage, 1);
		// Passing true starts loading now, so waitForID has something to wait on.
		m_MediaTracker.checkID(1, true);

		try {
			m_MediaTracker.waitForID(1);
		}
		catch (InterruptedException e) { }

		// isErrorAny covers the whole tracker, which is why the image is removed after each call.
		if (! m_MediaTracker.isErrorAny()) {
			iRetImage	= new ImageIcon(rImage);
			// SHRINK scales the image to the requested thumbnail width and height.
			Image	rScaledImage	= CUtils.CreateScaledImage(null, rImage, nWidth, nHeight, CUtils.SCALE_OPTION.SHRINK);
			iRetImage	= new ImageIcon(rScaledImage);
		}

		m_MediaTracker.removeImage(rImage, 1);

		return iRetImage;
	}

	/**
	 * @see CThreadMsgThumb#CreateThreadMsgCreateDir(CThreadMsg)
	 */
	protected CThreadMsgCreateDir	CreateThreadMsgCreateDir(CThreadMsg rCopyFrom)
	{
		CThreadMsgCreateDir	rMsg	= null;

		if (rCopyFrom != null)
		{
			rMsg	= new CThreadMsgCreateDirLocal(rCopyFrom.GetThread(),
						rCopyFrom.GetSource(),
						rCopyFrom.GetClientInfo(),
						rCopyFrom.GetCompressionType(),
						false);
		}

		return rMsg;
	}
}
