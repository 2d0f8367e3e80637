/*
 * Singleton list of screens, kept only through explicit addActivity and removeActivity calls; the
 * last one added is treated as the top.
 */
package com.solnorix.plugin.admin.commons.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-in's open screens, oldest first.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes the top screen; it leaves the stack from its onDestroy.
     */
    public void goBack() {
        if (!activities.isEmpty()) {
            // The screen stays listed until removeActivity runs, so a second goBack before then
            // finishes the same screen again.
            activities.get(activities.size() - 1).finish();
        }
    }
}
