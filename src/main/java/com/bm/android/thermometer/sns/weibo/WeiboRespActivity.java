/*
 * Lives for one share: it starts the share when first created, gets Weibo's result through
 * onNewIntent, passes it to WeiboManager as true or false and then finishes.
 */
package com.bm.android.thermometer.sns.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bm.android.thermometer.sns.WeiboManager;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Sends the share WeiboManager prepared (the kinds come as boolean extras) and reports Weibo's
 * answer, which arrives as a new intent, to the share callback.
 */
public class WeiboRespActivity extends Activity implements WbShareCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// register runs on every creation, recreation included, while the share is sent only once.
		WeiboManager.getInstance().register(this);
		// A recreated activity, one with savedInstanceState set, must not send the share a second
		// time.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			WeiboManager.getInstance().sendMultiMessage(this,
					intent.getBooleanExtra("hasText", false),
					intent.getBooleanExtra("hasImage", false),
					intent.getBooleanExtra("hasWebpage", false),
					intent.getBooleanExtra("hasMusic", false),
					intent.getBooleanExtra("hasVideo", false),
					intent.getBooleanExtra("hasVoice", false));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the response instead of the launch extras.
		setIntent(intent);
		// This activity is passed as the WbShareCallback that the result is reported to.
		WeiboManager.getInstance().handleResponse(intent, this);
	}

	@Override
	public void onWbShareSuccess() {
		WeiboManager.getInstance().doShareCallback(true);
		finish();
	}

	@Override
	public void onWbShareCancel() {
		// Cancel and failure both report false, so the share callback cannot tell them apart.
		WeiboManager.getInstance().doShareCallback(false);
		finish();
	}

	@Override
	public void onWbShareFail() {
		WeiboManager.getInstance().doShareCallback(false);
		finish();
	}
}
