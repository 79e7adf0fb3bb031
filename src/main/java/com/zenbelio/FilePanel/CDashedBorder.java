/*
 * Paints a component border as four solid rectangles in one matte color, sized from the insets
 * given at construction.
 */
package com.zenbelio.FilePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.MatteBorder;

public class CDashedBorder extends MatteBorder
{
	public CDashedBorder(int nTop, int nLeft, int nBottom, int nRight, Color nMatteColor)
	{
		// Delegates with a thickness of 1.
		this(nTop, nLeft, nBottom, nRight, nMatteColor, 1);
	}
	
	public CDashedBorder(int nTop, int nLeft, int nBottom, int nRight, Color nMatteColor, int nThickness)
	{
		// Delegates with a dash pattern of {1, 1}.
		this(nTop, nLeft, nBottom, nRight, nMatteColor, nThickness, new float[] {1, 1});
	}

	public CDashedBorder(int nTop, int nLeft, int nBottom, int nRight, Color nMatteColor, int nThickness, float[] afDashes)
	{
		super(nTop, nLeft, nBottom, nRight, nMatteColor);
	}
	
	/**
	 * Paints the four border sides as filled rectangles in the matte color.
	 */
	@Override
	public void paintBorder(Component jComp, Graphics gGraphics, int nX, int nY, int nWidth, int nHeight)
	{
		Graphics2D g2d  = (Graphics2D) gGraphics;
		Insets insets   = getBorderInsets(jComp);
		// The caller's color is saved and restored so the Graphics leaves this method unchanged.
		Color  oldColor = gGraphics.getColor();
		gGraphics.setColor(color);
		
		// With insets of 2 on every side and a 100x40 size: top (0,0,98,2), left (0,2,2,38),
		// bottom (2,38,98,2), right (98,0,2,38). Each corner is covered by one of the rectangles.
		gGraphics.fillRect(0, 0, nWidth - insets.right, insets.top); // top
		gGraphics.fillRect(0, insets.top, insets.left, nHeight - insets.top); // left
		gGraphics.fillRect(insets.left, nHeight - insets.bottom, nWidth - insets.left, insets.bottom ); // bottom
		gGraphics.fillRect(nWidth  - insets.right, 0, insets.right, nHeight - insets.bottom); // right
		gGraphics.setColor(oldColor);
	}	
}
