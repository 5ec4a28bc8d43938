/*
 * Draws a header image clipped by the lower arc of a very large circle, and lets the caller shrink
 * that header down to a minimum height. setBitmap and refreshSize feed drawBitmap, which renders
 * into outBitmap off-screen; onDraw only copies outBitmap. onMeasure records the measured size as
 * both the current and maximum height, and refreshSize later lowers the current height, which
 * lifts the image and the arc together.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.ScreenUtil;

/**
 *
 * 首页用户体征曲线框图继承View，实现首页的曲线框效果。
 */

public class HomeBarImageBg extends View {

    private Context context;

    private Bitmap bitmap;
    private Bitmap outBitmap;

    private Paint paint;

    private boolean isDefault;
    private float picScale;

    /**
     * minHeight is 75dp and is the floor for refreshSize; maxHeight is the measured height from
     * the last onMeasure.
     */
    private int minHeight;
    private int maxHeight;

    private int width;
    private int height;

    private int radius;

    public HomeBarImageBg(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HomeBarImageBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HomeBarImageBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint();
        radius = DisplayUtil.dip2px(context,840f);
        minHeight = DisplayUtil.dip2px(context,75f);
    }

    public void setBitmap(Bitmap bitmap, boolean isDefault) {
        this.bitmap = bitmap;
        this.isDefault = isDefault;
        // picScale is taken from the bitmap as passed in, before drawBitmap rescales it, and only
        // feeds the extra offset for default images.
        this.picScale = (float) (ScreenUtil.getScreenWidthPixels(context)) / (float) bitmap.getWidth();
        drawBitmap();
    }

    public void refreshSize(int height) {
        // Clamps to minHeight: with minHeight 225px a request of 100 becomes 225, and isTop then
        // returns true.
        this.height = height < minHeight ? minHeight : height;
        drawBitmap();
    }

    public int getCurrentHeight() {
        return this.height;
    }

    public boolean isTop() {
        return this.height <= minHeight;
    }

    private void drawBitmap() {
        if (bitmap == null) {
            return;
        }

        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.main_color));

        //压缩图片
        float scale = (float) (ScreenUtil.getScreenWidthPixels(context)) / (float) bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The scaled bitmap replaces the field, so later calls start from an image already at
        // screen width and scale stays near 1.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        //生成新画布
        outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);

        //缩小图片
        float top = (float) (height - maxHeight);
        // top is zero at full height and negative once shrunk: with maxHeight 600 and height 450
        // the image is drawn 150px higher, so its lower part lands in the visible area. Default
        // images get a further upward shift of 18dp times picScale to the fourth power.
        if (isDefault) {
            top -=  DisplayUtil.dip2px(context,18f) * picScale * picScale * picScale * picScale;
        }
        //画出弧度
        canvas.drawCircle(width / 2, height - radius, radius, paint);
        //合并图片
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The circle's centre sits radius px above height, so its lowest point touches the bottom
        // edge; SRC_IN then keeps image pixels only where the circle was painted, giving the
        // curved bottom.
        canvas.drawBitmap(bitmap, 0, top, paint);

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.height = getMeasuredHeight();
        // maxHeight follows every measure pass, so refreshSize heights are judged against the last
        // measured height.
        this.maxHeight = this.height;
        this.width = getMeasuredWidth();
        drawBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(outBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTop()) {
            // At minimum height the view declines touches so they go on to whatever handles them
            // next.
            return false;
        }
        return super.onTouchEvent(event);
    }
}
