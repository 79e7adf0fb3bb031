package com.zenbelio.images;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CCacheMsg;
import com.zenbelio.threads.CWorkerThread;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;

/**
 * Image icon backed by a locally cached file. The image is (re)loaded from the
 * local cache whenever the worker thread reports that it has been received.
 * 
 * @see CCacheMsg
 * 
 */
public class CCachedImageIcon extends ImageIcon
{
	static public boolean DEBUG = CAttr.DEBUG;

	
	/**
	 * Image width.
	 *
	 */
	private int m_nWidth;

	/**
	 * Image height.
	 *
	 */
	private int m_nHeight;


	/**
	 * The message that is sent/received to/from the server containing data about
	 * the image and the result of the attempted prefetch.
	 * 
	 * @see CCacheMsg
	 *
	 */
	private CCacheMsg m_CacheMsg;


	/**
	 * Worker thread that is used to store and prefetch objects from the server.
	 * 
	 * @see CWorkerThread
	 */
	private CWorkerThread m_rWorkerThread;

	/**
	 * Constructor to create a CCachedImageIcon object (that represents an
	 * image that is cached locally) given the filename of said image.
	 * 
	 * @param sFileName						  -- The name of the cached object for which to search.
	 * @param bIsCommon                       -- Specify 'true' if this image is common to multiple skins.
	 * @param nWidth                          -- Width of the image. 
	 * @param nHeight                         -- Height of the image.
	 * @param rConnInfo                       -- Connection settings.
	 * @param rThread                         -- Worker thread.
	 * @param sClientDirPath                  -- Relative image path on the client.
	 * @param sServerDirPath                  -- Relative image path on the server.
	 */
	public CCachedImageIcon(String sFileName, boolean bIsCommon, int nWidth, int nHeight, CConnectionAttrs rConnInfo,
			CWorkerThread rThread, String sClientDirPath, String sServerDirPath)
	{	
		// Connection settings are read once here and copied into the cache message; later changes
		// to rConnInfo do not reach this icon unless FetchImage is called again with new values.
		String sHost = rConnInfo.GetHost();
		long lServerPort = rConnInfo.GetServerPort();
		long lHeaderPort = rConnInfo.GetHeaderPort();
		boolean bIsSecure = rConnInfo.IsSecure();
		String sUserAgent = rConnInfo.GetUserAgent(); 
		
		//Store the message.
		InitVars(sFileName, sClientDirPath, sServerDirPath, sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, rThread, nWidth, nHeight);
	}

	/**
	 * Method to initialize the local variables.
	 * 
	 * @param sFileName          -- File name.
	 * @param sClientDirPath     -- Client directory path, relative to the object cache.
	 * @param sServerDirPath     -- Server directory path.
	 * @param sHost              -- Host.
	 * @param lServerPort        -- Server port.
	 * @param bIsSecure          -- Security option.
	 * @param lHeaderPort        -- Header port.
	 * @param sUserAgent         -- User agent string
	 * @param rThread            -- Worker thread.
	 * @param nWidth             -- Width of the image.
	 * @param nHeight            -- Height of the image.
	 */
	private void InitVars(String sFileName, String sClientDirPath, String sServerDirPath, 
	                      String sHost, long lServerPort,boolean bIsSecure, long lHeaderPort, 
	                      String sUserAgent, CWorkerThread rThread, int nWidth, int nHeight)
	{
		//Store the message.
		m_CacheMsg = new CCacheMsg(sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, 
		                           sFileName, this, sClientDirPath, sServerDirPath);
		
		//Keep track of the width/height of the image.
		m_nWidth = nWidth;
		// Width and height are kept apart from the loaded image so the icon reports a fixed size
		// even before the cached file exists or while it is still loading.
		m_nHeight = nHeight;
		
		//Reload the local image once it has been received.
		AddRecvImageListener(new ActionListener()
		{
			// The listener is added before m_rWorkerThread is set, which is fine because it needs
			// only the cache message, and that is created just above.
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Each receive event reloads from disk, so a file that arrives after construction
				// replaces whatever image was shown before.
				LoadLocalImage();
			}
		});
		
		//Store the worker thread.
		m_rWorkerThread = rThread;

