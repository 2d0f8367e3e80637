/*
 * Immutable bundle read by DialogFactory. The public constructors choose the dialog kind, and both
 * pass to one private constructor that stores every field.
 */
package com.solnorix.dialog.model;

/**
 * Texts and level of a dialog built by DialogFactory.
 */
public class DialogParams {
    public final String title;
    public final String message;
    public final DialogLevel level;
    public final String leftButtonText;
    public final String rightButtonText;
    public final String buttonText;

    public DialogParams(String title, String message, DialogLevel level, String leftButtonText, String rightButtonText) {
        // Two-button form. buttonText is null, and createSingleButtonDialog would pass that null
        // on as the button text.
        this(title, message, level, leftButtonText, rightButtonText, null);
    }

    public DialogParams(String title, String message, DialogLevel level, String buttonText) {
        // One-button form: leftButtonText and rightButtonText are null.
        this(title, message, level, null, null, buttonText);
    }

    private DialogParams(String title, String message, DialogLevel level, String leftButtonText,
                         String rightButtonText, String buttonText) {
        this.title = title;
        this.message = message;
        this.level = level;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
        this.buttonText = buttonText;
    }
}
