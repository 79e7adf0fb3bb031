/*
 * Keeps a Swing tree model together with a LinkedHashMap that indexes each node by its
 * comma-delimited path from the root, such as "Root,A,B". Incoming paths, including the bracketed
 * text of TreePath.toString(), pass through FormatTreePath so that lookups and stored keys share
 * one form. AddNode goes through CreateNode, which builds missing ancestors recursively before
 * inserting the node. RemoveNode drops the node's key and every key beneath it before detaching
 * the node. Lookups read only the map while the view reads only the model, so both must change
 * together.
 */
package com.zenbelio.fvjv.gui.dialogs;

import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/* +++Model CTreeCtrlModel+++
Model class used to build and adapt the tree data structure to the view

---Model CTreeCtrlModel--- */
public class CTreeCtrlModel extends DefaultTreeModel
{
    public static final String DELIMITER = ",";

    /*  Private Member Variables  */
    private String m_sRootKey;
    /**
     * Keys are formatted paths that begin with the root label, and values are the nodes; insertion
     * order is kept, so PrintMap lists each parent before the children created under it.
     */
    private LinkedHashMap m_TreeNodes;

    /**
     * Starts with no root, no map and no root key; the m_TreeNodes null checks below guard the map
     * for this case.
     */
    protected CTreeCtrlModel()
    {
        super(null);
    }

    /* +++Ctor CTreeCtrlModel+++
    ###Desc###
    Constructor method for this object--registers the root node under its
    label.
    */
    public CTreeCtrlModel(DefaultMutableTreeNode jRootNode)
    {
        super(jRootNode);

        m_TreeNodes = new LinkedHashMap();
        m_sRootKey = jRootNode.toString();

        // The root is the only entry not added by CreateNode, and its key is where the parent
        // recursion in CreateNode stops.
        m_TreeNodes.put(m_sRootKey, jRootNode);
    }
    /* ---Ctor CTreeCtrlModel--- */

    public void PrintMap()
    {
        String sKey = null;
        DefaultMutableTreeNode jNode = null;
        Iterator iIdx = m_TreeNodes.keySet().iterator();

        while (iIdx.hasNext())
        {
            sKey = (String)iIdx.next();
            jNode = (DefaultMutableTreeNode)m_TreeNodes.get(sKey);
            System.out.println("Key: " + sKey + "   Value: " + jNode.toString());
        }

        System.out.println();
    }  // PrintMap()


    public String FormatTreePath(String sTreePath)
    {
        return FormatTreePath(sTreePath, m_sRootKey);
    } // FormatTreePath()


    /**
     * Format a root path into fully qualified tree path.
     *
     * @param sTreePath -  This represents a node.
     * @param sRootLabel - Root label of tree
     * @return
     */
    public static String FormatTreePath(String sTreePath, String sRootLabel)
    {
        // Example with root label Root: "[Root, A, B]" loses its first '[' and last ']', then the
        // spaces after each comma, giving "Root,A,B"; "A, B" becomes "A,B" and then "Root,A,B".
        // The path must be non-empty after the brackets go, because the trimming loops call charAt
        // without a length check.
        StringBuilder sbFormattedPath = new StringBuilder(sTreePath);
        int nFoundPos = sbFormattedPath.indexOf("[");

        if (nFoundPos > -1)
        {
            sbFormattedPath.deleteCharAt(nFoundPos);
        }

        nFoundPos = sbFormattedPath.lastIndexOf("]");

        if (nFoundPos > -1)
        {
            sbFormattedPath.deleteCharAt(nFoundPos);
        }

        // Remove superfluous white spaces leading and trailing white space.
        while (sbFormattedPath.charAt(0) == ' ')
        {
            sbFormattedPath.deleteCharAt(0);
        }

        while (sbFormattedPath.charAt(sbFormattedPath.length()-1) == ' ')
        {
            sbFormattedPath.deleteCharAt(sbFormattedPath.length()-1);
        }

        // Remove superfluous "," separation white spaces.
        for (nFoundPos = sbFormattedPath.indexOf(DELIMITER); nFoundPos > -1; nFoundPos = sbFormattedPath.indexOf(DELIMITER, nFoundPos + 1))
        {
            // A delimiter as the last character would make charAt(nFoundPos + 1) run past the end,
            // so paths must not end in a comma.
            while (sbFormattedPath.charAt(nFoundPos + 1) == ' ')
            {
                sbFormattedPath.deleteCharAt(nFoundPos + 1);
            }
        }

        String sRootTemp = sbFormattedPath.toString();

        nFoundPos = sbFormattedPath.indexOf(DELIMITER);

        if (nFoundPos > -1)
        {
            sRootTemp = sbFormattedPath.substring(0, nFoundPos);
        }

        // Only the first segment is tested, and by containment rather than equality, so any first
        // segment that contains the root label text counts as already rooted.
        nFoundPos = sRootTemp.indexOf(sRootLabel);

        if (nFoundPos < 0)
        {
            sbFormattedPath.insert(0, sRootLabel + DELIMITER);
        }

        return sbFormattedPath.toString();
    } // FormatTreePath()


    public DefaultMutableTreeNode GetRoot()
    {
        return GetNode(m_sRootKey, false); // The root key is stored as-is, so skip tree path formatting
    } // GetRoot()


    public DefaultMutableTreeNode GetNode(String sTreePath)
    {
        return GetNode(sTreePath, true);
    } // GetNode()


