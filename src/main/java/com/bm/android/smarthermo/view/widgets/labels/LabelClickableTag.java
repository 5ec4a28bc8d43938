/*
 * Draws a half-ring marker beside a label. setData sets the arc type and color and queues a
 * one-shot pre-draw step that sizes the arc box from the laid-out view. onDraw paints the right
 * half of that box, and only for the RIGHT_CENTER type.
 */
package com.bm.android.smarthermo.view.widgets.labels;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.basic.util.CommonUtil;

/**
 * label-左边的选择框部分
 * control class
 */
public class LabelClickableTag extends View {

    public LabelClickableTag(Context context) {
        super(context);
        init();
    }

    public LabelClickableTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelClickableTag(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 弧形的两种类型
     */
    public enum Type {
        RIGHT_CENTER,
        RIGHT_BOTTOM;
    }

    private Paint paint;

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFF29C7BD);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is slightly wider than 4dp; setData replaces the starting color.
        paint.setStrokeWidth(CommonUtil.dpToPx(4) + 1);
    }

    private RectF rectF;
    private Type type;

    /**
     * 传入弧形类型以及颜色
     * @param type
     * @param color
     */
    public void setData(Type type, final int color) {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the box is computed only once, after layout gives a real width
                // and height; returning false cancels that draw pass.
                getViewTreeObserver().removeOnPreDrawListener(this);
                rectF = new RectF(0, 0, getWidth(), getHeight() - CommonUtil.dpToPx(4));
                // Height loses 4dp, then the box moves 2dp left and 2dp down; at 1px per dp, a
                // 100x60 view gets (-2, 2, 98, 58).
                rectF.offset(-CommonUtil.dpToPx(2), CommonUtil.dpToPx(2));
                return false;
            }
        });
        this.type = type;
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 只有RIGHT_CENTER类型绘制弧形
        if (Type.RIGHT_CENTER == type) {
            // Starts at the top (-90 degrees) and sweeps 180 degrees clockwise to the bottom,
            // tracing the right half of rectF.
            canvas.drawArc(rectF, -90, 180, false, paint);
        }
    }

}
