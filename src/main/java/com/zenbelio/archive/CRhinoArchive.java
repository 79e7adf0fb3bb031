package com.zenbelio.archive;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * Key/value settings store backed by a Properties file at an absolute path; every successful set
 * or remove writes the whole file again through Save.
 */
public class CRhinoArchive extends Properties implements IArchive {
	
	protected static final boolean DEBUG = CAttr.DEBUG;
	
	/************************************************************
	 * CONSTANTS
	 ************************************************************/
	protected static final String DELIMITER_KEY_VALUE_PAIR = "=";
	protected static final String DELIMITER_COLOR = ",";   // R, G, B.
	protected static final String DELIMITER_DIMENSION = ","; // Width,Height
	protected static final String DELIMITER_POINT = ",";    // x,y
	protected static final String DELIMITER_ARRAYS = ",";
	
	/************************************************************/
	/************************************************************
	 * The field is private to make sure it's accessed properly.
	 ************************************************************/
	private String m_sAbsFile;
	/************************************************************/
	
	/**
	 * Create a Properties without a file.
	 */
	protected CRhinoArchive() {
		// Loading with a null path does nothing, so this instance starts empty and has no backing
		// file.
		_CRhinoArchive(null);
	}
	
	/**
	 * Create a Properties which will load and save to the file. 
	 * 
	 * @param sAbsFileName The filename to save/load the properties to/from.
	 */
	public CRhinoArchive(String sAbsFileName) {
		_CRhinoArchive(sAbsFileName);
	}
	
	/**
	 * Create a Properties as a copy of another archive.
	 * @param rCopyFrom
	 */
	public CRhinoArchive(CRhinoArchive rCopyFrom) {
		
		if(rCopyFrom != null) {
			// Copy fields.
			m_sAbsFile = rCopyFrom.m_sAbsFile;
		} // end: rCopyFrom....
		// Only String keys and values are copied; called with null, this leaves the new archive
		// empty and the path null.
		CopyMap(rCopyFrom, this);
	} // end: CRhinoArchive(CRhinoArchive)
	
	private void _CRhinoArchive(String sAbsFileName) {
		
		m_sAbsFile = sAbsFileName;
		
		Load();
	} // end: _CRhinoArchive()
	
	/**
	 * Copy elements of rFrom to rTo.
	 * 
	 * @param rFrom
	 * @param rTo
	 */
	protected void CopyMap(Properties rFrom, Properties rTo) {
		
		if(rFrom != null && rTo != null) {
			Set rKeySet = rFrom.keySet();
			
			Iterator itr = rKeySet.iterator();
			while(itr.hasNext()) {
				Object objKey = itr.next();
				if(objKey != null) {
					
					Object objVal = rFrom.get(objKey);
					if(objKey instanceof String && objVal instanceof String) {
						rTo.setProperty(
								new String((String)objKey), 
								new String((String)objVal));
					}
				}
			}
		} // end: rFrom != null...
	} // end: CopyMap(Properties, Properties)
	
	protected String GetFilePath() {
		return m_sAbsFile;
	}
	
	/**
	 * Set the file path of the archive.  Returns true if the path
	 * changed.
	 * 
	 * @param sAbsFile
	 * 
	 */
	public boolean SetFilePath(String sAbsFile) {
		
		boolean bChanged = false;
		
		if(sAbsFile != null && !sAbsFile.isEmpty()) {
			
			// A path is only replaced when one was already set, so an archive built without a file
			// can never get one this way and always returns false.
			if(m_sAbsFile != null && !sAbsFile.equals(m_sAbsFile)) {
				m_sAbsFile = sAbsFile;
				
				bChanged = true;
			} // end: if m_sAbsFile != null....
		} // end: if sAbsFile != null...
		
		return bChanged;
	} // end: SetFilePath(String)
	
