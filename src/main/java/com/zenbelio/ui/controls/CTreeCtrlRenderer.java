package com.zenbelio.ui.controls;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

@SuppressWarnings("serial")
public class CTreeCtrlRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(JTree jTree, Object objVal, boolean bIsSelected,
			boolean bIsExpanded, boolean bIsLeaf, int nRow, boolean bHasFocus) {
		// Let the DefaultTreeCellRenderer draw the default stuff for the
		// object
		super.getTreeCellRendererComponent(jTree, objVal, bIsSelected, bIsExpanded, bIsLeaf, nRow, bHasFocus);
		// For a CTreeCtrlNode this replaces the leaf, open or closed icon, even with null. Other
		// nodes keep the default icons.
		if (objVal instanceof CTreeCtrlNode) {
			CTreeCtrlNode rNode = (CTreeCtrlNode)objVal;
			// Set the icon that is associated with the object
			setIcon(rNode.GetIcon());
		}
		// Add leading space padding to the object
		setText(" " + getText());
		return this;
	}
	
}
