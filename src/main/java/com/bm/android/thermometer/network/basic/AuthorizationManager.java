package com.bm.android.thermometer.network.basic;

import android.content.Context;
import android.content.SharedPreferences;

import cn.belvatix.be.model.ServiceAccessToken;

import com.google.gson.Gson;

/**
 * Keeps the signed-in user's credentials (user id, encrypted password, service access token) in
 * SharedPreferences. A user id of 0 means nobody is signed in.
 */
public class AuthorizationManager {
    private static final String PREFS_NAME = "belvatix_authorization";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ENCRYPT = "encrypt";
    private static final String KEY_SERVICE_ACCESS_TOKEN = "service_access_token";

    private static AuthorizationManager instance;
    private final Gson gson = new Gson();
    private Context context;

    private AuthorizationManager() {
    }

    public static synchronized AuthorizationManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthorizationManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getUserId() {
        return getPreferences(context).getInt(KEY_USER_ID, 0);
    }

    public void setUserId(Context context, int userId) {
        getPreferences(context).edit().putInt(KEY_USER_ID, userId).apply();
    }

    public String getEncrypt() {
        return getPreferences(context).getString(KEY_ENCRYPT, "");
    }

    public void setEncrypt(Context context, String encrypt) {
        getPreferences(context).edit().putString(KEY_ENCRYPT, encrypt).apply();
    }

    /**
     * null when no token was stored (signed out or signed in by password).
     */
    public ServiceAccessToken getServiceAccessToken() {
        String json = getPreferences(context).getString(KEY_SERVICE_ACCESS_TOKEN, null);
        return json == null ? null : gson.fromJson(json, ServiceAccessToken.class);
    }

    public void setServiceAccessToken(Context context, ServiceAccessToken token) {
        getPreferences(context).edit().putString(KEY_SERVICE_ACCESS_TOKEN, token == null ? null : gson.toJson(token)).apply();
    }

    /**
     * The app is told apart on the server by the app flag given to BelvatixNetwork.initialize.
     */
    public String getAppKey() {
        return String.valueOf(BelvatixNetwork.getInstance().getAppFlag().getValue());
    }

    public void clear(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
