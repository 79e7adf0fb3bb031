/*
 * Routes typed reads, writes and removals of named settings to one of three property stores: a
 * global store, a per-server store and a window-geometry store. Each call checks the key against
 * two fixed, null-terminated key lists, the global list first and then the window list, and any
 * key in neither goes to the server store. The string GetValue and SetValue overloads first catch
 * the two startup-dialog node keys and keep them in memory fields instead of a store. The
 * constructor creates the stores once from three absolute paths, and afterwards only the window
 * store's file path can be changed.
 */
package com.zenbelio.fvjv.gui.frames;

import com.zenbelio.archive.IArchive;
import com.zenbelio.base.gui.CRhinoProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;

/**
 * Implements IArchive so callers see one archive, while each key is quietly sent to the store that
 * owns it.
 */
public class CStoredProperties implements IArchive
{
	/**
	 * Gets every key from GetGlobalPropertyKeys; that list is checked before the window list, so a
	 * key in both lists would land here.
	 */
	private CRhinoProperties	m_GlobalProperties;		// Global properties not associated with any server							//
	/**
	 * Fallback store: a key in neither list is read, written and removed here, so a misspelled
	 * global or window key ends up in this store without any error.
	 */
	private CRhinoProperties	m_ServerProperties;		// The currently active properties associated with the loaded server		//
	/**
	 * Created in InitVars; SetWindowPropertiesPath can later point it at another file.
	 */
	private CRhinoProperties	m_WindowProperties;		// Contains window size/location relative to this loaded application run	//
	
	/**
	 * Held only in memory; no method here writes it to a store, and only the string GetValue and
	 * SetValue overloads read or set it.
	 */
	private String				m_sStartupNodePrefs;	// NodeId of the Prefs (Options) dialog to open upon startup	//
	private String				m_sStartupNodeAbout;	// NodeId of the About dialog to open upon startup			//
	
	/**
	 * The third path becomes the file of the window store.
	 */
	public CStoredProperties(String sAbsUIPropertiesPath, String sAbsServerPropertiesPath, String sAbsMainWndPropertiesPath) 
	{
		InitVars(sAbsUIPropertiesPath, sAbsServerPropertiesPath, sAbsMainWndPropertiesPath);
	}
	
	/**
	 * The three store fields are assigned only here, and both startup node ids start out null so
	 * the first string read takes the caller's default.
	 */
	private void InitVars(String sAbsUIPropertiesPath, String sAbsServerPropertiesPath, String sAbsWindowPropertiesPath) 
	{
		m_GlobalProperties = new CRhinoProperties(sAbsUIPropertiesPath);
		m_ServerProperties = new CRhinoProperties(sAbsServerPropertiesPath);
		m_WindowProperties = new CRhinoProperties(sAbsWindowPropertiesPath);
		m_sStartupNodePrefs = null;
		m_sStartupNodeAbout = null;
	}
	
	/**
	 * Keeps the same window store object and only changes its file path through SetFilePath; the
	 * global and server stores have no such setter.
	 */
	public void SetWindowPropertiesPath(String sAbsWindowPropertiesPath) 
	{
		if(m_WindowProperties != null)  m_WindowProperties.SetFilePath(sAbsWindowPropertiesPath);
	}
	
	/**
	 * These private accessors are used by every routing method below in place of the fields.
	 */
	private CRhinoProperties GetGlobalProperties() 
	{
		return m_GlobalProperties;
	}
	
	private CRhinoProperties GetServerProperties() 
	{
		return m_ServerProperties;
	}
	
	private CRhinoProperties GetWindowProperties() 
	{
		return m_WindowProperties;
	}
	
