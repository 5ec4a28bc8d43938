/*
 * Base activity for the sign-up screens. Subclasses supply a layout id, which onCreate sets as the
 * content view. It reports the screen title to Sensors Data page tracking, manages one reusable
 * progress dialog, and passes a skin-support flag from each intent to the next. isSupportSkin
 * reads that flag from the launching intent and caches it in the field used by updateBackground
 * and startActivity, so the field stays false until isSupportSkin has been called.
 */
package com.bm.android.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bm.android.signup.R;
import com.bm.android.thermometer.sys.widgets.dialog.BelvatixProgressDialog;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.widget.SkinCompatActivitySupportable;
import skin.support.widget.SkinCompatStatusBarSupportable;

public abstract class SignupBaseActivity extends AppCompatActivity implements ScreenAutoTracker, SkinCompatActivitySupportable,SkinCompatStatusBarSupportable {
    protected Context context;
    protected BelvatixProgressDialog pd;

    // 是否采用换肤功能
    private boolean isSupportSkin = false;
    public static final String SUPPORT_SKIN = "support_skin";

    /**
     * @return 当前页面 setContentView 的id
     */
    protected abstract int getLayoutContentId();

    // 神策页面统计
    @Override
    public JSONObject getTrackProperties() {
        JSONObject properties = new JSONObject();
        try {
            // The title is stored as the "$screen_name" property; if put fails, the stack trace is
            // printed and the properties are returned without it.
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
        super.onCreate(savedInstanceState);
        setContentView(getLayoutContentId());
        // 首次布局完成后更新背景，只执行一次
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateBackground();
            }
        });
        context = this;
    }

    private void updateBackground() {
        // Without skin support, the window keeps whatever background the layout defines.
        if (!isSupportSkin) return;
        // Posting delays the lookup to a later message-loop pass. The first child of
        // android.R.id.content is the root of the layout given to setContentView, and it gets the
        // white background.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                View realContentView = contentView.getChildAt(0);
                realContentView.setBackgroundResource(R.color.white);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Keeps one dialog per activity. The dialog is created lazily, and if it is already showing
     * only its message changes. Calls after the activity is destroyed are ignored, so no dialog is
     * shown on a dead window.
     */
    protected void showPd(String message) {
        if (isDestroyed()) {
            return;
        }
        if (null == pd) {
            pd = new BelvatixProgressDialog(this);
            pd.setCanceledOnTouchOutside(false);
        }
        pd.setMessage(message);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Does nothing when no dialog was created, when it is already hidden, or when the activity is
     * destroyed.
     */
    protected void hidePd() {
        if (pd != null && pd.isShowing() && !isDestroyed()) {
            pd.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference after dismissing it means a later showPd would build a fresh
        // dialog.
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }

    /*
      支持换肤
     */
    @Override
    public void startActivity(Intent intent) {
        // Each activity started from here gets the current flag, so a chain of screens keeps the
        // skin setting of the first one.
        intent.putExtra(SUPPORT_SKIN, isSupportSkin);
        super.startActivity(intent);
    }

    @Override
    public boolean isSupportSkin() {
        // If the extra is missing, the value defaults to false.
        isSupportSkin = getIntent().getBooleanExtra(SUPPORT_SKIN, false);
        return isSupportSkin;
    }

    @Override
    public boolean isSupportStatusBar() {
        // The status bar is never skinned.
        return false;
    }

}
