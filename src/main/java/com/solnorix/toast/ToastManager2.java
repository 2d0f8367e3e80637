/*
 * An eagerly created singleton over ToastManager. makeText builds its CustomToast on first use
 * from AppContextHolder, so AppContextHolder.init must have run by then. Later calls only swap the
 * message on the same toast.
 */
package com.solnorix.toast;

import android.widget.Toast;

import com.solnorix.utils.AppContextHolder;

/**
 * The app-wide ToastManager: one CustomToast, reused for every message.
 */
public class ToastManager2 extends ToastManager {
    private static final ToastManager2 INSTANCE = new ToastManager2();

    public static ToastManager2 getInstance() {
        return INSTANCE;
    }

    public Toast show(CharSequence msg) {
        // Delegates to ToastManager's showToast.
        return showToast(msg);
    }

    public Toast show(int resId) {
        return showToast(resId);
    }

    /**
     * The toast holding msg, not yet shown.
     */
    public Toast makeText(CharSequence msg) {
        if (toast == null) {
            toast = new CustomToast(AppContextHolder.getContext());
        }
        toast.setMessage(msg);
        return toast;
    }
}