	// Null-terminated list of keys stored in the global properties
	private String[] GetGlobalPropertyKeys() 
	{
		// Builds a new array on each call, so each lookup allocates. Adding a key here moves it
		// from the server store to the global store for every typed accessor and for RemoveKey.
		// The trailing null ends the scan in IsGlobalPropertyKey and must stay the last entry.
		String[] asKeys = new String[]{"StartupNodeAboutDlg", "StartupNodeOptionsDlg", 
										"TransferRemoveDone", "ShowDST", 
										"UseDateFormatString", "DateFormatString", 
										"ShowShadeNoListingLocal", "ShowShadeNoListingRemote", 
										"ShowShadeHiddenLocal", "ShowShadeHiddenRemote", 
										"ShowCompressedColorLocal", "ShowCompressedColorRemote", 
										"CompressedColor", "ShowEncryptedColorLocal", 
										"ShowEncryptedColorRemote", "EncryptedColor", 
										"ConfirmUploadOverwrite", "ConfirmDownloadOverwrite", 
										"ConfirmFileReadOnly", "ConfirmFileDel", 
										"ConfirmFolderDel", "DoNotShowLogoutDlg", 
										"Logout", "ActionLayoutMain", 
										"ActionLayoutLocal", "ActionLayoutRemote", 
										"ActionLayoutTransfer", "LocalSortCol", 
										"LocalSortDir", "LocalViewMode", 
										"RemoteSortCol", "RemoteSortDir", 
										"RemoteViewMode", "TransferColIndices", 
										"LnFEventID", "LocalColIndexName", 
										"LocalColIndexSize", "LocalColIndexType", 
										"LocalColIndexModified", "LocalColIndexParent", 
										"LocalColWidthName", "LocalColWidthSize", 
										"LocalColWidthType", "LocalColWidthModified", 
										"LocalColWidthParent", "RemoteColIndexName", 
										"RemoteColIndexSize", "RemoteColIndexType", 
										"RemoteColIndexModified", "RemoteColIndexParent", 
										"RemoteColWidthName", "RemoteColWidthSize", 
										"RemoteColWidthType", "RemoteColWidthModified", 
										"RemoteColWidthParent", "TransferColWidthThreadStatus", 
										"TransferColWidthName", "TransferColWidthStatus", 
										"TransferColWidthCompletion", "TransferColWidthOverall", 
										"TransferColWidthFrom", "TransferColWidthTo", 
										"SyncFolders_NumOfThreads", "LockNavAutoAdjustRoot", 
										"SwitchListingToThumbView", "DoNotShowSyncFolderExecute", 
										"AutoResumeEnabled", "AutoResumeMinuteMax", 
										"AutoResumeSecondInterval",
										null};
		return asKeys;
	}
	
	// Null-terminated list of keys stored in the window properties
	private String[] GetWindowPropertyKeys() 
	{
		// "_" is an ordinary entry, matched only when a caller passes exactly "_". As in the
		// global list, the trailing null must stay last because it stops the scan.
		String[]	asKeys = new String[]{"_", "SyncFolders_Wnd_X", 
										"SyncFolders_Wnd_Y", "SyncFolders_Wnd_Width", 
										"SyncFolders_Wnd_Height", "SetAppSizeLocation",
										"MainWnd_X", "MainWnd_Y", 
										"MainWnd_Width", "MainWnd_Height", 
										"MainWnd_Maximized", null};
		return asKeys;
	}
	
	/**
	 * Linear do-while scan that reads an entry, compares it, and stops on a match or right after
	 * reading the null sentinel. A null or empty key returns false without scanning. Example:
	 * "ShowDST" matches at index 3 and returns true; "MainWnd_X" reads all 69 keys and the null,
	 * then returns false.
	 */
	private boolean IsGlobalPropertyKey(String sKey) 
	{
		boolean bRet = false;
		if(sKey != null && !sKey.isEmpty()) 
		{
			String[] asKeys = GetGlobalPropertyKeys();
			String	 sNext = null;
			int		 nIdx = 0;
			do
			{
				// The post-increment moves nIdx past the entry just read, so the loop condition
				// checks that same entry for the sentinel.
				sNext = asKeys[nIdx++];
				if(sNext != null && sNext.equals(sKey)) 
				{
					bRet = true;
					break;
				}
			}
			while(sNext != null);
		}
		return bRet;
	}
	
	/**
	 * Same sentinel scan over the window list. Example: "MainWnd_X" matches at index 6. Every
	 * caller runs the global scan first, so a window key costs a full pass over the global list
	 * before this one runs.
	 */
	private boolean IsWindowPropertyKey(String sKey) 
	{
		boolean bRet = false;
		if(sKey != null && !sKey.isEmpty()) 
		{
			String[] asKeys = GetWindowPropertyKeys();
			String	 sNext = null;
			int		 nIdx = 0;
			do
			{
				sNext = asKeys[nIdx++];
				if(sNext != null && sNext.equals(sKey)) 
				{
					bRet = true;
					break;
				}
			}
			while(sNext != null);
		}
		return bRet;
	}
	
