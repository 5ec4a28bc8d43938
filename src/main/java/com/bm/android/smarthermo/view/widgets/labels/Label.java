/*
 * A full-width, wrap-height container that inflates the label layout and holds LabelItemAbstract
 * views, which initData swaps in after removing the previous ones.
 */
package com.bm.android.smarthermo.view.widgets.labels;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bm.android.smarthermo.R;

import java.util.List;

public class Label extends RelativeLayout {
    private ViewGroup labelContentParent;

    public Label(Context context) {
        super(context);
        init();
    }

    public Label(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Label(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2), set as FrameLayout params.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        LayoutInflater.from(getContext()).inflate(R.layout.label, this);
        labelContentParent = (ViewGroup) findViewById(R.id.label_content);
    }

    public void initData(List<LabelItemAbstract> labelItems) {
        // Existing items are removed first, so each call shows exactly the passed list.
        labelContentParent.removeAllViews();
        for (LabelItemAbstract itemAbstract : labelItems) {
            labelContentParent.addView(itemAbstract);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
