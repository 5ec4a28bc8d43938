/*
 * Singleton facade that forwards wallet requests to one shared WalletRestServerImpl: transaction
 * pages, balance, reading a rebate and submitting a rebate. Results arrive asynchronously through
 * the given ICallback, and the ICall returned by the server is not passed back to callers.
 */
package com.bm.android.thermometer.wallet.controller;

import android.content.Context;

import cn.belvatix.be.model.BalanceInfo;
import cn.belvatix.be.model.RebateInfo;
import cn.belvatix.be.model.RebateInfoReport;
import cn.belvatix.be.model.TransactionInfo;

import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.wallet.network.IWalletRestServer;
import com.bm.android.thermometer.wallet.network.WalletRestServerImpl;

import java.util.List;

public class WalletManager {

	private final IWalletRestServer walletRestServer = new WalletRestServerImpl();

	private static WalletManager ourInstance = new WalletManager();

	private WalletManager() {

	}

	public static WalletManager getInstance() {
		return ourInstance;
	}

	public void getTransactionInfo(Context context, int userId, int page, int pageSize, ICallback<List<TransactionInfo>> callback) {
		walletRestServer.getTransaction(context, userId, page, pageSize, callback);
	}

	public void getBalance(Context context, int userId, ICallback<BalanceInfo> callback) {
		walletRestServer.getBalance(context, userId, callback);
	}

	/**
	 * Submits body as the rebate with the given id through putRebate.
	 */
	public void uploadRebateRequest(Context context, int userId, int rebateId, RebateInfo body, ICallback<Void> callback) {
		walletRestServer.putRebate(context, userId, rebateId, body, callback);
	}

	public void getRebateInfo(Context context, int userId, int rebateId, RebateInfo.Status status, ICallback<RebateInfoReport> callback) {
		// The status enum is reduced to its int value before sending; a null status throws
		// NullPointerException before any request is built.
		walletRestServer.getRebate(context, userId, rebateId, status.getValue(), callback);
	}

}
