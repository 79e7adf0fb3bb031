/*
 * Applies Swing look and feels together with JIDE extensions, and builds the theme menu whose
 * actions select them. A change flows from OnMessage to OnChangeLnF, which maps each handled
 * message ID to a class name, style and theme. It then calls SetLookAndFeel and records the ID
 * with SetCurLnFMsgID. SetLookAndFeel installs the Swing class first, then the JIDE extension, and
 * finally calls PostUpdateUI. A static flag shared by all instances and the static helpers makes
 * the JIDE default install happen only once.
 */
package com.zenbelio.app;

import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.plaf.office2003.Office2003Painter;
import com.zenbelio.app.attrs.CLookAndFeelUpgradeAttr;
import com.zenbelio.attrs.CIntAttr;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CAttrMsg;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.CLookAndFeel;
import com.zenbelio.ui.CRhinoAction;
import com.zenbelio.ui.CRhinoApp;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class CJIDELookAndFeel extends CLookAndFeel
{
	public final static int DEFAULT_STYLE = 3;
	public final static String DEFAULT_THEME = "Default";

	/**
	 * Cleared before the install call runs, so later calls skip the install even if that first
	 * call threw.
	 */
	private static boolean m_bInitJIDE = true;

	/**
	 * Style and theme given at construction, stored before the first SetLookAndFeel call uses
	 * them.
	 */
	private int m_nStyle;
	private String m_sTheme;

	public CJIDELookAndFeel(long lUniqueID, String sLnFClassName, int nStyle, String sTheme)
	{
		super(lUniqueID, sLnFClassName);

		_CJIDELookAndFeel(nStyle, sTheme);
	}

	/**
	 * Applies the inherited m_sLnFClassName with the given style and theme. Any exception is
	 * swallowed, so construction succeeds even if the look and feel cannot be installed.
	 */
	private void _CJIDELookAndFeel(int nStyle, String sTheme)
	{
		m_nStyle = nStyle;
		m_sTheme = sTheme;

		try
		{
			SetLookAndFeel(m_sLnFClassName, m_nStyle, m_sTheme);
		} catch (Exception rExc)
		{
			// eat it
		}
	}

	/**
	 * Hook override that triggers the one-time JIDE default install.
	 */
	protected void InitExtensions()
	{
		InstallJIDEExtensions();
	}

	private static void InstallJIDEExtensions()
	{
		if (m_bInitJIDE)
		{
			m_bInitJIDE = false;

			LookAndFeelFactory.installDefaultLookAndFeelAndExtension();
		}
	}

	/**
	 * Order matters: IsWindows tests the look and feel now in use, so the Swing class must be
	 * installed before the branch. With style 3, a null or empty theme falls back to
	 * "NormalColor". For example, style 3 with "Gray" installs the extension with 3 and sets the
	 * Office2003Painter color name to "Gray". Under any other look and feel, nStyle and sTheme are
	 * ignored.
	 */
	public static void SetLookAndFeelUI(String sClassName, int nStyle, String sTheme)
	{
		InstallJIDEExtensions();

		// Install Swing LookAndFeel first
		CLookAndFeel.SetLookAndFeelUI(sClassName);

		// install JIDE LookAndFeel extension next
		if (IsWindows())
		{
			LookAndFeelFactory.installJideExtension(nStyle);

			if (nStyle == 3)
			{
				if (sTheme == null || sTheme.isEmpty())
				{
					sTheme = "NormalColor";
				}

				((Office2003Painter) Office2003Painter.getInstance()).setColorName(sTheme);
			}
		}
		else
		{
			// use default style
			LookAndFeelFactory.installJideExtension();
		}
	}

	/**
	 * Tests which look and feel is installed, not which operating system is running.
	 */
	public static boolean IsWindows()
	{
		return LookAndFeelFactory.isLnfInUse("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	}

	/**
	 * True only when the Windows look and feel is in use and JIDE's current style is 3, the same
	 * style for which SetLookAndFeelUI sets an Office2003Painter theme.
	 */
	public static boolean IsWindowsOffice()
	{
		boolean bRet = false;

		if (IsWindows())
		{
			int nStyle = LookAndFeelFactory.getStyle();
			if (nStyle == 3)
			{
				bRet = true;
			}
		}

		return bRet;
	}

	/**
	 * Delegates with style -1 and no theme, so on Windows the extension is installed with -1 and
	 * the style-3 theme step is skipped.
	 */
	public void SetLookAndFeel(String sLnFClassName) throws UnsupportedOperationException
	{
		SetLookAndFeel(sLnFClassName, -1, null);
	}

	/**
	 * A null or empty class name falls back to the cross-platform class name. The name is stored
	 * before the UI install, so m_sLnFClassName holds it even if the install throws. PostUpdateUI
	 * runs only after the install returns normally.
	 */
	public void SetLookAndFeel(String sLnFClassName, int nStyle, String sTheme) throws UnsupportedOperationException
	{
		if (sLnFClassName == null || sLnFClassName.isEmpty())
		{
			sLnFClassName = GetCrossPlatformClassName();
		}

		m_sLnFClassName = sLnFClassName;
		SetLookAndFeelUI(sLnFClassName, nStyle, sTheme);
		PostUpdateUI();
	}

	@Override
	public void OnMessage(CAttrMsg rMsg)
	{
		// The superclass handles the message first; only the IDs listed below then go on to
		// OnChangeLnF.
		super.OnMessage(rMsg);

		 if (rMsg != null)
		 {
		 	switch (rMsg.GetMsgID())
		 	{
		 	case 3010:
		 	case 3204:
		 	case 3205:
		 	case 3207:
		 	case 3208:
		 	case 3211:
		 	case 3212:
		 	case 3213:
		 	case 3215:
		 	case 3217:
		 	case 3218:
		 	case 3219:
		 		OnChangeLnF(rMsg.GetMsgID());
		 		break;

		 	default:
		 		break;
		 	}
		 }
	}

	/**
	 * Each case applies one preset and then records its own message ID as current, so the record
	 * changes only if SetLookAndFeel returns without throwing. Cases 3207, 3218 and 3219 pass only
	 * a class name, so they get style -1 and no theme. Any ID not listed falls through to the
	 * superclass.
	 */
	@Override
	protected void OnChangeLnF(int nMsgID)
	{
        switch (nMsgID)
        {
        case 3010:
        	SetLookAndFeel(
        					"com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
        					, 3
        					, "Default");
        	SetCurLnFMsgID(3010);
        	break;

        case 3204:
        	SetLookAndFeel(
        					"com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
        					, 5);
        	SetCurLnFMsgID(3204);
        	break;

        case 3205:
        	SetLookAndFeel(
        					"com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
        					, 2);
        	SetCurLnFMsgID(3205);
        	break;

        case 3207:
        	SetLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        	SetCurLnFMsgID(3207);
        	break;

        case 3208:
        	SetLookAndFeel(
        					"com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
        					, 1);
        	SetCurLnFMsgID(3208);
        	break;

        case 3211:
        	SetLookAndFeel(
        					"com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
        					, 3
        					, "Gray");
        	SetCurLnFMsgID(3211);
        	break;

        case 3212:
        	SetLookAndFeel(
        					"com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
        					, 3
        					, "HomeStead");
        	SetCurLnFMsgID(3212);
        	break;

        case 3213:
        	SetLookAndFeel(
        					"com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
        					, 3
        					, "Metallic");
        	SetCurLnFMsgID(3213);
        	break;

        case 3215:
        	SetLookAndFeel(
        					"com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
        					, 3
        					, "NormalColor");
        	SetCurLnFMsgID(3215);
        	break;

        case 3217:
        	SetLookAndFeel(
        					"com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
        					, 4);
        	SetCurLnFMsgID(3217);
        	break;

		case 3218:
			SetLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
			SetCurLnFMsgID(3218);
			break;

		case 3219:
			SetLookAndFeel("apple.laf.AquaLookAndFeel");
			SetCurLnFMsgID(3219);
			break;

        default:
        {
			super.OnChangeLnF(nMsgID);
        }
            break;
        }
	}

	/**
	 * Builds menu items from the application's actions by ID and hands items to their action's
	 * AddOwner. A null menu only logs an assertion when DEBUG is set.
	 */
	public void LayoutThemeMenu(JMenu rMenu)
	{
		if (rMenu != null)
		{
			CRhinoAction rAction;
			JMenuItem rItem;

			rAction = CRhinoApp.GET_RHINO_APP().GetAction(3202);
			rItem = new JCheckBoxMenuItem(rAction);
			rAction.AddOwner(rItem);
			rMenu.add(rItem);

			rMenu.addSeparator();

			// IsNIX is checked before IsMac, so a system reporting both gets the 3218 item. Any
			// other system gets the Windows items, a nested Windows submenu holding an Office
			// submenu, and 3217.
			if (CLocalFileSystem.GetLocalFileSystem().IsNIX())
			{
				rAction = CRhinoApp.GET_RHINO_APP().GetAction(3218);
				rItem = new JCheckBoxMenuItem(rAction);
				rAction.AddOwner(rItem);
				rMenu.add(rItem);
			}
			else if (CLocalFileSystem.GetLocalFileSystem().IsMac())
			{
				rAction = CRhinoApp.GET_RHINO_APP().GetAction(3219);
				rItem = new JCheckBoxMenuItem(rAction);
				rAction.AddOwner(rItem);
				rMenu.add(rItem);
			} else
			{
				rAction = CRhinoApp.GET_RHINO_APP().GetAction(3204);
				rItem = new JCheckBoxMenuItem(rAction);
				rAction.AddOwner(rItem);
				rMenu.add(rItem);

				rAction = CRhinoApp.GET_RHINO_APP().GetAction(3205);
				rItem = new JCheckBoxMenuItem(rAction);
				rAction.AddOwner(rItem);
				rMenu.add(rItem);

				rMenu.addSeparator();

				// WINDOWS THEMES
				rAction = CRhinoApp.GET_RHINO_APP().GetAction(3206);
				JMenu rThemeWindowsMenu = new JMenu(rAction);
				rAction.AddOwner(rThemeWindowsMenu);
				rMenu.add(rThemeWindowsMenu);

				rAction = CRhinoApp.GET_RHINO_APP().GetAction(3207);
				rItem = new JCheckBoxMenuItem(rAction);
				rAction.AddOwner(rItem);
				rThemeWindowsMenu.add(rItem);

				rAction = CRhinoApp.GET_RHINO_APP().GetAction(3208);
				rItem = new JCheckBoxMenuItem(rAction);
				rAction.AddOwner(rItem);
				rThemeWindowsMenu.add(rItem);

				// OFFICE2003 THEME
				rAction = CRhinoApp.GET_RHINO_APP().GetAction(3209);
				JMenu rThemeOffice = new JMenu(rAction);
				rAction.AddOwner(rThemeOffice);
				rThemeWindowsMenu.add(rThemeOffice);

				rAction = CRhinoApp.GET_RHINO_APP().GetAction(3010);
				rItem = new JCheckBoxMenuItem(rAction);
				rAction.AddOwner(rItem);
				rThemeOffice.add(rItem);

				rAction = CRhinoApp.GET_RHINO_APP().GetAction(3211);
				rItem = new JCheckBoxMenuItem(rAction);
				rThemeOffice.add(rItem);

				rAction = CRhinoApp.GET_RHINO_APP().GetAction(3212);
				rItem = new JCheckBoxMenuItem(rAction);
				rAction.AddOwner(rItem);
				rThemeOffice.add(rItem);

				rAction = CRhinoApp.GET_RHINO_APP().GetAction(3213);
				rItem = new JCheckBoxMenuItem(rAction);
				rAction.AddOwner(rItem);
				rThemeOffice.add(rItem);

				rAction = CRhinoApp.GET_RHINO_APP().GetAction(3215);
				rItem = new JCheckBoxMenuItem(rAction);
				rAction.AddOwner(rItem);
				rThemeOffice.add(rItem);
				// Marks the "NormalColor" Office item as selected each time the menu is built,
				// whatever look and feel is actually applied.
				rAction.SetSelected(true);

				rMenu.addSeparator();

				rAction = CRhinoApp.GET_RHINO_APP().GetAction(3217);
				rItem = new JCheckBoxMenuItem(rAction);
				rAction.AddOwner(rItem);
				rMenu.add(rItem);

			}
		}
		else
		{
			if (DEBUG)
			{
				CDebugLog.ASSERT(CJIDELookAndFeel.class.getName(), CDebugLog.GetLineNumber(), "rMenu is null");
			}
		}
	}

	/**
	 * Factory override that returns a CLookAndFeelUpgradeAttr as the CIntAttr the base class
	 * obtains through this method.
	 */
	protected CIntAttr CreateCurLnFMsgID()
	{
		return new CLookAndFeelUpgradeAttr();
	}
}
