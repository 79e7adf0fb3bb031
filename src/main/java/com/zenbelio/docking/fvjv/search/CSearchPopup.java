package com.zenbelio.docking.fvjv.search;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DateFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

/**
 * Shell class for the search popup window.
 */
public class CSearchPopup extends JDialog implements ActionListener, KeyListener {
    /**
     * A static switch to inable debug messages.
     */
    public static boolean DEBUG = CMainFrame.DEBUG;
    /**
     * When set, failed parses of the size field print their stack trace.
     */
    public static boolean DEBUG_PARSE_EXCEPTIONS = false;

    /**
     * The contants for file attributes.
     */
    public static final int BITMASK_FILE_ATTRIB_NONE                   = 0;
    /**
     * These bits are ORed into a single mask, so each value must be a distinct power of two.
     */
    public static final int BITMASK_FILE_ATTRIB_READONLY               = 2;  // Must be a flag
    public static final int BITMASK_FILE_ATTRIB_HIDDEN                 = 4;  // Must be a flag
    public static final int BITMASK_FILE_ATTRIB_COMPRESSED             = 8;  // Must be a flag
    public static final int BITMASK_FILE_ATTRIB_ENCRYPTED              = 16; // Must be a flag
    public static final int BITMASK_FILE_ATTRIB_ALL                    = BITMASK_FILE_ATTRIB_READONLY | BITMASK_FILE_ATTRIB_HIDDEN | BITMASK_FILE_ATTRIB_COMPRESSED | BITMASK_FILE_ATTRIB_ENCRYPTED;

    /**
     * The contants for directory and file inclusion settings.
     */
    public static final int INCLUDE_TYPE_DIRS_AND_FILES                = 0;
    /**
     * These values are compared with the index of the directory/file combo, so they must follow
     * its item order.
     */
    public static final int INCLUDE_TYPE_DIRS_ONLY                     = 1;
    public static final int INCLUDE_TYPE_FILES_ONLY                    = 2;

    /**
     * The main panel of this window.
     */
    private JPanel m_cSearchPanel;

    /**
     * Some search components such as the modification, creation and last accessed dates are only enabled for remote connections.
     */
    private boolean m_bFileDatesAllowed;

    /**
     * Gui components for selecting the date.
     */
    private JComboBox m_cDateType;
    private JLabel m_cDateTypeLbl;
    private JComboBox m_cDateContext;
    private CDatePicker m_cDatePicker;

    /**
     * Gui components for selecting the size.
     */
    private JLabel m_cSizeLbl;
    private JComboBox m_cSizeContext;
    private JTextField m_cSizeField;
    private JComboBox m_cSizeUnits;

    /**
     * Gui components for selection of file attribute properties.
     */
    private JLabel m_cFileAttribLbl;
    private JCheckBox m_cFileAny;
    private JCheckBox m_cFileReadOnly;
    private JCheckBox m_cFileHidden;
    private JCheckBox m_cFileCompressed;
    private JCheckBox m_cFileEncrypted;

    /**
     * A bitmask that will be populated with the settings of the checkboxes.
     */
    private int m_nBitmaskFileAttribs;


    /**
     * Gui components for selection of directories and files.
     */
    private JLabel m_cDirAndFilesLbl;
    private JComboBox m_cDirAndFiles;

    /**
     * The button to start the search.
     */
    private JButton m_cSearchBtn;


    /**
     * Class constructor.
     * @param bRemoteConn Is this search for a remote connection?
     * @param rSearchListener The listener for the search button
     */
    public CSearchPopup( boolean bRemoteConn, ActionListener rSearchListener ) {
        super();
        InitVars( bRemoteConn, rSearchListener );
    }

    /**
     * Inits the member vars of the object.
     * @param bRemoteConn Is this search for a remote connection?
     * @param rSearchListener The listener for the search button
     */
    private void InitVars( boolean bRemoteConn, ActionListener rSearchListener ) {
        m_bFileDatesAllowed = bRemoteConn;
        // The dialog has no frame, so closing it depends on Escape and on callers hiding it.
        setUndecorated( true );
        InitSearchPanel( bRemoteConn, rSearchListener );
        setContentPane( GetSearchPanel() );
        addKeyListener( this );

        // Start with all attributes set ("any")
        m_nBitmaskFileAttribs |= BITMASK_FILE_ATTRIB_NONE | BITMASK_FILE_ATTRIB_READONLY | BITMASK_FILE_ATTRIB_HIDDEN | BITMASK_FILE_ATTRIB_COMPRESSED | BITMASK_FILE_ATTRIB_ENCRYPTED;
        // This must run after InitSearchPanel, because the check boxes are created there. If they
        // are still null, the method does nothing.
        UpdateAttribCheckBoxes();
    }

    /**
     * Get the main panel of this window.
     * return JPanel The main panel of this window.
     */
    private JPanel GetSearchPanel() {
        return m_cSearchPanel;
    }

    /**
     * Get the combo for the type of the selected date.
     * return JComboBox The combo for the type of the selected date.
     */
    private JComboBox GetDateTypeCombo() {
        return m_cDateType;
    }

