/*
 * Invites a family member through the WeChat app. A tap on the share button, guarded against quick
 * repeats, first checks that WeChat is installed. It then asks the server for a subscription
 * ticket and shares a web page whose address is the fixed prefix followed by that ticket. Server
 * refusals and request failures are shown as short toasts.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import cn.belvatix.be.model.WechatSubscribeTicket;

import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.business.BelvatixBusiness;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sns.SNS;
import com.bm.android.thermometer.sns.SNSCallback;
import com.bm.android.thermometer.sns.WeixinManager;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 分享给家人 -- 添加家人
 *
 * 1. 生成二维码
 * 2. 分享给微信
 */
public class ShareToFamilyAddActivity extends SmarthermoBaseActivity implements View.OnClickListener {

    /**
     * Holds only the prefix of the address; the ticket string is appended as the final query
     * value.
     */
    private final String shareUrl = "https://share.example/miscs/earmo-wechat-share/index.html?ticket=";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_family_add);

        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.me_add_baby));
        findViewById(R.id.share).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A repeated tap inside the guard window is still tracked but does not start a second
        // request.
        if (CommonUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        addFamily();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 添加家庭成员
     */
    private void addFamily() {
        if (!WeixinManager.isWeixinAvailible(context)) {
            Toast.makeText(getApplicationContext(), "请先下载并安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        BelvatixBusiness.getSubscribeQr(this, new ICallback<WechatSubscribeTicket>() {
            @Override
            public void onResponse(WechatSubscribeTicket ticket, Response response) {
                if (response.isSuccessful()) {

                    // Builds the invitation address by appending the server-issued ticket to the
                    // prefix.
                    String link = shareUrl + ticket.getTicket();

                    WeixinManager manager = WeixinManager.getInstance();
                    // The page content type is an inner class of the manager singleton, so it is
                    // created with a qualified new on that instance.
                    WeixinManager.ShareContentWebPage content = manager.new ShareContentWebPage(
                            "示例宝宝邀请您一起呵护宝贝成长", "专属家庭的邀请码，快来看看吧", link, R.drawable.ic_launcher);
                    // The share result is ignored, and the user sees no confirmation.
                    SNS.shareByWeixin(getApplicationContext(), content, 0, new SNSCallback<Boolean>() {
                        @Override
                        public void doCallback(Boolean data) {
                        }
                    });
                } else {
                    // When the server refuses the request, the response's own message is shown.
                    Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed request shows the throwable's message.
                Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
