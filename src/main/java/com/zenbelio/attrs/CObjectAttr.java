/*
 * Wraps an arbitrary object in an attribute group and forwards the load and save notifications to
 * it. Forwarding happens only when the wrapped object implements IArchiveObj.
 */
package com.zenbelio.attrs;

import com.zenbelio.archive.IArchiveObj;

public class CObjectAttr extends CAttrs {
    private Object m_rObject = null;

    //===============
    // Constructor(s)
    public CObjectAttr() {
        super();

        _CObjectAttr();
    }

    public CObjectAttr(String sArchiveKey) {
        super(sArchiveKey);

        _CObjectAttr();
    }

    /**
     * Every constructor leaves the object null until SetObject is called.
     */
    private void _CObjectAttr() {
        m_rObject = null;
    }

    //=======
    // Getters
    public Object GetObject() {
        return m_rObject;
    }

    //=======
    // Setters
    public void SetObject(Object rObject) {
        m_rObject = rObject;
    }

    //=================
    //Public method(s)
    public void OnLoadAttrs() {
        // A null object fails the instanceof test, so the call does nothing until an IArchiveObj
        // is set.
        if (GetObject() instanceof IArchiveObj)
            ((IArchiveObj) GetObject()).OnLoadAttrs();
    }

    public void OnSaveAttrs() {
        if (GetObject() instanceof IArchiveObj)
            ((IArchiveObj) GetObject()).OnSaveAttrs();
    }
}
