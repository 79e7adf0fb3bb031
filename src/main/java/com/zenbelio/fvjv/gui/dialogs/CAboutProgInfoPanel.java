/*
 * Builds the program-information page of an about dialog as a panel of labels, links, separators
 * and a read-only legal text area. OnCreate creates every control, fills it from localized
 * strings, fixed texts and the CMainFrame version constants, then arranges all of them with one
 * GroupLayout in a horizontal and a matching vertical group. The build date enters through
 * SetBuildDate, which can be called before or after OnCreate: it always stores the date, and it
 * writes the label only once the label exists, so OnCreate replays the stored value. After layout,
 * reseller controls with empty text and the inherited header controls are hidden. OnHelp posts a
 * help request to the AWT event queue instead of handling it directly.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.FilePanel.CFileTableCellRenderer;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.ui.CRhinoEvent;
import com.zenbelio.ui.controls.CLinkLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Show build specific information. 
 */
public class CAboutProgInfoPanel extends CRhinoPrefsTreePanel {

    ///////////////////////////////////////////////////////////////////////////
    // Constants
    ///////////////////////////////////////////////////////////////////////////
    public static final String  HTML_FMT_BOLD           = CFilePanel.HTML_FMT_BOLD;

    /**
     * Fixed, non-localized texts for the left company column; OnCreate copies IDS_ZENBELIO_COM and
     * the two address constants into the company name and address labels.
     */
    private static final String IDS_WWW_ZENBELIO_COM   = "www.vendor.example";
    private static final String IDS_ZENBELIO_COM       = "vendor.example";
    private static final String IDS_ADDRESS1            = "P.O. Box 100";
    private static final String IDS_ADDRESS2            = "Sampleville, XX  00000";

    
    ///////////////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////////////
    private CLinkLabel          m_cSmallLogo;       // Small Logo
    /**
     * Labels beside the logo; the name and both version labels have their texts wrapped in
     * HTML_FMT_BOLD by the emphasis loop in OnCreate, after their plain texts are set.
     */
    private JLabel              m_jlblName;         // Name
    private JLabel              m_jlblVersion1;     // Version 1
    private JLabel              m_jlblVersion2;     // Version 2
    /**
     * m_jlblBuildDate1 holds the localized caption and m_jlblBuildDate2 the formatted date that
     * SetBuildDate writes.
     */
    private JLabel              m_jlblBuildDate1;   // Build Date 1
    private JLabel              m_jlblBuildDate2;   // Build Date 2
    /**
     * Last date passed to SetBuildDate, kept so that OnCreate can replay it; a call made before
     * OnCreate finds m_jlblBuildDate2 still null and can only store the date here.
     */
    private Date                m_dtBuildDate;      // Build Date Original

    /**
     * Support heading returned by GetContactCtrl and stretched across the full panel width by the
     * layout.
     */
    private CSeparatorLink      m_cContactCtrl;
    /**
     * Left company column; each of these sits in a fixed 150-pixel cell, so the reseller column to
     * its right starts at the same x in all four rows.
     */
    private JLabel              m_cCompanyName;
    private JLabel              m_cCompanyAddress1;
    private JLabel              m_cCompanyAddress2;
    private CLinkLabel          m_cCompanyLink;

    /**
     * Right reseller column, filled from localized strings; any of these whose text is null or
     * empty at the end of OnCreate is made invisible.
     */
    private JLabel              m_cResellerCompanyName;
    private JLabel              m_cResellerCompanyAddress1;
    private JLabel              m_cResellerCompanyAddress2;
    private CLinkLabel          m_cResellerLink;
    
    /**
     * Section separators whose captions are set from localized strings in OnCreate; all three
     * stretch to the panel width.
     */
    private CSeparator          m_cDevelopmentSep;
    
