package com.zenbelio.fvjv.threads;

import com.zenbelio.base.files.CFile;
import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.gui.dialogs.CConfirmTransferFailedDlg;
import com.zenbelio.fvjv.gui.frames.CMainFrame;
import com.zenbelio.fvjv.strings.CString;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Copy/move transfer. When moving, work goes through CopyFile on the server instead of the
 * upload/download path of the parent class.
 */
public abstract class CThreadMsgCopy extends CThreadMsgTransfer
{
	public CThreadMsgCopy(Thread tThread,Object rSource, CClientInfo rClientInfo){						
      // Fixed message ID 20 identifies copy messages to the base worker class.
      super(tThread,20,rSource, rClientInfo);		 
	}
		
	protected CThreadMsgCopy(CWorkerThreadID rCopyFrom){
      super(rCopyFrom);        
      if(rCopyFrom instanceof CThreadMsgCopy){
       Copy((CThreadMsgCopy)rCopyFrom,false);
      }
	}	

	/**
	 * Implementations return {HTTP code, server result}; any other length or null is treated as
	 * failure by Transfer.
	 */
	abstract protected int[] CopyFile(CPath rFrom, CPath rTo);

    protected void PrepareTransfer(boolean bPostInitTransfer)
    {
	  
	  // A move skips the parent's preparation and hands a clone of this message to the event
	  // thread, so the posted object is not mutated as work continues.
	  if(GetMovingFiles())
	  {
	   if(bPostInitTransfer)
	   {
        //Post the new transfer event
	    PostNewTransferEvent();            
	   }
	   
	   SetPrepDone(true);  
     
	                   		
		  PostEvent(6052,clone());
		  
  
		 }
		 else
		 {
	  	   // A plain copy uses the parent's normal preparation.
	  	   super.PrepareTransfer(bPostInitTransfer);
		 }
    }
	
    //Copies (moves) are done in this override of InitiateTransfer
    protected boolean InitiateTransfer(CPath rFromPath,CPath rToPath)
	{
		boolean bSuccessful=false;
		
			
		if(GetMovingFiles())//If we are moving files
		{
		 bSuccessful=Transfer(rFromPath,rToPath);
		}
		else
		{
		   bSuccessful=super.InitiateTransfer(rFromPath,rToPath);
		}
				
		
		return bSuccessful;					
	}
	
    //Copy both files and directories to the new locations
	protected boolean Transfer(CPath rFromPath,CPath rToPath)
	{
		// Stays false unless both paths are given and CopyFile returns a two-element success pair.
		boolean bContinue=false;	
		int[] nRchs=null;		 	  
		
		//Set the start time if it is not set yet or when resuming a previous thread
		if(GetStartTime()<=0 || GetResume())
		 SetStartTime(System.currentTimeMillis());//Set the start time for moving files
		 
		if(rFromPath!=null && rToPath!=null)
		{
		 nRchs = CopyFile(rFromPath,rToPath);
		 
		 // Codes are stored before the success test so a failure dialog can show them.
		 if(nRchs!=null && nRchs.length==2)
		 {		   
               SetHTTPCode(nRchs[0]);
               SetSUResult(nRchs[1]);
               
               // Success needs both an HTTP 200 or 206 (partial content) and server result 0. For
               // example {200,0} continues, while {200,12} does not.
               if((nRchs[0]==200 || nRchs[0]==206) && nRchs[1]==0)
               {        		 
	            bContinue=true;                
	           }
         }
		}
		return bContinue;
	}
	
	protected void CheckFileReplace(CPath rDestinationPath)
	{
	 if(rDestinationPath != null)
	 {
	     // Directories are never deleted here, even when overwriting is allowed.
	     boolean bCanOverwrite = GetCanOverwrite();
		 if(bCanOverwrite && !rDestinationPath.IsDir())
		 {
		   //Delete the non-dir item that already exists at the destination
		   int[] anRc = Delete(rDestinationPath);//Delete the file
		   // The rename-replace flag is set only around PostDelete so that one removal is marked
		   // as part of a replace.
		   if(anRc!=null && anRc.length == 2 && anRc[1] == 0) {
		   SetIsRenameReplace(true);
		   PostDelete(rDestinationPath);
		   SetIsRenameReplace(false);
		   }
        }
     }
	}

    //Check to see if any of the target directories lie under the given directory
    private boolean IsSourceInTarget(String sAbsDir)
    {
     boolean bRet=false;
     // Scans the target list from the end and stops at the first directory target whose path
     // begins with sAbsDir. It uses a plain prefix test, so "/a/bc" matches "/a/b".
     for(int nIdx=(GetToPathSize()-1); (0<=nIdx) && !bRet; nIdx-- )
     {
      CPath rPath=GetToPath(nIdx);
      if(rPath!= null && rPath.IsDir())
      {     
       String sPath=rPath.GetPath();
       if(sPath!=null && !sPath.isEmpty())
       {
        bRet=sPath.startsWith(sAbsDir);
       }
      }
     }

     return bRet;
    }
	
