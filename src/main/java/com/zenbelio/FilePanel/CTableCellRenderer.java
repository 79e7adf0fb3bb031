/*
 * Renders table cells by letting the default renderer fill in the value, then overwriting its
 * colors and border for the cell being drawn. Selected cells take the look-and-feel selection
 * colors. When the focus-colors flag is off, selected cells get a light gray background instead,
 * with a foreground picked to contrast with it. Unselected cells in the column the viewport
 * reports as sorted take its sort color. The width getters and GetEditorRect read the border and
 * icon left by the most recent render, so they describe the last cell drawn.
 */
package com.zenbelio.FilePanel;

import com.zenbelio.base.gui.CColorUtils;
import com.zenbelio.base.gui.images.CFilterIcon;
import com.zenbelio.base.gui.tables.CTableViewport;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/** 
*  Table cell renderer that applies the selection colors, the sort column 
*  background and a dashed border around the lead row. 
*/ 
public class CTableCellRenderer extends DefaultTableCellRenderer implements ICellRendererColumnWidths 
{ 
    private static final int    TRANSPARENCY_VALUE      = 0x80;

    public  static final String KEY_DROP_ROW            = "DropRow";

    private JTable              m_rTable                = null;
    private JViewport           m_rViewport             = null;
    private boolean             m_bHasFocusClrs         = false;
    private CFilterIcon         m_Icon                  = new CFilterIcon();

    /**
     * Grid lines and intercell spacing are turned off because cell edges come from the borders
     * built in GetCellBorder. A null table is accepted and skips this setup.
     */
    public CTableCellRenderer(JTable rTable, JViewport rViewport)
    {
        m_rTable            = rTable;
        m_rViewport         = rViewport;

        if(rTable != null)
        {
            rTable.setShowGrid(false);
            rTable.setIntercellSpacing(new Dimension(0, 0));
	    rTable.setRowHeight(17);
        } 
    } 

    public Component getTableCellRendererComponent(JTable rTable, Object rVal, boolean bIsSelected, boolean bHasFocus, int nRow, int nCol)
    { 
        // The super call must run first: it sets the text and the default colors and border, which
        // the following steps then overwrite.
        super.getTableCellRendererComponent(rTable, rVal, bIsSelected, bHasFocus, nRow, nCol);
        UpdateHasFocusColor(bIsSelected, nCol, rTable, this);

        // The list font takes precedence over the table's own font, which is only a fallback when
        // the look-and-feel has no list font.
        Font jFont              = (Font)UIManager.get("List.font");
        if(jFont == null)
        {
            jFont               = rTable.getFont();
        }

        rTable.setFont(jFont);
        
        Border rCellBorder      = null;
        // A new border is built on every call because it depends on the row, the column and the
        // current lead row.
        rCellBorder             = GetCellBorder(rTable, bIsSelected, nRow, nCol);
        setBorder(rCellBorder);
        return this; 
    }

    /**
     * Adds the left and right insets of the current border. For a non-lead row in a middle column,
     * the compound border from GetCellBorder gives 0+2 on the left and 0+2 on the right, so the
     * result is 4.
     */
    public int GetBorderWidthLeftRight()
    {
        int nBorderWidth        = 0;
        Border jBorder          = getBorder();

        if(jBorder != null)
        {
            Insets jInset       = jBorder.getBorderInsets(this);
            if(jInset != null)
            {
                nBorderWidth    += jInset.left + jInset.right;
            }
        }

        return nBorderWidth;
    }

    /**
     * Returns 0 when no icon is set.
     */
    public int GetIconWidth()
    {
        int nIconWidth          = 0;
        Icon icoImage           = getIcon();
        if(icoImage != null)
        {
            nIconWidth          = icoImage.getIconWidth();
        }
        return nIconWidth;
    }

    /**
     * With bTestForIcon true the gap counts only when an icon is present; with false the gap is
     * returned whether or not there is an icon.
     */
    public int GetIconTxtGap(boolean bTestForIcon)
    {
        int nGap                = 0;
        if(bTestForIcon)
        {
            Icon icoImage       = getIcon();
            if(icoImage != null)
            {
                nGap            = getIconTextGap();
            }
        }
        else
        {
            nGap                = getIconTextGap();
        }

        return nGap;
    }

