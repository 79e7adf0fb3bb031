/*
 * Routes typed reads, writes and removals of named settings to one of two CRhinoProperties stores,
 * chosen by key. IsUIPropertyKey scans a fixed key list from GetUIPropertyKeys; keys found there
 * go to the UI store, and every other non-empty key goes to the server store. The String overloads
 * of GetValue and SetValue catch two startup-node keys first and keep them in plain fields of this
 * object instead. Each public method first rejects a null or empty key, returning null from
 * getters and false from setters and RemoveKey; otherwise it hands back whatever the chosen store
 * returns.
 */
package com.zenbelio.fvjv.gui.frames;

import com.zenbelio.base.gui.CRhinoProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

public class CStoredProperties implements IArchive
{
	/**
	 * Receives every key listed in GetUIPropertyKeys; the two startup-node keys reach it only
	 * through the non-String overloads and RemoveKey.
	 */
	private	CRhinoProperties	m_UIProperties;
	/**
	 * Receives every non-empty key that is not in that list, for example KEY_THUMB_WIDTH or any
	 * SyncFolders key.
	 */
	private	CRhinoProperties	m_ServerProperties;
	/**
	 * In-memory value for KEY_STARTUP_NODE_OPTIONS, read and written only through the String
	 * GetValue and SetValue; it is never passed to either store, so it starts as null with each
	 * new instance.
	 */
	private	String				m_sStartupNodePrefs;
	/**
	 * Same role as m_sStartupNodePrefs, for KEY_STARTUP_NODE_ABOUT.
	 */
	private	String				m_sStartupNodeAbout;

	/**
	 * Each path goes unchanged to its own CRhinoProperties; what happens with a missing path is up
	 * to that class.
	 */
	public CStoredProperties(String sAbsUIPropertiesPath, String sAbsServerPropertiesPath)
	{
		super();
		InitVars(sAbsUIPropertiesPath, sAbsServerPropertiesPath);
	}

	/**
	 * Both stores are created before any getter can run, and both startup-node fields start as
	 * null, so the first String read of either key returns its caller's default.
	 */
	private void InitVars(String sAbsUIPropertiesPath, String sAbsServerPropertiesPath)
	{
		m_UIProperties = new CRhinoProperties(sAbsUIPropertiesPath);
		m_ServerProperties = new CRhinoProperties(sAbsServerPropertiesPath);
		m_sStartupNodePrefs = null;
		m_sStartupNodeAbout = null;
	}

	private CRhinoProperties GetUIProperties()
	{
		return(m_UIProperties);
	}

	private CRhinoProperties GetServerProperties()
	{
		return(m_ServerProperties);
	}

