/*
 * Lets the user reorder the toolbar's actions and switch each one on or off in a two-column table,
 * then writes the result back as action/visible pairs. OnCreate builds the arrow and reset
 * buttons, the table model and renderers, fills the model through Load, wires the selection and
 * key listeners, and lays everything out. It must run before any other method, since the table,
 * model and buttons are all null until then. The arrow buttons and the table selection drive each
 * other: actionPerformed moves the selected row through the model and reselects it, and
 * valueChanged then enables only the moves that still make sense. Load and Save use the archive
 * under the key and default from GetStoredLayoutKey and GetStoredLayoutDef, folding stored actions
 * 2112 and 2113 into one row 2230 on the way in and splitting it back out on the way out.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.COptionsToolbarTableActiveRenderer;
import com.zenbelio.app.dialogs.COptionsToolbarTableCellRenderer;
import com.zenbelio.app.dialogs.COptionsToolbarTableItem;
import com.zenbelio.base.gui.tables.CTableViewport;
import com.zenbelio.fvjv.gui.events.CFVJVAction;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * A UI business logic for options toolbar panel.
 */
public class COptionsToolbarPanel extends CRhinoPrefsTreePanel implements ActionListener, ListSelectionListener, KeyListener {
    /// The main table
    protected JTable m_tToolbarTable;
    /// The "top" button
    protected JButton m_ToTop;
    /// The "up" button
    protected JButton m_Up;
    /// The "down" button
    protected JButton m_Down;
    /// The "bottom" button
    protected JButton m_ToBottom;
    /// The reset button
    protected JButton m_Reset;
    /// The table model
    protected COptionsToolbarTableModel m_TableModel;
    /// The scroll pane
    protected JScrollPane m_ScrollPane;
    /// The table column names
    private String[] m_asColumnNames;
    /// The default toolbar items
    private int[] m_anDefToolbarItems;

    /**
     * A default constructor
     *
     * @param sTitle The item title
     * @param rMainFrame The parent of this panel
     */
    public COptionsToolbarPanel(String sTitle, CMainFrame rMainFrame) {
        super(sTitle, rMainFrame);
    }

    /**
     * Return the stored actions layout key
     *
     * @return The key
     */
    protected String GetStoredLayoutKey() {
        // As written this returns null, which makes both Load and Save skip the archive entirely;
        // both need a non-null key together with a non-null default from GetStoredLayoutDef.
        return null;
    }

    /**
     * Return the stored actions layout default
     *
     * @return The default
     */
    protected int[] GetStoredLayoutDef() {
        // The default is an array of action/visible pairs, in the same layout Save writes;
        // returning null here also leaves InitDefToolbarItems with no defaults and hands the model
        // a null default.
        return null;
    }

