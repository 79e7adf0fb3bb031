/*
 * Label that draws its text twice, in a colour lighter and a colour darker than its background,
 * offset by one pixel, for a bevelled look. OnCreate derives both colours once, from the
 * background at construction. paintComponent then draws with them in a fixed 18-point "Arial Bold"
 * italic font in place of the label's own painting.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.gui.CColorUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

public class CTwoToneLabel extends JLabel
{
    private Color   m_clrUpper;
    private Color   m_clrLower;

    public CTwoToneLabel()
    {
        InitVars();
        OnCreate();
    }

    private void InitVars()
    {
        // Defaults that OnCreate overwrites. They remain only if a subclass override of OnCreate
        // leaves the colours alone.
        m_clrUpper = Color.DARK_GRAY;
        m_clrLower = Color.LIGHT_GRAY ;
    }

    protected void OnCreate()
    {
        setAlignmentY(JLabel.CENTER_ALIGNMENT);

        // Set colors by color of background for given theme.
        Color clrBack = this.getBackground();

        int nRedUpper   = clrBack.getRed()      + 48;
        int nGreenUpper = clrBack.getGreen()    + 56;
        int nBlueUpper  = clrBack.getBlue()     + 56;

        int nRedLower   = clrBack.getRed()      - 48;
        int nGreenLower = clrBack.getGreen()    - 56;
        int nBlueLower  = clrBack.getBlue()     - 56;

        // On a dark background the upper text is lighter and the lower darker; otherwise the
        // offsets swap. Example: a background of (238,238,238) that is not reported dark gives
        // upper (190,182,182) and lower (286,294,294), which is clamped to (255,255,255).
        if(CColorUtils.IsADarkColor(clrBack) == false)
        {
            nRedUpper   = clrBack.getRed()      - 48;
            nGreenUpper = clrBack.getGreen()    - 56;
            nBlueUpper  = clrBack.getBlue()     - 56;

            nRedLower   = clrBack.getRed()      + 48;
            nGreenLower = clrBack.getGreen()    + 56;
            nBlueLower  = clrBack.getBlue()     + 56;
        }

        // Now make it valid range.
        nRedUpper   = MakeValid(nRedUpper);
        nGreenUpper = MakeValid(nGreenUpper);
        nBlueUpper  = MakeValid(nBlueUpper);

        nRedLower   = MakeValid(nRedLower);
        nGreenLower = MakeValid(nGreenLower);
        nBlueLower  = MakeValid(nBlueLower);

        m_clrUpper = new Color(nRedUpper, nGreenUpper, nBlueUpper);
        m_clrLower = new Color(nRedLower, nGreenLower, nBlueLower);
    }

    /**
     * Clamps to 0..255. An out-of-range value below 128 can only be negative and becomes 0; any
     * other becomes 255.
     */
    private int MakeValid(int nClr)
    {
        if((nClr < 0) || (nClr > 255))
        {
            if(nClr < 128)
            {
                nClr = 0;
            }
            else
            {
                nClr = 255;
            }
        }

        return nClr;
    }

    /**
     * Skips super.paintComponent, so the label's usual text, icon and background painting do not
     * happen, and a graphics context that is not Graphics2D draws nothing.
     */
    protected void paintComponent(Graphics g)
    {   
        if((g != null) && (g instanceof Graphics2D))
        {
            Graphics2D g2 = (Graphics2D)g;

            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // Build Font.
            Font font = new Font("Arial Bold", Font.ITALIC, 18);
            g2.setFont(font);

            String sText = this.getText();

            FontMetrics metrics = g2.getFontMetrics(font);

            int nBaseLineX = 3;
            // The baseline leaves room for the font's maximum descent at the bottom edge. The
            // lower colour is drawn first, then the upper colour one pixel up and to the left over
            // it.
            int nBaseLineY = this.getHeight() - metrics.getMaxDescent();

            // Draw Bottom Bevel.
            g2.setPaint(m_clrLower);
            g2.drawString(sText, nBaseLineX , nBaseLineY);

            nBaseLineX--;
            nBaseLineY--;

            g2.setPaint(m_clrUpper);
            g2.drawString(sText, nBaseLineX , nBaseLineY);
        }
    }

    /**
     * A fixed value, not derived from the font used in paintComponent.
     */
    public int GetNormalHeight()
    {
        return 22;
    }
}
