/*
 * A long attribute limited to port numbers 0 to 65535 that also exposes its value as an int.
 */
package com.zenbelio.attrs;

public class CPortAttr extends CLongAttr {
    //==================
    // Port number range
    protected static int ABSOLUTE_MIN_VAL_INT = 0;
    /**
     * 65535 is the largest value an unsigned 16-bit port field can hold.
     */
    protected static int ABSOLUTE_MAX_VAL_INT = 65535;

    public CPortAttr(int nValue, int nDefault) {
        super(nValue, nDefault, ABSOLUTE_MIN_VAL_INT, ABSOLUTE_MAX_VAL_INT);
    }

    public CPortAttr(int nValue, int nDefault, String sArchiveKey) {
        super(nValue, nDefault, ABSOLUTE_MIN_VAL_INT, ABSOLUTE_MAX_VAL_INT, sArchiveKey);
    }

    public int GetPortNumber() {
        // The narrowing cast keeps only the low 32 bits, so it is exact only while the value fits
        // in an int.
        return (int) super.GetValue();
    }
}
