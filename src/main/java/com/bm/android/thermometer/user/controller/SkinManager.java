/*
 * Applies, stores and syncs the app's color theme through the skin-support library. init sets up
 * SkinCompatManager; saveAppTheme then loads a skin file or restores the default, writes the theme
 * as JSON to shared preferences and sends its theme type to the server inside the user's app info.
 * getAppTheme reads that JSON back, and getAppThemeList fetches the offered themes and turns the
 * reply into a CallBackT call.
 */
package com.bm.android.thermometer.user.controller;

import android.app.Application;
import android.content.Context;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import cn.belvatix.be.model.AppTheme;
import cn.belvatix.be.model.PlatformType;
import cn.belvatix.be.model.UserAppInfo;

import com.basic.util.CallBackT;
import com.basic.util.CommonUtil;
import com.basic.util.GsonUtil;
import com.basic.util.SharePrefsWithCacheUtil;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.user.storage.UserAppInfoStorage;

import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;

public class SkinManager {

    private static final String APP_THEME = "app_theme";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final SkinManager ourInstance = new SkinManager();

    public static SkinManager getInstance() {
        return ourInstance;
    }

    private SkinManager() {
    }

    public void init(Application application) {
        init(application, true);
    }

    public void init(Application application, boolean isAttachAll) {
        // This branch turns skinning off for all activities and does not add the custom SD-card
        // loader, whose type saveAppTheme uses when it is given a skin path.
        if (!isAttachAll) {
            SkinCompatManager.init(application)
                    .setSkinAllActivityEnable(false)
                    .loadSkin();
        } else {
            SkinCompatManager.withoutActivity(application)
                    .addInflater(new SkinAppCompatViewInflater())   // 基础控件换肤初始化
                    .addStrategy(new SkinCustomSDCardLoader())      //自定义SD卡加载实现类
                    .setSkinStatusBarColorEnable(true)              // 开启状态栏换肤
                    .setSkinWindowBackgroundEnable(true)            // 开启window背景换肤
                    .loadSkin();
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Asks for themes with the current user id, the Android platform value and the app version
     * name. A successful reply gives (true, list, ""); an unsuccessful reply or a thrown failure
     * gives (false, null, message). With a null callback the request is still sent and its result
     * dropped.
     */
    public void getAppThemeList(Context context, final CallBackT<List<AppTheme>> callback) {
        UserBusinessManager.getInstance().getAppThemeList(context, UserBusinessManager.getInstance().getUserId(context),
                PlatformType.ANDROID.getValue(),CommonUtil.getVersionName(context), new ICallback<List<AppTheme>>() {
                    @Override
                    public void onResponse(List<AppTheme> appThemeList, Response response) {
                        if (callback != null) {
                            if (response.isSuccessful()) {
                                callback.doCallBack(true, appThemeList, "");
                            } else {
                                callback.doCallBack(false, null, response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (callback != null) {
                            callback.doCallBack(false, null, t.getMessage());
                        }
                    }
                });
    }

    public AppTheme getAppTheme() {
        String appThemeStr = SharePrefsWithCacheUtil.getInstance().getString(APP_THEME, "");

        // When nothing has been saved yet, or an empty string was saved, a new AppTheme holding
        // only the Pink theme type is returned.
        if (TextUtils.isEmpty(appThemeStr)) {
            AppTheme appTheme = new AppTheme();
            appTheme.setThemeType(AppTheme.ThemeType.Pink.getValue());
            return appTheme;
        }

        return GsonUtil.getGson().fromJson(appThemeStr, AppTheme.class);
    }

    /**
     * An empty or null skinPath restores the built-in default skin; otherwise the file is loaded
     * with the SD-card strategy. The server update is sent with a null callback, so a failed
     * upload is not reported.
     */
    public void saveAppTheme(Context context, AppTheme appTheme, String skinPath) {
        if (TextUtils.isEmpty(skinPath)) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        } else {
            SkinCompatManager.getInstance().loadSkin(skinPath, SkinCustomSDCardLoader.SKIN_LOADER_STRATEGY_SDCARD);
        }

        SharePrefsWithCacheUtil.getInstance().setString(APP_THEME, GsonUtil.getGson().toJson(appTheme));

        UserAppInfo userAppInfo = UserAppInfoStorage.getUserAppInfo(context);
        userAppInfo.setThemeType(appTheme.getThemeType());
        //更新服务器用户信息
        UserBusinessManager.getInstance().updateUserAppInfo(context,
                UserBusinessManager.getInstance().getUserId(context), userAppInfo, null);
    }

    public void saveAppTheme(Context context, AppTheme appTheme) {
        saveAppTheme(context, appTheme, "");
    }
}
