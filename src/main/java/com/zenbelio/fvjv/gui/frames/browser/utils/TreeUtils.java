/*
 * Static helpers for a Swing file tree: they take the CFile from the last node of a tree path or
 * from a tree's current selection, and they test a key event for the up or down arrow.
 */
package com.zenbelio.fvjv.gui.frames.browser.utils;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.components.files.tree.CFileTreeNode;

import java.awt.event.KeyEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public abstract class TreeUtils
{
	public static CFile getFileFromTreePath(TreePath tp)
	{
		if (tp != null)
		{
			Object rNode = tp.getLastPathComponent();
			// A last node that is not a CFileTreeNode, a null path or a null tree gives null
			// instead of an exception.
			if (rNode != null && rNode instanceof CFileTreeNode)
			{
				CFileTreeNode rFileNode = (CFileTreeNode) rNode;

				return rFileNode.GetFile();
			}
		}

		return null;
	}

	public static CFile getSelectedFileFromTree(JTree jtree)
	{
		if (jtree != null)
			return getFileFromTreePath(jtree.getSelectionPath());

		return null;
	}

	public static boolean isUpDownKeyEvent(KeyEvent e)
	{
		int nKeyCode = e.getKeyCode();
		if (nKeyCode != KeyEvent.VK_UP && nKeyCode != KeyEvent.VK_DOWN)
			return false;

		return true;
	}
}
