/*
 * Wraps a CFile as the user object of a Swing tree node, so tree code can find children by exact
 * path string, walk up to typed parents, cache the node's TreePath and flag nodes to be drawn
 * bold. GetTreePath builds the cached path lazily on first call; if the node is later moved,
 * InitTreePath(true) must be called, or the old path keeps being returned.
 */
package com.zenbelio.base.gui.components.files.tree;

import com.zenbelio.base.files.CFile;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class CFileTreeNode extends DefaultMutableTreeNode
{
	private TreePath m_cTreePath;
	
	private boolean m_bBold;
	
	public CFileTreeNode()
	{
		InitVars();
	}
	
	public CFileTreeNode(CFile fFile)
	{
		InitVars();
		SetFile(fFile);
	}

	//************************************************************************
	// InitVars()
	//************************************************************************
	
	private void InitVars()
	{ 
		m_bBold = false;
	}

	public void SetFile(CFile fFile)
	{
		setUserObject(fFile);		
	}
	
	public CFile GetFile()
	{
		CFile fFile = null;
		Object obj = getUserObject();
		// Returns null when there is no user object or it is not a CFile.
		if (obj instanceof CFile) {
			fFile = (CFile) obj;
		}
		return fFile;
	}

	public boolean Matches(String sPath)
	{
		boolean bMatches = false;
		// Null or empty strings never match, not even each other; the comparison is exact and
		// case-sensitive.
		if (sPath != null && !sPath.isEmpty() && GetFile() != null) {
			String sFilePath = GetFile().GetPath();
			if (sFilePath != null && !sFilePath.isEmpty() && sPath.equals(sFilePath)) {
				bMatches = true;
			}
		}
		return bMatches;
	}

	public CFileTreeNode GetChildNode(String sChildPath)
	{
		CFileTreeNode rNode = null;
		if (sChildPath != null) {
			// Stops at the first match, so with duplicate paths the lowest index wins; children of
			// other node types are skipped.
			for (int nIdx = 0; nIdx < getChildCount() && rNode == null; nIdx++) {
				TreeNode rNextNode = getChildAt(nIdx);
				if (rNextNode instanceof CFileTreeNode) {
					CFileTreeNode rChildNode = (CFileTreeNode) rNextNode;
					if (rChildNode.Matches(sChildPath)) {
						rNode = rChildNode;
					}
				}
			}
		}
		return rNode;
	}
	
	//************************************************************************
	// GetTreePath()
	//************************************************************************
	
	/**
	 * @return Returns the treePath.
	 */
	public TreePath GetTreePath() 
	{
		InitTreePath(false);
		return m_cTreePath;
	}
	
	/**
	 * @param rTreePath The treePath to set.
	 */
	private void SetTreePath(TreePath rTreePath) 
	{
		m_cTreePath = rTreePath;
	}
	
	public void InitTreePath(boolean bReset) 
	{
		if (m_cTreePath == null || bReset) {
			// getPath lists the nodes from the root down to this one.
			SetTreePath(new TreePath(getPath()));
		}
	}
    

	public CFileTreeNode GetParent()
	{
		CFileTreeNode rParent = null;
		TreeNode rTemp = getParent();
		// Null for the root or for a parent of another node type.
		if (rTemp instanceof CFileTreeNode) {
			rParent = (CFileTreeNode) rTemp;
		}
		return rParent;
	}

	
	/**
	 * Override this to prevent the tree from showing the
	 * expand plus if there are no child files.
	 */
	@Override
	public boolean isLeaf()
	{
		// The inherited result is always overwritten: only a listed directory with zero child
		// files is a leaf, and every other node reports non-leaf, including one with no file.
		boolean bIsLeaf = super.isLeaf();
		if (GetFile() != null && GetFile().IsDir() 
				&& GetFile().HasListing() && GetFile().GetChildFileCount() < 1) {
			bIsLeaf = true;
		} else {
			bIsLeaf = false;
		}
		
		return bIsLeaf;
	}

	public void SetBold(boolean bBold)
	{
		m_bBold = bBold;
	}
	
	public boolean IsBold()
	{
		return m_bBold;
	}
}
