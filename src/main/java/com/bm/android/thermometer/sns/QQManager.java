/*
 * Holds the single Tencent client used for QQ login and user lookup, and initQQ must run before
 * anything else. Until it does, tencent is null, so loginQQ does nothing and checkQQSupport
 * returns false. After login, setQQInfo parses the response carried by the result Intent and
 * copies its token and open id into the client. getQQUserInfo then reads them through getQQToken
 * to fetch the profile, which it hands back through an SNSCallback.
 */
package com.bm.android.thermometer.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.basic.util.GsonUtil;
import com.bm.android.thermometer.sns.qq.BaseUIListener;
import com.bm.android.thermometer.sns.qq.QQLoginResult;
import com.bm.android.thermometer.sns.qq.QQUser;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

class QQManager {

	private Tencent tencent;

	private static QQManager ourInstance = new QQManager();

	public static QQManager getInstance() {
		return ourInstance;
	}

	private QQManager() {
	}

	void initQQ(Context context, String appId) {
		tencent = Tencent.createInstance(appId, context.getApplicationContext());
	}

	void loginQQ(Activity activity) {
		if (tencent != null) {
			tencent.login(activity, "all", null);
		}
	}

	boolean checkQQSupport(Activity activity) {
		return tencent != null && tencent.isSupportSSOLogin(activity);
	}

	QQLoginResult setQQInfo(Intent intent) {
		String response = intent.getStringExtra("key_response");
		QQLoginResult result = GsonUtil.getGson().fromJson(response, QQLoginResult.class);
		// A missing extra or empty response makes Gson return null. In that case the client keeps
		// its previous token and null is returned.
		if (result != null) {
			tencent.setAccessToken(result.getToken(), result.getExpires());
			tencent.setOpenId(result.getOpenId());
		}

		return result;
	}

	void getQQUserInfo(Activity activity, final SNSCallback<QQUser> callback) {
		final UserInfo userInfo = new UserInfo(activity, tencent.getQQToken());
		userInfo.getUserInfo(new BaseUIListener(activity, "get_simple_userinfo") {
			@Override
			public void onComplete(Object o) {
				// A null result returns without invoking the callback, so the caller gets no
				// answer here. Errors, cancels and parse failures deliver null instead.
				if (o == null) {
					Log.d("SnsManager", "object is null");
					return;
				}
				Log.d("SnsManager", "qq login suc : " + o.toString());

				try {
					QQUser qqUser = GsonUtil.getGson().fromJson(o.toString(), QQUser.class);
					callback.doCallback(qqUser);
				} catch (Exception e) {
					e.printStackTrace();
					callback.doCallback(null);
				}
			}

			@Override
			public void onError(UiError e) {
				Log.d("SnsManager", "qq login error");
				callback.doCallback(null);
			}

			@Override
			public void onCancel() {
				Log.d("SnsManager", "qq login cancel");
				callback.doCallback(null);
			}
		});
	}
}
