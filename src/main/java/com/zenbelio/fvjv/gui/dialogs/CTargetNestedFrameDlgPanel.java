/*
 * Fills the frame list through its own list model and preselects the docking manager's active
 * frame, with the label text and list model type supplied by overrides.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.strings.CString;

public class CTargetNestedFrameDlgPanel extends CAllFramesDlgPanel {

	@Override
	protected String GetLabelTxt() {
		return CString.LoadString("IDS_TARGET_FRAME_DLG_LIST_LABEL");
	}

	@Override
	public void UpdateActiveFrames() {
		// The model is reinitialized first, so the index lookup below searches the current set of
		// frames.
		if(GetListModel() != null) {
			GetListModel().InitFrames();
		}

		//select the active frame in the list
		if(GetListModel() != null && GetList() != null && GetDockingManager() != null) {
			DockableFrame rActiveFrame = GetDockingManager().getFrame(GetDockingManager().getActiveFrameKey());
			int nSelIdx = GetListModel().indexOf(rActiveFrame);
			// A negative index, or one outside the list's size, leaves the current selection
			// unchanged.
			if(nSelIdx >= 0 && nSelIdx < GetList().getModel().getSize()) {
				GetList().setSelectedIndex(nSelIdx);
			}
		}
	}

	@Override
	protected CTargetNestedFrameDlgListModel CreateListModel() {
		return new CTargetNestedFrameDlgListModel();
	}

	@Override
	protected CTargetNestedFrameDlgListModel GetListModel() {
		return (CTargetNestedFrameDlgListModel) super.GetListModel();
	}

	public void ShowLocal(boolean bShowLocal) {
		if(GetListModel() != null) {
			GetListModel().ShowLocal(bShowLocal);
		}
	}
}
