package com.zenbelio.base.gui.components.files.tree;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.CColorUtils;
import com.zenbelio.base.gui.images.CFilterIcon;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Draws the drop target row as selected, wraps bold nodes in HTML and can dull icons.
 */
public class CFileTreeNodeRenderer extends DefaultTreeCellRenderer
{
	/**
	 * Client property on the JTree that holds the TreePath of the current drop target.
	 */
	public final static String KEY_DROP_TREEPATH = "DropTreePath";
	
	public static String HTML_FMT_BOLD = "<html><span style=\"font-weight: bold;\">%s</span></html>";
	
	private boolean m_bHasFocusClrs = false;
	
	private CFilterIcon m_Icon = new CFilterIcon();
	
	/**
	 * Returns the file of the last node in the path, or null.
	 */
	private CFile GetFileFromTreePath(TreePath rTreePath)
	{
		CFile fRet = null;
		if (rTreePath != null) {
			Object rNode = rTreePath.getLastPathComponent();
			if (rNode != null && rNode instanceof CFileTreeNode) {
				CFileTreeNode rFileNode = (CFileTreeNode) rNode;
				fRet = rFileNode.GetFile();
			}
		}
		return fRet;
	}
	
	
	/** 
	 * Returns true if nRow is the tree's drop path and it is a directory that is not a drive.
	 */
	public boolean IsDropDir(JTree rTree, Object rValue, int nRow)
	{
		boolean bIsDropDir = false;
		if (rTree != null) {
			Object objDropTreePath = rTree.getClientProperty(KEY_DROP_TREEPATH);
			if (objDropTreePath instanceof TreePath) {
				TreePath rDropTreePath = (TreePath) objDropTreePath;
				if (rTree.getRowForPath(rDropTreePath) == nRow) {
					CFile fRowFile = GetFileFromTreePath(rDropTreePath);
					if (fRowFile != null && fRowFile.IsDirectory() && !fRowFile.IsDrive()) {						
						bIsDropDir = true;
					}
				}
			}
		} else {
			if (CMainFrame.GetDebugLogger() != null) {
    			CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rTable = null");
    		}
		}
		return bIsDropDir;
	}
	
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
	 * 
	 * If this tree row is the drop path, highlight row
	 */
	@Override
	public Component getTreeCellRendererComponent(
                        JTree tree,
                        Object value,
                        boolean sel,
                        boolean expanded,
                        boolean leaf,
                        int row,
                        boolean hasFocus)
    {
		// The drop target row is drawn with selection colors even when it is not selected.
		if (IsDropDir(tree, value, row)) {
			sel = true;
		}
		
		// Super resets icon, text and colors, so it has to run before the values below are set.
		super.getTreeCellRendererComponent(
	            tree, value, sel, expanded, leaf, row, hasFocus);

		UpdateHasFocusColor(sel, tree, this);
		
		if (value instanceof CSearchTreeNode) {
			CSearchTreeNode rNode = (CSearchTreeNode) value;
			setIcon(rNode.GetDisplayIcon());
			setText(rNode.GetDisplayText());
		} 
		else if (value instanceof CFileTreeNode ) {
			CFileTreeNode rNode = (CFileTreeNode) value;
			CFile fFile = rNode.GetFile();
			if (fFile != null) {
				setIcon(fFile.GetIcon16());
				DullTheIcon(fFile.IsDisplayIconDull());

				setText(fFile.GetDisplayName());
				
				Color clrFore = getForeground();
				if (!sel) {
					// Selected rows keep the selection foreground, and only unselected rows take
					// the file's color.
					clrFore = fFile.GetDisplayColor(getForeground());
				}
				setForeground(clrFore);
				getFont();
				if (rNode.IsBold()) {
					// The display name goes into the HTML as is. Example: "Docs" becomes
					// "<html><span style=...>Docs</span></html>".
					setText(String.format(HTML_FMT_BOLD, getText()));
				}				
			}
		}
		
		return this;
    } 

