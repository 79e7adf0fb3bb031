/*
 * Gives the application access to the local disk. It creates directories, copies, moves and
 * deletes files, opens files and URLs through the desktop, and builds directory listings whose
 * entries carry icons and type text. It also answers OS and architecture questions and reads
 * Windows registry values by parsing the output of reg query. Construction can decide whether
 * shell folders are used and then cache the file-system roots, in that order, because root caching
 * reads that flag. IsARoot, GetRoot, GetDrive and the "/" case of List all work from the cached
 * roots. List posts a message for the parent folder and then one message per child, and for search
 * listings it recurses into subfolders.
 */
package com.zenbelio.threads;

import com.zenbelio.files.CFile;
import com.zenbelio.files.CLocalFile;
import com.zenbelio.files.WindowsLink.CWindowsLink;
import com.zenbelio.images.CImageUtil;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CListing;
import com.zenbelio.messages.CLocalListing;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

import sun.awt.shell.ShellFolder;

public class CLocalFileSystem extends CFileSystem
{
	/**
	 * Trace switches for roots, icons, the shell-folder decision, file types and open attempts.
	 * The static block sets each one to false whichever way DEBUG is set, so their print branches
	 * stay off.
	 */
	private static boolean DEBUG_TRACE_ROOTS;
	private static boolean DEBUG_JAVA_FILE_ICONS;
	private static boolean DEBUG_TRACK_USE_SHELL_FOLDER;
	private static boolean DEBUG_TRACK_FILE_TYPE;
	private static boolean DEBUG_TRACK_OPEN;
	
	static
	{
		DEBUG_TRACE_ROOTS = DEBUG ? false : false;
		DEBUG_JAVA_FILE_ICONS = DEBUG ? false : false;
		DEBUG_TRACK_USE_SHELL_FOLDER = DEBUG ? false : false;
		DEBUG_TRACK_FILE_TYPE = DEBUG ? false : false;
		DEBUG_TRACK_OPEN = DEBUG ? false : false;
	}
	
	// ***** Windows Toolkit constants *****
	public enum HKEY
	{
		/**
		 * Each hive holds the short prefix that starts the key path passed to reg query, for
		 * example HKLM followed by a backslash and the key path.
		 */
		HKEY_CURRENT_USER("HKCU"),
		HKEY_LOCAL_MACHINE("HKLM")
		;

		private String m_sHKey;
		
		// constructor
		HKEY(String sHKey)
		{
			m_sHKey = sHKey;
		}
		
		public final String GetHKey()
		{
			return m_sHKey;
		}
	}

	/**
	 * Value types for reg query. The private ReadRegistry looks for the type's text in the command
	 * output and takes everything after its first occurrence as the value.
	 */
	public enum HKEY_TYPE
	{
		REG_BINARY("REG_BINARY"),
		REG_DWORD("REG_DWORD"),
		REG_QWORD("REG_QWORD"),
		REG_SZ("REG_SZ"),
		REG_EXPAND_SZ("REG_EXPAND_SZ"),
		REG_MULTI_SZ("REG_MULTI_SZ")
		;

		private String m_sType;
		
		// constructor
		HKEY_TYPE(String sType)
		{
			m_sType = sType;
		}
		
		public final String GetType()
		{
			return m_sType;
		}
	}
	// ***** End Windows Toolkit constants *****
	
	// ***** Core *****
	public static final int REGISTRY_CODE_OK = 0;
	/**
	 * Codes returned in slot 0 of the private ReadRegistry result. OK means the type text was
	 * found. INVALID_PARMS means the system is not Windows or an argument is null or empty.
	 * DOES_NOT_EXIST means the output was empty or lacked the type text.
	 */
	public static final int REGISTRY_CODE_INVALID_PARMS = 1;
	public static final int REGISTRY_CODE_DOES_NOT_EXIST = 2;
	
	/**
	 * GetRootPath returns this name, and GetRoot maps exactly this string to the first cached
	 * root.
	 */
	public static final String FILE_NAME_LOCAL_ROOT = "LocalRoot";
	
	/**
	 * Used only by GetScaledIcon, to wait until an icon's image is loaded before scaling it. A
	 * MediaTracker needs a component, so a throwaway JPanel serves.
	 */
	private MediaTracker m_MediaTracker;
	/**
	 * Set once by InitUseShellFolders. It decides whether icons come from ShellFolder and whether
	 * the roots come from the combo-box folder list.
	 */
	private boolean m_bUseShellFolders;
	/**
	 * Cached roots filled by InitRoots. The field stays null when the constructor was told to skip
	 * root initialisation.
	 */
	private File[] m_afRootDirs;
	
	/**
	 * Shared instance, built on demand by GetLocalFileSystem. It is public and non-final, so it
	 * may also be assigned directly.
	 */
	public static CLocalFileSystem m_gLocalFileSystem = null;
	
	/**
	 * Runs both init steps. The flag is set to false first, so InitUseShellFolders starts from a
	 * known value before it decides.
	 */
	public CLocalFileSystem()
	{
		super();
		
		// ***** Init members
		m_MediaTracker = new MediaTracker(new JPanel());
		m_bUseShellFolders = false;
		// ***** end Init members
		
		_CLocalFileSystem(true, true);
	}
	
	/**
	 * Lets callers skip either init step. Skipping shell-folder detection leaves the flag false,
	 * so InitRoots then takes its roots from FileSystemView.
	 */
	public CLocalFileSystem(boolean bInitShellFolders, boolean bInitRoots)
	{
		super();
		
		// ***** Init members
		m_MediaTracker = new MediaTracker(new JPanel());
		m_bUseShellFolders = false;
		// ***** end Init members
		
		_CLocalFileSystem(bInitShellFolders, bInitRoots);
	}
	
	/**
	 * Shell-folder detection must run before root caching, because InitRoots picks its root source
	 * from the flag that detection sets.
	 */
	private void _CLocalFileSystem(boolean bInitShellFolders, boolean bInitRoots)
	{
		// ***** Init members
		if(bInitShellFolders)
		{
			InitUseShellFolders();
		}
		if(bInitRoots)
		{
			InitRoots();
		}
		// ***** end Init members
	}

	/**
	 * On the first call this creates an instance with both init steps on. Every later call returns
	 * that same object.
	 */
	public static CLocalFileSystem GetLocalFileSystem()
	{
		if(m_gLocalFileSystem == null)
		{
			m_gLocalFileSystem = new CLocalFileSystem();
		}

		return m_gLocalFileSystem;
	}

	// ***** Utility methods *****
	@Override
	public int CheckExists(String sAbsPath)
	{
		// Returns 12 when a file or folder exists at the path and 6 otherwise. These numbers are
		// this method's own codes, not the 0/1 codes used by CreateAllDirs.
		int nRc = 6;
		
		File fTemp = new File(sAbsPath);
		
		if(fTemp != null && fTemp.exists())
		{
			nRc = 12;
		}
			
		fTemp = null;
		
		return nRc;
	}

	@Override
	protected int CreateAllDirs(String sAbsPath)
	{
		// Wraps CreateAllLocalDirs as a code. It returns 0 when the folder exists afterwards, and
		// 1 otherwise, including for a null or empty path.
		int nRc = 1;
		
		File fNewDir = CreateAllLocalDirs(sAbsPath);
		
		if(fNewDir != null && fNewDir.exists())
		{
			nRc = 0;
		}
		
		return nRc;
	}
	
	/**
	 * Creates missing ancestors first, each parent before its child, then makes the target folder.
	 * For example, with /a existing, a call for /a/b/c first recurses for /a/b, which creates b,
	 * and then creates c. A bare name with no parent gets no mkdir at all.
	 */
	public File CreateAllLocalDirs(String sAbsPath)
	{
		File fDir = null;
		
		if(sAbsPath != null && !sAbsPath.isEmpty())
		{
			fDir = new File(sAbsPath);
			
			File fParent = fDir.getParentFile();
			
			if(fParent != null && !fParent.exists())
			{
				// The recursive call returns a File for the same parent path, or null if making it
				// threw. The exists test below then decides whether the child can be made.
				fParent = CreateAllLocalDirs(fParent.getPath());
			}
			
			if(fParent != null && fParent.exists())
			{
				// fDir is never null at this point, so this only skips an existing target. An
				// existing folder is returned as it is.
				if(fDir == null || !fDir.exists())
				{
					try
					{
						// The boolean from mkdir is ignored. A File is still returned when mkdir
						// fails without throwing, and CreateAllDirs detects the failure by
						// checking exists.
						fDir.mkdir();
					}
					catch(Exception e)
					{
						if(DEBUG)
						{
							CDebugLog.INFO("We failed to create the directory at:  " + fDir.getAbsolutePath());
							e.printStackTrace();
						}
						
						fDir = null;
					}
				}
			}
		}
		
		return fDir;
	}
	
