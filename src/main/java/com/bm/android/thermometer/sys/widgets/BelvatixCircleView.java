/*
 * RelativeLayout that draws a circle behind two centred children, an icon and a text. Each
 * constructor adds the children and then calls init(), which sets transparent colours and makes
 * the view its own touch listener; setData later supplies real colours. Touch down switches the
 * drawn colour to the pressed one, and up, cancel or outside restore the normal one, with a redraw
 * each time.
 */
package com.bm.android.thermometer.sys.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A filled circle of paintColor with a centred icon and a centred text over it. While pressed the
 * circle takes bgPressedColor.
 */
public class BelvatixCircleView extends RelativeLayout implements View.OnTouchListener {

    protected ImageView icon;

    protected TextView textView;

    /**
     * The colour onDraw uses, switched between bgNormalColor and bgPressedColor by onTouch and
     * setData.
     */
    protected int paintColor;

    protected int bgNormalColor;

    protected int bgPressedColor;
    private int circlePadding;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BelvatixCircleView(Context context) {
        super(context);
        // Children come first, so init(), and any subclass override of it, can already use icon
        // and textView.
        addChildren();
        init();
    }

    public BelvatixCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addChildren();
        init();
    }

    public BelvatixCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addChildren();
        init();
    }

    private void addChildren() {
        icon = new ImageView(getContext());
        // The icon fills the view; with the default FIT_CENTER scale type the image is fitted and
        // centred.
        LayoutParams iconParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        iconParams.addRule(CENTER_IN_PARENT);
        addView(icon, iconParams);
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_IN_PARENT);
        // Added after the icon, so the text draws on top of it.
        addView(textView, textParams);
    }

    /**
     * Sets the defaults. Subclasses override it, call super.init() and then change them.
     */
    protected void init() {
        // ViewGroups skip onDraw by default; without this call the circle is never drawn.
        setWillNotDraw(false);
        bgNormalColor = Color.TRANSPARENT;
        bgPressedColor = Color.TRANSPARENT;
        paintColor = bgNormalColor;
        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(paintColor);
        // Example: a 100 x 80 view with padding 10 gives a radius of 80/2 - 10 = 30, centred at
        // (50, 40).
        float radius = Math.min(getWidth(), getHeight()) / 2f - circlePadding;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        // The circle is drawn here before super.onDraw, and children draw after onDraw, so the
        // circle lies beneath the icon and the text.
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                paintColor = bgPressedColor;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            // ACTION_MOVE keeps the pressed colour even after the finger slides off the view; only
            // up, cancel and outside reset it.
            case MotionEvent.ACTION_OUTSIDE:
                paintColor = bgNormalColor;
                invalidate();
                break;
        }
        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // runs.
        return false;
    }

    public void setData(int color) {
        // Uses one colour for both states, so a press shows no visible change.
        setData(color, color);
    }

    public void setData(int normalColor, int pressedColor) {
        bgNormalColor = normalColor;
        bgPressedColor = pressedColor;
        // Resets to the normal colour even in the middle of a press.
        paintColor = normalColor;
        invalidate();
    }

    public void setData(int normalColor, int pressedColor, int iconRes) {
        setData(normalColor, pressedColor);
        setRes(iconRes);
    }

    public void setRes(int drawableRes) {
        icon.setImageResource(drawableRes);
    }

    /**
     * Shrinks the drawn circle by this many pixels inside the view's bounds.
     */
    public void setCirclePadding(int padding) {
        circlePadding = padding;
        invalidate();
    }

    public void setTextSize(float size) {
        // The size is read as scaled pixels, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