	// Keys stored in the UI properties; all others go to the server properties. Terminated by null.
	private String[] GetUIPropertyKeys()
	{
		// The array is built anew on each call, so every IsUIPropertyKey call allocates it; the
		// trailing null is the loop's only stop, so a new key must go above it.
		String[] asKeys =
		{
			IStoredPropertyConsts.KEY_STARTUP_NODE_ABOUT,
			IStoredPropertyConsts.KEY_STARTUP_NODE_OPTIONS,
			IStoredPropertyConsts.KEY_TRANSFER_REMOVE_DONE,
			IStoredPropertyConsts.KEY_SHOW_DST,
			IStoredPropertyConsts.KEY_USE_DATE_FORMAT_STRING,
			IStoredPropertyConsts.KEY_DATE_FORMAT_STRING,
			IStoredPropertyConsts.KEY_CONFIRM_UPLOAD_OVERWRITE,
			IStoredPropertyConsts.KEY_CONFIRM_DOWNLOAD_OVERWRITE,
			IStoredPropertyConsts.KEY_CONFIRM_FILE_READ_ONLY,
			IStoredPropertyConsts.KEY_CONFIRM_FILE_DEL,
			IStoredPropertyConsts.KEY_CONFIRM_FOLDER_DEL,
			IStoredPropertyConsts.KEY_DO_NOT_SHOW_LOGOUT_DLG,
			IStoredPropertyConsts.KEY_LOGOUT,
			IStoredPropertyConsts.KEY_ACTION_LAYOUT_MAIN,
			IStoredPropertyConsts.KEY_ACTION_LAYOUT_LOCAL,
			IStoredPropertyConsts.KEY_ACTION_LAYOUT_REMOTE,
			IStoredPropertyConsts.KEY_ACTION_LAYOUT_TRANSFER,
			IStoredPropertyConsts.KEY_SORT_COL_LOCAL,
			IStoredPropertyConsts.KEY_SORT_DIR_LOCAL,
			IStoredPropertyConsts.KEY_VIEW_MODE_LOCAL,
			IStoredPropertyConsts.KEY_SORT_COL_REMOTE,
			IStoredPropertyConsts.KEY_SORT_DIR_REMOTE,
			IStoredPropertyConsts.KEY_VIEW_MODE_REMOTE,
			IStoredPropertyConsts.KEY_COL_INDICES_TRANSFER,
			IStoredPropertyConsts.KEY_LNF_EVENT_ID,
			IStoredPropertyConsts.KEY_LOCAL_COL_INDEX_NAME,
			IStoredPropertyConsts.KEY_LOCAL_COL_INDEX_SIZE,
			IStoredPropertyConsts.KEY_LOCAL_COL_INDEX_TYPE,
			IStoredPropertyConsts.KEY_LOCAL_COL_INDEX_MODIFIED,
			IStoredPropertyConsts.KEY_LOCAL_COL_INDEX_PARENT,
			IStoredPropertyConsts.KEY_LOCAL_COL_WIDTH_NAME,
			IStoredPropertyConsts.KEY_LOCAL_COL_WIDTH_SIZE,
			IStoredPropertyConsts.KEY_LOCAL_COL_WIDTH_TYPE,
			IStoredPropertyConsts.KEY_LOCAL_COL_WIDTH_MODIFIED,
			IStoredPropertyConsts.KEY_LOCAL_COL_WIDTH_PARENT,
			IStoredPropertyConsts.KEY_REMOTE_COL_INDEX_NAME,
			IStoredPropertyConsts.KEY_REMOTE_COL_INDEX_SIZE,
			IStoredPropertyConsts.KEY_REMOTE_COL_INDEX_TYPE,
			IStoredPropertyConsts.KEY_REMOTE_COL_INDEX_MODIFIED,
			IStoredPropertyConsts.KEY_REMOTE_COL_INDEX_PARENT,
			IStoredPropertyConsts.KEY_REMOTE_COL_WIDTH_NAME,
			IStoredPropertyConsts.KEY_REMOTE_COL_WIDTH_SIZE,
			IStoredPropertyConsts.KEY_REMOTE_COL_WIDTH_TYPE,
			IStoredPropertyConsts.KEY_REMOTE_COL_WIDTH_MODIFIED,
			IStoredPropertyConsts.KEY_REMOTE_COL_WIDTH_PARENT,
			IStoredPropertyConsts.KEY_TRANSFER_COL_WIDTH_THREAD_STATUS,
			IStoredPropertyConsts.KEY_TRANSFER_COL_WIDTH_NAME,
			IStoredPropertyConsts.KEY_TRANSFER_COL_WIDTH_STATUS,
			IStoredPropertyConsts.KEY_TRANSFER_COL_WIDTH_COMPLETION,
			IStoredPropertyConsts.KEY_TRANSFER_COL_WIDTH_OVERALL,
			IStoredPropertyConsts.KEY_TRANSFER_COL_WIDTH_FROM,
			IStoredPropertyConsts.KEY_TRANSFER_COL_WIDTH_TO,
			null
		};

		return(asKeys);
	}

	/**
	 * Linear search with equals, so case matters. For example, "LocalSortCol" matches at index 17
	 * and returns true. "ThumbWidth" is not listed, so the scan reaches the final null, ends the
	 * loop and returns false. A null or empty key returns false without scanning.
	 */
	private boolean IsUIPropertyKey(String sKey)
	{
		boolean bRet = false;

		if ((sKey != null) && (!sKey.isEmpty())) {
			String[] asKeys = GetUIPropertyKeys();
			int nIdx = 0;
			String sNext = null;

			do {
				sNext = asKeys[nIdx++];
				// sNext is tested for null before equals because the last element is null; the
				// same null test in the while condition ends the loop.
				if ((sNext != null) && sNext.equals(sKey)) {
					bRet = true;
					break;
				}
			} while (sNext != null);
		}

		return(bRet);
	}

