/*
 * Implements the device server calls by handing each one to the inherited generator, naming a
 * DeviceR2API method and passing RestServerAPI.HOST with the call's arguments, then enqueuing the
 * built call with the caller's callback. Each such method returns the enqueued ICall, or null if
 * generateCall threw. Any throwable is only logged, and this code then never invokes the callback.
 * Firmware download is the exception: it builds its own Retrofit client and reports through a
 * plain Callback with a success flag and a stream.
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
import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.retrofit2.BaseRestServer;
import com.orhanobut.logger.Logger;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeviceRestServerImpl extends BaseRestServer implements IDeviceRestServer {

    @Override
    public ICall getFirmwareInfo(Context context,
                int deviceType, int firmwareType, int language, boolean isGrayCompatible,
                                             final ICallback<FirmwareInfo> callback) {
        ICall iCall = null;
        try {
            // The method name and trailing arguments mirror DeviceR2API.getFirmwareInfo in order:
            // device type for the path, then firmware type, language and the gray flag for the
            // three query values.
            iCall = generator.generateCall(context, DeviceR2API.class,
                    RestServerAPI.HOST, "getFirmwareInfo",
                    deviceType, firmwareType, language, isGrayCompatible);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            // Failures from either generateCall or enqueue land here and are only logged, so the
            // caller learns of them only through the return value.
            Logger.e(e, "getFirmwareInfo error");
        }

        // Null when generateCall threw; if only enqueue threw, the already built call is still
        // returned.
        return iCall;
    }

    @Override
    public ICall uploadDeviceInfo(Context context, Device device, ICallback<Void> callback) {
        ICall iCall = null;
        try {
            // device is the single argument, sent as the body of PUT device.
            iCall = generator.generateCall(context, DeviceR2API.class,
                        RestServerAPI.HOST, "uploadDeviceInfo", device);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "uploadDeviceInfo error");
        }

        return iCall;
    }


    @Override
    public ICall uploadDeviceDebugInfo(Context context, String address,
                                    DeviceDebugInfo deviceDebugInfo, ICallback<Void> callback) {
        ICall iCall = null;
        try {
            // address and deviceDebugInfo are passed in the order of the path segment and body of
            // DeviceR2API.uploadDeviceDebugInfo.
            iCall = generator.generateCall(context, DeviceR2API.class,
                    RestServerAPI.HOST, "uploadDeviceDebugInfo", address, deviceDebugInfo);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "uploadDeviceDebugInfo error");
        }

        return iCall;
    }

    @Override
    public ICall getFirmware(Context context, String url, final Callback callback) {
        // A fresh OkHttpClient and Retrofit are built on every call instead of using the
        // generator, so this download gets default client settings. The trailing slash is added
        // because Retrofit rejects a base URL without one; an absolute url argument overrides it
        // anyway.
        Retrofit retrofit = new Retrofit.Builder().client(new OkHttpClient.Builder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(RestServerAPI.HOST + "/")
                .build();

        DeviceR2API deviceAPI = retrofit.create(DeviceR2API.class);
        deviceAPI.getFirmware(url).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx responses report false with a null stream, the same as a network failure
                // in onFailure, so the callback cannot tell the two apart.
                if (!response.isSuccessful()) {
                    callback.doCallback(false, null);
                } else {
                    // The body stream is handed over open and nothing here closes it, so the
                    // callback that reads it owns closing it.
                    InputStream is = response.body().byteStream();
                    callback.doCallback(true, is);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.doCallback(false, null);
            }
        });

        // Always returns null; the result reaches the caller only through callback.
        return null;
    }

    @Override
    public ICall uploadMobileDeviceInfo(Context context, MobileDeviceInfo info, ICallback<Void> callback) {
        ICall iCall = null;
        try {
            iCall = generator.generateCall(context, DeviceR2API.class,
                    RestServerAPI.HOST, "uploadMobileDeviceInfo", info);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "uploadMobileDeviceInfo error");
        }

        return iCall;
    }

    @Override
    public ICall pair(Context context, String device_address, PairDeviceInfo info,
                                                        ICallback<Void> callback) {
        ICall iCall = null;
        try {
            // device_address fills the device_id segment of device/{device_id}/pair and info
            // becomes the body; connect, unpair and upgrade below follow the same pattern with
            // their own path suffix.
            iCall = generator.generateCall(context, DeviceR2API.class,
                    RestServerAPI.HOST, "pair", device_address, info);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "pair error");
        }

        return iCall;
    }

    @Override
    public ICall connect(Context context, String device_address, ConnectDeviceInfo info,
                                                        ICallback<Void> callback) {
        ICall iCall = null;
        try {
            iCall = generator.generateCall(context, DeviceR2API.class,
                    RestServerAPI.HOST, "connect", device_address, info);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "connect error");
        }

        return iCall;
    }

    @Override
    public ICall unpair(Context context, String device_address, UnpairDeviceInfo info,
                      ICallback<Void> callback) {
        ICall iCall = null;
        try {
            iCall = generator.generateCall(context, DeviceR2API.class,
                    RestServerAPI.HOST, "unpair", device_address, info);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "unpair error");
        }

        return iCall;
    }

    @Override
    public ICall upgrade(Context context, String device_address, UpgradeDeviceInfo info,
                                                        ICallback<Void> callback) {
        ICall iCall = null;
        try {
            iCall = generator.generateCall(context, DeviceR2API.class,
                    RestServerAPI.HOST, "upgrade", device_address, info);
            iCall.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "upgrade error");
        }

        return iCall;
    }


}
