/*
 * Provides the baby-medicine labels for the record screen as pairs of a localized string and an
 * enum code, and turns a combined code into a joined list of names. getLabels rebuilds the list
 * from resources on every call, and getTotalString uses it to decode a bit set of codes. A single
 * eagerly created instance is shared through getInstance.
 */
package com.bm.android.smarthermo.view.fragment.record.cache;

import android.content.Context;

import cn.belvatix.be.model.bodystatus.DailyNotes.BabyMedicine;

import com.bm.android.smarthermo.R;

import java.util.ArrayList;
import java.util.List;

public class PillCache {

    private static PillCache instance = new PillCache();
    private List<PillTag> tagList;

    public static PillCache getInstance(){
        return instance;
    }

    /**
     * Always returns a new list whose order is fixed by these adds; the field only keeps the
     * latest one.
     */
    public List<PillTag> getLabels(Context mContext) {
        tagList = new ArrayList<>();
        tagList.add(new PillTag(mContext.getString(R.string.record_pill_ace), BabyMedicine.ACETAMINOPHEN.getValue()));
        tagList.add(new PillTag(mContext.getString(R.string.record_pill_ibu), BabyMedicine.IBUPROFEN.getValue()));
        tagList.add(new PillTag(mContext.getString(R.string.record_pill_chl), BabyMedicine.CHLORPHENIRAMINE.getValue()));
        tagList.add(new PillTag(mContext.getString(R.string.record_pill_clo), BabyMedicine.CLOTRIMAZOLE.getValue()));
        tagList.add(new PillTag(mContext.getString(R.string.record_pill_anti), BabyMedicine.ANTIBACTERIAL_OINTMENT.getValue()));
        tagList.add(new PillTag(mContext.getString(R.string.record_pill_hyd), BabyMedicine.HYDROCORTISONE_CREAM.getValue()));
        tagList.add(new PillTag(mContext.getString(R.string.record_pill_cou), BabyMedicine.COUGH_SYRUP.getValue()));
        tagList.add(new PillTag(mContext.getString(R.string.record_pill_ene), BabyMedicine.ENEMA.getValue()));
        tagList.add(new PillTag(mContext.getString(R.string.record_pill_sal), BabyMedicine.SALINE_NASAL_SPRAY.getValue()));
        tagList.add(new PillTag(mContext.getString(R.string.record_pill_reh), BabyMedicine.REHYDRATION_SOLUTION.getValue()));
        tagList.add(new PillTag(mContext.getString(R.string.record_pill_cal), BabyMedicine.CALAMINE_LOTION.getValue()));
        tagList.add(new PillTag(mContext.getString(R.string.record_pill_pro), BabyMedicine.PROBIOTICS.getValue()));
        tagList.add(new PillTag(mContext.getString(R.string.record_pill_dia), BabyMedicine.DIAPER_RASH_CREAM.getValue()));
        return tagList;
    }

    public String getTotalString(Context context, int code, String split) {
        List<PillTag> list = getLabels(context);
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            // A medicine is included when its code and the given code have any set bit in common,
            // so several medicines can be stored in one int; for example, code 6 selects the tags
            // whose codes are 2 and 4.
            if ((list.get(i).getCode() & code) > 0) {
                str += list.get(i).getContent() + split;
            }
        }
        // Each match appends its name plus split, so the final split is cut off by its length;
        // with no match, the result is "".
        return str.length() > 0 ? str.substring(0, str.length() - split.length()) : str;
    }

    public class PillTag{
        private String content;
        private int code;

        public PillTag(String content, int code) {
            this.content = content;
            this.code = code;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
