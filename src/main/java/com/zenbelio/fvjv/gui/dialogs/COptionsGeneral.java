/*
 * Builds the General page of a preferences tree. The page has startup check boxes, a date-format
 * section, navigation and search options, and a grid of local/remote display effects with two
 * colour buttons. Every value is read from and written to the main frame's archive. OnCreate
 * creates every control, gives it a hard-coded starting value, lays everything out in one
 * GroupLayout and finally calls LoadPage, which replaces those values with whatever the archive
 * returns. SavePage writes each control back under the same key, passing the same default it was
 * read with. actionPerformed keeps dependent controls enabled or disabled and restores default
 * colours on reset.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.base.gui.CColorChooserBtn;
import com.zenbelio.base.gui.CDateFormatStringVerifier;
import com.zenbelio.base.gui.CRhinoProperties;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.gui.frames.IStoredPropertyConsts;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * General Option Dialog
 */
public class COptionsGeneral extends CRhinoPrefsTreePanel implements ActionListener {
    
    private JCheckBox m_cRemoveTransferedFiles; // remove transfered file when finishing
    private JCheckBox m_cAutoResumeEnabled; // auto-resume transfers
    private CSeparator m_cDateFormattingSep; // "Date Formatting" group separator
    private JCheckBox m_cShowDST; // show DST attributes
    private CDateFormatStringVerifier m_DateVerifier; // date format verifier
    private JCheckBox m_cUseDateFormat; // use date format string
    private JTextField m_cDateFormat; // date format
    private CSeparator m_cLockNavSep; // "Lock Navigation" group separator
    /**
     * Ticked by default in OnCreate, then loaded and saved under LockNavAutoAdjustRoot with a
     * default of true.
     */
    private JCheckBox m_cLockNavAutoAdjustRoot;
    private CSeparator m_cSwitchListingToThumbViewSep; // "Switch Listing to Thumbview" group separator
    /**
     * Ticked by default in OnCreate, then loaded and saved under SwitchListingToThumbView with a
     * default of true.
     */
    private JCheckBox m_cSwitchListingToThumbView;
    private CSeparator m_cSearchSep; // "Search" group separator
    /**
     * Unticked by default in OnCreate, then loaded and saved under SearchLinkTargets with a
     * default of false.
     */
    private JCheckBox m_cSearchLinkTargets;
    private CSeparator m_cUIEffectsSep; // "UI Effects" group separator
    private JLabel m_cColLocal; // column label - local
    private JLabel m_cColRemote; // column label - remote
    /**
     * Each shading option has a local and a remote box in separate layout columns, and each box is
     * stored under its own Local or Remote key.
     */
    private JCheckBox m_cShowShadeHiddenLocal;
    private JCheckBox m_cShowShadeHiddenRemote;
    private JLabel m_cShowShadeHiddenDesc;
    private JCheckBox m_cShowShadeDirNoListingLocal;
    private JCheckBox m_cShowShadeDirNoListingRemote;
    private JLabel m_cShowShadeDirNoListingDesc;
    /**
     * An empty panel rather than a check box, because the local column has no compressed-colour
     * option; it still receives the shared cell size, so the row lines up with the shading rows
     * above it.
     */
    private JPanel m_cShowCompressedColorsLocal;
    private JCheckBox m_cShowCompressedColorsRemote;
    private JLabel m_cShowCompressedColorsDesc;
    /**
     * Empty panel for the same reason as the compressed-colour one, keeping the encrypted row
     * aligned with the other local cells.
     */
    private JPanel m_cShowEncryptedColorsLocal;
    private JCheckBox m_cShowEncryptedColorsRemote;
    private JLabel m_cShowEncryptedColorsDesc;
    /**
     * Enabled only while the matching remote check box is ticked; both LoadPage and
     * actionPerformed apply that rule, and its colour is saved under CompressedColor.
     */
    private CColorChooserBtn m_cCompressedColorBtnRemote;
    private CColorChooserBtn m_cEncryptedColorBtnRemote;
    /**
     * Sets both colour buttons back to their IStoredPropertyConsts defaults; the archive is not
     * touched until SavePage runs.
     */
    private JButton m_cResetColorsBtnRemote;

    /**
     * Constructor
     * @param sTitle (Title in tree)
     * @param rMainFrame  (Parent frame) */
    public COptionsGeneral(String sTitle, CMainFrame rMainFrame) {
        // No controls exist yet after construction; every control field stays null until OnCreate
        // runs, which is why most getters are null-checked before use.
        super(sTitle, rMainFrame);
        // initialize instance vars to default 
        InitVars();
    }
    
    private void InitVars() {
        // NOTE: Add default components only here ...
        m_DateVerifier = new CDateFormatStringVerifier();
        // Applies the current look and feel to this panel and its children; the verifier created
        // just above must exist before OnCreate, because OnCreate registers the date field with
        // it.
        SwingUtilities.updateComponentTreeUI(this);
    }
    
