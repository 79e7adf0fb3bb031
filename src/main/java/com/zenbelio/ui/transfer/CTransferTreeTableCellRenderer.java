package com.zenbelio.ui.transfer;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.dialogs.CConfirmDlg;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;
import com.zenbelio.ui.controls.treetables.CRhinoTreeTableCellRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/*
** TreeTable cell renderer for showing properties of the transfer node.
** The method for rendering the cells is the same for any cell type, so
** this renderer can be used for any cell in the table.
*/
public class CTransferTreeTableCellRenderer
extends
	CRhinoTreeTableCellRenderer
{
	/*
	** Public data...
	*/         
	
	static {
		// Both branches assign false, so CAttr.DEBUG has no effect here; the flag only changes if
		// other code sets it at runtime.
		if( CAttr.DEBUG )
			DEBUG_DATA_UPDATES = false;
		else
			DEBUG_DATA_UPDATES = false;
	}

	/**
	 * Assigned by the static block above; when true, every cell paint prints its row and view
	 * column, which floods the console while rows update.
	 */
	public static boolean DEBUG_DATA_UPDATES;

	/*
	** Constructor for transfer tree table renderer.
	**
	** [in] rTreeTable - hold reference to owning tree table.
	*/
	public CTransferTreeTableCellRenderer(
		CTransferTreeTable rTreeTable
		)
	{
		/* Save reference to parent class */
		super( rTreeTable );
	}

	/*
	** Returns the tree table that contains the tree column that this renderer
	** will be used for. Must be a CTransferTreeTable by this method's definition.
	*/
	protected CTransferTreeTable GetTreeTable()
	{
		/* Call back to our base class, and cast to expected this
		 * treetable type. Accessing as our tree table type, means we don't
		 * have to perform casts in the methods in this class that need to
		 * reference the treetable. */
		return( (CTransferTreeTable)super.GetTreeTable() );
	}

	/*
	** Renderer for showing the contents of the transfer node.
	**
	** [in] rTable - table object.
	** [in] rVal - contents to draw (should be a CTransferNode)
	** [in] bIsSelected - should the cell be drawn as an active selection
	** [in] bHasFocus - should cell be drawn as current focus cell.
	** [in] nRow - row being rendered.
	** [in] nCol - column being rendered.
	*/
	public Component getTableCellRendererComponent(
		JTable rTable, 
		Object rVal, 
		boolean bIsSelected, 
		boolean bHasFocus, 
		int nRow, 
		int nCol
		)
	{
		// nCol is still the view index here, because the model conversion happens below.
		if ( DEBUG_DATA_UPDATES )
			System.out.printf( "CTransferTreeTableCellRenderer - Updated Row: %d | Col: %d\r\n", nRow, nCol );

		/* Call base table cell renderer */
		super.getTableCellRendererComponent( rTable, rVal, bIsSelected, bHasFocus, nRow, nCol );

		// find the column position in the model.  The table allows the columns to be reordered by user.
		// if the columns have been reordered nCol is the view location, not the model location
		// nCol gets the location of the column in the model.
		nCol = rTable.convertColumnIndexToModel(nCol);

		// These defaults are what a cell shows when the value is not a CTransferNode or the column
		// has no case: empty text, no icon, left alignment.
		String               sText                 = "";
		Icon				 icoIcon               = null;
		int					 nAlignHorz            = SwingConstants.LEFT;

		// Any other value, including null, skips the switch and renders as a blank cell.
		if( rVal instanceof CTransferNode ) {
			/* Get transfer node */
			CTransferNode rTreeNode = (CTransferNode)rVal;
			
			/* Create cell display based on node type */
			switch( nCol ) {

				case 0:
					sText = rTreeNode.FmtThreadStatus();
					icoIcon = rTreeNode.GetIconTransferStatus();
					break;

				case 3:
					// A node that is neither a download nor an upload gets no icon in this column
					// but still gets its completion text.
					if( rTreeNode.IsDownload() ) {
						icoIcon = CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILE_DOWNLOAD_PNG.GetFileName() );
					} else if( rTreeNode.IsUpload() ) {
						icoIcon = CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILE_UPLOAD_PNG.GetFileName() );
					}

					sText = rTreeNode.FormatCompletionTxt();
					break;

				case 4:
					// Leaf nodes show their own source path and icon; parent groups show a summary
					// from FmtProcessingSourcePaths instead.
					if( rTreeNode.IsParentGroup() == false ) {
						// A leaf with a null source stays blank unless DEBUG is set, in which case
						// an error marker is shown so the problem is visible.
						if ( rTreeNode.GetSource() != null ) {
							sText	= rTreeNode.GetSource().GetAbsPath();
							icoIcon	= rTreeNode.GetSource().GetIcon16();
						}
						else {
							if( DEBUG ) {
								sText = "<ERROR: Source is null>";
							}
						}
					} 
					else {
						sText = rTreeNode.FmtProcessingSourcePaths();
					}
					
					break;

				case 5:
					// Delete nodes take the group branch and show FmtProcessingTargetPaths, even
					// when they are leaves.
					if ( rTreeNode.IsParentGroup() == false && rTreeNode.IsDelete() == false ) {
						sText		= rTreeNode.GetTargetPath();
						// The icon comes from the source item, not the target; a null source
						// leaves the target path shown without an icon.
						if ( rTreeNode.GetSource() != null ) {
							icoIcon = rTreeNode.GetSource().GetIcon16();
						}
					}
					else {
						sText = rTreeNode.FmtProcessingTargetPaths();
					}

					break;

				case 6:
					sText = "";
					if( !rTreeNode.IsParentGroup() ) {
						if( rTreeNode.GetTransferThread() != null ) {

							// A negative ID is shown as blank, and so is a missing thread, so only
							// assigned IDs appear.
							long lTID = rTreeNode.GetTransferThread().GetUniqueID();
							if( lTID >= 0 ) {

								sText = Long.toString( lTID );

							}//if( lTID >= 0 )

						}//if( rTreeNode.GetTransferThread() != null )

					}
					else
					{
						sText = rTreeNode.FmtProcessingThreads();
					}
					break;

				// From here on, each case prints one node flag or counter as raw text, one model
				// column per getter. Adding or reordering model columns means shifting these case
				// numbers to match.
				case 7:
					sText = Boolean.toString( rTreeNode.GetHasListing() );
					break;
					
				case 8:
					sText = Boolean.toString( rTreeNode.GetHasListingForTarget() );
					break;
					
				case 9:
					sText = Integer.toString( rTreeNode.GetChildCountListed() );
					break;
					
				case 10:
					sText = Integer.toString( rTreeNode.GetChildCountPending() );
					break;
					
				case 11:
					sText = Integer.toString( rTreeNode.GetChildCountComplete() );
					break;
					
				case 12:
					sText = Integer.toString( rTreeNode.GetChildCountTotal() );
					break;
					
				case 13:
					sText = Integer.toString( rTreeNode.GetChildCountDirs() );
					break;
					
				case 14:
					sText = Integer.toString( rTreeNode.GetChildCountFiles() );
					break;
					
				case 15:
					sText = Boolean.toString( rTreeNode.GetShowConfirmDlg( CConfirmDlg.TYPE.ERROR ) );
					break;
					
				case 16:
					sText = Boolean.toString( rTreeNode.GetShowConfirmDlg( CConfirmDlg.TYPE.MERGE_FOLDER ) );
					break;
					
				case 17:
					sText = Boolean.toString( rTreeNode.GetShowConfirmDlg( CConfirmDlg.TYPE.OVERWRITE_FILE ) );
					break;
					
				case 18:
					sText = Boolean.toString( rTreeNode.GetShowConfirmDlg( CConfirmDlg.TYPE.DELETE_FOLDER ) );
					break;
					
				case 19:
					sText = Boolean.toString( rTreeNode.GetShowConfirmDlg( CConfirmDlg.TYPE.DELETE_FILE ) );
					break;
					
				case 20:
					sText = Boolean.toString( rTreeNode.GetShowConfirmDlg( CConfirmDlg.TYPE.DELETE_MULTI ) );
					break;
					
				case 21:
					sText = Integer.toString( rTreeNode.GetEnableConfirmDeleteFolders() );
					break;
					
				case 22:
					sText = Integer.toString( rTreeNode.GetEnableConfirmDeleteFiles() );
					break;
					
				case 23:
					sText = Integer.toString( rTreeNode.GetEnableConfirmOverwriteUploadFiles() );
					break;
					
				case 24:
					sText = Integer.toString( rTreeNode.GetEnableConfirmOverwriteDownloadFiles() );
					break;
					
				case 25:
					sText = Integer.toString( rTreeNode.GetEnableStop() );
					break;
					
				case 26:
					sText = Integer.toString( rTreeNode.GetEnableSkip() );
					break;
					
				case 27:
					sText = Integer.toString( rTreeNode.GetEnablePause() );
					break;
					
				case 28:
					sText = Integer.toString( rTreeNode.GetEnableResume() );
					break;
					
				case 29:
					sText = Integer.toString( rTreeNode.GetEnableStart() );
					break;
					
				case 30:
					sText = Integer.toString( rTreeNode.GetEnableRestart() );
					break;
					
				case 31:
					sText = Integer.toString( rTreeNode.GetEnableCancel() );
					break;
					
				case 32:
					sText = Integer.toString( rTreeNode.GetNumStatusPending() );
					break;
					
				case 33:
					sText = Integer.toString( rTreeNode.GetNumStatusWaiting() );
					break;
					
				case 34:
					sText = Integer.toString( rTreeNode.GetNumStatusRunning() );
					break;
					
				case 35:
					sText = Integer.toString( rTreeNode.GetNumStatusPaused() );
					break;
					
				case 36:
					sText = Integer.toString( rTreeNode.GetNumStatusStopped() );
					break;
					
				case 37:
					sText = Integer.toString( rTreeNode.GetNumStatusSkipped() );
					break;
					
				case 38:
					sText = Integer.toString( rTreeNode.GetNumStatusCancelled() );
					break;
					
				case 39:
					sText = Integer.toString( rTreeNode.GetNumStatusError() );
					break;
					
				case 40:
					sText = Integer.toString( rTreeNode.GetNumStatusQuestion() );
					break;
					
				case 41:
					sText = Integer.toString( rTreeNode.GetNumStatusDoneGreen() );
					break;
					
				case 42:
					sText = Integer.toString( rTreeNode.GetNumStatusDoneYellow() );
					break;
					
			}
		}

		/* Set value to display */
		setText( sText );
		// Always set, even to null, because the same component is reused for every cell; skipping
		// this would leave the previous cell's icon behind.
		setIcon( icoIcon );

		/* Set default horizontal alignment */
		setHorizontalAlignment( nAlignHorz );

		/* Return ourselves */
		return( this );
	}
}
