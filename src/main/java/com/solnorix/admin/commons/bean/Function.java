/*
 * Read-only view of one menu function: its ids, its position, its name and icon, its router path
 * and its groups of type G.
 */
package com.solnorix.admin.commons.bean;

import android.view.View;

import java.util.List;

/**
 * A function of the host's function menu.
 */
public interface Function<G> {
    long getId();

    long getParentId();

    long getGroupId();

    int getIndex();

    String getName();

    String getIconUrl();

    @Deprecated
    View getView();

    String getRouterPath();

    List<G> getFunctionGroupList();
}
