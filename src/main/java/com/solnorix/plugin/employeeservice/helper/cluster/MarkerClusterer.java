/*
 * Clusters map markers for AMap: setMarkers stores items and a select listener and fits the
 * camera, while the overlay that draws clusters is built on a background thread when the map
 * reports it has loaded, or at once when one already exists. The overlay calls back into this
 * class for cluster icons by item count, for each single item's view and for marker taps. Builds
 * and clear() lock on the same object, so clearing stops all later builds.
 */
package com.solnorix.plugin.employeeservice.helper.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.solnorix.async.AsyncTaskUtils;
import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.helper.cluster.render.ClusterIconProvider;
import com.solnorix.plugin.employeeservice.helper.cluster.render.ClusterMarkerListener;
import com.solnorix.plugin.employeeservice.helper.cluster.render.ClusterOverlay;
import com.solnorix.utils.display.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class MarkerClusterer implements AMap.OnMapLoadedListener, MapContract.ClusterLayer,
        ClusterMarkerListener, ClusterIconProvider {
    /**
     * Semi-transparent fills for cluster circles of 2 to 4, 5 to 9, and 10 or more items.
     */
    private static final int COLOR_YELLOW = Color.argb(159, 210, 154, 6);
    private static final int COLOR_ORANGE = Color.argb(199, 217, 114, 0);
    private static final int COLOR_RED = Color.argb(235, 215, 66, 2);

    private final AMap map;
    private final Context context;
    /**
     * Written on the background thread and read outside the lock by setMarkers, so volatile makes
     * a new overlay visible there.
     */
    private volatile ClusterOverlay cluster;
    /**
     * Set by clear(), after which no overlay is built.
     */
    private boolean cleared;
    private List<MarkerItem> items;
    private MarkerSelectListener selectListener;
    /**
     * Keyed by size bucket 1 to 4, not by item count, so each bucket shares one drawable.
     */
    private final SparseArray<Drawable> iconCache;

    public MarkerClusterer(Context context, AMap map) {
        this.context = context;
        this.map = map;
        this.iconCache = new SparseArray<>();
    }

    @Override
    public <T extends MarkerItem> void setMarkers(@NonNull List<T> items, MarkerSelectListener<T> listener) {
        // The first overlay is built from the map-loaded callback, which reads whatever items are
        // stored when it fires.
        this.map.setOnMapLoadedListener(this);
        this.selectListener = listener;
        if (items.isEmpty()) {
            this.items = new ArrayList<>();
        } else {
            // Non-empty lists are kept by reference, so later edits by the caller reach the next
            // build.
            this.items = (List<MarkerItem>) items;
        }
        // Once an overlay exists, everything drawn on the map is cleared and a rebuild starts
        // right away instead of waiting for a load event.
        if (this.cluster != null) {
            map.clear();
            onMapLoaded();
        }
        fitBounds(items);
    }

    @Override
    public <T extends MarkerItem> void fitBounds(@NonNull List<T> items) {
        // No items give no bounds, so the camera stays where it is.
        if (items.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (T item : items) {
            builder.include(item.getLatlng());
        }
        LatLngBounds bounds = builder.build();
        // The 100 is padding in pixels kept between the markers and the view edges.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    @Override
    public void onMapLoaded() {
         /*
             实例化具体cluster操作
             耗时动作异步处理
         */
        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                // Builds run one at a time, each reading the latest items and replacing the
                // overlay it finds, so one overlay keeps markers. After clear() nothing is built.
                synchronized (MarkerClusterer.this) {
                    if (cleared) {
                        return;
                    }
                    if (cluster != null) {
                        cluster.onDestroy();
                    }
                    cluster = new ClusterOverlay(map, items,
                            DisplayUtils.dpToPx(context, 80), context);
                    cluster.setIconProvider(MarkerClusterer.this);
                    cluster.setClusterMarkerListener(MarkerClusterer.this);
                }
            }
        });
    }

    @Override
    public void onMarkerUpdate(Marker marker, List<MarkerItem> items) {
        if (items.size() == 1 && this.selectListener != null) {
            this.selectListener.onSelect(items.get(0));
        }
        fitBounds(items);
    }

    @Override
    public Drawable getIcon(int number) {
        //地图上标记的点赋予默认图片
        Drawable drawable = null;
        final int size = 80;
        //dp大小
        int sizePx = DisplayUtils.dpToPx(context, size);
        if (number == 1) {
            drawable = iconCache.get(1);
            if (drawable == null) {
                drawable = context.getResources().getDrawable(R.drawable.icon_marker_employee);
                iconCache.put(1, drawable);
            }
        } else if (number < 5) {
            drawable = iconCache.get(2);
            if (drawable == null) {
                drawable = new BitmapDrawable(null, createCircle(sizePx,
                        COLOR_YELLOW));
                iconCache.put(2, drawable);
            }
        } else if (number < 10) {
            drawable = iconCache.get(3);
            if (drawable == null) {
                drawable = new BitmapDrawable(null, createCircle(sizePx,
                        COLOR_ORANGE));
                iconCache.put(3, drawable);
            }
        } else {
            drawable = iconCache.get(4);
            if (drawable == null) {
                drawable = new BitmapDrawable(null, createCircle(sizePx,
                        COLOR_RED));
                iconCache.put(4, drawable);
            }
        }
        return drawable;
    }

    @Override
    public View getView(MarkerItem item) {
        // A new view is inflated on every call, so only selected items need their mark set; others
        // keep the layout's default.
        View view = View.inflate(context, R.layout.view_map_marker, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        ImageView locMark = (ImageView) view.findViewById(R.id.img_loc_mark);
        textView.setText(item.getTitle());

        if(item.isSelect()){
            locMark.setSelected(true);
        }
        return view;
    }

    /**
     * 页面销毁时执行資源的回收
     */
    @Override
    public synchronized void clear() {
        cleared = true;
        if (this.cluster != null) {
            this.cluster.onDestroy();
        }
    }

    /**
     * 创建标记图标
     */
    private Bitmap createCircle(int size, int color) {
        // size is the radius: the bitmap is twice size square and a filled 360-degree arc makes a
        // solid disc, e.g. 100 px gives 200 by 200.
        Bitmap bitmap = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        RectF rectOuter = new RectF(0, 0, size * 2, size * 2);
        paint.setColor(color);
        canvas.drawArc(rectOuter, 0, 360, true, paint);
        return bitmap;
    }
}
