package com.zenbelio.images;

import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Class used to handle images in the jar files.
 *
 */
public class CJarImages
{
	/**
	 * Vector containing the JAR + image resource path pairs.
	 * 
	 * @see CJarResImages
	 */
	protected Vector<CJarResImages> m_aJarResImages;
	
	/**
	 * Public constructor called to initialize local variables.
	 */
	public CJarImages() 
	{
		m_aJarResImages = new Vector<CJarResImages>();
		// "/images/" is always registered first, so GetImage always searches it.
		m_aJarResImages.add(CreateJarResImages("/images/"));
	}
	
	/**
	 * Method called to get the object handling a JAR resource path.
	 * 
	 * @param sJarResourcePath          -- The resource.
	 * 
	 * @return -- Object if found, 'null' otherwise.
	 * 
	 * @see CJarResImages
	 */
	protected CJarResImages GetJarResImages(String sJarResourcePath)
	{
		CJarResImages rRet = null;
		
		if(sJarResourcePath != null) {
			// The path is normalized the same way CJarResImages stores it, so paths with
			// back-slashes match stored forward-slash paths.
			sJarResourcePath = CJarResImages.FormatJarResPath(sJarResourcePath);
			for(int nIdx = 0; (nIdx < m_aJarResImages.size() && rRet == null); ++nIdx) {
				CJarResImages rJarResImages = m_aJarResImages.get(nIdx);
				if(rJarResImages != null) {
					String sJarResPath = rJarResImages.GetJarResourcePath();
					if(sJarResourcePath.equals(sJarResPath) == true) {
						rRet = rJarResImages;
					}
				}
			}
		}
		
		return rRet;
	}
	
	/**
	 * Method called to add a directory in the JAR file.
	 * 
	 * @param sJarResourcePath          -- The resource.
	 */
	public void AddJarResImages(String sJarResourcePath)
	{
		if(sJarResourcePath != null) {
			// The duplicate check keeps a directory from being searched twice.
			if(GetJarResImages(sJarResourcePath) == null) {
				m_aJarResImages.add(CreateJarResImages(sJarResourcePath));
			}
		}
	}
	
	/**
	 * Method used to create a new working directory object for the JAR
	 * utilities. This can be overriden to allow different caching technics.
	 * 
	 * @param sJarResourcePath          -- The resource.
	 * 
	 * @return -- The cached image JAR. 
	 * 
	 * @see CJarResImages
	 */
	protected CJarResImages CreateJarResImages(String sJarResourcePath)
	{
		return new CJarResImages(sJarResourcePath);
	}
	
	/**
	 * Method used to get an image by its whole resource path, from the cache of its directory,
	 * which is added when it is not there yet.
	 * 
	 * @param sResourcePath -- Directory and file name, e.g. "/images/About.png".
	 * 
	 * @return -- The image, 'null' if not found.
	 */
	protected ImageIcon GetMappedItem(String sResourcePath)
	{
		ImageIcon rRet = null;
		
		if(sResourcePath != null) {
			sResourcePath = CJarResImages.FormatJarResPath(sResourcePath);
			String sDir = sResourcePath.substring(0, sResourcePath.lastIndexOf('/') + 1);
			AddJarResImages(sDir);
			rRet = GetJarResImages(sDir).GetImage(sResourcePath.substring(sDir.length()));
		}
		
		return rRet;
	}
	
	/**
	 * Method used to get an image.
	 * 
	 * @param sFileName -- File name.
	 * 
	 * @return -- The image.
	 */
	public ImageIcon GetImage(String sFileName)
	{
		ImageIcon rRet = null;
		
		// Every directory is searched and the last match wins, so directories added later override
		// "/images/" for the same file name.
		for(int nIdx = 0; nIdx < m_aJarResImages.size(); ++nIdx) {
			CJarResImages rJarResImages = m_aJarResImages.get(nIdx);
			if(rJarResImages != null) {
				ImageIcon rIcon = rJarResImages.GetImage(sFileName);
				if(rIcon != null) {
					rRet = rIcon;
				}
			}
		}
		
		return rRet;
	}
}
