/*
 * Carries an old and a new password to the server connection and reports the outcome through
 * posted events and an error dialog. ProcessEvent sends the request; a failure sets error ID 80,
 * which OnError turns into a dialog whose choice leads to OnRetry or OnCancel. Both setters ignore
 * null and unchanged values and report whether anything changed.
 */
package com.zenbelio.fvjv.threads.remote;

import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmChangePasswordFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;
import com.zenbelio.fvjv.threads.CThreadMsg;

public class CThreadMsgChangePassword
	extends CThreadMsg
{
	private String m_sOldPassword;
	private String m_sNewPassword;


	//
	// CONSTRUCTORS
	//
	public CThreadMsgChangePassword( Thread tThread, Object rSource, CClientInfo rClientInfo, int nCompressionType )
	{
		super( tThread, 32, rSource, rClientInfo, nCompressionType );
	}
	protected CThreadMsgChangePassword( CWorkerThreadID rCopyFrom )
	{
		super( rCopyFrom );
		// Copy is given false, so it copies nothing; a clone carries only the state the base copy
		// constructor copies.
		if( rCopyFrom instanceof CThreadMsgChangePassword )
			Copy( (CThreadMsgChangePassword)rCopyFrom, false );
	}
	public boolean Copy( CThreadMsgChangePassword rCopyFrom, boolean bCallSuper )
	{
		boolean bChanged = false;
		// The passwords are copied only when bCallSuper is true, together with the base state.
		if( rCopyFrom != null && bCallSuper )
		{
			if( super.Copy( rCopyFrom, bCallSuper ) )
				bChanged = true;

			if( SetOldPassword( rCopyFrom.GetOldPassword()) )
				bChanged = true;
			if( SetNewPassword( rCopyFrom.GetNewPassword()) )
				bChanged = true;
		}
		return bChanged;
	}
	@Override
	public Object clone()
	{
		return new CThreadMsgChangePassword( this );
	}


	//
	// PASSWORD NOTIFICATION
	//
	private String GetOldPassword() { return m_sOldPassword; }
	public boolean SetOldPassword( String sOldPassword )
	{
		boolean bChanged = false;
		// A null value is ignored and keeps the stored one; an equal string returns false, so
		// callers can tell whether anything changed.
		if( sOldPassword != null && !sOldPassword.equals( m_sOldPassword ) )
		{
			m_sOldPassword = sOldPassword;
			bChanged = true;
		}
		return bChanged;
	}
	private String GetNewPassword() { return m_sNewPassword; }
	public boolean SetNewPassword( String sNewPassword )
	{
		boolean bChanged = false;
		if( sNewPassword != null && !sNewPassword.equals( m_sNewPassword ) )
		{
			m_sNewPassword = sNewPassword;
			bChanged = true;
		}
		return bChanged;
	}


	//
	// PROCESS
	//
	@Override
	public void ProcessEvent()
	{
		OnChangePassword();
	}
	/**
	 * Send the Change Password request.
	 */
	private void OnChangePassword( )
	{
		boolean bContinue = true;
		SetErrorID( 0 );
		// 503 and result 1 are failure defaults, so a reply that is null or does not hold exactly
		// two codes counts as a failed change.
		SetHTTPCode( 503 );
		SetSUResult( 1 );

		String sOldPword = GetOldPassword();
		String sNewPword = GetNewPassword();

		// With no connection nothing is sent and no event is posted; the failure defaults simply
		// remain set.
		if( GetSUConnection() != null )
		{
			// [0] is the HTTP code, [1] the result code
			int[] anRetCodes = GetSUConnection().SendChangePassword( sOldPword, sNewPword );
			if( anRetCodes != null && anRetCodes.length == 2 )
			{
				SetHTTPCode( anRetCodes[0] );
				SetSUResult( anRetCodes[1] );
			}
			// Success needs both HTTP 200 and result 0; anything else sets error 80 and posts 3005
			// with this message so OnError can react.
			if( GetHTTPCode() == 200 && GetSUResult() == 0 )
			{
				// change password was successful...
				PostEvent( 3021, clone() );
			}
			else
			{
				SetErrorID( 80 );
				PostEvent( 3005, this );
				bContinue = false;
			}
		}
	}
	@Override
	public void OnError()
	{
		switch( GetErrorID() )
		{
			case 80:
				OnConfirmChangePasswordError();
				break;
			default:
				if( DEBUG )
					System.out.println( "Unhandled error | CThreadMsgChangePassword.OnError" );
				break;		
		}// switch
	}
	private void OnConfirmChangePasswordError()
	{
		// The dialog is shown only when a main frame exists, a thread is attached and the message
		// is not already cancelled; GetExitCode is read after setVisible returns.
		if( CMainFrame.GET_APP() != null && GetThread() != null && !GetCancel() )
		{
			long lThreadID = GetThread().getId();
			CConfirmChangePasswordFailedDlg dlg = new CConfirmChangePasswordFailedDlg( CMainFrame.GET_APP(), true, lThreadID );
			String sMsg = CString.LoadString(  "IDS_CONFIRM_CHANGE_PASSWORD_FAILED_DEF_MSG" );
			sMsg = java.lang.String.format( "%s\r\n\r\n%s", sMsg, GetSUError( GetSUResult() ) );
			dlg.SetMainMsg( sMsg );
			String sBtnMsg = CString.LoadString( "IDS_PROMPT_BTNS_WHAT_TO_DO" );
			dlg.SetBtnMsg( sBtnMsg );
			String sDetails = CThreadMsg.FormatErrorMsg( GetHTTPCode(), GetSUResult() );
			dlg.SetDetailMsg( sDetails );
			dlg.setVisible( true );
			// Exit code 0 retries; any other code cancels and posts the cancel event.
			switch( dlg.GetExitCode() )
			{
				case 0:
					OnRetry();
					break;
				default:
					OnCancel( true );
					break;
			}
		}
	}
	public void OnRetry()
	{
		// Retry first marks this message cancelled and posts 3020 through OnCancel, then posts
		// 2013.
		OnCancel( true );
		PostEvent( 2013 );
	}
	public void OnCancel( boolean bPostEvent )
	{
		// Stop is cleared and cancel is set; passing false for bPostEvent skips posting 3020.
		SetStop( false );
		SetCancel( true );
	
		// notify that the change password was canceled
		if( bPostEvent )
			PostEvent( 3020, this );
	}

}// class
