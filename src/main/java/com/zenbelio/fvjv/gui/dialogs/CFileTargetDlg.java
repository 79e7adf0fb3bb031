/*
 * Shows a dialog that lets the user pick one of several target directories, or type one, and
 * reports back the chosen path and how the dialog was closed. The dialog hosts a
 * CFileTargetDlgPanel as its content pane and passes target lists, path queries and the return
 * code through to it. Hiding the dialog makes the panel record the text in its path field, so
 * GetTargetPath can be read after the dialog closes.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.strings.CString;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class CFileTargetDlg extends JDialog
{
	/**
	 * Created once in InitVars and used as the content pane; every other method reaches it through
	 * GetPanel.
	 */
	private CFileTargetDlgPanel m_cPanel;
	
	/**
	 * Only stored and returned here; callers use it to remember which frame opened the dialog.
	 */
	private DockableFrame m_rSource;

	public CFileTargetDlg(JFrame rFrame, boolean bIsModal)
	{
		// rFrame must not be null, because its size and location are read below to centre the
		// dialog.
		super(rFrame, bIsModal);

		// Set the location
		setLocationRelativeTo(rFrame);

		InitVars();

		// Set the initial size here
		Dimension dimSize = new Dimension(500, 400);
		setPreferredSize(dimSize);
		setSize(dimSize);
		
		// Center the window
		Dimension dimParentSize = rFrame.getSize();
		Point ptLoc = rFrame.getLocation();
		ptLoc.x += (dimParentSize.width/2);
		ptLoc.y += (dimParentSize.height/2);
		ptLoc.x -= (dimSize.width/2);
		ptLoc.y -= (dimSize.height/2);
		// Overrides the earlier setLocationRelativeTo. For example, a parent at (100,50) sized
		// 1000x800 has its centre at (600,450); subtracting half of 500x400 places the dialog at
		// (350,250).
		setLocation(ptLoc);		
	}

	private void InitVars()
	{
		m_cPanel = new CFileTargetDlgPanel();
		setContentPane(GetPanel());
		
		// Set the title
		setTitle(CString.LoadString("IDS_FILE_TARGET_DLG_TITLE"));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		// Set the default button
		if( getRootPane() != null )
		{
			// Makes Enter press the panel's OK button, which sets the OK return code and closes
			// the dialog.
			getRootPane().setDefaultButton(GetPanel().GetOKBtn());
		}
	}
	
	private CFileTargetDlgPanel GetPanel()
	{
		return m_cPanel;
	}

	public void SetTargetDirs(Vector<CFile> afTargets)
	{
		if (GetPanel() != null)
		{
			GetPanel().SetTargetDirs(afTargets);
		}
	}
	
	@Override
	public void setVisible(boolean bVisible)
	{
		// The path is captured on hide, so a Cancel close also records the field text, but the
		// return code stays CANCEL_OPTION.
		if (!bVisible && GetPanel() != null)
		{
			GetPanel().InitTargetPath();
		}
		super.setVisible(bVisible);
	}
	
	public CPath GetTargetPath()
	{
		CPath rTargetPath = null;
		if (GetPanel() != null)
		{
			rTargetPath = GetPanel().GetTargetPath();
		}			
		return rTargetPath;
	}
	
	public int GetDlgRetCode()
	{
		// Falls back to CANCEL_OPTION when there is no panel.
		int nRc = JOptionPane.CANCEL_OPTION;
		if (GetPanel() != null)
		{
			nRc = GetPanel().GetDlgRetCode();
		}			
		return nRc;
	}
	
	public DockableFrame GetSource() 
	{
		return m_rSource;
	}
	
	public void SetSource(DockableFrame rSource) 
	{
		m_rSource = rSource;
	}	
}
