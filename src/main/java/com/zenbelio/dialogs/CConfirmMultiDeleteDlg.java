package com.zenbelio.dialogs;

import com.zenbelio.files.CFile;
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
 * <br/>What? CConfirmMultiDeleteDlg.java
 * <br/>How?<p/>
 *  - Call constructor.<br/>
 *  - Use the results.<br/>
 */
public class CConfirmMultiDeleteDlg extends CConfirmDlg
{
  //-----------------------------------------------------------------------------
  //-- CConfirmMultiDeleteDlg() -----------------------------------------------------
  //-----------------------------------------------------------------------------
  /**
   * @param rOwnerWnd Owner window.
   * @param nNumOfFiles Number of files to be deleted
   */
  public CConfirmMultiDeleteDlg(Window rOwnerWnd, int nNumOfFiles)
  {
    // The one-argument-shorter form is the same as passing false for read-only items.
    super(rOwnerWnd, CConfirmDlg.TYPE.DELETE_MULTI, null);
    _CConfirmMultiDeleteDlg(rOwnerWnd, nNumOfFiles,  false);
  }
  
  /**
   * @param rOwnerWnd Owner window.
   * @param nNumOfFiles Number of files to be deleted
   * @param bHasReadOnlyItems Whether any of the items is read-only
   */
  public CConfirmMultiDeleteDlg(Window rOwnerWnd, int nNumOfFiles, boolean bHasReadOnlyItems)
  {
    super(rOwnerWnd, CConfirmDlg.TYPE.DELETE_MULTI, null);
    _CConfirmMultiDeleteDlg(rOwnerWnd, nNumOfFiles, bHasReadOnlyItems);
  }
  
  //-----------------------------------------------------------------------------
  //-- _CConfirmMultiDeleteDlg() -----------------------------------------------------
  //-----------------------------------------------------------------------------
  /**
   * @param rOwnerWnd Owner window.
   * @param nNumOfFiles Number of files to be deleted
   * @param bHasReadOnlyItems Whether any of the items is read-only
   */
  private void _CConfirmMultiDeleteDlg(Window rOwnerWnd, int nNumOfFiles, boolean bHasReadOnlyItems)
  {
    String sTitle = CString.LoadString("IDS_CONFIRM_DEL_TITLE3");
    
    // Both message strings must take a single integer placeholder for the file count; the
    // read-only variant replaces the plain one.
    String sMsg   = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT3"), nNumOfFiles);
    if (bHasReadOnlyItems)
      sMsg   = String.format(CString.LoadString("IDS_CONFIRM_DEL_PERMANENT3r"), nNumOfFiles);
    
    ArrayList<Image> aImages = new ArrayList<Image>();
    // Only one delete icon is added, and only if it loads, so the image list may be empty.
    ImageIcon ico16 = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_DELETE_PNG.GetFileName());
    if (ico16 != null)
      aImages.add(ico16.getImage());
    
    // The 0 and 2 arguments are passed to Init unchanged; 2 matches a two-choice confirm.
    Init(rOwnerWnd, sTitle, aImages, 0, 2, sMsg);

    // Fixed 480 x 120 size, set after Init so it overrides any size set there.
    setMinimumSize(new Dimension(480, 120));
    setPreferredSize(new Dimension(480, 120));
  }
  
  //-----------------------------------------------------------------------------
  //-- ContainsReadOnlyFile() -----------------------------------------------------
  //-----------------------------------------------------------------------------
  private boolean ContainsReadOnlyFile(CFile[] afFiles)
  {
    // Null arrays and null entries count as not read-only; the loop stops at the first read-only
    // file.
    boolean bContainsReadOnlyFile = false;
    
    if (afFiles != null)
    {
      for (int nIdx = 0; (nIdx < afFiles.length) && !bContainsReadOnlyFile; ++nIdx)
      {
        CFile fNext = afFiles[nIdx];
        if ((fNext != null) && fNext.IsReadOnly())
        bContainsReadOnlyFile = true;
      }
    }
    
    return bContainsReadOnlyFile;
  }
}
