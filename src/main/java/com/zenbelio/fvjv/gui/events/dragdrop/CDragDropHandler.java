package com.zenbelio.fvjv.gui.events.dragdrop;

import com.zenbelio.FilePanel.CFileModel;
import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.app.CApp;
import com.zenbelio.base.CConversionUtils;
import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.components.files.tree.CFileTreeNode;
import com.zenbelio.base.gui.tables.CTableViewport;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserPanel;
import com.zenbelio.fvjv.gui.frames.browser.CBrowserTree;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.net.URI;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

public class CDragDropHandler extends TransferHandler
{
    private static final boolean       DEBUG                        = CMainFrame.DEBUG;
    private static final boolean       DEBUG_TRACE_METHODS          = false && DEBUG;

    public static final boolean        DEBUG_TRACK_CURSOR_FLICKER   = false /* false */;
    public static final boolean        DEBUG_TRACK_CREATE_TRANSFERRABLE = false /* false */;
    public static final boolean        DEBUG_TRACK_CAN_IMPORT       = false /* false */;
    public static final boolean        DEBUG_TRACK_CAN_IMPORT_DATAFLAVORS = false /* false */;
    public static final boolean        DEBUG_TRACK_IMPORT_DATA      = false /* false */;
    public static final boolean        DEBUG_TRACK_EXPORT_DONE      = false /* false */;
    public static final boolean        DEBUG_TRACK_DROP_ACTION      = false /* false */;
    public static final boolean        DEBUG_TRACK_DRIVES           = false /* false */;
    public static final boolean        DEBUG_TRACK_MAC              = false /* false */;

    public static final boolean        DEBUG_DROP_ACTION_NIX             = false /* false */;
    public static final boolean        DEBUG_DROP_ACTION_MAC             = false /* false */;
    public static final boolean        DEBUG_DROP_ACTION_WINDOWS         = false /* false */;

    public static final boolean        DEBUG_TRACK_RIGHT_CLICK      = false /* false */;

    // The custom flavor for intra-JVM drag and drop
    private DataFlavor                 m_DataFlavorSupported;
    /**
     * The item directly under the mouse, as found by the latest canImport.
     */
    private CFile                      m_fActualDropTarget;
    /**
     * The folder the drop goes into: the actual target, or its parent when the target is not a
     * folder.
     */
    private CFile                      m_fDirDropTarget;
    /**
     * Cache of the drag info for the current drag. It is cleared by InitVars and a refused canImport.
     */
    private CDragDropInfo              m_rDragInfo;

    /**
     * Default constructor
     */
    public CDragDropHandler()
    {
        // create a flavor to support intra JVM drag and drop
        m_DataFlavorSupported = new DataFlavor(CDragDropInfo.class, "CDragDropInfo");
        InitVars();
    }
    
    /**
     * Init all variables
     */
    public void InitVars()
    {
        m_fActualDropTarget = null;
        m_fDirDropTarget    = null;
        m_rDragInfo         = null;
    }
  
