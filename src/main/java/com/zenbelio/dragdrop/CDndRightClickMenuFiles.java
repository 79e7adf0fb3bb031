/*
 * Builds the right-drop menu for file transfers, with Copy here, Move here and Cancel. Before each
 * show or hide, the current operation is drawn in bold and Copy is hidden when both folders are
 * remote. Choosing Copy or Move writes the choice into the shared CFilesDragDropData, clears its
 * right-click flag and sends the same message again to the drop target component.
 */
package com.zenbelio.dragdrop;

import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class CDndRightClickMenuFiles extends CDndRightClickMenu
{
    private JMenuItem    m_cCopyMenuItem, m_cMoveMenuItem;

    public CDndRightClickMenuFiles(CDndMsg rDndMsg)
    {
        super(rDndMsg);
    }

    protected void OnCreate()
    {
        super.OnCreate();
        // The base OnCreate already added Cancel; clearing lets it be re-added last, after a
        // separator.
        removeAll();

        m_cCopyMenuItem = new JMenuItem(CString.LoadString("IDS_DND_COPY_HERE"));
        m_cMoveMenuItem = new JMenuItem(CString.LoadString("IDS_DND_MOVE_HERE"));

        m_cCopyMenuItem.addActionListener(this);
        m_cMoveMenuItem.addActionListener(this);

        add(m_cCopyMenuItem);
        add(m_cMoveMenuItem);

        addSeparator();

        add(m_cCancelMenuItem);
    }

    public void setVisible(boolean bVisible)
    {
        // Both steps run before the base call, so text and visibility are set before the menu
        // appears; they also run for setVisible(false).
        FmtBoldText();
        PreventRemoteCopy();
        super.setVisible(bVisible);
    }

    public void actionPerformed(ActionEvent rEvent)
    {
        if (rEvent.getSource() == m_cCopyMenuItem) {
            if (m_rDndMsg != null) {
                CFilesDragDropData rDragDropData = GetDragDropData();
                Component rDropTargetComp = GetDropTargetComp();
                if ((rDragDropData != null) && (rDropTargetComp != null)) {
                    // dispatchEvent delivers the event synchronously, so these flags are already
                    // set when the target handles it.
                    rDragDropData.SetIsRightClick(false);
                    rDragDropData.SetIsMove(false);
                    rDropTargetComp.dispatchEvent(new CRhinoEvent(m_rDndMsg));
                }
            }
        }
        else if (rEvent.getSource() == m_cMoveMenuItem) {
            if (m_rDndMsg != null) {
                CFilesDragDropData rDragDropData = GetDragDropData();
                Component rDropTargetComp = GetDropTargetComp();
                if ((rDragDropData != null) && (rDropTargetComp != null)) {
                    rDragDropData.SetIsRightClick(false);
                    rDragDropData.SetIsMove(true);
                    rDropTargetComp.dispatchEvent(new CRhinoEvent(m_rDndMsg));
                }
            }
        }
    }

    private void FmtBoldText()
    {
        String sCopy = CString.LoadString("IDS_DND_COPY_HERE");
        String sMove = CString.LoadString("IDS_DND_MOVE_HERE");
        // Example: with IsMove() true, Move is wrapped in bold HTML and Copy stays plain; with no
        // files data IsMove() is false, so Copy is bold. Swing renders the label as HTML because
        // it starts with <html>.
        if (!IsMove()) {
            sCopy = String.format("<html><span style=\"font-weight: bold;\">%s</span></html>", sCopy);
        }
        else {
            sMove = String.format("<html><span style=\"font-weight: bold;\">%s</span></html>", sMove);
        }
        m_cCopyMenuItem.setText(sCopy);
        m_cMoveMenuItem.setText(sMove);
    }

    protected CDndFile GetDragSourceDir()
    {
        CDndFile rDir = null;
        CFilesDragDropData rDropData = GetDragDropData();
        if (rDropData != null) {
            rDir = rDropData.GetDragSourceDir();
        }
        return rDir;
    }

    protected CDndFile GetDropTargetDir()
    {
        CDndFile rDir = null;
        CFilesDragDropData rDropData = GetDragDropData();
        if (rDropData != null) {
            rDir = rDropData.GetDropTargetDir();
        }
        return rDir;
    }

    private void PreventRemoteCopy()
    {
        // The one-pass do/while lets break leave early when either folder is unknown, leaving the
        // menu untouched.
        do
        {
            CDndFile rSourceDir = GetDragSourceDir();
            CDndFile rTargetDir = GetDropTargetDir();

            if ((rSourceDir == null) || (rTargetDir == null)) {
                break;
            }

            // Copy is hidden only when neither folder is local; otherwise its visibility is left
            // as it is.
            if (!rSourceDir.IsLocal() && !rTargetDir.IsLocal()) {
                if (m_cCopyMenuItem != null) {
                    m_cCopyMenuItem.setVisible(false);
                }
            }
            
        } while(false);
    }

}
