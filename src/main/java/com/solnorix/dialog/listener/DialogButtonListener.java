/*
 * Base for the button callbacks that BaseDialog stores. Each subclass makes abstract the methods
 * for its own buttons and leaves the rest as no-ops.
 */
package com.solnorix.dialog.listener;

import android.view.View;

import com.solnorix.dialog.BaseDialog;

/**
 * Button clicks of a dialog; each does nothing unless overridden.
 */
public abstract class DialogButtonListener {
    public void onButtonClick(BaseDialog dialog, View button) {
    }

    public void onLeftButtonClick(BaseDialog dialog, View button) {
    }

    public void onRightButtonClick(BaseDialog dialog, View button) {
    }
}