    /**
     * Title and message pairs; each title gets a fixed 100-pixel width, so the messages of the
     * developed-by, reseller and powered-by rows line up in one column.
     */
    private JLabel              m_cDevelopedByTitle;
    private CLinkLabel          m_cDevelopedByMsg;
    /**
     * Reseller credit row, hidden like the other reseller controls when its text is empty.
     */
    private JLabel              m_cResellerDevelopedByTitle;
    private CLinkLabel          m_cResellerDevelopedByMsg;
    private JLabel              m_cCopyright;
    
    private CSeparator          m_cUserInterfaceSep;
    private JLabel              m_cPoweredByTitle;
    private JLabel              m_cCompanyJIDE;
    /**
     * URL given to the m_cCompanyJIDE link in the powered-by row.
     */
    private static final String URL_JIDESOFT            = "http://www.jidesoft.com/";
    
    private CSeparator          m_cLegalSep;
    /**
     * Scroll pane wrapping m_cLegalEditor; the text area holds the legal text, but only the pane
     * is placed in the layout.
     */
    private JScrollPane         m_cLegal;
    private JTextArea           m_cLegalEditor;
    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * @param   sTitle      Panel title
     * @param   rMainFrame  Parent rMainFrame
     */
    public CAboutProgInfoPanel(String sTitle, CMainFrame rMainFrame)
    {
        // This class's own controls are only created in OnCreate, so until it runs the getters
        // here return null and SetBuildDate can only record the date.
        super(sTitle, rMainFrame);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    // CRhinoPrefsTreePanel overrides ------------------------------------------
    @Override
    public void OnCreate()
    {
        // Runs the base class setup first, before this panel places GetTitleCtrl,
        // GetHeaderIconCtrl and GetHeaderMsgCtrl in its layout.
        super.OnCreate();

        if (true)
        {
            // Create the respective controls
            m_cSmallLogo        = new CLinkLabel("http://product.vendor.example/");
            
            // Styles the logo as a white tile with a lowered bevel; setOpaque(true) is needed
            // because a JLabel that is not opaque does not paint its background, so the white
            // would never show.
            if (GetSmallLogoCtrl() != null)
            {
                GetSmallLogoCtrl().setIcon(GetMainFrame().GetJarImage("FVJV_36x36.png"));
                GetSmallLogoCtrl().setBorder(BorderFactory.createLoweredBevelBorder());
                GetSmallLogoCtrl().setOpaque(true);
                GetSmallLogoCtrl().setBackground(new Color(255, 255, 255));
            }

            // Created empty; their texts are assigned further down, before the emphasis loop reads
            // them back with getText.
            m_jlblName          = new JLabel();
            m_jlblVersion1      = new JLabel();
            m_jlblVersion2      = new JLabel();
            m_jlblBuildDate1    = new JLabel();
            m_jlblBuildDate2    = new JLabel();

            // Stored here but placed through GetContactCtrl, so a subclass that overrides that
            // getter changes which control the layout uses.
            m_cContactCtrl      = new CSeparatorLink(GetMainFrame(), 
                                                "http://www.vendor.example/contact.asp?prod=su", 
                                                CString.LoadString("IDS_CONTACT_INFORMATION"));
            m_cCompanyName      = new JLabel();
            m_cCompanyAddress1  = new JLabel();
            m_cCompanyAddress2  = new JLabel();
            m_cCompanyLink      = new CLinkLabel("http://www.vendor.example/", "www.vendor.example");
            
            // Reseller texts come directly from localized strings; an empty localized string is
            // what later hides the control.
            m_cResellerCompanyName      = new JLabel(CString.LoadString("IDS_RESELLER_COMPANY_NAME"));
            m_cResellerCompanyAddress1  = new JLabel(CString.LoadString("IDS_RESELLER_COMPANY_ADDRESS1"));
            m_cResellerCompanyAddress2  = new JLabel(CString.LoadString("IDS_RESELLER_COMPANY_ADDRESS2"));
            m_cResellerLink             = new CLinkLabel(CString.LoadString("IDS_RESELLER_COMPANY_URL"),
                                                            CString.LoadString("IDS_RESELLER_COMPANY_NAME"));       
            
            m_cDevelopmentSep   = new CSeparator();
            
            m_cDevelopedByTitle = new JLabel();
            m_cDevelopedByMsg   = new CLinkLabel("http://www.vendor.example/", "vendor.example");
            
            m_cResellerDevelopedByTitle     = new JLabel(CString.LoadString("IDS_RESELLER_TRANSLATEDBY_TITLE"));
            m_cResellerDevelopedByMsg       = new CLinkLabel(CString.LoadString("IDS_RESELLER_TRANSLATEDBY_URL"),
                                                            CString.LoadString("IDS_RESELLER_TRANSLATEDBY_MSG"));

            m_cCopyright        = new JLabel();
            
            m_cUserInterfaceSep = new CSeparator();
            m_cPoweredByTitle   = new JLabel();
            m_cCompanyJIDE      = new CLinkLabel(URL_JIDESOFT, CString.LoadString("IDS_COMPANY_JIDESOFT"));

            m_cLegalSep         = new CSeparator();
            // The text area goes straight into the scroll pane; m_cLegal, not the text area, is
            // what both layout groups receive.
            m_cLegalEditor      = new JTextArea();
            m_cLegal            = new JScrollPane(m_cLegalEditor);
            
            AddEscapeKeyListener(m_cLegalEditor);
    
            // Setup members
            m_jlblName      .setText("FTP Voyager JV");
            // Plain caption for now; the bold markup is added afterward by the emphasis loop.
            m_jlblVersion1  .setText(CString.LoadString("IDS_VERSION"));
            m_jlblVersion2  .setText(String.format("%d.%d.%d.%d", 
                                                    CMainFrame.VERSION_MAJOR_1,
                                                    CMainFrame.VERSION_MAJOR_2,
                                                    CMainFrame.VERSION_MINOR_1,
                                                    CMainFrame.VERSION_MINOR_2));
            
            // Add some space to the left.
            Border      cMargin     = BorderFactory.createEmptyBorder(0, 2, 0, 0);
            // One border instance is set on all five labels; with top, left, bottom, right of 0,
            // 2, 0, 0 it adds 2 pixels on the left only.
            m_jlblName      .setBorder(cMargin);
            m_jlblVersion1  .setBorder(cMargin);
            m_jlblVersion2  .setBorder(cMargin);
            m_jlblBuildDate1.setBorder(cMargin);
            m_jlblBuildDate2.setBorder(cMargin);

            m_jlblBuildDate1.setText(CString.LoadString("IDS_BUILD_PANEL_BUILD_DATE"));
            
            // Replays the date stored by any earlier SetBuildDate call, or null for the
            // not-available text; this has to come after m_jlblBuildDate2 is created, or the call
            // would only store the date again.
            SetBuildDate(m_dtBuildDate);

            m_cCompanyName      .setText(IDS_ZENBELIO_COM);
            m_cCompanyAddress1  .setText(IDS_ADDRESS1);
            m_cCompanyAddress2  .setText(IDS_ADDRESS2);
            
            m_cDevelopmentSep   .setText(CString.LoadString("IDS_DEVELOPMENT"));
            m_cDevelopedByTitle .setText(CString.LoadString("IDS_DEVELOPED_BY"));
            
            m_cUserInterfaceSep .setText(CString.LoadString("IDS_USER_INTERFACE"));
            m_cPoweredByTitle   .setText(CString.LoadString("IDS_POWERED_BY"));

            // Build the copyright
            Calendar    awtCalendar = new GregorianCalendar();
            // Reads the current year from a GregorianCalendar in the default time zone and locale
            // at the moment OnCreate runs.
            int         nYear       = awtCalendar.get(Calendar.YEAR);
            // IDS_COPYRIGHT must be a format pattern taking one integer, e.g. a %d where the year
            // goes; a pattern with a second specifier would make String.format throw
            // MissingFormatArgumentException.
            String      sCopyright  = String.format(CString.LoadString("IDS_COPYRIGHT"), nYear);
            
            m_cCopyright.setText(sCopyright);
            
            
            // Construct the Legal Information -----------------------------------
            m_cLegalSep.setText(CString.LoadString("IDS_LEGAL"));
            // The vertical bar appears only when the wrapped text is taller than the pane; the
            // horizontal bar never appears, which works because line wrapping makes the text
            // follow the viewport width.
            m_cLegal.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            m_cLegal.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // Preferred 100 by 72 pixels sets the pane's starting height; both layout groups give
            // it a maximum of Short.MAX_VALUE, so it can grow in width and height.
            m_cLegal.setPreferredSize(new Dimension(100, 72));
            
            // Read-only and painted with the panel's own background, so the legal text reads as
            // part of the page rather than as an input field.
            m_cLegalEditor.setEditable(false);
            m_cLegalEditor.setText(CString.LoadString("IDS_LEGAL_EXT"));
            m_cLegalEditor.setBackground(this.getBackground());
            m_cLegalEditor.setMargin(new Insets(1, 2, 0, 1));
            m_cLegalEditor.setLineWrap(true);
            m_cLegalEditor.setWrapStyleWord(true);
            // Puts the caret back at the start after setText, so the scroll pane opens at the
            // beginning of the text rather than wherever the caret was left.
            m_cLegalEditor.setCaretPosition(0);

            // Emphasize labels.
            JLabel[]    arComps     = {
                                        m_jlblName,
                                        m_jlblVersion1,
                                        m_jlblVersion2,
                                        m_jlblBuildDate2,
                                      };

            // Wraps each listed label's current text in HTML_FMT_BOLD, so it must run after all
            // four texts are set; a label whose text is replaced later loses the bold unless the
            // new text is formatted too, as SetBuildDate does for the date.
            for (int nIdx = 0; nIdx < arComps.length; ++nIdx)
            {
                JLabel  rNext   = arComps[nIdx];
                
                if (rNext != null)
                {
                    String      sText   = String.format(HTML_FMT_BOLD, rNext.getText());
                    
                    rNext.setText(sText);
                }
            }

            
            // Construct the sizeable setup information sub-panel
            CSeparator  cSep1           = new CSeparator();
            // Invisible filler in the logo's column, so the build-date rows start at the same x as
            // the name and version labels, which also sit 10 pixels to the right of a logo-wide
            // cell.
            JPanel      cSpacer         = new JPanel();

            if (true)
            {
                // Without a logo the spacer keeps the default sizes of an empty JPanel.
                if (GetSmallLogoCtrl() != null)
                {
                    // Copies the logo's minimum, preferred and maximum sizes at three quarters of
                    // their height; integer division comes first, so a 36-pixel height gives 36 /
                    // 4 = 9, times 3 = 27, and a 38-pixel height also gives 27.
                    Dimension   dimSize = GetSmallLogoCtrl().getMinimumSize();
                    
                    dimSize.height = (dimSize.height / 4) * 3;
                    cSpacer.setMinimumSize(dimSize);
                    
                    dimSize = GetSmallLogoCtrl().getPreferredSize();
                    dimSize.height = (dimSize.height / 4) * 3;
                    cSpacer.setPreferredSize(dimSize);

                    dimSize = GetSmallLogoCtrl().getMaximumSize();
                    dimSize.height = (dimSize.height / 4) * 3;
                    cSpacer.setMaximumSize(dimSize);
                }
            }

            // -------------------------------------------------------------------
            m_cLegal.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            
            // Setup the layout
            GroupLayout layout  = new GroupLayout(this);
            
            this.setLayout(layout);

            // Fixed cell widths in pixels, 150 for each left company cell and 100 for each title
            // cell; minimum, preferred and maximum are all equal, so these cells never stretch or
            // shrink.
            int     nCompanyCtrlWidth   = 150;
            int     nDevelopedSize      = 100;
                    
            // Each component added to the horizontal group is also added to the vertical group
            // below; GroupLayout requires every component to appear in both dimensions and throws
            // IllegalStateException at layout time otherwise.
            layout.setHorizontalGroup(
                        layout
                        .createParallelGroup()

                            // Top
                            .addComponent   (GetTitleCtrl(),      GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                            // Header info
                            .addGroup       (layout
                                            .createSequentialGroup()
                                            .addComponent   (GetHeaderIconCtrl(),    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent   (GetHeaderMsgCtrl(),     GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                            )
                            // App related info
                            .addGroup       (layout
                                            .createSequentialGroup()
                                            .addComponent   (GetSmallLogoCtrl(),            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
                                            
                                            .addGroup       (layout
                                                            .createParallelGroup()
                                                            .addComponent(m_jlblName,        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                            .addGroup(layout
                                                                        .createSequentialGroup()
                                                                        .addComponent(m_jlblVersion1,        GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

                                                                        .addComponent(m_jlblVersion2,        GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                            ))
                            )

                            // Small sub-panel
                            .addGroup       (layout
                                            .createSequentialGroup()
                                            .addComponent   (cSpacer,                  GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
                                            .addGroup(layout
                                                            .createParallelGroup()
                                                            .addGroup       (layout
                                                                            .createSequentialGroup()
                                                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 2, 2)
                                                                            .addComponent   (cSep1,                   GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                                            )
                                                            .addGroup       (layout
                                                                            .createSequentialGroup()
                                                                            .addComponent   (m_jlblBuildDate1,        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, 15)
                                                                            .addComponent   (m_jlblBuildDate2,        GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                                            )
                                            )

                            )
                    
                            // Support section
                            .addComponent   (GetContactCtrl(),      GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                                        
                            // Companies
                            .addGroup       (layout
                                            .createSequentialGroup()
                                            .addComponent   (m_cCompanyName,            nCompanyCtrlWidth, nCompanyCtrlWidth, nCompanyCtrlWidth)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 30, 30)
                                            .addComponent   (m_cResellerCompanyName,    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            )

                            .addGroup       (layout
                                            .createSequentialGroup()
                                            .addComponent   (m_cCompanyAddress1,            nCompanyCtrlWidth, nCompanyCtrlWidth, nCompanyCtrlWidth)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 30, 30)
                                            .addComponent   (m_cResellerCompanyAddress1,    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            )

                            .addGroup       (layout
                                            .createSequentialGroup()
                                            .addComponent   (m_cCompanyAddress2,            nCompanyCtrlWidth, nCompanyCtrlWidth, nCompanyCtrlWidth)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 30, 30)
                                            .addComponent   (m_cResellerCompanyAddress2,    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            )

                            .addGroup       (layout
                                            .createSequentialGroup()
                                            .addComponent   (m_cCompanyLink,            nCompanyCtrlWidth, nCompanyCtrlWidth, nCompanyCtrlWidth)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 30, 30)
                                            .addComponent   (m_cResellerLink,           GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            )

                            // Development
                            .addComponent   (m_cDevelopmentSep,   GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                            
                            .addGroup       (layout
                                            .createSequentialGroup()
                                            .addComponent   (m_cDevelopedByTitle,       nDevelopedSize,     nDevelopedSize,      nDevelopedSize)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, 15)
                                            .addComponent   (m_cDevelopedByMsg,         GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            )
                            
                            .addGroup       (layout
                                            .createSequentialGroup()
                                            .addComponent   (m_cResellerDevelopedByTitle, nDevelopedSize,     nDevelopedSize,      nDevelopedSize)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, 15)
                                            .addComponent   (m_cResellerDevelopedByMsg,   GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            )
                            
                            .addComponent   (m_cUserInterfaceSep,   GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                            .addComponent   (m_cCopyright,          GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            
                           .addGroup       (layout
                                            .createSequentialGroup()
                                            .addComponent   (m_cPoweredByTitle, nDevelopedSize,     nDevelopedSize,      nDevelopedSize)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, 15)
                                            .addComponent   (m_cCompanyJIDE,    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            )

                            .addComponent   (m_cLegalSep,     GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                            .addComponent   (m_cLegal,        GroupLayout.DEFAULT_SIZE,   GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                     );

            // Fixed 10-pixel gap between the title and the header row.
            int     nVBase  = 10;
            
            // Top-to-bottom order of the rows; apart from m_cLegal every component and every gap
            // is capped at its preferred size, so any extra height the panel gets goes only to the
            // legal pane.
            layout.setVerticalGroup(
                        layout
                        .createSequentialGroup()
                            .addComponent(GetTitleCtrl(),           GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(nVBase)
                            // Header info
                            .addGroup       (layout
                                            .createParallelGroup()
                                            .addComponent   (GetHeaderIconCtrl(),    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent   (GetHeaderMsgCtrl(),     GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            )
                            
                            // Name
                            .addGroup       (layout
                                            .createParallelGroup()
                                            .addComponent   (GetSmallLogoCtrl(),            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

                                            .addGroup       (layout
                                                            .createSequentialGroup()
                                                            .addComponent(m_jlblName,        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 1, 1)
                                                            .addGroup(layout
                                                                        .createParallelGroup()
                                                                        .addComponent(m_jlblVersion1,        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(m_jlblVersion2,        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                            ))
                            )

                            // Small information sub-panel
                            .addGroup       (layout
                                            .createParallelGroup()

                                            .addComponent   (cSpacer,                  GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

                                            .addGroup       (layout
                                                            .createSequentialGroup()
                                                            .addComponent   (cSep1,                   GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                            
                                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 2, 2)

                                                            .addGroup       (layout
                                                                            .createParallelGroup()
                                                                            .addComponent   (m_jlblBuildDate1,        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                            .addComponent   (m_jlblBuildDate2,        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                                            ))
                            )

                            // Support section
                            .addComponent(GetContactCtrl(),         GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                            
                            .addGroup       (layout
                                            .createParallelGroup()
                                            .addComponent(m_cCompanyName,           GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(m_cResellerCompanyName,   GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            )
                            
                            .addGroup       (layout
                                            .createParallelGroup()
                                            .addComponent(m_cCompanyAddress1,           GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(m_cResellerCompanyAddress1,   GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            )
                            
                            .addGroup       (layout
                                            .createParallelGroup()
                                            .addComponent(m_cCompanyAddress2,           GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(m_cResellerCompanyAddress2,   GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            )
                            
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                            .addGroup       (layout
                                            .createParallelGroup()
                                            .addComponent(m_cCompanyLink,               GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(m_cResellerLink,              GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            )
                            


                            // Development
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 8, 8)
                            .addComponent(m_cDevelopmentSep,        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                            .addGroup       (layout
                                            .createParallelGroup()
                                            .addComponent(m_cDevelopedByTitle,      GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(m_cDevelopedByMsg,        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            )
                            .addGroup       (layout
                                            .createParallelGroup()
                                            .addComponent(m_cResellerDevelopedByTitle,  GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(m_cResellerDevelopedByMsg,    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            )

                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                            .addComponent(m_cCopyright,             GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 8, 8)
                            .addComponent(m_cUserInterfaceSep,      GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                            .addGroup       (layout
                                            .createParallelGroup()
                                            .addComponent(m_cPoweredByTitle,    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(m_cCompanyJIDE,       GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            )

                            // Legal
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 8, 8)
                            .addComponent(m_cLegalSep,              GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                            .addComponent(m_cLegal,                 GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                     );

            // Hide the reseller controls whose localized text is empty
            JLabel[]    aResellerCtrls  = {
                                            m_cResellerCompanyName, 
                                            m_cResellerCompanyAddress1, 
                                            m_cResellerCompanyAddress2, 
                                            m_cResellerLink,
                                            m_cResellerDevelopedByTitle,
                                            m_cResellerDevelopedByMsg,
                                          };
            // Runs after both layout groups are built; hidden controls stay in the layout, and
            // because GroupLayout honors visibility by default, a hidden reseller cell takes no
            // space while the company cell in the same row stays.
            for (int nIdx = 0; nIdx < aResellerCtrls.length; ++nIdx)
            {
                JLabel  rNext       = aResellerCtrls[nIdx];
                
                if (rNext != null)
                {
                    String  sTxt    = rNext.getText();
                    
                    // Null and empty text are treated alike; whitespace-only text counts as
                    // present and leaves the control visible.
                    if ((sTxt == null) || (sTxt.isEmpty()))
                    {
                        rNext.setVisible(false);
                    }
                }
            }

            // Hide the header
            if (true)
            {
                // The header icon and message were placed in both layout groups, so hiding them
                // here leaves their rows collapsed rather than removing them from the layout.
                if (GetHeaderIconCtrl() != null)
                {
                    GetHeaderIconCtrl().setVisible(false);
                }
                if (GetHeaderMsgCtrl() != null)
                {
                    GetHeaderMsgCtrl().setVisible(false);
                }
            }
        }
    }
    
    /**
     * Get the contact control
     * @return  Contact separator link
     */
    protected CSeparatorLink        GetContactCtrl()
    {
        // Returns the field set in OnCreate, null before then; the layout reads the control
        // through this getter.
        return (m_cContactCtrl);
    }
    
    /**
     * Returns the small logo typed as JLabel, which compiles because CLinkLabel is assignable to
     * JLabel, as the JLabel arrays in OnCreate also rely on; null before OnCreate.
     */
    protected JLabel    GetSmallLogoCtrl()
    {
        return(m_cSmallLogo);
    }

    /**
     * Handle a help call.
     */
    @Override
    public void OnHelp()
    {
        // Without a main frame there is no event source, so the help request is dropped.
        if (GetMainFrame() != null)
        {
            // Event payload: the help page for this panel and the string "none" as a second value.
            String[]    asInfo  = { "Help-Dlg-About-ProgramInfo.htm", "none"};
    
            // The event carries the main frame as source, the id 7000 and the payload array.
            CRhinoEvent  rEvent  = new CRhinoEvent(GetMainFrame(), 7000, asInfo);
            // postEvent returns at once; the event is dispatched later on the AWT event-dispatch
            // thread, after any events already queued.
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
        }
    }

    /**
     * Set the build date of the application. We'll also set the label here.
     * @param   dtBuildDate Build date
     */
    public void SetBuildDate(Date dtBuildDate)
    {
        // Starts from the localized not-available text, which is what remains when dtBuildDate is
        // null.
        String  sDate       = CString.LoadString("IDS_NOT_AVAILABLE");
        
        // Stored even when no label exists yet, so that OnCreate can replay it.
        m_dtBuildDate   = dtBuildDate;

        //
        // If we have a build date but no app, then the time is displayed in 
        //  local time, not server time.
        //
        if (m_dtBuildDate != null)
        {
            // Only with both an application and its archive is the date formatted through
            // FmtDisplayDate; GET_APP is called again for each use, so it must keep returning an
            // application with an archive.
            if ((CMainFrame.GET_APP() != null) && (CMainFrame.GET_APP().GetArchive() != null))
            {
                // Formats through CFileTableCellRenderer.FmtDisplayDate, passing the date, the
                // application's archive and true.
                sDate = CFileTableCellRenderer.FmtDisplayDate(dtBuildDate, CMainFrame.GET_APP().GetArchive(), true);
            }
            else
            {
                // Fallback: DateFormat.getInstance() formats with the SHORT date and SHORT time
                // styles of the default locale and time zone.
                sDate = DateFormat.getInstance().format(m_dtBuildDate);
            }
        }

        // Before OnCreate the label is null, so only the stored date changes; the text is written
        // when OnCreate calls this method again.
        if (m_jlblBuildDate2 != null)
        {
            // Applies the same bold markup as the emphasis loop, so a date set after OnCreate is
            // still shown bold.
            m_jlblBuildDate2.setText(String.format(HTML_FMT_BOLD, sDate));
        }
    }
}
