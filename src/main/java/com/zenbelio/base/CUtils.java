/*
 * Collects static helpers used across the client: screen and rectangle hit tests, URL coding
 * passed through to CSUURLFactory, and conversions between millisecond times and whole seconds. It
 * also provides aspect-preserving image scaling and a check for visible components in a pane
 * layer. Further helpers dump, empty and copy maps and lists of icons, flags and CFile entries.
 * Console and dialog assertions tag their messages with a caller line number.
 */
package com.zenbelio.base;

import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.net.CSUURLFactory;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;

public class CUtils 
{
    private static final boolean  DEBUG = CMainFrame.DEBUG;
    
    /**
     * Test modes for IsPointInRect; any value other than AXIS_X or AXIS_Y, AXIS_BOTH included,
     * tests both axes.
     */
    public static final int      AXIS_BOTH = 0;
    public static final int      AXIS_X = 1;
    public static final int      AXIS_Y = 2;
    
    private static int  m_nExceptionCount = 0;

    private static final String KEY_PREV_TEXT = "PrevText";
    
    /**
     * Decides in CreateScaledImage when the computed size is actually applied: FIT_TO_TARGET on
     * any difference, SHRINK only if a side would get smaller, ENLARGE only if a side would get
     * bigger.
     */
    public enum SCALE_OPTION
    {
        FIT_TO_TARGET,
        SHRINK, 
        ENLARGE
    };
    
    /**
     * Builds the component's bounds in screen coordinates and tests ptOnScreen with
     * Rectangle.contains, where the right and bottom edges fall outside. isShowing is checked
     * first because getLocationOnScreen throws for a component that is not on screen; any null
     * argument or hidden component gives false.
     */
    public static boolean ContainsOnScreenPoint(Point ptOnScreen, Component rComp)
    {
        boolean bRet = false;
        
        if ((rComp != null) && rComp.isShowing() && (ptOnScreen != null))
        {
            Point ptTopLeft = rComp.getLocationOnScreen();
            Rectangle rOnScreenBounds = new Rectangle(ptTopLeft.x, 
                                                        ptTopLeft.y, 
                                                        rComp.getWidth(),
                                                        rComp.getHeight());
            if (rOnScreenBounds.contains(ptOnScreen))
            {
                bRet = true;
            }
        }
        
        return bRet;
    }
    
    public static String UrlEncode(String sEncode)
    {
        return CSUURLFactory.URLEncode(sEncode);
    }
    
    public static String UrlDecode(String sDecode)
    {
        return CSUURLFactory.URLDecode(sDecode);
    }
    
    /**
     * Milliseconds to whole seconds; integer division drops the remainder toward zero, so 1999
     * gives 1 and -1999 gives -1.
     */
    public static long ConvertDateToTimeT(long lDate)
    {
        return (lDate / 1000);
    }
    
    /**
     * Seconds back to milliseconds, e.g. 1 gives 1000; ConvertDateToTimeT(ConvertTimeT(x)) returns
     * x, but the reverse loses the milliseconds.
     */
    public static long ConvertTimeT(long nTimeT)
    {
        return (nTimeT * 1000);
    }
    
    public static Date ConvertTimeTToDate(long nTimeT)
    {
        return new Date(ConvertTimeT(nTimeT));
    }
    
    /**
     * Edges count as inside on both axes: for a rect at x 10 with width 5, pt.x of 10 and of 15
     * both pass. Both axes are always computed, and nTestAxis only picks which result to return;
     * pt and rect must not be null.
     */
    public static boolean IsPointInRect(Point pt, Rectangle rect, int nTestAxis)
    {
        boolean bRet = false;
        boolean bInX = false;
        boolean bInY = false;
        
        if ((pt.x >= rect.x) && (pt.x <= (rect.x + rect.width)))
        {
            bInX = true;
        }
        
        if ((pt.y >= rect.y) && (pt.y <= (rect.y + rect.height)))
        {
            bInY = true;
        }
        
        if (nTestAxis == AXIS_X)
        {
            bRet = bInX;
        }
        else if (nTestAxis == AXIS_Y)
        {
            bRet = bInY;
        }
        else
        {
            bRet = (bInX && bInY);
        }
        
        return bRet;
    }
    
    public static Image CreateScaledImage(Image jOriginalImage, int nWidth, int nHeight, SCALE_OPTION nScaleOpt)
    {
        return CreateScaledImage(null, jOriginalImage, nWidth, nHeight, nScaleOpt);
    }
    
