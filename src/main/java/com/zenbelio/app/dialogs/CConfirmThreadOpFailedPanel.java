/*
 * Builds the message-box panel shown when a threaded operation fails, offering Retry, Skip, an
 * optional Resume button and a collapsible details pane. The constructor creates the hidden Resume
 * button. OnCreate builds the Details button and text pane, relabels the inherited Yes and No
 * buttons as Retry and Skip, and applies any detail text stored earlier by SetDetailMsg.
 * RecalcLayout stacks the message, the centred button row and the details section in a
 * GroupLayout. actionPerformed toggles the details pane and resizes the dialog, or closes the
 * enclosing CDialog with RESUME_OPTION; other clicks go to the inherited handler.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.strings.CString;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

public class CConfirmThreadOpFailedPanel extends CMsgBoxMainPanel
{
    /**
     * Evaluates to false whatever DEBUG is, so the coloured debug borders in RecalcLayout stay off
     * unless this expression is changed.
     */
    public static final boolean DEBUG_LAYOUT = DEBUG && false;

    private JTextPane m_cDetails;
    private JButton m_cDetailsBtn;
    private JButton m_cResumeBtn;

    /**
     * Holds detail text received before OnCreate; it is copied into the pane when the pane is
     * built and is not read afterwards.
     */
    private String m_sDetailMsg;

    /**
     * These are the exit codes a caller reads from CDialog.GetExitCode. Retry and Skip reuse the
     * Yes (0) and No (1) codes. Resume is CLOSED_OPTION-1, that is -2, so it cannot collide with a
     * standard JOptionPane result, including -1 for closing the window.
     */
    public static final int RETRY_OPTION = JOptionPane.YES_OPTION;
    public static final int SKIP_OPTION = JOptionPane.NO_OPTION;
    public static final int RESUME_OPTION = JOptionPane.CLOSED_OPTION-1;

    public CConfirmThreadOpFailedPanel()
    {
        InitVars();
    }

    private void InitVars()
    {
        // The label is provisional, because OnCreate replaces it with the Resume text. The button
        // starts hidden, and GroupLayout by default gives no room to invisible components. So the
        // button row shows only Retry, Skip and Cancel until SetResumeBtnVisible(true) is called.
        m_cResumeBtn = new JButton(CString.LoadString("IDS_YES"));
        m_cResumeBtn.setVisible(false);
        if (GetResumeBtn() != null)
        {
            // The panel itself is registered, so the Resume click reaches actionPerformed and key
            // presses reach the panel's KeyListener methods.
            GetResumeBtn().addActionListener(this);
            GetResumeBtn().addKeyListener(this);
        }
    }

    protected JButton GetResumeBtn()
    {
        return m_cResumeBtn;
    }

    public void SetResumeBtnVisible(boolean bVisible)
    {
        if (GetResumeBtn() != null)
        {
            GetResumeBtn().setVisible(bVisible);
        }
    }

    @Override
    public void OnCreate()
    {
        // Until this point both the details button and the pane are null, so a SetDetailMsg call
        // made before OnCreate only buffers its text.
        m_cDetailsBtn = new JButton(CString.LoadString("IDS_DETAILS_SHOW"));
        m_cDetails = new JTextPane();

        super.OnCreate();

        // The inherited Yes and No buttons and the Resume button are relabelled after
        // super.OnCreate(). SetBtnTxt takes the mnemonic from each string and shows the text
        // without its marker.
        if (GetYesBtn() != null) SetBtnTxt(GetYesBtn(), CString.LoadString("IDS_RETRY", false));
        if (GetResumeBtn() != null) SetBtnTxt(GetResumeBtn(), CString.LoadString("IDS_RESUME_MENU", false));
        if (GetNoBtn() != null) SetBtnTxt(GetNoBtn(), CString.LoadString("IDS_SKIP", false));

        if (GetDetailsBtn() != null)
        {
            GetDetailsBtn().addActionListener(this);
        }

        if (GetDetails() != null)
        {
            // The pane starts collapsed, matching the IDS_DETAILS_SHOW label given to the button
            // above; the first Details click makes it visible.
            GetDetails().setVisible(false);
            if (m_sDetailMsg != null)
            {
                GetDetails().setText(m_sDetailMsg);
            }
            GetDetails().setMargin(new Insets(5, 5, 5, 5));
            GetDetails().setBorder(BorderFactory.createLoweredBevelBorder());
            GetDetails().setEditable(false);
        }
    }

    private JButton GetDetailsBtn()
    {
        return m_cDetailsBtn;
    }

    private JTextPane GetDetails()
    {
        return m_cDetails;
    }

    @Override
    protected void RecalcLayout()
    {
        if (DEBUG_LAYOUT)
        {
            GetMainImageCtrl().setBorder(BorderFactory.createLineBorder(Color.RED));
            GetMainMsgScrollCtrl().setBorder(BorderFactory.createLineBorder(Color.YELLOW));
            GetBtnMsgCtrl().setBorder(BorderFactory.createLineBorder(Color.BLUE));
            GetYesBtn().setBorder(BorderFactory.createLineBorder(Color.YELLOW));
            GetNoBtn().setBorder(BorderFactory.createLineBorder(Color.CYAN));
            GetCancelBtn().setBorder(BorderFactory.createLineBorder(Color.YELLOW));
            GetDetailsBtn().setBorder(BorderFactory.createLineBorder(Color.BLUE));
            GetDetails().setBorder(BorderFactory.createLineBorder(Color.RED));
        }

        LayoutManager rLayout = getLayout();
        // The layout is rebuilt only when the panel already uses a GroupLayout; with any other
        // manager this method does nothing.
        if (rLayout instanceof GroupLayout)
        {
            GroupLayout layout = (GroupLayout)rLayout;
            layout.setAutoCreateContainerGaps(true);
            layout.setAutoCreateGaps(true);
            // Horizontally, each row is its own sequential group. The image sits beside the
            // stretching message. The button message and the Retry/Resume/Skip/Cancel row are each
            // centred by flexible gaps on both sides. Then come the Details button at the left and
            // the detail pane, which can widen without limit but keeps a 10-pixel gap on its
            // right.
            layout.setHorizontalGroup(
                layout.createParallelGroup()
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(GetMainImageCtrl(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 10, 10)
                        .addComponent(GetMainMsgCtrl(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(GetBtnMsgCtrl(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(GetYesBtn(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetResumeBtn(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetNoBtn(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetCancelBtn(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(GetDetailsBtn(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(GetDetails(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        .addGap(10)
                        )
                    );
            // Vertically, the rows stack with a fixed 20-pixel gap below the message and a
            // 10-pixel gap above the Details button. Only the detail pane has an unbounded maximum
            // height, so any extra dialog height goes to it.
            layout.setVerticalGroup(
                layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup()
                        .addComponent(GetMainImageCtrl(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetMainMsgCtrl(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGap(20)
                    .addComponent(GetBtnMsgCtrl(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup()
                        .addComponent(GetYesBtn(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetResumeBtn(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetNoBtn(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetCancelBtn(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
                    .addComponent(GetDetailsBtn(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(GetDetails(), javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                    );
        }
    }

    @Override
    public void actionPerformed(ActionEvent rEvent)
    {
        // Set only for the Resume click, so that click alone is kept from the inherited handler
        // once the dialog has been closed.
        boolean bIsResume = false;
        if (rEvent != null)
        {
            if (rEvent.getSource() == GetDetailsBtn())
            {
                if (GetDetails() != null)
                {
                    // Visibility flips on each click, and the button label follows the new state.
                    boolean bShowing = GetDetails().isVisible();
                    GetDetails().setVisible(!bShowing);

                    String sBtn = CString.LoadString("IDS_DETAILS_SHOW");
                    if (GetDetails().isVisible())
                    {
                        sBtn = CString.LoadString("IDS_DETAILS_HIDE");
                    }
                    GetDetailsBtn().setText(sBtn);

                    JDialog rDlg = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
                    if (rDlg != null)
                    {
                        // The dialog height changes by the pane's preferred height plus 50, in the
                        // matching direction. A show followed by a hide therefore restores the
                        // original height while the preferred height stays the same; a 120-pixel
                        // pane adds 170 pixels and then removes 170.
                        Dimension dimSize = rDlg.getSize();
                        if (GetDetails().isVisible())
                        {
                            dimSize.height += GetDetails().getPreferredSize().height + 50;
                        }
                        else
                        {
                            dimSize.height -= GetDetails().getPreferredSize().height + 50;
                        }

                        rDlg.setSize(dimSize);
                    }
                }
            }
            else if (rEvent.getSource() == GetResumeBtn())
            {
                bIsResume = true;

                // Closing through CDialog.OnClose stores RESUME_OPTION as the exit code, hides the
                // dialog and disposes it.
                CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
                if (rDlg != null)
                {
                    rDlg.OnClose(RESUME_OPTION);
                }
            }
        }

        // Every other event, including the Details click and a null event, still reaches the base
        // handler.
        if (!bIsResume)
        {
            super.actionPerformed(rEvent);
        }
    }

    /**
     * Before OnCreate the pane does not exist, so the text is kept in m_sDetailMsg and applied
     * when the pane is built; afterwards it goes straight into the pane. A null message given
     * before OnCreate leaves the pane's text unset.
     */
    public void SetDetailMsg(String sMsg)
    {
        if (GetDetails() != null)
        {
            GetDetails().setText(sMsg);
        }
        else
        {
            m_sDetailMsg = sMsg;
        }
    }
}
