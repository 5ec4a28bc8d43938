/*
 * Profile screen for the signed-in user. It shows the nickname, avatar, phone or email, family
 * role and which third-party accounts are bound, and links to the nickname, member, password and
 * binding screens. Data comes from UserBusinessManager's user model and the stored UserAppInfo;
 * onResume reloads both, so edits made on those screens appear on return. A new avatar goes
 * through the photo picker and ClipPictureActivity in onActivityResult before saveAvatar uploads
 * it, and role changes are sent through updateUserAppInfo. Logging out restarts the task at
 * IndexActivity and posts UserEvent.SIGN_OUT.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.User;
import cn.belvatix.be.model.UserAppInfo;

import com.basic.controller.LanguageManager;
import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.Callback;
import com.basic.util.Constants;
import com.bm.android.signup.ui.IndexActivity;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.smarthermo.view.activity.ClipPictureActivity;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.widgets.HomeBigAvatar;
import com.bm.android.smarthermo.view.widgets.dialog.AlertRelationship;
import com.bm.android.thermometer.statistics.BelvatixStatistics;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.bm.android.thermometer.sys.widgets.photopicker.BelvatixPhotoPicker;
import com.bm.android.thermometer.user.UserEvent;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.UserAppInfoStorage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 个人信息
 */
public class MyInfoActivity extends SmarthermoBaseActivity implements View.OnClickListener {
    private HomeBigAvatar avatar;
    private ImageView imageViewWeixin, imageViewWeibo, imageViewQQ;

