package com.zenbelio.base.gui;

import com.zenbelio.base.gui.images.CColorTintFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
* Button with a color swatch.
*
* @category     GUI
*/

public class CColorChooserBtn extends JButton implements ActionListener {
  // Variables ****************************************************************

  /** title displayed on the color chooser dialog */
  private String m_sClrChooserTitle;

  /** icon for the button */
  private CColorIcon m_Icon;

  /** default color */
  private Color m_clrDefault;

  /** current color */
  private Color m_clrCurrent;

  // Methods - Constructs *****************************************************

  public CColorChooserBtn(Color clrDefault, String sClrChooserTitle)
  {
     // All setup lives in the helper, so any added constructor can share it by calling the same
     // method.
     _CColorChooserBtn(clrDefault, sClrChooserTitle);
  }

  /** Initialize the member vars. */
  private void _CColorChooserBtn(Color clrDefault, String sClrChooserTitle)
  {
     m_clrDefault = clrDefault;

     // The button starts out showing the default color. Later picks replace only m_clrCurrent.
     m_clrCurrent = m_clrDefault;
     m_sClrChooserTitle = sClrChooserTitle;
     m_Icon = new CColorIcon();
     setIcon(m_Icon);

     // The button listens to its own clicks, so every press opens the color dialog below.
     addActionListener(this);
  }

  // Methods - **************************************

  /**
   * When called, use the color chooser dialog to ask for a color.
   * @param event Info on the event.
   */
  public void actionPerformed(ActionEvent event)
  {
     // The dialog is modal and opens with the current color preselected. It returns null when the
     // user cancels.
     Color clrPicked = JColorChooser.showDialog(
                             this,
                             m_sClrChooserTitle,
                             m_clrCurrent);
     // A cancelled dialog leaves the stored color untouched.
     if(clrPicked != null)
      SetCurColor(clrPicked);
  }

  /**
   * Get the currently selected color.
   * @return Color associated with the button.
   */
  public Color GetCurColor()
  {
     return m_clrCurrent;
  }

  /**
   * Set the currently selected color.
   * @param clr Color to use.
   */
  public void SetCurColor(Color clr)
  {
     // The color must not be null, because paintIcon reads its RGB value on every paint.
     m_clrCurrent = clr;
     // The icon reads the color only at paint time, so a repaint is needed to show the change.
     repaint();
  }

  // Methods - private Class **************************************

  /**
  * Internal icon for the button
  */
  private class CColorIcon implements Icon
  {
     // Variables ************************************

     private CColorTintFilter m_clrFilter;

     // Methods - Constructs  --------------------

     public CColorIcon()
     {
       // This tint filter, white at 0.5, gives both the border and the swatch a washed-out look
       // while the button is disabled.
       m_clrFilter = new CColorTintFilter(Color.WHITE, .5f);
     }

     // Methods - Icon (overrides) --------------------

     public int getIconWidth() { return 16; }

     public int getIconHeight() { return 16; }

     public void paintIcon(
           Component cmp,
           Graphics gctx,
           int x,
           int y)
     {
        // Swing hands icons a Graphics2D, which makes this cast hold during normal painting.
        Graphics2D g2 = (Graphics2D)gctx;
        Color clrPaint = Color.BLACK;
        if(CColorChooserBtn.this.isEnabled() == false)
         clrPaint = new Color(m_clrFilter.MixColor(clrPaint.getRGB()));
        g2.setPaint(clrPaint);
        // The whole 16x16 area is filled black first. The swatch drawn next is inset by one pixel,
        // leaving a black frame.
        g2.fillRect(x, y, getIconWidth(), getIconHeight());

        clrPaint = CColorChooserBtn.this.m_clrCurrent;
        if(CColorChooserBtn.this.isEnabled() == false)
         clrPaint = new Color(m_clrFilter.MixColor(clrPaint.getRGB()));
        g2.setPaint(clrPaint);

        // With x=0 and y=0 the swatch covers pixels 1 through 14, a 14x14 square inside a 1-pixel
        // border.
        g2.fillRect(x+1, y+1, getIconWidth()-2, getIconHeight()-2);
     }
  }
}
