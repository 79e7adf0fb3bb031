/*
 * Offers a fixed set of UI languages in a non-editable combo box and converts between the enum,
 * list positions, localized display names and language/country code pairs. The list is built from
 * LANGUAGE.values() in declaration order, so a list index is the same as an enum ordinal, and
 * GetIndex and GetLanguage(int) translate between them. Callers select by code pair through
 * SetSelectedLanguage and read the choice back through GetLanguageCode and GetCountryCode; unknown
 * or out-of-range input falls back to English throughout.
 */
package com.zenbelio.ui.controls;

import com.zenbelio.strings.CString;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class CLanguageComboBox extends JComboBox
{
    /**
     * Declaration order fixes the order of the combo items and their indices, so inserting or
     * reordering values shifts every index.
     */
    public enum LANGUAGE
    {
        ENGLISH, // always first
        GERMAN,
        FRENCH,
        ITALIAN,
        RUSSIAN,
        CHINESE_SIMPLIFIED,
        CHINESE_TRADITIONAL,
        JAPANESE,
    }

    /**
     * Display names, one per LANGUAGE value at the same position, loaded once at construction.
     */
    private String[] m_asItems;

    public CLanguageComboBox()
    {
        InitVars();
    }

    private void InitVars()
    {
        // Strings must be loaded before the model is built, because the model is created from this
        // array.
        LoadStrings();

        setModel(new DefaultComboBoxModel<String>(m_asItems));
        setEditable(false);
        // English is at index 0, so a new box starts with English selected.
        setSelectedIndex(GetIndex(LANGUAGE.ENGLISH));
    }

    private void LoadStrings()
    {
        LANGUAGE[] aItems = LANGUAGE.values();

        m_asItems = new String[aItems.length];
        for(int nIdx = 0; nIdx < m_asItems.length; nIdx++)
        {
            m_asItems[nIdx] = GetString(aItems[nIdx]);
        }
    }

    /**
     * Looks up the localized display name through resource keys; any value without its own case,
     * including ENGLISH, uses the English key.
     */
    public String GetString(LANGUAGE nLanguage)
    {
        String sLang = "";
        switch(nLanguage)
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
     * Linear search that returns the position of the value in LANGUAGE.values(), which equals its
     * ordinal; a null argument matches nothing and yields -1.
     */
    public int GetIndex(LANGUAGE nLanguage)
    {
        int nIndex = -1;

        LANGUAGE[] aItems = LANGUAGE.values();
        for(int nIdx = 0; nIdx < aItems.length && nIndex == -1; nIdx++)
        {
            if (aItems[nIdx] == nLanguage)
            {
                nIndex = nIdx;
            }
        }

        return nIndex;
    }

    /**
     * Maps a list position back to a value; -1 (no selection) or any index past the end yields
     * ENGLISH rather than failing.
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
     * Both Chinese variants share the language code zh and are told apart only by GetCountryCode
     * (CN versus TW).
     */
    public String GetLanguageCode(LANGUAGE nLanguage)
    {
        String sCode = "en";

        switch(nLanguage)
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
     * Paired with GetLanguageCode, e.g. CHINESE_TRADITIONAL gives zh plus TW and JAPANESE gives jp
     * plus JP.
     */
    public String GetCountryCode(LANGUAGE nLanguage)
    {
        String sCode = "US";

        switch(nLanguage)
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
     * Resolves the code pair to a value and selects its list position; because GetLanguage never
     * returns null, the index found is always a valid one.
     */
    public void SetSelectedLanguage(String sLanguageCode, String sCountryCode)
    {
        LANGUAGE nLanguage = GetLanguage(sLanguageCode, sCountryCode);
        setSelectedIndex(GetIndex(nLanguage));
    }

    /**
     * Matches the language code case-insensitively by lower-casing it and the country code by
     * upper-casing it; null or empty codes, and codes outside the listed ones, leave their side at
     * ENGLISH. The zh language code alone maps to simplified Chinese, so traditional Chinese needs
     * the TW country code.
     */
    public static LANGUAGE GetLanguage(String sLanguageCode, String sCountryCode)
    {
        LANGUAGE nLangCode = LANGUAGE.ENGLISH;
        LANGUAGE nCountryCode = LANGUAGE.ENGLISH;

        if (sLanguageCode != null && !sLanguageCode.isEmpty())
        {
            sLanguageCode = sLanguageCode.toLowerCase();
            if (sLanguageCode.equals("de"))
            {
                nLangCode = LANGUAGE.GERMAN;
            }
            else if (sLanguageCode.equals("fr"))
            {
                nLangCode = LANGUAGE.FRENCH;
            }
            else if (sLanguageCode.equals("it"))
            {
                nLangCode = LANGUAGE.ITALIAN;
            }
            else if (sLanguageCode.equals("ru"))
            {
                nLangCode = LANGUAGE.RUSSIAN;
            }
            else if (sLanguageCode.equals("zh"))
            {
                nLangCode = LANGUAGE.CHINESE_SIMPLIFIED;
            }
            else if (sLanguageCode.equals("jp"))
            {
                nLangCode = LANGUAGE.JAPANESE;
            }
        }

        // Worked examples of the final choice: (zh, TW) gives CHINESE_TRADITIONAL from the
        // country; (de, US) leaves the country at ENGLISH, so GERMAN from the language wins; (fr,
        // null) gives FRENCH.
        if (sCountryCode != null && !sCountryCode.isEmpty())
        {
            sCountryCode = sCountryCode.toUpperCase();
            if (sCountryCode.equals("DE"))
            {
                nCountryCode = LANGUAGE.GERMAN;
            }
            else if (sCountryCode.equals("FR"))
            {
                nCountryCode = LANGUAGE.FRENCH;
            }
            else if (sCountryCode.equals("IT"))
            {
                nCountryCode = LANGUAGE.ITALIAN;
            }
            else if (sCountryCode.equals("RU"))
            {
                nCountryCode = LANGUAGE.RUSSIAN;
            }
            else if (sCountryCode.equals("CN"))
            {
                nCountryCode = LANGUAGE.CHINESE_SIMPLIFIED;
            }
            else if (sCountryCode.equals("TW"))
            {
                nCountryCode = LANGUAGE.CHINESE_TRADITIONAL;
            }
            else if (sCountryCode.equals("JP"))
            {
                nCountryCode = LANGUAGE.JAPANESE;
            }
        }

        // the country decides when it is known, otherwise the language does
        return nCountryCode != LANGUAGE.ENGLISH ? nCountryCode : nLangCode;
    }

}
