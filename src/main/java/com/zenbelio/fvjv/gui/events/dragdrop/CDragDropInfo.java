package com.zenbelio.fvjv.gui.events.dragdrop;

import com.zenbelio.base.files.CPath;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class represents the drag gesture of the user for a node selection, and it is separated to encapsulate the 
 * logic of the internal drag and drop operations.<br>
 * 
 * Objects of this type are used to hold the information of the source filesystem ({@link CPath}/tree/branch/node)
 * and a set of additional parameters that are set by the UI component that is the initial capture point of the drag
 * event (mainly the {@link CAdvTree} instance). This object is not used for external (application<-->OS) drag&drop, but
 * only for internal (application<-->application) operations. So, the class does not implement the {@link Transferable} interface.
 * @see DragSource#startDrag(DragGestureEvent, java.awt.Cursor, Transferable, DragSourceListener)
 * @see #GetDragSourceDir()
 * @see #GetItems()
 */
public class CDragDropInfo implements Serializable
{
	/** The application wide flag of <b>debug</b> mode.<br> 
	 * <code>true</code> enables debug mode.
	 * */
	private static final boolean DEBUG = CMainFrame.DEBUG;

	/** The source directory of the drag operation.<br>
	 * If it is <code>null</code> then the drag operation is initiated from a non tree UI component (most likely 
	 * a {@link CFileTable}). In that case the concept of the source directory is replaced by the "set" of source 
	 * items (in {@link #m_arTransferItems}).
	 * @see #m_arTransferItems
	 */
	private CPath m_rDragSourceDir;
	// Tree

	/** Collection holding the drag source/transfer items when the drag operation is initiated from a non tree UI component
	 *  (most likely a {@link CFileTable}). */
	private ArrayList<CPath> m_arTransferItems;
	// File list

	private boolean m_bRightClick;

	/**
	 * Set only through SetIsSearch; the constructor leaves it at the Java default of false, so a
	 * new object reports a non-search drag until told otherwise.
	 */
	private boolean m_bIsSearch;

	/**
	 * The initialization of the object internal parameters is accomplished in this method. The set of the "transfer items"
	 * is initialized (and must be "filled" with the {@link #AddItem(CPath)} method), the source directory is initialized 
	 * and other parameters are set to their default values.
	 */
	public CDragDropInfo()
	{
		// A null source directory means the drag did not start from a tree, and the transfer items
		// stand in for it.
		m_rDragSourceDir = null;
		m_arTransferItems = new ArrayList<CPath>();
		m_bRightClick = false;
	}

	/**
	 * It is used to add a new {@link CPath} item in the collection of transfer items.<br>
	 * The same {@link CPath} item cannot exist more than once in the collection.
	 * @param rPath the {@link CPath} to add; <code>null</code> is ignored.
	 * 
	 * @see #m_arTransferItems
	 */
	public void AddItem(CPath rPath)
	{
		// The contains check keeps each path at most once, so GetItemCount counts distinct paths;
		// it relies on CPath equality and costs a linear scan per add, so N adds cost O(N squared)
		// comparisons.
		if (null != rPath
		&& false == m_arTransferItems.contains(rPath) )
			m_arTransferItems.add(rPath);
	}
	// rPath != null

	/**
	 * Removes a specific (indicated by the parameter rPath) {@link CPath} item from the collection of items. 
	 * @param rPath the {@link CPath} item to remove.
	 * @see #m_arTransferItems
	 */
	public void RemoveItem(CPath rPath)
	{
		// Removes the first element equal to rPath; since AddItem blocks duplicates, that is the
		// only one.
		if (null != rPath)
			m_arTransferItems.remove(rPath);
	}
	// rPath != null 

