/*
 * Receives the callbacks the WeChat SDK delivers to this activity and turns them into app results.
 * Each launch or new intent is handed to WeixinManager, which dispatches back to onReq or onResp.
 * Authorization responses trade the returned code for an access token on the app's own server
 * through Retrofit. The token, or null on any failure, goes to WeixinManager's login callback, and
 * share responses report true or false to its share callback. The activity finishes after every
 * request or response, so it keeps no state between them.
 */
package com.bm.android.thermometer.sns.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.belvatix.be.model.oauth2.AccessTokenInfo;

import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.sns.R;
import com.bm.android.thermometer.sns.SNSCallback;
import com.bm.android.thermometer.sns.WeixinManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = "WXEntryActivity";

	
	@Override
	protected void onCreate (Bundle bundle) {
		super.onCreate(bundle);
		WeixinManager.getInstance().handleIntent(getIntent(), this);
	}



	@Override
	protected void onNewIntent (Intent intent) {
		super.onNewIntent(intent);

		// Replaces the stored intent so that later getIntent calls see this delivery rather than
		// the one that started the activity.
		setIntent(intent);
		WeixinManager.getInstance().handleIntent(intent, this);
	}


	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq (BaseReq req) {
		Log.d(TAG, "微信请求第三方 " + req.getType());
		switch (req.getType()) {
			case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
				Toast.makeText(this, "COMMAND_GETMESSAGE_FROM_WX", Toast.LENGTH_SHORT).show();
				break;
			case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
				Toast.makeText(this, "COMMAND_SHOWMESSAGE_FROM_WX", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(this, "COMMAND_DEFAULT_FROM_WX", Toast.LENGTH_SHORT).show();
				break;
		}

		// Every request closes the activity right after its toast, whatever its type.
		finish();
	}


	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp (BaseResp resp) {
		Log.d(TAG, "第三方请求微信回调" + resp.errCode + "，" + resp.getType() + "，" + resp.openId);
		if (resp instanceof SendAuth.Resp) {
			final SendAuth.Resp authResp = (SendAuth.Resp)resp;
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				// The token request runs asynchronously, and doFinish below runs before it
				// completes; the callbacks use only the WeixinManager singleton, so they do not
				// depend on this activity staying open.
				getAccessToken(authResp.code, new Callback<AccessTokenInfo>() {
					@Override
					public void onResponse(Call<AccessTokenInfo> call, Response<AccessTokenInfo> response) {
						if (response.isSuccessful()) {
							SNSCallback<AccessToken> loginCallback = WeixinManager.getInstance().getLoginCallback();
							AccessTokenInfo tokenInfo = response.body();

							// With no registered login callback the token is dropped.
							if (loginCallback != null) {
								AccessToken accessToken = new AccessToken();
								accessToken.setAccessToken(tokenInfo.getOauthAccessToken());
								accessToken.setOpenID(tokenInfo.getOpenId());
								loginCallback.doCallback(accessToken);
							}
						} else {
							errorAuth();
						}
					}

					@Override
					public void onFailure(Call<AccessTokenInfo> call, Throwable t) {
						errorAuth();
					}
				});
			} else {
				errorAuth();
			}
		} else if (resp instanceof SendMessageToWX.Resp) {
			// Only ERR_OK counts as a successful share; a user cancel and every other code both
			// report false and differ only in the toast shown.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					WeixinManager.getInstance().doShareCallback(true);
					Toast.makeText(this, getString(R.string.common_success), Toast.LENGTH_SHORT).show();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					WeixinManager.getInstance().doShareCallback(false);
					Toast.makeText(this, getString(R.string.common_button_cancel), Toast.LENGTH_SHORT).show();
					break;
				default:
					WeixinManager.getInstance().doShareCallback(false);
					Toast.makeText(this, getString(R.string.common_failed) + " Error Message: " + resp.errStr, Toast.LENGTH_SHORT).show();
					break;
			}
		}

		doFinish();
	}

	/**
	 * Reports a failed authorization as a null token, whether WeChat returned a non-OK code, the
	 * server replied with a non-2xx status or the request failed.
	 */
	private void errorAuth() {
		SNSCallback<AccessToken> loginCallback = WeixinManager.getInstance().getLoginCallback();
		if (loginCallback != null) {
			loginCallback.doCallback(null);
		}
	}

	protected void doFinish() {
		Log.d(TAG, "finish");
		finish();
	}


	private void getAccessToken(String code, Callback<AccessTokenInfo> callback) {
		HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
		// The response carries the OAuth access token, so bodies are not logged
		httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.addInterceptor(httpLoggingInterceptor)
				.build();

		String host = RestServerAPI.HOST;
		// Retrofit needs a base URL ending in '/', so one is appended when missing: a host ending
		// in "api" becomes "api/", while one already ending in '/' is kept as is.
		if (!"/".equals(host.substring(host.length()-1,host.length()))) {
			host = host + "/";
		}

		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(host)
				.client(okHttpClient)
				.addConverterFactory(GsonConverterFactory.create())
				.build();


		WeixinApi api = retrofit.create(WeixinApi.class);

		// The full request URL carries the WeChat code and the manager's app id as query
		// parameters.
		api.getAccessTokenByBongmi(host + "oauth2/access_token?provider=Weixin&code="+ code +"&app_id="+ WeixinManager.getInstance().getAppId()).enqueue(callback);
	}
}
