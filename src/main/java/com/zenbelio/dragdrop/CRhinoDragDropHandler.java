/*
 * A Swing TransferHandler base class that runs drag and drop by sending CRhinoEvent messages to
 * components, and those messages carry one shared CRhinoDragDropData object. When a drag starts,
 * createTransferable asks the source component to fill that object and then returns the object
 * itself as the Transferable. While the cursor is over a target, canImport lets the data examine
 * the TransferSupport and asks the target whether it accepts the drop. It then applies the data's
 * cursor action and drop-location flag. importData repeats that check, asks the target to import,
 * posts a follow-up UI message when the import succeeds, and resets the data; exportDone resets it
 * from the source side. Subclasses choose the data type through CreateDragDropData, which runs
 * during construction.
 */
package com.zenbelio.dragdrop;

import com.zenbelio.attrs.CAttrs;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * One handler instance owns one data object and three message objects, and every drag and drop it
 * serves reuses them.
 */
public abstract class CRhinoDragDropHandler extends TransferHandler
{
    /**
     * Each flag is ANDed with CAttrs.DEBUG. A flag ANDed with a literal false is a compile-time
     * false, so the blocks it guards never run.
     */
    protected static final boolean  DEBUG               = CAttrs.DEBUG;
    protected static final boolean  DEBUG_TRACE_METHODS = DEBUG && false;
    public static final    boolean  DEBUG_TRACK_CURSOR_FLICKER = false && DEBUG;

    public static final boolean     DEBUG_TRACK_CREATE_TRANSFERRABLE= DEBUG;
    public static final boolean     DEBUG_TRACK_RIGHT_CLICK         = DEBUG;
    public static final boolean     DEBUG_TRACK_CAN_IMPORT          = DEBUG && false;
    public static final boolean     DEBUG_TRACK_DROP_ACTION         = DEBUG && false;
    public static final boolean     DEBUG_TRACK_IMPORT_DATA         = DEBUG;
    public static final boolean     DEBUG_TRACK_EXPORT_DONE         = DEBUG;
    public static final boolean     DEBUG_TRACK_DRIVES              = false && DEBUG;
    public static final boolean     DEBUG_TRACK_MAC                 = false && DEBUG;

    public static final boolean     DEBUG_DROP_ACTION_NIX           = false && DEBUG_TRACK_DROP_ACTION;
    public static final boolean     DEBUG_DROP_ACTION_MAC           = false && DEBUG_TRACK_DROP_ACTION;
    public static final boolean     DEBUG_DROP_ACTION_WINDOWS       = false && DEBUG_TRACK_DROP_ACTION;

    /**
     * Created once in the constructor and never replaced; ResetVars clears it between drags
     * instead.
     */
    private CRhinoDragDropData      m_DragDropData;
    private Component               m_rOwner;
    /**
     * Each message is built once for the owner. Before every dispatch the handler overwrites its
     * source, transfer support and data, so each message only holds the values from its latest
     * use.
     */
    private CDndMsg                 m_InitDragDataMsg;
    private CDndMsg                 m_InitDropDataMsg;
    private CDndMsg                 m_ImportDropDataMsg;

    public CRhinoDragDropHandler(Component rOwner)
    {
        super();

        _CRhinoDragDropHandler(rOwner);
    }

    /**
     * Runs after super(), so the data object and messages exist before Swing can call any transfer
     * method.
     */
    private void _CRhinoDragDropHandler(Component rOwner)
    {
        m_rOwner            = rOwner;
        m_DragDropData      = CreateDragDropData();
        m_InitDragDataMsg   = CDndMsg.CreateInitDragDataMsg(rOwner);
        m_InitDropDataMsg   = CDndMsg.CreateInitDropDataMsg(rOwner);
        m_ImportDropDataMsg = CDndMsg.CreateImportDropDataMsg(rOwner);
    }

    /**
     * Called from inside the superclass constructor, so an implementation must not rely on the
     * subclass's own instance fields, which are not yet initialised at that point.
     */
    protected abstract CRhinoDragDropData   CreateDragDropData();

    /**
     * Clears the shared data and removes the "DndRightClick" client property, because
     * putClientProperty with a null value removes the key. This leaves the next drag starting
     * empty; importData and exportDone both call it.
     */
    protected void  ResetVars(Component rComp)
    {
        if (GetDragDropData() != null)
            GetDragDropData().Reset();

        if (rComp != null &&
            rComp instanceof JComponent)
        {
            ((JComponent) rComp).putClientProperty("DndRightClick", null);
        }
    }

    protected CRhinoDragDropData    GetDragDropData()   { return m_DragDropData;    }

