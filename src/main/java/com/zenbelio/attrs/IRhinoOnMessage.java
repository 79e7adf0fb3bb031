/*
 * A single callback that handles an incoming CAttrMsg.
 */
package com.zenbelio.attrs;

import com.zenbelio.messages.CAttrMsg;

public interface IRhinoOnMessage {
    public void OnMessage(CAttrMsg rMsg);
}
