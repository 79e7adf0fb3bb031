package com.zenbelio.base.gui;

import com.zenbelio.archive.IArchive;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * Simple class for archiving small amounts of data in Key/Value format
 *
 */

public class CRhinoProperties  extends java.util.Properties implements IArchive {
   // Constants ****************************************************************

   /** Debug mode */
   protected static final boolean DEBUG = CMainFrame.DEBUG;

   /** Used to delimit the key and value in name-value pairs */
   protected static final String DELIMITER_KEY_VALUE_PAIR = "=";

   /** Used to delimit the RGB component values in the string-based color object */
   protected static final String DELIMITER_COLOR = ",";

   /** Used to delimit the Width,Height values in the string-based Dimension object */
   protected static final String DELIMITER_DIMENSION = ",";

   /** Used to delimit the X,Y values in the string-based Point object */
   protected static final String DELIMITER_POINT = ",";

   /** Used to delimit the values in the string-based array of ints. */
   protected static final String DELIMITER_ARRAYS = ",";


   // Variables ****************************************************************

  /**  Absolute path to the properties file. */
  private String m_sAbsFile;

   // Methods - Constructs *****************************************************

  /**
   * Constructor
   */
  public CRhinoProperties(String sAbsFileName)
  {
     super();
     InitVars(sAbsFileName);
  }

  public CRhinoProperties(
     CRhinoProperties rCopyFrom)
  {
     super();
     // The copy starts from the same file path but does not reload that file. Its contents come
     // only from the source map.
     if(rCopyFrom != null)
      m_sAbsFile = rCopyFrom.m_sAbsFile;
     // CopyMap ignores a null source, so copying from null gives an empty set with a null path.
     CopyMap(rCopyFrom, this);
  }

  /**
   * Prepare for use
   */
  private void InitVars(String sAbsFileName)
  {
     m_sAbsFile = sAbsFileName;
     // A missing file is not an error here. The object simply starts empty.
     Load();
  }


   // Methods ******************************************************************

  protected void CopyMap(Properties rFrom, Properties rTo)
  {
     // Only entries whose key and value are both Strings are copied. Anything else put into the
     // source map is skipped.
     if(rFrom != null && rTo != null)
     {
        // Create a set of keys
        Set rKeySet = rFrom.keySet();

        // Create an iterator
        Iterator itr = rKeySet.iterator();

        // Cycle through the keys to copy them into ours
        while(itr.hasNext())
        {
           // Get the current key
           Object objKey = itr.next();

           if(objKey != null)
           {
              // Get the value
              Object objVal = rFrom.get(objKey);

              // If we have strings
              if(objKey instanceof String && objVal instanceof String)
              {
                 // Update ours
                 rTo.setProperty(
                    new String((String)objKey), new String((String)objVal));
              }
           }
        }
     }
  }

  /**
   * Get the full file path for the properties file
   * @return String containing the full path.
   */
  protected String GetFilePath()
  {
     return m_sAbsFile;
  }

  /**
   * Set the path of the properties file and save the current values to it.
   * @param sAbsFilePath String containing fully qualified path of the properties file.
   */
  public void SetFilePath(String sAbsFilePath)
  {
     m_sAbsFile = sAbsFilePath;
     // Changing the path writes all current entries to the new file at once, creating its
     // directory and file if needed.
     Save();
  }

