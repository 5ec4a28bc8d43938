/*
 * Paths are resolved against the host passed along with them. Path arguments fill the braces,
 * query arguments are appended, and every path begins with the user id.
 */
package com.bm.android.thermometer.temperature.network;

import cn.belvatix.be.model.Temperature;
import cn.belvatix.be.model.TemperatureFeverAlert;
import cn.belvatix.be.model.TemperatureHabit;
import cn.belvatix.be.model.TemperatureReport;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoint declarations for temperature records. The parameters are in the order
 * TemperatureRestServerImpl passes them to generateCall.
 */
interface TemperatureR2API {

    /**
     * Takes only path parameters and returns the fever alerts of one family member as a list.
     */
    @GET("baby_alert/{user_id}/{family_member_id}/fever")
    Call<List<TemperatureFeverAlert>> getFeverAlert(@Path("user_id") int userId,
                                                    @Path("family_member_id") int familyMemberId);

    /**
     * Moves the records from {family_member_id} to the family member each record names.
     */
    @PUT("temperature/{user_id}/family_member/{family_member_id}")
    Call<Void> changeFamilyId(@Path("user_id") int userId,
                              @Path("family_member_id") int familyMemberId,
                              @Body List<Temperature> temperatures);

    /**
     * Sends one Temperature as the body; a Call<Void> response has no body to read.
     */
    @PUT("temperature/{user_id}/{family_member_id}")
    Call<Void> uploadTemperature(@Path("user_id") int userId,
                                 @Path("family_member_id") int familyMemberId,
                                 @Body Temperature temperature);

    /**
     * Retrofit writes the boolean local into the query string as true or false.
     */
    @GET("temperature/{user_id}/{family_member_id}/report")
    Call<TemperatureReport> getTemperatureReport(@Path("user_id") int userId,
                                                 @Path("family_member_id") int familyMemberId,
                                                 @Query("start_timestamp") int startTimestamp,
                                                 @Query("end_timestamp") int endTimestamp,
                                                 @Query("local") boolean local);

    /**
     * Has no family member segment. end_timestamp comes before start_timestamp here, unlike
     * getTemperatureReport, and callers must pass the values in that order.
     */
    @GET("temperature/{user_id}/report")
    Call<TemperatureReport> getAllReport(@Path("user_id") int userId,
                                         @Query("end_timestamp") int endTimestamp,
                                         @Query("start_timestamp") int startTimestamp);

    /**
     * Sends end_timestamp and last_days as query values.
     */
    @GET("temperature/{user_id}/{family_member_id}/habit")
    Call<TemperatureHabit> getHabit(@Path("user_id") int userId,
                                    @Path("family_member_id") int familyMemberId,
                                    @Query("end_timestamp") int endTimestamp,
                                    @Query("last_days") int lastDays);
}
