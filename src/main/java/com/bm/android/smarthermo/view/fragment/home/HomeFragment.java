/*
 * Home tab that builds a HomeBarModule and a HomeListModule on one inflated layout and forwards
 * everything to them. Lifecycle and visibility changes become setForeground calls on the list
 * module, along with hiding the bar's pull-down animation. Label events, BLE status, device
 * connection, network checks and activity results are passed to the module that owns each concern.
 * It depends on the activity field inherited from SmarthermoBaseFragment.
 */
package com.bm.android.smarthermo.view.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.event.LabelEvent;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.control.event.LabelEventRefreshAndScroll;
import com.bm.android.smarthermo.view.activity.home.HomeBarModule;
import com.bm.android.smarthermo.view.activity.home.HomeListModule;
import com.bm.android.smarthermo.view.fragment.SmarthermoBaseFragment;
import com.bm.android.thermometer.ble.BleCallback;

public class HomeFragment extends SmarthermoBaseFragment {

    private final HomeBarModule homeBarModule;
    private final HomeListModule homeListModule;

    public HomeFragment() {
        // Required empty public constructor
        homeBarModule = new HomeBarModule();
        homeListModule = new HomeListModule();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_home, null);

        // Both modules find their views in the same mainView, so they must be created after
        // inflation.
        homeBarModule.create(activity, mainView);
        homeListModule.create(activity, mainView);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume passes (true, false), onVisible passes (true, true), and onInvisible and onStop
        // pass (false, false). Only a visibility change sets the third argument.
        homeListModule.setForeground(activity, true, false);
        homeBarModule.hidePullDownAnimation();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        homeListModule.setForeground(activity, true, true);
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        homeListModule.setForeground(activity, false, false);
        homeBarModule.hidePullDownAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        homeListModule.setForeground(activity, false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void handlerLabelEvent(LabelEvent event) {
        // Events that arrive while no activity is set are dropped rather than queued.
        if (activity == null) return;
        homeListModule.handlerLabelEvent(event);

        // The two instanceof checks are independent, so an event matching both gets the member
        // refresh and the scroll to the top before the timestamp scroll.
        if (event instanceof LabelEventRefresh) {
            homeBarModule.refreshCurrentMember();
            homeListModule.scrollToPosition(0);
        }

        if (event instanceof LabelEventRefreshAndScroll) {
            LabelEventRefreshAndScroll eventRefreshAndScroll = (LabelEventRefreshAndScroll) event;
            int position = homeListModule.getTimestampPosition(eventRefreshAndScroll.getTimestamp());
            // A negative position means the timestamp has no row in the list, and the scroll is
            // skipped.
            if (position >= 0) {
                homeListModule.scrollToPosition(position);
            }
        }
    }

    public void handlerBleEvent(BleCallback.BleStatus status, DeviceType deviceType) {
        // BLE status goes to both modules, the list first and then the bar.
        if (activity != null) {
            homeListModule.handlerBleEvent(status, deviceType);
            homeBarModule.handleBleEvent(status, deviceType);
        }
    }


    public void checkConnectDevice(boolean isIn) {
        homeBarModule.checkConnectDevice(isIn);
    }

    public void clickDeviceConnect(DeviceType deviceType) {
        homeBarModule.clickDeviceConnect(deviceType);
    }

    public void loading(DeviceType deviceType) {
        homeBarModule.loading(deviceType);
    }

    public void checkNetWork() {
        homeBarModule.checkNetwork();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results with no Intent, are ignored even for request code 211.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only request code 211 makes the bar reload its covers.
        if (requestCode == 211) {
            homeBarModule.getCovers();
        }
    }
}
