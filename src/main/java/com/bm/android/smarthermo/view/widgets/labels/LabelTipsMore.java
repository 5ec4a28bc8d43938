/*
 * A TextView that draws a filled rounded rectangle behind its text, acting as a coloured badge.
 * setData sets the fill colour and text, or hides the view when the text is empty. onDraw paints
 * the rectangle at the full view bounds with the label_more_radius dimension for both corner
 * radii, then lets TextView draw the text over it.
 */
package com.bm.android.smarthermo.view.widgets.labels;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bm.android.smarthermo.R;

public class LabelTipsMore extends TextView {
    /**
     * Fill paint whose colour is set only in setData, so until then it keeps Paint's default
     * colour.
     */
    private Paint paint;
    private RectF rectF;

    public LabelTipsMore(Context context) {
        super(context);
        init();
    }

    public LabelTipsMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelTipsMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // Returning false cancels the first frame after the size is known, so onDraw never runs
        // while rectF is still null. The listener then removes itself; onSizeChanged keeps the
        // rectangle matched to later sizes.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                rectF = new RectF(0, 0, getWidth(), getHeight());
                return false;
            }
        });
    }

    public void setData(int color, String text) {
        if (TextUtils.isEmpty(text)) {
            // INVISIBLE rather than GONE keeps the badge's layout space, and the text and colour
            // from an earlier call are left as they were.
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            setText(text);
            paint.setColor(color);
        }
        // invalidate forces onDraw to repaint with the new colour, even when only the paint
        // changed.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rectF = new RectF(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the background is drawn before super.onDraw so that the text stays on top
        // of it.
        canvas.drawRoundRect(rectF, getResources().getDimension(R.dimen.label_more_radius),
                getResources().getDimension(R.dimen.label_more_radius), paint);
        super.onDraw(canvas);
    }
}
