/*
 * Presents the docking manager's frames as a list model for a dialog, with the vector itself as
 * the model's storage, so size and element lookup read straight from it. Once a docking manager
 * has been set, InitFrames rebuilds the contents from it and sorts them with the sorter created in
 * the constructor.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

@SuppressWarnings("serial")
public class CAllFramesDlgListModel extends Vector<DockableFrame> implements ListModel {

	private DockingManager m_cDockingManager;


	private CAllFramesDlgListSorter m_Sorter;

	public CAllFramesDlgListModel() {
		super();

		m_Sorter = new CAllFramesDlgListSorter();
	}

	protected CAllFramesDlgListSorter GetSorter() {
		return m_Sorter;
	}


	public void SetDockingManager(DockingManager cDockingManager) {
		m_cDockingManager = cDockingManager;
	}

	protected DockingManager GetDockingManager() {
		return m_cDockingManager;
	}

	public void InitFrames() {
		// Clearing first makes repeated calls rebuild rather than append; with no manager set the
		// list stays empty.
		removeAllElements();

		if (GetDockingManager() != null) {
			Collection<String> asKeys = GetDockingManager().getAllFrames();
			if (asKeys != null) {
				Iterator<String> itr = asKeys.iterator();
				while (itr.hasNext() == true) {
					String sKey = itr.next();
					// Null and empty keys are skipped, as are keys for which the manager returns
					// no frame.
					if (sKey != null && sKey.isEmpty() == false) {
						DockableFrame rFrame = GetDockingManager().getFrame(sKey);
						if (rFrame != null) {
							add(rFrame);
						} // if (rFrame != null)
					} // if (sKey != null && sKey.isEmpty() == false)
				} // while (itr.hasNext() == true)
			} // if (asKeys != null)
		} // if (GetDockingManager() != null)

		// Sorting happens only here, once per rebuild, so frames added later through the vector
		// methods keep their insertion order.
		Sort(GetSorter());
	}

	/**
	 * A null comparator leaves the current order unchanged instead of falling back to natural
	 * ordering.
	 */
	protected void Sort(Comparator rComparator) {
		if (rComparator != null) {
			Collections.sort(this, rComparator);
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.ListModel#getSize()
	 */
	@Override
	public int getSize() {
		return super.size();
	}

	/* (non-Javadoc)
	 * @see javax.swing.ListModel#getElementAt(int)
	 */
	@Override
	public Object getElementAt(int index) {
		// Bounds follow the vector's own checks, so an index outside 0 to getSize()-1 throws.
		return super.get(index);
	}

	/* (non-Javadoc)
	 * @see javax.swing.ListModel#addListDataListener(javax.swing.event.ListDataListener)
	 */
	@Override
	public void addListDataListener(ListDataListener rListener) {
		// Not Used
	}

	/* (non-Javadoc)
	 * @see javax.swing.ListModel#removeListDataListener(javax.swing.event.ListDataListener)
	 */
	@Override
	public void removeListDataListener(ListDataListener rListener) {
		// Not Used
	}
}
