/*
 * Builds the body of the duplicate-file dialog: the base message panel's image, message, button
 * prompt and yes, no and cancel buttons, plus a help button and an apply-to-all check box, placed
 * by RecalcLayout. Help clicks post an event carrying a help page name to the system event queue,
 * aimed at the main frame, and every other action goes to the base panel. The check box state is
 * read back through GetApplyToAll.
 */
package com.zenbelio.docking.fvjv.syncFolders;

import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.fvjv.gui.dialogs.CMsgBoxMainPanel;
import com.zenbelio.fvjv.strings.CString;

import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.LayoutStyle;

public class CConfirmDuplicateFileNamePanel extends CMsgBoxMainPanel
{
    private JButton        m_cHelpBtn        ;
    private JCheckBox      m_cApplyToAll     ;
    
    public CConfirmDuplicateFileNamePanel()
    {
        super();
        InitVars();
    }

    /**
     * The help button is wired to this panel so actionPerformed can tell its clicks apart from the
     * base buttons.
     */
    private void InitVars()
    {
        m_cHelpBtn = new JButton(CString.LoadString("IDS_HELP_MENU"));
        if (GetHelpBtn() != null)
        {
            GetHelpBtn().addActionListener(this);
        }
        m_cApplyToAll = new JCheckBox(CString.LoadString("IDS_APPLY_TO_ALL"));
    }
    
    private JButton GetHelpBtn()
    {
        return (m_cHelpBtn);
    }
    
    /**
     * The loaded main message is a format string; its placeholder is filled with a fixed
     * application name.
     */
    public void OnCreate()
    {
        super.OnCreate();
        
        SetMainMsg(String.format(CString.LoadString("IDS_CONFIRM_DUPLICATE_FILE_DEF_MSG"), "FTP Voyager JV"));
        SetBtnMsg(CString.LoadString("IDS_CONFIRM_DUPLICATE_FILE_MSG_BTNS"));
        
        if (GetYesBtn() != null)
        {
            GetYesBtn().setText(CString.LoadString("IDS_CONFIRM_DUPLICATE_FILE_BTN_YES"));
        }
        if (GetNoBtn() != null)
        {
            GetNoBtn().setText(CString.LoadString("IDS_CONFIRM_DUPLICATE_FILE_BTN_NO"));
        }
    }
    
    /**
     * Applies only when the panel uses a GroupLayout, which needs every component placed in both
     * the horizontal and the vertical group. Across, the image sits left of the growing message,
     * while the prompt and the button row are centred by flexible gaps on both sides. Down, they
     * stack with a 10-pixel gap above the buttons, and the check box comes last.
     */
    protected void RecalcLayout()
    {
        LayoutManager rLayout = getLayout();
        if (rLayout instanceof GroupLayout)
        {
            GroupLayout layout = ((GroupLayout) rLayout);
            layout.setHorizontalGroup(
                layout.createParallelGroup()
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(GetMainImageCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 10)
                        .addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(GetBtnMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(GetYesBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetNoBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetHelpBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addComponent(GetApplyToAllBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
            layout.setVerticalGroup(
            		layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup()
                            .addComponent(GetMainImageCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        )
                        .addComponent(GetBtnMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 10)
                        .addGroup(layout.createParallelGroup()
                            .addComponent(GetYesBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(GetNoBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(GetHelpBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                        .addComponent(GetApplyToAllBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
        }
    }
    
    /**
     * Only the help button is handled here; yes, no and cancel fall through to the base panel.
     */
    public void actionPerformed(ActionEvent rEvent)
    {
        if (rEvent.getSource() == GetHelpBtn())
        {
            OnHelp();
        }
        else
        {
            super.actionPerformed(rEvent);
        }
    }
    
    /**
     * The event is posted, not dispatched, so the main frame handles it later from the event
     * queue. Nothing is sent when there is no main frame.
     */
    private void OnHelp()
    {
        if (GetMainFrame() != null)
        {
            String[] asInfo = new String[] {"Help-Dlg-SyncFolders.htm", "none"};
            CRhinoEvent rEvent = new CRhinoEvent((Object)GetMainFrame(), 7000, (Object)asInfo);
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
        }
    }
    
    private JCheckBox GetApplyToAllBtn()
    {
        return (m_cApplyToAll);
    }
    
    /**
     * Reads the check box state directly, giving false if the box was never created.
     */
    public boolean GetApplyToAll()
    {
        boolean bApplyToAll = false;
        if (GetApplyToAllBtn() != null)
        {
            bApplyToAll = GetApplyToAllBtn().isSelected();
        }
        
        return (bApplyToAll);
    }
}
