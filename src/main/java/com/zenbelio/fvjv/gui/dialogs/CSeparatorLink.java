package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.ui.controls.CLinkLabel;

import javax.swing.JLabel;

/**
 * Separator whose label is a CLinkLabel built from the URL and text passed to the
 * constructor.
 */
public class CSeparatorLink extends CSeparator
{
    // Main Frame
	private CMainFrame m_rMainFrame;

    // Initial URL
    private String m_sInitialURL;
    private String m_sInitialText;

    /**
     * The base constructor has already run OnCreate with null fields; this second call rebuilds
     * the controls with the values set here.
     */
    public CSeparatorLink(CMainFrame rMainFrame, String sURL, String sText)
    {
        InitVars(rMainFrame, sURL, sText);
        OnCreate();
    }

    //
    // Private Functions
    //

    private void InitVars(CMainFrame rMainFrame, String sURL, String sText)
    {
        m_rMainFrame    = rMainFrame;
        m_sInitialURL   = sURL;
        m_sInitialText  = sText;
    }

    //
    // Protected Functions
    //

    protected JLabel CreateLabelCtrl()
    {
        CLinkLabel cLinkLabel = new CLinkLabel(m_sInitialURL, m_sInitialText);
        return cLinkLabel;
    }

    protected void OnCreate()
    {
        super.OnCreate();

        if(GetLabelCtrl() != null)
        {
            // Unlike the base class, the link is always shown, even when it has no text.
            GetLabelCtrl().setVisible(true);
        }
    }
}
