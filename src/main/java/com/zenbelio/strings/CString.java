/*
 * Static text helpers shared across the program: translated-string lookup with mnemonic removal,
 * path and slash handling, locale-aware number and byte-size formatting, a wildcard matcher, HTML,
 * URL and hex encoders, and AWT text measuring. Translation runs LoadString → GetString, which
 * asks every table registered in m_aStringTables, the only mutable shared state. InitStringTable
 * must therefore run before a lookup can return anything but the key itself. The path helpers are
 * built from the small Ensure… primitives and the private slash-location searches, and many of
 * them return null input unchanged. The formatting helpers take their locale from GetUserLocale,
 * which prefers the application's locale over the JVM default.
 */
package com.zenbelio.strings;

import com.zenbelio.attrs.CAttrs;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.threads.CLocalFileSystem;
import com.zenbelio.ui.CRhinoApp;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * Abstract and holding only static members, so it is used as a namespace and never instantiated
 * itself.
 */
public abstract class CString {

    /**
     * Mutable at run time. When true, BuildAbsDirFromRelDirReverse prints every relative segment
     * it visits, and URLEncode and URLDecode log the exceptions they catch. The trailing '||
     * false' leaves the value equal to CAttrs.DEBUG.
     */
    public static boolean DEBUG = CAttrs.DEBUG || false; 
    /**
     * When true, every GetStringTable lookup prints the requested path, language and country, and
     * whether a registered table matched.
     */
    public static boolean DEBUG_STRING_TABLES = false;            
    /**
     * When true, GetString logs each key whose result still equals the key. That covers keys no
     * table holds and also keys a table maps to themselves.
     */
    public static boolean DEBUG_PRINT_MISSING_STRINGS = false;    
    
    // URL encoding of spaces in URLs:
    public static final char URL_ENCODER_SPACE_UTF8_CHAR = '+';
    /**
     * What URLEncoder emits for a space. URLEncode swaps it for URL_ENCODER_SPACE_PERCENT_20,
     * while HTMLEncode(String, boolean, boolean) emits it for spaces.
     */
    public static final String URL_ENCODER_SPACE_UTF8 = "+"; // UTF-8 style
    public static final String URL_ENCODER_SPACE_PERCENT_20 = "%20";
    
    // HTML formatting constants:
    public static final String HTML_FMT_BOLD = "<html><span style=\"font-weight: bold;\">%s</span></html>";
    
    public static final String RELATIVE_DIR_CURRENT = ".\\";
    public static final String RELATIVE_DIR_PARENT  = "..\\";

    /**
     * NOT_FOUND equals the -1 that indexOf and the Find helpers return, so the path code tests
     * found indexes with 'nFoundAt > NOT_FOUND'.
     */
    public static final boolean OK    = true;
    public static final boolean FAIL  = false;
    public static final int     NOT_FOUND = -1;
    
    /**
     * The marker placed before a mnemonic letter, as in "&File". GetMnemonicLoc looks only for its
     * first occurrence, while RemoveMnemonic drops every occurrence.
     */
    private static final char   m_chMnemonicIdentifier = '&';
        
    /**
     * Binary units: ONE_KB is 1,024 and ONE_TB is 1,099,511,627,776, which still fits a long. ToKB
     * through ToTBDouble divide by these.
     */
    public static final long ONE_KB = 1024;                                       
    public static final long ONE_MB = 1024 * ONE_KB;                              
    public static final long ONE_GB = 1024 * ONE_MB;                              
    public static final long ONE_TB = 1024 * ONE_GB;                              

    public static final long ONE_SECOND_FROM_MILLIS = 1000;                       
    public static final long ONE_MINUTE_FROM_MILLIS = 60 * ONE_SECOND_FROM_MILLIS;
    public static final long ONE_HOUR_FROM_MILLIS   = 60 * ONE_MINUTE_FROM_MILLIS;

    public static final long ONE_MINUTE_FROM_SECONDS = 60;                        
    public static final long ONE_HOUR_FROM_SECONDS   = 60 * ONE_MINUTE_FROM_SECONDS;

    /**
     * Decimal cut-offs that choose the unit in FormatNumOfBytes and FormatNumOfBytesDouble; they
     * are independent of the binary unit sizes. Below 10,000 the count stays in bytes, so 9,999
     * shows as bytes, while 10,000 becomes 10 KB after ToKB rounds 9.77 up. The largest KB figure
     * shown is therefore about 9,766.
     */
    public static final long FORMAT_BYTE_MAX = 10000;                             
    public static final long FORMAT_KB_MAX   = 10000000L;                    
    public static final long FORMAT_MB_MAX   = 1000000000L;                     
    public static final long FORMAT_GB_MAX   = 1000000000000L;                     
    
    
    // Returns the translated string for sResourceID, or sResourceID itself if no table has it.
    // Removes mnemonics.
    public static String LoadString(String sResourceID) {
        return LoadString(sResourceID, true);
    }

    // Returns the translated string for sResourceID, or sResourceID itself if no table has it.
    // Removes mnemonics if specified.
    public static String LoadString(String sResourceID, boolean bRemoveMnemonic) {
        String sTranslation = null; 
        
        // GetString falls back to the key itself, so an untranslated "IDS_SAVE" comes back as
        // "IDS_SAVE". Mnemonic removal then applies to whichever string resulted.
        sTranslation = GetString(sResourceID);
     
        if(bRemoveMnemonic) {
            sTranslation  = RemoveMnemonic(sTranslation);            
        }
        
        return sTranslation;
    }
    
    // Returns the character following the mnemonic marker, or null if there is none.
    public static Character GetMnemonic(String sTest) {
        // Uses only the first marker: "&File" yields 'F' and "Save &As" yields 'A'. A null string,
        // or one without '&', yields null.
        Character chMnemonic = null;
    
        if(sTest != null) {
            int nLoc = GetMnemonicLoc(sTest);
    
            if(IsValidMnemonicLoc(nLoc, sTest)) {
                chMnemonic = sTest.charAt(nLoc + 1);
            }
        }
    
        return chMnemonic;    
    }
    
    /**
     * Returns the index of the first '&', or -1 for null or when there is none; later markers are
     * ignored.
     */
    public static int GetMnemonicLoc(String sTest) {
        int nLoc = -1;
    
        if(sTest != null) {
            nLoc = sTest.indexOf(m_chMnemonicIdentifier);
        }
    
        return nLoc;    
    }

    /**
     * Accepts only an index inside sTest, so the -1 that GetMnemonicLoc returns for "not found" is
     * rejected.
     */
    public static boolean IsValidMnemonicLoc(int nLoc, String sTest) {
        boolean bIsValid = false;
    
        if(sTest != null && nLoc >= 0 && nLoc < sTest.length()) {
            bIsValid = true;
        }
    
        return bIsValid;    
    }
    
    /**
     * Drops every '&' rather than only the first, so "Save &As" becomes "Save As" and a doubled
     * "A&&B" becomes "AB". Null is returned unchanged.
     */
    public static String RemoveMnemonic(String sTest) {
        if(sTest != null) {
            StringBuilder sBuilder = new StringBuilder();
            char chNextChar = 0;
            
            for(int nNext = 0; nNext < sTest.length(); nNext++) {
                chNextChar = sTest.charAt(nNext);
                if(chNextChar != m_chMnemonicIdentifier) {
                    sBuilder.append(chNextChar);
                }     
            }
            
            return sBuilder.toString();
        }
         
        return sTest;
    }

    /**
     * Prepends chFirst only when the current first character differs: ('/', "a/b") gives "/a/b",
     * while ('/', "/a") is returned as is. An empty string becomes the single character, and null
     * passes through.
     */
    public static String EnsureFirstChar(char chFirst, String sTest) {
        String sRet = sTest;
        
        if(sRet != null) {
            if(!sRet.isEmpty()) {
                if(chFirst != sRet.charAt(0)) {
                    sRet = chFirst + sRet;
                }
            }
            else {
                sRet = sRet + chFirst;
            }
        }
        
        return sRet;
    }

    /**
     * Appends chLast unless it is already the last character. An empty string becomes that one
     * character, and null passes through.
     */
    public static String EnsureLastChar(char chLast, String sTest) {
        String sRet = sTest;
        
        if(sRet != null) {
            if(!sRet.isEmpty()) {
                int nLastLoc = sRet.length() - 1;
                
                if(chLast != sRet.charAt(nLastLoc)) {
                    sRet = sRet + chLast;
                }
            }
            else {
                sRet = sRet + chLast;        
            }
        }
        
        return sRet;
    }
    
    /**
     * Removes only one leading copy, so ('/', "//a") gives "/a". Null or empty input is returned
     * as is.
     */
    public static String EnsureNotFirstChar(char chFirst, String sTest) {
        String sRet = sTest;
        
        if(sRet != null && !sRet.isEmpty()) {
            if(chFirst == sRet.charAt(0)) {
                sRet = sRet.substring(1);
            }
        }
        
        return sRet;
    }
    /**
     * Removes only one trailing copy, so ('/', "a//") gives "a/".
     */
    public static String EnsureNotLastChar(char chLast, String sTest) {
        String sRet = sTest;
        
        if(sRet != null && !sRet.isEmpty()) {
            int nLastCharPos = sRet.length()-1;
            
            if(chLast == sTest.charAt(nLastCharPos)) {
                sRet = sTest.substring(0, nLastCharPos);
            }
        }
        
        return sRet;
    }
    
    public static String MakeForwardSlashes(String sTest) {
        if(sTest != null) {
            sTest = sTest.replace('\\', '/');
        }
        
        return sTest;
    }

    public static String MakeBackSlashes(String sTest) {
        if(sTest != null) {
            sTest = sTest.replace('/', '\\');
        }
        
        return sTest;
    }
    
    /**
     * Converts both slash kinds to the platform separator, so "a/b\c" becomes "a\b\c" on Windows
     * and "a/b/c" elsewhere. String.replace with string arguments matches literally, so no
     * regular-expression escaping is involved.
     */
    public static String MakeFileSeparators(String sTest) {
    	if(sTest != null) {
    		sTest = sTest.replace("/", File.separator);
   			sTest = sTest.replace("\\",File.separator);
    	}
    	return sTest;
    }
    
    /**
     * Prepends the whole substring unless sTest already starts with it; an empty sTest gains any
     * non-empty substring. sSubString must not be null, since startsWith is called with it.
     */
    public static String EnsureFirstSubString(String sSubString, String sTest) {
    	if (sTest != null && !sTest.startsWith(sSubString))
    	{
    		StringBuilder sbTemp = new StringBuilder(sTest);
    		sbTemp.insert(0,sSubString);
    		return sbTemp.toString();
    	}
    	return sTest;

    }
    

    /**
     * Appends the substring unless sTest already ends with it, by the same rules as
     * EnsureFirstSubString.
     */
    public static String EnsureLastSubString(String sSubString, String sTest) {
    	if (sTest != null && !sTest.endsWith(sSubString))
    	{
    		StringBuilder sbTemp = new StringBuilder(sTest);
    		sbTemp.append(sSubString);
    		return sbTemp.toString();
    	}
    	return sTest;

    }
    
