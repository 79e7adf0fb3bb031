/*
 * Shows a "computer info" page of operating-system and Java-runtime details, plus a button that
 * copies a full environment dump to the clipboard. OnCreate reads each value with
 * System.getProperty into a bold value label and pairs it with a localized caption. It then places
 * everything in a two-column GroupLayout under the inherited title and header rows. Every control
 * field stays null until OnCreate runs, so the getters and actionPerformed depend on it having
 * been called. Because HIDE_EXTRA_INFO is true, OnCreate ends by hiding several rows and replacing
 * the header text. The copy button calls back into actionPerformed, which builds the text in
 * CompileEnvironmentInfo, puts it on the system clipboard with this panel as owner, and confirms
 * with a message box.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.ui.CRhinoEvent;
import com.zenbelio.ui.controls.CLinkLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * Implements ClipboardOwner so it can pass itself as the owner to Clipboard.setContents, and
 * ActionListener so it can handle the copy button.
 */
public class CAboutComputerInfoPanel extends CRhinoPrefsTreePanel implements ClipboardOwner, ActionListener {
	
	/**
	 * This is a compile-time true constant, so the hiding block at the end of OnCreate always
	 * runs. GroupLayout by default lays out invisible components as if absent, so the hidden rows
	 * collapse. The fixed gaps around them still take space.
	 */
	public static final boolean HIDE_EXTRA_INFO = true; 
	
		
	/**
	 * Only forwards the title and frame to the base class; all controls are built later in
	 * OnCreate.
	 */
	public CAboutComputerInfoPanel(String sTitle, CMainFrame rMainFrame) {
		super(sTitle, rMainFrame);
	}

