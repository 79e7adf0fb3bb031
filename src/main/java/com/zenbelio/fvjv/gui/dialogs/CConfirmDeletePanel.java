/*
 * Turns the rename/overwrite confirmation panel into a delete confirmation: Yes is relabeled
 * Delete, No is relabeled Skip, and an optional Resume button and an 'apply to all' checkbox are
 * added. The Show... setters only record flags, and OnCreate reads them once to set visibility, so
 * they must be called before OnCreate. RecalcLayout places the image, message, button row and
 * checkbox in a GroupLayout, and the button alignment decides where the row sits horizontally. A
 * Resume click closes the enclosing CDialog with RESUME_OPTION directly, every other event goes to
 * the superclass handler, and callers read the checkbox afterwards through GetApplyToAll.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.app.dialogs.CDialog;
import com.zenbelio.strings.CString;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

/**
 * Implements a panel containing a message, an image and an "apply to all" checkbox.
 * The user can answer 'Yes'/'No'/'Resume'.
 * 
 *
 */
public class CConfirmDeletePanel extends CConfirmRenameOverwritePanel
{

   // messages
   public static final int DELETE_OPTION              = 0;
   public static final int SKIP_OPTION                = 1;
   /**
    * Close code passed to the enclosing CDialog's OnClose when Resume is clicked, so it stays
    * distinct from the 0 and 1 codes above.
    */
   public static final int RESUME_OPTION              = 8;
    
   
   //private DATA
   private boolean m_bShowNoBtn;
   /**
    * Whether OnCreate shows the Resume button; InitVars makes it false, and only ShowResumeBtn
    * called before OnCreate can change the outcome.
    */
   private boolean m_bShowResumeBtn;
   /**
    * Created in OnCreate, so null until then; RecalcLayout places it through GetResumeBtn, and
    * actionPerformed compares event sources against it.
    */
   private JButton m_cResumeBtn;
   
   /**
    * Whether OnCreate shows the checkbox; InitVars makes it true.
    */
   private boolean m_bShowApplyToAll;
   /**
    * Created in OnCreate; GetApplyToAll returns false while it is still null.
    */
   private JCheckBox m_cApplyToAll;
   
   
   /**
    * Constructor
    */
   public CConfirmDeletePanel()
   {
      super();  
      
      // Sets the defaults after super(): Skip and apply-to-all shown, Resume hidden.
      InitVars();
   }
   
   private void InitVars()
   {
      m_bShowNoBtn = true;
      m_bShowApplyToAll = true;
      m_bShowResumeBtn = false;
   }

   /**
    * This method initializes this
    */
   @Override
   public void OnCreate()
   {  
      // Both extra components are created before super.OnCreate(), so the getters return real
      // components by the time any superclass setup or layout pass uses them, and RecalcLayout
      // puts both into its groups.
      m_cResumeBtn = new JButton(CString.LoadString("IDS_RESUME_MENU"));
      m_cApplyToAll = new JCheckBox(CString.LoadString("IDS_APPLY_TO_ALL"));                
      super.OnCreate();
     
      // Relabels Yes as Delete; this is skipped when the superclass created no Yes button.
      if(GetYesBtn() != null)
      	SetBtnTxt(GetYesBtn(), CString.LoadString("IDS_DELETE", false));
      
      SetNoBtnText(CString.LoadString("IDS_SKIP", false));  // translates for example "No" to "Skip"      
      
      // Skip visibility follows m_bShowNoBtn as it is now; a later ShowSkipBtn call changes only
      // the flag, not the button.
      if(GetNoBtn() != null) 
         GetNoBtn().setVisible(m_bShowNoBtn);
      
      if(GetResumeBtn() != null)
      {
         GetResumeBtn().setVisible(m_bShowResumeBtn);
         // Registers this panel as the listener so actionPerformed can handle Resume clicks before
         // the superclass handler would see them.
         GetResumeBtn().addActionListener(this);
      }
      
      if(GetApplyToAllBtn() !=null)
      {
         GetApplyToAllBtn().setVisible(m_bShowApplyToAll);
         // The checkbox also reports to actionPerformed, and its events fall through to the
         // superclass handler.
         GetApplyToAllBtn().addActionListener(this);
      }         
   }
   
   /**
    * Returns the 'Resume' button
    */
   protected JButton GetResumeBtn()
   {
      return m_cResumeBtn;
   }
  
  /**
   * Returns the 'Apply to all' checkbox
   */
  protected JCheckBox GetApplyToAllBtn()
  {
     return m_cApplyToAll;
  }  
   
   /**
    * Does nothing when the No button does not exist. OnCreate sets the Skip label through this
    * method, so a custom label has to be applied after OnCreate to stay.
    */
   public void SetNoBtnText(String sTxt)
   {
      if(GetNoBtn() != null)
      	SetBtnTxt(GetNoBtn(), sTxt);
   }
   
   /**
    * Hides Cancel but leaves it in the GroupLayout groups that RecalcLayout builds.
    */
   public void HideCancelBtn()
   {
      if(GetCancelBtn() != null)
         GetCancelBtn().setVisible(false);
   }

