package com.bm.android.thermometer.sys.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toast for API 25, where a toast whose window token is gone by the time it shows throws
 * BadTokenException from the toast's own handler. That handler is wrapped so the error is dropped.
 */
public class ToastCompat extends Toast {

    public ToastCompat(Context context) {
        super(context);
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(this);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            handlerField.set(tn, new SafeHandler((Handler) handlerField.get(tn)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class SafeHandler extends Handler {
        private final Handler impl;

        SafeHandler(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                impl.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }
}
