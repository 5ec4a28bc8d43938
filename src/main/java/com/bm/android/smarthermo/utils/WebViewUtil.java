/*
 * Builds intents that open EarmoWebViewActivity with a given title and URL, a white title colour
 * and a back icon shown. The share variant also sets the share flag, share title, summary and
 * thumbnail URL, which the activity reads in showIntent to show its share icon and build the
 * shared page.
 */
package com.bm.android.smarthermo.utils;

import android.content.Context;
import android.content.Intent;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.EarmoWebViewActivity;

public class WebViewUtil {
    /**
     * 跳转到webview
     *
     * @param title
     * @param url
     */
    public static void gotoWebView(Context context, String title, String url) {
        Intent gotoWebIntent = new Intent(context, EarmoWebViewActivity.class);
        gotoWebIntent.putExtra(EarmoWebViewActivity.TITLE, title);
        // This passes a colour resource id, not a colour value; the activity resolves it with
        // getResources().getColor only when the id is positive.
        gotoWebIntent.putExtra(EarmoWebViewActivity.TITLE_COLOR, R.color.white);
        gotoWebIntent.putExtra(EarmoWebViewActivity.SHOW_BACK, true);
        gotoWebIntent.putExtra(EarmoWebViewActivity.URL, url);
        context.startActivity(gotoWebIntent);
    }

    public static void gotoShareWebView(Context context, String title, String url, String shareTitle, String summary, String thumbUrl) {
        Intent intent = new Intent(context, EarmoWebViewActivity.class);
        intent.putExtra(EarmoWebViewActivity.TITLE, title);
        intent.putExtra(EarmoWebViewActivity.TITLE_COLOR, R.color.white);
        intent.putExtra(EarmoWebViewActivity.SHOW_BACK, true);
        intent.putExtra(EarmoWebViewActivity.URL, url);
        intent.putExtra(EarmoWebViewActivity.THUMB_URL, thumbUrl);
        // Setting SHARE to true is what makes the activity show its share icon. Intents from
        // gotoWebView leave it unset, so the icon stays hidden.
        intent.putExtra(EarmoWebViewActivity.SHARE, true);
        intent.putExtra(EarmoWebViewActivity.SHARE_TITLE, shareTitle);
        intent.putExtra(EarmoWebViewActivity.SUMMARY, summary);
        context.startActivity(intent);
    }
}