	public Rectangle GetEditorRect(JTree rTree, int nRow) 
	{
		// Stays an empty rectangle when the tree is null.
		Rectangle rScreenCoords = new Rectangle(0, 0, 0, 0);

		if (rTree != null) {
			Point ptScreenLoc = new Point(0, 0);	
			// Get the client coordinates for the rectangular area occupied by the row
			Rectangle rCellRect = rTree.getRowBounds(nRow);
			// Set the client coordinates - column position and row y position
			ptScreenLoc.setLocation(rCellRect.x, rCellRect.y);
			// Convert the client coordinates to screen coordinates
			SwingUtilities.convertPointToScreen(ptScreenLoc, rTree);
			// Adjust the location of the editor
			rScreenCoords.x = ptScreenLoc.x;
			rScreenCoords.y = ptScreenLoc.y;
			rScreenCoords.width = rCellRect.width;
			rScreenCoords.height = rCellRect.height;
			// x moves right by the border's left inset, the icon width and a 1 pixel gap, and the
			// width shrinks by the same amount. Example: row x=20, width 200, inset 2, icon 16
			// gives x 39, width 181.
			int x2 = rScreenCoords.x;
			int nWidth2 = rScreenCoords.width;
			// Calculate the area occupied
			Border rBorder = getBorder();
			// Adjust for the border 
			if (rBorder != null) {
				Insets rInsets = rBorder.getBorderInsets(this);
				if (rInsets != null) {
					x2 = x2 + rInsets.left;
					nWidth2 = nWidth2 - rInsets.left;
				}
			}
			// Adjust for the image
			Icon rIcon = getIcon();
			if (rIcon != null) {
				int nImageWidth = rIcon.getIconWidth();
				x2 = x2 + nImageWidth;
				nWidth2 = nWidth2 - nImageWidth;
			}
			
			// Adjust for the gap designed into the text field area.
			int nImageGap = 1;
			x2 = x2 + nImageGap;
			nWidth2 = nWidth2 - nImageGap;
			
			// Update the new location
			rScreenCoords.x = x2;
			// If the result is not positive, the full row width is kept.
			if (nWidth2 > 0) {
				rScreenCoords.width = nWidth2; 
			}
		}
		return rScreenCoords;
	}

	/**
	 * Sets the foreground and selection background colors of this renderer and the given components.
	 */
	private void UpdateHasFocusColor(boolean bIsSelected, JTree rTree, Component ... arComps) 
	{
		Color clrTreeFore = UIManager.getColor("Tree.foreground");
		Color clrTreeBack = UIManager.getColor("Tree.background");
		Color clrTreeForeSel = UIManager.getColor("Tree.selectionForeground");
		Color clrTreeBackSel = UIManager.getColor("Tree.selectionBackground");
		Color clrFore = clrTreeFore;
		Color clrBack = clrTreeBack;
		if (bIsSelected) { 
			clrFore = clrTreeForeSel;
			clrBack = clrTreeBackSel;
		
    		// Without focus colors the selected background is forced to light gray. The foreground
    		// is then picked from the tree and selection foregrounds by comparing their packed
    		// ARGB ints.
    		if (!GetHasFocusClrs()) {
            	// Without focus colors, use a light gray selection background.
    			clrBack = Color.LIGHT_GRAY;
    			
            	if (!CColorUtils.IsADarkColor(clrFore) && !CColorUtils.IsADarkColor(clrBack)) {
                	// Both light, return the darker of the two
            		if (clrTreeFore.getRGB() < clrTreeForeSel.getRGB()) {
            			clrFore = clrTreeFore;
            		} else {
            			clrFore = clrTreeForeSel;
            		}
            	} 
            	else if (CColorUtils.IsADarkColor(clrFore) && CColorUtils.IsADarkColor(clrBack)) {
                	// Both dark, return the lighter of the two            		
            		if (clrTreeFore.getRGB() > clrTreeForeSel.getRGB()) {
            			clrFore = clrTreeFore;
            		} else {
            			clrFore = clrTreeForeSel;
            		}
            	}
    		}
		}
		
		if (arComps != null) {
			for (int nIdx = 0; nIdx < arComps.length; nIdx++) {
				Component rNextComp = arComps[nIdx];
				if (rNextComp != null) {
					rNextComp.setForeground(clrFore);
					rNextComp.setBackground(clrBack);
				}				
			}
		}

        // Applied to the renderer too, so its own selection background matches.
        setForeground(clrFore);
        setBackgroundSelectionColor(clrBack);		
	}
	
	public void SetHasFocusClrs(boolean bHasFocusClrs)
	{
		m_bHasFocusClrs = bHasFocusClrs;
	}
	
	public boolean GetHasFocusClrs()
	{
		return m_bHasFocusClrs;
	}
	
	/**
	 * Original icon must be set before we can create the background.
	 * Otherwise, we would have to create it every time which maybe a major slowdown
	 */
	@Override
	   public void setIcon(Icon icon) 
	   {
		// One CFilterIcon is reused for every cell and wraps the latest icon; a null icon clears
		// it.
		if (m_Icon != null && icon != null)
		{
			m_Icon.SetOriginal(icon);
			super.setIcon(m_Icon);
		}
		else {
			super.setIcon(null);
		}
	}

	protected void DullTheIcon(boolean bDullIt)
	{
		float fMixVal = 0.0f;
		if (bDullIt) {
			fMixVal = 0.5f;
		}
		// Runs on every render with 0.5 or 0, so dulling from an earlier row does not carry over.
		m_Icon.SetMix(fMixVal, this);		
	}
	

}
