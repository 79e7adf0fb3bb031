package com.zenbelio.base.gui.components.files.tree;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.CColorUtils;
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
 * Tree cell renderer for CFileTreeNode rows; it also tints a flagged drop-target directory as
 * selected and works out where an inline editor should sit over the row's text.
 */
@SuppressWarnings("serial")
public class CFileTreeNodeRenderer extends DefaultTreeCellRenderer{
	/**
	 * Client property on the JTree holding the TreePath of the current drop target; any other
	 * value type is ignored.
	 */
	public static final String KEY_DROP_TREEPATH = "DropTreePath";
	/**
	 * When false, selected rows use the off-focus colours picked in UpdateHasFocusColor rather
	 * than the look-and-feel selection pair.
	 */
	private boolean m_bHasFocusClrs = false;
	
	private CFile GetFileFromTreePath(TreePath rTreePath)
	{
		CFile fRet = null;

		if (rTreePath != null)
		{
			Object rNode = rTreePath.getLastPathComponent();
			if ( (rNode != null) && (rNode instanceof CFileTreeNode) )
			{
				CFileTreeNode rFileNode = (CFileTreeNode)rNode;
				fRet = rFileNode.GetFile();
			}
		}

		return fRet;
	}

	/**
	 * True only when the tree's drop path maps to nRow and its node is a CFile directory that is
	 * not a drive, so drives never get the drop highlight.
	 */
	public boolean IsDropDir(JTree rTree, Object rValue, int nRow)
	{
		boolean bIsDropDir = false;
		if (rTree != null)
		{
			Object objDropTreePath = rTree.getClientProperty(KEY_DROP_TREEPATH);
			if (objDropTreePath instanceof TreePath)
			{
				TreePath rDropTreePath = (TreePath)objDropTreePath;
				
				// getRowForPath returns -1 for a collapsed or absent path, so a hidden drop target
				// matches no row.
				if (rTree.getRowForPath(rDropTreePath) == nRow)
				{
					// this row is the current drop target
					CFile fRowFile = GetFileFromTreePath(rDropTreePath);
					if ( (fRowFile != null) && fRowFile.IsDirectory() && !fRowFile.IsDrive())
					{
						bIsDropDir = true;
					}
				}
			}
		}
		else
		{
			if (CMainFrame.GetDebugLogger() != null)
			{
				CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rTable = null");
			}
		}
		
		return bIsDropDir;
	}
	
	@Override
	public Component getTreeCellRendererComponent(JTree rTree, Object rValue,
			boolean bIsSelected, boolean bIsExpanded, boolean bIsLeaf, int nRow,
			boolean bHasFocus)
	{
		// render any row flagged as the drop target with the selected colours
		if (IsDropDir(rTree, rValue, nRow))
		{
			// Forcing selection before the super call makes the base renderer paint the drop row
			// with its selection background.
			bIsSelected = true;
		}
		
		super.getTreeCellRendererComponent(rTree, rValue, bIsSelected, bIsExpanded, bIsLeaf, nRow, bHasFocus);
		
		// Runs after the super call so these colours replace the ones the base renderer just set.
		UpdateHasFocusColor(bIsSelected, rTree, this);
	
		// get correct icon & text
		if (rValue instanceof CFileTreeNode)
		{
			CFileTreeNode rNode = (CFileTreeNode)rValue;
			CFile fFile = rNode.GetFile();
			if (fFile != null)
			{
				// setIcon() sets icon into a label
				setIcon(fFile.GetIcon16());
				// setText() sets text into a label
				setText(fFile.GetDisplayName());
			}
		}

		return this;
	}

