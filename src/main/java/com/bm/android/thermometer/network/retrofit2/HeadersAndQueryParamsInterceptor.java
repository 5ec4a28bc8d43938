/*
 * OkHttp interceptor that holds a snapshot of four credentials: update() replaces them, and
 * intercept() copies them onto each outgoing request. Both hold the instance lock, so a request
 * gets either the old four values or the new four, never a mix.
 */
package com.bm.android.thermometer.network.retrofit2;

import cn.belvatix.be.model.ServiceAccessToken;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Sends the signed-in user's credentials with every request: headers "user_id", "encrypt" and,
 * when there is one, "service_access_token" (the token as JSON); query parameter "app_key".
 */
public class HeadersAndQueryParamsInterceptor implements Interceptor {
    private final Gson gson = new Gson();
    private ServiceAccessToken token;
    private int userId;
    private String encrypt;
    private String appKey;

    /**
     * Goes through update, so the first values are set the same way as later ones.
     */
    public HeadersAndQueryParamsInterceptor(ServiceAccessToken token, int userId, String encrypt, String appKey) {
        update(token, userId, encrypt, appKey);
    }

    public synchronized void update(ServiceAccessToken token, int userId, String encrypt, String appKey) {
        this.token = token;
        this.userId = userId;
        this.encrypt = encrypt;
        this.appKey = appKey;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder;
        synchronized (this) {
            // addQueryParameter appends, so a request that already has app_key ends up with two;
            // header() replaces any existing header of the same name.
            HttpUrl url = request.url().newBuilder()
                    .addQueryParameter("app_key", appKey)
                    .build();
            builder = request.newBuilder()
                    .url(url)
                    .header("user_id", String.valueOf(userId))
                    .header("encrypt", encrypt);
            // Without a token the header is left out entirely instead of being sent empty.
            if (token != null) {
                builder.header("service_access_token", gson.toJson(token));
            }
        }
        // proceed runs outside the lock, so a slow request never blocks update.
        return chain.proceed(builder.build());
    }
}
