/*
 * Shows a one-time full-screen guide image over an Activity and records in the default
 * SharedPreferences that it was shown. openGuide first asks needGuide, then adds the ImageView
 * built by makeGuideView on top of the window's decor view, then calls saveGuideRecord, so a later
 * openGuide with the same flag returns early. A tap sets the overlay GONE, but it stays attached
 * to the decor view.
 */
package com.bm.android.smarthermo.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.basic.controller.LanguageManager;
import com.bm.android.smarthermo.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GuideHelper {

    private Activity context;
    /**
     * Each array is indexed by guideFlag, so the flag must be 0 or 1; the context's language
     * decides which array is used.
     */
    private int[] guideResIds= new int[]{R.drawable.guide_bg_home_01, R.drawable.guide_bg_home_02};
    private int[] guideResIdsEn = new int[]{R.drawable.guide_bg_home_01_en, R.drawable.guide_bg_home_02_en};
    private int[] guideResIdsTr = new int[]{R.drawable.guide_bg_home_03_turkey,R.drawable.guide_bg_home_01_turkey};

    /**
     * Preference key prefix: flag 1 is stored under the key guideHelper1.
     */
    private final String guideHelper = "guideHelper";

    public GuideHelper(Context context) {
        // The cast needs an Activity because openGuide reaches its window; any other Context
        // throws ClassCastException here.
        this.context = (Activity) context;
    }

    public void openGuide(int guideFlag) {
        if(!needGuide(guideFlag)) {
            return;
        }
        //open guide
        ((ViewGroup)context.getWindow().getDecorView()).addView(makeGuideView(guideFlag));
        //save guidFlag
        saveGuideRecord(guideFlag);
    }

    private View makeGuideView(final int guideFlag) {
        final ImageView guideView = new ImageView(context);
        guideView.setScaleType(ImageView.ScaleType.FIT_XY);
        if(LanguageManager.getInstance().isChinese(context)){
            guideView.setImageResource(guideResIds[guideFlag]);
        }else {
            if(LanguageManager.getInstance().isTurkish(context)){
                guideView.setImageResource(guideResIdsTr[guideFlag]);
            }else {
                guideView.setImageResource(guideResIdsEn[guideFlag]);
            }
        }
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                guideView.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return guideView;
    }

    public void saveGuideRecord(int guideFlag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        // Writes false, the opposite of needGuide's default of true for a key never written.
        editor.putBoolean(guideHelper + guideFlag,false);
        editor.apply();
    }

    public boolean needGuide(int guideFlag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(guideHelper + guideFlag, true);
    }
}
