package com.zenbelio.ui.transfer;

import com.zenbelio.ui.controls.treetables.CRhinoTreeTable;
import com.zenbelio.ui.controls.treetables.CRhinoTreeTableProgressRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;

/**
 * UI object for rendering progress cells for the transfer treetable.
 */
public class CTransferTreeTableProgressRenderer extends CRhinoTreeTableProgressRenderer
{
	////////////////////////////////////////////////
	//
	// Public Methods
	//
	////////////////////////////////////////////////
	
	/**
	 * Constructor...
	 *
	 * @param rTreeTable - tree table owning this renderer.
	 * @param boolean bShowProgBar - true to show the progress bar, false to not show it.
	 */
	public CTransferTreeTableProgressRenderer(
					CRhinoTreeTable	rTreeTable,
					boolean			bShowProgBar
					)
	{
		// The base constructor creates the progress bar and icon; either getter may return null,
		// so every use below is guarded.
		super( rTreeTable, bShowProgBar );
		
		if( GetProgressBar() != null )
		{
			// The bar starts hidden; the render method decides per cell whether to show it. String
			// painting lets the status text be drawn on top of the bar.
			GetProgressBar().setStringPainted( true );
			GetProgressBar().setVisible( false );
		}
	}
	
	
	/**
	 * Renderer for showing the contents of the transfer node.
	 *
	 * @param rTable - table object.
	 * @param rVal - contents to draw (should be a CTransferNode)
	 * @param bIsSelected - should the cell be drawn as an active selection
	 * @param bHasFocus - should cell be drawn as current focus cell.
	 * @param nRow - row being rendered.
	 * @param nCol - column being rendered.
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
		/* Call base table cell renderer */
		super.getTableCellRendererComponent( rTable, rVal, bIsSelected, bHasFocus, nRow, nCol );

		// nViewCol keeps the view index from before the conversion; the show/hide decision below
		// uses the model index nCol.
		int nViewCol = nCol;
		// find the column position in the model.  The table allows the columns to be reordered by user.
		// if the columns have been reordered nCol is the view location, not the model location
		// nCol gets the location of the column in the model.
		nCol = rTable.convertColumnIndexToModel(nCol);
		
		String               sText                 = "";
		Icon				 icoIcon               = null;
		// Values that are not CTransferNode, and nodes that are neither transfers nor deletes,
		// leave the bar and icon exactly as the previous cell left them.
		if( rVal instanceof CTransferNode )
		{
			// get transfer node
			CTransferNode rTreeNode = (CTransferNode)rVal;
			
			// get icon and text to see if transfer applies
			if( rTreeNode.IsUpload() || rTreeNode.IsDownload() )
			{
				// Only model column 2 gets status text and an image; every other column gets empty
				// text and a null icon.
				switch( nCol ) {
					// Status column...
					case 2:
						icoIcon = rTreeNode.GetPercentImage();
						sText = rTreeNode.FormatStatusTxt();
						break;
				}

				// set text and tooltip text in progress bar, even when it is not visible.
				if( GetProgressBar() != null )
				{
					GetProgressBar().setString( sText );
					GetProgressBar().setToolTipText( sText );
				}
				
				// set text and icon
				if( GetProgressIcon() != null ) {
					GetProgressIcon().setIcon( icoIcon );
					GetProgressIcon().setText( sText );
				}
				
				// determine whether to show or hide progress bar.
				boolean bShowProgBar = false;
				// The bar shows only in model column 2 and only when enabled in the constructor.
				// Otherwise the icon label is shown instead, so exactly one of the two is visible.
				if ( nCol == 2 )
					bShowProgBar = true;
				if ( GetShowProgBar() == false )
					bShowProgBar = false;
					
				// show or hide progress icon as necessary
				if( GetProgressIcon() != null ) {
					GetProgressIcon().setVisible( ! bShowProgBar );
				}
				
				// show or hide progress bar as necessary
				if( GetProgressBar() != null ) {
					GetProgressBar().setVisible( bShowProgBar );
				}
				
				// update values in progress bar - only applies if progress bar shown
				UpdateProgBar( rTreeNode.GetFileRead(), rTreeNode.GetFileTotal() );
			}

			else if( rTreeNode.IsDelete() )
			{
				// set text and tooltip text in progress bar.  

				if( GetProgressBar() != null )
				{
					// sText is always empty on this path, so this clears any text left from a
					// previously rendered transfer row.
					GetProgressBar().setString( sText );
					GetProgressBar().setToolTipText( sText );
				}
				
				// set text and icon
				if( GetProgressIcon() != null ) {
					GetProgressIcon().setText( sText );
				}
				
				// show or hide progress icon as necessary
				if( GetProgressIcon() != null ) {
					// Delete nodes show neither the bar nor the icon, so their cell renders empty.
					GetProgressIcon().setVisible( false );
				}
				
				// show or hide progress bar as necessary
				if( GetProgressBar() != null ) {
					GetProgressBar().setVisible( false );
				}
			}
		}

		
		/* Return ourselves */
		return( this );
	}

	////////////////////////////////////////////////
	//
	// Protected Methods
	//
	////////////////////////////////////////////////
	
	/**
	 * updates progress bar minimum, maximum, and value.
	 * 
	 * @param lRead - number of bytes or files that have been read/transferred
	 * @param lTotal - number of bytes or files total.  If 0, mean unknown total amount so draw progress bar indeterminate animation.
	 */
	protected void UpdateProgBar( long lRead, long lTotal )
	{
		// The range is fixed at 0..100 and the value is a percentage. Example: 512 read of 2048
		// total gives 25. lRead * 100 overflows a long only near 9.2e16 read units.
		if( GetProgressBar() != null )
		{
			// A total of zero or less means the size is unknown, so the bar switches to
			// indeterminate and the value is not updated.
			if( lTotal > 0 )
			{
				GetProgressBar().setIndeterminate( false );
				// The bounds are set only when they differ, which avoids repeated change events on
				// every repaint.
				if( GetProgressBar().getMinimum() != 0 )
					GetProgressBar().setMinimum( 0 );
				if( GetProgressBar().getMaximum() != 100 )
					GetProgressBar().setMaximum( 100 );
				GetProgressBar().setValue( (int)( ( lRead * 100 ) / lTotal ) );
			}
			else
			{
				// no total amount so draw indeterminate style progress bar animation.
				GetProgressBar().setIndeterminate( true );
			}
		}
	}
}
