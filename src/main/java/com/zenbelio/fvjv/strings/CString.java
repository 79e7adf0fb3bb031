package com.zenbelio.fvjv.strings;

import com.zenbelio.base.CUtils;
import com.zenbelio.fvjv.gui.frames.CMainFrame;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Vector;

/**
 * String, path and number formatting helpers.
 */
public abstract class CString
{
    public static final boolean DEBUG = CMainFrame.DEBUG;

    // --------------------------------
    // "Standard" constants
    // --------------------------------

    public static final String RELATIVE_DIR_CURRENT = ".\\";
    /**
     * The relative directory constants use backslashes, while ConvertRelativePath writes forward
     * slashes.
     */
    public static final String RELATIVE_DIR_PARENT = "..\\";
    public static final boolean OK = true, FAIL = false;
    public static final int NOT_FOUND = -1;
    public static final long ONE_KB = 1024;
    public static final long ONE_MB = 1048576;
    public static final long ONE_GB = 1073741824;
    /**
     * 1024 to the fourth power needs the L suffix; the lower constants still fit in an int
     * literal.
     */
    public static final long ONE_TB = 1099511627776L;
    
    public static final long ONE_SECOND_FROM_MILLIS = 1000;
    public static final long ONE_MINUTE_FROM_MILLIS = 60000;
    /**
     * 60 * 60 * 1000 milliseconds.
     */
    public static final long ONE_HOUR_FROM_MILLIS = 3600000;

    // Used to identify a mnemonic
    private static final char m_chMnemonicIdentifier = '&';

    // --------------------------
    // Language specific
    // --------------------------

    public static String LoadString(String sResourceID)
    {
        return (LoadString(sResourceID, true));
    }

    public static String LoadString(String sResourceID, boolean bRemoveMnemonic)
    {
        String sTranslation = CMainFrame.GetString(sResourceID);
        // True by default, so any '&' is removed from the loaded text, including one that is part
        // of the wording.
        if (bRemoveMnemonic)
            sTranslation = RemoveMnemonic(sTranslation);
        return (sTranslation);
    }

    public static Character GetMnemonic(String sTest)
    {
        Character chMnemonic = null;

        if (sTest != null)
        {
            int nLoc = GetMnemonicLoc(sTest);
            // An '&' in last position has no following character and gives no mnemonic; only
            // the first '&' is considered.
            if (IsValidMnemonicLoc(nLoc, sTest) && (nLoc + 1 < sTest.length()))
                chMnemonic = sTest.charAt(nLoc + 1);
        }
        return (chMnemonic);
    }

    public static int GetMnemonicLoc(String sTest)
    {
        int nLoc = NOT_FOUND;
        if (sTest != null)
            nLoc = sTest.indexOf(m_chMnemonicIdentifier);
        return (nLoc);
    }

    public static boolean IsValidMnemonicLoc(int nLoc, String sTest)
    {
        boolean bIsValid = false;

        if ((sTest != null) && (nLoc >= 0) && (nLoc < sTest.length()))
            bIsValid = true;
        return (bIsValid);
    }

    public static String RemoveMnemonic(String sTest)
    {
        if (sTest != null)
        {
            StringBuilder sBuilder = new StringBuilder();
            for (int nNext = 0; nNext < sTest.length(); nNext++)
            {
                char chNextChar = sTest.charAt(nNext);
                if (chNextChar != m_chMnemonicIdentifier)
                    sBuilder.append(chNextChar);
            }
            return (sBuilder.toString());
        }
        return (sTest);
    }

    // -----------------------------------------------------------------
    // -----------------------------------------------------------------
    // Forced functionality.  Always enforce the methods signature so that
    // the return value is always known.
    // -----------------------------------------------------------------

    public static String EnsureFirstChar(Character chFirst, String sTest)
    {
        String sRet = sTest;
        // A null string or null character is returned unchanged. An empty string becomes just the
        // character.
        if ((sRet != null) && (chFirst != null))
        {
            StringBuilder sbBuilder = new StringBuilder(sRet);
            if (!sRet.isEmpty())
            {
                // Insert the character unless it is already first
                if (chFirst.compareTo(sbBuilder.charAt(0)) != 0)
                    sbBuilder.insert(0, chFirst);
            }
            else
                sbBuilder.append(chFirst);
            sRet = sbBuilder.toString();
        }
        return (sRet);
    }

    public static String EnsureLastChar(Character chLast, String sTest)
    {
        String sRet = sTest;
        if ((sRet != null) && (chLast != null))
        {
            StringBuilder sbBuilder = new StringBuilder(sRet);

            if (!sRet.isEmpty())
            {
                // Append the character unless it is already last
                int nLastLoc = sbBuilder.length() - 1;
                if (chLast.compareTo(sbBuilder.charAt(nLastLoc)) != 0)
                    sbBuilder.append(chLast);
            }
            else
                sbBuilder.append(chLast);
            sRet = sbBuilder.toString();
        }
        return (sRet);
    }

    public static String EnsureNotFirstChar(Character chFirst, String sTest)
    {
        // If it starts with chFirst, then remove the first character.
        if ((sTest != null) && (sTest.length() > 0))
        {
            StringBuilder sbBuilder = new StringBuilder(sTest);
            // A null chFirst throws here, unlike EnsureFirstChar, which checks for null.
            if (chFirst.compareTo(sbBuilder.charAt(0)) == 0)
                sbBuilder.deleteCharAt(0);
            return (sbBuilder.toString());
        }
        return (sTest);

    }

    public static String EnsureNotLastChar(Character chLast, String sTest)
    {
        // If it ends with chLast, then remove the last character.
        if ((sTest != null) && (sTest.length() > 0))
        {
            StringBuilder sbBuilder = new StringBuilder(sTest);

            int nLastLoc = sTest.length() - 1;
            if (chLast.compareTo(sbBuilder.charAt(nLastLoc)) == 0)
                sbBuilder.deleteCharAt(nLastLoc);

            return (sbBuilder.toString());
        }
        return (sTest);
    }

    public static String MakeForwardSlashes(String sTest)
    {
        if (sTest != null)
            sTest = sTest.replace('\\', '/');
        return (sTest);
    }

    public static String MakeBackSlashes(String sTest)
    {
        if (sTest != null)
            sTest = sTest.replace('/', '\\');
        return (sTest);
    }

    public static String EnsureFirstSubString(String sSubString, String sTest)
    {
        // A null sSubString throws inside startsWith. An empty one always matches, so nothing is
        // added.
        if ((sTest != null) && (!sTest.startsWith(sSubString)))
        {
            StringBuilder sbTemp = new StringBuilder(sTest);
            sbTemp.insert(0, sSubString);
            return sbTemp.toString();
        }
        return (sTest);
    }

    public static String EnsureLastSubString(String sSubString, String sTest)
    {
        if ((sTest != null) && (!sTest.endsWith(sSubString)))
        {
            StringBuilder sbTemp = new StringBuilder(sTest);
            sbTemp.append(sSubString);
            return sbTemp.toString();
        }
        return (sTest);
    }

    public static String EnsureNotFirstSubString(String sSubString, String sTest)
    {
        // If it starts with this string, remove it
        if ((sTest != null) && (sTest.startsWith(sSubString)))
        {
            StringBuilder sbTemp = new StringBuilder(sTest);
            sbTemp.delete(0, sSubString.length());
            return sbTemp.toString();
        }
        return (sTest);
    }

    public static String EnsureNotLastSubString(String sSubString, String sTest)
    {
        // If it ends with this string, remove it.
        if ((sTest != null) && (sTest.endsWith(sSubString)))
        {
            StringBuilder sbTemp = new StringBuilder(sTest);
            // Removes exactly one copy of the suffix; "a//" with "/" gives "a/".
            sbTemp.delete(sTest.length() - sSubString.length(), sTest.length());
            return sbTemp.toString();
        }
        return (sTest);
    }

