package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.net.CLogin;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

// =======================================================
// =======================================================
/** Main login dialog
 */
public class CLoginDlg extends CDialog
{
    // =======================================================
    // Testing
    // =======================================================
    public static void main(String[] asArguments)
    {
        // Swing GUIs should be created and updated on the EDT
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                JFrame frame = new JFrame();
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                CLoginDlg dlg = new CLoginDlg(frame);
                dlg.SetIsChangeEmail(true);
                dlg.setVisible(true);
                frame.setVisible(true);
            }//run
        });
    }//main

    // =======================================================
    // Initializers/Uninitializers
    // =======================================================
    /** Constructor
     * @param	wndOwner	The frame that spawned this dialog
     */
    public CLoginDlg(Frame wndOwner)
    {
        // The login dialog is always modal and uses -1 as its dialog ID.
        super(wndOwner, true, -1L);
        InitVars();
    }//constructor

    public CLoginDlg(Dialog wndOwner)
    {
        super(wndOwner, true, -1L);
        InitVars();
    }//constructor

    private void InitVars()
    {
        /// Set the title
        this.setTitle( CString.LoadString( "IDS_LOGIN_DLG_TITLE" ) );
        /// Is the app set?
        if (CMainFrame.GET_APP() != null)
        {
            ArrayList< Image > aImages = new ArrayList< Image >();

            /// Create the icon
            ImageIcon ico16 = CMainFrame.GetJARImage("FVJV_16x16.png");
            if (ico16 != null)
            {
                aImages.add( ico16.getImage() );
            }//if

            /// Create the icon
            ImageIcon ico32 = CMainFrame.GetJARImage("FVJV_32x32.png");
            if (ico32 != null)
            {
                aImages.add( ico32.getImage() );
            }//if

            /// Was one of the images successful
            if (aImages != null && aImages.size() > 0)
            {
                /// If successful, then set that as the window icon
                this.setIconImages( aImages );
            }//if
            else if (ico16 != null)
            {
                this.setIconImage( ico16.getImage() );
            }//else
        }//if

        /// This dialog must recalc the layout each time this dialog
        ///  is shown
        this.SetRecalcLayout( true );
    }//InitVars

    @Override
    /** Called by derived classes to create the main dialog panel
     *@return	Returns the instance of the dialog-specific
     *				implementation of the CDialogMainPanel.
     */
    protected CLoginDlgMainPanel CreateMainPanel()
    {
        return new CLoginDlgMainPanel();
    }//CreateMainPanel

    /** Called by derived classes to retrieve the main CDialogMainPanel of this dialog
     *@return	Returns the main dialog panel
     */
    @Override
    public CLoginDlgMainPanel GetMainPanel()
    {
        /// Init vars
        CLoginDlgMainPanel rRet = null;
        CDialogMainPanel rMainPanel = super.GetMainPanel();

        /// Is the current main panel correct?
        if (rMainPanel != null && rMainPanel instanceof CLoginDlgMainPanel)
        {
            /// Yes, cast and return it
            rRet = (CLoginDlgMainPanel)rMainPanel;
        }//if

        /// Return value defaults to null if CDialogMainPanel isnt created yet
        return rRet;
    }//GetMainPanel

    @Override
    /** Called to create the initial size of the dialog
     *@return	The size, in pixels, of the initial, desired, size.
     */
    protected Dimension CreateInitialSize()
    {
        // On the Mac the starting size grows from 350 by 300 to 450 by 350.
        Dimension dimSize = new Dimension( 350, 300 );
        if (CFileSystemUtils.GetFileSysUtils().IsMac())
        {
            dimSize.width += 100;
            dimSize.height += 50;
        }//if

        return dimSize;
    }//CreateInitialSize

    /** Called to set all the info to be displayed to the dialog info panel
     *@param	bIsSecure	True if the connection is secure
     *@param	sHost		The host to display
     *@param	lPort		THe port to display
     *@param	sUserID		The current user ID that is in effect
     *@param	sLanguage	The language of the server that is login in to
     *@param	sLocale		The locale to display
     *@param	rLogin		The login to set
     */
    public void SetConnectionInfo(final boolean bIsSecure, final String sHost, final long lPort,
        final String sUserID, final String sLanguage, final String sLocale, final CLogin rLogin)
    {
        /// Set the host to the title
        if ( sHost != null && !sHost.isEmpty() )
        {
            // The title changes only for a non-empty host; otherwise the plain title set in
            // InitVars stays.
            this.setTitle( String.format( CString.LoadString( "IDS_LOGIN_DLG_TITLE_FMT" ), sHost ) );
        }//if

        /// Set the connection info
        if (this.GetMainPanel() != null)
        {
            // Every panel setter and getter below does nothing, or returns null, when the main
            // panel is not built yet.
            this.GetMainPanel().SetConnectionInfo(bIsSecure, sHost, lPort, sUserID,
                    sLanguage, sLocale);
        }//if
        // The login is passed on even when the host is empty.
        SetLogin( rLogin );
    }//SetConnectionInfo

    public void SetIsChangeLogin(boolean bIsChangeLogin)
    {
        if (this.GetMainPanel() != null)
        {
            this.GetMainPanel().SetIsChangeLogin(bIsChangeLogin);
        }//if
    }//SetIsChangeLogin

    public void SetIsChangeEmail(boolean bIsChangeLogin)
    {
        if (this.GetMainPanel() != null)
        {
            this.GetMainPanel().SetIsChangeEmail(bIsChangeLogin);
        }//if
    }//SetIsChangeEmail

    public void SetLogin( CLogin rLogin )
    {
        if (this.GetMainPanel() != null)
        {
            this.GetMainPanel().SetLogin( rLogin );
        }//if
    }//SetLogin

    public String GetUserID()
    {
        String sUserID = null;
        if (this.GetMainPanel() != null)
        {
            sUserID = this.GetMainPanel().GetUser( true );
        }//if
        return sUserID;
    }//GetUserID

    public String GetPassword()
    {
        String sPassword = null;
        if (this.GetMainPanel() != null)
        {
            sPassword = this.GetMainPanel().GetPassword( true );
        }//if
        return sPassword;
    }//GetPassword

    public String GetNewPassword()
    {
        String sPassword = null;
        if (this.GetMainPanel() != null)
        {
            sPassword = this.GetMainPanel().GetNewPassword();
        }//if
        return sPassword;
    }//GetNewPassword

    public void SetPassword(final String sPassword)
    {
        if (this.GetMainPanel() != null)
        {
            this.GetMainPanel().SetPassword(sPassword);
        }//if
    }//SetPassword

}//class CLoginDlg