    /**
     * Removes one leading copy only: ("ab", "abab") gives "ab".
     */
    public static String EnsureNotFirstSubString(String sSubString, String sTest) {
    	if (sTest != null && sTest.startsWith(sSubString))
    	{
    		StringBuilder sbTemp = new StringBuilder(sTest);
    		sbTemp.delete(0, sSubString.length());
    		return sbTemp.toString();
    	}
    	return sTest;

    }
    /**
     * Deletes the last sSubString.length() characters once endsWith has confirmed they equal the
     * substring; only one copy is removed.
     */
    public static String EnsureNotLastSubString(String sSubString, String sTest) {
    	if (sTest != null && sTest.endsWith(sSubString))
    	{
    		StringBuilder sbTemp = new StringBuilder(sTest);
    		sbTemp.delete(sTest.length() - sSubString.length(), sTest.length());
    		return sbTemp.toString();
    	}
    	return sTest;
    }
    
    /**
     * The String overloads turn an empty string into the single character, while the StringBuilder
     * overloads leave an empty builder empty. The StringBuilder overloads also modify the builder
     * passed in and return that same object.
     */
    public static String EnsureFirstCharIsABackSlash(String sTest) {
        return EnsureFirstChar('\\', sTest);
    }

    public static StringBuilder EnsureFirstCharIsABackSlash(StringBuilder sbTest) {
        return EnsureFirstChar(Character.valueOf('\\'), sbTest);
    }

    public static String EnsureFirstCharIsAForwardSlash(String sTest) {
        return EnsureFirstChar('/', sTest);
    }

    public static StringBuilder EnsureFirstCharIsAForwardSlash(StringBuilder sbTest) {
        return EnsureFirstChar(Character.valueOf('/'), sbTest);
    }
    
    public static String EnsureFirstCharIsNotAForwardSlash(String sTest) {
        return EnsureNotFirstChar('/', sTest);
    }

    public static StringBuilder EnsureFirstCharIsNotAForwardSlash(StringBuilder sbTest) {
        return EnsureNotFirstChar(Character.valueOf('/'), sbTest);
    }

    public static String EnsureFirstCharIsNotABackSlash(String sTest) {
        return EnsureNotFirstChar('\\', sTest);
    }

    public static StringBuilder EnsureFirstCharIsNotABackSlash(StringBuilder sbTest) {
        return EnsureNotFirstChar(Character.valueOf('\\'), sbTest);
    }

    public static String EnsureLastCharIsABackSlash(String sTest) {
        return EnsureLastChar('\\', sTest);
    }

    public static StringBuilder EnsureLastCharIsABackSlash(StringBuilder sbTest) {
        return EnsureLastChar(Character.valueOf('\\'), sbTest);
    }

    public static String EnsureLastCharIsAForwardSlash(String sTest) {
        return EnsureLastChar('/', sTest);
    }

    public static StringBuilder EnsureLastCharIsAForwardSlash(StringBuilder sbTest) {
        return EnsureLastChar(Character.valueOf('/'), sbTest);
    }

    public static String EnsureLastCharIsNotAForwardSlash(String sTest) {
        return EnsureNotLastChar('/', sTest);
    }
    
    public static StringBuilder EnsureLastCharIsNotAForwardSlash(StringBuilder sbTest) {
        return EnsureNotLastChar(Character.valueOf('/'), sbTest);
    }
    
    public static String EnsureLastCharIsNotABackSlash(String sTest) {
        return EnsureNotLastChar('\\', sTest);
    }
    
    public static StringBuilder EnsureLastCharIsNotABackSlash(StringBuilder sbTest) {
        return EnsureNotLastChar(Character.valueOf('\\'), sbTest);
    }
    
    /**
     * File.separatorChar is '\' on Windows and '/' elsewhere, so the separator variants behave
     * differently by platform.
     */
    public static String EnsureFirstCharIsNotAFileSeparator(String sTest) {
        sTest = EnsureNotFirstChar(File.separatorChar, sTest);
        return sTest;
    }
    
    /**
     * Removes at most one slash of each kind, back slash first: "\/a" becomes "a", but "/\a"
     * becomes "\a". In the second case the back slash is not yet first when its check runs.
     */
    public static String EnsureFirstCharIsNotASlash(String sTest) {
    	sTest = EnsureNotFirstChar('\\', sTest);
    	sTest = EnsureNotFirstChar('/', sTest);
    	return sTest;
    }
    
    public static StringBuilder EnsureFirstCharIsNotASlash(StringBuilder sbTest) {
    	sbTest = EnsureNotFirstChar(Character.valueOf('\\'), sbTest);
    	sbTest = EnsureNotFirstChar(Character.valueOf('/'), sbTest);
    	return sbTest;
    }
    
    /**
     * Also depends on order: "a/\" becomes "a", while "a\/" becomes "a\". In the second case the
     * back-slash check has already passed when the forward slash is removed.
     */
    public static String EnsureLastCharIsNotASlash(String sTest) {
    	sTest = EnsureNotLastChar('\\', sTest);
    	sTest = EnsureNotLastChar('/', sTest);
    	return sTest;
    }
    
    public static StringBuilder EnsureLastCharIsNotASlash(StringBuilder sbTest) {
    	sbTest = EnsureNotLastChar(Character.valueOf('\\'), sbTest);
    	sbTest = EnsureNotLastChar(Character.valueOf('/'), sbTest);
    	return sbTest;
    }
     
    public static String EnsureFirstCharIsAFileSeparator(String sTest) {
        return EnsureFirstChar(File.separatorChar, sTest);
    } 
    
    public static String EnsureLastCharIsAFileSeparator(String sTest) {
    	return EnsureLastChar(File.separatorChar, sTest);
    }
    
    public static StringBuilder EnsureLastCharIsAFileSeparator(StringBuilder sbTest) {
    	return EnsureLastChar(Character.valueOf(File.separatorChar), sbTest);
    }
    
    public static String EnsureLastCharIsNotAFileSeparator(String sTest) {
        return EnsureNotLastChar(File.separatorChar, sTest);
    }
    
    public static StringBuilder EnsureLastCharIsNotAFileSeparator(StringBuilder sbTest) {
        return EnsureNotLastChar(Character.valueOf(File.separatorChar), sbTest);
    }
    
    
    //--------------------------------------------------------------------------------------------
    // Replicates functionality of MFC's CString::Find() in that the function returns -1
    // if the specified test character is not found within the dest operand.
    //--------------------------------------------------------------------------------------------
    public static int Find(Character chFind, String sTest, boolean bIgnoreCase) 
    {
        // chFind must not be null, since toString is called on it before the string search.
        return Find(chFind.toString(), sTest, bIgnoreCase);
    }
    
    //--------------------------------------------------------------------------------------------
    // Replicates functionality of MFC's CString::Find() in that the function returns -1
    // if the specified test sub-string is not found within the dest operand.
    //--------------------------------------------------------------------------------------------
    public static int Find(String sFind, String sTest, boolean bIgnoreCase) 
    {
        int nFoundAt = -1;
   
        String sTest1 = sFind;
        String sTest2 = sTest;
        
        if(sTest1 != null && sTest2 != null) {
            // Both strings are trimmed before searching, so the index is relative to the trimmed
            // sTest: Find("b", "  ab", false) returns 1, not 3. A search string of only spaces
            // trims to empty and yields -1. Case-insensitive mode upper-cases both strings with
            // the default locale.
            sTest1 = sTest1.trim();
            sTest2 = sTest2.trim();
    
            if(sTest1.length() > 0 && sTest2.length() > 0) {
                if(bIgnoreCase) {
                    sTest1 = sTest1.toUpperCase();
                    sTest2 = sTest2.toUpperCase();
                }
                
                nFoundAt = sTest2.indexOf(sTest1);
            }
        }

        return nFoundAt;
    }

    //--------------------------------------------------------------------------------------------
    // Replicates functionality of MFC's CString::ReverseFind() in that the function returns -1
    // if the specified test character is not found within the dest operand.
    //--------------------------------------------------------------------------------------------
    public static int ReverseFind(Character chFind, String sTest) 
    {
        // Case-sensitive by default.
        return ReverseFind(chFind.toString(), sTest, false);
    }
    
    public static int ReverseFind(Character chFind, String sTest, boolean bIgnoreCase) 
    {
        return ReverseFind(chFind.toString(), sTest, bIgnoreCase);
    }
        
    //--------------------------------------------------------------------------------------------
    // Replicates functionality of MFC's CString::ReverseFind() in that the function returns -1
    // if the specified test sub-string is not found within the dest operand.
    //--------------------------------------------------------------------------------------------
    public static int ReverseFind(String sFind, String sTest, boolean bIgnoreCase) 
    {
        int nFoundAt = -1;
   
        String sTest1 = sFind;
        String sTest2 = sTest;
        
        if(sTest1 != null && sTest2 != null) {
            // Trims like Find, so ReverseFind('/', " a/b") returns 1 although the slash sits at
            // index 2 of the untrimmed text. Callers that index into the string must trim it
            // first, as GetFileName does.
            sTest1 = sTest1.trim();
            sTest2 = sTest2.trim();
    
            if(sTest1.length() > 0 && sTest2.length() > 0) {
                if(bIgnoreCase) {
                    sTest1 = sTest1.toUpperCase();
                    sTest2 = sTest2.toUpperCase();
                }
                
                nFoundAt = sTest2.lastIndexOf(sTest1);
            }
        }

        return nFoundAt;
    }

    /**
     * A null font or graphics yields null. gGraphics is cast to Graphics2D, so a Graphics of
     * another kind throws ClassCastException. The size comes from Font.getStringBounds with the
     * graphics' render context, so it is the logical bounds of the text rather than the extent of
     * its glyph shapes.
     */
    public static Dimension GetTextSize(String sText, Font jFont, Graphics gGraphics) {

        Dimension dimSize = null;

        if(jFont != null) {
            Graphics2D g2d = (Graphics2D) gGraphics;
    
            if(g2d != null) {
                FontRenderContext jFontContext = g2d.getFontRenderContext();
    
                if(jFontContext != null) { 
                    Rectangle2D rectStringBounds = jFont.getStringBounds(sText, jFontContext);
    
                    if(rectStringBounds != null) {
                        dimSize = new Dimension();
                        // Dimension.setSize(double, double) stores ints, rounding each fractional
                        // size up, so a width of 41.2 becomes 42.
                        dimSize.setSize(rectStringBounds.getWidth(), rectStringBounds.getHeight());
                    }
                }
            }
        }

        return dimSize;
    }
    
    public static String GetFileName(String sAbsPathName) {

        String sName = sAbsPathName;
        int    nFoundAt = 0;

        // Example: " C:\dir\file.txt " is trimmed, turned into "C:/dir/file.txt" and cut after the
        // last slash to "file.txt". "/a/b/" loses its trailing slash first and gives "b". Null or
        // empty input comes back unchanged, and text without a slash is returned trimmed.
        if(sName != null && sName.length() > 0) {
            sName = sName.trim();
            sName = MakeForwardSlashes(sName);
            sName = EnsureLastCharIsNotAForwardSlash(sName);
            // sName is already trimmed, so the index ReverseFind returns after its own trim
            // matches positions in sName.
            nFoundAt = ReverseFind(Character.valueOf('/'), sName);

            if(nFoundAt > NOT_FOUND) {
                sName = sName.substring(nFoundAt + 1, sName.length());
            }
        }

        return sName;
    }
    
