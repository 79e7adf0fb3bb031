/*
 * Builds the general page of a preferences tree dialog and keeps its controls in step with
 * application attributes. The constructor runs OnCreate, which creates checkboxes for date
 * display, navigation lock, thumbnail switching and link-target search, plus a local/remote grid
 * of shading and color options, and places them all with a GroupLayout. InitAttrs caches attribute
 * objects from the application instance. OnLoadAttrs reads those attributes from the app archive
 * (the server archive for link-target search) and pushes them into the controls, and OnSaveAttrs
 * copies control state back and writes it. actionPerformed keeps dependent controls enabled in
 * step with their checkboxes, and m_bLoadedAttrs holds back the date-format check in ValidatePage
 * until a load has finished.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.archive.IArchive;
import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.attrs.CColorAttr;
import com.zenbelio.attrs.CStringAttr;
import com.zenbelio.dialogs.CRhinoDialog;
import com.zenbelio.dialogs.CRhinoPrefsTreePanel;
import com.zenbelio.files.CFile;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.controls.CSeparator;
import com.zenbelio.ui.controls.buttons.CColorChooserBtn;
import com.zenbelio.utils.CDateFormatStringVerifier;

import java.awt.Dimension;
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

/**
 * Preference page that is also the ActionListener for its own date-format checkbox, color
 * checkboxes and reset button, so every event is routed through actionPerformed and told apart by
 * its source.
 */
public class COptionsGeneralPanel extends CRhinoPrefsTreePanel implements ActionListener
{
    /**
     * Set to true only as the last step of OnLoadAttrs. ValidatePage skips the date-format check
     * while it is false.
     */
    private boolean m_bLoadedAttrs = false;
    /**
     * Attribute objects taken from the application in InitAttrs. OnLoadAttrs and OnSaveAttrs read
     * and write settings through them, so InitAttrs must have filled them before either of those
     * runs.
     */
    private CBoolAttr m_rbShowDST;
    private CBoolAttr m_rbUseDateFormatString;
    private CStringAttr m_rsDateFormatString;
    private CBoolAttr m_rbSearchLinkTargets;
    private CBoolAttr m_rbShowShadeNoListingLocal;
    private CBoolAttr m_rbShowShadeNoListingRemote;
    private CBoolAttr m_rbShowShadeHiddenLocal;
    private CBoolAttr m_rbShowShadeHiddenRemote;
    private CBoolAttr m_rbShowCompressedClrLocal;
    private CBoolAttr m_rbShowCompressedClrRemote;
    /**
     * Color attribute shared by the compressed color chooser button. It is loaded into the button
     * and saved from the button's current color.
     */
    private CColorAttr m_rclrCompressedColor;
    private CBoolAttr m_rbShowEncryptedClrLocal;
    private CBoolAttr m_rbShowEncryptedClrRemote;
    /**
     * Color attribute for the encrypted color chooser button, handled the same way as the
     * compressed color.
     */
    private CColorAttr m_rclrEncryptedColor;
    private CBoolAttr m_rbLockNavAutoAdjustRoot;
    private CBoolAttr m_rbSwitchListingToThumbView;

    private CSeparator m_cDateFormattingSep;
    private JCheckBox m_cShowDST;
    /**
     * Watches the date format text field and is asked again in OnSaveAttrs, OnLoadAttrs and
     * ValidatePage whether the text is a valid format string.
     */
    private CDateFormatStringVerifier m_DateVerifier;
    private JCheckBox  m_cUseDateFormat;
    private JTextField m_cDateFormat;

    private CSeparator m_cLockNavSep;
    private JCheckBox  m_cLockNavAutoAdjustRoot;

    private CSeparator m_cSwitchListingToThumbViewSep;
    private JCheckBox  m_cSwitchListingToThumbView;

    private CSeparator m_cSearchSep;
    private JCheckBox  m_cSearchLinkTargets;

    private CSeparator m_cUIEffectsSep;
    
