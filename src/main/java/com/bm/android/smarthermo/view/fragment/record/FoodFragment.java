/*
 * Records a feeding: which breast and for how long, a bottle volume, free text, complementary-food
 * tags whose codes form a bit mask, and a row of up to five recent free-text entries kept in
 * SharedPreferences. onCreateView builds the views and the tag and history rows, then turns on the
 * left side as the default. Dialog callbacks and tap toggles keep the fragment's state in
 * durationValue, volumeValue and the selected flags of the side and tag views. getFoodInfo reads
 * that state into a FoodInfo, and setFoodInfo writes a stored one back for editing.
 * saveHistoryLabels pushes the current text to the front of the history.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvatix.be.model.bodystatus.FoodInfo;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.KeyboardChangeListener;
import com.bm.android.smarthermo.utils.ScreenUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.view.fragment.record.cache.FoodCache;
import com.bm.android.smarthermo.view.widgets.TagLayout;
import com.bm.android.smarthermo.view.widgets.dialog.AlertDuration;
import com.bm.android.smarthermo.view.widgets.dialog.AlertVolume;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 饮食、时间、时长、奶量
 *
 */

public class FoodFragment extends BaseRecordFragment implements View.OnClickListener {

    private EditText editFood;
    private TextView volumeTv;
    private TextView leftCheck;
    private TextView rightCheck;
    private TextView duration;
    private TextView textRemain;
    private ImageView breastImage;
    private ViewGroup durationLayout;
    private ViewGroup outerLayoutBreast;
    private ViewGroup outerLayoutBottle;
    private View breastDivider;
    private View bottleDivider;

    private ViewGroup bottleLayout;
    private TagLayout tagLayout;
    private TagLayout tagHistory;
    private AlertDuration alertDuration;
    private AlertVolume alertVolume;

    /**
     * Index-aligned with labelList: view i shows tag i.
     */
    private List<FoodCache.FoodTag> tagList;
    private List<TextView> labelList;

    /**
     * 0 means no value was chosen. These are set only by the dialog callbacks or by setFoodInfo.
     */
    private int volumeValue;
    private int durationValue;

