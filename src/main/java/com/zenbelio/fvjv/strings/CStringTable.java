/*
 * Loads a ResourceBundle for a bundle path and a locale built from language and country codes,
 * then serves strings by key. The constructor builds the locale, keeping Locale.US if building it
 * throws, and calls Load. GetString returns the key itself when no bundle could be loaded.
 */
package com.zenbelio.fvjv.strings;

import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CStringTable 
{
	/**
	 * Both branches are false, so the debug printing is off whatever CMainFrame.DEBUG holds.
	 */
	public static final boolean DEBUG = (CMainFrame.DEBUG)  ?  false  :  false;
	
	private String m_sBundlePath;
	private Locale m_UserLocale;
	
	
	private ResourceBundle m_ResourceBundle;
	
	public CStringTable(String sBundlePath, String sLanguageCode, String sCountryCode)
	{
		
		InitVars();
		
		SetBundlePath(sBundlePath);
		try
		{
			// The Locale constructor throws NullPointerException for a null code; the catch then
			// leaves the Locale.US value set by InitVars.
			m_UserLocale = new Locale(sLanguageCode, sCountryCode);
			if (m_UserLocale == null)
				m_UserLocale = Locale.getDefault();
			if (m_UserLocale == null)
				m_UserLocale = new Locale(Locale.ENGLISH.getLanguage(), Locale.US.getCountry());
			if (DEBUG)
			{
				System.out.printf("Loading Locale: %s,%s\r\n", sLanguageCode, sCountryCode);
				System.out.printf("English Locale: %s, %s\r\n", Locale.ENGLISH.getLanguage(), Locale.US.getCountry());
			}
		}
		catch (Exception e)
		{
			if (DEBUG)
			{
				System.out.printf("Failed to load Locale: %s,%s\r\n", sLanguageCode, sCountryCode);
				System.out.printf("English Locale: %s, %s\r\n", Locale.ENGLISH.getLanguage(), Locale.US.getCountry());
				e.printStackTrace();
			}
		}
		Load(GetBundlePath(), m_UserLocale);
	}

	private void InitVars()
	{
		m_UserLocale = Locale.US;
	}
	
	private boolean Load(String sBundlePath, Locale rLocale)
	{
		boolean bLoaded = false;
		try
		{
			m_ResourceBundle = ResourceBundle.getBundle(sBundlePath, rLocale);
			if (DEBUG)
				System.out.printf("Loaded ResourceBundle: Path: %s | Locale: %s,%s\r\n", sBundlePath, rLocale.getLanguage(), rLocale.getCountry());
			bLoaded = true;
		}
		catch (MissingResourceException exc)
		{
			// On a missing bundle the field is left null, so each later GetString falls back to
			// returning the key.
			m_ResourceBundle = null;
			if (DEBUG)
			{
				System.out.printf("Failed to load ResourceBundle: Path: %s | Locale: %s,%s\r\n", sBundlePath, rLocale.getLanguage(), rLocale.getCountry());
				exc.printStackTrace();
			}
		}	
		return bLoaded;
	}
		
	public Locale GetUserLocale()
	{
		return m_UserLocale;
	}
		
	protected String GetBundlePath()
	{
		return m_sBundlePath;
	}
	
	protected void SetBundlePath(String sBundlePath)
	{
		m_sBundlePath = sBundlePath;
	}
	
	public String GetString(String sKey)
	{
		String sVal = sKey;
		if (m_ResourceBundle != null)
		{
			// When a bundle is loaded but lacks the key, getString throws MissingResourceException
			// to the caller rather than returning the key.
			sVal = m_ResourceBundle.getString(sKey);
		}		
		return sVal;
	}
	

}
