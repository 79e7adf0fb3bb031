/*
 * Specializes the all-frames dialog with its own panel type and a localized title, and passes a
 * show-local flag through to that panel.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.strings.CString;

import javax.swing.JFrame;

public class CTargetNestedFrameDlg extends CAllFramesDlg {

	public CTargetNestedFrameDlg(JFrame rFrame, boolean bIsModal) {
		super(rFrame, bIsModal);

		_CTargetNestedFrameDlg();
	}

	private void _CTargetNestedFrameDlg() {
		//nothing special yet
	}

	@Override
	protected CTargetNestedFrameDlgPanel CreatePanel() {
		return new CTargetNestedFrameDlgPanel();
	}

	@Override
	protected String GetDlgTitle() {
		return CString.LoadString("IDS_TARGET_FRAME_DLG_TITLE");
	}

	/**
	 * The cast assumes the base panel is the one built by CreatePanel above.
	 */
	@Override
	protected CTargetNestedFrameDlgPanel GetPanel() {
		return (CTargetNestedFrameDlgPanel) super.GetPanel();
	}

	public void ShowLocal(boolean bShowLocal) {
		if(GetPanel() != null) {
			GetPanel().ShowLocal(bShowLocal);
		}
	}
}