	/**
	 * Load the properties file if it exists.
	 * 
	 * @return true.
	 */
	protected boolean Load() {
		
		// Always true; open, read and close failures are only printed in debug mode, so callers
		// can't tell a missing or bad file from a good load.
		boolean bLoaded = true;
		FileInputStream fInputStream;
		
		if(GetFilePath() != null) {
			
			String sFilePath = GetFilePath().trim();
			
			if(!sFilePath.isEmpty()) {
				
				File fFile = new File(sFilePath);
				
				if(fFile.exists()) {
					fInputStream = null;
					try {
						fInputStream = new FileInputStream(fFile);
					} catch (FileNotFoundException ioe) {
						if(DEBUG) { ioe.printStackTrace(); }
					} // end: try->catch.
					
					if(fInputStream != null) {
						try {
							// load adds to the existing entries rather than clearing them, so keys
							// already in memory stay unless the file overrides them.
							load(fInputStream);
						} catch (IOException ioe) {
							if(DEBUG) { ioe.printStackTrace(); }
						} // end: try->catch
						
						try {
							fInputStream.close();
						} catch (IOException ioe) {
							if(DEBUG) { ioe.printStackTrace(); }
						} // end: try->catch
					} // end: fInputStream....
				} // end: if fFile.exists()...
			} else {
				if(DEBUG) {
					CDebugLog.ASSERT(
							CRhinoArchive.class.getName(), CDebugLog.GetLineNumber(), 
					"Programming error, sFilePath is empty\tCRhinoProperties.Load\tFailed to load the UserProperties file.");
				} // end: if(DEBUG)...
			} // end: if(!sFilePath.isEmpty)...
		} // end: if(GetFilePath() != null)...
		
		return bLoaded;
	} // end: Load()
	
	/**
	 * Save the properties to the file.
	 * 
	 * @return False if the output file could not be opened.
	 */
	protected boolean Save() {
		
		boolean bSaved = true;
		FileOutputStream fOutputStream;
		
		if(GetFilePath() != null) {
			
			String sFilePath = GetFilePath().trim();
			
			if(!sFilePath.isEmpty()) {
				
				File fFile = new File(sFilePath);
				// A missing file and its parent directories are created before writing; if that
				// fails, the exists check below skips the write and still reports true.
				if(!fFile.exists()) {
					CreateFile();
				} // end: if(!fFile.exists())
				
				if(fFile.exists()) {
					// Create the output stream.
					fOutputStream = null;
					try {
						// Opening the stream truncates the file, so a failure inside store can
						// leave it empty or partial while the method still returns true.
						fOutputStream = new FileOutputStream(fFile);
					} catch (FileNotFoundException fnfe) {
						bSaved = false;
						
						if(DEBUG) {
							System.out.println(
									"EXCEPTION:  CRhinoProperties.Save failed to create the user properties file.");
							fnfe.printStackTrace();
						} // end: if(DEBUG)
					} // end: try->catch(FileNotFoundException)
					
					if(fOutputStream != null) {
						try {
							String sDesc = "--- Property File ---";
							// The header comment names the running application when one is
							// registered, otherwise a generic title.
							if(CRhinoApp.GET_RHINO_APP() != null) {
								sDesc = String.format("--- %s Property File ---", 
										CRhinoApp.GET_RHINO_APP().GetAppName());
							}
							store(fOutputStream, sDesc);
						} catch (IOException ioe) {
							if(DEBUG) {
								ioe.printStackTrace();
							}
						} // end: try->catch (IOException)
						
						try {
							fOutputStream.close();
						} catch (IOException ioe) {
							if(DEBUG) {
								ioe.printStackTrace();
							} // end: DEBUG
						} // end: try->catch (IOException) 
					} // end: if(fOutputStream != null)...
				} // if(fFile.exists())...
			} else {
				if(DEBUG) {
					System.out.println("ASSERT:  Programming error, sFilePath is empty" 
							+ "\tCRhinoProperties.Save\tFailed to save the UserProperties file.");
				}
			} // end: if(!sFilePath.isEmpty)...
		} else {
			if(DEBUG) {
				System.out.println("ASSERT:  Programming error, GetFilePath() = null" 
						+ "\tCRhinoProperties.Save\tFailed to save the UserProperties file.");
			}
		}
		
		return bSaved;
	} // end: Save()
	
