package com.zenbelio.ui.controls.trees;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.base.gui.components.files.tree.CSearchTreeNode;
import com.zenbelio.files.CFile;
import com.zenbelio.files.CLocalFile;
import com.zenbelio.threads.CFileSystem;
import com.zenbelio.threads.CLocalFileSystem;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree model that mirrors a CFile hierarchy, plus an optional search node that is added as the
 * last child of the root.
 */
public class CFileTreeModel extends CRhinoTreeModel
{
	public static boolean DEBUG = CAttr.DEBUG;
	public static boolean DEBUG_SEARCH_EXCEPTIONS = false;

	private CFileTreeNode m_RootNode;

	private CSearchTreeNode m_SearchNode;

	public CFileTreeModel()
	{
		_CFileTreeModel();
	}

	private void _CFileTreeModel()
	{
		m_RootNode = null;
		m_SearchNode = new CSearchTreeNode();
	}

	// ========================================
	// Public API
	// ========================================
	public void AddChildNode(CFile fParent, CFile fChild)
	{
		if (fParent != null && fChild != null)
		{
			// Get the node from the parent absolute
			// path
			CFileTreeNode rParentNode = FindNode(fParent);
			if (rParentNode != null)
			{
				// Add the child to the node
				AddChild(rParentNode, fChild, false);
			}
		}
	}

	public void UpdateChildNode(CFile fParent, CFile fChild)
	{
		if (fParent != null && fChild != null)
		{
			// Get the node from the parent absolute
			// path
			CFileTreeNode rParentNode = FindNode(fParent);
			if (rParentNode != null)
			{
				UpdateChild(rParentNode, fChild, false);
			}
		}
	}

	public CFileTreeNode FindNode(CFile fFile, String sAbsPath)
	{
		CFileTreeNode rNode = null;

		if (sAbsPath != null && !sAbsPath.isEmpty() && GetRootNode() != null)
		{
			int nMaxDepth = GetMaxDepth(fFile);
			// Depth search starts at 0 at the root; the depth limit stops the search from walking
			// branches deeper than the path could be.
			rNode = GetNode(GetRootNode(), sAbsPath, 0, nMaxDepth);
		}

		return (rNode);
	}

	public CFileTreeNode FindNode(CFile fFile)
	{
		CFileTreeNode rNode = null;

		if (fFile != null)
		{
			if (GetRootNode() != null)
			{
				int nMaxDepth = GetMaxDepth(fFile);
				rNode = GetNode(GetRootNode(), fFile.GetAbsPath(), 0, nMaxDepth);
			}
		}

		return (rNode);
	}

	// ===================================================
	// Child manipulation
	// ===================================================
	private CFileTreeNode AddChild(CFileTreeNode rParentNode, CFile fChild, boolean bAppend)
	{
		CFileTreeNode rChildNode = null;

		if (rParentNode != null && fChild != null)
		{
			// A child whose path already exists under the parent is not added again, and the
			// method returns null for it.
			if (rParentNode.GetChildNode(fChild.GetAbsPath()) == null)
			{
				// Init the node
				rChildNode = new CFileTreeNode(fChild);

				// Gets the index to insert the node into 
				// so that it is sorted properly
				int nInsertIndex = rParentNode.getChildCount();
				if (bAppend == false)
				{
					// Insert with bAppend false uses the node's own sort order, while bulk loading
					// appends to skip the index lookup.
					nInsertIndex = GetInsertIndex(rParentNode, rChildNode);
				}

				// Insert the node
				insertNodeInto(rChildNode, rParentNode, nInsertIndex);
			}
		}

		return (rChildNode);
	}

	private CFileTreeNode UpdateChild(CFileTreeNode rParentNode, CFile fChild, boolean bAppend)
	{
		CFileTreeNode rChildNode = null;

		if (rParentNode != null && fChild != null)
		{
			rChildNode = rParentNode.GetChildNode(fChild.GetAbsPath());
			if (rChildNode != null)
			{
				nodeChanged(rChildNode);
			}
		}

		return (rChildNode);
	}

	public void RemoveChildNode(CFile fParent, CFile fChild)
	{
		if (fParent != null && fChild != null)
		{
			// Get the child node
			CFileTreeNode rChildNode = FindNode(fChild);
			if (rChildNode != null)
			{
				removeNodeFromParent(rChildNode);
			}
		}
	}
	
	public void RenameChildNode(CFile fParent, CFile fChild)
	{
		if (fParent != null && fChild != null)
		{
			String sChildPath = fChild.GetAbsPath();
			
			CFileTreeNode rParentNode = FindNode(fParent);
			CFileTreeNode rChildNode = FindNode(fChild, sChildPath);

			if (rParentNode != null && rChildNode != null)
			{
				// Fire the change for the child so that the
				// display value updates
				nodeChanged(rChildNode);
			}
		}
	}
	
	// Only make sense for a single file system
	public boolean IsSameFileSystem(CFile fFile)
	{
		boolean bIsSameFileSystem = false;

		if (GetRootNode() != null && fFile != null)
		{
			CFile fRoot = GetRootNode().GetSource();
			if (fRoot != null)
			{
				if ((fRoot.IsLocal() && fFile.IsLocal()) || (!fRoot.IsLocal() && !fFile.IsLocal()))
				{
					// If both are local or both are remote then the file system is the same
					bIsSameFileSystem = true;
				}
			}
		}
		return (bIsSameFileSystem);
	}

