package com.zenbelio.files.WindowsLink;

import com.zenbelio.base.files.WindowsLink.CFileTime;

import java.nio.ByteBuffer;

//*****************************************************************************
public class CFileHeader
{
   //***************************************************************************

   //***************************************************************************
   public static final int OFFSET_VALUE           = (0);
   /**
    * Byte offsets in the header: value 0, GUID 4, flags 20, attrs 24, creation 28, accessed 36,
    * modified 44, length 52, icon 56, show-window 60, hot key 64, unknown 68.
    */
   public static final int OFFSET_GUID           = (OFFSET_VALUE          + 4);
   public static final int OFFSET_FLAGS          = (OFFSET_GUID           + 16);
   /**
    * The flags field is 1 byte plus 3 unused bytes, so the 4-byte read at 20 ends at 24.
    */
   public static final int OFFSET_FILE_ATTRS     = (OFFSET_FLAGS          + CFileHeader.SIZE_FLAGS_UNUSED + 1);
   /**
    * The attrs field is 2 bytes plus 2 unused bytes, so the 4-byte read at 24 ends at 28.
    */
   public static final int OFFSET_TIME_CREATION     = (OFFSET_FILE_ATTRS     + CFileHeader.SIZE_FILE_ATTRS_UNUSED + 2);
   public static final int OFFSET_TIME_MODIFIED     = (OFFSET_TIME_CREATION + 16);
   public static final int OFFSET_TIME_LAST_ACCESSED    = (OFFSET_TIME_CREATION  + 8);

   public static final int OFFSET_FILE_LEN       = (OFFSET_TIME_CREATION + 24);
   public static final int OFFSET_ICON           = (OFFSET_FILE_LEN       + 4);
   public static final int OFFSET_SHOW_WND       = (OFFSET_ICON           + 4);
   public static final int OFFSET_HOT_KEY        = (OFFSET_SHOW_WND       + 4);
   public static final int OFFSET_UNKNOWN        = (OFFSET_HOT_KEY        + 4);
   //***************************************************************************

   //***************************************************************************
   public static final int BIT_FLAGS_SHELL_ID_LIST  = (0);
   public static final int BIT_FLAGS_FILE_OR_DIR           = (BIT_FLAGS_SHELL_ID_LIST+1);
   public static final int BIT_FLAGS_HAS_DESCRIPTION       = (BIT_FLAGS_FILE_OR_DIR+1);
   public static final int BIT_FLAGS_HAS_RELATIVE_PATH     = (BIT_FLAGS_HAS_DESCRIPTION+1);
   public static final int BIT_FLAGS_HAS_RELATIVE_PATHS    = (BIT_FLAGS_HAS_RELATIVE_PATH+1);
   public static final int BIT_FLAGS_HAS_PARAMS                   = (BIT_FLAGS_HAS_RELATIVE_PATHS+1);
   public static final int BIT_FLAGS_HAS_CUSTOM_ICON       = (BIT_FLAGS_HAS_PARAMS+1);
   //***************************************************************************

   //***************************************************************************
   public static final int BIT_FILEATTRS_READ_ONLY       = (0);
   public static final int BIT_FILEATTRS_HIDDEN          = (BIT_FILEATTRS_READ_ONLY+1);
   public static final int BIT_FILEATTRS_SYSTEM_FILE     = (BIT_FILEATTRS_HIDDEN+1);
   public static final int BIT_FILEATTRS_VOLUME_LABEL    = (BIT_FILEATTRS_SYSTEM_FILE+1);
   public static final int BIT_FILEATTRS_DIRECTORY    = (BIT_FILEATTRS_VOLUME_LABEL+1);
   public static final int BIT_FILEATTRS_ARCHIVE             = (BIT_FILEATTRS_DIRECTORY+1);
   public static final int BIT_FILEATTRS_ENCRYPTED          = (BIT_FILEATTRS_ARCHIVE+1);
   public static final int BIT_FILEATTRS_NORMAL             = (BIT_FILEATTRS_ENCRYPTED+1);
   public static final int BIT_FILEATTRS_TEMPORARY          = (BIT_FILEATTRS_NORMAL+1);
   public static final int BIT_FILEATTRS_SPARSE_FILE     = (BIT_FILEATTRS_TEMPORARY+1);
   public static final int BIT_FILEATTRS_REPARSE_DATA    = (BIT_FILEATTRS_SPARSE_FILE+1);
   public static final int BIT_FILEATTRS_COMPRESSED      = (BIT_FILEATTRS_REPARSE_DATA+1);
   public static final int BIT_FILEATTRS_OFFLINE            = (BIT_FILEATTRS_COMPRESSED+1);
   //***************************************************************************

