/*
 * Fills a non-editable Swing combo box with the localized display name of each LANGUAGE constant,
 * in enum declaration order, so a row index and a constant's position in LANGUAGE.values() always
 * match. GetIndex and GetLanguage(int) convert between constant and row. The public getters use
 * them to turn the current selection into a language or country code. SetSelectedLanguage goes the
 * other way, mapping a code pair to a constant and selecting its row. English with "en"/"US" is
 * the fallback whenever a lookup misses.
 */
package com.zenbelio.base.gui;

import com.zenbelio.strings.CString;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * CLanguageComboBox
 * <p>
 * Combo box listing the languages the user interface can be shown in.
 */
public class CLanguageComboBox extends JComboBox {

    /**
     * Display names parallel to LANGUAGE.values(), built once by LoadStrings; it must be filled
     * before setModel receives it, since the model is built from this array.
     */
    private String[] m_asItems;

    /**
     * Each constant pairs a lowercase language code and an uppercase country code with a string
     * resource key; the two Chinese constants share "zh" and differ only by country code.
     */
    public enum LANGUAGE {
        ENGLISH("en", "US", "IDS_LANG_ENGLISH"),
        GERMAN("de", "DE", "IDS_LANG_GERMAN"),
        ITALIAN("it", "IT", "IDS_LANG_ITALIAN"),
        FRENCH("fr", "FR", "IDS_LANG_FRENCH"),
        SPANISH("es", "ES", "IDS_LANG_SPANISH"),
        SERBIAN("sr", "SR", "IDS_LANG_SERBIAN"),
        RUSSIAN("ru", "RU", "IDS_LANG_RUSSIAN"),
        CHINESE_SIMPLIFIED("zh", "CN", "IDS_LANG_SIMPLIFIED_CHINESE"),
        CHINESE_TRADITIONAL("zh", "TW", "IDS_LANG_TRADITIONAL_CHINESE"),
        JAPANESE("ja", "JP", "IDS_LANG_JAPANESE");


        private String m_sLangCode, m_sCountryCode;
        private String m_sResource;

        LANGUAGE(String sLangCode, String sCountryCode, String sResource) {
            m_sLangCode = sLangCode;
            m_sCountryCode = sCountryCode;
            m_sResource = sResource;

        }

        public final String GetLangCode() {
            return m_sLangCode;
        }

        public final String GetCountryCode() {
            return m_sCountryCode;
        }

        public final String GetResource() {
            return m_sResource;
        }

        /**
         * Resolves the key through CString each time it is called, but the combo items are
         * resolved only once at construction, so they keep the text loaded at that moment.
         */
        public final String GetStringRes() {
            return CString.LoadString(m_sResource);
        }

    }

    public CLanguageComboBox() {
        InitVars();
    }

    /**
     * 	Method: private void InitVars();
     *	-------------------------------------
     */
    private void InitVars() {
        LoadStrings();
        setModel(new DefaultComboBoxModel<>(m_asItems));
        setEditable(false);

        // English is the initial selection; GetIndex returns 0 for it because it is the first
        // constant.
        setSelectedIndex(GetIndex(LANGUAGE.ENGLISH));

    }

    /**
     * 	Method: private void LoadStrings();
     * 	-------------------------------------
     */
    private void LoadStrings() {
        LANGUAGE[] aItems = LANGUAGE.values();
        m_asItems = new String[aItems.length];
        for (int nIdx = 0; nIdx < m_asItems.length; nIdx++) {
            m_asItems[nIdx] = GetString(aItems[nIdx]);
        }
    }

    /**
     * 	Method: private String GetString(LANGUAGE objLanguage);
     *	-------------------------------------
     */
    private String GetString(LANGUAGE objLanguage) {
        // The English name is loaded even when the argument is non-null, and is only kept as the
        // result for a null language.
        String sResource = CString.LoadString("IDS_LANG_ENGLISH");

        if (objLanguage != null) {
            sResource = objLanguage.GetStringRes();
        }

        return sResource;
    }

    /**
     * 	Method: private int GetIndex(LANGUAGE objLanguage);
     *	-------------------------------------
     */
    private int GetIndex(LANGUAGE objLanguage) {
        // -1 means no match, which happens only for null; passed to setSelectedIndex, -1 clears
        // the selection.
        int nIndex = -1;
        LANGUAGE[] aItems = LANGUAGE.values();
        // The nIndex == -1 condition stops the loop at the first match.
        for (int nIdx = 0; nIdx < aItems.length && nIndex == -1; nIdx++) {
            if (aItems[nIdx] == objLanguage)
                nIndex = nIdx;
        }
        return nIndex;
    }

