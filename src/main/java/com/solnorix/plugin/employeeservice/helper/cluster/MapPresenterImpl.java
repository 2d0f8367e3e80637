/*
 * Drives an AMap MapView for a screen: forwards resume, pause, save-state and destroy to the view,
 * and hands markers to a MarkerClusterer created on the first showMarkers call. initMap must run
 * before that first call, because initCluster passes the current map field, which is null until
 * initMap, to the clusterer, and the clusterer keeps it for good.
 */
package com.solnorix.plugin.employeeservice.helper.cluster;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import java.util.List;

public class MapPresenterImpl implements MapContract.MapPresenter {

    private final MapView mapView;
    private final Context context;

    /**
     * 标记聚合图层，首次展示标记时创建
     */
    private MapContract.ClusterLayer cluster;
    private MapContract.MapControl control;
    private AMap map;

    public MapPresenterImpl(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    @Override
    public void initMap() {
        if (map == null) {
            map = mapView.getMap();
        }
    }

    public void initCluster() {
        if (cluster == null) {
            cluster = new MarkerClusterer(context, map);
        }
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        if (control != null) {
            control.pause();
        }
    }

    @Override
    public void saveState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The clusterer is cleared before the MapView is destroyed, which also stops any overlay
        // build still queued from creating markers later.
        if (control != null) {
            control.release();
        }
        if (cluster != null) {
            cluster.clear();
        }
        mapView.onDestroy();
    }


    /**
     * 展示地图标记，添加选中响应事件
     *
     * @param items
     * @param listener
     */
    @Override
    public <T extends MarkerItem> void showMarkers(List<T> items, MarkerSelectListener<T> listener) {
        // Replaces the clusterer's items and listener and moves the camera to fit them; the
        // one-argument overload only moves the camera.
        initCluster();
        if (cluster != null) {
            cluster.setMarkers(items, listener);
        }
    }

    /**
     * 只调整地图视野以包含所有标记
     *
     * @param items
     */

    @Override
    public <T extends MarkerItem> void showMarkers(List<T> items) {
        initCluster();
        if (cluster != null) {
            cluster.fitBounds(items);
        }
    }
}
