/*
 * Shows short-lived toast messages: static methods use an application context saved by init for
 * text toasts and inflated layouts, while toasts built from an existing view take their context
 * from that view. init must run before showDefaultToast or showCustomToast(int, ...) because those
 * read the static context. An instance instead wraps one prebuilt custom Toast that show() can
 * display repeatedly.
 */
package com.bm.android.thermometer.sys.widgets;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class ToastUtil {

    private static Context sContext;

    private Toast toast;

    public ToastUtil(Context context, View view, int duration) {
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
    }

    public static void init(Context context) {
        // Keeping the application context avoids holding an Activity in a static field.
        sContext = context.getApplicationContext();
    }

    public static void showDefaultToast(CharSequence tip) {
        Toast.makeText(sContext, tip, Toast.LENGTH_SHORT).show();
    }

    public static void showDefaultToast(int tipId) {
        // tipId must be a string resource, since it is resolved through the saved context.
        Toast.makeText(sContext, sContext.getString(tipId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示自定义Toast
     */
    public static void showCustomToast(int layoutRes, int duration) {
        // Inflated with no parent, so the layout root's own layout_ params are not applied.
        View rootView = LayoutInflater.from(sContext).inflate(layoutRes, null);
        showCustomToast(rootView, duration);
    }

    /**
     * 显示自定义Toast
     */
    public static void showCustomToast(int layoutRes) {
        showCustomToast(layoutRes, Toast.LENGTH_SHORT);
    }

    /**
     * 显示自定义Toast
     */
    public static void showCustomToast(View toast) {
        showCustomToast(toast, Toast.LENGTH_SHORT);
    }

    /**
     * 显示自定义Toast
     */
    public static void showCustomToast(View toast, int duration) {
        // On API 25 (N_MR1) only, the toast is built as ToastCompat; every other version uses a
        // plain Toast with the same view and duration.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            Toast toastCompat = new ToastCompat(toast.getContext());
            toastCompat.setView(toast);
            toastCompat.setDuration(duration);
            toastCompat.show();
        } else {
            Toast toastCompat = new Toast(toast.getContext());
            toastCompat.setView(toast);
            toastCompat.setDuration(duration);
            toastCompat.show();
        }
    }

    public ToastUtil show() {
        toast.show();
        // Returning this lets show() be chained onto the constructor.
        return this;
    }

}
