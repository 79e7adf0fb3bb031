package com.zenbelio.dialogs;

import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.messages.CSUMsg;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Our base object for creating, manipulating and showing dialogs for errors.
 */
@SuppressWarnings("serial")
public class CConfirmErrorDlg extends CConfirmDlg
{
    /**
     * Dialog type codes passed to Init as nDlgType; each one selects which buttons are shown and
     * the text they carry.
     */
    public static final int RETRY_IGNORE_OPTION                  = 7;
    public static final int RETRY_CANCEL_OPTION                  = 8;
    public static final int RETRY_SKIP_CANCEL_OPTION             = 9;

    /**
     * Retry equals RESULT_CONFIRMED (0) since Yes becomes Retry; skip reuses RESULT_IGNORED (1)
     * since No becomes Skip or Ignore.
     */
    public static final int RESULT_RETRY                         = 0;
    public static final int RESULT_SKIP                          = RESULT_IGNORED;


    /** label for showing at the top of the buttons */
    protected JLabel m_cBtnLabel;
    /** button to show/hide details of the messsage */
    private JButton    m_cDetailsBtn;
    /** text pane for showing the details of the error */
    private JTextPane  m_cDetailsField;
    /** scroll pane for the details to make it easier to read */
    private JScrollPane m_cDetailsScrollPane;
    /** bool attribute for if we should confirm on close */
    private CBoolAttr m_rbConfirmOnCloseAttr;

	/** let us store the size of our dialog before we make it bigger so we can go back to the old size later */
	private Dimension          m_dimPrevSize = null;

    /**
     * Window icons are given in 16 and 32 pixel sizes; a missing image is just left out.
     */
    public CConfirmErrorDlg(Window rOwnerWnd, CSUMsg rSUMsg, String sTitle, int nDlgType,
    		String sMessage, String sDetails, CBoolAttr rbConfirmOnCloseAttr )
    {
		super(rOwnerWnd, CConfirmDlg.TYPE.ERROR, rSUMsg);

		ArrayList<Image> aWindowImages = new ArrayList<Image>();

		ImageIcon ico = CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ERROR_16_PNG.GetFileName() );
		if (ico != null)
			aWindowImages.add( ico.getImage() );

		ico = CRhinoApp.GetImage( IRhinoConsts.CACHE_IMAGES_COMMON.IMG_ERROR_32_PNG.GetFileName() );
		if (ico != null)
			aWindowImages.add( ico.getImage() );

		// Init runs CreateUI, so the details field exists before InitVars sets its text.
		Init(rOwnerWnd, sTitle, aWindowImages, nDlgType, 0, sMessage);