	/**
	 * Uses the java.io.tmpdir folder. Only when that folder is missing does it create a temp file,
	 * take that file's parent folder and remove the file. If both ways fail, the File for the
	 * property path is returned even though it does not exist.
	 */
	public File GetTempFolder()
	{
		File fTempFolder = null;

		String sTempDir = System.getProperty("java.io.tmpdir");
		
		fTempFolder = new File(sTempDir);
		
		if(fTempFolder == null || !fTempFolder.exists())
		{
			// *** Need to create a temp file
			// Get the temp directory name by creating a file to get the folder name, and then delete it.
			File fTemp = null;
			
			try
			{
				fTemp = File.createTempFile("Temp", ".txt");
			}
			catch(IOException ioe)
			{
				if(DEBUG)
				{
					ioe.printStackTrace();
				}
			}
			
			if(fTemp != null && fTemp.exists())
			{
				fTempFolder = fTemp.getParentFile();
				
				// deleteOnExit is registered before the immediate delete, so the file still goes
				// at VM exit if deleting it now fails.
				fTemp.deleteOnExit();
				fTemp.delete();
			}

			// ***End creating a temp file
		}

		return fTempFolder;
	}
	// ***** End Utility methods

	// ***** Actions *****
	public boolean OpenFile(String sAbsFilePath)
	{
		// Opens a file with its associated program. A .lnk path is first resolved to its target,
		// then Desktop.open is tried, with a rundll32 fallback on Windows. Returns false only when
		// every attempt fails, and also posts UI message 3525 when the app object exists. A null
		// or empty path does nothing and returns true.
		boolean bShowOpenError = false;
		
		if(sAbsFilePath != null && !sAbsFilePath.isEmpty())
		{
			// Resolve Windows links to the native path they point to.
			String sTemp = sAbsFilePath;
			// The path is upper-cased only for the suffix test, so ".lnk" in any case matches.
			// CWindowsLink gets the original path, and if resolution yields nothing, the .lnk path
			// itself is opened.
			sTemp = sTemp.toUpperCase();
			if(sTemp.endsWith(".LNK"))
			{
				CWindowsLink link = new CWindowsLink(sAbsFilePath);
				
				String sResolvedPath = link.GetResolvedPath();
				
				if(sResolvedPath != null && !sResolvedPath.isEmpty())
				{
					sAbsFilePath = sResolvedPath;
				}
			}
			
			// Normalize the separators to the platform's file separator.
			sAbsFilePath = CString.MakeBackSlashes(sAbsFilePath);
			// After MakeBackSlashes, each backslash becomes File.separatorChar, so the path uses
			// '/' on systems whose separator is '/'.
			sAbsFilePath = sAbsFilePath.replace('\\', File.separatorChar);
			
			// Stays false when Desktop is unsupported or open throws for any reason. Either case
			// drops to the rundll32 fallback or to the error.
			boolean bDesktopWorked = false;
			try
			{
				if(Desktop.isDesktopSupported())
				{
					if(DEBUG_TRACK_OPEN)
					{
						System.out.println("Desktop.getDesktop --> pre-call");
					}
					Desktop.getDesktop().open(new File(sAbsFilePath));
					bDesktopWorked = true;
					if(DEBUG_TRACK_OPEN)
					{
						System.out.println("Desktop.getDesktop --> post-call");
					}
				}
				else
				{
					if(DEBUG_TRACK_OPEN)
					{
						System.out.println("Desktop.isDesktopSupported = FALSE");
					}
				}
			}
			catch(Exception e)
			{
				if(DEBUG_TRACK_OPEN)
				{
					System.out.printf("CLocalFile.OpenFile | JDesktop.open failed | %s", e.getMessage());
				}
			}
			
			if(!bDesktopWorked)
			{				
				if(IsWindows())
				{
					try
					{
						// Run a dll call to kick off the file like it is being run from a file explorer window.
						String sCmnd = String.format("rundll32 url.dll, FileProtocolHandler \"%s\"", sAbsFilePath);
						if(DEBUG_TRACK_OPEN)
						{
							System.out.printf("CLocalFile.OpenFile | getRuntime().exec(%s)", sCmnd);
						}
						// Only an exception while starting the process counts as failure. The exit
						// status of rundll32 is never read, so on Windows this branch reports
						// success once the process starts.
						Runtime.getRuntime().exec(sCmnd);
					}
					catch(Exception e)
					{
						bShowOpenError = true;
						if(DEBUG_TRACK_OPEN)
						{
							System.out.printf("CLocalFile.OpenFile | rundll failed | %s", e.getMessage());
						}
					}
				}
				else
				{
					// Not a windows OS, and the Desktop open failed, show the open error
					bShowOpenError = true;
				}
			}
			
			// The return value reports the failure even when no app object exists to show the
			// message.
			if(bShowOpenError)
			{
				// Report the open failure to the UI
				if(CRhinoApp.GET_RHINO_APP() != null)
				{
					CUIMessage rMsg = new CUIMessage(3525, sAbsFilePath);
					CRhinoApp.GET_RHINO_APP().NewMessage(rMsg);
				}
			}
		}
		
		return !bShowOpenError;
	}
	
	/**
	 * Hands the URL to the default browser through Desktop.browse. MalformedURLException is an
	 * IOException, so a bad URL is caught by the first handler. Both caught failures print the URL
	 * to stderr and return normally.
	 */
	public void LaunchURL(String sURL)
	{
		try
		{
			Desktop.getDesktop().browse(new URL(sURL).toURI());
		}
		catch(IOException ioe)
		{
			System.err.println("Error in trying to show the URL (" + sURL + ") in the default browser.");
			if(DEBUG)
			{
				ioe.printStackTrace();
			}
		}
		catch(URISyntaxException UriSE)
		{
			System.err.println("Error in trying to show the URL (" + sURL + ") in the default browser.");
			if(DEBUG)
			{
				UriSE.printStackTrace();
			}
		}
	}
	// ***** End Actions
	
	// ***** System *****
	public boolean IsMac()
	{
		// Each OS test lower-cases os.name and checks a fixed prefix: "mac os x", "solaris",
		// "linux" or "windows". A missing property gives false.
		boolean bIsMac = false;
		
		String sOS = System.getProperty("os.name");
		if(sOS != null)
		{
			sOS = sOS.toLowerCase();
			if(sOS.startsWith("mac os x"))
			{
				bIsMac = true;
			}
		}
		
		return bIsMac;
	}
	
	public boolean IsSolaris()
	{
		boolean bIsMac = false;
		
		String sOS = System.getProperty("os.name");
		if(sOS != null)
		{
			sOS = sOS.toLowerCase();
			if(sOS.startsWith("solaris"))
			{
				bIsMac = true;
			}
		}
		
		return bIsMac;
	}
	
	public boolean IsNIX()
	{
		// Only os.name values starting with "linux" count. Other Unix-like systems return false
		// here, and IsRuntime_OpenJDK depends on this test.
		boolean bIsNIX = false;
		
		String sOS = System.getProperty("os.name");
		if(sOS != null)
		{
			sOS = sOS.toLowerCase();
			if(sOS.startsWith("linux"))
			{
				bIsNIX = true;
			}
		}
		
		return bIsNIX;
	}
	
	public boolean IsWindows()
	{
		// Gates the rundll32 fallback in OpenFile, link detection, registry reads, the
		// shell-folder check and the environment-variable path of Is64Bit.
		boolean bIsWindows = false;
		
		String sOS = System.getProperty("os.name");
		if(sOS != null)
		{
			sOS = sOS.toLowerCase();
			if(sOS.startsWith("windows"))
			{
				bIsWindows = true;
			}
		}
		
		return bIsWindows;
	}
	// ***** End System
	
	// ***** CFilesystem *****
	// **** Actions *****
	public void ExtractJARFile(String sJARPath, String sDiskPath, boolean bOverwrite)
	{
		// Copies a classpath resource to disk in 1 KB chunks. It skips the copy when the
		// destination exists and bOverwrite is false, and does nothing if the resource is not
		// found. Per Class.getResourceAsStream, a path without a leading slash resolves relative
		// to this class's package. Errors end the copy silently and nothing is returned.
		if(sJARPath != null && !sJARPath.isEmpty() && sDiskPath != null && !sDiskPath.isEmpty())
		{
			File fDest = new File(sDiskPath);
			if(bOverwrite || !fDest.exists())
			{
				InputStream inStream = this.getClass().getResourceAsStream(sJARPath);
				
				if(inStream != null)
				{
					FileOutputStream outStream = null;
					byte[] aBuf = new byte[1024];
					
					try
					{
						outStream = new FileOutputStream(fDest);
			
						int nRead = 0;
						
						// read returns -1 at end of stream, which ends the loop. Each pass writes
						// only the bytes actually read.
						while((nRead = inStream.read(aBuf, 0, aBuf.length)) > -1)
						{
							outStream.write(aBuf, 0, nRead);
						}
					}
					catch(FileNotFoundException fnfe)
					{
						if(DEBUG)
						{
							fnfe.printStackTrace();
						}
					}
					catch(IOException ioe)
					{
						if(DEBUG)
						{
							ioe.printStackTrace();
						}
					}
					finally
					{
						// The two closes are in separate try blocks, so a failure closing the
						// input does not skip closing the output.
						try
						{
							inStream.close();
						}
						catch(IOException ioe)
						{
							if(DEBUG)
							{
								ioe.printStackTrace();
							}
						}

						if(outStream != null)
						{
							try
							{
								outStream.close();
							}
							catch(IOException ioe)
							{
								if(DEBUG)
								{
									ioe.printStackTrace();
								}
							}
						}
					}
				}
			}
		}
	}
	// ***** End Actions *****

