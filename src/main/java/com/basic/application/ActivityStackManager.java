package com.basic.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities in creation order, kept by BaseApplication's lifecycle callbacks.
 */
public class ActivityStackManager {

    private static final List<Activity> activities = new ArrayList<>();

    static synchronized void pushActivity(Activity activity) {
        activities.add(activity);
    }

    static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every live activity.
     */
    public static synchronized void popAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Finishes every live activity but the given one.
     */
    public static synchronized void popAllExceptActivity(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }
}
