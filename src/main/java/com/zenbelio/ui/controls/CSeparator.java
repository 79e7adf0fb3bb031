/*
 * A horizontal separator line with an optional caption: with no text it shows one full-width line,
 * and once non-empty text is set it shows a short fixed-width line, the label, and a line
 * stretching over the remaining width. setText updates the label, UpdateLabel turns its visibility
 * on or off from the text, and RecalcLayout rebuilds the layout from that visibility. Subclasses
 * can supply their own label through CreateLabelCtrl, which OnCreate calls during construction.
 */
package com.zenbelio.ui.controls;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

public class CSeparator extends JPanel {

	/**
	 * Fixed width in pixels (30) of the left line, used only while the label is visible.
	 */
	private int m_nMax1;
	private JSeparator m_cSep1;
	private JLabel m_cLabel;
	private JSeparator m_cSep2;
	
	public CSeparator() {
		InitVars();
		// OnCreate runs after InitVars so that m_nMax1 is already set before the first layout is
		// built.
		OnCreate();
	}
	
	private void InitVars() {
		m_nMax1 = 30;
	}
	
	protected JLabel CreateLabelCtrl() {
		return new JLabel();
	}
	
	protected void OnCreate() {
		m_cSep1 = new JSeparator();
		m_cSep2 = new JSeparator();
		m_cLabel = CreateLabelCtrl();
		// Hide the label by default
		if (GetLabelCtrl() != null) {
			GetLabelCtrl().setVisible(false);
		}
		m_cSep1.setOrientation(JSeparator.HORIZONTAL);
		m_cSep2.setOrientation(JSeparator.HORIZONTAL);
		RecalcLayout();
	}
	
	/**
	 * Builds a new GroupLayout on every call and reads the label's current visibility, so it must
	 * run after any visibility change to take effect.
	 */
	protected void RecalcLayout() {
		boolean bIsVisible = false;
		if (GetLabelCtrl() != null) {
			bIsVisible = GetLabelCtrl().isVisible();		
		}
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		if (bIsVisible) {
			// Visible
			layout.setHorizontalGroup(layout.createSequentialGroup()
					.addComponent(m_cSep1, m_nMax1, m_nMax1, m_nMax1)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
					.addComponent(GetLabelCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)					
			        .addComponent(m_cSep2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
		    		);
			
			// Each component sits in its own sequential group between two gaps that can stretch,
			// which keeps it vertically centred in the panel.
			layout.setVerticalGroup(layout.createParallelGroup()
					.addGroup(layout.createSequentialGroup()
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			        .addComponent(m_cSep1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    		)
					.addGroup(layout.createSequentialGroup()
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			        .addComponent(GetLabelCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    		)
					.addGroup(layout.createSequentialGroup()
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			        .addComponent(m_cSep2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		    		);
		} else {
			// Invisible
			layout.setHorizontalGroup(layout.createSequentialGroup()
					.addComponent(m_cSep2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)				
		    		);
			
			layout.setVerticalGroup(layout.createParallelGroup()
					.addGroup(layout.createSequentialGroup()
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			        .addComponent(m_cSep2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		    		);
		}
	}
	
	protected JLabel GetLabelCtrl() {
		return m_cLabel;
	}
	
	public void setText(String sText) {
		if (GetLabelCtrl() != null) {
			GetLabelCtrl().setText(sText);
		}
		UpdateLabel();
	}
	
	private void UpdateLabel() {
		// Show the label in the middle if we have text.  Hide the label when we
		// have no text.
		boolean bSetVisible = false;
		if (GetLabelCtrl() != null) {
			String sText = GetLabelCtrl().getText();
			// Null and "" both count as no text, so setText(null) or setText("") hides the
			// caption.
			if (sText != null && !sText.isEmpty()) {
				bSetVisible = true;
			}
			GetLabelCtrl().setVisible(bSetVisible);
			RecalcLayout();
		}
	}
	
	@Override
	public void updateUI() {
		super.updateUI();
		// JPanel's constructor calls updateUI before these fields are assigned, so the null checks
		// keep that first call from failing.
		if (m_cSep1 != null) {
			m_cSep1.updateUI();
		}
		if (m_cSep2 != null) {
			m_cSep2.updateUI();
		}
		if (GetLabelCtrl() != null) {
			GetLabelCtrl().updateUI();
		}
	}
	
}
