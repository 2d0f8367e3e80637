/* Stand-in for the host app's plug-in utilities: the host and the plug-in share one context here. */
package com.solnorix.phantom.communication;

import android.content.Context;

public final class PhantomUtils {

    private PhantomUtils() {
    }

    public static Context getHostContext(Context context) {
        return context.getApplicationContext();
    }
}