  /**
   * Load the properties file
   */
  protected boolean Load()
  {
     // This result stays true on every path, including a missing file or a read error.
     boolean bLoaded = true;
     if(GetFilePath() != null)
     {
        String sFilePath = GetFilePath().trim();
        if(!sFilePath.isEmpty())
        {
           File fFile = new File(sFilePath);
           if(fFile.exists())
           {
              FileInputStream fInputStream = null;
              try
              {
                fInputStream = new FileInputStream(fFile);
              }
              catch(FileNotFoundException ioe)
              {
                if(DEBUG) ioe.printStackTrace();
              }

              if(fInputStream != null)
              {
                 try
                 {
                   // load merges into the current entries. Keys present in the file overwrite
                   // existing values, and other keys are kept.
                   load(fInputStream);
                 }
                 catch(IOException ioe)
                 {
                    if(DEBUG) ioe.printStackTrace();
                 }

                 try
                 {
                   // The stream is closed even when load failed.
                   fInputStream.close();
                 }
                 catch(IOException ioe)
                 {
                    if(DEBUG) ioe.printStackTrace();
                 }
              }
           }
        }
        else
        {
           if(DEBUG) System.out.println(
                          "ASSERT:  Programming error, sFilePath is empty"+
                          "\t"+
                          "CRhinoProperties.Load"+
                          "\t"+
                          "Failed to load the UserProperties file.");
        }
     }
     else
     {
        if(DEBUG) System.out.println(
                       "ASSERT:  Programming error, GetFilePath() = null"+
                       "\t"+
                       "CRhinoProperties.Load"+
                       "\t"+
                       "Failed to load the UserProperties file.");
     }

     return bLoaded;
  }

  /**
   * Save the new contents to the properties file
   * @return boolean True on success.
   */
  protected boolean Save()
  {
     boolean bSaved = true;
     if(GetFilePath() != null)
     {
        String sFilePath = GetFilePath().trim();
        if(!sFilePath.isEmpty())
        {
           File fFile = new File(sFilePath);
           if(!fFile.exists())
           {
              // The result of CreateFile is not used. Existence is checked again below instead.
              CreateFile();
           }

           if(fFile.exists())
           {
              FileOutputStream fOutputStream = null;
              try
              {
                // Opening the stream truncates the file, so a failure inside store can leave it
                // partly written.
                fOutputStream = new FileOutputStream(fFile);
              }
              catch(FileNotFoundException fnfe)
              {
                // Only a failure to open the file makes Save return false. Errors from store or
                // close still return true.
                bSaved = false;
                if(DEBUG)
                {
                   System.out.println("EXCEPTION:  CRhinoProperties.Save failed to create the user properties file.");
                   fnfe.printStackTrace();
                }
              }

              if(fOutputStream != null)
              {
                 try
                 {
                   store(fOutputStream, "--- FTP Voyager JV uses this file as the user's properties ---");
                 }
                 catch(IOException ioe)
                 {
                    if(DEBUG) ioe.printStackTrace();
                 }

                 try
                 {
                   fOutputStream.close();
                 }
                 catch(IOException ioe)
                 {
                    if(DEBUG) ioe.printStackTrace();
                 }
              }
           }
        }
        else
        {
           if(DEBUG) System.out.println(
                          "ASSERT:  Programming error, sFilePath is empty"+
                          "\t"+
                          "CRhinoProperties.Save"+
                          "\t"+
                          "Failed to save the UserProperties file.");
        }
     }
     else
     {
        if(DEBUG) System.out.println(
                       "ASSERT:  Programming error, GetFilePath() = null"+
                       "\t"+
                       "CRhinoProperties.Save"+
                       "\t"+
                       "Failed to save the UserProperties file.");
     }
     return bSaved;
  }

  /**
   * Creates the empty file.
   * @return File or null on failure.  Check for null before playing with the file object.
   */
  private File CreateFile()
  {
     File fFile = null;

     // Parent directories are created first, because createNewFile fails when the directory is
     // missing.
     String sAbsDir = CString.GetFilePath(GetFilePath(), false);
     File fDir = new File(sAbsDir);
     if(!fDir.exists())
     {
        fDir.mkdirs();
     }

     if(fDir.exists())
     {
        fFile = new File(GetFilePath());
        try
        {
           fFile.createNewFile();
        }
        catch(IOException ioe)
        {
           if(DEBUG)
           {
              System.out.println("EXCEPTION:  Could not create new file.");
              ioe.printStackTrace();
           }
        }
     }
     // Callers get null unless the file really exists after this attempt.
     return (fFile != null && fFile.exists() ? fFile : null);
  }