    /**
     * Get the label for the type of the selected date.
     * return JLabel The label for the type of the selected date.
     */
    private JLabel GetDateTypeLabel() {
        return m_cDateTypeLbl;
    }

    /**
     * Get the combo for the date context.
     * return JComboBox The combo for the date context.
     */
    private JComboBox GetDateContextCombo() {
        return m_cDateContext;
    }

    /**
     * Get the date picker to choose the date.
     * return CDatePicker The date pickerfrom which a search date can be selected.
     */
    private CDatePicker GetDatePicker() {
        return m_cDatePicker;
    }

    /**
     * Get the size label.
     * return JLabel The size label.
     */
    private JLabel GetSizeLabel() {
        return m_cSizeLbl;
    }

    /**
     * Get the combo for the size context.
     * return JComboBox The combo for the size context.
     */
    private JComboBox GetSizeContextCombo() {
        return m_cSizeContext;
    }

    /**
     * Get the text field for the file size.
     * return JTextField The text field for the file size.
     */
    private JTextField GetSizeField() {
        return m_cSizeField;
    }

    /**
     * Get the combo for the file size units.
     * return JComboBox The combo for the size units.
     */
    private JComboBox GetSizeUnitsCombo() {
        return m_cSizeUnits;
    }

    /**
     * Get the label for the file attributes.
     * return JLabel The label for the file attributes.
     */
    private JLabel GetFileAttribLabel() {
        return m_cFileAttribLbl;
    }

    /**
     * Get the check box for the any attribute.
     * return JCheckBox The check box for the any attribute.
     */
    private JCheckBox GetFileAnyCheckBox() {
        return m_cFileAny;
    }

    /**
     * Get the check box for the read-only attribute.
     * return JCheckBox The check box for the read-only attribute.
     */
    private JCheckBox GetFileReadOnlyCheckBox() {
        return m_cFileReadOnly;
    }

    /**
     * Get the check box for the hidden attribute.
     * return JCheckBox The check box for the hidden attribute.
     */
    private JCheckBox GetFileHiddenCheckBox() {
        return m_cFileHidden;
    }

    /**
     * Get the check box for the compressed attribute.
     * return JCheckBox The check box for the compressed attribute.
     */
    private JCheckBox GetFileCompressedCheckBox() {
        return m_cFileCompressed;
    }

    /**
     * Get the check box for the encrypted attribute.
     * return JCheckBox The check box for the encrypted attribute.
     */
    private JCheckBox GetFileEncryptedCheckBox() {
        return m_cFileEncrypted;
    }

    /**
     * Get the label for the directory/file mix.
     * return JLabel The label for the directory/file mix.
     */
    private JLabel GetDirAndFilesLabel() {
        return m_cDirAndFilesLbl;
    }

    /**
     * Get the combo to choose establish the directory/file mix.
     * See the constants INCLUDE_TYPE_DIRS_AND_FILES, INCLUDE_TYPE_DIRS_ONLY & INCLUDE_TYPE_FILES_ONLY.
     * return JComboBox The combo to choose establish the directory/file mix.
     */
    private JComboBox GetDirAndFilesCombo() {
        return m_cDirAndFiles;
    }

    /**
     * Get the search button.
     * return JButton The search button.
     */
    private JButton GetSearchBtn() {
        return m_cSearchBtn;
    }

