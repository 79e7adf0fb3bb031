package com.zenbelio.dialogs;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;
import com.zenbelio.ui.controls.CLinkLabel;
import com.zenbelio.ui.controls.CSeparator;
import com.zenbelio.ui.controls.CSeparatorLink;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/** 
* This panel displays generic product information such as the product name,
* version number, build date, contact information, and legal notices
* 
* In order to extend this class, the following methods need to be implemented:
*   - GetURL_Product
*/
public abstract class CRhinoAboutProgInfoPanel extends CRhinoPrefsTreePanel {
    /** 
    * HTML format string for bolding a label's text
    */
    public final static String HTML_FMT_BOLD = "<html><span style=\"font-weight: bold;\">%s</span></html>"; 
    
    /**
     * Clickable logo that links to GetURL_Product(); it is reached through GetSmallLogoCtrl(), so
     * an override of that getter changes which control is styled, sized and laid out.
     */
    protected CLinkLabel m_cSmallLogo;
    /**
     * Empty panel below the logo that copies the logo's width and three quarters of its height, so
     * the build-date column starts at the same horizontal position as the name column.
     */
    protected JPanel m_cLogoSpacer;

    protected JLabel m_jlblName;
    protected JLabel m_jlblVersion1;
    protected JLabel m_jlblVersion2;
    /**
     * Horizontal rule drawn above the build-date row and stretched across the build-date column.
     */
    protected JSeparator m_cBuildDateSep;
    protected JLabel m_jlblBuildDate1;
    protected JLabel m_jlblBuildDate2;
    
    /**
     * Section heading for the contact rows; it is reached through GetContactCtrl() in both layout
     * groups.
     */
    protected CSeparatorLink m_cContactCtrl;

    protected JLabel m_cCompanyName;
    protected JLabel m_cCompanyAddress1;
    protected JLabel m_cCompanyAddress2;
    protected CLinkLabel m_cCompanyLink;
    
    /**
     * Reseller column shown to the right of the company column; each of these labels is hidden at
     * the end of OnCreate when its resource text is empty.
     */
    protected JLabel m_cResellerCompanyName;
    protected JLabel m_cResellerCompanyAddress1;
    protected JLabel m_cResellerCompanyAddress2;
    protected CLinkLabel m_cResellerLink;

    protected CSeparator m_cDevelopmentSep;
    
    protected JLabel m_cDevelopedByTitle;
    protected CLinkLabel m_cDevelopedByMsg;

    /**
     * Second credits row, filled from reseller resource keys and hidden like the other reseller
     * labels when its text is empty.
     */
    protected JLabel m_cResellerDevelopedByTitle;
    protected CLinkLabel m_cResellerDevelopedByMsg;
  
    protected JLabel m_cCopyright;

    protected CSeparator m_cLegalSep;
    protected JScrollPane m_cLegal;
    /**
     * Read-only wrapped text holding the legal notice; it is wrapped by m_cLegal so long text
     * scrolls vertically only.
     */
    protected JTextArea m_cLegalEditor;
    
    /**
     * OnCreate runs inside this constructor, so a subclass override of any getter it calls
     * executes before the subclass's own field initializers and constructor body have run. Such
     * overrides must not depend on subclass instance fields.
     */
    public CRhinoAboutProgInfoPanel(String sLookupKey, String sTitle) {
        super(sLookupKey, sTitle);
        OnCreate();
    }
    
