package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.FilePanel.CFilePanel;
import com.zenbelio.FilePanel.CFileTableCellRenderer;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Settings-tree page showing product, version, build, contact and legal information; all child
 * controls are null until OnCreate runs.
 */
public class CAboutProgInfoPanel extends CFVJVPrefsTreePanel
{
	/**
	 * Format string with one %s, applied through String.format to make label text bold; taken from
	 * CFilePanel so both panels use the same markup.
	 */
	public static final String HTML_FMT_BOLD = CFilePanel.HTML_FMT_BOLD;

	/**
	 * Fixed strings for the left-hand contact column; they are not loaded through CString, unlike
	 * the reseller column.
	 */
	private static final String IDS_WWW_ZENBELIO_COM = "www.Vendor.example";
	private static final String IDS_ZENBELIO_COM = "Vendor.example";
	private static final String IDS_ADDRESS1 = "P.O. Box 100";
	private static final String IDS_ADDRESS2 = "Sampletown, ST  00000";

	/**
	 * Clickable logo at the top left; its sizes also set the size of the spacer under it.
	 */
	private CLinkLabel m_cSmallLogo;

	private JLabel m_jlblName;
	private JLabel m_jlblVersion1;
	private JLabel m_jlblVersion2;
	private JLabel m_jlblBuildDate1;
	private JLabel m_jlblBuildDate2;
	/**
	 * Last date given to SetBuildDate, kept so that OnCreate can format it once m_jlblBuildDate2
	 * exists.
	 */
	private Date m_dtBuildDate;

	private CSeparatorLink m_cContactCtrl;
	private JLabel m_cCompanyName;
	private JLabel m_cCompanyAddress1;
	private JLabel m_cCompanyAddress2;
	private CLinkLabel m_cCompanyLink;
	/**
	 * Reseller column, filled from string-table entries; any of these left empty is hidden at the
	 * end of OnCreate.
	 */
	private JLabel m_cResellerCompanyName;
	private JLabel m_cResellerCompanyAddress1;
	private JLabel m_cResellerCompanyAddress2;
	private CLinkLabel m_cResellerLink;

	private CSeparator m_cDevelopmentSep;
	private JLabel m_cDevelopedByTitle;
	private CLinkLabel m_cDevelopedByMsg;

	private JLabel m_cResellerDevelopedByTitle;
	private CLinkLabel m_cResellerDevelopedByMsg;

	private JLabel m_cCopyright;

	private CSeparator m_cUserInterfaceSep;
	private JLabel m_cPoweredByTitle;
	private JLabel m_cCompanyJIDE;
	/**
	 * Link target for the "powered by" label m_cCompanyJIDE.
	 */
	private static final String URL_JIDESOFT = "http://www.jidesoft.com/";


