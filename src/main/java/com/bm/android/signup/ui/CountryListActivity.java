/*
 * Lets the user pick a country from a CountryListView. It returns the chosen item's code to the
 * caller under COUNTRY_CODE with result code 2, then closes. The layout comes from
 * getLayoutContentId, which the base onCreate applies before the list view is looked up here.
 */
package com.bm.android.signup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bm.android.signup.R;
import com.bm.android.signup.SignupBaseActivity;
import com.bm.android.thermometer.sys.widgets.listview.countrylistview.CountryList;
import com.bm.android.thermometer.sys.widgets.listview.countrylistview.CountryListView;

public class CountryListActivity extends SignupBaseActivity {
    public static final String COUNTRY_CODE = "country_code";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById finds the list only because super.onCreate has already set
        // activity_country_list as the content view.
        CountryListView lv = (CountryListView) findViewById(R.id.countryList);
        lv.setCountryItemClistener(new CountryListView.OnCountryItemClickListener() {
            @Override
            public void onClick(View v, CountryList.DataBean.ChildrenBean item) {
                Intent intent = new Intent();
                intent.putExtra(COUNTRY_CODE, item.getCode());
                // Callers must check for result code 2, not RESULT_OK, before reading
                // COUNTRY_CODE.
                setResult(2, intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutContentId() {
        return R.layout.activity_country_list;
    }
}
