package com.zenbelio.docking.fvjv.speedPane;

import static org.junit.Assert.*;

import com.jidesoft.docking.DockableFrame;
import com.zenbelio.CProgram;
import com.zenbelio.app.dialogs.COptionsDlg;
import com.zenbelio.app.dialogs.COptionsSpeedPanel;
import com.zenbelio.app.CApp;
import com.zenbelio.base.files.CPath;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.graphs.CRhinoAreaGraph;
import com.zenbelio.graphs.CRhinoGraphAxis;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** The speed pane graphs the transfer rates; its legend, options and clear; its grid lines. */
public class CSpeedPaneTest
{
	static CMainFrame ms_rFrame;

	@BeforeClass
	public static void StartProgram() throws Exception
	{
		ms_rFrame = CProgram.Start("-debug", "-debugFutureFeatures", "-FutureFeatures,true");
	}

	@Test
	public void graphsTransferRatesWithLegendOptionsAndClear() throws Exception
	{
		CMainFrame rFrame = ms_rFrame;
		DockableFrame rSpeed = rFrame.getDockingManager().getFrame("SpeedPane");
		CRhinoAreaGraph rGraph = CProgram.Find(rSpeed, CRhinoAreaGraph.class);
		CSpeedPaneToolbar rBar = CProgram.Find(rSpeed, CSpeedPaneToolbar.class);
		CSpeedPaneLegendFrame rLegend = CProgram.Find(rSpeed, CSpeedPaneLegendFrame.class);

		// Clear leaves the backgrounds only (the window's colour, the graph area and its border) and
		// the grid lines.
		int nColours = CProgram.OnEDT(() -> Colours(rGraph));
		CProgram.Press(rBar, "IDS_SPEED_PANE_CLEAR_MENU");
		CProgram.WaitFor(() -> Colours(rGraph) < nColours, 10000);
		int nCleared = CProgram.OnEDT(() -> Colours(rGraph));
		assertTrue(nCleared <= 3);

		// Downloads through the program's transfer thread, a second apart, put their rate on the
		// graph as a line of points a second apart.
		File fDir = new File(CProgram.ms_fHome, "downloads");
		fDir.mkdirs();
		for (String sName : new String[] {"a.bin", "b.bin"})
		{
			File fServerFile = new File(CProgram.ms_fServerRoot, sName);
			try (FileOutputStream rOut = new FileOutputStream(fServerFile))
			{
				rOut.write(new byte[1 << 20]);
			}
			CProgram.OnEDT(() -> rFrame.CreateRemoteThread("RemoteDownloadThread").PostDownloadFiles(rFrame,
				rFrame.GetClientInfo(), rFrame.GetCompressionType(), "/", fDir.getPath(),
				new CPath[] {new CPath("/" + sName, false, false, fServerFile.length())}, false, false, false));
			CProgram.WaitFor(() -> new File(fDir, sName).length() == fServerFile.length(), 20000);
			Thread.sleep(1100);
		}
		CProgram.WaitFor(() -> Colours(rGraph) > nCleared, 10000);

		// The legend button hides the legend and shows it again.
		CProgram.Press(rBar, "IDS_SPEED_PANE_SHOW_LEGEND");
		CProgram.WaitFor(() -> !rLegend.isVisible(), 10000);
		CProgram.Press(rBar, "IDS_SPEED_PANE_SHOW_LEGEND");
		CProgram.WaitFor(() -> rLegend.isVisible(), 10000);

		// The toolbar's graph options open the preferences at the speed pane page.
		SwingUtilities.invokeLater(() -> new JMenuItem(CApp.GET_APP().GetAction(12301)).doClick());
		COptionsDlg rOptions = CProgram.WaitForWindow(COptionsDlg.class, 20000);
		assertNotNull(CProgram.OnEDT(() -> CProgram.Find(rOptions, COptionsSpeedPanel.class)));
		CProgram.OnEDT(() -> { rOptions.dispose(); return null; });
	}

