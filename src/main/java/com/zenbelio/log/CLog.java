/*
 * Keeps a bounded in-memory list of log items and writes each one, as it arrives, to an optional
 * print stream and an optional file, in plain text or as an HTML document. Each Log call builds a
 * CLogItem, trims the oldest stored items once the list would pass its limit, stores the new item,
 * then opens the file, writes the item's formatted text and closes the file again. Format, file
 * path, description and the two trim limits are attribute objects that are also handed to an
 * options dialog. The first write can truncate the file when clearing was requested; every later
 * write appends.
 */
package com.zenbelio.log;

import com.zenbelio.attrs.CAttr;
import com.zenbelio.attrs.CAttrs;
import com.zenbelio.attrs.CFilePathAttr;
import com.zenbelio.attrs.CLongAttr;
import com.zenbelio.attrs.CStringAttr;
import com.zenbelio.dialogs.CLogOptionsDlg;
import com.zenbelio.strings.CString;
import com.zenbelio.threads.CLocalFileSystem;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class CLog extends CAttrs
{
    /**
     * With these defaults the stored list grows to 10 items and is then cut back to the newest 5
     * before the next item is added. These limits affect only the in-memory list, never what is
     * already in the file.
     */
    public static final long    ITEMS_KEPT_BETWEEN_FLUSHES = 5;
    public static final long    ITEMS_BEFORE_FLUSH = ITEMS_KEPT_BETWEEN_FLUSHES * 2;
    
    /**
     * Codes match CLogItem's constants, so the stored format is passed to each item unchanged.
     */
    public static final int        FORMAT_TEXT = 0;
    public static final int        FORMAT_HTML = 1;
    
    /**
     * In HTML format the file begins with HTML_TAG_START, and WriteItem keeps HTML_TAG_END as its
     * last bytes after every item.
     */
    public static final String    HTML_TAG_START = "<html>";
    public static final String    HTML_TAG_END = "</html>";
    
    private CLongAttr                  m_nFormat;
    private CFilePathAttr              m_sAbsFilePath;
    private CStringAttr               m_sDesc;
    
    /**
     * True until the first item is written. That write opens the file without append, so earlier
     * contents are discarded, and then the flag is cleared.
     */
    private boolean                 m_bClearLog;
    
    /**
     * Open only during a single WriteItem call; OpenFileStream sets it and CloseFileStream resets
     * it to null.
     */
    private FileOutputStream        m_FileOutStream;
    private PrintStream             m_PrintStream;
    
    /**
     * Keyed by each item's unique ID. LinkedHashMap keeps insertion order, so iteration starts
     * with the oldest items, which are the ones CheckFlush removes. An item whose ID is already
     * present replaces the old entry but keeps the old position.
     */
    private LinkedHashMap<Long,CAttr>    m_LogItems;
    private CLongAttr                  m_lItemsBeforeFlush;
    private CLongAttr                  m_lItemsKeptBetweenFlushes;
    
    
    
    
    /**
     * Demonstration entry point run on the Swing event thread. The two flags choose whether the
     * text or HTML format is exercised; each case writes six items to a fixed Windows path and
     * echoes them to System.out.
     */
    public static void main(String[] asArguments)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                CLog    log = null;
                String  sAbsLogFile = null;
                boolean bDebugTxt = false;
                boolean bDebugHtml = true;
                
                if(bDebugTxt)
                {
                    // test Text formatting
                    sAbsLogFile = "C:\\Temp2\\a\\b\\Log.txt";
                    log = new CLog("Testing the \"text\" format capabilities of the log functionality", true, CLog.FORMAT_TEXT, sAbsLogFile, System.out);
                    
                    // also test the Options won't blow up
                    log.ShowOptionsDlg();
                    
                    // now log a few items
                    log.Log("Grandpa\r\n", true);
                    log.Log("Grandma\r\n", true);
                    log.Log("Dad\r\n", true);
                    log.Log("Mom\r\n", true);
                    log.Log("Brother\r\n", true, Color.RED, Color.GREEN);
                    log.Log("Sister\r\n", true, Color.RED, Color.GREEN);
                    
                }
                
                if(bDebugHtml)
                {
                    // test HTML formatting
                    sAbsLogFile = "C:\\Temp2\\a\\b\\Log.html";
                    log = new CLog("Testing the \"HTML\" format capabilities of the log functionality", true, CLog.FORMAT_HTML, sAbsLogFile, System.out);
                    
                    // now log a few items
                    log.Log("Grandpa\r\n", true, Color.BLACK, Color.GREEN);
                    log.Log("Grandma\r\n", true, Color.BLACK, Color.GREEN);
                    log.Log("Dad\r\n", true, Color.BLUE, Color.GREEN);
                    log.Log("Mom\r\n", true, Color.BLUE, Color.GREEN);
                    log.Log("Brother\r\n", true, Color.RED, Color.GREEN);
                    log.Log("Sister\r\n", true, Color.RED, Color.GREEN);
                    
                    // must init the strings in-order for the options menu to work
                    CString.InitStringTable("com/zenbelio/strings/Strings", "en", "US");
                    
                    // also test the Options won't blow up
                    log.ShowOptionsDlg();
                }
                
            }
        });
    }
    
    
    /**
     * The path-only form echoes nothing to a stream. The stream-only form leaves the path
     * attribute null, so OpenFileStream never creates a file.
     */
    public CLog(String sDescription, boolean bClearLog, int nFormat, String sAbsFilePath)
    {
        _CLog(sDescription, bClearLog, nFormat, sAbsFilePath, null);
    }
    
    public CLog(String sDescription, boolean bClearLog, int nFormat, PrintStream outStream)
    {
        _CLog(sDescription, bClearLog, nFormat, null, outStream);
    }
    
    public CLog(String sDescription, boolean bClearLog, int nFormat, String sAbsFile, PrintStream outStream)
    {
        _CLog(sDescription, bClearLog, nFormat, sAbsFile, outStream);
    }
    
    /**
     * Shared constructor body. Each setting is wrapped in an attribute holding a current value and
     * a default: the limits default to their constants, the description to itself, and the format
     * to FORMAT_TEXT whatever was passed.
     */
    private void _CLog(String sDescription, boolean bClearLog, int nFormat, String sAbsFilePath, PrintStream outStream)
    {
        m_bClearLog = bClearLog;
        
        m_PrintStream = outStream;
        
        m_LogItems = new LinkedHashMap<Long,CAttr>();
        
        m_lItemsBeforeFlush = new CLongAttr(ITEMS_BEFORE_FLUSH, ITEMS_BEFORE_FLUSH);
        m_lItemsKeptBetweenFlushes = new CLongAttr(ITEMS_KEPT_BETWEEN_FLUSHES, ITEMS_KEPT_BETWEEN_FLUSHES);
        
        m_sDesc = new CStringAttr(sDescription, sDescription);
        
        m_nFormat = new CLongAttr(nFormat, FORMAT_TEXT);
        
        // The given path becomes the current value. The default is the same file name placed in
        // the local temp folder; for example, a path ending in Log.html gets the temp folder plus
        // Log.html as its default.
        if(sAbsFilePath != null)
        {
            String  sAbsDef = sAbsFilePath;
            String  sFileName = CString.GetFileName(sAbsFilePath);
            
            // the default path is the same file name inside the temp folder
            File    fTempDir = CLocalFileSystem.GetLocalFileSystem().GetTempFolder();
            sAbsDef = fTempDir.getAbsolutePath();
            sAbsDef = CString.EnsureLastCharIsAFileSeparator(sAbsDef);
            sAbsDef = sAbsDef + sFileName;
            
            m_sAbsFilePath = new CFilePathAttr(sAbsFilePath, sAbsDef);
        }
        
        // The dialog is handed the same attribute objects this log reads its settings from,
        // including a null path attribute when no file was given.
        SetOptionsDlg(new CLogOptionsDlg(null, m_sDesc, m_nFormat, m_sAbsFilePath, m_lItemsBeforeFlush, m_lItemsKeptBetweenFlushes));
    }
    
    /**
     * The format is stored as a long attribute and narrowed to int for comparison with the FORMAT_
     * constants.
     */
    public int GetFormat() { return (int)m_nFormat.GetValue(); }
    
    
    public void SetItemsBeforeFlush(long lVal) { m_lItemsBeforeFlush.SetValue(lVal); }
    public long GetItemsBeforeFlush() { return m_lItemsBeforeFlush.GetValue(); }
    
    public void SetItemsBetweenFlushes(long lVal) { m_lItemsKeptBetweenFlushes.SetValue(lVal); }
    public long GetItemsBetweenFlushes() { return m_lItemsKeptBetweenFlushes.GetValue(); }
    
    /**
     * Trimming happens before the new item is stored, so the new item can never be removed by its
     * own CheckFlush.
     */
    private void LogItem(CLogItem rItem)
    {
        CheckFlush();
        AddItem(rItem);
        WriteItem(rItem);
    }
    
    /**
     * Returns the item's unique ID, which is also its key in the stored list. This form uses black
     * text and a green timestamp.
     */
    public long Log(String sText, boolean bIncludeTimestamp)
    {
        CLogItem    rItem = new CLogItem(GetFormat(), bIncludeTimestamp, sText, Color.BLACK, new Date(System.currentTimeMillis()), Color.GREEN);
        LogItem(rItem);
        return rItem.GetUniqueID();
    }
    
    public long Log(String sText, boolean bIncludeTimestamp, Color clrText, Color clrTimestamp)
    {
        CLogItem    rItem = new CLogItem(GetFormat(), bIncludeTimestamp, sText, clrText, new Date(System.currentTimeMillis()), clrTimestamp);
        LogItem(rItem);
        return rItem.GetUniqueID();
    }
    
    /**
     * A null item is not stored; with CAttr.DEBUG set, a message is printed instead.
     */
    private void AddItem(CLogItem rItem)
    {
        if(rItem != null)
            m_LogItems.put(rItem.GetUniqueID(), rItem);
        else if(CAttr.DEBUG)
            System.out.println("ASSERT:  CLog.AddItem | rItem == null");
    }
    
    /**
     * Echoes the raw item value to the print stream, then appends the formatted GetText output to
     * the file. Nothing is written at all when IsValid rejects the formatted text. The file is
     * opened and closed around every item, so a new value in the path attribute takes effect on
     * the next item.
     */
    private void WriteItem(CLogItem rItem)
    {
        if(rItem != null)
        {
            String  sText = rItem.GetText();
            
            if(IsValid(sText))
            {
                if(m_PrintStream != null)
                    m_PrintStream.println(rItem.GetValue());
            
                // The flag is read and cleared before opening, so only this first write truncates;
                // later writes append even if this open fails.
                boolean bClearLog = m_bClearLog;
                
                if(m_bClearLog)
                    m_bClearLog = false;
                // open the file
                OpenFileStream(!bClearLog);
                
                if(m_FileOutStream != null)
                {
                    FileChannel rFileChannel = m_FileOutStream.getChannel();
                    
                    try 
                    {
                        if(GetFormat() == FORMAT_HTML)
                        {
                            // A fresh or empty HTML file starts with the opening tag. Later writes cut
                            // off the trailing closing tag, add the item, then put the closing tag
                            // back, so the file is always a complete document.
                            if(bClearLog || (rFileChannel.size() == 0))
                            {
                                rFileChannel.write(ByteBuffer.wrap(HTML_TAG_START.getBytes()));
                                rFileChannel.write(ByteBuffer.wrap("\r\n".getBytes()));
                            }
                            else
                            {
                                // Only a closing tag at the very end of the file is cut; a file that
                                // does not end with it keeps all its bytes.
                                long    lSize = rFileChannel.size() - HTML_TAG_END.getBytes().length;
                                byte[]  aEnd = new byte[HTML_TAG_END.getBytes().length];
                                // The tail is read through a separate read-only handle on the same
                                // path, because the output stream cannot read.
                                try(RandomAccessFile rFile = new RandomAccessFile(m_sAbsFilePath.GetValue(), "r"))
                                {
                                    if(lSize >= 0)
                                    {
                                        rFile.seek(lSize);
                                        rFile.readFully(aEnd);
                                    }
                                }
                                if(Arrays.equals(aEnd, HTML_TAG_END.getBytes()))
                                    rFileChannel.truncate(lSize);
                            }
                        }
                        
                        // The stream was opened in append mode, so each channel write lands at the
                        // current end of file, right after any truncation point.
                        rFileChannel.write(ByteBuffer.wrap(sText.getBytes()));
                
                        if(GetFormat() == FORMAT_HTML)
                            rFileChannel.write(ByteBuffer.wrap(HTML_TAG_END.getBytes()));
                    } 
                    catch (Exception e) 
                    {
                        if(CAttr.DEBUG)
                            System.out.println("EXCEPTION:  CLog.WriteItem - failed to open or write to the file output stream!");
                    }
                }
                
                CloseFileStream();
            }
        }
        else if(CAttr.DEBUG)
            System.out.println("ASSERT:  CLog.WriteItem | rItem == null");
    }
    
    /**
     * Removes the oldest stored items when adding one more would pass GetItemsBeforeFlush,
     * stopping once only GetItemsBetweenFlushes remain. Example with defaults: with 10 stored, 10
     * + 1 > 10, so the first five are removed, leaving 5, and 6 after the add. If the kept count
     * is not below the current size, nothing is removed. Returns whether the size changed.
     */
    private boolean CheckFlush()
    {
        long    lPrevSize = m_LogItems.size();
        
        if(m_LogItems.size() + 1 > GetItemsBeforeFlush()) // make room for this "next" item
        {
            Set<Long> keys = m_LogItems.keySet();
            
            // Removing through the iterator keeps the LinkedHashMap iteration valid while entries
            // are deleted.
            for(Iterator<Long> itr = keys.iterator(); itr.hasNext() && GetItemsBetweenFlushes() < m_LogItems.size(); )
            {
                Long lID = itr.next();
                itr.remove();
            }
        }
        
        return lPrevSize != m_LogItems.size();
    }
    
    /**
     * Opens the output stream on the path attribute's current value, first creating the parent
     * folders and an empty file when the file does not exist. If creation or opening fails,
     * m_FileOutStream stays null and WriteItem skips the file.
     */
    private void OpenFileStream(boolean bAppendToFile)
    {
        // close it in case it's already open
        CloseFileStream();
        
        // Without a path attribute nothing is opened, and only the print stream receives items.
        if((m_FileOutStream == null) && (m_sAbsFilePath != null))
        {
            File    fFile = new File(m_sAbsFilePath.GetValue());
            
            
            // need to make sure the parent directory exist!
            if(!fFile.exists())
            {
                String  sParentDir = fFile.getParentFile().getAbsolutePath();
                CLocalFileSystem.GetLocalFileSystem().CreateAllLocalDirs(sParentDir);
                
                // create the file
                try
                {
                    fFile.createNewFile();
                } 
                catch(Exception e)
                {
                    if(DEBUG)
                        e.printStackTrace();
                }
            }
            
            if(fFile.exists())
            {
                try 
                {
                    // make sure can write to the file!
                    fFile.setWritable(true);
                    // When bAppendToFile is false, FileOutputStream truncates the existing file to
                    // zero length on open.
                    m_FileOutStream = new FileOutputStream(fFile, bAppendToFile);
                } 
                catch(FileNotFoundException ex) 
                {
                    Logger.getLogger(CLog.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
    
    /**
     * Leaves m_FileOutStream null even when close throws, so the next OpenFileStream starts fresh.
     */
    private void CloseFileStream()
    {
        if(m_FileOutStream != null)
        {
            try 
            {
                m_FileOutStream.close();
            } 
            catch (Exception e) 
            {
                if(DEBUG)
                {
                    System.out.println("EXCEPTION:  CLog.WriteItem - failed to close the file output stream!");
                    Logger.getLogger(CLog.class.getName()).log(Level.SEVERE, null, e);
                }
            }
            
            m_FileOutStream = null;
        }
    }
    
    /**
     * These return the live attribute objects, so values set on them change how later items are
     * written.
     */
    public CLongAttr GetFormatAttr() { return m_nFormat; }
    public CFilePathAttr GetPathAttr() { return m_sAbsFilePath; }
    public CStringAttr GetDescAttr() { return m_sDesc; }
    
    public CLongAttr GetItemsBeforeFlushAttr() { return m_lItemsBeforeFlush; }
    public CLongAttr GetItemsKeptBetweenFlushesAttr() { return m_lItemsKeptBetweenFlushes; }
}
