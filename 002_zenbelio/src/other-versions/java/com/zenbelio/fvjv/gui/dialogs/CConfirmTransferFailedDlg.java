package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;

// =======================================================
// =======================================================
/** Confirm retry failed file operation dialog. Use this class by it self
 * <br>
 */
public class CConfirmTransferFailedDlg extends CConfirmThreadOpFailedDlg
{
	// =======================================================
	// Initializers/Uninitializers
	// =======================================================
	/** Default constructor
	 */
	public CConfirmTransferFailedDlg(Frame wndOwner, boolean bIsModal, long nDlgID)
	{
		super(wndOwner, bIsModal, nDlgID);
		InitVars();
	}
	public CConfirmTransferFailedDlg(Dialog wndOwner, boolean bIsModal, long nDlgID)
	{
		super(wndOwner, bIsModal, nDlgID);
		InitVars();
	}
	
	/** Constructor
	 * @param	wndOwner	The frame window that opened this dialog
	 * @param	bIsModal	Set to false for modeless dialog
	 */
	public CConfirmTransferFailedDlg(Frame wndOwner, boolean bIsModal, long nDlgID, int nDlgType, int nImageType)
	{
		super(wndOwner, bIsModal, nDlgID, nDlgType, nImageType);
		InitVars();
	}
	
	public CConfirmTransferFailedDlg(Dialog wndOwner, boolean bIsModal, long nDlgID, int nDlgType, int nImageType)
	{
		super(wndOwner, bIsModal, nDlgID, nDlgType, nImageType);
		InitVars();
	}
	
	private void InitVars()
	{
	    /// Set the title
	    this.setTitle( CString.LoadString( "IDS_CONFIRM_TRANSFER_FAILED_TITLE" ) );
	    /// Create the icon
        Image rImage = null;
        ImageIcon rIcon = CMainFrame.GetJARImage("TransferError.png");
        if (rIcon != null)
        {
            rImage = rIcon.getImage();
        }
        
        /// If successful, then set that as the window icon
        if (rImage != null)
            this.setIconImage( rImage );
	}

	/** Called to create the main dialog panel
	 */
	@Override
	protected CConfirmTransferFailedPanel CreateMainPanel()
	{
		// The panel type built here matches the cast in GetMainPanel.
		return new CConfirmTransferFailedPanel();
	}

	/** Called by derived classes to retrieve the main CDialogMainPanel of this dialog
	 * @return	Returns the main dialog panel
	 */
	@Override
	public CConfirmTransferFailedPanel GetMainPanel()
	{
		/// Init vars
		CConfirmTransferFailedPanel rRet = null;
		// Returns null when the base panel is missing or of another type, so callers must check
		// before use.
		CDialogMainPanel rMainPanel = super.GetMainPanel();
		
		/// Is the current main panel correct?
		if (rMainPanel != null && rMainPanel instanceof CConfirmTransferFailedPanel)
		{
			/// Yes, cast and return it
			rRet = (CConfirmTransferFailedPanel)rMainPanel;
		}//if
		
		/// Return value defaults to null if CDialogMainPanel isnt created yet
		return rRet;
	}//GetMainPanel
	
	/* ----- Section: (Re)-Calculate Size ------------------- */
	@Override
	/** Called to determine the minimum size of the dialog
     * @return	Returns the minimum size of the dialog
     */
    protected Dimension CreateDlgSizeMin()
    {
	    // Mac and the NIX check each add 100 by 50, so the minimum grows from 380 by 280 to 480 by
	    // 330 there.
	    Dimension dimSize = new Dimension( 380, 280 );
	    if (CFileSystemUtils.GetFileSysUtils().IsMac())
	    {
	    	dimSize.width += 100;
	    	dimSize.height += 50;
	    }//if
	    else if (CFileSystemUtils.GetFileSysUtils().IsNIX())
	    {
	    	dimSize.width += 100;
	    	dimSize.height += 50;
	    }//else
	    return dimSize;
	}//CreateDlgSizeMin
    
	/** Called to determine the maximum size of the dialog
     * @return	Returns the maximum size of the dialog
     */
	@Override
    protected Dimension CreateDlgSizeMax()
    {
	    // Only the Mac widens the maximum, to 480 by 430; on a NIX system the minimum height of
	    // 330 stays below the maximum of 380.
	    Dimension dimSize = new Dimension( 380, 380 );
	    if (CFileSystemUtils.GetFileSysUtils().IsMac())
	    {
	    	dimSize.width += 100;
	    	dimSize.height += 50;
	    }//if
	    return dimSize;
	}//CreateDlgSizeMax
    
}//class CConfirmTransferFailedDlg