    /**
     * Formatting is skipped when the caller already holds a formatted key; a null path yields
     * null.
     */
    private DefaultMutableTreeNode GetNode(String sTreePath, boolean bFormatTreePath)
    {
        DefaultMutableTreeNode jTreeNode = null;

        if (sTreePath != null)
        {
            if (bFormatTreePath)
            {
                sTreePath = FormatTreePath(sTreePath);
            }

            if (m_TreeNodes != null)
            {
                jTreeNode = (DefaultMutableTreeNode)m_TreeNodes.get(sTreePath);
            }
        }

        return jTreeNode;
    } // GetNode()


    /**
     * Also returns true when the path already exists, because CreateNode then returns the mapped
     * node instead of adding a duplicate.
     */
    public boolean AddNode(String sTreePath, Icon rIcon)
    {
        boolean bAdded = false;

        DefaultMutableTreeNode jChild = CreateNode(sTreePath, rIcon, true);

        if (jChild != null)
        {
            bAdded = true;
        }

        return bAdded;
    } // AddNode()


    /**
     * Removes the node and its direct children from the tree.
     *
     * @throws NullPointerException if the parent node is not found
     */
    public boolean RemoveNode(String sRemoveTreePath) throws NullPointerException
    {
        boolean bRemoved = false;

        if (sRemoveTreePath != null)
        {
            sRemoveTreePath = FormatTreePath(sRemoveTreePath);

            DefaultMutableTreeNode jRemoveChild = GetNode(sRemoveTreePath);

            if (jRemoveChild != null)
            {
                String sParentPath = null;
                // A formatted path with no delimiter is the root itself, which is never removed,
                // so the method returns false.
                int nFound = sRemoveTreePath.lastIndexOf(DELIMITER);

                if (nFound > -1)
                {
                    sParentPath = sRemoveTreePath.substring(0, nFound);
                }

                if (sParentPath != null)
                {
                    DefaultMutableTreeNode jParent = GetNode(sParentPath);

                    if (jParent == null)
                    {
                        throw new NullPointerException();
                    }

                    if (m_TreeNodes != null)
                    {
                        DefaultMutableTreeNode jChild = null;
                        int nChildCount = jRemoveChild.getChildCount();

                        for (int nIdx = 0; nIdx < nChildCount; nIdx++)
                        {
                            jChild = (DefaultMutableTreeNode)jRemoveChild.getChildAt(nIdx);

                            if (jChild != null)
                            {
                                // Direct children are unmapped here; deeper descendants are
                                // unmapped below.
                                String sRemoveChild = sRemoveTreePath + DELIMITER + jChild.toString();

                                m_TreeNodes.remove(sRemoveChild);
                            }
                        }

                        // The prefix includes the delimiter, so removing "Root,A" drops "Root,A,B"
                        // and "Root,A,B,C" but keeps the sibling "Root,AB"; Iterator.remove allows
                        // dropping keys during the walk.
                        Iterator iKeys = m_TreeNodes.keySet().iterator();

                        while (iKeys.hasNext())
                        {
                            if (((String)iKeys.next()).startsWith(sRemoveTreePath + DELIMITER))
                            {
                                iKeys.remove();
                            }
                        }

                        m_TreeNodes.remove(sRemoveTreePath);
                    }

                    // The model changes only after the map is cleared, and reload(jParent) then
                    // refreshes that parent's subtree in listening views.
                    removeNodeFromParent(jRemoveChild);
                    reload(jParent);

                    bRemoved = true;
                }
            }
        }

        return bRemoved;
    } // RemoveNode()


    /**
     * Creates the node for the path, creating any missing parent nodes first.
     */
    private DefaultMutableTreeNode CreateNode(String sTreePath, Icon rIcon, boolean bFormatTreePath)
    {
        // Example with only Root mapped: CreateNode("Root,A,B") recurses to CreateNode("Root,A"),
        // which finds Root, adds A under key "Root,A" and returns it; B is then added under
        // "Root,A,B". Ancestors created this way get a null icon.
        DefaultMutableTreeNode jChild = GetNode(sTreePath, bFormatTreePath);

        if (jChild == null)
        {
            if (sTreePath != null && sTreePath.length() > 0)
            {
                if (bFormatTreePath)
                {
                    sTreePath = FormatTreePath(sTreePath);
                }

                int nFound = sTreePath.lastIndexOf(DELIMITER);

                if (nFound > -1)
                {
                    String sParentPath = sTreePath.substring(0, nFound);

                    // The parent path is already formatted, so the recursion passes false; it ends
                    // at the mapped root, or returns null for an unmapped path with no delimiter.
                    DefaultMutableTreeNode jParent = CreateNode(sParentPath, null, false);

                    if (jParent != null)
                    {
                        String sChildName = sTreePath.substring(nFound + 1, sTreePath.length());

                        // An empty child name, which a trailing delimiter would produce, creates
                        // nothing and returns null.
                        if (sChildName != null && sChildName.length() > 0)
                        {
                            jChild = new CTreeCtrlNode(sChildName, rIcon);

                            if (m_TreeNodes != null)
                            {
                                m_TreeNodes.put(sTreePath, jChild);
                            }

                            // New children are appended after their existing siblings.
                            insertNodeInto(jChild, jParent, jParent.getChildCount());
                            reload(jParent);
                        }
                    }
                }
            }
        }

        return jChild;
    } // CreateNode()


    /**
     * Returns the map field itself, so changes made through it affect later lookups.
     */
    protected LinkedHashMap GetHashMap()
    {
        return m_TreeNodes;
    } // GetHashMap()
}
