/*
 * Builds java.net.URL objects for a set of server commands by joining a scheme, host and port base
 * with a query string specific to each command. Most public Create methods run the same three
 * steps on a fresh StringBuilder. StartURL resets it and writes the base, one formatter appends
 * "?" and its parameters, and EndURL checks the builder. The secure flag, host and port are fixed
 * at construction and read by every request, while only the media download reads the session ID. A
 * string that the java.net parser rejects is returned as null rather than thrown.
 */
package com.zenbelio.net.HTTP.SU;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public abstract class CSUURLFactory
{
	/**
	 * Read from CAttr.DEBUG once, when the class loads. Because it is public and not final it can
	 * be switched at run time; in this class it only gates the assertion in FmtURLList.
	 */
	public static boolean DEBUG = CAttr.DEBUG;

	// Form url as follows:  hostname + port [+ workingDir] + command + [optional http params]

	private boolean m_bIsSecure;				// Used to decide if we use http:// or https:// in the url
	private String m_sHost;						// host name of where to connect to
	/**
	 * StartURL writes this as decimal text after a colon.
	 */
	private long m_lPort;						// port to connect with
	/**
	 * Only CreateDownloadMedia reads this value, and it is passed without encoding as the Session
	 * parameter.
	 */
	private String m_sSessionID;				// session of HTTP connection

	/**
	 * Uses UTF-8 form encoding, which writes a space as "+", then replaces each "+" with %20. For
	 * example, "My File.txt" becomes "My+File.txt" and then "My%20File.txt". A literal plus has
	 * already been written as %2B, so the replace only changes spaces. Null or empty input returns
	 * null.
	 */
	public static String URLEncode(String sEncode)
	{
		String sRet = null;

		try
		{
			if (sEncode != null && !sEncode.isEmpty())
			{
				String sEncoded = URLEncoder.encode(sEncode, "UTF-8");
				sEncoded = sEncoded.replace("+", "%20");
				sRet = sEncoded;
			}
		}
		catch (Exception e)
		{
			// Any exception is swallowed and null is returned; the warning is logged only when the
			// application object exists.
			if (CRhinoApp.GET_RHINO_APP() != null)
			{
				CRhinoApp.GET_RHINO_APP().Debug_Warning(String.format("EXCEPTION:  failed to URL encode %s", sEncode));
			}
		}
		
		return sRet;
	}

	/**
	 * Reverses URLEncode: %XX sequences are decoded as UTF-8 and "+" becomes a space. Null, empty
	 * or failing input returns null, after the same optional warning.
	 */
	public static String URLDecode(String sDecode)
	{
		String sRet = null;

		try
		{
			if (sDecode != null && !sDecode.isEmpty())
			{
				String sDecoded = URLDecoder.decode(sDecode, "UTF-8");
				sRet = sDecoded;
			}
		}
		catch (Exception e)
		{
			if (CRhinoApp.GET_RHINO_APP() != null)
			{
				CRhinoApp.GET_RHINO_APP().Debug_Warning(String.format("EXCEPTION:  failed to URL decode %s", sDecode));
			}
		}
		
		return sRet;
	}

	/**
	 * Stores the values exactly as given, with no checks; every URL this instance builds uses
	 * them.
	 */
	public CSUURLFactory(boolean bIsSecure, String sHost, long lPort, String sSessionID)
	{
		m_bIsSecure = bIsSecure;
		m_sHost = sHost;
		m_lPort = lPort;
		m_sSessionID = sSessionID;
	}

// -------------------------------------------------------------
// Access
// -------------------------------------------------------------

	public final boolean IsSecure(){return m_bIsSecure;}
	private String GetHost(){return m_sHost;}
	private long GetPort(){return m_lPort;}
	private String GetSessionID(){return m_sSessionID;}

// -------------------------------------------------------------
// Url Building Methods
//
// Node:  Internal Method.  
// Throws:  NullPointerException which should never occur and, if it does, should not be recovered.  
//
// -------------------------------------------------------------

	protected void StartURL(final StringBuilder rsURL) throws NullPointerException
	{
		if (rsURL != null)
		{
			if (rsURL.length() > 0)
			{
				rsURL.delete(0, rsURL.length());
			}

			if (IsSecure())
			{
				rsURL.append("https://");
			}
			else
			{
				rsURL.append("http://");
			}

			rsURL.append(GetHost());
			rsURL.append(":" + GetPort());

			// Runs only after the port is written, so that the slash handling applies to the
			// finished base before any query or path is added.
			CString.EnsureLastCharIsAForwardSlash(rsURL);
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.StartURL");
		}
	}

	/**
	 * Appends nothing. Its only effect is the NullPointerException on a null builder.
	 */
	protected void EndURL(final StringBuilder rsURL) throws NullPointerException
	{
		if (rsURL != null)
		{
			// nothing to append
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.EndURL");
		}
	}

	/**
	 * A directory sends its whole path as Dir. A file is split into its parent part (from
	 * CString.GetFilePath) as Dir and its bare name as File. Unlike the other formatters, null
	 * arguments do not throw; they are reported only through the debug assertion, and the builder
	 * keeps just the base.
	 */
	private void FmtURLList(final StringBuilder rsURL, final String sAbsPath, final boolean bIsDir)
	{
		if (rsURL != null && sAbsPath != null)
		{
			rsURL.append("?");

			rsURL.append("Command=List");
			rsURL.append("&");

			rsURL.append("InternalDir=Common");
			rsURL.append("&");

			rsURL.append("InternalFile=/Java/Responses/List.csv");
			rsURL.append("&");

			rsURL.append("ListFile=/Java/Responses/List.csv");
			rsURL.append("&");
			
			if (bIsDir)
			{
			rsURL.append("Dir=" + URLEncode(sAbsPath));
			}
			else
			{
				String sDir = CString.GetFilePath(sAbsPath, true);
				String sName = CString.GetFileName(sAbsPath);

				rsURL.append("Dir=" + URLEncode(sDir));
				rsURL.append("&");

				rsURL.append("File=" + URLEncode(sName));
			}
		}
		else
		{
			if (DEBUG)
			{
				CDebugLog.ASSERT(CSUURLFactory.class.getName(), CDebugLog.GetLineNumber(), "Programming error:  Invalid parameter in CSUConnection.FmtURLList");
			}
		}
	}

	/**
	 * The Command switches on bIsDir. Dir carries the parent path, but File carries the full
	 * absolute path rather than only the name as in List and Upload.
	 */
	private void FmtURLDelete(final StringBuilder rsURL, final String sAbsPath, final boolean bIsDir) throws NullPointerException
	{
		if (rsURL != null && sAbsPath != null)
		{
			rsURL.append("?");

			if (bIsDir)
			{
				rsURL.append("Command=DeleteDir");
			}
			else
			{
				rsURL.append("Command=Delete");
			}
			rsURL.append("&");

			rsURL.append("InternalDir=Common");
			rsURL.append("&");

			rsURL.append("InternalFile=/Java/Responses/Result.csv");
			rsURL.append("&");

			String sParentPath = CString.GetFilePath(sAbsPath, true);
			rsURL.append("Dir=" + URLEncode(sParentPath));
			rsURL.append("&");

			rsURL.append("File=" + URLEncode(sAbsPath));
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.FmtURLDelete");
		}
	}

	/**
	 * Both paths are sent whole and encoded. A null builder or either null path throws before
	 * anything is appended.
	 */
	private void FmtURLRename(final StringBuilder rsURL, final String sAbsPathFrom, final String sAbsPathTo) throws NullPointerException
	{
		if (rsURL != null && sAbsPathFrom != null && sAbsPathTo != null)
		{
			rsURL.append("?");

			rsURL.append("Command=Rename");
			rsURL.append("&");

			rsURL.append("InternalDir=Common");
			rsURL.append("&");

			rsURL.append("InternalFile=/Java/Responses/Result.csv");
			rsURL.append("&");

			rsURL.append("OriginalPath=" + URLEncode(sAbsPathFrom));
			rsURL.append("&");

			rsURL.append("NewPath=" + URLEncode(sAbsPathTo));
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.FmtURLRename");
		}
	}

	/**
	 * Uses the same Dir and File layout as Delete, with the full path in File and its parent in
	 * Dir.
	 */
	private void FmtURLCreate(final StringBuilder rsURL, final String sAbsPath) throws NullPointerException
	{
		if (rsURL != null && sAbsPath != null)
		{
			rsURL.append("?");

			rsURL.append("Command=CreateDir");
			rsURL.append("&");

			rsURL.append("InternalDir=Common");
			rsURL.append("&");

			rsURL.append("InternalFile=/Java/Responses/Result.csv");
			rsURL.append("&");

			String sParentPath = CString.GetFilePath(sAbsPath, true);
			rsURL.append("Dir=" + URLEncode(sParentPath));
			rsURL.append("&");

			rsURL.append("File=" + URLEncode(sAbsPath));
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.FmtURLRename");
		}
	}
	
	/**
	 * A fixed query that takes no arguments.
	 */
	private void FmtURLLogout(final StringBuilder rsURL) throws NullPointerException
	{
		if (rsURL != null)
		{
			rsURL.append("?");

			rsURL.append("Command=Logout");
			rsURL.append("&");

			rsURL.append("InternalDir=Common");
			rsURL.append("&");

			rsURL.append("InternalFile=/Java/Responses/Result.csv");
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.FmtURLRename");
		}
	}

	/**
	 * This formatter is protected, so subclasses can reach it. It names Noop.xml as the response
	 * file, while most other commands name a .csv file.
	 */
	protected void FmtURLNoop(final StringBuilder rsURL) throws NullPointerException
	{
		if (rsURL != null)
		{
			rsURL.append("?");

			rsURL.append("Command=Noop");
			rsURL.append("&");

			rsURL.append("InternalDir=Common");
			rsURL.append("&");

			rsURL.append("InternalFile=/Java/Responses/Noop.xml");
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.FmtURLRename");
		}
	}
	
	/**
	 * The builder parameter is not final because it is reassigned from the helper's return value.
	 * The help path and the three values are appended raw, with no URL encoding. Each present
	 * value is followed by "&", so file f and language en give "?helpfile=f&language=en&", and
	 * with all three empty the URL ends in a bare "?".
	 */
	private void FmtURLHelpFile(StringBuilder rsURL, final String sHelpPath, final String sFile, final String sSelTreeNode, final String sLangAndCountry) throws NullPointerException
	{
		if (rsURL != null)
		{
			rsURL = CString.EnsureLastCharIsAForwardSlash(rsURL);
			rsURL.append(sHelpPath);

			rsURL.append("?");
			if (sFile != null && !sFile.isEmpty())
			{
				rsURL.append("helpfile=" + sFile);
				rsURL.append("&");
			}
			if (sSelTreeNode != null && !sSelTreeNode.isEmpty())
			{
				rsURL.append("helpnode=" + sSelTreeNode);
				rsURL.append("&");
			}
			if (sLangAndCountry != null && !sLangAndCountry.isEmpty())
			{
				rsURL.append("language=" + sLangAndCountry);
				rsURL.append("&");
			}
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.FmtURLRename");
		}
	}
	
	/**
	 * A fixed query that takes no arguments, like Logout and ChangeEmail.
	 */
	private void FmtURLChangePassword(final StringBuilder rsURL) throws NullPointerException
	{
		if (rsURL != null)
		{
			rsURL.append("?");

			rsURL.append("Command=LoginChangePassword");
			rsURL.append("&");

			rsURL.append("InternalDir=Common");
			rsURL.append("&");

			rsURL.append("InternalFile=/Java/Responses/Result.csv");
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.FmtURLChangePassword");
		}
	}

	private void FmtURLChangeEmail(final StringBuilder rsURL) throws NullPointerException
	{
		if (rsURL != null)
		{
			rsURL.append("?");

			rsURL.append("Command=SetEmailAddress");
			rsURL.append("&");

			rsURL.append("InternalDir=Common");
			rsURL.append("&");

			rsURL.append("InternalFile=/Java/Responses/Result.csv");
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.FmtURLChangeEmail");
		}
	}
	
	/**
	 * The thumbnail parameters sit between File and InternalDir. For example, 64 by 48 appends
	 * "&Thumbnail=1&Width=64&Height=48". Without a thumbnail, the width and height arguments are
	 * ignored.
	 */
	private void FmtURLDownload(final StringBuilder rsURL, final String sAbsPath, final boolean bIsThumb, final int nThumbWidth, final int nThumbHeight) throws NullPointerException
	{
		if (rsURL != null && sAbsPath != null)
		{
			rsURL.append("?");

			rsURL.append("Command=Download");
			rsURL.append("&");

			rsURL.append("File=" + URLEncode(sAbsPath));

			// Thumbnail requests carry the wanted size
			if (bIsThumb)
			{
				rsURL.append("&");
				rsURL.append("Thumbnail=1");

				rsURL.append("&");
				rsURL.append("Width=" + nThumbWidth);

				rsURL.append("&");
				rsURL.append("Height=" + nThumbHeight);
			}

			rsURL.append("&");
			rsURL.append("InternalDir=Common");
			rsURL.append("&");

			rsURL.append("InternalFile=/Java/Responses/Result.csv");
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.FmtURLRename");
		}
	}
	
	// Download flagged as media, tied to the current session
	private void FmtURLDownloadMedia(final StringBuilder rsURL, final String sAbsPath, final String sSessionID) throws NullPointerException
	{
		// This is the only formatter that adds Session, and it leaves out InternalDir and
		// InternalFile.
		if (rsURL != null && sAbsPath != null)
		{
			rsURL.append("?");

			rsURL.append("Command=Download");
			rsURL.append("&");

			rsURL.append("File=" + URLEncode(sAbsPath));

			rsURL.append("&");
			rsURL.append("Media=1");

			rsURL.append("&");
			rsURL.append("Session=" + sSessionID);
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.FmtURLDownloadMedia");
		}
	}
	
	/**
	 * Dir gets the parent path and File gets only the name, so "/a/b.txt" is sent as its parent
	 * directory and "b.txt". The transfer ID is appended last as a decimal long.
	 */
	private void FmtURLUpload(final StringBuilder rsURL, final long lTransferID, final String sAbsToPath) throws NullPointerException
	{
		if (rsURL != null && sAbsToPath != null)
		{
			rsURL.append("?");

			rsURL.append("Command=Upload");
			rsURL.append("&");

			String sParentPath = CString.GetFilePath(sAbsToPath, true);
			rsURL.append("Dir=" + URLEncode(sParentPath));
			rsURL.append("&");

			rsURL.append("InternalDir=Common");
			rsURL.append("&");

			rsURL.append("InternalFile=/Java/Responses/Result.csv");
			rsURL.append("&");

			rsURL.append("File=" + URLEncode(CString.GetFileName(sAbsToPath)));

			rsURL.append("&");
			rsURL.append("TransferID=" + lTransferID);
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.FmtURLRename");
		}
	}
	
	private void FmtURLTransferStats(final StringBuilder rsURL, final long lTransferID) throws NullPointerException
	{
		if (rsURL != null)
		{
			// EXAMPLE:  http://127.0.0.1:8010/Upload_3359a8f3937d4f289085fb9ea8a979a2?Command=TransferStats&InternalDir=Common&InternalFile=%2fJava%2fResponses%2fResult%2ecsv&TransferID=2758

			rsURL.append("?");
			rsURL.append("Command=TransferStats");

			rsURL.append("&");
			rsURL.append("InternalDir=Common");

			rsURL.append("&");
			rsURL.append("InternalFile=/Java/Responses/Result.csv");

			rsURL.append("&");
			rsURL.append("TransferID=" + lTransferID);
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.FmtURLRename");
		}
	}
	
	/**
	 * This command and SpaceAvailable use InternalDir=FVJV with a response file under /Responses,
	 * instead of Common and /Java/Responses. The directory path is not null-checked here.
	 */
	private void FmtURLGetDirectorySize(final StringBuilder rsURL, final String sAbsDirPath) throws NullPointerException
	{
		if (rsURL != null)
		{
			rsURL.append("?");
			rsURL.append("Command=DirectorySize");

			rsURL.append("&");
			rsURL.append("InternalDir=FVJV");

			rsURL.append("&");
			rsURL.append("InternalFile=/Responses/DirSize.csv");

			rsURL.append("&");
			rsURL.append("Dir=" + URLEncode(sAbsDirPath));
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.FmtURLGetDirectorySize");
		}
	}
	
	/**
	 * Same layout as DirectorySize, differing only in the Command and the response file name.
	 */
	private void FmtURLSpaceAvailable(final StringBuilder rsURL, final String sAbsDirPath) throws NullPointerException
	{
		if (rsURL != null)
		{
			rsURL.append("?");
			rsURL.append("Command=SpaceAvailable");

			rsURL.append("&");
			rsURL.append("InternalDir=FVJV");

			rsURL.append("&");
			rsURL.append("InternalFile=/Responses/SpaceAvailable.csv");

			rsURL.append("&");
			rsURL.append("Dir=" + URLEncode(sAbsDirPath));
		}
		else
		{
			throw new NullPointerException("Invalid parameter in CSUConnection.FmtURLAvailableSize");
		}
	}
	
// -------------------------------------------------------------
// Public Methods Using CSV Protocol
//
// Public:  
// Throws: [N/A]
//
// -------------------------------------------------------------

	public URL CreateList(final String sAbsPath, final boolean bIsDir)
	{
		// Every Create method follows this order: StartURL must run first because it clears the
		// builder and writes the base the query follows. A NullPointerException from a formatter
		// is not caught here, but FmtURLList reports a null path without throwing.
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);
		FmtURLList(sbURL, sAbsPath, bIsDir);
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			// The URL constructor parses the assembled text; a MalformedURLException turns into a
			// null return that callers must check for.
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}

	public URL CreateDelete(final String sAbsPath, final boolean bIsDir)
	{
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);
		// A null sAbsPath makes FmtURLDelete throw, and the NullPointerException reaches the
		// caller.
		FmtURLDelete(sbURL, sAbsPath, bIsDir);
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}

	public URL CreateRename(final String sAbsPathFrom, final String sAbsPathTo)
	{
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);
		// Either path being null throws out of this method instead of returning null.
		FmtURLRename(sbURL, sAbsPathFrom, sAbsPathTo);
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}

	public URL CreateDir(final String sAbsPath)
	{
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);
		FmtURLCreate(sbURL, sAbsPath);
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}

	public URL CreateDownload(final String sAbsFromPath, final boolean bIsThumb, final int nThumbWidth, final int nThumbHeight)
	{
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);
		// The thumbnail flag and size pass straight through; the size matters only when the flag
		// is true.
		FmtURLDownload(sbURL, sAbsFromPath, bIsThumb, nThumbWidth, nThumbHeight);
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}

	public URL CreateDownloadMedia(final String sAbsFromPath)
	{
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);
		// The session ID stored at construction is the only per-instance value besides the base
		// that enters a query.
		FmtURLDownloadMedia(sbURL, sAbsFromPath, GetSessionID());
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}

	public URL CreateUpload(final long lTransferID, final String sAbsToPath)
	{
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);
		// The transfer ID is sent as given; a null target path throws rather than returning null.
		FmtURLUpload(sbURL, lTransferID, sAbsToPath);
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}

	public URL CreateNoop()
	{
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);
		// Needs no arguments, so the only failure possible here is a rejected URL.
		FmtURLNoop(sbURL);
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}

	public URL CreateLogout()
	{
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);
		FmtURLLogout(sbURL);
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}

	public URL CreateChangePassword()
	{
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);
		FmtURLChangePassword(sbURL);
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}

	public URL CreateChangeEmail()
	{
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);
		FmtURLChangeEmail(sbURL);
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}

	public URL CreateHelp(final String sHelpPath, final String sHelpFile, final String sSelNode, final String sLang)
	{
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);
		// The help path is appended after the base's slash handling, and its parameters stay
		// unencoded.
		FmtURLHelpFile(sbURL, sHelpPath, sHelpFile, sSelNode, sLang);
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}

	public URL CreateTransferStats(final long lTransferID)
	{
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);
		// The result has the form shown by the example inside FmtURLTransferStats.
		FmtURLTransferStats(sbURL, lTransferID);
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}

	public URL CreateGetDirectorySize(final String sAbsDirPath)
	{
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);
		// A null directory path does not throw, because FmtURLGetDirectorySize checks only the
		// builder.
		FmtURLGetDirectorySize(sbURL, sAbsDirPath);
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}

	public URL CreateGetSpaceAvailable(final String sAbsDirPath)
	{
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);
		// As with the directory size, only the builder is checked before the Dir parameter is
		// added.
		FmtURLSpaceAvailable(sbURL, sAbsDirPath);
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}
	