    @Override
    public void OnCreate() {
        // Superclass creation runs first; the title, header icon, header message and header
        // separator used below are all reached through superclass getters.
        super.OnCreate();
        
        // Separators are created before their text is set and before they are placed in the
        // layout, where they span the full width as section headings.
        m_cDateFormattingSep = new CSeparator();
        m_cLockNavSep = new CSeparator();
        m_cSwitchListingToThumbViewSep = new CSeparator();
        m_cSearchSep = new CSeparator();
        m_cUIEffectsSep = new CSeparator();
        
        // init controls
        m_cDateFormattingSep.setText(CString.LoadString("IDS_DATE_FORMAT_TITLE"));
        m_cLockNavSep.setText(CString.LoadString("IDS_LOCK_NAV_MENU"));
        m_cSwitchListingToThumbViewSep.setText(CString.LoadString("IDS_SWITCH_LISTING_TO_THUMBVIEW_MENU"));
        m_cSearchSep.setText(CString.LoadString("IDS_SEARCH_MENU"));
        m_cUIEffectsSep.setText(CString.LoadString("IDS_SEP_UI_EFFECTS"));
        
        // init icon.
        if (GetHeaderIconCtrl() != null) {
            // The icon is hidden but still added to the layout; GroupLayout honours visibility by
            // default, so the header message takes up the row.
            GetHeaderIconCtrl().setVisible(false);
        }
        
        // Init header message
        if (GetHeaderMsgCtrl() != null) {
            // set header
            GetHeaderMsgCtrl().setText(String.format(CString.LoadString("IDS_OPTIONS_GENERAL_PANEL_INTRO"), "FTP Voyager JV"));
        }

        // STARTUP
        
        m_cRemoveTransferedFiles = new JCheckBox(CString.LoadString("IDS_REMOVE_TRANSFERRED_FILES"));
        // The startup boxes get their labels from the string table; the selections set just below
        // are only starting values, because LoadPage overwrites them from the archive at the end
        // of OnCreate.
        m_cAutoResumeEnabled = new JCheckBox(CString.LoadString("IDS_AUTO_RESUME_ENABLED"));
        
        m_cShowDST = new JCheckBox(CString.LoadString("IDS_SHOW_DST"));
        
        // The box was created two lines above, so this check passes here; the guard matters only
        // if the creation order changes.
        if (GetRemoveTransferredFilesCtrl() != null) {
            GetRemoveTransferredFilesCtrl().setSelected(false);  // set to NOT remove the transferred files
        }
        if (GetAutoResumeEnabledCtrl() != null) {
            GetAutoResumeEnabledCtrl().setSelected(true); // set to TRUE to enable the acutal feature of auto-resume
        }
        
        // GetDefaultShowDST is true only on Windows, so the initial tick depends on the platform;
        // LoadPage reads the stored value with the same platform default.
        if (GetShowDSTCtrl() != null) {
            // on by default for Windows
            GetShowDSTCtrl().setSelected(GetDefaultShowDST());
        }
        
        AddEscapeKeyListener(GetRemoveTransferredFilesCtrl());
        AddEscapeKeyListener(GetAutoResumeEnabledCtrl());
        AddEscapeKeyListener(GetShowDSTCtrl());
        
        
        // DATE/TIME FORMATTING
        
        m_cUseDateFormat = new JCheckBox();
        if (GetUseDateFmtCtrl() != null) {
            GetUseDateFmtCtrl().addActionListener(this);
            GetUseDateFmtCtrl().setText(CString.LoadString("IDS_USE_DATE_FORMAT"));
            if (GetMainFrame() != null && GetMainFrame().GetArchive() != null) {
                // UseDateFormatString is read here rather than in LoadPage. A null result leaves
                // the box in its newly created unticked state, and the listener added above calls
                // UpdateDateCtrlState on every toggle.
                Boolean bUseDateFmt = GetMainFrame().GetArchive().GetValueBool("UseDateFormatString", false);
                if (bUseDateFmt != null) {
                    GetUseDateFmtCtrl().setSelected(bUseDateFmt.booleanValue());
                }
            }
        }
        
        // Local label that is not kept in a field; it is only placed in the layout, between the
        // use-format box and the format field.
        JLabel cDateLabel = new JLabel(CString.LoadString("IDS_DATE_FORMAT"));
        cDateLabel.setVerticalAlignment(SwingConstants.CENTER);
        cDateLabel.setVerticalTextPosition(SwingConstants.CENTER);
        
        m_cDateFormat = new javax.swing.JTextField();
        if(GetDateFmtCtrl() != null) {
        	GetDateFmtCtrl().setAlignmentY(JTextField.CENTER_ALIGNMENT);
            // For validating cTextField
            if (GetDateFmtVerifier() != null) {
                // The verifier from InitVars watches the field, and ValidatePage and SavePage
                // later ask the same verifier whether the current text is acceptable.
                GetDateFmtVerifier().AddWatch(GetDateFmtCtrl());
            }
        }
        int nEditCtrlWidth = 150;
        AddEscapeKeyListener(GetUseDateFmtCtrl());
        AddEscapeKeyListener(GetDateFmtCtrl());
        
        
        // LOCK NAV and SWITCH LISTING TO THUMBVIEW
        
        m_cLockNavAutoAdjustRoot = new JCheckBox(CString.LoadString("IDS_LOCK_NAV_AUTO_ADJUST_ROOT"));
        if (GetLockNavAutoAdjustRoot() != null) {
            // Starting value only; LoadPage replaces it with the stored LockNavAutoAdjustRoot
            // value when the archive returns one.
            GetLockNavAutoAdjustRoot().setSelected(true);  // set to TRUE to enable the actual feature of auto adjust root in lock nav 
        }
        
        m_cSwitchListingToThumbView = new JCheckBox(CString.LoadString("IDS_SWITCH_LISTING_TO_THUMBVIEW"));
        if (GetSwitchListingToThumbView() != null) {
            GetSwitchListingToThumbView().setSelected(true); // set to true to enable the actual feature of list view to thumb view swiching 
        }
        
        // SEARCHING
        
        m_cSearchLinkTargets = new JCheckBox(CString.LoadString("IDS_SEARCH_LINK_TARGETS"));
        if (GetSearchLinkTargets() != null) {
            // Starting value only; LoadPage reads SearchLinkTargets with the same default of
            // false.
            GetSearchLinkTargets().setSelected(false);  // set to FALSE to NOT automatically search into link targets
        }
        AddEscapeKeyListener(GetSearchLinkTargets());
        
        // UI EFFECTS
        
        m_cColLocal = new JLabel(CString.LoadString("IDS_COL_LOCAL"));
        m_cColRemote = new JLabel(CString.LoadString("IDS_COL_REMOTE"));
        m_cShowShadeHiddenLocal = new JCheckBox();
        m_cShowShadeDirNoListingLocal = new JCheckBox();
        m_cShowCompressedColorsLocal = new JPanel();
        m_cShowEncryptedColorsLocal = new JPanel();
        m_cShowShadeHiddenRemote = new JCheckBox();
        m_cShowShadeDirNoListingRemote = new JCheckBox();
        m_cShowCompressedColorsRemote = new JCheckBox();
        m_cShowEncryptedColorsRemote = new JCheckBox();
        // Only the two remote colour boxes get a listener, because only they control another
        // widget: each one enables or disables its colour button. The shading boxes affect nothing
        // else on the page.
        m_cShowCompressedColorsRemote.addActionListener(this);
        m_cShowEncryptedColorsRemote.addActionListener(this);
        m_cShowShadeHiddenDesc = new JLabel(CString.LoadString("IDS_SHOW_SHADE_HIDDEN"));
        m_cShowShadeDirNoListingDesc = new JLabel(CString.LoadString("IDS_SHOW_SHADE_DIR_NO_LISTING"));
        m_cShowCompressedColorsDesc = new JLabel(CString.LoadString("IDS_SHOW_COMPRESSED_COLOR"));
        m_cShowEncryptedColorsDesc = new JLabel(CString.LoadString("IDS_SHOW_ENCRYPTED_COLOR"));
        // Each button starts with its IStoredPropertyConsts default colour and a dialog title;
        // LoadPage later sets the stored colour with SetCurColor.
        m_cCompressedColorBtnRemote = new CColorChooserBtn(IStoredPropertyConsts.DEF_COMPRESSED_COLOR, CString.LoadString("IDS_COMPRESSED_COLOR_CHOOSER_TITLE"));
        m_cEncryptedColorBtnRemote = new CColorChooserBtn(IStoredPropertyConsts.DEF_ENCRYPTED_COLOR, CString.LoadString("IDS_ENCRYPTED_COLOR_CHOOSER_TITLE"));
        m_cCompressedColorBtnRemote.setText(CString.LoadString("IDS_COMPRESSED"));
        m_cEncryptedColorBtnRemote.setText(CString.LoadString("IDS_ENCRYPTED"));
        m_cResetColorsBtnRemote = new JButton(CString.LoadString("IDS_RESET_COLORS"));
        // The reset button shares this page's single actionPerformed, which tells sources apart by
        // identity.
        m_cResetColorsBtnRemote.addActionListener(this);
        
        /** handle the layout */
        // define the layout
        GroupLayout layout = new GroupLayout(this);
        // The horizontal group is one parallel group, so every row starts at the left edge.
        // Header, separators and description labels may stretch to Short.MAX_VALUE. In the colour
        // rows, a stretchable gap pushes each colour button to the right edge, and the reset row
        // uses the same kind of gap to right-align its button under them. The vertical group
        // stacks the rows top to bottom with fixed gaps of 5, 10 or 15, and places each grid row's
        // cells in one parallel group so they share a line.
        this.setLayout(layout);
        
        // set default preferred widths
        
        cDateLabel.setPreferredSize(new Dimension(30, 20));
        // The vertical group caps the field at its preferred size, so its height stays 20, while
        // its horizontal maximum of Short.MAX_VALUE still lets it widen with the panel.
        GetDateFmtCtrl().setPreferredSize(new Dimension(50, 20));
        
        // Use same width as remote
        
        m_cShowShadeHiddenDesc.setPreferredSize(m_cShowShadeHiddenRemote.getPreferredSize());
        m_cShowShadeDirNoListingDesc.setPreferredSize(m_cShowShadeDirNoListingRemote.getPreferredSize());
        
        m_cShowCompressedColorsDesc.setPreferredSize(m_cShowCompressedColorsRemote.getPreferredSize());
        m_cShowEncryptedColorsDesc.setPreferredSize(m_cShowEncryptedColorsRemote.getPreferredSize());
        m_cShowCompressedColorsLocal.setPreferredSize(m_cShowCompressedColorsRemote.getPreferredSize());
        m_cShowEncryptedColorsLocal.setPreferredSize(m_cShowEncryptedColorsRemote.getPreferredSize());
        
        // Calculate color button widths
        
        JComponent rSizeTo = m_cCompressedColorBtnRemote;
        
        // Keeps whichever colour button is wider. For example, with a compressed width of 80 and
        // an encrypted width of 95, rSizeTo becomes the encrypted button; on equal widths it stays
        // on the compressed one.
        rSizeTo = m_cCompressedColorBtnRemote.getPreferredSize().width < m_cEncryptedColorBtnRemote.getPreferredSize().width
                  ? m_cEncryptedColorBtnRemote : rSizeTo;
                
        // Compares the winner so far with the reset button. With reset at 70 against 95 the
        // encrypted button stays, so the widest of the three decides the shared size.
        rSizeTo = rSizeTo.getPreferredSize().width < m_cResetColorsBtnRemote.getPreferredSize().width
                ? m_cResetColorsBtnRemote : rSizeTo;
        
        // Give all color buttons the width of the widest one
        
        m_cCompressedColorBtnRemote.setPreferredSize(rSizeTo.getPreferredSize());
        m_cEncryptedColorBtnRemote.setPreferredSize(rSizeTo.getPreferredSize());
        m_cResetColorsBtnRemote.setPreferredSize(rSizeTo.getPreferredSize());
        // With the widened buttons, left alignment keeps the Compressed and Encrypted texts
        // starting at the same x position.
        m_cCompressedColorBtnRemote.setHorizontalAlignment(SwingConstants.LEFT);
        m_cEncryptedColorBtnRemote.setHorizontalAlignment(SwingConstants.LEFT);
        
        // Use same widths for left and right columns
        
        Dimension dimPrefSize = new Dimension(rSizeTo.getPreferredSize().width, rSizeTo.getPreferredSize().height);
        
        // rSizeTo is reused to pick the wider of the Local and Remote headings; on a tie the local
        // label is kept.
        rSizeTo = m_cColLocal;
        
        if (rSizeTo.getPreferredSize().width < m_cColRemote.getPreferredSize().width)
            rSizeTo = m_cColRemote;
        
        // For example, with buttons of 95x25 and headings 40 and 55 wide, dimPrefSize becomes
        // 55x25 for every grid cell.
        dimPrefSize.setSize(rSizeTo.getPreferredSize().width, dimPrefSize.height);
        
        // The two column headings plus every cell of the four effect rows, including the empty
        // local panels and the description labels.
        JComponent[] aComps = new JComponent[]
        {
            m_cColLocal, m_cColRemote,
            m_cShowShadeHiddenLocal, m_cShowShadeHiddenRemote, m_cShowShadeHiddenDesc, 
            m_cShowShadeDirNoListingLocal, m_cShowShadeDirNoListingRemote, m_cShowShadeDirNoListingDesc,
            m_cShowCompressedColorsLocal, m_cShowCompressedColorsRemote, m_cShowCompressedColorsDesc,
            m_cShowEncryptedColorsLocal, m_cShowEncryptedColorsRemote, m_cShowEncryptedColorsDesc
        };
        
        // Every listed component gets the same preferred size, so the local and remote columns
        // line up row by row. Description labels can still widen, because their horizontal maximum
        // is Short.MAX_VALUE.
        for (int nIdx = 0; nIdx < aComps.length; nIdx++)
        {
            JComponent rComp = aComps[nIdx];
            
            // Each component in the array was created earlier in OnCreate, so this check only
            // matters if one of those creations is removed.
            if (rComp != null)
                rComp.setPreferredSize(dimPrefSize);
        }
        
        // set horizontal alignment
        
        layout.setHorizontalGroup(
            layout.createParallelGroup()
            .addComponent(GetTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                )
            .addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addComponent(GetRemoveTransferredFilesCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(GetAutoResumeEnabledCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(m_cDateFormattingSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addComponent(GetShowDSTCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(GetUseDateFmtCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(cDateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addComponent(GetDateFmtCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addComponent(m_cLockNavSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addComponent(GetLockNavAutoAdjustRoot(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(m_cSwitchListingToThumbViewSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addComponent(GetSwitchListingToThumbView(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(m_cSearchSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addComponent(GetSearchLinkTargets(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(m_cUIEffectsSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(m_cColLocal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                .addComponent(m_cColRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                )
            .addGroup(layout.createSequentialGroup()
                .addComponent(m_cShowShadeDirNoListingLocal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                .addComponent(m_cShowShadeDirNoListingRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                .addComponent(m_cShowShadeDirNoListingDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                )
            .addGroup(layout.createSequentialGroup()
                .addComponent(m_cShowShadeHiddenLocal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                .addComponent(m_cShowShadeHiddenRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                .addComponent(m_cShowShadeHiddenDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                )
            .addGroup(layout.createSequentialGroup()
                .addComponent(m_cShowCompressedColorsLocal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                .addComponent(m_cShowCompressedColorsRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                .addComponent(m_cShowCompressedColorsDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(m_cCompressedColorBtnRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                )
            .addGroup(layout.createSequentialGroup()
                .addComponent(m_cShowEncryptedColorsLocal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                .addComponent(m_cShowEncryptedColorsRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                .addComponent(m_cShowEncryptedColorsDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(m_cEncryptedColorBtnRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                )
            .addGroup(layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(m_cResetColorsBtnRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                )
            );
        
        // set vertical alignment
        
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addComponent(GetTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(10)
            .addGroup(layout.createParallelGroup()
                .addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                )
            .addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 10)
            .addComponent(GetRemoveTransferredFilesCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(GetAutoResumeEnabledCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
            .addComponent(m_cDateFormattingSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
            .addComponent(GetShowDSTCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(GetUseDateFmtCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(cDateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(GetDateFmtCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 15, 15)
            .addComponent(m_cLockNavSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
            .addComponent(GetLockNavAutoAdjustRoot(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
            .addComponent(m_cSwitchListingToThumbViewSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
            .addComponent(GetSwitchListingToThumbView(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
            .addComponent(m_cSearchSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
            .addComponent(GetSearchLinkTargets(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
            .addComponent(m_cUIEffectsSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
            .addGroup(layout.createParallelGroup()
                .addComponent(m_cColLocal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cColRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                )
            .addGroup(layout.createParallelGroup()
                .addComponent(m_cShowShadeDirNoListingLocal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cShowShadeDirNoListingRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cShowShadeDirNoListingDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                )
            .addGroup(layout.createParallelGroup()
                .addComponent(m_cShowShadeHiddenLocal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cShowShadeHiddenRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cShowShadeHiddenDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                )
            .addGroup(layout.createParallelGroup()
                .addComponent(m_cShowCompressedColorsLocal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cShowCompressedColorsRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cShowCompressedColorsDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cCompressedColorBtnRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                )
            .addGroup(layout.createParallelGroup()
                .addComponent(m_cShowEncryptedColorsLocal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cShowEncryptedColorsRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cShowEncryptedColorsDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(m_cEncryptedColorBtnRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                )
            .addComponent(m_cResetColorsBtnRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            );
        
        // load page 
        
        LoadPage(); 
    }
    
    private JCheckBox GetSearchLinkTargets() {
        return m_cSearchLinkTargets;
    }
    
    /**
     * Copies stored values into controls that OnCreate has already created. It must run after
     * OnCreate's assignments; otherwise its null checks skip every control and only
     * UpdateDateCtrlState runs.
     */
    private void LoadPage() {
        // Without a main frame or an archive, nothing is read and every control keeps the starting
        // value OnCreate gave it.
        if (GetMainFrame() != null && GetMainFrame().GetArchive() != null) {
            
            // One Boolean is reused for each key. A null result from GetValueBool means the
            // matching control is left unchanged.
            Boolean objBoolVal = null;

            // The default passed here matches the one SavePage writes with under
            // TransferRemoveDone.
            objBoolVal = GetMainFrame().GetArchive().GetValueBool("TransferRemoveDone", false);
            if (objBoolVal != null && GetRemoveTransferredFilesCtrl() != null) {
                GetRemoveTransferredFilesCtrl().setSelected(objBoolVal.booleanValue());
            }
            objBoolVal = GetMainFrame().GetArchive().GetValueBool("AutoResumeEnabled", true);
            if (objBoolVal != null && GetAutoResumeEnabledCtrl() != null) {
                GetAutoResumeEnabledCtrl().setSelected(objBoolVal.booleanValue());
            }
            // The platform-dependent default keeps a stored value and a fresh install consistent
            // with the initial tick set in OnCreate.
            objBoolVal = GetMainFrame().GetArchive().GetValueBool("ShowDST", GetDefaultShowDST());
            if (objBoolVal != null && GetShowDSTCtrl() != null) {
                GetShowDSTCtrl().setSelected(objBoolVal.booleanValue());
            }
            
            // An unset key falls back to CRhinoProperties' default pattern, the same default
            // SavePage passes when writing DateFormatString.
            String sDateFmt = GetMainFrame().GetArchive().GetValue("DateFormatString", CRhinoProperties.GetDefaultDatePattern());
            if (sDateFmt != null && GetDateFmtCtrl() != null) {
                GetDateFmtCtrl().setText(sDateFmt);
            }
            objBoolVal = GetMainFrame().GetArchive().GetValueBool("SearchLinkTargets", false);
            if (objBoolVal != null) {
                boolean bVal = objBoolVal.booleanValue();
                if (GetSearchLinkTargets() != null) {
                    GetSearchLinkTargets().setSelected(bVal);
                }
            }
            // The key is ShowShadeNoListingLocal, without "Dir", even though the field name
            // includes it; SavePage uses the same key spelling.
            objBoolVal = GetMainFrame().GetArchive().GetValueBool("ShowShadeNoListingLocal", false);
            if (objBoolVal != null) {
                boolean bVal = objBoolVal.booleanValue();
                if (m_cShowShadeDirNoListingLocal != null) {
                    m_cShowShadeDirNoListingLocal.setSelected(bVal);
                }
            }
            // The remote no-listing shading defaults to true while the local one defaults to
            // false.
            objBoolVal = GetMainFrame().GetArchive().GetValueBool("ShowShadeNoListingRemote", true);
            if (objBoolVal != null) {
                boolean bVal = objBoolVal.booleanValue();
                if (m_cShowShadeDirNoListingRemote != null) {
                    m_cShowShadeDirNoListingRemote.setSelected(bVal);
                }
            }
            objBoolVal = GetMainFrame().GetArchive().GetValueBool("ShowShadeHiddenLocal", true);
            if (objBoolVal != null) {
                boolean bVal = objBoolVal.booleanValue();
                if (m_cShowShadeHiddenLocal != null) {
                    m_cShowShadeHiddenLocal.setSelected(bVal);
                }
            }
            objBoolVal = GetMainFrame().GetArchive().GetValueBool("ShowShadeHiddenRemote", true);
            if (objBoolVal != null) {
                boolean bVal = objBoolVal.booleanValue();
                if (m_cShowShadeHiddenRemote != null) {
                    m_cShowShadeHiddenRemote.setSelected(bVal);
                }
            }
            
            // After the stored tick is applied, the colour button's enabled state is set from it,
            // the same rule actionPerformed applies when the box is clicked.
            objBoolVal = GetMainFrame().GetArchive().GetValueBool("ShowCompressedColorRemote", true);
            if (objBoolVal != null) {
                boolean bVal = objBoolVal.booleanValue();
                if (m_cShowCompressedColorsRemote != null) {
                    m_cShowCompressedColorsRemote.setSelected(bVal);
                    m_cCompressedColorBtnRemote.setEnabled(m_cShowCompressedColorsRemote.isSelected());
                }
            }
            
            // The colour is read with the same default that the reset button and SavePage use, so
            // an unset key and a reset give the same colour.
            Color objClrVal = GetMainFrame().GetArchive().GetValueColor("CompressedColor", IStoredPropertyConsts.DEF_COMPRESSED_COLOR);
            if (objClrVal != null && m_cCompressedColorBtnRemote != null) {
                m_cCompressedColorBtnRemote.SetCurColor(objClrVal);
            }
            
            // Same pattern as the compressed colour: the stored tick decides whether the encrypted
            // colour button starts enabled.
            objBoolVal = GetMainFrame().GetArchive().GetValueBool("ShowEncryptedColorRemote", true);
            if (objBoolVal != null) {
                boolean bVal = objBoolVal.booleanValue();
                if (m_cShowEncryptedColorsRemote != null) {
                    m_cShowEncryptedColorsRemote.setSelected(bVal);
                    m_cEncryptedColorBtnRemote.setEnabled(m_cShowEncryptedColorsRemote.isSelected());
                }
            }
            
            objClrVal = GetMainFrame().GetArchive().GetValueColor("EncryptedColor", IStoredPropertyConsts.DEF_ENCRYPTED_COLOR);
            if (objClrVal != null && m_cEncryptedColorBtnRemote != null) {
                m_cEncryptedColorBtnRemote.SetCurColor(objClrVal);
            }
            
            // Both this key and SwitchListingToThumbView default to true, matching the ticks set
            // in OnCreate.
            objBoolVal = GetMainFrame().GetArchive().GetValueBool("LockNavAutoAdjustRoot", true);
            if (objBoolVal != null) {
                boolean bVal = objBoolVal.booleanValue();
                if (m_cLockNavAutoAdjustRoot != null) {
                    m_cLockNavAutoAdjustRoot.setSelected(bVal);
                }
            }
            
            objBoolVal = GetMainFrame().GetArchive().GetValueBool("SwitchListingToThumbView", true);
            if (objBoolVal != null) {
                boolean bVal = objBoolVal.booleanValue();
                if (m_cSwitchListingToThumbView != null) {
                    m_cSwitchListingToThumbView.setSelected(bVal);
                }
            }
            
        }
        
        // Runs whether or not the archive was available, so the date field's enabled state always
        // follows the use-format box that OnCreate loaded.
        UpdateDateCtrlState();
    }
    
    @Override
    public void SavePage() {
        // Superclass saving runs before this page's keys are written.
        super.SavePage();
        
        if (GetMainFrame() != null && GetMainFrame().GetArchive() != null) {
            // bIsSelected is reused for each key; each guarded block below reads the current state
            // of its control before the value is written.
            boolean bIsSelected = false;   // default to false
            
            if (GetRemoveTransferredFilesCtrl() != null) {
                bIsSelected = GetRemoveTransferredFilesCtrl().isSelected(); // this control exists, so get the real check value
            }
            // The third argument is the same default LoadPage reads TransferRemoveDone with.
            GetMainFrame().GetArchive().SetValue("TransferRemoveDone", bIsSelected, false);

            if (GetAutoResumeEnabledCtrl() != null) {
                bIsSelected = GetAutoResumeEnabledCtrl().isSelected(); // this control exists, so get the real check value
            }
            GetMainFrame().GetArchive().SetValue("AutoResumeEnabled", bIsSelected, true);
            
            if (GetShowDSTCtrl() != null) {
                bIsSelected = GetShowDSTCtrl().isSelected();
            }
            // ShowDST is saved with the platform default from GetDefaultShowDST, matching
            // LoadPage.
            GetMainFrame().GetArchive().SetValue("ShowDST", bIsSelected, GetDefaultShowDST());
            
            if (GetUseDateFmtCtrl() != null) {
                // Written only when the box exists; this key is read back in OnCreate rather than
                // in LoadPage.
                GetMainFrame().GetArchive().SetValue("UseDateFormatString", GetUseDateFmtCtrl().isSelected(), false);
            }            
            
            if (GetDateFmtCtrl() != null) {
                String sDateFmt = GetDateFmtCtrl().getText();
                // The format string is written only when the verifier accepts the field's text.
                // Otherwise no SetValue call is made for DateFormatString in this save.
                if (GetDateFmtVerifier() != null && GetDateFmtVerifier().verify(GetDateFmtCtrl())) {
                    GetMainFrame().GetArchive().SetValue("DateFormatString", sDateFmt, CRhinoProperties.GetDefaultDatePattern());
                }
            }
            
            if (GetSearchLinkTargets() != null) {
                bIsSelected = GetSearchLinkTargets().isSelected();
            }
            GetMainFrame().GetArchive().SetValue("SearchLinkTargets", bIsSelected, false);
            
            // These calls use the effect fields directly, so SavePage requires OnCreate to have
            // run and created every effect control first.
            GetMainFrame().GetArchive().SetValue("ShowShadeNoListingLocal", m_cShowShadeDirNoListingLocal.isSelected(), false);
            GetMainFrame().GetArchive().SetValue("ShowShadeNoListingRemote", m_cShowShadeDirNoListingRemote.isSelected(), true);
            GetMainFrame().GetArchive().SetValue("ShowShadeHiddenLocal", m_cShowShadeHiddenLocal.isSelected(), true);
            GetMainFrame().GetArchive().SetValue("ShowShadeHiddenRemote", m_cShowShadeHiddenRemote.isSelected(), true);
            GetMainFrame().GetArchive().SetValue("ShowCompressedColorRemote", m_cShowCompressedColorsRemote.isSelected(), true);
            // The colour comes from the button's current state, which may be a colour chosen by
            // the user or the default restored by the reset button.
            GetMainFrame().GetArchive().SetValue("CompressedColor", m_cCompressedColorBtnRemote.GetCurColor(), IStoredPropertyConsts.DEF_COMPRESSED_COLOR);
            GetMainFrame().GetArchive().SetValue("ShowEncryptedColorRemote", m_cShowEncryptedColorsRemote.isSelected(), true);
            GetMainFrame().GetArchive().SetValue("EncryptedColor", m_cEncryptedColorBtnRemote.GetCurColor(), IStoredPropertyConsts.DEF_ENCRYPTED_COLOR);
            
            if (GetLockNavAutoAdjustRoot() != null) {
                bIsSelected = GetLockNavAutoAdjustRoot().isSelected(); // this control exists, so get the real check value
            }
            // Lock-navigation and thumb-view states are saved with a default of true, as they are
            // loaded.
            GetMainFrame().GetArchive().SetValue("LockNavAutoAdjustRoot", bIsSelected, true);
            
            if (GetSwitchListingToThumbView() != null) {
                bIsSelected = GetSwitchListingToThumbView().isSelected();
            }
            GetMainFrame().GetArchive().SetValue("SwitchListingToThumbView", bIsSelected, true);
        }
    }

    /** returns default show DST setting. windows returns true as default. */
    public static boolean GetDefaultShowDST() {
        // Returns true only when CFileSystemUtils reports Windows, and false everywhere else.
        boolean bDefault = false;

        if (CFileSystemUtils.GetFileSysUtils().IsWindows())
        {
            bDefault = true;
        }

        return bDefault;
    }

    private JCheckBox GetRemoveTransferredFilesCtrl() {
        return (m_cRemoveTransferedFiles);
    }

    private JCheckBox GetAutoResumeEnabledCtrl() {
        return (m_cAutoResumeEnabled);
    }
    
    private JCheckBox GetShowDSTCtrl() {
        return (m_cShowDST);    
    }
    
    /**
     * Protected, unlike most getters here, so code in the same package or in a subclass can reach
     * the date field and its check box.
     */
    protected JTextField GetDateFmtCtrl() {
        return m_cDateFormat;
    }

    protected JCheckBox GetUseDateFmtCtrl() {
        return m_cUseDateFormat;
    }
    
    private CDateFormatStringVerifier GetDateFmtVerifier() {
        return m_DateVerifier;
    }
    
    @Override
    public boolean ValidatePage() {
        // The page is valid only when a verifier exists and it accepts the date field's text. The
        // check runs whether or not the use-format box is ticked.
        boolean bIsValid = false;
        if (GetDateFmtVerifier() != null && GetDateFmtVerifier().verify(GetDateFmtCtrl())) {
            bIsValid = true;
        }
        return bIsValid;
    }

    /** Delegate help message. */
    @Override
    public void OnHelp() {
        if (GetMainFrame() != null) {
            
            // A two-element argument array for the help event: a help page name and a second
            // value.
            String[] asInfo = new String[] {"Help-Dlg-Prefs-General.htm", "none"};
            CRhinoEvent rEvent = new CRhinoEvent(GetMainFrame(), 7000, asInfo);  
            // postEvent queues the event and returns at once, so the help request is handled later
            // on the event dispatch thread rather than inside this call.
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
        }
    }

    @Override
    public void actionPerformed(ActionEvent rActionEvent) {
        // A null event is ignored. Otherwise at most one branch runs, chosen by comparing the
        // source with each control by reference.
        if (rActionEvent != null) {
            if (rActionEvent.getSource() == GetUseDateFmtCtrl()) {
                // update the enabled state of the related controls
                UpdateDateCtrlState();
            }
            else if (rActionEvent.getSource() == m_cResetColorsBtnRemote)
            {
                // Only the button colours change here; the archive keeps the previous colours
                // until SavePage writes these defaults.
                m_cCompressedColorBtnRemote.SetCurColor(IStoredPropertyConsts.DEF_COMPRESSED_COLOR);
                m_cEncryptedColorBtnRemote.SetCurColor(IStoredPropertyConsts.DEF_ENCRYPTED_COLOR);
            }
            else if (rActionEvent.getSource() == m_cShowCompressedColorsRemote)
            {
                // Keeps the compressed colour button usable only while its option is ticked, the
                // same rule LoadPage applies after reading ShowCompressedColorRemote.
                m_cCompressedColorBtnRemote.setEnabled(m_cShowCompressedColorsRemote.isSelected());
            }
            else if (rActionEvent.getSource() == m_cShowEncryptedColorsRemote)
            {
                // Same rule for the encrypted colour button, mirroring LoadPage's handling of
                // ShowEncryptedColorRemote.
                m_cEncryptedColorBtnRemote.setEnabled(m_cShowEncryptedColorsRemote.isSelected());
            }
        }
    }
    
    /**
     * Called from LoadPage and whenever the use-format box is toggled, so the date field is
     * editable only while that box is ticked.
     */
    private void UpdateDateCtrlState() {
        if (GetUseDateFmtCtrl() != null && GetDateFmtCtrl() != null) {
            // Before OnCreate both controls are null, so the call does nothing; it never changes
            // the field's text, only whether it can be edited.
            GetDateFmtCtrl().setEnabled(GetUseDateFmtCtrl().isSelected());
        }
    }

    private JCheckBox GetLockNavAutoAdjustRoot() {
        return m_cLockNavAutoAdjustRoot;
    }

    private JCheckBox GetSwitchListingToThumbView() {
        return m_cSwitchListingToThumbView;
    }

}
