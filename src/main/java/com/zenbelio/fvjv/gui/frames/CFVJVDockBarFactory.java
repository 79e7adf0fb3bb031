package com.zenbelio.fvjv.gui.frames;

import com.zenbelio.base.gui.frames.CBaseDockBarFactory;

//--------------------------------------------------------------------------------
/**
 * Base of the bar factories of the application's dock panels: it keeps the panel the bars are
 * made for, so a subclass can hand the bar it lays out to its owner (e.g. as its toolbar).
 *
 * @see CBaseDockBarFactory
 */
public abstract class CFVJVDockBarFactory extends CBaseDockBarFactory {

    //--------------------------------------------------------------------------------
    // Instance data:
    private CFVJVDockPanel m_rOwner;    // The dock panel the bars are made for.

    //--------------------------------------------------------------------------------
    /**
     * Creates a new instance of CFVJVDockBarFactory for the given dock panel.
     *
     * @param rOwner the dock panel the bars are made for.
     */
    public CFVJVDockBarFactory(CFVJVDockPanel rOwner) {
        // The owner is stored exactly as passed. Nothing here rejects null, so a factory built
        // without a panel hands null to its subclasses.
        m_rOwner = rOwner;
    }

    //--------------------------------------------------------------------------------
    /**
     * Returns the dock panel the bars are made for.
     *
     * @return the owner panel, or null.
     */
    protected CFVJVDockPanel GetOwner() {
        // Subclasses reach the owner only through this accessor, because the field is private to
        // this class.
        return m_rOwner;
    }

    //--------------------------------------------------------------------------------

}
//--------------------------------------------------------------------------------
