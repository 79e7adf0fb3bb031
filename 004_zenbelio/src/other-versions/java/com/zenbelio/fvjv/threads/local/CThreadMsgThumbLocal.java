/*
 * Builds thumbnails from local image files for the generic thumbnail message. RetrieveThumb loads
 * and shrinks the image, publishes it as the thumb image and reports the file as transferred.
 * Loading waits on one MediaTracker held by the message, which uses tracker ID 1 and removes each
 * image after use. Create-dir requests spawned by this message are built as local create-dir
 * messages.
 */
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

public class CThreadMsgThumbLocal
	extends CThreadMsgThumb
{
	/**
	 * Every GetScaledImage call on this message uses this tracker; the JPanel only serves as the
	 * component the tracker requires.
	 */
	private MediaTracker m_MediaTracker = new MediaTracker( new JPanel() );


	//
	// CONSTRUCTORS
	//
	public CThreadMsgThumbLocal( Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType, int nThumbWidth, int nThumbHeight, boolean bIsPreview )
	{
		super( tThread, rSource, rClientInfo, nCompressionType, nThumbWidth, nThumbHeight, bIsPreview );
		InitVars();
	}
	protected CThreadMsgThumbLocal( CWorkerThreadID rCopyFrom )
	{
		super( rCopyFrom );
		if( rCopyFrom instanceof CThreadMsgThumbLocal )
			Copy( (CThreadMsgThumbLocal)rCopyFrom, false );
	}
	private void InitVars()
	{
	}
	public boolean Copy( CThreadMsgThumbLocal rCopyFrom, boolean bCallSuper )
	{
		boolean bChanged = false;

		if( rCopyFrom != null && bCallSuper )
		{
			if( super.Copy( rCopyFrom, bCallSuper ) )
				bChanged = true;
		}

		return bChanged;
	}
	@Override
	public Object clone()
	{
		return new CThreadMsgThumbLocal( this );
	}


	//
	// THUMBNAIL REQUESTS
	//
	@Override
	protected int[] RetrieveThumb( String sFromPath, long lFromSize, String sToPath, int nThumbWidth, int nThumbHeight )
	{
		int[] anRetCodes = null;

		// [0] is the HTTP code, [1] the result code
		anRetCodes = new int[2];
		anRetCodes[0] = 200;
		// The result code stays 1 unless a scaled image is produced, when it becomes 0; the HTTP
		// code is 200 in both cases.
		anRetCodes[1] = 1;

		Icon rRetImage = GetScaledImage( sFromPath, nThumbWidth, nThumbHeight );
		if( rRetImage != null )
		{
			anRetCodes[1] = 0;

			// update the image variable for all the listeners
			SetThumbImage( new ImageIcon( CFileSystemUtils.GetFileSysUtils().IconToImage( rRetImage ) ) );

			// report the current file as completely transferred
			CPath rSourcePath = GetFromPath( GetPathIndex() );
			// The current file's size fills all three size positions, for example 4096, 4096,
			// 4096, followed by 0 and the destination path, so the file is reported as complete.
			CTransferStatsEvent event = new CTransferStatsEvent( rSourcePath.GetSize(), rSourcePath.GetSize(), rSourcePath.GetSize(), 0, sToPath );
			OnUpdateTransferStats( event );
		}

		return anRetCodes;
	}


	//
	// FILE UTILZ
	//
	private ImageIcon GetScaledImage( String sAbsPath, int nWidth, int nHeight )
	{
		ImageIcon iRetImage = null;
		sAbsPath = CString.MakeForwardSlashes( sAbsPath );
		// createImage returns at once and loads in the background, so the tracker below is needed
		// to block until loading ends.
		Image rImage = Toolkit.getDefaultToolkit().createImage( sAbsPath );

		m_MediaTracker.addImage( rImage, 1 );
		// checkID with true starts loading images under ID 1, and waitForID then blocks until they
		// finish or fail.
		m_MediaTracker.checkID( 1, true );
		try
		{
			m_MediaTracker.waitForID( 1 );
		}
		catch( InterruptedException ex )
		{
		}
		// An interrupted wait is ignored, so this check decides the outcome; isErrorAny looks at
		// every image in the tracker, not just ID 1.
		if( !m_MediaTracker.isErrorAny() )
		{
			iRetImage = new ImageIcon( rImage );
			Image rScaledImage = CUtils.CreateScaledImage( null, rImage, nWidth, nHeight, CUtils.SCALE_OPTION.SHRINK );
			iRetImage = new ImageIcon( rScaledImage );
		}

		// Removed whether or not loading failed, so the shared tracker does not keep images from
		// earlier calls.
		m_MediaTracker.removeImage( rImage, 1 );

		return iRetImage;
	}

	/**
	 * Overridden to override transfer stats need for thumbnails
	 */
	@Override
	protected void PostNewTransferEvent() {}
	
	@Override
	protected CThreadMsgCreateDir CreateThreadMsgCreateDir( CThreadMsg rCopyFrom )
	{
		CThreadMsgCreateDir rMsg = null;

		// A null template gives a null message; otherwise the new message takes thread, source,
		// client info and compression type from it, with false as the last argument.
		if( rCopyFrom != null )
		{
			rMsg = new CThreadMsgCreateDirLocal( rCopyFrom.GetThread(), rCopyFrom.GetSource(), rCopyFrom.GetClientInfo(), rCopyFrom.GetCompressionType(), false );
		}

		return rMsg;
	}
}// class
