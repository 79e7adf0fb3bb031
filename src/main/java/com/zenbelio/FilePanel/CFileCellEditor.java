/*
 * Provides an in-place rename field shown as a Swing Popup at screen coordinates over an owner
 * component. ShowEditor loads the file's current name and shows the popup. Focus then selects the
 * name; Enter, the field's action or focus loss try to commit through HideEditor(true), while
 * Escape closes without renaming. A commit checks the name with CFileCellEditorDoc, skips
 * unchanged or empty names, asks for confirmation on read-only files, and renames through
 * CFile.Rename on a thread from the provider. The popup stays up when a commit is refused.
 */
package com.zenbelio.FilePanel;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.dialogs.CConfirmRenameReadOnlyDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.management.IThreadProvider;
import com.zenbelio.fvjv.threads.management.ThreadProvider;
import com.zenbelio.strings.CString;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.text.Document;

public class CFileCellEditor extends JTextField implements ActionListener, KeyListener, FocusListener
{
  private static final int MIN_WIDTH      = 20;
  private static final int MIN_HEIGHT     = 10;
  private static final int LAUNCH_EDITOR  = 600;
  /**
   * Parent for the popup and the component used to find the confirmation dialog's frame;
   * CommitNewFileName renames nothing while it is null.
   */
  private JComponent m_cOwner;
  private Popup m_jPopupEditor;
  private boolean m_bPopupVisible = false;
  private Timer m_jEditorTimer;
  /**
   * True while the read-only dialog is up, so focusLost ignores the focus moving to that dialog.
   */
  private boolean m_bConfirmationInProgress = false;
  private CFile m_fFile;
  private boolean m_bWarnOnReadOnly = true;
  /**
   * Guards CommitFileName against re-entry while a commit, including its modal dialog, is running;
   * a nested call returns true without doing anything.
   */
  private boolean m_bPending = false;
  private long m_lMarker;
  /**
   * Supplies the thread passed to each rename.
   */
  private IThreadProvider m_threadProvider;

  public CFileCellEditor(JComponent rOwner, CBaseThread tThread)
  {
    this(rOwner, new ThreadProvider(tThread));
  }
  
