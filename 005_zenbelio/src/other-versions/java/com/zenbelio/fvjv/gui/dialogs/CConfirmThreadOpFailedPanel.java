/*
 * Builds the body of a retry-or-skip prompt shown when a threaded operation fails, with a
 * collapsible details area under the usual message, image and buttons. OnCreate creates the
 * details button and a read-only text pane, relabels the Yes and No buttons as Retry and Skip, and
 * applies any detail text stored earlier. RecalcLayout then arranges everything with a
 * GroupLayout. SetDetailMsg works before or after OnCreate because it buffers text in m_sDetailMsg
 * until the pane exists. A details click flips the pane's visibility and resizes the owning dialog
 * between its minimum and maximum sizes, and every event still reaches the base handler.
 */
package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.fvjv.strings.CString;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class CConfirmThreadOpFailedPanel extends CMsgBoxMainPanel
{
    /**
     * Gates the coloured debug borders in RecalcLayout; the expression yields false whichever way
     * DEBUG is set.
     */
    public static final boolean DEBUG_LAYOUT = DEBUG ? false : false;
    
    public static final int RETRY_OPTION = 0;
    public static final int SKIP_OPTION = 1;

    /**
     * Toggle button and pane for the failure details; both stay null until OnCreate runs.
     */
    private JButton m_cDetailsBtn;
    private JTextPane m_cDetails;
    /**
     * Holds detail text given to SetDetailMsg before the pane exists, and OnCreate copies it in.
     * After the pane is created, new text goes straight to the pane and this field is no longer
     * updated.
     */
    private String m_sDetailMsg;

    /**
     * Stand-alone launcher that builds a modal CConfirmThreadOpFailedDlg on the event dispatch
     * thread, with a throwaway frame as owner and ID -1, and ends the JVM when the window is
     * closed.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                CConfirmThreadOpFailedDlg dialog = new CConfirmThreadOpFailedDlg(new JFrame(), true, -1L);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    public CConfirmThreadOpFailedPanel() 
    {
        InitVars();
    }
    
    private void InitVars()
    {
    }

    @Override
    public void OnCreate()
    {
        // Both controls are created before super.OnCreate() because RecalcLayout hands them to
        // GroupLayout, which rejects null components, so any layout pass that runs inside it needs
        // them to exist.
        m_cDetailsBtn = new JButton(CString.LoadString("IDS_DETAILS_SHOW"));
        m_cDetails = new JTextPane();
        super.OnCreate();

        // Each relabel is guarded because the button getters can return null.
        if ( null != GetYesBtn() )
        {
            SetBtnTxt(GetYesBtn(), CString.LoadString("IDS_RETRY", false));
        }

        if ( null != GetNoBtn() )
        {
            SetBtnTxt(GetNoBtn(), CString.LoadString("IDS_SKIP", false));
        }
        
        
        // Registering this panel as the listener routes details clicks into actionPerformed below.
        if( GetDetailsBtn() != null)
            GetDetailsBtn().addActionListener(this);
        if(GetDetails() != null )
        {
            // The pane starts hidden and read-only until the details button reveals it. Text
            // buffered by SetDetailMsg before creation is applied here.
            GetDetails().setVisible(false);
            if(m_sDetailMsg != null)
                GetDetails().setText(m_sDetailMsg);
            GetDetails().setMargin(new Insets(5, 5, 5, 5));
            GetDetails().setBorder(BorderFactory.createLoweredBevelBorder());
            GetDetails().setEditable(false);
        }
    }

  
    private JButton GetDetailsBtn()
    {
        return m_cDetailsBtn;
    }
    
    private JTextPane GetDetails()
    {
        return m_cDetails;
    }

    @Override
    protected void RecalcLayout()
    {
        // Outlines each control in its own colour so that group bounds show up while tuning the
        // layout.
        if ( DEBUG_LAYOUT ) {
            GetMainImageCtrl().setBorder(BorderFactory.createLineBorder(Color.RED));
            GetMainMsgScrollCtrl().setBorder(BorderFactory.createLineBorder(Color.YELLOW));
            GetBtnMsgCtrl().setBorder(BorderFactory.createLineBorder(Color.BLUE));

            GetYesBtn().setBorder(BorderFactory.createLineBorder(Color.YELLOW));
            GetNoBtn().setBorder(BorderFactory.createLineBorder(Color.CYAN));
            GetCancelBtn().setBorder(BorderFactory.createLineBorder(Color.YELLOW));
            GetDetailsBtn().setBorder(BorderFactory.createLineBorder(Color.BLUE));
            GetDetails().setBorder(BorderFactory.createLineBorder(Color.RED));
        }
      
        // Only a GroupLayout is configured; with any other layout manager the method changes
        // nothing.
        LayoutManager rLayout = getLayout();
        if ( rLayout instanceof GroupLayout )
        {
            GroupLayout layout = (GroupLayout) rLayout;
            layout.setAutoCreateContainerGaps(true);
            layout.setAutoCreateGaps(true);

            // Horizontally, the rows share one parallel group. First come the image and the
            // message, with the message stretching up to Short.MAX_VALUE. Next the button message
            // and the Yes/No/Cancel row each sit between two gaps that can grow without bound, so
            // spare width splits between them and centres the content. Last are the details button
            // at the left edge and the pane, which may widen to fill the panel.
            layout.setHorizontalGroup(
                layout.createParallelGroup()
                    .addGroup( layout.createSequentialGroup()
                        .addComponent(GetMainImageCtrl(),
                                      GroupLayout.DEFAULT_SIZE,
                                      GroupLayout.PREFERRED_SIZE, 
                                      GroupLayout.PREFERRED_SIZE )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                         10,
                                         10)
                        .addComponent(GetMainMsgCtrl(),
                                      GroupLayout.DEFAULT_SIZE,
                                      GroupLayout.PREFERRED_SIZE,
                                      Short.MAX_VALUE ))
                    .addGroup( layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                         GroupLayout.DEFAULT_SIZE,
                                         Short.MAX_VALUE)
                        .addComponent(GetBtnMsgCtrl(),
                                      GroupLayout.DEFAULT_SIZE,
                                      GroupLayout.PREFERRED_SIZE,
                                      GroupLayout.PREFERRED_SIZE )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                         GroupLayout.DEFAULT_SIZE,
                                         Short.MAX_VALUE))
                    .addGroup( layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                         GroupLayout.DEFAULT_SIZE,
                                         Short.MAX_VALUE)
                        .addComponent(GetYesBtn(),
                                      GroupLayout.DEFAULT_SIZE,
                                      GroupLayout.PREFERRED_SIZE,
                                      GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetNoBtn(),
                                      GroupLayout.DEFAULT_SIZE,
                                      GroupLayout.PREFERRED_SIZE,
                                      GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetCancelBtn(),
                                      GroupLayout.DEFAULT_SIZE,
                                      GroupLayout.PREFERRED_SIZE,
                                      GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                         GroupLayout.DEFAULT_SIZE,
                                         Short.MAX_VALUE))
                        .addGroup( layout.createSequentialGroup()
                            .addComponent( GetDetailsBtn(),
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.PREFERRED_SIZE))
                        .addComponent(GetDetails(),
                                      GroupLayout.DEFAULT_SIZE,
                                      GroupLayout.PREFERRED_SIZE,
                                      Short.MAX_VALUE ));


            // Vertically, the rows stack in this order: image and message side by side at
            // preferred height, a fixed 20-pixel gap, the button message, the three buttons in one
            // band, a fixed 10-pixel gap, the details button, then the pane. The pane is the only
            // element allowed to grow downward.
            layout.setVerticalGroup(
                layout.createSequentialGroup()
                    .addGroup( layout.createParallelGroup()
                        .addComponent( GetMainImageCtrl(),
                                       GroupLayout.DEFAULT_SIZE,
                                       GroupLayout.PREFERRED_SIZE,
                                       GroupLayout.PREFERRED_SIZE )
                        .addComponent( GetMainMsgCtrl(),
                                       GroupLayout.DEFAULT_SIZE,
                                       GroupLayout.PREFERRED_SIZE,
                                       GroupLayout.PREFERRED_SIZE ) )
                    .addGap(20)
                    .addComponent( GetBtnMsgCtrl(),
                                    GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.PREFERRED_SIZE )
                    .addGroup( layout.createParallelGroup()
                        .addComponent( GetYesBtn(),
                                       GroupLayout.DEFAULT_SIZE,
                                       GroupLayout.PREFERRED_SIZE,
                                       GroupLayout.PREFERRED_SIZE )
                        .addComponent( GetNoBtn(),
                                       GroupLayout.DEFAULT_SIZE,
                                       GroupLayout.PREFERRED_SIZE,
                                       GroupLayout.PREFERRED_SIZE )
                        .addComponent( GetCancelBtn(),
                                       GroupLayout.DEFAULT_SIZE,
                                       GroupLayout.PREFERRED_SIZE,
                                       GroupLayout.PREFERRED_SIZE ))
                    .addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED,
                                      10,
                                      10)
                    .addComponent( GetDetailsBtn(),
                                  GroupLayout.DEFAULT_SIZE,
                                  GroupLayout.PREFERRED_SIZE,
                                  GroupLayout.PREFERRED_SIZE )
                    .addComponent(GetDetails(),
                                  GroupLayout.DEFAULT_SIZE,
                                  GroupLayout.PREFERRED_SIZE,
                                  Short.MAX_VALUE ));
        }
    }

    @Override
    public void actionPerformed(ActionEvent rEvent)
    {
        // Nothing below sets this flag, so the base handler runs for every event, details clicks
        // included.
        boolean bIsResume = false;
        
        if ( null != rEvent )
        {
            int nCloseOpt = -1;
            
            // A details click while the pane exists toggles it; an event from any other source
            // only goes to the base handler.
            if ( rEvent.getSource() == GetDetailsBtn() && GetDetails() != null)
            {
                boolean bShowing = GetDetails().isVisible();
                GetDetails().setVisible(!bShowing);
                // The label follows the new state: the show text while the pane is hidden, the
                // hide text while it is visible.
                String sBtn = CString.LoadString("IDS_DETAILS_SHOW");
                
                if(GetDetails().isVisible())
                    sBtn = CString.LoadString("IDS_DETAILS_HIDE");
                
                GetDetailsBtn().setText(sBtn);
                
                // Resize the owning dialog to fit the shown or hidden details
                JDialog rDlg = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
                // When the panel is not inside a JDialog, only the visibility and the label
                // change.
                if(rDlg != null)
                {
                    // Showing details sets the dialog to its maximum size and hiding them sets its
                    // minimum size, so the height follows the pane. For example, limits of 380x280
                    // and 380x380 make the dialog 100 pixels taller while details are shown.
                    Dimension dimSize = rDlg.getMinimumSize();
                    if(GetDetails().isVisible())
                        dimSize = rDlg.getMaximumSize();
                    rDlg.setSize(dimSize);
                }
            }
        }
    
        if ( ! bIsResume )
        {
            super.actionPerformed(rEvent);
        }
    }
    
    /**
     * Can be called before or after OnCreate. Before, the text is held in m_sDetailMsg; after, it
     * replaces the pane's text directly.
     */
    public void SetDetailMsg(String sMsg)
    {
        if(GetDetails() != null)
            GetDetails().setText(sMsg);
        else
           m_sDetailMsg = sMsg;
    }
}
