/*
 * Inflates the symptom row layout into this label and exposes its title and content text views for
 * the caller to fill.
 */
package com.bm.android.smarthermo.view.widgets.labels.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bm.android.smarthermo.R;

/**
 * Record row for symptoms: title lists the chosen symptoms, content the note.
 */
public class BodystatusLabel extends RecordBaseLabel {

    /**
     * Set by init from the inflated layout; callers write the symptoms and the note into them.
     */
    public TextView title, content;

    public BodystatusLabel(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.label_bodystatus, this);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
    }

}
