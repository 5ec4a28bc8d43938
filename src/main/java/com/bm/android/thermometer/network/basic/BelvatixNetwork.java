package com.bm.android.thermometer.network.basic;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.belvatix.be.model.AppFlag;

import com.bm.android.thermometer.network.retrofit2.InterceptorManager;

import okhttp3.Interceptor;

/**
 * Set up once by the application: the app flag sent with every request and the network
 * interceptor every OkHttp client gets.
 */
public class BelvatixNetwork {
    private static BelvatixNetwork instance;
    private AppFlag appFlag;
    private boolean showLogs;

    private BelvatixNetwork() {
    }

    public static synchronized BelvatixNetwork getInstance() {
        if (instance == null) {
            instance = new BelvatixNetwork();
        }
        return instance;
    }

    public void initialize(Context context, Interceptor networkInterceptor, AppFlag appFlag) {
        this.appFlag = appFlag;
        InterceptorManager.getInstance().setNetworkInterceptor(networkInterceptor);
    }

    public AppFlag getAppFlag() {
        return appFlag;
    }

    public void setShowLogs(boolean showLogs) {
        this.showLogs = showLogs;
    }

    public boolean isShowLogs() {
        return showLogs;
    }

    /**
     * True for a debuggable build of the app.
     */
    public boolean isDebugType(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
