package com.zenbelio.files;

import com.zenbelio.attrs.CConnectionAttrs;
import com.zenbelio.files.WindowsLink.CWindowsLink;
import com.zenbelio.log.CDebugLog;
import com.zenbelio.messages.CSUMsg;
import com.zenbelio.messages.CThumbnailMsg;
import com.zenbelio.messages.CThumbnailMsg_Local;
import com.zenbelio.threads.CLocalFileSystem;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

//*****************************************************************************
public class CLocalFile extends CFile
{
   //********************************************************************
   public CLocalFile(File fFile)
   {
      // The base constructor runs before InitFile so that the setters called during init apply to
      // an already-constructed CFile.
      super();
      InitFile(fFile);
   }
   //********************************************************************
   //********************************************************************
   public void Destroy()
   {
      super.Destroy();
   }
   //********************************************************************
   //********************************************************************
   public void Copy(CFile rCopyFrom)
   {
      // Shared CFile state is copied first; only the local path and display name are handled here.
      super.Copy(rCopyFrom);
      if (rCopyFrom != null)
      {
         // The cast assumes the source is also a CLocalFile; any other CFile subclass throws
         // ClassCastException.
         CLocalFile rCopyFromLocal = (CLocalFile)rCopyFrom;
         if (rCopyFromLocal.m_fFile != null)
         {            
            // Build our own File object from the source's absolute path.
            m_fFile = new File(rCopyFromLocal.m_fFile.getAbsolutePath());
         }      
  
         // The display name is copied even when the source has no File, so it may be null.
         m_sDisplayName = rCopyFromLocal.m_sDisplayName;

      }
   }
   //********************************************************************
   private File m_fFile;
   private String m_sDisplayName;
   //********************************************************************
   private void InitFile(File fFile)
   {
      m_fFile = fFile;

      boolean bExists = false;
      try
      {
    	  // Yes, the call to File.exists could throw a security except, let's 
    	  // ensure the calling object handles gracefully.
         bExists = (fFile != null) && fFile.exists();
      }
      catch (SecurityException se)
      {
      	// A denied existence check is treated the same as a missing file, so construction never
      	// fails on a SecurityException.
      	if (DEBUG)
      	{
      		se.printStackTrace();
      	}
      }
      
      // Everything below touches the file system and runs only for an existing, non-null file.
      if ((fFile != null) && (bExists))
      {
         FileSystemView fsv = FileSystemView.getFileSystemView();

         SetDisplayName(fsv.getSystemDisplayName(fFile));
         SetIsDrive(fsv.isDrive(fFile));  
         
         // Let's see if we have a valid name associated with the file.  If not, use the 
         // absolute path. 
         String sName = fFile.getName();
         // Some shell roots, such as drive roots, have an empty getName(); the list still needs
         // visible text.
         if (!IsValid(sName))
         {
            // We need valid text for the name of the file displayed in the file list.
            // so, let's use the absolute path--it has to be better than nothing.
            sName = fFile.getAbsolutePath();
         }
         
         SetName(sName);
         
         boolean bIsDir = fFile.isDirectory();
         // Shell folders that are not real directories but can be browsed, such as drives on
         // Windows, are also treated as directories.
         if ((!bIsDir) && (FileSystemView.getFileSystemView().isTraversable(fFile)))
         {
            bIsDir = true;
         }         
         SetIsDirectory(bIsDir);
         
         // Directories always report size 0; only plain files report File.length().
         if (!bIsDir)
         {
            SetSize(fFile.length());
         }
         else
         {
            SetSize(0);   
         }
         SetTimestampModified(fFile.lastModified());
         // Up-navigation is enabled only when File has a parent, so a drive root cannot go up this
         // way.
         SetUpDirEnabled((fFile.getParentFile() != null));
         SetIsReadOnly(!fFile.canWrite());

         // See if it's a link, this is a Windows thing, other operating systems
         // basically ignore this one.
         InitLink(fFile);
         
         // InitLink runs before the hidden and listing flags, so the link state is set before the
         // cache lookup below.
         SetIsHidden(fFile.isHidden());
         SetHasListing(true);

         // The cache lookup runs last so that it works on a name and path that are already set.
         InitFileInfoFromLocalCache();
      }
      else if (m_fFile != null)
      {
         // Even though the inquiry about existence may have thrown a security 
         // exception,  we know that the file object is populated, so we can at
         // least set the display name from it.
         SetDisplayName(m_fFile.getName()); 
      }
   }
   //*************************************************************************
   public void SetDisplayName(String sName)
   {
      m_sDisplayName = sName;
   }
   //*************************************************************************
   public String GetDisplayName()
   {
      return m_sDisplayName;
   }
   //*************************************************************************
   public char GetFileSeparatorChar()
   {
      return File.separatorChar;
   }
   //*************************************************************************
   public String GetFileSeparator()
   {
      return File.separator;
   }
   //*************************************************************************
   static public File GetParent(File fFile)
   {
      File fParent = null;
      // Avoid calling File.getParentFile if file is null, getParentFile will
      // throw a null pointer exception if the file is null.
      if (fFile != null)
      {
         fParent = fFile.getParentFile();

         // With no parent from File, the shell view is asked instead. This can still return null.
         if (fParent == null)
         {
            // On Windows, if the shell
            // folder is a drive letter, fParent will be null.  Using the
            // file system view, we can get back the parent folder of the
            // drive.
            fParent = FileSystemView.getFileSystemView().getParentDirectory(fFile);
         }
      }
      return fParent;
   }
   //********************************************************************
   public boolean IsLocal()
   {
      return true;
   }
   //********************************************************************
   public boolean IsRemote()
   {
      return false;
   }
   //********************************************************************
   public void GetAbsPath(final CFile rFile, StringBuilder rsRetAbsPath)
   {
      // Appends to the caller's builder rather than replacing its contents. A null file or builder
      // appends nothing.
      if ((rFile != null) && (rsRetAbsPath != null))
      {
    	  // The cast assumes rFile is a CLocalFile.
    	  CLocalFile fLocal = (CLocalFile)rFile;
    	  if (fLocal.m_fFile != null)
          {    		  
    	      rsRetAbsPath.append(fLocal.m_fFile.getAbsolutePath());
          }
    	  else
    	  {
           	if (DEBUG)
           	{
           		CDebugLog.ASSERT(CLocalFile.class.getName(), CDebugLog.GetLineNumber(), "Programming error, why is fLocal.m_fFile is null?");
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

      // Without connection attributes, no message is built and null is returned.
      if (rConnAttrs != null)
      {
         rThumbMsg = new CThumbnailMsg_Local(rConnAttrs.GetHost(), 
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
      // A fixed folder name keeps local thumbnails apart from remote ones, which are grouped by
      // host.
      return "Local";
   }
   //********************************************************************
   public File GetLinkTarget()
   {
      File fTargetFile = null;
      
      if (IsLink())
      {
         // Only valid when IsLink() is true; otherwise null is returned.
         fTargetFile = new File(GetLinkPath());
      }
      
      return fTargetFile;
   }
   //********************************************************************
   static public boolean IsWindowsLink(String sPath)
   {
      boolean bIsWindowsLink = false;
      
      if ( (CLocalFileSystem.GetLocalFileSystem() != null) && (CLocalFileSystem.GetLocalFileSystem().IsWindows()) && 
            (sPath != null) && (!sPath.isEmpty()) )
      {
         sPath = sPath.toLowerCase();
         if (sPath.endsWith(".lnk"))
         {
            bIsWindowsLink = true;
         }
      }
      
      return bIsWindowsLink;     
   }
   //********************************************************************
   private void InitLink(File fFile)
   {
      // If it's a Windows OS, see if the file we're examining is a windows
      // link
      if ((fFile != null) && (IsWindowsLink(fFile.getAbsolutePath())))
      {            
         // A link is marked only when the shortcut resolves to a non-empty target path. Unresolved
         // shortcuts stay plain files.
         CWindowsLink link = new CWindowsLink(fFile.getAbsolutePath());         
         String sPath = link.GetResolvedPath();

         // Only treat it as a link when the target path could be resolved.
         if ( (sPath != null) && (!sPath.isEmpty()) )
         {
            File fTarget = new File(sPath);
         
            if (fTarget != null)
            {
               SetIsLink(true);
               SetLinkPath(fTarget.getAbsolutePath());
            }
         }
      }
   }
   //********************************************************************
}
//*****************************************************************************
