/*
 * Static helpers for Swing and AWT code: screen and rectangle hit tests, URL encoding that keeps
 * spaces as %20, time_t conversion, aspect-preserving image scaling, layer visibility checks, and
 * copying or clearing maps and lists of icons, flags and CFile objects. The methods hold no shared
 * state and can be called in any order. Encoding failures are logged through the CMainFrame debug
 * logger when one exists, and the method returns null.
 */
package com.zenbelio.base;

import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLayeredPane;

public class CUtils 
{
	// DEBUG
	private static final boolean DEBUG = CMainFrame.DEBUG;
	
	private static final char   URL_ENCODER_SPACE_UTF8_CHAR = '+';
	private static final String URL_ENCODER_SPACE_UTF8 = "+";
	private static final String URL_ENCODER_SPACE_PERCENT_20 = "%20";
	
	/**
	 * Picks when CreateScaledImage actually rescales: SHRINK only if the fitted size is smaller in
	 * some dimension, ENLARGE only if it is larger in some dimension, FIT_TO_TARGET whenever it
	 * differs at all.
	 */
	public enum SCALE_OPTION {FIT_TO_TARGET, SHRINK, ENLARGE};
	
	/**
	 * Values for the nTestAxis argument of IsPointInRect; any value other than AXIS_X or AXIS_Y is
	 * treated like AXIS_BOTH.
	 */
	public static final int AXIS_BOTH = 0;
	public static final int AXIS_X = 1;
	public static final int AXIS_Y = 2;
	
	// PRIVATE MEMBERS
	private static int                     m_nExceptionCount      = 0;
	
	private static final String KEY_PREV_TEXT = "PrevText";
	
	
	/**
	 * Returns false for a null point, a null component, or a component that is not showing.
	 */
	public static boolean ContainsOnScreenPoint(Point ptOnScreen, Component rComp)
	{
		boolean bRet = false;
		
		// The isShowing check must come first, because getLocationOnScreen throws
		// IllegalComponentStateException for a component that is not on screen.
		if (rComp != null && rComp.isShowing() && ptOnScreen != null)
		{
			// Get Comps top left, relative to screen
			Point ptTopLeft = rComp.getLocationOnScreen();
			Rectangle rOnScreenBounds = new Rectangle(ptTopLeft.x, ptTopLeft.y, rComp.getWidth(), rComp.getHeight());
			
			if (rOnScreenBounds.contains(ptOnScreen))  bRet = true;
		}
		
		return bRet;
	}
	

	
	/**
	 * Returns null for null or empty input, and also when encoding throws.
	 */
	public static String UrlEncode(String sEncode)
	{
		String sRet = null;
		
		try  
		{
			if (sEncode != null && sEncode.isEmpty() == false)
			{
				// URLEncoder writes a space as '+' and a literal plus as "%2B", so the replace
				// below only touches spaces: "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc".
				String sEncoded = URLEncoder.encode(sEncode, "UTF-8");
				
				
				// Spaces equal plus when converted
				// URLDecoder then assumes plus + is space
				// Replace plus with default space encoding
				sEncoded = sEncoded.replace(URL_ENCODER_SPACE_UTF8, URL_ENCODER_SPACE_PERCENT_20);
				
				sRet = sEncoded;
			}
		}
		catch (Exception e)
		{
			if (CMainFrame.GetDebugLogger() != null)
			{
				CMainFrame.GetDebugLogger().Warning(String.format("EXCEPTION:  failed to URL encode %s", sEncode));
			}
		}
		
		return sRet;
	}
	
	/**
	 * Reverses UrlEncode, since URLDecoder turns "%20" back into a space; returns null for null or
	 * empty input or when decoding throws.
	 */
	public static String UrlDecode(String sDecode)
	{
		String sRet = null;
		
		try  
		{
			if (sDecode != null && sDecode.isEmpty() == false)
			{
				String sDecoded = URLDecoder.decode(sDecode, "UTF-8");
				sRet = sDecoded;
			}
		}
		catch (Exception e)
		{
			if (CMainFrame.GetDebugLogger() != null)
			{
				CMainFrame.GetDebugLogger().Warning(String.format("EXCEPTION:  failed to URL decode %s", sDecode));
			}
		}
		
		return sRet;
	}
	
	/**
	 * Converts seconds since the epoch to the milliseconds that Date expects, e.g. 1700 becomes
	 * 1700000.
	 */
	public static long ConvertTimeT(long nTimeT)
	{
		return nTimeT * 1000;
	}
	
