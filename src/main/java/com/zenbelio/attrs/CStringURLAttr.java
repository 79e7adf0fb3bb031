/*
 * A string attribute with no range constructors that offers static URL encoding and decoding by
 * forwarding to CString. Storage and archiving come unchanged from CStringAttr.
 */
package com.zenbelio.attrs;

import com.zenbelio.strings.CString;

public class CStringURLAttr extends CStringAttr {
    public CStringURLAttr(String sValue, String sDefault) {
        super(sValue, sDefault);
    }

    public CStringURLAttr(String sValue, String sDefault, String sArchiveKey) {
        super(sValue, sDefault, sArchiveKey);
    }

    /**
     * Static, so callers can encode strings without having an instance.
     */
    public static String URLEncode(String sEncode) {
        return CString.URLEncode(sEncode);
    }

    public static String URLDecode(String sDecode) {
        return CString.URLDecode(sDecode);
    }
}
