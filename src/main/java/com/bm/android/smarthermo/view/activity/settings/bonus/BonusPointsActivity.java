/*
 * Shows the user's available bonus points above a two-page pager: the reward shop first, then the
 * point details. Tapping the rules text opens the rules screen. onCreate builds the views,
 * registers a bus listener and then asks the service for the user's info to fill in the points
 * count. When a LabelEventBonus arrives on the event bus, the count is fetched again and both
 * pages are told to pull-to-refresh. The listener is registered in onCreate and removed in
 * onDestroy.
 */
package com.bm.android.smarthermo.view.activity.settings.bonus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.User;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.event.OnEvent;
import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.event.LabelEventBonus;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.fragment.bonus.BonusDetailFragment;
import com.bm.android.smarthermo.view.fragment.bonus.BonusExchangeFragment;
import com.bm.android.smarthermo.view.widgets.AppTabLayout;
import com.bm.android.smarthermo.view.widgets.TabFragmentAdapter;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BonusPointsActivity extends SmarthermoBaseActivity {
    private AppTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView availablePoints;
    private TextView bonusRules;
    /**
     * The event handler casts index 0 to BonusExchangeFragment and index 1 to BonusDetailFragment,
     * so this list must keep the order that initView gives it.
     */
    private List<Fragment> pageList = new ArrayList<>();
    private List<AppTabLayout.Tab> tabList = new ArrayList<>();
    /**
     * Computed once when the class loads and used for both margin arguments of the tab items.
     */
    private static final int TAB_ITEM_MARGIN = CommonUtil.dpToPx(20);
    private TabFragmentAdapter tabFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_center);
        initView();
        // Registered after initView, so pageList already holds both fragments when a bonus event
        // is handled.
        LollypopEventBus.register(onBonusEvent);
        // The request is asynchronous, so the points text stays at its layout value until the
        // callback runs.
        refreshPoints();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus stops calling this listener once the
        // activity is gone.
        LollypopEventBus.unregister(onBonusEvent);
    }

    protected void initView() {
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.bonus_points));
        tabLayout = (AppTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        availablePoints = (TextView) findViewById(R.id.available_point);
        bonusRules = (TextView) findViewById(R.id.bonus_rules);
        tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabFragmentAdapter);
        tabLayout.setTabItemMargin(TAB_ITEM_MARGIN, TAB_ITEM_MARGIN);
        tabLayout.setupWith(viewPager);
        tabList = new ArrayList<>();
        pageList = new ArrayList<>();
        tabList.add(new AppTabLayout.Tab(getString(R.string.bonus_reward_shop)));
        tabList.add(new AppTabLayout.Tab(getString(R.string.bonus_details)));
        // Pages are added in the same order as the tabs, so tab 0 shows the shop and tab 1 shows
        // the details.
        pageList.add(BonusExchangeFragment.newInstance());
        pageList.add(BonusDetailFragment.newInstance());
        tabFragmentAdapter.setPageList(pageList);
        tabLayout.setTabs(tabList);

        bonusRules.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, BonusPointsInfoActivity.class);
                startActivity(intent);
                // Reports the click to the Sensors Data analytics SDK after the rules screen has
                // been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void refreshPoints() {
        UserBusinessManager.getInstance().getUserInfoFromService(this, new ICallback<User>() {
            @Override
            public void onResponse(User data, Response response) {
                if (response.isSuccessful()) {
                    // Concatenating with an empty string turns the points value into text, so 120
                    // is shown as "120".
                    String availablePoint = "" + data.getAvailablePoints();
                    availablePoints.setText(availablePoint);
                } else {
                    // On an unsuccessful response the points text keeps its previous value and
                    // only the server message is shown.
                    Toast.makeText(BonusPointsActivity.this.context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(BonusPointsActivity.this.context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private OnEvent onBonusEvent = new OnEvent() {
        @Override
        public void onReceived(LollypopEvent event) {
            // Only bonus events cause a refresh, and every other event on the bus is ignored.
            if (event.getEvent() instanceof LabelEventBonus) {
                refreshPoints();
                // These casts depend on the page order set in initView and would throw if the
                // pages were reordered.
                BonusExchangeFragment bonusExchangeFragment = (BonusExchangeFragment) pageList.get(0);
                bonusExchangeFragment.pullToRefresh();
                BonusDetailFragment bonusDetailFragment = (BonusDetailFragment) pageList.get(1);
                bonusDetailFragment.pullToRefresh();
            }
        }
    };
}
