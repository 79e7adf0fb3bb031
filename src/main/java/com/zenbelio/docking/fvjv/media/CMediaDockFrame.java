/*
 * Sets up a dockable frame that hosts the media playlist panel. Each constructor passes its key,
 * parent holder and docking mode and side to the base frame, then runs one shared setup. That
 * setup titles the frame from a string resource and gives it a film-strip icon. It then builds a
 * CMediaDockPanel, registers it as the frame's dock panel and adds it as a child component. The
 * panel is handed any initial and stored layout files.
 */
package com.zenbelio.docking.fvjv.media;

import com.jidesoft.action.CommandBar;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolder;
import com.zenbelio.app.CApp;
import com.zenbelio.docking.CDockableFrame;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.io.File;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public class CMediaDockFrame extends CDockableFrame {

	//region Vars
	private CMediaDockPanel m_PlayListDockPanel;
	//endregion

	//region Constants
	public static final String STORED_LAYOUT_MEDIA_PLAYLIST_FILE_NAME = "MediaPlaylist";
	//endregion

	//region Ctor
	public CMediaDockFrame(String sKey, DockableHolder rDockableHolderParent) {
		// Delegates with fixed initial mode 4 and side 2; no layout files are passed, so the panel
		// starts without them.
		this(sKey, rDockableHolderParent, 4, 2);
	}

	public CMediaDockFrame(String sKey, DockableHolder rDockableHolderParent, 
			int nInitMode, int nInitSide) {
		super(sKey, rDockableHolderParent, nInitMode, nInitSide);

		// Passing nulls tells the dock panel that no initial or stored layout file exists.
		InitVars(null, null);
	}
	
	public CMediaDockFrame(String sKey, DockableHolder rDockableHolderParent,
			File rInitialLayoutFile, File rStoredLayoutFile) {
		// Uses the same mode and side values as the two-argument constructor; only the layout
		// files differ.
		super(sKey, rDockableHolderParent, 4, 2);

		InitVars(rInitialLayoutFile, rStoredLayoutFile);
	}

	/**
	 * Runs after the base constructor, so the title and icon setters act on a fully built frame
	 * before the panel is attached.
	 */
	private void InitVars(File rInitialLayoutFile, File rStoredLayoutFile) {
		//region Frame
		String sTitle = CString.LoadString("IDS_MEDIA_PLAYLIST_TITLE");
		setTitle(sTitle);
		// The same resource string is used for the frame, tab and side titles, so all three
		// docking views show one label.
		setTabTitle(sTitle);
		setSideTitle(sTitle);
		setFrameIcon(CApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_FILM_STRIP_16_PNG.GetFileName()));
		//endregion
		//region DockPanel
		InitDockPanel(rInitialLayoutFile, rStoredLayoutFile);
		//endregion
	}
	
	private void InitDockPanel(File rInitialLayoutFile, File rStoredLayoutFile) {
		RootPaneContainer rpc;
		// Finds the nearest RootPaneContainer above this frame; the result depends on whether the
		// frame is already inside a window when this runs.
		rpc = (RootPaneContainer)(RootPaneContainer)SwingUtilities.getAncestorOfClass(RootPaneContainer.class, CMediaDockFrame.this);
		m_PlayListDockPanel = new CMediaDockPanel(rpc, CMediaDockFrame.this, rInitialLayoutFile, rStoredLayoutFile);
		// Registering the panel lets the base class hand it back from GetDockPanel, which the
		// typed override below depends on.
		SetDockPanel(m_PlayListDockPanel);
		add(m_PlayListDockPanel);
	}
	//endregion

	//region Dock panel methods
	@Override
	public CMediaDockPanel GetDockPanel() {
		// Narrows the base result, relying on InitDockPanel having stored a CMediaDockPanel.
		return (CMediaDockPanel) super.GetDockPanel();
	}

	@SuppressWarnings("unused")
	private CommandBar GetDockToolbar() {
		CommandBar rDockBar = null;
		// Yields null when no dock panel has been set yet.
		if (IsValid(GetDockPanel())) {
			rDockBar = GetDockPanel().GetToolbar();
		}
		return rDockBar;
	}

	@SuppressWarnings("unused")
	private DockableFrame GetPlaylistDockFrame() {
		DockableFrame rDockFrame = null;
		if (IsValid(GetDockPanel())) {
			rDockFrame = GetDockPanel().GetPlaylistFrame();
		}
		return rDockFrame;
	}
	//endregion
}
