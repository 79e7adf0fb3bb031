package com.zenbelio.fvjv.gui.frames;

import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.cipher.CDESCipher;
import com.zenbelio.docking.fvjv.syncFolders.CSyncFoldersDlg;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CLoginDlg;
import com.zenbelio.fvjv.gui.dialogs.CWelcomeMsgDlg;
import com.zenbelio.fvjv.gui.frames.browser.remote.CNestedRemoteFrame;
import com.zenbelio.fvjv.net.CSUURLFactory;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.strings.CStringTable;

import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.io.File;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class CMainFrame extends CBaseMainFrame
{
/** When set, the startup login treats the result as a password-expired login (for testing). */
public static boolean DEBUG_TEST_PWORD_EXPIRED = false;

	private CSUURLFactory					m_URLFactory;
	private CStringTable					m_StringTable;
	private boolean 						m_bNeedInitialRemoteListings = true;
	private boolean							m_bLoggedIn = false;
	private long							m_lSyncFolderID = -1;
	
	private Vector<CSyncFoldersDlg>			m_aSyncFoldersDlg;
	
	/** *************************************************************
	 * Rebuilds the string table from the client's language and country,
	 * falling back to US English when no client info is available.
	 ***************************************************************
	*/
	private void UpdateStringTable()
	{
		String sLanguageCode = Locale.US.getLanguage();
		String sCountryCode = Locale.US.getCountry();
		if (GetClientInfo()!=null)
		{
			sLanguageCode = GetClientInfo().GetLanguageCode();
			sCountryCode = GetClientInfo().GetCountryCode();
		}
		InitStringTable(sLanguageCode, sCountryCode);
	}
	/** *************************************************************
	 * Creates the string table to use.
	 * <br><b>Arguments:</b><br>
	 * sLanguageCode -- language code
	 * <br>sCountryCode -- country code
	 * 	<br><b>Returns:</b><br>
	 * void.
	 * @param  sLanguageCode
	 * @param  sCountryCode
	 ***************************************************************
	*/
	private void InitStringTable(String sLanguageCode, String sCountryCode)
	{
		m_StringTable = CreateStringTable("com/zenbelio/fvjv/strings/Strings", sLanguageCode, sCountryCode);
	}
	private CStringTable CreateStringTable(String sPathToResources, String sLanguageCode, String sCountryCode)
	{
		return new CStringTable(sPathToResources, sLanguageCode, sCountryCode);
	}
	/** *************************************************************
	 * Used for initializing the main start URLs this program uses.
	 * <br><b>Arguments:</b><br>
	 * bIsSecure[in] -- Whether the connection is secure.
	 * <br>sHost[in] -- The server host.
	 * <br>lPort[in] -- The server port.
	 * <br>sSessionID[in] -- The current session.
	 * <br><b>Returns:</b><br>
	 * void.
	 * @param bIsSecure
	 * @param sHost
	 * @param lPort
	 * @param sSessionID
	 ***************************************************************
	*/
	private void InitURLFactory(boolean bIsSecure, String sHost, long lPort, String sSessionID)
	{
		m_URLFactory = CreateURLFactory(bIsSecure, sHost, lPort, sSessionID);
	}
	private CSUURLFactory CreateURLFactory(boolean bIsSecure, String sHost, long lPort, String sSessionID)
	{
		return new CSUURLFactory(bIsSecure, sHost, lPort, sSessionID);
	}
	
	
	/** *************************************************************
	 * Handles a "-login" command line: reads the connection arguments,
	 * logs in and shows the login dialog where needed.
	 * <br><b>Arguments:</b><br>
	 * asArguments[in] -- The command line.
	 * <br>rClientInfo[in] -- The client info to fill in.
	 * <br><b>Returns:</b><br>
	 * boolean -- true if the command line was a login command line.
	 * @param  asArguments
	 * @param  rClientInfo
	 * @return  boolean
	 ***************************************************************
	*/
	private boolean InitStartupLogin(String[] asArguments, CClientInfo rClientInfo)
	{
		boolean bIsLogin = false;
		if (asArguments!=null &&
			asArguments.length>0 &&
			rClientInfo!=null)
		{
			String sArgument = asArguments[0];
			if (sArgument!=null &&
				!sArgument.isEmpty() &&
				sArgument.equals("-login"))
			{
				bIsLogin = true;
				//===>login -hh203.0.113.10,-sp21,-hp443,-li<name>,-pw<enc>,-is1
				String[] asSplit = null;
				String[] asKeys = {"-hh","-sp","-hp","-li","-is"};
				for (int nIdx = 0; nIdx < asKeys.length; nIdx++)
				{
					sArgument = GetStartupArgument(asArguments, asKeys[nIdx]);
					if (sArgument!=null &&
						!sArgument.isEmpty())
					{
						asSplit = sArgument.split(",");
						if (asSplit!=null &&
							asSplit.length==2)
						{
							String sKey = asSplit[0];
							String sValue = asSplit[1];
							if (sValue!=null &&
								!sValue.isEmpty())
							{
								if (sKey.equals("-hh"))
								{
									rClientInfo.SetHost(sValue);
								}
								else if (sKey.equals("-sp"))
								{
									rClientInfo.SetPort(ParseInt(sValue));
								}
								else if (sKey.equals("-hp"))
								{
									rClientInfo.SetHeaderPort(ParseInt(sValue));
								}
								else if (sKey.equals("-li"))
								{
									rClientInfo.SetLoginID(sValue);
								}
								else if (sKey.equals("-is"))
								{
									rClientInfo.SetIsSecure((ParseInt(sValue)==0)?false:true);
								}
							}
						}
					}
				}
				
				// The encrypted password argument.
				sArgument = GetStartupArgument(asArguments, "-pw");
				asSplit = sArgument.split(",");
				if (asSplit!=null &&
					asSplit.length==2)
				{
					sArgument = asSplit[1];
				}
				else
				{
					sArgument = null;
				}
				
				String sUserID = rClientInfo.GetLoginID();
				
				CDESCipher cipher = new CDESCipher("DES_KEY_PLACEHOLDER", DEBUG);
				String sPassword = cipher.Decrypt(sArgument);
				
				int nHTTPCode = 503;
				int nSUResult = 1;
				if (GetLogin().Login(rClientInfo.IsSecure(), 
									rClientInfo.GetHost(), 
									rClientInfo.GetPublicPort(), 
									rClientInfo.GetLoginID(), 
									sPassword, 
									rClientInfo.GetLanguageCode(), 
									rClientInfo.GetCountryCode())==true)
				{
					nHTTPCode = GetLogin().GetHTTPResponseCode();
					nSUResult = GetLogin().GetResult();
				}
				boolean bCancelled = false;
				if (nHTTPCode == 200 &&
					nSUResult != 0 &&
					nSUResult != 202)
				{
					// The server answered but refused the login; let the user retry.
					Object[] aRC = ShowLoginDlg(rClientInfo);
					bCancelled = (Boolean)aRC[3];
					Integer nVal = (Integer)aRC[0];
					if (nVal!=null)
					{
						nSUResult = nVal;
						if (nSUResult == 0||
							nSUResult == 202)
						{
							sUserID = (String)aRC[1];
							sPassword = (String)aRC[2];
						}
					}
				}
				if (DEBUG_TEST_PWORD_EXPIRED)
				{
					nSUResult = 202;
				}
				if (bCancelled==false)
				{
					// 202: password expired, ask for a new one.
					if (nSUResult == 202 &&
						GetLogin().GetCanChangePassword()==true)
					{
						Frame rMainFrame = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, this);
						CLoginDlg dlg = new CLoginDlg(rMainFrame);
						dlg.SetConnectionInfo(rClientInfo.IsSecure(), 
												rClientInfo.GetHost(), 
												rClientInfo.GetPublicPort(), 
												rClientInfo.GetLoginID(), 
												rClientInfo.GetLanguageCode(), 
												rClientInfo.GetCountryCode(),
												GetLogin());
						dlg.SetPassword(sPassword);
						dlg.SetIsChangeLogin(true);
						dlg.setVisible(true);
						int nDlgCode = dlg.GetExitCode();
						if (nDlgCode == 0)
						{
							nSUResult = 0;
						}
						else
						{
							nSUResult = 1;
						}
					}
					
					if (nSUResult==0)
					{
						rClientInfo.SetLoginID(sUserID);
						rClientInfo.SetEncSessionID(GetLogin().GetEncSessionID());
						rClientInfo.SetSessionID(GetLogin().GetSessionID());
						rClientInfo.SetTechSupportURL(GetLogin().GetSupportLink());
						rClientInfo.SetCanChangePassword(GetLogin().GetCanChangePassword());
						rClientInfo.SetIsLocalTrayAdmin(GetLogin().IsLocalAdmin());
						SetLoggedIn(true);
					}
					else
					{
						GetLogin().Logout(rClientInfo.IsSecure(), 
											rClientInfo.GetHost(), 
											rClientInfo.GetPublicPort(), 
											GetLogin().GetEncSessionID(), 
											GetCompressionType());
						
						Object[] aRC = ShowLoginDlg(rClientInfo);
						bCancelled = (Boolean)aRC[3];
						Integer nVal = (Integer)aRC[0];
						if (nVal!=null)
						{
							nSUResult = nVal;
						}
						if (nSUResult == 0)
						{
							rClientInfo.SetLoginID(sUserID);
							rClientInfo.SetEncSessionID(GetLogin().GetEncSessionID());
							rClientInfo.SetSessionID(GetLogin().GetSessionID());
							rClientInfo.SetTechSupportURL(GetLogin().GetSupportLink());
							rClientInfo.SetCanChangePassword(GetLogin().GetCanChangePassword());
							rClientInfo.SetIsLocalTrayAdmin(GetLogin().IsLocalAdmin());
							SetLoggedIn(true);
						}
						else
						{
							System.exit(0);
						}
					}
				}
				else
				{
					System.exit(0);
				}
			}
		}
		return bIsLogin;
	}
	public int ParseInt(String sValue)
	{
		int nValue = -1;
		if (sValue!=null && 
			!sValue.isEmpty())
		{
			try
			{
				Integer temp = Integer.parseInt(sValue);
				nValue = temp;
			}
			catch(Exception e)
			{
				if (DEBUG)
				{
					e.printStackTrace();
				}
			}
		}
		return nValue;
	}
	/** *************************************************************
	 * Used for initializing the startup parameters for this frame.
	 * <br><b>Arguments:</b><br>
	 * asArguments[in] -- The command line.
	 * <br>rClientInfo[in] -- The client info to fill in.
	 * <br><b>Returns:</b><br>
	 * void.
	 * @param  asArguments
	 * @param  rClientInfo
	 ***************************************************************
	*/
	private void InitStartupInfo(String[] asArguments, CClientInfo rClientInfo)
	{
		if (asArguments!=null &&
			rClientInfo!=null)
		{
			//===>login -hh203.0.113.10,-sp21,-hp443,-esi<enc>,-si<sid>,-li<name>,-sl<support link>,-is1
			String[] asSplit = null;
			String sArgument = null;
			String[] asKeys = {"-hh","-sp","-hp","-esi","-si","-li","-sl","-hu","-is","-ccp","-ila"};
			for (int nIdx = 0; nIdx < asKeys.length; nIdx++)
			{
				sArgument = GetStartupArgument(asArguments, asKeys[nIdx]);
				if (sArgument!=null &&
					!sArgument.isEmpty())
				{
					asSplit = sArgument.split(",");
					if (asSplit!=null &&
						asSplit.length==2)
					{
						String sKey = asSplit[0];
						String sValue = asSplit[1];
						if (sValue!=null &&
							!sValue.isEmpty())
						{
							if (sKey.equals("-hh"))
							{
								rClientInfo.SetHost(sValue);
							}
							else if (sKey.equals("-sp"))
							{
								rClientInfo.SetPort(ParseInt(sValue));
							}
							else if (sKey.equals("-hp"))
							{
								rClientInfo.SetHeaderPort(ParseInt(sValue));
							}
							else if (sKey.equals("-esi"))
							{
								rClientInfo.SetEncSessionID(sValue);
							}
							else if (sKey.equals("-si"))
							{
								rClientInfo.SetSessionID(sValue);
							}
							else if (sKey.equals("-li"))
							{
								rClientInfo.SetLoginID(sValue);
							}
							else if (sKey.equals("-sl"))
							{
								rClientInfo.SetTechSupportURL(sValue);
							}
							else if (sKey.equals("-is"))
							{
								rClientInfo.SetIsSecure((ParseInt(sValue)==0)?false:true);
							}
							else if (sKey.equals("-ccp"))
							{
								rClientInfo.SetCanChangePassword((ParseInt(sValue)==0)?false:true);
							}
							else if (sKey.equals("-ila"))
							{
								rClientInfo.SetIsLocalTrayAdmin((ParseInt(sValue)==0)?false:true);
							}
						}
					}
				}
			}
		}
	}
	
	private boolean GetNeedInitialRemoteListings() {
		return m_bNeedInitialRemoteListings;
	}
	
	private void SetNeedInitialRemoteListings(boolean bNeedInitialRemoteListings) {
		m_bNeedInitialRemoteListings = bNeedInitialRemoteListings;
	}
	
	private void CheckNeedInitialRemoteListings() {
		if (HasCommunication() &&
			GetNeedInitialRemoteListings()){
			// Get the initial listing for the remote side.
			CRhinoEvent rLoadWorkingDir = new CRhinoEvent(this,9115,false);
			RelayEvent(rLoadWorkingDir,CNestedRemoteFrame.class.getName());
			SetNeedInitialRemoteListings(false);
		}
	}
	
	private void CheckMinimumRequirements() {
		// Now check the minimum requirements.
		boolean bHasMinimumRequirements = false;
		
		if (GetClientInfo()!=null){
			bHasMinimumRequirements = GetClientInfo().HasMinimumRequirements();
		}
		
		if (bHasMinimumRequirements==false){
					
			String sMsg = GetString("IDS_ERR_MINIMUM_REQUIREMENTS_MSG");
			sMsg = String.format(sMsg,"FTP Voyager JV","FTP Voyager JV");
			
			String sTitle = GetString("IDS_ERR_MINIMUM_REQUIREMENTS_TITLE");
			if (DEBUG){
				CBaseMainFrame.Severe(sMsg);
			}						
			JOptionPane.showConfirmDialog(null, sMsg, sTitle, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		}
	}

	private void ShowWelcomeMsg(String sWelcomeMsg) {
		if (sWelcomeMsg!=null &&
			!sWelcomeMsg.isEmpty()){
			// Show the welcome message here.
			CWelcomeMsgDlg dlg = new CWelcomeMsgDlg(this);
			dlg.SetWelcomeMsg(sWelcomeMsg);
			dlg.setVisible(true);
		}
	}
	
	private void SetLoggedIn(boolean bLoggedIn)
	{
		m_bLoggedIn = bLoggedIn;
	}
	
	private boolean IsLoggedIn()
	{
		return m_bLoggedIn;
	}
	
	/** Shows the login dialog; returns {result, user id, password, cancelled}. */
	private Object[] ShowLoginDlg(CClientInfo rClientInfo) {
		Object[] aRet = new Object[4];
		aRet[0] = 1;
		aRet[1] = "";
		aRet[2] = "";
		aRet[3] = false;
		if (rClientInfo!=null) 
		{		
			CLoginDlg dlg = new CLoginDlg((Dialog)null);
			dlg.SetConnectionInfo(rClientInfo.IsSecure(), 
									rClientInfo.GetHost(), 
									rClientInfo.GetPublicPort(), 
									rClientInfo.GetLoginID(), 
									rClientInfo.GetLanguageCode(), 
									rClientInfo.GetCountryCode(),
									GetLogin());
			dlg.setVisible(true);
			int nDlgCode = dlg.GetExitCode();
			if (nDlgCode == 0)
			{
				aRet[0] = dlg.GetSUResult();
				aRet[1] = dlg.GetUserID();
				aRet[2] = dlg.GetPassword();
			}
			else
			{
				aRet[0] = 1;
				aRet[3] = true;
			}
		}
		return aRet;
	}
	/** *************************************************************
	 * Used for getting the media playlist initial layout file.
	 * <br><b>Arguments:</b>
	 * <br>Nothing <br>
	 * <br><b>Returns:</b><br>
	 * File -- The media playlist initial layout file.
	 * <br><b>Throws:</b> <br>Nothing
	 * <p>
	 * <br><b>Example:</b>
	 * <PRE>
	 * GET_APP().GetInitialLayoutFileMediaPlaylist();
	 * </PRE>
	 * @return  File
	 ***************************************************************
	*/
	public File GetInitialLayoutFileMediaPlaylist()
	{
		File fInitialLayout = new File(GET_APP().GetDiskPathInitialMediaPlaylistTemplateLayout());
		return fInitialLayout;
	}
	
	/** *************************************************************
	 * Used for getting the media playlist stored layout file.
	 * <br><b>Arguments:</b>
	 * <br>Nothing <br>
	 * <br><b>Returns:</b><br>
	 * File -- The media playlist stored layout file, or null if the user path is unknown.
	 * <br><b>Throws:</b> <br>Nothing
	 * <p>
	 * <br><b>Example:</b>
	 * <PRE>
	 * GET_APP().GetStoredLayoutFileMediaPlaylist();
	 * </PRE>
	 * @return  File
	 ***************************************************************
	*/
	public File GetStoredLayoutFileMediaPlaylist()
	{
		StringBuilder sRetPath = new StringBuilder();
		if (GET_APP()!=null)
		{
			String sTemp = GET_APP().GetDiskPathFVJVUser();
			if (sTemp!=null &&
				!sTemp.isEmpty())
			{
				sRetPath.append(sTemp);
				sRetPath = CString.EnsureLastCharIsAFileSeparator(sRetPath);
				sRetPath.append("MediaPlaylist");
				sRetPath.append(".layout");
			}
		}
		File fLayoutFile = null;
		if (sRetPath!=null &&
			!sRetPath.toString().isEmpty())
		{
			fLayoutFile = new File(sRetPath.toString());
		}
		return fLayoutFile;
	}
	public long GetNextSyncFolderID()
	{
		return ++m_lSyncFolderID;
	}
	public boolean AddSyncFolderDlg(CSyncFoldersDlg rDlg)
	{
		boolean bAdded = false;
		if (m_aSyncFoldersDlg!=null)
		{
			bAdded = m_aSyncFoldersDlg.add(rDlg);
		}
		return bAdded;
	}
	public boolean RemoveSyncFolderDlg(CSyncFoldersDlg rDlg)
	{
		boolean bRemoved = true;
		if (m_aSyncFoldersDlg!=null)
		{
			bRemoved = m_aSyncFoldersDlg.remove(rDlg);
		}
		return bRemoved;
	}
	private void RelayEventToSyncFolders(AWTEvent event)
	{
		if (m_aSyncFoldersDlg!=null)
		{
			Iterator<CSyncFoldersDlg> itr = m_aSyncFoldersDlg.iterator();
			while(itr.hasNext())
			{
				CSyncFoldersDlg rDlg = itr.next();
				if (rDlg!=null)
				{
					rDlg.dispatchEvent(event);
				}
			}
		}
	}
	public JFrame GetSourceFrame(Object objSource)
	{
		JFrame rFrame = null;
		if (m_aSyncFoldersDlg!=null)
		{
			Iterator<CSyncFoldersDlg> itr = m_aSyncFoldersDlg.iterator();
			while(itr.hasNext() &&
					rFrame==null)
			{
				CSyncFoldersDlg rDlg = itr.next();
				if (rDlg!=null &&
					rDlg.IsEventSource(objSource) &&
					rDlg.isVisible())
				{
					rFrame = rDlg;
				}
			}
		}
		return rFrame;
	}
	private int GetNextSyncFoldersIndex()
	{
		int nSyncFolderID = 0;
		if (m_aSyncFoldersDlg!=null)
		{
			Iterator<CSyncFoldersDlg> itr = m_aSyncFoldersDlg.iterator();
			while(itr.hasNext())
			{
				CSyncFoldersDlg rDlg = itr.next();
				if (rDlg!=null)
				{
					nSyncFolderID++;
				}
			}
		}
		return nSyncFolderID;
	}
	private String GetNextSyncFoldersWndKey(String sSyncFolderKey)
	{
		String sKey = "";
		int nIndex = GetNextSyncFoldersIndex();
		sKey = String.format("%s%s%d", sSyncFolderKey, "_", nIndex);
		return sKey;
	}
	public int GetDefSyncFoldersX()
	{
		int nDefVal = 0;
		Point ptLoc = getLocation();
		Dimension dimSize = getSize();
		if (ptLoc!=null &&
			dimSize!=null)
		{
			dimSize.width = (int)(dimSize.width*0.95f);
			int nMidX = ptLoc.x + (dimSize.width/2);
			nDefVal = nMidX - (dimSize.width/2);
		}
		return nDefVal;
	}
	public int GetDefSyncFoldersY()
	{
		int nDefVal = 0;
		Point ptLoc = getLocation();
		Dimension dimSize = getSize();
		if (ptLoc!=null &&
			dimSize!=null)
		{
			dimSize.height = (int)(dimSize.height*0.95f);
			int nMidY = ptLoc.y + (dimSize.height/2);
			nDefVal = nMidY - (dimSize.height/2);
		}
		return nDefVal;
	}
	public int GetDefSyncFoldersWidth()
	{
		int nDefVal = 0;
		Dimension dimSize = getSize();
		if (dimSize!=null)
		{
			dimSize.width = (int)(dimSize.width*0.95f);
		}
		return dimSize.width;
	}
	public int GetDefSyncFoldersHeight()
	{
		int nDefVal = 0;
		Dimension dimSize = getSize();
		if (dimSize!=null)
		{
			dimSize.height = (int)(dimSize.height*0.95f);
		}
		return dimSize.height;
	}
}
