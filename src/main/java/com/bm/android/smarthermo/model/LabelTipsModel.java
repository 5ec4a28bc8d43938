/*
 * Label model for tips. It pairs a Tips holder of title, icon and description with an optional
 * family member. tips has no setter, so callers fill it in place through getTips(). familyMember
 * stays null until set.
 */
package com.bm.android.smarthermo.model;

import android.view.View;

import cn.belvatix.be.model.FamilyMember;

/**
 * A tip label (welcome, pairing, connection, new member, undistributed readings). It is stored
 * with Gson by LabelStorage.
 */
public class LabelTipsModel extends LabelModelAbstract {
    /**
     * Callback that receives both the clicked view and the label it belongs to.
     */
    public interface OnClickListener {
        void onClick(View v, LabelModelAbstract labelModelAbstract);
    }

    private Tips tips = new Tips();
    private FamilyMember familyMember;

    /**
     * Passes insertTime and color to the base class unchanged.
     */
    public LabelTipsModel(int insertTime, int color) {
        super(insertTime, color);
    }

    public Tips getTips() {
        return tips;
    }

    public FamilyMember getFamilyMember() {
        return familyMember;
    }

    public void setFamilyMember(FamilyMember familyMember) {
        this.familyMember = familyMember;
    }

    /**
     * Mutable holder whose fields stay null or 0 until the setters run.
     */
    public static class Tips {
        private String title;
        private int icon;
        private String description;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
