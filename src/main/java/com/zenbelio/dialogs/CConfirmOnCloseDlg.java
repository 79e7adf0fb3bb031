/*
 * Builds a fixed-size message box that asks for confirmation on close, using the question icons
 * for the window and a title and message loaded as strings. The constructor gathers up to two
 * window images and passes them with the text to Init, then sets the minimum and preferred size to
 * 480 by 120.
 */
package com.zenbelio.dialogs;

import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 *
 * <br/>Description:
 * <br/>What? CConfirmOnCloseDlg.java
 * <br/>Why? To support the confirmation feature for closing of Rhino
 */
public class CConfirmOnCloseDlg extends CRhinoMessageBox
{
  //-----------------------------------------------------------------------------
  //-- CConfirmOnCloseDlg() -----------------------------------------------------
  //-----------------------------------------------------------------------------
  /**
   * Constructor
   * @param rOwnerWnd Owner window.
   */
  public CConfirmOnCloseDlg(Window rOwnerWnd)
  {
    super(rOwnerWnd);
    
    
    ArrayList<Image> aWindowImages = new ArrayList<Image>();
    ImageIcon ico = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_QUESTION_16_PNG.GetFileName());
    if (ico != null)
      aWindowImages.add(ico.getImage());
    
    // The same local is reused for the 32-pixel icon; each lookup is added only if it returned an
    // icon, so the list may end up with one image or none.
    ico = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_QUESTION_32_PNG.GetFileName());
    if (ico != null)
      aWindowImages.add(ico.getImage());
    
    Init(rOwnerWnd, 
         CString.LoadString("IDS_CONFIRM_CANCEL_ON_CLOSE_TITLE"), 
         aWindowImages, 
         0, 
         3, 
         CString.LoadString("IDS_CONFIRM_CANCEL_ON_CLOSE_MSG"));
    
    _CConfirmOnCloseDlg();
  }
  
  //-----------------------------------------------------------------------------
  //-- _CConfirmOnCloseDlg() -----------------------------------------------------
  //-----------------------------------------------------------------------------
  private void _CConfirmOnCloseDlg()
  {
    // Both sizes are set after Init, so the dialog starts at 480 by 120, and that is also its
    // minimum size.
    setMinimumSize(new Dimension(480, 120));
    setPreferredSize(new Dimension(480, 120));
  }
}
