/*
 * Serves as the base message box for failed operations, computing its minimum and maximum sizes
 * once at construction through overridable factory methods. OnCreate applies those cached sizes as
 * limits, and the minimum doubles as the initial size. Closing from the title bar asks the user to
 * confirm and closes with code 2 only on Yes. Detail text and the resume button's visibility are
 * forwarded to the main panel when it exists.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

public class CConfirmThreadOpFailedDlg extends CMsgBox 
{

    /**
     * Cached at construction and applied in OnCreate and CreateInitialSize.
     */
    private Dimension m_DlgSizeMin;
    private Dimension m_DlgSizeMax;

    public CConfirmThreadOpFailedDlg(Frame wndOwner, boolean bIsModal, long nDlgID)
    {
        super(wndOwner, bIsModal, nDlgID, 1, 0);
        InitVars();
    } // end Constructor(Frame)

    public CConfirmThreadOpFailedDlg(Dialog wndOwner, boolean bIsModal, long nDlgID)
    {
        super(wndOwner, bIsModal, nDlgID, 1, 0);
        InitVars();
    } // end Constructor(Dialog)

    public CConfirmThreadOpFailedDlg(Frame wndOwner, boolean bIsModal, long nDlgID, int nDlgType, int nImageType)
    {
        super(wndOwner, bIsModal, nDlgID, nDlgType, nImageType);
        InitVars();
    } // end Constructor(Frame)

    public CConfirmThreadOpFailedDlg(Dialog wndOwner, boolean bIsModal, long nDlgID, int nDlgType, int nImageType)
    {
        super(wndOwner, bIsModal, nDlgID, nDlgType, nImageType);
        InitVars();
    } // end Constructor(Dialog)

    private void InitVars()
    {
        SetDefaultBtn(0);

        // Called from the constructor, so subclass overrides run before subclass fields are set
        // and must not depend on them.
        m_DlgSizeMin = CreateDlgSizeMin();
        m_DlgSizeMax = CreateDlgSizeMax();
    } // end InitVars

    @Override
    protected CConfirmThreadOpFailedPanel CreateMainPanel()
    {
        return new CConfirmThreadOpFailedPanel();
    } // end CreateMainPanel

    @Override
    public CConfirmThreadOpFailedPanel GetMainPanel()
    {
        // Null when the base panel is absent or not a CConfirmThreadOpFailedPanel.
        CConfirmThreadOpFailedPanel rRet = null;
        CDialogMainPanel rMainPanel = super.GetMainPanel();
        if(rMainPanel != null
                && rMainPanel instanceof CConfirmThreadOpFailedPanel)
        {
            rRet = (CConfirmThreadOpFailedPanel) rMainPanel;
        } // end if

        return rRet;
    } // end GetMainPanel

    @Override
    public void windowClosing(WindowEvent rWndEvent)
    {
        // closing from the title bar asks for confirmation before cancelling
        int nRc = JOptionPane.showConfirmDialog(this, CString.LoadString("IDS_CONFIRM_CANCEL_ON_CLOSE_MSG"), CString.LoadString("IDS_CONFIRM_CANCEL_ON_CLOSE_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        // Any answer other than Yes, including closing the prompt itself, leaves the dialog open.
        if(nRc == JOptionPane.YES_OPTION)
        {
            OnClose(2);
        } // end if
    } // end windowClosing

    public void SetDetailMsg(String sMsg)
    {
        // Ignored when no panel exists.
        if(GetMainPanel() != null)
        {
            GetMainPanel().SetDetailMsg(sMsg);
        } // end if
    } // end SetDetailMsg

    @Override
    protected void OnCreate()
    {
        // User can't resize the dialog to less than minimum size
        setMinimumSize(GetDlgSizeMin());
        // Both limits are set before the base creation runs.
        setMaximumSize(GetDlgSizeMax());
        super.OnCreate();
    } // end OnCreate

    @Override
    protected Dimension CreateInitialSize()
    {
        // Uses the cached minimum, so the dialog opens at its smallest size, for example 380 x 280
        // off a Mac.
        return GetDlgSizeMin();
    } // end CreateInitialSize

    protected Dimension GetDlgSizeMin()
    {
        return m_DlgSizeMin;
    } // end GetDlgSizeMin

    protected Dimension GetDlgSizeMax()
    {
        return m_DlgSizeMax;
    } // end GetDlgSizeMax

    protected Dimension CreateDlgSizeMin()
    {
        // On a Mac 380 x 280 becomes 480 x 330.
        Dimension dimSize = new Dimension(380, 280);
        if(CLocalFileSystem.GetLocalFileSystem().IsMac())
        {
            dimSize.width += 100;
            dimSize.height += 50;
        } // end if
        return dimSize;
    } // end CreateDlgSizeMin

    protected Dimension CreateDlgSizeMax()
    {
        // On a Mac 380 x 380 becomes 480 x 430.
        Dimension dimSize = new Dimension(380, 380);
        if(CLocalFileSystem.GetLocalFileSystem().IsMac())
        {
            dimSize.width += 100;
            dimSize.height += 50;
        } // end if
        return dimSize;
    } // end CreateDlgSizeMax

    public void SetResumeBtnVisible(boolean bIsVisible)
    {
        // Ignored when no panel exists.
        if(GetMainPanel() != null)
        {
            GetMainPanel().SetResumeBtnVisible(bIsVisible);
        } // end if
    } // end SetResumeBtnVisible

} // end Class CConfirmThreadOpFailedDlg
