/*
 * Sends wallet requests for transactions, balance and rebates. Each method asks the inherited
 * generator for a call on WalletR2API at RestServerAPI.HOST, named by a string, then enqueues it
 * with the caller's callback. Besides the caller's arguments, each request gets the user id from
 * AuthorizationManager for the given context, placed first. Any Throwable during the lookup,
 * generation or enqueueing is logged and swallowed, and the method returns the call built so far,
 * which is null if generation never finished.
 */
package com.bm.android.thermometer.wallet.wallet.network;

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
import com.bm.android.thermometer.wallet.network.IWalletRestServer;
import com.bm.android.thermometer.wallet.network.WalletR2API;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Wallet Server API call
 */

public class WalletRestServerImpl extends BaseRestServer implements IWalletRestServer {

    @Override
    public ICall getTransaction(Context context, int pageNumber, int itemCount, int localeId, ICallback<List<TransactionInfo>> callback) {
        ICall call = null;

        try {
            // The user id is fetched on every request rather than stored, so a different id held
            // by AuthorizationManager is picked up by the next call; a failure in this lookup
            // lands in the catch below and yields a null return.
            call = generator.generateCall(context, WalletR2API.class, RestServerAPI.HOST, "getTransaction", AuthorizationManager.getInstance(context).getUserId(), pageNumber, itemCount, localeId);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "getTransaction error");
        }

        return call;
    }

    @Override
    public ICall getBalance(Context context, int localeId, ICallback<BalanceInfo> callback) {
        ICall call = null;

        try {
            call = generator.generateCall(context, WalletR2API.class, RestServerAPI.HOST, "getBalance", AuthorizationManager.getInstance(context).getUserId(), localeId);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "getBalance error");
        }

        return call;
    }

    @Override
    public ICall getRebate(Context context, int pageNumber, int itemCount, int localeId, ICallback<RebateInfoReport> callback) {
        ICall call = null;

        try {
            call = generator.generateCall(context, WalletR2API.class, RestServerAPI.HOST, "getRebate", AuthorizationManager.getInstance(context).getUserId(), pageNumber, itemCount, localeId);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "getRebate error");
        }

        return call;
    }

    @Override
    public ICall putRebate(Context context, int paramsId, int paramsLang, RebateInfo requestBody, ICallback<Void> callback) {
        ICall call = null;

        try {
            // The rebate body goes last, after the user id, paramsId and paramsLang; the arguments
            // are positional, so this order must line up with the named API method.
            call = generator.generateCall(context, WalletR2API.class, RestServerAPI.HOST, "putRebate", AuthorizationManager.getInstance(context).getUserId(), paramsId, paramsLang, requestBody);
            call.enqueue(callback);
        } catch (Throwable e) {
            Logger.e(e, "putRebate error");
        }

        return call;
    }
}
