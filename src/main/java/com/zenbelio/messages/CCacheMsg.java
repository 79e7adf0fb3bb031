/*
 * Runs first as message 4234 and loads an image into a caller-supplied ImageIcon. If a cached copy
 * exists at the client path, it is shown at once, and the server is then asked for the image along
 * with that file's modified time. On a good reply the icon is reloaded from the client path. The
 * message then switches its own ID to 4235 and posts itself back, so the second OnMessage pass
 * only logs. Any other ID falls through to the base download handling. Listeners are told after
 * each load, in reverse registration order.
 */
package com.zenbelio.messages;

import com.zenbelio.attrs.CDateAttr;
import com.zenbelio.log.CDebugLog;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/*
 * Loads an image from a client-side cache file and refreshes it from the server.
 */
public class CCacheMsg extends CDownloadResourceMsg
{
	/**
	 * A static flag shared by every instance; when true, the 4235 pass writes an info log line.
	 */
	public static boolean DEBUG_RECV_CACHE = false;
	
	/* Receives the image, either from the cached file or freshly downloaded. */
	private ImageIcon m_rImageIcon;
	/**
	 * Created in InitVars. A Vector allows duplicates, so a listener added twice is notified twice
	 * per fire.
	 */
	private Vector<ActionListener> m_aRecvImageListeners;
	
	/* --------------------------------------------------------------------------------------
	 * ------------------------------------- Constructors --------------------------------
	 *--------------------------------------------------------------------------------------*/

	public CCacheMsg(String sHost, long lServerPort, boolean bIsSecure, long lHeaderPort,
			String sUserAgent, String sFileName, ImageIcon rImageIcon,
			String sClientDirPath, String sServerDirPath)
	{
		super(4234, sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, -1L,
				sFileName, sClientDirPath, sServerDirPath, null);
		// The icon is kept by reference and its image is replaced in place, so the caller's icon
		// shows the loaded image without a new object being handed back.
		InitVars(rImageIcon);
	}
	
	private void InitVars(ImageIcon rImageIcon)
	{
		m_rImageIcon = rImageIcon;
		m_aRecvImageListeners = new Vector<ActionListener>();
	}
	
	/* --------------------------------------------------------------------------------------
	 * --------------------------------------- Accessors -----------------------------------
	 *--------------------------------------------------------------------------------------*/

	protected Vector<ActionListener> GetRecvImageListeners()
	{
		return m_aRecvImageListeners;
	}
	
	// register for receiving image notifications
	public void AddRecvImageListener(ActionListener rListener)
	{
		if(GetRecvImageListeners() != null && rListener != null)
			GetRecvImageListeners().add(rListener);
	}
	
	public void RemoveRecvImageListener(ActionListener rListener)
	{
		if(GetRecvImageListeners() != null && rListener != null)
			GetRecvImageListeners().remove(rListener);
	}
	
	protected void FireRecvImage()
	{
		ActionListener rListener;
		// notify the listeners in reverse order
		for(int nIdx = (int)GetRecvImageListeners().size() - 1; nIdx >= 0; nIdx--)
		{
			rListener = (ActionListener)GetRecvImageListeners().get(nIdx);
			if(rListener != null)
				rListener.actionPerformed(new ActionEvent(this, 1, ""));
		}
	}
	
	/* Return the image file, either freshly downloaded or from the cached
	 * version. */
	public ImageIcon GetImageIcon()
	{
		return m_rImageIcon;
	}
	
	/* --------------------------------------------------------------------------------------
	 * ---------------------------------------- Workflow ---------------------------------
	 *--------------------------------------------------------------------------------------*/
	
	public void OnMessage()
	{
		// The current ID picks the pass: 4234 loads, 4235 is the posted-back second visit.
		if (this.GetMsgID() == 4234)
		{
			LoadImageIcon();
		}
		else if (this.GetMsgID() == 4235)
		{
			if(DEBUG_RECV_CACHE)
				CDebugLog.INFO("We either received the file from server or we've determined that the cached version doesn't need to be updated.");
		}
		else
		{
			// Any other ID, for example one set earlier through SetMsgID, goes to the base class
			// handling.
			super.OnMessage();
		}
	}
	
