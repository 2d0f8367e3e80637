/* Stand-in for the host app's service interface: only its data callback is used. */
package com.solnorix.host;

public interface HostService {
    interface Callback {
        void onData(String json);
    }
}
