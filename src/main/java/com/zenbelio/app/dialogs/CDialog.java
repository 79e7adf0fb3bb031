/*
 * Provides a base JDialog, modal or modeless, whose content is a main panel supplied by the
 * subclass through CreateMainPanel. Construction sets the default exit code, installs the panel
 * and records the initial size. The first setVisible call then sizes and packs the window, runs
 * OnCreate for panel creation and the menu bar, optionally recalculates the layout and positions
 * the window. The first componentShown calls the panel's OnInitialUpdate. OnClose stores the exit
 * code, hides the window, calls OnDestroy and disposes it, and CRhinoEvent events are handed to
 * the main panel instead of normal AWT processing.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.attrs.CAttrs;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * JDialog class that manages main panel
 */
public abstract class CDialog extends JDialog implements WindowListener, ComponentListener
{
    public static final boolean DEBUG = CAttrs.DEBUG;
    public static final boolean DEBUG_METHODS = CDialog.DEBUG;

    private long m_nDlgID;
    private Dimension m_dimInitialSize;
    private CDialogMainPanel m_MainPanel;
    private boolean m_bCreated;
    private boolean m_bInitialUpdate;
    /**
     * Starts as CANCEL_OPTION and is replaced only through SetExitCode, which OnClose calls.
     */
    private int m_nExitCode;
    private boolean m_bInitPreferredSize;
    private boolean m_bRecalcLayout;

    public CDialog(Frame wndOwner, boolean bIsModal, long nDlgID)
    {
        super(wndOwner, bIsModal);
        InitVars(nDlgID);
    }

    public CDialog(Dialog wndOwner, boolean bIsModal, long nDlgID)
    {
        super(wndOwner, bIsModal);
        InitVars(nDlgID);
    }

    protected abstract CDialogMainPanel CreateMainPanel();

    private void InitVars(long nDlgID)
    {
        m_nExitCode = JOptionPane.CANCEL_OPTION;
        m_nDlgID = nDlgID;
        m_bCreated = false;
        m_bInitialUpdate = false;
        m_bInitPreferredSize = true;
        m_bRecalcLayout = false;

        // The window's close box does nothing by itself; windowClosing routes it through OnClose
        // with CLOSED_OPTION so the exit code, OnDestroy and dispose still happen.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        addWindowListener(this);
        addComponentListener(this);

        // Both calls run inside the superclass constructor, before any subclass field initialisers
        // or subclass InitVars. Overrides of CreateMainPanel and CreateInitialSize must therefore
        // not depend on subclass state.
        m_MainPanel = CreateMainPanel();
        setContentPane(GetMainPanel());

        m_dimInitialSize = CreateInitialSize();
    }

    public long GetDlgID()
    {
        return m_nDlgID;
    }

    protected boolean GetCreated()
    {
        return m_bCreated;
    }

    protected boolean GetInitialUpdate()
    {
        return m_bInitialUpdate;
    }

    public CDialogMainPanel GetMainPanel()
    {
        return m_MainPanel;
    }

    public void windowOpened(WindowEvent rWndEvent)
    {
    }

    public void windowClosing(WindowEvent rWndEvent)
    {
        OnClose(JOptionPane.CLOSED_OPTION);
    }

    public void windowClosed(WindowEvent rWndEvent)
    {
    }

    public void windowIconified(WindowEvent rWndEvent)
    {
    }

    public void windowDeiconified(WindowEvent rWndEvent)
    {
    }

    public void windowActivated(WindowEvent rWndEvent)
    {
    }

    public void windowDeactivated(WindowEvent rWndEvent)
    {
    }

    protected Dimension CreateInitialSize()
    {
        return new Dimension(800, 600);
    }

    public Dimension GetInitialSize()
    {
        return m_dimInitialSize;
    }

    public void SetInitialSize(Dimension dimSize)
    {
        m_dimInitialSize = dimSize;
    }

    protected Point GetInitialLocation()
    {
        return null;
    }

