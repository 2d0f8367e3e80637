/* Stand-in for the host app's plug-in activity proxy: a plug-in screen is a plain support FragmentActivity here. */
package com.solnorix.phantom.library.proxy;

import android.support.v4.app.FragmentActivity;

public class PluginInterceptActivity extends FragmentActivity {
}
