/*
 * Serves as the shared RelativeLayout base for record labels. Subclasses inflate their layouts
 * into it, and callers can then recolour every text view or hide the arrow and title views when
 * the inflated layout has them.
 */
package com.bm.android.smarthermo.view.widgets.labels.record;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.android.smarthermo.R;

public class RecordBaseLabel extends RelativeLayout {

    public RecordBaseLabel(Context context) {
        super(context);
    }

    /**
     * color is a color resource id, not an ARGB value, because each TextView receives
     * getResources().getColor(color).
     */
    public void setTextColor(int color) {
        setAllTvColor(this, color);
    }

    /**
     * Walks the view tree depth first, recolouring each TextView at any depth and descending into
     * every other ViewGroup; plain views are skipped.
     */
    private void setAllTvColor(ViewGroup viewGroup, int color) {
        if (viewGroup == null) {
            return;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(getResources().getColor(color));
            } else {
                if (view instanceof ViewGroup) {
                    setAllTvColor((ViewGroup) view, color);
                }
            }

        }
    }

    public void hideRightArrow() {
        // A layout without a right_arrow view makes the lookup return null, and the check turns
        // the call into a no-op.
        View view = findViewById(R.id.right_arrow);
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    public void hideRecordTitle() {
        View label = findViewById(R.id.record_title);
        if (label != null) {
            label.setVisibility(View.GONE);
        }
    }

}
