/*
 * Builds a document-modal about dialog on top of the preferences dialog base. The constructor
 * calls the base and then sets the icon, title and buttons. The overrides supply the about image,
 * the reseller logo from the running application, and a tree width and initial size. Width and
 * size grow by fixed pixel amounts chosen from the host platform and the application's language
 * code. If the application, its language code or the file-system helper is missing, width and size
 * keep their base values.
 */
package com.zenbelio.dialogs;

import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public abstract class CRhinoAboutDlg extends CRhinoPrefsDlg
{
	public CRhinoAboutDlg( Window wndOwner, String sTitle )
	{
		super( wndOwner, sTitle, Dialog.ModalityType.DOCUMENT_MODAL );
		// Runs after the base constructor, so it works on buttons the base built; fields declared
		// in subclasses of this abstract class are not yet initialised here.
		OnCreate();
	}

	private void OnCreate()
	{
		ImageIcon ico = CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ABOUT_PNG.GetFileName() );

		// A missing image leaves the window icon as the base set it.
		if( ico != null )
			setIconImage( ico.getImage() );
		setTitle( CString.LoadString( "IDS_ABOUT_DLG_TITLE" ) );

		// The OK button is hidden when present, and the cancel button is relabelled as the close
		// button.
		if( GetOKBtn() != null )
			GetOKBtn().setVisible( false );

		SetBtnTxt( GetCancelBtn(), CString.LoadString( "IDS_CLOSE", false ) );
	}

	@Override
	protected JButton GetDefaultBtn()
	{
		// Cancel is the default because OnCreate hides OK, so Enter triggers the visible close
		// button.
		return GetCancelBtn();
	}

	@Override
	protected ImageIcon FetchResellerLogo()
	{
		// The base logo is kept only when no application instance exists; otherwise the
		// application's logo replaces it, even if that logo is null.
		ImageIcon rIcon = super.FetchResellerLogo();

		if( CRhinoApp.GET_RHINO_APP() != null )
			rIcon = CRhinoApp.GET_RHINO_APP().GetResellerLogo();

		return rIcon;
	}

	@Override
	protected String GetTitleIconFileName()
	{
		return IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ABOUT_PNG.GetFileName();
	}

	@Override
	protected int GetTreeSizeWidth()
	{
		// Starts from the base width and adds a platform- and language-dependent amount;
		// comparisons ignore case, so "RU" matches "ru".
		int nWidth = super.GetTreeSizeWidth();

		// widen the tree depending on platform and UI language
		if( CRhinoApp.GET_RHINO_APP() != null )
		{
			String sLang = CRhinoApp.GET_RHINO_APP().GetLanguageCode();

			if( sLang != null )
			{
				CLocalFileSystem rLFS = CLocalFileSystem.GetLocalFileSystem();

				if( rLFS != null )
				{
					// Mac is checked before Unix-like, and every other platform takes the last
					// branch. For example, Russian on Mac adds 60, and Chinese adds 0 on every
					// platform. An unlisted language adds 20 on Mac or Unix-like and 5 elsewhere;
					// on Unix-like this includes Japanese.
					if( rLFS.IsMac() )
					{
						if( sLang.equalsIgnoreCase( Locale.ITALIAN.getLanguage() ) )
							nWidth+= 40;
						else if( sLang.equalsIgnoreCase( "es" ) )
							nWidth+= 40;
						else if( sLang.equalsIgnoreCase( "ru" ) )
							nWidth+= 60;
						else if( sLang.equalsIgnoreCase( Locale.CHINESE.getLanguage() ) )
							nWidth+= 0;
						else if( sLang.equalsIgnoreCase( Locale.JAPANESE.getLanguage() ) )
							nWidth+= 20;
						else
							nWidth+= 20;
					}
					else
					if( rLFS.IsNIX() )
					{
						if( sLang.equalsIgnoreCase( Locale.ITALIAN.getLanguage() ) )
							nWidth+= 60;
						else if( sLang.equalsIgnoreCase( "es" ) )
							nWidth+= 60;
						else if( sLang.equalsIgnoreCase( "ru" ) )
							nWidth+= 80;
						else if( sLang.equalsIgnoreCase( Locale.CHINESE.getLanguage() ) )
							nWidth+= 0;
						else
							nWidth+= 20;
					}
					else
					{
						if( sLang.equalsIgnoreCase( Locale.ITALIAN.getLanguage() ) )
							nWidth+= 20;
						else if( sLang.equalsIgnoreCase( "ru" ) )
							nWidth+= 20;
						else if( sLang.equalsIgnoreCase( Locale.CHINESE.getLanguage() ) )
							nWidth+= 0;
						else if( sLang.equalsIgnoreCase( Locale.JAPANESE.getLanguage() ) )
							nWidth+= 0;
						else
							nWidth+= 5;
					}
				}
			}
		}

		return nWidth;
	}

	@Override
	protected Dimension CreateInitialSize()
	{
		// Does not start from the base size: every result begins at 620 by 500, so Spanish on a
		// Unix-like system gives 860 by 560.
		Dimension dim = new Dimension( 620, 500 );

		// enlarge the dialog depending on platform and UI language
		if( CRhinoApp.GET_RHINO_APP() != null )
		{
			String sLang = CRhinoApp.GET_RHINO_APP().GetLanguageCode();

			if( sLang != null )
			{
				CLocalFileSystem rLFS = CLocalFileSystem.GetLocalFileSystem();

				if( rLFS != null )
				{
					if( rLFS.IsMac() )
					{
						if( sLang.equalsIgnoreCase( Locale.GERMAN.getLanguage() ) )
						{
							dim.width+= 80;
							dim.height+= 120;
						}
						else if( sLang.equalsIgnoreCase( Locale.ITALIAN.getLanguage() ) )
						{
							dim.width+= 100;
							dim.height+= 60;
						}
						else if( sLang.equalsIgnoreCase( "es" ) )
						{
							dim.width+= 200;
							dim.height+= 80;
						}
						else if( sLang.equalsIgnoreCase( "ru" ) )
						{
							dim.width+= 200;
							dim.height+= 80;
						}
						else if( sLang.equalsIgnoreCase( Locale.CHINESE.getLanguage() ) )
						{
							dim.width+= 20;
							dim.height+= 80;
						}
						else if( sLang.equalsIgnoreCase( Locale.JAPANESE.getLanguage() ) )
						{
							dim.width+= 80;
							dim.height+= 80;
						}
						else
						{
							dim.width+= 60;
							dim.height+= 60;
						}
					}
					else
					if( rLFS.IsNIX() )
					{
						if( sLang.equalsIgnoreCase( Locale.GERMAN.getLanguage() ) )
						{
							dim.width+= 100;
							dim.height+= 80;
						}
						else if( sLang.equalsIgnoreCase( Locale.ITALIAN.getLanguage() ) )
						{
							dim.width+= 160;
							dim.height+= 100;
						}
						else if( sLang.equalsIgnoreCase( "es" ) )
						{
							dim.width+= 240;
							dim.height+= 60;
						}
						else if( sLang.equalsIgnoreCase( "ru" ) )
						{
							dim.width+= 180;
							dim.height+= 80;
						}
						else if( sLang.equalsIgnoreCase( Locale.CHINESE.getLanguage() ) )
						{
							dim.width+= 20;
							dim.height+= 80;
						}
						else
						{
							dim.width+= 60;
							dim.height+= 40;
						}
					}
					else
					{
						// This branch has no fallback, so an unlisted language such as English
						// keeps 620 by 500 here.
						if( sLang.equalsIgnoreCase( Locale.GERMAN.getLanguage() ) )
						{
							dim.width+= 40;
						}
						else if( sLang.equalsIgnoreCase( Locale.ITALIAN.getLanguage() ) )
						{
							dim.width+= 20;
						}
						else if( sLang.equalsIgnoreCase( "es" ) )
						{
							dim.width+= 60;
						}
						else if( sLang.equalsIgnoreCase( "ru" ) )
						{
							dim.width+= 60;
							dim.height+= 40;
						}
						else if( sLang.equalsIgnoreCase( Locale.CHINESE.getLanguage() ) )
						{
							dim.width+= 0;
							dim.height+= 0;
						}
						else if( sLang.equalsIgnoreCase( Locale.JAPANESE.getLanguage() ) )
						{
							dim.width+= 0;
							dim.height+= 20;
						}
					}
				}
			}
		}

		// The caller receives a new Dimension on each call, so changing it does not affect later
		// calls.
		return dim;
	}
}
