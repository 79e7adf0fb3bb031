package com.zenbelio.utils.marker;

import com.zenbelio.utils.timer.NoRepeatTimer;

/**
 * Factory is used for creating different types of markers.
 */
public abstract class MarkerFactory {

    /**
     * Each call builds a new one-shot Swing timer, so markers never share expiry; callbacks run on
     * the event dispatch thread.
     */
    public static TimerBasedMarker createMarker(int timeoutMilliseconds) {
        return new TimerBasedMarker(new NoRepeatTimer(timeoutMilliseconds));
    }
}
