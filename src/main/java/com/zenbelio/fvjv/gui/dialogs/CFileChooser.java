package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.HeadlessException;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.plaf.basic.BasicFileChooserUI;

// =======================================================
// =======================================================
/** Small specialization on JFileChooser to allow dynamically type in
 *  names to files that dont exist when some behavior is turned off.
 *
 */
public class CFileChooser extends JFileChooser
{
    public static boolean DEBUG = CMainFrame.DEBUG;
    protected static boolean DEBUG_EVENTS = false;
    protected static boolean DEBUG_PRINT_RESULTS = false;

    protected enum INSPECT_CODE
    {
        EXISTS,
        DOES_NOT_EXIST,
        MULTI_SEL_NOT_SUPPORTED,
        FILE_IS_DIR,
        DIR_IS_FILE
    }

    protected enum USER_INTENTION
    {
        UNKNOWN,
        ENTER_KEY_PRESSED,
        MOUSE_RELEASED,
    }

    /** The component to center this dialog to */
    private Component m_rCenterTo;

    /** True to auto check the validity of the existence of the file chosen */
    private boolean m_bAutoCheckExistence = false;
    private boolean m_bAutoChangeOnExistence = false;
    private File m_fInspectionFile = null;
    private File m_fConfirmDirLoc = null;
    private USER_INTENTION m_nUserIntention = USER_INTENTION.UNKNOWN;
    private boolean m_bIsApproveBtn = false;


    /**
     * Create a file dialog
     * @param rCenterTo The component to center the dialog to
     * @param fCurDir The current directory that this file chooser will set
     *      current at its birth
     */
    public CFileChooser(Component rCenterTo, File fCurDir)
    {
        super(fCurDir);
        _CFileChooser( rCenterTo, false, false );
    }


    /** Constructor
     * @param	rCenterTo	The component to center the dialog to [can be NULL]
     */
    public CFileChooser(Component rCenterTo, File fCurDir, boolean bAutoCheckExistence, boolean bAutoChangeOnExistence)
    {
        super(fCurDir);
        _CFileChooser( rCenterTo, bAutoCheckExistence, bAutoChangeOnExistence );
    }

    private void _CFileChooser(Component rCenterTo, boolean bAutoCheckExistence, boolean bAutoChangeOnExistence)
    {
        /// Set vars
        this.m_rCenterTo = rCenterTo;
        this.m_bAutoCheckExistence = bAutoCheckExistence;
        this.m_bAutoChangeOnExistence = bAutoChangeOnExistence;

    }//_CFileChooser


    /** Return the window this dialog is centered to
     * @return	Returns the window this dialog is centered to
     */
    public Component GetCenterTo()
    {
        return this.m_rCenterTo;
    }//GetCenterTo

    /**
     * Set the auto check existence variable
     * @param bAutoCheckExistence Set to true to automatically check for the existence
     *  of the selected file
     */
    public void SetAutoCheckExistence(boolean bAutoCheckExistence)
    {
        this.m_bAutoCheckExistence = bAutoCheckExistence;
    }//SetAutoCheckExistence

    /**
     * Set the auto change on existence variable
     * @param bAutoChangeOnExistence Set to true to automatically change the selected
     * file to its parent if the parent exists and the file does not
     */
    public void SetAutoChangeOnExistence(boolean bAutoChangeOnExistence)
    {
        this.m_bAutoChangeOnExistence = bAutoChangeOnExistence;
    }//SetAutoChangeOnExistence

