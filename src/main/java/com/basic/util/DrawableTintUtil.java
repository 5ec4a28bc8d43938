package com.basic.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableTintUtil {

    /**
     * A copy of the drawable resource tinted with color; the shared drawable is left as it is.
     */
    public static Drawable tintDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
