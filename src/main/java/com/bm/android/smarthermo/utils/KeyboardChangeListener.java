/*
 * Registers itself on the activity's content view when constructed. On every layout pass it
 * compares the root view height with the bottom of the visible frame. Only changes of state reach
 * the callback, so repeated layouts with the keyboard open stay silent.
 */
package com.bm.android.smarthermo.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from the visible height of the activity's window.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private View contentView;
    private KeyBoardListener keyBoardListener;
    /**
     * Starts false, so a keyboard that is closed at start is never reported.
     */
    private boolean showing;

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        // Without a content view nothing is registered, and onGlobalLayout never runs.
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = contentView.getRootView().getHeight();
        // Example: a root of 1920 px with a visible bottom of 1100 gives 820, above 480, so the
        // keyboard counts as shown.
        int keyboardHeight = screenHeight - r.bottom;
        // More than a quarter of the screen hidden counts as the keyboard.
        boolean show = keyboardHeight > screenHeight / 4;
        if (show != showing) {
            showing = show;
            if (keyBoardListener != null) {
                // Height is reported as 0 when the keyboard hides.
                keyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
            }
        }
    }
}
