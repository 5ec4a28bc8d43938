/*
 * Shows a single-wheel picker of gender labels inside the base alert dialog and reports the chosen
 * Gender to the callback on confirm. The constructor's init call reaches initTitleView, which
 * inflates the layout, binds the wheel and its adapter, then calls initData to fill the wheel.
 * Flinging the wheel updates curGender through onEndFling, and doConfirm passes curGender to the
 * callback before dismissing. Wheel positions and Gender values share one numbering, so position i
 * maps to Gender.fromValue(i).
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;
import android.view.View;

import cn.belvatix.be.model.Gender;

import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.sys.widgets.dialog.AlertBaseView;
import com.bm.android.thermometer.sys.widgets.wheel.TosGallery;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextAdapter;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextInfo;
import com.bm.android.thermometer.sys.widgets.wheel.WheelView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class AlertGender extends AlertBaseView implements View.OnClickListener, TosGallery.OnEndFlingListener {

    protected WheelView genderWheel;

    /**
     * Labels shown on the wheel; each entry's index is its position, which onEndFling and
     * setGender treat as the Gender value.
     */
    protected final ArrayList<WheelTextInfo> genders = new ArrayList<>();

    protected Gender curGender = Gender.Female;
    /**
     * Optional labels supplied by the caller; when null, initData falls back to the gender
     * string-array resource.
     */
    private String[] gender;

    public AlertGender(Context aContext) {
        super(aContext);
        init();
    }

    public AlertGender(Context aContext, String[] gender) {
        super(aContext);
        // Assigned before init so that initData sees the caller's labels instead of loading the
        // resource.
        this.gender = gender;
        init();
    }

    protected void init() {
        initTitleView(R.layout.alert_gender, getContext().getString(R.string.baby_gender));
    }

    @Override
    protected void initTitleView(int contentLayoutId, String title) {
        super.initTitleView(contentLayoutId, title);

        genderWheel = (WheelView) findViewById(R.id.wheel_gender);
        genderWheel.setOnEndFlingListener(this);
        genderWheel.setAdapter(new WheelTextAdapter(getContext()));

        initData();
    }

    protected void initData() {
        if (gender == null){
            gender = getContext().getResources().getStringArray(R.array.gender);
        }
        for (int i = 0; i < gender.length; i++) {
            // Only the entry whose position equals curGender's value starts flagged as selected.
            genders.add(new WheelTextInfo(i, gender[i], i == curGender.getValue()));
        }
        ((WheelTextAdapter) genderWheel.getAdapter()).setData(genders);

        // Wheel position equals the Gender value, so selecting by value highlights the matching
        // label.
        genderWheel.setSelection(curGender.getValue());
    }

    public void setGenderString(String[] sex){
        // Clearing first replaces the labels rather than appending them after the ones initData
        // added.
        genders.clear();
        for (int i = 0; i < sex.length; i++) {
            genders.add(new WheelTextInfo(i, sex[i], i == curGender.getValue()));
        }
        ((WheelTextAdapter) genderWheel.getAdapter()).setData(genders);

        genderWheel.setSelection(curGender.getValue());
    }

    private void setGender(int aGender) {
        if (curGender.getValue() != aGender) {
            // The position is narrowed to a byte for Gender.fromValue.
            curGender = Gender.fromValue((byte) aGender);
        }
    }

    // Set data
    public void setData(int gender) {
        // The wheel and curGender take the same number, so gender must be both a valid wheel
        // position and a valid Gender value.
        genderWheel.setSelection(gender);
        curGender = Gender.fromValue((byte) gender);
    }

    @Override
    protected void doConfirm() {
        if (callback != null) {
            // Reports only the stored curGender; without a fling this is the default Female or the
            // value given to setData.
            callback.doCallback(curGender);
        }
        this.dismissByAnimation();
    }

    @Override
    public void onEndFling(TosGallery gallery) {
        int tCurIndex = gallery.getSelectedItemPosition();
        WheelTextInfo info = null;
        if (gallery == genderWheel) {
            // The selected position indexes genders directly, so this list must match the order of
            // the adapter's data.
            info = genders.get(tCurIndex);
            info.isSelected = true;

            setGender(info.index);
            Logger.d("gender！" + curGender);
        }
    }
}
