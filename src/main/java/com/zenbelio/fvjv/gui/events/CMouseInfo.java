/*
 * Keeps a list of dockable frames, filled by SetActiveFrames, together with a mouse point.
 * SetActiveFrames replaces the whole list and skips null entries, while GetDockFrame,
 * GetDockFrameCount and HasDockFrame read it. Reset empties both the list and the point so the
 * object can be reused.
 */
package com.zenbelio.fvjv.gui.events;

import com.jidesoft.docking.DockableFrame;

import java.awt.Point;
import java.util.Vector;

public class CMouseInfo
{
    //- Data -
    private Vector<DockableFrame> m_aDockFrames;
    private Point                 m_ptMouseLoc;

    //- Constructor(s) -
    public CMouseInfo()
    {
        // The Vector is created once here and never reassigned in this class, so every method
        // below shares one list for the object's lifetime.
        m_aDockFrames = new Vector<DockableFrame>();
        m_ptMouseLoc = null;
    }

    //########################################################################
    //- protected methods -

    //------------------------------------------------------------------------
    protected Vector<DockableFrame> GetDockFrames()
    {
        return(m_aDockFrames);
    }
    
    //------------------------------------------------------------------------
    public int GetDockFrameCount()
    {
        int nCount = 0;

        if (GetDockFrames() != null)
            nCount = GetDockFrames().size();

        return(nCount);
    }
    
    //------------------------------------------------------------------------
    public DockableFrame GetDockFrame(int nIdx)
    {
        DockableFrame rDockFrame = null;

        if (GetDockFrames() != null)
        {
            // Out-of-range indexes return null instead of throwing: with two frames stored,
            // GetDockFrame(2) and GetDockFrame(-1) both give null.
            if ((nIdx >= 0) &&
                (nIdx < GetDockFrameCount()))
            {
                rDockFrame = (DockableFrame)GetDockFrames().get(nIdx);
            }
        }

        return(rDockFrame);
    }

    //########################################################################
    //- public methods -

    //------------------------------------------------------------------------
    public void SetActiveFrames(DockableFrame[] aActiveFrames)
    {
        // Clearing first makes the call a replacement, so calling it twice with the same array
        // leaves each frame in the list once, not twice.
        if (GetDockFrames() != null)
            GetDockFrames().removeAllElements();

        if (aActiveFrames != null)
        {
            for (int nIdx = 0; nIdx < aActiveFrames.length; nIdx++)
            {
                DockableFrame rNext = aActiveFrames[nIdx];

                // Null entries are dropped, so the count can be smaller than the array. An array
                // of three with one null yields GetDockFrameCount() == 2, and the later frames
                // shift down one index.
                if (rNext != null)
                    GetDockFrames().addElement(rNext);
            } //eof: for nIdx ...
        }
    }

    //------------------------------------------------------------------------
    public boolean HasDockFrame(DockableFrame rFrame)
    {
        boolean bHasFrame = false;

        if (GetDockFrames() != null)
        {
            // The loop ends at the first match because bHasFrame is tested in the loop condition.
            for (int nIdx = 0; ((nIdx < GetDockFrames().size()) && (bHasFrame == false)); nIdx++)
            {
                DockableFrame rNext = (DockableFrame)GetDockFrames().get(nIdx);

                if (rNext != null)
                {
                    // Matches by reference (==), not equals, so a distinct frame that compares
                    // equal is not found. A null rFrame never matches, since null entries are
                    // skipped.
                    if (rNext == rFrame)
                        bHasFrame = true;
                } //eof: if rNext ...
            } //eof: for nIdx ...
        }

        return(bHasFrame);
    }

    //------------------------------------------------------------------------
    public void Reset()
    {
        if (GetDockFrames() != null)
            GetDockFrames().removeAllElements();

        // The point is cleared as well, so GetMousePoint returns null until SetMousePoint is
        // called again.
        SetMousePoint(null);
    }

    //########################################################################
    //- set/get methods -

    //------------------------------------------------------------------------
    public void SetMousePoint(Point ptMouseLoc)
    {
        m_ptMouseLoc = ptMouseLoc;
    }

    //------------------------------------------------------------------------
    public Point GetMousePoint()
    {
        return(m_ptMouseLoc);
    }

    //------------------------------------------------------------------------
} //eof: class CMouseInfo
