/*
 * Image view that starts Weibo SSO authorisation on click when auth info is set and its context is
 * an Activity; the host passes onActivityResult through so the latest SsoHandler gets the result.
 */
package com.bm.android.thermometer.sns.weibo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Weibo icon that starts authorisation on click, like LoginButton.
 */
public class LoginImageWeibo extends ImageView implements View.OnClickListener {
	private AuthInfo authInfo;
	private WbAuthListener authListener;
	private SsoHandler ssoHandler;

	public LoginImageWeibo(Context context) {
		this(context, null);
	}

	/**
	 * Unlike LoginButton, it uses the default style and has no external click listener; calling
	 * setOnClickListener replaces the authorisation.
	 */
	public LoginImageWeibo(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setWeiboAuthInfo(AuthInfo authInfo, WbAuthListener authListener) {
		this.authInfo = authInfo;
		this.authListener = authListener;
	}

	/**
	 * Results that arrive before the first click are dropped, because no handler exists yet.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (authInfo != null && getContext() instanceof Activity) {
			ssoHandler = new SsoHandler((Activity) getContext());
			ssoHandler.authorize(authListener);
		}
	}
}
