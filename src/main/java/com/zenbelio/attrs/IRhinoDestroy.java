/*
 * A single method for objects that can be told to tear themselves down.
 */
package com.zenbelio.attrs;

public interface IRhinoDestroy {
    public void Destroy();
}