	/**
	 * Gets the {@link CPath} object at the position z-based index of the collection of the transfer items. 
	 * @param nIdx the z-based index of the item in the collection of the transfer items. 
	 * @return the {@link CPath} object at the given index.
	 *  
	 * @see #m_arTransferItems 
	 */
	public CPath GetItem(int nIdx)
	{
		// An index outside 0 to GetItemCount() minus 1 throws IndexOutOfBoundsException; there is
		// no null return for a bad index.
		return m_arTransferItems.get(nIdx);
	}

	/**
	 * This method retrieves all the items of the transfer items collection in a native object array of {@link CPath} objects.
	 * @return an array of {@link CPath} where each element is analogous to the elements of the transfer items collection
	 * at the same z-based index, or <code>null</code> if the collection does not exist or is empty.
	 * @see #m_arTransferItems
	 */
	public CPath[] GetItems()
	{
		CPath[] arPaths = null;
		// The constructor always creates the list and nothing in this class sets it to null, so
		// this guard only matters if that changes.
		if (null != m_arTransferItems)
		{
			int nSize = m_arTransferItems.size();
			// An empty collection yields null, not a zero-length array, so callers must null-check
			// the result; this matches arFiles being allowed to be null in CompleteDragDrop.
			if (0 < nSize)
			{
				// The array is a fresh copy of the list order, for example three added paths give
				// indexes 0, 1 and 2; later AddItem or RemoveItem calls do not change an array
				// already returned.
				arPaths = new CPath[nSize];
				for (int nIdx = 0; nIdx < nSize; nIdx++)
				{			
					arPaths[nIdx] = m_arTransferItems.get(nIdx);
				}
				// for nIdx
			}
			// nSize > 0
		}
		// m_arTransferItems != null
		return arPaths;
	}
	// GetItems

	/**
	 * The number of items in the transfer items collection.
	 * @return 0 or positive int.
	 * @see #m_arTransferItems
	 */
	public int GetItemCount()
	{
		return m_arTransferItems.size();
	}

	/**
	 * Removes all the items from the transfer items collection.
	 * @see #m_arTransferItems
	 */
	public void ClearItems()
	{
		m_arTransferItems.clear();
	}
	// ClearItems  

	/**
	 * Sets the drag source to a leaf of a tree-based UI component (of the filesystem, most likely  {@link CAdvTree}).<br>
	 * @param rDragSourceDir the <b>leaf</b> of the filesystem tree that served as the drag source object. No data
	 * validation occurs.
	 * @see #m_rDragSourceDir
	 * @see #m_arTransferItems
	 */
	public void SetDragSourceDir(CPath rDragSourceDir)
	{
		// Accepts null, which marks the drag as coming from a non-tree component; the transfer
		// items are left untouched, so both may be set together.
		m_rDragSourceDir = rDragSourceDir;
	}
	// SetDragSourceDir

	/**
	 * Return the values of the drag source <i>directory</i> (a leaf in the filesystem tree).
	 * @return the tree leaf (<i>directory</i>) that served as the drag source object.
	 * <br>May be <code>null</code>.
	 * @see #m_rDragSourceDir
	 * @see ICompleteDragDrop#CompleteDragDrop(CPath, CPath, CPath[], boolean, boolean, boolean, java.awt.Point)
	 */
	public CPath GetDragSourceDir()
	{
		return m_rDragSourceDir;
	}
	// GetDragSourceDir

	/**
	 * Sets a flag to indicate wheather drop was carried out using right or left button.
	 * @param rightClick <code>true</code> if the right button was used.
	 */
	public void SetRightClick(boolean rightClick)
	{
		m_bRightClick = rightClick;
	}
	// SetRightClick

	/**
	 * Returns true if dropped with right button false otherwise (left button used).
	 * @return <code>true</code> if the right button was used.
	 */
	public boolean IsRightClick()
	{
		return m_bRightClick;
	}
	// IsRightClick

	public void SetIsSearch(boolean isSearch)
	{
		m_bIsSearch = isSearch;
	}
	// SetIsSearch

	public boolean IsSearch()
	{
		return m_bIsSearch;
	}
	// IsSearch
}
// class CDragDropInfo
