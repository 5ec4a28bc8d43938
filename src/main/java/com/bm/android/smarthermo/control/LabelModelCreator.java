/*
 * Builds the label models for a home screen feed: tip cards for welcome, device pairing and
 * connection state, new family members and unassigned measurements, plus vaccine reminders and
 * temperature and body status records. Each tip label is stamped with the current time from
 * TimeUtil.getTimestamp and given a transparent color, a title, an icon and a description. It is
 * then saved through LabelStorage into the category its kind uses, and only after that is the
 * caller's click listener attached. The two paired-device factories first search the stored common
 * labels and return an existing match instead of building a new one. Record labels are never
 * saved; they wrap a stored measurement, take their time from it, and the list builders drop
 * entries that should not appear.
 */
package com.bm.android.smarthermo.control;

import android.content.Context;
import android.text.TextUtils;

import cn.belvatix.be.model.FamilyMember;

import com.basic.controller.LanguageManager;
import com.basic.util.CommonUtil;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.db.AppDatabase;
import com.bm.android.smarthermo.model.LabelBodystatusModel;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.model.LabelTemperatureModel;
import com.bm.android.smarthermo.model.LabelTipsModel;
import com.bm.android.smarthermo.model.LabelVacModel;
import com.bm.android.smarthermo.model.vac.VaccinationModel;
import com.bm.android.smarthermo.utils.StringUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so its methods share no state and can be called in any order; every call reads
 * resources and colors through the Context it is given.
 */
class LabelModelCreator {
    /**
     * Welcome tip with an empty description, saved through saveLabel rather than the common-label
     * category the device tips use.
     */
    LabelModelAbstract getWelcomeLabel(Context context, LabelModelAbstract.OnClickListener listener) {
        int timestamp = TimeUtil.getTimestamp(System.currentTimeMillis());
        LabelTipsModel welLabel = new LabelTipsModel(timestamp, CommonUtil.getColor(context, R.color.transparent));
        welLabel.setClickable(true);
        welLabel.setClickType(LabelClickType.WELCOME);
        LabelTipsModel.Tips welTips = welLabel.getTips();
        welTips.setTitle(context.getString(R.string.home_welcome_tag));
        welTips.setIcon(R.drawable.home_icon_bongmi);
        welTips.setDescription("");
        // As in every tip factory here, the label is saved before its listener is set, so the
        // listener is attached to the returned instance only after storage has been called.
        LabelStorage.saveLabel(context, welLabel);
        welLabel.setClickListener(listener);
        return welLabel;
    }

    /**
     * Creates and saves a new label on every call; unlike the paired factories it does not look
     * for an existing EARMO_PAIR label first.
     */
    LabelModelAbstract getEarmoNotPairedLabel(Context context, LabelModelAbstract.OnClickListener listener) {
        int timestamp = TimeUtil.getTimestamp(System.currentTimeMillis());
        LabelTipsModel pairLabel = new LabelTipsModel(timestamp, CommonUtil.getColor(context, R.color.transparent));
        pairLabel.setClickable(true);
        pairLabel.setClickType(LabelClickType.EARMO_PAIR);
        // The not-paired factories are the only ones here that set the top flag.
        pairLabel.setTopFlag(true);
        LabelTipsModel.Tips pairTips = pairLabel.getTips();
        pairTips.setTitle(context.getString(R.string.home_pair_tag));
        pairTips.setIcon(R.drawable.home_icon_add_earmo);
        pairTips.setDescription(context.getString(R.string.home_pair_now_tag));
        LabelStorage.saveCommonLabel(context, pairLabel);
        pairLabel.setClickListener(listener);
        return pairLabel;
    }