  public CFileCellEditor(JComponent rOwner, IThreadProvider threadProvider)
  {
    m_cOwner = rOwner;
    m_threadProvider = threadProvider;

    Border EmptyLeftBorder = BorderFactory.createEmptyBorder(1,1,1,1);
    setBorder( BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK), EmptyLeftBorder));

    // configure a special plain doc with filename limiting.
    setDocument(new CFileCellEditorDoc(this));

    addActionListener( this );
    addKeyListener( this );
    addFocusListener( this );
  }

  public void ShowEditor(int nScreenXLoc, int nScreenYLoc, int nWidth, int nHeight, CFile fFile)
  {
    // A call while the field is already showing is ignored, so the file and text of an edit in
    // progress are kept.
    if (!isShowing())
    {
      //Save off the file pointer for later.
      SetFile( fFile );

      String sOriginalName = GetOriginalName();
      setText(sOriginalName);

      Dimension dimMinSize = new Dimension(MIN_WIDTH, MIN_HEIGHT);
      setMinimumSize(dimMinSize);
      Dimension dimPrefSize = new Dimension(nWidth, nHeight);
      setPreferredSize(dimPrefSize);
      setBounds( 0, 0, nWidth, nHeight);
     

      // PopupFactory takes screen coordinates, so callers must pass screen positions rather than
      // owner-relative ones.
      m_jPopupEditor = PopupFactory.getSharedInstance().getPopup( m_cOwner, this, nScreenXLoc, nScreenYLoc );

      ShowPopup();
      // Taking focus fires focusGained, which selects the name for typing.
      this.requestFocusInWindow();
      
      
    }
  }
  
  public boolean HideEditor( boolean bCommit )
  {
    boolean bHideEditor = true;  // default
    if (bCommit)
    {
      bHideEditor = CommitFileName();
    }
    
    if ( bHideEditor && m_bPopupVisible )
    {
      HidePopup();
    }
    
    // Returns whether the popup is still visible, so true means the commit was refused and editing
    // continues; with bCommit false the popup is always hidden.
    return m_bPopupVisible;
  }
  
  protected boolean CommitFileName()
  {
    // Starts true, so a call that finds nothing to rename (field not showing, no document, empty
    // or unchanged name, no file) counts as committed and lets the editor close.
    boolean bCommitted = true;  // default
    if (!m_bPending)
    {
      m_bPending = true;

      if (this.isShowing())
      {
        CFileCellEditorDoc doc = (CFileCellEditorDoc) getDocument();
        if (doc != null)
        {
          String sNewRelativeFileName = this.getText(); //Whether original or edited
          if (doc.IsValidFileName(sNewRelativeFileName))
          {
            String sOriginalName = GetOriginalName();

            if (sNewRelativeFileName != null)
            {
              // Example: original 'a.txt' and new 'b.txt' with a file set pass this test; a new
              // name of '' or 'a.txt' skips the rename.
              if ((sNewRelativeFileName.length() > 0) && (sOriginalName != null) && (sOriginalName.length() > 0) && !sOriginalName.equals(sNewRelativeFileName) && (m_fFile != null))
              {
                boolean bIsReadOnly = m_fFile.IsReadOnly();

                // Warn if they're changing the named and it's readonly
                if (m_bWarnOnReadOnly && bIsReadOnly)
                {
                  String sMsg = String.format(CString.LoadString("IDS_CONFIRM_RENAME_READ_ONLY_MSG"), sOriginalName, sNewRelativeFileName);
                  m_bConfirmationInProgress = true;
                  Frame rFrame = null;
                  if (m_cOwner != null)
                  {
                    rFrame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, m_cOwner);
                  }
                  CConfirmRenameReadOnlyDlg dlg = new CConfirmRenameReadOnlyDlg(rFrame, true, -1L);
                  dlg.SetMainMsg(sMsg);
                  dlg.setVisible(true);
                  int nRc = dlg.GetExitCode();
                  m_bConfirmationInProgress = false;
                  // Any non-zero exit code counts as declining: the text goes back to the original
                  // name and the popup stays open.
                  if (nRc != 0)
                  {
                    bCommitted = false;
                    // reset edit field with original name as they seem to have a "rename your mind" attack.
                    setText(sOriginalName);
                    SelectText();
                  }
                }

                if (bCommitted)
                {
                  bCommitted = CommitNewFileName(sNewRelativeFileName);
                }
              }
            }
          }
          else
          {
            bCommitted = false;
          }
        }
      }
      // Cleared once the attempt finishes so the next commit can run.
      m_bPending = false;
    }

    return bCommitted;
  }

  protected void SetFile(CFile fFile)
  {
    m_fFile = fFile;
  }
  
  public void SetWarnOnReadOnly(boolean bWarnOnReadOnly)
  {
    m_bWarnOnReadOnly = bWarnOnReadOnly;
  }

  private String GetOriginalName()
  {
    // Empty when no file is set, which makes CommitFileName skip the rename.
    String sName = "";
    if (m_fFile != null)
    {
      sName = CString.GetFileName(m_fFile.GetAbsFileName());

      if (CMainFrame.DEBUG)
      {
        if ((sName == null) || (sName.isEmpty()))
        {
          System.out.println("ASSERT:  CFileCellEditor failed to get a valid string for its edit control");
        }
      }
    }
    return sName;
  }

  protected boolean CommitNewFileName(String sNewRelativeFileName)
  {
    boolean bCommitted = false;
    if ( m_fFile != null )
    {
      // Example: a local file on a non-Windows system keeps ' b.txt ' with its spaces; for a
      // remote file or on Windows it becomes 'b.txt'.
      if (!m_fFile.IsLocal() || CFileSystemUtils.GetFileSysUtils().IsWindows())
      {
        // Trim the new name for remote files or when running on Windows.
        sNewRelativeFileName = sNewRelativeFileName.trim();
      }
      // Returns false, keeping the editor open, when there is no owner or no application object.
      if ((m_cOwner != null) && (CMainFrame.GET_APP() != null) )
      {
        m_fFile.Rename(m_threadProvider.getThread(), m_cOwner, sNewRelativeFileName);

        bCommitted = true;
      }
    }
    return bCommitted;
  }

  private void SelectText()
  {
    boolean bExcludeExt = false;
    if (m_fFile != null)
    {
      // Directories pass true, so their whole name is selected even if it contains a period.
      bExcludeExt = m_fFile.IsDir();
    }

    SelectText(bExcludeExt);
  }
  
  private void SelectText( boolean bExcludeExt )
  {
    String sOriginalName = GetOriginalName();
    int nLastPeriod = CString.ReverseFind('.', sOriginalName);

    // Example: 'report.txt' has its last period at 6, so 'report' is selected; '.profile' has it
    // at 0 and is selected whole.
    if (!bExcludeExt && (nLastPeriod > 0) && (nLastPeriod < sOriginalName.length()))
    {
      select(0, nLastPeriod);
    } 
    else
    {
      selectAll();  // should work whether there's text or not.
    }    
  }

  public void SetOwner( JComponent cOwner )
  {
    m_cOwner = cOwner;
  }

  /////////////////////////////////////////////////////////
  //
  // Listener Implementations for FileEditor
  //  FocusListener: FocusGained, FocusLost, ActionListener: ActionPerformed
  //  KeyListener: KeyTyped, KeyPressed, KeyReleased
  ////////////////////////////////////////////////////////

  public void focusGained(FocusEvent jEvent)
  {
    String sOriginalName = GetOriginalName();

    // Selects again on each focus gain, including when focus comes back after the read-only
    // dialog.
    SelectText();
  }

  public void focusLost(FocusEvent jEvent)
  {
    // Don't commit or cancel if we're in confirmation dlg and we lose focus to the dlg.
    if ( !m_bConfirmationInProgress )
    {
      // attempt to commit the new name.
      HideEditor( true );
    }
  }

  public void actionPerformed( ActionEvent jEvent )
  {
    // attempt to commit the new name.
    HideEditor( true );
  }

  public void keyTyped(KeyEvent jEvent)
  {
  }

  public void keyPressed(KeyEvent jEvent)
  {
    int nKeyID = jEvent.getKeyCode();
    // Enter and Escape are consumed so no other handler acts on them after the editor has closed.
    if (nKeyID == KeyEvent.VK_ENTER)
    {
        // attempt to commit the new name.
        jEvent.consume();
        HideEditor( true );
    }
    else if (nKeyID == KeyEvent.VK_ESCAPE)
    {
        // cancel the edit, returning the filename to the original value. 
        jEvent.consume();
        HideEditor( false );
    }
    else if (nKeyID == KeyEvent.VK_UP)
    {
      // Up and Down are rewritten to Left and Right, so in this single-line field they move the
      // caret one character.
      jEvent.setKeyCode(KeyEvent.VK_LEFT);
    }
    else if (nKeyID == KeyEvent.VK_DOWN)
    {
      jEvent.setKeyCode(KeyEvent.VK_RIGHT);
    }
  }

  public void keyReleased(KeyEvent jEvent)
  {
  }

  @Override
  public void updateUI()
  {
    super.updateUI();
    // updateUI can run during construction before setDocument installs the custom document, so the
    // null and type checks are needed then.
    Document rDoc = getDocument();
    if (rDoc != null)
    {
      if (rDoc instanceof CFileCellEditorDoc)
      {
        ((CFileCellEditorDoc) rDoc).updateUI();
      }
    }
  }

  ////////////////////////////////////////////////////////////////////////////////
  // Private Methods
  ////////////////////////////////////////////////////////////////////////////////

  private boolean ShowPopup()
  {
    boolean bShowing = false;
    if (m_jPopupEditor != null)
    {
      m_jPopupEditor.show();
      // The flag tracks the popup's state for HideEditor, since a Popup has no visibility query.
      m_bPopupVisible = true;
    }
    return m_bPopupVisible;
  }

  private boolean HidePopup()
  {
    boolean bHidden = false;
    if (m_jPopupEditor !=  null)
    {
      m_jPopupEditor.hide();
      m_bPopupVisible = false;
    }
    return bHidden;
  }
  
  /**
   * A value held for callers; nothing in this class reads it.
   */
  public void SetMarker( long lMarker )
  {
    m_lMarker = lMarker;
  }
  public long GetMarker()
  {
    return m_lMarker;
  }
}
