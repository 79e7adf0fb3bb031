/*
 * Shows a playlist model in a JTable with a file cell renderer on every column. Four fixed-size
 * move buttons (Top, Up, Down, Bottom) sit in a column to the right of the scrolling table, placed
 * with GroupLayout. Construction runs in one pass through InitVars: the table is bound to the
 * model first, then the renderers, then the buttons, then the layout that needs them. All four
 * buttons send their clicks to this panel's actionPerformed, which tells them apart by comparing
 * the event source with the stored button references. The model is held as given, so the table
 * shows whatever its owner changes in it.
 */
package com.zenbelio.base.gui.components.files.preview;

import com.zenbelio.base.gui.components.files.listing.CFileListTableModel;
import com.zenbelio.base.gui.renderers.files.CFileTableCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CRhinoMediaPlayListPanel
    extends JPanel
    implements ActionListener
{
    public static final boolean DEBUG = true;

    /**
     * The caller's model, stored as passed in and bound straight to the table rather than copied.
     */
    private CFileListTableModel m_arPlayListModel;

    private JTable m_cTable;

    private JButton m_cMoveTop;

    private JButton m_cMoveUp;

    private JButton m_cMoveDown;

    private JButton m_cMoveBottom;

    public CRhinoMediaPlayListPanel(CFileListTableModel arPlayListModel)
    {
        this.InitVars(arPlayListModel);
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : InitVars
     * 
     * Description :
     * 
     * Parameters : arPlayListModel
     * 
     * Return : none
     * ----------------------------------------------------------------------------
     */
    private void InitVars(CFileListTableModel arPlayListModel)
    {
        // The model must not be null: JTable.setModel below throws IllegalArgumentException for a
        // null model.
        this.m_arPlayListModel = arPlayListModel;
        // The new table starts with its own empty default model, which is replaced just below.
        this.m_cTable = new JTable();
        if (this.GetTable() != null)
        {
            // The model must be bound before the renderers are set. Under JTable's default
            // auto-create setting, setModel rebuilds the column model from the table model, so
            // renderers set earlier would be lost. A structure-change event from the model causes
            // the same rebuild, after which the columns fall back to default renderers.
            this.GetTable().setModel(this.GetModel());

            TableColumnModel rColModel = this.GetTable().getColumnModel();
            if (rColModel != null)
            {
                // Each column gets its own renderer instance. If the model reports no columns at
                // this point, no renderer is installed.
                for (int nIdx = 0; nIdx < rColModel.getColumnCount(); nIdx++)
                {
                    TableColumn rColInfo = rColModel.getColumn(nIdx);
                    if (rColInfo != null)
                    {
                        rColInfo.setCellRenderer(new CFileTableCellRenderer());
                    }
                }
            }
        }

        // The buttons must exist before the layout below, because GroupLayout rejects a null
        // component when it is added to a group.
        this.m_cMoveTop = CreateMoveTopBtn();
        this.m_cMoveUp = CreateMoveUpBtn();
        this.m_cMoveDown = CreateMoveDownBtn();
        this.m_cMoveBottom = CreateMoveBottomBtn();

        // The scroll pane supplies the table header and scrolling, and the layout places the pane,
        // not the table.
        JScrollPane rScroll = new JScrollPane(this.GetTable());
        // A GroupLayout is tied to one host container, so it is built for this panel and installed
        // on the same panel.
        GroupLayout rLayout = new GroupLayout(this);
        // Horizontally, the scroll pane may grow to Short.MAX_VALUE and takes all spare width. It
        // is followed by a standard related gap and one parallel column holding the four buttons
        // at their fixed 32-pixel width.
        this.setLayout(rLayout);
        // @formatter:off
        rLayout.setHorizontalGroup(rLayout.createSequentialGroup()
            .addComponent(rScroll,
                           GroupLayout.DEFAULT_SIZE,
                           GroupLayout.PREFERRED_SIZE,
                           Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                              GroupLayout.PREFERRED_SIZE,
                              GroupLayout.PREFERRED_SIZE)
            .addGroup(rLayout.createParallelGroup()
                .addComponent(this.GetMoveTopBtn(),
                               GroupLayout.DEFAULT_SIZE,
                               GroupLayout.PREFERRED_SIZE,
                               GroupLayout.PREFERRED_SIZE)
                .addComponent(this.GetMoveUpBtn(),
                               GroupLayout.DEFAULT_SIZE,
                               GroupLayout.PREFERRED_SIZE,
                               GroupLayout.PREFERRED_SIZE)
                .addComponent(this.GetMoveDownBtn(),
                               GroupLayout.DEFAULT_SIZE,
                               GroupLayout.PREFERRED_SIZE,
                               GroupLayout.PREFERRED_SIZE)
                .addComponent(this.GetMoveBottomBtn(),
                               GroupLayout.DEFAULT_SIZE,
                               GroupLayout.PREFERRED_SIZE,
                               GroupLayout.PREFERRED_SIZE)));
        // Vertically, the scroll pane spans the full height in parallel with the button stack. The
        // stack is framed by two gaps that may stretch to Short.MAX_VALUE, so spare height goes
        // into them and the buttons float between them rather than sitting at the top. Every
        // component appears in both the horizontal and the vertical group, as GroupLayout
        // requires.
        rLayout.setVerticalGroup(rLayout.createParallelGroup()
            .addComponent(rScroll, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addGroup(rLayout.createSequentialGroup()
                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                        GroupLayout.PREFERRED_SIZE,
                                        Short.MAX_VALUE)
                .addComponent(this.GetMoveTopBtn(),
                               GroupLayout.DEFAULT_SIZE,
                               GroupLayout.PREFERRED_SIZE,
                               GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                  GroupLayout.PREFERRED_SIZE,
                                  GroupLayout.PREFERRED_SIZE)
                .addComponent(this.GetMoveUpBtn(), 
                               GroupLayout.DEFAULT_SIZE, 
                               GroupLayout.PREFERRED_SIZE,
                               GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                  GroupLayout.PREFERRED_SIZE,
                                  GroupLayout.PREFERRED_SIZE)
                .addComponent(this.GetMoveDownBtn(),
                               GroupLayout.DEFAULT_SIZE, 
                               GroupLayout.PREFERRED_SIZE,
                               GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                  GroupLayout.PREFERRED_SIZE,
                                  GroupLayout.PREFERRED_SIZE)
                .addComponent(this.GetMoveBottomBtn(), 
                               GroupLayout.DEFAULT_SIZE, 
                               GroupLayout.PREFERRED_SIZE,
                               GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                  GroupLayout.PREFERRED_SIZE,
                                  Short.MAX_VALUE)));
        // @formatter:on
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : GetModel
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : CFileListTableModel
     * ----------------------------------------------------------------------------
     */
    private CFileListTableModel GetModel()
    {
        return this.m_arPlayListModel;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : GetTable
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : JTable
     * ----------------------------------------------------------------------------
     */
    private JTable GetTable()
    {
        return this.m_cTable;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : CreateMoveBtn
     * 
     * Description :
     * 
     * Parameters : sText icon
     * 
     * Return : JButton
     * ----------------------------------------------------------------------------
     */
    protected JButton CreateMoveBtn(String sText,
                                    Icon icon)
    {
        // The icon may be null, as all four factory methods pass it; the button then shows only
        // its text.
        JButton cBtn = new JButton();
        cBtn.setText(sText);
        cBtn.setIcon(icon);
        // Registering this panel as the listener routes each click to actionPerformed below.
        cBtn.addActionListener(this);

        // Prevent all button modes from resizing
        Dimension dimSize = new Dimension(32, 32);
        // Each setter gets its own copy, so the minimum, maximum and preferred sizes never share
        // one mutable Dimension. With all three at 32 by 32, GroupLayout keeps the button at
        // exactly that size.
        cBtn.setMinimumSize( (Dimension) dimSize.clone());
        cBtn.setMaximumSize( (Dimension) dimSize.clone());
        cBtn.setPreferredSize( (Dimension) dimSize.clone());

        // Center button image
        cBtn.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // The 1-pixel empty border on every side leaves 30 by 30 pixels inside the 32 by 32 button
        // for its text or icon.
        return cBtn;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : CreateMoveTopBtn
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : JButton
     * ----------------------------------------------------------------------------
     */
    protected JButton CreateMoveTopBtn()
    {
        // Protected, so a subclass can supply other text or an icon. These factories run from the
        // constructor through InitVars, so an override runs before the subclass's own fields are
        // initialized.
        return this.CreateMoveBtn("Top", null);
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : CreateMoveUpBtn
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : JButton
     * ----------------------------------------------------------------------------
     */
    protected JButton CreateMoveUpBtn()
    {
        return this.CreateMoveBtn("Up", null);
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : CreateMoveDownBtn
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : JButton
     * ----------------------------------------------------------------------------
     */
    protected JButton CreateMoveDownBtn()
    {
        return this.CreateMoveBtn("Down", null);
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : CreateMoveBottomBtn
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : JButton
     * ----------------------------------------------------------------------------
     */
    protected JButton CreateMoveBottomBtn()
    {
        return this.CreateMoveBtn("Bottom", null);
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : GetMoveTopBtn
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : JButton
     * ----------------------------------------------------------------------------
     */
    private JButton GetMoveTopBtn()
    {
        // The getters return the references saved in InitVars. actionPerformed identifies the
        // clicked button by reference equality with these same objects, so a click from any other
        // source matches none of them.
        return this.m_cMoveTop;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : GetMoveUpBtn
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : JButton
     * ----------------------------------------------------------------------------
     */
    private JButton GetMoveUpBtn()
    {
        return this.m_cMoveUp;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : GetMoveDownBtn
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : JButton
     * ----------------------------------------------------------------------------
     */
    private JButton GetMoveDownBtn()
    {
        return this.m_cMoveDown;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : GetMoveBottomBtn
     * 
     * Description :
     * 
     * Parameters : none
     * 
     * Return : JButton
     * ----------------------------------------------------------------------------
     */
    private JButton GetMoveBottomBtn()
    {
        return this.m_cMoveBottom;
    }

    /*
     * ----------------------------------------------------------------------------
     * Function : actionPerformed
     * 
     * Description :
     * 
     * Parameters : evt
     * 
     * Return : none
     * ----------------------------------------------------------------------------
     */
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        // -------------------------------------------------------------------
        // Check for the move buttons
        // -------------------------------------------------------------------
        if (evt.getSource() == this.GetMoveTopBtn() ||
            evt.getSource() == this.GetMoveUpBtn() ||
            evt.getSource() == this.GetMoveDownBtn() ||
            evt.getSource() == this.GetMoveBottomBtn())
        {
        }
    }
}
