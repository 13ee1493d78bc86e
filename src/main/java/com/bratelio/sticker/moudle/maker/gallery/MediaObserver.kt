package com.bratelio.sticker.moudle.maker.gallery

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calrolin.common.lang.ObjectStore

/**
 * Calls onMediaChange on the main thread whenever the content under uri (and its descendants) changes,
 * from now until owner is destroyed.
 */
fun mixinMediaObserver(owner: LifecycleOwner, uri: Uri, onMediaChange: () -> Unit) {
    val resolver = ObjectStore.getContext().contentResolver
    val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            onMediaChange()
        }
    }
    resolver.registerContentObserver(uri, true, observer)
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            resolver.unregisterContentObserver(observer)
        }
    })
}