	/**
	 * Returns the created file, or null when the directory or file could not be made; Save checks
	 * the path itself rather than this result.
	 */
	private File CreateFile() {
		
		File fFile = null;
		
		/**
		 * Make sure the directory exists.
		 */
		String sAbsDir = CString.GetFilePath(GetFilePath(), false);
		// Full directory path.
		File fDir = new File(sAbsDir);
		
		if(!fDir.exists()) {
			fDir.mkdirs();
		} // end: if(!fDir.exists())...
		
		if(fDir.exists()) {
			// Create a file.
			fFile = new File(GetFilePath());
			try {
				fFile.createNewFile();
			} catch (IOException ioe) {
				if(DEBUG) {
					System.out.println("EXCEPTION:  Could not create new file.");
					ioe.printStackTrace();
				}
			} // end: try->catch(IOException)
		} // end: if(fDir.exists())
		
		return (fFile != null && fFile.exists()) ? fFile :
				null;
	} // end: CreateFile()
	
	/**
	 * This function will delete it from the HDD.  THere's no going back.
	 * @return True if the file was deleted or did not exist.
	 */
	public boolean DeleteFile() {
		
		boolean bDeleted = true;
		// GetFilePath must be non-null here, or the File constructor throws.
		File fFile = new File(GetFilePath());
		
		if(fFile != null && fFile.exists()) {
			// Delete the file.
			try {
				bDeleted = fFile.delete();
			} catch(Exception e) {
				if(DEBUG) {
					System.out.println("EXCEPTION:  Could not delete file.");
					e.printStackTrace();
				} // end: if(DEBUG)...
				
				// Delete the next time we close the program.
				fFile.deleteOnExit();
				
				bDeleted = false;
			} // end: try->catch(Exception)
		} // end: if(fFile... fFile.exists)...
		
		return bDeleted;
	} // end: DeleteFile()
	
	/**
	 * Prints the properties and their current values.
	 * @return
	 */
	@Override
	public synchronized String toString() {
		return toString(true);
	} // end: toString()
	
	/**
	 * With bDumpMap false only the header and file path are listed; each entry prints as "key,
	 * value" on its own line.
	 */
	protected String toString(boolean bDumpMap) {
		
		// Used to hold results so the StringBuilder can be set to null!
		String sRet;
		StringBuilder sbRet = new StringBuilder("CRhinoProperties\r\n");
		Set aKeySet;
		Iterator itr;
		String sKey;
		String sValue;
		Object objKey;
		
		if(GetFilePath() != null) {
			sbRet.append(String.format("File: %s\r\n",GetFilePath()));
		}
		
		if(bDumpMap) {
			aKeySet = keySet();
			if(aKeySet != null) {
				itr = aKeySet.iterator();
				while(itr.hasNext()) {
					objKey = itr.next();
					if(objKey != null && objKey instanceof String) {
						// Convert to string.
						sKey = (String)objKey;
						sValue = getProperty(sKey);
						sbRet.append(String.format(
								"%s, %s\r\n", sKey, sValue));
					} // end: if(objKey != null)...
				} // end: while(itr.hasNext())...
			} // end: if(aKeySet != null)...
		} // end: if(bDumpMap)...
		
		sRet = sbRet.toString();
		// Null out the builder.
		sbRet = null;
		
		return sRet;
	} // end: toString(boolean)
	
	/**
	 * Get the value or return a default.
	 * 
	 * @param sKey The key
	 * @param sDefault default val
	 * @return The value.
	 */
	@Override
	public String GetValue(String sKey, String sDefault) {
		
		String sVal = null;
		
		if(sKey != null && !sKey.isEmpty()) {
			sVal = getProperty(sKey);
		} else {
			if(DEBUG) {
				CDebugLog.ASSERT(CRhinoArchive.class.getName(), 
						CDebugLog.GetLineNumber(),
						"sKey cannot be null when trying to load an attr from the archive!");
			} // end: if(DEBUG)..
		} // end: key == null
		
		// Did we pull something out of the properties?
		if(sVal == null || sVal.isEmpty()) {
			// Use the default.
			sVal = sDefault;
		}
		
		return sVal;
	} // end: GetValue(String, String)
	
