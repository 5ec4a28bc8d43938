/*
 * Shows one row for each of two BLE device kinds, SMARTTHERMO and GROWP, each in one of four
 * states: not bound, connected, disconnected or connecting. onCreate fetches both devices from
 * BelvatixBLE, registers a callback on each, builds the views and then draws both rows from the
 * address stored in EoDeviceManager and the device's live isConnected flag. Taps read the per-row
 * status field to choose between a bind screen and a device detail screen, and tapping the
 * disconnected label starts a reconnect through doConnect. BLE callbacks and unpair events from
 * LollypopEventBus feed into loading, endLoading and checkDevice to redraw a row, and onDestroy
 * removes what onCreate registered.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvatix.be.model.DeviceType;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.event.OnEvent;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.EoDeviceManager;
import com.bm.android.smarthermo.control.event.LabelEventUnpaired;
import com.bm.android.smarthermo.utils.BleUtils;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.activity.bind.BindDeviceEarmoActivity;
import com.bm.android.smarthermo.view.activity.bind.BindDeviceGrowpActivity;
import com.bm.android.smarthermo.view.activity.settings.bonus.MarketWebActivity;
import com.bm.android.smarthermo.view.widgets.BleLoading;
import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.ble.exceptions.NoDeviceExistException;
import com.bm.android.thermometer.ble.exceptions.NotSupportBleException;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * One OnClickListener serves all five clickable views; onClick tells them apart by view id.
 */
public class MyDeviceActivity extends SmarthermoBaseActivity implements View.OnClickListener {
    private TextView growpTv;
    private TextView earmoTv;
    private TextView earmoConnected;
    private BleLoading growpLoading;
    private BleLoading earmoLoading;
    private TextView growpConnected;
    private BelvatixBleDevice bleDeviceGrowp;
    private TextView growpDisconnect;
    private TextView growpGoBind;
    private TextView earmoGoBind;
    private TextView earmoDisconnect;
    private BelvatixBleDevice bleDeviceEarmo;
    private ViewGroup earmoConnecting;
    private ViewGroup growpConnecting;
    private ImageView earmoIcon;
    private ImageView growpIcon;

    /**
     * These status fields record which label each row currently shows; checkEarmo, checkGrowp and
     * loading set them, and onClick reads them. They are null until the checks in onCreate have
     * run.
     */
    private EarmoStatus earmoStatus;
    private GrowpStatus growpStatus;

    /**
     * The two enums have the same values but are kept separate per device kind, so each row's
     * status field only takes its own type.
     */
    private enum EarmoStatus {
        NOTBIND, CONNECTED, DISCONNECTED, CONNECTING
    }

