/* Stand-in for the AMap search SDK's PoiItem: one place of stubs/data/poi.json (title = name, snippet = address). */
package com.amap.api.services.core;

public class PoiItem {
    private final String title, snippet, provinceName, cityName, cityCode, adName;
    private final LatLonPoint point;

    public PoiItem(String title, String snippet, LatLonPoint point, String provinceName, String cityName,
            String cityCode, String adName) {
        this.title = title;
        this.snippet = snippet;
        this.point = point;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adName = adName;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** The district. */
    public String getAdName() {
        return adName;
    }
}
