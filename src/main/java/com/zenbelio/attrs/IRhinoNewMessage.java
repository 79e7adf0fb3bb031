/*
 * A single callback that receives a new CAttrMsg.
 */
package com.zenbelio.attrs;

import com.zenbelio.messages.CAttrMsg;

public interface IRhinoNewMessage {
    public void NewMessage(CAttrMsg rMsg);
}
