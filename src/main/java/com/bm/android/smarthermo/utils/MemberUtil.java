/*
 * The current family member id lives on the SmartThermoApplication instance, so it is shared by
 * every Activity. These helpers read and write that id and resolve it into a FamilyMember through
 * UserBusinessManager. Each call casts the Activity's application to SmartThermoApplication.
 */
package com.bm.android.smarthermo.utils;

import android.app.Activity;

import cn.belvatix.be.model.FamilyMember;

import com.bm.android.smarthermo.SmartThermoApplication;
import com.bm.android.thermometer.user.controller.UserBusinessManager;

public class MemberUtil {

    public static int getCurrentMemberId(Activity activity) {
        int currentFamilyId = ((SmartThermoApplication) activity.getApplication()).getCurrentFamilyId();
        return currentFamilyId;
    }

    public static FamilyMember getCurrentMember(Activity activity) {
        //当前成员信息获取
        int currentFamilyId = getCurrentMemberId(activity);
        // Reads the shared id on every call, so after setCurrentMemberId the next lookup returns
        // the new member.
        FamilyMember familyMemberModel = UserBusinessManager.getInstance().getFamilyMemberModel(activity, currentFamilyId);
        return familyMemberModel;
    }

    public static void setCurrentMemberId(Activity activity, int memberId) {
        ((SmartThermoApplication) activity.getApplication()).setCurrentFamilyId(memberId);
    }
}
