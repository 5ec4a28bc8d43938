/*
 * Row layout that inflates outer_list_layout_right into itself and fills in a title, an optional
 * icon, a content text and an optional right arrow from the InnerListLayoutRight styleable
 * attributes. The setters afterwards change only the views that init looked up once.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.android.smarthermo.R;

public class OuterListLayoutRight extends LinearLayout {

    protected TextView titleTextView;
    protected TextView contentTextView;
    protected ImageView rightArrow;
    protected ImageView iconImageView;

    public OuterListLayoutRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflation must come before the findViewById calls below, which look up children of this
        // layout.
        inflater.inflate(R.layout.outer_list_layout_right, this);
        // Attributes are read by index: 0 icon resource, 1 content, 2 title, 3 show-arrow, 4
        // show-icon.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.InnerListLayoutRight);

        String title = array.getString(2);
        titleTextView = (TextView) findViewById(R.id.inner_list_layout_title);
        titleTextView.setText(title);

        // The icon stays hidden unless this attribute is set to true.
        boolean showIcon = array.getBoolean(4, false);

        iconImageView = (ImageView) findViewById(R.id.inner_list_layout_icon);
        if (showIcon) {
            iconImageView.setVisibility(View.VISIBLE);
            int icon = array.getResourceId(0, 0);
            // A missing icon attribute yields 0, so the icon is shown but keeps whatever image the
            // layout gives it.
            if (icon > 0) {
                iconImageView.setImageResource(icon);
            }
        } else {
            iconImageView.setVisibility(View.GONE);
        }

        contentTextView = (TextView) findViewById(R.id.inner_list_layout_content);
        contentTextView.setVisibility(View.VISIBLE);
        String content = array.getString(1);
        contentTextView.setText(content);

        // The arrow is shown by default.
        boolean showArrow = array.getBoolean(3, true);
        rightArrow = (ImageView) findViewById(R.id.inner_list_layout_right_arrow);
        if (showArrow) {
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            rightArrow.setVisibility(View.GONE);
        }

        // Recycling hands the TypedArray back for reuse, so it must not be read after this.
        array.recycle();
    }

    public void setContent(String content) {
        contentTextView.setText(content);
    }

    /**
     * The typeface stays on the content view for later setContent calls.
     */
    public void setContent(String content, Typeface typeface) {
        contentTextView.setText(content);
        contentTextView.setTypeface(typeface);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setTitle(String title, Typeface typeface) {
        titleTextView.setText(title);
        titleTextView.setTypeface(typeface);
    }

    public void setContentHint(String contentHint) {
        contentTextView.setHint(contentHint);
    }

    public void setIcon(Bitmap icon) {
        iconImageView.setImageBitmap(icon);
    }
}
