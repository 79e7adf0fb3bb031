/*
 * Keeps a Swing tree of directory and drive nodes in step with a CFile hierarchy. SetRootNode
 * builds the whole tree from one root file and appends the children in listing order. After that,
 * the public Add, Update, Remove and Rename calls take CFile objects, find the matching nodes with
 * a depth-first path search, and change the tree through DefaultTreeModel's insert, change and
 * remove calls. Listeners such as a JTree therefore get the matching events. Nodes are matched by
 * exact path string, and GetMaxDepth caps the search depth from the sought file's own path. Below
 * the root, only directories and drives are given nodes.
 */
package com.zenbelio.base.gui.components.files.tree;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.files.CLocalFile;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class CFileTreeModel
    extends DefaultTreeModel
{
    public static final boolean DEBUG = true;

    /**
     * Root of the tree, also handed to setRoot. It stays null until SetRootNode is called, and
     * every lookup returns null while it is.
     */
    private CFileTreeNode m_rRootNode;

    public CFileTreeModel()
    {
        // The base model starts with no root and SetRootNode supplies one later, so the model can
        // exist before any file is known.
        super(null);
        this.InitVars();
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : InitVars
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : none
     * ----------------------------------------------------------------------------
     */
    private void InitVars()
    {
        this.m_rRootNode = null;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : AddChildNode
     * 
     * Description :
     * 
     * Parameters : fParent fChild
     * 
     * Return : none
     * ----------------------------------------------------------------------------
     */
    public void AddChildNode(CFile fParent,
                             CFile fChild)
    {
        // The parent must already be in the tree; if FindNode misses it, the child is dropped
        // without notice. The child goes into its sorted position (bAppend false), unlike the bulk
        // load in AddAllChildren. It is skipped if it is a plain file or if its path is already
        // under that parent.
        if (fParent != null && fChild != null)
        {
            CFileTreeNode rParentNode = this.FindNode(fParent);
            if (rParentNode != null)
            {
                this.AddChild(rParentNode, fChild, false);
            }
        }
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : UpdateChildNode
     * 
     * Description :
     * 
     * Parameters : fParent fChild
     * 
     * Return : none
     * ----------------------------------------------------------------------------
     */
    public void UpdateChildNode(CFile fParent,
                                CFile fChild)
    {
        // Only a node that already sits directly under the found parent is refreshed. nodeChanged
        // repaints it with no structural change, and a child with no node is not added.
        if (fParent != null && fChild != null)
        {
            CFileTreeNode rParentNode = this.FindNode(fParent);
            if (rParentNode != null)
            {
                this.UpdateChild(rParentNode, fChild, false);
            }
        }
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : FindNode
     * 
     * Description :
     * 
     * Parameters : fFile sAbsPath
     * 
     * Return : CFileTreeNode
     * ----------------------------------------------------------------------------
     */
    public CFileTreeNode FindNode(CFile fFile,
                                  String sAbsPath)
    {
        // Looks up a node by an explicit path but takes the depth limit from fFile. A caller can
        // therefore search for a path that no longer equals fFile.GetPath(), as RenameChildNode
        // does with the pre-rename path. A null fFile gives a limit of 1, so only the root is
        // checked.
        CFileTreeNode rNode = null;

        if (sAbsPath != null && !sAbsPath.isEmpty())
        {
            if (this.GetRootNode() != null)
            {
                int nMaxDepth = this.GetMaxDepth(fFile);

                rNode = this.GetNode(
                    this.GetRootNode(),
                    sAbsPath,
                    0, nMaxDepth);
            }
        }

        return rNode;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : FindNode
     * 
     * Description :
     * 
     * Parameters : fFile
     * 
     * Return : CFileTreeNode
     * ----------------------------------------------------------------------------
     */
    public CFileTreeNode FindNode(CFile fFile)
    {
        CFileTreeNode rNode = null;

        if (fFile != null)
        {
            if (this.GetRootNode() != null)
            {
                // The depth cap comes from the file being sought, so a deep path gets a deep
                // enough search and a shallow one stops early instead of walking every subtree.
                int nMaxDepth = this.GetMaxDepth(fFile);

                rNode = this.GetNode(
                    this.GetRootNode(),
                    fFile.GetPath(),
                    0, nMaxDepth);
            }
        }

        return rNode;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : AddChild
     * 
     * Description :
     * 
     * Parameters : rParentNode fChild bAppend
     * 
     * Return : CFileTreeNode
     * ----------------------------------------------------------------------------
     */
    private CFileTreeNode AddChild(CFileTreeNode rParentNode,
                                   CFile fChild,
                                   boolean bAppend)
    {
        CFileTreeNode rChildNode = null;
        // A node is made only for a directory or drive whose path is not yet among the parent's
        // direct children. Otherwise null is returned and nothing is inserted, which
        // AddAllChildren relies on when it recurses.
        if (rParentNode != null &&
            fChild != null &&
            rParentNode.GetChildNode(fChild.GetPath()) == null &&
            (fChild.IsDirectory() || fChild.IsDrive()))
        {
            rChildNode = new CFileTreeNode(fChild);

            // Add the new file in the correct position
            int nInsertIndex = rParentNode.getChildCount();
            // With bAppend the node lands after the existing children, in call order; without it
            // GetInsertIndex finds its sorted slot.
            if (!bAppend)
            {
                nInsertIndex = this.GetInsertIndex(
                    rParentNode,
                    rChildNode);
            }

            // insertNodeInto both links the node and fires nodesWereInserted, so a JTree showing
            // this model updates without a full reload.
            this.insertNodeInto(rChildNode, rParentNode, nInsertIndex);
        }

        return rChildNode;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : UpdateChild
     * 
     * Description :
     * 
     * Parameters : rParentNode fChild bAppend
     * 
     * Return : CFileTreeNode
     * ----------------------------------------------------------------------------
     */
    private CFileTreeNode UpdateChild(CFileTreeNode rParentNode,
                                      CFile fChild,
                                      boolean bAppend)
    {
        CFileTreeNode rChildNode = null;
        if (rParentNode != null && fChild != null)
        {
            // Only the parent's direct children are searched, by exact path.
            rChildNode = rParentNode.GetChildNode(fChild.GetPath());
            if (rChildNode != null)
            {
                this.nodeChanged(rChildNode);
            }
        }

        return rChildNode;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : RemoveChildNode
     * 
     * Description :
     * 
     * Parameters : fParent fChild
     * 
     * Return : none
     * ----------------------------------------------------------------------------
     */
    public void RemoveChildNode(CFile fParent,
                                CFile fChild)
    {
        // The child is found by searching the whole tree from the root by its own path. fParent is
        // only checked for null and does not limit where the node is found. If that path matches
        // the root node, removeNodeFromParent throws IllegalArgumentException, since the root has
        // no parent.
        if (fParent != null && fChild != null)
        {
            CFileTreeNode rChildNode = this.FindNode(fChild);
            if (rChildNode != null)
            {
                this.removeNodeFromParent(rChildNode);
            }
        }
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : RenameChildNode
     * 
     * Description :
     * 
     * Parameters : fParent fChild
     * 
     * Return : none
     * ----------------------------------------------------------------------------
     */
    public void RenameChildNode(CFile fParent,
                                CFile fChild)
    {
        if (fParent != null && fChild != null)
        {
            String sChildPath = fChild.GetPath();
            // A local file's node is sought under GetPrevPath, its path before the rename; any
            // other file is sought under its current path.
            if (fChild.IsLocal())
            {
                sChildPath = fChild.GetPrevPath();
            }

            CFileTreeNode rParentNode = this.FindNode(fParent);
            CFileTreeNode rChildNode = this.FindNode(fChild, sChildPath);
            // Both nodes must be found. The child is only repainted through nodeChanged, so its
            // place among its siblings is not re-sorted after the rename.
            if (rParentNode != null && rChildNode != null)
            {
                this.nodeChanged(rChildNode);
            }
        }
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : GetRootNode
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : CFileTreeNode
     * ----------------------------------------------------------------------------
     */
    private CFileTreeNode GetRootNode()
    {
        return this.m_rRootNode;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : SetRootNode
     * 
     * Description :
     * 
     * Parameters : fRoot
     * 
     * Return : none
     * ----------------------------------------------------------------------------
     */
    public void SetRootNode(CFile fRoot)
    {
        // Replaces any earlier tree: a new root node wraps fRoot, and setRoot fires a
        // structure-changed event before the subtree below it is built.
        this.m_rRootNode = new CFileTreeNode(fRoot);

        this.setRoot(this.m_rRootNode);
        // The children are added after setRoot, so each insertNodeInto fires its own insertion
        // event against the new root.
        this.AddAllChildren(this.m_rRootNode);
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : AddAllChildren
     * 
     * Description :
     * 
     * Parameters : rParentNode
     * 
     * Return : none
     * ----------------------------------------------------------------------------
     */
    private void AddAllChildren(CFileTreeNode rParentNode)
    {
        if (rParentNode != null)
        {
            CFile fParent = rParentNode.GetFile();
            if (fParent != null)
            {
                // The count is read again on each pass. Children are appended unsorted, in the
                // order GetChildFile returns them, since bAppend is true.
                for (int nIdx = 0; nIdx < fParent.GetChildFileCount(); nIdx++)
                {
                    // Add the child with a simple append
                    CFile fChild = fParent.GetChildFile(nIdx);
                    if (fChild != null)
                    {
                        CFileTreeNode rChildNode = this.AddChild(rParentNode, fChild, true);

                        // Check for children
                        if (fChild.GetChildFileCount() > 0)
                        {
                            // rChildNode is null when fChild is a plain file or a duplicate. The
                            // recursive call then returns at its null check, so that branch is
                            // skipped.
                            this.AddAllChildren(rChildNode);
                        }
                    }
                }
            }
        }
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : GetNode
     * 
     * Description :
     * 
     * Parameters : rParent sChildPath nCurDepth nMaxDepth
     * 
     * Return : CFileTreeNode
     * ----------------------------------------------------------------------------
     */
    private CFileTreeNode GetNode(CFileTreeNode rParent,
                                  String sChildPath,
                                  int nCurDepth,
                                  int nMaxDepth)
    {
        CFileTreeNode rNode = null;
        // Depth-first, pre-order search: a node is tested before any of its children, and the
        // first match ends the loop. nCurDepth counts levels below the root, with the root at 0,
        // and the search never enters a level equal to nMaxDepth. With nMaxDepth 3, the root, its
        // children and its grandchildren are checked, and nothing deeper.
        if (sChildPath != null && rParent != null && nCurDepth < nMaxDepth)
        {
            if (rParent.Matches(sChildPath))
            {
                rNode = rParent;
            }
            else
            {
                for (int nIdx = 0; nIdx < rParent.getChildCount() && rNode == null; nIdx++)
                {
                    TreeNode rNextNode = rParent.getChildAt(nIdx);

                    if (rNextNode instanceof CFileTreeNode)
                    {
                        CFileTreeNode rChildNode = (CFileTreeNode) rNextNode;
                        rNode = this.GetNode(
                            rChildNode,
                            sChildPath,
                            nCurDepth + 1,
                            nMaxDepth);
                    }
                }
            }
        }

        return rNode;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : GetMaxDepth
     * 
     * Description :
     * 
     * Parameters : fFile
     * 
     * Return : int - Maximum depth of the directory tree
     * ----------------------------------------------------------------------------
     */
    public int GetMaxDepth(CFile fFile)
    {
        // A null file gets a limit of 1, which lets GetNode test the root alone.
        int nMaxDepth = 1;
        if (fFile != null)
        {
            nMaxDepth = CFile.GetMaxDepth(fFile.GetPath(), fFile.GetFileSeparator());
            // A local file on Windows is allowed three more levels. For example, if
            // CFile.GetMaxDepth gives 4, the limit becomes 7 and the search reaches depth 6.
            if (fFile instanceof CLocalFile)
            {
                if (CFileSystemUtils.GetFileSysUtils() != null
                    && CFileSystemUtils.GetFileSysUtils().IsWindows())
                {
                    nMaxDepth += 3;
                }
            }
        }

        return nMaxDepth;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : SetWorkingDir
     * 
     * Description :
     * 
     * Parameters : fWorkingDir
     * 
     * Return : none
     * ----------------------------------------------------------------------------
     */
    public void SetWorkingDir(CFile fWorkingDir)
    {
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : GetInsertIndex
     * 
     * Description :
     * 
     * Parameters : rParentNode rChildNode
     * 
     * Return : int
     * ----------------------------------------------------------------------------
     */
    private int GetInsertIndex(CFileTreeNode rParentNode,
                               CFileTreeNode rChildNode)
    {
        // -1 means no slot has been found yet; setting it ends the scan.
        int nInsertAt = -1;

        if (rParentNode != null && rChildNode != null)
        {
            // nChildCount is read before the scan. It serves as the append position when no
            // sibling sorts after the new node.
            int nChildCount = rParentNode.getChildCount();

            CFile fChild = rChildNode.GetFile();
            if (fChild != null)
            {
                // Drives are sorted by actual path (C:, D:, ...)
                boolean bTestPath = fChild.IsDrive();

                String sPath = fChild.GetPath();
                String sDisplayName = fChild.GetDisplayName();

                if (sPath != null && !sPath.isEmpty() &&
                    sDisplayName != null && !sDisplayName.isEmpty())
                {
                    // Siblings are scanned in order, and the first one that compares greater,
                    // ignoring case, gives the slot. Equal names do not stop the scan, so a new
                    // node goes after its equals. Example: siblings "alpha" and "Gamma", new
                    // "beta". "beta" against "alpha" is positive; "beta" against "Gamma" is
                    // negative at index 1, so the node is inserted at 1. Order is kept only when
                    // the siblings are already in this order. A child with a null or empty path or
                    // display name goes to the end.
                    for (int nIdx = 0; nIdx < rParentNode.getChildCount() && nInsertAt == -1; nIdx++)
                    {
                        TreeNode rNext = rParentNode.getChildAt(nIdx);
                        if (rNext instanceof CFileTreeNode)
                        {
                            CFileTreeNode rNextNode = (CFileTreeNode) rNext;
                            CFile fNextFile = rNextNode.GetFile();
                            if (fNextFile != null)
                            {
                                String sNextName = fNextFile.GetDisplayName();
                                // A drive is compared by path against each sibling's path; any
                                // other node is compared by display name against each sibling's
                                // display name.
                                if (bTestPath)
                                {
                                    sNextName = fNextFile.GetPath();
                                }

                                if (sNextName != null && !sNextName.isEmpty())
                                {
                                    int nCompare = 0;
                                    if (bTestPath)
                                    {
                                        nCompare = sPath.compareToIgnoreCase(sNextName);
                                    }
                                    else
                                    {
                                        nCompare = sDisplayName.compareToIgnoreCase(sNextName);
                                    }

                                    if (nCompare < 0)
                                    {
                                        if (nIdx == 0)
                                        {
                                            nInsertAt = 0;
                                        }
                                        else
                                        {
                                            nInsertAt = nIdx;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (nInsertAt == -1)
            {
                nInsertAt = nChildCount;
            }
        }
        else
        {
            // With a null parent or child node, index 0 is returned.
            nInsertAt = 0;
        }

        return nInsertAt;
    }
}