  /**
   * Text-based description of the object
   */
  protected String toString(boolean bDumpMap)
  {
     StringBuilder sbRet = new StringBuilder("CRhinoProperties\r\n");

     if(bDumpMap)
     {
        Set aKeySet = keySet();
        if(aKeySet != null)
        {
           Iterator itr = aKeySet.iterator();
           while(itr.hasNext())
           {
              Object objKey = itr.next();
              // Hashtable key order is unspecified, so the dump has no fixed order.
              if(objKey != null && objKey instanceof String)
              {
                 String sKey = (String)objKey;
                 String sValue = getProperty(sKey);
                 sbRet.append(String.format("%s, %s\r\n", sKey, sValue));
              }
           }
        }
     }
     return sbRet.toString();
  }

  /**
   * Get the string value associated with the supplied key.  If the key doesn't
   * exist, the default value is returned.  If no default value is supplied,
   * null is returned.
   * NOTE:  Blank or null substitutes with the default string.
   * @param sKey String for key
   * @param sDefault String for the default value
   * @return String representing the data
   */
  public String GetValue(String sKey, String sDefault)
  {
     String sVal = null;
     sVal = getProperty(sKey);
     // A stored empty string counts as missing and is replaced by the default.
     if(sVal == null || sVal.isEmpty())
      sVal = sDefault;
     return sVal;
  }

  /**
   * Get the boolean value associated with the supplied key.  If the key doesn't
   * exist, the default value is returned.
   * @param sKey String for key
   * @param bDefault boolean for the default value
   * @return Boolean object.
   */
  public Boolean GetValueBool(String sKey, boolean bDefault)
  {
     Boolean bVal = null;
     // parseBoolean yields true only for "true", in any letter case. Any other text, including a
     // mangled value, reads as false.
     String sVal = GetValue(sKey, Boolean.toString(bDefault));
     if(sVal != null)
     {
        Boolean bTemp = Boolean.parseBoolean(sVal);
        if(bTemp != null)
         bVal = bTemp;
     }
     return bVal;
  }

  /**
   * Get the double value associated with the supplied key.  If the key doesn't
   * exist, the default value is returned.
   * @param sKey String for key
   * @param dDefault double for the default value
   * @return Double object.
   */
  public Double GetValueDouble(String sKey, double dDefault)
  {
     Double dVal = null;
     String sVal = GetValue(sKey, Double.toString(dDefault));
     if(sVal != null)
     {
        // A stored value that is not a number throws NumberFormatException out of this method. It
        // is not caught here.
        Double dTemp = Double.parseDouble(sVal);
        if(dTemp != null)
         dVal = dTemp;
     }
     return dVal;
  }

  /**
   * Get the integer value associated with the supplied key.  If the key doesn't
   * exist, the default value is returned.
   * @param sKey String for key
   * @param nDefault int for the default value
   * @return Integer object.
   */
  public Integer GetValueInt(String sKey, int nDefault)
  {
     Integer nVal = null;
     String sVal = GetValue(sKey, Integer.toString(nDefault));
     if(sVal != null)
     {
        // A non-numeric or out-of-range stored value throws NumberFormatException to the caller.
        Integer nTemp = Integer.parseInt(sVal);
        if(nTemp != null)
         nVal = nTemp;
     }
     return nVal;
  }

  /**
   * Get the long value associated with the supplied key.  If the key doesn't
   * exist, the default value is returned.
   * @param sKey String for key
   * @param lDefault long for the default value
   * @return Long object.
   */
  public Long GetValueLong(String sKey, long lDefault)
  {
     Long lVal = null;
     String sVal = GetValue(sKey, Long.toString(lDefault));
     if(sVal != null)
     {
        Long lTemp = Long.parseLong(sVal);
        if(lTemp != null)
         lVal = lTemp;
     }
     return lVal;
  }

  /**
   * Get the Date object associated with the supplied key, stored as its time in
   * milliseconds.  If the key doesn't exist, the default value is returned.
   * @param sKey String for key
   * @param dtDefault Date for the default value
   * @return Date object, or null without a default.
   */
  public Date GetValueDate(String sKey, Date dtDefault)
  {
     Date dtVal = null;
     if(dtDefault != null)
     {
        Long lVal = GetValueLong(sKey, dtDefault.getTime());
        if(lVal != null)
         dtVal = new Date(lVal.longValue());
     }
     return dtVal;
  }

