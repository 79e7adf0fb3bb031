/*
 * Base options page for reordering a toolbar's buttons and switching them on or off. A two-column
 * table lists the toolbar's actions, with four arrow buttons beside it and a defaults button
 * below. Button clicks and Home/End keys move rows or the selection through the shared table
 * model. OnLoadAttrs and OnSaveAttrs hand loading and saving to that model. Each subclass picks
 * which toolbar by implementing FetchToolbarAttr. The attribute must be fetched in InitAttrs
 * before OnCreate builds the model from it.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.attrs.CActionLayoutToolbarAttr;
import com.zenbelio.base.gui.tables.CTableViewport;
import com.zenbelio.dialogs.CRhinoPrefsTreePanel;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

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

public abstract class COptionsToolbarPanel extends CRhinoPrefsTreePanel 
                                           implements ActionListener,ListSelectionListener, KeyListener {

    // Toolbar attributes
    protected CActionLayoutToolbarAttr  m_rattrActionLayoutToolbarAttr;
    // Controls 
    protected JTable m_tToolbarTable;
    protected JButton m_ToTop,m_Up,m_Down,m_ToBottom,m_Reset;
    /**
     * Holds the rows shown by the table and does all moving, loading, saving and resetting. It is
     * null until OnCreate has run.
     */
    protected COptionsToolbarTableModel m_TableModel;
    protected JScrollPane               m_ScrollPane;
    // Other variables
    private String                      m_asColumnNames[];
    
    public COptionsToolbarPanel(String sLookupKey, String sTitle) {
        super(sLookupKey, sTitle);
    }

    // ------------------------------- CRhinoPrefsTreePanel -------------------------------------------------//

    protected void InitAttrs() {
        super.InitAttrs();
        // OnCreate passes this field to the table model, so it has to be set here first; otherwise
        // the model is built with null.
        m_rattrActionLayoutToolbarAttr = FetchToolbarAttr();
    }

    /**
     * Calls the model without a null check, so OnCreate must already have run.
     */
    protected void OnLoadAttrs() {
        super.OnLoadAttrs();
        // Load attributes
        m_TableModel.LoadToolbarComponents();
    }

    /**
     * Returns null when no app instance is running.
     */
    protected CRhinoAction GetAction(int nActionID) {
        CRhinoAction rAction = null;
        
        if (CApp.GET_APP() != null) {
            rAction = CApp.GET_APP().GetAction(nActionID);
        }
        return(rAction);
    }
    
    protected void OnSaveAttrs() {
        super.OnSaveAttrs();
        // Save attributes
        if (GetModel() != null) {
            // Guarded because the model exists only after OnCreate.
            GetModel().SaveToolbarComponents();
        }
    }

    // ------------------------------- COptionsToolbarPanel -------------------------------------------------//

    abstract protected CActionLayoutToolbarAttr FetchToolbarAttr();

    protected CActionLayoutToolbarAttr GetToolbarAttr() {
        return(m_rattrActionLayoutToolbarAttr);
    }
    
    /**
     * Whatever the length of the array, OnCreate gives the last column the checkbox renderer and
     * editor and every other column the icon-and-name renderer.
     */
    protected String[] createColumnNames() {
        return new String[] { CString.LoadString("IDS_BUTTON"), CString.LoadString("IDS_ENABLED")};
    }

    protected String[] getColumnNames() {
        return (m_asColumnNames);
    }

    /**
     * Builds the controls in a fixed order: arrow buttons, defaults button, column names, then
     * model, table and scroll pane, then listeners, and Layout last because it places all of them.
     */
    public void OnCreate() {
        super.OnCreate();
        
        // add header message
        if(GetHeaderMsgCtrl() != null)
            GetHeaderMsgCtrl().setText(String.format(CString.LoadString("IDS_OPTIONS_TOOLBAR_PANEL_INTRO"), "FTP Voyager JV"));
        
        m_ToTop = new JButton();
        m_ToTop.addActionListener(this);
        m_ToTop.setIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ARROW_TOP_16_PNG.GetFileName()));
        m_ToTop.setVisible(true);
        m_ToTop.setVisible(true);

        m_Up = new JButton();
        m_Up.addActionListener(this);
        m_Up.setIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ARROW_UP_16_PNG.GetFileName()));
        m_Up.setVisible(true);

        m_Down = new JButton();
        m_Down.addActionListener(this);
        m_Down.setIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ARROW_DOWN_16_PNG.GetFileName()));
        m_Down.setVisible(true);

        m_ToBottom = new JButton();
        m_ToBottom.addActionListener(this);
        m_ToBottom.setIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ARROW_BOTTOM_16_PNG.GetFileName()));
        m_ToBottom.setVisible(true);

        // The arrows stay disabled until valueChanged sees a selected row.
        SetArrowBtnsEnabled(false);
        
        m_Reset = new JButton();
        m_Reset.addActionListener(this);
        m_Reset.setText(CString.LoadString("IDS_DEFAULTS"));
        m_Reset.setVisible(true);

        // Must come before the model is created, since the model takes these names as its columns.
        m_asColumnNames = createColumnNames();

        m_ScrollPane = new JScrollPane();
        m_TableModel = new COptionsToolbarTableModel(m_asColumnNames, GetToolbarAttr());
        m_tToolbarTable = new JTable(m_TableModel);
        
        m_tToolbarTable.setRowHeight(30);
        
        for(int nIdx=0; nIdx<m_tToolbarTable.getColumnCount(); nIdx++) {
            
            if (nIdx == (m_tToolbarTable.getColumnCount()-1)) {
                COptionsToolbarTableActiveRenderer rRender = new COptionsToolbarTableActiveRenderer();
                TableColumn rColumnInfo = m_tToolbarTable.getColumnModel().getColumn(nIdx);
                rColumnInfo.setCellRenderer(rRender);
                // The same checkbox serves as both renderer and editor component, so clicking a
                // cell edits the item's active flag in place.
                rColumnInfo.setCellEditor(new DefaultCellEditor(rRender));
                // Caps the enabled column at 60 px so the name column takes the remaining width.
                rColumnInfo.setMaxWidth(60);
            } else {
                TableColumn rColumnInfo = m_tToolbarTable.getColumnModel().getColumn(nIdx);
                rColumnInfo.setCellRenderer(new COptionsToolbarTableCellRenderer());
            }
        }
        m_tToolbarTable.setShowGrid(false);
        m_tToolbarTable.setShowHorizontalLines(false);
        m_tToolbarTable.setCellSelectionEnabled(true);
        m_tToolbarTable.setShowVerticalLines(false);
        // Single selection keeps actionPerformed and valueChanged working from one row index.
        m_tToolbarTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_tToolbarTable.setIntercellSpacing(new Dimension(0,0));

        if (GetTable() != null) {
            GetTable().getSelectionModel().addListSelectionListener(this);
            
            // The scroll pane's viewport is replaced by one built around the table, so the table
            // is shown through this viewport rather than through setViewportView.
            CTableViewport rViewport = new CTableViewport(GetTable());
            m_ScrollPane.setViewport(rViewport);

            GetTable().addKeyListener(this);
            // The panel listens to itself as well, so Home/End also work when it has focus instead
            // of the table.
            this.addKeyListener(this);
        }
        
        Layout();
    }

    /**
     * Uses GroupLayout. Horizontally, the header icon and message sit side by side, then the
     * separator, then the table with the arrow column to its right. A stretching gap pushes the
     * defaults button to the right edge. Vertically the order is header, a 10 px gap, separator, a
     * 5 px gap, then the table beside the arrows, which start 60 px lower, and finally the
     * defaults button.
     */
    protected void Layout() {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setAutoCreateGaps(true);
        
        int nHeight = 25;
        
        // Horizontal layout
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(
                        layout.createSequentialGroup()
                               .addComponent(GetHeaderIconCtrl(),
                                             GroupLayout.DEFAULT_SIZE,
                                             GroupLayout.PREFERRED_SIZE,
                                             GroupLayout.PREFERRED_SIZE)
                               .addComponent(GetHeaderMsgCtrl(),
                                             GroupLayout.DEFAULT_SIZE,
                                             GroupLayout.PREFERRED_SIZE,
                                             Short.MAX_VALUE))
                                              
                .addComponent(GetHeaderSeparator(),
                              GroupLayout.DEFAULT_SIZE,
                              GroupLayout.PREFERRED_SIZE,
                              Short.MAX_VALUE)
                              
                .addGroup(
                        layout.createSequentialGroup()
                              .addComponent(GetScrollPane(),
                                            GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.PREFERRED_SIZE,
                                            Short.MAX_VALUE)
                              .addGroup(
                                      layout.createParallelGroup()
                                            .addComponent(m_ToTop,
                                                          GroupLayout.DEFAULT_SIZE,
                                                          GroupLayout.PREFERRED_SIZE,
                                                          GroupLayout.PREFERRED_SIZE)
                                            .addComponent(m_Up,
                                                          GroupLayout.DEFAULT_SIZE,
                                                          GroupLayout.PREFERRED_SIZE,
                                                          GroupLayout.PREFERRED_SIZE)
                                            .addComponent(m_Down,
                                                          GroupLayout.DEFAULT_SIZE,
                                                          GroupLayout.PREFERRED_SIZE,
                                                          GroupLayout.PREFERRED_SIZE)
                                            .addComponent(m_ToBottom,
                                                          GroupLayout.DEFAULT_SIZE,
                                                          GroupLayout.PREFERRED_SIZE,
                                                          GroupLayout.PREFERRED_SIZE)))
                          
                 .addGroup(
                         layout.createSequentialGroup()
                               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                               .addComponent(m_Reset,
                                             GroupLayout.DEFAULT_SIZE,
                                             GroupLayout.PREFERRED_SIZE,
                                             GroupLayout.PREFERRED_SIZE)));
                                                    
        // Vertical Layout
        layout.setVerticalGroup(
             layout.createSequentialGroup()
                 .addGroup(layout.createParallelGroup()
                                 .addComponent(GetHeaderIconCtrl(),
                                               GroupLayout.DEFAULT_SIZE,
                                               GroupLayout.PREFERRED_SIZE,
                                               GroupLayout.PREFERRED_SIZE)
                                               
                                 .addComponent(GetHeaderMsgCtrl(),
                                               GroupLayout.DEFAULT_SIZE,
                                               GroupLayout.PREFERRED_SIZE,
                                               GroupLayout.PREFERRED_SIZE))
                                
                 .addGap(10)
                                                                                        
                 .addComponent(GetHeaderSeparator(),
                               GroupLayout.DEFAULT_SIZE,
                               GroupLayout.PREFERRED_SIZE,
                               GroupLayout.PREFERRED_SIZE)

                 .addGap(5)
                 .addGroup(layout.createParallelGroup()
                                 .addComponent(GetScrollPane(),
                                               GroupLayout.DEFAULT_SIZE,
                                               GroupLayout.PREFERRED_SIZE,
                                               GroupLayout.PREFERRED_SIZE)
                                 .addGroup(layout.createSequentialGroup()
                                                 .addGap(60)
                                                 .addComponent(m_ToTop,
                                                               GroupLayout.DEFAULT_SIZE,
                                                               GroupLayout.PREFERRED_SIZE,
                                                               GroupLayout.PREFERRED_SIZE)
                                                 .addComponent(m_Up,
                                                               GroupLayout.DEFAULT_SIZE,
                                                               GroupLayout.PREFERRED_SIZE,
                                                               GroupLayout.PREFERRED_SIZE)
                                                 .addComponent(m_Down,
                                                               GroupLayout.DEFAULT_SIZE,
                                                               GroupLayout.PREFERRED_SIZE,
                                                               GroupLayout.PREFERRED_SIZE)
                                                 .addComponent(m_ToBottom,
                                                               GroupLayout.DEFAULT_SIZE,
                                                               GroupLayout.PREFERRED_SIZE,
                                                               GroupLayout.PREFERRED_SIZE)))
                                                                                      
                 .addComponent(m_Reset,
                               GroupLayout.DEFAULT_SIZE,
                               GroupLayout.PREFERRED_SIZE,
                               GroupLayout.PREFERRED_SIZE));
    }

    protected String GetHelpDoc() {
        return("Help-Dlg-Prefs-Toolbars.htm");
    }
    
    protected String GetHelpNode() {
        return("none");
    }

    public JTable GetTable() {
        return m_tToolbarTable;
    }

    public JScrollPane GetScrollPane() {
        return(m_ScrollPane);
    }

    public COptionsToolbarTableModel GetModel() {
        return(m_TableModel);
    }
    
    // ---------------------------- Listener Interface Implementation ---------------------------//
    
    public void actionPerformed(ActionEvent rEvent) {
        // Reads the row before clearing the selection, because clearing would make getSelectedRow
        // return -1.
        int nRow = GetTable().getSelectedRow();

        // Clearing fires valueChanged, which disables the arrows. Reselecting the moved row below
        // then re-enables the right ones. After a reset the selection stays empty, so the arrows
        // stay off.
        GetTable().getSelectionModel().clearSelection();
        
        if(rEvent.getSource() != m_Reset) {
            if (nRow != -1) {
                if (rEvent.getSource() == m_ToTop) {
                    // Each branch checks a different source, so only one move runs per click.
                    // Example: row 3 of 5 with Up calls ShuffleTable(3, 2) and then selects row 2.
                    GetModel().ShuffleTable(nRow, 0);
                    nRow = 0;
                }

                if ((rEvent.getSource() == m_Up)   && (nRow != 0)) {
                    GetModel().ShuffleTable(nRow, nRow-1);
                    nRow--;
                }

                // The guard stops Down on the last row from moving it to an index past the end.
                // The guard on Up does the same at index 0.
                if ((rEvent.getSource() == m_Down) && (nRow != (GetTable().getRowCount()-1))) {
                    GetModel().ShuffleTable(nRow, nRow+1);
                    nRow++;
                }
                
                if (rEvent.getSource() == m_ToBottom) {
                    GetModel().ShuffleTable(nRow, GetTable().getRowCount()-1);
                    nRow = GetTable().getRowCount()-1;
                }
                
                GetTable().getSelectionModel().setSelectionInterval(nRow,nRow);
                // Cell selection is enabled, so column 0 is selected too, keeping the table's lead
                // cell on the moved row.
                GetTable().getColumnModel().getSelectionModel().setSelectionInterval(0,0);
            }
        } else {
            // Reset button pressed so reload default table
            GetModel().ResetTable();
        }
    }

    /**
     * Sets the arrows from the selected row. Row 0 disables To Top and Up, and the last row
     * disables Down and To Bottom. No selection disables all four. A one-row table takes the first
     * branch, leaving Down and To Bottom enabled.
     */
    public void valueChanged(ListSelectionEvent e) {
        int nRow = m_tToolbarTable.getSelectedRow();
        
        if (nRow > -1) {
            if (nRow <1) {
                m_ToTop.setEnabled(false);
                m_Up.setEnabled(false);
                m_Down.setEnabled(true);
                m_ToBottom.setEnabled(true);
            } else if (nRow >= m_tToolbarTable.getRowCount()-1) {
                m_ToTop.setEnabled(true);
                m_Up.setEnabled(true);
                m_Down.setEnabled(false);
                m_ToBottom.setEnabled(false);
            } else {
                SetArrowBtnsEnabled(true);
            }
        } else {
            SetArrowBtnsEnabled(false);
        }
    }

    /**
     * Sets all four arrow buttons at once. The defaults button is not touched.
     */
    private void SetArrowBtnsEnabled(boolean bEnabled) {
        m_ToTop.setEnabled(bEnabled);
        m_Up.setEnabled(bEnabled);
        m_Down.setEnabled(bEnabled);
        m_ToBottom.setEnabled(bEnabled);
    }

    /**
     * Scrolls the table so the cell's rectangle, spacing included, is within the visible area.
     */
    protected void EnsureVisible(int nRow, int nColumn) {
        
        if (GetTable() != null) {
            Rectangle rRect = GetTable().getCellRect(nRow, nColumn, true);
            GetTable().scrollRectToVisible(rRect);    
        }
    }

    /**
     * Returns null when the table has not been created.
     */
    protected ListSelectionModel GetSelModel() {
        ListSelectionModel rSelModel = null;
        
        if (GetTable() != null) {
            rSelModel = GetTable().getSelectionModel();
        }
        return(rSelModel);
    }
    
    // ------------------------- KeyboardListener Interface Implementation ------------------------//
    
    public void keyPressed(KeyEvent event) {
        
        // Handles only Home and End. Shift extends from the anchor to the first or last row,
        // Control moves only the lead index, and a plain key selects just that row. Example:
        // anchor 2, Shift+End in 6 rows selects 2 to 5.
        int nKeyCode = event.getKeyCode();
        switch(nKeyCode) {
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_END: {
                if ((GetModel() != null) && (GetSelModel() != null)) {
                    if (event.isShiftDown()) { 
                        if (nKeyCode == KeyEvent.VK_HOME) {
                            GetSelModel().setSelectionInterval(GetSelModel().getAnchorSelectionIndex(), 0);    
                        } else {
                            GetSelModel().setSelectionInterval(GetSelModel().getAnchorSelectionIndex(), GetModel().getRowCount()-1);
                        }
                    } else if (event.isControlDown()) {
                        if (nKeyCode == KeyEvent.VK_HOME) {
                            GetSelModel().setLeadSelectionIndex(0);        
                        } else {
                            GetSelModel().setLeadSelectionIndex(GetModel().getRowCount()-1);
                        }
                    } else {
                        if (nKeyCode == KeyEvent.VK_HOME) {
                            GetSelModel().setSelectionInterval(0, 0);    
                        } else {
                            GetSelModel().setSelectionInterval(GetModel().getRowCount()-1, GetModel().getRowCount()-1);
                        }
                    }
                    // Scrolls to the lead row, which after each branch is the row the key moved
                    // to.
                    EnsureVisible(GetSelModel().getLeadSelectionIndex(), 0);
                }
                // Consumed even when the model is missing, so the table's own Home/End bindings
                // never run as well.
                event.consume();
                break;
            }
            default:
                break;
        }
    }
    
    public void keyTyped(KeyEvent event){/*Not Needed*/}
    public void keyReleased(KeyEvent event){/*Not Needed*/}
}
