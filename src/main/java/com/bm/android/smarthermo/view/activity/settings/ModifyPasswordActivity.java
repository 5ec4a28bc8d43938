/*
 * Lets the user change their password. onCreate masks the three password fields and wires the save
 * button. onClick checks the network before handing off to doClick. doClick validates the inputs
 * in a fixed order, encrypts the old and new passwords, and asks UserBusinessManager to change the
 * password. A successful change closes the screen; a failed one shows the returned error as a
 * toast.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.belvatix.be.auth.PasswordUtils;
import cn.belvatix.be.exception.BelvatixException;

import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ModifyPasswordActivity extends SmarthermoBaseActivity implements View.OnClickListener {

	private EditText oldPassword;
	private EditText modifyEditText1;
	private EditText modifyEditText2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pw);

		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		ToolbarUtils.setTitle(this, toolbar, getString(R.string.me_change_password));

		oldPassword = (EditText) findViewById(R.id.oldPassword);
		modifyEditText1 = (EditText) findViewById(R.id.modify_info1);

		modifyEditText2 = (EditText) findViewById(R.id.modify_info2);

		// The typeface is reset to the default before masking so the masked field keeps the
		// ordinary font; the same pair of calls is repeated for every password field.
		modifyEditText1.setTypeface(Typeface.DEFAULT);
		modifyEditText1.setTransformationMethod(new PasswordTransformationMethod());

		modifyEditText2.setTypeface(Typeface.DEFAULT);
		modifyEditText2.setTransformationMethod(new PasswordTransformationMethod());

		oldPassword.setTypeface(Typeface.DEFAULT);
		oldPassword.setTransformationMethod(new PasswordTransformationMethod());
		final Button modifyCompeleButton = (Button) findViewById(R.id.modify_save_button);
		modifyCompeleButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Only the save button is handled; any other view id is just tracked.
		if (v.getId() == R.id.modify_save_button) {
			//网络判断
			if (!NetworkUtil.checkNetwork(context)) {
				// Tracking is repeated on this early-return path so a click with no network is
				// still recorded exactly once.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			doClick();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void doClick() {
		CommonUtil.hideInputMethod(this);
		// Checks run in order: old empty, new empty, new format, confirmation empty, mismatch. The
		// first failure toasts and returns, so only one message shows; e.g. old "abc", new "",
		// confirmation "x" yields only the enter-new-password toast.
		if (TextUtils.isEmpty(oldPassword.getText().toString())) {
			Toast.makeText(ModifyPasswordActivity.this, getString(R.string.remind_enter_old_password), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (TextUtils.isEmpty(modifyEditText1.getText().toString())) {
			Toast.makeText(ModifyPasswordActivity.this, getString(R.string.remind_enter_new_password), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// The format rule is applied to the first new field only; the confirmation field is
		// covered by the equality check that follows.
		if(!CommonUtil.isPassword(modifyEditText1.getText().toString())){
			Toast.makeText(this, getResources().getString(R.string.remindpassword_error),
                    Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(modifyEditText2.getText().toString())) {
			Toast.makeText(ModifyPasswordActivity.this, getString(R.string.remind_enter_new_password_again),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!modifyEditText1.getText().toString().equals(modifyEditText2.getText().toString())) {
			Toast.makeText(ModifyPasswordActivity.this, getString(R.string.remind_password_not_match), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Both start empty so they are assigned before the try, but every exception path returns,
		// so an empty value is never sent.
		String newPassword = "";
		String oldPwd = "";
		//新、旧密码加密
		try {
			// Both passwords are encrypted before any request; if either call throws, the change
			// is abandoned with the password-format toast.
			newPassword = PasswordUtils.encryptPassword(modifyEditText1.getText().toString());
			oldPwd = PasswordUtils.encryptPassword(oldPassword.getText().toString());
		} catch (BelvatixException e) {
			Toast.makeText(this, getString(R.string.remindpassword_error),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The progress dialog opened here is closed at the start of the callback on both outcomes.
		showPd(getString(R.string.remind_please_wait));
		UserBusinessManager.getInstance().changePassword(ModifyPasswordActivity.this,
				oldPwd, newPassword, new com.basic.util.Callback() {

					@Override
					public void doCallback(Boolean result, Object err) {
						hidePd();
						if (result) {
							Toast.makeText(ModifyPasswordActivity.this,
									getString(R.string.remind_reset_password_successfully), Toast.LENGTH_SHORT).show();
							ModifyPasswordActivity.this.finish();
						} else {
							// On failure the text shown is whatever the error object converts to,
							// and the screen stays open for another attempt.
							Toast.makeText(ModifyPasswordActivity.this, err.toString(), Toast.LENGTH_SHORT)
									.show();
						}
					}

				});

	}

}
