package com.zenbelio.ui.controls;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Border of nThickness pixels on each side, drawn dotted in the foreground color, with
 * the background color (when there is one) between the dots. A null foreground takes the
 * component's own.
 */
@SuppressWarnings("serial")
public class CRhinoBorderDotDash extends AbstractBorder
{
	public static final int DOT = 0;

	protected int m_nStyle;
	protected int m_nThickness;
	protected Color m_clrFG;
	protected Color m_clrBG;

	public CRhinoBorderDotDash(int nStyle, int nThickness, Color clrFG, Color clrBG)
	{
		m_nStyle = nStyle;
		m_nThickness = nThickness;
		m_clrFG = clrFG;
		m_clrBG = clrBG;
	}

	@Override
	public Insets getBorderInsets(Component rComp)
	{
		return new Insets(m_nThickness, m_nThickness, m_nThickness, m_nThickness);
	}

	@Override
	public Insets getBorderInsets(Component rComp, Insets rInsets)
	{
		rInsets.top = rInsets.left = rInsets.bottom = rInsets.right = m_nThickness;
		return rInsets;
	}

	@Override
	public void paintBorder(Component rComp, Graphics graphics, int nX, int nY, int nWidth, int nHeight)
	{
		// Drawing on a copy keeps the stroke and color set here out of the caller's Graphics, and
		// dispose releases the copy.
		Graphics2D g2d = (Graphics2D) graphics.create();
		// The line runs through the middle of the border's thickness
		int nHalf = m_nThickness / 2;
		// With thickness 4 on a 100x50 area, the rectangle is drawn at (x+2, y+2) with size 96x46.
		// The 4-pixel stroke centred on it then covers exactly the outer 4 pixels.
		int nX1 = nX + nHalf;
		int nY1 = nY + nHalf;
		int nW = nWidth - m_nThickness;
		int nH = nHeight - m_nThickness;

		// The solid background stroke goes down first, so it shows through the gaps of the dotted
		// stroke drawn over it.
		if (m_clrBG != null)
		{
			g2d.setColor(m_clrBG);
			g2d.setStroke(new BasicStroke(m_nThickness));
			g2d.drawRect(nX1, nY1, nW, nH);
		}

		// A dot and a gap are each as long as the line is thick
		float fUnit = m_nThickness;
		float[] afDashes = new float[] { fUnit, fUnit };
		g2d.setColor(m_clrFG != null ? m_clrFG : rComp.getForeground());
		g2d.setStroke(new BasicStroke(m_nThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, afDashes, 0.0f));
		g2d.drawRect(nX1, nY1, nW, nH);
		g2d.dispose();
	}
}
