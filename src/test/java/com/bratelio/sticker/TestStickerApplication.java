package com.bratelio.sticker;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.firebase.sessions.SessionLifecycleService;

import org.robolectric.Robolectric;

/**
 * The app's Application as Robolectric runs it (robolectric.properties names it): StickerApplication, with the one
 * part of the device that Robolectric lacks. Robolectric hands a bound service's client a null binder unless a test
 * gives it one, and Firebase Sessions (brought by Crashlytics) binds its SessionLifecycleService at the first
 * activity and sends it Messenger messages; with a null binder that send throws on a Firebase thread, and
 * Crashlytics' crash handler then ends the process. Here the bind gets the service's own binder, as on a device.
 * Fresco keeps encoded images in native memory chunks through its libimagepipeline.so, which a device has and this
 * JVM lacks (the chunk class then fails on a Fresco thread, and the crash handler ends the process): Fresco is set up
 * first with the app's own ImageLoader.initFresco settings, its chunks in Java memory, and initFresco then finds it set up.
 */
public class TestStickerApplication extends StickerApplication {

    @Override
    public void onCreate() {
        SessionLifecycleService service = Robolectric.buildService(SessionLifecycleService.class).create().get();
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, SessionLifecycleService.class), service.onBind(new Intent()));
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(this)
                        .setBaseDirectoryPath(getCacheDir()).setBaseDirectoryName("freso").build())
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());
        super.onCreate();
    }
}
