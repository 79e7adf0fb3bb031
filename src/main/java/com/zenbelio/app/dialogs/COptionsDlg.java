package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.dialogs.CRhinoOptionsDlg;
import com.zenbelio.dialogs.CRhinoPrefsTreePanel;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dimension;
import java.awt.Window;
import java.util.Locale;

public class COptionsDlg extends CRhinoOptionsDlg {

	//////////////////
	// Constructors //
	//////////////////

	public COptionsDlg(Window wndOwner, String sTitle)
	{
		// Call base class
		super(wndOwner, sTitle);

		// Create dlg
		OnCreate();
	}   //COptionsDlg

	/////////////////////
	// Base methods    //
	/////////////////////

	private void OnCreate()
	{
		// Set title string
		setTitle(CString.LoadString("IDS_OPTIONS_DLG_TITLE"));

		// No logo
		SetRhinoLogo(null);
	}   //OnCreate

	/**
	 * Panels are added in tree order. The toolbar panel is kept so its node can be expanded once
	 * all toolbar subpanels are added; speed panels appear only with CApp.FUTURE_FEATURES.
	 */
	protected void InitTreePanels()
	{
		// Create the panels to be added to tree element
		CRhinoPrefsTreePanel rPanel;
		rPanel = new COptionsGeneralPanel();
		AddTreePanel(rPanel);
		rPanel = new COptionsConfirmationPanel();
		AddTreePanel(rPanel);
		rPanel = new COptionsTransferPanel();
		AddTreePanel(rPanel);
		rPanel = new COptionsSoundsPanel();
		AddTreePanel(rPanel);
		if (CApp.FUTURE_FEATURES) {
			rPanel = new COptionsSpeedPanel();
			AddTreePanel(rPanel);
		}
		COptionsToolbarsPanel rToolbarsPanel = new COptionsToolbarsPanel();
		rPanel = rToolbarsPanel;
		AddTreePanel(rPanel);
		rPanel = new COptionsToolbarMainPanel();
		AddTreePanel(rPanel);
		rPanel = new COptionsToolbarLocalPanel();
		AddTreePanel(rPanel);
		rPanel = new COptionsToolbarRemotePanel();
		AddTreePanel(rPanel);
		rPanel = new COptionsToolbarTransferPanel();
		AddTreePanel(rPanel);
		if (CApp.FUTURE_FEATURES) {
			rPanel = new COptionsToolbarSpeedPanel();
			AddTreePanel(rPanel);
		}

		// Expand toolbar tree node
		if (GetTreeCtrl() != null) {
			// Expand node
			String sKey = GetKey(rToolbarsPanel);
			GetTreeCtrl().ExpandNode(sKey);
		}
	}   //InitTreePanels
	
	protected String GetTitleIconFileName()
	{
		// Preferences icon
		return (IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PREFERENCES_PNG.GetFileName());
	}   //GetTitleIconFileName

