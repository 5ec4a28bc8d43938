package com.bm.android.signup;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * Test host: on a device Retrofit hands every answer to the main thread, which the screens rely on
 * (they touch their views in the callbacks). On the JVM it answers on OkHttp's threads, so the
 * screen tests give it the device's main-thread executor. An answer that arrives after its test
 * ended (a new test has a new application) is dropped, as on a device whose process has ended.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class MainThreadCallbacks {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        final Handler main = new Handler(Looper.getMainLooper());
        final Application app = RuntimeEnvironment.getApplication();
        return new Executor() {
            @Override
            public void execute(final Runnable command) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (RuntimeEnvironment.getApplication() == app) {
                            command.run();
                        }
                    }
                });
            }
        };
    }
}
