package com.bm.android.thermometer.sys.widgets;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.basic.application.BaseApplication;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * What the widget tests share: the app's kind of Application (it records which activities are
 * shown, as the popups require), a host screen, and a user's drags.
 */
public class WidgetsTestSupport {

    public static class TestApplication extends BaseApplication {
        @Override
        protected void showApplication() {
        }

        @Override
        protected void gotoBackground() {
        }
    }

    public static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Drags a wheel by rows row heights (positive: rows move up, towards later items) and lets go
     * slowly, so it settles without a fling.
     */
    public static void dragRows(View wheel, int rows) {
        float rowSize = ((android.view.ViewGroup) wheel).getChildAt(0).getHeight();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        float dy = -rows * rowSize;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }
}
