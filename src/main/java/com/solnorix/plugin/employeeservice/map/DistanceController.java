/*
 * Binds a five-step seek bar (1km to 5km) to a search radius, starting at index 2 (3km), and
 * notifies the RadiusListener with the new radius in metres only when the selected position
 * actually changes; the initial setData does not notify it.
 */
package com.solnorix.plugin.employeeservice.map;

import android.support.annotation.NonNull;

import com.solnorix.plugin.employeeservice.helper.MapEventTracker;
import com.solnorix.plugin.employeeservice.view.NormalSeekBar;

import java.util.Arrays;
import java.util.List;

public class DistanceController {
    private List<String> labels = Arrays.asList("1km", "2km", "3km", "4km", "5km");
    private NormalSeekBar seekBar;
    private RadiusListener listener;
    private int selectedIndex = 2;

    public DistanceController(@NonNull NormalSeekBar seekBar, @NonNull RadiusListener listener) {
        this.seekBar = seekBar;
        this.listener = listener;
        this.seekBar.setData(labels, selectedIndex);
        this.seekBar.setOnChange(new NormalSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(int position) {
                if (position != selectedIndex) {
                    selectedIndex = position;
                    DistanceController.this.listener.onRadiusChanged(getRadiusMeters());
                    // The tracker is given the 1-based step, e.g. position 0 reports 1.
                    MapEventTracker.trackMapScroll(position + 1);
                }
            }
        });
    }

    public double getRadiusMeters() {
        // Index 0 gives 1000 m and index 4 gives 5000 m; the default index 2 gives 3000 m.
        return (selectedIndex + 1) * 1000;
    }

    public String getSelectedLabel() {
        return labels.get(selectedIndex);
    }
}
