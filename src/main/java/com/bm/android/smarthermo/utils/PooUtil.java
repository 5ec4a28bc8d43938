/*
 * Turns PooPoo texture and color enum values into localized display strings from resources. Any
 * constant not listed in a switch gives "".
 */
package com.bm.android.smarthermo.utils;

import android.content.Context;

import cn.belvatix.be.model.bodystatus.PooPoo;

import com.bm.android.smarthermo.R;

public class PooUtil {

    /**
     * Six textures are mapped, from WATERY through HARD. As with any switch on an enum, a null
     * textureType throws NullPointerException.
     */
    public static String getTextureString(Context context, PooPoo.Texture textureType) {
        String texture = "";
        switch (textureType) {
            case WATERY:
                texture = context.getString(R.string.record_poop_watery);
                break;
            case RUNNY:
                texture = context.getString(R.string.record_poop_runny);
                break;
            case MUSHY:
                texture = context.getString(R.string.record_poop_mushy);
                break;
            case SMOOTH:
                texture = context.getString(R.string.record_poop_smooth);
                break;
            case FIRM:
                texture = context.getString(R.string.record_poop_firm);
                break;
            case HARD:
                texture = context.getString(R.string.record_poop_hard);
                break;
            default:
                break;
        }
        return texture;
    }

    /**
     * Eight colors are mapped to resource strings. Any other value leaves the result as "".
     */
    public static String getColorString(Context context, PooPoo.Color color1) {
        String color = "";
        switch (color1) {
            case MUSTARD:
                color = context.getString(R.string.record_poop_mustard);
                break;
            case TAN:
                color = context.getString(R.string.record_poop_tan);
                break;
            case GREEN:
                color = context.getString(R.string.record_poop_green);
                break;
            case DARK_GREEN:
                color = context.getString(R.string.record_poop_dark_green);
                break;
            case BROWN:
                color = context.getString(R.string.record_poop_brown);
                break;
            case RED:
                color = context.getString(R.string.record_poop_red);
                break;
            case WHITE:
                color = context.getString(R.string.record_poop_white);
                break;
            case BLACK:
                color = context.getString(R.string.record_poop_black);
                break;
            default:
                break;
        }
        return color;
    }
}
