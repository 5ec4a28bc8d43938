/*
 * Wraps an inflated layout holding a static image and an animated loading image, with calls to
 * start the animation and swap either image. Hiding the view stops the animation.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.sys.widgets.loading.LoadingImageView;

public class BleLoading extends RelativeLayout {

    private ImageView image;
    private LoadingImageView loadingImageView;

    public BleLoading(Context context) {
        super(context);
        initView();
    }

    public BleLoading(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public BleLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ble_loading, this);

        image = (ImageView)findViewById(R.id.image);
        // Both ids must exist in the ble_loading layout, or these fields stay null and later calls
        // fail.
        loadingImageView = (LoadingImageView) findViewById(R.id.loading_bg);

    }

    public void loading(){
        loadingImageView.start();
    }

    public void setImage(int res){
        image.setImageResource(res);
    }

    public void clearImage(){
        // A null drawable removes the image without touching the loading image.
        image.setImageDrawable(null);
    }
    public void setLoadingImage(int res){
        loadingImageView.setImageResource(res);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the view again does not restart the animation; loading() has to be called after
        // it becomes visible.
        if (visibility == GONE || visibility == INVISIBLE){
            loadingImageView.end();
        }
    }
}
