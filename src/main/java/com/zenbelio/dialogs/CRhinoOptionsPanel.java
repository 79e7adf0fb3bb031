/*
 * Builds the general options page of the preferences tree. After base setup it fills the header
 * text with the application name and returns icon file names for the tree node and the header.
 */
package com.zenbelio.dialogs;

import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

public class CRhinoOptionsPanel extends CRhinoPrefsTreePanel
{
	public CRhinoOptionsPanel(String sLookupKey, String sTitle)
	{
		super(sLookupKey, sTitle);
		OnCreate();
	}
	
	public void OnCreate()
	{
		super.OnCreate();
		
		if(GetHeaderMsgCtrl()!=null)
		{
			 // The application singleton must exist here, because GET_RHINO_APP() is dereferenced
			 // without a null check.
			 GetHeaderMsgCtrl().setText(String.format(CString.LoadString("IDS_OPTIONS_DESC"), 
			 					    CRhinoApp.GET_RHINO_APP().GetAppName()));
		}
	}
	
	protected String GetTreeNodeIconFileName()
	{
		return(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_OPTIONS_16_PNG.GetFileName());
	}
	
	protected String GetHeaderIconFileName()
	{
		return(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_OPTIONS_48_PNG.GetFileName());
	}

}