	@Override
	public void OnCreate() {
		// Runs the base setup before this panel creates its own controls and installs a new layout
		// on itself.
		super.OnCreate();

		// GUI controls
		m_cSmallLogo = new CLinkLabel("http://www.vendor.example/"); 
		// The logo is stored as a CLinkLabel but read back through a JLabel getter.
		// setOpaque(true) is required for the white background to paint, since a JLabel is
		// transparent by default.
		if (GetSmallLogoCtrl() != null) {
			GetSmallLogoCtrl().setIcon(GetMainFrame().GetJarImage("FVJV_36x36.png"));
			GetSmallLogoCtrl().setBorder(BorderFactory.createLoweredBevelBorder());
			GetSmallLogoCtrl().setOpaque(true);
			GetSmallLogoCtrl().setBackground(new Color(255, 255, 255));
		}
		m_cOSSep = new CSeparator();
		if (GetOSSep() != null)
			GetOSSep().setText( CString.LoadString("IDS_OS_INFO") );
		// OS
		JLabel cOSLabel = new JLabel(CString.LoadString("IDS_OS")); 
		m_cOS = new JLabel();
		if (GetOSCtrl() != null) {
			ApplyBoldFont(GetOSCtrl());
			// System.getProperty returns null for an absent key, and the label then simply shows
			// no text. The same holds for every row below.
			String sTemp = System.getProperty("os.name");
			GetOSCtrl().setText(sTemp);
		}
		// OSVersion
		JLabel cOSVersionLabel = new JLabel(CString.LoadString("IDS_OS_VERSION")); 
		m_cOSVersion = new JLabel();
		if (GetOSVersionCtrl() != null) {
			ApplyBoldFont(GetOSVersionCtrl());
			String sTemp = System.getProperty("os.version");
			GetOSVersionCtrl().setText(sTemp);
		}
		// OSArch
		JLabel cOSArchLabel = new JLabel(CString.LoadString("IDS_CPU_ARCH")); 
		m_cOSArch = new JLabel();
		if (GetOSArchCtrl() != null) {
			ApplyBoldFont(GetOSArchCtrl());
			String sTemp = System.getProperty("os.arch");
			GetOSArchCtrl().setText(sTemp);
		}
		// CPUEndian
		JLabel cCPUEndianLabel = new JLabel(CString.LoadString("IDS_CPU_ENDIAN")); 
		m_cCPUEndian = new JLabel();
		if (GetCPUEndianCtrl() != null) {
			ApplyBoldFont(GetCPUEndianCtrl());
			// The two sun.* properties are runtime-specific and may be absent on some runtimes,
			// leaving these labels empty.
			String sTemp = System.getProperty("sun.cpu.endian");
			GetCPUEndianCtrl().setText(sTemp);
		}
		// UnicodeEncoding
		JLabel cUnicodeEncodingLabel = new JLabel(CString.LoadString("IDS_UNICODE_ENCODING")); 
		m_cUnicodeEncoding = new JLabel();
		if (GetUnicodeEncodingCtrl() != null) {
			ApplyBoldFont(GetUnicodeEncodingCtrl());
			String sTemp = System.getProperty("sun.io.unicode.encoding");
			GetUnicodeEncodingCtrl().setText(sTemp);
		}
		// UserLanguage
		JLabel cUserLangLabel = new JLabel(CString.LoadString("IDS_USER_LANGUAGE")); 
		m_cUserLanguage = new JLabel();
		if (GetUserLanguageCtrl() != null) {
			ApplyBoldFont(GetUserLanguageCtrl());
			String sTemp = System.getProperty("user.language");
			GetUserLanguageCtrl().setText(sTemp);
		}
		// UserCountry
		JLabel cUserCountryLabel = new JLabel(CString.LoadString("IDS_USER_COUNTRY")); 
		m_cUserCountry = new JLabel();
		if (GetUserCountryCtrl() != null) {
			ApplyBoldFont(GetUserCountryCtrl());
			String sTemp = System.getProperty("user.country");
			GetUserCountryCtrl().setText(sTemp);
		}
		// Runtime or VM section
		m_cRuntimeSep = new CSeparator(); 
		if (GetRuntimeSep() != null)
			GetRuntimeSep().setText( CString.LoadString("IDS_RUNTIME_INFO") );
		// RuntimeName
		JLabel cRuntimeNameLabel = new JLabel(CString.LoadString("IDS_RUNTIME_NAME")); 
		m_cRuntimeName = new JLabel();
		if (GetRuntimeNameCtrl() != null) {
			ApplyBoldFont(GetRuntimeNameCtrl());
			String sTemp = System.getProperty("java.runtime.name");
			GetRuntimeNameCtrl().setText(sTemp);
		}
		// RuntimeVersion
		JLabel cRuntimeVersionLabel = new JLabel(CString.LoadString("IDS_RUNTIME_VERSION")); 
		m_cRuntimeVersion = new JLabel();
		if (GetRuntimeVersionCtrl() != null) {
			ApplyBoldFont(GetRuntimeVersionCtrl());
			String sTemp = System.getProperty("java.version");
			GetRuntimeVersionCtrl().setText(sTemp);
		}
		// RuntimeVendor
		JLabel cRuntimeVendorLabel = new JLabel(CString.LoadString("IDS_RUNTIME_VENDOR")); 
		m_cRuntimeVendor = new JLabel();
		if (GetRuntimeVendorCtrl() != null) {
			ApplyBoldFont(GetRuntimeVendorCtrl());
			String sTemp = System.getProperty("java.vendor");
			GetRuntimeVendorCtrl().setText(sTemp);
		}
		// RuntimeVendorVM
		JLabel cRuntimeVMVendorLabel = new JLabel(CString.LoadString("IDS_RUNTIME_VM_VENDOR")); 
		m_cRuntimeVMVendor = new JLabel();
		if (GetRuntimeVMVendorCtrl() != null) {
			ApplyBoldFont(GetRuntimeVMVendorCtrl());
			String sTemp = System.getProperty("java.vm.vendor");
			GetRuntimeVMVendorCtrl().setText(sTemp);
		}
		// RuntimeVersionVM
		JLabel cRuntimeVMVersionLabel = new JLabel(CString.LoadString("IDS_RUNTIME_VM_VERSION")); 
		m_cRuntimeVMVersion = new JLabel();
		if (GetRuntimeVMVersionCtrl() != null) {
			ApplyBoldFont(GetRuntimeVMVersionCtrl());
			String sTemp = System.getProperty("java.vm.version");
			GetRuntimeVMVersionCtrl().setText(sTemp);
		}
		// The panel registers itself as the listener; actionPerformed tells this button apart by
		// object identity.
		m_cCopyClipBtn = new JButton(CString.LoadString("IDS_COPY_TO_CLIPBOARD")); 
		if (GetCopyClipBtn() != null)
			GetCopyClipBtn().addActionListener(this);
		JPanel cSpacer = new JPanel();
		if (GetSmallLogoCtrl() != null) {
			Dimension dimSize = GetSmallLogoCtrl().getMinimumSize();
			// The division runs before the multiplication, so heights not divisible by 4 round
			// down: a height of 40 gives 30, but 38 gives 9*3 = 27 rather than 28.
			dimSize.height = (dimSize.height / 4) * 3; 
			cSpacer.setMinimumSize(dimSize);
			dimSize = GetSmallLogoCtrl().getPreferredSize();
			dimSize.height = (dimSize.height / 4) * 3; 
			cSpacer.setPreferredSize(dimSize);
			dimSize = GetSmallLogoCtrl().getMaximumSize();
			dimSize.height = (dimSize.height / 4) * 3; 
			cSpacer.setMaximumSize(dimSize);
		}
		// Every component added to the horizontal group must also appear in the vertical group
		// below, or GroupLayout throws an IllegalStateException at layout time. Adding or removing
		// a row means editing both groups.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// This value is used as minimum, preferred and maximum size, so the caption column stays
		// exactly 150 pixels wide. Longer localized captions are clipped rather than widening it,
		// while value labels absorb the extra width up to Short.MAX_VALUE.
		int nLabelWidth = 150;
		// Each row is a sequential caption, a 5-pixel gap and the value. The title, header row and
		// separators stretch to the full width. The last row puts an elastic gap before the
		// button, which pushes the button to the right edge.
		layout.setHorizontalGroup(
				layout.createParallelGroup()
				.addComponent(GetTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
						.addComponent(GetSmallLogoCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(5)
						.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
				.addComponent(GetOSSep(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
						.addComponent(cOSLabel, nLabelWidth, nLabelWidth, nLabelWidth)
						.addGap(5)
						.addComponent(GetOSCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
				.addGroup(layout.createSequentialGroup()
						.addComponent(cOSVersionLabel, nLabelWidth, nLabelWidth, nLabelWidth)
						.addGap(5)
						.addComponent(GetOSVersionCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
				.addGroup(layout.createSequentialGroup()
						.addComponent(cOSArchLabel, nLabelWidth, nLabelWidth, nLabelWidth)
						.addGap(5)
						.addComponent(GetOSArchCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
				.addGroup(layout.createSequentialGroup()
						.addComponent(cCPUEndianLabel, nLabelWidth, nLabelWidth, nLabelWidth)
						.addGap(5)
						.addComponent(GetCPUEndianCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
				.addGroup(layout.createSequentialGroup()
						.addComponent(cUnicodeEncodingLabel, nLabelWidth, nLabelWidth, nLabelWidth)
						.addGap(5)
						.addComponent(GetUnicodeEncodingCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
				.addGroup(layout.createSequentialGroup()
						.addComponent(cUserLangLabel, nLabelWidth, nLabelWidth, nLabelWidth)
						.addGap(5)
						.addComponent(GetUserLanguageCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
				.addGroup(layout.createSequentialGroup()
						.addComponent(cUserCountryLabel, nLabelWidth, nLabelWidth, nLabelWidth)
						.addGap(5)
						.addComponent(GetUserCountryCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
				.addComponent(GetRuntimeSep(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
						.addComponent(cRuntimeNameLabel, nLabelWidth, nLabelWidth, nLabelWidth)
						.addGap(5)
						.addComponent(GetRuntimeNameCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
				.addGroup(layout.createSequentialGroup()
						.addComponent(cRuntimeVersionLabel, nLabelWidth, nLabelWidth, nLabelWidth)
						.addGap(5)
						.addComponent(GetRuntimeVersionCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
				.addGroup(layout.createSequentialGroup()
						.addComponent(cRuntimeVendorLabel, nLabelWidth, nLabelWidth, nLabelWidth)
						.addGap(5)
						.addComponent(GetRuntimeVendorCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
				.addGroup(layout.createSequentialGroup()
						.addComponent(cRuntimeVMVendorLabel, nLabelWidth, nLabelWidth, nLabelWidth)
						.addGap(5)
						.addComponent(GetRuntimeVMVendorCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
				.addGroup(layout.createSequentialGroup()
						.addComponent(cRuntimeVMVersionLabel, nLabelWidth, nLabelWidth, nLabelWidth)
						.addGap(5)
						.addComponent(GetRuntimeVMVersionCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				)
				.addGroup(layout.createSequentialGroup()
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(GetCopyClipBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
		);
		// The rows are stacked top to bottom, each as a parallel group so caption and value share
		// a line. There are 10-pixel gaps around the header and before the runtime separator and 5
		// pixels elsewhere. The trailing elastic gap pins the copy button to the bottom.
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addComponent(GetTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(10)
				.addGroup(layout.createParallelGroup()
						.addComponent(GetSmallLogoCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addGap(10)
				.addComponent(GetOSSep(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(5)
				.addGroup(layout.createParallelGroup()
						.addComponent(cOSLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetOSCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addGap(5)
				.addGroup(layout.createParallelGroup()
						.addComponent(cOSVersionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetOSVersionCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addGap(5)
				.addGroup(layout.createParallelGroup()
						.addComponent(cOSArchLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetOSArchCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addGap(5)
				.addGroup(layout.createParallelGroup()
						.addComponent(cCPUEndianLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetCPUEndianCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addGap(5)
				.addGroup(layout.createParallelGroup()
						.addComponent(cUnicodeEncodingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetUnicodeEncodingCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addGap(5)
				.addGroup(layout.createParallelGroup()
						.addComponent(cUserLangLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetUserLanguageCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addGap(5)
				.addGroup(layout.createParallelGroup()
						.addComponent(cUserCountryLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetUserCountryCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addGap(10)
				.addComponent(GetRuntimeSep(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(5)
				.addGroup(layout.createParallelGroup()
						.addComponent(cRuntimeNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetRuntimeNameCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addGap(5)
				.addGroup(layout.createParallelGroup()
						.addComponent(cRuntimeVersionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetRuntimeVersionCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addGap(5)
				.addGroup(layout.createParallelGroup()
						.addComponent(cRuntimeVendorLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetRuntimeVendorCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addGap(5)
				.addGroup(layout.createParallelGroup()
						.addComponent(cRuntimeVMVendorLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetRuntimeVMVendorCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addGap(5)
				.addGroup(layout.createParallelGroup()
						.addComponent(cRuntimeVMVersionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(GetRuntimeVMVersionCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(GetCopyClipBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		);
		

		if (HIDE_EXTRA_INFO) {
			
			// The header icon comes from the base class and is hidden only in this mode.
			if (GetHeaderIconCtrl() != null)
				GetHeaderIconCtrl().setVisible(false);

			// Caption and value are listed in pairs so each hidden row disappears whole. OS name,
			// version and architecture and runtime name, version and vendor stay visible. The
			// trailing null entry is skipped by the check in the loop.
			Component[] aHideComps = {cCPUEndianLabel, GetCPUEndianCtrl(), 
					cUnicodeEncodingLabel, GetUnicodeEncodingCtrl(), 
					cUserLangLabel, GetUserLanguageCtrl(), 
					cUserCountryLabel, GetUserCountryCtrl(),

					cRuntimeVMVendorLabel, GetRuntimeVMVendorCtrl(), 
					cRuntimeVMVersionLabel, GetRuntimeVMVersionCtrl(),

					null};
			for (int nIdx = 0; nIdx < aHideComps.length; nIdx++) {
				Component rNext = aHideComps[nIdx];
				if (rNext != null)
					rNext.setVisible(false);
			} // for

			// Swaps in a header message for this page; this happens only when the extra rows are
			// hidden.
			if (GetHeaderMsgCtrl() != null)
				GetHeaderMsgCtrl().setText( CString.LoadString("IDS_COMPUTER_HEADER_MSG") );

		} // if
		
	} // OnCreate
	
	/**
	 * Declared as CLinkLabel but returned as JLabel, which compiles only because CLinkLabel is a
	 * JLabel subtype.
	 */
	private CLinkLabel m_cSmallLogo;
	/**
	 * This and the getters below return null until OnCreate has assigned the field.
	 */
	protected JLabel  GetSmallLogoCtrl() {return m_cSmallLogo;}

	private CSeparator m_cOSSep;
	protected CSeparator  GetOSSep() {return m_cOSSep;}
	
	// OS
	private JLabel m_cOS;
	protected JLabel GetOSCtrl() {return m_cOS;}

	// OSVersion
	private JLabel m_cOSVersion;
	protected JLabel GetOSVersionCtrl() {return m_cOSVersion;}

	// OSArch
	private JLabel m_cOSArch;
	protected JLabel GetOSArchCtrl() {return m_cOSArch;}

	// CPUEndian
	private JLabel m_cCPUEndian;
	protected JLabel GetCPUEndianCtrl() {return m_cCPUEndian;}

	// UnicodeEncoding
	private JLabel m_cUnicodeEncoding;
	protected JLabel GetUnicodeEncodingCtrl() {return m_cUnicodeEncoding;}

	// UserLanguage
	private JLabel m_cUserLanguage;
	protected JLabel GetUserLanguageCtrl() {return m_cUserLanguage;}

	// UserCountry
	private JLabel m_cUserCountry;
	protected JLabel GetUserCountryCtrl() {return m_cUserCountry;}

	
	private CSeparator m_cRuntimeSep;
	protected CSeparator  GetRuntimeSep() {return m_cRuntimeSep;}
	
	// RuntimeName
	private JLabel m_cRuntimeName;
	protected JLabel GetRuntimeNameCtrl() {return m_cRuntimeName;}

	// RuntimeVersion
	private JLabel m_cRuntimeVersion;
	protected JLabel GetRuntimeVersionCtrl() {return m_cRuntimeVersion;}

	// RuntimeVendor
	private JLabel m_cRuntimeVendor;
	protected JLabel GetRuntimeVendorCtrl() {return m_cRuntimeVendor;}

	// RuntimeVMVendor
	private JLabel m_cRuntimeVMVendor;
	protected JLabel GetRuntimeVMVendorCtrl() {return m_cRuntimeVMVendor;}

	// RuntimeVMVersion
	private JLabel m_cRuntimeVMVersion;
	protected JLabel GetRuntimeVMVersionCtrl() {return m_cRuntimeVMVersion;}

	/**
	 * Its click is the only action this panel reacts to.
	 */
	private JButton m_cCopyClipBtn; 
	protected JButton GetCopyClipBtn() {return m_cCopyClipBtn;}

	/**
	 * Does nothing without a main frame. Otherwise it posts a CRhinoEvent to the AWT event queue,
	 * with the frame as source, event id 7000 and a two-string array naming the help page. The
	 * request is therefore handled later on the event thread, not inside this call.
	 */
	public void OnHelp() {
		if (GetMainFrame() != null) {
			String[] asInfo = {"Help-Dlg-About-ComputerInfo.htm", "none"};
			CRhinoEvent rEvent = new CRhinoEvent(GetMainFrame(), 7000, asInfo);
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
		} // if
	} // OnHelp

	/**
	 * The clipboard is filled before the confirmation box is created, so the box appears only
	 * after the text is in place.
	 */
	private void OnCopyToClipboard() {
		String sInfo = CompileEnvironmentInfo();
		if (sInfo != null) {
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			if (clipboard != null) {
				StringSelection objTransferable = new StringSelection(sInfo);
				clipboard.setContents(objTransferable, this);
				// getAncestorOfClass returns null when the panel is not inside a JDialog, and the
				// message box is then created without a dialog parent.
				JDialog rMainDlg = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
				CMsgBox dlg = new CMsgBox(rMainDlg, true, -1L, -1, 1);
				dlg.setTitle(CString.LoadString("IDS_COPY_TO_CLIP_CONFIRM_TITLE"));
				dlg.SetMainMsg(CString.LoadString("IDS_COPY_TO_CLIP_CONFIRM_MSG"));
				// The box is 300x180, enlarged on a Mac to 400x230.
				Dimension dimSize = new Dimension(300, 180);
				if (CFileSystemUtils.GetFileSysUtils().IsMac()) {
					dimSize.width += 100;
					dimSize.height += 50;
				}
				dlg.setPreferredSize(dimSize);
				dlg.setVisible(true);
			} // if
		}
	} // OnCopyToClipboard
	
	// interface java.awt.datatransfer.ClipboardOwner
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		// Only traces the event when the inherited DEBUG flag is set; nothing else depends on
		// losing ownership.
		if (DEBUG) System.out.println("CAboutComputerInfoPanel.lostOwnership of clipboard.");
	} 

	
	/**
	 * Builds two sections separated by header lines, all with CRLF line endings. Environment
	 * variables come first, in the map's own iteration order. System properties follow, sorted by
	 * key. Each entry right-aligns its key in 30 characters: "os.name" (7 chars) gets 23 leading
	 * spaces. Longer keys are not cut and simply push the "=" to the right.
	 */
	private String CompileEnvironmentInfo()
	{
		StringBuffer sRet = new StringBuffer();
		
		// Get env vars first
		sRet.append("----------  System.getenv()  ------------\r\n\r\n"); 
		for (String sKey : System.getenv().keySet()) {
			// getenv() is called again for each value; it reads the same process environment map
			// each time.
			sRet.append(String.format("%30s = %s\r\n", sKey, System.getenv().get(sKey)));
		}		
		
		// Get the current props, sorted by key
		List SortedProps = new ArrayList(); 
		SortedProps.addAll(System.getProperties().keySet());
		// Sorts the raw key list by natural order, which works only while every property key is a
		// String. A non-String key put into System properties would make this throw a
		// ClassCastException.
		Collections.sort(SortedProps);
		sRet.append("----------  System.getProperties()  ------------\r\n\r\n"); 
		Object objKey =  null;
		for (int nIdx = 0; nIdx < SortedProps.size(); nIdx++)
			sRet.append( String.format("%30s = %s\r\n", objKey = SortedProps.get(nIdx), System.getProperties().get(objKey)) );
		
		return sRet.toString();
	}
	
	// interface java.awt.event.ActionListener
	public void actionPerformed(ActionEvent rActionEvent) {
		// Ignores a null event and events from any source other than the copy button.
		if (rActionEvent != null) {
			if (rActionEvent.getSource() == GetCopyClipBtn())
				OnCopyToClipboard();
		}
	} // actionPerformed

	
	/**
	 * Creates a new 12-point bold font on each call. If no font by that name is installed, Java
	 * falls back to its default logical font, still in bold.
	 */
	private void ApplyBoldFont(JComponent rComp) {
		if (rComp != null) 
			rComp.setFont(  new Font("Arial Bold", Font.BOLD, 12)  );
	} // ApplyBoldFont
	
} // class CAboutComputerInfoPanel
