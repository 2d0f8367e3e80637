/*
 * Shows messages through one CustomToast that is created lazily from the application context and
 * reused on every later call.
 */
package com.solnorix.toast;

import android.widget.Toast;

import com.solnorix.utils.AppContextHolder;

public class ToastManager {
    protected CustomToast toast;

    public Toast showToast(CharSequence msg) {
        if (toast == null) {
            toast = new CustomToast(AppContextHolder.getContext());
        }
        toast.setMessage(msg);

        // Failures from show are printed and swallowed; the toast is returned either way.
        try {
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return toast;
    }

    public Toast showToast(int resId) {
        return showToast(AppContextHolder.getContext().getString(resId));
    }
}