    /** Check the specified file for existence and if it doesnt exist
     *  automatically modify it if desired
     * @param fFile The file to check the existence of, this parameter is unchanged on exit
     * @param bCanRetParent True if the returned file can be its parent if it exists
     *  and the actual file doesnt. False to have this file returned regardless of what
     *  is exists or not
     * @return Returns either the same file that was passed in or its parent
     *  directory if that does exist
     */
    public File CheckExistence(File fFile, boolean bCanRetParent)
    {
        // Returns the input unchanged when the file is null, the platform is not Mac, or any check
        // below fails.
        File fRet = fFile;
        if (fFile != null && CFileSystemUtils.GetFileSysUtils() != null)
        {
            if (CFileSystemUtils.GetFileSysUtils().IsMac())
            {
                String sAbsPath = fFile.getAbsolutePath();
                if (sAbsPath != null && !sAbsPath.isEmpty())
                {
                    String sFileName = CString.GetFileName(sAbsPath);
                    if (sFileName != null && !sFileName.isEmpty())
                    {
                        // File.separator is used as a regular expression here; on the Mac it is
                        // "/", which has no special meaning.
                        String[] asDirs = sAbsPath.split(File.separator);
                        if (asDirs != null && asDirs.length > 1)
                        {
                            String sLastDir = asDirs[asDirs.length - 1];
                            String sLastDir2 = asDirs[asDirs.length - 2];
                            // The parent is offered only when the last two path parts both equal
                            // the file name, as in /a/x/x, and the full path does not exist.
                            if (sLastDir != null && !sLastDir.isEmpty() &&
                                    sLastDir.equals(sFileName) &&
                                    sLastDir2 != null && !sLastDir2.isEmpty() &&
                                    sLastDir2.equals(sFileName))
                            {
                                if (!fFile.exists())
                                {
                                    File fParent = fFile.getParentFile();
                                    if (fParent != null && fParent.exists())
                                    {
                                        if (bCanRetParent)
                                        {
                                            fRet = fParent;
                                        }//if
                                    }//if
                                }//if
                            }//if
                        }//if
                    }//if
                }//if
            }//if
        }//if

        /// If we get here then just return this file
        return fRet;
    }//CheckExistence

    @Override
    /** Called to retrieve the selected file
     * @return	Returns the selected file after checking the existence if desired
     */
    public File getSelectedFile()
    {
        /// Get the current selected file
        File fSelectedFile = super.getSelectedFile();
        // The existence adjustment applies only to single selection in directories-only mode;
        // every other mode gets the selection unchanged.
        if (getFileSelectionMode() == JFileChooser.DIRECTORIES_ONLY &&
                !isMultiSelectionEnabled())
        {
            if (this.m_bAutoCheckExistence)
            {
                fSelectedFile = CheckExistence(fSelectedFile, this.m_bAutoChangeOnExistence);
            }//if
        }//if

        /// Return the file
        return fSelectedFile;
    }//getSelectedFile

    protected String GetDirConfirmMsg()
    {
        return CString.LoadString( "IDS_CONFIRM_FILE_CHOOSER_DIR_MSG" );
    }

    @Override
    protected void fireActionPerformed(String command)
    {
        AWTEvent rCurEvent = EventQueue.getCurrentEvent();
        if (rCurEvent != null && rCurEvent instanceof InputEvent)
        {
            InputEvent rInputEvent = (InputEvent) rCurEvent;
            if (rInputEvent instanceof KeyEvent)
            {
                KeyEvent rKeyEvent = (KeyEvent) rInputEvent;
                if (rKeyEvent.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    if (DEBUG_EVENTS)
                    {
                        System.out.println("Key event: ENTER key was pressed or released?");
                    }//if
                    this.m_nUserIntention = USER_INTENTION.ENTER_KEY_PRESSED;
                }//if
            }//if
            else if (rInputEvent instanceof MouseEvent)
            {
                MouseEvent rMouseEvent = (MouseEvent) rInputEvent;
                this.m_nUserIntention = USER_INTENTION.MOUSE_RELEASED;

                /// Check to see if it was the approve button
                String sApproveBtnText = this.getApproveButtonText();
                if ( sApproveBtnText != null && !sApproveBtnText.isEmpty() )
                {
                    /// Ok, we have valid, non-empty approve button text
                    Object rSource = rMouseEvent.getSource();
                    if ( rSource != null )
                    {
                        String sText = null;
                        if ( rSource instanceof JButton )
                        {
                            JButton rBtn = (JButton) rSource;
                            sText = rBtn.getText();
                        }//if
                        else if ( rSource instanceof Button )
                        {
                            Button rBtn = (Button) rSource;
                            sText = rBtn.getLabel();
                        }//if

                        /// Did we find the text
                        if ( sText != null && !sText.isEmpty() && sText.equals( sApproveBtnText ) )
                        {
                            /// OK, this is the approve button pressed, we match
                            this.m_bIsApproveBtn = true;
                        }//if
                    }//if
                }//if
            }//if
        }//if
        super.fireActionPerformed(command);
    }//fireActionPerformed