    /**
     * Column headers for the local and remote checkbox columns. Their widest preferred width sets
     * the width of every cell in the grid below them.
     */
    private JLabel  m_cColLocal;
    private JLabel  m_cColRemote;
    private JCheckBox   m_cShowShadeHiddenLocal;
    private JCheckBox   m_cShowShadeHiddenRemote;
    private JLabel  m_cShowShadeHiddenDesc;
    private JCheckBox   m_cShowShadeDirNoListingLocal;
    private JCheckBox   m_cShowShadeDirNoListingRemote;
    private JLabel  m_cShowShadeDirNoListingDesc;
    /**
     * The local compressed cell is an empty panel rather than a checkbox. It is given the remote
     * checkbox's size so the local column keeps its width in that row.
     */
    private JPanel  m_cShowCompressedColorsLocal;
    private JCheckBox   m_cShowCompressedColorsRemote;
    private JLabel  m_cShowCompressedColorsDesc;
    /**
     * The local encrypted cell is also an empty panel, sized the same way as the compressed one.
     */
    private JPanel  m_cShowEncryptedColorsLocal;
    private JCheckBox   m_cShowEncryptedColorsRemote;
    private JLabel  m_cShowEncryptedColorsDesc;
    /**
     * Remote color chooser buttons. Each is constructed with its default color from IAppConsts,
     * and that same default is restored by the reset button.
     */
    private CColorChooserBtn    m_cCompressedColorBtnRemote;
    private CColorChooserBtn    m_cEncryptedColorBtnRemote;
    private JButton m_cResetColorsBtnRemote;

    /**
     * Passes the same string resource for both base-constructor arguments, then builds the
     * controls. Every control therefore exists once construction returns.
     */
    public COptionsGeneralPanel(){
        super(CString.LoadString("IDS_OPTIONS_GENERAL_PANEL"),
                CString.LoadString("IDS_OPTIONS_GENERAL_PANEL"));

        /* init member variables */
        InitVars();
    }

    /**
     * Only forwards to OnCreate, so all control creation and layout happens during construction.
     */
    private void InitVars(){
        /* init stuff */
        OnCreate();
    }

    /**
     * Caches the attribute objects exposed by the application instance. When no application
     * instance exists, every attribute field is left null.
     */
    @Override
    protected void InitAttrs(){
        /* grab app attributes */
        if (CApp.GET_APP() != null){
            // The DST flag, the use-format flag and the format string belong together. OnSaveAttrs
            // writes all three from the date controls.
            m_rbShowDST = CApp.GET_APP().GetAttr_ShowDST();
            m_rbUseDateFormatString = CApp.GET_APP().GetAttr_UseDateFormatString();
            m_rsDateFormatString = CApp.GET_APP().GetAttr_DateFormatString();

            m_rbSearchLinkTargets = CApp.GET_APP().GetAttr_SearchLinkTargets();

            m_rbShowShadeNoListingLocal = CApp.GET_APP().GetAttr_ShowShadeNoListingLocal();
            m_rbShowShadeNoListingRemote = CApp.GET_APP().GetAttr_ShowShadeNoListingRemote();
            m_rbShowShadeHiddenLocal = CApp.GET_APP().GetAttr_ShowShadeHiddenLocal();
            m_rbShowShadeHiddenRemote = CApp.GET_APP().GetAttr_ShowShadeHiddenRemote();
            // The local compressed and encrypted flags have no control on this page. They are
            // still loaded and saved in the archive alongside the remote flags.
            m_rbShowCompressedClrLocal = CApp.GET_APP().GetAttr_ShowCompressedColorLocal();
            m_rbShowCompressedClrRemote = CApp.GET_APP().GetAttr_ShowCompressedColorRemote();
            m_rclrCompressedColor = CApp.GET_APP().GetAttr_CompressedColor();
            m_rbShowEncryptedClrLocal = CApp.GET_APP().GetAttr_ShowEncryptedColorLocal();
            m_rbShowEncryptedClrRemote = CApp.GET_APP().GetAttr_ShowEncryptedColorRemote();
            m_rclrEncryptedColor = CApp.GET_APP().GetAttr_EncryptedColor();

            m_rbLockNavAutoAdjustRoot = CApp.GET_APP().GetAttr_LockNavAutoAdjustRoot();

            m_rbSwitchListingToThumbView = CApp.GET_APP().GetAttr_SwitchListingToThumbView();
        }
    }

    /* return the resource file */
    protected String GetTreeNodeIconFileName(){
        return IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_GENERAL_16_PNG.GetFileName();
    }
    /**
     * Gives the base class the file name of the large image from the app image cache, shown in the
     * page header.
     */
    protected String GetHeaderIconFileName(){
        return IAppConsts.CACHE_IMAGES_APP.IMG_OPTIONS_GENERAL_48_PNG.GetFileName();
    }