	private CSeparator m_cLegalSep;
	private JScrollPane m_cLegal;
	private JTextArea m_cLegalEditor;
	//--------------------------------------------------------------------------
	public CAboutProgInfoPanel(String sTitle, CMainFrame rMainFrame)
	{
		// Only stores title and frame in the base class; controls are built later in OnCreate.
		super(sTitle, rMainFrame);
	}
	//--------------------------------------------------------------------------
	@Override
	public void OnCreate()
	{
		// The base class runs first, so the title and header controls used in the layout below
		// exist before they are added.
		super.OnCreate();
		//......................................................................
		m_cSmallLogo = new CLinkLabel(GetMainFrame(), "http://app.product.example/");
		// The null check guards the logo setup in case GetSmallLogoCtrl is overridden to return
		// null.
		if (GetSmallLogoCtrl() != null)
		{
			GetSmallLogoCtrl().setIcon(GetMainFrame().GetJarImage("FTPVoyagerJV_36x36.png"));
			GetSmallLogoCtrl().setBorder(BorderFactory.createLoweredBevelBorder());
			GetSmallLogoCtrl().setOpaque(true);
			GetSmallLogoCtrl().setBackground(new Color(255, 255, 255));
		}

		m_jlblName = new JLabel();
		m_jlblVersion1 = new JLabel();
		m_jlblVersion2 = new JLabel();
		m_jlblBuildDate1 = new JLabel();
		m_jlblBuildDate2 = new JLabel();

		// Separator line that doubles as a link, captioned with the contact heading; returned by
		// GetContactCtrl and laid out as a full-width row.
		m_cContactCtrl = new CSeparatorLink(GetMainFrame(), "http://www.vendor.example/contact.asp?prod=su", CString.LoadString("IDS_CONTACT_INFORMATION"));
		m_cCompanyName = new JLabel();
		m_cCompanyAddress1 = new JLabel();
		m_cCompanyAddress2 = new JLabel();
		m_cCompanyLink = new CLinkLabel(GetMainFrame(), "http://www.vendor.example/", IDS_WWW_ZENBELIO_COM);
		// Reseller name and address come from the string table; the same name is reused as the
		// text of m_cResellerLink.
		m_cResellerCompanyName = new JLabel(CString.LoadString("IDS_RESELLER_COMPANY_NAME"));
		m_cResellerCompanyAddress1 = new JLabel(CString.LoadString("IDS_RESELLER_COMPANY_ADDRESS1"));
		m_cResellerCompanyAddress2 = new JLabel(CString.LoadString("IDS_RESELLER_COMPANY_ADDRESS2"));
		m_cResellerLink = new CLinkLabel(GetMainFrame(), CString.LoadString("IDS_RESELLER_COMPANY_URL"), CString.LoadString("IDS_RESELLER_COMPANY_NAME"));

		m_cDevelopmentSep = new CSeparator();
		m_cDevelopedByTitle = new JLabel();
		m_cDevelopedByMsg = new CLinkLabel(GetMainFrame(), "http://www.vendor.example/", IDS_ZENBELIO_COM);

		m_cResellerDevelopedByTitle = new JLabel(CString.LoadString("IDS_RESELLER_TRANSLATEDBY_TITLE"));
		m_cResellerDevelopedByMsg = new CLinkLabel(GetMainFrame(), CString.LoadString("IDS_RESELLER_TRANSLATEDBY_URL"), CString.LoadString("IDS_RESELLER_TRANSLATEDBY_MSG"));

		m_cCopyright = new JLabel();

		m_cUserInterfaceSep = new CSeparator();
		m_cPoweredByTitle = new JLabel();
		m_cCompanyJIDE = new CLinkLabel(GetMainFrame(), URL_JIDESOFT, CString.LoadString("IDS_COMPANY_JIDESOFT"));

		m_cLegalSep = new CSeparator();
		m_cLegalEditor = new JTextArea();
		m_cLegal = new JScrollPane(m_cLegalEditor);
		this.AddEscapeKeyListener(m_cLegalEditor);

		//......................................................................
		m_jlblName.setText("FTP Voyager JV");
		m_jlblVersion1.setText(CString.LoadString("IDS_VERSION"));
		m_jlblVersion2.setText(String.format("%d.%d.%d.%d", CMainFrame.VERSION_MAJOR_1, CMainFrame.VERSION_MAJOR_2, CMainFrame.VERSION_MINOR_1, CMainFrame.VERSION_MINOR_2));

		// A 2-pixel left inset shared by the header labels so their text does not touch the logo
		// gap.
		Border cMargin = BorderFactory.createEmptyBorder(0, 2, 0, 0);
		m_jlblName.setBorder(cMargin);
		m_jlblVersion1.setBorder(cMargin);
		m_jlblVersion2.setBorder(cMargin);
		m_jlblBuildDate1.setBorder(cMargin);
		m_jlblBuildDate2.setBorder(cMargin);

		//......................................................................
		m_jlblBuildDate1.setText(CString.LoadString("IDS_BUILD_PANEL_BUILD_DATE"));
		// Formats whatever date was stored before OnCreate, or the not-available text if none was
		// given.
		this.SetBuildDate(m_dtBuildDate);
		//......................................................................
		m_cCompanyName.setText(IDS_ZENBELIO_COM);
		m_cCompanyAddress1.setText(IDS_ADDRESS1);
		m_cCompanyAddress2.setText(IDS_ADDRESS2);
		m_cDevelopmentSep.setText(CString.LoadString("IDS_DEVELOPMENT"));
		m_cDevelopedByTitle.setText(CString.LoadString("IDS_DEVELOPED_BY"));
		m_cUserInterfaceSep.setText(CString.LoadString("IDS_USER_INTERFACE"));
		m_cPoweredByTitle.setText(CString.LoadString("IDS_POWERED_BY"));
		Calendar awtCalendar = new GregorianCalendar(); // new calendar
		int nYear = awtCalendar.get(Calendar.YEAR);
		String sCopyright = String.format(CString.LoadString("IDS_COPYRIGHT"), nYear);
		m_cCopyright.setText(sCopyright);

		m_cLegalSep.setText(CString.LoadString("IDS_LEGAL"));
		// No horizontal scroll bar, together with word-wise line wrap, makes the legal text wrap
		// to the pane width. The preferred size of 100 by 72 only sets the starting height,
		// because the vertical group below lets the pane grow.
		m_cLegal.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		m_cLegal.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		m_cLegal.setPreferredSize(new Dimension(100, 72));
		// The text area is read-only and uses the panel background so it reads as static text. The
		// caret is reset to 0 after setText so the pane opens scrolled to the top.
		m_cLegalEditor.setEditable(false);
		m_cLegalEditor.setText(CString.LoadString("IDS_LEGAL_EXT"));
		m_cLegalEditor.setBackground(getBackground());
		m_cLegalEditor.setMargin(new Insets(1, 2, 0, 1));
		m_cLegalEditor.setLineWrap(true);
		m_cLegalEditor.setWrapStyleWord(true);
		m_cLegalEditor.setCaretPosition(0);


		//......................................................................
		JLabel[] arComps = new JLabel[] {m_jlblName, m_jlblVersion1, m_jlblVersion2, m_jlblBuildDate2};
		// Wraps the current text of each listed label in HTML_FMT_BOLD. It must run after the
		// texts are set, because it formats whatever getText returns at this point.
		for (int nIdx = 0; nIdx < arComps.length; nIdx++)
		{
			JLabel rNext = arComps[nIdx];
			if (rNext != null)
			{
				String sText = String.format(HTML_FMT_BOLD, rNext.getText());
				rNext.setText(sText);
			}
		}

		//......................................................................
		CSeparator cSep1 = new CSeparator();
		JPanel cSpacer = new JPanel();
		if (GetSmallLogoCtrl() != null)
		{
			// The spacer takes three quarters of each of the logo's minimum, preferred and maximum
			// heights. Division comes first, so a height of 38 gives 38 / 4 = 9, times 3 = 27.
			Dimension dimSize = GetSmallLogoCtrl().getMinimumSize();
			dimSize.height = dimSize.height / 4 * 3;
			cSpacer.setMinimumSize(dimSize);
			dimSize = GetSmallLogoCtrl().getPreferredSize();
			dimSize.height = dimSize.height / 4 * 3;
			cSpacer.setPreferredSize(dimSize);
			dimSize = GetSmallLogoCtrl().getMaximumSize();
			dimSize.height = dimSize.height / 4 * 3;
			cSpacer.setMaximumSize(dimSize);
		}

		m_cLegal.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		// GroupLayout needs every component in both the horizontal and the vertical group. A
		// control added to only one of them makes layout fail, so any new control must be placed
		// in both.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);

		// The fixed 150-pixel left column keeps the reseller column aligned across all four
		// contact rows. The fixed 100-pixel title width does the same for the credit rows.
		int nCompanyCtrlWidth = 150;
		int nDevelopedSize = 100;
		// The horizontal axis is a parallel stack of rows. Full-width rows stretch to
		// Short.MAX_VALUE, while paired rows are sequences of left control, fixed gap and right
		// control.
		layout.setHorizontalGroup
		(
			layout.createParallelGroup()
			.addComponent(GetTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			.addGroup(layout.createSequentialGroup()
				.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			)
			.addGroup(layout.createSequentialGroup()
				.addComponent(this.GetSmallLogoCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
				.addGroup(layout.createParallelGroup()
					.addComponent(m_jlblName, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(m_jlblVersion1, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(m_jlblVersion2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					)
				)
			)
			.addGroup(layout.createSequentialGroup()
				.addComponent(cSpacer, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
				.addGroup(layout.createParallelGroup()
					.addGroup(layout.createSequentialGroup()
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 2, 2)
						.addComponent(cSep1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					)
					.addGroup(layout.createSequentialGroup()
						.addComponent(m_jlblBuildDate1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, 15)
						.addComponent(m_jlblBuildDate2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					)
				)
			)
			.addComponent(GetContactCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			.addGroup(layout.createSequentialGroup()
				.addComponent(m_cCompanyName, nCompanyCtrlWidth, nCompanyCtrlWidth, nCompanyCtrlWidth)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 30, 30)
				.addComponent(m_cResellerCompanyName, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addGroup(layout.createSequentialGroup()
				.addComponent(m_cCompanyAddress1, nCompanyCtrlWidth, nCompanyCtrlWidth, nCompanyCtrlWidth)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 30, 30)
				.addComponent(m_cResellerCompanyAddress1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addGroup(layout.createSequentialGroup()
				.addComponent(m_cCompanyAddress2, nCompanyCtrlWidth, nCompanyCtrlWidth, nCompanyCtrlWidth)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 30, 30)
				.addComponent(m_cResellerCompanyAddress2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addGroup(layout.createSequentialGroup()
				.addComponent(m_cCompanyLink, nCompanyCtrlWidth, nCompanyCtrlWidth, nCompanyCtrlWidth)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 30, 30)
				.addComponent(m_cResellerLink, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addComponent(m_cDevelopmentSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			.addGroup(layout.createSequentialGroup()
				.addComponent(m_cDevelopedByTitle, nDevelopedSize, nDevelopedSize, nDevelopedSize)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, 15)
				.addComponent(m_cDevelopedByMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addGroup(layout.createSequentialGroup()
				.addComponent(m_cResellerDevelopedByTitle, nDevelopedSize, nDevelopedSize, nDevelopedSize)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, 15)
				.addComponent(m_cResellerDevelopedByMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addComponent(m_cUserInterfaceSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			.addComponent(m_cCopyright, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addGroup(layout.createSequentialGroup()
				.addComponent(m_cPoweredByTitle, nDevelopedSize, nDevelopedSize, nDevelopedSize)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, 15)
				.addComponent(m_cCompanyJIDE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addComponent(m_cLegalSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			.addComponent(m_cLegal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
		);
		// The vertical axis lists the same rows top to bottom, with fixed gaps of 5 pixels inside
		// a section and 8 pixels between sections. Only m_cLegal has an unbounded maximum, so it
		// takes any extra height.
		layout.setVerticalGroup
		(
			layout.createSequentialGroup()
			.addComponent(GetTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addGap(10)
			.addGroup(layout.createParallelGroup()
				.addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addGroup(layout.createParallelGroup()
				.addComponent(this.GetSmallLogoCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createSequentialGroup()
					.addComponent(m_jlblName, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 1, 1)
					.addGroup(layout.createParallelGroup()
						.addComponent(m_jlblVersion1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(m_jlblVersion2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					)
				)
			)
			.addGroup(layout.createParallelGroup()
				.addComponent(cSpacer, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createSequentialGroup()
					.addComponent(cSep1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 2, 2)
					.addGroup(layout.createParallelGroup()
						.addComponent(m_jlblBuildDate1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(m_jlblBuildDate2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					)
				)
			)
			.addComponent(GetContactCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
			.addGroup(layout.createParallelGroup()
				.addComponent(m_cCompanyName, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cResellerCompanyName, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addGroup(layout.createParallelGroup()
				.addComponent(m_cCompanyAddress1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cResellerCompanyAddress1, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addGroup(layout.createParallelGroup()
				.addComponent(m_cCompanyAddress2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cResellerCompanyAddress2, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
			.addGroup(layout.createParallelGroup()
				.addComponent(m_cCompanyLink, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cResellerLink, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 8, 8)
			.addComponent(m_cDevelopmentSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
			.addGroup(layout.createParallelGroup()
				.addComponent(m_cDevelopedByTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cDevelopedByMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addGroup(layout.createParallelGroup()
				.addComponent(m_cResellerDevelopedByTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cResellerDevelopedByMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
			.addComponent(m_cCopyright, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 8, 8)
			.addComponent(m_cUserInterfaceSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
			.addGroup(layout.createParallelGroup()
				.addComponent(m_cPoweredByTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(m_cCompanyJIDE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			)
			.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 8, 8)
			.addComponent(m_cLegalSep, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
			.addComponent(m_cLegal, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
		);

		// Reseller controls whose text is null or empty are hidden. GroupLayout honors visibility
		// by default, so a hidden control takes no space and the row collapses to the left column
		// alone.
		JLabel[] aResellerCtrls = new JLabel[]
		{
			m_cResellerCompanyName,
			m_cResellerCompanyAddress1,
			m_cResellerCompanyAddress2,
			m_cResellerLink,
			m_cResellerDevelopedByTitle,
			m_cResellerDevelopedByMsg,
		};
		for (int nIdx = 0; nIdx < aResellerCtrls.length; nIdx++)
		{
			JLabel rNext = aResellerCtrls[nIdx];
			if (rNext != null)
			{
				String sTxt = rNext.getText();
				if ((sTxt == null) || sTxt.isEmpty())
					rNext.setVisible(false);
			}
		}
		// The inherited header icon and message are still placed in the layout but are hidden, so
		// this page shows no header row.
		if (this.GetHeaderIconCtrl() != null) 
			this.GetHeaderIconCtrl().setVisible(false);
		if (this.GetHeaderMsgCtrl() != null)
			this.GetHeaderMsgCtrl().setVisible(false);
	}
	//--------------------------------------------------------------------------
	protected CSeparatorLink GetContactCtrl()
	{
		// Getter used by the layout; a subclass may override it to supply another contact control.
		return m_cContactCtrl;
	}
	//--------------------------------------------------------------------------
	protected JLabel GetSmallLogoCtrl()
	{
		// Both the layout and the spacer sizing read the logo through this getter, not the field.
		return m_cSmallLogo;
	}
	//--------------------------------------------------------------------------
	@Override
	public void OnHelp()
	{
		// Nothing is posted without a main frame, since the event needs it as its source.
		if (GetMainFrame() != null)
		{
			// The help page name and the second string are sent as the event payload with event id
			// 7000. Posting to the system queue makes the request asynchronous, so it is handled
			// after the current event finishes.
			String [] asInfo = new String[] {"Help-Dlg-About-ProgramInfo.htm", "none"};
			CRhinoEvent rEvent = new CRhinoEvent(GetMainFrame(), 7000, asInfo);
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
		}
	}
	//--------------------------------------------------------------------------
	public void SetBuildDate(Date dtBuildDate)
	{
		// Starts from the not-available text, which is shown when the date is null.
		String sDate = CString.LoadString("IDS_NOT_AVAILABLE");
		m_dtBuildDate = dtBuildDate;
		if (m_dtBuildDate != null)
		{
			// With an application archive, the date is formatted through the file-table renderer
			// using the archive's settings. Without one, it falls back to the default short date
			// and time format of DateFormat.
			if ((CMainFrame.GET_APP() != null) && (CMainFrame.GET_APP().GetArchive() != null))
				sDate = CFileTableCellRenderer.FmtDisplayDate(dtBuildDate, CMainFrame.GET_APP().GetArchive(), true);
			else
				sDate = DateFormat.getInstance().format(m_dtBuildDate);
		}
		// Before OnCreate the label is still null, so the call only stores the date, and OnCreate
		// formats it later.
		if (m_jlblBuildDate2 != null)
			m_jlblBuildDate2.setText(String.format(HTML_FMT_BOLD, sDate));
	}
	//--------------------------------------------------------------------------
}
