/*
 * Builds the "me" screen from the current user's profile and sends each row or icon tap to its own
 * settings screen. onCreateView inflates the layout and calls initLayout. initLayout reads the
 * user model, fills the avatar and account text, hides rows by app language and registers this
 * fragment as click and touch listener. onResume reloads the user model and refreshes the nickname
 * and avatar each time the fragment returns. onTouch only dims the two header icons while they are
 * pressed; onClick starts the target screen and reports every handled click to the click-tracking
 * helper.
 */
package com.bm.android.smarthermo.view.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.User;

import com.basic.controller.LanguageManager;
import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.smarthermo.utils.WebViewUtil;
import com.bm.android.smarthermo.view.activity.settings.ContactUsActivity;
import com.bm.android.smarthermo.view.activity.settings.MessageCenterActivity;
import com.bm.android.smarthermo.view.activity.settings.MoreSettingActivity;
import com.bm.android.smarthermo.view.activity.settings.MyBabyActivity;
import com.bm.android.smarthermo.view.activity.settings.MyDeviceActivity;
import com.bm.android.smarthermo.view.activity.settings.MyInfoActivity;
import com.bm.android.smarthermo.view.activity.settings.ShareToFamilyActivity;
import com.bm.android.smarthermo.view.activity.settings.bonus.BonusPointsActivity;
import com.bm.android.smarthermo.view.activity.settings.bonus.MarketWebActivity;
import com.bm.android.smarthermo.view.fragment.SmarthermoBaseFragment;
import com.bm.android.smarthermo.view.widgets.GuideHelper;
import com.bm.android.smarthermo.view.widgets.HomeBigAvatar;
import com.bm.android.thermometer.business.BelvatixBusiness;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MeFragment extends SmarthermoBaseFragment implements View.OnClickListener,View.OnTouchListener{

    /**
     * Profile snapshot from UserBusinessManager; initLayout sets it and onResume replaces it, so
     * it can be stale between those calls.
     */
    private User userModel;
    private HomeBigAvatar myAvatar;
    private TextView nickname;
    private TextView account;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mainView is the base-class field that initLayout and every findViewById below read, so
        // it must be assigned before initLayout runs.
        mainView = inflater.inflate(R.layout.fragment_me,null);
        initLayout();
        return mainView;
    }

    private void initLayout(){
        myAvatar = (HomeBigAvatar)mainView.findViewById(R.id.my_avatar);
        // Turns off touch handling on the big avatar, since this screen only displays it; profile
        // edits go through the my_info row.
        myAvatar.setCanTouch(false);
        myAvatar.setTextViewBackground(R.drawable.home_avatar_bg_grey);
        nickname = (TextView)mainView.findViewById(R.id.nickname);
        account = (TextView)mainView.findViewById(R.id.account);
        userModel = UserBusinessManager.getInstance().getUserModel(getContext());
        // With a nickname, the avatar and nickname text come from the profile. Without one, a grey
        // default avatar gets an empty FamilyMember and the nickname TextView is left as the
        // layout defines it.
        if (!TextUtils.isEmpty(userModel.getNickname())){
            updateFamilyMember();
        }else {
            myAvatar.setDefaultAvatar(R.drawable.icon_bg_head_grey_bongmi);
            FamilyMember member = new FamilyMember();
            myAvatar.setData(member);
        }
        // A phone number above zero is shown as the account. Otherwise the email is shown;
        // String.valueOf turns a null email into the text "null".
        if (userModel.getPhoneNo()>0){
            account.setText(String.valueOf(userModel.getPhoneNo()));
        }else {
            account.setText(String.valueOf(userModel.getEmail()));
        }
        mainView.findViewById(R.id.my_info).setOnClickListener(this);
        View shareFamily = mainView.findViewById(R.id.family_forward);
        shareFamily.setOnClickListener(this);
        // The family-sharing row and its top divider are only kept for Chinese; for any other
        // language both are removed from the layout with GONE.
        if(!LanguageManager.getInstance().isChinese(getContext())){
            shareFamily.setVisibility(View.GONE);
            mainView.findViewById(R.id.top_divider).setVisibility(View.GONE);
        }
        mainView.findViewById(R.id.my_baby).setOnClickListener(this);
        mainView.findViewById(R.id.my_earmo).setOnClickListener(this);
        mainView.findViewById(R.id.my_contact).setOnClickListener(this);
        mainView.findViewById(R.id.my_bonus).setOnClickListener(this);
        View settingIcon = mainView.findViewById(R.id.setting_icon);
        settingIcon.setOnClickListener(this);
        // The settings and message icons get a touch listener as well as a click listener, so
        // onTouch can dim them while pressed without taking over the click.
        settingIcon.setOnTouchListener(this);
        View messageIcon = mainView.findViewById(R.id.message_icon);
        messageIcon.setOnClickListener(this);
        messageIcon.setOnTouchListener(this);
        View rateInAmazon = mainView.findViewById(R.id.my_rate_amazon);
        // The site-rating row and its divider show only for English and are GONE otherwise. The
        // click listener is still set either way, but a GONE view gets no taps.
        if (LanguageManager.getInstance().isEnglish(activity)) {
            rateInAmazon.setVisibility(View.VISIBLE);
            mainView.findViewById(R.id.amazon_divider).setVisibility(View.VISIBLE);
        }else {
            rateInAmazon.setVisibility(View.GONE);
            mainView.findViewById(R.id.amazon_divider).setVisibility(View.GONE);
        }
        rateInAmazon.setOnClickListener(this);
        mainView.findViewById(R.id.my_rate_app).setOnClickListener(this);
        mainView.findViewById(R.id.my_shop).setOnClickListener(this);
    }

    /**
     * Builds a fresh FamilyMember from the profile's nickname and avatar address for the avatar
     * widget. It skips only a null model; an empty nickname is still copied to both views.
     */
    private void updateFamilyMember(){
        if (userModel == null){
            return;
        }
        FamilyMember familyMember = new FamilyMember();
        familyMember.setNickname(userModel.getNickname());
        familyMember.setAvatarAddress(userModel.getAvatarAddress());
        myAvatar.setData(familyMember);
        nickname.setText(userModel.getNickname());
    }

    /**
     * Re-reads the user model on every resume, so edits made in MyInfoActivity appear when the
     * user comes back. This runs after onCreateView, so it also overwrites the default avatar
     * branch from initLayout.
     */
    @Override
    public void onResume() {
        super.onResume();
        userModel = UserBusinessManager.getInstance().getUserModel(getContext());
        updateFamilyMember();
    }

    /**
     * Opens guide step 1 each time the base class reports this fragment as visible.
     */
    @Override
    protected void onVisible() {
        super.onVisible();

        GuideHelper guideHelper = new GuideHelper(activity);
        guideHelper.openGuide(1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // dim the icon while it is pressed
        if (v.getId() == R.id.message_icon || v.getId() == R.id.setting_icon) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.7F);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1.0F);
            }
        }
        // Returning false leaves the event unconsumed, so the view still sees the full press and
        // fires onClick.
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_info:
                startActivity(new Intent(activity,MyInfoActivity.class));
                break;
            case R.id.family_forward:
                // With no network the share screen is not opened. The click is still tracked
                // before the early return, because the return skips the tracking call at the end.
                if (!NetworkUtil.checkNetwork(activity)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                startActivity(new Intent(activity,ShareToFamilyActivity.class));
                break;
            case R.id.my_baby:
                startActivity(new Intent(activity,MyBabyActivity.class));
                break;
            case R.id.my_earmo:
                startActivity(new Intent(activity,MyDeviceActivity.class));
                break;
            case R.id.my_contact:
                startActivity(new Intent(activity,ContactUsActivity.class));
                break;
            case R.id.my_bonus:
                startActivity(new Intent(activity,BonusPointsActivity.class));
                break;
            case R.id.setting_icon:
                startActivity(new Intent(activity,MoreSettingActivity.class));
                break;
            case R.id.message_icon:
                startActivity(new Intent(activity,MessageCenterActivity.class));
                break;
            case R.id.my_rate_amazon:
                // Opens the rating page in a web view only when the site rating info holds a
                // non-empty URL; otherwise the tap does nothing except get tracked.
                if (!TextUtils.isEmpty(BelvatixBusiness.siteRatingInfo.getUrl())){
                    WebViewUtil.gotoWebView(activity,getString(R.string.rate_in_amazon), BelvatixBusiness.siteRatingInfo.getUrl());
                }
                break;
            case R.id.my_rate_app:
                CommonUtil.gotoScore(activity);
                break;
            case R.id.my_shop:
                startActivity(new Intent(activity, MarketWebActivity.class));
                break;
        }
        // Runs for every id, including ones no case matches, so each click reaches the tracker
        // once; the only early return above tracks before returning.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
