/*
 * Stand-in for the maker's location library (com.beltetia.wllocation): location options. The coordinate type
 * names the system reported: "bd09..." (the project passes "bd0911") BD-09, "gcj02" GCJ-02, else WGS-84.
 */
package com.beltetia.wllocation;

public class WLLocationClientOption {
    boolean needAddress;
    String coorType = "gcj02";

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(WLLocationMode mode) {
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public enum WLLocationMode {
        HYBRID
    }
}
