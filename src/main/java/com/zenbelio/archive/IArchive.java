package com.zenbelio.archive;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;

/**
 * Typed read/write access to a keyed settings store; each getter falls back to its default when
 * the key is missing.
 */
public interface IArchive {
	
	public String GetValue(String sKey, String sDefault);
	public Boolean GetValueBool(String sKey, boolean bDefault);
	public Double GetValueDouble(String sKey, double dDefault);
	public Integer GetValueInt(String sKey, int nDefault);
	public Long GetValueLong(String sKey, long lDefault);
	public Color GetValueColor(String sKey, Color clrDefault);
	public Dimension GetValueDimension(String sKey, Dimension dimDefault);
	public Point GetValuePoint(String sKey, Point ptDefault);
	public Date GetValueDate(String sKey, Date dtDefault);
	// Can contain more than 1 int.
	public int[] GetValueInts(String sKey, int [] anDefaults);
	
	// Set Values: return true if the attr changed.
	public boolean SetValue(String sKey, String sNewValue, String sDefault);
	/**
	 * Typed setters compare against the current value read with the given default before writing.
	 */
	public boolean SetValue(String sKey, boolean bNewValue, boolean bDefault);
	public boolean SetValue(String sKey, int nNewValue, int nDefault);
	public boolean SetValue(String sKey, long lNewValue, long lDefault);
	public boolean SetValue(String sKey, double dNewValue, double dDefault);
	public boolean SetValue(String sKey, Color clrNewValue, Color clrDefault);
	public boolean SetValue(String sKey, Dimension dimNewValue, Dimension dimDefault);
	public boolean SetValue(String sKey, Point ptNewValue, Point ptDefault);
	public boolean SetValue(String sKey, Date dtNewValue, Date dtDefault);
	// Can be more than 1.
	public boolean SetValue(String sKey, int [] anNewValues, int [] anDefaults);
	
	/**
	 * Delete this key.
	 * @param sKey
	 * @return True if the key was removed from the archive.
	 */
	public boolean RemoveKey(String sKey);

}
