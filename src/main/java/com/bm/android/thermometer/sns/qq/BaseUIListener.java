package com.bm.android.thermometer.sns.qq;

import android.app.Activity;

import com.tencent.tauth.IUiListener;

/**
 * QQ request listener that remembers the activity and the scope it was made for. Subclasses
 * handle the result.
 */
public abstract class BaseUIListener implements IUiListener {
	protected Activity activity;
	protected String scope;

	public BaseUIListener(Activity activity, String scope) {
		this.activity = activity;
		this.scope = scope;
	}
}