    /**
     * Returns the parent folder path.  This does <b>not</b> check the file system, may not exist.
     */
    public static String ParseParentRemotePath(String sAbsPathName){
    	// Traces: "/a/b/c/" loses its trailing slash, the last slash is then at index 4, and the
    	// result is "/a/b". "/a" cuts to "" and becomes "/". "/" empties at the first step and
    	// also becomes "/". Text with no slash, such as "a", is returned trimmed. Back slashes
    	// come back as forward slashes.
    	String sPath = sAbsPathName;
        if (sPath != null){
        	sPath = sPath.trim();
            sPath = MakeForwardSlashes(sPath);
            // trim the trailing slash since we want to get one folder up
            sPath = EnsureLastCharIsNotAForwardSlash(sPath);
            // A one-character remainder such as "a" skips the search and is returned as is.
            if (sPath.length() > 1)
            {
                int nFoundAt = GetLastSlashLoc(sPath);
                // trim after last slash
                if (nFoundAt > NOT_FOUND) sPath = sPath.substring(0,nFoundAt);
            }
            // either we've gotten to the root, or there was only one folder anyway, 
            // so '/' is parent
            if (sPath.isEmpty()){
            	// On an empty string EnsureLastChar yields "/", the root.
            	sPath = EnsureLastCharIsAForwardSlash(sPath);
            }
        } 	
        return sPath;
    }


    /**
     * Unlike ParseParentRemotePath, this keeps back slashes and does not strip a trailing slash
     * first. With "/a/b/file.txt" the last slash is at index 4, giving "/a/b/" when
     * bIncludeLastSlash is true and "/a/b" when false. "/file" with false cuts to "" and becomes
     * "/". Text without either slash kind is returned trimmed.
     */
    public static String GetParentPath(final String sAbsPathName, boolean bIncludeLastSlash) {
        String sPath = sAbsPathName;
        int    nFoundAt = 0;

        if(sPath != null) {
            sPath = sPath.trim();
            if (!sPath.isEmpty()){
	            // GetLastSlashLoc considers both slash kinds and keeps the later one, so "C:\a/b"
	            // is cut at index 4.
	            nFoundAt = GetLastSlashLoc(sAbsPathName);
	            if(nFoundAt > NOT_FOUND) {
	                sPath = sPath.substring(0, bIncludeLastSlash ? (nFoundAt + 1) : nFoundAt);
	            }
            }
            // an empty result means the root, so return '/' as the parent
            if (sPath.isEmpty()){
            	sPath = EnsureLastCharIsAForwardSlash(sPath);
            }
        }

        return sPath;
    }

    /**
     * Makes the same cut as GetParentPath but never substitutes the root, so "/file" returns ""
     * when bIncludeLastSlash is false and "/" when it is true.
     */
    public static String GetFilePath(String sAbsPathName, boolean bIncludeLastSlash) {

        String sPath = sAbsPathName;
        int    nFoundAt = 0;

        if(sPath != null) {
            sPath = sPath.trim();
            if (!sPath.isEmpty()){
	            nFoundAt = GetLastSlashLoc(sAbsPathName);
	            if(nFoundAt > NOT_FOUND) {
	                sPath = sPath.substring(0, bIncludeLastSlash ? (nFoundAt + 1) : nFoundAt);
	            }
            }
        }

        return sPath;
    }
    
    // Expects a valid absolute path name:
    public static String StripFileExtension(String sAbsPathName, boolean bIsDir) {

        // sAbsPathName must not be null, as trim is called on it before any check. The last period
        // anywhere in the path is used: "/d/file.tar.gz" gives "/d/file.tar", and "/d.x/file"
        // gives "/d". With bIsDir true, or with no period, the original untrimmed argument is
        // returned.
        String sNoExt = sAbsPathName;
        String sAbsTemp = sAbsPathName.trim();
        
        if(sAbsTemp != null && sAbsTemp.length() > 0) {
    
            if(!bIsDir) {
                int nFoundAt = ReverseFind(Character.valueOf('.'), sAbsTemp);
    
                if(nFoundAt > NOT_FOUND) {
                    if(nFoundAt < sAbsTemp.length()) {
                        sNoExt = sAbsTemp.substring(0, nFoundAt);
                    }
                }
            } 
        }
        
        return sNoExt;
    }

    public static String GetFileExtension(String sAbsPathName, boolean bIsDir, boolean bIncludePeriod) {

            String sExt = null;
            // sAbsPathName must not be null. The last-period search is the same as in
            // StripFileExtension: "/d/file.tar.gz" gives ".gz" or "gz" depending on
            // bIncludePeriod, and "file." gives "." or "".
            String sAbsTemp = sAbsPathName.trim();
            
            // Returns null for a directory or when there is no period.

            if(sAbsTemp != null && sAbsTemp.length() > 0) {
                if(!bIsDir) {
                    int nFoundAt = ReverseFind(Character.valueOf('.'), sAbsTemp);
        
                    if(nFoundAt > NOT_FOUND) {
                        sExt = sAbsTemp.substring(bIncludePeriod ? nFoundAt : nFoundAt + 1, 
                                                  sAbsTemp.length());
                    }
                }
            }

            return sExt;
        }
        
    public static String SwapChars(String sTest, char chFrom, char chTo) {
        // Copies the text into a builder, swaps the characters there and converts back; null
        // passes through.
        if(sTest != null) { 
            StringBuilder sbTest = new StringBuilder(sTest);
            sbTest = SwapChars(sbTest, chFrom, chTo);
            sTest = sbTest.toString();
        }
        
        return sTest;
    }
    
    public static StringBuilder SwapChars(StringBuilder sbTest, char chFrom, char chTo) {
        if(sbTest != null) {
            Character ch;
            
            // Replaces each match in place. deleteCharAt followed by insert at the same index
            // keeps the length, so the loop index stays aligned. Example: swapping '\' for '/'
            // turns "a\b\c" into "a/b/c".
            for(int nIdx = 0 ; nIdx < sbTest.length() ; nIdx++) {
                ch = sbTest.charAt(nIdx);
                if (ch.compareTo(Character.valueOf(chFrom)) == 0) {
                    sbTest.deleteCharAt(nIdx);               // Remove character in this slot
                    sbTest.insert(nIdx, chTo); // Add char to string
                }
            }
        }
        
        return sbTest;
    }
    
    /**
     * Both builder versions modify the builder passed in and return it.
     */
    public static StringBuilder MakeForwardSlashes(StringBuilder sbTest) {
        return SwapChars(sbTest, '\\', '/');
    }

    public static StringBuilder MakeBackSlashes(StringBuilder sbTest) {
        return SwapChars(sbTest, '/', '\\');
    }

    public static StringBuilder EnsureFirstChar(Character chFirst, StringBuilder sbTest) {
        // chFirst must not be null, since compareTo is called on it. An empty builder is left
        // empty, unlike the String version, which adds the character.
        if((sbTest != null) && (sbTest.length() > 0)) {
            if(chFirst.compareTo(Character.valueOf(sbTest.charAt(0))) != 0 ) {
                sbTest.insert(0, chFirst);
            } 
        }
        
        return sbTest;
    }
    
    public static StringBuilder EnsureLastChar(Character chLast, StringBuilder sbTest) {
        // Appends chLast only to a non-empty builder whose last character differs from it.
        if((sbTest != null) && (sbTest.length() > 0)) {
            int nLastLoc = sbTest.length() - 1;
            if(chLast.compareTo(Character.valueOf(sbTest.charAt(nLastLoc))) != 0 ) {
                sbTest.append(chLast);
            }
        }
        
        return sbTest;
    }
    
    public static StringBuilder EnsureNotFirstChar(Character chFirst, StringBuilder sbTest) {
        // Deletes at most one leading copy.
        if((sbTest != null) && (sbTest.length() > 0)) {
            if(chFirst.compareTo(Character.valueOf(sbTest.charAt(0))) == 0 ) {
                sbTest.deleteCharAt(0);
            } 
        }
        
        return sbTest;
    }
    
    public static StringBuilder EnsureNotLastChar(Character chLast, StringBuilder sbTest) {
        if((sbTest != null) && (sbTest.length() > 0)) {
            int nLastLoc = sbTest.length() - 1;
            if(chLast.compareTo(Character.valueOf(sbTest.charAt(nLastLoc))) == 0 ) {
                sbTest.deleteCharAt(nLastLoc);
            }
        }
        
        return sbTest;
    }
    
    private static int GetSlashLoc(String sTest) {
        // Index of the first slash of either kind; sTest must not be null.
        return GetSlashLoc(sTest, 0);
    }
    
    private static int GetSlashLoc(String sTest, int nStartLoc) {
        int nSlashIdx = -1;
        int nBackSlashIdx   = sTest.indexOf('\\', nStartLoc);
        int nForwardSlashIdx = sTest.indexOf('/', nStartLoc);
        
        boolean bBackValid = ((nBackSlashIdx >= 0) && (nBackSlashIdx < sTest.length()));
        boolean bForwardValid = ((nForwardSlashIdx >= 0) && (nForwardSlashIdx < sTest.length()));

        if(bBackValid && bForwardValid) {
            // When both kinds occur, the earlier one wins: "C:\a/b" gives 2.
            nSlashIdx = Math.min(nBackSlashIdx, nForwardSlashIdx);
        }
        else if(bBackValid) {
            nSlashIdx = nBackSlashIdx;
        }
        else if(bForwardValid) {
            nSlashIdx = nForwardSlashIdx;
        }
        
        return nSlashIdx;
    }
    
    private static int GetSlashLoc(StringBuilder sbTest) {
        return GetSlashLoc(sbTest, 0);
    }
    
    private static int GetSlashLoc(StringBuilder sbTest, int nStartLoc) {
        return GetSlashLoc(sbTest.toString(), nStartLoc);
    }
    
    private static int GetLastSlashLoc(String sTest) {
        // Searches backward from the last index. On an empty string the start index is -1 and
        // lastIndexOf returns -1, so the result is -1 rather than an exception.
        return GetLastSlashLoc(sTest, sTest.length() - 1);
    }
    
    private static int GetLastSlashLoc(String sTest, int nStartLoc) {
        int nSlashIdx = -1;
        int nBackSlashIdx   = sTest.lastIndexOf('\\', nStartLoc);
        int nForwardSlashIdx = sTest.lastIndexOf('/', nStartLoc);
        
        boolean bBackValid = ((nBackSlashIdx >= 0) && (nBackSlashIdx < sTest.length()));
        boolean bForwardValid = ((nForwardSlashIdx >= 0) && (nForwardSlashIdx < sTest.length()));

        if(bBackValid && bForwardValid) {
            // When both kinds occur, the later one wins: "a/b\c" gives 3.
            nSlashIdx = Math.max(nBackSlashIdx, nForwardSlashIdx);
        }
        else if(bBackValid) {
            nSlashIdx = nBackSlashIdx;
        }
        else if(bForwardValid) {
            nSlashIdx = nForwardSlashIdx;
        }
        
        return nSlashIdx;
    }
    
    private static int GetLastSlashLoc(StringBuilder sbTest) {
        return GetLastSlashLoc(sbTest, sbTest.length() - 1);
    }
    
    private static int GetLastSlashLoc(StringBuilder sbTest, int nStartLoc) {
        return GetLastSlashLoc(sbTest.toString(), nStartLoc);
    }
    
