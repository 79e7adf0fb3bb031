/*
 * Fetches one named file from a server directory into a local cache directory and reports the
 * outcome on the message. The file name is joined to the server and client directories to form
 * both paths. DownloadResource then creates the local directory, sends the cached file's
 * modification time as a conditional timestamp when the file exists, and records the HTTP and SU
 * codes. Subclasses can reuse the flow with other IDs by overriding GetSendMsgID and GetRecvMsgID,
 * because OnMessage compares against the first and success sets the second.
 */
package com.zenbelio.messages;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CDateAttr;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.base.net.CHTTPConnection;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;

public class CDownloadResourceMsg extends CSUMsg
{
	public static boolean DEBUG = CAttr.DEBUG;
	public static boolean DEBUG_PRINT_PATHS = false;
	public static boolean DEBUG_NOTIFY_IF_MODIFIED = false;
	/**
	 * Copies the connection class's text pane reference once, at class initialisation; when that
	 * reference is non-null, debug lines are appended to the pane.
	 */
	public static JTextPane DEBUG_TEXT_PANE = CHTTPConnection.DEBUG_TEXT_PANE;
	
	private String m_sFileName = null;			//	name of the file ('resource')
	private String m_sClientDirPath = null;		//	directory on the client where the file is cached
	private String m_sServerDirPath = null;		//	directory on the server the file is retrieved from.  Note that this is a path and not an absolute path
	/**
	 * UI object that requested the resource, returned by GetSource.
	 */
	private Object m_rUISource = null;
	
	public CDownloadResourceMsg(String sHost, long lServerPort, boolean bIsSecure, long lHeaderPort, String sUserAgent, long lUISourceAttrID, String sFileName, String sClientDirPath, String sServerDirPath, Object rUISource)
	{
		// The session ID argument is null for this message.
		super(4230, sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, null, lUISourceAttrID);
	
		InitVars(sFileName, sClientDirPath, sServerDirPath, rUISource);
	}
	
	/**
	 * Lets subclasses start the same flow under a different send message ID.
	 */
	protected CDownloadResourceMsg(int nMsgID, String sHost, long lServerPort, boolean bIsSecure, long lHeaderPort, String sUserAgent, long lUISourceAttrID, String sFileName, String sClientDirPath, String sServerDirPath, Object rUISource)
	{
		super(nMsgID, sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, null, lUISourceAttrID);
		InitVars(sFileName, sClientDirPath, sServerDirPath, rUISource);
	}
	
	private void InitVars(String sFileName, String sClientDirPath, String sServerDirPath, Object rUISource)
	{
		m_sFileName = sFileName;
		m_sClientDirPath = sClientDirPath;
		m_sServerDirPath = sServerDirPath;
		m_rUISource = rUISource;
	}	
	
	/**
	 * Set the server directory path of the file (e.g. 'it/'); must contain
	 * only / (forward slashes) to separate path components and NOT contain a filename.
	 */
	protected void SetServerDirPath(String sServerDirPath)
	{
		m_sServerDirPath = sServerDirPath;
	}

	/**
	 * Should be a directory server path (does NOT include the filename).
	 */
	public String GetServerDirPath()
	{
		return(m_sServerDirPath);
	}

	/**
	 * Set the local path to the directory on a user computer of where the file
	 * is cached.  Must be an absolute path and not contain the filename.
	 */
	protected void SetClientDirPath(String sClientDirPath)
	{
		m_sClientDirPath = sClientDirPath;
	}
	
	/**
	 * Should return the filesystem path to the directory cache location (e.g. C:\My Pictures\)
	 * without the file name.
	 */
	public String GetClientDirPath()
	{
		return(m_sClientDirPath);
	}
	
	public String GetFileName()
	{
		return(m_sFileName);
	}
	
	/**
	 * Returns null when the file name is null or the client directory is null or empty. Otherwise
	 * the directory goes through CString.EnsureLastCharIsAFileSeparator before the name is
	 * appended.
	 */
	public String GetClientAbsPath()
	{
		String sAbsPath = null;
		
		final String sFileName = GetFileName();
		if (sFileName != null)
		{
			String sClientDirPath = GetClientDirPath();
			if ( (sClientDirPath != null) && (!sClientDirPath.isEmpty()) )
			{
				sClientDirPath = CString.EnsureLastCharIsAFileSeparator(sClientDirPath);
				sClientDirPath = sClientDirPath + sFileName;
				sAbsPath = sClientDirPath;
			}
		}
		
		return(sAbsPath);
	}
	