    //Delete the given path and post the result
	private boolean DeletePath(CPath rPath)
	{
	  // If Delete returns null or a wrong-length array, no event is posted and true is still
	  // returned.
	  boolean bContinue=true;
	  SetDeletePath(rPath);
	  int[] anRetCodes = Delete(rPath);
        
      
         
        //If the operation succeeded then post the delete
        if(anRetCodes!=null && anRetCodes.length==2)
        {
         // Result 6 (not found) also counts as done, since the path is already gone.
         if( (anRetCodes[0]==200 && (anRetCodes[1]==0 || anRetCodes[1] == 6)) )
         {
          PostDelete(GetDeletePath());
          SetDeletePath(null);         
         
         }
         else
         {
             
          SetHTTPCode(anRetCodes[0]);
          SetSUResult(anRetCodes[1]);
          // Error ID 43 and event 3005 report the failure together with this message's codes;
          // returning false stops the caller.
          SetErrorID(43);
          PostEvent(3005, this);
          bContinue=false;
         } 
         
        }
        
        return bContinue;
	}

    //Override the creation of the CThreadMsgCreateDir object to attach the target listing when moving items
	protected CThreadMsgCreateDir CreateThreadMsgCreateDir()
	{
	  // The target is read before super builds the message, using the current path index.
	  CPath rToPath=GetToPath(GetPathIndex());
	  CThreadMsgCreateDir CreatedDirMsg=super.CreateThreadMsgCreateDir();//Create the message
	  if(GetMovingFiles())
	  {
	    //Only a remote folder target needs the listing
	   int[] anRet=CreatedDirMsg.ListPath(rToPath);
	   // Result 12 (already exists) still counts as a usable listing. The array is indexed without
	   // a length check, so ListPath must return at least two codes.
	   if(anRet[0]==200 && (anRet[1]==0 || anRet[1]==12) && !rToPath.IsLocal())
	   {//Set the listing file object
	    CFile fListFile=null;
	    if(CreatedDirMsg.GetSUConnection()!=null)
	     fListFile=CreatedDirMsg.GetSUConnection().GetListDir();
	    CreatedDirMsg.SetListFile(fListFile);
	   }
	  }
	 return CreatedDirMsg;
	}
	
    protected void OnConfirmFailedToTransfer()
	{
	 CPath rFromPath=GetFromPath(GetPathIndex());
	 CPath rToPath=GetToPath(GetPathIndex());
	 if(CMainFrame.GET_APP()!=null && GetThread()!=null && rFromPath!=null && rToPath!=null)
	 {
	  long lThreadID=GetThread().getId();
	  CConfirmTransferFailedDlg dlg=new CConfirmTransferFailedDlg(CMainFrame.GET_APP(),true,lThreadID);
	  ImageIcon rIcon=CMainFrame.GetJARImage("Copy16.png");
	  if(rIcon!=null)
	  {
	   Image rImage=rIcon.getImage();
	   if(rImage!=null)
	    dlg.setIconImage(rImage);	   
	  }
	  
	  String sTitle="",sMsg="";
	  
	  if(GetMovingFiles())
	  {
	   sTitle=CString.LoadString("IDS_CONFIRM_MOVE_FAILED_TITLE");
	   sMsg=String.format(CString.LoadString("IDS_CONFIRM_MOVE_FAILED_FMT_MSG"),rFromPath.GetPath(),rToPath.GetPath());
	  }
	  else
	  {
	   sTitle=CString.LoadString("IDS_CONFIRM_COPY_FAILED_TITLE");	  
	   sMsg=String.format(CString.LoadString("IDS_CONFIRM_COPY_FAILED_FMT_MSG"),rFromPath.GetPath(),rToPath.GetPath());
	  }	  
	  
	  dlg.setTitle(sTitle);
	  
	  
	  //If there was a permission denied then add this notice to the main message
	  if(GetSUResult()==3)
	  {
	   if(GetMovingFiles())
	    sMsg=String.format("%s\r\n\r\n%s",sMsg,CString.LoadString("IDS_CONFIRM_MOVE_FAILED_FMT_MSG_PERM_DENIED"));	   
	   else
	    sMsg=String.format("%s\r\n\r\n%s",sMsg,CString.LoadString("IDS_CONFIRM_COPY_FAILED_FMT_MSG_PERM_DENIED"));
	  }
	  
	  dlg.SetMainMsg(sMsg);		  
	   
	  String sBtnMsg=CString.LoadString("IDS_PROMPT_BTNS_WHAT_TO_DO");
	  
	  dlg.SetBtnMsg(sBtnMsg);
	  
	    
	  String sDetails;
	  
	  //If this was a local copy (move) then don't list the res or hres codes, since they are unused
	  if(rFromPath.IsLocal() && rToPath.IsLocal())
	  {
	   sDetails=String.format("%s\r\n\r\n%s",GetSUError(GetSUResult()),CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
	  }
	  else
	  {
	   sDetails=String.format(CString.LoadString("IDS_HTTP_ERROR_SU_RESULT"),				                           
				                           GetHTTPCode(),
				                           GetHTTPError(GetHTTPCode()),
				                           GetSUResult(),                                                                                                               
				                           GetSUError(GetSUResult()));
	   sDetails=String.format("%s\r\n\r\n%s",sDetails,CString.LoadString("IDS_PLEASE_CONTACT_SUPPORT"));
	  }
	  
	  dlg.SetDetailMsg(sDetails);
	         								   
      // The dialog is modal (the true argument), so the exit code is read only after the user has
      // chosen.
      dlg.setVisible(true);
      
      switch(dlg.GetExitCode())
      {
       case 0:
        OnRetry();
       break;
       case 1:
        OnSkip();
       break;
       // Any code other than 0 (retry) or 1 (skip), including closing the dialog, cancels the
       // remaining operations.
       default:
        OnCancel(true);//Cancel the remaining operations
      }
     }
    }
}