    // Relative paths starting with '/' are not resolved and yield null.
    // Otherwise the result uses back slashes as dividers.
    public static String BuildAbsDirFromRelDir(String sAbsFileName, 
                                               String sRelFileName, 
                                               String sCommonFileName,
                                               boolean bChangeToSeparator,
                                               char chSeparator,
                                               boolean bAppendCommonFileName) {
        String sRet = null;
        String sParseRelPath = sRelFileName;

        // sRelFileName must not be null, since startsWith is called on it first. Only a leading
        // '/' selects the Forward variant; anything else, including a leading back slash, goes to
        // the Reverse variant.
        if (sParseRelPath.startsWith("/")){
        	sRet = BuildAbsDirFromRelDirForward(sAbsFileName, 
                    sRelFileName, 
                    sCommonFileName,
                    chSeparator);
        }
        else {
        	sRet = BuildAbsDirFromRelDirReverse(sAbsFileName, 
                    sRelFileName, 
                    sCommonFileName,
                    bAppendCommonFileName);
        }
        return sRet;
    }
    
    private static String BuildAbsDirFromRelDirForward(final String sAbsFileName, 
            final String sRelFileName, 
            final String sCommonFileName,
            final char chSeparator){
    	
    	String sNewAbsDir = null;
    	return sNewAbsDir;
    }
    
    private static String BuildAbsDirFromRelDirReverse(String sAbsFileName, 
            String sRelFileName, 
            String sCommonFileName,
    		boolean bAppendCommonFileName){
    	StringBuilder sbNewAbsFileName = null;
    	int nAbsIdx;
    	int nRelIdx1;
    	int nRelIdx2;
    	boolean bDone;
        boolean bAbsHasEndFile;
        boolean bRelHasEndFile;
    	
    	// Walks the relative path from its end, applying its '..' and '.' segments
    	// to the absolute path, then optionally appends the common file name.

        if( sAbsFileName != null && 
            sRelFileName != null && 
            sCommonFileName != null){ // sanity check
            // Example: with absolute "C:\proj\sub\common.txt", common name "common.txt" and
            // relative "sub2\common.txt", the absolute path is cut to "C:\proj\sub". The folder
            // "sub2" is then appended, followed by the common name, giving
            // "C:\proj\sub\sub2\common.txt". With relative "..\common.txt", the ".." removes "sub"
            // and the result is "C:\proj\common.txt".
            sbNewAbsFileName = new StringBuilder(sAbsFileName); // initialize output
            sbNewAbsFileName = MakeBackSlashes(sbNewAbsFileName); // Make sure input is consistent
            
            // The common name is compared with endsWith and equals below, so at most one leading
            // and one trailing slash of each kind is removed first.
            sCommonFileName = EnsureFirstCharIsNotASlash(sCommonFileName); // strip leading slash
            sCommonFileName = EnsureLastCharIsNotASlash(sCommonFileName); // strip trailing slash
            
            // get ready to work with the relative path
            String sTest = sRelFileName;
            sTest = EnsureFirstCharIsNotASlash(sTest); // strip leading slash
            sTest = EnsureLastCharIsNotASlash(sTest); // strip trailing slash

            // Folders are walked only when the absolute path ends with the common name and the
            // stripped relative path is more than that bare name. Otherwise the result is just the
            // absolute path's parent, plus the common name if requested.
            bAbsHasEndFile = ( sAbsFileName.endsWith(sCommonFileName) );
            bRelHasEndFile = (!sTest.equals(sCommonFileName));

            // drop the last component of the absolute path
            nAbsIdx = sbNewAbsFileName.lastIndexOf("\\");
            // The absolute path must contain a slash. If lastIndexOf returns -1, delete(-1, …)
            // throws StringIndexOutOfBoundsException.
            sbNewAbsFileName = sbNewAbsFileName.delete(nAbsIdx, sbNewAbsFileName.length());        
           
            if(bAbsHasEndFile && bRelHasEndFile){
    
                sRelFileName = MakeBackSlashes(sRelFileName); // Make sure input is consistent
               
                // nRelIdx2 is the last back slash, so the text after it (the file name) is never
                // visited, and nRelIdx1 is the back slash before that. Segments are taken from the
                // last folder toward the first.
                nRelIdx2 = sRelFileName.lastIndexOf( '\\' );
                nRelIdx1 = sRelFileName.lastIndexOf( '\\', nRelIdx2-1 );
        
                bDone = false;
                String sRelDir;
                // starting from deepest folder, work backwards
                while(!bDone) {
        
                    // Reaching the start of the string ends the walk after this pass. Setting -1
                    // makes the substring begin at index 0, so the first segment is still
                    // processed.
                    if(nRelIdx1 < 0) { // First path will end when start of string is found
                        bDone = true;
                        nRelIdx1 = -1; // Supplement start of string
                    }
        
                    // get the folder name between the two slashes
                    sRelDir = sRelFileName.substring(nRelIdx1 + 1,
                                                     nRelIdx2);         
                    if(DEBUG) {
                        System.out.println(sRelDir);
                    }                                            	        

                    // Moves the window one segment to the left before the segment just read is
                    // applied.
                    nRelIdx2 = nRelIdx1;
                    nRelIdx1 = sRelFileName.lastIndexOf( '\\', nRelIdx2-1 );
                
                    // '..' removes the last component of the path built so far; '.' is skipped.
                    if(sRelDir.equals("..")) {    
                    	// drop the last component to go one folder up
                        nAbsIdx = sbNewAbsFileName.lastIndexOf("\\");
                        sbNewAbsFileName.delete(nAbsIdx, sbNewAbsFileName.length());           
                    }
                    else if (!sRelDir.equals(".")){ // try to extend path
                        // Any other segment is appended after exactly one back slash.
                        sRelDir = EnsureFirstCharIsNotABackSlash(sRelDir);
                        sbNewAbsFileName = EnsureLastCharIsABackSlash(sbNewAbsFileName);
                        sbNewAbsFileName.append(sRelDir);        
                    }      
        
                }
                
           }
            
            // This runs even when no folders were walked, so with non-null inputs and this flag
            // set the result always ends with the common name.
            if(bAppendCommonFileName) {
               sbNewAbsFileName = EnsureLastCharIsABackSlash(sbNewAbsFileName);
               sbNewAbsFileName.append(sCommonFileName);
            }
            
        }

        if(sbNewAbsFileName != null) {
            return sbNewAbsFileName.toString();
        }
        else {
            return null;
        }
        
    }

    // OUTPUT-FORMAT:
    // sAbsDir        = C:/folder0/folder1/folder2/file.ext
    // ==> sRootPath  = C:/
    //
    // sAbsDir        = /folder0/folder1/folder2/file.ext
    // ==> sRootPath  = /
    //
    // Note: Handles both forward-slash, back-slash and combinations of both.
    public static String GetFileRootPath(String sAbsDir, boolean bEnsureLastChar, char chFileSep) {
        StringBuilder sbRootPath = new StringBuilder();
        
        // sAbsDir must not be null. "C:/f/file" has its first slash at index 2, giving "C:", plus
        // chFileSep when bEnsureLastChar is set. "/f" gives the slash character itself whatever
        // chFileSep is, so "\f" gives "\". A string without slashes gives "".
        int nSlashIdx = GetSlashLoc(sAbsDir);
        
        if(nSlashIdx == 0) {
            sbRootPath.append(sAbsDir.charAt(0));
        }
        else if((nSlashIdx > 0) && (nSlashIdx <= sAbsDir.length())) {
            sbRootPath.append(sAbsDir.substring(0, nSlashIdx));
            if(bEnsureLastChar) {
                sbRootPath = EnsureLastChar(Character.valueOf(chFileSep), sbRootPath);
            }
        }
        
        return sbRootPath.toString();
    }
    
    public static boolean IsValidCharIndex(int nIndex, String sText) {
        boolean bValid = false;
        
        // sText must not be null; true for indexes 0 through length - 1.
        if (nIndex >= 0 && nIndex < sText.length()) {
            bValid = true;
        }
        
        return bValid;
    }
        
    public static String FormatNumberForThousands(long nNum) {
        // Groups digits by the user locale: 1234567 becomes "1,234,567" for US English and
        // "1.234.567" for German. Long.toString is the fallback if no formatter is returned.
        String sRet = Long.toString(nNum);
        NumberFormat Formatter =  NumberFormat.getNumberInstance(GetUserLocale());
        
        if(Formatter != null) {
            sRet = Formatter.format(nNum);
        }
        
        return sRet;
    }
    
    public static String FormatFloat(float fValue, int nNumDigitsPastDecimal) {
        return FormatFloat(fValue, nNumDigitsPastDecimal, false);
    }
    
    public static String FormatFloat(float fValue, int nNumDigitsPastDecimal, boolean bAppendDecimalToWholeNum) {
        // Works in two steps. First, the locale's number format rounds to its default of at most
        // three fraction digits. Then the text is cut or zero-padded to exactly
        // nNumDigitsPastDecimal digits, so the second step truncates rather than rounds. A whole
        // number prints with no separator, so 2.0 stays "2" unless bAppendDecimalToWholeNum is
        // set, which gives "2.00" for two digits.
        String sRet = Float.toString(fValue);
        NumberFormat Formatter =  NumberFormat.getNumberInstance(GetUserLocale());
        
        if(Formatter != null) {
            sRet = Formatter.format(fValue);
        }
        
        if(Formatter instanceof DecimalFormat) {
            DecimalFormat decFormatter = (DecimalFormat)Formatter;
            DecimalFormatSymbols decSymbols = decFormatter.getDecimalFormatSymbols();
            if(decSymbols != null) {
                char chDecimalSep = decSymbols.getDecimalSeparator();
                
                // The decimal separator comes from the same DecimalFormat, so a comma is what gets
                // searched for in German output.
                int nDecimalLoc = sRet.indexOf(chDecimalSep);
                
                if(nDecimalLoc>-1) {
                    
                    // Check to see if it's greater than, less than or equal to the number of
                    // digits required past decimal:
                    int nDigitsPastDecimal = nDecimalLoc + nNumDigitsPastDecimal + 1;
                    
                    // nDigitsPastDecimal is the length the string must end up with: separator
                    // index + digits + 1. For "3.146" and two digits it is 4, shorter than 5, so
                    // the text is cut to "3.14". With zero digits, "2.5" is cut to "2." and keeps
                    // the separator.
                    if(nDigitsPastDecimal < sRet.length()) {
                        // Shorten the string str to the max number of digits past decimal only
                        sRet = sRet.substring(0, nDigitsPastDecimal);
                    }
                    else {
                        // Pad str to the max number of digits past decimal with zeros
                        int nIdx = (nDecimalLoc + 1);
                        // Appends one '0' for each position between the separator and the target
                        // length that the string does not yet reach. With "2.5" and three digits,
                        // positions 3 and 4 are missing, giving "2.500".
                        do {
                            if(nIdx > (sRet.length() - 1)) {    
                                sRet += "0";
                            }
                        }
                        while(++nIdx < nDigitsPastDecimal); 
                    }
                }
                else {
                    // No separator means the formatter printed a whole number; the separator and
                    // nNumDigitsPastDecimal zeros are added only when requested.
                    if(bAppendDecimalToWholeNum) {
                        sRet += chDecimalSep;
                        for(int nIdx=0; nIdx < nNumDigitsPastDecimal; nIdx++) {
                            sRet += "0";
                        }
                    }
                }
            }
        }
        
        return sRet;
    }