	@Override
	public Boolean GetValueBool(String sKey, boolean bDefault) {
		
		Boolean bVal = null;
		
		// The default passes through its text form, so a stored key and the default are parsed the
		// same way.
		String sVal = GetValue(sKey, Boolean.toString(bDefault));
		
		if(sVal != null) {
			// parseBoolean is true only for "true" ignoring case; any other stored text reads as
			// false, never null.
			Boolean bTemp = Boolean.parseBoolean(sVal);
			
			if(bTemp != null) {
				bVal = bTemp;
			} // end: if(bTemp != null)
		} // end: if(sVal != null)
		
		return bVal;
	} // end: GetValueBool(String, boolean)
	
	@Override
	public Double GetValueDouble(String sKey, double dDefault) {
		
		Double dVal = null;
		
		String sVal = GetValue(sKey, Double.toString(dDefault));
		
		if(sVal != null) {
			// Unlike the color, dimension and point readers, a malformed stored number is not
			// caught and NumberFormatException reaches the caller.
			Double dTemp = Double.parseDouble(sVal);
			
			if(dTemp != null) {
				dVal = dTemp;
			} // end: if(dTemp != null)
		} // end: if(sVal != null)
		
		return dVal;
	} // end: GetValueDouble(String, double)
	
	@Override
	public Integer GetValueInt(String sKey, int nDefault) {
		
		Integer nVal = null;
		
		String sVal = GetValue(sKey, Integer.toString(nDefault));
		
		if(sVal != null) {
			Integer nTemp = Integer.parseInt(sVal);
			
			if(nTemp != null) {
				nVal = nTemp;
			} // end: if(nTemp != null)
		} // end: if(sVal != null)
		
		return nVal;
	} // end: GetValueInt(String, int)
	
	/**
	 * Remember that the default vals for the color, are also parsed...so 
	 * don't forget to set them, if you need them.
	 */
	@Override
	public Color GetValueColor(String sKey, Color clrDefault) {
		
		Color clrVal = null;
		
		// Let's check the property first, it might exist.
		String sVal = GetValue(sKey, Format(clrDefault));
		
		if(sVal != null) {
			// 3 parts.
			String [] asTemp = sVal.split(DELIMITER_COLOR);
			// Make sure we have all of the necessary pieces to the color.
			if(asTemp != null && asTemp.length == 3) {
				
				try {
					int nRed = Integer.parseInt(asTemp[0]);
					int nGreen = Integer.parseInt(asTemp[1]);
					int nBlue = Integer.parseInt(asTemp[2]);
					
					// Components outside 0..255 make the Color constructor throw
					// IllegalArgumentException, which is not caught here.
					clrVal = new Color(nRed, nGreen, nBlue);
				} catch(NumberFormatException nfe) {
					clrVal = null;
					
					if(DEBUG) {
						nfe.printStackTrace();
					} // end: if(DEBUG)...
				} // end: try->catch
			} // end: asTemp != null...
		} // end: if(sVal != null)
		
		return clrVal;
	} // end: GetValueColor(String, Color)
	
	@Override
	public Dimension GetValueDimension(String sKey, Dimension dimDefault) {
		
		Dimension dimVal = null;
		
		// Let's check the property first, it might exist.
		String sVal = GetValue(sKey, Format(dimDefault));
		
		if(sVal != null) {
			// parts.
			String [] asTemp = sVal.split(DELIMITER_DIMENSION);
			// Make sure we have all of the necessary pieces to the dimension.
			if(asTemp != null && asTemp.length == 2) {
				
				try {
					int nWidth = Integer.parseInt(asTemp[0]);
					int nHeight = Integer.parseInt(asTemp[1]);
					
					dimVal = new Dimension(nWidth, nHeight);
				} catch(NumberFormatException nfe) {
					dimVal = null;
					
					if(DEBUG) {
						nfe.printStackTrace();
					} // end: if(DEBUG)...
				} // end: try->catch
			} // end: asTemp != null...
		} // end: if(sVal != null)
		
		return dimVal;
	} // end: GetValueDimension(String, Dimension)
	
