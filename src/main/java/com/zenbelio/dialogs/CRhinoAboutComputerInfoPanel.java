package com.zenbelio.dialogs;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CAttrs;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;
import com.zenbelio.ui.controls.CLinkLabel;
import com.zenbelio.ui.controls.CSeparator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Panel to show computer information.
 */
public class CRhinoAboutComputerInfoPanel extends CRhinoPrefsTreePanel implements ClipboardOwner, ActionListener
{
	// Hide some of the info we gather to avoid clutter.
	public static final boolean HIDE_EXTRA_INFO				= true;

	// Misc vars
	public static boolean DEBUG								= CAttrs.DEBUG;

	// The small logo (link label to the product web page)
	private CLinkLabel m_cSmallLogo;

	// OS & runtime info controls
	private CSeparator m_cOSSep;
	private JLabel m_cOS;
	private JLabel m_cOSVersion;
	private JLabel m_cOSArch;
	private JLabel m_cCPUEndian;
	private JLabel m_cUnicodeEncoding;
	private JLabel m_cUserLanguage;
	private JLabel m_cUserCountry;
	private CSeparator m_cRuntimeSep;
	private JLabel m_cRuntimeName;
	private JLabel m_cRuntimeVersion;
	private JLabel m_cRuntimeVendor;
	private JLabel m_cRuntimeVMVendor;
	private JLabel m_cRuntimeVMVersion;
	private JButton m_cCopyClipBtn;


	/**
	 * Constructor..
	 * 
	 * @param sLookupKey the lookup key for this panel
	 * @param sTitle the title to display in the header area
	 */
	public CRhinoAboutComputerInfoPanel(String sLookupKey, String sTitle)
	{
		super(sLookupKey, sTitle);
		// The controls are built here, after super() returns. Each getter then returns the field
		// assigned within OnCreate, so subclasses that override OnCreate must call super.OnCreate
		// first.
		OnCreate();
	}


