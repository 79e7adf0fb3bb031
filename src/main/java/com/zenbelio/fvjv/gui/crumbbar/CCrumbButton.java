/*
 * Implements one crumb of a breadcrumb bar as a split button whose drop-down lists the
 * sub-directories of its file. Each time the JIDE popup is customized, the button sizes the popup,
 * puts a panel holding the list and a refresh button into it, and asks the file for a listing on
 * the worker thread. Results come back as CRhinoEvents carrying CAttrMsg messages, which
 * processEvent routes to OnMessage; OnMessage adds, updates or removes list entries and grows the
 * popup to fit. Clicking an entry hides the menu and asks for that entry's listing, which also
 * sets it as the working directory and expands its tree node.
 */
package com.zenbelio.fvjv.gui.crumbbar;

import com.jidesoft.swing.JideMenu;
import com.jidesoft.swing.JideSplitButton;
import com.zenbelio.app.CApp;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.gui.components.files.listing.CFileListModel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.threads.CBaseThread;
import com.zenbelio.fvjv.threads.CThreadMsg;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class CCrumbButton extends JideSplitButton
                 implements JideMenu.PopupMenuCustomizer,
                            MouseListener,
                            MouseMotionListener,
                            ActionListener,
                            IRhinoOnMessage
{
    public static final boolean DEBUG = CMainFrame.DEBUG;

// ========================================================================
// Variables
// ========================================================================

    private static final int MAX_VISIBLE_ROWS = 18;

    /**
     * Worker thread passed to CFile.GetListing; it stays null until SetThread is called.
     */
    private CBaseThread             m_rtThread;
    
    /**
     * File this crumb stands for; SetFile also copies its display name into the button text.
     */
    private CFile                   m_rfFile;
    
    // // UI Components
    private JPanel		            m_cPopupPanel;
    
	private JScrollPane             m_cScrollPane;
	private JList		            m_cList;
	private JButton		            m_cRefreshBtn;

    private CFileListModel          m_ListModel;
    private CFileCrumbListRenderer  m_ListRenderer;

	private JPopupMenu	            m_cPopupMenu;
    /**
     * Last size applied to the popup, scroll-bar and icon-gap extras included; InitPopupSize does
     * nothing while it is null.
     */
    private Dimension               m_PopupSize;

    /**
     * Makes customize alternate: the first call sets the popup up and sets this flag, and the next
     * call only clears it again.
     */
    private boolean                 m_bIgnore = false;
    
// ========================================================================
// Functions
// ========================================================================
    public CCrumbButton(CFile rfFile)
    {
        InitVars(rfFile);
    }

    public CCrumbButton()
    {
        InitVars(null);
    }

    /**
     * Both constructors pass through here, so the list, its model and renderer, the refresh button
     * and the popup panel exist before any popup is shown. The file is set first so the button
     * text is right from the start.
     */
    private void InitVars(CFile rfFile)
    {
        SetFile(rfFile);
        setPopupMenuCustomizer(this);
        m_cList = new JList();
        if (GetList() != null)
        {
            // The model is given to the list before the scroll pane wraps it, and the mouse
            // listeners make the list track hover and clicks through this class.
            m_ListModel = new CFileListModel(true);
            GetList().setModel(GetListModel());

            m_cScrollPane = new JScrollPane(GetList());
            m_cScrollPane.setBorder(BorderFactory.createEmptyBorder());

            // // Adjust for borders!!!
            m_ListRenderer = new CFileCrumbListRenderer();
            GetList().setCellRenderer(GetListRenderer());
            GetList().setBorder(BorderFactory.createEmptyBorder());
            GetList().setVisibleRowCount(5);
            GetList().addMouseListener(this);
            GetList().addMouseMotionListener(this);
        }

        m_cRefreshBtn = CreateRefreshBtn();
        m_cRefreshBtn.addActionListener(this);

        m_cPopupPanel = new JPanel();
        // The scroll pane and the button share the full width. They are stacked vertically: the
        // list stretches in height, while the refresh button keeps its preferred height below it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(m_cPopupPanel);
        m_cPopupPanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
            .addComponent(m_cScrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addComponent(m_cRefreshBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(m_cScrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addComponent(m_cRefreshBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }

    protected CFileListModel GetListModel()
    {
        return m_ListModel;
    }

    protected CFileCrumbListRenderer GetListRenderer()
    {
        return m_ListRenderer;
    }

    protected CBaseThread GetThread()
    {
        return m_rtThread;
    }

    public void SetThread(CBaseThread rtThread)
    {
        m_rtThread = rtThread;
    }

    /**
     * Called with the popup before it is shown. On a set-up call it sizes the popup to the
     * default, adds the panel, empties the model and starts a fresh listing of this crumb's file
     * without refresh, so the list fills again as results arrive in OnMessage. Each later call
     * flips m_bIgnore, so the set-up runs on every second call.
     */
    public void customize(JPopupMenu cPopupMenu)
    {
        SetPopupMenu(cPopupMenu);
        if (GetPopupMenu() != null)
        {
            if (!m_bIgnore)
            {
                m_bIgnore = true;
                SetPopupSize(GetDefaultPopupSize(), true);
                GetPopupMenu().add(m_cPopupPanel);

                if (GetListModel() != null)
                    GetListModel().RemoveAll(true);

                GetListing(GetFile(), false, false, false);
            }
            else
            {
                m_bIgnore = false;
            }

        }
    }

// // See CBaseThread::OnMessage() for description!
    @Override
    protected void processEvent(AWTEvent event)
    {
	    if (event instanceof CRhinoEvent)
        {
            CRhinoEvent rEvent = (CRhinoEvent)event;
            if (rEvent.getSource() instanceof CAttrMsg)
            {
                CAttrMsg rMsg = (CAttrMsg)(rEvent.getSource());
                OnMessage(rMsg);
            }
            else
            {
                super.processEvent(event);
            }
        }
        else
        {
            super.processEvent(event);
        }
    }


// // Member access functions...
    public CFile GetFile()
    {
        return m_rfFile;
    }

    /**
     * A null file leaves the button with empty text rather than failing.
     */
    public void SetFile(CFile rfFile)
    {
        m_rfFile = rfFile;
        String sText = "";
        if (GetFile() != null)
            sText = GetFile().GetDisplayName();
        setText(sText);
    }

    protected JList GetList()
    {
        return m_cList;
    }

// // MouseListener functions
    public void mouseClicked(MouseEvent event)
    {
        if (GetList() == null || event.getSource() != GetList())
            return;
                       
        if (SwingUtilities.isLeftMouseButton(event))
        {
            int nIndex = GetList().locationToIndex(event.getPoint());
            hideMenu();
            if (GetListModel() != null && nIndex >= 0 && nIndex < GetListModel().getSize())
            {
                CFile fFile = (CFile)(CFile)GetListModel().getElementAt(nIndex);
                if (fFile != null)
                    GetListing(fFile, true, true, true);
            }
        }
        else if (SwingUtilities.isRightMouseButton(event))
        {
        }
    }
    
    public void mousePressed(MouseEvent event)
    {
    }
    
    public void mouseReleased(MouseEvent event)
    {
    }

    public void mouseEntered(MouseEvent event)
    {
    }
    
    /**
     * Clears the hover selection when the pointer leaves the list, so no row stays highlighted.
     */
    public void mouseExited(MouseEvent event)
    {
        if (GetList() != null)
        {
            int nSelIdx = GetList().getSelectedIndex();
            if (nSelIdx > -1 && nSelIdx < GetList().getModel().getSize())
                GetList().removeSelectionInterval(nSelIdx, nSelIdx);
        }
    }
    
    // // MouseMotionListener funcs
    public void mouseDragged(MouseEvent event)
    {
    }

    /**
     * Makes the selection follow the pointer. The old selection is dropped only if the pointer has
     * left its cell, and then the row under the pointer is selected when its index is in range.
     */
    public void mouseMoved(MouseEvent event)
    {
        if (GetList() == null || event.getSource() != GetList())
            return;

        Point pt = event.getPoint();
        
        int nSelIdx = GetList().getSelectedIndex();
        if (nSelIdx > -1 && nSelIdx < GetList().getModel().getSize())
        {
            Rectangle rect = GetList().getCellBounds(nSelIdx, nSelIdx);
            if (rect != null && !rect.contains(pt))
                GetList().removeSelectionInterval(nSelIdx, nSelIdx);
        }
        
        int nIndex = GetList().locationToIndex(event.getPoint());
        if (GetList().getModel() != null && nIndex > -1 && nIndex < GetList().getModel().getSize())
            GetList().setSelectedIndex(nIndex);
    }

    private void SetPopupMenu(JPopupMenu cPopupMenu)
    {
        m_cPopupMenu = cPopupMenu;
    }

    private JPopupMenu GetPopupMenu()
    {
        return m_cPopupMenu;
    }

    /**
     * Adds the vertical scroll bar width, the horizontal scroll bar height and the renderer's
     * icon-text gap to dimSize, changing the caller's object in place. For example, a 180x288
     * request with a 15-pixel bar and a 4-pixel gap gets 19 pixels of extra width. The first call
     * always applies the size. After that, the size is skipped when it matches the stored one or
     * when its height is taller than the screen.
     */
    private void SetPopupSize(Dimension dimSize, boolean bUpdatePopup)
    {
        int nExtraWidth = 0;
        int nExtraHeight = 0;
        if (m_cScrollPane != null)
        {
            if (m_cScrollPane.getVerticalScrollBar() != null)
                nExtraWidth += m_cScrollPane.getVerticalScrollBar().getPreferredSize().width;
            if (m_cScrollPane.getVerticalScrollBar() != null)
                nExtraHeight += m_cScrollPane.getHorizontalScrollBar().getPreferredSize().height;
        }

        // The cast assumes the renderer set in InitVars is still installed.
        CFileCrumbListRenderer cRenderer = (CFileCrumbListRenderer)GetList().getCellRenderer();
        if (cRenderer != null)
            nExtraWidth += cRenderer.getIconTextGap();

        // // Adjust for scroll bars
        dimSize.width += nExtraWidth;
        dimSize.height += nExtraHeight;

        boolean bSet = true;

        // // Make sure we are changing it...
        if (m_PopupSize != null)
        {
            if (dimSize.width == m_PopupSize.width + nExtraWidth &&
                dimSize.height == m_PopupSize.height + nExtraHeight)
            {
                bSet = false;
            }

            // // Make sure we do not exceed the screen resolution size!
            Dimension dimScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
            if (dimScreenSize != null)
            {
                if (dimSize.height > dimScreenSize.height)
                {
                    if (DEBUG)
                        System.out.printf("Exceeded screen res: (%d, %d)\r\n", dimSize.width, dimSize.height);
                    bSet = false;
                }
            }
        }

        if (bSet)
        {
            if (DEBUG)
            {
                if (GetPopupSize() != null)
                    System.out.printf("PopupSize: (%d, %d)\r\n", GetPopupSize().width, GetPopupSize().height);
                System.out.printf("NewSize: (%d, %d)\r\n", dimSize.width, dimSize.height);
            }
            // The stored size already includes the extras, and the popup is resized only when
            // bUpdatePopup is set.
            m_PopupSize = dimSize;
            if (bUpdatePopup && GetPopupMenu() != null)
                GetPopupMenu().setPopupSize(dimSize);
        }
    }

    private Dimension GetPopupSize()
    {
        return m_PopupSize;
    }

    // // Adjust the size of the popup menu if needed!
    private void InitPopupSize(CFile fFile, int nEventID)
    {
        if (GetPopupMenu() == null || GetPopupSize() == null)
            return;
        
        Dimension dimPopSize = new Dimension(GetPopupSize());
        if (dimPopSize != null)
        {
            // // We need to calculate it manually!
            Component cComp = GetListRenderer().getListCellRendererComponent(GetList(),
                                                                            fFile,
                                                                            GetListModel().GetFileIndex(fFile),
                                                                            false,
                                                                            false);
            if (cComp != null)
            {
                Dimension dimTextSize = CString.GetTextSize(fFile.GetDisplayName(), cComp.getFont(), getGraphics());
                if (dimTextSize != null)
                {
                    dimPopSize.width = Math.max(dimPopSize.width, dimTextSize.width);

                    // // Determine how many rows should be displayed...
                    int nMultiplier = MAX_VISIBLE_ROWS;
                    Rectangle rect = GetList().getCellBounds(0, 0);
                    if (rect != null && GetListModel() != null)
                        nMultiplier = Math.min(nMultiplier, GetListModel().getSize());
                }
            }
            SetPopupSize(dimPopSize, true);
        }
    }

    private Dimension GetDefaultPopupSize()
    {
        Dimension dimDef = new Dimension (70, 100);

        Component rInvoker = GetPopupMenu().getInvoker();
        if (rInvoker != null)
            dimDef.width = rInvoker.getWidth();

        String sDefault = "123456789012345678901234567890";
        Dimension dimTextSize = CString.GetTextSize(sDefault, getFont(), getGraphics());
        if (dimTextSize != null)
        {
            dimDef.width = Math.max(dimDef.width, dimTextSize.width);
            dimDef.height = Math.max(dimDef.height, dimTextSize.height * MAX_VISIBLE_ROWS);
        }
        return dimDef;
    }

    /**
     * The action only carries the name, tooltip, status text, F5 accelerator and icon. Dispatch on
     * action is turned off, and clicks are handled by actionPerformed instead.
     */
    private JButton CreateRefreshBtn()
    {
        // // Add our actions - refresh
        CRhinoAction rAction = new CRhinoAction(12115);
        rAction.SetName(CString.LoadString("IDS_REFRESH_MENU", false));
        rAction.SetShortDesc(CString.LoadString("IDS_REFRESH_TIP"));
        rAction.SetLongDesc(CString.LoadString("IDS_REFRESH_STATUS"));
        rAction.SetAccelerator(KeyEvent.VK_F5);
        rAction.SetSmallIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_REFRESH_PNG.GetFileName()));
        rAction.SetDispatchOnAction(false);
        
        return new JButton(rAction);       
    }
    
    /**
     * Returns null when this button is not inside a CBreadBar.
     */
    private CBreadBar GetBreadBar()
    {
        CBreadBar rBar = (CBreadBar)SwingUtilities.getAncestorOfClass(CBreadBar.class, this);
        return rBar;
    }
    
    private CFile GetCurWorkingDir()
    {
        CFile fWorkingDir = null;
        CBreadBar rBar = GetBreadBar();
        if (rBar != null)
            fWorkingDir = rBar.GetWorkingDir();
        return fWorkingDir;
    }

    /**
     * Refresh asks for a re-listing of this crumb's own file without changing the working
     * directory.
     */
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == m_cRefreshBtn)
            GetListing(GetFile(), true, false, true);
    }
    
    /**
     * Only this exact button counts as the source; messages whose source is the bread bar do not
     * match here.
     */
    public boolean IsEventSource(Object objSource)
    {
        boolean bIsEventSource = false;
        if (objSource == this)
            bIsEventSource = true;
        return bIsEventSource;
    }

    /**
     * Makes the bread bar the message source when it is an ancestor, otherwise this button, so
     * replies reach whichever one is the source. It returns the result of CFile.GetListing, or 0
     * when the file is null.
     */
    private int GetListing(CFile fFile, boolean bRefresh, boolean bIsSetWorkingDir, boolean bExpandTreeNode)
    {
        int nRet = 0;
        if (fFile != null)
        {
            Object rSource = this;
            CBreadBar rBar = GetBreadBar();
            if (rBar != null)
                rSource = rBar;
            nRet = fFile.GetListing(GetThread(), rSource, bRefresh, bIsSetWorkingDir, bExpandTreeNode, false, null);
        }
        return nRet;
    }

// // See CBaseThread::OnMessage() for description!
    public void OnMessage(CAttrMsg rMsg)
    {
        if (rMsg == null)
            return;

        switch (rMsg.GetMsgID())
        {
            // // Generic dispatch of CRhinoEvents
            case 13005:
            case 13020:
            case 13021:
                if (rMsg instanceof CUIMessage)
                {
                    CUIMessage rUIMsg = (CUIMessage)rMsg;
                    // Handles only UI messages that this button sourced and that carry a thread
                    // message. Thread message 5 passes the current working directory to the local
                    // or remote root, chosen by whether the directory is local.
                    if (IsEventSource(rUIMsg.GetSource()) &&
                        rUIMsg.GetAttachedObject() instanceof CThreadMsg)
                    {
                        CThreadMsg rThreadMsg = (CThreadMsg)(rUIMsg.GetAttachedObject());
                        switch (rThreadMsg.GetMsgID())
                        {
                            // // Update all the tree nodes etc...
                            case 5:
                                CFile fWorkingDir = GetCurWorkingDir();
                                Object rSource = getParent();
                                if (fWorkingDir != null && rSource != null && CMainFrame.GET_APP() != null)
                                {
                                    CFile fRoot = null;
                                    if (fWorkingDir.IsLocal())
                                        fRoot = CMainFrame.GET_APP().GetLocalRoot();
                                    else
                                        fRoot = CMainFrame.GET_APP().GetRemoteRoot();

                                    if (fRoot != null)
                                        fRoot.OnRecvParentFile(fWorkingDir);
                                }

                                break;
                        }
                    }
                }
                break;

            // // Files refresh listing messages
            // // Files Listing msgs
            case 16001:
            case 16005:
                if (rMsg instanceof CUIMessage)
                {
                    CUIMessage rUIMsg = (CUIMessage)rMsg;

                    if (GetPopupMenu() != null)
                    {
                        // The attached object must be an array with the file at index 0 and a
                        // Boolean at index 1. A file already in the model is updated; otherwise it
                        // is added.
                        Object[] aItems = (Object[])(Object[])rUIMsg.GetAttachedObject();
                        if (aItems != null)
                        {
                            CFile fChild = (CFile)(CFile)aItems[0];

                            boolean bUpdateUI = true;
                            Boolean bVal = (Boolean)(Boolean)aItems[1];
                            if (bVal != null)
                                bUpdateUI = (boolean)bVal;

                            if (fChild != null && (fChild.IsDirectory() || fChild.IsDrive()))
                            {
                                if (GetListModel() != null)
                                {
                                    int nIdx = GetListModel().GetFileIndex(fChild);
                                    if (nIdx >= 0 && nIdx < GetListModel().getSize())
                                        GetListModel().UpdateFile(fChild, true);
                                    else
                                        GetListModel().AddFile(fChild, true);
                                }

                                // // Increase the bounds of the popupmenu if needs be!
                                InitPopupSize(fChild, rMsg.GetMsgID());
                            }
                        }
                    }
                }
                break;


            // // Files refresh listing messages
            // // Files Listing msgs
            case 16003:
                if (rMsg instanceof CUIMessage)
                {
                    CUIMessage rUIMsg = (CUIMessage)rMsg;

                    if (GetPopupMenu() != null)
                    {
                        // Here the attached object is the file itself. It is removed from the
                        // model, and the popup size is then checked against its name.
                        CFile fChild = (CFile)(CFile)rUIMsg.GetAttachedObject();
                        if (fChild != null && (fChild.IsDirectory() || fChild.IsDrive()))
                        {
                            if (GetListModel() != null)
                            {
                                GetListModel().RemoveFile(fChild, true);
                            }

                            // // Increase the bounds of the popupmenu if needs be!
                            InitPopupSize(fChild, rUIMsg.GetMsgID());
                        }
                    }
                }
                break;


            // // Remove one file from processing
            case 16006:

                if (rMsg instanceof CUIMessage)
                {
                    CUIMessage rUIMsg = (CUIMessage)rMsg;
                    CFile fChildFile = (CFile)(CFile)rUIMsg.GetAttachedObject();
                    if (GetListModel() != null && fChildFile != null)
                    {
                        String sPath = fChildFile.GetPath();
                        // Looks the entry up by path and updates it by index, without a range
                        // check here.
                        int nIndex = GetListModel().GetFileIndex(sPath);
                        GetListModel().UpdateFile(nIndex, true);
                    }
                }
                break;

            // // Page-by-page processing
            case 16007:
                if (rMsg instanceof CUIMessage)
                {
                    CUIMessage rUIMsg = (CUIMessage)rMsg;
                    CFile fChildFile = (CFile)(CFile)rUIMsg.GetAttachedObject();
                    if (GetListModel() != null && fChildFile != null)
                    {
                        String sPath = fChildFile.GetPath();
                    }
                }
                break;

            // // Cursor messages
            case 3490:
                // Cursor changes are passed on to the application with this button as the target.
                if (CRhinoApp.GET_RHINO_APP() != null)
                    CRhinoApp.GET_RHINO_APP().SetCursor(rMsg, this);
                break;
        }
    }
}
