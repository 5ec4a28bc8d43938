/*
 * Restyles a custom switch as on or off by swapping its track and thumb images and moving the
 * thumb to the track's end edge (on) or start edge (off).
 */
package com.bm.android.thermometer.view.settings;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class FemometerSwitchUtils {

    /**
     * update the background and the thumb of a switch view.
     *
     * @param viewGroup viewGroup need to change
     * @param value     value need to change
     */
    public static void updateSwitchView(ViewGroup viewGroup, boolean value) {
        // Relies on child order: child 1 must be the track ImageView and child 2 the thumb
        // ImageView, or the casts fail.
        ImageView bgView = (ImageView) viewGroup.getChildAt(1);
        ImageView iconView = (ImageView) viewGroup.getChildAt(2);
        // A fresh params object on each call means the alignment rule from the previous state is
        // not carried over. The ALIGN_START or ALIGN_END rule added below sets the thumb's
        // horizontal position.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (value) {
            bgView.setImageResource(R.drawable.icon_message_notification_selected_bg);
            iconView.setImageResource(R.drawable.icon_message_notification_selected);
            params.addRule(RelativeLayout.ALIGN_END, bgView.getId());
            iconView.setLayoutParams(params);
        } else {
            bgView.setImageResource(R.drawable.icon_message_notification_default_bg);
            iconView.setImageResource(R.drawable.icon_message_notification_default);
            params.addRule(RelativeLayout.ALIGN_START, bgView.getId());
            iconView.setLayoutParams(params);
        }
    }
}
