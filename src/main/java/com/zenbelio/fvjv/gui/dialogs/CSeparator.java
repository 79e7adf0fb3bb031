/*
 * Draws a horizontal divider with an optional caption: a fixed-width line on the left, the caption
 * label, then a line that stretches to fill the remaining width. The constructor sets the left
 * width before OnCreate builds the three children and lays them out with GroupLayout, so InitVars
 * must run first. The label comes from the overridable CreateLabelCtrl and starts hidden. setText
 * shows it only while it holds non-empty text, so with no caption just the two lines and the
 * layout gaps remain.
 */
package com.zenbelio.fvjv.gui.dialogs;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class CSeparator extends JPanel
{
    /**
     * Width in pixels used as the minimum, preferred and maximum size of the left separator, so it
     * never grows or shrinks.
     */
    private int m_nMax1;

    private JSeparator m_cSep1;
    private JLabel m_cLabel;
    private JSeparator m_cSep2;

    public CSeparator()
    {
        InitVars();
        OnCreate();
    }

    private void InitVars()
    {
        // Set the pixel width for left.
        m_nMax1 = 30;
    }

    protected JLabel CreateLabelCtrl()
    {
        JLabel cLabel = new JLabel();
        return cLabel;
    }

    protected void OnCreate()
    {
        m_cSep1 = new JSeparator();
        m_cSep2 = new JSeparator();
        // Subclasses may return their own label type here, and the null checks in this class guard
        // against an override that returns null.
        m_cLabel = CreateLabelCtrl();

        if(GetLabelCtrl() != null)
        {
            // Stays hidden until setText supplies non-empty text.
            GetLabelCtrl().setVisible(false);
        }

        m_cSep1.setOrientation(SwingConstants.HORIZONTAL);
        m_cSep2.setOrientation(SwingConstants.HORIZONTAL);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        // Horizontally, the left line is fixed at m_nMax1 and the caption sits at its preferred
        // width. The right line ranges from its preferred width up to Short.MAX_VALUE, so all
        // extra width goes to the right line.
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addComponent(m_cSep1, m_nMax1, m_nMax1, m_nMax1)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
                .addComponent(GetLabelCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
                .addComponent(m_cSep2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE));

        // Vertically, each child sits between two flexible gaps of equal range in its own
        // sequence, which centres it in the panel's height.
        layout.setVerticalGroup(layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(m_cSep1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))

                .addGroup(layout.createSequentialGroup()
                    .addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(GetLabelCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))

                .addGroup(layout.createSequentialGroup()
                    .addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(m_cSep2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    protected JLabel GetLabelCtrl()
    {
        return m_cLabel;
    }

    public void setText(String sText)
    {
        if(GetLabelCtrl() != null)
        {
            GetLabelCtrl().setText(sText);
        }

        // Visibility is recomputed from the text now held by the label: null or empty hides it,
        // anything else shows it.
        UpdateLabel();
    }

    private void UpdateLabel()
    {
        boolean bSetVisible = false;

        if(GetLabelCtrl() != null)
        {
            String sText = GetLabelCtrl().getText();
            if(sText != null && sText.isEmpty() == false)
            {
                bSetVisible = true;
            }

            GetLabelCtrl().setVisible(bSetVisible);
        }
    }

    public void updateUI()
    {
        // JPanel's constructor calls updateUI before the fields here are assigned, so each child
        // is null-checked. Later look-and-feel changes are forwarded to both separators and the
        // label.
        super.updateUI();

        if(m_cSep1 != null)
        {
            m_cSep1.updateUI();
        }

        if(m_cSep2 != null)
        {
            m_cSep2.updateUI();
        }

        if(GetLabelCtrl() != null)
        {
            GetLabelCtrl().updateUI();
        }
    }
}
