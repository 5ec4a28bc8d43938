/*
 * Shows one growth record as a row in a distribution dialog and lets the user assign it to a
 * family member. setData parses the record's JSON detail, shows weight when it is positive and
 * height otherwise, and sets up the rest only when the record's member id resolves to a family
 * member: the time, the label avatar and a hidden strip of member avatars. The parent must call
 * setAvatarClickListener before setData, because setData attaches that listener to the label
 * avatar at that moment. Picking from the strip writes the member id into the record's body-status
 * model, updates the label avatar and hides the strip.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.bodystatus.Growth;

import com.basic.util.CommonUtil;
import com.basic.util.GsonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.model.LabelBodystatusModel;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.utils.UnitUtil;
import com.bm.android.smarthermo.view.widgets.Avatar;
import com.bm.android.smarthermo.view.widgets.labels.LabelAvatar;
import com.bm.android.smarthermo.view.widgets.labels.LabelItemAbstract;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DialogItemMultiGrowp extends LabelItemAbstract {

    protected LabelAvatar labelIcon;

    protected TextView growp;

    protected ImageView growpIcon;

    private LabelBodystatusModel labelModel;

    /**
     * Listener from the parent, read only inside setData; changing it afterwards has no effect
     * until setData runs again.
     */
    private Avatar.OnClickListener listener;

    protected TextView unit;

    protected TextView timestamp;

    /**
     * Picker container shown and hidden as a whole; it stays null until setData reaches its member
     * branch, and the visibility methods rely on it.
     */
    private ViewGroup allAvatars;

    private ViewGroup avatars;

    public DialogItemMultiGrowp(Context context) {
        super(context);
    }

    public DialogItemMultiGrowp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogItemMultiGrowp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflating must come before initView, because initView looks up children of the inflated
     * layout.
     */
    @Override
    protected void init() {
        super.init();
        inflate();
        initView();
    }

    protected void inflate() {
        // Passing this as root attaches the layout's children directly to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_multi_growp_item, this);
    }

    protected void initView() {
        labelIcon = (LabelAvatar) findViewById(R.id.label_icon);
        growp = (TextView) findViewById(R.id.growp);
        growpIcon = (ImageView) findViewById(R.id.growp_icon);
        unit = (TextView) findViewById(R.id.growp_unit);
        timestamp = (TextView) findViewById(R.id.growp_time);
    }

    @Override
    public void setData(final LabelModelAbstract data) {
        super.setData(data);
        this.labelModel = (LabelBodystatusModel) data;
        // The record stores its growth values as a JSON string, which is turned into a Growth
        // here.
        Growth growth = GsonUtil.getGson().fromJson(labelModel.getBodyStatusModel().getDetail(), Growth.class);
        float weightValue = UnitUtil.convertToCurrentWeight(growth);
        float heightValue = UnitUtil.convertToCurrentHeight(growth);

        // A positive weight takes priority: weight 0 with height 85.5 shows 85.5 and the height
        // unit, and a record with neither value still takes the height branch.
        if (weightValue > 0) {
            growpIcon.setImageResource(R.drawable.home_icon_tips_weight);
            growp.setText(String.valueOf(weightValue));
            unit.setText(UnitConfig.getInstance().getWeightString());
        } else {
            growpIcon.setImageResource(R.drawable.home_icon_tips_height);
            growp.setText(String.valueOf(heightValue));
            unit.setText(UnitConfig.getInstance().getHeightString());
        }

        // When no member matches the record's id, setData stops here, so the time, click handlers
        // and picker are never set up and allAvatars stays null.
        if (UserBusinessManager.getInstance().getFamilyMemberModel(getContext(), labelModel
                .getBodyStatusModel().getFamilyMemberId()) == null) {
            return;
        }

        labelIcon.setAvatar(R.drawable.home_icon_choose_green);
        labelIcon.setTextSize(16);

        timestamp.setVisibility(VISIBLE);
        timestamp.setText(TimeFormatUtil.formatTotalTime(getContext(), labelModel.getBodyStatusModel().getTimestamp
                ().intValue()));
        // Once a member is known, only the number and unit describe the value, so the weight or
        // height icon is hidden.
        growpIcon.setVisibility(GONE);

        ViewGroup blank = (ViewGroup) findViewById(R.id.blank_layout);
        // Tapping the blank area closes this row's picker; the SensorsData call records the click.
        blank.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                allAvatars.setVisibility(View.INVISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        labelIcon.setOnClickListener(listener);
        allAvatars = (ViewGroup) findViewById(R.id.all_avatars);
        allAvatars.setVisibility(View.INVISIBLE);
        // Only valid members are offered, unlike the temperature row, which lists all of them.
        List<FamilyMember> members = UserBusinessManager.getInstance().getValidFamilyMembers(getContext());
        int fakeSpaceWidth = CommonUtil.dpToPx(5);
        int i = 0;
        avatars = (ViewGroup) findViewById(R.id.avatars);
        // Clearing first keeps repeated setData calls from stacking duplicate avatars.
        avatars.removeAllViews();
        for (FamilyMember member : members) {
            // A 5dp spacer goes before every avatar except the first, so three members give
            // avatar, spacer, avatar, spacer, avatar: five children.
            if (i > 0) {
                View fakeSpace = new View(getContext());
                fakeSpace.setLayoutParams(new RelativeLayout.LayoutParams(fakeSpaceWidth, RelativeLayout.LayoutParams
                        .MATCH_PARENT));
                avatars.addView(fakeSpace);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getContext().getResources()
                    .getDimensionPixelSize(R.dimen.label_icon_avatar_size), getContext().getResources()
                    .getDimensionPixelSize
                            (R.dimen.label_icon_avatar_size));
            LabelAvatar avatar = new LabelAvatar(getContext());
            avatar.setTextSize(16);
            avatar.setLayoutParams(params);
            avatar.setData(member);
            avatar.setData(CommonUtil.getColor(getContext(), R.color.white), CommonUtil.getColor(getContext(), R.color
                    .avatar_pressed));
            // Each strip avatar reassigns the record to its own member through updateModel.
            avatar.setOnClickListener(new Avatar.OnClickListener() {
                @Override
                public void onClick(View v, FamilyMember member) {
                    updateModel(member);
                }
            });
            avatars.addView(avatar);

            i++;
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
            allAvatars.setVisibility(View.VISIBLE);
        } else {
            allAvatars.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads the model through the base class's getLabelModel, writes the chosen member id into it,
     * then refreshes the label avatar and closes the picker.
     */
    private void updateModel(FamilyMember member) {
        ((LabelBodystatusModel) getLabelModel()).getBodyStatusModel().setFamilyMemberId(member.getId());
        labelIcon.setData(member);
        hideAllAvatar();
    }

    /**
     * Changes only the displayed avatar; the caller updates the model itself, as the dialog does
     * in setMemberToGrowp.
     */
    public void updateAvatar(FamilyMember member) {
        labelIcon.setData(member);
    }

    public void hideAllAvatar() {
        allAvatars.setVisibility(View.INVISIBLE);
    }
}
