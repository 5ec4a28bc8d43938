/*
 * Gson maps QQ's snake_case keys onto these fields; all three stay strings, expires_in included,
 * and each is null when its key is missing.
 */
package com.bm.android.thermometer.sns.qq;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON QQ returns after sign-in (intent extra "key_response").
 */
public class QQLoginResult {
	@SerializedName("access_token")
	private String token;
	@SerializedName("expires_in")
	private String expires;
	@SerializedName("openid")
	private String openId;

	public String getToken() {
		return token;
	}

	public String getExpires() {
		return expires;
	}

	public String getOpenId() {
		return openId;
	}
}
