/*
 * Serves as the base content panel of a CDialog, with lifecycle hooks the dialog calls in order:
 * OnCreate on first display, OnInitialUpdate when first shown, and OnDestroy on close. Pressing
 * Escape on the panel closes the enclosing CDialog with CLOSED_OPTION. AddEscapeKeyListener
 * extends that to child controls by re-sending their Escape presses to the panel. CRhinoEvent
 * events whose source is a CAttrMsg are routed to OnMessage.
 */
package com.zenbelio.app.dialogs;

import com.jidesoft.action.CommandMenuBar;
import com.zenbelio.app.CApp;
import com.zenbelio.attrs.CAttrs;
import com.zenbelio.attrs.IRhinoOnMessage;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoEvent;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class CDialogMainPanel extends JPanel implements KeyListener, IRhinoOnMessage
{
    public static final boolean DEBUG = CAttrs.DEBUG;

    public CDialogMainPanel()
    {
        InitVars();
    }

    private void InitVars()
    {
        setOpaque(true);
    }

    public void OnCreate()
    {
        // Escape handling starts only here, so Escape presses, including those forwarded by
        // AddEscapeKeyListener, do nothing until the owning dialog has run OnCreate.
        addKeyListener(this);
    }

    public void OnInitialUpdate()
    {

    }

    public void OnDestroy()
    {
    }

    /**
     * The owning CDialog installs this as its menu bar in OnCreate; null means no menu bar.
     */
    public CommandMenuBar GetMainMenu()
    {
        return null;
    }

    public boolean ValidatePage()
    {
        return true;
    }

    protected CMainFrame GetMainWnd()
    {
        return CApp.GET_APP().GetMainWnd();
    }

    @Override
    protected void processEvent(AWTEvent event)
    {
        // Only a CRhinoEvent carrying a CAttrMsg is handled here; any other CRhinoEvent or AWT
        // event takes the normal JPanel path.
        if (event instanceof CRhinoEvent)
        {
            CRhinoEvent rEvent = (CRhinoEvent)event;
            if (rEvent.getSource() instanceof CAttrMsg)
            {
                CAttrMsg rMsg = (CAttrMsg)rEvent.getSource();
                OnMessage(rMsg);
            }
            else
            {
                super.processEvent(event);
            }
        }
        else
        {
            super.processEvent(event);
        }
    }

    protected void SetBtnTxt(JButton rBtn, String sTxt)
    {
        if (rBtn != null)
        {
            // The mnemonic is read from the raw string before the marker is removed; the text is
            // still shown when no mnemonic is found.
            Character chMnemonic = CString.GetMnemonic(sTxt);
            if (chMnemonic != null)
            {
                rBtn.setMnemonic(chMnemonic);
            }

            rBtn.setText(CString.RemoveMnemonic(sTxt));
        }
    }

    public void keyTyped(KeyEvent rKeyEvent)
    {
    }

    public void keyPressed(KeyEvent rKeyEvent)
    {
        if (rKeyEvent != null && rKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            // The event is consumed only if an enclosing CDialog was found and closed; otherwise
            // it propagates as usual.
            CDialog rDialog = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);
            if (rDialog != null)
            {
                rDialog.OnClose(JOptionPane.CLOSED_OPTION);
                rKeyEvent.consume();
            }
        }
    }

    public void keyReleased(KeyEvent rKeyEvent)
    {
    }

    // Forwards Escape key presses from the given control to the enclosing main panel
    public void AddEscapeKeyListener(JComponent rTextCtrl)
    {
        if (rTextCtrl != null)
        {
            rTextCtrl.addKeyListener(new KeyAdapter()
                {
                    public void keyPressed(KeyEvent rKeyEvent)
                    {
                        if (rKeyEvent != null && rKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
                        {
                            Object rSource = rKeyEvent.getSource();
                            if (rSource instanceof Component)
                            {
                                Component rCompSource = (Component)rSource;
                                CDialogMainPanel rMainPanel = (CDialogMainPanel)SwingUtilities.getAncestorOfClass(CDialogMainPanel.class, rCompSource);
                                if (rMainPanel != null)
                                {
                                    // A new event with the panel as its source is built because
                                    // dispatchEvent delivers it to the panel's own listeners,
                                    // reaching keyPressed above. The original ID, time, modifiers,
                                    // key code, character and location are kept.
                                    rMainPanel.dispatchEvent(
                                        new KeyEvent(rMainPanel,
                                            rKeyEvent.getID(),
                                            rKeyEvent.getWhen(),
                                            rKeyEvent.getModifiers(),
                                            rKeyEvent.getKeyCode(),
                                            rKeyEvent.getKeyChar(),
                                            rKeyEvent.getKeyLocation()));
                                }
                            }
                        }
                    }
                });
        }
    }

    public void OnMessage(CAttrMsg rMsg)
    {
        if (rMsg != null)
        {
            // Message 25000 only prints a trace line; any other ID is ignored unless a subclass
            // overrides this method.
            switch (rMsg.GetMsgID())
            {
                case 25000:
                    System.out.println("Tracker at: CFilePanel");
                    break;

                default:
                    break;
            }
        }
    }
}
