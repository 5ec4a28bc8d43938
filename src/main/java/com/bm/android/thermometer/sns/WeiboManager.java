/*
 * Singleton that wraps the Weibo SDK for login, profile lookup and sharing, and also acts as the
 * SDK's auth listener. init must run first, since it stores the app id that every AuthInfo and
 * UsersAPI is built with. Sharing runs in stages. sendPic or sendUrl store the content in fields
 * and open WeiboRespActivity with flags for the parts to include. sendMultiMessage builds the
 * message from those fields through the handler made by register, and doShareCallback reports the
 * outcome to the callback kept by startShare. Because content and callbacks sit in single fields,
 * a new share or login replaces the pending one.
 */
package com.bm.android.thermometer.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.bm.android.thermometer.sns.weibo.WeiboRespActivity;
import com.bm.android.thermometer.sns.weibo.openapi.UsersAPI;
import com.bm.android.thermometer.sns.weibo.openapi.models.User;
import com.bm.android.thermometer.sns.weibo.widget.LoginButton;
import com.bm.android.thermometer.sns.weibo.widget.LoginImageWeibo;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboManager implements WbAuthListener {

	private static final String TAG = "WeiboManager";
	/**
	 * Comma-separated permission list sent with every AuthInfo built here, in init and in both
	 * login overloads.
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write," + "friendships_groups_read,friendships_groups_write,statuses_to_me_read," + "follow_app_official_microblog," + "invitation_write";
	public static final String REDIRECT_URL = "http://www.sns-redirect.example";

	private static WeiboManager instance = new WeiboManager();
	/**
	 * Login callback, fed by onSuccess, cancel and onFailure. It is set by each login call and
	 * stays set afterwards.
	 */
	private SNSCallback<Oauth2AccessToken> callback;
	private String appId;

	private SNSCallback<Boolean> shareCallback;
	private WbShareHandler shareHandler;

	private String title;
	private String description;
	private Bitmap bmp;
	private String actionUrl;

	public static WeiboManager getInstance() {
		return instance;
	}

	private WeiboManager() {
	}

	public void init(Context context, String appId) {
		this.appId = appId;
		WbSdk.install(context, new AuthInfo(context, appId, REDIRECT_URL, SCOPE));
	}


	public void register(Activity activity) {
		shareHandler = new WbShareHandler(activity);
		// The registerApp result is only logged. shareHandler is kept either way for
		// handleResponse and sendMultiMessage.
		boolean result = shareHandler.registerApp();
		Log.i(TAG, "微博客户端注册成功：" + result);
	}

	public void handleResponse(Intent intent, WbShareCallback callback) {
		// Does nothing until register has created the handler.
		if (shareHandler != null) {
			shareHandler.doResultIntent(intent, callback);
		}
	}

	void sendPic(Activity activity, String title, String description, Bitmap bmp, String actionUrl, SNSCallback<Boolean> callback) {
		this.title = title;
		this.description = description;
		this.bmp = bmp;
		this.actionUrl = actionUrl;
		startShare(activity, true, true, false, false, false, false, callback);
	}

	void sendUrl(Activity activity, String title, String description, Bitmap bmp, String actionUrl, SNSCallback<Boolean> callback) {
		this.title = title;
		this.description = description;
		this.bmp = bmp;
		this.actionUrl = actionUrl;
		startShare(activity, true, false, true, false, false, false, callback);
	}

	private void startShare(Activity activity, boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice, SNSCallback<Boolean> shareCallback) {
		Intent intent = new Intent(activity, WeiboRespActivity.class);
		intent.putExtra("hasText", hasText);
		intent.putExtra("hasImage", hasImage);
		intent.putExtra("hasWebpage", hasWebpage);
		intent.putExtra("hasMusic", hasMusic);
		intent.putExtra("hasVideo", hasVideo);
		intent.putExtra("hasVoice", hasVoice);
		activity.startActivity(intent);
		// The callback is stored here, and the share result comes back only later through
		// doShareCallback.
		this.shareCallback = shareCallback;
	}

	/**
	 * Only the text, image and webpage flags shape the message. It reads title, description, bmp
	 * and actionUrl as last set by sendPic or sendUrl, and needs register to have run so that
	 * shareHandler exists.
	 */
	public void sendMultiMessage(Activity activity, boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		if (hasText) {
			weiboMessage.textObject = getTextObj();
		}
		if (hasImage) {
			weiboMessage.imageObject = getImageObj();
		}

		if (hasWebpage) {
			weiboMessage.mediaObject = getWebpageObj();
		}
		shareHandler.shareMessage(weiboMessage, false);
	}

	public void doShareCallback(boolean result) {
		if (shareCallback != null) {
			shareCallback.doCallback(result);
		}
	}

	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		textObject.text = title;
		return textObject;
	}

	private ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bmp);
		return imageObject;
	}

	private WebpageObject getWebpageObj() {
		WebpageObject webpageObj = new WebpageObject();
		webpageObj.identify = Utility.generateGUID();
		webpageObj.title = title;
		webpageObj.description = description;
		// The thumbnail is optional, while title, description and actionUrl are copied even when
		// null.
		if (bmp != null) {
			webpageObj.setThumbImage(bmp);
		}
		webpageObj.actionUrl = actionUrl;
		webpageObj.defaultText = "default WebPage Text";
		return webpageObj;
	}

	void login(Context context, LoginButton button, SNSCallback<Oauth2AccessToken> callback) {
		this.callback = callback;
		button.setWeiboAuthInfo(new AuthInfo(context, appId, REDIRECT_URL, SCOPE), this);
	}

	void login(Context context, LoginImageWeibo view, SNSCallback<Oauth2AccessToken> callback) {
		this.callback = callback;
		view.setWeiboAuthInfo(new AuthInfo(context, appId, REDIRECT_URL, SCOPE), this);
	}

	void getUser(Context context, final Oauth2AccessToken accessToken, final SNSCallback<User> callback) {
		UsersAPI usersAPI = new UsersAPI(context, appId, accessToken);
		// The uid string from the token must be numeric, or Long.parseLong throws
		// NumberFormatException here, before any request is made.
		long uid = Long.parseLong(accessToken.getUid());
		usersAPI.show(uid, new RequestListener() {
			@Override
			public void onComplete(String response) {
				// An empty response ends without calling back, so the caller gets no answer. Only
				// an exception reports null.
				if (!TextUtils.isEmpty(response)) {
					// 调用 User#parse 将JSON串解析成User对象
					User user = User.parse(response);
					if (callback != null) {
						callback.doCallback(user);
					}
				}
			}

			@Override
			public void onWeiboException(WeiboException e) {
				if (callback != null) {
					callback.doCallback(null);
				}

				e.printStackTrace();
			}
		});
	}

	/**
	 * The three listener methods turn SDK outcomes into one callback: the token on success, or
	 * null on cancel or failure.
	 */
	@Override
	public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
		if (callback != null) {
			callback.doCallback(oauth2AccessToken);
		}
	}

	@Override
	public void cancel() {
		if (callback != null) {
			callback.doCallback(null);
		}
	}

	@Override
	public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
		if (callback != null) {
			callback.doCallback(null);
		}

		Log.d(TAG, wbConnectErrorMessage.getErrorMessage());
	}

}
