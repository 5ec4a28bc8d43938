package com.bm.android.smarthermo.wxapi;

import com.bm.android.thermometer.sns.weixin.BaseWXEntryActivity;

/**
 * 微信回调类
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
