package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The tree receives application messages through processEvent and remembers the selected path,
 * stored as a formatted string, across sessions.
 */
public class CTreeCtrl extends JTree implements TreeSelectionListener, IRhinoOnMessage {
	public static final String DEFAULT_ROOT_LABEL = "DEFAULT_ROOT";
	public static final String DATA_KEY_STARTUP_TREE_PATH = "StartupTreePath";

	private CTreeCtrlModel m_jModel;
	private CTreeCtrlRenderer m_jRenderer;

	private String m_sStartupPath;
	public CTreeCtrl(boolean bShowRoot) {
		this(bShowRoot, DEFAULT_ROOT_LABEL);
	}

	public CTreeCtrl(boolean bShowRoot, String sRootLabel) {
		super();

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
		TreePath jTreePath = getSelectionPath();
		return FormatTreePath(jTreePath);
	}

	public String FormatTreePath(TreePath jTreePath) {
		String sTreePath = null;
		// A null path is still passed to the model so it can handle null itself.
		if(jTreePath != null) {
			sTreePath = jTreePath.toString();
		}
		CTreeCtrlModel jModel = GetModel();
		if(jModel != null) {
			sTreePath = jModel.FormatTreePath(sTreePath);
		}
		return sTreePath;
	}

	public boolean AddNode(String sTreePath, Icon rIcon) {
		boolean bAdded = false;
		CTreeCtrlModel jModel = GetModel();
		if(jModel != null) {
			bAdded = jModel.AddNode(sTreePath, rIcon);
		}
		return bAdded;
	}


	public boolean RemoveNode(TreePath jRemoveTreePath) {
		// Throws NullPointerException when jRemoveTreePath is null.
		return RemoveNode(jRemoveTreePath.toString());
	}

	public boolean RemoveNode(String sRemoveTreePath) {
		boolean bRemoved = false;
		CTreeCtrlModel jModel = GetModel();
		if(jModel != null) {
			bRemoved = jModel.RemoveNode(sRemoveTreePath);
		}
		return bRemoved;
	}


	public DefaultMutableTreeNode GetNode(String sTreePath) {
		DefaultMutableTreeNode jTreeNode = null;

		CTreeCtrlModel jModel = GetModel();
		if(jModel != null) {
			jTreeNode = jModel.GetNode(sTreePath);
		}
		return jTreeNode;
	}

