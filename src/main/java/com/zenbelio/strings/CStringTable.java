/*
 * Loads one properties-based ResourceBundle for a requested language and country and answers
 * string lookups from it. The constructor records the user locale, picks a bundle locale from the
 * request, then loads through a custom ResourceBundle.Control that changes the search order for
 * Traditional Chinese. GetString returns null rather than throwing, so a failed load or a missing
 * key reaches callers as null.
 */
package com.zenbelio.strings;

import com.zenbelio.attrs.CAttrs;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.ui.CRhinoApp;
import com.zenbelio.utils.CSpeedTest;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class CStringTable
{
	private static boolean  DEBUG                       = CAttrs.DEBUG;
	private static boolean  DEBUG_ICED_TEA            = CRhinoApp.DEBUG_ICED_TEA;
	private static boolean  DEBUG_ICED_TEA_STRINGS    = false  
		&&  DEBUG_ICED_TEA;
	private static boolean  DEBUG_RESOURCE_TIME       =    true;
	private static boolean  DEBUG_TRACK_UNDEF_STRINGS =         false;


	private String              m_sBundlePath;
	private ResourceBundle      m_ResourceBundle;
	private Locale              m_UserLocale;


	public CStringTable(String sBundlePath, String sLanguageCode, String sCountryCode)
	{

		InitVars();
		SetBundlePath(sBundlePath);

		// Stays null if the Locale constructor throws, as it does for a null language or country
		// code; the load below then gets a null locale and loads nothing, while the user locale
		// keeps the US value set by InitVars.
		Locale          rResourceBundleLocale = null;
		try
		{
			m_UserLocale = new Locale(sLanguageCode, sCountryCode);
			if (m_UserLocale == null)
			{
				m_UserLocale = Locale.getDefault();
			}
			if (m_UserLocale == null)
			{
				m_UserLocale = new Locale(Locale.ENGLISH.getLanguage(), Locale.US.getCountry());
			}


			rResourceBundleLocale = m_UserLocale;
			String              sLang = sLanguageCode.toLowerCase();
			// Only Traditional Chinese keeps its country. Example: ("zh","TW") stays zh_TW,
			// ("fr","CA") becomes plain fr, and ("pt","BR") falls back to English; the comparison
			// is on lowercased codes, so "FR" also matches.
			if (   sLang.equals("zh")
					&& sCountryCode.toLowerCase().equals("tw")) 
			{
				rResourceBundleLocale = m_UserLocale;
			}
			else if (   sLang.equals("en") 
					|| sLang.equals("de") 
					|| sLang.equals("es")
					|| sLang.equals("fr")
					|| sLang.equals("it")
					|| sLang.equals("ja")
					|| sLang.equals("ru")
					|| sLang.equals("zh")
					|| sLang.equals("sr"))
			{
				rResourceBundleLocale = new Locale(sLanguageCode);
			} 
			else 
			{
				rResourceBundleLocale = Locale.ENGLISH;
			}

			if (rResourceBundleLocale == null)
			{
				rResourceBundleLocale = Locale.getDefault();
			}
			if (rResourceBundleLocale == null)
			{
				rResourceBundleLocale = new Locale(Locale.ENGLISH.getLanguage());
			}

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


		// Runs even if the block above failed; the boolean result is not used, so a failed load
		// shows only as null strings.
		LoadStringsFromResourceBundle(GetBundlePath(), rResourceBundleLocale);
	}

	private void    InitVars()
	{
		m_UserLocale                = Locale.US;
	}

	/**
	 * Returns true only when getBundle returned normally. A null path or locale loads nothing and
	 * raises a debug assertion; MissingResourceException sets the bundle to null, while other
	 * exceptions leave the previous value.
	 */
	private boolean LoadStringsFromResourceBundle(String sBundlePath, final Locale rLocale)
	{
		boolean         bLoaded = false;

		if (sBundlePath != null && rLocale != null)
		{
			try
			{
				CSpeedTest              sp = new CSpeedTest();
				if (DEBUG_RESOURCE_TIME)
				{
					sp.Start();
				}

				if (DEBUG_ICED_TEA_STRINGS)
				{
					JOptionPane.showMessageDialog(null, "ResourceBundle.getBundle -->" + sBundlePath + " | " + rLocale.toString());
				}

				// Restricting formats to java.properties means class-based bundles with the same
				// base name are never found.
				m_ResourceBundle        = ResourceBundle.getBundle(
						sBundlePath, 
						rLocale,
						new ResourceBundle.Control()
						{
							public List<String> getFormats(String baseName)
							{
								if (baseName == null)
								{
									throw new NullPointerException();
								}
								return Arrays.asList("java.properties");
							}

							public List<Locale> getCandidateLocales(String baseName, Locale locale)
							{
								if (baseName == null)
								{
									throw new NullPointerException();
								}

								List<Locale>        aLocaleList = null;
								// For zh_TW the chain is zh_TW, zh, English, then root, so a key
								// missing from both Chinese files comes from the English file
								// before the base file; other locales use the default chain.
								if (locale.equals(new Locale("zh", "TW")) )
								{
									aLocaleList = Arrays.asList(
											locale,
											new Locale("zh"),
											Locale.ENGLISH,
											Locale.ROOT);
								}
								else
								{
									aLocaleList = super.getCandidateLocales(baseName, locale);
								}
								return aLocaleList;
							}
						});

				if (DEBUG_ICED_TEA_STRINGS)
				{
					JOptionPane.showMessageDialog(null, "ResourceBundle.getBundle <--");
				}

				if (DEBUG_RESOURCE_TIME)
				{
					System.out.printf("Loaded ResourceBundle: Path: %s | Locale: %s,%s\r\n", sBundlePath, rLocale.getLanguage(), rLocale.getCountry());
					sp.Stop();
					sp.PrintResults("Loaded ResourceBundle");
				}

				bLoaded = true;
			} 
			catch (MissingResourceException exc)
			{       
				if (DEBUG_ICED_TEA)
				{
					JOptionPane.showMessageDialog(null, "ResourceBundle.getBundle: Exception: " + exc.getMessage());
				}

				m_ResourceBundle = null;
				if (DEBUG)
				{
					System.out.printf("Failed to load ResourceBundle: Path: %s | Locale: %s,%s\r\n", sBundlePath, rLocale.getLanguage(), rLocale.getCountry());
					exc.printStackTrace();
				}
			} 
			catch (Exception e)
			{
				if (DEBUG_ICED_TEA)
				{
					JOptionPane.showMessageDialog(null, "ResourceBundle.getBundle: Exception: " + e.getMessage());
				}

				if (DEBUG)
					e.printStackTrace();
			}
		}
		else
		{
			if (DEBUG)
			{
				CDebugLog.ASSERT(CStringTable.class.getName(), CDebugLog.GetLineNumber(), "Failed to load string resources.");
			}
		}

		return bLoaded;
	}

	public Locale   GetUserLocale()
	{
		return m_UserLocale;
	}


	protected String        GetBundlePath()
	{
		return m_sBundlePath;
	}

	protected void          SetBundlePath(String sBundlePath)
	{
		m_sBundlePath = sBundlePath;
	}

	/**
	 * Null when no bundle is loaded or getString throws, as it does for a missing or null key; the
	 * exception is swallowed and logged only when DEBUG_TRACK_UNDEF_STRINGS is set.
	 */
	public String   GetString(String sKey)
	{
		String          sVal = null;
		if (m_ResourceBundle != null)
		{
			try 
			{
				String              sTemp = m_ResourceBundle.getString(sKey);
				if (sTemp != null)
				{
					sVal = sTemp;
				}
			}
			catch (Exception e)
			{
				if (DEBUG_TRACK_UNDEF_STRINGS)
				{
					CDebugLog.INFO(
							String.format("CStringTable.GetString() - Missing string: %s", sKey));
				}
			}
		}

		return sVal;
	}

	/**
	 * Clears ResourceBundle's cache for the caller's class loader so the next getBundle rereads
	 * the files; m_ResourceBundle is kept, so GetString still answers from it.
	 */
	public void     Unload()
	{
		ResourceBundle.clearCache();
	}
}