    @Override
    public void setVisible(boolean bVisible)
    {
        // The creation block runs once, on the first setVisible call whatever its argument, so
        // OnClose on a dialog that was never shown still performs it first.
        if (!m_bCreated)
        {
            m_bCreated = true;

            // The initial size becomes the preferred size only if no explicit setPreferredSize
            // call has cleared the flag; this call clears it as well.
            if (GetInitPreferredSize())
            {
                setPreferredSize(GetInitialSize());
            }

            pack();
            OnCreate();

            if (GetRecalcLayout())
            {
                RecalcLayout();
            }

            Point ptLoc = GetInitialLocation();
            if (ptLoc != null)
            {
                setLocation(ptLoc);
            }
            else
            {
                setLocationRelativeTo(getOwner());
            }
        }

        super.setVisible(bVisible);
    }

    protected void OnCreate()
    {
        if (GetMainPanel() != null)
        {
            GetMainPanel().OnCreate();
            setJMenuBar(GetMainPanel().GetMainMenu());
        }
    }

    protected void OnDestroy()
    {
        if (GetMainPanel() != null) GetMainPanel().OnDestroy();
    }

    public void componentResized(ComponentEvent rCompEvent)
    {
    }

    public void componentMoved(ComponentEvent rCompEvent)
    {
    }

    public void componentShown(ComponentEvent rCompEvent)
    {
        // OnInitialUpdate runs once, the first time the dialog is shown. That is after OnCreate,
        // because creation happens in setVisible before super.setVisible.
        if (!m_bInitialUpdate)
        {
            m_bInitialUpdate = true;
            if (GetMainPanel() != null) GetMainPanel().OnInitialUpdate();
        }
    }

    public void componentHidden(ComponentEvent rCompEvent)
    {
    }

    /**
     * The exit code is stored before hiding, so it is already in place when a modal caller's
     * blocked setVisible(true) returns; OnDestroy runs before dispose.
     */
    public void OnClose(int nExitCode)
    {
        SetExitCode(nExitCode);
        setVisible(false);
        OnDestroy();
        dispose();
    }

    public int GetExitCode()
    {
        return m_nExitCode;
    }

    protected void SetExitCode(int nExitCode)
    {
        m_nExitCode = nExitCode;
    }

    public Object GetEventSource()
    {
        Object objRet = CRhinoApp.GET_RHINO_APP();
        return objRet;
    }

    protected CMainFrame GetMainFrame()
    {
        CMainFrame rMainFrame = CApp.GET_APP().GetMainWnd();
        return rMainFrame;
    }

    @Override
    protected void processEvent(AWTEvent rAWTEvent)
    {
        // Custom events go only to the main panel and are dropped when there is none; everything
        // else takes the normal JDialog path.
        if (rAWTEvent instanceof CRhinoEvent)
        {
            if (GetMainPanel() != null)
            {
                GetMainPanel().dispatchEvent(rAWTEvent);
            }
        }
        else
        {
            super.processEvent(rAWTEvent);
        }
    }

    @Override
    public void setPreferredSize(Dimension dimSize)
    {
        // Any explicit preferred size, including null, stops the first setVisible from applying
        // the initial size.
        SetInitPreferredSize(false);
        super.setPreferredSize(dimSize);
    }

    protected void SetInitPreferredSize(boolean bVal)
    {
        m_bInitPreferredSize = bVal;
    }

    protected boolean GetInitPreferredSize()
    {
        return m_bInitPreferredSize;
    }

    protected int GetPreferredWidth()
    {
        // Reads CreateInitialSize afresh, so SetInitialSize does not change this cap; 800 is used
        // only if that call returns null.
        int nWidth = 800;
        Dimension dimSize = CreateInitialSize();
        if (dimSize != null) nWidth = dimSize.width;
        return nWidth;
    }

    public void RecalcLayout()
    {
        if (GetRecalcLayout())
        {
            // Clearing the preferred size lets the dialog compute its natural size from the
            // content. A width wider than the cap is narrowed and pinned, so a natural 520x240
            // with a 350 cap becomes 350x240; the height is kept as computed.
            setPreferredSize(null);
            validate();
            Dimension dimPrefSize = getPreferredSize();
            if (dimPrefSize != null && dimPrefSize.width > GetPreferredWidth())
            {
                dimPrefSize.width = GetPreferredWidth();
                setPreferredSize(dimPrefSize);
            }

            pack();
        }
    }

    private boolean GetRecalcLayout()
    {
        return m_bRecalcLayout;
    }

    protected void SetRecalcLayout(boolean bRecalcLayout)
    {
        m_bRecalcLayout = bRecalcLayout;
    }
}
