/*
 * Tree model that keeps, alongside the node tree, a map from normalised path strings to nodes, so
 * any node can be found by its path. FormatTreePath normalises paths into comma-separated names
 * with no brackets, no spaces after commas, and the root label as the first segment, e.g.
 * "DEFAULT_ROOT,A,B". AddNode creates missing ancestors recursively, and RemoveNode drops a node
 * and all its descendants from both the map and the tree. Each edit reloads the parent so views
 * refresh. The map and the tree must be changed together through these methods, or path lookups
 * will disagree with the tree.
 */
package com.zenbelio.fvjv.gui.dialogs;

import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class CTreeCtrlModel extends DefaultTreeModel
{
    public static final String DELIMITER = ",";

    private String              m_sRootKey;
    /**
     * Insertion-ordered map from formatted path to node, holding the root under its label. It is
     * null when the protected no-argument constructor is used, hence the null checks.
     */
    private LinkedHashMap       m_TreeNodes;

    protected CTreeCtrlModel()
    {
        super(null);
    }

    public CTreeCtrlModel(DefaultMutableTreeNode jRootNode)
    {
        super(jRootNode);
        m_TreeNodes = new LinkedHashMap();
        m_sRootKey = jRootNode.toString();
        // The root is keyed by its label alone, which is where the parent recursion in CreateNode
        // ends.
        m_TreeNodes.put(m_sRootKey, jRootNode);
    }

    public void PrintMap()
    {   
        DefaultMutableTreeNode jNode = null;

        // Prints in insertion order, which is the order in which the nodes were created.
        Iterator iIdx = m_TreeNodes.keySet().iterator();
        while(iIdx.hasNext())
        {
            String sKey = (String)iIdx.next();
            jNode = (DefaultMutableTreeNode)m_TreeNodes.get(sKey);

            System.out.println("Key: " + sKey + "   Value: " + jNode.toString());
        }
        System.out.println();
    }

    public String FormatTreePath(String sTreePath)
    {
        return FormatTreePath(sTreePath, m_sRootKey);
    }

    /**
     * Example: "[A, B]" loses its brackets to become "A, B", and the spaces after commas go to
     * give "A,B". Because the first segment does not contain sRootLabel, "DEFAULT_ROOT," is
     * prepended, giving "DEFAULT_ROOT,A,B". An already formatted path comes back unchanged.
     * Expects a non-null path with at least one non-space character left after the brackets are
     * removed.
     */
    public static String FormatTreePath(String sTreePath, String sRootLabel)
    {
        int nFoundPos = -1;

        StringBuilder sbFormattedPath = new StringBuilder(sTreePath);

        // Remove the first "[" and the last "]" if any.
        nFoundPos = sbFormattedPath.indexOf("[");
        if(nFoundPos > -1)
        {
            sbFormattedPath.deleteCharAt(nFoundPos);
        }

        nFoundPos = sbFormattedPath.lastIndexOf("]");
        if(nFoundPos > -1)
        {
            sbFormattedPath.deleteCharAt(nFoundPos);
        }

        // Remove leading & trailing spaces.
        while(sbFormattedPath.charAt(0) == ' ')
        {
            sbFormattedPath.deleteCharAt(0);
        }

        while(sbFormattedPath.charAt(sbFormattedPath.length() - 1) == ' ')
        {
            sbFormattedPath.deleteCharAt(sbFormattedPath.length() - 1);
        }

        // Remove all spaces following each "," if any.
        nFoundPos = sbFormattedPath.indexOf(CTreeCtrlModel.DELIMITER);
        while(nFoundPos > -1)
        {
            while(sbFormattedPath.charAt(nFoundPos + 1) == ' ')
            {
                sbFormattedPath.deleteCharAt(nFoundPos + 1);
            }

            // Search for next delimiter if any.
            nFoundPos = sbFormattedPath.indexOf(CTreeCtrlModel.DELIMITER, nFoundPos + 1);
        }

        // Insure root node of whole tree exists. 
        String sRootTemp = sbFormattedPath.toString();
        nFoundPos = sbFormattedPath.indexOf(CTreeCtrlModel.DELIMITER);
        if(nFoundPos > -1)
        {
            sRootTemp = sbFormattedPath.substring(0, nFoundPos);
        }

        // A substring test: any first segment that contains the root label counts as the root and
        // gets no prefix.
        nFoundPos = sRootTemp.indexOf(sRootLabel);
        if(nFoundPos < 0)
        {
            sbFormattedPath.insert(0, sRootLabel + CTreeCtrlModel.DELIMITER);
        }

        return sbFormattedPath.toString();
    }

    public DefaultMutableTreeNode GetRoot()
    {
        // The root key is already in formatted form, so formatting is skipped.
        return GetNode(m_sRootKey, false);
    }

    public DefaultMutableTreeNode GetNode(String sTreePath)
    {
        return GetNode(sTreePath, true);
    }

    /**
     * Lookup is by exact string, so a path must be formatted the same way it was stored.
     */
    private DefaultMutableTreeNode GetNode(String sTreePath, boolean bFormatTreePath)
    {
        DefaultMutableTreeNode jTreeNode = null;

        if(sTreePath != null)
        {
            if(bFormatTreePath)
            {
                sTreePath = FormatTreePath(sTreePath);
            }

            if(m_TreeNodes != null)
            {
                jTreeNode = (DefaultMutableTreeNode)m_TreeNodes.get(sTreePath);
            }
        }

        return jTreeNode;
    }

    public boolean AddNode(String sTreePath)
    {
        boolean bAdded = false;

        // CreateNode also returns an existing node, so AddNode reports true when the path was
        // already present.
        DefaultMutableTreeNode jChild = CreateNode(sTreePath, true);

        if(jChild != null)
        {
            bAdded = true;
        }

        return bAdded;
    }

    /**
     * Returns false for a null or unknown path, and for the root, whose key has no delimiter and
     * therefore no parent. Throws NullPointerException when the child is in the map but its parent
     * key is not.
     */
    public boolean RemoveNode(String sRemoveTreePath) throws NullPointerException
    {
        boolean bRemoved = false;

        if(sRemoveTreePath != null)
        {
            sRemoveTreePath = FormatTreePath(sRemoveTreePath);

            DefaultMutableTreeNode jRemoveChild = GetNode(sRemoveTreePath);

            if(jRemoveChild != null)
            {
                // Parent Tree Path.
                String sParentPath = null;
                int nFound = sRemoveTreePath.lastIndexOf(CTreeCtrlModel.DELIMITER);
                if(nFound > -1)
                {
                    // Set full path if more then root.
                    sParentPath = sRemoveTreePath.substring(0, nFound);
                }

                if(sParentPath != null)
                {
                    // Get Node.
                    DefaultMutableTreeNode jParent = GetNode(sParentPath);
                    if(jParent == null)
                    {
                        // Programming Error.
                        throw new NullPointerException();
                    }

                    if(m_TreeNodes != null)
                    {
                        // Remove this & all of its children from map.
                        DefaultMutableTreeNode jChild = null;

                        // All descendants are removed from the map, matched by their path prefix.
                        String sChildPrefix = sRemoveTreePath + CTreeCtrlModel.DELIMITER;
                        // The trailing delimiter in the prefix keeps a sibling such as
                        // "DEFAULT_ROOT,A,Bx" from matching when "DEFAULT_ROOT,A,B" is removed.
                        // Removing through the iterator avoids a ConcurrentModificationException.
                        Iterator iKeys = m_TreeNodes.keySet().iterator();
                        while(iKeys.hasNext())
                        {
                            String sRemoveChild = (String)iKeys.next();
                            if(sRemoveChild.startsWith(sChildPrefix))
                            {
                                iKeys.remove();
                            }
                        }

                        m_TreeNodes.remove(sRemoveTreePath);
                    }

                    removeNodeFromParent(jRemoveChild);
                    reload(jParent);

                    bRemoved = true;
                }
            }
        }

        return bRemoved;
    }

    /**
     * Builds the node for a path, creating missing ancestors first by recursing on the text before
     * the last delimiter with formatting off, since that prefix of a formatted path is already
     * formatted. Recursion stops at a path found in the map, normally the root. A path without a
     * delimiter that is not in the map yields null, as does an empty last segment. Example: with
     * only the root stored, "A, B" becomes "DEFAULT_ROOT,A,B"; the call for "DEFAULT_ROOT,A" finds
     * the root and creates A, and B is then added under A.
     */
    private DefaultMutableTreeNode CreateNode(String sTreePath, boolean bFormatTreePath)
    {
        DefaultMutableTreeNode jChild = GetNode(sTreePath, bFormatTreePath);

        if(jChild == null)
        {
            if((sTreePath != null) && (sTreePath.length() > 0))
            {
                if(bFormatTreePath)
                {
                    sTreePath = FormatTreePath(sTreePath);
                }

                int nFound = sTreePath.lastIndexOf(CTreeCtrlModel.DELIMITER);
                if(nFound > -1)
                {
                    // Create the parent path first if it doesn't exist.
                    String sParentPath = sTreePath.substring(0, nFound);
                    DefaultMutableTreeNode jParent = CreateNode(sParentPath, false);
                    if(jParent != null)
                    {
                        String sChildName = sTreePath.substring(nFound + 1, sTreePath.length());
                        if((sChildName != null) && (sChildName.length() > 0))
                        {
                            // Create Node.
                            jChild = new DefaultMutableTreeNode(sChildName);

                            // Add to Tree.
                            if(m_TreeNodes != null)
                            {
                                m_TreeNodes.put(sTreePath, jChild);
                            }

                            // Appended after the existing children, so siblings keep creation
                            // order.
                            insertNodeInto(jChild, jParent, jParent.getChildCount());

                            reload(jParent);
                        }
                    }
                }
            }
        }

        return jChild;
    }

    /**
     * Returns the live map field itself, so changes made through it do not touch the tree.
     */
    protected LinkedHashMap GetHashMap()
    {
        return m_TreeNodes;
    }
}
