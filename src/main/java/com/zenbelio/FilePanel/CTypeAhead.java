package com.zenbelio.FilePanel;

import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.tree.TreePath;

/**
 * 
 * Change the selection based on what the user has typed. 
 * 
 * 
 */
public class CTypeAhead
{
    protected static boolean    DEBUG_CHANGE_TYPE_AHEAD    = CMainFrame.DEBUG?false:false;
    //---------------------------------------------------------------------------------------
    /**
     * Who created us
     */
    private Component   m_rSource;
    /**
     *  Date of last search. This is used so can build on the search string
     */
    private long    m_nDateLastSearch;
    /**
     * String we are searching on
     */
    private String  m_sSearchStr;
    
    //=======================================================================================
    
    public CTypeAhead(Component rSource)
    {
        InitVars(rSource);
    }//CTypeAhead
    
    //---------------------------------------------------------------------------------------
    
    private void InitVars(Component rSource)
    {
        m_rSource           = rSource;
        m_nDateLastSearch   = 0;
        m_sSearchStr        = "";
    }//InitVars
    
    //---------------------------------------------------------------------------------------
    
    private Component GetSource()
    {
        return m_rSource;
    }//GetSource
    
    //---------------------------------------------------------------------------------------
    
    /**
     * Ignore alt, shift, arrow keys, function keys, delete key and other non-character keys
     * @param rEvent
     * @return
     */
    public boolean CanTypeAhead(KeyEvent rEvent)
    {
        boolean 	bCanTypeAhead	= false;
        // Alt and Shift chords never trigger type-ahead, and neither does a null event.
        if (rEvent != null && !rEvent.isAltDown() && !rEvent.isShiftDown())
        {
        	bCanTypeAhead	= true;

        	//Integer.MIN_VALUE marks the end of the list
        	int []	anExcludeInSearch   = 
        		{
					KeyEvent.VK_F1, 
					KeyEvent.VK_F2, 
					KeyEvent.VK_F3, 
					KeyEvent.VK_F4, 
					KeyEvent.VK_F5, 
					KeyEvent.VK_F6,
					KeyEvent.VK_F7,
					KeyEvent.VK_F8,
					KeyEvent.VK_F9,
					KeyEvent.VK_F10,
					KeyEvent.VK_F11,
					KeyEvent.VK_F12,
					KeyEvent.VK_INSERT,
					KeyEvent.VK_DELETE,

					KeyEvent.VK_HOME,
					KeyEvent.VK_END,
					KeyEvent.VK_PAGE_UP,
					KeyEvent.VK_PAGE_DOWN,

					KeyEvent.VK_LEFT,
					KeyEvent.VK_RIGHT,
					KeyEvent.VK_UP, 
					KeyEvent.VK_DOWN,

					KeyEvent.VK_ENTER,
					KeyEvent.VK_BACK_SPACE,
					KeyEvent.VK_CAPS_LOCK,
					KeyEvent.VK_TAB,
					KeyEvent.VK_ESCAPE,
					KeyEvent.VK_PRINTSCREEN,
					KeyEvent.VK_SCROLL_LOCK,
					KeyEvent.VK_PAUSE,
					KeyEvent.VK_NUM_LOCK,
					Integer.MIN_VALUE
        		}; 
        	
            int 	nIdx				= 0;
            while (nIdx < anExcludeInSearch.length)
            {
                int	nExcludedKeyCode	= anExcludeInSearch[nIdx];

            	if (nExcludedKeyCode == rEvent.getKeyCode() || nExcludedKeyCode == Integer.MIN_VALUE)
            	{
                	if (nExcludedKeyCode == rEvent.getKeyCode())
                	{
                		bCanTypeAhead	= false;
                	}//if (nExcludedKeyCode == rEvent.getKeyCode())
                	
            		break;
            	}//if (nExcludedKeyCode == rEvent.getKeyCode() || ...

                ++nIdx;
        	}//while (nIdx < anExcludeInSearch.length)
        }//if (rEvent != null && ...
                
        return bCanTypeAhead;
    }//CanTypeAhead

    //---------------------------------------------------------------------------------------
    
    /**
     * The user has typed a character. So look for the item that has a matching value in the
     * specified model in the nSortCol column and select it
     * @param chKeyChar		Character that the user pressed
     * @param nSortCol		Column to search on
     * @param rTable		Being displayed
     * @param rModel		Model
     * @param rSelModel		Selection model to update
     */
    public void OnTypeAhead(char chKeyChar, int nSortCol, JTable rTable, CFileModel rModel, ListSelectionModel rSelModel)
    {
        String  sSearchChar = Character.toString(chKeyChar);
        
        OnTypeAheadEx(sSearchChar, nSortCol, rTable, rModel, rSelModel);
        
    }//OnTypeAhead

