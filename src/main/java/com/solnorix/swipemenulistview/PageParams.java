/*
 * Immutable paging settings that SwipeMenuListView reads. Its default is first page 1, 20 rows,
 * and the keys "pn" and "ps".
 */
package com.solnorix.swipemenulistview;

/**
 * Paging of a list: the first page number, the rows a page holds, and the request keys of both.
 */
public class PageParams {
    final int firstPage;
    final int pageSize;
    final String pageNoKey;
    final String pageSizeKey;

    public PageParams(int firstPage, int pageSize, String pageNoKey, String pageSizeKey) {
        this.firstPage = firstPage;
        this.pageSize = pageSize;
        this.pageNoKey = pageNoKey;
        this.pageSizeKey = pageSizeKey;
    }
}
