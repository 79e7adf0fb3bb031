/*
 * Edits a file name in place: a bordered text field is shown in a Popup at screen coordinates over
 * an owner component, preloaded with the file's display name. Enter, the field's action event and
 * loss of focus commit the edit; Escape hides the editor without committing. A commit checks the
 * name through CFileCellEditorDoc, may ask for confirmation on a read-only file, and then calls
 * Rename on the file with the stored thread. m_bPending blocks nested commits, and
 * m_bConfirmationInProgress keeps focus loss from committing while the dialog is open.
 */
package com.zenbelio.FilePanel;

import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.dialogs.CConfirmRenameReadOnlyDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CBaseThread;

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
	private static final int MIN_WIDTH = 20;
	private static final int MIN_HEIGHT = 10;
	@SuppressWarnings("unused")
	private static final int LAUNCH_EDITOR = 600;
	private JComponent m_cOwner;
	private Popup m_jPopupEditor;
	private boolean m_bPopupVisible = false;
	private Timer m_jEditorTimer;
	/**
	 * True only while the read-only confirmation dialog is up, so the focus moving to that dialog
	 * does not start a second commit.
	 */
	private boolean m_bConfirmationInProgress = false;
	private CFile m_fFile;
	private boolean m_bWarnOnReadOnly = true;
	/**
	 * Re-entry guard: a CommitFileName call made while another is running does nothing and returns
	 * true.
	 */
	private boolean m_bPending = false;
	private CBaseThread m_tThread;
	private long m_lMarker;
	
	
	public CFileCellEditor(JComponent rOwner, CBaseThread tThread)
	{
		super();
		
		m_cOwner = rOwner;
		m_tThread = tThread;
		
		Border EmptyLeftBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.BLACK), EmptyLeftBorder));
		
		// Every insert is filtered by CFileCellEditorDoc. CommitFileName casts getDocument() to
		// that type, so installing another document would make that cast fail.
		setDocument(new CFileCellEditorDoc(this));
		
		addActionListener(this);
		addKeyListener(this);
		addFocusListener(this);
	}

	
	public void ShowEditor(int nScreenXLoc, int nScreenYLoc, int nWidth, int nHeight, CFile fFile)
	{
		// A call while the editor is already showing is ignored, keeping the current file and
		// text.
		if (!isShowing())
		{
			SetFile(fFile);

			String sOriginalName = GetOriginalName();
			setText(sOriginalName);
			
			Dimension dimMinSize = new Dimension(MIN_WIDTH, MIN_HEIGHT);
			setMinimumSize(dimMinSize);
			
			Dimension dimPrefSize = new Dimension(nWidth, nHeight);
			setPreferredSize(dimPrefSize);
			
			setBounds(0, 0, nWidth, nHeight);
			
			m_jPopupEditor = PopupFactory.getSharedInstance().getPopup(m_cOwner, this, nScreenXLoc, nScreenYLoc);
			ShowPopup();
			
			// Gaining focus runs focusGained, which selects the name for typing over.
			requestFocusInWindow();
		}
	}

	
	/**
	 * Returns whether the popup is still shown afterwards, not whether the commit succeeded. For
	 * example, a name with an excluded character makes CommitFileName return false, so the popup
	 * stays up and true is returned.
	 */
	public boolean HideEditor(boolean bCommit)
	{
		boolean bHideEditor = true;
		
		if (bCommit)
		{
			bHideEditor = CommitFileName();
		}
		
		if (bHideEditor)
		{
			if (m_bPopupVisible)
			{
				HidePopup();
			}
		}
		
		return m_bPopupVisible;
	}
	
	
	/**
	 * Returns true when there is nothing to do: the editor is not showing, the original name is
	 * empty, the name is unchanged or there is no file. It returns false for a name that fails
	 * IsValidFileName (empty or with an excluded character), for a declined confirmation, or when
	 * the rename is not started.
	 */
	protected boolean CommitFileName()
	{
		boolean bCommitted = true;
		
		if (!m_bPending)
		{
			m_bPending = true;

			if (isShowing())
			{
				CFileCellEditorDoc doc = (CFileCellEditorDoc)getDocument();
				
				if (doc != null)
				{
					String sNewRelativeFileName = getText();
					
					if (doc.IsValidFileName(sNewRelativeFileName))
					{
						String sOriginalName = GetOriginalName();
						
						if (	((sNewRelativeFileName != null) && (sNewRelativeFileName.length() > 0)) &&
								((sOriginalName != null) && (sOriginalName.length() > 0)) )
						{
							if ((!sOriginalName.equals(sNewRelativeFileName)) && (m_fFile != null))
							{
								boolean bIsReadOnly = m_fFile.IsReadOnly();
								
								if (m_bWarnOnReadOnly && bIsReadOnly)
								{
									String sMsg = String.format(CString.LoadString("IDS_CONFIRM_RENAME_READ_ONLY_MSG"), sOriginalName, sNewRelativeFileName);
									
									m_bConfirmationInProgress = true;
									
									Frame rFrame = null;
									if (m_cOwner != null)
									{
										// Stays null when there is no owner or the owner has no
										// Frame ancestor.
										rFrame = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, m_cOwner);
									}
									
									CConfirmRenameReadOnlyDlg dlg = new CConfirmRenameReadOnlyDlg(rFrame, true, -1L);
									dlg.SetMainMsg(sMsg);
									dlg.setVisible(true);
									
									// Any non-zero exit code counts as declining: the original
									// name is put back and reselected, and the editor stays open.
									int nRc = dlg.GetExitCode();
									
									m_bConfirmationInProgress = false;
									
									if (nRc != 0)
									{
										bCommitted = false;
										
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
						bCommitted =  false;
					}
				}
			}
			
			m_bPending = false;
		}
		return bCommitted;
	}
	
	
	@SuppressWarnings("unused")
	protected void SetFile(CFile fFile)
	{
		m_fFile = fFile;
	}

	
	@SuppressWarnings("unused")
	public void SetWarnOnReadOnly(boolean bWarnOnReadOnly)
	{
		m_bWarnOnReadOnly = bWarnOnReadOnly;
	}
	
	
	private String GetOriginalName()
	{
		String sName = "";
		
		if (m_fFile != null)
		{
			sName = m_fFile.GetDisplayName();
		}

		return sName;
	}
	
	
	/**
	 * True only means Rename was called; that needs both an owner and a non-null
	 * CMainFrame.GET_APP().
	 */
	protected boolean CommitNewFileName(String sNewRelativeFileName)
	{
		boolean bCommitted = false;
		if (m_fFile != null)
		{
			CString.ConvertRelativePath(m_fFile.GetParentPath(false), sNewRelativeFileName);
			if ((m_cOwner != null) && (CMainFrame.GET_APP() != null))
			{
				m_fFile.Rename(GetThread(), m_cOwner, sNewRelativeFileName);
				bCommitted = true;
			}
		}
		
		return bCommitted;
	}
	

	private void SelectText()
	{
		// directories get the whole name selected, files the name up to the extension
		boolean bExcludeExt = false;
		if (m_fFile != null)
		{
			bExcludeExt = m_fFile.IsDir();
		}
		SelectText(bExcludeExt);
	}
	
	
	private void SelectText(boolean bExcludeExt)
	{
		String sOriginalName = GetOriginalName();
		
		// A period at index 0, as in a name that starts with a dot, or no period at all falls
		// through to selectAll. If the index for "report.txt" is 6, select(0, 6) selects "report".
		int nLastPeriod = CString.ReverseFind('.', sOriginalName);
		
		if (!bExcludeExt && (nLastPeriod > 0) && (nLastPeriod < sOriginalName.length()) )
		{
			select(0, nLastPeriod);
		}
		else
		{
			selectAll();
		}
	}
	
		
	public void SetOwner(JComponent cOwner)
	{
		m_cOwner = cOwner;
	}
	
	
	@Override
	public void focusGained(FocusEvent jEvent)
	{
		GetOriginalName();
		// Runs on every focus gain, including when focus comes back from the confirmation dialog.
		SelectText();
	}
	
	
	@Override
	public void focusLost(FocusEvent jEvent)
	{
		// While the dialog is open, CommitFileName is still running and will decide whether the
		// editor closes.
		if (!m_bConfirmationInProgress)
		{
			HideEditor(true);
		}
	}
	
	

	@Override
	public void actionPerformed(ActionEvent jEvent)
	{
		HideEditor(true);
	}
	

	@Override
	public void keyTyped(KeyEvent jEvent)
	{		
	}


	@Override
	public void keyPressed(KeyEvent jEvent)
	{
		int nKeyID = jEvent.getKeyCode();

		// Enter and Escape are consumed so they go no further; Up and Down are rewritten in the
		// event to Left and Right.
		if (nKeyID == KeyEvent.VK_ENTER)
		{
			jEvent.consume();
			HideEditor(true);
		}
		else if (nKeyID == KeyEvent.VK_ESCAPE)
		{
			jEvent.consume();
			HideEditor(false);
		}
		else if (nKeyID == KeyEvent.VK_UP)
		{
			jEvent.setKeyCode(KeyEvent.VK_LEFT);
		}
		else if (nKeyID == KeyEvent.VK_DOWN)
		{
			jEvent.setKeyCode(KeyEvent.VK_RIGHT);
		}

	}


	@Override
	public void keyReleased(KeyEvent jEvent)
	{		
	}
	
	
	@Override
	public void updateUI()
	{
		super.updateUI();
		// This can run before the custom document is installed, so the null and type checks are
		// needed before forwarding.
		Document rDoc = getDocument();
		if (rDoc != null)
		{
			if ((rDoc instanceof CFileCellEditorDoc))
			{
				((CFileCellEditorDoc) rDoc).updateUI();
			}
		}
	}
	
	
	private CBaseThread GetThread()
	{
		return m_tThread;
	}
	
	
	/**
	 * Returns whether the popup is marked visible; it stays as it was if ShowEditor has not
	 * created a popup.
	 */
	private boolean ShowPopup()
	{
		boolean bShowing = false;
		
		if (m_jPopupEditor != null)
		{
			m_jPopupEditor.show();
			m_bPopupVisible = true;
		}
		
		return m_bPopupVisible;
	}
	
	
	private boolean HidePopup()
	{
		boolean bHidden = false;
		
		if (m_jPopupEditor != null)
		{
			// Clearing the flag here is what makes HideEditor report the editor as hidden.
			m_jPopupEditor.hide();
			m_bPopupVisible = false;
		}		
		return bHidden;
	}
	
	
	@SuppressWarnings("unused")
	public void SetMarker(long lMarker)
	{
		m_lMarker = lMarker;
	}
	
	
	@SuppressWarnings("unused")
	public long GetMarker()
	{
		return m_lMarker;
	}
	
	
}