    //---------------------------------------------------------------------------------------
    
    public void OnTypeAhead(char chKeyChar, int nSortCol, JList rList, CFileModel rModel, ListSelectionModel rSelModel)
    {
        String  sSearchChar = Character.toString(chKeyChar);
        
        OnTypeAheadEx(sSearchChar, nSortCol, rList, rModel, rSelModel);
    }//OnTypeAhead
    
    //---------------------------------------------------------------------------------------
    
    /**
     * The user has typed a character. So look for the item that has a matching value in the
     * specified model in the nSortCol column and select it
     * @param sSearchChar	Character that the user pressed
     * @param nSortCol		Column to search on
     * @param rComp			Being displayed
     * @param rModel		Model
     * @param rSelModel		Selection model to update
     */
    private void OnTypeAheadEx(String sSearchChar, int nSortCol, Component rComp, CFileModel rModel, ListSelectionModel rSelModel)
    {
        //bail
        if (sSearchChar == null ||sSearchChar.isEmpty() || 
            sSearchChar.length() != 1 || 
            rComp == null ||
            rModel == null || 
            rSelModel == null )
        {
            return;
        }//if (sSearchChar == null || sSearchChar.isEmpty() || 
        
        //to make the key search case insensitive, lowercase everything
        sSearchChar    = sSearchChar.toLowerCase();

    	// Only the single lowercased character is in sKey, so sKey is never empty at the check
    	// below; an else branch reset happens only when nSortCol is negative.
    	StringBuilder   sbTemp      = new StringBuilder();
    					sbTemp.append(sSearchChar);

        String      sKey            = sbTemp.toString();
        long        nDateNow        = System.currentTimeMillis();
        
        if (sKey != null && !sKey.isEmpty() && nSortCol >= 0)
        {

        	int 	nStartIdx		= rSelModel.getLeadSelectionIndex();
        	boolean	bFound     		= false;
        	String	sTemp			= "";

            //time between sets of keypresses < threshold
            if (nDateNow - m_nDateLastSearch > 750)
            {
                //reset our var as the last keypresses was more than 750 ms ago
                m_sSearchStr    = sKey;
 
                //go to next entry from the currently selected row
	            if (nStartIdx >= 0)
	            {
	                // A new search starts one row past the lead selection, so typing the same
	                // letter again moves on to the next match. With no selection (-1) the search
	                // starts at row 0.
	                ++nStartIdx;
	            }//if (nStartIdx >= 0)

            }//if (nDateNow - m_nDateLastSearch > 750)
            else
            {
                //we are building a search string
                m_sSearchStr    = m_sSearchStr + sKey;
            }//else
            m_nDateLastSearch   = nDateNow;

            // When nothing matches from the start row to the end, the search wraps around and
            // covers rows 0 up to the start row. The wrap is skipped when the search already began
            // at row 0.
            if (!ItemSearch(m_sSearchStr, nSortCol, 
            				nStartIdx, rModel.getRowCount(), 
            				rComp, rModel, rSelModel) && nStartIdx > 0)
            {
                //try searching from the start
                ItemSearch(m_sSearchStr, nSortCol, 
        				   0, nStartIdx, rComp, rModel, rSelModel);
            }//if (!ItemSearch(m_sSearchStr, nSortCol, nStartIdx, rModel.getRowCount(), ...) && nStartIdx > 0)
                    
        }//if (sKey != null && !sKey.isEmpty() && nSortCol >= 0)
        else
        {
            m_sSearchStr        = "";
            m_nDateLastSearch   = 0;
        }//else

    }//OnTypeAheadEx
    
    //---------------------------------------------------------------------------------------
    
