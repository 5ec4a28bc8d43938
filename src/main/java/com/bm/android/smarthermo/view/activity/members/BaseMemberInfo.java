/*
 * Abstract form activity for a baby's profile: nickname, avatar, gender, birthday, gestational
 * age, height, weight and head circumference. onCreate builds the dialogs, takes the member from
 * getFamilyMember() and calls init(). init binds the views, shows hint titles and, when the
 * member's id is above zero, fills the rows through setData(). Each row click opens a dialog whose
 * callback writes into familyMember and updates the row title; the avatar goes through a
 * permission check, the photo picker and ClipPictureActivity. save() checks nickname, birthday and
 * gender, may ask for confirmation, disables the save button, then hands off to the subclass's
 * doSave().
 */
package com.bm.android.smarthermo.view.activity.members;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.Gender;
import cn.belvatix.be.model.UploadInfo;
import cn.belvatix.be.model.bodystatus.Growth;

import com.basic.controller.PermissionRequestManager;
import com.basic.util.Callback;
import com.basic.util.CommonUtil;
import com.basic.util.Constants;
import com.basic.util.TimeUtil;
import com.basic.util.UriUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.smarthermo.utils.StringUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.utils.UnitUtil;
import com.bm.android.smarthermo.view.activity.ClipPictureActivity;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.widgets.InnerListLayoutNoDivider;
import com.bm.android.smarthermo.view.widgets.dialog.AlertBirthday;
import com.bm.android.smarthermo.view.widgets.dialog.AlertGender;
import com.bm.android.smarthermo.view.widgets.dialog.AlertGestAge;
import com.bm.android.smarthermo.view.widgets.dialog.AlertHead;
import com.bm.android.smarthermo.view.widgets.dialog.AlertHeight;
import com.bm.android.smarthermo.view.widgets.dialog.AlertWeight;
import com.bm.android.smarthermo.view.widgets.touchview.TouchStatusImageView;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.bm.android.thermometer.sys.widgets.photopicker.BelvatixPhotoPicker;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class BaseMemberInfo extends SmarthermoBaseActivity implements View.OnClickListener {
    protected EditText nicknameText;

    protected InnerListLayoutNoDivider birthday;
    protected InnerListLayoutNoDivider genderLayout;
    protected InnerListLayoutNoDivider gestLayout;
    protected InnerListLayoutNoDivider heightLayout;
    protected InnerListLayoutNoDivider weightLayout;
    protected InnerListLayoutNoDivider headLayout;

    protected TextView saveFamilyMemberButton;
    private TouchStatusImageView avatar;

    private AlertHead alertHeadView;
    private AlertHeight alertHeightView;
    private AlertWeight alertWeightView;

    protected AlertBirthday birthdayView;
    protected AlertGestAge gestAgeView;
    protected AlertGender genderView;

    /**
     * setData() does not set isGenderSet or isBirthdaySet, so save() still needs both to be picked
     * through their dialogs in this session.
     */
    protected boolean isGenderSet, isGestSet, isBirthdaySet;
    /**
     * Loaded values are the stored hundredths (e.g. 5000), while values chosen in a dialog are
     * floats in the current unit (e.g. 50.0).
     */
    protected float height, weight, head;


    protected FamilyMember familyMember;
    /**
     * Set by any gestational age, height, weight or head choice. It makes save() show a
     * confirmation dialog before doSave().
     */
    protected boolean needConfirm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member_info);
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.me_my_profile));
        familyMember = getFamilyMember();
        genderView = new AlertGender(this);
        gestAgeView = new AlertGestAge(this);
        birthdayView = new AlertBirthday(this);
        alertHeightView = new AlertHeight(this);
        alertWeightView = new AlertWeight(this);
        alertHeadView = new AlertHead(this);
        // Default head circumference preselected in its dialog. setData() replaces it when the
        // member has a stored head value.
        alertHeadView.setData(30.0F);
        // Must run after familyMember and every dialog exist, because setData() reads and fills
        // both.
        init();
    }

    /**
     * A new member gets the current user's id, the BABY role and VALID status. Its id stays unset,
     * so setData() leaves the form empty.
     */
    protected FamilyMember getFamilyMember() {
        FamilyMember familyMember = new FamilyMember();
        familyMember.setUserId(UserBusinessManager.getInstance().getUserId(context));
        familyMember.setRole(FamilyMember.Role.BABY.getValue());
        familyMember.setStatus(FamilyMember.Status.VALID.getValue());
        return familyMember;
    }

    protected void init() {
        avatar = (TouchStatusImageView) findViewById(R.id.avatar);
        avatar.setOnClickListener(this);

        genderLayout = (InnerListLayoutNoDivider) findViewById(R.id.gender);
        genderLayout.setOnClickListener(this);

        gestLayout = (InnerListLayoutNoDivider) findViewById(R.id.gest);
        gestLayout.setOnClickListener(this);

        birthday = (InnerListLayoutNoDivider) findViewById(R.id.birthday);
        birthday.setOnClickListener(this);

        heightLayout = (InnerListLayoutNoDivider) findViewById(R.id.height);
        heightLayout.setOnClickListener(this);

        weightLayout = (InnerListLayoutNoDivider) findViewById(R.id.weight);
        weightLayout.setOnClickListener(this);

        headLayout = (InnerListLayoutNoDivider) findViewById(R.id.head);
        headLayout.setOnClickListener(this);

        nicknameText = (EditText) findViewById(R.id.nickname);
        saveFamilyMemberButton = (TextView) findViewById(R.id.save);
        saveFamilyMemberButton.setOnClickListener(this);

        // Hints go in first so that setData() can overwrite them with stored values.
        setDefaultValue();
        setData();
    }

    private void setData() {
        // A new member (id zero or below) keeps the hint titles and empty dialogs.
        if (familyMember == null || familyMember.getId() <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(familyMember.getAvatarAddress())) {
            BelvatixImageUtils.loadAsRoundImage(this,
                    UriUtil.getFullString(UploadInfo.Type.AVATAR, familyMember.getAvatarAddress()), avatar);
        }
        Gender gender = familyMember.getGender();
        String[] genderArray = getApplicationContext().getResources().getStringArray(R.array.gender);
        // The gender value indexes the string array directly, e.g. value 1 picks its second entry.
        genderLayout.setTitle(genderArray[gender.getValue()]);
        genderLayout.setTitleColor(R.color.black_transparent_53);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.getTimeInMillis(familyMember.getBirthday()));
        birthday.setTitle(TimeFormatUtil.formatDate(context, calendar));
        birthday.setTitleColor(R.color.black_transparent_53);

        nicknameText.setText(familyMember.getNickname());

        // Stored age is one higher than the dialog index, so stored 5 preselects index 4. Once the
        // age is loaded, the row is greyed and loses its listener, so it cannot be changed.
        if (familyMember.getGestationalAge() > 0) {
            gestAgeView.setData(familyMember.getGestationalAge() - 1);
            String gestAgeStr = translateGestAgeToString(familyMember.getGestationalAge());
            gestLayout.setTitle(gestAgeStr);
            gestLayout.setTitleColor(R.color.black26);
            gestLayout.setClickable(false);
            gestLayout.setOnClickListener(null);
            isGestSet = true;
        }

        genderView.setData(familyMember.getGender().getValue());
        birthdayView.setData(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));

        // Height is stored as int hundredths plus its unit: 5000 becomes 50.0, which UnitUtil
        // converts to the configured unit for display. As with gestational age, a loaded height
        // locks its row.
        if (familyMember.getHeight() > 0) {
            height = familyMember.getHeight();
            Growth growth = new Growth();
            growth.setHeight(familyMember.getHeight() / 100.0);
            growth.setLengthUnit(familyMember.getHeightUnit());
            Float hei = UnitUtil.convertToCurrentHeight(growth);
            heightLayout.setTitle(hei + " " + UnitConfig.getInstance().getHeightString());
            heightLayout.setTitleColor(R.color.black26);
            heightLayout.setClickable(false);
            heightLayout.setOnClickListener(null);
            alertHeightView.setData(hei);
        }


        // Same pattern as height, using the weight unit and weight display string.
        if (familyMember.getWeight() > 0) {
            weight = familyMember.getWeight();
            Growth growth = new Growth();
            growth.setWeight(familyMember.getWeight() / 100.0);
            growth.setWeightUnit(familyMember.getWeightUnit());
            Float wei = UnitUtil.convertToCurrentWeight(growth);
            weightLayout.setTitle(wei + " " + UnitConfig.getInstance().getWeightString());
            weightLayout.setTitleColor(R.color.black26);
            weightLayout.setClickable(false);
            weightLayout.setOnClickListener(null);
            alertWeightView.setData(wei);
        }

        // Head circumference reads the height unit field and uses the height display string,
        // matching what showHead() writes.
        if (familyMember.getHeadCircumference() > 0) {
            head = familyMember.getHeadCircumference();
            Growth growth = new Growth();
            growth.setHeadCircumference(familyMember.getHeadCircumference() / 100.0);
            growth.setLengthUnit(familyMember.getHeightUnit());
            Float headF = UnitUtil.convertToCurrentHead(growth);
            headLayout.setTitle(headF + " " + UnitConfig.getInstance().getHeightString());
            headLayout.setTitleColor(R.color.black26);
            headLayout.setClickable(false);
            headLayout.setOnClickListener(null);
            alertHeadView.setData(headF);
        }
    }

    private void setDefaultValue() {
        nicknameText.setHint(R.string.baby_nickname);
        birthday.setTitle(getString(R.string.baby_birthday));
        birthday.setTitleColor(R.color.hint_color);
        genderLayout.setTitle(getString(R.string.baby_gender));
        genderLayout.setTitleColor(R.color.hint_color);
        gestLayout.setTitle(getString(R.string.baby_gestational_age_android));
        gestLayout.setTitleColor(R.color.hint_color);
        heightLayout.setTitle(getString(R.string.baby_height));
        heightLayout.setTitleColor(R.color.hint_color);
        weightLayout.setTitle(getString(R.string.baby_weight));
        weightLayout.setTitleColor(R.color.hint_color);
        headLayout.setTitle(getString(R.string.baby_head));
        headLayout.setTitleColor(R.color.hint_color);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped. Every exit path, including the default case, still
        // calls trackViewOnClick.
        if (CommonUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.gender:
                showGender();
                break;
            case R.id.gest:
                showGest();
                break;
            case R.id.avatar:
                // When checkNetwork returns false, the avatar click is only tracked and nothing
                // opens.
                if (!NetworkUtil.checkNetwork(context)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showGalleryBeforeCheckPermission();
                break;
            case R.id.birthday:
                showBirthDay();
                break;
            case R.id.height:
                showHeight();
                break;
            case R.id.weight:
                showWeight();
                break;
            case R.id.head:
                showHead();
                break;
            case R.id.save:
                if (!NetworkUtil.checkNetwork(context)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                save();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results with data are handled. The picker result starts the crop screen,
        // and the crop result becomes the avatar.
        if (intent != null && resultCode == RESULT_OK) {
            if (requestCode == BelvatixPhotoPicker.REQUEST_CODE) {
                ArrayList<String> photos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                // The picker is started with a photo count of 1, so only the first path is used.
                String path = photos.get(0);
                if (!TextUtils.isEmpty(path)) {
                    Intent clipIntent = new Intent(this, ClipPictureActivity.class);
                    clipIntent.putExtra(ClipPictureActivity.PATH, path);
                    // The crop is saved in the app image directory under the member id, e.g. id 7
                    // gives a file named 7.jpg. For a new member this is the unset id.
                    String savePath = Constants.getImagePath(this) + familyMember.getId() + ".jpg";
                    clipIntent.putExtra(ClipPictureActivity.SAVE_PATH, savePath);
                    startActivityForResult(clipIntent, ClipPictureActivity.REQUEST_CODE);
                }
            } else if (requestCode == ClipPictureActivity.REQUEST_CODE) {
                String path = intent.getStringExtra(ClipPictureActivity.RESULT_DATA);
                // The crop result path becomes the avatar address and is shown as a round image at
                // once.
                familyMember.setAvatarAddress(path);
                BelvatixImageUtils.loadAsRoundImage(this,
                        UriUtil.getFullString(UploadInfo.Type.AVATAR.getValue(), familyMember.getAvatarAddress()), avatar);
            }
        }
    }

    /**
     * check permission before gallery
     */
    private void showGalleryBeforeCheckPermission() {
        // showGallery runs only once READ_EXTERNAL_STORAGE is granted. If it is refused, the
        // callback does nothing.
        PermissionRequestManager.getInstance().checkAndRequestPermissions(this, new Callback() {
            @Override
            public void doCallback(Boolean result, Object obj) {
                if (result) {
                    showGallery();
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    private void showGallery() {
        BelvatixPhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .start(this);
    }


    private void showGender() {
        // Closes the keyboard from the nickname field so it does not cover the dialog. The other
        // row dialogs do the same.
        CommonUtil.hideInputMethod(this);
        genderView.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object obj) {
                Gender gender = (Gender) obj;
                String[] genderArray = getApplicationContext().getResources().getStringArray(R.array.gender);
                // Sets the member's gender from the picked value and marks gender as chosen for
                // save().
                familyMember.setGender(Gender.fromValue(gender.getValue()));
                genderLayout.setTitleColor(R.color.black_transparent_53);
                genderLayout.setTitle(genderArray[gender.getValue()]);
                isGenderSet = true;
            }
        });
    }

    private void showGest() {
        CommonUtil.hideInputMethod(this);
        gestAgeView.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object obj) {
                needConfirm = true;
                int gestAge = (Integer) obj;
                // The dialog index is zero-based and the stored age is index + 1, e.g. index 0
                // gives 1, shown as under 28 weeks.
                gestAge += 1;
                familyMember.setGestationalAge(gestAge);
                gestLayout.setTitleColor(R.color.black_transparent_53);
                gestLayout.setTitle(translateGestAgeToString(gestAge));
                isGestSet = true;
            }
        });
    }

    private void showHeight() {
        CommonUtil.hideInputMethod(this);
        alertHeightView.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object obj) {
                needConfirm = true;
                height = (Float) obj;
                // Stored as int hundredths in the current unit. The cast truncates: 50.25 gives
                // 5025, and 50.257 also gives 5025.
                familyMember.setHeight((int) (height * 100));
                familyMember.setHeightUnit(UnitConfig.getInstance().getHeightUnit());
                heightLayout.setTitleColor(R.color.black_transparent_53);
                heightLayout.setTitle(height + " " + UnitConfig.getInstance().getHeightString());
            }
        });
    }

    private void showWeight() {
        CommonUtil.hideInputMethod(this);
        alertWeightView.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object obj) {
                needConfirm = true;
                weight = (Float) obj;
                familyMember.setWeight((int) (weight * 100));
                familyMember.setWeightUnit(UnitConfig.getInstance().getWeightUnit());
                weightLayout.setTitleColor(R.color.black_transparent_53);
                weightLayout.setTitle(weight + " " + UnitConfig.getInstance().getWeightString());
            }
        });
    }

    private void showHead() {
        CommonUtil.hideInputMethod(this);
        alertHeadView.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object obj) {
                needConfirm = true;
                head = (Float) obj;
                familyMember.setHeadCircumference((int) (head * 100));
                // Head writes the height unit, which is the field setData() reads back for it.
                familyMember.setHeightUnit(UnitConfig.getInstance().getHeightUnit());
                headLayout.setTitleColor(R.color.black_transparent_53);
                headLayout.setTitle(head + " " + UnitConfig.getInstance().getHeightString());
            }
        });
    }


    private void showBirthDay() {
        CommonUtil.hideInputMethod(this);
        birthdayView.show(familyMember, new BaseAlertCallback() {
            @Override
            public void doCallback(Object obj) {
                Calendar calendar = (Calendar) obj;
                final long timeInMillis = calendar.getTime().getTime();
                // The chosen instant is reduced to the start of its day, so the time picked within
                // the day does not affect the stored value or the title.
                final long startTime = TimeUtil.getDateBeginTimeInMillis(timeInMillis);
                // stored as noon of the chosen day (12 hours after its start, in seconds)
                int timestamp = TimeUtil.getTimestamp(startTime) + 43200;
                birthday.setTitleColor(R.color.black_transparent_53);
                familyMember.setBirthday(timestamp);
                birthday.setTitle(TimeFormatUtil.formatDay(context, startTime));
                isBirthdaySet = true;
            }
        });
    }

    /**
     * Subclasses persist familyMember. When this is called, save() has already checked the
     * required fields and disabled the save button.
     */
    protected abstract void doSave();

    private void save() {
        // The nickname is trimmed first, so a whitespace-only name counts as empty.
        familyMember.setNickname(nicknameText.getText().toString().trim());
        if (TextUtils.isEmpty(familyMember.getNickname())) {
            Toast.makeText(this, R.string.remind_nickname_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // Checks run in the order nickname, birthday, gender. The first failure shows its toast
        // and stops.
        if (!isBirthdaySet) {
            Toast.makeText(this, R.string.remind_birthday_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isGenderSet) {
            Toast.makeText(this, R.string.remind_gender_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // The confirm dialog's positive button repeats the two steps below. Cancel leaves the
        // button clickable and needConfirm still set, so the next save asks again.
        if (needConfirm) {
            showConfirmDialog();
            return;
        }

        // Disabled to block repeat submissions while the save runs. AddMemberActivity re-enables
        // it on failure.
        saveFamilyMemberButton.setClickable(false);
        doSave();
    }

    private void showConfirmDialog() {
        new AlertDialog.Builder(this).setMessage(getString(R.string.baby_confirm_birth_info))
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveFamilyMemberButton.setClickable(false);
                        doSave();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setNegativeButton(R.string.common_cancel, null).show();
    }

    /**
     * translate gest week to string
     */
    private String translateGestAgeToString(int gestAge) {
        // Maps a stored age to text: 0 gives an empty string, 1 gives under 28 weeks, 11 gives 37
        // to 41 weeks and 12 gives over 42 weeks. Any other value shows gestAge + 26 as a week
        // count, e.g. 5 gives 31.
        if (gestAge == 0) {
            return "";
        } else if (gestAge == 1) {
            return Html.fromHtml(getString(R.string.baby_gestational_age_less_than_28_weeks)).toString();
        } else if (gestAge == 12) {
            return getString(R.string.baby_gestational_age_more_than_42_weeks);
        } else if (gestAge == 11) {
            return getString(R.string.baby_gestational_age_37_to_41_weeks);
        } else {
            return getString(R.string.baby_gestational_age_is) + (gestAge + 26) + StringUtil.getSpilt(context) + getString(R.string.baby_more_than_one_week);
        }
    }

}
