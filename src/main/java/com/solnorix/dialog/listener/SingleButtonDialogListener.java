/*
 * Makes a one-button dialog's listener implement onButtonClick; the left and right callbacks stay
 * empty.
 */
package com.solnorix.dialog.listener;

import android.view.View;

import com.solnorix.dialog.BaseDialog;

public abstract class SingleButtonDialogListener extends DialogButtonListener {
    @Override
    public abstract void onButtonClick(BaseDialog dialog, View button);
}
