package com.bm.android.smarthermo.network;

import cn.belvatix.be.model.PooPooAlert;
import cn.belvatix.be.model.UserBanner;
import cn.belvatix.be.model.Vaccination;
import cn.belvatix.be.model.Vaccine;
import cn.belvatix.be.model.babydiary.BabyDiaryImageInfo;
import cn.belvatix.be.model.babydiary.BabyDiaryInfo;
import cn.belvatix.be.model.bodystatus.PredictedHeight;
import cn.belvatix.be.model.web.CategoryInfo;
import cn.belvatix.be.model.web.KnowledgeInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface BusinessR2API {

    /**
     * 查看宝宝日记（封面）
     *
     * @param userId       用户Id
     * @param familyMember 家庭成员Id
     * @param timestamp    开始时间
     * @param language     语言
     * @param timezone     时区
     * @return 宝宝日记图片信息
     */
    @GET("baby_diary/{user_id}/{family_member_id}/{timestamp}")
    Call<BabyDiaryImageInfo> getBabyDiaryInfo(
            @Path("user_id") int userId,
            @Path("family_member_id") int familyMember,
            @Path("timestamp") int timestamp,
            @Query("language") int language,
            @Query("timezone") int timezone);

    /**
     * 查看宝宝日记列表
     *
     * @param userId          用户Id
     * @param familyMember    家庭成员Id
     * @param timestamp       开始时间
     * @param interval        报告区间
     * @param language        语言
     * @param timezone        时区
     * @param ascendOrder     是否正序
     * @param temperatureUnit 温度单位
     * @return 宝宝日记列表
     */
    @GET("baby_diary/{user_id}/{family_member_id}/{timestamp}/report/{interval}")
    Call<List<BabyDiaryInfo>> getBabyDiaryList(
            @Path("user_id") int userId,
            @Path("family_member_id") int familyMember,
            @Path("timestamp") int timestamp,
            @Path("interval") int interval,
            @Query("language") int language,
            @Query("timezone") int timezone,
            @Query("ascending") boolean ascendOrder,
            @Query("temperature_unit") int temperatureUnit);

    /**
     * 上传宝宝图片
     *
     * @param imageInfo 图片
     * @return 成功失败
     */
    @POST("baby_diary")
    Call<Void> uploadImage(@Body BabyDiaryImageInfo imageInfo);

    /**
     * 获取幻灯片列表
     *
     * @param userId User ID
     * @return 幻灯片列表
     */
    @GET("user/{user_id}/banner")
    Call<List<UserBanner>> getBannerList(@Path("user_id") int userId);

    /**
     * 更新幻灯片
     *
     * @param userId Userid
     * @param banner 幻灯片
     * @return 新banner
     */
    @PUT("user/{user_id}/banner")
    Call<UserBanner> updateBanner(@Path("user_id") int userId, @Body UserBanner banner);

    /**
     * 预测身高
     *
     * @param userId       User ID
     * @param family_id    Family ID
     * @param father_heith 父亲身高
     * @param mother_heith 母亲身高
     * @param unit         Unit
     * @return 预测身高
     */
    @GET("baby_alert/{user_id}/{familyMember_id}/predicted_height")
    Call<PredictedHeight> predictHeight(@Path("user_id") int userId,
                                        @Path("familyMember_id") int family_id,
                                        @Query("father_height") double father_heith,
                                        @Query("mother_height") double mother_heith,
                                        @Query("unit") int unit);

    /**
     * 获取疫苗列表
     *
     * @param userId      User ID
     * @param country     国家
     * @param language    语言
     * @param costType    费用
     * @param packageType 疫苗方案
     * @return 疫苗Bean数组
     */
    @GET("vaccine/{user_id}")
    Call<List<Vaccine>> getVaccineList(@Path("user_id") int userId, @Query("country") String country, @Query("language") int language,
                                       @Query("cost_type") int costType, @Query("package_type") int packageType);

    /**
     * 上传疫苗联系，成功返回空的结构
     *
     * @param userId      User ID
     * @param family_id   Family ID
     * @param country     国家
     * @param language    语言
     * @param packageType 疫苗方案类型
     * @return 空的成员
     */
    @POST("vaccine/{user_id}/{family_member_id}")
    Call<Void> uploadVaccine(@Path("user_id") int userId, @Path("family_member_id") int family_id, @Query("country") String country,
                             @Query("language") int language, @Query("package_type") int packageType);

    /**
     * 查看疫苗联系结果
     *
     * @param userId    User ID
     * @param family_id Family ID
     * @return 疫苗结果组
     */
    @GET("vaccine/{user_id}/{family_member_id}")
    Call<List<Vaccination>> getVaccinationList(@Path("user_id") int userId, @Path("family_member_id") int family_id);

    /**
     * 修改疫苗接种状态
     *
     * @param userId         User ID
     * @param family_id      Family ID
     * @param vaccinationArr 修改数组
     * @return 空的返回
     */
    @PUT("vaccine/{user_id}/{family_member_id}")
    Call<Void> updateVaccination(@Path("user_id") int userId, @Path("family_member_id") int family_id, @Body List<Vaccination> vaccinationArr);

    /**
     * 获取便便提醒信息
     *
     * @param userId    UserID
     * @param family_id FamilyID
     * @return 便便信息
     */
    @GET("baby_alert/{user_id}/{familyMember_id}/poopoo")
    Call<List<PooPooAlert>> getPooAlert(@Path("user_id") int userId, @Path("familyMember_id") int family_id);

    /**
     * 获取知识列表
     *
     * @param category_id 分类Id
     * @param language    语言
     * @param count       要求数量
     * @param pageNo      当前页
     * @param pageSize    页尺寸
     * @param random      是否随机
     * @return 知识列表
     */
    @GET("w/knowledge")
    Call<List<KnowledgeInfo>> getKnowledgeInfo(@Query("category_id") int category_id, @Query("language") int language, @Query("count") int count, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("random") boolean random);

    /**
     * 获取知识库分类
     *
     * @param language 语言
     * @return 知识库分类列表
     */
    @GET("w/category")
    Call<List<CategoryInfo>> getCategoryInfo(@Query("language") int language);
}
