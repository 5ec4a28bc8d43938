/*
 * Extends the library photo picker activity and reads its private fields by reflection to restyle
 * it and change its behaviour. onCreate tints the action bar, reads the library's fragment and
 * maximum count, installs an item-check listener, posts a delayed message that greys the done
 * text, and starts a thread that replaces the grid's camera click listener. The new listener
 * requests camera and storage permissions before invoking the fragment's private openCamera; if
 * they are refused, it shows a dialog leading to the app's settings page. The check listener
 * updates the done item's colour, enabled state and title from the selected count.
 */
package com.bm.android.thermometer.sys.widgets.photopicker;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.basic.controller.PermissionRequestManager;
import com.basic.util.Callback;
import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.skin.SkinUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.adapter.PhotoGridAdapter;
import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.event.OnItemCheckListener;
import me.iwf.photopicker.fragment.PhotoPickerFragment;

/**
 * 图片选择页
 */

public class BelvaTixPhotoPickerActivity extends PhotoPickerActivity {

    /**
     * Request code used when opening the application details settings screen.
     */
    public static final int REQUEST_SETTING = 44;

    private int maxCount;

    private MenuItem menuDoneItem;

    private int colorEnable;
    private int colorUnEnable;

    private PhotoPickerFragment photoPickerFragment;

    /**
     * Any message greys the done text. onCreate sends it with a 100 ms delay, and
     * setMeunItemDoneColor does nothing while the done view cannot be found.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (BelvaTixPhotoPickerActivity.this != null) {
                setMeunItemDoneColor(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置顶部颜色
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(SkinUtil.getColor(this, R.color.app_primary_color)));
        }

        colorEnable = getResources().getColor(R.color.white);
        // Same RGB as white but with alpha 76 of 255, about 30% opacity, used for the disabled
        // done text.
        colorUnEnable = Color.argb(76, Color.red(colorEnable), Color.green(colorEnable), Color.blue(colorEnable));


        Field pickerFragment;
        try {
            // Fields are looked up on PhotoPickerActivity itself, where they are declared, because
            // getDeclaredField does not search superclasses. If any step in this try fails, the
            // error is printed and the later steps, including the listener and camera hook, are
            // skipped.
            pickerFragment = PhotoPickerActivity.class.getDeclaredField("pickerFragment");
            pickerFragment.setAccessible(true);
            photoPickerFragment = (PhotoPickerFragment) pickerFragment.get(getActivity());

            Field countF = PhotoPickerActivity.class.getDeclaredField("maxCount");
            countF.setAccessible(true);
            maxCount = (int) countF.get(getActivity());

            setPickFragmentClick();
            pickerFragment.setAccessible(false);
            //发送一个置灰消息
            handler.sendEmptyMessageDelayed(1, 100);
            // hook 相机权限问题
            hookOpenCameraPermissionCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void hookOpenCameraPermissionCheck() {

        // Runs off the main thread because the replacement waits for the adapter's own listener to
        // be assigned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BelvaTixPhotoPickerActivity.this.setPhotoGridAdapterOnCameraClick(photoPickerFragment.getPhotoGridAdapter());
            }
        }).start();

    }

    private void setPhotoGridAdapterOnCameraClick(PhotoGridAdapter photoGridAdapter) {
        Field field;
        try {
            field = photoGridAdapter.getClass().getDeclaredField("onCameraClickListener");
            boolean isAccessible = field.isAccessible();
            field.setAccessible(true);

            if (field != null) {
                // 等待原监听器被设置后再替换
                while ((View.OnClickListener) field.get(photoGridAdapter) == null) ;

                field.set(photoGridAdapter, getNewOnClickListener());
            }

            // Restores the accessibility flag found before the change.
            field.setAccessible(isAccessible);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    private View.OnClickListener getNewOnClickListener() {
        return new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                try {
                    // The private method is looked up when the click happens; if it is not found,
                    // the click only prints the error.
                    final Method openCamera = photoPickerFragment.getClass().getDeclaredMethod("openCamera");

                    // Both camera and external storage read permissions are requested. Success
                    // opens the camera and refusal shows the settings tip.
                    PermissionRequestManager.getInstance().checkAndRequestPermissions(BelvaTixPhotoPickerActivity.this, new Callback() {
                        @Override
                        public void doCallback(Boolean isOnSuccess, Object obj) {
                            if (isOnSuccess) {
                                invokeOpenCamera(openCamera);
                            } else {
                                showOpenCameraPermissionTip();
                            }
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                // The analytics helper records the click whether or not the lookup succeeded.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * Makes openCamera callable for the call and restores its previous accessibility in finally,
     * even when the call throws.
     */
    private void invokeOpenCamera(Method openCamera) {
        boolean isAccessible = openCamera.isAccessible();
        openCamera.setAccessible(true);
        try {
            openCamera.invoke(photoPickerFragment);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } finally {
            openCamera.setAccessible(isAccessible);
        }
    }

