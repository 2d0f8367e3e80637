/* Stand-in for the maker's location library (com.beltetia.wllocation): location callbacks (main thread). */
package com.beltetia.wllocation;

public interface WLLocationListener {
    void onReceiveLocation(WLLocation location);

    void onLocationFailed(int code, String err);
}
