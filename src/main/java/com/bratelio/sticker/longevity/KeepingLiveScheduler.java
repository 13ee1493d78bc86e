package com.bratelio.sticker.longevity;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.bratelio.sticker.longevity.model.Source;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Routes data per Source to its listeners and keeps the newest data per Source so a listener added
 * later gets it replayed. Keys are Source.toString(), so sources with equal strings share one
 * listener set. The mDispatchers lock guards both maps.
 */
public final class KeepingLiveScheduler {

    private Map<String, Set<ICallback>> mDispatchers = new HashMap<>();
    private Map<String, String> mCacheBuffer = new HashMap<>();

    public void addListener(final Source source, final ICallback listener) {
        final String key = source.toString();
        boolean cacheReady = false;
        synchronized (mDispatchers) {
            Set<ICallback> set = mDispatchers.get(key);
            if (set == null) {
                set = new HashSet<>();
            }
            set.add(listener);
            mDispatchers.put(key, set);
            // This is true when any source has cached data, not only this key. dispatchCache
            // filters by key afterwards.
            cacheReady = mCacheBuffer.size() > 0;
        }

        if (cacheReady) {
            dispatchCache(key, source, listener);
        }
    }

    @WorkerThread
    public void dispatchCallback(Context context, Source source, String data) {
        final String key = source.toString();
        synchronized (mDispatchers) {
            // The cache is written before listeners are notified, so a later listener still
            // receives this value. Only the newest data per key is kept.
            mCacheBuffer.put(key, data);
            Set<ICallback> set = mDispatchers.get(key);
            if (set != null) {
                // Callbacks run while the lock is held. A callback must not add or remove
                // listeners for the same source, because the set is being iterated.
                for (ICallback callback : set)
                    callback.onHandler(context, source, data);
            }
        }
    }

    public void removeListener(Source source, ICallback listener) {
        String key = source.toString();
        synchronized (mDispatchers) {
            Set<ICallback> set = mDispatchers.get(key);
            if (set != null) {
                set.remove(listener);
                // Empty sets are dropped, so the map holds only keys that have listeners.
                if (set.size() <= 0) mDispatchers.remove(key);
            }
        }
    }


    /**
     * Replays the cached data for the given key to a newly added listener.
     */
    private void dispatchCache(final String key, final Source source, final ICallback listener) {
        // The replay runs as a TaskHelper task, so the listener gets cached data after addListener
        // returns. It receives the ObjectStore context, not the one given to dispatchCallback.
        TaskHelper.exec(new Runnable() {
            @Override
            public void run() {
                synchronized (mDispatchers) {
                    Iterator<Map.Entry<String, String>> iterator = mCacheBuffer.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> cache = iterator.next();
                        if (key.equals(cache.getKey()) && listener != null) {
                            Context context = ObjectStore.getContext();
                            listener.onHandler(context, source, cache.getValue());
                        }
                    }
                }
            }
        });
    }

    public interface ICallback {
        void onHandler(Context context, Source source, String data);
    }


}
