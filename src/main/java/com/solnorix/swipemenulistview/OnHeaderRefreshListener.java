/*
 * SwipeMenuListView calls this when a pull or a call starts a refresh.
 */
package com.solnorix.swipemenulistview;

public interface OnHeaderRefreshListener {
    void onHeaderRefresh();
}