    @Override
    public int showDialog(Component parent, String approveButtonText) throws HeadlessException
    {
        int nRet = super.showDialog(parent, approveButtonText);

        /// Save and reset user intention variable
        USER_INTENTION nUserIntention = this.m_nUserIntention;
        this.m_nUserIntention = USER_INTENTION.UNKNOWN;
        /// Same with the approve butotn
        boolean bIsApproveBtn = this.m_bIsApproveBtn;
        this.m_bIsApproveBtn = false;

        if ( DEBUG_PRINT_RESULTS )
        {
            String sMsg = "--- CFileChooser.showDialog ---\r\n";
            sMsg += String.format( "Dialog result: %s\r\n", ( (nRet == CFileChooser.APPROVE_OPTION) ? "Approved" : ((nRet == CFileChooser.CANCEL_OPTION) ? "Cancelled" : "Unknown") ) );
            sMsg += String.format( "User Intention: %s\r\n", ( (nUserIntention == USER_INTENTION.ENTER_KEY_PRESSED) ? "[ENTER] key pressed" : ( (nUserIntention == USER_INTENTION.MOUSE_RELEASED) ? "Mouse Released" : "Unknown" ) ) );
            sMsg += String.format( "Multi-selection enabled: %s\r\n", (isMultiSelectionEnabled() ? "true" : "false") );
            File[ ] afSelFiles = getSelectedFiles();
            sMsg += String.format( "Selected Files: %s\r\n", (afSelFiles == null ? "null" : (afSelFiles.length < 1 ? "empty" : Integer.toString( afSelFiles.length ) ) ) );
            File fSelFile = getSelectedFile();
            sMsg += String.format( "Selected File: %s\r\n", (fSelFile != null ? fSelFile.getAbsolutePath() : "null") );


            System.out.println( sMsg );
        }//if

        /// Do we need to manually approve it? Let's check fist for the enter
        if ( nRet == JFileChooser.CANCEL_OPTION )
        {
            boolean bManuallyApproveIt = false;
            // A CANCEL result after ENTER is treated as an approval, so a typed name for a file
            // that does not exist is still accepted instead of silently dropped.
            if ( nUserIntention == USER_INTENTION.ENTER_KEY_PRESSED )
            {
                bManuallyApproveIt = true;
            }//if
            /// Let's check if the mouse pressed the approve button
            else if ( nUserIntention == USER_INTENTION.MOUSE_RELEASED && bIsApproveBtn )
            {
                bManuallyApproveIt = true;
            }//if

            if ( bManuallyApproveIt )
            {
                nRet = JFileChooser.APPROVE_OPTION;
                // After a forced approval nothing may be selected yet, so the typed text is turned
                // into the selected file before inspection reads it.
                EnsureSelectedFile();
            }//if
        }//if

        /// They have approved it
        if ( nRet == JFileChooser.APPROVE_OPTION )
        {
            /// Do we need to inspect it
            INSPECT_CODE nInspectionCode = InspectSelectedFiles();
            if ( nInspectionCode != INSPECT_CODE.EXISTS )
            {
                /// Ok, lets show them the issue and ask them what in the big sky of blue they want to do
                int nOpt = ShowInspectionConfirmation( nInspectionCode, parent );
                // Result 0 from the inspection box reopens the chooser and result 2 cancels; any
                // other result keeps the approval and returns the file as chosen.
                if (nOpt == 0)
                {
                    /// Recurse
                    nRet = showDialog( parent, approveButtonText );
                }//if
                else if ( nOpt == 2 )
                {
                    nRet = CFileChooser.CANCEL_OPTION;
                }//else if
            }//if
        }//if

        if ( nRet == JFileChooser.APPROVE_OPTION  )
        {
            if ( CanShowDirConfirmation( nRet ) )
            {
                int nOpt = ShowDirConfirmation( parent );
                // Result 1 from the directory box reopens the chooser, first moving to the confirm
                // location when one is set; result 2 cancels.
                if (nOpt == 1)
                {
                    if ( GetDirConfirmLoc() != null )
                    {
                        this.setCurrentDirectory( GetDirConfirmLoc() );
                    }//if

                    /// Recurse
                    nRet = showDialog( parent, approveButtonText );
                }//if
                else if ( nOpt == 2 )
                {
                    nRet = CFileChooser.CANCEL_OPTION;
                }//else if
            }//if
        }//if

        return nRet;
    }//showDialog

