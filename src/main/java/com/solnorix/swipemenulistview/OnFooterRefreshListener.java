/*
 * SwipeMenuListView calls this when it starts loading the next page.
 */
package com.solnorix.swipemenulistview;

public interface OnFooterRefreshListener {
    void onFooterRefresh();
}
