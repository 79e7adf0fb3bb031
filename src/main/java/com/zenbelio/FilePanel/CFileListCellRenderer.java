package com.zenbelio.FilePanel;

import com.zenbelio.base.CConversionUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.CColorUtils;
import com.zenbelio.base.gui.images.CFilterIcon;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * This class renders the cell information shown in a CFileList. It takes in a
 * CFile object as the value and extracts the display name, icon and display
 * color from it.<BR>
 * <BR>
 * In addition, if the file asks for a dull display icon, the icon is drawn
 * mixed at 50%.
 */
public class CFileListCellRenderer extends DefaultListCellRenderer
{
	/**
	 * Half of 256 alpha steps, matching the 50% mix.
	 */
	private static final int TRANSPARENCY_VALUE        = 128;

	private boolean          m_bHasFocusClrs           = false ;
	private CFilterIcon      m_Icon					   = new CFilterIcon();

	/**
	 * Constructor
	 */
	public CFileListCellRenderer()
	{
		super();		
	}

	/**
	 * @param bHasFocusClrs whether selected rows use the focused selection colors; lists
	 *        whose focus is not tracked (combo popups, dialog lists) pass true
	 */
	public CFileListCellRenderer(boolean bHasFocusClrs)
	{
		super();
		SetHasFocusClrs(bHasFocusClrs);
	}

	
	
	/**
	 * Used to return the component used to render the list item.
	 * 
	 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList,
	 *      java.lang.Object, int, boolean, boolean)
	 
	 * @param rList The list that makes the request.
	 * @param rVal The value of the item in the list.
	 * @param nIndex index of the specified object
	 * @param bIsSelected whether the list item is selected
	 * @param bHasFocus whether the list has focus
	 * @return The component that will represent this item in the list
	 */
	public Component getListCellRendererComponent(JList rList, Object rVal, int nIndex, boolean bIsSelected,
			boolean bHasFocus)
	{
		// a directory under a drag-and-drop cursor is drawn as selected
		if (IsDropLocDir(rList, nIndex))
		{
			// Forcing the flag before the super call makes the drop target get the same selection
			// colors and skips the per-file foreground below, exactly like a real selected row.
			bIsSelected = true ;
		}
		
		// Must run before the color and icon changes below, because the super call resets
		// foreground, background, icon and text from the list on every call.
		super.getListCellRendererComponent(rList, rVal, nIndex, bIsSelected, bHasFocus);
		
		// Passing this both in the array and through the trailing setters sets the renderer's
		// colors twice; the result is the same either way.
		UpdateHasFocusColor(bIsSelected, rList, this) ;
		setOpaque(rList.isOpaque()) ;

		setHorizontalAlignment( SwingConstants.LEFT) ;
		setVerticalAlignment( SwingConstants.CENTER) ;
		setHorizontalTextPosition(SwingConstants.RIGHT) ;
		setVerticalTextPosition(SwingConstants.CENTER) ;

		if ( rVal instanceof CFile)
		{
			CFile fFile =(CFile) rVal ;	
			
			setIcon(fFile.GetIcon16()) ;
			DullTheIcon(fFile.IsDisplayIconDull());
			setText(fFile.GetDisplayName()) ;
			// Selected rows keep the selection foreground so the file color never fights the
			// selection background.
			if ( !bIsSelected)
			{
				Color clrFore = fFile.GetDisplayColor( getForeground()) ;
				setForeground( clrFore ) ;
			}		
		}	
		
		return this;
	}





