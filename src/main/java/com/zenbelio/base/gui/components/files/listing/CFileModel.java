package com.zenbelio.base.gui.components.files.listing;

import com.zenbelio.FilePanel.CFileTableSorter;
import com.zenbelio.base.files.CFile;

import java.util.Collections;
import java.util.EventListener;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * A plain list of CFile objects and the listeners of the models built on it. When sorting while
 * adding, each file goes in at its sorted place (by name, folders first); otherwise files keep the
 * order they were added in. Nothing is fired here: the subclasses send the GUI events.
 */
public class CFileModel
{
	private Vector<CFile> m_afFiles = new Vector<CFile>();
	
	private EventListenerList m_Listeners = new EventListenerList();
	
	// null when the files keep the order they were added in
	private CFileTableSorter m_Sorter;
	
	public CFileModel(boolean bSortWhileAddingItems)
	{
		if (bSortWhileAddingItems)
			m_Sorter = new CFileTableSorter(0);	//	the name column
	}
	
	public <T extends EventListener> void AddListener(Class<T> cClass, T rListener)
	{
		m_Listeners.add(cClass, rListener);
	}
	
	public <T extends EventListener> void RemoveListener(Class<T> cClass, T rListener)
	{
		m_Listeners.remove(cClass, rListener);
	}
	
	public EventListener[] GetListeners(Class<? extends EventListener> cClass)
	{
		return m_Listeners.getListeners(cClass);
	}
	
	public int GetFileCount()
	{
		return m_afFiles.size();
	}
	
	/**
	 * Returns null when the index is out of range.
	 */
	public CFile GetFile(int nIndex)
	{
		CFile fFile = null;
		if (nIndex >= 0 && nIndex < m_afFiles.size())
			fFile = m_afFiles.get(nIndex);
		return fFile;
	}
	
	/**
	 * Files match by path and directory flag (CPath.equals). Returns -1 when not found.
	 */
	public int GetFileIndex(CFile fFile)
	{
		return m_afFiles.indexOf(fFile);
	}
	
	public int GetFileIndex(String sAbsPath)
	{
		int nIndex = -1;
		for (int nIdx = 0; nIdx < m_afFiles.size() && nIndex == -1; nIdx++)
		{
			if (sAbsPath != null && sAbsPath.equals(m_afFiles.get(nIdx).GetPath()))
				nIndex = nIdx;
		}
		return nIndex;
	}
	
	public boolean AddFile(CFile fFile, boolean bFireGUIEvent)
	{
		boolean bAdded = false;
		if (fFile != null)
		{
			int nIndex = m_afFiles.size();
			if (m_Sorter != null)
			{
				nIndex = Collections.binarySearch(m_afFiles, fFile, m_Sorter);
				// Not found gives (-(insertion point) - 1).
				if (nIndex < 0)
					nIndex = -nIndex - 1;
			}
			m_afFiles.add(nIndex, fFile);
			bAdded = true;
		}
		return bAdded;
	}
	
	/**
	 * The file itself holds the new data; returns the file at the index, or null for a bad index.
	 */
	public CFile UpdateFile(int nIndex, boolean bFireGUIEvent)
	{
		return GetFile(nIndex);
	}
	
	/**
	 * Puts fFile in the place of the file it matches, then updates that index.
	 */
	public CFile UpdateFile(CFile fFile, boolean bFireGUIEvent)
	{
		int nIndex = GetFileIndex(fFile);
		if (nIndex >= 0)
			m_afFiles.set(nIndex, fFile);
		return UpdateFile(nIndex, bFireGUIEvent);
	}
	
	/**
	 * Returns the removed file, or null for a bad index.
	 */
	protected CFile RemoveFile(int nIndex, boolean bFireGUIEvent)
	{
		CFile fRemoved = null;
		if (nIndex >= 0 && nIndex < m_afFiles.size())
			fRemoved = m_afFiles.remove(nIndex);
		return fRemoved;
	}
	
	public CFile RemoveFile(CFile fFile, boolean bFireGUIEvent)
	{
		return RemoveFile(GetFileIndex(fFile), bFireGUIEvent);
	}
	
	/**
	 * Returns true when there was anything to remove.
	 */
	public boolean RemoveAll(boolean bFireGUIEvent)
	{
		boolean bRemoved = !m_afFiles.isEmpty();
		m_afFiles.clear();
		return bRemoved;
	}
}
