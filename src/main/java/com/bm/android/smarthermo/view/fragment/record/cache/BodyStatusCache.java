/*
 * Keeps one process-wide instance that holds a list of twelve symptom items (icon selector,
 * localized name, selected flag) and the list of symptom type constants. getSymptoms marks items
 * as selected by testing each type's bit value against a bitmask, using the type list's order to
 * find the item. The cached item list is shared between callers and rebuilt with everything
 * unselected after clear(). The two string lookups match an item by its localized name and return
 * either that same name or its "_low" variant.
 */
package com.bm.android.smarthermo.view.fragment.record.cache;

import android.content.Context;

import cn.belvatix.be.model.bodystatus.GeneralSymptomsInfo;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.BodyStatusItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 症状数据缓存
 *
 */

public class BodyStatusCache {
    /**
     * Created eagerly when the class loads; every caller works on this one object and its cached
     * lists.
     */
    private static BodyStatusCache instance = new BodyStatusCache();
    public static  BodyStatusCache getInstance() {return instance;}

    /**
     * Built lazily by getCacheList and emptied by clear(); the same list instance is handed to
     * every getSymptoms caller.
     */
    private List<BodyStatusItemModel> dataList;
    private List<GeneralSymptomsInfo.GeneralSymptomsType> typeList;

