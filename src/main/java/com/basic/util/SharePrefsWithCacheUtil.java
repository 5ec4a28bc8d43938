/*
 * Wraps one SharedPreferences file behind a lazily created singleton, tolerating use before init.
 * Every accessor first checks the static preferences field. Before init, getters return the
 * caller's default, contains returns false, and setters, remove and clear do nothing. No error is
 * raised and nothing is queued for later. After init all calls go straight to the platform
 * preferences, and writes use apply, which updates memory at once and persists asynchronously.
 * Since preferences is static, each init call retargets every caller to the newly named file.
 */
package com.basic.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharePrefsWithCacheUtil {

    private static SharePrefsWithCacheUtil instance = null;
    private final static String TAG = "SharedPrefs";
    /**
     * Null until init runs; the null guard in each accessor depends on this starting value.
     */
    private static SharedPreferences preferences = null;
    private Context context = null;

    private SharePrefsWithCacheUtil() {
    }

    /**
     * A repeated call opens a different file for all later accesses; earlier values stay in the
     * old file.
     */
    public void init(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public synchronized static SharePrefsWithCacheUtil getInstance() {
        if (instance == null) {
            instance = new SharePrefsWithCacheUtil();
        }
        return instance;
    }

    /**
     * The default comes back both before init and when the key is missing, so callers that need to
     * tell these apart must use contains.
     */
    public boolean getBoolean(String key, boolean def) {
        if (preferences == null) {
            return def;
        }
        return preferences.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        if (preferences == null) {
            return def;
        }
        return preferences.getInt(key, def);
    }

    public float getFloat(String key, float def) {
        if (preferences == null) {
            return def;
        }
        return preferences.getFloat(key, def);
    }

    public long getLong(String key, long def) {
        if (preferences == null) {
            return def;
        }
        return preferences.getLong(key, def);
    }

    public String getString(String key, String def) {
        if (preferences == null) {
            return def;
        }
        return preferences.getString(key, def);
    }

    /**
     * A write made before init is dropped, not replayed after init, so initialise early, before
     * any value must persist.
     */
    public void setBoolean(String key, boolean value) {
        if (preferences == null) {
            return;
        }
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setInt(String key, int value) {
        if (preferences == null) {
            return;
        }
        preferences.edit().putInt(key, value).apply();
    }

    public void setFloat(String key, float value) {
        if (preferences == null) {
            return;
        }
        preferences.edit().putFloat(key, value).apply();
    }

    public void setLong(String key, long value) {
        if (preferences == null) {
            return;
        }
        preferences.edit().putLong(key, value).apply();
    }

    public void setString(String key, String value) {
        if (preferences == null) {
            return;
        }
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        if (preferences == null) {
            return;
        }
        preferences.edit().remove(key).apply();
    }

    public boolean contains(String key) {
        // The short-circuit stops the null dereference and reports "absent" before init.
        return (preferences != null) && preferences.contains(key);
    }

    /**
     * Clears every key in the file; before init the call does nothing.
     */
    public void clear() {
        if (preferences == null) {
            return;
        }
        preferences.edit().clear().apply();
    }
}