    /**
     * Fits the image inside nWidth by nHeight while keeping its aspect ratio, then scales only
     * when nScaleOpt allows it; otherwise the original Image object is returned.
     */
    public static Image CreateScaledImage(Component rComp, Image rOriginalImage, int nWidth, int nHeight, SCALE_OPTION nScaleOpt)
    {
        Image rRetImage = rOriginalImage;
        
        if (rOriginalImage != null)
        {
            // A width or height of -1 means the size is not known yet (still loading), and such an
            // image is returned as it is, unscaled.
            int nImageWidth = rOriginalImage.getWidth(null);
            int nImageHeight = rOriginalImage.getHeight(null);
            
            if ((nImageWidth > 0) && (nImageHeight > 0))
            {
                rRetImage = rOriginalImage;
                float fAspectRatio = ((float)nImageWidth / (float)nImageHeight);
                
                int nTargetWidth,
                    nTargetHeight;
                
                
                // Landscape images start from the target width, portrait and square ones from the
                // target height; if the other side then overflows, it is clamped and the first
                // side recomputed. Example: 400x300 into 100x50 gives a ratio of 1.333, width 100
                // and height 75, which is over 50, so height becomes 50 and width (int)(1.333*50)
                // = 66.
                if (nImageWidth > nImageHeight)
                {
                    nTargetWidth = nWidth;
                    nTargetHeight = (int) (nTargetWidth / fAspectRatio);
                    
                    if (nTargetHeight > nHeight)
                    {
                        nTargetHeight = nHeight;
                        nTargetWidth = (int)(fAspectRatio * nTargetHeight);
                    }
                }
                else
                {
                    // Example: 200x400 into 100x100 gives a ratio of 0.5, height 100 and width 50,
                    // which fits.
                    nTargetHeight = nHeight;
                    nTargetWidth = (int)(fAspectRatio * nTargetHeight);
                    
                    if (nTargetWidth > nWidth)
                    {
                        nTargetWidth = nWidth;
                        nTargetHeight = (int) (nTargetWidth / fAspectRatio);
                    }
                }
                
                // Example: a 50x50 image into 100x100 is computed at 100x100, so SHRINK keeps the
                // original while ENLARGE and FIT_TO_TARGET scale it.
                boolean bScaleIt = false;
                
                ////Check the scaling options, so that we know to actually create a scaled image
                
                //// Scale when the target is smaller
                if (nScaleOpt == SCALE_OPTION.SHRINK &&
                        (nTargetWidth < nImageWidth || nTargetHeight < nImageHeight))
                {
                    bScaleIt = true;
                }
                //// Scale when the target is bigger
                else if (nScaleOpt == SCALE_OPTION.ENLARGE &&
                        (nTargetWidth > nImageWidth || nTargetHeight > nImageHeight))
                {
                    bScaleIt = true;
                }
                //// Scale whenever the target size differs
                else if (nScaleOpt == SCALE_OPTION.FIT_TO_TARGET && 
                            (nTargetWidth != nImageWidth || nTargetHeight != nImageHeight))
                {
                    bScaleIt = true;
                }
                
                if (bScaleIt)
                {
                    // getScaledInstance returns a new Image, and the original is left as it is.
                    rRetImage = rOriginalImage.getScaledInstance(nTargetWidth, nTargetHeight, java.awt.Image.SCALE_AREA_AVERAGING);
                }
            }
        }
        
        
        return rRetImage;
    }
    
    /**
     * True as soon as one component in the layer is showing on screen; null entries are skipped,
     * and nLayerID is unboxed to an int, so it must not be null.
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
                    if (rNextComp != null)
                    {
                        if (rNextComp.isShowing())
                        {
                            bIsShowing = true;
                            break;
                        }
                    }
                }
            }
        }
        
        return bIsShowing;
    }
    
    /**
     * Prints a header and one "key | value" line per entry in the map's iteration order, writing
     * "null" for null values; a null map prints nothing.
     */
    public static void PrintMap(String sHeader, HashMap aMap)
    {
        if (aMap != null)
        {
            System.out.println(String.format("-----   DumpMap: %s   -----", sHeader));
            
            Set keySet = aMap.keySet();
            Iterator itr = keySet.iterator();
            
            while (itr.hasNext())
            {
                Object rKey = itr.next();
                Object rValue = aMap.get(rKey);
                System.out.println(String.format("%s | %s", rKey.toString(),
                        rValue != null ? rValue.toString() : "null"));
            }
        }
    }
    
    /**
     * Empties the caller's map entry by entry through the iterator, which keeps removal legal
     * during iteration, and returns null for any input; the emptied map object stays usable by
     * whoever still holds it.
     */
    public static HashMap SafeDeleteMap(HashMap rMap)
    {
        if (rMap != null)
        {
            Set rKeys = rMap.keySet();
            Iterator itr = rKeys.iterator();
            
            while (itr.hasNext())
            {
                Object objKey = itr.next();
                Object rObj = rMap.get(objKey);
                rObj = null;
                itr.remove();
            }
            
            rMap = null;
        }
        
        return rMap;
    }
    
