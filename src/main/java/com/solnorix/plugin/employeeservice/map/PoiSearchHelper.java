/*
 * After openSearch starts PoiSearchActivity with request code 1, the caller must forward its
 * onActivityResult here; the chosen POI then sets the address text, moves the camera to its
 * coordinates and raises a flag that consumeChanged reports.
 */
package com.solnorix.plugin.employeeservice.map;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.solnorix.plugin.employeeservice.activity.PoiSearchActivity;
import com.solnorix.plugin.employeeservice.entity.PoiResult;

/**
 * Opens the POI search screen with a city code, then applies the chosen result to the map and the
 * address label.
 */
public class PoiSearchHelper {
    private String cityCode;
    private boolean changed = false;

    public PoiSearchHelper(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void openSearch(@NonNull Activity activity) {
        PoiSearchActivity.start(activity, cityCode, 1);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, @NonNull AMap aMap, @NonNull TextView addressView) {
        // Request code 1 must match the one passed in openSearch; other codes and cancelled
        // results leave the map, the label and the flag unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            PoiResult result = (PoiResult) data.getSerializableExtra("poi_result");
            addressView.setText(result.title);
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(result.latitude, result.longitude)));
            changed = true;
        }
    }

    /**
     * 获取poi是否发生变更过，并且是否清除状态
     *
     * @param reset 是否重置
     * @return 是否发生变更过
     */
    public boolean consumeChanged(boolean reset) {
        // Example: after one applied result, consumeChanged(false) and then consumeChanged(true)
        // both return true, and the next call returns false.
        boolean result = changed;
        if (reset) {
            changed = false;
        }
        return result;
    }
}