    // -------------------------------
    // EnsureXXX Vars
    // -------------------------------

    public static String EnsureFirstCharIsABackSlash(String sTest)
    {
        return (EnsureFirstChar('\\', sTest));
    }

    public static StringBuilder EnsureFirstCharIsABackSlash(StringBuilder sbTest)
    {
        return (EnsureFirstChar('\\', sbTest));
    }

    public static String EnsureFirstCharIsAForwardSlash(String sTest)
    {
        return (EnsureFirstChar('/', sTest));
    }

    public static StringBuilder EnsureFirstCharIsAForwardSlash(StringBuilder sbTest)
    {
        return (EnsureFirstChar('/', sbTest));
    }

    public static String EnsureFirstCharIsNotAForwardSlash(String sTest)
    {
        return (EnsureNotFirstChar('/', sTest));
    }

    public static StringBuilder EnsureFirstCharIsNotAForwardSlash(StringBuilder sbTest)
    {
        return (EnsureNotFirstChar('/', sbTest));
    }

    public static String EnsureFirstCharIsNotABackSlash(String sTest)
    {
        return (EnsureNotFirstChar('\\', sTest));
    }

    public static StringBuilder EnsureFirstCharIsNotABackSlash(StringBuilder sbTest)
    {
        return (EnsureNotFirstChar('\\', sbTest));
    }

    public static String EnsureLastCharIsABackSlash(String sTest)
    {
        return (EnsureLastChar('\\', sTest));
    }

    public static StringBuilder EnsureLastCharIsABackSlash(StringBuilder sbTest)
    {
        return (EnsureLastChar('\\', sbTest));
    }

    public static String EnsureLastCharIsAForwardSlash(String sTest)
    {
        return (EnsureLastChar('/', sTest));
    }

    public static StringBuilder EnsureLastCharIsAForwardSlash(StringBuilder sbTest)
    {
        return (EnsureLastChar('/', sbTest));
    }

    public static String EnsureLastCharIsNotAForwardSlash(String sTest)
    {
        return (EnsureNotLastChar('/', sTest));
    }

    public static StringBuilder EnsureLastCharIsNotAForwardSlash(StringBuilder sbTest)
    {
        return (EnsureNotLastChar('/', sbTest));
    }

    public static String EnsureLastCharIsNotABackSlash(String sTest)
    {
        return (EnsureNotLastChar('\\', sTest));
    }

    public static StringBuilder EnsureLastCharIsNotABackSlash(StringBuilder sbTest)
    {
        return (EnsureNotLastChar('\\', sbTest));
    }

    public static String EnsureFirstCharIsNotASlash(String sTest)
    {
        sTest = EnsureNotFirstChar('\\', sTest);
        sTest = EnsureNotFirstChar('/', sTest);
        return (sTest);
    }

    public static StringBuilder EnsureFirstCharIsNotASlash(StringBuilder sbTest)
    {
        sbTest = EnsureNotFirstChar('\\', sbTest);
        sbTest = EnsureNotFirstChar('/', sbTest);
        return (sbTest);
    }

    public static String EnsureLastCharIsNotASlash(String sTest)
    {
        sTest = EnsureNotLastChar('\\', sTest);
        sTest = EnsureNotLastChar('/', sTest);
        return (sTest);
    }

    public static StringBuilder EnsureLastCharIsNotASlash(StringBuilder sbTest)
    {
        sbTest = EnsureNotLastChar('\\', sbTest);
        sbTest = EnsureNotLastChar('/', sbTest);
        return (sbTest);
    }

    public static String EnsureFirstCharIsAFileSeparator(String sTest)
    {
        return (EnsureFirstChar(File.separatorChar, sTest));
    }

    public static String EnsureLastCharIsAFileSeparator(String sTest)
    {
        return (EnsureLastChar(File.separatorChar, sTest));
    }

    public static StringBuilder EnsureLastCharIsAFileSeparator(StringBuilder sbTest)
    {
        return (EnsureLastChar(File.separatorChar, sbTest));
    }

    // -----------------------------------------------------------------
    // -----------------------------------------------------------------
    // Language independent String Helper Functions
    // -----------------------------------------------------------------
    // -----------------------------------------------------------------

    public static int Find(Character chFind, String sTest, boolean bIgnoreCase)
    {
        return (Find(chFind.toString(), sTest, bIgnoreCase));
    }

    public static int Find(String sFind, String sTest, boolean bIgnoreCase)
    {
        int nFoundAt = -1;

        String sTest1 = sFind;
        String sTest2 = sTest;
        if ((sTest1 != null) && (sTest2 != null))
        {
            sTest1 = sTest1.trim();
            sTest2 = sTest2.trim();
            // Both sides are trimmed, so the index is relative to the trimmed string and shifts
            // when sTest has leading spaces. A whitespace-only search target never matches.
            if ((sTest1.length() > 0) && (sTest2.length() > 0))
            {
                if (bIgnoreCase)
                {
                    sTest1 = sTest1.toUpperCase();
                    sTest2 = sTest2.toUpperCase();
                }
                nFoundAt = sTest2.indexOf(sTest1);
            }
        }
        return (nFoundAt);
    }

    /**
     * Gets the last occurrence of the character.
     *
     * @param chFind Character
     * @param sTest String
     * @return int
     */
    public static int ReverseFind(Character chFind, String sTest)
    {
        return (ReverseFind(chFind.toString(), sTest, false));
    }

    public static int ReverseFind(Character chFind, String sTest, boolean bIgnoreCase)
    {
        return (ReverseFind(chFind.toString(), sTest, bIgnoreCase));
    }

    public static int ReverseFind(String sFind, String sTest, boolean bIgnoreCase)
    {
        int nFoundAt = -1;

        String sTest1 = sFind;
        String sTest2 = sTest;
        if ((sTest1 != null) && (sTest2 != null))
        {
            sTest1 = sTest1.trim();
            sTest2 = sTest2.trim();
            if ((sTest1.length() > 0) && (sTest2.length() > 0))
            {
                if (bIgnoreCase)
                {
                    sTest1 = sTest1.toUpperCase();
                    sTest2 = sTest2.toUpperCase();
                }
                // The same trimming applies here, so searching for a space character always gives
                // -1.
                nFoundAt = sTest2.lastIndexOf(sTest1);
            }
        }
        return (nFoundAt);
    }

    public static Dimension GetTextSize(String sText, Font jFont, Graphics gGraphics)
    {
        Dimension dimSize = null;

        if (jFont != null)
        {
            // A Graphics that is not a Graphics2D throws ClassCastException; null passes the cast
            // and gives a null result.
            Graphics2D g2d = (Graphics2D) gGraphics;
            if (g2d != null)
            {
                FontRenderContext jFontContext = g2d.getFontRenderContext();
                if (jFontContext != null)
                {
                    Rectangle2D rectStringBounds = jFont.getStringBounds(sText, jFontContext);
                    if (rectStringBounds != null)
                    {
                        dimSize = new Dimension();
                        // The size is rounded to ints by setSize, so fractional widths are lost.
                        dimSize.setSize(rectStringBounds.getWidth(), rectStringBounds.getHeight());
                    }
                }
            }
        }

        return (dimSize);
    }

    // --------------------------
    // Path Manipulation routines
    // --------------------------

    public static String GetFileName(String sAbsPathName)
    {
        String sName = sAbsPathName;
        // A null path throws here. Trimming happens after the length check, so a whitespace-only
        // path ends up empty.
        if (sName.length() > 0)
        {
            // Get rid of whitespace
            sName = sName.trim();

            // Make sure there are only forward slashes
            sName = MakeForwardSlashes(sName);

            // Make sure the last item is not a forward slash
            sName = EnsureLastCharIsNotAForwardSlash(sName);

            // Get the location of the last forward slash
            int nFoundAt = ReverseFind('/', sName);

            // Get the substring
            if (nFoundAt > -1)
                sName = sName.substring(nFoundAt + 1, sName.length());
        }
        return (sName);
    }

