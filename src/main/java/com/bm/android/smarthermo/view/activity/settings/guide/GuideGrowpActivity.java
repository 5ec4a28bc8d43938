/*
 * Walks the user through a fixed picture tutorial one tap at a time: each tap on the next button
 * runs the switch case for currentStep, which sets the caption, the button label and the image,
 * then advances the counter. The image view is sized from the screen width before any step runs.
 * The final tap records a completion flag in SharedPreferences and closes the screen, and a
 * boolean extra read at start-up decides whether the back icon and the back key work.
 */
package com.bm.android.smarthermo.view.activity.settings.guide;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.controller.LanguageManager;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.ScreenUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * growp使用说明
 */

public class GuideGrowpActivity extends SmarthermoBaseActivity {
    /**
     * Intent extra read in initView. When it is absent it counts as false, which hides the back
     * icon and makes onBackPressed ignore the key.
     */
    public static final String GROWP_SHOW_BACK = "GROWP_SHOW_BACK";

    /**
     * Serves as both the preferences file name and the boolean key set by saveShowed.
     */
    public static final String GROWP_GUIDE_SHOWED = "GROWP_GUIDE_SHOWED";

    private ImageView guideIv;
    private TextView nextStep, content;

    /**
     * Runs from 0 to 7: cases 0 to 6 each advance it and case 7 finishes, so eight taps end the
     * guide.
     */
    private int currentStep;
    private boolean showBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide_growp);

        initView();
    }

    private void initView() {
        ImageView backIcon = (ImageView) findViewById(R.id.icon_back);
        guideIv = (ImageView) findViewById(R.id.guide_iv);
        nextStep = (TextView) findViewById(R.id.next_step);
        content = (TextView) findViewById(R.id.content);

        showBack = getIntent().getBooleanExtra(GROWP_SHOW_BACK, false);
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
        // Height keeps a 720:912 ratio to the full screen width in integer arithmetic; for a
        // screen 720 px wide that is 720 * 912 / 720 = 912 px.
        int parentHeight = parentWidth * 912 / 720;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(parentWidth, parentHeight);
        guideIv.setLayoutParams(layoutParams);
        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Button labels count 1/6 to 6/6 for cases 0 to 5, case 6 shows the done label and
                // the end picture, and case 7 saves and exits.
                switch (currentStep) {
                    case 0:
                        nextStep.setText(getString(R.string.common_next) + "(1/6)");
                        content.setText(getString(R.string.tutorial_growp_step1));
                        guideIv.setImageResource(R.drawable.userguide_growth_pic_step1);
                        currentStep += 1;
                        break;
                    case 1:
                        nextStep.setText(getString(R.string.common_next) + "(2/6)");
                        content.setText(getString(R.string.tutorial_growp_step2));
                        guideIv.setImageResource(R.drawable.userguide_growth_pic_step2);
                        currentStep += 1;
                        break;
                    case 2:
                        nextStep.setText(getString(R.string.common_next) + "(3/6)");
                        content.setText(getString(R.string.tutorial_growp_step3));
                        // Steps 3 and 6 load their picture through BelvatixImageUtils.loadGif
                        // rather than setImageResource.
                        BelvatixImageUtils.loadGif(context, R.drawable.userguide_growth_pic_step3, guideIv);
                        currentStep += 1;
                        break;
                    case 3:
                        nextStep.setText(getString(R.string.common_next) + "(4/6)");
                        content.setText(getString(R.string.tutorial_growp_step4));
                        guideIv.setImageResource(R.drawable.userguide_growth_pic_step4);
                        currentStep += 1;
                        break;
                    case 4:
                        // A non-Chinese locale shrinks the caption to 12sp for this step only,
                        // because case 5 sets it back to 14sp for every locale.
                        if (!LanguageManager.getInstance().isChinese(context)) {
                            content.setTextSize(12);
                        }
                        nextStep.setText(getString(R.string.common_next) + "(5/6)");
                        content.setText(getString(R.string.tutorial_growp_step5));
                        guideIv.setImageResource(R.drawable.userguide_growth_pic_step5);
                        currentStep += 1;
                        break;
                    case 5:
                        content.setTextSize(14);
                        nextStep.setText(getString(R.string.common_next) + "(6/6)");
                        content.setText(getString(R.string.tutorial_growp_step6));
                        BelvatixImageUtils.loadGif(context, R.drawable.userguide_growth_pic_step6, guideIv);
                        currentStep += 1;
                        break;
                    case 6:
                        nextStep.setText(getString(R.string.common_done));
                        content.setText(getString(R.string.tutorial_growp_end));
                        guideIv.setImageResource(R.drawable.userguide_growth_pic_end);
                        currentStep += 1;
                        break;
                    case 7:
                        // The only path in this class that writes the completion flag.
                        saveShowed();
                        finish();
                        break;

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void saveShowed() {
        SharedPreferences preferences = context.getSharedPreferences(GROWP_GUIDE_SHOWED, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // apply() stores the value asynchronously, and the preferences file is private to the app.
        editor.putBoolean(GROWP_GUIDE_SHOWED, true).apply();
    }

    @Override
    public void onBackPressed() {
        // Without the show-back extra the back key does nothing.
        if (showBack) {
            super.onBackPressed();
        }
    }
}
