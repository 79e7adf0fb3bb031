package com.zenbelio.fvjv.gui.dialogs;

import com.zenbelio.fvjv.gui.frames.browser.CCustomPanel;
import com.zenbelio.messages.CWorkerThreadMsg;
import com.zenbelio.strings.CString;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * The CBrowserLayout class displays the dialog used to save
 * the browser panel layout
 */
public class CBrowserLayoutDlg extends JDialog implements ActionListener
{

	/** The browser template panel */
	private CCustomPanel m_rBrowserTemplatePanel;

	/** The Save button */
	private JButton m_cSaveBtn;

	/** The Cancel button */
	private JButton m_cCancelBtn;


	/**
   * Constructor
   * 
   * @param rOwner The parent window that owns this modal dialog
   * @param rBrowserTemplate The browser panel
   */
	public CBrowserLayoutDlg( JFrame rOwner, CCustomPanel rBrowserTemplate )
	{
		// Always modal; the owner must be set here because InitVars reads getOwner() for
		// positioning.
		super( rOwner, true );

		setTitle( CString.LoadString( "IDS_BROWSER_TEMPLATE_DLG_TITLE" ) );

		// Initialize the members of the class
		InitVars( rBrowserTemplate );

	} /* ctor */


  /**
   * Initialize the members of the class
   * 
   * @param rBrowserTemplate The browser panel
   */
	private void InitVars( CCustomPanel rBrowserTemplate )
	{
		m_rBrowserTemplatePanel = rBrowserTemplate;

		// Position this dialog at our parent location with a slight offset (20 pixels to the right and below)
		Point ptLoc = getOwner().getLocation();

		// Offset of 20 pixels right and down from the owner's top-left corner.
		setLocation( new Point( ptLoc.x + 20, ptLoc.y + 20 ) );
		// Only the preferred size is set, so it takes effect only when the dialog is packed.
		setPreferredSize( new Dimension( 200, 350 ) );

		JLabel cInfo = new JLabel( CString.LoadString( "IDS_BROWSER_TEMPLATE_DLG_INFO" ) );

		JPanel rNorthPanel = new JPanel();
		GroupLayout layout = new GroupLayout( rNorthPanel );

		rNorthPanel.setLayout( layout );

	   layout.setAutoCreateContainerGaps( true );
	   layout.setAutoCreateGaps( true );

	   layout.setHorizontalGroup
	   (
      	layout.createParallelGroup()
      	.addComponent( cInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )

	   );

	   layout.setVerticalGroup
	   (
      	layout.createSequentialGroup()
      	.addComponent( cInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )

	   );

		m_cSaveBtn = new JButton( CString.LoadString( "IDS_BROWSER_TEMPLATE_DLG_SAVE_LAYOUT" ) );
		m_cSaveBtn.addActionListener( this );

		m_cCancelBtn = new JButton( CString.LoadString( "IDS_CANCEL" ) );
		m_cCancelBtn.addActionListener( this );

		setLayout( new BorderLayout() );
		add( rNorthPanel, BorderLayout.NORTH );
		// The passed-in template panel fills the centre; if it is null, null is added.
		add( GetBrowserPanel(), BorderLayout.CENTER );

		JPanel rSouthPanel = new JPanel();
		// The layout variable is reused for the south panel; the north panel keeps its own layout
		// instance.
		layout    = new GroupLayout( rSouthPanel );

		rSouthPanel.setLayout( layout );

	   layout.setAutoCreateGaps( true );

	   // The leading flexible gap right-aligns the buttons, and the fixed 5-pixel trailing gap
	   // keeps them off the edge.
	   layout.setHorizontalGroup
	   (
      	layout.createSequentialGroup()
      	.addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
				.addComponent( m_cSaveBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE  )
				.addComponent( m_cCancelBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE  )
				.addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED, 5, 5 )
	   );

	   // Fixed 5-pixel gaps above and below the button row.
	   layout.setVerticalGroup
	   (
      	layout.createSequentialGroup()
      	.addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED, 5, 5 )
      	.addGroup( layout.createParallelGroup()
				.addComponent( m_cSaveBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE  )
				.addComponent( m_cCancelBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE  ) )
				.addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED, 5, 5 )
	   );


		add( rSouthPanel, BorderLayout.SOUTH );

	} /* InitVars */


	/**
	 * Return the template panel in which we will draw the browser rectangles
	 * 
	 * @return
	 */
	protected CCustomPanel GetBrowserPanel()
	{
		return m_rBrowserTemplatePanel;

	} /* GetBrowserPanel */


  /**
   * Depending on the button clicked do the following:
   * 
   * 1: Save, then close the dialog
   * 2: Cancel, just close the dialog
   * 
   * @param event Event determining which button was pressed
   */
	@Override
	public void actionPerformed( ActionEvent event )
	{
		if( event.getSource() == m_cSaveBtn && GetBrowserPanel() != null )
		{
			// Have the template panel save the changes to the layout
			GetBrowserPanel().OnMessage( new CWorkerThreadMsg( 4005 ) );

		} /* if */

		// Both buttons close through a WINDOW_CLOSING event, so the dialog's default close
		// operation and any window listeners run just as for the title-bar close.
		WindowEvent rEvent = new WindowEvent( this, WindowEvent.WINDOW_CLOSING );
		dispatchEvent( rEvent );

	} /* actionPerformed */


} /* CBrowserLayoutDlg */
