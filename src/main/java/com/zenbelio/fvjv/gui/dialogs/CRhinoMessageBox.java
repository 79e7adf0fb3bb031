/*
 * Builds and runs a modal message box with an icon, a read-only scrolling message, up to three
 * buttons and a "do not ask again" check box. The constructor creates the components and lays them
 * out with a GroupLayout, then SetDialogType and SetImageType choose which buttons show, their
 * labels and which option-pane icon appears. Showing through setVisible resets the result and
 * packs and centres the dialog the first time; because the dialog is modal, the caller blocks
 * there. A button press or the close box goes to OnClose, which stores a result code (0 yes/ok, 1
 * no, 2 cancel, -1 closed) for GetResult and hides the dialog.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

/**
 * A rhino styled message box
 */
public class CRhinoMessageBox extends JDialog implements ActionListener, WindowListener {
  private int                        m_nDlgType = -1;
  /**
   * Icon code read back by InitImage through GetImageType; codes outside 0 to 3 mean no icon.
   */
  private int                        m_nImageType = -1;
  /**
   * Result code returned by GetResult; it is -1 from each showing until a button press sets it.
   */
  private int                        m_nResult = -1;
  private JLabel                     m_cImage;
  private String                     m_sMessage;
  private JTextPane                  m_cMessage;
  private JButton                    m_cYes, m_cNo, m_cCancel;
  private JCheckBox                  m_cDoNotShowAgain;
  /**
   * Set on the first showing so that pack and centring run once; later showings keep whatever size
   * and position the dialog already has.
   */
  private boolean                    m_bInitialized;
  /**
   * Owner used only to centre the dialog on its first showing; when it is null, no centring is
   * done.
   */
  private Component                  m_rOwner;

  //============================================================================
  public CRhinoMessageBox(Component rOwner, String sTitle, Image imgWindow, int nDlgType, int nImageType, String sMessage) {
    _CRhinoMessageBox(rOwner, sTitle, imgWindow, nDlgType, nImageType, sMessage);
  }

