/*
 * Shows a single-wheel picker of relationship labels from a string-array resource and returns the
 * chosen position as an int through the callback. The constructor's init call leads to
 * initTitleView, which reuses the gender layout's wheel and calls initData to fill it. onEndFling
 * stores the flung position in curRole, setData preselects one, and doConfirm reports curRole
 * before dismissing.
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

public class AlertRelationship extends AlertBaseView implements View.OnClickListener, TosGallery.OnEndFlingListener {

    //wheel view
    protected WheelView relationWheel;

    //data
    protected final ArrayList<WheelTextInfo> relations = new ArrayList<>();

    /**
     * Position in the relationship array; 0 selects its first label until setData or a fling
     * changes it.
     */
    protected int curRole = 0;

    public AlertRelationship(Context aContext) {
        super(aContext);
        init();
    }

    protected void init() {
        initTitleView(R.layout.alert_gender, getContext().getString(R.string.me_relationship_with_baby_short));
    }

    // Set view
    @Override
    protected void initTitleView(int contentLayoutId, String title) {
        super.initTitleView(contentLayoutId, title);

        relationWheel = (WheelView) findViewById(R.id.wheel_gender);
        relationWheel.setOnEndFlingListener(this);
        relationWheel.setAdapter(new WheelTextAdapter(getContext()));

        initData();
    }

    protected void initData() {
        String[] tRelation = getContext().getResources().getStringArray(R.array.relationship);

        for (int i = 0; i < tRelation.length; i++) {
            // Entry index equals array position, so the int passed to the callback indexes the
            // same resource array.
            relations.add(new WheelTextInfo(i, tRelation[i], i == curRole));
        }
        ((WheelTextAdapter) relationWheel.getAdapter()).setData(relations);

        relationWheel.setSelection(curRole);
    }


    private void setRelation(int aRelation) {
        if (curRole != aRelation) {
            this.curRole = aRelation;
        }
    }

    // Set data
    public void setData(int relation) {
        // relation must be a valid array position, since the wheel and curRole both take it
        // unchanged.
        relationWheel.setSelection(relation);

        this.curRole = relation;
    }

    @Override
    protected void doConfirm() {
        if (callback != null) {
            callback.doCallback(curRole);
        }
        this.dismissByAnimation();
    }

    @Override
    public void onEndFling(TosGallery gallery) {
        int tCurIndex = gallery.getSelectedItemPosition();
        WheelTextInfo info = null;
        if (gallery == relationWheel) {
            // Looks up by wheel position, which matches the entry index one to one.
            info = relations.get(tCurIndex);
            info.isSelected = true;
            setRelation(info.index);
            Logger.d("curRole！" + curRole);
        }
    }
}
