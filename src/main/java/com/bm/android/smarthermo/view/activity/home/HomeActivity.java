/*
 * Runs the app's main screen: a four-tab bottom bar drives a pager of four fragments, and this
 * class routes outside signals into those fragments. onCreate prepares the caches, the event-bus
 * listener, the views and the network receiver, sends users with no valid family member to the
 * add-member screen, and attaches status callbacks to two BLE devices; onDestroy releases each of
 * these. onResume asks for gray-release upgrade info, shows an update dialog when an upgrade
 * applies, and requests permissions. Label events, BLE status changes and connectivity broadcasts
 * go mainly to homeFragment, and the update, EU consent, rating and feedback dialogs are built
 * here from inflated layouts. The fragment fields are shared by all these paths, so initView must
 * run before anything that touches them.
 */
package com.bm.android.smarthermo.view.activity.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.AppPackageInfo;
import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.FamilyMember;
import cn.belvatix.be.model.User;
import cn.belvatix.be.model.UserAppInfo;
import cn.belvatix.be.model.web.SiteRatingInfo;
import cn.belvatix.be.unit.TemperatureUnit;

import com.basic.application.ActivityStackManager;
import com.basic.controller.PermissionRequestManager;
import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.event.OnEvent;
import com.basic.util.Callback;
import com.basic.util.CommonUtil;
import com.basic.util.SharePrefsWithCacheUtil;
import com.bm.android.smarthermo.CrashReportManager;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.cache.LabelCache;
import com.bm.android.smarthermo.cache.RateCache;
import com.bm.android.smarthermo.control.event.LabelEvent;
import com.bm.android.smarthermo.control.event.LabelEventLoading;
import com.bm.android.smarthermo.control.event.LabelEventRate;
import com.bm.android.smarthermo.control.event.LabelEventUnpaired;
import com.bm.android.smarthermo.utils.WebViewUtil;
import com.bm.android.smarthermo.view.activity.ClipPictureActivity;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.activity.members.AddMemberActivity;
import com.bm.android.smarthermo.view.fragment.home.DiscoverFragment;
import com.bm.android.smarthermo.view.fragment.home.HomeFragment;
import com.bm.android.smarthermo.view.fragment.home.MeFragment;
import com.bm.android.smarthermo.view.fragment.home.MyCenterFragment;
import com.bm.android.smarthermo.view.widgets.NoAnimationViewPager;
import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.ble.exceptions.NoDeviceExistException;
import com.bm.android.thermometer.ble.exceptions.NotSupportBleException;
import com.bm.android.thermometer.ble.utils.DeviceInformationServiceUtil;
import com.bm.android.thermometer.business.BelvatixBusiness;
import com.bm.android.thermometer.business.BelvatixUpgrade;
import com.bm.android.thermometer.statistics.BelvatixStatistics;
import com.bm.android.thermometer.sys.widgets.photopicker.BelvatixPhotoPicker;
import com.bm.android.thermometer.temperature.Utils;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.bm.android.thermometer.user.storage.UserAppInfoStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, so the four tab layouts share one onClick that maps view
 * ids to pages.
 */
public class HomeActivity extends SmarthermoBaseActivity implements View.OnClickListener {
    /**
     * Each icon is paired with the label below; switchToPage selects the pair for the active tab
     * and deselects the other three.
     */
    private ImageView iconIndex;
    private ImageView iconBaby;
    private ImageView iconDiscover;
    private ImageView iconMe;

    private TextView textIndex;
    private TextView textBaby;
    private TextView textDiscover;
    private TextView textMe;

    /**
     * Tabs move this pager with setCurrentItem, using positions 0 to 3 in fragmentList order.
     */
    private NoAnimationViewPager viewPager;

    /**
     * Created once in initView and kept here so callbacks, broadcasts and onActivityResult can
     * call them directly; the same instances are in fragmentList, which the adapter serves.
     */
    private HomeFragment homeFragment;
    private MyCenterFragment myCenterFragment;
    private DiscoverFragment discoverFragment;
    private MeFragment meFragment;

    /**
     * Null until initBroadcast registers it; onDestroy unregisters it only when it was set.
     */
    private NetworkReceiver networkReceiver;

