/*
 * Keeps the refresh header, the load-more footer and the paging counters of one list in step. A
 * load starts from a pull, a footer tap, a scroll to the end or a direct call, and it reaches the
 * listener. It ends when the caller reports the row count to updatePage, which advances pageNo,
 * sets noMore and resets the header and footer. headerRefreshing and footerLoading keep two loads
 * from running at once.
 */
package com.solnorix.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * A ListView with a pull-down header that asks for a refresh and a footer that asks for the next
 * page, when it is tapped or the list is scrolled to its end. The header row is always there, so
 * item positions start at 1.
 */
public class SwipeMenuListView extends ListView implements AbsListView.OnScrollListener {

    private final View headerContent;
    private final View headerArrow;
    private final View headerProgress;
    private final TextView headerTips;
    private final View footerProgress;
    private final TextView footerText;
    /**
     * The pull, in pixels, past which releasing starts a refresh: 60 dp, for example 120 px at
     * density 2.
     */
    private final float pullDistance;

    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    private boolean headerEnabled = true;
    private boolean footerEnabled = true;
    private boolean headerRefreshing;
    private boolean footerLoading;
    /**
     * The Y of the touch that began a pull from the top of the list, or -1 when no pull is being
     * tracked.
     */
    private float downY = -1;
    private String emptyText;

    private PageParams page = new PageParams(1, 20, "pn", "ps");
    /**
     * The page the next load asks for. It starts at firstPage and moves forward only in
     * updatePage.
     */
    private int pageNo = 1;
    /**
     * True after a page came back shorter than pageSize. It blocks footer loads until resetPaging
     * or setPage runs.
     */
    private boolean noMore;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(ResourceIds.LayoutIds.listview_head, this, false);
        headerContent = header.findViewById(ResourceIds.IdRes.head_contentLayout);
        headerArrow = header.findViewById(ResourceIds.IdRes.head_arrowImageView);
        headerProgress = header.findViewById(ResourceIds.IdRes.head_progressBar);
        headerTips = (TextView) header.findViewById(ResourceIds.IdRes.head_tipsTextView);
        // The header and footer rows are added as not selectable, so taps on them do not go to
        // item click listeners.
        addHeaderView(header, null, false);

