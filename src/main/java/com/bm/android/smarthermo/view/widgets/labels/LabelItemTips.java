/*
 * Shows one tip row from a LabelTipsModel: init inflates the tip layout into this view and keeps
 * its title, icon, description, time and arrow children, and setData fills them from the model.
 * The description decides where taps go. With no description, the whole row is the tap target and
 * shows an arrow. Otherwise, only the description text is tappable and the row's own listener is
 * cleared. Both paths pass the tap to the model's click listener, if one is set, and then record
 * it for analytics.
 */
package com.bm.android.smarthermo.view.widgets.labels;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.model.LabelTipsModel;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LabelItemTips extends LabelItemAbstract {
    private TextView labelTitle;
    private TextView labelMore;
    private TextView labelTime;
    private ImageView rightArrow;
    private ImageView labelTipsIcon;

    public LabelItemTips(Context context) {
        super(context);
    }

    public LabelItemTips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelItemTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();

        LayoutInflater.from(getContext()).inflate(R.layout.label_item_tips, this);
        labelMore = findViewById(R.id.label_more);
        labelTipsIcon = findViewById(R.id.label_icon);
        labelTitle = findViewById(R.id.label_title);
        labelTime = findViewById(R.id.label_time);
        rightArrow = findViewById(R.id.right_arrow);
    }

    @Override
    public void setData(final LabelModelAbstract model) {
        super.setData(model);
        // The model is marked non-clickable; taps are handled only by the listeners set below.
        model.setClickable(false);
        // setData requires a LabelTipsModel, and any other LabelModelAbstract fails this cast with
        // a ClassCastException.
        final LabelTipsModel tipsModel = (LabelTipsModel) model;
        labelTitle.setText(tipsModel.getTips().getTitle());
        labelTipsIcon.setImageResource(tipsModel.getTips().getIcon());
        // TextUtils.isEmpty treats both null and "" as no description, so either one takes the
        // whole-row branch.
        if (TextUtils.isEmpty(tipsModel.getTips().getDescription())) {
            labelMore.setVisibility(GONE);
            rightArrow.setVisibility(VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (tipsModel.getClickListener() != null) {
                        tipsModel.getClickListener().onClick(v, tipsModel);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            labelMore.setVisibility(VISIBLE);
            rightArrow.setVisibility(GONE);
            // Clearing the row listener matters when the view is bound again. Otherwise a listener
            // left from an earlier model without a description would keep the whole row tappable.
            setOnClickListener(null);
            labelMore.setText(tipsModel.getTips().getDescription());
            labelMore.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (tipsModel.getClickListener() != null) {
                        tipsModel.getClickListener().onClick(v, tipsModel);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The time is set after either branch, from the model's ordering time as formatted by
        // TimeFormatUtil.
        labelTime.setText(TimeFormatUtil.formatTime(tipsModel.getOrdTime()));
    }

    /**
     * Always false for tips, because taps are handled only by the listeners that setData installs.
     */
    @Override
    protected boolean isClickableLabel() {
        return false;
    }
}
