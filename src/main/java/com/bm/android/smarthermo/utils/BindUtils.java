/*
 * Builds three non-cancelable AlertDialogs for an Activity: one asks for location permission, one
 * asks to turn on Bluetooth, and one asks to turn on GPS. Each positive button hands the work to
 * PermissionRequestManager or BelvatixBLE, then reports the click through
 * SensorsDataAutoTrackHelper.trackDialog. Only the permission dialog takes a Callback. It calls
 * that Callback with true once the permissions are granted. If they are refused, it opens the
 * app's system settings page and the callback is not called. The Bluetooth and GPS dialogs share
 * an on-show step that recolors their cancel button.
 */
package com.bm.android.smarthermo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.basic.controller.PermissionRequestManager;
import com.basic.util.Callback;
import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindUtils {

    /**
     * The dialog has no negative button and cannot be cancelled, so the user can only leave it
     * through the positive button. BleUtils.startScan relies on cb to retry a scan after the
     * permission is granted.
     */
    public static void showNoPermissionDialog(final Activity activity, final Callback cb) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false).setMessage(activity.getString(R.string.remind_open_location_permission_android));

        builder.setPositiveButton(R.string.common_go_to_allow, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Coarse and fine location are requested in one call. cb fires only when the
                // manager reports success, and the manager's Object is passed through unchanged.
                PermissionRequestManager.getInstance().checkAndRequestPermissions(activity, new Callback() {
                    @Override
                    public void doCallback(Boolean aBoolean, Object o) {
                        if(!aBoolean){
                            BelvatixBLE.getInstance().gotoSettings(activity, activity.getPackageName());
                        }else{
                            cb.doCallback(true, o);
                        }
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                // Tracking runs after the permission request has been started, so the click is
                // recorded whatever the request's outcome.
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        builder.show();
    }

    public static void showRequestBleEnableDialog(final Activity activity) {
        // The cancel button has a null listener, so it only dismisses the dialog. Only the
        // positive button asks BelvatixBLE to enable Bluetooth.
        AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(false).setMessage(R.string.earmo_please_open_bluetooth_to_connect).setNegativeButton(R.string.common_cancel, null).setPositiveButton(R.string.common_go_to_allow, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                BelvatixBLE.getInstance().enableBle(activity);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).create();
        // The color is applied in onShow because AlertDialog.getButton can return null before the
        // dialog is shown. The null check covers a dialog built without that button.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final Button negButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negButton != null) {
                    negButton.setTextColor(activity.getResources().getColor(R.color.black_transparent_53));
                }
            }
        });
        dialog.show();
    }

    /**
     * Same layout as the Bluetooth dialog, but the confirm button opens the system GPS settings
     * through BelvatixBLE.
     */
    public static void showOpenGpsDialog(final Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(false).setMessage(R.string.remind_open_gps_permission_android).setNegativeButton(R.string.common_cancel, null).setPositiveButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                BelvatixBLE.getInstance().gotoGPSSetting(activity);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).create();
        // Gives the cancel button the same dimmed color as in the Bluetooth dialog. The change has
        // to happen after show for the same reason.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final Button negButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negButton != null) {
                    negButton.setTextColor(activity.getResources().getColor(R.color.black_transparent_53));
                }
            }
        });
        dialog.show();
    }
}
