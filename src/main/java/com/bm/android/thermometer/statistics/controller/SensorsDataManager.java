/*
 * Wraps the Sensors Analytics SDK in an eagerly created singleton. init configures the SDK and
 * ties events to either the logged-in user or a per-install id. It also attaches app-wide
 * properties to every event, records the install and turns on automatic tracking. The other
 * methods call the SDK's shared instance without a context and rely on that setup. Goal changes
 * are recorded by mapping each user type to a goal name.
 */
package com.bm.android.thermometer.statistics.controller;

import android.content.Context;
import android.webkit.WebView;

import cn.belvatix.be.model.Language;
import cn.belvatix.be.model.UserType;
import cn.belvatix.be.model.sa.Names;

import com.basic.controller.LanguageManager;
import com.basic.util.CommonUtil;
import com.basic.util.TimeUtil;
import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataManager {

    public static final String TITLE_WELCOME = "欢迎页";
    public static final String TITLE_CALENDAR = "日历页";
    public static final String TITLE_HOME = "首页";
    public static final String TITLE_CHART = "竖屏曲线页";
    public static final String TITLE_ME = "我的页";
    public static final String TITLE_DISCOVERY = "发现页";

    private static final SensorsDataManager ourInstance = new SensorsDataManager();

    public static SensorsDataManager getInstance() {
        return ourInstance;
    }

    private SensorsDataManager() {
    }

    public void init(Context context, String sensorsUrl, String downloadChannel, boolean sa, Names.AppName appName) {
        // The sa flag picks debug-and-track mode and turns on SDK logging; when false, debug mode
        // is off and logging is disabled.
        SensorsDataAPI.sharedInstance(context, sensorsUrl, sa ? SensorsDataAPI.DebugMode.DEBUG_AND_TRACK : SensorsDataAPI.DebugMode.DEBUG_OFF); // 初始化 SDK
        SensorsDataAPI.sharedInstance().enableHeatMap();
        SensorsDataAPI.sharedInstance().enableLog(sa);//日志

        // A positive stored user id becomes the login id, so 42 is sent as "42"; zero or below
        // means no one is logged in, and the install instance id identifies the anonymous user
        // instead.
        if (AuthorizationManager.getInstance(context).getUserId() > 0) {
            login(String.valueOf(AuthorizationManager.getInstance(context).getUserId()));
        } else {
            SensorsDataAPI.sharedInstance().identify(CommonUtil.getInstanceID(context));
        }

        try {
            // Super properties are added to every later event: platform, app name, device time
            // zone and the code of the current app language.
            JSONObject properties = new JSONObject();
            properties.put("platformType", Names.PlatformType.Android.name());
            properties.put("appName", appName.name());
            properties.put("localTimezone", TimeUtil.getDefaultTimeZoneId());
            properties.put("language", Language.fromValue(LanguageManager.getInstance().getLanguage(context)).getCode());
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject properties = new JSONObject();
            properties.put("downloadChannel", downloadChannel);
            // Install tracking has its own try, so a failure here is printed and ignored and
            // cannot stop the auto-tracking setup below.
            SensorsDataAPI.sharedInstance(context).trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<SensorsDataAPI.AutoTrackEventType> eventList = new ArrayList<>();
        eventList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        eventList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        eventList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
        eventList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);

        // App start, end, screen-view and click events are tracked automatically, and fragment
        // screen views are added on top.
        SensorsDataAPI.sharedInstance().enableAutoTrack(eventList);
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
    }

    public void login(String accountId) {
        SensorsDataAPI.sharedInstance().login(accountId);
    }

    public void logout() {
        SensorsDataAPI.sharedInstance().logout();
    }

    /**
     * 打通 WebView 与 SDK
     */
    public void initWebView(WebView webView) {
        SensorsDataAPI.sharedInstance().showUpWebView(webView, false);
    }

    /**
     * 错误上报
     */
    public void error(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * 记录目标变更
     */
    public void recordGoal(UserType fromUser, UserType nowUser, Names.ChangeGoalReason reason) {
        // Sends ChangeGoal with the old goal, the new goal and the reason; on a JSON error the
        // stack trace is printed and no event is sent.
        try {
            JSONObject properties = new JSONObject();
            properties.put("fromGoal", getGoal(fromUser).toString());
            properties.put("toGoal", getGoal(nowUser).toString());
            properties.put("reason", reason.toString());
            SensorsDataAPI.sharedInstance().track("ChangeGoal", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * MENSTRUATION maps to TTT, CONCEPTION to TTC, PREGNANCY_DETECTION to Pregnant and
     * CONTRACEPTION to TTA, and any other type also falls back to TTC; a switch from MENSTRUATION
     * to CONCEPTION is recorded as TTT to TTC.
     */
    private Names.Goal getGoal(UserType userType) {
        switch (userType) {
            case MENSTRUATION:
                return Names.Goal.TTT;
            case CONCEPTION:
                return Names.Goal.TTC;
            case PREGNANCY_DETECTION:
                return Names.Goal.Pregnant;
            case CONTRACEPTION:
                return Names.Goal.TTA;
            default:
                return Names.Goal.TTC;
        }
    }
}
