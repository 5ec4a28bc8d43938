/*
 * A ScrollView that takes every touch event itself and runs in one of two modes. In MOVE mode it
 * reports raw Y positions to an OnTouchEventListen and records a swipe direction when the finger
 * lifts. Once a drag passes MOVE_DIS, it sends ScrollView a cancel in place of the move, so the
 * content does not scroll. In SCROLL mode it scrolls normally until a downward drag begins at the
 * top, which switches back to MOVE. moveStop jumps to the top and picks the next mode from the
 * last direction. setOnListen must be called before touches arrive, because both handlers call the
 * listener without a null check.
 */
package com.bm.android.thermometer.sys.widgets.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class BelvatixScrollView extends ScrollView {


    /**
     * Raw screen Y of the last ACTION_DOWN; both handlers measure the drag from this point.
     */
    private float oldY;
    /**
     * Drag distance in pixels, in either direction, that counts as a swipe.
     */
    private static final int MOVE_DIS = 100;

    private OnTouchEventListen listen;
    /**
     * Changed only on an ACTION_UP in MOVE mode after a drag of at least MOVE_DIS; shorter drags
     * keep the previous value.
     */
    private Direct direction = Direct.STAY;


    /**
     * Starts in MOVE, so touches go to the listener until moveStop switches to SCROLL.
     */
    private TYPE type = TYPE.MOVE;

    public BelvatixScrollView(Context context) {
        super(context);
    }

    public BelvatixScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelvatixScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnListen(OnTouchEventListen listen) {
        this.listen = listen;
        this.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void moveStop() {
        fullScroll(View.FOCUS_UP);
        // UP means the finger last swiped upward and switches to SCROLL; DOWN returns to MOVE;
        // STAY changes nothing.
        switch (direction) {
            case DOWN:
                setType(TYPE.MOVE);
                break;
            case UP:
                setType(TYPE.SCROLL);
                break;
        }
    }

    private void setType(TYPE type) {
        // Only stores the mode; dispatchTouchEvent reads it on the next event.
        this.type = type;
        switch (type) {
            case MOVE:
                break;
            case SCROLL:
                break;
        }
    }

    public enum TYPE {
        SCROLL, MOVE
    }

    public enum Direct {
        UP, DOWN, STAY
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (type) {
            case MOVE:
                handleTouchEvent(ev);
                break;
            case SCROLL:
                handlerScrollEvent(ev);
                break;
        }
        // Returns true whatever the mode or the superclass result, so this view claims every
        // event.
        return true;
    }

    private void handlerScrollEvent(MotionEvent ev) {
        float newY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldY = newY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dis = newY - oldY;
                // dis > 0 means the finger moved down the screen. At the top, a drag from 500 to
                // 520 gives 20 and switches to MOVE with 520 as the start. When scrolled to 300,
                // the same drag just scrolls.
                if (dis > 0 && getScrollY() == 0) {
                    listen.startMove(newY);
                    setType(BelvatixScrollView.TYPE.MOVE);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        // Every event in this mode still reaches ScrollView, including the one that switched
        // modes.
        super.dispatchTouchEvent(ev);
    }

    private void handleTouchEvent(final MotionEvent ev) {
        // Index 0 holds the drag's start and index 1 the current raw Y.
        final Object[] positions = new Object[]{oldY, ev.getRawY()};
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldY = (float) positions[1];
                listen.startMove((float) positions[1]);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at 800 and up at 650 gives a distance of 150, which is at least
                // 100, and 650 is less than 800, so the direction is UP. A release at 750 leaves
                // the direction unchanged.
                if (Math.abs((float) positions[0] - (float) positions[1]) >= MOVE_DIS) {
                    if ((float) positions[1] < (float) positions[0]) {
                        direction = Direct.UP;
                    } else if ((float) positions[1] > (float) positions[0]) {
                        direction = Direct.DOWN;
                    } else {
                        direction = Direct.STAY;
                    }
                }
                // endMove is called on every release, whether or not a direction was recorded.
                listen.endMove((float) positions[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                listen.move((float) positions[1]);
                final float dis = (float) positions[0] - (float) positions[1];
                // Within MOVE_DIS the real event falls through to ScrollView.
                if (Math.abs(dis) < MOVE_DIS) {
                    break;
                }
                // Past MOVE_DIS the real move is withheld and a synthetic ACTION_CANCEL is sent
                // instead; this repeats for every further move, and each obtained event is
                // recycled.
                final MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                super.dispatchTouchEvent(event);
                event.recycle();
                return;
        }
        super.dispatchTouchEvent(ev);
    }

    public Direct getDirection() {
        return direction;
    }

    public void setDirection(Direct direction) {
        this.direction = direction;
    }

    /**
     * All three callbacks receive raw screen Y in pixels.
     */
    public interface OnTouchEventListen {
        void startMove(float y);

        void endMove(float y);

        void move(float y);
    }

}
