/*
 * Guide screen that plays the bind_guide GIF and asks the user to turn on GPS through BindUtils
 * when BelvatixBLE reports it off. After 5 seconds it replaces itself with
 * BindSearchDeviceEarmoActivity. The back key is disabled, so the screen leaves only through that
 * timer.
 */
package com.bm.android.smarthermo.view.activity.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.BindUtils;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;

public class BindGuideEarmoActivity extends Activity {

    /**
     * Handler on the main thread that holds the delayed navigation; it is cleared in onDestroy.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_guide);
        ImageView imageView = (ImageView) findViewById(R.id.bindGif);

        BelvatixImageUtils.loadGif(this, R.drawable.bind_guide, imageView);

        boolean openGps = BelvatixBLE.getInstance().isOpenGPS(this);
        if(!openGps){
            BindUtils.showOpenGpsDialog(this);
        }
        // The 5000 ms countdown starts even while the GPS dialog is showing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoNext();
            }
        }, 5000);
    }

    private void gotoNext() {
        startActivity(new Intent(this, BindSearchDeviceEarmoActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so a screen destroyed early never opens the
        // search screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The empty body swallows the back key.
     */
    @Override
    public void onBackPressed() {

    }
}
