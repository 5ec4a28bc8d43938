/*
 * Shows the photo list from the launching intent in a ViewPager, one BelvatixPhotoViewAdapter page
 * per entry, and opens on the given index.
 */
package com.bm.android.thermometer.sys.widgets.preview;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.photopicker.BelvatixPhotoViewAdapter;

import java.util.List;

/**
 * Pages through photos; a tap on a photo closes the screen.
 */
public class LollyPreviewActivity extends AppCompatActivity {

    /**
     * Extra keys shared with the code that builds the launching intent.
     */
    public static final String EXTRA_URLS = "preview_urls";

    public static final String EXTRA_INDEX = "preview_index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lolly_preview);
        List<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        ViewPager pager = (ViewPager) findViewById(R.id.preview_pager);
        // The adapter takes an array, so the list is copied into one.
        pager.setAdapter(new BelvatixPhotoViewAdapter(urls.toArray(new String[0])));
        // The index defaults to 0 when the extra is absent.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
    }
}
