/* A plain stand-in for the JIDE interface of this name, which no registry serves; written from the program's calls. */
package com.jidesoft.docking;

import com.jidesoft.docking.event.DockableFrameDropListener;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.swing.JideTabbedPane;

import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

import org.w3c.dom.Document;

/**
 * Keeps the frames of one holder by key, shows and hides them around the workspace, activates one at
 * a time and tells the listeners. Sides: 1 north, 2 south, 4 east, 8 west.
 */
public interface DockingManager {
	/** Set up each tab pane that the manager shows frames in. */
	interface TabbedPaneCustomizer { void customize(JideTabbedPane tabbedPane); }
	/** Set up each window that a floated frame gets. */
	interface FloatingContainerCustomizer { void customize(FloatingContainer floatingContainer); }

	void addFrame(DockableFrame rFrame);
	void removeFrame(String sKey);
	DockableFrame getFrame(String sKey);
	List<String> getAllFrameNames();
	Collection<String> getAllFrames();
	void showFrame(String sKey);
	void showFrame(String sKey, boolean bActivate);
	void hideFrame(String sKey);
	void activateFrame(String sKey);
	DockableFrame getActiveFrame();
	String getActiveFrameKey();
	void activateWorkspace();
	boolean isWorkspaceActive();
	JComponent getWorkspace();
	void setShowWorkspace(boolean b);
	void dockFrame(String sKey, int nSide, int nIndex);
	void moveFrame(String sKey, String sTargetKey);
	void toggleState(String sKey, boolean bSingle);
	void toggleAutohideState(String sKey);
	void stopShowingAutohideFrame(int nDelay, boolean bForce);
	void autohideAll();
	void resetToDefault();
	void removeFromHiddenFrames(String sKey);
	void addDockableFrameListener(DockableFrameListener l);
	void removeDockableFrameListener(DockableFrameListener l);
	void addDockableFrameDropListener(DockableFrameDropListener l);
	void setDockableFrameFactory(DockableFrameFactory rFactory);
	DockableFrameFactory getDockableFrameFactory();
	void beginLoadLayoutData();
	void loadInitialLayout(Document doc);
	void loadLayoutData();
	void setUseFrameState(boolean b);
	void updateComponentTreeUI();
	void switchRootPaneContainer(RootPaneContainer rContainer);
	void setTabbedPaneCustomizer(TabbedPaneCustomizer c);
	void setPopupMenuCustomizer(PopupMenuCustomizer c);
	void setFloatingContainerCustomizer(FloatingContainerCustomizer c);
	void setNestedFloatingAllowed(boolean b);
	void setOutlineMode(int n);
	void setFloatingContainerType(int n);
	void setUseDecoratedFloatingContainer(boolean b);
	void setCrossDraggingAllowed(boolean b);
	void setCrossDroppingAllowed(boolean b);
	void setSideDockAllowed(boolean b);
	void setShowTitleBar(boolean b);
	void setHideAllTabs(boolean b);
	void setFloatable(boolean b);
	void setFloatAllTabs(boolean b);
	void setEasyTabDock(boolean b);
	void setDragAllTabs(boolean b);
	void setDoubleClickAction(int n);
	void setAutohideAllTabs(boolean b);
	void setAutohidable(boolean b);
	void setAllowedDockSides(int n);
}
