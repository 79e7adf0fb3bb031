package com.zenbelio.utils.timer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Non-repeatable timer
 */
public class NoRepeatTimer implements ITimer {
    private final Timer timer;

    protected NoRepeatTimer(Timer timer) {
        this.timer = timer;
        // One-shot: without this Swing repeats every delay and the marker would keep clearing.
        this.timer.setRepeats(false);
    }

    /**
     * Creates timer that will fire action event exactly once.
     *
     *
     * @param timeoutMilliseconds delay before the event fires
     * @see Timer#setInitialDelay
     */
    public NoRepeatTimer(int timeoutMilliseconds) {
        // Null listener is accepted by Swing; listeners are attached later through
        // addActionListener.
        this(new Timer(timeoutMilliseconds, null));
    }

    @Override
    public void start() {
        //extend already running timer
        if (timer.isRunning()) {
            // Restart resets the delay, e.g. 500 ms timer started twice 300 ms apart fires 800 ms
            // after first start.
            timer.restart();
        } else
            timer.start();
    }

    @Override
    public void stop() {
        timer.stop();
    }

    @Override
    public boolean isSourceOf(ActionEvent e) {
        // Swing sets the event source to the Timer itself, so identity via equals matches only
        // this timer.
        return e.getSource().equals(timer);
    }

    @Override
    public void addActionListener(ActionListener actionListener) {
        timer.addActionListener(actionListener);
    }
}
