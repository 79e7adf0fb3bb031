/*
 * Paints a label whose background is a diagonal two-colour gradient under white text. Constructors
 * set the white foreground, SetText applies a fixed bold font and a leading space, and
 * paintComponent fills the gradient before the normal label painting draws the text over it.
 */
package com.zenbelio.ui.controls;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

public class CGradientLabel extends JLabel
{
    private Color m_clrGradient1 = Color.BLACK;
    private Color m_clrGradient2 = Color.LIGHT_GRAY;

    public CGradientLabel()
    {
        InitFormat();
    }

    public CGradientLabel(String sText)
    {
        InitFormat();

        SetText(sText);
    }

    public void SetText(String sText)
    {
        sText = " " + sText;

        Font newFont = new Font("Helvetica", Font.BOLD, 13);
        setFont(newFont);
        setText(sText);
    }

    private void InitFormat()
    {
        setForeground(Color.WHITE);
    }

    public void SetGradientColors(Color clrGradient1, Color clrGradient2)
    {
        m_clrGradient1 = clrGradient1;
        m_clrGradient2 = clrGradient2;
    }

    @Override
    public void paintComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D)g;

        // If either colour is null the fill is skipped and only the normal label painting runs.
        if (m_clrGradient1 != null && m_clrGradient2 != null)
        {
            GradientPaint gradient = new GradientPaint(0, 0, m_clrGradient1, getWidth(), getHeight(), m_clrGradient2);
            g2d.setPaint(gradient);
            g2d.fillRect(0, 0, getWidth(), getHeight());
        }

        super.paintComponent(g);
    }
}
