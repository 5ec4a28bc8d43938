/*
 * Renders one timeline entry. setData takes either a temperature record or a body-status record
 * and works out the time range of its timestamp. One inflate method then polls a matching record
 * label from LabelCache, appends it to dailyLayout and fills it from the record. Body-status
 * details arrive as JSON in getDetail and are parsed with Gson into the class that fits the status
 * type. Every inflate method reads timeRange through DateUtil.isNight to choose white icon and
 * text or the normal icon with translucent black text, so setData must set timeRange before the
 * inflate call.
 */
package com.bm.android.smarthermo.view.widgets.labels;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.belvatix.be.model.UploadInfo;
import cn.belvatix.be.model.bodystatus.BodyStatus;
import cn.belvatix.be.model.bodystatus.DailyNotes;
import cn.belvatix.be.model.bodystatus.FoodInfo;
import cn.belvatix.be.model.bodystatus.GeneralSymptomsInfo;
import cn.belvatix.be.model.bodystatus.Growth;
import cn.belvatix.be.model.bodystatus.PooPoo;
import cn.belvatix.be.model.bodystatus.SleepInfo;

import com.basic.util.GsonUtil;
import com.basic.util.TimeUtil;
import com.basic.util.UriUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.cache.LabelCache;
import com.bm.android.smarthermo.model.BodyStatusItemModel;
import com.bm.android.smarthermo.model.LabelBodystatusModel;
import com.bm.android.smarthermo.model.LabelModelAbstract;
import com.bm.android.smarthermo.model.LabelTemperatureModel;
import com.bm.android.smarthermo.utils.DateUtil;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.PooUtil;
import com.bm.android.smarthermo.utils.StringUtil;
import com.bm.android.smarthermo.utils.TempUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.utils.UnitUtil;
import com.bm.android.smarthermo.view.fragment.record.cache.BodyStatusCache;
import com.bm.android.smarthermo.view.fragment.record.cache.FoodCache;
import com.bm.android.smarthermo.view.fragment.record.cache.PillCache;
import com.bm.android.smarthermo.view.widgets.labels.record.BodystatusLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.FoodLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.HeightLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.NotesLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.PillLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.PooLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.SleepLabel;
import com.bm.android.smarthermo.view.widgets.labels.record.TempLabel;
import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;
import com.bm.android.thermometer.sys.widgets.preview.LollyPreviewManager;
import com.bm.android.thermometer.temperature.Utils;
import com.bm.android.thermometer.temperature.storage.TemperatureModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DailyLabel extends FrameLayout {
    /**
     * Kept from the constructor; only inflatePoo passes it to the image loader, while every other
     * method calls getContext().
     */
    private Context context;
    /**
     * Container that receives the record label; nothing in this class removes its children, so
     * each setData call appends one more label.
     */
    private ViewGroup dailyLayout;
    private ImageView icon;
    /**
     * Time range of the record being shown; written by setData and read by each inflate method to
     * choose night or day styling.
     */
    private DateUtil.Time timeRange;

    public DailyLabel(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DailyLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DailyLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Runs from every constructor, so dailyLayout and icon are bound before setData can run; the
     * layout is inflated straight into this FrameLayout.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.baby_daily_item_label, this);
        dailyLayout = (ViewGroup) findViewById(R.id.daily_layout);
        icon = (ImageView) findViewById(R.id.icon);
    }

    /**
     * Dispatches on the runtime model type. A model of neither type, or a body-status type not
     * listed in the switch, leaves the view unchanged apart from timeRange.
     */
    public void setData(LabelModelAbstract abstractModel) {
        if (abstractModel instanceof LabelTemperatureModel) {
            LabelTemperatureModel temperatureModel = (LabelTemperatureModel) abstractModel;
            TemperatureModel model = temperatureModel.getTemperatureModel();
            // The record timestamp is converted to millis and back to a timestamp before the range
            // is taken, the same path the body-status branch uses with getOrdTime.
            timeRange = DateUtil.getTimeRange(TimeUtil.getTimestamp(
                    TimeUtil.getTimeInMillis(temperatureModel.getTemperatureModel().getTimestamp())));
            inflateTemperature(model);
        } else if (abstractModel instanceof LabelBodystatusModel) {
            LabelBodystatusModel mLabelBodystatusModel = (LabelBodystatusModel) abstractModel;
            BodyStatusModel model = mLabelBodystatusModel.getBodyStatusModel();
            timeRange = DateUtil.getTimeRange(TimeUtil.getTimestamp(
                    TimeUtil.getTimeInMillis(mLabelBodystatusModel.getOrdTime())));
            // DAILY_NOTES goes to the medicine label and EARMO_DAILY_NOTES to the notes label, yet
            // both parse the detail as DailyNotes.
            switch (BodyStatus.StatusType.fromValue(mLabelBodystatusModel.getBodyStatusModel().getType())) {
                case GROWTH:
                    inflateHeightWeight(model);
                    break;
                case DAILY_NOTES:
                    inflatePill(model);
                    break;
                case GENERAL_SYMPTOMS:
                    inflateSymptoms(model);
                    break;
                case FOOD:
                    inflateFood(model);
                    break;
                case SLEEP:
                    inflateSleep(model);
                    break;
                case POO_POO:
                    inflatePoo(model);
                    break;
                case EARMO_DAILY_NOTES:
                    inflateNotes(model);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills a food label from FoodInfo. Breastfeeding, bottle volume and complementary or custom
     * food each get their own row, and a row is hidden when its value is zero or empty.
     */
    private void inflateFood(BodyStatusModel model) {
        FoodLabel foodLabel = LabelCache.pollFoodLabel();
        foodLabel.hideRightArrow();
        foodLabel.hideRecordTitle();
        if (DateUtil.isNight(timeRange)) {
            icon.setImageResource(R.drawable.baby_icon_food_white);
            foodLabel.setTextColor(R.color.white);
        } else {
            icon.setImageResource(R.drawable.baby_icon_food);
            foodLabel.setTextColor(R.color.black_transparent_53);
        }
        dailyLayout.addView(foodLabel);

        FoodInfo foodInfo = GsonUtil.getGson().fromJson(model.getDetail(), FoodInfo.class);
        // A duration of 0 or less counts as no breastfeeding and hides the whole breast row.
        if (foodInfo.getBreastMilkDuration() > 0) {
            foodLabel.breastLayout.setVisibility(View.VISIBLE);
            String breastString = getContext().getString(R.string.home_both_side) + " ";
            // Any position other than LEFT or RIGHT keeps the both-sides text.
            if (foodInfo.getBreastPosition() == FoodInfo.BreastPosition.LEFT.getValue()) {
                breastString = getContext().getString(R.string.home_left_side) + " ";
            } else if (foodInfo.getBreastPosition() == FoodInfo.BreastPosition.RIGHT.getValue()) {
                breastString = getContext().getString(R.string.home_right_side) + " ";
            }
            // Example: LEFT with 15 gives the left-side text, a space, the breastfeeding text,
            // then 15 and the minutes text, with StringUtil.getSpilt between those three parts.
            breastString += getContext().getString(R.string.common_breastfeeding) + StringUtil.getSpilt(getContext()) +
                    foodInfo.getBreastMilkDuration() + StringUtil.getSpilt(getContext()) + getContext().getString(R.string.mins);
            foodLabel.breastContent.setText(breastString);
        } else {
            foodLabel.breastLayout.setVisibility(View.GONE);
        }

        if (foodInfo.getMilkVolume() > 0) {
            foodLabel.bottleLayout.setVisibility(View.VISIBLE);
            // The unit is a fixed mL; a volume of 120 gives the volume text followed by " 120 mL
            // ".
            String volume = getContext().getString(R.string.record_volume) + " " + foodInfo.getMilkVolume() + " mL ";
            foodLabel.bottleContent.setText(volume);
        } else {
            foodLabel.bottleLayout.setVisibility(View.GONE);
        }

        // The content row stays hidden only when the custom text is empty and the complementary
        // food value is 0; either one alone makes it visible.
        if (TextUtils.isEmpty(foodInfo.getCustom()) && foodInfo.getComplementaryFood() == 0) {
            foodLabel.contentLayout.setVisibility(View.GONE);
        } else {
            foodLabel.foodContent.setText(foodInfo.getCustom());
            foodLabel.contentLayout.setVisibility(View.VISIBLE);

            // Inside the visible row the custom line is hidden on its own, so a record with only
            // complementary food shows just the title.
            if (TextUtils.isEmpty(foodInfo.getCustom())) {
                foodLabel.foodContent.setVisibility(View.GONE);
            } else {
                foodLabel.foodContent.setText(foodInfo.getCustom());
                foodLabel.foodContent.setVisibility(View.VISIBLE);
            }

            // FoodCache turns the complementary food value into display text joined by the label
            // separator; an empty result hides the title.
            String total = FoodCache.getInstance().getTotalString(getContext(), foodInfo.getComplementaryFood(),
                    StringUtil.getLabelSpilt(getContext()));
            if (TextUtils.isEmpty(total)) {
                foodLabel.title.setVisibility(View.GONE);
            } else {
                foodLabel.title.setVisibility(View.VISIBLE);
                foodLabel.title.setText(total);
            }
        }
    }

    /**
     * Fills a sleep label with bedtime, wake time and the total between them, hiding each row
     * whose inputs are missing.
     */
    private void inflateSleep(BodyStatusModel model) {
        SleepLabel sleepLabel = LabelCache.pollSleepLabel();
        sleepLabel.hideRightArrow();
        sleepLabel.hideRecordTitle();
        dailyLayout.addView(sleepLabel);
        if (DateUtil.isNight(timeRange)) {
            icon.setImageResource(R.drawable.baby_icon_sleep_white);
            sleepLabel.setTextColor(R.color.white);
        } else {
            icon.setImageResource(R.drawable.baby_icon_sleep);
            sleepLabel.setTextColor(R.color.black_transparent_53);
        }
        SleepInfo sleepInfo = GsonUtil.getGson().fromJson(model.getDetail(), SleepInfo.class);
        // A start or end time of 0 or less counts as not recorded and hides its row.
        if (sleepInfo.getStartTime() > 0) {
            sleepLabel.bedLayout.setVisibility(View.VISIBLE);
            sleepLabel.sleepTime.setText(TimeFormatUtil.formatTime(sleepInfo.getStartTime()));
        } else {
            sleepLabel.bedLayout.setVisibility(View.GONE);
        }
        if (sleepInfo.getEndTime() > 0) {
            sleepLabel.wakeLayout.setVisibility(View.VISIBLE);
            sleepLabel.getUpTime.setText(TimeFormatUtil.formatTime(sleepInfo.getEndTime()));
        } else {
            sleepLabel.wakeLayout.setVisibility(View.GONE);
        }
        // The total needs both ends recorded; otherwise its row is hidden.
        if (sleepInfo.getStartTime() > 0 && sleepInfo.getEndTime() > 0) {
            sleepLabel.totalLayout.setVisibility(View.VISIBLE);
            // The arithmetic below treats start and end as seconds, as the divisions by 60 show.
            int length = sleepInfo.getEndTime() - sleepInfo.getStartTime();
            // sleep spanning midnight
            if (length < 0) {
                // Adds one day in seconds: start 81000 and end 22500 give -58500, which becomes
                // 27900.
                length += 24 * 60 * 60;
            }
            // 27900 gives hrs 7 and mins (27900 - 25200) / 60 = 45, so the label reads 7 hrs 45
            // mins; the integer division drops leftover seconds before Math.round sees the value.
            int hrs = length / 60 / 60;
            int mins = Math.round((length - hrs * 60 * 60) / 60);
            // These corrections change the result only when hrs or mins are still negative after
            // the day was added.
            if(hrs<0){
                if(mins==0){
                    hrs+=24;
                }else{
                    hrs+=23;
                }
            }
            if(mins<0){
                mins+=60;
            }
            // The plural form is used only above 1, so both 0 and 1 take the singular text, as in
            // 1 hr 0 min.
            String hrString = hrs > 1 ? getContext().getString(R.string.hrs)
                    : getContext().getString(R.string.hr);
            String minsString = mins > 1 ? getContext().getString(R.string.mins) : getContext().getString(R.string.min);
            sleepLabel.totalText.setText(hrs + " " + hrString + " " + mins + " " + minsString);
        } else {
            sleepLabel.totalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a general-symptoms label with the selected symptom names as the title and the custom
     * note as content.
     */
    private void inflateSymptoms(BodyStatusModel model) {
        BodystatusLabel bodystatusLabel = LabelCache.pollBodyLabel();
        bodystatusLabel.hideRightArrow();
        bodystatusLabel.hideRecordTitle();
        dailyLayout.addView(bodystatusLabel);
        if (DateUtil.isNight(timeRange)) {
            icon.setImageResource(R.drawable.baby_icon_body_white);
            bodystatusLabel.setTextColor(R.color.white);
        } else {
            icon.setImageResource(R.drawable.baby_icon_body);
            bodystatusLabel.setTextColor(R.color.black_transparent_53);
        }
        GeneralSymptomsInfo info = GsonUtil.getGson().fromJson(model.getDetail(), GeneralSymptomsInfo.class);
        // BodyStatusCache builds the symptom items from the stored symptoms value; only items it
        // marks selected are listed.
        List<BodyStatusItemModel> itemModels = BodyStatusCache.getInstance().getSymptoms(
                info.getGeneralSymptoms(), getContext());
        String text = "";
        String spilt = StringUtil.getLabelSpilt(getContext());
        for (BodyStatusItemModel model1 : itemModels) {
            if (model1.isSelected()) {
                text += model1.getDescri() + spilt;
            }
        }
        // Drops the trailing separator: selected A and B first give A, separator, B, separator and
        // end as A, separator, B.
        if (text.length() > 0) {
            text = text.substring(0, text.length() - spilt.length());
        }
        // With nothing selected the title is hidden.
        if (TextUtils.isEmpty(text)) {
            bodystatusLabel.title.setVisibility(View.GONE);
        } else {
            bodystatusLabel.title.setText(text);
        }
        // An empty custom note hides the content view.
        if (TextUtils.isEmpty(info.getCustom())) {
            bodystatusLabel.content.setVisibility(View.GONE);
        } else {
            bodystatusLabel.content.setText(info.getCustom());
        }
    }

    /**
     * Shows a DailyNotes record as a medicine label: the free text as content and the medicines,
     * turned into text by PillCache, as the title; each is hidden when empty.
     */
    private void inflatePill(BodyStatusModel model) {
        PillLabel pillLabel = LabelCache.pollPillLabel();
        pillLabel.hideRightArrow();
        pillLabel.hideRecordTitle();
        dailyLayout.addView(pillLabel);

        if (DateUtil.isNight(timeRange)) {
            icon.setImageResource(R.drawable.baby_icon_pill_white);
            pillLabel.setTextColor(R.color.white);
        } else {
            icon.setImageResource(R.drawable.baby_icon_pill);
            pillLabel.setTextColor(R.color.black_transparent_53);
        }

        DailyNotes notes = GsonUtil.getGson().fromJson(model.getDetail(), DailyNotes.class);
        String content = notes.getContent();
        if (TextUtils.isEmpty(content)) {
            pillLabel.content.setVisibility(View.GONE);
        } else {
            pillLabel.content.setVisibility(View.VISIBLE);
            pillLabel.content.setText(content);
        }

        String total = PillCache.getInstance().getTotalString(getContext(), notes.getBabyMedicines(),
                StringUtil.getLabelSpilt(getContext()));
        if (TextUtils.isEmpty(total)) {
            pillLabel.title.setVisibility(View.GONE);
        } else {
            pillLabel.title.setVisibility(View.VISIBLE);
            pillLabel.title.setText(total);
        }
    }

    /**
     * Shows a DailyNotes record as a notes label with its text and any attached images, each image
     * opening a full-screen preview on tap.
     */
    private void inflateNotes(BodyStatusModel model) {
        NotesLabel notesLabel = LabelCache.pollNotesLabel();
        notesLabel.hideRightArrow();
        notesLabel.hideRecordTitle();
        dailyLayout.addView(notesLabel);
        if (DateUtil.isNight(timeRange)) {
            icon.setImageResource(R.drawable.baby_icon_note_white);
            notesLabel.setTextColor(R.color.white);
        } else {
            icon.setImageResource(R.drawable.baby_icon_note);
            notesLabel.setTextColor(R.color.black_transparent_53);
        }
        final DailyNotes notes = GsonUtil.getGson().fromJson(model.getDetail(), DailyNotes.class);
        String content = notes.getContent();
        if (TextUtils.isEmpty(content)) {
            notesLabel.content.setVisibility(View.GONE);
        } else {
            notesLabel.content.setVisibility(View.VISIBLE);
            notesLabel.content.setText(content);
        }

        final List<String> urlList = notes.getImageUrls();
        // No URLs hides both image views; exactly one uses singleImage; two or more build a row of
        // thumbnails in tagLayout.
        if (urlList.size() == 0) {
            notesLabel.singleImage.setVisibility(View.GONE);
            notesLabel.tagLayout.setVisibility(View.GONE);
        } else if (urlList.size() == 1) {
            // Stored image names are turned into full URLs under the daily-notes upload type
            // before loading.
            String url = UriUtil.getFullString(UploadInfo.Type.DAILY_NOTES_IMAGES.getValue(), urlList.get(0));
            notesLabel.singleImage.setVisibility(View.VISIBLE);
            notesLabel.tagLayout.setVisibility(View.GONE);
            BelvatixImageUtils.load(getContext(), url, notesLabel.singleImage, R.drawable.logo_placehold);
            final List<String> urls = new ArrayList<>();
            urls.add(url);
            notesLabel.singleImage.setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The preview casts the context to Activity, so this view must be created with
                    // an Activity context.
                    LollyPreviewManager.preview((Activity) getContext(), urls, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            });
        } else {
            notesLabel.singleImage.setVisibility(View.GONE);
            notesLabel.tagLayout.setVisibility(View.VISIBLE);
            final List<String> urls = new ArrayList<>();
            // Each thumbnail is 60dp square with 2dp above and below and 4dp on the right; a
            // single params object is shared by all thumbnails.
            int width = DisplayUtil.dip2px(getContext(), 60);
            int margin = DisplayUtil.dip2px(getContext(), 2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.setMargins(0, margin, margin * 2, margin);
            // urls gathers every full URL so that a tap opens the preview over the whole set.
            for (final String str : urlList) {
                final String url = UriUtil.getFullString(UploadInfo.Type.DAILY_NOTES_IMAGES.getValue(), str);
                urls.add(url);
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setLayoutParams(params);
                BelvatixImageUtils.load(getContext(), url, image, R.drawable.logo_placehold);
                image.setOnClickListener(new OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Starts the preview at the tapped image's position; with duplicate names
                        // indexOf returns the first match, so a duplicate opens at the earlier
                        // copy.
                        LollyPreviewManager.preview((Activity) getContext(), urls, urlList.indexOf(str));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                });
                notesLabel.tagLayout.addView(image);
            }
        }
    }

    /**
     * Fills a growth label; unlike the other labels it keeps its record title, and the icon also
     * tells manual input from device readings.
     */
    private void inflateHeightWeight(BodyStatusModel model) {
        HeightLabel heightLabel = LabelCache.pollHeightLabel();
        heightLabel.hideRightArrow();
        dailyLayout.addView(heightLabel);

        if (DateUtil.isNight(timeRange)) {
            if (model.isManualInput()) {
                icon.setImageResource(R.drawable.baby_icon_grow_white);
            } else {
                icon.setImageResource(R.drawable.baby_icon_grow_device_white);
            }
            heightLabel.setTextColor(R.color.white);
        } else {
            if (model.isManualInput()) {
                icon.setImageResource(R.drawable.baby_icon_grow);
            } else {
                icon.setImageResource(R.drawable.baby_icon_grow_device);
            }
            heightLabel.setTextColor(R.color.black_transparent_53);
        }

        // Unit captions come from UnitConfig; head circumference reuses the height unit.
        UnitConfig config = UnitConfig.getInstance();
        heightLabel.heightUnit.setText(config.getHeightString());
        heightLabel.weightUnit.setText(config.getWeightString());
        heightLabel.headUnit.setText(config.getHeightString());

        Growth growth = GsonUtil.getGson().fromJson(model.getDetail(), Growth.class);
        float weight = (float) growth.getWeight();
        float height = (float) growth.getHeight();
        float head_circumference = (float) growth.getHeadCircumference();
        // Each measure is shown only when its stored value is above 0, and the shown number is
        // converted to the current unit by UnitUtil from the whole Growth object.
        if (weight > 0) {
            heightLabel.weightLayout.setVisibility(View.VISIBLE);
            float result = UnitUtil.convertToCurrentWeight(growth);
            heightLabel.weightTv.setText(result + "");
        } else {
            heightLabel.weightLayout.setVisibility(View.GONE);
        }
        if (height > 0) {
            heightLabel.heightLayout.setVisibility(View.VISIBLE);
            float result = UnitUtil.convertToCurrentHeight(growth);
            heightLabel.heightTv.setText(result + "");
        } else {
            heightLabel.heightLayout.setVisibility(View.GONE);
        }
        if (head_circumference > 0) {
            heightLabel.headLayout.setVisibility(View.VISIBLE);
            float result = UnitUtil.convertToCurrentHead(growth);
            heightLabel.headTv.setText(result + "");
        } else {
            heightLabel.headLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a stool label with color and texture, an optional note and an optional picture.
     */
    private void inflatePoo(BodyStatusModel model) {
        PooLabel pooLabel = LabelCache.pollPooLabel();
        pooLabel.hideRightArrow();
        pooLabel.hideRecordTitle();
        dailyLayout.addView(pooLabel);

        if (DateUtil.isNight(timeRange)) {
            icon.setImageResource(R.drawable.baby_icon_poopoo_white);
            pooLabel.setTextColor(R.color.white);
        } else {
            icon.setImageResource(R.drawable.baby_icon_poopoo);
            pooLabel.setTextColor(R.color.black_transparent_53);
        }
        PooPoo pooPoo = GsonUtil.getGson().fromJson(model.getDetail(), PooPoo.class);
        String text = "";
        // Content reads the color text, the separator, then the texture text in parentheses.
        text += PooUtil.getColorString(getContext(), PooPoo.Color.fromValue(pooPoo.getColor()));
        text += StringUtil.getSpilt(getContext());
        text += " (" + PooUtil.getTextureString(getContext(),
                PooPoo.Texture.fromValue(pooPoo.getTexture())) + ")";
        pooLabel.content.setText(text);
        pooLabel.custom.setText(pooPoo.getNote());
        // The note text is set first and its view is then hidden when the note is empty.
        if (TextUtils.isEmpty(pooPoo.getNote())) {
            pooLabel.custom.setVisibility(View.GONE);
        } else {
            pooLabel.custom.setVisibility(View.VISIBLE);
        }

        // The picture view is made visible and loaded only when an image name is present, resolved
        // under the poo upload type.
        if (!TextUtils.isEmpty(pooPoo.getImageUrl())) {
            pooLabel.pooPic.setVisibility(View.VISIBLE);
            String url = UriUtil.getFullString(UploadInfo.Type.POO_POO.getValue(), pooPoo.getImageUrl());
            BelvatixImageUtils.load(context, url, pooLabel.pooPic, R.drawable.logo_placehold);
        }
    }

    /**
     * Fills a temperature label with the displayed value, its unit and a level text; the icon
     * tells manual input from device readings.
     */
    private void inflateTemperature(TemperatureModel model) {
        TempLabel tempLabel = LabelCache.pollTempLabel();
        dailyLayout.addView(tempLabel);
        tempLabel.hideRightArrow();
        tempLabel.hideRecordTitle();
        if (DateUtil.isNight(timeRange)) {
            if (model.isManualInput()) {
                icon.setImageResource(R.drawable.baby_icon_temperature_white);
            } else {
                icon.setImageResource(R.drawable.baby_icon_temperature_device_white);
            }
            tempLabel.setTextColor(R.color.white);
        } else {
            if (model.isManualInput()) {
                icon.setImageResource(R.drawable.baby_icon_temperature);
            } else {
                icon.setImageResource(R.drawable.baby_icon_temperature_device);
            }
            tempLabel.setTextColor(R.color.black_transparent_53);
        }
        // Utils.showTemperature supplies the displayed value, while the level below is computed
        // from the stored raw temperature.
        String currentTemperature = String.valueOf(Utils.showTemperature(getContext(), model));
        tempLabel.temperature.setText(currentTemperature);
        // setTextSize with a float uses sp, so the value is 14sp here and the level 10sp below.
        tempLabel.temperature.setTextSize(14f);
        // The unit caption follows the app's unit setting rather than anything stored in the
        // record.
        if (Utils.isUnitCentigrade(getContext())) {
            tempLabel.unit.setText(getContext().getString(R.string.c));
        } else {
            tempLabel.unit.setText(getContext().getString(R.string.f));
        }
        float temperature = model.getTemperature();
        tempLabel.level.setText(TempUtil.getTemperatureLevel(getContext(), temperature, false));
        tempLabel.level.setTextSize(10f);
    }
}