    /**
     * The type at position i selects list item i-1. For example, if the type at index 2 has value
     * 4 and type is 6, then 4 & 6 = 4 > 0, so item 1 is selected. The returned list is the shared
     * cache, so its selection state carries over to the next call.
     */
    public List<BodyStatusItemModel> getSymptoms(int type,Context context){
        List<BodyStatusItemModel> list1=getCacheList(context);
        // This is a copy of the cached type list, so the loop does not iterate over the cached
        // list itself.
        List<GeneralSymptomsInfo.GeneralSymptomsType> list2= new ArrayList<>();
        list2.addAll(getTypeList());
        for(int i=0;i<list2.size();i++){
            if((list2.get(i).getValue()&type)>0){
                list1.get(i-1).setSelected(true);
            }else{
                // Without this guard, a non-matching first type would read list index -1.
                if(i>0){
                    list1.get(i-1).setSelected(false);
                }
            }
        }
        return list1;
    }
    /**
     * Builds a new list on each call, with the same twelve entries in the same order as the cache,
     * so changing it does not touch the shared selection state.
     */
    public List<BodyStatusItemModel>getDefaultList(Context context){
        List<BodyStatusItemModel> list=new ArrayList<>();
        list.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_nose_selector),context.getResources().getString(R.string.record_runny_nose),false));
        list.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_cough_selector),context.getResources().getString(R.string.record_cough),false));
        list.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_cold_selector),context.getResources().getString(R.string.record_chills),false));
        list.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_appetite_selector),context.getResources().getString(R.string.record_low_appetite),false));
        list.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_sleep_selector),context.getResources().getString(R.string.record_insomnia),false));
        list.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_cry_selector),context.getResources().getString(R.string.record_crying),false));
        list.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_vomit_selector),context.getResources().getString(R.string.record_vomit),false));
        list.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_week_selector),context.getResources().getString(R.string.record_frail),false));
        list.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_lax_selector),context.getResources().getString(R.string.record_diarrhea),false));
        list.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_consti_selector),context.getResources().getString(R.string.record_constipation),false));
        list.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_fever_selector),context.getResources().getString(R.string.record_fever),false));
        list.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_sneeze_selector),context.getResources().getString(R.string.record_sneezing),false));
        return list;
    }
    private List<BodyStatusItemModel> getCacheList(Context context){
        // An empty list counts as not built, so after clear() the next call rebuilds all twelve
        // items with selected set to false.
        if(dataList==null||dataList.size()==0){
            dataList=new ArrayList<>();
            dataList.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_nose_selector),context.getResources().getString(R.string.record_runny_nose),false));
            dataList.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_cough_selector),context.getResources().getString(R.string.record_cough),false));
            dataList.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_cold_selector),context.getResources().getString(R.string.record_chills),false));
            dataList.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_appetite_selector),context.getResources().getString(R.string.record_low_appetite),false));
            dataList.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_sleep_selector),context.getResources().getString(R.string.record_insomnia),false));
            dataList.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_cry_selector),context.getResources().getString(R.string.record_crying),false));
            dataList.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_vomit_selector),context.getResources().getString(R.string.record_vomit),false));
            dataList.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_week_selector),context.getResources().getString(R.string.record_frail),false));
            dataList.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_lax_selector),context.getResources().getString(R.string.record_diarrhea),false));
            dataList.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_consti_selector),context.getResources().getString(R.string.record_constipation),false));
            dataList.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_fever_selector),context.getResources().getString(R.string.record_fever),false));
            dataList.add(new BodyStatusItemModel(context.getResources().getDrawable(R.drawable.bodystatus_sneeze_selector),context.getResources().getString(R.string.record_sneezing),false));
        }
        return dataList;
    }

    /**
     * Copies the enum constants in declaration order on first use; getSymptoms depends on that
     * order lining up with the item list.
     */
    public List<GeneralSymptomsInfo.GeneralSymptomsType> getTypeList(){
        if(typeList==null||typeList.size()==0){
            typeList=new ArrayList<>();
            for (GeneralSymptomsInfo.GeneralSymptomsType type : GeneralSymptomsInfo.GeneralSymptomsType.values()) {
                typeList.add(type);
            }
        }
        return typeList;
    }

    /**
     * Matching uses the context's current localized strings, so it returns the item's own name for
     * any of the twelve names, and an empty string for a name made under another locale or not in
     * the list.
     */
    public String getSymptomsString(BodyStatusItemModel model,Context context){
        String result = "";
        if(model.getDescri().equals(context.getString(R.string.record_runny_nose))){
            result=context.getString(R.string.record_runny_nose);
        }else if(model.getDescri().equals(context.getString(R.string.record_cough))){
            result=context.getString(R.string.record_cough);
        }else if(model.getDescri().equals(context.getString(R.string.record_chills))){
            result =context.getString(R.string.record_chills);
        }else if (model.getDescri().equals(context.getString(R.string.record_low_appetite))){
            result=context.getString(R.string.record_low_appetite);
        }else if(model.getDescri().equals(context.getString(R.string.record_insomnia))){
            result=context.getString(R.string.record_insomnia);
        }else if(model.getDescri().equals(context.getString(R.string.record_crying))){
            result=context.getString(R.string.record_crying);
        }else if(model.getDescri().equals(context.getString(R.string.record_vomit))){
            result=context.getString(R.string.record_vomit);
        }else if (model.getDescri().equals(context.getString(R.string.record_frail))){
            result=context.getString(R.string.record_frail);
        }else if (model.getDescri().equals(context.getString(R.string.record_diarrhea))) {
            result=context.getString(R.string.record_diarrhea);
        }else if(model.getDescri().equals(context.getString(R.string.record_constipation))){
            result=context.getString(R.string.record_constipation);
        }else if (model.getDescri().equals(context.getString(R.string.record_fever))) {
            result=context.getString(R.string.record_fever);
        }else if (model.getDescri().equals(context.getString(R.string.record_sneezing))){
            result=context.getString(R.string.record_sneezing);
        }
        return result;
    }

    /**
     * This uses the same name matching as getSymptomsString but returns the matching "_low" string
     * resource, and an empty string when no name matches.
     */
    public String getSymptomsLowString(BodyStatusItemModel model,Context context){
        String result = "";
        if(model.getDescri().equals(context.getString(R.string.record_runny_nose))){
            result=context.getString(R.string.record_runny_nose_low);
        }else if(model.getDescri().equals(context.getString(R.string.record_cough))){
            result=context.getString(R.string.record_cough_low);
        }else if(model.getDescri().equals(context.getString(R.string.record_chills))){
            result =context.getString(R.string.record_chills_low);
        }else if (model.getDescri().equals(context.getString(R.string.record_low_appetite))){
            result=context.getString(R.string.record_low_appetite_low);
        }else if(model.getDescri().equals(context.getString(R.string.record_insomnia))){
            result=context.getString(R.string.record_insomnia_low);
        }else if(model.getDescri().equals(context.getString(R.string.record_crying))){
            result=context.getString(R.string.record_crying_low);
        }else if(model.getDescri().equals(context.getString(R.string.record_vomit))){
            result=context.getString(R.string.record_vomit_low);
        }else if (model.getDescri().equals(context.getString(R.string.record_frail))){
            result=context.getString(R.string.record_frail_low);
        }else if (model.getDescri().equals(context.getString(R.string.record_diarrhea))) {
            result=context.getString(R.string.record_diarrhea_low);
        }else if(model.getDescri().equals(context.getString(R.string.record_constipation))){
            result=context.getString(R.string.record_constipation_low);
        }else if (model.getDescri().equals(context.getString(R.string.record_fever))) {
            result=context.getString(R.string.record_fever_low);
        }else if (model.getDescri().equals(context.getString(R.string.record_sneezing))){
            result=context.getString(R.string.record_sneezing_low);
        }
        return result;
    }

    /**
     * Only the item cache is emptied; the type list and the singleton stay, and getCacheList
     * refills the items on the next call.
     */
    public void clear(){
        if(dataList!=null){
            dataList.clear();
        }
    }
}
