/*
 * Draws a three-segment battery gauge as a horizontal bar with a text label to its right.
 * setProgress turns a percentage into one of three levels and schedules a redraw. onMeasure
 * derives the bar size from the measured width. onDraw reads both to paint a white outline, the
 * track, the level's colored segment and label, and dividers at one and two thirds.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.DisplayUtil;

/**
 * 电池电量显示view
 */

@SuppressWarnings("unused")
public class BatteryView extends View {

    private Context context;
    private Paint paint;
    private float width, height;
    private float barWidth, barHeight;
    private float progressWidth;//进度条的长度
    private float progress;
    /**
     * Raw pixel widths, not scaled for density: intervalWidth is the divider thickness, frameWidth
     * the white rim and divider-edge thickness.
     */
    private float intervalWidth = 6, frameWidth = 2;
    private float paddingLeft, paddingRight;
    private float textPadding;
    private Level level = Level.LOW;

    public BatteryView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DisplayUtil.sp2px(context, 12));
        paddingLeft = DisplayUtil.dip2px(context, 10);
        paddingRight = DisplayUtil.dip2px(context, 60);
        textPadding = DisplayUtil.dip2px(context, 20);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // Leaves room for the left padding, the right padding that holds the label, both rim edges
        // and a further 20sp. Example: if the conversions scale by 3 on a 1080px-wide view,
        // barWidth is 1080 - (30 + 180 + 4 + 60) = 806.
        barWidth = width - (paddingLeft + paddingRight + frameWidth * 2 + DisplayUtil.sp2px(context, 20));
        // Thickness follows the measured width, not the height, so a 1080px-wide view gets a 90px
        // bar whatever its height.
        barHeight = width / 12;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画一大段底色
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(barHeight);
        paint.setColor(getResources().getColor(R.color.white));
        // A round-capped white line centered at barHeight / 2 spans y 0 to barHeight and forms the
        // outline.
        canvas.drawLine(paddingLeft, barHeight / 2, barWidth + paddingLeft, barHeight / 2, paint);
        //画一小段底色
        paint.setStrokeWidth(barHeight - frameWidth * 2);
        paint.setColor(getResources().getColor(R.color.battery_bg));
        // The same line, narrower by frameWidth on each side, leaves a white rim of frameWidth
        // around the track.
        canvas.drawLine(paddingLeft, barHeight / 2, barWidth + paddingLeft, barHeight / 2, paint);
        //用文字描述电量状态
        paint.setColor(getResources().getColor(R.color.white));
        Rect rect = new Rect();
        // The low-level string is measured for all three labels, and its height centers each label
        // vertically on the bar.
        paint.getTextBounds(context.getString(R.string.earmo_battery_low), 0, context.getString(R.string.earmo_battery_low).length(), rect);
        int fontWidth = rect.width();
        int fontHeight = rect.height();

        switch (level){
            case LOW:
                canvas.drawText(context.getString(R.string.earmo_battery_low), paddingLeft + barWidth + textPadding, barHeight / 2 + fontHeight / 2, paint);
                //画低电量进度
                paint.setColor(getResources().getColor(R.color.battery_low));
                progressWidth = barWidth / 3;
                // A progress of 0 leaves the LOW segment undrawn, while any other LOW value fills
                // the first third.
                if (progress != 0) {
                    canvas.drawLine(paddingLeft, barHeight / 2, paddingLeft + progressWidth, barHeight / 2, paint);
                }
                //画剩余长度的底色
                paint.setColor(getResources().getColor(R.color.battery_bg));
                // Butt caps make the remaining track start exactly at the one-third mark and paint
                // over the round cap of the colored segment past it.
                paint.setStrokeCap(Paint.Cap.BUTT);
                canvas.drawLine(paddingLeft + barWidth / 3, barHeight / 2, paddingLeft + barWidth, barHeight / 2, paint);
                break;
            case MID:
                canvas.drawText(context.getString(R.string.earmo_battery_mid), paddingLeft + barWidth + textPadding, barHeight / 2 + fontHeight / 2, paint);
                //画中等电量进度
                paint.setColor(getResources().getColor(R.color.battery_mid));
                progressWidth = barWidth / 3 * 2;
                if (progress != 0) {
                    canvas.drawLine(paddingLeft, barHeight / 2, paddingLeft + progressWidth, barHeight / 2, paint);
                }
                //画剩余长度的底色
                paint.setColor(getResources().getColor(R.color.battery_bg));
                paint.setStrokeCap(Paint.Cap.BUTT);
                canvas.drawLine(paddingLeft + barWidth / 3 * 2, barHeight / 2, paddingLeft + barWidth, barHeight / 2, paint);
                break;
            case HIGH:
                canvas.drawText(context.getString(R.string.earmo_battery_high), paddingLeft + barWidth + textPadding, barHeight / 2 + fontHeight / 2, paint);
                //画高电量进度
                paint.setColor(getResources().getColor(R.color.battery_high));
                progressWidth = barWidth;
                if (progress != 0) {
                    canvas.drawLine(paddingLeft, barHeight / 2, paddingLeft + progressWidth, barHeight / 2, paint);
                }
                break;
        }

        //颜色为主色，宽度稍大一点，两条分割线
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(intervalWidth);
        paint.setColor(getResources().getColor(R.color.main_color));
        // Dividers come last so they cut across both the colored segment and the track.
        canvas.drawLine(paddingLeft + barWidth / 3, 0, paddingLeft + barWidth / 3, barHeight, paint);
        canvas.drawLine(paddingLeft + barWidth / 3 * 2, 0, paddingLeft + barWidth / 3 * 2, barHeight, paint);
        //颜色为白色，比主色粗细小，用来深化分割线效果
        paint.setStrokeWidth(frameWidth);
        paint.setColor(getResources().getColor(R.color.white));
        // White lines at intervalWidth / 2 on each side of a divider's center outline it.
        canvas.drawLine(paddingLeft + barWidth / 3 - intervalWidth / 2, 0, paddingLeft + barWidth / 3 - intervalWidth / 2, barHeight, paint);
        canvas.drawLine(paddingLeft + barWidth / 3 + intervalWidth / 2, 0, paddingLeft + barWidth / 3 + intervalWidth / 2, barHeight, paint);
        canvas.drawLine(paddingLeft + barWidth / 3 * 2 - intervalWidth / 2, 0, paddingLeft + barWidth / 3 * 2 - intervalWidth / 2, barHeight, paint);
        canvas.drawLine(paddingLeft + barWidth / 3 * 2 + intervalWidth / 2, 0, paddingLeft + barWidth / 3 * 2 + intervalWidth / 2, barHeight, paint);
    }

    /**
     * Above 90 up to 100 gives HIGH, above 10 up to 90 gives MID, anything else gives LOW.
     * Example: 95 is HIGH, 90 is MID, and 10, 0, negative values and values above 100 are LOW.
     */
    public void setProgress(int progress){
        this.progress = progress;
        if (progress>90 && progress<=100){
            level = Level.HIGH;
        }else if (progress>10 && progress<=90){
            level = Level.MID;
        }else {
            level = Level.LOW;
        }
        refresh();
    }

    public void refresh(){
        // postInvalidate queues the redraw on the UI thread, so setProgress may be called from any
        // thread.
        postInvalidate();
    }

    public enum Level{
        LOW,MID,HIGH
    }
}
