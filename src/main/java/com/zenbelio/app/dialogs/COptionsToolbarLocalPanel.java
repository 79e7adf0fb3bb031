/*
 * Sets up the local-toolbar form of the inherited toolbar preferences panel, giving it its own
 * key, title and icons. It also hands the panel the application's local toolbar layout attributes
 * to edit.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.app.attrs.CActionLayoutToolbarAttr;
import com.zenbelio.strings.CString;

public class COptionsToolbarLocalPanel extends COptionsToolbarPanel
{

	public COptionsToolbarLocalPanel()
	{
		super(GetKey(), CString.LoadString("IDS_OPTIONS_LOCAL_TOOLBAR_PANEL"));
		InitVars();
	}

	public static String GetKey()
	{
		// The key joins the general toolbar title and the local toolbar title with a comma.
		return CString.LoadString("IDS_OPTIONS_TOOLBAR_PANEL") + "," + CString.LoadString("IDS_OPTIONS_LOCAL_TOOLBAR_PANEL");
	}

	private void InitVars()
	{
		OnCreate();
	}

	protected String GetTreeNodeIconFileName()
	{
		return IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_TBAR_LOCAL_16_PNG.GetFileName();
	}

	protected String GetHeaderIconFileName()
	{
		return IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_TBAR_LOCAL_48_PNG.GetFileName();
	}

	@Override
	protected CActionLayoutToolbarAttr FetchToolbarAttr()
	{
		// Returns null when no application instance exists.
		CActionLayoutToolbarAttr rToolbarAttr = null;
		if (CApp.GET_APP() != null)
		{
			rToolbarAttr = CApp.GET_APP().GetAttr_ActionLayoutToolbarLocal();
		}
		return rToolbarAttr;
	}
}
