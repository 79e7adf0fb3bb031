/*
 * Supplies the local delete message. It adds constructors, Copy and clone on top of
 * CThreadMsgDelete, and no delete logic of its own.
 */
package com.zenbelio.fvjv.threads.local;

import com.zenbelio.base.threads.CWorkerThreadID;
import com.zenbelio.fvjv.gui.CClientInfo;
import com.zenbelio.fvjv.threads.CThreadMsgDelete;

/**
* <p>Delete message for the local file system.</p>
*/

public class
  CThreadMsgDeleteLocal
extends
  CThreadMsgDelete
{

  // ********************************** Constructors **********************************
  public
  CThreadMsgDeleteLocal(
	Thread             tThread,
    Object             rSource,
    CClientInfo          rClientInfo
  )
  {
    super(
      tThread,
      rSource,
      rClientInfo
      );
    InitVars();
  }

  /**
   * Copy constructor behind clone; the Copy call with false changes nothing in this class.
   */
  protected
  CThreadMsgDeleteLocal(
    CWorkerThreadID rCopyFrom
  )
  {
    super(
      rCopyFrom
      );

    if(rCopyFrom instanceof CThreadMsgDeleteLocal)
    {
      Copy(
        (CThreadMsgDeleteLocal) rCopyFrom,
        false
      );
    }
  }


  private void
  InitVars(
  )
  {
  }

  // ********************************** Miscellaneous **********************************

  public boolean
  Copy(
    CThreadMsgDeleteLocal     rCopyFrom,
    boolean                           bCallSuper
  )
  {
    boolean bChanged = false;
    if(rCopyFrom != null)
    {
      // The parent's Copy runs only when bCallSuper is true; with false, or a null argument, this
      // returns false.
      if(
        bCallSuper &&
        super.Copy(
          rCopyFrom,
          bCallSuper)
      ){
        bChanged = true;
      }
    }
    return bChanged;
  }

  // ********************************** Public Lib **********************************

  @Override
  public Object
  clone(
  )
  {
    return new CThreadMsgDeleteLocal( this );
  }

}
