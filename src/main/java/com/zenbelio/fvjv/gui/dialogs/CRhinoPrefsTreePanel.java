package com.zenbelio.fvjv.gui.dialogs;

import com.jidesoft.action.CommandMenuBar;
import com.zenbelio.app.dialogs.CDialogMainPanel;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.ui.controls.CGradientLabel;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextPane;

/* +++Dialog CRhinoPrefsTreePanel+++
###Implements###
CDialogMainPanel

###OverRides###
OnCreate()
ValidatePage()

###NewMethods###
GetTitleCtrl()
GetHeaderIconCtrl()
GetHeaderMsgCtrl()
GetHeaderSeparator()

---Dialog CRhinoPrefsTreePanel--- */
public class CRhinoPrefsTreePanel extends CDialogMainPanel
{
    /*  Private Member Variables  */
    private Icon              m_Icon;
    private String            m_sTitle;
    private CGradientLabel    m_cTransitionTitle;
    private JLabel            m_cHeaderIcon;
    private JTextPane      m_cHeaderMsg;
    private JSeparator            m_cHeaderSeparator;
    private CMainFrame        m_rMainFrame;

    /* +++Ctor CRhinoPrefsTreePanel+++
    ###Desc###
    Constructor method for this object--prepares the class object by calling
    the methods which initialize the object's member data.
    */
    public CRhinoPrefsTreePanel(String sTitle, CMainFrame rMainFrame)
    {
        super();

        //  Initialize member data
        InitVars(sTitle, rMainFrame);
    }
    /* ---Ctor CRhinoPrefsTreePanel--- */

    private void InitVars(String sTitle, CMainFrame rMainFrame)
    {
        //  Initialize private member variables.
        m_sTitle = sTitle;
        m_rMainFrame = rMainFrame;
    }

    /* +++OverRide OnCreate+++
    ###Desc###
    OnCreate gives you a chance to initialize your dialog panel.
    */
    @Override
    public void OnCreate()
    {
        super.OnCreate();

        // The title and header controls are only created here, so the getters return null until
        // OnCreate has run.
        m_cTransitionTitle = new CGradientLabel();
        if (GetTitleCtrl() != null)
        {
            // The gradient fades from black into the panel background, which is why the title text
            // is drawn in white.
            GetTitleCtrl().SetGradientColors(Color.BLACK, this.getBackground());
            GetTitleCtrl().setForeground(Color.WHITE);
            GetTitleCtrl().SetText(m_sTitle);
        }
        m_cHeaderIcon = new JLabel();
        m_cHeaderMsg = new JTextPane();
        m_cHeaderSeparator = new JSeparator();
        if (GetHeaderMsgCtrl() != null)
        {
            // Registered on the message pane so the escape key still reaches the dialog when that
            // pane has focus.
            this.AddEscapeKeyListener(GetHeaderMsgCtrl());

            // make header msg read only
            GetHeaderMsgCtrl().setEditable(false);
            // Not opaque, so the read-only pane shows the panel background and does not look like
            // an input field.
            GetHeaderMsgCtrl().setOpaque(false);
        }

        //  Create and install the dialog layout manager.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        //  Position the ctrls in the panel with the group layout manager.
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(
                    // Title row
                    layout.createParallelGroup()
                        .addComponent(GetTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                )
                .addGroup(
                    layout.createSequentialGroup()
                        .addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        .addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                )
                .addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
        );
        // Vertically the title and header rows keep their preferred heights with a fixed 10 pixel
        // gap between them, while horizontally each may stretch up to Short.MAX_VALUE.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                    .addComponent(GetTitleCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(10)
                .addGroup(
                    layout.createParallelGroup()
                        .addComponent(GetHeaderIconCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(GetHeaderMsgCtrl(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addComponent(GetHeaderSeparator(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }
    /* ---OverRide OnCreate--- */


    // Make sure all derived class implement GetMainMenu()
    @Override
    public CommandMenuBar GetMainMenu()
    {
        // Returns null, so this panel supplies no main menu.
        return null;
    }

    /* +++Method GetTitleCtrl+++
    ###Desc###
    Gets the handle to the title bar control for the dialog.
    */
    protected CGradientLabel GetTitleCtrl()
    {
        return m_cTransitionTitle;
    }
    /* ---Method GetTitleCtrl--- */

    /* +++Method GetHeaderIconCtrl+++
    ###Desc###
    Gets the handle to the header icon ctrl.
    */
    protected JLabel GetHeaderIconCtrl()
    {
        return m_cHeaderIcon;
    }
    /* ---Method GetHeaderIconCtrl--- */

    /* +++Method GetHeaderMsgCtrl+++
    ###Desc###
    Gets the handle to the header message ctrl.
    */
    protected JTextPane GetHeaderMsgCtrl()
    {
        return m_cHeaderMsg;
    }
    /* ---Method GetHeaderMsgCtrl--- */

    protected JSeparator GetHeaderSeparator()
    {
        return m_cHeaderSeparator;
    }

    /**
     * Returns the frame passed to the constructor, which may be null.
     */
    protected CMainFrame GetMainFrame()
    {
        return m_rMainFrame;
    }


////////////////////////////////////////////////////////////////////////////////
//                                                                            //
//                  CDialogMainPanel overrides section                        //
//                                                                            //
////////////////////////////////////////////////////////////////////////////////


    public void SavePage()
    {
    }

    @Override
    public boolean ValidatePage()
    {
        // Always valid, so this panel never blocks the dialog from closing or saving.
        return true;
    }

    public void OnHelp()
    {
    }

    public Icon GetIcon()
    {
        // Null until SetIcon is called, since m_Icon is never set in the constructor.
        return m_Icon;
    }

    public void SetIcon(Icon rIcon)
    {
        m_Icon = rIcon;
    }
}
