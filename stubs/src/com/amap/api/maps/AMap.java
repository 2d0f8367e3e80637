/*
 * Stand-in for the AMap SDK's AMap (the map of a MapView): keeps the camera, markers and circles, which its
 * MapView draws, and calls the listeners on the main thread. Camera moves are instant: each moveCamera /
 * animateCamera (and each finished drag of the view) gives one onCameraChange + onCameraChangeFinish.
 * setMyLocationEnabled(true) activates the LocationSource (MapView.onPause/onResume deactivate/activate it).
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AMap {
    /** Half the size (px) of a marker drawn without an icon, also its touch area. */
    static final int DOT = 8;

    final List<Marker> markers = new CopyOnWriteArrayList<>();
    final List<Circle> circles = new CopyOnWriteArrayList<>();
    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private float minZoom = 3, maxZoom = 19;
    private LocationSource locationSource;
    private boolean myLocationEnabled, locating, loaded;
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedListener loadedListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        setLocating(enabled);
    }

    void setLocating(boolean on) {
        on &= myLocationEnabled && locationSource != null;
        if (on != locating) {
            locating = on;
            if (on) {
                locationSource.activate(new LocationSource.OnLocationChangedListener() {
                });
            } else if (locationSource != null) {
                locationSource.deactivate();
            }
        }
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = zoom;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Called once, when the map has loaded (its view's first layout); a listener set after that is never called. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    void load() {
        if (!loaded) {
            loaded = true;
            main.post(() -> {
                if (loadedListener != null) {
                    loadedListener.onMapLoaded();
                }
            });
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Metres per pixel at the camera's target and zoom. */
    public float getScalePerPixel() {
        return (float) (2 * Math.PI * 6378137 * Math.cos(Math.toRadians(camera.target.latitude))
                / Projection.worldSize(camera.zoom));
    }

    public Projection getProjection() {
        return new Projection(camera, view.mapWidth(), view.mapHeight());
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition c = camera;
        LatLng target = update.target != null ? update.target : c.target;
        float zoom = Float.isNaN(update.zoom) ? c.zoom + update.zoomBy : update.zoom;
        LatLngBounds b = update.bounds;
        if (b != null && b.southwest != null) {
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            double w = view.mapWidth(), h = view.mapHeight();
            w = Math.max(w - 2 * update.padding, w / 4);
            h = Math.max(h - 2 * update.padding, h / 4);
            double dx = Projection.x(b.northeast.longitude) - Projection.x(b.southwest.longitude);
            double dy = Projection.y(b.southwest.latitude) - Projection.y(b.northeast.latitude);
            zoom = (float) (Math.log(Math.min(w / dx, h / dy) / 256) / Math.log(2));
        }
        moveTo(new CameraPosition(target, Math.max(minZoom, Math.min(maxZoom, zoom))), true);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    void moveTo(final CameraPosition position, final boolean finish) {
        camera = position;
        view.postInvalidate();
        main.post(() -> {
            if (cameraListener != null) {
                cameraListener.onCameraChange(position);
                if (finish) {
                    cameraListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, view);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    /** Markers in the order of the options; moveToCenter fits the camera to them. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
            if (o.getPosition() != null) {
                bounds.include(o.getPosition());
            }
        }
        if (moveToCenter) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
        }
        return added;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, view);
        circles.add(circle);
        view.postInvalidate();
        return circle;
    }

    public void clear() {
        markers.clear();
        circles.clear();
        view.postInvalidate();
    }

    /** Where a marker is drawn (also its touch area), or null when it has no position. */
    static RectF area(Marker m, Projection projection) {
        if (m.getPosition() == null) {
            return null;
        }
        Point p = projection.toScreenLocation(m.getPosition());
        Bitmap icon = m.getOptions().getIcon() == null ? null : m.getOptions().getIcon().getBitmap();
        int w = icon == null ? 2 * DOT : icon.getWidth(), h = icon == null ? 2 * DOT : icon.getHeight();
        float left = p.x - m.getOptions().getAnchorU() * w, top = p.y - m.getOptions().getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    /** A tap on the view: the topmost marker under it gets the marker listener, else the map listener. */
    void tap(int x, int y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            RectF area = area(markers.get(i), projection);
            if (area != null && area.contains(x, y)) {
                if (markerClickListener != null) {
                    // The listener's boolean is ignored here. In the AMap SDK, a false return lets
                    // the map also do its default marker handling, such as showing the info
                    // window.
                    markerClickListener.onMarkerClick(markers.get(i));
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }
}
