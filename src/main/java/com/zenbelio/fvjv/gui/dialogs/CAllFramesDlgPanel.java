package com.zenbelio.fvjv.gui.dialogs;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.zenbelio.strings.CString;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The CAllFramesDlgPanel class displays the panel used for listing the
 * frames of the docking manager
 */
public class CAllFramesDlgPanel extends JPanel implements ActionListener, KeyListener
{

   /** The Label used above the frames list */
   private JLabel m_cListLabel;

   /** The Frames List Model */
   private CAllFramesDlgListModel m_cListModel;

   /** The Frames List Renderer */
   private CAllFramesDlgListRenderer m_cListRenderer;

   /** The list of active frames */
   private JList m_cList;

   /** The OK button */
   private JButton m_cOK;

   /** The Cancel button */
   private JButton m_cCancel;

   /** The Dialog Return Code */
   private int m_nDlgRetCode;

   /** The docking manager holding the frames */
   private DockingManager m_cDockingManager;


   /**
    * Constructor
    */
   public CAllFramesDlgPanel()
   {
      // Initialize the members of the class
      InitVars();

   } /* ctor */


   /**
    * Initialize the members of the class
    */
   private void InitVars()
   {
      // By default we cancel this dialog
      m_nDlgRetCode = 2;

      // Components are created before the GroupLayout is built, since the layout groups reference
      // them.
      m_cListLabel    = new JLabel( GetLabelTxt() );

      m_cListModel    = CreateListModel();
      m_cListRenderer = new CAllFramesDlgListRenderer();
      m_cList         = InitList( m_cListModel, m_cListRenderer );

      JScrollPane cScrollPane = new JScrollPane( m_cList );

      m_cOK = InitOKBtn();
      m_cCancel = InitCancelBtn();

      // Escape on any child control is forwarded to this panel's keyPressed, which closes the
      // dialog with code -1.
      AddEscapeKeyListener( m_cListLabel );
      AddEscapeKeyListener( m_cList );
      AddEscapeKeyListener( m_cOK );
      AddEscapeKeyListener( m_cCancel );

      GroupLayout layout = new GroupLayout( this );

      setLayout( layout );

      layout.setAutoCreateContainerGaps( true );
      layout.setAutoCreateGaps( true );

      // Label and list stretch to full width; the leading flexible gap pushes OK and Cancel to the
      // right edge.
      layout.setHorizontalGroup
      (
         layout.createParallelGroup()
         .addComponent( GetListLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
         .addComponent( cScrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
         .addGroup
         (
            layout.createSequentialGroup()
            .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
            .addComponent( GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
            .addComponent( GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
         )
      );

      // Only the scroll pane grows vertically; label and buttons keep their preferred heights.
      layout.setVerticalGroup
      (
         layout.createSequentialGroup()
         .addComponent( GetListLabel(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
         .addComponent( cScrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
         .addGroup
         (
            layout.createParallelGroup()
            .addComponent( GetOKBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
            .addComponent( GetCancelBtn(), GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
         )

      );

      // Catches Escape when the panel itself has focus, plus events forwarded from the children.
      addKeyListener( this );

   } /* InitVars */


   /**
    * Allocate the list model object
    * 
    * @return
    */
   protected CAllFramesDlgListModel CreateListModel()
   {
      return new CAllFramesDlgListModel();

   } /* CreateListModel */


   /**
    * Get the list label
    */
   protected String GetLabelTxt()
   {
      return ( CString.LoadString( "IDS_ACTIVATE_FRAME_DLG_LIST_LABEL" ) );

   } /* GetLabelTxt */


   /**
    * Create the list and populate it with the list model data and set
    * the list selection model to allow only one row to be selected at 
    * a time.
    * 
    * @param rModel
    * @param rRenderer
    * 
    * @return
    */
   private JList InitList( ListModel rModel, ListCellRenderer rRenderer )
   {
      JList rList = new JList( rModel );

      if( rList != null )
      {
         rList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
         rList.setCellRenderer( rRenderer );

      } /* if */

      return rList;

   } /* InitList */


   /**
    * Get the List control label
    * 
    * @return
    */
   private JLabel GetListLabel()
   {
      return m_cListLabel;

   } /* GetListLabel */


   /**
    * Get the frames list object
    * 
    * @return
    */
   protected JList GetList()
   {
      return m_cList;

   } /* GetList */


   /**
    * Get the OK button
    * 
    * @return
    */
   private JButton GetOKBtn()
   {
      return m_cOK;

   } /* GetOKBtn */


   /**
    * Get the Cancel button
    * 
    * @return
    */
   private JButton GetCancelBtn()
   {
      return m_cCancel;

   } /* GetCancelBtn */


   /**
    * Create the buttom object
    * 
    * @param sText
    * @param bAddActionListener
    * 
    * @return
    */
   private JButton CreateButton( String sText, boolean bAddActionListener )
   {
      JButton rBtn = new JButton( sText );

      if( rBtn != null )
      {
         if( bAddActionListener )
         {
            rBtn.addActionListener( this );

         } /* if */

      } /* if */

      return rBtn;

   } /* CreateButton */


   /**
    * Initialize the OK button
    * 
    * @return
    */
   private JButton InitOKBtn()
   {
      return CreateButton( CString.LoadString( "IDS_OK" ), true );

   } /* InitOKBtn */


   /**
    * Initialize the Cancel button
    * 
    * @return
    */
   private JButton InitCancelBtn()
   {
      return CreateButton( CString.LoadString( "IDS_CANCEL" ), true );

   } /* InitCancelBtn */


   /**
    * Respond to the clicked OK or Cancel button
    */
   @Override
   public void actionPerformed( ActionEvent event )
   {
      boolean bClose = false;

      if( event.getSource() == GetOKBtn() )
      {
         // 0 means OK; Cancel leaves the code at its default 2, and Escape sets -1.
         m_nDlgRetCode = 0;
         bClose = true;
      }
      else if( event.getSource() == GetCancelBtn() )
      {
         bClose = true;
      } /* else */

      if( bClose )
      {
         // Finds the enclosing JDialog; the panel must be inside a JDialog, or rDlg is null here.
         JDialog rDlg = ( JDialog ) ( JDialog ) SwingUtilities.getAncestorOfClass( JDialog.class, this );
         rDlg.setVisible( false );
         rDlg.dispose();

      } /* if */

   } /* actionPerformed */


   /**
    * The the Dialog Return code
    * 
    * @return
    */
   public int GetDlgRetCode()
   {
      return m_nDlgRetCode;

   } /* GetDlgRetCode */


   /**
    * Get the List Model object
    * 
    * @return
    */
   protected CAllFramesDlgListModel GetListModel()
   {
      return m_cListModel;

   } /* GetListModel */


   /**
     * Set the docking manager so we can find the frames currently docked in
     * the docking manager
     *
     * @param dockManager The DockingManager holding the frames
     */
   public void SetDockingManager( DockingManager dockManager )
   {
      m_cDockingManager = dockManager;

      if( GetListModel() != null )
      {
         GetListModel().SetDockingManager( dockManager );
      } /* if */

   } /* SetDockingManager */


   /**
    * Get the DockingManager
    * 
    * @return
    */
   protected DockingManager GetDockingManager()
   {
      return m_cDockingManager;

   } /* GetDockingManager */


   /**
     * Update the listbox with the current active frames in the docking manager
     */
   public void UpdateActiveFrames()
   {
      // Since the frames may have been reinitialized in the docking frames we check this here
      if( GetListModel() != null )
      {
         // Rebuilds the model first so the index lookup below matches the current frames.
         GetListModel().InitFrames();
      } /* if */

      // Get the active frame and its position in our frames model
      if( GetListModel() != null && GetList() != null && GetDockingManager() != null )
      {
         DockableFrame rActiveFrame = GetDockingManager().getFrame( GetDockingManager().getActiveFrameKey() );

         // Get the selected frame's index in th list
         int nSelIdx = GetListModel().indexOf( rActiveFrame );

         // A frame not in the model gives a negative index and leaves the selection unchanged.
         if( nSelIdx >= 0 && nSelIdx < GetList().getModel().getSize() )
         {
            GetList().setSelectedIndex( nSelIdx );
         } /* if */

      } /* if */

   } /* UpdateActiveFrames */


   /**
    * Get the currently selected dockable frame, which maybe null
    * if none of the frames are selected (possible)
    * 
    * @return
    */
   public DockableFrame GetSelectedFrame()
   {
      DockableFrame rFrame = null;

      if( GetList() != null && GetListModel() != null )
      {
         Object obj   = null;
         int    nIndex = GetList().getSelectedIndex();

         // Returns null when nothing is selected (index -1) or the index is beyond the model.
         if( nIndex >= 0 && nIndex < GetListModel().getSize() )
         {
            obj = GetListModel().get( nIndex );

            if( obj instanceof DockableFrame )
            {
               rFrame = ( DockableFrame ) obj;
            } /* if */

         } /* if */

      } /* if */

      return rFrame;

   } /* GetSelectedFrame */


   /**
    * This method adds a key listener so that if we hit the ESCAPE key we will be sent our KeyPressed( ... )
    * method where we can consume the ESCAPE
    * 
    * @param rTextCtrl The component to listen for the ESCAPE key
    */
   public void AddEscapeKeyListener( JComponent rTextCtrl )
   {
      if( rTextCtrl != null )
      {
         rTextCtrl.addKeyListener( new KeyAdapter()
         {
            @Override
            public void keyPressed( KeyEvent rKeyEvent )
            {
               if( rKeyEvent != null && rKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE )
               {
                  Object rSource = rKeyEvent.getSource();

                  if( rSource instanceof Component )
                  {
                     Component rCompSource = ( Component ) rSource;
                     // Looks up the enclosing panel from the event source, so the listener works
                     // on any descendant component.
                     CAllFramesDlgPanel rMainPanel = ( CAllFramesDlgPanel ) ( CAllFramesDlgPanel ) SwingUtilities.getAncestorOfClass( CAllFramesDlgPanel.class, rCompSource );

                     if( rMainPanel != null )
                     {
                        // Re-targets a copy of the event at the panel so its keyPressed handles
                        // the Escape.
                        rMainPanel.dispatchEvent( new KeyEvent( rMainPanel, rKeyEvent.getID(), rKeyEvent.getWhen(), rKeyEvent.getModifiers(), rKeyEvent.getKeyCode(), rKeyEvent.getKeyChar(), rKeyEvent.getKeyLocation() ) );

                     } /* if */

                  } /* if */

               } /* if */

            } /* keyPressed */

         } );

      } /* if */

   } /* AddEscapeKeyListener */


   /**
    * KeyListener implementation
    */
   @Override
   public void keyTyped( KeyEvent rKeyEvent )
   {

   } /* keyTyped */


   /**
    * KeyListener implementation
    * 
    * Only function is to consume the key when receiving the ESCAPE key
    */
   @Override
   public void keyPressed( KeyEvent rKeyEvent )
   {
      if( rKeyEvent != null && rKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE )
      {
         rKeyEvent.consume();

         // -1 marks an Escape close, separate from Cancel (2) and OK (0).
         m_nDlgRetCode = -1;

         JDialog rDlg = ( JDialog ) ( JDialog ) SwingUtilities.getAncestorOfClass( JDialog.class, this );
         rDlg.setVisible( false );
         rDlg.dispose();

      } /* if */

   } /* keyPressed */


   /**
    * KeyListener implementation
    */
   @Override
   public void keyReleased( KeyEvent rKeyEvent )
   {

   } /* keyReleased */


} /* CAllFramesDlgPanel */
