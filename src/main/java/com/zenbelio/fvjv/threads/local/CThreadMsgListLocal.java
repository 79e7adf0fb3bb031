package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgList;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * Lists either the local root or one path, depending on the message ID.
 */
public class CThreadMsgListLocal extends CThreadMsgList
{

/*** public methods ****************************************/

public CThreadMsgListLocal(Thread tThread, int nMsgID, Object rSource, CClientInfo rClientInfo, int nCompressionType)
{
	super(tThread, nMsgID, rSource, rClientInfo, nCompressionType);

	InitVars();
}

/*** protected methods ****************************************/

protected CThreadMsgListLocal(CWorkerThreadID rCopyFrom)
{
	super(rCopyFrom);
	
	
	// If it is of the correct class type, do the copy
	if (rCopyFrom instanceof CThreadMsgListLocal)
	{
		Copy((CThreadMsgListLocal)rCopyFrom, false);
	}
}

/*** private methods ****************************************/

private void InitVars()
{
}

@Override
public Object clone()
{
	return new CThreadMsgListLocal(this);
}

@Override
protected boolean OnList(boolean bUpdateGUIStopBtn)
{
	boolean							bContinue			= true;
	File							fFile				= null;
	File[]							afFiles				= null;


	// Message ID 6 requests a listing of the local root
	if (GetMsgID() == 6)
	{
		SetHTTPCode(-1);
		SetSUResult(-1);
		SetListFile(null);
		// Get the default root locations
		CLocalFile						fRoot								= CLocalFile.GetLocalRoot(true);
		CThreadMsgList					rThreadList							= null;

		// Send message back to main thread
		if (fRoot != null)
		{
			// If the root of the user was found, then list the contents
			SetListFile(fRoot);
			SetHTTPCode(200);
			SetSUResult(0);
			// A clone is posted so the receiver does not share this message's state.
			rThreadList							= (CThreadMsgList)clone();
			rThreadList.SetListFile(fRoot);
			PostMessage(13021, rThreadList);
		}
		else
		{
			// Error - no root of the user was found
			PostMessage(13005, this);
			bContinue = false;
		}
	}
	else
	{
		// Enable the "Stop List" button in the GUI
		if (bUpdateGUIStopBtn && GetSource() != null)
		{
			// The start and end notices are paired, so the button is always disabled again after
			// the listing, whether it succeeds or fails.
			PostMessage(19113);
			if (DEBUG)
			{
				System.out.println("Posted:  ON_STOP_LIST_BTN_ENABLE");
			}
		}

		fFile								= null;
		afFiles							= null;
		
		// Setup
		SetListFile(null);

		// Start with the first item to list
		int							nIdx										= GetPathIndex();
		CPath						rPath										= GetFromPath(nIdx);
		
		// List the path
		int[]						anRetCodes									= ListPath(rPath);
		
		if (anRetCodes[0] == HttpURLConnection.HTTP_OK && anRetCodes[1] == 0)
		{
			PostMessage(13021, this.clone());
			bContinue = true;
		}
		else
		{
			SetErrorID(30);
			PostMessage(13005, this);
			bContinue = false;
		}

		// Disable the "Stop List" button in the GUI
		if (bUpdateGUIStopBtn && GetSource() != null)
		{
			PostMessage(19114);
			if (DEBUG)
			{
				System.out.println("Posted:  ON_STOP_LIST_BTN_DISABLE");
			}
		}
	}
	
	
	return bContinue;
}

}