  //============================================================================  
  private void _CRhinoMessageBox(Component rOwner, String sTitle, Image imgWindow, int nDlgType, int nImageType, String sMessage) {
    setTitle(sTitle);
    ArrayList<Image> aImages = new ArrayList<Image>();
    ImageIcon ico16 = CMainFrame.GetJARImage("FVJV_16x16.png");
    if (ico16 != null) {
      aImages.add(ico16.getImage());
    }
    ImageIcon ico32 = CMainFrame.GetJARImage("FVJV_32x32.png");
    if (ico32 != null) {
      aImages.add(ico32.getImage());
    }
    setIconImage(ico16.getImage());
    m_rOwner = rOwner;
    // The close box does nothing by itself; windowClosing routes it through OnClose so the result
    // becomes -1 before hiding.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    m_bInitialized = false;
    // Modal, so setVisible(true) blocks the calling code until OnClose hides the dialog.
    setModal(true);
    setIconImage(imgWindow);
    addWindowListener(this);

    m_cImage = new JLabel();
    m_sMessage = sMessage;
    m_cMessage = new JTextPane();
    JScrollPane rScrollText = new JScrollPane(m_cMessage);
    // The pane must exist before this call, because SetMessage only pushes text into a non-null
    // pane.
    SetMessage(sMessage);
    m_cMessage.setEditable(false);
    m_cMessage.setBorder(BorderFactory.createEmptyBorder());
    rScrollText.setBorder(BorderFactory.createEmptyBorder());
    // The read-only pane takes the label background from the UI defaults so the message reads like
    // a label, not an edit box.
    Color clr = com.jidesoft.plaf.UIDefaultsLookup.getColor("Label.background");
    m_cMessage.setBackground(clr);

    // Starting labels only; SetDialogType relabels and hides buttons afterwards.
    m_cYes = new JButton(CString.LoadString("IDS_YES"));
    m_cNo = new JButton(CString.LoadString("IDS_NO"));
    m_cCancel = new JButton(CString.LoadString("IDS_CANCEL"));
    m_cDoNotShowAgain = new JCheckBox(CString.LoadString("IDS_DO_NOT_ASK_AGAIN"));

    JPanel rPanel = new JPanel();
    GroupLayout layout = new GroupLayout(rPanel);
    rPanel.setLayout(layout);
    layout.setAutoCreateContainerGaps(true);
    layout.setAutoCreateGaps(true);

    // Finds the widest and tallest preferred size among the three buttons so each gets the same
    // size; e.g. Yes 50x25, No 45x25, Cancel 75x26 gives 75x26 for all three.
    Dimension dimSize = m_cYes.getPreferredSize();
    JButton[] aBtns = {m_cYes, m_cNo, m_cCancel};
    for (int nIdx = 0; nIdx < aBtns.length; nIdx++) {
      JButton rBtn = aBtns[nIdx];
      Dimension dimTemp = rBtn.getPreferredSize();
      dimSize.width = Math.max(dimSize.width, dimTemp.width);
      dimSize.height = Math.max(dimSize.height, dimTemp.height);
    }
    for (int nIdx = 0; nIdx < aBtns.length; nIdx++) {
      JButton rBtn = aBtns[nIdx];
      rBtn.setPreferredSize(dimSize);
      // All three buttons share this dialog as their listener; actionPerformed tells them apart by
      // event source.
      rBtn.addActionListener(this);
    }

    // Horizontally the icon sits left of the text, which may stretch to Short.MAX_VALUE; below,
    // the button row is centred by two equal flexible gaps, and the check box sits on its own
    // line.
    layout.setHorizontalGroup(
        layout.createParallelGroup().
        addGroup(layout.createSequentialGroup().
                          addComponent(m_cImage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
                          addComponent(rScrollText, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                          ).
        addGroup(layout.createSequentialGroup().
                         addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE).
                         addComponent(m_cYes, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
                         addComponent(m_cNo, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
                         addComponent(m_cCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
                         addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)).
        addComponent(m_cDoNotShowAgain, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        );

    // Vertically: icon and text row, then the button row, an unrelated-size gap, the check box and
    // a fixed 5-pixel bottom gap.
    layout.setVerticalGroup(
        layout.createSequentialGroup().
        addGroup(layout.createParallelGroup().
                          addComponent(m_cImage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
                          addComponent(rScrollText, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                          ).
        addGroup(layout.createParallelGroup().
                           addComponent(m_cYes, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
                           addComponent(m_cNo, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
                           addComponent(m_cCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)).
        addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addComponent(m_cDoNotShowAgain, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).
        addGap(5)
        );
    add(rPanel);

    // Called after layout setup; GroupLayout by default leaves no space for invisible components,
    // so hidden buttons do not leave holes in the centred row.
    SetDialogType(nDlgType);
    SetImageType(nImageType);

    // A small preferred size for the scroll pane lets the dialog's own 300x150 preferred size
    // decide the packed size, with longer messages scrolling.
    rScrollText.setMinimumSize(new Dimension(60, 50));
    rScrollText.setPreferredSize(new Dimension(60, 50));
    setMinimumSize(new Dimension(300, 150));
    setMaximumSize(new Dimension(600, 500));
    setPreferredSize(new Dimension(300, 150));
  }

  //============================================================================
  public int GetImageType()
  {
    return m_nImageType;
  }

  //============================================================================
  public void SetImageType(int nImageType)
  {
    m_nImageType = nImageType;
    // The icon label is refreshed at once, so changing the type after construction updates the
    // visible icon.
    InitImage();
  }

  //============================================================================
  protected void InitImage()
  {
    Icon icon = null;
    // 0 = error, 1 = information, 2 = warning, 3 = question, anything else = no icon
    switch (GetImageType()) {
    case 0:                  icon = javax.swing.UIManager.getIcon("OptionPane.errorIcon");
                             break;
    case 1:                  icon = javax.swing.UIManager.getIcon("OptionPane.informationIcon");
                             break;
    case 2:                  icon = javax.swing.UIManager.getIcon("OptionPane.warningIcon");
                             break;
    case 3:                  icon = javax.swing.UIManager.getIcon("OptionPane.questionIcon");
                             break;
    default:                 icon = null; break;
    }
    m_cImage.setIcon(icon);
  }

  //============================================================================
  protected JCheckBox GetDoNotAskAgainCheckBox()
  {
      return m_cDoNotShowAgain;
  }

  //============================================================================
  public boolean GetDoNotShowAgain()
  {
      // Meant to be read after a modal setVisible(true) returns, together with GetResult.
      return m_cDoNotShowAgain.isSelected();
  }

  //============================================================================
  public void ShowDoNotShowAgain(boolean bIsVisible)
  {
      if (m_cDoNotShowAgain != null) {
        m_cDoNotShowAgain.setVisible(bIsVisible);
      }
  }

  //============================================================================
  public int GetResult()
  {
    // 0 for Yes or OK, 1 for No, 2 for Cancel, -1 when closed by the window close box or not yet
    // answered.
    return m_nResult;
  }

  //============================================================================
  private void SetResult(int nResult)
  {
    m_nResult = nResult;
  }

  //============================================================================
  @Override
  public void windowOpened(WindowEvent e) {}

  //============================================================================
  @Override
  public void windowClosing(WindowEvent e) {
    // Closing the window gives -1, which differs from the 2 that the Cancel button gives.
    OnClose(-1);
  }

  //============================================================================
  @Override
  public void windowClosed(WindowEvent e) {}

  //============================================================================
  @Override
  public void windowIconified(WindowEvent e) {}

  //============================================================================
  @Override
  public void windowDeiconified(WindowEvent e) {}

  //============================================================================
  @Override
  public void windowActivated(WindowEvent e) {}

  //============================================================================
  @Override
  public void windowDeactivated(WindowEvent e) {}

  //============================================================================
  @Override
  public void actionPerformed(ActionEvent e) {
    // Stays -1 for any source that is none of the three buttons.
    int nResult = -1;
    if (e.getSource() == m_cNo) {
      nResult = 1;
    }
    else if (e.getSource() == m_cCancel) {
      nResult = 2;
    }
    else if (e.getSource() == m_cYes) {
      nResult = 0;
    }
    OnClose(nResult);
  }

  //============================================================================
  public void OnClose(int nResult) {
    // The result is stored before hiding, so when the blocked setVisible(true) returns the caller
    // already sees it.
    SetResult(nResult);
    setVisible(false);
    // Releases the window's native resources; a later setVisible(true) shows it again without
    // re-packing, since m_bInitialized stays true.
    dispose();
  }

  //============================================================================
  @Override
  public void setVisible(boolean bVisible)
  {
    if (bVisible) {
      // Cleared on every showing so a result from an earlier showing is never reported for this
      // one.
      SetResult(-1);
      if (!m_bInitialized) {
        m_bInitialized = true;
        // Packing happens only here, after all components and the dialog type are set, and only on
        // the first showing.
        pack();
        if (m_rOwner != null) {
          setLocationRelativeTo(m_rOwner);
        }
      }
    }
    // For this modal dialog the call with true returns only after the dialog is hidden again.
    super.setVisible(bVisible);
  }

  //============================================================================
  public void SetDialogType(int nDlgType)
  {
    // Starting values; each branch of the switch below sets all six variables again.
    boolean bShowYes = true;
    boolean bShowNo = false;
    boolean bShowCancel = false;
    String sYes = CString.LoadString("IDS_YES");
    String sNo = CString.LoadString("IDS_NO");
    String sCancel = CString.LoadString("IDS_CANCEL");
    // 0 = yes/no, 1 = yes/no/cancel, 2 = ok/cancel, anything else = ok
    switch (nDlgType) {
    case 0:                bShowYes = true;  bShowNo = true; bShowCancel = false;
                           sYes = CString.LoadString("IDS_YES");
                           sNo = CString.LoadString("IDS_NO");
                           sCancel = CString.LoadString("IDS_CANCEL");
                           break;
    case 1:                bShowYes = true;  bShowNo = true; bShowCancel = true;
                           sYes = CString.LoadString("IDS_YES");
                           sNo = CString.LoadString("IDS_NO");
                           sCancel = CString.LoadString("IDS_CANCEL");
                           break;
    // OK/Cancel reuses the Yes button with the OK label, so OK reports 0 exactly as Yes does.
    case 2:                bShowYes = true;  bShowNo = false; bShowCancel = true;
                           sYes = CString.LoadString("IDS_OK");
                           sNo = CString.LoadString("IDS_NO");
                           sCancel = CString.LoadString("IDS_CANCEL");
                           break;
    // Any other code, including -1, shows a single OK button, which also reports 0.
    default:               bShowYes = true;  bShowNo = false; bShowCancel = false;
                           sYes = CString.LoadString("IDS_OK");
                           sNo = CString.LoadString("IDS_NO");
                           sCancel = CString.LoadString("IDS_CANCEL");
                           break;
    }
    m_cYes.setVisible(bShowYes);
    m_cNo.setVisible(bShowNo);
    m_cCancel.setVisible(bShowCancel);
    // Labels are set even on hidden buttons, so a later change of type only has to toggle
    // visibility and text again.
    m_cYes.setText(sYes);
    m_cNo.setText(sNo);
    m_cCancel.setText(sCancel);
  }

  //============================================================================
  public void SetMessage(String sMessage)
  {
    // The string is kept and also pushed into the pane once the pane exists; the constructor
    // creates the pane just before its first call here.
    m_sMessage = sMessage;
    if (m_cMessage != null) {
      m_cMessage.setText(sMessage);
    }
  }
}
