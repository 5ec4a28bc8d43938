/*
 * Records point-earning actions on the server and caches failed ones through a DAO for retry. An
 * action arrives either as a name looked up in actionTypeMap or as enum values. Both paths build a
 * PointTransactionInfo with user, type, language, timestamp and, for app or firmware upgrades, a
 * JSON extendInfo, then send it through PointManager. A reply flagged SUCCESS goes to the
 * registered listener, and a failed upload is stored. clearFailedModels resends stored rows and
 * deletes each one the server accepts. init must supply the DAO before any failure or retry,
 * because both use it directly.
 */
package com.bm.android.thermometer.wallet.points.control;

import android.content.Context;
import android.text.TextUtils;

import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.PlatformType;
import cn.belvatix.be.model.point.PointEarnInfo;
import cn.belvatix.be.model.point.PointTransactionInfo;
import cn.belvatix.be.model.point.UpgradeAppInfo;
import cn.belvatix.be.model.point.UpgradeFirmwareInfo;

import com.basic.controller.LanguageManager;
import com.basic.util.CommonUtil;
import com.basic.util.GsonUtil;
import com.basic.util.TimeUtil;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.wallet.points.storage.PointTransactionModel;
import com.bm.android.thermometer.wallet.points.storage.PointTransactionModelDao;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * earn logics
 */
public class PointEarnManager {

    public static final int POINT_FOR_MICRO_CLASS = 100;
    private static PointEarnManager ourInstance = new PointEarnManager();
    /**
     * Set by init; isGC reports whether it is still null.
     */
    private PointTransactionModelDao dao;
    private PointEarnListener listener;
    // map from "point action name" to "action type"
    private HashMap<String, Integer> actionTypeMap = new HashMap<>();

    private PointEarnManager() {
    }

    public static PointEarnManager getInstance() {
        return ourInstance;
    }

    public void init(PointTransactionModelDao dao) {
        this.dao = dao;
    }

    /**
     * Returns true while init has not yet supplied a DAO.
     */
    public boolean isGC() {
        return dao == null;
    }

    // check points with action name
    public void checkPoints(Context context, int userId, String actionName, int appType, int deviceType) {
        // An unknown name, or a map set to null through setActionTypeMap, makes this a silent
        // no-op.
        if (actionTypeMap == null || !actionTypeMap.containsKey(actionName)) {
            return;
        }
        int type = actionTypeMap.get(actionName);

        String extendInfo = buildExtendInfo(context, type, appType, deviceType);
        // The final 1 is the app id sent to PointManager. The appType parameter above only feeds
        // extendInfo.
        uploadTransaction(context, userId, type, extendInfo, 1);
    }

    // upload transaction with enums instead of an action name
    public void uploadTransaction(Context context, int userId, PointTransactionInfo.Type type, PlatformType appType, DeviceType deviceType) {
        // Each enum is reduced to its int value, so a null argument throws NullPointerException.
        String extendInfo = buildExtendInfo(context, type.getValue(), appType.getValue(), deviceType.getValue());
        uploadTransaction(context, userId, type.getValue(), extendInfo, 1);
    }

