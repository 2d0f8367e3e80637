/*
 * Plugin activity base that adds toast helpers and a version-dependent way to choose whether
 * touching outside the window closes it. Toasts go through the shared ToastManager2 instance.
 */
package com.solnorix.plugincommons.app;

import android.os.Build;
import android.text.TextUtils;

import com.solnorix.toast.ToastManager2;
import com.solnorix.phantom.library.proxy.PluginInterceptActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 插件组件化中，所有Activity的基类
 */
public abstract class BaseUtilsActivity extends PluginInterceptActivity {
    protected void showToast(int value) {
        // The int overload passes the value straight to the toast manager.
        ToastManager2.getInstance().show(value);
    }

    protected void showToast(CharSequence value) {
        // Null or empty text is skipped, so no blank toast appears.
        if (!TextUtils.isEmpty(value)) {
            ToastManager2.getInstance().show(value);
        }
    }

    /**
     * 设置点外部是否关闭窗口，Activity默认是false
     */
    protected void setCloseOnTouchOutside(boolean close) {
        // API 11 and later expose setFinishOnTouchOutside directly; older releases go through
        // reflection on Window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(close);
        } else {
            try {
                Class<?> windowCls = Class.forName("android.view.Window");
                // Any reflection failure is only printed, so the window keeps its default
                // behaviour and nothing is thrown to the caller.
                Method setCloseOnTouchOutsideMethod = windowCls.getMethod("setCloseOnTouchOutside", new Class[]{boolean.class});
                setCloseOnTouchOutsideMethod.invoke(getWindow(), close);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
