package com.bm.android.thermometer.sns.weixin;

/**
 * WeChat sign-in result: the access token and the user's open id.
 */
public class AccessToken {
	private String accessToken;
	private String openID;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOpenID() {
		return openID;
	}

	public void setOpenID(String openID) {
		this.openID = openID;
	}
}
