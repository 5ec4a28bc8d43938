/*
 * Builds the complementary-food labels used when recording food, pairing each localized string
 * with the integer code taken from the food enum, and turns a combined code back into readable
 * text. getTotalString calls getLabels, so both use the same fixed order of entries, and that
 * order decides the order of names in the joined result. The single instance is created when the
 * class loads and is handed out by getInstance. No Context is kept, so every call must pass one
 * in.
 */
package com.bm.android.smarthermo.view.fragment.record.cache;

import android.content.Context;

import cn.belvatix.be.model.bodystatus.FoodInfo.ComplementaryFood;

import com.bm.android.smarthermo.R;

import java.util.ArrayList;
import java.util.List;

public class FoodCache {

    private static FoodCache instance = new FoodCache();
    /**
     * Overwritten by every getLabels call; nothing in this class reads it back, so callers rely on
     * the returned list instead.
     */
    private List<FoodTag> tagList;

    public static FoodCache getInstance(){
        return instance;
    }

    /**
     * Builds a fresh list on each call, so the strings follow the Context's current resources; the
     * order of the adds here is the order callers and getTotalString see.
     */
    public List<FoodTag> getLabels(Context mContext) {
        tagList = new ArrayList<>();
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_cabb), ComplementaryFood.CABBAGE.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_bro), ComplementaryFood.BROCCOLI.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_noodle), ComplementaryFood.NOODLE.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_carrot), ComplementaryFood.CARROT.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_corn), ComplementaryFood.CORN.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_potato), ComplementaryFood.POTATO.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_tomato), ComplementaryFood.TOMATO.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_pump), ComplementaryFood.PUMPKIN.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_spin), ComplementaryFood.SPINACH.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_cere), ComplementaryFood.CEREAL.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_porr), ComplementaryFood.PORRIDGE.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_puree), ComplementaryFood.PUREE.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_blueberry), ComplementaryFood.BLUEBERRY.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_banana), ComplementaryFood.BANANA.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_apple), ComplementaryFood.APPLE.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_avocado), ComplementaryFood.AVOCADO.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_egg), ComplementaryFood.EGG.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_milk), ComplementaryFood.MILK.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_yogurt), ComplementaryFood.YOGURT.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_meat), ComplementaryFood.MEAT_MASH.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_fish), ComplementaryFood.FISH_MASH.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_beef), ComplementaryFood.BEEF.getValue()));
        tagList.add(new FoodTag(mContext.getString(R.string.record_food_chicken), ComplementaryFood.CHICKEN.getValue()));
        return tagList;
    }

    public String getTotalString(Context context, int code, String split) {
        List<FoodTag> list = getLabels(context);
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            // Treats code as a bit set: a tag matches when its code shares at least one set bit
            // with it. For example, with tag codes 1 and 4 and code 5 both tags match, while code
            // 0 matches nothing.
            if ((list.get(i).getCode() & code) > 0) {
                str += list.get(i).getContent() + split;
            }
        }
        // Drops the separator appended after the last name: names A and B with split ", " build
        // "A, B, ", and cutting two characters gives "A, B"; when nothing matched, the empty
        // string is returned unchanged.
        return str.length() > 0 ? str.substring(0, str.length() - split.length()) : str;
    }

    /**
     * Non-static inner class, so each tag holds a reference to the cache that built it; content is
     * the display text and code is the enum value tested in getTotalString.
     */
    public class FoodTag{
        private String content;
        private int code;

        public FoodTag(String content, int code) {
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
