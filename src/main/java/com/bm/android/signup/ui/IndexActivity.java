/*
 * Landing screen with a swipeable image banner plus register and log-in entries. Drawable ids come
 * from BelvatixSignUp.getBanner when the screen is created. A PagerAdapter inflates one image page
 * per id, and a page-change listener checks the matching radio button in the dot group. Clicks are
 * filtered against fast double taps, then handed to the LoginManager singleton, and each one is
 * tracked with Sensors Data.
 */
package com.bm.android.signup.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.basic.util.CommonUtil;
import com.basic.util.StringUtil;
import com.bm.android.signup.LoginManager;
import com.bm.android.signup.BelvatixSignUp;
import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.thermometer.statistics.BelvatixStatistics;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class IndexActivity extends SignupBaseActivity implements View.OnClickListener {
    private RadioGroup rgPoint;
    private int[] indexPages;

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_index;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here, so a later setIndexBanner does not change an open screen. Banner ids
        // must have been set beforehand, because getCount reads indexPages.length.
        indexPages = BelvatixSignUp.getBanner();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page visit each time the screen comes back to the foreground.
        BelvatixStatistics.onPage("PageSignUporIn");
    }

    private void initView() {
        ViewPager indexVp = (ViewPager) findViewById(R.id.index_vp);
        rgPoint = (RadioGroup) findViewById(R.id.rg_dot);
        Button btnRegister = (Button) findViewById(R.id.btn_register);
        TextView loginTv = (TextView) findViewById(R.id.login_direct);
        loginTv.setText(StringUtil.setColorSize(this, R.string.register_textwithlink_loginnow, getString(R.string.common_log_in), CommonUtil.getColor(this, R.color.sign_up_primary_color), 1.2f));
        btnRegister.setOnClickListener(this);
        // The listener is on the ll_login container, not the text view, so a tap anywhere in that
        // row counts as log-in.
        findViewById(R.id.ll_login).setOnClickListener(this);
        indexVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // There is one page per drawable id, so an empty banner array gives an empty
                // pager.
                return indexPages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so comparing identity
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_index_page, container, false);
                ImageView iv = (ImageView) itemView.findViewById(R.id.iv);
                // The view is inflated with attachToRoot false and then added here, because the
                // adapter itself must add each page to the container.
                container.addView(itemView);
                iv.setImageDrawable(context.getResources().getDrawable(indexPages[position]));
                return itemView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages the pager drops are removed, so the container holds only live pages.
                container.removeView((View) object);
            }
        });
        indexVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // rg_dot needs at least as many RadioButton children as there are banner pages.
            // Checking one button in a RadioGroup unchecks the others, so the dot follows the
            // page.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) rgPoint.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A second tap that comes too quickly is still tracked but starts nothing.
        if (CommonUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_register) {
            LoginManager.getInstance().clickRegisterButton(this);
        } else if (id == R.id.ll_login) {
            LoginManager.getInstance().clickLoginButton(this);
        }
        // Tracking runs after routing, for any clicked view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
