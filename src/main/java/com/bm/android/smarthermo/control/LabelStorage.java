/*
 * Saves home-screen label models as Gson JSON in SharedPreferences and rebuilds them for display.
 * Ordinary tip labels go in a file named LABEL_TIPS plus the user id. Pairing and disconnect
 * labels go in the bare LABEL_TIPS file, which every user shares. Vaccination labels go in one
 * file per current family member, and the two Undis labels are single strings in
 * SharePrefsWithCacheUtil, one per user. Entries are keyed by the model's hashCode, so a model
 * whose hashCode matches an existing key overwrites it. getLabels merges per-user and shared
 * labels, filters them, and refills title, description and icon from resources by click type, so
 * stored text for those types is replaced on each read.
 */
package com.bm.android.smarthermo.control;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.belvatix.be.model.FamilyMember;

import com.basic.controller.LanguageManager;
import com.basic.util.GsonUtil;
import com.basic.util.SharePrefsWithCacheUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.model.LabelTipsModel;
import com.bm.android.smarthermo.model.LabelVacModel;
import com.bm.android.smarthermo.model.vac.VaccinationModel;
import com.bm.android.smarthermo.utils.DateUtil;
import com.bm.android.smarthermo.utils.MemberUtil;
import com.bm.android.smarthermo.utils.StringUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LabelStorage {
    /**
     * Name of the shared file for common labels; with the user id appended it also names each
     * user's own label file.
     */
    private static final String LABEL_TIPS = "LABEL_TIPS";

    /**
     * Prefix of the vaccination label file; the current family member id is appended, so each
     * member has a separate set.
     */
    private static final String LABEL_VAC = "LABEL_VAC";

    /**
     * Key prefix for the one stored Undis temperature label; the user id is appended.
     */
    private static final String LABEL_TEMP_UNDIS = "LABEL_TEMP_UNDIS";

    /**
     * Key prefix for the one stored Undis Growp label; the user id is appended.
     */
    private static final String LABEL_GROWP_UNDIS = "LABEL_GROWP_UNDIS";

    /**
     * save label
     */
    static void saveLabel(Context context, LabelModelAbstract model) {
        // Skips the write when hasSameLabel already finds a tips label with the same insert time,
        // click type and title, so repeated posts do not pile up under different hash keys.
        if (hasSameLabel(context, model)) {
            return;
        }
        SharedPreferences preferences =
            context.getSharedPreferences(LABEL_TIPS + UserBusinessManager.getInstance().getUserId(context),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The hashCode string is the key, and the JSON value is read back later as LabelTipsModel
        // by getLabels, deleteLabel and updateTipsLabel.
        editor.putString(String.valueOf(model.hashCode()), GsonUtil.getGson().toJson(model));
        editor.apply();
    }

    /**
     * save vaccination label
     */
    static void saveVacLabel(Context context, LabelVacModel model) {
        // The context is cast to Activity to read the current member id, so a non-Activity context
        // throws ClassCastException here. Unlike saveLabel, no duplicate check is made.
        SharedPreferences preferences = context.getSharedPreferences(LABEL_VAC + MemberUtil.getCurrentMemberId((Activity)context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(String.valueOf(model.hashCode()), GsonUtil.getGson().toJson(model));
        editor.apply();
    }

    /**
     * save label
     */
    static void saveUndisTempLabel(Context context, LabelTipsModel model) {
        int userId = UserBusinessManager.getInstance().getUserId(context);
        SharePrefsWithCacheUtil sharePrefsWithCacheUtil = SharePrefsWithCacheUtil.getInstance();
        String labelJson = GsonUtil.getGson().toJson(model);
        // setString replaces any earlier value under this key, so only the latest Undis
        // temperature label is kept per user.
        sharePrefsWithCacheUtil.setString(LABEL_TEMP_UNDIS + userId, labelJson);
    }

    /**
     * save label
     */
    static void saveUndisGrowpLabel(Context context, LabelTipsModel model) {
        int userId = UserBusinessManager.getInstance().getUserId(context);
        SharePrefsWithCacheUtil sharePrefsWithCacheUtil = SharePrefsWithCacheUtil.getInstance();
        String labelJson = GsonUtil.getGson().toJson(model);
        // As with the temperature label, each save replaces the earlier Growp label for this user.
        sharePrefsWithCacheUtil.setString(LABEL_GROWP_UNDIS + userId, labelJson);
    }

    /**
     * Reads every label through getLabels with no listener, which includes the shared common
     * labels. It returns true only when both models are LabelTipsModel with equal insert time,
     * equal click type and equal tips title. Any other model type never counts as a duplicate.
     */
    static boolean hasSameLabel(Context context, LabelModelAbstract model) {
        List<LabelModelAbstract> modelList = getLabels(context, null);
        for (LabelModelAbstract modelAbstract : modelList) {
            if (modelAbstract instanceof LabelTipsModel && model instanceof LabelTipsModel) {
                LabelTipsModel modelAbstract1 = (LabelTipsModel)modelAbstract;
                LabelTipsModel model1 = (LabelTipsModel)model;
                if (modelAbstract1.getInsertTime() == model1.getInsertTime() && modelAbstract1.getClickType() == model1.getClickType()) {
                    if (modelAbstract1.getTips().getTitle().equals(model1.getTips().getTitle())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Writes to the shared LABEL_TIPS file with no user id, so the label shows for every user on
     * the device. No duplicate check is made here.
     */
    static void saveCommonLabel(Context context, LabelModelAbstract model) {
        SharedPreferences preferences = context.getSharedPreferences(LABEL_TIPS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(String.valueOf(model.hashCode()), GsonUtil.getGson().toJson(model));
        editor.apply();
    }

    static void deleteLabel(Context context, LabelModelAbstract model) {
        // Common click types are stored in the shared file, so their removal is routed there
        // instead of to the user's file.
        if (isCommonLabel(model)) {
            deleteCommonLabel(context, model);
            return;
        }
        SharedPreferences preferences =
            context.getSharedPreferences(LABEL_TIPS + UserBusinessManager.getInstance().getUserId(context),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Walks a snapshot from getAll and removes only the first entry whose click type matches.
        // Other stored labels of the same type stay, and which entry the map yields first is not
        // defined.
        Map<String, ?> all = preferences.getAll();
        Set<String> keySet = all.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = (String)all.get(key);
            LabelTipsModel label = GsonUtil.getGson().fromJson(value, LabelTipsModel.class);
            if (label.getClickType() == model.getClickType()) {
                editor.remove(key);
                editor.apply();
                break;
            }
        }
    }

    /**
     * True for exactly six click types: Earmo and Growp pair, pair success and disconnect. These
     * are the labels kept in the shared file rather than a user's file.
     */
    static boolean isCommonLabel(LabelModelAbstract model) {
        return model.getClickType() == LabelClickType.EARMO_PAIR_SUC
            || model.getClickType() == LabelClickType.GROWP_PAIR_SUC
            || model.getClickType() == LabelClickType.EARMO_PAIR || model.getClickType() == LabelClickType.GROWP_PAIR
            || model.getClickType() == LabelClickType.EARMO_DISCONNECT
            || model.getClickType() == LabelClickType.GROWP_DISCONNECT;
    }

    /**
     * Same first-match removal as deleteLabel, applied to the shared LABEL_TIPS file.
     */
    static void deleteCommonLabel(Context context, LabelModelAbstract model) {
        SharedPreferences preferences = context.getSharedPreferences(LABEL_TIPS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Map<String, ?> all = preferences.getAll();
        Set<String> keySet = all.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = (String)all.get(key);
            LabelTipsModel label = GsonUtil.getGson().fromJson(value, LabelTipsModel.class);
            if (label.getClickType() == model.getClickType()) {
                editor.remove(key);
                editor.apply();
                break;
            }
        }
        editor.apply();
    }

    /**
     * get vaccination labels
     */
    static List<LabelVacModel> getVacLabels(Context context) {
        // Reads the current member's vaccination file and again needs an Activity context for the
        // cast. Every entry is parsed as LabelVacModel.
        SharedPreferences preferences = context.getSharedPreferences(LABEL_VAC + MemberUtil.getCurrentMemberId((Activity) context), Context.MODE_PRIVATE);
        Map<String, ?> all = preferences.getAll();
        Set<String> keySet = all.keySet();
        List<LabelVacModel> list = new ArrayList<>();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = (String) all.get(key);
            LabelVacModel label = GsonUtil.getGson().fromJson(value, LabelVacModel.class);
            list.add(label);
        }
        // A second pass refreshes the title and subtitle of each label from the family member and
        // resources, so stored text is replaced whenever the member is still valid.
        for (LabelModelAbstract labelModelAbstract : list) {
            if (labelModelAbstract instanceof LabelVacModel) {
                LabelVacModel labelVacModel = (LabelVacModel) labelModelAbstract;
                VaccinationModel vacModel = labelVacModel.getVacModel();
                // Labels without a vaccination model are returned with their stored text.
                if (null == vacModel) {
                    continue;
                }
                // get current family member for vaccination name and time refresh
                UserBusinessManager bm = UserBusinessManager.getInstance();
                FamilyMember familyMember = bm.getValidFamilyMember(context, vacModel.getFamilyMemberId());
                // When getValidFamilyMember returns null, the label keeps its stored title and
                // subtitle but is still returned.
                if (null != familyMember) {
                    LabelVacModel.VacTips tips = labelVacModel.getVacTips();
                    String vaccineName = vacModel.getName();
                    tips.setTitle(String.format(context.getString(R.string.vaccine_notice), vaccineName));
                    // The due date comes from DateUtil.getNextMonthTimeStamp on the member's
                    // birthday and the vaccination time, then formatted by formatDay3. The
                    // subtitle ends with the sub name in parentheses, for example " (X)" for sub
                    // name X.
                    String time = TimeFormatUtil.formatDay3(context, DateUtil.getNextMonthTimeStamp(familyMember.getBirthday(), vacModel.getVaccinationTime()));
                    tips.setSubTitle(String.format(context.getString(R.string.vaccine_notice_vaccine_date), time) + " (" + vacModel.getSubName() + ")");
                }
            }
        }
        return list;
    }

    /**
     * Returns null when nothing is stored for this user, including the empty-string default.
     * Otherwise it returns the stored label with the given listener attached.
     */
    static LabelTipsModel getUndisTempLabel(Context context, int count, LabelModelAbstract.OnClickListener listener) {
        int userId = UserBusinessManager.getInstance().getUserId(context);
        String strLabel = SharePrefsWithCacheUtil.getInstance().getString(LABEL_TEMP_UNDIS + userId, "");
        if (TextUtils.isEmpty(strLabel)) {
            return null;
        }
        LabelTipsModel label = GsonUtil.getGson().fromJson(strLabel, LabelTipsModel.class);
        label.setClickListener(listener);
        // The title is rebuilt on every call from count via the home_temperature_history format,
        // so the stored title never shows. The description is always the common_join string.
        label.getTips().setTitle(String.format(context.getString(R.string.home_temperature_history), count));
        label.getTips().setDescription(context.getString(R.string.common_join));
        return label;
    }

    /**
     * Same as getUndisTempLabel, but for the Growp label and the home_height_weight_history
     * format.
     */
    static LabelTipsModel getUndisGrowpLabel(Context context, int count, LabelModelAbstract.OnClickListener listener) {
        int userId = UserBusinessManager.getInstance().getUserId(context);
        String strLabel = SharePrefsWithCacheUtil.getInstance().getString(LABEL_GROWP_UNDIS + userId, "");
        if (TextUtils.isEmpty(strLabel)) {
            return null;
        }
        LabelTipsModel label = GsonUtil.getGson().fromJson(strLabel, LabelTipsModel.class);
        label.setClickListener(listener);
        label.getTips().setTitle(String.format(context.getString(R.string.home_height_weight_history), count));
        label.getTips().setDescription(context.getString(R.string.common_join));
        return label;
    }

    static List<LabelModelAbstract> getLabels(Context context, LabelModelAbstract.OnClickListener listener) {
        // With a null context an empty list is returned, which hasSameLabel then treats as having
        // no duplicate.
        if (context == null) {
            Logger.i("getLabels context====null");
            return new ArrayList<>();
        }
        SharedPreferences preferences =
            context.getSharedPreferences(LABEL_TIPS + UserBusinessManager.getInstance().getUserId(context),
                Context.MODE_PRIVATE);
        Map<String, ?> all = preferences.getAll();
        Set<String> keySet = all.keySet();
        List<LabelModelAbstract> list = new ArrayList<>();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = (String)all.get(key);
            // Every entry in the user file is parsed as LabelTipsModel, whatever model type was
            // saved.
            LabelTipsModel label = GsonUtil.getGson().fromJson(value, LabelTipsModel.class);
            label.setClickListener(listener);

            // Labels not tied to a family member are always kept.
            if (label.getFamilyMember() == null) {
                list.add(label);
                continue;
            }

            // A member-tied label is kept only if its member id matches one of
            // getAllFamilyMembers. Labels for removed members are hidden but stay stored. The
            // member list is fetched again for each label.
            List<FamilyMember> allFamilyMember = UserBusinessManager.getInstance().getAllFamilyMembers(context);
            for (FamilyMember familyMember : allFamilyMember) {
                if (familyMember.getId() == label.getFamilyMember().getId()) {
                    list.add(label);
                    break;
                }
            }
        }
        // Shared common labels are added after the user's labels and get the same listener.
        list.addAll(getCommonLabel(context, listener));
        // Labels with a null click type are removed before the switch below, because switching on
        // a null enum throws NullPointerException.
        Iterator<LabelModelAbstract> listIterator = list.iterator();
        while (listIterator.hasNext()) {
            LabelModelAbstract model = listIterator.next();
            if (model instanceof LabelTipsModel) {
                if (((LabelTipsModel)model).getClickType() == null) {
                    listIterator.remove();
                }
            }
        }
        // Fills display text and icon from resources for each known click type, overwriting what
        // was stored.
        for (LabelModelAbstract labelModelAbstract : list) {
            if (labelModelAbstract instanceof LabelTipsModel) {
                LabelTipsModel tipsModel = (LabelTipsModel)labelModelAbstract;
                switch (tipsModel.getClickType()) {
                    case WELCOME:
                        tipsModel.getTips().setTitle(context.getString(R.string.home_welcome_tag));
                        tipsModel.getTips().setDescription("");
                        tipsModel.getTips().setIcon(R.drawable.home_icon_bongmi);
                        break;
                    case EARMO_PAIR:
                        tipsModel.getTips().setTitle(context.getString(R.string.home_pair_tag));
                        tipsModel.getTips().setDescription(context.getString(R.string.home_pair_now_tag));
                        tipsModel.getTips().setIcon(R.drawable.home_icon_add_earmo);
                        break;
                    case GROWP_PAIR:
                        tipsModel.getTips().setTitle(context.getString(R.string.growp_pair));
                        tipsModel.getTips().setDescription(context.getString(R.string.home_pair_now_tag));
                        tipsModel.getTips().setIcon(R.drawable.home_icon_add_growp);
                        break;
                    case NEW_MEMBER:
                        FamilyMember babyMember = tipsModel.getFamilyMember();
                        // The nickname is cut by getShortNickname with 14. For a BABY role in a
                        // Chinese locale the text is prefixed with home_add_baby_chinese;
                        // otherwise home_add_baby_tag follows the nickname.
                        if (babyMember.getRole() == FamilyMember.Role.BABY.getValue()
                            && LanguageManager.getInstance().isChinese(context)) {
                            tipsModel.getTips()
                                .setTitle(context.getString(R.string.home_add_baby_chinese)
                                    + StringUtil.getShortNickname(babyMember.getNickname(), 14));
                        } else {
                            tipsModel.getTips().setTitle(
                                StringUtil.getShortNickname(babyMember.getNickname(), 14) + context.getString(R.string.home_add_baby_tag));
                        }
                        tipsModel.getTips().setDescription("");
                        tipsModel.getTips().setIcon(R.drawable.home_icon_notice);
                        break;
                    case EARMO_PAIR_SUC:
                        tipsModel.getTips().setTitle(context.getString(R.string.earmo_paired));
                        tipsModel.getTips().setDescription("");
                        tipsModel.getTips().setIcon(R.drawable.home_icon_earmo);
                        break;
                    case GROWP_PAIR_SUC:
                        tipsModel.getTips().setTitle(context.getString(R.string.growp_paired));
                        tipsModel.getTips().setDescription("");
                        tipsModel.getTips().setIcon(R.drawable.home_icon_growp);
                        break;
                    case EARMO_DISCONNECT:
                        tipsModel.getTips().setTitle(context.getString(R.string.home_connect_tag));
                        tipsModel.getTips().setDescription(context.getString(R.string.home_connect_now));
                        tipsModel.getTips().setIcon(R.drawable.home_icon_disconnect_earmo);
                        break;
                    case GROWP_DISCONNECT:
                        tipsModel.getTips().setTitle(context.getString(R.string.growp_disconnect));
                        tipsModel.getTips().setDescription(context.getString(R.string.home_connect_now));
                        tipsModel.getTips().setIcon(R.drawable.home_icon_disconnect_growp);
                        break;
                    // Other click types keep the title, description and icon they were stored
                    // with.
                    default:
                        break;
                }
            }
        }
        return list;
    }

    /**
     * Returns every entry of the shared file without the family-member or click-type filtering
     * that getLabels applies.
     */
    public static List<LabelModelAbstract> getCommonLabel(Context context, LabelModelAbstract.OnClickListener listener) {
        SharedPreferences preferences = context.getSharedPreferences(LABEL_TIPS, Context.MODE_PRIVATE);
        Map<String, ?> all = preferences.getAll();
        Set<String> keySet = all.keySet();
        Iterator<String> iterator = keySet.iterator();
        List<LabelModelAbstract> list = new ArrayList<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = (String)all.get(key);
            LabelTipsModel label = GsonUtil.getGson().fromJson(value, LabelTipsModel.class);
            label.setClickListener(listener);
            list.add(label);
        }
        return list;
    }

    /**
     * Finds the first user label tied to the member's id, then removes it and stores it again with
     * the new member and a title built from the new nickname.
     */
    public static void updateTipsLabel(Context context, FamilyMember member) {
        SharedPreferences preferences =
            context.getSharedPreferences(LABEL_TIPS + UserBusinessManager.getInstance().getUserId(context),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Map<String, ?> all = preferences.getAll();
        Set<String> keySet = all.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = (String)all.get(key);
            LabelTipsModel label = GsonUtil.getGson().fromJson(value, LabelTipsModel.class);
            if (label.getFamilyMember() != null && label.getFamilyMember().getId() == member.getId()) {
                editor.remove(key);
                editor.apply();
                label.getTips().setTitle(
                    StringUtil.getShortNickname(member.getNickname()) + context.getString(R.string.home_add_baby_tag));
                label.setFamilyMember(member);
                // The key is recomputed from the updated label's hashCode, since changing the
                // title and member may change it. The old key is removed above.
                editor.putString(String.valueOf(label.hashCode()), GsonUtil.getGson().toJson(label));
                editor.apply();
                break;
            }
        }
    }
}