    public static String ParseParentRemotePath(String sAbsPathName)
    {
        String sPath = sAbsPathName;
        if (sPath != null)
        {
            // Get rid of whitespace
            sPath = sPath.trim();

            // Make sure there are only forward slashes
            sPath = MakeForwardSlashes(sPath);

            // Make sure the last item is not a forward slash
            sPath = EnsureLastCharIsNotAForwardSlash(sPath);

            // We cannot go to a parent if we are already at a root of some sort.
            if (sPath.length() > 1)
            {
                // Get the location of the last forward slash
                int nFoundAt = GetLastSlashLoc(sPath);
                // A slash at index 0 gives an empty string here, which the block below turns into
                // "/"; "a/b" yields "a".
                if (nFoundAt > -1)
                    sPath = sPath.substring(0, nFoundAt);
                else
                    sPath = "";
            }

            // The only way this can be true is if the original item did not contain any slashes (or had one at index 0).
            // In this case, we must append a slash.
            if (sPath.isEmpty())
                sPath = EnsureLastCharIsAForwardSlash(sPath);
        }
        return (sPath);
    }

    public static String GetFilePath(String sAbsPathName, boolean bIncludeLastSlash)
    {
        String sPath = sAbsPathName;
        if (sPath != null)
        {
            sPath = sPath.trim();
            if (!sPath.isEmpty())
            {
                // The slash is looked up in the same trimmed copy that is cut.
                int nFoundAt = GetLastSlashLoc(sPath);
                if (nFoundAt > -1)
                    sPath = sPath.substring(0, (bIncludeLastSlash ? nFoundAt + 1 : nFoundAt));
            }
        }

        return (sPath);
    }

    public static String GetFileExtension(String sAbsPathName, boolean bIsDir, boolean bIncludePeriod)
    {
        String sExt = null;

        // A null path throws at trim() before the null check runs. When there is no '.', null is
        // returned, and a dot in a directory part still counts.
        String sAbsTemp = sAbsPathName.trim();
        if ((sAbsTemp != null) && (sAbsTemp.length() > 0) && (!bIsDir))
        {
            // Trimming inside ReverseFind does not move the dot index here, because sAbsTemp is
            // already trimmed.
            int nFoundAt = ReverseFind('.', sAbsTemp);

            if (nFoundAt > -1)
                sExt = sAbsTemp.substring(bIncludePeriod ? nFoundAt : (nFoundAt + 1), sAbsTemp.length());
        }

        return (sExt);
    }

    // --------------------------
    // Direct Manipulation routines
    // --------------------------

    /**
     * Replaces every occurrence of chFrom with chTo.
     *
     * @param sTest String
     * @param chFrom char
     * @param chTo char
     * @return String
     */
    public static String SwapChars(String sTest, char chFrom, char chTo)
    {
        if (sTest != null)
        {
            StringBuilder sbTest = new StringBuilder(sTest);
            sbTest = CString.SwapChars(sbTest, chFrom, chTo);
            sTest = sbTest.toString();
        }
        return (sTest);
    }

    /**
     * Replaces every occurrence of chFrom with chTo.
     *
     * @param sbTest StringBuilder
     * @param chFrom char
     * @param chTo char
     * @return StringBuilder
     */
    public static StringBuilder SwapChars(StringBuilder sbTest, char chFrom, char chTo)
    {
        if (sbTest != null)
        {
            // Replacing by delete and insert keeps the length the same, so the index stays valid;
            // a chTo equal to chFrom is only rewritten again.
            for (int nIdx = 0; nIdx < sbTest.length(); nIdx++)
            {
                Character ch = sbTest.charAt(nIdx);
                if (ch.compareTo(chFrom) == 0)
                {
                    sbTest.deleteCharAt(nIdx);
                    sbTest.insert(nIdx, chTo);
                }
            }
        }
        return (sbTest);
    }

    // -------------------------
    // Overloaded versions which
    // either take or return a
    // StringBuilder
    // -------------------------

    // Back and Forward slash functions
    public static StringBuilder MakeForwardSlashes(StringBuilder sbTest)
    {
        return (SwapChars(sbTest, '\\', '/'));
    }

    public static StringBuilder MakeBackSlashes(StringBuilder sbTest)
    {
        return (SwapChars(sbTest, '/', '\\'));
    }

    // Force Ensure**** functions to insert the character if necessary
    public static StringBuilder EnsureFirstChar(Character chFirst, StringBuilder sbTest)
    {
        // Unlike the String version, an empty builder is returned without the character being
        // added.
        if ((sbTest != null) && (sbTest.length() > 0))
        {
            // Insert the character unless it is already first
            if (chFirst.compareTo(sbTest.charAt(0)) != 0)
                sbTest.insert(0, chFirst);
        }
        return (sbTest);
    }

    public static StringBuilder EnsureLastChar(Character chLast, StringBuilder sbTest)
    {
        // An empty builder stays empty here too, while the String version appends the character.
        if ((sbTest != null) && (sbTest.length() > 0))
        {
            // Make sure we don't have the passed character
            int nLastLoc = sbTest.length() - 1;
            if (chLast.compareTo(sbTest.charAt(nLastLoc)) != 0)
                sbTest.append(chLast);
        }
        return (sbTest);
    }

    /**
     * If the first character in the StringBuilder is chFirst, then it is removed.
     *
     * @param chFirst Character
     * @param sbTest StringBuilder
     * @return StringBuilder
     */
    public static StringBuilder EnsureNotFirstChar(Character chFirst, StringBuilder sbTest)
    {
        if ((sbTest != null) && (sbTest.length() > 0))
        {
            if (chFirst.compareTo(sbTest.charAt(0)) == 0)
                sbTest.deleteCharAt(0);
        }
        return (sbTest);
    }

    /**
     * If the last character in the StringBuilder is chLast, then it is removed.
     *
     * @param chLast Character
     * @param sbTest StringBuilder
     * @return StringBuilder
     */
    public static StringBuilder EnsureNotLastChar(Character chLast, StringBuilder sbTest)
    {
        if ((sbTest != null) && (sbTest.length() > 0))
        {
            int nLastLoc = sbTest.length() - 1;
            if (chLast.compareTo(sbTest.charAt(nLastLoc)) == 0)
                sbTest.deleteCharAt(nLastLoc);
        }
        return (sbTest);
    }

    /**
     * Gets the location of the first forward or back slash.
     *
     * @param sTest String
     * @return int
     */
    private static int GetSlashLoc(String sTest)
    {
        return (GetSlashLoc(sTest, 0));
    }

    /**
     * Gets the location of the first forward or back slash at the given start location.
     *
     * @param sTest String
     * @param nStartLoc int
     * @return int
     */
    private static int GetSlashLoc(String sTest, int nStartLoc)
    {
        int nSlashIdx = -1;

        // Get the location of the first slash
        int nBackSlashIdx = sTest.indexOf('\\', nStartLoc);
        int nForwardSlashIdx = sTest.indexOf('/', nStartLoc);

        // Make sure the items are valid indices
        boolean bBackValid = (nBackSlashIdx >= 0) && (nBackSlashIdx < sTest.length()),
                bForwardValid = (nForwardSlashIdx >= 0) && (nForwardSlashIdx < sTest.length());

        // Get the first item
        if (bBackValid && bForwardValid)
            nSlashIdx = Math.min(nBackSlashIdx, nForwardSlashIdx);
        else if (bBackValid)
            nSlashIdx = nBackSlashIdx;
        else if (bForwardValid)
            nSlashIdx = nForwardSlashIdx;

        return (nSlashIdx);
    }

