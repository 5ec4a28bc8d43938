package com.bm.android.thermometer.sns.weixin;

import cn.belvatix.be.model.oauth2.AccessTokenInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * getUserInfo goes to WeChat's open API; getAccessTokenByBongmi takes the full URL of our own
 * server, which exchanges the authorisation code for a token.
 */
public interface WeixinApi {

	@GET("sns/userinfo")
	Call<WeixinUser> getUserInfo(@Query("access_token") String accessToken, @Query("openid") String openId);

	@GET
	Call<AccessTokenInfo> getAccessTokenByBongmi(@Url String url);
}