    /**
     * appType is the app id sent with the upload; PointManager turns zero or negative values into
     * 1.
     */
    private void uploadTransaction(Context context, int userId, int type, String extendInfo, int appType) {
        final PointTransactionInfo info = new PointTransactionInfo();
        info.setUserId(userId);
        info.setType(type);
        info.setLanguage(LanguageManager.getInstance().getLanguage(context));
        info.setTimestamp(TimeUtil.getTimestamp(System.currentTimeMillis()));
        // extendInfo is null for types other than the two upgrades, which leaves the field unset.
        if (!TextUtils.isEmpty(extendInfo)) {
            info.setExtendInfo(extendInfo);
        }

        PointManager.getInstance().uploadTransactionRecord(context, info, appType, new ICallback<PointEarnInfo>() {
            @Override
            public void onResponse(PointEarnInfo pointEarnInfo, Response response) {
                // Only a successful response with flag SUCCESS notifies the listener. An
                // unsuccessful response or an onFailure error is cached for a later retry.
                if (response.isSuccessful()) {
                    if (pointEarnInfo != null && pointEarnInfo.getFlag() == PointEarnInfo.Flag.SUCCESS.getValue()) {
                        showToast(pointEarnInfo);
                    }
                } else {
                    saveFailedTransaction(info);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                saveFailedTransaction(info);
            }
        });
    }

    /**
     * some events require extra info
     *
     * @param context context
     * @param type    type of "action"
     * @return additional info if needed
     */
    private String buildExtendInfo(Context context, int type, int appType, int deviceType) {
        // Example: UPGRADE_APP with appType 2 gives JSON with phoneType 2 and this app's version
        // name. UPGRADE_FIRMWARE puts deviceType in the JSON instead. Both branches use
        // CommonUtil.getVersionName(context) as the version.
        if (type == PointTransactionInfo.Type.UPGRADE_APP.getValue()) {
            UpgradeAppInfo upgradeAppInfo = new UpgradeAppInfo();
            upgradeAppInfo.setPhoneType(appType);
            upgradeAppInfo.setVersion(CommonUtil.getVersionName(context));
            return GsonUtil.getGson().toJson(upgradeAppInfo);
        } else if (type == PointTransactionInfo.Type.UPGRADE_FIRMWARE.getValue()) {
            UpgradeFirmwareInfo info = new UpgradeFirmwareInfo();
            info.setDeviceType(deviceType);
            info.setVersion(CommonUtil.getVersionName(context));
            return GsonUtil.getGson().toJson(info);
        }
        return null;
    }

    // notify the listener when point transaction upload is success
    private void showToast(PointEarnInfo pointEarnInfo) {
        // notify user
        if (listener != null) {
            listener.transactionUploadSuccess(pointEarnInfo);
        }
    }

    // callback when point transaction upload is success
    public interface PointEarnListener {
        void transactionUploadSuccess(PointEarnInfo pointEarnInfo);
    }

    // cache point transaction for later upload when failed
    private void saveFailedTransaction(PointTransactionInfo info) {
        // Copies points, timestamp, title, type, userId and language; extendInfo is not stored, so
        // a retried upgrade transaction is resent without it. Throws NullPointerException if init
        // was never called.
        PointTransactionModel model = new PointTransactionModel();
        model.setPoints(info.getPoints());
        model.setTimestamp(info.getTimestamp());
        model.setTitle(info.getTitle());
        model.setType(info.getType());
        model.setUserId(info.getUserId());
        model.setLanguage(info.getLanguage());
        dao.insert(model);
    }

    // upload the cached point transactions again and remove each one once uploaded
    public void clearFailedModels(Context context, int userId) {
        // Each cached row gets its own request, and the loop does not wait for replies. Rows are
        // deleted as their successful responses arrive.
        List<PointTransactionModel> models = dao.getLocalModels(userId);
        if (models == null || models.size() == 0) {
            return;
        }
        Logger.d("failed-uploaded transaction models: " + models.size());
        for (final PointTransactionModel model : models) {
            PointTransactionInfo info = convertToEntity(model);
            // Resent with app id 1, whatever app id the first attempt used. An unsuccessful
            // response or a failure leaves the row cached for the next call.
            PointManager.getInstance().uploadTransactionRecord(context, info, 1, new ICallback<PointEarnInfo>() {
                @Override
                public void onResponse(PointEarnInfo event, Response response) {
                    if (response.isSuccessful()) {
                        Logger.d("upload failed model successfully");
                        dao.deleteModel(model);
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }
    }

    // cache model -> entity
    private PointTransactionInfo convertToEntity(PointTransactionModel model) {
        PointTransactionInfo info = new PointTransactionInfo();
        info.setPoints(model.getPoints());
        info.setTimestamp(model.getTimestamp());
        info.setTitle(model.getTitle());
        info.setType(model.getType());
        info.setUserId(model.getUserId());
        info.setLanguage(model.getLanguage());
        return info;
    }

    public PointEarnListener getListener() {
        return listener;
    }

    public void setListener(PointEarnListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live map, so a caller's changes affect later checkPoints lookups.
     */
    public HashMap<String, Integer> getActionTypeMap() {
        return actionTypeMap;
    }

    public void setActionTypeMap(HashMap<String, Integer> actionTypeMap) {
        this.actionTypeMap = actionTypeMap;
    }

    /**
     * Recreates the map if setActionTypeMap set it to null; a repeated key replaces the earlier
     * type.
     */
    public void addPointAction(String key, int type) {
        if (actionTypeMap == null) {
            actionTypeMap = new HashMap<>();
        }
        actionTypeMap.put(key, type);
    }
}
