package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ImageIcon;

/**
 * The CChangePasswordDlg class displays the dialog box used
 * to display the dialog used to change the user password
 */
public class CChangePasswordDlg extends CDialog
{

   /**
     * Constructor
     * 
     * @param wndOwner The parent Frame for this modal dialog
     */
   public CChangePasswordDlg( Frame wndOwner )
   {
      // Always modal; -1L is passed as the dialog id.
      super( wndOwner, true, -1L );

      // Initialize the members of the class
      InitVars();

   } /* ctor */


   /**
    * Constructor
    * 
    * @param wndOwner The parent Dialog for this modal dialog
    */
   public CChangePasswordDlg( Dialog wndOwner )
   {
      super( wndOwner, true, -1L );

      // Initialize the members of the class
      InitVars();

   } /* ctor */


   /**
    * Initialize the members of the class
    */
   private void InitVars()
   {
      // Set the Dialog Title
      setTitle( CString.LoadString( "IDS_CHANGE_PASSWORD_DLG_TITLE" ) );

      // Set the TopLevel Dialog Icon Image
      ImageIcon rIcon = CApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_KEYS_PNG.GetFileName() );

      if( rIcon != null )
      {
         setIconImage( rIcon.getImage() );

      } /* if */

   } /* InitVars */


   /**
    * Allocate the dialog's main panel contents and add the panel to the dialog
    * 
    * @see com.zenbelio.app.dialogs.CDialog#CreateMainPanel()
    */
   @Override
   protected CChangePasswordDlgMainPanel CreateMainPanel()
   {
      return new CChangePasswordDlgMainPanel();

   } /* CreateMainPanel */


   /**
    * Get the main panel for this dialog
    * 
    * @return
    */
   @Override
   public CChangePasswordDlgMainPanel GetMainPanel()
   {
      CChangePasswordDlgMainPanel rRet  = null;
      CDialogMainPanel            rPanel = super.GetMainPanel();

      // Returns null unless the base panel is this dialog's own panel type.
      if( rPanel != null && rPanel instanceof CChangePasswordDlgMainPanel )
      {
         rRet = ( CChangePasswordDlgMainPanel ) rPanel;

      } /* if */

      return rRet;

   } /* GetMainPanel */


   /**
    * The base class calls this function to get the size of the dialog
    * so allocate the size you want before returning from this function
    *
    * @return The initial size of the dialog, including title bar
    */
   @Override
   protected Dimension CreateInitialSize()
   {
      // Base size 250 x 220 on Windows; other systems get 350 x 270.
      Dimension dimSize = new Dimension( 250, 220 );

      if( ! CFileSystemUtils.GetFileSysUtils().IsWindows() )
      {
         dimSize.width += 100;
         dimSize.height += 50;

      } /* if */

      return dimSize;

   } /* CreateInitialSize */


   /**
    * Get the user's OLD password entered into the dialog
    * 
    * @return
    */
   public String GetOldPassword()
   {
      // Null when there is no main panel.
      String sRet = null;

      if( GetMainPanel() != null )
      {
         sRet = GetMainPanel().GetOldPassword();

      } /* if */

      return sRet;

   } /* GetOldPassword */


   /**
    * Get the user's NEW password entered into the dialog
    * 
    * @return
    */
   public String GetNewPassword()
   {
      String sRet = null;

      if( GetMainPanel() != null )
      {
         sRet = GetMainPanel().GetNewPassword();

      } /* if */

      return sRet;

   } /* GetNewPassword */


} /* CChangePasswordDlg */