	@Test
	public void speedPageGridLinesShowOnTheGraph() throws Exception
	{
		CRhinoAreaGraph rGraph = CProgram.Find(ms_rFrame.getDockingManager().getFrame("SpeedPane"), CRhinoAreaGraph.class);

		// As the settings stand at start: x grid lines as tick marks only, y grid lines dashed.
		CProgram.WaitFor(() -> Drawn(rGraph, false) > 0.3 && Drawn(rGraph, false) < 0.7, 10000);
		assertTrue(CProgram.OnEDT(() -> Drawn(rGraph, true)) < 0.1);

		// The Speed page: x grid lines as solid lines, y grid lines off; OK.
		SwingUtilities.invokeLater(() -> new JMenuItem(CApp.GET_APP().GetAction(12301)).doClick());
		COptionsDlg rOptions = CProgram.WaitForWindow(COptionsDlg.class, 20000);
		CProgram.OnEDT(() -> {
			COptionsSpeedPanel rPage = CProgram.Find(rOptions, COptionsSpeedPanel.class);
			for (JCheckBox rBox : CProgram.FindAll(rPage, JCheckBox.class))
				if (rBox.getText().equals("IDS_SPEED_PANE_SHOW_Y_GRID_LINES"))
					rBox.setSelected(false);
			CProgram.FindAll(rPage, JComboBox.class).get(0).setSelectedIndex(2);
			return null;
		});
		CProgram.Press(rOptions, "IDS_OK");
		CProgram.WaitFor(() -> !rGraph.GetShowYAxisGridLines(), 10000);
		assertTrue(rGraph.GetShowXAxisGridLines());
		assertTrue(CProgram.OnEDT(() -> Drawn(rGraph, true)) > 0.9);
		assertTrue(CProgram.OnEDT(() -> Drawn(rGraph, false)) < 0.1);
	}

	@Test
	public void timeAxisMapsAValueFromTheGraphsRightEdge()
	{
		// The speed graph's x axis: at the bottom, from min at the right edge to max at the left.
		CRhinoGraphAxis rAxis = new CRhinoGraphAxis(CRhinoGraphAxis.AXIS_SIDE.BOTTOM, CRhinoGraphAxis.AXIS_ORIGIN.BOTTOM_RIGHT,
			CRhinoGraphAxis.SCALE_ORIENTATION.MIN_TO_MAX) { { SetScale(0, 100); } };
		assertEquals(160, rAxis.GetCoordinate(new Rectangle(10, 0, 200, 100), 25, 0));
	}

	/**
	 * The share of the graph's pixels along its first x (bX: a column) or y (a row) grid line, ends
	 * left out, that differ from the pixels beside them.
	 */
	private static double Drawn(CRhinoAreaGraph rGraph, boolean bX)
	{
		BufferedImage rImage = new BufferedImage(rGraph.getWidth(), rGraph.getHeight(), BufferedImage.TYPE_INT_RGB);
		rGraph.paint(rImage.getGraphics());
		int nAt = ((bX ? rGraph.getWidth() : rGraph.getHeight()) - 1) / CRhinoGraphAxis.DEFAULT_TICK_INTERVAL;
		int nLength = (bX ? rGraph.getHeight() : rGraph.getWidth()) - 1, nDiffer = 0;
		for (int n = 8; n < nLength - 8; n++)
			if (bX ? rImage.getRGB(nAt, n) != rImage.getRGB(nAt - 1, n) : rImage.getRGB(n, nAt) != rImage.getRGB(n, nAt - 1))
				nDiffer++;
		return (double) nDiffer / (nLength - 16);
	}

	/** The number of colours that the graph paints. */
	private static int Colours(CRhinoAreaGraph rGraph)
	{
		BufferedImage rImage = new BufferedImage(rGraph.getWidth(), rGraph.getHeight(), BufferedImage.TYPE_INT_RGB);
		rGraph.paint(rImage.getGraphics());
		HashSet<Integer> aColours = new HashSet<Integer>();
		for (int nX = 0; nX < rImage.getWidth(); nX++)
			for (int nY = 0; nY < rImage.getHeight(); nY++)
				aColours.add(rImage.getRGB(nX, nY));
		return aColours.size();
	}
}
