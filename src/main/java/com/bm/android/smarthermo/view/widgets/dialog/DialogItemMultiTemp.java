/*
 * Shows one temperature reading as a row in a distribution dialog and lets the user reassign it to
 * a family member. setData shows the converted temperature and a default avatar chosen from the
 * reading for every record. When the reading's member id resolves, it also shows the unit, level,
 * time and level colours and builds a hidden picker of all family members. As in the growth row,
 * the parent's avatar listener must be set before setData, and choosing a picker avatar writes the
 * member id into the temperature model and closes the picker.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;

import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.model.LabelTemperatureModel;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.TempUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.view.widgets.Avatar;
import com.bm.android.smarthermo.view.widgets.labels.LabelAvatar;
import com.bm.android.smarthermo.view.widgets.labels.LabelItemAbstract;
import com.bm.android.thermometer.temperature.Utils;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DialogItemMultiTemp extends LabelItemAbstract {

    protected LabelAvatar labelIcon;

    protected TextView temperature;

    /**
     * Copy of the constructor context, assigned only after super returns; setData uses it for the
     * member lookup, time formatting and member list.
     */
    private Context context;

    private LabelTemperatureModel labelModel;

    private Avatar.OnClickListener listener;

    protected TextView unit;

    protected TextView level;

    protected TextView timestamp;

    private ViewGroup avatars;

    public DialogItemMultiTemp(Context context) {
        super(context);
        this.context = context;
    }

    public DialogItemMultiTemp(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DialogItemMultiTemp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void init() {
        super.init();
        inflate();
        initView();
    }

    protected void inflate() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_multi_temp_item, this);
    }

    protected void initView() {
        labelIcon = (LabelAvatar) findViewById(R.id.label_icon);
        temperature = (TextView) findViewById(R.id.temperature);
        unit = (TextView) findViewById(R.id.temperature_unit);
        level = (TextView) findViewById(R.id.temperature_level);
        timestamp = (TextView) findViewById(R.id.temperature_time);
    }

    @Override
    public void setData(final LabelModelAbstract data) {
        super.setData(data);
        this.labelModel = (LabelTemperatureModel) data;
        float temp = labelModel.getTemperatureModel().getTemperature();

        // Utils converts the raw reading for display before it is turned into text.
        temperature.setText(String.valueOf(Utils.showTemperatureByDevice(getContext(), temp, 1)));

        // The default avatar depends only on the temperature and is set before the member check,
        // so rows whose member is not found still show it.
        labelIcon.setAvatar(TempUtil.getDefaultAvatar(getContext(), temp));
        labelIcon.setTextSize(16);

        // An unknown member id ends setData here, leaving the unit, level, time, colours and
        // picker untouched, and avatars null.
        if (UserBusinessManager.getInstance().getFamilyMemberModel(context, labelModel
                .getTemperatureModel().getFamilyMemberId()) == null) {
            return;
        }
        // The unit label follows the same centigrade setting that Utils consults when converting
        // the value.
        if (Utils.isUnitCentigrade(getContext())) {
            unit.setText(getContext().getString(R.string.c));
        } else {
            unit.setText(getContext().getString(R.string.f));
        }
        String temperatureLevel = TempUtil.getTemperatureLevel(getContext(), temp, true);
        level.setText(temperatureLevel);
        timestamp.setText(TimeFormatUtil.formatTotalTime(context, labelModel.getTemperatureModel().getTimestamp()
                .intValue()));
        // The value, unit and level share one colour, derived from the same temperature and
        // arguments.
        temperature.setTextColor(TempUtil.getTemperatureColor(getContext(), temp, true));
        unit.setTextColor(TempUtil.getTemperatureColor(getContext(), temp, true));
        level.setTextColor(TempUtil.getTemperatureColor(getContext(), temp, true));

        timestamp.setVisibility(VISIBLE);

        // Tapping the blank area closes the picker; the SensorsData call records the click.
        ViewGroup blank = (ViewGroup) findViewById(R.id.blank_layout);
        blank.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                avatars.setVisibility(View.INVISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        labelIcon.setOnClickListener(listener);
        // Here the avatar container itself is the picker toggled by the visibility methods; there
        // is no separate outer container.
        avatars = (ViewGroup) findViewById(R.id.avatars);
        avatars.setVisibility(View.INVISIBLE);
        // All family members are listed, unlike the growth row, which uses only valid ones.
        List<FamilyMember> members = UserBusinessManager.getInstance().getAllFamilyMembers(context);
        // Clearing first keeps repeated setData calls from adding duplicate avatars.
        avatars.removeAllViews();
        // Spacing comes from margins rather than spacer views: if 5dp converts to 10px, each
        // avatar gets 10px left and right and 5px top and bottom, because of integer division.
        int padding = DisplayUtil.dip2px(context, 5);
        for (FamilyMember member : members) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getContext().getResources()
                    .getDimensionPixelSize(R.dimen.label_icon_avatar_size), getContext().getResources()
                    .getDimensionPixelSize
                            (R.dimen.label_icon_avatar_size));
            params.setMargins(padding, padding / 2, padding, padding / 2);
            LabelAvatar avatar = new LabelAvatar(getContext());
            avatar.setTextSize(16);
            avatar.setLayoutParams(params);
            avatar.setData(member);
            avatar.setData(CommonUtil.getColor(getContext(), R.color.white), CommonUtil.getColor(getContext(), R.color
                    .avatar_pressed));
            // Each picker avatar assigns the reading to its own member through updateModel.
            avatar.setOnClickListener(new Avatar.OnClickListener() {
                @Override
                public void onClick(View v, FamilyMember member) {
                    updateModel(member);
                }
            });
            avatars.addView(avatar);
        }
    }

    /**
     * Must be called before setData to take effect.
     */
    public void setAvatarClickListener(Avatar.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isClickableLabel() {
        return false;
    }

    public void setAllAvatarVisible(boolean visible) {
        if (visible) {
            avatars.setVisibility(View.VISIBLE);
        } else {
            avatars.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes the chosen member id into the model held by the base class, then refreshes the label
     * avatar and closes the picker.
     */
    private void updateModel(FamilyMember member) {
        ((LabelTemperatureModel) getLabelModel()).getTemperatureModel().setFamilyMemberId(member.getId());
        labelIcon.setData(member);
        hideAllAvatar();
    }

    /**
     * Changes only the displayed avatar and leaves the model as it is.
     */
    public void updateAvatar(FamilyMember member) {
        labelIcon.setData(member);
    }

    public void hideAllAvatar() {
        avatars.setVisibility(View.INVISIBLE);
    }
}
