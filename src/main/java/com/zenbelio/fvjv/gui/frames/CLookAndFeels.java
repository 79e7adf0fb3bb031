package com.zenbelio.fvjv.gui.frames;

import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.plaf.office2003.Office2003Painter;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Utility class that handles the current look and feel ("L&F")
 * of Swing and JIDE.
 * <p> 
 * 
 */
public class CLookAndFeels
{
  /**
   * Set once JIDE's default look and feel has been installed,
   * so that it is installed only once.
   */
  private static boolean               m_bInitJIDE                       = true;

  /**
   * The name of the Nimbus Look-And-Feel ("L&F").
   */
  public static final String           IDS_NIMBUS_LNF_NAME               = "Nimbus";

  /**
   * Sets the given L&F to Swing and JIDE.
   * @param sClassName
   */
  public static void SetLookAndFeel(final String sClassName)
  {
    // -1 selects no specific JIDE style. That value is used only when the Windows L&F is active.
    SetLookAndFeel(sClassName, -1, null);
  }

  /**
   * Sets the given L&F to Swing and JIDE.
   * @param sClassName
   * @param nStyle
   */
  public static void SetLookAndFeel(final String sClassName, final int nStyle)
  {
    SetLookAndFeel(sClassName, nStyle, null);
  }

  /**
   * Sets the given L&F to Swing and JIDE.
   * @param sClassName
   * @param nStyle
   * @param sTheme
   */
  public static void SetLookAndFeel(String sClassName, final int nStyle, String sTheme)
  {
    // JIDE's defaults are installed once per process, before the first L&F change. The flag has no
    // thread guard.
    if (m_bInitJIDE)
    {
      m_bInitJIDE = false;

      LookAndFeelFactory.installDefaultLookAndFeelAndExtension();
    }

    // A null or empty name falls back to the cross-platform L&F.
    if (sClassName == null || sClassName.isEmpty())
    {
      sClassName = UIManager.getCrossPlatformLookAndFeelClassName();
    }

    try
    {
      // Any failure here is swallowed. The previous L&F stays in effect and the JIDE extension
      // below is still installed.
      UIManager.setLookAndFeel(sClassName);
    }
    catch (final ClassNotFoundException cnfe)
    {
      if (CMainFrame.DEBUG)
      {
        cnfe.printStackTrace();
      }
    }
    catch (final InstantiationException ie)
    {
      if (CMainFrame.DEBUG)
      {
        ie.printStackTrace();
      }
    }
    catch (final IllegalAccessException iae)
    {
      if (CMainFrame.DEBUG)
      {
        iae.printStackTrace();
      }
    }
    catch (final UnsupportedLookAndFeelException ulafe)
    {
      if (CMainFrame.DEBUG)
      {
        ulafe.printStackTrace();
      }
    }

    // nStyle and sTheme are used only under the Windows L&F. Otherwise the default JIDE extension
    // is installed and both are ignored.
    if (IsWindows())
    {
      LookAndFeelFactory.installJideExtension(nStyle);

      if (nStyle == LookAndFeelFactory.OFFICE2003_STYLE)
      {
        if (sTheme == null || sTheme.isEmpty())
        {
          // The theme falls back to "NormalColor" when none is given.
          sTheme = "NormalColor";
        }

        ((Office2003Painter)Office2003Painter.getInstance()).setColorName(sTheme);
      }
    }
    else
    {
      LookAndFeelFactory.installJideExtension();
      // JIDE gives an L&F it does not know (GTK) its Metal range slider, which needs Metal's slider
      // defaults; without them the basic one is used.
      if (UIManager.get("Slider.trackWidth") == null)
        UIManager.put("RangeSliderUI", "com.jidesoft.plaf.basic.BasicRangeSliderUI");
    }

    //
    //   Store the L&F and redraw the docking components with it
    //
    if (CMainFrame.GET_APP() != null)
    {
      // After storing the L&F, both managers redraw their component trees so that existing
      // components pick up the new L&F.
      CMainFrame.GET_APP().StoreLookAndFeel();

      if (CMainFrame.GET_APP() != null)
      {
        if (CMainFrame.GET_APP().getDockableBarManager() != null)
        {
          CMainFrame.GET_APP().getDockableBarManager().updateComponentTreeUI();
        }

        if (CMainFrame.GET_APP().getDockingManager() != null)
        {
          CMainFrame.GET_APP().getDockingManager().updateComponentTreeUI();
        }
      }
    }
  }

  /**
   * Tells whether the current L&F is the Windows L&F.
   * @return <code>true</code> iff the Windows L&F is in use;
   * otherwise <code>false</code>.
   */
  public static boolean IsWindows()
  {
    return LookAndFeelFactory.isLnfInUse("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
  }

  /**
   * Tells whether the current L&F is the Windows L&F with the
   * Office 2003 style provided by JIDE.
   * @return
   * @see #IsWindows
   */
  public static boolean IsWindowsOffice()
  {
    boolean bRet = false;

    if (IsWindows())
    {
      final int nStyle = LookAndFeelFactory.getStyle();
      bRet = (nStyle == LookAndFeelFactory.OFFICE2003_STYLE);
    }

    return bRet;
  }

  /**
   * Gets the fully qualified class name of the default L&F used by
   * the Operating System. 
   * <p> 
   *   Returns the "crossplatform" L&F if no "system" L&F is available
   *   for the current Operating System.
   * @return the fully qualified class name
   */
  public static String GetDefaultLookAndFeelClassName()
  {
    String sDefLnfClassName = UIManager.getSystemLookAndFeelClassName();

    if (sDefLnfClassName == null || sDefLnfClassName.isEmpty())
    {
      sDefLnfClassName = UIManager.getCrossPlatformLookAndFeelClassName();
    }

    return sDefLnfClassName;

  }

  /**
   * Tells whether the current installed JRE has the Nimbus L&F;
   * always <code>false</code>.
   * @return
   */
  public static boolean HasNimbusLnF()
  {
    // Always returns false, regardless of what is installed.
    boolean bHasNimbus = false;

    return bHasNimbus;
  }

  public static String GetNimbusClassName()
  {
    String sClassName = null;

    final UIManager.LookAndFeelInfo[] aInfo = UIManager.getInstalledLookAndFeels();

    if (aInfo != null)
    {
      for (int nIdx = 0; nIdx < aInfo.length; nIdx++)
      {
        final UIManager.LookAndFeelInfo rInfo = aInfo[nIdx];
        if (rInfo != null)
        {
          final String sLnfName = rInfo.getName();

          // Requires an exact "Nimbus" name. The first match wins, and the result is null when
          // Nimbus is not installed.
          if (sLnfName != null && sLnfName.isEmpty() == false && sLnfName.equals(IDS_NIMBUS_LNF_NAME))
          {
            sClassName = rInfo.getClassName();
            break;
          }
        }
      }
    }

    return sClassName;
  }
}
