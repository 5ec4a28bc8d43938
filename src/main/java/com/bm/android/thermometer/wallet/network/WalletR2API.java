/*
 * Retrofit interface for the wallet endpoints. @Path arguments fill the placeholders of each
 * relative URL and @Query arguments are appended as query parameters. Because of this, authUserId
 * and userId travel separately, one in the path and one in the query string: getBalance(7, 9)
 * requests wallet/7/balance?user_id=9.
 */
package com.bm.android.thermometer.wallet.network;

import cn.belvatix.be.model.BalanceInfo;
import cn.belvatix.be.model.RebateInfo;
import cn.belvatix.be.model.RebateInfoReport;
import cn.belvatix.be.model.TransactionInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of the wallet. The first argument is always the signed-in user id from
 * AuthorizationManager. Public because the wallet.wallet copy calls it as well.
 */
public interface WalletR2API {

	@GET("wallet/{auth_user_id}/transaction")
	Call<List<TransactionInfo>> getTransaction(@Path("auth_user_id") int authUserId,
			@Query("user_id") int userId,
			@Query("page") int page,
			@Query("page_size") int pageSize);

	@GET("wallet/{auth_user_id}/balance")
	Call<BalanceInfo> getBalance(@Path("auth_user_id") int authUserId,
			@Query("user_id") int userId);

	/**
	 * getRebate(7, 9, 3, 1) requests wallet/7/rebate/3?user_id=9&status=1; the rebate id sits in
	 * the path and status in the query.
	 */
	@GET("wallet/{auth_user_id}/rebate/{rebate_id}")
	Call<RebateInfoReport> getRebate(@Path("auth_user_id") int authUserId,
			@Query("user_id") int userId,
			@Path("rebate_id") int rebateId,
			@Query("status") int status);

	/**
	 * Same URL as getRebate but sent with PUT, and the RebateInfo is serialized by the configured
	 * converter as the body.
	 */
	@PUT("wallet/{auth_user_id}/rebate/{rebate_id}")
	Call<Void> putRebate(@Path("auth_user_id") int authUserId,
			@Query("user_id") int userId,
			@Path("rebate_id") int rebateId,
			@Body RebateInfo body);
}
