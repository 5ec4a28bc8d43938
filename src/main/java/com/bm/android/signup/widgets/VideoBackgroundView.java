/*
 * A VideoView that fills whatever size its parent allows.
 */
package com.bm.android.signup.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 全屏背景视频：按给定的 LayoutParams 尺寸铺开（VideoView 默认按视频比例缩小）。
 */
public class VideoBackgroundView extends VideoView {

    public VideoBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 0 as default, getDefaultSize returns the spec size for EXACTLY and AT_MOST,
        // ignoring the video's aspect ratio; an UNSPECIFIED spec yields 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