    /**
     * Creates every control, wires listeners, sizes the grid cells and builds both GroupLayout
     * axes. It runs before any attributes are loaded, so controls start with their default state
     * until OnLoadAttrs overwrites it.
     */
    @Override
    public void OnCreate(){
        // Runs the base OnCreate first. The header icon and message controls used below and in the
        // layout are obtained from the base class.
        super.OnCreate();

        /* init intro text */
        if (GetHeaderMsgCtrl() != null && CRhinoApp.GET_RHINO_APP() != null){
            // The intro resource is a format pattern. The application name is substituted into it,
            // so the pattern needs a matching placeholder or String.format will fail or drop the
            // name.
            GetHeaderMsgCtrl().setText(String.format(CString.LoadString("IDS_OPTIONS_GENERAL_PANEL_INTRO"),
                    CRhinoApp.GET_RHINO_APP().GetAppName()));
        }

        /* init member variables */
        m_DateVerifier = new CDateFormatStringVerifier();

        // One titled separator heads each section, in the same order they are stacked in both
        // layout groups.
        m_cDateFormattingSep = new CSeparator();
        m_cLockNavSep = new CSeparator();
        m_cSwitchListingToThumbViewSep = new CSeparator();
        m_cSearchSep = new CSeparator();
        m_cUIEffectsSep = new CSeparator();

        m_cDateFormattingSep.setText(CString.LoadString("IDS_DATE_FORMAT_TITLE"));
        m_cLockNavSep.setText(CString.LoadString("IDS_LOCK_NAV_MENU"));
        m_cSwitchListingToThumbViewSep.setText(CString.LoadString("IDS_SWITCH_LISTING_TO_THUMBVIEW_MENU"));
        m_cSearchSep.setText(CString.LoadString("IDS_SEARCH_MENU"));
        m_cUIEffectsSep.setText(CString.LoadString("IDS_SEP_UI_EFFECTS"));

        // The DST checkbox first shows the default from CFile. OnLoadAttrs later replaces it with
        // the stored value.
        m_cShowDST = new JCheckBox(CString.LoadString("IDS_SHOW_DST"));
        if (GetShowDSTCtrl() != null){
            GetShowDSTCtrl().setSelected(CFile.GetDefaultShowDST());
        }
        // Hooks the dialog's Escape key handling onto this control.
        CRhinoDialog.AddEscapeKeyListener(GetShowDSTCtrl());

        // Registered with this panel so that a click runs UpdateDateCtrlState, which enables or
        // disables the format field.
        m_cUseDateFormat = new JCheckBox();
        if (GetUseDateFmtCtrl() != null){
            /* toggling the checkbox updates the date format ctrl enabled state */
            GetUseDateFmtCtrl().addActionListener(this);

            /* set control text */
            GetUseDateFmtCtrl().setText(CString.LoadString("IDS_USE_DATE_FORMAT"));
        }

        // Label above the format field. It is vertically centered and later given a small
        // preferred size.
        JLabel cDateLabel = new JLabel(CString.LoadString("IDS_DATE_FORMAT"));
        cDateLabel.setVerticalAlignment(JLabel.CENTER);
        cDateLabel.setVerticalTextPosition(JLabel.CENTER);

        // The text field is registered with the verifier so it can be checked as the user edits
        // it.
        m_cDateFormat = new JTextField();
        if (GetDateFmtCtrl() != null){
            GetDateFmtCtrl().setAlignmentY(0.5f);
            if (GetDateFmtVerifier() != null){
                GetDateFmtVerifier().AddWatch(GetDateFmtCtrl());
            }
        }
        final int nEditCtrlWidth = 150;

        CRhinoDialog.AddEscapeKeyListener(GetUseDateFmtCtrl());
        CRhinoDialog.AddEscapeKeyListener(GetDateFmtCtrl());

        /* lock nav vars */
        m_cLockNavAutoAdjustRoot = new JCheckBox(CString.LoadString("IDS_LOCK_NAV_AUTO_ADJUST_ROOT"));

        /* switch listing to thumbview vars */
        m_cSwitchListingToThumbView = new JCheckBox(CString.LoadString("IDS_SWITCH_LISTING_TO_THUMBVIEW"));

        /* search vars */
        m_cSearchLinkTargets = new JCheckBox(CString.LoadString("IDS_SEARCH_LINK_TARGETS"));
        // Escape handling is added here for the search checkbox. The lock-nav and thumbnail
        // checkboxes get no such call.
        CRhinoDialog.AddEscapeKeyListener(GetSearchLinkTargets());

        /* init ui effects stuff */
        m_cColLocal = new JLabel(CString.LoadString("IDS_COL_LOCAL"));
        m_cColRemote = new JLabel(CString.LoadString("IDS_COL_REMOTE"));
        // The grid checkboxes carry no text. Their descriptions are separate labels so the local
        // and remote columns line up under their headers.
        m_cShowShadeHiddenLocal = new JCheckBox();
        m_cShowShadeDirNoListingLocal = new JCheckBox();
        m_cShowCompressedColorsLocal = new JPanel();
        m_cShowEncryptedColorsLocal = new JPanel();
        m_cShowShadeHiddenRemote = new JCheckBox();
        m_cShowShadeDirNoListingRemote = new JCheckBox();
        m_cShowCompressedColorsRemote = new JCheckBox();
        m_cShowEncryptedColorsRemote = new JCheckBox();
        /* we need to catch the compressed/encrypted cb so we can disable the associated
         * color buttons...
         */
        m_cShowCompressedColorsRemote.addActionListener(this);
        m_cShowEncryptedColorsRemote.addActionListener(this);

        m_cShowShadeHiddenDesc = new JLabel(CString.LoadString("IDS_SHOW_SHADE_HIDDEN"));
        m_cShowShadeDirNoListingDesc = new JLabel(CString.LoadString("IDS_SHOW_SHADE_DIR_NO_LISTING"));
        m_cShowCompressedColorsDesc = new JLabel(CString.LoadString("IDS_SHOW_COMPRESSED_COLOR"));
        m_cShowEncryptedColorsDesc = new JLabel(CString.LoadString("IDS_SHOW_ENCRYPTED_COLOR"));

        // The chooser button starts with the default compressed color and uses a resource string
        // as the title of its color dialog.
        m_cCompressedColorBtnRemote = new CColorChooserBtn(
                IAppConsts.ARCHIVE_COMPRESSED_COLOR_DEF,
                CString.LoadString("IDS_COMPRESSED_COLOR_CHOOSER_TITLE")
        );
        m_cEncryptedColorBtnRemote = new CColorChooserBtn(
                IAppConsts.ARCHIVE_ENCRYPTED_COLOR_DEF,
                CString.LoadString("IDS_ENCRYPTED_COLOR_CHOOSER_TITLE")
        );

        /* fix colors chooser link text */
        m_cCompressedColorBtnRemote.setText(CString.LoadString("IDS_COMPRESSED"));
        m_cEncryptedColorBtnRemote.setText(CString.LoadString("IDS_ENCRYPTED"));

        /* reset colors button */
        m_cResetColorsBtnRemote = new JButton(CString.LoadString("IDS_RESET_COLORS"));
        m_cResetColorsBtnRemote.addActionListener(this);

        // The layout belongs to this panel. Every component added below must appear in both the
        // horizontal and the vertical group, or GroupLayout throws when it lays out.
        GroupLayout layout = new GroupLayout(this);

        setLayout(layout);

        // Small preferred sizes for the date label and field. The horizontal group lets both
        // stretch up to Short.MAX_VALUE, so these act as minimums rather than fixed widths.
        cDateLabel.setPreferredSize(new Dimension(30, 20));
        GetDateFmtCtrl().setPreferredSize(new Dimension(50, 20));

        // Description labels first take the remote checkbox's size. Those also listed in aComps
        // below are resized again to the common cell size.
        m_cShowShadeHiddenDesc.setPreferredSize(m_cShowShadeHiddenRemote.getPreferredSize());
        m_cShowShadeDirNoListingDesc.setPreferredSize(m_cShowShadeDirNoListingRemote.getPreferredSize());
        m_cShowCompressedColorsDesc.setPreferredSize(m_cShowCompressedColorsRemote.getPreferredSize());
        m_cShowEncryptedColorsDesc.setPreferredSize(m_cShowEncryptedColorsRemote.getPreferredSize());

        // The empty local panels are made exactly as large as a remote checkbox, so they fill the
        // same slot in their column.
        m_cShowCompressedColorsLocal.setPreferredSize(m_cShowCompressedColorsRemote.getPreferredSize());
        m_cShowEncryptedColorsLocal.setPreferredSize(m_cShowEncryptedColorsRemote.getPreferredSize());

        /* note the best fit width of the remote colors widgets */
        JComponent rSizeTo = m_cCompressedColorBtnRemote;
        if (rSizeTo.getPreferredSize().width < m_cEncryptedColorBtnRemote.getPreferredSize().width){
            rSizeTo = m_cEncryptedColorBtnRemote;
        }
        if (rSizeTo.getPreferredSize().width < m_cResetColorsBtnRemote.getPreferredSize().width){
            rSizeTo = m_cResetColorsBtnRemote;
        }

        /* init widths to best fit */
        m_cCompressedColorBtnRemote.setPreferredSize(rSizeTo.getPreferredSize());
        m_cEncryptedColorBtnRemote.setPreferredSize(rSizeTo.getPreferredSize());
        m_cResetColorsBtnRemote.setPreferredSize(rSizeTo.getPreferredSize());

        /* align text with colors */
        m_cCompressedColorBtnRemote.setHorizontalAlignment(JButton.LEFT);
        m_cEncryptedColorBtnRemote.setHorizontalAlignment(JButton.LEFT);

        /* build a size that best fits the remote colums of the color chooser buttons */
        Dimension dimPrefSize = new Dimension(rSizeTo.getPreferredSize().width, rSizeTo.getPreferredSize().height);

        /* note the best fit width of the col labels widget and use it as the width of our
         * new preferred size...
         */
        rSizeTo = m_cColLocal;
        if (rSizeTo.getPreferredSize().width < m_cColRemote.getPreferredSize().width){
            rSizeTo = m_cColRemote;
        }
        // Keeps the button height and takes the header width. A 120x26 button and a 52-pixel
        // header give a cell size of 52x26.
        dimPrefSize.setSize(rSizeTo.getPreferredSize().width, dimPrefSize.height);

        /* set best fit size on the following controls -- note that we align our local/remote
         * components
         */
        JComponent[] aComps = {
                m_cColLocal,
                m_cColRemote,
                m_cShowShadeHiddenLocal,
                m_cShowShadeHiddenRemote,
                m_cShowShadeHiddenDesc,
                m_cShowShadeDirNoListingLocal,
                m_cShowShadeDirNoListingRemote,
                m_cShowCompressedColorsDesc,
                m_cShowCompressedColorsLocal,
                m_cShowCompressedColorsRemote,
                m_cShowCompressedColorsDesc,
                m_cShowEncryptedColorsLocal,
                m_cShowEncryptedColorsRemote,
                m_cShowEncryptedColorsDesc,
        };
        // Null entries are skipped. Every non-null component receives the same Dimension instance.
        for (int nIdx = 0; nIdx < aComps.length; nIdx++){
            JComponent rComp = aComps[nIdx];
            if (rComp != null){
                rComp.setPreferredSize(dimPrefSize);
            }
        }

        // Horizontally, the sections are stacked as one left-aligned parallel group. Separators
        // and descriptions may stretch to the full width, while checkboxes stay at their preferred
        // width. Each grid row is local cell, 5-pixel gap, remote cell, 5-pixel gap, then the
        // description. Where a row has a button, a gap that can grow to Short.MAX_VALUE pushes the
        // button against the right edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup()

                        /* main icon and greeting */
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
                                .addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        )