  /**
   * Get the Color object associated with the supplied key.  If the key doesn't
   * exist, the default value is returned.  If the value can't be parsed,
   * null is returned.
   * @param sKey String for the item you want the data for.
   * @param clrDefault Color object to use on a not found value.
   * @return Color object deserialized from the data file.
   */
  public Color GetValueColor(String sKey, Color clrDefault)
  {
     Color clrVal = null;
     // The default is encoded the same way as stored colors. A null default becomes "", which
     // splits into one part and so yields null.
     String sVal = GetValue(sKey, Format(clrDefault));
     if(sVal != null)
     {
        // Only exactly three parts are accepted. For example, "255,0,128" becomes red 255, green
        // 0, blue 128, and any alpha is lost. A component outside 0-255 makes the Color
        // constructor throw.
        String[] asTemp = sVal.split(DELIMITER_COLOR);
        if(asTemp != null && asTemp.length == 3)
        {
           try
           {
              clrVal = new Color(Integer.parseInt(asTemp[0]),
                                 Integer.parseInt(asTemp[1]),
                                 Integer.parseInt(asTemp[2]));
           }
           catch(NumberFormatException nfe)
           {
              clrVal = null;
              if(DEBUG) nfe.printStackTrace();
           }
        }
     }
     return clrVal;
  }

  /**
   * Get the Dimension object associated with the supplied key.  If the key doesn't
   * exist, the default value is returned.  If the value can't be parsed,
   * null is returned.
   * @param sKey String for the item you want the data for.
   * @param dimDefault Dimension object to use on a not found value.
   * @return Dimension object deserialized from the data file.
   */
  public Dimension GetValueDimension(String sKey, Dimension dimDefault)
  {
     Dimension dimVal = null;
     String sVal = GetValue(sKey, Format(dimDefault));
     if(sVal != null)
     {
        String[] asTemp = sVal.split(DELIMITER_DIMENSION);
        // Exactly two parts, width and height, are required. For example, "800,600" becomes
        // 800x600.
        if(asTemp != null && asTemp.length == 2)
        {
           try
           {
              dimVal = new Dimension(Integer.parseInt(asTemp[0]),
                                     Integer.parseInt(asTemp[1]));
           }
           catch(NumberFormatException nfe)
           {
              dimVal = null;
              if(DEBUG) nfe.printStackTrace();
           }
        }
     }
     return dimVal;
  }

  /**
   * Get the Point object associated with the supplied key.  If the key doesn't
   * exist, the default value is returned.  If the value can't be parsed,
   * null is returned.
   * @param sKey String for the item you want the data for.
   * @param ptDefault Point object to use on a not found value.
   * @return Point object deserialized from the data file.
   */
  public Point GetValuePoint(String sKey, Point ptDefault)
  {
     Point ptVal = null;
     String sVal = GetValue(sKey, Format(ptDefault));
     if(sVal != null)
     {
        String[] asTemp = sVal.split(DELIMITER_POINT);
        // Exactly two parts, x and y, are required. For example, "10,20" becomes the point
        // (10,20).
        if(asTemp != null && asTemp.length == 2)
        {
           try
           {
              ptVal = new Point(Integer.parseInt(asTemp[0]),
                                Integer.parseInt(asTemp[1]));
           }
           catch(NumberFormatException nfe)
           {
              ptVal = null;
              if(DEBUG) nfe.printStackTrace();
           }
        }
     }
     return ptVal;
  }

