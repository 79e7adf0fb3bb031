/*
 * Subclasses the base media playback panel and adds no behaviour of its own.
 */
package com.zenbelio.fvjv.gui.components.files.preview;

import com.zenbelio.base.gui.components.files.preview.CRhinoMediaPanel;

/**
 * File preview media playback.
 */
public class CMediaPanel extends CRhinoMediaPanel {

	/**
	 * Constructor
	 */
	public CMediaPanel(boolean bAutoStart, boolean bUseCustomControls) {
		// Both flags go unchanged to the base constructor.
		super(bAutoStart, bUseCustomControls);
	}
	

}