	/**
	 * Returns null, not sDefault, for a null or empty key. Otherwise the two startup keys are
	 * answered from the memory fields and any other key from the store its lists pick.
	 */
	@Override
	public String GetValue(String sKey, String sDefault)
	{
		String	sVal = null;
		
		if(sKey != null && !sKey.isEmpty())
		{
			// Must come before IsGlobalPropertyKey: both startup keys are also in the global list
			// and would otherwise be read from the global store.
			if(sKey.equals("StartupNodeOptionsDlg")) 
			{
				sVal = GetStartupNodePrefs(sDefault);
			}
			else if(sKey.equals("StartupNodeAboutDlg")) 
			{
				sVal = GetStartupNodeAbout(sDefault);
			}
			else if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  sVal = GetGlobalProperties().GetValue(sKey, sDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  sVal = GetWindowProperties().GetValue(sKey, sDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  sVal = GetServerProperties().GetValue(sKey, sDefault);
			}
		}
		
		return sVal;
	}	

	/**
	 * Boxed result that is null for a null or empty key, so bDefault only comes into play inside a
	 * store. The startup keys have no special case here and are read from the global store.
	 * Example: GetValueBool("ShowDST", false) goes to the global store.
	 */
	@Override
	public Boolean GetValueBool(String sKey, boolean bDefault)
	{
		Boolean	bVal = null;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  bVal = GetGlobalProperties().GetValueBool(sKey, bDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  bVal = GetWindowProperties().GetValueBool(sKey, bDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  bVal = GetServerProperties().GetValueBool(sKey, bDefault);
			}
		}
		
		return bVal;
	}

	/**
	 * Same routing as GetValueBool. A null or empty key yields null, and dDefault is passed on
	 * only to the chosen store.
	 */
	@Override
	public Double GetValueDouble(String sKey, double dDefault)
	{
		Double	dVal = null;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  dVal = GetGlobalProperties().GetValueDouble(sKey, dDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  dVal = GetWindowProperties().GetValueDouble(sKey, dDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  dVal = GetServerProperties().GetValueDouble(sKey, dDefault);
			}
		}
		
		return dVal;
	}

	/**
	 * Example: GetValueInt("MainWnd_Width", 800) misses the global list, hits the window list at
	 * index 8, and returns what the window store gives for that key and 800.
	 */
	@Override
	public Integer GetValueInt(String sKey, int nDefault)
	{
		Integer	nVal = null;
		if(sKey != null && !sKey.isEmpty()) 
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  nVal = GetGlobalProperties().GetValueInt(sKey, nDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  nVal = GetWindowProperties().GetValueInt(sKey, nDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  nVal = GetServerProperties().GetValueInt(sKey, nDefault);
			}
		}
		
		return nVal;
	}

	/**
	 * Routes like the other typed getters; the long default reaches only the chosen store.
	 */
	@Override
	public Long GetValueLong(String sKey, long lDefault)
	{
		Long	lVal = null;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  lVal = GetGlobalProperties().GetValueLong(sKey, lDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  lVal = GetWindowProperties().GetValueLong(sKey, lDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  lVal = GetServerProperties().GetValueLong(sKey, lDefault);
			}
		}
		
		return lVal;
	}

	/**
	 * dtDefault is handed to the store as given; a null or empty key returns null whatever
	 * dtDefault is.
	 */
	@Override
	public Date GetValueDate(String sKey, Date dtDefault)
	{
		Date	dtVal = null;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  dtVal = GetGlobalProperties().GetValueDate(sKey, dtDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  dtVal = GetWindowProperties().GetValueDate(sKey, dtDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  dtVal = GetServerProperties().GetValueDate(sKey, dtDefault);
			}
		}
		
		return dtVal;
	}

	/**
	 * Example: "CompressedColor" is in the global list, so its color comes from the global store;
	 * a color key in neither list is read from the server store.
	 */
	@Override
	public Color GetValueColor(String sKey, Color clrDefault)
	{
		Color	clrVal = null;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  clrVal = GetGlobalProperties().GetValueColor(sKey, clrDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  clrVal = GetWindowProperties().GetValueColor(sKey, clrDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  clrVal = GetServerProperties().GetValueColor(sKey, clrDefault);
			}
		}
		
		return clrVal;
	}

	/**
	 * Same three-way routing; a null or empty key gives null, not dimDefault.
	 */
	@Override
	public Dimension GetValueDimension(String sKey, Dimension dimDefault)
	{
		Dimension dimVal = null;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  dimVal = GetGlobalProperties().GetValueDimension(sKey, dimDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  dimVal = GetWindowProperties().GetValueDimension(sKey, dimDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  dimVal = GetServerProperties().GetValueDimension(sKey, dimDefault);
			}
		}
		
		return dimVal;
	}

	/**
	 * "SyncFolders_Wnd_X" here would be served by the window store, since it is in the window list
	 * and not the global one.
	 */
	@Override
	public Point GetValuePoint(String sKey, Point ptDefault)
	{
		Point	ptVal = null;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  ptVal = GetGlobalProperties().GetValuePoint(sKey, ptDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  ptVal = GetWindowProperties().GetValuePoint(sKey, ptDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  ptVal = GetServerProperties().GetValuePoint(sKey, ptDefault);
			}
		}
		
		return ptVal;
	}

	/**
	 * The defaults array goes on to the store unchanged. A null or empty key returns null, and the
	 * server store gets any key in neither list.
	 */
	@Override
	public int[] GetValueInts(String sKey, int[] anDefaults)
	{
		int[]	anVal = null;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  anVal = GetGlobalProperties().GetValueInts(sKey, anDefaults);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  anVal = GetWindowProperties().GetValueInts(sKey, anDefaults);
			}
			else 
			{
				if(GetServerProperties() != null)  anVal = GetServerProperties().GetValueInts(sKey, anDefaults);
			}
		}
		
