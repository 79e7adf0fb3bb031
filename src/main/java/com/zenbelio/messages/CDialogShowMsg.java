/*
 * Wraps either a Swing dialog or a file chooser in a UI message so that a receiver can show it
 * modally through DoModal and read the result afterwards. Each constructor fills only one of the
 * two slots, and DoModal prefers the dialog when both are set. A message is shown at most once,
 * because DoModal does nothing once the message is consumed.
 */
package com.zenbelio.messages;

import com.zenbelio.dialogs.CFileChooser;
import com.zenbelio.dialogs.CRhinoDialog;
import com.zenbelio.dialogs.CRhinoMessageBox;
import com.zenbelio.ui.CRhinoApp;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

/**
 * Use DoModal() to bring up a modal dialog.  The method will consume
 * the message.
 */
public class CDialogShowMsg extends CUIMessage
{	
	private JDialog m_rDialog;
	private String m_sFileChooserApproveBtnText;
	private JFileChooser m_rFileChooser;
    /**
     * The result defaults to 2 and keeps that value when the dialog is neither a CRhinoDialog nor
     * a CRhinoMessageBox.
     */
    private int m_nResultCode = 2;
	
    public CDialogShowMsg(int nMsgID, Component rSource, JDialog rDialog)
    {
        super(nMsgID, rSource);
        _CDialogShowMsg(rDialog, null, null);
    }
    
    public CDialogShowMsg(int nMsgID, Component rSource, JFileChooser rFileChooser, String sFileChooserApproveBtnText)
    {
    	super(nMsgID, rSource);
        _CDialogShowMsg(null, rFileChooser, sFileChooserApproveBtnText);
    }
    
    private void _CDialogShowMsg(JDialog rDialog, JFileChooser rFileChooser, String sFileChooserApproveBtnText)
    {
    	m_rDialog = rDialog;
    	m_rFileChooser = rFileChooser;
    	m_sFileChooserApproveBtnText = sFileChooserApproveBtnText;
    }
    
    public JDialog GetDialog()
    {
    	return(m_rDialog);
    }
    
    public void SetDialog(JDialog rDialog)
    {
    	m_rDialog = rDialog;
    }
    
    public Container GetDlgContainer()
    {
    	Container rContainer = null;
    	if (GetDialog() != null)
    	{
    		rContainer = GetDialog();
    	}
    	else if (GetFileChooser() != null)
    	{
    		rContainer = GetFileChooser();
    	}
    	return(rContainer);
    }
    
    public JFileChooser GetFileChooser()
    {
    	return(m_rFileChooser);
    }
    
    public void SetFileChooser(JFileChooser rFileChooser)
    {
    	m_rFileChooser = rFileChooser;
    }
    
    public void SetFileChooserApproveBtnText(String sFileChooserApproveBtnText)
	{
		m_sFileChooserApproveBtnText = sFileChooserApproveBtnText;
	}

	private String GetFileChooserApproveBtnText()
	{
		return(m_sFileChooserApproveBtnText);
	}
    
    public void DoModal()
    {
    	// A consumed message is skipped, so calling DoModal twice shows the dialog only once.
    	if (!IsConsumed())
		{
			if (GetDialog() != null)
			{
				GetDialog().setVisible(true);	//	blocks until the dialog is closed
				// The message is consumed only after the dialog closes, and the result is read
				// only for the two known dialog subclasses.
				Consume();
				if (GetDialog() instanceof CRhinoDialog)
				{
					m_nResultCode = ((CRhinoDialog)GetDialog()).GetExitCode();
				}	
				else if (GetDialog() instanceof CRhinoMessageBox)
				{
					m_nResultCode = ((CRhinoMessageBox)GetDialog()).GetResult();
				}	
			}
			else if (GetFileChooser() != null)
			{
				// The chooser is centred on its own stored component when it is a CFileChooser,
				// falling back to the application's main window; if both are null, showDialog
				// receives a null parent.
				Component rCenterTo = null;
				if (GetFileChooser() instanceof CFileChooser)
				{
					rCenterTo = (((CFileChooser)GetFileChooser()).GetCenterTo());
				}
				if (rCenterTo == null)
				{
					if (CRhinoApp.GET_RHINO_APP() != null)
					{
						rCenterTo = CRhinoApp.GET_RHINO_APP().GetMainWnd();
					}
				}
				// The value showDialog returns (approve, cancel or error option) becomes the
				// result; a null button text leaves the chooser's current approve text unchanged.
				m_nResultCode = GetFileChooser().showDialog(rCenterTo, GetFileChooserApproveBtnText());
				Consume();
			}
		}
    }
	
	@Override
	public void OnMessage()
	{
		// Only the base handling runs; no message ID gets extra handling here.
		super.OnMessage();
		
		final int nMsgID = GetMsgID();
		
		switch (nMsgID)
		{
			default:
			{
				break;
			}	
		}
	}
	
	public int GetResult()
	{
		return(m_nResultCode);
	}
}
