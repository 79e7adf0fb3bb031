/*
 * Worker-thread message that carries a server host, port and secure flag, a socket response code,
 * and two optional boolean attributes deciding whether errors, and errors on close, should be
 * confirmed. The attributes are references set from outside, and Destroy only drops them before
 * the base cleanup.
 */
package com.zenbelio.messages;

import com.zenbelio.attrs.CBoolAttr;

@SuppressWarnings("serial")
public class CSocketMsg extends CWorkerThreadMsg {
	private String m_sHost = null;			//Holds the host address
	private long m_lServerPort = 0;
	private boolean m_bIsSecure = false;

	/**
	 * Not set by the constructor, so it reads 0 until SetSocketResponseCode is called.
	 */
	private int m_nSocketResponseCode;

	private CBoolAttr m_rbConfirmError = null; //Controls whether errors should be confirmed by user or not.
	private CBoolAttr m_rbConfirmErrorOnClose = null;

	public CSocketMsg(int nMsgID, String sHost, long lServerPort, boolean bIsSecure) {
		super(nMsgID);
		_CSocketMsg(sHost, lServerPort, bIsSecure);
	}

	private void _CSocketMsg(String sHost, long lServerPort, boolean bIsSecure) {
		m_sHost = sHost;
		m_lServerPort = lServerPort;
		m_bIsSecure = bIsSecure;
	}

	@Override
	public void Destroy()
	{
		// Only the references are cleared; the attribute objects themselves are not destroyed
		// here.
		m_rbConfirmError = null;
		m_rbConfirmErrorOnClose = null;
		super.Destroy();
	}

	public final String GetHost(){ return m_sHost; }

	public void SetHost(String sHost){ m_sHost = sHost; }

	public final long GetServerPort(){ return m_lServerPort; }

	public void SetServerPort(long lServerPort){ m_lServerPort = lServerPort; }

	public final boolean IsSecure(){ return m_bIsSecure; }

	public void SetIsSecure(boolean bIsSecure){ m_bIsSecure = bIsSecure; }

	public void SetSocketResponseCode(int nResponseCode){ m_nSocketResponseCode = nResponseCode; }

	public int GetSocketResponseCode(){ return m_nSocketResponseCode; }

	/**
	 * With no attribute attached, confirmation defaults to true; the same rule holds for the
	 * on-close attribute.
	 */
	public boolean GetConfirmError()
	{
		boolean bConfirm = true;
		if(m_rbConfirmError!=null) bConfirm = m_rbConfirmError.GetValue();
		return bConfirm;
	}

	protected CBoolAttr GetConfirmErrorAttr(){ return m_rbConfirmError; }

	public void SetConfirmError(CBoolAttr rAttr)
	{
		m_rbConfirmError = rAttr;
	}

	public boolean GetConfirmErrorOnClose()
	{
		boolean bConfirm = true;
		if(m_rbConfirmErrorOnClose!=null) bConfirm = m_rbConfirmErrorOnClose.GetValue();
		return bConfirm;
	}

	protected CBoolAttr GetConfirmErrorOnCloseAttr(){ return m_rbConfirmErrorOnClose; }

	public void SetConfirmErrorOnClose(CBoolAttr rAttr)
	{
		m_rbConfirmErrorOnClose = rAttr;
	}
}
