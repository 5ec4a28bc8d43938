/*
 * Singleton that returns shop URLs read from string resources. When LanguageFeatureUtils.isInTr is
 * true for the context, both methods return the same hard-coded URL instead.
 */
package com.bm.android.smarthermo.control;

import android.content.Context;

import com.bm.android.signup.LanguageFeatureUtils;
import com.bm.android.smarthermo.R;

public class LocationController {

    private static LocationController instance = new LocationController();

    private LocationController() {
    }

    public static LocationController getInstance() {
        return instance;
    }

    /**
     * Returns the shop_url resource, or the fixed URL when isInTr holds.
     */
    public String getLocationShopUrl(Context context) {
        String url = context.getString(R.string.shop_url);
        if (LanguageFeatureUtils.isInTr(context)) {
            url = "http://www.partner-shop.example";
        }
        return url;
    }

    /**
     * Returns the shop_item_url resource, with the same isInTr replacement as getLocationShopUrl.
     */
    public String getLocationShopUrlItem(Context context) {
        String url = context.getString(R.string.shop_item_url);
        if (LanguageFeatureUtils.isInTr(context)) {
            url = "http://www.partner-shop.example";
        }
        return url;
    }
}
