// Stand-in for PhotoPickerActivity of donglua's PhotoPicker library (me.iwf.photopicker), which no registry serves:
// a toolbar with a done item over the photo grid fragment; done returns the picked paths under SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import me.iwf.photopicker.fragment.PhotoPickerFragment;

public class PhotoPickerActivity extends AppCompatActivity {

    private static final int DEFAULT_MAX_COUNT = 9;

    private PhotoPickerFragment pickerFragment;

    private int maxCount;

    private MenuItem menuDoneItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read but not enforced: no check listener is set on the adapter, so any number of photos
        // can be ticked, whereas the library refuses a pick past the maximum.
        maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
        boolean showCamera = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true);
        boolean previewEnabled = getIntent().getBooleanExtra(PhotoPicker.EXTRA_PREVIEW_ENABLED, true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pickerFragment = PhotoPickerFragment.newInstance(showCamera, previewEnabled);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), pickerFragment).commitNow();
    }

    public PhotoPickerActivity getActivity() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int doneId = getResources().getIdentifier("done", "id", getPackageName());
        menuDoneItem = menu.add(Menu.NONE, doneId, Menu.NONE, getString(android.R.string.ok));
        menuDoneItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Set only when the menu is built and not refreshed as photos are ticked; the library
        // updates its done item with each pick and shows the count against the maximum.
        menuDoneItem.setEnabled(!pickerFragment.getPhotoGridAdapter().getSelectedPhotos().isEmpty());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        if (item == menuDoneItem || item.getItemId() == menuDoneItem.getItemId()) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS,
                    new ArrayList<>(pickerFragment.getPhotoGridAdapter().getSelectedPhotos()));
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
