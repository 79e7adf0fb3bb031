/*
 * Holds a flag that set() raises while starting the timer; the flag drops on reset() or when that
 * timer fires its event.
 */
package com.zenbelio.utils.marker;

import com.zenbelio.utils.timer.ITimer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Timer-based marker will be reset after timer expiration.
 */
public class TimerBasedMarker implements IMarker, ActionListener {
    private boolean marker;
    private ITimer timer;

    public TimerBasedMarker(ITimer timer){
        this.timer = timer;

        //self add as listener
        this.timer.addActionListener(this);
    }

    @Override
    public boolean isSet() {
        return marker;
    }

    @Override
    public void set() {
        timer.start();
        marker=true;
    }

    @Override
    public void reset() {
        timer.stop();
        marker=false;
    }

    /**
     * Events from any other source are ignored, so only this marker's own timer can clear the
     * flag.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        //mark timer has expired
        if (timer.isSourceOf(event))
            marker = false;
    }
}
