/*
 * Shows one weight or height record as a label and lets the user move it to another family member.
 * setData parses the record's JSON detail and fills the value, unit, time and localized tips. It
 * also records the record's member in oldFamilyId. moveMember opens a member picker, writes the
 * choice into the record and sends it to the server. On success the record is saved locally, its
 * tips re-checked and refresh events posted. On failure the record gets its previous member back
 * and a toast appears.
 */
package com.bm.android.smarthermo.view.widgets.labels;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.bodystatus.BodyStatus;
import cn.belvatix.be.model.bodystatus.Growth;

import com.basic.controller.LanguageManager;
import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.GsonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.model.LabelBodystatusModel;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.utils.UnitUtil;
import com.bm.android.smarthermo.view.widgets.dialog.ChooseMemberDialog;
import com.bm.android.smarthermo.view.widgets.dialog.OnMemberSelectedListener;
import com.bm.android.thermometer.bodystatus.UploadBodySuc;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

import java.util.ArrayList;
import java.util.List;

/**
 * label-身高体重
 * control class
 */
public class LabelItemGrowp extends LabelItemAbstract {
    protected TextView growp;
    protected ImageView growpIcon;
    protected TextView unit;
    protected TextView timestamp;
    protected ViewGroup tipsLayout;
    protected TextView tipsContent;
    /**
     * Same object as model, kept with its concrete type; setData must run before moveMember.
     */
    private LabelBodystatusModel labelModel;
    private FamilyMember newFamilyMember;
    /**
     * Member the record currently belongs to; set by setData, and by updateAvatar after a
     * successful move.
     */
    private int oldFamilyId;
    /**
     * Created on first use and reused for later moves.
     */
    private ChooseMemberDialog dialog;

    public LabelItemGrowp(Context context) {
        super(context);
    }

