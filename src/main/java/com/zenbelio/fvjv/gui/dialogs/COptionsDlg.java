package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ImageIcon;

public class COptionsDlg extends CRhinoPrefsDlg
{
    // ****************************************************************************
    //
    // member variables
    //
    // ****************************************************************************
    
    // ************ gui controls ************
    
    private COptionsGeneral m_cGeneralPanel;                    // general options panel
    private COptionsToolbarPanel m_cToolbarPanel;               // toolbar options panel
    private COptionsToolbarPanel m_cMainToolbarPanel;           // main toolbar options panel
    private COptionsToolbarPanel m_cLocalToolbarPanel;          // local toolbar options panel
    private COptionsToolbarPanel m_cRemoteToolbarPanel;         // remote toolbar options panel
    private COptionsToolbarPanel m_cTransferToolbarPanel;       // transfer toolbar options panel
    
    // ****************************************************************************
    //
    // construction, initialization, destruction
    //
    // ****************************************************************************
    
    // constructor
    public COptionsDlg( Frame wndOwner , boolean bIsModal , long nDlgID )
    {
        // The superclass constructor runs before InitVars, so GetMainFrame and the window setters
        // are usable by the time InitVars calls them.
        super( wndOwner , bIsModal , nDlgID );
        InitVars();
    }
    
    // InitVars - initialize miscellaneous vars
    private void InitVars()
    {
        // don't let the dialog resize
        setResizable( false );
        // set the dialog icon from the jar image
        CMainFrame rMainPanel = GetMainFrame();
        // GetMainFrame reads the global application instance and may be null. When it is, the
        // dialog keeps the default window icon.
        if ( rMainPanel != null )
        {
            ImageIcon ico = rMainPanel.GetJarImage( "Preferences.png" );
            if ( ico != null )
            {
                setIconImage( ico.getImage() );
            }
        }

        
        // The title is loaded from the string table, so it follows the active language.
        setTitle( CString.LoadString( "IDS_OPTIONS_DLG_TITLE" ) );
    }
    
    // GetMainFrame - Returns the applications main frame
    protected CMainFrame GetMainFrame()
    {
        // The frame is fetched globally rather than from the owner window passed to the
        // constructor.
        CMainFrame rRet = CMainFrame.GET_APP();
        return( rRet );
    }
    
    // CreateMainPanel - Must be implemented by derived class to create the correct main panel object
    protected COptionsDlgMainPanel CreateMainPanel()
    {
        return( new COptionsDlgMainPanel() );
    }
    
    // CreateInitialSize - Must be implemented to create intial size of dialog
    protected Dimension CreateInitialSize()
    {
        // The base size is 680 by 680. Off Windows it grows to 780 by 740. A Russian or German
        // language code then adds 120 to the width, giving 800 wide on Windows and 900 wide
        // elsewhere.
        Dimension dim = new Dimension( 680 , 680 );
        
        // non-Windows GUI is bigger..
        
        if ( CFileSystemUtils.GetFileSysUtils() != null && CFileSystemUtils.GetFileSysUtils().IsWindows() == false )
        {
            dim.width += 100;
            dim.height += 60;
        }


        // make the UI bigger for languages that have longer labels
        if ( CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetClientInfo() != null )
        {
            String sLangCode = CMainFrame.GET_APP().GetClientInfo().GetLanguageCode();
            if ( sLangCode != null && sLangCode.isEmpty() == false )
            {
                // Lower-casing the code lets "RU" and "De" match as well as "ru" and "de".
                sLangCode = sLangCode.toLowerCase();
                if ( sLangCode.equals( "ru" ) || 
                     sLangCode.equals( "de" ) )
                {
                    dim.width += 120;
                }
            }
        }
            
        return( dim );
    }
}
