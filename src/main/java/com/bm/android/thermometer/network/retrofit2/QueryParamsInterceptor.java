/*
 * Reads the app's version name once, when built, and appends it as app_version to each request's
 * URL.
 */
package com.bm.android.thermometer.network.retrofit2;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Adds the global query parameter "app_version" (the app's version name) to every request.
 */
public class QueryParamsInterceptor implements Interceptor {
    private String appVersion;

    public QueryParamsInterceptor(Context context) {
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package cannot be found, appVersion stays null and the parameter is sent
            // with no value.
            e.printStackTrace();
        }
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("app_version", appVersion)
                .build();
        // Only the URL changes; the original request's method, headers and body are kept.
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
