/*
 * Counts app launches and records whether two launches fell on days that TimeUtil.isContinuityDays
 * treats as consecutive, storing each value through SharePrefsWithCacheUtil under the keys below.
 * openApp is meant to run once per launch. isRateValidate then returns true only after at least 10
 * launches, with the consecutive-day flag set and setRated not yet called.
 */
package com.bm.android.smarthermo.cache;

import com.basic.util.SharePrefsWithCacheUtil;
import com.basic.util.TimeUtil;

public class RateCache {

    private final String openApp = "openApp";
    private final String continuityDays = "continuityDays";
    private final String lastOpenTime = "lastOpenTime";
    private final String rated = "rated";
    private static RateCache instance = new RateCache();

    private RateCache() {
    }

    public static RateCache getInstance() {
        return instance;
    }

    public void openApp() {
        saveOpenAppTimes(getOpenAppTimes() + 1);
        int lastTime = getLastOpenTime();
        int currentTime = TimeUtil.getTimestamp(System.currentTimeMillis());
        // lastTime is -1 while no launch time is stored, so no comparison is made. Once the flag
        // is true it is not checked here again; only clearAll resets it.
        if (lastTime > 0 && !getContinuity()) {
            if (TimeUtil.isContinuityDays(lastTime, currentTime)) {
                saveContinuity(true);
            }
        }
        // Saved on every launch, so the next comparison is always against the previous launch.
        saveLastOpenTime(currentTime);
    }

    private void saveOpenAppTimes(int times) {
        SharePrefsWithCacheUtil.getInstance().setInt(openApp, times);
    }

    private int getOpenAppTimes() {
        return SharePrefsWithCacheUtil.getInstance().getInt(openApp, 0);
    }

    private void saveLastOpenTime(int lastTime) {
        SharePrefsWithCacheUtil.getInstance().setInt(lastOpenTime, lastTime);
    }

    private int getLastOpenTime() {
        return SharePrefsWithCacheUtil.getInstance().getInt(lastOpenTime, -1);
    }

    private void saveContinuity(boolean isContinuity) {
        SharePrefsWithCacheUtil.getInstance().setBoolean(continuityDays, isContinuity);
    }

    private boolean getContinuity() {
        return SharePrefsWithCacheUtil.getInstance().getBoolean(continuityDays, false);
    }

    private void saveRated(boolean isRated) {
        SharePrefsWithCacheUtil.getInstance().setBoolean(rated, isRated);
    }

    private boolean getRated() {
        return SharePrefsWithCacheUtil.getInstance().getBoolean(rated, false);
    }

    public void setRated() {
        saveRated(true);
    }

    /**
     * Example: a tenth launch with the flag set and no rating gives true; after setRated it stays
     * false, since nothing here clears the rated flag.
     */
    public boolean isRateValidate() {
        return getOpenAppTimes() >= 10 && getContinuity() && !getRated();
    }

    /**
     * Leaves the rated flag and the last launch time as they are, so a user who has rated stays
     * excluded and the next openApp still compares against the saved time.
     */
    public void clearAll() {
        SharePrefsWithCacheUtil.getInstance().setInt(openApp, 0);
        saveContinuity(false);
    }
}
