package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.strings.CString;

import java.awt.Dimension;
import java.awt.Frame;

/**
 * The CChangeDirMsgBox class displays a custom message box shown when
 * changing the current directory
 */
public class CChangeDirMsgBox extends CMsgBox
{

	/**
	 * Constructor
	 */
	public CChangeDirMsgBox( Frame wndOwner, boolean bIsModal, long nDlgID )
	{
		// The -1 and 1 arguments are passed unchanged to CMsgBox.
		super( wndOwner, bIsModal, nDlgID, -1, 1 );

		setTitle( CString.LoadString( "IDS_CHANGE_DIR_MSG_TITLE" ) );

	} /* ctor */


   /**
    * The base class calls this function to get the size of the dialog
    * so allocate the size you want before returning from this function
    *
    * @return The initial size of the dialog, including title bar
    */
   @Override
   protected Dimension CreateInitialSize()
   {
      // Fixed 370 x 200 on every platform, including the title bar.
      Dimension dimSize = new Dimension( 370, 200 );

      return dimSize;

   } /* CreateInitialSize */


} /* CChangeDirMsgBox */
