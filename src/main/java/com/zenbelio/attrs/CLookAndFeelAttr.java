/*
 * Picks an integer message ID for the look and feel that matches the platform the local file
 * system reports, and uses it as both value and default of an int attribute stored under the key
 * "LnFMsgID".
 */
package com.zenbelio.attrs;

import com.zenbelio.threads.CLocalFileSystem;

public class CLookAndFeelAttr extends CIntAttr {
    public CLookAndFeelAttr() {
        // The static lookup runs twice, once for the value and once for the default.
        super(GetDefaultLookAndFeelID(), GetDefaultLookAndFeelID(), "LnFMsgID");
    }

    // Returns the message ID of the look and feel matching the current platform
    public static int GetDefaultLookAndFeelID() {
        // Kept as the result when no local file system exists or none of the three platform checks
        // matches.
        int nID = 3202;

        if (CLocalFileSystem.GetLocalFileSystem() != null) {
            // Checked in order Windows, NIX, Mac, and the first match wins.
            if (CLocalFileSystem.GetLocalFileSystem().IsWindows())
                nID = 3215;
            else if (CLocalFileSystem.GetLocalFileSystem().IsNIX())
                nID = 3218;
            else if (CLocalFileSystem.GetLocalFileSystem().IsMac())
                nID = 3219;
        }

        return nID;
    }
}
