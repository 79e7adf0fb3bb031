package com.zenbelio.docking.fvjv.media;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;
import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.app.CApp;
import com.zenbelio.base.files.CFile;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.media.CRhinoMediaPlayer;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.Test;

/**
 * Files of a browser go to the media playlist, and the player's controls play its rows. The
 * player reads audio with Java Sound, which reads neither of the empty .mp4 and .mp3 files, so their
 * loads end in the program's "Media Failure" message; a WAV file is fetched from the server and, where
 * there is an audio line, loaded with its duration (else the failure message shows too).
 */
public class CMediaPlayerTest
{
	@Test
	public void playlistAndPlayerControls() throws Exception
	{
		CProgram.StartServer(false);
		// Zero-filled files carry no audio header, so Java Sound cannot read them and their loads
		// end in the failure dialog.
		Files.write(new File(CProgram.ms_fServerRoot, "clip.mp4").toPath(), new byte[2000]);
		Files.write(new File(CProgram.ms_fServerRoot, "song.mp3").toPath(), new byte[1000]);
		for (String sName : new String[] {"drum.wav", "horn.wav"})	// one second of 8 kHz silence each
			AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000]), new AudioFormat(8000, 8, 1, true, false), 8000),
				AudioFileFormat.Type.WAVE, new File(CProgram.ms_fServerRoot, sName));
		CMainFrame rFrame = CProgram.StartProgram(CProgram.Args("-debug", "-debugFutureFeatures", "-debugMedia"));
		Component rMedia = rFrame.getDockingManager().getFrame("MediaPlaylist");
		CMediaToolbar rBar = CProgram.Find(rMedia, CMediaToolbar.class);
		JTable rPlaylist = CProgram.Find(CProgram.Find(rMedia, CMediaPlaylistFrame.class), JTable.class);
		CFilePanel rRemote = CProgram.Find(rFrame.getDockingManager().getFrame("Remote_1"), CFilePanel.class);

		// The remote browser's Add To Playlist puts its selected files on the playlist (selected and
		// added again if a late listing of the browser cleared the selection first, once the first
		// add has had the time to arrive).
		CProgram.WaitFor(() -> rRemote.GetTable().getRowCount() == 4, 20000);
		// At most five tries, three seconds apart, stopping once any row has arrived. The wait
		// after the loop then requires all four rows.
		for (int nTry = 0; nTry < 5 && CProgram.OnEDT(() -> rPlaylist.getRowCount()) == 0; nTry++)
		{
			CProgram.OnEDT(() -> {
				rRemote.GetTable().selectAll();
				new JMenuItem(CApp.GET_APP().GetAction(12215)).doClick();
				return null;
			});
			Thread.sleep(3000);
		}
		CProgram.WaitFor(() -> rPlaylist.getRowCount() == 4, 10000);
		// Rows are in name order, so row 1 is drum.wav and row 3 is song.mp3.
		CFile fClip = (CFile) rPlaylist.getModel().getValueAt(0, 0);
		assertEquals("/clip.mp4", fClip.GetPath());
		assertEquals("/drum.wav", ((CFile) rPlaylist.getModel().getValueAt(1, 0)).GetPath());
		assertEquals("/song.mp3", ((CFile) rPlaylist.getModel().getValueAt(3, 0)).GetPath());
		// The path is URL-encoded, so "/" becomes %2F. Media=1 and the session id ride on the same
		// download URL.
		assertTrue(fClip.GetPreviewURL(false, 100, 100).toString().endsWith("?Command=Download&File=%2Fclip.mp4&Media=1&Session=" + CProgram.SESSION_ID));

		// Next starts at the first row and plays it; Previous wraps round to the last row; Play plays
		// the lead row again.
		Play(rBar, "IDS_MEDIA_PLAYER_NEXT_TRACK");
		// With nothing selected, Next starts at row 0.
		assertEquals(0, rPlaylist.getSelectionModel().getLeadSelectionIndex());
		Play(rBar, "IDS_MEDIA_PLAYER_PREVIOUS_TRACK");
		// Previous from row 0 wraps to the last of the four rows, index 3.
		assertEquals(3, rPlaylist.getSelectionModel().getLeadSelectionIndex());
		Play(rBar, "IDS_MEDIA_PLAYER_PLAY");
		assertEquals(3, rPlaylist.getSelectionModel().getLeadSelectionIndex());

		// Play on the first WAV file: the server is asked for it (the program prints the media URL, the
		// server its answer); where Java Sound has an audio line the clip is loaded with the file's
		// duration, else the failure message shows.
		StringBuffer sLog = new StringBuffer();
		// Standard output is copied into sLog and still echoed, so the lines printed by the
		// program and the server can be matched below.
		PrintStream rOut = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			// Each byte is cast straight to a char, which is enough for the ASCII text matched
			// below.
			public void write(int b) { sLog.append((char) b); rOut.write(b); } }, true));
		CProgram.OnEDT(() -> { rPlaylist.setRowSelectionInterval(1, 1); return null; });
		CRhinoMediaPlayer rPlayer = CProgram.Find(rFrame, CMediaDockPanel.class).GetMediaPlayer();
		// Without a Clip line even the WAV cannot load, so that branch expects the failure dialog
		// instead.
		if (AudioSystem.isLineSupported(new Line.Info(Clip.class)))
		{
			CProgram.Press(rBar, "IDS_MEDIA_PLAYER_PLAY");
			CProgram.WaitFor(() -> rPlayer.HasSource(), 10000);
			// 8000 one-byte frames at 8000 Hz make exactly 1.0 second.
			assertEquals(1.0, rPlayer.GetDuration(), 0.001);
		}
		else
			Play(rBar, "IDS_MEDIA_PLAYER_PLAY");
		// (?s) lets .* cross the line breaks between the request for drum.wav and the server's
		// "Download -> 200" line.
		CProgram.WaitFor(() -> sLog.toString().matches("(?s).*%2Fdrum\\.wav.*Download -> 200.*"), 10000);
	}

	/** Presses the toolbar's button and closes the player's answer to the load. */
	private static void Play(CMediaToolbar rBar, String sButton) throws Exception
	{
		CProgram.Press(rBar, sButton);
		// Every load routed through here must raise the failure dialog, or this wait runs out.
		JDialog rFailure = CProgram.WaitForWindow(JDialog.class, "Media Failure", 10000);
		CProgram.Press(rFailure, "OK");
		// Waiting for the dialog to close keeps the next press from landing while it is still up.
		CProgram.WaitFor(() -> !rFailure.isShowing(), 10000);
	}
}
