/*
 * Keeps the chosen dialing code in a field and mirrors it into one TextView that the view builds
 * itself, so the XML needs no children. The code changes only through setCountryCode, and getCode
 * returns it.
 */
package com.bm.android.signup.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.android.signup.ui.CountryListActivity;

/**
 * 国家区号选择：显示 "+区号"，点击打开 CountryListActivity（requestCode 1），
 * 所在页面在 onActivityResult 里读 "country_code" 后调用 setCountryCode。
 */
public class CountryCodeLinearLayout extends LinearLayout implements View.OnClickListener {
    private static final int REQUEST_CODE = 1;
    private static final int DEFAULT_CODE = 86;

    /**
     * Shows +86 until a result is applied.
     */
    private int code = DEFAULT_CODE;
    private TextView tvCode;

    public CountryCodeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        tvCode = new TextView(context);
        tvCode.setTextSize(16);
        addView(tvCode, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showCode();
        setOnClickListener(this);
    }

    public int getCode() {
        return code;
    }

    /**
     * No range check: any int is shown as "+" and the number, e.g. 44 gives "+44".
     */
    public void setCountryCode(int code) {
        this.code = code;
        showCode();
    }

    private void showCode() {
        tvCode.setText("+" + code);
    }

    @Override
    public void onClick(View v) {
        // Only an Activity can start another for a result; in any other context a click does
        // nothing.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.startActivityForResult(new Intent(activity, CountryListActivity.class), REQUEST_CODE);
        }
    }
}
