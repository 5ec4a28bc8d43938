package com.basic.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LollypopEventBusTest {

    private final List<Thread> mainThreads = new ArrayList<>();
    private final List<Thread> backgroundThreads = new ArrayList<>();
    private final List<Object> payloads = new ArrayList<>();

    private final OnEvent onEvent = new OnEvent() {
        @Override
        public void onReceived(LollypopEvent event) {
            payloads.add(event.getEvent());
            mainThreads.add(Thread.currentThread());
        }
    };

    private final OnEventBackground onEventBackground = new OnEventBackground() {
        @Override
        public void onReceived(LollypopEvent event) {
            payloads.add(event.getEvent());
            backgroundThreads.add(Thread.currentThread());
        }
    };

    private void postFromWorker(final Object payload) throws InterruptedException {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                LollypopEventBus.post(new LollypopEvent<>(payload));
            }
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void workerEventReachesMainAndBackgroundListenersUntilUnregistered() throws Exception {
        LollypopEventBus.register(onEvent);
        LollypopEventBus.register(onEventBackground);

        postFromWorker("refresh");

        assertEquals(1, mainThreads.size());
        assertSame(Looper.getMainLooper().getThread(), mainThreads.get(0));
        assertEquals(1, backgroundThreads.size());
        assertNotEquals(Looper.getMainLooper().getThread(), backgroundThreads.get(0));
        assertEquals("refresh", payloads.get(0));

        LollypopEventBus.unregister(onEvent);
        LollypopEventBus.unregister(onEventBackground);
        postFromWorker("again");

        assertEquals(2, payloads.size());
    }

    @Test
    public void mainThreadPostGoesToBackgroundListenerOffMainThread() throws Exception {
        LollypopEventBus.register(onEventBackground);
        try {
            LollypopEventBus.post(new LollypopEvent<>("fromMain"));
            for (int i = 0; i < 100 && backgroundThreads.isEmpty(); i++) {
                Thread.sleep(20);
            }
            assertEquals(1, backgroundThreads.size());
            assertTrue(backgroundThreads.get(0) != Looper.getMainLooper().getThread());
        } finally {
            LollypopEventBus.unregister(onEventBackground);
        }
    }
}
