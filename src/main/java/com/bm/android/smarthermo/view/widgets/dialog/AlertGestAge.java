/*
 * Offers a single-wheel picker of gestational-age choices in the base alert dialog and returns the
 * chosen wheel position as an int through the callback. The constructor's init call leads to
 * initTitleView, which reuses the gender layout's wheel, then initData builds twelve entries: one
 * from an HTML-formatted resource string, weeks 28 to 36, and two range entries from resources.
 * onEndFling writes the flung position into curGest via setData, and doConfirm hands curGest to
 * the callback before dismissing.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;

import cn.belvatix.be.model.FamilyMember;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.StringUtil;
import com.bm.android.thermometer.sys.widgets.dialog.AlertBaseView;
import com.bm.android.thermometer.sys.widgets.wheel.TosGallery;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextAdapter;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextInfo;
import com.bm.android.thermometer.sys.widgets.wheel.WheelView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class AlertGestAge extends AlertBaseView implements View.OnClickListener, TosGallery.OnEndFlingListener {

    protected WheelView gestWheel;

    protected final ArrayList<WheelTextInfo> gest = new ArrayList<>();

    /**
     * Stored as a wheel position, which is one less than the GestationalAge value, so the default
     * is that enum's value minus one.
     */
    protected int curGest = FamilyMember.GestationalAge.GA_W37_W41.getValue() - 1;

    public AlertGestAge(Context aContext) {
        super(aContext);
        init();
    }

    protected void init() {
        initTitleView(R.layout.alert_gender, getContext().getString(R.string.baby_gestational_age_android));
    }

    @Override
    protected void initTitleView(int contentLayoutId, String title) {
        super.initTitleView(contentLayoutId, title);

        gestWheel = (WheelView) findViewById(R.id.wheel_gender);
        gestWheel.setOnEndFlingListener(this);
        gestWheel.setAdapter(new WheelTextAdapter(getContext()));

        initData();
    }

    protected void initData() {
        // Html.fromHtml followed by toString strips markup from the resource so the wheel shows
        // plain text.
        gest.add(new WheelTextInfo(0, Html.fromHtml(getContext().getString(R.string.baby_28weeks)).toString(),
                curGest == 0));
        // Indices 1..9 stand for weeks 28..36
        for (int i = 1; i < 10; i++) {
            // Built as the week number, a separator from StringUtil and a localized suffix; for i
            // = 1 the number is 28.
            String tName = "" + (i + 27) +
                    StringUtil.getSpilt(getContext()) + getContext().getString(R.string.baby_more_than_one_week);
            gest.add(new WheelTextInfo(i, tName, i == curGest));
        }

        gest.add(new WheelTextInfo(10,
                getContext().getString(R.string.baby_37_to_41weeks), curGest == 10));
        gest.add(new WheelTextInfo(11,
                getContext().getString(R.string.baby_more_than_42_weeks), curGest == 11));

        ((WheelTextAdapter) gestWheel.getAdapter()).setData(gest);

        // curGest is already a wheel position, so it selects the wheel with no offset.
        gestWheel.setSelection(curGest);
    }


    // Set data
    public void setData(int gest) {
        // onEndFling also routes through here, passing the position the wheel already rests on;
        // the check skips setSelection when the value is unchanged.
        if (this.curGest != gest) {
            this.curGest = gest;
            gestWheel.setSelection(this.curGest);
        }
    }

    @Override
    protected void doConfirm() {
        if (callback != null) {
            // The reported int is the wheel position, not the GestationalAge value.
            callback.doCallback(curGest);
        }
        this.dismissByAnimation();
    }

    @Override
    public void onEndFling(TosGallery gallery) {
        int tCurIndex = gallery.getSelectedItemPosition();
        WheelTextInfo info = null;
        if (gallery == gestWheel) {
            // Positions and entry indices match one to one, so this yields the entry for the label
            // shown.
            info = gest.get(tCurIndex);
            info.isSelected = true;
            setData(info.index);
            Logger.d("gest！" + curGest);
        }
    }
}
