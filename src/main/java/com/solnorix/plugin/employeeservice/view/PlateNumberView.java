/*
 * A centred TextView for plate numbers. Its background colour and text colour are picked from the
 * EtcTruckPlateType. Blue and black plates get white text and the rest get black text. Types not
 * named in the switch fall to a white plate.
 */
package com.solnorix.plugin.employeeservice.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.solnorix.phantom.plugin.employeeservice.R;
import com.solnorix.plugin.employeeservice.helper.EtcTruckPlateType;

/**
 * A plate number drawn in the colours of its plate type; an unknown (null) type gets a neutral
 * grey plate.
 */
public class PlateNumberView extends TextView {

    public PlateNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 4dp side padding; at density 2.75 that is 11 px, since the int cast truncates.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setPlateNumber(String plateNumber, EtcTruckPlateType type) {
        setText(plateNumber);
        // These defaults stand when the type is null: the unknown-plate colour with black text.
        int backgroundColorRes = R.color.plate_unknown;
        int textColor = Color.BLACK;
        if (type != null) {
            switch (type) {
                case YELLOW:
                    backgroundColorRes = R.color.plate_yellow;
                    break;
                case BLUE:
                // Both blue kinds share one colour and white text.
                case BLUE_WHITE_GRAD:
                    backgroundColorRes = R.color.plate_blue;
                    textColor = Color.WHITE;
                    break;
                case GREEN:
                    backgroundColorRes = R.color.plate_green;
                    break;
                case YELLOW_GREEN:
                    backgroundColorRes = R.color.plate_yellow_green;
                    break;
                case BLACK:
                    backgroundColorRes = R.color.plate_black;
                    textColor = Color.WHITE;
                    break;
                // Any other type gets a white plate with black text.
                default:
                    backgroundColorRes = R.color.plate_white;
                    break;
            }
        }
        // Both colours are set on every call, so reusing the view for another type replaces the
        // old ones.
        setBackgroundColor(getResources().getColor(backgroundColorRes));
        setTextColor(textColor);
    }
}
