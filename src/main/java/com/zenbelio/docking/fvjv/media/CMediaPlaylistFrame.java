/*
 * Shows a playlist of CFile entries in a table inside a dockable frame and turns user input and
 * incoming messages into playback requests. One CFileListTableModel backs the table and is also
 * read directly, with column 0 cast back to the row's CFile. The previous and next buttons,
 * message 18043, double clicks and PlayLeadFile all end in PlayFile, which hands the file's
 * preview URI to the owning CMediaDockPanel. Messages arrive through processEvent wrapped in a
 * CRhinoEvent, and IDs 12214 and 12216 remove the selected rows or append attached files.
 */
package com.zenbelio.docking.fvjv.media;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.components.files.listing.CFileListTableModel;
import com.zenbelio.base.gui.renderers.files.CFileTableCellRenderer;
import com.zenbelio.docking.CDockableFrame;
import com.zenbelio.docking.CDockablePanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * docking frame for the table listing of the files in the playlist.  Each row is a CFile
 */
public class CMediaPlaylistFrame extends CDockableFrame implements
        ListSelectionListener, MouseListener {

    /**
     * A static copy taken when the class initialises, so later changes to CMainFrame.DEBUG are not
     * seen here.
     */
    public static boolean DEBUG = CMainFrame.DEBUG;

    private JScrollPane m_Scroller;

    private JTable m_Table;

    /**
     * Backs the table and is read directly for row lookups, so both must stay the same object.
     */
    private CFileListTableModel m_Model;

    public CMediaPlaylistFrame(String sKey,
            CMediaDockPanel rDockableFrameHolderParent) {

        super(sKey, rDockableFrameHolderParent, 4,
                8);

        InitVars();

    }

    private void InitVars() {

        m_Model = new CFileListTableModel(false);

        m_Table = new JTable(m_Model);

        if (m_Table.getColumnModel() != null) {
            // Walks the columns from last to first so that removing one does not shift the indices
            // still to visit. With four columns, column 3 goes first and column 2 is still at
            // index 2; a forward walk would remove column 2 and then find the old column 3 at
            // index 2.
            for (int nCol = m_Table.getColumnModel().getColumnCount() - 1; nCol >= 0; nCol--) {
                TableColumn rColumn = m_Table.getColumnModel().getColumn(nCol);
                if (rColumn != null) {
                    rColumn.setCellRenderer(new CFileTableCellRenderer());
                    // Hide the third and fourth columns.
                    if (nCol == 2
                            || nCol == 3) {
                        m_Table.removeColumn(rColumn);
                    }
                }
            }
        }

        m_Table.getSelectionModel().addListSelectionListener(this);

        //  the mouse listener will be used primarily to respond to 
        //  double clicking of a row (to start playback of that item)
        m_Table.addMouseListener(this);

        m_Scroller = new JScrollPane(m_Table);

        RootPaneContainer rootContainer = (RootPaneContainer) (RootPaneContainer) SwingUtilities
                .getAncestorOfClass(RootPaneContainer.class,
                        this);

        SetDockPanel(new CDockablePanel(rootContainer, this));

        setContentPane(m_Scroller);

    }

    /**
     * Narrows the holder to CMediaDockPanel, the only type the constructor accepts.
     */
    protected CMediaDockPanel GetDockableFrameHolderParent() {
        return (CMediaDockPanel) super

        .GetDockableFrameHolderParent();
    }

    public void valueChanged(ListSelectionEvent event) {

    }

    /**
     * The lead index is -1 with no selection, so a step of +1 lands on row 0. With bLoopIndex,
     * stepping past either end wraps: in a five-row table, lead 4 plus 1 gives 5, which becomes 0,
     * and lead 0 minus 1 becomes 4. Without looping, an index outside the rows leaves the
     * selection unchanged and plays nothing. An empty table never selects or plays anything.
     */
    private void MoveLeadSelRow(int nSpots, boolean bLoopIndex, boolean bPlay) {
        if (m_Table != null) {
            int nSelIdx = m_Table.getSelectionModel()
                    .getLeadSelectionIndex();
            nSelIdx += nSpots;

            if (bLoopIndex) {
                if (nSelIdx < 0) {
                    nSelIdx = m_Table.getRowCount() - 1;
                } else if (nSelIdx > /* last row idx */m_Table.getRowCount() - 1) {
                    nSelIdx = 0;
                }
            }

            if (nSelIdx >= 0 && nSelIdx < m_Table.getRowCount())
                m_Table.setRowSelectionInterval(nSelIdx, nSelIdx);
            if (bPlay && nSelIdx >= 0 && nSelIdx < m_Table.getRowCount()) {

                if (GetFileModel() != null) {

                    CFile fFile = (CFile) GetFileModel()
                            .getValueAt(nSelIdx, 0);
                    PlayFile(fFile);
                }
            }
        }
    }

    public void OnPreviousBtn() {
        MoveLeadSelRow(-1, true, true);
    }

    public void OnNextBtn() {
        MoveLeadSelRow(1, true, true);
    }

    private CFileListTableModel GetFileModel() {
        return m_Model;
    }

    /**
     * A CRhinoEvent whose source is a CAttrMsg goes to OnMessage instead of the normal AWT
     * handling; every other event goes to the superclass.
     */
    public void processEvent(AWTEvent event) {
        if (event instanceof CRhinoEvent) {
            CRhinoEvent rEvent = (CRhinoEvent) event;
            if (rEvent.getSource() instanceof CAttrMsg) {
                CAttrMsg rMsg = (CAttrMsg) rEvent.getSource();
                OnMessage(rMsg);
            } else {
                super.processEvent(event);
            }
        } else
            super.processEvent(event);
    }

    /**
     * After handling the IDs below, the message is always passed to the superclass, even when it
     * is null. 18043 and 12214 act only when the message's source is the parent's event source.
     * 12216 has no such check: it appends every CFile from an attached CFile[] and ignores any
     * other attachment.
     */
    public void OnMessage(CAttrMsg rMsg) {
        if (rMsg != null) {
            switch (rMsg.GetMsgID()) {
                case 18043:
                    //  Move the lead selected row down 1 row, without
                    //  wrapping around, and play it.
                    if (rMsg instanceof CUIMessage) {
                        CUIMessage rUIMsg = (CUIMessage) rMsg;
                        if (IsEventSourceParent(rUIMsg
                                .GetSource())) {
                            MoveLeadSelRow(1, false, true);
                        }
                    }
                    break;
                // This is the same ID the toolbar's remove button Action is bound to.
                case 12214:
                    if (rMsg instanceof CUIMessage) {
                        CUIMessage rUIMsg = (CUIMessage) rMsg;
                        if (IsEventSourceParent(rUIMsg
                                .GetSource())) {
                            OnPlaylistRemoveSelItems();
                        }
                    }
                    break;
                case 12216:
                    if (rMsg instanceof CUIMessage) {

                        CUIMessage rUIMsg = (CUIMessage) rMsg;
                        if (rUIMsg.GetAttachedObject() instanceof CFile[]) {

                            CFile[] afSelFiles = (CFile[]) rUIMsg
                                    .GetAttachedObject();
                            for (int nIdx = 0; nIdx < afSelFiles.length; ++nIdx)
                                AddFile(afSelFiles[nIdx]);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.OnMessage(rMsg);
    }

    private void AddFile(CFile fFile) {

        if (GetFileModel() != null)
            GetFileModel().AddFile(fFile, true);

    }

    /**
     * Asks the holder panel's own parent whether objSource is its event source. Returns false when
     * the holder or that parent is null.
     */
    public boolean IsEventSourceParent(Object objSource) {
        boolean bIsEventSource = false;

        if (GetDockableFrameHolderParent() != null
                && GetDockableFrameHolderParent()
                        .GetParent() != null) {
            bIsEventSource = GetDockableFrameHolderParent()
                    .GetParent()
                    .IsEventSource(objSource);
        }

        return bIsEventSource;
    }

    /**
     * Only a click count of exactly 2 plays a file; a triple click reports 3 and does nothing.
     */
    public void mouseClicked(MouseEvent event) {
        //  On a double click, find the row that was clicked and play
        //  the file in that row.

        if (event.getClickCount() == 2 && IsValid(m_Table)) {
            Point ptLoc = event.getPoint();
            // rowAtPoint gives -1 for a point outside every row, which the range check rejects.
            int nRow = m_Table.rowAtPoint(ptLoc);
            if (nRow >= 0 && nRow < m_Table.getRowCount()
                    && IsValid(GetFileModel())) {

                CFile fFile = (CFile) GetFileModel().getValueAt(nRow, 0);
                PlayFile(fFile);

                event.consume();
            }

        }
    }

    public void mousePressed(MouseEvent event) {}

    public void mouseReleased(MouseEvent event) {}

    public void mouseEntered(MouseEvent event) {}

    public void mouseExited(MouseEvent event) {}

    /**
     * Any exception from the URI conversion or from OnLoadURI shows the same dialog instead of
     * propagating. When there is no holder panel, nothing plays.
     */
    private void PlayFile(CFile fFile) {

        if (IsValid(fFile)) {
            URL url = fFile.GetPreviewURL(false,
                    100,
                    100);
            try {

                if (GetDockableFrameHolderParent() != null)

                    GetDockableFrameHolderParent().OnLoadURI(url.toURI(), true);

            } catch (Exception e) {
                JOptionPane
                        .showMessageDialog(this,
                                "Failed to change URL to URI for media");
            }
        }

    }

    /**
     * play the current file, in the 'lead' selection'
     */
    public void PlayLeadFile() {
        // Plays the lead row without moving the selection; with no selection the lead is -1 and
        // nothing happens.
        if (m_Table != null) {
            int nSelRow = m_Table.getSelectionModel()
                    .getLeadSelectionIndex();
            if (nSelRow >= 0 && nSelRow < m_Table.getRowCount()
                    && GetFileModel() != null) {
                CFile fFile = (CFile) GetFileModel()
                        .getValueAt(nSelRow, 0);
                PlayFile(fFile);
            }
        }
    }

    /**
     * Copies the selected files out first and only then removes them, because removing by row
     * index shifts later rows. With rows 1 and 3 selected, dropping row 1 moves the old row 3 to
     * index 2, so index 3 would name the wrong file or none.
     */
    private void OnPlaylistRemoveSelItems() {
        if (m_Table != null && GetFileModel() != null) {
            int[] anSelRows = m_Table.getSelectedRows();
            if (anSelRows != null && anSelRows.length > 0) {
                CFile[] aRemoveFiles = new CFile[anSelRows.length];
                for (int nIdx = 0; nIdx < anSelRows.length; ++nIdx) {
                    aRemoveFiles[nIdx] = (CFile) GetFileModel()
                            .getValueAt(anSelRows[nIdx], 0);
                }
                for (int nIdx = 0; nIdx < aRemoveFiles.length; ++nIdx) {
                    GetFileModel().RemoveFile(aRemoveFiles[nIdx], true);
                }
            }
        }
    }
}
