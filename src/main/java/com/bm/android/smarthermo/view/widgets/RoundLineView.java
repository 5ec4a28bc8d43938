/*
 * Draws a white vertical bar with round ends: a circle at the top, a line twice the radius wide,
 * and a circle lineLength pixels lower. setLineLength changes the length and triggers a redraw.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bm.android.smarthermo.utils.DisplayUtil;

public class RoundLineView extends View {
    private Context context;
    private float radius;
    private Paint paint;
    private float lineLength;

    public RoundLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public RoundLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RoundLineView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // The radius is 21 dp converted to pixels, so the bar is 42 dp wide.
        radius = DisplayUtil.dip2px(context, 21.0F);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * radius);
    }

    public void setLineLength(float lineLength) {
        this.lineLength = lineLength;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Centring at (radius, radius) makes the top circle touch the view's top and left edges.
        canvas.drawCircle(radius, radius, radius, paint);
        // The line spans the centres of the two circles; with lineLength 0 only one circle shows.
        canvas.drawLine(radius, radius, radius, radius + lineLength, paint);
        canvas.drawCircle(radius, radius + lineLength, radius, paint);
    }
}