  /**
   * Get the array of int values associated with the supplied key.  If the key doesn't
   * exist, the default value is returned.  Items that can't be parsed are left as 0.
   * @param sKey String for the item you want the data for.
   * @param anDefaults int array to use on a not found value.
   * @return int array deserialized from the data file.
   */
  public int[] GetValueInts(String sKey, int[] anDefaults)
  {
     int[] anVals = null;
     // An empty value splits into a single empty part, giving a one-element array holding 0.
     String sVal = GetValue(sKey, Format(anDefaults));
     if(sVal != null)
     {
        String[] asTemp = sVal.split(DELIMITER_ARRAYS);
        if(asTemp != null)
        {
           anVals = new int[asTemp.length];
           for(int nIdx=0; nIdx < asTemp.length; nIdx++)
           {
              try
              {
                 // Unparseable items stay 0. For example, "1,x,3" becomes {1,0,3}.
                 anVals[nIdx] = Integer.parseInt(asTemp[nIdx]);
              }
              catch(NumberFormatException nfe)
              {
                 if(DEBUG) nfe.printStackTrace();
              }
           }
        }
     }
     return anVals;
  }

  /**
   * Put the string value associated with the supplied key.  If the new value
   * is null or empty, the default value is stored instead.
   * @param sKey String for key
   * @param sNewValue String for the new string.
   * @param sDefault String for the default string.
   * @return boolean True if the contents changed.
   */
  public boolean SetValue(String sKey, String sNewValue, String sDefault)
  {
     boolean bDirty = false;
     if(sNewValue != null && !sNewValue.isEmpty())
     {
        // Assume we need to update the string
        boolean bUpdate = true;

        // Get the current string, substituting default if null or empty
        String sCurVal = GetValue(sKey, sDefault);

        // If the current is not empty or null
        if(sCurVal != null && !sCurVal.isEmpty())
        {
           // If they match
           if(sCurVal.equals(sNewValue))
           {
              bUpdate = false;
           }
        }

        // If we should update
        if(bUpdate)
        {
           bDirty = true;
           setProperty(sKey, sNewValue);
           // Every real change rewrites the whole file immediately.
           Save();
        }
     }
     else
     {
        // If we have a default value
        if(sDefault != null && !sDefault.isEmpty())
        {
           // A null or empty new value stores the default instead. This write also saves but does
           // not count as dirty.
           setProperty(sKey, sDefault);
           Save();
        }
        else
        {
           if(CMainFrame.GetDebugLogger() != null)
           {
              CMainFrame.GetDebugLogger().Info(
                "ASSERT:  Programming error, clrDefault = null");
           }
        }
     }
     return bDirty;
  }

  /**
   * Put the boolean value associated with the supplied key.
   * @param sKey String for key
   * @param bNewValue boolean for the new string.
   * @param bDefault boolean for the default string.
   * @return boolean True if the contents changed.
   */
  public boolean SetValue(String sKey, boolean bNewValue, boolean bDefault)
  {
     boolean bDirty = false;

     // Use default that was supplied or current (and update means that they differ)
     Boolean bCurVal = GetValueBool(sKey, bDefault);

     // If we found a match
     if(bCurVal != null)
     {
        // If the values didn't match
        if(bCurVal != bNewValue)
        {
           // We need to update the stored value(s) with the new value
           bDirty = true;
           // The string overload re-checks the value, but its result is not used. The dirty flag
           // here comes from the comparison above.
           SetValue(sKey, Boolean.toString(bNewValue), Boolean.toString(bDefault));
        }
     }
     else
     {
        // Since it doesn't exist, just add it with the default values
        SetValue(sKey, Boolean.toString(bNewValue), Boolean.toString(bDefault));
     }
     return bDirty;
  }

  /**
   * Put the integer value associated with the supplied key.
   * @param sKey String for key
   * @param nNewValue int for the new string.
   * @param nDefault int for the default string.
   * @return boolean True if the contents changed.
   */
  public boolean SetValue(String sKey, int nNewValue, int nDefault)
  {
     boolean bDirty = false;

     // Use default that was supplied or current (and update means that they differ)
     Integer nCurVal = GetValueInt(sKey, nDefault);

     // If we found a match
     if(nCurVal != null)
     {
        // If the values didn't match
        if(nCurVal != nNewValue)
        {
           // We need to update the stored value(s) with the new value
           bDirty = true;
           SetValue(sKey, Integer.toString(nNewValue), Integer.toString(nDefault));
        }
     }
     else
     {
        // Since it doesn't exist, just add it with the default values
        SetValue(sKey, Integer.toString(nNewValue), Integer.toString(nDefault));
     }
     return bDirty;
  }

