/*
 * Gathers file-system, icon, date and Windows registry helpers around one shared instance that is
 * created lazily. Creating it decides whether the platform's shell folders are used, then caches
 * the matching root-folder list. Root checks, drive lookups, virtual-folder resolution and icon
 * lookup all read that flag and list later. Icons come from shell folders when they are on, else
 * from the system file view, and are scaled through one media tracker held by the instance. Other
 * helpers copy and delete trees recursively, create nested folders, truncate files, open URLs and
 * shift dates by the daylight-saving amount. On Windows, registry values are read by running the
 * reg query command and parsing its text output into strings, numbers or colours.
 */
package com.zenbelio.base.files;

import com.zenbelio.base.CUtils;
import com.zenbelio.base.gui.frames.CBaseMainFrame;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.strings.CString;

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

/**
 * Callers normally get the instance through GetFileSysUtils, which keeps one shared instance until
 * OnDestroy clears it. The public constructor still lets code build a separate instance with its
 * own detection and root cache.
 */
public class CFileSystemUtils
{
	// error return constants returned in the 1st element of the object array from the ReadRegistry call
	public static final int REGISTRY_CODE_OK = 0;
	/**
	 * Returned when the platform is not Windows or when the hive, type, key path or value name is
	 * null or empty; no process is started in that case.
	 */
	public static final int REGISTRY_CODE_INVALID_PARMS = 1;
	/**
	 * Returned when the query output is empty after trimming, or when it does not contain the
	 * requested type name anywhere.
	 */
	public static final int REGISTRY_CODE_DOES_NOT_EXIST = 2;
	
	/**
	 * A console probe: it resolves several shell paths through GetJavaFile and prints their path
	 * and display name, then lists the file-chooser combo-box folders, then walks up from C:\
	 * twice, once with java.io.File and once with FileSystemView.
	 */
	public static void main(String[] asArgs)
	{
		// special shell folder IDs:
		//          ::{20D04FE0-3AEA-1069-A2D8-08002B30309D} = Computer
		//          ::{F02C1A0D-BE21-4350-88B0-7367FC96EF3C} = Network
		String sPath = "::{20D04FE0-3AEA-1069-A2D8-08002B30309D}";
		
       	System.out.printf("File: %s\r\n", sPath);
		// GetJavaFile goes through CheckSpecialFile, so a path that some cached root's path ends
		// with comes back as that root's own File object rather than a new plain File.
		File fShellFile = GetFileSysUtils().GetJavaFile(sPath);
		System.out.printf("ShellFile | Path: %s | DisplayName: %s\r\n", fShellFile.getAbsolutePath(), FileSystemView.getFileSystemView().getSystemDisplayName(fShellFile));
		
		sPath = "::{F02C1A0D-BE21-4350-88B0-7367FC96EF3C}";
       	System.out.printf("File: %s\r\n", sPath);
		fShellFile = GetFileSysUtils().GetJavaFile(sPath);
		System.out.printf("ShellFile | Path: %s | DisplayName: %s\r\n", fShellFile.getAbsolutePath(), FileSystemView.getFileSystemView().getSystemDisplayName(fShellFile));
		
       	sPath = "::{645FF040-5081-101B-9F08-00AA002F954E}";
       	System.out.printf("File: %s\r\n", sPath);
		fShellFile = GetFileSysUtils().GetJavaFile(sPath);
		System.out.printf("ShellFile | Path: %s | DisplayName: %s\r\n", fShellFile.getAbsolutePath(), FileSystemView.getFileSystemView().getSystemDisplayName(fShellFile));
		
       	sPath = "::{450D8FBA-AD25-11D0-98A8-0800361B1103}";
       	System.out.printf("File: %s\r\n", sPath);
		fShellFile = GetFileSysUtils().GetJavaFile(sPath);
		System.out.printf("ShellFile | Path: %s | DisplayName: %s\r\n", fShellFile.getAbsolutePath(), FileSystemView.getFileSystemView().getSystemDisplayName(fShellFile));
				
		// testing 'Computer' with nested special IDs in the path
		sPath = "::{20D04FE0-3AEA-1069-A2D8-08002B30309D}\\::{21EC2020-3AEA-1069-A2DD-08002B30309D}\\::{7007ACC7-3202-11D1-AAD2-00805FC1270E}";		
		// The whole combined string is handed over, so it resolves to a root only if a cached root
		// path ends with all of it; otherwise CheckSpecialFile returns the plain File built from
		// it.
		System.out.printf("File: %s\r\n", sPath);
		fShellFile = GetFileSysUtils().GetJavaFile(sPath);
		System.out.printf("ShellFile | Path: %s | DisplayName: %s\r\n", fShellFile.getAbsolutePath(), FileSystemView.getFileSystemView().getSystemDisplayName(fShellFile));
		
		// let's check out the ShellFolders
		File[] afRootDirs = (File[]) ShellFolder.get("fileChooserComboBoxFolders");
		for (int nIdx = 0; nIdx < afRootDirs.length; nIdx++) 
		{
			File fNext = afRootDirs[nIdx];
			// Null entries in the returned array are skipped instead of printed.
			if (fNext != null)
			{
				FileSystemView fsv = FileSystemView.getFileSystemView();
				
				// print debug information about each file
				System.out.printf(	"%s (%s)\r\n\tExists: %s\r\n\tType: %s\r\n\r\n", 
									fsv.getSystemDisplayName(fNext), fNext.getAbsolutePath(), 
									Boolean.toString(fNext.exists()),
									fsv.getSystemTypeDescription(fNext));				
			}
		}
		
		// traverse all the special ID folders, testing with java.io.File
		File fDrive = null;
		File fParent = null;		
		fDrive = new File("C:\\");
		
		System.out.println("Using java.io.File ...");
		
		// This first walk follows plain java.io.File parents, starting from the parent of C:\.
		fParent = fDrive.getParentFile();
		while (fParent != null)
		{
			System.out.println(fParent.toString());
			
			File fGrandParent = fParent.getParentFile();
			// Children are listed only at the topmost ancestor (the one whose parent is null). Of
			// those children, only the one whose path ends with the LIBRARIES_ID string is
			// expanded, two levels deep.
			if (fGrandParent == null)
			{
				// get the children
				File[] aFiles = fParent.listFiles();
				for (File fNext : aFiles) 
				{
					System.out.println(fNext.getAbsolutePath());
					
					if (fNext.getAbsolutePath().endsWith("::{031E4825-7B94-4DC3-B131-E946B44C8DD5}"))
					{
						File[] aFiles2 = fNext.listFiles();
						for (File fNext2 : aFiles2) 
						{
							System.out.println(fNext2.getAbsolutePath());
							
							File[] aFiles3 = fNext2.listFiles();
							for (File fNext3 : aFiles3) 
							{
								System.out.println(fNext3.getAbsolutePath());
							}
						}
					}
				}
			}
			
			fParent = fGrandParent;
		}


		// traverse all the special ID folders, testing with javax.swing.filechooser.FileSystemView 
		System.out.println("Using javax.swing.filechooser.FileSystemView ...");
		
		// This second walk repeats the same steps but asks FileSystemView for parents and
		// children, so the ancestors it prints can differ from the java.io.File walk above.
		fParent = FileSystemView.getFileSystemView().getParentDirectory(fDrive);
		while (fParent != null)
		{
			System.out.println(fParent.toString());
			
			File fGrandParent = FileSystemView.getFileSystemView().getParentDirectory(fParent);
			if (fGrandParent == null)
			{
				// get the children
				File[] aFiles = FileSystemView.getFileSystemView().getFiles(fParent, false);
				for (File fNext : aFiles) 
				{
					System.out.println(fNext.getAbsolutePath());
					
					if (fNext.getAbsolutePath().endsWith("::{031E4825-7B94-4DC3-B131-E946B44C8DD5}"))
					{
						File[] aFiles2 = FileSystemView.getFileSystemView().getFiles(fNext, false);
						for (File fNext2 : aFiles2) 
						{
							System.out.println(fNext2.getAbsolutePath());
							
							File[] aFiles3 = FileSystemView.getFileSystemView().getFiles(fNext2, false);
							for (File fNext3 : aFiles3) 
							{
								System.out.println(fNext3.getAbsolutePath());
							}
						}
					}
				}
			}
			
			fParent = fGrandParent;
		}
	}
	
	/**
	 * Maps each supported hive to the short prefix that starts the key path handed to reg query.
	 */
	public enum HKEY
	{
		HKEY_CURRENT_USER(		"HKCU"),
		HKEY_LOCAL_MACHINE(		"HKLM");
		
