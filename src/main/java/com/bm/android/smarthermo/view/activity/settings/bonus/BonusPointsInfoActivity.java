/*
 * Shows the rules for earning bonus points, split into a new-user section and a daily section.
 * initView hides the content, the no-content view and the drag layout. getData then asks the point
 * manager for the earn list in the app's current language. On success each entry becomes a
 * BonusEarnDetailItem in its section and the content is shown. On an error response or a failure,
 * a toast appears and only the no-content view is visible.
 */
package com.bm.android.smarthermo.view.activity.settings.bonus;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.belvatix.be.model.point.PointEarnInfo;

import com.basic.controller.LanguageManager;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.widgets.BonusEarnDetailItem;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.wallet.points.control.PointManager;

import java.util.List;

public class BonusPointsInfoActivity extends SmarthermoBaseActivity {

    ViewGroup newUserContainer;
    ViewGroup dailyContainer;
    View bonusDetailContent;
    View bonusDetailNoContent;
    View dragLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_info);
        initView();
        getData();
    }

    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarUtils.setTitle(this, toolbar, getString(R.string.bonus_points_rules));
        newUserContainer = (ViewGroup) findViewById(R.id.newUserEarnContainer);
        dailyContainer = (ViewGroup) findViewById(R.id.dailyEarnContainer);
        bonusDetailContent = findViewById(R.id.bonusDetailContent);
        bonusDetailNoContent = findViewById(R.id.bonusDetailNoContent);
        dragLayout = findViewById(R.id.drag_layout);
        // All three views start hidden, so nothing shows until the request ends one way or the
        // other.
        dragLayout.setVisibility(View.GONE);
        bonusDetailContent.setVisibility(View.GONE);
        bonusDetailNoContent.setVisibility(View.GONE);
    }

    protected void getData() {
        // The current app language is sent with the request so the server can return the earn
        // rules in that language.
        PointManager.getInstance().getEarnList(context, LanguageManager.getInstance().getLanguage(context), new ICallback<List<PointEarnInfo>>() {
            @Override
            public void onResponse(List<PointEarnInfo> data, Response response) {
                if (response.isSuccessful()) {
                    // Items are added to the containers before the content is made visible.
                    handleList(data);
                    dragLayout.setVisibility(View.VISIBLE);
                    bonusDetailContent.setVisibility(View.VISIBLE);
                    bonusDetailNoContent.setVisibility(View.GONE);
                } else {
                    // A server error and a transport failure both lead to the same no-content
                    // state, each with its own message.
                    error(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                error(throwable.getMessage());

            }
        });
    }

    /**
     * Shows msg in a short toast and switches to the no-content view with both content views
     * hidden.
     */
    private void error(String msg) {
        Toast.makeText(BonusPointsInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
        bonusDetailContent.setVisibility(View.GONE);
        dragLayout.setVisibility(View.GONE);
        bonusDetailNoContent.setVisibility(View.VISIBLE);
    }


    /**
     * Views are appended rather than replaced, so each call adds to whatever the containers
     * already hold.
     */
    private void handleList(List<PointEarnInfo> list) {
        for (PointEarnInfo item : list) {
            // The item is built in code with no XML attributes, which is why null is passed.
            BonusEarnDetailItem bonusEarnDetailItem = new BonusEarnDetailItem(context, null);
            bonusEarnDetailItem.setData(item);
            // An entry whose category is neither the newbie nor the daily reward is built but
            // never added, so it is not shown.
            if (item.getCategory() == PointEarnInfo.Category.NEWBIE_REWARD.getValue()) {
                newUserContainer.addView(bonusEarnDetailItem);
            } else if (item.getCategory() == PointEarnInfo.Category.DAILY_REWARD.getValue()) {
                dailyContainer.addView(bonusEarnDetailItem);
            }
        }
    }
}