    protected File GetDirConfirmLoc()
    {
        return this.m_fConfirmDirLoc;
    }

    protected void SetDirConfirmLoc( File fDir )
    {
        // Only an existing directory is stored; anything else clears the location so the reopen
        // keeps the current directory.
        if ( fDir != null && fDir.exists() && fDir.isDirectory() )
        {
            this.m_fConfirmDirLoc = fDir;
        }//if
        else
        {
            this.m_fConfirmDirLoc = null;
        }//else
    }//SetDirConfirmLoc

    protected boolean CanShowDirConfirmation( int nRet )
    {
        /// Default implementation returns false, derived classes can change this
        return false;
    }

    public String GetSelectedFileName()
    {
        String sAbsSelectedFilename = null;
        // Returns null when the look and feel is not based on BasicFileChooserUI, so callers must
        // allow a missing name.
        if ( this.getUI() instanceof  BasicFileChooserUI )
        {
            BasicFileChooserUI rBasicUI = (BasicFileChooserUI) this.getUI();
            sAbsSelectedFilename = rBasicUI.getFileName();
        }//if
        return sAbsSelectedFilename;
    }//GetSelectedFileName

    protected INSPECT_CODE InspectSelectedFiles()
    {
        INSPECT_CODE nRet = INSPECT_CODE.EXISTS;
        this.m_fInspectionFile = null;

        File[] afSelFiles = this.getSelectedFiles();
        File fSelFile = this.getSelectedFile();

        /// Ok, lets try all the files first then
        if ( afSelFiles != null && afSelFiles.length > 0 )
        {
            boolean bIsMultiSelectionEnabled = isMultiSelectionEnabled();
            // Stops at the first problem found. With multi-selection off, a second existing entry
            // yields MULTI_SEL_NOT_SUPPORTED.
            for (int nIdx = 0; nIdx < afSelFiles.length && nRet == INSPECT_CODE.EXISTS; nIdx++ )
            {
                File fNext = afSelFiles[nIdx];
                if ( fNext != null )
                {
                    nRet = InspectSelectedFile( fNext );
                    if ( nRet == INSPECT_CODE.EXISTS && !bIsMultiSelectionEnabled && nIdx > 0 )
                    {
                        nRet = INSPECT_CODE.MULTI_SEL_NOT_SUPPORTED;
                    }//if
                }//if
            }//for
        }//if
        else if ( fSelFile != null )
        {
            nRet = InspectSelectedFile( fSelFile );
        }//else if

        return nRet;
    }//InspectSelectedFiles

