package com.zenbelio.messages;

import com.zenbelio.attrs.CBoolAttr;
import com.zenbelio.dialogs.CConfirmErrorDlg;
import com.zenbelio.dialogs.CRhinoMessageBox;
import com.zenbelio.fvjv.parsers.CNoop;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.ui.IRhinoConsts;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Pings the Rhino Server to execute a command that doesn't do anything. Can confirm whether we are connected to the Rhino Server via this noop.
 * @see CNoop
 * @see CConfirmErrorDlg
 */
public class CNoopMsg extends CSUMsg
{
    //	********************************************************************************************************************************************************
	//	Class Member Variables
	//	********************************************************************************************************************************************************
	private int m_nConfirmResult;
	/**
	 * Decides which error path OnError takes: a connection-lost box when true, and the optional
	 * confirm dialog when false.
	 */
	private boolean m_bCheckingCommunication;

    //	********************************************************************************************************************************************************
	//	Constructors
	//	********************************************************************************************************************************************************
    /**
     * Constructs a CNoopMsg.
     * @param sHost -  host of the Rhino Server
     * @param lServerPort - port number of the Rhino Server
     * @param bIsSecure - is this a secure connection
     * @param lHeaderPort -  port number where header is received (we would use the port we intially send the request on)
     * @param sUserAgent - User Standard Description of Client.
     * @param sEncSessionID -  session ID on Server-Side
     * @param lUISourceAttrID -  ID of original requesting object
     * @param bCheckingCommunication -  Is this a noop command to check if a server is connected or to keep the session alive.
     * @param rbConfirmError -  Attribute to see if the user has selected to confirm an error they received from the Rhino Server.
     * @param rbConfirmOnCloseError -  Attribute to see if the user has selected to confirm an error they received from the Rhino Server when the window closes.
     */
    public CNoopMsg(String sHost, long lServerPort, boolean bIsSecure, long lHeaderPort, String sUserAgent, String sEncSessionID, long lUISourceAttrID, boolean bCheckingCommunication, CBoolAttr rbConfirmError, CBoolAttr rbConfirmOnCloseError)
    {
        // 4220 is the noop request ID; the same object comes back as 4260 once the server has
        // answered.
        super(4220, sHost, lServerPort, bIsSecure, lHeaderPort, sUserAgent, sEncSessionID, lUISourceAttrID);
        _CNoopMsg(bCheckingCommunication, rbConfirmError, rbConfirmOnCloseError);
    }

    //	********************************************************************************************************************************************************
	//	CLASS METHODS
	//	********************************************************************************************************************************************************
	/**
	 * Sets initial variables and attributes for the message
	 */
    private void _CNoopMsg(boolean bCheckingCommunication, CBoolAttr rbConfirmError, CBoolAttr rbConfirmOnCloseError)
    {
		m_bCheckingCommunication = bCheckingCommunication;
        SetConfirmError(rbConfirmError);
        SetConfirmErrorOnClose(rbConfirmOnCloseError);
    }
    /**
     * Sends the message to the Rhino Server.
     */
	public void OnMessage()
	{
		// The noop is sent only while the ID is 4220, so a posted-back reply does not send again.
		if (GetMsgID() == 4220)
		{
			OnSendNoop();
		}
		else
		{
			super.OnMessage();
		}
	}

	/**
	 * Handles any return data from the Rhino Server.
	 * @param rNoop - Rhino server return for the command.
	 */
	protected void OnProcessNoopData(CNoop rNoop)
	{

	}
	
	/**
	 * Sends a noop to the Rhino Server
	 */
	protected void OnSendNoop()
	{
		// Both codes are reset to -1 first, so a reply that is missing or has the wrong shape
		// reads as no response.
		SetHTTPCode(-1);
	    SetSUCode(-1);
	    
		if (GetSUConnection() != null)
		{
			// A one-element array works as an out parameter for the parsed noop reply.
			CNoop[] arNoop = new CNoop[1];
			int[] anRetCodes = GetSUConnection().SendNoop(arNoop);
			// Runs before the return codes are checked, so subclasses get the reply even when the
			// call failed; arNoop[0] may be null.
			OnProcessNoopData(arNoop[0]);
			// The codes are taken only when exactly two values come back, in the order HTTP then
			// SU.
			if (anRetCodes != null &&
				anRetCodes.length == 2)
			{
				SetHTTPCode(anRetCodes[0]);
		        SetSUCode(anRetCodes[1]);
			}
		}
		else
		{
		    // With no SU connection, the SU code is set to 11000 and the HTTP code stays -1.
		    SetSUCode(11000);
		}
	    // Changed to 4260 before PostBack so receivers handle the reply and do not loop back into
	    // OnSendNoop.
	    SetMsgID(4260);
		PostBack(this);
	}

	/**
	 * Creates the error dialog
	 * @param rCenterTo -  Component to center the dialog on
	 * @param sTitle -  Title of the error message
	 * @param sMsg -  Error message
	 * @param sDetails -  Details of the error
	 * @return - the error dialog to display the error to the user
	 */
	protected CConfirmErrorDlg CreateErrorDlg(Component rCenterTo, String sTitle, String sMsg, String sDetails)
	{
		// The constant 7 is passed through to the dialog as it stands, together with the
		// close-confirm attribute.
		return new CConfirmErrorDlg(CRhinoApp.GetParentWindow(rCenterTo),
									this,
									sTitle,
									7,
									sMsg,
									sDetails,
                                    GetConfirmErrorOnCloseAttr()
                                    );

	}
	
