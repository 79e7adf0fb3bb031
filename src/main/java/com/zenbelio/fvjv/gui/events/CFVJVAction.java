/*
 * Extends a base action so that each component it is attached to also reports mouse hover:
 * entering shows the action's long description in the main frame's status, and leaving clears it.
 * When fired, the action runs the base handling and clears the status. If dispatching is on and an
 * application frame exists, it then passes the event source and itself to the frame's OnAction.
 */
package com.zenbelio.fvjv.gui.events;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.ui.CRhinoAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

//##################################################################################
public class CFVJVAction extends CRhinoAction implements MouseListener
{
    //- Data -

    private boolean m_bDispatchOnAction;

    //- Constructor(s) -

    public CFVJVAction(int nID)
    {
        super(nID);

        // Only this constructor turns dispatching on; the copy constructor takes the flag from its
        // source instead.
        InitVars();
    }

    /** Copy Constructor. **/
    public CFVJVAction(CFVJVAction rCopyFrom)
    {
        super(rCopyFrom);

        SetDispatchOnAction(rCopyFrom.GetDispatchOnAction());
    }

    private void InitVars()
    {
        m_bDispatchOnAction = true;
    }

    //############################################################################
    //- "Component" methods -

    public boolean AddOwner(Component rComp)
    {
        // The hover listener goes on before the base registration. A null owner gets no listener
        // but is still passed to the base call.
        if (rComp != null)
            rComp.addMouseListener(this);

        return(super.AddOwner(rComp));
    }

    //----------------------------------------------------------------------------
    public boolean RemoveOwner(Component rComp)
    {
        if (rComp != null)
            rComp.removeMouseListener(this);

        return(super.RemoveOwner(rComp));
    }

    //----------------------------------------------------------------------------
    public void mouseClicked(MouseEvent event)
    {}

    public void mousePressed(MouseEvent event)
    {}

    public void mouseReleased(MouseEvent event)
    {}

    public void mouseEntered(MouseEvent event)
    {
        CMainFrame.SetStatus(GetLongDesc());
    }

    public void mouseExited(MouseEvent event)
    {
        CMainFrame.SetStatus("");
    }

    //############################################################################
    //- "ActionListener" methods -

    public void actionPerformed(ActionEvent event)
    {
        super.actionPerformed(event);

        // Cleared after the base handling so that hover text from mouseEntered does not linger
        // once the action fires.
        CMainFrame.SetStatus("");

        // With dispatching off, or before the main frame exists, the base handling still runs but
        // nothing reaches OnAction.
        if ((GetDispatchOnAction() == true) &&
            (CMainFrame.GET_APP() != null))
        {
            CMainFrame.GET_APP().OnAction(event.getSource(), this);
        }
    }

    /**
     * The program's actions reach the main frame through actionPerformed above, so the posting to
     * the application's message queue that the base action does is left out here.
     */
    @Override
    public void PostActionMessage(Object objSource)
    {
    }

    //############################################################################
    //- set/get methods -

    //----------------------------------------------------------------------------
    public void SetDispatchOnAction(boolean bVal)
    {
        m_bDispatchOnAction = bVal;
    }

    public boolean GetDispatchOnAction()
    {
        return(m_bDispatchOnAction);
    }

    //----------------------------------------------------------------------------
} //eof: class CFVJVAction
