/*
 * Lets the user tick body symptoms in a grid and type a free-text note, then packs both into a
 * GeneralSymptomsInfo whose symptom field is a bit mask. The grid items and the symptom types both
 * come from BodyStatusCache, and the two lists are matched by position, with the type list shifted
 * by one. setSymptomsInfo works the other way: it turns a stored mask back into selected grid
 * items and fills in the note and the time for edit mode. The grid is hidden while the soft
 * keyboard is open.
 */
package com.bm.android.smarthermo.view.fragment.record;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.belvatix.be.model.bodystatus.GeneralSymptomsInfo;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.BodyStatusItemModel;
import com.bm.android.smarthermo.utils.KeyboardChangeListener;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.view.adapter.BodyStatusAdapter;
import com.bm.android.smarthermo.view.fragment.record.cache.BodyStatusCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明： 身体症状
 *
 */
public class BodyStatusFragment extends BaseRecordFragment {

    private GridView gridView;
    private EditText editBody;
    private TextView textRemain;

    private BodyStatusAdapter adapter;
    private List<BodyStatusItemModel> dataList;
    /**
     * Rebuilt on each getSymptomsInfo call; entry i + 1 matches grid item i.
     */
    private List<GeneralSymptomsInfo.GeneralSymptomsType> typeList; // 用于从GeneralSymptoms取值

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call inflates mainView and sets up the time row, so it must come before the
        // lookups below.
        super.onCreateView(inflater, container, savedInstanceState);

        gridView = (GridView) mainView.findViewById(R.id.grid_view);
        editBody = (EditText) mainView.findViewById(R.id.edit);
        textRemain = (TextView) mainView.findViewById(R.id.text_remain);
        timeDescribe.setText(getString(R.string.record_symptom_time));
        // A fully transparent selector, so the grid draws no default press highlight.
        gridView.setSelector(new ColorDrawable(0));
        // Calls this class's own private initData. The base class's private initData already ran
        // inside super.onCreateView.
        initData();
        return mainView;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    private void initData() {
        initDataList();
        adapter = new BodyStatusAdapter(getContext(), dataList);
        gridView.setAdapter(adapter);
        // Caps the note at 100 characters and drives the remaining-count text.
        setTextLengthLimit(editBody, textRemain, 100, R.string.record_input_less_than_100);
        new KeyboardChangeListener(activity).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (isShow) {
                    // Frees space for the note while the keyboard is showing.
                    gridView.setVisibility(View.GONE);
                } else {
                    gridView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public GeneralSymptomsInfo getSymptomsInfo() {
        GeneralSymptomsInfo info = new GeneralSymptomsInfo();
        initTypeList();
        int customValue = 0;
        // Example: if items 0 and 2 are selected, the values of types 1 and 3 are OR-ed into the
        // mask.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelected()) {
                // Requires typeList to have at least dataList.size() + 1 entries; type 0 is never
                // mapped to a grid item.
                customValue |= typeList.get(i + 1).getValue();
            }
        }

        // The fields are filled before the emptiness check; on the null path the object is simply
        // dropped.
        info.setCustom(getContent());
        info.setGeneralSymptoms(customValue);

        // Returns null when no symptom is ticked and the note is empty, so the caller can tell
        // there is nothing to save.
        if (customValue == 0 && TextUtils.isEmpty(getContent())) {
            return null;
        }
        return info;
    }

    public String getContent() {
        return editBody.getText().toString();
    }

    public void setSymptomsInfo(GeneralSymptomsInfo info, int time) {
        // 设置选中状态
        List<BodyStatusItemModel> dataList = BodyStatusCache.getInstance().getSymptoms(info.getGeneralSymptoms(), getContext());
        for (int i = 0; i < this.dataList.size(); i++) {
            // Only the flags are copied, by index, into the list the adapter already holds. The
            // decoded list must be in the same order and at least as long.
            this.dataList.get(i).setSelected(dataList.get(i).isSelected());
        }
        adapter.notifyDataSetChanged();

        // This setText passes through the 100-character watcher.
        editBody.setText(info.getCustom());
        timePicker.setText(TimeFormatUtil.formatTime(time));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_bodystatus;
    }

    private void initDataList() {
        // The adapter is bound to this list, so it must exist before setSymptomsInfo runs.
        dataList = BodyStatusCache.getInstance().getDefaultList(getContext());
    }

    private void initTypeList() {
        typeList = new ArrayList<GeneralSymptomsInfo.GeneralSymptomsType>();
        typeList.addAll(BodyStatusCache.getInstance().getTypeList());
    }
}