		//Load the local image.
		LoadLocalImage();
	}

	/**
	 * Returns the file name of this cached object.
	 * 
	 * @return -- The file name of this cached object.
	 *
	 */
	public String GetFileName()
	{
		return m_CacheMsg.GetFileName();
	}
	
	/**
	 * Method to return the server image directory.
	 * 
	 * @return -- Image path on the server.
	 */
	public String GetServerDirPath() {return m_CacheMsg.GetServerDirPath();}

	/**
	 * Method to return the client image directory.
	 * 
	 * @return -- Client image path, relative to the object cache.
	 */
	public String GetClientDirPath() {return m_CacheMsg.GetClientDirPath();}
	
	/**
	 * Returns the worker thread.
	 * 
	 * @return -- The worker thread used for prefetching and caching.
	 * 
	 * @see CWorkerThread
	 *
	 */
	private CWorkerThread GetThread()
	{
		return m_rWorkerThread;
	}

	/**
	 * Returns the CCacheMsg that this icon is using to handle
	 * the received prefetch.
	 * 
	 * @return -- The CCacheMsg to be used.
	 * 
	 * @see CCacheMsg
	 *
	 */
	private CCacheMsg GetCacheMsg()
	{
		return m_CacheMsg;
	}
	
	/**
	 * Method called to fetch an image from the server.
	 * 
	 * @param sHost        -- Host name.
	 * @param lServerPort  -- Server port.
	 * @param bIsSecure    -- Security attributes.
	 * @param lHeaderPort  -- Header port.
	 * @param sUserAgent   -- User agent string.
	 */
	public void FetchImage(String sHost, long lServerPort, boolean bIsSecure, long lHeaderPort, String sUserAgent)
	{
		//Load the local image.
		LoadLocalImage();
		
		//Get the 'Cache Message'.
		CCacheMsg rCacheMsg = GetCacheMsg();
		// The cache message is null only if InitVars has not run; the checks keep a half-built
		// icon from failing.
		if(rCacheMsg != null) {
			//Store the connection attributes in the message.
			rCacheMsg.SetHost(sHost);
			// The connection values are overwritten on the shared message before it is queued, so
			// the worker uses the values from the latest call.
			rCacheMsg.SetServerPort(lServerPort);
			rCacheMsg.SetIsSecure(bIsSecure);
			rCacheMsg.SetHeaderPort(lHeaderPort);
			rCacheMsg.SetUserAgent(sUserAgent);
			
			//Put the message on the stack.
			if(GetThread() != null) {
				// Queueing is skipped without a worker thread; the icon then shows only what is
				// already cached locally.
				GetThread().NewMessage(rCacheMsg);
			}
		}
	}

	/**
	 * Method called to load an image from the local filesystem.
	 */
	private void LoadLocalImage()
	{
		// The image is loaded from the local cache first, so a file cached earlier shows at once
		// while the worker fetches a newer copy.
		if(GetCacheMsg() != null)
		{
			String sAbsClientPath = GetCacheMsg().GetClientAbsPath();
			
			if(sAbsClientPath != null) {
				File fCached = new File(sAbsClientPath);
				// If the file does not exist yet, the current image is left as it is rather than
				// being cleared.
				if(fCached != null && fCached.exists() == true) {
					// Toolkit.createImage can return an image that loads later in the background; the
					// reported size stays m_nWidth by m_nHeight either way.
					Image image = Toolkit.getDefaultToolkit().createImage(sAbsClientPath);
					if(image != null) {
						setImage(image);
					}
				}
			}
			else if(DEBUG){
				// A null absolute path is reported only in debug builds; in normal use it is
				// ignored without a message.
				CDebugLog.ASSERT(CCachedImageIcon.class.getName(), CDebugLog.GetLineNumber(), "CacheMsg.GetClientAbsPath is null!");
			}
		}
	}

	/**
	 * Method called to add a listener to the 'recv image' event.
	 * 
	 * @param rListener -- The listener.
	 */
	public void AddRecvImageListener(ActionListener rListener)
	{
		// Listeners live on the cache message, not the icon, so anything else holding that message
		// sees the same receive events.
		if(GetCacheMsg() != null && rListener != null) {
			GetCacheMsg().AddRecvImageListener(rListener);
		}
	}
	
	/**
	 * Method called to remove a listener to the 'recv image' event.
	 * 
	 * @param rListener	          -- The listener to remove.
	 * 
	 */
	public void RemoveRecvImageListener(ActionListener rListener)
	{
		if(GetCacheMsg() != null && rListener != null) {
			GetCacheMsg().RemoveRecvImageListener(rListener);
		}
	}

	/**
	 * Returns the width of this image.
	 * 
	 * @return -- The width of this image.
	 * 
	 */
	@Override
	public int getIconWidth()
	{
		// The size given at construction is returned even when the loaded image is a different
		// size.
		return m_nWidth;
	}

	/**
	 * Returns the height of this image.
	 * 
	 * @return -- The height of this image.
	 * 
	 */
	@Override
	public int getIconHeight()
	{
		return m_nHeight;
	}
}
