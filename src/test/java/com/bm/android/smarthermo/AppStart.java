/*
 * Starts the server from StandInServer, builds the activity that the manifest's launch intent
 * names, and runs the main looper until that activity starts another one or shows a dialog; the
 * started activity, if any, becomes the screen that is reported. After two more seconds of looper
 * time, the visible non-blank texts of that screen's window, and of a showing dialog, are printed
 * depth first, and the window is drawn into a PNG. All waiting goes through idle, which pairs
 * looper passes with real sleeps so that answers coming from other threads can be posted and then
 * run.
 */
package com.bm.android.smarthermo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.android.signup.MainThreadCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.StandInServer;

/**
 * Starts the app: the stand-in server runs, the launcher activity named in the manifest is
 * launched and followed to the first real screen, whose visible texts are printed (and drawn to
 * target/first-screen.png when native graphics work).
 * Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainThreadCallbacks.class)   // server answers on the main thread, as on a device
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server has to be running before the launcher activity is built, because the splash
        // sends its requests while it starts.
        StandInServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());

        // setup() runs the activity through create, start, resume and becoming visible, so the
        // splash's start-up work is already queued when the loop begins.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The splash decides on the stand-in server's answers and moves on after a delay.
        for (int i = 0; i < 100; i++) {
            idle(100);
            // getNextStartedActivity removes the intent it returns from the queue, or returns null
            // when no start has been requested yet.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                System.out.println("next screen: " + next.getComponent().getClassName());
                // The next activity is built from the intent the splash actually sent, so its
                // extras reach the new screen.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                break;
            }
            // A showing dialog means the splash has stopped to ask something, so waiting longer
            // would not start another screen.
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) break;
        }
        // Gives the new screen two seconds for its own requests to answer and its views to fill
        // before anything is read.
        idle(2000);

        System.out.println("=== " + screen.getClass().getName() + " ===");
        print(screen.getWindow().getDecorView());
        // The latest dialog may belong to any activity, so it is printed only while it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog ---");
            print(dialog.getWindow().getDecorView());
        }
        png(screen.getWindow().getDecorView());
    }

    /**
     * Uses the wall clock and always makes at least one pass; for example, idle(100) gives about
     * five passes of a looper run followed by a 20 ms sleep.
     */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static void print(View view) {
        // isShown is false when this view or any of its ancestors is not visible, so a hidden
        // subtree is skipped as a whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty and whitespace-only texts are left out of the output.
            if (text != null && text.toString().trim().length() > 0) System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }

    private static void png(View root) {
        try {
            // A root that has not been laid out reports zero size, so the picture falls back to
            // 320 by 480.
            int w = root.getWidth() > 0 ? root.getWidth() : 320, h = root.getHeight() > 0 ? root.getHeight() : 480;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(picture: target/first-screen.png)");
        } catch (Throwable e) {
            System.out.println("(no picture: " + e + ")");
        }
    }
}
