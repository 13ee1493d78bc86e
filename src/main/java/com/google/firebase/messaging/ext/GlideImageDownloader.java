package com.google.firebase.messaging.ext;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bumptech.glide.Glide;

import java.util.concurrent.TimeUnit;

/**
 * The app's extension of firebase-messaging: fetches a notification image through Glide, so a
 * picture already loaded by the app comes from Glide's cache. Blocks, so it runs on the
 * messaging service's worker thread.
 */
public final class GlideImageDownloader {
    private static final long TIMEOUT_SECONDS = 10;

    private GlideImageDownloader() {
    }

    /** The image at url, or null when it cannot be had within 10 s. */
    @Nullable
    @WorkerThread
    public static Bitmap getCacheBitmap(Context context, String url) {
        if (TextUtils.isEmpty(url)) return null;
        try {
            return Glide.with(context.getApplicationContext()).asBitmap().load(url).submit()
                    .get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            return null;
        }
    }
}
