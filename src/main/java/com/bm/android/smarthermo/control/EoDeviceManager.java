/*
 * Saves, reads and clears one stored device address per DeviceType by forwarding each call to the
 * shared DeviceManager singleton. Every call passes the same slot value SAVE_ADDRESS, so the three
 * methods work on the same stored address for a given type.
 */
package com.bm.android.smarthermo.control;

import android.content.Context;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.thermometer.device.controller.DeviceManager;

public class EoDeviceManager {

	private static final int SAVE_ADDRESS = 1;

	private static final EoDeviceManager ourInstance = new EoDeviceManager();

	public static EoDeviceManager getInstance() {
		return ourInstance;
	}

	private EoDeviceManager() {
	}
	
	public String getAddress(DeviceType type,Context context) {
		return DeviceManager.getInstance().getAddress(context, SAVE_ADDRESS, type);
	}

	public void clearAddress(Context context, DeviceType type) {
		DeviceManager.getInstance().clearAddress(context, SAVE_ADDRESS, type);
	}

	public void saveAddress(Context context, String address, DeviceType type) {
		DeviceManager.getInstance().saveAddress(context, SAVE_ADDRESS, address, type);
	}

}
