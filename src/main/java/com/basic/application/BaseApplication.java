package com.basic.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application base that follows its activities: it feeds ActivityStackManager, keeps for each live
 * activity whether it is fully shown, and reports the app coming to the foreground
 * (showApplication) and going to the background (gotoBackground).
 */
public abstract class BaseApplication extends Application {

    /**
     * Keyed by Activity.getLocalClassName(): false from creation until the activity is resumed.
     */
    private final Map<String, Boolean> activityShowMap = new HashMap<>();
    private int startedCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStackManager.pushActivity(activity);
                activityShowMap.put(activity.getLocalClassName(), false);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (startedCount == 1) {
                    showApplication();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityShowMap.put(activity.getLocalClassName(), true);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                if (startedCount == 0) {
                    gotoBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.removeActivity(activity);
                activityShowMap.remove(activity.getLocalClassName());
            }
        });
    }

    public Map<String, Boolean> getActivityShowMap() {
        return activityShowMap;
    }

    /**
     * True in the app's main process (the one named after the package).
     */
    protected boolean isInCurProcess() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    /**
     * The first activity of the app was started.
     */
    protected abstract void showApplication();

    /**
     * The last started activity of the app was stopped.
     */
    protected abstract void gotoBackground();
}