        View footer = inflater.inflate(ResourceIds.LayoutIds.listview_foot, this, false);
        footerProgress = footer.findViewById(ResourceIds.IdRes.foot_progress);
        footerText = (TextView) footer.findViewById(ResourceIds.IdRes.foot_promt);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startFooterRefresh();
            }
        });
        addFooterView(footer, null, false);

        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
        setOnScrollListener(this);
        collapseHeader();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // Observes the adapter as given, so notifyDataSetChanged also refreshes the footer
            // text.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    updateFooter();
                }
            });
        }
        updateFooter();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void setHeaderRefreshEnable(boolean enable) {
        headerEnabled = enable;
        if (!enable) {
            collapseHeader();
        }
    }

    /**
     * With footer loading off the footer tells there is no more data.
     */
    public void setRefreshFooterEnable(boolean enable) {
        footerEnabled = enable;
        updateFooter();
    }

    /**
     * The text the footer shows while the list has no rows.
     */
    public void setEmpty(String text) {
        emptyText = text;
        updateFooter();
    }

    public void setPage(PageParams params) {
        page = params;
        resetPaging();
    }

    public void resetPaging() {
        pageNo = page.firstPage;
        noMore = false;
    }

    /**
     * A new map holding the page to ask for (the first one on refresh, else the next one) and the
     * page size; callers add their own keys.
     */
    public HashMap<String, Object> buildRequestParams(boolean refresh) {
        HashMap<String, Object> params = new HashMap<>();
        // A refresh always asks for firstPage, whatever pageNo holds. pageNo itself changes only
        // when updatePage receives the result.
        params.put(page.pageNoKey, refresh ? page.firstPage : pageNo);
        params.put(page.pageSizeKey, page.pageSize);
        return params;
    }

    /**
     * Records a loaded page of rowCount rows and ends the header and footer states. A page
     * shorter than the page size is the last one; -1 (a failed load) leaves the paging as it was.
     */
    public void updatePage(int rowCount, boolean refresh) {
        if (rowCount >= 0) {
            // With firstPage 1 and pageSize 20, a refresh of 20 rows sets pageNo to 2 and noMore
            // to false. A next page of 7 rows then sets pageNo to 3 and noMore to true.
            pageNo = (refresh ? page.firstPage : pageNo) + 1;
            noMore = rowCount < page.pageSize;
        }
        collapseHeader();
        resetFooter();
    }

    public void collapseHeader() {
        headerRefreshing = false;
        headerContent.setVisibility(GONE);
    }

    public void showHeaderLoading() {
        headerRefreshing = true;
        showHeader(ResourceIds.StringIds.refreshing);
    }

    /**
     * Shows the header loading and asks the listener to refresh, as a pull past the header does.
     */
    public boolean startHeaderRefresh() {
        if (!headerEnabled || headerRefreshing || headerListener == null) {
            return false;
        }
        showHeaderLoading();
        headerListener.onHeaderRefresh();
        return true;
    }

    /**
     * Shows the footer loading and asks the listener for the next page, unless loading is off,
     * there is no more data, or a load is running.
     */
    public boolean startFooterRefresh() {
        // Refused while the header refreshes, so a refresh and a page load never overlap.
        // footerLoading also stops repeated taps or scroll stops from asking twice.
        if (!footerEnabled || noMore || footerLoading || headerRefreshing || footerListener == null) {
            return false;
        }
        footerLoading = true;
        // State and text are set before the listener runs, so a listener that finishes at once and
        // calls updatePage leaves the footer idle.
        updateFooter();
        footerListener.onFooterRefresh();
        return true;
    }

    public void showFooter() {
        resetFooter();
    }

    public void resetFooter() {
        footerLoading = false;
        updateFooter();
    }

    private void showHeader(int tipsRes) {
        // Only the refreshing tip shows the spinner. The pull and release tips show the arrow
        // instead.
        boolean loading = tipsRes == ResourceIds.StringIds.refreshing;
        headerContent.setVisibility(VISIBLE);
        headerProgress.setVisibility(loading ? VISIBLE : GONE);
        headerArrow.setVisibility(loading ? GONE : VISIBLE);
        headerTips.setText(tipsRes);
    }

    private void updateFooter() {
        ListAdapter adapter = getAdapter();
        // getAdapter returns the list's wrapper, whose count includes the header and footer rows.
        // A count no higher than those two rows therefore means the list holds no data.
        boolean empty = adapter == null || adapter.getCount() <= getHeaderViewsCount() + getFooterViewsCount();
        footerProgress.setVisibility(footerLoading ? VISIBLE : GONE);
        // The text is hidden only for an idle, empty list with no empty text set.
        footerText.setVisibility(footerLoading || !empty || emptyText != null ? VISIBLE : GONE);
        // The order decides the text: loading comes first, then the empty text, then the no-more
        // text (also shown when footer loading is off), and otherwise the prompt to load more.
        if (footerLoading) {
            footerText.setText(ResourceIds.StringIds.listview_foot_loading);
        } else if (empty) {
            footerText.setText(emptyText);
        } else if (noMore || !footerEnabled) {
            footerText.setText(ResourceIds.StringIds.no_more_data);
        } else {
            footerText.setText(ResourceIds.StringIds.loading_data);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerEnabled && !headerRefreshing) {
            // Measured from the stored downY before this event is handled. With no tracked pull it
            // is 0, so a MOVE shows nothing.
            float pulled = downY < 0 ? 0 : ev.getY() - downY;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull is tracked only when the first row shown is the header row at
                    // position 0.
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pulled > 0) {
                        showHeader(pulled > pullDistance ? ResourceIds.StringIds.release_to_refresh
                                : ResourceIds.StringIds.pull_to_refresh);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downY = -1;
                    // Only a lift past pullDistance refreshes: with pullDistance 120, a touch down
                    // at y 100 and up at y 250 gives a pull of 150. A cancel, a shorter pull, or a
                    // refresh that startHeaderRefresh refuses collapses the header.
                    boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP && pulled > pullDistance;
                    if (!(released && startHeaderRefresh())) {
                        collapseHeader();
                    }
                    break;
                default:
                    break;
            }
        }
        // Events always reach ListView as well, so pulling does not stop normal scrolling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so this fires when scrolling stops with the footer row in
        // view. startFooterRefresh then applies its own checks.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startFooterRefresh();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
