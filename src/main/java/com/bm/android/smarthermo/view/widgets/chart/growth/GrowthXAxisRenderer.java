package com.bm.android.smarthermo.view.widgets.chart.growth;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * X axis of the growth charts: a grid line and a label at each whole x in the visible range whose
 * label (labelsX.get(x)) is not empty, so the blank slots of the first pages get none.
 */
public class GrowthXAxisRenderer extends XAxisRenderer {

    private List<String> labelsX;

    public GrowthXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    public void setLabelsX(List<String> labelsX) {
        this.labelsX = labelsX;
    }

    @Override
    public void computeAxis(float min, float max) {
        if (labelsX == null) {
            super.computeAxis(min, max);
            return;
        }
        List<Float> values = new ArrayList<>();
        for (int x = (int) Math.ceil(min); x <= max && x < labelsX.size(); x++) {
            if (x >= 0 && labelsX.get(x) != null && !labelsX.get(x).isEmpty()) {
                values.add((float) x);
            }
        }
        mXAxis.mEntryCount = values.size();
        mXAxis.mEntries = new float[values.size()];
        for (int i = 0; i < values.size(); i++) {
            mXAxis.mEntries[i] = values.get(i);
        }
    }
}
