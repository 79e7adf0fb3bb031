package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CConfirmThreadOpFailedDlg;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Reports a failed transfer; it sets only the title and icon and leaves the buttons to
 * CConfirmThreadOpFailedDlg.
 */
public class CConfirmTransferFailedDlg extends CConfirmThreadOpFailedDlg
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
	public CConfirmTransferFailedDlg( Frame wndOwner, boolean bIsModal, long nDlgID )
	{
		super( wndOwner, bIsModal, nDlgID );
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
	public CConfirmTransferFailedDlg( Dialog wndOwner, boolean bIsModal, long nDlgID )
	{
		super( wndOwner, bIsModal, nDlgID );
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
	 * @param nDlgType
	 *            dialog type.
	 * @param nImageType
	 *            type of image to show in dialog.
	 */
	public CConfirmTransferFailedDlg( Frame wndOwner, boolean bIsModal, long nDlgID, int nDlgType, int nImageType )
	{
		// These constructors pass the dialog type and image type straight through to the base
		// class unchanged.
		super( wndOwner, bIsModal, nDlgID, nDlgType, nImageType );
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
	 * @param nDlgType
	 *            dialog type.
	 * @param nImageType
	 *            type of image to show in dialog.
	 */
	public CConfirmTransferFailedDlg( Dialog wndOwner, boolean bIsModal, long nDlgID, int nDlgType, int nImageType )
	{
		super( wndOwner, bIsModal, nDlgID, nDlgType, nImageType );
		InitVars();
	}
	
	// Framework Methods
	
	/**
	 * Initializes member variables.
	 */
	private void InitVars()
	{
		setTitle(CString.LoadString("IDS_CONFIRM_TRANSFER_FAILED_TITLE"));
		Image rImage = null;
		// A missing image leaves the default window icon in place rather than failing.
		ImageIcon rIcon = CApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_TRANSFER_ERROR_PNG.GetFileName() );
		if( rIcon != null )
		{
			rImage = rIcon.getImage();
		}
		if( rImage != null )
		{
			setIconImage( rImage );
		}
	}
	
	// Virtual Methods
	
	/**
	 * Creates the main panel for this dialog.
	 * 
	 * @return Dialog's main panel.
	 */
	@Override
	protected CConfirmTransferFailedPanel CreateMainPanel()
	{
		return new CConfirmTransferFailedPanel();
	}
	
	/**
	 * Get the main panel as a CConfirmTransferFailedPanel panel.
	 * 
	 * @return Main Panel as a CConfirmTransferFailedPanel; null if not created or is not
	 *         of type CConfirmTransferFailedPanel.
	 */
	@Override
	public CConfirmTransferFailedPanel GetMainPanel()
	{
		// Returns null instead of throwing when the base panel is absent or of another type, so
		// callers must check.
		CConfirmTransferFailedPanel rRet = null;
		CDialogMainPanel rMainPanel = super.GetMainPanel();
		if( rMainPanel != null && rMainPanel instanceof CConfirmTransferFailedPanel )
		{
			rRet = ( CConfirmTransferFailedPanel ) rMainPanel;
		}
		return rRet;
	}
	
	// Framework Overrides
	
	/**
	 * Creates the minimum size of the dialog.
	 * 
	 * @return Minimum dialog size.
	 */
	@Override
	protected Dimension CreateDlgSizeMin()
	{
		// Mac and NIX add the same amount: 480 x 330. Other platforms keep 380 x 280.
		Dimension dimSize = new Dimension(380, 280);
		if( CFileSystemUtils.GetFileSysUtils().IsMac() )
		{
			dimSize.width += 100;
			dimSize.height += 50;
		}
		else if( CFileSystemUtils.GetFileSysUtils().IsNIX() )
		{
			dimSize.width += 100;
			dimSize.height += 50;
		}
		return dimSize;
	}
	
	/**
	 * Creates the maximum size of the dialog.
	 * 
	 * @return Maximum dialog size.
	 */
	@Override
	protected Dimension CreateDlgSizeMax()
	{
		// Only Mac is enlarged here, to 480 x 430, so on NIX the minimum is 480 x 330 and the
		// maximum stays 380 x 380.
		Dimension dimSize = new Dimension(380, 380);
		if( CFileSystemUtils.GetFileSysUtils().IsMac() )
		{
			dimSize.width += 100;
			dimSize.height += 50;
		}
		return dimSize;
	}
}
