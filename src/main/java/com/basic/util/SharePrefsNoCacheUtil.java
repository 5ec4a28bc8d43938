/*
 * Wraps one SharedPreferences file behind a lazily created singleton with typed getters and
 * setters. init must run before any accessor: until then preferences is null and every accessor
 * throws NullPointerException. Because preferences is static, a later init call switches the file
 * for every caller. Writes use apply, so a value is readable in-process at once and reaches disk
 * asynchronously.
 */
package com.basic.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharePrefsNoCacheUtil {

    private static SharePrefsNoCacheUtil instance = null;
    private final static String TAG = "SharedPrefs";
    /**
     * Static rather than per-instance, so it holds whichever file the most recent init opened.
     */
    private static SharedPreferences preferences = null;
    private Context context = null;

    private SharePrefsNoCacheUtil() {}

    /**
     * The context is only used to open the file; calling init again with another name redirects
     * all later reads and writes.
     */
    public void init(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls still create only one instance; init itself has no
     * locking.
     */
    public synchronized static SharePrefsNoCacheUtil getInstance() {
        if (instance == null) {
            instance = new SharePrefsNoCacheUtil();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Each setter commits its own editor, so several setters in a row cause several background
     * writes.
     */
    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * Removes every key in the current file, not only keys this class wrote.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
