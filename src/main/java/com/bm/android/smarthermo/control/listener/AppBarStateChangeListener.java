/*
 * Turns the raw vertical offsets an AppBarLayout reports into three coarse states and calls the
 * subclass's onStateChanged only when the state actually changes. currentState is the only thing
 * kept between calls; onOffsetChanged compares against it and then overwrites it.
 */
package com.bm.android.smarthermo.control.listener;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as EXPANDED, so an initial offset of 0 produces no callback.
     */
    private State currentState = State.EXPANDED;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // For example, with a total scroll range of 300, an offset of 0 is EXPANDED, -300 or
        // beyond is COLLAPSED, and -120 is IDLE.
        if (i == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            currentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

}
