/*
 * Groups three interfaces for map screens: MapPresenter drives a map view's lifecycle and marker
 * display, ClusterLayer places clustered markers and fits the camera, and MapControl is paused and
 * released by the presenter. MapPresenterImpl delegates both showMarkers calls to a ClusterLayer.
 */
package com.solnorix.plugin.employeeservice.helper.cluster;

import android.os.Bundle;

import java.util.List;

public interface MapContract {

    public interface MapPresenter {

        public void initMap();

        /**
         * 在地图上添加标记，只选中一个标记时回调listener
         */
        public <T extends MarkerItem> void showMarkers(List<T> items, MarkerSelectListener<T> listener);

        public <T extends MarkerItem> void showMarkers(List<T> items);

        public void onResume();

        public void onPause();

        public void onDestroy();

        void saveState(Bundle outState);
    }

    public interface ClusterLayer {

        public <T extends MarkerItem> void setMarkers(List<T> items, MarkerSelectListener<T> listener);

        public <T extends MarkerItem> void fitBounds(List<T> items);

        public void clear();
    }

    public interface MapControl {
        public void pause();

        public void release();
    }
}
