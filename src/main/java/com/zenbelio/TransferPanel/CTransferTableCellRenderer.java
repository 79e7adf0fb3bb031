/*
 * Fills each transfer-table cell from the CTransferRow that the CTransferTableModel holds for the
 * row. The base renderer styles the cell first. Then the model column decides which of the row's
 * formatters and icons are used. The source path's file icon is worked out once per call and
 * shared by the name and path columns.
 */
package com.zenbelio.TransferPanel;

import com.zenbelio.base.files.CPath;
import com.zenbelio.fvjv.files.CRemoteFile;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

public class CTransferTableCellRenderer extends com.zenbelio.FilePanel.CTableCellRenderer
{
	//===================================================================
	// Constructor(s) / Destructor
	//===================================================================
	
	public CTransferTableCellRenderer(JTable rTable,
									  com.zenbelio.base.gui.tables.CTableViewport rViewport)
	{
		super(rTable, rViewport);
	}
	
	//===================================================================
	// Interface Methods
	//===================================================================
	
	public Component getTableCellRendererComponent(JTable rTable,
 											       Object objValue,
											       boolean bIsSelected,
											       boolean bHasFocus,
											       int nRow,
											       int nCol)
	{
		// Lets the base renderer apply its own settings first, so the text, icon and alignment set
		// below override whatever it set for this cell.
		super.getTableCellRendererComponent(rTable,
											objValue,bIsSelected,
											bHasFocus,
											nRow,
											nCol);
		
		//-----------------------------------------------
		// Set the text of this cell
		//-----------------------------------------------
		
		TableModel jModel = rTable.getModel();
		// With any other model, the cell keeps exactly what the base renderer produced.
		if(jModel instanceof CTransferTableModel)
		{
			CTransferTableModel jFileModel = (CTransferTableModel)jModel;
			
			String 				sText = null;
			Icon 				icoIcon = null;
			int 				nAlignHorz = SwingConstants.LEFT;
			CTransferRow		rRow = jFileModel.GetRowObj(nRow);	
			
			if(rRow != null)
			{
				String sTempPathFrom = null;
				// Read from the path at the visual message's current path index, so the cell
				// follows the item now being transferred; it is null when the row holds no
				// message.
				Object rTempPathFrom = rRow.GetFromPath();
				
				if(rTempPathFrom != null)
				{
					if(rTempPathFrom instanceof CPath)
					{
						CPath rPath = (CPath)rTempPathFrom;
						sTempPathFrom = rPath.GetPath();
					}
					else if(rTempPathFrom instanceof String)
					{
						sTempPathFrom = (String)rTempPathFrom;
					}
				}
				
				// With no source path, sText and icoIcon stay null, so the cell shows no text; in
				// debug builds this case is logged as severe.
				if((sTempPathFrom != null) && !sTempPathFrom.isEmpty())
				{
					//---------------------------------
					// Fetch the icon
					//---------------------------------
					
					CRemoteFile fTemp = CRemoteFile.CreateFile(sTempPathFrom, null);
					
					// Built from the drive and directory flags and the absolute name of the source
					// file; columns 1, 5 and 6 all reuse it.
					Icon icoPathFrom = null;
					if(com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP() != null)
					{
						icoPathFrom = com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP().GetFileImage(false,
																								false,
																								fTemp.IsDrive(),
																								fTemp.IsDirectory(),
																								fTemp.GetAbsFileName());
					}
					
					// Uses the model index, so dragging columns into a new order does not change
					// which data each one shows: 0 status, 1 name, 2 current file, 3 completion, 4
					// overall, 5 from path, 6 to path.
					int nModelCol = rTable.convertColumnIndexToModel(nCol);
					if(nModelCol == 0)
					{
						//---------------------------------
						// Status
						//---------------------------------
						
						sText = rRow.FmtThreadStatus();
						icoIcon = rRow.GetIconTransferStatus();
					}
					else if(nModelCol == 1)
					{
						//---------------------------------
						// File Name
						//---------------------------------
						
						icoIcon = icoPathFrom;
						sText = rRow.GetDisplayName();
						
						//---------------------------------
						// Append the item index and count
						// for files
						//---------------------------------
						
						CPath rPath = rRow.GetFromPath();
						if((rPath != null) && !rPath.IsDir())
						{
							// One is added to the shown position, so a path index of 0 with a size
							// of 12 gives the numbers 1 and 12 in IDS_FMT_IDX_OF_MAX.
							int nIdx = rRow.GetPathIndex(true) + 1;
							int nSize = rRow.GetFromPathSize(false);
							sText = sText + "  " + String.format(com.zenbelio.fvjv.strings.CString.LoadString("IDS_FMT_IDX_OF_MAX"),
																  com.zenbelio.fvjv.strings.CString.FormatNumberForThousands(nIdx),
																  com.zenbelio.fvjv.strings.CString.FormatNumberForThousands(nSize));
						}
					}
					else if((nModelCol == 2) ||
							(nModelCol == 4) ||
							(nModelCol == 3))
					{
						if(nModelCol == 2)
						{
							//---------------------------------
							// Current File Size
							//---------------------------------
							
							if(com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP() != null)
							{
								icoIcon = com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP().GetPercentImage(rRow.GetFileRead(), rRow.GetFileTotal());
							}
							
							// A file total of 0 gives the not-available text; otherwise, for
							// example, 512 of 2048 bytes shows 25.00 percent along with both byte
							// counts.
							sText = rRow.FormatStatusTxt();
						}
						else if(nModelCol == 4)
						{
							//---------------------------------
							// Current Overall File Size
							//---------------------------------
							
							if(com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP() != null)
							{
								// Uses the overall counts across the whole transfer rather than
								// those of the current file.
								icoIcon = com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP().GetPercentImage(rRow.GetOverallRead(), rRow.GetOverallTotal());
							}
							
							sText = rRow.FormatOverallTxt();
						}
						else
						{
							//---------------------------------
							// Completion
							//---------------------------------
							
							if(com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP() != null)
							{
								if(rRow.IsDownload())
								{
									// When the row has no message, its type is unknown, so neither
									// icon is chosen.
									icoIcon = com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP().GetJarImage("FileDownload.png");
								}
								else if(rRow.IsUpload())
								{
									icoIcon = com.zenbelio.fvjv.gui.frames.CMainFrame.GET_APP().GetJarImage("FileUpload.png");
								}
							}

							// Remaining bytes are the overall total minus read, less the resume
							// start when it fits; for example, 7,200,000 bytes at 1000 per second
							// gives 7200 whole seconds, shown as 02:00:00.
							sText = rRow.FormatCompletionTxt();
						}
					}
					else if(nModelCol == 5)
					{
						//---------------------------------
						// From Path
						//---------------------------------
						
						Object rTempPath = rRow.GetFromPath();
						
						if(rTempPath instanceof CPath)
						{
							CPath rPath = (CPath)rTempPath;
							sText = rPath.GetPath();
						}
						else if(rTempPath instanceof String)
						{
							sText = (String)rTempPath;
						}
						
						icoIcon = icoPathFrom;
					}
					else if(nModelCol == 6)
					{
						//---------------------------------
						// To Path
						//---------------------------------
						
						Object rTempPath = rRow.GetToPath();
						
						if(rTempPath instanceof CPath)
						{
							CPath rPath = (CPath)rTempPath;
							sText = rPath.GetPath();
						}
						else if(rTempPath instanceof String)
						{
							sText = (String)rTempPath;
						}
						
						// The to-path column shows the source path's icon, not one built from the
						// destination.
						icoIcon = icoPathFrom;
					}
				}
				else
				{
					if(com.zenbelio.fvjv.gui.frames.CMainFrame.DEBUG)
					{
						if(com.zenbelio.fvjv.gui.frames.CMainFrame.GetDebugLogger() != null)
						{
							com.zenbelio.fvjv.gui.frames.CMainFrame.GetDebugLogger().Severe("rTempPathFrom == null");
						}
					}
				}
			}
			
			//---------------------------------
			// Update the label
			//---------------------------------
			
			setText(sText);
			// A null icon is not applied, so the icon the base renderer left stays on the cell.
			if(icoIcon != null)
			{
				setIcon(icoIcon);
			}
			
			setHorizontalAlignment(nAlignHorz);
		}
		
		// The same renderer component is returned for every cell.
		return this;
	}
}
