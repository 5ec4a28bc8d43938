/*
 * Defines the asynchronous device server operations the app calls: firmware lookup and download,
 * uploads of device, debug and phone info, and pair, connect, unpair and upgrade notices keyed by
 * device address. Each method takes a Context and a callback and returns an ICall.
 */
package com.bm.android.thermometer.device.network;

import android.content.Context;

import cn.belvatix.be.model.Device;
import cn.belvatix.be.model.DeviceDebugInfo;
import cn.belvatix.be.model.FirmwareInfo;
import cn.belvatix.be.model.MobileDeviceInfo;
import cn.belvatix.be.model.device.ConnectDeviceInfo;
import cn.belvatix.be.model.device.PairDeviceInfo;
import cn.belvatix.be.model.device.UnpairDeviceInfo;
import cn.belvatix.be.model.device.UpgradeDeviceInfo;

import com.basic.util.Callback;
import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;

public interface IDeviceRestServer {

    /**
     * The arguments map in order to the device type path segment and the firmware_type, language
     * and gray_compatible query values.
     */
    ICall getFirmwareInfo(Context context, int deviceType, int firmwareType, int language,
                          boolean isGrayCompatible,
                          final ICallback<FirmwareInfo> callback);

    ICall uploadDeviceInfo(Context context, Device device, ICallback<Void> callback);

    ICall uploadDeviceDebugInfo(Context context, String address,
                                    DeviceDebugInfo info, ICallback<Void> callback);

    /**
     * Uses the plain Callback type instead of ICallback; the implementation passes a success flag
     * with the downloaded stream and returns null in place of a handle.
     */
    ICall getFirmware(Context context, String url, final Callback callback);

    ICall uploadMobileDeviceInfo(Context context, MobileDeviceInfo info, ICallback<Void> callback);

    /**
     * device_address identifies the device in the request path for this and the three lifecycle
     * calls below.
     */
    ICall pair(Context context, String device_address, PairDeviceInfo info,
                                            ICallback<Void> callback);

    ICall connect(Context context, String device_address, ConnectDeviceInfo info,
                                                        ICallback<Void> callback);

    ICall unpair(Context context, String device_address, UnpairDeviceInfo info,
                 ICallback<Void> callback);

    ICall upgrade(Context context, String device_address, UpgradeDeviceInfo info,
                                                            ICallback<Void> callback);


}
