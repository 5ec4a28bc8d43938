/*
 * Settings menu screen. onCreate titles the toolbar and registers the activity as the click
 * listener for six rows. onClick routes each row id to its destination: the FAQ row opens a web
 * view, and every other row starts a settings activity. Each click ends with analytics tracking,
 * whichever row was hit.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.WebViewUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.activity.settings.guide.GuideChooseDeviceActivity;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MoreSettingActivity extends SmarthermoBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_setting);
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		ToolbarUtils.setTitle(this, toolbar, getString(R.string.me_settings));
		((RelativeLayout) findViewById(R.id.prefer)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.language)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.about)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.legal)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.faq)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.tutorial)).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v.getId() == R.id.faq) {
			// The FAQ page title and URL both come from string resources, so a localized resource
			// set can point at a different page.
			WebViewUtil.gotoWebView(context, getString(R.string.me_faq), getString(R.string.faq_earmo_url));
		}else  if (v.getId() == R.id.language) {
			Intent intent = new Intent(this, LanguageActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.tutorial) {
			// The tutorial row opens the device-choice guide screen rather than a settings page.
			Intent intent = new Intent(context, GuideChooseDeviceActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.about) {
			Intent intent = new Intent(MoreSettingActivity.this, AboutSmartActivity.class);
			this.startActivity(intent);
		} else if (v.getId() == R.id.legal) {
			Intent intent = new Intent(this, LegalActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.prefer) {
			Intent intent = new Intent(MoreSettingActivity.this, PreferenceActivity.class);
			this.startActivity(intent);
		} 
		// Tracking runs after whichever branch was taken, including ids that match no row.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