    protected INSPECT_CODE InspectSelectedFile( File fInspectFile )
    {
        INSPECT_CODE nRet = INSPECT_CODE.EXISTS;
        // Cleared on every call so that after a clean result it never points at an earlier problem
        // file.
        this.m_fInspectionFile = null;
        /// Is the file valid
        if ( fInspectFile != null )
        {
            /// Ok, lets check its existence
            nRet = InspectSelectedFileDoesNotExist(nRet, fInspectFile);

            /// Does it match the file selection mode?
            if ( nRet == INSPECT_CODE.EXISTS )
            {
                /// Is the file a directory?
                if ( ( this.getFileSystemView() != null && !fInspectFile.isDirectory() && !this.getFileSystemView().isDrive( fInspectFile ) ) )
                {
                    /// No, it is not, is the selector set only for directories?
                    if ( this.getFileSelectionMode() == JFileChooser.DIRECTORIES_ONLY )
                    {
                        /// Yes, thats the problem we found
                        nRet = INSPECT_CODE.DIR_IS_FILE;
                    }//if
                }//if
                /// It is a directory or drive, is the selector set only for files?
                else if ( this.getFileSelectionMode() == JFileChooser.FILES_ONLY )
                {
                    /// Yes, a directory cant be selected when only files are allowed
                    nRet = INSPECT_CODE.FILE_IS_DIR;
                }//else if
            }//if

            /// Was there an issue found? If so save the currently inspect file name
            if ( nRet != INSPECT_CODE.EXISTS )
            {
                // The message box formats its text with this path, so it must be set whenever a
                // problem code is returned.
                this.m_fInspectionFile = fInspectFile;
            }//if
        }//if

        return nRet;
    }//InspectSelectedFile

    protected void EnsureSelectedFile()
    {
        File[] afSelFiles = this.getSelectedFiles();
        File fSelFile = this.getSelectedFile();

        /// Ok, looks like they havent selected anything thats valid, lets get thier text
        if ( (afSelFiles == null || afSelFiles.length < 1) && fSelFile == null && !isMultiSelectionEnabled() )
        {
            String sAbsSelPath = GetSelectedFileName();
            if ( sAbsSelPath != null && !sAbsSelPath.isEmpty() )
            {
                File fSelPath = new File(sAbsSelPath);
                if ( !fSelPath.isAbsolute() && this.getCurrentDirectory() != null )
                {
                    fSelPath = new File(this.getCurrentDirectory(), sAbsSelPath);
                }//if
                if ( fSelPath != null )
                {
                    this.setSelectedFile(fSelPath);
                }//if
            }//if
        }//if
    }//EnsureSelectedFile