	@Override
	public Point GetValuePoint(String sKey, Point ptDefault) {
		
		Point ptVal = null;
		
		// Let's check the property first, it might exist.
		String sVal = GetValue(sKey, Format(ptDefault));
		
		if(sVal != null) {
			// parts.
			String [] asTemp = sVal.split(DELIMITER_POINT);
			// Make sure we have all of the necessary pieces to the point.
			if(asTemp != null && asTemp.length == 2) {
				
				try {
					int nX = Integer.parseInt(asTemp[0]);
					int nY = Integer.parseInt(asTemp[1]);
					
					ptVal = new Point(nX, nY);
				} catch(NumberFormatException nfe) {
					ptVal = null;
					
					if(DEBUG) {
						nfe.printStackTrace();
					} // end: if(DEBUG)...
				} // end: try->catch
			} // end: asTemp != null...
		} // end: if(sVal != null)
		
		return ptVal;
	} // end: GetValuePoint(String, Point)
	
	/**
	 * Get multiple ints from an array.
	 * 
	 * @param sKey The key/property.
	 * 
	 * @param anDefaults Defaults if a property is not present.
	 * 
	 * @return The ints as an array.
	 * 
	 */
	@Override
	public int[] GetValueInts(String sKey, int[] anDefaults) {
		
		int [] anVals = null;
		
		// Let's check the property first, it might exist.
		String sVal = GetValue(sKey, Format(anDefaults));
		
		if(sVal != null) {
			String [] asTemp = sVal.split(DELIMITER_ARRAYS);
			// Make sure we have all of the necessary pieces.
			if(asTemp != null) {
				
				// A null default with no stored value splits "" into one empty part, giving an
				// array of one 0 rather than null.
				anVals = new int [asTemp.length];
				
				for(int nIdx = 0; nIdx < asTemp.length; nIdx++) {
					
					try {
						
						// An unparseable part leaves 0 in its slot, so "1,x,3" reads as {1,0,3}.
						anVals[nIdx] = Integer.parseInt(asTemp[nIdx]);
					} catch(NumberFormatException nfe) {
						if(DEBUG) {
							nfe.printStackTrace();
						} // end: if(DEBUG)...
					} // end: try->catch
					
				} // end: for(int nIdx = 0...
			} // end: asTemp != null...
		} // end: if(sVal != null)
		
		return anVals;
	} // end: GetValueInts(String, int[])
	
	/**
	 * If the new value is different than the old and/or the old doesn't
	 * exist-set it!  If sNewValue is null, the default will be used.
	 * 
	 * @param sKey
	 * @param sNewValue
	 * @param sDefault
	 * @return
	 */
	@Override
	public boolean SetValue(String sKey, String sNewValue, String sDefault) {

		boolean bDirty = false;

		if(sKey != null && !sKey.isEmpty()) {
			if(sNewValue != null && !sNewValue.isEmpty()) {
				
				// Make sure we're supposed to update.
				boolean bUpdate = true;
				
				// What is the current value?
				String sCurVal = GetValue(sKey, sDefault);
				
				if(sCurVal != null && !sCurVal.isEmpty()) {
					
					if(sCurVal.equals(sNewValue)) {
						bUpdate = false;
					} // end: if equals...
				} // end: if not null....
				
				if(bUpdate) {
					
					bDirty = true;
					
					// Set the value
					setProperty(sKey, sNewValue);
					// Every change writes the file at once; many consecutive sets mean many full
					// rewrites.
					Save();
				} // end: if bUpdate...

			} else {
				
				// Use the default value!
				if(sDefault != null) {
					// An empty or null new value stores the default and saves, but still reports
					// false.
					setProperty(sKey, sDefault);
					Save();
				} else {
					if(DEBUG) {
						CDebugLog.ASSERT(CRhinoArchive.class.getName(), 
								CDebugLog.GetLineNumber(),
								"Programming error, sDefault = null");
					} // end: if DEBUG
				} // end: if... sDefault...
			} // end: if... sNewValue...
		} else {
			if(DEBUG) {
				CDebugLog.ASSERT(CRhinoArchive.class.getName(), 
						CDebugLog.GetLineNumber(),
						"Programming error, sKey = null");
			} // end: if(DEBUG)....
		} // end: if... sKey...
		
		return bDirty;
	} // end: SetValue(String, String, String)
	
