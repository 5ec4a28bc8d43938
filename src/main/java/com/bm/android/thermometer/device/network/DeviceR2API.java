/*
 * Declares the Retrofit endpoints for device traffic. One GET fetches a raw response body from a
 * caller-supplied URL, and one GET returns firmware metadata as a parsed FirmwareInfo. The PUT
 * calls send device, debug, phone and pairing lifecycle records as request bodies and expect no
 * response body back.
 */
package com.bm.android.thermometer.device.network;

import cn.belvatix.be.model.Device;
import cn.belvatix.be.model.DeviceDebugInfo;
import cn.belvatix.be.model.FirmwareInfo;
import cn.belvatix.be.model.MobileDeviceInfo;
import cn.belvatix.be.model.device.ConnectDeviceInfo;
import cn.belvatix.be.model.device.PairDeviceInfo;
import cn.belvatix.be.model.device.UnpairDeviceInfo;
import cn.belvatix.be.model.device.UpgradeDeviceInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

interface DeviceR2API {

    @GET
    Call<ResponseBody> getFirmware(@Url String url);

    /**
     * device_type fills the path and the other three become query parameters; e.g. 3, 1, 0, true
     * requests firmware/3?firmware_type=1&language=0&gray_compatible=true.
     */
    @GET("firmware/{device_type}")
    Call<FirmwareInfo> getFirmwareInfo(@Path("device_type") int device_type,
                                       @Query("firmware_type") int firmware_type,
                                       @Query("language") int language,
                                       @Query("gray_compatible") boolean gray_compatible);

    @PUT("device")
    Call<Void> uploadDeviceInfo(@Body Device device);

    @PUT("device/{address}/debug")
    Call<Void> uploadDeviceDebugInfo(@Path("address") String address,
                                     @Body DeviceDebugInfo device_debug_info);

    @PUT("mobile_device")
    Call<Void> uploadMobileDeviceInfo(@Body MobileDeviceInfo info);

    /**
     * The path placeholder is named device_id, but the Java parameter bound to it is an address
     * string; connect, unpair and upgrade below do the same.
     */
    @PUT("device/{device_id}/pair")
    Call<Void> pair(@Path("device_id") String address,
                    @Body PairDeviceInfo info);

    @PUT("device/{device_id}/connect")
    Call<Void> connect(@Path("device_id") String address,
                       @Body ConnectDeviceInfo info);

    @PUT("device/{device_id}/unpair")
    Call<Void> unpair(@Path("device_id") String address,
                      @Body UnpairDeviceInfo info);

    @PUT("device/{device_id}/upgrade")
    Call<Void> upgrade(@Path("device_id") String address,
                       @Body UpgradeDeviceInfo info);



}