    /**
     * 	Method: private LANGUAGE GetLanguage(int nIndex);
     *	-------------------------------------
     */
    private LANGUAGE GetLanguage(int nIndex) {
        // Any out-of-range index, including -1 when nothing is selected, maps to English, so the
        // public getters never pass null on.
        LANGUAGE nLang = LANGUAGE.ENGLISH;

        LANGUAGE[] aItems = LANGUAGE.values();
        if (nIndex >= 0 && nIndex < aItems.length)
            nLang = aItems[nIndex];
        return nLang;
    }

    /**
     * 	Method: public String GetLanguageCode();
     *	-------------------------------------
     */
    public String GetLanguageCode() {
        // Example: with row 8 selected, GetLanguage gives CHINESE_TRADITIONAL and the result is
        // "zh".
        return GetLanguageCode(GetLanguage(getSelectedIndex()));
    }

    /**
     * 	Method: private String GetLanguageCode(LANGUAGE objLanguage);
     *	-------------------------------------
     */
    private String GetLanguageCode(LANGUAGE objLanguage) {
        String sCode = "en";

        if (objLanguage != null)
            sCode = objLanguage.GetLangCode();

        return sCode;
    }

    /**
     * 	Method: public String GetCountryCode();
     *	-------------------------------------
     */
    public String GetCountryCode() {
        return GetCountryCode(GetLanguage(getSelectedIndex()));
    }

    /**
     * 	Method: private String GetCountryCode(LANGUAGE objLanguage);
     *	-------------------------------------
     */
    private String GetCountryCode(LANGUAGE objLanguage) {
        String sCode = "US";

        if (objLanguage != null)
            sCode = objLanguage.GetCountryCode();

        return sCode;
    }

    /**
     * 	Method: public void SetSelectedLanguage(String sLanguageCode, String sCountryCode);
     *	-------------------------------------
     */
    public void SetSelectedLanguage(String sLanguageCode, String sCountryCode) {
        LANGUAGE objLanguage = GetLanguage(sLanguageCode, sCountryCode);
        // Example: ("ZH", "tw") resolves to CHINESE_TRADITIONAL and selects row 8; unknown codes
        // select English at row 0.
        setSelectedIndex(GetIndex(objLanguage));
    }

    /**
     * 	Method: private LANGUAGE GetLanguage(String sLanguageCode, String sCountryCode);
     *	-------------------------------------
     */
    private LANGUAGE GetLanguage(String sLanguageCode, String sCountryCode) {

        // Traces: ("de", "AT") gives GERMAN; ("zh", null) gives CHINESE_SIMPLIFIED from the loop;
        // ("jp", "") gives JAPANESE through the alias; null, empty or unknown codes stay ENGLISH.
        LANGUAGE rRetLangObj = LANGUAGE.ENGLISH;
        LANGUAGE[] aLangObjs = LANGUAGE.values();

        if (aLangObjs != null && aLangObjs.length > 0) {
            boolean bIsChinese = false;
            if (sLanguageCode != null && !sLanguageCode.isEmpty()) {
                // Lowercasing lets "DE" or "De" match the lowercase codes in the enum.
                sLanguageCode = sLanguageCode.toLowerCase();

                if (sLanguageCode.equals(LANGUAGE.CHINESE_SIMPLIFIED.GetLangCode()))
                    bIsChinese = true;

                boolean bFoundIt = false;
                // The first match wins, so "zh" always lands on CHINESE_SIMPLIFIED here because it
                // is declared earlier; only the country check below can switch to the traditional
                // variant.
                for (int nIdx = 0; nIdx < aLangObjs.length; nIdx++) {
                    LANGUAGE rNextLang = aLangObjs[nIdx];
                    if (rNextLang != null && sLanguageCode.equals(rNextLang.GetLangCode())) {
                        rRetLangObj = rNextLang;
                        bFoundIt = true;
                        break;
                    }
                }

                // "jp" is accepted as a Japanese alias, checked only after no real language code
                // matched.
                if (!bFoundIt && sLanguageCode.equals("jp")) {
                    rRetLangObj = LANGUAGE.JAPANESE;
                }
            }

            // Only Chinese consults the country code; for every other language it is ignored, so
            // ("es", "MX") still gives SPANISH.
            if (bIsChinese && sCountryCode != null && !sCountryCode.isEmpty()) {
                sCountryCode = sCountryCode.toUpperCase();

                rRetLangObj = LANGUAGE.CHINESE_SIMPLIFIED;   // default to this one if we don't have a match

                // The country code was uppercased, so "tw" also selects traditional; any other
                // country, such as "CN", keeps simplified.
                if (sCountryCode.equals(LANGUAGE.CHINESE_TRADITIONAL.GetCountryCode()))
                    rRetLangObj = LANGUAGE.CHINESE_TRADITIONAL;
            }
        }

        return rRetLangObj;
    }
}