	/**
	 * Walks a comma-separated path from the root, expanding each match. Each segment is a prefix
	 * match from the row of the last match. A segment with no match is skipped and later segments
	 * continue from that last row, so the result is the last matched node, which may be only
	 * partial.
	 */
	private TreePath GetTreePath(String sDelimitedPath) {
		TreePath jTreePath = null;
		int nRowCount = getRowCount();

		if(nRowCount > 0 && sDelimitedPath != null && sDelimitedPath.length() > 0) {
			//get the root as the starting point for the path search (the root is the 1st row in the list by default - which equals 0)
			int nRow = 0;

			//split the delimited path into an array and only search for the portion of the path that matches each
			//successive node/leaf name, until end of path is reached (or no match is found)
			String[] sNodes = sDelimitedPath.split(",");

			for(int nIdx = 0; nIdx < sNodes.length; nIdx++) {
				String sNode = sNodes[nIdx];
				if(sNode != null) {
					sNode = sNode.trim(); //trim this single node of whitespace (before and after) in order to get the correct match
					// getNextMatch matches by prefix, ignoring case, so "Doc" can match
					// "Documents".
					TreePath jMatchPath = getNextMatch(sNode, nRow, Position.Bias.Forward);
					if(jMatchPath != null) {
						jTreePath = jMatchPath;
						//we at least got a match for the child, get it's TreePath in case the last match is found at this node
						expandPath(jTreePath); //(even for the last node we will expand this one)
						nRow = getRowForPath(jTreePath); //when we select the next child, the row may have changed so get the new row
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

	public void SetShowCellIcons(boolean bShow) {
		if(m_jRenderer != null) {
			m_jRenderer.SetShowCellIcons(bShow);
		}
	}

	// -- CTreeCtrl -----------------------------------------------------------*
	// -- TreeSelectionListener -----------------------------------------------*
	@Override
	public void valueChanged(TreeSelectionEvent jEvent) {

		TreePath jOldTreePath = jEvent.getOldLeadSelectionPath();
		TreePath jNewTreePath = jEvent.getNewLeadSelectionPath();

		//TODO:  it seems atypical to make JTree a IRhinoOnMessage object and
		//have it's TreeSelectionEvents translate into MESSAGE_SELECTION_CHANGED
		//if this setup is not suitable, then move the code into it's implementer

		//change the startup path to the newest tree path (when selection changes)
		if(jNewTreePath != null) {
			// A cleared selection, where the new path is null, keeps the previous startup path.
			m_sStartupPath = FormatTreePath(jNewTreePath);
		}

		//TODO:  post or propagate the message that another selection has changed (to UI so that it can "hear" it and change the selection)
		//or the UI can call this with it's changes, but it's through the local message that it occurs
	}

	public void SetStartupPath(String sTreePath) {
		m_sStartupPath = sTreePath;
	}
	public String GetStartupPath() {
		return m_sStartupPath;
	}

	public void ExpandNode(String sTreePath) {
		TreePath rPath = GetTreePath(sTreePath);
		if(rPath != null) {
			expandPath(rPath);
		} else {
			if(CMainFrame.GetDebugLogger() != null) {
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rPath = null");
			}
		}
	}
	public void SetSelectionPath(String sTreePath) {
		TreePath rPath = GetTreePath(sTreePath);
		if(rPath != null) {
			setSelectionPath(rPath);
		} else {
			if(CMainFrame.GetDebugLogger() != null) {
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rPath = null");
			}
		}
	}

	// -- IRhinoOnMessage-----------------------------------------------------*
	@Override
	protected void processEvent(AWTEvent event) {
		if(event instanceof CRhinoEvent) {
			CRhinoEvent rEvent = (CRhinoEvent) event;
			if(rEvent.getSource() instanceof CAttrMsg) {
				CAttrMsg rMsg = (CAttrMsg) rEvent.getSource();
				OnMessage(rMsg);
			} else {
				super.processEvent(event);
			}

		} else {
			super.processEvent(event);
		}
	}
	@Override
	public void OnMessage(CAttrMsg rMsg) {
		if(rMsg != null) {
			int nMsgID = rMsg.GetMsgID();
			switch(nMsgID) {
			case 4004: //load attributes
				OnLoadAttrs();
				break;
			case 4005: //save attributes
				OnSaveAttrs();
				break;
				case 25000: //tracker notification
					System.out.println("Tracker at: CFilePanel");
					break;
			}
		}
	}

	public void OnLoadAttrs() {
		boolean bSelectionSet = false;

		if(CApp.GET_APP() != null) {
			IArchive rArchive = CApp.GET_APP().GetServerArchive();
			if(rArchive != null) {
				String sStartupPath = rArchive.GetValue(DATA_KEY_STARTUP_TREE_PATH, "");
				if(sStartupPath != null) {
					m_sStartupPath = sStartupPath;
				}
			}
		}

		if(m_sStartupPath != null) {
			//get the tree path for the startup path (if no match, then no change)
			TreePath jTreePath = GetTreePath(m_sStartupPath);

			if(jTreePath != null) {
				//collapse the path, then select it and scroll that startup path into view
				collapsePath(jTreePath);
				setSelectionPath(jTreePath);
				scrollPathToVisible(jTreePath);

				bSelectionSet = true;
			}
		}

		//select at least the first item
		if(bSelectionSet == false) {
			// Falls back to row 0, which is the root when it is shown and otherwise its first
			// child.
			setSelectionRow(0);
		}

		//listen for selection changes only once we've loaded the attributes, this way we don't get valueChanged events
		//while we are adding to the tree itself - which may invoke this stuff prematurely without a current start path
		addTreeSelectionListener(this);
	}

	public void OnSaveAttrs() {
		if(CApp.GET_APP() != null) {
			IArchive rArchive = CApp.GET_APP().GetServerArchive();
			if(rArchive != null) {
				// A null startup path is passed as-is, and the archive decides how to store it.
				rArchive.SetValue(DATA_KEY_STARTUP_TREE_PATH, m_sStartupPath, "");
			}
		}
	}
}