    private enum GrowpStatus {
        NOTBIND, CONNECTED, DISCONNECTED, CONNECTING
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device);
        // getBleDevice can throw for either kind; the activity then finishes and returns, which
        // skips initView and the event bus registration. A device field may still be null
        // afterwards, which is why onDestroy null-checks both.
        try {
            bleDeviceEarmo = BelvatixBLE.getInstance().getBleDevice(DeviceType.SMARTTHERMO);
            bleDeviceEarmo.registerBleCallback(bleCallbackEarmo);
            bleDeviceGrowp = BelvatixBLE.getInstance().getBleDevice(DeviceType.GROWP);
            bleDeviceGrowp.registerBleCallback(bleCallbackGrowp);
        } catch (NoDeviceExistException | NotSupportBleException e) {
            finish();
            return;
        }
        // initView must run before the checks, because they set visibility on the views it looks
        // up.
        initView();
        checkEarmo();
        checkGrowp();
        LollypopEventBus.register(onUnpairEvent);
    }

    private void initView() {
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar),
                              getString(R.string.earmo_my_device));
        earmoTv = (TextView) findViewById(R.id.earmo_tv);
        earmoGoBind = (TextView) findViewById(R.id.earmo_go_bind);
        earmoDisconnect = (TextView) findViewById(R.id.earmo_disconnect);
        earmoConnected = (TextView) findViewById(R.id.earmo_connected);
        growpTv = (TextView) findViewById(R.id.weight_tv);
        growpGoBind = (TextView) findViewById(R.id.weight_go_bind);
        growpDisconnect = (TextView) findViewById(R.id.weight_disconnect);
        growpConnected = (TextView) findViewById(R.id.weight_connected);
        earmoConnecting = (ViewGroup) findViewById(R.id.earmo_connecting);
        growpConnecting = (ViewGroup) findViewById(R.id.weight_connecting);
        earmoLoading = (BleLoading) findViewById(R.id.earmo_loading);
        growpLoading = (BleLoading) findViewById(R.id.weight_loading);
        earmoIcon = (ImageView) findViewById(R.id.earmo_icon);
        growpIcon = (ImageView) findViewById(R.id.weight_icon);

        // The two row layouts, the market button and both disconnect labels all route to onClick.
        findViewById(R.id.earmo_layout).setOnClickListener(this);
        findViewById(R.id.weight_layout).setOnClickListener(this);
        findViewById(R.id.more_save_button).setOnClickListener(this);
        earmoDisconnect.setOnClickListener(this);
        growpDisconnect.setOnClickListener(this);
        earmoLoading.setLoadingImage(R.drawable.choosedecive_btn_loading);
        growpLoading.setLoadingImage(R.drawable.choosedecive_btn_loading);
    }

    /**
     * An empty or null stored address means the device is not bound: only the bind label shows and
     * the row text and icon are unselected. With an address, the row is selected and the live
     * connection picks the label, e.g. address stored and isConnected false gives the disconnect
     * label and DISCONNECTED.
     */
    private void checkEarmo() {
        if (TextUtils.isEmpty(EoDeviceManager.getInstance()
                                             .getAddress(DeviceType.SMARTTHERMO, context))) {
            earmoGoBind.setVisibility(View.VISIBLE);
            earmoDisconnect.setVisibility(View.GONE);
            earmoConnected.setVisibility(View.GONE);
            earmoConnecting.setVisibility(View.GONE);
            earmoTv.setSelected(false);
            earmoIcon.setSelected(false);
            earmoStatus = EarmoStatus.NOTBIND;
        } else {
            earmoTv.setSelected(true);
            earmoIcon.setSelected(true);
            if (bleDeviceEarmo.isConnected()) {
                earmoGoBind.setVisibility(View.GONE);
                earmoDisconnect.setVisibility(View.GONE);
                earmoConnecting.setVisibility(View.GONE);
                earmoConnected.setVisibility(View.VISIBLE);
                earmoStatus = EarmoStatus.CONNECTED;
            } else {
                earmoGoBind.setVisibility(View.GONE);
                earmoDisconnect.setVisibility(View.VISIBLE);
                earmoConnected.setVisibility(View.GONE);
                earmoConnecting.setVisibility(View.GONE);
                earmoStatus = EarmoStatus.DISCONNECTED;
            }
        }
    }

    /**
     * Same logic as checkEarmo, applied to the GROWP row, whose views use the weight ids.
     */
    private void checkGrowp() {
        if (TextUtils.isEmpty(EoDeviceManager.getInstance()
                                             .getAddress(DeviceType.GROWP, context))) {
            growpGoBind.setVisibility(View.VISIBLE);
            growpDisconnect.setVisibility(View.GONE);
            growpConnected.setVisibility(View.GONE);
            growpConnecting.setVisibility(View.GONE);
            growpTv.setSelected(false);
            growpIcon.setSelected(false);
            growpStatus = GrowpStatus.NOTBIND;
        } else {
            growpTv.setSelected(true);
            growpIcon.setSelected(true);
            if (bleDeviceGrowp.isConnected()) {
                growpGoBind.setVisibility(View.GONE);
                growpDisconnect.setVisibility(View.GONE);
                growpConnecting.setVisibility(View.GONE);
                growpConnected.setVisibility(View.VISIBLE);
                growpStatus = GrowpStatus.CONNECTED;
            } else {
                growpGoBind.setVisibility(View.GONE);
                growpDisconnect.setVisibility(View.VISIBLE);
                growpConnected.setVisibility(View.GONE);
                growpConnecting.setVisibility(View.GONE);
                growpStatus = GrowpStatus.DISCONNECTED;
            }
        }
    }

    /**
     * Device types other than SMARTTHERMO and GROWP are ignored, so an event for any other kind
     * leaves both rows unchanged.
     */
    private void checkDevice(DeviceType deviceType) {
        if (deviceType == DeviceType.SMARTTHERMO) {
            checkEarmo();
        } else if (deviceType == DeviceType.GROWP) {
            checkGrowp();
        }
    }

    /**
     * Hides all three labels, shows the connecting group with its animation and sets CONNECTING.
     * While in this state a tap on the row opens the detail screen, not the bind screen.
     */
    private void loading(DeviceType deviceType) {
        if (deviceType == DeviceType.SMARTTHERMO) {
            earmoGoBind.setVisibility(View.GONE);
            earmoConnected.setVisibility(View.GONE);
            earmoDisconnect.setVisibility(View.GONE);
            earmoConnecting.setVisibility(View.VISIBLE);
            earmoLoading.loading();
            earmoStatus = EarmoStatus.CONNECTING;
        } else if (deviceType == DeviceType.GROWP) {
            growpGoBind.setVisibility(View.GONE);
            growpConnected.setVisibility(View.GONE);
            growpDisconnect.setVisibility(View.GONE);
            growpConnecting.setVisibility(View.VISIBLE);
            growpLoading.loading();
            growpStatus = GrowpStatus.CONNECTING;
        }
    }

    /**
     * Only hides the connecting group; it neither restores a label nor changes the status field,
     * so every caller here follows it with checkDevice to redraw the row.
     */
    private void endLoading(DeviceType deviceType) {
        if (deviceType == DeviceType.SMARTTHERMO) {
            earmoConnecting.setVisibility(View.GONE);
        } else if (deviceType == DeviceType.GROWP) {
            growpConnecting.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing beyond the superclass runs here; rows are not re-checked on return from another
     * screen and change only through the BLE callbacks and unpair events.
     */
    @Override protected void onResume() {
        super.onResume();
    }

    /**
     * The null checks cover the case where onCreate finished before both devices were fetched.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (bleDeviceEarmo != null) {
            bleDeviceEarmo.unregisterBleCallback(bleCallbackEarmo);
        }
        if (bleDeviceGrowp != null) {
            bleDeviceGrowp.unregisterBleCallback(bleCallbackGrowp);
        }
        LollypopEventBus.unregister(onUnpairEvent);
    }

    @Override @SensorsDataInstrumented public void onClick(View v) {
        switch (v.getId()) {
            case R.id.earmo_layout:
                // NOTBIND opens the bind flow; each of the other three states opens the device's
                // detail screen.
                if (earmoStatus == EarmoStatus.NOTBIND) {
                    startActivity(new Intent(context, BindDeviceEarmoActivity.class));
                } else if (earmoStatus == EarmoStatus.CONNECTED ||
                        earmoStatus == EarmoStatus.CONNECTING ||
                        earmoStatus == EarmoStatus.DISCONNECTED) {
                    startActivity(new Intent(context, MySmarthermoActivity.class));
                }
                break;
            case R.id.earmo_disconnect:
                // The disconnected label works as a retry: destroy is called on the device first,
                // then doConnect starts a new attempt. doConnect returns at once if the device has
                // no stored address.
                bleDeviceEarmo.destroy();
                doConnect(DeviceType.SMARTTHERMO);
                break;
            case R.id.weight_layout:
                if (growpStatus == GrowpStatus.NOTBIND) {
                    startActivity(new Intent(context, BindDeviceGrowpActivity.class));
                } else if (growpStatus == GrowpStatus.CONNECTED ||
                        growpStatus == GrowpStatus.CONNECTING ||
                        growpStatus == GrowpStatus.DISCONNECTED) {
                    startActivity(new Intent(context, MyGrowpActivity.class));
                }
                break;
            // Same retry sequence as the earmo_disconnect case, using the GROWP device.
            case R.id.weight_disconnect:
                bleDeviceGrowp.destroy();
                doConnect(DeviceType.GROWP);
                break;
            // Opens the market web screen through context rather than this activity.
            case R.id.more_save_button:
                Intent intent = new Intent(context, MarketWebActivity.class);
                context.startActivity(intent);
                break;
        }
        // Runs after the switch for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Without a stored address this returns before touching the views, so an ADAPTER_STATE_ON
     * callback for an unbound device does nothing.
     */
    private void doConnect(DeviceType type) {
        if (TextUtils.isEmpty(EoDeviceManager.getInstance().getAddress(type, context))) {
            return;
        }
        // The row is put into the connecting state before startConnect is called. If no attempt
        // turns out to be running afterwards, the checkDevice call below replaces that state with
        // the real one.
        loading(type);
        if (type == DeviceType.SMARTTHERMO) {
            BleUtils.startConnect(this, type, bleDeviceEarmo);
        } else {
            BleUtils.startConnect(this, type, bleDeviceGrowp);
        }
        // Redraws at once unless a connection attempt is under way (none starts while Bluetooth is
        // off); the BLE callbacks redraw it as the connection state changes.
        if (!(type == DeviceType.SMARTTHERMO ? bleDeviceEarmo : bleDeviceGrowp).isConnecting()) {
            checkDevice(type);
        }
    }

    /**
     * CONNECTED, DISCONNECTED and ADAPTER_STATE_OFF all hide the loading group and redraw the row
     * from stored address and live state; CONNECTING shows loading, and ADAPTER_STATE_ON starts a
     * reconnect. Unlike the GROWP callback, this one also handles ADAPTER_STATE_OFF.
     */
    private final BleCallback bleCallbackEarmo =
            new BleCallback() {
                @Override public void callback(BleStatus bleStatus, Object data) {
                    switch (bleStatus) {
                        case CONNECTED:
                            // The row to update is chosen by the type the device itself reports,
                            // passed through checkDevice and endLoading.
                            endLoading(bleDeviceEarmo.getDeviceType());
                            checkDevice(bleDeviceEarmo.getDeviceType());
                            break;
                        case DISCONNECTED:
                            endLoading(bleDeviceEarmo.getDeviceType());
                            checkDevice(bleDeviceEarmo.getDeviceType());
                            break;
                        case ADAPTER_STATE_OFF:
                            endLoading(bleDeviceEarmo.getDeviceType());
                            checkDevice(bleDeviceEarmo.getDeviceType());
                            break;
                        case CONNECTING:
                            loading(bleDeviceEarmo.getDeviceType());
                            break;
                        case ADAPTER_STATE_ON:
                            // When Bluetooth comes back on, doConnect reconnects the device if it
                            // is still bound.
                            doConnect(bleDeviceEarmo.getDeviceType());
                            break;
                    }
                }
            };
    /**
     * Handles DISCONNECTED, CONNECTED, CONNECTING and ADAPTER_STATE_ON; any other status leaves the
     * GROWP row as it is.
     */
    private final BleCallback bleCallbackGrowp =
            new BleCallback() {
                @Override public void callback(BleStatus bleStatus, Object data) {
                    switch (bleStatus) {
                        case DISCONNECTED:
                            endLoading(bleDeviceGrowp.getDeviceType());
                            checkDevice(bleDeviceGrowp.getDeviceType());
                            break;
                        case CONNECTED:
                            endLoading(bleDeviceGrowp.getDeviceType());
                            checkDevice(bleDeviceGrowp.getDeviceType());
                            break;
                        case CONNECTING:
                            loading(bleDeviceGrowp.getDeviceType());
                            break;
                        case ADAPTER_STATE_ON:
                            doConnect(bleDeviceGrowp.getDeviceType());
                            break;
                    }
                }
            };

    /**
     * Unpair notifications arrive on LollypopEventBus; this listener is registered at the end of
     * onCreate and removed in onDestroy.
     */
    private final OnEvent onUnpairEvent =
            new OnEvent() {
                @Override public void onReceived(LollypopEvent event) {
                    // Events carrying any other payload are ignored. For an unpair, the named
                    // device's row is redrawn from its stored address and live connection state.
                    if (event.getEvent() instanceof LabelEventUnpaired) {
                        LabelEventUnpaired unpaired = (LabelEventUnpaired) event.getEvent();
                        checkDevice(unpaired.getDeviceType());
                    }
                }
            };
}
