package com.fenvitia.freighthelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Waiting for answers of the server replacement, which arrive on the main looper.
 */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Idles the main looper until done holds, at most 15 s. */
    static void await(Callable<Boolean> done) throws Exception {
        // 1500 rounds of 10 ms sleeps make about 15 s, plus the idling time.
        for (int i = 0; i < 1500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // done is checked once more, so an answer that arrives in the last round still passes.
        assertTrue("no answer in time", done.call());
    }
}