    private List<String> tagHistoryList;
    /**
     * Names both the preferences file and the key prefix, giving the keys foodHis0 through
     * foodHis4.
     */
    private final String foodHis = "foodHis";
    /**
     * Number of history slots. tagHistoryList always holds exactly this many entries, with empty
     * strings for unused slots.
     */
    private final int hisCount = 5;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Needs mainView, activity and the base time views, which super.onCreateView has already
        // set.
        initView();
        // Builds labelList, which getFoodInfo and setFoodInfo both index, so it must run before
        // either.
        addLabels();
        // Left starts unselected, so this toggle makes a new record default to the left side with
        // the left image; setFoodInfo overwrites this when editing.
        leftChecked();
        return mainView;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    private void initView() {
        editFood = (EditText) mainView.findViewById(R.id.edit);
        volumeTv = (TextView) mainView.findViewById(R.id.volume);
        leftCheck = (TextView) mainView.findViewById(R.id.check_left_tv);
        rightCheck = (TextView) mainView.findViewById(R.id.check_right_tv);
        duration = (TextView) mainView.findViewById(R.id.duration);
        textRemain = (TextView) mainView.findViewById(R.id.text_remain);
        breastImage = (ImageView) mainView.findViewById(R.id.iv_breast);
        durationLayout = (ViewGroup) mainView.findViewById(R.id.duration_layout);
        bottleLayout = (ViewGroup) mainView.findViewById(R.id.bottle_layout);
        outerLayoutBreast = (ViewGroup) mainView.findViewById(R.id.outer_layout_breast);
        outerLayoutBottle = (ViewGroup) mainView.findViewById(R.id.outer_layout_bottle);
        breastDivider = mainView.findViewById(R.id.breast_divider);
        bottleDivider = mainView.findViewById(R.id.bottle_divider);

        tagLayout = (TagLayout) mainView.findViewById(R.id.tag_layout);
        tagHistory = (TagLayout) mainView.findViewById(R.id.tag_history);

        alertDuration = new AlertDuration(activity);
        alertVolume = new AlertVolume(activity);
        alertVolume.setData(0, 5, 0);

        durationLayout.setOnClickListener(this);
        bottleLayout.setOnClickListener(this);
        leftCheck.setOnClickListener(this);
        rightCheck.setOnClickListener(this);
        leftCheck.setOnClickListener(this);
        rightCheck.setOnClickListener(this);
        timeDescribe.setText(getString(R.string.record_food_time));
        setTextLengthLimit(editFood, textRemain, 100, R.string.record_input_less_than_100);
        new KeyboardChangeListener(activity).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (isShow) {
                    outerLayoutBreast.setVisibility(View.GONE);
                    outerLayoutBottle.setVisibility(View.GONE);
                } else {
                    outerLayoutBreast.setVisibility(View.VISIBLE);
                    outerLayoutBottle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void leftChecked() {
        // Each tap flips only this side; the image is then redrawn from both flags.
        leftCheck.setSelected(!leftCheck.isSelected());
        changeBreastImage();
    }

    private void rightChecked() {
        rightCheck.setSelected(!rightCheck.isSelected());
        changeBreastImage();
    }

    private void changeBreastImage() {
        // Maps the four left/right combinations to images, following the same cases getFoodInfo
        // uses for the stored position.
        if (leftCheck.isSelected() && rightCheck.isSelected()) {
            breastImage.setImageResource(R.drawable.icon_breast_both);
        } else if (leftCheck.isSelected() && !rightCheck.isSelected()) {
            breastImage.setImageResource(R.drawable.icon_breast_left);
        } else if (!leftCheck.isSelected() && rightCheck.isSelected()) {
            breastImage.setImageResource(R.drawable.icon_breast_right);
        } else {
            breastImage.setImageResource(R.drawable.icon_breast_none);
        }
    }

    private void showDurationChoose() {
        alertDuration.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object o) {
                // The dialog result is unboxed to int. Hiding the divider removes the hint line
                // once a value exists.
                durationValue = (int) o;
                duration.setText(String.valueOf(durationValue));
                breastDivider.setVisibility(View.GONE);
            }
        });
    }

    private void showVolumeChoose() {
        alertVolume.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object o) {
                volumeValue = (int) o;
                volumeTv.setText(String.valueOf(volumeValue));
                bottleDivider.setVisibility(View.GONE);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks on any other id do nothing here but are still reported to the tracker.
        switch (view.getId()) {
            case R.id.bottle_layout:
                showVolumeChoose();
                break;
            case R.id.check_left_tv:
                leftChecked();
                break;
            case R.id.check_right_tv:
                rightChecked();
                break;
            case R.id.duration_layout:
                showDurationChoose();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 保存FoodInfo
     *
     * @return 时长、奶量、文字、辅食均未填写时返回null
     */
    public FoodInfo getFoodInfo() {
        FoodInfo info = new FoodInfo();

        // 设置哺乳位置
        if (leftCheck.isSelected() && rightCheck.isSelected()) {
            info.setBreastPosition(FoodInfo.BreastPosition.BOTH.getValue());
        } else if (leftCheck.isSelected() && !rightCheck.isSelected()) {
            info.setBreastPosition(FoodInfo.BreastPosition.LEFT.getValue());
        } else if (!leftCheck.isSelected() && rightCheck.isSelected()) {
            info.setBreastPosition(FoodInfo.BreastPosition.RIGHT.getValue());
        } else {
            info.setBreastPosition(FoodInfo.BreastPosition.NOT_SELECTED.getValue());
        }

        // 未填写的项数
        int emptyCount = 0;
        // The duration is stored only if at least one side is ticked. Example: duration 10 with
        // neither side ticked counts as empty, and with no other input the method returns null.
        if (durationValue > 0 && (leftCheck.isSelected() || rightCheck.isSelected())) {
            info.setBreastMilkDuration(durationValue);
        } else {
            emptyCount++;
        }
        if (volumeValue > 0) {
            info.setMilkVolume(volumeValue);
        } else {
            emptyCount++;
        }
        String content = editFood.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            info.setCustom(content);
        } else {
            emptyCount++;
        }
        int labelCode = 0;
        // Example: if selected tags have codes 1 and 4, labelCode becomes 5.
        for (int i = 0; i < labelList.size(); i++) {
            if (labelList.get(i).isSelected()) {
                labelCode |= tagList.get(i).getCode();
            }
        }
        if (labelCode > 0) {
            info.setComplementaryFood(labelCode);
        } else {
            emptyCount++;
        }

        // Four is the number of optional fields checked above. The breast position alone does not
        // count, so a record with only a side ticked returns null.
        if (emptyCount == 4) {
            return null;
        }
        return info;
    }

    /**
     * 设置FoodInfo
     */
    public void setFoodInfo(FoodInfo info, int time) {
        // Read back into the state fields so getFoodInfo returns the same values if the user
        // changes nothing.
        volumeValue = info.getMilkVolume();
        durationValue = info.getBreastMilkDuration();
        if (volumeValue > 0) {
            volumeTv.setText(String.valueOf(volumeValue));
            bottleDivider.setVisibility(View.GONE);    // 当数据获取来时,隐去提示线
        }
        if (durationValue > 0) {
            duration.setText(String.valueOf(durationValue));
            breastDivider.setVisibility(View.GONE);    // 当数据获取来时,隐去提示线
        }
        // Any other position clears both checks and shows the empty image.
        if (info.getBreastPosition() == FoodInfo.BreastPosition.BOTH.getValue()) {
            breastImage.setImageResource(R.drawable.icon_breast_both);
            leftCheck.setSelected(true);
            rightCheck.setSelected(true);
        } else if (info.getBreastPosition() == FoodInfo.BreastPosition.LEFT.getValue()) {
            breastImage.setImageResource(R.drawable.icon_breast_left);
            leftCheck.setSelected(true);
            rightCheck.setSelected(false);
        } else if (info.getBreastPosition() == FoodInfo.BreastPosition.RIGHT.getValue()) {
            breastImage.setImageResource(R.drawable.icon_breast_right);
            leftCheck.setSelected(false);
            rightCheck.setSelected(true);
        } else {
            breastImage.setImageResource(R.drawable.icon_breast_none);
            leftCheck.setSelected(false);
            rightCheck.setSelected(false);
        }

        String content = info.getCustom();
        // This setText passes through the 100-character watcher.
        editFood.setText(content);

        for (int i = 0; i < labelList.size(); i++) {
            // Selects each tag whose code shares a bit with the stored mask. It only turns tags
            // on; tags outside the mask keep their current state, which on a freshly built view is
            // unselected.
            if ((tagList.get(i).getCode() & info.getComplementaryFood()) > 0) {
                labelList.get(i).setSelected(true);
                labelList.get(i).setTextColor(getResources().getColor(R.color.main_color));
            }
        }

        timePicker.setText(TimeFormatUtil.formatTime(time));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_food;
    }

    /**
     * 添加标签
     */
    private void addLabels() {
        getLabels();
        getHistoryLabels();
        labelList = new ArrayList<>();
        // A 5 dp margin on every side of each tag, converted to pixels once.
        final int magin = DisplayUtil.dip2px(activity, 5.0F);
        // Builds one view per tag in list order, which is what keeps labelList and tagList aligned
        // by index.
        for (int i = 0; i < tagList.size(); i++) {
            final TextView tv = new TextView(activity);
            labelList.add(tv);
            tv.setText(tagList.get(i).getContent());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(magin, magin, magin, magin);
            tv.setLayoutParams(params);
            // Caps the width at the screen width minus 40 dp, so a long tag is ellipsized on its
            // single line instead of overflowing.
            tv.setMaxWidth(ScreenUtil.getScreenWidthPixels(activity) - DisplayUtil.dip2px(activity, 40.0F));
            tv.setBackgroundResource(R.drawable.record_label_bg_selector);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(getResources().getColor(R.color.black_transparent_53));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Toggles selection and colour together; getFoodInfo reads only the selected
                    // flag.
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

        // Relies on getHistoryLabels having filled exactly hisCount entries; empty slots are
        // skipped, so fewer than five views may appear.
        for (int i = 0; i < hisCount; i++) {
            final String history = tagHistoryList.get(i);
            if (TextUtils.isEmpty(history)) {
                continue;
            }
            final TextView tv = new TextView(activity);
            tv.setText(tagHistoryList.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(magin, magin, magin, magin);
            tv.setLayoutParams(params);
            tv.setMaxWidth(ScreenUtil.getScreenWidthPixels(activity) - DisplayUtil.dip2px(activity, 40.0F));
            tv.setBackgroundResource(R.drawable.record_label_his_bg_selector);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(getResources().getColor(R.color.black_transparent_35));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Appends the entry plus a space and moves the cursor to the end. The result
                    // goes through the length limit, so an append that passes 100 characters is
                    // reverted with a toast.
                    editFood.setText(editFood.getText().toString() + history + " ");
                    editFood.setSelection(editFood.getText().length());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Shows the pressed colour while the finger is down and restores it on up,
                    // cancel or outside.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        tv.setTextColor(getResources().getColor(R.color.white));
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent

                            .ACTION_OUTSIDE) {
                        tv.setTextColor(getResources().getColor(R.color.black_transparent_35));
                    }
                    // Returning false leaves the event unconsumed, so the click listener above
                    // still fires.
                    return false;
                }
            });
            tagHistory.addView(tv);
        }

    }

    private void getHistoryLabels() {
        tagHistoryList = new ArrayList<>();
        SharedPreferences preferences = activity.getSharedPreferences(foodHis, Context.MODE_PRIVATE);
        for (int i = 0; i < hisCount; i++) {
            // A missing key reads as an empty string, so the list always ends up with hisCount
            // entries.
            String content = preferences.getString(foodHis + i, "");
            tagHistoryList.add(content);
        }
    }

    public void saveHistoryLabels() {
        // Empty text is never saved. The null check covers a call made before the view was
        // created, which is also before tagHistoryList exists.
        if (editFood == null || TextUtils.isEmpty(editFood.getText().toString())) {
            return;
        }
        // Example: history [a, b, c, d, e] and text x give [x, a, b, c, d]. Duplicates are not
        // removed, so saving a gives [a, a, b, c, d].
        tagHistoryList.add(0, editFood.getText().toString());
        tagHistoryList.remove(tagHistoryList.size() - 1);
        SharedPreferences.Editor editor = activity.getSharedPreferences(foodHis, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < hisCount; i++) {
            editor.putString(foodHis + i, tagHistoryList.get(i));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    // string标签
    private void getLabels() {
        tagList = new ArrayList<>();
        // Copies the cached labels into a fresh list owned by this fragment.
        tagList.addAll(FoodCache.getInstance().getLabels(activity));
    }

}
