/*
 * Builds the about window on top of a prefs-dialog base class. The constructor passes owner,
 * modality and id up, then fixes the window as non-resizable and sets its icon and localized
 * title. The base calls CreateInitialSize for the starting size and CreateMainPanel for the body,
 * which here is always a CAboutDlgMainPanel. SetBuildDate forwards a date to that panel and drops
 * it when GetMainPanel returns null.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.Date;

import javax.swing.ImageIcon;

/**
 *
 * About dialog
 */
public class CAboutDlg extends CRhinoPrefsDlg {

    /*
     * CAboutDlg constructor
     */
    public CAboutDlg(Frame wndOwner, boolean bIsModal, long nDlgID) {
        super(wndOwner, bIsModal, nDlgID);

        // InitVars runs only after the superclass constructor returns, so the settings it makes
        // come after anything the base set up.
        InitVars();
    }

    /**
     * This is the first method called after the dialog box has been constructed. Use the method to
     * initialize variables and data.
     */
    private void InitVars() {
        setResizable(false);

        CMainFrame rMainPanel = GetMainFrame();
        // With no running main frame, or no About.png image (null icon), the window keeps its
        // default icon.
        if (rMainPanel != null) {
            ImageIcon ico = rMainPanel.GetJarImage("About.png");
            if (ico != null) {
                setIconImage(ico.getImage());
            }
        }


        //Set title
        setTitle(CString.LoadString("IDS_ABOUT_DLG_TITLE"));
    }

    @Override
    protected Dimension CreateInitialSize() {

        // The base size is 600x500 and is widened per platform and client language. For example,
        // German on Mac gives 680x620, and an unlisted language such as fr on Mac gives 660x560.
        Dimension dim = new Dimension(600, 500);

        // If the app, its client info, the language code or the file-system utilities are null,
        // the unchanged 600x500 is returned.
        if (CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetClientInfo() != null) {

            String sLang = CMainFrame.GET_APP().GetClientInfo().GetLanguageCode();

            if (sLang != null && CFileSystemUtils.GetFileSysUtils() != null) {

                //Mac
                if (CFileSystemUtils.GetFileSysUtils().IsMac()) {

                    // Matching is case-insensitive, so DE and de take the same branch.
                    if (sLang.equalsIgnoreCase("de")) {
                        dim.width += 80;
                        dim.height += 120;
                    } else if (sLang.equalsIgnoreCase("it")) {
                        dim.width += 100;
                        dim.height += 60;
                    } else if (sLang.equalsIgnoreCase("es")) {
                        dim.width += 200;
                        dim.height += 80;

                    } else if (sLang.equalsIgnoreCase("ru")) {
                        dim.width += 200;
                        dim.height += 80;

                    } else if (sLang.equalsIgnoreCase("zh")) {
                        dim.width += 20;
                        dim.height += 80;
                    } else if (sLang.equalsIgnoreCase("ja")) {
                        dim.width += 80;
                        dim.height += 80;
                    } else {
                        dim.width += 60;
                        dim.height += 60;
                    }

                }
                //Nix
                else if (CFileSystemUtils.GetFileSysUtils().IsNIX()) {

                    // This Unix-like branch has no ja case, so Japanese falls into the default and
                    // gets 660x540.
                    if (sLang.equalsIgnoreCase("de")) {
                        dim.width += 100;
                        dim.height += 80;
                    } else if (sLang.equalsIgnoreCase("it")) {
                        dim.width += 160;
                        dim.height += 100;
                    } else if (sLang.equalsIgnoreCase("es")) {
                        dim.width += 240;
                        dim.height += 60;

                    } else if (sLang.equalsIgnoreCase("ru")) {
                        dim.width += 180;
                        dim.height += 80;
                    } else if (sLang.equalsIgnoreCase("zh")) {
                        dim.width += 20;
                        dim.height += 80;

                    } else {
                        dim.width += 60;
                        dim.height += 40;
                    }


                } //Windows
                else {

                    // The Windows branch has no default case, so unlisted languages keep 600x500.
                    // Here zh adds nothing and ja adds only 20 height, giving 600x520.
                    if (sLang.equalsIgnoreCase("de")) {
                        dim.width += 40;
                    } else if (sLang.equalsIgnoreCase("it")) {
                        dim.width += 20;
                    } else if (sLang.equalsIgnoreCase("es")) {
                        dim.width += 60;
                    } else if (sLang.equalsIgnoreCase("ru")) {
                        dim.width += 60;
                        dim.height += 40;
                    } else if (sLang.equalsIgnoreCase("zh")) {
                        dim.width += 0;
                        dim.height += 0;
                    } else if (sLang.equalsIgnoreCase("ja")) {
                        dim.width += 0;
                        dim.height += 20;
                    }
                }
            }
        }



        return dim;
    }

    @Override
    protected CMainFrame GetMainFrame() {
        // This always returns the global application frame, not the owner passed to the
        // constructor, and the result may be null.
        CMainFrame rRet = CMainFrame.GET_APP();
        return rRet;
    }

    @Override
    protected CAboutDlgMainPanel CreateMainPanel() {
        return new CAboutDlgMainPanel();
    }

    @Override
    public CAboutDlgMainPanel GetMainPanel() {
        CAboutDlgMainPanel rMainPanel = null;
        // The result is null when the base has no panel or one of another type, so callers must
        // null-check, as SetBuildDate does.
        if (super.GetMainPanel() instanceof CAboutDlgMainPanel) {
            rMainPanel = (CAboutDlgMainPanel) (CAboutDlgMainPanel) super.GetMainPanel();
        }
        return rMainPanel;
    }

    /*
     * The application's build date
     */
    public void SetBuildDate(java.util.Date dtBuildDate) {
        // Each call to GetMainPanel repeats the instanceof check, so both calls here return the
        // same typed panel or null.
        if (GetMainPanel() != null) {
            GetMainPanel().SetBuildDate(dtBuildDate);
        }
    }

}
