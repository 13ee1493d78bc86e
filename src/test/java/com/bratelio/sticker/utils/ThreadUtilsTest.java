/*
 * Checks that a SyncRunnable started with a count of 1 releases await() once another thread calls
 * next(), and that await() returns false after its timeout if next() never comes. A SyncObject
 * carries the value from the worker thread to the test.
 */
package com.bratelio.sticker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThreadUtilsTest {

    @Test
    public void awaitReturnsTheValuePutByTheCallbackThread() {
        ThreadUtils.SyncRunnable sync = ThreadUtils.startSync(1);
        ThreadUtils.SyncObject<String> result = new ThreadUtils.SyncObject<>();
        new Thread(() -> {
            // The sleep makes await() actually block before next() arrives.
            ThreadUtils.sleep(50);
            result.put("done");
            // The value is put before next(), so it is already there when await() returns in the
            // test thread.
            sync.next();
        }).start();

        assertTrue(sync.await(5000));
        assertEquals("done", result.get());
    }

    @Test
    public void awaitTimesOutWithoutNext() {
        ThreadUtils.SyncRunnable sync = ThreadUtils.startSync(1);
        ThreadUtils.SyncObject<String> result = new ThreadUtils.SyncObject<>();
        long start = System.currentTimeMillis();

        assertFalse(sync.await(100));
        // A timed-out await() has waited at least its full 100 ms.
        assertTrue(System.currentTimeMillis() - start >= 100);
        // Nothing was put, so get() returns null.
        assertNull(result.get());
    }
}