	/* Shows the cached image if it exists, then asks the server for the image,
	 * passing the cached file's timestamp along. */
	private void LoadImageIcon()
	{
		String sFileName = GetFileName();
		// Each missing input sets its own code and stops the load: no file name gives 11007, an
		// empty server path 11008 and an empty client path 11009. The file name is checked only
		// for null.
		if (sFileName == null)
		{
			SetSUCode(11007);
		}
		else
		{
			String sServerDirPath = GetServerAbsPath();
			if (sServerDirPath == null || sServerDirPath.isEmpty())
			{
				SetSUCode(11008);
			}
			else
			{
				String sClientDirPath = GetClientAbsPath();
				if (sClientDirPath == null || sClientDirPath.isEmpty())
				{
					SetSUCode(11009);
				}
				else
				{
					
					if (DEBUG_PRINT_PATHS)
					{
						String sMsg = String.format("Client: %s | Server: %s\r\n", sClientDirPath, sServerDirPath);
						System.out.printf(sMsg);
						if (DEBUG_TEXT_PANE != null)
						{
							DEBUG_TEXT_PANE.setText(DEBUG_TEXT_PANE.getText() + sMsg);
						}
					}
					
					// The client path is opened directly as the cached image file, not as a
					// directory.
					File fCachedImg = new File(sClientDirPath);
					String sModifiedTimestamp = null;
					if (fCachedImg != null)
					{
						if (fCachedImg.exists())
						{
							// The timestamp is set only when the cached file exists; otherwise
							// null goes to SendGetImage.
							sModifiedTimestamp = CDateAttr.FormatURLDate(fCachedImg.lastModified());
							// Toolkit.createImage loads asynchronously, so the image may still be
							// decoding when the listeners fire.
							Image rImage = Toolkit.getDefaultToolkit().createImage(fCachedImg.getAbsolutePath());
							m_rImageIcon.setImage(rImage);
							FireRecvImage();
						}
						else
						{
							if(DEBUG_NOTIFY_IF_MODIFIED)
							{
								String sMsg = String.format("%s\r\n\r\n" +
										"Doesn't exist.  Therefore, we'll be retrieving this from the server.  If you want \"If-Modified-Since\" to be " +
										"included in the HTTP request headers, make sure this file exists!", sClientDirPath);
								JOptionPane.showMessageDialog(null, sMsg);
							}
						}
					}
					
					// 200 means the image was downloaded, 304 that the cached copy is current
					if (GetSUConnection() != null)
					{
						// anRetCodes[0] is compared with HTTP status codes. A null array or any
						// other code leaves the icon with whatever the cache step loaded and fires
						// nothing more.
						int[] anRetCodes = GetSUConnection().SendGetImage(sServerDirPath, sClientDirPath, sModifiedTimestamp);
						if (anRetCodes != null && (anRetCodes[0] == 200 || anRetCodes[0] == 304))
						{
							// The icon is reloaded from the client path for both 200 and 304, so
							// it shows either the newly written file or the unchanged cache.
							Image rImage = Toolkit.getDefaultToolkit().createImage(fCachedImg.getAbsolutePath());
							m_rImageIcon.setImage(rImage);
							
							// Changing the ID before PostBack makes the returned message take the
							// 4235 branch instead of loading again.
							SetMsgID(4235);
							PostBack(this);
							// When a cached copy existed, listeners fire twice: once for the
							// cached image and once after the server reply.
							FireRecvImage();
						}
						else
						{
							if (DEBUG)
							{
								String sMsg = String.format("ASSERT:  Failed to get this image file: %s\r\n", sServerDirPath);
								System.out.printf(sMsg);
								if (DEBUG_TEXT_PANE != null)
								{
									DEBUG_TEXT_PANE.setText(DEBUG_TEXT_PANE.getText() + sMsg);
								}
							}
						}
					}
					else
					{
						// With no connection no request is sent. Code 11000 is recorded even
						// though a cached image may already have been shown and its listeners
						// fired.
						SetSUCode(11000);
						if (DEBUG)
							CDebugLog.ASSERT(CCacheMsg.class.getName(), CDebugLog.GetLineNumber(),
									"Programming error, invalid obj.");
					}
				}
			}
		}
	}
}
