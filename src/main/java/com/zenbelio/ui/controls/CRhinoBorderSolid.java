/*
 * Paints a matte border whose four edge widths can be changed after construction. paintBorder
 * reads the current insets and covers the top, left, bottom and right bands in the matte colour,
 * either as filled rectangles or, when m_bUseDot is set, as outlines drawn with a 2-on, 2-off
 * dashed stroke.
 */
package com.zenbelio.ui.controls;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.MatteBorder;

public class CRhinoBorderSolid extends MatteBorder
{
    private boolean m_bUseDot = false;

    public CRhinoBorderSolid(int nTop, int nLeft, int nBottom, int nRight, Color nMatteColor)
    {

        this(nTop, nLeft, nBottom, nRight, nMatteColor, 1);
    }

    public CRhinoBorderSolid(int nTop, int nLeft, int nBottom, int nRight, Color nMatteColor, int nThickness)
    {

        this(nTop, nLeft, nBottom, nRight, nMatteColor, nThickness, new float[]
                {
                    1f, 1f
                });
    }

    public CRhinoBorderSolid(int nTop, int nLeft, int nBottom, int nRight, Color nMatteColor, int nThickness, float[] afDashes)
    {
        super(nTop, nLeft, nBottom, nRight, nMatteColor);
    }

    /**
     * The setters write MatteBorder's inherited inset fields, so the new widths apply the next
     * time getBorderInsets is read, such as on the next paint.
     */
    public void SetTop(int nVal)
    {
        top = nVal;
    }

    public void SetBottom(int nVal)
    {
        bottom = nVal;
    }

    public void SetLeft(int nVal)
    {
        left = nVal;
    }

    public void SetRight(int nVal)
    {
        right = nVal;
    }

    @Override
    public void paintBorder(
            Component jComp,
            Graphics gGraphics,
            int nX,
            int nY,
            int nWidth,
            int nHeight)
    {
        Graphics2D g2d = (Graphics2D)gGraphics;

        if (m_bUseDot == true)
        {
            float fMiterLimit = 1;
            float fDashPhase = 0;

            // Each band below is drawn as an outline of the same rectangle the solid branch fills;
            // the left and right outlines are skipped when that inset is zero.
            Insets jInsets = getBorderInsets(jComp);
            Color oldColor = gGraphics.getColor();
            gGraphics.setColor(color);

            float[] afDashes = new float[]
            {
                2.0f, 2.0f
            };
            int nThickness = 1;
            // The dash pattern is 2 pixels drawn then 2 skipped, one pixel wide with round caps.
            BasicStroke dashedStroke = new BasicStroke(nThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, fMiterLimit, afDashes, fDashPhase);

            g2d.setStroke(dashedStroke);
            gGraphics.drawRect(0, 0, nWidth - jInsets.right, jInsets.top);

            if (jInsets.left > 0)
            {
                dashedStroke = new BasicStroke(nThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, fMiterLimit, afDashes, fDashPhase);

                g2d.setStroke(dashedStroke);
                gGraphics.drawRect(0, jInsets.top, jInsets.left, nHeight - jInsets.top);
            }

            dashedStroke = new BasicStroke(nThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, fMiterLimit, afDashes, fDashPhase);

            g2d.setStroke(dashedStroke);
            gGraphics.drawRect(jInsets.left, nHeight - jInsets.bottom, nWidth - jInsets.left, jInsets.bottom);

            if (jInsets.right > 0)
            {
                dashedStroke = new BasicStroke(nThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, fMiterLimit, afDashes, fDashPhase);

                g2d.setStroke(dashedStroke);
                gGraphics.drawRect(nWidth - jInsets.right, 0, jInsets.right, nHeight - jInsets.bottom);
                gGraphics.setColor(oldColor);
            }
        }
        else
        {
            Insets insets = getBorderInsets(jComp);
            // The previous colour is saved and restored afterward so the caller's Graphics colour
            // is unchanged.
            Color oldColor = gGraphics.getColor();
            gGraphics.setColor(color);
            // Bands tile without overlap: with width 100, height 40 and insets top 2, left 1,
            // bottom 3, right 4, the fills are (0,0,96,2), (0,2,1,38), (1,37,99,3) and
            // (96,0,4,37).
            gGraphics.fillRect(0, 0, nWidth - insets.right, insets.top);
            gGraphics.fillRect(0, insets.top, insets.left, nHeight - insets.top);
            gGraphics.fillRect(insets.left, nHeight - insets.bottom, nWidth
                    - insets.left, insets.bottom);
            gGraphics.fillRect(nWidth - insets.right, 0, insets.right, nHeight
                    - insets.bottom);
            gGraphics.setColor(oldColor);
        }
    }
}