                        /* date formatting stuff */
                        .addComponent(m_cDateFormattingSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        .addComponent(GetShowDSTCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetUseDateFmtCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cDateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        .addComponent(GetDateFmtCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)

                        /* lock nav stuff */
                        .addComponent(m_cLockNavSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        .addComponent(GetLockNavAutoAdjustRoot(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

                        /* switch listing to thumbview stuff */
                        .addComponent(m_cSwitchListingToThumbViewSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        .addComponent(GetSwitchListingToThumbView(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

                        /* search stuff */
                        .addComponent(m_cSearchSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        .addComponent(GetSearchLinkTargets(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

                        /* ui effects stuff */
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
                                /* keep in mind that the reset colors button is inserted on the same row as the
                                 * hidden shade color ctrls!
                                 */
                                .addComponent(m_cShowShadeHiddenLocal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                                .addComponent(m_cShowShadeHiddenRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
                                .addComponent(m_cShowShadeHiddenDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                .addComponent(m_cResetColorsBtnRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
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
        );
        // Vertically, the header row comes first, then a 10-pixel gap. Each section is its
        // separator, a 4-pixel gap, its controls, and a 4-pixel gap before the next separator.
        // Grid rows are parallel groups, so their cells share one band, and the row order must
        // match the horizontal rows for the columns to line up.
        layout.setVerticalGroup(
                layout.createSequentialGroup()

                        /* main icon and greeting */
                        .addGroup(layout.createParallelGroup()
                                .addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)

                        )
                        .addGap(10)

                        /* date formatting stuff */
                        .addComponent(m_cDateFormattingSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
                        .addComponent(GetShowDSTCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetUseDateFmtCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cDateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetDateFmtCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 4, 4)

                        /* lock nav stuff */
                        .addComponent(m_cLockNavSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
                        .addComponent(GetLockNavAutoAdjustRoot(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 4, 4)

                        /* switch listing to thumbview stuff */
                        .addComponent(m_cSwitchListingToThumbViewSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
                        .addComponent(GetSwitchListingToThumbView(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 4, 4)

                        /* search stuff */
                        .addComponent(m_cSearchSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
                        .addComponent(GetSearchLinkTargets(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 4, 4)

                        /* ui effects stuff */
                        .addComponent(m_cUIEffectsSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 4)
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
                                /* keep in mind that the reset colors button is inserted on the same row as the
                                 * hidden shade color ctrls!
                                 */
                                .addComponent(m_cShowShadeHiddenLocal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(m_cShowShadeHiddenRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(m_cShowShadeHiddenDesc, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(m_cResetColorsBtnRemote, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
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
        );
    }

    /* handle the date format checkbox, reset colors button and color checkboxes */
    @Override
    public void actionPerformed(ActionEvent rEvent){
        // A null event is ignored. Otherwise the event source picks which dependent control to
        // update.
        if (rEvent != null){
            // A click on the use-format checkbox enables the format field only while the box is
            // checked.
            if (rEvent.getSource() == GetUseDateFmtCtrl()){
                UpdateDateCtrlState();
            }
            else if (rEvent.getSource() == m_cResetColorsBtnRemote){
                /* restore defaults */
                m_cCompressedColorBtnRemote.SetCurColor(IAppConsts.ARCHIVE_COMPRESSED_COLOR_DEF);
                // Only the buttons change here. The color attributes receive these defaults on the
                // next OnSaveAttrs.
                m_cEncryptedColorBtnRemote.SetCurColor(IAppConsts.ARCHIVE_ENCRYPTED_COLOR_DEF);
            }
            else if (rEvent.getSource() == m_cShowCompressedColorsRemote){
                // The color button is enabled exactly while its remote checkbox is checked. The
                // button's color is kept when it is disabled.
                m_cCompressedColorBtnRemote.setEnabled(m_cShowCompressedColorsRemote.isSelected());
            }
            else if (rEvent.getSource() == m_cShowEncryptedColorsRemote){
                m_cEncryptedColorBtnRemote.setEnabled(m_cShowEncryptedColorsRemote.isSelected());
            }
        }
    }

    /**
     * Copies every control's state into its attribute and then writes the attributes to the
     * archives. The values are set before the Save calls, so the archive receives the user's
     * edits.
     */
    @Override
    protected void OnSaveAttrs(){
        /* save base attr values */
        super.OnSaveAttrs();

        // Each date control is null-checked on its own, so a missing control leaves only its own
        // attribute unchanged.
        if (GetShowDSTCtrl() != null){
            m_rbShowDST.SetValue(GetShowDSTCtrl().isSelected());
        }
        if (GetUseDateFmtCtrl() != null){
            m_rbUseDateFormatString.SetValue(GetUseDateFmtCtrl().isSelected());
        }
        // The format string is stored whether or not the use-format box is checked, as long as it
        // passes the verifier. An invalid string leaves the attribute at its previous value while
        // the use-format flag is still saved.
        if (GetDateFmtCtrl() != null){
            /* only store the date format string if it is valid */
            String sDateFmt = GetDateFmtCtrl().getText();

            /* validate */
            if (GetDateFmtVerifier() != null
                    && GetDateFmtVerifier().verify(GetDateFmtCtrl())){
                m_rsDateFormatString.SetValue(sDateFmt);
            }
        }

        if (GetSearchLinkTargets() != null){
            m_rbSearchLinkTargets.SetValue(GetSearchLinkTargets().isSelected());
        }

        // Only the grid values with a checkbox are copied. The local compressed and encrypted
        // attributes keep whatever value they last loaded and are saved as they are.
        m_rbShowShadeNoListingLocal.SetValue(m_cShowShadeDirNoListingLocal.isSelected());
        m_rbShowShadeNoListingRemote.SetValue(m_cShowShadeDirNoListingRemote.isSelected());
        m_rbShowShadeHiddenLocal.SetValue(m_cShowShadeHiddenLocal.isSelected());
        m_rbShowShadeHiddenRemote.SetValue(m_cShowShadeHiddenRemote.isSelected());
        m_rbShowCompressedClrRemote.SetValue(m_cShowCompressedColorsRemote.isSelected());
        // The colors are taken from the buttons even when those buttons are disabled, so a chosen
        // color survives unchecking the box.
        m_rclrCompressedColor.SetValue(m_cCompressedColorBtnRemote.GetCurColor());
        m_rbShowEncryptedClrRemote.SetValue(m_cShowEncryptedColorsRemote.isSelected());
        m_rclrEncryptedColor.SetValue(m_cEncryptedColorBtnRemote.GetCurColor());

        /* save lock nav auto adjust root setting */
        m_rbLockNavAutoAdjustRoot.SetValue(GetLockNavAutoAdjustRoot().isSelected());

        /* save switch listing to thumbview setting */
        m_rbSwitchListingToThumbView.SetValue(GetSwitchListingToThumbView().isSelected());

        /* save app attr values to the archives */
        if (CApp.GET_APP() != null){
            // All settings except link-target search go to the application archive. This list
            // mirrors the one in OnLoadAttrs.
            IArchive rArchive = CApp.GET_APP().GetArchive();
            if (rArchive != null){
                m_rbShowDST.Save(rArchive);
                m_rbUseDateFormatString.Save(rArchive);
                m_rsDateFormatString.Save(rArchive);

                m_rbShowShadeNoListingLocal.Save(rArchive);
                m_rbShowShadeNoListingRemote.Save(rArchive);
                m_rbShowShadeHiddenLocal.Save(rArchive);
                m_rbShowShadeHiddenRemote.Save(rArchive);
                m_rbShowCompressedClrLocal.Save(rArchive);
                m_rbShowCompressedClrRemote.Save(rArchive);
                m_rclrCompressedColor.Save(rArchive);
                m_rbShowEncryptedClrLocal.Save(rArchive);
                m_rbShowEncryptedClrRemote.Save(rArchive);
                m_rclrEncryptedColor.Save(rArchive);

                m_rbLockNavAutoAdjustRoot.Save(rArchive);

                m_rbSwitchListingToThumbView.Save(rArchive);
            }

            // Link-target search is the only setting kept in the server archive, matching where
            // OnLoadAttrs reads it from.
            rArchive = CApp.GET_APP().GetServerArchive();
            if (rArchive != null){
                m_rbSearchLinkTargets.Save(rArchive);
            }
        }
    }

    /**
     * Reads the attributes from the archives, then pushes their values into the controls. With no
     * application or archive, the controls show the attributes' current values unchanged.
     */
    @Override
    protected void OnLoadAttrs(){
        /* load base attr values */
        super.OnLoadAttrs();

        if (CApp.GET_APP() != null){
            IArchive rArchive = CApp.GET_APP().GetArchive();
            if (rArchive != null){
                // The load order matches the save order in OnSaveAttrs, one attribute at a time
                // from the same archive.
                m_rbShowDST.Load(rArchive);
                m_rbUseDateFormatString.Load(rArchive);
                m_rsDateFormatString.Load(rArchive);

                m_rbShowShadeNoListingLocal.Load(rArchive);
                m_rbShowShadeNoListingRemote.Load(rArchive);
                m_rbShowShadeHiddenLocal.Load(rArchive);
                m_rbShowShadeHiddenRemote.Load(rArchive);
                m_rbShowCompressedClrLocal.Load(rArchive);
                m_rbShowCompressedClrRemote.Load(rArchive);
                m_rclrCompressedColor.Load(rArchive);
                m_rbShowEncryptedClrLocal.Load(rArchive);
                m_rbShowEncryptedClrRemote.Load(rArchive);
                m_rclrEncryptedColor.Load(rArchive);

                m_rbLockNavAutoAdjustRoot.Load(rArchive);

                m_rbSwitchListingToThumbView.Load(rArchive);
            }

            // The search setting alone comes from the server archive.
            rArchive = CApp.GET_APP().GetServerArchive();
            if (rArchive != null){
                m_rbSearchLinkTargets.Load(rArchive);
            }
        }

        // setSelected does not fire ActionEvents, so none of the control updates below run
        // actionPerformed.
        if (GetShowDSTCtrl() != null){
            GetShowDSTCtrl().setSelected(m_rbShowDST.GetValue());
        }

        if (GetUseDateFmtCtrl() != null){
            GetUseDateFmtCtrl().setSelected(m_rbUseDateFormatString.GetValue());
        }
        if (GetDateFmtCtrl() != null){
            // The stored string is shown even when it is invalid or when the use-format box is
            // unchecked.
            GetDateFmtCtrl().setText(m_rsDateFormatString.GetValue());

            /* our date format string verifier should update the foreground on the date edit ctrl
             * based on whether we have a valid formatting string...
             */
            if (GetDateFmtVerifier() != null){
                // The result is ignored here. ValidatePage asks the verifier again once
                // m_bLoadedAttrs is true.
                GetDateFmtVerifier().verify(GetDateFmtCtrl());
            }
        }

        if (GetSearchLinkTargets() != null){
            GetSearchLinkTargets().setSelected(m_rbSearchLinkTargets.GetValue());
        }

        if (m_cShowShadeDirNoListingLocal != null){
            m_cShowShadeDirNoListingLocal.setSelected(m_rbShowShadeNoListingLocal.GetValue());
        }
        if (m_cShowShadeDirNoListingRemote != null){
            m_cShowShadeDirNoListingRemote.setSelected(m_rbShowShadeNoListingRemote.GetValue());
        }
        if (m_cShowShadeHiddenLocal != null){
            m_cShowShadeHiddenLocal.setSelected(m_rbShowShadeHiddenLocal.GetValue());
        }
        if (m_cShowShadeHiddenRemote != null){
            m_cShowShadeHiddenRemote.setSelected(m_rbShowShadeHiddenRemote.GetValue());
        }
        // The color button's enabled state is set by hand, because setSelected above does not
        // reach actionPerformed.
        if (m_cShowCompressedColorsRemote != null){
            m_cShowCompressedColorsRemote.setSelected(m_rbShowCompressedClrRemote.GetValue());
            m_cCompressedColorBtnRemote.setEnabled(m_cShowCompressedColorsRemote.isSelected());
        }
        if (m_cCompressedColorBtnRemote != null){
            // The button color is set after its enabled state and does not depend on it.
            m_cCompressedColorBtnRemote.SetCurColor(m_rclrCompressedColor.GetValue());
        }
        if (m_cShowEncryptedColorsRemote != null){
            m_cShowEncryptedColorsRemote.setSelected(m_rbShowEncryptedClrRemote.GetValue());
            // Mirrors the compressed case: checkbox first, then the color button's enabled state
            // from it.
            m_cEncryptedColorBtnRemote.setEnabled(m_cShowEncryptedColorsRemote.isSelected());
        }
        if (m_cEncryptedColorBtnRemote != null){
            m_cEncryptedColorBtnRemote.SetCurColor(m_rclrEncryptedColor.GetValue());
        }

        /* update auto adjust root setting */
        if (m_cLockNavAutoAdjustRoot != null){
            m_cLockNavAutoAdjustRoot.setSelected(m_rbLockNavAutoAdjustRoot.GetValue());
        }

        /* update switch listing to thumbview setting */
        if (m_cSwitchListingToThumbView != null){
            m_cSwitchListingToThumbView.setSelected(m_rbSwitchListingToThumbView.GetValue());
        }

        /* force date format ctrl enabled state update */
        UpdateDateCtrlState();

        // From here on ValidatePage also checks the date format field.
        m_bLoadedAttrs = true;
    }

    /* we override ValidatePage because we might be called before verify is called on our date format
     * field!
     */
    @Override
    public boolean ValidatePage(){
        // Starts from the base result and can only turn it from true to false. For example, if the
        // base returns true, attributes are loaded and the field holds an invalid pattern, the
        // result is false.
        boolean bIsValid = super.ValidatePage();

        /* if already initialized properly, then verify the date format string field */
        if (m_bLoadedAttrs
                && GetDateFmtVerifier() != null
                && !GetDateFmtVerifier().verify(GetDateFmtCtrl())){
            bIsValid = false;
        }

        /* return our validation */
        return bIsValid;
    }

    /**
     * Plain accessors. The rest of the class reaches these controls through them, which keeps the
     * null checks in one style.
     */
    private JCheckBox GetSearchLinkTargets(){
        return m_cSearchLinkTargets;
    }

    private JCheckBox GetShowDSTCtrl(){
        return m_cShowDST;
    }

    /**
     * The format field and its checkbox are exposed to subclasses. The other getters stay private.
     */
    protected JTextField GetDateFmtCtrl(){
        return m_cDateFormat;
    }

    protected JCheckBox GetUseDateFmtCtrl(){
        return m_cUseDateFormat;
    }

    private CDateFormatStringVerifier GetDateFmtVerifier(){
        return m_DateVerifier;
    }

    private JCheckBox GetLockNavAutoAdjustRoot(){
        /* return our auto adjust root ctrl */
        return m_cLockNavAutoAdjustRoot;
    }

    private JCheckBox GetSwitchListingToThumbView(){
        /* return our switch listing to thumbview ctrl */
        return m_cSwitchListingToThumbView;
    }

    /**
     * The format field is enabled if and only if the use-format box is checked. Its text is kept
     * while it is disabled and is still saved in OnSaveAttrs when valid.
     */
    private void UpdateDateCtrlState(){
        if (GetUseDateFmtCtrl() != null && GetDateFmtCtrl() != null){
            GetDateFmtCtrl().setEnabled(GetUseDateFmtCtrl().isSelected());
        }
    }

    /* help methods */
    protected String GetHelpDoc(){
        /* return our help path */
        return "Help-Dlg-Prefs-General.htm";
    }
    /**
     * Returns the literal "none" as the help node.
     */
    protected String GetHelpNode(){
        /* return our help node */
        return "none";
    }
}
