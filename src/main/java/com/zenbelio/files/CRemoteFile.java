/*
 * Represents a file on the remote side by its absolute path string, which always uses '/' as
 * separator whatever the local platform. The constructor stores that path and the directory flag,
 * derives the name from the path, then loads cached file info; Copy carries the path across after
 * the base class state. A static cache root, shared by every instance, lets PrepPath map a remote
 * path onto a local location beneath it. Thumbnail messages are built only for images, and
 * thumbnail caches are grouped under the application's host.
 */
package com.zenbelio.files;

import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CSUMsg;
import com.zenbelio.messages.CThumbnailMsg;
import com.zenbelio.messages.CThumbnailMsg_Remote;
import com.zenbelio.strings.CString;
import com.zenbelio.ui.CRhinoApp;

import java.io.File;

//*****************************************************************************
public class CRemoteFile extends CFile
{
   //********************************************************************
   //********************************************************************
   public CRemoteFile(String sAbsPath, boolean bIsDir)
   {
      _CRemoteFile(sAbsPath, bIsDir);
   }
   //********************************************************************
   //********************************************************************
   private void _CRemoteFile(String sAbsPath, boolean bIsDir)
   {
      // The path is stored first because both the name and the later lookup come from this
      // object's state; the cache lookup runs last, once path, directory flag and name are all
      // set.
      m_sAbsPath = sAbsPath;
      SetIsDirectory(bIsDir);
      SetName(CString.GetFileName(m_sAbsPath));
      
      InitFileInfoFromLocalCache();
   }
   //********************************************************************
   //********************************************************************
   public void Copy(CFile rCopyFrom)
   {
      super.Copy(rCopyFrom);
      if (rCopyFrom != null)
      {        
         // The cast requires the source to be a CRemoteFile; passing any other CFile subclass
         // throws ClassCastException after the base class has already copied its part.
         CRemoteFile rCopyFromRemote = (CRemoteFile)rCopyFrom;
         
         // Strings are immutable, so sharing the reference ties nothing in the two objects
         // together.
         m_sAbsPath = rCopyFromRemote.m_sAbsPath;
      }
   }
   //********************************************************************
   private String m_sAbsPath;

   //*************************************************************************
   public char GetFileSeparatorChar()
   {
      // Fixed to '/' instead of File.separatorChar, because the path belongs to the remote side
      // rather than the local file system.
      return '/';
   }
   //*************************************************************************
   public String GetFileSeparator()
   {
      return "/";
   }
   //********************************************************************
   public boolean IsLocal()
   {
      return false;
   }
   //********************************************************************
   public boolean IsRemote()
   {
      return true;
   }
   //********************************************************************
   private static File m_fCacheRoot;
   /**
    * Static, so one root serves all remote files; null or an empty string leaves the root null.
    */
   public static void SetCacheRoot(String sCacheRoot)
   {
      m_fCacheRoot = null;
      
      if ((sCacheRoot != null) && (!sCacheRoot.isEmpty()))
      {
         m_fCacheRoot = new File(sCacheRoot);
      }
   }
   //********************************************************************
   public static File GetCacheRoot()
   {
      return m_fCacheRoot;
   }
   //********************************************************************
   private String PrepPath(String sAbsPath)
   {
      // A null path throws NullPointerException here.
      StringBuilder sbTemp = new StringBuilder(sAbsPath);
      
      // Eliminate the first drive letter delimiter (:) found in the path.
      int nIdx = sbTemp.indexOf(":");
      // Only the first colon is removed, so "C:/photos/a.jpg" becomes "C/photos/a.jpg"; a path
      // with no colon passes through unchanged.
      if ( (nIdx >= 0) && (nIdx < sAbsPath.length()) )
      {
         sbTemp = sbTemp.deleteCharAt(nIdx);
      }
      
      // Now, swap out all foward slashes for whatever delimiter we use locally to 
      // delimit folders.
      sbTemp = CString.SwapChars(sbTemp, '/', File.separatorChar);

      // Prefix the slashed path with the cache root.
      if (GetCacheRoot() != null)
      {
         // Trimming the root's trailing separator and forcing one at the front of the relative
         // part makes them join with a single separator: root "D:\cache\" plus "C\photos\a.jpg"
         // gives "D:\cache\C\photos\a.jpg" on Windows.
         String sCachePath = GetCacheRoot().getPath();
         sCachePath = CString.EnsureLastCharIsNotAFileSeparator(sCachePath);
         
         sbTemp = CString.EnsureFirstChar(File.separatorChar, sbTemp);
         sbTemp.insert(0, sCachePath);
      }
      else
      {
         // Without a cache root, the result is the reworked remote path with no prefix.
         if (DEBUG)
         {
            CDebugLog.ASSERT(CRemoteFile.class.getName(), CDebugLog.GetLineNumber(), "Programming error, CacheRoot is null");
         }
      }
      
      return sbTemp.toString();
   }
   //********************************************************************
   protected void GetAbsPath(final CFile rFile, StringBuilder rsRetAbsPath)
   {
      // A null file or builder appends nothing, so the caller's builder stays as it was.
      if ((rFile != null) && (rsRetAbsPath != null))
      {
    	  CRemoteFile fRemote = (CRemoteFile)rFile;
          if (fRemote.m_sAbsPath != null)
          {
        	  rsRetAbsPath.append(fRemote.m_sAbsPath);
          }
          else
      	  {
           	if (DEBUG)
           	{
           		CDebugLog.ASSERT(CLocalFile.class.getName(), CDebugLog.GetLineNumber(), "Programming error, why is m_sAbsPath null?");
           	}     	    		  
      	  }
      }
   }
   //********************************************************************
   protected CThumbnailMsg CreateThumbnailMsg(CConnectionAttrs rConnAttrs, 
                                              long lUISourceAttrID, 
                                              int nWidth, 
                                              int nHeight, 
                                              boolean bIsPreview,
                                              CSUMsg rFileOpMsg)
   {
      CThumbnailMsg rThumbMsg = null;

      // Directories and non-image files get no message, and neither does a call without connection
      // attributes; callers must expect null.
      if ((IsImage()) && (rConnAttrs != null))
      {
         rThumbMsg = new CThumbnailMsg_Remote(rConnAttrs.GetHost(), 
                                              rConnAttrs.GetServerPort(), 
                                              rConnAttrs.IsSecure(), 
                                              rConnAttrs.GetHeaderPort(), 
                                              rConnAttrs.GetUserAgent(),
                                              rConnAttrs.GetEncSessionID(),
                                              lUISourceAttrID, 
                                              GetAbsPath(), 
                                              IsDirectory(),
                                              nWidth, 
                                              nHeight, 
                                              bIsPreview,
                                              rFileOpMsg);
      }
      return rThumbMsg;
   }
   //********************************************************************
   protected String GetThumbCacheRootDir()
   {
      // "Remote" is used only when no application instance exists; otherwise the cache directory
      // name is the application's host.
      String sRet = "Remote";
      
      if (CRhinoApp.GET_RHINO_APP() != null)
      {
         sRet = CRhinoApp.GET_RHINO_APP().GetHost();
      }
      
      return sRet;
   }
   //********************************************************************
}
//*****************************************************************************
