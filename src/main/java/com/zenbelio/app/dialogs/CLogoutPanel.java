/*
 * Lays out the logout question: image and message at the top, a centered button message, then a
 * do-not-ask-again box on the left and the Yes, No and Cancel buttons on the right. On destroy it
 * stores the inverse of that box into the application's confirm-logout attribute, so a checked box
 * turns the confirmation off.
 */
package com.zenbelio.app.dialogs;

import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;

import java.awt.LayoutManager;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.LayoutStyle;

public class CLogoutPanel extends CMsgBoxMainPanel
{
  private JCheckBox m_cDoNotShowAgain;

  public CLogoutPanel()
  {
    super();

    InitVars();
  }

  private void InitVars()
  {
  }

  private JCheckBox GetDoNotShowAgain()
  {
    return m_cDoNotShowAgain;
  }

  public void OnCreate()
  {
    // Created before super.OnCreate so the box already exists if the base creation lays out the
    // panel; RecalcLayout adds it with no null check.
    m_cDoNotShowAgain = new JCheckBox(CString.LoadString("IDS_DO_NOT_ASK_AGAIN"));

    super.OnCreate();
  }

  public void OnDestroy()
  {
    super.OnDestroy();

    // Skipped when no app or attribute is available; otherwise a checked box stores false and an
    // unchecked one stores true.
    if(   (CRhinoApp.GET_RHINO_APP() != null)
       && (CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmLogoutDlg() != null))
    {
      CRhinoApp.GET_RHINO_APP().GetAttr_ConfirmLogoutDlg().SetValue(!(GetDoNotShowAgain().isSelected()));
    }
  }

  /**
   * Acts only when the panel already uses a GroupLayout and otherwise leaves the panel as it is;
   * setting both groups replaces any groups built earlier.
   */
  protected void RecalcLayout()
  {
    LayoutManager rLayout = getLayout();

    if((rLayout != null) && (rLayout instanceof GroupLayout))
    {
      // Horizontally three rows share one parallel group: image and message with a fixed 10-pixel
      // gap, the button message centered between two stretchable gaps, and the box pushed apart
      // from the three buttons by a stretchable gap. Vertically the message row may grow, then
      // come the button message, a fixed 10-pixel gap and the row holding the box and buttons.
      GroupLayout layout = (GroupLayout)rLayout;

      // create horz and vert sequential / parallel groups

      // h group

      layout.setHorizontalGroup(layout.createParallelGroup()
            .addGroup
              (layout.createSequentialGroup()
                .addComponent(GetMainImageCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 10)
                .addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
              )

            .addGroup
              (layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(GetBtnMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              )

            .addGroup
              (layout.createSequentialGroup()
                .addComponent(GetDoNotShowAgain(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(GetYesBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(GetNoBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
              )
      );

      // v group

      layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup
                  (layout.createParallelGroup()
                    .addComponent(GetMainImageCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                  )

                  .addComponent(GetBtnMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 10)

                  .addGroup
                    (layout.createParallelGroup()
                      .addComponent(GetDoNotShowAgain(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                      .addComponent(GetYesBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                      .addComponent(GetNoBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                      .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
      );
    }
  }
}
