/*
 * A prompt dialog built on CRhinoDialog, with a header icon beside a read-only, transparent
 * message pane and, below them, a label over a row of three buttons. OnCreate creates the icon
 * label and the text pane. It lays them out together with m_BtnLabel, m_LeftBtn, m_CenterBtn and
 * m_RightBtn, which the parent class provides. SetMsg and SetHeaderIcon fill the controls
 * afterwards and both dereference fields that OnCreate sets, so OnCreate must run first. Key
 * presses in the message pane are re-sent to the dialog, so its key handling still works while the
 * pane has focus.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class CCommonPromptDlg extends CRhinoDialog 
{
   /**
    * Constructors
    */
   public CCommonPromptDlg(Frame wndOwner, boolean bIsModal, long nDlgID)
   {
      super(wndOwner, bIsModal, nDlgID);
   }
   public CCommonPromptDlg(Dialog wndOwner, boolean bIsModal, long nDlgID)
   {
      super(wndOwner, bIsModal, nDlgID);
   }

   /**
    * OnCreate() overrides the parent method and creates the controls in the 
    * client window.
    */
   protected void OnCreate()
   {
      // The parent's creation runs first; the button fields used in the layout below are not
      // assigned in this class.
      super.OnCreate();
      m_HeaderIconLabel = new JLabel();
      m_MsgPane = new JTextPane();
      if (GetMsgCtrl() != null)
      {
         // The pane is made read-only, borderless and non-opaque, so the message reads as text on
         // the dialog background rather than as an input box.
         GetMsgCtrl().setCaretPosition(0);
         GetMsgCtrl().setMargin(new Insets(5,5,5,5));
         GetMsgCtrl().setBorder(null);
         GetMsgCtrl().setOpaque(false);
         GetMsgCtrl().setEditable(false);
         // A read-only text pane still receives key focus. Without this forwarding, keys pressed
         // there would not reach the dialog.
         GetMsgCtrl().addKeyListener(new KeyAdapter()
         {
            public void keyPressed(KeyEvent rKeyEvent)
            {
               if (rKeyEvent != null)
               {
                  // The cast to JComponent holds because this listener is attached only to the
                  // text pane. If the pane is not inside a CRhinoDialog, the key is dropped.
                  CRhinoDialog rDlg = (CRhinoDialog)SwingUtilities.getAncestorOfClass(CRhinoDialog.class, 
                                                                                      (JComponent)rKeyEvent.getSource());
                  if (rDlg != null)
                  {
                     // The copy keeps the original modifiers, key code and character but uses the
                     // dialog as its source and a new timestamp; getModifiers is the older
                     // modifier mask.
                     KeyEvent rEvt = new KeyEvent(rDlg, KeyEvent.KEY_PRESSED, 
                                                  System.currentTimeMillis(),
                                                  rKeyEvent.getModifiers(),
                                                  rKeyEvent.getKeyCode(),
                                                  rKeyEvent.getKeyChar());
                     rDlg.dispatchEvent(rEvt);
                  }
               }
            }
         }
                                      );
      }
      
      // The layout goes on the dialog's content pane, not on a panel, because this class is itself
      // the window.
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setAutoCreateGaps(true); // Automatically creates gaps between components
      layout.setAutoCreateContainerGaps(true); // Creates automatic padding around components
      
      // The message pane sits in a borderless scroll pane, so text longer than the space given can
      // be scrolled.
      JScrollPane jScrollPane = new JScrollPane(m_MsgPane);
      jScrollPane.setBorder(null);
      // Three rows share the width. The first is the icon, a gap of at most 10, then the scroll
      // pane, which can shrink to 0 and grow without limit. The label and the button row are each
      // centred between two gaps that stretch equally.
      layout.setHorizontalGroup(layout.createParallelGroup()
                                .addGroup(layout.createSequentialGroup()
                                          .addComponent(m_HeaderIconLabel)
                                          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED,
                                                           GroupLayout.DEFAULT_SIZE, 
                                                           10)
                                          .addComponent(jScrollPane, 0, 
                                                        GroupLayout.DEFAULT_SIZE, 
                                                        Short.MAX_VALUE))
                                .addGroup(layout.createSequentialGroup()
                                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                                           GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                               .addComponent(m_BtnLabel)
                                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                                           GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGroup(layout.createSequentialGroup()
                                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                                           GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                          .addComponent(m_LeftBtn)
                                          .addComponent(m_CenterBtn)
                                          .addComponent(m_RightBtn)
                                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                                           GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
      // The icon and the message share the top band. Below them come the label, a gap of at most
      // 20, and the three buttons side by side.
      layout.setVerticalGroup(layout.createSequentialGroup()
                              .addGroup(layout.createParallelGroup()
                                        .addComponent(m_HeaderIconLabel)
                                        .addComponent(jScrollPane))
                              .addGroup(layout.createSequentialGroup()
                                        .addComponent(m_BtnLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED,
                                                         GroupLayout.DEFAULT_SIZE, 20)
                                        .addGroup(layout.createParallelGroup()
                                                  .addComponent(m_LeftBtn)
                                                  .addComponent(m_CenterBtn)
                                                  .addComponent(m_RightBtn))));
      
   }
   
   protected JTextPane GetMsgCtrl()
   {
      return m_MsgPane;
   }

   /**
    * Replaces the entire text with sMsg. m_MsgPane is used directly, so calling this before
    * OnCreate throws NullPointerException.
    */
   public void SetMsg(String sMsg)
   {
      StyledDocument StyledDoc =  m_MsgPane.getStyledDocument();
      // Text is replaced only when the document is an AbstractDocument. Otherwise the call logs,
      // only when CMainFrame.DEBUG is set, and leaves the text unchanged.
      if (StyledDoc instanceof AbstractDocument)
      {
         AbstractDocument AbstractDoc = (AbstractDocument)StyledDoc;
         SimpleAttributeSet AttrSet = new SimpleAttributeSet();
         // Alignment 1 equals StyleConstants.ALIGN_CENTER; this attribute set is passed along with
         // the inserted text.
         StyleConstants.setAlignment(AttrSet, 1);
         try
         {
            if (AbstractDoc != null)
            {
               //
               // Clear out any text that might currently be in the document, but
               // then print the string passed in.
               //
               AbstractDoc.remove(0, AbstractDoc.getLength());
               // After the remove, getLength is 0, so sMsg starts at offset 0. For example,
               // replacing "Old" with "New" gives exactly "New".
               AbstractDoc.insertString(AbstractDoc.getLength(), sMsg, AttrSet);                  
            }
            else
            {
               if (CMainFrame.GetDebugLogger() != null)
               {
                  CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, AbstractDoc = null");
               }
            }
         }
         catch (BadLocationException ble)
         {
            // A BadLocationException is logged as a warning and not rethrown; if it happens after
            // the remove, the pane is left empty.
            if (CMainFrame.GetDebugLogger() != null)
            {
               CMainFrame.GetDebugLogger().Warning(String.format("EXCEPTION:  Cannot insert the text into the document (%s)", ble.getMessage()));
            }
         }               
      }
      else
      {
         if (CMainFrame.DEBUG && (CMainFrame.GetDebugLogger() != null))
         {
            CMainFrame.GetDebugLogger().Info("ASSERT:  Programming error, StyledDoc wrong class type");
         }
      }
   }
   /**
    * Like SetMsg, this needs OnCreate to have created m_HeaderIconLabel; a null rIcon clears the
    * icon.
    */
   public void SetHeaderIcon(Icon rIcon)
   {
      m_HeaderIconLabel.setIcon(rIcon);
   }

   
   /**
    * Both fields are protected so subclasses can reach them, and both stay null until OnCreate
    * runs.
    */
   protected JLabel m_HeaderIconLabel;
   protected JTextPane m_MsgPane;
}
