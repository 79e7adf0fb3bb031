/*
 * Shows a document-modal options dialog holding one tree panel that edits a log's description,
 * format, file path, items before flush and items kept between flushes. The constructor passes the
 * title to the base dialog, then the helper builds the panel and adds it.
 */
package com.zenbelio.dialogs;

import com.zenbelio.attrs.CAttrsOptionsDlg;
import com.zenbelio.attrs.CFilePathAttr;
import com.zenbelio.attrs.CLongAttr;
import com.zenbelio.attrs.CStringAttr;
import com.zenbelio.strings.CString;

import java.awt.Dialog;
import java.awt.Window;

@SuppressWarnings("serial")
public class CLogOptionsDlg extends CAttrsOptionsDlg {

	public CLogOptionsDlg(Window wndOwner, CStringAttr rsDesc, CLongAttr rnFormat, CFilePathAttr rsAbsPath, CLongAttr rnItemsBeforeFlush, CLongAttr rnItemsKeptBetweenFlushes) {
		super(wndOwner, CString.LoadString("IDS_LOG_OPTS_WND_TITLE"), Dialog.ModalityType.DOCUMENT_MODAL);
		_CLogOptionsDlg(rsDesc, rnFormat, rsAbsPath, rnItemsBeforeFlush, rnItemsKeptBetweenFlushes);
	}
	
	/**
	 * The same string serves as both arguments of the panel.
	 */
	private void _CLogOptionsDlg(CStringAttr rsDesc, CLongAttr rnFormat, CFilePathAttr rsAbsPath, CLongAttr rnItemsBeforeFlush, CLongAttr rnItemsKeptBetweenFlushes) {
		CRhinoPrefsTreePanel rPanel = new CLogOptionsTreePanel(CString.LoadString("IDS_LOG_OPTS_TITLE"), CString.LoadString("IDS_LOG_OPTS_TITLE"), rsDesc, rnFormat, rsAbsPath, rnItemsBeforeFlush, rnItemsKeptBetweenFlushes);
		// The panel's constructor creates its controls, so they exist before it is added.
		this.AddTreePanel(rPanel);
    }

}
