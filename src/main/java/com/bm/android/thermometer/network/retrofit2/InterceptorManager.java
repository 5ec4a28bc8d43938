package com.bm.android.thermometer.network.retrofit2;

import okhttp3.Interceptor;

/**
 * Holds the network interceptor given to BelvatixNetwork.initialize, added to every OkHttp
 * client the generator builds.
 */
public class InterceptorManager {
    private static InterceptorManager instance;
    private Interceptor networkInterceptor;

    private InterceptorManager() {
    }

    public static synchronized InterceptorManager getInstance() {
        if (instance == null) {
            instance = new InterceptorManager();
        }
        return instance;
    }

    public Interceptor getNetworkInterceptor() {
        return networkInterceptor;
    }

    public void setNetworkInterceptor(Interceptor networkInterceptor) {
        this.networkInterceptor = networkInterceptor;
    }
}
