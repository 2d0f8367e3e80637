/*
 * Debounces a view's clicks. onClick is final and forwards to onSafeClick only once the interval
 * has passed; a subclass can change the interval by overriding getClickInterval.
 */
package com.solnorix.admin.commons.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops clicks coming sooner than getClickInterval after the last one.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private long lastClickTime = -1;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A dropped click leaves lastClickTime alone, so with 500 ms, clicks at 1000, 1300 and
        // 1500 pass, are dropped and pass.
        if (lastClickTime < 0 || now - lastClickTime >= getClickInterval()) {
            lastClickTime = now;
            onSafeClick(v);
        }
    }

    protected long getClickInterval() {
        return 500;
    }

    public abstract void onSafeClick(View v);
}