	@Override
	public boolean SetValue(String sKey, boolean bNewValue, boolean bDefault) {

		boolean bDirty = false;

		Boolean bCurVal = GetValueBool(sKey, bDefault);

		if(bCurVal != null) {

			if(bCurVal.booleanValue() != bNewValue) {

				bDirty = true;
				// Delegates to the string setter so save and default handling stay in one place;
				// the result here reflects only the typed comparison.
				SetValue(sKey, Boolean.toString(bNewValue), Boolean.toString(bDefault));
			} // end: if... bCurval
		} else {
			// No prev boolean existed.
			SetValue(sKey, Boolean.toString(bNewValue), Boolean.toString(bDefault));
		} // end: if... bCurval...

		return bDirty;
	} // end: SetValue(String, boolean, boolean)
	
	@Override
	public boolean SetValue(String sKey, int nNewValue, int nDefault) {

		boolean bDirty = false;

		Integer nCurVal = GetValueInt(sKey, nDefault);

		if(nCurVal != null) {

			if(nCurVal.intValue() != nNewValue) {

				bDirty = true;
				SetValue(sKey, Integer.toString(nNewValue), Integer.toString(nDefault));
			} // end: if... nCurVal
		} else {
			// No prev int existed.
			SetValue(sKey, Integer.toString(nNewValue), Integer.toString(nDefault));
		} // end: if... nCurVal...

		return bDirty;
	} // end: SetValue(String, int, int)
	
	@Override
	public boolean SetValue(String sKey, double dNewValue, double dDefault) {

		boolean bDirty = false;

		Double dCurVal = GetValueDouble(sKey, dDefault);

		if(dCurVal != null) {

			if(dCurVal.doubleValue() != dNewValue) {

				bDirty = true;
				SetValue(sKey, Double.toString(dNewValue), Double.toString(dDefault));
			} // end: if... dCurVal
		} else {
			// No prev double existed.
			SetValue(sKey, Double.toString(dNewValue), Double.toString(dDefault));
		} // end: if... dCurVal...

		return bDirty;
	} // end: SetValue(String, double, double)
	
	@Override
	public boolean SetValue(String sKey, Color clrNewValue, Color clrDefault) {
		
		boolean bDirty = false;
		
		if(clrNewValue != null) {
			
			Color clrCurVal = GetValueColor(sKey, clrDefault);
			
			if(clrCurVal != null) {
				
				// Only RGB is compared; alpha is neither stored nor checked.
				if(clrCurVal.getRed() != clrNewValue.getRed()
						|| clrCurVal.getGreen() != clrNewValue.getGreen()
						|| clrCurVal.getBlue() != clrNewValue.getBlue()) {
					
					bDirty = true;
					SetValue(sKey, Format(clrNewValue), 
							Format(clrDefault));
				} // end: if... clrCurVal != clrNewValue...
			} else {
				// Cur color didn't exist...set it!
				SetValue(sKey, Format(clrNewValue), 
						Format(clrDefault));
			} // end: if.... clrCurVal != null...
		} else {
			// New value was empty...use the default.
			if(clrDefault != null) {
				
				// A null new value makes the string setter store the formatted default.
				SetValue(sKey, null, Format(clrDefault));
			} else {
				if(DEBUG) {
					System.out.println("ASSERT:  Programming error, clrDefault = null" +
							"\r\nCRhinoProperties.SetValue(Color)");
				} // end: if debug...
			} // end:... clrDefault != null...
		} // end: clrNewValue != null
		
		return bDirty;
	} // end: SetValue(String, Color, color)
	
	@Override
	public boolean SetValue(String sKey, Dimension dimNewValue, Dimension dimDefault) {
		
		boolean bDirty = false;
		
		if(dimNewValue != null) {
			
			Dimension dimCurVal = GetValueDimension(sKey, dimDefault);
			
			if(dimCurVal != null) {
				
				if(dimCurVal.getWidth() != dimNewValue.getWidth()
						|| dimCurVal.getHeight() != dimNewValue.getHeight()) {
					
					bDirty = true;
					SetValue(sKey, Format(dimNewValue), 
							Format(dimDefault));
				} // end: if... dimCurVal != dimNewValue...
			} else {
				// Cur dimension didn't exist...set it!
				SetValue(sKey, Format(dimNewValue), 
						Format(dimDefault));
			} // end: if.... dimCurVal != null...
		} else {
			// New value was empty...use the default.
			if(dimDefault != null) {
				
				SetValue(sKey, null, Format(dimDefault));
			} else {
				if(DEBUG) {
					System.out.println("ASSERT:  Programming error, clrDefault = null" +
							"\r\nCRhinoProperties.SetValue(Color)");
				} // end: if debug...
			} // end:... dimDefault != null...
		} // end: dimNewValue != null
		
		return bDirty;
	} // end: SetValue(String, Dimension, Dimension)
	
