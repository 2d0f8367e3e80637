/*
 * Public mutable fields that the screen's OrganizationCallback fills for the picker to show.
 */
package com.solnorix.plugin.admin.commons.bean;

import java.util.List;

/**
 * One page of a picker dialog.
 */
public class PageResult<T> {
    public String title;
    public List<T> items;
    /**
     * The item whose children the page lists, or null on the top page.
     */
    public T parent;
    /**
     * Whether the page offers to confirm its parent.
     */
    public boolean showConfirm;
}
