package com.solnorix.admin.commons.util;

/**
 * A timer which use to restrict the execution interval of some code. 
 */
public class IntervalTimer {

    /**
     * -1 marks a timer that has never started, so the first checkAndRestart always returns true.
     */
    private long lastTimeMillis = -1;
    private int intervalMillis = 60 * 1000;

    /**
     * Creates a new timer with given interval in millisecond. 
     * 
     * @param intervalMillis interval in millisecond.
     */
    public IntervalTimer(int intervalMillis) {
        super();
        // A negative interval is ignored and the 60-second default is kept. An interval of 0 lets
        // every check pass.
        if (intervalMillis >= 0) {
            this.intervalMillis = intervalMillis;
        }
    }

    /**
     * Creates a new timer with default interval of 60 seconds.
     */
    public IntervalTimer() {
        this(60 * 1000);
    }

    /**
     * Checks if the interval has elapsed since last restart and then restarts
     * the interval for a new period.
     *  
     * @return <code>true</code> if the interval has elapsed since last restart,
     *         {@code false} otherwise.
     */
    public boolean checkAndRestart() {
        boolean shouldRestart = false;
        if (lastTimeMillis < 0) {
            shouldRestart = true;
        } else {
            long currentTime = System.currentTimeMillis();
            // Wall-clock time. If the clock is set back, the difference is negative and the check
            // stays false until the clock passes the last restart plus the interval.
            if (currentTime - lastTimeMillis >= intervalMillis) {
                shouldRestart = true;
            }
        }
        
        if (shouldRestart) {
            // The start time moves only when true is returned. A failed check leaves it unchanged.
            restart();
        }
        return shouldRestart;
    }
    
    /**
     * Restarts the interval.
     */
    public void restart() {
        lastTimeMillis = System.currentTimeMillis();
    }
    
}