	@Override
	public boolean SetValue(String sKey, Point ptNewValue, Point ptDefault) {
		
		boolean bDirty = false;
		
		if(ptNewValue != null) {
			
			Point ptCurVal = GetValuePoint(sKey, ptDefault);
			
			if(ptCurVal != null) {
				
				if(ptCurVal.getX() != ptNewValue.getX()
						|| ptCurVal.getY() != ptNewValue.getY()) {
					
					bDirty = true;
					SetValue(sKey, Format(ptNewValue), 
							Format(ptDefault));
				} // end: if... ptCurVal != ptNewValue...
			} else {
				// Cur point didn't exist...set it!
				SetValue(sKey, Format(ptNewValue), 
						Format(ptDefault));
			} // end: if.... ptCurVal != null...
		} else {
			// New value was empty...use the default.
			if(ptDefault != null) {
				
				SetValue(sKey, null, Format(ptDefault));
			} else {
				if(DEBUG) {
					System.out.println("ASSERT:  Programming error, clrDefault = null" +
							"\r\nCRhinoProperties.SetValue(Color)");
				} // end: if debug...
			} // end:... ptDefault != null...
		} // end: ptNewValue != null
		
		return bDirty;
	} // end: SetValue(String, Point, Point)
	
	/**
	 * Set multiple ints.
	 * 
	 * @param sKey The key.
	 * @param anNewValues The new values to add to the properties.
	 * @param anDefaults Defaults, if new values are "null".
	 */
	@Override
	public boolean SetValue(String sKey, int[] anNewValues, 
			int[] anDefaults) {
		
		boolean bDirty = false;
		
		if(anNewValues != null) {
			
			// Always marked dirty without comparing against the stored value.
			bDirty = true;
			SetValue(sKey, Format(anNewValues), 
					Format(anDefaults));
		} else {
			// New value was empty...use the default.
			if(anDefaults != null) {
				
				SetValue(sKey, null, Format(anDefaults));
			} else {
				if(DEBUG) {
					System.out.println("ASSERT:  Programming error, clrDefault = null" +
							"\r\nCRhinoProperties.SetValue(Color)");
				} // end: if debug...
			} // end:... anDefaults != null...
		} // end: anNewValues != null
		
		return bDirty;
	
	} // end: SetValue(String, int[], int[])
	
	/**
	 * Format the color.
	 * 
	 * @param clr
	 * @return r,g,b
	 */
	protected String Format(Color clr) {
		
		String sRet = "";
		
		if(clr != null) {
			
			try {
				sRet = String.format("%d%s%d%s%d", 
						clr.getRed(),
						DELIMITER_COLOR,
						clr.getGreen(),
						DELIMITER_COLOR,
						clr.getBlue());
			} catch(IllegalFormatException ife) {
				if(DEBUG) {
					ife.printStackTrace();
				} // end: if(DEBUG)...
			} // end: try->catch
			
		} // end: clr != null...
		
		return sRet;
	} // end: Format(Color)
	
	/**
	 * Format the dimension.
	 * 
	 * @param dim
	 * @return w,h
	 */
	protected String Format(Dimension dim) {
		
		String sRet = "";
		
		if(dim != null) {
			
			try {
				sRet = String.format("%d%s%d",
						dim.width,
						DELIMITER_DIMENSION,
						dim.height);
			} catch(IllegalFormatException ife) {
				if(DEBUG) {
					ife.printStackTrace();
				} // end: if(DEBUG)...
			} // end: try->catch
			
		} // end: dim != null...
		
		return sRet;
	} // end: Format(Dimension)
	
