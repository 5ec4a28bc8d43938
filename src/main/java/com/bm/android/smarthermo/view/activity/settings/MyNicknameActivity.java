/*
 * Lets the user edit the account nickname. The screen loads the current user model from
 * UserBusinessManager into an edit box and shows the save button only while the box holds text. On
 * save it sends the modified model back through updateUserInfo. A network check gates the save, a
 * progress dialog covers the request, and the activity closes only when the update reports
 * success.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.User;

import com.basic.util.Callback;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.statistics.BelvatixStatistics;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyNicknameActivity extends SmarthermoBaseActivity {
    private EditText edit;
    private TextView save;
    /**
     * Shared by initView, which fills the edit box from it, and save, which changes and resubmits
     * this same instance.
     */
    private User userModel;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_nickname);
        initView();
    }

    private void initView() {
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar),
                getString(R.string.me_my_nickname));
        save = (TextView) findViewById(R.id.save);
        edit = (EditText) findViewById(R.id.edit);
        edit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                                                    int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Reads the field rather than s, but both hold the same text here. Fully empty
                // text, such as after deleting every character, hides save, so an empty nickname
                // is never submitted from the button.
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    save.setVisibility(View.GONE);
                } else {
                    save.setVisibility(View.VISIBLE);
                }
            }
        });
        userModel = UserBusinessManager.getInstance().getUserModel(context);
        // The watcher is attached before this call, so setting the stored nickname runs it. The
        // save button therefore starts visible only when that nickname is non-empty.
        edit.setText(userModel.getNickname());
        save.setOnClickListener(new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View view) {
                // Without a network the click is only reported to analytics and nothing is saved.
                // Both exit paths report the click.
                if (!NetworkUtil.checkNetwork(context)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                save();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void save() {
        showPd(getString(R.string.remind_please_wait));
        // userModel is the object handed to updateUserInfo, so the fields set here decide what the
        // request carries, with the password nulled on it first.
        userModel.setNickname(edit.getText().toString());
        userModel.setPassword(null);
        UserBusinessManager.getInstance().updateUserInfo(context, userModel, new Callback() {
            @Override public void doCallback(Boolean isSuccess, Object result) {
                // The progress dialog from showPd is dismissed on both outcomes. Success records
                // the AddNickname event and closes the screen. Failure shows a toast and keeps the
                // screen and text, so the user can tap save again.
                hidePd();
                if (isSuccess) {
                    BelvatixStatistics.onEvent("AddNickname");
                    finish();
                } else {
                    Toast.makeText(context, getString(R.string.remind_loading_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