// -------------------------------------------------------------
// Public Methods and Methods Using Extended Command... None CSV
//
// Public:  
// Throws: [N/A]
//
// -------------------------------------------------------------

	public URL CreateImage(final String sRelPathToImage)
	{
		// Delegates, so images get the same path handling as any other resource.
		return CreateDownloadResource(sRelPathToImage);
	}

	public URL CreateDownloadResource(String sRelPathToResourceFile)
	{
		// Resource path is appended directly after host and port
		StringBuilder sbURL = new StringBuilder();

		StartURL(sbURL);

		// The builder is reassigned from the helper's return value rather than relying only on
		// in-place changes.
		sbURL = CString.EnsureLastCharIsNotAForwardSlash(sbURL);

		sRelPathToResourceFile = CString.EnsureFirstCharIsAForwardSlash(sRelPathToResourceFile);
		// replaceAll takes a regex, but a single space matches only literal spaces. No other
		// character is escaped, so any other reserved character in the path reaches the URL parser
		// unchanged.
		sRelPathToResourceFile = sRelPathToResourceFile.replaceAll(" ", "%20");
		
		sbURL.append(sRelPathToResourceFile);
		
		EndURL(sbURL);

		URL rURL = null;

		try
		{
			rURL = new URL(sbURL.toString());
		}
		catch (MalformedURLException mURLe)
		{
			rURL = null;
		}

		return rURL;
	}

}
