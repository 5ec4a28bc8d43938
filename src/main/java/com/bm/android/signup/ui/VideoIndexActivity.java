/*
 * Full-screen landing screen that shows either a still image or a looping raw video behind the
 * register and log-in buttons. The launching intent decides which. A drawable id under
 * "background" wins. Otherwise a raw resource id under "video_res" plays in a VideoBackgroundView
 * sized to cover the screen, and with neither extra only the buttons appear. Playback is stopped
 * in onStop and restarted through initView in onRestart. Clicks reach the LoginManager singleton
 * after a fast double-tap check and are tracked with Sensors Data.
 */
package com.bm.android.signup.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.util.CommonUtil;
import com.basic.util.StringUtil;
import com.bm.android.signup.LoginManager;
import com.bm.android.signup.R;
import com.bm.android.signup.widgets.VideoBackgroundView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoIndexActivity extends AppCompatActivity implements View.OnClickListener, ScreenAutoTracker {

    public static final String INTENT_VIDEO_RES = "video_res";
    public static final String INTENT_BACKGROUND_SOURCE = "background";
    /**
     * Pixel size of the bundled video, used only for its height-to-width ratio of 1280/720 ≈
     * 1.778.
     */
    private static final int MP4_WIDTH = 720;
    private static final int MP4_HEIGHT = 1280;
    /**
     * Raw resource id of the video; it stays 0 unless it is read from the intent.
     */
    private int fileRes;

    private VideoBackgroundView vbv;

    // 神策页面统计
    @Override
    public JSONObject getTrackProperties() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("$screen_name", this.getTitle());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }

    // 神策页面统计
    @Override
    public String getScreenUrl() {
        return (String) this.getTitle();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("onCreateTest", "VideoIndexActivity onCreate");
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView, so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_index);
        vbv = (VideoBackgroundView) findViewById(R.id.vbv);
        TextView loginTv = (TextView) findViewById(R.id.login_direct);
        loginTv.setText(StringUtil.setColorSize(this, R.string.register_textwithlink_loginnow, getString(R.string.common_log_in), CommonUtil.getColor(this, R.color.sign_up_primary_color), 1.2f));
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.ll_login).setOnClickListener(this);
        // -1 is the default when the extra is absent and means no image background.
        int backgroundSource = getIntent().getIntExtra(INTENT_BACKGROUND_SOURCE, -1);
        if (backgroundSource != -1) {
            ImageView iv = (ImageView) findViewById(R.id.iv_background);
            iv.setImageDrawable(getResources().getDrawable(backgroundSource));
            iv.setVisibility(View.VISIBLE);
        } else {
            fileRes = getIntent().getIntExtra(INTENT_VIDEO_RES, -1);
            if (fileRes == -1) {
                // With no video either, the video view keeps its layout visibility, and the
                // listeners set above are the only setup.
                return;
            }
            vbv.setVisibility(View.VISIBLE);
            int wW = CommonUtil.getScreenWidth(this);
            int wH = CommonUtil.getScreenHeight(this);
            // 屏幕与视频的高宽比，按比例撑满屏幕
            float wS = (float) (wH * 1.0 / wW);
            float vS = (float) (MP4_HEIGHT * 1.0 / MP4_WIDTH);
            // Example: on a 1080x2340 screen wS ≈ 2.167 > vS ≈ 1.778, so the width becomes 2340 /
            // 1.778 ≈ 1316 with the parent's height, and the sides spill past the screen. On a
            // 1080x1920 screen the ratios are equal and the layout params are left unchanged.
            if (wS > vS) {
                vbv.setLayoutParams(new FrameLayout.LayoutParams((int) (wH / vS), FrameLayout.LayoutParams.MATCH_PARENT));
            } else if (vS > wS) {
                vbv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (wW * vS)));
            }
            initView();
        }
    }

    private void initView() {
        vbv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + fileRes));
        vbv.start();
        // Starting again on completion makes the video loop.
        vbv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                vbv.start();
            }
        });
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.ll_login).setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        // onStop called stopPlayback, so on return the URI is set again and playback restarts.
        initView();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        // Stops the video while the screen is hidden; onRestart starts it again.
        vbv.stopPlayback();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A second tap that comes too quickly is still tracked but does not open register or
        // log-in.
        if (CommonUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_register) {
            LoginManager.getInstance().clickRegisterButton(this);
        } else if (id == R.id.ll_login) {
            LoginManager.getInstance().clickLoginButton(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