	/**
	 * Display the error that happened when trying to ping the Rhino Server.
	 * @param rSource -- Source component of the request return.
	 * @param rCenterTo - Component that we want to center the message box on top of.
	 */
	public void OnError(Component rSource, Component rCenterTo)
	{
		if ( IsCheckingCommunication() )
		{
			OnCommunicationError(rCenterTo);
		}
		else
		{
			// Confirm the error
			OnGenericError(rCenterTo);
		}
	}
	
	/**
	 * Display the error that happened when trying to make a communication check to the Rhino Server.
	 * @param rCenterTo - Component that we want to center the message box on top of.
	 */
	private void OnCommunicationError(Component rCenterTo)
	{
		// Notify that the connection has been lost

		String sMsg = String.format(CString.LoadString("IDS_CONFIRM_NOOP_FAILED_CONNECTION_FMT_MSG"),
								    CRhinoApp.GET_RHINO_APP().GetAppName());
		
		// The list may stay empty when the icon fails to load; the box is still shown.
		ArrayList<Image> aImages = new ArrayList<Image>();
		ImageIcon ico16 = CRhinoApp.GetImage(IRhinoConsts.CACHE_IMAGES_COMMON.IMG_COMPUTER_REMOTE_PNG.GetFileName());
		if ( ico16 != null)
		{
			aImages.add(ico16.getImage());
		}

		// The owner is the nearest ancestor window, and it may be null when rCenterTo is not
		// inside a window.
		Window rWnd = (Window)SwingUtilities.getAncestorOfClass(Window.class, rCenterTo);
		CRhinoMessageBox rMsgBox =  new CRhinoMessageBox(rWnd,
												 		 Dialog.DEFAULT_MODALITY_TYPE,
												         CString.LoadString("IDS_CONFIRM_NOOP_FAILED_CONNECTION_TITLE"),
												         aImages,
												         -1,
												         0,
												         sMsg);
        rMsgBox.pack();

        Dimension dimSize = new Dimension(440, 280);
        // Base size is 440x280; on a Mac it becomes 540x330.
        if (CLocalFileSystem.GetLocalFileSystem().IsMac())
        {
        	// Make the box a bit larger on a Mac so the text is not cut off.
        	dimSize.width  += 100;
        	dimSize.height += 50;
        }

        // Set the size after pack() so it is not overridden.
        rMsgBox.setSize(dimSize);
        // The preferred size is set as well, so a later pack() would keep the chosen size.
        rMsgBox.setPreferredSize(dimSize);
        
		// Blocks until closed, because the box uses the default modality, which is modal.
		rMsgBox.setVisible(true);

		// No result is checked for this message box.
	}

	/**
	 * Display the error that happened when trying to send a noop to the Rhino Server.
	 * @param rCenterTo - Component that we want to center the message box on top of.
	 */
	private void OnGenericError(Component rCenterTo)
	{
		// The dialog is skipped entirely when the user has turned off confirmation for this error.
		if (GetConfirmError())
		{
			String sTitle = CString.LoadString("IDS_ERROR_FMT_TITLE");
            sTitle = String.format(sTitle, CString.LoadString("IDS_ERROR_TITLE_NOOP"));
            String sMsg  = CSUMsg.GetSUError(GetSUCode());
            String sDetails = CSUMsg.FormatErrorMsg(GetHTTPCode(), GetSUCode());
            CConfirmErrorDlg dlg = CreateErrorDlg(rCenterTo, sTitle, sMsg, sDetails);
            // Shows the do-not-ask-again option; its state is written back to the confirm
            // attribute below.
            dlg.SetVisible_DoNotAskAgain(true);
			dlg.setVisible(true);
			if (GetConfirmErrorAttr() != null)
			{
				// The attribute is set to the inverse of do-not-show-again, so ticking the box
				// turns future confirmations off.
				GetConfirmErrorAttr().SetValue(!dlg.GetDoNotShowAgain());
			}
			m_nConfirmResult = dlg.GetResult();

            // Only result 0 reposts the message as 4244; any other result just stores the code for
            // GetConfirmResult.
            switch (m_nConfirmResult)
            {
                case 0:
                    SetMsgID(4244);
                    PostBack(this);
                    break;
            }
		}
	}

    /**
     * Returns the result of the error dialog.
     * @return Result code for the error dialog.
     */
    public int GetConfirmResult()
    {
        // Stays 0 until a confirm dialog has run, which matches the result that triggers a repost.
        return m_nConfirmResult;
    }

    /**
     * Sets whether we are only checking communication or actually trying to do work.
     * @param bCheckingCommunication - are we checking if we are still connected.
     * @return true if the setting was changed.
     */
    public boolean SetCheckingCommunication(boolean bCheckingCommunication)
    {
    	// Reports whether the value changed, so callers can skip work when setting the same value
    	// again.
    	boolean bChanged = false;
    	if(m_bCheckingCommunication != bCheckingCommunication)
    	{
    		m_bCheckingCommunication = bCheckingCommunication;
    		bChanged = true;
    	}
    	return bChanged;
    }

    /**
     * Is the Noop simply checking if we are still connected.
     * @return Returns true if we check if we still have an active network connection.
     */
    public boolean IsCheckingCommunication()
    {
    	return m_bCheckingCommunication;
    }
}
