/*
 * Label for a vaccination entry that carries a VaccinationModel, a url, a title and a VacTips
 * holder. Equality and hashing depend only on the VacTips title, so labels with the same tips
 * title count as duplicates in hash-based collections. Ordering falls back to the base insert
 * time.
 */
package com.bm.android.smarthermo.model;

import android.view.View;

import com.bm.android.smarthermo.model.vac.VaccinationModel;

public class LabelVacModel extends LabelModelAbstract {
    /**
     * Same signature as the base class listener, but a separate type, so instances of it cannot be
     * passed to setClickListener.
     */
    public interface OnClickListener {
        void onClick(View v, LabelModelAbstract labelModelAbstract);
    }
    /**
     * Created with the label and never replaced, so getVacTips never returns null and callers fill
     * in its fields in place.
     */
    private VacTips vacTips =new VacTips();
    public LabelVacModel(int insertTime, int color) {
        super(insertTime, color);
    }

    public VacTips getVacTips() {
        return vacTips;
    }

    private VaccinationModel vacModel;

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VaccinationModel getVacModel() {
        return vacModel;
    }

    public void setVaccModel(VaccinationModel m){
           this.vacModel = m;
    }

    /**
     * Ordering uses the base insert time.
     */
    @Override
    public int getOrdTime() {
        return super.getOrdTime();
    }

    /**
     * 不同日期的同类疫苗相同
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof LabelVacModel) {
            LabelVacModel m = (LabelVacModel) o;
            if (m.getVacTips().getTitle().equals(this.getVacTips().getTitle())
                    &&m.getVacTips().getTitle().equals(this.getVacTips().getTitle())){
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String t = getVacTips().getTitle();
        return t == null ? 0 : t.hashCode();
    }

    /**
     * Inner class, not static, so each instance is tied to the label that created it.
     */
    public class VacTips{
        private String title;
        private String subTitle;
        private String member;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getMember() {
            return member;
        }

        public void setMember(String member) {
            this.member = member;
        }
    }
}
