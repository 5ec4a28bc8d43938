/*
 * Carries everything needed to draw one growth chart: X-axis labels, the Y range, label counts for
 * both axes, five reference-line series and the measured data series. The chart type is one of 16
 * FragmentType values, and the four predicate methods group them into height, weight, head and BMI
 * charts. The lists hold MPAndroidChart Entry objects, which can include GrowthEntry instances
 * that carry a separate true value.
 */
package com.bm.android.smarthermo.model.growth;

import com.github.mikephil.charting.data.Entry;

import java.io.Serializable;
import java.util.List;

public class GrowthChartModel implements Serializable {
    /**
     * Text labels for the X axis; labelCountX is stored separately and is not derived from the
     * size of this list.
     */
    private List<String> labelsX;
    /**
     * Integer bounds of the Y axis; nothing here checks that minY is below maxY.
     */
    private int minY;
    private int maxY;
    private int labelCountX;
    private int labelCountY;

    /**
     * Five reference series stored apart from dataList, each with its own getter and setter.
     */
    private List<Entry> referLine3;
    private List<Entry> referLine15;
    private List<Entry> referLine50;
    private List<Entry> referLine85;
    private List<Entry> referLine97;

    /**
     * Measured points drawn against the reference lines.
     */
    private List<Entry> dataList;

    private FragmentType type;//体重，BMI,身高，头围 1-4，

    public List<String> getLabelsX() {
        return labelsX;
    }

    public void setLabelsX(List<String> labelsX) {
        this.labelsX = labelsX;
    }

    public int getMinY() {
        return minY;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    public int getMaxY() {
        return maxY;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public int getLabelCountX() {
        return labelCountX;
    }

    public void setLabelCountX(int labelCountX) {
        this.labelCountX = labelCountX;
    }

    public int getLabelCountY() {
        return labelCountY;
    }

    public void setLabelCountY(int labelCountY) {
        this.labelCountY = labelCountY;
    }

    public List<Entry> getReferLine3() {
        return referLine3;
    }

    public void setReferLine3(List<Entry> referLine3) {
        this.referLine3 = referLine3;
    }

    public List<Entry> getReferLine15() {
        return referLine15;
    }

    public void setReferLine15(List<Entry> referLine15) {
        this.referLine15 = referLine15;
    }

    public List<Entry> getReferLine50() {
        return referLine50;
    }

    public void setReferLine50(List<Entry> referLine50) {
        this.referLine50 = referLine50;
    }

    public List<Entry> getReferLine85() {
        return referLine85;
    }

    public void setReferLine85(List<Entry> referLine85) {
        this.referLine85 = referLine85;
    }

    public List<Entry> getReferLine97() {
        return referLine97;
    }

    public void setReferLine97(List<Entry> referLine97) {
        this.referLine97 = referLine97;
    }

    public List<Entry> getDataList() {
        return dataList;
    }

    public void setDataList(List<Entry> dataList) {
        this.dataList = dataList;
    }

    public FragmentType getType() {
        return type;
    }

    public void setType(FragmentType type) {
        this.type = type;
    }

    /**
     * True for any of the four WEIGHT_ values. When type is null, this and the other three
     * predicates all return false.
     */
    public boolean isWeight() {
        return type == FragmentType.WEIGHT_FIRST || type == FragmentType.WEIGHT_SECOND ||
                type == FragmentType.WEIGHT_THIRD || type == FragmentType.WEIGHT_FORTH;
    }

    public boolean isHeight() {
        return type == FragmentType.HEIGHT_FIRST || type == FragmentType.HEIGHT_SECOND ||
                type == FragmentType.HEIGHT_THIRD || type == FragmentType.HEIGHT_FORTH;
    }

    public boolean isHead() {
        return type == FragmentType.HEAD_FIRST || type == FragmentType.HEAD_SECOND
                || type == FragmentType.HEAD_THIRD || type == FragmentType.HEAD_FORTH;
    }

    public boolean isBmi() {
        return type == FragmentType.BMI_FIRST || type == FragmentType.BMI_SECOND ||
                type == FragmentType.BMI_THIRD || type == FragmentType.BMI_FORTH;
    }

    /**
     * Four measurement kinds, each with four variants, declared in the order height, weight, head,
     * BMI; the isHeight, isWeight, isHead and isBmi predicates each match one group of four.
     */
    public enum FragmentType {
        HEIGHT_FIRST, HEIGHT_SECOND, HEIGHT_THIRD, HEIGHT_FORTH,
        WEIGHT_FIRST, WEIGHT_SECOND, WEIGHT_THIRD, WEIGHT_FORTH,
        HEAD_FIRST, HEAD_SECOND, HEAD_THIRD, HEAD_FORTH,
        BMI_FIRST, BMI_SECOND, BMI_THIRD, BMI_FORTH

    }

}
