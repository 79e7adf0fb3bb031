package com.zenbelio.cipher;

import static org.junit.Assert.*;

import org.junit.Test;

/** The -pw start parameter and the saved-login file carry the password DES-encrypted. */
public class CDESCipherTest
{
	private static final String KEY = "DES_KEY_PLACEHOLDER"; // the key CMainFrame and CSaveLoginDlgMainPanel use

	@Test
	public void encryptsToHexAndOnlyTheSameKeyDecrypts()
	{
		CDESCipher rCipher = new CDESCipher(KEY, false);
		// The launcher's -pw value for "secret" (start.sh).
		assertEquals("secret", rCipher.Decrypt("ef3e8f334d1cdb19"));
		// The same key and text always give the same output: 16 hex digits, one 8-byte DES block.
		assertEquals("ef3e8f334d1cdb19", rCipher.Encrypt("secret"));
		// Non-ASCII letters, spaces and commas all survive the round trip.
		String sHex = rCipher.Encrypt("pä ss,wörd");
		assertTrue(sHex.matches("[0-9a-f]+"));
		assertEquals("pä ss,wörd", rCipher.Decrypt(sHex));

		// Failures give null: another key, text that is no cipher, null, and a key under 8 bytes.
		assertNull(new CDESCipher("OTHERKEY", false).Decrypt("ef3e8f334d1cdb19"));
		assertNull(rCipher.Decrypt("zz"));
		// Eight hex digits are only half a DES block, so decryption fails and gives null.
		assertNull(rCipher.Decrypt("ef0b9b86"));
		assertNull(rCipher.Decrypt(null));
		assertNull(rCipher.Encrypt(null));
		assertNull(new CDESCipher("short", false).Encrypt("secret"));
	}
}
