package com.calrolin.common.appertizers;

/**
 * Stopwatch in nanoseconds (System.nanoTime). start() sets the origin for delta() and split();
 * split() returns the time since the previous split (or start) and begins a new split period.
 */
public class TimingEx {

    private long mStart = System.nanoTime();
    private long mSplit = mStart;

    public TimingEx start() {
        mStart = System.nanoTime();
        mSplit = mStart;
        return this;
    }

    /** Nanoseconds since start(). */
    public long delta() {
        return System.nanoTime() - mStart;
    }

    /** Nanoseconds since the previous split() or start(); the next split counts from now. */
    public long split() {
        long now = System.nanoTime();
        long delta = now - mSplit;
        mSplit = now;
        return delta;
    }
}
