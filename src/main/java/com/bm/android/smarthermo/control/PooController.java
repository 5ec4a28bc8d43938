/*
 * Refreshes the poo alert text stored on a family's latest POO_POO body status. After a one-second
 * delay on a Timer thread, it loads that status, requests alerts from the business server, and
 * joins their messages into three tips fields. It then saves the status through BodyStatusManager
 * and posts LabelEventRefresh so labels redraw. A successful empty result clears the three fields.
 * Failed calls and unsuccessful responses leave the status unchanged.
 */
package com.bm.android.smarthermo.control;

import android.content.Context;

import cn.belvatix.be.model.PooPooAlert;
import cn.belvatix.be.model.bodystatus.BodyStatus;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.network.BusinessServerImpl;
import com.bm.android.smarthermo.network.IBusinessRestServer;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PooController {

    private static PooController instance = new PooController();

    /**
     * One business server client is shared by every request the singleton makes.
     */
    private IBusinessRestServer businessRestServer = new BusinessServerImpl();

    private PooController() {
    }

    public static PooController getInstance() {
        return instance;
    }

    /**
     * Each call makes its own Timer. The task cancels that timer first, so this single run is the
     * timer's last and its thread ends.
     */
    public void getPooAlert(Context context, int familyId) {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                BodyStatusModel bodyStatusModel =
                    BodyStatusManager.getInstance().getLastBodystatus(familyId, BodyStatus.StatusType.POO_POO.getValue());
                // Without an earlier poo record there is nothing to attach tips to, so no request
                // is made.
                if (bodyStatusModel == null) {
                    return;
                }
                getPooTips(context, familyId, bodyStatusModel);
            }
        };
        timer.schedule(task, 1000);
    }

    private void getPooTips(final Context context, int familyId, final BodyStatusModel bodyStatusModel) {
        businessRestServer.getPooAlert(context, familyId, new ICallback<List<PooPooAlert>>() {
            @Override
            public void onResponse(List<PooPooAlert> pooPooAlerts, Response response) {
                // Each alert's messages are read by position: 0 into tipsZh, 1 into tipsEn and 2
                // into tipsTr. A list shorter than three throws IndexOutOfBoundsException.
                if (response.isSuccessful() && pooPooAlerts != null && pooPooAlerts.size() > 0) {
                    String tipsTr = "";
                    String tipsEn = "";
                    String tipsZh = "";
                    for (int i = 0; i < pooPooAlerts.size(); i++) {
                        PooPooAlert pooPooAlert = pooPooAlerts.get(i);
                        tipsZh += pooPooAlert.getMessages().get(0);
                        tipsEn += pooPooAlert.getMessages().get(1);
                        tipsTr += pooPooAlert.getMessages().get(2);

                        // Alerts are separated by newlines with none after the last one, so two
                        // alerts give "a\nb".
                        if (i == pooPooAlerts.size() - 1) {
                            continue;
                        }
                        tipsZh += "\n";
                        tipsEn += "\n";
                        tipsTr += "\n";
                    }
                    bodyStatusModel.setTipsZh(tipsZh);
                    bodyStatusModel.setTipsEn(tipsEn);
                    bodyStatusModel.setTipsTr(tipsTr);
                    BodyStatusManager.getInstance().updateBodyStatus(bodyStatusModel);
                    LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));
                }else if(response.isSuccessful() && (pooPooAlerts==null || pooPooAlerts.size()==0)){
                    bodyStatusModel.setTipsZh("");
                    bodyStatusModel.setTipsEn("");
                    bodyStatusModel.setTipsTr("");
                    BodyStatusManager.getInstance().updateBodyStatus(bodyStatusModel);
                    LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));
                }
            }

            // Failures are ignored: the body status keeps its previous tips and no refresh event
            // is posted.
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
