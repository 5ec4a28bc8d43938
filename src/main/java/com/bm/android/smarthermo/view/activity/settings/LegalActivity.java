/*
 * Shows three legal rows for privacy policy, terms of service and disclaimer. Each row opens
 * WebViewUtil with a title and a URL, both read from string resources. Fast repeated taps are
 * ignored, so one tap opens only one page.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.WebViewUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;

public class LegalActivity extends SmarthermoBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.me_legal));
        RelativeLayout privacy = (RelativeLayout) findViewById(R.id.privacy);
        privacy.setOnClickListener(this);
        RelativeLayout service = (RelativeLayout) findViewById(R.id.service);
        service.setOnClickListener(this);
        RelativeLayout disclaim = (RelativeLayout) findViewById(R.id.disclaim);
        disclaim.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // When isFastDoubleClick reports true the tap is dropped, so a quick second tap does not
        // open the page twice.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        // Each case passes a resource title and a resource URL, so the titles and addresses can be
        // changed in resources without touching this code.
        switch (v.getId()) {

            case R.id.privacy:
                WebViewUtil.gotoWebView(context,getString(R.string.privacy_strategy),getString(R.string.privacy_url));
                break;
            case R.id.service:
                WebViewUtil.gotoWebView(context,getString(R.string.service_item),getString(R.string.service_item_url));
                break;
            case R.id.disclaim:
                WebViewUtil.gotoWebView(context, getString(R.string.me_disclaim), getString(R.string.disclaimer_url));
                break;

        }
    }
}