    // overwritten from CConfirmRenameOverwritePanel
    /**
     * Places and sizes the components inside the panel.
     * 
     */      
    @Override 
    protected void RecalcLayout()
    {
       // Only a GroupLayout is rebuilt; any other layout manager leaves the panel unchanged. After
       // the horizontal branch, the vertical group stacks the image/message row (only the message
       // may grow), the button message, a 10-pixel gap, the button row, another 10-pixel gap and
       // the checkbox.
       LayoutManager rLayout = getLayout();
       if(rLayout instanceof GroupLayout) {
          
          // correctly size the horizontally resizable components
          GroupLayout layout = (GroupLayout)rLayout;
          // The comparison is exact. 0.5F centers the buttons and 0.0F left-aligns them; any other
          // value, for example 1.0F or 0.25F, falls into the last branch, which pushes them to the
          // right.
          if(GetBtnAlignment() == 0.5F) {
             // Centered case: elastic gaps on both sides of the button row split the spare width
             // evenly. The image keeps a fixed 10-pixel gap to the message pane, and only the
             // message pane may stretch, up to Short.MAX_VALUE. The button message line is
             // centered the same way in every branch.
             layout.setHorizontalGroup(layout.createParallelGroup()
                     .addGroup(layout.createSequentialGroup()
                         .addComponent(GetMainImageCtrl(),  GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addPreferredGap(ComponentPlacement.RELATED, 10, 10)
                         .addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
                     .addGroup(layout.createSequentialGroup()  
                         .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                         .addComponent(GetBtnMsgCtrl(),GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                     .addGroup(layout.createSequentialGroup() 
                         .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                         .addComponent(GetResumeBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addComponent(GetYesBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addComponent(GetNoBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE) 
                         .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))                           
                     .addComponent(GetApplyToAllBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));                                              
          }
          else if(GetBtnAlignment() == 0.0F) {
             // Left-aligned case: the buttons start at the left edge, and one trailing elastic gap
             // takes up the spare width.
             layout.setHorizontalGroup(layout.createParallelGroup()
                     .addGroup(layout.createSequentialGroup()
                         .addComponent(GetMainImageCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addPreferredGap(ComponentPlacement.RELATED, 10, 10)
                         .addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
                     .addGroup(layout.createSequentialGroup()       
                         .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                         .addComponent(GetBtnMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                     .addGroup(layout.createSequentialGroup()
                        .addComponent(GetResumeBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetYesBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetNoBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)            
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))                     
                     .addComponent(GetApplyToAllBtn(),  GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));          
          }
          else {
             // Right-aligned case: one leading elastic gap pushes the row to the right edge, with
             // no trailing gap.
             layout.setHorizontalGroup(layout.createParallelGroup()
                     .addGroup(layout.createSequentialGroup()
                         .addComponent(GetMainImageCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addPreferredGap(ComponentPlacement.RELATED, 10, 10)
                         .addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
                     .addGroup(layout.createSequentialGroup()       
                         .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                         .addComponent(GetBtnMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                     .addGroup(layout.createSequentialGroup()
                         .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)   
                         .addComponent(GetResumeBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addComponent(GetYesBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addComponent(GetNoBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                         .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
                     .addComponent(GetApplyToAllBtn(),  GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));            
          }  
             
          // correctly size the vertically resizable components
          layout.setVerticalGroup(layout.createSequentialGroup() 
              .addGroup(layout.createParallelGroup()
                  .addComponent(GetMainImageCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(GetMainMsgScrollCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
             .addComponent(GetBtnMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)     
             .addPreferredGap(ComponentPlacement.RELATED, 10, 10)
             .addGroup(layout.createParallelGroup() 
                 .addComponent(GetResumeBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE) 
                 .addComponent(GetYesBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addComponent(GetNoBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addComponent(GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
             .addGap(10)                
             .addComponent(GetApplyToAllBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)); 
       } 
    }  

   
   /**
    * Called when a button is pressed
    * 
    */      
   @Override 
   public void actionPerformed(ActionEvent rEvent)
   {
      // Set only for Resume, which is handled completely here and so must not reach
      // super.actionPerformed.
      boolean bIsResume = false;
      
      // A null event skips the source checks and still reaches the superclass handler.
      if(rEvent != null) 
      {
         int nCloseOpt = -1;
         
         // The source is compared by identity with the button this panel created in OnCreate.
         if(rEvent.getSource() == GetResumeBtn())
         {
            nCloseOpt = RESUME_OPTION;
            bIsResume = true;
            
            if(nCloseOpt != -1) 
            {
               // Looks up the nearest CDialog that contains this panel; if there is none, a Resume
               // click has no effect, because the superclass handler is skipped as well.
               CDialog rDlg = (CDialog)SwingUtilities.getAncestorOfClass(CDialog.class, this);   
               if(rDlg != null) {
                  rDlg.OnClose(nCloseOpt);
               }
            }
            
           
         }
         else if(rEvent.getSource() == GetApplyToAllBtn()) 
         {
            GetApplyToAllBtn().isSelected();
         } 
      }
      
      // super class call must be the last one
      if(!bIsResume) 
         super.actionPerformed(rEvent);
   }
   
   
   /**
    * Only records the flag that OnCreate reads; calling it after OnCreate has no effect on the
    * button.
    */
   public void ShowSkipBtn(boolean bShow)
   {              
      m_bShowNoBtn = bShow;
   }
   
   /**
    * Like ShowSkipBtn, this takes effect only before OnCreate.
    */
   public void ShowResumeBtn(boolean bShow)
   {              
      m_bShowResumeBtn = bShow;      
   }
   
   /**
    * Like ShowSkipBtn, this takes effect only before OnCreate.
    */
   public void ShowApplyToAllBtn(boolean bShow)
   {       
      m_bShowApplyToAll = bShow;
   }

   /**
    * Reads the checkbox state at the moment of the call, and returns false before OnCreate, when
    * the checkbox is still null.
    */
   public boolean GetApplyToAll()
   {
      boolean bApplyToAll = false;
      if(GetApplyToAllBtn() !=null) 
      {
         bApplyToAll = GetApplyToAllBtn().isSelected();
      }      
      
      return bApplyToAll;
   }
}