	public static Date ConvertTimeTToDate(long nTimeT)
	{
		return new Date(ConvertTimeT(nTimeT));
	}
	
	/**
	 * Edges count as inside: a rect at x=10 with width 5 accepts x from 10 through 15.
	 */
	public static boolean IsPointInRect(Point pt, Rectangle rect, int nTestAxis)
	{
		boolean bRet = false;
		
		boolean bInX = false;
		boolean bInY = false;
		
		if (pt.x >= rect.x && pt.x <= rect.x+rect.width)  bInX = true;
		if (pt.y >= rect.y && pt.y <= rect.y+rect.height)  bInY = true;
		
		if (nTestAxis == AXIS_X)  bRet = bInX;
		else if (nTestAxis == AXIS_Y)  bRet = bInY;
		else  bRet = bInX && bInY;
		
		return bRet;
	}
	
	public static Image CreateScaledImage(Image jOriginalImage, int nWidth, int nHeight, SCALE_OPTION nScaleOpt)
	{
		return CreateScaledImage(null, jOriginalImage, nWidth, nHeight, nScaleOpt);
	}

	/**
	 * Fits the image inside nWidth by nHeight while keeping its aspect ratio, then scales only
	 * when nScaleOpt allows it; otherwise the original image is returned unchanged.
	 */
	public static Image CreateScaledImage(Component rComp, Image rOriginalImage, int nWidth, int nHeight, SCALE_OPTION nScaleOpt)
	{
		Image rRetImage = null;
		
		if (rOriginalImage != null)
		{
			int nImageWidth  = rOriginalImage.getWidth(null);
			int nImageHeight = rOriginalImage.getHeight(null);

			
			// getWidth and getHeight return -1 while an image is still loading, so such an image
			// (and a null one) gives a null result rather than a wrong ratio.
			if (nImageWidth > 0 && nImageHeight > 0)
			{
				rRetImage = rOriginalImage;
				
				float fAspectRatio = (float) nImageWidth / (float) nImageHeight;
				
				int nTargetWidth;
				int nTargetHeight;
				
				// Landscape images start from the target width and portrait or square ones from
				// the target height, and each is clamped if the other side overflows. Example:
				// 400x200 into 100x100 gives ratio 2.0, width 100 and height 50. 200x400 into
				// 100x80 gives height 80 and width 40.
				if (nImageWidth > nImageHeight)
				{
					nTargetWidth = nWidth;
					nTargetHeight = (int) ((float)nTargetWidth / fAspectRatio);
					
					if (nTargetHeight > nHeight)
					{
						nTargetHeight = nHeight;
						nTargetWidth = (int) (fAspectRatio * (float)nTargetHeight);
					}
				}
				else
				{
					nTargetHeight = nHeight;
					nTargetWidth = (int) (fAspectRatio * (float)nTargetHeight);
					
					if (nTargetWidth > nWidth)
					{
						nTargetWidth = nWidth;
						nTargetHeight = (int) ((float)nTargetWidth / fAspectRatio);
					}					
				}
				
				boolean bScaleIt = false;
				
				// With the 400x200 example, SHRINK scales because 100 < 400, while ENLARGE returns
				// the original untouched.
				if (nScaleOpt == SCALE_OPTION.SHRINK && (nTargetWidth < nImageWidth || nTargetHeight < nImageHeight))  bScaleIt = true;
				else if (nScaleOpt == SCALE_OPTION.ENLARGE && (nTargetWidth > nImageWidth || nTargetHeight > nImageHeight))  bScaleIt = true;
				else if (nScaleOpt == SCALE_OPTION.FIT_TO_TARGET && (nTargetWidth != nImageWidth || nTargetHeight != nImageHeight))  bScaleIt = true;
				
				if (bScaleIt == true)
				{
					// Area averaging gives smoother downscaling at the cost of speed.
					rRetImage = rOriginalImage.getScaledInstance(nTargetWidth, nTargetHeight, Image.SCALE_AREA_AVERAGING);
				}
			}
		}

		return rRetImage;
	}
	
	
	/**
	 * True only if at least one component in the given layer is currently showing; a null pane
	 * gives false.
	 */
	public static boolean IsShowing(JLayeredPane rLayeredComp, Integer nLayerID)
	{
		boolean bIsShowing = false;
		
		if (rLayeredComp != null)
		{
			Component[] arComps = rLayeredComp.getComponentsInLayer(nLayerID);
			
			if (arComps.length > 0)
			{
				for (Component rNextComp : arComps)
				{
					if (rNextComp != null && rNextComp.isShowing() == true)
					{
						bIsShowing = true;
						break;
					}
				}
			}
		}

		return bIsShowing;
	}
	
	
	/**
	 * Prints each entry as "key | value" to standard output, in the map's own iteration order; a
	 * null map prints nothing.
	 */
	public static void PrintMap(String sHeader, HashMap aMap)
	{
		if (aMap != null)
		{
			System.out.println(String.format("-----   DumpMap: %s   -----", sHeader));
			
			Set keySet = aMap.keySet();
			Iterator itr = keySet.iterator();
			
			while (itr.hasNext()) // Iterate over the Map
			{
				Object rKey = itr.next();
				Object rValue = aMap.get(rKey);
				
				System.out.println(String.format("%s | %s", rKey.toString(), (rValue != null ? rValue.toString() : "null")));
			}
		}
	}
	
