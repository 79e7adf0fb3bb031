package com.zenbelio.ui.controls;

import javax.swing.JLabel;

/**
 * Separator whose caption is a CLinkLabel and is always shown, whether or not it has text.
 */
public class CSeparatorLink extends CSeparator  {

	private String m_sInitialURL;
	private String m_sInitialText;
	
	/**
	 * The fields must be set before OnCreate runs again, since the first pass, made by the
	 * superclass constructor, saw them null.
	 */
	public CSeparatorLink(String sURL, String sText) {
		_CSeparatorLink(sURL, sText);
		OnCreate();
	}
	
	private void _CSeparatorLink(String sURL, String sText) {
		m_sInitialURL = sURL;
		m_sInitialText = sText;
	}
	
	@Override
	protected JLabel CreateLabelCtrl() {
		return new CLinkLabel(m_sInitialURL, m_sInitialText);
	}
	
	@Override
	protected void OnCreate() {
		super.OnCreate();
		// Shown here because the base OnCreate hides the label, and setText is never called to
		// reveal it; the layout is rebuilt so that it takes the now visible label in.
		if (GetLabelCtrl() != null) {
			GetLabelCtrl().setVisible(true);
			RecalcLayout();
		}
	}

}
