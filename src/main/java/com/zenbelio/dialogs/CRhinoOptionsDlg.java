/*
 * Builds a document-modal preferences dialog with two tree pages, general options and log options,
 * and sizes it for the running platform and UI language. The constructor passes the owner, title
 * and modality to the base class, then runs OnCreate to set the icon and title. The protected
 * methods supply the pages, the banner text, the tree width and the starting size. Both size
 * methods read the language code from the application singleton and the platform from the local
 * file system, and keep their base values when either of those, or the language code, is null.
 */
package com.zenbelio.dialogs;

import com.zenbelio.attrs.CFilePathAttr;
import com.zenbelio.attrs.CLongAttr;
import com.zenbelio.attrs.CStringAttr;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Locale;

import javax.swing.ImageIcon;

public class CRhinoOptionsDlg extends CRhinoPrefsDlg
{
	public CRhinoOptionsDlg(Window wndOwner, String sTitle)
	{
		super(wndOwner, sTitle, Dialog.ModalityType.DOCUMENT_MODAL);
		
		// OnCreate runs after the base constructor returns, so the sTitle given here is replaced
		// by the loaded IDS_OPTIONS_DLG_TITLE string.
		OnCreate();
	}
	
	private void OnCreate()
	{
		ImageIcon ico = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PREFERENCES_PNG.
										   GetFileName());
		// A missing image leaves the default window icon in place instead of failing.
		if(ico!=null)
			setIconImage(ico.getImage());
		
