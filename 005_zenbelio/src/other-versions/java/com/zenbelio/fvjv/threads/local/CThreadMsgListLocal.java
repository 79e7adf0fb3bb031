package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.files.CPath;
import com.zenbelio.base.gui.events.CRhinoEvent;
import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.files.CLocalFile;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgList;

import java.awt.Toolkit;
import java.io.File;

/**
* <p>List message for the local file system; lists either the local root or a single local path.</p>
*/

public class
  CThreadMsgListLocal
extends
  CThreadMsgList
{

  // ********************************** Constructors **********************************
/**
	 * Constructs an object of this type.
	 * @param tThread The thread that handles this message.
	 * @param nMsgID 6 to list the local root, otherwise a normal listing.
	 * @param rSource The source of the call.
	 * @param rClientInfo The client info.
	 */
	public
	CThreadMsgListLocal(
		Thread tThread,
		int    nMsgID,
		Object rSource,
		CClientInfo rClientInfo
	)
	{
		super(
			tThread,
			nMsgID,
			rSource,
			rClientInfo
		);

		InitVars();
	}

  protected
  CThreadMsgListLocal(
    CWorkerThreadID rCopyFrom
  )
  {
    super(
      rCopyFrom
      );

    if(rCopyFrom instanceof CThreadMsgListLocal)
    {
      Copy(
        (CThreadMsgListLocal) rCopyFrom,
        false
      );
    }
  }


  private void
  InitVars(
  )
  {
  }

  // ********************************** Public Lib **********************************

  @Override
  public Object
  clone(
  )
  {
    return new CThreadMsgListLocal( this );
  }


	// ********************************** Implementations ***************************************

	/**
	 * Implementation code for List, which lists either the local root or the current from-path.<br><br>
	 * @param bUpdateGUIStopBtn whether to post stop-button state events around the listing.
	 * @return false if execution should cease, true if we continue
	 */
	@Override
	protected  boolean
	OnList(
		boolean bUpdateGUIStopBtn
	) {
		boolean bContinue = true;


    // Special case, list the local root
    if( GetMsgID() == 6 )
    {
      // Failure codes are set first so that a null root leaves the message in the failed state.
      SetHTTPCode(503);
      SetSUResult(1);
      SetListFile(null);

      // Get the root
      CLocalFile fRoot = CLocalFile.GetLocalRoot( true );
      if(
        fRoot != null
      ){
    	SetListFile(fRoot);
    	SetHTTPCode(200);
    	SetSUResult(0);
    	// The event gets a clone, so the GUI's copy is not changed by later work on this message.
    	CThreadMsgList rThreadList = (CThreadMsgList)clone();
        rThreadList.SetListFile( fRoot );
        PostEvent(
          3021,
          rThreadList);
      }
      else
      {
        PostEvent(
          3005,
          this);
        bContinue = false;
      }
    } // end-if, root command

    // Normal case
    else
    {
      // Turn the stop button on while listing
      if(
        bUpdateGUIStopBtn &&
        GetSource() != null
      ){
        CRhinoEvent rEvent =
          new CRhinoEvent(
            GetSource(),
            9114,
            Boolean.valueOf(true)
          );
        // Events go onto the AWT queue, so the GUI handles them on the event dispatch thread, not
        // this worker.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
      }


      File fFile = null;
      File[] afFiles = null;
      SetListFile(null);


      // Only the path at the current index is listed per call.
      int   nIdx                  = GetPathIndex();
      CPath rPath     = GetFromPath(nIdx);

      int[] anRetCodes = ListPath( rPath );
      if(
        anRetCodes[ 0 ] == 200 &&
        anRetCodes[ 1 ] == 0
      ){
        PostEvent(
          3021,
          clone());
        bContinue = true;
      }
      else
      {
          SetErrorID(30 /*CPANEL_ERRORID_CANNOT_LIST_LOCAL_CONTENTS*/);
        PostEvent(
          3005,
          this);
        bContinue = false;
      }
      // Turn the stop button back off
      if(
        bUpdateGUIStopBtn &&
        GetSource() != null
      ){
        // The stop button is turned off on both success and failure, as long as it was turned on
        // above.
        CRhinoEvent rEvent =
          new CRhinoEvent(
            GetSource(),
            9114,
            Boolean.valueOf(false)
          );
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(rEvent);
      }
    }
    return bContinue;
  }



}
