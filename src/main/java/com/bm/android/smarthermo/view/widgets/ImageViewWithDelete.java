/*
 * Image tile with a delete button: the layout inflated into this FrameLayout supplies the picture
 * and the delete icon. setImage loads a URL through BelvatixImageUtils with a placeholder,
 * enableDelete shows or removes the icon, and setOnDeleteListen reports taps on it.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.basic.util.Callback;
import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *
 * 带删除按钮的图片框封装
 */

public class ImageViewWithDelete extends FrameLayout {

    private ImageView image;
    private ImageView deleteImage;

    /**
     * Two separate values: setImage(String) records fullUrl, while url is set only through setUrl
     * and is what the delete callback reports, so callers need setUrl for the callback to carry a
     * value.
     */
    private String url;
    private String fullUrl;

    public ImageViewWithDelete(Context context) {
        super(context);
        init(context);
    }

    public ImageViewWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views as children, so findViewById
        // below finds pic and picDel.
        layoutInflater.inflate(R.layout.micro_class_image_with_delete, this);
        image = (ImageView) findViewById(R.id.pic);
        deleteImage = (ImageView) findViewById(R.id.picDel);
    }

    public void setImage(String url) {
        this.fullUrl = url;
        BelvatixImageUtils.load(getContext(), url, image, R.drawable.logo_placehold);
    }

    public void setImage(int resourceID){
        image.setImageResource(resourceID);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public void enableDelete(boolean enableDelete) {
        if(enableDelete) {
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the icon takes no space when deletion is off.
            deleteImage.setVisibility(View.GONE);
        }
    }

    /**
     * Each call replaces the previous listener; the callback gets true and url as read at tap
     * time, and fast repeat taps are dropped.
     */
    public void setOnDeleteListen(final Callback callback) {
        deleteImage.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(CommonUtil.isFastDoubleClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                callback.doCallback(true, url);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}
