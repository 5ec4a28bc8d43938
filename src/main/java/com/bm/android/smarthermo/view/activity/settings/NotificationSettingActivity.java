/*
 * Settings screen for push notifications. initialize loads the accept, sound and vibration flags,
 * draws each switch with FemometerSwitchUtils, and hides the detail section when new messages are
 * refused. Each click flips the matching in-memory flag, redraws its switch and persists the flags
 * through hasChanged. Turning the accept switch off also forces the other two off.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.push.BelvatixPushMessage;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.view.settings.FemometerSwitchUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Three notification switches. Every toggle writes all three flags through BelvatixPushMessage.
 */
public class NotificationSettingActivity extends SmarthermoBaseActivity implements View.OnClickListener {
    ViewGroup acceptNewMessage;
    ViewGroup sound;
    ViewGroup vibration;
    ViewGroup notificationContent;
    /**
     * These are defaults only until initialize overwrites all three from BelvatixPushMessage.
     */
    private boolean acceptNewMessageOn = true;
    private boolean soundOn = true;
    private boolean vibrationOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.common_message_notification));
        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initialize() {

        acceptNewMessageOn = BelvatixPushMessage.getAcceptNewMessageOn(this);
        // When new messages are refused, the stored sound and vibration values are ignored and
        // both switches show off.
        if (acceptNewMessageOn) {
            soundOn = BelvatixPushMessage.getSoundOn(this);
            vibrationOn = BelvatixPushMessage.getVibrationOn(this);
        } else {
            soundOn = false;
            vibrationOn = false;
        }
        acceptNewMessage = (ViewGroup) findViewById(R.id.acceptNewMessage);
        acceptNewMessage.setOnClickListener(this);
        FemometerSwitchUtils.updateSwitchView(acceptNewMessage, acceptNewMessageOn);
        sound = (ViewGroup) findViewById(R.id.sound);
        sound.setOnClickListener(this);
        FemometerSwitchUtils.updateSwitchView(sound, soundOn);
        ((ViewGroup) findViewById(R.id.soundSetting)).setOnClickListener(this);
        vibration = (ViewGroup) findViewById(R.id.vibration);
        vibration.setOnClickListener(this);
        FemometerSwitchUtils.updateSwitchView(vibration, vibrationOn);
        notificationContent = (ViewGroup) findViewById(R.id.notificationContent);
        if (!acceptNewMessageOn) {
            notificationContent.setVisibility(View.GONE);
        } else {
            notificationContent.setVisibility(View.VISIBLE);
        }
    }

    private void changeAccept() {
        // Turning accept off resets sound and vibration to false, and turning it back on does not
        // restore them. For example, with sound on, switching accept off then on leaves sound off
        // until the user toggles it.
        if (!acceptNewMessageOn) {
            soundOn = false;
            vibrationOn = false;
            FemometerSwitchUtils.updateSwitchView(sound, soundOn);
            FemometerSwitchUtils.updateSwitchView(vibration, vibrationOn);
            notificationContent.setVisibility(View.GONE);
        } else {
            notificationContent.setVisibility(View.VISIBLE);
        }
    }

    private void hasChanged() {
        // Writes all three flags together from the fields, so each handler must update its own
        // flag before calling this.
        BelvatixPushMessage.setNotificationType(this, acceptNewMessageOn, soundOn, vibrationOn);
    }

    private void onAcceptNewMessageClicked(View view) {
        acceptNewMessageOn = !acceptNewMessageOn;
        FemometerSwitchUtils.updateSwitchView((ViewGroup) view, acceptNewMessageOn);
        // changeAccept runs before hasChanged so the saved set already holds the reset values.
        // Switching accept off with sound on therefore saves false, false, false rather than
        // false, true, false.
        changeAccept();
        hasChanged();
    }

    private void onSoundClicked(View view) {
        soundOn = !soundOn;
        FemometerSwitchUtils.updateSwitchView((ViewGroup) view, soundOn);
        hasChanged();
    }

    private void onSoundSettingClicked(View view) {

    }

    private void onVibrationClicked(View view) {
        vibrationOn = !vibrationOn;
        FemometerSwitchUtils.updateSwitchView((ViewGroup) view, vibrationOn);
        hasChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click on an id without a branch is only reported to analytics.
        int id = v.getId();
        if (id == R.id.acceptNewMessage) {
            onAcceptNewMessageClicked(v);

        } else if (id == R.id.sound) {
            onSoundClicked(v);

        } else if (id == R.id.soundSetting) {
            onSoundSettingClicked(v);

        } else if (id == R.id.vibration) {
            onVibrationClicked(v);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
