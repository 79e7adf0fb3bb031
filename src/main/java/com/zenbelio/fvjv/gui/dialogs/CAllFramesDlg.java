package com.zenbelio.fvjv.gui.dialogs;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.zenbelio.app.CApp;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The CAllFramesDlg class displays the dialog box used to pick one of the
 * frames held by the docking manager
 */
public class CAllFramesDlg extends JDialog
{

   /** The panel holding the frames list and the buttons */
   private CAllFramesDlgPanel m_cPanel;

   /** The docking frame to use as a reference */
   private DockableFrame m_rSource;


   /**
     * Constructor
     *
     * @param rFrame The owner of this dialog
     */
   public CAllFramesDlg( JFrame rFrame, boolean bIsModal )
   {
      super( rFrame, bIsModal );
      // Centres on the owner before the dialog has a size, so the manual centring below overrides
      // this placement.
      setLocationRelativeTo( rFrame );

      // Initialize the members of the class
      InitVars();

      // Fixed 500 x 400; set as both preferred and actual size so later pack() or layout keeps it.
      Dimension dimSize = new Dimension( 500, 400 );
      setPreferredSize( dimSize );
      setSize( dimSize );

      Dimension dimParentSize = rFrame.getSize();
      Point     ptLoc         = rFrame.getLocation();

      // Centre of the owner in screen coordinates, e.g. owner at (100,100) sized 800x600 gives
      // (500,400).
      ptLoc.x += dimParentSize.width / 2;
      ptLoc.y += dimParentSize.height / 2;

      // Shift back by half the dialog size so the dialog's centre sits on the owner's centre:
      // (500,400) becomes (250,200).
      ptLoc.x -= dimSize.width / 2;
      ptLoc.y -= dimSize.height / 2;

      setLocation( ptLoc );

   } /* ctor */


   /**
     * Initialize the members of the class
     */
   private void InitVars()
   {
      // The panel must exist before GetPanel() is used as the content pane; subclasses can supply
      // their own panel through CreatePanel().
      m_cPanel = CreatePanel();
      setContentPane( GetPanel() );

      // Set the Dialog Title
      setTitle( GetDlgTitle() );

      ArrayList<Image> aImages  = new ArrayList<Image>();
      ImageIcon        ico16    = CApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_WINDOWS_DLG_PNG.GetFileName() );

      if( ico16 != null )
      {
         aImages.add( ico16.getImage() );
      } /* if */

      // Only one image is ever added, so this branch is not taken; the single icon goes through
      // setIconImage below.
      if( aImages != null && aImages.size() > 1 )
      {
         setIconImages( aImages );
      }
      else if( ico16 != null )
      {
         setIconImage( ico16.getImage() );
      } /* else if */

      setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );

   } /* InitVars */


   /**
    * Allocate the panel object
    * 
    * @return
    */
   protected CAllFramesDlgPanel CreatePanel()
   {
      return new CAllFramesDlgPanel();

   } /* CreatePanel */


   /**
    * Get the text for the dialog box's title bar
    * 
    * @return
    */
   protected String GetDlgTitle()
   {
      return( CString.LoadString( "IDS_ACTIVATE_FRAME_DLG_TITLE" ) );

   } /* GetDlgTitle */


   /**
    * Get the panel object
    * 
    * @return
    */
   protected CAllFramesDlgPanel GetPanel()
   {
      return m_cPanel;

   } /* GetPanel */


   /**
    * The the Dialog Return code
    * 
    * @return
    */
   public int GetDlgRetCode()
   {
      // Defaults to 2, the panel's own cancel value, when no panel exists.
      int nRc = 2;

      if( GetPanel() != null )
      {
         nRc = GetPanel().GetDlgRetCode();
      } /* if */

      return nRc;

   } /* GetDlgRetCode */


   /**
     * Set the docking manager so we can find the frames currently docked in
     * the docking manager
     *
     * @param dockManager The DockingManager holding the frames
     */
   public void SetDockingManager( DockingManager dockManager )
   {
      if( GetPanel() != null )
      {
         GetPanel().SetDockingManager( dockManager );
      } /* if */

   } /* SetDockingManager */


   /**
     * Update the listbox with the current active frames in the docking manager
     */
   public void UpdateActiveFrames()
   {
      if( GetPanel() != null )
      {
         GetPanel().UpdateActiveFrames();
      } /* if */

   } /* UpdateActiveFrames */


   /**
     * Get the active list selected frame
     *
     * @return The dockable frame that was selected in the active frames dialog box
     */
   public DockableFrame GetSelectedFrame()
   {
      DockableFrame rFrame = null;

      if( GetPanel() != null )
      {
         rFrame = GetPanel().GetSelectedFrame();
      } /* if */

      return rFrame;

   } /* GetSelectedFrame */


} /* CAllFramesDlg */
