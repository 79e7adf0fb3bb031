package com.zenbelio.ui.controls.treetables;

import com.zenbelio.ui.controls.trees.CRhinoTreeNode;

import javax.swing.DefaultListSelectionModel;

/**
 * The one row selection of a tree table, shared by its table and its tree (the tree keeps none of
 * its own). Each change is handed on to the nodes of the selected rows, so the root can count
 * the buttons the selection allows. Updates can be skipped (no events) or locked (changes are
 * ignored) while the model rebuilds its rows.
 */
@SuppressWarnings("serial")
public class CRhinoSharedSelectionModelList extends DefaultListSelectionModel
{
	private CRhinoTreeTableModel m_rModel;

	private boolean m_bSkipUpdates;

	private int m_nLockCount;

	public CRhinoSharedSelectionModelList(CRhinoTreeTableModel rModel)
	{
		m_rModel = rModel;
		m_bSkipUpdates = false;
		m_nLockCount = 0;
	}

	/**
	 * While true, selection changes fire no events.
	 */
	public void SetSkipUpdates(boolean bSkipUpdates)
	{
		m_bSkipUpdates = bSkipUpdates;
	}

	/**
	 * Until the matching UnlockUpdates, every change to the selection is ignored.
	 */
	public void LockUpdates()
	{
		// Locks nest, so each LockUpdates needs its own UnlockUpdates. Extra unlocks stop at zero.
		m_nLockCount++;
	}

	public void UnlockUpdates()
	{
		if (m_nLockCount > 0)
		{
			m_nLockCount--;
		}
	}

	private boolean IsLocked()
	{
		return (m_nLockCount > 0);
	}

	/**
	 * While locked, every mutator below does nothing. That includes the index shifts for inserted
	 * or removed rows, so stored indexes do not move either.
	 */
	@Override
	public void setSelectionInterval(int nIndex0, int nIndex1)
	{
		if (!IsLocked())
			super.setSelectionInterval(nIndex0, nIndex1);
	}

	@Override
	public void addSelectionInterval(int nIndex0, int nIndex1)
	{
		if (!IsLocked())
			super.addSelectionInterval(nIndex0, nIndex1);
	}

	@Override
	public void removeSelectionInterval(int nIndex0, int nIndex1)
	{
		if (!IsLocked())
			super.removeSelectionInterval(nIndex0, nIndex1);
	}

	@Override
	public void clearSelection()
	{
		if (!IsLocked())
			super.clearSelection();
	}

	@Override
	public void insertIndexInterval(int nIndex, int nLength, boolean bBefore)
	{
		if (!IsLocked())
			super.insertIndexInterval(nIndex, nLength, bBefore);
	}

	@Override
	public void removeIndexInterval(int nIndex0, int nIndex1)
	{
		if (!IsLocked())
			super.removeIndexInterval(nIndex0, nIndex1);
	}

	@Override
	public void setAnchorSelectionIndex(int nAnchorIndex)
	{
		if (!IsLocked())
			super.setAnchorSelectionIndex(nAnchorIndex);
	}

	@Override
	public void setLeadSelectionIndex(int nLeadIndex)
	{
		if (!IsLocked())
			super.setLeadSelectionIndex(nLeadIndex);
	}

	@Override
	public void moveLeadSelectionIndex(int nLeadIndex)
	{
		if (!IsLocked())
			super.moveLeadSelectionIndex(nLeadIndex);
	}

	@Override
	protected void fireValueChanged(int nFirstIndex, int nLastIndex, boolean bIsAdjusting)
	{
		// A skipped change is dropped completely, both the event and the button recount. Nothing
		// is replayed when skipping ends.
		if (m_bSkipUpdates)
			return;

		// The buttons are recounted before listeners hear of the change, so listeners read the new
		// counts.
		UpdateDynamicButtons();
		super.fireValueChanged(nFirstIndex, nLastIndex, bIsAdjusting);
	}

	/**
	 * Recounts the buttons on the root from the nodes of the rows now selected.
	 */
	private void UpdateDynamicButtons()
	{
		CRhinoTreeNode rRootNode = (m_rModel != null) ? m_rModel.GetRootNode() : null;
		if (rRootNode != null)
		{
			rRootNode.ResetDynamicButtonsForSelModel();
			// Only the span from the lowest to the highest selected index is walked. An empty
			// selection gives -1 and the loop does not run.
			for (int nRow = getMinSelectionIndex(); nRow >= 0 && nRow <= getMaxSelectionIndex(); nRow++)
			{
				if (isSelectedIndex(nRow) && m_rModel.IsValidRow(nRow))
				{
					CRhinoTreeNode rNode = m_rModel.GetTreeNode(nRow);
					if (rNode != null)
					{
						rNode.UpdateDynamicButtonsForSelModel(rRootNode, true);
					}
				}
			}
		}
	}
}
