/*
 * Draws a focus border in the component's focus colour, choosing the style by the look-and-feel id
 * reported by CLookAndFeel.
 */
package com.zenbelio.ui.controls;

import com.zenbelio.ui.CLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.plaf.basic.BasicGraphicsUtils;

public class CRhinoBorderDotSelection extends CRhinoBorderDotDash
{
    public CRhinoBorderDotSelection()
    {
        super(DOT, 1, null, null);
    }

    @Override
    public void paintBorder(Component rComp, Graphics graphics, int nX, int nY, int nWidth, int nHeight)
    {
        Color clrFocus = CLookAndFeel.GetFocusColor(rComp);
        boolean bDashed = false;

        int nCurrentlyActiveLnFID = CLookAndFeel.GetCurrentlySetLnFID();
        // Id 2 gets the Swing basic dashed rectangle; every other id uses the inherited one-pixel
        // DOT border.
        switch (nCurrentlyActiveLnFID)
        {
            case 2:
                bDashed = true;
                break;

            default:
                bDashed = false;
                break;
        }

        graphics.setColor(clrFocus);
        if (bDashed)
        {
            BasicGraphicsUtils.drawDashedRect(graphics, nX, nY, nWidth, nHeight);
        }
        else
        {
            // The inherited colour fields are overwritten on each paint so the dot pattern follows
            // the current focus colour.
            m_clrBG = clrFocus;
            m_clrFG = clrFocus;
            super.paintBorder(rComp, graphics, nX, nY, nWidth, nHeight);
        }
    }
}
