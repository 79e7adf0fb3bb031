/*
 * Loads a localized string bundle once, in the constructor, and serves lookups from it. The
 * constructor maps the requested language and country to the locale used for loading.
 * LoadStringsFromResourceBundle then fetches properties files through a custom
 * ResourceBundle.Control. GetString returns the key itself whenever no bundle was loaded. The user
 * locale reported by GetUserLocale and the bundle locale can differ: for example, a fr_CA user
 * reads strings from the fr bundle.
 */
package com.zenbelio.fvjv.strings;

import com.zenbelio.base.CUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CStringTable {
    public final static boolean DEBUG = false;
    private String m_sBundlePath = null;
    private Locale m_UserLocale = null;
    private ResourceBundle m_ResourceBundle = null;
    
    public CStringTable(String sBundlePath,
                        String sLanguageCode,
                        String sCountryCode) {
        // InitVars runs first, so the user locale stays US if building the requested locale below
        // throws.
        InitVars();
        SetBundlePath(sBundlePath);
        
        //Assumptions:  1) Resource filenames are <bundlepath>_<language>.properties
        Locale rResourceBundleLocale = null;
        // A null language code makes the Locale constructor throw, which leaves
        // rResourceBundleLocale null. The load then fails, and GetString falls back to returning
        // keys unchanged.
        try {
            m_UserLocale = new Locale(sLanguageCode, sCountryCode);
            if (m_UserLocale == null) {
                m_UserLocale = Locale.getDefault();
            }            
            if (m_UserLocale == null) {
                //Revert back to english.  Really need something to get us out here.
                m_UserLocale = new Locale(Locale.ENGLISH.getLanguage(), Locale.US.getCountry());
            }
                
            //Try to find the user locale first.
            rResourceBundleLocale = m_UserLocale;

            //TODO:  Make this more generic.... is it really necessary?
            String sLang = sLanguageCode.toLowerCase();
            // zh_TW keeps the full locale so that the Taiwan candidate list in getCandidateLocales
            // applies. Other listed languages drop the country: ("fr","CA") loads fr and
            // ("zh","CN") loads zh. An unlisted language such as ("pt","BR") loads English.
            if (sLang.equals("zh") && sCountryCode.toLowerCase().equals("tw")) { //Taiwan Chinese?
                rResourceBundleLocale = m_UserLocale;
            } else if (sLang.equals("en") ||
                       sLang.equals("de") ||
                       sLang.equals("es") ||
                       sLang.equals("fr") ||
                       sLang.equals("it") ||
                       sLang.equals("ja") ||
                       sLang.equals("ru") ||
                       sLang.equals("zh") ||
                       sLang.equals("sr")) {
       
                //Find the language...regardless of country.
                rResourceBundleLocale = new Locale(sLanguageCode);
            } else {
                //Default to English whatever was passed in appears to be invalid.
                rResourceBundleLocale = Locale.ENGLISH;
            }
            if (rResourceBundleLocale == null) {
                //Revert to the default locale.
                rResourceBundleLocale = Locale.getDefault();
            }
            if (rResourceBundleLocale == null) {
                //Generate the minimum english.
                rResourceBundleLocale = new Locale(Locale.ENGLISH.getLanguage());
            }

            //DEBUG information.
            if (DEBUG) {
                System.out.printf("Loading Locale: %s,%s\r\n", sLanguageCode, sCountryCode);
                System.out.printf("English Locale: %s, %s\r\n", Locale.ENGLISH.getLanguage(), Locale.US.getCountry());
            }
        } catch (Exception e) {
            if (DEBUG) {
                System.out.printf("Failed to load Locale: %s,%s\r\n", sLanguageCode, sCountryCode);
                System.out.printf("English Locale: %s, %s\r\n", Locale.ENGLISH.getLanguage(), Locale.US.getCountry());
                e.printStackTrace();
            }
        }
        
        // This still runs after a caught exception, with whatever locale was chosen by then,
        // possibly null.
        LoadStringsFromResourceBundle(GetBundlePath(), rResourceBundleLocale);
    }
    
    private void InitVars() {
        m_UserLocale = Locale.US;
    }
    
    /**
     * Returns true only when getBundle succeeds. With a null path or locale, or a missing bundle,
     * no bundle is held afterwards.
     */
    private boolean LoadStringsFromResourceBundle(String sBundlePath, Locale rLocale) {
        boolean bLoaded = false;
        
        if (sBundlePath != null && rLocale != null) {
            //Try to load the resource with the desired locale.
            try {
                //See below as to why we're subclassing.
                m_ResourceBundle = ResourceBundle.getBundle(sBundlePath,
                                                            rLocale, 
                                                            new ResourceBundle.Control() {
                    //Is the report specifying Taiwan Chinese?  If so, we need to provide custom candidates.
                        
                    public List<String> getFormats(String baseName) {
                        if (baseName == null) {
                            throw new NullPointerException();
                        }
                        // Only .properties files are searched, so class-based bundles with the
                        // same base name are never used.
                        return Arrays.asList("java.properties");
                    };
             
                    public List<Locale> getCandidateLocales(String baseName, Locale locale) {
                        if (baseName == null) {
                            throw new NullPointerException();
                        }
                        List<Locale> aLocaleList = null;
                        // For zh_TW the parent chain is zh_TW, zh, en, then root. A key missing
                        // from the Chinese files is therefore taken from the English file before
                        // the root one. Every other locale uses the standard candidate list.
                        if (locale.equals(new Locale("zh", "TW"))) {
                            aLocaleList = Arrays.asList(locale, Locale.CHINESE, Locale.ENGLISH, Locale.ROOT);
                        } else {
                            aLocaleList = super.getCandidateLocales(baseName, locale);
                        }
                        return aLocaleList;
                    }
                });
                if (DEBUG) {
                    System.out.printf("Loaded ResourceBundle: Path: %s | Locale: %s,%s\r\n", sBundlePath, rLocale.getLanguage(), rLocale.getCountry());
                }

                bLoaded = true;
            } catch (MissingResourceException exc) {
                //Failed to load the resource bundle.
                m_ResourceBundle = null;
                if (DEBUG) {
                    System.out.printf("Failed to load ResourceBundle: Path: %s | Locale: %s,%s\r\n", sBundlePath, rLocale.getLanguage(), rLocale.getCountry());
                    exc.printStackTrace();
                }
            }
        } else {
            if (DEBUG) {
                // The assertion fires only when DEBUG is set; otherwise a null path or locale
                // fails silently and the method returns false.
                CUtils.ASSERT(CStringTable.class.getName(), CUtils.GetLineNumber(), "Failed to load string resources.", false);
            }
        }
        return bLoaded;
    }
    
    public Locale GetUserLocale() {
        return m_UserLocale;
    }
    
    protected String GetBundlePath() {
        return m_sBundlePath;
    }
    
    protected void SetBundlePath(String sBundlePath) {
        m_sBundlePath = sBundlePath;
    }
    
    /**
     * With no bundle loaded, the key comes back as the value. With a bundle, a key absent from
     * every file in its parent chain makes getString throw MissingResourceException to the caller.
     */
    public String GetString(String sKey) {
        String sVal = sKey;
        if (m_ResourceBundle != null) {
            sVal = m_ResourceBundle.getString(sKey);
        }
        return sVal;
    }
}
