/*
 * Renders file entries with their small icon passed through one reused filter icon, their display
 * name and, when unselected, their own colour; other values keep default rendering.
 */
package com.zenbelio.fvjv.gui.crumbbar;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.images.CFilterIcon;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

public class CFileCrumbListRenderer extends DefaultListCellRenderer {

	/**
	 * One wrapper shared by every cell, re-pointed at each file's icon on each render.
	 */
	private CFilterIcon m_Icon;

	public CFileCrumbListRenderer() {
		m_Icon = new CFilterIcon();
	}
	
	@Override
	public Component getListCellRendererComponent(
			final JList rList, 
			Object rValue,
			int nIndex, 
			boolean bIsSelected, 
			boolean bCellHasFocus
	) {
		super.getListCellRendererComponent(rList, rValue, nIndex, bIsSelected, bCellHasFocus);
		if (rValue instanceof CFile) {
			CFile fFile = (CFile) rValue;
			
			setIcon(fFile.GetIcon16());
			DullTheIcon(fFile.IsDisplayIconDull());
			setText(fFile.GetDisplayName());

			// Selected rows keep the selection foreground set by the superclass call.
			if (!bIsSelected) {
				Color clrFore = fFile.GetDisplayColor(getForeground());
				setForeground(clrFore);
			}
		}
		return this;
	}

	@Override
	public void setIcon(Icon icon) {
		// m_Icon is still null while the superclass constructor runs, so any icon set then is
		// dropped.
		if (m_Icon != null && icon != null) {
			m_Icon.SetOriginal(icon);
			super.setIcon(m_Icon);
		}
		else {
			super.setIcon(null);
		}
	}

	protected void DullTheIcon(boolean bDullIt) {
		// Dulled icons get a mix of 0.5, others 0.
		float fMixVal = 0.0f;
		if (bDullIt) {
			fMixVal = 0.5f;
		}
		m_Icon.SetMix(fMixVal, this);
	}
}
