/*
 * Runs the home screen's top bar, which has the current family member's avatar and title, a cover
 * image, a device button for the SMARTTHERMO and GROWP Bluetooth device types, and a no-network
 * notice. create wires the views to this single click listener and looks up both BLE devices. It
 * then draws the device icons through checkConnectDevice, shows a bundled cover and fetches
 * banners when a network is present. Fetched banners are filtered for the current member into
 * bannerModelList, and checkBanner picks which one Glide loads into the cover. Bluetooth status
 * arrives from outside through handleBleEvent, and the currentDevice value set by
 * checkConnectDevice decides what a tap on the device button does. Several public methods use
 * views that only create assigns, so create must run first.
 */
package com.bm.android.smarthermo.view.activity.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.UploadInfo;
import cn.belvatix.be.model.UserBanner;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.CommonUtil;
import com.basic.util.UriUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.EoDeviceManager;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.control.listener.AppBarStateChangeListener;
import com.bm.android.smarthermo.model.UserBannerModel;
import com.bm.android.smarthermo.network.BusinessServerImpl;
import com.bm.android.smarthermo.network.IBusinessRestServer;
import com.bm.android.smarthermo.utils.BleUtils;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.MemberUtil;
import com.bm.android.smarthermo.utils.NetworkUtil;
import com.bm.android.smarthermo.view.activity.members.AddMemberActivity;
import com.bm.android.smarthermo.view.activity.settings.MyDeviceActivity;
import com.bm.android.smarthermo.view.activity.settings.MyGrowpActivity;
import com.bm.android.smarthermo.view.activity.settings.MySmarthermoActivity;
import com.bm.android.smarthermo.view.activity.settings.OtaActivity;
import com.bm.android.smarthermo.view.widgets.BleLoading;
import com.bm.android.smarthermo.view.widgets.HomeBarImageBg;
import com.bm.android.smarthermo.view.widgets.HomeBigAvatar;
import com.bm.android.smarthermo.view.widgets.RoundLineView;
import com.bm.android.smarthermo.view.widgets.dialog.LoadingDialog;
import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.ble.exceptions.NoDeviceExistException;
import com.bm.android.thermometer.ble.exceptions.NotSupportBleException;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener object serves every clickable view registered in create, and onClick tells them
 * apart by view id.
 */
public class HomeBarModule implements View.OnClickListener {

    /**
     * Host screen, used as the context for resources, dialogs, Glide loads and starting other
     * activities; its isDestroyed state guards the dialog and image loads.
     */
    private Activity activity;
    private TextView noNetwork;

    private HomeBarImageBg homeBarImageBg;
    private RoundLineView lineView;
    private HomeBigAvatar switchMember;

    private ImageView deviceConnect, earmoConnect, growpConnect;
    private BleLoading bleLoading, earmoLoading, growpLoading;
    private ViewGroup pullDownLayout, deviceEarmo, deviceGrowp;
    private TextView homeTitle;
    /**
     * Full server banner list, replaced as a whole by getCovers. While it is empty, checkNetwork
     * treats the banners as not yet fetched and requests them again.
     */
    private List<UserBanner> allBannerList = new ArrayList<>();
    /**
     * Declared as ArrayList rather than List so that onClick can pass it to Intent.putExtra
     * through the Serializable overload; it is cleared and rebuilt on each updateBanner.
     */
    private ArrayList<UserBannerModel> bannerModelList = new ArrayList<>();
    private IBusinessRestServer businessRestServer = new BusinessServerImpl();

    /**
     * The lookups in create fill these device handles once, and they stay null if the lookup
     * throws, so every use checks them for null first.
     */
    private BelvatixBleDevice bleDeviceEarmo;
    private BelvatixBleDevice bleDeviceGrowp;
    private AppBarLayout appBarLayout;
    /**
     * Created lazily by showPd and then reused for every later loading display.
     */
    protected LoadingDialog pd;

    /**
     * Records which device types have a stored pairing address, as computed by checkConnectDevice;
     * onClick and loading branch on it.
     */
    private BindDevice currentDevice = BindDevice.NONE;