    /**
     * Same layout as the other not-paired factory but with the GROWP_PAIR click type, its own
     * title and icon, and also a new saved label on each call.
     */
    LabelModelAbstract getGrowpNotPairedLabel(Context context, LabelModelAbstract.OnClickListener listener) {
        int timestamp = TimeUtil.getTimestamp(System.currentTimeMillis());
        LabelTipsModel pairLabel = new LabelTipsModel(timestamp, CommonUtil.getColor(context, R.color.transparent));
        pairLabel.setClickable(true);
        pairLabel.setClickType(LabelClickType.GROWP_PAIR);
        pairLabel.setTopFlag(true);
        LabelTipsModel.Tips pairTips = pairLabel.getTips();
        pairTips.setTitle(context.getString(R.string.growp_pair));
        pairTips.setIcon(R.drawable.home_icon_add_growp);
        pairTips.setDescription(context.getString(R.string.home_pair_now_tag));
        LabelStorage.saveCommonLabel(context, pairLabel);
        pairLabel.setClickListener(listener);
        return pairLabel;
    }

    /**
     * The member must be non-null, since its role and nickname are read without a check; the
     * member is also stored on the label so the click handler can reach it.
     */
    LabelTipsModel getMemberLabel(Context context, FamilyMember member, LabelModelAbstract.OnClickListener listener) {
        int timestamp = TimeUtil.getTimestamp(System.currentTimeMillis());
        LabelTipsModel memberLabel = new LabelTipsModel(timestamp, CommonUtil.getColor(context, R.color.transparent));
        memberLabel.setClickable(true);
        memberLabel.setClickType(LabelClickType.NEW_MEMBER);
        memberLabel.setFamilyMember(member);
        LabelTipsModel.Tips memberTips = memberLabel.getTips();
        // Title order depends on role and language: a baby member in a Chinese locale gets the
        // fixed text first and the nickname after, e.g. prefix plus "Lily"; any other case puts
        // the nickname first and appends the suffix text. The nickname is passed through
        // getShortNickname with a limit of 14 in both branches.
        if (member.getRole() == FamilyMember.Role.BABY.getValue() && LanguageManager.getInstance().isChinese(context)) {
            memberTips.setTitle(context.getString(R.string.home_add_baby_chinese)
                    + StringUtil.getShortNickname(member.getNickname(), 14));
        } else {
            memberTips.setTitle(StringUtil.getShortNickname(member.getNickname(), 14)
                    + context.getString(R.string.home_add_baby_tag));
        }
        memberTips.setIcon(R.drawable.home_icon_notice);
        memberTips.setDescription("");
        LabelStorage.saveLabel(context, memberLabel);
        memberLabel.setClickListener(listener);
        return memberLabel;
    }

    /**
     * Returns the first stored common label whose click type is EARMO_PAIR_SUC, cast to
     * LabelTipsModel, so at most one such label is kept across calls. The listener is handed to
     * getCommonLabel, and an existing label is returned without being saved again.
     */
    LabelTipsModel getEarmoPairedLabel(Context context, LabelModelAbstract.OnClickListener listener) {
        List<LabelModelAbstract> labels = LabelStorage.getCommonLabel(context, listener);
        for (LabelModelAbstract labelAbstract : labels) {
            if (labelAbstract.getClickType() == LabelClickType.EARMO_PAIR_SUC) {
                return (LabelTipsModel) labelAbstract;
            }
        }
        // Reached only when no stored label of this type exists; the new one is saved as a common
        // label so the next call finds it.
        int timestamp = TimeUtil.getTimestamp(System.currentTimeMillis());
        LabelTipsModel pairedLabel = new LabelTipsModel(timestamp, CommonUtil.getColor(context, R.color.transparent));
        pairedLabel.setClickable(true);
        pairedLabel.setClickType(LabelClickType.EARMO_PAIR_SUC);
        LabelTipsModel.Tips pairedTips = pairedLabel.getTips();
        pairedTips.setTitle(context.getString(R.string.earmo_paired));
        pairedTips.setIcon(R.drawable.home_icon_earmo);
        pairedTips.setDescription("");
        LabelStorage.saveCommonLabel(context, pairedLabel);
        pairedLabel.setClickListener(listener);
        return pairedLabel;
    }

