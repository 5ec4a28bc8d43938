// Stand-in for PhotoPicker of donglua's PhotoPicker library (me.iwf.photopicker), which no registry serves:
// the builder that starts the picker screen for request code 233; the picked paths come back under SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public class PhotoPicker {

    public static final int REQUEST_CODE = 233;

    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

    public static class PhotoPickerBuilder {

        private final Intent intent = new Intent();

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            intent.putExtra(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        /**
         * This stub starts the picker at once without checking storage permission, unlike the
         * library, whose start launches the picker only when read-storage permission is already
         * granted.
         */
        public void start(@NonNull Activity activity) {
            activity.startActivityForResult(getIntent(activity), REQUEST_CODE);
        }

        public Intent getIntent(@NonNull Context context) {
            Intent result = new Intent(intent);
            result.setClass(context, PhotoPickerActivity.class);
            return result;
        }
    }
}
