package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Confirms overwriting an existing file during a rename; the main panel is a
 * CConfirmRenameOverwritePanel.
 */
public class CConfirmRenameOverwriteDlg extends CMsgBox
{
	/**
	 * Create an instance of the dialog.
	 * 
	 * @param wndOwner
	 *            Window that owns this dialog; can be null.
	 * @param bIsModal
	 *            true to make this dialog window modal; false otherwise.
	 * @param nDlgID
	 *            ID for this dialog.
	 */
	public CConfirmRenameOverwriteDlg( Frame wndOwner, boolean bIsModal, long nDlgID )
	{
		// Both constructors pass the same two trailing values to CMsgBox, so the Frame and Dialog
		// owned variants look alike.
		super( wndOwner, bIsModal, nDlgID, 0, 3 );
		InitVars();
	}
	
	/**
	 * Create an instance of the dialog.
	 * 
	 * @param wndOwner
	 *            Window that owns this dialog; can be null.
	 * @param bIsModal
	 *            true to make this dialog window modal; false otherwise.
	 * @param nDlgID
	 *            ID for this dialog.
	 */
	public CConfirmRenameOverwriteDlg( Dialog wndOwner, boolean bIsModal, long nDlgID )
	{
		super( wndOwner, bIsModal, nDlgID, 0, 3 );
		InitVars();
	}
	
	// Framework Methods
	
	/**
	 * Initializes member variables.
	 */
	private void InitVars()
	{
		setTitle(CString.LoadString("IDS_CONFIRM_OVERWRITE_DLG_TITLE"));
		Image rImage = null;
		// A missing image leaves the default window icon in place rather than failing.
		ImageIcon rIcon = CApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_REFRESH_PNG.GetFileName() );
		if( rIcon != null )
		{
			rImage = rIcon.getImage();
		}
		if( rImage != null )
		{
			setIconImage( rImage );
		}
		
		// Set the min size of the dialog
		setPreferredSize( CreateDlgSizeMin() );
		
		// Set the default button
		SetDefaultBtn(0);
	}
	
	// Virtual Methods
	
	/**
	 * Creates the main panel for this dialog.
	 * 
	 * @return Dialog's main panel.
	 */
	@Override
	protected CConfirmRenameOverwritePanel CreateMainPanel()
	{
		return new CConfirmRenameOverwritePanel();
	}

	/**
	 * Get the main panel as a CConfirmRenameOverwritePanel panel.
	 * 
	 * @return Main Panel as a CConfirmRenameOverwritePanel; null if not created or is not
	 *         of type CConfirmRenameOverwritePanel.
	 */
	@Override
	public CConfirmRenameOverwritePanel GetMainPanel()
	{
		// Returns null instead of throwing when the base panel is absent or of another type, so
		// callers must check.
		CConfirmRenameOverwritePanel rRet = null;
		CDialogMainPanel rMainPanel = super.GetMainPanel();
		if( rMainPanel != null && rMainPanel instanceof CConfirmRenameOverwritePanel )
		{
			rRet = ( CConfirmRenameOverwritePanel ) rMainPanel;
		}
		return rRet;
	}
	
	/**
	 * Creates the minimum size of the dialog.
	 * 
	 * @return Minimum dialog size.
	 */
	protected Dimension CreateDlgSizeMin()
	{
		// Example: on Mac the size becomes 420 x 250; on every other platform it stays 320 x 200.
		Dimension dimSize = new Dimension(320, 200);
		if( CFileSystemUtils.GetFileSysUtils().IsMac() )
		{
			dimSize.width += 100;
			dimSize.height += 50;
		}
		return dimSize;
	}
}