    /**
     * Fetched in onCreate; either may stay null if the BLE lookup throws, which is why onDestroy
     * checks both before use.
     */
    private BelvatixBleDevice bleDeviceEarmo;
    private BelvatixBleDevice bleDeviceGrowp;

    /**
     * Preference key under which checkAppCode keeps the last seen app version code.
     */
    private final String lastVersionCode = "lastVersionCode";

    /**
     * Set by the first back press and cleared one second later; a second press inside that window
     * finishes the activity.
     */
    private boolean exit = false;

    /**
     * Holds the latest update dialog so that a new one can dismiss it first; checkUpdate can run
     * on every resume, and without this the update dialogs would stack.
     */
    private AlertDialog updateDialog;

    /**
     * Order matches fragmentList and the pager positions: INDEX 0, BABY 1, DISCOVER 2, ME 3.
     */
    private enum HomePage {
        INDEX, BABY, DISCOVER, ME
    }

    /**
     * Backing list for HomeAdapter; its order fixes which fragment sits at each pager position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * create(this) is called once in onCreate, after initView has built the views and fragments.
     */
    private HomeAddModule homeAddModule = new HomeAddModule();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ActivityStackManager.popAllExceptActivity(this);
        // LabelCache is initialised here and cleared in onDestroy, so its lifetime follows this
        // activity.
        LabelCache.init(this);

        // Paired with unregister in onDestroy; the listener is a final field, so the same instance
        // is removed.
        LollypopEventBus.register(onBelvatixEvent);

        UserBusinessManager.getInstance().updatePhoneAndFCMInfo(context);

        // Must come before switchToPage, which uses the tab views and the pager created here.
        initView();

        homeAddModule.create(this);

        switchToPage(HomePage.INDEX);

        // When the user has no valid family member, AddMemberActivity is started with FORCE set,
        // while this screen finishes building underneath.
        if (UserBusinessManager.getInstance().getValidFamilyMembers(this).size() == 0) {
            goAddMember();
        }

        CrashReportManager.getInstance().setUserId(UserBusinessManager.getInstance().getUserId(context));

        initBroadcast();

        initUnit();

        checkAppCode();

        // The rating-info and Europe checks run only when a user model is stored; checkEurope
        // reads the model again and calls getCountry on it.
        User user = UserBusinessManager.getInstance().getUserModel(this);
        if (user != null) {
            getEvaluateUrl();
            checkEurope();
        }

        // Both devices are fetched before either callback is registered, so if either lookup
        // throws, neither callback is attached and the exception is only printed.
        try {
            bleDeviceEarmo = BelvatixBLE.getInstance().getBleDevice(DeviceType.SMARTTHERMO);
            bleDeviceGrowp = BelvatixBLE.getInstance().getBleDevice(DeviceType.GROWP);
            bleDeviceEarmo.registerBleCallback(bleEarmoCallback);
            bleDeviceGrowp.registerBleCallback(bleGrowpCallback);
        } catch (NoDeviceExistException | NotSupportBleException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only on creation.
        RateCache.getInstance().openApp();

        User user = UserBusinessManager.getInstance().getUserModel(this);
        if (user != null) {
            // Asks for gray-release upgrade info for the thermometer type; checkUpdate, which may
            // show the update dialog, runs only on a successful reply.
            BelvatixUpgrade.gray(
                    context,
                    user.getCountryCode(),
                    UserBusinessManager.getInstance().getUserId(this),
                    DeviceType.SMARTTHERMO,
                    DeviceInformationServiceUtil.getHardwareVersion(context, DeviceType.SMARTTHERMO),
                    new Callback() {
                        @Override
                        public void doCallback(Boolean success, Object object) {
                            if (success) {
                                checkUpdate();
                            }
                        }
                    });

            // Same request for the GROWP type, but its reply is ignored here.
            BelvatixUpgrade.gray(
                    context,
                    user.getCountryCode(),
                    UserBusinessManager.getInstance().getUserId(this),
                    DeviceType.GROWP,
                    DeviceInformationServiceUtil.getHardwareVersion(context, DeviceType.GROWP),
                    new Callback() {
                        @Override
                        public void doCallback(Boolean success, Object object) {
                        }
                    });
        }

        // Runs on every resume, so permissions are requested again each time the screen comes
        // back.
        requestPermission();
    }

