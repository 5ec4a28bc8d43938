/*
 * Builds and enqueues wallet REST calls through the generator inherited from BaseRestServer. Each
 * call names a WalletR2API method as a string against RestServerAPI.HOST. It passes the signed-in
 * user's id from AuthorizationManager first, then the target userId, then the method's own
 * arguments in order. Any Throwable from building or enqueueing is logged and swallowed, and
 * nothing here calls the callback in that case.
 */
package com.bm.android.thermometer.wallet.network;

import android.content.Context;

import cn.belvatix.be.model.BalanceInfo;
import cn.belvatix.be.model.RebateInfo;
import cn.belvatix.be.model.RebateInfoReport;
import cn.belvatix.be.model.TransactionInfo;

import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.AuthorizationManager;
import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.retrofit2.BaseRestServer;
import com.orhanobut.logger.Logger;

import java.util.List;

public class WalletRestServerImpl extends BaseRestServer implements IWalletRestServer {

	@Override
	public ICall getTransaction(Context context, int userId, int page, int pageSize, ICallback<List<TransactionInfo>> callback) {
		// Stays null if generateCall throws, and that null is returned. If enqueue throws, the
		// built but unqueued call is returned instead.
		ICall call = null;
		try {
			// The method-name string and the order of the trailing arguments are what the
			// generator receives to select and fill the request.
			call = generator.generateCall(context, WalletR2API.class, RestServerAPI.HOST, "getTransaction", AuthorizationManager.getInstance(context).getUserId(), userId, page, pageSize);
			call.enqueue(callback);
		} catch (Throwable e) {
			Logger.e(e, "getTransaction error");
		}
		return call;
	}

	@Override
	public ICall getBalance(Context context, int userId, ICallback<BalanceInfo> callback) {
		ICall call = null;
		try {
			call = generator.generateCall(context, WalletR2API.class, RestServerAPI.HOST, "getBalance", AuthorizationManager.getInstance(context).getUserId(), userId);
			call.enqueue(callback);
		} catch (Throwable e) {
			Logger.e(e, "getBalance error");
		}
		return call;
	}

	@Override
	public ICall getRebate(Context context, int userId, int rebateId, int status, ICallback<RebateInfoReport> callback) {
		ICall call = null;
		try {
			// status is the int value of a RebateInfo.Status, as converted by WalletManager.
			call = generator.generateCall(context, WalletR2API.class, RestServerAPI.HOST, "getRebate", AuthorizationManager.getInstance(context).getUserId(), userId, rebateId, status);
			call.enqueue(callback);
		} catch (Throwable e) {
			Logger.e(e, "getRebate error");
		}
		return call;
	}

	@Override
	public ICall putRebate(Context context, int userId, int rebateId, RebateInfo body, ICallback<Void> callback) {
		ICall call = null;
		try {
			// The rebate body is the last generator argument, after rebateId.
			call = generator.generateCall(context, WalletR2API.class, RestServerAPI.HOST, "putRebate", AuthorizationManager.getInstance(context).getUserId(), userId, rebateId, body);
			call.enqueue(callback);
		} catch (Throwable e) {
			Logger.e(e, "putRebate error");
		}
		return call;
	}
}
