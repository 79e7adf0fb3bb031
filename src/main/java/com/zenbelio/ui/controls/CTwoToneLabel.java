/*
 * A label whose text is drawn twice, one pixel apart, in a darker and a lighter shade taken from
 * the background, which gives an embossed look. OnCreate works out both colours once from the
 * background present during construction, and paintComponent uses them with a fixed bold italic
 * 18-point font.
 */
package com.zenbelio.ui.controls;

import com.zenbelio.attrs.CColorAttr;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

@SuppressWarnings("serial")
public class CTwoToneLabel extends JLabel {

	private Color m_clrUpper;
	private Color m_clrLower;
	
	public CTwoToneLabel() {
		InitVars();
		OnCreate();
	}
	
	private void InitVars() {
		m_clrUpper = Color.DARK_GRAY;
		m_clrLower = Color.LIGHT_GRAY;
	}
	
	protected void OnCreate() {
		setAlignmentY(Component.CENTER_ALIGNMENT);
		// Later background changes do not update these colours, because this runs only once from
		// the constructor.
		Color clrBack = getBackground();
		// With a dark background such as (40,40,40), the upper colour becomes (88,96,96) and the
		// lower one -8,-16,-16, which clamps to (0,0,0).
		int nRedUpper = clrBack.getRed() + 48;
		int nGreenUpper = clrBack.getGreen() + 56;
		int nBlueUpper = clrBack.getBlue() + 56;
		int nRedLower = clrBack.getRed() - 48;
		int nGreenLower = clrBack.getGreen() - 56;
		int nBlueLower = clrBack.getBlue() - 56;
		// The background color is dark, then the top color should try to be lighter
		if (!CColorAttr.IsADarkColor(clrBack)) {
			// We have a light background, then the top color should try to be darker
			nRedUpper = clrBack.getRed() - 48;
			nGreenUpper = clrBack.getGreen() - 56;
			nBlueUpper = clrBack.getBlue() - 56;
			nRedLower = clrBack.getRed() + 48;
			nGreenLower = clrBack.getGreen() + 56;
			nBlueLower = clrBack.getBlue() + 56;
		}
		nRedUpper = MakeValid(nRedUpper);
		nGreenUpper = MakeValid(nGreenUpper);
		nBlueUpper = MakeValid(nBlueUpper);
		nRedLower = MakeValid(nRedLower);
		nGreenLower = MakeValid(nGreenLower);
		nBlueLower = MakeValid(nBlueLower);
		m_clrUpper = new Color(nRedUpper, nGreenUpper, nBlueUpper);
		m_clrLower = new Color(nRedLower, nGreenLower, nBlueLower);
	}
	
	/**
	 * Values inside 0..255 are kept; below 0 they become 0 and above 255 they become 255.
	 */
	private int MakeValid(int nClr) {
		if (nClr < 0 || nClr > 255) {
			// 128 is the midpoint (255 - 0) / 2 + 0 
			if (nClr < 128) {
				nClr = 0;
			} else {
				nClr = 255;
			}
		}
		return nClr;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		// Draw the text twice, offset by one pixel, in the lower and upper colors
		if (g != null && g instanceof Graphics2D) {
			Graphics2D g2 = (Graphics2D)g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			Font font = new Font("Arial Bold", Font.ITALIC, 18);
			g2.setFont(font);
			String sText = getText();
			FontMetrics metrics = g2.getFontMetrics(font);
			int nBaseLineX = 3;
			// The baseline sits the font's maximum descent above the bottom edge, so the text
			// hangs from the bottom of the component.
			int nBaseLineY = (getHeight() - metrics.getMaxDescent());
			g2.setPaint(m_clrLower);
			g2.drawString(sText, nBaseLineX, nBaseLineY);
			// The upper copy is drawn last, one pixel up and left, so the lower colour shows only
			// along its bottom-right edges.
			nBaseLineX--;
			nBaseLineY--;
			g2.setPaint(m_clrUpper);
			g2.drawString(sText, nBaseLineX, nBaseLineY);
		}
	}
	
	public int GetNormalHeight() {
		// A fixed height that does not depend on the text or the font.
		return 22;
	}
}