    private void initView() {
        iconIndex = (ImageView) findViewById(R.id.icon_index);
        iconBaby = (ImageView) findViewById(R.id.icon_baby);
        iconDiscover = (ImageView) findViewById(R.id.icon_discover);
        iconMe = (ImageView) findViewById(R.id.icon_me);

        textIndex = (TextView) findViewById(R.id.text_index);
        textBaby = (TextView) findViewById(R.id.text_baby);
        textDiscover = (TextView) findViewById(R.id.text_discover);
        textMe = (TextView) findViewById(R.id.text_me);

        findViewById(R.id.index_layout).setOnClickListener(this);
        findViewById(R.id.baby_layout).setOnClickListener(this);
        findViewById(R.id.me_layout).setOnClickListener(this);
        findViewById(R.id.discover_layout).setOnClickListener(this);

        homeFragment = new HomeFragment();
        myCenterFragment = new MyCenterFragment();
        discoverFragment = new DiscoverFragment();
        meFragment = new MeFragment();

        fragmentList.add(homeFragment);
        fragmentList.add(myCenterFragment);
        fragmentList.add(discoverFragment);
        fragmentList.add(meFragment);

        viewPager = (NoAnimationViewPager) findViewById(R.id.home_vp);
        HomeAdapter homeAdapter = new HomeAdapter(getSupportFragmentManager());
        viewPager.setAdapter(homeAdapter);
        // A limit of 4 with only four pages keeps every fragment attached, so switching tabs does
        // not recreate them and the fragment fields keep pointing at live pages.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Selects exactly one icon and label pair per call and moves the pager to the matching
     * position; for example, DISCOVER selects the third pair and shows item 2.
     */
    private void switchToPage(HomePage page) {
        switch (page) {
            case INDEX:
                iconIndex.setSelected(true);
                textIndex.setSelected(true);

                iconBaby.setSelected(false);
                textBaby.setSelected(false);

                iconDiscover.setSelected(false);
                textDiscover.setSelected(false);

                iconMe.setSelected(false);
                textMe.setSelected(false);

                viewPager.setCurrentItem(0);
                break;
            case BABY:
                iconIndex.setSelected(false);
                textIndex.setSelected(false);

                iconBaby.setSelected(true);
                textBaby.setSelected(true);

                iconDiscover.setSelected(false);
                textDiscover.setSelected(false);

                iconMe.setSelected(false);
                textMe.setSelected(false);

                viewPager.setCurrentItem(1);
                break;
            case DISCOVER:
                iconIndex.setSelected(false);
                textIndex.setSelected(false);

                iconBaby.setSelected(false);
                textBaby.setSelected(false);

                iconDiscover.setSelected(true);
                textDiscover.setSelected(true);

                iconMe.setSelected(false);
                textMe.setSelected(false);

                viewPager.setCurrentItem(2);
                break;
            case ME:
                iconIndex.setSelected(false);
                textIndex.setSelected(false);

                iconBaby.setSelected(false);
                textBaby.setSelected(false);

                iconDiscover.setSelected(false);
                textDiscover.setSelected(false);

                iconMe.setSelected(true);
                textMe.setSelected(true);

                viewPager.setCurrentItem(3);
                break;
        }
    }

    // Instance state is deliberately not saved.
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Hands the activity and the self member id to the permission manager.
     */
    private void requestPermission() {
        PermissionRequestManager.getInstance().requestPermissions(this,
                UserBusinessManager.getInstance().getSelfMemberId(this));
    }

    /**
     * The null check stops repeated calls from registering a second receiver; the filter admits
     * only connectivity-change broadcasts.
     */
    private void initBroadcast() {
        if (networkReceiver == null) {
            networkReceiver = new NetworkReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * Rewrites the stored unit from the Celsius check; for example, when isUnitCentigrade returns
     * false, FAHRENHEIT is saved.
     */
    private void initUnit() {
        boolean isCentigrade = Utils.isUnitCentigrade(context);
        Utils.saveTemperatureUnit(context, isCentigrade ? TemperatureUnit.CELSIUS : TemperatureUnit.FAHRENHEIT);
    }

    /**
     * Opens AddMemberActivity with the boolean extra FORCE set to true; onCreate calls this when
     * the user has no valid family member.
     */
    private void goAddMember() {
        Intent intent = new Intent(this, AddMemberActivity.class);
        intent.putExtra("FORCE", true);
        startActivity(intent);
    }

    /**
     * Lets other components change the member centre page's url for a given member id; the call is
     * passed straight to myCenterFragment.
     */
    public void updateMyCenterUrl(int memberId, String url) {
        myCenterFragment.updateUrl(memberId, url);
    }

    /**
     * Acts only when the thermometer app needs an upgrade; the package info in the gray info then
     * decides whether the dialog is forced.
     */
    protected void checkUpdate() {
        if (BelvatixUpgrade.needAppUpgrade(this,
                UserBusinessManager.getInstance().getUserId(this), DeviceType.SMARTTHERMO)) {
            AppPackageInfo appPackageInfo = BelvatixUpgrade.getGrayInfo(this, UserBusinessManager.getInstance().getUserId(this),
                    DeviceType.SMARTTHERMO).getAppPackageInfo();
            // Both branches pass the same change log, address and version, and differ only in
            // isForce, which mirrors isForceUpdate.
            if (appPackageInfo.isForceUpdate()) {
                showAlertSmart(this, appPackageInfo.getChangeLog(), appPackageInfo.getDownloadAddress(), appPackageInfo.getVersion(), true);
            } else {
                showAlertSmart(this, appPackageInfo.getChangeLog(), appPackageInfo.getDownloadAddress(), appPackageInfo.getVersion(), false);
            }
        }
    }

    /**
     * A forced dialog cannot be closed by back or by touching outside, and it hides the cancel
     * button, which leaves only the update button.
     */
    protected void showAlertSmart(final Context context, final String content, final String url, final String version, final boolean isForce) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.alert_update, null);
        builder.setCancelable(!isForce);
        builder.setView(layout);

        final AlertDialog dialog = builder.create();
        // A still-showing earlier update dialog is dismissed before this one replaces it in
        // updateDialog.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        updateDialog = dialog;

        // A ColorDrawable with no colour set is transparent, so it replaces the default window
        // background and only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        TextView versionText = (TextView) layout.findViewById(R.id.version);
        // The version is shown with a "v" prefix; for example, 2.3.1 is displayed as v2.3.1.
        versionText.setText("v" + version);

        TextView contentText = (TextView) layout.findViewById(R.id.content);
        contentText.setText(content);

        ImageView buttonCancel = (ImageView) layout.findViewById(R.id.cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (isForce) {
            buttonCancel.setVisibility(View.GONE);
        }

        TextView buttonUpdate = (TextView) layout.findViewById(R.id.update);
        buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the download address with ACTION_VIEW; the dialog is not dismissed, so a
                // forced update keeps covering the screen after the user returns.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });

        dialog.show();
    }

    /**
     * Shows the consent dialog only when the stored app-info flag is still Unset and CommonUtil
     * counts the user's country as part of the European Union.
     */
    private void checkEurope() {
        final UserAppInfo userAppInfo = UserAppInfoStorage.getUserAppInfo(context);
        String country = UserBusinessManager.getInstance().getUserModel(this).getCountry();
        if (userAppInfo.getFlag() == UserAppInfo.Flag.Unset.getValue() && CommonUtil.isEuropeanUnion(country)) {
            showEurope(userAppInfo);
        }
    }

    /**
     * The dialog is not cancellable and closes only through the consent button; read more opens a
     * web page and leaves the dialog in place.
     */
    protected void showEurope(final UserAppInfo userAppInfo) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.alert_europe, null);
        builder.setCancelable(false);
        builder.setView(layout);

        final AlertDialog dialog = builder.create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        TextView buttonConsent = (TextView) layout.findViewById(R.id.consent);
        buttonConsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the GDPR_Accepted flag for the user; the callback does nothing, and
                // dismiss follows at once whatever the outcome.
                UserBusinessManager.getInstance().putUserAppInfoFlag(context, userAppInfo.getUserId(), UserAppInfo.Flag.GDPR_Accepted.getValue(),
                        new Callback() {
                            @Override
                            public void doCallback(Boolean success, Object object) {
                            }
                        });
                dialog.dismiss();
            }
        });

        TextView buttonReadMore = (TextView) layout.findViewById(R.id.read_more);
        buttonReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the GDPR url in a web view whose title is the first popup button text; the
                // dialog stays open underneath.
                WebViewUtil.gotoWebView(context, getString(R.string.GDPR_popup_button1), getString(R.string.gdpr_url));
            }
        });

        dialog.show();
    }

    /**
     * Returns the member that myCenterFragment currently has selected.
     */
    public FamilyMember getCurrentBaby() {
        return myCenterFragment.getCurrentMember();
    }

    /**
     * Opened when a LabelEventRate arrives. The rate button logs FiveStarReview, opens the scoring
     * page, marks the app as rated in RateCache and dismisses; the feedback button replaces this
     * dialog with the feedback one.
     */
    protected void showRateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.alert_rate, null);
        builder.setCancelable(true);
        builder.setView(layout);

        final AlertDialog dialog = builder.create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        ImageView buttonCancel = (ImageView) layout.findViewById(R.id.cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView buttonRate = (TextView) layout.findViewById(R.id.rate);
        buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BelvatixStatistics.onEvent("FiveStarReview");
                goRate();
                RateCache.getInstance().setRated();
                dialog.dismiss();
            }
        });

        TextView buttonFeedback = (TextView) layout.findViewById(R.id.feedback);
        buttonFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showFeedbackDialog();
            }
        });

        dialog.show();
    }

    private void goRate() {
        CommonUtil.gotoScore(context);
    }

    protected void showFeedbackDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.alert_feedback, null);
        builder.setCancelable(true);
        builder.setView(layout);

        final AlertDialog dialog = builder.create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        ImageView buttonCancel = (ImageView) layout.findViewById(R.id.cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // After each edit, send is enabled only while the text is non-empty; before the first
        // edit, its state comes from the layout.
        final TextView buttonSend = (TextView) layout.findViewById(R.id.send);

        final EditText edit = (EditText) layout.findViewById(R.id.edit);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    buttonSend.setEnabled(false);
                } else {
                    buttonSend.setEnabled(true);
                }
            }
        });
        final View contentLayout = layout.findViewById(R.id.content_layout);
        final View successLayout = layout.findViewById(R.id.success_layout);
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows progress, hides the keyboard and posts the text with the user id; hidePd
                // runs in the callback for both outcomes.
                showPd();
                String string = edit.getText().toString();
                CommonUtil.hideInputMethod(HomeActivity.this);
                BelvatixBusiness.feedback(context,
                        UserBusinessManager.getInstance().getUserId(context), string, new Callback() {
                            @Override
                            public void doCallback(Boolean success, Object object) {
                                hidePd();
                                // On success the form is swapped for the success view inside the
                                // same dialog; on failure the object's text is shown as a toast
                                // and the form stays, so the user can send again.
                                if (success) {
                                    contentLayout.setVisibility(View.GONE);
                                    successLayout.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(context, object.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });

        dialog.show();
    }

    /**
     * Requests site rating info for the user's country and the thermometer device type; nothing is
     * done here with the result.
     */
    private void getEvaluateUrl() {
        User user = UserBusinessManager.getInstance().getUserModel(this);
        BelvatixBusiness.getSiteRatingInfo(context, SiteRatingInfo.SiteType.AMAZON.getValue(),
                user.getCountry(), DeviceType.SMARTTHERMO.getValue());
    }

    /**
     * Stores the running version code on first run, when the stored value reads as 0, and on later
     * runs only when it has grown, logging UpgradeApp at that point. For example, with 40 stored
     * and 42 running, 42 is saved and logged once, and the next launch does nothing. A code of 0
     * or less skips everything.
     */
    private void checkAppCode() {
        int myVersionCode = CommonUtil.getVersionCode(context);
        if (myVersionCode > 0) {
            int versionCode = SharePrefsWithCacheUtil.getInstance().getInt(lastVersionCode, 0);
            if (versionCode > 0) {
                if (myVersionCode > versionCode) {
                    SharePrefsWithCacheUtil.getInstance().setInt(lastVersionCode, myVersionCode);
                    BelvatixStatistics.onEvent("UpgradeApp");
                }
            } else {
                SharePrefsWithCacheUtil.getInstance().setInt(lastVersionCode, myVersionCode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each tab layout id to its page; any other id does nothing.
        switch (v.getId()) {
            case R.id.index_layout:
                switchToPage(HomePage.INDEX);
                break;
            case R.id.baby_layout:
                switchToPage(HomePage.BABY);
                break;
            case R.id.discover_layout:
                switchToPage(HomePage.DISCOVER);
                break;
            case R.id.me_layout:
                switchToPage(HomePage.ME);
                break;
        }
    }

    /**
     * Undoes what onCreate set up: the label cache, the connectivity receiver, the event-bus
     * listener, and each non-null BLE device, which is destroyed and then loses its callback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LabelCache.clear();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        LollypopEventBus.unregister(onBelvatixEvent);
        if (null != bleDeviceEarmo) {
            bleDeviceEarmo.destroy();
            bleDeviceEarmo.unregisterBleCallback(bleEarmoCallback);
        }

        if (null != bleDeviceGrowp) {
            bleDeviceGrowp.destroy();
            bleDeviceGrowp.unregisterBleCallback(bleGrowpCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are dropped here, so the fragments only ever
        // receive successful results that carry an intent.
        if (null == data || resultCode != RESULT_OK) {
            return;
        }

        // Codes 1, BelvatixPhotoPicker.REQUEST_CODE and ClipPictureActivity.REQUEST_CODE belong to
        // myCenterFragment, and 211 belongs to homeFragment. Any other code is ignored.
        if (requestCode == 1 || requestCode == BelvatixPhotoPicker.REQUEST_CODE || requestCode == ClipPictureActivity.REQUEST_CODE) {
            myCenterFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 211) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The first press shows a toast and sets exit; a second press within 1000 ms finishes the
     * activity, and otherwise the posted runnable clears exit again.
     */
    @Override
    public void onBackPressed() {
        if (exit) {
            finish();
        } else {
            Toast.makeText(this, R.string.common_press_once_to_leave, Toast.LENGTH_SHORT).show();
            exit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 1000);
        }
    }

    /**
     * Every LabelEvent goes to homeFragment.handlerLabelEvent first. After that, unpaired events
     * call checkConnectDevice(false), loading events call clickDeviceConnect with their device
     * type, and rate events open the rate dialog; payloads that are not LabelEvents are ignored.
     */
    private final OnEvent onBelvatixEvent = new OnEvent() {

        @Override
        public void onReceived(LollypopEvent e) {
            if (e.getEvent() instanceof LabelEvent) {
                LabelEvent labelEvent = (LabelEvent) e.getEvent();
                homeFragment.handlerLabelEvent(labelEvent);
                if (e.getEvent() instanceof LabelEventUnpaired) {
                    homeFragment.checkConnectDevice(false);
                } else if (e.getEvent() instanceof LabelEventLoading) {
                    LabelEventLoading event = (LabelEventLoading) e.getEvent();
                    homeFragment.clickDeviceConnect(event.getDeviceType());
                } else if (e.getEvent() instanceof LabelEventRate) {
                    showRateDialog();
                }
            }
        }
    };

    /**
     * getItem returns the instances already held in fragmentList instead of creating new ones, so
     * pager positions match the fragment fields.
     */
    public class HomeAdapter extends FragmentPagerAdapter {
        FragmentManager fm;

        HomeAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            fm = fragmentManager;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * On each connectivity change, asks both homeFragment and myCenterFragment to recheck the
     * network.
     */
    class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                homeFragment.checkNetWork();
                myCenterFragment.checkNetwork();
            }
        }

    }

    /**
     * Every status is passed to homeFragment with this device's type; CONNECTING also puts that
     * type into the loading state.
     */
    private final BleCallback bleEarmoCallback = new BleCallback() {
        @Override
        public void callback(BleStatus status, Object object) {
            homeFragment.handlerBleEvent(status, bleDeviceEarmo.getDeviceType());
            switch (status) {
                case CONNECTING:
                    homeFragment.loading(bleDeviceEarmo.getDeviceType());
                    break;
            }
        }
    };

    /**
     * Same handling as the thermometer callback, applied to the GROWP device and its type.
     */
    private final BleCallback bleGrowpCallback = new BleCallback() {
        @Override
        public void callback(BleStatus status, Object object) {
            homeFragment.handlerBleEvent(status, bleDeviceGrowp.getDeviceType());
            switch (status) {
                case CONNECTING:
                    homeFragment.loading(bleDeviceGrowp.getDeviceType());
                    break;
            }
        }
    };

}