	/**
	 * Returns null in the same cases as GetClientAbsPath. Otherwise a trailing forward slash is
	 * ensured before the name is appended; for example, it/ and logo.png give it/logo.png.
	 */
	public String GetServerAbsPath()
	{
		String sAbsPath = null;
		
		final String sFileName = GetFileName();
		if (sFileName != null)
		{
			String sServerDirPath = GetServerDirPath();
			if ( (sServerDirPath != null) && (!sServerDirPath.isEmpty()) )
			{
				sServerDirPath = CString.EnsureLastCharIsAForwardSlash(sServerDirPath);
				sServerDirPath = sServerDirPath + sFileName;
				sAbsPath = sServerDirPath;
			}
		}
		
		return(sAbsPath);
	}
	
	@Override
	public void OnMessage()
	{
		final int nMsgID = GetMsgID();
		
		// The ID is compared with GetSendMsgID rather than a constant, so subclasses that use
		// another send ID are also dispatched here.
		if (nMsgID == GetSendMsgID())
		{
			DownloadResource();
		}
		else
		{
			super.OnMessage();
		}
	}
	
	protected void DownloadResource() 
	{
		// The codes start at -1 and the ID at 4201. Each early exit sets only an SU code: 11007
		// for no file name, 11008 for no server path, 11009 for no client path.
		SetHTTPCode(-1);
		SetSUCode(-1);
		
		SetMsgID(4201);
		
		final String sFileName = GetFileName();
		if (sFileName != null)
		{
			String sServerDirPath = GetServerAbsPath();
			if ( (sServerDirPath != null) && (!sServerDirPath.isEmpty()) )
			{
				final String sClientDirPath = GetClientAbsPath();
				if ( (sClientDirPath != null) && (!sClientDirPath.isEmpty()) )
				{
					if (DEBUG_PRINT_PATHS)
					{
						String sMsg = String.format("Client: %s | Server: %s\r\n", sClientDirPath, sServerDirPath);
						System.out.print(sMsg);
						if (DEBUG_TEXT_PANE != null)
						{
							DEBUG_TEXT_PANE.setText(DEBUG_TEXT_PANE.getText() + sMsg);
						}
					}
					
					// Creates the client directory chain before the file is checked; nothing is
					// created when no local file system object exists.
					final String sAbsClientDirPath = GetClientDirPath();
					if (CLocalFileSystem.GetLocalFileSystem() != null)
					{
						CLocalFileSystem.GetLocalFileSystem().CreateAllLocalDirs(sAbsClientDirPath);
					}
					
					// sClientDirPath here holds the full client file path from GetClientAbsPath,
					// not just the directory.
					File fCachedResourceFile = new File(sClientDirPath);
					
					String sModifiedTimestamp = null;
					if (fCachedResourceFile != null)
					{
						if (fCachedResourceFile.exists())
						{
							// An existing cached copy's modification time is formatted as a URL
							// date and sent, so an unchanged file can come back as HTTP 304; a
							// missing file sends null.
							sModifiedTimestamp = CDateAttr.FormatURLDate(fCachedResourceFile.lastModified());
						}
						else if (DEBUG_NOTIFY_IF_MODIFIED)
						{
							String sMsg = String.format("%s\r\n\r\nDoesn't exist.  Therefore, we'll be retrieving this from the server.  If you want \"If-Modified-Since\" to be included in the HTTP request headers, make sure this file exists!", sClientDirPath);
							JOptionPane.showMessageDialog(null, sMsg);
						}
					}
					
					if (GetSUConnection() != null)
					{
						int []anRetCodes = GetSUConnection().SendGetResource(sServerDirPath, sClientDirPath, sModifiedTimestamp);
						if (anRetCodes != null)
						{
							SetHTTPCode(anRetCodes[0]);						
							SetSUCode(anRetCodes[1]);
							// Either 200 or 304 counts as success and switches the ID to
							// GetRecvMsgID; a null result array leaves the codes at -1 and the ID
							// at 4201.
							if ( (anRetCodes[0] == 200) || (anRetCodes[0] == 304) )	//	if a 304 does come back, we can still display the cached resource
							{
								SetMsgID(GetRecvMsgID());
							}
							else
							{
								if (DEBUG)
								{
									String sMsg = String.format("ASSERT:  Failed to get this resource file: %s\r\n", sServerDirPath);
									System.out.print(sMsg);
									if (DEBUG_TEXT_PANE != null)
									{
										DEBUG_TEXT_PANE.setText(DEBUG_TEXT_PANE.getText() + sMsg);
									}
								}
							}							
						}
					}
					else
					{
						// No connection records SU code 11000.
						SetSUCode(11000);
						if (DEBUG)
						{
							CDebugLog.ASSERT(CCacheMsg.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid obj.");
						}
					}
				}
				else
				{
					SetSUCode(11009);					
				}
			}
			else
			{
				SetSUCode(11008);
			}
		}
		else
		{
			SetSUCode(11007);
		}
		// The message is posted back on every path, success or failure.
		PostBack(this);
	}
	
	protected int GetSendMsgID()
	{
		return(4230);
	}
	
	protected int GetRecvMsgID()
	{
		return(4231);
	}
	
	public Object GetSource()
	{
		return(m_rUISource);
	}
}