	// =====================================================
	// Abstract Method implementations
	// =====================================================
	@Override
	protected CFileTreeNode GetRootNode()
	{
		return ((CFileTreeNode) super.GetRootNode());
	}

	public void SetRootNode(CFile fRoot)
	{
		m_RootNode = new CFileTreeNode(fRoot);
		setRoot(m_RootNode);

		// Add all the children into the model
		AddAllChildren(m_RootNode);
	}

	private void AddAllChildren(CFileTreeNode rParentNode)
	{
		if (rParentNode != null)
		{
			CFile fParent = rParentNode.GetSource();
			if (fParent != null)
			{
				for (int nIdx = 0; nIdx < fParent.GetTotalNumOfChildren(); nIdx++)
				{
					CFile fChild = fParent.GetFile(nIdx);
					if (fChild != null)
					{
						CFileTreeNode rChildNode = AddChild(rParentNode, fChild, true);

						// Walk the tree to add other children if they have grand children...
						if (fChild.GetTotalNumOfChildren() > 0)
						{
							AddAllChildren(rChildNode);
						}
					}
				}
			}
		}
	}

	private CFileTreeNode GetNode(CFileTreeNode rParent, String sChildPath, int nCurDepth, int nMaxDepth)
	{
		CFileTreeNode rNode = null;

		// Returns null once nCurDepth reaches nMaxDepth; for example, with nMaxDepth 3 only nodes
		// at depth 0 to 2 are checked.
		if (sChildPath != null && rParent != null && nCurDepth < nMaxDepth)
		{
			// If this matches then we are done.
			if (rParent.Matches(sChildPath) == true)
			{
				rNode = rParent;
			}
			else
			{
				// Check the children of this parent
				for (int nIdx = 0; nIdx < rParent.getChildCount() && rNode == null; nIdx++)
				{
					TreeNode rNextNode = rParent.getChildAt(nIdx);
					if (rNextNode instanceof CFileTreeNode)
					{
						CFileTreeNode rChildNode = (CFileTreeNode) rNextNode;

						rNode = GetNode(rChildNode, sChildPath, nCurDepth + 1, nMaxDepth);
					}
				}
			}
		}

		return (rNode);
	}

	public int GetMaxDepth(CFile fFile)
	{
		// With a null file the depth limit is 1, so only the root itself can match.
		int nMaxDepth = 1;

		if (fFile != null)
		{
			nMaxDepth = CFileSystem.GetMaxDepth(fFile.GetAbsPath(), fFile.GetFileSeparator());

			// If it is on a windows file system then there might
			// be some translation for the drive letter in the path
			if (fFile instanceof CLocalFile)
			{
				if (CLocalFileSystem.GetLocalFileSystem().IsWindows())
				{
					// Adds 3 levels of slack for local Windows paths, where the drive letter part
					// of the path may be translated.
					nMaxDepth += 3;
				}
			}
		}

		return (nMaxDepth);
	}

	private int GetInsertIndex(CFileTreeNode rParentNode, CFileTreeNode rChildNode)
	{
		int nInsertAt = -1;

		if (rParentNode != null)
		{
			if (rChildNode != null)
			{
				nInsertAt = rParentNode.GetInsertIndex(rParentNode, rChildNode);
			}
			else
			{
				// Just insert at the end
				int nChildCount = rParentNode.getChildCount();
				nInsertAt = nChildCount;
			}
		}
		return (nInsertAt);
	}

	public CSearchTreeNode GetSearchNode()
	{
		return m_SearchNode;
	}

	public void SetSearchNodeVisible(boolean bVisible)
	{
		if (bVisible)
		{
			ShowSearchNode();
		}
		else
		{
			HideSearchNode();
		}
	}

	private void ShowSearchNode()
	{
		if (GetRootNode() != null)
		{
			int nIdx = getIndexOfChild(GetRootNode(), GetSearchNode());
			// getIndexOfChild returns -1 when the node is absent.
			if (nIdx < 0 || nIdx >= GetRootNode().getChildCount())
			{
				int nInsertIndex = GetRootNode().getChildCount();
				insertNodeInto(GetSearchNode(), GetRootNode(), nInsertIndex);
			}
		}
	}

	private void HideSearchNode()
	{
		try
		{
			// Removing a search node that has no parent throws an exception; it is swallowed so
			// that hiding an already hidden node is harmless.
			removeNodeFromParent(GetSearchNode());
		}
		catch (Exception e)
		{
			if (DEBUG_SEARCH_EXCEPTIONS)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public CFileTreeNode GetTreeNode(TreePath rTreePath)
	{
		CFileTreeNode rNode = null;

		CRhinoTreeNode rRhinoNode = super.GetTreeNode(rTreePath);
		if (rRhinoNode instanceof CFileTreeNode)
		{
			rNode = (CFileTreeNode) rRhinoNode;
		}

		return rNode;
	}
}
