package com.bm.android.thermometer.sys.widgets.preview;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen photo pager.
 */
public class LollyPreviewManager {

    /**
     * urls are web addresses or local paths; the pager opens on index.
     */
    public static void preview(Activity activity, List<String> urls, int index) {
        Intent intent = new Intent(activity, LollyPreviewActivity.class);
        intent.putStringArrayListExtra(LollyPreviewActivity.EXTRA_URLS, new ArrayList<>(urls));
        intent.putExtra(LollyPreviewActivity.EXTRA_INDEX, index);
        activity.startActivity(intent);
    }
}
