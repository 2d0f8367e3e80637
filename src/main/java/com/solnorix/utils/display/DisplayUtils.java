/*
 * Screen measurements taken from the resources' display metrics: screen size in pixels, status bar
 * height, and dp to pixel conversion.
 */
package com.solnorix.utils.display;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The status bar height the system declares, or 0 when it declares none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system package has no dimension by this name.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 3 dp at density 1.5 is 4.5, which becomes 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