   //***************************************************************************   
   public CFileHeader()
   {
      // The reference signature that CheckGUID compares against, byte for byte.
      m_MasterGUID = new byte[SIZE_GUID];     
      m_MasterGUID[0] = 0x01;
      m_MasterGUID[1] = 0x14;
      m_MasterGUID[2] = 0x02;
      m_MasterGUID[3] = 0x00;
      m_MasterGUID[4] = 0x00;
      m_MasterGUID[5] = 0x00;
      m_MasterGUID[6] = 0x00;
      m_MasterGUID[7] = 0x00;
      m_MasterGUID[8] = (byte)0xC0;
      m_MasterGUID[9] = 0x00;
      m_MasterGUID[10] = 0x00;
      m_MasterGUID[11] = 0x00;
      m_MasterGUID[12] = 0x00;
      m_MasterGUID[13] = 0x00;
      m_MasterGUID[14] = 0x00;
      m_MasterGUID[15] = 0x46;
      
      m_achFlagsUnused = new byte[SIZE_FLAGS_UNUSED];
      m_achFileAttrsUnused = new byte[SIZE_FILE_ATTRS_UNUSED];
      m_dwUnknown = new int[SIZE_UNKNOWN];    
      
      m_ftCreationTime = new CFileTime();
      m_ftModificationTime = new CFileTime();
      m_ftLastAccessTime = new CFileTime();
   }
   //***************************************************************************
   //***************************************************************************
   public boolean Parse(byte[] aBuf)
   {
      boolean bParsed = false;
      
      // A null aBuf throws here. A buffer shorter than sizeof() is rejected before any read.
      if (aBuf.length >= sizeof())
      {
         // Convert the entire set of bytes to a byte buffer.
         ByteBuffer ByteHelper = ByteBuffer.wrap(aBuf);
         
         // Read in the first 4 bytes, they should be equal to 4C in hex.
         m_dwValue = Integer.reverseBytes(ByteHelper.getInt());  
         
         // And now get the GUID
         ByteHelper.get(m_GUID, 0, m_GUID.length);
         
         // The signature is checked before the flags, so files that are not shortcuts are never
         // read further.
         if ( (m_dwValue == 0x4C) && (CheckGUID()) )
         {
            // Make sure our current byte buffer offset is at the right place.
            if (ByteHelper.position() != OFFSET_FLAGS)
            {
               ByteHelper.position(OFFSET_FLAGS);
            }
            
            // All 32 bits are read, but only bits 0 to 6 are kept.
            int nFlags = Integer.reverseBytes(ByteHelper.getInt());
            m_bHasShellIDList = ((nFlags & (1 << BIT_FLAGS_SHELL_ID_LIST)) != 0);
            m_bFileOrDir = ((nFlags & (1 << BIT_FLAGS_FILE_OR_DIR)) != 0);
            m_bHasDescription = ((nFlags & (1 << BIT_FLAGS_HAS_DESCRIPTION)) != 0);
            m_bHasRelativePath = ((nFlags & (1 << BIT_FLAGS_HAS_RELATIVE_PATH)) != 0);
            m_bHasWorkingDir = ((nFlags & (1 << BIT_FLAGS_HAS_RELATIVE_PATHS)) != 0);
            m_bHasParams = ((nFlags & (1 << BIT_FLAGS_HAS_PARAMS)) != 0);
            m_bHasCustomIcon = ((nFlags & (1 << BIT_FLAGS_HAS_CUSTOM_ICON)) != 0);
            
            // Make sure our current byte buffer offset is at the right place.
            if (ByteHelper.position() != OFFSET_FILE_ATTRS)
            {
               ByteHelper.position(OFFSET_FILE_ATTRS);
            }
            
            int nFileAttrs = Integer.reverseBytes(ByteHelper.getInt());
            m_bReadOnly = ((nFileAttrs & (1 << BIT_FILEATTRS_READ_ONLY)) != 0);
            m_bHidden = ((nFileAttrs & (1 << BIT_FILEATTRS_HIDDEN)) != 0);
            m_bSystemFile = ((nFileAttrs & (1 << BIT_FILEATTRS_SYSTEM_FILE)) != 0);
            m_bVolumeLabel = ((nFileAttrs & (1 << BIT_FILEATTRS_VOLUME_LABEL)) != 0);
            m_bDirectory = ((nFileAttrs & (1 << BIT_FILEATTRS_DIRECTORY)) != 0);
            m_bArchive = ((nFileAttrs & (1 << BIT_FILEATTRS_ARCHIVE)) != 0);
            m_bEncrypted = ((nFileAttrs & (1 << BIT_FILEATTRS_ENCRYPTED)) != 0);
            m_bNormal = ((nFileAttrs & (1 << BIT_FILEATTRS_NORMAL)) != 0);
            m_bTemporary = ((nFileAttrs & (1 << BIT_FILEATTRS_TEMPORARY)) != 0);
            m_bSparseFile = ((nFileAttrs & (1 << BIT_FILEATTRS_SPARSE_FILE)) != 0);
            m_bReparseData = ((nFileAttrs & (1 << BIT_FILEATTRS_REPARSE_DATA)) != 0);
            m_bCompressed = ((nFileAttrs & (1 << BIT_FILEATTRS_COMPRESSED)) != 0);
            m_bOffline = ((nFileAttrs & (1 << BIT_FILEATTRS_OFFLINE)) != 0);
            
            // Make sure our current byte buffer offset is at the right place.
            if (ByteHelper.position() != OFFSET_TIME_CREATION)
            {
               ByteHelper.position(OFFSET_TIME_CREATION);
            }
            
            // Each time is stored low word first, then high word, both little-endian.
            m_ftCreationTime.m_dwLowDateTime = Integer.reverseBytes(ByteHelper.getInt());
            m_ftCreationTime.m_dwHighDateTime = Integer.reverseBytes(ByteHelper.getInt());

            // Make sure our current byte buffer offset is at the right place.
            if (ByteHelper.position() != OFFSET_TIME_MODIFIED)
            {
               ByteHelper.position(OFFSET_TIME_MODIFIED);
            }
            
            m_ftModificationTime.m_dwLowDateTime = Integer.reverseBytes(ByteHelper.getInt());
            m_ftModificationTime.m_dwHighDateTime = Integer.reverseBytes(ByteHelper.getInt());

            // Make sure our current byte buffer offset is at the right place.
            if (ByteHelper.position() != OFFSET_TIME_LAST_ACCESSED)
            {
               ByteHelper.position(OFFSET_TIME_LAST_ACCESSED);
            }
            
            m_ftLastAccessTime.m_dwLowDateTime = Integer.reverseBytes(ByteHelper.getInt());
            m_ftLastAccessTime.m_dwHighDateTime = Integer.reverseBytes(ByteHelper.getInt());
            
            // Make sure our current byte buffer offset is at the right place.
            if (ByteHelper.position() != OFFSET_FILE_LEN)
            {
               ByteHelper.position(OFFSET_FILE_LEN);
            }
            
            m_dwFileLength = Integer.reverseBytes(ByteHelper.getInt());

            // Make sure our current byte buffer offset is at the right place.
            if (ByteHelper.position() != OFFSET_ICON)
            {
               ByteHelper.position(OFFSET_ICON);
            }
            
            m_dwIcon = Integer.reverseBytes(ByteHelper.getInt());

            // Make sure our current byte buffer offset is at the right place.
            if (ByteHelper.position() != OFFSET_SHOW_WND)
            {
               ByteHelper.position(OFFSET_SHOW_WND);
            }
            
            m_dwShowWnd = Integer.reverseBytes(ByteHelper.getInt());
            
            // Make sure our current byte buffer offset is at the right place.
            if (ByteHelper.position() != OFFSET_HOT_KEY)
            {
               ByteHelper.position(OFFSET_HOT_KEY);
            }
            
            m_dwHotKey = Integer.reverseBytes(ByteHelper.getInt());
            
            bParsed = true; 
         }
      }
      
      return bParsed;
   }
   //***************************************************************************
   //***************************************************************************
   public static int sizeof()
   {
      int nNumOfBytes = 4;
      
      nNumOfBytes += SIZE_GUID;
      nNumOfBytes += 1;
      nNumOfBytes += SIZE_FLAGS_UNUSED;
      nNumOfBytes += SIZE_FILE_ATTRS_UNUSED;
      nNumOfBytes += SIZE_UNKNOWN;    
      
      nNumOfBytes += CFileTime.sizeof();
      nNumOfBytes += CFileTime.sizeof();
      nNumOfBytes += CFileTime.sizeof();
      
      nNumOfBytes += 4; // dwFileLength.
      nNumOfBytes += 4; // dwIcon.
      nNumOfBytes += 4; // dwShowWnd.
      nNumOfBytes += 4; // dwHotKey.
      nNumOfBytes += 8; // dwUnknown array.
      
      return nNumOfBytes;
   }
   //***************************************************************************

