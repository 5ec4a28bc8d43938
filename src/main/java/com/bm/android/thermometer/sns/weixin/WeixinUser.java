package com.bm.android.thermometer.sns.weixin;

/**
 * WeChat user profile as returned by sns/userinfo.
 */
public class WeixinUser {
	private String openid;
	private String nickname;
	private int sex;
	private String headimgurl;
	private String unionid;
}
