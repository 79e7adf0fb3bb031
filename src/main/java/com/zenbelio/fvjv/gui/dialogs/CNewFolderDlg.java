package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ImageIcon;

/**
 * Modal dialog that asks for a new folder path; the path is read and set through the main panel.
 */
public class CNewFolderDlg extends CDialog
{
	/**
	 * Create an instance of the dialog.
	 * 
	 * @param wndOwner
	 *            Window that owns this dialog; can be null.
	 */
	public CNewFolderDlg( Frame wndOwner )
	{
		// A dialog ID of -1 is passed, and the dialog is always modal.
		super( wndOwner, true, -1L );
		InitVars();
	}
	
	/**
	 * Create an instance of the dialog.
	 * 
	 * @param wndOwner
	 *            Window that owns this dialog; can be null.
	 */
	public CNewFolderDlg( Dialog wndOwner )
	{
		super( wndOwner, true, -1L );
		InitVars();
	}

	// Framework Methods
	
	/**
	 * Initializes member variables.
	 */
	private void InitVars()
	{
		setTitle(CString.LoadString("IDS_NEW_FOLDER_DLG_TITLE"));
		ImageIcon rIcon = CApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FOLDER_NEW_PNG.GetFileName() );
		if( rIcon != null )
		{
			setIconImage( rIcon.getImage() );
		}
	}
	
	// Virtual Methods
	
	/**
	 * Creates the main panel for this dialog.
	 * 
	 * @return Dialog's main panel.
	 */
	@Override
	protected CNewFolderDlgMainPanel CreateMainPanel()
	{
		return new CNewFolderDlgMainPanel();
	}

	/**
	 * Get the main panel as a CNewFolderDlgMainPanel panel.
	 * 
	 * @return Main Panel as a CNewFolderDlgMainPanel; null if not created or is not
	 *         of type CNewFolderDlgMainPanel.
	 */
	@Override
	public CNewFolderDlgMainPanel GetMainPanel()
	{
		// Returns null instead of throwing when the base panel is absent or of another type, so
		// callers must check.
		CNewFolderDlgMainPanel rRet = null;
		CDialogMainPanel rMainPanel = super.GetMainPanel();
		if( rMainPanel != null && rMainPanel instanceof CNewFolderDlgMainPanel )
		{
			rRet = ( CNewFolderDlgMainPanel ) rMainPanel;
		}
		return rRet;
	}
	
	// Framework Overrides
	
	/**
	 * Creates an initial size of the dialog.
	 * 
	 * @return Initial dialog size.
	 */
	@Override
	protected Dimension CreateInitialSize()
	{
		// The width grows for de, es and fr on Mac and NIX, and for de and es elsewhere. NIX also
		// pads every other language by 50 x 50. Example: de on Mac gives 400 x 150, an unknown
		// language on NIX gives 350 x 200.
		Dimension dimSize = new Dimension(300, 150);
		if( CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetClientInfo() != null )
		{
			String sLang = CMainFrame.GET_APP().GetClientInfo().GetLanguageCode();
			// Widen the dialog for languages with longer labels
			if( sLang != null && CFileSystemUtils.GetFileSysUtils() != null )
			{
				if( CFileSystemUtils.GetFileSysUtils().IsMac() )
				{
					if( sLang.equalsIgnoreCase("de") )
					{
						dimSize.width += 100;
					}
					else if( sLang.equalsIgnoreCase("es") )
					{
						dimSize.width += 100;
					}
					else if( sLang.equalsIgnoreCase("fr") )
					{
						dimSize.width += 50;
					}
				}
				else if( CFileSystemUtils.GetFileSysUtils().IsNIX() )
				{
					if( sLang.equalsIgnoreCase("de") )
					{
						dimSize.width += 100;
					}
					else if( sLang.equalsIgnoreCase("es") )
					{
						dimSize.width += 100;
					}
					else if( sLang.equalsIgnoreCase("fr") )
					{
						dimSize.width += 50;
					}
					else // Pad for any other language
					{
						dimSize.width += 50;
						dimSize.height += 50;
					}
				}
				else
				{
					if( sLang.equalsIgnoreCase("de") )
					{
						dimSize.width += 100;
					}
					else if( sLang.equalsIgnoreCase("es") )
					{
						dimSize.width += 100;
					}
				}
			}
		}
		return dimSize;
	}
	
	// Panel Methods
	
	/**
	 * Get the new directory string.
	 *
	 * @return the new directory string.
	 */
	public String GetAbsNewDir()
	{
		// Returns null when no main panel exists.
		String sRet = null;
		if( GetMainPanel() != null )
		{
			sRet = GetMainPanel().GetAbsNewDir();
		}
		return sRet;
	}
	
	/**
	 * Set an initial path to the dialog.
	 *
	 * @param sAbsNewDir initial path.
	 */
	public void SetAbsNewDir( String sAbsNewDir )
	{
		// Does nothing when the main panel has not been created.
		if( GetMainPanel() != null )
		{
			GetMainPanel().SetAbsNewDir( sAbsNewDir );
		}
	}
}
