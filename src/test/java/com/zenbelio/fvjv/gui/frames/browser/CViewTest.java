/*
 * Checks the view actions of the browsers, including thumbnail sizes, on a PNG added to both the
 * server root and the home folder before the tests run. Actions are fired by number, and results
 * are polled from the file panel.
 */
package com.zenbelio.fvjv.gui.frames.browser;

import static org.junit.Assert.assertEquals;
import static com.zenbelio.CProgram.FilePanel;
import static com.zenbelio.CProgram.Row;
import static com.zenbelio.fvjv.gui.frames.browser.CBrowsing.*;

import com.zenbelio.CProgram;
import com.zenbelio.base.files.CFile;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.junit.BeforeClass;
import org.junit.Test;

/** Change the file view (icons, list, details, thumbnails 75-250) of a browser. */
public class CViewTest
{
	@BeforeClass
	public static void StartProgram() throws Exception
	{
		Start();
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", new File(CProgram.ms_fServerRoot, "p.png"));
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", new File(CProgram.ms_fHome, "p.png"));
		Fire("Remote_1", 12115);
		WaitNames("Remote_1", "sub1", "a.txt", "b.txt", "p.png");
		Fire("Local_0", 12115);
		WaitNames("Local_0", "sub1", "a.txt", "b.txt", "p.png");
	}

	@Test
	public void eachViewActionSetsItsView() throws Exception
	{
		// Each pair is an action number and the GetView value it must produce. Actions 3248 and
		// 3243 both lead to view 4.
		int[][] anViews = {{3244, 0}, {3245, 1}, {3246, 2}, {3248, 4}, {3247, 3}, {3243, 4}};
		for (int[] anView : anViews)
		{
			Fire("Remote_1", anView[0]);
			CProgram.WaitFor(() -> FilePanel("Remote_1").GetView() == anView[1], 10000);
		}
	}

	@Test
	public void thumbnailSizesFetchThumbnailsOfThatSize() throws Exception
	{
		for (String sFrameKey : new String[] {"Remote_1", "Local_0"})
		{
			Fire(sFrameKey, 3249);
			// The 400-pixel-wide image must come back no wider than 75 after action 3249, and
			// wider than 75 after action 3253.
			CProgram.WaitFor(() -> Thumb(sFrameKey, 75) != null && Thumb(sFrameKey, 75).getIconWidth() <= 75, 20000);
			Fire(sFrameKey, 3253);
			CProgram.WaitFor(() -> Thumb(sFrameKey, 250) != null && Thumb(sFrameKey, 250).getIconWidth() > 75, 20000);
		}
	}

	@Test
	public void thumbnailSizeStaysWhenTheBrowserOpensAFolder() throws Exception
	{
		Fire("Remote_1", 3253);
		// Action 3253 sets the thumbnail width to 250. That width must survive entering sub1 and
		// going back up with action 12112.
		CProgram.WaitFor(() -> FilePanel("Remote_1").GetThumbWidth() == 250, 10000);
		DoubleClick("Remote_1", "sub1");
		WaitIn("Remote_1", "sub1", "c.txt");
		Fire("Remote_1", 12112);
		WaitIn("Remote_1", "/", "sub1", "a.txt", "b.txt", "p.png");
		assertEquals(250, (int) CProgram.OnEDT(() -> FilePanel("Remote_1").GetThumbWidth()));
	}

	/** The thumbnail of p.png the browser holds for the size. */
	static ImageIcon Thumb(String sFrameKey, int nSize)
	{
		int nRow = Row(sFrameKey, "p.png");
		// Column 0 of the table holds the CFile. The result is null while p.png isn't listed yet.
		return nRow < 0 ? null : ((CFile) FilePanel(sFrameKey).GetTable().getValueAt(nRow, 0)).GetIconThumb(nSize, nSize);
	}
}
