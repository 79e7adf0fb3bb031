/*
 * A string attribute that adds nothing to CStringAttr. Each constructor passes its arguments
 * straight up and then calls an empty private initializer. Value, default, range and key handling
 * are the same as in the base class.
 */
package com.zenbelio.attrs;

public class CStringEmailAddressAttr extends CStringAttr {
    public CStringEmailAddressAttr(String sValue, String sDefaultVal) {
        super(sValue, sDefaultVal);

        _CStringEmailAddressAttr();
    }

    public CStringEmailAddressAttr(String sValue, String sDefaultVal, String sArchiveKey) {
        super(sValue, sDefaultVal, sArchiveKey);

        _CStringEmailAddressAttr();
    }

    public CStringEmailAddressAttr(String sValue, String sDefaultVal, long lMin, long lMax) {
        super(sValue, sDefaultVal, lMin, lMax);

        _CStringEmailAddressAttr();
    }

    public CStringEmailAddressAttr(String sValue, String sDefaultVal, long lMin, long lMax, String sArchiveKey) {
        super(sValue, sDefaultVal, lMin, lMax, sArchiveKey);

        _CStringEmailAddressAttr();
    }

    /**
     * Runs last in every constructor, after the base fields are set; its body is empty.
     */
    private void _CStringEmailAddressAttr() {
    }
}
