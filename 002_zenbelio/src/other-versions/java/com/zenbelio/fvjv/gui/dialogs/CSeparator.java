package com.zenbelio.fvjv.gui.dialogs;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

/* +++Panel CSeparator+++
Class used to concatenate horizontal JSeparators with an optional
label in between them.
---Panel CSeparator--- */
public class CSeparator extends JPanel
{
    /*  Private Member Variables  */
    private JSeparator    m_cSep1;
    private JLabel        m_cLabel;
    private JSeparator    m_cSep2;
    private int           m_nMax1;

    /* +++Ctor CSeparator+++
    ###Desc###
    Constructor method for this object--prepares the class object by calling
    the methods which initialize the object's member data.
    */
    public CSeparator()
    {
        super();

        //  Initialize member data
        InitVars();

        // Called from the constructor, so an overriding CreateLabelCtrl runs before the subclass's
        // own fields are initialised.
        OnCreate();
    }
    /* ---Ctor CSeparator--- */

    /* +++Method InitVars+++
    ###Desc###
    Method called by the Constructor which initializes the object's member
    data.
    */
    private void InitVars()
    {
        //  Initialize private members
        m_nMax1 = 30;
    }
    /* ---Method InitVars--- */

    //Can be overridden to provide derived classes with their own JLabel
    //implementation
    protected JLabel CreateLabelCtrl()
    {
        return new JLabel();
    }

    /* +++Method OnCreate+++
    ###Desc###
    OnCreate is called by the constructor and gives you a chance to initialize
    your panel
    */
    protected void OnCreate()
    {
        m_cSep1 = new JSeparator();
        m_cSep2 = new JSeparator();
        // The label starts hidden, so until text is set only the right separator is laid out.
        m_cLabel = CreateLabelCtrl();
        if (GetLabelCtrl() != null)
        {
            GetLabelCtrl().setVisible(false);
        }

        m_cSep1.setOrientation(JSeparator.HORIZONTAL);
        m_cSep2.setOrientation(JSeparator.HORIZONTAL);

        //  Create and install the dialog layout manager.
        this.RecalcLayout();
    }

    //Handles laying out the control
    protected void RecalcLayout()
    {
        boolean bIsVisible = false;

        if (GetLabelCtrl() != null)
        {
            bIsVisible = GetLabelCtrl().isVisible();
        }
        // A new GroupLayout is installed on every call, because the set of laid-out components
        // changes with label visibility.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        if (bIsVisible)
        {
            layout.setHorizontalGroup(
                layout.createSequentialGroup()
                    .addComponent(m_cSep1, m_nMax1, m_nMax1, m_nMax1)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
                    .addComponent(GetLabelCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
                    .addComponent(m_cSep2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            );
            layout.setVerticalGroup(
                layout.createParallelGroup()
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(m_cSep1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(GetLabelCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(m_cSep2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
            );
        }
        else
        {
            // With no label, the left separator is left out and the right one spans the whole
            // width.
            layout.setHorizontalGroup(
                layout.createSequentialGroup()
                    .addComponent(m_cSep2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            );
            layout.setVerticalGroup(
                layout.createParallelGroup()
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(m_cSep2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
            );
        }
    }


    /* +++Method GetLabelCtrl+++
    ###Desc###
    Gets the handle to the label shown between the separators.
    */
    protected JLabel GetLabelCtrl()
    {
        return m_cLabel;
    }
    /* ---Method GetLabelCtrl--- */

    public void setText(String sText)
    {
        if (GetLabelCtrl() != null)
        {
            GetLabelCtrl().setText(sText);
        }

        UpdateLabel();
    }

    private void UpdateLabel()
    {
        boolean bSetVisible = false;

        if (GetLabelCtrl() != null)
        {
            String sText = GetLabelCtrl().getText();

            // Null or empty text hides the label and gives the single-separator layout.
            if ((sText != null) && (!sText.isEmpty()))
            {
                bSetVisible = true;
            }

            GetLabelCtrl().setVisible(bSetVisible);
            RecalcLayout();
        }
    }

    @Override
    public void updateUI()
    {
        super.updateUI();

        // updateUI runs from the JPanel constructor before OnCreate, so the children can still be
        // null here.
        if (m_cSep1 != null)
        {
            m_cSep1.updateUI();
        }

        if (m_cSep2 != null)
        {
            m_cSep2.updateUI();
        }

        if (GetLabelCtrl() != null)
        {
            GetLabelCtrl().updateUI();
        }
    } // updateUI()
}
