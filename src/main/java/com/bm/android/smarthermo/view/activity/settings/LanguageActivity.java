/*
 * Lists Chinese, English and Turkish, with a check mark beside the language currently in use.
 * Picking a different language moves the mark, calls changeAppLanguage and then
 * restartApplication. restartApplication opens a fresh HomeActivity in a cleared task, clears the
 * label and body-status caches, and sets the sign-up banner images for the new language. The flags
 * isCn, isEn and isTr record the language at open time, and exactly one is set in initView.
 * Tapping the language already in use just closes the screen.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.basic.controller.LanguageManager;
import com.bm.android.signup.BelvatixSignUp;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.cache.LabelCache;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.activity.home.HomeActivity;
import com.bm.android.smarthermo.view.fragment.record.cache.BodyStatusCache;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;

import java.util.Locale;

public class LanguageActivity extends SmarthermoBaseActivity implements View.OnClickListener {

    private View cnChoose;
    private View enChoose;
    /**
     * Set once in initView and used in onClick to tell whether a tap would change anything.
     */
    private boolean isCn;
    private boolean isEn;
    private boolean isTr;
    private View trChoose;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        initView();
    }

    private void initView() {
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.common_language));
        RelativeLayout cn = (RelativeLayout) findViewById(R.id.cn);
        RelativeLayout en = (RelativeLayout) findViewById(R.id.en);
        RelativeLayout tr = (RelativeLayout) findViewById(R.id.tr);
        cn.setOnClickListener(this);
        en.setOnClickListener(this);
        tr.setOnClickListener(this);
        cnChoose = findViewById(R.id.cn_choose);
        enChoose = findViewById(R.id.en_choose);
        trChoose = findViewById(R.id.tr_choose);
        // Chinese is checked first, then Turkish; any other language is treated as English.
        if (LanguageManager.getInstance().isChinese(context)) {
            cnChoose.setVisibility(View.VISIBLE);
            isCn = true;
        } else if (LanguageManager.getInstance().isTurkish(context)) {
            trChoose.setVisibility(View.VISIBLE);
            isTr = true;
        } else {
            enChoose.setVisibility(View.VISIBLE);
            isEn = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cn:
                // Selecting the current language leaves settings alone and closes the screen.
                if (isCn) {
                    finish();
                    return;
                }
                cnChoose.setVisibility(View.VISIBLE);
                enChoose.setVisibility(View.GONE);
                trChoose.setVisibility(View.GONE);
                LanguageManager.getInstance().changeAppLanguage(context, Locale.SIMPLIFIED_CHINESE);
                restartApplication();
                break;
            case R.id.en:
                if (isEn) {
                    finish();
                    return;
                }
                cnChoose.setVisibility(View.GONE);
                enChoose.setVisibility(View.VISIBLE);
                trChoose.setVisibility(View.GONE);
                LanguageManager.getInstance().changeAppLanguage(context, Locale.ENGLISH);
                restartApplication();
                break;
            case R.id.tr:
                if (isTr) {
                    finish();
                    return;
                }
                cnChoose.setVisibility(View.GONE);
                enChoose.setVisibility(View.GONE);
                trChoose.setVisibility(View.VISIBLE);
                // Java's Locale has no Turkish constant, so the locale is built from its language
                // code.
                LanguageManager.getInstance().changeAppLanguage(context, new Locale("tr"));
                restartApplication();
                break;
        }

    }

    private void restartApplication() {
        showPd();
        new Thread(new Runnable() {
            public void run() {
                Intent intent = new Intent(context, HomeActivity.class);
                // CLEAR_TASK with NEW_TASK removes every activity in the task, this one included,
                // so HomeActivity and later screens are rebuilt under the new locale.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Caches are cleared after the language switch so labels and body statuses are
                // loaded again in the new language.
                LabelCache.clear();
                BodyStatusCache.getInstance().clear();
                changeBanner();
                hidePd();
            }
        }).start();
    }

    private void changeBanner() {
        // This reads the language after changeAppLanguage, so it picks the three-image set for the
        // language just chosen.
        if (LanguageManager.getInstance().isChinese(context)) {
            BelvatixSignUp.setIndexBanner(new int[]{R.drawable.start_pic_1, R.drawable.start_pic_2, R.drawable.start_pic_3});
        } else if (LanguageManager.getInstance().isTurkish(context)) {
            BelvatixSignUp.setIndexBanner(new int[]{R.drawable.start_pic_1_turkey, R.drawable.start_pic_2_turkey, R.drawable.start_pic_3_turkey});
        } else {
            BelvatixSignUp.setIndexBanner(new int[]{R.drawable.start_pic_1_en, R.drawable.start_pic_2_en, R.drawable.start_pic_3_en});
        }
    }

}