    /**
     * A lead index of -1 (no model, or nothing led) matches no row, so no cell gets the dashed
     * border.
     */
    protected Border GetCellBorder(JTable jTable, boolean bIsSelected, int nRow, int nCol)
    {
        Border jCellBorder      = null;
        int nLeadRow            = -1;
        ListSelectionModel jSelModel = jTable.getSelectionModel();
        if(jSelModel            != null)
        {
            nLeadRow            = jSelModel.getLeadSelectionIndex();
        }

        int nTop                = 1;
        int nBtm                = 1;
        int nLeft               = 0;
        int nRight              = 0;
        
        // The first column gets a 1-pixel left edge and the last column a 1-pixel right edge;
        // every row gets 1-pixel top and bottom edges.
        if(nCol                 == 0)
        {
            nLeft               = 1;
        }
        else if(nCol            == jTable.getColumnCount()-1)
        {
            nRight              = 1;
        }

        if(nRow                 == nLeadRow)
        {
            {
                jCellBorder     = new CDashedBorder(nTop, nLeft, nBtm, nRight, Color.DARK_GRAY);
            }
        }
        else
        {
            jCellBorder         = BorderFactory.createEmptyBorder(nTop, nLeft, nBtm, nRight);
        }

        // Wraps whichever border was chosen with 2 pixels of padding on each side, so text never
        // touches the edge.
        jCellBorder             = BorderFactory.createCompoundBorder(jCellBorder, BorderFactory.createEmptyBorder(0,2,0,2));

        return jCellBorder;
    }
    
    /**
     * Converts a cell to screen coordinates and then moves its left edge right past the border's
     * left inset, the icon and a 1-pixel gap. Example: a cell at screen x=100 with width 80,
     * border left inset 2 and a 16-pixel icon gives x=100+2+16+1=119 and width 80-2-16-1=61.
     */
    public Rectangle GetEditorRect(JTable rTable, int nViewCol, int nRow)
    {
        Rectangle rScreenCoords = new Rectangle(0,0,0,0);
        if(rTable               != null)
        {
            Point ptScreenLoc       = new Point(0,0);
            Rectangle rCellRect     = rTable.getCellRect(nRow, nViewCol, true);
            ptScreenLoc.setLocation(rCellRect.x, rCellRect.y);
            SwingUtilities.convertPointToScreen(ptScreenLoc, rTable);
            rScreenCoords.x         = ptScreenLoc.x;
            rScreenCoords.y         = ptScreenLoc.y;

            rScreenCoords.width     = rCellRect.width;
            rScreenCoords.height    = rCellRect.height;

            int x                   = rScreenCoords.x;
            int nWidth              = rScreenCoords.width;

            Border     rBorder      = getBorder();

            if(rBorder              != null)
            {
                Insets rInsets      = rBorder.getBorderInsets(this);
                if(rInsets          != null)
                {
                    x               += rInsets.left;
                    nWidth          -= rInsets.left;
                }
            }

            Icon        rIcon       = getIcon();

            if(rIcon                != null)
            {
                int nImageWidth     = rIcon.getIconWidth();

                x                   += nImageWidth;
                nWidth              -= nImageWidth; 
            }

            int nImageGap           = 1;

            x                       += nImageGap;
            nWidth                  -= nImageGap;

            rScreenCoords.x         = x;
            // If the subtractions leave zero or less, the full cell width is kept.
            if(nWidth               > 0)
            {
                rScreenCoords.width = nWidth;
            }
        }
        else if(CMainFrame.GetDebugLogger() != null)
        {
            CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, rList = null");
        }
        
        return rScreenCoords;
    }

    private CTableViewport GetTableViewport()
    {
        CTableViewport rRet = null;
        JViewport rViewport = GetViewport();
        if(rViewport instanceof CTableViewport)
        {
            rRet = (CTableViewport) rViewport;
        }

        return rRet;
    }

    /**
     * A null viewport is logged but still returned, so callers must handle null.
     */
    private JViewport GetViewport()
    {
        if((m_rViewport == null) && CMainFrame.GetDebugLogger() != null)
        {
            CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, m_rViewport = null");
        }
        return m_rViewport;
    }