	/**
	 * Starts at 650x620 and adds space per platform and language, since translated labels need
	 * more room. Example: German on macOS gives 940x740; on Windows it gives 730x640. With no app,
	 * language or filesystem the base size is returned unchanged.
	 */
	protected Dimension CreateInitialSize()
	{
		// Determine the size to use as tmp-size
		Dimension dim = new Dimension(650, 620);

		// Extend based on language
		if (CRhinoApp.GET_RHINO_APP() != null) {
			// Get language code
			String sLang = CRhinoApp.GET_RHINO_APP().GetLanguageCode();
			if (sLang != null) {
				// Check local filesystem
				CLocalFileSystem rLFS = CLocalFileSystem.GetLocalFileSystem();
				if (rLFS != null) {
					// Check OS type
					if (rLFS.IsMac()) {
						// OS is mac
						if (sLang.equalsIgnoreCase(Locale.GERMAN.getLanguage())) {
							// German is taking more space
							dim.width+=290;
							dim.height+=120;
						} else if (sLang.equalsIgnoreCase(Locale.ITALIAN.getLanguage())) {
							// Italian is taking more space
							dim.width+=280;
							dim.height+=120;
						} else if (sLang.equalsIgnoreCase(Locale.FRENCH.getLanguage())) {
							// French is taking more space
							dim.width+=260;
							dim.height+=100;
						} else if (sLang.equalsIgnoreCase("es")) {
							// Spanish is taking more space
							dim.width+=270;
							dim.height+=120;
						} else if (sLang.equalsIgnoreCase("ru")) {
							// Russian is taking more space
							dim.width+=280;
							dim.height+=120;
						} else if (sLang.equalsIgnoreCase(Locale.CHINESE.getLanguage())) {
							// Chinese is taking more space
							dim.width+=20;
							dim.height+=90;
						} else if (sLang.equalsIgnoreCase(Locale.JAPANESE.getLanguage())) {
							// Japanese is taking more space
							dim.width+=180;
							dim.height+=130;
						} else {
							// Other language
							dim.width+=160;
							dim.height+=120;
						}
					} else if (rLFS.IsNIX()) {
						// OS is Unix-like
						if (sLang.equalsIgnoreCase(Locale.GERMAN.getLanguage())) {
							// German is taking more space
							dim.width+=330;
							dim.height+=90;
						} else if (sLang.equalsIgnoreCase(Locale.ITALIAN.getLanguage())) {
							// Italian is taking more space
							dim.width+=330;
							dim.height+=90;
						} else if (sLang.equalsIgnoreCase(Locale.FRENCH.getLanguage())) {
							// French is taking more space
							dim.width+=320;
							dim.height+=80;
						} else if (sLang.equalsIgnoreCase("es")) {
							// Spanish is taking more space
							dim.width+=330;
							dim.height+=100;
						} else if (sLang.equalsIgnoreCase("ru")) {
							// Russian is taking more space
							dim.width+=340;
							dim.height+=100;
						} else if (sLang.equalsIgnoreCase(Locale.CHINESE.getLanguage())) {
							// Chinese is taking more space
							dim.width+=20;
							dim.height+=90;
						} else {
							// Other language
							dim.width+=160;
							dim.height+=80;
						}
					} else {
						// OS is some kind of Windows
						if (sLang.equalsIgnoreCase(Locale.GERMAN.getLanguage())) {
							// German is taking more space
							dim.width+=80;
							dim.height+=20;
						} else if (sLang.equalsIgnoreCase(Locale.ITALIAN.getLanguage())) {
							// Italian is taking more space
							dim.width+=130;
							dim.height+=20;
						} else if (sLang.equalsIgnoreCase(Locale.FRENCH.getLanguage())) {
							// French is taking more space
							dim.width+=80;
						} else if (sLang.equalsIgnoreCase("es")) {
							// Spanish is taking more space
							dim.width+=120;
							dim.height+=20;
						} else if (sLang.equalsIgnoreCase("ru")) {
							// Russian is taking more space
							dim.width+=140;
							dim.height+=20;
						} else if (sLang.equalsIgnoreCase(Locale.CHINESE.getLanguage())) {
							// Chinese is not taking more space
							dim.width+=0;
							dim.height+=0;
						} else {
							// Other language
							dim.width+=20;
							dim.height+=40;
						}
					}
				}
			}
		}

		// Return initial size
		return dim;
	}   //CreateInitialSize

	////////////////////////
	// Event-driven methods //
	//////////////////////////

	public void OnMessage(CAttrMsg rMsg) {
		// Call base class
		super.OnMessage(rMsg);

		// Filter messages
		if (rMsg != null) {
			// Forward message
			switch (rMsg.GetMsgID()) {
				// Message 25000 only prints a trace line; every other message is left to the base
				// class.
				case 25000:
					System.out.println("Tracker at: CAboutDlg");
					break;

				default:
					break;
			}
		}
	}   //OnMessage

}   //COptionsDlg