    /**
     * Mirrors the Earmo paired lookup using GROWP_PAIR_SUC, returning a stored match if present
     * and otherwise building and saving one.
     */
    LabelTipsModel getGrowpPairedLabel(Context context, LabelModelAbstract.OnClickListener listener) {
        List<LabelModelAbstract> labels = LabelStorage.getCommonLabel(context, listener);
        for (LabelModelAbstract labelAbstract : labels) {
            if (labelAbstract.getClickType() == LabelClickType.GROWP_PAIR_SUC) {
                return (LabelTipsModel) labelAbstract;
            }
        }
        int timestamp = TimeUtil.getTimestamp(System.currentTimeMillis());
        LabelTipsModel pairedLabel = new LabelTipsModel(timestamp, CommonUtil.getColor(context, R.color.transparent));
        pairedLabel.setClickable(true);
        pairedLabel.setClickType(LabelClickType.GROWP_PAIR_SUC);
        LabelTipsModel.Tips pairedTips = pairedLabel.getTips();
        pairedTips.setTitle(context.getString(R.string.growp_paired));
        pairedTips.setIcon(R.drawable.home_icon_growp);
        pairedTips.setDescription("");
        LabelStorage.saveCommonLabel(context, pairedLabel);
        pairedLabel.setClickListener(listener);
        return pairedLabel;
    }

    /**
     * No lookup for an existing disconnect label, so each call saves another common label with the
     * current timestamp.
     */
    LabelTipsModel getEarmoDisconnectLabel(Context context, LabelModelAbstract.OnClickListener listener) {
        int timestamp = TimeUtil.getTimestamp(System.currentTimeMillis());
        LabelTipsModel disconnectLabel = new LabelTipsModel(timestamp, CommonUtil.getColor(context, R.color.transparent));
        disconnectLabel.setClickable(true);
        disconnectLabel.setClickType(LabelClickType.EARMO_DISCONNECT);
        LabelTipsModel.Tips disconnectTips = disconnectLabel.getTips();
        disconnectTips.setTitle(context.getString(R.string.home_connect_tag));
        disconnectTips.setIcon(R.drawable.home_icon_disconnect_earmo);
        disconnectTips.setDescription(context.getString(R.string.home_connect_now));
        LabelStorage.saveCommonLabel(context, disconnectLabel);
        disconnectLabel.setClickListener(listener);
        return disconnectLabel;
    }

    /**
     * Same as the Earmo disconnect factory but with the GROWP_DISCONNECT click type and Growp
     * title and icon; the "connect now" description is shared.
     */
    LabelTipsModel getGrowpDisconnectLabel(Context context, LabelModelAbstract.OnClickListener listener) {
        int timestamp = TimeUtil.getTimestamp(System.currentTimeMillis());
        LabelTipsModel disconnectLabel = new LabelTipsModel(timestamp, CommonUtil.getColor(context, R.color.transparent));
        disconnectLabel.setClickable(true);
        disconnectLabel.setClickType(LabelClickType.GROWP_DISCONNECT);
        LabelTipsModel.Tips disconnectTips = disconnectLabel.getTips();
        disconnectTips.setTitle(context.getString(R.string.growp_disconnect));
        disconnectTips.setIcon(R.drawable.home_icon_disconnect_growp);
        disconnectTips.setDescription(context.getString(R.string.home_connect_now));
        LabelStorage.saveCommonLabel(context, disconnectLabel);
        disconnectLabel.setClickListener(listener);
        return disconnectLabel;
    }

