/*
 * Shows a popup with one text wheel and reports the chosen item's text on confirm. The constructor
 * inflates the content layout with an empty title, and initTitleView binds the wheel, gives it a
 * text adapter and registers this object for end-of-fling events. Items are copied into datas,
 * which the adapter also reads. Each finished fling marks the item at the wheel's position and
 * stores its text in selected, and doConfirm hands that text to the inherited callback before
 * dismissing.
 */
package com.bm.android.thermometer.sys.widgets.dialog;

import android.content.Context;
import android.view.View;

import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.wheel.TosGallery;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextAdapter;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextInfo;
import com.bm.android.thermometer.sys.widgets.wheel.WheelView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 *
 * 性别选择
 */
public class AlertSingleWheel extends AlertBaseView implements TosGallery.OnEndFlingListener {

    /**
     * The same list instance is handed to the adapter, so positions reported by the wheel index
     * straight into it.
     */
    protected final ArrayList<WheelTextInfo> datas = new ArrayList<WheelTextInfo>();

    /**
     * 性别轮子
     */
    private WheelView wheelView;

    /**
     * Stays null until setSelected is called or a fling ends; doConfirm skips the callback while
     * it is null.
     */
    protected String selected;

    public AlertSingleWheel(Context context) {
        super(context);
        initTitleView(R.layout.alter_gender, "");
    }

    @Override
    protected void initTitleView(int contentLayoutId, String title) {
        super.initTitleView(contentLayoutId, title);

        // Looked up only after the superclass call has handled the content layout id.
        wheelView = (WheelView) findViewById(R.id.wheelView);
        wheelView.setOnEndFlingListener(this);
        wheelView.setAdapter(new WheelTextAdapter(getContext()));
    }

    public void setTitle(String title) {
    	titleView.setText(title);
	}

    public void setWheelViewData(ArrayList<WheelTextInfo> data) {
        // Cleared and refilled rather than replaced, so the adapter and onEndFling keep working on
        // one list.
        datas.clear();
        datas.addAll(data);
        ((WheelTextAdapter) wheelView.getAdapter()).setData(datas);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void doConfirm() {
        // The popup is dismissed whether or not the callback ran.
        if (callback != null && selected != null) {
            callback.doCallback(selected);
        }
        dismissByAnimation();
    }

    public void setSelected(String selectText) {
        // Only changes what confirm reports; the wheel position and the items' isSelected flags
        // are left as they are.
        selected = selectText;
    }

    @Override
    public void onEndFling(TosGallery v) {
        int position = v.getSelectedItemPosition();
        if (v == wheelView) {
            // Clearing every flag first leaves exactly one item marked. For example, with items A,
            // B, C and the wheel stopped at position 2, only C is flagged and selected becomes
            // "C".
            for (WheelTextInfo item : datas) {
                item.isSelected = false;
            }
            WheelTextInfo info = datas.get(position);
            info.isSelected = true;
            selected = info.text;
            v.getSelectedItem();
        }
    }

    public void setSelection(int i){
        // Moves the wheel; this method itself does not update selected.
        wheelView.setSelection(i);
    }
}
