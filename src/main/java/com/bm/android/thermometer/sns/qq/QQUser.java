package com.bm.android.thermometer.sns.qq;

/**
 * QQ user profile as returned by get_simple_userinfo.
 */
public class QQUser {
	private int ret;
	private String msg;
	private String nickname;
	private String gender;
	private String figureurl_qq_2;
}
