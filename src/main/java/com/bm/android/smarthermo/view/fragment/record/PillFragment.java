/*
 * Records medicine taken as free text of up to 100 characters, plus toggleable preset labels from
 * PillCache whose codes are ORed into a bitmask. A second row shows up to five recent text entries
 * stored in SharedPreferences; tapping one appends it and a space to the text. getPill builds a
 * DailyNotes from the text and the mask. setPillInfo works the other way, selecting the labels
 * whose code shares a bit with the stored mask. saveHistoryLabels pushes the current text to the
 * front of the history and writes the five slots back.
 */
package com.bm.android.smarthermo.view.fragment.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvatix.be.model.bodystatus.DailyNotes;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.ScreenUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.view.fragment.record.cache.PillCache;
import com.bm.android.smarthermo.view.widgets.TagLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PillFragment extends BaseRecordFragment {
    private EditText editPill;
    private TextView textRemain;
    private TagLayout tagLayout;
    private TagLayout tagHistory;
    /**
     * Parallel to tagList by index; getPill and setPillInfo pair the two lists by position.
     */
    private List<TextView> labelList;
    /**
     * Holds hisCount entries, with empty strings for unused slots.
     */
    private List<String> tagHistoryList;
    private List<PillCache.PillTag> tagList;
    /**
     * Both the preferences file name and the key prefix, giving keys "pillHis0" to "pillHis4".
     */
    private final String pillHis = "pillHis";
    private final int hisCount = 5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        editPill = (EditText) mainView.findViewById(R.id.edit);
        textRemain = (TextView) mainView.findViewById(R.id.text_remain);
        tagLayout = (TagLayout) mainView.findViewById(R.id.tag_layout);
        tagHistory = (TagLayout) mainView.findViewById(R.id.tag_history);
        addLabels();
        timeDescribe.setText(getString(R.string.record_medicine_time));
        setTextLengthLimit(editPill, textRemain, 100, R.string.record_input_less_than_100);
        return mainView;
    }

    /**
     * Loads the labels and history first, because both loops below read them. It builds one toggle
     * per preset label in tagList order, then one tap-to-insert view per non-empty history slot.
     */
    private void addLabels() {
        getLabels();
        getHistoryLabels();
        labelList = new ArrayList<>();
        int margin = DisplayUtil.dip2px(activity, 5);
        for (int i = 0; i < tagList.size(); i++) {
            final TextView tv = new TextView(activity);
            labelList.add(tv);
            tv.setText(tagList.get(i).getContent());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            tv.setLayoutParams(params);
            // Caps width at the screen width minus 40 dp, so a long label stays on one line ending
            // in an ellipsis.
            tv.setMaxWidth(ScreenUtil.getScreenWidthPixels(activity) - DisplayUtil.dip2px(activity, 40));
            tv.setBackgroundResource(R.drawable.record_label_bg_selector);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(getResources().getColor(R.color.black_transparent_53));
            // The selected state set here is what getPill reads to build the mask.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (tv.isSelected()) {
                        tv.setSelected(false);
                        tv.setTextColor(getResources().getColor(R.color.black_transparent_53));
                    } else {
                        tv.setSelected(true);
                        tv.setTextColor(getResources().getColor(R.color.main_color));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tagLayout.addView(tv);
        }
        // Relies on tagHistoryList holding hisCount entries; empty slots produce no view.
        for (int i = 0; i < hisCount; i++) {
            final String history = tagHistoryList.get(i);
            if (TextUtils.isEmpty(history)) continue;
            final TextView tv = new TextView(activity);
            tv.setText(history);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            tv.setLayoutParams(params);
            tv.setMaxWidth(ScreenUtil.getScreenWidthPixels(activity) - DisplayUtil.dip2px(activity, 40));
            tv.setBackgroundResource(R.drawable.record_label_his_bg_selector);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(getResources().getColor(R.color.black_transparent_35));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    editPill.setText(editPill.getText().toString() + history + " ");
                    editPill.setSelection(editPill.getText().length());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Turns the text white while pressed and restores it on up, outside or cancel. It
            // returns false so the click listener still fires.
            tv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                        tv.setTextColor(getResources().getColor(R.color.white));
                    else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_CANCEL)
                        tv.setTextColor(getResources().getColor(R.color.black_transparent_35));
                    return false;
                }
            });
            tagHistory.addView(tv);
        }
    }

    private void getHistoryLabels() {
        tagHistoryList = new ArrayList<>();
        SharedPreferences sharedPreferences = activity.getSharedPreferences(pillHis, Context.MODE_PRIVATE);
        for (int i = 0; i < hisCount; i++) {
            // Missing keys read as "", which addLabels skips.
            String label = sharedPreferences.getString(pillHis + i, "");
            tagHistoryList.add(label);
        }
    }

    /**
     * Does nothing before the view exists or when the text is empty. The new text is inserted at
     * the front and the last entry dropped, keeping five, e.g. [a,b,c,d,e] becomes [x,a,b,c,d].
     * Repeated texts are not merged. apply() writes in the background.
     */
    public void saveHistoryLabels() {
        if (editPill == null || TextUtils.isEmpty(editPill.getText().toString()))
            return;
        tagHistoryList.add(0, editPill.getText().toString());
        tagHistoryList.remove(tagHistoryList.size() - 1);
        SharedPreferences sharedPreferences = activity.getSharedPreferences(pillHis, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (int i = 0; i < hisCount; i++) {
            editor.putString(pillHis + i, tagHistoryList.get(i));
        }
        editor.apply();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    public String getContent() {
        return editPill.getText().toString();
    }

    /**
     * The mask ORs the codes of the selected labels, e.g. codes 1 and 4 give 5. Returns null only
     * when the text is empty and the mask is 0.
     */
    public DailyNotes getPill() {
        DailyNotes dailyNotes = new DailyNotes();
        dailyNotes.setContent(editPill.getText().toString());
        int pills = 0;
        for (int i = 0; i < labelList.size(); i++)
            if (labelList.get(i).isSelected()) {
                pills = pills | tagList.get(i).getCode();
            }
        dailyNotes.setBabyMedicine(pills);
        if (TextUtils.isEmpty(editPill.getText().toString()) && pills == 0) return null;
        return dailyNotes;
    }

    public void setPillInfo(DailyNotes dailyNotes, int time) {
        editPill.setText(dailyNotes.getContent());
        for (int i = 0; i < labelList.size(); i++) {
            // With mask 5, a label of code 4 gives 4 & 5 = 4 and is selected. Labels whose bit is
            // absent keep their current state.
            int contains = tagList.get(i).getCode() & dailyNotes.getBabyMedicines();
            if (contains > 0) {
                labelList.get(i).setSelected(true);
                labelList.get(i).setTextColor(getResources().getColor(R.color.main_color));
            }
        }
        timePicker.setText(TimeFormatUtil.formatTime(time));
    }

    private void getLabels() {
        tagList = new ArrayList<>();
        // Copied into a fresh list, whose order defines the label positions used by labelList.
        tagList.addAll(PillCache.getInstance().getLabels(activity));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pill;
    }

    /**
     * Pairs a label text with its integer code.
     */
    private class PillLabel {
        private String content;
        private int code;

        public PillLabel(String content, int code) {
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
