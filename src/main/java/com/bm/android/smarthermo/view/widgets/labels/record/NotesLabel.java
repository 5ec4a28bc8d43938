/*
 * Builds a notes record label by inflating label_notes into this RecordBaseLabel, exposing its
 * text, single image and TagLayout as public fields.
 */
package com.bm.android.smarthermo.view.widgets.labels.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.widgets.TagLayout;

public class NotesLabel extends RecordBaseLabel {

    public TextView content;
    public ImageView singleImage;
    public TagLayout tagLayout;

    public NotesLabel(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.label_notes, this);
        content = (TextView) findViewById(R.id.content);
        singleImage = (ImageView) findViewById(R.id.single_image);
        // The tag_layout view in label_notes must be a TagLayout, or this cast throws
        // ClassCastException during construction.
        tagLayout = (TagLayout) findViewById(R.id.tag_layout);
    }

}
