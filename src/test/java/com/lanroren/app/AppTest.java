package com.lanroren.app;

import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend replacement, started on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final BackendServer backend;

    static {
        try {
            backend = new BackendServer("stubs/data/backend.tsv");
            backend.start(0);
            System.setProperty("lanroren.host", "127.0.0.1:" + backend.port());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Lets the main looper run until the condition holds, as requests answer on background threads. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