  /**
   * Put the long value associated with the supplied key.
   * @param sKey String for key
   * @param lNewValue long for the new string.
   * @param lDefault long for the default string.
   * @return boolean True if the contents changed.
   */
  public boolean SetValue(String sKey, long lNewValue, long lDefault)
  {
     boolean bDirty = false;

     // Use default that was supplied or current (and update means that they differ)
     Long lCurVal = GetValueLong(sKey, lDefault);

     // If we found a match
     if(lCurVal != null)
     {
        // If the values didn't match
        if(lCurVal.longValue() != lNewValue)
        {
           // We need to update the stored value(s) with the new value
           bDirty = true;
           SetValue(sKey, Long.toString(lNewValue), Long.toString(lDefault));
        }
     }
     else
     {
        // Since it doesn't exist, just add it with the default values
        SetValue(sKey, Long.toString(lNewValue), Long.toString(lDefault));
     }
     return bDirty;
  }

  /**
   * Put the Date value associated with the supplied key, stored as its time in
   * milliseconds.
   * @param sKey String for key
   * @param dtNewValue Date for the new value.
   * @param dtDefault Date for the default value.
   * @return boolean True if the contents changed; false when either date is null.
   */
  public boolean SetValue(String sKey, Date dtNewValue, Date dtDefault)
  {
     boolean bDirty = false;
     if(dtNewValue != null && dtDefault != null)
     {
        bDirty = SetValue(sKey, dtNewValue.getTime(), dtDefault.getTime());
     }
     return bDirty;
  }

  /**
   * Put the double value associated with the supplied key.
   * @param sKey String for key
   * @param dNewValue double for the new string.
   * @param dDefault double for the default string.
   * @return boolean True if the contents changed.
   */
  public boolean SetValue(String sKey, double dNewValue, double dDefault)
  {
     boolean bDirty = false;

     // Use default that was supplied or current (and update means that they differ)
     Double dCurVal = GetValueDouble(sKey, dDefault);

     // If we found a match
     if(dCurVal != null)
     {
        // If the values didn't match
        if(dCurVal != dNewValue)
        {
           // We need to update the stored value(s) with the new value
           bDirty = true;
           SetValue(sKey, Double.toString(dNewValue), Double.toString(dDefault));
        }
     }
     else
     {
        // Since it doesn't exist, just add it with the default values
        SetValue(sKey, Double.toString(dNewValue), Double.toString(dDefault));
     }
     return bDirty;
  }

  /**
   * Put the Color object associated with the supplied key.
   * @param sKey String for key
   * @param clrNewValue Color for the needed object
   * @param clrDefault Color for the default object to use if null or missing
   * @return boolean True if the object differed from the stored value.
   */
  public boolean SetValue(String sKey, Color clrNewValue, Color clrDefault)
  {
     boolean bDirty = false;

     // If the new color is a valid object
     if(clrNewValue != null)
     {
        // Use default that was supplied or current (and update means that they differ)
        Color clrCurVal = GetValueColor(sKey, clrDefault);

        // If we found a match
        if(clrCurVal != null)
        {
           // If the values didn't match
           if(clrCurVal.getRed() != clrNewValue.getRed() ||
              clrCurVal.getGreen() != clrNewValue.getGreen() ||
              clrCurVal.getBlue() != clrNewValue.getBlue())
           {
              // We need to update the stored value(s) with the new value
              bDirty = true;
              SetValue(sKey, Format(clrNewValue), Format(clrDefault));
           }
        }
        else
        {
           // Since it doesn't exist, just add it with the default values
           SetValue(sKey, Format(clrNewValue), Format(clrDefault));
        }
     }
     // Else don't have a valid new color so just save the default
     else
     {
        // If we have a default color
        if(clrDefault != null)
        {
           // The cast selects the String overload. A null new value makes it store the default.
           SetValue(sKey, (String)null, Format(clrDefault));
        }
        else if(DEBUG) System.out.println(
                            "ASSERT:  Programming error, clrDefault = null"+
                            "\r\n"+
                            "CRhinoProperties.SetValue(Color)");
     }

     // Flag if we did update.
     return bDirty;
  }