    public static String FormatDouble(double dNum, int nNumDigitsPastDecimal) {
        return FormatDouble(dNum, nNumDigitsPastDecimal, false);
    }
    
    public static String FormatDouble(double dNum, int nNumDigitsPastDecimal, boolean bAppendDecimalToWholeNum) {
        // Follows the same steps and rules as FormatFloat, applied to a double. In a US locale,
        // 1234.5678 with two digits formats as "1,234.568", then is cut to "1,234.56".
        String sRet = Double.toString(dNum);
        NumberFormat Formatter =  NumberFormat.getNumberInstance(GetUserLocale());
        
        if(Formatter != null) {
            sRet = Formatter.format(dNum);
        }
        
        if(Formatter instanceof DecimalFormat) {
            DecimalFormat decFormatter = (DecimalFormat)Formatter;
            DecimalFormatSymbols decSymbols = decFormatter.getDecimalFormatSymbols();
            if(decSymbols != null) {
                char chDecimalSep = decSymbols.getDecimalSeparator();
                
                int nDecimalLoc = sRet.indexOf(chDecimalSep);
                
                if(nDecimalLoc>-1) {
                    
                    // Check to see if it's greater than, less than or equal to the number of
                    // digits required past decimal:
                    int nDigitsPastDecimal = nDecimalLoc + nNumDigitsPastDecimal + 1;
                    
                    if(nDigitsPastDecimal < sRet.length()) {
                        // Shorten the string str to the max number of digits past decimal only
                        sRet = sRet.substring(0, nDigitsPastDecimal);
                    }
                    else {
                        // Pad str to the max number of digits past decimal with zeros
                        int nIdx = (nDecimalLoc + 1);
                        do {
                            if(nIdx > (sRet.length() - 1)) {    
                                sRet += "0";
                            }
                        }
                        while(++nIdx < nDigitsPastDecimal); 
                    }
                }
                else {
                    if(bAppendDecimalToWholeNum) {
                        sRet += chDecimalSep;
                        for(int nIdx=0; nIdx < nNumDigitsPastDecimal; nIdx++) {
                            sRet += "0";
                        }
                    }
                }
            }
        }
        
        return sRet;
    }
  
    // Returns string of number of bytes, KBytes, MBytes, TBytes
    // Maxes out rather than getting even more absurd:
    private static String FormatNumOfBytes(long nNumOfBytes, String[] asSuffixes, boolean bShowByteSuffix) {
        // In the bytes branch the grouped count is kept, and the suffix is added only when
        // bShowByteSuffix is set. asSuffixes needs at least five entries, ordered bytes, KB, MB,
        // GB, TB. Example: 123,456 is 120 KB with remainder 576, which ToKB rounds up to "121 KB".
        // 10,000,000 is 9 MB with remainder 562,816, which rounds up to "10 MB".
        String sRet = FormatNumberForThousands(nNumOfBytes);
        
        if(nNumOfBytes < FORMAT_BYTE_MAX) {
            if(bShowByteSuffix) {
                sRet += " " + asSuffixes[0];
            }
        }
        else if (nNumOfBytes < FORMAT_KB_MAX) {
            long nConverted = ToKB(nNumOfBytes);
            sRet = FormatNumberForThousands(nConverted) + " " + asSuffixes[1];
        }
        else if (nNumOfBytes < FORMAT_MB_MAX) {
            long nConverted = ToMB(nNumOfBytes);
            sRet = FormatNumberForThousands(nConverted) + " " + asSuffixes[2];
        }
        else if (nNumOfBytes < FORMAT_GB_MAX) {
            long nConverted = ToGB(nNumOfBytes);
            sRet = FormatNumberForThousands(nConverted) + " " + asSuffixes[3];
        }
        else {
            // Everything from FORMAT_GB_MAX up is shown in TB, however large.
            long nConverted = ToTB(nNumOfBytes);
            sRet = FormatNumberForThousands(nConverted) + " " + asSuffixes[4];
        }
        
        return sRet;
    }
    
    public static String FormatNumOfBytes(long nNumOfBytes, boolean bShowByteSuffix) {
        // The suffixes are looked up through LoadString on every call, so they follow whichever
        // string tables are registered at that moment. The trailing null entry is not indexed by
        // either private formatter.
        String[] asSuffixes = { LoadString("IDS_BYTES"),
                                LoadString("IDS_KB"),
                                LoadString("IDS_MB"),
                                LoadString("IDS_GB"),
                                LoadString("IDS_TB"),
                                null };
        
        return FormatNumOfBytes(nNumOfBytes, asSuffixes, bShowByteSuffix);
    }
    
    // Returns string of number of bytes, KBytes, MBytes, TBytes
    // Maxes out rather than getting even more absurd:
    private static String FormatNumOfBytesDouble(long nNumOfBytes, String[] asSuffixes, boolean bShowByteSuffix, int nNumDigitsPastDecimal) {
        // Uses the same thresholds as FormatNumOfBytes, but the value is divided exactly and shown
        // with nNumDigitsPastDecimal digits: 123,456 bytes with two digits is 120.5625 KB, which
        // is formatted to three digits and then cut to "120.56". The bytes branch calls
        // FormatDouble without the whole-number flag, so 512 stays "512".
        String sRet = FormatDouble(nNumOfBytes, nNumDigitsPastDecimal);
        
        if(nNumOfBytes < FORMAT_BYTE_MAX) {
            if(bShowByteSuffix) {
                sRet += " " + asSuffixes[0];
            }
        }
        else if (nNumOfBytes < FORMAT_KB_MAX) {
            double dConverted = ToKBDouble(nNumOfBytes);
            sRet = FormatDouble(dConverted, nNumDigitsPastDecimal) + " " + asSuffixes[1];
        }
        else if (nNumOfBytes < FORMAT_MB_MAX) {
            double dConverted = ToMBDouble(nNumOfBytes);
            sRet = FormatDouble(dConverted, nNumDigitsPastDecimal) + " " + asSuffixes[2];
        }
        else if (nNumOfBytes < FORMAT_GB_MAX) {
            double dConverted = ToGBDouble(nNumOfBytes);
            sRet = FormatDouble(dConverted, nNumDigitsPastDecimal) + " " + asSuffixes[3];
        }
        else {
            double dConverted = ToTBDouble(nNumOfBytes);
            sRet = FormatDouble(dConverted, nNumDigitsPastDecimal) + " " + asSuffixes[4];
        }
        
        return sRet;
    }
    
    public static String FormatNumOfBytesDouble(long nNumOfBytes, boolean bShowByteSuffix, int nNumDigitsPastDecimal) {
        String[] asSuffixes = { LoadString("IDS_BYTES"),
                                LoadString("IDS_KB"),
                                LoadString("IDS_MB"),
                                LoadString("IDS_GB"),
                                LoadString("IDS_TB"),
                                null };
        
        return FormatNumOfBytesDouble(nNumOfBytes, asSuffixes, bShowByteSuffix, nNumDigitsPastDecimal);
    }
    
    // Returns string:
    // # bytes per second:
    public static String FormatBytesPerSecond(long nBytesPerSecond) {
        // -1 sends the two-argument version down the whole-number path.
        return FormatBytesPerSecond(nBytesPerSecond, -1);
    }
    // "xK bytes/sec"
    // "yM bytes/sec"
    // "zG bytes/sec"
    // "wT bytes/sec"
    // With nNumDigitsPastDecimal:
    public static String FormatBytesPerSecond(long nBytesPerSecond, int nNumDigitsPastDecimal) {
        String[] asSuffixes = { LoadString("IDS_BYTES_PER_SEC"),
                                LoadString("IDS_KB_PER_SEC"),    
                                LoadString("IDS_MB_PER_SEC"),
                                LoadString("IDS_GB_PER_SEC"),
                                LoadString("IDS_TB_PER_SEC"),
                                null };
        
        String sRet = "";
        
        // Any digit count below 1, including 0, selects integer formatting with rounded units.
        if(nNumDigitsPastDecimal < 1) { 
            sRet = FormatNumOfBytes(nBytesPerSecond, 
                                    asSuffixes, 
                                    true); // Always show suffix
        }
        else {
            sRet = FormatNumOfBytesDouble(nBytesPerSecond, 
                                          asSuffixes, 
                                          true, // Always show suffix
                                          nNumDigitsPastDecimal);
        }
        
        return sRet;
    }
    
    public static long ToKB(long nVal) {
        // Rounds half up: 1,536 is 1 KB with remainder 512, which reaches half of 1,024 and gives
        // 2, while 1,535 gives 1. For negative input the remainder is zero or negative, so nothing
        // is added.
        long nRet = nVal / ONE_KB;
        
        if(nVal % ONE_KB >= ONE_KB / 2) {
            nRet++;
        }
        
        return nRet;
    }
    
    public static long ToMB(long nVal) {
        // Same half-up rounding at the MB scale: 1,572,864 bytes (1.5 MB) gives 2.
        long nRet = nVal / ONE_MB;
        
        if(nVal % ONE_MB >= ONE_MB / 2) {
            nRet++;
        }
        
        return nRet;
    }
    
    public static long ToGB(long nVal) {
        long nRet = nVal / ONE_GB;
        
        if(nVal % ONE_GB >= ONE_GB / 2) {
            nRet++;
        }
        
        return nRet;
    }
    
    public static long ToTB(long nVal) {
        long nRet = nVal / ONE_TB;
        
        if(nVal % ONE_TB >= ONE_TB / 2) {
            nRet++;
        }
        
        return nRet;
    }
    
    public static double ToKBDouble(long lVal) {
        // Exact division with no rounding; 1,536 gives 1.5.
        return ((double)lVal) / ((double)ONE_KB);
    }
    
    public static double ToMBDouble(long lVal) {
        return ((double)lVal) / ((double)ONE_MB);
    }
    
    public static double ToGBDouble(long lVal) {
        return ((double)lVal) / ((double)ONE_GB);
    }
    
    public static double ToTBDouble(long lVal) {
        return ((double)lVal) / ((double)ONE_TB);
    }
    
