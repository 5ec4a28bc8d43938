/*
 * Base for label rows. It holds the bound label model and routes clicks and long clicks to that
 * model's listeners when the model is clickable. It dims the row while pressed if the subclass
 * reports itself as clickable. Each constructor calls init, which subclasses override to inflate
 * their own layouts.
 */
package com.bm.android.smarthermo.view.widgets.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * label base class
 * UI class
 */
public abstract class LabelItemAbstract extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    protected LabelModelAbstract model;

    public LabelItemAbstract(Context context) {
        super(context);
        init();
    }

    public LabelItemAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelItemAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from the superclass constructor before subclass field initializers, so subclass fields
     * assigned here must not have initializers.
     */
    protected void init() {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    /**
     * Must be called before any click, because onClick and onLongClick read model without a null
     * check.
     */
    public void setData(LabelModelAbstract model) {
        this.model = model;
    }

    public void moveMember(LabelModelAbstract model) {

    }

    public LabelModelAbstract getLabelModel() {
        return model;
    }

    // 是否拥有点击事件
    protected abstract boolean isClickableLabel();

    /**
     * Kept here instead of in the View's own selected state, so changing it does not alter
     * drawable state.
     */
    private boolean isSelected;

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (model.isClickable() && model.getClickListener() != null) {
            model.getClickListener().onClick(v, model);
        }
        // Tracked for every click, whether or not the model's listener ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        if (model.isClickable() && model.getLongClickListener() != null) {
            model.getLongClickListener().onLongClick(v, model);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isClickableLabel()) {
                    // Pressed feedback only; ACTION_UP or ACTION_CANCEL restores full opacity.
                    setAlpha(0.6F);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isClickableLabel()) {
                    setAlpha(1F);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
        }

        return super.onTouchEvent(event);
    }

}
