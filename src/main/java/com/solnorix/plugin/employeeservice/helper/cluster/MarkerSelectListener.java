/*
 * Callback for the item of a one-item marker, typed to the caller's item class.
 */
package com.solnorix.plugin.employeeservice.helper.cluster;

public interface MarkerSelectListener<V extends MarkerItem> {
    public void onSelect(V marker);
}
