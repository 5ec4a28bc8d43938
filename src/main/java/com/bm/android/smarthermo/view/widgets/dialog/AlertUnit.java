/*
 * Shows a dialog with a single wheel listing the units of one category, and reports the chosen
 * unit's index through the base callback on confirm. setData stores the starting index and the
 * labels for the category, then initTitle inflates the layout, wires the wheel and calls initData
 * to load the entries and preselect the start. Each fling end stores the settled unit index, and
 * doConfirm passes it on before the animated dismissal.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;
import android.view.View;

import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.sys.widgets.dialog.AlertBaseView;
import com.bm.android.thermometer.sys.widgets.wheel.TosGallery;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextAdapter;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextInfo;
import com.bm.android.thermometer.sys.widgets.wheel.WheelView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 通用滑轮控件 类似AlertVolume UI 拓展 包含类别 例如cm/in,kg/lb/斤
 */
public class AlertUnit extends AlertBaseView implements View.OnClickListener, TosGallery.OnEndFlingListener {

    /**
     * Created only in initTitleView, so it stays null until setData has run.
     */
    protected WheelView unitWheel;
    /**
     * Labels for the active category; their array positions are the indexes reported to the
     * callback.
     */
    protected String[] unitString;
    /**
     * Entry i carries index i, so wheel position and unit index are the same number.
     */
    protected final ArrayList<WheelTextInfo> unit = new ArrayList<>();
    /**
     * Set by setData before the wheel is built, so initData can preselect it.
     */
    protected int currentUnit = 0;

    public enum Type {HEIGHT, WEIGHT, TEMP, VOLUME}

    public AlertUnit(Context context) {
        super(context);
    }

    /**
     * Every category uses the same alert_unit layout; only the title differs.
     */
    protected void initTitle(String title) {
        initTitleView(R.layout.alert_unit, title);
    }

    @Override
    protected void initTitleView(int contentLayoutId, String title) {
        // The base view inflates the content first, so the wheel can be found below.
        super.initTitleView(contentLayoutId, title);
        unitWheel = (WheelView) findViewById(R.id.wheel_unit);
        unitWheel.setOnEndFlingListener(this);
        unitWheel.setAdapter(new WheelTextAdapter(getContext()));

        initData();
    }

    protected void initData() {
        // Cleared first so a later setData replaces the entries instead of appending to them.
        unit.clear();
        for (int i = 0; i < unitString.length; i++) {
            unit.add(new WheelTextInfo(i, unitString[i], i == currentUnit));
        }
        ((WheelTextAdapter) unitWheel.getAdapter()).setData(unit);

        // Valid as a position because entries were added in label order starting at zero.
        unitWheel.setSelection(currentUnit);
    }

    /**
     * Stores the index only; the wheel already shows the item.
     */
    private void setUnit(int currentUnit) {
        if (this.currentUnit == currentUnit) {
            return;
        }
        this.currentUnit = currentUnit;
    }

    /**
     * Must run before the wheel is used, since it builds it; currentUnit indexes that type's
     * labels, e.g. for WEIGHT 0 is kg, 1 is lb and 2 is 斤.
     */
    public void setData(Type type, int currentUnit) {
        this.currentUnit = currentUnit;
        switch (type) {
            case HEIGHT:
                unitString = new String[]{"cm", getContext().getString(R.string.unit_in)};
                initTitle(getContext().getString(R.string.unitsettings_height_head_short));
                break;
            case WEIGHT:
                unitString = new String[]{"kg", "lb", "斤"};
                initTitle(getContext().getString(R.string.unitsettings_weight));
                break;
            case TEMP:
                unitString=new String[]{"℃","℉"};
                initTitle(getContext().getString(R.string.common_temp_unit));
                break;
            case VOLUME:
                unitString=new String[]{getContext().getString(R.string.growp_mute),
                        getContext().getString(R.string.growp_mid),
                        getContext().getString(R.string.growp_max)};
                initTitle(getContext().getString(R.string.growp_volume));
                break;
        }
    }

    @Override
    protected void doConfirm() {
        if (callback != null) {
            // Reports the index, not the label, e.g. 1 for lb under WEIGHT.
            callback.doCallback(currentUnit);
        }
        dismissByAnimation();
    }
    @Override
    public void onEndFling(TosGallery gallery) {
        int selectedItemPosition = gallery.getSelectedItemPosition();
        if (gallery == unitWheel) {
            // Looks up by wheel position, which equals the unit index because of the entry order.
            WheelTextInfo info = unit.get(selectedItemPosition);
            info.isSelected = true;
            setUnit(info.index);
            Logger.d("currentUnit！" + currentUnit);
        }
    }
}
