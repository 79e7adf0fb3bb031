/*
 * Abstracts a timer that notifies registered listeners through an ActionEvent, which isSourceOf()
 * lets a listener match back to this timer.
 */
package com.zenbelio.utils.timer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Unified interface for time accounting services.
 */
public interface ITimer {
    void addActionListener(ActionListener actionListener);

    void start();

    void stop();

    boolean isSourceOf(ActionEvent event);
}
