/*
 * Base activity that reports each page visit to the reporter's module tracker and hides the soft
 * keyboard when the page is left. onResume reports the module name, alias and class name. onPause
 * reports the same three plus optional extra values, then closes the keyboard. Subclasses supply
 * these by overriding the protected getters, and the public getters expose the same values to
 * outside callers.
 */
package com.solnorix.plugincommons.app;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solnorix.plugin.reporter.Reporter;

import java.util.HashMap;

/**
 * 组件化中，所有Activity的基类
 *
 */
public abstract class BaseManagerActivity extends BaseUtilsActivity {
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume so the tracker sees a page that has already resumed; the
        // module name and alias are empty unless a subclass overrides them.
        Reporter.ModuleTracker.trackModule(getModuleName(), getAlias(), getClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause report adds getTrackValues, which is null by default.
        Reporter.ModuleTracker.trackModule(getModuleName(), getAlias(), getClassName(), getTrackValues());

        hideSoftInput();
    }

    /**
     * Only acts when some view has focus, because the window token is taken from that focused
     * view.
     */
    private void hideSoftInput() {
        View currentFocus = getCurrentFocus();
        if (null != currentFocus) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected String getAlias() {
        return "";
    }

    protected String getModuleName() {
        return "";
    }

    protected String getClassName() {
        return getClass().getName();
    }

    public String getPageAlias() {
        return getAlias();
    }

    public String getModule() {
        return getModuleName();
    }

    public String getClazzName() {
        return getClassName();
    }

    /**
     * Subclasses return extra key/value pairs to attach to the pause report.
     */
    protected HashMap<String, String> getTrackValues() {
        return null;
    }
}
