/*
 * Stand-in for the AMap SDK's MapView (the real one renders tiles with native GL): a plain FrameLayout holding an
 * AMap. It draws a plain background, the map's circles and its markers (icons at their anchors, rotated), under
 * its children. A tap on a marker calls the marker listener, elsewhere the map click listener; a drag pans the
 * camera. Tests find a marker's pixel with getMap().getProjection().toScreenLocation(marker.getPosition()).
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty, and savedState is ignored: the map here works without this call, while AMap's MapView
     * needs onCreate before its map can be shown.
     */
    public void onCreate(Bundle savedState) {
    }

    public void onResume() {
        map.setLocating(true);
    }

    public void onPause() {
        map.setLocating(false);
    }

    /**
     * Writes nothing to outState, unlike AMap's MapView, which saves the map's state there.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.setLocating(false);
    }

    /** Like the real map's GL surface, the map fills the space its parent offers (also as wrap_content). */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    /** The map loads once its view is first laid out with a size. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (right > left && bottom > top) {
            map.load();
        }
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFE9EEE3);
        Projection projection = map.getProjection();
        float metresPerPixel = map.getScalePerPixel();
        for (Circle circle : map.circles) {
            CircleOptions o = circle.getOptions();
            Point c = projection.toScreenLocation(o.getCenter());
            float r = (float) (o.getRadius() / metresPerPixel);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(o.getFillColor());
            canvas.drawCircle(c.x, c.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(o.getStrokeWidth());
            paint.setColor(o.getStrokeColor());
            canvas.drawCircle(c.x, c.y, r, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers) {
            RectF area = AMap.area(marker, projection);
            if (area == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            canvas.save();
            canvas.rotate(-marker.getRotateAngle(), p.x, p.y);
            Bitmap icon = marker.getOptions().getIcon() == null ? null : marker.getOptions().getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, area.left, area.top, paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(area.centerX(), area.centerY(), AMap.DOT, paint);
            }
            canvas.restore();
        }
    }

    /**
     * Follows one pointer only, with no pinch, double-tap or fling, so touches never zoom or
     * rotate the camera here, unlike AMap's view, whose gestures do both.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragging) {
                    Point centre = new Point(Math.round(mapWidth() / 2f + lastX - event.getX()),
                            Math.round(mapHeight() / 2f + lastY - event.getY()));
                    map.moveTo(new CameraPosition(
                            map.getProjection().fromScreenLocation(centre), map.getCameraPosition().zoom), false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.moveTo(map.getCameraPosition(), true);
                } else {
                    map.tap(Math.round(event.getX()), Math.round(event.getY()));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