    /**
     * Saves the table items as action/visible pairs to the archive. The combined entry 2230 is stored as the two
     * actions 2112 and 2113.
     */
    protected void Save() {
        // Starts with two slots per row, one for the action id and one for the visible flag; each
        // combined 2230 row needs two pairs, so the array is grown by two whenever one is met.
        int[] anItems = new int[GetModel().getData().size() * 2];
        int nIdx, nIdx2, nActionID, nVisible;
        nIdx = 0;
        nIdx2 = 0;

        // Trace for rows A on, 2230 off, B on: the array starts at 6 slots, grows to 8 at the
        // second row, and ends as A,1,2112,0,2113,0,B,1, with nIdx2 jumping from 2 to 6 across the
        // split.
        while (nIdx < GetModel().getData().size()) {
            nActionID = ((COptionsToolbarTableItem) GetModel().getData().get(nIdx)).getAction();
            nVisible = ((COptionsToolbarTableItem) GetModel().getData().get(nIdx)).getActive() ? 1 : 0;
            if (nActionID == 2230) {
                // The copy keeps the pairs already written, because the larger array replaces
                // anItems and the earlier contents would otherwise be lost.
                int anTemp[] = new int[anItems.length];
                System.arraycopy(anItems, 0, anTemp, 0, anItems.length);
                anItems = new int[anTemp.length + 2];
                System.arraycopy(anTemp, 0, anItems, 0, anTemp.length);
                anItems[nIdx2] = 2112;
                anItems[nIdx2 + 1] = nVisible;

                // Advancing here puts 2113 in the pair right after 2112; the shared increment at
                // the end of the loop then moves past it.
                nIdx2 += 2;
                anItems[nIdx2] = 2113;
                anItems[nIdx2 + 1] = nVisible;
            } else {
                anItems[nIdx2] = nActionID;
                anItems[nIdx2 + 1] = nVisible;
            }
            nIdx++;
            nIdx2 += 2;
        }
        // Nothing is written unless the application, its archive, the key and the default all
        // exist; the default is passed to SetValue along with the new pairs.
        if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetArchive() != null && GetStoredLayoutKey() != null && GetStoredLayoutDef() != null) {
            CMainFrame.GET_APP().GetArchive().SetValue(GetStoredLayoutKey(), anItems, GetStoredLayoutDef());
        }
    }

    /**
     * @return the table column names
     */
    protected String[] createColumnNames() {
        // Order matters: OnCreate treats the last column as the checkbox column, so the enabled
        // label must stay last.
        return new String[]{CString.LoadString("IDS_BUTTON"), CString.LoadString("IDS_ENABLED")};
    }

    /**
     * @return default toolbar items
     */
    protected int[] InitDefToolbarItems() {
        /// Skip action 2113 and show action 2112 as the combined entry 2230
        int anDefItems[] = GetStoredLayoutDef();
        // Only the even slots, the action ids, are read; the visible flags at odd slots are
        // dropped, so the result is a plain list of ids. Example: defaults 10,1,2112,1,2113,1,20,0
        // give 10,2230,20.
        Vector<Integer> anItems = new Vector<Integer>();
        if (anDefItems != null) {
            for (int nIdx = 0; nIdx < anDefItems.length; nIdx += 2) {
                if (anDefItems[nIdx] != 2113) {
                    if (anDefItems[nIdx] == 2112) {
                        anDefItems[nIdx] = 2230;
                    }
                    anItems.add(anDefItems[nIdx]);
                }
            }
        }
        int[] anRet = null;
        // An empty or missing default gives null rather than an empty array, so callers of
        // GetDefToolbarItems must check for null.
        if (anItems.size() > 0) {
            anRet = new int[anItems.size()];
            for (int nIdx = 0; nIdx < anItems.size(); nIdx++) {
                Integer nNext = (Integer) anItems.get(nIdx);
                anRet[nIdx] = nNext;
            }
        }
        return anRet;
    }

    /**
     * @return the column names
     */
    protected String[] getColumnNames() {
        return m_asColumnNames;
    }

    /**
     * @return default toolbar items
     */
    protected int[] GetDefToolbarItems() {
        // Filled once by OnCreate; null before OnCreate has run and whenever there are no
        // defaults.
        return m_anDefToolbarItems;
    }

    /**
     * A first way of initialisation. construction elements
     */
    @Override
    public void OnCreate() {
        // The base setup runs first because the header, title and separator controls used here and
        // in Layout come from it.
        super.OnCreate();
        if (GetHeaderIconCtrl() != null) {
            // Dont show icon
            GetHeaderIconCtrl().setVisible(false);
        }

        if (GetHeaderMsgCtrl() != null) {
            // The intro text is a format string from the string table, with one argument supplied
            // for it.
            GetHeaderMsgCtrl().setText(String.format(CString.LoadString("IDS_OPTIONS_TOOLBAR_PANEL_INTRO"), "FTP Voyager JV"));
        }

        // Buttons
        m_ToTop = new JButton();
        m_ToTop.addActionListener(this);
        m_ToTop.setIcon(CMainFrame.GetJARImage("ArrowTop16.png"));
        m_ToTop.setVisible(true);
        m_ToTop.setVisible(true);

        m_Up = new JButton();
        m_Up.addActionListener(this);
        m_Up.setIcon(CMainFrame.GetJARImage("ArrowUp16.png"));
        m_Up.setVisible(true);

        m_Down = new JButton();
        m_Down.addActionListener(this);
        m_Down.setIcon(CMainFrame.GetJARImage("ArrowDown16.png"));
        m_Down.setVisible(true);

        m_ToBottom = new JButton();
        m_ToBottom.addActionListener(this);
        m_ToBottom.setIcon(CMainFrame.GetJARImage("ArrowBottom16.png"));
        m_ToBottom.setVisible(true);

        // The arrows start disabled because nothing is selected yet; valueChanged enables them
        // once a row is picked. This call has to follow the creation of all four buttons.
        SetArrowBtnsEnabled(false);

        m_Reset = new JButton();
        m_Reset.addActionListener(this);
        m_Reset.setText(CString.LoadString("IDS_DEFAULTS"));
        m_Reset.setVisible(true);

        // Table
        m_asColumnNames = createColumnNames();
        // Column names and defaults are computed before the model is built, and the model receives
        // the names plus the raw pair default rather than the id list.
        m_anDefToolbarItems = InitDefToolbarItems();
        m_ScrollPane = new JScrollPane();
        m_TableModel = new COptionsToolbarTableModel(m_asColumnNames, GetStoredLayoutDef());
        m_tToolbarTable = new JTable(m_TableModel);
        m_tToolbarTable.setRowHeight(30);

        // Column custom rendering. 'Enabled' column has a checkbox.
        for (int nIdx = 0; nIdx < m_tToolbarTable.getColumnCount(); nIdx++) {
            // The last column gets one renderer object used both to draw and, wrapped in
            // DefaultCellEditor, to edit the checkbox, so it has to be one of the component types
            // DefaultCellEditor accepts; its width is capped at 60 pixels. Every other column uses
            // the plain cell renderer.
            if (nIdx == m_tToolbarTable.getColumnCount() - 1) {
                COptionsToolbarTableActiveRenderer rRender = new COptionsToolbarTableActiveRenderer();
                TableColumn rColumnInfo = m_tToolbarTable.getColumnModel().getColumn(nIdx);
                rColumnInfo.setCellRenderer(rRender);
                rColumnInfo.setCellEditor(new DefaultCellEditor(rRender));
                rColumnInfo.setMaxWidth(60);
            } else {
                TableColumn rColumnInfo = m_tToolbarTable.getColumnModel().getColumn(nIdx);
                rColumnInfo.setCellRenderer(new COptionsToolbarTableCellRenderer());
            }
        }

        // Table properties
        m_tToolbarTable.setShowGrid(false);
        m_tToolbarTable.setShowHorizontalLines(false);
        // With cell selection on, a selected row also needs a selected column, which is why
        // actionPerformed sets column 0 after each move.
        m_tToolbarTable.setCellSelectionEnabled(true);
        m_tToolbarTable.setShowVerticalLines(false);
        // Single selection keeps the arrow buttons acting on exactly one row.
        m_tToolbarTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_tToolbarTable.setIntercellSpacing(new Dimension(0, 0));

        // Call the load function to fill the table with data
        Load();

        // Add the table to a child CTableViewport and add that to the ScrollPane
        if (GetTable() != null) {
            // Wiring happens only when the table exists; the panel listens to the table's
            // selection so the arrow buttons follow the selected row.
            GetTable().getSelectionModel().addListSelectionListener(this);

            // The viewport wraps the table and replaces the scroll pane's own viewport, which is
            // how the table ends up inside the scroll pane.
            CTableViewport rViewport = new CTableViewport(GetTable());
            m_ScrollPane.setViewport(rViewport);

            GetTable().addKeyListener(this);
            // The key handler is attached to both the table and the panel, so Home and End are
            // handled whichever of the two has focus.
            addKeyListener(this);
        }

        // Layout comes after everything it places has been built: the scroll pane, the four arrows
        // and reset. LoadPage has an empty body.
        Layout();
        LoadPage();
    }

    /**
     * Loads the buffer with all the toolbar items
     */
    protected void Load() {
        int[] anValues = null;

        // Without an application, archive, key or default the table stays empty and the method
        // returns early.
        if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetArchive() != null && GetStoredLayoutKey() != null && GetStoredLayoutDef() != null) {
            anValues = CMainFrame.GET_APP().GetArchive().GetValueInts(GetStoredLayoutKey(), GetStoredLayoutDef());
        }

        if (anValues == null) {
            return;
        }

        CFVJVAction rAction = null;
        Boolean bVisible = false;
        // Values are read as action/visible pairs, so an even count is expected. Example: stored
        // 2112,1,2113,1,30,0 yields two rows, 2230 shown and 30 hidden; 2113 is dropped because
        // 2230 stands for both.
        for (int nIdx = 0; nIdx < anValues.length; nIdx += 2) {
            if (anValues[nIdx] != 2113) {
                if (anValues[nIdx] == 2112) {
                    anValues[nIdx] = 2230;
                }

                // Ids with no matching action are skipped, so they vanish from the table and from
                // the next Save, which writes only the rows.
                rAction = CMainFrame.GET_APP().GetAction(anValues[nIdx]);
                if (rAction != null) {
                    bVisible = false;
                    // Only a flag of exactly 1 counts as visible; any other value hides the row.
                    if (anValues[nIdx + 1] == 1) {
                        bVisible = true;
                    }

                    // Each row keeps the action's small icon, its id (2230 for the combined row)
                    // and the visible flag.
                    m_TableModel.addItem(new COptionsToolbarTableItem(rAction.GetSmallIcon(), Integer.valueOf(anValues[nIdx]), bVisible));
                }
            }
        }
    }

    /**
     * Layouts the panel
     */
    protected void Layout() {
        // Horizontally the scroll pane sits beside a column of the four arrows, and the reset
        // button is pushed to the right edge by a stretchable gap.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        int nHeight = 25;

        layout.setHorizontalGroup(
                layout.createParallelGroup()
                .addComponent(GetTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addGroup(
                        layout.createSequentialGroup()
                        .addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
                .addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addGroup(
                        layout.createSequentialGroup()
                        .addComponent(GetScrollPane(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        .addGroup(
                                layout.createParallelGroup()
                                .addComponent(m_ToTop, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(m_Up, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(m_Down, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(m_ToBottom, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGroup(
                        layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        .addComponent(m_Reset, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));


        // Vertically the arrow column begins 60 pixels below the top of the table's row and reset
        // sits below the table; each component appears in both groups, as GroupLayout requires.
        layout.setVerticalGroup(
                layout.createSequentialGroup()
                .addComponent(GetTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(10)
                .addGroup(
                        layout.createParallelGroup()
                        .addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(
                        layout.createParallelGroup()
                        .addComponent(GetScrollPane(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createSequentialGroup()
                        .addGap(60)
                        .addComponent(m_ToTop, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(m_Up, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(m_Down, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(m_ToBottom, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addComponent(m_Reset, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
    }

    /**
     * Loads the page in to the corresponding display elements
     */
    private void LoadPage() {
    }

    /**
     * Saves the page
     */
    @Override
    public void SavePage() {
        // The base class saves first, then this panel writes its own rows.
        super.SavePage();

        if (GetMainFrame() != null && GetMainFrame().GetArchive() != null) {
            boolean bIsSelected = false;
        }

        // Save writes the current row order and flags, including any moves or reset made since
        // OnCreate.
        Save();
    }

    /**
     * Shows help
     */
    @Override
    public void OnHelp() {
        if (GetMainFrame() != null) {
            // The help topic and a second value travel in an array carried by the event.
            String asInfo[] = new String[]{"Help-Dlg-Prefs-Toolbars.htm", "none"};
            CRhinoEvent rEvent = new CRhinoEvent(GetMainFrame(), 7000, asInfo);
            // Posting to the system event queue makes the request asynchronous; it is handled
            // later on the event thread rather than inside this call.
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
        }
    }

    /**
     * @return the table
     */
    public JTable GetTable() {
        return m_tToolbarTable;
    }

    /**
     * @return the scroll pane
     */
    public JScrollPane GetScrollPane() {
        return m_ScrollPane;
    }

    /**
     * @return the table model
     */
    public COptionsToolbarTableModel GetModel() {
        return m_TableModel;
    }

    /**
     * Called whenever the user clicks on one of the buttons on the panel
     *
     * @param rEvent The event object
     */
    @Override
    public void actionPerformed(ActionEvent rEvent) {
        // The row is read before the selection is cleared, because clearing fires valueChanged and
        // disables all arrows; the reselect below then enables the right ones.
        int nRow = GetTable().getSelectedRow();
        GetTable().getSelectionModel().clearSelection();

        if (rEvent.getSource() != m_Reset) {
            if (nRow != -1) {
                if (rEvent.getSource() == m_ToTop) {
                    GetModel().ShuffleTable(nRow, 0);
                    nRow = 0;
                }

                // Up on the first row and Down on the last row leave the model unchanged, but the
                // row is still reselected.
                if (rEvent.getSource() == m_Up && nRow != 0) {
                    GetModel().ShuffleTable(nRow, nRow - 1);
                    nRow--;
                }

                // Example with five rows and row 3 selected: Down calls ShuffleTable(3, 4), nRow
                // becomes 4, and reselecting it makes valueChanged disable Down and bottom.
                if (rEvent.getSource() == m_Down && nRow != GetTable().getRowCount() - 1) {
                    GetModel().ShuffleTable(nRow, nRow + 1);
                    nRow++;
                }

                if (rEvent.getSource() == m_ToBottom) {
                    GetModel().ShuffleTable(nRow, GetTable().getRowCount() - 1);
                    nRow = GetTable().getRowCount() - 1;
                }
                // Row and column 0 are selected together so the moved row's first cell becomes the
                // selected cell.
                GetTable().getSelectionModel().setSelectionInterval(nRow, nRow);
                GetTable().getColumnModel().getSelectionModel().setSelectionInterval(0, 0);
            }
        } else {
            // Reset restores the model's defaults and leaves the selection cleared, so the arrows
            // stay disabled until a row is picked.
            GetModel().ResetTable();
        }
    }

    /**
     * Triggered whenever the selection in the table changes
     *
     * @param e The list selection event
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Row 0 disables the upward moves, the last row disables the downward ones, any row in
        // between enables all four, and no selection disables all.
        int nRow = m_tToolbarTable.getSelectedRow();
        if (nRow > -1) {
            // enable/disable buttons
            if (nRow < 1) {
                // A one-row table lands in this branch, since its only row is row 0.
                m_ToTop.setEnabled(false);
                m_Up.setEnabled(false);
                m_Down.setEnabled(true);
                m_ToBottom.setEnabled(true);
            } else if (nRow >= (m_tToolbarTable.getRowCount() - 1)) {
                m_ToTop.setEnabled(true);
                m_Up.setEnabled(true);
                m_Down.setEnabled(false);
                m_ToBottom.setEnabled(false);
            } else {
                SetArrowBtnsEnabled(true);
            }
        } else {
            // disable move buttons
            SetArrowBtnsEnabled(false);
        }
    }

    /**
     * Sets the enabled state of the move buttons
     *
     * @param bEnabled The state of the move buttons
     */
    private void SetArrowBtnsEnabled(boolean bEnabled) {
        // Used both for the initial disabled state and for rows in the middle of the table.
        m_ToTop.setEnabled(bEnabled);
        m_Up.setEnabled(bEnabled);
        m_Down.setEnabled(bEnabled);
        m_ToBottom.setEnabled(bEnabled);
    }

    /**
     * Ensures that the table at specific cell is visible
     *
     * @param nRow The row coordinate
     * @param nColumn The column coordinate
     */
    protected void EnsureVisible(int nRow, int nColumn) {
        if (GetTable() != null) {
            // Passing true includes the intercell spacing in the rectangle; scrollRectToVisible
            // then asks the enclosing viewport to scroll so the cell shows.
            Rectangle rRect = GetTable().getCellRect(nRow, nColumn, true);
            GetTable().scrollRectToVisible(rRect);
        }
    }

    /**
     * @return the list selection model
     */
    protected ListSelectionModel GetSelModel() {
        // Returns null until OnCreate has built the table, so callers check it before use.
        ListSelectionModel rSelModel = null;
        if (GetTable() != null) {
            rSelModel = GetTable().getSelectionModel();
        }
        return rSelModel;
    }

    /**
     * Empty unimplemented method. The implementation is due to the class implementing the KeyListener interface
     *
     * @param event A key event
     */
    @Override
    public void keyTyped(KeyEvent event) {
    }

    /**
     * Handles the event when one of the keys is pressed
     *
     * @param event A key event
     */
    @Override
    public void keyPressed(KeyEvent event) {
        int nKeyCode = event.getKeyCode();

        // Only Home and End are handled; every other key is left to the table's own bindings.
        switch (nKeyCode) {
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_END:
                if (GetModel() != null && GetSelModel() != null) {
                    // Shift extends the selection from the anchor to the first or last row,
                    // Control moves only the lead, and with neither the first or last row alone is
                    // selected.
                    if (event.isShiftDown()) {
                        if (nKeyCode == KeyEvent.VK_HOME) {
                            GetSelModel().setSelectionInterval(GetSelModel().getAnchorSelectionIndex(), 0);
                        } else {
                            GetSelModel().setSelectionInterval(GetSelModel().getAnchorSelectionIndex(), GetModel().getRowCount() - 1);
                        }
                    } else if (event.isControlDown()) {
                        if (nKeyCode == KeyEvent.VK_HOME) {
                            GetSelModel().setLeadSelectionIndex(0);
                        } else {
                            GetSelModel().setLeadSelectionIndex(GetModel().getRowCount() - 1);
                        }
                    } else {
                        if (nKeyCode == KeyEvent.VK_HOME) {
                            GetSelModel().setSelectionInterval(0, 0);
                        } else {
                            GetSelModel().setSelectionInterval(GetModel().getRowCount() - 1, GetModel().getRowCount() - 1);
                        }
                    }
                    // The lead row is scrolled into view in column 0 after any of the three cases.
                    EnsureVisible(GetSelModel().getLeadSelectionIndex(), 0);
                }
                // The event is consumed even when no model or selection model exists, so the
                // table's default Home and End handling never runs.
                event.consume();
                break;

            default:
                break;
        }
    }

    /**
     * Empty unimplemented method. The implementation is due to the class implementing the KeyListener interface
     *
     * @param event A key event
     */
    @Override
    public void keyReleased(KeyEvent event) {
    }
}
