/*
 * Fetches a Weibo user's profile over OkHttp, with the app key, access token and uid as query
 * parameters. It then hands the result to the main thread through a Handler before calling the
 * listener.
 */
package com.bm.android.thermometer.sns.weibo.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Weibo users API. The listener is called on the main thread.
 */
public class UsersAPI {
	private static final String API_SERVER = "https://api.weibo.com/2/users/show.json";

	private final String appKey;
	private final Oauth2AccessToken accessToken;
	/**
	 * Bound to the main looper, because OkHttp runs its callbacks on its own worker threads.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.appKey = appKey;
		this.accessToken = accessToken;
	}

	/**
	 * 根据用户ID获取用户信息
	 */
	public void show(long uid, final RequestListener listener) {
		HttpUrl url = HttpUrl.parse(API_SERVER).newBuilder()
				.addQueryParameter("source", appKey)
				.addQueryParameter("access_token", accessToken.getToken())
				.addQueryParameter("uid", String.valueOf(uid))
				.build();
		// A new OkHttpClient is built for each call, so calls share no connection pool or threads.
		new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A network failure reaches the listener as a WeiboException carrying the
						// IOException's message.
						listener.onWeiboException(new WeiboException(e.getMessage()));
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Status and body are read here on the OkHttp thread: string() does blocking I/O
				// and consumes the body, so it cannot move into the main-thread runnable.
				final boolean ok = response.isSuccessful();
				final String body = response.body().string();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (ok) {
							listener.onComplete(body);
						} else {
							// Any non-2xx answer passes the raw response text to the listener as
							// the exception message.
							listener.onWeiboException(new WeiboException(body));
						}
					}
				});
			}
		});
	}
}
