/*
 * Turns orientation sensor readings into a map marker's rotation. The constructor looks up the
 * default orientation sensor, startTracking stores the marker and registers this object as the
 * listener, and stopTracking unregisters it only if startTracking has run. Each reading is
 * throttled, offset by the display rotation, folded into the -180 to 180 range and applied to the
 * marker with its sign flipped.
 */
package com.solnorix.plugin.employeeservice.map;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;

import com.amap.api.maps.model.Marker;
import com.solnorix.plugin.employeeservice.activity.NewAttendancePointActivity;
import com.solnorix.utils.Logger;

public class CompassRotator implements SensorEventListener {
    private long lastUpdateTime = 0;
    private float lastAngle;

    private Marker marker;
    private SensorManager sensorManager;
    private Sensor sensor;
    private Activity activity;
    private boolean tracking;

    public CompassRotator(@NonNull Activity activity) {
        this.activity = activity;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void startTracking(@NonNull Marker marker) {
        this.marker = marker;
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        tracking = true;
    }

    public void stopTracking() {
        if (tracking) {
            sensorManager.unregisterListener(this, sensor);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings within 100 ms of the last applied rotation are dropped; lastUpdateTime moves
        // only when a rotation is actually applied.
        if (System.currentTimeMillis() - lastUpdateTime < 100) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float rotation = NewAttendancePointActivity.getDisplayRotation(activity);
            // Example: a heading of 350 plus a display rotation of 90 gives 440 % 360 = 80; a
            // heading of 200 with no rotation stays 200 here and becomes -160 below.
            float newAngle = (event.values[0] + rotation) % 360;
            if (newAngle > 180) {
                newAngle -= 360;
            } else if (newAngle < -180) {
                newAngle += 360;
            }
            // Changes under 3 degrees are ignored, e.g. lastAngle 10 and newAngle 12, so small
            // sensor fluctuations do not move the marker.
            if (Math.abs(lastAngle - newAngle) < 3) {
                return;
            }
            lastAngle = newAngle;
            if (marker != null) {
                marker.setRotateAngle(-lastAngle);
            }
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Logger.logDebug("onAccuracyChanged");
    }
}
