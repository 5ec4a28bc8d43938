/*
 * Stand-in for com.github.mikephil.charting.utils.Utils (MPAndroidChart, not served by a package
 * registry): dp conversion and text measuring.
 */
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.graphics.Paint;

public final class Utils {
    private static float density = 1f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        return dp * density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
}
