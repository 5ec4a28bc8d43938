/*
 * Supplies a picker builder whose intent opens BelvaTixPhotoPickerActivity and keeps the extras
 * set by the library builder. It also adds direct camera capture through the library's capture
 * manager. getCurrentPhotoPath returns an empty string until startCapture has run.
 */
package com.bm.android.thermometer.sys.widgets.photopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import java.io.IOException;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.ImageCaptureManager;

/**
 * This builder opens BelvaTixPhotoPickerActivity instead of the library activity.
 */
public class BelvatixPhotoPicker extends PhotoPicker {

    public static BelvatixPhotoPickerBuilder builder() {
        return new BelvatixPhotoPickerBuilder();
    }


    public static class BelvatixPhotoPickerBuilder extends PhotoPickerBuilder {

        private ImageCaptureManager captureManager;

        public void startCapture(@NonNull Activity activity) {
            // A new manager is created for each capture, so the path always comes from the latest
            // one. Request code 1 is used; if the intent cannot be built or no camera app exists,
            // the error is printed and nothing starts.
            captureManager = new ImageCaptureManager(activity);
            try {
                activity.startActivityForResult(captureManager.dispatchTakePictureIntent(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                //没有匹配的activity，不做处理
                e.printStackTrace();
            }
        }

        public String getCurrentPhotoPath() {
            if (captureManager == null) {
                return "";
            }
            return captureManager.getCurrentPhotoPath();
        }


        @Override
        public Intent getIntent(@NonNull Context context) {
            // Only the target class changes, so the extras added by super stay on the intent.
            Intent intent = super.getIntent(context);
            intent.setClass(context, BelvaTixPhotoPickerActivity.class);
            return intent;
        }
    }
}
