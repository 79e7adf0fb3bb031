/*
 * Renders each CFile entry of a JList as one reused panel, with an icon label in the centre and a
 * name label below it. getListCellRendererComponent sets selection and focus colours, a
 * focus-sized cell border and an image border, then chooses either the 32-pixel icon or, in view
 * mode 4, a thumbnail, and finally the file's display name and colour. The view mode and the
 * focus-colour flag are set from outside and read on every render. GetTotalInsets and
 * GetEditorRect measure borders and the text label as the latest render left them. The inner
 * CImageLabel can redraw its icon from grabbed pixels with a fixed alpha.
 */
package com.zenbelio.FilePanel;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.CColorUtils;
import com.zenbelio.base.gui.tables.CTableUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class CFileListCellImageRenderer extends JPanel implements ListCellRenderer
{
  private static final int TRANSPARENCY_VALUE = 128; // 50% transparency.
  private static final boolean DEBUG = CMainFrame.DEBUG;

  /**
   * Offset passed with the list background to CTableUtils.GetSortColor to get the line colour
   * drawn around thumbnails in view mode 4.
   */
  private static final int THUMB_CLR_OFFSET = 80;

  private int                           m_nViewMode;             // From CListPanel::VIEW_LIST, VIEW_COMPACT, etc.
  private CThumbLabel                   m_cImageLabel;
  private JLabel                        m_jTextLabel;
  private CFilePanel                    m_rFilePanel;
  /**
   * When false, a selected cell gets a light gray background instead of the look-and-feel
   * selection background.
   */
  private boolean                       m_bHasFocusClrs = false;

  public CFileListCellImageRenderer (int nViewMode, CFilePanel rFilePanel)
  {
    m_nViewMode = nViewMode;
    m_rFilePanel = rFilePanel;
    OnCreate();
  }

  private void OnCreate()
  {
    m_cImageLabel = new CThumbLabel ();
    m_jTextLabel = new JLabel();

    setOpaque (true);
    setLayout (new BorderLayout());
    add (m_cImageLabel, BorderLayout.CENTER);
    add (m_jTextLabel, BorderLayout.SOUTH);
    m_jTextLabel.setHorizontalAlignment(SwingConstants.CENTER);
    m_jTextLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    m_jTextLabel.setAlignmentX(0.5f);
    m_jTextLabel.setAlignmentY(SwingConstants.TOP);
  }

  public Component getListCellRendererComponent(JList rList, Object rVal, int nIndex, boolean bIsSelected, boolean bHasFocus)
  {
    // A directory under the current drag-and-drop location is painted as selected, so the drop
    // target stands out.
    if (CFileListCellRenderer.IsDropLocDir(rList, nIndex)) {
      bIsSelected = true;
    }

    // The panel itself and both labels are passed, so all three share one foreground and
    // background and no label shows a stale colour from the previous cell.
    UpdateHasFocusColor(bIsSelected, rList, this, m_cImageLabel, m_jTextLabel);

    // May be null when the look and feel gives no focus border or no insets for it.
    Border rCellBorder = GetCellBorder(bHasFocus);
    setBorder (rCellBorder);

    // View mode 0 pins the image to the top of the cell; every other mode centres it vertically.
    if (m_nViewMode == 0) {
      m_cImageLabel.setVerticalAlignment(SwingConstants.TOP);
    }
    else {
      m_cImageLabel.setVerticalAlignment(SwingConstants.CENTER);
    }

    m_cImageLabel.setBorder (GetImageBorder(rList));

    // Figure out what rVal is...
    if (rVal instanceof CFile) {
      CFile fFile = (CFile) rVal;
      Icon icoImage = fFile.GetIcon32();

      // Thumbnails are used only in view mode 4 and only for files that report thumbnail support;
      // the size defaults to 100 by 100 when no file panel is set.
      if ((m_nViewMode == 4) && fFile.IsThumbSupported(true)) {
        int nThumbWidth = 100;
        int nThumbHeight = 100;
        if (GetFilePanel() != null) {
          nThumbWidth = GetFilePanel().GetThumbWidth();
          nThumbHeight = GetFilePanel().GetThumbHeight();
        }
        icoImage = fFile.GetIconThumb (nThumbWidth, nThumbHeight);
        // A null thumbnail falls back to the 32-pixel icon, so the cell still shows an image.
        if (icoImage == null) {
          icoImage = fFile.GetIcon32();  // Revert to the default icon
        }
      }

      // Use the icon to draw, if we have one
      if (icoImage != null) {
        m_cImageLabel.setIcon (icoImage);
        // Whether the file shows its icon dulled is decided by the file itself.
        m_cImageLabel.DullTheIcon (fFile.IsDisplayIconDull());
      }

      // Selected cells keep the selection foreground from UpdateHasFocusColor; only unselected
      // cells take the file's attribute colour, with the panel foreground as its default.
      if (!bIsSelected) {
        // Set the forground for the text to reflect the attributes of the file
        Color clrFore = fFile.GetDisplayColor(getForeground ());
        m_jTextLabel.setForeground (clrFore);
      }

      // What text to display
      m_jTextLabel.setText (fFile.GetDisplayName());
    }

    return this;
  }

  public void SetView (int nViewMode)
  {
    m_nViewMode = nViewMode;
  }

  /**
   * Builds a border of the same total size whether or not the cell has focus, so the content does
   * not shift when focus moves. With focus insets of 1 on each side, both cases give 3 pixels per
   * side: 1 for the focus line plus 2 of padding, or 2 of padding plus an empty 1.
   */
  private Border GetCellBorder (boolean bHasFocus)
  {
    Border rCellBorder = null;

    Border rFocusBorder = CTableUtils.GetFocusCellBorder();
    if (rFocusBorder != null) {
      Insets rInsets = rFocusBorder.getBorderInsets (this);

      if (rInsets != null) {
        // Different layout depending on whether we have focus or not
        Border rPaddingBorder = BorderFactory.createEmptyBorder (2, 2, 2, 2);

        // With focus the focus border is outermost; without it, padding is outermost and an empty
        // border of the focus insets sits inside.
        if (bHasFocus) {
          rCellBorder = BorderFactory.createCompoundBorder (rFocusBorder, rPaddingBorder);
        }
        else {
          // Reserve the same space as the focus border without drawing it
          rCellBorder = BorderFactory.createCompoundBorder(rPaddingBorder,
                                          BorderFactory.createEmptyBorder(rInsets.top, rInsets.left, rInsets.bottom, rInsets.right));
        }
      }
    }

    return rCellBorder;
  }

  /**
   * Sums the insets of the unfocused cell border, the image label border and the text label
   * border. With a cell border of 3, a 1-pixel image border and no text border, each side totals
   * 4.
   */
  public Insets GetTotalInsets()
  {
    // Add up the insets from the CellBorder and the borders surrounding each component
    Insets rTotal = new Insets(0, 0, 0, 0);

    // Pairs are stored as border then the component its insets are measured against, so the loop
    // below steps by two.
    Object [] aItems = new Object [6];
    aItems[0] = GetCellBorder(false);
    aItems[1] = this;

    if (m_cImageLabel != null) {
      aItems[2] = m_cImageLabel.getBorder();
      aItems[3] = m_cImageLabel;
    }

    if (m_jTextLabel != null) {
      aItems[4] = m_jTextLabel.getBorder();
      aItems[5] = m_jTextLabel;
    }

    for (int nIdx = 0; nIdx < aItems.length; nIdx += 2) {
      Object rNext1 = aItems[nIdx];
      Object rNext2 = aItems[nIdx + 1];
      // A null border fails the instanceof test, so a missing border simply adds nothing.
      if (rNext1 instanceof Border && rNext2 instanceof Component) {
        Border rBorder = (Border)  rNext1;
        Component rComp = (Component) rNext2;
        Insets rInsets = rBorder.getBorderInsets(rComp);
        if (rInsets != null) {
          rTotal.top += rInsets.top;
          rTotal.left += rInsets.left;
          rTotal.bottom += rInsets.bottom;
          rTotal.right += rInsets.right;
        }
      }
    }

    return rTotal;
  }

  /**
   * Returns the screen rectangle of the cell's text area. For a cell at screen y 200 and 120 high,
   * with a bottom inset of 3 and a text label 16 high, y becomes 320 - 3 - 16 = 301 and height 19.
   */
  public Rectangle GetEditorRect(JList rList, int nIndex)
  {
    // Where should the editor appear?  Note that we'll draw directly over the label that we use to display the text.
    // To obtain the editor dimensions, we walk up from the renderer text label to the JList level adding the borders
    // and margins.  Only the JList component has the absolute coordinates (relative to the screen).
    Rectangle rScreenCoords = new Rectangle (0, 0, 0, 0);
    if (rList != null) {
      Point ptScreenLoc = new Point (0, 0);

      Rectangle rCellRect = rList.getCellBounds(nIndex, nIndex);
      if (rCellRect != null) {
        ptScreenLoc.setLocation(rCellRect.x, rCellRect.y);
      }

      SwingUtilities.convertPointToScreen (ptScreenLoc, rList);

      rScreenCoords.x = ptScreenLoc.x;
      rScreenCoords.y = ptScreenLoc.y;

      // With no cell bounds, the rectangle stays at the list's screen origin with zero size.
      if (rCellRect != null) {
        rScreenCoords.width = rCellRect.width;
        rScreenCoords.height = rCellRect.height;
      }

      // Works upward from the cell's bottom edge, subtracting the bottom border inset and then the
      // text label's height from its last layout.
      int y2 = rScreenCoords.y + rScreenCoords.height;
      int nHeight2 = 0;

      Border rBorder = getBorder();
      if (rBorder != null) {
        Insets rInsets = rBorder.getBorderInsets (this);
        if (rInsets != null) {
          y2 -= rInsets.bottom;
          nHeight2 += rInsets.bottom;
        }
      }

      if (m_jTextLabel != null) {
        int nTxtHeight = m_jTextLabel.getHeight();
        y2 -= nTxtHeight;
        nHeight2 += nTxtHeight;
      }

      rScreenCoords.y = y2;
      // If nothing was subtracted, the full cell height is kept.
      if (nHeight2 > 0) {
        rScreenCoords.height = nHeight2;
      }
    }
    else if (CMainFrame.GetDebugLogger() != null) {
      CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rList = null");
    }

    return rScreenCoords;
  }

  /**
   * Both branches use width 1, so the image label keeps the same size whether the coloured line
   * (view mode 4) or an empty border is used. Returns null for a null list.
   */
  private Border GetImageBorder(JList rList)
  {
    Border rRet = null;
    if (rList != null) {
      Color rClr = CTableUtils.GetSortColor(rList.getBackground(), THUMB_CLR_OFFSET);

      int nBorderWidth = 1;
      if (m_nViewMode == 4) {
        rRet = BorderFactory.createLineBorder(rClr, nBorderWidth);
      }
      else {
        rRet = BorderFactory.createEmptyBorder (nBorderWidth, nBorderWidth, nBorderWidth, nBorderWidth);
      }
    }
    else if (CMainFrame.GetDebugLogger() != null) {
      CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rList = null");
    }

    return rRet;
  }
  
  protected CFilePanel GetFilePanel ()
  {
    return m_rFilePanel;
  }

  public void SetHasFocusClrs (boolean bHasFocusClrs)
  {
    m_bHasFocusClrs = bHasFocusClrs;
  }

  public boolean GetHasFocusClrs()
  {
    return m_bHasFocusClrs;
  }

  /**
   * Colours come from the UIManager "List" keys on every call, so a look-and-feel change takes
   * effect on the next render.
   */
  private void UpdateHasFocusColor (boolean bIsSelected, JList rList, Component... arComps)
  {
    Color clrListFore = UIManager.getColor("List.foreground");
    Color clrListBack = UIManager.getColor("List.background");
    Color clrListForeSel = UIManager.getColor("List.selectionForeground");
    Color clrListBackSel = UIManager.getColor("List.selectionBackground");

    Color clrFore = clrListFore;
    Color clrBack = clrListBack;

    if (bIsSelected) {
      clrFore = clrListForeSel;
      clrBack = clrListBackSel;

      // At this point clrFore is the selection foreground, so the checks below compare it against
      // light gray.
      if (!GetHasFocusClrs()) {
        // Selected without focus: use a light gray background
        clrBack = Color.LIGHT_GRAY;

        // When both colours are light, the lighter-looking choice is the one with the smaller RGB
        // value; for opaque colours the alpha bytes match, so comparing the signed ints orders
        // them by their RGB part.
        if (!CColorUtils.IsADarkColor(clrFore) && !CColorUtils.IsADarkColor(clrBack)) {
          // When we don't have focus and we are selected, stick with the Light color having the smaller RGB value in
          // the case where the foreground and background colors contrast too much
          if (clrListFore.getRGB() < clrListForeSel.getRGB()) {
            clrFore = clrListFore;
          }
          else {
            clrFore = clrListForeSel;
          }
        }
        else if (CColorUtils.IsADarkColor(clrFore) && CColorUtils.IsADarkColor(clrBack)) {
          if (clrListFore.getRGB() > clrListForeSel.getRGB()) {
            clrFore = clrListFore;
          }
          else {
            clrFore = clrListForeSel;
          }
        }
      }
    }

    if (arComps != null) {
      for (int nIdx = 0; nIdx < arComps.length; nIdx++) {
        Component rNextComp = arComps[nIdx];
        if (rNextComp != null) {
          rNextComp.setForeground(clrFore);
          rNextComp.setBackground(clrBack);
        }
      }
    }

    // The panel is set directly as well, since the caller passes it among the components anyway.
    setForeground (clrFore);
    setBackground (clrBack);
  }

  /**
   * Label that, in view mode 0, draws over its icon a copy whose pixels carry a fixed alpha of
   * 120.
   */
  class CImageLabel extends JLabel {
    private boolean                       m_bShowHiddenIcon = false;
    /**
     * Light gray with alpha 150, set as the paint when the hidden-icon flag is on.
     */
    private Color                         m_clrDull = new Color (240, 240, 240, 150);
    private Image m_imgOriginal;
    private Image m_imgNew;
    private MemoryImageSource m_MemImgSource;
    private int m_nWidth2;
    private int m_nHeight2;
    private int [] m_anOriginalPixelArray;
    private boolean m_bImageLoaded = false;

    public CImageLabel ()
    {
      setOpaque (true);
      setHorizontalAlignment (SwingConstants.CENTER);
      setAlignmentX(0.5f);
      setAlignmentY(0.5f);
    }

    public void ShowHiddenIcon (boolean bVal)
    {
      m_bShowHiddenIcon = bVal;
    }

    /**
     * Paints normally first, then draws the processed image at the top-left corner on top of it.
     */
    public void paint (Graphics g)
    {
      super.paint (g);

      if (m_nViewMode == 0) {
        // Convert the icon to an Image
        m_imgOriginal = ((ImageIcon)getIcon()).getImage();

        try {
          // Use a PixelGrabber to retrieve the pixels.  Note that if this
          // fails, we just don't continue.
          PixelGrabber grabber = new PixelGrabber(m_imgOriginal, 0, 0, -1, -1, true);
          if (grabber.grabPixels ()) {
            // The pixel source, its array and the new image are built only on the first successful
            // grab; later grabs do not replace them.
            if (m_MemImgSource == null) {
              m_nWidth2 = grabber.getWidth();
              m_nHeight2 = grabber.getHeight();
              m_anOriginalPixelArray = (int[])grabber.getPixels();

              // create an image from the pixels we grabbed
              m_MemImgSource = new MemoryImageSource( m_nWidth2,
                                                      m_nHeight2,
                                                      m_anOriginalPixelArray,
                                                      0,
                                                      m_nWidth2 );
              // Animated mode lets newPixels push later changes to the array into the already
              // created image.
              m_MemImgSource.setAnimated (true);
              m_imgNew = createImage (m_MemImgSource);
            }

            if (m_imgNew != null) {
              // Draw the processed image
              g.drawImage (m_imgNew, 0, 0, this);

              if (!m_bImageLoaded) {
                for ( int x = 0; x < m_nWidth2; x++ ){
                  for ( int y = 0; y < m_nHeight2; y++ ){
                    // The index x * height + y visits each position from 0 to width * height - 1
                    // exactly once, just not in scan order.
                    int nValue = m_anOriginalPixelArray[x*m_nHeight2+y];
                    int nAlpha = (nValue >> 24) & 0xFF;
                    int nSourceRed = (nValue >> 16) & 0xFF;
                    int nSourceGreen = (nValue >> 8) & 0xFF;
                    int nSourceBlue = (nValue) & 0xFF;

                    // Manipulate the alpha channel only here.
                    nAlpha = 120;

                    // Create the new RGB value to assign back to the
                    // pixel.
                    nValue = (nAlpha << 24);
                    nValue += (nSourceRed << 16);
                    nValue += (nSourceGreen << 8);
                    nValue += (nSourceBlue);

                    // Assign the new ARGB value
                    m_anOriginalPixelArray[x * m_nHeight2 + y] = nValue;
                  }

                  // Tell the MemoryImageSource new pixels are available
                  m_MemImgSource.newPixels();
                }
              }
            }
            else {
              System.err.println( "Grabbing Failed" );
            }
          }
        }
        catch( InterruptedException ie ) {
          System.err.println( "Pixel Grabbing Interrupted" );
        }
      }
    }

    /**
     * With the hidden-icon flag on and an icon present, sets the dull paint and, when DEBUG is on,
     * prints the label's alignment values.
     */
    protected void paintComponent (Graphics g)
    {
      super.paintComponent (g);

      if (m_bShowHiddenIcon && getIcon() != null) {
        Graphics2D g2 = (Graphics2D)g;

        g2.setPaint (m_clrDull);

        int nVertAlignment = getVerticalAlignment();
        int nHorzAlignment = getHorizontalAlignment();
        float fXAlignment = getAlignmentX();
        float fYAlignment = getAlignmentY();

        if (DEBUG) {
          System.out.printf ("HorzAlignment: %d  |  VertAlignment: %d  |  XAlignment: %.2f  |  YAlignment: %.2f\r\n", nHorzAlignment, nVertAlignment, fXAlignment, fYAlignment);
        }
      }
    }
  }
}