    @Override
    public void OnCreate() {
        // The superclass setup runs first so that inherited parts, such as the header icon and
        // message controls used in the layout, exist before they are referenced below.
        super.OnCreate();

        // Create all of the various components

        /////////////////////////////////////////////////////////////////
        // Create the build panel controls
        //
        m_cSmallLogo = new CLinkLabel( GetURL_Product() );
        // The logo is styled only when GetSmallLogoCtrl() returns a control, which lets a subclass
        // drop the logo by overriding that getter to return null.
        if ( GetSmallLogoCtrl() != null ) {
            GetSmallLogoCtrl().setBorder( BorderFactory.createLoweredBevelBorder() );
            GetSmallLogoCtrl().setOpaque( true );
            GetSmallLogoCtrl().setBackground( new Color(255, 255, 255) );
            
            // When the image lookup returns null, the logo keeps no icon and no fixed size. The
            // spacer then copies whatever default sizes the label reports.
            ImageIcon rIcon = CRhinoApp.GetImage( GetSmallLogoIconFileName() );
            if ( rIcon != null ) {
                GetSmallLogoCtrl().setIcon( rIcon );

                // The fixed size is the icon size plus the bevel border's insets. For example, a
                // 32 by 32 icon with 2-pixel insets on every side gives 36 by 36.
                Dimension dimSize = new Dimension( rIcon.getIconWidth(), rIcon.getIconHeight() );
                Border rBorder = GetSmallLogoCtrl().getBorder();
                if ( rBorder != null ) {
                    Insets rInsets = rBorder.getBorderInsets( GetSmallLogoCtrl() );
                    if ( rInsets != null ) {
                        dimSize.width += rInsets.left + rInsets.right;
                        dimSize.height += rInsets.top + rInsets.bottom;
                    }
                }

                // Setting minimum, preferred and maximum to the same size pins the logo, so the
                // layout never stretches or shrinks it.
                GetSmallLogoCtrl().setMinimumSize( dimSize );
                GetSmallLogoCtrl().setPreferredSize( dimSize );
                GetSmallLogoCtrl().setMaximumSize( dimSize );
            }
            else if ( CAttr.DEBUG ) {
                // The missing-image report is made only when CAttr.DEBUG is set; otherwise the
                // panel continues silently without an icon.
                CDebugLog.ASSERT( CRhinoAboutProgInfoPanel.class.getName(),
                                  CDebugLog.GetLineNumber(),
                                  "Small logo is null?!" );
            }
        }
        
        m_jlblName = new JLabel();
        m_jlblVersion1 = new JLabel();
        m_jlblVersion2 = new JLabel();
        
        m_jlblBuildDate1 = new JLabel();
        m_jlblBuildDate2 = new JLabel();
        /////////////////////////////////////////////////////////////////
        
        /////////////////////////////////////////////////////////////////
        // Create the contact information
        //
        m_cContactCtrl = new CSeparatorLink( GetURL_ContactInfo(), CString.LoadString( "IDS_CONTACT_INFORMATION" ) );
  
        m_cCompanyName = new JLabel();
        m_cCompanyAddress1 = new JLabel();
        m_cCompanyAddress2 = new JLabel();

        m_cCompanyLink = new CLinkLabel( GetURL_WwwZenbelioDotCom(), GetString_WwwZenbelioDotCom() );

        // Reseller text comes only from resource keys. An empty value here is what later causes
        // the matching label to be hidden.
        m_cResellerCompanyName = new JLabel( CString.LoadString( "IDS_RESELLER_COMPANY_NAME" ) );
        m_cResellerCompanyAddress1 = new JLabel( CString.LoadString( "IDS_RESELLER_COMPANY_ADDRESS1" ) );
        m_cResellerCompanyAddress2 = new JLabel( CString.LoadString( "IDS_RESELLER_COMPANY_ADDRESS2" ) );
        // This link shows the reseller name and targets the URL from IDS_RESELLER_COMPANY_URL.
        m_cResellerLink = new CLinkLabel( CString.LoadString( "IDS_RESELLER_COMPANY_URL" ), CString.LoadString( "IDS_RESELLER_COMPANY_NAME" ) );

        /////////////////////////////////////////////////////////////////
  
        /////////////////////////////////////////////////////////////////
        // Create the 'development' controls...
        //
        m_cDevelopmentSep = new CSeparator();

        m_cDevelopedByTitle = new JLabel();
        // The credits link targets the same address as m_cCompanyLink but shows the company name
        // instead of the web address.
        m_cDevelopedByMsg = new CLinkLabel( GetURL_WwwZenbelioDotCom(), GetString_Zenbelio() );

        m_cResellerDevelopedByTitle = new JLabel( CString.LoadString( "IDS_RESELLER_TRANSLATEDBY_TITLE" ) );
        m_cResellerDevelopedByMsg = new CLinkLabel( CString.LoadString( "IDS_RESELLER_TRANSLATEDBY_URL" ), CString.LoadString( "IDS_RESELLER_TRANSLATEDBY_MSG" ) );

        m_cCopyright = new JLabel();    
        /////////////////////////////////////////////////////////////////

        /////////////////////////////////////////////////////////////////
        // Create the legal text area...
        //
        m_cLegalSep = new CSeparator();
        m_cLegalEditor = new JTextArea();
        m_cLegal = new JScrollPane( m_cLegalEditor );
        // The legal text area receives the key listener itself because it can hold keyboard focus
        // inside the scroll pane.
        CRhinoDialog.AddEscapeKeyListener( m_cLegalEditor );
        /////////////////////////////////////////////////////////////////

        m_jlblName.setText( GetAppName() );

        m_jlblVersion1.setText( CString.LoadString( "IDS_VERSION" ) );
        // The four version parts are joined with dots in major-to-minor order. For example, 5, 0,
        // 2 and 1234 give "5.0.2.1234", which the bolding loop below then wraps in HTML.
        m_jlblVersion2.setText( String.format( "%d.%d.%d.%d", GetVersionMajor1(), GetVersionMajor2(), GetVersionMinor1(), GetVersionMinor2() ) );

        // A 2-pixel left margin indents the name, version and build-date labels slightly from the
        // logo and spacer next to them.
        Border cMargin = BorderFactory.createEmptyBorder( 0, 2, 0, 0 );  // top/left/bottom/right

        m_jlblName.setBorder( cMargin );
        m_jlblVersion1.setBorder( cMargin );
        m_jlblVersion2.setBorder( cMargin );
        m_jlblBuildDate1.setBorder( cMargin );
        m_jlblBuildDate2.setBorder( cMargin );

        m_jlblBuildDate1.setText( CString.LoadString( "IDS_BUILD_PANEL_BUILD_DATE" ) );
        if ( m_jlblBuildDate2 != null ) {
            // The build date text is the formatted date or the not-available resource string; see
            // GetBuildDateAsString.
            m_jlblBuildDate2.setText( String.format( HTML_FMT_BOLD, GetBuildDateAsString() ) );
        }

        m_cCompanyName.setText( GetString_Zenbelio() );
        m_cCompanyAddress1.setText( GetString_CompanyStreetAddress() );
        m_cCompanyAddress2.setText( GetString_CompanyCityStateZip() );
        m_cDevelopmentSep.setText( CString.LoadString( "IDS_DEVELOPMENT" ) );
        m_cDevelopedByTitle.setText( CString.LoadString( "IDS_DEVELOPED_BY" ) );

        // The year comes from the system clock when the panel is built, not from the build date.
        // The IDS_COPYRIGHT pattern must contain a specifier that accepts an int for the year to
        // appear.
        Calendar awtCalendar = new GregorianCalendar();
        int nYear = awtCalendar.get( Calendar.YEAR );
        String sCopyright = String.format( CString.LoadString( "IDS_COPYRIGHT" ), nYear );
        m_cCopyright.setText( sCopyright );

        m_cLegalSep.setText( CString.LoadString( "IDS_LEGAL" ) );
        m_cLegal.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
        m_cLegal.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
        // The preferred height of 72 pixels sets the legal area's starting height. Its layout
        // maximum of Short.MAX_VALUE lets it grow vertically and horizontally with the panel.
        m_cLegal.setPreferredSize( new Dimension( 100, 72 ) );
        m_cLegalEditor.setEditable( false );
        m_cLegalEditor.setText( CString.LoadString( "IDS_LEGAL_EXT" ) );
        // Giving the read-only text area the panel's background makes the notice read as panel
        // text rather than an input field.
        m_cLegalEditor.setBackground( getBackground() );
        m_cLegalEditor.setMargin( new Insets( 1, 2, 0, 1 ) );
        m_cLegalEditor.setLineWrap( true );
        m_cLegalEditor.setWrapStyleWord( true );
        m_cLegalEditor.setCaretPosition( 0 ); // Make sure the scrollbar is initially at its top
        
        // The text area takes the scroll pane's font instead of its own default text-area font,
        // which keeps the notice in the same face as the surrounding labels.
        m_cLegalEditor.setFont(m_cLegal.getFont());

        //
        // Make sure these controls are bolded...
        //
        JLabel[] arComps = new JLabel[] { m_jlblName, m_jlblVersion1, m_jlblVersion2, m_jlblBuildDate2 };
        // Each label's current text is wrapped in the bold HTML span, so this loop must run after
        // the texts are set. Any later setText call on these labels replaces the bold markup.
        for( int nIdx=0; nIdx<arComps.length; nIdx++ ) {
            JLabel rNext = arComps[nIdx];
            
            if ( rNext != null ) {
                String sText = String.format( HTML_FMT_BOLD, rNext.getText() );
                rNext.setText( sText );
            }
        }

        ///////////////////////////////////////////////////
        // Construct some visual elements 
        //

        //
        // Handy for laying out the BuildDate section
        //
        m_cBuildDateSep = new JSeparator();

        //
        // This panel takes up 75% of the vertical space of the small logo
        //
        m_cLogoSpacer = new JPanel();

        //
        // Setup the spacer
        if ( GetSmallLogoCtrl() != null ) {
            // Size the spacer to 75% of the small logo's height so that the build date information
            // lines up beside the lower part of the logo
            Dimension dimSize = GetSmallLogoCtrl().getMinimumSize();
            // Integer division happens before the multiplication, so heights round down to a
            // multiple of 3. For example, 36 gives 9 * 3 = 27, and 38 also gives 27.
            dimSize.height = ( dimSize.height / 4 ) * 3; // 75%
            m_cLogoSpacer.setMinimumSize( dimSize );

            dimSize = GetSmallLogoCtrl().getPreferredSize();
            dimSize.height = ( dimSize.height / 4 ) * 3;  // 75 %
            m_cLogoSpacer.setPreferredSize( dimSize );

            dimSize = GetSmallLogoCtrl().getMaximumSize();
            dimSize.height = ( dimSize.height / 4 ) * 3; // 75%
            m_cLogoSpacer.setMaximumSize( dimSize );

        }
                                   
         
        // The etched border frames the legal scroll pane so it stands apart from the panel, whose
        // background the text area shares.
        m_cLegal.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ) );

        // Automatic gaps are not enabled on this layout, so every spacing between controls comes
        // from the explicit addPreferredGap calls below.
        GroupLayout layout = new GroupLayout( this );
        setLayout( layout );

        // Company name, address and link rows are fixed at 150 pixels wide. Together with the
        // 30-pixel gap, this places the reseller column about 180 pixels from the left edge.
        // Credit titles are fixed at 100 pixels, so both credit messages line up.
        final int nCompanyCtrlWidth = 150;
        final int nDevelopedSize = 100;
        
        // Horizontally, every row is a member of one parallel group aligned at the left edge.
        // Separators, the contact heading and the legal pane may stretch to the full width, while
        // labels keep their preferred widths.
        layout.setHorizontalGroup(
            layout.createParallelGroup()

            .addGroup(layout.createSequentialGroup()
                .addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
             )

            .addGroup(layout.createSequentialGroup()
                .addComponent(GetSmallLogoCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED, 10, 10 )
                .addGroup(layout.createParallelGroup()
                    .addComponent(m_jlblName, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(m_jlblVersion1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(m_jlblVersion2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        )                
                    )
                )
            .addGroup(layout.createSequentialGroup()
                .addComponent(m_cLogoSpacer, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED, 10, 10 )
                .addGroup(layout.createParallelGroup()
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 2, 2 )
                        .addComponent(m_cBuildDateSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(m_jlblBuildDate1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 15, 15 )
                        .addComponent(m_jlblBuildDate2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)                
                    )               
                 )                                            
            )

            // Contact information...
            .addComponent(GetContactCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()        
                .addComponent(m_cCompanyName, nCompanyCtrlWidth, nCompanyCtrlWidth, nCompanyCtrlWidth)
                .addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED, 30, 30 )
                .addComponent(m_cResellerCompanyName, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)                        
            )
            .addGroup(layout.createSequentialGroup()        
                .addComponent(m_cCompanyAddress1, nCompanyCtrlWidth, nCompanyCtrlWidth, nCompanyCtrlWidth)
                .addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED, 30, 30 )
                .addComponent(m_cResellerCompanyAddress1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)                        
            )

            .addGroup(layout.createSequentialGroup()        
                .addComponent(m_cCompanyAddress2, nCompanyCtrlWidth, nCompanyCtrlWidth, nCompanyCtrlWidth)
                .addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED, 30, 30 )
                .addComponent(m_cResellerCompanyAddress2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)                        
            )
            .addGroup(layout.createSequentialGroup()        
                .addComponent(m_cCompanyLink, nCompanyCtrlWidth, nCompanyCtrlWidth, nCompanyCtrlWidth)
                .addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED, 30, 30 )
                .addComponent(m_cResellerLink, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)                        
            )

            // Development
            .addComponent(m_cDevelopmentSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()        
                .addComponent(m_cDevelopedByTitle, nDevelopedSize, nDevelopedSize, nDevelopedSize)
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 15, 15 )
                .addComponent(m_cDevelopedByMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)                        
            )            
            .addGroup(layout.createSequentialGroup()        
                .addComponent(m_cResellerDevelopedByTitle, nDevelopedSize, nDevelopedSize, nDevelopedSize)
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 15, 15 )
                .addComponent(m_cResellerDevelopedByMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)                        
            )
 
            .addComponent(m_cCopyright, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

            // Legal
            .addComponent(m_cLegalSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addComponent(m_cLegal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        );

        // Vertically, the rows stack in order. The logo sits beside the name and version, the
        // spacer beside the separator and build date, and each company row shares a line with its
        // reseller counterpart. Each component must appear in both groups, which is why every
        // control added horizontally is repeated here.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup()
                    .addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addGroup(layout.createParallelGroup()
                    .addComponent(GetSmallLogoCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)                    
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(m_jlblName, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 1, 1 )
                        .addGroup( layout.createParallelGroup()
                          .addComponent(m_jlblVersion1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                          .addComponent(m_jlblVersion2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                         )                        
                     )
               )
               .addGroup(layout.createParallelGroup()
                    .addComponent(m_cLogoSpacer, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(m_cBuildDateSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 2, 2 )                    
                        .addGroup(layout.createParallelGroup()
                            .addComponent(m_jlblBuildDate1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(m_jlblBuildDate2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        )                
                    )                            
               )

            // Contact Information
            .addComponent(GetContactCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 5, 5 )
            .addGroup(layout.createParallelGroup()
                .addComponent(m_cCompanyName, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cResellerCompanyName, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)                        
            )
            .addGroup(layout.createParallelGroup()
                .addComponent(m_cCompanyAddress1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cResellerCompanyAddress1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)                        
            )
            .addGroup(layout.createParallelGroup()
                .addComponent(m_cCompanyAddress2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cResellerCompanyAddress2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)                        
            )

            .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 5, 5 )
            .addGroup(layout.createParallelGroup()
                .addComponent(m_cCompanyLink, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cResellerLink, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)                        
            )

            .addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED, 8, 8 )
            .addComponent(m_cDevelopmentSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            
            .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 5, 5 )
            .addGroup(layout.createParallelGroup()
                .addComponent(m_cDevelopedByTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cDevelopedByMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            )
            .addGroup(layout.createParallelGroup()
                .addComponent(m_cResellerDevelopedByTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cResellerDevelopedByMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            )

            .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 5, 5 )
            .addComponent(m_cCopyright, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

            // Legal notices
            .addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED, 8, 8 )
            .addComponent(m_cLegalSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

            .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 5, 5  )
            .addComponent(m_cLegal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        );

        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // Hide any reseller components that have no text
        JLabel[] aResellerCtrls = new JLabel[]{ m_cResellerCompanyName, m_cResellerCompanyAddress1, m_cResellerCompanyAddress2,
                                                m_cResellerLink, m_cResellerDevelopedByTitle, m_cResellerDevelopedByMsg };
        // Hiding a label also removes it from the layout, because a newly created GroupLayout
        // ignores invisible components by default. A row whose reseller text is empty therefore
        // collapses instead of leaving a blank space.
        for( int nIdx = 0; nIdx < aResellerCtrls.length; nIdx++ ) {
            JLabel rNext = aResellerCtrls[nIdx];

            if ( rNext != null ) {
                String sTxt = rNext.getText();
                if ( (sTxt == null) || sTxt.isEmpty() ) {
                    rNext.setVisible( false );
                }
            }
        }
        
        // The inherited header controls were added to both layout groups so the layout stays
        // complete. Hiding them here removes that row from view and from the layout.
        if ( GetHeaderIconCtrl() != null ) {
            GetHeaderIconCtrl().setVisible( false );
        }
        
        if ( GetHeaderMsgCtrl() != null ) {
            GetHeaderMsgCtrl().setVisible( false );            
        }
    }
    
    /**
     * Both layout groups use this getter rather than the field, so an override controls which
     * component fills the contact heading row.
     */
    protected CSeparatorLink GetContactCtrl() {
        return m_cContactCtrl;
    }

    /**
     * Every styling, sizing and layout step for the logo goes through this getter, including the
     * null checks in OnCreate and the repaint in OnRecvCacheImage.
     */
    protected JLabel GetSmallLogoCtrl() {
        return m_cSmallLogo;
    }

    /**
    * Returns the product name from the application object, or an empty string if there is none
    * 
    * @return : the product name
    */
    protected String GetAppName() {
        // The empty default is kept when no application object exists, so the name label then
        // shows only the empty bold markup.
        String sAppName = "";
        
        if ( CRhinoApp.GET_RHINO_APP() != null ) {
            sAppName = CRhinoApp.GET_RHINO_APP().GetAppName();
        }

        return sAppName;
    }
    
    /**
    * These functions return the version numbers to display in the program.  By default they retrieve the version 
    * information from the application object.
    *  
    * @return : the version number part
    */
    protected int GetVersionMajor1() {
        // Each part is read from a static CRhinoApp accessor. Overriding any one part changes only
        // that position in the dotted version string built in OnCreate.
        return CRhinoApp.GetAppVersionMajor1();
    }

    protected int GetVersionMajor2() {
        return CRhinoApp.GetAppVersionMajor2();
    }

    protected int GetVersionMinor1() {
        return CRhinoApp.GetAppVersionMinor1();
    }

    protected int GetVersionMinor2() {
        return CRhinoApp.GetAppVersionMinor2();
    }

    /**
    * To be implemented by the classes that are extending us... This is the URL to the product page.
    * 
    * @return : the URL for the product
    */
    protected abstract String GetURL_Product();

    /**
    * Returns the URL to use for contact information... [by default this is the company's contact info page]
    * 
    * @return : the URL to use
    */
    protected String GetURL_ContactInfo() {
        // The default contact URL is fixed here. It is read once in OnCreate to build the contact
        // heading link, so an override takes effect only for panels built after it.
        return "http://www.example-software.example/contact.asp?prod=su";
    }

    /**
     * Both the company link and the developed-by link take their target from this method.
     */
    protected String GetURL_WwwZenbelioDotCom() {
        return "http://www.example-software.example/";
    }

    /**
     * The company name label and the developed-by link text both come from this method.
     */
    protected String GetString_Zenbelio() {
        return "Example Software";
    }

    /**
     * This value is only the visible text of the company link; the link target comes from
     * GetURL_WwwZenbelioDotCom.
     */
    protected String GetString_WwwZenbelioDotCom() {
        return "www.example-software.example";
    }

    /**
     * Fills the first company address row, which is fixed at 150 pixels wide, so longer text may
     * be cut short.
     */
    protected String GetString_CompanyStreetAddress() {
        return "P.O. Box 100";
    }

    /**
    * Default company city, state and zip
    * 
    * @return : city, state zip
    */
    protected String GetString_CompanyCityStateZip() {
        // Fills the second company address row, which has the same fixed 150-pixel width as the
        // other company rows.
        return "Sampletown, ST  00000  USA";
    }

    /**
    * Returns the date that this component was built
    * 
    * @return : the build date
    */
    protected Date GetBuildDate() {
        // The date is read from the application object. A null date makes GetBuildDateAsString
        // fall back to the not-available text.
        return CRhinoApp.GET_RHINO_APP().GetBuildDate();
    }

    protected String GetBuildDateAsString() {
        // The not-available resource text is loaded up front and is replaced only when a build
        // date exists.
        String sDate = CString.LoadString( "IDS_NOT_AVAILABLE" );

        Date dtBuildDate = GetBuildDate();
        // DateFormat.getInstance() formats with short date and short time styles in the default
        // locale, so the text differs between locales.
        if ( dtBuildDate != null ) {
            // Formatted as date & time
            sDate = DateFormat.getInstance().format( dtBuildDate );
        }
        
        return sDate;
    }

    @Override
    protected void OnRecvCacheImage(String sFileName) {
        // The superclass handling runs first; the logo check below only adds a repaint for this
        // panel's own image.
        super.OnRecvCacheImage(sFileName);

        // The comparison is made on the logo file name, so an image arriving under any other name
        // is ignored here. The repaint only redraws the logo; the sizes fixed in OnCreate are not
        // recalculated.
        if ( GetSmallLogoIconFileName().equals( sFileName ) ) {
            GetSmallLogoCtrl().repaint();
        }
    }

    protected String GetSmallLogoIconFileName() {
        // This name is used both to load the logo icon in OnCreate and to match incoming cached
        // images in OnRecvCacheImage, so an override affects both.
        return IRhinoConsts.CACHE_IMAGES_COMMON.IMG_RHINO_32x32_PNG.GetFileName();
    }
    
    @Override
    protected String GetTreeNodeIconFileName() {
        // Supplies the small icon file name for this panel's entry in the preferences tree.
        return IRhinoConsts.CACHE_IMAGES_COMMON.IMG_PROGRAM_INFO_16x16_PNG.GetFileName();
    }
}
