/*
 * Keeps two parallel lists of source and destination paths for a threaded message, a cursor into
 * them and a preparation flag. Every path added or set is first marked with SetForThread(true).
 * Copy and the copy constructor bring over another message's lists, cursor and flag, and report
 * whether anything differed. The lists are replaced with per-entry clones only when a size or a
 * path string differs. The class also gives typed access to the owning thread.
 */
package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThread;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;

import java.util.Vector;

public abstract class CThreadMsgPaths extends CThreadMsg
{
	/**
	 * Source paths; entry i is paired with entry i of m_aToPaths by callers that walk both lists
	 * together.
	 */
	private Vector<CPath> m_aFromPaths = new Vector<CPath>();
	private Vector<CPath> m_aToPaths = new Vector<CPath>();

	/**
	 * Cursor into the path lists, marking the pair currently being handled.
	 */
	private int m_nPathIdx = 0;
	private boolean m_bPrepDone = false;


	public CThreadMsgPaths(Thread tThread, int nMsgID, Object rSource, CClientInfo rClientInfo, int nCompressionType)
	{
		super(tThread, nMsgID, rSource, rClientInfo, nCompressionType);
	}

	protected CThreadMsgPaths(CWorkerThreadID rCopyFrom)
	{
		super(rCopyFrom);

		// Passes false so that only this class's fields are copied here and the superclass part is
		// left to super(rCopyFrom).
		if(rCopyFrom instanceof CThreadMsgPaths)
			Copy((CThreadMsgPaths)rCopyFrom, false);
	}

	/**
	 * Returns true if any field differed from rCopyFrom. Every setter runs even after a difference
	 * is found, so all fields end up copied. With bCallSuper set, the superclass state is copied
	 * first.
	 */
	public boolean Copy(CThreadMsgPaths rCopyFrom, boolean bCallSuper)
	{
		boolean bChanged = false;

		if(rCopyFrom != null)
		{
			if(bCallSuper)
			{
				if(super.Copy(rCopyFrom, bCallSuper))
					bChanged = true;
			}

			if(SetFromPaths(rCopyFrom))
				bChanged = true;

			if(SetToPaths(rCopyFrom))
				bChanged = true;

			if(SetPathIndex(rCopyFrom.GetPathIndex()))
				bChanged = true;

			if(SetPrepDone(rCopyFrom.IsPrepDone()))
				bChanged = true;
		}

		return bChanged;
	}

	public CPath GetFromPath(int nIdx)
	{
		CPath rPath = null;
		// Negative or out-of-range indexes return null instead of throwing.
		if(m_aFromPaths != null && nIdx >= 0 && nIdx < m_aFromPaths.size())
			rPath = m_aFromPaths.get(nIdx);

		return rPath;
	}

	public boolean AddFromPath(CPath rFromPath)
	{
		boolean bRet = false;

		if(rFromPath != null && m_aFromPaths != null)
		{
			// The caller's object is flagged and then stored itself; no copy is made.
			rFromPath.SetForThread(true);
			bRet = m_aFromPaths.add(rFromPath);
		}

		return bRet;
	}

	public boolean RemoveFromPath(CPath rFromPath)
	{
		boolean bRet = true;

		if(m_aFromPaths != null)
		{
			bRet = m_aFromPaths.remove(rFromPath);
		}

		return bRet;
	}

	public CPath RemoveFromPath(int nIdx)
	{
		CPath rPath = null;
		if(m_aFromPaths != null && nIdx >= 0 && nIdx < m_aFromPaths.size())
			rPath = m_aFromPaths.remove(nIdx);

		return rPath;
	}

	public int GetFromPathSize()
	{
		int nSize = 0;

		if(m_aFromPaths != null)
			nSize = m_aFromPaths.size();

		return nSize;
	}

	/**
	 * With bIncludeDirs false, only non-null, non-directory entries are counted. For example,
	 * [file, dir, file] gives 2 instead of 3.
	 */
	public int GetFromPathSize(boolean bIncludeDirs)
	{
		int nSize = 0;

		if(bIncludeDirs)
			nSize = GetFromPathSize();
		else if(m_aFromPaths != null)
		{
			for(int nIdx = 0; nIdx < m_aFromPaths.size(); nIdx++)
			{
				CPath rPath = m_aFromPaths.get(nIdx);

				if(rPath != null && rPath.IsDir() == false)
					nSize++;
			}
		}

		return nSize;
	}

	public CPath GetToPath(int nIdx)
	{
		CPath rPath = null;
		if(m_aToPaths != null && nIdx >= 0 && nIdx < m_aToPaths.size())
			rPath = m_aToPaths.get(nIdx);

		return rPath;
	}

	public boolean AddToPath(CPath rFromPath)
	{
		boolean bRet = false;

		if(rFromPath != null && m_aFromPaths != null)
		{
			rFromPath.SetForThread(true);
			bRet = m_aToPaths.add(rFromPath);
		}

		return bRet;
	}

