/*
 * Contract for the wallet requests. Each method starts a request for the given user and returns
 * its ICall, and the decoded result reaches the callback with the type shown.
 */
package com.bm.android.thermometer.wallet.network;

import android.content.Context;

import cn.belvatix.be.model.BalanceInfo;
import cn.belvatix.be.model.RebateInfo;
import cn.belvatix.be.model.RebateInfoReport;
import cn.belvatix.be.model.TransactionInfo;

import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;

import java.util.List;

/**
 * Wallet server calls: transactions, balance and rebates. Both wallet managers
 * (wallet.controller and wallet.wallet.controller) go through this one interface.
 */
public interface IWalletRestServer {

	/**
	 * Transactions come back one page at a time, chosen by page and pageSize.
	 */
	ICall getTransaction(Context context, int userId, int page, int pageSize, ICallback<List<TransactionInfo>> callback);

	ICall getBalance(Context context, int userId, ICallback<BalanceInfo> callback);

	ICall getRebate(Context context, int userId, int rebateId, int status, ICallback<RebateInfoReport> callback);

	/**
	 * Sends the RebateInfo for the rebate named by rebateId; only success or failure comes back.
	 */
	ICall putRebate(Context context, int userId, int rebateId, RebateInfo body, ICallback<Void> callback);
}
