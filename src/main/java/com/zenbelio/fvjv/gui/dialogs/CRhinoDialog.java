/*
 * Implements a general dialog with a centred text label above a centred row of left, center and
 * right buttons. Pressing a button, or its mnemonic key, stores the matching RSLT_ value and then
 * hides and disposes the dialog. Closing the window stores RSLT_CLOSE_BTN, optionally after a
 * confirmation prompt. On its first show the dialog packs itself, applies any initial size and
 * centres itself on its owner or another chosen component. Callers read the outcome through
 * GetResult after the dialog closes.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.CApp;
import com.zenbelio.app.dialogs.CMsgBox;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.messages.CUIMessage;
import com.zenbelio.strings.CString;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class CRhinoDialog extends JDialog implements ActionListener, WindowListener, KeyListener
{
   protected static final boolean DEBUG            = CMainFrame.DEBUG;
   
   // Values for GetResult().
   public static final int RSLT_UNKNOWN            = 0;
   public static final int RSLT_LEFT_BTN           = 1;
   public static final int RSLT_CENTER_BTN         = 2;
   public static final int RSLT_RIGHT_BTN          = 3;
   public static final int RSLT_CLOSE_BTN          = 4;

   // ID that identifies this instance of the dialog.
   private long m_nDlgID;

   protected JLabel m_BtnLabel;
   protected JButton m_LeftBtn;
   protected JButton m_CenterBtn;
   protected JButton m_RightBtn;
   /**
    * Component the dialog centres on at its first show; this is the owner window unless
    * SetCenterToComp changes it before then.
    */
   protected Component m_CenterToComp;
   /**
    * Holds one of the RSLT_ values, and stays RSLT_UNKNOWN until a button or the close box sets
    * it.
    */
   private int m_nResult;
   
   // These variables are used for providing a prompt upon window closing.
   protected boolean m_bShowClosePrompt;
   protected String m_sClosePromptTitle;
   protected String m_sClosePromptMsg;
   
   /**
    * True until the first setVisible(true), which does the one-time sizing and placement.
    */
   private boolean m_bFirstShow;
   /**
    * Requested size applied at the first show; -1 means the packed size is kept.
    */
   private int m_nInitialWidth;
   private int m_nInitialHeight;

   public CRhinoDialog(Frame wndOwner, boolean bIsModal, long nDlgID)
   {
      super(wndOwner, bIsModal);
      InitVars(nDlgID, wndOwner);
   }

   public CRhinoDialog(Dialog wndOwner, boolean bIsModal, long nDlgID)
   {
      super(wndOwner, bIsModal);
      InitVars(nDlgID, wndOwner);
   }

   /**
    * OnCreate runs from here, inside the constructor, so an override in a subclass executes before
    * that subclass's own field initializers.
    */
   private void InitVars(long nDlgID, Window wndOwner)
   {
      m_nDlgID = nDlgID;
      SetCenterToComp(wndOwner);
      m_nResult = RSLT_UNKNOWN;
      m_bShowClosePrompt = false;
      m_bFirstShow = true;
      m_nInitialWidth = -1;
      m_nInitialHeight = -1;
      
      OnCreate();
   }
   
    protected void OnCreate()
    {
        ResetResult();
        
        m_BtnLabel = new JLabel();
        m_LeftBtn = new JButton();
        m_CenterBtn = new JButton();
        m_RightBtn = new JButton();
        
        // The left button starts as the root pane's default, so Enter presses it.
        SetDefaultBtn(GetLeftBtn());

        GroupLayout layout;
        layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Each row is flanked by two flexible gaps, which centres the label and the button group
        // horizontally.
        layout.setHorizontalGroup(layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(m_BtnLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(m_LeftBtn)
                    .addComponent(m_CenterBtn)
                    .addComponent(m_RightBtn)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // A flexible gap above the label takes up extra height, and the gap between the label and
        // the buttons can grow to at most 20.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createSequentialGroup()
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(m_BtnLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, 20)
                    .addGroup(layout.createParallelGroup()
                    .addComponent(m_LeftBtn)
                    .addComponent(m_CenterBtn)
                    .addComponent(m_RightBtn))));
        
        // Sets the close operation to dispose, which is the mode used while no close prompt is
        // configured.
        ResetClosePrompt();
        
        // The dialog listens for button actions and for keys on itself and on each button, so a
        // mnemonic key works wherever the focus is.
        m_LeftBtn.addActionListener(this);
        m_CenterBtn.addActionListener(this);
        m_RightBtn.addActionListener(this);
        addKeyListener(this);
        m_LeftBtn.addKeyListener(this);
        m_CenterBtn.addKeyListener(this);
        m_RightBtn.addKeyListener(this);
        addWindowListener(this);

    }
    
   public long GetDlgID()
   {
      return(m_nDlgID);
   }
    
   public void setVisible(boolean bSetVisible)
   {
      // Sizing and placement happen only on the first show; later calls only toggle visibility.
      if (m_bFirstShow && bSetVisible) {
         m_bFirstShow = false;
         
         // Any result set before the first show is cleared.
         ResetResult();
         // Calculate the default dialog size.
         pack();
         
         // Both dimensions must exceed 10: SetInitialSize(400, 200) replaces the packed size,
         // while (400, 5) or the default -1 keeps the packed size.
         if (m_nInitialWidth > 10 && m_nInitialHeight > 10)
            setSize(m_nInitialWidth, m_nInitialHeight);

         // With a null component, Swing centres the dialog on the screen.
         setLocationRelativeTo(m_CenterToComp);
      }
      
      super.setVisible(bSetVisible);
   }
   
   // Hides and disposes the dialog.  Called when one of the 3 primary buttons
   // is selected or when closing is confirmed through the close prompt.
   protected void OnClose()
   {
      setVisible(false);
      dispose();
   }

   public void actionPerformed(ActionEvent rActionEvent)
   {
      // Only the three primary buttons close the dialog; listeners added through the
      // Add...BtnListener methods receive the same button events.
      boolean bCloseDlg = false;

      Object objSource = rActionEvent.getSource();
      
      if (objSource == m_LeftBtn) {
         bCloseDlg = true;
         m_nResult = RSLT_LEFT_BTN;
      }
      else if (objSource == m_CenterBtn) {
         bCloseDlg = true;
         m_nResult = RSLT_CENTER_BTN;
      }
      else if (objSource == m_RightBtn) {
         bCloseDlg = true;
         m_nResult = RSLT_RIGHT_BTN;
      }
 
      if (bCloseDlg)
         OnClose();
   }

   public void windowOpened(WindowEvent rWndEvent)
   {
   }
   
   public void windowClosing(WindowEvent rWndEvent)
   {
      // With a prompt set, the close operation is DO_NOTHING_ON_CLOSE, so the window stays open
      // unless the prompt returns 0. Without a prompt, Swing disposes the window after this
      // handler, which only records the result.
      if (m_bShowClosePrompt) {
         int nRet = ShowClosePrompt();
         if (nRet == 0) {
             m_nResult = RSLT_CLOSE_BTN;
             OnClose();
         }
      } else {
         m_nResult = RSLT_CLOSE_BTN;
      }
   }
   
   protected int ShowClosePrompt()
   {
      // windowClosing treats exit code 0 from this message box as confirmation to close.
      CMsgBox dlg = new CMsgBox(this, true, -1, 0, 3);
      dlg.setTitle(m_sClosePromptTitle);
      dlg.setPreferredSize(new Dimension(280, 120));
      dlg.SetMainMsg(m_sClosePromptMsg);
      dlg.setResizable(false);
      dlg.SetDefaultBtn(1);
      dlg.setVisible(true);

      return(dlg.GetExitCode());
   }

   public void windowClosed(WindowEvent rWndEvent)
   {
   }
   
   public void windowIconified(WindowEvent rWndEvent)
   {
   }
   
   public void windowDeiconified(WindowEvent rWndEvent)
   {
   }
   
   public void windowActivated(WindowEvent rWndEvent)
   {
   }
   
    public void windowDeactivated(WindowEvent rWndEvent)
    {
    }
    
    protected void ResetClosePrompt()
    {
        m_bShowClosePrompt = false;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    }
    
    /**
     * Switches closing to DO_NOTHING_ON_CLOSE so that windowClosing decides whether to close;
     * ResetClosePrompt restores dispose-on-close.
     */
    public void SetClosePrompt(String sTitle, String sMsg)
    {
        m_bShowClosePrompt = true;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        m_sClosePromptTitle = sTitle;
        m_sClosePromptMsg = sMsg;
    }

    public int GetResult()
    {
        return(m_nResult);
    }
    
    public void ResetResult()
    {
        m_nResult = RSLT_UNKNOWN;
    }
    
    /**
     * Read only at the first show, so a change after that does not move the dialog.
     */
    public void SetCenterToComp(Component rCenterToComp)
    {
        m_CenterToComp = rCenterToComp;
    }

    public void SetBtnLabelTxt(String sTxt)
    {
        m_BtnLabel.setText(sTxt);
    }
    
    public void SetLeftBtnTxt(String sTxt)
    {
        SetBtnTxt(m_LeftBtn, sTxt);
    }
    
    public void SetCenterBtnTxt(String sTxt)
    {
        SetBtnTxt(m_CenterBtn, sTxt);
    }
    
    public void SetRightBtnTxt(String sTxt)
    {
        SetBtnTxt(m_RightBtn, sTxt);
    }
    
    public void AddLeftBtnListener(ActionListener rListener)
    {
        m_LeftBtn.addActionListener(rListener);
    }
    
    public void AddCenterBtnListener(ActionListener rListener)
    {
        m_CenterBtn.addActionListener(rListener);
    }
    
    public void AddRightBtnListener(ActionListener rListener)
    {
        m_RightBtn.addActionListener(rListener);
    }
    
    public void SetLeftBtnVisible(boolean bVisible)
    {
        m_LeftBtn.setVisible(bVisible);
    }
    
    public void SetCenterBtnVisible(boolean bVisible)
    {
        m_CenterBtn.setVisible(bVisible);
    }
    
    public void SetRightBtnVisible(boolean bVisible)
    {
        m_RightBtn.setVisible(bVisible);
    }
    
    public void SetBtnLabelVisible(boolean bVisible)
    {
        m_BtnLabel.setVisible(bVisible);
    }
    
    /**
     * Takes effect only if called before the first setVisible(true).
     */
    public void SetInitialSize(int nWidth, int nHeight)
    {
        m_nInitialWidth = nWidth;
        m_nInitialHeight = nHeight;
    }
    
    /**
     * Lets subclasses tell whether the first-show setup has run yet.
     */
    protected boolean GetFirstShow()
    {
        return(m_bFirstShow);
    }
    
    protected void PostMessage(int nEventID)
    {
        PostMessage(nEventID, null);
    }
    
    /**
     * Wraps the event ID and the optional object in a CUIMessage aimed at the owner window and
     * passes it to the application's NewMessage. With no owner it logs a debug line instead, and
     * with no application the message is dropped.
     */
    protected void PostMessage(int nEventID, Object rEventObj)
    {
        Component rcTarget = getOwner();
        if (rcTarget != null) {
            CUIMessage rUIMsg = new CUIMessage(nEventID, rcTarget, rEventObj);
            if (CApp.GET_APP() != null)
                CApp.GET_APP().NewMessage(rUIMsg);
        }
        else if (CMainFrame.GetDebugLogger() != null)
            CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, GetEventSource() = null");
    }
    
    // Sets the button text, applying the mnemonic embedded in the label if there is one.
    protected void SetBtnTxt(JButton rBtn, String sTxt)
    {
        if (rBtn != null) {
            // A null Character from GetMnemonic leaves the button's mnemonic unchanged; the text
            // shown is whatever RemoveMnemonic returns.
            Character chMnemonic = CString.GetMnemonic(sTxt);
			if (chMnemonic != null)
				rBtn.setMnemonic(chMnemonic.charValue());
            rBtn.setText(CString.RemoveMnemonic(sTxt));
      }
    }

    protected JButton GetLeftBtn()
    {
        return(m_LeftBtn);
    }
    
    protected JButton GetCenterBtn()
    {
        return(m_CenterBtn);
    }
    
    protected JButton GetRightBtn()
    {
        return(m_RightBtn);
    }

    public void keyTyped(KeyEvent rKeyEvent)
    {
    }

    public void keyPressed(KeyEvent rKeyEvent)
    {
        // The key code is compared with each button's mnemonic without checking modifiers, so the
        // plain key clicks the button. The buttons are tested left, center, then right, and the
        // first match wins.
        if (rKeyEvent != null) {
            if((GetLeftBtn() != null) && (GetLeftBtn().getMnemonic() == rKeyEvent.getKeyCode())) {
                GetLeftBtn().doClick();
            }
            else if ((GetCenterBtn() != null) && (GetCenterBtn().getMnemonic() == rKeyEvent.getKeyCode())) {
                GetCenterBtn().doClick();
            }
            else if ((GetRightBtn() != null) && (GetRightBtn().getMnemonic() == rKeyEvent.getKeyCode())) {
                GetRightBtn().doClick();
            }
        }
    }

    public void keyReleased(KeyEvent rKeyEvent)
    {
    }

    public void SetDefaultBtn(JButton rBtn)
    {
        // A null button is ignored; otherwise Enter presses the given button from now on.
        if (rBtn != null) {
            if (getRootPane() != null)
                getRootPane().setDefaultButton(rBtn);
        }
    }
}
