/*
 * Guide screen for a GROWP device. It plays the connect_growth GIF, passing an extra argument of 5
 * to the loader, and after 5 seconds opens BindSearchDeviceGrowpActivity and finishes. Unlike the
 * SMARTTHERMO guide it makes no GPS check, and the back key is disabled as well.
 */
package com.bm.android.smarthermo.view.activity.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;

public class BindGuideGrowpActivity extends Activity {

    /**
     * Main-thread handler for the 5-second navigation; emptied in onDestroy.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_guide_weight);
        ImageView imageView = (ImageView) findViewById(R.id.bindGif);

        BelvatixImageUtils.loadGif(this, R.drawable.connect_growth, imageView, 5);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoNext();
            }
        }, 5000);
    }

    private void gotoNext() {
        startActivity(new Intent(this, BindSearchDeviceGrowpActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending navigation so a destroyed screen starts nothing.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Empty body, so the back key has no effect here.
     */
    @Override
    public void onBackPressed() {

    }
}
