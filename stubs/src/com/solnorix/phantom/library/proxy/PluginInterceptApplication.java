/* Stand-in for the host app's plug-in application proxy: a plain Application here. */
package com.solnorix.phantom.library.proxy;

import android.app.Application;

public class PluginInterceptApplication extends Application {
}
