/*
 * Runs a clock from a server time. setCurrentTime stores that time together with the
 * elapsedRealtime at which it arrived. Each tick adds the time elapsed since then, so changes to
 * the device's wall clock do not move the display.
 */
package com.solnorix.plugin.employeeservice.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The sign button: shows its tip over a clock that runs on from the server's time, one tick a second, between
 * startTimer and stopTimer.
 */
public class TimeButton extends Button {
    private final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private long serverTime;
    private long setAt;
    private String tipStr = "";
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With serverTime at 10:00:00.250, set 2,000 ms ago, now is 10:00:02.250.
            long now = serverTime + SystemClock.elapsedRealtime() - setAt;
            setText(tipStr + "\n" + format.format(new Date(now)));
            // Waits until the next whole second, 750 ms in that example, so ticks land on second
            // boundaries.
            postDelayed(this, 1000 - now % 1000);
        }
    };

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentTime(long serverTime) {
        this.serverTime = serverTime;
        setAt = SystemClock.elapsedRealtime();
    }

    public void setTipStr(String tipStr) {
        this.tipStr = tipStr;
    }

    public void startTimer() {
        // Removed first, so repeated starts never run two tick chains.
        removeCallbacks(tick);
        tick.run();
    }

    public void stopTimer() {
        removeCallbacks(tick);
    }
}
