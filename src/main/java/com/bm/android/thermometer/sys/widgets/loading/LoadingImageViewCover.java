/*
 * Draws a pie-shaped slice of a cover bitmap over the normal image and grows the slice by a step
 * angle on each frame. start sets the starting angle, the sweep that counts as one round, the step
 * and the number of rounds. Each onDraw masks the cover with a filled arc of the current sweep,
 * then refresh advances the sweep and calls invalidate, so drawing keeps itself going until stop
 * clears the loading flag. setDisAngle can change the step for ranges of the sweep, and the
 * callback fires when the last round ends.
 */
package com.bm.android.thermometer.sys.widgets.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.belvatix.be.exception.BelvatixException;

import com.basic.util.Callback;
import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.skin.SkinUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 实时计时 ImageView
 */

public class LoadingImageViewCover extends ImageView {


    /**
     * Maps ranges of the current sweep to the step used inside them. refresh uses the first
     * matching range in hash order and otherwise keeps the previous step.
     */
    private Map<Section, Float> disAngleMap = new HashMap<>();

    private Callback callback;

    // 使用bmp 必须配置 LoadingImageViewCover 并且配置cover

    private Bitmap bmp;

    // 轮数
    private int repeat;

    // 当前扇形角度
    protected float currentDisAngle;

    // 结尾角度
    protected float endDisAngle;

    // 当前轮数
    protected int currentTime;

    // 扇形旋转弧度
    private float disAngle;

    // 起始角度
    private float startAngle;

    // 是否加载
    protected boolean loading;

    /**
     * Only constructors that take attributes exist, so the cover is set in layout XML; without it
     * bmp stays null and only the image is drawn.
     */
    public LoadingImageViewCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public LoadingImageViewCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * 初始化参数
     */
    private void initView(AttributeSet attrs) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LoadingImageViewCover);
        int coverId = a.getResourceId(R.styleable.LoadingImageViewCover_cover, 0);
        a.recycle();

        // A zero id means the cover attribute was absent. The drawable is cast to BitmapDrawable,
        // so the cover must be a bitmap resource.
        if (coverId > 0) {
            bmp = ((BitmapDrawable) SkinUtil.getDrawable(getContext(), coverId)).getBitmap();
        }
    }


    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // 画出扇形 并重新绘制
        try {
            // getMaskBmp throws when no cover is set; the exception is printed and refresh still
            // runs.
            canvas.drawBitmap(getMaskBmp(), 0, 0, null);
        } catch (BelvatixException exc) {
            exc.printStackTrace();
        }
        refresh();
    }

    private Bitmap getMaskBmp() throws BelvatixException {
        if (bmp == null) {
            throw new BelvatixException("cover resource id is null");
        }
        // The cover is copied into a fresh ARGB bitmap and then masked with DST_IN, which keeps
        // destination pixels only where the arc is opaque, so everything outside the slice becomes
        // transparent.
        Bitmap newBmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newBmp);

        canvas.drawBitmap(bmp, 0, 0, null);

        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // 用扇形遮罩原图
        canvas.drawBitmap(createArc(), 0, 0, paint);

        return newBmp;
    }

    /**
     * 绘制扇形遮罩
     */
    private Bitmap createArc() {
        Bitmap arcBmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(arcBmp);

        Paint paint = new Paint();
        paint.setColor(SkinUtil.getColor(getContext(), R.color.app_primary_color));
        // The oval reaches half the width and half the height past each edge. For a 100x80 cover
        // the rect is (-50,-40,150,120), so the slice covers the corners instead of an inscribed
        // circle. Only the paint's opacity matters under DST_IN.
        int expand = bmp.getWidth();
        canvas.drawArc(new RectF(-1 * (expand / 2), -1 * (bmp.getHeight() / 2), bmp.getWidth() + expand / 2, bmp.getHeight() + bmp.getHeight() / 2), startAngle, currentDisAngle, true, paint);

        return arcBmp;
    }


    protected void refresh() {
        if (loading) {
            for (Object key : disAngleMap.keySet()) {
                if (key instanceof Section) {
                    Section section = (Section) key;
                    if (currentDisAngle >= section.getStart() && currentDisAngle < section.getEnd()) {
                        disAngle = disAngleMap.get(key);
                        break;
                    }
                }
            }
            // Example with step 10 and end 360: a sweep of 350 becomes 360 and reaches the end.
            // With repeat 0 or less there is no round limit and the sweep simply wraps.
            currentDisAngle = currentDisAngle + disAngle;
            if (currentDisAngle >= endDisAngle) {
                if (repeat > 0) {
                    currentTime++;
                    // On the last round the sweep is pinned to the end angle, loading stops and
                    // the callback receives success. The method returns before invalidate, so the
                    // pinned sweep shows on the next redraw.
                    if (currentTime == repeat) {
                        currentDisAngle = endDisAngle;
                        stop();
                        if (callback != null) {
                            callback.doCallback(true, null);
                        }
                        return;
                    }
                }
                // Subtracting carries the overshoot into the next round, e.g. 365 with end 360
                // continues at 5.
                currentDisAngle = currentDisAngle - endDisAngle;
            }
            invalidate();
        }
    }


    /**
     * 开始加载
     */
    public void start(float startAngle, float endDisAngle, float disAngle, int repeat, Callback callback) {
        // Round count and sweep reset here, so calling start again restarts from zero. The
        // invalidate below triggers the first onDraw, which starts the loop.
        this.startAngle = startAngle;
        this.endDisAngle = endDisAngle;
        this.disAngle = disAngle;
        this.repeat = repeat;
        currentTime = 0;
        currentDisAngle = 0;
        loading = true;
        this.callback = callback;
        invalidate();
    }

    /**
     * 停止加载
     */
    public void stop() {
        loading = false;
    }

    /**
     * Shows a fixed slice once and leaves the loop stopped.
     */
    public void clear(float angle) {
        this.currentDisAngle = angle;
        stop();
        invalidate();
    }

    /**
     * refresh treats each range as half-open, start included and end excluded. Section does not
     * override equals or hashCode, so every new Section is a separate key.
     */
    public void setDisAngle(Section section, float angle) {
        disAngleMap.put(section, angle);
    }


    public class Section {
        private float start;
        private float end;

        public Section(float start, float end) {
            this.start = start;
            this.end = end;
        }

        public float getStart() {
            return this.start;
        }

        public float getEnd() {
            return this.end;
        }
    }


}
