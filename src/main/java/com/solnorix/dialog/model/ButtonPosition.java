/*
 * The two button places, left and right.
 */
package com.solnorix.dialog.model;

public enum ButtonPosition {
    LEFT, RIGHT
}
