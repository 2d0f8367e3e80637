/*
 * Colors a character range of a SpannableString in place, returning that same instance, or null
 * for empty text or a bad range.
 */
package com.solnorix.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * ForegroundColorSpan Util.
 */
public final class ColorSpans {
    public static SpannableString applyForegroundColor(final SpannableString spannableString,
                                                       final int beginIndex,
                                                       final int endIndex,
                                                       final int color) {
        // The range is half-open: for length 5, 0..5 is accepted, but 2..2 or 3..6 return null.
        if (TextUtils.isEmpty(spannableString) || beginIndex >= endIndex || beginIndex < 0 || endIndex > spannableString.length()) {
            return null;
        } else {
            // A zero alpha byte means opaque: 0x00FF0000 shifts to 0 and becomes 0xFFFF0000, while
            // alpha 0x80 or more shifts negative and passes unchanged.
            final int colorWithAlpha = color >> 24 == 0 ? color | 0xFF000000 : color;
            spannableString.setSpan(new ForegroundColorSpan(colorWithAlpha),
                    beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }
}
