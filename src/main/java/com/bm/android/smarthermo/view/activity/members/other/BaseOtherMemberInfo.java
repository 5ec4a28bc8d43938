/*
 * Provides the shared form for creating or editing an "other" family member: avatar, nickname,
 * gender and birthday. onCreate obtains the record from getFamilyMember, which subclasses may
 * override to load an existing member. It then builds the gender and birthday dialogs and calls
 * init, which wires the views, writes hint defaults and, for a record with a positive id, fills in
 * the stored values. Dialog callbacks and the photo-picker and crop results write straight into
 * the shared familyMember. save() validates the nickname and the two "set" flags, disables the
 * save button and hands off to the subclass's doSave.
 */
package com.bm.android.smarthermo.view.activity.members.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.Gender;
import cn.belvatix.be.model.UploadInfo;

import com.basic.util.CommonUtil;
import com.basic.util.Constants;
import com.basic.util.TimeUtil;
import com.basic.util.UriUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.view.activity.ClipPictureActivity;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.widgets.InnerListLayoutNoDivider;
import com.bm.android.smarthermo.view.widgets.dialog.AlertBirthday;
import com.bm.android.smarthermo.view.widgets.dialog.AlertGender;
import com.bm.android.smarthermo.view.widgets.touchview.TouchStatusImageView;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.bm.android.thermometer.sys.widgets.photopicker.BelvatixPhotoPicker;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.Date;

