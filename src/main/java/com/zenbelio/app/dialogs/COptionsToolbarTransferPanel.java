/*
 * Preferences panel for the transfer toolbar layout. It passes its key and title to the shared
 * toolbar panel base, supplies its two icons, and hands that base the application's
 * transfer-toolbar attribute, or null when no application exists.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.app.attrs.CActionLayoutToolbarAttr;
import com.zenbelio.strings.CString;

public class COptionsToolbarTransferPanel extends COptionsToolbarPanel {

	public COptionsToolbarTransferPanel() {
		super(GetKey(), CString.LoadString("IDS_OPTIONS_TRANSFER_TOOLBAR_PANEL"));
		InitVars();
	}
	
	/**
	 * Joins the loaded toolbar-panel title and this panel's title with a comma.
	 */
	public static String GetKey() {
		return (CString.LoadString("IDS_OPTIONS_TOOLBAR_PANEL") + "," + CString.LoadString("IDS_OPTIONS_TRANSFER_TOOLBAR_PANEL"));
	}

	private void InitVars() {		
		OnCreate();
	}
	
	protected String GetTreeNodeIconFileName() {
		return IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_TBAR_TRANSFER_16_PNG.GetFileName();
	}

	protected String GetHeaderIconFileName()  {
		return IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_TBAR_TRANSFER_48_PNG.GetFileName();
	}

	@Override
	protected CActionLayoutToolbarAttr FetchToolbarAttr() {
		CActionLayoutToolbarAttr rToolbarAttr = null;
		
		if (CApp.GET_APP() != null) {
			rToolbarAttr = CApp.GET_APP().GetAttr_ActionLayoutToolbarTransfer();
		}
		
		return rToolbarAttr;
	}

}
