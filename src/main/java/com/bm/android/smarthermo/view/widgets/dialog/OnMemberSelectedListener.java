/*
 * Callback that receives the family member chosen by the user.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import cn.belvatix.be.model.FamilyMember;

/**
 * 成员被选中的时的回调
 */
public interface OnMemberSelectedListener {
    void onMemberSelected(FamilyMember member);
}
