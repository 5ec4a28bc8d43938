package com.bm.android.thermometer.statistics.network;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor given to BelvatixNetwork.initialize: records each request's method, url,
 * status code and duration in the log.
 */
public class Interceptor implements okhttp3.Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Logger.i(request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
