package com.bramerel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

public final class Await {
    private Await() {
    }

    /** Runs the main looper until cond holds, for up to 10 seconds of replies. */
    public static void until(BooleanSupplier cond) {
        // Counted in steps: Robolectric fakes the app's clock.
        for (int step = 0; ; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (step > 500) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
