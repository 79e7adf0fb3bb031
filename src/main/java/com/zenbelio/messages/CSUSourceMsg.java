/*
 * Extends the SU message with a source path that may be local or remote, a directory flag, a move
 * flag and an owned CFile for the source. GetSourceFileEx fetches a listing on first use and keeps
 * the listed file, while GetSourceFile only returns what is already held. Moves get their own
 * error dialog for one SU code.
 */
package com.zenbelio.messages;

import com.zenbelio.dialogs.CConfirmErrorDlg;
import com.zenbelio.dialogs.CConfirmMoveFailedToDelDlg;
import com.zenbelio.files.CFile;
import com.zenbelio.ui.CRhinoApp;

import java.awt.Component;

@SuppressWarnings("serial")
public abstract class CSUSourceMsg extends CSUMsg {

	private boolean m_bSourceIsLocal = false;
	private String m_sAbsPathSource = null;
	private boolean m_bSourceIsDir = false;
	/**
	 * Two-slot result of the last source lookup, checked as 200 in slot 0 and 0 in slot 1.
	 */
	protected int[] m_anRetCodeSource = null;
	private CFile m_rSourceFile = null;
	private boolean				m_bIsMove = false;

	public CSUSourceMsg(int nMsgID, String sHost, long lServerPort, boolean bIsSecure, long lHeaderPort, String sUserAgent,
			String sEncSessionID, long lUISourceAttrID, boolean bSourceIsLocal, String sAbsPathSource, boolean bSourceIsDir,  boolean bIsMove) {
		super(nMsgID, sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, sEncSessionID, lUISourceAttrID);
		m_bSourceIsLocal = bSourceIsLocal;
		m_sAbsPathSource = sAbsPathSource;
		m_bSourceIsDir = bSourceIsDir;
		m_bIsMove = bIsMove;
		m_rSourceFile = null;
	}

	@Override
	public void Destroy() {
		m_anRetCodeSource = null;
		if(m_rSourceFile!=null) m_rSourceFile.Destroy();
		m_rSourceFile = null;
		super.Destroy();
	}


	public boolean IsSourceLocal(){ return m_bSourceIsLocal; }
	public boolean IsSourceRemote(){ return(!IsSourceLocal()); }
	public String GetSourcePath(){ return m_sAbsPathSource; }

	public void SetSourcePath(String sAbsPath)
	{
		m_sAbsPathSource = sAbsPath;
	}

	public boolean IsDirSource(){ return m_bSourceIsDir; }
	public void SetSourceIsDir(boolean bIsDir)
	{
		m_bSourceIsDir = bIsDir;
	}


	protected CFile GetSource(){ return m_rSourceFile; }

	/**
	 * The old file is destroyed before it is replaced. Passing the same reference does nothing, so
	 * a kept file is not destroyed. Null sets the file total to 0.
	 */
	public final synchronized void SetSource(CFile rFile)
	{
		//Reference comparison only
		if(m_rSourceFile!=rFile)
		{
			if(m_rSourceFile!=null) m_rSourceFile.Destroy();
			m_rSourceFile = rFile;
			if(rFile!=null)
				SetFileTotal(rFile.GetSize());
			else
				SetFileTotal(0);
		}
	}

	public void Reset(){
		SetSource(null);
	}


	protected int[] GetSourceListing()
	{
		return GetListing(GetSourcePath(), IsDirSource(), IsSourceLocal());
	}




	//Hands ownership of the source file to the caller.
	public CFile TakeSourceFile()
	{
		// Clearing the field stops Destroy and SetSource from destroying a file the caller now
		// owns.
		CFile fSourceFile = m_rSourceFile;
		m_rSourceFile = null;
		return fSourceFile;
	}

	public CFile GetSourceFile(){
		return GetSourceFile(false);
	}

	protected CFile GetSourceFileEx(){
		return GetSourceFile(true);
	}


	protected CFile GetSourceFile(boolean bFetchListing)
	{
		// A failed or null listing reply leaves the source null, with the reply kept in
		// m_anRetCodeSource for the caller.
		if(bFetchListing && GetSource()==null)  //Need to fetch listing
		{
			SetSource(null);

			m_anRetCodeSource = GetSourceListing();
			if(m_anRetCodeSource!=null &&
					m_anRetCodeSource[0]==200 &&
					m_anRetCodeSource[1]==0)
			{
				SetSource(TakeListFile());
			}
		}
		else
		{
			// No lookup ran, so a 200/0 pair is recorded even if no file is held.
			m_anRetCodeSource = new int[2];	//Create local response array
			m_anRetCodeSource[0]=200;
			m_anRetCodeSource[1]=0;
		}
		return GetSource();
	}

	@Override
	protected CConfirmErrorDlg CreateErrorDlg(Component rOwner)
	{
		CConfirmErrorDlg rDlg = null;
		if(m_bIsMove && GetSUCode()==11040)
			rDlg = new CConfirmMoveFailedToDelDlg(CRhinoApp.GetParentWindow(rOwner), this, GetErrorDlgTitle(), GetErrorDlgMsg(), GetErrorDlgDetails());
		else
			rDlg = super.CreateErrorDlg(rOwner);
		return rDlg;
	}


	public boolean IsMove() {
		return m_bIsMove;
	}
}
