/*
 * Builds the body of the cancel-confirmation prompt: message with image, Yes and No buttons, and
 * an optional apply-to-all checkbox below them. ShowApplyToAllBtn stores a flag that OnCreate
 * applies to the checkbox, so the flag must be set before creation. OnCreate also supplies a
 * default message when none was given and relabels the buttons. RecalcLayout arranges the controls
 * with a GroupLayout. The checkbox keeps its own selected state, which GetApplyToAll reads on
 * demand.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.fvjv.strings.CString;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.LayoutStyle;

public class CConfirmTransferCancelPanel extends CConfirmRenameOverwritePanel
{
    /**
     * Whether the checkbox is shown. OnCreate reads it once, and it defaults to false, so the
     * checkbox stays hidden unless requested.
     */
    private boolean m_bShowApplyToAll;
    /**
     * Created in OnCreate and null before that; OnCreate and GetApplyToAll both guard against the
     * null.
     */
    private JCheckBox m_cApplyToAll;

    public CConfirmTransferCancelPanel() 
    {
        InitVars();
    }
    
    private void InitVars()
    {
    }

    @Override
    public void OnCreate()
    {
        // Created before super.OnCreate() because RecalcLayout adds it to the GroupLayout, which
        // does not accept a null component.
        m_cApplyToAll = new JCheckBox(CString.LoadString("IDS_APPLY_TO_ALL"));
        // A message set by the caller takes priority, and only a null or empty one is replaced by
        // the default text. This runs before super.OnCreate() so the base creation sees the final
        // message.
        String sMsg = GetMainMsg();
        if ( null == sMsg || sMsg.isEmpty() )
        {
            SetMainMsg(CString.LoadString("IDS_CONFIRM_TRANSFER_CANCEL_DLG_MSG"));
        }
        super.OnCreate();

        // There is no null check here, so both buttons must exist once super.OnCreate() returns.
        SetBtnTxt(GetYesBtn(), CString.LoadString("IDS_YES", false));
        SetBtnTxt(GetNoBtn(), CString.LoadString("IDS_NO", false));
        if ( null != GetApplyToAllBtn() )
        {
            // Visibility comes from the flag as it stands at this moment; later ShowApplyToAllBtn
            // calls update only the field, not the checkbox.
            GetApplyToAllBtn().setVisible( m_bShowApplyToAll );
            GetApplyToAllBtn().addActionListener(this);
        }
    }
    
    protected javax.swing.JCheckBox GetApplyToAllBtn()
    {
        return m_cApplyToAll;
    }

    /**
     * Hides the base Cancel button when it exists and does nothing otherwise.
     */
    public void HideCancelBtn()
    {
        if ( null != GetCancelBtn() )
        {
            GetCancelBtn().setVisible(false);
        }
    }    
  
    @Override
    protected void RecalcLayout()
    {
        LayoutManager rLayout = getLayout();
        // Only a GroupLayout is configured; any other layout manager is left untouched.
        if ( rLayout instanceof GroupLayout )
        {
            GroupLayout layout = (GroupLayout) rLayout;
            // Horizontally, the image and scrollable message share a row, with the message
            // stretching to the full width. The button message and the Yes/No pair each sit
            // between two unbounded gaps, which share spare width equally and so centre them. The
            // checkbox is left-aligned at its preferred width.
            layout.setHorizontalGroup(
                layout.createParallelGroup()
                    .addGroup( layout.createSequentialGroup()
                        .addComponent(GetMainImageCtrl(),
                                      GroupLayout.DEFAULT_SIZE,
                                      GroupLayout.PREFERRED_SIZE, 
                                      GroupLayout.PREFERRED_SIZE )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                         10,
                                         10)
                        .addComponent(GetMainMsgScrollCtrl(),
                                      GroupLayout.DEFAULT_SIZE,
                                      GroupLayout.PREFERRED_SIZE,
                                      Short.MAX_VALUE ))
                    .addGroup( layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                         GroupLayout.DEFAULT_SIZE,
                                         Short.MAX_VALUE)
                        .addComponent(GetBtnMsgCtrl(),
                                      GroupLayout.DEFAULT_SIZE,
                                      GroupLayout.PREFERRED_SIZE,
                                      GroupLayout.PREFERRED_SIZE )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                         GroupLayout.DEFAULT_SIZE,
                                         Short.MAX_VALUE))
                    .addGroup( layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                         GroupLayout.DEFAULT_SIZE,
                                         Short.MAX_VALUE)
                        .addComponent(GetYesBtn(),
                                      GroupLayout.DEFAULT_SIZE,
                                      GroupLayout.PREFERRED_SIZE,
                                      GroupLayout.PREFERRED_SIZE )
                        .addComponent(GetNoBtn(),
                                      GroupLayout.DEFAULT_SIZE,
                                      GroupLayout.PREFERRED_SIZE,
                                      GroupLayout.PREFERRED_SIZE )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                         GroupLayout.DEFAULT_SIZE,
                                         Short.MAX_VALUE))
                    .addComponent(GetApplyToAllBtn(),
                                  GroupLayout.DEFAULT_SIZE,
                                  GroupLayout.PREFERRED_SIZE,
                                  GroupLayout.PREFERRED_SIZE ));

            // Vertically, the image-and-message row is the only part that can grow, since the
            // scroll control's maximum is Short.MAX_VALUE. Below it come the button message, a
            // fixed 10-pixel gap, the button row, another 10 pixels, and the checkbox.
            layout.setVerticalGroup(
                layout.createSequentialGroup()
                    .addGroup( layout.createParallelGroup()
                        .addComponent( GetMainImageCtrl(),
                                       GroupLayout.DEFAULT_SIZE,
                                       GroupLayout.PREFERRED_SIZE,
                                       GroupLayout.PREFERRED_SIZE )
                        .addComponent( GetMainMsgScrollCtrl(),
                                       GroupLayout.DEFAULT_SIZE,
                                       GroupLayout.PREFERRED_SIZE,
                                       Short.MAX_VALUE ))
                    .addComponent( GetBtnMsgCtrl(),
                                   GroupLayout.DEFAULT_SIZE,
                                   GroupLayout.PREFERRED_SIZE,
                                   GroupLayout.PREFERRED_SIZE )
                    .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED,
                                      10,
                                      10)
                    .addGroup( layout.createParallelGroup()
                        .addComponent( GetYesBtn(),
                                       GroupLayout.DEFAULT_SIZE,
                                       GroupLayout.PREFERRED_SIZE,
                                       GroupLayout.PREFERRED_SIZE )
                        .addComponent( GetNoBtn(),
                                       GroupLayout.DEFAULT_SIZE,
                                       GroupLayout.PREFERRED_SIZE,
                                       GroupLayout.PREFERRED_SIZE ))
                    .addGap(10)
                    .addComponent(GetApplyToAllBtn(),
                                  GroupLayout.DEFAULT_SIZE,
                                  GroupLayout.PREFERRED_SIZE,
                                  GroupLayout.PREFERRED_SIZE ));
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent rEvent)
    {
        if ( null != rEvent )
        {
            int nCloseOpt = -1;
            
            // A checkbox click needs no handling here, because the checkbox keeps its own selected
            // state and GetApplyToAll reads it later. Every event, this one included, then goes to
            // the base handler.
            if ( rEvent.getSource() == GetApplyToAllBtn() )
            {
                GetApplyToAllBtn().isSelected();
            }
        }

        super.actionPerformed(rEvent);
    }
    
    /**
     * Has an effect only when called before OnCreate, which is where the flag is applied.
     */
    public void ShowApplyToAllBtn(boolean bShow)
    {
        m_bShowApplyToAll = bShow;
    }
    
    /**
     * False before OnCreate, when the checkbox does not exist yet.
     */
    public boolean GetApplyToAll()
    {
        boolean bApplyToAll = false;
        if ( null != GetApplyToAllBtn() )
        {
            bApplyToAll = GetApplyToAllBtn().isSelected();
        }
        return bApplyToAll;
    }
}
