/*
 * Hosts a ProgressWebView whose URL, title, title colour resource, back icon and sharing are set
 * from intent extras. onCreate wires the views in initData, then showIntent copies the extras into
 * fields. onNewIntent repeats showIntent for a reused instance, and onResume applies the title and
 * colour and loads the URL on every resume. Sharing starts from the toolbar icon or from a
 * JavaScript event in the page. Outside Chinese it uses CommonUtil's generic share; in Chinese it
 * opens AlertWebShare and sends a WeChat web page share using a Glide-loaded thumbnail if one is
 * ready, or the launcher icon otherwise.
 */
package com.bm.android.smarthermo.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.controller.LanguageManager;
import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.widgets.dialog.AlertWebShare;
import com.bm.android.thermometer.sns.SNS;
import com.bm.android.thermometer.sns.SNSCallback;
import com.bm.android.thermometer.sns.WeixinManager;
import com.bm.android.thermometer.statistics.controller.SensorsDataManager;
import com.bm.android.thermometer.sys.widgets.BelvatixWebView;
import com.bm.android.thermometer.sys.widgets.ProgressWebView;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EarmoWebViewActivity extends SmarthermoBaseActivity implements View.OnClickListener {
    /**
     * Extra keys that WebViewUtil writes and showIntent reads.
     */
    public static final String TITLE_COLOR = "TITLE_COLOR";
    public static final String TITLE = "WEBVIEW_TITLE";
    public static final String URL = "WEBVIEW_URL";
    public static final String SHOW_BACK = "SHOW_BACK";
    public static final String SHARE = "WEBVIEW_SHARE";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SUMMARY = "WEBVIEW_SUMMARY";
    public static final String THUMB_URL = "THUMB_URL";

    private TextView barDefaultTitle;

    protected String title;
    protected int titleColor;
    protected String url;
    protected boolean showBackIcon;
    protected String summary;
    protected String thumbUrl;
    /**
     * Filled asynchronously by Glide and null until loading completes. showIntent never clears it,
     * so a thumbnail from an earlier intent stays when a later intent has no thumbnail URL.
     */
    protected Bitmap thumbBitmap;
    protected String shareTitle;
    protected ProgressWebView webView;
    private ImageView barDefaultLeftIcon;
    protected ImageView shareIcon;

    protected AlertWebShare alertWebShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setSupportActionBar((Toolbar) findViewById(R.id.web_toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // initData needs the web view, and must run before showIntent, which sets shareIcon
        // visibility, and before the back icon is set below.
        webView = findViewById(R.id.webView);
        initData();
        alertWebShare = new AlertWebShare(this);
        showIntent(this.getIntent());

        // Applied only here, so a later SHOW_BACK from onNewIntent updates the field but not the
        // icon.
        if (showBackIcon) {
            barDefaultLeftIcon.setImageResource(R.drawable.btn_back_white);
        }

        // Page-triggered shares use the title, summary and URL supplied by the JavaScript event,
        // not the intent's values.
        webView.setOnJsEventListener(new BelvatixWebView.OnJsEvent() {
            @Override
            public void share(String title, String summary, String url) {
                onShareClicked(title, summary, url);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        barDefaultTitle.setText(title);
        // The URL is loaded in onResume rather than onCreate. Because onResume follows
        // onNewIntent, a reused instance loads the new URL, and every return to the screen reloads
        // the page.
        webView.loadUrl(url);
        // TITLE_COLOR defaults to -1 when absent, so only a positive resource id changes the title
        // colour.
        if (titleColor > 0) {
            setWebTitleColor(titleColor);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showIntent(intent);
    }

    protected void showIntent(Intent gotoWebIntent) {
        url = gotoWebIntent.getStringExtra(URL);
        title = gotoWebIntent.getStringExtra(TITLE);
        titleColor = gotoWebIntent.getIntExtra(TITLE_COLOR, -1);
        showBackIcon = gotoWebIntent.getBooleanExtra(SHOW_BACK, false);
        summary = gotoWebIntent.getStringExtra(SUMMARY);
        // The share flag is re-read on each intent, so the icon is shown or hidden for every new
        // request.
        boolean isAdd = gotoWebIntent.getBooleanExtra(SHARE, false);
        if (isAdd) {
            shareIcon.setVisibility(View.VISIBLE);
        } else {
            shareIcon.setVisibility(View.GONE);
        }
        shareTitle = gotoWebIntent.getStringExtra(SHARE_TITLE);
        thumbUrl = gotoWebIntent.getStringExtra(THUMB_URL);
        // Without a thumbnail URL nothing is loaded, and sharing falls back to the launcher icon
        // unless an earlier thumbnail is still held.
        if (TextUtils.isEmpty(thumbUrl)) {
            return;
        }
        Glide.with(context).setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).load(thumbUrl).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The drawable is unwrapped to its Bitmap because the WeChat share content built
                // below takes a Bitmap.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                thumbBitmap = bitmapDrawable.getBitmap();
            }
        });

    }

    protected void initData() {
        shareIcon = findViewById(R.id.shareIcon);
        shareIcon.setOnClickListener(this);

        barDefaultTitle = findViewById(R.id.barDefaultTitle);

        barDefaultLeftIcon = findViewById(R.id.barDefaultBack);
        barDefaultLeftIcon.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (CommonUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Sets the share icon's image here; its visibility is decided later by showIntent.
        shareIcon.setImageResource(R.drawable.share_selector);

        SensorsDataManager.getInstance().initWebView(webView);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (CommonUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        // The share icon is the only view routed here; it shares the intent's title, summary and
        // URL.
        if (id == R.id.shareIcon) {
            onShareClicked(title, summary, url);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onShareClicked(final String title, final String summary, final String url) {
        // Outside Chinese, only the title and URL go to the generic share, and summary is unused.
        if (!LanguageManager.getInstance().isChinese(this)) {
            CommonUtil.shareMsg(this, title, url);
            return;
        }
        alertWebShare.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object type) {
                // The dialog reports the view id of the tapped icon, which selects the share
                // target below.
                int iconId = (int) type;
                WeixinManager weixinManager = WeixinManager.getInstance();
                WeixinManager.ShareContentWebPage share;
                // The share content is built before the target is known, using the loaded
                // thumbnail if ready or the launcher drawable otherwise.
                if (thumbBitmap != null) {
                    share = weixinManager.new ShareContentWebPage(title, summary, url, thumbBitmap);
                } else {
                    share = weixinManager.new ShareContentWebPage(title, summary, url, R.drawable.ic_launcher);
                }
                if (iconId == R.id.share_wechat_icon) {
                    // The two branches differ only in the scene argument, 0 here and 1 for
                    // moments; the callbacks are empty, so the share result is ignored.
                    SNS.shareByWeixin(EarmoWebViewActivity.this, share, 0, new SNSCallback<Boolean>() {
                        @Override
                        public void doCallback(Boolean graphUser) {
                        }
                    });
                } else if (iconId == R.id.share_moments_icon) {
                    SNS.shareByWeixin(EarmoWebViewActivity.this, share, 1, new SNSCallback<Boolean>() {
                        @Override
                        public void doCallback(Boolean graphUser) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the activity's
     * resources.
     */
    public void setWebTitleColor(int colorId) {
        barDefaultTitle.setTextColor(getResources().getColor(colorId));
    }
}
