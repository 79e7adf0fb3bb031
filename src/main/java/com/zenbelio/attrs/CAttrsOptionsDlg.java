/*
 * Abstract options dialog that a CAttrs object can hold and show; its constructor only passes
 * owner, title and modality to CRhinoPrefsDlg.
 */
package com.zenbelio.attrs;

import com.zenbelio.dialogs.CRhinoPrefsDlg;

import java.awt.Dialog;
import java.awt.Window;

public abstract class CAttrsOptionsDlg extends CRhinoPrefsDlg
{
  public CAttrsOptionsDlg(Window wndOwner, String sTitle, Dialog.ModalityType nModalType)
  {
    super(wndOwner, sTitle, nModalType);
  }//end:  CAttrsOptionsDlg
}//end:  class CAttrsOptionsDlg
