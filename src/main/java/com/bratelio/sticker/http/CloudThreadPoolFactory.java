/*
 * Hands out shared fixed-size executors by name, building each one lazily and caching it in a map
 * that holds only weak references. Once no caller keeps a pool, it may be garbage collected, and
 * the next request for that name builds a fresh one. The first lookup is done without a lock, and
 * a second lookup inside the lock on the map makes sure two racing callers get the same pool. The
 * HTTP engine pool orders queued tasks by priority, while the file transfer pools run tasks first
 * in, first out.
 */
package com.bratelio.sticker.http;

import com.calrolin.common.appertizers.Assert;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CloudThreadPoolFactory {

    private final static int FILETRANSFER_UPLOADER_POOL_SIZE = 2;
    private final static String FILETRANSFER_UPLOADER_POOL_KEY = "filetransfer_uploader_pool";
    private final static int FILETRANSFER_DOWNLOADER_POOL_SIZE = 2;
    private final static String FILETRANSFER_DOWNLOADER_POOL_KEY = "filetransfer_downloader_pool";
    private final static int HTTP_ENGINE_POOL_SIZE = 5;
    private final static String HTTP_ENGINE_POOL_KEY = "http_engine_pool_key";

    /**
     * Values are weakly held, so this map caches pools and does not keep them alive; callers must
     * hold the returned executor for as long as they use it.
     */
    private static final WeakReferenceHashMap<String, Executor> sThreadPoolMap = new WeakReferenceHashMap<String, Executor>();

    private static Executor obtainThreadPool(final String key, final int poolsize) {
        return obtainThreadPool(key, poolsize, false);
    }

    private static Executor obtainThreadPool(final String key, final int poolsize, boolean usePriorityQueue) {
        Assert.notNull(key);
        // Assert.fail is given the condition that must hold, so a size of 0 or less is rejected
        // before any pool is built.
        Assert.fail(poolsize > 0, "the pool size must more than 0");

        Executor threadpool = sThreadPoolMap.get(key);
        if (threadpool == null) {
            synchronized(sThreadPoolMap) {
                // Checked again under the lock because another thread may have created and stored
                // the pool after the unlocked get above returned null.
                if (sThreadPoolMap.get(key) == null) {
                    ExecutorService service;
                    // With core and maximum both equal to poolsize, the pool stays fixed at that
                    // size. Tasks that wait in a PriorityBlockingQueue are ordered by natural
                    // ordering, so they must be Comparable.
                    if (usePriorityQueue) service = new ThreadPoolExecutor(poolsize, poolsize, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>());
                    else service = Executors.newFixedThreadPool(poolsize);
                    sThreadPoolMap.put(key, service);
                    threadpool = service;
                } else threadpool = sThreadPoolMap.get(key);
            }
        }
        return threadpool;
    }

    public static Executor obtainFileTransferDownloaderPool() {
        return obtainThreadPool(FILETRANSFER_DOWNLOADER_POOL_KEY, FILETRANSFER_DOWNLOADER_POOL_SIZE);
    }

    public static Executor obtainFileTransferUploaderPool() {
        return obtainThreadPool(FILETRANSFER_UPLOADER_POOL_KEY, FILETRANSFER_UPLOADER_POOL_SIZE);
    }

    /**
     * This is the only pool that passes true, so only HTTP engine tasks are queued by priority.
     */
    public static Executor obtainHttpEnginePool() {
        return obtainThreadPool(HTTP_ENGINE_POOL_KEY, HTTP_ENGINE_POOL_SIZE, true);
    }
}
