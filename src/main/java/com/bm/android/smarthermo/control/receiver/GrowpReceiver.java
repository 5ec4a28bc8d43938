/*
 * Posts a notification when this broadcast arrives. The GROWTH_ALERT string extra becomes the body
 * and one string resource serves as both titles; tapping the notification opens HomeActivity.
 */
package com.bm.android.smarthermo.control.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.basic.util.NotifyUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.home.HomeActivity;

public class GrowpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // No null or empty check is made here; a missing extra reaches NotifyUtil as null.
        String data = intent.getStringExtra("GROWTH_ALERT");
        Intent sintent = new Intent(context,HomeActivity.class);
        NotifyUtil.show(context,
                R.drawable.push,
                R.drawable.ic_launcher,
                context.getString(R.string.home_reminder_title_2),
                true,
                true,
                context.getString(R.string.home_reminder_title_2),
                data,
                sintent);
    }
}
