/*
 * Handles the system locale-change broadcast by clearing cached labels and popping every activity
 * on the stack. It then picks which three start-screen banner images the sign-up module shows for
 * the new language.
 */
package com.bm.android.smarthermo.control.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.basic.application.ActivityStackManager;
import com.basic.controller.LanguageManager;
import com.bm.android.signup.BelvatixSignUp;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.cache.LabelCache;

public class LocaleReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
            // Cached labels are dropped before the activities go, so nothing cached under the old
            // locale outlives the change.
            LabelCache.clear();
            ActivityStackManager.popAllActivities();
            //适配切换语言的banner
            if(LanguageManager.getInstance().isChinese(context)) {
                BelvatixSignUp.setIndexBanner(new int[]{R.drawable.start_pic_1, R.drawable.start_pic_2, R.drawable.start_pic_3});
            } else if(LanguageManager.getInstance().isTurkish(context)) {
                BelvatixSignUp.setIndexBanner(new int[]{R.drawable.start_pic_1_turkey, R.drawable.start_pic_2_turkey, R.drawable.start_pic_3_turkey});
            } else {
                // Any language other than Chinese or Turkish falls back to the _en images.
                BelvatixSignUp.setIndexBanner(new int[]{R.drawable.start_pic_1_en, R.drawable.start_pic_2_en, R.drawable.start_pic_3_en});
            }
        }
    }
}
