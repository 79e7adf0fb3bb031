/*
 * Keeps the tree and a map from comma-delimited path strings to nodes in step, so nodes can be
 * found, added and removed by path. FormatTreePath turns a TreePath's string form or user input
 * into the map key form. AddNode creates any missing ancestors through the recursive CreateNode.
 * RemoveNode clears the node's keys and its descendants' keys from the map before detaching it.
 * Each change to the tree is followed by reload on the parent.
 */
package com.zenbelio.ui.controls;

import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class CTreeCtrlModel extends DefaultTreeModel {
	public static final String DELIMITER = ",";

	private String m_sRootKey;
	/**
	 * Keys are formatted paths starting with the root's label, and values are their nodes;
	 * insertion order is kept, so PrintMap lists nodes in the order they were added.
	 */
	private LinkedHashMap m_TreeNodes;

	/**
	 * This constructor leaves the map and root key null, which is why the other methods check
	 * m_TreeNodes for null.
	 */
	protected CTreeCtrlModel() {
		super(null);
	}

	public CTreeCtrlModel(DefaultMutableTreeNode jRootNode) {
		super(jRootNode);
		m_TreeNodes = new LinkedHashMap();
		m_sRootKey = jRootNode.toString();
		m_TreeNodes.put(m_sRootKey, jRootNode);
	}

	public void PrintMap() {
		String sKey;
		DefaultMutableTreeNode jNode;
		for (Iterator iIdx = m_TreeNodes.keySet().iterator(); iIdx.hasNext();) {
			sKey = (String) iIdx.next();
			jNode = (DefaultMutableTreeNode) m_TreeNodes
					.get(sKey);
			System.out.println("Key: " + sKey + "   Value: " + jNode.toString());
		}
		System.out.println("");
	}

	public String FormatTreePath(String sTreePath) {
		return FormatTreePath(sTreePath, m_sRootKey);
	}

	/**
	 * Turns a path such as "[DEFAULT_ROOT, Parent1, Child1]" into "DEFAULT_ROOT,Parent1,Child1",
	 * and turns "Parent1, Child1" into the same string by adding the root. Null comes back as
	 * null.
	 */
	public static String FormatTreePath(String sTreePath, String sRootLabel) {
		String sRet = sTreePath;
		if (sTreePath != null) {
			StringBuilder sbFormattedPath = new StringBuilder(sTreePath);
			int nFoundPos;
			// Remove '[' and ']'
			nFoundPos = sbFormattedPath.indexOf("[");
			// Only the first '[' and the last ']' are removed, so brackets inside node names
			// further in are kept.
			if (nFoundPos > -1) {
				sbFormattedPath.deleteCharAt(nFoundPos);
			}
			nFoundPos = sbFormattedPath.lastIndexOf("]");
			if (nFoundPos > -1) {
				sbFormattedPath.deleteCharAt(nFoundPos);
			}
			// Remove trailing and leading spaces
			// Remove leading spaces
			while (sbFormattedPath.length() > 0 && sbFormattedPath.charAt(0) == ' ') {
				sbFormattedPath.deleteCharAt(0);
			}
			// Remove trailing spaces
			while (sbFormattedPath.length() > 0 && sbFormattedPath.charAt(sbFormattedPath.length() - 1) == ' ') {
				sbFormattedPath.deleteCharAt(sbFormattedPath.length() - 1);
			}
			// Remove the spaces following each ",", if the next character (n + 1)
			// is a space, then remove it
			nFoundPos = sbFormattedPath.indexOf(",");
			while (nFoundPos > -1) {
				// Only spaces directly after a comma are removed; spaces before a comma stay, so
				// "A ,B" keeps "A ".
				while (nFoundPos + 1 < sbFormattedPath.length() && sbFormattedPath.charAt(nFoundPos + 1) == ' ') {
					sbFormattedPath.deleteCharAt(nFoundPos + 1);
				}
				nFoundPos = sbFormattedPath.indexOf(",", nFoundPos + 1);
			}
			// If the path doesn't contain the root node, then add it now
			String sRootTemp = sbFormattedPath.toString();
			nFoundPos = sbFormattedPath.indexOf(",");
			if (nFoundPos > -1) {
				sRootTemp = sbFormattedPath.substring(0, nFoundPos);
			}
			// The root counts as present when the first segment merely contains the root label,
			// not only when it equals it.
			nFoundPos = sRootTemp.indexOf(sRootLabel);
			if (nFoundPos < 0) {
				sbFormattedPath.insert(0, sRootLabel + ",");
			}
			sRet = sbFormattedPath.toString();
		}
		return sRet;
	}

	public DefaultMutableTreeNode GetRoot() {
		// The root key is stored exactly as the root's toString, so it is looked up without
		// formatting.
		return GetNode(m_sRootKey, false);
	}

	public DefaultMutableTreeNode GetNode(String sTreePath) {
		return GetNode(sTreePath, true);
	}

	private DefaultMutableTreeNode GetNode(String sTreePath,
			boolean bFormatTreePath) {
		DefaultMutableTreeNode jTreeNode = null;
		if (sTreePath != null) {
			if (bFormatTreePath) {
				sTreePath = FormatTreePath(sTreePath);
			}
			if (m_TreeNodes != null) {
				jTreeNode = (DefaultMutableTreeNode) m_TreeNodes
						.get(sTreePath);
			}
		}
		return jTreeNode;
	}

	/**
	 * Also returns true when the path already exists, because CreateNode then returns the existing
	 * node.
	 */
	public boolean AddNode(String sTreePath, Icon rTreeNodeIcon) {
		boolean bAdded = false;
		if (CreateNode(sTreePath, rTreeNodeIcon, true) != null) {
			bAdded = true;
		}
		return bAdded;
	}

	public boolean RemoveNode(String sRemoveTreePath) throws NullPointerException {
		boolean bRemoved = false;
		if (sRemoveTreePath != null) {
			sRemoveTreePath = FormatTreePath(sRemoveTreePath);
			// GetNode formats the path a second time; the string is already in key form at this
			// point.
			DefaultMutableTreeNode jRemoveChild = GetNode(sRemoveTreePath);
			if (jRemoveChild != null) {
				String sParentPath = null;
				int nFound = sRemoveTreePath.lastIndexOf(DELIMITER);
				// A path with no delimiter is the root, which has no parent, so it is never
				// removed and the method returns false.
				if (nFound > -1) {
					sParentPath = sRemoveTreePath.substring(0, nFound);
				}
				if (sParentPath != null) {
					DefaultMutableTreeNode jParent = GetNode(sParentPath);
					if (jParent == null) {
						throw new NullPointerException();
					}
					// remove child nodes from hash map
					if (m_TreeNodes != null) {
						DefaultMutableTreeNode jChild = null;
						int nChildCount = jRemoveChild.getChildCount();
						// Direct children's keys are removed here; keys of deeper descendants are
						// removed below by their path prefix.
						for (int nIdx = 0; nIdx < nChildCount; nIdx++) {
							jChild = (DefaultMutableTreeNode) jRemoveChild
									.getChildAt(nIdx);
							if (jChild != null) {
								String sRemoveChild = sRemoveTreePath
										+ DELIMITER + jChild.toString();
								m_TreeNodes.remove(sRemoveChild);
							}
						}
						// The trailing delimiter keeps a sibling such as "R,A2" from matching when
						// "R,A" is removed.
						String sDescendantPrefix = sRemoveTreePath + DELIMITER;
						for (Iterator iKey = m_TreeNodes.keySet().iterator(); iKey.hasNext();) {
							if (((String) iKey.next()).startsWith(sDescendantPrefix)) {
								iKey.remove();
							}
						}
						// remove removal node from hash map
						m_TreeNodes.remove(sRemoveTreePath);
					}
					// The map is cleared first so that the node's children can still be read from
					// the tree while their keys are being built.
					removeNodeFromParent(jRemoveChild);
					reload(jParent);
					bRemoved = true;
				}
			}
		}
		return bRemoved;
	}

	/**
	 * When bFormatTreePath is false, the path must already be in key form; recursive calls pass
	 * false because the parent part of a formatted path is already formatted.
	 */
	private DefaultMutableTreeNode CreateNode(String sTreePath,
			Icon rTreeNodeIcon, boolean bFormatTreePath) {
		DefaultMutableTreeNode jChild = null;
		jChild = GetNode(sTreePath, bFormatTreePath);
		if (jChild == null) {
			// The child was not found, so we will create the path from
			// here...recursively
			if ((sTreePath != null) && (sTreePath.length() > 0)) {
				if (bFormatTreePath) {
					sTreePath = FormatTreePath(sTreePath);
				}
				int nFound = sTreePath.lastIndexOf(DELIMITER);
				// A path with no delimiter that is not in the map (such as an unknown root) cannot
				// be created, so null is returned.
				if (nFound > -1) {
					String sParentPath = sTreePath.substring(0, nFound);
					// Call recursively (PARENT)
					DefaultMutableTreeNode jParent = CreateNode(sParentPath,
							null, false);
					if (jParent != null) {
						String sChildName = sTreePath.substring(nFound + 1,
								sTreePath.length());
						// A trailing comma leaves an empty name, so no node is created and null
						// goes back up to the caller.
						if ((sChildName != null) && (sChildName.length() > 0)) {
							jChild = new CTreeCtrlNode(sChildName,
									rTreeNodeIcon);
							// Add the node to the treenodes map
							if (m_TreeNodes != null) {
								m_TreeNodes.put(sTreePath, jChild);
							}
							// New children always go after the existing children of the parent.
							insertNodeInto(jChild, jParent,
									jParent.getChildCount());
							reload(jParent);
						}
					}
				}
			}
		}
		return jChild;
	}

	protected LinkedHashMap GetHashMap() {
		return m_TreeNodes;
	}

}
