package com.bm.android.smarthermo.view.activity.settings;

import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;

/**
 * 分享给家人 -- 删除家人
 */
public class ShareToFamilyDeleteActivity extends SmarthermoBaseActivity {
}
