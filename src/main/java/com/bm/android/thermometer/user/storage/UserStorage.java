/*
 * Stores the signed-in User as JSON in "USER_STORAGE" and the family member list as a JSON array
 * in "FAMILY_STORAGE", each under a key equal to its file name. saveUser also copies the phone
 * number, email and country code into a separate "USER_STORAGE_KEEP" file, which clearUser leaves
 * untouched, so those values survive it. Every member change reads the whole list, edits it in
 * memory and rewrites it in full. The two update methods merge partial objects: a field is copied
 * only when set, meaning non-empty for strings, non-null for gender and mostly above zero for
 * numbers, so a field cannot be reset to its unset value through them.
 */
package com.bm.android.thermometer.user.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.User;
import cn.belvatix.be.unit.HeightUnit;

import com.basic.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserStorage {

    private static final String USER_STORAGE = "USER_STORAGE";
    private static final String USER_STORAGE_PHONE = "USER_STORAGE_PHONE";
    private static final String USER_STORAGE_COUNTRY_CODE = "USER_STORAGE_COUNTRY_CODE";
    private static final String USER_STORAGE_EMAIL = "USER_STORAGE_EMAIL";
    private static final String USER_STORAGE_KEEP = "USER_STORAGE_KEEP";

    private static final String FAMILY_STORAGE = "FAMILY_STORAGE";

    /**
     * user must not be null, because its getters feed the keep file below. Both writes use apply,
     * so they reach disk asynchronously.
     */
    public static void saveUser(Context context, User user) {
        SharedPreferences userS = context.getSharedPreferences(USER_STORAGE, Context.MODE_PRIVATE);
        String userStr = GsonUtil.getGson().toJson(user);
        userS.edit().putString(USER_STORAGE, userStr).apply();

        // Rewritten on every save so the last phone, email and country code stay readable after
        // clearUser. A null email passed to putString removes the key, and getEmail then returns
        // "".
        SharedPreferences keepSp = context.getSharedPreferences(USER_STORAGE_KEEP, Context.MODE_PRIVATE);
        keepSp.edit().putLong(USER_STORAGE_PHONE, user.getPhoneNo()).
                putString(USER_STORAGE_EMAIL, user.getEmail()).putInt(USER_STORAGE_COUNTRY_CODE, user.getCountryCode()).apply();
    }

    /**
     * Returns null when no user is stored, including after clearUser, so callers must check.
     */
    public static User getUser(Context context) {
        String userStr = context.getSharedPreferences(USER_STORAGE, Context.MODE_PRIVATE).getString(USER_STORAGE, "");
        if (!TextUtils.isEmpty(userStr)) {
            return GsonUtil.getGson().fromJson(userStr, User.class);
        }
        return null;
    }

    /**
     * Returns 0 when no user has been saved through saveUser on this install.
     */
    public static long getPhoneNo(Context context) {
        SharedPreferences keepSp = context.getSharedPreferences(USER_STORAGE_KEEP, Context.MODE_PRIVATE);
        return keepSp.getLong(USER_STORAGE_PHONE, 0);
    }

    public static int getCountryCode(Context context) {
        SharedPreferences keepSp = context.getSharedPreferences(USER_STORAGE_KEEP, Context.MODE_PRIVATE);
        return keepSp.getInt(USER_STORAGE_COUNTRY_CODE, 0);
    }

    public static String getEmail(Context context) {
        SharedPreferences keepSp = context.getSharedPreferences(USER_STORAGE_KEEP, Context.MODE_PRIVATE);
        return keepSp.getString(USER_STORAGE_EMAIL, "");
    }

    /**
     * Wipes the user and family files but leaves USER_STORAGE_KEEP in place.
     */
    public static void clearUser(Context context) {
        context.getSharedPreferences(USER_STORAGE, Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences(FAMILY_STORAGE, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Appends without checking ids, so saving a member whose id is already present leaves two
     * entries. updateFamilyMember then merges into both of them, and deleteFamily removes only the
     * first.
     */
    public static void saveFamilyMember(Context context, FamilyMember member) {
        List<FamilyMember> membersInStorage = getMembers(context);
        membersInStorage.add(member);
        SharedPreferences ff = context.getSharedPreferences(FAMILY_STORAGE, Context.MODE_PRIVATE);
        String saveStr = GsonUtil.getGson().toJson(membersInStorage);
        ff.edit().putString(FAMILY_STORAGE, saveStr).apply();
    }

    /**
     * Merges the set fields of member into every stored entry with the same id. If no id matches,
     * member is not added. Example: a member with id 5, nickname "Amy" and all numbers zero
     * changes only the nickname of entry 5.
     */
    public static void updateFamilyMember(Context context, FamilyMember member) {
        List<FamilyMember> membersInStorage = getMembers(context);
        for (FamilyMember familyMember : membersInStorage) {
            if(familyMember.getId() == member.getId()){
                if(!TextUtils.isEmpty(member.getAvatarAddress())) {
                    familyMember.setAvatarAddress(member.getAvatarAddress());
                }
                if(member.getBirthday()>0) {
                    familyMember.setBirthday(member.getBirthday());
                }
                if(!TextUtils.isEmpty(member.getDeviceNickname())){
                    familyMember.setDeviceNickname(member.getDeviceNickname());
                }
                // Gender is an object, so it is tested for null rather than compared with zero.
                if(member.getGender()!=null) {
                    familyMember.setGender(member.getGender());
                }
                if(member.getGestationalAge()>0) {
                    familyMember.setGestationalAge(member.getGestationalAge());
                }
                if(member.getHeadCircumference()>0) {
                    familyMember.setHeadCircumference(member.getHeadCircumference());
                }
                if(member.getHeight()>0) {
                    familyMember.setHeight(member.getHeight());
                }
                if(member.getHeightUnit()>0) {
                    familyMember.setHeightUnit(member.getHeightUnit());
                }
                if(!TextUtils.isEmpty(member.getNickname())) {
                    familyMember.setNickname(member.getNickname());
                }
                if(member.getRole()>0) {
                    familyMember.setRole(member.getRole());
                }
                if(member.getStatus()>0) {
                    familyMember.setStatus(member.getStatus());
                }
                if(!TextUtils.isEmpty(member.getTimezone())) {
                    familyMember.setTimezone(member.getTimezone());
                }
                if(member.getUserBannerId()>0) {
                    familyMember.setUserBannerId(member.getUserBannerId());
                }
                if(member.getUserId()>0) {
                    familyMember.setUserId(member.getUserId());
                }
                if(member.getWeight()>0) {
                    familyMember.setWeight(member.getWeight());
                }
                if(member.getWeightUnit()>0) {
                    familyMember.setWeightUnit(member.getWeightUnit());
                }
            }
        }
        // The list is rewritten even when no entry matched.
        SharedPreferences ff = context.getSharedPreferences(FAMILY_STORAGE, Context.MODE_PRIVATE);
        String saveStr = GsonUtil.getGson().toJson(membersInStorage);
        ff.edit().putString(FAMILY_STORAGE, saveStr).apply();
    }

    /**
     * A missing key reads as "", which gives a new empty ArrayList that saveFamilyMember can
     * append to.
     */
    public static List<FamilyMember> getMembers(Context context) {
        SharedPreferences ff = context.getSharedPreferences(FAMILY_STORAGE, Context.MODE_PRIVATE);
        String membersStr = ff.getString(FAMILY_STORAGE, "");
        if (!TextUtils.isEmpty(membersStr)) {
            return GsonUtil.fromJsonArray(membersStr, FamilyMember.class);
        }
        return new ArrayList<>();
    }

    /**
     * Removes only the first entry with a matching id. The break right after remove stops the
     * for-each loop as soon as the list changes, which avoids a ConcurrentModificationException.
     * The list is rewritten even when nothing matched.
     */
    public static void deleteFamily(Context context, int id) {
        List<FamilyMember> membersInStorage = getMembers(context);
        for (FamilyMember member : membersInStorage) {
            if (member.getId() == id) {
                membersInStorage.remove(member);
                break;
            }
        }
        SharedPreferences storageSP = context.getSharedPreferences(FAMILY_STORAGE, Context.MODE_PRIVATE);
        String saveStr = GsonUtil.getGson().toJson(membersInStorage);
        storageSP.edit().putString(FAMILY_STORAGE, saveStr).apply();
    }

    public static void updateUser(Context context, User user) {
        User userStorage = getUser(context);
        if (userStorage == null) {
            return;
        }
        if (!TextUtils.isEmpty(user.getEmail())) {
            userStorage.setEmail(user.getEmail());
        }
        if (!TextUtils.isEmpty(user.getCountry())) {
            userStorage.setCountry(user.getCountry());
        }
        if (user.getPhoneNo() > 0) {
            userStorage.setPhoneNo(user.getPhoneNo());
        }
        if(user.getSelfMemberId()>0){
            userStorage.setSelfMemberId(user.getSelfMemberId());
        }
        // Any non-zero birthday is copied, negative values included, whereas most numeric fields
        // here need a value above zero.
        if(user.getBirthday()!=0){
            userStorage.setBirthday(user.getBirthday());
        }
        if(user.getCreateTime()>0){
            userStorage.setCreateTime(user.getCreateTime());
        }
        if(!TextUtils.isEmpty(user.getNickname())) {
            userStorage.setNickname(user.getNickname());
        }
        if(user.getMenstruationDays()>0) {
            userStorage.setMenstruationDays(user.getMenstruationDays());
        }
        if(user.getMenstruationPeriod()>0) {
            userStorage.setMenstruationPeriod(user.getMenstruationPeriod());
        }
        if(!TextUtils.isEmpty(user.getWeixinId())) {
            userStorage.setWeixinId(user.getWeixinId());
        }
        if(!TextUtils.isEmpty(user.getWeiboId())) {
            userStorage.setWeiboId(user.getWeiboId());
        }
        if(!TextUtils.isEmpty(user.getQqId())) {
            userStorage.setQqId(user.getQqId());
        }
        if(!TextUtils.isEmpty(user.getAvatarAddress())) {
            userStorage.setAvatarAddress(user.getAvatarAddress());
        }
        if(user.getType()>0) {
            userStorage.setType(user.getType());
        }
        if(!TextUtils.isEmpty(user.getRegisterTimezone())){
            userStorage.setRegisterTimezone(user.getRegisterTimezone());
        }
        if(user.getFlag()>0){
            userStorage.setFlag(user.getFlag());
        }
        if(user.getMinPeriodDays()>0){
            userStorage.setMinPeriodDays(user.getMinPeriodDays());
        }
        if(user.getMaxPeriodDays()>0){
            userStorage.setMaxPeriodDays(user.getMaxPeriodDays());
        }
        if(!TextUtils.isEmpty(user.getReceiverCode())){
            userStorage.setReceiverCode(user.getReceiverCode());
        }
        if(!TextUtils.isEmpty(user.getSenderCode())){
            userStorage.setSenderCode(user.getSenderCode());
        }
        if(user.getRole()>0){
            userStorage.setRole(user.getRole());
        }
        if(!TextUtils.isEmpty(user.getImToken())){
            userStorage.setImToken(user.getImToken());
        }
        if(user.getAvailablePoints()>0) {
            userStorage.setAvailablePoints(user.getAvailablePoints());
        }
        if(!TextUtils.isEmpty(user.getTemporaryId())) {
            userStorage.setTemporaryId(user.getTemporaryId());
        }
        // Like birthday, the app flag is copied for any non-zero value.
        if(user.getAppFlag() !=0) {
            userStorage.setAppFlag(user.getAppFlag());
        }
        if(user.getHeight()>0) {
            userStorage.setHeight(user.getHeight());
        }
        // The height unit is copied only when its value exceeds that of HeightUnit.UNKNOWN, rather
        // than zero.
        if(user.getHeightUnit()> HeightUnit.UNKNOWN.getValue()) {
            userStorage.setHeightUnit(user.getHeightUnit());
        }
        if(user.getStopPillTimestamp()>0) {
            userStorage.setStopPillTimestamp(user.getStopPillTimestamp());
        }
        // Going through saveUser also rewrites the keep file from the merged user.
        saveUser(context, userStorage);
    }
}
