/*
 * A string attribute whose four constructors forward to CStringAttr and then call an empty
 * initializer. Nothing in this class encrypts anything: save, load and access all go through the
 * base class.
 */
package com.zenbelio.attrs;

public class CStringEncryptedAttr extends CStringAttr {
    public CStringEncryptedAttr(String sValue, String sDefaultVal) {
        super(sValue, sDefaultVal);

        _CEncStringAttr();
    }

    public CStringEncryptedAttr(String sValue, String sDefaultVal, String sArchiveKey) {
        super(sValue, sDefaultVal, sArchiveKey);

        _CEncStringAttr();
    }

    public CStringEncryptedAttr(String sValue, String sDefaultVal, long lMin, long lMax) {
        super(sValue, sDefaultVal, lMin, lMax);

        _CEncStringAttr();
    }

    public CStringEncryptedAttr(String sValue, String sDefaultVal, long lMin, long lMax, String sArchiveKey) {
        super(sValue, sDefaultVal, lMin, lMax, sArchiveKey);

        _CEncStringAttr();
    }

    /**
     * Called at the end of every constructor; the body is empty.
     */
    private void _CEncStringAttr() {
    }
}