    /**
     * Gets the location of the first forward or back slash.
     *
     * @param sbTest StringBuilder
     * @return int
     */
    private static int GetSlashLoc(StringBuilder sbTest)
    {
        return (GetSlashLoc(sbTest, 0));
    }

    private static int GetSlashLoc(StringBuilder sbTest, int nStartLoc)
    {
        return (GetSlashLoc(sbTest.toString(), nStartLoc));
    }

    /**
     * Gets the location of the last forward or back slash.
     *
     * @param sTest String
     * @return int
     */
    private static int GetLastSlashLoc(String sTest)
    {
        // An empty string starts at -1, and lastIndexOf then returns -1.
        return (GetLastSlashLoc(sTest, sTest.length() - 1));
    }

    /**
     * Gets the location of the last forward or back slash at the given start location.
     *
     * @param sTest String
     * @param nStartLoc int
     * @return int
     */
    private static int GetLastSlashLoc(String sTest, int nStartLoc)
    {
        int nSlashIdx = -1;

        // Get the location of the last slash
        int nBackSlashIdx = sTest.lastIndexOf('\\', nStartLoc);
        int nForwardSlashIdx = sTest.lastIndexOf('/', nStartLoc);

        // Make sure the items are valid indices
        boolean bBackValid = (nBackSlashIdx >= 0) && (nBackSlashIdx < sTest.length()),
                bForwardValid = (nForwardSlashIdx >= 0) && (nForwardSlashIdx < sTest.length());

        // Get the last item
        if (bBackValid && bForwardValid)
            nSlashIdx = Math.max(nBackSlashIdx, nForwardSlashIdx);
        else if (bBackValid)
            nSlashIdx = nBackSlashIdx;
        else if (bForwardValid)
            nSlashIdx = nForwardSlashIdx;

        return (nSlashIdx);
    }

    /**
     * Gets the location of the last forward or back slash.
     *
     * @param sbTest StringBuilder
     * @return int
     */
    private static int GetLastSlashLoc(StringBuilder sbTest)
    {
        return (GetLastSlashLoc(sbTest, sbTest.length() - 1));
    }

    private static int GetLastSlashLoc(StringBuilder sbTest, int nStartLoc)
    {
        return (GetLastSlashLoc(sbTest.toString(), nStartLoc));
    }

    /**
     * Builds an absolute path from an absolute file name and a relative file name.
     *
     * @param sAbsFileName String
     * @param sRelFileName String
     * @param sCommonFileName String
     * @param bChangeToSeparator boolean
     * @param chSeparator char
     * @param bAppendCommonFileName boolean
     * @return String
     */
    public static String BuildAbsDirFromRelDir(String sAbsFileName, String sRelFileName, String sCommonFileName, boolean bChangeToSeparator, char chSeparator, boolean bAppendCommonFileName)
    {
        String sRet = null;

        // Relative paths starting with a forward slash are handled separately.
        String sParseRelPath = sRelFileName;

        // Only a leading forward slash is checked; such a path goes to the forward builder, which
        // always returns null. A null sRelFileName throws here.
        if (sParseRelPath.startsWith("/"))
            sRet = BuildAbsDirFromRelDirForward(sAbsFileName, sRelFileName, sCommonFileName, chSeparator);
        else
            sRet = BuildAbsDirFromRelDirReverse(sAbsFileName, sRelFileName, sCommonFileName, bAppendCommonFileName);

        return (sRet);
    }

    /**
     * Not implemented; always returns null.
     *
     * @param sAbsFileName String
     * @param sRelFileName String
     * @param sCommonFileName String
     * @param chSeparator char
     * @return String
     */
    private static String BuildAbsDirFromRelDirForward(String sAbsFileName, String sRelFileName, String sCommonFileName, char chSeparator)
    {
        String sNewAbsDir = null;

        return (sNewAbsDir);
    }

    private static String BuildAbsDirFromRelDirReverse(String sAbsFileName, String sRelFileName, String sCommonFileName, boolean bAppendCommonFileName)
    {
        StringBuilder sbNewAbsFileName = null;

        if ((sAbsFileName != null) && (sRelFileName != null) && (sCommonFileName != null))
        {
            sbNewAbsFileName = new StringBuilder(sAbsFileName);
            sbNewAbsFileName = MakeBackSlashes(sbNewAbsFileName);

            sCommonFileName = EnsureFirstCharIsNotASlash(sCommonFileName);
            sCommonFileName = EnsureLastCharIsNotASlash(sCommonFileName);

            String sTest = sRelFileName;
            sTest = EnsureFirstCharIsNotASlash(sTest);
            sTest = EnsureLastCharIsNotASlash(sTest);

            // The relative path is walked only when the absolute path ends with the common name
            // and the trimmed relative path is not just that name.
            boolean bAbsHasEndFile = sAbsFileName.endsWith(sCommonFileName),
                    bRelHasEndFile = !sTest.equals(sCommonFileName);

            // Take off the last directory by searching from the back
            // until the first slash is found.
            int nAbsIdx = sbNewAbsFileName.lastIndexOf("\\");
            // The reassignment is not needed, since delete() changes the builder in place and
            // returns that same builder.
            sbNewAbsFileName = sbNewAbsFileName.delete(nAbsIdx, sbNewAbsFileName.length());
            // Make sure our source pointer is a backslash
            if (bAbsHasEndFile && bRelHasEndFile)
            {
                sRelFileName = MakeBackSlashes(sRelFileName);

                // Same concept with the "..".  If we find one,
                // we remove one directory.  Otherwise, we append
                // the directory.
                // Let's parse the items from the start of the
                // relative file name up to the last slash.
                int nRelEnd = sRelFileName.lastIndexOf('\\');
                // Get the first slash
                int nRelIdx2 = sRelFileName.indexOf('\\');
                int nRelIdx1 = -1;

                boolean bDone = false;
                while (!bDone)
                {
                    if (nRelIdx2 >= nRelEnd)
                    {
                        // Last slash reached: process this item and stop.
                        bDone = true;
                    }
                    String sRelDir = sRelFileName.substring(nRelIdx1 + 1, nRelIdx2);
                    if (DEBUG)
                        System.out.println(sRelDir);

                    // Set for the next loop just in case we continue
                    nRelIdx1 = nRelIdx2;
                    nRelIdx2 = sRelFileName.indexOf('\\', nRelIdx1 + 1);
                    if (sRelDir.equals(".."))
                    {
                        // Delete the last item.
                        nAbsIdx = sbNewAbsFileName.lastIndexOf("\\");
                        sbNewAbsFileName.delete(nAbsIdx, sbNewAbsFileName.length());

                    }
                    else if (!sRelDir.equals("."))
                    {
                        sRelDir = EnsureFirstCharIsNotABackSlash(sRelDir);
                        sbNewAbsFileName = EnsureLastCharIsABackSlash(sbNewAbsFileName);
                        sbNewAbsFileName.append(sRelDir);
                    }
                }
            }
            // The common name is appended whether or not the relative walk ran, always behind
            // exactly one backslash.
            if (bAppendCommonFileName)
            {
                sbNewAbsFileName = EnsureLastCharIsABackSlash(sbNewAbsFileName);
                sbNewAbsFileName.append(sCommonFileName);
            }
        }

        if (sbNewAbsFileName != null)
            return (sbNewAbsFileName.toString());
        return (null);
    }