		return anVal;
	}

	/**
	 * Returns the store's dirty flag. For the two startup keys it only updates the memory field
	 * and returns false, so callers do not treat that change as needing a save.
	 */
	@Override
	public boolean SetValue(String sKey, String sNewValue, String sDefault)
	{
		boolean	 bDirty = false;
		
		if(sKey != null && !sKey.isEmpty())
		{
			// Checked before the global list for the same reason as in GetValue; the other
			// SetValue overloads have no such check and write these keys to the global store.
			if(sKey.equals("StartupNodeOptionsDlg")) 
			{
				SetStartupNodePrefs(sNewValue);
			}
			else if(sKey.equals("StartupNodeAboutDlg")) 
			{
				SetStartupNodeAbout(sNewValue);
			}
			else if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  bDirty = GetGlobalProperties().SetValue(sKey, sNewValue, sDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  bDirty = GetWindowProperties().SetValue(sKey, sNewValue, sDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  bDirty = GetServerProperties().SetValue(sKey, sNewValue, sDefault);
			}
		}
		
		return bDirty;
	}

	/**
	 * Returns false for a null or empty key without touching any store; otherwise the chosen store
	 * decides whether the value counts as a change.
	 */
	@Override
	public boolean SetValue(String sKey, boolean bNewValue, boolean bDefault)
	{
		boolean	 bDirty = false;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  bDirty = GetGlobalProperties().SetValue(sKey, bNewValue, bDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  bDirty = GetWindowProperties().SetValue(sKey, bNewValue, bDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  bDirty = GetServerProperties().SetValue(sKey, bNewValue, bDefault);
			}
		}
	
		return bDirty;
	}

	/**
	 * Example: SetValue("MainWnd_X", 120, 0) goes to the window store, and its return value
	 * becomes bDirty.
	 */
	@Override
	public boolean SetValue(String sKey, int nNewValue, int nDefault)
	{
		boolean	 bDirty = false;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  bDirty = GetGlobalProperties().SetValue(sKey, nNewValue, nDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  bDirty = GetWindowProperties().SetValue(sKey, nNewValue, nDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  bDirty = GetServerProperties().SetValue(sKey, nNewValue, nDefault);
			}
		}
		
		return bDirty;
	}

	/**
	 * Same routing as the int overload; only the value type differs.
	 */
	@Override
	public boolean SetValue(String sKey, long lNewValue, long lDefault)
	{
		boolean	 bDirty = false;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  bDirty = GetGlobalProperties().SetValue(sKey, lNewValue, lDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  bDirty = GetWindowProperties().SetValue(sKey, lNewValue, lDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  bDirty = GetServerProperties().SetValue(sKey, lNewValue, lDefault);
			}
		}
		
		return bDirty;
	}

	/**
	 * Dates are passed on as given, and what a null new value means is left to the chosen store.
	 */
	@Override
	public boolean SetValue(String sKey, Date dtNewValue, Date dtDefault)
	{
		boolean	 bDirty = false;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  bDirty = GetGlobalProperties().SetValue(sKey, dtNewValue, dtDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  bDirty = GetWindowProperties().SetValue(sKey, dtNewValue, dtDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  bDirty = GetServerProperties().SetValue(sKey, dtNewValue, dtDefault);
			}
		}
		
		return bDirty;
	}

	/**
	 * Routes like the other setters; false means no store reported a change, or the key was null
	 * or empty.
	 */
	@Override
	public boolean SetValue(String sKey, double dNewValue, double dDefault)
	{
		boolean	 bDirty = false;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  bDirty = GetGlobalProperties().SetValue(sKey, dNewValue, dDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  bDirty = GetWindowProperties().SetValue(sKey, dNewValue, dDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  bDirty = GetServerProperties().SetValue(sKey, dNewValue, dDefault);
			}
		}
		
		return bDirty;
	}

	/**
	 * "EncryptedColor" is a global key, so it is written to the global store; other color keys go
	 * to the server store unless they are in the window list.
	 */
	@Override
	public boolean SetValue(String sKey, Color clrNewValue, Color clrDefault)
	{
		boolean	 bDirty = false;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  bDirty = GetGlobalProperties().SetValue(sKey, clrNewValue, clrDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  bDirty = GetWindowProperties().SetValue(sKey, clrNewValue, clrDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  bDirty = GetServerProperties().SetValue(sKey, clrNewValue, clrDefault);
			}
		}
		
		return bDirty;
	}

	/**
	 * Dimension values follow the same three-way routing as every other typed setter.
	 */
	@Override
	public boolean SetValue(String sKey, Dimension dimNewValue, Dimension dimDefault)
	{
		boolean	 bDirty = false;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  bDirty = GetGlobalProperties().SetValue(sKey, dimNewValue, dimDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  bDirty = GetWindowProperties().SetValue(sKey, dimNewValue, dimDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  bDirty = GetServerProperties().SetValue(sKey, dimNewValue, dimDefault);
			}
		}

		return bDirty;
	}

	/**
	 * Point values for "MainWnd_X"-style keys are not special here; only the key name picks the
	 * store.
	 */
	@Override
	public boolean SetValue(String sKey, Point ptNewValue, Point ptDefault)
	{
		boolean	 bDirty = false;

		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  bDirty = GetGlobalProperties().SetValue(sKey, ptNewValue, ptDefault);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  bDirty = GetWindowProperties().SetValue(sKey, ptNewValue, ptDefault);
			}
			else 
			{
				if(GetServerProperties() != null)  bDirty = GetServerProperties().SetValue(sKey, ptNewValue, ptDefault);
			}
		}
	
		return bDirty;
	}

	/**
	 * The arrays go on to the chosen store as given; bDirty is that store's answer.
	 */
	@Override
	public boolean SetValue(String sKey, int[] anNewValues, int[] anDefaults)
	{
		boolean	 bDirty = false;
		
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  bDirty = GetGlobalProperties().SetValue(sKey, anNewValues, anDefaults);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  bDirty = GetWindowProperties().SetValue(sKey, anNewValues, anDefaults);
			}
			else
			{
				if(GetServerProperties() != null)  bDirty = GetServerProperties().SetValue(sKey, anNewValues, anDefaults);
			}
		}

		return bDirty;
	}

	/**
	 * Stores sDefault into the field when it is null or empty, so the first caller's default
	 * sticks. Example: field null, a call with "General" stores and returns "General"; a later
	 * call with "Other" still returns "General". A null sDefault leaves the field null.
	 */
	private String GetStartupNodePrefs(String sDefault)
	{
		if(m_sStartupNodePrefs == null || m_sStartupNodePrefs.isEmpty())  m_sStartupNodePrefs = sDefault;
		return m_sStartupNodePrefs;
	}
	/**
	 * Storing null or an empty string lets the next read take its caller's default again.
	 */
	private void SetStartupNodePrefs(String sNewValue)
	{
		m_sStartupNodePrefs = sNewValue;
	}
	
	/**
	 * Same default-adopting rule as GetStartupNodePrefs, applied to the About-dialog node id.
	 */
	private String GetStartupNodeAbout(String sDefault)
	{
		if(m_sStartupNodeAbout == null || m_sStartupNodeAbout.isEmpty())  m_sStartupNodeAbout = sDefault;
		return m_sStartupNodeAbout;
	}
	/**
	 * Only SetValue with "StartupNodeAboutDlg" reaches this setter.
	 */
	private void SetStartupNodeAbout(String sNewValue)
	{
		m_sStartupNodeAbout = sNewValue;
	}	

	/**
	 * Returns false for a null or empty key. The startup keys have no special case: removing
	 * "StartupNodeOptionsDlg" is sent to the global store and leaves the memory field as it was.
	 */
	@Override
	public boolean RemoveKey(String sKey)
	{
		boolean	 bRemoved = false;
		if(sKey != null && !sKey.isEmpty())
		{
			if(IsGlobalPropertyKey(sKey)) 
			{
				if(GetGlobalProperties() != null)  bRemoved = GetGlobalProperties().RemoveKey(sKey);
			}
			else if(IsWindowPropertyKey(sKey)) 
			{
				if(GetWindowProperties() != null)  bRemoved = GetWindowProperties().RemoveKey(sKey);
			}
			else
			{
				if(GetServerProperties() != null)  bRemoved = GetServerProperties().RemoveKey(sKey);
			}
		}
		return bRemoved;
	}
}