	/**
	 * Checks to see if the display row is a drop location directory
	 * @param rList the list to be checked
	 * @param nIndex the display row to be checked
	 * @return true, if it is a drop location directory
	 */
	public static boolean IsDropLocDir(JList rList, int nIndex)
	{
    	boolean bIsDropLocDir = false ;

    	if ( rList != null)
    	{
    		Object objDropIndex = rList.getClientProperty( "DropRow") ;
    		int nDropIndex = CConversionUtils.ConvertToInt(objDropIndex) ;
    		
    		// A missing or unparsable "DropRow" property is expected to convert to a value
    		// IsValidInt rejects, so normal painting never marks a row.
    		if ( CConversionUtils.IsValidInt(nDropIndex)  )
    		{
    			if ( nDropIndex == nIndex)
    			{
    				// this is the location we are trying to drop into
    		    	ListModel rModel = rList.getModel();
    		    	// Only a CFileModel can map the row back to a file; any other model never
    		    	// reports a drop directory.
    		    	if ( rModel instanceof CFileModel)
    		    	{
    		    		CFileModel rFileModel = (CFileModel) rModel ;
    		    		CFile fRowFile = rFileModel.GetFileAt(nIndex) ;
    		    		if ( fRowFile != null)
    		    		{
    		    			if ( fRowFile.IsDirectory())
    		    			{
    		    				bIsDropLocDir = true ;
    		    			}
    		    		}
    		    	}
    			}
    		}
    		
    	}
    	else
    	{
    		if ( CMainFrame.GetDebugLogger() != null)
    		{
    			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rList = null") ;
    		}			
    	}

    	return bIsDropLocDir ;
	}
	
	
	/**
	 * This function returns the bounds of a sub-component that is to be placed on a general list.
	 * @param rList list the sub-component goes on
	 * @param nIndex the row where we want to put the sub-component
	 * @return Rectangle that details the correct position on the screen. Note
	 *         that the rectangle can have it's x and/y values set to zero (0)
	 *         if we could not properly calculate the display area.
	 */
    public Rectangle GetEditorRect(JList rList, int nIndex)
    {	
    	Rectangle rScreenCoords = new Rectangle(0,0,0,0) ;

    	if ( rList != null)
    	{
	    	Point ptScreenLoc = new Point(0,0) ;
	    	
	    	{
	    		// getCellBounds returns null for an index outside the list, so callers must pass a
	    		// valid row or this line throws.
	    		Rectangle rCellRect = rList.getCellBounds(nIndex,nIndex) ;
	    		ptScreenLoc.setLocation(rCellRect.x, rCellRect.y) ;
	    		
	    		SwingUtilities.convertPointToScreen(ptScreenLoc, rList) ;
	    		rScreenCoords.x = ptScreenLoc.x ;
	    		rScreenCoords.y = ptScreenLoc.y ;
	    		rScreenCoords.width = rCellRect.width ;
	    		rScreenCoords.height = rCellRect.height;
	    		
	    		// skip past the border and the icon to the text area
	    		int x2 = rScreenCoords.x ;
	    		int nWidth2 = rScreenCoords.width ;
	    		
	    		Border rBorder = getBorder() ;
	    		if ( rBorder != null)
	    		{
	    			Insets rInsets = rBorder.getBorderInsets(this) ;
	    			if ( rInsets!= null)
	    			{
	    				x2 += rInsets.left ;
	    				nWidth2 -= rInsets.left ;
	    			}
	    		}
	    		
				// The icon used is the one left from the last rendered row, so this is only
				// accurate after rendering a row with a matching icon.
				Icon rIcon = getIcon() ;
				if ( rIcon != null)
				{
					int nImageWidth = rIcon.getIconWidth() ;
					x2 += nImageWidth ;
					nWidth2 -= nImageWidth ;
				}
				
				// A fixed one pixel gap is assumed between icon and text; it does not read
				// getIconTextGap, so the editor can sit a few pixels left of the drawn text.
				int nImageGap = 1 ;
				
				x2 += nImageGap ;
				nWidth2 -= nImageGap ;
	    		
	    		rScreenCoords.x = x2;
	    		// If border and icon use up the whole cell, the full cell width is kept rather
	    		// than a zero or negative width.
	    		if ( nWidth2 > 0)
	    		{
	    			rScreenCoords.width = nWidth2 ;	
	    		}
	    	}
		}
    	else if ( CMainFrame.GetDebugLogger() != null)
		{
			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rList = null") ;
		}	    	
	
		
		
		return rScreenCoords;
    }
    
   
	
	/**
	 * @param bHasFocusClrs whether selected rows use the focused selection colors
	 */
	public void SetHasFocusClrs(boolean bHasFocusClrs)
	{
		m_bHasFocusClrs = bHasFocusClrs ;
	}
	
	/**
	 * @return whether selected rows use the focused selection colors
	 */
	public boolean GetHasFocusClrs()
	{
		return m_bHasFocusClrs ;
	}
	
	
	
	private void UpdateHasFocusColor(boolean bIsSelected, JList rList, Component ... arComps)
	{
		Color clrListFore    = UIManager.getColor("List.foreground") ;
    	Color clrListBack    = UIManager.getColor("List.background") ;
    	Color clrListForeSel = UIManager.getColor("List.selectionForeground") ;
    	Color clrListBackSel = UIManager.getColor("List.selectionBackground") ;

    	Color clrFore = clrListFore ;
    	Color clrBack = clrListBack ;
    	if ( bIsSelected)
    	{
        	clrFore = clrListForeSel ;
        	clrBack = clrListBackSel ;
    		
    		// Without focus colors the background becomes light gray and the foreground is picked
    		// from the two list foregrounds for contrast.
    		if ( !GetHasFocusClrs())
    		{
    			clrBack = Color.LIGHT_GRAY ;
    			// Note clrBack is light gray here, so the dark checks mostly depend on the
    			// selected foreground.
    			if ( CColorUtils.IsADarkColor(clrFore) || CColorUtils.IsADarkColor(clrBack))
    			{
    				if ( CColorUtils.IsADarkColor(clrFore) && CColorUtils.IsADarkColor(clrBack))
    				{
    					// both dark: choose whichever foreground has the larger RGB value
        				if ( clrListFore.getRGB() > clrListForeSel.getRGB())
        				{
        					clrFore = clrListFore ;
        				}
        				else
        				{
        					clrFore = clrListForeSel ;
        				}    					
    				}
    			}
    			else
    			{
    				// both light: choose whichever foreground has the smaller RGB value
    				if ( clrListFore.getRGB() < clrListForeSel.getRGB())
    				{
    					clrFore = clrListFore ;
    				}
    				else
    				{
    					clrFore = clrListForeSel ;
    				}
    			}
    		}
    	}		

		if ( arComps != null)
		{
			for (int nIdx = 0; nIdx < arComps.length; nIdx++)
			{
				Component rNextComp = arComps[nIdx];
				if ( rNextComp != null)
				{
					rNextComp.setForeground(clrFore);
					rNextComp.setBackground(clrBack);					
				}
			}
		}

    	setForeground(clrFore);
    	setBackground(clrBack);
	}
	
	
	
	
	/**
	 * Every icon is wrapped in the single shared CFilterIcon so DullTheIcon can mix it; a null
	 * icon clears the icon instead of wrapping nothing.
	 */
	public void setIcon(Icon icon)
	{
		if (( m_Icon != null) && ( icon != null))
		{		
			m_Icon.SetOriginal( icon);
			super.setIcon(m_Icon);
		}
		else
		{
			super.setIcon(null);
		}
	}
	
	
	private void DullTheIcon(boolean bDullIt)
	{
		// A mix of zero draws the icon unchanged; 0.5 matches the 50% dulling described above.
		float fMixVal = 0 ;
		if ( bDullIt)
		{
			fMixVal = .5f ;
		}

		m_Icon.SetMix(fMixVal, this);
	}		
}
