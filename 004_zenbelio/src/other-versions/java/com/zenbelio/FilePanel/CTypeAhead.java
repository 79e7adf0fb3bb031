package com.zenbelio.FilePanel;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.components.files.tree.CFileTreeModel;
import com.zenbelio.base.gui.components.files.tree.CFileTreeNode;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserTree;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.text.Position;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Type-ahead state shared by one component's keystrokes: the search string and the time of the
 * last key; quick keys extend the string, a pause restarts it.
 */
public class CTypeAhead
{

	/**
	 * When true, each tree match is printed to standard output; only the tree path reads this
	 * flag.
	 */
	protected static boolean DEBUG_CHANGE_TYPE_AHEAD = true;

	private Component m_rSource;
	private long m_nDateLastSearch;
	private String m_sSearchStr;

	public CTypeAhead(Component rSource)
	{
		InitVars(rSource);

	}

	private void InitVars(Component rSource)
	{
		m_rSource = rSource;
		m_nDateLastSearch = 0L;
		// An empty string with time zero makes the next key always start a new search, since the
		// gap exceeds 750 ms.
		m_sSearchStr = "";
	}

	private Component GetSource()
	{
		return m_rSource;
	}

	public boolean CanTypeAhead(KeyEvent rEvent)
	{
		/*
		 * Checks to see if the specified key press should invoke typeahead
		 * functionality. Returns false if the alt key is held down or if the key
		 * pressed is in the exclude list (function, navigation and lock keys).
		 * 
		 * rEvent - The key press which may or may not invoke typeahead
		 * functionality. Returns true if rEvent may be used to invoke a typeahead
		 * operation. Returns false otherwise.
		 */
		boolean bCanTypeAhead = false;

		if (rEvent != null)
		{
			if (rEvent.isAltDown() == false)
			{
				// Key press is not accompanied by the alt key
				bCanTypeAhead = true;

				// The loop stops at the first entry equal to the key code or to the end marker, so
				// the marker must stay last or later entries are never checked.
				int nKeyCode = 0;

				// Non character keys that never take part in the search
				int[] anExcludeInSearch =
				{ KeyEvent.VK_F1, // 0x70 //112
						KeyEvent.VK_F2, // 0x71 //113
						KeyEvent.VK_F3, // 0x72 //114
						KeyEvent.VK_F4, // 0x73 //115
						KeyEvent.VK_F5, // 0x74 //116
						KeyEvent.VK_F6, // 0x75 //117
						KeyEvent.VK_F7, // 0x76 //118
						KeyEvent.VK_F8, // 0x77 //119
						KeyEvent.VK_F9, // 0x78 //120
						KeyEvent.VK_F10, // 0x79 //121
						KeyEvent.VK_F11, // 0x7A //122
						KeyEvent.VK_F12, // 0x7B //123
						KeyEvent.VK_INSERT, // 0x9B //155
						KeyEvent.VK_DELETE, // 0x7F //127
						KeyEvent.VK_HOME, // 0x24 //36
						KeyEvent.VK_END, // 0x23 //35
						KeyEvent.VK_PAGE_UP, // 0x21 //33
						KeyEvent.VK_PAGE_DOWN, // 0x22 //34
						KeyEvent.VK_LEFT, // 0x25 //37
						KeyEvent.VK_RIGHT, // 0x27 //39
						KeyEvent.VK_UP, // 0x26 //38
						KeyEvent.VK_DOWN, // 0x28 //40
						KeyEvent.VK_ENTER, // 0x0A //10
						KeyEvent.VK_BACK_SPACE, // 0x08 //8
						KeyEvent.VK_CAPS_LOCK, // 0x14 //20
						KeyEvent.VK_TAB, // 0x09 //9
						KeyEvent.VK_ESCAPE, // 0x1B //27
						KeyEvent.VK_PRINTSCREEN, // 0x9A //154
						KeyEvent.VK_SCROLL_LOCK, // 0x91 //145
						KeyEvent.VK_PAUSE, // 0x13 //19
						KeyEvent.VK_NUM_LOCK, // 0x90 //144
						Integer.MIN_VALUE // end of list marker
				};

				// Only the listed key codes are rejected; any other key code without Alt,
				// including modifier keys, returns true.
				for (int nIdx = 0; nIdx < anExcludeInSearch.length; nIdx++)
				{
					nKeyCode = anExcludeInSearch[nIdx];
					if (nKeyCode == rEvent.getKeyCode()
							|| nKeyCode == Integer.MIN_VALUE)
					{
						// The end marker is last in the array, so safe to
						// exit
						if (nKeyCode == rEvent.getKeyCode())
						{
							// The key pressed is in our exclude list. Flag this
							// so we know not to treat the key as typeahead
							bCanTypeAhead = false;
						}

						break; // exit for loop
					}

				} // next key code
			}
		}

		return bCanTypeAhead;
	}

