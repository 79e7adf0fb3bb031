package com.zenbelio.docking.fvjv.search;

import com.zenbelio.app.CApp;
import com.zenbelio.attrs.CAttr;
import com.zenbelio.base.files.CFileSystemUtils;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * A combo-like component made of an editable text field and a drop button. Pressing the drop button shows or hides
 * an undecorated popup window whose content is supplied by {@link #InitPopupPanel(JPanel)}.
 */
public class CCustomComboBox
        extends JComponent
        implements ActionListener, KeyListener
{
    // ==========================================================================
    // MEMBERS
    // ==========================================================================

    /** Whether debug output is printed. */
    private static boolean DEBUG = CAttr.DEBUG;

    /** Whether or not the drop-down button needs to be resized yet. */
    private boolean m_bInitSize;

    /** The component that you can edit. */
    private JTextField m_TextField;

    /** The button that drops down the popup. */
    private CDropButton m_DropBtn;

    /** Whether the popup may be hidden when its window deactivates; false while the mouse is over the drop button. */
    private boolean m_bCanDeactivatePopup;

    /** The popup container for the combo content. */
    private JDialog m_Popup;

    // ==========================================================================
    // INITIALISATION
    // ==========================================================================

    /**
     * Creates the component, initialising its text field, drop button and popup if <code>bInitVars</code> is true.
     */
    public CCustomComboBox( boolean bInitVars )
    {
        // Passing false lets a subclass call InitVars itself, for example after setting up its own
        // state that InitPopupPanel relies on.
        if ( bInitVars )
            InitVars();
    }

    /**
     * Initialises the instance by adding a text field and a drop button, laying them out and creating the popup.
     */
    protected void InitVars()
    {
        m_bInitSize = true;
        m_bCanDeactivatePopup = true;

        m_TextField = new JTextField();
        GetTextField().setBorder( BorderFactory.createEmptyBorder( 1, 3, 1, 3 ) );

        m_DropBtn = new CDropButton( CApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_CALENDAR_PNG.GetFileName() ) );
        GetDropBtn().setMargin( new Insets( 0, 2, 0, 1 ) );
        // No gap between the icon and the text
        GetDropBtn().setIconTextGap( 0 );
        GetDropBtn().addActionListener( this );
        // These flags only guard the window-deactivation handler; leaving the button clears the
        // guard so clicks elsewhere close the popup again.
        GetDropBtn().addMouseListener( new MouseAdapter()
        {
            @Override
            public void mouseEntered( MouseEvent event )
            { SetCanDeactivatePopup( false ); }

            @Override
            public void mouseExited( MouseEvent event )
            { SetCanDeactivatePopup( true ); }
        } );

        // Listen for any attempts to resize this component, so that we know when the button size must change
        addComponentListener( new ComponentAdapter()
        {
            @Override
            public void componentResized( ComponentEvent event )
            { AdjustBtnSize(); }
        } );

        // The combo is created only to borrow the look-and-feel's combo border, so this component
        // is outlined like a standard combo box.
        JComboBox combo = new JComboBox();
        setBorder( combo.getBorder() );

        GroupLayout layout = new GroupLayout( this );
        setLayout( layout );
        layout.setAutoCreateGaps( false );
        layout.setAutoCreateContainerGaps( false );
        // The text field takes all extra width, and the button stays at its preferred width, which
        // AdjustBtnSize keeps square.
        layout.setHorizontalGroup( layout.createSequentialGroup()
                                   .addComponent( GetTextField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
                                   .addComponent( GetDropBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE ) );
        layout.setVerticalGroup( layout.createSequentialGroup()
                                 .addGroup( layout.createParallelGroup()
                                            .addComponent( GetTextField(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
                                            .addComponent( GetDropBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE ) ) );

        // Configure the popup
        InitPopup();

    }

    /** Creates and configures the {@link #GetPopup() popup} window that holds the drop-down content. */
    private void InitPopup()
    {
        // A non-modal, undecorated dialog is used so the popup can take focus and report
        // deactivation, which closes it.
        m_Popup = new JDialog();
        // Escape closes the popup only when the key is released while the popup window itself has
        // focus.
        GetPopup().addKeyListener( this );
        GetPopup().setModal( false );
        GetPopup().setUndecorated( true );

        // Auto-close the popup if we lose the focus
        GetPopup().addWindowListener( new WindowAdapter()
        {
            @Override
            public void windowDeactivated( WindowEvent event )
            {
                if ( DEBUG )
                    System.out.println( "Popup.windowDeactivated" );

                // While the mouse is over the drop button, deactivation is ignored so the click on
                // the button can toggle the popup closed itself instead of it being hidden first
                // and then reopened by the same click.
                if ( CanDeactivatePopup() )
                    HidePopup( true );
            }
        } );

        // The popup content panel, with a raised border
        JPanel panel = new JPanel();
        panel.setBorder( BorderFactory.createRaisedBevelBorder() );
        GetPopup().setContentPane( panel );
        // This is called during construction, so an override runs before the subclass's own field
        // initialisers have run.
        InitPopupPanel( panel );
    }

    /** Adds the contents of the popup panel. This method is expected to be overridden. */
    protected void InitPopupPanel( JPanel rPanel )
    {
        rPanel.add( new JLabel( "<Override so you can put your own controls on the drop-down>" ) );
    }

    /** Convenience function that returns the value set by {@link #SetCanDeactivatePopup( boolean )}. */
    protected boolean CanDeactivatePopup()
    {
        return m_bCanDeactivatePopup;
    }

    /** Sets whether the popup may be hidden when its window deactivates. */
    protected void SetCanDeactivatePopup( boolean bVal )
    {
        m_bCanDeactivatePopup = bVal;
    }

    @Override
    public void setVisible( boolean bVisible )
    {
        // The first time the component becomes visible the button is squared once, since the text
        // field may already have its size before any resize event arrives.
        if ( m_bInitSize && bVisible )
        {
            m_bInitSize = false;
            AdjustBtnSize();
        }
        super.setVisible( bVisible );
    }

    /**
     * Resizes the drop down button so that it is a square, matching the height of the text field. An exception is
     * thrown if the text field or button hasn't been initialised yet.
     */
    private void AdjustBtnSize() throws NullPointerException
    {
        // Fail fast if things haven't been initialised yet
        if ( GetTextField() == null ||
             GetDropBtn() == null )
        { throw new NullPointerException(); }

        // Before layout the text field's height is zero, so the button is sized to zero until a
        // later resize corrects it.
        Dimension dimSize = GetTextField().getSize();
        if ( dimSize != null )
        {
            int nHeight = dimSize.height;
            // Minimum, preferred, maximum and current sizes are all set, so the layout cannot
            // stretch the button away from a square.
            GetDropBtn().setMinimumSize( new Dimension( nHeight, nHeight ) );
            GetDropBtn().setPreferredSize( new Dimension( nHeight, nHeight ) );
            GetDropBtn().setMaximumSize( new Dimension( nHeight, nHeight ) );
            GetDropBtn().setSize( new Dimension( nHeight, nHeight ) );

            // Resizing the button does not automatically update the layout of the parent
            revalidate();
        }
    }

    // ==========================================================================
    // CLASS CDropButton
    // ==========================================================================

    /**
     * A private JButton extension that is not focusable, changes its border while pressed on Windows, and draws a
     * triangle when it has no icon.
     */
    private class CDropButton
            extends JButton
    {
        private boolean m_bHasIcon;
        private Border m_BtnBorderUp;
        private Border m_BtnBorderDown;

        /** Creates a button without an icon, which draws a triangle instead. */
        public CDropButton()
        {
            InitVars( false );
        }

        /** Creates a button showing the given icon. */
        public CDropButton( Icon icon )
        {
            InitVars( true );
            setIcon( icon );
        }

        private void InitVars( boolean bHasIcon )
        {
            m_bHasIcon = bHasIcon;
            // Not focusable, so pressing the button does not take focus from the text field or the
            // popup.
            setFocusable( false );

            if ( CFileSystemUtils.GetFileSysUtils().IsWindows() )
            {
                m_BtnBorderUp = getBorder();
                // Only on Windows, the pressed look is replaced by a line border in a darker shade
                // of the background, which is put back on release.
                m_BtnBorderDown = BorderFactory.createLineBorder( getBackground().darker() );

                addMouseListener( new MouseAdapter()
                {
                    @Override
                    public void mousePressed( MouseEvent e )
                    {
                        if ( DEBUG )
                            System.out.println( "DropBtn.mousePressed" );
                        // A disabled button keeps its normal border when pressed.
                        if ( isEnabled() )
                            setBorder( m_BtnBorderDown );
                    }

                    @Override
                    public void mouseReleased( MouseEvent e )
                    { setBorder( m_BtnBorderUp ); }
                } );
            }
        }

        /**
         * Calls the parent, and then if this button does not have an icon, the code in here simply draws a triangle to
         * represent a drop-down button
         */
        @Override
        protected void paintComponent( Graphics g )
        {
            super.paintComponent( g );

            if ( !m_bHasIcon )
            {
                // The shape is derived from the clip, not the button size, so a partial repaint
                // draws it relative to the repainted area.
                Rectangle rClip = g.getClipBounds();
                if ( rClip != null )
                {
                    // Centre of the clip; for a 20x16 clip this gives x=10, y=min(10,8)=8, side
                    // half-length 4, then y shifts up by 2 to 6, so the triangle spans (6,6),
                    // (14,6) and (10,10).
                    int nOriginX = rClip.width / 2;
                    // Taking the smaller half keeps the point-down triangle inside short or narrow
                    // clips.
                    int nOriginY = Math.min( rClip.width / 2, rClip.height / 2 );
                    float fLenSideA = (rClip.height / 2) * 0.5f;
                    nOriginY -= (int) (fLenSideA / 2f);

                    Polygon triangle = new Polygon();
                    triangle.addPoint( nOriginX - (int) fLenSideA, nOriginY );
                    triangle.addPoint( nOriginX + (int) fLenSideA, nOriginY );
                    triangle.addPoint( nOriginX, nOriginY + (int) fLenSideA );

                    Color oldClr = g.getColor();
                    g.setColor( Color.BLACK );
                    if ( !isEnabled() )
                        g.setColor( Color.GRAY );
                    g.fillPolygon( triangle );
                    g.setColor( oldClr );
                }
            }
        }
    }

    // ==========================================================================
    // ACCESSORS
    // ==========================================================================

    /** Accessor to the editable text field. */
    protected JTextField GetTextField()
    {
        return m_TextField;
    }

    /** Accessor to the drop button. */
    protected JButton GetDropBtn()
    {
        return m_DropBtn;
    }

    // ==========================================================================
    // IMPLEMENTATION
    // ==========================================================================

    /**
     * Handles the given <code>event</code> on the drop button, which is to show the popup, or hide it if it is visible.
     */
    @Override
    public void actionPerformed( ActionEvent event )
    {
        // Only the drop button toggles the popup; the same click both opens and closes it.
        if ( event.getSource() == GetDropBtn() &&
             GetPopup() != null )

        {
            if ( GetPopup().isVisible() )
                HidePopup( true );
            else
                ShowPopup( true );
        }
    }

    /** Convenience accessor returning the member {@link #m_Popup}. */
    protected JDialog GetPopup()
    {
        return m_Popup;
    }

    private void HidePopup( boolean bFireListener )
    {
        if ( GetPopup() != null )
            GetPopup().setVisible( false );

    }

    /**
     * The <code>bFireListener</code> parameter currently has no effect.
     */
    private void ShowPopup( boolean bFireListener )
    {
        if ( GetPopup() != null )
        {
            Rectangle bounds = getBounds();
            // This requires the component to be showing on screen, since the location is read in
            // screen coordinates.
            Point ptLoc = getLocationOnScreen();

            if ( bounds != null &&
                 ptLoc != null )
            {
                int nXLoc = ptLoc.x;
                // The popup opens directly under this component, aligned with its left edge.
                int nYLoc = ptLoc.y + bounds.height;

                // Packing first gives the popup its real size, which the screen-fit checks below
                // need.
                GetPopup().pack();

                // Make sure this thing fits on the screen
                Dimension dimScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
                if ( dimScreenSize != null )
                {
                    // Shifts the popup left or up so its far edge meets the screen edge; a popup
                    // larger than the screen ends up at a negative coordinate.
                    if ( nXLoc + GetPopup().getWidth() > dimScreenSize.width )
                        nXLoc = dimScreenSize.width - GetPopup().getWidth();

                    if ( nYLoc + GetPopup().getHeight() > dimScreenSize.height )
                        nYLoc = dimScreenSize.height - GetPopup().getHeight();
                }

                GetPopup().setLocation( nXLoc, nYLoc );

                GetPopup().setVisible( true );

                // Move the focus into the popup window so it can auto-close when the focus goes elsewhere
                KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent( GetPopup() );
            }
        }
    }

    @Override
    public void keyTyped( KeyEvent event )
    { }

    @Override
    public void keyPressed( KeyEvent event )
    { }

    @Override
    public void keyReleased( KeyEvent event )
    {
        switch ( event.getKeyCode() )
        {
            case KeyEvent.VK_ESCAPE:
                HidePopup( true );
                break;

            default:
        }
    }

    @Override
    public void setEnabled( boolean bEnable )
    {
        if ( GetTextField() != null )
            GetTextField().setEnabled( bEnable );

        if ( GetDropBtn() != null )
            GetDropBtn().setEnabled( bEnable );

        // The children are disabled first because the base class call does not pass the enabled
        // state to them.
        super.setEnabled( bEnable );
    }

    // ==========================================================================
    // UTILITY MEMBERS
    // ==========================================================================

    /**
     * A function to determine if the given object is this, or one of its components.
     *
     * @param objSource
     *            The candidate source object you want to check.
     *
     * @return
     *         Whether or not the given object is this, or one of its components.
     */
    public boolean IsEventSource( Object objSource )
    {
        // The simple case
        boolean bIsEventSource = false;
        if ( objSource == this )
            bIsEventSource = true;

        // If the event is not for this, then it must be for a component
        if ( !bIsEventSource )
        {
            // Only direct children are checked, so controls nested inside them or in the popup are
            // not matched.
            for ( int nIdx = 0; nIdx < getComponentCount(); ++nIdx )
            {

                Component rComp = getComponent( nIdx );
                if ( rComp != null )
                {
                    if ( rComp == objSource )
                    {
                        bIsEventSource = true;
                        break;
                    }
                }
            }
        }

        return bIsEventSource;
    }
}
