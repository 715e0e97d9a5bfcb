package com.health.femyo.utils;

import android.os.SystemClock;

/**
 * Measures time in milliseconds between start and stop, or up to now while it runs.
 */
public class Stopwatch {

    private long startTime;
    private long stopTime;
    private boolean running;

    /**
     * Starts again from zero.
     */
    public void start() {
        startTime = SystemClock.elapsedRealtime();
        running = true;
    }

    public void stop() {
        stopTime = SystemClock.elapsedRealtime();
        running = false;
    }

    public long getElapsedTime() {
        if (running) {
            return SystemClock.elapsedRealtime() - startTime;
        }
        return stopTime - startTime;
    }
}
