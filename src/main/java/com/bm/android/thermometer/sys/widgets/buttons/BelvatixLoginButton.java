/*
 * An AppCompatButton holding two background drawables read from XML: one for a full state and one
 * for a miss state. Callers pick one with setFullBackground or setMissBackground, because the
 * constructor applies neither. The button also centres its content and enforces minimum sizes from
 * dimension resources.
 */
package com.bm.android.thermometer.sys.widgets.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import com.bm.android.thermometer.sys.widgets.R;

public class BelvatixLoginButton  extends AppCompatButton {

    private Drawable drawableFull;
    private Drawable drawableMiss;

    public BelvatixLoginButton(Context context) {
        this(context, null);
    }

    public BelvatixLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BelvatixLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs
                , R.styleable.BelvatixLoginButton, defStyleAttr, 0);
        // Either drawable is null when its attribute is absent, and passing null to setBackground
        // removes the background.
        drawableFull = typedArray.getDrawable(R.styleable.BelvatixLoginButton_belvatix_login_button_full_bg);
        drawableMiss = typedArray.getDrawable(R.styleable.BelvatixLoginButton_belvatix_login_button_miss_bg);
        typedArray.recycle();

        setGravity(Gravity.CENTER);//内容居中
        setClickable(true);//可点击事件
        //最小的宽和高
        setMinHeight((int) getContext().getResources().getDimension(R.dimen.default_button_height));
        setMinWidth((int) getContext().getResources().getDimension(R.dimen.default_button_min_width));

    }

    /**
     * 设置满足条件的背景和miss的背景
     */
    public void setFullBackground() {
        setBackground(drawableFull);
    }

    public void setMissBackground() {
        setBackground(drawableMiss);
    }


}