    /**
     * Return the type of transfer actions supported by the source.
     * @param rComp the drag source component
     * @return TransferHandler.COPY | TransferHandler.MOVE
     */
    public int      getSourceActions(JComponent rComp)
    {
        if (DEBUG_TRACE_METHODS)
        {
            CDebugLog.ENTERING(CRhinoDragDropHandler.class.getName(), "getSourceActions");
            CDebugLog.INFO("    " + rComp.getClass().getName());
        }

        if (DEBUG_TRACE_METHODS)
        {
            CDebugLog.EXITING(CRhinoDragDropHandler.class.getName(), "getSourceActions");
        }

        // Offers COPY and MOVE for every source component. Later, SetDropAction checks the chosen
        // action against the source actions that the TransferSupport reports.
        return (COPY | MOVE);
    }

    /**
     * Used only in the debug log text, and incremented only when the method exits.
     */
    private int m_nTransferableCounter = 0;
    /**
     * Returns the shared data object itself as the Transferable, so whatever the source component
     * wrote into it during the init-drag dispatch is what gets dragged.
     */
    @Override
    protected Transferable createTransferable(JComponent rDragSourceComp)
    {
        if (DEBUG_TRACK_CREATE_TRANSFERRABLE)
        {
            CDebugLog.ENTERING(CRhinoDragDropHandler.class.getName(),
                               String.format("createTransferable | Count: %d", m_nTransferableCounter));
            CDebugLog.INFO(String.format("    Comp: %s", rDragSourceComp.getClass().getName()));
        }

        // A null source skips the fill step, but the data object is still returned as it is.
        if (rDragSourceComp != null)
        {
            // Allow the drag source component to fill in the drag data:
            m_InitDragDataMsg.SetSource(rDragSourceComp);
            if (GetDragDropData() != null)
            {
                GetDragDropData().SetDragSourceObj(rDragSourceComp);
            }
            m_InitDragDataMsg.SetDragDropData(GetDragDropData());
            // dispatchEvent delivers the event synchronously, so the source's listener has already
            // filled the data before the check below runs.
            rDragSourceComp.dispatchEvent(new CRhinoEvent(m_InitDragDataMsg));
            // Only logs. Data that was not filled is still returned.
            if (DEBUG && (GetDragDropData() != null) && !GetDragDropData().HasDragData())
            {
                CDebugLog.INFO("CRhinoDragDropHandler.createTransferable | The drag source component didn't fill in the drag data.");
            }
        }

        if (DEBUG_TRACK_CREATE_TRANSFERRABLE)
        {
            CDebugLog.EXITING(CRhinoDragDropHandler.class.getName(),
                              String.format("createTransferable | Count: %d", m_nTransferableCounter++));
        }

        return GetDragDropData();
    }

    /**
     * Used only in the debug log text.
     */
    private int m_nCanImportCounter = 0;
    public boolean  canImport(TransferSupport rTransferSupport)
    {
        // Starts as false, so a non-drop transfer such as a paste, a null component, missing data
        // or data with no drag content all decline the import.
        boolean         bCanImport = false;

        if (DEBUG_TRACK_CAN_IMPORT)
        {
            CDebugLog.ENTERING(CRhinoDragDropHandler.class.getName(),
                               String.format("canImport | Count: %d", m_nCanImportCounter));
            CDebugLog.INFO(String.format("    Comp:  %s", rTransferSupport.getComponent().getClass().getName()));
        }

        // JS-object support is switched off for the target during the check. Because there is no
        // early return, the code always reaches the restore step further down.
        if (CRhinoApp.GET_RHINO_APP() != null)
        {
            CRhinoApp.GET_RHINO_APP().SetAllowJSObject(rTransferSupport.getComponent(), false);
        }

        if ((rTransferSupport.getComponent() != null) &&
            rTransferSupport.isDrop())
        {
            CRhinoDragDropData  rDragDropData = GetDragDropData();

            if (rDragDropData != null)
            {
                // Lets the data object examine the TransferSupport before HasDragData is read.
                rDragDropData.CheckHasDragData(rTransferSupport);
                if (rDragDropData.HasDragData())
                {
                    m_InitDropDataMsg.SetSource(rTransferSupport.getComponent());
                    m_InitDropDataMsg.SetTransferSupport(rTransferSupport);
                    m_InitDropDataMsg.SetDragDropData(rDragDropData);
                    // The target's listener runs synchronously and writes its answer into the data
                    // object. GetCanImport, GetCursorState and GetShowDropLocation then read that
                    // answer back.
                    rTransferSupport.getComponent().dispatchEvent(new CRhinoEvent(m_InitDropDataMsg));

                    bCanImport = rDragDropData.GetCanImport();

                    // A right-click drag is always refused when the local file system reports NIX,
                    // whatever the target answered.
                    if (rDragDropData.IsRightClick() && IsLinux())
                    {
                        bCanImport = false;
                    }

                    if (bCanImport)
                    {
                        // The cursor state is treated as a TransferHandler action bit mask.
                        // SetDropAction lowers it to NONE when the source does not offer the
                        // chosen action.
                        SetDropAction(rTransferSupport, rDragDropData.GetCursorState());
                        rTransferSupport.setShowDropLocation(rDragDropData.GetShowDropLocation());
                    }
                }
            }
        }

        if (CRhinoApp.GET_RHINO_APP() != null)
        {
            CRhinoApp.GET_RHINO_APP().SetAllowJSObject(rTransferSupport.getComponent(), true);
        }

        if (DEBUG_TRACK_CAN_IMPORT)
        {
            CDebugLog.EXITING(CRhinoDragDropHandler.class.getName(),
                              String.format("canImport | Count: %d", m_nCanImportCounter++));
        }

        return bCanImport;
    }