    private void showOpenCameraPermissionTip() {

        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.common_camera_access_none)
                .setNegativeButton(R.string.common_button_confirm, new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The negative button only records the click; the dialog closes on its
                        // own.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setPositiveButton(R.string.common_go_to_allow, new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system details screen for the fixed app package, using
                        // REQUEST_SETTING as the request code.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", "com.bm.android.thermometer", null));
                        startActivityForResult(intent, REQUEST_SETTING);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create();

        // AlertDialog creates its buttons only when shown, so the negative button is coloured in
        // the show listener.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.app_primary_color));
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    private void setPickFragmentClick() {
        // Replaces the adapter's item-check listener; the boolean returned decides whether the tap
        // is accepted.
        photoPickerFragment.getPhotoGridAdapter().setOnItemCheckListener(new OnItemCheckListener() {
            @Override
            public boolean onItemCheck(int position, Photo photo, int selectedItemCount) {

                // The done menu item is read from the parent's private field on the first check
                // and then cached.
                if (menuDoneItem == null) {
                    Field menuDoneItemFt = null;
                    try {
                        menuDoneItemFt = PhotoPickerActivity.class.getDeclaredField("menuDoneItem");
                        menuDoneItemFt.setAccessible(true);
                        menuDoneItem = (MenuItem) menuDoneItemFt.get(getActivity());
                        menuDoneItemFt.setAccessible(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                if (selectedItemCount == 0) {
                    setMeunItemDoneColor(false);
                } else {
                    setMeunItemDoneColor(true);
                }

                menuDoneItem.setEnabled(selectedItemCount > 0);
                // Single-choice mode: if the tapped photo is not already selected, the earlier
                // selection is cleared and the grid refreshed before the tap is accepted.
                if (maxCount <= 1) {
                    List<String> photos = photoPickerFragment.getPhotoGridAdapter().getSelectedPhotos();
                    if (!photos.contains(photo.getPath())) {
                        photos.clear();
                        photoPickerFragment.getPhotoGridAdapter().notifyDataSetChanged();
                    }
                    return true;
                }

                // When the count passed in exceeds maxCount, a long toast states the limit and the
                // tap is rejected.
                if (selectedItemCount > maxCount) {
                    Toast.makeText(getActivity(), getString(R.string.__picker_over_max_count_tips, maxCount), Toast.LENGTH_LONG).show();
                    return false;
                }

                // The title shows the selected count and the maximum, e.g. 3 and 9.
                menuDoneItem.setTitle(getString(R.string.__picker_done_with_count, selectedItemCount, maxCount));
                return true;
            }
        });
    }

    //设置颜色
    private void setMeunItemDoneColor(boolean enable) {

        // Finds the done view through the window's decor view; if it is missing or not a TextView,
        // the colour stays unchanged.
        View v = getWindow().getDecorView().findViewById(R.id.done);
        if (v != null && v instanceof TextView) {
            if (enable) {
                ((TextView) v).setTextColor(colorEnable);
            } else {
                ((TextView) v).setTextColor(colorUnEnable);
            }
        }
    }
}