    /**
     * Views must be found before refreshCurrentMember, because that call writes to switchMember
     * and homeTitle. The two pixel lengths must be set before any pull-down animation runs.
     */
    public void create(Activity activity, View authLayout) {
        this.activity = activity;

        homeTitle = (TextView) authLayout.findViewById(R.id.home_title);
        pullDownLayout = (ViewGroup) authLayout.findViewById(R.id.pull_down_layout);
        deviceConnect = (ImageView) authLayout.findViewById(R.id.device_connect);
        earmoConnect = (ImageView) authLayout.findViewById(R.id.earmo_connect);
        growpConnect = (ImageView) authLayout.findViewById(R.id.growp_connect);
        bleLoading = (BleLoading) authLayout.findViewById(R.id.device_loading);
        earmoLoading = (BleLoading) authLayout.findViewById(R.id.earmo_loading);
        growpLoading = (BleLoading) authLayout.findViewById(R.id.growp_loading);
        deviceEarmo = (ViewGroup) authLayout.findViewById(R.id.device_earmo);
        deviceGrowp = (ViewGroup) authLayout.findViewById(R.id.device_growp);
        lineView = (RoundLineView) authLayout.findViewById(R.id.line_view);
        switchMember = (HomeBigAvatar) authLayout.findViewById(R.id.switch_member);
        switchMember.setTextSize(14);
        switchMember.setCanDelete(false);
        // allBannerList is still empty at this point, so the banner filter yields nothing and the
        // cover is left to loadDefaultCover.
        refreshCurrentMember();

        pullDownLayout.setOnClickListener(this);
        bleLoading.setOnClickListener(this);
        earmoLoading.setOnClickListener(this);
        growpLoading.setOnClickListener(this);
        deviceConnect.setOnClickListener(this);
        earmoConnect.setOnClickListener(this);
        growpConnect.setOnClickListener(this);
        switchMember.setOnClickListener(this);

        // 44dp is the vertical step between the expanded device rows, and 5dp is the overshoot
        // each row passes before settling back.
        pullDownLength = DisplayUtil.dip2px(activity, 44);
        backLength = DisplayUtil.dip2px(activity, 5);

        // A failed lookup is only printed, so the handle stays null and the code that follows
        // treats that device as not connected.
        try {
            bleDeviceEarmo = BelvatixBLE.getInstance().getBleDevice(DeviceType.SMARTTHERMO);
            bleDeviceGrowp = BelvatixBLE.getInstance().getBleDevice(DeviceType.GROWP);
        } catch (NoDeviceExistException | NotSupportBleException e) {
            e.printStackTrace();
        }
        // These calls only redraw the icons for a device that is already connected; the
        // unconditional call further down repeats the work and also checks for firmware updates.
        if (bleDeviceEarmo != null && bleDeviceEarmo.isConnected()) {
            checkConnectDevice(false);
        }
        if (bleDeviceGrowp != null && bleDeviceGrowp.isConnected()) {
            checkConnectDevice(false);
        }

        appBarLayout = (AppBarLayout) authLayout.findViewById(R.id.app_bar_layout);
        // The state callback is empty, so the app bar's collapse state has no effect here.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
            }
        });

        //封面
        homeBarImageBg = (HomeBarImageBg) authLayout.findViewById(R.id.family_member_bg_show);
        homeBarImageBg.setOnClickListener(this);

        //没有网络提示
        noNetwork = (TextView) authLayout.findViewById(R.id.no_network);
        noNetwork.setOnClickListener(this);

        // Passing true may open one firmware-update dialog per connected device that needs an
        // update.
        checkConnectDevice(true);
        // The bundled picture stays as the cover until a banner matching the member is loaded over
        // it.
        loadDefaultCover();

        // checkNetwork fetches the banners when online; when offline this also opens the network
        // dialog on top of the visible notice.
        checkNetwork();
        if (!NetworkUtil.isNetworkConnected(activity)) {
            showAlertNetwork();
        }
    }

    /**
     * Does nothing when there is no current member. Otherwise it updates the avatar and formatted
     * title and then filters the already-fetched banners again for the new member.
     */
    public void refreshCurrentMember() {
        if (MemberUtil.getCurrentMember(activity) != null) {
            switchMember.setData(MemberUtil.getCurrentMember(activity));
            homeTitle.setText(String.format(activity.getString(R.string.Homepage_title), MemberUtil.getCurrentMember(activity).getNickname()));
            updateBanner();
        }
    }

    /**
     * The bundled image is passed with the default flag set to true, the same as a system banner
     * gets in checkBanner.
     */
    private void loadDefaultCover() {
        //加载封面
        Glide.with(activity)
                .asBitmap()
                .load(R.drawable.home_pic_boy)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        homeBarImageBg.setBitmap(resource, true);
                    }
                });
    }

    /**
     * Shows the loading dialog before the request. A successful response stores the list and
     * refreshes the cover. A non-successful response hides the dialog and shows a failure toast,
     * but a thrown failure only hides the dialog and shows no message.
     */
    public void getCovers() {
        showPd();
        businessRestServer.getBannerList(activity, new ICallback<List<UserBanner>>() {
            @Override
            public void onResponse(List<UserBanner> list, Response response) {
                if (response.isSuccessful()) {
                    hidePd();
                    allBannerList = list;
                    updateBanner();
                } else {
                    fail();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                hidePd();
            }
        });
    }

    /**
     * Skips the dialog for a destroyed activity. The dialog is built once with the loading text
     * and cannot be closed by touching outside, and a dialog that is already showing is not shown
     * again.
     */
    public void showPd() {
        if (activity.isDestroyed()) {
            return;
        }

        if (pd == null) {
            pd = new LoadingDialog(activity);
            // A ColorDrawable with no colour argument is transparent, so only the dialog's own
            // layout is drawn and the default window frame is hidden.
            pd.getWindow().setBackgroundDrawable(new ColorDrawable());
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage(activity.getString(R.string.common_loading));
        }
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    public void hidePd() {
        if ((pd != null) && (pd.isShowing())) {
            pd.dismiss();
        }
    }

    /**
     * Keeps each banner that belongs to the current member or has System type. For example, with
     * two system banners and one custom banner whose member id is 0, a member with no own banner
     * matches only the 2 system ones.
     */
    private void updateBanner() {
        bannerModelList.clear();
        for (UserBanner userBanner : allBannerList) {
            if ((userBanner.getFamilyMemberId() == MemberUtil.getCurrentMemberId(activity)) || (userBanner.getType() == UserBanner.Type.System.getValue())) {
                bannerModelList.add(cloneBannerModel(userBanner));
            }
        }
        List<FamilyMember> familyMembers = UserBusinessManager.getInstance().getValidFamilyMembers(activity);
        // When that count is exactly 2 and the current member is the first valid family member,
        // custom banners with member id 0 are added as well; in the example above the list grows
        // to 3. The size check keeps get(0) from running on an empty family list.
        if ((bannerModelList.size() == 2) && (familyMembers.size() > 0) &&
                (familyMembers.get(0).getId() == MemberUtil.getCurrentMemberId(activity))) {
            for (UserBanner userBanner : allBannerList) {
                if ((userBanner.getFamilyMemberId() == 0) && (userBanner.getType() == UserBanner.Type.Custom.getValue())) {
                    bannerModelList.add(cloneBannerModel(userBanner));
                }
            }
        }
        checkBanner();
    }

    /**
     * Glide refuses to start a load for a destroyed activity, so such a load is skipped. isDefault
     * is passed on to the cover widget with the bitmap.
     */
    private void loadBanner(String uri, final boolean isDefault) {
        if (activity.isDestroyed()) {
            return;
        }

        Glide.with(activity)
                .asBitmap()
                .load(uri)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        homeBarImageBg.setBitmap(resource, isDefault);
                    }
                });
    }

    /**
     * Loads the first filtered banner that either is the member's chosen banner or is a custom
     * banner with family id 0, then stops. For example, with banners [id 1, id 2, id 9] and a
     * chosen id of 9, index 2 matches. With a chosen id of 42, nothing matches, so the pass at the
     * last index falls back to checkDefaultCover. An empty list loads nothing and keeps the
     * current cover.
     */
    private void checkBanner() {
        FamilyMember currentMember = MemberUtil.getCurrentMember(activity);
        if (currentMember == null) {
            return;
        }

        // This local is never reassigned, so the default flag passed to loadBanner is true for
        // System banners and false for every other type.
        boolean isDefault = false;
        for (int i = 0; i < bannerModelList.size(); i++) {

            UserBannerModel userBanner = bannerModelList.get(i);
            if ((userBanner.getId() == currentMember.getUserBannerId()) || (userBanner.getFamilyId() == 0 && userBanner.getType() == UserBanner.Type.Custom.getValue())) {
                loadBanner(UriUtil.getFullString(UploadInfo.Type.USER_BANNER.getValue(), userBanner.getBannerUrl()), userBanner.getType() == UserBanner.Type.System.getValue() ? true : isDefault);
                break;
            } else {
                if (i == bannerModelList.size() - 1) {
                    checkDefaultCover();
                }
            }
        }
    }

    /**
     * Loads each filtered banner whose id is 1 as a default cover; if none has that id, the cover
     * stays as it was.
     */
    private void checkDefaultCover() {
        for (int i = 0; i < bannerModelList.size(); i++) {
            if (bannerModelList.get(i).getId() == 1) {
                loadBanner(UriUtil.getFullString(UploadInfo.Type.USER_BANNER.getValue(), bannerModelList.get(i).getBannerUrl()), true);
            }
        }
    }

    /**
     * Used only for a non-successful response; it hides the loading dialog and tells the user the
     * load failed.
     */
    private void fail() {
        hidePd();
        Toast.makeText(activity, activity.getString(R.string.remind_loading_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog cannot be cancelled by back or by touching outside. Cancel just closes it, and
     * confirm opens the firmware update screen with the device type placed in the extras under
     * OtaActivity.DEVICE_TYPE.
     */
    private void showOtaDialog(final DeviceType deviceType) {
        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.common_op)).setMessage(activity.getString(R.string.remimd_sure_to_update_firmware))
                .setCancelable(false)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(activity, OtaActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(OtaActivity.DEVICE_TYPE, deviceType);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                }).show();
    }

    /**
     * Clears every loading spinner first and then reads the stored addresses; TextUtils.isEmpty
     * counts a null address as unpaired. With neither device paired, the main button shows the
     * unpaired icon. With both paired, it shows the pair icon while each sub-button shows its own
     * device's link state. With one paired, the main button alone shows that device's link state.
     */
    public void checkConnectDevice(boolean checkUpdate) {

        endLoading();
        String smarthermoAddress = EoDeviceManager.getInstance().getAddress(DeviceType.SMARTTHERMO, activity);
        String growpAddress = EoDeviceManager.getInstance().getAddress(DeviceType.GROWP, activity);

        if (TextUtils.isEmpty(smarthermoAddress) && TextUtils.isEmpty(growpAddress)) {
            deviceConnect.setImageResource(R.drawable.home_device_unpair_selector);
            currentDevice = BindDevice.NONE;
        } else if (!TextUtils.isEmpty(smarthermoAddress) && !TextUtils.isEmpty(growpAddress)) {
            deviceConnect.setImageResource(R.drawable.home_device_pair_selector);
            currentDevice = BindDevice.BOTH;

            if (bleDeviceEarmo != null && bleDeviceEarmo.isConnected()) {
                earmoConnect.setImageResource(R.drawable.home_btn_device_earmo_link_in);
            } else {
                earmoConnect.setImageResource(R.drawable.home_btn_device_earmo_disconnect_in);
            }

            if (bleDeviceGrowp != null && bleDeviceGrowp.isConnected()) {
                growpConnect.setImageResource(R.drawable.home_btn_device_growp_link_in);
            } else {
                growpConnect.setImageResource(R.drawable.home_btn_device_growp_disconnect_in);
            }
        } else if (!TextUtils.isEmpty(smarthermoAddress)) {
            currentDevice = BindDevice.EARMO;
            if (bleDeviceEarmo != null && bleDeviceEarmo.isConnected()) {
                deviceConnect.setImageResource(R.drawable.home_btn_device_earmo_link);
            } else {
                deviceConnect.setImageResource(R.drawable.home_btn_device_earmo_disconnect);
            }
        } else if (!TextUtils.isEmpty(growpAddress)) {
            currentDevice = BindDevice.GROWP;

            if (bleDeviceGrowp != null && bleDeviceGrowp.isConnected()) {
                deviceConnect.setImageResource(R.drawable.home_btn_device_growp_link);
            } else {
                deviceConnect.setImageResource(R.drawable.home_btn_device_growp_disconnect);
            }
        }

        // This runs after the icons are drawn, so an update icon set by checkUpdate replaces the
        // plain link icon.
        if (checkUpdate) {
            checkUpdate(smarthermoAddress, growpAddress);
        }
    }

    /**
     * Asks BleUtils.needOTA only for a device that is paired and connected, so a disconnected
     * device never triggers an update icon or dialog.
     */
    private void checkUpdate(String smarthermoAddress, String growpAddress) {
        boolean smarthermoUpdate = false;
        boolean growpUpdate = false;

        if (!TextUtils.isEmpty(smarthermoAddress) && bleDeviceEarmo != null && bleDeviceEarmo.isConnected()) {
            //如果有连接，才有升级图标的显示
            smarthermoUpdate = BleUtils.needOTA(activity, DeviceType.SMARTTHERMO);
        }

        if (!TextUtils.isEmpty(growpAddress) && bleDeviceGrowp != null && bleDeviceGrowp.isConnected()) {
            growpUpdate = BleUtils.needOTA(activity, DeviceType.GROWP);
        }

        // With both devices paired, a single combined update icon covers either device; with one
        // paired, that device's own update icon is used.
        if (!TextUtils.isEmpty(smarthermoAddress) && !TextUtils.isEmpty(growpAddress)) {
            //两个设备都已配对时，任一设备需要升级就显示合并的升级图标
            if (smarthermoUpdate || growpUpdate) {
                deviceConnect.setImageResource(R.drawable.home_device_update_selector);
            }

        } else if (!TextUtils.isEmpty(smarthermoAddress) && smarthermoUpdate) {
            deviceConnect.setImageResource(R.drawable.home_btn_device_earmo_update);
        } else if (!TextUtils.isEmpty(growpAddress) && growpUpdate) {
            deviceConnect.setImageResource(R.drawable.home_btn_device_growp_update);
        }

        // Each device that needs an update gets its own dialog, so when both need one, two dialogs
        // are opened one after the other.
        if (!TextUtils.isEmpty(smarthermoAddress) && smarthermoUpdate) {
            showOtaDialog(DeviceType.SMARTTHERMO);
        }

        if (!TextUtils.isEmpty(growpAddress) && growpUpdate) {
            showOtaDialog(DeviceType.GROWP);
        }
    }

    /**
     * A scan result, the adapter turning off, or a connect or disconnect all redraw the icons,
     * which also removes spinners. CONNECTING shows the spinner for the given type, and any other
     * status is ignored.
     */
    public void handleBleEvent(BleCallback.BleStatus bleStatus, DeviceType bleDeviceType) {
        switch (bleStatus) {
            case SCAN_SUC:
            case ADAPTER_STATE_OFF:
            case CONNECTED:
            case DISCONNECTED:
                checkConnectDevice(false);
                break;
            case CONNECTING:
                loading(bleDeviceType);
                break;
        }
    }

    /**
     * A connected device opens its settings screen. A visible sub-button spinner means a
     * connection is already in progress, so the user is told to wait. Otherwise the old device
     * object is destroyed and a new scan is started for that type.
     */
    public void clickDeviceConnect(DeviceType deviceType) {

        if (deviceType == DeviceType.SMARTTHERMO) {
            if (bleDeviceEarmo != null && bleDeviceEarmo.isConnected()) {
                Intent intent = new Intent(activity, MySmarthermoActivity.class);
                activity.startActivity(intent);
            } else if (earmoLoading.getVisibility() == View.VISIBLE) {
                Toast.makeText(activity, R.string.remind_earmo_is_connecting, Toast.LENGTH_SHORT).show();
            } else {
                //重连
                if (bleDeviceEarmo != null) {
                    bleDeviceEarmo.destroy();
                }

                startScan(deviceType);
            }
        } else if (deviceType == DeviceType.GROWP) {
            if (bleDeviceGrowp != null && bleDeviceGrowp.isConnected()) {
                Intent intent = new Intent(activity, MyGrowpActivity.class);
                activity.startActivity(intent);
            } else if (growpLoading.getVisibility() == View.VISIBLE) {
                Toast.makeText(activity, R.string.remind_growp_is_connecting, Toast.LENGTH_SHORT).show();
            } else {

                //重连
                if (bleDeviceGrowp != null) {
                    bleDeviceGrowp.destroy();
                }

                startScan(deviceType);
            }
        }
    }

    /**
     * Returns early when create has not run yet. The main button is swapped for its spinner, whose
     * image follows currentDevice; the spinner image is cleared for BOTH and NONE. The matching
     * sub-button is also swapped for its own spinner.
     */
    public void loading(DeviceType deviceType) {
        if (deviceConnect == null) {
            return;
        }

        deviceConnect.setVisibility(View.GONE);
        bleLoading.setVisibility(View.VISIBLE);
        bleLoading.loading();

        if (currentDevice == BindDevice.EARMO) {
            bleLoading.setImage(R.drawable.home_btn_device_earmo_loading2);
        } else if (currentDevice == BindDevice.GROWP) {
            bleLoading.setImage(R.drawable.home_btn_device_growp_loading2);
        } else {
            bleLoading.clearImage();
        }

        if (deviceType == DeviceType.SMARTTHERMO) {
            earmoConnect.setVisibility(View.GONE);
            earmoLoading.setVisibility(View.VISIBLE);
            earmoLoading.loading();
        } else if (deviceType == DeviceType.GROWP) {
            growpConnect.setVisibility(View.GONE);
            growpLoading.setVisibility(View.VISIBLE);
            growpLoading.loading();
        }
    }

    /**
     * Resets both types, so that the main button's visibility is worked out once both sub-spinners
     * are hidden.
     */
    private void endLoading() {
        endLoading(DeviceType.SMARTTHERMO);
        endLoading(DeviceType.GROWP);
    }

    /**
     * Restores the sub-button for the given type. The main button comes back only when neither
     * sub-spinner is visible; for example, if GROWP is still loading when SMARTTHERMO ends, the
     * main spinner stays.
     */
    private void endLoading(DeviceType bleDeviceType) {
        if (bleDeviceType == DeviceType.SMARTTHERMO) {
            earmoConnect.setVisibility(View.VISIBLE);
            earmoLoading.setVisibility(View.GONE);
        } else if (bleDeviceType == DeviceType.GROWP) {
            growpConnect.setVisibility(View.VISIBLE);
            growpLoading.setVisibility(View.GONE);
        }

        if (growpLoading.getVisibility() == View.GONE && earmoLoading.getVisibility() == View.GONE) {
            deviceConnect.setVisibility(View.VISIBLE);
            bleLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Every exit path calls trackViewOnClick, including the early return for a fast double tap,
     * which does nothing else.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        if (CommonUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        switch (view.getId()) {
            case R.id.device_connect: {
                // NONE opens device pairing, BOTH toggles the pull-down menu of the two rows, and
                // a single paired device goes straight to clickDeviceConnect.
                if (currentDevice == BindDevice.NONE) {
                    //none
                    Intent intent = new Intent(activity, MyDeviceActivity.class);
                    activity.startActivity(intent);
                } else if (currentDevice == BindDevice.BOTH) {
                    //both
                    if (!pullDown) {
                        showPullDownAnimation();
                    } else {
                        hidePullDownAnimation();
                    }
                } else if (currentDevice == BindDevice.EARMO) {
                    //smarthermo
                    clickDeviceConnect(DeviceType.SMARTTHERMO);
                } else if (currentDevice == BindDevice.GROWP) {
                    //growp
                    clickDeviceConnect(DeviceType.GROWP);
                }
                break;
            }
            case R.id.earmo_loading: {
                Toast.makeText(activity, R.string.remind_earmo_is_connecting, Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.growp_loading: {
                Toast.makeText(activity, R.string.remind_growp_is_connecting, Toast.LENGTH_SHORT).show();
                break;
            }

            case R.id.no_network: {
                showAlertNetwork();
                break;
            }
            // With both devices paired, the menu can still be toggled while the main spinner is
            // showing; otherwise the tap only shows a connecting message.
            case R.id.device_loading: {
                if (currentDevice == BindDevice.BOTH) {
                    if (!pullDown) {
                        showPullDownAnimation();
                    } else {
                        hidePullDownAnimation();
                    }
                } else {
                    Toast.makeText(activity, R.string.common_connecting, Toast.LENGTH_SHORT).show();
                }

                break;
            }

            case R.id.earmo_connect: {
                clickDeviceConnect(DeviceType.SMARTTHERMO);
                break;
            }

            case R.id.growp_connect: {
                clickDeviceConnect(DeviceType.GROWP);
                break;
            }

            case R.id.switch_member: {
                switchMember();
                break;
            }

            // This layout is made visible as a full-area catcher while the menu is open, so a tap
            // on it closes the menu.
            case R.id.pull_down_layout: {
                hidePullDownAnimation();
                break;
            }

            case R.id.family_member_bg_show: {
                // Without a network the tap is tracked and ignored. With a network, the cover
                // picker opens only when the filtered list has entries, and it receives that list
                // for a result.
                if (!NetworkUtil.checkNetwork(activity)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (bannerModelList.size() != 0) {
                    Intent intent = new Intent(activity, CoverImageActivity.class);
                    intent.putExtra("BANNER_LIST", bannerModelList);
                    activity.startActivityForResult(intent, 211);
                }
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Dismisses the popupWindow field, so this listener only works after switchMember has built
     * the popup.
     */
    private class AddImageViewOnClick implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            Intent intent = new Intent(activity, AddMemberActivity.class);
            activity.startActivity(intent);
            popupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Builds a new popup on each call, filling the whole window. Its top padding equals the
     * visible frame's top edge, so the avatars start below the status bar, and a tap on the
     * background dismisses it.
     */
    private void switchMember() {

        FrameLayout parent = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.switch_member, null);
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        parent.setPadding(DisplayUtil.dip2px(activity, 10), frame.top, 0, 0);
        parent.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        popupWindow = new PopupWindow(parent);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        List<FamilyMember> allMembers = UserBusinessManager.getInstance().getValidFamilyMembers(activity);

        // The counter i counts only the members that are shown, so positions stay 0, 1, 2 and so
        // on even when the current member sits in the middle of the list.
        int i = -1;
        for (int m = 0; m < allMembers.size(); m++) {

            final FamilyMember member = allMembers.get(m);

            if (member.getId() != MemberUtil.getCurrentMemberId(activity)) {

                i++;
                HomeBigAvatar bigAvatar = new HomeBigAvatar(activity);
                int widthPX = DisplayUtil.dip2px(activity, 40);
                int heightPX = DisplayUtil.dip2px(activity, 40);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPX, heightPX);
                bigAvatar.setData(member);
                bigAvatar.setData(activity.getResources().getColor(R.color.avatar_bg));
                bigAvatar.setTextViewBackground(R.drawable.white_circle_bg);
                bigAvatar.setPadding(1, 1, 1, 1);
                bigAvatar.setTextSize(16);
                bigAvatar.setLayoutParams(layoutParams);
                bigAvatar.setCanDelete(false);

                bigAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        // Selecting a member stores the new current id, updates the big avatar and
                        // posts a LabelEventRefresh on the event bus for other screens to react
                        // to.
                        if (member.getId() != MemberUtil.getCurrentMemberId(activity)) {
                            MemberUtil.setCurrentMemberId(activity, member.getId());
                            switchMember.setData(member);
                            LollypopEventBus.post(new LollypopEvent<LabelEventRefresh>(new LabelEventRefresh()));
                        }
                        popupWindow.dismiss();

                        Toast toast = Toast.makeText(activity, String.format(activity.getString(R.string.toast_switch_to_another_baby), member.getNickname()), Toast.LENGTH_SHORT);
                        toast.show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                parent.addView(bigAvatar);
                showMemberAnimation(i, bigAvatar);

            }
        }

        // The add button appears only while fewer than 5 valid members exist. Its position, size
        // minus 1, equals the number of shown avatars when the current member is in the list; for
        // example, 3 members give avatar positions 0 and 1 and the add button at 2.
        if (allMembers.size() < 5) {
            //添加成员
            ImageView view = new ImageView(activity);
            int widthPX = DisplayUtil.dip2px(activity, 40);
            int heightPX = DisplayUtil.dip2px(activity, 40);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPX, heightPX);
            view.setLayoutParams(layoutParams);
            view.setImageResource(R.drawable.add_baby_selector);
            view.setOnClickListener(new AddImageViewOnClick());
            parent.addView(view);
            showMemberAnimation(allMembers.size() - 1, view);
        }

        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * The view drops to 45dp times (position+1) plus 5dp over 100ms times (position+1), then
     * settles back by 5dp in 100ms. For example, position 2 travels 140dp over 300ms and rests at
     * 135dp. The listener is added right after start but still receives the end callback, which
     * only arrives on a later frame.
     */
    private void showMemberAnimation(final int position, final View bigAvatar) {
        final int moveLength = DisplayUtil.dip2px(activity, 45);
        final int backLength = DisplayUtil.dip2px(activity, 5);
        int delay = 100;

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bigAvatar, "translationY", 0, moveLength * (position + 1) + backLength);
        objectAnimator.setDuration(delay * (position + 1));
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bigAvatar, "translationY", moveLength * (position + 1) + backLength, moveLength * (position + 1));
                objectAnimator.setDuration(100);
                objectAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * animationShowing blocks a second show or hide while one is running, and pullDown records
     * whether the menu is open; both are cleared or set only in the end callbacks.
     */
    private boolean animationShowing;
    private boolean pullDown = false;
    /**
     * Pixel lengths converted from dp in create, and shared by the show and hide animations.
     */
    private float pullDownLength;
    private float backLength;

    /**
     * Replaced on every switchMember, and the dismiss calls in the click listeners act on the
     * latest popup.
     */
    private PopupWindow popupWindow;

    /**
     * Ignored while another animation runs or while the menu is already open. The first row fades
     * in, moves 44dp plus 5dp in 100ms, then settles back to 44dp in 30ms and reveals the second
     * row. The second row starts 100ms later at 44dp, overshoots to 93dp and settles at 88dp.
     * pullDown only becomes true once that last step starts.
     */
    private void showPullDownAnimation() {
        if (animationShowing || pullDown) {
            return;
        }

        animationShowing = true;

        deviceEarmo.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator_1 = ObjectAnimator.ofFloat(deviceEarmo, "translationY", 0, pullDownLength + backLength);
        ObjectAnimator objectAnimator_2 = ObjectAnimator.ofFloat(deviceEarmo, "alpha", 0, 1);
        AnimatorSet animatorSet_1 = new AnimatorSet();
        animatorSet_1.playTogether(objectAnimator_1, objectAnimator_2);
        animatorSet_1.setDuration(100).start();
        animatorSet_1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ObjectAnimator objectAnimator_2 = ObjectAnimator.ofFloat(deviceEarmo, "translationY", pullDownLength + backLength, pullDownLength);
                objectAnimator_2.setDuration(30);
                objectAnimator_2.start();
                deviceGrowp.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });

        // The second row starts at pullDownLength, so it seems to emerge from under the first row
        // rather than from the top.
        ObjectAnimator objectAnimator_3 = ObjectAnimator.ofFloat(deviceGrowp, "translationY", pullDownLength, pullDownLength * 2 + backLength);
        ObjectAnimator objectAnimator_4 = ObjectAnimator.ofFloat(deviceGrowp, "alpha", 0, 1);
        AnimatorSet animatorSet_2 = new AnimatorSet();
        animatorSet_2.playTogether(objectAnimator_3, objectAnimator_4);
        animatorSet_2.setStartDelay(100);
        animatorSet_2.setDuration(100).start();
        animatorSet_2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(deviceGrowp, "translationY", pullDownLength * 2 + backLength, pullDownLength * 2);
                objectAnimator.setDuration(30);
                objectAnimator.start();
                animationShowing = false;
                pullDown = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });
        lineView.setVisibility(View.VISIBLE);
        ObjectAnimator lineViewObjectAnimator_1 = ObjectAnimator.ofFloat(lineView, "translationY", 0, pullDownLength);
        ObjectAnimator lineViewObjectAnimator_2 = ObjectAnimator.ofFloat(lineView, "alpha", 0, 1);
        AnimatorSet lineViewAnimatorSet = new AnimatorSet();
        lineViewAnimatorSet.playTogether(lineViewObjectAnimator_1, lineViewObjectAnimator_2);
        lineViewAnimatorSet.setDuration(100).start();

        // ObjectAnimator drives this property through the view's setLineLength setter. The 130ms
        // delay equals the first row's 100ms move plus its 30ms settle, so the line grows after
        // that row is in place.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(lineView, "lineLength", 0, pullDownLength);
        objectAnimator.setDuration(100);
        objectAnimator.setStartDelay(130);
        objectAnimator.start();

        // Makes the tap catcher visible, so a tap outside the rows reaches hidePullDownAnimation.
        pullDownLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Ignored while animating or when the menu is closed. Both rows fade out over 300ms while the
     * second row slides back to 44dp, and the end callback hides the rows and clears both flags.
     * The first row's 44dp translation is left in place, because the next show animates again from
     * 0.
     */
    public void hidePullDownAnimation() {
        if (animationShowing || !pullDown) {
            return;
        }

        animationShowing = true;

        pullDownLayout.setVisibility(View.GONE);

        ObjectAnimator objectAnimator_12 = ObjectAnimator.ofFloat(deviceEarmo, "alpha", 1, 0);
        ObjectAnimator objectAnimator_11 = ObjectAnimator.ofFloat(deviceGrowp, "translationY", pullDownLength * 2, pullDownLength);
        ObjectAnimator objectAnimator_13 = ObjectAnimator.ofFloat(deviceGrowp, "alpha", 1, 0);
        AnimatorSet animatorSet_1 = new AnimatorSet();
        animatorSet_1.playTogether(objectAnimator_11, objectAnimator_12, objectAnimator_13);
        animatorSet_1.setDuration(300).start();
        animatorSet_1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                deviceEarmo.setVisibility(View.GONE);
                deviceGrowp.setVisibility(View.GONE);
                pullDown = false;
                animationShowing = false;

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });

        // The line shrinks and fades at the same pace as the rows, and only after that is its
        // translation moved back to 0.
        ObjectAnimator lineViewObjectAnimator_1 = ObjectAnimator.ofFloat(lineView, "lineLength", pullDownLength, 0);
        ObjectAnimator lineViewObjectAnimator_2 = ObjectAnimator.ofFloat(lineView, "alpha", 1, 0);
        AnimatorSet lineViewAnimatorSet = new AnimatorSet();
        lineViewAnimatorSet.playTogether(lineViewObjectAnimator_1, lineViewObjectAnimator_2);
        lineViewAnimatorSet.setDuration(300).start();
        lineViewAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(lineView, "translationY", pullDownLength, 0);
                objectAnimator.setDuration(100).start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });
    }

    /**
     * For a type with no stored address, the icons are redrawn instead of starting a connection.
     */
    public void startScan(DeviceType bleDeviceType) {
        if (!isBind(bleDeviceType)) {
            checkConnectDevice(false);
            return;
        }

        doScan(bleDeviceType);
    }

    /**
     * Shows the spinner for the type, then asks BleUtils to connect the handle held for that type,
     * which may be null if the lookup in create failed.
     */
    private void doScan(DeviceType bleDeviceType) {
        loading(bleDeviceType);

        if (bleDeviceType == DeviceType.SMARTTHERMO) {
            BleUtils.startConnect(activity, bleDeviceType, bleDeviceEarmo);
        } else if (bleDeviceType == DeviceType.GROWP) {
            BleUtils.startConnect(activity, bleDeviceType, bleDeviceGrowp);
        }

        checkConnectDevice(false);
    }

    /**
     * A device type counts as bound when a non-empty pairing address is stored for it.
     */
    private boolean isBind(DeviceType bleDeviceType) {
        return !TextUtils.isEmpty(EoDeviceManager.getInstance().getAddress(bleDeviceType, activity));
    }

    /**
     * EARMO stands for DeviceType.SMARTTHERMO; BOTH and NONE describe which of the two addresses
     * are present.
     */
    private enum BindDevice {
        EARMO, GROWP, BOTH, NONE
    }

    /**
     * Copies the banner fields into the model that is passed to the cover picker; the banner's
     * family member id is stored as the model's familyId.
     */
    private UserBannerModel cloneBannerModel(UserBanner userBanner) {
        UserBannerModel model = new UserBannerModel();
        model.setId(userBanner.getId());
        model.setBannerUrl(userBanner.getBannerUrl());
        model.setAppFlag(userBanner.getAppFlag());
        model.setUserId(userBanner.getUserId());
        model.setType(userBanner.getType());
        model.setFamilyId(userBanner.getFamilyMemberId());
        return model;
    }

    /**
     * Reverse of cloneBannerModel, mapping the model's familyId back to the family member id.
     */
    private UserBanner cloneBanner(UserBannerModel model) {
        UserBanner userBanner = new UserBanner();
        userBanner.setId(model.getId());
        userBanner.setBannerUrl(model.getBannerUrl());
        userBanner.setAppFlag(model.getAppFlag());
        userBanner.setUserId(model.getUserId());
        userBanner.setType(model.getType());
        userBanner.setFamilyMemberId(model.getFamilyId());
        return userBanner;
    }

    /**
     * Builds a new dialog on each call. The close icon dismisses it, while the settings text opens
     * the system network settings and leaves the dialog open.
     */
    private void showAlertNetwork() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.alert_no_network, null);
        builder.setCancelable(true);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        ImageView cancel = (ImageView) dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView settings = (TextView) dialogView.findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtil.gotoNetworkSetting(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    /**
     * Returns early when create has not set the notice view yet. When online, banners are fetched
     * only while none are stored, so a successful fetch is not repeated, but an empty result is
     * fetched again on the next call.
     */
    public void checkNetwork() {
        if (noNetwork == null) {
            return;
        }

        if (NetworkUtil.isNetworkConnected(activity)) {
            noNetwork.setVisibility(View.GONE);
            if (allBannerList.size() == 0) {
                getCovers();
            }
        } else {
            noNetwork.setVisibility(View.VISIBLE);
        }
    }

}
