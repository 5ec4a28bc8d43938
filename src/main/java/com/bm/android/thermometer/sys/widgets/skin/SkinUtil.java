package com.bm.android.thermometer.sys.widgets.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import com.basic.util.DrawableTintUtil;

import skin.support.content.res.SkinCompatResources;

/**
 * Description: 皮肤工具
 */
public class SkinUtil {

    /**
     * The tint color is read through SkinCompatResources, so it follows the active skin. Both id
     * and iconTintId are resource ids.
     */
    public static Drawable getTintDrawable(Context context, int id, int iconTintId) {
        return DrawableTintUtil.tintDrawable(context, id, SkinCompatResources.getColor(context, iconTintId));
    }

    /**
     * Gets the string value from resource id
     *
     * @param context the context
     * @param id      the resource id
     * @return string the string value
     */
    public static String getString(Context context, int id) {
        // Every lookup in this class goes through SkinCompatResources, so the active skin's value
        // is returned whenever that skin overrides the id.
        return SkinCompatResources.getString(context, id);
    }

    /**
     * Gets the color int value from resource id
     *
     * @param context the context
     * @param id      the resource id
     * @return color  the color int value
     */
    public static int getColor(Context context, int id) {
        return SkinCompatResources.getColor(context, id);
    }

    /**
     * Gets the color state list from resource id
     *
     * @param context the context
     * @param id      the resource id
     * @return color state list
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        return SkinCompatResources.getColorStateList(context, id);
    }

    /**
     * Gets the drawable from resource id
     *
     * @param context  the context
     * @param drawable the resource id
     * @return drawable
     */
    public static Drawable getDrawable(final Context context, final int drawable) {
        return SkinCompatResources.getDrawable(context, drawable);
    }

    /**
     * gets the XmlResourceParser instance for the given id
     *
     * @param context context
     * @param id      the resource id
     * @return XmlResourceParser
     */
    public static XmlResourceParser getXml(Context context, int id) {
        return SkinCompatResources.getXml(context, id);
    }

}