		private String m_sHKey;
		
		HKEY(String sHKey)
		{ m_sHKey = sHKey; }

		/**
		 * ReadRegistry puts a backslash and the caller's key path after this prefix. For example,
		 * HKEY_LOCAL_MACHINE with "SOFTWARE\X" becomes "HKLM\SOFTWARE\X".
		 */
		public final String GetHKey()
		{ return m_sHKey; }
	}
	
	/**
	 * Each entry's string is searched for in the reg query output, and the text after its first
	 * occurrence is taken as the value, so this text must match the type label the tool prints.
	 */
	public enum HKEY_TYPE
	{
		REG_BINARY(			"REG_BINARY"),
		REG_DWORD(			"REG_DWORD"),
		REG_QWORD(			"REG_QWORD"),
		REG_SZ(				"REG_SZ"),
		REG_EXPAND_SZ(		"REG_EXPAND_SZ"),
		REG_MULTI_SZ(		"REG_MULTI_SZ");
		
		private String m_sType;
		
		HKEY_TYPE(String sType)
		{ m_sType = sType; }

		public final String GetType()
		{ return m_sType; }
	}
	
    // Variables
	private static boolean DEBUG = CMainFrame.DEBUG;
	private static final boolean DEBUG_TRACE_ROOTS = false;
	private static final boolean DEBUG_TRACE_VIRTUALS = false;
	private static final boolean DEBUG_JAVA_FILE_ICONS = false;
	/**
	 * When true, detection starts from true. The Windows root comparison is then skipped, and only
	 * an explicit client property on the file chooser can turn shell folders off.
	 */
	private static final boolean DEBUG_TRACK_USE_SHELL_FOLDER = false;
	private static final boolean DEBUG_TRACK_FILE_TYPE = false;
    /**
     * GetParentPath resolves this through GetJavaFile and uses the result as the parent of any
     * drive.
     */
    public static final String COMPUTER_ID = "::{20D04FE0-3AEA-1069-A2D8-08002B30309D}";
    public static final String NETWORK_ID = "::{F02C1A0D-BE21-4350-88B0-7367FC96EF3C}";
    /**
     * Matched by suffix against cached roots and top-level children, and by substring in
     * CheckSpecialFile to spot paths inside that folder.
     */
    public static final String LIBRARIES_ID = "::{031E4825-7B94-4DC3-B131-E946B44C8DD5}";
	
	/**
	 * Shared instance: created by the first GetFileSysUtils call that allows allocation, and set
	 * back to null by OnDestroy.
	 */
	private static CFileSystemUtils m_FileSysUtils = null;
	
	// used to wait for an icon image to load before scaling it
	private MediaTracker m_MediaTracker = new MediaTracker(new JPanel());
    /**
     * Set once during construction by InitUseShellFolders. It chooses both the root list built by
     * InitRoots and whether GetJavaFileIcon tries shell icons.
     */
    private boolean m_bUseShellFolders = false;
    /**
     * GetRoots hands out this array reference itself, so every caller reads the same array that
     * InitRoots stored.
     */
    private File[] m_afRootDirs = null;
	/**
	 * Lazily cached folder whose path ends with LIBRARIES_ID. It is filled from the combo-box
	 * folders during detection, or by GetVirtualFolderLibraries the first time a path needs it.
	 */
	private File m_fLibraries = null;
	
	/**
	 * Construction runs the shell-folder detection, which builds a JFileChooser, so creating an
	 * instance does Swing work.
	 */
	public CFileSystemUtils()
    {
		InitVars();
    }

	/**
	 * After this, the next GetFileSysUtils() call builds a fresh instance and repeats detection
	 * and root caching.
	 */
	public static void OnDestroy()
	{
		m_FileSysUtils = null;
	}
	
	/**
	 * With bAllocNew false this returns null when no instance exists yet, so callers can check for
	 * one without creating it.
	 */
	public static CFileSystemUtils GetFileSysUtils(boolean bAllocNew)
	{
		if (m_FileSysUtils == null && bAllocNew)
			m_FileSysUtils = new CFileSystemUtils();			
			
		return m_FileSysUtils;
	}
	
	public static CFileSystemUtils GetFileSysUtils()
	{
		return GetFileSysUtils(true);
	}
	
    /**
     * Order matters: InitRoots reads the flag that InitUseShellFolders sets, so swapping the two
     * calls would always build the roots from the default false flag.
     */
    private void InitVars()
    {
		InitUseShellFolders();
		InitRoots();
    }
    
    /**
     * Null arrays and null entries are ignored. If several entries end with LIBRARIES_ID, the last
     * one wins, because the loop does not stop at a match.
     */
    private void CacheVirtualRootFolders(File[] afRoots)
    {
		if (afRoots != null)
	    {
	    	for (int nIdx = 0; nIdx < afRoots.length; nIdx++)
		    {
	    		File fNextRoot = afRoots[nIdx];    		
	    		if (fNextRoot != null)
				{
	    			if (fNextRoot.getAbsolutePath().endsWith(LIBRARIES_ID))
	    				m_fLibraries = fNextRoot;
				}
		    }
	    }    	
    }
    
    // decide whether shell folders are used: first from the file chooser's client property,
    // then on Windows by comparing the single root with the shell folder combo box folders
    private void InitUseShellFolders()
    {
    	boolean bUseShellFolders = DEBUG_TRACK_USE_SHELL_FOLDER ? true : false;
    	Boolean bFoundItInFileChooser = null;
    	FileSystemView fsv = FileSystemView.getFileSystemView();
    	// GetFileChooser may retry under the system look and feel and can return null; in that
    	// case the client property is never read.
    	JFileChooser rFileChooser = GetFileChooser(fsv);
		if (rFileChooser != null)
		{  	
    		// The property is cast to Boolean. A non-null value decides the flag outright and also
    		// skips the Windows comparison below.
    		bFoundItInFileChooser = (Boolean) rFileChooser.getClientProperty("FileChooser.useShellFolder");
        	if (bFoundItInFileChooser != null)
        		bUseShellFolders = bFoundItInFileChooser.booleanValue();		    
		}
		// not found in the file chooser, so try it another way
		if (!bUseShellFolders && bFoundItInFileChooser == null)
		{
			if (IsWindows())
			{
		        File[] afRoots = fsv.getRoots();        		
	    		// The comparison is attempted only when the view reports exactly one root. With
	    		// zero or several roots the flag stays false.
	    		if (afRoots != null && afRoots.length == 1)
	    		{
	    	        File[] cbFolders = (File[]) ShellFolder.get("fileChooserComboBoxFolders");
	    	        if (cbFolders != null)
	    	        {
	    	            for (int nIdx = 0; nIdx < cbFolders.length; nIdx++)
	    	    		{
	    	            	// The single root must be the very same object as a combo-box entry
	    	            	// (==, not equals). On a match the combo-box list is also scanned once
	    	            	// for the LIBRARIES_ID folder.
	    	            	if (afRoots[0] == cbFolders[nIdx])
	    	            	{
	    	            		bUseShellFolders = true;
	    	            		
	    	            		CacheVirtualRootFolders(cbFolders);
	    	            		
	    	            		break;	    	            		
	    	            	}
	    	    		}        	
	    	        }
	    		}		        
			}
		}					
		
    	// Stored before InitRoots runs, because InitVars calls InitRoots next and it branches on
    	// this value.
    	SetUseShellFolders(bUseShellFolders);
    	
        if (DEBUG_TRACK_USE_SHELL_FOLDER)
        	System.out.printf("CFileSystemUtils.bUseShellFolders (%s), FileChooser value (%s)\r\n", GetUseShellFolders(), bFoundItInFileChooser);
    }
    
    /**
     * Uses the shell combo-box folders when shell folders are on, else the view's roots. Whichever
     * array comes back, null included, is stored as is.
     */
    private void InitRoots()
    {
        File afRootDirs[] = null;
        if (GetUseShellFolders())
        {
            afRootDirs = (File[]) ShellFolder.get("fileChooserComboBoxFolders");
        }
        else
        {
            afRootDirs = FileSystemView.getFileSystemView().getRoots();
        }
        
        SetRoots(afRootDirs);
    }
    
    private boolean GetUseShellFolders()
    { return m_bUseShellFolders; }
    
    private void SetUseShellFolders(boolean bUseShellFolders)
    { m_bUseShellFolders = bUseShellFolders; }
    
    public File[] GetRoots()
    { return m_afRootDirs; }
    
