/*
 * Spins this image view with the loading animation resource under a linear interpolator. start
 * loads the animation once and begins it only when it is not already running. end clears it, and
 * detaching from the window calls end so that a later start can run it again.
 */
package com.bm.android.thermometer.sys.widgets.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bm.android.thermometer.sys.widgets.R;

/**
 * 加载中 ImageView
 */

public class LoadingImageView extends ImageView {

    /**
     * Loaded on the first start and reused by later calls.
     */
    Animation animation;
    /**
     * Stops repeated start calls from restarting a running animation; end resets it.
     */
    boolean loading;

    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
        }
        if (!loading) {
            loading = true;
            startAnimation(animation);
        }
    }

    public void end() {
        clearAnimation();
        loading = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        end();
    }


}