    /**
     * Adds to arTo, overwriting equal keys and keeping its other entries; null or empty keys and
     * null values are skipped. Each copy is a new ImageIcon built from the Image returned by
     * getImage().
     */
    public static void CopyDeep(HashMap<String, ImageIcon> arFrom, HashMap<String, ImageIcon> arTo)
    {
        if ((arFrom != null) && (arTo != null))
        {
            Set<String> aKeys = arFrom.keySet();
            Iterator<String> itr = aKeys.iterator();
            
            while(itr.hasNext())
            {
                String sKey = itr.next();
                
                if (sKey != null && !sKey.isEmpty())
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
     * Same rules as the icon copy: null or empty keys and null values are skipped, and equal keys
     * in arTo are overwritten.
     */
    public static void CopyDeepBools(HashMap<String, Boolean> arFrom, HashMap<String, Boolean> arTo)
    {
        if ((arFrom != null) && (arTo != null))
        {
            Set<String> aKeys = arFrom.keySet();
            Iterator<String> itr = aKeys.iterator();
            
            while(itr.hasNext())
            {
                String sKey = itr.next();
                
                if (sKey != null && !sKey.isEmpty())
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
     * Appends a clone of each non-null CFile after whatever arTo already holds; null entries are
     * dropped, so arTo may gain fewer items than arFrom has.
     */
    public static void CopyDeep(ArrayList<CFile> arFrom, ArrayList<CFile> arTo)
    {
        if ((arFrom != null) && (arTo != null))
        {
            Iterator<CFile> itr = arFrom.iterator();
                    
            while (itr.hasNext())
            {
                CFile fNext = itr.next();
                
                if (fNext != null)
                {
                    arTo.add(fNext.clone());
                }
            }
        }
    }
    
    /**
     * Vector version with the same rules as the ArrayList copy.
     */
    public static void CopyDeep(Vector<CFile> arFrom, Vector<CFile> arTo)
    {
        if ((arFrom != null) && (arTo != null))
        {
            Iterator<CFile> itr = arFrom.iterator();
                    
            while (itr.hasNext())
            {
                CFile fNext = itr.next();
                
                if (fNext != null)
                {
                    arTo.add(fNext.clone());
                }
            }
        }
    }
    
    /**
     * Copies map entries as clones, skipping null or empty keys and null values; entries in arTo
     * with the same key are replaced.
     */
    public static void CopyDeepFiles(HashMap<String, CFile> arFrom, HashMap<String, CFile> arTo)
    {
        if ((arFrom != null) && (arTo != null))
        {
            Set<String> aKeys = arFrom.keySet();
            Iterator<String> itr = aKeys.iterator();
            
            while(itr.hasNext())
            {
                String sKey = itr.next();
                
                if (sKey != null && !sKey.isEmpty())
                {
                    CFile rValue = arFrom.get(sKey);
                    
                    if (rValue != null)
                    {
                        arTo.put(sKey, rValue.clone());
                    }
                }
            }
        }
    }
    
    /**
     * Returns the caller's line number as text. On common JVMs the stack trace starts with
     * getStackTrace itself and then this method, so element 2 is the caller; a frame without line
     * data gives a negative number such as "-1", not "N/A".
     */
    public static String GetLineNumber()
    {
        String sLineNum = null;
        
        //// First try to get the line number just before calling this function
        if (Thread.currentThread() != null &&
                Thread.currentThread().getStackTrace() != null &&
                Thread.currentThread().getStackTrace().length >= 3)
        {
            sLineNum = Integer.toString(Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
        
        if (sLineNum == null || sLineNum.isEmpty())
        {
            //// Extract line number from this exception call to be used in debugging    
            Exception e = new Exception();
            if (e != null &&
                    e.getStackTrace() != null &&
                    e.getStackTrace().length >= 1)
            {
                sLineNum = Integer.toString(e.getStackTrace()[0].getLineNumber());
            }
        }
        
        if (sLineNum == null || sLineNum.isEmpty())
        {
            // Reached only when neither trace had enough frames.
            sLineNum = "N/A";
        }
        
        return sLineNum;
    }
    
    /**
     * Always writes the message to standard output; with bShowMsgBox it also blocks the calling
     * thread on a modal warning dialog with no parent window until the user closes it.
     */
    public static void ASSERT(String sClassName, String sLineNumber, String sMsg, boolean bShowMsgBox)
    {
        String                  sText;
        
        sText = String.format("ASSERT (%s, %s) - %s", sClassName, sLineNumber, sMsg);
        System.out.println(sText);
        
        if (bShowMsgBox)
        {
            sText = String.format("ASSERT triggered!\r\n\r\nClass:  %s\r\nLine Number:  %s\r\n\r\n%s", sClassName, sLineNumber, sMsg);
            JOptionPane.showMessageDialog(null, sText, "ASSERTION", 
                                                        JOptionPane.WARNING_MESSAGE);
        }
    }
}
