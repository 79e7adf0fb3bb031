/*
 * Asks the user to confirm a transfer that triggers a restart warning, with Continue and Cancel
 * buttons and a do-not-ask-again box. Construction loads the title, the message and the question
 * icons, then runs Init with a fixed 380 by 180 size. CreateUI lays out the icon, the message and
 * the buttons. After a Yes answer, OnSaveAttrs records the do-not-ask choice in the application's
 * confirm attribute and saves it to the archive.
 */
package com.zenbelio.dialogs;

import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

public class CConfirmRelistDlg extends CRhinoMessageBox
{

    public CConfirmRelistDlg(Window rOwnerWnd)
    {
        super(rOwnerWnd);
        _CConfirmRelistDlg(rOwnerWnd);
    }
    
    /**
     * Icons that fail to load are skipped, so the window icon list may be empty.
     */
    private void _CConfirmRelistDlg(Window rCenterTo)
    {
        String sTitle = CString.LoadString("IDS_DLG_RESTART_WARNING_TITLE");
        String sMsg = CString.LoadString("IDS_DLG_RESTART_WARNING_MSG");
        
        ArrayList<Image> aWindowImages = new ArrayList<Image>();
        ImageIcon ico = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_QUESTION_16_PNG.GetFileName());
        if (ico != null)
        {
            aWindowImages.add(ico.getImage());
        }
        ico = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_QUESTION_32_PNG.GetFileName());
        if (ico != null)
        {
            aWindowImages.add(ico.getImage());
        }
        
        // Requests the Yes and Cancel buttons with Cancel as the default option; the loaded
        // message text is the last argument.
        Init(rCenterTo,
                sTitle,
                aWindowImages,
                (JOptionPane.YES_OPTION|JOptionPane.CANCEL_OPTION),
                JOptionPane.CANCEL_OPTION,
                sMsg);
        
        // Minimum and preferred sizes are the same fixed size on every platform.
        setMinimumSize(new Dimension(380, 180));
        setPreferredSize(new Dimension(380, 180));
    }
    
    /**
     * Continue label for the Yes button; CreateUI applies it.
     */
    @Override
    protected String GetYesBtnText()
    {
        return CString.LoadString("IDS_DLG_RESTART_WARNING_BTN_CONT", false);
    }

    /**
     * Two rows: the icon beside a message pane that may stretch, then the do-not-ask box on the
     * left with Yes and Cancel pushed to the right by a stretching unrelated gap.
     */
    @Override
    protected void CreateUI()
    {
        super.CreateUI();

        GroupLayout layout = new GroupLayout(m_MainPanel);
        m_MainPanel.setLayout(layout);
        
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        
        layout.setHorizontalGroup(
                layout.createParallelGroup()
                    .addGroup(layout.createSequentialGroup()
                            .addComponent(m_cImage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)         
                            .addGap(10)
                            .addComponent(m_cScrollPaneMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                            .addComponent(m_cDoNotAskAgain, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                            .addComponent(m_cYes, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(m_cCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));

        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup()
                    .addComponent(m_cImage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(m_cScrollPaneMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup()
                    .addComponent(m_cDoNotAskAgain, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(m_cYes, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(m_cCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));
        
        // Relabels the button that the base reports as default with the continue text.
        SetBtnTxt(GetDefaultBtn(), GetYesBtnText());
        
        // Makes the do-not-ask box visible for this dialog.
        SetVisible_DoNotAskAgain(true);
    }
    
    /**
     * Acts only on a Yes answer. A ticked do-not-ask box sets the confirm attribute to false, and
     * the attribute is then saved to the archive even when the box is unticked. A Cancel answer
     * changes nothing here.
     */
    @Override
    protected void OnSaveAttrs()
    {
        super.OnSaveAttrs();
        
        if (GetResult() == JOptionPane.YES_OPTION &&
            CRhinoApp.GET_RHINO_APP() != null)
        {
            CBoolAttr rConfirmTransferRelistAttr = CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmTransferRelistDlg();
            if (rConfirmTransferRelistAttr != null)
            {
                if (GetDoNotShowAgain())
                {
                    rConfirmTransferRelistAttr.SetValue(false);
                }

                IArchive rArchive = null;
                if(CRhinoApp.GET_RHINO_APP() != null )
                        rArchive = CRhinoApp.GET_RHINO_APP().GetArchive();
                if (rArchive != null)
                {
                    rConfirmTransferRelistAttr.Save(rArchive);
                }
            }
        }
    }
}