	/**
	 * Format the point.
	 * 
	 * @param pt
	 * @return x,y
	 */
	protected String Format(Point pt) {
		
		String sRet = "";
		
		if(pt != null) {
			
			try {
				sRet = String.format("%d%s%d",
						pt.x,
						DELIMITER_POINT,
						pt.y);
			} catch(IllegalFormatException ife) {
				if(DEBUG) {
					ife.printStackTrace();
				} // end: if(DEBUG)...
			} // end: try->catch
			
		} // end: pt != null...
		
		return sRet;
	} // end: Format(Point)
	
	/**
	 * Format of item1,item2,...,itemN
	 * 
	 * @param anItems
	 * @return The formatted items.
	 */
	protected String Format(int [] anItems) {
		
		// Example: {3,5,7} becomes "3,5,7"; an empty or null array becomes "".
		StringBuilder sRet = new StringBuilder();
		
		if(anItems != null) {
			
			for(int nIdx = 0; nIdx < anItems.length; nIdx++) {
				
				// Add the item.
				sRet.append(anItems[nIdx]);
				// Add the delimiter.
				if(nIdx + 1 < anItems.length) {
					sRet.append(DELIMITER_ARRAYS);
				} // end: if... nIdx+1 < anItems...
			} // end: for... nIdx...
		} // end: if... anItems != null...
		
		return sRet.toString();
		
	} // end: Format(int [])
	
	@Override
	public boolean RemoveKey(String sKey) {
		
		boolean bRemoved = false;
		
		if(sKey != null && !sKey.isEmpty()) {
			// Removal is in-memory first; the file is rewritten only when the key actually
			// existed.
			Object objRemoved = remove(sKey);
			if(objRemoved != null) {
				bRemoved = true;
				
				// Save the new removal.
				Save();
			} // end: if removed != null..
		} // end: if... sKey != null...
		
		return bRemoved;
	} // end: RemoveKey(String)
	
	@Override
	public Date GetValueDate(String sKey, Date dtDefault) {
		
		Date dtVal = null;
		
		// Without a default no lookup is done and null is returned even if the key is stored.
		if(dtDefault != null) {
			
			// Get the value as a long, using the default's time.
			Long lVal = GetValueLong(sKey, dtDefault.getTime());
			
			if(lVal != null) {
				dtVal = new Date(lVal.longValue());
			} // end: if... lVal != null...
		} // end: if... dtDefault != null...

		return dtVal;
	} // end: GetValueDate(String, Date)
	
	@Override
	public Long GetValueLong(String sKey, long lDefault) {

		Long lVal = null;

		String sVal = GetValue(sKey, Long.toString(lDefault));

		if(sVal != null) {
			Long lTemp = Long.parseLong(sVal);

			if(lTemp != null) {
				lVal = lTemp;
			} // end: if... lTemp != null...
		} // end: if.... sVal != null...

		return lVal;
	} // end: GetValueLong(String, long)
	
	@Override
	public boolean SetValue(String sKey, long lNewValue, long lDefault) {

		boolean bDirty = false;

		Long lCurVal = GetValueLong(sKey, lDefault);

		if(lCurVal != null) {

			if(lCurVal.longValue() != lNewValue) {

				bDirty = true;
				SetValue(sKey, Long.toString(lNewValue), Long.toString(lDefault));
			} // end: if... lCurVal
		} else {
			// No prev long existed.
			SetValue(sKey, Long.toString(lNewValue), Long.toString(lDefault));
		} // end: if... lCurVal...

		return bDirty;
	} // end: SetValue(String, long, long)
	
	@Override
	public boolean SetValue(String sKey, Date dtNewValue, Date dtDefault) {
		
		boolean bDirty = false;
		
		// Both values must be non-null; otherwise nothing is stored and false is returned.
		if(dtNewValue != null && dtDefault != null) {
			
			// Call the setvalue for longs.
			bDirty = SetValue(sKey, dtNewValue.getTime(), dtDefault.getTime());
		} // end: if... dtNewVal != null...
		
		return bDirty;
	} // end: SetValue(String, Date, Date)

} // end: class CRhinoArchive