    private boolean ItemSearch(String sSearchStr, int nSortCol, int nStartIdx, int nStopIdx,  Component rComp, CFileModel rModel, ListSelectionModel rSelModel)
    {
        boolean 	bFound 	= false;
        CFile		fFile   = null;
        
        if (rComp != null && rModel != null && rSelModel != null)
        {

	        for (int nIdx=nStartIdx;nIdx<nStopIdx;nIdx++)
	            {
	            fFile       = rModel.GetFileAt(nIdx);
	            
	            if (fFile != null)
	            {
	                String      sTemp       = null;
	                // The column sets which text is compared: 1 is the formatted size, which
	                // directories do not have; 2 is the type; 3, the date, is never matched; any
	                // other column uses the display name.
	                switch(nSortCol)
	                {
		                case 1  : //size
                    
		                		            	if (!fFile.IsDirectory())
		                						{
		                							sTemp       = CFile.FormatFileSize(fFile.GetSize());
		                						}//if (!fFile.IsDirectory())
		                                        break;
		                case 2   :   sTemp       = fFile.GetType(); //type
		                                                               break;
		                case 3   : //date is not searched
		                                                               break;
		                    										   
	                        default                          	   :   sTemp       = fFile.GetDisplayName();
		                                                               break;
	                }//switch(nSortCol)
	                
	                if (sTemp != null && !sTemp.isEmpty())
	                {
	                    // The candidate is cut to the length of the search string, so this is a
	                    // prefix match. A value shorter than the search string can never match.
	                    if (sTemp.length() > sSearchStr.length())
	                    {
	                        sTemp   = sTemp.substring(0,sSearchStr.length());
	                    }//if (sTemp.length() > sSearchStr.length())
	                    
	                    if (!sTemp.isEmpty())
	                    {
	                        //case in-sensitive
	                        sTemp  = sTemp.toLowerCase();
		                    	
		                    if (DEBUG_CHANGE_TYPE_AHEAD)
		                    {
		                    	System.out.printf("Looking for: %s | ",sSearchStr);
		                    	System.out.printf("Next match: %s\r\n",sTemp);
		                    }//if (DEBUG_CHANGE_TYPE_AHEAD)
		                    
		                    // The search string was lowercased when it was built, so lowercasing
		                    // the candidate makes the match case insensitive.
		                    if (sTemp.equals(sSearchStr))
		                    {
		                        // The first match becomes the only selected row, and the search
		                        // stops there.
		                        rSelModel.setSelectionInterval(nIdx, nIdx);
		                        EnsureVisible(rComp,nIdx,nSortCol);
		                        bFound  = true;
		                        break;
		                    }//if (sTemp.equals(sSearchStr))
	                    }//if (!sTemp.isEmpty())
	                }//if (sTemp != null && !sTemp.isEmpty())
	            }//if (fFile != null)
	        }//for (int nIdx=nStartIdx;nIdx<nStopIdx;nIdx++)
        }//if (rComp != null && rModel != null && rSelModel != null)

        return bFound;
    }//ItemSearch

    //---------------------------------------------------------------------------------------
    
    /**
     * Make the passed row visible to the user
     * @param rComp
     * @param nRow
     * @param nCol
     */
    protected void EnsureVisible(Component rComp, int nRow, int nCol)
    {
    	// Dispatches on the runtime type. Any other component type is left unscrolled.
    	if (rComp != null)
    	{
    		if (rComp instanceof JTable)
            {
                EnsureVisible((JTable)rComp,nRow,nCol);
            }//if (rComp instanceof JTable)
    		else if (rComp instanceof JList)
            {
                EnsureVisible((JList)rComp,nRow,nCol);
            }//if (rComp instanceof JList)
            else if (rComp instanceof JTree)
            {
                EnsureVisible((JTree)rComp,((JTree)rComp).getPathForRow(nRow));
            }//if (rComp instanceof JTree)
        	
    	}//if (rComp != null)
		
    }//EnsureVisible
    
    //---------------------------------------------------------------------------------------
    
    private void EnsureVisible(JTable rTable, int nRow, int nCol)
    {
        if (rTable != null)
        {
            // The true argument includes the cell spacing in the rectangle, so the whole cell
            // scrolls into view.
            Rectangle   rRect   = rTable.getCellRect(nRow, nCol, true);
                
            rTable.scrollRectToVisible(rRect);
            
        }//if (rTable != null)

    }//EnsureVisible

    //---------------------------------------------------------------------------------------
    
    private void EnsureVisible(JList rList, int nRow, int nCol)
    {
        if (rList != null)
        {
            Rectangle   rRect   = rList.getCellBounds(nRow, nRow);
            // getCellBounds returns null when the row is out of range, in which case no scrolling
            // is done.
            if (rRect != null)
            {
            	rList.scrollRectToVisible(rRect);
            }//if (rRect != null)
        }//if (rList != null)

    }//EnsureVisible

    //---------------------------------------------------------------------------------------

    /**
     * Scroll it to visible
     * @param rTree
     * @param rTreePath
     */
    protected void EnsureVisible(JTree rTree, TreePath rTreePath)
    {
        if (rTree != null && rTreePath != null)
        {
            rTree.scrollPathToVisible(rTreePath);
            
            // Focus goes back to the tree after the scroll, so the keys that follow reach it.
            rTree.requestFocusInWindow();

        }//if (rTree != null && rTreePath != null)

    }//EnsureVisible
    
    //---------------------------------------------------------------------------------------
    
}//CTypeAhead