		// now setup our own variables
		InitVars(sDetails, rbConfirmOnCloseAttr);
    }   // CConfirmErrorDlg()

    /**
     * A null rbConfirmOnCloseAttr means confirm on close is treated as true.
     */
    private void InitVars( String sDetails, CBoolAttr rbConfirmOnCloseAttr )
    {
        m_rbConfirmOnCloseAttr = rbConfirmOnCloseAttr;
        // Init asked FetchConfirmClose before the attribute was set.
        SetConfirmClose( GetConfirmOnClose() );

        setResizable( false );

		// add the details to the pane
		if (m_cDetailsField != null)
			m_cDetailsField.setText( sDetails );
    }   // InitVars()


    ////////////
    // CRhinoMessageBox overrides
    ////////////

	/**
	 * Overriden function to create the UI for this form.
	 */
	@Override
	protected void CreateUI()
	{
		// let the main class add all its components first
		super.CreateUI();

		// create our own new components
		m_cBtnLabel = new JLabel(CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO") );
		// Centred above the button row by the layout below.
		m_cBtnLabel.setHorizontalAlignment( SwingConstants.CENTER );

		// create the button for showing the details area
		m_cDetailsBtn = new JButton();
		SetBtnTxt( m_cDetailsBtn, CString.LoadString("IDS_DETAILS_SHOW", false) );
		// Clicks reach actionPerformed, which handles this button itself and passes all others to
		// the parent.
		m_cDetailsBtn.addActionListener(this);

		// create the details field that holds the details of the message
		m_cDetailsField = new JTextPane();
		m_cDetailsScrollPane = new JScrollPane( m_cDetailsField );
		m_cDetailsField.setEditable( false );

		// set the new layout
		GroupLayout layout = new GroupLayout(m_MainPanel);
		m_MainPanel.setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		layout.setAutoCreateGaps(true);

		// The two flexible gaps around Yes/No/Cancel centre the buttons horizontally.
		layout.setHorizontalGroup( layout.createParallelGroup()
		    .addGroup( layout.createSequentialGroup()
			    .addComponent( m_cImage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
			    .addGap( 10 )
		        .addComponent(m_cScrollPaneMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
		                  Short.MAX_VALUE)
			)
			.addComponent( m_cBtnLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
		                  Short.MAX_VALUE )
		    .addGroup( layout.createSequentialGroup()
            	.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED,
				                 GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
	            .addComponent(m_cYes, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
                              GroupLayout.PREFERRED_SIZE)
	            .addComponent(m_cNo, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
                              GroupLayout.PREFERRED_SIZE)
	            .addComponent(m_cCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
                              GroupLayout.PREFERRED_SIZE)
            	.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED,
				                 GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            )
            .addComponent( m_cDetailsBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
		                  GroupLayout.PREFERRED_SIZE)
            .addComponent(m_cDetailsScrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
		                  Short.MAX_VALUE)
			.addComponent(m_cDoNotAskAgain, GroupLayout.DEFAULT_SIZE,
	                  GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
		);

		layout.setVerticalGroup( layout.createSequentialGroup()
		    .addGroup( layout.createParallelGroup()
			    .addComponent( m_cImage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE )
		        .addComponent(m_cScrollPaneMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
		                  GroupLayout.PREFERRED_SIZE)
		    )
		    .addComponent( m_cBtnLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
		                  GroupLayout.PREFERRED_SIZE )
			.addGroup(layout.createParallelGroup()
	            .addComponent(m_cYes, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
                              GroupLayout.PREFERRED_SIZE)
	            .addComponent(m_cNo, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
                              GroupLayout.PREFERRED_SIZE)
	            .addComponent(m_cCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
                              GroupLayout.PREFERRED_SIZE)
            )
		    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED,
	                     GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent( m_cDetailsBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
                              GroupLayout.PREFERRED_SIZE)
            .addComponent(m_cDetailsScrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
                               Short.MAX_VALUE)
			.addComponent(m_cDoNotAskAgain, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE,
				                 GroupLayout.PREFERRED_SIZE)
		    .addGap(8)
		);

		// ensure minimum size
		m_cScrollPaneMessage.setMinimumSize(new Dimension(200, 100));
		m_cScrollPaneMessage.setPreferredSize(new Dimension(200, 100));
		setMinimumSize(new Dimension(400, 250));
		setPreferredSize(new Dimension(400, 250));
		// Details and the checkbox start hidden; the details area appears only through
		// OnDetailsBtn.
		m_cDetailsScrollPane.setVisible( false );
		m_cDoNotAskAgain.setVisible(false);

        // text of details pane ensure minimum size
        m_cDetailsScrollPane.setMinimumSize(new Dimension(200, 100));
        m_cDetailsScrollPane.setPreferredSize(new Dimension(200, 100));

		// handle arrow keys
		AddKeyListener( m_cBtnLabel );
		AddKeyListener( m_cDetailsBtn );
		AddKeyListener( m_cDetailsField );
	}   // CreateUI()

	/**
	 * Overriden function to get what button should be the default button pressed by the keyboard, or
	 * the Yes button
	 * @return JButton - the button that should be default
	 */
	@Override
	protected JButton GetDefaultBtn()
	{
		return( m_cYes );
	}

	/**
	 * Overriden function to determined if closing the dialog should
	 * raise the confirm on close dlg or just cancel the dialog
	 * @return boolean true if should confirm, false if just cancel
	 */
	@Override
	protected boolean FetchConfirmClose()
	{
		return( GetConfirmOnClose() );   // confirm closing unless the attribute says not to
	}


	/**
	 * overriden function to get the text to use for the YES button
	 * @return String - the string text to use for the button
	 */
	@Override
	protected String GetYesBtnText()
    {
    	String sBtnTxt = super.GetYesBtnText();

    	// Every retry type shows Retry on the Yes button; other types keep the parent text.
    	if ((GetDialogType() == RETRY_IGNORE_OPTION)
    	   || (GetDialogType() == RETRY_CANCEL_OPTION)
    	   || (GetDialogType() == RETRY_SKIP_CANCEL_OPTION))
    	{
			sBtnTxt = CString.LoadString("IDS_RETRY", false);
    	}

    	return( sBtnTxt);
    }

	/**
	 * overriden function to get the text to use for the NO button
	 * @return String - the string text to use for the button
	 */
	@Override
	protected String GetNoBtnText()
    {
    	String sBtnTxt = super.GetNoBtnText();

    	// No becomes Skip or Ignore depending on the type; the retry-cancel type hides No.
    	if (GetDialogType() == RETRY_SKIP_CANCEL_OPTION)
    	{
    		sBtnTxt = CString.LoadString("IDS_SKIP", false);
    	}
    	else if (GetDialogType() == RETRY_IGNORE_OPTION)
    	{
    		sBtnTxt = CString.LoadString("IDS_IGNORE", false);
    	}

    	return( sBtnTxt);
    }

	/**
	 * overriden function to get the text to use for the CANCEL button
	 * @return String - the string text to use for the button
	 */
	@Override
	protected String GetCancelBtnText()
    {
    	String sBtnTxt = super.GetCancelBtnText();

    	return( sBtnTxt);
    }


	
	@Override
	public void actionPerformed(ActionEvent e)
	{   // actionPerformed()
		if (e.getSource() == m_cDetailsBtn)
		{
			OnDetailsBtn();
		}
		else
		{
			super.actionPerformed( e );
		}
	}   // actionPerformed()

	/**
	 * Show the details area for what went wrong
	 */
	private void OnDetailsBtn()
	{
		if (m_cDetailsScrollPane != null)
		{
			boolean bShowing = m_cDetailsScrollPane.isVisible();

			m_cDetailsScrollPane.setVisible( !bShowing );

            String sBtn = CString.LoadString( "IDS_DETAILS_SHOW" );
            if (m_cDetailsScrollPane.isVisible())
            	sBtn = CString.LoadString( "IDS_DETAILS_HIDE" );

            m_cDetailsBtn.setText( sBtn );

			// now show ourselfs
			Dimension dimMinSize = m_cDetailsScrollPane.getMinimumSize();
			Dimension dimSize = getSize();
			if (m_cDetailsScrollPane.isVisible())
			{
				// check if enough room to extend the size
				int nVertLoc = m_cDetailsBtn.getLocation().y + m_cDetailsBtn.getSize().height + 5;

				// Grows only when the space below the details button, less a 5 pixel margin,
				// cannot fit the details minimum height. For example, at height 250 with the
				// button ending at y=180, the margin takes it to 185; 65 left is 100 or less, so
				// the dialog grows to 350.
				if ((dimSize.height - nVertLoc) <= dimMinSize.height)
				{
					// save the size so we can reset later
					m_dimPrevSize = (Dimension) dimSize.clone();
					// extend the size to accomdate the details area
					dimSize.height += dimMinSize.height;
				}
				else
					m_dimPrevSize = null;   // no need, we had enough room
			}
			else
			{
				// reset back to old size if saved
				if (m_dimPrevSize != null)
				{
					// Only the height is restored; a saved size is kept, so a later hide still
					// shrinks to it.
					dimSize.height = m_dimPrevSize.height;
				}
			}

			// set the new size
			setSize( dimSize );
		}
	}   // OnDetailsBtn()

	/**
	 * finds out if we need to confirm on close
	 * by checking the attr if we have
	 * @return boolean - true if we need to confirm on close
	 */
	private boolean GetConfirmOnClose()
	{
		// Defaults to confirming when no attribute was given.
		boolean bConfirmOnClose = true;

		if (m_rbConfirmOnCloseAttr != null)
		{
			bConfirmOnClose = m_rbConfirmOnCloseAttr.GetValue();
		}

		return( bConfirmOnClose );
	}   // GetConfirmOnClose()


	/**
	 * Called when the dlg type changes, either on initial setting or at a later time to modify the dlg data
	 */
	@Override
	protected void OnUpdateDlgType()
	{
		// Only the three retry types are handled here; any other type falls back to the parent's
		// button handling.
		boolean bHandleIt = true;
		boolean bShowYes = true, bShowNo = false, bShowCancel = false;

		switch(GetDialogType())
		{
			case RETRY_IGNORE_OPTION:
			{
				bShowYes = true;
				bShowNo = true;
				bShowCancel = false;
			}
			break;

			case RETRY_CANCEL_OPTION:
			{
				bShowYes = true;
				bShowNo = false;
				bShowCancel = true;
			}
			break;

			case RETRY_SKIP_CANCEL_OPTION:
			{
				bShowYes = true;
				bShowNo = true;
				bShowCancel = true;
			}
			break;

			default:
			{
				bHandleIt = false;

				// update anyone else
				super.OnUpdateDlgType();
			}
		}

		// Yes is always visible for the retry types; No and Cancel depend on the type.
		if (bHandleIt)
		{
			// show/hide these buttons
			m_cYes.setVisible( bShowYes );
			m_cNo.setVisible( bShowNo );
			m_cCancel.setVisible( bShowCancel );
		}
	}   // OnUpdateDlgType()

}   // class CConfirmErrorDlg()
