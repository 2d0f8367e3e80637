/*
 * Contract for anything listed in a bottom dialog: it supplies a display name.
 */
package com.solnorix.plugin.employeeservice.helper.dialog;

/**
 * An item a bottom dialog can show by its name.
 */
public interface BottomItemEntity {
    String getName();
}
