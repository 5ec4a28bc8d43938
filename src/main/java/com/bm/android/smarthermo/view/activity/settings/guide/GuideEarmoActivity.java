/*
 * Walks the user through a fixed tutorial one tap at a time: each tap on the next button runs the
 * switch case for currentStep, which swaps the caption, the button label and the picture, video or
 * animation shown, then advances the counter. The image view and the video view share one layout
 * size computed from the screen width, and the video is resumed and paused with the activity
 * lifecycle. Two Timer tasks post delayed UI changes back to the main thread. The final tap stores
 * a flag in SharedPreferences and closes the screen, and a boolean extra read at start-up decides
 * whether back navigation works.
 */
package com.bm.android.smarthermo.view.activity.settings.guide;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.basic.controller.LanguageManager;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.ScreenUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Timer;
import java.util.TimerTask;

/**
 * earmo使用说明
 */

public class GuideEarmoActivity extends SmarthermoBaseActivity {

    /**
     * Used both as the SharedPreferences file name and as the boolean key written by saveShowed.
     */
    public static final String EARMO_GUIDE_SHOWED = "EARMO_GUIDE_SHOWED";
    /**
     * Intent extra that defaults to false when absent, which hides the back icon and disables the
     * back key.
     */
    public static final String EARMO_SHOW_BACK = "EARMO_SHOW_BACK";

    private ImageView guideIv;
    private TextView nextStep, content;
    private VideoView guideVideo;

    /**
     * Selects the switch case for the next tap. It starts at 0 and rises by one per tap up to 6,
     * where the tap finishes the activity instead.
     */
    private int currentStep;
    private boolean showBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide_earmo);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts playback of whatever path the video view was last given when the screen returns
        // to the foreground, and onPause below pauses it when the user leaves.
        if (guideVideo != null) {
            guideVideo.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (guideVideo != null) {
            guideVideo.pause();
        }
    }

    private void initView() {
        ImageView backIcon = (ImageView) findViewById(R.id.icon_back);
        guideIv = (ImageView) findViewById(R.id.guide_iv);
        guideVideo = (VideoView) findViewById(R.id.guide_video);
        nextStep = (TextView) findViewById(R.id.next_step);
        content = (TextView) findViewById(R.id.content);

        showBack = getIntent().getBooleanExtra(EARMO_SHOW_BACK, false);
        if (showBack) {
            backIcon.setVisibility(View.VISIBLE);
        } else {
            backIcon.setVisibility(View.GONE);
        }
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        int parentWidth = ScreenUtil.getScreenWidthPixels(context);
        // Keeps a 720:912 width-to-height ratio at full screen width. Multiplying before dividing
        // keeps integer precision: a screen 1080 px wide gives 1080 * 912 / 720 = 1368 px high.
        int parentHeight = parentWidth * 912 / 720;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(parentWidth, parentHeight);
        guideIv.setLayoutParams(layoutParams);
        guideVideo.setLayoutParams(layoutParams);
        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each case sets up the step named in the button label and then advances the
                // counter, so seven taps from the initial screen reach case 6.
                switch (currentStep) {
                    case 0:
                        nextStep.setText(getString(R.string.common_next) + "(1/5)");
                        content.setText(getString(R.string.tutorial_step1));
                        guideIv.setImageResource(R.drawable.guide_pic_step2);
                        currentStep += 1;
                        break;
                    case 1:
                        nextStep.setText(getString(R.string.common_next) + "(2/5)");
                        content.setText(getString(R.string.tutorial_step2));
                        guideVideo.setVisibility(View.VISIBLE);
                        // The string is an android.resource URI that lets VideoView play a raw
                        // resource from the app package.
                        String gifUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.settings_guide_step2).toString();
                        guideVideo.setVideoPath(gifUri);
                        guideVideo.start();
                        // hide the still image once the video has started
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // A TimerTask runs on the timer's background thread, and views may
                                // only be changed on the main thread, so the change is posted with
                                // runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        guideIv.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }, 300L);
                        currentStep += 1;
                        break;
                    case 2:
                        nextStep.setText(getString(R.string.common_next) + "(3/5)");
                        content.setText(getString(R.string.tutorial_step3));
                        gifUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.settings_guide_step3).toString();
                        guideVideo.setVideoPath(gifUri);
                        guideVideo.start();
                        // Loads the animation into the image view, which has been hidden since the
                        // delayed task from case 1 ran; it becomes visible again in case 4.
                        BelvatixImageUtils.loadGif(context, R.drawable.guide_4, guideIv);
                        currentStep += 1;
                        break;
                    case 3:
                        nextStep.setText(getString(R.string.common_next) + "(4/5)");
                        content.setText(getString(R.string.tutorial_step4));
                        gifUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.settings_guide_step4).toString();
                        guideVideo.setVideoPath(gifUri);
                        guideVideo.start();
                        currentStep += 1;
                        break;
                    case 4:
                        // From this step on, a non-Chinese locale shows the caption at 12sp.
                        if (!LanguageManager.getInstance().isChinese(context)) {
                            content.setTextSize(12);
                        }
                        // The button stays disabled for 3000 ms, so this step cannot be passed at
                        // once; the delayed task below re-enables it on the main thread.
                        nextStep.setEnabled(false);
                        nextStep.setText(getString(R.string.common_next) + "(5/5)");
                        content.setText(getString(R.string.tutorial_step5));
                        // Shows the image view again, which still holds the animation loaded in
                        // case 2.
                        guideIv.setVisibility(View.VISIBLE);
                        currentStep += 1;
                        // re-enable the button after a short delay
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        nextStep.setEnabled(true);
                                    }
                                });
                            }
                        }, 3000L);
                        break;
                    case 5:
                        nextStep.setText(getString(R.string.common_done));
                        content.setText(getString(R.string.tutorial_end));
                        guideIv.setImageResource(R.drawable.userguide_pic_end);
                        currentStep += 1;
                        break;
                    case 6:
                        saveShowed();
                        finish();
                        break;

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void saveShowed() {
        // The private preferences file and its key share the EARMO_GUIDE_SHOWED name, and apply()
        // writes to disk asynchronously without returning a result.
        SharedPreferences preferences = context.getSharedPreferences(EARMO_GUIDE_SHOWED, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(EARMO_GUIDE_SHOWED, true).apply();
    }

    @Override
    public void onBackPressed() {
        // Back-key presses are ignored unless the launching intent set the show-back extra.
        if (showBack) {
            super.onBackPressed();
        }
    }
}
