/* Stand-in for the host app's plug-in view contract: the host puts getView() into its "mine" tab. */
package com.solnorix.host;

import android.view.View;

public interface IPluginView {
    View getView();
}
