/*
 * Draws each cell of the transfer table from the CTransferRow behind it. The base renderer runs
 * first; then, only for a CTransferTableModel, the row's source path decides the file-type icon.
 * The model column picks the text and icon: 0 is the status, 1 is the name with the item position,
 * 2 is the current file's progress, 3 is the completion time with a direction icon, 4 is the
 * overall progress, 5 is the source path and 6 is the target path.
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
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class CTransferTableCellRenderer extends CTableCellRenderer
{	
	public CTransferTableCellRenderer(JTable rTable, CTableViewport rViewport) 
	{
		super(rTable, rViewport);	
	}
	
	@Override
	public Component getTableCellRendererComponent (JTable rTable, Object objValue, boolean bIsSelected, boolean bHasFocus, int nRow, int nCol)
	{
		// The base call sets the shared defaults first, so the code below only overrides the text,
		// icon and alignment.
		super.getTableCellRendererComponent(rTable, objValue, bIsSelected, bHasFocus, nRow, nCol);
		
		//we should not do any further rendering if we are not a CTransferTableModel
		TableModel jModel = rTable.getModel();
		// Any other model keeps exactly what the base renderer produced.
		if(jModel instanceof CTransferTableModel)
		{
			CTransferTableModel jFileModel = (CTransferTableModel) jModel;
			String sText 			= null;
			Icon icoIcon 			= null;
			int nAlignHorz 			= JLabel.LEFT;
		
			//get the row object
			CTransferRow rRow = jFileModel.GetRowObj(nRow);
			if(rRow != null)
			{
				String sTempPathFrom = null;
				
				//file name
				Object rTempPathFrom = rRow.GetFromPath();
				if(rTempPathFrom != null)
				{
					if(rTempPathFrom instanceof CPath)
					{
						CPath rPath = (CPath) rTempPathFrom;
						sTempPathFrom = rPath.GetPath();
					}
					else if(rTempPathFrom instanceof String)
					{
						sTempPathFrom = (String) rTempPathFrom;
					}	
					
				}
				
				//file type
				if(sTempPathFrom != null && !sTempPathFrom.isEmpty())
				{	
					//create a helper file object
					CRemoteFile fTemp = CRemoteFile.CreateFile(sTempPathFrom, null);
					
					/*get the image */
					Icon icoPathFrom = null;
					if(CMainFrame.GET_APP() != null)
						icoPathFrom = CMainFrame.GET_APP().GetFileImage(false, false, fTemp.IsDrive(), fTemp.IsDirectory(), fTemp.GetAbsFileName());
					
					//convert column to model 
				    int nModelCol = rTable.convertColumnIndexToModel(nCol);
				    
					if(nModelCol == 0)
					{				
						sText = rRow.FmtThreadStatus();
						icoIcon = rRow.GetIconTransferStatus();
					}
					else if(nModelCol == 1)
					{
						icoIcon = icoPathFrom;
						sText = rRow.GetDisplayName();
						
						CPath rPath = rRow.GetFromPath();
						if(rPath != null)
						{
							// Directories get no position suffix; only files show where they stand
							// in the batch.
							if(!rPath.IsDir())
							{
								// Adding one turns the index into a count from one: index 2 in a
								// list of size 5 passes 3 and 5 to the format.
								int nIdx 	= rRow.GetPathIndex(true) + 1;
								int nSize 	= rRow.GetFromPathSize(false);
								
								sText += "  " + String.format(CString.LoadString("IDS_FMT_IDX_OF_MAX"), nIdx, nSize);			
							}
						}
					}
					else if((nModelCol == 3) || (nModelCol == 4) || (nModelCol == 2))
					{							
						if(nModelCol == 3)
						{
							if(CMainFrame.GET_APP() != null)
							{
								if(rRow.IsDownload())
								{
									icoIcon = CMainFrame.GET_APP().GetJarImage("Download.png");
								}
								else if(rRow.IsUpload())
									icoIcon = CMainFrame.GET_APP().GetJarImage("Upload.png");
								
							}
							
							sText = rRow.FormatCompletionTxt();
						}
						else if(nModelCol == 4)
						{
							if(CMainFrame.GET_APP() != null)
							icoIcon = CMainFrame.GET_APP().GetPercentImage(rRow.GetOverallRead(), rRow.GetOverallTotal());
							
							sText = rRow.FormatOverallTxt();
						}
						else
						{
							//column 2: progress of the current file
							if(CMainFrame.GET_APP() != null)
							icoIcon = CMainFrame.GET_APP().GetPercentImage(rRow.GetFileRead(), rRow.GetFileTotal());
							
							sText = rRow.FormatStatusTxt();
						}					
					}		
					else if(nModelCol == 5)
					{
						Object rTempPath = rRow.GetFromPath();
						
						if(rTempPath instanceof CPath)
						{
							CPath rPath = (CPath) rTempPath;
							sText = rPath.GetPath();
						}
						else if(rTempPath instanceof String)
						{
							sText = (String) rTempPath;
						}
						
						icoIcon = icoPathFrom;
					}
					else if(nModelCol == 6)
					{
						Object rTempPath = rRow.GetToPath();
						
						if(rTempPath instanceof CPath)
						{
							CPath rPath = (CPath) rTempPath;
							sText = rPath.GetPath();
						}
						else if(rTempPath instanceof String)
						{
							sText = (String) rTempPath;
						}
						
						// The target column reuses the icon taken from the source path.
						icoIcon = icoPathFrom;
					}
				}	
				else if(CMainFrame.DEBUG && CMainFrame.GetDebugLogger() != null)
				{
					CMainFrame.GetDebugLogger().Severe("rTempPathFrom == null");
				}
			}
			
			setText(sText);
			
			// A null icon is skipped, so the icon set by the base renderer stays.
			if(icoIcon != null)
			{
				setIcon(icoIcon);
			}
							
			setHorizontalAlignment(nAlignHorz);
		
			
		}
		
		// The same label instance is returned for every cell.
		return this;
	}
}
