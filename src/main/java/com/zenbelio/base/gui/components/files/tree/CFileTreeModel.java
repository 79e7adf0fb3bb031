package com.zenbelio.base.gui.components.files.tree;

import com.zenbelio.FilePanel.CFileTableSorter;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.io.File;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Swing tree model of directory and drive nodes under one root file, plus an optional
 * search-results node and a bold lock-navigation root node.
 */
public class CFileTreeModel extends DefaultTreeModel 
{
	public static boolean DEBUG = CMainFrame.DEBUG || false;
	public static boolean DEBUG_SEARCH_EXCEPTIONS = DEBUG && false;
	public static boolean DEBUG_FIND_NODE_CACHE_USAGE = DEBUG && false;
	
	private CFileTreeNode  m_rRootNode;
	private CSearchTreeNode m_SearchNode;
	private CFileTreeNode m_rLockNavRootNode;
	
	/**
	 * Last node returned by path lookup; reused when it still matches, so repeated lookups of one
	 * path skip the tree walk.
	 */
	private CFileTreeNode m_cachedNode;
	private int m_iFindNodeCacheUsed = 0;
	private int m_iFindNodeCacheMissed = 0;

    public CFileTreeModel()
    {
    	super(null);
    	
    	InitVars();
    }

	private void InitVars()
    {
		m_rRootNode = null;
		m_SearchNode = new CSearchTreeNode();
    }
	
	// this method provides for table updates
	public void AddChildNode(CFile fParent, CFile fChild)
	{
		if ((fParent != null) && (fChild != null))
		{
			CFileTreeNode rParentNode = FindNode(fParent);
			if (rParentNode != null)
			{
				AddChild(rParentNode, fChild, false/* try to insert in proper spot */);
			}
		}
	}

