package com.zenbelio.app.dialogs;

import com.zenbelio.app.IAppConsts;
import com.zenbelio.dialogs.CRhinoAboutComputerInfoPanel;

/**
 * Computer information panel of the about dialog, supplying its product link, logo file and help
 * page to the shared base panel.
 */
public class CAboutComputerInfoPanel extends CRhinoAboutComputerInfoPanel {
  /**
   * The class constructor.
   *
   * @param sLookupKey  the lookup key of the information panel.
   * @param sTitle      the title of the panel for the tree nodes.
   */
  public CAboutComputerInfoPanel(String sLookupKey, String sTitle) {
    super(sLookupKey, sTitle);
  }

  /**
   * Product page link for this panel.
   */
  protected String GetURL_Product() {
    //  return the URL page of the product
    return "http://www.product.example/";
  }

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
    return "Help-Dlg-About-ComputerInfo.htm";
  }
}
