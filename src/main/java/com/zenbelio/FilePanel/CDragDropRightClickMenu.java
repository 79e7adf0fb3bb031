/*
 * Pops up a Copy here / Move here / Cancel menu for a finished drag and drop and hands the chosen
 * action to an ICompleteDragDrop. A caller sets the source directory, the dragged files, the
 * target directory and the move and search flags, then shows the menu. Showing it bolds the
 * default action and hides Copy when both ends are non-local. Choosing Copy or Move passes the
 * stored paths to CompleteDragDrop with the move flag false or true, and Cancel makes no call.
 */
package com.zenbelio.FilePanel;

import com.zenbelio.base.files.CPath;
import com.zenbelio.fvjv.gui.events.dragdrop.ICompleteDragDrop;
import com.zenbelio.strings.CString;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class CDragDropRightClickMenu extends JPopupMenu implements ActionListener
{
  /**
   * Passed through unchanged as the search argument of CompleteDragDrop.
   */
  private boolean m_bIsSearch;
  /**
   * Chooses which label FmtBoldText bolds as the default: Move when true, Copy when false.
   */
  private boolean m_bIsMove;

  private JMenuItem m_cCopyMenuItem;
  private JMenuItem m_cMoveMenuItem;
  private JMenuItem m_cCancelMenuItem;

  private ICompleteDragDrop m_cCompleteDragDrop;

  private CPath        m_rDragSourceDir;
  private CPath[]      m_arDragSourceFiles;
  private CPath        m_rDropTargetDir;


  public CDragDropRightClickMenu( ICompleteDragDrop rCompleteDragDrop )
  {
    InitVars( rCompleteDragDrop );
  }



  private void InitVars( ICompleteDragDrop rCompleteDragDrop )
  {
    m_cCompleteDragDrop     = rCompleteDragDrop;
    m_bIsSearch             = false;
    m_bIsMove               = false;
    m_rDragSourceDir        = null;
    m_arDragSourceFiles     = null;
    m_rDropTargetDir        = null;

    m_cCopyMenuItem    = new JMenuItem( CString.LoadString("IDS_DND_COPY_HERE")    );
    m_cMoveMenuItem    = new JMenuItem( CString.LoadString("IDS_DND_MOVE_HERE")    );
    m_cCancelMenuItem  = new JMenuItem( CString.LoadString("IDS_CANCEL")           );

    m_cCopyMenuItem.addActionListener  ( this );
    m_cMoveMenuItem.addActionListener  ( this );
    m_cCancelMenuItem.addActionListener( this );

    add( m_cCopyMenuItem   );
    add( m_cMoveMenuItem   );
    addSeparator();
    add( m_cCancelMenuItem );
  }



  @Override
  public void actionPerformed( ActionEvent rEvent )
  {
    // Items are told apart by the identity of the event source; Cancel matches neither branch, so
    // selecting it makes no completion call.
    if( rEvent.getSource() == m_cCopyMenuItem )
    {
      if ( GetCompleteDragDrop() != null )
      {
        // The last three arguments are fixed as false, false and null here; only the fourth, the
        // move flag, differs from the Move branch.
        GetCompleteDragDrop().CompleteDragDrop( GetDragSourceDir(), GetDropTargetDir(), GetDragSourceFiles(), false, IsSearch(), false, null );
      }
    }
    else if( rEvent.getSource() == m_cMoveMenuItem )
    {
      if ( GetCompleteDragDrop() != null )
      {
        GetCompleteDragDrop().CompleteDragDrop( GetDragSourceDir(), GetDropTargetDir(), GetDragSourceFiles(), true, IsSearch(), false, null );
      }
    }
  }



  @Override
  public void setVisible( boolean bVisible )
  {
    // Runs on hide as well as show, so the setters must be called before setVisible(true) for the
    // labels and the visibility of Copy to match this drag.
    FmtBoldText();
    PreventRemoteCopy();

    super.setVisible(bVisible);
  }



  private void FmtBoldText()
  {
    // Both labels are reloaded on each call, so bold from an earlier showing does not stay on the
    // other item.
    String sCopy     = CString.LoadString("IDS_DND_COPY_HERE"    );
    String sMove     = CString.LoadString("IDS_DND_MOVE_HERE"    );

    if ( !IsMove() )
    {
      sCopy = String.format( CFilePanel.HTML_FMT_BOLD, sCopy );
    }
    else
    {
      sMove = String.format( CFilePanel.HTML_FMT_BOLD, sMove );
    }

    m_cCopyMenuItem.setText( sCopy );
    m_cMoveMenuItem.setText( sMove );
  }



  private boolean IsMove()
  {
    return m_bIsMove;
  }



  public void SetIsMove(boolean bIsMove)
  {
    m_bIsMove = bIsMove;
  }



  private boolean IsSearch()
  {
    return m_bIsSearch;
  }



  public void SetIsSearch(boolean bIsSearch)
  {
    m_bIsSearch = bIsSearch;
  }



  public ICompleteDragDrop GetCompleteDragDrop()
  {
    return m_cCompleteDragDrop;
  }



  public void SetDragSourceDir( CPath rDragSourceDir )
  {
    m_rDragSourceDir = rDragSourceDir;
  }



  public CPath GetDragSourceDir()
  {
    return m_rDragSourceDir;
  }



  public void SetDragSourceFiles( CPath[] arDragSourceFiles )
  {
    m_arDragSourceFiles = arDragSourceFiles;
  }



  public CPath[] GetDragSourceFiles()
  {
    return m_arDragSourceFiles;
  }



  public void SetDropTargetDir( CPath rDropTargetDir )
  {
    m_rDropTargetDir = rDropTargetDir;
  }



  public CPath GetDropTargetDir()
  {
    return m_rDropTargetDir;
  }



  private void PreventRemoteCopy()
  {
    // Copy is hidden only when both directories are known and neither is local; if either is null,
    // Copy stays visible.
    if ( ( m_rDragSourceDir != null ) && ( m_rDropTargetDir != null ) && !m_rDragSourceDir.IsLocal() && !m_rDropTargetDir.IsLocal() )
    {
      if ( m_cCopyMenuItem != null )
      {
        // Hidden for this showing only; the else below shows Copy again when either end is
        // local.
        m_cCopyMenuItem.setVisible(false);
      }
    }
    else if ( m_cCopyMenuItem != null )
    {
      m_cCopyMenuItem.setVisible(true);
    }
  }
}
