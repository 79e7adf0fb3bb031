/*
 * Fills the about window's tree with two pages, program info and computer info, each keyed by its
 * localized title, and adjusts buttons, logos and footer once the panel is created. The build date
 * is kept in a field so it reaches the program-info page in either order: InitTreePanels copies
 * the stored date into the new page, and SetBuildDate stores it and also pushes it into an already
 * built page. The selected tree node is saved in the main frame archive under StartupNodeAboutDlg,
 * with the program-info root as the fallback.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.util.Date;
import java.util.LinkedHashMap;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Panel to hold the program and computer information stuff
 */
public class CAboutDlgMainPanel extends CFVJVPrefsDlgMainPanel {

    /**
     * This stays null until SetBuildDate is called, so pages built earlier receive null.
     */
    private Date m_dtBuildDate;

    /**
     * Constructor
     */
    public CAboutDlgMainPanel() {
        InitVars();
    }

    /**
     * This is the first method called after the dialog box has been constructed. Use the method to
     * initialize variables and data.
     */
    private void InitVars() {
    }

    @Override
    protected void InitTreePanels() {
        CMainFrame rMainFrame = GetMainFrame();
        // Without a main frame, no pages are added at all.
        if (rMainFrame != null) {
            CAboutProgInfoPanel rPanel = new CAboutProgInfoPanel(CString.LoadString("IDS_PROGRAM_INFO"), rMainFrame);
            rPanel.SetBuildDate(m_dtBuildDate);
            // This title string is the map key that SetBuildDate looks up, so the two must stay
            // identical or the date no longer reaches the page.
            AddTreePanel(CString.LoadString("IDS_PROGRAM_INFO"), rPanel);
            AddTreePanel(CString.LoadString("IDS_COMPUTER_INFO"), new CAboutComputerInfoPanel(CString.LoadString("IDS_COMPUTER_INFO"), rMainFrame));
        }
    }

    protected JLabel CreateLogoCtrl() {
        return new CLinkLabel(GetMainFrame(), "http://www.vendor.example/");
    }

    @Override
    public void OnCreate() {
        // The base creation runs first, and each control fetched below is null-checked in case it
        // was not made.
        super.OnCreate();

        if (GetTreeCtrl() != null) {
            GetTreeCtrl().SetShowCellIcons(true);
        }

        if (GetOkBtn() != null) {
            // The OK button is hidden, leaving the relabeled Cancel button as the only action,
            // which closes the dialog.
            GetOkBtn().setVisible(false);
        }

        SetBtnTxt(GetCancelBtn(), CString.LoadString("IDS_CLOSE", false));

        //Make the close button the default button
        JDialog rDlg = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
        if (rDlg != null) {
            rDlg.getRootPane().setDefaultButton(GetCancelBtn());
        }

        if (GetMainFrame() != null) {
            SetResellerLogo(GetMainFrame().GetResellerLogo());

            SetLogo(GetMainFrame().GetJarImage("ZenbeLio-Logo.png"));
        }

        //Sets footer title text
        if (GetFooterTitleCtrl() != null) {
            // The footer shows a fixed name followed by four version numbers; for example, parts
            // 1, 2, 3 and 4 produce a footer ending in 1.2.3.4.
            GetFooterTitleCtrl().setText(String.format("%s %d.%d.%d.%d", "FTP Voyager JV",
                    CMainFrame.VERSION_MAJOR_1, CMainFrame.VERSION_MAJOR_2,
                    CMainFrame.VERSION_MINOR_1, CMainFrame.VERSION_MINOR_2));
        }
    }

    @Override
    protected String GetStoredTreePath() {
        String sTreePath = null;
        if (GetMainFrame() != null && GetMainFrame().GetArchive() != null) {
            // The default path is the program-info root, so the first opening shows that page.
            String sDefault = CTreeCtrlModel.FormatTreePath(CString.LoadString("IDS_PROGRAM_INFO"), "DEFAULT_ROOT");
            sTreePath = GetMainFrame().GetArchive().GetValue("StartupNodeAboutDlg", sDefault);
        }
        return sTreePath;
    }

    @Override
    protected void SetStoredTreePath(String sTreePath) {
        if (GetMainFrame() != null && GetMainFrame().GetArchive() != null) {
            String sDefault = CTreeCtrlModel.FormatTreePath(CString.LoadString("IDS_PROGRAM_INFO"), "DEFAULT_ROOT");
            GetMainFrame().GetArchive().SetValue("StartupNodeAboutDlg",
                    sTreePath, sDefault);
        }
    }

    public void SetBuildDate(Date dtBuildDate) {
        m_dtBuildDate = dtBuildDate;
        LinkedHashMap aTreePanels = GetTreePanels();
        if (aTreePanels != null) {
            // The cast relies on InitTreePanels registering a CAboutProgInfoPanel under this key.
            // A missing entry yields null and is skipped.
            CAboutProgInfoPanel rTreePanel = (CAboutProgInfoPanel) aTreePanels.get(CString.LoadString("IDS_PROGRAM_INFO"));
            if (rTreePanel != null) {
                rTreePanel.SetBuildDate(dtBuildDate);
            }
        }
    }

}