	public void UpdateChildNode(CFile fParent, CFile fChild)
	{
		if ((fParent != null) && (fChild != null))
		{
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
		
		// Empty or null paths, or no root yet, give null without touching the cache.
		if ((sAbsPath != null) && !sAbsPath.isEmpty() && (GetRootNode() != null))
		{
			// save and reuse last found node if possible
			if ((m_cachedNode != null) && m_cachedNode.Matches(sAbsPath))
			{
				rNode = m_cachedNode;
				if (DEBUG_FIND_NODE_CACHE_USAGE)
					++m_iFindNodeCacheUsed;
			}
			else
			{
				// get accurate max depth for file
				int nMaxDepth = GetMaxDepth(fFile);
				rNode = GetNode(GetRootNode(), sAbsPath, 0, nMaxDepth);
				// A failed lookup stores null here, so the next lookup of that path walks the tree
				// again.
				m_cachedNode = rNode;
				if (DEBUG_FIND_NODE_CACHE_USAGE)
					++m_iFindNodeCacheMissed;
			}
		}
		
		// Counters only move when cache debugging is on; the sum of 0 at start also passes this
		// test, so the first call prints.
		if (DEBUG_FIND_NODE_CACHE_USAGE && (((m_iFindNodeCacheUsed + m_iFindNodeCacheMissed) % 1000) == 0))
		{
			System.out.println("CFileTreeModel FindNodeCache used: " + m_iFindNodeCacheUsed + " times, FindNodeCache missed: " + m_iFindNodeCacheMissed + " times");
		}
		
		return (rNode);
	}
	
	public CFileTreeNode FindNode(CFile fFile)
	{
		CFileTreeNode rNode = null;
		
		if (fFile != null)
		{
			rNode = FindNode(fFile, fFile.GetPath());
		}
		
		return (rNode);
	}

	/**
	 * Only directories and drives get nodes; plain files and children already present under the
	 * same path are ignored and give null.
	 */
	private CFileTreeNode AddChild(CFileTreeNode rParentNode, CFile fChild, boolean bAppend)
	{
		CFileTreeNode rChildNode = null;
		
		if (rParentNode != null)
		{
			if ((fChild != null) && (fChild.IsDirectory() || fChild.IsDrive()))
			{
				if (rParentNode.GetChildNode(fChild.GetPath()) == null)
				{
					rChildNode = new CFileTreeNode(fChild);
					
					// Appending is used for bulk loads; single inserts look for the sorted
					// position instead.
					int nInsertIndex = rParentNode.getChildCount();
					if (!bAppend)
					{
						nInsertIndex = GetInsertIndex(rParentNode, rChildNode);
					}
					insertNodeInto(rChildNode, rParentNode, nInsertIndex);
				}
			}
		}
		
		return (rChildNode);
	}
	
	private CFileTreeNode UpdateChild(CFileTreeNode rParentNode, CFile fChild, boolean bAppend)
	{
		CFileTreeNode rChildNode = null;
		
		if ((rParentNode != null) && (fChild != null))
		{
			rChildNode = rParentNode.GetChildNode(fChild.GetPath());
			if (rChildNode != null)
			{
				nodeChanged(rChildNode);
			}
		}
		
		return (rChildNode);
	}
	
	public void RemoveChildNode(CFile fParent, CFile fChild)
	{
		if ((fParent != null) && (fChild != null))
		{
			CFileTreeNode rParentNode = FindNode(fParent);
			if (rParentNode != null)
			{
				CFileTreeNode rChildNode = rParentNode.GetChildNode(fChild.GetPath());
				if (rChildNode != null)
				{
					removeNodeFromParent(rChildNode);
				}
			}
		}
	}
	
	public void RenameChildNode(CFile fParent, CFile fChild)
	{
		if ((fParent != null) && (fChild != null))
		{
			// read the child's previous path before looking up the parent node
			String sChildPath = fChild.GetPath();
			// Local renames look up the node under its previous path, because the node still holds
			// the old one.
			if (fChild.IsLocal()) // TODO test to see that remote file nodes deal with full path names properly
				sChildPath = fChild.GetPrevPath();
			CFileTreeNode rParentNode = FindNode(fParent);
			CFileTreeNode rChildNode = FindNode(fChild, sChildPath);
			// Both parent and child must already be in the tree; otherwise the rename raises no
			// event.
			if ((rParentNode != null) && (rChildNode != null))
			{
				nodeChanged(rChildNode);
			}
		}		
	}
	
	public boolean IsSameFileSystem(CFile fFile)
	{
		boolean bIsSameFileSystem = false;
		
		if (GetRootNode() != null)
		{
			 if ((fFile != null))
			 {
				 CFile fRoot = GetRootNode().GetFile();
				 // True when both files are local or both are remote; a null root file or no root
				 // gives false.
				 if ((fRoot != null) && ((fRoot.IsLocal() && fFile.IsLocal()) || 
						 (!fRoot.IsLocal() && !fFile.IsLocal())))
				 {
					 bIsSameFileSystem = true;
				 }
			 }
		}
		
		return (bIsSameFileSystem);
	}

	private CFileTreeNode GetRootNode()
	{
		return (m_rRootNode);
	}
	
	/**
	 * Replaces the whole tree and drops the cached lookup node; the lock root node still points
	 * into the old tree.
	 */
	public void SetRootNode(CFile fRoot)
	{
		m_cachedNode = null;
		m_rRootNode = new CFileTreeNode(fRoot);
		setRoot(m_rRootNode);
		
		AddAllChildren(m_rRootNode);
	}
	
	private void AddAllChildren(CFileTreeNode rParentNode)
	{
		if (rParentNode != null)
		{
			CFile fParent = rParentNode.GetFile();
			if (fParent != null)
			{
				// index loop so that null children can be skipped
				for (int nIdx = 0; nIdx < fParent.GetChildFileCount(); nIdx++)
				{
					CFile fChild = fParent.GetChildFile(nIdx);
					if (fChild != null)
					{
						CFileTreeNode rChildNode = AddChild(rParentNode, fChild, true/* just append value to end of list */);
						// Only children reporting their own children are walked, so the load goes
						// as deep as the file objects are already filled.
						if (fChild.GetChildFileCount() > 0)
						{
							// recurse into the child's own children
							AddAllChildren(rChildNode);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Depth-first search; nodes at or below nMaxDepth are never tested, which bounds the walk for
	 * paths deeper than the tree.
	 */
	private CFileTreeNode GetNode(CFileTreeNode rParent, String sChildPath, int nCurDepth, int nMaxDepth)
	{
		CFileTreeNode rNode = null;
		
		// make sure we have an abs path and drill down only to our depth if not on real path
		if ((sChildPath != null) && (rParent != null) && (nCurDepth < nMaxDepth))
		{
			if (rParent.Matches(sChildPath)) 
			{
				rNode = rParent;
			}
			else
			{
				// search the children, stopping at the first match
				for (int nIdx = 0; (nIdx < rParent.getChildCount()) && (rNode == null); ++nIdx)
				{
					TreeNode rNextNode = rParent.getChildAt(nIdx);
					if (rNextNode instanceof CFileTreeNode)
					{
						CFileTreeNode rChildNode = (CFileTreeNode)rNextNode;
						rNode = GetNode(rChildNode, sChildPath, (nCurDepth + 1), nMaxDepth);
					}
				}
			}
		}
		
		return (rNode);
	}
	
	public int GetMaxDepth(CFile fFile)
	{
		int nMaxDepth = 1;
		
		if (fFile != null)
		{
			nMaxDepth = GetMaxDepth(fFile.GetPath(), fFile.GetFileSeparator(), fFile.IsLocal());
		}
		
		return (nMaxDepth);
	}
	
	// what about local machines where subfolder/../etc. is possible?
	private int GetMaxDepth(String sAbsPath, String sFileSep, boolean bIsLocal)
	{
		int nMaxDepth = 1;
		// For example a path of depth 2 on Windows gives a limit of 5 after the additions below.
		nMaxDepth = CFile.GetMaxDepth(sAbsPath, sFileSep);
		if (bIsLocal && (CFileSystemUtils.GetFileSysUtils() != null) && CFileSystemUtils.GetFileSysUtils().IsWindows())
		{
			// Windows path prefix depth = C:\...
			nMaxDepth += 3; // also need to account for dot and dot dot folders for local OS paths
		}
		
		return (nMaxDepth);
	}
	
	// attempt to keep order without sorting every time we show directory, when we'll usually have to resort when switching views
	private int GetInsertIndex(CFileTreeNode rParentNode, CFileTreeNode rChildNode)
	{
		// Returns the index of the first child comparing greater, or the child count when none
		// does; a null argument gives 0.
		int nInsertAt = -1;
		
		if ((rParentNode != null) && (rChildNode != null))
		{
			int nChildCount = rParentNode.getChildCount();
			CFile fChild = rChildNode.GetFile();
			if (fChild != null)
			{
				// Drives sort by path, other folders by display name.
				boolean bTestPath = fChild.IsDrive();
				String sPath = fChild.GetPath();
				String sDisplayName  = fChild.GetDisplayName();
				
				if ((sPath != null) && !sPath.isEmpty() &&
						(sDisplayName != null) && !sDisplayName.isEmpty())
				{
					// Stops at the first greater child, so the result stays ordered only if the
					// existing children are.
					for (int nIdx = 0; (nIdx < rParentNode.getChildCount()) && (nInsertAt == -1); ++nIdx)
					{
						TreeNode rNext = rParentNode.getChildAt(nIdx);
						if (rNext instanceof CFileTreeNode)
						{
							CFileTreeNode rNextNode = (CFileTreeNode)rNext;
							CFile fNextFile = rNextNode.GetFile();
							if (fNextFile != null)
							{
								String sNextName = fNextFile.GetDisplayName();
								if (bTestPath)
								{
									sNextName = fNextFile.GetPath();
								}
								if ((sNextName != null) && !sNextName.isEmpty())
								{
									int nCompare = 0;
									if (bTestPath)
									{
										nCompare = CFileTableSorter.Compare(true, sPath, sNextName, true);
									}
									else
									{
										nCompare = CFileTableSorter.Compare(true, sDisplayName, sNextName, true);
									}
									
									if (nCompare < 0)
										nInsertAt = nIdx;
								}
							}
						}
					}
				}
			}
			
			// Also covers a child with an empty path or name, which then goes at the end.
			if (nInsertAt == -1)
				nInsertAt = nChildCount;
		}
		else
		{
			nInsertAt = 0;
		}

		return (nInsertAt);
	}

	public CSearchTreeNode GetSearchNode()
	{
		return (m_SearchNode);
	}
	
	public void SetSearchNodeVisible(boolean bVisible)
	{
		if (bVisible)
			ShowSearchNode();
		else
			HideSearchNode();
	}

	private void ShowSearchNode()
	{
		if (GetRootNode() != null)
		{
			// Index is -1 when the node is not a child of root.
			int nIdx = getIndexOfChild(GetRootNode(), GetSearchNode());
			
			// avoid duplicating the search tree node
			if ((nIdx < 0) || (nIdx >= GetRootNode().getChildCount()))
			{
				int nInsertIndex = GetRootNode().getChildCount();
				insertNodeInto(GetSearchNode(), GetRootNode(), nInsertIndex);
			}
		}
	}

	/**
	 * Removing a node that has no parent throws; that case is swallowed so hiding twice does
	 * nothing.
	 */
	private void HideSearchNode()
	{
		// in case we try to remove node that was already deleted, or the parent is null
		try {
			removeNodeFromParent(GetSearchNode());
		} catch (Exception e) {
			// log exceptions only when debugging
			if (DEBUG_SEARCH_EXCEPTIONS)
				e.printStackTrace();
		}
	}
	
	public void SetLockNavRoot(String sAbsLockNavRootPath, boolean bIsLocal)
	{
		// Remote paths always use "/"; local ones use the platform separator.
		String sFileSep = "/";
		if (bIsLocal)
		{
			sFileSep = File.separator;
		}

		int nMaxDepth = GetMaxDepth(sAbsLockNavRootPath, sFileSep, bIsLocal);
		
		// The old node is unbolded first, so when it matches the new one the bold flag ends up
		// set.
		CFileTreeNode rPrevNode = m_rLockNavRootNode;
		m_rLockNavRootNode = GetNode(GetRootNode(), sAbsLockNavRootPath, 0, nMaxDepth);
		if (rPrevNode != null)
		{
			rPrevNode.SetBold(false);
			// pass the path so that the renderer only fires for matching paths
			fireTreeNodesChanged(GetRootNode(), rPrevNode.getPath(), null, null);
		}
		if (m_rLockNavRootNode != null)
		{
			m_rLockNavRootNode.SetBold(true);
			// pass the path so that the renderer sets the bold font properly
			fireTreeNodesChanged(GetRootNode(), m_rLockNavRootNode.getPath(), null, null);
		}
	}
}