   //***************************************************************************
   private boolean CheckGUID()
   {
      boolean bIsMatch = true;
      
      if ( (m_GUID != null) && (m_MasterGUID != null) && (m_GUID.length == m_MasterGUID.length) )
      {
         for (int nIdx = 0; (nIdx < m_GUID.length) && (bIsMatch); nIdx++)
         {
            if (m_MasterGUID[nIdx] != m_GUID[nIdx])
            {
               bIsMatch = false;
            }
         }
      }
      else
      {
         bIsMatch = false;
      }
      
      return bIsMatch;
   }
   //***************************************************************************
   
   //***************************************************************************
   public boolean HasShellIDList()
   {
      return m_bHasShellIDList;
   }
   //***************************************************************************
   public long GetCreationTime()
   {
      // Returns 0 when no time object exists; otherwise it returns whatever CFileTime.GetTime
      // yields.
      long lRet = 0L;
      
      if (m_ftCreationTime != null)
      {
         lRet = m_ftCreationTime.GetTime();
      }
      
      return lRet;
   }
   //***************************************************************************
   public long GetModificationTime()
   {
      long lRet = 0L;
      
      if (m_ftModificationTime != null)
      {
         lRet = m_ftModificationTime.GetTime();
      }
      
      return lRet;
   }
   //***************************************************************************
   public long GetLastAccessTime()
   {
      long lRet = 0L;
      
      if (m_ftLastAccessTime != null)
      {
         lRet = m_ftLastAccessTime.GetTime();
      }
      
      return lRet;
   }
   //***************************************************************************
   public boolean IsFileOrDir()
   {
      return m_bFileOrDir;
   }
   //***************************************************************************
   public boolean HasDescription()
   {
      return m_bHasDescription;
   }
   //***************************************************************************
   public boolean HasRelativePath()
   {
      return m_bHasRelativePath;
   }
   //***************************************************************************
   public boolean HasWorkingDir()
   {
      return m_bHasWorkingDir;
   }
   //***************************************************************************
   public boolean HasParams()
   {
      return m_bHasParams;
   }
   //***************************************************************************
   public boolean HasCustomIcon()
   {
      return m_bHasCustomIcon;
   }
   //***************************************************************************
   
