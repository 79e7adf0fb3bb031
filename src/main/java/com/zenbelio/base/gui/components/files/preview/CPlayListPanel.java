package com.zenbelio.base.gui.components.files.preview;

import com.zenbelio.base.files.CFile;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/*
CPlayListPanel:
*/
public abstract class CPlayListPanel extends JPanel
{
	// d Debug
	// the debug flag
	private static final boolean DEBUG = true;
	
	// n PlayList Index
	// Used to track the selected file index in the playlist
	private int m_nPlayListIndex;

	// a Play List Model
	// The playlist array
	private CPlayListModel m_aPlayListModel;
	
	// c Play List Panel
	// The JPanel containing the list of files in the playlist.
	private CRhinoMediaPlayListPanel m_cPlayListPanel;
	
	// c Play List Dialog
	// The dialog showing the play list panel.
	private JDialog m_cPlayListDlg;
	
	/**
	CPlayListPanel:
	*/
	public CPlayListPanel()
	{
		InitVars();
	}
	
	public abstract void Destroy();
	
	protected abstract void PlayFile(CFile fChild);
	
	protected abstract void Play();
	
	protected abstract void Stop();
	
	private void InitVars()
	{
		// -1 means no entry is selected; the first file added moves the index to 0.
		m_nPlayListIndex = -1;
		m_aPlayListModel = CreatePlayListModel();
		m_cPlayListPanel = CreatePlayListPanel(GetPlayListModel());
		m_cPlayListDlg = InitPlayListDlg(GetPlayListPanel());
	}
	
	protected CPlayListModel CreatePlayListModel()
	{
		return new CPlayListModel();
	}
	
	protected CRhinoMediaPlayListPanel CreatePlayListPanel(CPlayListModel arModel)
	{
		return new CRhinoMediaPlayListPanel(arModel);
	}
	
	protected JDialog CreatePlayListDlg()
	{
		Frame cFrame = null;
		Container cParent = SwingUtilities.getAncestorOfClass(Frame.class, this);
		if (cParent != null &&
			cParent instanceof Frame)
			cFrame = (Frame)cParent;
		return new JDialog(cFrame, "Playlist", false);	
	}
	
	private CPlayListModel GetPlayListModel()
	{
		return m_aPlayListModel;
	}
	
	private JDialog InitPlayListDlg(CRhinoMediaPlayListPanel rPanel)
	{
		JDialog cDlg = null;
		
		if (rPanel != null)
		{
			cDlg = CreatePlayListDlg();
			cDlg.setAlwaysOnTop(true);
			// This uses the field rather than rPanel; both refer to the same panel only because
			// InitVars assigns the field first.
			cDlg.setContentPane(GetPlayListPanel());
			// This runs inside the superclass constructor, before the panel has a parent, so no
			// owner Frame is found.
			cDlg.setLocationRelativeTo(this);
			
			cDlg.setPreferredSize(new Dimension(300, 400));
			cDlg.pack();
		}
		
		return cDlg;
	}
	
	private JDialog GetPlayListDlg()
	{
		return m_cPlayListDlg;
	}
	
	private CRhinoMediaPlayListPanel GetPlayListPanel()
	{
		return m_cPlayListPanel;
	}
	
	public boolean AddFile(CFile fChild)
	{
		boolean bAdded = false;
		
		if (fChild != null &&
			GetPlayListModel() != null)
		{
			bAdded = GetPlayListModel().AddFile(fChild, true);
			// Only the first entry added starts playback; later additions leave the current index
			// alone.
			if (GetPlayListSize() == 1)
				SetPlayListIndex(0);
		}
		
		return bAdded;
	}
	
	public boolean RemoveFile(CFile fChild)
	{
		boolean bRemoved = false;
		
		if (fChild != null &&
			GetPlayListModel() != null)
		{
			// The index is looked up before removal, since the entry can no longer be found once
			// the model drops it.
			int nIndex = GetPlayListIndex(fChild);
			
			CFile fRemoved = GetPlayListModel().RemoveFile(fChild, true);
			if (fRemoved != null)
				bRemoved = true;
			if (nIndex == GetPlayListIndex())
			{
			}
		}
			
		return bRemoved;
	}
	
	public CFile GetFile(int nIndex)
	{
		CFile fFile = null;
		
		if (GetPlayListModel() != null &&
			nIndex >= 0 &&
			nIndex < GetPlayListSize())
		{
			fFile = (CFile)GetPlayListModel().getElementAt(nIndex);
		}
		
		return fFile;
	}
	
	/**
	 * GetPlayListIndex:
	 * Gets the index of a file in the playlist.
	 * @param fFile The file used to do a compare in the playlist model
	 * @return Returns the index of the file in the playlist.
	 */
	public int GetPlayListIndex(CFile fFile)
	{
		int nIndex = -1;
		
		if (GetPlayListModel() != null &&
			fFile != null)
		{
			// Stops at the first match, so when the same path appears twice the lower index wins.
			for (int nIdx = 0; nIdx < GetPlayListModel().getSize() && nIndex == -1; nIdx++)
			{
				CFile fNext = (CFile)GetPlayListModel().getElementAt(nIdx);
				if (fNext != null &&
					fNext.GetPath() != null &&
					!fNext.GetPath().isEmpty())
					if (fNext.GetPath().equals(fFile.GetPath()))
					{
						nIndex = nIdx;
					}
			}
		}
		
		return nIndex;
	}
	
	/*
	GetPlayListIndex:
	*/
	public int GetPlayListIndex()
	{
		return m_nPlayListIndex;
	}
	
	/*
	SetPlayListIndex:
	*/
	private void SetPlayListIndex(int nIndex)
	{
		if (nIndex >= 0 &&
			nIndex < GetPlayListSize())
		{
			m_nPlayListIndex = nIndex;
			// Every valid index change starts playback of that entry through the subclass.
			PlayFile(GetFile(GetPlayListIndex()));
		}
		else if (GetPlayListSize() > 0)
		{
			// Set index back to beginning
			SetPlayListIndex(0);
		}
	}
	
	
	/*
	GetPlayListSize:
	*/
	public int GetPlayListSize()
	{
		int nSize = 0;
		if (GetPlayListModel() != null)
			nSize = GetPlayListModel().getSize();
		return nSize;
	}
	
	/*
	PlayNext:
	*/
	public void PlayNext()
	{
		// Move to the next file
		SetPlayListIndex(GetPlayListIndex() + 1);
	}
	
	/*
	PlayPrevious:
	*/
	public void PlayPrevious()
	{
		// Move to the previous file
		SetPlayListIndex(GetPlayListIndex() - 1);
	}
	
	public void ShowPlayList()
	{
		if (GetPlayListDlg() != null &&
			!GetPlayListDlg().isVisible())
			GetPlayListDlg().setVisible(true);
	}

	/*
	OnResize:
	*/
	public void OnResize()
	{
		
	}

	/*
	IsEventSource:
	*/
	public boolean IsEventSource(Object objSource)
	{
		boolean bIsEventSource = false;
		if (objSource == this)
			bIsEventSource = true;
		return bIsEventSource;
	}
	
}
