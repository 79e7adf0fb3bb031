/*
 * Preferences dialog built on CRhinoPrefsDlg. Construction makes it non-resizable, sets its icon
 * from the image "Preferences.png" (when the main frame can load it) and sets its localized title.
 * CreateInitialSize starts from 680 by 600 and adds width and height by platform and language
 * code. The main frame comes from the application-wide instance, and the content panel is a new
 * COptionsDlgMainPanel.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ImageIcon;

public class COptionsDlg extends CRhinoPrefsDlg
{

  public COptionsDlg(Frame wndOwner, boolean bIsModal, long nDlgID)
  {
    super(wndOwner, bIsModal, nDlgID);
    this.InitVars();
  }

  /**
   * Runs from the constructor after the base constructor; the icon is skipped when the frame or
   * the image is missing.
   */
  private void InitVars()
  {
    //Set some basic properties
    this.setResizable(false);

    // Set the dialog icon
    CMainFrame rMainPanel = this.GetMainFrame();
    if(rMainPanel != null)
    {
      ImageIcon ico = rMainPanel.GetJarImage("Preferences.png");
      if(ico != null)
      {
        this.setIconImage(ico.getImage());
      }
    }

    this.setTitle(CString.LoadString("IDS_OPTIONS_DLG_TITLE"));
  } //END InitVars

  // Override this in derived classes to provide a custom size
  protected Dimension CreateInitialSize()
  {
    // Base size; returned unchanged when the application, client info, language code or
    // file-system utilities are unavailable.
    Dimension dim = new Dimension(680, 600);

    // Try to create a "best guess" based on language size differences
    if(CMainFrame.GET_APP() != null && CMainFrame.GET_APP().GetClientInfo() != null)
    {
      // Codes are compared with equalsIgnoreCase, so "DE" on a Mac gives 680+290 by 600+120, or
      // 970 by 720.
      String sLang = CMainFrame.GET_APP().GetClientInfo().GetLanguageCode();
      if(sLang != null && CFileSystemUtils.GetFileSysUtils() != null)
      {
        // Mac is tested before Unix, and every other platform falls to the last branch.
        if(CFileSystemUtils.GetFileSysUtils().IsMac())
        {
          if(sLang.equalsIgnoreCase("de"))
          {
            dim.width += 290; // German
            dim.height += 120;
          }
          else if(sLang.equalsIgnoreCase("it"))
          {
            dim.width += 300; // Italian width
            dim.height += 120;
          }
          else if(sLang.equalsIgnoreCase("fr"))
          {
            dim.width += 260; // French
            dim.height += 100;
          }
          else if(sLang.equalsIgnoreCase("es"))
          {
            dim.width += 270; // Spanish
            dim.height += 120;
          }
          else if(sLang.equalsIgnoreCase("ru"))
          {
            dim.width += 280; // Russian
            dim.height += 120;
          }
          else if(sLang.equalsIgnoreCase("zh"))
          {
            dim.width += 20; // Chinese
            dim.height += 90;
          }
          else if(sLang.equalsIgnoreCase("ja"))
          {
            dim.width += 180; // Japanese
            dim.height += 130;
          }
          else // Other languages
          {
            dim.width += 160;
            dim.height += 120;
          }
        }
        else if(CFileSystemUtils.GetFileSysUtils().IsNIX())
        {
          // Japanese has its own case only on Mac; here it falls to the other-languages branch,
          // giving 840 by 680.
          if(sLang.equalsIgnoreCase("de"))
          {
            dim.width += 330; // German
            dim.height += 90;
          }
          else if(sLang.equalsIgnoreCase("it"))
          {
            dim.width += 330; // Italian width
            dim.height += 90;
          }
          else if(sLang.equalsIgnoreCase("fr"))
          {
            dim.width += 320; // French
            dim.height += 80;
          }
          else if(sLang.equalsIgnoreCase("es"))
          {
            dim.width += 330; // Spanish
            dim.height += 100;
          }
          else if(sLang.equalsIgnoreCase("ru"))
          {
            dim.width += 340; // Russian
            dim.height += 100;
          }
          else if(sLang.equalsIgnoreCase("zh"))
          {
            dim.width += 20; // Chinese
            dim.height += 90;
          }
          else // Other languages
          {
            dim.width += 160;
            dim.height += 80;
          }
        }
        else // Windows/Default
        {
          // French on Windows gains width only, giving 760 by 600.
          if(sLang.equalsIgnoreCase("de"))
          {
            dim.width += 80; // German
            dim.height += 20;
          }
          else if(sLang.equalsIgnoreCase("it"))
          {
            dim.width += 140; // Italian width
            dim.height += 20;
          }
          else if(sLang.equalsIgnoreCase("fr"))
          {
            dim.width += 80; // French
          }
          else if(sLang.equalsIgnoreCase("es"))
          {
            dim.width += 120; // Spanish
            dim.height += 20;
          }
          else if(sLang.equalsIgnoreCase("ru"))
          {
            dim.width += 140; // Russian
            dim.height += 20;
          }
          else if(sLang.equalsIgnoreCase("zh"))
          {
            dim.width += 0; // Chinese
            dim.height += 0;
          }
          else // Other languages
          {
            dim.width += 20;
            dim.height += 40;
          }
        }
      }
    }

    return dim;
  }

  /**
   * Reads the static application instance instead of the owner passed to the constructor, so
   * InitVars can use it during construction.
   */
  protected CMainFrame GetMainFrame()
  {
    CMainFrame rRet = CMainFrame.GET_APP();
    return rRet;
  }

  /**
   * Returns a new panel on each call.
   */
  protected COptionsDlgMainPanel CreateMainPanel()
  {
    return new COptionsDlgMainPanel();
  }

} //END CLASS DEFINITION COptionsDlg
