/*
 * Copies connection details into a freshly created CConnectionAttrs and exposes them through final
 * getters that read straight from it. The two constructors build two kinds of message. ID 5000
 * carries the host, both ports, the user agent, the encrypted session ID and the OS
 * case-sensitivity flag. ID 5001 carries only the language and country codes. Getters for fields
 * that the chosen constructor did not set return whatever CConnectionAttrs holds for them.
 */
package com.zenbelio.messages;

import com.zenbelio.attrs.CConnectionAttrs;

public class CConnectionInfoMsg extends CWorkerThreadMsg
{
	private CConnectionAttrs m_ConnectionInfo;
	
	/* --------------------------------------------------------------------------------------
	 * ----------------------------- Constructors -------------------------------------
	 *--------------------------------------------------------------------------------------*/
	
	public CConnectionInfoMsg(String sHost, long lServerPort, long lHeaderPort, String sUserAgent, String sEncSessionID,
			boolean bIsCaseSensitiveOS)
	{
		super(5000);
		// This must run before the setters below, because they dereference m_ConnectionInfo.
		_CConnectionInfoMsg();
		m_ConnectionInfo.SetHost(sHost);
		m_ConnectionInfo.SetServerPort(lServerPort);
		m_ConnectionInfo.SetHeaderPort(lHeaderPort);
		m_ConnectionInfo.SetUserAgent(sUserAgent);
		m_ConnectionInfo.SetEncSessionID(sEncSessionID);
		m_ConnectionInfo.SetCaseSensitiveOS(bIsCaseSensitiveOS);
	}

	public CConnectionInfoMsg(String sLanguageCode, String sCountryCode)
	{
		super(5001);
		_CConnectionInfoMsg();
		m_ConnectionInfo.SetLocaleCodes(sLanguageCode, sCountryCode);
	}
	
	private void _CConnectionInfoMsg()
	{
		m_ConnectionInfo = new CConnectionAttrs();
	}
	
	/* --------------------------------------------------------------------------------------
	 * ------------------------------------ Accessors --------------------------------------
	 *--------------------------------------------------------------------------------------*/
	
	protected CConnectionAttrs GetConnectionInfo()
	{
		// Returns the live object, so any change a subclass makes through it is reported by the
		// public getters.
		return m_ConnectionInfo;
	}
	
	public final String GetHost()
	{
		return m_ConnectionInfo.GetHost();
	}
	
	public final long GetServerPort()
	{
		return m_ConnectionInfo.GetServerPort();
	}
	
	public final long GetHeaderPort()
	{
		return m_ConnectionInfo.GetHeaderPort();
	}
	
	public final String GetUserAgent()
	{
		return m_ConnectionInfo.GetUserAgent();
	}
	
	public final String GetEncSessionID()
	{
		return m_ConnectionInfo.GetEncSessionID();
	}
	
	public final String GetLanguageCode()
	{
		return m_ConnectionInfo.GetLanguageCode();
	}
	
	public final String GetCountryCode()
	{
		return m_ConnectionInfo.GetCountryCode();
	}
	
	public final boolean IsCaseSensitiveOS()
	{
		return m_ConnectionInfo.IsCaseSensitiveOS();
	}
}
