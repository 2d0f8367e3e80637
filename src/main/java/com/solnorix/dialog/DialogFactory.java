/*
 * Builds the two dialog kinds without showing them. Each factory method creates the dialog with
 * the shared style, applies the title, message, level and listener through apply, then sets the
 * button texts for its kind. The caller must call show().
 */
package com.solnorix.dialog;

import android.app.Activity;

import com.solnorix.dialog.listener.DialogButtonListener;
import com.solnorix.dialog.listener.SingleButtonDialogListener;
import com.solnorix.dialog.listener.TwoButtonDialogListener;
import com.solnorix.dialog.model.DialogParams;

public final class DialogFactory {
    private DialogFactory() {
    }

    public static TwoButtonDialog createTwoButtonDialog(Activity activity, DialogParams params, TwoButtonDialogListener listener) {
        TwoButtonDialog dialog = new TwoButtonDialog(activity, DialogResources.DialogStyleIds.Dialog_Style);
        apply(dialog, params, listener);
        dialog.setLeftButtonText(params.leftButtonText);
        dialog.setRightButtonText(params.rightButtonText);
        return dialog;
    }

    public static SingleButtonDialog createSingleButtonDialog(Activity activity, DialogParams params, SingleButtonDialogListener listener) {
        SingleButtonDialog dialog = new SingleButtonDialog(activity, DialogResources.DialogStyleIds.Dialog_Style);
        apply(dialog, params, listener);
        dialog.setButtonText(params.buttonText);
        return dialog;
    }

    /**
     * Every field of params is used as it is, so params and params.level must not be null. A null
     * title hides the title line.
     */
    private static void apply(BaseDialog dialog, DialogParams params, DialogButtonListener listener) {
        dialog.setTitle(params.title);
        dialog.setMessage(params.message);
        dialog.setDialogLevel(params.level);
        dialog.setDialogListener(listener);
    }
}