    public LabelItemGrowp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelItemGrowp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Base init sets the listeners; the layout is inflated before initView looks up its views.
        super.init();
        inflate();
        initView();
    }

    protected void inflate() {
        LayoutInflater.from(getContext()).inflate(R.layout.label_item_growp, this);
    }

    protected void initView() {
        growp = (TextView) findViewById(R.id.growp);
        growpIcon = (ImageView) findViewById(R.id.growp_icon);
        unit = (TextView) findViewById(R.id.growp_unit);
        timestamp = (TextView) findViewById(R.id.growp_time);
        tipsLayout = (ViewGroup) findViewById(R.id.tips_layout);
        tipsContent = (TextView) findViewById(R.id.tips_content);
    }

    @Override
    public void setData(LabelModelAbstract model) {
        super.setData(model);
        labelModel = (LabelBodystatusModel) model;
        // The record stores its growth values as a JSON string.
        Growth growth = GsonUtil.getGson().fromJson(labelModel.getBodyStatusModel().getDetail(),
                Growth.class);

        float weight = UnitUtil.convertToCurrentWeight(growth);
        float height = UnitUtil.convertToCurrentHeight(growth);

        // A positive weight wins; otherwise height is shown even if it is zero. With weight 0 and
        // height 95.5, the height icon and "95.5" appear.
        if (weight > 0) {
            growpIcon.setImageResource(R.drawable.home_icon_tips_weight);
            growp.setText(String.valueOf(weight));
            unit.setText(UnitConfig.getInstance().getWeightString());
        } else {
            growpIcon.setImageResource(R.drawable.home_icon_tips_height);
            growp.setText(String.valueOf(height));
            unit.setText(UnitConfig.getInstance().getHeightString());
        }

        //查不到关联的familymember时直接返回
        FamilyMember member = UserBusinessManager.getInstance().getFamilyMemberModel(getContext(), labelModel.getBodyStatusModel().getFamilyMemberId());
        if (member == null) {
            // Value and unit are already filled, but the time, tips and oldFamilyId keep their
            // earlier state.
            return;
        }

        oldFamilyId = member.getId();

        timestamp.setText(TimeFormatUtil.formatTime(labelModel.getBodyStatusModel().
                getTimestamp().intValue()));

        // Layouts without a tips block skip tips entirely.
        if (tipsLayout != null) {
            setTips();
        }
    }

    private void setTips() {
        String content = "";
        // Only Chinese, English and Turkish have tips; any other language leaves content empty,
        // which hides the block.
        if (LanguageManager.getInstance().isChinese(getContext())) {
            content = labelModel.getBodyStatusModel().getTipsZh();
        } else if (LanguageManager.getInstance().isEnglish(getContext())) {
            content = labelModel.getBodyStatusModel().getTipsEn();
        } else if (LanguageManager.getInstance().isTurkish(getContext())) {
            content = labelModel.getBodyStatusModel().getTipsTr();
        }
        if (!TextUtils.isEmpty(content)) {
            tipsLayout.setVisibility(VISIBLE);
            tipsContent.setText(content);
        } else {
            tipsLayout.setVisibility(GONE);
        }
    }

    @Override
    public void moveMember(LabelModelAbstract lma) {

            // The argument is not used; the record bound by setData is the one that moves.
            showDialog();

    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new ChooseMemberDialog(getContext());
        }
        dialog.show(oldFamilyId, new OnMemberSelectedListener() {
            @Override
            public void onMemberSelected(FamilyMember familyMember) {
                // Kept for success(), which applies it once the server accepts the move.
                newFamilyMember = familyMember;

                List<BodyStatusModel> statusModels = new ArrayList<>();
                BodyStatusModel statusModel = labelModel.getBodyStatusModel();
                // The bound record is changed in place before the request; updateBodyStatus puts
                // the old id back if the request fails.
                statusModel.setFamilyMemberId(familyMember.getId());
                statusModels.add(statusModel);

                if (statusModels.size() > 0) {
                    updateBodyStatus(statusModels);
                }
            }
        });
    }

    protected void updateBodyStatus(final List<BodyStatusModel> statusModels) {
        // Captured now so a failure restores the member the record had when the request was sent.
        final int previousFamilyId = oldFamilyId;
        BodyStatusManager.getInstance().changeFamilyId(getContext(), oldFamilyId, statusModels, new ICallback<Void>() {
            @Override
            public void onResponse(Void data, Response response) {
                // Local storage is written only after the server accepts the change. A failed
                // request or non-successful response moves the records back to the previous
                // member and shows the toast.
                if (response.isSuccessful()) {
                    saveLocaleBody(statusModels);
                } else {
                    restoreFamilyId(statusModels, previousFamilyId);
                    fail();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                restoreFamilyId(statusModels, previousFamilyId);
                fail();
            }
        });
    }

    /**
     * Undoes the in-place change made in showDialog.
     */
    private void restoreFamilyId(List<BodyStatusModel> models, int familyId) {
        for (BodyStatusModel model : models) {
            model.setFamilyMemberId(familyId);
        }
    }

    protected void saveLocaleBody(List<BodyStatusModel> statusModels) {
        for (BodyStatusModel statusModel : statusModels) {
            // Marked uploaded because the server already holds the change.
            statusModel.setUpload(true);
            BodyStatusManager.getInstance().updateBodyStatus(statusModel);

            //生长记录
            if (statusModel.getType().intValue() == BodyStatus.StatusType.GROWTH.getValue()) {
                // The first record's id is the member the records were just moved to.
                checkGrowthTips(statusModel, statusModels.get(0).getFamilyMemberId());
            }
        }

        // Runs once, after every record is saved.
        success();

    }

    /**
     * 不是最后一次生长记录时清除tips
     */
    protected void checkGrowthTips(BodyStatusModel model, int familyId) {
        // The latest growth record of the target member, compared with the moved one by timestamp.
        BodyStatusModel lastModel = BodyStatusManager.getInstance().getLastBodystatus(familyId,
                BodyStatus.StatusType.GROWTH.getValue());
        // Null-safe timestamp inequality. If the member's latest is at 200 and the moved record is
        // at 100, the record's tips are cleared and it is saved again, so only the matching latest
        // record keeps tips.
        if (lastModel.getTimestamp() == null ? model.getTimestamp() != null
                : !lastModel.getTimestamp().equals(model.getTimestamp())) {
            model.setTipsEn("");
            model.setTipsZh("");
            model.setTipsTr("");
            BodyStatusManager.getInstance().updateBodyStatus(model);
        }
    }

    private void success() {
        // Must come before the events, because it moves oldFamilyId to the new member and the
        // curve event then carries that id.
        updateAvatar(newFamilyMember);
        LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));  //Label刷新
        LollypopEventBus.post(new LollypopEvent<>(new UploadBodySuc(oldFamilyId)));  //曲线刷新
    }

    private void fail() {
        Toast.makeText(getContext(), getResources().getString(R.string.delete_save_failed), Toast.LENGTH_SHORT).show();
    }

    public void updateAvatar(FamilyMember familyMember) {
        oldFamilyId = familyMember.getId();

        // The time is shown only when the record belongs to the self member id.
        if (oldFamilyId != UserBusinessManager.getInstance().getSelfMemberId(getContext())) {//隐藏日期
            timestamp.setVisibility(View.GONE);
        } else {
            timestamp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isClickableLabel() {
        // Keeps the row from dimming on touch; clicks still reach onClick.
        return false;//曲线标签不可以被点击
    }
}
