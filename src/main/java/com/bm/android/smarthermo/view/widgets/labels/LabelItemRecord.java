/*
 * Renders one record card for either a temperature reading or a body-status entry, and lets the
 * user move that record to another family member. setData keeps the model, shows the record time
 * and stores the member id, then picks one inflate method by model class or status type. Each
 * inflate method sets the icon, takes a label view from LabelCache, adds it to recordLayout,
 * parses the record's JSON detail with Gson and shows or hides rows. Moving goes from moveMember
 * to the chooser dialog, then to the matching manager's changeFamilyId; a successful response
 * saves locally, clears stale tips and posts a refresh, while a failure restores the old id and
 * shows a toast. oldFamilyId is the state these paths share, so setData must run before moveMember
 * or the curve button are used.
 */
package com.bm.android.smarthermo.view.widgets.labels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.UploadInfo;
import cn.belvatix.be.model.bodystatus.BodyStatus;
import cn.belvatix.be.model.bodystatus.DailyNotes;
import cn.belvatix.be.model.bodystatus.FoodInfo;
import cn.belvatix.be.model.bodystatus.GeneralSymptomsInfo;
import cn.belvatix.be.model.bodystatus.Growth;
import cn.belvatix.be.model.bodystatus.PooPoo;
import cn.belvatix.be.model.bodystatus.SleepInfo;

