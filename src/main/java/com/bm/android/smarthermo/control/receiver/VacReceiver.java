/*
 * Posts a vaccine reminder notification built from the VAC_NAME and FAMILY_MEMBER string extras.
 * Tapping it opens HomeActivity.
 */
package com.bm.android.smarthermo.control.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.basic.util.NotifyUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.home.HomeActivity;

public class VacReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String vacName = intent.getStringExtra("VAC_NAME");
        String member = intent.getStringExtra("FAMILY_MEMBER");
        // The broadcast is dropped silently if either extra is missing or empty, because the
        // formatted message needs both.
        if (TextUtils.isEmpty(vacName) || TextUtils.isEmpty(member)) {
            return;
        }
        Intent sintent = new Intent(context, HomeActivity.class);
        // The content format receives the member first and the vaccine name second; member "Tom"
        // and vaccine "BCG" fill its two arguments in that order.
        NotifyUtil.show(context,
                R.drawable.push,
                R.drawable.ic_launcher,
                context.getString(R.string.push_notification_vaccine_title),
                true,
                true,
                context.getString(R.string.push_notification_vaccine_content_title),
                String.format(context.getString(R.string.push_notification_vaccine), member, vacName),
                sintent);
    }
}
