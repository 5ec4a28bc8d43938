/*
 * Lays out adapter rows along one axis with the selected row centred, and turns drags and flings
 * into a scroll position kept as selectedPosition times the row size plus offset. While a finger
 * drags, onTouchEvent feeds scrollRowsBy; on release it calls fling. fling starts the scroller and
 * posts settle, which moves offset each frame and calls endFling once the scroller stops. endFling
 * snaps offset to zero, plays a click when the rows moved, and tells the listener. Every change of
 * position ends in layoutRows, which rebuilds the children from the adapter and reuses the
 * previous children as convert views.
 */
package com.bm.android.thermometer.sys.widgets.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A gallery of adapter rows that the user drags or flings; the row that comes to rest in the
 * middle is the selection. Horizontal here, vertical in WheelView. OnEndFlingListener hears of
 * every selection made by the user once the rows have settled (setSelection does not call it).
 */
public class TosGallery extends ViewGroup {

    public interface OnEndFlingListener {
        void onEndFling(TosGallery v);
    }

    /**
     * Chooses the scroll axis for measuring, layout, touch and the scroller; a subclass sets it in
     * its constructor, before the first measure.
     */
    protected boolean vertical;

    private Adapter adapter;
    private OnEndFlingListener onEndFlingListener;
    /**
     * Kept within 0 to count - 1, or 0 when the adapter is empty, by clamp, scrollRowsBy and the
     * observer.
     */
    private int selectedPosition;
    /** Distance in pixels the rows are moved away from the selected row. */
    private int offset;
    /**
     * Row length on the scroll axis. It is 0 until getItemSize first computes it from row 0, and
     * after that it stays, even across setAdapter.
     */
    private int itemSize;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    /**
     * Touch coordinates on the scroll axis: downMotion decides when a drag starts, and lastMotion
     * gives each move's delta.
     */
    private float lastMotion;
    private float downMotion;
    private boolean dragging;

