package com.solnorix.plugin.admin.commons.callback;

import com.solnorix.admin.commons.url.ApiCallback;
import com.solnorix.plugin.admin.commons.bean.PageResult;

/**
 * What a picker dialog asks of its screen: pages of items to show, and the user's choice.
 */
public interface OrganizationCallback<T> {
    /**
     * Loads the first page.
     */
    void loadItems(ApiCallback<PageResult<T>> callback);

    /**
     * The user tapped an item: loads the page below it, or answers a failed or empty page when
     * the item was a leaf.
     */
    void selectItem(T item, ApiCallback<PageResult<T>> callback);

    /**
     * Loads the page above the page whose parent is given.
     */
    void loadParent(T parent, ApiCallback<PageResult<T>> callback);

    /**
     * The user confirmed the parent of the page on screen.
     */
    void confirm(T parent);

    /**
     * The dialog closed; may be called more than once.
     */
    void cancel();
}