    private void SetRoots(File[] afRoots)
    { m_afRootDirs = afRoots; }
    
	/**
	 * GetFileSysUtils() always allocates when needed, so fsu is only null if that allocation
	 * fails. The small shell icon is returned, or the system icon at whatever size it has.
	 */
	public static Icon GetImage16(File fFile)
	{
		Icon icoRet = null;
		CFileSystemUtils fsu = CFileSystemUtils.GetFileSysUtils();
		if (fsu != null)
			icoRet = fsu.GetJavaFileIcon(fFile, false);
		return icoRet;
	}
	
	/**
	 * Returns the large shell icon, or the system icon scaled to 32 by 32 when no shell icon is
	 * found.
	 */
	public static Icon GetImage32(File fFile)
	{
		Icon icoRet = null;
		CFileSystemUtils fsu = CFileSystemUtils.GetFileSysUtils();
		if (fsu != null)
			icoRet = fsu.GetJavaFileIcon(fFile, true);
		return icoRet;
	}
	
	/**
	 * GetScaledIcon returns the same Icon object when it is already 16 by 16, and null stays null.
	 */
	public static Icon ResizeTo16(Icon icon)
    {
    	return CFileSystemUtils.GetFileSysUtils().GetScaledIcon(icon, 16, 16);				
    }
	
