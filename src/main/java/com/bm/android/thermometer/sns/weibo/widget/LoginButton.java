/*
 * Button that, on click, first runs the external listener and then starts a new Weibo SSO
 * authorisation if auth info was set and its context is an Activity. The SsoHandler made on that
 * click is kept so onActivityResult can hand it the result; before the first click, results are
 * ignored.
 */
package com.bm.android.thermometer.sns.weibo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Button that starts Weibo authorisation on click. The hosting activity must pass its
 * onActivityResult here so the result reaches the auth listener.
 */
public class LoginButton extends Button implements View.OnClickListener {
	private AuthInfo authInfo;
	private WbAuthListener authListener;
	private OnClickListener externalOnClickListener;
	private SsoHandler ssoHandler;

	public LoginButton(Context context) {
		this(context, null);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		// Chains to the three-argument constructor with the platform button style, so it looks
		// like a normal Button.
		this(context, attrs, android.R.attr.buttonStyle);
	}

	public LoginButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The view is its own click listener, and calling setOnClickListener from outside would
		// replace it; use setExternalOnClickListener to add one instead.
		setOnClickListener(this);
	}

	public void setWeiboAuthInfo(AuthInfo authInfo, WbAuthListener authListener) {
		this.authInfo = authInfo;
		this.authListener = authListener;
	}

	/**
	 * Called first on every click, before authorisation starts.
	 */
	public void setExternalOnClickListener(OnClickListener l) {
		externalOnClickListener = l;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (externalOnClickListener != null) {
			externalOnClickListener.onClick(v);
		}
		// SsoHandler needs an Activity, so in any other context, such as a ContextThemeWrapper,
		// nothing starts.
		if (authInfo != null && getContext() instanceof Activity) {
			// Each click replaces the handler, so only the latest authorisation gets results.
			ssoHandler = new SsoHandler((Activity) getContext());
			ssoHandler.authorize(authListener);
		}
	}
}
