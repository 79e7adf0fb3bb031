/*
 * Main panel of the About dialog, built on the settings-dialog base class. InitTreePanels adds two
 * tree pages, program information and computer information, and passes on any build date already
 * stored. OnCreate turns the dialog into a single-button window: OK is hidden, Cancel becomes the
 * close button and the default button, and the logos and footer version text are set. The tree
 * node selected at startup is read from and saved to the main frame's archive.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.ui.controls.CLinkLabel;

import java.util.Date;
import java.util.LinkedHashMap;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class CAboutDlgMainPanel extends CRhinoPrefsDlgMainPanel
{
	/**
	 * Kept here because SetBuildDate may be called before InitTreePanels creates the program-info
	 * page.
	 */
	private Date m_dtBuildDate;
	//--------------------------------------------------------------------------
	public CAboutDlgMainPanel()
	{
		super();
		//......................................................................
		InitVars();
	}
	//--------------------------------------------------------------------------
	private void InitVars()
	{
		//......................................................................
	}
	//--------------------------------------------------------------------------
	@Override
	protected void InitTreePanels()
	{
		// With no main frame, no pages are added.
		CMainFrame rMainFrame = GetMainFrame();
		if (rMainFrame != null)
		{
			// The build date is handed over before the page's OnCreate runs, so the page stores it
			// and formats it when its labels exist.
			CAboutProgInfoPanel rPanel = new CAboutProgInfoPanel(CString.LoadString("IDS_PROGRAM_INFO"), rMainFrame);
			rPanel.SetBuildDate(m_dtBuildDate);
			// The title string is the key that SetBuildDate later uses to find this page, so the
			// two calls must load the same IDS_PROGRAM_INFO text.
			this.AddTreePanel(CString.LoadString("IDS_PROGRAM_INFO"), rPanel);
			this.AddTreePanel(CString.LoadString("IDS_COMPUTER_INFO"), new CAboutComputerInfoPanel(CString.LoadString("IDS_COMPUTER_INFO"), rMainFrame));
		}
	}
	//--------------------------------------------------------------------------
	protected JLabel CreateLogoCtrl() 
	{
		return new CLinkLabel("http://www.product.example/");
	}
	//--------------------------------------------------------------------------
	@Override
	public void OnCreate()
	{
		super.OnCreate();
		// OK is hidden, and Cancel is relabelled as the close button, so Cancel is the only way to
		// dismiss the dialog.
		if (this.GetOkBtn() != null)
			this.GetOkBtn().setVisible(false);
		this.SetBtnTxt(this.GetCancelBtn(), CString.LoadString("IDS_CLOSE", false));
		// The ancestor is null while the panel is not yet inside a JDialog, and then no default
		// button is set.
		JDialog rDlg = (JDialog)(JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
		if (rDlg != null)
			rDlg.getRootPane().setDefaultButton(this.GetCancelBtn());
		if (GetMainFrame() != null)
		{
			SetResellerLogo(GetMainFrame().GetResellerLogo());
			SetLogo(GetMainFrame().GetJarImage("ZenbeLio.com-Logo.png"));
		}
		if (GetFooterTitleCtrl() != null)
		{
			// Footer shows the product name followed by the dotted four-part version, built the
			// same way as on the program-info page.
			GetFooterTitleCtrl().setText(String.format("%s %d.%d.%d.%d", "FTP Voyager JV", CMainFrame.VERSION_MAJOR_1, CMainFrame.VERSION_MAJOR_2, CMainFrame.VERSION_MINOR_1, CMainFrame.VERSION_MINOR_2));
		}
	}
	//--------------------------------------------------------------------------
	@Override
	protected String GetStoredTreePath()
	{
		// Returns null when there is no frame or archive. Otherwise it returns the saved
		// "StartupNodeAboutDlg" path, which defaults to the program-info node.
		String sTreePath = null;
		if ((this.GetMainFrame() != null) && (GetMainFrame().GetArchive() != null))
		{
			String sDefault = CTreeCtrlModel.FormatTreePath(CString.LoadString("IDS_PROGRAM_INFO"), "DEFAULT_ROOT");
			sTreePath = GetMainFrame().GetArchive().GetValue("StartupNodeAboutDlg", sDefault);
		}
		return sTreePath;
	}
	//--------------------------------------------------------------------------
	@Override
	protected void SetStoredTreePath(String sTreePath)
	{
		if ((this.GetMainFrame() != null) && (GetMainFrame().GetArchive() != null))
		{
			String sDefault = CTreeCtrlModel.FormatTreePath(CString.LoadString("IDS_PROGRAM_INFO"), "DEFAULT_ROOT");
			// Saves the selected node under the same key and with the same default that
			// GetStoredTreePath reads.
			GetMainFrame().GetArchive().SetValue("StartupNodeAboutDlg", sTreePath, sDefault);
		}
	}
	//--------------------------------------------------------------------------
	public void SetBuildDate(Date dtBuildDate)
	{
		// Stores the date for pages created later, and forwards it to the program-info page if
		// that page already exists.
		m_dtBuildDate = dtBuildDate;
		LinkedHashMap aTreePanels = GetTreePanels();
		if (aTreePanels != null)
		{
			CAboutProgInfoPanel rTreePanel = (CAboutProgInfoPanel)(CAboutProgInfoPanel)aTreePanels.get(CString.LoadString("IDS_PROGRAM_INFO"));
			if (rTreePanel != null)
				rTreePanel.SetBuildDate(dtBuildDate);
		}
	}
	//--------------------------------------------------------------------------
}