    public static String ConvertRelativePath(String sAbsParentPath, String sRelativePath) {
        
        // Both arguments must be non-null, since they seed StringBuilders. Example: parent
        // "C:\a\b" and relative "..\c\file.txt" become "C:/a/b" and "../c/file.txt". The ".."
        // removes "/b", "c" is appended, and the remaining "file.txt" is appended last, giving
        // "C:/a/c/file.txt".
        StringBuilder sbAbsPath = new StringBuilder(sAbsParentPath); // Work copy of parameter
        sbAbsPath = MakeForwardSlashes(sbAbsPath); // Ensure valid format
        sbAbsPath = EnsureLastCharIsNotAForwardSlash(sbAbsPath);
        StringBuilder sbRelPath = new StringBuilder(sRelativePath); // Work copy of parameter
        sbRelPath = MakeForwardSlashes(sbRelPath); // Ensure valid format
        int nFoundAt = 0;
        // Segments are processed from the front. Each pass handles the text before the first '/'
        // and then deletes that text together with the slash.
        nFoundAt = sbRelPath.indexOf("/");
        int nFoundAt2 = 0;
        String sDir;
        
        while(nFoundAt > NOT_FOUND) {
            sDir = sbRelPath.substring(0, nFoundAt);        // Get directory
            sDir = EnsureFirstCharIsNotAForwardSlash(sDir); // Ensure valid format
            
            // '..' drops the last '/'-separated component. Once no slash is left, as with parent
            // "C:", further '..' segments change nothing.
            if(sDir.equals("..")) { // Handle parent
                nFoundAt2 = sbAbsPath.lastIndexOf("/");
                if(nFoundAt2 >= 0) {
                    if(nFoundAt2 < sbAbsPath.length()) {        
                        sbAbsPath = sbAbsPath.delete(nFoundAt2, sbAbsPath.length());
                    }
                }
            }
            else if(sDir.equals(".")) { // Handle same parent
                // Do nothing special, continue with same parent!
            }
            else {
                // An empty segment, from "a//b" or a leading '/', appends nothing but can leave a
                // trailing slash that the next append reuses.
                sbAbsPath = EnsureLastCharIsAForwardSlash(sbAbsPath); // Ensure valid format
                sbAbsPath.append(sDir);
            }
            
            sbRelPath = sbRelPath.delete(0, nFoundAt + 1); // Remove directory
            nFoundAt = sbRelPath.indexOf("/");
        }
        
        // The final segment gets no '.' or '..' handling, so a relative path ending in ".." keeps
        // it literally, and one ending in '/' leaves a trailing slash.
        sbAbsPath = EnsureLastCharIsAForwardSlash(sbAbsPath); // Ensure valid format
        sbAbsPath.append(sbRelPath);
        
        return sbAbsPath.toString();
    }
    
    /**
     * Get a relative path of a child item from its parent.
     * <p>For absolute path: /path/to/the/parent/filename.ext</p>
     * <p>will return '/filename.ext'
     */
    public static String GetRelativePath(String sAbsParentPath, String sAbsChildPath){
    	String sRelChildPath = null; 
    	// Both arguments must be non-null. Only the parent's length is used: after both get
    	// forward slashes and the parent loses its trailing slashes, the child is cut at that
    	// length without comparing characters. For example, "/p/q" and "/p/q/f.ext" give "/f.ext".
    	StringBuilder sbAbsParentPath = new StringBuilder(sAbsParentPath); // Work copy of parameter
    	sbAbsParentPath = MakeForwardSlashes(sbAbsParentPath); // Ensure valid format 
    	// Together with the next line, this removes up to two trailing '/' characters.
    	sbAbsParentPath = EnsureNotLastChar('/',sbAbsParentPath);
    	sbAbsParentPath = EnsureLastCharIsNotAForwardSlash(sbAbsParentPath);
    	
    	StringBuilder sbAbsChildPath = new StringBuilder(sAbsChildPath); // Work copy of parameter
    	sbAbsChildPath = MakeForwardSlashes(sbAbsChildPath); // Ensure valid format
    	
    	// A child no longer than the parent yields null.
    	if (sbAbsChildPath.length() > sbAbsParentPath.length())
    		sRelChildPath = sbAbsChildPath.substring(sbAbsParentPath.length()); // remove parent path and return remainder

    			
    	return sRelChildPath;
    }
    
    // loop through the characters in sText, checking to see if they conform to HTML speak
    // if not, the character is converted to numeric format.
    public static String HTMLEncode(String sText)  {
        // Only characters above 255 become decimal references, so '€' (code 8364) turns into
        // "&#8364;" while '<', '&' and Latin-1 letters are copied unchanged. Each UTF-16 unit is
        // handled separately, so a character outside the Basic Multilingual Plane becomes two
        // references. An empty string comes back as "".
        StringBuilder sbEncoded = null;
        
        if (sText != null && !sText.isEmpty()) {
            sbEncoded = new StringBuilder();
            
            for (int nIdx = 0; nIdx < sText.length(); nIdx++) {
                char ch = sText.charAt(nIdx);
                int nDigit = (int) ch;
                if (nDigit > 255) {

                    sbEncoded.append("&#" + nDigit + ";");
                }
                else {
                    sbEncoded.append(ch);
                }
            }
        }
        else {
            sbEncoded = new StringBuilder(sText);
        }
        return sbEncoded.toString();
    }
    
    public static boolean CompareCharacter( char sFormat, char sStr, boolean bIgnoreCase)
    {
        // Case-insensitive mode upper-cases both characters with Character.toUpperCase, which
        // takes no locale.
        boolean bRet;
        
        if (!bIgnoreCase){
            bRet = ( sFormat == sStr );
        }
        else{
            bRet = (Character.toUpperCase(sFormat) == Character.toUpperCase(sStr));
        }
        
        return bRet;
    }
    
    
    public static boolean WildcardCompare( String sFormat, String sStr, boolean bIgnoreCase)
    {
        // Matches the whole of sStr against sFormat. The format may contain '*' (any run), '?'
        // (one character), '[set]' (one character from the set) and '\' (take the next character
        // literally). nIdx walks sFormat and nIdx2 walks sStr, and the loop stops as soon as bRet
        // turns false. Any exception, such as one from a null argument, makes the result false.
        boolean bRet = true;
        
        try
        {
            /* Variables Required for compare */
                String sBuffer = new String();
            
            //++++++++++++++++++++++++++++++++  Variables Required for Symbols *, ?, [] 
                int nMaxIndex = -1;
                int nIndexUp = 0;
                String sPrevFormat = null;
                String sTemp = null;
            //--------------------------------
                
            /* Counter Variable */
            int nIdx = 0;   // for format counter
            int nIdx2 = 0;  // for str counter
            
            /* Start Looping Through Wildcards */
            while( bRet && ( nIdx <= ( sFormat.length() ) - 1 ) )
            {
                /* Watches for *, ? */
                switch( ( sFormat.charAt( (int)nIdx ) ) )
                { 
                    case '*':
                        
                        sPrevFormat = sFormat;
                        // A trailing '*' leaves nIdx at the end of the format and ends the loop
                        // with true, so "abc*" matches "abcdef".
                        nIdx++;
                        
                        // If there is no wildcard after the asterisk, return
                        if( nIdx == sFormat.length() )
                        {
                            
                        }
                        else
                        {
                            // '*' directly followed by '?' or another '*' fails the match.
                            switch( sFormat.charAt( (int) nIdx ) )    // Get wildcard format
                            {
                                case '\0':
                                    nIdx2 += sStr.length() ;
                                break;

                                case '?':
                                    bRet = false;
                                break;

                                case '*':
                                    bRet = false;
                                break;

                                default:
                                
                                // The literal after '*' runs up to the next '*', '?', '[' or '\',
                                // found with the trimming Find helpers. A missing symbol counts as
                                // the end of the buffer, so the nested min calls pick the nearest
                                // one that is present.
                                sBuffer = sFormat.substring(nIdx, sFormat.length());
                                nMaxIndex = sBuffer.length(); // Get length
                                
                                /*------------- Getting Next Format Symbol in order to make a decision -----------*/
                                int nAsteriskIndex = Find( '*', sBuffer, true);
                                int nQuestionIndex = Find( '?', sBuffer, true);
                                int nBracketIndex = Find( '[', sBuffer, true);
                                int nForwardSlashIndex = Find( '\\', sBuffer, true);

                                if( nAsteriskIndex == -1 )      nAsteriskIndex = nMaxIndex;
                                if( nQuestionIndex == -1 )      nQuestionIndex = nMaxIndex;
                                if( nBracketIndex == -1 )       nBracketIndex = nMaxIndex;
                                if( nForwardSlashIndex == -1 )  nForwardSlashIndex = nMaxIndex;

                                
                                int nSymbolIndex = min( nAsteriskIndex, min( nQuestionIndex, min( nBracketIndex, nForwardSlashIndex ) ) );
                                /*------------------------------------------*/
                                
                                /*-------- copy the format up to the next wildcard ---------------*/
                                if( nSymbolIndex != -1) 
                                    sTemp = sBuffer.substring( 0, nSymbolIndex);        // Get to the next occurance
                            
                                // The literal is looked for from the current position; one that ends
                                // the format must end sStr.
                                int nFrom = ( nSymbolIndex == nMaxIndex ) ? Math.max( nIdx2, sStr.length() - sTemp.length() ) : nIdx2;
                                
                                // Searches for the literal starting at nFrom. Example: "*.txt"
                                // against "a.b.txt": the literal ".txt" ends the format, so the
                                // search starts at max(0, 7 - 4) = 3 and finds it immediately.
                                // nIdx2 then becomes 7, the end of sStr, and the match succeeds.
                                nIndexUp = nFrom + FindSubstring(sStr.substring(nFrom), sTemp, bIgnoreCase );    // Compare the values
                                
                                // A case-insensitive FindSubstring miss still yields nFrom, so the
                                // case-insensitive contains test is what rejects a literal that is
                                // absent. A case-sensitive miss gives nFrom - 1 and fails the
                                // first test.
                                if( ( nIndexUp >= nFrom ) && sStr.substring(nFrom, sStr.length()).toUpperCase().contains(sTemp.toUpperCase()) == true )
                                {
                                    
                                    int nLength = sTemp.length() ;
                                    
                                    nIdx += (nLength ); // Set index to correct position
                                    
                                    nIdx2 = nIndexUp; 
                                    nIdx2 += nLength;
                                    
                                    // After the jump, matching may continue when both strings are
                                    // used up or the format ends in '*'. If the format is used up
                                    // while sStr is not, the match fails. Example: "*b*" against
                                    // "abc" finds "b" at 1, moves on to the final '*', and
                                    // succeeds.
                                    if( ( nIdx >= ( sFormat.length() - 1 ) ) && ( nIdx2 >= sStr.length() ) )
                                        ;
                                    else
                                        if( ( nIdx >= ( sFormat.length() - 1 ) ) && ( sFormat.charAt( sFormat.length() - 1 ) == '*') )
                                            ;
                                        else
                                            if( ( nIdx >= sFormat.length() ) && ( nIdx2 < sStr.length() ) )
                                                    bRet = false;
                                }
                                else
                                {   
                                    bRet = false;
                                }
                                
                            } // End Switch nIdx
                            
                        }

                    break;  // Break from '*' Condition

                    case '?':
                        // '?' fails once sStr is used up; otherwise it consumes exactly one
                        // character from each string.
                        if( ( nIdx2 == sStr.length() ) || ( nIdx2 < 0 ) )
                        {
                            // If both are at the end of their strings simultaneously
                            // return as true
                            if( ( nIdx == sFormat.length() )  && ( nIdx2 == sStr.length() ) )
                                bRet = true;
                            else
                                bRet = false;
                        }
                        else
                        {
                            // Else wildcard '?' matches with any
                            // single character in str; increase indices
                            nIdx2++;
                            nIdx++;     // increase pointer for format
                            
                            // If the format ends before str does
                            // return as false
                             if( ( nIdx >= sFormat.length() ) && ( nIdx2 < sStr.length() ) )
                                bRet = false;

                        }
                    break;


                    /*  ---------  SYMBOL: [] ----------------------*/          
                    case '[': //condition for find [] symbol ( square brackets)
                        // The set is scanned up to ']'. The first member equal to the current sStr
                        // character consumes it, and later members are only skipped. Members are
                        // compared in upper case regardless of bIgnoreCase, so "[abc]x" matches
                        // "Bx".
                        nIdx++;
                        bRet = false;
    
                        while( ( nIdx < sFormat.length() ) && (nIdx >= 0) && ( sFormat.charAt(nIdx)  != ']') )
                        {
                            // If a matching character is found in the 
                            // input, consider the search as successful
                            if( bRet == false )
                            {
                                // Inside a set, '\' makes the next character an ordinary member,
                                // so "[\]]" lists ']'.
                                if( sFormat.charAt(nIdx) == '\\' )
                                    nIdx++;
                                
                                if( ( nIdx2 < sStr.length() ) && ( sFormat.toUpperCase().charAt(nIdx) == sStr.toUpperCase().charAt(nIdx2) ) )
                                {
                                    nIdx2++;        // increase checked symbol for str
                                    bRet = true;    // set successful
                                }
                            }
                        
                        // Increase bracket counter
                        nIdx++;
                        }
    
                        // Without a closing ']' the scan has run to the end of the format, so the
                        // set consumes the rest of the pattern.
                        if( ( nIdx >= sFormat.length() ) || ( sFormat.charAt(nIdx)  != ']') )
                        {
                            /* No ending brace found: nothing more to skip */
                        }
                        else
                        {
                            // advance past first character after   ']'
                            nIdx++;
                        }
                        
                        // If the format ends before str does
                        // return as false
                        if( ( nIdx >= sFormat.length() ) && ( nIdx2 < sStr.length() ) )
                            bRet = false;
                    break;

                    case '\\':
                        // The escaped character is then compared by the default branch like any
                        // other, so "a\*" matches only "a*".
                        nIdx++;
                        // fall through to compare the escaped character literally

                    /* Else on failing to identify '*' or '?' 
                       compare along character by character*/
                    default: 
                        
                        // Compare format and input strings normally
                        if( ( nIdx > sFormat.length() - 1 )|| ( nIdx2 > sStr.length() - 1) )
                        {
                            // When sStr is used up but the format is not, the match fails. When
                            // the format index has already run past its end, as after a trailing
                            // '\', it only advances so the loop can finish.
                            if( ( nIdx2 > sStr.length() - 1 ) && ( nIdx < sFormat.length() ) )
                                bRet = false;
                            else
                                nIdx++;
                        }
                        else
                        {
                            // Ordinary characters must match one for one, honouring bIgnoreCase. A
                            // format that ends while sStr still has characters fails.
                            if( CompareCharacter( sFormat.charAt(nIdx), sStr.charAt(nIdx2), bIgnoreCase  ) )
                            {
                                nIdx++;     // increase counter by one
                                nIdx2++; 
                                
                                // If the format ends before str does
                                // return as false
                                if( ( nIdx >= sFormat.length() ) && ( nIdx2 < sStr.length() ) )
                                    bRet = false;
                            }
                            else
                                bRet = false;
                        }
                    break;
                }       //end switch
            }       //end while loop

        }
        catch(Exception e)
        {
            bRet = false;
        }
        
        return bRet;
    }

        
    public static int min(int nOne, int nTwo)
    {
        // -1 stands for absent: min(-1, 5) is 5, min(3, 5) is 3 and min(-1, -1) is -1. Otherwise
        // the smaller value wins.
        if( (nOne == -1) && ( nTwo != -1) )
            return nTwo;
        
        if( (nOne != -1) && ( nTwo == -1) )
            return nOne;
        
        if( (nOne == -1) && ( nTwo == -1) )
            return -1;
            
        
        if (nOne < nTwo)
            return nOne;
        else
            if (nTwo < nOne)
                return nTwo;
        else
            return nOne;
    }
    