	public static String GetType(File fFile)
    {
		// use the system type description, else build one from the file extension, else "File" or "Directory"
    	String sType = "";
    	
    	FileSystemView fsv = FileSystemView.getFileSystemView();
    	if (fFile != null && fsv != null)
    	{
    		// A drive is swapped for the matching cached root object, so the type description is
    		// read from the root the rest of this class uses.
    		if (fsv.isDrive(fFile))
    		{
    			File fTemp = CFileSystemUtils.GetDrive(fFile.getAbsolutePath());
    			if (fTemp != null)
    				fFile = fTemp;
    		}
    		
    		// A file that does not exist, like a null file, yields the empty string.
    		if (fFile.exists())
    		{	    		
	    		sType = fsv.getSystemTypeDescription(fFile);
	    		if (sType == null || sType.isEmpty())
	    		{
		    		if (!fFile.isDirectory())
		    		{
			    		// Reached only for non-directories, so false is always passed here. The
			    		// upper-cased extension is formatted into the IDS_FMT_FILE resource
			    		// string.
			    		String sExt = CString.GetFileExtension(fFile.getPath(), fFile.isDirectory(), false);
			    		if (sExt != null && !sExt.isEmpty())
			    			sType = String.format(CString.LoadString("IDS_FMT_FILE"), sExt.toUpperCase());
			    		else
			    			sType = CString.LoadString("IDS_FILE"); // just "File"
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
	
	/**
	 * Returns a cached root only when the view classes the path as a drive and some root equals
	 * it; File.equals compares paths, so the root's path must match exactly. Otherwise the result
	 * is null.
	 */
	public static File GetDrive(String sAbsPath)
	{
		File fDrive = null;
		
		File fFile = new File(sAbsPath);
		if (FileSystemView.getFileSystemView().isDrive(fFile))
		{
	        // This may construct the shared instance, and it reads its root array directly.
	        File[] afRoots = GetFileSysUtils().GetRoots();
	        for (int nIdx = 0; nIdx < afRoots.length; nIdx++)
	        {
	        	File fRoot = afRoots[nIdx];    		
	        	if (fFile.equals(fRoot))
	        	{
	        		fDrive = fRoot;
	        		break;
	        	}
	        }
		}
		
		return fDrive;
	}
	
    /**
     * Prints java.io.File flags, then FileSystemView classifications, then the canonical path. A
     * failure to get the canonical path is logged as a warning instead of being thrown.
     */
    public void DebugPrintFile(File fFile)
    {
    	if (fFile != null)
    	{
    		System.out.println("--- File ---");
    		System.out.println("Path = " + fFile.getAbsolutePath());
    		System.out.println("Exists = " + Boolean.toString(fFile.exists()));
        	System.out.println("IsAbsolute = " + Boolean.toString(fFile.isAbsolute()));
        	System.out.println("IsDir = " + Boolean.toString(fFile.isDirectory()));
        	System.out.println("IsFile = " + Boolean.toString(fFile.isFile()));
        	System.out.println("IsHidden = " + Boolean.toString(fFile.isHidden()));
    		FileSystemView fsv = FileSystemView.getFileSystemView();
    		if (fsv != null)
    		{
            	System.out.println("IsComputerNode = " + Boolean.toString(fsv.isComputerNode(fFile)));
            	System.out.println("IsDrive = " + Boolean.toString(fsv.isDrive(fFile)));
            	System.out.println("IsFileSystem = " + Boolean.toString(fsv.isFileSystem(fFile)));
            	System.out.println("IsFileSystemRoot = " + Boolean.toString(fsv.isFileSystemRoot(fFile)));
            	System.out.println("IsRoot = " + Boolean.toString(fsv.isRoot(fFile)));
            	System.out.println("Display name = " + fsv.getSystemDisplayName(fFile));
    		}
    		
        	try
        	{
            	System.out.println("Canonical Path = " + fFile.getCanonicalPath());
        	}
        	catch (Exception e)
        	{
    			if (CMainFrame.GetDebugLogger() != null)
    				CMainFrame.GetDebugLogger().Warning(String.format("EXCEPTION:  failed to get file's canonical path (%s)", e.getMessage()));
        	}
    	}
    }
    
    /**
     * The os.name property is lower-cased before the prefix test, so "Mac OS X" matches.
     */
    public boolean IsMac()
    {
    	boolean bIsMac = false;
    	String sOS = System.getProperty("os.name");
    	if (sOS != null)
    	{
    		sOS = sOS.toLowerCase();
    		if (sOS.startsWith("mac os x"))
    			bIsMac = true;
    	}
    	return bIsMac;
    }
    
    /**
     * Only an os.name that starts with "linux" counts, so other Unix-like systems return false.
     */
    public boolean IsNIX()
    {
    	boolean bIsNIX = false;
    	String sOS = System.getProperty("os.name");
    	if (sOS != null)
    	{
    		sOS = sOS.toLowerCase();
    		if (sOS.startsWith("linux"))
    			bIsNIX = true;
    	}
    	return bIsNIX;
    }
    
    /**
     * Gates both the shell-folder comparison during detection and every registry query.
     */
    public boolean IsWindows()
    {
    	boolean bIsWindows = false;
    	String sOS = System.getProperty("os.name");
    	if (sOS != null)
    	{
    		sOS = sOS.toLowerCase();
    		if (sOS.startsWith("windows"))
    			bIsWindows = true;
    	}
    	return bIsWindows;
    }
    
    /**
     * Returns the folder named by java.io.tmpdir. If that folder does not exist, a temp file is
     * created just to learn its parent folder, and the file is then removed.
     */
    public static File GetTempFolder()
    {
    	File fTempFolder = null;    	
    	
    	String sTempDir = System.getProperty("java.io.tmpdir");
    	fTempFolder = new File(sTempDir);
    	if (fTempFolder == null || !fTempFolder.exists())
    	{
    		File fTemp = null;
    		try
    		{
    			fTemp = File.createTempFile("Temp", ".txt");
    		}
    		catch (IOException ioe)
    		{
    			if (CMainFrame.GetDebugLogger() != null)
    				CMainFrame.GetDebugLogger().Warning(String.format("EXCEPTION:  failed to create temp file (%s)", ioe.getMessage()));
    		}
			if (fTemp != null && fTemp.exists())
			{
				fTempFolder = fTemp.getParentFile();
				
				// deleteOnExit is registered before the immediate delete, so the file is still
				// removed at JVM exit if the immediate delete fails. If creation fails too, the
				// missing tmpdir folder is returned.
				fTemp.deleteOnExit();
				
				fTemp.delete();
			}
    	}
    	
    	return fTempFolder;
    }
    
    /**
     * Deletes depth-first and stops at the first child that cannot be deleted, leaving that
     * directory in place. A null or missing file is logged and gives false.
     */
    public boolean DeleteFile(File fFile)
    {
    	boolean bDeleted = false;
    	
    	if (fFile != null && fFile.exists())
    	{
    		if (fFile.isDirectory())
    		{
    			File[] afFiles = fFile.listFiles();
    			if (afFiles.length > 0)
    			{
        			for (int nIdx = 0; nIdx < afFiles.length; nIdx++)
        			{
        				File fNext = afFiles[nIdx];        				
        				
        				// The result of each recursive call replaces bDeleted, and the break keeps
        				// a false result from being overwritten by a later child.
        				bDeleted = DeleteFile(fNext);
        				if (!bDeleted)
        					break;
        			}
        			
        			// refresh
        			afFiles = fFile.listFiles();
    			}
    			
    			// only delete the directory once it is empty
    			if (afFiles.length < 1)
    				bDeleted = fFile.delete();
    		}
    		else
    		{
    			bDeleted = fFile.delete();
    		}
    	}
    	else if (CMainFrame.GetDebugLogger() != null)
    	{
			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, invalid method parms");
    	}    		
    	
    	return bDeleted;
    }
    
    /**
     * Decides purely by file extension. A null path or a directory gives false, and an extension
     * matching any listed entry gives true.
     */
    public boolean IsThumbSupported(CPath rPath)
	{
		boolean bIsSupported = false;
		
		if (rPath != null && !rPath.IsDir())
		{	
			String sExt = CString.GetFileExtension(rPath.GetPath(), rPath.IsDir(), false);
			if (sExt != null)
			{
				// compared case-insensitively
				String[] asSupportedExts = { "jpg", "jpeg", "png", "gif" };
		    	for (int nIdx = 0; nIdx < asSupportedExts.length; nIdx++)
		    	{
		    		if (sExt.equalsIgnoreCase(asSupportedExts[nIdx]))
		    		{
		    			bIsSupported = true;
		    		}
		    	}			
			}
		}
		
		return bIsSupported;
	}	
    
	/**
	 * Same extension test as IsThumbSupported, against the video and audio list below.
	 */
	public boolean IsMediaSupported(CPath rPath)
	{
		boolean bIsSupported = false;
		
		if (rPath != null && !rPath.IsDir())
		{	
			String sExt = CString.GetFileExtension(rPath.GetPath(), rPath.IsDir(), false);
			if (sExt != null)
			{
				// compared case-insensitively
				String[] asSupportedExts = { "mp4", "avi", "mov", "mp3", "mpg", "mpeg" };
		    	for (int nIdx = 0; nIdx < asSupportedExts.length; nIdx++)
		    	{
		    		if (sExt.equalsIgnoreCase(asSupportedExts[nIdx]))
		    		{
		    			bIsSupported = true;
		    		}
		    	}			
			}
		}
		
		return bIsSupported;
	}    
	
	
	/**
	 * Uses the default time zone at call time, so changing the default changes the answer for the
	 * same Date.
	 */
	public boolean IsDST(Date dt)
	{
		boolean bIsDST = false;
		
		TimeZone tz = TimeZone.getDefault();
		
		bIsDST = tz.inDaylightTime(dt);
		
		return bIsDST;
	}
	
	public boolean UseDST()
	{
		TimeZone tz = TimeZone.getDefault();		
		return tz.useDaylightTime();
	}
	
	/**
	 * Returns milliseconds, for example 3600000 in a zone with a one-hour shift and 0 in a zone
	 * without daylight saving.
	 */
	public int GetDSTAmount()
	{
		TimeZone tz = TimeZone.getDefault();
		return tz.getDSTSavings();
	}
	
    /**
     * Only shifts by the daylight-saving amount; no zone offset is applied. A non-null date always
     * comes back as a new Date, and dates before the epoch are logged and returned unshifted.
     */
    public Date AdjustToLocal(Date dtGMT, boolean bAdjustDST)
    {
    	Date dtAdjusted = dtGMT;
    	
    	if (dtGMT != null)
    	{
        	dtAdjusted = new Date(dtGMT.getTime());
        	if (dtAdjusted == null || dtAdjusted.getTime() <= -1)
        	{
    			if (CMainFrame.GetDebugLogger() != null)
    				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, invalid method parms");    			
        	}
        	else
        	{
            	int nAmt = GetDSTAmount();
            	boolean bIsCurDST = IsDST(Calendar.getInstance().getTime());
            	
            	// shift by the DST amount when the given date and the current date differ in DST state
            	if (bAdjustDST)
            	{
                	if (!IsDST(dtGMT))
                	{
                		if (bIsCurDST)
                		{
        		            // Example: a winter date read while the current time is in DST, with
        		            // amount 3600000, moves one hour later. A summer date read in winter
        		            // moves one hour earlier.
        		            dtAdjusted = new Date(dtGMT.getTime() + nAmt);
                		}
                	}
                	else if (!bIsCurDST)
                	{
        	            dtAdjusted = new Date(dtGMT.getTime() - nAmt);
                	}
            	}
        	}
    	}
    	
        return dtAdjusted;
    }
    
	public void ShowURLInBrowser(String sURL)
	{
		try {
			// An invalid URL string surfaces as MalformedURLException, which is an IOException, so
			// it takes the first catch below.
			Desktop.getDesktop().browse(new URL(sURL).toURI());
		} catch (IOException ioe) {
			System.err.println("Error in trying to show the URL (" + sURL + ") in the default browser.");
			if (CMainFrame.DEBUG)
				ioe.printStackTrace();
		} catch (URISyntaxException UriSE) {
			System.err.println("Error in trying to show the URL (" + sURL + ") in the default browser.");
			if (CMainFrame.DEBUG)
				UriSE.printStackTrace();
		}
	}
	
	/**
	 * Empties an existing file. Opening a FileOutputStream without append truncates it to zero
	 * length, and the stream is closed straight away with nothing written. A null or missing file
	 * is left alone.
	 */
	public void ClearContents(File fFile)
	{
		FileOutputStream rOutStream = null;
		
        if (fFile != null && fFile.exists())
        {
    		try {
    			rOutStream = new FileOutputStream(fFile);
    		} catch (IOException ioe) {
    			if (CMainFrame.DEBUG){
    				System.out.println("ASSERT:  Failed to clear out the response list file.");
    				ioe.printStackTrace();
    			}
    		}
    		        	
    		if (rOutStream != null) 
    		{            		
        		try 
        		{
        			rOutStream.close();
        		} 
        		catch (IOException ioe) 
        		{
	    			if (CMainFrame.DEBUG){
	    				System.out.println("ASSERT:  Failed to close the OutputStream.");
	    				ioe.printStackTrace();
	    			}
        		}
    		}
        }
	}
	
	/**
	 * Creates any missing parents by recursion, then the folder itself. It returns the requested
	 * File whether or not creation worked, so callers must test exists().
	 */
	public File CreateAllDirs(String sAbsDir)
	{
		File fDir = new File(sAbsDir);
		
		File fParent = fDir.getParentFile();
		// Example: for C:\a\b\c with only C:\a present, the recursion first creates C:\a\b and
		// then this level creates c.
		if (fParent != null && !fParent.exists())
			fParent = CreateAllDirs(fParent.getPath());
		
		// create the dir if it doesn't exist
		if (fParent != null && fParent.exists() && (fDir == null || !fDir.exists()))
		{
			File fNewFolder = null;
            
            try 
            {
            	// createNewFolder makes a new folder with a name of the view's choosing inside the
            	// parent. It is then renamed to the wanted path below.
            	fNewFolder = FileSystemView.getFileSystemView().createNewFolder(fParent);            	
            } 
            catch (IOException ioe) 
            {
                if (CBaseMainFrame.DEBUG) 
                {
                    ioe.printStackTrace();
                }
            }
            
            // rename the new folder to the wanted name, else remove it again
            if (fNewFolder != null && !fNewFolder.renameTo(fDir))
            {
            	fNewFolder.delete();
            }
		}
		
        return fDir;
	}

	/**
	 * Returns true when some cached root's path ends with the given string, unless that root's
	 * type description equals that of the application folder or the path is a Windows link.
	 */
	public boolean IsRoot(String sAbsPath)
	{
		boolean bIsRoot = false;

		if (sAbsPath != null)
		{
	        File[] afRoots = GetRoots();
	        if (afRoots != null)
	        {
		        for (int nIdx = 0; nIdx < afRoots.length && !bIsRoot; nIdx++)
		        {
		        	File fNextRoot = afRoots[nIdx];    		
		        	if (fNextRoot != null)
		        	{
		                if (DEBUG_TRACE_ROOTS)        		
		    		    	System.out.printf("RootFile | Path: %s | DisplayName: %s\r\n", fNextRoot.getAbsolutePath(), FileSystemView.getFileSystemView().getSystemDisplayName(fNextRoot));

		                // The root's absolute path is also compared after rebuilding it as a plain
		                // File, in case that File reports a different absolute path than the root
		                // object.
		                File fTemp2 = new File(fNextRoot.getAbsolutePath());
		                if (DEBUG_TRACE_ROOTS)
		                	System.out.printf("sAbsPath: %s | fNextRoot: %s | fTemp: %s\r\n", sAbsPath, fNextRoot.getAbsolutePath(), fTemp2.getAbsolutePath());
		                
		                // This is a suffix test on the root's path, so for example "C:\" matches a
		                // root whose path is "C:\".
		                boolean bIsMatch = fNextRoot.getAbsolutePath().endsWith(sAbsPath);
		                if (!bIsMatch)
		            	{
		                    if (fTemp2 != null && fTemp2.getAbsolutePath() != null)
		                        bIsMatch = fTemp2.getAbsolutePath().endsWith(sAbsPath);		                    
						}
		                
		                if (bIsMatch)
		                {
		                	// a root whose type matches the type of the app folder is a user folder, not a root
		                	boolean bIsUserFolder = false;
		                	
		            		String sUserFolderType = null;
		            		// The application folder from CMainFrame.GetDiskPathFVJV supplies the
		            		// type description that marks a matching root as a user folder.
		            		File fTemp = new File(CMainFrame.GetDiskPathFVJV());
		            		if (fTemp != null && fTemp.exists())
		            		{
		    		    		sUserFolderType = FileSystemView.getFileSystemView().getSystemTypeDescription(fTemp);
		            		}
		                	else if (CMainFrame.DEBUG)
		                	{
		            			System.out.println("ASSERT:  Programming error, file is null");
		                	}
		                		
		            		String sRootFolderType = FileSystemView.getFileSystemView().getSystemTypeDescription(fNextRoot);

		            		// Only an equal non-empty type counts, so a missing application folder
		            		// never excludes a root.
		            		if (sUserFolderType != null && sRootFolderType != null && !sUserFolderType.isEmpty() && sUserFolderType.equals(sRootFolderType))
		            			bIsUserFolder = true;
		            		
		            		if (!CPath.IsWindowsLink(sAbsPath) && !bIsUserFolder)
		                    	bIsRoot = true;
		                }
		        	}
		        }
	        }
		}
		
		return bIsRoot;
	}
	
	/**
	 * Uses the same suffix match as IsRoot but without the user-folder and link exclusions, and
	 * returns the first matching cached root or null.
	 */
	public File GetRoot(String sAbsPath)
	{
		File fRet = null;
		
		if (sAbsPath != null)
		{
	        File[] afRoots = GetRoots();
	        if (afRoots != null)
	        {
		        for (int nIdx = 0; nIdx < afRoots.length && fRet == null; nIdx++)
		        {
		        	File fRoot = afRoots[nIdx];    		
		        	if (fRoot != null)
		        	{
		                if (DEBUG_TRACE_ROOTS)        		
		    		    	System.out.printf("RootFile | Path: %s | DisplayName: %s\r\n", fRoot.getAbsolutePath(), FileSystemView.getFileSystemView().getSystemDisplayName(fRoot));

		                File fTemp2 = new File(fRoot.getAbsolutePath());
		                if (DEBUG_TRACE_ROOTS)
		                	System.out.printf("sAbsPath: %s | fNextRoot: %s | fTemp: %s\r\n", sAbsPath, fRoot.getAbsolutePath(), fTemp2.getAbsolutePath());
		                
		                boolean bIsMatch = fRoot.getAbsolutePath().endsWith(sAbsPath);
		                if (!bIsMatch)
		            	{
		                    if (fTemp2 != null && fTemp2.getAbsolutePath() != null)
		                        bIsMatch = fTemp2.getAbsolutePath().endsWith(sAbsPath);		                    
						}
		                
		                if (bIsMatch)
		                {
		                	fRet = fRoot; 
		                }
		        	}
		        }
	        }
		}
		
		return fRet;
	}
	
	/**
	 * When nothing is cached, walks from C:\ up through the view to the topmost ancestor, then
	 * caches the child of that ancestor whose path ends with LIBRARIES_ID. If none is found, the
	 * cache stays null and the walk repeats on the next call.
	 */
	private File GetVirtualFolderLibraries()
	{
		if (m_fLibraries == null)
		{		
			File fParent = new File("C:\\");		
			File fAncestor = null;
			
			// walk up to the topmost ancestor
			while ((fAncestor = FileSystemView.getFileSystemView().getParentDirectory(fParent)) != null)
			{
				fParent = fAncestor;
			}
			
			if (fParent != null)
			{
				File[] aFiles = FileSystemView.getFileSystemView().getFiles(fParent, false);
				for (int nIdx = 0; nIdx < aFiles.length; nIdx++) 
				{
					File fChild = aFiles[nIdx];
					if (fChild != null)
					{
						if (fChild.getAbsolutePath().endsWith(LIBRARIES_ID))
						{
							m_fLibraries = fChild;
								
							break;
						}
					}
				}
			}
		}
		
		return m_fLibraries;
	}
	
	/**
	 * Maps a File to the object the view uses for it: a cached root, a direct child of the
	 * LIBRARIES_ID folder, or the input itself. Synchronized on the instance, so calls through
	 * GetJavaFile run one at a time.
	 */
	private synchronized File CheckSpecialFile(File fFile)
	{
		File fRet = null;
		
		if (fFile != null)
		{
			if (IsRoot(fFile.getAbsolutePath()))
			{
				fRet = GetRoot(fFile.getAbsolutePath());				
			}
			else if (fFile.getAbsolutePath().contains(LIBRARIES_ID))
			{
				File fLibraries = GetVirtualFolderLibraries();
				if (fLibraries != null)
				{
					File[] aChildren = FileSystemView.getFileSystemView().getFiles(fLibraries, false);
					for (int nIdx2 = 0; nIdx2 < aChildren.length; nIdx2++) 
					{
						File fChild = aChildren[nIdx2];
						if (fChild != null)
						{
							// Only direct children are matched, by exact absolute path. A deeper
							// path, or the folder itself, finds no child and gives null.
							if (fChild.getAbsolutePath().equals(fFile.getAbsolutePath()))
							{
								fRet = fChild;								
								break;
							}
						}
					}
				}
				else
				{
					// Without the virtual folder, the input File is returned unchanged.
					fRet = fFile;
				}
			}
			else
				fRet = fFile;
		}
		
		return fRet;
	}
	
	/**
	 * A null path gives null; any other path is wrapped in a File and resolved through
	 * CheckSpecialFile.
	 */
	public File GetJavaFile(String sAbsPath)
	{
		File fRet = null;
		
		if (sAbsPath != null)
		{
			fRet = CheckSpecialFile(new File(sAbsPath));			
		}
		
		return fRet;
	}
	
	/**
	 * When canonicalisation throws an IOException, the given File is returned as it is.
	 */
	public File GetCanonicalFile(File fFile)
	{
		File fCanonical = null;		
		try
		{
			fCanonical = fFile.getCanonicalFile();
		}
		catch (IOException e)
		{
			fCanonical = fFile;
		}
		
		return fCanonical;
	}
	
	/**
	 * Wraps the canonical file in a ShellFolder only when shell folders are on. If the shell
	 * lookup throws FileNotFoundException, the canonical File is returned and the failure is
	 * logged.
	 */
	private File GetShellFile(File fFile)
	{
		Object o = (Object) GetCanonicalFile(fFile);
    	try
    	{
            o = (GetUseShellFolders()) ? ShellFolder.getShellFolder((File) o) : o;            
        } 
    	catch (FileNotFoundException fnfe)
    	{
			if (CMainFrame.GetDebugLogger() != null)
	    		CMainFrame.GetDebugLogger().Warning(String.format("EXCEPTION:  failed to get shell folder (%s)", fnfe.getMessage()));
		}
		
		return (File) o;
	}
    
	/**
	 * Scans only the direct children of fFromDir. Both sides are compared after the same backslash
	 * normalisation with any trailing backslash dropped, using a case-sensitive equals.
	 */
	public File GetFileFromDir(File fFromDir, String sAbsFilePath)
	{
		File fFoundFile = null;
		
		if (fFromDir != null && sAbsFilePath != null)
		{
			String sAbsTest = sAbsFilePath;
			sAbsTest = CString.MakeBackSlashes(sAbsTest);
			sAbsTest = CString.EnsureLastCharIsNotABackSlash(sAbsTest);
			
			File fNextFile;	
			File[] faFiles;									
			faFiles = fFromDir.listFiles();				
			for (File iFoundFile : faFiles) 
			{
				fNextFile = iFoundFile;
								
				if (fNextFile != null)
				{	
					String sAbsSubFilePath = fNextFile.getAbsolutePath();
					sAbsSubFilePath = CString.MakeBackSlashes(sAbsSubFilePath);
					sAbsSubFilePath = CString.EnsureLastCharIsNotABackSlash(sAbsSubFilePath);
					if (sAbsTest.equals(sAbsSubFilePath))
					{
						fFoundFile = fNextFile;							
						break;
					}
				}
			}
		}
		
		return fFoundFile;
	}
	
	/**
	 * Starts from CString.GetFilePath of the path, then overrides it. The home directory gets
	 * null, a drive gets the path of the COMPUTER_ID folder, and a root gets the home directory. A
	 * null or empty input gives null.
	 */
	public String GetParentPath(String sAbsDir)
	{
		String sAbsParent = null;
		if (sAbsDir != null && !sAbsDir.isEmpty())
		{
			sAbsParent = CString.GetFilePath(sAbsDir, true);
			
			File fChild = new File (sAbsDir);
			FileSystemView fsv = FileSystemView.getFileSystemView();
			if (fsv != null)
			{
	    		File fHomeDir = fsv.getHomeDirectory();
	    		if (fHomeDir != null)
	    		{
	    			// the home directory has no parent
	    			if (!fHomeDir.getAbsolutePath().equals(fChild.getAbsolutePath()))
	    			{			
						// is it a drive? if so, then set to its parent special folder
						if (fsv.isDrive(fChild))
						{
							File fParent = GetJavaFile(CFileSystemUtils.COMPUTER_ID);
							if (fParent != null)
							{
								sAbsParent = fParent.getAbsolutePath();
							}
						}
						// is it a root? if so, then set to the home directory
						else if (IsRoot(sAbsDir))
						{
							sAbsParent = fHomeDir.getAbsolutePath();
						}
	    			}
	    			else
	    	    		sAbsParent = null;
	    		}
			}
		}
		
		return sAbsParent;
	}
	
    /**
     * An ImageIcon gives back its own Image. Any other Icon is painted at its natural size into a
     * new ARGB image, and the graphics context is disposed after painting.
     */
    public Image IconToImage(Icon icon)
    {
    	Image rRet = null;
    	
    	
    	if(icon != null)
    	{
			if (icon instanceof ImageIcon)
			{
				// then the image object
			    rRet = ((ImageIcon) icon).getImage();
			}
			else
			{
				// paint it into a buffered image 
			    BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			    Graphics2D g2 = image.createGraphics();
			    icon.paintIcon(new JLabel(), g2, 0, 0);
			    g2.dispose();
			    
			    rRet = image;
			}
    	}
    		    
    	return rRet;
    }

    /**
     * Tries the shell icon first when shell folders are on, asking for the large one when b32x32
     * is true. Otherwise it falls back to the system icon, which is scaled only for the 32 by 32
     * request.
     */
    private Icon GetJavaFileIcon(File fFile, boolean b32x32)
    {
    	Icon icoRet = null;
    	if (fFile != null)
    	{
        	FileSystemView fsv = FileSystemView.getFileSystemView();
        	if (fsv.isDrive(fFile))
    		{
    			File fTemp = CFileSystemUtils.GetDrive(fFile.getAbsolutePath());
    			if (fTemp != null)
    				fFile = fTemp;
    		}
        	
            if (fFile.exists())
            {      	            
	        	if (GetUseShellFolders())
	        	{
	    			fFile = GetShellFile(fFile);					
	    			if ( fFile != null && fFile instanceof ShellFolder)
	                {
	            		ShellFolder fShellFile = (ShellFolder) fFile;
	                	
	                	// The large icon is checked first even when the small one is wanted; a
	                	// missing large icon sends the call to the system-icon fallback.
	                	if (fShellFile.getIcon(true) != null)
	                	{
		                	Image imgShellIcon = fShellFile.getIcon(b32x32);
	                		if (imgShellIcon != null)
	                    		icoRet = new ImageIcon(imgShellIcon);
	                	}
	                	else if (DEBUG_JAVA_FILE_ICONS)
	                	{
							CMainFrame.Info("ASSERT:  Programming error, rShellFile.getIcon(true) = null");
	                	}
	                }
	        	}
            }
    	}
		
		// if we haven't found an icon yet, then fall back to the system icon
		if (icoRet == null)
		{
			// get the icon of the file
			icoRet = GetJavaFileIcon(fFile);
			
			// scale to whatever size they want
			if (icoRet != null && b32x32)
				icoRet = GetScaledIcon(icoRet, 32, 32);
		}
		
		return icoRet;
    }
    
	/**
	 * On macOS the icon comes from a freshly built JFileChooser; elsewhere it comes from
	 * FileSystemView.getSystemIcon. A null or missing file gives null.
	 */
	private Icon GetJavaFileIcon(File rFile)
	{
		Icon icoRet = null;
		if (rFile != null && rFile.exists())
        {		
	        if (IsMac())
	        {
				JFileChooser FileChooser = GetFileChooser(null);
				icoRet = FileChooser.getIcon(rFile);
				FileChooser = null;
	        }
	        else
	        {
	        	Icon icoTemp = FileSystemView.getFileSystemView().getSystemIcon(rFile);			    	
				if (icoTemp != null)
				{
		            icoRet = icoTemp;
		            
				    if (!(icoTemp instanceof Icon)) 
				    {
				    	try
				    	{
				    		// paint the icon into a buffered image
							BufferedImage bufferedImg = new BufferedImage(icoTemp.getIconWidth(), icoTemp.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
							icoTemp.paintIcon(new JLabel(), bufferedImg.createGraphics(), 0, 0);
							icoRet = new ImageIcon(bufferedImg);
				    	}
				    	catch (ClassCastException cce)
				    	{
	        		        if (CMainFrame.DEBUG)
	        		        	cce.printStackTrace();
				    	}
				    }
				}
	        }
        }
		
		return icoRet;
	}
	
    /**
     * Returns the input untouched when it is null or already the target size. Otherwise it
     * converts the icon to an Image, waits on the shared tracker, and scales it with
     * CUtils.CreateScaledImage using FIT_TO_TARGET, for example from 32 by 32 to 16 by 16.
     */
    private Icon GetScaledIcon(Icon icoFileIcon, int nWidth, int nHeight)
	{
		Icon icoRet = icoFileIcon;

	  	if (icoFileIcon != null && 
	  		(icoFileIcon.getIconWidth() != nWidth || icoFileIcon.getIconHeight() != nHeight))
	  	{		  		
			// create the image we want to scale
			Image rImage = IconToImage(icoFileIcon);
			
			m_MediaTracker.addImage(rImage, 1);
			
			// wait for it to load properly
			m_MediaTracker.checkID(1, true);
			try 
			{
				m_MediaTracker.waitForID(1);
			} 
			catch (InterruptedException e) 
			{
			}
			
	    	// If the tracker reports a load error, the original icon is returned unscaled.
	    	if (!m_MediaTracker.isErrorAny())
	    	{		        			    	
		        // this is the scaled final image
		        CUtils.SCALE_OPTION rScaleOption = CUtils.SCALE_OPTION.FIT_TO_TARGET;
		        Image rScaledImage = CUtils.CreateScaledImage(null, rImage, nWidth, nHeight, rScaleOption);
				
		        icoRet = new ImageIcon(rScaledImage);	        	
	    	}
	    	
	    	// The image is removed from ID 1 so the next call's wait and error check see only
	    	// their own image.
	    	m_MediaTracker.removeImage(rImage, 1);
	  	}
	  	
		return icoRet;
	}
    
    /**
     * Builds a file chooser, passing the given view when it is non-null. If that throws, it
     * switches to the system look and feel, builds the chooser again and restores the previous
     * look and feel. If the retry also fails, null is returned.
     */
    private JFileChooser GetFileChooser(FileSystemView rFSV)
    {
		JFileChooser rFileChooser = null;

		try
        {
        	if (rFSV != null)
        		rFileChooser = new JFileChooser(rFSV);
        	else
        		rFileChooser = new JFileChooser();
        }	        	
		catch (Exception rFileChooserException)
		{					
			// set the look and feel to system in order to create the file chooser, then set it back
			LookAndFeel rCurLookAndFeel = null;
			
			try
			{
        		rCurLookAndFeel = UIManager.getLookAndFeel();
        		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());        		
            	if (rFSV != null)
            		rFileChooser = new JFileChooser(rFSV);
            	else
            		rFileChooser = new JFileChooser();        		
        		UIManager.setLookAndFeel(rCurLookAndFeel);
			}				
			catch (Exception e)
			{
	            if (CMainFrame.DEBUG)
	    			rFileChooserException.printStackTrace();
			}
		}
		
		return rFileChooser;
    }
	
	/**
	 * Copies without any exclusion list.
	 */
	public boolean Copy(File fFrom, File fTo)
	{
		return Copy(fFrom, fTo, null);
	}
	
	/**
	 * Copies a file or a whole tree. A source whose absolute path, minus a trailing slash, equals
	 * an exclusion entry is skipped and counts as copied. A missing destination is created first
	 * as a directory or an empty file.
	 */
	public boolean Copy(File fFrom, File fTo, String[] asExclude)
	{
		boolean bCopied = false;
		
		if (fFrom != null && fFrom.exists() && fTo != null)
		{
			boolean bExcluded = false;
			
			if (asExclude != null)
			{
		        String sTestPath = fFrom.getAbsolutePath();
		        sTestPath = CString.EnsureLastCharIsNotASlash(sTestPath);
		        
				for (int nIdx = 0; nIdx < asExclude.length; nIdx++)
				{
					String sExcludedPath = asExclude[nIdx];
					if (sExcludedPath != null)
					{
						sExcludedPath = CString.EnsureLastCharIsNotASlash(sExcludedPath);
						if (sExcludedPath.equals(sTestPath))
						{
							bExcluded = true;
							break;
						}
					}
				}
			}
			
		    if (!bExcluded)
		    {
				// create directory or create file, but whichever way, handle if can't
				if (!fTo.exists())
				{
					try 
					{
						if (fFrom.isDirectory())
							fTo.mkdir();
						else
							fTo.createNewFile();
					} 
					catch (IOException ioe) 
					{
				        if (CMainFrame.DEBUG){
				        	ioe.printStackTrace();
				        }
					} 
		            catch (SecurityException se)
		            {
		            	if (CMainFrame.DEBUG)
		            		se.printStackTrace();
		            }
				}
				
				// if it exists now
				if (fTo.exists())
				{					
					if (fFrom.isDirectory())
					{
						bCopied = true;
						
						File[] afChildren = fFrom.listFiles();
						// A directory whose listing comes back null is reported as failed, but its
						// destination directory stays created.
						if (afChildren == null)
						{
							bCopied = false;
							afChildren = new File[0];
						}
						for (int nIdx = 0; nIdx < afChildren.length; nIdx++)
						{
							File fNextChild = afChildren[nIdx];
							if (fNextChild != null && fNextChild.exists())
							{
								StringBuilder sPath = new StringBuilder(fNextChild.getAbsolutePath());
								// The source prefix is cut off the child's path and the rest is
								// appended to the destination. For example, C:\src\a.txt with
								// source C:\src and destination C:\dst gives C:\dst\a.txt.
								sPath = sPath.delete(0, fFrom.getAbsolutePath().length());
								if (fNextChild.isDirectory())
								{
									sPath = CString.EnsureLastCharIsAFileSeparator(sPath);
									sPath = CString.EnsureNotFirstChar(Character.valueOf(File.separatorChar), sPath);
								}
								
								String sToChild = fTo.getAbsolutePath();
								if (fNextChild.isDirectory())
									sToChild = CString.EnsureLastCharIsAFileSeparator(sToChild);		
								sToChild += sPath;
								
								File fToChild = new File(sToChild);
								boolean bCopied1 = Copy(afChildren[nIdx], fToChild, asExclude);
								// A failed child marks the whole copy as failed, but the remaining
								// children are still copied.
								if (!bCopied1)
									bCopied = false;
							}
						}
					}
					else
					{
						FileInputStream rInStream = null;
						FileOutputStream rOutStream = null;
						try 
						{
				            rInStream = new FileInputStream(fFrom);
				            rOutStream = new FileOutputStream(fTo);
				            
				            // Reads in 1 MiB blocks until the byte count reaches the source
				            // length, which is taken once before copying starts.
				            byte[] aReadBuf = new byte[1024 * 1024];
							long nLen = fFrom.length();
				            int nRead = 0;
				            long nTotalRead = 0;
				            while(nTotalRead < nLen) 
				            {
				                nRead = rInStream.read(aReadBuf);
				                nTotalRead += nRead;
				                
				                rOutStream.write(aReadBuf, 0, nRead);
				            }				            
				            
				            // Reports success only when the bytes read equal the length measured
				            // at the start.
				            if (nTotalRead == nLen)
				            	bCopied = true;
						} 
				        catch (FileNotFoundException fnfe)
				        {
				        	if (CMainFrame.DEBUG)
				        		System.out.println(String.format("EXCEPTION:  We couldn't find the file that the Streams are trying to connect to. (%s)", fnfe.getMessage()));
				        }
				        catch (IOException ioe)
				        {
				        	if (CMainFrame.DEBUG)
				        		System.out.println(String.format("EXCEPTION:  EXCEPTION:  We couldn't read or write to the streams. (%s)", ioe.getMessage()));
				        }
				        finally 
				        {
				            if (rInStream != null) 
				            {
				                try 
				                {
									rInStream.close();
								} 
								catch (IOException ioe) 
								{
									ioe.printStackTrace();
								}
				            }
				            if (rOutStream != null) 
				            {
				                try 
				                {
									rOutStream.close();
								} 
								catch (IOException ioe) 
								{
									ioe.printStackTrace();
								}
				            }
				        }
				        
				        // The timestamp is set after both streams are closed so the writes above
				        // cannot change it. The readable and writable flags follow the source, and
				        // these run even when the byte copy failed.
				        fTo.setLastModified(fFrom.lastModified());
				        fTo.setWritable(fFrom.canWrite());
				        fTo.setReadable(fFrom.canRead());
					}
				}
		    }
		    else
		    {
		    	bCopied = true; // excluded files count as copied
		    }
		}
		
		return bCopied;
	}
	
	// queries one registry value of the given type through the 'reg' command;
	// returns { return code, value string }
	private Object[] ReadRegistry(HKEY rHKey, HKEY_TYPE rKeyType, String sKeyPath, String sKeyName)
	{
		// by default the return code will be that we don't have a problem
		int nRetCode = REGISTRY_CODE_OK;
    	String sValue = null;
    	
    	if (IsWindows() && 
    		rHKey != null && rKeyType != null && 
    		sKeyPath != null && !sKeyPath.isEmpty() && sKeyName != null && !sKeyName.isEmpty())
		{			
			// assemble the key path string, e.g. HKLM\SOFTWARE\...
			String sAbsKeyPath = rHKey.GetHKey();
			// Example: HKLM plus "SOFTWARE\X" gives "HKLM\SOFTWARE\X" after the backslash is
			// ensured between them.
			sAbsKeyPath = CString.EnsureLastCharIsABackSlash(sAbsKeyPath);
			sAbsKeyPath += sKeyPath;
			sAbsKeyPath = CString.MakeBackSlashes(sAbsKeyPath);
			
			try 
			{
				// passed as separate arguments: reg query <key path> /v <value name>
				String[] asQuery = { "reg", "query", sAbsKeyPath, "/v", sKeyName };
			
	        	// The query is passed as an argument array, so a key path containing spaces stays
	        	// one argument.
	        	Process rProcess = Runtime.getRuntime().exec(asQuery);
				InputStream rInputStream = rProcess.getInputStream();
				
		        StringBuilder sbQueryResult = new StringBuilder();
		
		        try 
		        {
		            int nChar = -1;
		            // Reads the tool's output one byte at a time until the end of the stream,
		            // casting each byte to a char.
		            while ((nChar = rInputStream.read()) != -1)
		            {
		                sbQueryResult.append( (char) nChar );
		            }
		        } 
		        catch (IOException e)
		        {
					if (DEBUG)
						e.printStackTrace();
		        }
		
		        String sOutput = sbQueryResult.toString();
		        
				if (sOutput != null)
				{
					sOutput = sOutput.trim();
					if (!sOutput.isEmpty())
					{	
						// debug spit sample output out
			        	if (DEBUG)
							System.out.println(sOutput);
			        	
			        	// the value is whatever follows the type name in the output; callers convert it
		        		String sType = rKeyType.GetType();
                    	if (sType != null && !sType.isEmpty())
                    	{
                    		// Takes everything after the first occurrence of the type name. For
                    		// example, a line such as "Name    REG_SZ    Hello" gives "Hello"
                    		// after trimming.
                    		int nFound = sOutput.indexOf(sType);
							if (nFound > -1)
							{
								nFound += sType.length();
								sValue = sOutput.substring(nFound);
								sValue = sValue.trim();
							}
							else
							{
	        					// ASSERT:  Search string not found
								nRetCode = REGISTRY_CODE_DOES_NOT_EXIST;							
							}
                    	}
                    	else
    					{
    						// ASSERT:  Programming error, invalid method parms
    						nRetCode = REGISTRY_CODE_DOES_NOT_EXIST;
    					}						
					}
					else
					{
						// ASSERT:  Registry key/value/data not found
						nRetCode = REGISTRY_CODE_DOES_NOT_EXIST;
					}
				}
				else
				{
					// ASSERT:  Query returned no data
					nRetCode = REGISTRY_CODE_DOES_NOT_EXIST;
				}
			} 
			catch (Exception e) 
			{
				if (DEBUG)
					e.printStackTrace();
			}
		}
		else
		{
			// ASSERT:  Invalid method parms
			nRetCode = REGISTRY_CODE_INVALID_PARMS;
		}
    	
    	// The code is stored as a boxed Integer, which the public overloads cast back before
    	// comparing it with REGISTRY_CODE_OK.
    	Object[] aRetVals = new Object[2];
    	aRetVals[0] = nRetCode;
    	aRetVals[1] = sValue; 
    	
    	return aRetVals;
	}
	
	/**
	 * Tries the string-like types in order, and the first query returning REGISTRY_CODE_OK
	 * supplies the value. A null or empty result gives sDefValue, so a value of another type falls
	 * back to the default.
	 */
	public final String ReadRegistry(HKEY rHKey, String sKeyPath, String sKeyName, String sDefValue)
	{
		String sRegistryValue = null;
		
    	String sValue = null;
		
		HKEY_TYPE[] aTypes = new HKEY_TYPE[] { HKEY_TYPE.REG_SZ, HKEY_TYPE.REG_MULTI_SZ, HKEY_TYPE.REG_EXPAND_SZ, HKEY_TYPE.REG_BINARY };
		for (int nIdx = 0; nIdx < aTypes.length; nIdx++)
		{
			// try each type, stopping at the first one with a return code of 0
			Object[] aRetVals = ReadRegistry(rHKey, aTypes[nIdx], sKeyPath, sKeyName);
			if (aRetVals != null && aRetVals.length == 2)
			{
				try 
				{
					Integer nRetCode = (Integer) aRetVals[0];
					if (nRetCode != null && nRetCode.intValue() == REGISTRY_CODE_OK)
					{
				    	sValue = (String) aRetVals[1]; 					
				    	
				    	sRegistryValue = (String) sValue;
				    	break;
					}
				}
				catch (Exception e)
				{
					if (DEBUG)
						e.printStackTrace();
				}
			}
		}
		
		if (sRegistryValue == null || sRegistryValue.isEmpty())
		{
			sRegistryValue = sDefValue;
		}
		
		return sRegistryValue;
	}
	
	/**
	 * Tries REG_DWORD, then REG_QWORD. Long.decode accepts the 0x prefix, so "0x1f" becomes 31. A
	 * parse failure or an empty value gives lDefValue.
	 */
	public final long ReadRegistry(HKEY rHKey, String sKeyPath, String sKeyName, long lDefValue)
	{
		long lValue = lDefValue;
		
		String sRegistryValue = null;
    	
		HKEY_TYPE[] aTypes = new HKEY_TYPE[] { HKEY_TYPE.REG_DWORD, HKEY_TYPE.REG_QWORD };
		for (int nIdx = 0; nIdx < aTypes.length; nIdx++)
		{
			// try each type, stopping at the first one with a return code of 0
			Object[] aRetVals = ReadRegistry(rHKey, aTypes[nIdx], sKeyPath, sKeyName);
			if (aRetVals != null && aRetVals.length == 2)
			{
				try 
				{
					Integer nRetCode = (Integer) aRetVals[0];
					if (nRetCode != null && nRetCode.intValue() == REGISTRY_CODE_OK)
					{
				    	sRegistryValue = (String) aRetVals[1];
				    	break;
					}
				}
				catch (Exception e)
				{
					if (DEBUG)
						e.printStackTrace();
				}
			}
		}
		
		// convert the value string to a long, else use the default
		if (sRegistryValue != null && !sRegistryValue.isEmpty())
		{
	        try
	        {
				Long lVal = Long.decode(sRegistryValue);
				if (lVal != null)
					lValue = lVal;
				else
					lValue = lDefValue;
		    }
			catch (Exception e)
			{
				lValue = lDefValue;

				if (DEBUG)
					e.printStackTrace();
			}			
		}
		else
		{
			lValue = lDefValue;
		}
		
		return lValue;
	}
	
	/**
	 * Tries REG_BINARY, then REG_DWORD, then REG_QWORD, and remembers which type answered so the
	 * matching parse is used. Without a usable value the default Color is returned as given.
	 */
	public final Color ReadRegistryColor(HKEY rHKey, String sKeyPath, String sKeyName, Color rDefValue)
	{
		Color clrValue = rDefValue;
		
		String sRegistryValue = null;
		HKEY_TYPE rFoundType = null;
		
		HKEY_TYPE[] aTypes = new HKEY_TYPE[] { HKEY_TYPE.REG_BINARY, HKEY_TYPE.REG_DWORD, HKEY_TYPE.REG_QWORD };
		for (int nIdx = 0; nIdx < aTypes.length; nIdx++)
		{
			// try each type, stopping at the first one with a return code of 0
			Object[] aRetVals = ReadRegistry(rHKey, aTypes[nIdx], sKeyPath, sKeyName);
			if (aRetVals != null && aRetVals.length == 2)
			{
				try 
				{
					Integer nRetCode = (Integer) aRetVals[0];
					if (nRetCode != null && nRetCode.intValue() == REGISTRY_CODE_OK)
					{
				    	sRegistryValue = (String) aRetVals[1];
				    	rFoundType = aTypes[nIdx];
				    	break;
					}
				}
				catch (Exception e)
				{
					if (DEBUG)
						e.printStackTrace();
				}
			}
		}
		
		if (rFoundType != null && sRegistryValue != null && !sRegistryValue.isEmpty())
		{
			int nRed, nGreen, nBlue, nValue;
			
			// set these as default and correct if needed
			nRed = rDefValue.getRed();
			nGreen = rDefValue.getGreen();
			nBlue = rDefValue.getBlue();
			// Packs red in the low byte, green in the next and blue in the third. For example, the
			// default (10, 20, 30) becomes 10 + 20*256 + 30*65536 = 1971210.
			nValue = rDefValue.getRed() | rDefValue.getGreen() << 8 | rDefValue.getBlue() << 16;
			
			if (rFoundType == HKEY_TYPE.REG_BINARY)
			{
				String sHex = sRegistryValue;
					
				// parse the first three hex bytes as red, green, blue
				try
				{
					// The first six hex digits give red, green and blue; "FF8000" yields (255,
					// 128, 0). A string shorter than six characters, or one that is not valid hex,
					// falls back to the default components.
					nRed = Integer.parseInt(sHex.substring(0, 2), 16);
					nGreen = Integer.parseInt(sHex.substring(2, 4), 16);
					nBlue = Integer.parseInt(sHex.substring(4, 6), 16);
				}
				catch (Exception e)
				{
					nRed = rDefValue.getRed();
					nGreen = rDefValue.getGreen();
					nBlue = rDefValue.getBlue();
					
					if (DEBUG)
						e.printStackTrace();
				}
			}
			else
			{
				nValue = rDefValue.getRed() | rDefValue.getGreen() << 8 | rDefValue.getBlue() << 16;
				
		        try
		        {
					// A number that does not fit in an int, such as a large QWORD, fails
					// Integer.decode and falls back to the packed default.
					Integer nVal = Integer.decode(sRegistryValue);
					if (nVal != null)
						nValue = nVal;
					else
						nValue = rDefValue.getRed() | rDefValue.getGreen() << 8 | rDefValue.getBlue() << 16;
			    }
				catch (Exception e)
				{
					nValue = rDefValue.getRed() | rDefValue.getGreen() << 8 | rDefValue.getBlue() << 16;
					if (DEBUG)
						e.printStackTrace();
				}			
				
				// Unpacks in the same byte order as above, so 0x00FF8000 gives red 0, green 128
				// and blue 255.
				nRed = (nValue & 0xFF);
				nGreen = (nValue & 0xFF00) >> 8; 
				nBlue = (nValue & 0xFF0000) >> 16;
			}
			
			clrValue = new Color(nRed, nGreen, nBlue);
		}
		
		return clrValue;
	}
}
