/*
 * Creates a URL factory by passing the security flag, host, port and session ID straight to
 * CSUURLFactory.
 */
package com.zenbelio.app;

import com.zenbelio.net.HTTP.SU.CSUURLFactory;

public class CAppURLFactory extends CSUURLFactory
{
	public CAppURLFactory(boolean bIsSecure, String sHost, long lPort, String sSessionID)
	{
		super(bIsSecure, sHost, lPort, sSessionID);
	}
}
