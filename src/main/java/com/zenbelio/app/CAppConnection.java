/*
 * Creates an application connection by passing the user agent, connection attributes and
 * compression type unchanged to CSUConnection.
 */
package com.zenbelio.app;

import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.net.HTTP.SU.CSUConnection;

public class CAppConnection extends CSUConnection
{
	public CAppConnection(String sUserAgent, CConnectionAttrs rConnectionAttrs
			, int nCompressionType)
	{
		super(sUserAgent, rConnectionAttrs, nCompressionType);
	}
}