  /**
   * Put the Dimension object associated with the supplied key.
   * @param sKey String for key
   * @param dimNewValue Dimension for the needed object
   * @param dimDefault Dimension for the default object to use if null or missing
   * @return boolean True if the object differed from the stored value.
   */
  public boolean SetValue(String sKey, Dimension dimNewValue, Dimension dimDefault)
  {
     boolean bDirty = false;

     // If the new value is a valid object
     if(dimNewValue != null)
     {
        // Use default that was supplied or current (and update means that they differ)
        Dimension dimCurVal = GetValueDimension(sKey, dimDefault);

        // If we found a match
        if(dimCurVal != null)
        {
           // If the values didn't match
           if(dimCurVal.getWidth() != dimNewValue.getWidth() ||
              dimCurVal.getHeight() != dimNewValue.getHeight())
           {
              // We need to update the stored value(s) with the new value
              bDirty = true;
              SetValue(sKey, Format(dimNewValue), Format(dimDefault));
           }
        }
        else
        {
           // Since it doesn't exist, just add it with the default values
           SetValue(sKey, Format(dimNewValue), Format(dimDefault));
        }
     }
     // Else don't have a valid new value so just save the default
     else
     {
        // If we have a default value
        if(dimDefault != null)
        {
           SetValue(sKey, (String)null, Format(dimDefault));
        }
        else if(DEBUG) System.out.println(
                            "ASSERT:  Programming error, clrDefault = null"+
                            "\r\n"+
                            "CRhinoProperties.SetValue(Color)");
     }

     // Flag if we did update.
     return bDirty;
  }

  /**
   * Put the Point object associated with the supplied key.
   * @param sKey String for key
   * @param ptNewValue Point for the needed object
   * @param ptDefault Point for the default object to use if null or missing
   * @return boolean True if the object differed from the stored value.
   */
  public boolean SetValue(String sKey, Point ptNewValue, Point ptDefault)
  {
     boolean bDirty = false;

     // If the new value is a valid object
     if(ptNewValue != null)
     {
        // Use default that was supplied or current (and update means that they differ)
        Point ptCurVal = GetValuePoint(sKey, ptDefault);

        // If we found a match
        if(ptCurVal != null)
        {
           // If the values didn't match
           if(ptCurVal.getX() != ptNewValue.getX() ||
              ptCurVal.getY() != ptNewValue.getY())
           {
              // We need to update the stored value(s) with the new value
              bDirty = true;
              SetValue(sKey, Format(ptNewValue), Format(ptDefault));
           }
        }
        else
        {
           // Since it doesn't exist, just add it with the default values
           SetValue(sKey, Format(ptNewValue), Format(ptDefault));
        }
     }
     // Else don't have a valid new value so just save the default
     else
     {
        // If we have a default value
        if(ptDefault != null)
        {
           SetValue(sKey, (String)null, Format(ptDefault));
        }
        else if(DEBUG) System.out.println(
                            "ASSERT:  Programming error, clrDefault = null"+
                            "\r\n"+
                            "CRhinoProperties.SetValue(Color)");
     }

     // Flag if we did update.
     return bDirty;
  }

  /**
   * Put the array of ints
   * @param sKey String for key
   * @param anNewValues int[] for the needed array
   * @param anDefaults int[] for the default array to use if null or missing
   * @return boolean True if a new array was supplied.
   */
  public boolean SetValue(String sKey, int[] anNewValues, int[] anDefaults)
  {
     boolean bDirty = false;

     // If the new array is a valid object
     if(anNewValues != null)
     {
        // Arrays are not compared with the stored value, so any non-null array is reported as a
        // change.
        bDirty = true;
        SetValue(sKey, Format(anNewValues), Format(anDefaults));
     }
     // Else don't have a valid new array so just save the default
     else
     {
        // If we have a default array
        if(anDefaults != null)
        {
           SetValue(sKey, (String)null, Format(anDefaults));
        }
        else if(DEBUG) System.out.println(
                            "ASSERT:  Programming error, clrDefault = null"+
                            "\r\n"+
                            "CRhinoProperties.SetValue(Color)");
     }

     // Flag if we did update.
     return bDirty;
  }