    /**
     * Gets the portion of the path before the first slash.
     *
     * @param sAbsDir String
     * @param bEnsureLastChar boolean
     * @param chFileSep char
     * @return String
     */
    public static String GetFileRootPath(String sAbsDir, boolean bEnsureLastChar, char chFileSep)
    {
        StringBuilder sbRootPath = new StringBuilder();

        // A slash at index 0 yields just that slash. Otherwise the text before the first slash is
        // returned, and an empty string when there is no slash.
        int nSlashIdx = GetSlashLoc(sAbsDir);
        if (nSlashIdx == 0)
        {
            sbRootPath.append(sAbsDir.charAt(0));
        }
        else if ((nSlashIdx > 0) && (nSlashIdx <= sAbsDir.length()))
        {
            sbRootPath.append(sAbsDir.substring(0, nSlashIdx));
            if (bEnsureLastChar)
                sbRootPath = EnsureLastChar(chFileSep, sbRootPath);
        }
        return (sbRootPath.toString());
    }

    // --------------------------------
    // Resource specific helper functions
    // --------------------------------

    /**
     * Is the index valid in the string?
     * 
     * @param nIndex
     * @param sText
     * @return boolean
     */
    public static boolean IsValidCharIndex(int nIndex, String sText)
    {
        boolean bValid = false;
        
        if ((nIndex >= 0) && (nIndex < sText.length()))
            bValid = true;
        
        return (bValid);
    }
    
    public static String FormatNumberForThousands(long nNum)
    {
        String sRet = Long.toString(nNum);

        if (CMainFrame.GET_APP() != null)
        {
            NumberFormat Formatter = NumberFormat.getNumberInstance(CMainFrame.GET_APP().GetUserLocale());
            if (Formatter != null)
                sRet = Formatter.format(nNum);
        }
        return (sRet);
    }

    public static String FormatFloat(float fValue, int nNumDigitsPastDecimal)
    {
        String sRet = Float.toString(fValue);

        // Unlike the two neighbouring formatters, this one does not check GET_APP() for null
        // before using it.
        NumberFormat Formatter = NumberFormat.getNumberInstance(CMainFrame.GET_APP().GetUserLocale());
        if (Formatter != null)
            sRet = Formatter.format(fValue);

        if (Formatter instanceof DecimalFormat)
        {
            DecimalFormat decFormatter = (DecimalFormat) Formatter;
            DecimalFormatSymbols decSymbols = decFormatter.getDecimalFormatSymbols();
            if (decSymbols != null)
            {
                char chDecimalSep = decSymbols.getDecimalSeparator();

                int nDecimalLoc = sRet.indexOf(chDecimalSep);
                if (nDecimalLoc > -1)
                {
                    // Index one past the last digit to keep. For "1.23456" with 2 digits this is 1
                    // + 2 + 1 = 4, giving "1.23". The digits are cut off, not rounded, after the
                    // formatter's own rounding.
                    int nDigitsPastDecimal = nDecimalLoc + nNumDigitsPastDecimal + 1;
                    if (nDigitsPastDecimal < sRet.length())
                    {
                        sRet = sRet.substring(0, nDigitsPastDecimal);
                    }

                    else
                    {
                        // In this case, we must add the proper
                        // number of zeroes.
                        int nIdx = nDecimalLoc + 1;
                        // Pads with zeros up to the requested count, for example "1.5" becomes
                        // "1.50" for 2 digits. Because of the do-while, one digit is still checked
                        // even when 0 digits are asked for.
                        do
                        {
                            if (nIdx > sRet.length() - 1)
                                sRet += "0";
                        }
                        while (++nIdx < nDigitsPastDecimal);
                    }
                }

                else
                {
                    // Formats that have no decimal part, such as "12", get the separator plus
                    // zeros, giving "12.00".
                    sRet += chDecimalSep;
                    for (int nIdx = 0; nIdx < nNumDigitsPastDecimal; nIdx++)
                        sRet += "0";
                }

            }
        }
        return (sRet);
    }

    public static String FormatNumberForThousandsDouble(double dNum, int nNumDigitsPastDecimal)
    {
        String sRet = Double.toString(dNum);

        if (CMainFrame.GET_APP() != null)
        {
            NumberFormat Formatter = NumberFormat.getNumberInstance(CMainFrame.GET_APP().GetUserLocale());
            if (Formatter != null)
                sRet = Formatter.format(dNum);

            if (Formatter instanceof DecimalFormat)
            {
                DecimalFormat decFormatter = (DecimalFormat) Formatter;
                DecimalFormatSymbols decSymbols = decFormatter.getDecimalFormatSymbols();
                if (decSymbols != null)
                {
                    char chDecimalSep = decSymbols.getDecimalSeparator();

                    int nDecimalLoc = sRet.indexOf(chDecimalSep);
                    if (nDecimalLoc > -1)
                    {
                        int nDigitsPastDecimal = nDecimalLoc + nNumDigitsPastDecimal + 1;
                        if (nDigitsPastDecimal < sRet.length())
                        {
                            sRet = sRet.substring(0, nDigitsPastDecimal);
                        }

                        else
                        {
                            // In this case, we must add the proper
                            // number of zeroes.
                            int nIdx = nDecimalLoc + 1;
                            do
                            {
                                if (nIdx > sRet.length() - 1)
                                    sRet += "0";
                            }
                            while (++nIdx < nDigitsPastDecimal);
                        }
                    }

                    else
                    {
                        sRet += chDecimalSep;
                        for (int nIdx = 0; nIdx < nNumDigitsPastDecimal; nIdx++)
                            sRet += "0";
                    }

                }
            }

        }
        return (sRet);
    }

    /**
     * Formats the number of bytes in a human reader friendly format.  Uses binary math of 1024 bytes = 1KB.
     * The suffixes such as "MB" are passed in asSuffixes.
     *
     * @param nNumOfBytes long
     * @param asSuffixes String[]
     * @param bShowByteSuffix boolean
     * @return String
     */
    private static String FormatNumOfBytes(long nNumOfBytes, String[] asSuffixes, boolean bShowByteSuffix)
    {
        String sRet = FormatNumberForThousands(nNumOfBytes);
        // Below 10000 bytes the plain count is shown. Each larger unit is used only while its
        // value stays below 10000, so 10240 bytes shows as "10 KB".
        if (nNumOfBytes < 10000)
        {
            if (bShowByteSuffix)
                sRet += " " + asSuffixes[0];
        }
        else
        {
            // Values are rounded to the nearest unit
            long nConverted;
            if ((nConverted = CString.ToKB(nNumOfBytes)) < 10000)
            {
                sRet = FormatNumberForThousands(nConverted) + " " + asSuffixes[1];
            }
            else if ((nConverted = CString.ToMB(nNumOfBytes)) < 10000)
            {
                sRet = FormatNumberForThousands(nConverted) + " " + asSuffixes[2];
            }
            else
            {
                // The terabyte suffix is never used; very large values stay in GB.
                nConverted = CString.ToGB(nNumOfBytes);
                sRet = FormatNumberForThousands(nConverted) + " " + asSuffixes[3];
            }
        }

        return (sRet);
    }

    public static String FormatNumOfBytes(long nNumOfBytes, boolean bShowByteSuffix)
    {
        // Index 5 is null; only indexes 0 through 3 are read by the private overload.
        String[] asSuffixes =
        { 
            LoadString("IDS_BYTES"), 
            LoadString("IDS_KB"), 
            LoadString("IDS_MB"), 
            LoadString("IDS_GB"), 
            LoadString("IDS_TB"), 
            null };

        return (FormatNumOfBytes(nNumOfBytes, asSuffixes, bShowByteSuffix));
    }

