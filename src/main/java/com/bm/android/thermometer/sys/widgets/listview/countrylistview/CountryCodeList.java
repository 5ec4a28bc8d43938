/*
 * Parses the bundled JSON country table with Gson into a static CountryList on first request, then
 * hands the same instance to later callers.
 */
package com.bm.android.thermometer.sys.widgets.listview.countrylistview;

import android.content.Context;

import com.bm.android.thermometer.sys.widgets.R;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Loads the country and dial code table once, for every screen that lists or looks up countries.
 */
public class CountryCodeList {

    /**
     * Cached for the life of the process; null until a load succeeds.
     */
    private static CountryList countryList;

    public static void initCountryCodeList(Context context) {
        // Later calls return at once; after a failed load, the next call tries again.
        if (countryList != null) {
            return;
        }
        try {
            Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.widgets_country_code_list), "UTF-8");
            try {
                countryList = new Gson().fromJson(reader, CountryList.class);
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // A read or parse error is printed and leaves the list null, so callers must handle
            // null.
            e.printStackTrace();
        }
    }

    public static CountryList getCountryList(Context context) {
        initCountryCodeList(context);
        return countryList;
    }
}