    private JTable GetTable()
    {
        return m_rTable;
    }

    public void SetHasFocusClrs(boolean bHasFocusClrs)
    {
        m_bHasFocusClrs         = bHasFocusClrs;
    }

    public boolean GetHasFocusClrs()
    {
        return m_bHasFocusClrs;
    }

    /**
     * The same colors are applied to every component passed in and to this renderer itself.
     */
    private void UpdateHasFocusColor(boolean bIsSelected, int nCol, JTable rTable, Component ...arComps)
    {
        {
            Color clrTableFore      = UIManager.getColor("Table.foreground");
            Color clrTableBack      = UIManager.getColor("Table.background");
            Color clrTableForeSel   = UIManager.getColor("Table.selectionForeground");
            Color clrTableBackSel   = UIManager.getColor("Table.selectionBackground");

            Color clrFore           = clrTableFore;
            Color clrBack           = clrTableBack;
            
            if(bIsSelected)
            {
                    clrFore         = clrTableForeSel;
                    clrBack         = clrTableBackSel;
                
                // Without focus colors the background becomes light gray, and the foreground is
                // chosen by darkness. If neither the selection foreground nor light gray is dark,
                // the smaller getRGB of the two foregrounds is used. For opaque black (0xFF000000,
                // or -16777216) versus white (0xFFFFFFFF, or -1), this picks black. If both are
                // dark, the larger value is used. In mixed cases the selection foreground stays.
                if(!GetHasFocusClrs())
                {
                    clrBack         = Color.LIGHT_GRAY;
                    if(!CColorUtils.IsADarkColor(clrFore) && !CColorUtils.IsADarkColor(clrBack))
                    {
                        //If they are both not dark, use the foreground with the lower RGB value
                        if(clrTableFore.getRGB() < clrTableForeSel.getRGB())
                        {
                            clrFore = clrTableFore;
                        }
                        else
                        {
                            clrFore = clrTableForeSel;
                        }
                    }
                    else if(CColorUtils.IsADarkColor(clrFore) && CColorUtils.IsADarkColor(clrBack))
                    {
                        //If they are both dark, use the foreground with the higher RGB value
                        if(clrTableFore.getRGB() > clrTableForeSel.getRGB())
                        {
                            clrFore = clrTableFore;
                        }
                        else
                        {
                            clrFore = clrTableForeSel;
                        }
                    }                    
                }
            }
            else if(GetViewport() instanceof CTableViewport)
            {
                CTableViewport rViewport= (CTableViewport)GetViewport();
                // The viewport tracks the sorted column by model index, so the view column is
                // converted before the comparison.
                int nSortCol            = GetTable().convertColumnIndexToModel(nCol);
                if(rViewport.GetModelCol() == nSortCol)
                {
                    clrBack             = rViewport.GetSortColor();
                }
            }

            if(arComps != null)
            {
                for(int nIdx = 0; nIdx < arComps.length; nIdx++)
                {
                    Component rNextComp = arComps[nIdx];
                    if(rNextComp != null)
                    {
                        rNextComp.setForeground(clrFore);
                        rNextComp.setBackground(clrBack);
                    }
                }
            }

            setForeground(clrFore);
            setBackground(clrBack);
        }
    }

    /**
     * Every non-null icon is wrapped in the single shared m_Icon, so all cells share one filter
     * icon and its mix setting. A null icon clears the icon.
     */
    public void setIcon(Icon icon) 
    {
        if(m_Icon != null && icon != null)
        {
            m_Icon.SetOriginal(icon);
            super.setIcon(m_Icon);
        }
        else
        {
            super.setIcon(null);
        }
    }

    /**
     * Dulling sets a mix of 0.5; undulling resets it to 0.
     */
    protected void DullTheIcon(boolean bDullIt)
    {
        float fMixVal   = 0;
        if(bDullIt)
        {
            fMixVal     = 0.5f;
        }

        SetMix(fMixVal);
    }

    /**
     * Passes this renderer along with the mix value to the shared icon.
     */
    protected void  SetMix(float fMixVal)
    {
        m_Icon.SetMix(fMixVal, this);
    }
}
