/*
 * Runs the photo picker from its builder to its result. A provider registered under the MediaStore
 * authority serves two image paths. The builder starts the picker for a result, and the test
 * rebuilds that activity from the started intent. It then taps grid tiles and confirms through the
 * first toolbar menu item. The result must be RESULT_OK and carry only the last picked path under
 * "SELECTED_PHOTOS", because only one photo is allowed.
 */
package com.bm.android.thermometer.sys.widgets.photopicker;

import static com.bm.android.smarthermo.ShellTestSupport.tap;
import static com.bm.android.thermometer.sys.widgets.WidgetsTestSupport.host;
import static com.bm.android.thermometer.sys.widgets.WidgetsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.bm.android.thermometer.sys.widgets.WidgetsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = WidgetsTestSupport.TestApplication.class)
public class BelvaTixPhotoPickerActivityTest {

    /** The device's picture store, holding two photos. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded, so Robolectric can go on to
            // register it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gets the same one-column cursor, whatever its uri, projection, selection
            // or sort. The row order makes new.jpg the first photo, at grid position 1 after the
            // camera tile, and old.jpg the second, at position 2.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/new.jpg"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/old.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not backed: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Searches the tree depth first. It checks a view before its children and visits the children
     * in index order, so it returns the first match in that order. It returns null when no view in
     * the tree has the type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickerReturnsThePickedPathsForRequest233() throws Exception {
        ProviderInfo info = new ProviderInfo();
        // Registering under MediaStore.AUTHORITY makes content resolver queries for that authority
        // reach Pictures.
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(Pictures.class).create(info);

        AppCompatActivity caller = host();
        // A photo count of 1 is what makes the second tap replace the first pick below.
        BelvatixPhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(true).start(caller);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The builder's start must use request code 233. The test pins that value so the caller
        // can match the result.
        assertEquals(233, started.requestCode);

        // The picker is built from the very intent the caller started, so it sees the builder's
        // count, camera and preview options.
        BelvaTixPhotoPickerActivity picker = Robolectric.buildActivity(BelvaTixPhotoPickerActivity.class, started.intent).setup().get();
        idle();
        View content = picker.findViewById(android.R.id.content);
        RecyclerView grid = find(content, RecyclerView.class);
        // Tile 0 is the camera; the photos follow. With one photo allowed, a second pick replaces the first.
        tap(grid.findViewHolderForAdapterPosition(2).itemView);
        // Tapping position 2 picks old.jpg; tapping position 1 then picks new.jpg. With a limit of
        // one, only new.jpg, the last tap, remains.
        tap(grid.findViewHolderForAdapterPosition(1).itemView);
        Toolbar toolbar = find(content, Toolbar.class);
        // Menu item 0 is treated as the confirm action. Calling onOptionsItemSelected directly
        // avoids tapping a menu view.
        picker.onOptionsItemSelected(toolbar.getMenu().getItem(0));

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList("/sdcard/DCIM/new.jpg"), result.getStringArrayListExtra("SELECTED_PHOTOS"));
    }
}
