/*
 * Shows a chart marker for a highlighted temperature point. For a TempEntry it fills either
 * layoutUp or layoutDown with the reading and its hour-minute time, picks a normal or fever ring
 * and text colour, and stores a pixel offset. refreshContent decides what is visible and sets that
 * offset. draw then moves the canvas to the touch point plus the offset and draws the view, so
 * draw relies on refreshContent having run for the same entry first.
 */
package com.bm.android.smarthermo.view.widgets.chart.temp;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.tempcurve.TempEntry;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class TempMarkerView extends MarkerView {

    private TextView tempUp;
    private TextView tempDown;
    private TextView timeUp;
    private TextView timeDown;
    private ImageView ringUpNormal;
    private ImageView ringDownNormal;
    private ImageView ringUpFever;
    private ImageView ringDownFever;

    private View layoutUp;
    private View layoutDown;

    private Context context;
    /**
     * Readings above this get the fever ring and the fever_high text colour. Readings at or below
     * it get the normal ring and main_color.
     */
    private final float normalTemp = 37.5f;
    /**
     * Readings above this switch the marker to layoutDown, centred above the point. Readings at or
     * below it use layoutUp, centred below the point.
     */
    private final float borderTemp = 41f;


    /**
     * Every child view is looked up once after the superclass inflates layoutResource, so the
     * layout passed in must contain every id used here.
     */
    public TempMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;

        layoutUp = findViewById(R.id.layout_up);
        layoutDown = findViewById(R.id.layout_down);

        tempUp = (TextView) findViewById(R.id.temp_up);
        tempDown = (TextView) findViewById(R.id.temp_down);
        timeUp = (TextView) findViewById(R.id.time_up);
        timeDown = (TextView) findViewById(R.id.time_down);
        ringUpNormal = (ImageView) findViewById(R.id.ring_up_normal);
        ringDownNormal = (ImageView) findViewById(R.id.ring_down_normal);
        ringUpFever = (ImageView) findViewById(R.id.ring_up_fever);
        ringDownFever = (ImageView) findViewById(R.id.ring_down_fever);
    }

    /**
     * Entries that are not TempEntry change nothing, so the marker keeps its previous texts,
     * visibility and offset.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof TempEntry) {
            TempEntry tempEntry = (TempEntry) e;
            // Above borderTemp the reading goes into layoutDown and the other layout's rings are
            // hidden. For example, 41.5 shows layoutDown with the fever ring, since 41.5 is also
            // above normalTemp.
            if (tempEntry.getTrueValue() > borderTemp) {
                layoutUp.setVisibility(View.GONE);
                layoutDown.setVisibility(View.VISIBLE);

                ringUpFever.setVisibility(View.GONE);
                ringUpNormal.setVisibility(View.GONE);
                tempDown.setVisibility(View.VISIBLE);
                timeDown.setVisibility(View.VISIBLE);
                // The value is concatenated as is with the degree sign, so a reading of 38.5 shows
                // as 38.5℃.
                tempDown.setText(tempEntry.getTrueValue() + "℃");
                timeDown.setText(TimeUtil.showHourMinuteFormat(context,tempEntry.getTimestamp()));
                if (tempEntry.getTrueValue() > normalTemp) {
                    ringDownFever.setVisibility(View.VISIBLE);
                    ringDownNormal.setVisibility(View.GONE);
                    tempDown.setTextColor(getResources().getColor(R.color.fever_high));
                } else {
                    ringDownFever.setVisibility(View.GONE);
                    ringDownNormal.setVisibility(View.VISIBLE);
                    tempDown.setTextColor(getResources().getColor(R.color.main_color));
                }

                // Centres the marker horizontally on the point and puts its centre 6 dp above it:
                // the top edge lands at posY minus 6 dp minus half the height. getWidth and
                // getHeight give the view's current size, so the offset follows whatever size the
                // view last had.
                setOffset(new MPPointF(-(getWidth() / 2), -DisplayUtil.dip2px(context, 6) - getHeight()/2));
            } else {
                // At or below borderTemp layoutUp is shown. For example, 36.8 is not above
                // normalTemp, so it gets the normal ring and main_color.
                layoutUp.setVisibility(View.VISIBLE);
                layoutDown.setVisibility(View.GONE);

                ringDownFever.setVisibility(View.GONE);
                ringDownNormal.setVisibility(View.GONE);
                tempUp.setVisibility(View.VISIBLE);
                timeUp.setVisibility(View.VISIBLE);
                tempUp.setText(tempEntry.getTrueValue() + "℃");
                timeUp.setText(TimeUtil.showHourMinuteFormat(context,tempEntry.getTimestamp()));
                if (tempEntry.getTrueValue() > normalTemp) {
                    ringUpFever.setVisibility(View.VISIBLE);
                    ringUpNormal.setVisibility(View.GONE);
                    tempUp.setTextColor(getResources().getColor(R.color.fever_high));
                } else {
                    ringUpFever.setVisibility(View.GONE);
                    ringUpNormal.setVisibility(View.VISIBLE);
                    tempUp.setTextColor(getResources().getColor(R.color.main_color));
                }
                // Same horizontal centring, but here the marker's centre sits 6 dp below the
                // point.
                setOffset(new MPPointF(-(getWidth() / 2), DisplayUtil.dip2px(context, 6) - getHeight()/2));
            }
        }

    }

    /**
     * Translates by the stored offset with no check against the chart edges. Restoring to saveId
     * afterwards keeps the translation from shifting later chart drawing.
     */
    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
