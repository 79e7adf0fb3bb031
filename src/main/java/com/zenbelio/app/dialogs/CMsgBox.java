/*
 * Serves as the base message box dialog, keeping its type, image type, message, image, button
 * message, button alignment and default button in fields and forwarding each value to its message
 * panel. Setters work at any time: before the panel exists they only store the value, and OnCreate
 * replays all stored values to the panel before the base creation runs.
 */
package com.zenbelio.app.dialogs;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ImageIcon;

public class CMsgBox extends CDialog
{
  // instance vars
  private int m_nDlgType = -1;
  private int m_nImageType = -1;
  private int m_nDefBtnOption;

  private ImageIcon m_icoMainImage;
  private String m_sMainMsg;
  private String m_sBtnMsg;
  private float m_fBtnAlignment; // [0 - 1], 0.5 is align center

  public CMsgBox(Frame wndOwner, boolean bIsModal, long nDlgID, int nDlgType, int nImageType)
  {
    super(wndOwner, bIsModal, nDlgID);

    InitVars(nDlgType, nImageType);
  }

  public CMsgBox(Dialog wndOwner, boolean bIsModal, long nDlgID, int nDlgType, int nImageType)
  {
    super(wndOwner, bIsModal, nDlgID);

    InitVars(nDlgType, nImageType);
  }

  /**
   * Defaults are an empty message and button message, no image, the button message centered at 0.5
   * and default button option 0.
   */
  private void InitVars(int nDlgType, int nImageType)
  {
    m_nDlgType = nDlgType;
    m_nImageType = nImageType;
    m_nDefBtnOption = 0;

    m_sMainMsg = "";
    m_icoMainImage = null;

    m_sBtnMsg = "";
    m_fBtnAlignment = 0.5f; // align center btn msg
  }

  protected CDialogMainPanel CreateMainPanel()
  {
    return new CMsgBoxMainPanel();
  }

  /**
   * Narrows the base panel to the message panel type; returns null when there is no panel or a
   * subclass built a different type.
   */
  public CMsgBoxMainPanel GetMainPanel()
  {
    CMsgBoxMainPanel rRet = null;
    CDialogMainPanel rMainPanel = super.GetMainPanel();

    if((rMainPanel != null) && (rMainPanel instanceof CMsgBoxMainPanel))
      rRet = (CMsgBoxMainPanel)rMainPanel;

    return rRet;
  }

  /**
   * Default 300 by 200 size, which the logout dialog replaces with its own.
   */
  protected Dimension CreateInitialSize()
  {
    return new Dimension(300, 200);
  }

  protected void OnCreate()
  {
    // Without a message panel the stored values stay unapplied and only the base creation runs.
    if(GetMainPanel() != null)
    {
      GetMainPanel().SetDlgType(m_nDlgType);
      GetMainPanel().SetImageType(m_nImageType);

      SetMainMsg(m_sMainMsg);
      SetMainImage(m_icoMainImage);

      SetBtnMsg(m_sBtnMsg);
      SetBtnAlignment(m_fBtnAlignment);

      SetDefaultBtn(m_nDefBtnOption);
    }

    super.OnCreate();
  }

  public void SetMainMsg(String sMsg)
  {
    m_sMainMsg = sMsg;

    if(GetMainPanel() != null)
      GetMainPanel().SetMainMsg(sMsg);
  }


  public void SetMainImage(ImageIcon rIcon)
  {
    m_icoMainImage = rIcon;

    if(GetMainPanel() != null)
      GetMainPanel().SetMainImage(rIcon);
  }


  public void SetBtnMsg(String sMsg)
  {
    m_sBtnMsg = sMsg;

    if(GetMainPanel() != null)
      GetMainPanel().SetBtnMsg(sMsg);
  }

  // SetBtnAlignment
  // fAlignment is in range [0 - 1], 0.5 is align center
  public void SetBtnAlignment(float fAlignment)
  {
    m_fBtnAlignment = fAlignment;

    if(GetMainPanel() != null)
      GetMainPanel().SetBtnAlignment(fAlignment);
  }

  public void SetDefaultBtn(int nBtnOption)
  {
    m_nDefBtnOption = nBtnOption;

    if(GetMainPanel() != null)
      GetMainPanel().SetDefaultBtn(nBtnOption);
  }
}