    private static String FormatNumOfBytesDouble(long nNumOfBytes, String[] asSuffixes, boolean bShowByteSuffix, int nNumDigitsPastDecimal)
    {
        // The raw byte count passes through the double formatter, so small counts also get decimal
        // places such as "512.00".
        String sRet = FormatNumberForThousandsDouble(nNumOfBytes, nNumDigitsPastDecimal);
        if (nNumOfBytes < 10000)
        {
            if (bShowByteSuffix)
                sRet += " " + asSuffixes[0];
        }
        else
        {
            double dConverted;
            if ((dConverted = CString.ToKBDouble(nNumOfBytes)) < 10000)
            {
                sRet = CString.FormatNumberForThousandsDouble(dConverted, nNumDigitsPastDecimal) + " " + asSuffixes[1];
            }
            else if ((dConverted = CString.ToMBDouble(nNumOfBytes)) < 10000)
            {
                sRet = CString.FormatNumberForThousandsDouble(dConverted, nNumDigitsPastDecimal) + " " + asSuffixes[2];
            }
            else
            {
                dConverted = CString.ToGBDouble(nNumOfBytes);
                sRet = CString.FormatNumberForThousandsDouble(dConverted, nNumDigitsPastDecimal) + " " + asSuffixes[3];
            }
        }

        return (sRet);
    }

    public static String FormatNumOfBytesDouble(long nNumOfBytes, boolean bShowByteSuffix, int nNumDigitsPastDecimal)
    {
        String[] asSuffixes =
        { 
            LoadString("IDS_BYTES"), 
            LoadString("IDS_KB"), 
            LoadString("IDS_MB"), 
            LoadString("IDS_GB"), 
            LoadString("IDS_TB"), 
            null };

        return (FormatNumOfBytesDouble(nNumOfBytes, asSuffixes, bShowByteSuffix, nNumDigitsPastDecimal));
    }

    public static String FormatBytesPerSecond(long nBytesPerSecond)
    {
        return (FormatBytesPerSecond(nBytesPerSecond, -1));
    }

    /**
     * If nNumDigitsPastDecimal is less than 1, integers are used instead of floating point.
     *
     * @param nBytesPerSecond long
     * @param nNumDigitsPastDecimal int
     * @return String
     */
    public static String FormatBytesPerSecond(long nBytesPerSecond, int nNumDigitsPastDecimal)
    {
        String[] asSuffixes =
        { 
            LoadString("IDS_BYTES_PER_SEC"), 
            LoadString("IDS_KB_PER_SEC"), 
            LoadString("IDS_MB_PER_SEC"), 
            LoadString("IDS_GB_PER_SEC"), 
            LoadString("IDS_TB_PER_SEC"), 
            null };

        
        String sRet = "";
        // The default of -1 selects the rounded integer units; 1 or more selects fractional units.
        if (nNumDigitsPastDecimal < 1)
            sRet = FormatNumOfBytes(nBytesPerSecond, asSuffixes, true);
        else
            sRet = FormatNumOfBytesDouble(nBytesPerSecond, asSuffixes, true, nNumDigitsPastDecimal);
        return (sRet);
    }

    public static long ToKB(long nVal)
    {
        long nRet = nVal / ONE_KB;
        // remainder to nearest.
        if (nVal % ONE_KB >= (ONE_KB / 2))
            nRet += 1;
        return nRet;
    }

    public static long ToMB(long nVal)
    {
        long nRet = nVal / ONE_MB;
        // remainder to nearest
        if (nVal % ONE_MB >= (ONE_MB / 2))
            nRet += 1;
        return nRet;
    }

    public static long ToGB(long nVal)
    {
        long nRet = nVal / ONE_GB;
        // remainder to nearest
        if (nVal % ONE_GB >= (ONE_GB / 2))
            nRet += 1;
        return nRet;
    }

    public static double ToKBDouble(long lVal)
    {
        double dVal = lVal / (double) ONE_KB;
        return dVal;
    }

    public static double ToMBDouble(long lVal)
    {
        double dVal = lVal / (double) ONE_MB;
        return dVal;
    }

    public static double ToGBDouble(long lVal)
    {
        double dVal = lVal / (double) ONE_GB;
        return dVal;
    }

    // -------------------------------
    // Relative path utilities
    // -------------------------------

    /**
     * Initially AbsParentFile = "c:\fun\fiddlesticks";
     * RelativePath = "..\joy"
     * ..\joy\beef\..\joyous => c:\fun\fiddlesticks\..\joy\beef\..\joyous =>
     * c:\fun\joy\beef\..\joyous -> c:\fun\joy\joyous
     * The following goes beyond the 'root' dir of the original absolute path
     * c:\fun\fiddlesticks\..\fiddlesticks\..\..\joy\beef
     * c:\fun\fiddlesticks\..\..\joy\beef
     * c:\fun\..\joy\beef
     * c:\joy\beef
     * c:\joy\beef => Note that the ..'s were swallowed by the identifier.
     * The result uses forward slashes.
     */
    public static String ConvertRelativePath(String sAbsParentPath, String sRelativePath)
    {
        // sAbsParentPath must be at least one directory
        // sRelativePath must be a relative path which must not start with a '\'
        // ..\<dir>\<dir>\<identifier>
        // "<dir>"        -> continually get the next directory
        // <"identifier"> -> append the directory into a StringBuilder
        // ".." -> subtract a directory from the absolute path

        // Make sure we only deal with the front slash and write out with it too.
        StringBuilder sbAbsPath = new StringBuilder(sAbsParentPath);
        sbAbsPath = MakeForwardSlashes(sbAbsPath);
        sbAbsPath = EnsureLastCharIsNotAForwardSlash(sbAbsPath);

        // Work on the relative path with forward slashes only
        StringBuilder sbRelPath = new StringBuilder(sRelativePath);
        sbRelPath = MakeForwardSlashes(sbRelPath);

        // Each pass takes the text before the next '/', applies it to the absolute path, then cuts
        // it off the front; whatever follows the last '/' is treated as the final name.
        int nFoundIdx = sbRelPath.indexOf("/"),
            nFoundIdx2;
        while (nFoundIdx > -1)
        {
            // Get the directory
            String sDir = sbRelPath.substring(0, nFoundIdx);
            // Strips a single leading slash so an empty or slash-led segment compares correctly
            // against "..". An empty segment from "//" still gets appended after a slash.
            sDir = CString.EnsureFirstCharIsNotAForwardSlash(sDir);
            if (sDir.equals(".."))
            {
                // ".." removes the last segment. Once the absolute path holds no '/', as with
                // "c:", further ".." are ignored, so the path can never climb above its first
                // segment.
                nFoundIdx2 = sbAbsPath.lastIndexOf("/");
                if ((nFoundIdx2 >= 0) && (nFoundIdx2 < sbAbsPath.length()))
                    sbAbsPath = sbAbsPath.delete(nFoundIdx2, sbAbsPath.length());
            }
            else if (!sDir.equals("."))
            {
                sbAbsPath = CString.EnsureLastCharIsAForwardSlash(sbAbsPath);
                sbAbsPath.append(sDir);
            }

            // Delete the found value so we can find the next one.
            sbRelPath = sbRelPath.delete(0, nFoundIdx + 1);

            // Now try to find the next "/" without the previous ".."
            nFoundIdx = sbRelPath.indexOf("/");
        }

        // The remainder must be the identifier.  Append the name
        sbAbsPath = EnsureLastCharIsAForwardSlash(sbAbsPath);
        // Added even when the remainder is empty, so "..\\x\\" yields a result ending in '/'.
        sbAbsPath.append(sbRelPath);

        return (sbAbsPath.toString());
    }

