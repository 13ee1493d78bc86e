package com.calrolin.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CommonLayerTest {

    @Before
    public void setUp() throws Exception {
        ObjectStore.setContext(RuntimeEnvironment.getApplication());
        resetLiteCache();
    }

    /** Drops the shared instance, as a new process start would. */
    private static void resetLiteCache() throws Exception {
        Field f = LiteCache.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void objectStoreHandsBackWhatWasPut() {
        Context app = RuntimeEnvironment.getApplication();
        assertSame(app, ObjectStore.getContext());
        assertSame(app, ObjectStore.context);
        Object pack = new Object();
        ObjectStore.add("report_online_pack", pack);
        assertSame(pack, ObjectStore.get("report_online_pack"));
        assertSame(pack, ObjectStore.remove("report_online_pack"));
        assertNull(ObjectStore.get("report_online_pack"));
    }

    @Test
    public void liteCacheKeepsValuesAcrossStarts() throws Exception {
        LiteCache cache = LiteCache.getInstance();
        cache.set("user_info", "{\"id\":\"u1\"}");
        cache.set("flag", true);
        cache.set("count", 41);
        cache.set("time", 1234567890123L);
        assertEquals(42, cache.incr("count"));
        assertEquals(41, cache.decr("count"));

        resetLiteCache();
        LiteCache again = LiteCache.getInstance();
        assertNotSame(cache, again);
        assertEquals("{\"id\":\"u1\"}", again.get("user_info"));
        assertTrue(again.getBoolean("flag", false));
        assertEquals(41, again.getInt("count", 0));
        assertEquals(1234567890123L, again.getLong("time", 0));
        assertNull(again.get("missing"));
        assertEquals("def", again.get("missing", "def"));
        assertEquals(7, again.getInt("missing", 7));
        assertFalse(again.has("missing"));

        again.del("flag");
        assertFalse(again.has("flag"));
        assertFalse(again.getBoolean("flag", false));
    }

    @Test
    public void liteCacheValueExpires() throws Exception {
        LiteCache cache = LiteCache.getInstance();
        cache.setex("short", 1, true);
        cache.setexs("long", 3600, true);
        Thread.sleep(20);
        assertFalse(cache.has("short"));
        assertFalse(cache.getBoolean("short", false));
        assertTrue(cache.getBoolean("long", false));
    }

    @Test
    public void liteCacheArrays() {
        LiteCache cache = LiteCache.getInstance();
        assertEquals(0, cache.getArray("ids").length);
        cache.appendArray("ids", "a");
        cache.appendArray("ids", "b", "c");
        cache.appendArray("ids", Arrays.asList("d", "e"));
        assertArrayEquals(new String[]{"a", "b", "c", "d", "e"}, cache.getArray("ids"));
        assertTrue(cache.contains("ids", "c"));
        cache.subArray("ids", "c");
        cache.subArray("ids", Arrays.asList("a", "e"));
        assertArrayEquals(new String[]{"b", "d"}, cache.getArray("ids"));
        assertFalse(cache.contains("ids", "c"));
        cache.setArray("ids", new Object[]{"x", 1});
        assertArrayEquals(new String[]{"x", "1"}, cache.getArray("ids"));
    }

    @Test
    public void backTaskResultReachesUiCallbackOnMainThread() throws Exception {
        final AtomicReference<Thread> executeThread = new AtomicReference<>();
        final AtomicReference<Thread> callbackThread = new AtomicReference<>();
        final AtomicReference<Exception> callbackError = new AtomicReference<>();
        final String[] result = new String[1];
        final CountDownLatch executed = new CountDownLatch(1);
        final IllegalStateException failure = new IllegalStateException("boom");

        TaskHelper.exec(new TaskHelper.Task() {
            @Override
            public void execute() throws Exception {
                executeThread.set(Thread.currentThread());
                result[0] = "loaded";
                executed.countDown();
                throw failure;
            }

            @Override
            public void callback(Exception e) {
                callbackThread.set(Thread.currentThread());
                callbackError.set(e);
            }
        });

        assertTrue(executed.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), executeThread.get());
        // The callback is posted, not run, until the main looper idles.
        assertNull(callbackThread.get());
        idleUntilRun(callbackThread);
        assertSame(Looper.getMainLooper().getThread(), callbackThread.get());
        assertSame(failure, callbackError.get());
        assertEquals("loaded", result[0]);
    }

    @Test
    public void uiTaskRunsOnMainLooperAndBackTaskOffIt() throws Exception {
        final AtomicReference<Thread> uiThread = new AtomicReference<>();
        final AtomicReference<Thread> backThread = new AtomicReference<>();
        final CountDownLatch back = new CountDownLatch(1);
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                backThread.set(Thread.currentThread());
                back.countDown();
            }
        });
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                uiThread.set(Thread.currentThread());
            }
        });
        assertNull(uiThread.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), uiThread.get());
        assertTrue(back.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), backThread.get());
    }

    /**
     * Idles the main looper until the posted callback ran: the background thread posts it after execute returned,
     * and the app's own start-up work may post to the main looper before it, so one idle may come too early.
     */
    private static void idleUntilRun(AtomicReference<Thread> ran) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (ran.get() != null) {
                return;
            }
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
    }
}
