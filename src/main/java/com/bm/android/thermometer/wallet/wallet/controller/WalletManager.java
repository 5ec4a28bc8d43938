/*
 * Gives the app one shared entry point for wallet requests. A single instance, created when the
 * class loads, owns one WalletRestServerImpl and forwards each call to it along with the caller's
 * callback. Results arrive only through those callbacks, because the ICall the server returns is
 * discarded.
 */
package com.bm.android.thermometer.wallet.wallet.controller;

import android.content.Context;

import cn.belvatix.be.model.BalanceInfo;
import cn.belvatix.be.model.RebateInfo;
import cn.belvatix.be.model.RebateInfoReport;
import cn.belvatix.be.model.TransactionInfo;

import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.wallet.network.IWalletRestServer;
import com.bm.android.thermometer.wallet.wallet.network.WalletRestServerImpl;

import java.util.List;

/**
 * Wallet manager
 */

public class WalletManager {
    /**
     * Eager initialization lets getInstance work without locking and always return the same
     * object.
     */
    private static WalletManager ourInstance = new WalletManager();

    private final IWalletRestServer walletRestServer;

    private WalletManager() {
        this.walletRestServer = new WalletRestServerImpl();
    }

    public static WalletManager getInstance() {
        return ourInstance;
    }

    public void getTransactionInfo(Context context, int version, int page_number, int locale_id, ICallback<List<TransactionInfo>> callback) {
        this.walletRestServer.getTransaction(context, version, page_number, locale_id, callback);
    }

    public void getBalance(Context context, int version, ICallback<BalanceInfo> callback) {
        this.walletRestServer.getBalance(context, version, callback);
    }

    public void uploadRebateRequest(Context context, int version, int language, RebateInfo requestBody, ICallback<Void> callback) {
        this.walletRestServer.putRebate(context, version, language, requestBody, callback);
    }

    public void getRebateInfo(Context context, int version, int page_number, RebateInfo.Status status, ICallback<RebateInfoReport> callback) {
        // The status enum is converted to its getValue() number before forwarding, so a null
        // status throws NullPointerException here.
        this.walletRestServer.getRebate(context, version, page_number, status.getValue(), callback);
    }
}
