/*
 * Waits: drives Robolectric's paused main looper for the start command and the tests, so that what
 * Volley's and xUtils' background threads post to the main thread gets delivered.
 */
package com.lannozo.hggovernment.stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class Waits {
    private Waits() {
    }

    /**
     * Runs main-looper tasks one at a time, moving the fake clock a frame after each (idle() would
     * spin for ever on Ultra-PTR's ScrollChecker), until done holds; fails after timeoutMillis.
     */
    public static void idleUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        if (!drive(done, timeoutMillis)) {
            throw new AssertionError("timed out after " + timeoutMillis + " ms");
        }
    }

    /** Drives the main looper for millis of real time, letting late answers and images arrive. */
    public static void idleFor(long millis) throws InterruptedException {
        drive(() -> false, millis);
    }

    private static boolean drive(BooleanSupplier done, long millis) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.nanoTime() + millis * 1_000_000L;
        while (true) {
            for (int i = 0; i < 2_000 && !main.isIdle(); i++) {
                main.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            }
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.nanoTime() > end) {
                return false;
            }
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    /** Every view of the given type under root, in tree order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }
}
