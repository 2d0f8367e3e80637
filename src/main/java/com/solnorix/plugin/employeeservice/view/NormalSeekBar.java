/*
 * A vertical layout with a SeekBar above a row of equal-width labels, one per step. The bar's
 * progress is the step index, with max set to the step count minus one. Every progress change,
 * whether from a drag, a label tap or setData, reselects the matching label and reports the index
 * to the listener. The labels use a colour state list, so the selected state changes their look.
 */
package com.solnorix.plugin.employeeservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solnorix.phantom.plugin.employeeservice.R;

import java.util.List;

/**
 * A seek bar of labelled steps: dragging it or tapping a label chooses a step, and the listener
 * gets the chosen index.
 */
public class NormalSeekBar extends LinearLayout {

    public interface OnSeekChangeListener {
        void onSeekChanged(int position);
    }

    private final SeekBar seekBar;
    private final LinearLayout labels;
    private OnSeekChangeListener listener;

    public NormalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        seekBar = new SeekBar(context);
        labels = new LinearLayout(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(labels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Ignores fromUser, so progress changes from setData and label taps also reach the
        // listener.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                updateLabels();
                if (listener != null) {
                    listener.onSeekChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setData(List<String> steps, int selectedIndex) {
        labels.removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            final int index = i;
            TextView label = new TextView(getContext());
            label.setText(steps.get(i));
            label.setGravity(Gravity.CENTER);
            label.setTextColor(getResources().getColorStateList(R.color.map_tab_text));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap moves the bar, and the progress callback then updates the labels and
                    // notifies the listener.
                    seekBar.setProgress(index);
                }
            });
            // Width 0 with weight 1 splits the row evenly among the labels.
            labels.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Five steps give max 4, so progress runs from 0 to 4; an empty list gives max 0.
        seekBar.setMax(Math.max(0, steps.size() - 1));
        // SeekBar keeps progress within 0 and max; an index of 7 with five steps becomes 4.
        seekBar.setProgress(selectedIndex);
        // Called explicitly because the progress callback does not fire when progress is
        // unchanged, yet the labels were just rebuilt.
        updateLabels();
    }

    public void setOnChange(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private void updateLabels() {
        for (int i = 0; i < labels.getChildCount(); i++) {
            // Exactly one label is selected: the one at the current progress, if it exists.
            labels.getChildAt(i).setSelected(i == seekBar.getProgress());
        }
    }
}