    public static int FindSubstring(String sStr, String sSub, boolean bIgnoreCase ) {
        /* Returns the start index of sSub within sStr.
           The case-sensitive search returns -1 when there is no match;
           the case-insensitive search returns 0 when there is no match.
        */
        
        int nRetIndex = -1;
        int nLocation = -1;     // Used in While Loop
        int nSubLen = sSub.length();    // Length of the substring 
        int nIdx = 0;                   // Used while loop counter of main string
        int pEnd = sStr.length();           // Correct length of string
        // Both first-character variants are computed before the case check, so sSub must be
        // non-empty in either mode; an empty sSub throws StringIndexOutOfBoundsException here.
        char cUpper = sSub.toUpperCase().charAt(0);     // Uppercase first char of substring
        char cLower = sSub.toLowerCase().charAt(0);     // Lowercase first char of substring
                
        // Case Sensitive Version:
        if( bIgnoreCase == false)
        {
            // The case-sensitive path delegates entirely and keeps that method's -1 for a miss.
            return FindSubstringWithCase(sStr, sSub);
        }
        
        else
        {
            // Case Insensitive Version:    
            do{
                
                nLocation = -1;
                // Scans forward for the next position holding sSub's first character in either
                // case.
                while( nIdx < pEnd )
                {
                    if( ( sStr.charAt(nIdx) == cUpper) || ( sStr.charAt(nIdx) == cLower) )
                    {
                        nLocation = nIdx;
                        break;
                    }
                
                    nIdx++;
                }

                if( nLocation == -1)  // no candidate found
                    break;
                else
                {
                    
                    if( nSubLen == 1)   // If there is only one char...success
                    {
                        nRetIndex = nLocation;
                        break;
                    }
                    else
                    {
                        
                        // A candidate too close to the end cannot hold sSub. Otherwise the slice
                        // is compared in lower case. Example: ("xABc", "ab") finds 'A' at 1, "AB"
                        // matches, and 1 is returned.
                        if( ( nLocation + nSubLen) <= sStr.length() )    //read str[nLocation + (sLength))]
                        {
                            if( sStr.substring(nLocation, nLocation + nSubLen).toLowerCase().equals( sSub.toLowerCase() ) == true )
                            {
                                nRetIndex = nLocation;
                                break;
                            }
                            else
                            {
                                // Advancing by one rather than by sSub's length lets overlapping
                                // candidates be tried: in "aab" the search for "ab" fails at 0 and
                                // succeeds at 1.
                                nIdx++;
                            }
                        }
                        else
                        {
                            nIdx++;
                        }
                        
                    }
                        
                }
                                
            }while( nIdx < pEnd );
            
            // Return the match if one was found
            if( nRetIndex != -1)
                return nRetIndex;

            }
    
    return 0;
    
    }
    
    
    // Case Sensitive Version of same function used in FindSubstring()
    public static int FindSubstringWithCase(String sString, String sSub) {
        
        // Brute-force scan over each window of sSub's length. An empty sSub matches at 0, and an
        // sSub longer than sString returns -1 without any comparison.
        int nSubLen = sSub.length();
        int nIdx = 0;
        
        for( ; nIdx+nSubLen <= sString.length(); nIdx++) // If nIdx+nSubLen, compare wont exceed bounds
        {
            // If the extracted substring is compared as true:
            if(sString.substring(nIdx, nIdx+nSubLen).equals(sSub))
                return nIdx;
        }
        // If we make it past for loop
        
        return -1;
    }

    // Function Returns a modified form of Str with 
    // argument cNew replacing the character at index nIdx
    public static String ReplaceWith(String sStr, int nIdx, char cNew) {
        // Copies every character, substituting cNew at nIdx: ("cat", 0, 'b') gives "bat". An index
        // outside the string yields an unchanged copy. sStr must not be null.
        int nLength = sStr.length();
        char[] sBuffer= new char[nLength];
        
        for(int nCounter = 0;nCounter < nLength;nCounter++)
        {
            if(nCounter != nIdx)
                sBuffer[nCounter] = sStr.charAt(nCounter);
            else if(nCounter == nIdx)
                     sBuffer[nCounter] = cNew;
        }
         
        return String.copyValueOf(sBuffer,0,nLength);
    }
    
        /**
         * Attempts to get drive info from absolute path.  
         * 
         * Format: [drive_letter]:/path/to/file.ext (only returns '[drive_letter]:')
         * 
         * @return null if absolute file path does not start with drive letter
         */
        public static String GetDrive(String sAbsPath, String sFileSep) {
            String sDrive = null;
            
            if(sAbsPath != null && !sAbsPath.isEmpty() &&
               sFileSep != null && !sFileSep.isEmpty()) {
                // Takes everything up to and including the first colon, provided it is not at
                // index 0, so "C:/x" gives "C:". The prefix is not checked to be a single letter,
                // so "/a/b:c" gives "/a/b:". A colon at index 0 gives null.
                int nIdx = sAbsPath.indexOf(':');
                if (nIdx > 0 && nIdx < sAbsPath.length()) {
                    sDrive = sAbsPath.substring(0, nIdx+1);
                }
            }
            
            return sDrive;
        }
        
    /**
     * Registry of loaded tables in the order InitStringTable added them. GetString consults all of
     * them, and the last one holding a key wins.
     */
    private static Vector<CStringTable> m_aStringTables = new Vector<CStringTable>();
    
    private static CStringTable GetStringTable(String sJarPathToStringResources, String sLanguageCode, String sCountryCode) {
        CStringTable rStringTable = null;
        
        // Any null or empty argument skips the search and returns null. The path must match
        // exactly, while language and country match without regard to case. The first matching
        // table is returned.
        if(sJarPathToStringResources != null && !sJarPathToStringResources.isEmpty() && 
           sJarPathToStringResources != null && !sJarPathToStringResources.isEmpty() && 
           sLanguageCode != null && !sLanguageCode.isEmpty() && 
           sCountryCode != null && !sCountryCode.isEmpty()) {
           Iterator<CStringTable> itr = m_aStringTables.iterator();
           
           while(itr.hasNext() && rStringTable == null) {
               CStringTable rTable = itr.next();
               
               if(rTable != null) {
                   String sBundlePath = rTable.GetBundlePath();
                   String sBundleLangCode = null;
                   String sBundleCountryCode = null;
                   
                   Locale rBundleLocale = rTable.GetUserLocale();
                   if(rBundleLocale != null) {
                       sBundleLangCode = rBundleLocale.getLanguage();
                       sBundleCountryCode = rBundleLocale.getCountry();
                   }
                   
                   // A table whose locale, path, language or country is missing never matches.
                   if(sBundlePath != null && sBundleLangCode != null && sBundleCountryCode != null &&
                      sJarPathToStringResources.equals(sBundlePath) &&
                      sLanguageCode.equalsIgnoreCase(sBundleLangCode) &&
                      sCountryCode.equalsIgnoreCase(sBundleCountryCode)) {
                           rStringTable = rTable;                      
                   }
               }
           }
        }
        
        if(DEBUG_STRING_TABLES) {
            System.out.printf("%s (%s,%s) was %s\r\n", sJarPathToStringResources, 
                                                       sLanguageCode, 
                                                       sCountryCode, 
                                                       (rStringTable != null ? "found" : "not found"));
        }
        
        return rStringTable;
    }
    
    public static void InitStringTable(String sJarPathToStringResources, String sLanguageCode, String sCountryCode) {
        // Adds a table only when no registered one has the same path, language and country, so
        // repeated calls with the same values add nothing.
        if(GetStringTable(sJarPathToStringResources, sLanguageCode, sCountryCode) == null) {
            AddStringTable(new CStringTable(sJarPathToStringResources, sLanguageCode, sCountryCode));
        }        
    }
    
