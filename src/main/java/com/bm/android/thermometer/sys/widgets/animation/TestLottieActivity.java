/*
 * Shows the activity_test_lottie layout and does nothing else when it is created.
 */
package com.bm.android.thermometer.sys.widgets.animation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.bm.android.thermometer.sys.widgets.R;

public class TestLottieActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_lottie);
    }


}