    /**
     * The count is written into the title by String.format, so a count of 3 fills the placeholder
     * in the history text with 3; a count of zero still yields a label. It is saved in its own
     * category through saveUndisTempLabel.
     */
    LabelTipsModel getUndistributedTempLabel(Context context, int count, LabelModelAbstract.OnClickListener listener) {
        int timestamp = TimeUtil.getTimestamp(System.currentTimeMillis());
        LabelTipsModel unDisLabel = new LabelTipsModel(timestamp, CommonUtil.getColor(context, R.color.transparent));
        unDisLabel.setClickable(true);
        unDisLabel.setClickType(LabelClickType.UNDISTRIBUTED_TEMP);
        LabelTipsModel.Tips unDisTips = unDisLabel.getTips();
        unDisTips.setTitle(String.format(context.getString(R.string.home_temperature_history), count));
        unDisTips.setIcon(R.drawable.home_icon_assigned);
        unDisTips.setDescription(context.getString(R.string.common_join));
        LabelStorage.saveUndisTempLabel(context, unDisLabel);
        unDisLabel.setClickListener(listener);
        return unDisLabel;
    }

    /**
     * Same pattern for height and weight records, saved through saveUndisGrowpLabel under the
     * UNDISTRIBUTED_GROWP click type.
     */
    LabelTipsModel getUndistributedGrowpLabel(Context context, int count, LabelModelAbstract.OnClickListener listener) {
        int timestamp = TimeUtil.getTimestamp(System.currentTimeMillis());
        LabelTipsModel unDisLabel = new LabelTipsModel(timestamp, CommonUtil.getColor(context, R.color.transparent));
        unDisLabel.setClickable(true);
        unDisLabel.setClickType(LabelClickType.UNDISTRIBUTED_GROWP);
        LabelTipsModel.Tips unDisTips = unDisLabel.getTips();
        unDisTips.setTitle(String.format(context.getString(R.string.home_height_weight_history), count));
        unDisTips.setIcon(R.drawable.home_icon_assigned);
        unDisTips.setDescription(context.getString(R.string.common_join));
        LabelStorage.saveUndisGrowpLabel(context, unDisLabel);
        unDisLabel.setClickListener(listener);
        return unDisLabel;
    }

    /**
     * Converts vaccination records into reminder labels in input order, skipping any record that
     * is unscheduled or whose family member is not valid. Each kept record is marked as shown and
     * written back through the vaccine DAO on the calling thread, so calling this changes stored
     * data, not just the returned list. No click listener is set on these labels.
     */
    List<LabelVacModel> getVacList(Context context, List<VaccinationModel> vacList) {
        List<LabelVacModel> list = new ArrayList<>();
        for (VaccinationModel model : vacList) {
            // A timestamp of zero or below counts as no vaccination date, and the record is
            // skipped before any label is built.
            if (model.getVaccinationTimestamp() <= 0) {
                continue;
            }
            // Every label made in one call reads the clock separately, so labels built in the same
            // second share a timestamp.
            LabelVacModel vacLabel = new LabelVacModel(TimeUtil.getTimestamp(System.currentTimeMillis()),
                    CommonUtil.getColor(context, R.color.transparent));
            vacLabel.setClickable(true);
            vacLabel.setUrl(model.getDesc());
            vacLabel.setTitle(model.getName());
            vacLabel.setVaccModel(model);
            Integer familyMemberId = model.getFamilyMemberId();
            // The member is used only as an existence check; a null result drops the already built
            // label without saving it or marking the record.
            FamilyMember member = UserBusinessManager.getInstance().getValidFamilyMember(context, familyMemberId);
            if (member == null) {
                continue;
            }

            LabelVacModel.VacTips vacTips = vacLabel.getVacTips();
            vacTips.setTitle(String.format(context.getString(R.string.vaccine_notice), model.getName()));
            // Subtitle is the date text from formatDay3 inserted into the vaccine-date format,
            // followed by the record's sub name in parentheses, e.g. the formatted date then "
            // (dose 1)".
            String dateStr = TimeFormatUtil.formatDay3(context, model.getVaccinationTimestamp());
            dateStr = String.format(context.getString(R.string.vaccine_notice_vaccine_date), dateStr) + " ("
                    + model.getSubName() + ")";
            vacTips.setSubTitle(dateStr);
            LabelStorage.saveVacLabel(context, vacLabel);
            list.add(vacLabel);
            // Marking and updating happen only for records that produced a label, after the label
            // has been saved.
            model.setShowed(true);
            AppDatabase.getDatabase(context).getVaccineDao().update(model);

        }
        return list;
    }

