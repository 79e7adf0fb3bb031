/*
 * Default tray look, with a fixed image file and a tooltip string resource. Both come from
 * overridable methods called in the constructor, so an override must not rely on its own
 * subclass's fields.
 */
package com.zenbelio.ui;

import com.zenbelio.strings.CString;

public class CRhinoTrayStateItemDefault extends CRhinoTrayStateItem 
{
	public CRhinoTrayStateItemDefault()
	{
		SetImage( CRhinoApp.GetImage(this.GetTrayIconFileName(), true) );
		SetToolTip(this.GetTrayIconTooltip());
	}
	
	protected String GetTrayIconFileName()
	{
		return "RhinoTrayIcon_16x16.png";
	}
	
	protected String GetTrayIconTooltip()
	{
		return CString.LoadString("IDS_TRAY_TIP_DEFAULT");
	}	
}