		setTitle(CString.LoadString("IDS_OPTIONS_DLG_TITLE"));
		SetRhinoLogo(null);
		SetResellerLogo(null);
	}
	
	protected void InitTreePanels()
	{
		// The same loaded string serves as both lookup key and displayed title.
		CRhinoPrefsTreePanel rPanel = new CRhinoOptionsPanel
											(CString.LoadString("IDS_OPTIONS_NODE"), 
											 CString.LoadString("IDS_OPTIONS_NODE"));
		AddTreePanel(rPanel);
		
		// Each log attribute gets identical values for both constructor arguments, so the log page
		// starts from fixed values: an empty description, format 1, the given file path, 10 items
		// before a flush and 5 kept between flushes.
		CStringAttr rsDesc = new CStringAttr("", "");
		CLongAttr rnFormat = new CLongAttr((long)0x0001, 
										   (long)0x0001);
		CFilePathAttr rsAbsPath = new CFilePathAttr
									("C:\\Temp2\\Log.html", 
									 "C:\\Temp2\\Log.html");
		CLongAttr rnItemsBeforeFlush = new CLongAttr((long)10, (long)10);
		CLongAttr rnItemsKeptBetweenFlushes = new CLongAttr((long)5, (long)5);
		
		rPanel = new CLogOptionsTreePanel(CString.LoadString("IDS_LOG_OPTS_TITLE"), 
										  CString.LoadString("IDS_LOG_OPTS_TITLE"), 
										  rsDesc, 
										  rnFormat, 
										  rsAbsPath, 
										  rnItemsBeforeFlush, 
										  rnItemsKeptBetweenFlushes);
		AddTreePanel(rPanel);
	}
	
	protected String GetBannerText()
	{
		// Used when the application singleton is null. Note that String.format with "%s" turns a
		// null application name into the text "null".
		String sRet = "ZenbeLio";
		if(CRhinoApp.GET_RHINO_APP()!=null)
			sRet = String.format("%s", CRhinoApp.GET_RHINO_APP().GetAppName());
		
		return sRet;
	}
	
	/**
	 * Widens the tree depending on the platform and the UI language.
	 */
	protected int GetTreeSizeWidth()
	{
		// Language codes are matched without regard to case. Locale constants give "de", "it",
		// "zh" and "ja"; Spanish and Russian are written out as literals. On Mac and NIX an
		// unlisted language adds nothing, and Russian is not listed for Mac. On other platforms an
		// unlisted language adds 5. For example, Italian on Mac with a base width of 200 returns
		// 320.
		int nWidth = super.GetTreeSizeWidth();
		if(CRhinoApp.GET_RHINO_APP()!=null)
		{
			String sLang = CRhinoApp.GET_RHINO_APP().GetLanguageCode();
			if(sLang!=null)
			{
				CLocalFileSystem rLFS = CLocalFileSystem.GetLocalFileSystem();
				if(rLFS!=null)
				{
					if(rLFS.IsMac())
					{
						if(sLang.equalsIgnoreCase(Locale.GERMAN.getLanguage()))
							nWidth += 20;
						else
						if(sLang.equalsIgnoreCase(Locale.ITALIAN.getLanguage()))
							nWidth += 120;
						else
						if(sLang.equalsIgnoreCase("es"))
							nWidth += 150;
						else
						if(sLang.equalsIgnoreCase(Locale.CHINESE.getLanguage()))
							nWidth += 0;
						else
						if(sLang.equalsIgnoreCase(Locale.JAPANESE.getLanguage()))
							nWidth += 20;
					}
					else
					if(rLFS.IsNIX())
					{
						if(sLang.equalsIgnoreCase(Locale.GERMAN.getLanguage()))
							nWidth += 80;
						else
						if(sLang.equalsIgnoreCase(Locale.ITALIAN.getLanguage()))
							nWidth += 130;
						else
						if(sLang.equalsIgnoreCase("es"))
							nWidth += 180;
						else
						if(sLang.equalsIgnoreCase("ru"))
							nWidth += 60;
						else
						if(sLang.equalsIgnoreCase(Locale.CHINESE.getLanguage()))
							nWidth += 0;
						else
						if(sLang.equalsIgnoreCase(Locale.JAPANESE.getLanguage()))
							nWidth += 20;
					}
					else
					{
						if(sLang.equalsIgnoreCase(Locale.GERMAN.getLanguage()))
							nWidth += 10;
						else
						if(sLang.equalsIgnoreCase(Locale.ITALIAN.getLanguage()))
							nWidth += 80;
						else
						if(sLang.equalsIgnoreCase("es"))
							nWidth += 100;
						else
						if(sLang.equalsIgnoreCase("ru"))
							nWidth += 5;
						else
						if(sLang.equalsIgnoreCase(Locale.CHINESE.getLanguage()))
							nWidth += 0;
						else
						if(sLang.equalsIgnoreCase(Locale.JAPANESE.getLanguage()))
							nWidth += 0;
						else
							nWidth += 5;
					}
				}
			}
		}
		
		return(nWidth);
	}
	
	/**
	 * Enlarges the initial dialog size depending on the platform and the UI language.
	 */
	protected Dimension CreateInitialSize()
	{
		// Starts at 680 by 600 and adds one width and height pair for the first matching language.
		// If nothing matches, Mac adds 160 by 120 and NIX adds 160 by 80. NIX has no Japanese
		// case, so Japanese takes that default. For example, German on Mac gives 970 by 720.
		Dimension dim = new Dimension(640+40, 560+40);
		if(CRhinoApp.GET_RHINO_APP()!=null)
		{
			String sLang = CRhinoApp.GET_RHINO_APP().GetLanguageCode();
			if(sLang!=null)
			{
				CLocalFileSystem rLFS = CLocalFileSystem.GetLocalFileSystem();
				if(rLFS!=null)
				{
					if(rLFS.IsMac())
					{
						if(sLang.equalsIgnoreCase(Locale.GERMAN.getLanguage()))
						{
							dim.width += 290;
							dim.height += 120;
						}
						else
						if(sLang.equalsIgnoreCase(Locale.ITALIAN.getLanguage()))
						{
							dim.width += 280;
							dim.height += 120;
						}
						else
						if(sLang.equalsIgnoreCase(Locale.FRENCH.getLanguage()))
						{
							dim.width += 260;
							dim.height += 100;
						}
						else
						if(sLang.equalsIgnoreCase("es"))
						{
							dim.width += 270;
							dim.height += 120;
						}
						else
						if(sLang.equalsIgnoreCase("ru"))
						{
							dim.width += 280;
							dim.height += 120;
						}
						else
						if(sLang.equalsIgnoreCase(Locale.CHINESE.getLanguage()))
						{
							dim.width += 20;
							dim.height += 90;
						}
						else
						if(sLang.equalsIgnoreCase(Locale.JAPANESE.getLanguage()))
						{
							dim.width += 180;
							dim.height += 130;
						}
						else
						{
							dim.width += 160;
							dim.height += 120;
						}
					}
					else
					if(rLFS.IsNIX())
					{
						if(sLang.equalsIgnoreCase(Locale.GERMAN.getLanguage()))
						{
							dim.width += 330;
							dim.height += 90;
						}
						else
						if(sLang.equalsIgnoreCase(Locale.ITALIAN.getLanguage()))
						{
							dim.width += 330;
							dim.height += 90;
						}
						else
						if(sLang.equalsIgnoreCase(Locale.FRENCH.getLanguage()))
						{
							dim.width += 320;
							dim.height += 80;
						}
						else
						if(sLang.equalsIgnoreCase("es"))
						{
							dim.width += 330;
							dim.height += 100;
						}
						else
						if(sLang.equalsIgnoreCase("ru"))
						{
							dim.width += 340;
							dim.height += 100;
						}
						else
						if(sLang.equalsIgnoreCase(Locale.CHINESE.getLanguage()))
						{
							dim.width += 20;
							dim.height += 90;
						}
						else
						{
							dim.width += 160;
							dim.height += 80;
						}
					}
					else
					{
						if(sLang.equalsIgnoreCase(Locale.GERMAN.getLanguage()))
						{
							dim.width += 80;
							dim.height += 20;
						}
						else
						if(sLang.equalsIgnoreCase(Locale.ITALIAN.getLanguage()))
						{
							dim.width += 80;
							dim.height += 20;
						}
						else
						if(sLang.equalsIgnoreCase(Locale.FRENCH.getLanguage()))
						{
							dim.width += 80;
						}
						else
						if(sLang.equalsIgnoreCase("es"))
						{
							dim.width += 180;
							dim.height += 20;
						}
						else
						if(sLang.equalsIgnoreCase("ru"))
						{
							dim.width += 140;
							dim.height += 20;
						}
						else
						if(sLang.equalsIgnoreCase(Locale.CHINESE.getLanguage()))
						{
							dim.width += 0;
							dim.height += 0;
						}
						else
						{
							dim.width += 20;
							dim.height += 40;
						}
					}
				}
			}
		}
		
		return(dim);
	}
}