  /**
   * Get the string representation of the Color object.
   * @param clr Color to be converted into a string.
   */
  protected String Format(Color clr)
  {
     // Will hold the string
     String sRet = "";

     // If we have a valid color to process
     if(clr != null)
     {
        // Try to create the string from the color's RGB components
        try
        {
           // The result has the form "r,g,b". For example, pure red encodes as "255,0,0".
           sRet = String.format("%d%s%d%s%d",
                    clr.getRed(),    DELIMITER_COLOR,
                    clr.getGreen(),  DELIMITER_COLOR,
                    clr.getBlue());
        }
        catch(IllegalFormatException ife)
        {
           if(DEBUG) ife.printStackTrace();
        }
     }

     return sRet;
  }

  /**
   * Get the string representation of the Dimension object.
   * @param dim Dimension with values to encode.
   */
  protected String Format(Dimension dim)
  {
     // Will hold the string
     String sRet = "";

     // If we have a valid object to process
     if(dim != null)
     {
        // Try to create the string from the Dimension's values
        try
        {
           // The result has the form "w,h". For example, 800 by 600 encodes as "800,600".
           sRet = String.format("%d%s%d",
                    (int)dim.width,  DELIMITER_DIMENSION,
                    (int)dim.height);
        }
        catch(IllegalFormatException ife)
        {
           if(DEBUG) ife.printStackTrace();
        }
     }

     return sRet;
  }

  /**
   * Get the string representation of the Point object.
   * @param pt Point with values to encode.
   */
  protected String Format(Point pt)
  {
     // Will hold the string
     String sRet = "";

     // If we have a valid object to process
     if(pt != null)
     {
        // Try to create the string from the Point's values
        try
        {
           // The result has the form "x,y". For example, (10,20) encodes as "10,20".
           sRet = String.format("%d%s%d",
                    (int)pt.x,  DELIMITER_POINT,
                    (int)pt.y);
        }
        catch(IllegalFormatException ife)
        {
           if(DEBUG) ife.printStackTrace();
        }
     }

     return sRet;
  }

  /**
   * Get the string representation of the array of int.
   * @param anItems array of ints with values to encode.
   */
  protected String Format(int[] anItems)
  {
     // Will hold the string
     StringBuilder sRet = new StringBuilder();

     // If we have a valid object to process
     if(anItems != null)
     {
        // Try to create the string from the items values
        for(int nIdx=0; nIdx < anItems.length; nIdx++)
        {
           // The delimiter goes only between items. {1,2,3} encodes as "1,2,3", and an empty or
           // null array encodes as "".
           sRet.append(anItems[nIdx]);
           if(nIdx+1 < anItems.length)
            sRet.append(DELIMITER_ARRAYS);
        }
     }

     return sRet.toString();
  }

  /**
   * Get the default date display pattern.
   * @return String with the pattern.
   */
  public static String GetDefaultDatePattern()
  {
     // This literal is overwritten straight away by the default pattern of the current locale.
     String sPattern = "M/d/yy h:mm a";

     SimpleDateFormat Formatter = new SimpleDateFormat();
     sPattern = Formatter.toPattern();
     Formatter = null;

     return sPattern;
  }

  /**
   * Remove the key from the properties
   * @param sKey String for key
   * @return boolean True if something was removed.
   */
  public boolean RemoveKey(String sKey)
  {
     boolean bRemoved = false;

     // If we have a valid key to remove
     if(sKey != null && !sKey.isEmpty())
     {
        // Delete it and check if we actually removed it
        Object objRemoved = remove(sKey);
        // remove returns the previous value, so the file is saved only when the key existed.
        if(objRemoved != null)
        {
           bRemoved = true;
           Save();
        }
     }
     return bRemoved;
  }
}
