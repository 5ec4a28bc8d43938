/*
 * Carries the added member to label event subscribers. It is set once in the constructor and only
 * read afterwards.
 */
package com.bm.android.smarthermo.control.event;

import cn.belvatix.be.model.FamilyMember;

/**
 * A family member was added.
 */
public class LabelEventAddMember extends LabelEvent {
    private FamilyMember familyMemberModel;

    public LabelEventAddMember(FamilyMember familyMemberModel) {
        this.familyMemberModel = familyMemberModel;
    }

    public FamilyMember getFamilyMemberModel() {
        return familyMemberModel;
    }
}
