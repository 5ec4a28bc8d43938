/*
 * Empty activity: onCreate only calls the superclass and sets no layout, so it shows nothing of
 * its own.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;

public class ConnectActivity extends SmarthermoBaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
