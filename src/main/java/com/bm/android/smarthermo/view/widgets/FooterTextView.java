/*
 * A centered footer label with bottom padding equal to the navigation height, showing a loading
 * text or nothing.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.ViewGroup;

import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;

public class FooterTextView extends AppCompatTextView {
    public FooterTextView(Context context) {
        super(context);

        int Height = (int) context.getResources().getDimension(R.dimen.main_navigation_height);
        setBackgroundColor(getResources().getColor(R.color.foot_bg));
        setPadding(0, 0, 0, Height);
        // Total height is 40dp plus that padding, so the text is centered within the 40dp above
        // it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(40) + Height));
        setGravity(Gravity.CENTER);

    }

    public void showLoadMore(){
        setText(R.string.loading_more);
    }

    public void showNoMore(){
        // Empty text keeps the footer's height and background in place.
        setText("");
    }
}
