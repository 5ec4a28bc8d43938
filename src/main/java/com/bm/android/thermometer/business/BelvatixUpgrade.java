/*
 * Fetches gray release information for a user and device type, caches the JSON reply in private
 * SharedPreferences, and answers upgrade questions from that cache. needAppUpgrade, the public
 * getFirmwareInfo and getGrayInfo all read the same entry through getGrayInfo. They return empty
 * defaults until gray() has stored a reply for that userId and type.
 */
package com.bm.android.thermometer.business;

import android.content.Context;
import android.text.TextUtils;

import cn.belvatix.be.model.AppPackageInfo;
import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.FirmwareInfo;
import cn.belvatix.be.model.GrayReleaseInfo;
import cn.belvatix.be.model.PlatformType;

import com.basic.util.Callback;
import com.basic.util.CommonUtil;
import com.basic.util.GsonUtil;
import com.bm.android.thermometer.business.network.BusinessServerImpl;
import com.bm.android.thermometer.business.network.IBusinessRestServer;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.BelvatixNetwork;
import com.bm.android.thermometer.network.basic.Response;

public class BelvatixUpgrade {

    /**
     * Used both as the SharedPreferences file name and as the prefix of every entry key.
     */
    private static final String GRAY = "BelvatixUpgrade_GRAY";
    private static IBusinessRestServer businessRestServer = new BusinessServerImpl();

    /**
     * Sends the platform, device type, package and firmware channels (DEBUG or RELEASE by build)
     * and the firmware version. Only a successful response with a non-null body is cached and
     * reported. A successful empty body or a non-successful response returns without calling
     * callback, and only transport failures report false.
     */
    public static void gray(Context context, int familyMemberId, int userId, DeviceType type, String firmwareVersion, final Callback callback) {
        businessRestServer.gray(context, userId, familyMemberId, PlatformType.ANDROID.getValue(), type.getValue(),
                getPackageType(context), getFirmwareInfo(context), firmwareVersion, new ICallback<GrayReleaseInfo>() {
                    @Override
                    public void onResponse(GrayReleaseInfo body, Response response) {
                        if (response.isSuccessful()) {
                            if (body == null) {
                                return;
                            }
                            // Key is GRAY + userId + type.name(); for userId 42 and a type named T
                            // it is BelvatixUpgrade_GRAY42T. Each user and device type therefore
                            // has its own entry, and a newer reply overwrites the older one.
                            context.getSharedPreferences(GRAY, Context.MODE_PRIVATE)
                                    .edit().putString(GRAY + userId + type.name(), GsonUtil.getGson().toJson(body)).apply();

                            callback.doCallback(true, body);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        callback.doCallback(false, t.getMessage());
                    }
                });
    }

    /**
     * Debug builds, as reported by BelvatixNetwork, ask for the DEBUG package channel. All other
     * builds ask for RELEASE.
     */
    private static int getPackageType(Context context) {
        int packageType = AppPackageInfo.PackageType.RELEASE.getValue();
        if (BelvatixNetwork.getInstance().isDebugType(context)) {
            packageType = AppPackageInfo.PackageType.DEBUG.getValue();
        }

        return packageType;
    }

    /**
     * Firmware counterpart of getPackageType, choosing the channel by the same debug test. It is
     * private and distinct from the public getFirmwareInfo overload below.
     */
    private static int getFirmwareInfo(Context context) {
        FirmwareInfo.FirmwareType firmwareType = FirmwareInfo.FirmwareType.RELEASE;
        if (BelvatixNetwork.getInstance().isDebugType(context)) {
            firmwareType = FirmwareInfo.FirmwareType.DEBUG;
        }

        return firmwareType.getValue();
    }

    public static boolean needAppUpgrade(Context context, int userId, DeviceType type) {
        GrayReleaseInfo grayInfo = getGrayInfo(context, userId, type);

        // True only when the cache holds an app package whose build number exceeds the installed
        // version code. For example, installed 120 with buildNo 125 gives true, and 125 with 125
        // gives false.
        return grayInfo.getAppPackageInfo() != null && CommonUtil.getVersionCode(context) < grayInfo.getAppPackageInfo().getBuildNo();
    }


    /**
     * Never returns null: with no cached entry or no firmware part it returns a new empty
     * FirmwareInfo.
     */
    public static FirmwareInfo getFirmwareInfo(Context context, int userId, DeviceType type) {
        GrayReleaseInfo grayInfo = getGrayInfo(context, userId, type);
        if (grayInfo.getFirmwareInfo() != null) {
            return grayInfo.getFirmwareInfo();
        }

        return new FirmwareInfo();
    }


    public static GrayReleaseInfo getGrayInfo(Context context, int userId, DeviceType type) {
        String grayStr = context.getSharedPreferences(GRAY, Context.MODE_PRIVATE).getString(GRAY + userId + type.name(), "");

        // A missing entry reads as the empty default string, so callers get a new empty
        // GrayReleaseInfo rather than null.
        if (TextUtils.isEmpty(grayStr)) {
            return new GrayReleaseInfo();
        } else {
            return GsonUtil.getGson().fromJson(grayStr, GrayReleaseInfo.class);
        }
    }
}
