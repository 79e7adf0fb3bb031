/*
 * Adapts the error dialog so that Yes is the default button and closes the dialog with code 2,
 * while every other action event goes to the base handler. CreateUI hides the inherited
 * m_cBtnLabel once the base UI is built.
 */
package com.zenbelio.dialogs;

import com.zenbelio.messages.CSUMsg;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 *
 * <br/>Description:
 * <br/>What? CConfirmMoveFailedToDelDlg.java
 * <br/>How?<p/>
 *  - Call constructor.<br/>
 *  - Use the results.<br/>
 */
public class CConfirmMoveFailedToDelDlg extends CConfirmErrorDlg
{
  //-----------------------------------------------------------------------------
  //-- CConfirmMoveFailedToDelDlg() -----------------------------------------------------
  //-----------------------------------------------------------------------------
  /**
   * @param rOwnerWnd Owner window.
   * @param rSUMsg State Update message.
   * @param sTitle titlebar text
   * @param sMessage error description
   * @param sDetails error details
   */
  public CConfirmMoveFailedToDelDlg(Window rOwnerWnd, CSUMsg rSUMsg, String sTitle, String sMessage, String sDetails)
  {
    // Title, message and details pass through unchanged, with -1 and null filling the remaining
    // base parameters.
    super(rOwnerWnd, rSUMsg, sTitle, -1, sMessage, sDetails, null);
  }
  
  //-----------------------------------------------------------------------------
  //-- GetDefaultBtn() -----------------------------------------------------
  //-----------------------------------------------------------------------------
  @Override
  protected JButton GetDefaultBtn()
  {
    return m_cYes;
  }

  //-----------------------------------------------------------------------------
  //-- On Button Click -----------------------------------------------------
  //-----------------------------------------------------------------------------
  @Override
  public void actionPerformed(ActionEvent event)
  {
    if (event.getSource() == m_cYes)
    {
      // The source is compared by reference, so only the exact m_cYes instance closes with 2 here;
      // any other source goes to the base handler.
      OnClose(2);
    }
    else
      super.actionPerformed(event);
  }
  
  //-----------------------------------------------------------------------------
  //-- CreateUI() -----------------------------------------------------
  //-----------------------------------------------------------------------------
  @Override
  protected void CreateUI()
  {
    super.CreateUI();
    
    // Runs after super.CreateUI; when m_cBtnLabel was never assigned, the null check skips hiding
    // it.
    if (m_cBtnLabel != null)
      m_cBtnLabel.setVisible(false);

  }
}
