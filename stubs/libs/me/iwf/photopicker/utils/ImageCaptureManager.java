// Stand-in for ImageCaptureManager of donglua's PhotoPicker library (me.iwf.photopicker), which no registry serves:
// builds the camera intent that writes a new JPEG in the app's pictures folder, shared through the app's FileProvider
// (authority <package>.provider).
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCaptureManager {

    private final Context context;

    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            throw new IOException("no pictures folder");
        }
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        currentPhotoPath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