	/**
	 * Returns the screen rectangle of the row's text, past the border inset, icon and a 1-pixel
	 * gap; a null tree gives an all-zero rectangle.
	 */
	public Rectangle GetEditorRect(JTree rTree, int nRow)
	{
		Rectangle rScreenCoords = new Rectangle(0,0,0,0);
		
		if (rTree != null)
		{
			Point ptScreenLoc = new Point(0,0);
			// getRowBounds returns null for a row that is not shown, so nRow must be a visible
			// row.
			Rectangle rCellRect = rTree.getRowBounds(nRow);
			ptScreenLoc.setLocation(rCellRect.x, rCellRect.y);
			SwingUtilities.convertPointToScreen(ptScreenLoc, rTree);
			rScreenCoords.x = ptScreenLoc.x;
			rScreenCoords.y = ptScreenLoc.y;
			rScreenCoords.width = rCellRect.width;
			rScreenCoords.height = rCellRect.height;
			// adjust the editing rectangle so it aligns with the actual displayed text
			// we can find the displayed text location/size by looking at the appropriate properties/values
			// of the renderer component used to paint the text for the cell
			int nTextX = rScreenCoords.x;
			int nTextWidth = rScreenCoords.width;
			// keep adjusting the location/size based on the renderer's icon and border
		
			Border rBorder = getBorder();
			if (rBorder != null)
			{
				Insets rInsets = rBorder.getBorderInsets(this);
				if (rInsets != null)
				{
					nTextX += rInsets.left;
					nTextWidth -= rInsets.left;
				}
			}

			// Uses the icon from the last getTreeCellRendererComponent call, so render the target
			// row first or the offset belongs to another row.
			Icon rIcon = getIcon();
			if (rIcon != null)
			{
				int nImageWidth = rIcon.getIconWidth();
				// With a 16-pixel icon, no border and a 200-pixel row at x=10, the text starts at
				// 27 and is 183 wide.
				nTextX += nImageWidth;
				nTextWidth -= nImageWidth;
			}

			// small gap between the icon and the text
			int nImageGap = 1;
			nTextX += nImageGap;
			nTextWidth -= nImageGap;
			
			// only take the adjusted width if it is still positive
			rScreenCoords.x = nTextX;
			// The x shift always applies, but a width that would reach zero or below keeps the
			// full row width.
			if (nTextWidth > 0)
			{
				rScreenCoords.width = nTextWidth;
			}
		}
		
		return rScreenCoords;
	}
	
	/**
	 * Colours every passed component and this renderer; without focus colours the selection
	 * background becomes light grey and the foreground is picked to contrast with it.
	 */
	private void UpdateHasFocusColor(boolean bIsSelected, JTree rTable, Component ... arComps)
	{
		Color clrTreeFore = UIManager.getColor("Tree.foreground");
		Color clrTreeBack = UIManager.getColor("Tree.background");
		Color clrTreeForeSel = UIManager.getColor("Tree.selectionForeground");
		Color clrTreeBackSel = UIManager.getColor("Tree.selectionBackground");
		
		Color clrFore = clrTreeFore;
		Color clrBack = clrTreeBack;

		// if it's selected, we have to go to the selection-coloured values
		if (bIsSelected)
		{
			clrFore = clrTreeForeSel;
			clrBack = clrTreeBackSel;
		
			// without the focus colours, the fore/back selection colours may be hard to see:
			// light text on a light background, or dark text on a dark background.
			// Unless something has flagged the renderer as still being in a real hasfocus state ...
			if (!GetHasFocusClrs())
			{
				// assume we're going to use a common "generic text selected off-focus" background shade
				clrBack = Color.LIGHT_GRAY;
				// now depending on whether the text is going to paint darker or lighter than the background then
				// we need to determine which selection colour to use for the foreground
				if (!CColorUtils.IsADarkColor(clrFore) && !CColorUtils.IsADarkColor(clrBack))
				{
					// bright text over a bright background, so pick the darker foreground
					if (clrTreeFore.getRGB() < clrTreeForeSel.getRGB())
					{
						clrFore = clrTreeFore;
					}
					else
					{
						clrFore = clrTreeForeSel;
					}
				}
				else
				{
					if ( CColorUtils.IsADarkColor(clrFore) && CColorUtils.IsADarkColor(clrBack) )
					{
						// dark over dark, so get something that's brighter
						if (clrTreeFore.getRGB() > clrTreeForeSel.getRGB())
						{
							clrFore = clrTreeFore;
						}
						else
						{
							clrFore = clrTreeForeSel;
						}
					}
				}
			}
		}
		
		// apply the fore/back colours to all the listed components
		if (arComps != null)
		{
			for (int nIdx = 0; nIdx < arComps.length; nIdx++)
			{
				Component rNextComp = arComps[nIdx];
				if (rNextComp != null)
				{
					rNextComp.setForeground(clrFore);
					rNextComp.setBackground(clrBack);
				}
			}
		}
		
		// and now update the fore colour and selection background of this renderer object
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
}
