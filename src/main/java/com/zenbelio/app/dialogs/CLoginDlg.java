/*
 * Builds the modal login dialog, with dialog ID -1, around a CLoginDlgMainPanel. Construction sets
 * the title and window icons and turns on layout recalculation, so the first display sizes the
 * dialog to its content, with the width capped by CreateInitialSize. Callers pass in connection
 * details, the CLogin and a password through the setters. They read the entered user ID and
 * passwords back through the getters, and each call forwards to the main panel, doing nothing or
 * returning null when there is none.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.IAppConsts;
import com.zenbelio.fvjv.net.CLogin;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class CLoginDlg extends CDialog
{
    public CLoginDlg(Frame wndOwner)
    {
        super(wndOwner, true, -1L);
        InitVars();
    }

    public CLoginDlg(Dialog wndOwner)
    {
        super(wndOwner, true, -1L);
        InitVars();
    }

    private void InitVars()
    {
        setTitle(CString.LoadString("IDS_LOGIN_DLG_TITLE"));
        if (CApp.GET_APP() != null)
        {
            ArrayList<Image> aImages = new ArrayList<Image>();

            // Each icon size is looked up in the application image cache first. It falls back to
            // the named PNG when that lookup yields no icon or no image.
            ImageIcon ico16 = CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_APP_16x16_PNG.GetFileName());

            if (ico16 == null || ico16.getImage() == null)
            {
                ico16 = CApp.GetImage("FVJV_16x16.png", true);
            }

            if (ico16 != null)
            {
                aImages.add(ico16.getImage());
            }

            ImageIcon ico32 = CApp.GetImage(IAppConsts.CACHE_IMAGES_APP.IMG_APP_32x32_PNG.GetFileName());

            if (ico32 == null || ico32.getImage() == null)
            {
                ico32 = CApp.GetImage("FVJV_32x32.png", true);
            }

            if (ico32 != null)
            {
                aImages.add(ico32.getImage());
            }

            // The sizes found are installed together so the platform can pick one; the list is
            // empty only when both lookups returned null.
            if (aImages != null && aImages.size() > 0)
            {
                setIconImages(aImages);
            }
            else if (ico16 != null)
            {
                setIconImage(ico16.getImage());
            }
        }

        // With this flag on, CDialog.setVisible calls RecalcLayout on first display, sizing the
        // dialog to its content instead of leaving it at the initial size.
        SetRecalcLayout(true);
    }

    @Override
    protected CLoginDlgMainPanel CreateMainPanel()
    {
        return new CLoginDlgMainPanel();
    }

    @Override
    public CLoginDlgMainPanel GetMainPanel()
    {
        // Returns null instead of throwing when the panel is missing or of another type, which is
        // why every forwarding method checks for null.
        CLoginDlgMainPanel rRet = null;
        CDialogMainPanel rMainPanel = super.GetMainPanel();
        if (rMainPanel != null && rMainPanel instanceof CLoginDlgMainPanel)
        {
            rRet = (CLoginDlgMainPanel)rMainPanel;
        }

        return rRet;
    }

    @Override
    protected Dimension CreateInitialSize()
    {
        // Called from the CDialog constructor, before this class's InitVars, and again by
        // GetPreferredWidth, so it must not use instance state. On Mac the result is 450x350, and
        // the width cap is 450.
        Dimension dimSize = new Dimension(350, 300);
        if (CLocalFileSystem.GetLocalFileSystem().IsMac())
        {
            dimSize.width += 100;
            dimSize.height += 50;
        }

        return dimSize;
    }

    public void SetConnectionInfo(boolean bIsSecure, String sHost, long lPublicPort,
        String sUserID, String sLanguage, String sLocale, CLogin rLogin)
    {
        // Without a host, the title set in InitVars stays.
        if (sHost != null && !sHost.isEmpty())
        {
            setTitle(String.format(CString.LoadString("IDS_LOGIN_DLG_TITLE_FMT"), sHost));
        }

        if (GetMainPanel() != null)
        {
            GetMainPanel().SetConnectionInfo(bIsSecure, sHost,
                lPublicPort, sUserID, sLanguage, sLocale);
        }

        SetLogin(rLogin);
    }

    public void SetIsChangeLogin(boolean bIsChangeLogin)
    {
        if (GetMainPanel() != null)
        {
            GetMainPanel().SetIsChangeLogin(bIsChangeLogin);
        }
    }

    public void SetIsChangeEmail(boolean bIsChangeLogin)
    {
        if (GetMainPanel() != null)
        {
            GetMainPanel().SetIsChangeEmail(bIsChangeLogin);
        }
    }

    public void SetLogin(CLogin rLogin)
    {
        if (GetMainPanel() != null)
        {
            GetMainPanel().SetLogin(rLogin);
        }
    }

    public String GetUserID()
    {
        String sUserID = null;
        if (GetMainPanel() != null)
        {
            // The panel's public getters read the values typed into its fields.
            sUserID = GetMainPanel().GetUser();
        }
        return sUserID;
    }

    public String GetPassword()
    {
        String sPassword = null;
        if (GetMainPanel() != null)
        {
            sPassword = GetMainPanel().GetPassword();
        }
        return sPassword;
    }

    public String GetNewPassword()
    {
        String sPassword = null;
        if (GetMainPanel() != null)
        {
            sPassword = GetMainPanel().GetNewPassword();
        }
        return sPassword;
    }

    public void SetPassword(String sPassword)
    {
        if (GetMainPanel() != null)
        {
            GetMainPanel().SetPassword(sPassword);
        }
    }
}
