/*
 * Adapts the file collection of CFileModel to Swing's ListModel, so that a JList can show the
 * files by index. List listeners are kept in the base class's listener store under the
 * ListDataListener key. The add, update and remove operations call the base class first, then send
 * a ListDataEvent when the call succeeded and bFireGUIEvent is set. The three protected fire
 * methods are hooks that a subclass can override to send further events.
 */
package com.zenbelio.base.gui.components.files.listing;

import com.zenbelio.base.files.CFile;

import java.util.EventListener;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class CFileListModel extends CFileModel implements ListModel
{
	public CFileListModel(boolean bSortWhileAddingItems)
	{
		super(bSortWhileAddingItems);
	}
	
	@Override
	public int getSize()
	{
		return GetFileCount();
	}
	
	@Override
	public Object getElementAt(int nIndex)
	{
		return GetFile(nIndex);
	}
	
	@Override
	public void addListDataListener(ListDataListener rListener)
	{
		AddListener(ListDataListener.class, rListener);
	}
	
	@Override
	public void removeListDataListener(ListDataListener rListener)
	{
		RemoveListener(ListDataListener.class, rListener);
	}
	
	public void UpdateUIContent()
	{
		// For an empty list this reports the range 0 to -1.
		fireContentsChanged(this, 0, getSize() - 1);
	}
	
	protected void fireContentsChanged(Object rSource, int nIndex0, int nIndex1)
	{
		fireListEvent(new ListDataEvent(rSource, ListDataEvent.CONTENTS_CHANGED, nIndex0, nIndex1));
	}
	
	protected void fireIntervalAdded(Object rSource, int nIndex0, int nIndex1)
	{
		fireListEvent(new ListDataEvent(rSource, ListDataEvent.INTERVAL_ADDED, nIndex0, nIndex1));
	}
	
	protected void fireIntervalRemoved(Object rSource, int nIndex0, int nIndex1)
	{
		fireListEvent(new ListDataEvent(rSource, ListDataEvent.INTERVAL_REMOVED, nIndex0, nIndex1));
	}
	
	/**
	 * Calls listeners from the last registered to the first, each through the handler that matches
	 * the event type; returns true when at least one listener was registered.
	 */
	protected boolean fireListEvent(ListDataEvent rEvent)
	{
		boolean bSentToListeners = false;
		if (rEvent != null)
		{
			// The casts below rely on every entry stored under this key being a ListDataListener.
			EventListener[] aListeners = GetListeners(ListDataListener.class);
			if (aListeners != null && aListeners.length > 0)
			{
				bSentToListeners = true;
				for (int nIdx = aListeners.length - 1; nIdx >= 0 ; nIdx--)
				{
					if (rEvent.getType() == ListDataEvent.CONTENTS_CHANGED)
						((ListDataListener)aListeners[nIdx]).contentsChanged(rEvent);
					else if (rEvent.getType() == ListDataEvent.INTERVAL_ADDED)
						((ListDataListener)aListeners[nIdx]).intervalAdded(rEvent);
					else if (rEvent.getType() == ListDataEvent.INTERVAL_REMOVED)
						((ListDataListener)aListeners[nIdx]).intervalRemoved(rEvent);
				}
			}
		}
		return bSentToListeners;
	}
	
	//	Controlling methods
	@Override
	public boolean AddFile(CFile fFile, boolean bFireGUIEvent)
	{
		boolean bAdded = super.AddFile(fFile, bFireGUIEvent);
		if (bAdded && bFireGUIEvent)
		{
			// The new file is reported at the index where it now sits in the list.
			int nIndexAdded = GetFileIndex(fFile);
			fireIntervalAdded(this, nIndexAdded, nIndexAdded);
		}
		return bAdded;
	}
	
	@Override
	public CFile UpdateFile(int nIndex, boolean bFireGUIEvent)
	{
		CFile fUpdated = super.UpdateFile(nIndex, bFireGUIEvent);
		if (fUpdated != null && bFireGUIEvent)
		{
			// The range check stops an index that no longer fits the list from being reported.
			if (nIndex >= 0 && nIndex < GetFileCount())
				fireContentsChanged(this, nIndex, nIndex);
		}
		return fUpdated;
	}
	
	@Override
	protected CFile RemoveFile(int nIndex, boolean bFireGUIEvent)
	{
		CFile fRemoved = super.RemoveFile(nIndex, bFireGUIEvent);
		if (fRemoved != null && bFireGUIEvent)
		{
			// The index passed in is reported because the file itself is already gone from the
			// list.
			fireIntervalRemoved(this, nIndex, nIndex);
		}
		return fRemoved;
	}
	
	@Override
	public boolean RemoveAll(boolean bFireGUIEvent)
	{
		// Unlike the other operations, this sends its event whenever something was removed,
		// regardless of bFireGUIEvent, using the range 0..0 for the whole list.
		boolean bRemoved = super.RemoveAll(bFireGUIEvent);
		if (bRemoved)
		{
			fireContentsChanged(this, 0, 0);	//	Refresh All
		}
		return bRemoved;
	}
}
