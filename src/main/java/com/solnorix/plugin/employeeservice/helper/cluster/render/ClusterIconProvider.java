/*
 * Supplies the artwork ClusterOverlay needs: a background drawable for a group's count and a view
 * for a lone item.
 */
package com.solnorix.plugin.employeeservice.helper.cluster.render;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.solnorix.plugin.employeeservice.helper.cluster.MarkerItem;

/**
 * What ClusterOverlay draws: the background of a group marker by its size, and the view of a
 * single item's marker.
 */
public interface ClusterIconProvider {

    /**
     * May return null; the overlay then draws only the count.
     */
    Drawable getIcon(int clusterSize);

    View getView(MarkerItem item);
}
