/*
 * Fallback loader that never loads anything and always returns a failed AdResult. It is held as a
 * lazily created singleton.
 */
package com.bratelio.sticker.ads.loader.impl;

import android.content.Context;

import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.loader.AdResult;
import com.bratelio.sticker.ads.loader.BaseAdLoader;
import com.bratelio.sticker.ads.pojo.AdInfo;

public class EmptyLoader extends BaseAdLoader {

    private static final String TAG = "AD.Loader.EmptyLoader";

    /**
     * Double-checked locking: the unlocked read skips synchronization once the instance exists,
     * and the re-check inside the lock stops two threads from each constructing one. The volatile
     * field makes the published instance visible to other threads.
     */
    public static EmptyLoader getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (EmptyLoader.class) {
            if (sInstance != null) {
                return sInstance;
            }
            sInstance = new EmptyLoader();
        }
        return sInstance;
    }

    private static volatile EmptyLoader sInstance = null;

    private EmptyLoader() {

    }

    @Override
    public AdResult startLoad(Context context, AdInfo adInfo) {
        return new AdResult(null, new AdLoadException(1, "empty loader", new Throwable(TAG)));
    }

}
