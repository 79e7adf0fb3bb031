package com.zenbelio.ui.controls.trees;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CObjectAttr;
import com.zenbelio.attrs.IRhinoDestroy;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.base.gui.CNaturalSort;
import com.zenbelio.messages.CAttrMsg;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Base node of the trees and tree tables. It carries its display text and icon, keeps the path
 * from the root it was given when inserted, and is registered as a global attribute so messages
 * can find it again by GetAttrID().
 */
@SuppressWarnings("serial")
public class CRhinoTreeNode extends DefaultMutableTreeNode implements IRhinoDestroy, IRhinoOnMessage
{
	public static boolean DEBUG = CAttr.DEBUG;

	// Registers this node in the global attribute map under a unique ID
	private CObjectAttr m_ObjectAttr;

	private String m_sDisplayText;

	// Path from the root, set by InitTreePath once the node sits in its parent
	private TreePath m_TreePath;

	public CRhinoTreeNode()
	{
		super();
		_CRhinoTreeNode();
	}

	public CRhinoTreeNode(Object rUserObject)
	{
		super(rUserObject);
		_CRhinoTreeNode();
	}

	private void _CRhinoTreeNode()
	{
		// Every node gets its own CObjectAttr while it is constructed, so GetAttrID works from the
		// start. Destroy releases it.
		m_ObjectAttr = new CObjectAttr();
		m_ObjectAttr.SetObject(this);
		m_sDisplayText = null;
		m_TreePath = null;
	}

	public void Destroy()
	{
		if (m_ObjectAttr != null)
		{
			m_ObjectAttr.Destroy();
		}
		m_TreePath = null;
	}

	public long GetAttrID()
	{
		return m_ObjectAttr.GetUniqueID();
	}

	// override to handle the messages relayed to the nodes
	public void OnMessage(CAttrMsg rMsg)
	{
	}

	public String GetDisplayText()
	{
		String sRet = m_sDisplayText;
		// With no display text set, the text falls back to toString(). DefaultMutableTreeNode
		// gives the user object's text there, or null when there is no user object.
		if (sRet == null)
		{
			sRet = toString();
		}
		return sRet;
	}

	public void SetDisplayText(String sDisplayText)
	{
		m_sDisplayText = sDisplayText;
	}

	// override to give the node an icon
	public Icon GetDisplayIcon()
	{
		return null;
	}

	public CRhinoTreeNode GetParent()
	{
		CRhinoTreeNode rParent = null;
		TreeNode rTemp = getParent();
		if (rTemp instanceof CRhinoTreeNode)
		{
			rParent = (CRhinoTreeNode) rTemp;
		}
		return rParent;
	}

	/**
	 * Keeps the path from the root to this node; called once the node has been inserted.
	 */
	public void InitTreePath()
	{
		// The path is a snapshot of the ancestors at this moment. It does not follow later moves,
		// so call this again after the node is re-parented.
		m_TreePath = new TreePath(getPath());
	}

	public TreePath GetTreePath()
	{
		return m_TreePath;
	}

	/**
	 * Adds this node to the given parent. Inserting it into a model is left to the subclass that
	 * knows the model; without the model the caller inserts the node into the parent itself (the
	 * transfer queue does so for a listed folder's children, then announces them all at once).
	 *
	 * @param rParentNode   the parent node to add this node to
	 * @param bAddToModel   true to insert the node into the model
	 * @param bAppend   true to append child otherwise insert based on sorted order
	 * @return true if the node was added
	 */
	public boolean Add(CRhinoTreeNode rParentNode, boolean bAddToModel, boolean bAppend)
	{
		// The base class inserts nothing. It reports true only for a non-null parent when the
		// model is not involved, and the insert is left to the caller.
		return rParentNode != null && bAddToModel == false;
	}

	/**
	 * Removes this node from the given parent. Removing it from a model is left to the subclass
	 * that knows the model; here it only reports whether the node is a child of that parent.
	 */
	public boolean Remove(CRhinoTreeNode rParentNode)
	{
		return (rParentNode != null && getParent() == rParentNode);
	}

	/**
	 * Returns the index at which rChildNode goes among the children of rParentNode so that they
	 * stay sorted by display text.
	 */
	public int GetInsertIndex(CRhinoTreeNode rParentNode, CRhinoTreeNode rChildNode)
	{
		int nInsertIndex = 0;
		if (rParentNode != null)
		{
			// The default index is the end. Children that are not CRhinoTreeNode, and the child
			// itself, are skipped, so an already placed child can be re-sorted. Example: for
			// children A, C, D, a new B gets index 1.
			nInsertIndex = rParentNode.getChildCount();
			if (rChildNode != null)
			{
				for (int nIdx = 0; nIdx < rParentNode.getChildCount(); nIdx++)
				{
					TreeNode rNext = rParentNode.getChildAt(nIdx);
					if (rNext instanceof CRhinoTreeNode && rNext != rChildNode)
					{
						if (CNaturalSort.Sort(true, rChildNode.GetDisplayText(), ((CRhinoTreeNode) rNext).GetDisplayText(), true) < 0)
						{
							nInsertIndex = nIdx;
							break;
						}
					}
				}
			}
		}
		return nInsertIndex;
	}

	// override to update the buttons when the node is selected or deselected
	public void UpdateDynamicButtonsForSelModel(CRhinoTreeNode rRootNode, boolean bIsSelected)
	{
	}

	// override to reset the buttons of the selection
	public void ResetDynamicButtonsForSelModel()
	{
	}
}
