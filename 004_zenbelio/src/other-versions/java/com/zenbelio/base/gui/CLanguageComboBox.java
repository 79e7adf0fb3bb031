/*
 * Offers a read-only Swing combo box with one localized display name per LANGUAGE value, and
 * converts between the selected entry, the enum and two-letter language and country codes. Entries
 * are built in enum declaration order, so a combo index, an ordinal and a GetIndex result all
 * coincide, and GetLanguage(int) reverses that mapping. The codes of the current selection are
 * read through getSelectedIndex, and a selection can be set from a language and country code pair.
 * English is the starting selection and the fallback whenever a lookup finds nothing.
 */
package com.zenbelio.base.gui;

import com.zenbelio.fvjv.strings.CString;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class CLanguageComboBox extends JComboBox
{
	/**
	 * The declaration order fixes the position of each entry in the combo box, so adding or
	 * reordering constants shifts the index of every later entry.
	 */
	public static enum LANGUAGE
	{
		ENGLISH,
		GERMAN,
		FRENCH,
		ITALIAN,
		RUSSIAN,
		CHINESE_SIMPLIFIED,
		CHINESE_TRADITIONAL,
		JAPANESE
	}
	
	/**
	 * Display names indexed by enum ordinal, filled by LoadStrings before the model is created
	 * from them.
	 */
	private String[] m_asItems;
	
	public CLanguageComboBox()
	{
		InitVars();
	}
	
	private void InitVars()
	{
		// The names must exist before the model is built from this array.
		LoadStrings();
		setModel(new DefaultComboBoxModel(m_asItems));
		setEditable(false);
		// English is the first constant, so GetIndex returns 0 and the first entry starts
		// selected.
		setSelectedIndex(GetIndex(LANGUAGE.ENGLISH));
	}
	
	private void LoadStrings()
	{
		LANGUAGE[] aItems = LANGUAGE.values();
		m_asItems = new String[aItems.length];
		for (int nIdx = 0; nIdx < m_asItems.length; nIdx++)
		{
			m_asItems[nIdx] = GetString(aItems[nIdx]);
		}
	}
	
	/**
	 * Looks up a localized name through CString; switching on a null argument throws
	 * NullPointerException, and the default branch falls back to the English name.
	 */
	public String GetString(LANGUAGE nLanguage)
	{
		String sLang = "";
		switch (nLanguage)
		{
			case GERMAN:
				sLang = CString.LoadString("IDS_LANG_GERMAN");
				break;
			case FRENCH:
				sLang = CString.LoadString("IDS_LANG_FRENCH");
				break;
			case ITALIAN:
				sLang = CString.LoadString("IDS_LANG_ITALIAN");
				break;
			case RUSSIAN:
				sLang = CString.LoadString("IDS_LANG_RUSSIAN");
				break;
			case CHINESE_SIMPLIFIED:
				sLang = CString.LoadString("IDS_LANG_SIMPLIFIED_CHINESE");
				break;
			case CHINESE_TRADITIONAL:
				sLang = CString.LoadString("IDS_LANG_TRADITIONAL_CHINESE");
				break;
			
			case JAPANESE:
				sLang = CString.LoadString("IDS_LANG_JAPANESE");
				break;
			case ENGLISH:
			default:
				sLang = CString.LoadString("IDS_LANG_ENGLISH");
				break;
		}
		return sLang;
	}
	
	/**
	 * A linear search that yields the enum's position, e.g. FRENCH gives 2; a null argument
	 * matches nothing and gives -1, which clears the combo selection when passed to
	 * setSelectedIndex.
	 */
	public int GetIndex(LANGUAGE nLanguage)
	{
		int nIndex = -1;
		LANGUAGE[] aItems = LANGUAGE.values();
		for (int nIdx = 0; nIdx < aItems.length && nIndex == -1; nIdx++)
		{
			if (aItems[nIdx] == nLanguage)
				nIndex = nIdx;
		}
		return nIndex;
	}
	
	/**
	 * Any index outside 0..7, including the -1 of an empty selection, maps to ENGLISH, so the code
	 * getters below still return a code when nothing is selected.
	 */
	public LANGUAGE GetLanguage(int nIndex)
	{
		LANGUAGE nLang = LANGUAGE.ENGLISH;
		LANGUAGE[] aItems = LANGUAGE.values();
		if (nIndex >= 0 && nIndex < aItems.length)
		{
			nLang = aItems[nIndex];
		}
		
		return nLang;
	}
	
	public String GetLanguageCode()
	{
		return GetLanguageCode(GetLanguage(getSelectedIndex()));
	}
	
	/**
	 * Both Chinese variants share "zh"; only the country code tells them apart.
	 */
	public String GetLanguageCode(LANGUAGE nLanguage)
	{
		String sCode = "en";
		switch (nLanguage)
		{
			case GERMAN:
				sCode = "de";
				break;
			case FRENCH:
				sCode = "fr";
				break;
			case ITALIAN:
				sCode = "it";
				break;
			case RUSSIAN:
				sCode = "ru";
				break;
			case CHINESE_SIMPLIFIED:
				sCode = "zh";
				break;
			case CHINESE_TRADITIONAL:
				sCode = "zh";
				break;
			case JAPANESE:
				sCode = "jp";
				break;
			
			case ENGLISH:
			default:
				sCode = "en";
				break;
		}
		return sCode;
	}
	
	public String GetCountryCode()
	{
		return GetCountryCode(GetLanguage(getSelectedIndex()));
	}
	
	/**
	 * Example: CHINESE_TRADITIONAL gives "TW" while CHINESE_SIMPLIFIED gives "CN".
	 */
	public String GetCountryCode(LANGUAGE nLanguage)
	{
		String sCode = "US";
		switch (nLanguage)
		{
			case GERMAN:
				sCode = "DE";
				break;
			case FRENCH:
				sCode = "FR";
				break;
			case ITALIAN:
				sCode = "IT";
				break;
			case RUSSIAN:
				sCode = "RU";
				break;
			case CHINESE_SIMPLIFIED:
				sCode = "CN";
				break;
			case CHINESE_TRADITIONAL:
				sCode = "TW";
				break;
			case JAPANESE:
				sCode = "JP";
				break;
			
			case ENGLISH:
			default:
				sCode = "US";
				break;
		}
		return sCode;
	}
	
	/**
	 * Selects the entry that the code lookup resolves to; a pair that resolves to nothing known
	 * selects English at index 0.
	 */
	public void SetSelectedLanguage(String sLanguageCode, String sCountryCode)
	{
		LANGUAGE nLanguage = GetLanguage(sLanguageCode, sCountryCode);
		setSelectedIndex(GetIndex(nLanguage));
	}
	
	public LANGUAGE GetLanguage(String sLanguageCode, String sCountryCode)
	{
		LANGUAGE nLangCode = LANGUAGE.ENGLISH;
		LANGUAGE nCountryCode = LANGUAGE.ENGLISH;
		
		if (sLanguageCode != null && sLanguageCode.isEmpty() == false)
		{
			sLanguageCode = sLanguageCode.toLowerCase();
			if (sLanguageCode.equals("de"))
				nLangCode = LANGUAGE.GERMAN;
			else if (sLanguageCode.equals("fr"))
				nLangCode = LANGUAGE.FRENCH;
			else if (sLanguageCode.equals("it"))
				nLangCode = LANGUAGE.ITALIAN;
			else if (sLanguageCode.equals("ru"))
				nLangCode = LANGUAGE.RUSSIAN;
			else if (sLanguageCode.equals("zh"))
				nLangCode = LANGUAGE.CHINESE_SIMPLIFIED;
			else if (sLanguageCode.equals("jp"))
				nLangCode = LANGUAGE.JAPANESE;
		}
		
		// Country codes are compared in upper case, so "tw" resolves to CHINESE_TRADITIONAL; a
		// null, empty or unknown country code leaves ENGLISH.
		if (sCountryCode != null && sCountryCode.isEmpty() == false)
		{
			sCountryCode = sCountryCode.toUpperCase();
			if (sCountryCode.equals("DE"))
				nCountryCode = LANGUAGE.GERMAN;
			else if (sCountryCode.equals("FR"))
				nCountryCode = LANGUAGE.FRENCH;
			else if (sCountryCode.equals("IT"))
				nCountryCode = LANGUAGE.ITALIAN;
			else if (sCountryCode.equals("RU"))
				nCountryCode = LANGUAGE.RUSSIAN;
			else if (sCountryCode.equals("CN"))
				nCountryCode = LANGUAGE.CHINESE_SIMPLIFIED;
			else if (sCountryCode.equals("TW"))
				nCountryCode = LANGUAGE.CHINESE_TRADITIONAL;
			else if (sCountryCode.equals("JP"))
				nCountryCode = LANGUAGE.JAPANESE;
		}
		return nCountryCode;
	}
}