	public boolean SetToPath(int nIdx, CPath rToPath)
	{
		boolean bRet = false;

		if(rToPath != null && m_aToPaths != null)
		{
			rToPath.SetForThread(true);
			// An existing slot is replaced; otherwise Vector.add(index, ...) inserts the path, so
			// an index equal to the size appends it.
			if(nIdx >= 0 && nIdx < m_aToPaths.size())
				m_aToPaths.set(nIdx, rToPath);
			else
				m_aToPaths.add(nIdx, rToPath);
		}

		return bRet;
	}

	public boolean RemoveToPath(CPath rFromPath)
	{
		boolean bRet = true;

		if(m_aToPaths != null)
		{
			bRet = m_aToPaths.remove(rFromPath);
		}

		return bRet;
	}

	public CPath RemoveToPath(int nIdx)
	{
		CPath rPath = null;
		if(m_aToPaths != null && nIdx >= 0 && nIdx < m_aToPaths.size())
			rPath = m_aToPaths.remove(nIdx);

		return rPath;
	}

	public int GetToPathSize()
	{
		int nSize = 0;

		if(m_aToPaths != null)
			nSize = m_aToPaths.size();

		return nSize;
	}

	public int GetPathIndex()
	{
		return m_nPathIdx;
	}

	/**
	 * Lowers the cursor by one for each directory at or before it, giving the position among the
	 * files alone. For example, cursor 2 over [dir, file, file] returns 1.
	 */
	public int GetPathIndex(boolean bRemoveDirs)
	{
		int nRet = GetPathIndex();

		if(bRemoveDirs && m_aFromPaths != null)
		{
			for(int nIdx = nRet; nIdx >= 0; nIdx--)
			{
				CPath rPath = m_aFromPaths.get(nIdx);
				if(rPath != null && rPath.IsDir())
					nRet--;
			}
		}

		return nRet;
	}

	public boolean SetPathIndex(int nIdx)
	{
		boolean bChanged = false;

		// Reports a change only when the value really differs, which feeds Copy's result.
		if(m_nPathIdx != nIdx)
		{
			m_nPathIdx = nIdx;
			bChanged = true;
		}

		return bChanged;
	}

	public boolean SetPrepDone(boolean bPrepDone)
	{
		boolean bChanged = false;

		if(m_bPrepDone != bPrepDone)
		{
			m_bPrepDone = bPrepDone;
			bChanged = true;
		}

		return bChanged;
	}

	public boolean IsPrepDone()
	{
		return m_bPrepDone;
	}

	private boolean SetFromPaths(CThreadMsgPaths rCopyFrom)
	{
		boolean bChanged = false;

		if(rCopyFrom != null)
		{
			// Quick sanity check
			if(GetFromPathSize() != rCopyFrom.GetFromPathSize())
				bChanged = true;
			else
			{
				// Compare the path strings one by one
				for(int nIdx = 0; nIdx < GetFromPathSize() && bChanged == false; nIdx++)
				{
					CPath rTest1 = GetFromPath(nIdx);
					CPath rTest2 = rCopyFrom.GetFromPath(nIdx);
					// A null entry on either side counts as a difference, even when both sides are
					// null.
					if(rTest1 == null || rTest2 == null || rTest1.GetPath().equals(rTest2.GetPath()) == false)
						bChanged = true;
				}
			}

			if(bChanged)
			{
				// Resizes to match, then fills each slot with the clone() of the source entry
				// rather than the same reference.
				m_aFromPaths.setSize(rCopyFrom.m_aFromPaths.size());
				for(int nIdx = 0; nIdx < rCopyFrom.m_aFromPaths.size(); nIdx++)
					m_aFromPaths.set(nIdx, rCopyFrom.m_aFromPaths.get(nIdx).clone());
			}
		}

		return bChanged;
	}

	private boolean SetToPaths(CThreadMsgPaths rCopyFrom)
	{
		boolean bChanged = false;

		if(rCopyFrom != null)
		{
			// Quick sanity check
			if(GetToPathSize() != rCopyFrom.GetToPathSize())
				bChanged = true;
			else
			{
				// Compare the path strings one by one
				for(int nIdx = 0; nIdx < GetToPathSize() && bChanged == false; nIdx++)
				{
					CPath rTest1 = GetToPath(nIdx);
					CPath rTest2 = rCopyFrom.GetToPath(nIdx);
					if(rTest1 == null || rTest2 == null || rTest1.GetPath().equals(rTest2.GetPath()) == false)
						bChanged = true;
				}
			}

			if(bChanged)
			{
				m_aToPaths.setSize(rCopyFrom.m_aToPaths.size());
				for(int nIdx = 0; nIdx < rCopyFrom.m_aToPaths.size(); nIdx++)
					m_aToPaths.set(nIdx, rCopyFrom.m_aToPaths.get(nIdx).clone());
			}
		}

		return bChanged;
	}

	protected CWorkerThread GetWorkerThread()
	{
		CWorkerThread tThread = null;
		// Returns null when the thread is not a CWorkerThread.
		if(GetThread() instanceof CWorkerThread)
			tThread = (CWorkerThread)GetThread();

		return tThread;
	}

	protected CBaseThread GetBaseThread()
	{
		CBaseThread tThread = null;
		if(GetThread() instanceof CBaseThread)
			tThread = (CBaseThread)GetThread();

		return tThread;
	}
}
