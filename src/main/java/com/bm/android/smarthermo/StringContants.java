/*
 * Holds shared string constants: action names for vac and growp, the Turkey country code, shop
 * URLs and a company name; the item URL takes one positional argument.
 */
package com.bm.android.smarthermo;

public class StringContants {

    public final static String ACTION_VAC = "com.bm.android.smarthermo.vac";
    public final static String ACTION_GROWP = "com.bm.android.smarthermo.growp";

    public static final String TurkeyCountryCode = "TR";
    public static final String TurkeyShopItemUrl = "http://www.baby-shop.example/%1$s";
    public static final String TurkeyShopUrl = "http://www.baby-shop.example";
    public static final String TurkeyCompanyName = "Demo Ticaret A.\u015e.";
}
