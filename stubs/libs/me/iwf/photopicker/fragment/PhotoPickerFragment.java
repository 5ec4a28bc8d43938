// Stand-in for PhotoPickerFragment of donglua's PhotoPicker library (me.iwf.photopicker), which no registry serves:
// lists the device's pictures (MediaStore, newest first) in a 4-column grid; the camera tile takes a new one.
package me.iwf.photopicker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.adapter.PhotoGridAdapter;
import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.utils.ImageCaptureManager;

public class PhotoPickerFragment extends Fragment {

    private static final String ARG_SHOW_CAMERA = "show_camera";
    private static final String ARG_PREVIEW_ENABLED = "preview_enabled";
    private static final int REQUEST_TAKE_PHOTO = 1;

    private final List<Photo> photos = new ArrayList<>();
    private PhotoGridAdapter photoGridAdapter;
    private ImageCaptureManager captureManager;

    public static PhotoPickerFragment newInstance(boolean showCamera, boolean previewEnabled) {
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_CAMERA, showCamera);
        args.putBoolean(ARG_PREVIEW_ENABLED, previewEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captureManager = new ImageCaptureManager(getActivity());
        photoGridAdapter = new PhotoGridAdapter(photos, getArguments().getBoolean(ARG_SHOW_CAMERA),
                getArguments().getBoolean(ARG_PREVIEW_ENABLED));
        photoGridAdapter.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        // Reads the whole MediaStore list in one go on the main thread during onCreate, without
        // grouping by folder, unlike the library's background loader.
        loadPhotos();
    }

    private void loadPhotos() {
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                photos.add(new Photo(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        photoGridAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        recyclerView.setAdapter(photoGridAdapter);
        return recyclerView;
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return photoGridAdapter;
    }

    private void openCamera() {
        try {
            startActivityForResult(captureManager.dispatchTakePictureIntent(), REQUEST_TAKE_PHOTO);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // The new picture goes only into this grid; it is not handed to the media scanner as
            // in the library, so other apps' galleries may not list it.
            photos.add(0, new Photo(captureManager.getCurrentPhotoPath()));
            photoGridAdapter.notifyDataSetChanged();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
