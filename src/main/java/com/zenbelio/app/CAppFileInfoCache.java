/*
 * Adds typed lookups on top of CRhinoFileInfoCache. Each getter finds an entry with GetMappedItem
 * from the same four keys and reads one property from it. If no entry maps, icons fall back to
 * null and the type falls back to an empty string.
 */
package com.zenbelio.app;

import com.zenbelio.files.cache.CRhinoFileInfoCache;
import com.zenbelio.files.cache.CRhinoFileInfoCacheItem;

import javax.swing.Icon;

public class CAppFileInfoCache extends CRhinoFileInfoCache
{
	public CAppFileInfoCache(String sAbsCacheDir)
	{
		// Passes the cache directory path unchanged to the parent.
		super(sAbsCacheDir);
	}

	public Icon GetIcon16(boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sAbsPath)
	{
		Icon icoRet = null;

		CRhinoFileInfoCacheItem rItem = GetMappedItem(bIsLocal, bIsDrive, bIsDir, sAbsPath);
		if (rItem != null)
		{
			icoRet = rItem.GetIcon16();
		}

		return icoRet;
	}

	public Icon GetIcon32(boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sAbsPath)
	{
		Icon icoRet = null;

		CRhinoFileInfoCacheItem rItem = GetMappedItem(bIsLocal, bIsDrive, bIsDir, sAbsPath);
		if (rItem != null)
		{
			icoRet = rItem.GetIcon32();
		}

		return icoRet;
	}

	/**
	 * Gets the type of the cached item mapped to sAbsPath,
	 *  if one exists, o.w. returns the empty string ("").
	 */
	public String GetType(boolean bIsLocal, boolean bIsDrive, boolean bIsDir, String sAbsPath)
	{
		String sType = "";
		CRhinoFileInfoCacheItem rItem = GetMappedItem(bIsLocal, bIsDrive, bIsDir, sAbsPath);
		if (rItem != null)
		{
			sType = rItem.GetType();
		}

		return sType;
	}
}
