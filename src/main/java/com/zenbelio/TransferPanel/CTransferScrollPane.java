/*
 * Shows a transfer tree table in a scroll pane through a custom viewport, and sends application
 * messages to it. A CRhinoEvent whose source is a CAttrMsg is taken out of normal AWT processing
 * and passed to OnMessage. For a new-transfer message, OnMessage starts a download or an upload on
 * the table. Afterwards it hands the same message to the table's own OnMessage. IsEventSource lets
 * callers test whether an object is this pane, its viewport or the table.
 */
package com.zenbelio.TransferPanel;

import com.zenbelio.app.messages.CNewTransferMsg;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.base.gui.tables.CTableViewport;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.ui.CRhinoEvent;
import com.zenbelio.ui.transfer.CTransferTreeTable;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class CTransferScrollPane extends JScrollPane
	implements MouseListener, IRhinoOnMessage
{
	/**
	 * Evaluates to false whatever value CMainFrame.DEBUG has.
	 */
	protected final static boolean DEBUG_LOAD_COLS = (CMainFrame.DEBUG) ? false : false;

    public final static String DELIMITER_COL_WIDTHS = ",";

    public final static int DEF_COL_WIDTH = 110;

    /**
     * Created once in InitVars, and the target of focus requests, transfer requests and forwarded
     * messages.
     */
    private CTransferTreeTable m_TransferTreeTable;


    public CTransferScrollPane()
    {
            InitVars();
    }

    /**
     * Wraps the table in a CTableViewport and installs it as this pane's viewport, so the table is
     * the scrolled view. Registering the pane as its own mouse listener is what makes mousePressed
     * run.
     */
    private void InitVars()
    {
            m_TransferTreeTable = new CTransferTreeTable();

            CTableViewport rViewport = new CTableViewport(m_TransferTreeTable);
            setViewport(rViewport);

            addMouseListener(this);
    }

    public void OnCreate()
    {

    }

    @Override
    public void mouseClicked(MouseEvent rMouseEvent)
    {
    }

    /**
     * A press delivered to the pane hands keyboard focus to the table, so key input follows the
     * click.
     */
    @Override
    public void mousePressed(MouseEvent rMouseEvent)
    {
            if (m_TransferTreeTable != null)
            {
                    m_TransferTreeTable.requestFocus();
            }
    }

    @Override
    public void mouseReleased(MouseEvent rMouseEvent)
    {
    }

    @Override
    public void mouseEntered(MouseEvent rMouseEvent)
    {
    }

    @Override
    public void mouseExited(MouseEvent rMouseEvent)
    {
    }

    public void OnInitialUpdate()
    {
    }

    /**
     * Only a CRhinoEvent with a CAttrMsg source is consumed here. Every other event goes through
     * normal JScrollPane processing, including a CRhinoEvent with another source, so standard
     * mouse and component events still reach their listeners.
     */
    @Override
    public void processEvent(AWTEvent event)
    {
            if (event instanceof CRhinoEvent)
            {
                    CRhinoEvent rEvent = (CRhinoEvent) event;

                    if (rEvent.getSource() instanceof CAttrMsg)
                    {
                            CAttrMsg rMsg = (CAttrMsg) rEvent.getSource();

                            OnMessage(rMsg);
                    } else {
                            super.processEvent(event);
                    }
            } else
            {
                    super.processEvent(event);
            }
    }

    /**
     * Compares by identity, not equality, against three candidates in order: the pane, its current
     * viewport, then the table. A match stops the later checks. For example, passing the
     * CTableViewport made in InitVars returns true as long as that viewport is still installed.
     */
    public boolean IsEventSource(Object objSource)
    {
            boolean bIsEventSource = false;

            if (objSource == this)
            {
                    bIsEventSource = true;
            }

            if (!bIsEventSource)
            {
                    if (getViewport() != null)
                    {
                            if (objSource == getViewport())
                            {
                                    bIsEventSource = true;
                            }
                    }
            }

            if (!bIsEventSource)
            {
                    if (m_TransferTreeTable != null)
                    {
                            if (objSource == m_TransferTreeTable)
                            {
                                    bIsEventSource = true;
                            }
                    }
            }

            return bIsEventSource;
    }

    /**
     * Passes the flag straight through to the table and does nothing if there is no table.
     */
    public void SetHasFocusClrs(boolean bHasFocusClrs)
    {
            if (m_TransferTreeTable != null)
            {
                    m_TransferTreeTable.SetHasFocusColors(bHasFocusClrs);
            }
    }

    /**
     * Scans the pane's child components in index order and returns the first JScrollBar with
     * VERTICAL orientation, or null if there is none. The loop condition stops the scan at the
     * first match.
     */
    private JScrollBar GetVerticalScrollBar()
    {
            JScrollBar rScrollBar = null;

            int nCompCount = getComponentCount();
            for (int nIdx = 0; nIdx < nCompCount && rScrollBar == null; nIdx++)
            {
                    Component rNextComp = getComponent(nIdx);

                    if (rNextComp != null && rNextComp instanceof JScrollBar)
                    {
                            JScrollBar rTempScrollBar = (JScrollBar) (JScrollBar) rNextComp;

                            if (rTempScrollBar.getOrientation() == JScrollBar.VERTICAL)
                            {
                                    rScrollBar = rTempScrollBar;
                            }

                    }
            }

            return rScrollBar;
    }

    /**
     * With true, reads the look-and-feel default "ScrollBar.width" from UIManager. If that key is
     * absent or is not an Integer, the resulting exception is swallowed and 0 is returned. With
     * false, it returns the current width of the live vertical bar, or 0 if there is none; a bar
     * that has not been laid out yet also reports 0.
     */
    private int GetVerticalScrollBarWidth(boolean bGetUIDefaultValue)
    {
            int nWidth = 0;

            if (bGetUIDefaultValue)
            {
                    try
                    {
                            Object objWidth = UIManager.getDefaults().get("ScrollBar.width");

                            Integer nScrollBarWidth = (Integer) (Integer) objWidth;

                            nWidth = nScrollBarWidth.intValue();
                    } catch (Exception rExc)
                    {
                            // eat it
                    }
            } else if (GetVerticalScrollBar() != null)
            {
                    nWidth = GetVerticalScrollBar().getWidth();
            }

            return nWidth;
    }

    /**
     * Handles a few message IDs itself, then, whenever the table exists, forwards the same message
     * to it. The table therefore also sees messages handled here, as well as a null message.
     */
    public void OnMessage(CAttrMsg rMsg)
    {
            if (rMsg != null)
            {
                    switch (rMsg.GetMsgID())
                    {
                    case 4022:
                    {
                            // Calls the OnInitialUpdate hook, which does nothing in this class; an
                            // override in a subclass would run at this point.
                            OnInitialUpdate();
                    }
                            break;

                    case 8100:
                    {
                            // An 8100 message of any other class is ignored here but is still
                            // forwarded to the table below.
                            if (rMsg instanceof CNewTransferMsg)
                            {
                                    CNewTransferMsg rNewTransferMsg = (CNewTransferMsg) rMsg;
                                    if (m_TransferTreeTable != null)
                                    {
                                            String sAbsSourceRootPath = rNewTransferMsg.GetAbsFromPath();
                                            Object[] asAbsSourcePaths = rNewTransferMsg.GetSources();
                                            Object[] asAbsTargetPaths = rNewTransferMsg.GetTargets();
                                            String sAbsTargetDir = rNewTransferMsg.GetTargetDir();
                                            boolean bIsMove = rNewTransferMsg.IsMove();

                                            // Both calls get the same five values: IsDownload
                                            // alone picks the direction, and bIsMove is passed on
                                            // unchanged.
                                            if (rNewTransferMsg.IsDownload())
                                            {
                                                    m_TransferTreeTable.DownloadItems(
                                                            sAbsSourceRootPath
                                                            ,asAbsSourcePaths
                                                            ,sAbsTargetDir
                                                            ,asAbsTargetPaths
                                                            ,bIsMove);
                                            } else
                                            {
                                                    m_TransferTreeTable.UploadItems(
                                                            sAbsSourceRootPath
                                                            ,asAbsSourcePaths
                                                            ,sAbsTargetDir
                                                            ,asAbsTargetPaths
                                                            ,bIsMove);
                                            }
                                    }
                            }
                    }
                            break;

                    case 25000:
                    {
                            // Writes a trace line naming this pane to standard output.
                            System.out.println("Tracker at: CTransferScrollPane");
                    }
                            break;

                    default:
                            break;
                    }
            }

            if (m_TransferTreeTable != null)
            {
                    m_TransferTreeTable.OnMessage(rMsg);
            }
    }
}
