package com.solnorix.plugin.employeeservice.util;

import android.app.Activity;
import android.view.Surface;

/**
 * The screen's rotation in degrees, to add to a sensor azimuth.
 */
public final class DisplayRotation {

    private DisplayRotation() {
    }

    /**
     * ROTATION_270 gives -90 (the same direction as 270); an unknown value gives 0.
     */
    public static int getRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
            default:
                return 0;
        }
    }
}