    /**
     * Children taken off in layoutRows, handed back to the adapter as convert views for the next
     * rows.
     */
    private final List<View> recycled = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The list may have shrunk, so the selection is clamped to the new last row before
            // relayout; for example, a selection of 7 becomes 3 when the count drops to 4.
            if (selectedPosition >= adapter.getCount()) {
                selectedPosition = Math.max(0, adapter.getCount() - 1);
            }
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    /**
     * Runs once per animation frame while fling's scroller is active: it copies the scroller
     * position into offset and relays out, reposting itself until the scroller finishes, then
     * snaps through endFling.
     */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                offset = vertical ? scroller.getCurrY() : scroller.getCurrX();
                layoutRows();
                if (!scroller.isFinished()) {
                    ViewCompat.postOnAnimation(TosGallery.this, this);
                    return;
                }
            }
            endFling();
        }
    };

    public TosGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        setClickable(true);
    }

    public void setOnEndFlingListener(OnEndFlingListener listener) {
        this.onEndFlingListener = listener;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        removeAllViewsInLayout();
        recycled.clear();
        selectedPosition = 0;
        offset = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setSelection(int position) {
        // Stopping the scroller and dropping a pending settle keeps a running fling from
        // overwriting the new selection on its next frame.
        scroller.forceFinished(true);
        removeCallbacks(settle);
        // With an empty or missing adapter, clamp gives max(0, -1) = 0.
        selectedPosition = clamp(position);
        offset = 0;
        layoutRows();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public Object getSelectedItem() {
        if (adapter == null || adapter.getCount() == 0) {
            return null;
        }
        return adapter.getItem(selectedPosition);
    }

    private int clamp(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        // With 5 rows, position 9 becomes 4 and position -2 becomes 0.
        return Math.max(0, Math.min(position, count - 1));
    }

    private int getItemSize() {
        // The size is row 0's layout param along the scroll axis when that is positive, as with
        // WheelTextAdapter's fixed row height; otherwise row 0 is measured without limits. The
        // max(1, ...) keeps the divisions in layout and scrolling from dividing by zero.
        if (itemSize == 0 && adapter != null && adapter.getCount() > 0) {
            View probe = adapter.getView(0, null, this);
            LayoutParams params = probe.getLayoutParams();
            int size = params == null ? 0 : (vertical ? params.height : params.width);
            if (size <= 0) {
                probe.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                size = vertical ? probe.getMeasuredHeight() : probe.getMeasuredWidth();
            }
            itemSize = Math.max(1, size);
        }
        return Math.max(1, itemSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows along the scroll axis (200 dp for 40 dp rows) and the suggested
        // minimum across it; resolveSize lets the parent's spec cap or override either.
        int size = adapter == null || adapter.getCount() == 0 ? 0 : getItemSize() * 5;
        int width = vertical ? getSuggestedMinimumWidth() : size;
        int height = vertical ? size : getSuggestedMinimumHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutRows();
    }

    /**
     * Puts a row view at each position that shows between the edges, the selected one centred.
     */
    private void layoutRows() {
        // Every child moves to recycled before the row range is recomputed, so each pass rebuilds
        // the children from scratch.
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        // Nothing is placed while there are no rows or before the view has a size.
        if (adapter == null || adapter.getCount() == 0 || getWidth() == 0 || getHeight() == 0) {
            invalidate();
            return;
        }
        int size = getItemSize();
        int length = vertical ? getHeight() : getWidth();
        int center = length / 2;
        // first and last reach half a row past each edge, measured from the shifted centre. With
        // length 500, rows of 100 and offset 0, first = selected + floor(-300/100) = selected - 3
        // and last = selected + 3; the loop then clamps both to the adapter's range.
        int first = selectedPosition + (int) Math.floor((offset - center - size / 2f) / size);
        int last = selectedPosition + (int) Math.ceil((offset + center + size / 2f) / size);
        for (int position = Math.max(0, first); position <= Math.min(last, adapter.getCount() - 1); position++) {
            View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            View child = adapter.getView(position, convert, this);
            // The selected row starts at center - size/2, and every other row sits whole rows away
            // from it, all shifted back by offset. Example: with center 250, size 100 and offset
            // 40, the selected row starts at 160 and the next one at 260.
            int start = center - size / 2 + (position - selectedPosition) * size - offset;
            int distance = Math.abs(start + size / 2 - center);
            // Rows fade with distance from the centre, down to 0.2; a row 100 px off-centre with
            // center 250 shows at 0.6.
            child.setAlpha(Math.max(0.2f, 1f - distance / (float) Math.max(1, center)));
            // addViewInLayout adds each child without requesting another layout during this pass;
            // rows without params get MATCH_PARENT.
            addViewInLayout(child, -1, child.getLayoutParams() == null ? generateDefaultLayoutParams() : child.getLayoutParams(), true);
            if (vertical) {
                // Each row is forced to the full cross length and exactly one row size along the
                // axis, whatever its own params say.
                child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
                child.layout(0, start, getWidth(), start + size);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
                child.layout(start, 0, start + size, getHeight());
            }
        }
        // Views that were not reused are dropped here.
        recycled.clear();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event means the rows never receive touches; the gallery handles every
        // gesture itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on DOWN means no later event of that gesture reaches this view.
        if (adapter == null || adapter.getCount() == 0 || !isEnabled()) {
            return false;
        }
        float motion = vertical ? event.getY() : event.getX();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling or settle where it is, leaving offset partway; the
                // parent is asked not to take the gesture away.
                scroller.forceFinished(true);
                removeCallbacks(settle);
                getParent().requestDisallowInterceptTouchEvent(true);
                lastMotion = motion;
                downMotion = motion;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves within touchSlop of the down point count as a tap. Once a move passes it,
                // every move scrolls by the distance since the previous event.
                if (!dragging && Math.abs(motion - downMotion) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Finger travel is reversed: moving toward lower coordinates advances to
                    // higher positions.
                    scrollRowsBy((int) (lastMotion - motion));
                    lastMotion = motion;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second, capped at the system maximum, and the tracker
                // is recycled right after it is read.
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                float velocity = vertical ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity();
                recycleVelocityTracker();
                if (!dragging) {
                    performClick();
                    // A tap that interrupted a settle leaves offset non-zero, so the rows settle
                    // from there to the nearest row.
                    if (offset != 0) {
                        fling(0);
                    }
                    return true;
                }
                dragging = false;
                // Velocity is negated for the same reason the drag delta is reversed. Speeds at or
                // below the minimum only snap to the nearest row.
                fling(Math.abs(velocity) > minimumVelocity ? -velocity : 0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                dragging = false;
                fling(0);
                return true;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Moves the rows, folding whole rows into the selected position, never past either end.
     */
    private void scrollRowsBy(int delta) {
        int size = getItemSize();
        // total is the scroll distance from row 0, clamped to 0 .. (count - 1) * size. The nearest
        // row becomes selected, rounding half up, and the remainder becomes offset. Example: size
        // 100, selected 2, offset 0 and delta 160 give total 360, selected 4, offset -40.
        int total = selectedPosition * size + offset + delta;
        total = Math.max(0, Math.min(total, (adapter.getCount() - 1) * size));
        selectedPosition = (total + size / 2) / size;
        offset = total - selectedPosition * size;
        layoutRows();
    }

    /**
     * Runs the rows on with the given speed and lets them come to rest on a whole row.
     */
    private void fling(float velocity) {
        int size = getItemSize();
        int current = selectedPosition * size + offset;
        int target = current;
        if (velocity != 0) {
            // The scroller only computes how far a fling of this speed would travel from 0 without
            // bounds, and is then stopped; the Y slot is used on either axis.
            scroller.fling(0, 0, 0, (int) velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
            target += scroller.getFinalY();
            scroller.forceFinished(true);
        }
        // The target rounds to the nearest row and is clamped to the list. Example: size 100,
        // selected 3, offset 20 and a travel of 250 give current 320, target 570 and
        // targetPosition 6.
        int targetPosition = clamp(Math.round(target / (float) size));
        // The scroller runs over the offset from the current selection to the resting row.
        int from = current - selectedPosition * size;
        // Continuing the example, from is 20 and to is 300, so offset moves by 280 over 300 ms
        // while selectedPosition stays 3 until endFling.
        int to = (targetPosition - selectedPosition) * size;
        if (vertical) {
            scroller.startScroll(0, from, 0, to - from, 300);
        } else {
            scroller.startScroll(from, 0, to - from, 0, 300);
        }
        ViewCompat.postOnAnimation(this, settle);
    }

    private void endFling() {
        int size = getItemSize();
        // Folds the offset into whole rows. When settle ran to the end, offset is an exact
        // multiple of the row size, so this lands on fling's target row.
        int position = clamp(selectedPosition + Math.round(offset / (float) size));
        boolean changed = position != selectedPosition || offset != 0;
        selectedPosition = position;
        offset = 0;
        layoutRows();
        // The click sounds only when the position moved or a partial offset was snapped; the
        // listener is called in either case.
        if (changed && isSoundEffectsEnabled()) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        if (onEndFlingListener != null) {
            onEndFlingListener.onEndFling(this);
        }
    }
}
