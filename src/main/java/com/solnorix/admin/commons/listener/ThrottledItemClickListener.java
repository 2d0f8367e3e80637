/*
 * Forwards an item click to onThrottledItemClick only when more than getIntervalMillis has passed
 * since the last forwarded click. Subclasses implement that callback.
 */
package com.solnorix.admin.commons.listener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

public abstract class ThrottledItemClickListener implements AdapterView.OnItemClickListener {

    private long lastClickTime = 0;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long realtime = SystemClock.elapsedRealtime();
        // Dropped clicks don't move lastClickTime: a click forwarded at 1000 ms means one at 1400
        // is ignored and one at 1501 is forwarded.
        if (Math.abs(realtime - lastClickTime) > getIntervalMillis()) {
            lastClickTime = realtime;
            onThrottledItemClick(parent, view, position, id);
        }
    }

    protected long getIntervalMillis() {
        return 500;
    }

    public abstract void onThrottledItemClick(AdapterView<?> parent, View view, int position, long id);
}
