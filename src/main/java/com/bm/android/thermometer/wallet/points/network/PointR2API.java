/*
 * Retrofit interface for the point and mall endpoints, with package access so only this package
 * can use it. Each method maps to one relative URL: @Path values fill placeholders, @Query values
 * are appended, and @Body objects are serialized by the converter.
 */
package com.bm.android.thermometer.wallet.points.network;

import cn.belvatix.be.model.mall.ExpressAddress;
import cn.belvatix.be.model.mall.GoodsInfo;
import cn.belvatix.be.model.mall.OrderRequest;
import cn.belvatix.be.model.point.PointEarnInfo;
import cn.belvatix.be.model.point.PointTransactionInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of the point server, called by name from PointRestServerImpl with the
 * arguments in the order given there. Parameters are named by what the callers pass.
 */
interface PointR2API {

    /**
     * 积分规则列表
     */
    @GET("point/earn")
    Call<List<PointEarnInfo>> getEarnList(@Query("language") int language);

    /**
     * 积分流水，分页
     */
    @GET("point/{user_id}/transaction")
    Call<List<PointTransactionInfo>> getTransactionList(@Path("user_id") int userId,
                                                        @Query("page_number") int pageNumber,
                                                        @Query("page_size") int pageSize);

    /**
     * 上传一条积分流水，服务器按规则与每日上限给分
     */
    @POST("point/transaction")
    Call<PointEarnInfo> uploadPointInfo(@Body PointTransactionInfo info,
                                        @Query("app_id") int appId);

    /**
     * getProductList(1, 2, 20, 0) requests
     * mall/goods?language=1&page_number=2&page_size=20&sales_type=0; all four values are query
     * parameters.
     */
    @GET("mall/goods")
    Call<List<GoodsInfo>> getProductList(@Query("language") int language,
                                         @Query("page_number") int pageNumber,
                                         @Query("page_size") int pageSize,
                                         @Query("sales_type") int salesType);

    /**
     * The user id is part of the path, so 5 gives mall/5/address.
     */
    @GET("mall/{user_id}/address")
    Call<List<ExpressAddress>> getAddressList(@Path("user_id") int userId);

    /**
     * The whole order travels in the POST body, and nothing is added to the URL.
     */
    @POST("mall/order")
    Call<Void> submitOrderRequest(@Body OrderRequest order);
}
