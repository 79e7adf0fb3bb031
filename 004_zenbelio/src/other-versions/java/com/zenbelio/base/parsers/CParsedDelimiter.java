/*
 * Abstract CParsedObj subtype that holds a line number, starting at zero, for subclasses.
 */
package com.zenbelio.base.parsers;

public abstract class CParsedDelimiter extends CParsedObj
{
	protected int m_nLineNumber = 0;

	@SuppressWarnings( "finally" )
	public void finalize() throws Throwable
	{
		try
		{ }
		finally
		{ super.finalize(); }
	}
}