    /**
     * Initially AbsParentFile = c:\fun\fiddlesticks\\ or c:\fun\fiddlesticks;
     * AbsChild = c:\fun\fiddlesticks\joyj\hope.txt
     * The returned relative path = /joyj/hope.txt
     * Returns null if the child path is not longer than the parent.
     */
    public static String GetRelativePath(String sAbsParentPath, String sAbsChildPath)
    {
        String sRelChildPath = null;
        // The absolute parent path must be a subset of the child in order for this to work.
        // Note that the child path must be longer than the parent.
        StringBuilder sbAbsParentPath = new StringBuilder(sAbsParentPath);
        sbAbsParentPath = MakeForwardSlashes(sbAbsParentPath);
        // This and the next line each remove one trailing '/', so up to two trailing slashes are
        // dropped. For "c:/fun//" the parent becomes "c:/fun".
        sbAbsParentPath = EnsureNotLastChar('/', sbAbsParentPath);
        sbAbsParentPath = EnsureLastCharIsNotAForwardSlash(sbAbsParentPath);

        StringBuilder sbAbsChildPath = new StringBuilder(sAbsChildPath);
        sbAbsChildPath = MakeForwardSlashes(sbAbsChildPath);

        // Check if the parent path is contained within the length of the child.
        if (sbAbsChildPath.length() > sbAbsParentPath.length())
        {
            // Take the part of the child after the parent path
            sRelChildPath = sbAbsChildPath.substring(sbAbsParentPath.length());
        }

        return (sRelChildPath);
    }

    // ===============================
    // General utilities
    // ===============================

    /**
     * Encodes characters above 255 as numeric character references.
     *
     * @param sText String
     * @return String
     */
    public static String HTMLEncode(String sText)
    {
        StringBuilder sbEncoded = null;

        // A null input reaches new StringBuilder(null) and throws; an empty input is returned
        // unchanged.
        if ((sText != null) && (!sText.isEmpty()))
        {
            sbEncoded = new StringBuilder();
            for (int nIdx = 0; nIdx < sText.length(); nIdx++)
            {
                char ch = sText.charAt(nIdx);
                int nDigit = ch;

                // Only UTF-16 code units above 255 are encoded, so '<' and '&' pass through
                // unchanged. A surrogate pair becomes two separate references.
                if (nDigit > 255)
                    sbEncoded.append("&#" + nDigit + ";");
                else
                    sbEncoded.append(ch);
            }
        }
        else
            sbEncoded = new StringBuilder(sText);

        return (sbEncoded.toString());
    }
    
    public static boolean CompareCharacter(char sFormat, char sStr, boolean bIgnoreCase)
    {
        boolean bRet;
        if (!bIgnoreCase)
            bRet = sFormat == sStr;
        else
        bRet = Character.toUpperCase(sFormat) == Character.toUpperCase(sStr);
        return (bRet);
    }

    /**
     * Matches sStr against a pattern supporting '*', '?', '[...]' and '\' escapes.
     */
    public static boolean WildcardCompare(String sFormat, String sStr, boolean bIgnoreCase)
    {
        // Starts true so an empty pattern matches anything; the loop stops as soon as a case sets
        // it false, and any exception thrown while walking the strings is caught below and
        // reported as no match.
        boolean bRet = true;

        try
        {
            // Let's travel one character at a time and check the offset involved.
            String sBuffer = new String();
            int nMaxIndex = -1, nIndexUp = 0;
            String sPrevFormat = null;   // To store the state of the previous format
            String sTemp = null;

            // format represents the string index we are looking at.
            // Skips escaped characters
            int nIdx = 0,   // Format Idx
                nIdx2 = 0; // str idx
            // loop through the entire string

            while ((bRet == true) && (nIdx <= sFormat.length() - 1))
            {
                switch (sFormat.charAt(nIdx))
                {
                    case '*':
                        sPrevFormat = sFormat;
                        nIdx++;

                        // A trailing '*' matches the rest of the string.
                        if (nIdx != sFormat.length())
                        {
                            switch (sFormat.charAt(nIdx))
                            {
                                case '*':
                                case '?':
                                    // A wildcard directly after '*' is not supported
                                    bRet = false;
                                    break;

                                // A Java String cannot end at a NUL the way a C string does, so
                                // this branch runs only when the pattern itself holds a '\0'
                                // character; it then moves the string index past the entire input
                                // length.
                                case '\0':
                                    // Skip ahead all the characters of the string.
                                    nIdx2 = nIdx2 + sStr.length();
                                    break;

                                default:
                                    sBuffer = sFormat.substring(nIdx, sFormat.length());
                                    nMaxIndex = sBuffer.length();

                                    // Get all of the indexes of the items, and map to
                                    // max if the value is -1.  Let's just take the minimum
                                    // of all of them to determine where we stop
                                    int nAsteriskIndex = Find('*', sBuffer, true),
                                            nQuestionIndex = Find('?', sBuffer, true),
                                            nBracketIndex = Find('[', sBuffer, true),
                                            nForwardSlashIndex = Find('\\', sBuffer, true);

                                    // Map to the last character if nothing is there
                                    if (nAsteriskIndex == -1)
                                        nAsteriskIndex = nMaxIndex;
                                    if (nQuestionIndex == -1)
                                        nQuestionIndex = nMaxIndex;
                                    if (nBracketIndex == -1)
                                        nBracketIndex = nMaxIndex;
                                    if (nForwardSlashIndex == -1)
                                        nForwardSlashIndex = nMaxIndex;

                                    // Each index was already mapped from -1 to the buffer length,
                                    // so min() here always sees real positions. For a buffer of
                                    // "abc?x" the result is 3 and the literal text becomes "abc".
                                    int nSymbolIndex = min(nAsteriskIndex, min(nQuestionIndex, min(nBracketIndex, nForwardSlashIndex)));

                                    // sTemp is the literal text up to the next special character
                                    if (nSymbolIndex != -1)
                                        sTemp = sBuffer.substring(0, nSymbolIndex);

                                    // The search starts at nIdx2, so only occurrences in the rest
                                    // of the string count. When the literal is absent FindSubstring
                                    // returns 0 ignoring case and -1 with case, and a check below
                                    // then fails.
                                    nIndexUp = nIdx2 + FindSubstring(sStr.substring(nIdx2), sTemp, bIgnoreCase);

                                    // Check that the literal text occurs in the rest of the string.
                                    if ((nIndexUp >= nIdx2) && sStr.substring(nIdx2, sStr.length()).toUpperCase().contains(sTemp.toUpperCase()))
                                    {
                                        int nLength = sTemp.length();
                                        nIdx += nLength;
                                        nIdx2 = nIndexUp + nLength;

                                        // At the end of the strings, if we can't finish to the last character,
                                        // return false.
                                        if (((nIdx >= sFormat.length() - 1) && ((nIdx2 >= sStr.length() - 1)))
                                                || ((nIdx >= sFormat.length() - 1) && (sFormat.charAt(sFormat.length() - 1) == '*')))
                                        {
                                            bRet = true;
                                        }
                                        else if ((nIdx >= sFormat.length() - 1) && (nIdx2 < sStr.length() - 1))
                                        {
                                            bRet = false;
                                        }
                                    }
                                    else
                                    {
                                        bRet = false;
                                    }

                                    break;
                            }
                        }

                        break;

                    case '?':
                        // nIdx2 equal to the string length means the string is used up, so '?' has
                        // nothing left to match. Because nIdx still points at '?', the first
                        // condition below cannot hold and this path always fails.
                        if ((nIdx2 == sStr.length()) || (nIdx2 < 0))
                        {
                            // It's ok as long as they are at the end of the string
                            if ((nIdx == sFormat.length()) && (nIdx2 == sStr.length()))
                                bRet = true;
                            else
                                bRet = false;
                        }
                        else
                        {
                            nIdx2++;
                            nIdx++;

                            // Fail if the format ended before the string
                            if ((nIdx >= sFormat.length()) && (nIdx2 < sStr.length()))
                                bRet = false;
                        }
                        break;

                    case '[':
                        // Match one character of the bracketed set
                        nIdx++;
                        // Starts false and becomes true on the first set member equal to the
                        // current string character; the remaining members are then skipped without
                        // comparing.
                        bRet = false;
                        while ((nIdx < sFormat.length()) && (nIdx >= 0) && (sFormat.charAt(nIdx) != ']'))
                        {
                            if (!bRet)
                            {
                                // Skip the escape character
                                if (sFormat.charAt(nIdx) == '\\')
                                {
                                    nIdx++;
                                }

                                // Ignore case
                                if ((nIdx2 < sStr.length()) && (sFormat.toUpperCase().charAt(nIdx) == sStr.toUpperCase().charAt(nIdx2)))
                                {
                                    nIdx2++;

                                    bRet = true;
                                }
                            }

                            // Just increment the number of characters, we'll fail if it's not at the end
                            nIdx++;
                        }

                        // The closing ']' is skipped only when it is not the last pattern
                        // character. When it is last, the next pass hits the default case with
                        // nIdx past the string end.
                        if ((nIdx < sFormat.length() - 1) && (sFormat.charAt(nIdx) == ']'))
                        {
                            // Goto the next character!
                            nIdx++;
                        }

                        break;

                    // A backslash escapes the next pattern character, which is then compared
                    // literally by the default case.
                    case '\\':
                        nIdx++;
                    // Make sure to fall through to the default case
                    // so the escaped character is compared literally.

                    default:

                        // Make sure nIdx2 is within bounds and so is nIdx
                        if ((nIdx > sFormat.length() - 1) || (nIdx2 > sStr.length() - 1))
                        {
                            if ((nIdx2 > sStr.length() - 1) && ((nIdx < sFormat.length() - 1) || ((nIdx == sFormat.length() - 1) && (sFormat.charAt(nIdx) != ']'))))
                                bRet = false;
                            nIdx++;
                        }
                        else
                        {
                            if (CompareCharacter(sFormat.charAt(nIdx), sStr.charAt(nIdx2), bIgnoreCase))
                            {
                                nIdx++;
                                nIdx2++;

                                // Fail if the format ended before the string
                                if ((nIdx > sFormat.length() - 1) && (nIdx2 < sStr.length()))
                                    bRet = false;
                            }

                            else
                                bRet = false;
                        }

                        break;
                }
            }
        }
        catch (Exception e)
        {
            // Any runtime failure during matching is reported as no match, so callers get false
            // instead of an exception for inputs the walk cannot handle.
            bRet = false;
            if (DEBUG)
                CUtils.ASSERT("CString.WildcardCompare", CUtils.GetLineNumber(), "Possible string manipulation error", false);
        }
        return (bRet);
    }

