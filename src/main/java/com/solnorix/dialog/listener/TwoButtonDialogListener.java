/*
 * Makes a two-button dialog's listener implement both onLeftButtonClick and onRightButtonClick;
 * onButtonClick stays empty.
 */
package com.solnorix.dialog.listener;

import android.view.View;

import com.solnorix.dialog.BaseDialog;

public abstract class TwoButtonDialogListener extends DialogButtonListener {
    @Override
    public abstract void onLeftButtonClick(BaseDialog dialog, View button);

    @Override
    public abstract void onRightButtonClick(BaseDialog dialog, View button);
}
