/*
 * Decides whether the Turkish-market variant applies, based on the app language or the signed-in
 * user's country, and picks the support email to match.
 */
package com.bm.android.signup;

import android.content.Context;

import cn.belvatix.be.model.Country;

import com.basic.controller.LanguageManager;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

public class LanguageFeatureUtils {

    private static final String TR_SUPPORT_EMAIL = "support@tr-vendor.example";
    public static final String TR_SHOP_URL = "http://www.tr-shop.example";

    public static boolean isInTr(Context context) {
        // Without a user model only the language counts; with one, a country equal to Country.TR's
        // two-letter ISO code also qualifies.
        if (UserBusinessManager.getInstance().getUserModel(context) == null) {
            return LanguageManager.getInstance().isTurkish(context);
        } else {
            String country = UserBusinessManager.getInstance().getUserModel(context).getCountry();
            return LanguageManager.getInstance().isTurkish(context) ||
                    Country.TR.getTwoDigitIso().equals(country);
        }
    }

    public static String getSupportEmail(Context context, int defaultRes) {
        if (isInTr(context)) {
            return TR_SUPPORT_EMAIL;
        } else {
            return context.getString(defaultRes);
        }
    }
}