	/**
	 * The startup-node keys are tested before IsUIPropertyKey, so although both are in the UI key
	 * list they never reach the UI store here; they are answered from the fields, which adopt
	 * sDefault when empty.
	 */
	@Override
	public String GetValue(String sKey, String sDefault)
	{
		String sVal = null;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (sKey.equals(IStoredPropertyConsts.KEY_STARTUP_NODE_OPTIONS))
				sVal = GetStartupNodePrefs(sDefault);
			else if (sKey.equals(IStoredPropertyConsts.KEY_STARTUP_NODE_ABOUT))
				sVal = GetStartupNodeAbout(sDefault);
			else if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					sVal = GetUIProperties().GetValue(sKey, sDefault);
			}
			else if (GetServerProperties() != null)
				sVal = GetServerProperties().GetValue(sKey, sDefault);
		}

		return (sVal);
	}

	/**
	 * Unlike GetValue, this and the other typed getters have no startup-node branch, so those two
	 * keys are read from the UI store. A null or empty key yields null, and unboxing that into a
	 * primitive throws NullPointerException.
	 */
	@Override
	public Boolean GetValueBool(String sKey, boolean bDefault)
	{
		Boolean bVal = null;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					bVal = GetUIProperties().GetValueBool(sKey, bDefault);
			}
			else if (GetServerProperties() != null)
				bVal = GetServerProperties().GetValueBool(sKey, bDefault);
		}

		return (bVal);
	}

	@Override
	public Double GetValueDouble(String sKey, double dDefault)
	{
		Double dVal = null;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					dVal = GetUIProperties().GetValueDouble(sKey, dDefault);
			}
			else if (GetServerProperties() != null)
				dVal = GetServerProperties().GetValueDouble(sKey, dDefault);
		}

		return (dVal);
	}

	@Override
	public Integer GetValueInt(String sKey, int nDefault)
	{
		Integer nVal = null;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					nVal = GetUIProperties().GetValueInt(sKey, nDefault);
			}
			else if (GetServerProperties() != null)
				nVal = GetServerProperties().GetValueInt(sKey, nDefault);
		}

		return (nVal);
	}

	@Override
	public Color GetValueColor(String sKey, Color clrDefault)
	{
		Color clrVal = null;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					clrVal = GetUIProperties().GetValueColor(sKey, clrDefault);
			}
			else if (GetServerProperties() != null)
				clrVal = GetServerProperties().GetValueColor(sKey, clrDefault);
		}

		return (clrVal);
	}

	@Override
	public Dimension GetValueDimension(String sKey, Dimension dimDefault)
	{
		Dimension dimVal = null;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					dimVal = GetUIProperties().GetValueDimension(sKey, dimDefault);
			}
			else if (GetServerProperties() != null)
				dimVal = GetServerProperties().GetValueDimension(sKey, dimDefault);
		}

		return (dimVal);
	}

	@Override
	public Point GetValuePoint(String sKey, Point ptDefault)
	{
		Point ptVal = null;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					ptVal = GetUIProperties().GetValuePoint(sKey, ptDefault);
			}
			else if (GetServerProperties() != null)
				ptVal = GetServerProperties().GetValuePoint(sKey, ptDefault);
		}

		return (ptVal);
	}

	@Override
	public int[] GetValueInts(String sKey, int[] anDefaults)
	{
		int[] anVal = null;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					anVal = GetUIProperties().GetValueInts(sKey, anDefaults);
			}
			else if (GetServerProperties() != null)
				anVal = GetServerProperties().GetValueInts(sKey, anDefaults);
		}

		return (anVal);
	}

	/**
	 * For the startup-node keys the value only goes into a field, sDefault is ignored and bDirty
	 * stays false, so the caller sees no change even when the value differs. Any other key returns
	 * the store's own dirty flag.
	 */
	@Override
	public boolean SetValue(String sKey, String sNewValue, String sDefault)
	{
		boolean bDirty = false;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (sKey.equals(IStoredPropertyConsts.KEY_STARTUP_NODE_OPTIONS))
				SetStartupNodePrefs(sNewValue);
			else if (sKey.equals(IStoredPropertyConsts.KEY_STARTUP_NODE_ABOUT))
				SetStartupNodeAbout(sNewValue);
			else if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					bDirty = GetUIProperties().SetValue(sKey, sNewValue, sDefault);
			}
			else if (GetServerProperties() != null)
				bDirty = GetServerProperties().SetValue(sKey, sNewValue, sDefault);
		}

		return (bDirty);
	}

	/**
	 * The typed setters route the startup-node keys to the UI store like any other listed key.
	 */
	@Override
	public boolean SetValue(String sKey, boolean bNewValue, boolean bDefault)
	{
		boolean bDirty = false;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					bDirty = GetUIProperties().SetValue(sKey, bNewValue, bDefault);
			}
			else if (GetServerProperties() != null)
				bDirty = GetServerProperties().SetValue(sKey, bNewValue, bDefault);
		}

		return(bDirty);
	}

	@Override
	public boolean SetValue(String sKey, int nNewValue, int nDefault)
	{
		boolean bDirty = false;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					bDirty = GetUIProperties().SetValue(sKey, nNewValue, nDefault);
			}
			else if (GetServerProperties() != null)
				bDirty = GetServerProperties().SetValue(sKey, nNewValue, nDefault);
		}

		return(bDirty);
	}

	@Override
	public boolean SetValue(String sKey, double dNewValue, double dDefault)
	{
		boolean bDirty = false;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					bDirty = GetUIProperties().SetValue(sKey, dNewValue, dDefault);
			}
			else if (GetServerProperties() != null)
				bDirty = GetServerProperties().SetValue(sKey, dNewValue, dDefault);
		}

		return(bDirty);
	}

	@Override
	public boolean SetValue(String sKey, Color clrNewValue, Color clrDefault)
	{
		boolean bDirty = false;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					bDirty = GetUIProperties().SetValue(sKey, clrNewValue, clrDefault);
			}
			else if (GetServerProperties() != null)
				bDirty = GetServerProperties().SetValue(sKey, clrNewValue, clrDefault);
		}

		return(bDirty);
	}

	@Override
	public boolean SetValue(String sKey, Dimension dimNewValue, Dimension dimDefault)
	{
		boolean bDirty = false;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					bDirty = GetUIProperties().SetValue(sKey, dimNewValue, dimDefault);
			}
			else if (GetServerProperties() != null)
				bDirty = GetServerProperties().SetValue(sKey, dimNewValue, dimDefault);
		}

		return(bDirty);
	}

	@Override
	public boolean SetValue(String sKey, Point ptNewValue, Point ptDefault)
	{
		boolean bDirty = false;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					bDirty = GetUIProperties().SetValue(sKey, ptNewValue, ptDefault);
			}
			else if (GetServerProperties() != null)
				bDirty = GetServerProperties().SetValue(sKey, ptNewValue, ptDefault);
		}

		return(bDirty);
	}

	@Override
	public boolean SetValue(String sKey, int[] anNewValues, int[] anDefaults)
	{
		boolean bDirty = false;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					bDirty = GetUIProperties().SetValue(sKey, anNewValues, anDefaults);
			}
			else if (GetServerProperties() != null)
				bDirty = GetServerProperties().SetValue(sKey, anNewValues, anDefaults);
		}

		return(bDirty);
	}

	/**
	 * The default is written into the field, not just returned, so the first default sticks. With
	 * the field null, GetValue(key, "A") returns "A", and a later GetValue(key, "B") still returns
	 * "A". An empty string stored through SetValue counts as unset and is replaced by the next
	 * caller's default.
	 */
	private String GetStartupNodePrefs(String sDefault)
	{
		if ((m_sStartupNodePrefs == null) || (m_sStartupNodePrefs.isEmpty()))
			m_sStartupNodePrefs = sDefault;

		return(m_sStartupNodePrefs);
	}

	/**
	 * Accepts null or empty; either one makes the next read adopt that read's default.
	 */
	private void SetStartupNodePrefs(String sNewValue)
	{
		m_sStartupNodePrefs = sNewValue;
	}

	/**
	 * Follows the same adopt-the-default rule as GetStartupNodePrefs, for the about key.
	 */
	private String GetStartupNodeAbout(String sDefault)
	{
		if ((m_sStartupNodeAbout == null) || (m_sStartupNodeAbout.isEmpty()))
			m_sStartupNodeAbout = sDefault;

		return(m_sStartupNodeAbout);
	}

	private void SetStartupNodeAbout(String sNewValue)
	{
		m_sStartupNodeAbout = sNewValue;
	}

	/**
	 * There is no startup-node branch, so removing either startup-node key goes to the UI store
	 * and leaves the in-memory field untouched.
	 */
	@Override
	public boolean RemoveKey(String sKey)
	{
		boolean bRemoved = false;

		if ((sKey != null) && (!sKey.isEmpty())) {
			if (IsUIPropertyKey(sKey)) {
				if (GetUIProperties() != null)
					bRemoved = GetUIProperties().RemoveKey(sKey);
			}
			else if (GetServerProperties() != null)
				bRemoved = GetServerProperties().RemoveKey(sKey);
		}

		return(bRemoved);
	}
}
