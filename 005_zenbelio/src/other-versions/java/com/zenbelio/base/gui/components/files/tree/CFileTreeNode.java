/*
 * Wraps one CFile as the user object of a Swing tree node. It answers the questions the tree model
 * asks: which file it holds, whether it stands for a given path, which direct child holds a path,
 * and whether the tree should show it as a leaf. It also caches its TreePath from the root. That
 * path is built on first request and rebuilt only when InitTreePath(true) is called.
 */
package com.zenbelio.base.gui.components.files.tree;

import com.zenbelio.base.files.CFile;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class CFileTreeNode
    extends DefaultMutableTreeNode
{
    /**
     * Cached root-to-node path; null until GetTreePath or InitTreePath first builds it.
     */
    private TreePath m_cTreePath;

    public CFileTreeNode()
    {
        this.InitVars();
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : CFileTreeNode
     * 
     * Description :
     * 
     * Parameters : fFile
     * 
     * Return :
     * ----------------------------------------------------------------------------
     */
    public CFileTreeNode(CFile fFile)
    {
        this.InitVars();

        this.SetFile(fFile);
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
        // Empty
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : SetFile
     * 
     * Description :
     * 
     * Parameters : fFile
     * 
     * Return : none
     * ----------------------------------------------------------------------------
     */
    public void SetFile(CFile fFile)
    {
        // The file is held only as the DefaultMutableTreeNode user object. The node's toString,
        // and so its label in a default tree renderer, therefore comes from the CFile's own
        // toString.
        this.setUserObject(fFile);
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : GetFile
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : CFile
     * ----------------------------------------------------------------------------
     */
    public CFile GetFile()
    {
        CFile fFile = null;

        Object obj = this.getUserObject();
        // A node made with the no-argument constructor, or holding any other object, yields null
        // here. Matches then returns false for it, so lookups skip it.
        if (obj instanceof CFile)
        {
            fFile = (CFile) obj;
        }

        return fFile;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : Matches
     * 
     * Description :
     * 
     * Parameters : sPath
     * 
     * Return : boolean
     * ----------------------------------------------------------------------------
     */
    public boolean Matches(String sPath)
    {
        boolean bMatches = false;

        if (sPath != null && !sPath.isEmpty() && this.GetFile() != null)
        {
            String sFilePath = this.GetFile().GetPath();

            // Compare paths
            if (sFilePath != null && !sFilePath.isEmpty())
            {
                // Exact, case-sensitive match. An empty path on either side never matches, even
                // against another empty path. GetInsertIndex orders names ignoring case, so lookup
                // and ordering treat case differently.
                if (sPath.equals(sFilePath))
                {
                    bMatches = true;
                }
            }
        }

        return bMatches;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : GetChildNode
     * 
     * Description :
     * 
     * Parameters : sChildPath
     * 
     * Return : CFileTreeNode
     * ----------------------------------------------------------------------------
     */
    public CFileTreeNode GetChildNode(String sChildPath)
    {
        CFileTreeNode rNode = null;

        if (sChildPath != null)
        {
            // Only direct children are checked, in order, and the first match wins. Children that
            // are not CFileTreeNode instances are skipped.
            for (int nIdx = 0; nIdx < this.getChildCount() && rNode == null; nIdx++)
            {
                TreeNode rNextNode = this.getChildAt(nIdx);
                if (rNextNode instanceof CFileTreeNode)
                {
                    CFileTreeNode rChildNode = (CFileTreeNode) rNextNode;

                    if (rChildNode.Matches(sChildPath))
                    {
                        rNode = rChildNode;
                    }
                }
            }
        }

        return rNode;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : GetTreePath
     * 
     * Description : Gets the TreePath for this node, creating it if needed
     * 
     * Parameters : none
     * 
     * Return : TreePath
     * ----------------------------------------------------------------------------
     */
    public TreePath GetTreePath()
    {
        // If the node is moved or its ancestors change, the cached path is stale until
        // InitTreePath(true) is called.
        this.InitTreePath(false);
        return this.m_cTreePath;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : SetTreePath
     * 
     * Description :
     * 
     * Parameters : rTreePath
     * 
     * Return : none
     * ----------------------------------------------------------------------------
     */
    private void SetTreePath(TreePath rTreePath)
    {
        this.m_cTreePath = rTreePath;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : InitTreePath
     * 
     * Description :
     * 
     * Parameters : bReset
     * 
     * Return : none
     * ----------------------------------------------------------------------------
     */
    public void InitTreePath(boolean bReset)
    {
        if (this.m_cTreePath == null || bReset)
        {
            // getPath lists the nodes from the root down to this one, and the TreePath keeps that
            // order.
            this.SetTreePath(new TreePath(this.getPath()));
        }
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : GetParent
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : CFileTreeNode
     * ----------------------------------------------------------------------------
     */
    public CFileTreeNode GetParent()
    {
        CFileTreeNode rParent = null;

        // Null for the root, and also when the parent is some other kind of TreeNode.
        TreeNode rTemp = this.getParent();
        if (rTemp instanceof CFileTreeNode)
        {
            rParent = (CFileTreeNode) rTemp;
        }

        return rParent;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : isLeaf
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : boolean
     * ----------------------------------------------------------------------------
     */
    @Override
    public boolean isLeaf()
    {
        boolean bIsLeaf = super.isLeaf();

        // Counts as a leaf for a plain file (not a drive) or a listed directory with no
        // children; anything else is never a leaf, so the tree offers to expand it.
        if (this.GetFile() != null
            && this.GetFile().IsDir()
            && this.GetFile().HasListing())
        {
            // The answer rests on the CFile listing, not on the tree's child nodes. A listed
            // directory whose children are all plain files reports not-a-leaf, although the model
            // adds no nodes for plain files.
            if (this.GetFile().GetChildFileCount() < 1)
            {
                bIsLeaf = true;
            }
            else
            {
                bIsLeaf = false;
            }
        }
        else
        {
            bIsLeaf = this.GetFile() != null && !this.GetFile().IsDir() && !this.GetFile().IsDrive();
        }

        return bIsLeaf;
    }
}
