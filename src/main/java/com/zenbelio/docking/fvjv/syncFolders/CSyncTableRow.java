/*
 * Holds one comparison entry of a folder sync: the local and remote file objects, their root
 * paths, a file name, the planned action and the comparison result. It also defines the column
 * index constants the table model uses. Setters return whether the stored value changed, and Copy
 * combines those results to report whether anything changed. The display getters turn the action,
 * result, sizes and dates into localized text and fall back to the not-available label when a file
 * or value is absent. The icon and colour getters prefer one side's file over the other, and local
 * files are read through GetLocalFile(true), which follows links to their target.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.zenbelio.app.CApp;
import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Color;
import java.io.File;
import java.util.Date;

import javax.swing.Icon;

public class CSyncTableRow {
	/**
	 * Column indexes used by CSyncTableModel for its headers. They must stay 0 to COL_MAX-1 with
	 * no gaps, since the header array has exactly COL_MAX slots.
	 */
	public static final int COL_ROW_NAME = 0;
	public static final int COL_ROW_RESULTS = 1;
	public static final int COL_ROW_ACTION = 2;
	public static final int COL_ROW_REMOTE_SIZE = 3;
	public static final int COL_ROW_LOCAL_SIZE = 4;
	public static final int COL_ROW_REMOTE_DATE_MODIFIED = 5;
	public static final int COL_ROW_LOCAL_DATE_MODIFIED = 6;
	public static final int COL_MAX = 7;
	
	/**
	 * What the sync should do with the file; a row built by the default constructor starts at
	 * EXCLUDE.
	 */
	public enum ROW_ACTION {
		EXCLUDE,
		SYNCHRONIZED,
		ERROR,
		UPLOAD,
		DOWNLOAD,
		DELETE
	};
	
	/**
	 * How the two sides compared; a new row holds no result (null) until SetResult is called.
	 */
	public enum ROW_RESULT {
		EXCLUDE,
		SYNCHRONIZED,
		ERROR,
		NOT_ON_LOCAL,
		NOT_ON_REMOTE,
		OLDER, 
		NEWER,
		SMALLER,
		LARGER
	};
	
	private CFile 			m_fLocalFile;
	private CFile 			m_fRemoteFile;
	/**
	 * Set only through SetLocalRootPath and SetRemoteRootPath.
	 */
	private String			m_sAbsLocalRootPath;
	private String			m_sAbsRemoteRootPath;
	private String			m_sFileName;
	private ROW_ACTION		m_nAction;
	private ROW_RESULT		m_nResult;
	
	public CSyncTableRow() {
		super();
		InitVars();
	}

	/**
	 * The copy constructor skips InitVars, so the action comes only from the source row.
	 */
	public CSyncTableRow(CSyncTableRow rCopyFrom) {
		super();
		Copy(rCopyFrom);
	}

	private void InitVars() {
		m_nAction = ROW_ACTION.EXCLUDE;
	}
	
	private boolean Copy( CSyncTableRow rCopyFrom ) {
		boolean bChanged = false;
		if ( rCopyFrom != null ) {
			if ( rCopyFrom.GetLocalFile() != null ) {
				// Each file is cloned before being stored, while the name, action and result are
				// assigned as they are.
				if ( SetLocalFile(rCopyFrom.GetLocalFile().clone()) ) {
					bChanged = true;
				}
			}

			if ( rCopyFrom.GetRemoteFile() != null ) {
				if ( SetRemoteFile(rCopyFrom.GetRemoteFile().clone()) ) {
					bChanged = true;
				}
			}
			
			if ( SetFileName(rCopyFrom.GetFileName()) ) { bChanged = true; }
			if ( SetAction(rCopyFrom.GetAction()) ) { bChanged = true; }
			// Only files, name, action and result are copied; the local and remote root paths stay
			// null in the new row.
			if ( SetResult(rCopyFrom.GetResult()) ) { bChanged = true; }
		}
		return bChanged;
	}
	
	public Object clone() {
		return new CSyncTableRow(this);
	}
	
	public boolean SetFileName( String sFileName ) {
		boolean bChanged = false;
		// A null current name always counts as a change, even when sFileName is also null.
		// Otherwise String.equals decides, so setting "a.txt" twice returns true and then false.
		if ( m_sFileName == null || !m_sFileName.equals(sFileName) ) { 
			m_sFileName = sFileName;
			bChanged = true;
		}
		return bChanged;
	}
	
	public String GetFileName() {
		return m_sFileName;
	}
	
	public boolean SetAction( ROW_ACTION nAction ) {
		boolean bChanged = false;
		// Enum identity comparison; setting EXCLUDE on a fresh row returns false because EXCLUDE
		// is already the default.
		if ( m_nAction != nAction ) {
			m_nAction = nAction;
			bChanged = true;
		}
		return bChanged;
	}
	
	public ROW_ACTION GetAction() {
		return m_nAction;
	}

	public Icon GetActionIcon() {
		Icon icon = null;
		// Only UPLOAD, DOWNLOAD and DELETE get an icon, and the other actions return null. A null
		// action throws NullPointerException in the switch.
		switch ( GetAction() ) {
		case UPLOAD:
			icon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILE_UPLOAD_PNG.GetFileName());
			break;
		case DOWNLOAD:
			icon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILE_DOWNLOAD_PNG.GetFileName());
			break;
		case DELETE:
			icon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DELETE_PNG.GetFileName());
			break;
		}
		return icon;
	}
	
	public String GetActionAsString() {
		String sRowAction = "";
		switch ( GetAction() ) {
		case UPLOAD:
			sRowAction = CString.LoadString("IDS_SYNC_ACTION_UPLOAD"); break;
		case DOWNLOAD:
			sRowAction = CString.LoadString("IDS_SYNC_ACTION_DOWNLOAD"); break;
		case DELETE:
			sRowAction = CString.LoadString("IDS_SYNC_ACTION_DELETE"); break;
		case SYNCHRONIZED:
			sRowAction = CString.LoadString("IDS_SYNC_ACTION_SYNCHRONIZED"); break;	
		case ERROR:
			sRowAction = CString.LoadString("IDS_SYNC_ACTION_ERROR"); break;			
		// The default branch covers EXCLUDE.
		default:
			sRowAction = CString.LoadString("IDS_SYNC_ACTION_EXCLUDE"); break;
		}
		return sRowAction;
	}

	public boolean SetAction( String sAction ) {
		boolean bChanged = false;
		// The text is compared with the localized labels, so it must equal what GetActionAsString
		// produces. The ERROR label is not among those checked, and null, empty or unknown text
		// leaves the action unchanged and returns false.
		if ( sAction != null && !sAction.isEmpty() ) {
			if ( sAction.equals( CString.LoadString("IDS_SYNC_ACTION_EXCLUDE"))) { bChanged = SetAction(ROW_ACTION.EXCLUDE); }
			else if ( sAction.equals( CString.LoadString("IDS_SYNC_ACTION_UPLOAD"))) { bChanged = SetAction(ROW_ACTION.UPLOAD); }
			else if ( sAction.equals( CString.LoadString("IDS_SYNC_ACTION_DOWNLOAD"))) { bChanged = SetAction(ROW_ACTION.DOWNLOAD); }
			else if ( sAction.equals( CString.LoadString("IDS_SYNC_ACTION_DELETE"))) { bChanged = SetAction(ROW_ACTION.DELETE); }
			else if ( sAction.equals( CString.LoadString("IDS_SYNC_ACTION_SYNCHRONIZED"))) { bChanged = SetAction(ROW_ACTION.SYNCHRONIZED); }
		}
		return bChanged;
	}

	public boolean SetResult( ROW_RESULT nResult ) {
		boolean bChanged = false;
		if ( m_nResult != nResult ) { 
			m_nResult = nResult;
			bChanged = true;
		}
		return bChanged;
	}
	
	public ROW_RESULT GetResult() {
		return m_nResult;
	}
	
	public String GetResultAsString() {
		String sRowResult = "";
		// GetResult() must be non-null here, because a new row has no result and switching on null
		// throws NullPointerException. The default branch covers EXCLUDE.
		switch ( GetResult() ) {
		case NOT_ON_LOCAL: sRowResult = CString.LoadString("IDS_SYNC_RESULT_NOT_ON_LOCAL"); break;
		case NOT_ON_REMOTE: sRowResult = CString.LoadString("IDS_SYNC_RESULT_NOT_ON_REMOTE"); break;
		case OLDER: sRowResult = CString.LoadString("IDS_SYNC_RESULT_OLDER"); break;
		case NEWER: sRowResult = CString.LoadString("IDS_SYNC_RESULT_NEWER"); break;
		case SMALLER: sRowResult = CString.LoadString("IDS_SYNC_RESULT_SMALLER"); break;
		case LARGER: sRowResult = CString.LoadString("IDS_SYNC_RESULT_LARGER"); break;
		case SYNCHRONIZED: sRowResult= CString.LoadString("IDS_SYNC_RESULT_SYNCHRONIZED"); break;
		case ERROR: sRowResult= CString.LoadString("IDS_SYNC_RESULT_ERROR"); break;
		default:
			sRowResult= CString.LoadString("IDS_SYNC_RESULT_EXCLUDE"); break;
		}
		return sRowResult;
	}
	
	public String GetRemoteFileSizeAsString() {
		String sRet = CString.LoadString("IDS_NOT_AVAILABLE");
		// A missing file, a directory or a negative size gives the not-available label; a size of
		// 0 is still formatted.
		if ( GetRemoteFile() != null && !GetRemoteFile().IsDir() ) {
			if ( GetRemoteFile().GetSize() > -1 ) {
				sRet = CFile.FormatFileSize(GetRemoteFile().GetSize());
			}
		}
		return sRet;
	}
	
	public String GetLocalFileSizeAsString() {
		String sRet = CString.LoadString("IDS_NOT_AVAILABLE");
		// Uses the link-resolved local file, so a link shows its target's size when that target
		// exists.
		com.zenbelio.base.files.CFile fLocalFile = GetLocalFile(true);
		if ( fLocalFile != null && !fLocalFile.IsDir() ) {
			if ( fLocalFile.GetSize() > -1 ) {
				sRet = CFile.FormatFileSize(fLocalFile.GetSize());
			}
		}
		return sRet;
	}

    // ---- this method is needed in GetRemoteDateModifiedAsString() and GetLocalDateModifiedAsString() ----
    // ---- to get the correct archive object information                                                ----
    private com.zenbelio.archive.IArchive GetArchive() {
        com.zenbelio.archive.IArchive archive = null;
        // Null when no application instance exists, and that null is then passed on to
        // FormatFileTimestamp.
        if (CApp.GET_APP() != null) { archive = CApp.GET_APP().GetArchive(); }
        return archive;
    }
    // ---------------------------------------------------------------------------------------------------- 
    
	public String GetRemoteDateModifiedAsString() {
		String sRet = CString.LoadString("IDS_NOT_AVAILABLE");
		if ( GetRemoteFile() != null && GetRemoteFile().GetModifiedDate() != null ) {
			// Only timestamps after the epoch are formatted; a time of 0 or earlier counts as not
			// available.
			if ( GetRemoteFile().GetModifiedDate().getTime() > 0 ) {
				sRet = com.zenbelio.files.CFile.FormatFileTimestamp(GetRemoteFile().GetModifiedDate(), GetArchive(), false);
			}
		}
		return sRet;
	}
	
	public String GetLocalDateModifiedAsString() {
		String sRet = CString.LoadString("IDS_NOT_AVAILABLE");
		com.zenbelio.base.files.CFile fLocalFile = GetLocalFile(true);
		if ( fLocalFile != null ) {
			Date dtModified = fLocalFile.GetModifiedDate();
			if ( dtModified != null ) {
				// As with the remote date, a timestamp at or before the epoch gives the
				// not-available label.
				if ( dtModified.getTime() > 0 ) {
					sRet = com.zenbelio.files.CFile.FormatFileTimestamp(dtModified, GetArchive(), false);
				}
			}
		}
		return sRet;
	}
	
	public com.zenbelio.base.files.CFile GetLocalFile() {
		return m_fLocalFile;
	}
	
    public com.zenbelio.base.files.CFile GetLocalFile(boolean bResolveLinks) {
    	com.zenbelio.base.files.CFile fLocalFile = GetLocalFile();
    	// A link is resolved through CWindowsLink on every call. A new CLocalFile for the target
    	// is returned only when the resolved path is non-empty and exists; otherwise the link file
    	// itself comes back. Without the flag, or for a non-link, the stored object is returned as
    	// it is.
    	if ( bResolveLinks && fLocalFile != null && fLocalFile.IsLink() ) {
    		com.zenbelio.base.files.WindowsLink.CWindowsLink link = new com.zenbelio.base.files.WindowsLink.CWindowsLink(fLocalFile.GetAbsFileName());
    		String sResolvedPath = link.GetResolvedPath();
    		if ( sResolvedPath != null && !sResolvedPath.isEmpty() ) {
    			File fTarget = new File(sResolvedPath);
    			if ( fTarget != null && fTarget.exists() ) {
    				fLocalFile = new CLocalFile(fTarget);
    			}
    		}
    	}
    	return fLocalFile;
    }
    
	public boolean SetLocalFile( com.zenbelio.base.files.CFile fFile ) {
		boolean bChanged = false;
		// Reference comparison: a different object describing the same file still counts as a
		// change, as when Copy stores clones.
		if ( m_fLocalFile != fFile ) {
			bChanged = true;
			m_fLocalFile = fFile;
		}
		return bChanged;
	}
	
	public com.zenbelio.base.files.CFile GetRemoteFile() {
		return m_fRemoteFile;
	}
	
	public boolean SetRemoteFile( com.zenbelio.base.files.CFile fFile ) {
		boolean bChanged = false;
		if ( m_fRemoteFile != fFile ) {
			bChanged = true;
			m_fRemoteFile = fFile;
		}
		return bChanged;
	}
	
	/*
	 * Returns the file icon associated with the file. A synchronized row gets
	 * the transfer-done icon and an error row gets the transfer-error icon instead.
	 * 
	 * @param bIsLocal - true if this row/cell is for display in the local directory
	 * 					 false if this row/cell is for display in the remote directory.
	 * 
	 * @return the Icon associated with the file.
	 */
	public Icon GetFileIcon(boolean bIsLocal) {
		Icon icon = null;
		com.zenbelio.base.files.CFile fFirst = null;
		com.zenbelio.base.files.CFile fNext = null;
		if ( bIsLocal ) {
			// For the local view the remote file's icon is tried first and the local one second;
			// the remote view is the reverse. The result checks below override either choice.
			fFirst = GetRemoteFile();
			fNext = GetLocalFile(true);
		}
		else {
			fFirst = GetLocalFile(true);
			fNext = GetRemoteFile();
		}
		
		if ( fFirst != null ) { icon = fFirst.GetIcon16(); }
		if ( icon == null && fNext != null ) { icon = fNext.GetIcon16(); }
        if ( GetResult() == ROW_RESULT.SYNCHRONIZED ) {
        	icon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_DONE_GREEN_PNG.GetFileName());
        }
        else if ( GetResult() == ROW_RESULT.ERROR ) {
        	icon = CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_ERROR_PNG.GetFileName());
        }
		return icon;
	}
	
	public boolean SetLocalRootPath( String sPath ) {
		boolean bChanged = false;
		// Same null handling as SetFileName: a null current path always reports a change.
		if ( m_sAbsLocalRootPath == null || !m_sAbsLocalRootPath.equals(sPath) ) { 
			m_sAbsLocalRootPath = sPath;
			bChanged = true;
		}
		return bChanged;
	}
	
	public String GetLocalRootPath() {
		return m_sAbsLocalRootPath;
	}
	
	public boolean SetRemoteRootPath( String sPath ) {
		boolean bChanged = false;
		if ( m_sAbsRemoteRootPath == null || !m_sAbsRemoteRootPath.equals(sPath) ) { 
			m_sAbsRemoteRootPath = sPath;
			bChanged = true;
		}
		return bChanged;
	}
	
	public String GetRemoteRootPath() {
		return m_sAbsRemoteRootPath;
	}

	public Color GetDisplayColor( Color clrFore, boolean bIsLocal ) {
	    Color clrRet = clrFore;
		com.zenbelio.base.files.CFile fFirst = null;
		com.zenbelio.base.files.CFile fNext = null;
		// Same side order as GetFileIcon, so bIsLocal true prefers the remote file. With neither
		// file present, clrFore is returned unchanged.
		if ( !bIsLocal ) {
			fFirst = GetLocalFile(true);
			fNext = GetRemoteFile();
		}
		else {
			fFirst = GetRemoteFile();
			fNext = GetLocalFile(true);
		}
		if ( fFirst != null ) {
		    clrRet = fFirst.GetDisplayColor(clrFore); 
		}
		else if ( fNext != null ) {
			clrRet = fNext.GetDisplayColor(clrFore);
		}
		return clrRet;		
	}
	
	public boolean IsDisplayIconDull( boolean bIsLocal ) {
	    boolean bDullIcon = false;
		com.zenbelio.base.files.CFile fFirst = null;
		com.zenbelio.base.files.CFile fNext = null;
		if ( !bIsLocal ) {
			fFirst = GetLocalFile(true);
			fNext = GetRemoteFile();
		}
		else {
			fFirst = GetRemoteFile();
			fNext = GetLocalFile(true);
		}
		// Stays false when neither file is present; otherwise the preferred side's file decides,
		// as in GetDisplayColor.
		if ( fFirst != null ) {
		    bDullIcon = fFirst.IsDisplayIconDull(); 
		}
		else if ( fNext != null ) {
			bDullIcon = fNext.IsDisplayIconDull();
		}
		return bDullIcon;
	}
}
