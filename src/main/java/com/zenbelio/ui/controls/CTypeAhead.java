/*
 * Incremental keyboard search ("type-ahead") for JTable and JList rows. A caller first filters key
 * events with CanTypeAhead, then passes each typed character to an OnTypeAhead overload.
 * Characters that arrive within 750 ms of the previous one extend a lowercase prefix kept in the
 * instance, and a longer pause starts a new prefix. OnTypeAheadEx picks a start row from the lead
 * selection, and ItemSearch scans forward comparing each row's GetItemSearchText, then wraps to
 * the top if nothing matched. A match becomes the single selection and is scrolled into view
 * through EnsureVisible. The prefix and timestamp are shared by every call on one instance, so
 * keystrokes aimed at two components through one instance would merge.
 */
package com.zenbelio.ui.controls;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.ui.controls.trees.CFileTreeModel;
import com.zenbelio.ui.controls.trees.CFileTreeNode;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;
import javax.swing.text.Position;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class CTypeAhead
{

	public CTypeAhead()
	{
		_CTypeAhead();
	}

	private void _CTypeAhead()
	{
		// A zero timestamp makes the first key always start a fresh search, because the current
		// time minus 0 exceeds the 750 ms window.
		m_nDateLastSearch = 0;
		m_sSearchStr = "";
	}

	// Returns false if the pressed key must not be used as a type-ahead character
	public boolean CanTypeAhead(KeyEvent rEvent)
	{
		// Null events and Alt combinations stay false; any other key passes unless its code is in
		// the exclusion table.
		boolean bCanTypeAhead = false;
		
        // test for a selection change candidate
        if ((rEvent != null) && (!rEvent.isAltDown()))
        {
        	bCanTypeAhead = true;
        	//
	        // exclude all the non-char navigation keys (VK constants in KeyEvent) from being interpreted as type-ahead chars;
	        // Integer.MIN_VALUE ends the list
        	//
	        int[] anExcludeInSearch =
			{
				KeyEvent.VK_F1, KeyEvent.VK_F2, KeyEvent.VK_F3, KeyEvent.VK_F4, KeyEvent.VK_F5, KeyEvent.VK_F6, KeyEvent.VK_F7, KeyEvent.VK_F8, KeyEvent.VK_F9, KeyEvent.VK_F10, KeyEvent.VK_F11, KeyEvent.VK_F12,
				KeyEvent.VK_INSERT, KeyEvent.VK_DELETE, KeyEvent.VK_HOME, KeyEvent.VK_END, KeyEvent.VK_PAGE_UP, KeyEvent.VK_PAGE_DOWN,
				KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_CAPS_LOCK, KeyEvent.VK_TAB, KeyEvent.VK_ESCAPE,
				KeyEvent.VK_PRINTSCREEN, KeyEvent.VK_SCROLL_LOCK, KeyEvent.VK_PAUSE, KeyEvent.VK_NUM_LOCK, Integer.MIN_VALUE
			};
			// For KEY_TYPED events getKeyCode returns VK_UNDEFINED, so such events are never
			// excluded by this scan.
			for (int nIdx = 0; nIdx < anExcludeInSearch.length; ++nIdx)
			{
				int nExcludedKeyCode = anExcludeInSearch[nIdx];
				if ((nExcludedKeyCode == rEvent.getKeyCode()) || (nExcludedKeyCode == Integer.MIN_VALUE))
				{
					if (nExcludedKeyCode == rEvent.getKeyCode())
						bCanTypeAhead = false;
					break;
				}
			}
        }
        
        return bCanTypeAhead;
	}

	/**
	 * Table entry: the text of column nSortCol in each row is searched; the list-model slot is
	 * passed as null so GetItemSearchText reads the table model.
	 */
	public void OnTypeAhead(char chKeyChar, int nSortCol, JTable rTable, TableModel rModel, ListSelectionModel rSelModel)
	{
		String sSearchChar = Character.toString(chKeyChar);
		OnTypeAheadEx(sSearchChar, nSortCol, rTable, null, rModel, rSelModel);
	}

	/**
	 * List entry: elements are searched by their toString and the column is not read, but nSortCol
	 * must still be non-negative or OnTypeAheadEx resets the search.
	 */
	public void OnTypeAhead(char chKeyChar, int nSortCol, JList rList, ListModel rModel, ListSelectionModel rSelModel)
	{
		String sSearchChar = Character.toString(chKeyChar);
		OnTypeAheadEx(sSearchChar, nSortCol, rList, rModel, null, rSelModel);
	}

	private void OnTypeAhead(String sSearchChar, JTree rTree, CFileTreeModel rModel, TreeSelectionModel rSelModel, ITypeAhead rTypeAheadComp)
	{
		if ((sSearchChar != null) && (!sSearchChar.isEmpty()) && (sSearchChar.length() == 1)
		 && (rTree != null) && (rModel != null) && (rSelModel != null) && (rTypeAheadComp != null))
		{
			sSearchChar = sSearchChar.toLowerCase();
			StringBuilder sbTemp = new StringBuilder();
			sbTemp.append(sSearchChar);
			String sKey = sbTemp.toString();				
			long nDateNow = System.currentTimeMillis();
			if ((sKey != null) && (!sKey.isEmpty()))
			{
				// Search from the current lead selection row
				int nStartIdx = rTree.getLeadSelectionRow();
				// if more than a certain ms between the token, reset the search
				if ((nDateNow - m_nDateLastSearch) > 750)
				{
					m_sSearchStr = sKey;
					if (nStartIdx >= 0)
						nStartIdx++;
				}
				else
				{
					m_sSearchStr += sKey;						
				}
				m_nDateLastSearch = nDateNow;
				if (m_sSearchStr != null)
				{
					// Flag the component while the type-ahead search is running
					rTypeAheadComp.SetIsTypeAhead(true);
					if (nStartIdx >= rTree.getRowCount())
						nStartIdx = 0;

					TreePath rNextMatch = rTree.getNextMatch(m_sSearchStr, nStartIdx, Position.Bias.Forward);
					if (rNextMatch == null)
						rNextMatch = rTree.getNextMatch(m_sSearchStr, 0, Position.Bias.Forward);
					rTypeAheadComp.SetIsTypeAhead(false);
					if (rNextMatch != null)
					{
						if (DEBUG_CHANGE_TYPE_AHEAD)
						{
							System.out.printf("Looking for: %s | ", m_sSearchStr);
							Object objLast = rNextMatch.getLastPathComponent();
							if (objLast instanceof CFileTreeNode)
							{
								CFileTreeNode rNode = (CFileTreeNode)objLast;
								System.out.printf("Next match: %s\r\n", rNode.GetSourcePath());
							}
							else
								System.out.printf("Next match: %s\r\n", rNextMatch.toString());
						}

						rTypeAheadComp.StartChangeTimer(rTypeAheadComp.GetTypeAheadChangeTimerDuration());						
						EnsureVisible(rTree, rNextMatch);
						rTree.setSelectionPath(rNextMatch);
					}
				}
			}
			else
			{
				m_sSearchStr = "";
				m_nDateLastSearch = 0;
			}
		}
	}

	private void OnTypeAheadEx(String sSearchChar, int nSortCol, Component rComp, ListModel rListModel, TableModel rTableModel, ListSelectionModel rSelModel)
	{
		// Only single-character input is searched; anything else, or a null component or selection
		// model, leaves the search state untouched.
		if ((sSearchChar != null) && (!sSearchChar.isEmpty()) && (sSearchChar.length() == 1) && (rComp != null) && (rSelModel != null))
		{
			sSearchChar = sSearchChar.toLowerCase();
			StringBuilder sbTemp = new StringBuilder();
			sbTemp.append(sSearchChar);
			String sKey = sbTemp.toString();				
			long nDateNow = System.currentTimeMillis();
			// A negative nSortCol clears the prefix and timestamp instead of searching.
			if ((sKey != null) && (!sKey.isEmpty()) && (nSortCol >= 0))
			{
				// After a pause the scan starts one row past the lead, so pressing the same letter
				// repeatedly cycles through rows starting with it; within the window the lead row
				// is included, so typing 'a' then 'p' keeps "Apple" at the lead row selected.
				int nStartIdx = rSelModel.getLeadSelectionIndex();
				boolean bFound = false;
				String sTemp = "";
				// if more than a certain ms between the token, reset the search
				if ((nDateNow - m_nDateLastSearch) > 750)
				{
					m_sSearchStr = sKey;
					if (nStartIdx >= 0)
						nStartIdx++;
				}
				else
				{
					m_sSearchStr += sKey;						
				}
				// The timestamp updates on every accepted key, so the window is measured from the
				// previous key rather than from the first one.
				m_nDateLastSearch = nDateNow;
				// if not found from the current item, wrap around and search from the start
				int nStopIdx = 0;
				// With neither model, nStopIdx stays 0 and the scan finds nothing.
				if (rListModel != null)
					nStopIdx = rListModel.getSize();
				else if (rTableModel != null)
					nStopIdx = rTableModel.getRowCount();
				if (!ItemSearch(m_sSearchStr, nSortCol, nStartIdx, nStopIdx, rComp, rListModel, rTableModel, rSelModel))
				{
					// The wrap pass covers rows 0 up to nStartIdx-1; with no lead (-1) the first
					// pass already covered every row. Example: lead at row 3 of 10, key after a
					// pause: scan 4..9, then 0..3.
					if (nStartIdx > 0)
						ItemSearch(m_sSearchStr, nSortCol, 0, nStartIdx, rComp, rListModel, rTableModel, rSelModel);
				}
			}
			else
			{
				m_sSearchStr = "";
				m_nDateLastSearch = 0;
			}
		}
	}

	// Subclasses may override to supply the searched text
	protected String GetItemSearchText(ListModel rListModel, TableModel rTableModel, int nRow, int nCol)
	{
		String sText = null;
		Object rItem = null;
		// The list model is read first when both are given; out-of-range rows or null values give
		// null, which ItemSearch skips.
		if ((rListModel != null) && (nRow >= 0) && (nRow < rListModel.getSize()))
			rItem = rListModel.getElementAt(nRow);
		else if ((rTableModel != null) && (nRow >= 0) && (nRow < rTableModel.getRowCount()))
			rItem = rTableModel.getValueAt(nRow, nCol);
		if (rItem != null)
			sText = rItem.toString();
		return sText;
	}

	// Table or list
	private boolean ItemSearch(String sSearchStr, int nSortCol, int nStartIdx, int nStopIdx, Component rComp, ListModel rListModel, TableModel rTableModel, ListSelectionModel rSelModel)
	{
		boolean bFound = false;
		if ((rComp != null) && (rSelModel != null))
		{
			String sTemp;
			// A start of -1 is harmless because GetItemSearchText returns null for negative rows.
			for (int nIdx = nStartIdx ; nIdx < nStopIdx ; ++nIdx)
			{
				sTemp = GetItemSearchText(rListModel, rTableModel, nIdx, nSortCol);
				if ((sTemp != null) && !sTemp.isEmpty())
				{
					// This is a case-insensitive prefix test: each text is cut to the search
					// length and lowercased, and the search string is already lowercase. Example:
					// "Banana" cut to 2 chars is "ba", equal to typed "ba"; a text shorter than
					// the search can never be equal.
					if (sTemp.length() > sSearchStr.length())
						sTemp = sTemp.substring(0, sSearchStr.length());
					if (!sTemp.isEmpty())
					{
						sTemp = sTemp.toLowerCase();
						if (DEBUG_CHANGE_TYPE_AHEAD)
						{
							System.out.printf("Looking for: %s | ", sSearchStr);
							System.out.printf("Next match: %s\r\n", sTemp);
						}
						if (sTemp.equals(sSearchStr))
						{
							// The first match becomes the only selection and the scan stops.
							rSelModel.setSelectionInterval(nIdx, nIdx);
							EnsureVisible(rComp, nIdx, nSortCol);
							bFound = true;
							break;
						}
					}
				}
			}
		}
		return bFound;
	}

	// Table or list
	protected void EnsureVisible(Component rComp, int nRow, int nCol)
	{
		if (rComp != null)
		{
			// Dispatches by runtime type; for a tree the row index is first turned into a path,
			// and other component types are not scrolled.
			if (rComp instanceof JTable)
				EnsureVisible((JTable)rComp, nRow, nCol);
			else if (rComp instanceof JList)
				EnsureVisible((JList)rComp, nRow, nCol);
			else if (rComp instanceof JTree)
				EnsureVisible((JTree)rComp, ((JTree)rComp).getPathForRow(nRow));
		}
	}

	// Table
	private void EnsureVisible(JTable rTable, int nRow, int nCol)
	{
		if (rTable != null)
		{
			// includeSpacing true makes the scrolled rectangle include the intercell gap.
			Rectangle rRect = rTable.getCellRect(nRow, nCol, true);
			rTable.scrollRectToVisible(rRect);
		}
	}

	private void EnsureVisible(JList rList, int nRow, int nCol)
	{
		if (rList != null)
		{
			Rectangle rRect = rList.getCellBounds(nRow, nRow);
			// getCellBounds returns null for an index outside the list, and then nothing scrolls.
			if (rRect != null)
				rList.scrollRectToVisible(rRect);
		}
	}

	// Tree
	protected void EnsureVisible(JTree rTree, TreePath rTreePath)
	{
		// Scroll to the selected path and focus on the tree
		if ((rTree != null) && (rTreePath != null))
		{
			rTree.scrollPathToVisible(rTreePath);
			rTree.requestFocusInWindow();
		}
	}

	protected static boolean DEBUG = CAttr.DEBUG;
	/**
	 * Set to true to print each compared prefix and candidate to standard output.
	 */
	protected static boolean DEBUG_CHANGE_TYPE_AHEAD = false;

	/**
	 * Millisecond time of the last accepted key; 0 after a reset.
	 */
	private long m_nDateLastSearch;
	/**
	 * Lowercase prefix built from keys typed within the 750 ms window.
	 */
	private String m_sSearchStr;

}