import com.basic.controller.LanguageManager;
import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.GsonUtil;
import com.basic.util.UriUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.cache.LabelCache;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.model.BodyStatusItemModel;
import com.bm.android.smarthermo.model.LabelBodystatusModel;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.model.LabelTemperatureModel;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.PooUtil;
import com.bm.android.smarthermo.utils.StringUtil;
import com.bm.android.smarthermo.utils.TempUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.utils.UnitUtil;
import com.bm.android.smarthermo.view.activity.discover.TempCurveActivity;
import com.bm.android.smarthermo.view.fragment.record.cache.BodyStatusCache;
import com.bm.android.smarthermo.view.fragment.record.cache.FoodCache;
import com.bm.android.smarthermo.view.fragment.record.cache.PillCache;
import com.bm.android.smarthermo.view.widgets.dialog.ChooseMemberDialog;
import com.bm.android.smarthermo.view.widgets.dialog.OnMemberSelectedListener;
import com.bm.android.smarthermo.view.widgets.labels.record.BodystatusLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.FoodLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.HeightLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.NotesLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.PillLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.PooLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.SleepLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.TempLabel;
import com.bm.android.thermometer.bodystatus.UploadBodySuc;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;
import com.bm.android.thermometer.sys.widgets.preview.LollyPreviewManager;
import com.bm.android.thermometer.temperature.Utils;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LabelItemRecord extends LabelItemAbstract {

    /**
     * Member picked in the chooser, set before the server call so that success() can make it the
     * card's current member once the move is saved.
     */
    private FamilyMember newFamilyMember;
    /**
     * Id of the member the shown record belongs to. It is the source id given to changeFamilyId,
     * the value restored into models on failure, and the FAMILY_ID extra for the curve screen;
     * success() replaces it with the chosen member's id.
     */
    private int oldFamilyId;
    /**
     * Container that each inflate method adds its polled label view into.
     */
    private FrameLayout recordLayout;
    private ImageView recordIcon;
    private TextView recordTime;
    /**
     * Chooser dialog, created on the first showDialog call and reused on later calls.
     */
    private ChooseMemberDialog dialog;

    public LabelItemRecord(Context context) {
        super(context);
    }

    public LabelItemRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelItemRecord(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true, so this card type reports itself as clickable to LabelItemAbstract.
     */
    @Override
    protected boolean isClickableLabel() {
        return true;
    }

    /**
     * super.init() runs first, then the card layout is inflated into this view and the three child
     * views are looked up. Those fields stay null until this has run, and setData and every
     * inflate method write to them.
     */
    @Override
    protected void init() {
        super.init();
        LayoutInflater.from(getContext()).inflate(R.layout.label_item_record_home, this);
        recordLayout = (FrameLayout) findViewById(R.id.record_layout);
        recordIcon = (ImageView) findViewById(R.id.record_icon);
        recordTime = (TextView) findViewById(R.id.record_time);
    }

    /**
     * Stores the model in the inherited field that the chooser listener reads later, then fills
     * the card. A model of neither handled class gets only the time and the member id. Within body
     * status, DAILY_NOTES is drawn with the pill label and EARMO_DAILY_NOTES with the notes label.
     * A status type not listed in the switch adds no label view.
     */
    public void setData(FamilyMember member, LabelModelAbstract model) {
        this.model = model;
        recordTime.setText(TimeFormatUtil.formatTime(model.getOrdTime()));
        updateAvatar(member);
        if (model instanceof LabelTemperatureModel) {
            TemperatureModel temperatureModel = ((LabelTemperatureModel) model).getTemperatureModel();
            inflateTemperature(temperatureModel);
        } else if (model instanceof LabelBodystatusModel) {
            BodyStatusModel statusModel = ((LabelBodystatusModel) model).getBodyStatusModel();
            int type = statusModel.getType();
            BodyStatus.StatusType statusType = BodyStatus.StatusType.fromValue(type);
            switch (statusType) {
                case GROWTH:
                    inflateHeightWeight(statusModel);
                    break;
                case DAILY_NOTES:
                    inflatePill(statusModel);
                    break;
                case GENERAL_SYMPTOMS:
                    inflateSymptoms(statusModel);
                    break;
                case FOOD:
                    inflateFood(statusModel);
                    break;
                case SLEEP:
                    inflateSleep(statusModel);
                    break;
                case EARMO_DAILY_NOTES:
                    inflateNotes(statusModel);
                    break;
                case POO_POO:
                    inflatePoo(statusModel);
                    break;
            }
        }
    }

    /**
     * Fills a FoodLabel with up to three sections: breastfeeding, bottle volume, and complementary
     * food with custom text. Each section is hidden when its stored values are empty or not above
     * zero.
     */
    private void inflateFood(BodyStatusModel statusModel) {
        recordIcon.setImageResource(R.drawable.home_icon_edit_food);
        FoodLabel foodLabel = LabelCache.pollFoodLabel();
        recordLayout.addView(foodLabel);
        FoodInfo infoModel = GsonUtil.getGson().fromJson(statusModel.getDetail(), FoodInfo.class);
        // The breast row appears only when the duration is above 0. The side text starts as "both
        // sides" and is replaced only when the position equals the LEFT or RIGHT value. For
        // example, LEFT with 15 gives left-side, breastfeeding, separator, 15, separator, mins.
        if (infoModel.getBreastMilkDuration() <= 0) {
            foodLabel.breastLayout.setVisibility(GONE);
        } else {
            foodLabel.breastLayout.setVisibility(View.VISIBLE);
            String breast = getContext().getString(R.string.home_both_side) + " ";
            if (infoModel.getBreastPosition() == FoodInfo.BreastPosition.LEFT.getValue()) {
                breast = getContext().getString(R.string.home_left_side) + " ";
            } else if (infoModel.getBreastPosition() == FoodInfo.BreastPosition.RIGHT.getValue()) {
                breast = getContext().getString(R.string.home_right_side) + " ";
            }
            breast += getContext().getString(R.string.common_breastfeeding) + StringUtil.getSpilt(getContext())
                    + infoModel.getBreastMilkDuration() + StringUtil.getSpilt(getContext())
                    + getContext().getString(R.string.mins);
            foodLabel.breastContent.setText(breast);
        }
        // The bottle row appears only for a volume above 0. A volume of 120 reads as the volume
        // label followed by " 120 mL ".
        if (infoModel.getMilkVolume() <= 0) {
            foodLabel.bottleLayout.setVisibility(GONE);
        } else {
            foodLabel.bottleLayout.setVisibility(View.VISIBLE);
            String bottle = getContext().getString(R.string.record_volume) + " "
                    + infoModel.getMilkVolume() + " mL ";
            foodLabel.bottleContent.setText(bottle);
        }
        // The whole food section is hidden only when there is no custom text and complementaryFood
        // is 0. If either is present, the section shows and each part inside it is hidden on its
        // own when empty.
        if (TextUtils.isEmpty(infoModel.getCustom()) && infoModel.getComplementaryFood() == 0) {
            foodLabel.contentLayout.setVisibility(GONE);
        } else {
            foodLabel.foodContent.setText(infoModel.getCustom());
            foodLabel.contentLayout.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(infoModel.getCustom())) {
                foodLabel.foodContent.setVisibility(GONE);
            } else {
                foodLabel.foodContent.setText(infoModel.getCustom());
                foodLabel.foodContent.setVisibility(View.VISIBLE);
            }
            // FoodCache turns the stored complementaryFood value into a text joined with the label
            // separator. An empty result hides the title row.
            String food = FoodCache.getInstance().getTotalString(getContext(), infoModel.getComplementaryFood(),
                    StringUtil.getLabelSpilt(getContext()));
            if (TextUtils.isEmpty(food)) {
                foodLabel.title.setVisibility(GONE);
            } else {
                foodLabel.title.setVisibility(View.VISIBLE);
                foodLabel.title.setText(food);
            }
        }
    }

    /**
     * Fills a SleepLabel. The bedtime and wake rows each need their own time to be above 0, and
     * the total row needs both.
     */
    private void inflateSleep(BodyStatusModel statusModel) {
        recordIcon.setImageResource(R.drawable.home_icon_edit_sleep);
        SleepLabel sleepLabel = LabelCache.pollSleepLabel();
        recordLayout.addView(sleepLabel);
        SleepInfo infoModel = GsonUtil.getGson().fromJson(statusModel.getDetail(), SleepInfo.class);
        if (infoModel.getStartTime() <= 0) {
            sleepLabel.bedLayout.setVisibility(GONE);
        } else {
            sleepLabel.bedLayout.setVisibility(View.VISIBLE);
            sleepLabel.sleepTime.setText(TimeFormatUtil.formatTime(infoModel.getStartTime()));
        }
        if (infoModel.getEndTime() <= 0) {
            sleepLabel.wakeLayout.setVisibility(GONE);
        } else {
            sleepLabel.wakeLayout.setVisibility(View.VISIBLE);
            sleepLabel.getUpTime.setText(TimeFormatUtil.formatTime(infoModel.getEndTime()));
        }

        if (infoModel.getStartTime() <= 0 || infoModel.getEndTime() <= 0) {
            sleepLabel.totalLayout.setVisibility(GONE);
        } else {
            sleepLabel.totalLayout.setVisibility(View.VISIBLE);
            // The difference is treated as seconds. For a start of 80000 and an end of 85400 it is
            // 5400, which is shown as 1 hr 30 min.
            int seconds = infoModel.getEndTime() - infoModel.getStartTime();
            // Sleep that spans midnight
            if (seconds < 0) {
                // Adds one day of seconds, so a difference of -3600 becomes 82800 and is shown as
                // 23 hours and 0 minutes.
                seconds += 24 * 60 * 60;
            }
            // Integer division drops leftover seconds. 5459 seconds gives hour 1 and min (5459 -
            // 3600) / 60 = 30, so the 59 seconds are not shown.
            int hour = seconds / 60 / 60;
            int min = Math.round((seconds - hour * 60 * 60) / 60);
            if (hour < 0) {
                if (min == 0) {
                    hour += 24;
                } else {
                    hour += 23;
                }
            }
            if (min < 0) {
                min += 60;
            }
            // The plural unit strings are used only for values above 1, so 0 and 1 take the
            // singular form, as in "1 hr 30 mins" or "2 hrs 1 min".
            String hourString = hour > 1 ? getContext().getString(R.string.hrs) : getContext().getString(R.string.hr);
            String minString = min > 1 ? getContext().getString(R.string.mins) : getContext().getString(R.string.min);
            sleepLabel.totalText.setText(hour + " " + hourString + " " + min + " " + minString);
        }
    }

    /**
     * Fills a BodystatusLabel from GeneralSymptomsInfo. BodyStatusCache builds the symptom item
     * list from the stored symptoms, and the descriptions of the selected items form the title.
     */
    private void inflateSymptoms(BodyStatusModel statusModel) {
        recordIcon.setImageResource(R.drawable.home_icon_edit_symptom);
        BodystatusLabel symptomLabel = LabelCache.pollBodyLabel();
        recordLayout.addView(symptomLabel);
        GeneralSymptomsInfo infoModel = GsonUtil.getGson().fromJson(statusModel.getDetail(), GeneralSymptomsInfo.class);
        List<BodyStatusItemModel> modelList = BodyStatusCache.getInstance().getSymptoms(infoModel.getGeneralSymptoms(), getContext());
        String symptoms = "";
        String spilt = StringUtil.getLabelSpilt(getContext());
        for (BodyStatusItemModel model : modelList) {
            if (model.isSelected()) {
                symptoms += model.getDescri() + spilt;
            }
        }
        // Removes the separator left after the last item. For selected items A and B the loop
        // builds A, sep, B, sep, and the substring drops the final sep. When nothing is selected
        // the string stays empty.
        if (symptoms.length() > 0) {
            symptoms = symptoms.substring(0, symptoms.length() - spilt.length());
        }
        // The title and custom text are hidden when empty and shown otherwise.
        if (TextUtils.isEmpty(symptoms)) {
            symptomLabel.title.setVisibility(GONE);
        } else {
            symptomLabel.title.setVisibility(View.VISIBLE);
            symptomLabel.title.setText(symptoms);
        }
        if (TextUtils.isEmpty(infoModel.getCustom())) {
            symptomLabel.content.setVisibility(GONE);
        } else {
            symptomLabel.content.setVisibility(View.VISIBLE);
            symptomLabel.content.setText(infoModel.getCustom());
        }
    }

    /**
     * Fills a PillLabel from DailyNotes: the free text goes in the content row, and the medicine
     * names come from PillCache and go in the title row. Each row is hidden when its text is
     * empty.
     */
    private void inflatePill(BodyStatusModel statusModel) {
        recordIcon.setImageResource(R.drawable.home_icon_edit_pill);
        PillLabel pillLabel = LabelCache.pollPillLabel();
        recordLayout.addView(pillLabel);
        DailyNotes infoModel = GsonUtil.getGson().fromJson(statusModel.getDetail(), DailyNotes.class);
        String content = infoModel.getContent();
        if (TextUtils.isEmpty(content)) {
            pillLabel.content.setVisibility(GONE);
        } else {
            pillLabel.content.setVisibility(View.VISIBLE);
            pillLabel.content.setText(content);
        }
        String pills = PillCache.getInstance().getTotalString(getContext(), infoModel.getBabyMedicines(),
                StringUtil.getLabelSpilt(getContext()));
        if (TextUtils.isEmpty(pills)) {
            pillLabel.title.setVisibility(GONE);
        } else {
            pillLabel.title.setVisibility(View.VISIBLE);
            pillLabel.title.setText(pills);
        }
    }

    /**
     * Fills a NotesLabel with the note text and its images. Stored image paths are turned into
     * full URLs with the DAILY_NOTES_IMAGES upload type.
     */
    private void inflateNotes(BodyStatusModel statusModel) {
        recordIcon.setImageResource(R.drawable.home_icon_edit_note);
        NotesLabel notesLabel = LabelCache.pollNotesLabel();
        recordLayout.addView(notesLabel);
        DailyNotes infoModel = GsonUtil.getGson().fromJson(statusModel.getDetail(), DailyNotes.class);
        String content = infoModel.getContent();
        if (TextUtils.isEmpty(content)) {
            notesLabel.content.setVisibility(GONE);
        } else {
            notesLabel.content.setVisibility(View.VISIBLE);
            notesLabel.content.setText(content);
        }
        List<String> urlList = infoModel.getImageUrls();
        // The full URL list is built before the size check, so that both click handlers can open
        // the previewer over every image of the note.
        final List<String> realUrls = new ArrayList<>();
        for (String url : urlList) {
            url = UriUtil.getFullString(UploadInfo.Type.DAILY_NOTES_IMAGES.getValue(), url);
            realUrls.add(url);
        }
        // Zero images hides both image views. One image uses the single large view. Two or more
        // fill tagLayout with thumbnails.
        if (urlList.size() == 0) {
            notesLabel.singleImage.setVisibility(GONE);
            notesLabel.tagLayout.setVisibility(GONE);
        } else if (urlList.size() == 1) {
            final String url = UriUtil.getFullString(UploadInfo.Type.DAILY_NOTES_IMAGES.getValue(), urlList.get(0));
            notesLabel.singleImage.setVisibility(View.VISIBLE);
            notesLabel.tagLayout.setVisibility(GONE);
            BelvatixImageUtils.load(getContext(), url, notesLabel.singleImage, R.drawable.logo_placehold);
            notesLabel.singleImage.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Opens the previewer at index 0, since the note has one image.
                    LollyPreviewManager.preview(((Activity) getContext()), realUrls, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            notesLabel.singleImage.setVisibility(GONE);
            notesLabel.tagLayout.setVisibility(View.VISIBLE);
            // Clears any thumbnails already in tagLayout before one is added per URL.
            notesLabel.tagLayout.removeAllViews();
            // Every thumbnail is a 65dp square sharing one params object, with 2dp margins above
            // and below and 4dp on the right.
            int width = DisplayUtil.dip2px(getContext(), 65);
            int margin = DisplayUtil.dip2px(getContext(), 2);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.setMargins(0, margin, margin * 2, margin);
            for (final String url : urlList) {
                final String urlLocal = UriUtil.getFullString(UploadInfo.Type.DAILY_NOTES_IMAGES.getValue(), url);
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setLayoutParams(params);
                BelvatixImageUtils.load(getContext(), urlLocal, image, R.drawable.logo_placehold);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The start index is the first position of this path in urlList, so a
                        // repeated path opens at its first occurrence.
                        LollyPreviewManager.preview((Activity) getContext(), realUrls, urlList.indexOf(url));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                notesLabel.tagLayout.addView(image);
            }
        }
    }

    /**
     * Fills a HeightLabel with weight, height and head circumference, converted to the configured
     * units. Head circumference uses the height unit string.
     */
    private void inflateHeightWeight(BodyStatusModel statusModel) {
        recordIcon.setImageResource(R.drawable.home_icon_edit_height);
        HeightLabel heightLabel = LabelCache.pollHeightLabel();
        recordLayout.addView(heightLabel);
        heightLabel.heightUnit.setText(UnitConfig.getInstance().getHeightString());
        heightLabel.weightUnit.setText(UnitConfig.getInstance().getWeightString());
        heightLabel.headUnit.setText(UnitConfig.getInstance().getHeightString());
        Growth growthModel = GsonUtil.getGson().fromJson(statusModel.getDetail(), Growth.class);
        float weight = (float) growthModel.getWeight();
        float height = (float) growthModel.getHeight();
        float head = (float) growthModel.getHeadCircumference();
        // Each row is tested on the raw stored value, and the value is converted only when the row
        // is shown. A value of 0 or below hides its row.
        if (weight <= 0) {
            heightLabel.weightLayout.setVisibility(GONE);
        } else {
            heightLabel.weightLayout.setVisibility(View.VISIBLE);
            float weightFloat = UnitUtil.convertToCurrentWeight(growthModel);
            heightLabel.weightTv.setText(String.valueOf(weightFloat));
        }
        if (height <= 0) {
            heightLabel.heightLayout.setVisibility(GONE);
        } else {
            heightLabel.heightLayout.setVisibility(View.VISIBLE);
            float heightFloat = UnitUtil.convertToCurrentHeight(growthModel);
            heightLabel.heightTv.setText(String.valueOf(heightFloat));
        }
        if (head <= 0) {
            heightLabel.headLayout.setVisibility(GONE);
        } else {
            heightLabel.headLayout.setVisibility(View.VISIBLE);
            float headFloat = UnitUtil.convertToCurrentHead(growthModel);
            heightLabel.headTv.setText(String.valueOf(headFloat));
        }

        // Tips follow the app language, checked as Chinese, then English, then Turkish. For any
        // other language tips stays empty and the tips row is hidden.
        String tips = "";
        if (LanguageManager.getInstance().isChinese(getContext())) {
            tips = statusModel.getTipsZh();
        } else if (LanguageManager.getInstance().isEnglish(getContext())) {
            tips = statusModel.getTipsEn();
        } else if (LanguageManager.getInstance().isTurkish(getContext())) {
            tips = statusModel.getTipsTr();
        }
        if (!TextUtils.isEmpty(tips)) {
            heightLabel.tipsLayout.setVisibility(View.VISIBLE);
            heightLabel.tipsContent.setText(tips);
        } else {
            heightLabel.tipsLayout.setVisibility(GONE);
        }
    }

    /**
     * Fills a PooLabel whose content reads as color, separator, then texture in brackets, with the
     * stored color and texture values mapped through the PooPoo enums and PooUtil.
     */
    private void inflatePoo(BodyStatusModel statusModel) {
        recordIcon.setImageResource(R.drawable.home_icon_edit_poop);
        PooLabel pooLabel = LabelCache.pollPooLabel();
        recordLayout.addView(pooLabel);
        PooPoo infoModel = GsonUtil.getGson().fromJson(statusModel.getDetail(), PooPoo.class);
        String content = "" + PooUtil.getColorString(getContext(), PooPoo.Color.fromValue(infoModel.getColor()));
        content += StringUtil.getSpilt(getContext());
        content += " (" + PooUtil.getTextureString(getContext(),
                PooPoo.Texture.fromValue(infoModel.getTexture())) + ")";
        pooLabel.content.setText(content);
        // The note text is set before the visibility check and is hidden when empty.
        pooLabel.custom.setText(infoModel.getNote());
        if (TextUtils.isEmpty(infoModel.getNote())) {
            pooLabel.custom.setVisibility(GONE);
        } else {
            pooLabel.custom.setVisibility(View.VISIBLE);
        }

        // Tips are picked by language in the same order as for growth records, and an empty result
        // hides the tips row.
        String tips = "";
        if (LanguageManager.getInstance().isChinese(getContext())) {
            tips = statusModel.getTipsZh();
        } else if (LanguageManager.getInstance().isEnglish(getContext())) {
            tips = statusModel.getTipsEn();
        } else if (LanguageManager.getInstance().isTurkish(getContext())) {
            tips = statusModel.getTipsTr();
        }
        if (!TextUtils.isEmpty(tips)) {
            pooLabel.tipsLayout.setVisibility(View.VISIBLE);
            pooLabel.tipsContent.setText(tips);
        } else {
            pooLabel.tipsLayout.setVisibility(GONE);
        }
    }

    /**
     * Fills a TempLabel with the converted reading, a C or F unit, and a level text from TempUtil.
     * The raw temperature from the model is what picks the level text and its color.
     */
    private void inflateTemperature(TemperatureModel temperatureModel) {
        recordIcon.setImageResource(R.drawable.home_icon_edit_measure);
        TempLabel tempLabel = LabelCache.pollTempLabel();
        recordLayout.addView(tempLabel);
        String value = String.valueOf(Utils.showTemperature(getContext(), temperatureModel));
        tempLabel.temperature.setText(value);
        // Sizes and colors are set in code here: 14 for the value, 10 for the level, and a shared
        // translucent black for the value and unit.
        tempLabel.temperature.setTextSize(14);
        if (Utils.isUnitCentigrade(getContext())) {
            tempLabel.unit.setText(getContext().getString(R.string.c));
        } else {
            tempLabel.unit.setText(getContext().getString(R.string.f));
        }
        float temper = temperatureModel.getTemperature();
        tempLabel.level.setText(TempUtil.getTemperatureLevel(getContext(), temper, false));
        tempLabel.level.setTextSize(10);
        int color;
        tempLabel.temperature.setTextColor(getResources().getColor(R.color.black_transparent_35));

        tempLabel.unit.setTextColor(getResources().getColor(R.color.black_transparent_35));
        color = TempUtil.getTemperatureColor(getContext(), temper, false);
        tempLabel.level.setTextColor(color);

        String tips = "";
        if (LanguageManager.getInstance().isChinese(getContext())) {
            tips = temperatureModel.getTipsZh();
        } else if (LanguageManager.getInstance().isEnglish(getContext())) {
            tips = temperatureModel.getTipsEn();
        } else if (LanguageManager.getInstance().isTurkish(getContext())) {
            tips = temperatureModel.getTipsTr();
        }
        if (!TextUtils.isEmpty(tips)) {
            tempLabel.tipsLayout.setVisibility(View.VISIBLE);
            tempLabel.tipsContent.setText(tips);
        } else {
            tempLabel.tipsLayout.setVisibility(GONE);
        }
        // The curve button is shown only when the model asks for it.
        if (temperatureModel.isShowCurveTemp()) {
            tempLabel.tempCurve.setVisibility(View.VISIBLE);
            tempLabel.tempCurve.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // oldFamilyId is read when the button is clicked, not when the label is built,
                    // so after a successful move the curve opens for the new member.
                    Intent intent = new Intent(getContext(), TempCurveActivity.class);
                    intent.putExtra("FAMILY_ID", oldFamilyId);
                    getContext().startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            tempLabel.tempCurve.setVisibility(GONE);
        }
    }


    /**
     * Only records the member's id as the card's current owner; no view is changed here.
     */
    public void updateAvatar(FamilyMember member) {
        this.oldFamilyId = member.getId();
    }

    /**
     * The passed model is not used. The chooser's listener works on the model field set in
     * setData.
     */
    @Override
    public void moveMember(LabelModelAbstract model) {
        showDialog();
    }

    /**
     * Opens the chooser with the current member id. When a member is picked, that member's id is
     * written into the record model in memory before the server is asked, and a single-item list
     * is sent to the matching update method. A null model makes the selection do nothing.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new ChooseMemberDialog(getContext());
        }
        dialog.show(oldFamilyId, new OnMemberSelectedListener() {
            @Override
            public void onMemberSelected(FamilyMember member) {
                if (model == null) {
                    return;
                }
                newFamilyMember = member;
                if (model instanceof LabelBodystatusModel) {
                    BodyStatusModel bodyStatusModel = ((LabelBodystatusModel) model).getBodyStatusModel();
                    bodyStatusModel.setFamilyMemberId(member.getId());
                    List<BodyStatusModel> modelList = new ArrayList<>();
                    modelList.add(bodyStatusModel);
                    updateBodyStatus(modelList, member.getId());
                } else if (model instanceof LabelTemperatureModel) {
                    TemperatureModel temperatureModel = ((LabelTemperatureModel) model).getTemperatureModel();
                    temperatureModel.setFamilyMemberId(member.getId());
                    List<TemperatureModel> modelList = new ArrayList<>();
                    modelList.add(temperatureModel);
                    updateTemperature(modelList, member.getId());
                }
            }
        });
    }

    /**
     * Asks the server to move the temperature records from oldFamilyId to another member, then
     * saves locally or rolls back according to the result.
     */
    protected void updateTemperature(final List<TemperatureModel> modelList, final int newId) {
        // The source id is captured now, so the rollback restores the id that was current when the
        // move started even if oldFamilyId changes before the callback.
        final int previousFamilyId = oldFamilyId;
        TemperatureManager.getInstance().changeFamilyId(getContext(), oldFamilyId, modelList, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response responseInfo) {
                // Local storage is written only after a successful response. A failed response and
                // a thrown error both move the records back to the previous member and end in the
                // same toast.
                if (responseInfo.isSuccessful()) {
                    saveLocaleTemper(modelList, newId, true);
                } else {
                    restoreTemperatureFamilyId(modelList, previousFamilyId);
                    fail();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                restoreTemperatureFamilyId(modelList, previousFamilyId);
                fail();
            }
        });
    }

    /**
     * Writes the given member id back into each model, undoing the change made when the member was
     * picked.
     */
    private void restoreTemperatureFamilyId(List<TemperatureModel> models, int familyId) {
        for (TemperatureModel model : models) {
            model.setFamilyMemberId(familyId);
        }
    }

    /**
     * Same flow as updateTemperature, but for body-status records through BodyStatusManager. A
     * successful response saves locally, and a failed response or thrown error restores the
     * captured id and shows the failure toast.
     */
    protected void updateBodyStatus(final List<BodyStatusModel> modelList, final int newId) {
        final int previousFamilyId = oldFamilyId;
        BodyStatusManager.getInstance().changeFamilyId(getContext(), oldFamilyId, modelList, new ICallback<Void>() {
            @Override
            public void onResponse(Void response, Response responseInfo) {
                if (responseInfo.isSuccessful()) {
                    saveLocaleBody(modelList, newId, true);
                } else {
                    restoreBodyStatusFamilyId(modelList, previousFamilyId);
                    fail();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                restoreBodyStatusFamilyId(modelList, previousFamilyId);
                fail();
            }
        });
    }

    /**
     * Writes the given member id back into each body-status model.
     */
    private void restoreBodyStatusFamilyId(List<BodyStatusModel> models, int familyId) {
        for (BodyStatusModel model : models) {
            model.setFamilyMemberId(familyId);
        }
    }

    /**
     * Writes each record with its upload flag. Growth and poo records then go through a tips check
     * that may write the record a second time. Other types are written once. success() runs once
     * after the whole list.
     */
    protected void saveLocaleBody(List<BodyStatusModel> modelList, int newId, boolean isUpload) {
        for (BodyStatusModel statusModel : modelList) {
            statusModel.setUpload(isUpload);
            BodyStatusManager.getInstance().updateBodyStatus(statusModel);
            if (statusModel.getType() == BodyStatus.StatusType.GROWTH.getValue()) {
                checkGrowthTips(statusModel, isUpload, newId);
            } else if (statusModel.getType() == BodyStatus.StatusType.POO_POO.getValue()) {
                checkPooTips(statusModel, isUpload, newId);
            }
        }
        success();
    }

    // Tips are kept only on the member's latest record of this type
    protected void checkGrowthTips(BodyStatusModel statusModel, boolean isUpload, int newId) {
        // Compares the moved record with the new member's latest growth record. If the timestamps
        // differ, for example a moved record at 100 against a latest at 200, all three tips are
        // cleared and saved. If they match and the record was uploaded, UploadBodySuc is posted
        // for the new member.
        BodyStatusModel last = BodyStatusManager.getInstance().getLastBodystatus(newId, BodyStatus.StatusType.GROWTH.getValue());
        if (last.getTimestamp() != statusModel.getTimestamp()) {
            statusModel.setTipsEn("");
            statusModel.setTipsZh("");
            statusModel.setTipsTr("");
            BodyStatusManager.getInstance().updateBodyStatus(statusModel);
        } else {
            if (isUpload) {
                LollypopEventBus.post(new LollypopEvent<>(new UploadBodySuc(newId)));
            }
        }
    }

    protected void checkPooTips(BodyStatusModel statusModel, boolean isUpload, int newId) {
        // Same check as for growth, but against the new member's latest poo record.
        BodyStatusModel last = BodyStatusManager.getInstance().getLastBodystatus(newId, BodyStatus.StatusType.POO_POO.getValue());
        if (last.getTimestamp() != statusModel.getTimestamp()) {
            statusModel.setTipsEn("");
            statusModel.setTipsZh("");
            statusModel.setTipsTr("");
            BodyStatusManager.getInstance().updateBodyStatus(statusModel);
        } else {
            if (isUpload) {
                LollypopEventBus.post(new LollypopEvent<>(new UploadBodySuc(newId)));
            }
        }
    }

    /**
     * After each write, compares the record with the new member's last temperature of today. With
     * no reading today the record keeps its tips. A different timestamp clears all three tips and
     * writes again. No upload event is posted on this path.
     */
    protected void saveLocaleTemper(List<TemperatureModel> modelList, int newId, boolean isUpload) {
        for (TemperatureModel temperatureModel : modelList) {
            temperatureModel.setUpload(isUpload);
            TemperatureManager.getInstance().updateTemperature(temperatureModel);
            TemperatureModel today = TempUtil.getTodayLastTemperature(newId);
            if (today == null) {
                continue;
            }
            if (today.getTimestamp() != temperatureModel.getTimestamp()) {
                temperatureModel.setTipsEn("");
                temperatureModel.setTipsZh("");
                temperatureModel.setTipsTr("");
                TemperatureManager.getInstance().updateTemperature(temperatureModel);
            }
        }
        success();
    }

    /**
     * Makes the chosen member the card's current owner, then posts LabelEventRefresh on the app
     * event bus.
     */
    private void success() {
        updateAvatar(newFamilyMember);
        LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));
    }

    /**
     * Shows a short toast with the save-failed text. It is used by both the failed-response path
     * and the thrown-error path.
     */
    private void fail() {
        Toast.makeText(getContext(), getResources().getString(R.string.delete_save_failed), Toast.LENGTH_SHORT).show();
    }
}
