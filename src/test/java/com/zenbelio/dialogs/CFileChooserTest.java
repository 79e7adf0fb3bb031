package com.zenbelio.dialogs;

import static org.junit.Assert.*;

import com.zenbelio.CProgram;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicFileChooserUI;

import org.junit.Test;

/** The program's file chooser, shown to save a file. */
public class CFileChooserTest
{
	@Test
	public void aSaveDialogTakesTheNameOfANewFile() throws Exception
	{
		File fDir = Files.createTempDirectory("save").toFile();
		CFileChooser rChooser = CProgram.OnEDT(() -> new CFileChooser(null, fDir));
		AtomicInteger nResult = new AtomicInteger(-99);
		SwingUtilities.invokeLater(() -> nResult.set(rChooser.showSaveDialog(null)));
		CProgram.WaitFor(() -> rChooser.isShowing(), 10000);

		// The user types a name that no file has yet and presses Save.
		CProgram.OnEDT(() -> { ((BasicFileChooserUI) rChooser.getUI()).setFileName("new.txt"); return null; });
		CProgram.Press(rChooser, rChooser.getUI().getApproveButtonText(rChooser));
		CProgram.WaitFor(() -> nResult.get() != -99 || Refusal() != null, 10000);
		// A refusal is ended with its Cancel, as the user would.
		if (nResult.get() == -99)
		{
			CProgram.Press(Refusal(), "IDS_CANCEL");
			CProgram.WaitFor(() -> nResult.get() != -99, 10000);
		}
		assertEquals(JFileChooser.APPROVE_OPTION, nResult.get());
		assertEquals(new File(fDir, "new.txt"), rChooser.getSelectedFile());
	}

	/** The chooser's message box that refuses the choice, while it shows. */
	static CRhinoMessageBox Refusal()
	{
		for (Window rNext : Window.getWindows())
			if (rNext instanceof CRhinoMessageBox && rNext.isShowing())
				return (CRhinoMessageBox) rNext;
		return null;
	}
}
