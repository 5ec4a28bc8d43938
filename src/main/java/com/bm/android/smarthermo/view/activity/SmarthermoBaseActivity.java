/*
 * Base activity for the app's screens. It wraps the attached context through LanguageManager so
 * resources follow the chosen language, and reports the activity title to the analytics SDK as
 * both the screen name and the screen URL. It also owns one LoadingDialog, created lazily and
 * reused across calls: subclasses call showPd with the default or a given message to show it, and
 * hidePd to dismiss it.
 */
package com.bm.android.smarthermo.view.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.basic.controller.LanguageManager;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.widgets.dialog.LoadingDialog;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class SmarthermoBaseActivity extends AppCompatActivity implements ScreenAutoTracker {

    /**
     * Set to this activity in onCreate, so subclasses and anonymous listeners can pass it wherever
     * a Context is needed.
     */
    public Context context;
    /**
     * Stays null until the first showPd call; after that it is kept and reused for the activity's
     * lifetime.
     */
    protected LoadingDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageManager.getInstance().onAttach(newBase));
    }
    @Override
    public JSONObject getTrackProperties () {
        JSONObject properties = new JSONObject();
        try {
            // The title is stored as returned by getTitle under the SDK's screen-name key; a JSON
            // error only logs and leaves the properties empty.
            properties.put("$screen_name", this.getTitle());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }

    //控制统计页面展示的页面url。
    @Override
    public String getScreenUrl() {
        return (String) this.getTitle();
    }

    public void showPd() {
        // A dialog cannot be shown on a destroyed activity's window, so a late call from a
        // callback is ignored.
        if (isDestroyed()) {
            return;
        }
        if (pd == null) {
            pd = new LoadingDialog(this);
            // The no-argument ColorDrawable has color 0, which makes the window behind the
            // dialog's content transparent.
            pd.getWindow().setBackgroundDrawable(new ColorDrawable());
            pd.setCanceledOnTouchOutside(false);
        }
        pd.setMessage(getString(R.string.common_loading));
        // Only the message is updated when the dialog is already visible, so repeated calls never
        // stack dialogs.
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    public void showPd(String msg) {
        if (isDestroyed()) {
            return;
        }
        if (pd == null) {
            pd = new LoadingDialog(this);
            pd.getWindow().setBackgroundDrawable(new ColorDrawable());
            pd.setCanceledOnTouchOutside(false);
        }
        pd.setMessage(msg);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    public void hidePd() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    public void setMessage(String msg){
        // Needs a prior showPd call, since pd is only created there.
        pd.setMessage(msg);
    }

}
