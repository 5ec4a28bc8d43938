/*
 * Stand-in for com.github.mikephil.charting.renderer.LineChartRenderer (MPAndroidChart, not served
 * by a package registry): draws each line data set segment by segment (entry i-1 to entry i in
 * segment colour i-1; straight, stepped or bezier), the fill under each segment, the circles, the
 * value texts and the highlight lines.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends Renderer {
    protected Transformer mTrans;
    protected Paint mRenderPaint;
    protected Paint mValuePaint;

    public LineChartRenderer(ViewPortHandler viewPortHandler, Transformer trans) {
        super(viewPortHandler);
        mTrans = trans;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void drawData(Canvas c, LineData data) {
        if (data == null) {
            return;
        }
        int save = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        for (ILineDataSet set : data.getDataSets()) {
            if (set instanceof LineDataSet && set.getEntryCount() > 0) {
                LineDataSet lineSet = (LineDataSet) set;
                float[] pts = toPixels(lineSet);
                if (lineSet.isDrawFilledEnabled()) {
                    for (int i = 1; i < lineSet.getEntryCount(); i++) {
                        Path fill = new Path();
                        // The fill always reaches the bottom edge of the content area here; the
                        // library gets the fill level from the set's fill formatter.
                        fill.moveTo(pts[2 * i - 2], mViewPortHandler.contentBottom());
                        fill.lineTo(pts[2 * i - 2], pts[2 * i - 1]);
                        segmentTo(fill, lineSet, pts, i);
                        fill.lineTo(pts[2 * i], mViewPortHandler.contentBottom());
                        fill.close();
                        drawFilledPath(c, fill, lineSet, i - 1);
                    }
                }
                drawLines(c, lineSet, pts);
            }
        }
        c.restoreToCount(save);
    }

    protected float[] toPixels(LineDataSet set) {
        float[] pts = new float[set.getEntryCount() * 2];
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            pts[2 * i] = e.getX();
            pts[2 * i + 1] = e.getY();
        }
        mTrans.pointValuesToPixel(pts);
        return pts;
    }

    /** Appends the segment from point i-1 (the path's current point) to point i. */
    protected void segmentTo(Path path, LineDataSet set, float[] pts, int i) {
        float x0 = pts[2 * i - 2], y0 = pts[2 * i - 1], x1 = pts[2 * i], y1 = pts[2 * i + 1];
        switch (set.getMode()) {
            case STEPPED:
                path.lineTo(x1, y0);
                path.lineTo(x1, y1);
                break;
            case HORIZONTAL_BEZIER: {
                float cx = (x0 + x1) / 2f;
                path.cubicTo(cx, y0, cx, y1, x1, y1);
                break;
            }
            case CUBIC_BEZIER: {
                int n = pts.length / 2;
                float xp = pts[2 * Math.max(0, i - 2)], yp = pts[2 * Math.max(0, i - 2) + 1];
                float xn = pts[2 * Math.min(n - 1, i + 1)], yn = pts[2 * Math.min(n - 1, i + 1) + 1];
                // The intensity is fixed at 0.2 here; the library reads it from the data set,
                // where it defaults to 0.2 and can be changed.
                float intensity = 0.2f;
                path.cubicTo(x0 + (x1 - xp) * intensity, y0 + (y1 - yp) * intensity,
                        x1 - (xn - x0) * intensity, y1 - (yn - y0) * intensity, x1, y1);
                break;
            }
            default:
                path.lineTo(x1, y1);
        }
    }

    /** Fills one segment's area; segment is the index of the segment (entry segment to segment+1). */
    protected void drawFilledPath(Canvas c, Path filledPath, LineDataSet set, int segment) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setPathEffect(null);
        int color = set.getFillColor();
        mRenderPaint.setColor(Color.argb(set.getFillAlpha(), Color.red(color), Color.green(color), Color.blue(color)));
        c.drawPath(filledPath, mRenderPaint);
    }

    protected void drawLines(Canvas c, LineDataSet set, float[] pts) {
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
        mRenderPaint.setPathEffect(set.getDashPathEffect());
        for (int i = 1; i < set.getEntryCount(); i++) {
            Path path = new Path();
            path.moveTo(pts[2 * i - 2], pts[2 * i - 1]);
            segmentTo(path, set, pts, i);
            // Each segment takes its own colour in every mode; the library colours segments one by
            // one only for linear or stepped lines with several colours, and draws a bezier line
            // in a single colour.
            mRenderPaint.setColor(set.getColor(i - 1));
            c.drawPath(path, mRenderPaint);
        }
    }

    public void drawExtras(Canvas c, LineData data) {
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (!(set instanceof LineDataSet) || !((LineDataSet) set).isDrawCirclesEnabled()) {
                continue;
            }
            LineDataSet lineSet = (LineDataSet) set;
            float[] pts = toPixels(lineSet);
            float radius = Utils.convertDpToPixel(lineSet.getCircleRadius());
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setPathEffect(null);
            for (int i = 0; i < lineSet.getEntryCount(); i++) {
                if (!mViewPortHandler.isInBoundsX(pts[2 * i])) {
                    continue;
                }
                mRenderPaint.setColor(lineSet.getCircleColor(i));
                c.drawCircle(pts[2 * i], pts[2 * i + 1], radius, mRenderPaint);
                // The hole is always white and half the circle radius here; the library takes the
                // hole colour and radius from the data set.
                if (lineSet.isDrawCircleHoleEnabled()) {
                    mRenderPaint.setColor(Color.WHITE);
                    c.drawCircle(pts[2 * i], pts[2 * i + 1], radius / 2f, mRenderPaint);
                }
            }
        }
    }

    public void drawValues(Canvas c, LineData data) {
        if (data == null) {
            return;
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            if (!(set instanceof LineDataSet) || ((LineDataSet) set).getValueFormatter() == null) {
                continue;
            }
            LineDataSet lineSet = (LineDataSet) set;
            float[] pts = toPixels(lineSet);
            mValuePaint.setTextSize(Utils.convertDpToPixel(lineSet.getValueTextSize()));
            mValuePaint.setColor(lineSet.getValueTextColor());
            // Values sit the circle radius plus 2 dp above the point, even when circles are off;
            // the library lifts them by 1.75 times the radius, halved when circles are not drawn.
            float offset = Utils.convertDpToPixel(lineSet.getCircleRadius()) + Utils.convertDpToPixel(2f);
            for (int i = 0; i < lineSet.getEntryCount(); i++) {
                if (!mViewPortHandler.isInBoundsX(pts[2 * i])) {
                    continue;
                }
                Entry e = lineSet.getEntryForIndex(i);
                String text = lineSet.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                if (text != null && !text.isEmpty()) {
                    c.drawText(text, pts[2 * i], pts[2 * i + 1] - offset, mValuePaint);
                }
            }
        }
    }

    public void drawHighlighted(Canvas c, LineData data, Highlight h, float px, float py) {
        ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        if (!(set instanceof LineDataSet) || !((LineDataSet) set).isDrawHighlightIndicatorsEnabled()) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setPathEffect(null);
        // The highlight width is fixed at 0.5 dp, and both lines are always drawn; the library
        // takes the width from the set and can turn each line off on its own.
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        mRenderPaint.setColor(((LineDataSet) set).getHighLightColor());
        c.drawLine(px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom(), mRenderPaint);
        c.drawLine(mViewPortHandler.contentLeft(), py, mViewPortHandler.contentRight(), py, mRenderPaint);
    }
}
