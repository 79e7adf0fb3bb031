/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.docking.event;

import com.jidesoft.docking.DockableFrame;

import java.awt.AWTEvent;

/** Tells the listeners what became of a frame; the id says which listener method it goes to. */
public class DockableFrameEvent extends AWTEvent {
	public static final int DOCKABLE_FRAME_ADDED = 4099, DOCKABLE_FRAME_REMOVED = 4100, DOCKABLE_FRAME_SHOWN = 4101,
			DOCKABLE_FRAME_HIDDEN = 4102, DOCKABLE_FRAME_DOCKED = 4103, DOCKABLE_FRAME_FLOATING = 4104,
			DOCKABLE_FRAME_AUTOHIDDEN = 4105, DOCKABLE_FRAME_AUTOHIDE_SHOWING = 4106, DOCKABLE_FRAME_ACTIVATED = 4107,
			DOCKABLE_FRAME_DEACTIVATED = 4108, DOCKABLE_FRAME_TABSHOWN = 4109, DOCKABLE_FRAME_TABHIDDEN = 4110;

	private final DockableFrame m_rOpposite;

	public DockableFrameEvent(DockableFrame rFrame, int nID, DockableFrame rOpposite) {
		super(rFrame, nID);
		m_rOpposite = rOpposite;
	}

	public DockableFrame getDockableFrame() { return (DockableFrame) getSource(); }

	/** For activation: the frame that lost (or, on deactivation, gains) the activation; may be null. */
	public DockableFrame getOppositeDockableFrame() { return m_rOpposite; }

}
