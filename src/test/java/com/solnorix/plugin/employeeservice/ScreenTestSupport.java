/*
 * Static helpers that the Robolectric screen tests call to drive the main looper and read what a
 * screen shows. waitFor polls a condition between short real sleeps and main-looper idles. click
 * and tap idle the looper around synthetic input. markers reads the map's private marker list by
 * reflection. compassTurnsAMarker feeds the orientation sensor, which addCompass must register
 * before the screen opens. toast, text and shown read the screen, and screenshot renders the decor
 * view to a PNG. Work queued on the main looper runs only when one of these helpers idles it, so
 * each test's order of calls matters.
 */
package com.solnorix.plugin.employeeservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.solnorix.common.wiget.WidgetResources;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the screen tests share: waiting, the map's markers, taps, toasts, dialogs, screenshots. */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** Waits until the condition holds, asking it once after each wait (it may act, e.g. start a refresh). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is asked once before any wait, so a condition that already holds returns
        // at once without sleeping or idling the looper.
        boolean met = condition.call();
        // At most 100 rounds of a 50 ms real sleep, about five seconds in all, and the loop ends
        // as soon as the condition holds.
        for (int i = 0; i < 100 && !met; i++) {
            Thread.sleep(50);
            // Idling after the real sleep runs whatever background threads posted to the main
            // looper in the meantime, so their results reach the views before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.call();
        }
        if (!met) {
            // Throwing AssertionError makes JUnit report a timeout as a test failure.
            throw new AssertionError("condition not met");
        }
    }

    /** Lets click throttles pass, then clicks. */
    public static void click(View view) {
        // Moving the looper clock a second ahead lets a time-based click guard treat this click as
        // a new one. The idle after the click runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The markers on the map (the stand-in keeps them in its drawing order, the top one last). */
    @SuppressWarnings("unchecked")
    public static List<Marker> markers(MapView view) throws Exception {
        // Reads the private "markers" field of AMap through reflection. getDeclaredField throws
        // NoSuchFieldException if the class declares no such field. The list returned is the
        // field's own object, so it reflects later marker changes.
        Field field = AMap.class.getDeclaredField("markers");
        field.setAccessible(true);
        return (List<Marker>) field.get(view.getMap());
    }

    /** Gives the device an orientation sensor; screens look for it when they open. */
    public static void addCompass() {
        // Registers the sensor with the application's shadow SensorManager, so a later
        // getDefaultSensor(TYPE_ORIENTATION) finds it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
    }

    /** The compass reports the azimuth (degrees); true when a marker of the map then shows the opposite angle. */
    public static boolean compassTurnsAMarker(MapView view, float azimuth) throws Exception {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor compass = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // The event carries the azimuth as its first value and zeros for the other two, and it
        // goes to the listeners registered for this sensor.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[] {azimuth, 0, 0}).build(), compass);
        boolean turned = false;
        for (Marker marker : markers(view)) {
            // Exact float comparison, and any one marker is enough: an azimuth of 90 needs some
            // marker whose rotate angle is exactly -90.
            turned |= marker.getRotateAngle() == -azimuth;
        }
        return turned;
    }

    /** A tap just above the marker's position, inside both a pin (anchored at its bottom) and a group circle. */
    public static void tap(MapView view, Marker marker) {
        // The map projection turns the marker's geographic position into screen pixels of this
        // view.
        Point p = view.getMap().getProjection().toScreenLocation(marker.getPosition());
        long now = SystemClock.uptimeMillis();
        // Three pixels above the point lie inside a pin drawn upward from its anchor and inside a
        // circle centred on it. Down and up share one downTime, and the up event comes 50 ms
        // later.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 3, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y - 3, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        // Returns null when no toast has been shown. Otherwise it reads the text view inside the
        // latest toast's custom view.
        return ShadowToast.getLatestToast() == null ? null
                : text(ShadowToast.getLatestToast().getView(), WidgetResources.WidgetViewIds.toast_text);
    }

    public static String text(View parent, int id) {
        // Fails with a ClassCastException when the view is not a TextView, and with a
        // NullPointerException when no view has the id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The last fragment of the type the activity shows. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        T found = null;
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // A null fragment list is treated as empty. The loop does not stop at the first match, so
        // the last added fragment of the type wins, and fragments not yet added are skipped.
        for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
            if (type.isInstance(f) && f.isAdded()) {
                found = type.cast(f);
            }
        }
        return found;
    }

    /** Draws the screen into target/screens/NAME.png (needs native graphics). */
    public static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size, so the activity must already be laid
        // out; createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored, so a directory that already exists is fine. An earlier
        // file of the same name is overwritten, and PNG ignores the quality argument of 100.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