	public void OnTypeAhead(String sSearchChar, int nSortCol, JTable rTable,
			CFileModel rModel, ListSelectionModel rSelModel)
	{
		/*
		 * Function called when the user presses a valid typeahead key. Finds the
		 * nearest match (starting from the current selection position) to the
		 * characters entered and moves the selection to this item. Characters
		 * entered after a short pause re-initiate the typeahead search, requiring
		 * the full search term to appear at the beginning of a datatable row.
		 * 
		 * sSearchChar - Character to append to search. nSortCol - The column to
		 * search in. rTable - The table component rModel - The table's data model
		 * rSelModel - The table's selection model
		 */
		OnTypeAheadEx(sSearchChar, nSortCol, rTable, rModel, rSelModel);

	}

	public void OnTypeAhead(String sSearchChar, int nSortCol, JList rList,
			CFileModel rModel, ListSelectionModel rSelModel)
	{
		/*
		 * Function called when the user presses a valid typeahead key. Finds the
		 * nearest match (starting from the current selection position) to the
		 * characters entered and moves the selection to this item. Characters
		 * entered after a short pause re-initiate the typeahead search, requiring
		 * the full search term to appear at the beginning of a datatable row.
		 * 
		 * sSearchChar - Character to append to search. nSortCol - The column to
		 * search in. rList - The list component rModel - The list's data model
		 * rSelModel - The list's selection model
		 */
		OnTypeAheadEx(sSearchChar, nSortCol, rList, rModel, rSelModel);

	}

	/**
	 * Private and unused here; the tree search wraps to row 0 through getNextMatch instead of
	 * ItemSearch.
	 */
	private void OnTypeAhead(String sSearchChar, JTree rTree,
			CFileTreeModel rModel, TreeSelectionModel rSelModel,
			CBrowserTree rBrowserTree)
	{
		/*
		 * Function called when the user presses a valid typeahead key. Finds the
		 * nearest match (starting from the current selection position) to the
		 * characters entered and moves the selection to this item. Characters
		 * entered after a short pause re-initiate the typeahead search, requiring
		 * the full search term to appear at the beginning of a tree row.
		 * 
		 * sSearchChar - Character to append to search. rTree - The tree component
		 * rModel - The tree's datamodel rSelModel - The tree's selection model
		 * rBrowserTree - Browser tree pointer
		 */

		if (sSearchChar != null && !sSearchChar.isEmpty()
				&& sSearchChar.length() == 1 && rTree != null && rModel != null
				&& rSelModel != null && rBrowserTree != null)
		{
			// else: nothing to do
			int nStartIdx = 0;
			String sKey = "";

			TreePath rNextMatch = null;
			long nDateNow = 0L;

			// All comparisons done in lower case
			sSearchChar = sSearchChar.toLowerCase();
			StringBuilder sbTemp = new StringBuilder();
			sbTemp.append(sSearchChar);
			sKey = sbTemp.toString();
			nDateNow = System.currentTimeMillis();

			if (sKey != null && !sKey.isEmpty())
			{
				// Returns -1 when nothing is selected, which falls through to the top-of-tree
				// reset below.
				nStartIdx = rTree.getLeadSelectionRow();

				// A gap over 750 ms starts a new search one row past the selection, so repeating a
				// letter cycles through matches; within 750 ms the key is appended and the current
				// row is searched again, so a longer prefix can stay on it.
				if ((nDateNow - m_nDateLastSearch) > 750)
				{
					// Pause since the last key was too long. Start a new search
					m_sSearchStr = sKey;

					if (nStartIdx >= 0)
					{
						nStartIdx++;
					}
				}
				else
				{
					// Key pressed quickly after the last one: append to the
					// search string
					m_sSearchStr += sKey;
				}

				// Updated on every key, so the 750 ms window runs from the last key, not from the
				// first key of the search.
				m_nDateLastSearch = nDateNow;

				if (m_sSearchStr != null)
				{
					// Flag that a typeahead search is in progress
					rBrowserTree.SetIsTypeAhead(true);

					// Start at the top if there is no valid starting row
					if (nStartIdx < 0 || nStartIdx >= rTree.getRowCount())
					{
						nStartIdx = 0;
					}

					// Search immediately following, through to the end of the
					// list
					rNextMatch = rTree.getNextMatch(m_sSearchStr, nStartIdx,
							Position.Bias.Forward);

					// Falls back to a full scan from row 0, which may find the start row itself
					// again.
					if (rNextMatch == null)
					{
						// Search again from the top
						rNextMatch = rTree.getNextMatch(m_sSearchStr, 0,
								Position.Bias.Forward);
					}

					rBrowserTree.SetIsTypeAhead(false);

					if (rNextMatch != null)
					{
						// Match found
						if (DEBUG_CHANGE_TYPE_AHEAD)
						{
							System.out.printf("Looking for: %s | ", m_sSearchStr);

							Object objLast = rNextMatch.getLastPathComponent();

							if (objLast instanceof CFileTreeNode)
							{
								CFileTreeNode rNode = (CFileTreeNode) objLast;
								CFile fFile = rNode.GetFile();

								if (fFile != null)
								{
									System.out.printf("Next match: %s\r\n",
											fFile.GetDisplayName());
								}
								else
								{
									System.out.printf("Next match: %s\r\n",
											rNextMatch.toString());

								}
							}
							else
							{
								System.out.printf("Next match: %s\r\n",
										rNextMatch.toString());
							}
						}

						// Start the timer
						rBrowserTree.StartChangeTimer(2000);

						EnsureVisible(rTree, rNextMatch);

						rTree.setSelectionPath(rNextMatch);

					}

				}

			}
			else
			{
				// Nothing to search up until / for
				m_sSearchStr = "";
				m_nDateLastSearch = 0L;
			}

		}

	}

