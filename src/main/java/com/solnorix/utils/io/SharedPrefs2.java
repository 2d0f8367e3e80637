/*
 * Opens a named SharedPreferences file or the default preferences and wraps it in a PrefsEditor.
 * The wrapper reads straight from the preferences and writes through one Editor per wrapper. Each
 * put applies at once and returns the wrapper, so puts can be chained. Opening without a mode uses
 * MODE_PRIVATE.
 */
package com.solnorix.utils.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import com.solnorix.utils.base.check.Preconditions;

/**
 * Holder for loading {@link PrefsEditor}.
 */
public final class SharedPrefs2 {
    /**
     * Open prefs in private mode.
     * <p>
     * if prefName is null,use default {@link PreferenceManager#getDefaultSharedPreferences(Context)}
     */
    @NonNull
    public static PrefsEditor open(@NonNull final Context context, @Nullable final String prefName) {
        return open(context, prefName, Context.MODE_PRIVATE);
    }

    @NonNull
    public static PrefsEditor open(@NonNull final Context context, @Nullable final String prefName,
                                   final int mode) {
        // Each call builds a new wrapper with its own Editor, and nothing is cached here.
        return new PrefsEditor(context, prefName, mode);
    }

    /**
     * Open Default SharedPreferences,see {@link PreferenceManager#getDefaultSharedPreferences(Context)}
     */
    @NonNull
    public static PrefsEditor open(@NonNull final Context context) {
        return open(context, null);
    }

    /**
     * Prefers editor wrapper.
     */
    public static class PrefsEditor {
        private final SharedPreferences prefs;
        /**
         * Obtained once in the constructor and reused by every put.
         */
        private final SharedPreferences.Editor editor;

        private PrefsEditor(final Context context, final String prefName, final int mode) {
            Preconditions.checkNotNull(context, "Context must be not null.");
            // Empty names also select the default preferences, and the mode argument is then
            // ignored.
            if (TextUtils.isEmpty(prefName)) {
                this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
            } else {
                this.prefs = context.getSharedPreferences(prefName, mode);
            }

            this.editor = this.prefs.edit();
        }

        @Nullable
        public String getString(@Nullable final String prefKey, @Nullable final String defaultValue) {
            return prefs.getString(prefKey, defaultValue);
        }

        public long getLong(@Nullable final String prefKey, final long defaultValue) {
            return prefs.getLong(prefKey, defaultValue);
        }

        public long getLong(@Nullable final String prefKey) {
            // Missing keys read as -1, so a stored -1 cannot be told apart from an absent key.
            return getLong(prefKey, -1);
        }

        @NonNull
        public PrefsEditor putString(@Nullable final String prefKey, @Nullable final String newVal) {
            editor.putString(prefKey, newVal);
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a following getString already sees newVal.
            editor.apply();

            return this;
        }

        @NonNull
        public PrefsEditor putLong(@Nullable final String prefKey, final long newVal) {
            editor.putLong(prefKey, newVal);
            editor.apply();

            return this;
        }

        /**
         * The wrapper holds no resources, so callers may skip this.
         */
        @Deprecated
        public void release() {
            // Do nothing
        }

    }
}
