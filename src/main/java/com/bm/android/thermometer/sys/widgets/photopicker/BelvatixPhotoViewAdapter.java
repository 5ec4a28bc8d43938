/*
 * Pages through zoomable photos taken either from resource ids or from URL strings, depending on
 * which constructor ran. Each page is a PhotoView loaded through BelvatixImageUtils, and tapping
 * the photo finishes the hosting activity.
 */
package com.bm.android.thermometer.sys.widgets.photopicker;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 共享ViewPage
 */

public class BelvatixPhotoViewAdapter extends PagerAdapter {

    /**
     * Page count, taken from whichever array was passed; the other array stays null.
     */
    private int length;

    private int[] drawables;
    private String[] urls;

    public BelvatixPhotoViewAdapter(int[] drawables) {
        this.drawables = drawables;
        this.length = drawables.length;
    }

    public BelvatixPhotoViewAdapter(String[] urls) {
        this.urls = urls;
        this.length = urls.length;
    }

    @Override
    public int getCount() {
        return length;
    }

    @Override
    public View instantiateItem(final ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // Resource ids are checked first, but each constructor sets only one array.
        if (drawables != null) {
            BelvatixImageUtils.load(container.getContext(), Integer.valueOf(drawables[position]), photoView);
        } else if (urls != null) {
            BelvatixImageUtils.load(container.getContext(), urls[position], photoView);
        }
        // -1 for both width and height is MATCH_PARENT, so each photo fills the pager.
        container.addView(photoView, -1, -1);

        // The cast requires the container's context to be an Activity. A tap on the photo closes
        // it and a tap outside does nothing.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                ((Activity) container.getContext()).finish();
            }

            public void onOutsidePhotoTap() {

            }
        });
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view returned by instantiateItem, which is also the key that
        // isViewFromObject compares by identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