    /**
     * Picks the label time from the record: manual entries and measured entries for the user's own
     * member use getCreateTime, while measured entries for another member use getTimestamp. For
     * example, a device reading taken for a child member has a member id different from the self
     * id, so its timestamp is used instead.
     */
    LabelTemperatureModel getTemperature(Context context, TemperatureModel temperatureModel,
                                         LabelModelAbstract.OnClickListener clickListener, LabelModelAbstract.OnLongClickListener longClickListener) {
        int createTime = temperatureModel.getCreateTime();
        int timestampResID = createTime;
        if (!temperatureModel.isManualInput()) {
            int currentMemberId = UserBusinessManager.getInstance().getSelfMemberId(context);
            if (temperatureModel.getFamilyMemberId() != currentMemberId) {
                timestampResID = temperatureModel.getTimestamp();
            }
        }

        LabelTemperatureModel labelModel = new LabelTemperatureModel(timestampResID,
                CommonUtil.getColor(context, R.color.record_temperature));
        labelModel.setClickable(true);
        labelModel.setTemperatureModel(temperatureModel);
        labelModel.setClickType(LabelClickType.TEMPERATURE);
        // Only manually entered temperatures get the click listener; every label gets the
        // long-click listener.
        if (temperatureModel.isManualInput()) {
            labelModel.setClickListener(clickListener);
        }
        labelModel.setLongClickListener(longClickListener);
        return labelModel;
    }

    /**
     * Keeps input order and skips records flagged deleted; every other record becomes a label
     * through getTemperature.
     */
    List<LabelTemperatureModel> getTemperatures(Context context, List<TemperatureModel> tmpList,
                                                LabelModelAbstract.OnClickListener clickListener, LabelModelAbstract.OnLongClickListener longClickListener) {
        List<LabelTemperatureModel> list = new ArrayList<>();
        for (TemperatureModel temperatureModel : tmpList) {
            if (temperatureModel.isDeleted() == true) {
                continue;
            }

            LabelTemperatureModel labelModel = getTemperature(context, temperatureModel, clickListener, longClickListener);
            list.add(labelModel);
        }
        return list;
    }

    /**
     * Unlike temperatures, a body status label always uses the record's creation time and always
     * gets both listeners.
     */
    LabelBodystatusModel getBodystatus(Context context, BodyStatusModel bodyStatusModel,
                                       LabelModelAbstract.OnClickListener clickListener, LabelModelAbstract.OnLongClickListener longClickListener) {
        int createTime = bodyStatusModel.getCreateTime();
        LabelBodystatusModel labelModel = new LabelBodystatusModel(createTime,
                CommonUtil.getColor(context, R.color.record_common_bodystatus));
        labelModel.setClickable(true);
        labelModel.setBodyStatusModel(bodyStatusModel);
        labelModel.setClickType(LabelClickType.BODYSTATUS);
        labelModel.setClickListener(clickListener);
        labelModel.setLongClickListener(longClickListener);
        return labelModel;
    }

    /**
     * Drops records whose detail is null or empty and records whose type is 0; the rest become
     * labels in input order.
     */
    List<LabelBodystatusModel> getBodystatusList(Context context, List<BodyStatusModel> tmpList,
                                                 LabelModelAbstract.OnClickListener clickListener, LabelModelAbstract.OnLongClickListener longClickListener) {
        List<LabelBodystatusModel> list = new ArrayList<>();
        for (BodyStatusModel bodyStatusModel : tmpList) {
            if (TextUtils.isEmpty(bodyStatusModel.getDetail())) {
                continue;
            }

            if (bodyStatusModel.getType() == 0) {
                continue;
            }

            LabelBodystatusModel labelModel = getBodystatus(context, bodyStatusModel, clickListener, longClickListener);
            list.add(labelModel);
        }
        return list;
    }
}
