/*
 * Lists local directories for a worker message and reports the outcome to the GUI through posted
 * events. Message ID 6 lists the local root; any other ID lists the path at the current path index
 * through ListPath. A successful listing posts event 3021 with a clone of the message. A failed
 * one posts 3005 with the message itself and makes OnList return false.
 */
package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgList;

import java.awt.Toolkit;
import java.io.File;
import java.net.HttpURLConnection;

//******************************************************************************
//**  CThreadMsgListLocal
//******************************************************************************
/**
 * File system listing should be done on a thread independant of the remote file
 * system.
 *
 *******************************************************************************/

public class CThreadMsgListLocal extends CThreadMsgList
{
	//**************************    CONSTRUCTORS    ***************************

	public CThreadMsgListLocal(Thread tThread, int nMsgID, Object rSource, 	CClientInfo rClientInfo, int nCompressionType)
	{	super(tThread, nMsgID, rSource, rClientInfo, nCompressionType);			InitVars();
	}

	protected CThreadMsgListLocal(CWorkerThreadID rCopyFrom)
	{	super(rCopyFrom);

		if (rCopyFrom instanceof CThreadMsgListLocal)
		{	Copy((CThreadMsgListLocal)rCopyFrom, false);
		}
	}
	
	private void InitVars()
	{	
	}

	@Override
	public Object clone()
	{	return new CThreadMsgListLocal(this);
	}

	// ********************************    ABSTRACT METHODS    ********************************

	@Override
	protected boolean OnList(boolean bUpdateGUIStopBtn)
	{	boolean					bContinue	= true;

		// ID 6 is the value CLocalThread.PostListRootDir uses.
		if (GetMsgID() == 6)
		{
			// The HTTP code and result are set to unavailable and 1 here, and nothing later in
			// this branch changes them.
			SetHTTPCode(HttpURLConnection.HTTP_UNAVAILABLE);
			SetSUResult(1);
			SetListFile(null);
			CLocalFile			fRoot			= CLocalFile.GetLocalRoot(true);

			if (fRoot != null)
			{	SetListFile(fRoot);
				// The event carries a clone, so the message posted to the GUI is a separate object
				// from the one this thread keeps.
				CThreadMsgList				rThreadList  = (CThreadMsgList) clone();			// MAKE A NEW LIST
				rThreadList.SetListFile(fRoot);
				PostEvent(3021, rThreadList);
			}
			else
			{	PostEvent(3005, this);
				bContinue = false;
			}
		}
		else
		{	
		
			// When bUpdateGUIStopBtn is true and there is a source, event 9114 goes to the AWT
			// queue with true before the listing and with false after it, on success and failure
			// alike.
			if( bUpdateGUIStopBtn )
			{
				if( GetSource() != null )
				{
					CRhinoEvent		rEvent=new CRhinoEvent(GetSource(),
															9114,
															Boolean.valueOf(true));
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
				}
			}
			File					fFile		= null;
			File[]					afFiles		= null;
			SetListFile(null);
					
			// Only the path at the current index is listed; ListPath returns the same HTTP-code
			// and result pair as the other local messages.
			int 					nIdx		=	GetPathIndex();			
			CPath					rPath		= 	GetFromPath(nIdx);
			int[]					anRetCodes	= 	ListPath(rPath);			

			if (anRetCodes[0] == HttpURLConnection.HTTP_OK  &&  anRetCodes[1] == 0)
			{	
				PostEvent(3021, clone());
				bContinue = true;
			}
			else
			{	SetErrorID(30);
				// Error ID 30 is set before the message itself is posted with event 3005.
				PostEvent(3005, this);
				bContinue = false;
			}

			if( bUpdateGUIStopBtn )
			{
				if( GetSource() != null )
				{
					CRhinoEvent		rEvent=new CRhinoEvent(GetSource(),
															9114,
															Boolean.valueOf(false));
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
				}
			}
		}
		return bContinue;
	}
}

// end of CThreadMsgListLocal.java
//******************************************************************************