	private void OnTypeAheadEx(String sSearchChar, int nSortCol,
			Component rComp, CFileModel rModel, ListSelectionModel rSelModel)
	{
		/*
		 * Function called when the user presses a valid typeahead key. Finds the
		 * nearest match (starting from the current selection position) to the
		 * characters entered and moves the selection to this item. Characters
		 * entered after a short pause re-initiate the typeahead search, requiring
		 * the full search term to appear at the beginning of a datatable row.
		 * 
		 * sSearchChar - Character to append to search. nSortCol - The column to
		 * search in. rComp - The table / list component rModel - The table / list
		 * data model rSelModel - The table / list selection model
		 */

		if (sSearchChar != null && !sSearchChar.isEmpty()
				&& sSearchChar.length() == 1 && rComp != null && rModel != null
				&& rSelModel != null)
		{
			// else: nothing to do
			int nStartIdx = 0;
			String sKey = "";
			String sTemp = "";

			long nDateNow = 0L;
			boolean bFound = false;

			// All comparisons done in lower case
			sSearchChar = sSearchChar.toLowerCase();
			StringBuilder sbTemp = new StringBuilder();
			sbTemp.append(sSearchChar);
			sKey = sbTemp.toString();
			nDateNow = System.currentTimeMillis();

			// A negative sort column resets the search, so the next key always starts fresh.
			if (sKey != null && !sKey.isEmpty() && nSortCol >= 0)
			{
				// -1 when nothing is selected; the range scan below then starts at -1, so
				// GetFileAt must accept that index.
				nStartIdx = rSelModel.getLeadSelectionIndex();
				bFound = false;
				sTemp = "";

				if ((nDateNow - m_nDateLastSearch) > 750)
				{
					// Pause since the last key was too long. Start a new search
					m_sSearchStr = sKey;

					if (nStartIdx >= 0)
					{
						// Starts past the selection so a fresh key moves to the next match rather
						// than staying put; e.g. a lead of 4 starts at row 5.
						nStartIdx++;
					}
				}
				else
				{
					// Key pressed quickly after the last one: append to the
					// search string
					m_sSearchStr += sKey;
				}

				m_nDateLastSearch = nDateNow;

				// Search immediately following, through to the end of the list
				bFound = ItemSearch(m_sSearchStr, nSortCol, nStartIdx,
						rModel.getRowCount(), rComp, rModel, rSelModel);

				// Wraps to rows 0 up to the start index; skipped when the first scan began at 0 or
				// below, since it already covered from the top.
				if (bFound == false && nStartIdx > 0)
				{
					// Search from the top and back to the item that we
					// started the search from
					bFound = ItemSearch(m_sSearchStr, nSortCol, 0, nStartIdx,
							rComp, rModel, rSelModel);
				}

			}
			else
			{
				// Nothing to search up until / for
				m_sSearchStr = "";
				m_nDateLastSearch = 0L;
			}
		}

	}