    /**
     * Used only in the debug log text.
     */
    private int m_nImportDataCounter = 0;
    //
    //  importData() calls canImport() itself, which fills in the drop data
    //  before the import message is dispatched.
    //
    @Override
    public boolean  importData(TransferSupport rTransferSupport)
    {
        // Stays false unless the target's listener reports imported data.
        boolean         bImported = false;

        if (DEBUG_TRACK_IMPORT_DATA)
        {
            CDebugLog.ENTERING(CRhinoDragDropHandler.class.getName(),
                               String.format("importData | Count: %d", m_nImportDataCounter));
            CDebugLog.INFO(String.format("    Comp:  %s", rTransferSupport.getComponent().getClass().getName()));
        }

        if (CRhinoApp.GET_RHINO_APP() != null)
        {
            CRhinoApp.GET_RHINO_APP().SetAllowJSObject(rTransferSupport.getComponent(), false);
        }

        // For file-list or string content, the data is checked again with the extra true argument.
        // This happens before canImport runs its own one-argument check.
        if (rTransferSupport.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ||
            rTransferSupport.isDataFlavorSupported(DataFlavor.stringFlavor))
        {
            CRhinoDragDropData  rDragDropData = GetDragDropData();
            if (rDragDropData != null)
            {
                rDragDropData.CheckHasDragData(rTransferSupport, true);
            }
        }

        // This runs the init-drop dispatch again, so the target decides once more immediately
        // before the import message.
        if (canImport(rTransferSupport))
        {
            if (rTransferSupport.isDrop())
            {
                CRhinoDragDropData  rDragDropData = GetDragDropData();
                if (rDragDropData != null)
                {
                    //
                    //  First make sure the drag data is present:
                    //
                    if (rDragDropData.HasDragData())
                    {
                        if (DEBUG)
                        {
                            CDebugLog.INFO("    Has drag data, so continue with the drop!");
                        }

                        if (rTransferSupport.getComponent() != null)
                        {
                            m_ImportDropDataMsg.SetSource(rTransferSupport.getComponent());
                            m_ImportDropDataMsg.SetTransferSupport(rTransferSupport);
                            m_ImportDropDataMsg.SetDragDropData(rDragDropData);

                            // In debug builds, lists the absolute path of each non-null dropped
                            // file when the data holds files.
                            if (DEBUG_TRACK_IMPORT_DATA)
                            {
                                CFilesDragDropData      rData;
                                CDndFile                rNext;
                                String                  sDroppedData = "";

                                if (rDragDropData instanceof CFilesDragDropData)
                                {
                                    rData = (CFilesDragDropData) rDragDropData;
                                    for (int nIdx = 0; nIdx < rData.GetFileCount(); nIdx++)
                                    {
                                        rNext = rData.GetFile(nIdx);
                                        if (rNext != null)
                                        {
                                            sDroppedData += String.format("    %s\r\n", rNext.GetAbsPath());
                                        }
                                    }
                                }

                                if (!sDroppedData.isEmpty())
                                {
                                    CDebugLog.INFO(sDroppedData);
                                }
                            }

                            // Dispatched synchronously; the target's listener records the outcome,
                            // and HasImportedData reads it back on the next line.
                            rTransferSupport.getComponent().dispatchEvent(new CRhinoEvent(m_ImportDropDataMsg));
                            bImported = rDragDropData.HasImportedData();

                            if (bImported)
                            {
                                // Queued rather than dispatched, so the message with code 4503 is
                                // handled after this drop returns to Swing.
                                CUIMessage rMsg = new CUIMessage(4503, rTransferSupport.getComponent());
                                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new CRhinoEvent(rMsg));
                            }
                        }
                    }
                    else
                    {
                        if (DEBUG)
                        {
                            CDebugLog.INFO("    Can't continue because we're missing drag data!");
                        }
                    }
                }
            }
        }