	/**
	 * Empties the map in place, so the caller's reference sees an empty map, and always returns
	 * null, which callers can assign back.
	 */
	public static HashMap SafeDeleteMap(HashMap rMap)
	{
		if (rMap != null)
		{
			Set rKeys = rMap.keySet();
			Iterator itr = rKeys.iterator();
			
			while (itr.hasNext()) // Iterate over the Map
			{
				Object objKey = itr.next();
				Object rObj = rMap.get(objKey);
				
				rObj = null;
				
				// Removing through the iterator is what allows removal during iteration without a
				// ConcurrentModificationException.
				itr.remove();
			}
			
			rMap = null;
		}
		
		return rMap;
	}
	
	
	/**
	 * Adds a fresh ImageIcon for each entry, wrapping the same Image object. Null or empty keys
	 * and null values are skipped, and existing keys in arTo are overwritten.
	 */
	public static void CopyDeep(HashMap<String, ImageIcon> arFrom, HashMap<String, ImageIcon> arTo)
	{
		if (arFrom != null && arTo != null)
		{
			Set <String> aKeys = arFrom.keySet();
			Iterator<String> itr = aKeys.iterator();
			
			while (itr.hasNext()) // Iterate over the Map
			{
				String sKey = itr.next();
				
				if (sKey != null && sKey.isEmpty() == false)
				{
					ImageIcon rValue = arFrom.get(sKey);
					
					if (rValue != null)
					{
						arTo.put(sKey, new ImageIcon(rValue.getImage()));
					}
				}
			}
		}
	}
	
	/**
	 * Same rules as the ImageIcon copy: null or empty keys and null values are skipped, and
	 * matching keys in arTo are replaced.
	 */
	public static void CopyDeepBools(HashMap<String, Boolean> arFrom, HashMap<String, Boolean> arTo)
	{
		if (arFrom != null && arTo != null)
		{
			Set <String> aKeys = arFrom.keySet();
			Iterator<String> itr = aKeys.iterator();
			
			while (itr.hasNext()) // Iterate over the Map
			{
				String sKey = itr.next();
				
				if (sKey != null && sKey.isEmpty() == false)
				{
					Boolean rValue = arFrom.get(sKey);
					
					if (rValue != null)
					{
						arTo.put(sKey, new Boolean(rValue.booleanValue()));
					}
				}
			}
		}
	}
	
	/**
	 * Appends a CFile.clone() of every non-null element to arTo without clearing it first, so
	 * calling this twice duplicates the entries.
	 */
	public static void CopyDeep(ArrayList<CFile> arFrom, ArrayList<CFile> arTo)
	{
		if (arFrom != null && arTo != null)
		{
			Iterator<CFile> itr = arFrom.iterator();
			
			while (itr.hasNext())
			{
				CFile fNext = (CFile) itr.next();
				
				if (fNext != null)
				{
					arTo.add((CFile) fNext.clone());
				}
			}
		}
	}

	
/**
 * Vector counterpart of the ArrayList copy: null elements are skipped and clones are appended to
 * the existing contents.
 */
public static void CopyDeep(Vector<CFile> arFrom, Vector<CFile> arTo)
{
	if (arFrom != null && arTo != null)
	{
		Iterator<CFile> itr = arFrom.iterator();
		
		while (itr.hasNext())
		{
			CFile fNext = (CFile) itr.next();
			
			if (fNext != null)
			{
				arTo.add((CFile) fNext.clone());
			}
		}
	}
}
}
