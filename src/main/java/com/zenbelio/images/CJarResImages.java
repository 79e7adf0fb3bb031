package com.zenbelio.images;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.utils.CSpeedTest;

import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * Class used to obtain images from a JAR file. Overridable so that
 * an application can provide a caching scheme for the images.
 *
 */
public class CJarResImages
{
	/**
	 * Flag set to 'true' to print the fetching speed.
	 */
	static public final boolean DEBUG_FETCH_SPEED = CAttr.DEBUG && false;
	
	/**
	 * The JAR + resource path.
	 */
	private String m_sJarResourcePath;
	
	/**
	 * Image map.
	 */
	private HashMap<String, ImageIcon> m_aImageMap;

	/**
	 * Object used to measure the loading speed of the images.
	 * 
	 * @see CSpeedTest
	 */
	protected CSpeedTest m_SpeedTest = new CSpeedTest();
		
	/**
	 * Public constructor called to initialize local variables.
	 * 
	 * @param sJarResourcePath          -- The object JAR path.
	 */
	public CJarResImages(String sJarResourcePath) 
	{
		_CJarResImages(sJarResourcePath);
	}
	
	/**
	 * Private method called to initialize local variables.
	 *
	 * @param sJarResourcePath          -- The object JAR path.
	 */
	private void _CJarResImages(String sJarResourcePath) 
	{
		// The map is built here for each instance, so directories do not share cached icons.
		m_aImageMap = new HashMap<String, ImageIcon>();
		m_sJarResourcePath = FormatJarResPath(sJarResourcePath);
	}
	
	/**
	 * Method used to standardize the format of the path in resources. 
	 * Anything relating to JAR resource needs to be formated as the 
	 * Java code generator likes because otherwise the JAR file is not 
	 * found on the resources stream then.
	 * 
	 * @param sJarResourcePath          -- The resource path.
	 * 
	 * @return -- The path with forward slashes only.
	 */
	static public String FormatJarResPath(String sJarResourcePath)
	{
		String sRet = sJarResourcePath;
		//Make sure that we use forward-slashes instead of back-slashes.
		sRet = sRet.replace('\\', '/');

		return sRet;
	}

	/**
	 * Method used to load the image specified by the resource path from the JAR.
	 * 
	 * @param sResourcePath       -- Resource path.
	 * @return -- The image, 'null' if the resource was not found.
	 */
	protected ImageIcon GetJarImage(String sResourcePath)
	{
		ImageIcon rRetImage = null;
		URL rURL;

		if(DEBUG_FETCH_SPEED) {
			m_SpeedTest.Start();
		}
		// The path is resolved against this class, so a path without a leading slash is relative
		// to this class's package.
		rURL = CJarResImages.class.getResource(sResourcePath);
		
		if(DEBUG_FETCH_SPEED) {
			String sMsg = String.format("CJarResImages.GetJarImage | getResource(%s)", sResourcePath);
			m_SpeedTest.Stop();
			m_SpeedTest.PrintResults(sMsg);
		}
	
		if(rURL != null)
		{
			if(DEBUG_FETCH_SPEED) {
				m_SpeedTest.Start();
			}
			// ImageIcon loads the image before it returns, so the icon is complete once it is
			// handed back.
			rRetImage = new ImageIcon(rURL);
			if(DEBUG_FETCH_SPEED) {
				String sMsg = String.format("CJarResImages.GetJarImage | new ImageIcon(%s)", rURL.toString());
				m_SpeedTest.Stop();
				m_SpeedTest.PrintResults(sMsg);
			}
		}

		return rRetImage;
	}
	
	/**
	 * Method called to get the map containing the cached resources.
	 * 
	 * @return -- Cached map.
	 */
	protected HashMap<String, ImageIcon> GetMap()
	{
		return m_aImageMap;
	}
	
	/**
	 * Method used to add an image item in the cache.
	 * 
	 * @param sKey			  -- Key.
	 * @param rItem			  -- Cached item.
	 * 
	 * @return -- 'true' if succesful, 'false' otherwise.
	 */
	protected boolean AddMappedItem(String sKey, ImageIcon rItem)
	{
		boolean bAdded = false;

		// Null results are never stored, so a missing resource is looked up again on every
		// request.
		if(sKey != null && sKey.isEmpty() == false && rItem != null && GetMap() != null)
		{
			GetMap().put(sKey, rItem);
			bAdded = true;
		}

		return bAdded;
	}
	
	/**
	 * Method used to get the image specified by the resource path, from the
	 * cache or else from the JAR.
	 * 
	 * @param sResourcePath       -- Resource path.
	 * 
	 * @return -- The image, 'null' if not found.
	 */
	protected ImageIcon GetMappedItem(String sResourcePath)
	{
		ImageIcon rItem = null;
		
		//See if we have a map item stored.
		if(GetMap() != null) {
			rItem = GetMap().get(sResourcePath);
		}
		//Fetch one.
		if(rItem == null) {
			rItem = GetJarImage(sResourcePath);
			AddMappedItem(sResourcePath, rItem);
		}
	
		return rItem;
	}
	
	/**
	 * Method used to get the resource.
	 * 
	 * @return -- Resource.
	 */
	final public String GetJarResourcePath()
	{
		return m_sJarResourcePath;
	}
	
	/**
	 * Method used to create the right resource path + file name sequence.
	 * 
	 * @param sFileName		    -- File name.
	 * 
	 * @return -- Well formatted path + file name sequence.
	 */
	private String GetJarResourcePath(String sFileName)
	{
		String sResPath = GetJarResourcePath();
		// With an empty directory path the result is the directory path itself and the file name
		// is dropped; if sFileName is null, the bare directory path is looked up.
		if(sResPath != null && sResPath.isEmpty() == false && sFileName != null)
		{
			// A separator is added only if missing. Example: "/images" and "a.png" give
			// "/images/a.png".
			if(sResPath.endsWith("/") == false) {
				sResPath += '/';
			}
			sResPath += sFileName;
		}
		return sResPath;
	}
	
	/**
	 * Method used to get an image from the base directory.
	 * 
	 * @param sFileName			-- File name.
	 * 
	 * @return -- Icon.
	 */
	public ImageIcon GetImage(String sFileName)
	{
		return GetMappedItem(GetJarResourcePath(sFileName));
	}
}