	// ***** CFileSystem *****
	@Override
	protected CListing CreateListMsg(long lTargetID, String sAbsPath, boolean bIsDir, boolean bIsRefresh)
	{
		// The listing carries a fresh unique id, the target id and the refresh flag. The path and
		// directory flag passed in are not stored here.
		CLocalListing rListing = new CLocalListing(GetUniqueID(), lTargetID, bIsRefresh);

		return rListing;
	}

	@Override
	protected int List(CListing rListing)
	{
		// Codes returned: 6 when the folder or its link target is missing, 33 when the path is
		// empty, and 1 otherwise. A completed listing also returns 1, because no branch changes
		// the starting value on success.
		int nRc = 1;
		
		if(rListing != null)
		{
			CFile rListFile = rListing.GetListFile();
			
			if(rListFile != null)
			{
				String sAbsPath = rListFile.GetAbsPath();
				if(sAbsPath != null && !sAbsPath.isEmpty())
				{
					// "/" is treated as a virtual top level. No parent message is posted; only the
					// children of the first cached root are listed.
					if(sAbsPath.equals("/"))
					{
						// List the children of the first root
						File[] afRoots = GetRoots();
						if(afRoots.length > 0)
						{
							ListChildFiles(rListing, afRoots[0]);
						}
					}
					else
					{
						File fList = new File(sAbsPath);

						// ***** Special handling for windows links
						// Java can't follow links itself, so resolve the link target here.
						if(fList != null && fList.exists() && sAbsPath.toLowerCase().endsWith("lnk"))
						{
							CWindowsLink link = new CWindowsLink(sAbsPath);
							String sResolvedPath = link.GetResolvedPath();
							if(sResolvedPath != null && !sResolvedPath.isEmpty())
							{
								// Create the new local list file
								fList = new File(sResolvedPath);

								// If the resolved target does not exist, fList still points at it.
								// The exists test below then fails and 6 is returned, with the
								// listing file left as the link.
								if(fList.exists())
								{
									// Reset the listing file
									rListFile = new CLocalFile(fList);
									rListing.SetListFile(rListFile);
								}
							}
							else
							{
								// File in linked path does not exist, set to null, and null-check the value below.
								fList = null;
							}
						}
						// ***** End Special handling

						if(fList != null && fList.exists())
						{
							// The parent's icons and type are set before its message is posted, so
							// the posted listing already carries them.
							if(CRhinoApp.GET_RHINO_APP() != null)
							{
								rListFile.SetIcon16(CRhinoApp.GET_RHINO_APP().GetIcon16(rListFile));
								rListFile.SetIcon32(CRhinoApp.GET_RHINO_APP().GetIcon32(rListFile));
								rListFile.SetType(CRhinoApp.GET_RHINO_APP().GetType(rListFile));
							}

							// Send the opt list parent message
							PostRecvFileSysOptListParent(rListing);
							
							fList.listFiles();
		
							// Create each child file
							ListChildFiles(rListing, fList);
						}
						else
						{
							nRc = 6;
						}
					}
				}
				else
				{
					nRc = 33;
					if(DEBUG)
					{
						CDebugLog.ASSERT(CLocalFileSystem.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid arg(s).");
					}
				}
			}
			else
			{
				if(DEBUG)
				{
					CDebugLog.ASSERT(CLocalFileSystem.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid arg(s).");
				}
			}
		}
		else
		{
			if(DEBUG)
			{
				CDebugLog.ASSERT(CLocalFileSystem.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid arg(s).");
			}
		}

		return nRc;
	}
	
	/**
	 * For each child of the folder, it sets icons and type, adds the child to the listing and
	 * posts a child message. For a search listing, it then recurses into a child folder straight
	 * away, so nested entries land in the same flat listing. For example, a/x.txt and a/sub/y
	 * arrive as x.txt, sub, sub/y if listFiles returns them in that order. A null from listFiles
	 * lists nothing.
	 */
	private void ListChildFiles(CListing rListing, File rParent)
	{
		if(rParent != null && rParent.exists())
		{
			File[] afChildFiles = rParent.listFiles();
			if(afChildFiles != null && afChildFiles.length > 0)
			{
				for(int nIdx = 0; nIdx < afChildFiles.length; nIdx++)
				{
					File fFile = afChildFiles[nIdx];
					
					if(fFile != null)
					{
						CLocalFile fChildFile = new CLocalFile(fFile);
						if(CRhinoApp.GET_RHINO_APP() != null)
						{
							fChildFile.SetIcon16(CRhinoApp.GET_RHINO_APP().GetIcon16(fChildFile));
							fChildFile.SetIcon32(CRhinoApp.GET_RHINO_APP().GetIcon32(fChildFile));
							fChildFile.SetType(CRhinoApp.GET_RHINO_APP().GetType(fChildFile));
						}
						
						// Add to the parent collection
						rListing.AddChildFile(fChildFile);

						// Post the message of the child file
						PostRecvFileSysOptListChild(fChildFile, rListing);
						
						// For a recursive search, also list the children of subdirectories.
						if(fFile.isDirectory() && rListing.IsSearch())
						{
							ListChildFiles(rListing, fFile);
						}
					}
					else
					{
						if(DEBUG)	
						{
							CDebugLog.ASSERT(CLocalFileSystem.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid arg(s)");
						}
					}
				}
			}
		}
		else
		{
			if(DEBUG)
			{
				CDebugLog.ASSERT(CLocalFileSystem.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid arg(s)");
			}
		}
	}
	
	/**
	 * An ImageIcon hands back its own image. Any other icon is painted onto an ARGB image of the
	 * icon's size, with a throwaway JLabel as the component. A zero width or height makes the
	 * BufferedImage constructor throw IllegalArgumentException.
	 */
	public Image IconToImage(Icon icon)
	{
		Image rRet = null;
		
		if(icon != null)
		{
			if(icon instanceof ImageIcon)
			{
				rRet = ((ImageIcon)icon).getImage();
			}
			else
			{
		        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB );
		        Graphics2D g2 = image.createGraphics();
		        icon.paintIcon(new JLabel(), g2, 0, 0);
		        g2.dispose();
		        
		        rRet = image;
			}
		}
		
		return rRet;
	}
	
	/**
	 * Starts from the plain system icon and maps a drive to its cached root. With shell folders
	 * on, the icon is replaced by the ShellFolder icon at the requested size, where true means
	 * large. With shell folders off, a large request scales the plain icon to 32x32, and a small
	 * request returns it at whatever size the system gave.
	 */
	private Icon GetJavaFileIcon(File fFile, boolean b32x32)
	{
		// Special folders need the shell folder, in order to get the correct icon.
		Icon icoRet = GetJavaFileIcon(fFile);
		
		if(fFile != null)
		{
			if(FileSystemView.getFileSystemView().isDrive(fFile))
			{
				// Use the matching root for drives
				File fTemp = GetDrive(fFile.getAbsolutePath());
				if(fTemp != null)
				{
					fFile = fTemp;
				}
			}
			
			if(fFile.exists())
			{
				if(GetUseShellFolders())
				{
					// get the shell folder
					fFile = GetShellFile(fFile);

					if(fFile != null && fFile instanceof ShellFolder)
					{
						ShellFolder fShellFile = (ShellFolder)fFile;
						
						// The large icon is fetched only as a presence test, then the requested
						// size is fetched. If GetShellFile could not build a ShellFolder, it
						// returns an ordinary File, and the plain icon is kept.
						if(fShellFile.getIcon(true) != null)
						{
							icoRet = new ImageIcon(fShellFile.getIcon(b32x32));
						}
						else
						{
							if(DEBUG_JAVA_FILE_ICONS)
							{
								CDebugLog.ASSERT(CLocalFileSystem.class.getName(), CDebugLog.GetLineNumber(), "ASSERT:  Programming error, rShellFile.getIcon(true) = null");
							}
						}
					}
				}
				else
				{
					if(b32x32)
					{
						icoRet = GetScaledIcon(icoRet, 32, 32);
					}
				}
			}
		}

		return icoRet;
	}

	/**
	 * On a Mac, the icon comes from a fresh JFileChooser's getIcon. Elsewhere it comes from
	 * FileSystemView.getSystemIcon. A null or missing file gives null.
	 */
	private Icon GetJavaFileIcon(File rFile)
	{
		Icon icoRet = null;
		
		if(rFile != null && rFile.exists())
		{
			if(IsMac())
			{
				// On a Mac, get the icon through a JFileChooser
				JFileChooser FileChooser = GetFileChooser(null);
				icoRet = FileChooser.getIcon(rFile);
				FileChooser = null;
			}
			else
			{
				Icon icoTemp = FileSystemView.getFileSystemView().getSystemIcon(rFile);
				if(icoTemp != null)
				{
					icoRet = icoTemp;
					
					if(!(icoTemp instanceof Icon))
					{
						try
						{
							BufferedImage bufferedImg = new BufferedImage(icoTemp.getIconWidth(), icoTemp.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
							
							icoTemp.paintIcon(new JLabel(), bufferedImg.createGraphics(), 0, 0);
							icoRet = new ImageIcon(bufferedImg);
						}
						catch(ClassCastException cce)
						{
							if(DEBUG)
							{
								cce.printStackTrace();
							}
						}
					}
				}
			}
		}
		
		return icoRet;
	}
	
	/**
	 * Rescales only when the icon's size differs from the requested one. For example, a 16x16 icon
	 * asked for at 32x32 is loaded, scaled with FIT_TO_TARGET and wrapped in a new ImageIcon,
	 * while a 32x32 icon comes back unchanged. If the tracker reports any error, the original icon
	 * is returned.
	 */
	private Icon GetScaledIcon(Icon icoFileIcon, int nWidth, int nHeight)
	{
		Icon icoRet = icoFileIcon;
		
		if(icoFileIcon != null)
		{
			if(icoFileIcon.getIconWidth() != nWidth || icoFileIcon.getIconHeight() != nHeight)
			{
				Image rImage = IconToImage(icoFileIcon);

				m_MediaTracker.addImage(rImage, 1);
				// checkID with true starts loading any image under id 1 that has not begun, and
				// waitForID then blocks until loading ends. If the wait is interrupted, scaling
				// goes ahead without waiting.
				m_MediaTracker.checkID(1, true);
				try
				{
					m_MediaTracker.waitForID(1);
				}
				catch(InterruptedException ex)
				{
				}

				if(!m_MediaTracker.isErrorAny())
				{
					Image rScaledImage = CImageUtil.CreateScaledImage(null, rImage, nWidth, nHeight, CImageUtil.SCALE_OPTION.FIT_TO_TARGET);
					icoRet = new ImageIcon(rScaledImage);
				}

				// The image is removed again, so id 1 holds only the current icon the next time
				// through.
				m_MediaTracker.removeImage(rImage, 1);
			}
		}
		
		return icoRet;
	}
	
	private boolean GetUseShellFolders()
	{
		return m_bUseShellFolders;
	}
	
	private void SetUseShellFolders(boolean bUseShellFolders)
	{
		m_bUseShellFolders = bUseShellFolders;
	}
	
	/**
	 * The chooser's FileChooser.useShellFolder client property wins whenever it is present, true
	 * or false. Only when the property is absent, on Windows with exactly one FileSystemView root,
	 * is the flag turned on, and then only if that root is the same object (==, not equals) as an
	 * entry of ShellFolder's fileChooserComboBoxFolders.
	 */
	private void InitUseShellFolders()
	{
		/*
		 * The file chooser may carry a property that tells whether shell folders are used.
		 * 	If it does not, fall back to our own check.
		 */
		
		boolean bUseShellFolders = false;
		
		// ***** Check to see if FileChooser has a property for this
		Boolean bFoundItInFileChooser = null;
		// The same view is used to build the chooser and, later, to count the roots.
		FileSystemView fsv = FileSystemView.getFileSystemView();
		JFileChooser rFileChooser = GetFileChooser(fsv);
		if(rFileChooser != null)
		{
			bFoundItInFileChooser = (Boolean)rFileChooser.getClientProperty("FileChooser.useShellFolder");
			
			if(bFoundItInFileChooser != null)
			{
				bUseShellFolders = bFoundItInFileChooser;
			}
		}
		// ***** end Check to see if FileChooser has a property for this
		
		// ***** If not, try to do our own handling
		if(!bUseShellFolders && bFoundItInFileChooser == null)
		{
			// Only done for windows.
			if(IsWindows())
			{
				// check if using shell folder or not
				File[] afRoots = fsv.getRoots();

				// only a single root can mark shell folders on
				if(afRoots != null && afRoots.length == 1)
				{
					// if the root is one of the fileChooserComboBoxFolders, we mark the shell folder on
					File[] cbFolders = (File[])ShellFolder.get("fileChooserComboBoxFolders");
					if(cbFolders != null)
					{
						for(int nIdx = 0; nIdx < cbFolders.length; nIdx++)
						{
							if(afRoots[0] == cbFolders[nIdx])
							{
								bUseShellFolders = true;
								break;
							}
						}
					}
				}
			}
		}
		// ***** end If not, try to do our own handling
		
		if(DEBUG_TRACK_USE_SHELL_FOLDER)
		{
			System.out.printf("UseShellFolder: %s\r\n", Boolean.toString(bUseShellFolders));
		}
		
		SetUseShellFolders(bUseShellFolders);
	}
	// ***** End Utility Methods *****
	
	// ***** Java File methods *****
	private synchronized File CheckSpecialFile(File fFile)
	{
		// A path that IsARoot accepts is swapped for the matching cached root object, which may be
		// a ShellFolder; other paths pass through unchanged. If IsARoot accepts a path that
		// GetRoot cannot match by suffix, null results.
		File fRet = null;
		
		if(fFile != null)
		{
			if(IsARoot(fFile.getAbsolutePath()))
			{
				// Use the matching root file
				fRet = GetRoot(fFile.getAbsolutePath());
			}
			else
			{
				fRet = fFile;
			}
		}
		
		return fRet;
	}

	/**
	 * Builds a File for the path and maps root paths to their cached root objects. A null path
	 * gives null.
	 */
	public File GetJavaFile(String sAbsPath)
	{
		File fRet = null;
		
		if(sAbsPath != null)
		{
			fRet = CheckSpecialFile(new File(sAbsPath));
		}
		
		return fRet;
	}
	
	/**
	 * Falls back to the given File when getCanonicalFile throws IOException, so callers always get
	 * an object back for a non-null argument.
	 */
	public File GetCanonicalFile(File fFile)
	{
		/*
		 * If we can't find the canonical file, then the original file will be used.
		 */
	
		File fCanonical = null;
		
		try
		{
			fCanonical = fFile.getCanonicalFile();
		}
		catch(IOException e)
		{
			fCanonical = fFile;
		}
		
		return fCanonical;
	}

	/**
	 * Canonicalises the file first, then wraps it in a ShellFolder only when the flag is on. On
	 * FileNotFoundException the canonical File is returned, which the icon code then treats as an
	 * ordinary file.
	 */
	private File GetShellFile(File fFile)
	{
		Object o = GetCanonicalFile(fFile);
		
		try
		{
			o = GetUseShellFolders() ? ShellFolder.getShellFolder((File)o) : o;
		}
		catch (FileNotFoundException fnfe)
		{
			if(DEBUG)
			{
				CDebugLog.EXCEPTION(CLocalFileSystem.class.getName(), CDebugLog.GetLineNumber(),
						String.format("EXCEPTION:  failed to get shell folder (%s)", fnfe.getMessage()), false);
			}
		}
		
		return(File)o;
	}
	// ***** End Java File methods *****
	
	// ***** CFileSystem *****
	@Override
	public boolean IsARoot(String sAbsPath)
	{
		// Accepts whatever the superclass calls a root. Otherwise, for a valid path, a cached root
		// matches when its absolute path ends with sAbsPath; a root at "C:\" would therefore match
		// both "C:\" and "\". A matching path is still rejected when it is a Windows link, or when
		// the root's type description equals that of the app's local storage folder.
		boolean bIsRoot = super.IsARoot(sAbsPath);
		
		if(IsValid(sAbsPath) && !bIsRoot)
		{
	        // Use the cached roots.
			File[] afRoots = GetRoots();
			
			if(afRoots != null)
			{
	    		for(int nIdx = 0; nIdx < afRoots.length && !bIsRoot; nIdx++)
	    		{
	    			File fRoot = afRoots[nIdx];
	    			
	    			if(fRoot != null)
	    			{
	    				if(DEBUG_TRACE_ROOTS)
	                    {
	                    	System.out.printf("RootFile | Path: %s | DisplayName: %s\r\n", fRoot.getAbsolutePath(),
	                    			FileSystemView.getFileSystemView().getSystemDisplayName(fRoot));
	                    }

	                    // For an absolute root path, the plain File gives back the same string.
	                    // For a relative one, it is resolved against the working directory, giving
	                    // a second string to test.
	                    File fTemp2 = new File(fRoot.getAbsolutePath());
	                    if(DEBUG_TRACE_ROOTS)
	                    {
	                    	System.out.printf("sAbsPath: %s | fNextRoot: %s | fTemp: %s\r\n", sAbsPath,
	                    			fRoot.getAbsolutePath(), fTemp2.getAbsolutePath());
	                    }
	                    
	                    // See if these match by the end of the root's absolute path
	                    boolean bIsMatch = fRoot.getAbsolutePath().endsWith(sAbsPath);
	    
	                    // also check against a plain File made from the root's path
	                    if(!bIsMatch && fTemp2 != null && fTemp2.getAbsolutePath() != null)
	                    {
	                    	bIsMatch = fTemp2.getAbsolutePath().endsWith(sAbsPath);
	                    }
	
	                    if(bIsMatch)
	                    {
	                        // found a match, now also make sure that it is not a file system link AND also make sure
	                        //   it is not a special USER directory
	                        boolean bIsUserFolder = false;

	                        String sUserFolderType = null;
	                        
	                		// Get the type, that way we can match that up with the User folder
	    	    			if(CRhinoApp.GET_RHINO_APP() != null)
	    	    			{
	    	    				// The app's local storage folder supplies a reference type
	    	    				// description. A root with the same non-empty description counts
	    	    				// as a user folder and is not reported as a root.
	    	    				File fTemp = new File(CRhinoApp.GET_RHINO_APP().GetLocalStoragePathApp());
	    	    				if(fTemp != null && fTemp.exists())
	    	    				{
	    	    					sUserFolderType = FileSystemView.getFileSystemView().getSystemTypeDescription(fTemp);
	    	    				}
	    	    				else
	    	    				{
	    	    					if(DEBUG)
	    	    					{
	    	    						System.out.println("ASSERT:  Programming error, file is null");
	    	    					}
	    	    				}
	    	    			}

	    	    			String sRootFolderType = FileSystemView.getFileSystemView().getSystemTypeDescription(fRoot);
	    	    			if(sUserFolderType != null && sRootFolderType != null && !sUserFolderType.isEmpty() && sUserFolderType.equals(sRootFolderType))
	    	    			{
	    	    				// matches user folder
	    	    				bIsUserFolder = true;
	    	    			}

	    	    			if(!IsWindowsLink(sAbsPath) && !bIsUserFolder)
	                        {
	    	    				bIsRoot = true;
	                    	}
	                    }
	    			}
	    		}
			}
		}
		else
		{
			if(DEBUG)
			{
				CDebugLog.TRACE("CLocalFileSystem.IsARoot | sAbsPath might be null or empty");
			}
		}
		
		return bIsRoot;
	}
	
	/**
	 * Returns the cached array itself, so a caller that changes its elements changes every later
	 * root lookup.
	 */
	public File[] GetRoots()
	{
		return m_afRootDirs;
	}
	
	private void SetRoots(File[] afRoots)
	{
		m_afRootDirs = afRoots;
	}

	/**
	 * With shell folders on, the roots are ShellFolder's combo-box folder list, cast to File[].
	 * Otherwise they are FileSystemView.getRoots. Either result, null included, is stored as is.
	 */
	private void InitRoots()
	{
		/*
		 * Caching file system roots.
		 */
		File[] afRootDirs = null;
		if(GetUseShellFolders())
		{
			afRootDirs = (File[])ShellFolder.get("fileChooserComboBoxFolders");
		}
		else
		{
			afRootDirs = FileSystemView.getFileSystemView().getRoots();
		}
		
		SetRoots(afRootDirs);
	}
	
	@Override
	public String GetRootPath()
	{
		return FILE_NAME_LOCAL_ROOT;
	}

	/**
	 * Uses the same suffix test as IsARoot but without the link and user-folder filters, and
	 * returns the first cached root that matches. The exact name FILE_NAME_LOCAL_ROOT returns the
	 * first root. No match, or an invalid path, gives null.
	 */
	public File GetRoot(String sAbsPath)
	{
		File fRet = null;
		
		if(IsValid(sAbsPath))
		{
	        // Use the cached roots.
			File[] afRoots = GetRoots();
			
			if(afRoots != null)
			{
				if(sAbsPath.equals(GetRootPath()))
				{
					// Need to return one root, besides local root
					fRet = afRoots[0];
				}
				else
				{
					for(int nIdx = 0; nIdx < afRoots.length && fRet == null; nIdx++)
					{
	        			File fRoot = afRoots[nIdx];
	        			
	        			if(fRoot != null)
	        			{
	        				if(DEBUG_TRACE_ROOTS)
	                        {
	                        	System.out.printf("RootFile | Path: %s | DisplayName: %s\r\n", fRoot.getAbsolutePath(),
	                        			FileSystemView.getFileSystemView().getSystemDisplayName(fRoot));
	                        }

	                        File fTemp2 = new File(fRoot.getAbsolutePath());
	                        if(DEBUG_TRACE_ROOTS)
	                        {
	                        	System.out.printf("sAbsPath: %s | fNextRoot: %s | fTemp: %s\r\n", sAbsPath,
	                        			fRoot.getAbsolutePath(), fTemp2.getAbsolutePath());
	                        }
	                        
	                        // See if these match by the end of the root's absolute path
	                        boolean bIsMatch = fRoot.getAbsolutePath().endsWith(sAbsPath);
	        
	                        // also check against a plain File made from the root's path
	                        if(!bIsMatch && fTemp2 != null && fTemp2.getAbsolutePath() != null)
	                        {
	                        	bIsMatch = fTemp2.getAbsolutePath().endsWith(sAbsPath);
	                        }
	
	                        if(bIsMatch)
	                        {
	                            fRet = fRoot;
	                        }
	        			}
					}
				}
			}
		}
		else
		{
			if(DEBUG)
			{
				CDebugLog.ASSERT(CLocalFile.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid args");
			}
		}
		
		return fRet;
	}
	
	/**
	 * Only runs the search when FileSystemView calls the path a drive. A root matches by
	 * File.equals, which compares path strings, case-insensitively on Windows. It returns null
	 * when the path is not a drive or no root matches.
	 */
	public File GetDrive(String sAbsPath)
	{
		File fDrive = null;
		
		File fFile = new File(sAbsPath);
		
		if(FileSystemView.getFileSystemView().isDrive(fFile))
		{
			// Find the drive
			File[] afRoots = GetRoots();

			for(int nIdx = 0; nIdx < afRoots.length; nIdx++)
			{
				File fRoot = afRoots[nIdx];

				if(fFile.equals(fRoot))
				{
					fDrive = fRoot;
					break;
				}
			}
		}
		
		return fDrive;
	}
	
	/**
	 * Only on Windows is a name ending in ".lnk", in any case, a link. Elsewhere this is always
	 * false, so IsARoot never rejects a path as a link on those systems.
	 */
	public boolean IsWindowsLink(String sPath)
	{
		boolean bIsWindowsLink = false;
		
		if(IsWindows() && sPath != null && !sPath.isEmpty())
		{
			sPath = sPath.toLowerCase();
			if(sPath.endsWith(".lnk"))
			{
				bIsWindowsLink = true;
			}
		}
		
		return bIsWindowsLink;
	}

	/**
	 * The false flag asks for the system's own small icon with no scaling.
	 */
	public Icon GetIcon16(File fFile)
	{
		return GetJavaFileIcon(fFile, false);
	}
	
	/**
	 * The true flag asks for the large shell icon, or the plain icon scaled to 32x32 when shell
	 * folders are off.
	 */
	public Icon GetIcon32(File fFile)
	{
		return GetJavaFileIcon(fFile, true);
	}
	
	/**
	 * Uses the system type description when it is non-empty. Otherwise it falls back to string
	 * resources: IDS_DIRECTORY for folders, IDS_FMT_FILE filled with the upper-cased extension for
	 * files that have one (so pdf becomes PDF), or IDS_FILE. A missing file gives an empty string.
	 */
	public String GetType(File fFile)
	{
		String sType = "";
		
		FileSystemView fsv = FileSystemView.getFileSystemView();
		
		if(fFile != null && fsv != null)
		{
			if(fsv.isDrive(fFile))
			{
				// Use the matching root for drives
				File fTemp = GetDrive(fFile.getAbsolutePath());
				if(fTemp != null)
				{
					fFile = fTemp;
				}
			}
			
			if(fFile.exists())
			{
				sType = fsv.getSystemTypeDescription(fFile);
				if(sType == null || sType.isEmpty())
				{
					if(DEBUG_TRACK_FILE_TYPE)
					{
						System.out.println("No type found on system.  Creating default.");
					}
					
					if(!fFile.isDirectory())
					{
						String sExt = CString.GetFileExtension(fFile.getPath(), fFile.isDirectory(), false);
	
						if(sExt != null && !sExt.isEmpty())
						{
							sType = String.format(CString.LoadString("IDS_FMT_FILE"), sExt.toUpperCase());
						}
						else
						{
							sType = CString.LoadString("IDS_FILE");
						}
					}
					else
					{
						sType = CString.LoadString("IDS_DIRECTORY");
					}
				}
			}
		}

		return sType;
	}
	
	public boolean IsDST(Date dt)
	{
		boolean bIsDST = false;

		// DST is judged against the JVM's default time zone for the given instant.
		TimeZone tz = TimeZone.getDefault();

		bIsDST = tz.inDaylightTime(dt);

		return bIsDST;
	}

	/**
	 * Returns the default zone's DST offset in milliseconds, or 0 for a zone without DST.
	 */
	public int GetDSTAmount()
	{
		TimeZone tz = TimeZone.getDefault();

		return tz.getDSTSavings();
	}
	
	/**
	 * No time-zone offset is ever added. With bAdjustDST, the copy is shifted by the DST savings
	 * only when the date's DST state differs from now's. For example, with 3,600,000 ms savings, a
	 * winter date read during summer gains one hour and a summer date read in winter loses one. A
	 * null date gives null, and a date before the epoch gives an unshifted copy.
	 */
	public Date AdjustToLocal(Date dtGMT, boolean bAdjustDST)
	{
		Date dtAdjusted = dtGMT;

		if(dtGMT != null)
		{
			dtAdjusted = new Date(dtGMT.getTime());

			// dtAdjusted cannot be null here, so the real test is that the time is not before the
			// epoch.
			if(dtAdjusted != null && dtAdjusted.getTime() > -1)
			{
				int nAmt = GetDSTAmount();

				boolean bIsCurDST = IsDST(Calendar.getInstance().getTime());

				if(bAdjustDST)
				{
					if(!IsDST(dtGMT))
					{
						if(bIsCurDST)
						{
							dtAdjusted = new Date(dtGMT.getTime() + nAmt);
						}
					}
					else
					{
						// The date is within DST, but we are not right now
						if(!bIsCurDST)
						{
							dtAdjusted = new Date(dtGMT.getTime() - nAmt);
						}
					}
				}
			}
			else if(CRhinoApp.DEBUG)
			{
				CDebugLog.ASSERT(CLocalFileSystem.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid method parms");
			}
		}

		return dtAdjusted;
	}

	public boolean Delete(File fFile)
	{
		return Delete(fFile, false);
	}

	/**
	 * Removes a folder's contents first, last entry to first, because File.delete fails on a
	 * non-empty folder. Every item that still fails is registered with deleteOnExit. Returns true
	 * only when every delete succeeded, and also returns true when the file was null or already
	 * missing.
	 */
	public boolean Delete(File fFile, boolean bDeleteOnExit)
	{
		boolean bDeleted = true;

		if(fFile != null && fFile.exists())
		{
			if(fFile.isDirectory())
			{
				File[] afFiles = fFile.listFiles();
				if(afFiles != null && afFiles.length > 0)
				{
					// Delete in reverse order.
					for(int nIdx = afFiles.length - 1; nIdx >= 0; nIdx--)
					{
						// The recursive call is written first in the && expression, so every child
						// is still attempted after an earlier child failed.
						bDeleted = Delete(afFiles[nIdx]) && bDeleted;
					}
				}
			}

			// Delete this folder or file.
			try
			{
				// delete runs before the && test for the same reason: the item is tried even when
				// one of its children failed.
				bDeleted = fFile.delete() && bDeleted;
			}
			catch(Exception e)
			{
				if(DEBUG)
				{
					CDebugLog.ASSERT(CLocalFileSystem.class.getName(), CDebugLog.GetLineNumber(), e.getMessage());
					e.printStackTrace();
				}
			}

			if(!bDeleted)
			{
				// Could not delete now, try again when the VM exits.
				fFile.deleteOnExit();
			}
		}
		else
		{
			if(DEBUG)
			{
				CDebugLog.ASSERT(CLocalFileSystem.class.getName(), CDebugLog.GetLineNumber(), "Programming error, invalid method parms");
			}
		}

		return bDeleted;
	}

	public int Copy(String sAbsFrom, String sAbsTo)
	{
		// Convenience overloads: path strings become Files, and the no-exclusion form passes null
		// as the list.
		return Copy(new File(sAbsFrom), new File(sAbsTo));
	}

	public int Copy(File fFrom, File fTo)
	{
		return Copy(fFrom, fTo, null);
	}

	public int Copy(File fFrom, File fTo, String[] asAbsExcludePaths)
	{
		// Result codes are 0 for success, 1 for a failed byte copy or unreadable folder, and 6
		// when the source is missing, the target is null or the target could not be created. An
		// excluded source returns 0 and copies nothing.
		int nResult = 1;

		if(fFrom != null && fFrom.exists() && fTo != null)
		{
			boolean bExcluded = false;

			// ***** Check for exclusion
			if(asAbsExcludePaths != null)
			{
				String sAbsSourcePath = fFrom.getAbsolutePath();
				sAbsSourcePath = CString.EnsureLastCharIsNotASlash(sAbsSourcePath);

				for(int nIdx = 0; nIdx < asAbsExcludePaths.length; nIdx++)
				{
					String sAbsExcludedPath = asAbsExcludePaths[nIdx];

					if(sAbsExcludedPath != null)
					{
						sAbsExcludedPath = CString.EnsureLastCharIsNotASlash(sAbsExcludedPath);

						// The exclusion test is an exact, case-sensitive string match after
						// trailing slashes are removed from both sides. Excluded paths must
						// therefore be absolute in the same form as the source. The list is passed
						// down, so nested entries can be excluded too.
						if(sAbsExcludedPath.equals(sAbsSourcePath))
						{
							bExcluded = true;
							break;
						}
					}
				}
			}
			// ***** end Check for exclusion

			if(!bExcluded)
			{
				// check if target exists
				if(!fTo.exists())
				{
					// mkdir creates one level only, so the target's parent must already exist. A
					// file target is created empty and filled below.
					try
					{
						if(fFrom.isDirectory())
						{
							// create folder
							fTo.mkdir();
						}
						else
						{
							fTo.createNewFile();
						}
					}
					catch(IOException ioe)
					{
						if(CRhinoApp.DEBUG)
						{
							ioe.printStackTrace();
						}
					}
					catch(SecurityException se)
					{
						if(CRhinoApp.DEBUG)
						{
							se.printStackTrace();
						}
					}
				}

				if(fTo.exists())
				{
					// If this is a directory, then copy each sub file
					if(fFrom.isDirectory())
					{
						// A folder starts at success. Any child's non-zero code overwrites the
						// result, so the last failing child decides it: child codes 0, 6, 1 give
						// 1.
						nResult = 0;

						// listFiles can return null for an unreadable folder; that is reported
						// as a failure and no children are copied.
						File[] afChildren = fFrom.listFiles();
						if(afChildren == null)
						{
							nResult = 1;
							afChildren = new File[0];
						}

						// Create each child
						for(int nIdx = 0; nIdx < afChildren.length; nIdx++)
						{
							File fNextChild = afChildren[nIdx];

							if(fNextChild != null && fNextChild.exists())
							{
								StringBuilder sPath = new StringBuilder(fNextChild.getAbsolutePath());
								// Removing the source folder's path leaves the child's relative
								// part. For a file, that part keeps its leading separator and is
								// appended to the target path, so /src/b.txt copied to /dst
								// becomes /dst/b.txt. For a folder, the CString helpers adjust the
								// separators before joining to a target path that ends in a
								// separator.
								sPath = sPath.delete(0, fFrom.getAbsolutePath().length());

								if(fNextChild.isDirectory())
								{
									sPath = CString.EnsureLastCharIsAFileSeparator(sPath);
									sPath = CString.EnsureNotFirstChar((char)File.separatorChar, sPath);
								}

								String sToChild = fTo.getAbsolutePath();
								if(fNextChild.isDirectory())
								{
									sToChild = CString.EnsureLastCharIsAFileSeparator(sToChild);
								}
								sToChild += sPath;
								File fToChild = new File(sToChild);

								int nResultDir = Copy(afChildren[nIdx], fToChild, asAbsExcludePaths);
								if(nResultDir != 0)
								{
									nResult = nResultDir;
								}
							}
						}
					}
					else
					{
						FileInputStream rInStream = null;
						FileOutputStream rOutStream = null;

						// copy bytes
						try
						{
							rInStream = new FileInputStream(fFrom);
							rOutStream = new FileOutputStream(fTo);

							// Copies in 1 MB reads until the byte count reaches the length taken
							// at the start, or GetCancel turns true. Only an exact match of count
							// and length gives 0, so a cancelled copy returns 1 and leaves the
							// target holding part of the data.
							byte[] aReadBuf = new byte[1048576];

							long nLen = fFrom.length();
							int nRead = 0;
							long nTotalRead = 0;

							while(nTotalRead < nLen && !GetCancel())
							{
								nRead = rInStream.read(aReadBuf);

								nTotalRead += nRead;

								rOutStream.write(aReadBuf, 0, nRead);
							}

							if(nTotalRead == nLen)
							{
								nResult = 0;
							}
						}
						catch(FileNotFoundException fnfe)
						{
							if(CRhinoApp.DEBUG)
							{
								System.out.println(String.format("EXCEPTION:  We couldn't find the file that the Streams are trying to connect to. (%s)", fnfe.getMessage()));
							}
						}
						catch(IOException ioe)
						{
							if(CRhinoApp.DEBUG)
							{
								System.out.println(String.format("EXCEPTION:  EXCEPTION:  We couldn't read or write to the streams. (%s)", ioe.getMessage()));
							}
						}
						finally
						{
							if(rInStream != null)
							{
								try
								{
									rInStream.close();
								}
								catch(IOException ioe)
								{
									ioe.printStackTrace();
								}
								rInStream = null;
							}

							if(rOutStream != null)
							{
								try
								{
									rOutStream.close();
								}
								catch(IOException ioe)
								{
									ioe.printStackTrace();
								}
								rOutStream = null;
							}
						}

						// Carry over the timestamp and access flags of the source file.
						fTo.setLastModified(fFrom.lastModified());
						// The timestamp and the read and write flags are applied even when the
						// byte copy failed or was cancelled.
						fTo.setWritable(fFrom.canWrite());
						fTo.setReadable(fFrom.canRead());
					}
				}
				else
				{
					nResult = 6;
				}
			}
			else
			{
				// It is excluded, so we are going to exclude it quietly
				nResult = 0;
			}
		}
		else
		{
			nResult = 6;
		}

		return nResult;
	}
	// *****End Utility methods
	// **** End Actions
	// ***** End Java File Utility Methods
	
	private JFileChooser GetFileChooser(FileSystemView rFSV)
	{
		// Builds a chooser on the given view, or the default one when none is given. If
		// construction throws, it retries once under the system look and feel and then restores
		// the previous look and feel. Returns null when the retry also throws.
		JFileChooser rFileChooser = null;
		
		try
		{
			if(rFSV != null)
			{
				rFileChooser = new JFileChooser(rFSV);
			}
			else
			{
				rFileChooser = new JFileChooser();
			}
		}
		catch(Exception rFileChooserException)
		{
			LookAndFeel rCurLookAndFeel = null;
			
			try
			{
				// Retry with the system look and feel, then restore the current one.
				rCurLookAndFeel = UIManager.getLookAndFeel();
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

				if(rFSV != null)
				{
					rFileChooser = new JFileChooser(rFSV);
				}
				else
				{
					rFileChooser = new JFileChooser();
				}
				
				UIManager.setLookAndFeel(rCurLookAndFeel);
			}
			catch(Exception e)
			{
				if(DEBUG)
				{
					rFileChooserException.printStackTrace();
				}
			}
		}
		
		return rFileChooser;
	}
	
	// ***** Windows Toolkit
	private Object[] ReadRegistry(HKEY rHKey, HKEY_TYPE rKeyType, String sKeyPath, String sKeyName)
	{
		/*
		 * Method returns <RetCode, Value>
		 */
		
		int nRetCode = REGISTRY_CODE_OK;
		// Runs reg query for one value and treats the text after the first occurrence of the type
		// name, trimmed, as the value. For output ending "InstallPath REG_SZ C:\Tools", asking
		// with REG_SZ yields "C:\Tools". An exception during the query leaves the code at OK with
		// a null value.
		String sValue = null;
		
		if(IsWindows() && rHKey != null && rKeyType != null && sKeyPath != null && !sKeyPath.isEmpty() && sKeyName != null && !sKeyName.isEmpty())
		{
			// The full key is the hive prefix, a backslash and the key path, for example
			// HKLM\SOFTWARE\App.
			String sAbsKeyPath = rHKey.GetHKey();
			
			sAbsKeyPath = CString.EnsureLastCharIsABackSlash(sAbsKeyPath);
			sAbsKeyPath = sAbsKeyPath + sKeyPath;
			sAbsKeyPath = CString.MakeBackSlashes(sAbsKeyPath);
			
			try
			{
				String sQuery = String.format("reg query \"%s\" /v \"%s\"", sAbsKeyPath, sKeyName);
				
			    Process rProcess = Runtime.getRuntime().exec(sQuery);
			    
			    InputStream rInputStream = rProcess.getInputStream();
			    
			    StringBuilder sbQueryResult = new StringBuilder();
				try
				{
					int nChar = -1;
					// Each byte from the process output is appended as one char until end of
					// stream.
					while ((nChar = rInputStream.read()) != -1)
					{
			        	sbQueryResult.append((char)nChar);
			    	}
				}
				catch (IOException e)
				{
					if(DEBUG)
					{
						e.printStackTrace();
					}
				}
				
			    // Example output:
			    ////HKEY_LOCAL_MACHINE\SOFTWARE\VMware, Inc.\VMware Tools
			    ////    InstallPath    REG_SZ C:\Program Files\VMware\VMware Tools\
				
				String sOutput = sbQueryResult.toString();
				
				if(sOutput != null)
				{
					sOutput = sOutput.trim();
					
					if(!sOutput.isEmpty())
					{
						if(DEBUG)
						{
							System.out.println(sOutput);
						}
						
						String sType = rKeyType.GetType();
						
						if(sType != null && !sType.isEmpty())
						{
							// The first match is taken because the value line follows the header
							// line, which holds only the key path.
							int nFound = sOutput.indexOf(sType);
							
							if(nFound > -1)
							{
								nFound += sType.length();
								sValue = sOutput.substring(nFound);
								sValue = sValue.trim();
							}
							else
							{
								nRetCode = REGISTRY_CODE_DOES_NOT_EXIST;
							}
						}
						else
						{
							nRetCode = REGISTRY_CODE_DOES_NOT_EXIST;
						}
					}
					else
					{
						nRetCode = REGISTRY_CODE_DOES_NOT_EXIST;
					}
				}
				else
				{
					nRetCode = REGISTRY_CODE_DOES_NOT_EXIST;
				}
				
			} catch (Exception e)
			{
				if(DEBUG)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			nRetCode = REGISTRY_CODE_INVALID_PARMS;
		}
		
		// Slot 0 holds the code boxed as an Integer and slot 1 holds the value text or null. The
		// public readers cast both slots back.
		Object[] aRetVals = new Object[2];
		aRetVals[0] = nRetCode;
		aRetVals[1] = sValue;
		
		return aRetVals;
	}

	/**
	 * Tries REG_SZ, REG_MULTI_SZ, REG_EXPAND_SZ and REG_BINARY in that order and stops at the
	 * first OK result, even one whose value is null. A null or empty value returns sDefValue.
	 */
	public final String ReadRegistry(HKEY rHKey, String sKeyPath, String sKeyName, String sDefValue)
	{
		String sRegistryValue = null;

		HKEY_TYPE[] aTypes = {HKEY_TYPE.REG_SZ, HKEY_TYPE.REG_MULTI_SZ, HKEY_TYPE.REG_EXPAND_SZ, HKEY_TYPE.REG_BINARY};
		
		for(int nIdx = 0; nIdx < aTypes.length; nIdx++)
		{
			Object[] aRetVals = ReadRegistry(rHKey, aTypes[nIdx], sKeyPath, sKeyName);

			if(aRetVals != null && aRetVals.length == 2)
			{
				try
				{
					Integer nRetCode = (Integer)aRetVals[0];
					if(nRetCode != null && nRetCode.intValue() == REGISTRY_CODE_OK)
					{
						sRegistryValue = (String)aRetVals[1];
						break;
					}
				}
				catch(Exception e)
				{
					if(DEBUG)
					{
						e.printStackTrace();
					}
				}
			}
		}

		if(sRegistryValue == null || sRegistryValue.isEmpty())
		{
			sRegistryValue = sDefValue;
		}

		return sRegistryValue;
	}

	/**
	 * Tries REG_DWORD, then REG_QWORD. Long.decode accepts decimal, 0x-prefixed hex and
	 * leading-zero octal, so "0x10" gives 16. Text that does not parse returns lDefValue.
	 */
	public final long ReadRegistry(HKEY rHKey, String sKeyPath, String sKeyName, long lDefValue)
	{
		long lValue = lDefValue;

		String sRegistryValue = null;

		HKEY_TYPE[] aTypes = {HKEY_TYPE.REG_DWORD, HKEY_TYPE.REG_QWORD};

		for(int nIdx = 0; nIdx < aTypes.length; nIdx++)
		{
			Object[] aRetVals = ReadRegistry(rHKey, aTypes[nIdx], sKeyPath, sKeyName);

			if(aRetVals != null && aRetVals.length == 2)
			{
				try
				{
					Integer nRetCode = (Integer)aRetVals[0];
					if(nRetCode != null && nRetCode.intValue() == REGISTRY_CODE_OK)
					{
						sRegistryValue = (String)aRetVals[1];
						break;
					}
				}
				catch(Exception e)
				{
					if(DEBUG)
					{
						e.printStackTrace();
					}
				}
			}
		}

		if(sRegistryValue != null && !sRegistryValue.isEmpty())
		{
			try
			{
				// This works for longs and integers
				Long lVal = Long.decode(sRegistryValue);

				if(lVal != null)
				{
					lValue = lVal;
				}
			}
			catch(Exception e)
			{
				lValue = lDefValue;
				if(DEBUG)
				{
					e.printStackTrace();
				}
			}
		}

		return lValue;
	}
	
	/**
	 * Tries REG_BINARY, REG_DWORD and REG_QWORD. Binary text is read as six hex digits for red,
	 * green and blue, so "FF8000" gives (255,128,0). Integer values are laid out as 0x00BBGGRR, so
	 * 0x00336699 gives red 153, green 102, blue 51. Text that does not parse keeps the default's
	 * channels.
	 */
	public final Color ReadRegistryColor(HKEY rHKey, String sKeyPath, String sKeyName, Color rDefValue)
	{
		Color clrValue = rDefValue;

		String sRegistryValue = null;

		HKEY_TYPE rFoundType = null;
		HKEY_TYPE[] aTypes = {HKEY_TYPE.REG_BINARY, HKEY_TYPE.REG_DWORD, HKEY_TYPE.REG_QWORD};

		for(int nIdx = 0; nIdx < aTypes.length; nIdx++)
		{
			Object[] aRetVals = ReadRegistry(rHKey, aTypes[nIdx], sKeyPath, sKeyName);

			if(aRetVals != null && aRetVals.length == 2)
			{
				try
				{
					Integer nRetCode = (Integer)aRetVals[0];
					if(nRetCode != null && nRetCode.intValue() == REGISTRY_CODE_OK)
					{
						sRegistryValue = (String)aRetVals[1];
						rFoundType = aTypes[nIdx];
						break;
					}
				}
				catch(Exception e)
				{
					if(DEBUG)
					{
						e.printStackTrace();
					}
				}
			}
		}

		if(rFoundType != null && sRegistryValue != null && !sRegistryValue.isEmpty())
		{
			int nRed = rDefValue.getRed();
			int nGreen = rDefValue.getGreen();
			int nBlue = rDefValue.getBlue();
			// The default is packed the same way as registry integers, so a decode failure unpacks
			// back to the default's own channels.
			int nValue = rDefValue.getRed() | (rDefValue.getGreen() << 8) | (rDefValue.getBlue() << 16);

			if(rFoundType == HKEY_TYPE.REG_BINARY)
			{
				// read the first three bytes as red, green and blue
				String sHex = sRegistryValue;

				try
				{
					nRed = Integer.parseInt(sHex.substring(0, 2), 16);
					nGreen = Integer.parseInt(sHex.substring(2, 4), 16);
					nBlue = Integer.parseInt(sHex.substring(4, 6), 16);
				}
				catch(Exception e)
				{
					// The registry value must not be valid hex, so use the default value
					nRed = rDefValue.getRed();
					nGreen = rDefValue.getGreen();
					nBlue = rDefValue.getBlue();

					if(DEBUG)
					{
						e.printStackTrace();
					}
				}
			}
			else
			{
				// Integer values hold the color as 0x00BBGGRR.
				// Default value will keep the same if it is invalid
				nValue = rDefValue.getRed() | (rDefValue.getGreen() << 8) | (rDefValue.getBlue() << 16);

				try
				{
					// Integer.decode throws for a value outside the int range, such as a large
					// QWORD, and that case falls back to the default.
					Integer nValObj = Integer.decode(sRegistryValue);

					if(nValObj != null)
					{
						nValue = nValObj;
					}
				}
				catch(Exception e)
				{
					// The registry value must not be a valid integer, so return the default value
					nValue = rDefValue.getRed() | (rDefValue.getGreen() << 8) | (rDefValue.getBlue() << 16);

					if(DEBUG)
					{
						e.printStackTrace();
					}
				}

				nRed = (nValue & 0x000000ff);
				nGreen = (nValue & 0x0000ff00) >> 8;
				nBlue = (nValue & 0x00ff0000) >> 16;
			}

			clrValue = new Color(nRed, nGreen, nBlue);
		}

		return clrValue;
	}
	
	public boolean IsRuntime_OpenJDK()
	{
		// Only on Linux is java.runtime.name checked, for "openjdk" in any case. Every other OS
		// returns false.
		boolean bIsOpenJDKRuntime = false;
		
		if(IsNIX())
		{
			try
			{
				String sVersion = System.getProperty("java.runtime.name");
				// OpenJDK Runtime Environment or Java(TM) SE Runtime Environment
				if(sVersion != null && !sVersion.isEmpty())
				{
					sVersion = sVersion.toLowerCase();
					int nFound = sVersion.indexOf("openjdk");

					if(nFound > -1)
					{
						bIsOpenJDKRuntime = true;
					}
				}
			}
			catch(Exception e)
			{
				if(DEBUG)
				{
					e.printStackTrace();
				}
			}
		}
		
		return bIsOpenJDKRuntime;
	}
	
	public boolean Is64Bit()
	{
		// On Windows, PROCESSOR_ARCHITECTURE is read first, then PROCESSOR_ARCHITEW6432.
		// Elsewhere, os.arch is used. Only the exact lower-cased value "amd64" counts as 64-bit,
		// so other architecture names return false.
		boolean bIs64Bit = false;
		
		if(IsWindows())
		{
			// Get it from the system environment variables
			String sProcArch = System.getenv("PROCESSOR_ARCHITECTURE");
			
			if(DEBUG)
			{
				System.out.println("PROCESSOR_ARCHITECTURE = " + sProcArch);
			}

			if(sProcArch != null)
			{
				sProcArch = sProcArch.toLowerCase();
				
				if(sProcArch.equals("amd64"))
				{
					bIs64Bit = true;
				}
				else
				{
					// A 32 bit process on 64 bit windows sees the real architecture here
					sProcArch = System.getenv("PROCESSOR_ARCHITEW6432");
					if(DEBUG)
					{
						System.out.println("PROCESSOR_ARCHITEW6432 = " + sProcArch);
					}
					if(sProcArch != null)
					{
						sProcArch = sProcArch.toLowerCase();
						
						if(sProcArch.equals("amd64"))
						{
							bIs64Bit = true;
						}
					}
				}
			}
		}
		else
		{
			// Use the Java System Properties
			String sOsArch = System.getProperty("os.arch");
			
			if(DEBUG)
			{
				System.out.println("os.arch = " + sOsArch);
			}
			
			if(sOsArch != null)
			{
				sOsArch = sOsArch.toLowerCase();
				
				if(sOsArch.equals("amd64"))
				{
					bIs64Bit = true;
				}
			}
		}
		
		return bIs64Bit;
	}
	// ***** End Windows Toolkit

	public int Move(String sAbsSourcePath, String sAbsTargetPath)
	{
		// Returns 0 when renameTo succeeds and 1 otherwise. renameTo can return false, for example
		// when the target exists or lies on another file system, and any exception is swallowed.
		int nResult = 1;
		
		try
		{
			File fSource = new File(sAbsSourcePath);
			File fTarget = new File(sAbsTargetPath);

			if(fSource.renameTo(fTarget))
			{
				nResult = 0;
			}
		}
		catch(Exception e)
		{
			if(DEBUG)
			{
				CDebugLog.EXCEPTION(CLocalFileSystem.class.getName(), CDebugLog.GetLineNumber(), "Could not rename the file.", false);
				e.printStackTrace();
			}
		}
		
		return nResult;
	}
	// ***** End CFileSystem
	
	// ***** End Core *****
}