    /**
     * Treats NOT_FOUND (-1) as "absent" rather than smallest: min(-1, 5) is 5, min(3, 5) is 3, and
     * min(-1, -1) is -1.
     */
    public static int min(int nOne, int nTwo)
    {
        if ((nOne == CString.NOT_FOUND) && (nTwo != CString.NOT_FOUND))
        {
            return (nTwo);
        }
        else if ((nOne != CString.NOT_FOUND) && (nTwo == CString.NOT_FOUND))
        {
            return (nOne);
        }
        else if ((nOne == CString.NOT_FOUND) && (nTwo == CString.NOT_FOUND))
        {
            return (CString.NOT_FOUND);
        }

        if (nOne < nTwo)
        {
            return (nOne);
        }
        else if (nTwo < nOne)
        {
            return (nTwo);
        }

        // Ambiguous case
        return (nOne);
    }

    // Returns the index that substring begins.
    public static int FindSubstring(String sStr, String sSub, boolean bIgnoreCase)
    {
        int nRetIndex = -1;
        int nLocation = -1;
        int nSubLen = sSub.length();
        int nIdx = 0;
        int pEnd = sStr.length();

        // If it is case insensitive, make sure to check
        // both upper and lower case characters.
        char cUpper = sSub.toUpperCase().charAt(0);
        char cLower = sSub.toLowerCase().charAt(0);

        if (!bIgnoreCase)
        {
            return (FindSubstringWithCase(sStr, sSub));
        }

        do
        {
            nLocation = -1;
            // Scan forward for the next occurrence of the first character
            for (; nIdx < pEnd; nIdx++)
            {
                if ((sStr.charAt(nIdx) == cUpper) || (sStr.charAt(nIdx) == cLower))
                {
                    nLocation = nIdx;
                    break;
                }
            }

            // Not found
            if (nLocation == -1)
                break;

            if (nSubLen == 1)
            {
                // Already found the target
                nRetIndex = nLocation;
                break;
            }
            else if (nLocation + nSubLen <= sStr.length())
            {
                // Check for a substring

                if ((sStr.substring(nLocation, nLocation + nSubLen).toLowerCase()).equals(sSub.toLowerCase()))
                {
                    // We have found a substring here just return the
                    // location of the first character
                    nRetIndex = nLocation;
                    break;
                }

                // increment past the item and find the next one
                nIdx++;
            }

            // At the end of the string, can't find substring.
            else
                nIdx++;
        }
        while (nIdx < pEnd);

        if (nRetIndex != -1)
            return (nRetIndex);

        return (0);
    }

    /**
     * A plain left-to-right scan returning the first index or -1; an empty sSub matches at 0.
     */
    public static int FindSubstringWithCase(String sString, String sSub)
    {
        int nSubLen = sSub.length();
        for (int nIdx = 0; (nIdx + nSubLen) <= sString.length(); nIdx++)
        {
            // If the found string is the same as the substring
            if ((sString.substring(nIdx, nIdx + nSubLen)).equals(sSub))
                return (nIdx);
        }
        return (-1);
    }

    // Returns a copy of sStr with the character at nIdx replaced by cNew.
    public static String ReplaceWith(String sStr, int nIdx, char cNew)
    {
        int nLength = sStr.length();
        char sBuffer[] = new char[nLength];

        for (int nCounter = 0; nCounter < nLength; nCounter++)
        {
            if (nCounter != nIdx)
                sBuffer[nCounter] = sStr.charAt(nCounter);
            else if (nCounter == nIdx)
            {
                // Copy in the new character
                sBuffer[nCounter] = cNew;
            }
        }
        return (String.copyValueOf(sBuffer, 0, nLength));
    }

    /**
     * Attempt to get the drive letter of the path.
     *
     * @param sAbsPath String
     * @param sFileSep String
     * @return String
     */
    public static String GetDrive(String sAbsPath, String sFileSep)
    {
        String sDrive = null;
        if ((sAbsPath != null) && !(sAbsPath.isEmpty()) && (sFileSep != null) && (!sFileSep.isEmpty()))
        {
            // Check the first occurance of a ':', this might actually be a drive.
            int nIdx = sAbsPath.indexOf(':');
            // The colon must not be first; "c:\\a" gives "c:". sFileSep is only checked for being
            // non-empty and is not otherwise used.
            if ((nIdx > 0) && (nIdx < sAbsPath.length()))
                sDrive = sAbsPath.substring(0, nIdx + 1);
        }
        return (sDrive);
    }

    /**
     * Split a file path into its constituent parts.
     *
     * @param chFileSep Character
     * @param sFilePath String
     * @return Vector
     */
    public static Vector SplitPaths(Character chFileSep, String sFilePath)
    {
        Vector<String> asPaths = new Vector<>();
        int nPrevFileSep = 0,
                nNextFileSep = -1;

        // Make sure the path ends with the separator.
        sFilePath = CString.EnsureLastChar(chFileSep, sFilePath);

        // "/a/b" with '/' gives ["/", "a", "b"], and an empty path gives ["/"].
        while (nNextFileSep < sFilePath.length() - 1)
        {
            nPrevFileSep = nNextFileSep + 1; //set index to previous separator + 1char

            // Go find the next separator.
            nNextFileSep = sFilePath.indexOf(chFileSep.toString(), nPrevFileSep);

            // Add the folder to the vector.
            String sName = sFilePath.substring(nPrevFileSep, nNextFileSep);

            // Special case for a leading separator, which becomes
            // its own item.
            if ((sName.isEmpty()) && (nNextFileSep == 0))
                sName = chFileSep.toString();

            asPaths.add(sName);
        }
        return (asPaths);
    }

}
