/*
 * Header-only preferences panel for the toolbar group. After the base creation step it fills the
 * header message with a localized intro formatted with the application name. It then lays out the
 * header icon and message side by side above a full-width separator.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.IAppConsts;
import com.zenbelio.dialogs.CRhinoPrefsTreePanel;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;

import javax.swing.GroupLayout;

public class COptionsToolbarsPanel extends CRhinoPrefsTreePanel {

	public COptionsToolbarsPanel() {
		super(CString.LoadString("IDS_OPTIONS_TOOLBAR_PANEL"), CString.LoadString("IDS_OPTIONS_TOOLBAR_PANEL"));
		InitVars();
	}

	private void InitVars() {
		OnCreate();
	}

	protected String GetTreeNodeIconFileName() {
		return IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_TOOLBARS_16_PNG.GetFileName();
	}

	protected String GetHeaderIconFileName() {
		return IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_TOOLBARS_48_PNG.GetFileName();
	}

	@Override
	public void OnCreate() {
		super.OnCreate();

		// The intro is set only when both the message control and the application object exist;
		// otherwise the message is left unchanged.
		if ((GetHeaderMsgCtrl() != null) && (CRhinoApp.GET_RHINO_APP() != null)) {
			GetHeaderMsgCtrl().setText(String.format(CString.LoadString("IDS_OPTIONS_TOOLBAR_PANEL_INTRO"), CRhinoApp.GET_RHINO_APP().GetAppName()));
		}
		

		// Now lay it out ...
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateGaps(true);

		// The message and separator may stretch to Short.MAX_VALUE across the width, while the
		// icon stays at its preferred size with a fixed 8-pixel gap after it.
		layout.setHorizontalGroup(layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
				.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(8)
				.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
				.addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
						);
		
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup()
				.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(10)
				.addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(5)
		);
	}


	protected String GetHelpDoc() {
		return "Help-Dlg-Prefs-Toolbars.htm";
	}


	protected String GetHelpNode() {
		return "none";
	}
}