    public static boolean RemoveStringTable(String sJarPathToStringResources, String sLanguageCode, String sCountryCode) {
        // Starts true, so the result is also true when no table matched. False comes only from a
        // failed Vector.remove.
        boolean bRemoved = true;
        
        CStringTable rTable = GetStringTable(sJarPathToStringResources, sLanguageCode, sCountryCode);
        if(rTable != null) {
            bRemoved = m_aStringTables.remove(rTable);
        }
        
        return bRemoved;
    }
    
    private static void AddStringTable(CStringTable rStringTable) {
        m_aStringTables.add(rStringTable);
    }
    
    private static String GetString(String sKey) {
        
        // Every table is asked for sKey, and each non-null answer replaces the previous one. With
        // tables A then B both holding a key, B's text is returned. With no answer, the key itself
        // is returned.
        String sRet = sKey;
        String sTemp = sKey;
        
        Iterator<CStringTable> itr = m_aStringTables.iterator();
        
        while(itr.hasNext()) {
            CStringTable rTable = itr.next();
            
            if(rTable != null) {
                sTemp = rTable.GetString(sKey);
                
                if(sTemp != null) {
                    sRet = sTemp;
                }
            }
        }
        
        if(DEBUG_PRINT_MISSING_STRINGS && sRet.equals(sKey)) {
            CDebugLog.INFO(String.format("CString.GetString() - Missing string: %s", sKey));
        }
        
        return sRet;
    }
    
    public static Locale GetUserLocale() {
        
        // Prefers the application object's locale when that object exists, and falls back to the
        // JVM default otherwise. The formatting helpers call this on every use.
        Locale rLocale = Locale.getDefault();
        
        if(CRhinoApp.GET_RHINO_APP() != null) {
            rLocale = CRhinoApp.GET_RHINO_APP().GetUserLocale();
        }
        
        return rLocale;
    }
    
    public static String URLEncode(String sEncode) {
        String sRet = null;
        
        try {
            if(sEncode != null && !sEncode.isEmpty()) {
                // URLEncoder encodes a literal '+' as %2B, so after encoding every '+' stands for
                // a space, and replacing it with %20 changes nothing else. Example: "a b+c"
                // becomes "a+b%2Bc" and then "a%20b%2Bc". Null or empty input, or a failure,
                // yields null.
                String sEncoded = URLEncoder.encode(sEncode, "UTF-8");
                // Spaces are encoded as %20 rather than +
                sEncoded = sEncoded.replace(URL_ENCODER_SPACE_UTF8, URL_ENCODER_SPACE_PERCENT_20);
                sRet = sEncoded;
            }
        } catch(Exception e) {
            if(DEBUG) {
                CDebugLog.EXCEPTION("CURLPathAttr", CDebugLog.GetLineNumber(), e.getMessage(), true);
            }
        }
        return sRet;
    }
    
    public static String URLDecode(String sDecode) {
        String sRet = null;

        try {
            if(sDecode != null && !sDecode.isEmpty()) {
                // Turns both '+' and %20 into spaces. A malformed escape such as a lone '%' makes
                // the decoder throw, which is caught, so the result is null.
                String sDecoded = URLDecoder.decode(sDecode, "UTF-8");
                sRet = sDecoded;
            }
        } catch(Exception e) {
            if(DEBUG) {
                
                CDebugLog.EXCEPTION("CURLPathAttr", CDebugLog.GetLineNumber(), 
                                    String.format("Failed to URL decode %s", sDecode), true);
            }
        }
        return sRet;
    }
    
    // Entity-encodes special characters; spaces become '+', non-ASCII become numeric entities:
    public static String HTMLEncode2(String sOriginal) {
        // Example: "a<b c" becomes "a&lt;b+c", and 'é' becomes "&#233;".
        return HTMLEncode(sOriginal, false, false);
    }
    public static String HTMLEncode(String sOriginal, boolean bDebugEncoding) {
        return HTMLEncode(sOriginal, bDebugEncoding, false);
    }
    public static String HTMLEncode(String sOriginal, boolean bDebugEncoding, boolean bDebugEncodingChars) {

        String sRet = null;
        
        if((sOriginal != null) && (!sOriginal.isEmpty())) {
            StringBuilder sbEncoded = new StringBuilder();
            String sEncoding = "";
            
            for(int nIdx = 0; nIdx < sOriginal.length(); nIdx++) {
                sEncoding = "";
                char chNext = sOriginal.charAt(nIdx);
                // codePointAt returns the full code point at a high surrogate but the low
                // surrogate's own value at the next index. A character outside the Basic
                // Multilingual Plane therefore yields two references, the second for the low
                // surrogate.
                int nCodePoint = sOriginal.codePointAt(nIdx);
                
                switch(chNext) {
                    case '\'': sEncoding = "&apos;"; 
                               break;
                    case '"':  sEncoding = "&quot;";
                               break;
                    case ' ':  sEncoding = URL_ENCODER_SPACE_UTF8; // UTF-8, "+"
                               break;
                    case '<':  sEncoding = "&lt;";
                               break;
                    case '>':  sEncoding = "&gt;";
                               break;
                    case '&':  sEncoding = "&amp;";
                               break;
                    default:   // Non-ASCII characters become numeric entities
                               // Characters up to 127 that have no named entity fall through and
                               // are copied as they are.
                               if(chNext > 127) {
                                   sEncoding = String.format("&#%d;", nCodePoint);
                                   break;
                               }
                    
                               sEncoding += chNext;
                }
                
                if(bDebugEncodingChars) {
                    String sHex = String.format("%%%x", nCodePoint);
                    System.out.println("Character: " + chNext + "\r\n" +
                                       "Code Point: " + nCodePoint + "\r\n" +
                                       "Hex: " + sHex + "\r\n" +
                                       "HTML encoding: " + sEncoding);
                }
                
                sbEncoded.append(sEncoding);
            }
            sRet = sbEncoded.toString();
        }
        
        if(bDebugEncoding) {
            System.out.printf("Original: %s\r\nHTML encoded: %s\r\n", sOriginal, (sRet != null ? sRet : "null"));
        }
        
        return sRet;
    }

    // Encodes every character as %<hex code point>:
    public static String HexEncode(String sOriginal) {
        return HexEncode(sOriginal, false, false);
    }
    public static String HexEncode(String sOriginal, boolean bDebugEncoding) {
        return HexEncode(sOriginal, bDebugEncoding, false);
    }
    public static String HexEncode(String sOriginal, boolean bDebugEncoding, boolean bDebugEncodingChars) {
        String sRet = null;
        
        if((sOriginal != null) && (!sOriginal.isEmpty())) {
            StringBuilder sbEncoded = new StringBuilder();
            String sEncoding = "";
            
            for(int nIdx = 0; nIdx < sOriginal.length(); nIdx++) {
                int nCodePoint = sOriginal.codePointAt(nIdx);
                // Every UTF-16 unit becomes '%' plus its lower-case hex code, regardless of value:
                // "A b" gives "%41%20%62" and 'é' gives "%e9". These are code values, not UTF-8
                // bytes, so non-ASCII output differs from URL encoding.
                sEncoding = String.format("%%%x", nCodePoint);
    
                if(bDebugEncodingChars) {
                    System.out.println("Character: " + sOriginal.charAt(nIdx) + "\r\n" +
                                       "HEX encoding: " + sEncoding);
                }
                
                sbEncoded.append(sEncoding);
            }
            
            sRet = sbEncoded.toString();
        }
        
        if(bDebugEncoding) {
            System.out.printf("Original: %s\r\nHEX encoded: %s\r\n", sOriginal, (sRet != null ? sRet : "null"));
        }
        
        return sRet;
    }

    public static Dimension GetMaxStringSize(String[] asStrings, Font[] arFonts, Graphics2D g2d) {
        Dimension dimSize = null;
        
        // Returns the widest width and the tallest height over all pairs, each string measured in
        // its own font. Null arguments, arrays of differing lengths, or empty arrays give null.
        if(asStrings != null && arFonts != null && g2d != null && asStrings.length == arFonts.length) {
            for(int nIdx = 0; nIdx < asStrings.length; nIdx++) {
                String sNextString = asStrings[nIdx];
                Font rNextFont = arFonts[nIdx];
                
                // Sets each font on g2d and leaves the last one set, so the caller's graphics ends
                // with a different font.
                g2d.setFont(rNextFont);
                FontMetrics fm = g2d.getFontMetrics();
                int nStringWidth = fm.stringWidth(sNextString);
                // The height is ascent plus descent and leaves out the font's leading.
                int nStringHeight = fm.getAscent() + fm.getDescent();
                
                if(dimSize == null) {
                    dimSize = new Dimension(nStringWidth, nStringHeight);
                }
                else {
                    dimSize.width = Math.max(dimSize.width, nStringWidth);
                    dimSize.height = Math.max(dimSize.height, nStringHeight);
                }
            }
        }
        
        return dimSize;
    }
    
    public static boolean GetPathsMatch(String sFromPath, String sToPath, boolean bIsRemote) {
        boolean bMatch = false;
        
        // Both paths must be non-null, since isEmpty is called on them, and an empty path never
        // matches. Exact equality is tried first. A case-insensitive test follows when the local
        // file system reports Windows or, for a remote path, when the application reports a
        // case-insensitive OS. If the object consulted is unavailable, the comparison stays
        // case-sensitive.
        if(!sFromPath.isEmpty() && !sToPath.isEmpty()) {
            bMatch = sFromPath.equals(sToPath);
            
            if(!bMatch) {
                boolean bCompareNoCase = false;
                
                if(!bIsRemote) {
                    if(CLocalFileSystem.GetLocalFileSystem() != null) {
                        bCompareNoCase = CLocalFileSystem.GetLocalFileSystem().IsWindows();
                    }
                }
                else {
                    if(CRhinoApp.GET_RHINO_APP() != null) {
                        bCompareNoCase = !CRhinoApp.GET_RHINO_APP().IsCaseSensitiveOS();
                    }
                }
                
                if(bCompareNoCase) {
                    if(sFromPath.equalsIgnoreCase(sToPath)) {
                        bMatch = true;
                    }
                }
            }
        }
        
        return bMatch;
    }
    
    public static Vector SplitPaths(Character chFileSep, String sFilePath) {
        // Splits on chFileSep into a raw Vector of strings; sFilePath must not be null. Example
        // with '/': "/a/b" gets a trailing separator and yields "/", "a" and "b". "a//b" yields
        // "a", "" and "b", and an empty path yields a single "/". A trailing separator in the
        // input adds no empty last entry.
        Vector<String> asPaths = new Vector<String>();
        
        int nPrevFileSep = 0;
        int nNextFileSep = -1;
        
        sFilePath = EnsureLastChar(chFileSep, sFilePath);   // Add a terminating separator so the
                                                            // last segment is split off as well


        while (nNextFileSep<sFilePath.length()-1)
        {
            // Each pass reads from just after the previous separator up to the next one. The loop
            // ends once the final separator, at latest the one added above, has been consumed.
            nPrevFileSep = nNextFileSep+1;
            nNextFileSep = sFilePath.indexOf(chFileSep.toString(), nPrevFileSep);
            String sName=sFilePath.substring(nPrevFileSep, nNextFileSep);
            
            if (sName.isEmpty() && nNextFileSep == 0) // A leading separator becomes its own entry
            {
                sName = chFileSep.toString();
            }
            
            asPaths.add(sName);
        }

        return asPaths;
    }
}