    /**
     * Initialize the main search panel and add all gui components.
     * @param bRemoteConn Is this search for a remote connection?
     * @param rSearchListener The listener for the search button
     */
    private void InitSearchPanel( boolean bRemoteConn, ActionListener rSearchListener ) {
        m_cSearchPanel = new JPanel();
        GetSearchPanel().setBorder( BorderFactory.createEtchedBorder( EtchedBorder.RAISED ) );

        // Date
        if ( bRemoteConn ) {
            String[] asItems = new String[] { CString.LoadString( "IDS_SEARCH_POPUP_DATE_MODIFIED" )
                                              ,CString.LoadString( "IDS_SEARCH_POPUP_DATE_CREATED" )
                                              ,CString.LoadString( "IDS_SEARCH_POPUP_DATE_LAST_ACCESSED" )
                                            };
            m_cDateType = new JComboBox( asItems );
        }
        else {
            m_cDateTypeLbl = new JLabel( CString.LoadString( "IDS_SEARCH_POPUP_DATE_MODIFIED" ) );
        }
        String[] asItems = new String[] { CString.LoadString( "IDS_SEARCH_POPUP_DATE_ANY" )
                                          ,CString.LoadString( "IDS_SEARCH_POPUP_DATE_IS" )
                                          ,CString.LoadString( "IDS_SEARCH_POPUP_DATE_IS_AFTER" )
                                          ,CString.LoadString( "IDS_SEARCH_POPUP_DATE_IS_BEFORE" )
                                        };
        m_cDateContext = new JComboBox( asItems );
        GetDateContextCombo().addActionListener( this );
        // When there is no application or client info, no locale is available, so the check that
        // follows falls back to the default date format.
        if ( ( CMainFrame.GET_APP() != null ) && ( CMainFrame.GET_APP().GetClientInfo() != null ) ) {
            // Program is running
            Locale locale = new Locale( CMainFrame.GET_APP().GetClientInfo().GetLanguageCode(), CMainFrame.GET_APP().GetClientInfo().GetCountryCode() );
            // The short date format uses the client's language and country codes.
            m_cDatePicker = new CDatePicker( DateFormat.getDateInstance( DateFormat.SHORT, locale ) );
        }
        if ( m_cDatePicker == null ) {
            m_cDatePicker = new CDatePicker( DateFormat.getDateInstance() );
        }

        // Size
        m_cSizeLbl = new JLabel( CString.LoadString( "IDS_SEARCH_POPUP_SIZE" ) );
        String[] asSizeItems = new String[] { CString.LoadString( "IDS_SEARCH_POPUP_SIZE_ANY" )
                                              ,CString.LoadString( "IDS_SEARCH_POPUP_SIZE_EQUALS" )
                                              ,CString.LoadString( "IDS_SEARCH_POPUP_SIZE_IS_GREATER_THAN" )
                                              ,CString.LoadString( "IDS_SEARCH_POPUP_SIZE_IS_LESS_THAN" )
                                            };
        m_cSizeContext = new JComboBox( asSizeItems );
        GetSizeContextCombo().addActionListener( this );
        m_cSizeField = new JTextField();
        String[] asSizeUnitItems = new String[] { CString.LoadString( "IDS_SEARCH_POPUP_SIZE_BYTES" )
                                                  ,CString.LoadString( "IDS_SEARCH_POPUP_SIZE_KBS" )
                                                  ,CString.LoadString( "IDS_SEARCH_POPUP_SIZE_MBS" )
                                                  ,CString.LoadString( "IDS_SEARCH_POPUP_SIZE_GBS" )
                                                  ,CString.LoadString( "IDS_SEARCH_POPUP_SIZE_TBS" )
                                                };
        m_cSizeUnits = new JComboBox( asSizeUnitItems );

        // Attributes
        m_cFileAttribLbl = new JLabel( CString.LoadString( "IDS_SEARCH_POPUP_FILE_ATTRIB" ) );
        m_cFileAny       = new JCheckBox( CString.LoadString( "IDS_SEARCH_POPUP_FILE_ATTRIB_ANY" ) );
        m_cFileReadOnly  = new JCheckBox( CString.LoadString( "IDS_SEARCH_POPUP_FILE_ATTRIB_READ_ONLY" ) );
        m_cFileHidden    = new JCheckBox( CString.LoadString( "IDS_SEARCH_POPUP_FILE_ATTRIB_HIDDEN" ) );
        m_cFileCompressed= new JCheckBox( CString.LoadString( "IDS_SEARCH_POPUP_FILE_ATTRIB_COMPRESSED" ) );
        m_cFileEncrypted = new JCheckBox( CString.LoadString( "IDS_SEARCH_POPUP_FILE_ATTRIB_ENCRYPTED" ) );
        m_cFileAny.addActionListener( this );
        m_cFileReadOnly.addActionListener( this );
        m_cFileHidden.addActionListener( this );
        m_cFileCompressed.addActionListener( this );
        m_cFileEncrypted.addActionListener( this );

        // Directory inclusion options
        m_cDirAndFilesLbl = new JLabel( CString.LoadString( "IDS_SEARCH_POPUP_DIR_AND_FILES_LBL" ) );
        String[] asDirAndFiles = new String[] { CString.LoadString( "IDS_SEARCH_POPUP_DIR_AND_FILES" )
                                                ,CString.LoadString( "IDS_SEARCH_POPUP_DIR_ONLY" )
                                                ,CString.LoadString( "IDS_SEARCH_POPUP_FILE_ONLY" )
                                              };
        m_cDirAndFiles = new JComboBox( asDirAndFiles );

        // Search button
        m_cSearchBtn = new JButton( CString.LoadString( "IDS_SEARCH_POPUP_SEARCH_BTN" ) );
        // The button is always created, so the search listener is always attached. rSearchListener
        // itself is not checked for null.
        if ( GetSearchBtn() != null ) {
            GetSearchBtn().addActionListener( rSearchListener );
        }


        // Enable/disable appropriate controls
        EnableDateControls( false );
        EnableSizeControls( false );

        GroupLayout layout = new GroupLayout( GetSearchPanel() );
        GetSearchPanel().setLayout( layout );
        layout.setAutoCreateGaps( true );

        // Make all combos the same height
        Dimension dimSize = GetDatePicker().getPreferredSize();
        if ( !CFileSystemUtils.GetFileSysUtils().IsWindows() ) {
            dimSize = GetDateContextCombo().getPreferredSize();
        }
        JComponent[] arComps = new JComponent[] { 
                            GetDateContextCombo(),
                            GetDateTypeCombo(),
                            GetDateTypeLabel(),

                            GetDatePicker(),

                            GetSizeLabel(),
                            GetSizeContextCombo(),
                            GetSizeField(),
                            GetSizeUnitsCombo() 
                                };
        // Only the height is forced. Each component keeps its own preferred width. Null entries
        // occur because only one of the date type combo and the date type label exists.
        for ( int nIdx = 0; nIdx < arComps.length; nIdx++ ) {
            JComponent rSizeComp = arComps[nIdx];
            if ( rSizeComp != null ) {
                Dimension dimAdjSize = new Dimension( rSizeComp.getPreferredSize().width, dimSize.height );
                rSizeComp.setPreferredSize( dimAdjSize );
            }
        }
        // Give these guys a more reasonable minimum width
        JComponent[] arComps2 = new JComponent[] {
                            GetDatePicker(),
                            GetSizeContextCombo(),
                            GetSizeField(),
                            GetSizeUnitsCombo()
                               };
        for ( int nIdx = 0; nIdx < arComps2.length; nIdx++ ) {
            JComponent rSizeComp = arComps2[nIdx];
            if ( rSizeComp != null ) {
                // The minimum width of 60 keeps these fields usable when the layout is squeezed.
                // The height still follows the shared row height.
                Dimension dimAdjSize = new Dimension( 60, dimSize.height );
                rSizeComp.setMinimumSize( dimAdjSize );
            }
        }

        // Add key listener to the input controls
        JComponent[] arComps3 = new JComponent[] {
                            GetDateContextCombo(),
                            GetDateTypeCombo(),
                            
                            GetDatePicker(),

                            GetSizeContextCombo(),
                            GetSizeField(),
                            GetSizeUnitsCombo(),

                            GetSearchBtn()
                                };
        // The components receive the popup's key listener so that Enter and Escape work whichever
        // of them has focus. The dialog's own listener alone would not receive keys typed into a
        // focused child.
        for ( int nIdx = 0; nIdx < arComps3.length; nIdx++ ) {
            JComponent rNextComp = arComps3[nIdx];
            if ( rNextComp != null ) {
                rNextComp.addKeyListener( this );
            }
        }


        // File attributes - set a reasonable minimum size
        JComponent[] arComps4 = new JComponent[] {
                            GetFileAttribLabel(),

                            GetFileReadOnlyCheckBox(),
                            GetFileHiddenCheckBox(),
                            GetFileCompressedCheckBox(),
                            GetFileEncryptedCheckBox()
                               };
        for ( int nIdx = 0; nIdx < arComps4.length; nIdx++ ) {
            JComponent rSizeComp = arComps4[nIdx];
            if ( rSizeComp != null ) {
                Dimension dimAdjSize = new Dimension( 60, dimSize.height );
                rSizeComp.setMinimumSize( dimAdjSize );
            }
        }


        // Directory inclusion - set a reasonable minimum size
        JComponent[] arComps5 = new JComponent[] {
                            GetDirAndFilesLabel(),
                            GetDirAndFilesCombo()
                               };
        for ( int nIdx = 0; nIdx < arComps5.length; nIdx++ ) {
            JComponent rSizeComp = arComps5[nIdx];
            if ( rSizeComp != null ) {
                Dimension dimAdjSize = new Dimension( 60, dimSize.height );
                rSizeComp.setMinimumSize( dimAdjSize );
            }
        }


        // The attribute and directory/file rows are only laid out under this flag. Otherwise those
        // components are created but never added to the panel.
        if ( CMainFrame.DEBUG_FUTURE_FEATURES ) {
            layout.setHorizontalGroup( layout.createSequentialGroup()
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 5, 5 )
                .addGroup(
                    layout.createParallelGroup()
                    .addGroup( 
                        layout.createSequentialGroup()
                            .addComponent( GetFileDatesAllowed() ? GetDateTypeCombo() : GetDateTypeLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetDateContextCombo(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetDatePicker() , GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE ) 
                    )
                    .addGroup( 
                        layout.createSequentialGroup()
                            .addComponent( GetSizeLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetSizeContextCombo(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetSizeField() , GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
                            .addComponent( GetSizeUnitsCombo(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                    )
                    .addGroup( 
                        layout.createSequentialGroup()
                            .addComponent( GetFileAttribLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetFileAnyCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetFileReadOnlyCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetFileHiddenCheckBox() , GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
                            .addComponent( GetFileCompressedCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetFileEncryptedCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                    )
                    .addGroup( 
                        layout.createSequentialGroup()
                            .addComponent( GetDirAndFilesLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetDirAndFilesCombo() , GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
                    )
                    .addGroup( 
                        layout.createSequentialGroup()
                            .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
                            .addComponent( GetSearchBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                    )
                )
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 5, 5 )
            );

            layout.setVerticalGroup( layout.createSequentialGroup()
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 5, 5 )
                .addGroup(
                    layout.createParallelGroup()
                            .addComponent( GetFileDatesAllowed() ? GetDateTypeCombo() : GetDateTypeLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetDateContextCombo(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetDatePicker(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                )
                .addGroup(
                    layout.createParallelGroup()
                            .addComponent( GetSizeLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetSizeContextCombo(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetSizeField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetSizeUnitsCombo(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                )
                .addGroup(
                    layout.createParallelGroup()
                            .addComponent( GetFileAttribLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetFileAnyCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetFileReadOnlyCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetFileHiddenCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetFileCompressedCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetFileEncryptedCheckBox(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                )
                .addGroup(
                    layout.createParallelGroup()
                            .addComponent( GetDirAndFilesLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetDirAndFilesCombo(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                )
                .addComponent( GetSearchBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 5, 5 )
            );
    
        }

        else {
            layout.setHorizontalGroup( layout.createSequentialGroup()
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 5, 5 )
                .addGroup(
                    layout.createParallelGroup()
                    .addGroup( 
                        layout.createSequentialGroup()
                            .addComponent( GetFileDatesAllowed() ? GetDateTypeCombo() : GetDateTypeLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetDateContextCombo(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetDatePicker() , GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE ) 
                    )
                    .addGroup( 
                        layout.createSequentialGroup()
                            .addComponent( GetSizeLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetSizeContextCombo(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetSizeField() , GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
                            .addComponent( GetSizeUnitsCombo(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                    )
                    .addGroup( 
                        layout.createSequentialGroup()
                            .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
                            .addComponent( GetSearchBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                    )
                )
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 5, 5 )
            );

            layout.setVerticalGroup( layout.createSequentialGroup()
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 5, 5 )
                .addGroup(
                    layout.createParallelGroup()
                            .addComponent( GetFileDatesAllowed() ? GetDateTypeCombo() : GetDateTypeLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetDateContextCombo(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetDatePicker(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                )
                .addGroup(
                    layout.createParallelGroup()
                            .addComponent( GetSizeLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetSizeContextCombo(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetSizeField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                            .addComponent( GetSizeUnitsCombo(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                )
                .addComponent( GetSearchBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 5, 5 )
            );
    
        }


        // Compression/encryption check boxes are hidden for local searches on Windows
        if ( CFileSystemUtils.GetFileSysUtils().IsWindows() && !bRemoteConn ) {
            GetFileCompressedCheckBox().setVisible( false );
            GetFileEncryptedCheckBox().setVisible( false );
        }
    }

    /**
     * Only remote connections allow for querying dates that are not just the modification date.
     * @return boolean Return true if this instance allows for date criteria other than 'Date Modified'.
     */
    private boolean GetFileDatesAllowed() {
        return m_bFileDatesAllowed;
    }

    /**
     * Enable/disable all date controls.
     * @param bEnable Enable the by date search?
     */
    private void EnableDateControls( boolean bEnable ) {
        JComponent[] aComps = new JComponent[] { GetDatePicker() };
        for ( int nIdx = 0; nIdx < aComps.length ; nIdx++ ) {
            JComponent rComp = aComps[nIdx];
            if ( rComp != null ) {
                rComp.setEnabled( bEnable );
            }
        }
        
        if ( GetDatePicker() != null ) {
            if ( bEnable ) {
                // Set date picker value to the default
                GetDatePicker().ShowDefaultDate();
            } else {
                // Clear all dates from the date picker
                GetDatePicker().ClearText();
            }
        }
    }

    /**
     * Enable/disable all size controls.
     * @param bEnable Enable the size search?
     */
    private void EnableSizeControls( boolean bEnable ) {
        JComponent[] aComps = new JComponent[] { GetSizeField(), GetSizeUnitsCombo() };
        for ( int nIdx = 0; nIdx < aComps.length ; nIdx++ ) {
            JComponent rComp = aComps[nIdx];
            if ( rComp != null ) {
                rComp.setEnabled( bEnable );
            }
        }
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
        if ( event.getSource() == GetDateContextCombo() ) {
            // Date context combo box
            boolean bEnableControls = ( GetDateContextCombo().getSelectedIndex() != 0 );
            EnableDateControls( bEnableControls );
        }
        else if ( event.getSource() == GetSizeContextCombo() ) {
            // Size context combo box
            boolean bEnableControls = ( GetSizeContextCombo().getSelectedIndex() != 0 );
            EnableSizeControls( bEnableControls );
        }
        else if ( event.getSource() == GetFileAnyCheckBox() ) {
            // A file attribute check box.
            // If any was checked, uncheck others
            GetFileAnyCheckBox().setSelected( true );
            if ( GetFileReadOnlyCheckBox() != null ) {
                GetFileReadOnlyCheckBox().setSelected( false );
            }
            if ( GetFileHiddenCheckBox() != null ) {
                GetFileHiddenCheckBox().setSelected( false );
            }
            if ( GetFileCompressedCheckBox() != null ) {
                GetFileCompressedCheckBox().setSelected( false );
            }
            if ( GetFileEncryptedCheckBox() != null ) {
                GetFileEncryptedCheckBox().setSelected( false );
            }
            UpdateAttribVar();
        }
        else if ( ( event.getSource() == GetFileReadOnlyCheckBox() )
                   || ( event.getSource() == GetFileHiddenCheckBox() )
                   || ( event.getSource() == GetFileCompressedCheckBox() )
                   || ( event.getSource() == GetFileEncryptedCheckBox() )
        ) {
            // If any specific attribute was checked, uncheck any
            if ( GetFileAnyCheckBox() != null ) {
                GetFileAnyCheckBox().setSelected( false );
            }
            // If all attributes are now unchecked, then check any
            if ( !GetFileReadOnlyCheckBox().isSelected() 
                  && !GetFileHiddenCheckBox().isSelected() 
                  && !GetFileCompressedCheckBox().isSelected() 
                  && !GetFileEncryptedCheckBox().isSelected() 
            ) {
                GetFileAnyCheckBox().setSelected( true );
            }
            UpdateAttribVar();
        }
    }

    /**
     * Check whether the internal components of this object
     * allow the popup to be hidden now.
     * @return boolean True if the popup can be hidden.
     */
    public boolean CanDeactivate() {
        boolean bCanDeactivate = true;

        // The popup can be hidden only if the date picker agrees, for example while its own
        // selector is not in use.
        if ( GetDatePicker() != null ) {
            // Have the date picker resign as well
            if ( !GetDatePicker().CanDeactivate() ) {
                bCanDeactivate = false;
            }
        }

        return bCanDeactivate;
    }

    /**
     * Create a search event based on all chosen search criteria.
     * @param objSource The source object of this event.
     * @return CSearchEvent The search event to be launched.
     */
    public CSearchEvent CreateSearchEvent( Object objSource ) {

        // The mask is refreshed from the check boxes first, so the event carries their current
        // state.
        UpdateAttribVar();

        CSearchEvent SearchEvent = new CSearchEvent( objSource );

        // Set the date type
        SearchEvent.SetDateType( GetDateType() );
        // Set the date context combo box settings
        SearchEvent.SetDateContext( GetDateContext() );
        // Set the selected date
        SearchEvent.SetFileDate( GetSearchDate() );

        // Set the size context combo box settings
        SearchEvent.SetSizeContext( GetSizeContext() );
        // Set the size settings
        SearchEvent.SetFileSize( GetSearchFileSize() );

        // Set directory and file inclusion options
        SearchEvent.SetDirAndFilesOpt( GetDirAndFilesOpt() );

        // Set file attribute bitmask
        SearchEvent.SetBitmaskFileAttribs( GetBitmaskFileAttribs() );

        return SearchEvent;
    }


    /**
     * Returns the date type specified.
     */
    private CSearchEvent.DATE_TYPE GetDateType() {
        // Local searches always report MODIFIED, because the combo does not exist for them.
        CSearchEvent.DATE_TYPE nDateType = CSearchEvent.DATE_TYPE.MODIFIED;
        
        if ( GetFileDatesAllowed() && ( GetDateTypeCombo() != null ) ) {
            // The indices follow the order of the date type items built in InitSearchPanel.
            // Reordering those items requires changing this switch.
            switch ( GetDateTypeCombo().getSelectedIndex() ) {
                case 0:
                    nDateType = CSearchEvent.DATE_TYPE.MODIFIED;
                    break;
                case 1:
                    nDateType = CSearchEvent.DATE_TYPE.CREATED;
                    break;
                case 2:
                    nDateType = CSearchEvent.DATE_TYPE.ACCESSED;
                    break;
            }
        }

        return nDateType;
    }


    /**
     * Returns the date context specified by the user.
     */
    private CSearchEvent.DATE_CONTEXT GetDateContext() {
        CSearchEvent.DATE_CONTEXT nContext = CSearchEvent.DATE_CONTEXT.ANY;

        if ( GetDateContextCombo() != null ) {
            // The indices follow the order of the date context items built in InitSearchPanel.
            switch ( GetDateContextCombo().getSelectedIndex() ) {
                case 0:
                    nContext = CSearchEvent.DATE_CONTEXT.ANY;
                    break;
                case 1:
                    nContext = CSearchEvent.DATE_CONTEXT.EQUALS;
                    break;
                case 2:
                    nContext = CSearchEvent.DATE_CONTEXT.IS_AFTER;
                    break;
                case 3:
                    nContext = CSearchEvent.DATE_CONTEXT.IS_BEFORE;
                    break;
            }
        }

        return nContext;
    }


    /**
     * Returns the date specified by the user in the date picker.
     * @return long The date, in Java format, or -1.
     */
    private long GetSearchDate() {
        // The value is -1 when there is no picker. Otherwise it is whatever the picker returns.
        long lSearchDate = -1;

        if ( GetDatePicker() != null ) {
            lSearchDate = GetDatePicker().GetDate();
        }

        return lSearchDate;
    }


    /**
     * Returns the size context specified by the user.
     */
    private CSearchEvent.SIZE_CONTEXT GetSizeContext() {
        CSearchEvent.SIZE_CONTEXT nContext = CSearchEvent.SIZE_CONTEXT.ANY;

        if ( GetSizeContextCombo() != null ) {
            // The indices follow the order of the size context items: any, equals, greater than,
            // less than.
            switch ( GetSizeContextCombo().getSelectedIndex() ) {
                case 0:
                    nContext = CSearchEvent.SIZE_CONTEXT.ANY;
                    break;
                case 1:
                    nContext = CSearchEvent.SIZE_CONTEXT.EQUALS;
                    break;
                case 2:
                    nContext = CSearchEvent.SIZE_CONTEXT.IS_GREATER_THAN;
                    break;
                case 3:
                    nContext = CSearchEvent.SIZE_CONTEXT.IS_LESS_THAN;
                    break;
            }
        }

        return nContext;
    }

    
    /**
     * Returns the file size specified by the user.
     * @return long The file size, in bytes, or -1.
     */
    private long GetSearchFileSize() {
        long lSearchFileSize = -1;

        if ( ( GetSizeField() != null) && ( GetSizeUnitsCombo() != null ) ) {
            long lValue = -1;
            try {
                // The parse exception is expected whenever the field is empty or holds other text.
                // It is only printed when DEBUG_PARSE_EXCEPTIONS is set.
                Long lTemp = Long.parseLong( GetSizeField().getText() );
                if ( lTemp != null ) {
                    lValue = lTemp;
                }
            }
            catch ( Exception e ) {
                if ( DEBUG_PARSE_EXCEPTIONS ) {
                    e.printStackTrace();
                }
            }

            // Negative numbers are dropped, as are text that fails to parse (empty, non-numeric,
            // or outside the long range) and therefore leaves lValue at -1. In all of these cases
            // the size stays -1.
            if ( lValue > -1 ) {
                // Form a long value for the file size and multiplier
                int nMultiplier = GetSizeUnitsCombo().getSelectedIndex();

                // Apply the multiplier for the selected unit
                switch ( nMultiplier ) {
                    case 0:
                        lSearchFileSize = lValue;
                        break;
                    case 1:
                        // Each unit index maps to a power of 1024 in the order of the units combo:
                        // 0 bytes, 1 KB, 2 MB, 3 GB, 4 TB. For example, 5 in KB gives 5 * 1024 =
                        // 5120 bytes.
                        lSearchFileSize = lValue * 1024L;
                        break;
                    case 2:
                        lSearchFileSize = lValue * 1048576L;
                        break;
                    case 3:
                        lSearchFileSize = lValue * 1073741824L;
                        break;
                    case 4:
                        // The terabyte factor is built from the gigabyte constant times 1024 in
                        // long arithmetic, so 2 TB gives 2 * 1073741824 * 1024 = 2199023255552
                        // bytes.
                        lSearchFileSize = lValue * 1073741824L * 1024L;
                        break;
                }
            }
        }

        return lSearchFileSize;
    }


    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public void keyTyped(KeyEvent event) {
        // Nothing to do
    }


    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(KeyEvent event) {
        // Enter acts like a click on the search button, so the listener passed to the constructor
        // handles it.
        if ( event.getKeyCode() == KeyEvent.VK_ENTER ) {
            if ( GetSearchBtn() != null ) {
                GetSearchBtn().doClick();
            }
        }
        else if ( event.getKeyCode() == KeyEvent.VK_ESCAPE ) {
            // The escape key may have been used to close a collapsed combo,
            // in which case the popup should be kept visible.
            boolean bHidePopup = true;

            // Escape on an open combo only closes its drop-down list. The popup is hidden only
            // when no list is showing.
            if ( event.getSource() instanceof JComboBox ) {
                JComboBox rCombo = (JComboBox) event.getSource();
                bHidePopup = ( !rCombo.isPopupVisible() );
            }

            // Some combos may be open
            if ( bHidePopup ) {
                // Escape hides the popup
                setVisible( false );
            }
        }
    }


    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public void keyReleased(KeyEvent event) {
        // Nothing to do
    }


    /**
     * Enable the search button.
     */
    public void EnableSearchBtn() {
        if ( GetSearchBtn() != null ) {
            GetSearchBtn().setEnabled( true );
        }
    }


    /**
     * Disable the search button.
     */
    public void DisableSearchBtn() {
        if ( GetSearchBtn() != null ) {
            GetSearchBtn().setEnabled( false );
        }
    }


    /**
     * Is the search popup one of the sources of this event?
     * @param objSource The event source object.
     * @return boolean Return true if the indicated object is generated by this GUI.
     */
    public boolean IsEventSource( Object objSource ) {
        boolean bIsEventSource = false;

        // Is this window or one of its components?
        if ( objSource == this ) {
            bIsEventSource = true;
        }
        if ( !bIsEventSource ) {
            // Direct children of the dialog and everything nested inside them are compared.
            // Events from the date picker are checked separately below.
            for ( int nIdx = 0 ; nIdx < getComponentCount(); nIdx++ ) {
                Component rComp = getComponent( nIdx );
                if ( ( rComp != null ) && ( objSource instanceof Component ) && SwingUtilities.isDescendingFrom( (Component) objSource, rComp ) ) {
                    bIsEventSource = true;
                    break;
                }
            }
        }

        // Does the date picker claim this event?
        if ( !bIsEventSource && ( GetDatePicker() != null ) ) {
            bIsEventSource = GetDatePicker().IsEventSource( objSource );
        }

        return bIsEventSource;
    }


    /**
     * Update the attribute check boxes based on the attribute bitmask.
     */
    private void UpdateAttribCheckBoxes() {
        if ( ( GetFileAnyCheckBox() != null  ) && ( GetFileReadOnlyCheckBox() != null )
              && ( GetFileHiddenCheckBox() != null ) && ( GetFileCompressedCheckBox() != null ) && ( GetFileEncryptedCheckBox() != null )
        ) {
            // Uncheck all
            GetFileAnyCheckBox().setSelected( false );
            GetFileReadOnlyCheckBox().setSelected( false );
            GetFileHiddenCheckBox().setSelected( false );
            GetFileCompressedCheckBox().setSelected( false );
            GetFileEncryptedCheckBox().setSelected( false );
            // If all file types match, the check the "any" box
            boolean bAny = ( (m_nBitmaskFileAttribs & BITMASK_FILE_ATTRIB_ALL ) == BITMASK_FILE_ATTRIB_ALL );
            if ( bAny ) {
                GetFileAnyCheckBox().setSelected( true );
            }
            else {
                // Check all individually selected attributes
                boolean bReadOnly = ( (m_nBitmaskFileAttribs & BITMASK_FILE_ATTRIB_READONLY ) == BITMASK_FILE_ATTRIB_READONLY );
                boolean bHidden = ( (m_nBitmaskFileAttribs & BITMASK_FILE_ATTRIB_HIDDEN ) == BITMASK_FILE_ATTRIB_HIDDEN );
                boolean bCompressed = ( (m_nBitmaskFileAttribs & BITMASK_FILE_ATTRIB_COMPRESSED ) == BITMASK_FILE_ATTRIB_COMPRESSED );
                boolean bEncrypted = ( (m_nBitmaskFileAttribs & BITMASK_FILE_ATTRIB_ENCRYPTED ) == BITMASK_FILE_ATTRIB_ENCRYPTED );
                GetFileReadOnlyCheckBox().setSelected( bReadOnly );
                GetFileHiddenCheckBox().setSelected( bHidden );
                GetFileCompressedCheckBox().setSelected( bCompressed );
                GetFileEncryptedCheckBox().setSelected( bEncrypted );
            }
        }
    }

    /**
     * Update the attribute bitmask based on the attribute check boxes.
     */
    private void UpdateAttribVar() {
        // bAny starts as true, so the mask becomes "all attributes" if any check box is missing.
        boolean bAny = true;
        boolean bReadOnly = false;
        boolean bHidden = false;
        boolean bCompressed = false;
        boolean bEncrypted = false;

        if ( ( GetFileAnyCheckBox() != null  ) && ( GetFileReadOnlyCheckBox() != null )
              && ( GetFileHiddenCheckBox() != null ) && ( GetFileCompressedCheckBox() != null ) && ( GetFileEncryptedCheckBox() != null )
         ) {
             bAny = GetFileAnyCheckBox().isSelected();
             bReadOnly = GetFileReadOnlyCheckBox().isSelected();
             bHidden = GetFileHiddenCheckBox().isSelected();
             bCompressed = GetFileCompressedCheckBox().isSelected();
             bEncrypted = GetFileEncryptedCheckBox().isSelected();
        }

        // Update attribute bitmask based on the check box settings
        if ( bAny ) {
            // Set all attributes
            m_nBitmaskFileAttribs |= BITMASK_FILE_ATTRIB_NONE | BITMASK_FILE_ATTRIB_READONLY | BITMASK_FILE_ATTRIB_HIDDEN | BITMASK_FILE_ATTRIB_COMPRESSED | BITMASK_FILE_ATTRIB_ENCRYPTED;
        }
        else {
            // First clear all
            m_nBitmaskFileAttribs &= ~( BITMASK_FILE_ATTRIB_READONLY | BITMASK_FILE_ATTRIB_HIDDEN | BITMASK_FILE_ATTRIB_COMPRESSED | BITMASK_FILE_ATTRIB_ENCRYPTED );
            // Then add appropriate ones
            if ( bReadOnly ) {
                m_nBitmaskFileAttribs |= BITMASK_FILE_ATTRIB_READONLY;
            }
            else {
                m_nBitmaskFileAttribs &= ~BITMASK_FILE_ATTRIB_READONLY;
            }
            if ( bHidden ) {
                m_nBitmaskFileAttribs |= BITMASK_FILE_ATTRIB_HIDDEN;
            }
            else {
                m_nBitmaskFileAttribs &= ~BITMASK_FILE_ATTRIB_HIDDEN;
            }
            if ( bCompressed ) {
                m_nBitmaskFileAttribs |= BITMASK_FILE_ATTRIB_COMPRESSED;
            }
            else {
                m_nBitmaskFileAttribs &= ~BITMASK_FILE_ATTRIB_COMPRESSED;
            }
            if ( bEncrypted ) {
                m_nBitmaskFileAttribs |= BITMASK_FILE_ATTRIB_ENCRYPTED;
            }
            else {
                m_nBitmaskFileAttribs &= ~BITMASK_FILE_ATTRIB_ENCRYPTED;
            }
        }
    }

    /**
     * Return the file attribute bitmask.
     * @return int The file attribute bitmask.
     */
    private int GetBitmaskFileAttribs() {
        return m_nBitmaskFileAttribs;
    }


    /**
     * Return the selected directory/file mix.
     * @return int The option in the DIR_AND_FILES, DIR_ONLY and FILE_ONLY combo.
     */
    private int GetDirAndFilesOpt() {
        int nOpt = INCLUDE_TYPE_DIRS_AND_FILES;
        if ( GetDirAndFilesCombo() != null ) {
            // The combo index is returned as is. It matches the INCLUDE_TYPE constants only while
            // the items stay in the order: both, directories only, files only.
            nOpt = GetDirAndFilesCombo().getSelectedIndex();
        }

        return nOpt;
    }
}