	/**
	 * Create our controls.
	 */
	@Override
	public void OnCreate()
	{
		// The superclass creates the header message and header icon controls that the layout and
		// the hiding steps below use.
		super.OnCreate();

		// Small logo
		m_cSmallLogo=new CLinkLabel(GetURL_Product());
		// The logo label is created just above, so this check only matters if a subclass overrides
		// the getter to return null.
		if (GetSmallLogoCtrl()!=null)
		{
			GetSmallLogoCtrl().setBorder(BorderFactory.createLoweredBevelBorder());
			GetSmallLogoCtrl().setOpaque(true);
			GetSmallLogoCtrl().setBackground(new Color(255, 255, 255));
			ImageIcon rIcon=CRhinoApp.GetImage(GetSmallLogoIconFileName());
			if (rIcon!=null)
			{
				GetSmallLogoCtrl().setIcon(rIcon);

				// The fixed size is the icon size plus the bevel border insets. A 32x32 icon with
				// 2-pixel insets on every side gives 36x36.
				Dimension dimSize=new Dimension(rIcon.getIconWidth(), rIcon.getIconHeight());
				Border rBorder=GetSmallLogoCtrl().getBorder();
				if (rBorder!=null)
				{
					// Read the insets only after the bevel border is set. Otherwise the size would
					// hold just the icon and the border would clip it.
					Insets rInsets=rBorder.getBorderInsets(GetSmallLogoCtrl());
					if (rInsets!=null)
					{
						dimSize.width+=rInsets.left+rInsets.right;
						dimSize.height+=rInsets.top+rInsets.bottom;
					} // if (rInsets!=null)
				} // if (rBorder!=null)

				// Minimum, preferred and maximum are all set to the same size so the layout can
				// neither stretch nor squeeze the logo around its border.
				GetSmallLogoCtrl().setMinimumSize(dimSize);
				GetSmallLogoCtrl().setPreferredSize(dimSize);
				GetSmallLogoCtrl().setMaximumSize(dimSize);
			} // if (rIcon!=null)
			else if (CAttr.DEBUG)
			{
				// Only reached in debug builds when the cached image could not be loaded. The logo
				// then shows its border with no icon and keeps its default size.
				CDebugLog.ASSERT(CRhinoAboutProgInfoPanel.class.getName(), CDebugLog.GetLineNumber(), "Small logo is null?!");
			} // else - if (CAttr.DEBUG)
		} // if

		// OS specific components
		m_cOSSep=new CSeparator();
		if (GetOSSep()!=null)
			GetOSSep().setText(CString.LoadString("IDS_OS_INFO"));
		JLabel cOSLabel=new JLabel(CString.LoadString("IDS_OS"));
		m_cOS=new JLabel();
		if (GetOSCtrl()!=null)
		{
			ApplyBoldFont(GetOSCtrl());
			// System.getProperty gives null when a property is missing, and the label is then left
			// empty.
			String sTemp=System.getProperty("os.name");
			GetOSCtrl().setText(sTemp);
		} // if
		JLabel cOSVersionLabel=new JLabel(CString.LoadString("IDS_OS_VERSION"));
		m_cOSVersion=new JLabel();
		if (GetOSVersionCtrl()!=null)
		{
			ApplyBoldFont(GetOSVersionCtrl());
			String sTemp=System.getProperty("os.version");
			GetOSVersionCtrl().setText(sTemp);
		} // if
		JLabel cOSArchLabel=new JLabel(CString.LoadString("IDS_CPU_ARCH"));
		m_cOSArch=new JLabel();
		if (GetOSArchCtrl()!=null)
		{
			ApplyBoldFont(GetOSArchCtrl());
			String sTemp=System.getProperty("os.arch");
			GetOSArchCtrl().setText(sTemp);
		} // if

		// CPU information
		JLabel cCPUEndianLabel=new JLabel(CString.LoadString("IDS_CPU_ENDIAN"));
		m_cCPUEndian=new JLabel();
		if (GetCPUEndianCtrl()!=null)
		{
			ApplyBoldFont(GetCPUEndianCtrl());
			// The try blocks guard getProperty against SecurityException from a security manager.
			// If it is thrown, the label stays blank, and the stack trace is printed only when
			// DEBUG is on.
			try
			{
				// This property is specific to the vendor, so it may be missing on some runtimes
				// and leave the label blank.
				String sTemp=System.getProperty("sun.cpu.endian");
				GetCPUEndianCtrl().setText(sTemp);
			} // try
			catch (Exception e)
			{
				if (DEBUG)
					e.printStackTrace();
			} // catch
		} // if

		// Unicode encoding
		JLabel cUnicodeEncodingLabel=new JLabel(CString.LoadString("IDS_UNICODE_ENCODING"));
		m_cUnicodeEncoding=new JLabel();
		if (GetUnicodeEncodingCtrl()!=null)
		{
			ApplyBoldFont(GetUnicodeEncodingCtrl());
			try
			{
				String sTemp=System.getProperty("sun.io.unicode.encoding");
				GetUnicodeEncodingCtrl().setText(sTemp);
			} // try
			catch (Exception e)
			{
				if (DEBUG)
					e.printStackTrace();
			} // catch
		} // if

		// User language
		JLabel cUserLangLabel=new JLabel(CString.LoadString("IDS_USER_LANGUAGE"));
		m_cUserLanguage=new JLabel();
		if (GetUserLanguageCtrl()!=null)
		{
			ApplyBoldFont(GetUserLanguageCtrl());
			try
			{
				String sTemp=System.getProperty("user.language");
				GetUserLanguageCtrl().setText(sTemp);
			} // try
			catch (Exception e)
			{
				if (DEBUG)
					e.printStackTrace();
			} // catch
		} // if

		// User country
		JLabel cUserCountryLabel=new JLabel(CString.LoadString("IDS_USER_COUNTRY"));
		m_cUserCountry=new JLabel();
		if (GetUserCountryCtrl()!=null)
		{
			ApplyBoldFont(GetUserCountryCtrl());
			try
			{
				String sTemp=System.getProperty("user.country");
				GetUserCountryCtrl().setText(sTemp);
			} // try
			catch (Exception e)
			{
				if (DEBUG)
					e.printStackTrace();
			} // catch
		} // if

		// Runtime information
		m_cRuntimeSep=new CSeparator();
		if (GetRuntimeSep()!=null)
			GetRuntimeSep().setText(CString.LoadString("IDS_RUNTIME_INFO"));
		JLabel cRuntimeNameLabel=new JLabel(CString.LoadString("IDS_RUNTIME_NAME"));
		m_cRuntimeName=new JLabel();
		if (GetRuntimeNameCtrl()!=null)
		{
			ApplyBoldFont(GetRuntimeNameCtrl());
			try
			{
				String sTemp=System.getProperty("java.runtime.name");
				GetRuntimeNameCtrl().setText(sTemp);
			} // try
			catch (Exception e)
			{
				if (DEBUG)
					e.printStackTrace();
			} // catch
		} // if
		JLabel cRuntimeVersionLabel=new JLabel(CString.LoadString("IDS_RUNTIME_VERSION"));
		m_cRuntimeVersion=new JLabel();
		if (GetRuntimeVersionCtrl()!=null)
		{
			ApplyBoldFont(GetRuntimeVersionCtrl());
			try
			{
				String sTemp=System.getProperty("java.version");
				GetRuntimeVersionCtrl().setText(sTemp);
			} // try
			catch (Exception e)
			{
				if (DEBUG)
					e.printStackTrace();
			} // catch
		} // if
		JLabel cRuntimeVendorLabel=new JLabel(CString.LoadString("IDS_RUNTIME_VENDOR"));
		m_cRuntimeVendor=new JLabel();
		if (GetRuntimeVendorCtrl()!=null)
		{
			ApplyBoldFont(GetRuntimeVendorCtrl());
			try
			{
				String sTemp=System.getProperty("java.vendor");
				GetRuntimeVendorCtrl().setText(sTemp);
			} // try
			catch (Exception e)
			{
				if (DEBUG)
					e.printStackTrace();
			} // catch
		} // if
		JLabel cRuntimeVMVendorLabel=new JLabel(CString.LoadString("IDS_RUNTIME_VM_VENDOR"));
		m_cRuntimeVMVendor=new JLabel();
		if (GetRuntimeVMVendorCtrl()!=null)
		{
			ApplyBoldFont(GetRuntimeVMVendorCtrl());
			try
			{
				String sTemp=System.getProperty("java.vm.vendor");
				GetRuntimeVMVendorCtrl().setText(sTemp);
			} // try
			catch (Exception e)
			{
				if (DEBUG)
					e.printStackTrace();
			} // catch
		} // if
		JLabel cRuntimeVMVersionLabel=new JLabel(CString.LoadString("IDS_RUNTIME_VM_VERSION"));
		m_cRuntimeVMVersion=new JLabel();
		if (GetRuntimeVMVersionCtrl()!=null)
		{
			ApplyBoldFont(GetRuntimeVMVersionCtrl());
			try
			{
				String sTemp=System.getProperty("java.vm.version");
				GetRuntimeVMVersionCtrl().setText(sTemp);
			} // try
			catch (Exception e)
			{
				if (DEBUG)
					e.printStackTrace();
			} // catch
		} // if

		// "Copy to clipboard" button
		m_cCopyClipBtn=new JButton(CString.LoadString("IDS_COPY_TO_CLIPBOARD"));
		// The Escape listener goes on the button so Escape still closes the dialog while the
		// button has focus.
		CRhinoDialog.AddEscapeKeyListener(m_cCopyClipBtn);
		if (GetCopyClipBtn()!=null)
			GetCopyClipBtn().addActionListener(this);

		// Spacer sized from the small logo (not added to the layout)
		JPanel cSpacer=new JPanel();
		// The spacer takes its sizes from the logo, so it must come after the logo's fixed size is
		// set above. The spacer is never added to the layout, so these sizes affect nothing on
		// screen.
		if (GetSmallLogoCtrl()!=null)
		{
			Dimension dimSize=GetSmallLogoCtrl().getMinimumSize();
			// Keeps three quarters of the logo height by integer division first, so 38 becomes
			// 38/4*3 = 9*3 = 27, not 28. The spacer's width matches the logo and the result is
			// never negative for a non-negative height.
			dimSize.height=dimSize.height/4*3;
			cSpacer.setMinimumSize(dimSize);
			dimSize=GetSmallLogoCtrl().getPreferredSize();
			dimSize.height=dimSize.height/4*3;
			cSpacer.setPreferredSize(dimSize);
			dimSize=GetSmallLogoCtrl().getMaximumSize();
			dimSize.height=dimSize.height/4*3;
			cSpacer.setMaximumSize(dimSize);
		} // if

		// Position controls
		GroupLayout layout=new GroupLayout(this);
		this.setLayout(layout);
		// Every row label is fixed at 150 pixels, so the value column lines up. Longer localized
		// label text gets truncated.
		int nLabelWidth=150;
		layout.setHorizontalGroup(layout.createParallelGroup()

			// Program logo & header
			.addGroup(layout.createSequentialGroup()
				.addComponent(GetSmallLogoCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(5)
				.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))

			// OS
			.addComponent(GetOSSep(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			.addGroup(layout.createSequentialGroup()
				.addComponent(cOSLabel, nLabelWidth, nLabelWidth, nLabelWidth)
				.addGap(5)
				.addComponent(GetOSCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
			.addGroup(layout.createSequentialGroup()
				.addComponent(cOSVersionLabel, nLabelWidth, nLabelWidth, nLabelWidth)
				.addGap(5)
				.addComponent(GetOSVersionCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
			.addGroup(layout.createSequentialGroup()
				.addComponent(cOSArchLabel, nLabelWidth, nLabelWidth, nLabelWidth)
				.addGap(5)
				.addComponent(GetOSArchCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
			.addGroup(layout.createSequentialGroup()
				.addComponent(cCPUEndianLabel, nLabelWidth, nLabelWidth, nLabelWidth)
				.addGap(5)
				.addComponent(GetCPUEndianCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
			.addGroup(layout.createSequentialGroup()
				.addComponent(cUnicodeEncodingLabel, nLabelWidth, nLabelWidth, nLabelWidth)
				.addGap(5)
				.addComponent(GetUnicodeEncodingCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
			.addGroup(layout.createSequentialGroup()
				.addComponent(cUserLangLabel, nLabelWidth, nLabelWidth, nLabelWidth)
				.addGap(5)
				.addComponent(GetUserLanguageCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
			.addGroup(layout.createSequentialGroup()
				.addComponent(cUserCountryLabel, nLabelWidth, nLabelWidth, nLabelWidth)
				.addGap(5)
				.addComponent(GetUserCountryCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))

			// Runtime
			.addComponent(GetRuntimeSep(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			.addGroup(layout.createSequentialGroup()
				.addComponent(cRuntimeNameLabel, nLabelWidth, nLabelWidth, nLabelWidth)
				.addGap(5)
				.addComponent(GetRuntimeNameCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
			.addGroup(layout.createSequentialGroup()
				.addComponent(cRuntimeVersionLabel, nLabelWidth, nLabelWidth, nLabelWidth)
				.addGap(5)
				.addComponent(GetRuntimeVersionCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
			.addGroup(layout.createSequentialGroup()
				.addComponent(cRuntimeVendorLabel, nLabelWidth, nLabelWidth, nLabelWidth)
				.addGap(5)
				.addComponent(GetRuntimeVendorCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
			.addGroup(layout.createSequentialGroup()
				.addComponent(cRuntimeVMVendorLabel, nLabelWidth, nLabelWidth, nLabelWidth)
				.addGap(5)
				.addComponent(GetRuntimeVMVendorCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
			.addGroup(layout.createSequentialGroup()
				.addComponent(cRuntimeVMVersionLabel, nLabelWidth, nLabelWidth, nLabelWidth)
				.addGap(5)
				.addComponent(GetRuntimeVMVersionCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))

			// Button to copy environment info to clipboard
			.addGroup(layout.createSequentialGroup()
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
				.addComponent(GetCopyClipBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
		);
		// Every component added to the horizontal group must also be in the vertical group, or
		// GroupLayout throws when the panel is laid out.
		layout.setVerticalGroup(layout.createSequentialGroup()

			// Program logo
			.addGroup(layout.createParallelGroup()
				.addComponent(GetSmallLogoCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGap(10)

			// All the info categories & properties
			.addComponent(GetOSSep(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addGap(5)
			.addGroup(layout.createParallelGroup()
				.addComponent(cOSLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetOSCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGap(5)
			.addGroup(layout.createParallelGroup()
				.addComponent(cOSVersionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetOSVersionCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGap(5)
			.addGroup(layout.createParallelGroup()
				.addComponent(cOSArchLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetOSArchCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGap(5)
			.addGroup(layout.createParallelGroup()
				.addComponent(cCPUEndianLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetCPUEndianCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGap(5)
			.addGroup(layout.createParallelGroup()
				.addComponent(cUnicodeEncodingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetUnicodeEncodingCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGap(5)
			.addGroup(layout.createParallelGroup()
				.addComponent(cUserLangLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetUserLanguageCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGap(5)
			.addGroup(layout.createParallelGroup()
				.addComponent(cUserCountryLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetUserCountryCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGap(10)
			.addComponent(GetRuntimeSep(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
			.addGap(5)
			.addGroup(layout.createParallelGroup()
				.addComponent(cRuntimeNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetRuntimeNameCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGap(5)
			.addGroup(layout.createParallelGroup()
				.addComponent(cRuntimeVersionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetRuntimeVersionCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGap(5)
			.addGroup(layout.createParallelGroup()
				.addComponent(cRuntimeVendorLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetRuntimeVendorCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGap(5)
			.addGroup(layout.createParallelGroup()
				.addComponent(cRuntimeVMVendorLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetRuntimeVMVendorCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGap(5)
			.addGroup(layout.createParallelGroup()
				.addComponent(cRuntimeVMVersionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(GetRuntimeVMVersionCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))

			// Button to copy environment info to clipboard
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
			.addComponent(GetCopyClipBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		);

		// Hide the banner image
		if (GetHeaderIconCtrl()!=null)
			GetHeaderIconCtrl().setVisible(false);

		// Hide any info fields that may not be appropriate
		if (HIDE_EXTRA_INFO)
		{
			// The trailing null is skipped by the null check in the loop below, so rows can be
			// added or removed without any special handling of the last entry.
			Component aHideComps[]={
				cCPUEndianLabel, GetCPUEndianCtrl(),
				cUnicodeEncodingLabel, GetUnicodeEncodingCtrl(),
				cUserLangLabel, GetUserLanguageCtrl(),
				cUserCountryLabel, GetUserCountryCtrl(),
				cRuntimeVMVendorLabel, GetRuntimeVMVendorCtrl(),
				cRuntimeVMVersionLabel, GetRuntimeVMVersionCtrl(),
				null
			};
			// Hiding a component does not take it out of the layout, and GroupLayout by default
			// leaves no room for invisible components. The fixed gaps between rows still stay in
			// place.
			for (int nIdx=0; nIdx<aHideComps.length; nIdx++)
			{
				Component rNext=aHideComps[nIdx];
				if (rNext!=null)
					rNext.setVisible(false);
			} // for (int nIdx=0; nIdx<aHideComps.length; nIdx++)
		} // if (HIDE_EXTRA_INFO)

		// Update the header message
		if (GetHeaderMsgCtrl()!=null)
			GetHeaderMsgCtrl().setText(CString.LoadString("IDS_COMPUTER_HEADER_MSG"));
	}


	/**
	 * @return the small logo control.
	 */
	protected JLabel GetSmallLogoCtrl()
	{
		return m_cSmallLogo;
	}


	/**
	 * @return the Separator control that labels the section with OS specific info
	 */
	protected CSeparator GetOSSep()
	{
		return m_cOSSep;
	}


	/**
	 * @return the OS name (i.e., "Windows XP", "Windows 7", "Linux", "Mac OS X")
	 */
	protected JLabel GetOSCtrl()
	{
		return m_cOS;
	}


	/**
	 * @return the OS version (i.e., "5.1", "6.1", "2.6.15-27-generic", "10.6.6")
	 */
	protected JLabel GetOSVersionCtrl()
	{
		return m_cOSVersion;
	}


	/**
	 * @return CPU architecture (i.e., "x86", "amd64")
	 */
	protected JLabel GetOSArchCtrl()
	{
		return m_cOSArch;
	}


	/**
	 * @return CPU endian type (big or little)
	 */
	protected JLabel GetCPUEndianCtrl()
	{
		return m_cCPUEndian;
	}


	/**
	 * @return Unicode encoding being used
	 */
	protected JLabel GetUnicodeEncodingCtrl()
	{
		return m_cUnicodeEncoding;
	}


	/**
	 * @return computer user's language
	 */
	protected JLabel GetUserLanguageCtrl()
	{
		return m_cUserLanguage;
	}


	/**
	 * @return computer user's country
	 */
	protected JLabel GetUserCountryCtrl()
	{
		return m_cUserCountry;
	}


	/**
	 * @return the Separator control that labels the section with Java runtime specific info
	 */
	protected CSeparator GetRuntimeSep()
	{
		return m_cRuntimeSep;
	}


	/**
	 * @return the runtime name (i.e., "Java(TM) SE Runtime Environment")
	 */
	protected JLabel GetRuntimeNameCtrl()
	{
		return m_cRuntimeName;
	}


	/**
	 * @return the runtime version (i.e., "1.6.0_23-b05")
	 */
	protected JLabel GetRuntimeVersionCtrl()
	{
		return m_cRuntimeVersion;
	}


	/**
	 * @return the runtime vendor (i.e., "Sun Microsystems Inc.")
	 */
	protected JLabel GetRuntimeVendorCtrl()
	{
		return m_cRuntimeVendor;
	}


	/**
	 * @return the virtual machine vendor (i.e., "Sun Microsystems Inc.")
	 */
	protected JLabel GetRuntimeVMVendorCtrl()
	{
		return m_cRuntimeVMVendor;
	}


	/**
	 * @return the virtual machine version (i.e., "19.1-b02")
	 */
	protected JLabel GetRuntimeVMVersionCtrl()
	{
		return m_cRuntimeVMVersion;
	}


	/**
	 * @return the Button that lets the user copy environment info to the system clipboard
	 */
	protected JButton GetCopyClipBtn()
	{
		return m_cCopyClipBtn;
	}


	/**
	 * Used to copy the environment info to the system clipboard. Once copied, tell the user the info is there.
	 */
	private void OnCopyToClipboard()
	{
		// Put the text on the clip board
		String sInfo=CompileEnvironmentInfo();
		if (sInfo!=null)
		{
			// getSystemClipboard throws HeadlessException in a headless environment. The null
			// check does not cover that case.
			Clipboard clipboard=Toolkit.getDefaultToolkit().getSystemClipboard();
			if (clipboard!=null)
			{
				StringSelection objTransferable=new StringSelection(sInfo);
				// Passing this as owner means lostOwnership is called when another program
				// replaces the clipboard contents. That method does nothing.
				clipboard.setContents(objTransferable, this);

				// Let the user know the info is there
				JDialog rMainDlg=(JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
				CRhinoMessageBox dlg=new CRhinoMessageBox(rMainDlg, CString.LoadString("IDS_COPY_TO_CLIP_CONFIRM_TITLE"), null,
					-1, 1, CString.LoadString("IDS_COPY_TO_CLIP_CONFIRM_MSG"));
				// The base size is 300x180. On Mac it grows to 400x230.
				Dimension dimSize=new Dimension(300, 180);
				if (CLocalFileSystem.GetLocalFileSystem().IsMac())
				{
					dimSize.width+=100;
					dimSize.height+=50;
				} // if (CLocalFileSystem.GetLocalFileSystem().IsMac())
				dlg.setPreferredSize(dimSize);
				// The confirmation is shown only after setContents returns, so the user is told
				// only once the text has been placed on the clipboard.
				dlg.setVisible(true);
			} // if (clipboard!=null)
		} // if (sInfo!=null)
	}


	/**
	 * Method of ClipboardOwner interface
	 * 
	 * @param clipboard whomever took ownership
	 * @param contents the contents which the clipboard owner once had placed on the clipboard
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
		// Nothing to do
	}


	/**
	 * Creates a String to provide dump of environment info.
	 * 
	 * @return info string
	 */
	private String CompileEnvironmentInfo()
	{
		// Gather environment variables & system properties
		StringBuffer sRet=new StringBuffer();

		// START: System.getenv()
		sRet.append("----------  System.getenv()  ------------\r\n\r\n");
		// Each key is looked up with a fresh System.getenv() call. The environment map cannot be
		// changed, so the key set stays in step with the values.
		for (String sKey : System.getenv().keySet())
			sRet.append(String.format("%30s = %s\r\n", sKey, System.getenv().get(sKey)));
		// END: System.getenv()

		// START: System.getProperties()
		List SortedProps=new ArrayList();
		SortedProps.addAll(System.getProperties().keySet());
		// Sorting uses natural ordering, so it throws ClassCastException if a non-String key has
		// been put into the system properties.
		Collections.sort(SortedProps);
		sRet.append("----------  System.getProperties()  ------------\r\n\r\n");
		Object objKey=null;
		for (int nIdx=0; nIdx<SortedProps.size(); nIdx++)
			sRet.append(String.format("%30s = %s\r\n", objKey=SortedProps.get(nIdx), System.getProperties().get(objKey)));
		// END: System.getProperties()

		// Return the formatted string
		return sRet.toString();
	}


	/**
	 * Event handler for actions. The only thing we care about is button-clicks to copy environment info to clipboard.
	 * 
	 * @param rActionEvent the event that's happening
	 */
	public void actionPerformed(ActionEvent rActionEvent)
	{
		// The copy to clipboard button was clicked. Emulate the action
		if (rActionEvent!=null && rActionEvent.getSource()==GetCopyClipBtn())
			OnCopyToClipboard();
	}


	/**
	 * Change label to have a bold font
	 * 
	 * @param rComp control to apply bold font to
	 */
	private void ApplyBoldFont(JComponent rComp)
	{
		if (rComp!=null)
		{
			// This makes a new font for every label, always bold at 12 points. If the font name is
			// not installed, Java falls back to a logical font.
			Font fnt=new Font("Arial Bold", Font.BOLD, 12);
			rComp.setFont(fnt);
		} // if (rComp!=null)
	}


	/**
	 * Assign the URL for the product web page. This will be used if the user clicks on the logo image.
	 * Subclasses may override this to supply the specific product's page.
	 * 
	 * @return the URL for the web page
	 */
	protected String GetURL_Product()
	{
		// The default is an empty URL. Subclasses supply the product page.
		return "";
	}


	/**
	 * Callback we get when a cache image has been downloaded. We care if the image is for the small logo.
	 * 
	 * @param sFileName the name of the file in the local cache
	 */
	@Override
	protected void OnRecvCacheImage(String sFileName)
	{
		super.OnRecvCacheImage(sFileName);

		// Force repaint of icons that are assigned via cache images
		if (GetSmallLogoIconFileName().equals(sFileName))
			GetSmallLogoCtrl().repaint();
	}


	/**
	 * @return the filename of the small Rhino logo that we need to display
	 */
	protected String GetSmallLogoIconFileName()
	{
		// Subclasses may override this to show a different logo. The repaint check above compares
		// against the same name.
		return IRhinoConsts.CACHE_IMAGES_COMMON.IMG_RHINO_32x32_PNG.GetFileName();
	}


	/**
	 * @return the filename of the tree item icon that we need to display
	 */
	@Override
	protected String GetTreeNodeIconFileName()
	{
		return IRhinoConsts.CACHE_IMAGES_COMMON.IMG_NETWORK_INFO_16x16_PNG.GetFileName();
	}
}
