/*
 * SelectAdapter shows getName as the cell text and isSelect as the cell's selected state.
 */
package com.solnorix.plugin.admin.commons.bean;

/**
 * An item a picker dialog can show.
 */
public interface SelectItem {
    String getName();

    boolean isSelect();
}