	/**
	 * Scans rows nStartIdx up to but not including nStopIdx, selects the first row whose text
	 * starts with sSearchStr case-insensitively, and returns whether one was found. sSearchStr
	 * must already be lower case.
	 */
	private boolean ItemSearch(String sSearchStr, int nSortCol,
			int nStartIdx, int nStopIdx, Component rComp, CFileModel rModel,
			ListSelectionModel rSelModel)
	{
		// Helper function that determines if the specified file's property
		// matches the search string
		boolean bFound = false;

		if (rComp != null && rModel != null && rSelModel != null)
		{
			CFile fFile = null;
			String sTemp = "";

			for (int nIdx = nStartIdx; nIdx < nStopIdx; nIdx++)
			{
				fFile = rModel.GetFileAt(nIdx);

				if (fFile != null)
				{
					sTemp = null;

					// Picks the text to compare from the sort column; the parent path column and
					// unknown columns use the display name.
					switch (nSortCol)
					{
					case IFileModelConsts.COL_TYPE:
					{
						sTemp = fFile.GetType();
						break;
					}

					case IFileModelConsts.COL_SIZE:
					{
						if (fFile.IsDirectory() == false)
						{
							sTemp = CFile.FormatFileSize(fFile.GetSize(), false);
						}
						else
						{
							// Folders don't have size
							sTemp = null;
						}
						break;
					}

					// Leaves the text null, so no row ever matches while sorted by date.
					case IFileModelConsts.COL_MODIFIED:
					{
						// Modified dates are not searched
						break;
					}

					case IFileModelConsts.COL_NAME:
					{
						sTemp = fFile.GetDisplayName();
						break;
					}

					default:
					{
						sTemp = fFile.GetDisplayName();
						break;
					}
					}

					if (sTemp != null && !sTemp.isEmpty())
					{
						// Cuts the text to the search length before comparing, making this a
						// prefix test; e.g. "Readme.txt" for "rea" becomes "rea". Shorter text is
						// kept whole and never equals the longer search string.
						if (sTemp.length() > sSearchStr.length())
						{
							sTemp = sTemp.substring(0, sSearchStr.length());
						}

						if (!sTemp.isEmpty())
						{
							sTemp = sTemp.toLowerCase();
							if (sTemp.equals(sSearchStr))
							{
								// Match found
								rSelModel.setSelectionInterval(nIdx, nIdx);

								EnsureVisible(rComp, nIdx, nSortCol);
								bFound = true;
								break;
							}
						}
					}

				}

			}
		}
		else
		{
			bFound = false;
		}

		return bFound;

	}

	/**
	 * Dispatches by component type; a JTree reaches an overload not shown in this class.
	 */
	protected void EnsureVisible(Component rComp, int nRow, int nCol)
	{
		if (rComp != null)
		{
			if (rComp instanceof JTable)
			{
				EnsureVisible((JTable) rComp, nRow, nCol);
			}
			else if (rComp instanceof JList)
			{
				EnsureVisible((JList) rComp, nRow, nCol);
			}
			else if (rComp instanceof JTree)
			{
				EnsureVisible((JTree) rComp, nRow, nCol);
			}
		}
	}

	private void EnsureVisible(JTable rTable, int nRow, int nCol)
	{
		/*
		 * Moves the visible component to the specified row and column.
		 * 
		 * rTable - The table to move nRow - The row to make visible nCol - The col
		 * to make visible
		 */
		if (rTable != null)
		{
			// The true argument includes the intercell spacing in the rectangle.
			Rectangle rRect = rTable.getCellRect(nRow, nCol, true);
			rTable.scrollRectToVisible(rRect);
		}
	}

	private void EnsureVisible(JList rList, int nRow, int nCol)
	{
		/*
		 * Moves the visible component to the specified row.
		 * 
		 * rList - The list to move nRow - The row to make visible nCol - Not
		 * used for lists
		 */
		if (rList != null)
		{
			Rectangle rRect = rList.getCellBounds(nRow, nRow);
			// getCellBounds returns null for an index outside the list.
			if (rRect != null)
			{
				rList.scrollRectToVisible(rRect);
			}
		}
	}

	protected void EnsureVisible(JTree rTree, TreePath rTreePath)
	{
		/*
		 * Moves the visible component to the specified path and gives the tree
		 * the focus. rTree - The tree to move rTreePath - The path to make
		 * visible
		 */
		if (rTree != null && rTreePath != null)
		{
			rTree.scrollPathToVisible(rTreePath);

			// Only the tree version takes focus; the table and list versions just scroll.
			rTree.requestFocusInWindow();

		}
	}

}