public abstract class BaseOtherMemberInfo extends SmarthermoBaseActivity implements View.OnClickListener {
    private TouchStatusImageView avatar;
    protected InnerListLayoutNoDivider genderLayout;
    protected EditText nicknameText;
    protected InnerListLayoutNoDivider birthday;
    protected TextView saveFamilyMemberButton;
    protected FamilyMember familyMember;
    protected AlertGender genderView;
    protected AlertBirthday birthdayView;
    /**
     * These flags start false for a new member and turn true when the user picks a date or gender.
     * save() refuses to proceed until both are true.
     */
    protected boolean isBirthdaySet;
    protected boolean isGenderSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_member_info);
        String title = getString(R.string.Me_add_other_family_member);
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), title);

        // The record must exist before init, because setData reads it.
        familyMember = getFamilyMember();

        genderView = new AlertGender(this, getApplicationContext().getResources().getStringArray(R.array.family_gender));
        birthdayView = new AlertBirthday(this, 1910);

        // init must run after both dialogs are created, because setData pushes the member's
        // current gender and date into them.
        init();
    }

    /**
     * The default is a fresh record tied to the current user, with VALID status and OTHER role,
     * and no gender or birthday chosen.
     */
    protected FamilyMember getFamilyMember() {
        FamilyMember familyMember = new FamilyMember();
        familyMember.setUserId(UserBusinessManager.getInstance().getUserId(context));
        familyMember.setStatus(FamilyMember.Status.VALID.getValue());
        familyMember.setRole(FamilyMember.Role.OTHER.getValue());
        return familyMember;
    }

    protected void init() {
        avatar = (TouchStatusImageView) findViewById(R.id.avatar);
        avatar.setOnClickListener(this);

        genderLayout = (InnerListLayoutNoDivider) findViewById(R.id.gender);
        genderLayout.setOnClickListener(this);

        birthday = (InnerListLayoutNoDivider) findViewById(R.id.birthday);
        birthday.setOnClickListener(this);

        nicknameText = (EditText) findViewById(R.id.nickname);

        saveFamilyMemberButton = (TextView) findViewById(R.id.save);
        saveFamilyMemberButton.setOnClickListener(this);
        // Hints are written first, and setData then overwrites them when the record already
        // exists.
        setDefaultValue();
        setData();
    }

    private void setData() {
        // A non-positive id means a member not yet saved, so the hint texts stay in place.
        if (familyMember.getId() <= 0) {
            return;
        }

        if (!TextUtils.isEmpty(familyMember.getAvatarAddress())) {
            BelvatixImageUtils.loadAsRoundImage(this, UriUtil.getFullString(UploadInfo.Type.AVATAR, familyMember.getAvatarAddress()), avatar);
        }

        Gender gender = familyMember.getGender();
        String[] genders = getApplicationContext().getResources().getStringArray(R.array.family_gender);
        // The gender's numeric value is used directly as an index into family_gender, so it must
        // lie within that array.
        genderLayout.setTitle(genders[gender.getValue()]);
        genderLayout.setTitleColor(R.color.black_transparent_53);

        Calendar calendar = Calendar.getInstance();
        // The stored birthday is converted by TimeUtil into milliseconds for the Calendar, which
        // feeds both the label and the date dialog.
        calendar.setTimeInMillis(TimeUtil.getTimeInMillis(familyMember.getBirthday()));
        birthday.setTitle(TimeFormatUtil.formatDate(context, calendar));
        birthday.setTitleColor(R.color.black_transparent_53);

        nicknameText.setText(familyMember.getNickname());

        genderView.setData(familyMember.getGender().getValue());
        // Calendar.MONTH is zero-based, so a March birthday passes 2 to the dialog.
        birthdayView.setData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void setDefaultValue() {
        nicknameText.setHint(R.string.me_baby_nickname);
        birthday.setTitle(getString(R.string.baby_birthday));
        birthday.setTitleColor(R.color.hint_color);
        genderLayout.setTitle(getString(R.string.baby_gender));
        genderLayout.setTitleColor(R.color.hint_color);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A fast repeated click is dropped, but it is still reported to the tracker. Every exit
        // path calls trackViewOnClick exactly once.
        if (CommonUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.gender:
                showGender();
                break;
            case R.id.birthday:
                showBirthDay();
                break;
            case R.id.avatar:
                // With no network, avatar picking stops before the picker opens.
                if (!NetworkUtil.checkNetwork(context)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                showGallery();
                break;

            case R.id.save:
                if (!NetworkUtil.checkNetwork(context)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                save();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a missing result intent is ignored for both the picker and the
        // crop requests.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        // 选取照片后跳转裁剪
        if (requestCode == BelvatixPhotoPicker.REQUEST_CODE) {
            // The picker is limited to one photo in showGallery, so only the first entry of
            // SELECTED_PHOTOS is read.
            String path = data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
            if (!TextUtils.isEmpty(path)) {
                Intent intent = new Intent(this, ClipPictureActivity.class);
                intent.putExtra(ClipPictureActivity.PATH, path);
                // The crop output is named after the member id. For example, id 42 saves as the
                // image directory plus "42.jpg".
                String savePath = Constants.getImagePath(this) + familyMember.getId() + ".jpg";
                intent.putExtra(ClipPictureActivity.SAVE_PATH, savePath);
                startActivityForResult(intent, ClipPictureActivity.REQUEST_CODE);
            }
        } else if (requestCode == ClipPictureActivity.REQUEST_CODE) {
            // The crop screen's result becomes the avatar address, which is expanded into a full
            // avatar URI for display.
            familyMember.setAvatarAddress(data.getStringExtra(ClipPictureActivity.RESULT_DATA));
            BelvatixImageUtils.loadAsRoundImage(this, UriUtil.getFullString(UploadInfo.Type.AVATAR.getValue(), familyMember.getAvatarAddress()), avatar);
        }

    }

    private void showGallery() {
        // Allows a single photo, offers the camera and enables preview. The result comes back
        // through onActivityResult under the picker's request code.
        BelvatixPhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .start(this);
    }

    private void showGender() {
        // Hides the soft keyboard before the dialog opens, since the nickname field may still have
        // focus.
        CommonUtil.hideInputMethod(this);
        genderView.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object tag) {
                Gender gender = (Gender) tag;
                String[] genders = getApplicationContext().getResources().getStringArray(R.array.family_gender);
                // The gender returned by the dialog is stored, and its value selects the matching
                // label from family_gender.
                familyMember.setGender(Gender.fromValue(gender.getValue()));
                genderLayout.setTitleColor(R.color.black_transparent_53);
                genderLayout.setTitle(genders[gender.getValue()]);
                isGenderSet = true;
            }
        });
    }

    private void showBirthDay() {
        CommonUtil.hideInputMethod(this);
        birthdayView.show(familyMember, new BaseAlertCallback() {
            @Override
            public void doCallback(Object tag) {
                Calendar calendar = (Calendar) tag;
                Date birthDate = calendar.getTime();
                // The chosen date is moved to the start of its day in milliseconds, converted to
                // seconds, and shifted by 43200 seconds (12 hours). The stored birthday therefore
                // points to noon of that day, while the label is formatted from the start-of-day
                // milliseconds.
                long timeInMillis = TimeUtil.getDateBeginTimeInMillis(birthDate.getTime());
                int timeInSeconds = TimeUtil.getTimestamp(timeInMillis) + 60 * 60 * 12;
                birthday.setTitleColor(R.color.black_transparent_53);
                familyMember.setBirthday(timeInSeconds);
                birthday.setTitle(TimeFormatUtil.formatDay(context, timeInMillis));
                isBirthdaySet = true;
            }
        });

    }

    private void save() {
        // The nickname is trimmed before the empty check, so input of only spaces becomes "" and
        // is rejected.
        familyMember.setNickname(nicknameText.getText().toString().trim());
        if (TextUtils.isEmpty(familyMember.getNickname())) {
            Toast.makeText(this, R.string.remind_nickname_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The checks run in order (nickname, birthday, gender), and only the first failure is
        // shown.
        if (!isBirthdaySet) {
            Toast.makeText(this, R.string.remind_birthday_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isGenderSet) {
            Toast.makeText(this, R.string.remind_gender_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled to block a second submission. The shown subclasses re-enable it
        // on failure and finish the activity on success.
        saveFamilyMemberButton.setClickable(false);
        doSave();
    }

    /**
     * Subclasses send familyMember to the server and handle the progress dialog, the button state
     * and the result.
     */
    protected abstract void doSave();
}
