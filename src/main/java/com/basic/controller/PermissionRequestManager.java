/*
 * Asks for external-storage write permission at most once per calendar day for each family member.
 * The start-of-day timestamp of the last request is stored in a preferences file named by
 * REQUEST_PERMISSION_TIME plus the member number. requestPermissions first checks that timestamp
 * against today and only then runs the RxPermissions request; the callback then records today's
 * timestamp.
 */
package com.basic.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.basic.util.Callback;
import com.basic.util.TimeUtil;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionRequestManager {

	private static final String REQUEST_PERMISSION_TIME = "REQUEST_PERMISSION_TIME";
	private static PermissionRequestManager instance = new PermissionRequestManager();

	private PermissionRequestManager() {
	}

	public static PermissionRequestManager getInstance() {
		return instance;
	}

	/**
	 * The day is recorded in the callback whatever the result, because doCallback ignores
	 * aBoolean. A denial therefore also suppresses the prompt until the next day.
	 */
	public void requestPermissions(Activity activity, int familyMember) {
		if (!getInstance().checkShowRequest(activity, familyMember)) {
			return;
		}

		checkAndRequestPermissions(activity, new Callback() {
			@Override
			public void doCallback(Boolean aBoolean, Object o) {
				int todayStartTimestamp = TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(System.currentTimeMillis()));
				setRequestPermissionTime(activity, todayStartTimestamp, familyMember);
			}
		}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public boolean checkShowRequest(Context context, int familyMember) {
		int addFixedTimer = getRequestPermissionTime(context, familyMember);
		int todayStartTimestamp = TimeUtil.getTimestamp(TimeUtil.getDateBeginTimeInMillis(System.currentTimeMillis()));
		// Storage defaults to 0, so a member never asked gets true. A value saved on any earlier
		// day differs from today's start and also gives true, while today's value gives false.
		return todayStartTimestamp != addFixedTimer;
	}

	private void setRequestPermissionTime(Context context, int todayStartTimestamp, int familyMember) {
		// For family member 2, for example, the file is REQUEST_PERMISSION_TIME2 and the key
		// inside it is the bare constant.
		SharedPreferences sp1 = context.getSharedPreferences(REQUEST_PERMISSION_TIME + familyMember, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = sp1.edit();
		editor1.putInt(REQUEST_PERMISSION_TIME, todayStartTimestamp);
		editor1.apply();
	}

	private int getRequestPermissionTime(Context context, int familyMember) {
		SharedPreferences sp1 = context.getSharedPreferences(REQUEST_PERMISSION_TIME + familyMember, Context.MODE_PRIVATE);
		return sp1.getInt(REQUEST_PERMISSION_TIME, 0);
	}

	public boolean checkPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	public void checkAndRequestPermissions(final Activity activity, final Callback callback, final String... permissions) {
		// RxPermissions emits a single Boolean that is true only when every requested permission
		// is granted.
		new RxPermissions(activity).request(permissions)
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) throws Exception {

						StringBuilder builder = new StringBuilder();
						// The permission names are joined without separators, for logging only.
						for (String s : permissions) {
							builder.append(s);
						}
						Logger.i("permissions : " + builder + " : " + aBoolean);

						// The callback must not be null. It receives the combined grant result and
						// null as its second argument.
						callback.doCallback(aBoolean, null);
					}
				});
	}

}
