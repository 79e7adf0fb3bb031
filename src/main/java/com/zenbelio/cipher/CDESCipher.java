package com.zenbelio.cipher;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES cipher for short texts such as a saved password. The first 8 bytes of the key text (UTF-8)
 * make the key. The encrypted bytes are written as lower-case hex, so the text fits a command-line
 * argument and holds no comma. Null in, or any failure, gives null out.
 */
public class CDESCipher
{
	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	private SecretKey	m_Key	= null;
	private boolean		m_bDebug;

	public CDESCipher( String sKey, boolean bDebug )
	{
		m_bDebug = bDebug;

		try
		{
			// DESKeySpec needs at least 8 key bytes. A shorter or null key is caught here and
			// leaves m_Key null, so Encrypt and Decrypt then always return null.
			m_Key = SecretKeyFactory.getInstance( "DES" ).generateSecret( new DESKeySpec( sKey.getBytes( StandardCharsets.UTF_8 ) ) );
		}
		catch( Exception e )
		{
			m_Key = null;

			if( m_bDebug )
				e.printStackTrace();
		}
	}

	public String Encrypt( String sText )
	{
		String sRet = null;

		if( sText != null && m_Key != null )
		{
			try
			{
				Cipher rCipher = Cipher.getInstance( TRANSFORMATION );
				rCipher.init( Cipher.ENCRYPT_MODE, m_Key );
				byte[] aData = rCipher.doFinal( sText.getBytes( StandardCharsets.UTF_8 ) );

				StringBuilder sbHex = new StringBuilder();
				for( byte b : aData )
					sbHex.append( String.format( "%02x", b & 0xff ) );

				sRet = sbHex.toString();
			}
			catch( Exception e )
			{
				if( m_bDebug )
					e.printStackTrace();
			}
		}

		return sRet;
	}

	public String Decrypt( String sHex )
	{
		String sRet = null;

		if( sHex != null && m_Key != null )
		{
			try
			{
				// An odd-length input drops its last character, so "abc" gives one byte. A non-hex
				// pair throws, and the method returns null.
				byte[] aData = new byte[ sHex.length() / 2 ];
				for( int nIdx = 0; nIdx < aData.length; nIdx++ )
					aData[nIdx] = (byte)Integer.parseInt( sHex.substring( nIdx * 2, nIdx * 2 + 2 ), 16 );

				Cipher rCipher = Cipher.getInstance( TRANSFORMATION );
				rCipher.init( Cipher.DECRYPT_MODE, m_Key );

				sRet = new String( rCipher.doFinal( aData ), StandardCharsets.UTF_8 );
			}
			catch( Exception e )
			{
				if( m_bDebug )
					e.printStackTrace();
			}
		}

		return sRet;
	}
}