    /**
     * Reset all variables for next iteration
     * 
     * @param rComp - The source component
     */
    private void ResetVars(Component rComp)
    {
        // Clear our right click flag
        if (rComp instanceof JComponent)
        {
            ((JComponent)rComp).putClientProperty("DndRightClick", null);
        }
        
        // Reset all variables
        InitVars();

        // Post a UI message for the component
        CUIMessage rUIMsg = new CUIMessage(19146, rComp);
        // The UI message is posted only when an application instance exists.
        if (CApp.GET_APP() != null)
        {
            CApp.GET_APP().NewMessage(rUIMsg);
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Begin Drag Operation
    ///////////////////////////////////////////////////////////////////////////
    
      /**
     * Bundle up the selected items in the list into a draggable object.
     * 
     * @param rComp - JTable/JList/JTree/CTableViewport
     * 
     * @return rTransfer - A reference to the transferrable object
     */
    private int m_nTransferableCounter = 0;
    @Override
    protected Transferable createTransferable(JComponent rComp)
    {
        CDragDropTransferable rTransferable = new CDragDropTransferable();
        if (rComp != null)
        {
            CDragDropInfo rTransferData = null;   
            int[] anSelRows = null;
            CFileModel rFileModel = null;
            // A viewport stands for the table or list it shows, so the selection is taken from
            // that component.
            if (rComp instanceof CTableViewport)
            {
                CTableViewport rViewport = (CTableViewport)rComp;
                rComp = rViewport.GetShowComp();
            }
            if (rComp instanceof JTable)
            {
                JTable rTable = (JTable)rComp;
                anSelRows = rTable.getSelectedRows();
                TableModel rTableModel = rTable.getModel();
                if (rTableModel instanceof CFileModel)
                {
                    rFileModel = (CFileModel) rTableModel;
                }
            }
            else if (rComp instanceof JList)
            {
                JList rList = (JList)rComp;
                anSelRows = rList.getSelectedIndices();
                ListModel rListModel = rList.getModel();
                if (rListModel instanceof CFileModel)
                {
                    rFileModel = (CFileModel) rListModel;
                }
            }
            // With no selection, or a model that is not a CFileModel, the transferable goes back
            // without transfer data. Trees are handled in the else branch.
            if ((anSelRows != null) && (anSelRows.length > 0) && (rFileModel != null))
            {
                rTransferData = new CDragDropInfo();         
                boolean bIsSearch = false;
                CBrowserPanel rPanel = (CBrowserPanel) SwingUtilities.getAncestorOfClass(CBrowserPanel.class,rComp);
                if (rPanel != null)
                {
                    bIsSearch = rPanel.IsSearch();
                }
                rTransferData.SetIsSearch(bIsSearch);
                CFile fDisplayFile = rFileModel.GetDisplayFile();
                // The folder shown by the model is recorded as the drag source dir. Drop
                // validation uses it to refuse a drop back into the same folder.
                rTransferData.SetDragSourceDir(fDisplayFile.CreatePath());

                // Mark our right click flag
                Object objVal = rComp.getClientProperty("DndRightClick");
                Boolean bVal = CConversionUtils.ConvertToBool(objVal);
                if (bVal != null)
                {
                    rTransferData.SetRightClick(bVal.booleanValue());
                }
                
                for (int nIdx = 0; nIdx < anSelRows.length; nIdx++) 
                {
                    int nNextSelRow = anSelRows[nIdx];
                    if (rFileModel != null)
                    {
                        CFile fNextFile = rFileModel.GetFileAt(nNextSelRow);
                        if (fNextFile != null)
                        {
                            CPath rTemp = fNextFile.CreatePath(false);
    
                            // Add the next path to the transfer data
                            rTransferData.AddItem(rTemp);
                        }
                    }
                }

                // Set the transfer data
                rTransferable.SetTransferData(rTransferData);
            }
            else if (rComp instanceof JTree)
            {
                JTree rTree = (JTree)rComp;
                CBrowserTree rBrowser = (CBrowserTree) SwingUtilities.getAncestorOfClass(CBrowserTree.class, rComp);
                if (rBrowser != null)
                {
                    rTransferData = new CDragDropInfo();         
                    CFile fSelFile = rBrowser.GetSelectedFile();
                    // A root node has no parent, so its drag source dir stays null. CanImport
                    // refuses drops that have no source dir unless they come from a Mac native
                    // file list.
                    if (fSelFile.GetParent() != null)
                    {
                        rTransferData.SetDragSourceDir(fSelFile.GetParent().CreatePath());
                    }
                    
                    // Mark our right click flag
                    Object objVal = rComp.getClientProperty("DndRightClick");
                    Boolean bVal = CConversionUtils.ConvertToBool(objVal);
                    if (bVal != null)
                    {
                        rTransferData.SetRightClick(bVal.booleanValue());
                    }
                    
                    rTransferData.AddItem(fSelFile.CreatePath(true));

                    // Set the transfer data
                    rTransferable.SetTransferData(rTransferData);
                }
            }
        }
        
        return rTransferable;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Import/Export Drag Operation
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Tell the transfer handler if it would like to copy or move the given data to/from the component.
     * 
     * @param - rComp - The source component
     * 
     * @return int - whether the action can be performed
     */
    @Override
    public int getSourceActions(JComponent rComp)
    {
        if (DEBUG_TRACE_METHODS)
        {
            System.out.println("CDragDropHandler.getSourceActions");
            System.out.println("    " + rComp.toString());
        }
        
        // Every source offers both COPY and MOVE. The platform GetDropAction methods then pick
        // one.
        return (COPY | MOVE);
    }

    /**
     * The transfer completed - perform any necessary cleanup
     * 
     * @param rComp - JTable/JList/CTableViewport
     * @param rTransferable - A reference to the transferrable object
     * @param nAction - Describes how the transfer happened
     */
    private int m_nExportDoneCounter = 0;
    @Override
    protected void exportDone(JComponent rComp, Transferable rTransferable, int nAction)
    {
        if (DEBUG_TRACE_METHODS)
        {
            System.out.println("CDragDropHandler.exportDone");
            System.out.println("  " + rComp.toString());
            System.out.println("  " + rTransferable.toString());
        }

        // Resetting here ends the drag on the source side, even if it was cancelled. It clears the
        // cached drag info and the right-click flag.
        ResetVars(rComp);
    }

    
    ///////////////////////////////////////////////////////////////////////////
    // Import Drag Operation
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Indicate if the drop operation is allowed - also sets the actual drop target folder
     * 
     * @param rInfo - TransferHandler.TransferSupport
     * 
     * @return - true if the drop can proceed, false otherwise
     */
    private int m_nCanImportCounter = 0;
    @Override
    public boolean canImport(TransferHandler.TransferSupport rInfo)
    {
        boolean bCanImport = false;
        if (rInfo.isDrop())
        {
            // We support both Java File Lists & Intra Java VM File Lists
            if (rInfo.isDataFlavorSupported(m_DataFlavorSupported) || rInfo.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
            {
                TransferHandler.DropLocation rDropLoc = rInfo.getDropLocation();
                // The target is worked out on every drag-over and stored, so GetActualDropTarget
                // in CanImport sees the item under the current mouse position. AdjustCursor must
                // run before CanImport, because CanImport reads the drop action it sets.
                m_fActualDropTarget = GetDropTarget(rDropLoc, rInfo.getComponent(), true /* true = for canImport */);
                m_fDirDropTarget = GetDropTarget(m_fActualDropTarget);
                AdjustCursor(rInfo, m_fDirDropTarget);
                bCanImport = CanImport(rInfo, m_fDirDropTarget);
            }
            else if (rInfo.isDataFlavorSupported(DataFlavor.stringFlavor))
            {
                TransferHandler.DropLocation rDropLoc = rInfo.getDropLocation();
                m_fActualDropTarget = GetDropTarget(rDropLoc, rInfo.getComponent(), true /* true = for canImport */);
                m_fDirDropTarget = GetDropTarget(m_fActualDropTarget);
                AdjustCursor(rInfo, m_fDirDropTarget);
                bCanImport = CanImport(rInfo, m_fDirDropTarget);
            }
        }
        
        // Fail if we are imported on linux with right click
        CDragDropInfo rDragSourceInfo = GetDragSourceInfo(rInfo);
        if (rDragSourceInfo != null)
        {
            boolean bTrackRightClick = rDragSourceInfo.IsRightClick();
            if (bTrackRightClick && IsLinux())
            {
                bCanImport = false;
            }
        }

        // A refused drag-over keeps no drag info: the target's queued drag-overs can follow the
        // end of a refused drag (exportDone), and no importData clears what they read.
        if (!bCanImport)
        {
            m_rDragInfo = null;
        }

        return (bCanImport);
    }

    /**
     * Adjust the cursor based on the drop action
     * 
     * @param rInfo - The TransferHandler.TransferSupport
     * @param fDropTargetDir - the actual drop target folder
     */
    private void AdjustCursor(TransferHandler.TransferSupport rInfo, CFile fDropTargetDir)
    {
        if (DEBUG_TRACE_METHODS)
        {
            System.out.println("CDragDropHandler.AdjustCursor -->");
        }

        if (rInfo != null)
        {
            CPath rDragSourceDir = GetDragSourcePath(GetDragSourceInfo(rInfo));
            int nDropAction = GetDropAction(rInfo, rDragSourceDir, fDropTargetDir);
            if (rInfo.isDrop())
            {
                // Use NONE if the drag source doesn't support the resolved action
                if ((nDropAction & COPY) == COPY)
                {
                    if ((COPY & rInfo.getSourceDropActions()) != COPY)
                    {
                        nDropAction = NONE;
                    }
                }
                else if ((nDropAction & MOVE) == MOVE)
                {
                    if ((MOVE & rInfo.getSourceDropActions()) != MOVE)
                    {
                        nDropAction = NONE;
                    }
                }
                else if ((nDropAction & LINK) == LINK)
                {
                    if ((LINK & rInfo.getSourceDropActions()) != LINK)
                    {
                        nDropAction = NONE;
                    }
                }
                else 
                {
                    nDropAction = NONE;
                }
            }

            try
            {
                // setDropAction may throw, for example when the action is outside the source
                // actions. The exception is swallowed so that drag feedback never breaks
                // canImport.
                rInfo.setDropAction(nDropAction);      
            }
            catch (Exception e)
            {
                if (DEBUG)
                {
                    e.printStackTrace();
                }
            }
        }
        else if (DEBUG)
        {
            System.out.println("rInfo == null");
        }

        if (DEBUG_TRACE_METHODS)
        {
            System.out.println("CDragDropHandler.AdjustCursor <--");
        }
    }
    
    /**
     * Get the drop action based on the given parameters
     * 
     * @param rInfo - The TransferHandler.TransferSupport
     * @param rDragSourceDir - The actual drag source folder 
     * @param rDropTargetDir - The actual drop target folder
     * 
     * @return nRetDropAction - The resolved drop action or NONE otherwise
     */
    private int GetDropAction(TransferHandler.TransferSupport rInfo,  CPath rDragSourceDir, CPath rDropTargetDir)
    {
        int nRetDropAction = NONE;         
        // Without file system utilities, or on an unrecognised platform, the action is NONE.
        // AdjustCursor then shows a no-drop cursor.
        if (CFileSystemUtils.GetFileSysUtils() != null)
        {
            if (CFileSystemUtils.GetFileSysUtils().IsNIX())
            {
                nRetDropAction = GetDropActionLinux(rInfo, rDragSourceDir, rDropTargetDir);
            }
            else if (CFileSystemUtils.GetFileSysUtils().IsMac())
            {
                nRetDropAction = GetDropActionMac(rInfo, rDragSourceDir, rDropTargetDir);
            }
            else if (CFileSystemUtils.GetFileSysUtils().IsWindows())
            {
                nRetDropAction = GetDropActionWindows(rInfo, rDragSourceDir, rDropTargetDir);
            }
        }
        
        return (nRetDropAction);
    }


    /**
     * Get the drop action based on the given parameters for linux
     * 
     * @param rInfo - The TransferHandler.TransferSupport
     * @param rDragSourceDir - The actual drag source folder 
     * @param rDropTargetDir - The actual drop target folder
     * 
     * @return nRetDropAction - The resolved drop action or NONE otherwise
     */
    private int GetDropActionLinux(TransferHandler.TransferSupport rInfo,  CPath rDragSourceDir, CPath rDropTargetDir)
    {
        int nRetDropAction = NONE;
        if ((rInfo != null) && (rDragSourceDir != null) && (rDropTargetDir != null))
        {
            // Default to the user drop action
            int nDropAction = rInfo.getUserDropAction();
            nRetDropAction = nDropAction;

            // Are the drag source and drop target the same or different file systems? 
            boolean bIsSameFileSystem = false;
            boolean bIsSameDrive = false;
            // "Same file system" means both paths are local or both are remote. The drive check
            // below uses "/" for remote paths and the platform separator for local ones. In the
            // Linux variant bIsSameDrive is computed but does not change the result.
            if (((rDragSourceDir.IsLocal() && rDropTargetDir.IsLocal())) || (!rDragSourceDir.IsLocal() && !rDropTargetDir.IsLocal()))
            {
                bIsSameFileSystem = true; 
                
                // Source and destination are on the same filesystem - now check if they are on the same drive!
                // The Drive could be null if we are looking at a folder with no children and try and drag/drop into the folder!
                String sFileSep = "/";
                if (rDragSourceDir.IsLocal())
                {
                    sFileSep = File.separator;
                }
                String sDragDrive = CString.GetDrive(rDragSourceDir.GetPath(), sFileSep);
                String sDropDrive = CString.GetDrive(rDropTargetDir.GetPath(), sFileSep);
                if (sDragDrive != null && sDropDrive != null && sDragDrive.equals(sDropDrive))
                {
                    bIsSameDrive = true;
                }
            }

            // A COPY becomes a MOVE for our own flavor across file systems,
            // or for other flavors on the same file system
            if ((nDropAction & COPY) == COPY)
            {
                if (rInfo.isDataFlavorSupported(m_DataFlavorSupported))
                {
                    if (!bIsSameFileSystem)
                    {
                        nRetDropAction = MOVE;
                    }
                }
                else if (bIsSameFileSystem)
                {
                    nRetDropAction = MOVE;
                }
            }
            // A MOVE becomes a COPY in the same cases
            else if ((nDropAction & MOVE) == MOVE)
            {
                if (rInfo.isDataFlavorSupported(m_DataFlavorSupported))
                {
                    if (!bIsSameFileSystem)
                    {
                        nRetDropAction = COPY;
                    }
                }
                else if (bIsSameFileSystem)
                {
                    nRetDropAction = COPY;
                }
            }
            else 
            {
                nRetDropAction = NONE;
            }
        }

        return (nRetDropAction);
    }

    /**
     * Get the drop action based on the given parameters for mac
     * 
     * @param rInfo - The TransferHandler.TransferSupport
     * @param rDragSourceDir - The actual drag source folder 
     * @param rDropTargetDir - The actual drop target folder
     * 
     * @return nRetDropAction - The resolved drop action or NONE otherwise
     */
    private int GetDropActionMac(TransferHandler.TransferSupport rInfo,  CPath rDragSourceDir, CPath rDropTargetDir)
    {
        int nRetDropAction = NONE;
        if ((rInfo != null) && (rDropTargetDir != null))
        {
            // Default to the user drop action
            int nDropAction = rInfo.getUserDropAction();
            nRetDropAction = nDropAction;

            // Determine if this file drop is supported and on the same file systems!
            boolean bIsSupported = false;
            boolean bIsSameFileSystem = true;
            if (rInfo.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
            {
                // Java File Lists come from the local file system
                bIsSupported = true;
                if (!rDropTargetDir.IsLocal())
                {
                    bIsSameFileSystem = false;
                }
            }
            else if (rInfo.isDataFlavorSupported(m_DataFlavorSupported))
            {
                bIsSupported = true;
                if (rDragSourceDir != null)
                {
                    if ((rDragSourceDir.IsLocal() && !rDropTargetDir.IsLocal()) || (!rDragSourceDir.IsLocal() && rDropTargetDir.IsLocal()))
                    {
                        bIsSameFileSystem = false;
                    } 
                }
            }

            if (bIsSupported)
            {
                // A COPY is kept, a MOVE across file systems becomes a COPY
                if ((nDropAction & COPY) != COPY)
                {
                    if ((nDropAction & MOVE) == MOVE)
                    {
                        if (!bIsSameFileSystem)
                        {
                            nRetDropAction = COPY;
                        }
                    }
                    else
                    {
                        nRetDropAction = NONE;
                    }
                }
            }
            else
            {
                nRetDropAction = NONE;
            }
        }

        return (nRetDropAction);
    }

    /**
     * Get the drop action based on the given parameters for windows
     * 
     * @param rInfo - The TransferHandler.TransferSupport
     * @param rDragSourceDir - The actual drag source folder 
     * @param rDropTargetDir - The actual drop target folder
     * 
     * @return nRetDropAction - The resolved drop action or NONE otherwise
     */
    private int GetDropActionWindows(TransferHandler.TransferSupport rInfo,  CPath rDragSourceDir, CPath rDropTargetDir)
    {
        int nRetDropAction = NONE;
        if ((rInfo != null) && (rDragSourceDir != null) && (rDropTargetDir != null))
        {
            // Default to the user drop action
            int nDropAction = rInfo.getUserDropAction();
            nRetDropAction = nDropAction;

            // Are the drag source and drop target the same or different file systems? 
            boolean bIsSameFileSystem = false;
            boolean bIsSameDrive = false;
            if (((rDragSourceDir.IsLocal() && rDropTargetDir.IsLocal())) || (!rDragSourceDir.IsLocal() && !rDropTargetDir.IsLocal()))
            {
                bIsSameFileSystem = true;

                // Source and destination are on the same filesystem - now check if they are on the same drive!
                // The Drive could be null if we are looking at a folder with no children and try and drag/drop into the folder!
                String sFileSep = "/";
                if (rDragSourceDir.IsLocal())
                {
                    sFileSep = File.separator;
                }
                String sDragDrive = CString.GetDrive(rDragSourceDir.GetPath(), sFileSep);
                String sDropDrive = CString.GetDrive(rDropTargetDir.GetPath(), sFileSep);
                if (sDragDrive != null && sDropDrive != null && sDragDrive.equals(sDropDrive))
                {
                    bIsSameDrive = true;
                }
                else if (rDragSourceDir.IsLocal() || rDropTargetDir.IsLocal())
                {
                    // Different local drives
                    bIsSameDrive = false;
                }
                else 
                {
                    // Remote to remote - assume the drop is to the same drive
                    bIsSameDrive = true;
                }
            }
             
            // Across file systems or drives a COPY becomes a MOVE and a MOVE becomes a COPY
            if ((nDropAction & COPY) == COPY)
            {
                if (!bIsSameFileSystem || !bIsSameDrive)
                {
                    nRetDropAction = MOVE; 
                }
            }
            else if ((nDropAction & MOVE) == MOVE)
            {
                if (!bIsSameFileSystem || !bIsSameDrive)
                {
                    nRetDropAction = COPY; 
                }
            }
            else 
            {
                nRetDropAction = NONE; 
            }           
        }

        return (nRetDropAction);
    }
    
    /**
     * Indicate if the drop operation can be performed
     * 
     * @param rInfo - TransferHandler.TransferSupport
     * @param rDropTargetDir - the actual drop target folder
     * 
     * @return - true if all the requirements for the drop is met, false otherwise
     */
    private boolean CanImport(TransferHandler.TransferSupport rInfo,  CPath rDropTargetDir)
    {
        boolean bCanImport = false;
        if ((rInfo != null) && (rDropTargetDir != null))
        {
            // On the Mac a native file list is accepted for any non-null target, with no
            // directory, same-folder or nesting checks.
            if (IsMac() && rInfo.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
            {
                bCanImport = true;
            }
            else
            {
                // Get the necessary Drag and Drop folders!
                CDragDropInfo rDragInfo = GetDragSourceInfo(rInfo);
                CPath rDragSourceDir = GetDragSourcePath(rDragInfo);
                if ((rDragSourceDir != null) && (rDropTargetDir != null))
                {
                    // Test to ensure the Drop Target is a Folder!!
                    if (rDropTargetDir.IsDir())
                    {
                        // Copies from remote to remote are not allowed
                        if ((rDragSourceDir.IsLocal() || rDropTargetDir.IsLocal()) || ((rInfo.getDropAction() & COPY) != COPY))
                        {
                            if (IsValidDrop(rDragInfo, rDropTargetDir))
                            {
                                bCanImport = true;
                            }
                        }
                    }
                }
            }

            // The drop indicator is shown only when the item directly under the mouse is itself a
            // folder. Dropping on a file is still accepted into its parent folder, but without the
            // highlight.
            if (bCanImport && (GetActualDropTarget() != null) && GetActualDropTarget().IsDir())
            {
                // Show the folder under the mouse as the drop location
                rInfo.setShowDropLocation(true);
            }
            else
            {
                rInfo.setShowDropLocation(false);
            }
        }

        return (bCanImport);
    }
    
    
    /**
     * Indicate if the dragged files can be dropped on the drop target path
     * 
     * @param rDragInfo - CDragDropInfo
     * @param rDropTargetDir - the actual drop target folder
     * 
     * @return - true if all the requirements for the drop is met, false otherwise
     */
    private boolean IsValidDrop(CDragDropInfo rDragInfo, CPath rDropTargetDir)
    {
        // A null drag info or null target skips all checks and allows the drop.
        boolean bCanDrop = true;    // the default is to allow the drop!
        if ((rDragInfo != null) && (rDropTargetDir != null))
        {
            // Make sure we are not dropping onto the same directory!
            CPath rDragSourceDir = rDragInfo.GetDragSourceDir();
            if (rDragSourceDir != null)
            {
                // Dropping back into the folder the items came from is refused, so a drag onto its
                // own folder is a no-op.
                if (IsSamePath(rDragSourceDir.GetPath(), rDropTargetDir.GetPath()))   
                {
                    bCanDrop = false; 
                }
            }

            // Go through all the items to check for similar paths!
            for (int nIdx = 0; nIdx < rDragInfo.GetItemCount(); nIdx++)
            {
                CPath rDragItem = rDragInfo.GetItem(nIdx);
 
                // A folder can't be dropped into itself or one of its children
                if (rDragItem != null)
                {
                    if (rDragItem.IsDir())
                    {
                        // A dragged folder may not be dropped into itself or a descendant.
                        // IsChildPath treats an equal path as a child as well.
                        if (IsChildPath(rDragItem.GetPath(), rDropTargetDir.GetPath()))   
                        {
                            bCanDrop = false; 
                        }         
                    }
                }
            }
            //if we are dropping to 'MyComputer' disable the drop
            CFileSystemUtils fsu = CFileSystemUtils.GetFileSysUtils();
            if (fsu != null)
            {
                if (fsu.IsWindows() && rDropTargetDir.IsLocal())
                {
                   String sPath = rDropTargetDir.GetPath();
                   if (sPath != null && !sPath.isEmpty())
                   {
                        File fMyComputer = fsu.GetJavaFile("::{20D04FE0-3AEA-1069-A2D8-08002B30309D}");
                        File fTestTarget = fsu.GetJavaFile(sPath);
                        if (fMyComputer == fTestTarget)
                        {
                            bCanDrop = false; 
                        }
                    }
                }
            }
        }
        return (bCanDrop);
    }
    
    /**
     * Indicate if the Absolute Drag Source Path is the same as the Absolute Drop Target Path
     * 
     * @param sAbsDragSource - the absolute drag source path
     * @param sAbsDropTarget - the absolute drop target path
     * 
     * @return - true if they are the same path, false otherwise
     */
    private boolean IsSamePath(String sAbsDragSource, String sAbsDropTarget)
    {
        boolean bIsSamePath = false;
        if ((sAbsDragSource != null) && (sAbsDropTarget != null))
        {
            if (sAbsDragSource.equals(sAbsDropTarget))
            {
                bIsSamePath = true;
            }
        }
        return (bIsSamePath);
    }
    
    /**
     * Indicate if the Absolute Drop Target Path is a child of the Absolute 
     * Drag Source Path.
     * 
     * @param sAbsDragSource - the absolute drag source path
     * @param sAbsDropTarget - the absolute drop target path
     * 
     * @return - true if the drop target is a child of the drag source, false otherwise
     */
    private boolean IsChildPath(String sAbsDragSource, String sAbsDropTarget)
    {
        boolean bIsChild = false;
        if ((sAbsDragSource != null) && (sAbsDropTarget != null))
        {
            // A Parent Path is a prefix of a Child Path, ending at a separator
            if (sAbsDropTarget.equals(sAbsDragSource) || (sAbsDropTarget.startsWith(sAbsDragSource) && (sAbsDragSource.endsWith("/") || sAbsDragSource.endsWith(File.separator) || sAbsDropTarget.startsWith("/", sAbsDragSource.length()) || sAbsDropTarget.startsWith(File.separator, sAbsDragSource.length()))))
            {
                bIsChild = true;
            }
        }

        return (bIsChild);
    }
    
    /**
     * Access the custom data supported by this drag and drop handler.
     * 
     * @param rInfo - TransferHandler.TransferSupport
     * 
     * @return rDragInfo - the source dir and the dragged items
     */
    private CDragDropInfo GetDragSourceInfo(TransferHandler.TransferSupport rInfo)
    {
        // The drag info is read once per drag and then cached in m_rDragInfo. canImport runs many
        // times while the mouse moves, so later calls reuse the cached value. The cache is cleared
        // by InitVars, through ResetVars in exportDone and importData, and by a refused canImport.
        // A failed read leaves the cache null, so the next call tries again.
        if (m_rDragInfo == null)
        {
            if (rInfo.isDataFlavorSupported(m_DataFlavorSupported))     
            {
                try
                {
                    // when we drag and drop within the app
                    //  return custom data supported by this drag and drop handler
                    m_rDragInfo = (CDragDropInfo)rInfo.getTransferable().getTransferData(m_DataFlavorSupported);
                }
                catch (Exception e)
                {
                    if (DEBUG)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else if (rInfo.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
            {
                List afFileList = null;
                try
                {
                    afFileList = (List)rInfo.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                }
                catch (Exception e)
                {
                    if (DEBUG)
                    {
                        e.printStackTrace();
                    }
                }

                if ((afFileList != null) && (afFileList.size() > 0))
                {
                    m_rDragInfo = new CDragDropInfo();
                    CPath rPath = null;
                    for (int nIdx = 0; nIdx < afFileList.size(); nIdx++)
                    {
                        rPath = null;
                        File fFile = (File)afFileList.get(nIdx);
                        if (fFile != null)
                        {
                            // Set the parent folder of the first element as the source dir!
                            if (nIdx == 0)
                            {
                                File fParent = fFile.getParentFile();
                                if ((fParent != null) && (fParent.exists()))
                                {
                                    rPath = new CPath(fParent.getAbsolutePath(), fParent.isDirectory(), true);
                                    rPath.SetSize(fParent.length());
                                    m_rDragInfo.SetDragSourceDir(rPath);
                                    rPath = null;
                                }
                            }
                            
                            rPath = new CPath(fFile.getAbsolutePath(), fFile.isDirectory(), true);
                            rPath.SetSize(fFile.length());
                            m_rDragInfo.AddItem(rPath);
                        }
                    }
                }
            }
            else if (rInfo.isDataFlavorSupported(DataFlavor.stringFlavor))
            {
                String sFileURIs = null;
                try
                {
                    sFileURIs = (String)rInfo.getTransferable().getTransferData(DataFlavor.stringFlavor);
                }
                catch (Exception e)
                {
                    if (DEBUG)
                    {
                        e.printStackTrace();
                    }
                }

                if ((sFileURIs != null) && (!sFileURIs.isEmpty()))
                {
                    m_rDragInfo = new CDragDropInfo();
                    // Line endings are detected from the first line break. For
                    // "file:/a/x\r\nfile:/a/y" the character before the first '\n' is '\r', so the
                    // split uses "\r\n" and the URIs carry no trailing '\r'. With no '\n' at all,
                    // indexOf returns -1, the whole string is taken as one URI, and "\n" stays the
                    // delimiter.
                    String sDelimiter = "\n";
                    int nFirstIdx = sFileURIs.indexOf('\n');
                    // The check needs the '\n' to sit at index 2 or later. A '\n' at index 1 keeps
                    // the "\n" delimiter even if index 0 is '\r'.
                    if (nFirstIdx - 1 > 0)
                    {
                        if (sFileURIs.charAt(nFirstIdx - 1) == '\r')
                        {
                            sDelimiter = "\r\n";
                        }
                    }
                    String[] asFileURIs = sFileURIs.split(sDelimiter);
                    if (asFileURIs != null)
                    {
                        CPath rPath = null;
                        for (int nIdx = 0; nIdx < asFileURIs.length; nIdx++)
                        {
                            String sFileURI = asFileURIs[nIdx];
                            rPath = null;
                            if ((sFileURI != null) && (!sFileURI.isEmpty()))
                            {
                                // Each line must be an absolute file URI. URI.create and the
                                // File(URI) constructor throw IllegalArgumentException on anything
                                // else, and such a line is skipped.
                                File fFile = null;
                                try
                                {
                                    fFile = new File(URI.create(sFileURI));
                                }
                                catch (IllegalArgumentException e)
                                {
                                    if (DEBUG)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                if (fFile != null)
                                {
                                    // Set the parent folder of the first element as the source dir!
                                    if (nIdx == 0)
                                    {
                                        File fParent = fFile.getParentFile();
                                        if ((fParent != null) && (fParent.exists()))
                                        {
                                            rPath = new CPath(fParent.getAbsolutePath(), fParent.isDirectory(), true);
                                            rPath.SetSize(fParent.length());
                                            m_rDragInfo.SetDragSourceDir(rPath);
                                            rPath = null; 
                                        }
                                    }

                                    rPath = new CPath(fFile.getAbsolutePath(), fFile.isDirectory(), true);
                                    rPath.SetSize(fFile.length());
                                    m_rDragInfo.AddItem(rPath);
                                }
                            }
                        }
                    }
                }
            }
        }

        return (m_rDragInfo);
    }
    
    /**
     * Access the Drag Source Path from the drag info
     * 
     * @param rDragInfo - CDragDropInfo
     * 
     * @return - The drag source path
     */
    private CPath GetDragSourcePath(CDragDropInfo rDragInfo)
    {
        CPath rDragSourceDir = null;
        if (rDragInfo != null)
        {
            rDragSourceDir = rDragInfo.GetDragSourceDir();
        }
        
        return (rDragSourceDir);
    }


    /**
     * Drop the list items onto the drop target
     * 
     * @param rInfo - TransferHandler.TransferSupport
     * 
     */
    private int m_nImportDataCounter = 0;
    @Override
    public boolean importData(TransferHandler.TransferSupport rInfo)
    {
        boolean bImported = false;

        // Read the drag info of this drop afresh rather than from an earlier drag
        m_rDragInfo = null;

        // if we can't handle the import, say so
        if (canImport(rInfo))   
        {
            if (rInfo.isDrop())
            {
                // Get the necessary Drag and Drop folders!
                CDragDropInfo rDragInfo = GetDragSourceInfo(rInfo);
                if (IsMac() && rInfo.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
                {
                    // Reload the drag info from the java file list
                    m_rDragInfo = null;
                    rDragInfo = GetDragSourceInfo(rInfo);
                }
                if (rDragInfo != null)
                {
                    CPath rDragSourceDir = rDragInfo.GetDragSourceDir();
                    TransferHandler.DropLocation rDropLoc = rInfo.getDropLocation();
                    // The target is recomputed at drop time rather than taken from canImport. The
                    // false flag tells the tree that the drop is being completed.
                    CFile fActualDropTarget = GetDropTarget(rDropLoc, rInfo.getComponent(), false /* false = for importData */);
                    CFile fDropTargetDir = GetDropTarget(fActualDropTarget);
                    if ((rDragSourceDir != null) && (fDropTargetDir != null))
                    {
                        // Determine if this is a move or copy operation
                        boolean bMoveFiles = (rInfo.getDropAction() & MOVE) == MOVE;

                        // Adjust the actual drop point for table headers
                        Point ptDropLoc = rDropLoc.getDropPoint();
                        JTable rTargetTable = null;
                        Component rComp = rInfo.getComponent();
                        if (rComp instanceof JTable)
                        {
                            rTargetTable = (JTable)rComp;
                        }
                        else if (rComp instanceof CTableViewport)
                        {
                            CTableViewport rViewport = (CTableViewport)rComp;
                            if (rViewport.GetShowComp() instanceof JTable)
                            {
                                 rTargetTable = (JTable)rViewport.GetShowComp();
                            }
                        }
                        if ((rTargetTable != null) && (rTargetTable.getTableHeader() != null))
                        {
                            ptDropLoc.y += rTargetTable.getTableHeader().getHeight();
                        }
                        
                        // Search up for the component that completes the drag and drop
                        ICompleteDragDrop rCompleteComp = (ICompleteDragDrop) SwingUtilities.getAncestorOfClass(ICompleteDragDrop.class, rInfo.getComponent());
                        if (rCompleteComp != null)
                        {
                            // Hands the drop to the nearest ancestor that implements
                            // ICompleteDragDrop. Without such an ancestor nothing is moved or
                            // copied, but the variables are still reset below. This method itself
                            // leaves bImported false.
                            rCompleteComp.CompleteDragDrop(rDragSourceDir, fDropTargetDir.CreatePath(), rDragInfo.GetItems(), bMoveFiles, rDragInfo.IsSearch(), rDragInfo.IsRightClick(), ptDropLoc);
                        }
                    }
                }
            }
        }

        // Reset our variables!
        ResetVars(rInfo.getComponent());

        return (bImported);
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Drag & Drop Helper Functions
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Access the actual drop target found by canImport.
     * 
     * @return - the 'dead on' target under the mouse
     */
    private CFile GetActualDropTarget()
    {
        return (m_fActualDropTarget);
    }
    
    /**
     * Get the actual drop target as picked up by TransferSupport.
     * 
     * @param rDropLoc - TransferHandler.DropLocation
     * @param rDropComp - Component
     * @param bIsDragOver - true if from can import, false otherwise
     * 
     * @return - the 'dead on' target under the mouse
     */
    private CFile GetDropTarget(TransferHandler.DropLocation rDropLoc, Component rDropComp, boolean bIsDragOver)
    {
        CFile fDropTarget = null;
        if ((rDropLoc != null) && (rDropComp != null))
        {
            // A drop on the table viewport itself, outside the rows, always targets the folder the
            // panel is showing.
            if (rDropComp instanceof CTableViewport)    
            {
                CTableViewport rViewport = (CTableViewport)rDropComp;
                CFilePanel rFilePanel = (CFilePanel) SwingUtilities.getAncestorOfClass(CFilePanel.class,rViewport);
                if ( rFilePanel != null)
                {
                    fDropTarget = rFilePanel.GetDisplayFile();    // the FILE TABLE
                }
            }
            else if (rDropLoc instanceof JList.DropLocation)    // the FILE LIST
            {
                JList.DropLocation rDropLocEx = (JList.DropLocation)rDropLoc;
                int nIdx = rDropLocEx.getIndex();
                if (rDropComp instanceof JList)
                {
                    JList rList = (JList)rDropComp;
                    if (rList.getModel() instanceof CFileModel)
                    {
                        CFileModel rModel = (CFileModel) rList.getModel();
                        // An index outside the list, such as a drop past the last item, targets
                        // the folder shown by the enclosing file panel.
                        if ((nIdx >= 0) && (nIdx < rModel.getSize()))   
                        {
                            fDropTarget = rModel.GetFileAt(nIdx);
                        }
                        else
                        {
                            CFilePanel rFilePanel = (CFilePanel) SwingUtilities.getAncestorOfClass(CFilePanel.class,rList);
                            if (rFilePanel != null)
                            {
                                fDropTarget = rFilePanel.GetDisplayFile();
                            }
                        }
                    }
                }
            }
            else if (rDropLoc instanceof JTable.DropLocation)   // the FILE TABLE
            {
                JTable.DropLocation rDropLocEx = (JTable.DropLocation)rDropLoc;
                int nRow = rDropLocEx.getRow();
                if (rDropComp instanceof JTable)
                {
                    JTable rTable = (JTable)rDropComp;
                    if (rTable.getModel() instanceof CFileModel)
                    {
                        CFileModel rModel = (CFileModel) rTable.getModel();
                        // The row is passed on unchecked, so the model's GetFileAt decides what an
                        // out-of-range row gives.
                        fDropTarget = rModel.GetFileAt(nRow);
                    }
                }
            }
            else if (rDropLoc instanceof JTree.DropLocation)    // the Directory Tree
            {
                JTree.DropLocation rDropLocEx = (JTree.DropLocation)rDropLoc;
                if (rDropComp instanceof JTree)
                {
                    JTree rTree = (JTree)rDropComp;
                    CBrowserTree rBrowser = (CBrowserTree) SwingUtilities.getAncestorOfClass(CBrowserTree.class, rDropComp);
                    if ((rBrowser != null))
                    {
                        // true = isDragOver from canImport, false = isDragOver from importData
                        rBrowser.SetIsDragOver(bIsDragOver);
                    }
                    TreePath rTreePath= rDropLocEx.getPath();
                    if (rTreePath != null)
                    {
                        Object rNode = rTreePath.getLastPathComponent();
                        if ((rNode != null) && (rNode instanceof CFileTreeNode))
                        {
                            CFileTreeNode rFileNode = (CFileTreeNode)rNode;
                            CFile fDropTargetDir = rFileNode.GetFile();
                            if (fDropTargetDir != null)
                            {
                                fDropTarget = fDropTargetDir;
                            }
                        }
                    }
                }
            }
        }
        
        // Resolve the link target - only if it exists!
        if ((fDropTarget != null) && (fDropTarget.IsLocal()))
        {
            // Every local CFile is assumed to be a CLocalFile. Another local subclass would throw
            // ClassCastException here.
            CLocalFile fLocal = (CLocalFile)fDropTarget;
            File fLinkTarget = fLocal.GetLinkTarget();
            if (fLinkTarget != null)
            {
                if (fLinkTarget.exists())
                {
                    fDropTarget = new CLocalFile(fLinkTarget);
                }
            }
        } 

        return (fDropTarget);
    }
    
    /**
     * Get the resolved drop target folder
     * 
     * @param fDropTarget - the actual drop target
     * 
     * @return - the resolved drop target folder under the mouse
     */
    private CFile  GetDropTarget(CFile fDropTarget)
    {
        if (fDropTarget != null)
        {
            // Resolve the link target - only if it exists & is a folder!
            if (fDropTarget.IsLocal())
            {
                CLocalFile fLocal = (CLocalFile)fDropTarget;
                File fLinkTarget = fLocal.GetLinkTarget();
                if (fLinkTarget != null)
                {   
                    if (fLinkTarget.exists())
                    {
                        if (fLinkTarget.isDirectory())
                        {
                            fDropTarget = new CLocalFile(fLinkTarget);
                        }
                    }
                }
            }
            
            if (!fDropTarget.IsDir())
            {
                fDropTarget = fDropTarget.GetParent();
            }
        } 
        
        return (fDropTarget);
    }

    /**
     * helper method to tell the caller if this is a mac operating system or not
     *
     * @return boolean - true if mac, false otherwise
     */
    private boolean IsMac()
    {
        boolean bIsMac = false;
        if (CFileSystemUtils.GetFileSysUtils() != null)
        {
            bIsMac = CFileSystemUtils.GetFileSysUtils().IsMac();
        }
        return (bIsMac);
    }

    /**
     * helper method to tell the caller if this is a linux operating system or not
     *
     * @return boolean - true if linux, false otherwise
     */
    private boolean IsLinux()
    {
        boolean bIsLinux = false;
        if (CFileSystemUtils.GetFileSysUtils() != null)
        {
            bIsLinux = CFileSystemUtils.GetFileSysUtils().IsNIX();
        }
        return (bIsLinux);
    }

}
