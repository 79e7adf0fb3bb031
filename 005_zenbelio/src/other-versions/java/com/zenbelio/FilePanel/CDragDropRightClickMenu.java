/*
 * Shows a copy/move/cancel popup at the end of a file drag-and-drop and hands the chosen action to
 * an ICompleteDragDrop callback. The caller stores the drag source directory, the dragged files,
 * the drop target and the move flag through the setters before showing the menu. Each setVisible
 * call re-bolds the label that matches the move flag and hides the copy item when both directories
 * are remote. Copy and move pass the stored paths on, with the move argument false or true.
 */
package com.zenbelio.FilePanel;

import com.zenbelio.base.files.CPath;
import com.zenbelio.fvjv.gui.events.dragdrop.ICompleteDragDrop;
import com.zenbelio.fvjv.strings.CString;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class CDragDropRightClickMenu extends JPopupMenu implements ActionListener
{
	/**
	 * Only picks which label is drawn bold; the item the user clicks decides whether a copy or a
	 * move runs.
	 */
	private boolean m_bIsMove;
	private JMenuItem m_cCopyMenuItem;
	private JMenuItem m_cMoveMenuItem;
	private JMenuItem m_cCancelMenuItem;
	private ICompleteDragDrop m_cCompleteDragDrop;
	private CPath m_rDragSourceDir;
	private CPath[] m_arDragSourceFiles;
	private CPath m_rDropTargetDir;
	
	public CDragDropRightClickMenu(ICompleteDragDrop rCompleteDragDrop)
	{
		InitVars(rCompleteDragDrop);
	}

	/**
	 * The three items are built once; the copy and move labels set here are replaced by
	 * FmtBoldText each time the menu is shown.
	 */
	private void InitVars(ICompleteDragDrop rCompleteDragDrop)
	{
		m_cCompleteDragDrop = rCompleteDragDrop;
		m_bIsMove = false;
		m_rDragSourceDir = null;
		m_arDragSourceFiles = null;
		m_rDropTargetDir = null;
		m_cCopyMenuItem = new JMenuItem(CString.LoadString("IDS_DND_COPY_HERE"));
		m_cMoveMenuItem = new JMenuItem(CString.LoadString("IDS_DND_MOVE_HERE"));
		m_cCancelMenuItem = new JMenuItem(CString.LoadString("IDS_CANCEL"));
		m_cCopyMenuItem.addActionListener(this);
		m_cMoveMenuItem.addActionListener(this);
		m_cCancelMenuItem.addActionListener(this);
		this.add(m_cCopyMenuItem);
		this.add(m_cMoveMenuItem);
		this.addSeparator();
		this.add(m_cCancelMenuItem);
	}
	
	@Override
	public void actionPerformed(ActionEvent rEvent)
	{
		// Items are matched by identity, and Cancel matches no branch, so choosing it calls
		// nothing. The paths are read at click time, so the setters must have run before the menu
		// is used.
		if (rEvent.getSource() == m_cCopyMenuItem)
		{
			if (this.GetCompleteDragDrop() != null)
			{
				this.GetCompleteDragDrop().CompleteDragDrop(this.GetDragSourceDir(), this.GetDropTargetDir(), this.GetDragSourceFiles(), false, false, null);
			}
		}
		else if (rEvent.getSource() == m_cMoveMenuItem)
		{
			if (this.GetCompleteDragDrop() != null)
			{
				this.GetCompleteDragDrop().CompleteDragDrop(this.GetDragSourceDir(), this.GetDropTargetDir(), this.GetDragSourceFiles(), true, false, null);
			}
		}
	}
	
	/**
	 * overwrite the setVisible(boolean bVisible) to format the menu item as bold text.
	 */
	@Override
	public void setVisible(boolean bVisible)
	{
		// Labels and copy visibility are set before the superclass call so they apply to this
		// showing; they are also recomputed when the menu is hidden.
		this.FmtBoldText();
		this.PreventRemoteCopy();
		super.setVisible(bVisible);
	}
	
	private void FmtBoldText()
	{
		// Both plain strings are reloaded each time so that the bold from an earlier showing is
		// cleared; exactly one of the two is then wrapped in bold.
		String sCopy = CString.LoadString("IDS_DND_COPY_HERE");
		String sMove = CString.LoadString("IDS_DND_MOVE_HERE");
		
		if (!this.IsMove())
		{ // if drag and drop will perform a copy
			sCopy = String.format(CFilePanel.HTML_FMT_BOLD, sCopy);
		}
		else
		{ // if drag and drop will perform a move
			sMove = String.format(CFilePanel.HTML_FMT_BOLD, sMove);
		}
		m_cCopyMenuItem.setText(sCopy);
		m_cMoveMenuItem.setText(sMove);
	}
	
	private boolean IsMove()
	{
		return m_bIsMove;
	}
	
	public void SetIsMove(boolean bIsMove)
	{
		m_bIsMove = bIsMove;
	}
	
	public ICompleteDragDrop GetCompleteDragDrop()
	{
		return m_cCompleteDragDrop;
	}
	
	public void SetDragSourceDir(CPath rDragSourceDir)
	{
		m_rDragSourceDir = rDragSourceDir;
	}
	
	public CPath GetDragSourceDir()
	{
		return m_rDragSourceDir;
	}
	
	/**
	 * Stores the array reference as given.
	 */
	public void SetDragSourceFiles(CPath[] arDragSourceFiles)
	{
		m_arDragSourceFiles = arDragSourceFiles;
	}
	
	public CPath[] GetDragSourceFiles()
	{
		return m_arDragSourceFiles;
	}
	
	public void SetDropTargetDir(CPath rDropTargetDir)
	{
		m_rDropTargetDir = rDropTargetDir;
	}
	
	public CPath GetDropTargetDir()
	{
		return m_rDropTargetDir;
	}
	
	/**
	 * Makes the copy item visible, then hides it again only for a remote-to-remote drop.
	 */
	private void PreventRemoteCopy()
	{
		CPath rDragSourceDir = this.m_rDragSourceDir;
		CPath rDropTargetDir = this.m_rDropTargetDir;
		// With either directory unset, the copy item stays visible.
		if (this.m_cCopyMenuItem != null)
		{
			// Reset first because the item keeps the visibility it had at the previous showing.
			this.m_cCopyMenuItem.setVisible(true);
		}
		if ((rDragSourceDir != null) && (rDropTargetDir != null))
		{
			// Local-to-remote and remote-to-local drops keep the copy item; only both sides
			// failing IsLocal hides it.
			if (!rDragSourceDir.IsLocal() && !rDropTargetDir.IsLocal() && (this.m_cCopyMenuItem != null))
			{ // remote to remote drag and drop: hide the "Copy here" option
				this.m_cCopyMenuItem.setVisible(false);
			}
		}
	}
}
