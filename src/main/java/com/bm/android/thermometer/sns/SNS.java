/*
 * Static entry points for QQ, Weibo and Weixin login, profile lookup and sharing. Every method
 * forwards to the matching singleton manager and adds no logic of its own. For QQ and Weibo, the
 * init method must be called first, because those managers keep the client or app id it sets up.
 * Results arrive through SNSCallback, except for the two support checks and getQQLoginResult,
 * which return directly.
 */
package com.bm.android.thermometer.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bm.android.thermometer.sns.qq.QQLoginResult;
import com.bm.android.thermometer.sns.qq.QQUser;
import com.bm.android.thermometer.sns.weibo.openapi.models.User;
import com.bm.android.thermometer.sns.weibo.widget.LoginButton;
import com.bm.android.thermometer.sns.weibo.widget.LoginImageWeibo;
import com.bm.android.thermometer.sns.weixin.AccessToken;
import com.bm.android.thermometer.sns.weixin.WeixinUser;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class SNS {

	public static void initQQ(Context context, String appId) {
		QQManager.getInstance().initQQ(context, appId);
	}

	public static void initWeibo(Context context, String appId) {
		WeiboManager.getInstance().init(context, appId);
	}

	public static void initWeixin(Context context, String appId) {
		WeixinManager.getInstance().init(context, appId);
	}

	/**
	 * Returns false when initQQ has not run yet.
	 */
	public static boolean checkQQSupport(Activity activity) {
		return QQManager.getInstance().checkQQSupport(activity);
	}

	public static void loginQQ(Activity activity) {
		QQManager.getInstance().loginQQ(activity);
	}

	/**
	 * Besides parsing the login result from the Intent, this stores its token and open id in the
	 * QQ client. getQQUserInfo relies on them, so call this with the login Intent before that
	 * lookup.
	 */
	public static QQLoginResult getQQLoginResult(Intent intent) {
		return QQManager.getInstance().setQQInfo(intent);
	}

	/**
	 * Does not start a login itself. It attaches auth info and WeiboManager as listener to the
	 * button, and the callback later gets the token, or null on cancel or failure.
	 */
	public static void loginWeibo(Context context, LoginButton loginButton, SNSCallback<Oauth2AccessToken> callback) {
		WeiboManager.getInstance().login(context, loginButton, callback);
	}

	public static void loginWeibo(Context context, LoginImageWeibo loginImageWeibo, SNSCallback<Oauth2AccessToken> callback) {
		WeiboManager.getInstance().login(context, loginImageWeibo, callback);
	}

	public static boolean checkWeixinSupport(Context context) {
		return WeixinManager.getInstance().checkExist(context);
	}

	public static void loginWeixin(SNSCallback<AccessToken> callback) {
		WeixinManager.getInstance().login(callback);
	}

	public static void getWeixinUserInfo(AccessToken data, SNSCallback<WeixinUser> callback) {
		WeixinManager.getInstance().getUserInfoByAccessToken(data, callback);
	}

	public static void getWeiboUserInfo(Context context, Oauth2AccessToken data, SNSCallback<User> callback) {
		WeiboManager.getInstance().getUser(context, data, callback);
	}

	public static void getQQUserInfo(Activity activity, SNSCallback<QQUser> callback) {
		QQManager.getInstance().getQQUserInfo(activity, callback);
	}

	/**
	 * The picture share and the URL share differ only in the content flags passed on. A picture
	 * share carries text and image, while a URL share carries text and a webpage that uses the
	 * bitmap as its thumbnail.
	 */
	public static void shareWeiboPicture(Activity activity, String title, String description, Bitmap bmp, String actionUrl, SNSCallback<Boolean> callback) {
		WeiboManager.getInstance().sendPic(activity, title, description, bmp, actionUrl, callback);
	}

	public static void shareWeiboUrl(Activity activity, String title, String description, Bitmap bmp, String actionUrl, SNSCallback<Boolean> callback) {
		WeiboManager.getInstance().sendUrl(activity, title, description, bmp, actionUrl, callback);
	}

	public static void shareByWeixin(Context context, WeixinManager.ShareContent shareContent, int shareType, SNSCallback<Boolean> callback) {
		WeixinManager.getInstance().shareByWeixin(context, shareContent, shareType, callback);
	}
}
