/*
 * Draws each cell of the transfer table by fetching the row's CTransferRow from a
 * CTransferTableModel and choosing text and icon by model column. The columns are status, name
 * with position, per-file progress, time estimate with direction, overall progress, source path
 * and target path. The base renderer runs first, and its text, icon and alignment are then
 * replaced. For any other model, the base renderer's component is returned unchanged.
 */
package com.zenbelio.TransferPanel;

import com.zenbelio.FilePanel.CTableCellRenderer;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.tables.CTableViewport;
import com.zenbelio.fvjv.files.CRemoteFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class CTransferTableCellRenderer extends CTableCellRenderer
{

    public CTransferTableCellRenderer(JTable rTable, CTableViewport rViewport)
    {
        super(rTable, rViewport);
    }

    public Component getTableCellRendererComponent(JTable rTable, Object objValue, boolean bIsSelected, boolean bHasFocus, int nRow, int nCol)
    {
        // The base renderer prepares the component first; the code below only overrides text, icon
        // and alignment.
        super.getTableCellRendererComponent(rTable, objValue, bIsSelected, bHasFocus, nRow, nCol);

        TableModel jModel = rTable.getModel();
        if (jModel instanceof CTransferTableModel)
        {
            CTransferTableModel jFileModel = (CTransferTableModel)jModel;
            String sText = null;
            Icon icoIcon = null;
            // Every column uses left alignment.
            int nAlignHorz = LEFT;

            CTransferRow rRow = jFileModel.GetRowObj(nRow);

            if (rRow != null)
            {
                String sTempPathFrom = null;
                // The path is held as Object so that both a CPath and a plain String can be turned
                // into the path text.
                Object rTempPathFrom = rRow.GetFromPath();

                if (rTempPathFrom != null)
                {
                    if (rTempPathFrom instanceof CPath)
                    {
                        CPath rPath = (CPath)rTempPathFrom;
                        sTempPathFrom = rPath.GetPath();
                    }
                    else if (rTempPathFrom instanceof String) sTempPathFrom = (String)rTempPathFrom;
                }

                // Without a usable source path no column gets content: the text is set to null and
                // the icon left by the base renderer stays.
                if (sTempPathFrom != null && !sTempPathFrom.isEmpty())
                {
                    // The file icon is derived once from the source path and reused by the name,
                    // source and target columns, so the target column also shows the source icon.
                    CRemoteFile fTemp = CRemoteFile.CreateFile(sTempPathFrom, null);
                    Icon icoPathFrom = null;
                    if (CMainFrame.GET_APP() != null) icoPathFrom = CMainFrame.GET_APP().GetFileImage(false, false, fTemp.IsDrive(), fTemp.IsDirectory(), fTemp.GetAbsFileName());

                    // The view index is converted to the model index, so reordered columns still
                    // get their own content.
                    int nModelCol = rTable.convertColumnIndexToModel(nCol);
                    if (nModelCol == 0)
                    {
                        sText = rRow.FmtThreadStatus();
                        icoIcon = rRow.GetIconTransferStatus();
                    }
                    else if (nModelCol == 1)
                    {
                        icoIcon = icoPathFrom;
                        sText = rRow.GetDisplayName();

                        CPath rPath = rRow.GetFromPath();
                        if (rPath != null && !rPath.IsDir())
                        {
                            // For a file at dir-free index 4 with 12 entries, 5 and 12 are
                            // formatted with thousands separators and passed to
                            // IDS_FMT_IDX_OF_MAX. Directories get no position suffix.
                            int nIdx = rRow.GetPathIndex(true) + 1;
                            int nSize = rRow.GetFromPathSize(false);
                            sText += "  " + String.format(CString.LoadString("IDS_FMT_IDX_OF_MAX"), CString.FormatNumberForThousands(nIdx), CString.FormatNumberForThousands(nSize));
                        }
                    }
                    else if (nModelCol == 3 || nModelCol == 4 || nModelCol == 2)
                    {
                        if (nModelCol == 3)
                        {
                            if (CMainFrame.GET_APP() != null)
                            {
                                if (rRow.IsDownload()) icoIcon = CMainFrame.GET_APP().GetJarImage("FileDownload.png");
                                else if (rRow.IsUpload()) icoIcon = CMainFrame.GET_APP().GetJarImage("FileUpload.png");
                            }

                            sText = rRow.FormatCompletionTxt();
                        }
                        else if (nModelCol == 4)
                        {
                            long lRead = rRow.GetOverallRead();
                            long lTotal = rRow.GetOverallTotal();
                            // For finished zero-byte transfers, passing 1 of 1 gives the percent
                            // image a complete ratio instead of 0 of 0.
                            if (rRow.GetOverrideIsDone(true)) { lRead = 1; lTotal = 1; }
                            if (CMainFrame.GET_APP() != null) icoIcon = CMainFrame.GET_APP().GetPercentImage(lRead, lTotal);
                            sText = rRow.FormatOverallTxt();
                        }
                        else
                        {
                            long lRead = rRow.GetFileRead();
                            long lTotal = rRow.GetFileTotal();
                            // Same substitution for the current file when it is empty.
                            if (rRow.GetOverrideIsDone(false)) { lRead = 1; lTotal = 1; }
                            if (CMainFrame.GET_APP() != null) icoIcon = CMainFrame.GET_APP().GetPercentImage(lRead, lTotal);
                            sText = rRow.FormatStatusTxt();
                        }
                    }
                    else if (nModelCol == 5)
                    {
                        Object rTempPath = rRow.GetFromPath();
                        if (rTempPath instanceof CPath)
                        {
                            CPath rPath = (CPath) rTempPath;
                            sText = rPath.GetPath();
                        } else if (rTempPath instanceof String) sText = (String) rTempPath;
                        icoIcon = icoPathFrom;
                    }
                    else if (nModelCol == 6)
                    {
                        Object rTempPath = rRow.GetToPath();
                        if (rTempPath instanceof CPath)
                        {
                            CPath rPath = (CPath) rTempPath;
                            sText = rPath.GetPath();
                        } else if (rTempPath instanceof String) sText = (String) rTempPath;
                        icoIcon = icoPathFrom;
                    }
                }
                else
                {
                    // A row whose source path is missing or empty is logged only in debug builds
                    // with a logger present.
                    if (CMainFrame.DEBUG && CMainFrame.GetDebugLogger() != null) CMainFrame.GetDebugLogger().Severe("rTempPathFrom == null");
                }
            }

            setText(sText);
            // A null icon is not applied, so the icon left by the base renderer remains.
            if (icoIcon != null) setIcon(icoIcon);
            setHorizontalAlignment(nAlignHorz);
        }

        return this;
    }

}
