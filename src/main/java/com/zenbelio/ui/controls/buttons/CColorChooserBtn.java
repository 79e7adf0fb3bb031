/*
 * Button whose icon is a swatch of its current color. Clicking opens a modal JColorChooser seeded
 * with that color, and a confirmed pick is stored and repainted into the icon.
 */
package com.zenbelio.ui.controls.buttons;

import com.zenbelio.images.CColorTintFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;

public class CColorChooserBtn extends JButton implements ActionListener
{

    public CColorChooserBtn(Color clrDefault, String sClrChooserTitle)
    {
        _CColorChooserBtn(clrDefault, sClrChooserTitle);
    }

    private void _CColorChooserBtn(Color clrDefault, String sClrChooserTitle)
    {
        m_clrDefault = clrDefault;
        m_clrCurrent = m_clrDefault;
        m_sClrChooserTitle = sClrChooserTitle;
        // The icon reads m_clrCurrent on every paint, so SetCurColor only has to call repaint for
        // the swatch to follow.
        m_Icon = new CColorIcon();
        setIcon(m_Icon);
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        Color clrPicked = JColorChooser.showDialog(this, m_sClrChooserTitle, m_clrCurrent);
        // showDialog returns null when the dialog is cancelled, so the current color is kept.
        if (clrPicked != null) SetCurColor(clrPicked);
    }

    public void SetCurColor(Color clr)
    {
        m_clrCurrent = clr;
        repaint();
    }

    public Color GetCurColor()
    {
        return m_clrCurrent;
    }

    private String m_sClrChooserTitle;
    private CColorIcon m_Icon;
    private Color m_clrDefault;
    private Color m_clrCurrent;

    private class CColorIcon implements Icon
    {

        public CColorIcon()
        {
        }

        public int getIconWidth()
        {
            return 16;
        }

        public int getIconHeight()
        {
            return 16;
        }

        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            // isEnabled here is the enclosing button's, since the icon is a non-static inner
            // class.
            Graphics2D g2 = (Graphics2D)g;
            Color clrPaint = Color.BLACK;
            // When the button is disabled, both the border and swatch colors pass through
            // m_clrFilter's MixColor before painting.
            if (!isEnabled()) clrPaint = new Color(m_clrFilter.MixColor(clrPaint.getRGB()));
            g2.setPaint(clrPaint);
            g2.fillRect(x, y, getIconWidth(), getIconHeight());
            clrPaint = m_clrCurrent;
            if (!isEnabled()) clrPaint = new Color(m_clrFilter.MixColor(clrPaint.getRGB()));
            g2.setPaint(clrPaint);
            // Painting a 16x16 black square and then the color inset by one pixel leaves a 1-pixel
            // border: at x=0 the swatch fills (1,1) to 14x14.
            g2.fillRect(x + 1, y + 1, getIconWidth() - 2, getIconHeight() - 2);
        }

        private CColorTintFilter m_clrFilter = new CColorTintFilter(Color.WHITE, .5f);
    }

}
