package com.zenbelio.docking.fvjv.media;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.app.CApp;
import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.Test;

/**
 * Job 29: files of a browser go to the media playlist, and the player's controls play its rows. The
 * player has no media library here, so each load ends in the program's "Media Failure" message.
 */
public class CMediaPlayerTest
{
	@Test
	public void playlistAndPlayerControls() throws Exception
	{
		CProgram.StartServer(false);
		Files.write(new File(CProgram.ms_fServerRoot, "clip.mp4").toPath(), new byte[2000]);
		Files.write(new File(CProgram.ms_fServerRoot, "song.mp3").toPath(), new byte[1000]);
		CMainFrame rFrame = CProgram.StartProgram(CProgram.Args("-debug", "-debugFutureFeatures", "-debugMedia"));
		Component rMedia = rFrame.getDockingManager().getFrame("MediaPlaylist");
		CMediaToolbar rBar = CProgram.Find(rMedia, CMediaToolbar.class);
		JTable rPlaylist = CProgram.Find(CProgram.Find(rMedia, CMediaPlaylistFrame.class), JTable.class);
		CFilePanel rRemote = CProgram.Find(rFrame.getDockingManager().getFrame("Remote_1"), CFilePanel.class);

		// The remote browser's Add To Playlist puts its selected files on the playlist (selected again
		// if a late listing of the browser cleared the selection first).
		CProgram.WaitFor(() -> rRemote.GetTable().getRowCount() == 2, 20000);
		CProgram.WaitFor(() -> {
			if (rPlaylist.getRowCount() == 0 && rRemote.GetTable().getSelectedRowCount() == 0)
			{
				rRemote.GetTable().selectAll();
				new JMenuItem(CApp.GET_APP().GetAction(12215)).doClick();
			}
			return rPlaylist.getRowCount() == 2;
		}, 10000);
		CFile fClip = (CFile) rPlaylist.getModel().getValueAt(0, 0);
		assertEquals("/clip.mp4", fClip.GetPath());
		assertEquals("/song.mp3", ((CFile) rPlaylist.getModel().getValueAt(1, 0)).GetPath());
		assertTrue(fClip.GetPreviewURL(false, 100, 100).toString().endsWith("?Command=Download&File=%2Fclip.mp4&Media=1&Session=" + CProgram.SESSION_ID));

		// Next starts at the first row and plays it; Previous wraps round to the last row; Play plays
		// the lead row again.
		Play(rBar, "IDS_MEDIA_PLAYER_NEXT_TRACK");
		assertEquals(0, rPlaylist.getSelectionModel().getLeadSelectionIndex());
		Play(rBar, "IDS_MEDIA_PLAYER_PREVIOUS_TRACK");
		assertEquals(1, rPlaylist.getSelectionModel().getLeadSelectionIndex());
		Play(rBar, "IDS_MEDIA_PLAYER_PLAY");
		assertEquals(1, rPlaylist.getSelectionModel().getLeadSelectionIndex());
	}

	/** Presses the toolbar's button and closes the player's answer to the load. */
	private static void Play(CMediaToolbar rBar, String sButton) throws Exception
	{
		CProgram.Press(rBar, sButton);
		JDialog rFailure = CProgram.WaitForWindow(JDialog.class, "Media Failure", 10000);
		CProgram.Press(rFailure, "OK");
		CProgram.WaitFor(() -> !rFailure.isShowing(), 10000);
	}
}
