/* A plain stand-in for the JIDE class of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.docking;

/** Where a frame starts (mode and side) and on which side it is docked now. Sides: 1 north, 2 south, 4 east, 8 west. */
public class DockContext {
	private int m_nInitMode, m_nInitSide, m_nCurrentSide;

	public int getInitMode() { return m_nInitMode; }
	public void setInitMode(int n) { m_nInitMode = n; }
	public int getInitSide() { return m_nInitSide; }
	public void setInitSide(int n) { m_nInitSide = n; }
	public int getCurrentDockSide() { return m_nCurrentSide != 0 ? m_nCurrentSide : m_nInitSide; }
	void setCurrentDockSide(int n) { m_nCurrentSide = n; }
}
