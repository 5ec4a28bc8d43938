/*
 * An EditText with no background that can draw a single line along its bottom edge. It keeps three
 * color sets (default, selected and error), each for the line, the text and the hint. When built
 * from a layout, the colors come from XML attributes, with color resources as fallbacks. setFocus
 * and setError switch the visible set and redraw. The plain color setters only store values that
 * take effect at the next switch. showLine turns the line on or off and also enables or disables
 * the view.
 */
package com.bm.android.thermometer.sys.widgets.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.basic.util.CommonUtil;
import com.bm.android.thermometer.sys.widgets.R;

public class EditTextLineBelow extends AppCompatEditText {

    /**
     * Stroke paint for the bottom line; its color follows the current state and its width is set
     * by setLineHeight.
     */
    protected final Paint paint = new Paint();
    /**
     * False by default, so no line is drawn until showLine or setShowLine turns it on.
     */
    protected boolean showLine = false;
    protected int lineColorDefault;
    protected int lineColorSelected;
    protected int lineColorError;
    protected int textColorDefault;
    protected int textHintColorDefault;
    protected int textColorSelected;
    protected int textHintColorSelected;
    protected int textHintColorError;
    protected int textColorError;

    public EditTextLineBelow(Context context) {
        super(context);
        // With no attributes, every color field stays 0 (transparent black) until the setters and
        // a state switch apply other values.
        initView(context, null);
    }

    public EditTextLineBelow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    protected void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The default and selected sets share the same fallback resources, so they look the
            // same unless the layout sets them apart.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextLineBelow);
            lineColorDefault = a
                    .getColor(R.styleable.EditTextLineBelow_edit_text_line_below_line_color_default, CommonUtil.getColor(context, R.color.line_color));
            textColorDefault = a
                    .getColor(R.styleable.EditTextLineBelow_edit_text_line_below_text_color_default, CommonUtil.getColor(context, R.color.black_transparent_53));
            textHintColorDefault = a
                    .getColor(R.styleable.EditTextLineBelow_edit_text_line_below_text_hint_color_default, CommonUtil.getColor(context, R.color.text_hint_color));

            lineColorSelected = a
                    .getColor(R.styleable.EditTextLineBelow_edit_text_line_below_line_color_selected, CommonUtil.getColor(context, R.color.line_color));
            textColorSelected = a
                    .getColor(R.styleable.EditTextLineBelow_edit_text_line_below_text_color_selected, CommonUtil.getColor(context, R.color.black_transparent_53));
            textHintColorSelected = a
                    .getColor(R.styleable.EditTextLineBelow_edit_text_line_below_text_hint_color_selected, CommonUtil.getColor(context, R.color.text_hint_color));

            lineColorError = a
                    .getColor(R.styleable.EditTextLineBelow_edit_text_line_below_line_color_error, CommonUtil.getColor(context, R.color.error));
            textColorError = a
                    .getColor(R.styleable.EditTextLineBelow_edit_text_line_below_text_color_error, CommonUtil.getColor(context, R.color.text_color));
            textHintColorError = a
                    .getColor(R.styleable.EditTextLineBelow_edit_text_line_below_text_hint_color_error, CommonUtil.getColor(context, R.color.text_hint_color));

            // Recycled after all nine reads; the TypedArray must not be used after this.
            a.recycle();
        }
        paint.setStyle(Paint.Style.STROKE);
        // Starts in the default state.
        setColor(lineColorDefault, textColorDefault, textHintColorDefault);
        // Replaces any XML padding, leaving 10 raw pixels under the text above the line at height
        // - 1.
        setPadding(0, 0, 0, 10);
        // Removes the platform background so only the drawn line appears.
        setBackgroundResource(0);
        CommonUtil.setTextCursorDrawable(this, 0);
    }

    /**
     * Does not call invalidate; the line takes the new paint color on the next draw.
     */
    protected void setColor(int lineColor, int textColor, int textHintColor) {
        paint.setColor(lineColor);
        setTextColor(textColor);
        setHintTextColor(textHintColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showLine) {
            // The line is drawn over the text on the last pixel row, at y = height - 1. A wide
            // stroke is centered on that row, so part of it falls outside the view.
            canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
        }
    }

    /**
     * Not tied to focus events in this class; the caller chooses when to switch sets.
     */
    public void setFocus(boolean focus) {
        if(focus){
            paint.setColor(lineColorSelected);
            setTextColor(textColorSelected);
            setHintTextColor(textHintColorSelected);
        }else{
            paint.setColor(lineColorDefault);
            setTextColor(textColorDefault);
            setHintTextColor(textHintColorDefault);
        }
        invalidate();
    }

    /**
     * The error colors stay until setFocus is called again.
     */
    public void setError() {
        setTextColor(textColorError);
        setHintTextColor(textHintColorError);
        paint.setColor(lineColorError);
        invalidate();
    }

    public void showLine(boolean show) {
        showLine = show;
        // Hiding the line also disables the view, and showing it enables the view.
        setEnabled(show);
    }

    public void disEditable() {
        // The view stays clickable, takes the default colors and gains no focus from a tap.
        setClickable(true);
        setFocus(false);
        setFocusableInTouchMode(false);
    }

    public int getLineColorDefault() {
        return lineColorDefault;
    }

    /**
     * Like the other color setters below, this only stores the value; it shows after the next
     * setFocus or setError that uses it.
     */
    public void setLineColorDefault(int lineColorDefault) {
        this.lineColorDefault = lineColorDefault;
    }

    public int getTextColorDefault() {
        return textColorDefault;
    }

    public void setTextColorDefault(int textColorDefault) {
        this.textColorDefault = textColorDefault;
    }

    public int getTextHintColorDefault() {
        return textHintColorDefault;
    }

    public void setTextHintColorDefault(int textHintColorDefault) {
        this.textHintColorDefault = textHintColorDefault;
    }

    public int getLineColorSelected() {
        return lineColorSelected;
    }

    public void setLineColorSelected(int lineColorSelected) {
        this.lineColorSelected = lineColorSelected;
    }

    public int getTextColorSelected() {
        return textColorSelected;
    }

    public void setTextColorSelected(int textColorSelected) {
        this.textColorSelected = textColorSelected;
    }

    public int getTextHintColorSelected() {
        return textHintColorSelected;
    }

    public void setTextHintColorSelected(int textHintColorSelected) {
        this.textHintColorSelected = textHintColorSelected;
    }

    public int getLineColorError() {
        return lineColorError;
    }

    public void setLineColorError(int lineColorError) {
        this.lineColorError = lineColorError;
    }

    public int getTextColorError() {
        return textColorError;
    }

    public void setTextColorError(int textColorError) {
        this.textColorError = textColorError;
    }

    public int getTextHintColorError() {
        return textHintColorError;
    }

    public void setTextHintColorError(int textHintColorError) {
        this.textHintColorError = textHintColorError;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        // Changes only the flag; the enabled state and the drawn line stay as they are until the
        // next redraw.
        this.showLine = showLine;
    }

    public void setLineHeight(float height){
        // Width in pixels; invalidate redraws the line at once.
        paint.setStrokeWidth(height);
        invalidate();
    }
}
