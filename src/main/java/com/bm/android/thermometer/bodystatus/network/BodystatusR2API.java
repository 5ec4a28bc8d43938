/*
 * Retrofit interface for the body-status endpoints. Every path carries the user id, and most also
 * carry a family member id. No code calls these methods by hand: the generator finds each one by
 * its method-name string and fills the parameters in declaration order. A rename or a reordering
 * here must be matched in the server implementation.
 */
package com.bm.android.thermometer.bodystatus.network;

import cn.belvatix.be.model.GrowthAlert;
import cn.belvatix.be.model.bodystatus.BodyStatus;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoint declarations for body-status records. The parameters are in the order
 * BodystatusRestServerImpl passes them to generateCall.
 */
interface BodystatusR2API {

    /**
     * Returns the growth alerts of one family member.
     */
    @GET("baby_alert/{user_id}/{family_member_id}/growth")
    Call<List<GrowthAlert>> getGrowthAlert(@Path("user_id") int userId,
                                           @Path("family_member_id") int familyMemberId);

    /**
     * Moves the records from {family_member_id} to the family member each record names.
     */
    @PUT("body_status/{user_id}/family_member/{family_member_id}")
    Call<Void> changeFamilyId(@Path("user_id") int userId,
                              @Path("family_member_id") int familyMemberId,
                              @Body List<BodyStatus> bodyStatuses);

    /**
     * Sends a single record; uploadBodyStatusList sends many on the same path with "/list"
     * appended.
     */
    @PUT("body_status/{user_id}/{family_member_id}")
    Call<Void> uploadBodyStatus(@Path("user_id") int userId,
                                @Path("family_member_id") int familyMemberId,
                                @Body BodyStatus bodyStatus);

    @PUT("body_status/{user_id}/{family_member_id}/list")
    Call<Void> uploadBodyStatusList(@Path("user_id") int userId,
                                    @Path("family_member_id") int familyMemberId,
                                    @Body List<BodyStatus> bodyStatuses);

    /**
     * Report of every member of the user. The parameters are declared "to" before "from", and the
     * implementation passes them in that order.
     */
    @GET("body_status/{user_id}/report")
    Call<List<BodyStatus>> getAllBodyStatusReport(@Path("user_id") int userId,
                                                  @Query("to") int to,
                                                  @Query("from") int from);
}
