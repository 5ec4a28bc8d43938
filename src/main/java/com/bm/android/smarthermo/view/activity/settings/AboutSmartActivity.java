/*
 * Shows the about screen with the app version name, and adds two update-prompt dialogs that share
 * one AlertDialog.Builder. onCreate sets the toolbar title and the version text from
 * getVersionName. When LanguageFeatureUtils.isInTr is true, it also replaces the company name
 * text. Both update prompts call constructDialog first, which replaces the builder field, and then
 * add their own extras before showing it. showPd reuses the pd field inherited from
 * BaseAboutActivity.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.basic.util.CommonUtil;
import com.bm.android.signup.LanguageFeatureUtils;
import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.sys.widgets.dialog.BelvatixProgressDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AboutSmartActivity extends BaseAboutActivity {

    /**
     * Rebuilt by every constructDialog call, so a prompt never keeps the buttons or listeners of
     * an earlier prompt.
     */
    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.me_about_us));
        TextView tvVersion = (TextView) findViewById(R.id.version_name);
        tvVersion.setText(getVersionName());
        TextView companyName = (TextView)findViewById(R.id.company_name);
        if(LanguageFeatureUtils.isInTr(AboutSmartActivity.this)){
            companyName.setText("Sample Holding Ltd.");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void goRate() {
        CommonUtil.gotoScore(context);
    }

    //强制更新弹出框
    protected void showForceAlertSmart(final Context context, final String content, final String url) {
        constructDialog(context, content, url);
        // 当构建的dialog消失时，让它显示出来
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                builder.show();
            }
        });
        builder.show();
    }

    //可选更新弹出框
    protected void showSelectAlertSmart(final Context context, final String content, final String url) {
        constructDialog(context, content, url);
        // 非强制性的
        builder.setNegativeButton(
                R.string.common_next_time,
                null
        );
        builder.show();

    }

    private void constructDialog(final Context context, final String content, final String url) {
        builder = new AlertDialog.Builder(context);
        // Not cancelable, so back presses and outside touches do not close either prompt.
        builder.setCancelable(false).setMessage(content);
        builder.setPositiveButton(
                R.string.earmo_version_update_now,
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }
        );
    }

    @Override
    public void showPd() {
        // Returns early once the activity is destroyed. pd is created and given its
        // checking-update message only on first use, and is reused after that.
        if (isDestroyed()) return;
        if (pd == null) {
            pd = new BelvatixProgressDialog(this);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage(getString(R.string.remind_checking_update));
        }
        // Avoids calling show on a dialog that is already on screen when showPd runs repeatedly.
        if (!pd.isShowing())
            pd.show();
    }

}
