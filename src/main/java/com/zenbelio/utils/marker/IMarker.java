package com.zenbelio.utils.marker;

/**
 * Represents enabling/disabling boolean marker.
 */
public interface IMarker {

    /**
     * Contract says nothing about expiry; timer-backed markers may clear themselves without reset.
     */
    boolean isSet();

    void set();

    void reset();
}
