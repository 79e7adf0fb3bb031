package com.zenbelio.ui.controls;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.messages.CAttrMsg;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/*
 * Notes: Paths are comma-delimited with the root node first. For example:
 * DEFAULT_ROOT,Parent1,Child1
 * 
 */
@SuppressWarnings("serial")
public class CTreeCtrl extends JTree {

	/**
	 * The static block only ever leaves both per-feature debug flags false; they must be switched
	 * on at runtime to get the assert output.
	 */
	public static boolean DEBUG = CAttr.DEBUG;
	public static boolean DEBUG_EXPAND_NODE;
	public static boolean DEBUG_SELECTION_PATH;
	public static final String DEFAULT_ROOT_LABEL = "DEFAULT_ROOT";

	static {
		if (DEBUG) {
		}
		CTreeCtrl.DEBUG_EXPAND_NODE = false;
		if (DEBUG) {
		}
		CTreeCtrl.DEBUG_SELECTION_PATH = false;
	}
	private CTreeCtrlModel m_jModel;
	private CTreeCtrlRenderer m_jRenderer;

	public CTreeCtrl(boolean bShowRoot) {
		this(bShowRoot, CTreeCtrl.DEFAULT_ROOT_LABEL);
	}

	public CTreeCtrl(boolean bShowRoot, String sRootLabel) {
		InitModel(sRootLabel);
		InitRenderer();
		setRootVisible(bShowRoot);
		setShowsRootHandles(true);
	}

	private void InitModel(String sRootLabel) {
		m_jModel = new CTreeCtrlModel(new DefaultMutableTreeNode(sRootLabel));
		setModel(m_jModel);
	}

	private void InitRenderer() {
		m_jRenderer = new CTreeCtrlRenderer();
		setCellRenderer(m_jRenderer);
	}

	public String GetCurSelTreePath() {
		String sTreePath;
		TreePath jTreePath = getSelectionPath();
		sTreePath = FormatTreePath(jTreePath);
		return sTreePath;
	}

	public String FormatTreePath(TreePath jTreePath) {
		String sTreePath = null;
		if (jTreePath != null) {
			sTreePath = jTreePath.toString();
		}
		CTreeCtrlModel jModel = GetModel();
		if (jModel != null) {
			sTreePath = jModel.FormatTreePath(sTreePath);
		}
		return sTreePath;
	}

	/**
	 * The selection is restored by path string, because the model reload on insert can clear or
	 * move the selection.
	 */
	public boolean AddNode(String sTreePath, Icon rNodeIcon) {
		boolean bAdded = false;
		String sCurPath = GetCurSelTreePath();
		// Temporarily remove and restore the tree selection listeners, so we can
		// update the model
		TreeSelectionListener[] aListeners = getTreeSelectionListeners();
		// Listeners are detached so the reload and reselect fire no selection events; they are
		// re-added in their original order.
		for (int nIdx = aListeners.length - 1; nIdx >= 0; nIdx--) {
			removeTreeSelectionListener(aListeners[nIdx]);
		}
		CTreeCtrlModel jModel = GetModel();
		if (jModel != null) {
			bAdded = jModel.AddNode(sTreePath, rNodeIcon);
		}
		SetSelectionPath(sCurPath);
		for (int nIdx = 0; nIdx < aListeners.length; nIdx++) {
			addTreeSelectionListener(aListeners[nIdx]);
		}
		return bAdded;
	}

	public boolean RemoveNode(TreePath jRemoveTreePath) {
		// TreePath.toString gives "[a, b]"; the model's FormatTreePath turns that into its "a,b"
		// key form.
		return RemoveNode(jRemoveTreePath.toString());
	}

	public boolean RemoveNode(String sRemoveTreePath) {
		boolean bRemoved = false;
		CTreeCtrlModel jModel = GetModel();
		if (jModel != null) {
			bRemoved = jModel.RemoveNode(sRemoveTreePath);
		}
		return bRemoved;
	}

	public DefaultMutableTreeNode GetNode(String sTreePath) {
		DefaultMutableTreeNode jTreeNode = null;
		CTreeCtrlModel jModel = GetModel();
		if (jModel != null) {
			jTreeNode = jModel.GetNode(sTreePath);
		}
		return jTreeNode;
	}

	/**
	 * Walks the visible rows, matching each path segment by prefix from the row of the previous
	 * match. A segment that finds nothing leaves the previous match in place, so a partial path
	 * can return a shallower node, and null comes back only when nothing matched. Matched nodes
	 * are left expanded.
	 */
	private TreePath GetTreePath(String sDelimitedPath) {
		TreePath jTreePath = null;
		int nRowCount = getRowCount();
		if (nRowCount > 0) {
			if ((sDelimitedPath != null) && (sDelimitedPath.length() > 0)) {
				int nRow = 0;
				String[] sNodes = sDelimitedPath.split(CTreeCtrlModel.DELIMITER);
				for (int nIdx = 0; nIdx < sNodes.length; nIdx++) {
					String sNode = sNodes[nIdx];
					if (sNode != null) {
						sNode = sNode.trim();
						// Note: We are searching based on row (nRow)
						jTreePath = getNextMatch(sNode, nRow, Position.Bias.Forward);
						if (jTreePath != null) {
							// Note: getRowForPath() will not yield a value for
							// an unexpanded path, so expand it to be able to
							// traverse by row to the next node.
							expandPath(jTreePath);
							// Continue the next search from this row instead of
							// searching across the whole tree
							nRow = getRowForPath(jTreePath);
						}
					}
				}
			}
		}
		return jTreePath;
	}

	protected CTreeCtrlModel GetModel() {
		return m_jModel;
	}

	protected CTreeCtrlRenderer GetRenderer() {
		return m_jRenderer;
	}

	public void ExpandNode(String sTreePath) {
		// Expand the node
		TreePath rPath = GetTreePath(sTreePath);
		if (rPath != null) {
			expandPath(rPath);
		} else {
			if (DEBUG_EXPAND_NODE) {
				System.out.println("ASSERT:  Programming error, rPath == null");
			}
		}
	}

	public void SetSelectionPath(String sTreePath) {
		// Select the node
		TreePath rPath = GetTreePath(sTreePath);
		if (rPath != null) {
			setSelectionPath(rPath);
		} else {
			if (DEBUG_SELECTION_PATH) {
				System.out.println("ASSERT:  Programming error, rPath == null");
			}
		}
	}

	/**
	 * These message IDs trigger a full UI refresh. paintImmediately forces the repaint now rather
	 * than waiting on the queued repaint.
	 */
	public void OnMessage(CAttrMsg rMsg) {
		if (rMsg != null) {
			switch (rMsg.GetMsgID()) {
			case 3010:
			case 3202:
			case 3203:
			case 3204:
			case 3205:
			case 3207:
			case 3208:
			case 3211:
			case 3212:
			case 3213:
			case 3215:
			case 3217:
			case 3218:
			case 3219: {
				// Refresh the tree's UI so it picks up the changed appearance
				SwingUtilities.updateComponentTreeUI(this);
				repaint();
				paintImmediately(getBounds());
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * The path is collapsed, selected and scrolled into view, because GetTreePath expanded every
	 * node along it while searching.
	 */
	public void CheckStartupKey(String sKey) {
		// It's possible the startup node (sKey) doesn't exist anymore, in that
		// case, don't expand anything, use the default
		TreePath jTreePath = GetTreePath(sKey);
		if (jTreePath != null) {
			// Collapse the path and set the selection to the saved key
			// (startup node)
			collapsePath(jTreePath);
			setSelectionPath(jTreePath);
			scrollPathToVisible(jTreePath);
		}
	}

}