    protected int ShowInspectionConfirmation(INSPECT_CODE nInspectionCode, Component rParent)
    {
        int nRet = 0;
        String sMsg = CString.LoadString( "IDS_CONFIRM_FILE_CHOOSER_INSPECT_MSG_DEF" );
        // MULTI_SEL_NOT_SUPPORTED has no inspection file, so it gets its own message; the other
        // codes format the file path into theirs.
        if ( this.m_fInspectionFile != null )
        {
            String sInspectionMsg = "";
            switch(nInspectionCode)
            {
                case DOES_NOT_EXIST:
                    sInspectionMsg = CString.LoadString( "IDS_CONFIRM_FILE_CHOOSER_INSPECT_MSG_DNE" );
                    break;
                case FILE_IS_DIR:
                    sInspectionMsg = CString.LoadString("IDS_CONFIRM_FILE_CHOOSER_INSPECT_MSG_FID");
                    break;
                case DIR_IS_FILE:
                    sInspectionMsg = CString.LoadString("IDS_CONFIRM_FILE_CHOOSER_INSPECT_MSG_DIF");
                    break;
                default:
                    break;
            }//switch

            if ( !sInspectionMsg.isEmpty() )
            {
                sMsg = String.format(sInspectionMsg, this.m_fInspectionFile.getAbsolutePath());
            }//if
        }//if
        else if ( nInspectionCode == INSPECT_CODE.MULTI_SEL_NOT_SUPPORTED )
        {
            sMsg = CString.LoadString( "IDS_CONFIRM_FILE_CHOOSER_INSPECT_MSG_MSNS" );
        }//else if
        else if ( DEBUG )
        {
            System.out.println("Programming error, m_fInspectionFile is null!");
        }//else if

        /// Create the messagebox
        ImageIcon ico = CMainFrame.GET_APP().GetJarImage( "TransferError.png" );

        CRhinoMessageBox rMsgBox = new CRhinoMessageBox( this, CString.LoadString( "IDS_CONFIRM_FILE_CHOOSER_INSPECT_TITLE" ), ico.getImage(),
                2, 0, sMsg );
        /// Set a default size for the dialog
        Dimension dimSize = rMsgBox.getMinimumSize();
        // Both the minimum and preferred sizes are raised to at least 300 by 180 pixels, never
        // shrunk.
        dimSize.width = Math.max( dimSize.width, 300 );
        dimSize.height = Math.max( dimSize.height, 180 );
        rMsgBox.setMinimumSize( dimSize );
        /// Set a default size for the dialog
        dimSize = rMsgBox.getPreferredSize();
        dimSize.width = Math.max( dimSize.width, 300 );
        dimSize.height = Math.max( dimSize.height, 180 );
        rMsgBox.setPreferredSize( dimSize );

        rMsgBox.setVisible( true );

        /// Get whether or not they canceled operation
        nRet = rMsgBox.GetResult();

        return nRet;
    }//ShowInspectionConfirmation

    protected int ShowDirConfirmation(Component rParent)
    {
        String sMsg = CString.LoadString("IDS_CONFIRM_FILE_CHOOSER_DIR_MSG");

        File fSelFile = this.getSelectedFile();
        if ( fSelFile != null )
        {
            sMsg = GetDirConfirmMsg();
            sMsg = String.format(sMsg, fSelFile.getAbsolutePath());
        }//if
        else if ( DEBUG )
        {
            System.out.println("Programming error, selected file is null!");
        }//else if

        ArrayList<String> aBtnNames = new ArrayList<String>();

        /// Create the messagebox
        ImageIcon ico = CMainFrame.GET_APP().GetJarImage( "TransferQuestion.png" );
        CRhinoMessageBox rMsgBox = new CRhinoMessageBox( this,
                CString.LoadString("IDS_CONFIRM_FILE_CHOOSER_DIR_TITLE"), ico.getImage(),
                1, 3, sMsg);

        /// Set a default size for the dialog
        Dimension dimSize = rMsgBox.getMinimumSize();
        dimSize.width = Math.max( dimSize.width, 300 );
        dimSize.height = Math.max( dimSize.height, 180 );
        rMsgBox.setMinimumSize( dimSize );
        /// Set a default size for the dialog
        dimSize = rMsgBox.getPreferredSize();
        dimSize.width = Math.max( dimSize.width, 300 );
        dimSize.height = Math.max( dimSize.height, 180 );
        rMsgBox.setPreferredSize( dimSize );

        /// Show the message box
        rMsgBox.setVisible(true);

        /// Get whether or not they canceled operation
        int nRet = rMsgBox.GetResult();
        return nRet;
    }//ShowDirConfirmation

    protected INSPECT_CODE InspectSelectedFileDoesNotExist(INSPECT_CODE nRet, File fInspectFile)
    {
        /// A save dialog asks for a new name, so a missing file is no fault there
        if (nRet == INSPECT_CODE.EXISTS && fInspectFile != null && !fInspectFile.exists() &&
                getDialogType() != JFileChooser.SAVE_DIALOG)
        {
            nRet = INSPECT_CODE.DOES_NOT_EXIST;
        }//if
        return nRet;
    }//InspectSelectedFileDoesNotExist

}//class CFileChooser
