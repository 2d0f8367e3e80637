/*
 * Expandable-list child click listener that drops clicks arriving within a minimum interval of the
 * last accepted one. Subclasses handle accepted clicks in onThrottledChildClick and can widen or
 * narrow the window by overriding getMinClickInterval.
 */
package com.solnorix.plugin.employeeservice.util;

import android.os.SystemClock;
import android.view.View;
import android.widget.ExpandableListView;

// 实现一个阈值的listener，当多次按钮的间隔不大于阈值的时候，就抛弃事件
public abstract class ThrottledChildClickListener implements ExpandableListView.OnChildClickListener {

        private long lastClickTime = 0;

            @Override
        public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

            long currentTime = SystemClock.elapsedRealtime();
            // elapsedRealtime is not affected by wall-clock changes; the gap must exceed the
            // interval, so with 500 ms a click 500 ms later is dropped and one 501 ms later is
            // accepted.
            if(Math.abs(currentTime - lastClickTime) > getMinClickInterval()) {
                    // Only accepted clicks reset the timer, so a stream of rapid taps gets through
                    // about once per interval.
                    lastClickTime = currentTime;
                return onThrottledChildClick(parent, v, groupPosition, childPosition, id);
                } else {
                    // Returning true reports the dropped click as handled.
                    return true;
                }
        }

        protected long getMinClickInterval() {
            return 500;
    }

        public abstract boolean onThrottledChildClick(ExpandableListView parent, final View v, int groupPosition, int childPosition, long id);
}
