/*
 * Places clustered markers on an AMap map. Items are grouped greedily in screen pixels: each item
 * joins the first group whose first item lies within clusterRadius, otherwise it starts a new
 * group. setIconProvider triggers the first render on the main thread, and only then registers the
 * overlay as the map's camera and marker-click listener. After that, every camera stop re-renders
 * and replaces all markers. The marker-to-group map is the state that links rendering, tap
 * handling and removal. onDestroy sets a flag that stops all later renders.
 */
package com.solnorix.plugin.employeeservice.helper.cluster.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.solnorix.plugin.employeeservice.helper.cluster.MarkerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws marker items on a map, grouping the items that lie within the cluster radius (pixels) of a
 * group's first item into one marker showing their count. The groups are made again whenever the
 * camera stops. A tap on a marker reports the marker's items to the ClusterMarkerListener.
 * <p>
 * May be built on any thread: the markers are made on the main thread once the icon provider is
 * set, and the overlay then takes the map's camera and marker listeners.
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
    /**
     * Edge of the square group icon in dp; at density 2 it is 88 pixels.
     */
    private static final int GROUP_ICON_DP = 44;

    private final AMap map;
    /**
     * Kept as given, so changes to the caller's list show at the next render.
     */
    private final List<MarkerItem> items;
    /**
     * Screen pixels between an item and a group's first item; the test is strictly greater-than,
     * so an item exactly at the radius joins the group.
     */
    private final int clusterRadius;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The markers on the map and the items each stands for.
     */
    private final Map<Marker, List<MarkerItem>> markers = new HashMap<>();
    private ClusterIconProvider iconProvider;
    private ClusterMarkerListener clusterMarkerListener;
    /**
     * Once set it is never cleared, and render then returns false.
     */
    private boolean destroyed;

    public ClusterOverlay(AMap map, List<MarkerItem> items, int clusterRadius, Context context) {
        this.map = map;
        this.items = items != null ? items : new ArrayList<MarkerItem>();
        this.clusterRadius = clusterRadius;
        this.context = context;
    }

    public void setIconProvider(ClusterIconProvider iconProvider) {
        this.iconProvider = iconProvider;
        // Posted, not run directly, so the caller may be on any thread while the marker calls
        // happen on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Listeners are attached only when this first render succeeds, so an overlay
                // destroyed before it never takes the map's listeners.
                if (render()) {
                    map.setOnCameraChangeListener(ClusterOverlay.this);
                    map.setOnMarkerClickListener(ClusterOverlay.this);
                }
            }
        });
    }

    public void setClusterMarkerListener(ClusterMarkerListener clusterMarkerListener) {
        this.clusterMarkerListener = clusterMarkerListener;
    }

    /**
     * Removes the overlay's markers (on the main thread, where they are drawn); the overlay draws
     * nothing after this. May be called on any thread.
     */
    public void onDestroy() {
        destroyed = true;
        // Posted so removal runs on the main thread, after any render already queued there.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                removeMarkers();
            }
        });
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Rebuilds every group for the new zoom and pan; zooming in can split a group and zooming
        // out can merge groups.
        render();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        List<MarkerItem> group = markers.get(marker);
        if (group != null && clusterMarkerListener != null) {
            clusterMarkerListener.onMarkerUpdate(marker, group);
        }
        // Consumes the tap for every marker on the map, including markers this overlay did not
        // make.
        return true;
    }

    /**
     * Groups the items at the current camera and puts one marker on the map for each group, a
     * selected item's marker on top. Returns false once destroyed.
     */
    private boolean render() {
        if (destroyed) {
            return false;
        }
        // Old markers go first, so the marker map always matches what is drawn.
        removeMarkers();
        Projection projection = map.getProjection();
        List<Point> centres = new ArrayList<>();
        List<List<MarkerItem>> groups = new ArrayList<>();
        for (MarkerItem item : items) {
            Point point = projection.toScreenLocation(item.getLatlng());
            int i = 0;
            // With radius 50, an item at (130,100) and centres at (0,0) and (100,100): the first
            // is about 164 away, so it is skipped; the second is 30 away, so the item joins it.
            // Centres stay at each group's first point and are never averaged.
            while (i < centres.size() && Math.hypot(centres.get(i).x - point.x, centres.get(i).y - point.y) > clusterRadius) {
                i++;
            }
            // No centre was near enough, so the item starts a new group at its own screen point.
            if (i == centres.size()) {
                centres.add(point);
                groups.add(new ArrayList<MarkerItem>());
            }
            groups.get(i).add(item);
        }
        List<Marker> selected = new ArrayList<>();
        for (List<MarkerItem> group : groups) {
            boolean single = group.size() == 1;
            // A group's marker sits at its first item's position. A lone item's view is anchored
            // at its bottom centre so its tip marks the point; a group icon is centred.
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(group.get(0).getLatlng())
                    .anchor(0.5f, single ? 1f : 0.5f)
                    .icon(single ? BitmapDescriptorFactory.fromView(iconProvider.getView(group.get(0))) : groupIcon(group.size())));
            markers.put(marker, group);
            for (MarkerItem item : group) {
                // One selected item is enough to raise the whole group's marker.
                if (item.isSelect()) {
                    selected.add(marker);
                    break;
                }
            }
        }
        // Raised after all markers exist, so markers added later in the loop cannot cover them.
        for (Marker marker : selected) {
            marker.setToTop();
        }
        return true;
    }

    private void removeMarkers() {
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        // Cleared after removal, so a tap on a removed marker finds no group.
        markers.clear();
    }

    /**
     * The provider's background for the group's size with the count in its middle.
     */
    private BitmapDescriptor groupIcon(int count) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 3 this is 132 pixels, rounded.
        int size = Math.round(GROUP_ICON_DP * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = iconProvider.getIcon(count);
        if (background != null) {
            background.setBounds(0, 0, size, size);
            background.draw(canvas);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // 16dp text, scaled by the same density.
        paint.setTextSize(16 * density);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // to centre the glyphs. For example, ascent -30 and descent 8 put the baseline 11 px below
        // the middle.
        canvas.drawText(String.valueOf(count), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