        // The reset runs whenever the method returns normally, even after a declined import, so
        // leftover data cannot leak into the next drag.
        if (rTransferSupport.getComponent() != null)
        {
            ResetVars(rTransferSupport.getComponent());
        }
        else
        {
            ResetVars(null);
        }

        // Restores the JS-object support that was turned off at entry.
        if (CRhinoApp.GET_RHINO_APP() != null)
        {
            CRhinoApp.GET_RHINO_APP().SetAllowJSObject(rTransferSupport.getComponent(), true);
        }

        if (DEBUG_TRACK_IMPORT_DATA)
        {
            CDebugLog.EXITING(CRhinoDragDropHandler.class.getName(),
                              String.format("importData | Count: %d", m_nImportDataCounter++));
        }

        return bImported;
    }

    /**
     * Used only in the debug log text.
     */
    private int m_nExportDoneCounter = 0;
    @Override
    protected void exportDone(JComponent rComp, Transferable rTransferable, int nAction)
    {
        if (DEBUG_TRACK_EXPORT_DONE)
        {
            CDebugLog.ENTERING(CRhinoDragDropHandler.class.getName(),
                               String.format("exportDone | Count: %d", m_nExportDoneCounter));
            CDebugLog.INFO(String.format("    Comp:  %s", rComp.getClass().getName()));
            CDebugLog.INFO(String.format("    Transferable:  %s", rTransferable.toString()));
        }

        // Called on the source side when the drag ends. A drop on a component served by this same
        // handler resets the shared data twice, once here and once in importData.
        ResetVars(rComp);

        if (DEBUG_TRACK_EXPORT_DONE)
        {
            CDebugLog.EXITING(CRhinoDragDropHandler.class.getName(),
                              String.format("exportDone | Count: %d", m_nExportDoneCounter++));
        }
    }

    /**
     * Returns false when no local file system instance exists.
     */
    private boolean    IsMac()
    {
        boolean bIsMac = false;

        if (CLocalFileSystem.GetLocalFileSystem() != null)
        {
            bIsMac = CLocalFileSystem.GetLocalFileSystem().IsMac();
        }

        return bIsMac;
    }

    /**
     * Reports the IsNIX result of the local file system, and returns false when no instance
     * exists.
     */
    private boolean    IsLinux()
    {
        boolean bIsLinux = false;

        if (CLocalFileSystem.GetLocalFileSystem() != null)
        {
            bIsLinux = CLocalFileSystem.GetLocalFileSystem().IsNIX();
        }

        return bIsLinux;
    }

    /**
     * Checks only the first action bit it finds, in the order COPY, MOVE, LINK. For example, with
     * a requested action of COPY|MOVE = 3 and source actions of MOVE = 2, the COPY bit matches
     * first. Since 1 & 2 is 0, which is not COPY, the result is NONE, and MOVE is never tried. If
     * no bit matches, the result is also NONE.
     */
    private void    SetDropAction(TransferSupport rTransferSupport, int nDropAction)
    {
        if (DEBUG_TRACE_METHODS)
        {
            CDebugLog.ENTERING(CRhinoDragDropHandler.class.getName(), "SetDropAction");
        }

        if (DEBUG_TRACK_DROP_ACTION)
        {
            CDebugLog.INFO(String.format("    IN | DropAction: %s | UserDropAction: %s",
                                         ((rTransferSupport.getDropAction() & MOVE) == MOVE) ? "Move" :
                                         ((rTransferSupport.getDropAction() & COPY) == COPY) ? "Copy" :
                                         ((rTransferSupport.getDropAction() & LINK) == LINK) ? "Link" : "Not supported",
                                         ((rTransferSupport.getUserDropAction() & MOVE) == MOVE) ? "Move" :
                                         ((rTransferSupport.getUserDropAction() & COPY) == COPY) ? "Copy" :
                                         ((rTransferSupport.getUserDropAction() & LINK) == LINK) ? "Link" : "Not supported"));
        }

        if (rTransferSupport != null)
        {
            // When the transfer is not a drop, the requested action is passed through without
            // checking.
            if (rTransferSupport.isDrop())
            {
                if ((nDropAction & COPY) == COPY)
                {
                    if (DEBUG_TRACK_DROP_ACTION)
                    {
                        CDebugLog.INFO("    DropAction is: COPY");
                    }

                    if ((COPY & rTransferSupport.getSourceDropActions()) != COPY)
                    {
                        if (DEBUG_TRACK_DROP_ACTION)
                        {
                            CDebugLog.INFO("    COPY is NOT supported. Changed dropAction to NONE.");
                        }

                        nDropAction = TransferHandler.NONE;
                    }
                }
                else
                if ((nDropAction & MOVE) == MOVE)
                {
                    if (DEBUG_TRACK_DROP_ACTION)
                    {
                        CDebugLog.INFO("    DropAction is: MOVE");
                    }

                    if ((MOVE & rTransferSupport.getSourceDropActions()) != MOVE)
                    {
                        if (DEBUG_TRACK_DROP_ACTION)
                        {
                            CDebugLog.INFO("    MOVE is NOT supported. Changed dropAction to NONE.");
                        }

                        nDropAction = TransferHandler.NONE;
                    }

                }
                else
                if ((nDropAction & LINK) == LINK)
                {
                    if ((LINK & rTransferSupport.getSourceDropActions()) != LINK)
                    {
                        if (DEBUG_TRACK_DROP_ACTION)
                        {
                            CDebugLog.INFO("LINK is NOT supported. Changed dropAction to NONE.");
                        }

                        nDropAction = TransferHandler.NONE;
                    }
                }
                else
                {
                    if (DEBUG_TRACK_DROP_ACTION)
                    {
                        CDebugLog.INFO("    Nothing is supported. Changed dropAction to NONE.");
                    }

                    nDropAction = TransferHandler.NONE;
                }
            }

            if (DEBUG_TRACK_DROP_ACTION)
            {
                CDebugLog.INFO(String.format("    DropAction: %s",
                                             ((rTransferSupport.getDropAction() & MOVE) == MOVE) ? "Move" :
                                             ((rTransferSupport.getDropAction() & COPY) == COPY) ? "Copy" :
                                             ((rTransferSupport.getDropAction() & LINK) == LINK) ? "Link" : "Not supported"));
            }

            // TransferSupport.setDropAction throws IllegalStateException when the transfer is not
            // a drop, and IllegalArgumentException for an action the source will not accept. Both
            // are caught here, the drop action stays as it was, and canImport still returns its
            // own result.
            try
            {
                rTransferSupport.setDropAction(nDropAction);
            }
            catch (Exception e)
            {
                if (DEBUG_TRACK_DROP_ACTION)
                {
                    CDebugLog.INFO("    Exception -->");
                    CDebugLog.INFO(String.format("    DropAction: %s | UserDropAction: %s",
                                                 ((rTransferSupport.getDropAction() & MOVE) == MOVE) ? "Move" :
                                                 ((rTransferSupport.getDropAction() & COPY) == COPY) ? "Copy" :
                                                 ((rTransferSupport.getDropAction() & LINK) == LINK) ? "Link" : "Not supported",
                                                 ((rTransferSupport.getUserDropAction() & MOVE) == MOVE) ? "Move" :
                                                 ((rTransferSupport.getUserDropAction() & COPY) == COPY) ? "Copy" :
                                                 ((rTransferSupport.getUserDropAction() & LINK) == LINK) ? "Link" : "Not supported"));
                }

                if (DEBUG)
                {
                    e.printStackTrace();
                }

                if (DEBUG_TRACK_DROP_ACTION)
                {
                    CDebugLog.INFO("    Exception <--");
                }
            }
        }

        if (DEBUG_TRACK_DROP_ACTION)
        {
            CDebugLog.INFO(String.format("    OUT | DropAction: %s | UserDropAction: %s",
                                         ((rTransferSupport.getDropAction() & MOVE) == MOVE) ? "Move" :
                                         ((rTransferSupport.getDropAction() & COPY) == COPY) ? "Copy" :
                                         ((rTransferSupport.getDropAction() & LINK) == LINK) ? "Link" : "Not supported",
                                         ((rTransferSupport.getUserDropAction() & MOVE) == MOVE) ? "Move" :
                                         ((rTransferSupport.getUserDropAction() & COPY) == COPY) ? "Copy" :
                                         ((rTransferSupport.getUserDropAction() & LINK) == LINK) ? "Link" : "Not supported"));
        }

        if (DEBUG_TRACE_METHODS)
        {
            CDebugLog.EXITING(CRhinoDragDropHandler.class.getName(), "SetDropAction");
        }
    }
}