    private TextView nickname, relationship, phone, email;
    /**
     * Created once in initView; updateRelationship keeps its selected position in step with the
     * saved family role.
     */
    private AlertRelationship alertRelationship;
    /**
     * Reloaded by updateFamilyMember. onActivityResult and saveAvatar change this same instance
     * before uploading it.
     */
    private User userModel;
    private UserAppInfo userAppInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        initView();
    }

    private void initView() {
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.me_my_profile));

        avatar = (HomeBigAvatar) findViewById(R.id.avatar);
        avatar.setCanTouch(false);
        nickname = (TextView) findViewById(R.id.tv_nickname);
        relationship = (TextView) findViewById(R.id.tv_relation);
        phone = (TextView) findViewById(R.id.tv_phone);
        email = (TextView) findViewById(R.id.tv_email);

        imageViewWeixin = (ImageView) findViewById(R.id.bind_list_weixin);
        imageViewWeibo = (ImageView) findViewById(R.id.bind_list_weibo);
        imageViewQQ = (ImageView) findViewById(R.id.bind_list_qq);

        findViewById(R.id.avatar_layout).setOnClickListener(this);
        findViewById(R.id.nickname).setOnClickListener(this);
        findViewById(R.id.relation).setOnClickListener(this);
        findViewById(R.id.other_member).setOnClickListener(this);
        findViewById(R.id.change_pw).setOnClickListener(this);
        findViewById(R.id.more_save_button).setOnClickListener(this);

        // 非中文环境下隐藏第三方账号绑定入口
        View view = findViewById(R.id.binder);
        view.setOnClickListener(this);
        if (!LanguageManager.getInstance().isChinese(context)) {
            view.setVisibility(View.GONE);
        }

        View layoutPhone = findViewById(R.id.my_phone);
        View layoutEmail = findViewById(R.id.my_email);

        // A phone number above 0 marks a phone-based account, so the email row is hidden and the
        // number shown. Otherwise the phone row is hidden and the email shown, so exactly one of
        // the two rows stays visible.
        userModel = UserBusinessManager.getInstance().getUserModel(this);
        if (userModel.getPhoneNo() > 0) {
            layoutEmail.setVisibility(View.GONE);
            phone.setText(String.valueOf(userModel.getPhoneNo()));
        } else {
            layoutPhone.setVisibility(View.GONE);
            email.setText(userModel.getEmail());
        }

        // Must be loaded before updateRelationship, which reads the role from it and passes the
        // matching position to alertRelationship.
        userAppInfo = UserAppInfoStorage.getUserAppInfo(context);
        alertRelationship = new AlertRelationship(context);
        updateRelationship();
    }

    /**
     * Roles are stored from 1 while the dialog counts positions from 0, so each branch passes the
     * role value minus one. A role matching none of the four leaves both the label and the dialog
     * selection unchanged.
     */
    private void updateRelationship() {
        if (userAppInfo.getFamilyRole() == UserAppInfo.FamilyRole.Mother.getValue()) {
            relationship.setText(getString(R.string.me_mom));
            alertRelationship.setData(UserAppInfo.FamilyRole.Mother.getValue() - 1);
        } else if (userAppInfo.getFamilyRole() == UserAppInfo.FamilyRole.Father.getValue()) {
            relationship.setText(getString(R.string.me_dad));
            alertRelationship.setData(UserAppInfo.FamilyRole.Father.getValue() - 1);
        } else if (userAppInfo.getFamilyRole() == UserAppInfo.FamilyRole.FamilyMember.getValue()) {
            relationship.setText(getString(R.string.me_family_member));
            alertRelationship.setData(UserAppInfo.FamilyRole.FamilyMember.getValue() - 1);
        } else if (userAppInfo.getFamilyRole() == UserAppInfo.FamilyRole.Other.getValue()) {
            relationship.setText(getString(R.string.me_other));
            alertRelationship.setData(UserAppInfo.FamilyRole.Other.getValue() - 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here shows nickname or avatar changes made on other screens, such as
        // MyNicknameActivity, once the user returns.
        updateFamilyMember();

        // All three icons start hidden, and each is shown again only if its id in the freshly
        // loaded UserAppInfo is non-empty. An unbinding done on BinderActivity therefore shows on
        // return, and a null UserAppInfo leaves all three hidden.
        imageViewQQ.setVisibility(View.GONE);
        imageViewWeixin.setVisibility(View.GONE);
        imageViewWeibo.setVisibility(View.GONE);

        userAppInfo = UserAppInfoStorage.getUserAppInfo(context);
        if (userAppInfo != null) {
            if (!TextUtils.isEmpty(userAppInfo.getWeixinId())) {
                imageViewWeixin.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(userAppInfo.getWeiboId())) {
                imageViewWeibo.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(userAppInfo.getQqId())) {
                imageViewQQ.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateFamilyMember() {
        userModel = UserBusinessManager.getInstance().getUserModel(this);
        nickname.setText(userModel.getNickname());
        FamilyMember familyMember = new FamilyMember();
        familyMember.setNickname(userModel.getNickname());
        familyMember.setAvatarAddress(userModel.getAvatarAddress());
        avatar.setData(familyMember);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every exit, including the early return for the relation row, records the click once
        // through trackViewOnClick.
        switch (v.getId()) {
            case R.id.avatar_layout:
                showGallery();
                break;
            case R.id.nickname:
                Intent nicknameIntent = new Intent(this, MyNicknameActivity.class);
                startActivity(nicknameIntent);
                break;
            case R.id.other_member:
                Intent memberIntent = new Intent(this, OtherMemberActivity.class);
                startActivity(memberIntent);
                break;
            case R.id.change_pw:
                Intent changePw = new Intent(this, ModifyPasswordActivity.class);
                startActivity(changePw);
                break;
            case R.id.relation:
                // With no network the role dialog never opens.
                if (!NetworkUtil.checkNetwork(context)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showRelation();
                break;
            case R.id.more_save_button:
                // Both dialogs call logout on confirm; only the warning text depends on whether
                // the network is connected.
                if (NetworkUtil.isNetworkConnected(context)) {
                    showLogoutDialog();
                } else {
                    showNoNetworkLogoutDialog();
                }
                break;
            case R.id.binder:
                Intent weiboIntent = new Intent(this, BinderActivity.class);
                // BinderActivity receives IndexActivity's class name under the "gotoClass" key.
                weiboIntent.putExtra("gotoClass", IndexActivity.class.getName());
                startActivity(weiboIntent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showGallery() {
        // Allows one photo, with the camera and preview enabled; the result comes back to
        // onActivityResult under BelvatixPhotoPicker.REQUEST_CODE.
        BelvatixPhotoPicker.builder().setPhotoCount(1).setShowCamera(true)
                .setPreviewEnabled(true).start(this);
    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.remind_sure_to_log))
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    private void showNoNetworkLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.remind_before_log_out))
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    private void showRelation() {
        alertRelationship.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object value) {
                // The chosen 0-based position becomes the 1-based role, so position 0 sets role 1.
                // The new role is written into userAppInfo before the server call, and the label
                // is redrawn only when the update succeeds.
                int pos = (int) value;
                userAppInfo.setFamilyRole(pos + 1);
                UserBusinessManager.getInstance().updateUserAppInfo(context, userAppInfo.getUserId(),
                        userAppInfo, new Callback() {
                            @Override
                            public void doCallback(Boolean isSuccess, Object data) {
                                hidePd();
                                if (isSuccess) {
                                    BelvatixStatistics.onEvent("AddFamilyRole");
                                    updateRelationship();
                                } else {
                                    Toast.makeText(context,
                                            getString(R.string.remind_loading_failed),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }

    /**
     * 退出登陆
     */
    protected void logout() {
        Intent intent = new Intent(this, IndexActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they remove every activity
        // in the task, so back cannot return to this signed-in screen. SIGN_OUT is posted after
        // the new activity is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        LollypopEventBus.post(new LollypopEvent<Object>(UserEvent.SIGN_OUT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for both request codes.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }

        // The avatar is chosen in two steps. The picker returns the selected paths, and the first
        // one goes to ClipPictureActivity with a save path made of Constants.getImagePath, the
        // user id and ".jpg" (for id 42, ending in 42.jpg). The crop result then comes back
        // through the next branch.
        if (requestCode == BelvatixPhotoPicker.REQUEST_CODE) {
            java.util.List<String> photos = data
                    .getStringArrayListExtra("SELECTED_PHOTOS");
            String picPath = photos.get(0);

            // An empty path skips cropping, so the avatar stays as it was.
            if (!TextUtils.isEmpty(picPath)) {
                Intent intent = new Intent(this, ClipPictureActivity.class);
                intent.putExtra(ClipPictureActivity.PATH, picPath);
                String avatarPath = Constants.getImagePath(this) + userModel.getId() + ".jpg";
                intent.putExtra(ClipPictureActivity.SAVE_PATH, avatarPath);
                startActivityForResult(intent, ClipPictureActivity.REQUEST_CODE);
            }

        } else if (requestCode == ClipPictureActivity.REQUEST_CODE) {
            // The cropped file path returned under RESULT_DATA replaces the avatar address in the
            // local model before the upload.
            String avatarPath = data.getStringExtra(ClipPictureActivity.RESULT_DATA);
            userModel.setAvatarAddress(avatarPath);
            saveAvatar();
        }
    }

    private void saveAvatar() {
        // The progress dialog stays up until the callback runs, which hides it on both outcomes.
        showPd(getString(R.string.remind_please_wait));
        // clear password before saving
        userModel.setPassword(null);
        UserBusinessManager.getInstance().updateUserInfo(context, userModel, new Callback() {
            @Override
            public void doCallback(Boolean isSuccess, Object data) {
                hidePd();
                if (isSuccess) {
                    BelvatixStatistics.onEvent("AddProfilePic");
                    // On success the model is reloaded from UserBusinessManager and the avatar
                    // redrawn from it; on failure only a toast appears.
                    updateFamilyMember();
                } else {
                    Toast.makeText(context, getString(R.string.remind_loading_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
