/*
 * Each constant carries the colour resource id that BaseDialog.setDialogLevel applies to the
 * message; only ALERT exists.
 */
package com.solnorix.dialog.model;

import com.solnorix.dialog.DialogResources;

/**
 * How a dialog's message is coloured.
 */
public enum DialogLevel {
    ALERT(DialogResources.DialogColorIds.dialog_ordinary_alert_content_color);

    public final int contentColor;

    DialogLevel(int contentColor) {
        this.contentColor = contentColor;
    }
}
