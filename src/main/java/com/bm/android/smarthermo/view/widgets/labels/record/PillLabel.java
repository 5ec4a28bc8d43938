/*
 * Inflates the medicine row layout into this label and exposes its title and content text views
 * for the caller to fill.
 */
package com.bm.android.smarthermo.view.widgets.labels.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bm.android.smarthermo.R;

/**
 * Record row for medicines: title lists the chosen medicines, content the note.
 */
public class PillLabel extends RecordBaseLabel {

    /**
     * Set by init from the inflated layout; callers write the medicines and the note into them.
     */
    public TextView title, content;

    public PillLabel(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.label_pill, this);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
    }

}
