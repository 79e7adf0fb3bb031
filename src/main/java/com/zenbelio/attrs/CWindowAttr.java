/*
 * Narrows the container attribute to a java.awt.Window, storing it and reading it back through the
 * base component slot.
 */
package com.zenbelio.attrs;

import java.awt.Window;

public class CWindowAttr extends CContainerAttr {
    public CWindowAttr() {
        // Calls the base no-argument constructor implicitly, so no archive key is set.
        _CWindowAttr();
    }

    public CWindowAttr(String sArchiveKey) {
        super(sArchiveKey);

        _CWindowAttr();
    }

    private void _CWindowAttr() {
    }

    public Window GetWindow() {
        // Throws ClassCastException if the base component was set to something other than a
        // Window.
        return (Window) super.GetComponent();
    }

    public void SetWindow(Window rWindow) {
        super.SetComponent(rWindow);
    }

}
