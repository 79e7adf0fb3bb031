/*
 * Extends the base program-information panel of the about dialog with a user-interface section: a
 * separator, a "powered by" title and a link label beside it. It then lays out the whole panel,
 * inherited controls included, with a GroupLayout. OnCreate first runs the base setup, then
 * creates the three extra controls and sets their text from the string table. Next it defines a
 * horizontal group in which every row is left-aligned, and a vertical group that stacks those rows
 * top to bottom. The product URL, logo and help-document overrides supply a page address, a logo
 * file name and a help file name.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.app.IAppConsts;
import com.zenbelio.dialogs.CRhinoAboutProgInfoPanel;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.controls.CLinkLabel;
import com.zenbelio.ui.controls.CSeparator;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class CAboutProgInfoPanel extends CRhinoAboutProgInfoPanel {
  /**
   * These extra controls are created in OnCreate and stay null until it runs.
   */
  private CSeparator  m_cUserInterfaceSep;
  private JLabel      m_cPoweredByTitle;
  /**
   * Declared as JLabel but assigned a CLinkLabel, so only JLabel's API is used through this field.
   */
  private JLabel      m_cCompanyJIDE;

  /**
   * Passed to the powered-by link label as its address.
   */
  private static final String URL_JIDESOFT = "http://www.jidesoft.com/";

  /**
   * The class constructor.
   *
   * @param sLookupKey  the lookup key of the information panel.
   * @param sTitle      the title of the panel for the tree nodes.
   */
  public CAboutProgInfoPanel(String sLookupKey, String sTitle) {
    super(sLookupKey, sTitle);
  }

  protected String GetURL_Product() {
    //  return the URL page of the product
    return "http://www.product.example/";
  }

  /**
   * The logo file name comes from the application image cache entry for the 36x36 PNG, not from a
   * literal path.
   */
  protected String GetSmallLogoIconFileName() {
    //  return the file name of the logo
    return IAppConsts.CACHE_IMAGES_APP.IMG_APP_36x36_PNG.GetFileName();
  }

  /**
   * Returns the name of the help document.
   *
   * @return  the help document file name.
   */
  @Override
  protected String GetHelpDoc() {
    //  return the file name of the help document
    return "Help-Dlg-About-ProgramInfo.htm";
  }

  /**
   * Creates the additional controls
   * and the layout of the panel.
   */
  @Override
  public void OnCreate() {
    super.OnCreate();

    //  ------------------------------------------------------------
    //  ---  CONTROLS CREATION  ------------------------------------
    //  ------------------------------------------------------------
    m_cUserInterfaceSep = new CSeparator  ();
    // A plain label with no link; its text is set from the string table a few lines below.
    m_cPoweredByTitle   = new JLabel      ();
    // The link text comes from the string table, while the address is the constant above.
    m_cCompanyJIDE      = new CLinkLabel  (URL_JIDESOFT, CString.LoadString("IDS_COMPANY_JIDESOFT"));
    //  ------------------------------------------------------------
    //  ---  CONTROLS INITIALIZATION  ------------------------------
    //  ------------------------------------------------------------

    m_cUserInterfaceSep.setText(CString.LoadString("IDS_USER_INTERFACE"));

    //  "Powered by"
    m_cPoweredByTitle.setText(CString.LoadString("IDS_POWERED_BY"));

    //  ---------------------------------------------------------------
    //  ---  CREATE LAYOUT  --------------------------------------------
    //  ---------------------------------------------------------------
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);

    // Fixed width in pixels for the "developed by" and "powered by" title labels, with min,
    // preferred and max all 100. The text beside both rows therefore starts at the same x: a
    // 100-wide title plus a fixed 15 gap puts the value at x = 115.
    int nDevelopedSize = 100;

    layout.setHorizontalGroup(layout.createParallelGroup()
      .addGroup(layout.createSequentialGroup()
        .addComponent(GetHeaderIconCtrl(),
           GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(GetHeaderMsgCtrl(),
           GroupLayout.DEFAULT_SIZE,
           GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
      .addGroup(layout.createSequentialGroup()
        .addComponent(GetSmallLogoCtrl(),
           GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
       .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
       .addGroup(layout.createParallelGroup()
          .addComponent(m_jlblName,
             GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGroup(layout.createSequentialGroup()
            .addComponent(m_jlblVersion1,
                 GroupLayout.PREFERRED_SIZE,
                 GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(m_jlblVersion2,
                 GroupLayout.PREFERRED_SIZE,
                 GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
           )
        )
      )
      .addGroup(layout.createSequentialGroup()
        .addComponent(m_cLogoSpacer,
           GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 10, 10)
        .addGroup(layout.createParallelGroup()
          .addGroup(layout.createSequentialGroup()
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 2, 2)
            .addComponent(m_cBuildDateSep,
               GroupLayout.DEFAULT_SIZE,
               GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          )
          .addGroup(layout.createSequentialGroup()
         .addComponent(m_jlblBuildDate1,
            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, 15)
            .addComponent(m_jlblBuildDate2,
               GroupLayout.PREFERRED_SIZE,
               GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
           )
         )
      )
      .addComponent(GetContactCtrl(),
         GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
      .addComponent(m_cCompanyName,
         GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
      .addComponent(m_cCompanyLink,
         GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
      .addComponent(m_cDevelopmentSep,
            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
       .addComponent(m_cDevelopedByTitle,
            nDevelopedSize, nDevelopedSize, nDevelopedSize)
       .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, 15)
       .addComponent(m_cDevelopedByMsg,
            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
      )
      .addComponent(m_cUserInterfaceSep,
              GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
      .addComponent(m_cCopyright,
            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
      .addGroup(layout.createSequentialGroup()
       .addComponent(m_cPoweredByTitle,
            nDevelopedSize, nDevelopedSize, nDevelopedSize)
       .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, 15)
       .addComponent(m_cCompanyJIDE,
            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
      )
      .addComponent(m_cLegalSep,
              GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
      .addComponent(m_cLegal,
              GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
    );

    //  Create a sequential group for the vertical axis
    layout.setVerticalGroup(layout.createSequentialGroup()
      .addGroup(layout.createParallelGroup()
        .addComponent(GetHeaderIconCtrl(),
            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(GetHeaderMsgCtrl(),
                    GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
       )
       .addGroup(layout.createParallelGroup()
         .addComponent(GetSmallLogoCtrl(),
            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
         .addGroup(layout.createSequentialGroup()
           .addComponent(m_jlblName,
                       GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
           .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 1, 1)
           .addGroup(layout.createParallelGroup()
             .addComponent(m_jlblVersion1,
                           GroupLayout.DEFAULT_SIZE,
                           GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
             .addComponent(m_jlblVersion2,
                           GroupLayout.DEFAULT_SIZE,
                           GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            )
         )
       )
        .addGroup(layout.createParallelGroup()
           .addComponent(m_cLogoSpacer,
                       GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
           .addGroup(layout.createSequentialGroup()
             .addComponent(m_cBuildDateSep,
               GroupLayout.DEFAULT_SIZE,
               GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 2, 2)
             .addGroup(layout.createParallelGroup()
               .addComponent(m_jlblBuildDate1,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
               .addComponent(m_jlblBuildDate2,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              )
            )
         )
         .addComponent(GetContactCtrl(),
                            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
         .addGroup(layout.createParallelGroup()
           .addComponent(m_cCompanyName,
              GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
         )
         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
         .addGroup(layout.createParallelGroup()
            .addComponent(m_cCompanyLink,
              GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
         )
         .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 8, 8)
         .addComponent(m_cDevelopmentSep,
                       GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
         .addGroup(layout.createParallelGroup()
           .addComponent(m_cDevelopedByTitle,
             GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
           .addComponent(m_cDevelopedByMsg,
                          GroupLayout.DEFAULT_SIZE,
                          GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
         )
         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
         .addComponent(m_cCopyright,
                       GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
         .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 8, 8)
         .addComponent(m_cUserInterfaceSep,
                       GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
         .addGroup(layout.createParallelGroup()
           .addComponent(m_cPoweredByTitle,
             GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
           .addComponent(m_cCompanyJIDE,
             GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
         )
         .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 8, 8)
         .addComponent(m_cLegalSep,
                       GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
         .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 5, 5)
         .addComponent(m_cLegal,
              GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
    );
  }
}