   //***************************************************************************
   private static final boolean DEBUG = false;
   private static final boolean DEBUG_OFFSETS = false;
   //***************************************************************************   
   
   //***************************************************************************
   private static final int SIZE_GUID = 16;
   private static final int SIZE_FLAGS_UNUSED = 3;
   private static final int SIZE_FILE_ATTRS_UNUSED = 2; 
   private static final int SIZE_UNKNOWN = 2;
   //***************************************************************************
   
   //***************************************************************************
   // The series of bytes that represents the GUID that all .LNK files are
   // supposed to start with.
   private byte[] m_MasterGUID;
   //***************************************************************************
   
   //***************************************************************************
   // The first element of a .LNK file.  A hex value of 4C or 0x4C should be
   // the very first thing that you find.  
   private int   m_dwValue;  
   
   // The second item that part of every .LNK file is a GUID.  It can be 
   // considered a signature of sorts.  If you don't match what MS expects,
   // the OS will assume the file is something other than a .LNK and
   // won't bother trying to parse it.
   private byte[] m_GUID = new byte[SIZE_GUID];
   
   // The next 4 bytes hold flags describing which optional parts the
   // .LNK file contains.
   private boolean m_bHasShellIDList;
   private boolean m_bFileOrDir;
   private boolean m_bHasDescription;
   private boolean m_bHasRelativePath;
   private boolean m_bHasWorkingDir;
   private boolean m_bHasParams;
   private boolean m_bHasCustomIcon;
   
   // There better be 3 bytes between the flags and the file attr bits
   private byte[] m_achFlagsUnused; 
   
   // Various attributes about the file.  If it's read only...etc...
   private boolean m_bReadOnly;
   private boolean m_bHidden;
   private boolean m_bSystemFile;
   private boolean m_bVolumeLabel;
   private boolean m_bDirectory;
   private boolean m_bArchive;
   private boolean m_bEncrypted;
   private boolean m_bNormal;
   private boolean m_bTemporary;
   private boolean m_bSparseFile;
   private boolean m_bReparseData;
   private boolean m_bCompressed;
   private boolean m_bOffline;
   
   // There better be 2 bytes between the flags and the time structures
   private byte[] m_achFileAttrsUnused;
         
   // FILETIME structures for file creation, modification, and last access time.   
   private CFileTime m_ftCreationTime;
   private CFileTime m_ftModificationTime;
   private CFileTime m_ftLastAccessTime;
   
   private int m_dwFileLength; // File’s length in bytes - any integer
   private int m_dwIcon; // Icon number - any integer (if applicable)
   /**
    * Only the low 32 bits as read; no value check is made here.
    */
   private int m_dwShowWnd; // The value of this field can be:
   //	1) SW_SHOWNORMAL (0x01) Will display the shortcut in a standard window
   //	2) SW_SHOWMAXIMIZED (0x03) Will display the shortcut in maximized window
   //	3) SW_SHOWMINNOACTIVE (0x07) Will display the shortcut in minimized window
   
   private int m_dwHotKey;  // The shortcut key combination.  The first byte
   // of this DWORD specifies the virtual key code for the shortcut key, the
   // following byte holds the modifier flags.
   private int[] m_dwUnknown;
   //***************************************************************************   

   //***************************************************************************
}
//*****************************************************************************
